/*
 * Draws a grid of horNum rows by verNum columns of cells on a transparent background, with solid
 * horizontal lines, dashed vertical lines and a thicker solid border. The cell list is rebuilt by
 * onLayout and by xifen, and onDraw only paints it. The first initRegion cells in row-major order
 * are filled with a fixed selected color and marked not clickable; the rest are white. xifen lets
 * a caller regrid after layout and queues its own redraw.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RecCalculation6 extends RelativeLayout {

    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    /**
     * Dashed stroke for the vertical dividers. The array gives 10 px dashes and 25 px gaps,
     * starting at phase 0.
     */
    Paint mPaint2 = new Paint();

    Context context;
    int verNum,horNum;
    int denominator,numerator;
    int  initRegion = 0;
    public RecCalculation6(Context context) {
        this(context,null);
    }
    public RecCalculation6(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#99e0e4"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#019199"));



        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(2);
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#019199"));
        float[] array = new float[4];
        array[0] = 10;
        array[1] = 25;
        array[2] = 10;
        array[3] = 25;
        PathEffect pathEffect = new DashPathEffect(array, 0);
        mPaint2.setPathEffect(pathEffect);

        // Having a background, even a transparent one, lets this ViewGroup run onDraw.
        setBackgroundColor(Color.TRANSPARENT);
    }
    public void setVerNum(int i){
        verNum = i;
    }
    public void setHorNum(int i){
        horNum = i;
    }
    public void setdenominator(int i){
        denominator = i;
    }
    public void setnumerator(int i){
        numerator = i;
    }
    public void setInitRegion(int i){
        initRegion = i;
    }

    /**
     * Arguments are rows, columns, then initRegion, in that order. If called before the first
     * measure, the measured size is 0, so every cell collapses to zero size until onLayout
     * rebuilds the list. postInvalidate queues the redraw.
     */
    public void xifen(int i,int j,int k){
        horNum = i;
        verNum = j;
        initRegion = k;
        initDataSource();
        postInvalidate();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initDataSource();
    }

    ArrayList<recModel> dataSource = new ArrayList<>();
    /**
     * Example: a 200 px height with horNum 4 gives 50 px rows starting at y 0, 50, 100 and 150. A
     * zero count throws ArithmeticException, and any remainder from the integer division is left
     * unfilled.
     */
    private void initDataSource(){
        dataSource.clear();
        int widthCount = getMeasuredWidth()/verNum;
        int heightCount = getMeasuredHeight()/horNum;

        for(int j = 0;j < horNum;j++) {
            for (int i = 0; i < verNum; i++) {
                recModel model = new recModel();
                model.top_left_x = widthCount * i;
                model.top_left_y = heightCount * j;
                model.bottom_right_x = widthCount * (i + 1);
                model.bottom_right_y = heightCount * (j + 1);
                model.paintColor = "#ffffff";
                dataSource.add(model);
            }
        }

        // Marks indices below initRegion. With 4 columns, initRegion 5 covers the first row and
        // the first cell of the second row.
        if(initRegion > 0){
            recModel model;
            for(int i = 0;i< dataSource.size();i++){
                model = dataSource.get(i);
                if(i<initRegion){
                    model.canClick = false;
                    model.paintColor = "#c7c7fb";
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        recModel model;
        // This pass draws fills only. The cells' own outlines are not stroked; the divider lines
        // below draw the grid instead.
        for(int i = 0;i< dataSource.size();i++){
            model = dataSource.get(i);

            mPaint.setColor(Color.parseColor(model.paintColor));
            RectF rectF = new RectF(model.top_left_x,model.top_left_y,model.bottom_right_x,model.bottom_right_y);
            canvas.drawRect(rectF, mPaint);
        }
        // Restores width 2, because the previous draw left it at 4 for the border.
        mPaint1.setStrokeWidth(2);

        // Recomputed from the current size rather than read from the cells. A line sits at each
        // row's top edge, with j = 0 at y 0 under the border; the last row's bottom edge comes
        // from the border.
        int heightCount = getMeasuredHeight()/horNum;
        for(int j = 0;j < horNum;j++) {
            canvas.drawLine(0,heightCount*j,getMeasuredWidth(),heightCount*j,mPaint1);
        }


        // vertical dashed dividers, drawn as zero-width rects
        int widthCount = getMeasuredWidth()/verNum;
        // i = 0 draws at x 0, under the border, and the right edge is also left to the border.
        for(int i = 0;i< verNum;i++)
        {
            canvas.drawRect(new RectF(widthCount*i,0,widthCount*i,getMeasuredHeight()), mPaint2);
        }
        // The border is inset by half its 4 px stroke so it stays inside the view.
        mPaint1.setStrokeWidth(4);
        RectF rectF = new RectF(2,2,getMeasuredWidth()-2,getMeasuredHeight()-2);
        canvas.drawRect(rectF,mPaint1);

    }

    Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    public interface Callback {
        void result(boolean is);
    }
    /**
     * Cell record filled by initDataSource: pixel corners, color string and clickable flag.
     */
    public class recModel{
        int top_left_x;
        int top_left_y;
        int bottom_right_x;
        int bottom_right_y;
        int mask = 0;
        boolean canClick = true;
        String paintColor;
    }
}
