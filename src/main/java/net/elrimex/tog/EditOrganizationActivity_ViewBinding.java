/*
 * Connects an EditOrganizationActivity to its layout. The constructor looks up six views by id
 * into the activity's fields and wires three buttons to the activity's onEditPhoto, onSave and
 * onBack handlers. unbind reverses all of it. The button views are kept in this object's own
 * fields so unbind can detach their listeners.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditOrganizationActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is non-null from construction until unbind clears it.
   */
  private EditOrganizationActivity target;

  private View btnEditPhoto;
  private View btnSave;
  private View btnBack;

  @UiThread
  public EditOrganizationActivity_ViewBinding(EditOrganizationActivity target) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOrganizationActivity_ViewBinding(final EditOrganizationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // missing any of these views fails here rather than later.
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", CircleImageView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", MaterialEditText.class);
    target.txtInstagram = Utils.findRequiredViewAsType(source, R.id.txtInstagram, "field 'txtInstagram'", MaterialEditText.class);
    target.txtTwitter = Utils.findRequiredViewAsType(source, R.id.txtTwitter, "field 'txtTwitter'", MaterialEditText.class);
    target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txtAbout, "field 'txtAbout'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btnEditPhoto, "method 'onEditPhoto'");
    btnEditPhoto = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap runs onEditPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOrganizationActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above rejects any later call.
    this.target = null;

    target.txtOrganizationName = null;
    target.imgOrganization = null;
    target.txtLocation = null;
    target.txtInstagram = null;
    target.txtTwitter = null;
    target.txtAbout = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which capture the
    // activity.
    btnEditPhoto.setOnClickListener(null);
    btnEditPhoto = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
