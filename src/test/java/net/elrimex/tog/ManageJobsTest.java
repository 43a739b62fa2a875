/*
 * Drives the app's screens in Robolectric as an organization's responsible user and checks what
 * reaches the in-process backend. setUp must run first: Host.start resets the backend and the main
 * thread's leftovers, then a user is registered, stored as signed in, and made volunteer and
 * responsible for the backend's first organization. Each test taps views and idles the main looper
 * so posted work runs. Screens started for a result are built by hand and their answers handed
 * back through the shadow activity. Results are then read from the backend's maps while holding
 * the backend's monitor, the same lock Host.session uses.
 */
package net.elrimex.tog;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import net.elrimex.tog.fragments.mainFragment.OrganizationsFragment;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailEventsFragment;
import net.elrimex.tog.model.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import backend.Model;

import static net.elrimex.tog.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An organization's responsible creates and edits events (with the project and map pickers) and
 * edits the organization, from the main screen the app opens.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManageJobsTest {

    /**
     * Dates are compared as two-digit day, two-digit month and four-digit year joined by dots, for
     * both the form's labels and the backend's stored fields.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    /**
     * The JSON returned by Host.signIn; its ID and token authenticate the direct backend calls
     * below.
     */
    private JsonObject user;
    /**
     * ID of the backend's first organization, returned by Host.volunteer after the user is made
     * responsible for it.
     */
    private int organization;

    /**
     * The order matters: signIn needs the backend that Host.start reset, and volunteer needs the
     * token that signIn returns.
     */
    @Before
    public void setUp() {
        Host.start();
        user = Host.signIn("responsible@example.org");
        organization = Host.volunteer(user, true);
        // The user allows the gallery when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void responsibleCreatesAnEventFromHome() throws IOException {
        ManageEventActivity form = newEventForm();
        assertEquals("Faaliyet oluştur", text(form, R.id.txtTitle));

        // The gallery answers with a file, and the preview is decoded off the main thread, so the
        // next line polls until a drawable appears.
        pickPhoto(form, R.id.btnPhoto);
        ImageView preview = form.findViewById(R.id.imgEvent);
        Host.waitFor(() -> preview.getDrawable() != null);
        type(form, R.id.edittextTitle, "Fidan Dikimi");
        type(form, R.id.txtLocationName, "Belgrad Ormanı");
        type(form, R.id.txtExplanation, "<p>Fidanlar dernekten.</p>");
        // The third type row; the assertion on event.type below expects the backend to store it as
        // 3.
        chip(form, 2);
        // Four days ahead, so the start and end dates both lie in the future.
        LocalDate day = LocalDate.now().plusDays(4);
        date(form, R.id.btnDate, day);
        date(form, R.id.btnEndDate, day.plusDays(1));
        // Hour 9 and minute 5 must come back as "09:05" in the stored event.
        time(form, 9, 5);
        tap(form.findViewById(R.id.btnConnection));
        sheet("Topluluk faaliyeti");
        assertEquals("Topluluk faaliyeti", text(form, R.id.txtConnection));
        // The map picker is closed without moving, so the stored position is the map's starting
        // centre checked again in eventFormPicksTheTickedProjectAndTheMapCentre.
        forResult(form, R.id.btnAddLatLong, picker -> tap(picker.findViewById(R.id.btnSelectPosition)));
        tap(form.findViewById(R.id.btnShare));

        // The share request runs on other threads, so waitFor keeps idling the main looper until
        // the success alert shows; tapping its button then finishes the form.
        Host.waitFor(() -> "Etkinlik paylaşıldı".equals(alertMessage()));
        alertButton();
        assertTrue(form.isFinishing());
        Model.Event event = newest();
        assertEquals(organization, event.organizationId);
        assertEquals("Fidan Dikimi", event.title);
        assertEquals(3, event.type);
        assertEquals(day.format(DAY), event.date);
        assertEquals(day.plusDays(1).format(DAY), event.endDate);
        assertEquals("09:05", event.time);
        assertEquals("Belgrad Ormanı", event.place);
        // The "Topluluk faaliyeti" row picked above is stored as the connection "Organization".
        assertEquals("Organization", event.connection);
        assertEquals("41.015137", event.lat);
        assertEquals("28.97953", event.lng);
        assertTrue(event.photo.startsWith("uploads/"));
        // Checked a second time through the backend's own API, as another client would see the
        // organization's events.
        assertTrue(Host.call("getOrganization", "UserId", user.get("ID").getAsString(), "Token", user.get("token").getAsString(),
                "OrganizationId", String.valueOf(organization)).toString().contains("Fidan Dikimi"));
    }

    /**
     * Each expectError taps share with one more field filled, so every message must be the first
     * check that still fails; reordering the fills changes which message appears.
     */
    @Test
    public void eachEmptyFieldStopsTheNewEventWithItsMessage() throws IOException {
        ManageEventActivity form = newEventForm();
        // Event count before any save; the refused save must leave it unchanged.
        int events = events();

        expectError(form, "Etkinlik fotoğrafı eklenmelidir");
        // the camera, refused, opens nothing
        tap(form.findViewById(R.id.btnPhoto));
        // Picking the camera row asks for the camera permission, and the next line answers that
        // request with a denial under request code 1.
        sheet(form.getString(R.string.camera));
        form.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Drains both started-activity queues together and checks that no image capture was
        // started among them.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(form).getNextStartedActivityForResult()) != null; shadowOf(form).getNextStartedActivity())
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        pickPhoto(form, R.id.btnPhoto);
        expectError(form, "Etkinlik başlığı boş bırakılmamalı");
        type(form, R.id.edittextTitle, "Fidan Dikimi");
        expectError(form, "Etkinlik konum adı boş bırakılmamalı");
        type(form, R.id.txtLocationName, "Belgrad Ormanı");
        expectError(form, "Etkinlik açıklaması boş bırakılmamalı");
        type(form, R.id.txtExplanation, "Fidanlar dernekten.");
        expectError(form, "Etkinlik tipi boş bırakılmamalı");
        chip(form, 0);
        expectError(form, "Etkinlik başlangıç tarihi boş bırakılmamalı");
        date(form, R.id.btnDate, LocalDate.now());
        expectError(form, "Etkinlik bitiş tarihi bırakılmamalı");
        date(form, R.id.btnEndDate, LocalDate.now());
        expectError(form, "Etkinlik saati boş bırakılmamalı");
        time(form, 9, 5);
        // a refused save is reported as such
        Host.session(user, false);
        tap(form.findViewById(R.id.btnShare));
        Host.waitFor(() -> "Bir sorun oluştu".equals(alertMessage()));

        assertEquals(events, events());
        assertFalse(form.isFinishing());
    }

    /**
     * The created project is expected as the second of the picker's two rows.
     */
    @Test
    public void eventFormPicksTheTickedProjectAndTheMapCentre() {
        Host.call("createProject", "UserId", user.get("ID").getAsString(), "Token", user.get("token").getAsString(),
                "OrganizationId", String.valueOf(organization), "Title", "Fidan Kampanyası");
        ManageEventActivity form = newEventForm();

        tap(form.findViewById(R.id.btnConnection));
        sheet("Proje faaliyeti");
        // Button 0: the "Proje faaliyeti" sheet row has already started the picker.
        forResult(form, 0, picker -> {
            RecyclerView list = picker.findViewById(R.id.rView);
            Host.waitFor(() -> list.getAdapter() != null);
            assertEquals(2, list.getAdapter().getItemCount());
            View second = row(list, 1);
            assertEquals("Fidan Kampanyası", ((TextView) second.findViewById(R.id.txtName)).getText().toString());
            tap(second.findViewById(R.id.btnItem));
            tap(picker.findViewById(R.id.btnSelectProject));
        });
        assertEquals("Fidan Kampanyası", text(form, R.id.txtConnection));

        // Lambdas cannot assign local variables, so the map callbacks store the centre before and
        // after the drag in this array.
        LatLng[] centre = new LatLng[2];
        forResult(form, R.id.btnAddLatLong, picker -> {
            SupportMapFragment map = (SupportMapFragment) ((FragmentActivity) picker).getSupportFragmentManager().findFragmentById(R.id.map);
            map.getMapAsync(m -> centre[0] = m.getCameraPosition().target);
            // Moves the map 50 pixels left and 40 pixels down, passing through the midpoint (175,
            // 220).
            drag(map.getView(), 200, 200, 150, 240);
            map.getMapAsync(m -> centre[1] = m.getCameraPosition().target);
            tap(picker.findViewById(R.id.btnSelectPosition));
        });
        assertEquals(41.015137, centre[0].latitude, 1e-9);
        assertEquals(28.97953, centre[0].longitude, 1e-9);
        // Dragging left and down brings the east and the north into the centre.
        assertTrue(centre[1].latitude > centre[0].latitude && centre[1].longitude > centre[0].longitude);
        // The form shows the chosen centre as latitude, a comma and a space, then longitude, built
        // from the same doubles.
        assertEquals(centre[1].latitude + ", " + centre[1].longitude, text(form, R.id.txtLatLong));
    }

    @Test
    public void responsibleEditsEventsWithAndWithoutANewPhoto() throws IOException {
        // Both edits start from the main screen and the detail of the first organization in the
        // list.
        MainActivity main = mainScreen();
        OrganizationDetailActivity detail = organizationDetail(main);
        int events = events();

        // A type-5 (Haber) event, saved without a new photo and without touching its type.
        ManageEventActivity form = editForm(detail, 5);
        // The event the detail screen passed in the intent; the form's fields must match it.
        Event news = form.getIntent().getParcelableExtra(ManageEventActivity.EVENT);
        assertEquals("Faaliyeti düzenle", text(form, R.id.txtTitle));
        assertEquals(news.getTitle(), text(form, R.id.edittextTitle));
        assertEquals(news.getPlace(), text(form, R.id.txtLocationName));
        assertEquals(news.getDate(), text(form, R.id.txtDate));
        // Stored photo path before the edit; saving without picking a photo must keep it.
        String photo = stored(news.getID()).photo;
        type(form, R.id.edittextTitle, "Sahilden 3 Ton Atık Toplandı");
        tap(form.findViewById(R.id.btnShare));
        Host.waitFor(() -> "Etkinlik güncellendi".equals(alertMessage()));
        alertButton();
        Model.Event saved = stored(news.getID());
        assertEquals("Sahilden 3 Ton Atık Toplandı", saved.title);
        // Neither the type nor the connection is touched, so both must stay as stored.
        assertEquals(5, saved.type);
        assertEquals("Project", saved.connection);
        assertEquals(photo, saved.photo);

        // A type-1 event with a new photo, turned into a project's event; its place on the map stays.
        form = editForm(detail, 1);
        Event training = form.getIntent().getParcelableExtra(ManageEventActivity.EVENT);
        pickPhoto(form, R.id.layoutImage);
        type(form, R.id.txtLocationName, "Yeni Merkez");
        LocalDate end = LocalDate.now().plusDays(30);
        date(form, R.id.btnEndDate, end);
        tap(form.findViewById(R.id.btnConnection));
        sheet("Proje faaliyeti");
        // Button 0 again, since the sheet row opened the project picker; the first project row is
        // ticked.
        forResult(form, 0, picker -> {
            RecyclerView list = picker.findViewById(R.id.rView);
            Host.waitFor(() -> list.getAdapter() != null);
            tap(row(list, 0).findViewById(R.id.btnItem));
            tap(picker.findViewById(R.id.btnSelectProject));
        });
        tap(form.findViewById(R.id.btnShare));
        Host.waitFor(() -> "Etkinlik güncellendi".equals(alertMessage()));
        alertButton();
        saved = stored(training.getID());
        assertEquals("Yeni Merkez", saved.place);
        assertEquals(training.getTitle(), saved.title);
        assertEquals(1, saved.type);
        assertEquals(end.format(DAY), saved.endDate);
        assertEquals("Project", saved.connection);
        assertTrue(saved.photo.startsWith("uploads/"));
        // Nothing moved the map, so the event's coordinates must come back unchanged.
        assertEquals(training.getLat(), saved.lat);
        assertEquals(training.getLong(), saved.lng);
        // Edits update events in place; the backend's event count must not grow.
        assertEquals(events, events());
    }

    @Test
    public void responsibleEditsTheOrganizationWithAndWithoutANewPhoto() throws IOException {
        MainActivity main = mainScreen();
        RecyclerView list = organizationList(main);

        Activity edit = openOrganizationEdit(main, list);
        // The edit screen must show the organization's current text from the backend.
        assertEquals(about(), text(edit, R.id.txtAbout));
        type(edit, R.id.txtAbout, "Yeni hakkında");
        type(edit, R.id.txtTwitter, "@temizdeniz");
        type(edit, R.id.txtInstagram, "temizdeniz");
        tap(edit.findViewById(R.id.btnEditPhoto));
        // The negative button of the photo dialog leads to a gallery request, which answerPhoto
        // asserts and answers.
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        answerPhoto(edit);
        tap(edit.findViewById(R.id.btnSave));
        // The save is asynchronous; the screen finishes and shows a toast only after the backend
        // accepts it.
        Host.waitFor(edit::isFinishing);
        assertEquals("Topluluk güncellendi", ShadowToast.getTextOfLatestToast());
        String photo;
        synchronized (Host.backend()) {
            Model.Organization o = Host.backend().organizations.get(organization);
            assertEquals("Yeni hakkında", o.about);
            assertEquals("@temizdeniz", o.twitter);
            assertEquals("temizdeniz", o.instagram);
            assertTrue(o.photo.startsWith("uploads/"));
            photo = o.photo;
        }

        // Reopened from the same list, the screen must show the text saved above.
        edit = openOrganizationEdit(main, list);
        assertEquals("Yeni hakkında", text(edit, R.id.txtAbout));
        type(edit, R.id.txtAbout, "Daha yeni hakkında");
        Host.session(user, false);
        tap(edit.findViewById(R.id.btnSave));
        // edit is reassigned, so the lambda below cannot capture it; this copy is effectively
        // final.
        Activity refused = edit;
        // A refused save leaves the screen open and shows a snackbar, so the test waits for that
        // view to exist.
        Host.waitFor(() -> refused.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Bir sorun oluştu", text(edit, android.support.design.R.id.snackbar_text));
        assertFalse(edit.isFinishing());
        // With the session valid again the same form saves, and keeps the photo because none was
        // picked.
        Host.session(user, true);
        tap(edit.findViewById(R.id.btnSave));
        Host.waitFor(edit::isFinishing);
        synchronized (Host.backend()) {
            Model.Organization o = Host.backend().organizations.get(organization);
            assertEquals("Daha yeni hakkında", o.about);
            assertEquals(photo, o.photo);
        }
    }

    // ---- the way there ----

    private MainActivity mainScreen() {
        // With the user stored by setUp, launching the app must land on the main screen.
        Activity screen = AppStartTest.launch();
        assertEquals(MainActivity.class, screen.getClass());
        return (MainActivity) screen;
    }

    private ManageEventActivity newEventForm() {
        MainActivity main = mainScreen();
        View create = main.findViewById(R.id.btnNewActivity);
        // Waits until the new-activity button is visible before tapping it.
        Host.waitFor(() -> create.getVisibility() == View.VISIBLE);
        tap(create);
        sheet("Faaliyet oluştur");
        // The sheet row starts the form; Host.next waits for that intent and builds the activity.
        return Host.next(main);
    }

    private RecyclerView organizationList(MainActivity main) {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        RecyclerView list = fragment(main, OrganizationsFragment.class).getView().findViewById(R.id.rView);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private OrganizationDetailActivity organizationDetail(MainActivity main) {
        tap(row(organizationList(main), 0).findViewById(R.id.btnItem));
        return Host.next(main);
    }

    private ManageEventActivity editForm(OrganizationDetailActivity detail, int eventType) {
        // Finds the index of the first event with the wanted type and taps that row's edit button,
        // so the fragment's rows must follow the order of this list. With no such event the loop
        // runs past the end and throws.
        List<Event> events = detail.mOrganization.getEvents();
        int position = 0;
        while (events.get(position).getType() != eventType)
            position++;
        RecyclerView list = fragment(detail, OrganizationDetailEventsFragment.class).getView().findViewById(R.id.rView);
        tap(row(list, position).findViewById(R.id.btnEdit));
        return Host.next(detail);
    }

    private Activity openOrganizationEdit(MainActivity main, RecyclerView list) {
        tap(row(list, 0).findViewById(R.id.btnEditOrganization));
        return Host.next(main);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> kind) {
        // Idles first so pending fragment transactions are committed; only an added fragment that
        // has a view is returned, anything else fails with "no" and the class name.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (kind.isInstance(f) && f.isAdded() && f.getView() != null)
                return (T) f;
        throw new AssertionError("no " + kind.getSimpleName());
    }

    // ---- what the user does ----

    private static void tap(View view) {
        // performClick is true only if a click listener ran; idling then runs what that listener
        // posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events, so input filters that act on typing are
     * bypassed.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Scrolls so the row is bound and idles so layout runs; a position never laid out gives no
     * view holder, and reading itemView then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void chip(ManageEventActivity form, int position) {
        tap(row(form.findViewById(R.id.rViewType), position).findViewById(R.id.btnItem));
    }

    /**
     * DatePickerDialog months start at 0, so month 3 is passed as 2; the date then shown in
     * txtDate or txtEndDate, chosen by the button, is checked.
     */
    private static void date(Activity form, int button, LocalDate day) {
        tap(form.findViewById(button));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day.format(DAY), text(form, button == R.id.btnDate ? R.id.txtDate : R.id.txtEndDate));
    }

    private static void time(Activity form, int hour, int minute) {
        tap(form.findViewById(R.id.btnTime));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One gesture from a single down time: down, a move to the midpoint, a move to the target,
     * then up, 50 ms apart.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Taps a row of the bottom sheet shown last.
     */
    private static void sheet(String label) {
        // Compares each row's label with the wanted one and taps the first match; with no match
        // the test fails naming the label.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.layoutButtons);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.textButton)).getText().toString())) {
                tap(row.findViewById(R.id.layoutButton));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Null when no dialog has been shown yet, the latest one is closed, or it has no message view,
     * so waitFor keeps polling in each of these cases.
     */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.txtMessage);
        return message == null ? null : message.getText().toString();
    }

    private static void alertButton() {
        // The alert's first button is the one that dismisses it.
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutButtons)).getChildAt(0));
    }

    /**
     * The message is read without waiting, so each validation must show its alert while tap idles
     * the main looper.
     */
    private static void expectError(Activity form, String message) {
        tap(form.findViewById(R.id.btnShare));
        assertEquals(message, alertMessage());
        alertButton();
    }

    /**
     * Starts the screen the button opens for a result, lets the user act on it, and hands its
     * answer back as Android would; button 0 means the screen was already asked for.
     */
    private static void forResult(Activity from, int button, Consumer<Activity> user) {
        // Button 0 skips the tap, for screens that another tap has already started.
        if (button != 0)
            tap(from.findViewById(button));
        // Both queues are popped so that later reads of the started activities do not see this
        // intent again.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        Activity screen = Host.start(request.intent);
        user.accept(screen);
        // The screen must have finished, which means its result code and intent have been set.
        assertTrue(screen.isFinishing());
        // Delivers the screen's result to the asking activity, and idling lets it act on that
        // result.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickPhoto(Activity form, int button) throws IOException {
        tap(form.findViewById(button));
        sheet(form.getString(R.string.gallery));
        answerPhoto(form);
    }

    /**
     * The gallery answers with a small picture.
     */
    private static void answerPhoto(Activity form) throws IOException {
        // Pops both queues as forResult does, and checks that the request was a content pick.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = Host.picture();
        // The picked file is answered with RESULT_OK and a file URI, as a gallery returns one.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the backend's state ----

    private static int events() {
        // Size of the backend's event map, read under the backend's lock.
        synchronized (Host.backend()) {
            return Host.backend().events.size();
        }
    }

    private static Model.Event newest() {
        synchronized (Host.backend()) {
            // The newest event is taken as the last value of the backend's event map, copied into
            // a list while the lock is held.
            List<Model.Event> all = new ArrayList<>(Host.backend().events.values());
            return all.get(all.size() - 1);
        }
    }

    private static Model.Event stored(int id) {
        synchronized (Host.backend()) {
            // The stored event with this ID, or null if the backend has none.
            return Host.backend().events.get(id);
        }
    }

    private String about() {
        synchronized (Host.backend()) {
            // The organization's current about text, compared with what the edit screen shows.
            return Host.backend().organizations.get(organization).about;
        }
    }
}
