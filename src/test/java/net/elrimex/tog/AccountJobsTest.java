/*
 * These are end-to-end tests run under HostRunner. Each test starts the Host backend afresh, seeds
 * users directly through Host.call, launches the app's first screen and drives it with taps. It
 * then checks the next started activity, the texts on screen, the static flags in Constant, or the
 * backend's Model records, which are read while holding the backend object's lock. The
 * FacebookGraph shadow answers the Facebook profile request locally, while opensPage fetches each
 * static page from the site over HTTP. The helpers at the end find views by walking the view tree
 * depth-first.
 */
package net.elrimex.tog;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.WebDialog;
import com.google.gson.JsonObject;

import net.elrimex.tog.model.Organization;
import net.elrimex.tog.utils.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;

import backend.Model;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log-in, register (also with Facebook), static pages, forgotten password and the first
 * volunteering, from the app's start.
 */
@RunWith(HostRunner.class)
@Config(shadows = AccountJobsTest.FacebookGraph.class)
public class AccountJobsTest {

    /**
     * The login screen's message for empty or malformed fields. shows matches the whole text, so
     * the final full stop counts.
     */
    private static final String EMPTY = "Alanlar boş bırakılamaz, bilgilerinizi kontrol ediniz.";

    @Before
    public void setUp() {
        // Each test starts the backend again before anything is launched.
        Host.start();
    }

    @Test
    public void volunteerLogsInToTheMainScreen() {
        // The seeded user becomes a volunteer of an organization, whose ID comes back, so login
        // should lead to the main screen.
        int organization = Host.volunteer(register("ali@example.org"), false);
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();

        logIn(login, "ali@example.org", "secret1");

        // Host.next returns the activity started from login, which here must be the main screen.
        assertEquals(MainActivity.class, Host.next(login).getClass());
        // Login stores the user in the KEY_STORAGE preferences; the e-mail inside the stored text
        // shows whose record it is.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.KEY_STORAGE, 0).getString("user", "");
        assertTrue(stored.contains("ali@example.org"));
        assertTrue(Constant.isVolunteer);
        // Login also sets the global volunteer flag and the volunteered organization.
        assertEquals(organization, Constant.mVolunteeredOrganization.getID());
    }

