package com.pridero.math.videoproject.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pridero.math.tools.UIUtils;

@SuppressLint("AppCompatCustomView")
public class RoundedImageView extends ImageView {
    /**
     * Holds eight values, an x and a y radius for each corner.
     */
    private float[] rids;// 矩形四角的圆角半径

    /**
     * Every constructor fills the radii, so onDraw never sees a null array.
     */
    public RoundedImageView(Context context) {
        super(context);
        initRids(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRids(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRids(context);
    }

    private void initRids(Context context) {
        rids=new float[8];
        for (int i=0;i<8;i++){
            // The dip2px result is turned into a float by way of a string. Every corner gets the
            // same 5dp radius.
            rids[i]=Float.parseFloat("" + UIUtils.dip2px(context, 5));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rounded rectangle is rebuilt from the current size on every draw, so it follows any
        // resize. Clipping before super.onDraw keeps the image inside the rounded corners.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        // 左上圆，右上园，右下圆,左下圆
        path.addRoundRect(new RectF(0, 0, w, h), rids,
                Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
