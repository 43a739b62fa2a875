/*
 * Backs a notification list in which every row is the inflated notification layout with nothing
 * bound to it. The row count is constant and does not depend on any data.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.elrimex.tog.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder>
{
    private Context mContext;

    public NotificationAdapter(Context context)
    {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {

    }

    @Override
    public int getItemCount() {
        // Fixed row count. Since onBindViewHolder sets nothing, all rows look the same.
        return 17;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        
        public ViewHolder(View view)
        {
            super(view);
            // The holder has no annotated fields, so this bind attaches no views.
            ButterKnife.bind(this, view);
        }
    }
}
