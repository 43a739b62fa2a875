/*
 * Shows the organizations the current user follows and lets the list change follow state. On
 * create and on each resume it asks the service for the followed list with the user's id and
 * token. It then fills a RecyclerView, or shows a warning when the data is null. follow and
 * unfollow send a change and, on success, flip isFollowing on the item at the given index in
 * mOrganizations and pass the list back to the adapter, so they need that list loaded. A progress
 * indicator is shown for each request and hidden on both success and failure.
 */
package net.elrimex.tog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import net.elrimex.tog.adapters.OrganizationAdapter;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFollowingOrganizationsActivity extends BaseActivity {

    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.txtWarning)
    TextView txtWarning;

    /**
     * Read once in onCreate. When it is null, no request is made and the screen stays as laid out.
     */
    private User mUser;
    /**
     * A null value means the server sent null data, and setAdapter then shows the warning instead
     * of the list.
     */
    private List<Organization> mOrganizations;
    private OrganizationAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        mUser = UserManager.getInstance().getUser();
        updateUI();
    }

    private void updateUI() {
        if (mUser != null)
            followedOrganizations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list shows the server state each time the screen comes
        // back to the front.
        if (mUser != null)
            followedOrganizations();
    }

    private void followedOrganizations() {
        showProgress();
        ServiceConnector.getInstance().service().followedOrganizations(mUser.getID(), mUser.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgress();
                // Success means the body's result equals positive. Any other result, like a failed
                // call, only hides progress and leaves the screen unchanged.
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    // A JSON null data field clears the list and shows the warning. A non-null
                    // value must be an array, because Gson's getAsJsonArray throws otherwise.
                    if (!response.body().get("data").isJsonNull()) {
                        JsonArray json = response.body().get("data").getAsJsonArray();
                        if (json != null && !json.isJsonNull()) {
                            mOrganizations = Organization.listJSON(json);
                            setAdapter();
                        }
                    } else {
                        mOrganizations = null;
                        setAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on every reload instead of updating the old adapter.
     * Only a null list shows the warning.
     */
    private void setAdapter() {
        if (mOrganizations != null) {
            rView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new OrganizationAdapter(this, mOrganizations);
            rView.setAdapter(mAdapter);
            rView.setVisibility(View.VISIBLE);
            txtWarning.setVisibility(View.GONE);
        } else {
            rView.setVisibility(View.GONE);
            txtWarning.setVisibility(View.VISIBLE);
        }
    }

    /**
     * id is sent to the service, while index must be the same organization's position in the
     * loaded mOrganizations. On success that item's isFollowing becomes 1 and the adapter gets the
     * same list again. On failure only the progress indicator is hidden.
     */
    public void follow(int id, int index) {
        showProgress();
        ServiceConnector.getInstance().service().follow(mUser.getID(), mUser.getToken(), id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    mOrganizations.get(index).setIsFollowing(1);
                    if (mAdapter != null)
                        mAdapter.setList(mOrganizations);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * Counterpart of follow: on success it sets isFollowing to 0 for the item at index.
     */
    public void unfollow(int id, int index) {
        showProgress();
        ServiceConnector.getInstance().service().unfollow(mUser.getID(), mUser.getToken(), id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    mOrganizations.get(index).setIsFollowing(0);
                    if (mAdapter != null)
                        mAdapter.setList(mOrganizations);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgress();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_following_organizations;
    }

    /**
     * Closes the screen. The binding class routes btnBack clicks here.
     */
    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

}
