/*
 * Connects MyProfileActivity's fields and click handlers to the views in its layout, in the form
 * ButterKnife generates. The constructor looks up each required view and stores the three display
 * views into the activity's fields. It also attaches a debouncing listener to each button that
 * forwards the click to the matching handler, and keeps the button view so it can be detached
 * later. unbind releases all of this once; a second call throws.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, which is how a second unbind call is detected.
   */
  private MyProfileActivity target;

  /**
   * The button views are held only so that unbind can remove their listeners.
   */
  private View btnMyCardView;
  private View btnEditProfileView;
  private View btnLogoutView;
  private View btnAppInfoView;
  private View btnPrivacyView;
  private View btnUserAgreementView;
  private View btnBackView;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception containing the quoted description if the layout has no view with this id
    // or the view is not of the given type.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtOwnedOrganization = Utils.findRequiredViewAsType(source, R.id.txtOwnedOrganization, "field 'txtOwnedOrganization'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btnMyCard, "method 'onMyCard'");
    btnMyCardView = view;
    // DebouncingOnClickListener swallows rapid repeat taps, so a double tap does not open the card
    // screen or its dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEditProfile, "method 'onEditProfile'");
    btnEditProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onLogout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAppInfo, "method 'onAppInfo'");
    btnAppInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrivacy, "method 'onPrivacy'");
    btnPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUserAgreement, "method 'onUserAgreement'");
    btnUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreement();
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
    MyProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any later unbind call already sees
    // the cleared state and fails fast.
    this.target = null;

    target.txtName = null;
    target.txtOwnedOrganization = null;
    target.imgProfile = null;

    // Listeners are removed as well as references, so the buttons stop holding the activity
    // through the anonymous listener classes.
    btnMyCardView.setOnClickListener(null);
    btnMyCardView = null;
    btnEditProfileView.setOnClickListener(null);
    btnEditProfileView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnAppInfoView.setOnClickListener(null);
    btnAppInfoView = null;
    btnPrivacyView.setOnClickListener(null);
    btnPrivacyView = null;
    btnUserAgreementView.setOnClickListener(null);
    btnUserAgreementView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
