/*
 * Robolectric tests that drive the events calendar, the organizations list, an organization's
 * detail screen and its volunteers list through taps, against a backend reached through Host. Each
 * test signs a user in, makes them a volunteer with Host.volunteer, launches the app and taps a
 * bottom-navigation tab. It then polls with Host.waitFor until the screen matches expectations
 * built from the backend's Model maps, which are read under the Host.backend() monitor. Helpers
 * find views by predicate or by exact text, collect shown TextView texts, press dialog buttons by
 * label, and tap a calendar day with touch events on the platform month view, which they locate
 * through reflection.
 */
package net.elrimex.tog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Model;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailCalendarFragment;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailEventsFragment;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailProjectsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13 to 16: the events calendar, the organizations list, an organization's detail and its
 * volunteers, run from the launcher as a signed-in volunteer on a phone-sized screen.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrganizationJobsTest {

    /**
     * Event dates in the backend are strings in this form, e.g. 05.03.2024; the events test
     * compares today.format(DAY) with them and openOwnOrganization parses them back.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    @Before
    public void setUp() {
        Host.start();
        // The device's clock shows the real date, as the backend's does (the calendars open on it).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /**
     * Picks today, where the backend holds more than one event, then the first event-free day of
     * this month, and checks that the list and the warning swap visibility.
     */
    @Test
    public void eventsTabListsThePickedDaysEventsOrWarnsOnAnEmptyDay() {
        Host.volunteer(Host.signIn("calendar@example.org"), false);
        // Position 1 of the bottom navigation is the events tab.
        MainActivity main = main(1);
        View tab = main.findViewById(R.id.frameEvents);
        RecyclerView list = tab.findViewById(R.id.rView);
        TextView warning = tab.findViewById(R.id.txtWarning);

        // One pass over the backend's events gathers today's titles as the expected rows and every
        // date that has an event, so the empty day can be chosen below.
        LocalDate today = LocalDate.now();
        List<String> expected = new ArrayList<>();
        Set<String> busy = new HashSet<>();
        synchronized (Host.backend()) {
            for (Model.Event e : Host.backend().events.values()) {
                busy.add(e.date);
                if (e.date.equals(today.format(DAY)))
                    expected.add(e.title);
            }
        }
        // A single row or none would not show that every one of the day's events is listed, so at
        // least two are required.
        assertTrue(expected.size() > 1);
        pickDay(tab, today);
        // Waits for the visible list to hold exactly one row per expected event before reading
        // titles.
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == expected.size());
        List<String> shown = texts(list, R.id.txtTitle);
        // Both lists are sorted, so only the set of titles is compared and not the order of the
        // rows.
        shown.sort(null);
        expected.sort(null);
        assertEquals(expected, shown);
        assertEquals(View.GONE, warning.getVisibility());

        // Starts at the 1st and steps forward past each busy day; e.g. with events on the 1st and
        // 2nd, the 3rd is picked.
        LocalDate empty = today.withDayOfMonth(1);
        while (busy.contains(empty.format(DAY)))
            empty = empty.plusDays(1);
        pickDay(tab, empty);
        Host.waitFor(() -> warning.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Follows an organization found by search, unfollows and follows it again while the search is
     * kept, clears the search, and checks that the followed state moves with the organization's
     * row rather than staying on a row position.
     */
    @Test
    public void searchFollowsTheFoundOrganizationThenUnfollowsEditsAndOpens() {
        JsonObject user = Host.signIn("follower@example.org");
        int id = user.get("ID").getAsInt();
        // With true, Host.volunteer returns the id of the organization the user becomes
        // responsible for, used later as the user's own row.
        int first = Host.volunteer(user, true);
        MainActivity main = main(2);
        RecyclerView list = main.findViewById(R.id.frameOrganizations).findViewById(R.id.rView);
        Host.waitFor(() -> list.getChildCount() == 3);
        Model.Organization found;
        synchronized (Host.backend()) {
            // The third organization in the backend map's iteration order; the search text below
            // is expected to match only it.
            found = new ArrayList<>(Host.backend().organizations.values()).get(2);
        }

        // The found organization is the first row shown but the third in the full list.
        ((EditText) main.findViewById(R.id.txtSearch)).setText("patiler");
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals(found.name, text(list.getChildAt(0), R.id.txtOrganizationName));
        list.getChildAt(0).findViewById(R.id.btnFollow).performClick();
        Host.waitFor(() -> following(found, id));
        synchronized (Host.backend()) {
            // Only the found organization gains the user's id among its followers; the other two
            // stay unchanged.
            for (Model.Organization o : Host.backend().organizations.values())
                assertEquals(o == found, o.followers.contains(id));
        }

        // The list keeps the search, its row showing the organization followed, then unfollowed.
        Host.waitFor(() -> list.getChildAt(0).findViewById(R.id.btnUnfollow).isShown());
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.btnUnfollow).performClick();
        Host.waitFor(() -> !following(found, id) && list.getChildAt(0).findViewById(R.id.btnFollow).isShown());
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.btnFollow).performClick();
        Host.waitFor(() -> following(found, id));

        // The followed state shows on the found organization's row, not on the full list's first.
        ((EditText) main.findViewById(R.id.txtSearch)).setText("");
        // With the search cleared, all three rows return and the found organization must show the
        // unfollow button on its own row.
        Host.waitFor(() -> list.getChildCount() == 3 && row(list, found.name).findViewById(R.id.btnUnfollow).isShown());
        row(list, found.name).findViewById(R.id.btnUnfollow).performClick();
        Host.waitFor(() -> !following(found, id));

        // Responsible users see no follow button on their own organization's row; its edit button
        // opens the edit screen with that organization's name filled in.
        View own = row(list, Host.backend().organizations.get(first).name);
        assertFalse(own.findViewById(R.id.btnFollow).isShown());
        own.findViewById(R.id.btnEditOrganization).performClick();
        Activity edit = Host.next(main);
        assertEquals(EditOrganizationActivity.class, edit.getClass());
        assertEquals(Host.backend().organizations.get(first).name, text(edit.getWindow().getDecorView(), R.id.txtOrganizationName));

        // Tapping the found row opens the detail screen for that organization.
        row(list, found.name).performClick();
        Activity detail = Host.next(main);
        assertEquals(OrganizationDetailActivity.class, detail.getClass());
        assertEquals(found.name, text(detail.getWindow().getDecorView(), R.id.txtOrganizationName));
    }

    /**
     * The detail screen must show what the server holds at the time it opens, not the copy passed
     * from the list; openOwnOrganization changes the About text and the earliest event's title
     * after the row was tapped.
     */
    @Test
    public void detailShowsTheServersOrganizationInItsTabsAndMailsAResponsible() {
        JsonObject user = Host.signIn("responsible@example.org");
        OrganizationDetailActivity detail = openOwnOrganization(user);
        View screen = detail.getWindow().getDecorView();
        // The backend's record for the opened organization, looked up by the id the detail screen
        // carries.
        Model.Organization organization = Host.backend().organizations.get(detail.mOrganization.getID());

        Host.waitFor(() -> "Güncel tanıtım".equals(text(screen, R.id.txtOrganizationAbout)));
        assertEquals(organization.name, text(screen, R.id.txtTitle));
        Host.waitFor(() -> texts(page(detail, OrganizationDetailEventsFragment.class), R.id.txtTitle).contains("Yeni başlık"));
        Host.waitFor(() -> texts(page(detail, OrganizationDetailProjectsFragment.class), R.id.txtTitle).contains("Temiz Sahiller"));
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(2).select();
        Host.waitFor(() -> page(detail, OrganizationDetailCalendarFragment.class) != null);
        pickDay(page(detail, OrganizationDetailCalendarFragment.class), LocalDate.now());
        // Today's calendar must list exactly this one title for the organization.
        Host.waitFor(() -> texts(page(detail, OrganizationDetailCalendarFragment.class), R.id.txtTitle).equals(List.of("Aylık Gönüllü Toplantısı")));

        // Contact opens a dialog listing the responsible; choosing her and then mail starts a
        // chooser whose wrapped intent is addressed to the responsible's sign-in email.
        detail.findViewById(R.id.btnContact).performClick();
        press(ShadowDialog.getLatestDialog(), "Ayşe Yılmaz ile iletişime geçin");
        press(ShadowDialog.getLatestDialog(), "Sorumluya e-mail gönder");
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("responsible@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * A second registered volunteer joins the lead's organization; the volunteers list shows both
     * names, and tapping a phone number offers a call and a mail.
     */
    @Test
    public void volunteersListCallsAndMailsAVolunteer() {
        JsonObject user = Host.signIn("lead@example.org");
        // Registers the second user through the backend's API; its "data" object carries the ID
        // and Tel used below.
        JsonObject other = Host.call("register", "Email", "helper@example.org", "Name", "Can Demir", "Password", "secret1",
                "FacebookId", "", "Birthday", "03.04.2001", "Phone", "5559876543").getAsJsonObject("data");
        Host.volunteer(other, false);
        OrganizationDetailActivity detail = openOwnOrganization(user);
        assertTrue(detail.findViewById(R.id.btnVolunteers).isShown());
        detail.findViewById(R.id.btnVolunteers).performClick();
        Activity volunteers = Host.next(detail);
        assertEquals(VolunteersActivity.class, volunteers.getClass());
        RecyclerView list = volunteers.findViewById(R.id.rView);
        Host.waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("Ayşe Yılmaz", "Can Demir"), texts(list, R.id.txtName));

        // Without CALL_PHONE granted, choosing the call asks for that permission and starts no
        // ACTION_CALL intent.
        row(list, "Can Demir").findViewById(R.id.txtPhoneNumber).performClick();
        press(ShadowDialog.getLatestDialog(), "Gönüllüyü ara");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(volunteers).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(volunteers).getNextStartedActivity().getAction());

        // Once the permission is granted, the same choice dials the registered number as a tel:
        // URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, "Can Demir").findViewById(R.id.txtPhoneNumber).performClick();
        press(ShadowDialog.getLatestDialog(), "Gönüllüyü ara");
        Intent call = shadowOf(volunteers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + other.get("Tel").getAsString(), call.getDataString());

        row(list, "Can Demir").findViewById(R.id.txtPhoneNumber).performClick();
        press(ShadowDialog.getLatestDialog(), "Gönüllüye e-mail gönder");
        Intent chooser = shadowOf(volunteers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("helper@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * Answers that come after their screen is gone, as when Android ends it: attending from the
     * organization's Events tab, and an organization opened from the list.
     */
    @Test
    public void answersAfterTheirScreenIsGoneChangeAndOpenNothing() {
        JsonObject user = Host.signIn("gone@example.org");
        int id = Host.volunteer(user, false);
        // A held controller, instead of a launched activity, lets the test pause, stop and destroy
        // the main screen itself.
        ActivityController<MainActivity> main = FeedJobsTest.launchHeld().setup();
        ((AHBottomNavigation) main.get().findViewById(R.id.bottom_navigation)).getViewAtPosition(2).performClick();
        RecyclerView list = main.get().findViewById(R.id.frameOrganizations).findViewById(R.id.rView);
        Host.waitFor(() -> list.getChildCount() == 3);
        row(list, Host.backend().organizations.get(id).name).performClick();
        // A one-element array, so the lambda can keep the intent it polled from the shadow's
        // queue.
        Intent[] opened = {null};
        Host.waitFor(() -> (opened[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        // The detail screen is built from that intent here instead of by the app, so the test owns
        // its lifecycle and can destroy it while a request is still out.
        ActivityController<OrganizationDetailActivity> detail = Robolectric.buildActivity(OrganizationDetailActivity.class, opened[0]).setup();
        // Waits until the spinner dialog has closed, the screen's organization is no longer the
        // object taken from the intent extra, and the Events page lists the training event.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
                && detail.get().mOrganization != opened[0].getParcelableExtra(OrganizationDetailActivity.ORGANIZATION)
                && texts(page(detail.get(), OrganizationDetailEventsFragment.class), R.id.txtTitle).contains("Atık Ayrıştırma Eğitimi"));

        row(page(detail.get(), OrganizationDetailEventsFragment.class).findViewById(R.id.rView), "Atık Ayrıştırma Eğitimi")
                .findViewById(R.id.btnJoin).performClick();
        // The join dialog's confirm is a TextView with this exact label, so it is found by text
        // instead of through press.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                && "Katıl".equals(((TextView) v).getText().toString())).performClick();
        // The screen is destroyed right after the join is sent; settle then gives the answer time
        // to arrive at a screen that is gone.
        detail.pause().stop().destroy();
        settle();
        // The join still reaches the backend: only that event has the user among its attendees.
        synchronized (Host.backend()) {
            for (Model.Event e : Host.backend().events.values())
                assertEquals(e.title.equals("Atık Ayrıştırma Eğitimi"), e.attendees.contains(user.get("ID").getAsInt()));
        }

        // A row tapped just before the main screen is destroyed must not start the detail screen
        // once the load finishes.
        row(list, Host.backend().organizations.get(id).name).performClick();
        main.pause().stop().destroy();
        settle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    /** A search when the organizations could not be loaded, as when the server fails, finds none. */
    @Test
    public void searchWithoutTheLoadedListFindsNone() {
        Host.volunteer(Host.signIn("offline@example.org"), false);
        ActivityController<MainActivity> main = FeedJobsTest.launchHeld();
        // The failure is set before setup, so the organizations tab's first load fails and the
        // list stays empty.
        Host.serverFails(500);
        main.setup();
        ((AHBottomNavigation) main.get().findViewById(R.id.bottom_navigation)).getViewAtPosition(2).performClick();
        settle();
        ((EditText) main.get().findViewById(R.id.txtSearch)).setText("patiler");
        assertEquals(0, ((RecyclerView) main.get().findViewById(R.id.frameOrganizations).findViewById(R.id.rView)).getChildCount());
    }

    /** Lets a second pass on the main thread, time for the backend's answers to come. */
    private static void settle() {
        // Waits on the wall clock, not the device clock; e.g. started at t, it returns on the
        // first poll after t + 1000 ms.
        long end = System.currentTimeMillis() + 1000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * The user, responsible for the first organization, opens it from the organizations tab;
     * meanwhile its About text and the title of its earliest event (the first row) change on the
     * server.
     */
    private OrganizationDetailActivity openOwnOrganization(JsonObject user) {
        // Makes the user responsible for an organization and opens it from the list, changing
        // server data between the tap and the detail screen's creation.
        int id = Host.volunteer(user, true);
        MainActivity main = main(2);
        RecyclerView list = main.findViewById(R.id.frameOrganizations).findViewById(R.id.rView);
        Host.waitFor(() -> list.getChildCount() == 3);
        String name = Host.backend().organizations.get(id).name;
        row(list, name).performClick();
        // The detail screen's intent is only peeked, so Host.next below still receives it and
        // creates the activity after the edits.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        synchronized (Host.backend()) {
            Host.backend().organizations.get(id).about = "Güncel tanıtım";
            Model.Event first = null;
            // Picks the event of this organization with the earliest parsed date; on equal dates
            // the first seen is kept, since isBefore is strict.
            for (Model.Event e : Host.backend().events.values())
                if (e.organizationId == id && (first == null || LocalDate.parse(e.date, DAY).isBefore(LocalDate.parse(first.date, DAY))))
                    first = e;
            first.title = "Yeni başlık";
        }
        OrganizationDetailActivity detail = Host.next(main);
        // The spinner shown while the organization's people load goes away when they are in.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    /** Launches the app to the main screen and taps the tab at the position. */
    private static MainActivity main(int tab) {
        // Position is the bottom-navigation index: 1 is events and 2 is organizations, as the
        // tests use them.
        MainActivity main = (MainActivity) AppStartTest.launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(tab).performClick();
        Host.waitFor(() -> true);
        return main;
    }

    private static boolean following(Model.Organization organization, int user) {
        synchronized (Host.backend()) {
            // Reads the followers set under the backend's monitor, as the other backend reads here
            // do.
            return organization.followers.contains(user);
        }
    }

    /** Taps the day in the calendar under the view, as a finger on the day's cell. */
    private static void pickDay(View root, LocalDate day) {
        // Each platform month view holds its year and a zero-based month in private fields; e.g. a
        // day in March needs mMonth == 2, hence getMonthValue() - 1.
        View month = find(root, v -> v.getClass().getName().equals("android.widget.SimpleMonthView")
                && field(v, "mYear") == day.getYear() && field(v, "mMonth") == day.getMonthValue() - 1);
        Rect cell = new Rect();
        try {
            // getBoundsForDay fills the cell rectangle with the day's bounds inside the month
            // view; reflection errors become test failures.
            month.getClass().getMethod("getBoundsForDay", int.class, Rect.class).invoke(month, day.getDayOfMonth(), cell);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the cell's centre, both stamped with the same uptime, are
        // dispatched straight to the month view; each event is recycled after use.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, cell.exactCenterX(), cell.exactCenterY(), 0);
            month.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Reads a private int field of the view's own class; a missing field fails the test.
     */
    private static int field(View view, String name) {
        try {
            Field f = view.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getInt(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first, parents before children, returning the first view that passes the test, or null
     * when none does.
     */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The view of the tab page of the class that is on screen now. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> tab) {
        // Returns the first added fragment of the class that has a view, else null; texts accepts
        // null, so waits can poll before the page exists.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (tab.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null)
                return fragment.getView();
        return null;
    }

    /**
     * Searches only the rows currently attached to the RecyclerView, matching any TextView with
     * exactly this text; no match fails the test.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null)
                return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        // A null root gives an empty list instead of an exception.
        if (root != null)
            collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // Only shown TextViews with the id count; a match is not searched further, and other views
        // are descended into when they are groups.
        if (view.getId() == id && view instanceof TextView && view.isShown())
            texts.add(((TextView) view).getText().toString());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, texts);
    }

    /**
     * Dialog buttons are layouts with the id layoutButton whose textButton child holds the label;
     * the first one whose label matches is clicked.
     */
    private static void press(Dialog dialog, String label) {
        View button = find(dialog.getWindow().getDecorView(), v -> v.getId() == R.id.layoutButton
                && label.equals(text(v, R.id.textButton)));
        button.performClick();
        Host.waitFor(() -> true);
    }
}
