/*
 * Shows one organization that arrives as a Parcelable extra, then refreshes it from the server and
 * loads its member list. updateUI first draws the passed copy and builds the tab pager, then fires
 * two independent asynchronous calls. getOrganization replaces mOrganization with the server copy
 * and redraws. getOrganizationUsers fills mVolunteers and builds the contact dialog from members
 * flagged as contact users. The contact and volunteers buttons act only once that second call has
 * filled their data. Detail screens opened from the tabs return attendance changes here, which are
 * applied or stored and then signalled through ProjectNotifier or EventNotifier.
 */
package net.elrimex.tog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvetro.bottomsheetdialog.BottomDialog;
import com.norvetro.bottomsheetdialog.ClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.elrimex.tog.adapters.pagerAdapter.OrganizationDetailPagerAdapter;
import net.elrimex.tog.listener.EventNotifier;
import net.elrimex.tog.listener.ProjectNotifier;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.Project;
import net.elrimex.tog.model.User;
import net.elrimex.tog.model.Volunteer;
import net.elrimex.tog.modules.GSONManager;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrganizationDetailActivity extends BaseActivity {

    /**
     * The caller must put a Parcelable Organization under this key; without it nothing is drawn
     * and no request is made.
     */
    public static String ORGANIZATION = "organization";

    @BindView(R.id.txtTitle)                        TextView txtTitle;
    @BindView(R.id.viewPager)                       ViewPager viewPager;
    @BindView(R.id.tabLayout)                       TabLayout tabLayout;
    @BindView(R.id.txtOrganizationName)             TextView txtOrganizationName;
    @BindView(R.id.txtOrganizationAbout)            TextView txtOrganizationAbout;
    @BindView(R.id.layoutButtonVolunteers)          LinearLayout layoutButtonVolunteers;
    @BindView(R.id.imgOrganization)                 CircleImageView imgOrganization;

    /**
     * Starts as the intent copy and is replaced by the parsed server copy when getOrganization
     * succeeds.
     */
    public Organization             mOrganization;
    /**
     * Last event id and attendance value reported by EventDetailActivity; both stay 0 until a
     * valid result arrives.
     */
    public int                      mEventId;
    public int                      mEventIsAttend;

    private User                    mUser;

    private BottomDialog            mContactUserInformationBottomSheetDialog;
    /**
     * Created in the users response and non-null whenever mContactVolunteers is non-empty, which
     * onContact relies on.
     */
    private BottomDialog            mContactUserBottomSheetDialog;
    private List<Volunteer>         mVolunteers;
    /**
     * Holds the members of mVolunteers whose contact flag is 1. It starts empty so that onContact
     * can check its size before the users request returns.
     */
    private List<Volunteer>         mContactVolunteers = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_organization_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and @OnClick handlers before updateUI touches any view.
        ButterKnife.bind(this);

        mUser = UserManager.getInstance().getUser();

        mOrganization = getIntent().getParcelableExtra(ORGANIZATION);

        updateUI();
    }

    private void updateUI() {
        if (mOrganization != null) {
            setDetail();

            setAdapter();

            // The two requests run in parallel with no ordering between them; only the users call
            // shows the progress indicator.
            getOrganization();

            getOrganizationUsers();
        }
    }

    private void getOrganization() {
        ServiceConnector.getInstance()
                .service()
                .getOrganization(mUser.getID(), mUser.getToken(), mOrganization.getID())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // A non-null body is expected to carry an integer result field, which is
                        // compared with the inherited positive value. Any other result leaves the
                        // intent copy on screen.
                        if (response.body() != null) {
                            int result = response.body().get("result").getAsInt();

                            if (result == positive) {
                                mOrganization = GSONManager.getInstance().model(response.body().get("data"), Organization.class);

                                if (mOrganization != null) {
                                    setDetail();

                                    // setAdapter builds a fresh pager adapter, so the tabs are
                                    // recreated around the server data.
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

    public void getOrganizationUsers() {
        showProgress();
        ServiceConnector.getInstance()
                .service()
                .getOrganizationUsers(mUser.getID(), mUser.getToken(), mOrganization.getID())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Progress is hidden before the body is inspected, so it disappears on
                        // every completed response, including error results.
                        hideProgress();
                        if (response.body() != null) {
                            int result = response.body().get("result").getAsInt();

                            if (result == positive) {
                                JsonElement element = response.body().get("data");

                                // A JSON null data field means there are no members, and the
                                // existing lists and dialog are left as they were.
                                if (!element.isJsonNull()) {
                                    JsonArray array = element.getAsJsonArray();

                                    if (array != null && !array.isJsonNull()) {
                                        mVolunteers = Volunteer.listJSON(array);

                                        mContactUserBottomSheetDialog = new BottomDialog(OrganizationDetailActivity.this);

                                        mContactUserBottomSheetDialog.setTitle(mOrganization.getName() + " sorumluları ile iletişime geçin");

                                        // Cleared before refilling so a repeated call does not
                                        // duplicate contacts. The dialog itself is newly created
                                        // on each response.
                                        mContactVolunteers.clear();

                                        if (mVolunteers != null && mVolunteers.size() > 0) {
                                            for (final Volunteer volunteer : mVolunteers) {
                                                // Only members with contact flag 1 get a button. For
                                                // example, three members flagged 1, 0 and 1 give two
                                                // contact buttons plus the cancel button.
                                                if (volunteer.getIsContactUser() == 1) {
                                                    mContactVolunteers.add(volunteer);

                                                    mContactUserBottomSheetDialog.addButton(volunteer.getUserName() + " ile iletişime geçin", R.color.black, new ClickListener() {
                                                        @Override
                                                        public void onClick() {
                                                            contactUser(volunteer);
                                                        }
                                                    });
                                                }
                                            }

                                            // The cancel button is added only for a non-empty
                                            // member list. If no member is a contact user,
                                            // onContact never shows the dialog because
                                            // mContactVolunteers stays empty.
                                            mContactUserBottomSheetDialog.addButton("Vazgeç", R.color.red, new ClickListener() {
                                                @Override
                                                public void onClick() {

                                                }
                                            });
                                        }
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

    public void contactUser(final Volunteer volunteer) {
        BottomDialog bottomDialog = new BottomDialog(this);

        bottomDialog.setTitle(volunteer.getUserName() + " ile iletişime geçin")
                .addButton("Sorumluyu ara", R.color.black, new ClickListener() {
                    @Override
                    public void onClick() {
                        // Without CALL_PHONE, a tap only requests the permission under request
                        // code 1001 and places no call; the user must tap again after granting it.
                        if (ActivityCompat.checkSelfPermission(OrganizationDetailActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(OrganizationDetailActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1001);

                        } else {
                            String tel = volunteer.getUserTel();

                            Intent intent = new Intent(Intent.ACTION_CALL);

                            // With the tel: scheme, ACTION_CALL dials the number directly instead
                            // of opening the dialer.
                            intent.setData(Uri.parse("tel:" + tel));

                            if (ActivityCompat.checkSelfPermission(OrganizationDetailActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }

                            startActivity(intent);
                        }
                    }
                }).addButton("Sorumluya e-mail gönder", R.color.black, new ClickListener() {
                    @Override
                    public void onClick() {
                        // The message/rfc822 type limits the chooser to apps that handle e-mail.
                        // Only the recipient is filled; subject and body start empty.
                        Intent intent = new Intent(Intent.ACTION_SEND);

                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{volunteer.getUserEmail()});

                        intent.putExtra(Intent.EXTRA_SUBJECT, "");

                        intent.putExtra(Intent.EXTRA_TEXT, "");

                        intent.setType("message/rfc822");

                        startActivity(Intent.createChooser(intent, "Sorumluya e-mail gönderin"));
                    }
                }).addButton("Vazgeç", R.color.red, new ClickListener() {
                    @Override
                    public void onClick() {

                    }
                }).show();
    }

    private void setDetail() {
        if (mOrganization != null) {
            txtOrganizationName.setText(mOrganization.getName());
            txtOrganizationAbout.setText(mOrganization.getAbout());
            txtTitle.setText(mOrganization.getName());

            Picasso.get().load(URL + mOrganization.getPhoto()).
                    fit().into(imgOrganization);

            // The volunteers button shows only when the organization's user flag is exactly 1; any
            // other value hides it.
            if (mOrganization.getIsOrganizationUser() == 1) {
                layoutButtonVolunteers.setVisibility(View.VISIBLE);
            } else {
                layoutButtonVolunteers.setVisibility(View.GONE);
            }
        }
    }

    private void setAdapter() {
        OrganizationDetailPagerAdapter organizationDetailPagerAdapter =
                new OrganizationDetailPagerAdapter(getResources(), getSupportFragmentManager());

        viewPager.setAdapter(organizationDetailPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    public void startProjectDetailActivity(Project project) {
        Intent intent = new Intent(this, ProjectDetailActivity.class);

        intent.putExtra(ProjectDetailActivity.PROJECT, project);

        // Request code 22 routes the result to the project branch of onActivityResult.
        startActivityForResult(intent, 22);
    }

    public void startEventDetailActivity(Event event) {
        Intent intent = new Intent(this, EventDetailActivity.class);

        intent.putExtra(EventDetailActivity.EVENT, event);
        intent.putExtra(EventDetailActivity.WHICH, "organizationDetail");

        // Request code 33 routes the result to the event branch of onActivityResult.
        startActivityForResult(intent, 33);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches require RESULT_OK and a data intent, so a detail screen closed without a
        // result changes nothing.
        if (requestCode == 22 && resultCode==RESULT_OK && data!=null) {
            int projectId = data.getIntExtra("PROJECT_ID", -1);
            // -1 is the default for a missing extra, so 0 is still a valid attendance value. For
            // example, PROJECT_ID 7 with PROJECT_IS_ATTEND 0 clears project 7's liked flag, while
            // a missing id shows the error toast.
            int projectIsAttend = data.getIntExtra("PROJECT_IS_ATTEND", -1);

            if (projectId!=-1 && projectIsAttend!=-1) {
                // Updates the matching Project objects inside mOrganization in place. If no id
                // matches, nothing changes, but the notifier still fires.
                for (Project project : mOrganization.getProjects())
                    if (project.getID() == projectId)
                        project.setIsProjectLiked(projectIsAttend);

                ProjectNotifier.instance().notifyListReload();
            } else {
                toast("Hata");
            }

        } else if (requestCode == 33 && resultCode==RESULT_OK && data!=null) {
            int eventId = data.getIntExtra("EVENT_ID", -1);
            int eventIsAttend = data.getIntExtra("EVENT_IS_ATTEND", -1);

            if (eventId!=-1 && eventIsAttend!=-1) {
                // Event results are not applied to any list here; they are only stored in the
                // public fields before EventNotifier is signalled.
                mEventId = eventId;
                mEventIsAttend = eventIsAttend;

                EventNotifier.instance().notifyListReload();
            } else {
                toast("Hata");
            }
        }
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btnContact)
    public void onContact() {
        // The size check guards the dialog, which is not created until the users response has
        // produced at least one contact.
        if (mContactVolunteers.size() > 0) {
            mContactUserBottomSheetDialog.show();
        }
    }

    @OnClick(R.id.btnVolunteers)
    public void onVolunteers() {
        // Null until the users request returns data, so taps before then do nothing.
        if (mVolunteers != null) {
            Intent intent = new Intent(this, VolunteersActivity.class);

            // putParcelableArrayListExtra takes an ArrayList, so the list built by
            // Volunteer.listJSON is cast to one.
            intent.putParcelableArrayListExtra(VolunteersActivity.VOLUNTEERS, (ArrayList<? extends Parcelable>) mVolunteers);

            startActivity(intent);
        }

    }
}
