/*
 * Connects a SelectVolunteerAdapter.ViewHolder to one row's views. The constructor finds the item
 * layout, the name text and the selection image by id in the source view and assigns them to the
 * holder. unbind sets those fields to null and forgets the holder.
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

public class SelectVolunteerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectVolunteerAdapter.ViewHolder target;

  @UiThread
  public SelectVolunteerAdapter$ViewHolder_ViewBinding(SelectVolunteerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'imgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVolunteerAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnItem = null;
    target.txtName = null;
    target.imgSelect = null;
  }
}
