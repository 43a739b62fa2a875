/*
 * Lists Type categories as single-choice rows whose text is black when selected and gray
 * otherwise. A tap reports the row to whichever owner the adapter was built for, then marks the
 * matching category as the only selected one and rebinds every row. When built with a
 * HomeFragment, the fragment gets the plain position. Otherwise, if the context is a
 * ManageEventActivity, that activity gets position + 1.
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

import net.elrimex.tog.ManageEventActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.fragments.mainFragment.HomeFragment;
import net.elrimex.tog.model.Type;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
    private Context mContext;
    private List<Type> mTypes;
    /**
     * Null when the two-argument constructor was used; onClick then falls back to checking the
     * context.
     */
    private HomeFragment mFragment;

    public TypeAdapter(Context context, List<Type> types, HomeFragment fragment) {
        this.mContext = context;
        this.mTypes = types;
        this.mFragment = fragment;
    }

    public TypeAdapter(Context context, List<Type> types) {
        this.mContext = context;
        this.mTypes = types;
    }

    /**
     * Matches by category string, so every entry that shares the tapped category becomes selected.
     * notifyDataSetChanged then recolors all rows.
     */
    private void selectType(Type type) {
        for (Type item : mTypes) {
            if (type.getCategory().equals(item.getCategory())) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Type type = mTypes.get(position);
        holder.txtCategory.setText(type.getCategory());

        if (type.isSelected()) {
            holder.txtCategory.setTextColor(mContext.getColor(R.color.black));
        } else {
            holder.txtCategory.setTextColor(mContext.getColor(R.color.gray_5));
        }

        holder.btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the third row sends 2 to the fragment but 3 to
                // ManageEventActivity. With neither owner, the tap does nothing, and the selection
                // does not change either.
                if (mFragment != null) {
                    mFragment.setType(position);
                    selectType(type);
                } else if (mContext instanceof ManageEventActivity) {
                    ((ManageEventActivity) mContext).setType(position + 1);
                    selectType(type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnItem)
        RelativeLayout btnItem;
        @BindView(R.id.txtCategory)
        TextView txtCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
