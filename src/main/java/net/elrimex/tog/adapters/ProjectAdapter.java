/*
 * Fills a RecyclerView with project cards for one organization and wires each card's buttons to
 * screens and actions. onCreateViewHolder inflates the rows, and onBindViewHolder fills them from
 * the project list, the organization and the hosting fragment given to the constructor. Join
 * clicks go back to the fragment, which gets the project ID and row position so it can like or
 * dislike the project. Detail clicks go to the hosting activity when it is an
 * OrganizationDetailActivity, while edit, comment and share clicks start activities directly.
 * setList swaps the list and redraws every row.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.CommentActivity;
import net.elrimex.tog.ManageProjectActivity;
import net.elrimex.tog.OrganizationDetailActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.fragments.organizationDetailFragment.OrganizationDetailProjectsFragment;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.Project;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {

    //==============================================================================================
    //
    // PRIVATE VARIABLES
    //
    //==============================================================================================

    private Context mContext;
    /**
     * Backing list, read by position on every bind and by getItemCount, so it must not be null. It
     * holds the same project objects whose liked flag the join button reads.
     */
    private List<Project> mProjects;
    /**
     * Organization shown in each card's header. When it is null, the header photo and name are not
     * set and the edit button is not shown.
     */
    private Organization mOrganization;
    /**
     * Receives like and dislike requests. When it is null, join clicks do nothing.
     */
    private OrganizationDetailProjectsFragment mOrganizationDetailProjectsFragment;

    //==============================================================================================
    //
    // CONSTRUCTORS
    //
    //==============================================================================================

    public ProjectAdapter(Context context, List<Project> projects, Organization organization, OrganizationDetailProjectsFragment organizationDetailProjectsFragment) {
        mContext = context;
        mProjects = projects;
        mOrganization = organization;
        mOrganizationDetailProjectsFragment = organizationDetailProjectsFragment;
    }

    //==============================================================================================
    //
    // FUNCTIONS
    //
    //==============================================================================================

    public void setList(List<Project> projects) {
        // Replaces the list reference rather than copying it, then asks the RecyclerView to rebind
        // every visible row.
        mProjects = projects;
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
        // Inflates against the parent so layout params apply, but passes false because
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_project, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null entry in the list skips all setup for this row.
        final Project project = mProjects.get(position);
        if (project != null) {
            holder.txtTitle.setText(project.getTitle());

            // View visibility Management
            if (mOrganization != null && mOrganization.getIsOrganizationUser() == 1) {
                // The edit button and its click handler are set only when the organization's user
                // flag equals 1. The handler opens ManageProjectActivity with the project and this
                // organization as extras.
                holder.btnEdit.setVisibility(View.VISIBLE);
                holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ManageProjectActivity.class);
                        intent.putExtra(ManageProjectActivity.PROJECT, project);
                        intent.putExtra(ManageProjectActivity.OWNED_ORGANIZATION, mOrganization);
                        mContext.startActivity(intent);
                    }
                });
            }

            holder.txtTheme.setText(project.getTheme());
            holder.txtTarget.setText(project.getTargetAudience());
            // The date range text is fixed and does not come from the project.
            holder.txtStartEndDate.setText("14.01.2018 - 23.01.2018");

            // START PROJECT DETAIL
            holder.btnItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening details needs the hosting activity, so with any other context type a
                    // click on the card does nothing.
                    if (mContext instanceof OrganizationDetailActivity) {
                        ((OrganizationDetailActivity) mContext).startProjectDetailActivity(project);
                    }
                }
            });
            // END PROJECT DETAIL


            if (mOrganization != null) {
                // PHOTO
                Picasso.get().load(BaseActivity.URL + mOrganization.getPhoto()).fit().centerCrop().into(holder.imgOrganization);
                // This line and the photo line above fill the card header. The photo is loaded by
                // Picasso from BaseActivity.URL with the organization's photo path appended,
                // fitted to the circular view and center-cropped.
                holder.txtOrganizationName.setText(mOrganization.getName());
            }

            // IS PROJECTS LIKED BY USER
            if (project.getIsProjectLiked() == 0) {
                // A liked flag of 0 shows the gray not-joined icon, color and label. Any other
                // value, such as 1, shows the tile-colored joined style.
                holder.imgJoin.setImageResource(R.mipmap.plus_gray);
                holder.txtJoin.setTextColor(mContext.getResources().getColor(R.color.gray_5));
                holder.txtJoin.setText("Katıl");
            } else {
                holder.imgJoin.setImageResource(R.mipmap.plus_tile);
                holder.txtJoin.setTextColor(mContext.getResources().getColor(R.color.tile_2));
                holder.txtJoin.setText("Katıldın");
            }
            holder.btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOrganizationDetailProjectsFragment != null) {
                        // The flag is read at click time, not at bind time, so the like or dislike
                        // choice follows the project object's current value. The position sent is
                        // the one captured when this row was bound.
                        if (project.getIsProjectLiked() == 0){
                            mOrganizationDetailProjectsFragment.likeProject(project.getID(), position);
                        } else {
                            mOrganizationDetailProjectsFragment.dislikeProject(project.getID(), position);
                        }

                    }
                }
            });


            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception while building or launching the share chooser is caught and
                    // ignored, so the click then has no visible effect.
                    try {
                        Intent linkIntent = new Intent(android.content.Intent.ACTION_SEND);
                        linkIntent.setType("text/plain");
                        linkIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Toplum Gönüllüleri");
                        // The shared text is a fixed message followed by a store link, and it
                        // carries no data about this project.
                        String shareMessageLink= "\nToplum Gönüllüleri Uygulamasını Google Play'den indirin\n\n";
                        shareMessageLink = shareMessageLink + "https://play.google.com/store/apps/details?id=net.elrimex.tog \n\n";
                        linkIntent.putExtra(Intent.EXTRA_TEXT, shareMessageLink);
                        mContext.startActivity(Intent.createChooser(linkIntent, "Birini seçin"));
                    } catch(Exception e) {
                    }
                }
            });

            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the comment screen for this project, passing the project object as an
                    // extra.
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra(CommentActivity.PROJECT, project);
                    mContext.startActivity(intent);
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // Counts the current list, so it throws if the list is null.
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

        @BindView(R.id.txtTitle)
        TextView txtTitle;

        @BindView(R.id.imgProject)
        ImageView imgProject;

        @BindView(R.id.btnItem)
        LinearLayout btnItem;

        @BindView(R.id.txtOrganizationName)
        TextView txtOrganizationName;

        @BindView(R.id.btnJoin)
        LinearLayout btnJoin;

        @BindView(R.id.imgJoin)
        ImageView imgJoin;

        @BindView(R.id.txtJoin)
        TextView txtJoin;

        @BindView(R.id.btnShare)
        LinearLayout btnShare;

        @BindView(R.id.btnComment)
        LinearLayout btnComment;

        @BindView(R.id.txtStartEndDate)
        TextView txtStartEndDate;

        @BindView(R.id.txtTheme)
        TextView txtTheme;

        @BindView(R.id.txtTarget)
        TextView txtTarget;

        @BindView(R.id.imgOrganization)
        CircleImageView imgOrganization;

        @BindView(R.id.btnEdit)
        ImageView btnEdit;

        //==========================================================================================
        //
        // VIEW EXTENSION
        //
        //==========================================================================================

        /************* VIEW HOLDER ***************/
        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching ViewBinding class, which throws if
            // row_item_project lacks any of these ids.
            ButterKnife.bind(this, view);
        }
    }

}
