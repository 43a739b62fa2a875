/*
 * Shows one event passed in through the intent and lets the signed-in user join, leave, comment
 * on, share or open the organizer of that event. onCreate reads the event and the caller tag, then
 * updateUI fills the screen from them. The join and leave handlers first call getTimeDifference,
 * which writes the day, hour and minute fields they then read. Depending on how close the start
 * is, they open the QR reader, show a confirm dialog or call the attend and unattend service
 * calls. Those calls swap the join and leave buttons and update mEvent, whose id and attendance
 * flag onBack returns to the caller.
 */
package net.elrimex.tog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetro.alertdialog.AlertDialog;
import com.norvetro.alertdialog.ClickListener;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.GSONManager;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. The caller puts the event parcel under EVENT and a source tag under
     * WHICH.
     */
    public static String EVENT = "event";
    public static String WHICH = "which";
    @BindView(R.id.txtOrganizationName) TextView txtOrganizationName;
    @BindView(R.id.txtActivityInformation) TextView txtActivityInformation;
    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtPlace) TextView txtPlace;
    @BindView(R.id.imgEvent) ImageView imgEvent;
    @BindView(R.id.btnJoin) LinearLayout btnJoin;
    @BindView(R.id.btnUnjoin) LinearLayout btnUnjoin;
    @BindView(R.id.txtEventTitle) TextView txtEventTitle;
    @BindView(R.id.txtAttedingCount) TextView txtAttedingCount;
    @BindView(R.id.txtCategory)TextView txtCategory;
    @BindView(R.id.cardOrganization) CardView cardOrganization;
    @BindView(R.id.imgOrganization) CircleImageView imgOrganization;

    private Event mEvent;
    private User mUser;
    /**
     * Source tag from the intent. Only the value "home" shows the organization card.
     */
    private String mWhich;

    /**
     * Filled by getTimeDifference, which onJoin and onUnjoin call before they decide.
     */
    private int dayDifferent = 0;
    /**
     * These share the sign of the time left, because Java division truncates toward zero. An event
     * 90 minutes in the past gives 0 days, -1 hour and -30 minutes.
     */
    private int hoursDifferent = 0;
    private int minDifferent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEvent = getIntent().getParcelableExtra(EVENT);
        mWhich = getIntent().getStringExtra(WHICH);

        updateUI();
    }

    private void updateUI() {
        // The user is read here and then used for the id and token of every service call on this
        // screen.
        mUser = UserManager.getInstance().getUser();

        // Without an event extra nothing is filled, and the join, leave and detail handlers would
        // then have no event to read.
        if (mEvent != null) {
            setDetail();
        }
    }

    // Splits the time from now until the given date into days, hours and minutes
    public void getTimeDifference(String date){

        try {
            // Date and time must match "dd.MM.yyyy HH:mm", for example "05.03.2020 14:30".
            // Otherwise parse throws, and the three fields keep their previous values, which start
            // at 0.
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            Date now = new Date();

            Date eventDate = dateFormat.parse(date);
            int seconds = (int) ((eventDate.getTime()-now.getTime())/1000);

            // Worked example: an event 1 day, 3 hours and 20 minutes ahead gives 98400 seconds.
            // That makes 1 day with 12000 seconds left, then 3 hours with 1200 left, then 20
            // minutes.
            dayDifferent = seconds/(24*60*60);
            seconds = seconds - dayDifferent*24*60*60;

            hoursDifferent = seconds/(60*60);
            seconds = seconds - hoursDifferent*60*60;

            minDifferent = seconds/(60);

            System.out.println("Fark :"+dayDifferent+" "+hoursDifferent+" "+minDifferent+" ");

        } catch (Exception e) {
            System.out.println("olmadı");
        }
    }

    private void setDetail() {
        txtOrganizationName.setText(mEvent.getOrganization().getName());
        // Date and time are joined with a space, in the same form that getTimeDifference parses.
        txtDate.setText(mEvent.getDate() + " " + mEvent.getTime());
        txtEventTitle.setText(mEvent.getTitle());
        txtPlace.setText(mEvent.getPlace());
        txtAttedingCount.setText(String.valueOf(mEvent.getAttendingCount()) + " kişi katılmayı düşünüyor");
        txtActivityInformation.setText(Html.fromHtml(mEvent.getExplanation()));
        // The organization photo is a path appended to URL, while the event photo is loaded as
        // given.
        Picasso.get().load(URL + mEvent.getOrganization().getPhoto()).fit().centerCrop().into(imgOrganization);
        Picasso.get().load(mEvent.getPhoto()).fit().centerCrop().into(imgEvent);
        // mWhich must be non-null here, because equals is called on it.
        if (mWhich.equals("home")) {
            cardOrganization.setVisibility(View.VISIBLE);
        } else {
            cardOrganization.setVisibility(View.GONE);
        }
        // While the event is attended only the leave button shows. Otherwise only the join button
        // shows.
        if (mEvent.getIsAttend() == positive) {
            btnJoin.setVisibility(View.GONE);
            btnUnjoin.setVisibility(View.VISIBLE);
        } else {
            btnJoin.setVisibility(View.VISIBLE);
            btnUnjoin.setVisibility(View.GONE);
        }

        // Types 1 to 5 map to fixed category labels. Any other value shows the literal text
        // "null".
        if (mEvent.getType() == 1) {
            txtCategory.setText("EĞİTİM");
        }else if(mEvent.getType() == 2){
            txtCategory.setText("TOPLANTI");
        }else if(mEvent.getType() == 3){
            txtCategory.setText("ETKİNLİK");
        }else if(mEvent.getType() == 4){
            txtCategory.setText("DUYURU");
        }else if(mEvent.getType() == 5){
            txtCategory.setText("HABER");
        }else{
            txtCategory.setText("null");
        }
    }

    @OnClick(R.id.btnShare)
    public void onShare() {
        try
        {
            // Shares a fixed plain-text invitation through the system chooser. Any exception while
            // building or starting the intent is swallowed.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBodyText = "\nÖrnek Dayanışma Uygulamasını Google Play'den indirin\n\n" +
                    "https://play.google.com/store/apps/details?id=net.elrimex.tog" +
                    " \n\n";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Örnek Dayanışma");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, "Birini seçin"));
        }
        catch(Exception e)
        {
        }
    }

    @OnClick(R.id.btnJoin)
    public void onJoin() {
        // Checks run in order: volunteer status, then empty time, then empty date, then time to
        // start. Each failing check shows its message and returns. From two hours before the start
        // to 59 minutes after it the QR reader opens; at any other time the confirm dialog does.
        getTimeDifference(mEvent.getDate() + " " + mEvent.getTime());
        // When the event is already attended, a tap does nothing.
        if (mEvent.getIsAttend() == 0) {

            if (mEvent.getOrganization().getIsVolunteer() == 0) {
                errorAlertDialog("Sadece gönüllü olduğunuz örgütün etkinliklerine katılabilirsiniz");
                return;
            }
            else if (mEvent.getTime().equals("")) {
                errorAlertDialog("Hatalı başlangıç saati");
                return;
            }
            else if (mEvent.getDate().equals(""))  {
                errorAlertDialog("Hatalı başlangıç tarihi");
                return;
            }
            else if (dayDifferent < 0) {
                attendEventDialog();
            }
            else if (dayDifferent == 0) {

                // Traced cases for day 0: 2h30m ahead gives hours 2 and opens the reader. 59
                // minutes past gives -59 and opens it. 60 minutes past gives hours -1 and minutes
                // 0, so -60, and the dialog opens. 3 hours ahead also goes to the dialog.
                if (hoursDifferent <= 2) {

                    if (hoursDifferent * 60 + minDifferent >= -59) {
                        startQRCodeReaderActivity(mEvent);
                    }
                    else {
                        attendEventDialog();
                    }
                }
                else {
                    attendEventDialog();
                }
            }
            else if (dayDifferent > 0) {
                attendEventDialog();
            }
        }
    }

    @OnClick(R.id.btnUnjoin)
    public void onUnjoin() {

        // Leaving is allowed until 59 minutes after the start; for an event begun earlier than
        // that, or on a past day, nothing happens.
        getTimeDifference(mEvent.getDate() + " " + mEvent.getTime());
        // Traced cases: 30 minutes past gives 0h -30m, and unattend runs. 2 hours past gives -120,
        // and nothing runs. Any start one day or more ahead always runs unattend.
        if(dayDifferent >= 0) {

            if (dayDifferent == 0) {

                if (hoursDifferent <= 2) {

                    if (hoursDifferent * 60 + minDifferent >= -59) {
                        unattend();
                    }
                }
                else {
                    unattend();
                }

            }
            else {
                unattend();
            }
        }
    }


    public void startQRCodeReaderActivity(Event event) {

        // Without camera permission this call only asks for it, with request code 1001, and does
        // not open the reader.
        if ( ActivityCompat.checkSelfPermission( this, android.Manifest.permission.CAMERA ) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(EventDetailActivity.this, QrCodeReaderActivity.class);
            intent.putExtra(QrCodeReaderActivity.EVENT, event);
            startActivity(intent);
        }
        else {
            ActivityCompat.requestPermissions( this, new String[] { android.Manifest.permission.CAMERA }, 1001);
        }

    }

    public void attendEventDialog() {

        // The dialog is final so the button listeners can dismiss it. Only "Katıl" goes on to
        // attend.
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setTitle("Bilgi")
                .setMessage("Bu etkinlig\u0306e katılmak istiyor musunuz?")
                .addButton("Katıl", R.color.white, R.color.colorPrimary, new ClickListener() {

                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        attend();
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

    public void attend() {
        showProgress();

        ServiceConnector.getInstance().service()
                .attend(mUser.getID(), mUser.getToken(), mEvent.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                // A null body or any result other than positive leaves the buttons and mEvent
                // unchanged. Only the progress indicator is hidden.
                if (response.body() != null) {
                    if (response.body().get("result").getAsInt() == positive) {
                        btnJoin.setVisibility(View.GONE);
                        btnUnjoin.setVisibility(View.VISIBLE);
                        // Keeps mEvent in step with the buttons, so a later onUnjoin or onBack
                        // sees the new state.
                        mEvent.setIsAttend(1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
            }
        });
    }

    public void unattend() {
        showProgress();

        ServiceConnector.getInstance().service()
                .unattend(mUser.getID(), mUser.getToken(), mEvent.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null) {
                    if (response.body().get("result").getAsInt() == positive) {
                        btnJoin.setVisibility(View.VISIBLE);
                        btnUnjoin.setVisibility(View.GONE);
                        // Resets the flag so onJoin's checks apply again on the next tap.
                        mEvent.setIsAttend(0);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
            }
        });
    }

    @OnClick(R.id.btnComment)
    public void onComment() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra(CommentActivity.EVENT, mEvent);
        startActivity(intent);
    }

    @OnClick(R.id.btnOrganizationDetail)
    public void onOrganizationDetail() {
        getOrganization();
    }

    public void getOrganization() {
        showProgress();

        // The organization is fetched fresh by its id, and its "data" object is parsed with
        // GSONManager. The detail screen opens only if parsing yields an object.
        ServiceConnector.getInstance().service()
                .getOrganization(mUser.getID(), mUser.getToken(), mEvent.getOrganization().getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null) {
                    if (response.body().get("result").getAsInt() == positive) {
                        Organization organization = GSONManager.getInstance().model(response.body().get("data"), Organization.class);
                        if (organization != null) {
                            Intent intent = new Intent(EventDetailActivity.this, OrganizationDetailActivity.class);
                            intent.putExtra(OrganizationDetailActivity.ORGANIZATION, organization);
                            EventDetailActivity.this.startActivity(intent);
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

    @OnClick(R.id.btnBack)
    public void onBack() {
    	// Returns the event id and the current attendance flag, so the caller can update its copy
    	// of this event after a join or leave here.
    	Intent intent = new Intent();
        intent.putExtra("EVENT_ID", mEvent.getID());
        intent.putExtra("EVENT_IS_ATTEND", mEvent.getIsAttend());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_event_detail;
    }
}
