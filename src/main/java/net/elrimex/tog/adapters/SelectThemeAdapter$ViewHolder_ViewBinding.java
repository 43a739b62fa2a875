/*
 * Connects a SelectThemeAdapter.ViewHolder to the views of one inflated row, then disconnects them
 * again. The constructor looks up the check image, the name text and the item layout by id in the
 * source view and stores each one straight into the holder's fields. unbind clears those fields
 * and the stored target.
 */
package net.elrimex.tog.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class SelectThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectThemeAdapter.ViewHolder target;

  @UiThread
  public SelectThemeAdapter$ViewHolder_ViewBinding(SelectThemeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the row layout or the
    // view is of another type, so a layout change breaks binding at once.
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCheck = null;
    target.txtName = null;
    target.btnItem = null;
  }
}
