/*
 * Draws a grid of rectangles that the user taps to select, then reports whether the number of
 * selected cells equals the numerator. onLayout builds the cell list from the measured size and
 * from setVerNum and setHorNum, so both must be set before the first layout. A tap on ACTION_DOWN
 * flips each cell under it between white and teal. ACTION_UP redraws and runs calculation, which
 * passes the result to the Callback if one is set.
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

public class RecCalculation extends RelativeLayout {
    float x;
    float y;
    Context context;
    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    /**
     * horNum is the row count and verNum the column count, as initDataSource uses them.
     */
    int horNum;
    int verNum;
    /**
     * Stays at -1 until set, so calculation cannot report true before setnumerator is called,
     * since a count of selected cells is never negative.
     */
    int denominator = -1;
    int numerator = -1;
    ArrayList<recModel> dataSource = new ArrayList<>();

    Callback callback;
    public RecCalculation(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        mPaint.setAntiAlias(true); // 设置画笔的锯齿效果
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 画笔拐角类型。Join.Round圆角
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#99e0e4"));

        mPaint1.setAntiAlias(true); // 设置画笔的锯齿效果
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        // 画笔拐角类型。Join.Round圆角
        mPaint1.setStrokeJoin(Paint.Join.ROUND);

        mPaint1.setStyle(Paint.Style.STROKE);

        mPaint1.setColor(Color.parseColor("#019199"));


        // Setting a background also lets this ViewGroup run onDraw, which ViewGroups skip when
        // they have no background.
        setBackgroundColor(Color.TRANSPARENT);

        setOnTouchListener(new MyTouch());
    }

    public RecCalculation(Context context) {
        this(context, null);
    }

    public void setVerNum(int verNum)
    {
        this.verNum = verNum;
    }

    public void setHorNum(int horNum)
    {
        this.horNum = horNum;
    }
    public void setdenominator(int denominator)
    {
        this.denominator = denominator;
    }
    public void setnumerator(int numerator)
    {
        this.numerator = numerator;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The grid is rebuilt on every size change, which clears all selections; an unchanged
        // layout keeps them.
        if (changed || dataSource.isEmpty())
            initDataSource();

    }


    private void calculation()
    {
        // True only on an exact match: numerator 3 with 4 selected cells gives false.
        boolean result = false;
        int selectPart = 0;
        for (int i=0;i<dataSource.size();i++)
        {
            if (dataSource.get(i).mask == 1)
            {
                selectPart++;
            }
        }
        if (selectPart == numerator)
            result = true;
        if (callback!=null)
        {
            callback.result(result);
        }
    }
    private void initDataSource(){
        dataSource.clear();
        // Integer division: width 300 with verNum 4 gives 75 per column, while width 302 leaves
        // the last 2 pixels outside any cell. A zero verNum or horNum throws ArithmeticException.
        int width_ = getMeasuredWidth()/verNum;
        int height_ = getMeasuredHeight()/horNum;
        for (int j=0;j<horNum;j++)
        {
            for (int i=0;i<verNum;i++)
            {
                recModel model = new recModel();
                model.top_left_x = i*width_;
                model.top_left_y = j*height_;
                model.bottom_right_x = (i+1)*width_;
                model.bottom_right_y = (j+1)*height_;
                // Every cell starts white with mask 0.
                model.paintColor = "#ffffff";
                dataSource.add(model);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The first pass fills each cell with its own colour.
        for (int i = 0; i < dataSource.size(); i++) {
            recModel recModel = dataSource.get(i);
            mPaint.setColor(Color.parseColor(recModel.paintColor));

            RectF rectF = new RectF(recModel.top_left_x,recModel.top_left_y, recModel.bottom_right_x,
                    recModel.bottom_right_y);
            canvas.drawRect(rectF,mPaint);
        }
        // The second pass outlines each cell at 2 px; the third draws a 4 px frame inset 2 px
        // around the whole view.
        mPaint1.setStrokeWidth(2);
        for (int i=0; i<dataSource.size();i++)
        {
            recModel recModel = dataSource.get(i);
            RectF rectF = new RectF(recModel.top_left_x,recModel.top_left_y, recModel.bottom_right_x,
                    recModel.bottom_right_y);
            canvas.drawRect(rectF,mPaint1);
        }
        mPaint1.setStrokeWidth(4);
        RectF rectF = new RectF(2,2, getMeasuredWidth()-2,
                getMeasuredHeight()-2);
        canvas.drawRect(rectF,mPaint1);



    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();

                    for (int i=0;i<dataSource.size();i++)
                    {

                        recModel model = dataSource.get(i);
                        // Edges are inclusive, so a tap exactly on a shared edge flips both
                        // neighbouring cells.
                        if (x>=model.top_left_x && x<=model.bottom_right_x && y>=model.top_left_y && y<=model.bottom_right_y) {

                            if(model.mask==0) {
                                model.paintColor = "#99e0e4";
                                model.mask=1;
                            }
                            else{
                                model.paintColor = "#ffffff";
                                model.mask=0;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The redraw and the check come on release, so the check counts cells after
                    // the ACTION_DOWN flips.
                    postInvalidate();
                    calculation();
                    break;
                default:
                    break;
            }
            // Returning true keeps the gesture, so ACTION_UP arrives here.
            return true;
        }
    }
    /**
     * One grid cell in pixel coordinates; mask is 1 when the cell is selected, and paintColor
     * holds the matching fill.
     */
    public class recModel{
        int top_left_x;
        int top_left_y;
        int bottom_right_x;
        int bottom_right_y;
        String paintColor;
        int mask=0;
    }
    /**
     * After each release, receives true when the selected count equals the numerator and false
     * otherwise.
     */
    public interface Callback
    {
        public void result(boolean result);
    }
}
