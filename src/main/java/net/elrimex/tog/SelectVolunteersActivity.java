/*
 * Lets the user pick volunteers from a list passed in by the caller, pre-checking those already
 * chosen. It returns the full list with its selected flags as the activity result. All input comes
 * from intent extras read in onCreate, and WHICH only changes the title.
 */
package net.elrimex.tog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.elrimex.tog.adapters.SelectVolunteerAdapter;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.model.Volunteer;
import net.elrimex.tog.modules.UserManager;

public class SelectVolunteersActivity extends BaseActivity {

    public static String VOLUNTEERS = "volunteers";
    public static String SELECTED_VOLUNTEERS = "selected_volunteers";
    public static String WHICH = "which";
    public static String ORGANIZATION = "organization";


    @BindView(R.id.rView)
    RecyclerView rView;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    /**
     * Both lists come from intent extras; mVolunteers is the one displayed, marked and returned.
     */
    private List<Volunteer> mVolunteers, mSelectedVolunteers;
    private String mWhich;
    private User mUser;
    private Organization mOwnedOrganization;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_volunteers;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = UserManager.getInstance().getUser();
        mVolunteers = getIntent().getParcelableArrayListExtra(VOLUNTEERS);
        mSelectedVolunteers = getIntent().getParcelableArrayListExtra(SELECTED_VOLUNTEERS);
        mWhich = getIntent().getStringExtra(WHICH);
        updateUI();
    }

    private void updateUI() {
        setDetail();
        setAdapter();
    }

    private void setDetail() {
        // Only "event" sets a custom title; any other value keeps the title from the layout.
        if(mWhich.equals("event")) {
            txtTitle.setText("Faaliyete sorumlu ekle");
        }
    }

    private void setAdapter() {
        // Compares every pair and marks each volunteer whose user ID matches a selected one. With
        // volunteers 3, 5 and 7 and selected 5, only the volunteer with ID 5 is flagged. Existing
        // flags are never cleared here.
        if(mSelectedVolunteers != null && mSelectedVolunteers.size() >0) {
            for (Volunteer volunteer : mVolunteers) {
                for (Volunteer selectedVolunteer : mSelectedVolunteers) {
                    if (volunteer.getUserID() == selectedVolunteer.getUserID()) {
                        volunteer.setSelected(true);
                    }
                }
            }
        }
        rView.setLayoutManager(new LinearLayoutManager(this));
        rView.setAdapter(new SelectVolunteerAdapter(this, mVolunteers));
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btnSelectVolunteers)
    public void onSelectVolunteers() {
        Intent intent = new Intent();
        // Selected and unselected volunteers go back alike; the choice is carried only by each
        // volunteer's selected flag.
        intent.putParcelableArrayListExtra(ManageEventActivity.SELECTED_VOLUNTEERS, (ArrayList<? extends Parcelable>) mVolunteers);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
