/*
 * Connects EventDetailActivity to its layout. The constructor looks up every required view under a
 * root view, assigns the text, image, card and button views to the activity's fields, and routes
 * taps through debounced listeners to onJoin, onUnjoin, onShare, onComment, onOrganizationDetail
 * and onBack. Each view that gets a listener is also kept in this object's fields. unbind uses
 * those to detach the listeners after clearing the activity's fields, and it throws if called a
 * second time.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the state the guard in unbind checks.
   */
  private EventDetailActivity target;

  /**
   * Six fields, one per view with a click listener. The share, comment, organization and back
   * buttons have no activity field, so only these references reach them.
   */
  private View btnJoinView;
  private View btnUnjoinView;
  private View btnShareView;
  private View btnCommentView;
  private View btnOrganizationDetailView;
  private View btnBackView;

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    // Searches from the decor view, so the activity's layout has to be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", TextView.class);
    target.txtActivityInformation = Utils.findRequiredViewAsType(source, R.id.txtActivityInformation, "field 'txtActivityInformation'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtPlace = Utils.findRequiredViewAsType(source, R.id.txtPlace, "field 'txtPlace'", TextView.class);
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    // The join and leave views are both bound to fields, which setDetail and the service callbacks
    // use to swap their visibility, and to handlers.
    view = Utils.findRequiredView(source, R.id.btnJoin, "field 'btnJoin' and method 'onJoin'");
    target.btnJoin = Utils.castView(view, R.id.btnJoin, "field 'btnJoin'", LinearLayout.class);
    btnJoinView = view;
    // Debouncing keeps a quick double tap from starting two join checks or two service calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUnjoin, "field 'btnUnjoin' and method 'onUnjoin'");
    target.btnUnjoin = Utils.castView(view, R.id.btnUnjoin, "field 'btnUnjoin'", LinearLayout.class);
    btnUnjoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnjoin();
      }
    });
    target.txtEventTitle = Utils.findRequiredViewAsType(source, R.id.txtEventTitle, "field 'txtEventTitle'", TextView.class);
    target.txtAttedingCount = Utils.findRequiredViewAsType(source, R.id.txtAttedingCount, "field 'txtAttedingCount'", TextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.cardOrganization = Utils.findRequiredViewAsType(source, R.id.cardOrganization, "field 'cardOrganization'", CardView.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", CircleImageView.class);
    // A missing btnShare id throws here, with this description naming onShare.
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onShare'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComment, "method 'onComment'");
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrganizationDetail, "method 'onOrganizationDetail'");
    btnOrganizationDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrganizationDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBackView = view;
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
    EventDetailActivity target = this.target;
    // Nulling the target before clearing makes a repeated unbind throw, instead of calling
    // setOnClickListener on already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOrganizationName = null;
    target.txtActivityInformation = null;
    target.txtDate = null;
    target.txtPlace = null;
    target.imgEvent = null;
    target.btnJoin = null;
    target.btnUnjoin = null;
    target.txtEventTitle = null;
    target.txtAttedingCount = null;
    target.txtCategory = null;
    target.cardOrganization = null;
    target.imgOrganization = null;

    // Detaching the listeners releases their hold on the activity.
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    btnUnjoinView.setOnClickListener(null);
    btnUnjoinView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnOrganizationDetailView.setOnClickListener(null);
    btnOrganizationDetailView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
