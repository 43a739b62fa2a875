/*
 * Wires `ChangePasswordActivity`'s three password fields and two buttons to views in its layout.
 * The constructor looks up each required view and assigns the fields. It attaches click listeners
 * that call `onBack` and `onSavePass`, and keeps the buttons so `unbind` can detach them later.
 * `unbind` may run only once.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View btnBack;
  private View btnSavePass;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately if the id is absent or the view is not a
    // `MaterialEditText`, naming the field in the error.
    target.txtOldPass = Utils.findRequiredViewAsType(source, R.id.txtOldPass, "field 'txtOldPass'", MaterialEditText.class);
    target.txtNewPassword = Utils.findRequiredViewAsType(source, R.id.txtNewPassword, "field 'txtNewPassword'", MaterialEditText.class);
    target.txtNewPassword2 = Utils.findRequiredViewAsType(source, R.id.txtNewPassword2, "field 'txtNewPassword2'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    // Kept only so `unbind` can remove the listener later.
    btnBack = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so one burst of clicks
    // triggers a single `onSavePass` request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSavePass, "method 'onSavePass'");
    btnSavePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavePass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Clearing `target` first makes a second `unbind` call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOldPass = null;
    target.txtNewPassword = null;
    target.txtNewPassword2 = null;

    // The anonymous listeners capture `target`; removing them releases the activity from the
    // button views.
    btnBack.setOnClickListener(null);
    btnBack = null;
    btnSavePass.setOnClickListener(null);
    btnSavePass = null;
  }
}
