/*
 * Lists the host organization's events and carries out attend, unattend and QR-scan actions for
 * them. onCreateView binds the RecyclerView, registers the fragment with EventNotifier and builds
 * an EventAdapter over the organization's own event list. attend and unattend send a request and,
 * on a positive result, change the attend flag in place and push the same list back to the
 * adapter. onListReload copies an attend state published by the host activity onto matching
 * events. The listener registration is removed in onDestroy.
 */
package net.elrimex.tog.fragments.organizationDetailFragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvetro.alertdialog.AlertDialog;
import com.norvetro.alertdialog.ClickListener;
import com.google.gson.JsonObject;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.OrganizationDetailActivity;
import net.elrimex.tog.QrCodeReaderActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.adapters.EventAdapter;
import net.elrimex.tog.listener.EventNotifier;
import net.elrimex.tog.listener.ListListener;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrganizationDetailEventsFragment extends Fragment implements ListListener {

    @BindView(R.id.rView)
    RecyclerView rView;

    private Organization mOrganization;
    private User mUser;

    /**
     * Stays null when the organization has no event list, which is why each redraw below checks it
     * first.
     */
    private EventAdapter mEventAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization_detail_events, container, false);
        ButterKnife.bind(this, view);
        updateUI();
        return view;
    }

    private void updateUI() {
        mUser = UserManager.getInstance().getUser();

        // Registering here pairs with removeListener in onDestroy; between the two, EventNotifier
        // can call onListReload.
        EventNotifier.instance().addListener(this);

        if (getActivity() instanceof OrganizationDetailActivity) {
            mOrganization = ((OrganizationDetailActivity) getActivity()).mOrganization;
        }
        // setAdapter reads mOrganization, so it relies on the host having been an
        // OrganizationDetailActivity just above.
        setAdapter();
    }

    private void setAdapter() {

        // A null event list leaves mEventAdapter null; onListReload then has no list to redraw.
        if (mOrganization.getEvents() != null) {
            // The adapter is given the organization's list itself, so in-place flag changes made
            // later are what it shows on redraw.
            mEventAdapter = new EventAdapter(getActivity(), mOrganization.getEvents(), mOrganization, this);
            rView.setLayoutManager(new LinearLayoutManager(getActivity()));
            rView.setAdapter(mEventAdapter);
        }
    }

    /**
     * Runs only under OrganizationDetailActivity, where mOrganization comes from; under any other
     * host the call does nothing.
     */
    public void attend(int eventId, final int position) {
        if (getActivity() instanceof OrganizationDetailActivity) {
            ((OrganizationDetailActivity) getActivity()).showProgress();
            // The request carries the current user's id and token; the progress indicator shown
            // above is hidden in either callback.
            ServiceConnector.getInstance().service().attend(mUser.getID(), mUser.getToken(), eventId)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // The reply can arrive after the fragment has left its activity;
                            // returning early avoids touching a missing host.
                            if (getActivity() == null) return;
                            ((OrganizationDetailActivity) getActivity()).hideProgress();
                            // Only a non-null body whose "result" equals BaseActivity.positive
                            // counts as success; any other reply just hides the progress and
                            // leaves the event flag unchanged.
                            if (response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive) {

                                // position must still index the same event in the organization's
                                // list as when the request was sent, since the flag is set by
                                // index, not by eventId.
                                mOrganization.getEvents().get(position).setIsAttend(1);
                                if (mEventAdapter != null) {
                                    mEventAdapter.setList(mOrganization.getEvents());
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            if (getActivity() == null) return;
                            ((OrganizationDetailActivity) getActivity()).hideProgress();
                        }
                    });
        }
    }

    /**
     * Mirror of attend, with the same host check and callbacks, but on success it clears the
     * attend flag to 0.
     */
    public void unattend(int eventId, final int position) {
        if (getActivity() instanceof OrganizationDetailActivity) {
            ((OrganizationDetailActivity) getActivity()).showProgress();
            ServiceConnector.getInstance().service().unattend(mUser.getID(), mUser.getToken(), eventId)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // Same early return as in attend for a reply that arrives after
                            // detachment.
                            if (getActivity() == null) return;
                            ((OrganizationDetailActivity) getActivity()).hideProgress();
                            if (response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive) {

                                // As in attend, the event is chosen by position in the
                                // organization's list.
                                mOrganization.getEvents().get(position).setIsAttend(0);
                                if (mEventAdapter != null) {
                                    mEventAdapter.setList(mOrganization.getEvents());
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            if (getActivity() == null) return;
                            ((OrganizationDetailActivity) getActivity()).hideProgress();
                        }
                    });
        }

    }

    /**
     * Asks for confirmation before attending; only the first button calls attend, and both buttons
     * close the dialog first.
     */
    public void attendEventDialog(final int id, final int pos) {
        final AlertDialog alertDialog = new AlertDialog(getActivity());
        alertDialog.setTitle("Bilgi")
                .setMessage("Bu etkinlig\u0306e katılmak istiyor musunuz?")
                .addButton("Katıl", R.color.white, R.color.colorPrimary, new ClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        attend(id, pos);
                    }
                })
                .addButton("Vazgeç", R.color.white, R.color.colorPrimary, new ClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Opens the QR reader for an event, but only under an OrganizationDetailActivity host.
     */
    public void startQRCodeReaderActivity(Event event) {
        if (getActivity() instanceof OrganizationDetailActivity) {

            // With camera permission granted, the event travels to the reader as an intent extra
            // under QrCodeReaderActivity.EVENT.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), QrCodeReaderActivity.class);
                intent.putExtra(QrCodeReaderActivity.EVENT, event);
                startActivity(intent);
            } else {
                // The request goes through the activity with code 1001, so its answer reaches the
                // activity; this method does not start the reader after a grant.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 1001);
            }
        }
    }

    /**
     * Applies the host's mEventId and mEventIsAttend to every event with that ID. For example,
     * with mEventId 7 and mEventIsAttend 1, each event whose ID is 7 gets attend flag 1 before the
     * adapter redraws.
     */
    @Override
    public void onListReload() {
        if (getActivity() instanceof OrganizationDetailActivity) {
            int eventId = ((OrganizationDetailActivity) getActivity()).mEventId;
            int eventIsAttend = ((OrganizationDetailActivity) getActivity()).mEventIsAttend;

            if (mOrganization.getEvents() != null && mOrganization.getEvents().size() > 0) {
                for (Event event : mOrganization.getEvents()) {
                    if (event.getID() == eventId) {
                        event.setIsAttend(eventIsAttend);
                    }
                }
            }
            if (mEventAdapter != null) {
                mEventAdapter.setList(mOrganization.getEvents());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering keeps EventNotifier from calling onListReload on a destroyed fragment.
        EventNotifier.instance().removeListener(this);
    }
}
