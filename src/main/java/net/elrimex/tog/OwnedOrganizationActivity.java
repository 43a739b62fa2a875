/*
 * Screen for the organizations owned by the current user: onCreate binds views, reads the user
 * from UserManager, takes the list from the launching intent under OWNED_ORGANIZATION, then runs
 * updateUI, which forwards to setAdapter.
 */
package net.elrimex.tog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;

public class OwnedOrganizationActivity extends BaseActivity {

    /**
     * Key callers must use for the parcelable list extra; if the extra is absent,
     * getParcelableArrayListExtra returns null and mOwnedOrganizations stays null.
     */
    public static String OWNED_ORGANIZATION = "owned_organization";

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    private User mUser;
    private List<Organization> mOwnedOrganizations;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mUser = UserManager.getInstance().getUser();
        mOwnedOrganizations = getIntent().getParcelableArrayListExtra(OWNED_ORGANIZATION);
        updateUI();
    }

    private void updateUI() {
        setAdapter();
    }

    private void setAdapter() {
        List<Organization> organizations = mOwnedOrganizations;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_owned_organization;
    }
}
