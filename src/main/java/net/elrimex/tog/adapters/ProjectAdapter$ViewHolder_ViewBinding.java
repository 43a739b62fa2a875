/*
 * Connects the fields of a project row's view holder to the views of its inflated row layout, and
 * releases them again. The constructor looks up each view by id under the given root view and
 * stores it in the matching holder field. unbind clears the holder reference and every field, and
 * it may run only once per binding.
 */
package net.elrimex.tog.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.elrimex.tog.R;

public class ProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ProjectAdapter.ViewHolder target;

  @UiThread
  public ProjectAdapter$ViewHolder_ViewBinding(ProjectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the stated type. ButterKnife
    // throws if the id is absent or the view has another type, and it uses the quoted field name
    // in that error message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgProject = Utils.findRequiredViewAsType(source, R.id.imgProject, "field 'imgProject'", ImageView.class);
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", LinearLayout.class);
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btnJoin, "field 'btnJoin'", LinearLayout.class);
    target.imgJoin = Utils.findRequiredViewAsType(source, R.id.imgJoin, "field 'imgJoin'", ImageView.class);
    target.txtJoin = Utils.findRequiredViewAsType(source, R.id.txtJoin, "field 'txtJoin'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'btnComment'", LinearLayout.class);
    target.txtStartEndDate = Utils.findRequiredViewAsType(source, R.id.txtStartEndDate, "field 'txtStartEndDate'", TextView.class);
    target.txtTheme = Utils.findRequiredViewAsType(source, R.id.txtTheme, "field 'txtTheme'", TextView.class);
    target.txtTarget = Utils.findRequiredViewAsType(source, R.id.txtTarget, "field 'txtTarget'", TextView.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", CircleImageView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local before clearing the field, so its views can still be nulled
    // after this.target is reset.
    ProjectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgProject = null;
    target.btnItem = null;
    target.txtOrganizationName = null;
    target.btnJoin = null;
    target.imgJoin = null;
    target.txtJoin = null;
    target.btnShare = null;
    target.btnComment = null;
    target.txtStartEndDate = null;
    target.txtTheme = null;
    target.txtTarget = null;
    target.imgOrganization = null;
    target.btnEdit = null;
  }
}
