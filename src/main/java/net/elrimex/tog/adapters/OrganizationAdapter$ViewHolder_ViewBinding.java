/*
 * Connects the six views of an organization row to the fields of an
 * OrganizationAdapter.ViewHolder, and later releases them. The constructor looks up the item area,
 * the name, the follow, unfollow and edit buttons, and the round image by id, each with its
 * expected class. unbind nulls them all and can succeed only once.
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

public class OrganizationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which blocks a second unbind.
   */
  private OrganizationAdapter.ViewHolder target;

  @UiThread
  public OrganizationAdapter$ViewHolder_ViewBinding(OrganizationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class. The three
    // buttons and the item area must be RelativeLayouts in the layout.
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", RelativeLayout.class);
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", RelativeLayout.class);
    target.btnUnfollow = Utils.findRequiredViewAsType(source, R.id.btnUnfollow, "field 'btnUnfollow'", RelativeLayout.class);
    target.btnEditOrganization = Utils.findRequiredViewAsType(source, R.id.btnEditOrganization, "field 'btnEditOrganization'", RelativeLayout.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.btnItem = null;
    target.txtOrganizationName = null;
    target.btnFollow = null;
    target.btnUnfollow = null;
    target.btnEditOrganization = null;
    target.imgOrganization = null;
  }
}
