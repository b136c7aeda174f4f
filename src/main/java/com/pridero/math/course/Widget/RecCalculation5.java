/*
 * Draws a grid of horNum rows by verNum columns of filled, outlined cells inside a thicker border,
 * on a transparent background. onLayout rebuilds the cell list from the measured size and the
 * current settings, and onDraw only paints that list. The counts, initRegion and the two fill
 * colors must therefore be set before layout to show up. The first initRegion cells in row-major
 * order get the selected color and are marked not clickable; the rest get the normal color.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RecCalculation5 extends RelativeLayout {

    /**
     * Fill paint. onDraw resets its color to each cell's parsed color before drawing that cell.
     */
    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();

    Context context;
    int verNum,horNum;
    int denominator,numerator;
    int  initRegion = 0;
    public RecCalculation5(Context context) {
        this(context,null);
    }
    public RecCalculation5(Context context, AttributeSet attrs) {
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
     * Copied into the first initRegion cells. Like paintNormalColor, it is read only in
     * initDataSource, so a change shows after the next layout.
     */
    String paintColor = "#c7c7fb";
    public void setPaintSelColor(String color){
        paintColor = color;
    }

    String paintNormalColor = "#ffffff";
    public void setPaintNormalColor(String color){
        paintNormalColor = color;
    }
    /**
     * Unlike the fill colors, this takes effect on the next draw, because onDraw reads mPaint1
     * directly. An unparseable string makes Color.parseColor throw IllegalArgumentException.
     */
    public void setPaintLineColor(String color){
        mPaint1.setColor(Color.parseColor(color));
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
     * Integer division drops the remainder: a width of 302 with verNum 4 gives 75 px cells ending
     * at x 300 and leaves 2 px unfilled. A verNum or horNum of 0 throws ArithmeticException.
     */
    private void initDataSource(){
        dataSource.clear();
        int widthCount = getMeasuredWidth()/verNum;
        int heightCount = getMeasuredHeight()/horNum;

        // Rows form the outer loop and columns the inner one, so a cell's index is row * verNum +
        // column.
        for(int j = 0;j < horNum;j++) {
            for (int i = 0; i < verNum; i++) {
                recModel model = new recModel();
                model.top_left_x = widthCount * i;
                model.top_left_y = heightCount * j;
                model.bottom_right_x = widthCount * (i + 1);
                model.bottom_right_y = heightCount * (j + 1);
                model.paintColor = paintNormalColor;
                dataSource.add(model);
            }
        }

        // Example: verNum 3, horNum 2, initRegion 4 marks indices 0 to 3, which is the whole top
        // row and the first cell of the second row. A value above the cell count marks every cell.
        if(initRegion > 0){
            recModel model;
            for(int i = 0;i< dataSource.size();i++){
                model = dataSource.get(i);
                if(i<initRegion){
                    model.canClick = false;
                    model.paintColor = paintColor;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        recModel model;
        // All fills are drawn before any outline, so a later fill cannot cover a shared edge that
        // was already stroked.
        for(int i = 0;i< dataSource.size();i++){
            model = dataSource.get(i);

            mPaint.setColor(Color.parseColor(model.paintColor));
            RectF rectF = new RectF(model.top_left_x,model.top_left_y,model.bottom_right_x,model.bottom_right_y);
            canvas.drawRect(rectF, mPaint);
        }
        // Reset because the border pass below leaves the width at 4 from the previous draw.
        mPaint1.setStrokeWidth(2);
        for(int i = 0;i< dataSource.size();i++) {
            model = dataSource.get(i);
            RectF rectF = new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y);
            canvas.drawRect(rectF, mPaint1);
        }
        mPaint1.setStrokeWidth(4);
        // Inset by 2, half the 4 px stroke, so the border stays inside the view.
        RectF rectF = new RectF(2,2,getMeasuredWidth()-2,getMeasuredHeight()-2);
        canvas.drawRect(rectF,mPaint1);
    }

    Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Single-method listener taking a boolean. setCallback keeps one instance and replaces any
     * earlier one.
     */
    public interface Callback {
        void result(boolean is);
    }

    /**
     * One cell: its pixel corners from initDataSource, its color string, and a clickable flag set
     * false for the initial region.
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
