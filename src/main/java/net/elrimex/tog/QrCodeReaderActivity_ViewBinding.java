/*
 * Binds QrCodeReaderActivity's reader view and title to its layout and forwards debounced taps on
 * the back button to onBack. The back button view is kept here only so unbind can detach its
 * listener; unbind clears all bindings and throws if called a second time.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class QrCodeReaderActivity_ViewBinding implements Unbinder {
  private QrCodeReaderActivity target;

  private View viewBtnBack;

  @UiThread
  public QrCodeReaderActivity_ViewBinding(QrCodeReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeReaderActivity_ViewBinding(final QrCodeReaderActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time unless the view with this id is the library's QRCodeReaderView class.
    target.qrCodeReaderView = Utils.findRequiredViewAsType(source, R.id.qrCodeReaderView, "field 'qrCodeReaderView'", QRCodeReaderView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    viewBtnBack = view;
    // Debouncing ignores rapid repeat taps, so onBack, which finishes the activity, runs once per
    // burst.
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
    QrCodeReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later unbind call hits the guard above.
    this.target = null;

    target.qrCodeReaderView = null;
    target.txtTitle = null;

    // Removing the listener drops its captured reference to the activity before the view reference
    // is cleared.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
