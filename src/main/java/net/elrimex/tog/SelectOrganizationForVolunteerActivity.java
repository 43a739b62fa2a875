/*
 * Lets a signed-in user pick an organization to volunteer for. On creation it shows an intro
 * dialog, fetches every organization from the service into mOrganizations and lists them, while a
 * text watcher re-filters that cached list on each keystroke. Choosing one goes through
 * volunteer(int), which posts the request and, on success, chains into volunteeredOrganizations()
 * to copy the user's role flags into Constant and open MainActivity. Both requests run through
 * Retrofit's enqueue, so their callbacks arrive later on the main thread; progress is shown before
 * a request and hidden in its callbacks.
 */
package net.elrimex.tog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import net.elrimex.tog.adapters.SelectOrganizationAdapter;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;
import net.elrimex.tog.utils.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectOrganizationForVolunteerActivity extends BaseActivity {

    @BindView(R.id.rView)
    RecyclerView rView;

    @BindView(R.id.etxtSearch)
    MaterialEditText etxtSearch;

    /**
     * Read from UserManager in onCreate; its ID and token go with every request made here.
     */
    private User mUser;
    /**
     * Full, unfiltered result of allOrganizations. It stays null until that request succeeds, and
     * the search filter always works from this list rather than from what is currently shown.
     */
    private List<Organization> mOrganizations;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_organization_for_volunteer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before updateUI, because allOrganizations reads the ID and token straight
        // away.
        mUser = UserManager.getInstance().getUser();
        updateUI();
    }

    private void updateUI() {
        // All three start in one pass, but listing and filtering only take effect once the
        // asynchronous response fills mOrganizations.
        showOpeningMessage();
        allOrganizations();
        setSearch();
    }

    private void showOpeningMessage() {

        // Informational only: the positive button's listener is empty, so the dialog just closes.
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.select_organization_first_message))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Shown by setAdapter whenever the list to display is empty, including a search with no match,
     * so it can reappear on each keystroke that still matches nothing.
     */
    private void showOrganizationNotFoundMessage() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.organization_not_found_message))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(getString(R.string.send_mail), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void setSearch() {
        etxtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to filter until the organizations have been loaded
                if (mOrganizations == null) {
                    return;
                }
                String query = etxtSearch.getText().toString();
                List<Organization> filteredList = new ArrayList<Organization>();

                // Case-insensitive substring match: a query of "aid" keeps "Green Aid" since
                // "green aid" contains "aid". An empty query keeps every organization because
                // every string contains the empty string.
                for (Organization organization : mOrganizations) {
                    final String text = organization.getName().toLowerCase();
                    if (text.contains(query.toLowerCase())) {
                        filteredList.add(organization);
                    }
                }

                // An empty result brings up the not-found dialog instead of an empty list.
                setAdapter(filteredList);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * mOrganizations is replaced only when the body is present, its result equals the inherited
     * positive value, and data is a non-null array. Any other response leaves the screen as it
     * was, and a failed request also shows an error alert. The progress indicator is hidden in
     * both callbacks.
     */
    public void allOrganizations() {

        showProgress();
        ServiceConnector.getInstance().service().allOrganizations(mUser.getID(), mUser.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
               hideProgress();
                if (response.body() != null) {
                    if (response.body().get("result").getAsInt() == positive) {
                        if(!response.body().get("data").isJsonNull()) {
                            JsonArray data = response.body().get("data").getAsJsonArray();
                            if(data != null && !data.isJsonNull()) {
                                mOrganizations = Organization.listJSON(data);

                                if(mOrganizations != null) {
                                    setAdapter(mOrganizations);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
              hideProgress();
              alertError("Bir sorun olu\u015ftu");
            }
        });
    }

    /**
     * Progress stays visible on success because volunteeredOrganizations hides it when the
     * follow-up request finishes. A non-positive result, a missing body or a failed request hides
     * it and shows an error alert.
     */
    public void volunteer(int organizationID) {
        showProgress();
        ServiceConnector.getInstance().service().volunteer(mUser.getID(), mUser.getToken(), organizationID).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    volunteeredOrganizations();
                } else {
                    hideProgress();
                    alertError("Bir sorun olu\u015ftu");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                alertError("Bir sorun olu\u015ftu");
            }
        });
    }

    /**
     * Reads the role flags of the first returned organization into the shared Constant fields,
     * then opens MainActivity. A JSON null data field shows the error alert instead.
     */
    private void volunteeredOrganizations() {
        ServiceConnector.getInstance().service().volunteeredOrganizations(mUser.getID(), mUser.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null) {
                    if (response.body().get("result").getAsInt() == positive) {
                        if (!response.body().get("data").isJsonNull()) {
                            JsonArray organizations = response.body().get("data").getAsJsonArray();
                            if (organizations != null && !organizations.isJsonNull()) {
                                // role flags come from the first organization
                                if (organizations.get(0).getAsJsonObject().get("IsOrganizationUser").getAsInt() == 1) {
                                    Constant.isResponsible = true;
                                } else {
                                    Constant.isResponsible = false;
                                }
                                // Both flags are true only when the field equals 1; any other
                                // integer, such as 0, clears them.
                                if (organizations.get(0).getAsJsonObject().get("IsVolunteer").getAsInt() == 1) {
                                    Constant.isVolunteer = true;
                                } else {
                                    Constant.isVolunteer = false;
                                }
                                Constant.mVolunteeredOrganization = Organization.listJSON(organizations).get(0);
                                Intent main = new Intent(SelectOrganizationForVolunteerActivity.this, MainActivity.class);
                                startActivity(main);
                            }
                        } else {
                            hideProgress();
                            alertError("Bir sorun olu\u015ftu");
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
     * Installs a fresh layout manager and SelectOrganizationAdapter on every call, so filtering
     * never changes an adapter in place. An empty list shows the not-found dialog and leaves the
     * previous adapter on screen.
     */
    private void setAdapter(List<Organization> organizations) {

        if (organizations.size() > 0) {
            rView.setLayoutManager(new LinearLayoutManager(this));
            rView.setAdapter(new SelectOrganizationAdapter(this, organizations));
        } else {
            showOrganizationNotFoundMessage();
        }
    }


}
