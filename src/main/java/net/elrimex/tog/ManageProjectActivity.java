/*
 * Lets an organization owner create a new project or edit an existing one by collecting a title,
 * description, start and end dates, one theme, one target audience, responsible volunteers and a
 * photo, then sending them to the backend service. onCreate reads the user from UserManager and
 * the organization and optional project from the launching intent; a non-null project puts the
 * screen into edit mode and pre-fills its fields and selections. Volunteers are loaded from the
 * server for the owned organization, chosen in SelectVolunteersActivity under request code 444,
 * and kept as a "-"-joined ID string. Photos come through EasyImage from the camera or gallery and
 * are compressed into mFile, whose presence decides whether an edit is sent as multipart with a
 * photo or as plain fields. Each submit path validates the form first and reports the server's
 * result code through a success or error dialog.
 */
package net.elrimex.tog;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetro.bottomsheetdialog.BottomDialog;
import com.norvetro.bottomsheetdialog.ClickListener;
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

import net.elrimex.tog.adapters.SelectTargetAdapter;
import net.elrimex.tog.adapters.SelectThemeAdapter;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.Project;
import net.elrimex.tog.model.ThemeTarget;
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

public class ManageProjectActivity extends BaseActivity {

    @BindView(R.id.txtTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.imgOrganization)
    ImageView imgOrganization;
    @BindView(R.id.txtOrganizationName)
    TextView txtOrganizationName;
    @BindView(R.id.rViewThemes)
    RecyclerView rViewThemes;
    @BindView(R.id.rViewTargets)
    RecyclerView rViewTargets;
    @BindView(R.id.edittextTitle)
    MaterialEditText txtTitle;
    @BindView(R.id.txtDescription)
    MaterialEditText txtDescription;
    @BindView(R.id.txtDate)
    MaterialEditText txtDate;
    @BindView(R.id.txtEndDate)
    MaterialEditText txtEndDate;
    @BindView(R.id.txtVolunteers)
    MaterialEditText txtVolunteers;
    @BindView(R.id.imgProject)
    ImageView imgProject;
    @BindView(R.id.layoutAddPhoto)
    RelativeLayout layoutAddPhoto;
    @BindView(R.id.layoutImage)
    RelativeLayout layoutImage;

    /**
     * mVolunteers holds the owned organization's members as loaded by getOrganizationUsers, later
     * replaced by the list returned from the volunteer picker; mSelectedVolunteers holds those
     * already assigned to the edited project and is passed to the picker as its preselection. Both
     * stay null until the server answers.
     */
    private List<Volunteer> mSelectedVolunteers, mVolunteers;
    /**
     * Organization the project belongs to when creating; its ID is sent by createProject, and its
     * photo and name fill the header.
     */
    private Organization mOwnedOrganization;
    /**
     * Project being edited, or null when creating; this one field chooses between edit and create
     * mode across the screen.
     */
    private Project mProject;
    private User mUser;
    /**
     * Fixed option lists shown as selectable rows; each ThemeTarget carries its own selected flag,
     * which the adapters change and the submit methods read back.
     */
    private List<ThemeTarget> mThemes = new ArrayList<>(),
            mTargets = new ArrayList<>();
    /**
     * The theme and target sent to the server. They are set from the edited project in updateUI
     * and reassigned on submit from whichever list item is flagged; when several are flagged the
     * last in list order wins, and when none is flagged the earlier value stays.
     */
    private ThemeTarget mSelectedTarget, mSelectedTheme;
    /**
     * Compressed photo from onImagesPicked; when it is non-null, an edit goes through the
     * multipart updateProject path.
     */
    private File mFile;
    /**
     * Responsible user IDs joined with "-", so IDs 7 and 12 give "7-12". Null until a selection is
     * made and empty when the picker returned none selected; the submit methods reject both.
     */
    private String mUserIds;
    private int mType;

