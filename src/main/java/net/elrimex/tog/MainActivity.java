/*
 * Runs the main screen: four frames hold one fragment each, and a bottom navigation bar chooses
 * which single frame is visible. onCreate reads the current user from UserManager, and only when
 * one exists does it attach the fragments, show the home tab, build the navigation bar and hook up
 * search. Text typed in the search field is passed to the organizations fragment, but only while
 * that frame is showing. Event details are opened for a result with request code 22; a valid
 * returned event id and attend value are stored in public fields and a list reload is announced
 * through EventNotifier.
 */
package net.elrimex.tog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.elrimex.tog.fragments.mainFragment.CalendarFragment;
import net.elrimex.tog.fragments.mainFragment.HomeFragment;
import net.elrimex.tog.fragments.mainFragment.MoreFragment;
import net.elrimex.tog.fragments.mainFragment.OrganizationsFragment;
import net.elrimex.tog.listener.EventNotifier;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;

public class MainActivity extends BaseActivity {

    /**
     * These fields are filled by MainActivity_ViewBinding and used right after super.onCreate, so
     * they must be bound by then.
     */
    @BindView(R.id.imgTitle)
    ImageView imgTitle;
    @BindView(R.id.imgMap)
    ImageView imgMap;
    @BindView(R.id.frameHomepage)
    FrameLayout frameHomepage;
    @BindView(R.id.frameEvents)
    FrameLayout frameEvents;
    @BindView(R.id.frameOrganizations)
    FrameLayout frameOrganizations;
    @BindView(R.id.frameMore)
    FrameLayout frameMore;
    @BindView(R.id.layoutSearch)
    LinearLayout layoutSearch;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.txtSearch)
    MaterialEditText txtSearch;

    /**
     * Created once in setFragments and kept so the search watcher can call
     * mOrganizationsFragment.search directly.
     */
    private HomeFragment mHomeFragment;
    private CalendarFragment mActivitiesCalendarFragment;
    private OrganizationsFragment mOrganizationsFragment;
    private MoreFragment mMoreFragment;
    /**
     * When this is null the screen stays without fragments, navigation items or a search listener.
     */
    private User mUser;
    /**
     * Last valid event id and attend value returned from the event detail screen; both are written
     * before notifyListReload fires, so code reacting to that reload sees the new values.
     */
    public int mEventId;
    public int mEventIsAttend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUser = UserManager.getInstance().getUser();

        // Runs once per creation; there is no later call, so a user that appears afterwards does
        // not set up the screen.
        updateUI();

    }

    private void updateUI() {
        // Order matters: the fragments exist before the home tab is shown, and
        // mOrganizationsFragment is set before the search watcher that calls it is installed.
        if (mUser != null) {
            setFragments();
            onHomeSelected();
            setBottomNavigation();
            setSearch();
        }

    }

    private void setSearch() {

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {

                // Every change, deletions included, sends the whole current text, so clearing the
                // field sends an empty string.
                String s = txtSearch.getText().toString();

                // Typing while another tab is showing is ignored; the search bar is only made
                // visible on the organizations tab anyway.
                if (frameOrganizations.getVisibility() == View.VISIBLE)
                    mOrganizationsFragment.search(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void setFragments() {

        mHomeFragment = new HomeFragment();
        // Each replace targets its own container, so all four fragments stay attached at once and
        // switching tabs only toggles frame visibility, keeping each fragment's state.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameHomepage, mHomeFragment)
                .addToBackStack("AddHomeFragment").commit();

        mActivitiesCalendarFragment = new CalendarFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameEvents, mActivitiesCalendarFragment)
                .addToBackStack("AddActivitiesFragment").commit();

        mOrganizationsFragment = new OrganizationsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameOrganizations, mOrganizationsFragment)
                .addToBackStack("AddOrganizationsFragment").commit();

        mMoreFragment = new MoreFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameMore, mMoreFragment)
                .addToBackStack("AddMoreFragment").commit();

    }


    private void setBottomNavigation() {

        // Adding order fixes the positions 0 to 3 that the tab listener's switch expects.
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.home, R.mipmap.icon_home, R.color.navigation_bottom);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.events, R.mipmap.icon_activity, R.color.navigation_bottom);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.organizations, R.mipmap.icon_organization, R.color.navigation_bottom);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.more, R.mipmap.icon_more, R.color.navigation_bottom);

        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        bottomNavigation.addItem(item4);

        bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.white));
        bottomNavigation.setAccentColor(getResources().getColor(R.color.navigation_purple));
        bottomNavigation.setInactiveColor(getResources().getColor(R.color.navigation_bottom));
        // Forces the active and inactive colors onto the item icons as well.
        bottomNavigation.setForceTint(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                // For example, tapping the third item gives position 2, which sets the
                // organizations title, shows the organizations frame and the search bar; any other
                // position changes nothing yet is still accepted.
                switch (position) {
                    case 0: {
                        setTitle(R.string.home);
                        onHomeSelected();
                    }
                    break;
                    case 1: {
                        setTitle(R.string.events);
                        onEventsSelected();
                    }
                    break;
                    case 2: {
                        setTitle(R.string.organizations);
                        onOrganizationsSelected();
                    }
                    break;
                    case 3: {
                        setTitle(R.string.more);
                        onMoreSelected();
                    }
                    break;
                }

                return true;
            }
        });

    }

    /**
     * Each of the four tab methods sets all five containers, so exactly one frame is visible
     * whatever was shown before; this is the only tab that shows imgMap.
     */
    private void onHomeSelected() {

        frameHomepage.setVisibility(View.VISIBLE);
        frameEvents.setVisibility(View.GONE);
        frameOrganizations.setVisibility(View.GONE);
        frameMore.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.GONE);

        imgTitle.setVisibility(View.VISIBLE);
        imgMap.setVisibility(View.VISIBLE);
    }

    private void onEventsSelected() {

        frameHomepage.setVisibility(View.GONE);
        frameEvents.setVisibility(View.VISIBLE);
        frameOrganizations.setVisibility(View.GONE);
        frameMore.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.GONE);

        imgTitle.setVisibility(View.VISIBLE);
        imgMap.setVisibility(View.GONE);
    }

    private void onOrganizationsSelected() {

        frameHomepage.setVisibility(View.GONE);
        frameEvents.setVisibility(View.GONE);
        frameOrganizations.setVisibility(View.VISIBLE);
        frameMore.setVisibility(View.GONE);
        // The search bar appears only here, matching the visibility check in the search watcher.
        layoutSearch.setVisibility(View.VISIBLE);

        imgTitle.setVisibility(View.VISIBLE);
        imgMap.setVisibility(View.GONE);
    }

    private void onMoreSelected() {

        frameHomepage.setVisibility(View.GONE);
        frameEvents.setVisibility(View.GONE);
        frameOrganizations.setVisibility(View.GONE);
        frameMore.setVisibility(View.VISIBLE);
        layoutSearch.setVisibility(View.GONE);

        imgTitle.setVisibility(View.VISIBLE);
        imgMap.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {

        // Back sends the whole task to the background instead of finishing, so the fragment back
        // stack entries are never popped by the back key.
        moveTaskToBack(true);

    }

    public void startEventDetailActivity(Event event) {

        Intent i = new Intent(MainActivity.this, EventDetailActivity.class);
        i.putExtra(EventDetailActivity.EVENT, event);
        i.putExtra(EventDetailActivity.WHICH, "home");
        // Request code 22 must match the check in onActivityResult, or the returned event is
        // ignored.
        startActivityForResult(i, 22);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, a cancelled result or missing data are dropped without any message.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK && data != null) {

            // The -1 default marks a missing extra; for example, EVENT_ID 5 without
            // EVENT_IS_ATTEND leaves both fields unchanged, shows the toast and sends no reload.
            int eventId = data.getIntExtra("EVENT_ID", -1);
            int isAttend = data.getIntExtra("EVENT_IS_ATTEND", -1);

            if (eventId != -1 && isAttend != -1) {

                mEventId = eventId;
                mEventIsAttend = isAttend;

                EventNotifier.instance().notifyListReload();
            } else {

                toast("Hata");
            }


        }
    }
}
