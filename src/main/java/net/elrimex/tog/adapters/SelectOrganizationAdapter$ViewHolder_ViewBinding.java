/*
 * Fills the four fields of an organization row's view holder by looking up each view by id and
 * casting it. It clears them again on unbind, which throws if called a second time.
 */
package net.elrimex.tog.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.elrimex.tog.R;

public class SelectOrganizationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectOrganizationAdapter.ViewHolder target;

  @UiThread
  public SelectOrganizationAdapter$ViewHolder_ViewBinding(SelectOrganizationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // btnItem is looked up as a RelativeLayout, so the view with this id in the row must be of
    // that type or the lookup throws.
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", RelativeLayout.class);
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.txtVolunteer = Utils.findRequiredViewAsType(source, R.id.txtVolunteer, "field 'txtVolunteer'", TextView.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrganizationAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnItem = null;
    target.txtOrganizationName = null;
    target.txtVolunteer = null;
    target.imgOrganization = null;
  }
}
