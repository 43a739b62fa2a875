/*
 * Shows ThemeTarget items as a single-choice list in a RecyclerView. Each bind draws a checked or
 * unchecked square from the item's selected flag. A tap on a row passes its item to setSelected,
 * which rewrites the flags of the whole list and then asks every row to rebind so the icons
 * follow. The flags are stored on the ThemeTarget objects in the caller's list, so the caller
 * reads the choice from there.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.elrimex.tog.R;
import net.elrimex.tog.model.ThemeTarget;

public class SelectTargetAdapter extends RecyclerView.Adapter<SelectTargetAdapter.ViewHolder> {

    //==============================================================================================
    //
    // PRIVATE VARIABLES
    //
    //==============================================================================================

    private Context mContext;
    /**
     * The caller's list, kept by reference. Its items' selected flags are the only selection
     * state.
     */
    private List<ThemeTarget> mTargets;

    //==============================================================================================
    //
    // CONSTRUCTORS
    //
    //==============================================================================================

    public SelectTargetAdapter(Context context, List<ThemeTarget> targets) {
        mContext = context;
        mTargets = targets;
    }

    //==============================================================================================
    //
    // FUNCTIONS
    //
    //==============================================================================================

    // Marks only the items with the given target's name as selected
    private void setSelected(ThemeTarget target) {
        // Matching is by name, so getName must be non-null on the tapped item. With names A, B, A,
        // tapping either A selects the first and third items and clears B.
        for (ThemeTarget item : mTargets) {
            if (target.getName().equals(item.getName()))
                item.setSelected(true);
            else
                item.setSelected(false);
        }
        // Rebinds every row, since any row's icon may have changed, not just the tapped one.
        notifyDataSetChanged();
    }

    //==============================================================================================
    //
    // OVERRIDE FUNCTIONS
    //
    //==============================================================================================

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_select_theme_target, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ThemeTarget target = mTargets.get(position);

        if (target != null) {
            // The icon is set from the flag on each bind so that reused holders show the current
            // item's state.
            if (target.isSelected()) {
                holder.imgCheck.setImageResource(R.mipmap.icon_check_square);
            } else {
                holder.imgCheck.setImageResource(R.mipmap.icon_uncheck_square);
            }
            holder.txtName.setText(target.getName());

            holder.btnItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's item object, not its position, so it always
                    // refers to the item it was bound with.
                    setSelected(target);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Size of the current list; a null list throws here.
        return mTargets.size();
    }

    //==============================================================================================
    //
    // VIEW HOLDER DEFINITION
    //
    //==============================================================================================

    public class ViewHolder extends RecyclerView.ViewHolder {

        //==========================================================================================
        //
        // VIEW DEFINITIONS
        //
        //==========================================================================================

        @BindView(R.id.imgCheck)
        ImageView imgCheck;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.btnItem)
        LinearLayout btnItem;

        //==========================================================================================
        //
        // VIEW EXTENSION
        //
        //==========================================================================================

        /************* VIEW HOLDER ***************/
        public ViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields through the matching ViewBinding class, which
            // throws if the row lacks any of these ids.
            ButterKnife.bind(this, view);
        }
    }
}
