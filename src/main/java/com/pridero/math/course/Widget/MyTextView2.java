/*
 * Applies the shift of MyTextView in the opposite direction.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 绘制前按 top 与 ascent 之差把文字上下调整
 */
public class MyTextView2 extends TextView {
    private boolean adjustTopForAscent = true;
    Paint.FontMetricsInt fontMetricsInt;

    public MyTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView2(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adjustTopForAscent) {
            // The font metrics are read once, on the first draw, and reused, so they reflect the
            // paint's text size at that moment.
            if (fontMetricsInt == null) {
                fontMetricsInt = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetricsInt);
            }
            // Negating the non-positive difference moves the text down. Top -40 and ascent -35
            // give a 5 px downward shift.
            canvas.translate(0, -(fontMetricsInt.top - fontMetricsInt.ascent));
        }
        super.onDraw(canvas);
    }
}
