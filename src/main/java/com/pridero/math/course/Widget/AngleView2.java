/*
 * Draws a protractor-style angle widget. A fixed baseline runs from the view's centre to its right
 * edge, and a second line runs from the centre to a draggable dot image; an optional shaded arc
 * and degree label sit between them. The first measure pass, once the size is known, places the
 * background, the dot and the protractor image, so setPath, and setAngle for a starting angle,
 * must be called before it. While dragging, MyTouch turns the finger position into an angle from 0
 * to 360 and puts the dot back on the circle. On release the angle snaps to nearby right angles
 * and is reported through Callback.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.course.Utiles.DisplayUtil;

public class AngleView2 extends RelativeLayout {
    /**
     * Every angle in this view is measured around this point.
     */
    private Point rotateLineStart;//旋转中心点
    /**
     * Screen position of the dot; replaced on each move and on release, and read by onDraw and
     * calculation.
     */
    private Point rotateLineEnd;//旋转组件中心点
    private Point bottomLineStart;//底边线起点
    /**
     * Set to the right edge at mid height, so the baseline points at 0 degrees and its length,
     * about half the width, is the circle radius.
     */
    private Point bottomLineEnd;//底边线终点
    private Point centerPoint;//中心点
    private int viewW;
    private int viewH;
    private Context mContext;
    private ImageView imageView;

    float x;
    float y;

    float deltaX;
    float deltaY;

    float width;
    float height;

    /**
     * Set to 1 after the first measure so the child views are added only once, although onMeasure
     * runs many times.
     */
    int initialized = 0;
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();
    /**
     * Starting angle in degrees, counter-clockwise from the baseline; only initRotatePoint reads
     * it, during the first measure.
     */
    private double angle = 0;//目标角度
    private boolean isShowArc = false;
    private AngleView2.Callback  callback;
    /**
     * Set to the starting angle at the first measure, then to each reported angle plus 0.5.
     */
    private double arcAngle = 0;//移动角
    public String path;

    public AngleView2(Context context, AttributeSet attrs) { // 控件画笔样式
        super(context, attrs);
        mContext = context;
        mPaint.setAntiAlias(true);  //设置用于抗锯齿的标志，会消耗较多资源，绘制图形速度也会变慢。
        mPaint.setStrokeWidth(8);  //设置线的宽度
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));  //设置线的颜色，可以直接用十六进制表示
        //红色画笔
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(11);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#d20000"));
        //扇形画笔
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(11);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#e7d1fd"));
        //角度数字画笔
        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(11);
        mPaint3.setTextSize(48);
        mPaint3.setColor(Color.parseColor("#222222"));

    }

    public AngleView2(Context context) {
        this(context,null);
        mContext = context;
    }


    /**
     * Called from the first measure, so path has to be set before then.
     */
    public void initBg(){
        Bitmap  bitmap = BitmapFactory.decodeFile(path+"/angle_axis.png");
        setBackground(new BitmapDrawable(bitmap));
    }
    //缩放
    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.3f,1.3f); //长和宽放大缩小的比例
        Bitmap resizeBmp = null;
        try {
            resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        } catch (Exception e) {
        }
        return resizeBmp;
    }

    /**
     * 方法是为View预留空间,重要!!!
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { //在该方法中viewW和viewH才有值，才能计算出中心点，
        // 也才能确定左对角线的位置
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        // Recomputed on every measure, but the points below are built from it only once.
        centerPoint = new Point(viewW / 2, viewH / 2);
        if (initialized == 0) {
            initBg();
            initialized = 1;
            // rotateLineStart must exist before initRotatePoint reads it, and initRotatePoint must
            // run before initView, which positions the dot from rotateLineEnd.
            bottomLineStart = new Point(centerPoint.x, centerPoint.y);
            bottomLineEnd = new Point(viewW, viewH / 2);
            rotateLineStart = new Point(centerPoint.x, centerPoint.y);
            initRotatePoint();

            initView();
            initScaleImage();
        }
    }


    private void initScaleImage(){
        // This local ImageView is separate from the imageView field, which holds the dot.
        ImageView imageView = new ImageView(mContext);
        // The protractor is 100 px narrower than the view and keeps a 252:134 aspect; with viewW
        // 1000 it is 900 by 478 after integer division.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewW-100,
          (viewW-100)*134/252);
        Bitmap  bitmap = BitmapFactory.decodeFile(path+"/angle_protractor.png");
        imageView.setImageBitmap(bitmap);
        // Centred horizontally on the centre point (for width 1000: 500 - 450 gives margin 50),
        // with its bottom edge 9 dp below the centre.
        lp.leftMargin = bottomLineStart.x-(viewW-100)/2;
        lp.topMargin = bottomLineStart.y-(viewW-100)*134/252+ DisplayUtil.dip2px(mContext, 9);

        imageView.setLayoutParams(lp);
        addView(imageView);
    }

    //旋转组件初始点
    private void initRotatePoint() {
        double diandiaogu;
        double sin;
        double cos;
        /*
            通过直角三角形底边c和角度θ求斜边a
            公式如下：
                sinθ = a/c
                cosθ = b/c
            sinθ 和 cosθ是固定值，角度可计算出弧度计算（弧度制），
            这里主要用的是sin cos计算公式。
            所以 x'=x+cosθc
                    y'=y-sinθc
              x'y为旋转组件的坐标，xy为圆心坐标，c为圆的半径
        */
        diandiaogu = distance(bottomLineStart, bottomLineEnd);
        // (2π)/(360/angle) equals angle·π/180, i.e. degrees to radians; for 90 it is 2π/4 = π/2,
        // giving sin 1 and cos 0, so the dot sits one radius straight above the centre. For 0 the
        // double division gives Infinity and then 0 radians, so the dot lands on the baseline end.
        sin = Math.sin((Math.PI * 2) / (360 / angle));
        cos = Math.cos((Math.PI * 2) / (360 / angle));
        arcAngle=angle;
        rotateLineEnd = new Point();
        // Y is subtracted because screen y grows downward while the angle turns counter-clockwise.
        rotateLineEnd.y = (int) (rotateLineStart.y - diandiaogu * sin);
        rotateLineEnd.x = (int) (rotateLineStart.x + diandiaogu * cos);
    }

    /**
     * Uses the same conversion as initRotatePoint to turn an angle in degrees and a distance from
     * the centre into a screen point; it serves for the dot as well as the label.
     */
    private Point getTextPoint(double angle, double d) { //根据角度和直角三角形的斜边求余边

        double sin = Math.sin((Math.PI * 2) / (360 / angle));
        double cos = Math.cos((Math.PI * 2) / (360 / angle));
        Point point = new Point();
        point.y = (int) (rotateLineStart.y-d *sin);
        point.x=(int) (rotateLineStart.x+d * cos);
        return point;
    }
    public void initView(){
        imageView = new ImageView(mContext);
        LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(mContext, 22),
                DisplayUtil.dip2px(mContext, 22));
        Bitmap  bitmap = BitmapFactory.decodeFile(path+"/jh_dot_b.png");
        imageView.setImageBitmap(bitmap);
        // The dot is 22 dp square, so subtracting 11 dp centres it on rotateLineEnd.
        lp.leftMargin = rotateLineEnd.x-DisplayUtil.dip2px(mContext, 11);
        lp.topMargin = rotateLineEnd.y-DisplayUtil.dip2px(mContext, 11);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(lp);
        addView(imageView);

        // The listener is on the dot only, so touches elsewhere in the view do not move it.
        imageView.setOnTouchListener(new AngleView2.MyTouch());
    }
    // 画横线，画旋转线，画弧
    @Override
    protected void onDraw(Canvas canvas) {
        Point mPoint;
        double angle;
        super.onDraw(canvas);
        // The arc and label appear only after setisShowArc(true).
        if (isShowArc){
            //起始位置
            RectF rit = new RectF(rotateLineStart.x - 40, rotateLineStart.y - 40, rotateLineStart.x + 40, rotateLineStart.y + 40);
            angle=angle(rotateLineEnd,rotateLineStart,bottomLineEnd);
            mPoint=getTextPoint(angle/2,70);
            // angle() gives 0 to 180, so when the dot is level with or below the centre this turns
            // it into 360 minus it, e.g. 90 below becomes 270. The label sits on the bisector, 70
            // px out, or 125 px for these larger angles.
            if (rotateLineEnd.y >= rotateLineStart.y) {
                angle=180-angle+180;
                mPoint=getTextPoint(angle/2,125);
            }
            //弧线画笔
            //扇形画笔
            canvas.drawArc(rit, 0, (float) -angle, false, mPaint1);//起始位置，起始角度，扫过角度，是否连中心，画笔
            canvas.drawArc(rit, 0, (float) -angle, true, mPaint2);//起始位置，起始角度，扫过角度，是否连中心，画笔
            //角度数字画笔
            canvas.drawText((int) (angle + 0.5) + "°", mPoint.x, mPoint.y, mPaint3);
        }

        // The lines are drawn after the arc, so they stay on top of the fill.
        canvas.drawLine(bottomLineStart.x, bottomLineStart.y, bottomLineEnd.x, bottomLineEnd.y, mPaint);//底线
        canvas.drawLine(rotateLineStart.x, rotateLineStart.y, rotateLineEnd.x, rotateLineEnd.y, mPaint);//旋转线
        canvas.drawCircle(bottomLineStart.x,bottomLineStart.y,6,mPaint1);
    }
    /**
     * Drag angle in degrees, 0 to 360, written by MyTouch on each move and snapped by initXifu on
     * release.
     */
    double temp_ang=0;
    //吸附处理
    private void initXifu() {
        //自动吸附到0、90、180、270、360度上
        if (temp_ang >= 0 && temp_ang < 5) {
            // Angles in [0, 5) snap to 0.01 rather than 0. getTextPoint(0, d) puts y exactly at
            // the centre, which calculation's ≥ test would report as 360. With 0.01 and a radius
            // near 500 px, y moves up about 0.09 px, and the int cast makes that one pixel above
            // the centre.
            temp_ang = 0.01;
        } else if (temp_ang > 85 && temp_ang < 95) {
            // Angles within 5 degrees of 90, 180 or 270 snap onto them, and (355, 360] snaps to
            // 360; any other angle is kept.
            temp_ang = 90;
        } else if (temp_ang > 175 && temp_ang < 185) {
            temp_ang = 180;
        } else if (temp_ang > 265 && temp_ang < 275) {
            temp_ang = 270;
        } else if (temp_ang <= 360 && temp_ang > 355) {
            temp_ang = 360;
        }
        //吸附位置确定
        Point lastPoint = getTextPoint(temp_ang,distance(bottomLineStart,bottomLineEnd)-DisplayUtil.dip2px(mContext, 11));//计算最终位置
        rotateLineEnd=lastPoint;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        lp.leftMargin = lastPoint.x-DisplayUtil.dip2px(mContext, 11);
        lp.topMargin = lastPoint.y-DisplayUtil.dip2px(mContext, 11);
        imageView.setLayoutParams(lp);
        postInvalidate();
    }

    private  void  calculation(){
        // Runs only when a callback is set, and reads the angle back from rotateLineEnd; after a
        // snap to 90 the dot is straight above the centre, so the callback receives 90.5.
        if (callback!=null){

            double angle;
            angle=angle(rotateLineEnd,rotateLineStart,bottomLineEnd);
            //抬起后计算旋转角并回调
            if (rotateLineEnd.y >= rotateLineStart.y) {
                angle=180-angle+180;
            }
            arcAngle=angle+0.5;
            callback.result(arcAngle);
        }
    }

    //求夹角
    private double angle(Point p1, Point p2, Point p3) {
        // Law of cosines: m, n and g are the squared lengths p1–p2, p2–p3 and p1–p3, so the result
        // is the angle at p2 in degrees, from 0 to 180. It does not show which side of the
        // baseline p1 is on; callers decide that from the y coordinates.
        double a = p1.x;
        double b = p1.y;
        double c = p2.x;
        double d = p2.y;
        double e = p3.x;
        double f = p3.y;
        double m = (a - c) * (a - c) + (b - d) * (b - d);
        double n = (c - e) * (c - e) + (d - f) * (d - f);
        double g = (a - e) * (a - e) + (b - f) * (b - f);
        double cc = Math.sqrt(m);
        double dd = Math.sqrt(n);
        double ee = Math.sqrt(g);
        double angle = Math.acos((m + n - g) / (2 * cc * dd)) * 180 / Math.PI;
        return angle;
    }

    //求距离（即根据x，y坐标求直角边边长）
    private double distance(Point point1, Point point2) {
        // Euclidean distance with int squares; points 300 and 400 px apart give 500.
        int a = Math.abs(point1.x - point2.x);
        int b = Math.abs(point1.y - point2.y);
        int c = a * a + b * b;
        return Math.sqrt(c);
    }

    /**
     * Returning true from onTouch keeps the move and up events coming to the dot.
     */
    class MyTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates are relative to the dot, so x, y is where the finger
                    // grabbed it; since the dot follows the finger, each move's delta is the
                    // offset from that grab point.
                    x = event.getX();
                    y = event.getY();
                    //获取宽高
                    width = imageView.getWidth();
                    height = imageView.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;
                    //无限制
                    rotateLineEnd.x+=(int)deltaX;
                    rotateLineEnd.y+=(int)deltaY;
                    Point stationPoint = new Point(rotateLineEnd.x, rotateLineEnd.y);
                    temp_ang = angle(stationPoint, bottomLineStart, bottomLineEnd);
                    // Same rule as onDraw: at or below the centre the angle becomes 360 minus it.
                    if (rotateLineEnd.y >= rotateLineStart.y) {
                        temp_ang=180+(180-temp_ang);
                    }

                    //更新旋转组件的坐标，由用户拖动的x'y'换算成以c为斜边旋转组件的坐标,
                    Point lastPoint = getTextPoint(temp_ang,distance(bottomLineStart,bottomLineEnd)-DisplayUtil.dip2px(mContext, 11));//计算最终位置
                    rotateLineEnd=lastPoint;

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
                            .getLayoutParams();

                    // Changing the layout margins moves the dot view itself.
                    lp.leftMargin = lastPoint.x-DisplayUtil.dip2px(mContext, 11);
                    lp.topMargin = lastPoint.y-DisplayUtil.dip2px(mContext, 11);
                    imageView.setLayoutParams(lp);
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Snapping must come first, because calculation reads the snapped
                    // rotateLineEnd.
                    initXifu();//吸附效果
                    calculation();
                    break;
            }

            return true;
        }
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    public interface Callback{
        void result(double rotate);
    }

    /**
     * Triggers a redraw so the arc appears or disappears at once.
     */
    public void setisShowArc(boolean b){
        isShowArc=b;
        postInvalidate();
    }

    /**
     * Only takes effect if called before the first measure; later calls do not move the dot.
     */
    public void setAngle(double i){
        angle=i;
    }

    /**
     * Directory holding the images, which are decoded during the first measure.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
