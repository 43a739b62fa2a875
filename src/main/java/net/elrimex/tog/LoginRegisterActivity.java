/*
 * Runs a tabbed login and registration screen with email and password login, registration, and
 * Facebook login. Each of the three sign-in paths calls ServiceConnector. On success it stores the
 * returned User in UserManager and as JSON under "user" in mSharedPreferences, sets mUser, and
 * then calls volunteeredOrganizations. That method hides the progress indicator and opens
 * MainActivity or SelectOrganizationForVolunteerActivity, depending on the organization list it
 * gets back. Facebook login goes through btnFBLogin's callback, then a Graph "me" request, then
 * facebookRegister. That callback only fires because onActivityResult passes results on to
 * callbackManager.
 */
package net.elrimex.tog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.GSONManager;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;
import net.elrimex.tog.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterActivity extends BaseActivity {

    //Tabs
    @BindView(R.id.btnTabLogin)
    RelativeLayout btnTabLogin;
    @BindView(R.id.btnTabRegister)
    RelativeLayout btnTabRegister;
    @BindView(R.id.txtTabLogin)
    TextView txtTabLogin;
    @BindView(R.id.txtTabRegister)
    TextView txtTabRegister;
    @BindView(R.id.layoutLogin)
    LinearLayout layoutLogin;
    @BindView(R.id.layoutRegister)
    LinearLayout layoutRegister;

    //Login
    @BindView(R.id.etxtLoginEmail)
    MaterialEditText etxtLoginEmail;
    @BindView(R.id.etxtLoginPassword)
    MaterialEditText etxtLoginPassword;

    //Register
    @BindView(R.id.etxtRegisterEmail)
    MaterialEditText etxtRegisterEmail;
    @BindView(R.id.etxtRegisterPassword)
    MaterialEditText etxtRegisterPassword;
    @BindView(R.id.etxtRegisterRePassword)
    MaterialEditText etxtRegisterRePassword;
    @BindView(R.id.etxtRegisterPhone)
    MaterialEditText etxtRegisterPhone;
    @BindView(R.id.etxtRegisterName)
    MaterialEditText etxtRegisterName;
    @BindView(R.id.etxtRegisterBirthday)
    MaterialEditText etxtRegisterBirthday;
    @BindView(R.id.switchPersonalPrivacy)
    Switch switchPersonalPrivacy;

    //Facebook
    @BindView(R.id.btnFBLogin)
    LoginButton btnFBLogin;
    /**
     * Created in onCreate and fed by onActivityResult, so a result that arrives before onCreate
     * would find it null.
     */
    private CallbackManager callbackManager;


    /**
     * Set by each successful sign-in path just before volunteeredOrganizations, which reads its ID
     * and token without a null check, so that method must run only after this is assigned.
     */
    private User mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPhoneNumberTextWatcher(etxtRegisterPhone);

        // The email permission matters because the Graph callback below reads "email" with
        // getString.
        btnFBLogin.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));

        callbackManager = CallbackManager.Factory.create();

        // Callback registration
        btnFBLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // Kept in a field so onCurrentProfileChanged can reach the tracker and stop it after
            // the first profile change.
            private ProfileTracker mProfileTracker;

            @Override
            public void onSuccess(LoginResult loginResult) {

                // When no profile is cached yet, a tracker waits for it and logs the first name
                // once. Otherwise the name is logged at once. Either way the Graph request below
                // runs straight away and does not wait for the profile.
                if (Profile.getCurrentProfile() == null) {
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            Log.v("facebook - profile", currentProfile.getFirstName());
                            mProfileTracker.stopTracking();
                        }
                    };
                } else {
                    Log.v("facebook - profile", Profile.getCurrentProfile().getFirstName());
                }


                // The "me" response gives email, name and id to facebookRegister. If any of them
                // is absent, getString throws JSONException, the trace is printed, and no
                // registration call or alert follows.
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        String email, name, facebookId;
                        try {
                            email = object.getString("email");
                            name = object.getString("name");
                            facebookId = object.getString("id");
                            facebookRegister(facebookId, name, email);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Several fields are requested, but the callback reads only id, name and email.
                parameters.putString("fields", "id,name,link,gender,birthday,email");
                request.setParameters(parameters);
                // Runs off the calling thread, and onCompleted fires later with the result.
                request.executeAsync();
            }


            @Override
            public void onCancel() {
                // Cancelling and a Facebook error both lead to the same error() call.
                error();
            }

            @Override
            public void onError(FacebookException exception) {
                error();
            }
        });

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login_register;
    }


    /**
     * Shows the login form and hides the registration form, then swaps the tab backgrounds and
     * text colors. onTabRegister does the mirror image of this.
     */
    @OnClick(R.id.btnTabLogin)
    public void onTabLogin() {
        layoutLogin.setVisibility(View.VISIBLE);
        layoutRegister.setVisibility(View.GONE);

        btnTabLogin.setBackgroundResource(R.drawable.bg_rectangle_white_solid_top_left_radius);
        btnTabRegister.setBackgroundResource(R.drawable.bg_transparent);

        txtTabLogin.setTextColor(getColor(R.color.gray_5));
        txtTabRegister.setTextColor(getColor(R.color.white));
    }

    @OnClick(R.id.btnTabRegister)
    public void onTabRegister() {
        layoutLogin.setVisibility(View.GONE);
        layoutRegister.setVisibility(View.VISIBLE);

        btnTabLogin.setBackgroundResource(R.drawable.bg_transparent);
        btnTabRegister.setBackgroundResource(R.drawable.bg_rectangle_white_solid_top_right_radius);

        txtTabLogin.setTextColor(getColor(R.color.white));
        txtTabRegister.setTextColor(getColor(R.color.gray_5));
    }

    @OnClick(R.id.btnLogin)
    public void onLogin() {
        // The same message is shown for empty fields and for a bad email format, because
        // isValidForLogin returns only a boolean.
        if (isValidForLogin())
            login();
        else alertError("Alanlar boş bırakılamaz, bilgilerinizi kontrol ediniz.");
    }

    /**
     * Returns false when either field is empty or the email fails Patterns.EMAIL_ADDRESS.
     * Whitespace is not trimmed, so a password of a single space passes the empty check.
     */
    private boolean isValidForLogin() {
        if (etxtLoginPassword.getText().toString().equals("") || etxtLoginEmail.getText().toString().equals(""))
            return false;
        else {
            if (!Patterns.EMAIL_ADDRESS.matcher(etxtLoginEmail.getText().toString()).matches()) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Shows progress before the call. On a positive result the progress indicator stays visible
     * until volunteeredOrganizations hides it, and every failure branch hides it itself.
     */
    public void login() {

        String mEmail = etxtLoginEmail.getText().toString();
        String mPassword = etxtLoginPassword.getText().toString();

        showProgress();

        ServiceConnector.getInstance().service().login(mEmail, mPassword).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null) {
                    // A body whose result differs from positive gets the same generic alert as a
                    // missing body or a network failure.
                    if (response.body().get("result").getAsInt() == positive) {

                        User user = GSONManager.getInstance().model(response.body().get("data"), User.class);
                        UserManager.getInstance().setUser(user);

                        // apply writes the preference in the background, and the same "user" key
                        // is overwritten by register and facebookRegister.
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(user);
                        editor.putString("user", json);
                        editor.apply();


                        // Must come before volunteeredOrganizations, which reads mUser's ID and
                        // token.
                        mUser = user;
                        volunteeredOrganizations();

                    } else {
                        hideProgress();
                        alertError("Bir sorun oluştu");
                    }
                } else {
                    hideProgress();
                    alertError("Bir sorun oluştu");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                alertError("Bir sorun oluştu");
            }
        });
    }


    private void volunteeredOrganizations() {
        ServiceConnector.getInstance().service().volunteeredOrganizations(mUser.getID(), mUser.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Hides progress first, for every response, before any routing happens.
                hideProgress();
                // When the body is null or the result is not positive, nothing navigates and no
                // alert appears, so the user stays on this screen.
                if (response.body() != null) {
                    if (response.body().get("result").getAsInt() == positive) {

                        // A JSON null "data" and an empty array both lead to the organization
                        // selection screen.
                        if (!response.body().get("data").isJsonNull()) {
                            JsonArray data = response.body().get("data").getAsJsonArray();

                            if (data == null || data.isJsonNull() || data.size() == 0) {
                                Intent intent = new Intent(LoginRegisterActivity.this, SelectOrganizationForVolunteerActivity.class);
                                startActivity(intent);
                            } else {

                                // Only the first element's flags decide the global role flags. A
                                // value of 1 sets a flag to true and any other value sets it to
                                // false.
                                if (data.get(0).getAsJsonObject().get("IsOrganizationUser").getAsInt() == 1) {
                                    Constant.isResponsible = true;
                                } else Constant.isResponsible = false;

                                if (data.get(0).getAsJsonObject().get("IsVolunteer").getAsInt() == 1) {
                                    Constant.isVolunteer = true;

                                } else Constant.isVolunteer = false;

                                // The first organization parsed from the same array becomes the
                                // current one stored in Constant.
                                List<Organization> organizations = Organization.listJSON(data);

                                Constant.mVolunteeredOrganization = organizations.get(0);

                                Intent intent = new Intent(LoginRegisterActivity.this, MainActivity.class);
                                startActivity(intent);

                            }
                        } else {
                            Intent intent = new Intent(LoginRegisterActivity.this, SelectOrganizationForVolunteerActivity.class);
                            startActivity(intent);
                        }

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A network failure here only hides progress, with no alert and no navigation,
                // even though the user is already stored.
                hideProgress();
            }
        });
    }

    @OnClick(R.id.btnForgetPassword)
    public void onForgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.txtPersonalPrivacy)
    public void onPersonalPrivacy() {
        Intent intent = new Intent(this, StaticPageActivity.class);
        // The PAGE extra tells StaticPageActivity which page to show.
        intent.putExtra(StaticPageActivity.PAGE, "personal_privacy_protected");
        startActivity(intent);
    }


    @OnClick(R.id.btnRegister)
    public void onRegister() {
        // The checks run in a fixed order: matching passwords, then required fields and email
        // format, then the privacy switch. For example, empty password fields pass the first check
        // because "" equals "", then fail the second.
        if (isFormValidForRegister()) {
            if (isValidForRegister()) {
                if (switchPersonalPrivacy.isChecked())
                    register();
                else
                    alertError("Kişisel verilerin korunması kanununu kabul etmediniz");
            } else
                alertError("Alanlar boş bırakılamaz, bilgilerinizi kontrol ediniz");
        } else
            alertError("Şifreler uyuşmuyor");

    }


    @OnClick(R.id.etxtRegisterBirthday)
    public void onRegisterBirthday() {

        // The picker opens on the current date.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // DatePicker months start at zero, hence month + 1. For example, choosing the
                // fifth day of month index 2 in 1990 gives "05.03.1990". "%02d" leaves four-digit
                // years unchanged.
                String dayS = String.format("%02d", day);
                String monthS = String.format("%02d", (month + 1));
                String yearS = String.format("%02d", year);

                etxtRegisterBirthday.setText(dayS + "." + monthS + "." + yearS);

            }
        }, mYear, mMonth, mDay);


        // The dialog itself is passed as the button listener, so only the labels change. The
        // positive button still reports the date to the OnDateSetListener, and the negative button
        // still cancels.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Seç", dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "İptal", dialog);

        dialog.show();

    }


    /**
     * Returns true only when both password fields hold the same text, including when both are
     * empty.
     */
    private boolean isFormValidForRegister() {
        if (etxtRegisterPassword.getText().toString().equals(etxtRegisterRePassword.getText().toString()))
            return true;
        else return false;
    }

    /**
     * Phone and birthday are not checked, so they are sent as typed and may be empty.
     */
    private boolean isValidForRegister() {
        if (etxtRegisterPassword.getText().toString().equals("") || etxtRegisterRePassword.getText().toString().equals("") || etxtRegisterEmail.getText().toString().equals(""))
            return false;
        else if (etxtRegisterName.getText().toString().equals(""))
            return false;
        else {
            if (!Patterns.EMAIL_ADDRESS.matcher(etxtRegisterEmail.getText().toString()).matches()) {
                return false;
            } else {
                return true;
            }
        }
    }



    public void register() {

        String mPassword = etxtRegisterPassword.getText().toString();
        String mEmail = etxtRegisterEmail.getText().toString();
        String mName = etxtRegisterName.getText().toString();
        String mBirthday = etxtRegisterBirthday.getText().toString();
        String mPhone = etxtRegisterPhone.getText().toString();
        // No photo is collected on this form, so an empty string is always sent.
        String mPhoto = "";

        showProgress();

        // Shares the same success path as login: store the user, persist it, set mUser, then route
        // through volunteeredOrganizations.
        ServiceConnector.getInstance().service().register(mEmail, mName, mPassword, mPhoto, mBirthday, mPhone).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null) {
                    if (response.body().get("result").getAsInt() == positive) {

                        User user = GSONManager.getInstance().model(response.body().get("data"), User.class);

                        UserManager.getInstance().setUser(user);

                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(user);
                        editor.putString("user", json);
                        editor.apply();


                        mUser = user;
                        volunteeredOrganizations();
                    } else if (response.body().get("result").getAsInt() == 98) {
                        hideProgress();
                        alertError("Email sistemimizde zaten kayıtlıdır");
                    } else {
                        hideProgress();
                        alertError("Bir sorun oluştu");
                    }
                } else {
                    hideProgress();
                    alertError("Bir sorun oluştu");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                alertError("Bir sorun oluştu");
            }
        });
    }


    @OnClick(R.id.btnFacebookLogin)
    public void onFacebookLogin() {
        // Passes the click to btnFBLogin, so the Facebook flow and the callback registered in
        // onCreate handle it.
        btnFBLogin.performClick();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Without this forwarding, the FacebookCallback registered on btnFBLogin would never
        // receive the login result.
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }


    private void facebookRegister(String facebookId, String name, String email) {
        showProgress();
        // Sends the Graph email, name and id. A positive result follows the same storage and
        // routing steps as login and register.
        ServiceConnector.getInstance().service().facebookRegister(email, name, facebookId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null) {
                    if (response.body().get("result").getAsInt() == positive) {
                        User user = GSONManager.getInstance().model(response.body().get("data"), User.class);
                        UserManager.getInstance().setUser(user);

                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(user);
                        editor.putString("user", json);
                        editor.apply();

                        mUser = user;

                        volunteeredOrganizations();
                    } else {
                        hideProgress();
                        alertError("Bir sorun oluştu");
                    }
                } else {
                    hideProgress();
                    alertError("Bir sorun oluştu");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                alertError("Bir sorun oluştu");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background instead of finishing this activity, so Back never
        // returns to an earlier screen from here.
        moveTaskToBack(true);
    }

}
