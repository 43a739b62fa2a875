/*
 * Connects CardActivity's annotated fields to views found by id under a root view, and sends
 * back-button clicks to onBack. A lookup fails with a message naming the field or method when the
 * view is missing or has the wrong type. unbind reverses every assignment and may be called only
 * once.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.elrimex.tog.verticaltextview.VerticalTextView;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  private View btnBack;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", VerticalTextView.class);
    target.txtSchool = Utils.findRequiredViewAsType(source, R.id.txtSchool, "field 'txtSchool'", VerticalTextView.class);
    target.txtDepartment = Utils.findRequiredViewAsType(source, R.id.txtDepartment, "field 'txtDepartment'", VerticalTextView.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txtBirthday, "field 'txtBirthday'", VerticalTextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBack = view;
    // The debouncing listener ignores a click that arrives right after another, so rapid taps call
    // onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfile = null;
    target.txtName = null;
    target.txtSchool = null;
    target.txtDepartment = null;
    target.txtBirthday = null;

    // The listener is removed so the button view no longer holds a reference to the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
