/*
 * Binds the three view holder fields of a selectable project row by id lookup and type cast, and
 * clears them once on unbind. A second unbind throws.
 */
package net.elrimex.tog.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class SelectProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectProjectAdapter.ViewHolder target;

  @UiThread
  public SelectProjectAdapter$ViewHolder_ViewBinding(SelectProjectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the source view lacks the id or holds a view of a different type.
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'imgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnItem = null;
    target.txtName = null;
    target.imgSelect = null;
  }
}
