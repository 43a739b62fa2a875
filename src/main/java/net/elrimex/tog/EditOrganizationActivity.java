/*
 * Edits an organization received through the intent extra `ORGANIZATION`. The form is filled from
 * it, and the user may pick a new photo by camera or gallery; the picked image is compressed and
 * previewed. `mFile` is the shared state linking picking and saving: once an image is compressed
 * it holds the file, and `onSave` then sends a multipart request with the photo. Otherwise it
 * sends a plain request without one. Both paths close the screen after any server response.
 */
package net.elrimex.tog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditOrganizationActivity extends BaseActivity {

    @BindView(R.id.imgOrganization)
    CircleImageView imgOrganization;
    @BindView(R.id.txtOrganizationName)
    TextView txtOrganizationName;
    @BindView(R.id.txtLocation)
    MaterialEditText txtLocation;
    @BindView(R.id.txtInstagram)
    MaterialEditText txtInstagram;
    @BindView(R.id.txtTwitter)
    MaterialEditText txtTwitter;
    @BindView(R.id.txtAbout)
    MaterialEditText txtAbout;

    /**
     * Null when the intent lacks the extra; `setDetail` is then skipped, but the save methods
     * still read its ID.
     */
    public Organization mOrganization;
    private User mUser;
    /**
     * Null until an image is picked and compressed; `onSave` uses it to choose between the photo
     * and non-photo requests.
     */
    private File mFile;

    public static String ORGANIZATION = "organization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to this activity before `updateUI` writes
        // into them.
        ButterKnife.bind(this);
        mUser = UserManager.getInstance().getUser();
        mOrganization = getIntent().getParcelableExtra(ORGANIZATION);
        updateUI();
    }

    private void updateUI() {
        if (mOrganization != null){
            setDetail();
        }
    }

    private void setDetail(){
        if (mOrganization!=null){
            txtOrganizationName.setText(mOrganization.getName());
            // The stored photo path is appended to the inherited `URL` prefix, and `fit()` scales
            // the image to the view's measured size.
            Picasso.get().load(URL + mOrganization.getPhoto()).fit().into(imgOrganization);
            // Shows coordinates as "lat, long", for example "41.0, 29.0". Neither save request
            // sends this field back.
            txtLocation.setText(mOrganization.getLat()+", "+mOrganization.getLong());
            // Both social fields start empty, so saving without typing sends empty strings for
            // them.
            txtInstagram.setText("");
            txtTwitter.setText("");
            txtAbout.setText(mOrganization.getAbout());
        }
    }

    @OnClick(R.id.btnEditPhoto)
    public void onEditPhoto(){
        showPickFromDialog();
    }

    public void showPickFromDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.pick_from_message));
        // The positive button opens the camera and the negative button opens the gallery.
        builder.setPositiveButton(getString(R.string.camera), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                camera();
            }
        });
        builder.setNegativeButton(getString(R.string.gallery), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gallery();
            }
        });
        builder.show();
    }

    private void gallery() {
        // The `0` is a type tag that `EasyImage` passes back to the callbacks; the callbacks here
        // do not read it.
        EasyImage.openGallery(this,0);
    }

    private void camera() {
        // When camera permission is denied, the permission is requested with code 1 and the camera
        // is not opened in that call.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_DENIED)
        {
            String[] permission ={Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this,permission,1 );
        }else
        {
            EasyImage.openCamera(this,0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // `EasyImage` resolves the result and calls back here; picker errors and cancellations are
        // ignored, leaving `mFile` unchanged.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                try {
                    // Only the first picked image is used. If compression throws, `mFile` and the
                    // preview keep their earlier value (null or a previous pick).
                    mFile = new Compressor(EditOrganizationActivity.this).compressToFile(imageFiles.get(0));
                } catch (IOException e) {
                    e.printStackTrace();
                    error();
                    return;
                }
                // Previews the compressed file, centre-cropped to fill the round image view.
                Picasso.get().load(mFile).fit().centerCrop().into(imgOrganization);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }
        });
    }

    @OnClick(R.id.btnSave)
    public void onSave(){
        // Picks the request by whether a new photo exists; both send the about, Twitter and
        // Instagram text.
        if (mFile != null){
            editOrganization();
        }else {
            editOrganizationNonPhoto();
        }

    }

    private void editOrganization(){
        // Every field is wrapped as a multipart `form-data` part, so the text values travel as
        // separate parts next to the file.
        RequestBody mFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        // The file is sent under the form field "Photo", using the compressed file's own name.
        MultipartBody.Part mPhoto = MultipartBody.Part.createFormData("Photo", mFile.getName(), mFileBody);
        RequestBody mUserID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mUser.getID()));
        RequestBody mUserToken = RequestBody.create(MediaType.parse("multipart/form-data"), mUser.getToken());
        RequestBody mOrganizationID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mOrganization.getID()));
        RequestBody mAbout = RequestBody.create(MediaType.parse("multipart/form-data"), txtAbout.getText().toString());
        RequestBody mTwitter = RequestBody.create(MediaType.parse("multipart/form-data"), txtTwitter.getText().toString());
        RequestBody mInstagram = RequestBody.create(MediaType.parse("multipart/form-data"), txtInstagram.getText().toString());


        showProgress();
        ServiceConnector.getInstance().service().editOrganization(mUserID, mUserToken, mOrganizationID, mPhoto, mAbout, mTwitter, mInstagram).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    toast("Topluluk güncellendi");
                    finish();
                } else {
                    error();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A network failure, like a refused save, keeps the screen open, showing the
                // inherited `error()` feedback.
                hideProgress();
                error();
            }
        });
    }

    private void editOrganizationNonPhoto(){
        showProgress();
        // Sends the IDs, token and the current about, Twitter and Instagram text as plain
        // arguments; the location field is not sent.
        ServiceConnector.getInstance().service().editOrganizationNonPhoto(mUser.getID(),mUser.getToken(),mOrganization.getID(),txtAbout.getText().toString(),txtTwitter.getText().toString(),txtInstagram.getText().toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    toast("Topluluk güncellendi");
                    finish();
                } else {
                    error();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                error();
            }
        });
    }

    @OnClick(R.id.btnBack)
    public void onBack(){
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_edit_organization;
    }
}
