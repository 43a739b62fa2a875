/*
 * A centred dialog whose title, message and button list are set through chained calls. The
 * constructor loads the layout, lets the dialog be cancelled by back or by an outside touch, and
 * sets the window animation. Then init looks up the child views. Each addButton grows the button
 * area by a fixed height per button and moves the scroll view's bottom margin up by the same
 * amount, so the message always ends above the buttons. Every setter returns this; the caller
 * finishes the chain with Dialog.show().
 */
package com.norvetro.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AlertDialog extends Dialog {

    private Context context;
    private Resources resources;
    private TextView txtTitle;
    private LinearLayout layoutButtons;
    private TextView txtMessage;
    private ScrollView scrollView;
    /**
     * Count of buttons added so far; only addButton changes it, and the button area's height is
     * derived from it.
     */
    private int buttonCount = 0;

    public AlertDialog(Context context) {
        super(context);
        this.context = context;
        // The content view must be set before init runs, because findViewById can only find views
        // after the layout is in place.
        setContentView(R.layout.layout_alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.resources = context.getResources();
        // The animation style is written straight into the window attributes, so it applies
        // whenever the dialog shows or hides.
        getWindow().getAttributes().windowAnimations = R.style.default_animation;
        init();
    }

    private void init() {
        txtTitle = findViewById(R.id.txtTitle);
        layoutButtons = findViewById(R.id.layoutButtons);
        txtMessage = findViewById(R.id.txtMessage);
        scrollView = findViewById(R.id.scrollView);

        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setRepeatCount(0);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public AlertDialog addButton(String text, Integer textColor, Integer backColor, final ClickListener callback) {

        PrettyButton prettyButton = new PrettyButton(context, text, textColor, backColor, callback);

        // Each button gets a 12dp margin on the left, top and right and none at the bottom.
        int px = resources.getDimensionPixelSize(R.dimen.dp12);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(px, px, px, 0);
        prettyButton.setLayoutParams(layoutParams);

        buttonCount++;
        // The height grows linearly with the count. For example, the third button sets the area to
        // three times dp46 in pixels.
        int buttonsHeight = resources.getDimensionPixelSize(R.dimen.dp46) * buttonCount;

        layoutButtons.getLayoutParams().height = buttonsHeight;
        layoutButtons.requestLayout();

        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // The bottom margin equals the button area's height, so the scrolling message stops where
        // the buttons begin; the top keeps a 12dp gap.
        scrollParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.dp12), 0, buttonsHeight);
        scrollView.setLayoutParams(scrollParams);

        layoutButtons.addView(prettyButton);
        return this;
    }

    /**
     * Sets visibility to VISIBLE before setting the text, so calling this always shows the title
     * view.
     */
    public AlertDialog setTitle(String text) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(text);
        return this;
    }

    /**
     * The argument is a colour resource id that resources.getColor resolves, not a colour value;
     * null falls back to R.color.black.
     */
    public AlertDialog setTitleColor(Integer color) {
        if (color == null)
            color = R.color.black;

        txtTitle.setTextColor(resources.getColor(color));
        return this;
    }

    /**
     * The size is taken in scaled pixels, so it follows the user's font-size setting.
     */
    public AlertDialog setTitleTextSize(int sp) {
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public AlertDialog setMessage(String text) {
        txtMessage.setVisibility(View.VISIBLE);
        txtMessage.setText(text);
        return this;
    }

    public AlertDialog setMessageColor(Integer color) {
        if (color == null)
            color = R.color.black;

        txtMessage.setTextColor(resources.getColor(color));
        return this;
    }

    public AlertDialog setMessageTextSize(int sp) {
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /**
     * Unboxed to a primitive, so null throws a NullPointerException.
     */
    public AlertDialog cancelable(Boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public AlertDialog canceledOnTouchOutside(Boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

}
