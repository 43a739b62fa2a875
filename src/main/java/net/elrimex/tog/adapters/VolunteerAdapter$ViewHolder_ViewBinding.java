package net.elrimex.tog.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class VolunteerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VolunteerAdapter.ViewHolder target;

  @UiThread
  public VolunteerAdapter$ViewHolder_ViewBinding(VolunteerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type; btnItem is
    // bound though this adapter never uses it.
    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerAdapter.ViewHolder target = this.target;
    // Unbind may run once only; the target is nulled before the fields so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnItem = null;
    target.txtName = null;
    target.txtPhoneNumber = null;
  }
}
