/*
 * Lists organizations in a RecyclerView so the user can open one or volunteer for it. Each row
 * shows the organization's name and photo. A tap on the row opens OrganizationDetailActivity for
 * that organization. A tap on the volunteer text passes its ID to the hosting activity's volunteer
 * method, but only when that activity is a SelectOrganizationForVolunteerActivity. setList swaps
 * the list and rebinds every row.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.OrganizationDetailActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.SelectOrganizationForVolunteerActivity;
import net.elrimex.tog.model.Organization;

public class SelectOrganizationAdapter extends RecyclerView.Adapter<SelectOrganizationAdapter.ViewHolder> {

    //==============================================================================================
    //
    // PRIVATE VARIABLES
    //
    //==============================================================================================

    private Context mContext;
    /**
     * Read by position on each bind and sized by getItemCount, so it must be non-null.
     */
    private List<Organization> mOrganizations;

    //==============================================================================================
    //
    // CONSTRUCTORS
    //
    //==============================================================================================

    public SelectOrganizationAdapter(Context context, List<Organization> organizations) {
        mContext = context;
        mOrganizations = organizations;
    }

    //==============================================================================================
    //
    // FUNCTIONS
    //
    //==============================================================================================

    public void setList(List<Organization> organizations) {
        // Keeps the caller's list object, not a copy, then asks for every row to be rebound.
        mOrganizations = organizations;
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
        // Inflated against parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_select_organization, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Organization organization = mOrganizations.get(position);
        // A null entry skips all binding for the row.
        if (organization != null) {
            // The name here and the photo at the end of this block are set on every bind because
            // holders are reused. Picasso loads the photo from BaseActivity.URL plus the photo
            // path, fitted and center-cropped.
            holder.txtOrganizationName.setText(organization.getName());

            holder.btnItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The organization object is passed as an extra for the detail screen to read.
                    Intent intent = new Intent(mContext, OrganizationDetailActivity.class);
                    intent.putExtra(OrganizationDetailActivity.ORGANIZATION, organization);
                    mContext.startActivity(intent);
                }
            });
            holder.txtVolunteer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Volunteering needs this hosting activity type, so under any other context
                    // the tap does nothing.
                    if (mContext instanceof SelectOrganizationForVolunteerActivity) {
                        ((SelectOrganizationForVolunteerActivity) mContext).volunteer(organization.getID());
                    }
                }
            });
            // PHOTO
            Picasso.get().load(BaseActivity.URL + organization.getPhoto()).fit().centerCrop().into(holder.imgOrganization);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the current list; it throws if the list is null.
        return mOrganizations.size();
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

        @BindView(R.id.txtOrganizationName)
        TextView txtOrganizationName;

        /**
         * The volunteer action is attached to this text view, not to a separate button.
         */
        @BindView(R.id.txtVolunteer)
        TextView txtVolunteer;

        @BindView(R.id.imgOrganization)
        CircleImageView imgOrganization;

        //==========================================================================================
        //
        // VIEW EXTENSION
        //
        //==========================================================================================

        /************* VIEW HOLDER ***************/
        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching ViewBinding class, which throws if
            // row_item_select_organization lacks one of these ids.
            ButterKnife.bind(this, view);
        }
    }

}
