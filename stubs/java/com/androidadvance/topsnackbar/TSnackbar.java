/*
 * Stand-in for the TSnackbar library, which no registry serves: a bar with one line of text at
 * the top of the window that goes away by itself. Only the members the app calls are here.
 */
package com.androidadvance.topsnackbar;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TSnackbar {

    public static final int LENGTH_LONG = 2750;

    private final ViewGroup mParent;
    private final FrameLayout mView;
    private final TextView mText;
    private final int mDuration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        mView = new FrameLayout(parent.getContext());
        mText = new TextView(parent.getContext());
        mText.setId(android.support.design.R.id.snackbar_text);
        mText.setText(text);
        mText.setGravity(Gravity.CENTER_VERTICAL);
        mView.addView(mText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The bar is laid over the window's content view that holds the given view.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        View content = view.getRootView().findViewById(android.R.id.content);
        return new TSnackbar(content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) view.getRootView(), text, duration);
    }

    /**
     * The bar has no action, so there is nothing for this colour to apply to.
     */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public TSnackbar setIconLeft(int drawableRes, float sizeDp) {
        mText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mText.getContext(), drawableRes), null, null, null);
        return this;
    }

    public TSnackbar setIconPadding(int padding) {
        mText.setCompoundDrawablePadding(padding);
        return this;
    }

    public TSnackbar setMaxWidth(int maxWidth) {
        mText.setMaxWidth(maxWidth);
        return this;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        mParent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mParent.removeView(mView);
            }
        }, mDuration);
    }

}
