/*
 * Entry screen that waits three seconds, then restores the signed-in user from shared preferences
 * and routes by state. With no stored user it opens LoginRegisterActivity. Otherwise it fetches
 * the user's volunteered organizations and opens MainActivity with the role flags set in Constant.
 * When data is JSON null or empty it opens SelectOrganizationForVolunteerActivity instead.
 */
package net.elrimex.tog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;
import net.elrimex.tog.utils.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    private User mUser;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created on the main thread, so isLogged runs there after the 3000 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLogged();
            }
        }, 3000);
    }

    private void isLogged() {
        Gson gson = new Gson();
        // A missing "user" entry yields the default, which the next check routes to login.
        String userJSON = mSharedPreferences.getString("user", "");
        if (!userJSON.equalsIgnoreCase("")) {
            User user = gson.fromJson(userJSON, User.class);
            if (user != null) {
                // Stored in UserManager so later screens, such as the organization picker, read
                // the same user and token.
                UserManager.getInstance().setUser(user);
                mUser = user;
                volunteeredOrganizations();
            } else {
                onStartLogin();
            }
        } else {
            onStartLogin();
        }
    }

    private void volunteeredOrganizations() {
        ServiceConnector.getInstance().service().volunteeredOrganizations(mUser.getID(),mUser.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if(response.body() != null) {
                    // A missing body (which shows an error) or a non-positive result starts no
                    // screen, so the splash stays visible.
                    if(response.body().get("result").getAsInt() == positive) {
                       if(!response.body().get("data").isJsonNull() && response.body().get("data").getAsJsonArray().size() > 0) {
                           JsonArray organizations = response.body().get("data").getAsJsonArray();
                           if(organizations != null && !organizations.isJsonNull()) {
                               // role flags come from the first organization
                               if(organizations.get(0).getAsJsonObject().get("IsOrganizationUser").getAsInt() == 1) {
                                   Constant.isResponsible = true;
                               }else {
                                   Constant.isResponsible = false;
                               }
                               // As with IsOrganizationUser, only a value of 1 sets the flag; any
                               // other integer clears it.
                               if(organizations.get(0).getAsJsonObject().get("IsVolunteer").getAsInt() == 1) {
                                   Constant.isVolunteer = true;
                               }else {
                                   Constant.isVolunteer = false;
                               }
                               // The first organization is also parsed and shared through
                               // Constant.mVolunteeredOrganization before MainActivity starts.
                               Constant.mVolunteeredOrganization = Organization.listJSON(organizations).get(0);
                               Intent main = new Intent(SplashActivity.this, MainActivity.class);
                               startActivity(main);
                           }
                       }else {
                           //this user not volunteer yet go select organization for volunteer
                           Intent volunteer = new Intent(SplashActivity.this, SelectOrganizationForVolunteerActivity.class);
                           startActivity(volunteer);
                       }
                    }
                }else {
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

    private void onStartLogin() {
        startActivity(new Intent(this,LoginRegisterActivity.class));
    }
}
