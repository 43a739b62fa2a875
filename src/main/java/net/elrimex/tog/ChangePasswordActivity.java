/*
 * Lets the signed-in user change their password. Three bound text fields are read when the save
 * button is tapped and checked in a fixed order: any field empty, then new password too short,
 * then confirmation mismatch. Only input that passes all three is sent, together with the user ID
 * and token of the `mUser` snapshot taken in `onCreate`. The server's reply is shown in a dialog.
 */
package net.elrimex.tog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity  {

    @BindView(R.id.txtOldPass)
    MaterialEditText txtOldPass;
    @BindView(R.id.txtNewPassword)
    MaterialEditText txtNewPassword;
    @BindView(R.id.txtNewPassword2)
    MaterialEditText txtNewPassword2;


    /**
     * Filled once in `onCreate` via `updateUI`; `onSavePass` reads its ID and token, so it must
     * not be called before `onCreate` has run.
     */
    private User mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateUI();
    }

    private void updateUI() {
        mUser = UserManager.getInstance().getUser();
    }

    @OnClick(R.id.btnBack)
    public void onBack(){
        finish();
    }

    @OnClick(R.id.btnSavePass)
    public void onSavePass(){
        String oldPass = txtOldPass.getText().toString();
        String newPass = txtNewPassword.getText().toString();
        String newPass2 = txtNewPassword2.getText().toString();

        // Emptiness is tested on trimmed text, but the length test below uses the raw `newPass`,
        // so surrounding spaces count toward the minimum.
        if (oldPass.trim().equals("") || newPass.trim().equals("") || newPass2.trim().equals("")){
            alertDialog("Alanlar boş bırakılamaz");
            return;
        }else if(newPass.length() <=5){
            alertDialog("Yeni şifreniz 6 karakterden kısa olamaz");
            return;
        }else if(!newPass.equals(newPass2)){
            alertDialog("Girdiğiniz şifreler uyuşmuyor.");
            return;
        }

        // The progress indicator shown here is hidden in both callbacks, so every outcome clears
        // it.
        showProgress();

        ServiceConnector.getInstance().service().updateUserPass(mUser.getID(),mUser.getToken(),oldPass,newPass).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgress();
                // Retrofit yields a null body for unsuccessful HTTP responses; in that case no
                // dialog is shown.
                if (response.body() != null){
                    // The result code is compared with the inherited `positive` value. Any other
                    // code shows the server's "message" text instead.
                    if (response.body().get("result").getAsInt() == positive){
                        alertDialog("Şifreniz değiştirildi.");
                    }else {
                        String message = response.body().get("message").getAsString();
                        alertDialog(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure clears the progress indicator and tells the user it failed.
                hideProgress();
                alertDialog("Bir sorun oluştu");
            }
        });

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_password;
    }
}
