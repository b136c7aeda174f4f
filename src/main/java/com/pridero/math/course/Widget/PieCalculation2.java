/*
 * Draws a circle cut into equal slices that the user taps to shade, with a fixed preset sector
 * highlighted over them. The first onMeasure sets the centre and radius and builds one pieModel
 * per slice from denominator, so setdenominator must be called before the view is first measured.
 * onDraw paints each slice in its own colour, then the preset sector from setInitArc, then the
 * slice outlines and rim on top. MyTouch turns a touch inside the circle into an angle and flips
 * the slice it falls in on ACTION_DOWN. It requests a redraw on ACTION_UP.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PieCalculation2 extends PieBaseView {

    /**
     * Set to 1 on the first onMeasure so the geometry and slices are built only once, even though
     * measuring can repeat.
     */
    int initialized = 0;
    int numerator;
    int denominator;
    Paint mPaint = new Paint();
    Paint mPaint2 = new Paint();
    Paint mPaint1 = new Paint();
    int initArc_begin;
    int initArc_end;

    public void setdenominator(int num) {
        this.denominator = num;
    }

    public void setnumerator(int num) {
        this.numerator = num;
    }

    String initArc = "";

    /**
     * Expects "begin,end" in degrees; for example "90,180" gives begin 90 and end 180, a 90-degree
     * sector. An empty string keeps the previous values (0 and 0 at first). Text without a comma
     * throws ArrayIndexOutOfBoundsException, and parts that are not numbers throw
     * NumberFormatException.
     */
    public void setInitArc(String initArc) {
        this.initArc = initArc;
        if (initArc.length() > 0) {
            this.initArc_begin = Integer.parseInt(initArc.split(",")[0]);
            this.initArc_end = Integer.parseInt(initArc.split(",")[1]);
        }
    }

    /**
     * One pieModel per slice; mask 0 or 1 records whether a tap has shaded it, and paintColor
     * holds the matching fill.
     */
    ArrayList<pieModel> dataSource = new ArrayList();

    int radius = 0;
    Point centerPoint;
    /**
     * Angle of the latest touch in degrees, compared against the slice bounds.
     */
    double temp_arc = 0;

    public PieCalculation2(Context context) {
        this(context, null);
    }

    Context context;

    public PieCalculation2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF9E9E"));


        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(4);
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#ffe59e"));


        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#E73D3D"));

        // Colour 0 is fully transparent, so only the drawn slices show.
        this.setBackgroundColor(0);
        this.setOnTouchListener(new MyTouch());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized == 0) {
            initialized = 1;
            // radius comes from the width alone and bounds the touch test; centerPoint uses both
            // width and height.
            radius = this.getMeasuredWidth() / 2;
            centerPoint = new Point(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
            initDataSource();
        }
    }

    private void initDataSource() {
        // Each slice spans 360/denominator degrees; denominator 4 gives 0–90, 90–180, 180–270 and
        // 270–360. A denominator of 0 makes this Infinity, but the loop then runs no times and
        // leaves no slices. The list is never cleared, so this relies on running once.
        float arcangle = 360 / (float) this.denominator;

        for (int i = 0; i < this.denominator; i++) {

            pieModel model = new pieModel();
            model.startAngle = arcangle * i;
            model.endAngle = arcangle * (i + 1);
            model.arcAngle = arcangle;
            model.paintColor = "#ffffff";
            model.mask = 0;
            dataSource.add(model);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Slices are drawn 10 px inside the view edges.
        RectF rectf = new RectF(10, 10, this.getMeasuredWidth() - 10, this.getMeasuredHeight() - 10);
        for (int i = 0; i < this.dataSource.size(); i++) {
            pieModel model = this.dataSource.get(i);
            // mPaint is shared by all slices, so its colour is reset from each model before that
            // slice is filled.
            mPaint.setColor(Color.parseColor(model.paintColor));
            canvas.drawArc(rectf, model.startAngle, model.arcAngle, true, mPaint);
        }
        // With the default 0,0 the sweep is zero and nothing shows.
        if (initArc_begin >= 0 && initArc_end >= 0) {
            // 画预设值区域
            canvas.drawArc(rectf, initArc_begin, initArc_end - initArc_begin, true, mPaint2);
        }
        // The outline passes come after the preset sector so the lines stay visible over it. The
        // width is set back to 2 because the previous draw left it at 5.
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < this.dataSource.size(); i++) {
            pieModel model = this.dataSource.get(i);
            canvas.drawArc(rectf, model.startAngle, model.arcAngle, true, mPaint1);
        }
        // With useCenter false this pass strokes only the outer rim, thicker than the radial
        // lines.
        mPaint1.setStrokeWidth(5);
        for (int i = 0; i < this.dataSource.size(); i++) {
            pieModel model = this.dataSource.get(i);
            canvas.drawArc(rectf, model.startAngle, model.arcAngle, false, mPaint1);
        }
    }

    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes ACTION_DOWN, which lets this listener receive the ACTION_UP
            // that triggers the redraw.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    Point p = new Point((int) x, (int) y);
                    // Touches farther than radius from the centre change nothing.
                    if (distance(p, centerPoint) <= radius) {
                        // A reference point to the right of the centre, so the angle is measured
                        // from 3 o'clock.
                        Point start = new Point(centerPoint.x + 1, centerPoint.y);
                        double arc = angle(p, centerPoint, start);
                        // Screen y grows downward, so angles for points above the centre are
                        // mirrored to 360 - arc; an arc of 90 there becomes 270.
                        if (y < centerPoint.y) {
                            temp_arc = 360 - arc;
                        } else {
                            temp_arc = arc;
                        }
                        // Touches inside the preset sector change nothing. With the default 0,0
                        // only an angle of exactly 0 lands here.
                        if (temp_arc >= initArc_begin && temp_arc <= initArc_end) {


                        } else {
                            for (int i = 0; i < PieCalculation2.this.dataSource.size(); i++) {
                                pieModel model = PieCalculation2.this.dataSource.get(i);
                                // The bounds are strict, so a touch exactly on a slice edge
                                // toggles no slice; with four slices, 90 is such an edge.
                                if (model.startAngle < temp_arc && model.endAngle > temp_arc) {
                                    // Each tap flips the slice between shaded and white. The new
                                    // colour appears only after ACTION_UP invalidates the view.
                                    if (model.mask == 0) {
                                        model.mask = 1;
                                        model.paintColor = "#FF9E9E";
                                    } else {
                                        model.mask = 0;
                                        model.paintColor = "#ffffff";
                                    }
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    PieCalculation2.this.postInvalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Latest touch coordinates; MyTouch writes them and reads y to pick the half of the circle.
     */
    float x;
    float y;
}
