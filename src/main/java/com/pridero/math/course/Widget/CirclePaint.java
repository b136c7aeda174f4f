/*
 * Lets the user set a circle's radius by dragging a dot. The circle is centred in the view and
 * passes through the dot's centre, with a dashed radius line and an "r=" label. The label shows
 * the radius in units of twice dia, a twentieth of the measured width, cut to one decimal. The
 * first measure adds the dot, so setPath must be called before it. On release the shown value is
 * compared with the one given to setRadius, and the match is reported through Callback.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.course.Utiles.DisplayUtil;

public class CirclePaint extends RelativeLayout {

    /**
     * Makes sure the dot is added and dia set only on the first measure.
     */
    int initialized = 0;

    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    Paint mPaint3 = new Paint();
    Paint mPaint4 = new Paint();

    PaintImageView imageView;
    String path;
    /**
     * Radius label text, written by onDraw and read by calculation, so a draw must come before the
     * first release.
     */
    String diaS;

    Callback callback;
    Path linePath = new Path();

    /**
     * A twentieth of the measured width; the label divides by 2*dia, so a radius of half the width
     * reads 5.
     */
    int dia=0;

    float x;
    float y;

    float deltaX;
    float deltaY;

    float width;
    float height;
    /**
     * Target from setRadius, compared exactly with the parsed label.
     */
    float radius=0;
    Context context;

    public CirclePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);  //设置用于抗锯齿的标志，会消耗较多资源，绘制图形速度也会变慢。
        mPaint.setStrokeWidth(8);  //设置线的宽度
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));  //设置线的颜色，可以直接用十六进制表示

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#b2ddfb"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#ef0000"));
        // Red radius line drawn as 15 px dashes with 30 px gaps.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{15,30, 15,30}, 0);
        mPaint3.setPathEffect(pathEffect);

        mPaint4.setAntiAlias(true);
        mPaint4.setStrokeWidth(11);
        mPaint4.setTextSize(48);
        mPaint4.setColor(Color.parseColor("#222222"));

        setBackgroundColor(Color.TRANSPARENT);
    }

    public CirclePaint(Context context) {
        this(context,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized == 0){
            initButton();
            // For a 1000 px width, dia is 50.
            dia=getMeasuredWidth()/20;
            initialized=1;
        }
    }
    private void initButton(){
        imageView = new PaintImageView(context);
        LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(context, 22),
                DisplayUtil.dip2px(context, 22));
        // The dot is 22 dp square, so subtracting 11 dp centres it 20 dp right of and below the
        // view centre, giving a first radius of about 28 dp.
        lp.leftMargin = getMeasuredWidth()/2-DisplayUtil.dip2px(context, 11)+DisplayUtil.dip2px(context, 20);
        lp.topMargin = getMeasuredHeight()/2-DisplayUtil.dip2px(context, 11)+DisplayUtil.dip2px(context, 20);
        Bitmap  bitmap = BitmapFactory.decodeFile(path+"/jh_dot_b.png");
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(lp);
        addView(imageView);
        imageView.setOnTouchListener(new CirclePaint.MyTouch());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reset on each draw so old radius lines do not pile up.
        linePath.reset();
        // Distance from the view centre to the dot's centre, taken from the dot's current layout
        // position.
        double rr=distance(new Point(getMeasuredWidth()/2,getMeasuredHeight()/2),
                new Point(imageView.getLeft()+imageView.getWidth()/2,imageView.getTop()+imageView.getHeight()/2));
        // mPaint1 is recoloured for each of the two fills, so its colour must be reset at the
        // start of every draw.
        mPaint1.setColor(Color.parseColor("#b2ddfb"));
        canvas.drawCircle(getMeasuredWidth()/2,getMeasuredHeight()/2,(float)rr,mPaint1);
        mPaint1.setColor(Color.parseColor("#ef0000"));
        canvas.drawCircle(getMeasuredWidth()/2,getMeasuredHeight()/2,DisplayUtil.dip2px(context, 5),mPaint1);

        linePath.moveTo(getMeasuredWidth()/2,getMeasuredHeight()/2);
        linePath.lineTo(imageView.getLeft()+imageView.getWidth()/2,imageView.getTop()+imageView.getHeight()/2);
        canvas.drawPath(linePath,mPaint3);
        // The outline comes after the fill and dashed line so it sits on top.
        canvas.drawCircle(getMeasuredWidth()/2,getMeasuredHeight()/2,(float)rr,mPaint);
        // 半径保留一位小数
        diaS=""+(int)(distance(new Point(getMeasuredWidth()/2,getMeasuredHeight()/2),
                new Point(imageView.getLeft()+imageView.getWidth()/2,imageView.getTop()+imageView.getHeight()/2))/dia/2.0*10.0)/10.0f;
       // The value above is cut to one decimal: with width 1000 (dia 50) and rr 263, 263/50/2 =
       // 2.63, times 10 is 26 after the int cast, then 2.6. The label is drawn 20 px up and left
       // of the centre.
       canvas.drawText("r="+diaS,getMeasuredWidth()/2-20, getMeasuredHeight()/2-20, mPaint4);
    }

    private double distance(Point point1, Point point2) {
        int a = Math.abs(point1.x - point2.x);
        int b = Math.abs(point1.y - point2.y);
        int c = a * a + b * b;
        return Math.sqrt(c);
    }

    private  void  calculation(){
        if (callback!=null){
            // Compared with ==, so only an exact match passes, e.g. setRadius(2.6f) with the label
            // 2.6.
            if ( Float.parseFloat(diaS)==radius){
                callback.result(true);
            }else {
                callback.result(false);
            }
        }
    }

    public void setRadius(float i){
        radius=i;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    public interface Callback{
        void result(boolean b);
    }

    class MyTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Coordinates are relative to the dot, which moves with the finger, so each
                    // move's delta is the offset from where the finger grabbed it.
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;

                    // New top-left of the dot; it moves only if that corner stays closer to the
                    // centre than half the width minus 22 dp, otherwise it stays put for this
                    // event.
                    int leftmargin=(int)(imageView.getLeft()+deltaX);
                    int topmargin =(int)(imageView.getTop()+deltaY);
                    if (distance(new Point(getMeasuredWidth()/2,getMeasuredHeight()/2),
                            new Point(leftmargin,topmargin))<getMeasuredWidth()/2-DisplayUtil.dip2px(context, 22) ){
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
                                .getLayoutParams();
                        lp.leftMargin =leftmargin;
                        lp.topMargin = topmargin;
                        imageView.setLayoutParams(lp);
                    }
                    // Redraws even when the move was rejected.
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Uses diaS from the latest draw.
                    calculation();
                    break;
            }

            return true;
        }
    }
    /**
     * Directory holding the dot image, which is decoded during the first measure.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
