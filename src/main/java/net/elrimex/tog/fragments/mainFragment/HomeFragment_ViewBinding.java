/*
 * Binds HomeFragment's view fields for ButterKnife. The constructor finds each view by id in the
 * inflated layout, assigns it to the fragment's field and wires btnNewActivity's click to
 * onNewActivity. unbind reverses this by nulling every field and removing the click listener, and
 * can succeed only once.
 */
package net.elrimex.tog.fragments.mainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.elrimex.tog.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnNewActivityView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.rViewType = Utils.findRequiredViewAsType(source, R.id.rViewType, "field 'rViewType'", RecyclerView.class);
    target.rViewNews = Utils.findRequiredViewAsType(source, R.id.rViewNews, "field 'rViewNews'", RecyclerView.class);
    target.rViewNotification = Utils.findRequiredViewAsType(source, R.id.rViewNotification, "field 'rViewNotification'", RecyclerView.class);
    target.txtWarning = Utils.findRequiredViewAsType(source, R.id.txtWarning, "field 'txtWarning'", TextView.class);
    View view;
    // The quoted descriptions appear in the exception message if a required view is missing or has
    // another type.
    view = Utils.findRequiredView(source, R.id.btnNewActivity, "field 'btnNewActivity' and method 'onNewActivity'");
    target.btnNewActivity = Utils.castView(view, R.id.btnNewActivity, "field 'btnNewActivity'", RelativeLayout.class);
    btnNewActivityView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call, so a fast double
    // tap calls onNewActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNewActivity();
      }
    });
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.imgOrganization, "field 'imgOrganization'", CircleImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.rViewType = null;
    target.rViewNews = null;
    target.rViewNotification = null;
    target.txtWarning = null;
    target.btnNewActivity = null;
    target.imgOrganization = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    btnNewActivityView.setOnClickListener(null);
    btnNewActivityView = null;
  }
}
