/*
 * Binds NotificationActivity's list view and back button in ButterKnife's generated form. The
 * constructor fills rView and wires a debouncing listener that calls onBack. unbind releases both
 * exactly once and throws if called again.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View btnBackView;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBackView = view;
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
    NotificationActivity target = this.target;
    // A null target means unbind already ran, so the repeat call is rejected instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;

    // Removing the listener drops the anonymous class's reference to the activity before the view
    // reference itself is cleared.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
