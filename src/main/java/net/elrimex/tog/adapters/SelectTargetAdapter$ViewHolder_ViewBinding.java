/*
 * Attaches a selection row's check image, name text and clickable layout to its view holder by id
 * lookup and type cast, and nulls them on unbind.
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

public class SelectTargetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTargetAdapter.ViewHolder target;

  @UiThread
  public SelectTargetAdapter$ViewHolder_ViewBinding(SelectTargetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the source view lacks the id or the view has another type. For
    // example, btnItem must be a LinearLayout.
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTargetAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCheck = null;
    target.txtName = null;
    target.btnItem = null;
  }
}
