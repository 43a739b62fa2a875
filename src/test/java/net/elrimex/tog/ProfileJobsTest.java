/*
 * Robolectric tests, run with native graphics, for the profile screens: my profile, the card,
 * profile editing with pickers and a photo, taking or leaving responsibility, changing the
 * password, followed organizations, two screens started directly, and an opened push notification.
 * Most tests sign a user in through Host, reach the screen by tapping as a user would (click and
 * tap idle the main looper after each tap), and answer dialogs by their visible labels. Results
 * are checked in the backend's Model maps under the Host.backend() monitor, in UserManager, or in
 * the app's shared preferences.
 */
package net.elrimex.tog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.utils.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import backend.Model;

import static net.elrimex.tog.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screens (JOBS.md 25-31): my profile, card, edit profile, responsibility, password,
 * followed organizations, the screens nothing starts, and an opened push notification.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * A responsible user's profile shows the name and owned organization, opens each static page
     * in a web view, and logging out clears the user from memory and storage.
     */
    @Test
    public void profileShowsUserAndOwnedOrganizationOpensPagesAndLogsOut() {
        JsonObject user = Host.signIn("profile@example.org");
        int organization = Host.volunteer(user, true);
        Activity profile = profile();

        assertEquals("Ayşe Yılmaz", text(profile, R.id.txtName));
        assertEquals(orgName(organization), text(profile, R.id.txtOwnedOrganization));
        assertTrue(profile.findViewById(R.id.txtOwnedOrganization).isShown());
        // The buttons and page names are paired by index; e.g. the privacy button must load
        // BaseActivity.URL + "privacy".
        int[] buttons = {R.id.btnAppInfo, R.id.btnPrivacy, R.id.btnUserAgreement};
        String[] pages = {"app_info", "privacy", "user_agreement"};
        for (int i = 0; i < buttons.length; i++) {
            click(profile, buttons[i]);
            Activity page = Host.next(profile);
            assertEquals(StaticPageActivity.class, page.getClass());
            assertEquals(BaseActivity.URL + pages[i], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }

        click(profile, R.id.btnLogout);
        // Confirms the logout dialog; afterwards the login screen starts, UserManager holds no
        // user and the "user" key is gone from KEY_STORAGE.
        tap("Evet");
        assertEquals(LoginRegisterActivity.class, Host.next(profile).getClass());
        assertNull(UserManager.getInstance().getUser());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.KEY_STORAGE, Context.MODE_PRIVATE).contains("user"));
    }

    @Test
    public void completeProfileShowsTheCard() {
        JsonObject user = Host.signIn("card@example.org");
        Host.volunteer(user, false);
        // The complete profile is written to the server and to stored preferences before launch,
        // so the app starts with a user whose card fields are filled in.
        storeCompleteProfile(user);
        Activity profile = profile();

        click(profile, R.id.btnMyCard);
        Activity card = Host.next(profile);

        assertEquals(CardActivity.class, card.getClass());
        assertEquals("Ayşe Yılmaz", text(card, R.id.txtName));
        assertEquals("ODTÜ", text(card, R.id.txtSchool));
        assertEquals("Yazılım Mühendisliği", text(card, R.id.txtDepartment));
        assertEquals("07.05.1999", text(card, R.id.txtBirthday));
        View name = card.findViewById(R.id.txtName);
        // The name on the card is drawn turned, so its laid-out height exceeds its width.
        assertTrue("turned text is taller than wide", name.getHeight() > name.getWidth());
    }

    @Test
    public void incompleteProfileAsksForAnUpdateInsteadOfTheCard() {
        Host.volunteer(Host.signIn("nocard@example.org"), false);
        Activity profile = profile();

        click(profile, R.id.btnMyCard);
        assertTrue(dialogText().contains("Kartınızı görebilmek için profil bilgilerinizi güncelleyiniz"));
        tap("Profili Düzenle");

        assertEquals(EditProfileActivity.class, Host.next(profile).getClass());
    }

    @Test
    public void profileRestoredWithoutItsUserKeepsTheCardClosed() {
        // Android restores the screen after the app's process ended, so no screen read the stored user.
        UserManager.getInstance().clear();
        Activity profile = Host.start(new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class));

        click(profile, R.id.btnMyCard);

        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void editProfileWithPickersSavesAndTheProfileShowsIt() {
        JsonObject user = Host.signIn("edit@example.org");
        Host.volunteer(user, false);
        Activity profile = profile();
        click(profile, R.id.btnEditProfile);
        Activity edit = Host.next(profile);

        assertEquals("Ayşe Yılmaz", text(edit, R.id.etxtName));
        assertEquals("532 123 45 67", text(edit, R.id.etxtPhone));
        ((TextView) edit.findViewById(R.id.etxtName)).setText("Ayşe Kaya");
        click(edit, R.id.etxtGender);
        tap("Kadın");
        click(edit, R.id.etxtUniversity);
        tap("İTÜ");
        click(edit, R.id.etxtDepartment);
        tap("İnşaat Mühendisliği");
        click(edit, R.id.etxtBirthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based: month 4 with day 7 is shown as 07.05.1999.
        date.updateDate(1999, 4, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, so the birthday field is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07.05.1999", text(edit, R.id.etxtBirthday));
        click(edit, R.id.btnSave);
        Host.waitFor(edit::isFinishing);

        Model.User stored = backendUser(user);
        assertEquals("Ayşe Kaya", stored.name);
        assertEquals("Kadın", stored.gender);
        assertEquals("İTÜ", stored.university);
        assertEquals("İnşaat Mühendisliği", stored.department);
        assertEquals("07.05.1999", stored.birthday);
        // The phone is stored in the same spaced form the edit screen showed.
        assertEquals("532 123 45 67", stored.tel);
        assertEquals("Profiliniz güncellendi", ShadowToast.getTextOfLatestToast());
        // Hands the profile the edit screen's result; afterwards it shows the new name.
        shadowOf(profile).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("Ayşe Kaya", text(profile, R.id.txtName));
    }

    @Test
    public void editProfileWithANewPhotoUploadsItAndStoresTheUser() throws Exception {
        JsonObject user = Host.signIn("photo@example.org");
        Host.volunteer(user, false);
        Activity profile = profile();
        click(profile, R.id.btnEditProfile);
        Activity edit = Host.next(profile);

        click(edit, R.id.btnEditPhoto);
        tap("Galeri");
        // The gallery choice starts an ACTION_GET_CONTENT request; the test answers it with a file
        // Uri from Host.picture.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Host.picture())));
        click(edit, R.id.btnSave);
        Host.waitFor(edit::isFinishing);

        // The upload leaves a non-empty photo key that the backend's files hold, and the stored
        // user in UserManager carries the same key.
        String photo = backendUser(user).photo;
        assertFalse(photo.isEmpty());
        synchronized (Host.backend()) {
            assertTrue(Host.backend().files.containsKey(photo));
        }
        assertEquals(photo, UserManager.getInstance().getUser().getPhoto());
        ImageView image = profile.findViewById(R.id.imgProfile);
        // The profile's image is still empty before the edit screen's result reaches it.
        assertNull(image.getDrawable());
        shadowOf(profile).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);
        // Picasso hands its finished loads over in batches, 200 ms of the device's time apart.
        Host.waitFor(() -> {
            // Each poll moves the device clock 200 ms, letting the next batch of finished image
            // loads through, until a drawable appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
    }

    @Test
    public void responsibleLeavesAndAsksAgain() {
        JsonObject user = Host.signIn("leader@example.org");
        int organization = Host.volunteer(user, true);
        Activity edit = editProfile();
        // A responsible user's button offers to leave; after leaving, the same button offers to
        // become responsible again.
        assertEquals("Sorumluluğu bırak", text(edit, R.id.txtVolunteer));

        click(edit, R.id.btnVolunteer);
        assertTrue(dialogText().contains("Sorumluluğu bırakmak istediğine emin misin?"));
        tap("Bırak");
        Host.waitFor(() -> dialogText().contains("Sorumluluktan ayrıldınız"));
        assertFalse(isResponsible(user, organization));
        assertEquals("Sorumlu ol", text(edit, R.id.txtVolunteer));
        tap("Tamam");

        click(edit, R.id.btnVolunteer);
        assertTrue(dialogText().contains("Sorumlu olmak istediğine emin misin?"));
        tap("Başvur");
        Host.waitFor(() -> dialogText().contains("Sorumlu olma isteği gönderildi"));
        // A new request makes the user responsible in the backend at once.
        assertTrue(isResponsible(user, organization));
    }

    @Test
    public void askingAgainAfterAnEarlierRequestSaysItWasAlreadyTaken() {
        JsonObject user = Host.signIn("asker@example.org");
        int organization = Host.volunteer(user, false);
        Activity edit = editProfile();
        // The request is sent through the API first, so the app's own request is answered as
        // already received.
        Host.call("addOrganizationUser", "UserId", user.get("ID").getAsString(), "Token", user.get("token").getAsString(),
                "OrganizationId", String.valueOf(organization));

        click(edit, R.id.btnVolunteer);
        tap("Başvur");

        Host.waitFor(() -> dialogText().contains("Sorumlu olma talebiniz daha önceden alınmıştır"));
    }

    @Test
    public void changedPasswordLogsIn() {
        JsonObject user = Host.signIn("password@example.org");
        Host.volunteer(user, false);
        Activity change = changePassword();

        // Old, new and repeated password; the tap on save sends them.
        type(change, "secret1", "newsecret", "newsecret");
        Host.waitFor(() -> dialogText().contains("Şifreniz değiştirildi."));

        // The backend now accepts the new password, answering with result 1.
        assertEquals(1, Host.call("login", "Email", "password@example.org", "Password", "newsecret").get("result").getAsInt());
    }

    @Test
    public void changePasswordRefusesEmptyShortMismatchedAndWrongOldPassword() {
        JsonObject user = Host.signIn("refused@example.org");
        Host.volunteer(user, false);
        Activity change = changePassword();

        // The empty, too short (5 characters, under 6) and mismatched cases are asserted straight
        // after the tap; only the wrong old password waits for the server's answer.
        type(change, "secret1", "", "");
        assertTrue(dialogText().contains("Alanlar boş bırakılamaz"));
        type(change, "secret1", "short", "short");
        assertTrue(dialogText().contains("Yeni şifreniz 6 karakterden kısa olamaz"));
        type(change, "secret1", "newsecret", "newsecreT");
        assertTrue(dialogText().contains("Girdiğiniz şifreler uyuşmuyor."));
        type(change, "wrong1", "newsecret", "newsecret");
        Host.waitFor(() -> dialogText().contains("Mevcut şifreniz hatalı"));

        // After every refused attempt the backend still holds the original password.
        assertEquals("secret1", backendUser(user).password);
    }

    @Test
    public void followedOrganizationsListUnfollowFollowAndWarnWhenEmpty() {
        JsonObject user = Host.signIn("follower@example.org");
        Host.volunteer(user, false);
        AppStartTest.launch();
        // A user who follows nothing sees the warning instead of rows.
        Activity empty = Host.start(new Intent(RuntimeEnvironment.getApplication(), MyFollowingOrganizationsActivity.class));
        Host.waitFor(() -> empty.findViewById(R.id.txtWarning).isShown());

        int organization = secondOrganization();
        // Following the second organization through the API gives a newly started screen exactly
        // one row.
        Host.call("follow", "UserId", user.get("ID").getAsString(), "Token", user.get("token").getAsString(),
                "OrganizationId", String.valueOf(organization));
        Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), MyFollowingOrganizationsActivity.class));
        RecyclerView rows = list.findViewById(R.id.rView);
        Host.waitFor(() -> rows.getChildCount() == 1);
        Host.answered();
        assertEquals(orgName(organization), ((TextView) rows.getChildAt(0).findViewById(R.id.txtOrganizationName)).getText().toString());

        // Unfollow and follow toggle the row's button and the backend's followers set in turn.
        rows.getChildAt(0).findViewById(R.id.btnUnfollow).performClick();
        Host.waitFor(() -> !following(user, organization) && rows.getChildAt(0).findViewById(R.id.btnFollow).isShown());
        rows.getChildAt(0).findViewById(R.id.btnFollow).performClick();
        Host.waitFor(() -> following(user, organization) && rows.getChildAt(0).findViewById(R.id.btnUnfollow).isShown());
    }

    @Test
    public void ownedOrganizationAndNotificationScreensOpen() {
        Host.volunteer(Host.signIn("screens@example.org"), true);
        AppStartTest.launch();

        Activity owned = Host.start(new Intent(RuntimeEnvironment.getApplication(), OwnedOrganizationActivity.class));
        assertTrue(owned.findViewById(R.id.txtTitle).isShown());
        Activity notifications = Host.start(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        // The notification screen lists at least one row for this user.
        assertTrue(((RecyclerView) notifications.findViewById(R.id.rView)).getChildCount() > 0);
    }

    @Test
    public void openedPushNotificationReachesTheHandler() throws Exception {
        // System.out is swapped for a buffer and restored in finally even if the call throws, so
        // the handler's printed text can be checked.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            OneSignal.notificationOpened(new JSONObject().put("EventId", 7));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").startsWith("Opened"));
    }

    // ---- the app's own ways to the screens ----

    /** Launch, the More tab, My profile; a responsible user's home has loaded the owned organization. */
    private static Activity profile() {
        Activity main = AppStartTest.launch();
        assertEquals(MainActivity.class, main.getClass());
        // For a responsible user, waits until the home screen shows the button that needs the
        // loaded owned organization before leaving it.
        if (Constant.isResponsible)
            Host.waitFor(() -> main.findViewById(R.id.btnNewActivity).isShown());
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        click(main, R.id.btnMyProfile);
        Activity profile = Host.next(main);
        assertEquals(MyProfileActivity.class, profile.getClass());
        return profile;
    }

    private static Activity editProfile() {
        Activity profile = profile();
        click(profile, R.id.btnEditProfile);
        return Host.next(profile);
    }

    private static Activity changePassword() {
        Activity edit = editProfile();
        click(edit, R.id.btnChangePassword);
        Activity change = Host.next(edit);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        return change;
    }

    private static void type(Activity change, String old, String password, String again) {
        ((TextView) change.findViewById(R.id.txtOldPass)).setText(old);
        ((TextView) change.findViewById(R.id.txtNewPassword)).setText(password);
        ((TextView) change.findViewById(R.id.txtNewPassword2)).setText(again);
        click(change, R.id.btnSavePass);
    }

    /** The profile filled in on another device and logged in here, as log-in stores the user. */
    private static void storeCompleteProfile(JsonObject user) {
        // Updates the profile on the server, reads the full user back from userInfo, and commits
        // that JSON under "user" so the next launch reads it.
        String id = user.get("ID").getAsString(), token = user.get("token").getAsString();
        Host.call("updateProfile", "UserId", id, "Token", token, "Name", "Ayşe Yılmaz", "Birthday", "07.05.1999",
                "Gender", "Kadın", "University", "ODTÜ", "Department", "Yazılım Mühendisliği", "Tel", "5321234567");
        JsonObject stored = Host.call("userInfo", "UserId", id, "Token", token).getAsJsonObject("data");
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.KEY_STORAGE, Context.MODE_PRIVATE)
                .edit().putString("user", stored.toString()).commit();
    }

    // ---- dialogs ----

    private static String dialogText() {
        // Text of every TextView in the latest dialog, one per line, or empty when none is
        // showing, so waits can poll it at any time.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder all = new StringBuilder();
        if (dialog != null && dialog.isShowing())
            collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // A TextView's text is added and its children are still searched when it is also a group.
        if (view instanceof TextView)
            all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), all);
    }

    /** Taps the shown dialog's button (or row) with this label. */
    private static void tap(String label) {
        // Finds the TextView with the label, then climbs its parents to the first view with a
        // click listener, e.g. a list row whose text has no listener of its own.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        // Depth-first, parents before children, returning the first TextView whose text equals the
        // label, or null.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        return null;
    }

    // ---- the backend's state ----

    private static Model.User backendUser(JsonObject user) {
        // The backend's Model maps are read only while holding its monitor, here and in the
        // helpers below.
        synchronized (Host.backend()) {
            return Host.backend().users.get(user.get("ID").getAsInt());
        }
    }

    private static String orgName(int organization) {
        synchronized (Host.backend()) {
            return Host.backend().organizations.get(organization).name;
        }
    }

    private static int secondOrganization() {
        synchronized (Host.backend()) {
            // The second organization in the map's iteration order; get throws if there are fewer
            // than two.
            return Host.backend().organizations.values().stream().skip(1).findFirst().get().id;
        }
    }

    private static boolean isResponsible(JsonObject user, int organization) {
        synchronized (Host.backend()) {
            // Responsibility is kept as a key of the organization's responsibles map.
            return Host.backend().organizations.get(organization).responsibles.containsKey(user.get("ID").getAsInt());
        }
    }

    private static boolean following(JsonObject user, int organization) {
        synchronized (Host.backend()) {
            return Host.backend().organizations.get(organization).followers.contains(user.get("ID").getAsInt());
        }
    }

    /** A tap, and the main thread runs what it posted (ButterKnife lets the next tap through then). */
    private static void click(Activity activity, int id) {
        // Idling after the tap runs what the tap posted, so the next tap on the activity is not
        // blocked.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
