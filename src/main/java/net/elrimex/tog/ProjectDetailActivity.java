/*
 * Shows one project passed in the launching intent and lets the user join or leave it, share the
 * app, open comments, or go back. onCreate reads the project and updateUI loads the current user
 * and fills the views, showing exactly one of the join and unjoin buttons according to the
 * project's liked flag. likeProject and dislikeProject send the user id, token and project id to
 * the service, and only a reply whose result is 1 flips the buttons and the flag. onBack hands the
 * project id and final liked flag back to the caller as the activity result.
 */
package net.elrimex.tog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import net.elrimex.tog.model.Project;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectDetailActivity extends BaseActivity {

    /**
     * Extra key under which callers put the Project parcelable.
     */
    public static String PROJECT = "project";

    @BindView(R.id.txtOrganizationName) TextView txtOrganizationName;
    @BindView(R.id.txtActivityInformation) TextView txtActivityInformation;
    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.txtPlace) TextView txtPlace;
    @BindView(R.id.imgEvent) ImageView imgEvent;
    @BindView(R.id.btnJoin) LinearLayout btnJoin;
    @BindView(R.id.btnUnjoin) LinearLayout btnUnjoin;
    @BindView(R.id.txtEventTitle) TextView txtEventTitle;
    @BindView(R.id.txtAttedingCount) TextView txtAttedingCount;
    @BindView(R.id.txtCategory) TextView txtCategory;

    /**
     * Null when the intent carries no project extra, in which case updateUI fills nothing.
     */
    private Project mProject;
    /**
     * Loaded in updateUI; likeProject and dislikeProject read its id and token for every request.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProject = getIntent().getParcelableExtra(PROJECT);
        updateUI();
    }

    private void updateUI() {
        mUser = UserManager.getInstance().getUser();
        if (mProject != null) {
            setDetail();
        }
    }

    private void setDetail() {
        txtDate.setText(mProject.getTheme());
        txtEventTitle.setText(mProject.getTitle());
        txtPlace.setText(mProject.getTargetAudience());
        // Start and end dates joined by one space, so "A" and "B" display as "A B".
        txtAttedingCount.setText(mProject.getDate() + " " + mProject.getEndDate());
        // Flag 0 means not joined and shows Join; any other value shows Unjoin, e.g. flag 1 hides
        // btnJoin and shows btnUnjoin.
        if (mProject.getIsProjectLiked() == 0) {
            btnJoin.setVisibility(View.VISIBLE);
            btnUnjoin.setVisibility(View.GONE);
        } else {
            btnJoin.setVisibility(View.GONE);
            btnUnjoin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnShare)
    public void onShare() {
        try {
            // A plain-text send intent wrapped in a chooser, so the user picks which app receives
            // the share text.
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Toplum Gönüllüleri");
            String shareBodyText = "\nToplum Gönüllüleri Uygulamasını Google Play'den indirin\n\n";
            shareBodyText = shareBodyText + "https://play.google.com/store/apps/details?id=net.elrimex.tog \n\n";
            i.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(i, "Birini seçin"));
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.btnJoin)
    public void onJoin() {
        likeProject();
    }

    @OnClick(R.id.btnUnjoin)
    public void onUnjoin() {
        dislikeProject();
    }

    public void likeProject() {
        // The progress indicator shown here is hidden in both onResponse and onFailure, so every
        // outcome ends with it hidden.
        showProgress();
        ServiceConnector.getInstance().service().likeProject(mUser.getID(), mUser.getToken(), mProject.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgress();
                // Retrofit gives a null body for a non-successful HTTP reply, which leaves the
                // buttons and the flag unchanged.
                if (response.body() != null) {
                    // The reply must carry an integer "result"; only 1 counts as success, and any
                    // other value leaves the screen as it was.
                    int result = response.body().get("result").getAsInt();
                    if (result == positive) {
                        btnJoin.setVisibility(View.GONE);
                        btnUnjoin.setVisibility(View.VISIBLE);
                        // Keeps the model in step with the visible button so onBack reports the
                        // new state.
                        mProject.setIsProjectLiked(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgress();
            }
        });
    }

    public void dislikeProject() {
        showProgress();
        ServiceConnector.getInstance().service().dislikeProject(mUser.getID(), mUser.getToken(), mProject.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null) {
                    // Same reply contract as likeProject: result 1 means leaving succeeded.
                    int result = response.body().get("result").getAsInt();
                    if (result == positive) {
                        btnJoin.setVisibility(View.VISIBLE);
                        btnUnjoin.setVisibility(View.GONE);
                        // Reset to 0 so the flag that setDetail and onBack read agrees with the
                        // switch back to the Join button.
                        mProject.setIsProjectLiked(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgress();
            }
        });
    }

    @OnClick(R.id.btnComment)
    public void onComment() {
        Intent intent = new Intent(this, CommentActivity.class);
        // Hands the same Project on to the comment screen under CommentActivity's own extra key.
        intent.putExtra(CommentActivity.PROJECT, mProject);
        startActivity(intent);
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        Intent returnIntent = new Intent();
        // The caller reads these two extras to update its copy of the project; PROJECT_IS_ATTEND
        // carries the liked flag, 0 or 1 after a toggle here.
        returnIntent.putExtra("PROJECT_ID", mProject.getID());
        returnIntent.putExtra("PROJECT_IS_ATTEND", mProject.getIsProjectLiked());
        // Always RESULT_OK, even when the user changed nothing on this screen.
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_project_detail;
    }
}
