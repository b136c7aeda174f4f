/*
 * Shows a bitmap loaded from a directory path as its background and draws a translucent blue band
 * over it. The band spans the full height between leftMargin and rightMargin, 100 to 200 by
 * default. The image is read only when initBg runs, which the constructor does once.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Ruler extends RelativeLayout {

    private Context mContext;
    String path ;
    Paint mPaint = new Paint();
    int leftMargin=100;
    int rightMargin=200;

    public Ruler(Context context,String p) {
        this(context, null,p);
    }
    public Ruler(Context context, AttributeSet attrs, String p) {
        super(context, attrs);
        this.mContext = context;
        this.path = p;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        // Must follow setColor, which would otherwise reset the alpha. 90 out of 255 leaves the
        // band see-through.
        mPaint.setAlpha(90);
        initBg();
    }

    public void setMargin(int left,int right)
    {
        leftMargin = left;
        rightMargin = right;
        // postInvalidate queues the redraw so the new band appears.
        postInvalidate();
    }

    /**
     * Only stores the path; call initBg to reload the image from it.
     */
    public void setPath(String p){
        this.path = p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(leftMargin,0,rightMargin,getMeasuredHeight(),mPaint);
    }

    public void initBg() {
        // decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bm = BitmapFactory.decodeFile(path+"/ruler_calculate.png");
        setBackground(new BitmapDrawable(bm));
    }
}
