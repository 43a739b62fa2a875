/*
 * Shows the host organization's events for the day picked in a calendar. onCreateView binds the
 * views and then calls updateUI, which takes the organization from an OrganizationDetailActivity
 * host, attaches an empty list adapter and, if an organization was found, installs the date
 * listener. Each date change rebuilds the day's list by string-matching event dates, then shows
 * either the list or the warning text.
 */
package net.elrimex.tog.fragments.organizationDetailFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.elrimex.tog.OrganizationDetailActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.adapters.EventCalendarAdapter;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;

public class OrganizationDetailCalendarFragment extends Fragment {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.txtWarning)
    TextView txtWarning;

    private Organization mOrganization;
    private List<Event> mEvents = new ArrayList<>();
    private User mUser;

    private EventCalendarAdapter mEventCalendarAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events_calendar, container, false);
        ButterKnife.bind(this, view);
        updateUI();
        return view;
    }

    private void updateUI() {
        mUser = UserManager.getInstance().getUser();

        // The adapter is created only in this branch, and mOrganization can only become non-null
        // here, so whenever setCalendar runs the listener can rely on mEventCalendarAdapter
        // existing.
        if (getActivity() instanceof OrganizationDetailActivity) {
            mOrganization = ((OrganizationDetailActivity) getActivity()).mOrganization;
            setAdapter();
        }

        // Under any other host, or with no organization, no listener is set and picking a date
        // changes nothing.
        if (mOrganization != null) {
            setCalendar();
        }
    }

    private void setAdapter() {

        mEventCalendarAdapter = new EventCalendarAdapter(getActivity());
        rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rView.setAdapter(mEventCalendarAdapter);
    }

    private void setCalendar() {
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {

                // Events store their date as dd.MM.yyyy
                String date =
                        String.format("%02d", dayOfMonth) + '.' +
                                String.format("%02d", month + 1) + '.' +
                                String.format("%02d", year);

                // A fresh list on each selection keeps the previous day's events from piling up in
                // the adapter.
                mEvents = new ArrayList<>();
                for (Event event : mOrganization.getEvents()) {
                    // The match is exact string equality. For example, day 5 and zero-based month
                    // 2 build "05.03." plus the year, so an event stored as "5.3." plus the year
                    // would never match.
                    if (event.getDate().equals(date)) {
                        mEvents.add(event);
                    }
                }
                // An empty result only hides the list; the adapter keeps the previous day's items
                // until a day with events is chosen.
                if (mEvents.size() > 0) {
                    mEventCalendarAdapter.setList(mEvents);
                    rView.setVisibility(View.VISIBLE);
                    txtWarning.setVisibility(View.GONE);
                } else {
                    rView.setVisibility(View.GONE);
                    txtWarning.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
