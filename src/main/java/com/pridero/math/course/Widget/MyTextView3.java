/*
 * Draws text moved down by half the top-to-ascent gap, halfway between MyTextView2's full shift
 * and no shift.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 这里进行调整
 */
public class MyTextView3 extends TextView {
    private boolean adjustTopForAscent = true;
    Paint.FontMetricsInt fontMetricsInt;

    public MyTextView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView3(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adjustTopForAscent) {
            if (fontMetricsInt == null) {
                fontMetricsInt = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetricsInt);
            }
            // The unary minus applies before the division, and int division truncates. Top -40 and
            // ascent -35 give 5 / 2 = 2 px down, so an odd gap loses half a pixel.
            canvas.translate(0, -(fontMetricsInt.top - fontMetricsInt.ascent) / 2);

        }
        super.onDraw(canvas);
    }
}
