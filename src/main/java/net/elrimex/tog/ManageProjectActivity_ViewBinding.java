/*
 * Binds ManageProjectActivity's view fields to views under a root view and sends clicks on six
 * views to the activity's handlers, and unbind reverses both. Every lookup is required, so the
 * constructor throws when an id is missing or the view has the wrong type. Clickable views are
 * held in fields only so unbind can detach their listeners. unbind nulls the target first and
 * throws if it is called again.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ManageProjectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, and checked there to reject a second call.
   */
  private ManageProjectActivity target;

  /**
   * Kept only so unbind can remove the click listeners. None of these views is assigned to an
   * activity field.
   */
  private View view7f090057;

  private View view7f09003f;

  private View view7f090046;

  private View view7f090068;

  private View view7f090038;

  private View view7f090060;

  @UiThread
  public ManageProjectActivity_ViewBinding(ManageProjectActivity target) {
    // Searches from the window decor view, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageProjectActivity_ViewBinding(final ManageProjectActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException naming the quoted field. txtToolbarTitle reads
    // R.id.txtTitle and txtTitle reads R.id.edittextTitle, so field names and ids do not match
    // here.
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", MaterialEditText.class);
    target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txtEndDate, "field 'txtEndDate'", MaterialEditText.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.edittextTitle, "field 'txtTitle'", MaterialEditText.class);
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.txtVolunteers = Utils.findRequiredViewAsType(source, R.id.txtVolunteers, "field 'txtVolunteers'", MaterialEditText.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", MaterialEditText.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", ImageView.class);
    target.imgProject = Utils.findRequiredViewAsType(source, R.id.imgProject, "field 'imgProject'", ImageView.class);
    target.layoutAddPhoto = Utils.findRequiredViewAsType(source, R.id.layoutAddPhoto, "field 'layoutAddPhoto'", RelativeLayout.class);
    target.rViewThemes = Utils.findRequiredViewAsType(source, R.id.rViewThemes, "field 'rViewThemes'", RecyclerView.class);
    target.rViewTargets = Utils.findRequiredViewAsType(source, R.id.rViewTargets, "field 'rViewTargets'", RecyclerView.class);
    // layoutImage is bound as a field only and gets no click handler.
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPhoto, "method 'onPhoto'");
    view7f090057 = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after one is handled, so rapid taps run onPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDate, "method 'onDate'");
    view7f09003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEndDate, "method 'onEndDate'");
    view7f090046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDate();
      }
    });
    // Routes btnVolunteers to onVolunteers. It is looked up as a plain View because no typed field
    // needs it.
    view = Utils.findRequiredView(source, R.id.btnVolunteers, "method 'onVolunteers'");
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolunteers();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view7f090038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onShare'");
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageProjectActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the views can be released. Later use of these fields in
    // the activity sees null.
    target.txtToolbarTitle = null;
    target.txtDate = null;
    target.txtEndDate = null;
    target.txtTitle = null;
    target.txtOrganizationName = null;
    target.txtVolunteers = null;
    target.txtDescription = null;
    target.imgOrganization = null;
    target.imgProject = null;
    target.layoutAddPhoto = null;
    target.rViewThemes = null;
    target.rViewTargets = null;
    target.layoutImage = null;

    // Removes each listener, which holds the activity, before dropping the view reference.
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f09003f.setOnClickListener(null);
    view7f09003f = null;
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
