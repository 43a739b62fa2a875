/*
 * Connects the login/register activity's views to its fields and routes their clicks to its
 * handler methods, then undoes all of it. The two-argument constructor looks up each required view
 * under a root view, casts it to the field's type and stores it on the target. Clickable views
 * also get a DebouncingOnClickListener that calls a no-argument method on the target, and the view
 * is kept here so its listener can be removed later. unbind clears the target's fields, detaches
 * every listener and drops the kept views. The constructor must run first, and unbind may run only
 * once.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as cleared and is the guard that makes a
   * second unbind fail.
   */
  private LoginRegisterActivity target;

  /**
   * Kept only so unbind can detach the birthday field's click listener; the other seven view
   * fields do the same for the two tab buttons and the login, forgot-password, privacy text,
   * register and Facebook views.
   */
  private View view2131296419;

  private View view2131296353;

  private View view2131296354;

  private View view2131296335;

  private View view2131296331;

  private View view2131296651;

  private View view2131296345;

  private View view2131296328;

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
    this.target = target;

    // Scratch reference for views that need both a field and a listener, or only a listener, so
    // one lookup serves both.
    View view;
    target.etxtLoginEmail = Utils.findRequiredViewAsType(source, R.id.etxtLoginEmail, "field 'etxtLoginEmail'", MaterialEditText.class);
    target.etxtLoginPassword = Utils.findRequiredViewAsType(source, R.id.etxtLoginPassword, "field 'etxtLoginPassword'", MaterialEditText.class);
    target.etxtRegisterName = Utils.findRequiredViewAsType(source, R.id.etxtRegisterName, "field 'etxtRegisterName'", MaterialEditText.class);
    target.etxtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.etxtRegisterEmail, "field 'etxtRegisterEmail'", MaterialEditText.class);
    target.etxtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.etxtRegisterPassword, "field 'etxtRegisterPassword'", MaterialEditText.class);
    target.etxtRegisterRePassword = Utils.findRequiredViewAsType(source, R.id.etxtRegisterRePassword, "field 'etxtRegisterRePassword'", MaterialEditText.class);
    // The birthday field is both a bound field and a click target, so it is found once, cast for
    // the field, and the same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.etxtRegisterBirthday, "field 'etxtRegisterBirthday' and method 'onRegisterBirthday'");
    target.etxtRegisterBirthday = Utils.castView(view, R.id.etxtRegisterBirthday, "field 'etxtRegisterBirthday'", MaterialEditText.class);
    view2131296419 = view;
    // The debouncing listener ignores further clicks until the main thread has handled its queued
    // re-enable, so a quick double tap runs onRegisterBirthday once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBirthday();
      }
    });
    target.etxtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.etxtRegisterPhone, "field 'etxtRegisterPhone'", MaterialEditText.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
    target.layoutRegister = Utils.findRequiredViewAsType(source, R.id.layoutRegister, "field 'layoutRegister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTabLogin, "field 'btnTabLogin' and method 'onTabLogin'");
    target.btnTabLogin = Utils.castView(view, R.id.btnTabLogin, "field 'btnTabLogin'", RelativeLayout.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTabRegister, "field 'btnTabRegister' and method 'onTabRegister'");
    target.btnTabRegister = Utils.castView(view, R.id.btnTabRegister, "field 'btnTabRegister'", RelativeLayout.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabRegister();
      }
    });
    target.txtTabLogin = Utils.findRequiredViewAsType(source, R.id.txtTabLogin, "field 'txtTabLogin'", TextView.class);
    target.txtTabRegister = Utils.findRequiredViewAsType(source, R.id.txtTabRegister, "field 'txtTabRegister'", TextView.class);
    target.switchPersonalPrivacy = Utils.findRequiredViewAsType(source, R.id.switchPersonalPrivacy, "field 'switchPersonalPrivacy'", Switch.class);
    // Bound as a field with no listener here; the separate btnFacebookLogin view below is the one
    // wired to onFacebookLogin.
    target.btnFBLogin = Utils.findRequiredViewAsType(source, R.id.btnFBLogin, "field 'btnFBLogin'", LoginButton.class);
    // The login button has no field on the target, only a handler, so the found view is stored
    // here just for listener removal.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onLogin'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgetPassword, "method 'onForgetPassword'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPersonalPrivacy, "method 'onPersonalPrivacy'");
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onRegister'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFacebookLogin, "method 'onFacebookLogin'");
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterActivity target = this.target;
    // A second unbind, or one after the fields were cleared, fails here instead of silently
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a failure partway through leaves the binding
    // marked as cleared.
    this.target = null;

    // Dropping these references stops the activity from reaching its views once unbound; any
    // handler that touches them afterwards gets null.
    target.etxtLoginEmail = null;
    target.etxtLoginPassword = null;
    target.etxtRegisterName = null;
    target.etxtRegisterEmail = null;
    target.etxtRegisterPassword = null;
    target.etxtRegisterRePassword = null;
    target.etxtRegisterBirthday = null;
    target.etxtRegisterPhone = null;
    target.layoutLogin = null;
    target.layoutRegister = null;
    target.btnTabLogin = null;
    target.btnTabRegister = null;
    target.txtTabLogin = null;
    target.txtTabRegister = null;
    target.switchPersonalPrivacy = null;
    target.btnFBLogin = null;

    // Each anonymous listener captures the target, so removing it stops the view from calling into
    // the activity after unbind.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
