/*
 * Connects an EventAdapter.ViewHolder to the views of one inflated row. The constructor looks up
 * each view by its resource id inside the source view and stores it in the matching holder field,
 * and unbind later clears those same fields. The binding keeps the holder as its target between
 * the two calls, and unbind may run only once per binding.
 */
package net.elrimex.tog.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled by the constructor; unbind sets this to null, which is how a
   * cleared binding is recognized.
   */
  private EventAdapter.ViewHolder target;

  /**
   * Runs on the UI thread because it reads the view tree. Every lookup is required: if an id is
   * absent from the source view, or its view is not of the given class, ButterKnife throws, and
   * the quoted description names the holder field in the message.
   */
  @UiThread
  public EventAdapter$ViewHolder_ViewBinding(EventAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", LinearLayout.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btnJoin, "field 'btnJoin'", LinearLayout.class);
    target.imgJoin = Utils.findRequiredViewAsType(source, R.id.imgJoin, "field 'imgJoin'", ImageView.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", ImageView.class);
    target.txtJoin = Utils.findRequiredViewAsType(source, R.id.txtJoin, "field 'txtJoin'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'btnComment'", LinearLayout.class);
    target.layoutEventButtons = Utils.findRequiredViewAsType(source, R.id.layoutEventButtons, "field 'layoutEventButtons'", LinearLayout.class);
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.txtPlace = Utils.findRequiredViewAsType(source, R.id.txtPlace, "field 'txtPlace'", TextView.class);
    target.txtAttedingCount = Utils.findRequiredViewAsType(source, R.id.txtAttedingCount, "field 'txtAttedingCount'", TextView.class);
    target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layoutCategory, "field 'layoutCategory'", RelativeLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", ImageView.class);
    target.txtProjectName = Utils.findRequiredViewAsType(source, R.id.txtProjectName, "field 'txtProjectName'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, as the CallSuper annotation requires. Nulling each
   * field drops the holder's references to the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    EventAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call reaches the check above.
    this.target = null;

    target.txtOrganizationName = null;
    target.txtDate = null;
    target.btnItem = null;
    target.txtCategory = null;
    target.txtTitle = null;
    target.btnJoin = null;
    target.imgJoin = null;
    target.imgOrganization = null;
    target.txtJoin = null;
    target.btnShare = null;
    target.btnComment = null;
    target.layoutEventButtons = null;
    target.imgEvent = null;
    target.txtDescription = null;
    target.txtPlace = null;
    target.txtAttedingCount = null;
    target.layoutCategory = null;
    target.btnEdit = null;
    target.txtProjectName = null;
  }
}
