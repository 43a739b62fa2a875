/*
 * Runs one form screen that either creates an event for an organization the user owns or edits an
 * existing one, chosen by whether the launching intent carries an EVENT extra. Pickers, chip taps
 * and activity results write the form state into shared fields: mFile for a compressed photo, mLat
 * and mLong for the location, mType for the type code and mConnection for the connection. onShare
 * reads those fields and picks one of three save paths. createEvent and updateEvent post multipart
 * requests that include the photo, and updateEventNonPhoto sends plain values. A success dialog
 * closes the screen, while an error dialog leaves the form open for correction.
 */
package net.elrimex.tog;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetro.alertdialog.AlertDialog;
import com.norvetro.bottomsheetdialog.BottomDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.elrimex.tog.adapters.TypeAdapter;
import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.Project;
import net.elrimex.tog.model.Type;
import net.elrimex.tog.model.User;
import net.elrimex.tog.model.Volunteer;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the form state in fields that the dialogs and result callbacks fill in and that the three
 * save methods read at submit time, so every value sent is whatever was last written there.
 */
public class ManageEventActivity extends BaseActivity {

    /**
     * Intent extra keys. OWNED_ORGANIZATION and EVENT are read in onCreate, and
     * SELECTED_VOLUNTEERS and SELECTED_PROJECTS are read from the results of the volunteer and
     * project pickers.
     */
    public static String OWNED_ORGANIZATION = "owned_organization";
    public static String SELECTED_VOLUNTEERS = "selected_volunteers";
    public static String EVENT = "event";
    public static String SELECTED_PROJECTS = "projects";

    @BindView(R.id.txtTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.imgOrganization)
    ImageView imgOrganization;
    @BindView(R.id.txtOrganizationName)
    TextView txtOrganizationName;
    @BindView(R.id.edittextTitle)
    MaterialEditText txtTitle;
    @BindView(R.id.txtLocationName)
    MaterialEditText txtLocationName;
    @BindView(R.id.txtLatLong)
    MaterialEditText txtLatLong;
    @BindView(R.id.txtDate)
    MaterialEditText txtDate;
    @BindView(R.id.txtEndDate)
    MaterialEditText txtEndDate;
    @BindView(R.id.txtExplanation)
    MaterialEditText txtExplanation;
    @BindView(R.id.txtTime)
    MaterialEditText txtTime;
    @BindView(R.id.btnConnection)
    View btnConnection;
    @BindView(R.id.rViewType)
    RecyclerView rViewType;

    /**
     * Taken from UserManager in onCreate. Its ID and token go into every request. When it is null,
     * updateUI skips the organization header and the type list.
     */
    private User mUser;
    /**
     * The organization's ID is sent with every save and with the member lookup. setDetail reads
     * its photo and name without a null check, so a logged-in caller must pass this extra.
     */
    private Organization mOwnedOrganization;
    /**
     * Non-null means edit mode. onShare uses it to choose an update path, and both update paths
     * send its ID.
     */
    private Event mEvent;

    /**
     * The compressed photo picked in this session. It stays null until a pick succeeds.
     * createEvent and updateEvent require it, and onShare uses it to choose between the two edit
     * paths.
     */
    private File mFile;
    /**
     * The place picked on the map (or the edited event's), sent as the event's Lat and Long.
     */
    private String mLat = "", mLong = "";
    /**
     * Five entries built in updateUI and shared with TypeAdapter. The entry at index i stands for
     * type code i+1.
     */
    private List<Type> mTypes;

    /**
     * The selected type code from 1 to 5. The value 0 means none is chosen yet.
     */
    private int mType;

    /**
     * Replaced by the volunteer picker's result or by the member lookup.
     */
    private List<Volunteer> mVolunteers;
    @BindView(R.id.txtConnection)
    MaterialEditText txtConnection;
    @BindView(R.id.layoutAddPhoto)
    RelativeLayout layoutAddPhoto;
    @BindView(R.id.layoutImage)
    RelativeLayout layoutImage;
    @BindView(R.id.imgEvent)
    ImageView imgEvent;

