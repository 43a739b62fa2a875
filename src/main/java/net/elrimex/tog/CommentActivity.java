/*
 * Shows the comment thread for either an event or a project received through the launching intent,
 * and lets the user post comments or delete them. Whichever of `mEvent` and `mProject` is non-null
 * picks the endpoints for loading, creating and deleting; the event is checked first when both are
 * set. Each successful create or delete reloads the whole list. Each load rebuilds the adapter and
 * scrolls to the last comment.
 */
package net.elrimex.tog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import net.elrimex.tog.adapters.CommentAdapter;
import net.elrimex.tog.model.Comment;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.Project;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.txtComment)
    MaterialEditText txtComment;

    private User mUser;
    /**
     * At most one of `mEvent` and `mProject` is used; both stay null if the intent carries neither
     * extra, and then nothing is loaded or sent.
     */
    private Event mEvent;
    private Project mProject;
    /**
     * Intent extra keys that callers use to pass the `Parcelable` event or project.
     */
    public static String EVENT = "events";
    public static String PROJECT = "project";

    /**
     * Replaced wholesale on every successful load; it is never edited in place.
     */
    private List<Comment> mComments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = UserManager.getInstance().getUser();
        // `getParcelableExtra` returns null when the key is absent, which is what makes the null
        // checks in `updateUI` meaningful.
        mEvent = getIntent().getParcelableExtra(EVENT);
        mProject = getIntent().getParcelableExtra(PROJECT);
        updateUI();
    }

    private void updateUI() {
        // Event takes priority: if both extras are present, only event comments are loaded.
        if (mEvent!=null){
            getEventComments();
        }else if(mProject!=null){
            getProjectComments();
        }
    }

    private void getEventComments(){
        // No progress indicator is shown here, yet both callbacks hide it; this clears the one
        // shown by callers that displayed it.
        ServiceConnector.getInstance().service().eventComments(mUser.getID(),mUser.getToken(),mEvent.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null){
                    // Only a positive result with a non-null "data" array replaces the list. Any
                    // other reply leaves the current list on screen unchanged.
                    if (response.body().get("result").getAsInt() == positive){
                        if (!response.body().get("data").isJsonNull()){
                            JsonArray data = response.body().get("data").getAsJsonArray();

                            if (data != null && !data.isJsonNull()){
                                // If `listJSON` returns null, `setAdapter` is skipped and the
                                // previous adapter stays bound.
                                mComments = Comment.listJSON(data);
                                if (mComments!= null)
                                    setAdapter();
                            }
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

    private void getProjectComments() {
        // Same flow as `getEventComments`, keyed by the project ID and using the project comment
        // endpoint.
        ServiceConnector.getInstance().service().projectComments(mUser.getID(),mUser.getToken(),mProject.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null){
                    if (response.body().get("result").getAsInt() == positive){
                        if (!response.body().get("data").isJsonNull()){
                            JsonArray data = response.body().get("data").getAsJsonArray();

                            if (data != null && !data.isJsonNull()){
                                mComments = Comment.listJSON(data);
                                if (mComments!= null)
                                    setAdapter();
                            }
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

    /**
     * A fresh layout manager and adapter are built on each load, so a reload discards the previous
     * adapter and scroll state.
     */
    private void setAdapter(){
        rView.setLayoutManager(new LinearLayoutManager(this));
        CommentAdapter adapter = new CommentAdapter(this,mComments);
        rView.setAdapter(adapter);
        // Show the newest comment
        rView.scrollToPosition(mComments.size()-1);
    }

    @OnClick(R.id.btnSend)
    public void onSend(){
        String comment = txtComment.getText().toString();

        // Only an exactly empty string is rejected; whitespace-only text, such as "  ", is still
        // sent.
        if (!comment.equals("")){
            sendComment(comment);
        }else {
            toast("Yorum göndermek için birşeyler yazınız");
        }
    }

    private void sendComment(String comment) {
        if (mEvent!=null){
            // Any HTTP response, whether success or error, clears the input and reloads the
            // thread. The response body is not inspected.
            ServiceConnector.getInstance().service().createComment(mUser.getID(),mUser.getToken(),mEvent.getID(),comment).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // The input is cleared only after the server answers; on failure the typed
                    // text remains so it can be resent.
                    txtComment.setText("");
                    getEventComments();
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    hideProgress();
                }
            });
        }else if(mProject!=null){
            ServiceConnector.getInstance().service().createProjectComment(mUser.getID(),mUser.getToken(),mProject.getID(),comment).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    txtComment.setText("");
                    getProjectComments();
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    hideProgress();
                }
            });
        }

    }

    /**
     * Public, so code outside this activity can trigger a delete by comment ID. The same
     * event-first rule picks the endpoint, and any response triggers a reload of the matching
     * thread.
     */
    public void deleteComment(int id){
        if (mEvent!=null){
            ServiceConnector.getInstance().service().deleteComment(mUser.getID(),mUser.getToken(),id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    getEventComments();
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    hideProgress();
                }
            });
        }else if (mProject!=null){
            ServiceConnector.getInstance().service().deleteProjectComment(mUser.getID(),mUser.getToken(),id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    getProjectComments();
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    hideProgress();
                }
            });
        }
    }

    @OnClick(R.id.btnBack)
    public void onBack(){
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_comment;
    }
}
