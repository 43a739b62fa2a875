/*
 * Connects the projects fragment's RecyclerView field to the view with id rView and clears it on
 * unbind. The constructor fills the field, and unbind can run only once before it throws.
 */
package net.elrimex.tog.fragments.organizationDetailFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class OrganizationDetailProjectsFragment_ViewBinding implements Unbinder {
  private OrganizationDetailProjectsFragment target;

  @UiThread
  public OrganizationDetailProjectsFragment_ViewBinding(
      OrganizationDetailProjectsFragment target, View source) {
    this.target = target;

    // Throws if rView is absent from the inflated layout or is not a RecyclerView.
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationDetailProjectsFragment target = this.target;
    // A repeated unbind fails here because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
  }
}
