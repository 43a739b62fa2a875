/*
 * Lists ThemeTarget entries in a RecyclerView as single-choice rows, each with a checkbox image
 * and the theme name. Tapping a row's item layout calls setSelected, which flags the matching
 * entry and clears every other one. It then rebinds all rows so the check images follow the model
 * flags. The adapter keeps the caller's list and changes the selected flags of its items in place,
 * so the caller reads the choice from its own list.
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

public class SelectThemeAdapter extends RecyclerView.Adapter<SelectThemeAdapter.ViewHolder> {
    private Context mContext;
    private List<ThemeTarget> mThemes;

    public SelectThemeAdapter(Context context, List<ThemeTarget> themes) {
        this.mContext = context;
        this.mThemes = themes;
    }

    /**
     * Matches by name, not by identity, so two entries with the same name would both end up
     * selected. Example: with names A, B and C, a tap on B leaves only B true.
     * notifyDataSetChanged is what redraws the check images; without it, only the model flags
     * would change.
     */
    private void setSelected(ThemeTarget theme) {
        for (ThemeTarget item : mThemes) {
            if (theme.getName().equals(item.getName())) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_select_theme_target, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ThemeTarget theme = mThemes.get(position);

        if (theme != null) {
            // Both branches set an image, so a recycled holder never keeps the previous row's
            // check state.
            if (theme.isSelected())
                holder.imgCheck.setImageResource(R.mipmap.icon_check_square);
            else
                holder.imgCheck.setImageResource(R.mipmap.icon_uncheck_square);

            holder.txtName.setText(theme.getName());

            // The listener captures this row's theme and is replaced on every bind, so a recycled
            // view always acts on its current entry.
            holder.btnItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(theme);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mThemes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are package-visible because ButterKnife.bind assigns them from the generated
         * binding class, which cannot reach private fields.
         */
        @BindView(R.id.btnItem)
        LinearLayout btnItem;
        @BindView(R.id.imgCheck)
        ImageView imgCheck;
        @BindView(R.id.txtName)
        TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
