/*
 * Connects the calendar fragment's three annotated view fields to views found in the inflated
 * layout, and clears them again on unbind. The constructor fills the fields from the source view;
 * unbind must be called at most once after that.
 */
package net.elrimex.tog.fragments.organizationDetailFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class OrganizationDetailCalendarFragment_ViewBinding implements Unbinder {
  private OrganizationDetailCalendarFragment target;

  @UiThread
  public OrganizationDetailCalendarFragment_ViewBinding(OrganizationDetailCalendarFragment target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, so the layout must contain all three ids.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.txtWarning = Utils.findRequiredViewAsType(source, R.id.txtWarning, "field 'txtWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationDetailCalendarFragment target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so even this call leaves the
    // binding unusable afterwards.
    this.target = null;

    target.calendarView = null;
    target.rView = null;
    target.txtWarning = null;
  }
}
