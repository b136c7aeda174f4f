/*
 * Builds a grid of cells over the view: each category has a gap column, a series-0 bar column and
 * a series-1 bar column. Every cell is drawn as a blue outline, and the filled bars are painted on
 * top. The column count, row count and gap width must be set before the first layout, because
 * onLayout rebuilds the grid from them and from the measured size. A tap in any bar cell stores a
 * bar in fillMap for the series chosen by changeIndex, and the view redraws when the finger lifts.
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

/**
 * Double-bar chart: columns repeat gap, bar of series 0, bar of series 1 (plus one closing gap).
 * changeIndex picks the series; tapping a cell of a category's bars fills that series' bar of the
 * category from the tapped row down to the bottom edge.
 */
public class ZhuTu2 extends RelativeLayout {
    Context context;

    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    String[] colors = {"#7a82d3", "#ffc683"};
    int index = 0;

    public ZhuTu2(Context context) {
        this(context, null);
    }

    public ZhuTu2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        setBackgroundColor(0);
        setOnTouchListener(new MyTouch());
    }

    /**
     * One grid cell in pixel coordinates, or a filled bar when it is stored in fillMap. lieIndex
     * is the grid column, series indexes colors, and canClick is false for gap columns.
     */
    public class zhuModel {
        int top_left_x;
        int top_left_y;
        int bottom_right_x;
        int bottom_right_y;
        int lieIndex;
        int series;
        boolean canClick = false;
    }

    /**
     * verNum counts gap and bar columns together (categories * 3 + 1); horNum is the row count.
     */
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

    /** 0 or 1: the series that the next taps fill. */
    public void changeIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The grid is rebuilt on every layout, so it follows size changes. fillMap entries keep
        // the coordinates they were made with.
        initDataSource();
    }

    ArrayList<zhuModel> dataSource = new ArrayList<>();
    // key "column": the filled bar of that column
    HashMap<String, zhuModel> fillMap = new HashMap<>();

    private void initDataSource() {
        dataSource.clear();
        int gap = gap_Zhu;
        // horNum must be positive and verNum at least 3, as both end up as divisors below.
        int groups = verNum / 3;
        // Same bar width as the labels of ZhuTuContent2: one gap per category, one more when a
        // closing gap is left over.
        int temp_width;
        if (verNum % 3 == 0) {
            // Example: width 624, gap 24 and verNum 7 give 2 categories plus a closing gap, so
            // each bar is (624 - 48 - 24) / 4 = 138 wide.
            temp_width = (getMeasuredWidth() - gap * groups) / (groups * 2);
        } else {
            temp_width = (getMeasuredWidth() - gap * groups - gap) / (groups * 2);
        }
        int temp_height = getMeasuredHeight() / horNum;

        for (int i = 0; i < verNum; i++) {
            int k = i / 3;
            int r = i % 3;
            for (int j = 0; j < horNum; j++) {
                zhuModel model1 = new zhuModel();
                model1.lieIndex = i;
                // A category spans one gap plus two bars; with the numbers above, column 4
                // (category 1, first bar) starts at 1 * 300 + 24 = 324 and ends at 462.
                model1.top_left_x = k * (gap + 2 * temp_width) + (r == 0 ? 0 : gap + (r - 1) * temp_width);
                model1.top_left_y = j * temp_height;
                model1.bottom_right_x = model1.top_left_x + (r == 0 ? gap : temp_width);
                model1.bottom_right_y = model1.top_left_y + temp_height;
                // Gap columns stay unclickable, so taps on them are ignored.
                model1.canClick = r != 0;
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
        for (String key : fillMap.keySet()) {
            zhuModel model = fillMap.get(key);
            mPaint.setColor(Color.parseColor(colors[model.series]));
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
                    zhuModel hit = null;
                    for (int i = 0; i < dataSource.size(); i++) {
                        zhuModel model = dataSource.get(i);
                        // Edges are inclusive and the loop does not stop at a match, so a tap on a
                        // border shared by two cells picks the one added later, which is the right
                        // or lower one.
                        if (x >= model.top_left_x && x <= model.bottom_right_x && y >= model.top_left_y && y <= model.bottom_right_y && model.canClick) {
                            hit = model;
                        }
                    }
                    if (hit != null) {
                        // the bar of the selected series in the tapped category
                        int lie = hit.lieIndex / 3 * 3 + 1 + index;
                        for (int i = 0; i < dataSource.size(); i++) {
                            zhuModel model = dataSource.get(i);
                            if (model.lieIndex == lie && model.top_left_y == hit.top_left_y) {
                                zhuModel model1 = new zhuModel();
                                model1.top_left_x = model.top_left_x;
                                model1.top_left_y = model.top_left_y;
                                model1.bottom_right_x = model.bottom_right_x;
                                // The bar runs to the view's full height rather than to the last
                                // row's bottom, which can sit a few pixels higher because the row
                                // height is an integer division.
                                model1.bottom_right_y = getMeasuredHeight();
                                model1.series = index;
                                // Entries are keyed by column, so a new tap on either bar of a
                                // category replaces the earlier bar of that series there.
                                fillMap.put(lie + "", model1);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Redrawing waits for ACTION_UP; returning true on ACTION_DOWN is what lets
                    // this listener receive it.
                    postInvalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
