/*
 * Drives the main screen, the home feed, the event detail and the QR reader against the backend
 * that Host.backend() exposes, editing its events, news and attendees directly and then checking
 * what the screens show. A test first shapes the backend, then calls launch, which signs a user
 * in, makes them a volunteer and records userId and organization for later checks. Taps go through
 * tap, which idles the main looper, and asynchronous answers are awaited with Host.waitFor
 * conditions. Dialogs are found in ShadowDialog's shown list and pressed by their labels. Every
 * backend access in the shown code holds the backend's monitor.
 */
package net.elrimex.tog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.JsonObject;
import com.norvetro.bottomsheetdialog.BottomDialog;

import net.elrimex.tog.fragments.mainFragment.HomeFragment;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailEventsFragment;
import net.elrimex.tog.model.Organization;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import backend.Model;

import static net.elrimex.tog.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8 to 12: the main screen's tabs, the home feed, attending from a list, the event detail
 * and the QR scan, for a signed-in volunteer of the first organization.
 */
@RunWith(HostRunner.class)
public class FeedJobsTest {

    /**
     * Compared with String.equals in press, so the dialog text must use the same combining-breve
     * form written in the escape, not the precomposed letter.
     */
    private static final String CONFIRM = "Bu etkinlig\u0306e katılmak istiyor musunuz?";
    /**
     * Titles of events held in the backend; event() finds them by exact title and fails the test
     * when one is absent. NEWS is an event title too, used as the feed row that shows a
     * description.
     */
    private static final String TRAINING = "Atık Ayrıştırma Eğitimi", MEETING = "Aylık Gönüllü Toplantısı",
            CLEANUP = "Sahil Temizliği", OTHERS = "Okuma Saati Eğitmen Eğitimi", NEWS = "Sahilden 2 Ton Atık Toplandı";
    /**
     * Set by launch and read by attends, so launch must run before any attendance check.
     */
    private int userId;
    private int organization;

    @Before
    public void setUp() {
        Host.start();
    }

    /** Lets the last answers and the last tap's frame land in this test, not in the next one. */
    @After
    public void tearDown() {
        // Waits until no plain Dialog is showing before the next test starts.
        Host.waitFor(FeedJobsTest::noProgress);
    }

    private static boolean noProgress() {
        // Only dialogs whose class is exactly Dialog count, so the alert and bottom-sheet
        // subclasses that tests leave or press never hold this up.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.getClass() == Dialog.class && dialog.isShowing())
                return false;
        return true;
    }

