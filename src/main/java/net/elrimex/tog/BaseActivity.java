/*
 * An abstract base for the app's screens. onCreate loads the layout that the subclass names in
 * getLayoutResource, binds the annotated views, and opens the app's private preferences into a
 * shared static field. Subclasses then use its feedback helpers: a top snackbar, a toast, bottom
 * banners, and fixed-title dialogs that each have one button. Progress display goes to the
 * ProgressLoaderManager singleton, and setPhoneNumberTextWatcher adds spacing to a phone field as
 * the user types.
 */
package net.elrimex.tog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.devspark.appmsg.AppMsg;
import com.norvetro.alertdialog.AlertDialog;
import com.norvetro.alertdialog.ClickListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.elrimex.tog.modules.ProgressLoaderManager;

public abstract class BaseActivity extends AppCompatActivity {

    public static final String TAG = "BaseActivity";
    public static final String KEY_STORAGE = "tog_app";
    /**
     * Static, so it is null until the first onCreate runs, and every later onCreate reassigns it.
     */
    public static SharedPreferences mSharedPreferences;
    /**
     * The base address that relative paths, such as a user's photo path, are appended to.
     */
    public static String URL = System.getProperty("tog.site", "http://app.example/");
    public static String app_name = "TOG";
    /**
     * Only positive has an initializer, so negative is 0 and positive is 1.
     */
    public static int negative, positive = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in the
        // content.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);

