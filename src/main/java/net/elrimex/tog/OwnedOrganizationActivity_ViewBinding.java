/*
 * Binds the single title view of OwnedOrganizationActivity from the activity's decor view and
 * clears it again in unbind. With no click handlers there are no listener views to track, and a
 * second unbind call throws because target is already null.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OwnedOrganizationActivity_ViewBinding implements Unbinder {
  private OwnedOrganizationActivity target;

  @UiThread
  public OwnedOrganizationActivity_ViewBinding(OwnedOrganizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnedOrganizationActivity_ViewBinding(OwnedOrganizationActivity target, View source) {
    this.target = target;

    // Throws at bind time if txtTitle is missing from the layout or is not a TextView.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnedOrganizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
  }
}