    @Test
    public void mainScreenSwitchesBetweenItsFourTabs() {
        MainActivity main = launch(false);
        AHBottomNavigation navigation = main.findViewById(R.id.bottom_navigation);
        int[] frames = {R.id.frameHomepage, R.id.frameEvents, R.id.frameOrganizations, R.id.frameMore};

        // Ends on tab 0 after visiting the others. Each tap must leave exactly the frame at the
        // tapped index visible, and only tab 2 shows the search layout.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tap(navigation.getViewAtPosition(tab));
            for (int i = 0; i < frames.length; i++)
                assertEquals(i == tab, main.findViewById(frames[i]).getVisibility() == View.VISIBLE);
            assertEquals(tab == 2, main.findViewById(R.id.layoutSearch).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void homeFeedShowsEventsNewsAndAnnouncementsAndRefreshes() {
        synchronized (Host.backend()) {
            // Keeps only these three events, so the unfiltered feed has exactly 3 rows.
            Host.backend().events.values().removeIf(e -> !List.of(TRAINING, MEETING, NEWS).contains(e.title));
        }
        MainActivity main = launch(false);
        View home = home(main).getView();
        RecyclerView events = home.findViewById(R.id.rView), chips = home.findViewById(R.id.rViewType);
        int newsCount, notificationCount;
        synchronized (Host.backend()) {
            newsCount = Host.backend().news.size();
            notificationCount = Host.backend().notifications.size();
        }
        // Counts are read before launch, and the feed is awaited rather than asserted because the
        // answer arrives asynchronously.
        Host.waitFor(() -> events.getAdapter().getItemCount() == 3);
        // launch(false) made a non-responsible volunteer, so the new-event button stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.btnNewActivity).getVisibility());

        // The EĞİTİM chip lists the trainings, also on a refresh; the row the news item had
        // shows the training's buttons, not a description.
        tap(chip(chips, 1));
        Host.waitFor(() -> events.getAdapter().getItemCount() == 1);
        assertTrue(row(events, TRAINING).findViewById(R.id.layoutEventButtons).isShown());
        assertFalse(row(events, TRAINING).findViewById(R.id.txtDescription).isShown());
        synchronized (Host.backend()) {
            // Giving MEETING the same type as TRAINING should make the chip-1 filter match it
            // after the pull, growing the list from 1 row to 2. event() re-enters the monitor
            // already held here, which Java allows.
            event(MEETING).type = 1;
        }
        pull(home);
        Host.waitFor(() -> events.getAdapter().getItemCount() == 2);

        // DUYURU lists the announcements (notifications) and HABER the news, also on a refresh.
        tap(chip(chips, 4));
        RecyclerView notifications = home.findViewById(R.id.rViewNotification);
        Host.waitFor(() -> notifications.getVisibility() == View.VISIBLE);
        // The announcements list must hold every notification the backend had before launch.
        assertEquals(notificationCount, notifications.getAdapter().getItemCount());
        tap(chip(chips, 5));
        RecyclerView news = home.findViewById(R.id.rViewNews);
        Host.waitFor(() -> news.getVisibility() == View.VISIBLE);
        assertEquals(newsCount, news.getAdapter().getItemCount());
        synchronized (Host.backend()) {
            // Drops one news item, so the refreshed list must show newsCount - 1 rows.
            Host.backend().news.remove(0);
        }
        pull(home);
        Host.waitFor(() -> news.getVisibility() == View.VISIBLE && news.getAdapter().getItemCount() == newsCount - 1);

        tap(chip(chips, 0));
        Host.waitFor(() -> events.getVisibility() == View.VISIBLE);
        synchronized (Host.backend()) {
            // An empty answer must hide the event list and show the warning instead.
            Host.backend().events.clear();
        }
        pull(home);
        Host.waitFor(() -> home.findViewById(R.id.txtWarning).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, events.getVisibility());

        // The fragment's view made anew, as when it comes back from the back stack, has six chips.
        FragmentManager fragments = main.getSupportFragmentManager();
        HomeFragment fragment = home(main);
        // Detaching and attaching with commitNow rebuild the fragment's view synchronously, so the
        // chip list can be read right after.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        // Six chips, at positions 0 to 5, as tapped above.
        assertEquals(6, ((RecyclerView) fragment.getView().findViewById(R.id.rViewType)).getAdapter().getItemCount());
    }

    /** The main screen is gone, as when Android ends it, while a refresh of the feed is out. */
    @Test
    public void feedAnswerAfterTheMainScreenIsGoneIsDropped() {
        Host.volunteer(Host.signIn("feed@example.org"), false);
        ActivityController<MainActivity> screen = launchHeld().setup();
        // Waits for the first feed to be drawn and the home fragment to exist, since home returns
        // null before the fragment is attached.
        Host.waitFor(() -> noProgress() && home(screen.get()) != null
                && ((RecyclerView) home(screen.get()).getView().findViewById(R.id.rView)).getChildCount() > 0);

        // The refresh's answer is still outstanding when the controller pauses, stops and destroys
        // the activity.
        pull(home(screen.get()).getView());
        screen.pause().stop().destroy();
        // The condition only turns true after one second of wall-clock time, which gives the late
        // answer time to arrive. The test passes if nothing throws in that time.
        long end = System.currentTimeMillis() + 1000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void responsibleOpensTheNewEventScreenFromHome() {
        MainActivity main = launch(true);
        View button = home(main).getView().findViewById(R.id.btnNewActivity);
        Host.waitFor(() -> button.getVisibility() == View.VISIBLE);

        tap(button);
        tap(sheetButton("Faaliyet oluştur"));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ManageEventActivity.class.getName(), next.getComponent().getClassName());
        // The organization handed to ManageEventActivity must be the one Host.volunteer returned
        // for this user.
        assertEquals(organization, ((Organization) next.getParcelableExtra(ManageEventActivity.OWNED_ORGANIZATION)).getID());
    }

    @Test
    public void volunteerAttendsAndLeavesFromHomeAndFromTheOrganizationsEventsTab() {
        // Five hours ahead, a join tap asks for confirmation instead of opening the QR reader.
        at(MEETING, LocalDateTime.now().plusHours(5));
        MainActivity main = launch(false);
        RecyclerView feed = home(main).getView().findViewById(R.id.rView);

        tap(row(feed, MEETING).findViewById(R.id.btnJoin));
        press(CONFIRM, "Katıl");
        // Waits for both the backend attendee list and the row label, because the label changes
        // only after the answer arrives.
        Host.waitFor(() -> attends(MEETING) && joinText(feed, MEETING).equals("Katıldın"));
        // Leaving needs no dialog; a second tap on the same button does it directly.
        tap(row(feed, MEETING).findViewById(R.id.btnJoin));
        Host.waitFor(() -> !attends(MEETING) && joinText(feed, MEETING).equals("Katıl"));

        EventDetailActivity detail = openDetail(main, feed, MEETING);
        tap(detail.findViewById(R.id.btnOrganizationDetail));
        // The organization screen that the detail started, taken from Host.next.
        OrganizationDetailActivity detailOfOrganization = Host.next(detail);
        RecyclerView tab = organizationEvents(detailOfOrganization);
        tap(row(tab, MEETING).findViewById(R.id.btnJoin));
        press(CONFIRM, "Katıl");
        Host.waitFor(() -> attends(MEETING) && joinText(tab, MEETING).equals("Katıldın"));
        tap(row(tab, MEETING).findViewById(R.id.btnJoin));
        Host.waitFor(() -> !attends(MEETING) && joinText(tab, MEETING).equals("Katıl"));
    }

    @Test
    public void attendRefusesOtherOrganizationsAndMissingTimeOrDate() {
        synchronized (Host.backend()) {
            // A blank start time and a blank start date each get their own refusal message in the
            // taps below.
            event(TRAINING).time = "";
            event(CLEANUP).date = "";
        }
        MainActivity main = launch(false);
        RecyclerView feed = home(main).getView().findViewById(R.id.rView);

        // OTHERS belongs to another organization, so the join tap is refused before any date or
        // time check.
        tap(row(feed, OTHERS).findViewById(R.id.btnJoin));
        press("Sadece gönüllü olduğunuz örgütün etkinliklerine katılabilirsiniz", "Tamam");
        tap(row(feed, TRAINING).findViewById(R.id.btnJoin));
        press("Hatalı başlangıç saati", "Tamam");
        tap(row(feed, CLEANUP).findViewById(R.id.btnJoin));
        press("Hatalı başlangıç tarihi", "Tamam");

        assertFalse(attends(OTHERS) || attends(TRAINING) || attends(CLEANUP));
        // None of the refused taps may start a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void timeToTheStartChoosesTheConfirmDialogOrTheQrReader() {
        // Grants CAMERA to the application before the tap that is expected to start
        // QrCodeReaderActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LocalDateTime now = LocalDateTime.now();
        at(TRAINING, now.minusDays(3));
        at(MEETING, now.plusHours(5));
        at(CLEANUP, now.plusHours(1));
        MainActivity main = launch(false);
        View home = home(main).getView();
        RecyclerView feed = home.findViewById(R.id.rView);

        // Three days past and five hours ahead both ask to confirm; Vazgeç closes the dialog
        // without joining.
        tap(row(feed, TRAINING).findViewById(R.id.btnJoin));
        press(CONFIRM, "Vazgeç");
        tap(row(feed, MEETING).findViewById(R.id.btnJoin));
        press(CONFIRM, "Vazgeç");
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(row(feed, CLEANUP).findViewById(R.id.btnJoin));
        // One hour ahead, the tap starts the QR reader with no dialog.
        assertEquals(QrCodeReaderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        at(CLEANUP, now.plusDays(2));
        pull(home);
        String day = now.plusDays(2).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        // The row is matched by the new dd.MM.yyyy date prefix, which shows that the pull has
        // replaced the old row.
        Host.waitFor(() -> ((TextView) row(feed, CLEANUP).findViewById(R.id.txtDate)).getText().toString().startsWith(day));
        tap(row(feed, CLEANUP).findViewById(R.id.btnJoin));
        press(CONFIRM, "Vazgeç");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(attends(TRAINING) || attends(MEETING) || attends(CLEANUP));

        // A same-day event begun three hours ago asks to confirm; one an hour ahead can be left.
        at(CLEANUP, now.minusHours(3));
        at(MEETING, now.plusHours(1));
        synchronized (Host.backend()) {
            // Marks the user as attending directly in the backend, so after the pull the row reads
            // Katıldın without a join tap.
            event(MEETING).attendees.add(userId);
        }
        pull(home);
        Host.waitFor(() -> joinText(feed, MEETING).equals("Katıldın"));
        tap(row(feed, CLEANUP).findViewById(R.id.btnJoin));
        press(CONFIRM, "Vazgeç");
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(row(feed, MEETING).findViewById(R.id.btnJoin));
        // Tapping an attended event an hour ahead leaves it with no dialog.
        Host.waitFor(() -> !attends(MEETING) && joinText(feed, MEETING).equals("Katıl"));
    }

    @Test
    public void eventDetailShowsTheEventJoinsLeavesAndHandsTheResultBack() {
        at(MEETING, LocalDateTime.now().plusHours(5));
        MainActivity main = launch(false);
        RecyclerView feed = home(main).getView().findViewById(R.id.rView);
        EventDetailActivity detail = openDetail(main, feed, MEETING);

        // These values come from the backend's record of MEETING and its organization.
        assertEquals(MEETING, text(detail, R.id.txtEventTitle));
        assertEquals("Deniz Kıyısı Gençlik Derneği", text(detail, R.id.txtOrganizationName));
        assertEquals("Dernek Merkezi", text(detail, R.id.txtPlace));
        assertEquals("TOPLANTI", text(detail, R.id.txtCategory));
        assertEquals("Bu ayın planları konuşulacak.", text(detail, R.id.txtActivityInformation).trim());

        tap(detail.findViewById(R.id.btnJoin));
        press(CONFIRM, "Vazgeç");
        // After Vazgeç, no request may be in progress and the user must still not attend.
        Host.waitFor(FeedJobsTest::noProgress);
        assertFalse(attends(MEETING));
        tap(detail.findViewById(R.id.btnJoin));
        press(CONFIRM, "Katıl");
        Host.waitFor(() -> attends(MEETING) && detail.findViewById(R.id.btnUnjoin).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.btnUnjoin));
        Host.waitFor(() -> !attends(MEETING) && detail.findViewById(R.id.btnJoin).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.btnJoin));
        press(CONFIRM, "Katıl");
        Host.waitFor(() -> attends(MEETING) && detail.findViewById(R.id.btnUnjoin).getVisibility() == View.VISIBLE);

        tap(detail.findViewById(R.id.btnShare));
        // Sharing goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        tap(detail.findViewById(R.id.btnComment));
        assertEquals(CommentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tap(detail.findViewById(R.id.btnOrganizationDetail));
        OrganizationDetailActivity organizationScreen = Host.next(detail);
        assertEquals(organization, organizationScreen.mOrganization.getID());

        tap(detail.findViewById(R.id.btnBack));
        assertTrue(detail.isFinishing());
        // openDetail stored the intent that started this detail in started, which lets the shadow
        // match this result to that request. The feed then shows the join made on the detail
        // screen.
        shadowOf(main).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Host.waitFor(() -> joinText(feed, MEETING).equals("Katıldın"));
    }

    @Test
    public void eventDetailConfirmsALaterDayOrAnHourOldEventAndLeavesOneAboutToStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LocalDateTime now = LocalDateTime.now();
        at(MEETING, now.plusDays(2));
        at(CLEANUP, now.minusHours(3));
        at(TRAINING, now.plusHours(1));
        MainActivity main = launch(false);
        View home = home(main).getView();
        RecyclerView feed = home.findViewById(R.id.rView);
        synchronized (Host.backend()) {
            event(TRAINING).attendees.add(userId);
        }
        pull(home);
        Host.waitFor(() -> joinText(feed, TRAINING).equals("Katıldın"));

        tap(openDetail(main, feed, MEETING).findViewById(R.id.btnJoin));
        press(CONFIRM, "Vazgeç");
        tap(openDetail(main, feed, CLEANUP).findViewById(R.id.btnJoin));
        press(CONFIRM, "Vazgeç");
        EventDetailActivity soon = openDetail(main, feed, TRAINING);
        tap(soon.findViewById(R.id.btnUnjoin));
        Host.waitFor(() -> !attends(TRAINING) && soon.findViewById(R.id.btnJoin).getVisibility() == View.VISIBLE);
    }

    @Test
    public void scanningTheEventsQrCodeAttendsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        at(CLEANUP, LocalDateTime.now().plusHours(1));
        MainActivity main = launch(false);
        RecyclerView feed = home(main).getView().findViewById(R.id.rView);

        tap(row(feed, CLEANUP).findViewById(R.id.btnJoin));
        QrCodeReaderActivity reader = Host.next(main);
        assertEquals("Etkinliğe katıl", text(reader, R.id.txtTitle));
        QRCodeReaderView camera = reader.findViewById(R.id.qrCodeReaderView);
        // Reads the private listener field of QRCodeReaderView and calls it with the given text
        // and no points, as if the camera had decoded that text.
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(camera)).onQRCodeRead("tog-event", new PointF[0]);

