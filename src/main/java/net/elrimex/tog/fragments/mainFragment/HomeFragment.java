/*
 * Home screen fragment with a horizontal row of type chips above one of three lists (events, news,
 * notifications) or a warning text. The lists are filled from server calls made with the ID and
 * token of the user held by UserManager. updateUI builds the chips and empty adapters. When a user
 * is present, it starts the all-events and owned-organizations requests and wires the chip bar and
 * swipe refresh. setType records the chosen chip in mType so onRefresh can repeat the same request
 * later, and response callbacks parse the JSON body into a field before calling one of the show
 * methods. attend, unattend and onListReload each edit the isAttend flag of entries in mEvents and
 * hand the list back to the adapter.
 */
package net.elrimex.tog.fragments.mainFragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvetro.alertdialog.AlertDialog;
import com.norvetro.bottomsheetdialog.BottomDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.MainActivity;
import net.elrimex.tog.ManageEventActivity;
import net.elrimex.tog.ManageProjectActivity;
import net.elrimex.tog.QrCodeReaderActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.adapters.EventAdapter;
import net.elrimex.tog.adapters.NewsAdapter;
import net.elrimex.tog.adapters.TypeAdapter;
import net.elrimex.tog.listener.EventNotifier;
import net.elrimex.tog.listener.ListListener;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.News;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.Type;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;
import net.elrimex.tog.utils.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to the adapters and registers itself with EventNotifier in updateUI; onListReload
 * is the callback it receives, and onDestroy undoes the registration.
 */
public class HomeFragment extends Fragment implements ListListener {

    @BindView(R.id.rView)
    RecyclerView rView;
    /**
     * Built in updateUI with a null list and filled by setList after each event answer. attend,
     * unattend and onListReload also pass mEvents back to it after editing an entry.
     */
    private EventAdapter mEventAdapter;
    /**
     * Last event list parsed from the server. It is set to null when the answer is not positive or
     * its data is JSON null, but an empty array leaves whatever Event.listJSON returned. attend
     * and unattend index into it by position.
     */
    private List<Event> mEvents;
    /**
     * Every request reads its ID and token. The chip bar, swipe listener and first loads are only
     * set up when it is not null.
     */
    private User mUser;
    @BindView(R.id.rViewType)
    RecyclerView rViewType;
    private List<Type> mTypes = new ArrayList<>();
    /**
     * Organizations owned by the user, filled by ownedOrganizations, and null when the server
     * reports none. Only the first entry is used: for the header photo,
     * Constant.mOwnedOrganization and both create actions in onNewActivity.
     */
    private List<Organization> mOwnedOrganizations;
    @BindView(R.id.rViewNews)
    RecyclerView rViewNews;
    @BindView(R.id.rViewNotification)
    RecyclerView rViewNotification;
    @BindView(R.id.txtWarning)
    TextView txtWarning;
    /**
     * Two instances of the same adapter class: one feeds rViewNews, the other rViewNotification,
     * because news and notifications are both parsed as News.
     */
    private NewsAdapter mNewsAdapter, mNotificationAdapter;
    /**
     * Hold the last news and notification lists; each is set to null after a non-positive answer
     * or JSON null data.
     */
    private List<News> mNews, mNotifications;
    /**
     * Opens the create dialog. ownedOrganizations makes it visible only after storing a non-empty
     * list, and hides it when none are found.
     */
    @BindView(R.id.btnNewActivity)
    RelativeLayout btnNewActivity;
    @BindView(R.id.imgOrganization)
    CircleImageView imgOrganization;
    /**
     * Wraps the lists. events, allevents, news and notification each stop its spinner on both
     * answer and failure, and setSwipeRefresh repeats the request for the current mType.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Index of the selected type chip: 0 loads all events, 1 to 3 the events of that type, 4
     * notifications and 5 news. It has to match the order in which updateUI adds to mTypes.
     */
    private int mType = 0;

