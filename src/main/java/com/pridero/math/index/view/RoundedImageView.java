/*
 * Clips an ImageView's drawing to a rounded rectangle whose four corners share one radius. That
 * radius is 5dp converted to pixels by DisplayUtil.dip2px and is computed once at construction.
 * Each draw rebuilds the clip path from the current width and height before ImageView draws the
 * image.
 */
package com.pridero.math.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Arrays;

import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 圆角图片
 */
@SuppressLint("AppCompatCustomView")

public class RoundedImageView extends ImageView {
    /**
     * Holds eight values, an x and a y radius for each corner, in the order Path.addRoundRect
     * reads them. Every constructor fills all eight.
     */
    private float[] radii;

    public RoundedImageView(Context context) {
        super(context);
        radii= new float[8];
        //上面两个圆角
        radii[0] = Float.parseFloat(""+DisplayUtil.dip2px(context,5));
        radii[1] = Float.parseFloat(""+DisplayUtil.dip2px(context,5));
        //上面两个圆角
        radii[2]= Float.parseFloat(""+DisplayUtil.dip2px(context,5));
        radii[3]= Float.parseFloat(""+DisplayUtil.dip2px(context,5));
        //下面两个圆角
        radii[4]= Float.parseFloat(""+DisplayUtil.dip2px(context,5));
        radii[5]= Float.parseFloat(""+DisplayUtil.dip2px(context,5));
        //下面两个圆角
        radii[6]= Float.parseFloat(""+DisplayUtil.dip2px(context,5));
        radii[7]= Float.parseFloat(""+DisplayUtil.dip2px(context,5));
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radii = new float[8];
        Arrays.fill(radii, Float.parseFloat(""+DisplayUtil.dip2px(context,5)));

    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radii = new float[8];
        Arrays.fill(radii, Float.parseFloat(""+DisplayUtil.dip2px(context,5)));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        // 向路径中添加圆角矩形。radii数组定义圆角矩形的四个圆角的x,y半径。radii长度必须为8
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        // Clipping has to come before super.onDraw; if it came after, the image would keep its
        // square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
