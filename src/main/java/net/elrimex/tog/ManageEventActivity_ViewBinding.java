/*
 * Binds ManageEventActivity's view fields to views found under a root view and sends clicks on
 * nine views to the activity's handler methods, and unbind undoes both. Every lookup is required,
 * so the constructor throws if the layout lacks one of the ids or holds a view of the wrong type.
 * Each clickable view is kept in its own field only so that unbind can detach its listener. unbind
 * clears the target first and may run only once.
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

public class ManageEventActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private ManageEventActivity target;

  /**
   * Views with click listeners are held here only for unbind. Two of them, layoutImage and
   * btnConnection, are also stored in activity fields.
   */
  private View view7f0900e2;

  private View view7f09003c;

  private View view7f090057;

  private View view7f09003f;

  private View view7f090046;

  private View view7f090063;

  private View view7f090036;

  private View view7f090038;

  private View view7f090060;

  @UiThread
  public ManageEventActivity_ViewBinding(ManageEventActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageEventActivity_ViewBinding(final ManageEventActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException that names the quoted field, and a wrong type
    // fails the cast. The field txtToolbarTitle reads R.id.txtTitle, while txtTitle reads
    // R.id.edittextTitle.
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", MaterialEditText.class);
    target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txtEndDate, "field 'txtEndDate'", MaterialEditText.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.edittextTitle, "field 'txtTitle'", MaterialEditText.class);
    target.txtExplanation = Utils.findRequiredViewAsType(source, R.id.txtExplanation, "field 'txtExplanation'", MaterialEditText.class);
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txtLocationName, "field 'txtLocationName'", MaterialEditText.class);
    target.txtConnection = Utils.findRequiredViewAsType(source, R.id.txtConnection, "field 'txtConnection'", MaterialEditText.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", MaterialEditText.class);
    target.rViewType = Utils.findRequiredViewAsType(source, R.id.rViewType, "field 'rViewType'", RecyclerView.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", ImageView.class);
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    target.layoutAddPhoto = Utils.findRequiredViewAsType(source, R.id.layoutAddPhoto, "field 'layoutAddPhoto'", RelativeLayout.class);
    target.txtLatLong = Utils.findRequiredViewAsType(source, R.id.txtLatLong, "field 'txtLatLong'", MaterialEditText.class);
    // This view both fills a field and takes a click handler. It is found once as a plain View,
    // cast for layoutImage, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.layoutImage, "field 'layoutImage' and method 'onImagePickPhoto'");
    target.layoutImage = Utils.castView(view, R.id.layoutImage, "field 'layoutImage'", RelativeLayout.class);
    view7f0900e2 = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
    // handling one, so a fast double tap calls onImagePickPhoto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImagePickPhoto();
      }
    });
    // btnConnection is a plain View field, so the found view is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.btnConnection, "field 'btnConnection' and method 'onConnection'");
    target.btnConnection = view;
    view7f09003c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnection();
      }
    });
    // From here on, each view is looked up only to receive a click handler and is not assigned to
    // an activity field.
    view = Utils.findRequiredView(source, R.id.btnPhoto, "method 'onPhoto'");
    view7f090057 = view;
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
    view = Utils.findRequiredView(source, R.id.btnTime, "method 'onTime'");
    view7f090063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddLatLong, "method 'onAddLatLong'");
    view7f090036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLatLong();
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
    ManageEventActivity target = this.target;
    // Because the first call nulls target, a repeated unbind fails loudly instead of touching the
    // cleared fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object is
    // still reachable. Any later use of these fields in the activity sees null.
    target.txtToolbarTitle = null;
    target.txtDate = null;
    target.txtEndDate = null;
    target.txtTitle = null;
    target.txtExplanation = null;
    target.txtOrganizationName = null;
    target.txtLocationName = null;
    target.txtConnection = null;
    target.txtTime = null;
    target.rViewType = null;
    target.imgOrganization = null;
    target.imgEvent = null;
    target.layoutAddPhoto = null;
    target.txtLatLong = null;
    target.layoutImage = null;
    target.btnConnection = null;

    // Each anonymous listener holds the activity. Removing it before dropping the reference stops
    // the view tree from keeping the activity reachable.
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f09003c.setOnClickListener(null);
    view7f09003c = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f09003f.setOnClickListener(null);
    view7f09003f = null;
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
    view7f090036.setOnClickListener(null);
    view7f090036 = null;
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