    /**
     * Binding has to run before updateUI, which reads the bound views right away.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        updateUI();

        return view;
    }

    /**
     * Rebuilds the chip list and the three list adapters on every call, then loads data only when
     * a user exists.
     */
    private void updateUI() {
        // The user is read again on every view build; later requests use this field.
        mUser = UserManager.getInstance().getUser();

        // Paired with removeListener in onDestroy.
        EventNotifier.instance().addListener(this);

        // The order sets the positions that setType and onRefresh test: 0 is all, 1 to 3 are
        // the event types, 4 is announcements (notification) and 5 is news. mTypes is cleared
        // and mType reset first, so a second onCreateView starts the bar anew on HEPSİ.
        mTypes.clear();
        mType = 0;
        Type all = new Type(true, "HEPSİ");
        Type education = new Type(false, "EĞİTİM");
        Type meeting = new Type(false, "TOPLANTI");
        Type event = new Type(false, "ETKİNLİK");
        Type notification = new Type(false, "DUYURU");
        Type news = new Type(false, "HABER");
        mTypes.add(all);
        mTypes.add(education);
        mTypes.add(meeting);
        mTypes.add(event);
        mTypes.add(notification);
        mTypes.add(news);

        // All three lists scroll vertically and start empty. Nested scrolling is turned off for
        // each, so a list does not pass nested scroll events to a scrolling parent.
        rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEventAdapter = new EventAdapter(getActivity(), null, this);
        rView.setAdapter(mEventAdapter);
        rView.setNestedScrollingEnabled(false);

        rViewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsAdapter = new NewsAdapter(getActivity(), null, this);
        rViewNews.setAdapter(mNewsAdapter);
        rViewNews.setNestedScrollingEnabled(false);

        rViewNotification.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNotificationAdapter = new NewsAdapter(getActivity(), null, this);
        rViewNotification.setAdapter(mNotificationAdapter);
        rViewNotification.setNestedScrollingEnabled(false);

        // Without a user no request is sent, the chip bar gets no adapter and the swipe gesture
        // gets no listener, so the screen keeps its empty lists.
        if (mUser != null) {
            // Both requests run at once. Only ownedOrganizations calls showProgress, and whichever
            // answer arrives first hides it.
            allevents();
            ownedOrganizations();
            this.setTypeAdapter();
            this.setSwipeRefresh();
        }
    }

