/*
 * Looks up MainActivity's nine bound views under a root view, casts them to each field's type and
 * assigns them, then nulls them all on unbind; no click listeners are installed.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here rather than leaving a null field.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", AHBottomNavigation.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgTitle'", ImageView.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.imgMap, "field 'imgMap'", ImageView.class);
    target.frameHomepage = Utils.findRequiredViewAsType(source, R.id.frameHomepage, "field 'frameHomepage'", FrameLayout.class);
    target.frameEvents = Utils.findRequiredViewAsType(source, R.id.frameEvents, "field 'frameEvents'", FrameLayout.class);
    target.frameOrganizations = Utils.findRequiredViewAsType(source, R.id.frameOrganizations, "field 'frameOrganizations'", FrameLayout.class);
    target.frameMore = Utils.findRequiredViewAsType(source, R.id.frameMore, "field 'frameMore'", FrameLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layoutSearch, "field 'layoutSearch'", LinearLayout.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", MaterialEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against unbinding twice; target is cleared first so the binding stays marked as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the tab and search methods in MainActivity would see null views, so they must not
    // run once unbound.
    target.bottomNavigation = null;
    target.imgTitle = null;
    target.imgMap = null;
    target.frameHomepage = null;
    target.frameEvents = null;
    target.frameOrganizations = null;
    target.frameMore = null;
    target.layoutSearch = null;
    target.txtSearch = null;
  }
}
