/*
 * Shows the forgotten-password layout and closes when the close button is tapped. No other
 * behaviour is attached here.
 */
package net.elrimex.tog;

import android.os.Bundle;

import butterknife.OnClick;

public class ForgetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateUI();
    }

    /**
     * Empty: the screen needs no setup after the layout is set.
     */
    private void updateUI() {

    }

    /**
     * Bound to the layout's close button.
     */
    @OnClick(R.id.btnClose)
    public void onBack() {
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forget_password;
    }
}
