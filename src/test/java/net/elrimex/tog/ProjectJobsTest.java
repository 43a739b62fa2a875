/*
 * Drives the app's screens in Robolectric and then checks what the in-memory TogBackend holds, so
 * each test covers both the UI and the state the app's requests leave behind. setUp gives every
 * test a signed-in user and an organization id, and the tests compare both against comment
 * authors, likes, project responsibles and organization ids. Helpers open screens the way a user
 * would, tap views and idle the main looper after each step. Activities started for a result are
 * answered by hand through receiveResult, with the request saved beforehand. Backend state is read
 * only through backend(), which holds the backend object's monitor while reading.
 */
package net.elrimex.tog;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.elrimex.tog.model.Event;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailProjectsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import backend.Model;
import backend.TogBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments, project detail and join, creating and editing a project, as a signed-in responsible
 * of the first organization reaches them from the main screen.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectJobsTest {

    /**
     * JSON of the signed-in account; its "ID" and "token" sign the direct Host.call requests, and
     * the object is passed to Host.volunteer and Host.session.
     */
    private JsonObject user;
    /**
     * me is the signed-in user's id, matched against comment authors, project likes and project
     * users; organization is the id Host.volunteer returns, which new projects must carry as
     * organizationId.
     */
    private int me, organization;

    @Before
    public void setUp() {
        Host.start();
        user = Host.signIn("sorumlu@example.org");
        // The id is read from the sign-in reply before the same object is passed to
        // Host.volunteer.
        me = user.get("ID").getAsInt();
        organization = Host.volunteer(user, true);
    }

    @Test
    public void commentOnAnEventRefuseAnEmptyOneAndDeleteOwnComment() {
        MainActivity main = (MainActivity) AppStartTest.launch();
        // Takes the first row on the main list whose comment button is visible, scrolling as
        // needed; the event id is then read from the comment screen's intent, so the test does not
        // depend on which event that row shows.
        View row = row(main.findViewById(R.id.rView), v -> v.findViewById(R.id.btnComment).isShown());
        tap(row.findViewById(R.id.btnComment));
        CommentActivity comments = Host.next(main);
        RecyclerView list = comments.findViewById(R.id.rView);
        // The list has no adapter until its first load, so the test waits for one before posting
        // more comments.
        Host.waitFor(() -> list.getAdapter() != null);
        int event = ((Event) comments.getIntent().getParcelableExtra(CommentActivity.EVENT)).getID();
        // Twelve comments by a second account go straight to the backend after the screen has
        // loaded; the screen can only reach 13 rows later if it fetches the list again after a
        // send.
        JsonObject other = other("diger@example.org");
        for (int i = 0; i < 12; i++)
            Host.call("createComment", "UserId", other.get("ID").getAsString(), "Token", other.get("token").getAsString(),
                    "EventId", String.valueOf(event), "Message", "Yorum " + i);

        // Sending with the text box still empty must show the toast and reach nothing: the backend
        // still holds exactly the twelve comments posted above.
        tap(comments.findViewById(R.id.btnSend));
        assertEquals("Yorum göndermek için birşeyler yazınız", ShadowToast.getTextOfLatestToast());
        assertEquals(12, (int) backend(b -> b.comments.size()));

        ((TextView) comments.findViewById(R.id.txtComment)).setText("Ben de geliyorum");
        tap(comments.findViewById(R.id.btnSend));
        // 13 = the twelve comments by the other account plus the user's own.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // A successful send clears the text box.
        assertEquals("", text(comments, R.id.txtComment));
        // The loop's comments all belong to the other account, so the first comment by me is the
        // one just sent.
        Model.Comment mine = comment(c -> c.userId == me);
        assertEquals(event, mine.eventId);
        assertEquals("Ben de geliyorum", mine.message);
        // scrolled to the newest comment, the user's own, which alone can be deleted
        Host.waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 12);
        // Adapter position 12 is the 13th and last row.
        View last = list.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("Ben de geliyorum", text(last, R.id.txtMessage));
        // The first visible child is another account's comment, so its delete button stays hidden.
        assertFalse(list.getChildAt(0).findViewById(R.id.btnDelete).isShown());

        // Deleting the own comment must bring both the screen and the backend back to twelve.
        tap(last.findViewById(R.id.btnDelete));

        Host.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, (int) backend(b -> b.comments.size()));
    }

    @Test
    public void projectDetailJoinLeaveTheResultReachesTheProjectsTabAndItsComments() {
        OrganizationDetailActivity detail = organizationDetail();
        RecyclerView projects = projectsTab(detail);
        // The first row of the projects tab; project below is the first project of the
        // organization as the screen loaded it, and the test expects the two to match.
        View row = row(projects, v -> true);
        int project = detail.mOrganization.getProjects().get(0).getID();

        // Join toggles the user in the project's likes, and the row's label switches between
        // "Katıldın" and "Katıl"; joinText reads the label of the first child, the same row.
        tap(row.findViewById(R.id.btnJoin));
        Host.waitFor(() -> liked(project));
        Host.waitFor(() -> "Katıldın".equals(joinText(projects)));
        // The row is looked up again before each tap instead of reusing the earlier view, so the
        // tap lands on whatever view now shows the first row.
        tap(row(projects, v -> true).findViewById(R.id.btnJoin));
        Host.waitFor(() -> !liked(project));
        Host.waitFor(() -> "Katıl".equals(joinText(projects)));

        // One-element array so the waitFor lambda can hand out the request it found; the request
        // is needed later to deliver the detail screen's result.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        tap(row(projects, v -> true).findViewById(R.id.btnItem));
        // peek, unlike getNextStartedActivityForResult, leaves the request in the shadow's queue.
        Host.waitFor(() -> (started[0] = shadowOf(detail).peekNextStartedActivityForResult()) != null);
        ProjectDetailActivity screen = Host.next(detail);
        // On this screen the ids show the project's title, theme and target audience, not an
        // event's title, date and place.
        assertEquals("Temiz Sahiller", text(screen, R.id.txtEventTitle));
        assertEquals("Ekoloji / Doğa Koruma", text(screen, R.id.txtDate));
        assertEquals("Gençler", text(screen, R.id.txtPlace));
        assertTrue(screen.findViewById(R.id.btnJoin).isShown());
        tap(screen.findViewById(R.id.btnJoin));
        // Joining here replaces the join button with btnUnjoin, and the backend now lists me among
        // the likes.
        Host.waitFor(() -> screen.findViewById(R.id.btnUnjoin).isShown());
        assertTrue(liked(project));
        // Back finishes the screen; its result code and intent are then delivered to the
        // organization screen by hand, using the request saved above.
        tap(screen.findViewById(R.id.btnBack));
        assertTrue(screen.isFinishing());
        shadowOf(detail).receiveResult(started[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // The row was left at "Katıl" above, so reading "Katıldın" again shows that the tab took
        // up the join made on the detail screen.
        Host.waitFor(() -> "Katıldın".equals(joinText(projects)));

        // the row's comments are the project's
        tap(row(projects, v -> true).findViewById(R.id.btnComment));
        // The project has no other comments in this test, so one row is the comment just sent, and
        // its projectId ties the row's comments to the project.
        CommentActivity comments = Host.next(detail);
        ((TextView) comments.findViewById(R.id.txtComment)).setText("Harika proje");
        tap(comments.findViewById(R.id.btnSend));
        RecyclerView list = comments.findViewById(R.id.rView);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(project, comment(c -> c.userId == me).projectId);
    }

    @Test
    public void createAProject() throws IOException {
        // A second account, passed to Host.volunteer, so that pickResponsibles can find it below
        // under the name other() gives every account.
        JsonObject other = other("ikinci@example.org");
        Host.volunteer(other, false);
        ManageProjectActivity form = newProjectForm();
        // The photo comes from the gallery row of the bottom sheet, answered with a file Uri; once
        // a photo is set, the add-photo placeholder is hidden.
        tap(form.findViewById(R.id.btnPhoto));
        bottomRow("Galeri").performClick();
        answerPicker(form, new Intent().setData(Uri.fromFile(Host.picture())));
        assertFalse(form.findViewById(R.id.layoutAddPhoto).isShown());
        // the camera, refused, opens nothing
        tap(form.findViewById(R.id.btnPhoto));
        bottomRow("Kamera").performClick();
        form.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Takes every queued request started for a result (the gallery request was already taken
        // by answerPicker) and checks that none is the image capture; each pass also takes the
        // next plainly started intent.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(form).getNextStartedActivityForResult()) != null; shadowOf(form).getNextStartedActivity())
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        ((TextView) form.findViewById(R.id.edittextTitle)).setText("Fidan Dikimi");
        ((TextView) form.findViewById(R.id.txtDescription)).setText("Sahile fidan dikilecek.");
        // DatePicker months start at 0, so month 3 is April and month 5 is June: the backend must
        // hold "05.04.2030" and "09.06.2030".
        pickDate(form, R.id.btnDate, 2030, 3, 5);
        pickDate(form, R.id.btnEndDate, 2030, 5, 9);
        // Picks the second account by the name other() registered it with.
        pickResponsibles(form, "Mehmet Demir");
        // Theme and target rows are found by their label text and tapped like a user would.
        tap(row(form.findViewById(R.id.rViewThemes), v -> "Sağlık".equals(text(v, R.id.txtName))).findViewById(R.id.btnItem));
        tap(row(form.findViewById(R.id.rViewTargets), v -> "Kadınlar".equals(text(v, R.id.txtName))).findViewById(R.id.btnItem));

        // With the session switched by Host.session(user, false), sharing ends in the error
        // dialog; after OK and the session restored, the same form is shared again without
        // refilling, so the form must keep its fields after a failed share.
        Host.session(user, false);
        tap(form.findViewById(R.id.btnShare));
        Host.waitFor(() -> "Bir sorun oluştu".equals(dialogMessage()));
        dialogOk().performClick();
        Host.session(user, true);
        tap(form.findViewById(R.id.btnShare));

        Host.waitFor(() -> "Proje oluşturuldu".equals(dialogMessage()));
        Model.Project created = project(p -> p.title.equals("Fidan Dikimi"));
        assertEquals("Sahile fidan dikilecek.", created.about);
        assertEquals(organization, created.organizationId);
        assertEquals("Sağlık", created.theme);
        assertEquals("Kadınlar", created.targetAudience);
        assertEquals("05.04.2030", created.date);
        assertEquals("09.06.2030", created.endDate);
        // The backend's saveProject puts the creator into a new project's users, but a sent Users
        // field clears that list, so only the picked account is left.
        assertEquals(List.of(other.get("ID").getAsInt()), created.users);
        // A fresh upload; without one, saveProject would give the new project the organization's
        // photo.
        assertTrue(created.photo.startsWith("uploads/"));
        // OK on the success dialog must close the form.
        dialogOk().performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void projectFormReportsEachEmptyField() {
        ManageProjectActivity form = newProjectForm();
        // The messages in the order the form checks its fields, from title to photo.
        String[] messages = {"Proje adı boş bırakılamaz", "Başlangıç tarihi boş bırakılamaz",
                "Bitiş tarihi boş bırakılamaz", "Sorumlular boş bırakılamaz", "Proje temesı seçmelisiniz",
                "Proje hedef kitlesi seçmelisiniz", "Proje fotoğrafı eklenmelidir"};
        // fills[i] fills the field that messages[i] complains about, so the next share stops at
        // the next check: the first pass, with everything empty, gets the title message, and the
        // second gets the start-date message. The last entry does nothing because the photo check
        // comes last.
        Runnable[] fills = {
                () -> ((TextView) form.findViewById(R.id.edittextTitle)).setText("Fidan Dikimi"),
                () -> pickDate(form, R.id.btnDate, 2030, 3, 5),
                () -> pickDate(form, R.id.btnEndDate, 2030, 5, 9),
                () -> pickResponsibles(form, "Ayşe Yılmaz"),
                () -> tap(row(form.findViewById(R.id.rViewThemes), v -> true).findViewById(R.id.btnItem)),
                () -> tap(row(form.findViewById(R.id.rViewTargets), v -> true).findViewById(R.id.btnItem)),
                () -> { }};
        // No failed check may reach the backend, so the project count before and after must match.
        int before = backend(b -> b.projects.size());
        for (int i = 0; i < messages.length; i++) {
            tap(form.findViewById(R.id.btnShare));
            assertEquals(messages[i], dialogMessage());
            // Dismissing the message dialog means that, if a share showed no dialog, dialogMessage
            // would not read this old one again.
            shown(R.id.txtMessage).dismiss();
            fills[i].run();
        }
        assertEquals(before, (int) backend(b -> b.projects.size()));
    }

    @Test
    public void editAProjectWithoutThenWithANewPhoto() {
        JsonObject other = other("ikinci@example.org");
        Host.volunteer(other, false);
        // a second project of the organization, so that project and organization ids differ
        int id = Host.call("createProject", "UserId", user.get("ID").getAsString(), "Token", user.get("token").getAsString(),
                "OrganizationId", String.valueOf(organization), "Title", "Fidan Dikimi", "ThemeTarget", "Eğitim",
                "TargetAudience", "Gençler", "Date", "01.03.2030", "EndDate", "01.04.2030").getAsJsonObject("data").get("ID").getAsInt();
        // Kept to check that an update without a new photo leaves the photo as it was.
        String photo = project(p -> p.id == id).photo;
        OrganizationDetailActivity detail = organizationDetail();
        RecyclerView projects = projectsTab(detail);

        // The row is found by the title given in the direct createProject call.
        tap(row(projects, v -> "Fidan Dikimi".equals(text(v, R.id.txtTitle))).findViewById(R.id.btnEdit));
        ManageProjectActivity form = Host.next(detail);
        // The edit form is titled "Projeyi düzenle" and filled from the project; its responsibles
        // text puts ", " after each name and here shows only the creator, the signed-in user.
        assertEquals("Projeyi düzenle", text(form, R.id.txtTitle));
        assertEquals("Fidan Dikimi", text(form, R.id.edittextTitle));
        assertEquals("01.03.2030", text(form, R.id.txtDate));
        Host.waitFor(() -> "Ayşe Yılmaz, ".equals(text(form, R.id.txtVolunteers)));
        ((TextView) form.findViewById(R.id.edittextTitle)).setText("Fidan Dikimi 2");
        ((TextView) form.findViewById(R.id.txtDescription)).setText("Okul bahçesine.");
        // Adds the second account to the already picked creator, so the saved users become [me,
        // other] in that order.
        pickResponsibles(form, "Mehmet Demir");
        // Same failure-then-retry pattern as in createAProject.
        Host.session(user, false);
        tap(form.findViewById(R.id.btnShare));
        Host.waitFor(() -> "Bir sorun oluştu".equals(dialogMessage()));
        dialogOk().performClick();
        Host.session(user, true);
        tap(form.findViewById(R.id.btnShare));
        Host.waitFor(() -> "Proje güncellendi".equals(dialogMessage()));
        Model.Project edited = project(p -> p.id == id);
        assertEquals("Fidan Dikimi 2", edited.title);
        assertEquals("Okul bahçesine.", edited.about);
        // Theme and audience were not touched in the form, so they keep the values from the direct
        // create call.
        assertEquals("Eğitim", edited.theme);
        assertEquals("Gençler", edited.targetAudience);
        assertEquals(List.of(me, other.get("ID").getAsInt()), edited.users);
        // No photo was picked, so the photo saved at the start is unchanged.
        assertEquals(photo, edited.photo);
        dialogOk().performClick();
        assertTrue(form.isFinishing());

        // the row still holds the project as loaded: its one responsible is picked again
        tap(row(projects, v -> "Fidan Dikimi".equals(text(v, R.id.txtTitle))).findViewById(R.id.btnEdit));
        ManageProjectActivity again = Host.next(detail);
        // Still only the creator, as the row hands the form the project as first loaded.
        Host.waitFor(() -> "Ayşe Yılmaz, ".equals(text(again, R.id.txtVolunteers)));
        // The camera row is answered with a 40×30 bitmap in the "data" extra.
        tap(again.findViewById(R.id.btnPhoto));
        bottomRow("Kamera").performClick();
        answerPicker(again, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        tap(again.findViewById(R.id.btnShare));
        Host.waitFor(() -> "Proje güncellendi".equals(dialogMessage()));
        edited = project(p -> p.id == id);
        // The bitmap became an upload, and users is back to [me] because this form started from
        // the stale row and saved its single responsible.
        assertTrue(edited.photo.startsWith("uploads/"));
        assertEquals(List.of(me), edited.users);
    }

    // ---- the user's path to the screens ----

    private ManageProjectActivity newProjectForm() {
        // Opens the create form the way a user does: the new-activity button on the main screen,
        // then the "Proje oluştur" row of the bottom sheet.
        MainActivity main = (MainActivity) AppStartTest.launch();
        Host.waitFor(() -> main.findViewById(R.id.btnNewActivity).isShown());
        tap(main.findViewById(R.id.btnNewActivity));
        bottomRow("Proje oluştur").performClick();
        ManageProjectActivity form = Host.next(main);
        // The header tells the create form from the edit form, which says "Projeyi düzenle".
        assertEquals("Proje oluştur", text(form, R.id.txtTitle));
        return form;
    }

    private OrganizationDetailActivity organizationDetail() {
        MainActivity main = (MainActivity) AppStartTest.launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        // The name is read from the backend, so the row is found by the text the screen shows.
        String name = backend(b -> b.organizations.get(organization).name);
        RecyclerView list = main.findViewById(R.id.frameOrganizations).findViewById(R.id.rView);
        tap(row(list, v -> name.equals(text(v, R.id.txtOrganizationName))).findViewById(R.id.btnItem));
        OrganizationDetailActivity detail = Host.next(main);
        // the screen shows the organization it was given, then the one it fetches itself
        Host.waitFor(() -> detail.mOrganization != detail.getIntent().getParcelableExtra(OrganizationDetailActivity.ORGANIZATION));
        return detail;
    }

    private RecyclerView projectsTab(OrganizationDetailActivity detail) {
        // Tab 1 is the projects tab. Each waitFor pass looks the fragments up again, since the
        // projects fragment may not exist or be resumed right after select; the wait ends once its
        // list is shown and has at least one row.
        detail.tabLayout.getTabAt(1).select();
        RecyclerView[] list = new RecyclerView[1];
        Host.waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments())
                if (f instanceof OrganizationDetailProjectsFragment && f.isResumed() && f.getView() != null)
                    list[0] = f.getView().findViewById(R.id.rView);
            return list[0] != null && list[0].isShown() && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    private void pickDate(Activity form, int button, int year, int month, int day) {
        tap(form.findViewById(button));
        // The latest dialog is the date picker the button just opened; confirming it with the
        // positive button mirrors the user, and idle lets the form take the date.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Opens the responsibles picker, taps the rows of the named members and confirms.
     */
    private void pickResponsibles(ManageProjectActivity form, String... names) {
        tap(form.findViewById(R.id.btnVolunteers));
        // The request is saved before the picker opens, so the picker's result can be delivered to
        // the form after it finishes.
        ShadowActivity.IntentForResult request = shadowOf(form).peekNextStartedActivityForResult();
        SelectVolunteersActivity picker = Host.next(form);
        RecyclerView rows = picker.findViewById(R.id.rView);
        // Rows are tapped in the order the names are given, each found by its txtName.
        for (String name : names)
            tap(row(rows, v -> name.equals(text(v, R.id.txtName))).findViewById(R.id.btnItem));
        tap(picker.findViewById(R.id.btnSelectVolunteers));
        // Confirming must finish the picker; its result code and intent then go back to the form
        // with the saved request.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * The device's gallery or camera answers the picker the screen opened.
     */
    private void answerPicker(Activity screen, Intent answer) {
        // When the screen asked for a permission, it is granted in the shadow application and the
        // grant is reported to the screen, which then starts its picker.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Takes the picker request and answers it with RESULT_OK and the given intent; without a
        // started request this line throws.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);
        idle();
    }

    // ---- looking at the screen ----

    private static void tap(View view) {
        // performClick gives true only when a click listener ran, so tapping a view without one
        // fails the test; idling afterwards runs the work the click posted.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Runs the tasks queued on the main looper so far.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first row on screen that matches, scrolling down the list to it as the user would.
     */
    private static View row(RecyclerView list, Predicate<View> which) {
        // Each waitFor pass tests the current children; with no match it scrolls down half the
        // list's height (400 px for an 800 px list) and returns false, so waitFor tries again. The
        // array hands the found view out of the lambda.
        View[] found = new View[1];
        Host.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (which.test(list.getChildAt(i)))
                    return (found[0] = list.getChildAt(i)) != null;
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
        return found[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String joinText(RecyclerView projects) {
        // null while the list has no children yet, so the waitFor comparisons fail instead of
        // throwing.
        return projects.getChildCount() == 0 ? null : text(projects.getChildAt(0), R.id.txtJoin);
    }

    /**
     * The latest dialog still showing that has the view.
     */
    private static Dialog shown(int id) {
        // Searched from the newest down with an isShowing check, since the list also holds dialogs
        // that were shown before and later dismissed; gives null when none matches.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null)
                return dialogs.get(i);
        return null;
    }

    private static View bottomRow(String label) {
        // The bottom sheet is the newest showing dialog holding layoutButtons; each row is matched
        // by its textButton label, and the click target is its layoutButton.
        ViewGroup rows = shown(R.id.layoutButtons).findViewById(R.id.layoutButtons);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (label.equals(text(rows.getChildAt(i), R.id.textButton)))
                return rows.getChildAt(i).findViewById(R.id.layoutButton);
        throw new AssertionError("no row " + label);
    }

    private static String dialogMessage() {
        // null when no message dialog is showing, which waitFor treats as not yet.
        Dialog dialog = shown(R.id.txtMessage);
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    private static View dialogOk() {
        // OK is the first child of the message dialog's button row.
        return ((ViewGroup) shown(R.id.txtMessage).findViewById(R.id.layoutButtons)).getChildAt(0);
    }

    // ---- the backend's state ----

    private static JsonObject other(String email) {
        // Every account made here is named "Mehmet Demir", which the responsible pickers rely on;
        // the reply's data carries the new id and token. The backend gives a repeated email a
        // reply without data, so each email can be used only once per backend.
        return Host.call("register", "Email", email, "Name", "Mehmet Demir", "Password", "secret1",
                "FacebookId", "", "Birthday", "01.02.2000", "Phone", "5321234568").getAsJsonObject("data");
    }

    /**
     * Holds the backend object's monitor for the whole read.
     */
    private static <T> T backend(Function<TogBackend, T> read) {
        synchronized (Host.backend()) {
            return read.apply(Host.backend());
        }
    }

    private boolean liked(int project) {
        // The backend's likeProject and dislikeProject add and remove the caller in this set.
        return backend(b -> b.projects.get(project).likes.contains(me));
    }

    private static Model.Comment comment(Predicate<Model.Comment> which) {
        // The first match in the backend map's iteration order; AssertionError when there is none.
        return backend(b -> b.comments.values().stream().filter(which).findFirst().orElseThrow(AssertionError::new));
    }

    /**
     * A copy of the project as the backend holds it now.
     */
    private static Model.Project project(Predicate<Model.Project> which) {
        // Serializing to JSON and parsing it back gives an object that shares no lists with the
        // backend's project, so later requests do not change what a test compares.
        Gson gson = new Gson();
        return backend(b -> gson.fromJson(gson.toJson(b.projects.values().stream().filter(which).findFirst()
                .orElseThrow(AssertionError::new)), Model.Project.class));
    }
}