        mSharedPreferences = this.getSharedPreferences(KEY_STORAGE, Context.MODE_PRIVATE);
    }

    public void setStatusBar() {
        // Applies only on API 19 and above; it makes the status bar translucent and lets the
        // layout extend under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
    }

    public abstract int getLayoutResource();

    public final void showProgress() {
        ProgressLoaderManager.getInstance().show(this);
    }

    public final void hideProgress() {
        ProgressLoaderManager.getInstance().hide();
    }


    /**
     * Shows a fixed default message through the red error snackbar.
     */
    public final void error() {
        error("Bir sorun oluştu");
    }

    public final void error(@NonNull String error) {
        // Error snackbars have no icon and a red background.
        snack(error, 0, R.color.red);
    }

    public final void snack(@NonNull String message) {
        snack(message, 0);
    }

    /**
     * An icon value of 0 means no icon; the background defaults to the primary colour.
     */
    public final void snack(@NonNull String message, @DrawableRes int iconRes) {
        snack(message, iconRes, R.color.colorPrimary);
    }

    /**
     * Nothing is shown when the message is null or empty or when there is no window. The snackbar
     * is attached to the decor view and always lasts LENGTH_LONG.
     */
    public final void snack(@NonNull String message, @DrawableRes int iconRes, @ColorRes int backgroundColor) {
        if (!TextUtils.isEmpty(message)) {
            View rootView = getWindow() != null ? getWindow().getDecorView() : null;

            if (rootView != null) {
                TSnackbar snackbar = TSnackbar.make(rootView, message, TSnackbar.LENGTH_LONG);
                snackbar.setActionTextColor(Color.WHITE);

                if (iconRes != 0) {
                    // The icon is set only for a nonzero resource; the library receives 32 as the
                    // icon size and 16 as the icon padding.
                    snackbar.setIconLeft(iconRes, 32);
                    snackbar.setIconPadding(16);
                }

                // A large maximum width lets the snackbar span wide screens instead of being
                // capped.
                snackbar.setMaxWidth(3000);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(ContextCompat.getColor(this, backgroundColor));

                TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                textView.setPadding(8, 0, 8, 0);

                // The text is fixed at exactly two lines, so short messages still take two lines
                // and longer ones are cut off after two.
                textView.setLines(2);
                textView.setMaxLines(2);
                textView.setTextSize(14);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(Color.WHITE);

                snackbar.show();
            }
        }
    }

    public final void toast(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isMainActivity() {
        // True only when the runtime class is exactly MainActivity; a subclass of it returns
        // false.
        return this.getClass().equals(MainActivity.class);
    }

    /**
     * The given context only builds the Intent; this activity starts it.
     */
    public void startSimpleActivity(Context context, Class activity) {
        Intent intent = new Intent(context, activity);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and the first result are checked, and a log line is written
        // only when that permission was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // results are empty when the request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
    }

    public void alertError(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Pending banners are cancelled first, so each new alert replaces those still queued.
            AppMsg.cancelAll();
            AppMsg appMsg = AppMsg.makeText(this, message, AppMsg.STYLE_ALERT);
            appMsg.setLayoutGravity(Gravity.BOTTOM).show();
        }
    }

    public void alertInfo(String message) {
        if (!TextUtils.isEmpty(message)) {
            AppMsg.cancelAll();
            // alertInfo uses STYLE_CONFIRM while alertSuccess uses STYLE_INFO; keep this mapping
            // in mind when changing the styles.
            AppMsg appMsg = AppMsg.makeText(this, message, AppMsg.STYLE_CONFIRM);
            appMsg.setLayoutGravity(Gravity.BOTTOM).show();
        }
    }

    public void alertSuccess(String message) {
        if (!TextUtils.isEmpty(message)) {
            AppMsg.cancelAll();
            AppMsg appMsg = AppMsg.makeText(this, message, AppMsg.STYLE_INFO);
            appMsg.setLayoutGravity(Gravity.BOTTOM).show();
        }
    }

    /**
     * Not cancelable by back or outside touch, so the button is the only way to close it.
     */
    public void alertDialog(String message) {
        final AlertDialog alertDialog = new AlertDialog(this);

        alertDialog
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .setTitle("Bilgi")
                .setMessage(message)
                .addButton("Tamam", R.color.white, R.color.colorPrimary, new ClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Like alertDialog, but the button also finishes the activity, so success returns the user to
     * the previous screen.
     */
    public void successAlertDialog(String message) {
        final AlertDialog alertDialog = new AlertDialog(this);

        alertDialog
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .setTitle("Başarılı")
                .setMessage(message)
                .addButton("Tamam", R.color.white, R.color.colorPrimary, new ClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        // Runs after dismiss, so the dialog closes before the activity ends.
                        finish();
                    }
                }).show();
    }

    /**
     * The cancel settings are left at the constructor's defaults, so back or an outside touch also
     * closes this dialog.
     */
    public void errorAlertDialog(String message) {
        final AlertDialog alertDialog = new AlertDialog(this);

        alertDialog
                .setTitle("Hata")
                .setMessage(message)
                .addButton("Tamam", R.color.white, R.color.colorPrimary, new ClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                    }
                }).show();
    }


    /**
     * Inserts spaces while the user types. When the text reaches length 4, 8 or 11 during
     * insertion, a space is appended. Typing 5321 gives "5321 ", then 123 gives "5321 123 ", and
     * 45 gives "5321 123 45 ", which is 4-3-2 grouping. Deletions never add spaces.
     */
    public void setPhoneNumberTextWatcher(final MaterialEditText editText) {
        // A one-element array lets the anonymous watcher change a flag captured from this method.
        final boolean[] isDelete = {false};
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count is the number of characters being replaced. Zero means a pure
                // insertion; anything else is treated as a deletion or replacement.
                if (count == 0)
                    isDelete[0] = false;
                else
                    isDelete[0] = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //this code is supposed to solve continuous textwatcher method invocation
                editText.removeTextChangedListener(this);
                try {
                    if (!isDelete[0]) {
                        if (s.length() == 4) s.append(" ");
                        else if (s.length() == 8) {
                            s.append(" ");
                        } else if (s.length() == 11) {
                            s.append(" ");
                        }
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // The listener is re-added only after the append, so the space it inserts does not
                // trigger the watcher again.
                editText.addTextChangedListener(this);
            }
        });
    }


}