        // Waits for both the attendance in the backend and an alert dialog to be shown.
        Host.waitFor(() -> attends(CLEANUP) && latest(com.norvetro.alertdialog.AlertDialog.class) != null);
        press("Katılımınız alındı", "Tamam");
        // Pressing Tamam on the success message must close the reader.
        assertTrue(reader.isFinishing());
    }

    // ---- helpers ----

    private Intent started;

    /** Signs a volunteer of the first organization in and starts the app, which opens MainActivity. */
    private MainActivity launch(boolean responsible) {
        JsonObject user = Host.signIn("feed@example.org");
        // The "ID" member of the signed-in user's JSON is what the backend stores in attendee
        // lists, which attends relies on.
        userId = user.get("ID").getAsInt();
        organization = Host.volunteer(user, responsible);
        return (MainActivity) AppStartTest.launch();
    }

    /**
     * Starts the app as AppStartTest.launch does, up to the main screen, which it hands back held
     * and not yet set up, so a test can end it as Android does.
     */
    static ActivityController<MainActivity> launchHeld() {
        Activity splash = AppStartTest.splash();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // receives it.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The controller has not created the activity yet; the caller decides when to call setup
        // and when to end it.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    private static HomeFragment home(MainActivity main) {
        // Returns null while no fragment is attached to the home frame.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameHomepage);
    }

    private EventDetailActivity openDetail(MainActivity main, RecyclerView feed, String title) {
        tap(row(feed, title).findViewById(R.id.btnItem));
        // Takes and clears the intent the tap started, then starts that activity through Host.
        started = shadowOf(main).getNextStartedActivity();
        return (EventDetailActivity) Host.start(started);
    }

    /** The Events tab, once the screen has rebuilt its tabs around the organization it fetched. */
    private static RecyclerView organizationEvents(OrganizationDetailActivity screen) {
        // Compares by reference: true once mOrganization has been replaced by an object other than
        // the one read from the intent extra.
        Host.waitFor(() -> screen.mOrganization != screen.getIntent().getParcelableExtra(OrganizationDetailActivity.ORGANIZATION));
        // Returns the first added events fragment's list; a detached one has no view to search.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof OrganizationDetailEventsFragment && f.isAdded())
                return f.getView().findViewById(R.id.rView);
        throw new AssertionError("no Events tab");
    }

    /** The pull-to-refresh gesture ends in the layout's refresh listener. */
    private static void pull(View home) {
        try {
            // Calls the private refresh listener of SwipeRefreshLayout directly, which skips the
            // drag gesture and its animation.
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(home.findViewById(R.id.refreshLayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** A tap, then the frame after it (ButterKnife takes one tap per frame). */
    private static void tap(View view) {
        // performClick returns true only when a click listener is set, so tapping a view without
        // one fails here.
        assertTrue(view.performClick());
        // Runs the main looper's queued tasks, including ButterKnife's re-enabling of clicks,
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View chip(RecyclerView chips, int position) {
        chips.scrollToPosition(position);
        // Scrolling is asynchronous, so the holder is awaited until it is bound.
        Host.waitFor(() -> chips.findViewHolderForAdapterPosition(position) != null);
        return chips.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the event with this title, scrolled to as the user would. */
    private static View row(RecyclerView list, String title) {
        // One-element arrays let the lambda keep its result and its scroll position between polls.
        View[] found = {null};
        int[] next = {0};
        Host.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString()))
                    found[0] = list.getChildAt(i);
            // When the row is missing, the list scrolls to the next position in a cycle. For 3
            // items the positions go 0, 1, 2, 0 and so on. An empty adapter scrolls nowhere and
            // keeps waiting.
            if (found[0] == null && list.getAdapter().getItemCount() > 0)
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            return found[0] != null;
        });
        return found[0];
    }

    private static String joinText(RecyclerView list, String title) {
        // The label of the row's join control, which reads Katıl or Katıldın in the tests.
        return ((TextView) row(list, title).findViewById(R.id.txtJoin)).getText().toString();
    }

    /** Checks the shown dialog's message and taps its button with the given label. */
    private static void press(String message, String label) {
        // An alert dialog must have been shown; if none was, latest returns null and the next line
        // throws.
        Dialog dialog = latest(com.norvetro.alertdialog.AlertDialog.class);
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        ViewGroup buttons = dialog.findViewById(R.id.layoutButtons);
        // Taps every button with this label. If none matches, the dialog stays open and the last
        // assertion fails.
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(label))
                tap(buttons.getChildAt(i));
        assertFalse(dialog.isShowing());
    }

    private static View sheetButton(String label) {
        Dialog sheet = latest(BottomDialog.class);
        ViewGroup rows = sheet.findViewById(R.id.layoutButtons);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.textButton)).getText().toString().equals(label))
                return rows.getChildAt(i).findViewById(R.id.layoutButton);
        throw new AssertionError("no button " + label);
    }

    private static Dialog latest(Class<? extends Dialog> kind) {
        // Searches from the newest shown dialog to the oldest, so earlier dialogs of the same kind
        // are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (kind.isInstance(shown.get(i)))
                return shown.get(i);
        return null;
    }

    private static Model.Event event(String title) {
        synchronized (Host.backend()) {
            // Linear search returning the first event with the exact title.
            for (Model.Event e : Host.backend().events.values())
                if (e.title.equals(title))
                    return e;
        }
        throw new AssertionError("no event " + title);
    }

    private static void at(String title, LocalDateTime when) {
        synchronized (Host.backend()) {
            // Writes the date and time in the app's formats: zero-padded day, month and 24-hour
            // time, so 9:05 in the evening becomes 21:05.
            event(title).date = when.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            event(title).time = when.format(DateTimeFormatter.ofPattern("HH:mm"));
        }
    }

    private boolean attends(String title) {
        synchronized (Host.backend()) {
            // True only if the backend's attendee list for the event holds the userId recorded by
            // launch.
            return event(title).attendees.contains(userId);
        }
    }
}
