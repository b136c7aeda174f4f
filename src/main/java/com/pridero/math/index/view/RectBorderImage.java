/*
 * Draws a solid green rectangular outline on top of an ImageView's normal content, with the stroke
 * width taken from border. A border of zero or less leaves just the image.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectBorderImage extends ImageView {

    private int border = 10;
    private float radiusArray[] = {10, 10, 10, 10, 10, 10, 10, 10}; // top-left, top-right, bottom-right, bottom-left

    public RectBorderImage(Context context) {
        this(context, null);
    }

    public RectBorderImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * postInvalidate lets the width change be requested from any thread.
     */
    public void setBorder(int border) {
        this.border = border;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (border > 0) {
            // The stroke is centred on the view's edges, so about half of its width falls outside
            // the view's bounds.
            Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#30d070"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            canvas.drawRect(rect, paint);
        }
    }
}
