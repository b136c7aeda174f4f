/*
 * Draws a grid of horNum row lines and verNum - 1 region boundaries. Then, for each of the two
 * series, it draws a filled dot for every placed category and joins the dots in category order
 * with lines in that series' colour. A tap on ACTION_DOWN snaps to the nearest boundary and row
 * line and records a point for the series chosen by changeIndex; the view redraws on ACTION_UP.
 * verNum and horNum must be positive before the first draw or tap, since both divide the view
 * size.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.TreeMap;

/**
 * Two-series line chart over horNum rows and verNum regions (categories + 1; the labels of
 * ZhuTuContent3 sit at the region boundaries). changeIndex picks the series; a tap puts that
 * series' point of the nearest category on the nearest row line, and each series' points are
 * joined from left to right.
 */
public class ZhuTu3 extends RelativeLayout {
    Context context;

    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    String[] colors = {"#7a82d3", "#ffc683"};
    int index = 0;
    int verNum;
    int horNum;
    // per series: category -> row line of its point
    TreeMap<Integer, Integer>[] points = new TreeMap[]{new TreeMap<Integer, Integer>(), new TreeMap<Integer, Integer>()};

    public ZhuTu3(Context context) {
        this(context, null);
    }

    public ZhuTu3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        setBackgroundColor(0);
        setOnTouchListener(new MyTouch());
    }

    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }

    public void setHorNum(int horNum) {
        this.horNum = horNum;
    }

    /** 0 or 1: the series that the next taps place. */
    public void changeIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int regionWidth = getMeasuredWidth() / verNum;
        int rowHeight = getMeasuredHeight() / horNum;
        mPaint1.setStrokeWidth(1);
        // Lines sit at 0 through (horNum - 1) * rowHeight; no line is drawn at the bottom edge.
        for (int j = 0; j < horNum; j++) {
            canvas.drawLine(0, j * rowHeight, getMeasuredWidth(), j * rowHeight, mPaint1);
        }
        for (int i = 1; i < verNum; i++) {
            canvas.drawLine(regionWidth * i, 0, regionWidth * i, getMeasuredHeight(), mPaint1);
        }
        for (int s = 0; s < points.length; s++) {
            mPaint.setColor(Color.parseColor(colors[s]));
            Integer lastX = null, lastY = null;
            for (Integer c : points[s].keySet()) {
                // Category c sits on boundary c + 1, so category 0 is one region in from the left
                // edge.
                int px = regionWidth * (c + 1);
                int py = points[s].get(c) * rowHeight;
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(px, py, 8, mPaint);
                if (lastX != null) {
                    canvas.drawLine(lastX, lastY, px, py, mPaint);
                }
                lastX = px;
                lastY = py;
            }
        }
    }

    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int regionWidth = getMeasuredWidth() / verNum;
                    int rowHeight = getMeasuredHeight() / horNum;
                    // Example: width 600 and verNum 6 give regions 100 wide; a tap at x = 240
                    // rounds to boundary 2, which is category 1, shown at x = 200.
                    int c = Math.round(event.getX() / regionWidth) - 1;
                    // r may equal horNum, which places the point on the bottom edge, below the
                    // last drawn row line.
                    int r = Math.round(event.getY() / rowHeight);
                    if (c >= 0 && c < verNum - 1 && r >= 0 && r <= horNum) {
                        // Replaces any earlier point of this series in the same category.
                        points[index].put(c, r);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    postInvalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
