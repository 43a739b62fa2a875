/*
 * Connects the six views of one calendar-event row to the fields of an
 * EventCalendarAdapter.ViewHolder, and later releases them. The constructor looks up each view by
 * id inside the row's root view and stores it with its expected class. unbind drops every stored
 * reference and can succeed only once for each binding object.
 */
package net.elrimex.tog.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class EventCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private EventCalendarAdapter.ViewHolder target;

  @UiThread
  public EventCalendarAdapter$ViewHolder_ViewBinding(EventCalendarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not of the given
    // class. The layout ids and these classes must therefore stay in step with the holder fields.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDateAndTime = Utils.findRequiredViewAsType(source, R.id.txtDateAndTime, "field 'txtDateAndTime'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layoutType, "field 'layoutType'", RelativeLayout.class);
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", LinearLayout.class);
    target.imgJoin = Utils.findRequiredViewAsType(source, R.id.imgJoin, "field 'imgJoin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCalendarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails the check above instead
    // of clearing twice.
    this.target = null;

    target.txtTitle = null;
    target.txtDateAndTime = null;
    target.txtType = null;
    target.layoutType = null;
    target.btnItem = null;
    target.imgJoin = null;
  }
}
