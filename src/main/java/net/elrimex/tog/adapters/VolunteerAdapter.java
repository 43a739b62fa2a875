/*
 * Lists Volunteer entries for viewing, each row showing the user name and the phone number. Only
 * the phone number text responds to taps. A tap hands that row's volunteer to
 * VolunteersActivity.contactUser when the adapter's context is that activity, and does nothing in
 * any other context. The item layout is bound but gets no listener here.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.elrimex.tog.R;
import net.elrimex.tog.VolunteersActivity;
import net.elrimex.tog.model.Volunteer;

public class VolunteerAdapter extends RecyclerView.Adapter<VolunteerAdapter.ViewHolder> {
    private Context mContext;
    private List<Volunteer> mVolunteers;

    public VolunteerAdapter(Context context, List<Volunteer> volunteers) {
        this.mContext = context;
        this.mVolunteers = volunteers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_volunteer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Volunteer volunteer = mVolunteers.get(position);

        if (volunteer != null) {
            holder.txtName.setText(volunteer.getUserName());
            holder.txtPhoneNumber.setText(volunteer.getUserTel());

            // The listener captures this row's volunteer and is set anew on every bind, so a
            // recycled holder contacts its current entry.
            holder.txtPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof check lets the adapter sit in another host without a failed
                    // cast; there, taps on the number are ignored.
                    if (mContext instanceof VolunteersActivity) {
                        ((VolunteersActivity) mContext).contactUser(volunteer);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mVolunteers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnItem)
        RelativeLayout btnItem;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtPhoneNumber)
        TextView txtPhoneNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
