/*
 * Leaves the text drawing to the superclass and logs layout figures: each draw stores yOffset, the
 * gap from the baseline to the view's bottom, and each measure stores and logs the specs.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

public class BaselineTextView extends AppCompatTextView {

    public BaselineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean firstDraw = true;

    // 基线偏移
    int yOffset;
    Paint.FontMetricsInt fontMetricsInt;

    @Override
    protected void onDraw(Canvas canvas) {
        yOffset = getHeight() - getBaseline();
        Log.d("onDraw: ", "base"+getBaseline() + "yOffset"+yOffset);

        super.onDraw(canvas);
        if (firstDraw) {
            firstDraw = false;
        }
    }

    int base;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs pack a mode and a size into one int, so base and the logged value are raw
        // specs, not pixels.
        base = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("onDraw: ", "heightMeasureSpec"+heightMeasureSpec + "2*yOffset"+(heightMeasureSpec - 2*yOffset));
    }

}
