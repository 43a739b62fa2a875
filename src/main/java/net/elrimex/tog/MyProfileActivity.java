/*
 * Shows the signed-in user's profile screen. It displays the name and photo, and for a responsible
 * user the owned organization. Buttons lead to the card, the profile editor, three static info
 * pages and logout. The user is read from UserManager in onCreate and kept in mUser, which the
 * card check reads later. Returning from the profile editor under request code 309 reads the user
 * again, as the editor stored it, and redraws the name and photo.
 */
package net.elrimex.tog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetro.bottomsheetdialog.BottomDialog;
import com.norvetro.bottomsheetdialog.ClickListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.utils.Constant;

public class MyProfileActivity extends BaseActivity {

    @BindView(R.id.txtName)                     TextView txtName;
    @BindView(R.id.txtOwnedOrganization)        TextView txtOwnedOrganization;
    @BindView(R.id.imgProfile)                  CircleImageView imgProfile;

    /**
     * Read in onCreate (again after the editor returns) and may be null, in which case setDetail is
     * skipped, the views keep what the layout defines and the card button does nothing.
     */
    private User mUser;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUser = UserManager.getInstance().getUser();

        // No bind call appears in this class, so the @BindView fields must already be bound by
        // super.onCreate before updateUI draws into them.
        updateUI();
    }

    private void updateUI() {
        if (mUser != null) setDetail();
    }

    private void setDetail() {
        txtName.setText(mUser.getName());

        // The stored photo value is appended to the inherited URL prefix. fit() scales the image
        // to the view bounds, and centerInside() keeps the whole image visible instead of cropping
        // it.
        Picasso.get().load(URL + mUser.getPhoto())
                .fit().centerInside().into(imgProfile);

        // The organization row is only ever made visible here, never hidden, so other users see
        // the layout's default visibility. Constant.mOwnedOrganization is only read when the
        // global responsible flag is set.
        if (Constant.isResponsible) {
            txtOwnedOrganization.setText(Constant.mOwnedOrganization.getName());
            txtOwnedOrganization.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnMyCard)
    public void onMyCard() {
        if (mUser == null) return;
        // Any of the six fields being null or empty blocks the card. For example, a user with a
        // name but an empty tel string gets the update prompt instead of CardActivity.
        if (mUser.getName() == null || mUser.getName().equals("") || mUser.getGender() == null || mUser.getGender().equals("") ||
                mUser.getTel() == null || mUser.getTel().equals("") || mUser.getBirthday() == null || mUser.getBirthday().equals("") ||
                mUser.getUniversity() == null || mUser.getUniversity().equals("") || mUser.getDepartment() == null || mUser.getDepartment().equals("")) {
            BottomDialog bottomDialog = new BottomDialog(this);

            bottomDialog.setTitle("Kartınızı görebilmek için profil bilgilerinizi güncelleyiniz")
                    .addButton("Profili Düzenle", R.color.black, new ClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(MyProfileActivity.this, EditProfileActivity.class);
                            // Uses the same request code 309 as onEditProfile, so onActivityResult
                            // refreshes the header whichever path opened the editor.
                            startActivityForResult(intent, 309);
                        }
                    }).addButton("Vazgeç", R.color.black, new ClickListener() {
                @Override
                public void onClick() {

                }
            }).show();
        } else {
            Intent intent = new Intent(this, CardActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btnEditProfile)
    public void onEditProfile() {
        Intent intent = new Intent(this, EditProfileActivity.class);

        startActivityForResult(intent, 309);
    }

    @OnClick(R.id.btnLogout)
    public void onLogout() {
        BottomDialog bottomSheetDialog =  new BottomDialog(this);

        bottomSheetDialog.setTitle(getString(R.string.logout_message))
                .addButton(getString(R.string.yes), R.color.black, new ClickListener() {
                    @Override
                    public void onClick() {
                        bottomSheetDialog.dismiss();

                        // Clears the in-memory user and then wipes every stored preference, so
                        // neither copy of the session remains. apply() writes the cleared
                        // preferences asynchronously.
                        UserManager.getInstance().clear();

                        SharedPreferences.Editor editor = mSharedPreferences.edit();

                        editor.clear();

                        editor.apply();

                        Intent intent = new Intent(MyProfileActivity.this, LoginRegisterActivity.class);

                        startActivity(intent);
                    }
                }).addButton(getString(R.string.no), R.color.black, new ClickListener() {
                    @Override
                    public void onClick() {
                        bottomSheetDialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.btnAppInfo)
    public void onAppInfo() {
        startStaticActivity("app_info");
    }

    @OnClick(R.id.btnPrivacy)
    public void onPrivacy() {
        startStaticActivity("privacy");
    }

    @OnClick(R.id.btnUserAgreement)
    public void onUserAgreement() {
        startStaticActivity("user_agreement");
    }

    /**
     * Opens StaticPageActivity with the given page key (app_info, privacy or user_agreement) under
     * StaticPageActivity.PAGE.
     */
    public void startStaticActivity(String which) {
        Intent intent = new Intent(this, StaticPageActivity.class);

        intent.putExtra(StaticPageActivity.PAGE, which);

        startActivity(intent);
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked, not resultCode, so the name and photo are redrawn even
        // when the editor returns without saving.
        if (requestCode == 309) {
            // The editor stores the user it saved, which the card check then reads too.
            mUser = UserManager.getInstance().getUser();
            txtName.setText(mUser.getName());

            Picasso.get().load(URL + mUser.getPhoto())
                    .fit().centerInside().into(imgProfile);
        }
    }
}
