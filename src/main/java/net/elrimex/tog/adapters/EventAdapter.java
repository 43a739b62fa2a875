/*
 * Feeds a RecyclerView with event rows, either on the home screen or on one organization's events
 * screen. Which constructor runs decides which fragment field is set, and each click handler
 * checks the home fragment first, then the organization fragment, to choose where to send an
 * action. onBindViewHolder fills a recycled row from the Event at its position: organization name
 * and logo, category badge, date text, photo and join state. It attaches listeners for details,
 * comments, sharing and editing. The join listener first calls getTimeDifference, whose day, hour
 * and minute fields it then reads to choose the QR reader, attend dialog or leave call.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.CommentActivity;
import net.elrimex.tog.MainActivity;
import net.elrimex.tog.ManageEventActivity;
import net.elrimex.tog.OrganizationDetailActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.fragments.mainFragment.HomeFragment;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailEventsFragment;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.Organization;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    /**
     * Rows to show, kept as the reference passed in; may be null, which getItemCount treats as an
     * empty list.
     */
    private List<Event> mEvents;
    /**
     * Used to inflate rows, load colors and start activities; several click handlers cast it to
     * BaseActivity, MainActivity or OrganizationDetailActivity, so it must be one of those.
     */
    private Context mContext;
    /**
     * Set only by the home constructor; when non-null, every click handler sends its action here
     * before checking the organization fragment.
     */
    public HomeFragment mHomeFragment;
    /**
     * Signed parts of the time left until an event starts, written by getTimeDifference and read
     * right after it by the join click handler. They are shared by all rows, so they only hold the
     * result of the last computed click.
     */
    private int dayDifferent=0,hoursDifferent=0,minDifferent=0;
    /**
     * Owner of the listed events in organization mode; null in home mode, where each event's own
     * organization is shown instead.
     */
    private Organization mOrganization;
    /**
     * Set only by the organization constructor; its being non-null is what switches
     * onBindViewHolder into organization mode.
     */
    public OrganizationDetailEventsFragment mOrganizationDetailEventsFragment;

    public EventAdapter(Context context, List<Event> events, HomeFragment fragment) {
        mContext = context;
        mEvents = events;
        mHomeFragment = fragment;
    }

    public EventAdapter(Context context, List<Event> events, Organization organization, OrganizationDetailEventsFragment fragment) {
        mContext = context;
        mEvents = events;
        mOrganization = organization;
        mOrganizationDetailEventsFragment = fragment;
    }

    /**
     * Replaces the whole list and redraws every row; no per-item change is reported, so row
     * animations do not run.
     */
    public void setList(List<Event> events) {
        mEvents = events;
        notifyDataSetChanged();
    }

    /**
     * Splits the time left until the given "dd.MM.yyyy HH:mm" date into days, hours and minutes.
     */
    public void getTimeDifference(String eventDate) {
        // Uses the device's current time and default time zone. Integer division truncates toward
        // zero, so each part keeps the sign of the total: 90061 seconds give 1 day, 1 hour, 1
        // minute, while -3700 seconds give 0 days, -1 hour, -1 minute. If parsing throws, the
        // exception is caught and the three fields keep the values of the previous call.
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            Date date = new Date();
            Date futureDate = format.parse(eventDate);
            // Milliseconds become whole seconds; the value is negative when the start lies in the
            // past.
            int seconds = (int) ((futureDate.getTime() - date.getTime()) / 1000);
            dayDifferent = seconds / 86400;
            hoursDifferent = (seconds - (86400 * dayDifferent)) / 3600;
            minDifferent = (seconds - (86400 * dayDifferent) - (3600 * hoursDifferent)) / 60;
            System.out.println("Fark :" + dayDifferent + " " + hoursDifferent + " " + minDifferent + " ");
        } catch (Exception e) {
            System.out.println("olmadı");
        }
    }

    @NonNull
    @Override
    public EventAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Event event = mEvents.get(position);
        if (event != null) {

            // Organization mode: every row shows the single organization passed to the constructor
            // rather than the event's own organization.
            if (mOrganizationDetailEventsFragment != null) {
                holder.txtOrganizationName.setText(mOrganization.getName());
                // Organization photo paths are relative and get the BaseActivity.URL prefix; fit
                // and centerCrop scale the image to the view's size.
                Picasso.get()
                        .load(BaseActivity.URL + mOrganization.getPhoto())
                        .fit()
                        .centerCrop()
                        .into(holder.imgOrganization);
                // An organization user gets an edit button that opens ManageEventActivity with
                // both the event and the organization as extras.
                if (mOrganization.getIsOrganizationUser() == 1) {
                    holder.btnEdit.setVisibility(View.VISIBLE);
                    holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ManageEventActivity.class);
                            intent.putExtra(ManageEventActivity.EVENT, event);
                            intent.putExtra(ManageEventActivity.OWNED_ORGANIZATION, mOrganization);
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                // Types 1 to 3 are organization events and show the owner's name and logo. Higher
                // types hide the action buttons and show the HTML explanation instead. A recycled
                // row may come from either, so both set the two views.
                if (event.getType() < 4) {
                    holder.layoutEventButtons.setVisibility(View.VISIBLE);
                    holder.txtDescription.setVisibility(View.GONE);
                    holder.txtOrganizationName.setText(event.getOrganization().getName());
                    Picasso.get()
                            .load(BaseActivity.URL + event.getOrganization().getPhoto())
                            .fit()
                            .centerCrop()
                            .into(holder.imgOrganization);
                } else {
                    holder.layoutEventButtons.setVisibility(View.GONE);
                    holder.txtDescription.setVisibility(View.VISIBLE);
                    holder.txtDescription.setText(Html.fromHtml(event.getExplanation()));
                }
            }
            holder.txtTitle.setText(event.getTitle());
            // The project line appears only for a non-null, non-empty project title; the else
            // branch hides it again for a row that showed one before.
            if (event.getProject() != null && event.getProject().getTitle() != null && !event.getProject().getTitle().equals("")) {
                holder.txtProjectName.setVisibility(View.VISIBLE);
                holder.txtProjectName.setText("Proje: " + event.getProject().getTitle());
            } else {
                holder.txtProjectName.setVisibility(View.GONE);
            }

            // Types 1 to 5 each map to a label and a colored badge background; any other type
            // leaves the text empty, which hides the badge below.
            String eventCategoryText = "";
            int eventCategoryColorResource = 0;

            if (event.getType() == 1) {
                eventCategoryText = "Eğitim";
                eventCategoryColorResource = R.drawable.bg_rectangle_purple_solid_right_radius;
            } else if (event.getType() == 2) {
                eventCategoryText = "Toplantı";
                eventCategoryColorResource = R.drawable.bg_rectangle_yellow_solid_right_radius;
            } else if (event.getType() == 3) {
                eventCategoryText = "Etkinlik";
                eventCategoryColorResource = R.drawable.bg_rectangle_red_solid_right_radius;
            } else if (event.getType() == 4) {
                eventCategoryText = "Duyuru";
                eventCategoryColorResource = R.drawable.bg_rectangle_green_solid_right_radius;
            } else if (event.getType() == 5) {
                eventCategoryText = "Haber";
                eventCategoryColorResource = R.drawable.bg_rectangle_orange_solid_right_radius;
            }

            if (eventCategoryText.equals("")) {
                holder.layoutCategory.setVisibility(View.GONE);
            } else {
                holder.layoutCategory.setVisibility(View.VISIBLE);
                holder.txtCategory.setText(eventCategoryText);
                holder.layoutCategory.setBackgroundResource(eventCategoryColorResource);
            }

            // With date D and time T the row shows "D, T"; an empty date shows only the time, and
            // an empty time shows only the date.
            if (event.getDate().equals("")) {
                holder.txtDate.setText(event.getTime());
            } else {
                if (event.getTime().equals("")) {
                    holder.txtDate.setText(event.getDate());
                } else {
                    holder.txtDate.setText(event.getDate() + ", " + event.getTime());
                }
            }

            // Event photos load from the stored value as is, without the BaseActivity.URL prefix
            // used for organization logos; an empty value hides the image view.
            if (event.getPhoto().equals("")) {
                holder.imgEvent.setVisibility(View.GONE);
            } else {
                holder.imgEvent.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(event.getPhoto())
                        .fit()
                        .centerCrop()
                        .into(holder.imgEvent);
            }
            holder.txtAttedingCount.setText(String.valueOf(event.getAttendingCount()) + " kişi katılmayı düşünüyor");

            // Only types below 4 open a detail screen, through the hosting activity that matches
            // the mode. Types 4 and up ignore the tap, and so does a context that is not the
            // expected activity.
            holder.btnItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (event.getType() < 4) {
                        if (mHomeFragment != null) {
                            if (mContext instanceof MainActivity) {
                                ((MainActivity) mContext).startEventDetailActivity(event);
                            }
                        } else if (mOrganizationDetailEventsFragment != null) {
                            if (mContext instanceof OrganizationDetailActivity) {
                                ((OrganizationDetailActivity) mContext).startEventDetailActivity(event);
                            }
                        }
                    }
                }
            });
            // An attend flag of 1 shows the joined icon, color and text; any other value shows the
            // join state, and both branches set all three so a recycled row does not keep the old
            // look.
            if (event.getIsAttend() == 1) {
                holder.imgJoin.setImageResource(R.mipmap.plus_tile);
                holder.txtJoin.setTextColor(mContext.getResources().getColor(R.color.tile_2));
                holder.txtJoin.setText("Katıldın");
            } else {
                holder.imgJoin.setImageResource(R.mipmap.plus_gray);
                holder.txtJoin.setTextColor(mContext.getResources().getColor(R.color.gray_5));
                holder.txtJoin.setText("Katıl");
            }
            // Not attending: only volunteers of the event's organization may join, and the start
            // date and time must both be set. Attending: the chosen fragment's unattend runs
            // unless the start is a day or more in the past, or is earlier the same day by more
            // than 59 minutes. Both paths pass the position the row had when it was bound.
            holder.btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Date and time joined with a space match the "dd.MM.yyyy HH:mm" pattern that
                    // getTimeDifference parses; an empty part makes the parse fail, leaving the
                    // fields as they were.
                    getTimeDifference(event.getDate() + " " + event.getTime());
                    if (event.getIsAttend() == 0) {
                        // Errors are shown through BaseActivity.errorAlertDialog, so this path
                        // needs the context to be a BaseActivity.
                        if (event.getOrganization().getIsVolunteer() == 0) {
                            ((BaseActivity) mContext).errorAlertDialog("Sadece gönüllü olduğunuz örgütün etkinliklerine katılabilirsiniz");
                        } else {
                            if (!event.getTime().equals("")) {
                                if (!event.getDate().equals("")) {
                                    // A negative day count means the start passed a day or more
                                    // ago; such events still get the attend dialog.
                                    if (dayDifferent < 0) {
                                        if(mHomeFragment!=null){
                                            mHomeFragment.attendEventDialog(event.getID(),position);
                                        }else if(mOrganizationDetailEventsFragment!=null){
                                            mOrganizationDetailEventsFragment.attendEventDialog(event.getID(),position);
                                        }
                                    } else if (dayDifferent == 0) {
                                        // Same day, at most 2 hours ahead, and started no more
                                        // than 59 minutes ago (hours and minutes together):
                                        // attendance goes through the QR code reader. Older
                                        // same-day events fall back to the attend dialog.
                                        if (hoursDifferent <= 2) {
                                            // For example, 2 hours 30 minutes ahead gives 150 and
                                            // opens the reader; 1 hour 1 minute ago gives -1 and
                                            // -1, so -61, and the attend dialog opens instead.
                                            if (hoursDifferent * 60 + minDifferent >= -59) {
                                                if(mHomeFragment!=null){
                                                    mHomeFragment.startQRCodeReaderActivity(event);
                                                }else if(mOrganizationDetailEventsFragment!=null){
                                                    mOrganizationDetailEventsFragment.startQRCodeReaderActivity(event);
                                                }
                                            } else {
                                                if(mHomeFragment!=null){
                                                    mHomeFragment.attendEventDialog(event.getID(),position);
                                                }else if(mOrganizationDetailEventsFragment!=null){
                                                    mOrganizationDetailEventsFragment.attendEventDialog(event.getID(),position);
                                                }
                                            }
                                        } else {
                                            if(mHomeFragment!=null){
                                                mHomeFragment.attendEventDialog(event.getID(),position);
                                            }else if(mOrganizationDetailEventsFragment!=null){
                                                mOrganizationDetailEventsFragment.attendEventDialog(event.getID(),position);
                                            }
                                        }
                                    } else {
                                        // A positive day count means the event is a day or more
                                        // away; the attend dialog asks to confirm, as for a
                                        // later hour today.
                                        if(mHomeFragment!=null){
                                            mHomeFragment.attendEventDialog(event.getID(),position);
                                        }else if(mOrganizationDetailEventsFragment!=null){
                                            mOrganizationDetailEventsFragment.attendEventDialog(event.getID(),position);
                                        }
                                    }
                                } else {
                                    ((BaseActivity) mContext).errorAlertDialog("Hatalı başlangıç tarihi");
                                }
                            }else{
                                ((BaseActivity) mContext).errorAlertDialog("Hatalı başlangıç saati");
                            }
                        }
                    } else {
                        // When the start is a day or more in the past, no branch below runs, so
                        // the click does nothing.
                        if (dayDifferent >= 0) {
                            if (dayDifferent == 0) {
                                if (hoursDifferent <= 2) {
                                    // Within the 2-hour window, the leave call fires only when the
                                    // start is no more than 59 minutes in the past (hours and
                                    // minutes together). Otherwise the click does nothing.
                                    if (hoursDifferent * 60 + minDifferent >= -59) {
                                        if(mHomeFragment!=null){
                                            mHomeFragment.unattend(event.getID(),position);
                                        }else if(mOrganizationDetailEventsFragment!=null){
                                            mOrganizationDetailEventsFragment.unattend(event.getID(),position);
                                        }
                                    }
                                } else {
                                    // More than 2 hours ahead on the same day, leaving goes
                                    // through with no further check.
                                    if(mHomeFragment!=null){
                                        mHomeFragment.unattend(event.getID(),position);
                                    }else if(mOrganizationDetailEventsFragment!=null){
                                        mOrganizationDetailEventsFragment.unattend(event.getID(),position);
                                    }
                                }
                            } else {
                                // A start at least a day ahead also allows leaving.
                                if(mHomeFragment!=null){
                                    mHomeFragment.unattend(event.getID(),position);
                                }else if(mOrganizationDetailEventsFragment!=null){
                                    mOrganizationDetailEventsFragment.unattend(event.getID(),position);
                                }
                            }
                        }
                    }
                }
            });

            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Shares a fixed invitation text with a store link through the system
                        // chooser; nothing about the event itself is included. Any exception from
                        // building the intent or starting the chooser is caught and ignored.
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Toplum Gönüllüleri");
                        String shareMessage = "\nToplum Gönüllüleri Uygulamasını Google Play'den indirin\n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=net.elrimex.tog \n\n";
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        mContext.startActivity(Intent.createChooser(intent, "Birini seçin"));
                    } catch (Exception e) {
                    }
                }
            });

            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the comment screen with the event stored under CommentActivity.EVENT,
                    // so that model class must be serializable or parcelable.
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra(CommentActivity.EVENT, event);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing on size().
        if (mEvents != null) {
            return mEvents.size();
        } else {
            return 0;
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. The fields are package-private
     * so the binding class can assign and clear them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtOrganizationName)
        TextView txtOrganizationName;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.btnItem)
        LinearLayout btnItem;
        @BindView(R.id.txtCategory)
        TextView txtCategory;
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.btnJoin)
        LinearLayout btnJoin;
        @BindView(R.id.imgJoin)
        ImageView imgJoin;
        @BindView(R.id.imgOrganization)
        ImageView imgOrganization;
        @BindView(R.id.txtJoin)
        TextView txtJoin;
        @BindView(R.id.btnShare)
        LinearLayout btnShare;
        @BindView(R.id.btnComment)
        LinearLayout btnComment;
        @BindView(R.id.layoutEventButtons)
        LinearLayout layoutEventButtons;
        @BindView(R.id.imgEvent)
        ImageView imgEvent;
        @BindView(R.id.txtDescription)
        TextView txtDescription;
        @BindView(R.id.txtPlace)
        TextView txtPlace;
        @BindView(R.id.txtAttedingCount)
        TextView txtAttedingCount;
        @BindView(R.id.layoutCategory)
        RelativeLayout layoutCategory;
        @BindView(R.id.btnEdit)
        ImageView btnEdit;
        @BindView(R.id.txtProjectName)
        TextView txtProjectName;

        /**
         * ButterKnife.bind fills every BindView field from this row and throws if a required id is
         * missing or has the wrong view class, so the row layout must contain all of them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
