/*
 * Measurement swaps the width and height specs, so the text is laid out horizontally in a box as
 * long as the view is tall, and then the result is swapped back. onDraw paints that same layout on
 * a canvas turned 90 degrees instead of calling super.onDraw.
 */
package net.elrimex.tog.verticaltextview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text runs from top to bottom: it is measured and drawn turned 90 degrees
 * clockwise.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Set by hand because super.onDraw, which would set them, is not called.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        canvas.save();
        // The shift followed by the turn sends a layout point (x, y) to (width − y, x), so the
        // first line sits along the right edge and reads downward.
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        // Restoring undoes the shift and turn for anything drawn afterwards.
        canvas.restore();
    }
}
