/*
 * Wires a ProjectDetailActivity to its layout: the constructor fills eleven view fields on the
 * activity and attaches debounced click listeners that forward taps on join, unjoin, share,
 * comment and back to the matching activity methods. Join and unjoin are both fields and click
 * targets, while share, comment and back exist only as click targets. Every listened-to view is
 * also stored here so unbind can detach its listener, and unbind refuses a second call by throwing
 * once target is null.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; the null value marks bindings as cleared.
   */
  private ProjectDetailActivity target;

  /**
   * These five view fields are held only so unbind can remove their listeners.
   */
  private View viewBtnJoin;

  private View viewBtnUnjoin;

  private View viewBtnShare;

  private View viewBtnComment;

  private View viewBtnBack;

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // Uses the whole window as the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is missing or the view has another
    // class, so layout mismatches fail at bind time.
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.txtActivityInformation = Utils.findRequiredViewAsType(source, R.id.txtActivityInformation, "field 'txtActivityInformation'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPlace = Utils.findRequiredViewAsType(source, R.id.txtPlace, "field 'txtPlace'", TextView.class);
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    // Because btnJoin is both a field and a click target, the view is fetched once, cast into the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnJoin, "field 'btnJoin' and method 'onJoin'");
    // castView throws if the view is not a LinearLayout, naming the field in its message.
    target.btnJoin = Utils.castView(view, R.id.btnJoin, "field 'btnJoin'", LinearLayout.class);
    viewBtnJoin = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from sending two
    // join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUnjoin, "field 'btnUnjoin' and method 'onUnjoin'");
    target.btnUnjoin = Utils.castView(view, R.id.btnUnjoin, "field 'btnUnjoin'", LinearLayout.class);
    viewBtnUnjoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnjoin();
      }
    });
    target.txtEventTitle = Utils.findRequiredViewAsType(source, R.id.txtEventTitle, "field 'txtEventTitle'", TextView.class);
    target.txtAttedingCount = Utils.findRequiredViewAsType(source, R.id.txtAttedingCount, "field 'txtAttedingCount'", TextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    // Share, comment and back have handlers but no activity field, so this binding holds the only
    // reference to their views.
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onShare'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComment, "method 'onComment'");
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any further unbind call hits the guard above.
    this.target = null;

    target.txtOrganizationName = null;
    target.txtActivityInformation = null;
    target.txtDate = null;
    target.txtTitle = null;
    target.txtPlace = null;
    target.imgEvent = null;
    target.btnJoin = null;
    target.btnUnjoin = null;
    target.txtEventTitle = null;
    target.txtAttedingCount = null;
    target.txtCategory = null;

    // Detaching listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through its views.
    viewBtnJoin.setOnClickListener(null);
    viewBtnJoin = null;
    viewBtnUnjoin.setOnClickListener(null);
    viewBtnUnjoin = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