    /**
     * Projects returned by the project picker. Only the first entry is read.
     */
    private List<Project> mProjects;
    /**
     * Either "Organization" or "Project", sent as the event's connection field. A new event
     * defaults to "Organization" until the project picker returns.
     */
    private String mConnection = "Organization";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_manage_event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // updateUI writes to the @BindView fields, so it must run after this call has set up the
        // screen.
        super.onCreate(savedInstanceState);

        // The list is created empty here and filled by updateUI, which must run after this line.
        mTypes = new ArrayList<>();
        mUser = UserManager.getInstance().getUser();
        mOwnedOrganization = getIntent().getParcelableExtra(OWNED_ORGANIZATION);
        // A missing extra yields null, which puts the screen in create mode.
        mEvent = getIntent().getParcelableExtra(EVENT);

        updateUI();
    }

    /**
     * Builds the type list, fills the form from mEvent in edit mode, and sets the toolbar title.
     * The organization header and the type chips are set up only when a user is present.
     */
    private void updateUI() {

        // The order of these five adds fixes the type codes: education is 1, meeting 2, activity
        // 3, announcement 4 and news 5. An edited event with type 3 therefore marks index 2.
        Type education = new Type(false, "EĞİTİM");
        Type meeting = new Type(false, "TOPLANTI");
        Type activity = new Type(false, "ETKİNLİK");
        Type announcement = new Type(false, "DUYURU");
        Type news = new Type(false, "HABER");

        mTypes.add(education);
        mTypes.add(meeting);
        mTypes.add(activity);
        mTypes.add(announcement);
        mTypes.add(news);

        if (mEvent != null) {
            txtToolbarTitle.setText("Faaliyeti düzenle");
            txtTitle.setText(mEvent.getTitle());
            // Any connection other than "Organization" shows the project label. mConnection is
            // copied as well, so an edit that leaves the connection untouched resends the stored
            // value.
            String connection = mEvent.getConnection().equals("Organization") ? "Topluluk faaliyeti" : "Proje faaliyeti";
            txtConnection.setText(connection);
            mConnection = mEvent.getConnection();
            txtDate.setText(mEvent.getDate());
            txtEndDate.setText(mEvent.getEndDate());
            txtTime.setText(mEvent.getTime());
            txtLocationName.setText(mEvent.getPlace());
            txtExplanation.setText(mEvent.getExplanation());

            // Shows the stored photo, but mFile stays null. Unless a new photo is picked, saving
            // goes through updateEventNonPhoto.
            layoutAddPhoto.setVisibility(View.GONE);
            layoutImage.setVisibility(View.VISIBLE);

            // The event photo is loaded as given, while setDetail prefixes the organization photo
            // with URL.
            Picasso.get().load(mEvent.getPhoto()).fit().centerCrop().into(imgEvent);

            // Types 1 to 5 are the list's five entries in order, as TypeAdapter sends position+1.
            mTypes.get(mEvent.getType()-1).setSelected(true);
            // The type, latitude and longitude are carried over, so an update resends the stored
            // values unless a chip tap or the map picker replaces them.
            mType = mEvent.getType();
            mLat = mEvent.getLat();
            mLong = mEvent.getLong();


        } else {
            txtToolbarTitle.setText("Faaliyet oluştur");
        }

        if (mUser != null) {
            setDetail();
            setTypeAdapter();
        }
    }

    private void setTypeAdapter() {
        // Shows the type chips in one horizontal row.
        rViewType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the same list whose selected flag was set above, so an edited event
        // opens with its own type highlighted.
        TypeAdapter adapter = new TypeAdapter(ManageEventActivity.this, mTypes);
        rViewType.setAdapter(adapter);
    }

    private void setDetail() {
        // The organization's photo path is joined to the URL prefix before loading.
        Picasso.get().load(URL + mOwnedOrganization.getPhoto()).fit().into(imgOrganization);
        txtOrganizationName.setText(mOwnedOrganization.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444 && resultCode == RESULT_OK && data != null) {
            // Builds a string of the selected volunteers' names, each followed by ", ". Two
            // selected names a and b give "a, b, ".
            mVolunteers = data.getParcelableArrayListExtra(SELECTED_VOLUNTEERS);

            String names = "";

            for (Volunteer volunteer : mVolunteers) {
                if (volunteer.isSelected()) {
                    names += volunteer.getUserName();
                    names += ", ";
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {

        } else if (requestCode == 1453 && resultCode == RESULT_OK && data != null) {
            // The two strings come from the location picker's extras and are shown as "lat, long".
            // They are sent unchanged as the Lat and Long fields.
            mLat = data.getStringExtra("location_lat");
            mLong = data.getStringExtra("location_long");
            txtLatLong.setText(mLat + ", " + mLong);

        } else if (resultCode == RESULT_OK && requestCode == 400 && data != null) {
            // Only the first selected project's title is shown, and the connection switches to
            // "Project".
            mProjects = data.getParcelableArrayListExtra(SELECTED_PROJECTS);
            txtConnection.setText(mProjects.get(0).getTitle());
            mConnection = "Project";
        }

        // The photo picker reports through these callbacks. A successful pick goes through
        // compression before it reaches mFile.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used, even when several are returned.
                try {
                    // If compression throws, mFile and the preview keep their earlier value (null
                    // if no photo was picked before).
                    mFile = new Compressor(ManageEventActivity.this)
                            .compressToFile(imageFiles.get(0));
                } catch (IOException e) {
                    e.printStackTrace();
                    errorAlertDialog("Bir sorun oluştu");
                    return;
                }

                // The preview replaces the add-photo area only after compression succeeds.
                layoutAddPhoto.setVisibility(View.GONE);
                layoutImage.setVisibility(View.VISIBLE);

                // Shows the compressed local file, which is the same file that will be uploaded.
                Picasso.get().load(mFile).fit().centerCrop().into(imgEvent);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }
        });
    }

    /**
     * Reads the six text fields and checks them in a fixed order, stopping at the first failure
     * with one error dialog. If both title and place are empty, only the title message appears. It
     * then wraps each value as its own multipart part and posts the new event.
     */
    private void createEvent() {
        String title = txtTitle.getText().toString();
        String place = txtLocationName.getText().toString();
        String explanation = txtExplanation.getText().toString();
        String date = txtDate.getText().toString();
        String endDate = txtEndDate.getText().toString();
        String time = txtTime.getText().toString();

        // The photo is checked first because a new event cannot be saved without one.
        if (mFile == null) {
            errorAlertDialog("Etkinlik fotoğrafı eklenmelidir");
            return;
        }

        // Only an exact empty string fails this check, so a title made only of spaces passes.
        if (title.equals("")) {
            errorAlertDialog("Etkinlik başlığı boş bırakılmamalı");
            return;
        }

        if (place.equals("")) {
            errorAlertDialog("Etkinlik konum adı boş bırakılmamalı");
            return;
        }

        if (explanation.equals("")) {
            errorAlertDialog("Etkinlik açıklaması boş bırakılmamalı");
            return;
        }

        // A new event keeps type 0 until a chip is tapped.
        if (mType == 0) {
            errorAlertDialog("Etkinlik tipi boş bırakılmamalı");
            return;
        }

        if (date.equals("")) {
            errorAlertDialog("Etkinlik başlangıç tarihi boş bırakılmamalı");
            return;
        }

        if (endDate.equals("")) {
            errorAlertDialog("Etkinlik bitiş tarihi bırakılmamalı");
            return;
        }

        if (time.equals("")) {
            errorAlertDialog("Etkinlik saati boş bırakılmamalı");
            return;
        }

        // The photo part is named "Photo" and carries the compressed file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part fPart = MultipartBody.Part.createFormData("Photo", mFile.getName(), requestFile);

        // Every text value becomes a separate form-data part. The numeric IDs and the type are
        // first turned into strings, so type 3 goes as "3".
        RequestBody ID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mUser.getID()));
        RequestBody TOKEN = RequestBody.create(MediaType.parse("multipart/form-data"), mUser.getToken());
        RequestBody ORGANIZATION_ID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mOwnedOrganization.getID()));
        RequestBody TYPE = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mType));
        RequestBody TITLE = RequestBody.create(MediaType.parse("multipart/form-data"), title);
        RequestBody DATE = RequestBody.create(MediaType.parse("multipart/form-data"), date);
        RequestBody END_DATE = RequestBody.create(MediaType.parse("multipart/form-data"), endDate);
        // With no location picked, mLat and mLong are still "", so the parts are sent empty.
        RequestBody LAT = RequestBody.create(MediaType.parse("multipart/form-data"), mLat);
        RequestBody LONG = RequestBody.create(MediaType.parse("multipart/form-data"), mLong);
        RequestBody EXPLANATION = RequestBody.create(MediaType.parse("multipart/form-data"), explanation);
        RequestBody TIME = RequestBody.create(MediaType.parse("multipart/form-data"), time);
        RequestBody PLACE = RequestBody.create(MediaType.parse("multipart/form-data"), place);
        RequestBody CONNECTION = RequestBody.create(MediaType.parse("multipart/form-data"), mConnection);

        // The progress indicator is shown before the call, and each callback below hides it before
        // showing a dialog.
        showProgress();

        // Only a positive result is reported as success; an error status, a refusal or a transport
        // failure shows the error dialog.
        ServiceConnector.getInstance().service().createEvent(ID, TOKEN, ORGANIZATION_ID, TYPE, TITLE, fPart, DATE, END_DATE, LAT, LONG
        , EXPLANATION, TIME, PLACE, CONNECTION).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                // Retrofit leaves the body null for an unsuccessful HTTP status, so an error
                // status takes the else branch.
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    // On success, this dialog's button closes the screen.
                    alertDialog("Etkinlik paylaşıldı");
                } else {
                    errorAlertDialog("Bir sorun oluştu");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                errorAlertDialog("Bir sorun oluştu");
            }
        });
    }

    /**
     * Runs only from onShare when an event is being edited and a new photo was picked. It applies
     * the same checks, in the same order, as createEvent and adds the event's ID as an extra part.
     */
    private void updateEvent() {
        String title = txtTitle.getText().toString();
        String place = txtLocationName.getText().toString();
        String explanation = txtExplanation.getText().toString();
        String date = txtDate.getText().toString();
        String endDate = txtEndDate.getText().toString();
        String time = txtTime.getText().toString();

        if (mFile == null) {
            errorAlertDialog("Etkinlik fotoğrafı eklenmelidir");
            return;
        }

        if (title.equals("")) {
            errorAlertDialog("Etkinlik başlığı boş bırakılmamalı");
            return;
        }

        if (place.equals("")) {
            errorAlertDialog("Etkinlik konum adı boş bırakılmamalı");
            return;
        }

        if (explanation.equals("")) {
            errorAlertDialog("Etkinlik açıklaması boş bırakılmamalı");
            return;
        }

        if (mType == 0) {
            errorAlertDialog("Etkinlik tipi boş bırakılmamalı");
            return;
        }

        if (date.equals("")) {
            errorAlertDialog("Etkinlik başlangıç tarihi boş bırakılmamalı");
            return;
        }

        if (endDate.equals("")) {
            errorAlertDialog("Etkinlik bitiş tarihi bırakılmamalı");
            return;
        }

        if (time.equals("")) {
            errorAlertDialog("Etkinlik saati boş bırakılmamalı");
            return;
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part fPart = MultipartBody.Part.createFormData("Photo", mFile.getName(), requestFile);

        RequestBody ID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mUser.getID()));
        RequestBody TOKEN = RequestBody.create(MediaType.parse("multipart/form-data"), mUser.getToken());
        RequestBody ORGANIZATION_ID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mOwnedOrganization.getID()));
        RequestBody TYPE = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mType));
        RequestBody TITLE = RequestBody.create(MediaType.parse("multipart/form-data"), title);
        RequestBody DATE = RequestBody.create(MediaType.parse("multipart/form-data"), date);
        RequestBody END_DATE = RequestBody.create(MediaType.parse("multipart/form-data"), endDate);
        RequestBody LAT = RequestBody.create(MediaType.parse("multipart/form-data"), mLat);
        RequestBody LONG = RequestBody.create(MediaType.parse("multipart/form-data"), mLong);
        // The event ID comes from the edited event passed in the intent.
        RequestBody EVENT_ID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mEvent.getID()));
        RequestBody EXPLANATION = RequestBody.create(MediaType.parse("multipart/form-data"), explanation);
        RequestBody TIME = RequestBody.create(MediaType.parse("multipart/form-data"), time);
        RequestBody PLACE = RequestBody.create(MediaType.parse("multipart/form-data"), place);
        RequestBody CONNECTION = RequestBody.create(MediaType.parse("multipart/form-data"), mConnection);

        showProgress();

        // The argument order here differs from createEvent because EVENT_ID follows TOKEN. It must
        // match the order of the service method's parameters.
        ServiceConnector.getInstance().service().updateEvent(ID, TOKEN, EVENT_ID, ORGANIZATION_ID, TYPE, TITLE, fPart, DATE, END_DATE, LAT, LONG
                , EXPLANATION, TIME, PLACE, CONNECTION).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    alertDialog("Etkinlik güncellendi");
                } else {
                    errorAlertDialog("Bir sorun oluştu");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                errorAlertDialog("Bir sorun oluştu");
            }
        });
    }

    /**
     * Edit path without a new photo. It sends plain values instead of multipart parts. The photo
     * check is left out because the stored photo stays on the server.
     */
    private void updateEventNonPhoto() {

        // The same six fields are read, but no multipart parts are built here.
        String titles = txtTitle.getText().toString();
        String places = txtLocationName.getText().toString();
        String explanations = txtExplanation.getText().toString();
        String dates = txtDate.getText().toString();
        String endDates = txtEndDate.getText().toString();
        String times = txtTime.getText().toString();


        // Same checks and order as the multipart paths, minus the photo check.
        if (titles.equals("")) {
            errorAlertDialog("Etkinlik başlığı boş bırakılmamalı");
            return;
        }

        if (places.equals("")) {
            errorAlertDialog("Etkinlik konum adı boş bırakılmamalı");
            return;
        }

        if (explanations.equals("")) {
            errorAlertDialog("Etkinlik açıklaması boş bırakılmamalı");
            return;
        }

        if (mType == 0) {
            errorAlertDialog("Etkinlik tipi boş bırakılmamalı");
            return;
        }

        if (dates.equals("")) {
            errorAlertDialog("Etkinlik başlangıç tarihi boş bırakılmamalı");
            return;
        }

        if (endDates.equals("")) {
            errorAlertDialog("Etkinlik bitiş tarihi bırakılmamalı");
            return;
        }

        if (times.equals("")) {
            errorAlertDialog("Etkinlik saati boş bırakılmamalı");
            return;
        }

        showProgress();

        // The IDs, type and text are passed as plain values, and the response is handled like the
        // other save paths. Success shows the update message, and its button closes the screen.
        ServiceConnector.getInstance().service().updateEventNonPhoto(
                mUser.getID(),
                mUser.getToken(),
                mEvent.getID(),
                mOwnedOrganization.getID(),
                mType,
                titles,
                dates,
                endDates,
                mLat, mLong, explanations, times,
                places, mConnection).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    alertDialog("Etkinlik güncellendi");
                } else {
                    errorAlertDialog("Bir sorun oluştu");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                errorAlertDialog("Bir sorun oluştu");
            }
        });
    }

    /**
     * A tap on a type chip; an edited event starts with its own type. A new event's mType stays 0
     * until a tap, and every save path rejects that value.
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * Tapping the preview opens the picker again, so a chosen photo can be replaced before saving.
     */
    @OnClick(R.id.layoutImage)
    public void onImagePickPhoto() {
        showPickFromDialog();
    }

    // Take image from camera or gallery

    public void showPickFromDialog() {
        // Offers camera, gallery and cancel buttons. The cancel listener does nothing.
        BottomDialog dialog = new BottomDialog(ManageEventActivity.this);
        dialog.setTitle(getString(R.string.pick_from_message)).
                addButton(getString(R.string.camera), R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
                    @Override
                    public void onClick() {
                        ManageEventActivity.this.camera();
                    }
                }).addButton(getString(R.string.gallery), R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
            @Override
            public void onClick() {
                ManageEventActivity.this.gallery();
            }
        }).addButton(getString(R.string.cancel), R.color.red, new com.norvetro.bottomsheetdialog.ClickListener() {
            @Override
            public void onClick() {

            }
        }).show();
    }

    /**
     * Request code 1 is matched in
     * onRequestPermissionsResult to open the camera.
     */
    private void camera() {
        // If the permission is denied, the request is made and the camera opens later from
        // onRequestPermissionsResult. Otherwise the camera opens at once. The 0 comes back as the
        // type argument in the EasyImage callbacks, which ignore it.
        if (ContextCompat.checkSelfPermission(ManageEventActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(ManageEventActivity.this, new String[]{
                    Manifest.permission.CAMERA}, 1);
        } else
            EasyImage.openCamera(ManageEventActivity.this, 0);
    }

    /**
     * Same pattern as camera, using storage read permission and permission request code 2 to open
     * the gallery.
     */
    private void gallery() {
        if (ContextCompat.checkSelfPermission(ManageEventActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(ManageEventActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else
            EasyImage.openGallery(ManageEventActivity.this, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused or interrupted request opens nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Codes 1 and 2 match the requests made in camera and gallery, so a grant reopens the
        // source the user chose.
        if (requestCode == 1) {
            EasyImage.openCamera(ManageEventActivity.this, 0);
        } else if (requestCode == 2) {
            EasyImage.openGallery(ManageEventActivity.this, 0);
        }
    }

    /**
     * The add-photo button opens the same camera-or-gallery choice as tapping the preview.
     */
    @OnClick(R.id.btnPhoto)
    public void onPhoto() {
        showPickFromDialog();
    }

    /**
     * Opens on today's date and writes the chosen day as day.month.year, with two-digit day and
     * month. The picker's month is zero-based, so mm=2 and dd=5 give "05.03." followed by the
     * year.
     */
    @OnClick(R.id.btnDate)
    public void onDate() {
        final Calendar calendar = Calendar.getInstance();

        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ManageEventActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yy, int mm, int dd) {
                String DayOfMonth = String.format("%02d", dd);
                String month = String.format("%02d", mm + 1);
                String year = String.valueOf(yy);

                txtDate.setText(DayOfMonth + "." + month + "." + year);
            }

        }, yy, mm, dd);
        // The dialog is its own click listener for the relabelled buttons, so the positive button
        // still delivers the date to the listener above.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Seç", datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "İptal", datePickerDialog);
        datePickerDialog.show();
    }

    /**
     * Same as onDate but writes the end date field. The start and end dates are each checked only
     * for emptiness.
     */
    @OnClick(R.id.btnEndDate)
    public void onEndDate() {
        final Calendar calendar = Calendar.getInstance();

        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ManageEventActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yy, int mm, int dd) {
                String DayOfMonth = String.format("%02d", dd);
                String month = String.format("%02d", mm + 1);
                String year = String.valueOf(yy);

                txtEndDate.setText(DayOfMonth + "." + month + "." + year);
            }
        }, yy, mm, dd);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Seç", datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "İptal", datePickerDialog);
        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour picker at the current time. The text is not zero-padded, so hour 9 and
     * minute 5 become "9:5".
     */
    @OnClick(R.id.btnTime)
    public void onTime() {
        final Calendar calendar = Calendar.getInstance();

        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(ManageEventActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                txtTime.setText(hourOfDay + ":" + minute);
            }
        }, hourOfDay, minute, true);

        // As with the date pickers, the dialog handles its own relabelled buttons.
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, "Seç", timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, "İptal", timePickerDialog);
        timePickerDialog.show();
    }

    /**
     * "Topluluk faaliyeti" sets the label and the "Organization" connection. "Proje faaliyeti" opens
     * the project picker with request code 400, and its result replaces the label with the first
     * selected project's title and sets the "Project" connection.
     */
    @OnClick(R.id.btnConnection)
    public void onConnection() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.setTitle("Bağlantı türünü seçiniz")
                .addButton("Topluluk faaliyeti", R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
                    @Override
                    public void onClick() {
                        txtConnection.setText("Topluluk faaliyeti");
                        mConnection = "Organization";
                    }
                }).addButton("Proje faaliyeti", R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(ManageEventActivity.this, SelectProjectActivity.class);
                // The organization is passed under the key defined in SelectVolunteersActivity.
                // The picker's answer arrives in onActivityResult under code 400.
                intent.putExtra(SelectVolunteersActivity.ORGANIZATION, mOwnedOrganization);
                startActivityForResult(intent, 400);

            }
        }).addButton("Vazgeç", R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
            @Override
            public void onClick() {

            }
        }).show();
    }

    /**
     * Opens the map picker, and its result is handled under code 1453.
     */
    @OnClick(R.id.btnAddLatLong)
    public void onAddLatLong() {
        Intent intent = new Intent(ManageEventActivity.this, SelectLocationActivity.class);
        startActivityForResult(intent, 1453);
    }

    /**
     * Loads the organization's members and opens the volunteer picker with code 444. A null body,
     * a non-positive result, null data or a null list ends silently after hiding the progress
     * indicator, and so does a transport failure.
     */
    public void getOrganizationUsers() {
        showProgress();
        ServiceConnector.getInstance().service().getOrganizationUsers(mUser.getID(), mUser.getToken(), mOwnedOrganization.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {

                    if (!response.body().get("data").isJsonNull()) {
                        JsonArray jsonArray = response.body().get("data").getAsJsonArray();

                        if (jsonArray != null && !jsonArray.isJsonNull()) {
                            mVolunteers = Volunteer.listJSON(jsonArray);

                            if (mVolunteers != null) {

                                Intent intent = new Intent(ManageEventActivity.this, SelectVolunteersActivity.class);
                                // The cast requires Volunteer.listJSON to return an ArrayList.
                                intent.putParcelableArrayListExtra(SelectVolunteersActivity.VOLUNTEERS, (ArrayList<? extends Parcelable>) mVolunteers);
                                // Tells the volunteer picker that it was opened for an event.
                                intent.putExtra(SelectVolunteersActivity.WHICH, "event");
                                startActivityForResult(intent, 444);

                            }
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
        // Leaves without saving anything entered in the form.
        finish();
    }

    /**
     * Picks the save path. An edit with a new photo uses updateEvent, an edit without one uses
     * updateEventNonPhoto, and a new event uses createEvent, which demands a photo.
     */
    @OnClick(R.id.btnShare)
    public void onShare() {

        if (mEvent != null) {
            if (mFile != null)
                updateEvent();
            else
                updateEventNonPhoto();
        } else {
            createEvent();
        }
    }

    @Override
    public void alertDialog(String message) {
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.cancelable(false).canceledOnTouchOutside(false).setTitle(BaseActivity.app_name).
                setMessage(message).addButton("Tamam", R.color.white, R.color.colorPrimary, new com.norvetro.alertdialog.ClickListener() {
            @Override
            public void onClick() {
                alertDialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    public void errorAlertDialog(String message) {
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setTitle("Hata").
                setMessage(message).addButton("Tamam", R.color.white, R.color.colorPrimary, new com.norvetro.alertdialog.ClickListener() {
            @Override
            public void onClick() {
                alertDialog.dismiss();
            }
        }).show();
    }
}
