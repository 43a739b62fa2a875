package net.elrimex.tog.modules;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;

/**
 * Shows one modal spinner at a time over the given screen; hide closes it, and does nothing when
 * nothing shows.
 */
public class ProgressLoaderManager {

    private static final ProgressLoaderManager mInstance = new ProgressLoaderManager();

    private Dialog mDialog;

    private ProgressLoaderManager() {

    }

    public static ProgressLoaderManager getInstance() {
        return mInstance;
    }

    public void show(@NonNull Activity activity) {
        hide();
        if (activity.isFinishing())
            return;

        mDialog = new Dialog(activity);
        mDialog.setContentView(new ProgressBar(activity));
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hide() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
    }

}