    /**
     * Fetches events filtered by type. Each response clears the swipe spinner and hides the
     * progress indicator. A null body leaves the current view as it is, and so does an answer
     * that comes after the fragment has left its activity.
     */
    public void events(int type) {
        // The instanceof test is false when getActivity() is null, so a detached fragment sends
        // nothing, and the callbacks can cast to MainActivity.
        if (getActivity() instanceof MainActivity) {
            // The chip position is sent as the type, so position 2 asks for type 2.
            ServiceConnector.getInstance().service().events(mUser.getID(), mUser.getToken(), type, "").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call,
                                       @NonNull Response<JsonObject> response) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                    refreshLayout.setRefreshing(false);
                    if (response.body() != null) {
                        // The body must carry an int "result" and a "data" member. A result other
                        // than BaseActivity.positive clears mEvents and shows the warning.
                        if (response.body().get("result").getAsInt() == BaseActivity.positive) {
                            if (!response.body().get("data").isJsonNull()) {
                                JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                                // If the parsed list is empty, showWarning runs but mEvents keeps
                                // that list rather than null, so onListReload still iterates it.
                                if (jsonArray != null && !jsonArray.isJsonNull()) {
                                    mEvents = Event.listJSON(jsonArray);
                                    if (mEvents != null && mEvents.size() > 0) {
                                        showEvents();
                                        mEventAdapter.setList(mEvents);
                                    } else
                                        showWarning();
                                }
                            } else {
                                mEvents = null;
                                showWarning();
                            }
                        } else {
                            mEvents = null;
                            showWarning();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // A failure keeps the last list and visibility as they were; only the spinner
                    // and progress are cleared.
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Same flow as events(), but it always asks for type 0. This covers the initial load and the
     * first chip, also on a swipe refresh.
     */
    public void allevents() {
        if (getActivity() instanceof MainActivity) {
            // Uses the separate allEvents endpoint rather than events(0); the handling that
            // follows matches events().
            ServiceConnector.getInstance().service().allEvents(mUser.getID(), mUser.getToken(), 0).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call,
                                       @NonNull Response<JsonObject> response) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                    refreshLayout.setRefreshing(false);
                    if (response.body() != null) {
                        if (response.body().get("result").getAsInt() == BaseActivity.positive) {
                            if (!response.body().get("data").isJsonNull()) {
                                JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                                if (jsonArray != null && !jsonArray.isJsonNull()) {
                                    mEvents = Event.listJSON(jsonArray);
                                    if (mEvents != null && mEvents.size() > 0) {
                                        showEvents();
                                        mEventAdapter.setList(mEvents);
                                    } else
                                        showWarning();
                                }
                            } else {
                                mEvents = null;
                                showWarning();
                            }
                        } else {
                            mEvents = null;
                            showWarning();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Each of the four show methods makes exactly one of rView, rViewNews, rViewNotification and
     * txtWarning visible and sets the other three to gone, so after any of them one view is on
     * screen.
     */
    public void showWarning() {
        rView.setVisibility(View.GONE);
        rViewNews.setVisibility(View.GONE);
        rViewNotification.setVisibility(View.GONE);
        txtWarning.setVisibility(View.VISIBLE);
    }

    public void showEvents() {
        rView.setVisibility(View.VISIBLE);
        rViewNews.setVisibility(View.GONE);
        rViewNotification.setVisibility(View.GONE);
        txtWarning.setVisibility(View.GONE);
    }

    public void showNews() {
        rView.setVisibility(View.GONE);
        rViewNews.setVisibility(View.VISIBLE);
        rViewNotification.setVisibility(View.GONE);
        txtWarning.setVisibility(View.GONE);
    }

    public void showNotification() {
        rView.setVisibility(View.GONE);
        rViewNews.setVisibility(View.GONE);
        rViewNotification.setVisibility(View.VISIBLE);
        txtWarning.setVisibility(View.GONE);
    }

    /**
     * Swipe reuses the current chip: onRefresh dispatches on mType the same way setType does, but
     * leaves mType unchanged.
     */
    private void setSwipeRefresh() {
        //This is the refresh listener which will be called when user refresh the page
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // For example, mType 2 calls events(2), while mType 0 goes to allevents().
                if (mType == 4) {
                    notification();
                } else if (mType == 5) {
                    news();
                } else if (mType == 0) {
                    allevents();
                } else {
                    events(mType);
                }
            }
        });
    }

    /**
     * Looks up the organizations the user owns. When there is at least one, it stores the first in
     * Constant.mOwnedOrganization, shows btnNewActivity and loads that organization's photo.
     */
    public void ownedOrganizations() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showProgress();
            ServiceConnector.getInstance().service().ownedOrganizations(mUser.getID(), mUser.getToken()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call,
                                       @NonNull Response<JsonObject> response) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                    if (response.body() != null) {
                        if (response.body().get("result").getAsInt() == BaseActivity.positive) {
                            // An empty array is taken as none, as null is.
                            if (!response.body().get("data").isJsonNull() && response.body().get("data").getAsJsonArray().size() > 0) {
                                JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                                if (jsonArray != null && !jsonArray.isJsonNull()) {
                                    // Only the first parsed organization is used below; the rest
                                    // stay in mOwnedOrganizations.
                                    mOwnedOrganizations = Organization.listJSON(jsonArray);
                                    // A non-positive result or a null body leaves the button in
                                    // its layout default state.
                                    Constant.mOwnedOrganization = mOwnedOrganizations.get(0);
                                    btnNewActivity.setVisibility(View.VISIBLE);
                                    // The organization's photo path is appended to
                                    // BaseActivity.URL, and fit() scales the image to the size of
                                    // imgOrganization.
                                    Picasso.get().load(BaseActivity.URL + mOwnedOrganizations.get(0).getPhoto()).fit().into(imgOrganization);
                                }
                            } else {
                                // The field and the static holder are cleared together so code
                                // reading Constant.mOwnedOrganization sees none, and the create
                                // button is hidden.
                                mOwnedOrganizations = null;
                                Constant.mOwnedOrganization = null;
                                btnNewActivity.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                }
            });
        }
    }

    /**
     * Takes a position in mTypes. mType is stored before the request so a later swipe refresh
     * repeats the same choice; for example, position 5 sets mType to 5 and calls news().
     */
    public void setType(int position) {
        mType = position;
        if (position == 4) {
            notification();
        }
        else if (position == 5) {
            news();
        }
        else if (position == 0) {
            allevents();
        }
        else {
            events(position);
        }
    }

    /**
     * Loads news into rViewNews. On an answer it stops the spinner and updates the list; progress
     * is hidden only in onFailure.
     */
    public void news() {
        if (getActivity() instanceof MainActivity) {
            ServiceConnector.getInstance().service().news(mUser.getID(), mUser.getToken())
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call,
                                               @NonNull Response<JsonObject> response) {
                            refreshLayout.setRefreshing(false);
                            if (response.body() != null) {
                                if (response.body().get("result").getAsInt() == BaseActivity.positive) {
                                    if (!response.body().get("data").isJsonNull()) {
                                        JsonArray jsonArray = response.body().get("data")
                                                .getAsJsonArray();
                                        if (jsonArray != null && !jsonArray.isJsonNull()) {
                                            // News and notifications share the News parser.
                                            mNews = News.listJSON(jsonArray);
                                            if (mNews != null && mNews.size() > 0) {
                                                showNews();
                                                mNewsAdapter.setList(mNews);
                                            } else {
                                                showWarning();
                                            }
                                        }
                                    } else {
                                        mNews = null;
                                        showWarning();
                                    }
                                } else {
                                    mNews = null;
                                    showWarning();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call,
                                              @NonNull Throwable t) {
                            if (getActivity() == null) return;
                            ((MainActivity) getActivity()).hideProgress();
                            refreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * Same flow as news(), but the result goes to mNotifications, mNotificationAdapter and
     * showNotification.
     */
    public void notification() {
        if (getActivity() instanceof MainActivity) {
            ServiceConnector.getInstance().service().notification(mUser.getID(), mUser.getToken())
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call,
                                               @NonNull Response<JsonObject> response) {
                            refreshLayout.setRefreshing(false);
                            if (response.body() != null) {
                                if (response.body().get("result").getAsInt() == BaseActivity.positive) {
                                    if (!response.body().get("data").isJsonNull()) {
                                        JsonArray jsonArray = response.body().get("data")
                                                .getAsJsonArray();
                                        if (jsonArray != null && !jsonArray.isJsonNull()) {
                                            mNotifications = News.listJSON(jsonArray);
                                            if (mNotifications != null && mNotifications.size() > 0) {
                                                showNotification();
                                                mNotificationAdapter.setList(mNotifications);
                                            } else {
                                                showWarning();
                                            }
                                        }
                                    } else {
                                        mNotifications = null;
                                        showWarning();
                                    }
                                } else {
                                    mNotifications = null;
                                    showWarning();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call,
                                              @NonNull Throwable t) {
                            if (getActivity() == null) return;
                            ((MainActivity) getActivity()).hideProgress();
                            refreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * Lays the chips out in one horizontal row; TypeAdapter receives mTypes and this fragment.
     */
    private void setTypeAdapter() {
        rViewType.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false));
        TypeAdapter adapter = new TypeAdapter(getActivity(), mTypes, this);
        rViewType.setAdapter(adapter);
    }

    /**
     * Asks before attending: id is the event ID sent to the server and pos the index in mEvents to
     * mark. The first button dismisses the dialog and calls attend; the second only dismisses it.
     */
    public void attendEventDialog(final int id, final int pos) {
        final AlertDialog alertDialog = new AlertDialog(getActivity());
        alertDialog.setTitle("Bilgi")
                .setMessage("Bu etkinlig\u0306e katılmak istiyor musunuz?")
                .addButton("Katıl", R.color.white, R.color.colorPrimary,
                        new com.norvetro.alertdialog.ClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        attend(id, pos);
                    }
                })
                .addButton("Vazgeç", R.color.white, R.color.colorPrimary,
                        new com.norvetro.alertdialog.ClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Opens the QR reader for the given event only when camera permission is already granted.
     * Otherwise it asks for the permission with request code 1001, whose result goes to the host
     * activity, and opens nothing in this call.
     */
    public void startQRCodeReaderActivity(Event event) {
        if (getActivity() instanceof MainActivity) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent qrCodeIntent = new Intent(getActivity(), QrCodeReaderActivity.class);
                qrCodeIntent.putExtra(QrCodeReaderActivity.EVENT, event);
                startActivity(qrCodeIntent);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 1001);
            }
        }
    }

    /**
     * Sends the attend request. On a positive answer it sets isAttend to 1 on mEvents at pos and
     * gives the list back to the adapter. pos must still point to the same event when the answer
     * arrives, since a later load may have replaced mEvents.
     */
    public void attend(int id , final int pos) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showProgress();
            ServiceConnector.getInstance().service().attend(mUser.getID(), mUser.getToken(), id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call,
                                       @NonNull Response<JsonObject> response) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                    // A null body or non-positive result leaves mEvents unchanged, so the row
                    // keeps its old state.
                    if (response.body() != null) {
                        if (response.body().get("result").getAsInt() == BaseActivity.positive) {
                            mEvents.get(pos).setIsAttend(1);
                            if (mEventAdapter != null) {
                                mEventAdapter.setList(mEvents);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                }
            });
        }
    }

    /**
     * Mirror of attend: the same request flow, but it calls the unattend endpoint and sets
     * isAttend to 0 at pos.
     */
    public void unattend(int id, final int pos) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showProgress();
            ServiceConnector.getInstance().service().unattend(mUser.getID(), mUser.getToken(), id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call,
                                       @NonNull Response<JsonObject> response) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                    if (response.body() != null) {
                        if (response.body().get("result").getAsInt() == BaseActivity.positive) {
                            mEvents.get(pos).setIsAttend(0);
                            if (mEventAdapter != null) {
                                mEventAdapter.setList(mEvents);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress();
                }
            });
        }
    }

