/*
 * Each day picked in the CalendarView is formatted and handed to events. That method asks the
 * server for that date's events and passes either a parsed list or null to showEvents, which then
 * fills the EventCalendarAdapter or swaps the list out for the warning. The views and the adapter
 * are fields set in onCreateView and read later by the network callback. Nothing is requested
 * until the first day change.
 */
package net.elrimex.tog.fragments.mainFragment;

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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.adapters.EventCalendarAdapter;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Events tab: all events of the day picked in the calendar, asked of the server; the list is
 * hidden and a warning shown when that day has none.
 */
public class CalendarFragment extends Fragment {

    /**
     * Set in onCreateView; showEvents treats null here as meaning no view exists yet.
     */
    private RecyclerView rView;
    private TextView txtWarning;

    private EventCalendarAdapter mEventCalendarAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events_calendar, container, false);
        CalendarView calendarView = view.findViewById(R.id.calendarView);
        rView = view.findViewById(R.id.rView);
        txtWarning = view.findViewById(R.id.txtWarning);

        // One adapter exists per created view, and showEvents refills it rather than replacing it.
        mEventCalendarAdapter = new EventCalendarAdapter(getActivity());
        rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rView.setAdapter(mEventCalendarAdapter);

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            // CalendarView months count from 0, so 3 February 2000 arrives as (2000, 1, 3) and
            // becomes 03.02.2000.
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // Events store their date as dd.MM.yyyy
                events(String.format("%02d.%02d.%04d", dayOfMonth, month + 1, year));
            }
        });
        return view;
    }

    private void events(String date) {
        // A signed-in user is assumed, because its ID and token go with every request.
        User user = UserManager.getInstance().getUser();
        ServiceConnector.getInstance().service().events(user.getID(), user.getToken(), 0, date).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                List<Event> events = null;
                // A null body, a result other than BaseActivity.positive, or JSON null data each
                // leave events null, which shows the warning.
                if (response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive) {
                    JsonElement data = response.body().get("data");
                    if (!data.isJsonNull())
                        events = Event.listJSON(data.getAsJsonArray());
                }
                showEvents(events);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A network failure looks the same as a day with no events.
                showEvents(null);
            }
        });
    }

    private void showEvents(List<Event> events) {
        if (rView == null)
            return;
        // A null list and an empty list both hide the list. The adapter's old contents stay in it
        // but are not shown.
        if (events != null && events.size() > 0) {
            mEventCalendarAdapter.setList(events);
            rView.setVisibility(View.VISIBLE);
            txtWarning.setVisibility(View.GONE);
        } else {
            rView.setVisibility(View.GONE);
            txtWarning.setVisibility(View.VISIBLE);
        }
    }
}
