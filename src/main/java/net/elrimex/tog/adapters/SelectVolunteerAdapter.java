/*
 * Lists Volunteer entries as multi-choice rows that show the user name and a check or uncheck
 * image. A tap toggles only the tapped volunteer's selected flag and swaps that row's image
 * directly, with no notify call, so other rows are untouched. The selected flags live in the
 * caller's Volunteer objects, so whoever holds the list reads the choices from there.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.elrimex.tog.R;
import net.elrimex.tog.model.Volunteer;

public class SelectVolunteerAdapter extends RecyclerView.Adapter<SelectVolunteerAdapter.ViewHolder> {
    private Context mContext;
    private List<Volunteer> mVolunteers;

    public SelectVolunteerAdapter(Context context, List<Volunteer> volunteers) {
        this.mContext = context;
        this.mVolunteers = volunteers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_select_volunteer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Volunteer volunteer = mVolunteers.get(position);

        if (volunteer != null) {
            holder.txtName.setText(volunteer.getUserName());

            holder.btnItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and the image change together; the model flag is what later binds
                    // of this row read back.
                    if (volunteer.isSelected()) {
                        volunteer.setSelected(false);
                        holder.imgSelect.setImageResource(R.mipmap.icon_uncheck);
                    } else {
                        volunteer.setSelected(true);
                        holder.imgSelect.setImageResource(R.mipmap.icon_check);
                    }
                }
            });

            // This runs on every bind, so a recycled holder shows this entry's state, not that of
            // the row it last held.
            if (volunteer.isSelected())
                holder.imgSelect.setImageResource(R.mipmap.icon_check);
            else
                holder.imgSelect.setImageResource(R.mipmap.icon_uncheck);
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
        @BindView(R.id.imgSelect)
        ImageView imgSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
