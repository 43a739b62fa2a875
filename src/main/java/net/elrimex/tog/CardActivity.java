/*
 * Shows the logged-in user's card. The base onCreate sets the layout and binds the views; the user
 * is then read from the UserManager singleton and its photo, department, university, birthday and
 * name are written into the vertical text views. The back button closes the screen.
 */
package net.elrimex.tog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.verticaltextview.VerticalTextView;

public class CardActivity extends BaseActivity {

    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.txtName)
    VerticalTextView txtName;
    @BindView(R.id.txtSchool)
    VerticalTextView txtSchool;
    @BindView(R.id.txtDepartment)
    VerticalTextView txtDepartment;
    @BindView(R.id.txtBirthday)
    VerticalTextView txtBirthday;

    private User mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super must run first, because it sets the layout and binds the views that updateUI
        // writes to.
        super.onCreate(savedInstanceState);
        mUser = UserManager.getInstance().getUser();
        updateUI();
    }

    private void updateUI() {
        // The photo URL is the base URL plus the user's photo path; fit and centerCrop scale the
        // image to the view's bounds and crop the excess.
        Picasso.get().load(URL + mUser.getPhoto()).fit().centerCrop().into(imgProfile);
        txtDepartment.setText(mUser.getDepartment());
        txtSchool.setText(mUser.getUniversity());
        txtBirthday.setText(mUser.getBirthday());
        txtName.setText(mUser.getName());
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_card;
    }
}
