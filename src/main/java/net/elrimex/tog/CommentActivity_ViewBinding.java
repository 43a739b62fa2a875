/*
 * Connects `CommentActivity`'s recycler view and comment field to its layout. It also routes taps
 * on the send and back buttons to `onSend` and `onBack` through debouncing listeners. Button
 * references are kept so `unbind` can remove those listeners and release the activity. `unbind`
 * may run only once.
 */
package net.elrimex.tog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View btnSend;
  private View btnBack;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Without an explicit root, the decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if either view id is missing or has the wrong type.
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onSend'");
    // Stored so `unbind` can detach the click listener.
    btnSend = view;
    // Debouncing collapses rapid repeated taps, which keeps a double tap from posting the same
    // comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBack = view;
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
    CommentActivity target = this.target;
    // A second `unbind` throws here because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.txtComment = null;

    // Removing the listeners drops their captured reference to the activity.
    btnSend.setOnClickListener(null);
    btnSend = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
