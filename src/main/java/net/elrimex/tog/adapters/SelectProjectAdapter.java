/*
 * Shows projects as a checklist in a RecyclerView, where tapping a row toggles that project's
 * selected flag and swaps its check icon. The selection lives on the Project objects themselves,
 * so the caller holding the same list can read which projects were chosen. When a recycled row is
 * bound again, its icon is restored from the flag.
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
import net.elrimex.tog.model.Project;

public class SelectProjectAdapter extends RecyclerView.Adapter<SelectProjectAdapter.ViewHolder> {

    //==============================================================================================
    //
    // PRIVATE VARIABLES
    //
    //==============================================================================================

    private Context mContext;
    /**
     * The same list object the caller passed in. Row taps change its items' selected flags in
     * place.
     */
    private List<Project> mProjects;

    //==============================================================================================
    //
    // CONSTRUCTORS
    //
    //==============================================================================================

    public SelectProjectAdapter(Context context, List<Project> projects) {
        mContext = context;
        mProjects = projects;
    }

    //==============================================================================================
    //
    // OVERRIDE FUNCTIONS
    //
    //==============================================================================================

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the volunteer selection layout. RecyclerView attaches them later, hence false.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_select_volunteer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Project project = mProjects.get(position);
        // A null entry skips binding for the row.
        if (project != null) {
            holder.txtName.setText(project.getTitle());

             holder.btnItem.setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View v) {
                     // The tap flips the flag and sets the icon directly on this holder without
                     // notifying the adapter, which is enough because only this row changes. For
                     // example, a selected project becomes unselected and shows icon_uncheck.
                     if (project.isSelected() == true) {
                         project.setSelected(false);
                         holder.imgSelect.setImageResource(R.mipmap.icon_uncheck);
                     } else {
                         project.setSelected(true);
                         holder.imgSelect.setImageResource(R.mipmap.icon_check);
                     }
                 }
             });

             // The icon must be set on every bind because holders are reused. Without this step, a
             // recycled row would keep the previous project's check state.
             if (project.isSelected()) {
                 holder.imgSelect.setImageResource(R.mipmap.icon_check);
             } else {
                 holder.imgSelect.setImageResource(R.mipmap.icon_uncheck);
             }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so a null list throws here.
        return mProjects.size();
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

        @BindView(R.id.btnItem)
        RelativeLayout btnItem;

        @BindView(R.id.imgSelect)
        ImageView imgSelect;

        @BindView(R.id.txtName)
        TextView txtName;

        //==========================================================================================
        //
        // VIEW EXTENSION
        //
        //==========================================================================================

        /************* VIEW HOLDER ***************/
        public ViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields through the matching ViewBinding class, which
            // throws if the row lacks one of these ids.
            ButterKnife.bind(this, view);
        }
    }
}
