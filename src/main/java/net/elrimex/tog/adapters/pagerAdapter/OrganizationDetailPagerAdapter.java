/*
 * Positions map to the three tab fragments and their titles through two switches that must keep
 * the same order: 0 is events, 1 is projects, and any other position is calendar. getCount caps
 * the pages at three, so the default branches only ever see position 2.
 */
package net.elrimex.tog.adapters.pagerAdapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import net.elrimex.tog.R;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailCalendarFragment;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailEventsFragment;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailProjectsFragment;

/**
 * The organization detail's three tabs: events, projects and calendar. The pages are made anew
 * for each adapter, so a rebuilt adapter shows the activity's current organization.
 */
public class OrganizationDetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held only to look up the tab titles.
     */
    private final Resources mResources;

    public OrganizationDetailPagerAdapter(Resources resources, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mResources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Each call builds a new fragment with no arguments set.
                return new OrganizationDetailEventsFragment();
            case 1:
                return new OrganizationDetailProjectsFragment();
            default:
                return new OrganizationDetailCalendarFragment();
        }
    }

    @Override
    public int getCount() {
        // Raising this without adding a case to each switch would produce extra calendar tabs.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mResources.getString(R.string.events);
            case 1:
                return mResources.getString(R.string.projects);
            default:
                return mResources.getString(R.string.calendar);
        }
    }
}
