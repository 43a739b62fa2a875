/*
 * Generated Butter Knife binder for the project picker. It assigns the list and title views and
 * wires the back and select buttons to onBack and onSelectProjects. The button views are kept in
 * fields so unbind can detach their listeners. DebouncingOnClickListener ignores further clicks
 * until the main thread re-enables them, so a quick double tap runs the handler once.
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

public class SelectProjectActivity_ViewBinding implements Unbinder {
  private SelectProjectActivity target;

  private View btnBackView;
  private View btnSelectProjectView;

  @UiThread
  public SelectProjectActivity_ViewBinding(SelectProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProjectActivity_ViewBinding(final SelectProjectActivity target, View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // The description string only appears in the exception thrown when the layout lacks this ID.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectProject, "method 'onSelectProjects'");
    btnSelectProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectProjects();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.txtTitle = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the finished activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSelectProjectView.setOnClickListener(null);
    btnSelectProjectView = null;
  }
}
