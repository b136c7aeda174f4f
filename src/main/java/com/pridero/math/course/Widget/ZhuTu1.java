/*
 * Draws a grid of horizontal bars and fills a bar from the left edge to the tapped cell. onLayout
 * rebuilds dataSource as horNum rows of verNum clickable cells, with a gap above each row. A down
 * touch on a cell stores a rectangle from x 0 to that cell's right edge in fillMap under the row
 * index, and the up touch redraws. onDraw outlines every cell, then paints each stored rectangle
 * with the translucent fill paint, so each row shows at most one bar.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuTu1 extends RelativeLayout {
    Context context;

    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();

    public ZhuTu1(Context context) {
        this(context, null);
    }

    public ZhuTu1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#7a82d3"));
        // setAlpha after setColor lowers the fill to 50 of 255, so the cell outlines drawn first
        // show through a bar.
        mPaint.setAlpha(50);

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        setBackgroundColor(0);
        setOnTouchListener(new MyTouch());


    }

    public class zhuModel {
        int top_left_x;
        int top_left_y;
        int bottom_right_x;
        int bottom_right_y;
        int lieIndex;
        String paintColor;
        boolean canClick = false;
    }

    int verNum;
    int horNum;

    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }

    public void setHorNum(int horNum) {
        this.horNum = horNum;
    }

    int gap_Zhu = 24;

    public void setGap_Zhu(int gap_Zhu) {
        this.gap_Zhu = gap_Zhu;

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This must follow setVerNum and setHorNum (both at least 1), or the integer division
        // throws. dataSource is cleared first, so each layout rebuilds the cells.
        dataSource.clear();
        initDataSource();
    }

    ArrayList<zhuModel> dataSource = new ArrayList<>();
    /**
     * Keyed by the row index as a String, so a new tap in a row replaces its bar; entries keep
     * their pixel coordinates and are not rebuilt when layout runs again.
     */
    HashMap fillMap = new HashMap();

    private void initDataSource() {

        int temp_width = 0;
        int temp_height = 0;
        int gap = gap_Zhu;

        // Cells touch side by side with no gap; any remainder of the width division is left unused
        // at the right.
        temp_width = getMeasuredWidth() / verNum;
        // horNum + 1 gaps share the height with the rows: with height 400, gap 24 and horNum 3
        // each row is (400 - 96) / 3 = 101 px.
        temp_height = (getMeasuredHeight() - (horNum + 1) * gap) / horNum;


        //从上到下，从左到右
        for (int i = 0; i < horNum; i++) {
            for (int j = 0; j < verNum; j++) {
                zhuModel model1 = new zhuModel();
                model1.paintColor = "#ffffff";
                // lieIndex holds the row here, so the tap handler keeps one bar per row.
                model1.lieIndex = i;

                model1.top_left_x = j * temp_width;
                // Row i starts after i + 1 gaps and i rows, so in the 101 px example rows begin at
                // 24, 149 and 274.
                model1.top_left_y = (i + 1) * gap + temp_height * i;
                model1.bottom_right_x = model1.top_left_x + temp_width;
                model1.bottom_right_y = model1.top_left_y + temp_height;
                model1.canClick = true;
                dataSource.add(model1);

            }

        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < dataSource.size(); i++) {
            zhuModel model = dataSource.get(i);
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint1);
        }


        for (Object key : fillMap.keySet()) {
            zhuModel model = (zhuModel) fillMap.get(key);
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint);
        }


    }


    float x, y;

    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    for (int i = 0; i < dataSource.size(); i++) {
                        zhuModel model = dataSource.get(i);
                        // Bounds are inclusive, so a tap on the edge between two cells matches
                        // both, and the right cell, later in the list, sets the bar.
                        if (x >= model.top_left_x && x <= model.bottom_right_x && y >= model.top_left_y && y <= model.bottom_right_y && model.canClick) {
                            zhuModel model1 = new zhuModel();
                            // Starting at x 0 makes the bar cover every cell to the left of the
                            // tapped one in its row.
                            model1.top_left_x = 0;
                            model1.top_left_y = model.top_left_y;
                            model1.bottom_right_x = model.bottom_right_x;
                            model1.bottom_right_y = model.bottom_right_y;
                            fillMap.put(model.lieIndex + "", model1);

                        }

                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    break;
                case MotionEvent.ACTION_UP:
                    // The redraw waits for the finger to lift, so a new bar appears on release.
                    postInvalidate();

                    break;
                default:
                    break;

            }
            return true;
        }

    }

}
