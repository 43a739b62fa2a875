/*
 * Connects SelectLocationActivity's select-position button to onSelectPosition through a debounced
 * click listener and keeps the button view so unbind can detach it. No view fields are set on the
 * activity, and unbind throws if called twice.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  private View viewBtnSelectPosition;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btnSelectPosition, "method 'onSelectPosition'");
    viewBtnSelectPosition = view;
    // Debouncing ensures a quick double tap triggers onSelectPosition once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPosition();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later unbind call hits the guard above.
    this.target = null;

    // Detaching the listener releases its captured reference to the activity.
    viewBtnSelectPosition.setOnClickListener(null);
    viewBtnSelectPosition = null;
  }
}
