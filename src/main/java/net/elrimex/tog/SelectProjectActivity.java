/*
 * Shows the projects of one organization and returns them to the caller. The organization arrives
 * as a Parcelable extra and is used only for its ID to fetch the full organization from the
 * service. The fetched copy replaces it before its projects are listed. The select button sends
 * the ticked projects back as the activity result under ManageEventActivity's
 * SELECTED_PROJECTS key.
 */
package net.elrimex.tog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.elrimex.tog.adapters.SelectProjectAdapter;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.Project;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.GSONManager;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectProjectActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the Organization parcel.
     */
    public static String ORGANIZATION = "organization";

    @BindView(R.id.rView)
    RecyclerView rView;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    private List<Project> mProjects;
    private Organization mOrganization;
    private User mUser;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_project;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = UserManager.getInstance().getUser();
        updateUI();
    }

    /**
     * Only a present body with a positive result and a non-null parsed model replaces
     * mOrganization and fills the list. Any other response leaves the list empty.
     */
    private void getOrganization() {
        ServiceConnector.getInstance().service().getOrganization(mUser.getID(), mUser.getToken(),mOrganization.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(response.body() != null) {
                    if(response.body().get("result").getAsInt() == positive) {
                        Organization organization = GSONManager.getInstance().model(response.body().get("data"), Organization.class);
                        if(organization != null) {
                            mOrganization = organization;
                            setAdapter();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
            }
        });
    }

    private void updateUI() {
        // Must come before getOrganization, which reads the ID from this parcel.
        mOrganization = getIntent().getParcelableExtra(ORGANIZATION);
        getOrganization();
    }

    private void setAdapter() {
        rView.setLayoutManager(new LinearLayoutManager(this));
        rView.setAdapter(new SelectProjectAdapter(this,mOrganization.getProjects()));
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btnSelectProject)
    public void onSelectProjects() {
        Intent intent = new Intent();
        // Returns the projects ticked in the list; with none ticked the screen closes with no
        // result.
        ArrayList<Project> selected = new ArrayList<>();
        for (Project project : mOrganization.getProjects())
            if (project.isSelected())
                selected.add(project);
        intent.putParcelableArrayListExtra(ManageEventActivity.SELECTED_PROJECTS, selected);
        if (!selected.isEmpty())
            setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
