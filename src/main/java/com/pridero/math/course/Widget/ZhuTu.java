/*
 * Draws a bar-chart grid and fills a bar from the tapped cell down to the bottom of the view.
 * onLayout rebuilds dataSource as verNum columns of horNum cells, alternating narrow gap columns
 * (even index) with wider clickable columns (odd index). A down touch on a clickable cell stores a
 * rectangle from that cell's top to the view's bottom in fillMap under the column index, and the
 * up touch redraws. onDraw outlines every cell, then paints each stored rectangle with the
 * translucent fill paint, so each column shows at most one bar.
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

public class ZhuTu extends RelativeLayout {
    Context context;

    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();

    public ZhuTu(Context context) {
        this(context, null);

    }

    public ZhuTu(Context context, AttributeSet attrs) {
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
        // stay visible under a bar.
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

    /**
     * One cell in this view's pixel coordinates; lieIndex is its column and canClick is true only
     * in wide columns.
     */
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
        // This must follow setVerNum (at least 2) and setHorNum (at least 1), or the integer
        // division throws. dataSource is cleared first, so each layout rebuilds the verNum *
        // horNum cells.
        dataSource.clear();
        initDataSource();
    }

    ArrayList<zhuModel> dataSource = new ArrayList<>();
    /**
     * Keyed by the column index as a String, so a new tap in a column replaces its bar; entries
     * keep their pixel coordinates and are not rebuilt when layout runs again.
     */
    HashMap fillMap = new HashMap();

    private void initDataSource() {

        int temp_width = 0;
        int temp_height = 0;
        int gap = gap_Zhu;

        if (verNum % 2 == 0) {
            // Even verNum splits the width between verNum / 2 gap columns and verNum / 2 wide
            // ones: with width 600, gap 24 and verNum 6 each wide column is (600 - 72) / 3 = 176
            // px, and rounding leaves any remainder at the right.
            temp_width = (getMeasuredWidth() - gap * (verNum / 2)) / (verNum / 2);
        } else {
            // Odd verNum adds one more gap column at the right: with width 600, gap 24 and verNum
            // 7 each wide column is (600 - 96) / 3 = 168 px.
            temp_width = (getMeasuredWidth() - gap * (verNum / 2) - gap) / (verNum / 2);
        }
        temp_height = getMeasuredHeight() / horNum;


        //从上到下，从左到右
        for (int i = 0; i < verNum; i++) {
            for (int j = 0; j < horNum; j++) {
                zhuModel model1 = new zhuModel();
                model1.paintColor = "#ffffff";
                model1.lieIndex = i;
                if (i % 2 == 0) {//偶列间隔柱

                    // Gap column i follows i / 2 gaps and i / 2 wide columns; in the 176 px
                    // example column 2 spans 200 to 224.
                    model1.top_left_x = (i / 2) * gap + (i / 2) * temp_width;
                    model1.top_left_y = j * temp_height;
                    model1.bottom_right_x = model1.top_left_x + gap;
                    model1.bottom_right_y = model1.top_left_y + temp_height;

                    model1.canClick = false;

                } else {
                    // Wide column i follows (i + 1) / 2 gaps and one fewer wide columns; in the
                    // 176 px example column 3 spans 224 to 400.
                    model1.top_left_x = ((i + 1) / 2) * gap + ((i + 1) / 2 - 1) * temp_width;
                    model1.top_left_y = j * temp_height;
                    model1.bottom_right_x = model1.top_left_x + temp_width;
                    model1.bottom_right_y = model1.top_left_y + temp_height;

                    model1.canClick = true;

                }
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
                        // Bounds are inclusive, so a tap on the edge between two cells of a column
                        // matches both, and the lower cell, later in the list, sets the bar.
                        if (x >= model.top_left_x && x <= model.bottom_right_x && y >= model.top_left_y && y <= model.bottom_right_y && model.canClick) {
                            zhuModel model1 = new zhuModel();
                            model1.top_left_x = model.top_left_x;
                            model1.top_left_y = model.top_left_y;
                            model1.bottom_right_x = model.bottom_right_x;
                            // The bar runs to the bottom of the view whichever row was tapped.
                            model1.bottom_right_y = getMeasuredHeight();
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
            // Returning true keeps the move and up events of the gesture coming to this listener.
            return true;
        }

    }

}
