/*
 * Binds the RecyclerView and warning text of MyFollowingOrganizationsActivity and sends
 * back-button clicks to onBack, and unbind undoes both. Lookups are required, so a layout missing
 * any of these ids makes the constructor throw.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyFollowingOrganizationsActivity_ViewBinding implements Unbinder {
  private MyFollowingOrganizationsActivity target;

  /**
   * Back button view, kept only so unbind can remove its listener.
   */
  private View view7f090038;

  @UiThread
  public MyFollowingOrganizationsActivity_ViewBinding(MyFollowingOrganizationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowingOrganizationsActivity_ViewBinding(final MyFollowingOrganizationsActivity target,
      View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.txtWarning = Utils.findRequiredViewAsType(source, R.id.txtWarning, "field 'txtWarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view7f090038 = view;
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
    MyFollowingOrganizationsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.txtWarning = null;

    // Removing the listener drops its reference to the activity before the view field is cleared.
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
  }
}
