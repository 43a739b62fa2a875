/*
 * Lists the host organization's projects and records likes and dislikes for them. onCreateView
 * binds the RecyclerView from the events layout, registers with ProjectNotifier and builds a
 * ProjectAdapter over the organization's project list. likeProject and dislikeProject send a
 * request and, on a positive result, set the liked flag in place and redraw. onListReload
 * refetches the organization from the host before redrawing, and onDestroy removes the listener.
 */
package net.elrimex.tog.fragments.organizationDetailFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.OrganizationDetailActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.adapters.ProjectAdapter;
import net.elrimex.tog.listener.ListListener;
import net.elrimex.tog.listener.ProjectNotifier;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrganizationDetailProjectsFragment extends Fragment implements ListListener {

    @BindView(R.id.rView)
    RecyclerView rView;

    private Organization mOrganization;
    private User mUser;

    /**
     * Null when the organization has no project list; every redraw checks it first.
     */
    public ProjectAdapter mProjectAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the events layout, so that layout's rView is the list shown here.
        View view = inflater.inflate(R.layout.fragment_organization_detail_events, container, false);
        ButterKnife.bind(this, view);
        updateUI();
        return view;
    }

    private void updateUI() {
        mUser = UserManager.getInstance().getUser();

        // Paired with removeListener in onDestroy.
        ProjectNotifier.instance().addListener(this);

        if (getActivity() instanceof OrganizationDetailActivity) {
            mOrganization = ((OrganizationDetailActivity) getActivity()).mOrganization;
        }
        setAdapter();
    }

    private void setAdapter() {

        // A null project list leaves mProjectAdapter null; onListReload then has no list to redraw.
        if (mOrganization.getProjects() != null) {
            mProjectAdapter = new ProjectAdapter(getActivity(), mOrganization.getProjects(), mOrganization, this);
            rView.setLayoutManager(new LinearLayoutManager(getActivity()));
            rView.setAdapter(mProjectAdapter);
        }
    }

    /**
     * Unlike attend in the events fragment, this runs without a host check or progress indicator,
     * and the callback does not check whether the fragment is still attached.
     */
    public void likeProject(int projectId, final int position) {
        ServiceConnector.getInstance().service().likeProject(mUser.getID(), mUser.getToken(), projectId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success requires a non-null body whose "result" equals BaseActivity.positive;
                // any other reply leaves the flag unchanged.
                if (response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive) {
                    // position must still index the same project in the organization's list, since
                    // the flag is set by index rather than by projectId.
                    mOrganization.getProjects().get(position).setIsProjectLiked(1);
                    if (mProjectAdapter != null)
                        mProjectAdapter.setList(mOrganization.getProjects());
                }
            }

            // A failed request is ignored, so the liked flag stays as it was.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Mirror of likeProject; on success it clears the liked flag to 0.
     */
    public void dislikeProject(int projectId, final int position) {
        ServiceConnector.getInstance().service().dislikeProject(mUser.getID(), mUser.getToken(), projectId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive) {
                    mOrganization.getProjects().get(position).setIsProjectLiked(0);
                    if (mProjectAdapter != null)
                        mProjectAdapter.setList(mOrganization.getProjects());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ProjectNotifier.instance().removeListener(this);
    }

    @Override
    public void onListReload() {
        // mOrganization is fetched again from the host, so a replaced organization object replaces
        // the adapter's list, not just its flags.
        if (getActivity() instanceof OrganizationDetailActivity) {
            mOrganization = ((OrganizationDetailActivity) getActivity()).mOrganization;
            if (mProjectAdapter != null)
                mProjectAdapter.setList(mOrganization.getProjects());
        }
    }
}