    @Test
    public void logInRefusesEmptyFieldsABadEmailAndAWrongPassword() {
        register("ali@example.org");
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();

        // The three attempts are an empty e-mail, an address without a dotted domain, and a wrong
        // password; each is refused with its own message.
        logIn(login, "", "secret1");
        Host.waitFor(() -> shows(login, EMPTY));
        logIn(login, "ali@example", "secret1");
        Host.waitFor(() -> shows(login, EMPTY));
        logIn(login, "ali@example.org", "wrong12");
        Host.waitFor(() -> shows(login, "Bir sorun oluştu"));

        // None of the three attempts started an activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInAndRegisterShowAnErrorWhenTheServerAnswersWithAnHttpError() {
        register("ali@example.org");
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();
        // Called after launch, so only the login and register requests below meet the 500.
        Host.serverFails(500);

        logIn(login, "ali@example.org", "secret1");
        // The wait also requires the progress dialog to be closed, so the error must show once
        // loading ends.
        Host.waitFor(() -> shows(login, "Bir sorun oluştu") && !ShadowDialog.getLatestDialog().isShowing());
        tap(login.findViewById(R.id.btnTabRegister));
        fillRegister(login, "Mehmet Demir", "mehmet@example.org", "gizli12", "gizli12");
        tap(login.findViewById(R.id.switchPersonalPrivacy));
        tap(login.findViewById(R.id.btnRegister));
        // Taken right after the tap, so the wait checks that this particular dialog, the progress
        // spinner, closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !progress.isShowing() && shows(login, "Bir sorun oluştu"));

        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithBirthdayAndPhoneGoesOnToThePicker() {
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();
        tap(login.findViewById(R.id.btnTabRegister));
        // The register tab must be visible before its fields are filled.
        assertTrue(login.findViewById(R.id.layoutRegister).isShown());
        fillRegister(login, "Mehmet Demir", "mehmet@example.org", "gizli12", "gizli12");
        tap(login.findViewById(R.id.etxtRegisterBirthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (2000, 1, 3) is 3 February 2000, which is stored as
        // 03.02.2000 below.
        picker.updateDate(2000, 1, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView phone = login.findViewById(R.id.etxtRegisterPhone);
        // Digits are appended one by one, as typing would; 05321234567 ends up stored as 0532 123
        // 45 67.
        for (char digit : "05321234567".toCharArray())
            phone.append(String.valueOf(digit));
        tap(login.findViewById(R.id.switchPersonalPrivacy));

        tap(login.findViewById(R.id.btnRegister));

        // A new user without an organization goes on to the organization picker.
        assertEquals(SelectOrganizationForVolunteerActivity.class, Host.next(login).getClass());
        // Backend records are read while holding the backend object's lock.
        synchronized (Host.backend()) {
            Model.User user = user("mehmet@example.org");
            assertEquals("Mehmet Demir", user.name);
            assertEquals("gizli12", user.password);
            assertEquals("03.02.2000", user.birthday);
            assertEquals("0532 123 45 67", user.tel);
        }
    }

    @Test
    public void registerRefusesMismatchEmptyFieldsNoPrivacyAndATakenEmail() {
        register("ali@example.org");
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();
        tap(login.findViewById(R.id.btnTabRegister));

        // The checks run in this order: mismatched passwords, an empty name, unaccepted privacy
        // terms, then an e-mail already registered. Each form corrects only what the previous step
        // refused.
        fillRegister(login, "Ali Kaya", "ali@example.org", "gizli12", "gizli13");
        tap(login.findViewById(R.id.btnRegister));
        Host.waitFor(() -> shows(login, "Şifreler uyuşmuyor"));
        fillRegister(login, "", "ali@example.org", "gizli12", "gizli12");
        tap(login.findViewById(R.id.btnRegister));
        // This text lacks EMPTY's final full stop, and shows compares the whole text, so the
        // register check keeps its own string.
        Host.waitFor(() -> shows(login, "Alanlar boş bırakılamaz, bilgilerinizi kontrol ediniz"));
        fillRegister(login, "Ali Kaya", "ali@example.org", "gizli12", "gizli12");
        tap(login.findViewById(R.id.btnRegister));
        Host.waitFor(() -> shows(login, "Kişisel verilerin korunması kanununu kabul etmediniz"));
        // Once privacy is accepted, only the e-mail clash is left to report.
        tap(login.findViewById(R.id.switchPersonalPrivacy));
        tap(login.findViewById(R.id.btnRegister));
        Host.waitFor(() -> shows(login, "Email sistemimizde zaten kayıtlıdır"));

        assertNull(shadowOf(login).getNextStartedActivity());
        synchronized (Host.backend()) {
            // Only the seeded user exists afterwards.
            assertEquals(1, Host.backend().users.size());
        }
    }

    @Test
    public void facebookLogInRegistersTheUserWithTheirFacebookId() throws Exception {
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();
        // The tap starts the Facebook SDK's screen, which Robolectric records instead of running.
        tap(login.findViewById(R.id.btnFacebookLogin));
        Intent sdk = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), sdk.getComponent().getClassName());

        // Android's part: the app may use the internet, and the SDK's screen knows its caller.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Built from the recorded intent, so the SDK screen sees the parameters of login's
        // request.
        ActivityController<FacebookActivity> controller = Robolectric.buildActivity(FacebookActivity.class, sdk);
        shadowOf(controller.get()).setCallingActivity(login.getComponentName());
        FacebookActivity facebook = controller.setup().get();
        WebView page = null;
        // The Facebook login page is the WebView inside the SDK's WebDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof WebDialog)
                page = find(dialog.getWindow().getDecorView(), WebView.class);
        Uri asked = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // Scopes are compared as sets, so their order in the URL does not matter.
        assertEquals(new HashSet<>(Arrays.asList("public_profile", "email", "user_birthday")),
                new HashSet<>(Arrays.asList(asked.getQueryParameter("scope").split(","))));
        // Facebook's page, the user having agreed, redirects with the token for user 1234567890.
        String signed = "sig." + Base64.getEncoder().encodeToString("{\"user_id\":\"1234567890\"}".getBytes("UTF-8"));
        // Feeding the redirect URL to the page's WebViewClient plays out the redirect. The signed
        // request is "sig." plus Base64 JSON, URL-encoded to fit in the fragment.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, asked.getQueryParameter("redirect_uri")
                + "#access_token=EAAB1234&expires_in=5183999&signed_request=" + URLEncoder.encode(signed, "UTF-8")
                + "&granted_scopes=public_profile%2Cemail%2Cuser_birthday&denied_scopes=");
        // Once the SDK screen finishes, its result code and intent are handed to login as a real
        // activity result would be.
        Host.waitFor(facebook::isFinishing);
        shadowOf(login).receiveResult(sdk, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());

        assertEquals(SelectOrganizationForVolunteerActivity.class, Host.next(login).getClass());
        synchronized (Host.backend()) {
            // The name and e-mail come from the FacebookGraph shadow's profile, and the ID matches
            // both the shadow and the signed request.
            Model.User user = user("can@example.org");
            assertEquals("1234567890", user.facebookId);
            assertEquals("Can Öztürk", user.name);
        }
    }

    @Test
    public void staticPagesOpenTheSitePageOfTheirKey() throws Exception {
        // Volunteering first makes login lead to the main screen, where the more buttons are.
        Host.volunteer(register("ali@example.org"), false);
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();
        tap(login.findViewById(R.id.btnTabRegister));
        // The privacy link on the register tab opens its page before anyone logs in.
        tap(login.findViewById(R.id.txtPersonalPrivacy));
        opensPage(login, "personal_privacy_protected");

        logIn(login, "ali@example.org", "secret1");
        MainActivity main = Host.next(login);
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        // Tab 3 must be showing the more buttons before they are tapped.
        assertTrue(main.findViewById(R.id.btnFaq).isShown());
        // The id and key arrays are paired by index.
        int[] more = {R.id.btnOrientation, R.id.btnDictionary, R.id.btnGuide, R.id.btnFaq};
        String[] moreKeys = {"orientation", "dictionary", "guide", "faq"};
        for (int i = 0; i < more.length; i++) {
            tap(main.findViewById(more[i]));
            opensPage(main, moreKeys[i]);
        }
        tap(main.findViewById(R.id.btnMyProfile));
        // The last three pages open from the profile screen.
        MyProfileActivity profile = Host.next(main);
        int[] buttons = {R.id.btnAppInfo, R.id.btnPrivacy, R.id.btnUserAgreement};
        String[] keys = {"app_info", "privacy", "user_agreement"};
        for (int i = 0; i < buttons.length; i++) {
            tap(profile.findViewById(buttons[i]));
            opensPage(profile, keys[i]);
        }
    }

    @Test
    public void forgottenPasswordScreenOpensAndCloses() {
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();
        tap(login.findViewById(R.id.btnForgetPassword));
        ForgetPasswordActivity forget = Host.next(login);

        tap(forget.findViewById(R.id.btnClose));

        // Close only finishes the forgotten-password screen.
        assertTrue(forget.isFinishing());
    }

    @Test
    public void newcomerPicksAnOrganizationToVolunteerFor() {
        // The new user's backend ID, later looked up among the organization's volunteers.
        int id = register("zeynep@example.org").get("ID").getAsInt();
        LoginRegisterActivity login = (LoginRegisterActivity) AppStartTest.launch();
        logIn(login, "zeynep@example.org", "secret1");
        SelectOrganizationForVolunteerActivity picker = Host.next(login);
        // The picker greets a newcomer with an intro dialog, which its positive button closes.
        AlertDialog intro = dialog(R.string.select_organization_first_message);
        tap(intro.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(intro.isShowing());
        RecyclerView list = picker.findViewById(R.id.rView);
        // The adapter is set only once the organizations arrive, so the wait must come before
        // counting.
        Host.waitFor(() -> list.getAdapter() != null);
        synchronized (Host.backend()) {
            // Unfiltered, the list holds every organization in the backend.
            assertEquals(Host.backend().organizations.size(), list.getAdapter().getItemCount());
        }

        ((TextView) picker.findViewById(R.id.etxtSearch)).setText("köprü");
        // By now the search has narrowed the list to one row, and laying the list out creates that
        // row's view.
        View row = row(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The lower-case query köprü matches Köprüsü in the name.
        assertEquals("Kitap Köprüsü Topluluğu", ((TextView) row.findViewById(R.id.txtOrganizationName)).getText().toString());
        tap(row.findViewById(R.id.btnItem));
        // The detail screen's intent carries the chosen organization, which is used below to check
        // the sign-up.
        Intent detail = shadowOf(picker).getNextStartedActivity();
        assertEquals(OrganizationDetailActivity.class.getName(), detail.getComponent().getClassName());
        Organization chosen = detail.getParcelableExtra(OrganizationDetailActivity.ORGANIZATION);
        // Volunteering from the row signs the user up and moves on to the main screen.
        tap(row.findViewById(R.id.txtVolunteer));

        assertEquals(MainActivity.class, Host.next(picker).getClass());
        synchronized (Host.backend()) {
            // An organization's volunteers are keyed by user ID.
            assertTrue(Host.backend().organizations.get(chosen.getID()).volunteers.containsKey(id));
        }
        assertTrue(Constant.isVolunteer);
        assertFalse(Constant.isResponsible);
        assertEquals(chosen.getID(), Constant.mVolunteeredOrganization.getID());
    }

    @Test
    public void searchThatFindsNothingShowsTheNotFoundDialog() {
        // A stored sign-in with no organization makes the app start on the picker.
        Host.signIn("zeynep@example.org");
        SelectOrganizationForVolunteerActivity picker = (SelectOrganizationForVolunteerActivity) AppStartTest.launch();
        RecyclerView list = picker.findViewById(R.id.rView);
        Host.waitFor(() -> list.getAdapter() != null);

        ((TextView) picker.findViewById(R.id.etxtSearch)).setText("yok böyle");

        assertTrue(dialog(R.string.organization_not_found_message).isShowing());
        // With no match, the list keeps its 3 unfiltered rows while the not-found dialog shows.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void volunteeringShowsAnErrorWhenTheServerAnswersWithAnHttpError() {
        Host.signIn("zeynep@example.org");
        SelectOrganizationForVolunteerActivity picker = (SelectOrganizationForVolunteerActivity) AppStartTest.launch();
        RecyclerView list = picker.findViewById(R.id.rView);
        Host.waitFor(() -> list.getAdapter() != null);
        // Set after the list has loaded, so only the volunteer request fails.
        Host.serverFails(500);

        tap(row(list).findViewById(R.id.txtVolunteer));

        // As with login, the error must show after the spinner has closed.
        Host.waitFor(() -> shows(picker, "Bir sorun oluştu") && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    /**
     * Facebook's Graph service, which can't be reached here: it answers "me" for the user who
     * logged in.
     */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        /**
         * Gives access to the shadowed request itself, whose callback is called below.
         */
        @RealObject
        GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws Exception {
            JSONObject me = new JSONObject().put("id", "1234567890").put("name", "Can Öztürk")
                    .put("first_name", "Can").put("last_name", "Öztürk").put("email", "can@example.org");
            Constructor<GraphResponse> response = GraphResponse.class.getDeclaredConstructor(
                    GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
            response.setAccessible(true);
            GraphResponse answer = response.newInstance(request, null, me.toString(), me);
            new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(answer));
            return null;
        }
    }

    private static JsonObject register(String email) {
        // Every seeded user has the password secret1, which the logins above use.
        return Host.call("register", "Email", email, "Name", "Ayşe Yılmaz", "Password", "secret1",
                "FacebookId", "", "Birthday", "01.02.2000", "Phone", "5321234567").getAsJsonObject("data");
    }

    private static Model.User user(String email) {
        // Returns the first user whose e-mail equals this one exactly; otherwise it throws
        // AssertionError.
        for (Model.User user : Host.backend().users.values())
            if (user.email.equals(email))
                return user;
        throw new AssertionError("no user " + email);
    }

    private static void logIn(Activity login, String email, String password) {
        ((TextView) login.findViewById(R.id.etxtLoginEmail)).setText(email);
        ((TextView) login.findViewById(R.id.etxtLoginPassword)).setText(password);
        tap(login.findViewById(R.id.btnLogin));
    }

    private static void fillRegister(Activity login, String name, String email, String password, String again) {
        ((TextView) login.findViewById(R.id.etxtRegisterName)).setText(name);
        ((TextView) login.findViewById(R.id.etxtRegisterEmail)).setText(email);
        ((TextView) login.findViewById(R.id.etxtRegisterPassword)).setText(password);
        ((TextView) login.findViewById(R.id.etxtRegisterRePassword)).setText(again);
    }

    /** A tap, then the main thread runs what it posted (ButterKnife lets one tap through at a time). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes two checks: the page's WebView loaded BaseActivity.URL plus the key, and that URL
     * answers 200 over the network.
     */
    private static void opensPage(Activity from, String key) throws Exception {
        StaticPageActivity page = Host.next(from);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(BaseActivity.URL + key, url);
        // try-with-resources closes the response when the check is done.
        try (Response site = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, site.code());
        }
    }

    private static AlertDialog dialog(int message) {
        String text = RuntimeEnvironment.getApplication().getString(message);
        // Returns the first shown AlertDialog that is still showing and whose message text equals
        // the resource text; if there is none, it throws AssertionError.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && text.equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()))
                return (AlertDialog) dialog;
        throw new AssertionError("no dialog: " + text);
    }

    private static View row(RecyclerView list) {
        // Measuring and laying out at 1080 × 1920 makes the RecyclerView bind its rows; without
        // this, findViewHolderForAdapterPosition(0) would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * True only when a shown TextView's text equals the given text exactly.
     */
    static boolean shows(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), TextView.class, text);
        return view != null && view.isShown();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Without a text, this returns the first view of that type in the tree.
        return find(view, type, null);
    }

    /**
     * Searches depth-first, visiting a parent before its children. When a text is given, the type
     * must be TextView or a subclass, since the view is cast to compare its text.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
