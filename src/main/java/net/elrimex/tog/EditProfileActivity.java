/*
 * Lets the signed-in user edit their profile: onCreate copies the user held by UserManager into
 * the form and builds three fixed-choice picker dialogs that fill the department, university and
 * gender fields. A new photo comes from the camera or gallery through EasyImage and is compressed
 * into mFile. Whether mFile is set decides if saving sends a multipart request with the photo or a
 * plain one without it. Either save is followed by a userInfo fetch whose result replaces the
 * stored user in UserManager and shared preferences before the screen closes. The volunteer button
 * asks the server to add or remove the user as responsible for the organization in Constant, and
 * Constant's shared flag also picks the button's label.
 */
package net.elrimex.tog;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetro.alertdialog.AlertDialog;
import com.norvetro.bottomsheetdialog.BottomDialog;
import com.norvetro.bottomsheetdialog.ClickListener;
import com.norvetro.bottomsheetdialog.StringPickerDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.elrimex.tog.model.University;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.GSONManager;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;
import net.elrimex.tog.utils.Constant;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends BaseActivity {

  @BindView(R.id.imgProfile)
  CircleImageView imgProfile;
  @BindView(R.id.etxtBirthday)
  MaterialEditText etxtBirthday;
  @BindView(R.id.etxtDepartment)
  MaterialEditText etxtDepartment;
  @BindView(R.id.etxtGender)
  MaterialEditText etxtGender;
  @BindView(R.id.etxtName)
  MaterialEditText etxtName;
  @BindView(R.id.etxtPhone)
  MaterialEditText etxtPhone;
  @BindView(R.id.etxtUniversity)
  MaterialEditText etxtUniversity;
  @BindView(R.id.btnVolunteer)
  RelativeLayout btnVolunteer;
  @BindView(R.id.txtVolunteer)
  TextView txtVolunteer;
  /**
   * Choice lists shown by the pickers; each is filled once from onCreate, and a button's handler
   * reads its entry back by index.
   */
  private List<String> mDepartments = new ArrayList<>();
  private List<String> mSchools = new ArrayList<>();
  private List<String> mGenders = new ArrayList<>();
  private StringPickerDialog mDepartmentPickerDialog;
  private StringPickerDialog mSchoolPickerDialog;
  private StringPickerDialog mGenderPickerDialog;

  /**
   * Compressed photo picked in this session; it stays null until one is picked, and its presence
   * decides which save request updateProfile sends.
   */
  private File mFile;

  /**
   * Starts as the user from UserManager and is replaced by the server's copy after a successful
   * save.
   */
  private User mUser;
  private List<University> mUniversities;

  @Override
  public int getLayoutResource() {
    return R.layout.activity_edit_profile;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before updateUI because setDetail fills the form from it.
    mUser = UserManager.getInstance().getUser();
    updateUI();
  }

  private void updateUI() {
    setDetail();
    setPickerDialog();
    setPhoneNumberTextWatcher(etxtPhone);

    // The label follows the shared responsibility flag, which deleteOrganizationUser also changes.
    if (Constant.isResponsible) {
      txtVolunteer.setText("Sorumluluğu bırak");
    } else {
      txtVolunteer.setText("Sorumlu ol");
    }
  }

  /**
   * Reads the whole stream in 1024-byte chunks until read returns -1, then decodes the bytes with
   * the platform default charset. An IOException is swallowed, and whatever was read so far is
   * returned.
   */
  private String readJsonFile(InputStream inputStream) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte buf[] = new byte[1024];
    int len;
    try {
      while ((len = inputStream.read(buf)) != -1) {
        outputStream.write(buf, 0, len);
      }
      outputStream.close();
      inputStream.close();
    } catch (IOException e) {
    }
    return outputStream.toString();
  }

  private void setPickerDialog() {
    setDepartmentPickerDialog();
    setSchoolPickerDialog();
    setGenderPickerDialog();
  }

  private void setDepartmentPickerDialog() {
    mDepartments.add("İnşaat Mühendisliği");
    mDepartments.add("Yazılım Mühendisliği");
    mDepartments.add("Diğer");
    mDepartmentPickerDialog = new StringPickerDialog(this);
    for (int i = 0; i < mDepartments.size(); i++) {
      // The loop index is copied into a final local so each anonymous listener captures its own
      // position; with three entries, the second button always writes index 1.
      final int position = i;
      mDepartmentPickerDialog.addButton(mDepartments.get(i), R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
        @Override
        public void onClick() {
          etxtDepartment.setText(mDepartments.get(position));
        }
      });
    }
  }

  private void setSchoolPickerDialog() {
    mSchools.add("ODTÜ");
    mSchools.add("İTÜ");
    mSchools.add("Diğer");
    mSchoolPickerDialog = new StringPickerDialog(this);
    for (int i = 0; i < mSchools.size(); i++) {
      final int position = i;
      mSchoolPickerDialog.addButton(mSchools.get(i), R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
        @Override
        public void onClick() {
          etxtUniversity.setText(mSchools.get(position));
        }
      });
    }
  }

  private void setGenderPickerDialog() {
    mGenders.add("Kadın");
    mGenders.add("Erkek");
    mGenders.add("Belirtmek istemiyorum");
    mGenderPickerDialog = new StringPickerDialog(this);
    for (int i = 0; i < mGenders.size(); i++) {
      final int position = i;
      mGenderPickerDialog.addButton(mGenders.get(i), R.color.black, new com.norvetro.bottomsheetdialog.ClickListener() {
        @Override
        public void onClick() {
          etxtGender.setText(mGenders.get(position));
        }
      });
    }
  }

  private void setDetail() {
    // The stored photo path is appended to URL to form the address Picasso loads, scaled to fit
    // the image view.
    Picasso.get().load(URL + mUser.getPhoto()).fit().into(imgProfile);
    etxtName.setText(mUser.getName());
    etxtGender.setText(mUser.getGender());
    etxtBirthday.setText(mUser.getBirthday());
    // Groups a ten-digit number as 3-3-2-2, so 5321234567 becomes 532 123 45 67. Only the first
    // match is rewritten, and text without ten consecutive digits is shown unchanged.
    etxtPhone.setText(mUser.getTel().replaceFirst("(\\d{3})(\\d{3})(\\d{2})(\\d{2})", "$1 $2 $3 $4"));
    etxtUniversity.setText(mUser.getUniversity());
    etxtDepartment.setText(mUser.getDepartment());
  }

  @OnClick(R.id.btnEditPhoto)
  public void onEditPhoto() {
    // Three-option sheet; the cancel button's handler does nothing.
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

  private void gallery() {
    // 0 is passed as the type, which EasyImage hands back to the callbacks in onActivityResult.
    EasyImage.openGallery(this, 0);
  }

  private void camera() {
    // Without camera permission, this call only asks for it with request code 1 and does not open
    // the camera.
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.CAMERA},
          1);
    } else {
      EasyImage.openCamera(this, 0);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // EasyImage checks whether the result belongs to it and reports through these callbacks;
    // errors and cancellations leave mFile as it was.
    EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
      @Override
      public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
      }

      @Override
      public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
        try {
          // Only the first picked file is used, and the compressed copy, not the original, becomes
          // the upload.
          mFile = new Compressor(EditProfileActivity.this).compressToFile(imageFiles.get(0));
        } catch (IOException e) {
          e.printStackTrace();
          error();
        }
        // Previews the picked image, cropping it to fill the circular view.
        Picasso.get().load(mFile).fit().centerCrop().into(imgProfile);
      }

      @Override
      public void onCanceled(EasyImage.ImageSource source, int type) {
      }
    });
  }

  private void updateProfile() {
    // With a photo, every field travels as its own multipart part, and the image goes as a part
    // named Photo carrying the file's name. Without one, the plain values go to
    // updateProfileNonPhoto.
    if (mFile != null) {
      RequestBody clientId = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mUser.getID()));
      RequestBody accessToken = RequestBody.create(MediaType.parse("multipart/form-data"), mUser.getToken());
      RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
      MultipartBody.Part body = MultipartBody.Part.createFormData("Photo", mFile.getName(), photoRequestBody);
      RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), etxtName.getText().toString());
      RequestBody birthday = RequestBody.create(MediaType.parse("multipart/form-data"), etxtBirthday.getText().toString());
      RequestBody gender = RequestBody.create(MediaType.parse("multipart/form-data"), etxtGender.getText().toString());
      RequestBody university = RequestBody.create(MediaType.parse("multipart/form-data"), etxtUniversity.getText().toString());
      RequestBody department = RequestBody.create(MediaType.parse("multipart/form-data"), etxtDepartment.getText().toString());
      RequestBody tel = RequestBody.create(MediaType.parse("multipart/form-data"), etxtPhone.getText().toString());

      // The progress indicator stays up across both requests; it is hidden on failure here or when
      // userInfo completes.
      showProgress();
      ServiceConnector.getInstance().service().updateProfile(clientId, accessToken, body, name, birthday, gender, university, department, tel).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
          // Any response, whatever its HTTP status or result code, moves on to reloading the user.
          userInfo();
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
          hideProgress();
        }
      });
    } else {
      String name = etxtName.getText().toString();
      String birthday = etxtBirthday.getText().toString();
      String gender = etxtGender.getText().toString();
      String university = etxtUniversity.getText().toString();
      String department = etxtDepartment.getText().toString();
      String tel = etxtPhone.getText().toString();

      showProgress();
      ServiceConnector.getInstance().service().updateProfileNonPhoto(mUser.getID(), mUser.getToken(), name, birthday, gender, university, department, tel).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
          userInfo();
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
          hideProgress();
        }
      });
    }
  }

  private void userInfo() {
    ServiceConnector.getInstance().service().userInfo(mUser.getID(), mUser.getToken()).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
        hideProgress();
        // A null body only hides the progress. A result other than positive shows an error and
        // keeps the screen open.
        if (response.body() != null) {
          if (response.body().get("result").getAsInt() == positive) {
            User user = GSONManager.getInstance().model(response.body().get("data"), User.class);
            // The new user is kept in memory and as JSON under "user" in shared preferences, so
            // both copies agree before the screen closes.
            UserManager.getInstance().setUser(user);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("user", new Gson().toJson(user));
            editor.apply();
            mUser = user;
            toast("Profiliniz güncellendi");
            finish();
          } else {
            alertError("Bir sorun oluştu");
          }
        }
      }

      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        hideProgress();
      }
    });
  }

  @OnClick(R.id.etxtBirthday)
  public void onBirthday() {
    // The picker opens on today's date.
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1; 5 March 1990 is written as 05.03.1990.
        String day = String.format("%02d", dayOfMonth);
        String _month = String.format("%02d", (month + 1));
        String _year = String.format("%02d", year);
        etxtBirthday.setText(day + "." + _month + "." + _year);
      }
    }, year, month, day);
    // The dialog is its own button listener, so the positive button applies the date through
    // onDateSet and the negative one cancels.
    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Seç", datePickerDialog);
    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "İptal", datePickerDialog);
    datePickerDialog.show();
  }

  @OnClick(R.id.etxtGender)
  public void onGender() {
    // Shows the picker built once in onCreate; choosing an entry writes it into the field.
    mGenderPickerDialog.show();
  }

  @OnClick(R.id.etxtUniversity)
  public void onUniversity() {
    mSchoolPickerDialog.show();
  }

  @OnClick(R.id.etxtDepartment)
  public void onDepartment() {
    mDepartmentPickerDialog.show();
  }

  @OnClick(R.id.btnSave)
  public void onSave() {
    updateProfile();
  }

  @OnClick(R.id.btnBack)
  public void onBack() {
    finish();
  }

  @OnClick(R.id.btnChangePassword)
  public void onChangePassword() {
    startActivity(new Intent(this, ChangePasswordActivity.class));
  }

  @OnClick(R.id.btnVolunteer)
  public void onVolunteer() {
    // Both branches ask for confirmation first; only the confirming button calls the server, and
    // the other just dismisses.
    if (Constant.isResponsible) {
      final AlertDialog alertDialog = new AlertDialog(this);
      alertDialog.setTitle("Bilgi").setMessage("Sorumluluğu bırakmak istediğine emin misin?").addButton("Bırak", R.color.white, R.color.colorPrimary, new com.norvetro.alertdialog.ClickListener() {
        @Override
        public void onClick() {
          alertDialog.dismiss();
          deleteOrganizationUser();
        }
      }).addButton("Vazgeç", R.color.white, R.color.colorPrimary, new com.norvetro.alertdialog.ClickListener() {
        @Override
        public void onClick() {
          alertDialog.dismiss();
        }
      }).show();
    } else {
      final AlertDialog alertDialog = new AlertDialog(this);
      alertDialog.setTitle("Bilgi").setMessage("Sorumlu olmak istediğine emin misin?").addButton("Başvur", R.color.white, R.color.colorPrimary, new com.norvetro.alertdialog.ClickListener() {
        @Override
        public void onClick() {
          alertDialog.dismiss();
          addOrganizationUser();
        }
      }).addButton("Vazgeç", R.color.white, R.color.colorPrimary, new com.norvetro.alertdialog.ClickListener() {
        @Override
        public void onClick() {
          alertDialog.dismiss();
        }
      }).show();
    }
  }

  private void deleteOrganizationUser() {
    // With no organization in Constant, nothing is sent and no message appears.
    if (Constant.mVolunteeredOrganization != null) {
      ServiceConnector.getInstance().service().deleteOrganizationUser(mUser.getID(), mUser.getToken(), Constant.mVolunteeredOrganization.getID()).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          hideProgress();
          if (response.body() != null) {
            // The shared flag and label switch only on success, so any other result leaves the
            // user marked responsible.
            if (response.body().get("result").getAsInt() == positive) {
              alertDialog("Sorumluluktan ayrıldınız");
              txtVolunteer.setText("Sorumlu ol");
              Constant.isResponsible = false;
            }
          }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          hideProgress();
        }
      });
    }
  }

  private void addOrganizationUser() {
    if (Constant.mVolunteeredOrganization != null) {
      ServiceConnector.getInstance().service().addOrganizationUser(mUser.getID(), mUser.getToken(), Constant.mVolunteeredOrganization.getID()).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          hideProgress();
          if (response.body() != null) {
            // Becoming responsible is only a request, so the flag is not set here. A result of 98
            // gets its own message, and any other result shows nothing.
            if (response.body().get("result").getAsInt() == positive) {
              alertDialog("Sorumlu olma isteği gönderildi, onay sonrası sorumluluk atanacaktır");
            } else if (response.body().get("result").getAsInt() == 98) {
              alertDialog("Sorumlu olma talebiniz daha önceden alınmıştır, onay sonrası sorumluluk atanacaktır");
            }
          }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          hideProgress();
        }
      });
    }
  }

}