    /**
     * Opens a bottom sheet with two create actions and a cancel button whose listener does
     * nothing. Both create actions pass the first owned organization to the screen they start.
     */
    @OnClick(R.id.btnNewActivity)
    public void onNewActivity() {
        BottomDialog bottomDialog = new BottomDialog(getActivity());
        bottomDialog.setTitle("Faaliyet veya proje oluşturun")
                .addButton("Faaliyet oluştur", R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(getActivity(), ManageEventActivity.class);
                        // get(0) relies on ownedOrganizations having stored a non-empty list,
                        // which is the case in which it makes this button visible.
                        intent.putExtra(ManageEventActivity.OWNED_ORGANIZATION, mOwnedOrganizations.get(0));
                        startActivity(intent);
                    }
                })
                .addButton("Proje oluştur", R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(getActivity(), ManageProjectActivity.class);
                        intent.putExtra(ManageProjectActivity.OWNED_ORGANIZATION, mOwnedOrganizations.get(0));
                        startActivity(intent);
                    }
                })
                .addButton(getResources().getString(R.string.cancel), R.color.red, new com.norvetro.bottomsheetdialog.ClickListener() {
                    @Override
                    public void onClick() {

                    }
                })
                .show();
    }

    /**
     * Applies an attendance change made elsewhere. It reads mEventId and mEventIsAttend from
     * MainActivity, copies the flag to every event in mEvents with that ID, then resets the
     * adapter. For example, mEventId 42 and mEventIsAttend 0 clears the flag on event 42; with no
     * match, the list is reset unchanged.
     */
    @Override
    public void onListReload() {
        if (getActivity() instanceof MainActivity) {
            // the list is cleared when the last request returned no events
            if (mEvents == null) {
                return;
            }
            int eventID = ((MainActivity) getActivity()).mEventId;
            int eventIsAttend = ((MainActivity) getActivity()).mEventIsAttend;
            // Every matching entry is updated, so repeated IDs in the list stay in step.
            for (Event event : mEvents) {
                if (event.getID() == eventID) {
                    event.setIsAttend(eventIsAttend);
                }

            }
            mEventAdapter.setList(mEvents);
        }
    }

    /**
     * Undoes the addListener call made in updateUI.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventNotifier.instance().removeListener(this);
    }
}
