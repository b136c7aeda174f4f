/*
 * Draws a grid of cells over the view's size and lets taps toggle them. Each layout at a new size
 * rebuilds the cell list row by row from verNum, horNum and initRegion. A press flips the mark and
 * colour of the clickable cell under it, the release redraws, and onDraw paints fills, then
 * outlines, then a border from the cell list. The colour fields and dashSelected are read when
 * cells are built or toggled, so a subclass sets them in its constructor to change the look.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Grid of verNum columns by horNum rows for adding fractions (the rectangle counterpart of
 * PieCalculation2). The first initRegion cells in row-major order are preset in the selected
 * colour and are not clickable; tapping another cell toggles it between white and blue.
 * No callback: the fragment grades the typed fraction.
 */
public class RecCalculation1 extends RelativeLayout {
    float x;
    float y;
    Context context;
    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    Paint mPaint2 = new Paint();
    /**
     * horNum is the number of rows and verNum the number of columns; both must be set above zero
     * before the first layout, since the view size is divided by them.
     */
    int horNum;
    int verNum;
    int initRegion = 0;
    // colours of an untouched cell, a toggled cell and a preset cell
    String normalColor = "#ffffff";
    String selColor = "#99e0e4";
    String initColor = "#c7c7fb";
    // a toggled cell gets a dashed outline (subtraction views)
    boolean dashSelected = false;
    /**
     * Size the cells were built for; -1 forces a build on the first layout.
     */
    int builtWidth = -1;
    int builtHeight = -1;
    ArrayList<recModel> dataSource = new ArrayList<>();

    public RecCalculation1(Context context) {
        this(context, null);
    }

    public RecCalculation1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#99e0e4"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#019199"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(2);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#019199"));
        mPaint2.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 0));

        // A ViewGroup skips onDraw without a background.
        setBackgroundColor(Color.TRANSPARENT);
        setOnTouchListener(new MyTouch());
    }

    public void setVerNum(int i) {
        verNum = i;
    }

    public void setHorNum(int i) {
        horNum = i;
    }

    public void setInitRegion(int i) {
        initRegion = i;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cells are built once the size is known, and again only if the size changes, so toggled
        // cells survive later layout passes.
        if (builtWidth != getMeasuredWidth() || builtHeight != getMeasuredHeight()) {
            initDataSource();
        }
    }

    protected void initDataSource() {
        dataSource.clear();
        builtWidth = getMeasuredWidth();
        builtHeight = getMeasuredHeight();
        // Integer division: a width of 310 with 4 columns gives 77 px cells, leaving 2 px at the
        // right edge with no cell, inside the outer border.
        int widthCount = getMeasuredWidth() / verNum;
        int heightCount = getMeasuredHeight() / horNum;
        for (int j = 0; j < horNum; j++) {
            for (int i = 0; i < verNum; i++) {
                recModel model = new recModel();
                model.top_left_x = widthCount * i;
                model.top_left_y = heightCount * j;
                model.bottom_right_x = widthCount * (i + 1);
                model.bottom_right_y = heightCount * (j + 1);
                model.paintColor = normalColor;
                // The list size is the index of the cell being added, so with 3 columns and
                // initRegion 4 the whole first row and the first cell of the second row are
                // preset.
                if (dataSource.size() < initRegion) {
                    model.canClick = false;
                    model.paintColor = initColor;
                }
                dataSource.add(model);
            }
        }
    }

    /**
     * Rows i, columns j, and k leading preset cells; rebuilds the grid at once (used by the
     * "细分" views RecCalculation3 and 4).
     */
    protected void rebuild(int i, int j, int k) {
        horNum = i;
        verNum = j;
        initRegion = k;
        // initDataSource also records the current size, so the next layout keeps the new grid; any
        // toggles made before are dropped.
        initDataSource();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        recModel model;
        for (int i = 0; i < dataSource.size(); i++) {
            model = dataSource.get(i);
            mPaint.setColor(Color.parseColor(model.paintColor));
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint);
        }
        // The width is set again on each draw because the border step below leaves it at 4.
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < dataSource.size(); i++) {
            model = dataSource.get(i);
            RectF rectF = new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y);
            // Cells toggled in a view with dashSelected set are outlined with the dashed paint.
            canvas.drawRect(rectF, model.isXuxian ? mPaint2 : mPaint1);
        }
        mPaint1.setStrokeWidth(4);
        canvas.drawRect(new RectF(2, 2, getMeasuredWidth() - 2, getMeasuredHeight() - 2), mPaint1);
    }

    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    for (int i = 0; i < dataSource.size(); i++) {
                        recModel model = dataSource.get(i);
                        // Left and top edges are included and right and bottom excluded, so a tap
                        // on a shared edge hits one cell only; preset cells are skipped.
                        if (model.canClick && x >= model.top_left_x && x < model.bottom_right_x
                                && y >= model.top_left_y && y < model.bottom_right_y) {
                            if (model.mask == 0) {
                                model.mask = 1;
                                model.paintColor = selColor;
                                model.isXuxian = dashSelected;
                            } else {
                                model.mask = 0;
                                model.paintColor = normalColor;
                                model.isXuxian = false;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Nothing is reported here; the mask of each cell is the only record of what
                    // was toggled.
                    postInvalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Corners are in view pixels; mask 1 marks a toggled cell, canClick is false only for preset
     * cells, and isXuxian selects the dashed outline.
     */
    public class recModel {
        int top_left_x;
        int top_left_y;
        int bottom_right_x;
        int bottom_right_y;
        int mask = 0;
        boolean canClick = true;
        boolean isXuxian = false;
        String paintColor;
    }
}
