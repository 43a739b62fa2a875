/*
 * The rounded, single-colour button that AlertDialog.addButton adds to its button area. The
 * colours are colour resource ids; a tap runs the given callback.
 */
package com.norvetro.alertdialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The colour arguments are colour resource ids resolved through ContextCompat.getColor. Because
 * they are declared as Integer, a null id throws NullPointerException when it is unboxed.
 */
public class PrettyButton extends TextView {

    public PrettyButton(Context context, String text, Integer textColor, Integer backColor, final ClickListener callback) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(ContextCompat.getColor(context, textColor));
        // The minimum height is one dimension resource minus another, and each is rounded to whole
        // pixels before the subtraction.
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.dp46) - getResources().getDimensionPixelSize(R.dimen.dp12));

        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, backColor));
        // The 6dp corner radius is converted for the screen's density, so at density 2.0 it
        // becomes 12 px.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        setBackground(background);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read only when the button is tapped, so a null callback fails
                // then rather than at construction.
                callback.onClick();
            }
        });
    }

}
