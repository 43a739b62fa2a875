/*
 * Generated Butter Knife binder for the volunteer picker. It finds the list and title views and
 * routes clicks on the back and confirm buttons to onBack and onSelectVolunteers.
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

public class SelectVolunteersActivity_ViewBinding implements Unbinder {
  private SelectVolunteersActivity target;

  private View btnBackView;
  private View btnSelectVolunteersView;

  @UiThread
  public SelectVolunteersActivity_ViewBinding(SelectVolunteersActivity target) {
    // Binds against the window's decor view, so the content view must already have been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVolunteersActivity_ViewBinding(final SelectVolunteersActivity target, View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // findRequiredView throws if the layout has no such ID, naming the method in its message.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBackView = view;
    // The debouncing listener ignores a second tap until the main thread re-enables clicks, so a
    // quick double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectVolunteers, "method 'onSelectVolunteers'");
    btnSelectVolunteersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectVolunteers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVolunteersActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.txtTitle = null;

    // Listeners are detached before the references are dropped, so the buttons stop calling into
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSelectVolunteersView.setOnClickListener(null);
    btnSelectVolunteersView = null;
  }
}