    /**
     * Intent extra keys: PROJECT and OWNED_ORGANIZATION are read in onCreate, and
     * SELECTED_VOLUNTEERS names the list read back from the volunteer picker's result.
     */
    public static String
            PROJECT = "project",
            SELECTED_VOLUNTEERS = "selected_volunteers",
            OWNED_ORGANIZATION = "owned_organization";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_manage_project;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are optional; a missing PROJECT leaves mProject null and puts the screen
        // into create mode.
        mUser = UserManager.getInstance().getUser();
        mOwnedOrganization = getIntent().getParcelableExtra(OWNED_ORGANIZATION);
        mProject = getIntent().getParcelableExtra(PROJECT);

        updateUI();
    }

    /**
     * Fills the option lists, applies the edit-mode prefill, then attaches the adapters. The lists
     * must be filled before the matching loops and the adapters, since both walk mThemes and
     * mTargets; setThemes and setTargets only append, so a second call would duplicate every
     * option.
     */
    private void updateUI() {
        setThemes();
        setTargets();
        if (mProject != null) {
            txtToolbarTitle.setText("Projeyi düzenle");
            txtOrganizationName.setText(mProject.getOrganizationName());
            txtDescription.setText(mProject.getAbout());
            txtTitle.setText(mProject.getTitle());
            txtDate.setText(mProject.getDate());
            txtEndDate.setText(mProject.getEndDate());
            // An edited project already has a photo on the server, so the add-photo prompt is
            // hidden and the stored image is shown instead.
            layoutAddPhoto.setVisibility(View.GONE);
            layoutImage.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(URL + mProject.getPhoto())
                    .fit()
                    .centerCrop()
                    .into(imgProject);
            // Preselects by exact name match against the text stored on the project; a name that
            // differs in case or spelling from the fixed list selects nothing and leaves
            // mSelectedTarget null.
            for (ThemeTarget target: mTargets) {
                if (target.getName().equals(mProject.getTargetAudience())) {
                    target.setSelected(true);
                    mSelectedTarget = target;
                }
            }
            // Same exact-name preselection for the theme, filling mSelectedTheme.
            for (ThemeTarget theme: mThemes) {
                if (theme.getName().equals(mProject.getTheme())) {
                    theme.setSelected(true);
                    mSelectedTheme = theme;
                }
            }
        } else {
            txtToolbarTitle.setText("Proje oluştur");
        }
        // Without a logged-in user no adapters are attached and no header or volunteer request is
        // made, so the option lists show no rows.
        if (mUser != null) {
            setDetail();
            setThemeAdapter();
            setTargetAdapter();
            // Volunteers can only be loaded for a known organization; without one mVolunteers
            // stays null and onVolunteers does nothing.
            if (mOwnedOrganization != null) {
                getOrganizationUsers();
            }
        }
    }

    /**
     * Asks the service for the owned organization's members and stores them in mVolunteers. In
     * edit mode it also rebuilds the selected volunteers, the volunteer field text and mUserIds
     * from the project's assigned users. The answer arrives asynchronously, so mUserIds can still
     * be null if the user submits before it comes.
     */
    public void getOrganizationUsers() {
        ServiceConnector.getInstance()
                .service()
                .getOrganizationUsers(mUser.getID(),
                        mUser.getToken(),
                        mOwnedOrganization.getID())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        hideProgress();
                        if (response.body() != null) {
                            // Only a body whose result equals positive and whose data is a
                            // non-null array is used; anything else leaves the volunteer state
                            // untouched.
                            if (response.body().get("result").getAsInt() == positive) {
                                if (!response.body().get("data").isJsonNull()) {
                                    JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                                    if (jsonArray != null && !jsonArray.isJsonNull()) {
                                        mVolunteers = Volunteer.listJSON(jsonArray);
                                        mSelectedVolunteers = new ArrayList<>();
                                        // Preselection runs only when editing a project that has
                                        // assigned users and the organization returned at least
                                        // one member.
                                        if (mProject != null)
                                            if (mProject.getUsers() != null)
                                                if (mProject.getUsers().size() > 0)
                                                    if (mVolunteers != null)
                                                        if (mVolunteers.size() > 0) {
                                                            mSelectedVolunteers.clear();
                                                            // Matches assigned users to members by user ID, so
                                                            // an assigned user who is not among the members is
                                                            // dropped, and a member listed twice is added twice.
                                                            for (User user: mProject.getUsers()) {
                                                                for (Volunteer volunteer: mVolunteers) {
                                                                    if (user.getID() == volunteer.getUserID()) {
                                                                        mSelectedVolunteers.add(volunteer);
                                                                    }
                                                                }
                                                            }
                                                            // Builds the same display text and ID string as
                                                            // onActivityResult: for matched IDs 7 and 12, ids
                                                            // becomes "7-12-" and the substring removes the
                                                            // final "-" to give "7-12", while names keeps its
                                                            // trailing ", ".
                                                            if (mSelectedVolunteers.size() > 0) {
                                                                String names = "", ids = "";
                                                                for (Volunteer volunteer: mSelectedVolunteers) {
                                                                    names += volunteer.getUserName();
                                                                    names += ", ";
                                                                    ids += volunteer.getUserID();
                                                                    ids += "-";
                                                                }
                                                                mUserIds = ids.substring(0, ids.length() - 1);
                                                                txtVolunteers.setText(names);
                                                            }
                                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A failed request only hides the progress indicator; mVolunteers stays null,
                    // so the volunteer button keeps doing nothing.
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideProgress();
                    }
                });
    }

    /**
     * Appends the fixed theme options, all unselected. The names are sent to the server as they
     * are and compared with the stored project theme, so changing one stops it matching projects
     * saved with the old text.
     */
    private void setThemes() {
        mThemes.add(new ThemeTarget("Eğitim", false));
        mThemes.add(new ThemeTarget("Ekoloji / Doğa Koruma", false));
        mThemes.add(new ThemeTarget("Sosyal Yardımlaşma / Dayanışma", false));
        mThemes.add(new ThemeTarget("Sağlık", false));
        mThemes.add(new ThemeTarget("Engelilik", false));
        mThemes.add(new ThemeTarget("İnsan Hakları", false));
        mThemes.add(new ThemeTarget("Girişimcilik", false));
        mThemes.add(new ThemeTarget("Toplumsal", false));
        mThemes.add(new ThemeTarget("Cinsiyet Eşitliği", false));
        mThemes.add(new ThemeTarget("Göç ve Mültecilik", false));
        mThemes.add(new ThemeTarget("Hayvan Hakları", false));
        mThemes.add(new ThemeTarget("Sanat / Kültür", false));
        mThemes.add(new ThemeTarget("Toplumsal Katılım", false));
    }

    /**
     * Appends the fixed target audience options, all unselected; the exact-name matching described
     * for themes applies here too.
     */
    private void setTargets() {
        mTargets.add(new ThemeTarget("Çocuklar", false));
        mTargets.add(new ThemeTarget("Gençler", false));
        mTargets.add(new ThemeTarget("Kadınlar", false));
        mTargets.add(new ThemeTarget("Yaşlılar", false));
        mTargets.add(new ThemeTarget("Engelliler", false));
        mTargets.add(new ThemeTarget("Mülteciler", false));
        mTargets.add(new ThemeTarget("LGBTi+", false));
        mTargets.add(new ThemeTarget("Yerel Halk", false));
        mTargets.add(new ThemeTarget("Hayvanlar", false));
    }

    /**
     * The adapter is given mThemes itself, so the flags it sets are the ones createProject and the
     * update methods read.
     */
    private void setThemeAdapter() {
        if (mThemes != null) {
            rViewThemes.setLayoutManager(new LinearLayoutManager(this));
            rViewThemes.setAdapter(new SelectThemeAdapter(this, mThemes));
            rViewThemes.setNestedScrollingEnabled(false);
        }
    }

    /**
     * As with themes, the adapter shares mTargets, so its selection changes are visible to the
     * submit methods.
     */
    private void setTargetAdapter() {
        if (mTargets != null) {
            rViewTargets.setLayoutManager(new LinearLayoutManager(this));
            rViewTargets.setAdapter(new SelectTargetAdapter(this, mTargets));
            rViewTargets.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Shows the owned organization's photo and name; in edit mode this overwrites the project's
     * organization name set earlier in updateUI.
     */
    private void setDetail() {
        Picasso.get()
                .load(URL + mOwnedOrganization.getPhoto())
                .fit()
                .into(imgOrganization);
        txtOrganizationName.setText(mOwnedOrganization.getName());
    }

    /**
     * Handles two kinds of results: the volunteer picker under request code 444, and then
     * EasyImage's camera or gallery result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The picker returns the member list with a selected flag on each; replacing
                    // mVolunteers means the next picker launch starts from this choice.
                    mVolunteers = data.getParcelableArrayListExtra(SELECTED_VOLUNTEERS);
                    String ids = "", names = "";
                    // Selected IDs 3 and 9 build "3-9-", trimmed below to "3-9"; with none
                    // selected, ids stays empty and mUserIds becomes "", which the submit methods
                    // reject.
                    for (Volunteer volunteer: mVolunteers) {
                        if (volunteer.isSelected()) {
                            names += volunteer.getUserName();
                            names += ", ";
                            ids += volunteer.getUserID();
                            ids += "-";
                        }
                    }
                    // drop the trailing separator, if any volunteer was selected
                    mUserIds = ids.isEmpty() ? "" : ids.substring(0, ids.length() - 1);
                    txtVolunteers.setText(names);
                }
            }
        }
        // Every result, including code 444, is also handed to EasyImage, which reports a picked,
        // failed or cancelled image through the callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                Compressor compressor = null;
                try {
                    compressor = new Compressor(ManageProjectActivity.this);
                    // Only the first picked image is used. If compression throws, mFile and the
                    // preview keep their previous value, which may be null or an earlier photo.
                    mFile = compressor.compressToFile(imageFiles.get(0));
                } catch (IOException e) {
                    e.printStackTrace();
                    errorAlertDialog("Bir sorun oluştu");
                    return;
                }
                // On success the add-photo prompt gives way to a preview of the compressed file,
                // which is also the file createProject or updateProject uploads.
                layoutAddPhoto.setVisibility(View.GONE);
                imgProject.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(mFile)
                        .fit()
                        .into(imgProject);
            }

            // Picker errors and cancellations change nothing, so any earlier photo and mFile
            // remain.
            @Override
            public void onImagePickerError(Exception error, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

            }
        });
    }

    /**
     * Opens the gallery only when read-storage permission is already held; otherwise it asks with
     * request code 2, and onRequestPermissionsResult opens the gallery after a grant.
     */
    private void gallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            EasyImage.openGallery(this, 0);
        }
    }

    /**
     * Same flow for the camera permission, using request code 1.
     */
    private void camera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            EasyImage.openCamera(this, 0);
        }
    }

    /**
     * Code 1 comes from camera() and code 2 from gallery(). Once granted, each reopens the picker
     * that asked for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused or interrupted request opens nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == 1) {
            EasyImage.openCamera(this, 0);
        } else if (requestCode == 2) {
            EasyImage.openGallery(this, 0);
        }
    }

    /**
     * Opens a date dialog starting at today and writes the choice into txtDate as day.month.year,
     * with a two-digit day and month.
     */
    private void selectDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, so one is added: day 5 and month index 2
                // become "05" and "03", giving "05.03." followed by the year.
                String day_ = String.format("%02d", day), month_ = String.format("%02d", month + 1), year_= String.valueOf(year);
                txtDate.setText(day_ + "." + month_ + "." + year_);
            }
        }, year, month, day);
        // Both buttons get custom labels and the dialog itself as listener, which is how
        // DatePickerDialog passes the chosen date to onDateSet on the positive button.
        picker.setButton(Dialog.BUTTON_POSITIVE, "Seç", picker);
        picker.setButton(Dialog.BUTTON_NEGATIVE, "İptal", picker);
        picker.show();
    }

    /**
     * Works like selectDate, but writes the result into txtEndDate.
     */
    private void selectEndDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String day_ = String.format("%02d", day), month_ = String.format("%02d", month + 1), year_= String.valueOf(year);
                txtEndDate.setText(day_ + "." + month_ + "." + year_);
            }
        }, year, month, day);
        picker.setButton(Dialog.BUTTON_POSITIVE, "Seç", picker);
        picker.setButton(Dialog.BUTTON_NEGATIVE, "İptal", picker);
        picker.show();
    }

    /**
     * Lets the user choose camera or gallery, each going through its permission check; the cancel
     * button's listener does nothing.
     */
    @OnClick(R.id.btnPhoto)
    public void onPhoto() {
        new BottomDialog(this)
                .setTitle(getString(R.string.pick_from_message))
                .addButton(getString(R.string.camera), R.color.black, new ClickListener() {
                    @Override
                    public void onClick() {
                        camera();
                    }
                })
                .addButton(getString(R.string.gallery), R.color.black, new ClickListener() {
                    @Override
                    public void onClick() {
                        gallery();
                    }
                })
                .addButton(getString(R.string.cancel), R.color.red, new ClickListener() {
                    @Override
                    public void onClick() {

                    }
                })
                .show();
    }

    @OnClick(R.id.btnDate)
    public void onDate() {
        selectDate();
    }

    @OnClick(R.id.btnEndDate)
    public void onEndDate() {
        selectEndDate();
    }

    /**
     * Opens the volunteer picker with all members and the current preselection, tagged "event",
     * under the request code 444 that onActivityResult handles. It does nothing until
     * getOrganizationUsers has filled mVolunteers.
     */
    @OnClick(R.id.btnVolunteers)
    public void onVolunteers() {
        if (mVolunteers != null) {
            Intent intent = new Intent(this, SelectVolunteersActivity.class);
            intent.putParcelableArrayListExtra(SelectVolunteersActivity.VOLUNTEERS, (ArrayList<? extends Parcelable>) mVolunteers);
            intent.putParcelableArrayListExtra(SelectVolunteersActivity.SELECTED_VOLUNTEERS, (ArrayList<? extends Parcelable>) mSelectedVolunteers);
            intent.putExtra(SelectVolunteersActivity.WHICH, "event");
            startActivityForResult(intent, 444);
        }
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    /**
     * Chooses the submit path: create when no project was passed in; otherwise a multipart update
     * when a new photo was picked, or a plain update that keeps the server's photo.
     */
    @OnClick(R.id.btnShare)
    public void onShare() {
        if (mProject != null) {
            if (mFile != null) {
                updateProject();
            } else {
                updateProjectNonFile();
            }
        } else {
            createProject();
        }
    }

    /**
     * A new project is validated and then sent as a multipart form with the picked photo in the
     * "Photo" part, the owned organization's ID and the "-"-joined responsible IDs.
     */
    private void createProject() {
        // Reads the chosen theme and target back from the selection flags, since the adapters only
        // change flags on the shared lists.
        for (ThemeTarget target: mTargets) {
            if (target.isSelected()) {
                mSelectedTarget = target;
            }
        }
        for (ThemeTarget theme: mThemes) {
            if (theme.isSelected()) {
                mSelectedTheme = theme;
            }
        }
        String title = txtTitle.getText().toString(),
                date = txtDate.getText().toString(),
                endDate = txtEndDate.getText().toString();
        // Checks run in the order title, start date, end date, responsible volunteers, theme,
        // target, photo, and only the first failure is shown; the messages for the three text
        // fields are built from each field's hint.
        if (title.equals("")) {
            errorAlertDialog(txtTitle.getHint().toString() + " boş bırakılamaz");
            return;
        }
        if (date.equals("")) {
            errorAlertDialog(txtDate.getHint().toString() + " boş bırakılamaz");
            return;
        }
        if (endDate.equals("")) {
            errorAlertDialog(txtEndDate.getHint().toString() + " boş bırakılamaz");
            return;
        }
        // A null mUserIds means no volunteer selection has been made yet. An empty one means the
        // picker returned none selected.
        if (mUserIds == null) {
            errorAlertDialog("Sorumlular boş bırakılamaz");
            return;
        } else {
            if (mUserIds.equals("")) {
                errorAlertDialog("Sorumlular boş bırakılamaz");
                return;
            }
        }
        if (mSelectedTheme == null || mSelectedTheme.getName().equals("")) {
            errorAlertDialog("Proje temesı seçmelisiniz");
            return;
        }
        if (mSelectedTarget == null || mSelectedTarget.getName().equals("")) {
            errorAlertDialog("Proje hedef kitlesi seçmelisiniz");
            return;
        }
        // Each text value is wrapped as its own multipart body so it can travel in the same
        // request as the photo part.
        RequestBody rUserID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mUser.getID()));
        RequestBody rToken = RequestBody.create(MediaType.parse("multipart/form-data"), mUser.getToken());
        // A new project must have a photo, whereas an edit may keep the stored one.
        if (mFile == null) {
            errorAlertDialog("Proje fotoğrafı eklenmelidir");
            return;
        }
        RequestBody rBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part rPhoto = MultipartBody.Part.createFormData("Photo", mFile.getName(), rBody);
        // The organization ID comes from the organization passed in by the caller, since there is
        // no project yet.
        RequestBody rOrganizationID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mOwnedOrganization.getID()));
        RequestBody rTheme = RequestBody.create(MediaType.parse("multipart/form-data"), mSelectedTheme.getName());
        RequestBody rTarget = RequestBody.create(MediaType.parse("multipart/form-data"), mSelectedTarget.getName());
        RequestBody rTitle = RequestBody.create(MediaType.parse("multipart/form-data"), txtTitle.getText().toString());
        RequestBody rDate = RequestBody.create(MediaType.parse("multipart/form-data"), txtDate.getText().toString());
        RequestBody rEndDate = RequestBody.create(MediaType.parse("multipart/form-data"), txtEndDate.getText().toString());
        RequestBody rUserIDS = RequestBody.create(MediaType.parse("multipart/form-data"), mUserIds);
        RequestBody rAbout = RequestBody.create(MediaType.parse("multipart/form-data"), txtDescription.getText().toString());
        // The progress indicator stays up until one of the callbacks hides it.
        showProgress();
        ServiceConnector.getInstance()
                .service()
                .createProject(rUserID,
                        rToken,
                        rOrganizationID,
                        rUserIDS,
                        rPhoto,
                        rAbout,
                        rTheme,
                        rTarget,
                        rTitle,
                        rDate,
                        rEndDate)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        hideProgress();
                        // Success means a body whose result equals positive; a missing body,
                        // another code or a network failure all show the same generic error.
                        if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                            successAlertDialog("Proje oluşturuldu");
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
     * Sends an edit together with the newly picked photo. onShare calls it only when mFile is
     * non-null, which the photo part depends on; unlike createProject, it checks the responsible
     * volunteers before the title and dates.
     */
    private void updateProject() {
        for (ThemeTarget target: mTargets) {
            if (target.isSelected()) {
                mSelectedTarget = target;
            }
        }
        for (ThemeTarget theme: mThemes) {
            if (theme.isSelected()) {
                mSelectedTheme = theme;
            }
        }
        String title = txtTitle.getText().toString(),
                date = txtDate.getText().toString(),
                endDate = txtEndDate.getText().toString();
        if (mUserIds == null) {
            errorAlertDialog("Sorumlular boş bırakılamaz");
            return;
        } else {
            if (mUserIds.equals("")) {
                errorAlertDialog("Sorumlular boş bırakılamaz");
                return;
            }
        }
        if (title.equals("")) {
            errorAlertDialog(txtTitle.getHint().toString() + " boş bırakılamaz");
            return;
        }
        if (date.equals("")) {
            errorAlertDialog(txtDate.getHint().toString() + " boş bırakılamaz");
            return;
        }
        if (endDate.equals("")) {
            errorAlertDialog(txtEndDate.getHint().toString() + " boş bırakılamaz");
            return;
        }
        if (mSelectedTheme == null || mSelectedTheme.getName().equals("")) {
            errorAlertDialog("Proje temesı seçmelisiniz");
            return;
        }
        if (mSelectedTarget == null || mSelectedTarget.getName().equals("")) {
            errorAlertDialog("Proje hedef kitlesi seçmelisiniz");
            return;
        }
        RequestBody rUserID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mUser.getID()));
        RequestBody rToken = RequestBody.create(MediaType.parse("multipart/form-data"), mUser.getToken());
        RequestBody rBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part rPhoto = MultipartBody.Part.createFormData("Photo", mFile.getName(), rBody);
        // The project ID and organization ID both come from the edited project, not from the owned
        // organization.
        RequestBody rProjectID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mProject.getID()));
        RequestBody rOrganizationID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mProject.getOrganizationId()));
        RequestBody rUserIDS = RequestBody.create(MediaType.parse("multipart/form-data"), mUserIds);
        RequestBody rTheme = RequestBody.create(MediaType.parse("multipart/form-data"), mSelectedTheme.getName());
        RequestBody rTarget = RequestBody.create(MediaType.parse("multipart/form-data"), mSelectedTarget.getName());
        RequestBody rTitle = RequestBody.create(MediaType.parse("multipart/form-data"), txtTitle.getText().toString());
        RequestBody rDate = RequestBody.create(MediaType.parse("multipart/form-data"), txtDate.getText().toString());
        RequestBody rEndDate = RequestBody.create(MediaType.parse("multipart/form-data"), txtEndDate.getText().toString());
        RequestBody rAbout = RequestBody.create(MediaType.parse("multipart/form-data"), txtDescription.getText().toString());
        showProgress();
        ServiceConnector.getInstance()
                .service()
                .updateProject(rUserID,
                        rToken,
                        rOrganizationID,
                        rProjectID,
                        rUserIDS,
                        rPhoto,
                        rAbout,
                        rTheme,
                        rTarget,
                        rTitle,
                        rDate,
                        rEndDate)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        hideProgress();
                        if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                            successAlertDialog("Proje güncellendi");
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
     * Validates like updateProject but sends plain values with no photo part, so the project keeps
     * its stored image on the server.
     */
    private void updateProjectNonFile() {
        for (ThemeTarget target: mTargets) {
            if (target.isSelected()) {
                mSelectedTarget = target;
            }
        }
        for (ThemeTarget theme: mThemes) {
            if (theme.isSelected()) {
                mSelectedTheme = theme;
            }
        }
        String title = txtTitle.getText().toString(),
                date = txtDate.getText().toString(),
                endDate = txtEndDate.getText().toString();
        if (mUserIds == null) {
            errorAlertDialog("Sorumlular boş bırakılamaz");
            return;
        } else {
            if (mUserIds.equals("")) {
                errorAlertDialog("Sorumlular boş bırakılamaz");
                return;
            }
        }
        if (title.equals("")) {
            errorAlertDialog(txtTitle.getHint().toString() + " boş bırakılamaz");
            return;
        }
        if (date.equals("")) {
            errorAlertDialog(txtDate.getHint().toString() + " boş bırakılamaz");
            return;
        }
        if (endDate.equals("")) {
            errorAlertDialog(txtEndDate.getHint().toString() + " boş bırakılamaz");
            return;
        }
        if (mSelectedTheme == null || mSelectedTheme.getName().equals("")) {
            errorAlertDialog("Proje temesı seçmelisiniz");
            return;
        }
        if (mSelectedTarget == null || mSelectedTarget.getName().equals("")) {
            errorAlertDialog("Proje hedef kitlesi seçmelisiniz");
            return;
        }
        showProgress();
        ServiceConnector.getInstance()
                .service()
                .updateProjectNonPhoto(mUser.getID(),
                        mUser.getToken(),
                        mProject.getOrganizationId(),
                        mProject.getID(),
                        mUserIds,
                        txtDescription.getText().toString(),
                        mSelectedTheme.getName(),
                        mSelectedTarget.getName(),
                        title,
                        date,
                        endDate)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        hideProgress();
                        // Uses the same success rule and generic error dialog as the other submit
                        // paths.
                        if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                            successAlertDialog("Proje güncellendi");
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

}
