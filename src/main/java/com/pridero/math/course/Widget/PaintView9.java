/*
 * Draws a figure on a 7 by 7 grid of dot images: the given half is filled and outlined in blue,
 * the symmetry axis is a dashed red line, and the mirror half, filled with a red outline, appears
 * once drawOtherHalf is called. The three point strings come in through the setters, the first
 * measure adds the dots, and onDraw turns each string into a path through the centres of the named
 * dots. The mirror half is drawn exactly as given in symtryData; nothing here derives it from the
 * given half.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 7*7 dot grid showing half of a symmetric figure and its symmetry axis; drawOtherHalf() draws
 * the mirror half. Points are "column@row" (both from 1), comma separated. No grading callback.
 */
public class PaintView9 extends PaintBaseView {

    /**
     * Set to 1 on the first measure so the background and the 49 dots are added only once.
     */
    int initialized = 0;//标记是否初始化了
    public String dataSource = "";//已有的半个图形
    private String symtryLine = "";//对称轴
    private String symtryData = "";//另一半图形
    /**
     * False until drawOtherHalf is called; onDraw skips the mirror half while it is false.
     */
    private boolean showOther = false;
    /**
     * mPaint fills both halves, mPaint1 outlines the given half, mPaint2 the mirror half, and
     * mPaint3 draws the axis as 10 px dashes with 30 px gaps.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();
    private Context context;

    public PaintView9(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#ef0000"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#ef0000"));
        mPaint3.setPathEffect(new DashPathEffect(new float[]{10, 30, 10, 30}, 0));//虚线
    }

    public PaintView9(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring can happen more than once, so the flag keeps later passes from adding a second
        // set of dots.
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }

    public void setDataSource(String str) {
        dataSource = str;
    }

    public void setSymtryLine(String str) {
        symtryLine = str;
    }

    public void setSymtryData(String str) {
        symtryData = str;
    }

    /**
     * 画出另一半
     */
    public void drawOtherHalf() {
        // postInvalidate lets this be called from a thread other than the UI thread.
        showOther = true;
        postInvalidate();
    }

    /**
     * 画好7*7的点
     */
    public void initButton() {
        // The width is split into 8 steps, 7 for the dots and a half step of margin on each side.
        // With a width of 800, size is 100, and the dot with tag 8 (column 1, row 1, counting from
        // 0) gets left and top margins of 150.
        int size = this.getMeasuredWidth() / 8;//点之间长度的间隔
        int dot_weight = size / 2;
        for (int i = 0; i < 7 * 7; i++) {
            PaintImageView imageView = new PaintImageView(context);
            imageView.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.leftMargin = dot_weight + size * (i % 7);
            params.topMargin = dot_weight + (i / 7) * size;
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            addView(imageView);
        }
    }

    /**
     * "column@row,..." to a path through the dot centres.
     */
    private Path toPath(String str, boolean close) {
        Path path = new Path();
        if (str == null || str.length() == 0) {
            return path;
        }
        String[] array = str.split(",");
        for (int i = 0; i < array.length; i++) {
            String[] numList = array[i].split("@");
            // Both numbers count from 1, so "3@2" becomes column 2, row 1, which is child index 9.
            int columnIndex = Integer.parseInt(numList[0]) - 1;
            int rowIndex = Integer.parseInt(numList[1]) - 1;
            PaintImageView view = (PaintImageView) getChildAt(rowIndex * 7 + columnIndex);
            // The centre is taken from the laid-out position and stored on the dot view each time
            // a path is built.
            view.centerX = view.getLeft() + view.getWidth() / 2;
            view.centerY = view.getTop() + view.getHeight() / 2;
            if (i == 0) {
                path.moveTo(view.centerX, view.centerY);
            } else {
                path.lineTo(view.centerX, view.centerY);
            }
        }
        // Halves are closed back to their first point so the fill covers them; the axis stays open
        // as a plain line.
        if (close) {
            path.close();
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until all 49 children exist, toPath would look up dots that are not there yet, so
        // nothing is drawn.
        if (getChildCount() < 49) {
            return;
        }
        Path half = toPath(dataSource, true);
        canvas.drawPath(half, mPaint);
        canvas.drawPath(half, mPaint1);
        if (showOther) {
            Path other = toPath(symtryData, true);
            canvas.drawPath(other, mPaint);
            canvas.drawPath(other, mPaint2);
        }
        canvas.drawPath(toPath(symtryLine, false), mPaint3);
    }
}
