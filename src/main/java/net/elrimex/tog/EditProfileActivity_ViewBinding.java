/*
 * Connects EditProfileActivity to its layout. The constructor finds each required view under a
 * root view, stores it in the activity's fields, and attaches debounced click listeners that call
 * the matching activity handler. Views that only carry a handler, such as the save, back, photo
 * and password buttons, are kept only in this object's own fields so that unbind can later detach
 * their listeners. unbind is meant to run once, after construction. It clears the activity's
 * fields and every listener set here, and a second call throws.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here marks the bindings as already
   * released.
   */
  private EditProfileActivity target;

  /**
   * Each of these nine fields holds a view whose click listener was set, so unbind can remove it
   * even when the activity keeps no field for that view.
   */
  private View etxtBirthdayView;
  private View etxtGenderView;
  private View etxtUniversityView;
  private View etxtDepartmentView;
  private View btnVolunteerView;
  private View btnEditPhotoView;
  private View btnSaveView;
  private View btnBackView;
  private View btnChangePasswordView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    target.etxtName = Utils.findRequiredViewAsType(source, R.id.etxtName, "field 'etxtName'", MaterialEditText.class);
    // findRequiredView throws when the id is absent from the tree, and uses this description in
    // its message. castView then checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.etxtBirthday, "field 'etxtBirthday' and method 'onBirthday'");
    target.etxtBirthday = Utils.castView(view, R.id.etxtBirthday, "field 'etxtBirthday'", MaterialEditText.class);
    etxtBirthdayView = view;
    // The debounced listener drops rapid repeat taps, so a quick double tap on the birthday field
    // calls onBirthday only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.etxtGender, "field 'etxtGender' and method 'onGender'");
    target.etxtGender = Utils.castView(view, R.id.etxtGender, "field 'etxtGender'", MaterialEditText.class);
    etxtGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGender();
      }
    });
    target.etxtPhone = Utils.findRequiredViewAsType(source, R.id.etxtPhone, "field 'etxtPhone'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.etxtUniversity, "field 'etxtUniversity' and method 'onUniversity'");
    target.etxtUniversity = Utils.castView(view, R.id.etxtUniversity, "field 'etxtUniversity'", MaterialEditText.class);
    etxtUniversityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUniversity();
      }
    });
    view = Utils.findRequiredView(source, R.id.etxtDepartment, "field 'etxtDepartment' and method 'onDepartment'");
    target.etxtDepartment = Utils.castView(view, R.id.etxtDepartment, "field 'etxtDepartment'", MaterialEditText.class);
    etxtDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepartment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVolunteer, "field 'btnVolunteer' and method 'onVolunteer'");
    target.btnVolunteer = Utils.castView(view, R.id.btnVolunteer, "field 'btnVolunteer'", RelativeLayout.class);
    btnVolunteerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolunteer();
      }
    });
    // txtVolunteer is bound for display only. Taps on the surrounding btnVolunteer layout are what
    // reach onVolunteer.
    target.txtVolunteer = Utils.findRequiredViewAsType(source, R.id.txtVolunteer, "field 'txtVolunteer'", TextView.class);
    // btnEditPhoto has no activity field, so this reference is the only one unbind can use to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btnEditPhoto, "method 'onEditPhoto'");
    btnEditPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangePassword, "method 'onChangePassword'");
    btnChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // Copying the target to a local and nulling the field first makes a repeated unbind fail at
    // once, rather than touching already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfile = null;
    target.etxtName = null;
    target.etxtBirthday = null;
    target.etxtGender = null;
    target.etxtPhone = null;
    target.etxtUniversity = null;
    target.etxtDepartment = null;
    target.btnVolunteer = null;
    target.txtVolunteer = null;

    // Removing each listener drops the anonymous class that holds the activity, so these views no
    // longer keep it reachable.
    etxtBirthdayView.setOnClickListener(null);
    etxtBirthdayView = null;
    etxtGenderView.setOnClickListener(null);
    etxtGenderView = null;
    etxtUniversityView.setOnClickListener(null);
    etxtUniversityView = null;
    etxtDepartmentView.setOnClickListener(null);
    etxtDepartmentView = null;
    btnVolunteerView.setOnClickListener(null);
    btnVolunteerView = null;
    btnEditPhotoView.setOnClickListener(null);
    btnEditPhotoView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;
  }
}
