/*
 * Wires an OrganizationDetailActivity to its layout: the constructor looks up seven views by id
 * and stores them in the activity's fields, then attaches debounced click listeners to the back,
 * contact and volunteers buttons that forward to the matching activity methods. The three button
 * views are kept in this object's own fields so unbind can later detach their listeners. unbind
 * clears everything the constructor set and works once only, because a second call finds target
 * already null and throws.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrganizationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value as its "already cleared"
   * marker.
   */
  private OrganizationDetailActivity target;

  /**
   * Held only so unbind can remove the listener; the activity has no field for this button, and
   * the same holds for the two below.
   */
  private View viewBtnBack;

  private View viewBtnContact;

  private View viewBtnVolunteers;

  @UiThread
  public OrganizationDetailActivity_ViewBinding(OrganizationDetailActivity target) {
    // Binding against the window's decor view searches ids across the whole activity window, so
    // the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationDetailActivity_ViewBinding(final OrganizationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view is not
    // of the requested class, so a layout mismatch fails at bind time instead of surfacing later
    // as a null field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.txtOrganizationAbout = Utils.findRequiredViewAsType(source, R.id.txtOrganizationAbout, "field 'txtOrganizationAbout'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", CircleImageView.class);
    target.layoutButtonVolunteers = Utils.findRequiredViewAsType(source, R.id.layoutButtonVolunteers, "field 'layoutButtonVolunteers'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    viewBtnBack = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap reaches onBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContact, "method 'onContact'");
    viewBtnContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVolunteers, "method 'onVolunteers'");
    viewBtnVolunteers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolunteers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call to unbind hits the guard above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.txtOrganizationName = null;
    target.txtOrganizationAbout = null;
    target.txtTitle = null;
    target.imgOrganization = null;
    target.layoutButtonVolunteers = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its button view.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnContact.setOnClickListener(null);
    viewBtnContact = null;
    viewBtnVolunteers.setOnClickListener(null);
    viewBtnVolunteers = null;
  }
}
