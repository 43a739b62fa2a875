/*
 * Generated Butter Knife binder that looks up the RecyclerView and search field by ID in the
 * activity's view tree and assigns them to its package-visible fields, then clears them on unbind.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

public class SelectOrganizationForVolunteerActivity_ViewBinding implements Unbinder {
  private SelectOrganizationForVolunteerActivity target;

  @UiThread
  public SelectOrganizationForVolunteerActivity_ViewBinding(
      SelectOrganizationForVolunteerActivity target) {
    // With no root given, it binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOrganizationForVolunteerActivity_ViewBinding(
      SelectOrganizationForVolunteerActivity target, View source) {
    this.target = target;

    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.etxtSearch = Utils.findRequiredViewAsType(source, R.id.etxtSearch, "field 'etxtSearch'", MaterialEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrganizationForVolunteerActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.etxtSearch = null;
  }
}
