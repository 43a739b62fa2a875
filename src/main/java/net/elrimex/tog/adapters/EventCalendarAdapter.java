/*
 * Shows calendar events in a RecyclerView, one row per Event. setList swaps the backing list and
 * redraws every row. For each row, onBindViewHolder fills in the date and time, the title, a
 * coloured type badge and an attendance icon, and makes a click open EventDetailActivity with the
 * event attached. Until setList is called the list is null and the adapter reports zero rows.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.elrimex.tog.EventDetailActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.model.Event;

public class EventCalendarAdapter extends RecyclerView.Adapter<EventCalendarAdapter.ViewHolder>
{
    /**
     * Used to inflate rows and also to start the detail activity from a row click.
     */
    private Context mContext;
    private List<Event> mEvents;


    public EventCalendarAdapter(Context context)
    {
        this.mContext = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy. Later changes made to that list
     * appear only after another notify call.
     */
    public void setList(List<Event> events)
    {
        this.mEvents = events;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_calendar_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Skips binding when no list has been set or it is empty. getItemCount already reports 0
        // in both cases.
        if (mEvents != null && mEvents.size() > 0)
        {
            final Event event = mEvents.get(position);

            if (event != null)
            {
                // Joins whichever parts are non-empty. A date D with a time T shows "D, T"; an
                // empty date shows only the time, and an empty time shows only the date.
                if (event.getDate().equals(""))
                    holder.txtDateAndTime.setText(event.getTime());
                else if (event.getTime().equals(""))
                    holder.txtDateAndTime.setText(event.getDate());
                else
                    holder.txtDateAndTime.setText(event.getDate() + ", " + event.getTime());

                holder.txtTitle.setText(event.getTitle());

                // Type codes 1 to 5 each pick a label and a background drawable. Codes 1, 4 and 5
                // share the purple background, 2 uses yellow and 3 uses red. Any other code leaves
                // the label empty.
                String eventType = "";
                int color = 0;
                if (event.getType() == 1)
                {
                    eventType = "Eğitim";
                    color = R.drawable.bg_rectangle_purple_solid_right_radius;
                }
                else if (event.getType() == 2)
                {
                    eventType = "Toplantı";
                    color = R.drawable.bg_rectangle_yellow_solid_right_radius;

                }
                else if (event.getType() == 3)
                {
                    eventType = "Etkinlik";
                    color = R.drawable.bg_rectangle_red_solid_right_radius;

                }
                else if(event.getType() == 4)
                {
                    eventType = "Duyuru";
                    color = R.drawable.bg_rectangle_purple_solid_right_radius;
                }
                else if(event.getType() == 5)
                {
                    eventType = "Haber";
                    color = R.drawable.bg_rectangle_purple_solid_right_radius;
                }

                // An empty label hides the whole badge, so the placeholder colour 0 is never
                // passed to setBackgroundResource.
                if (eventType.equals(""))
                    holder.layoutType.setVisibility(View.GONE);
                else
                {
                    holder.layoutType.setVisibility(View.VISIBLE);
                    holder.txtType.setText(eventType);
                    holder.layoutType.setBackgroundResource(color);
                }

                // Only 0 counts as not attending; any other value shows the joined icon. Both
                // branches set the image, so a recycled row never keeps the previous event's icon.
                if (event.getIsAttend() == 0) holder.imgJoin.setImageResource(R.mipmap.icon_not_join);
                else holder.imgJoin.setImageResource(R.mipmap.icon_join);

                // Each bind installs a new listener that replaces the one from the row's earlier
                // event. A click therefore opens the event captured in this call.
                holder.btnItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra(EventDetailActivity.EVENT,event);
                        // The Event object travels as an intent extra, and the "home" tag tells
                        // the detail screen where it was opened from.
                        intent.putExtra(EventDetailActivity.WHICH,"home");
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount()
    {
        if (mEvents != null)
            return mEvents.size();
        else
            return 0;
    }

    /**
     * Holds the views of one row. The fields are not private, so ButterKnife.bind and the binding
     * class can assign them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.btnItem) LinearLayout btnItem;
        @BindView(R.id.txtTitle) TextView txtTitle;
        @BindView(R.id.txtDateAndTime) TextView txtDateAndTime;
        @BindView(R.id.txtType) TextView txtType;
        @BindView(R.id.layoutType) RelativeLayout layoutType;
        @BindView(R.id.imgJoin) ImageView imgJoin;

        public ViewHolder(View view)
        {
            super(view);
            // Fills the six annotated fields from the inflated row view.
            ButterKnife.bind(this, view);
        }
    }
}
