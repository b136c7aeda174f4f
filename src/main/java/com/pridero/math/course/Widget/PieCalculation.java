/*
 * Shows a pie cut into denominator equal sectors and counts the ones the child marks. The first
 * measure sets the radius and centre and builds one sector model per part. A tap inside the circle
 * finds the sector under it by angle and flips its mark and colour. Each release redraws the pie
 * and, if a callback is set, reports whether the marked count equals numerator.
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

/**
 * Pie split into denominator equal sectors. Tapping a sector toggles it between white and pink.
 * On release the callback (if any) reports whether the number of pink sectors equals numerator.
 */
public class PieCalculation extends PieBaseView {

    /**
     * Both setters must be called before the first measure, because the sectors are built from
     * denominator only once.
     */
    int initialized = 0;
    int numerator;
    int denominator;
    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();

    public void setdenominator(int num) {
        this.denominator = num;
    }

    public void setnumerator(int num) {
        this.numerator = num;
    }

    /**
     * One model per sector, holding its start, end and sweep in degrees measured clockwise from
     * three o'clock, as drawArc uses them; mask 1 means marked.
     */
    ArrayList<pieModel> dataSource = new ArrayList();

    int radius = 0;
    Point centerPoint;
    double temp_arc = 0;

    public PieCalculation(Context context) {
        this(context, null);
    }

    Context context;

    public PieCalculation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF9E9E"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#E73D3D"));

        this.setBackgroundColor(0);
        this.setOnTouchListener(new MyTouch());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized == 0) {
            initialized = 1;
            // The tap test uses width/2 as the radius around the centre, while the pie itself is
            // drawn inset by 10 px.
            radius = this.getMeasuredWidth() / 2;
            centerPoint = new Point(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
            initDataSource();
        }
    }

    private void initDataSource() {
        // Float division keeps uneven splits even: 7 parts give about 51.43 degrees each. With
        // denominator 0 the sweep is infinite and the loop builds no sectors.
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

    private void calculation() {
        int selectPart = 0;
        for (int i = 0; i < dataSource.size(); i++) {
            if (dataSource.get(i).mask == 1) {
                selectPart++;
            }
        }
        // Runs on every release, even after a tap outside the pie, so the callback hears the
        // current count each time.
        if (callback != null) {
            callback.result(selectPart == numerator);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three passes: fills, then thin sector outlines with their radii, then a thicker outer
        // arc drawn without centre lines so the rim stands out.
        RectF rectf = new RectF(10, 10, this.getMeasuredWidth() - 10, this.getMeasuredHeight() - 10);
        for (int i = 0; i < this.dataSource.size(); i++) {
            pieModel model = this.dataSource.get(i);
            mPaint.setColor(Color.parseColor(model.paintColor));
            canvas.drawArc(rectf, model.startAngle, model.arcAngle, true, mPaint);
        }
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < this.dataSource.size(); i++) {
            pieModel model = this.dataSource.get(i);
            canvas.drawArc(rectf, model.startAngle, model.arcAngle, true, mPaint1);
        }
        mPaint1.setStrokeWidth(5);
        for (int i = 0; i < this.dataSource.size(); i++) {
            pieModel model = this.dataSource.get(i);
            canvas.drawArc(rectf, model.startAngle, model.arcAngle, false, mPaint1);
        }
    }

    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    Point p = new Point((int) x, (int) y);
                    if (distance(p, centerPoint) <= radius) {
                        // The angle between the tap and a point just right of the centre lies
                        // between 0 and 180. Screen y grows downward, so taps above the centre
                        // become 360 minus it, giving a clockwise angle from 0 to 360. With 4
                        // parts, a tap down and right at 45 degrees gives 45 and sector 0, while a
                        // tap up and right gives 315 and sector 3.
                        Point start = new Point(centerPoint.x + 1, centerPoint.y);
                        double arc = angle(p, centerPoint, start);
                        if (y < centerPoint.y) {
                            temp_arc = 360 - arc;
                        } else {
                            temp_arc = arc;
                        }
                        for (int i = 0; i < dataSource.size(); i++) {
                            pieModel model = dataSource.get(i);
                            // Both bounds are strict, so a tap exactly on a border between sectors
                            // flips none of them, and a NaN angle from a tap on the centre matches
                            // nothing.
                            if (model.startAngle < temp_arc && model.endAngle > temp_arc) {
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
                    break;
                case MotionEvent.ACTION_UP:
                    postInvalidate();
                    calculation();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Last touch position, written on each press.
     */
    float x;
    float y;
}
