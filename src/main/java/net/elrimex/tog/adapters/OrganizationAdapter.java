/*
 * Shows organizations in a RecyclerView and routes row actions to whichever screen owns the list.
 * Each row shows the name and photo, and then exactly one of three states. Members of the
 * organization get an edit button. Volunteers get no buttons. Everyone else gets follow or
 * unfollow, depending on the current status. Clicks go to OrganizationsFragment when one was
 * given; otherwise follow and unfollow go to the context, if it is a
 * MyFollowingOrganizationsActivity.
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

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.MyFollowingOrganizationsActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.fragments.mainFragment.OrganizationsFragment;
import net.elrimex.tog.model.Organization;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.ViewHolder>
{
    private Context mContext;
    private List<Organization> mOrganizations;
    /**
     * Null when the two-argument constructor is used. The row-click and edit actions then do
     * nothing, and follow and unfollow fall back to the context.
     */
    private OrganizationsFragment mOrganizationsFragment;

    public OrganizationAdapter(Context context, List<Organization> organizations, OrganizationsFragment organizationsFragment)
    {
        this.mContext = context;
        this.mOrganizations = organizations;
        this.mOrganizationsFragment = organizationsFragment;
    }

    /**
     * Used without a fragment. Follow and unfollow clicks reach MyFollowingOrganizationsActivity
     * only if the context is that activity.
     */
    public OrganizationAdapter(Context context, List<Organization> organizations)
    {
        this.mContext = context;
        this.mOrganizations = organizations;
    }

    public void setList(List<Organization> organizations)
    {
        this.mOrganizations = organizations;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_organization, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position)
    {
        // The organization is captured here so that every listener below acts on this row's id.
        final Organization organization = mOrganizations.get(position);

        // Tapping the row asks the fragment to load this organization in "detail" mode. With no
        // fragment the tap is ignored.
        holder.btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is preferred whenever present, and every click handler below checks
                // it the same way.
                if (mOrganizationsFragment!=null)
                    mOrganizationsFragment.getOrganization(organization.getID(),"detail");
            }
        });

        holder.txtOrganizationName.setText(organization.getName());

        // The photo path is appended to BaseActivity.URL. fit() scales the image to the round
        // view's size.
        Picasso.get().load(BaseActivity.URL+organization.getPhoto()).fit().into(holder.imgOrganization);

        // All three buttons get a visibility in every branch. This matters because rows are
        // recycled, and a reused row would otherwise keep the previous organization's buttons.
        if (organization.getIsOrganizationUser() == 1)
        {
            holder.btnUnfollow.setVisibility(View.GONE);
            holder.btnFollow.setVisibility(View.GONE);
            holder.btnEditOrganization.setVisibility(View.VISIBLE);
            holder.btnEditOrganization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (mOrganizationsFragment!=null)
                        mOrganizationsFragment.getOrganization(organization.getID(),"edit");
                }
            });
        }
        else
        {
            // Volunteers who are not organization users see no action buttons at all.
            if (organization.getIsVolunteer() == 1)
            {
                holder.btnUnfollow.setVisibility(View.GONE);
                holder.btnFollow.setVisibility(View.GONE);
                holder.btnEditOrganization.setVisibility(View.GONE);
            }
            else
            {
                // Only 1 counts as following; any other value shows the follow button.
                if (organization.getIsFollowing() == 1)
                {
                    holder.btnUnfollow.setVisibility(View.VISIBLE);
                    holder.btnFollow.setVisibility(View.GONE);
                    holder.btnEditOrganization.setVisibility(View.GONE);
                    // Passes both the id and the adapter position, so the receiver can find which
                    // row to update after unfollowing.
                    holder.btnUnfollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOrganizationsFragment!=null)
                                mOrganizationsFragment.unfollow(organization.getID(),position);
                            else
                            {
                                // Without a fragment, the action reaches only a
                                // MyFollowingOrganizationsActivity context; any other context
                                // ignores the click.
                                if (mContext instanceof MyFollowingOrganizationsActivity)
                                    ((MyFollowingOrganizationsActivity)mContext).unfollow(organization.getID(),position);
                            }
                        }
                    });
                }
                else
                {
                    holder.btnFollow.setVisibility(View.VISIBLE);
                    holder.btnUnfollow.setVisibility(View.GONE);
                    holder.btnEditOrganization.setVisibility(View.GONE);
                    // The same routing as unfollow, calling follow with the id and position.
                    holder.btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOrganizationsFragment!=null)
                                mOrganizationsFragment.follow(organization.getID(),position);
                            else
                            {
                                if (mContext instanceof MyFollowingOrganizationsActivity)
                                    ((MyFollowingOrganizationsActivity)mContext).follow(organization.getID(),position);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Unlike the other adapters, this does not check for a null list, so a list must be
        // supplied before the adapter is attached.
        return mOrganizations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Fields are filled by ButterKnife.bind in the constructor. The ids must match the
         * row_item_organization layout.
         */
        @BindView(R.id.btnItem) RelativeLayout btnItem;
        @BindView(R.id.imgOrganization) CircleImageView imgOrganization;
        @BindView(R.id.txtOrganizationName) TextView txtOrganizationName;
        @BindView(R.id.btnFollow) RelativeLayout btnFollow;
        @BindView(R.id.btnUnfollow) RelativeLayout btnUnfollow;
        @BindView(R.id.btnEditOrganization) RelativeLayout btnEditOrganization;

        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
