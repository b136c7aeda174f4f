/*
 * Draws a pie cut into `numerator` equal sectors and lets the user tap sectors to toggle each one
 * between a solid pink fill with a solid outline and a pale fill with a dashed outline. The first
 * measurement fixes the centre and radius and builds the slice list. `onDraw` paints that list in
 * layered passes, and the touch listener edits it. `xifen` rebuilds the list with twice as many
 * slices. An optional angle range from `setInitArc` is painted white over the fills, and taps
 * whose angle falls inside it are ignored. Slice state changes on ACTION_DOWN and the view redraws
 * on ACTION_UP.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PieCalculation5 extends PieBaseView
{

    /**
     * Centre and radius are set once in onMeasure and are used only for touch hit tests.
     */
    Point centerPoint;
    int denominator;
    /**
     * Angle range in degrees parsed by setInitArc; both values stay 0 until a non-empty range is
     * set.
     */
    int initArc_begin;
    int initArc_end;
    int numerator;
    float x;
    float y;
    // set to 1 once the first measurement has built the slices
    int initialized = 0;
    Paint mPaint = new Paint();
    Paint mPaint2 = new Paint();
    Paint mPaint1 = new Paint();
    Paint mPaint3 = new Paint();
    String initArc = "";
    /**
     * One entry per sector, in clockwise order from the positive x axis; initDataSource rebuilds
     * it whole, so any rebuild clears all toggles.
     */
    ArrayList<pieModel> dataSource = new ArrayList<>();
    int radius = 0;
    /**
     * Angle of the last tap in degrees, mapped to the clockwise-from-positive-x convention that
     * drawArc uses.
     */
    double temp_arc = 0;

    Context context;


    public PieCalculation5(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;

        // Fill paint; onDraw overwrites its colour for every slice, so the colour set here is
        // replaced at the first draw.
        mPaint.setAntiAlias(true); // 设置画笔的锯齿效果
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 画笔拐角类型。Join.Round圆角
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF9E9E"));

        // Paints the setInitArc range white over the slice fills.
        mPaint2.setAntiAlias(true); // 设置画笔的锯齿效果
        mPaint2.setStrokeWidth(4);
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        // 画笔拐角类型。Join.Round圆角
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#ffffff"));

        // Solid outline for slices that are not toggled; onDraw switches its stroke width between
        // 2 and 5.
        mPaint1.setAntiAlias(true); // 设置画笔的锯齿效果
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        // 画笔拐角类型。Join.Round圆角
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#E73D3D"));

        mPaint3.setAntiAlias(true); // 设置画笔的锯齿效果
        mPaint3.setStrokeWidth(2);
        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        // 画笔拐角类型。Join.Round圆角
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#E73D3D"));
        // Dash pattern of 10 pixels drawn and 10 skipped, repeating, used for the outlines of
        // toggled slices.
        DashPathEffect effects = new DashPathEffect(new float[] { 10, 10, 10, 10 }, 0);

        mPaint3.setPathEffect(effects);


        setBackgroundColor(Color.TRANSPARENT);

        setOnTouchListener(new MyTouch());
    }

    public PieCalculation5(Context context) {
        this(context, null);
    }

    public void setdenominator(int denominator)
    {
        this.denominator = denominator;
    }
    public void setnumerator(int numerator)
    {
        this.numerator = numerator;
    }

    /**
     * Doubles the slice count only while the result stays within the denominator: numerator 3 with
     * denominator 12 becomes 6, but 8 with denominator 12 stays 8. The rebuild resets every slice
     * to untoggled.
     */
    public void xifen()
    {
        if (numerator*2<=denominator)
        {
            numerator = this.numerator*2;
            initDataSource();
            postInvalidate();
        }
    }

    /**
     * Expects "begin,end" in degrees, for example "90,180". An empty string keeps the previous
     * values. A string without a comma, or with non-numbers, throws from the split indexing or
     * from parseInt.
     */
    public void setInitArc(String initArc)
    {
        this.initArc = initArc;
        if (initArc.length()>0) {
            initArc_begin = Integer.parseInt(initArc.split(",")[0]);
            initArc_end = Integer.parseInt(initArc.split(",")[1]);
        }
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only on the first measurement, so later size changes do not move the centre or
        // radius used for hit testing; the radius comes from the width alone.
        if (initialized == 0) {
            initialized = 1;
            radius = getMeasuredWidth()/2;
            centerPoint = new Point(getMeasuredWidth()/2,getMeasuredHeight()/2);
            initDataSource();
        }
    }

    private void initDataSource(){
        dataSource.clear();
        // Float division: numerator 6 gives 60-degree slices 0-60, 60-120 and so on. With
        // numerator 0 the quotient is infinite, but the loop makes no slices.
        float arc = (float) 360/numerator;
        for(int i=0;i<numerator;i++){
            pieModel pieModel = new pieModel();
            pieModel.startAngle = i*arc;
            pieModel.endAngle = (i+1)*arc;
            pieModel.arcAngle = arc;
            pieModel.paintColor = "#FF9E9E";
            pieModel.mask = 0;
            dataSource.add(pieModel);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The pie is drawn in an oval inset 10 pixels from each edge.
        RectF rectF = new RectF(10, 10, this.getMeasuredWidth()-10,
                this.getMeasuredHeight()-10);
        for (int i = 0; i < dataSource.size(); i++) {
            pieModel pieModel = dataSource.get(i);
            mPaint.setColor(Color.parseColor(pieModel.paintColor));
            canvas.drawArc(rectF, pieModel.startAngle,
                    pieModel.arcAngle, true, mPaint);

        }
        // Drawn after the fills so the range shows white, but before the outlines so slice borders
        // stay visible over it.
        if (initArc_begin>=0 && initArc_end>=0)
            canvas.drawArc(rectF, initArc_begin,
                    initArc_end-initArc_begin, true, mPaint2);
        // Widths are reset on every draw because the final pass leaves them at 5.
        mPaint3.setStrokeWidth(2);
        mPaint1.setStrokeWidth(2);

        // This thin pass uses useCenter true, so it draws the radial lines between slices as well
        // as the rim.
        for (int i=0; i<dataSource.size();i++)
        {
            pieModel pieModel = dataSource.get(i);
            if (pieModel.isXuxian)
            {
                canvas.drawArc(rectF, pieModel.startAngle,
                        pieModel.arcAngle, true,mPaint3);
            }
            else
                canvas.drawArc(rectF, pieModel.startAngle,
                        pieModel.arcAngle, true,mPaint1);
        }
        // This thicker pass uses useCenter false and traces only the outer arc, giving a heavier
        // rim than the radial lines.
        mPaint3.setStrokeWidth(5);
        mPaint1.setStrokeWidth(5);
        for (int i=0; i<dataSource.size();i++)
        {
            pieModel pieModel = dataSource.get(i);
            if (pieModel.isXuxian)
            {
                canvas.drawArc(rectF, pieModel.startAngle,
                        pieModel.arcAngle, false,mPaint3);
            }
            else
                canvas.drawArc(rectF, pieModel.startAngle,
                        pieModel.arcAngle, false,mPaint1);
        }




    }


    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();

                    Point p1 = new Point((int)x,(int)y);
                    double distance1 = distance(p1,centerPoint);
                    // Taps farther than the radius from the centre are ignored.
                    if (distance1>radius)
                        break;
                    Point start = new Point(centerPoint.x+1,centerPoint.y);
                    double arc = angle(p1,centerPoint,start);
                    // Points above the centre map to 360 minus the angle, because drawArc angles
                    // grow clockwise from the positive x axis, which puts the upper half of the
                    // screen between 180 and 360.
                    if (y<centerPoint.y)
                        temp_arc = 360-arc;
                    else
                        temp_arc = arc;
                    // Taps inside the white range, ends included, change nothing.
                    if (temp_arc>=initArc_begin && temp_arc<=initArc_end)
                        break;
                 for (int i=0;i<dataSource.size();i++)
                 {
                     pieModel pieModel = dataSource.get(i);
                     // The comparison is strict, so a tap exactly on a slice boundary toggles no
                     // slice.
                     if (pieModel.startAngle <  temp_arc && pieModel.endAngle > temp_arc)
                     {
                         // mask and isXuxian flip together; isXuxian picks the dashed outline in
                         // onDraw, and mask records the toggle.
                         if (pieModel.mask == 0)
                         {
                             pieModel.mask = 1;
                             pieModel.isXuxian = true;
                             pieModel.paintColor = "#FFE8E8";
                         }
                         else
                         {
                             pieModel.mask = 0;
                             pieModel.isXuxian = false;
                             pieModel.paintColor = "#FF9E9E";
                         }
                     }
                 }

                    break;
                case MotionEvent.ACTION_UP:
                    // The redraw happens on release and shows the toggle made at ACTION_DOWN.
                    postInvalidate();
                    break;
                default:
                    break;
            }
            // Returning true keeps the gesture, so ACTION_UP is delivered here.
            return true;
        }
    }



}
