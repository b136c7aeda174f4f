/*
 * Draws an interactive angle with a fixed ray and a rotating ray, both starting at the view's
 * centre. The fixed ray runs to the right edge; the rotating ray's end carries a draggable dot
 * image. The first measure pass builds the geometry from the angle given by setAngle. onDraw
 * paints both rays and, when enabled, an arc and a rounded degree label. Dragging moves the dot,
 * works out a 0–360 degree angle from the law of cosines and the dot's side of the fixed ray, and
 * pins the dot back onto a circle around the centre. On release the angle snaps near multiples of
 * 90 and is reported through Callback.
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

public class AngleView extends RelativeLayout {
    private int viewW;
    private int viewH;
    private Context mContext;
    /**
     * Set to 1 on the first onMeasure so the ray points and the dot view are created only once,
     * even though measuring repeats.
     */
    int initialized = 0;
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();
    private Point centerPoint;
    /**
     * Start angle in degrees, counter-clockwise on screen from the fixed ray; read only once, when
     * the first measure places the rotating ray.
     */
    private double angle=0;
    private ImageView imageView;
    String path;
    /**
     * Touch position inside the dot at ACTION_DOWN, used as the grab offset for later move events.
     */
    float x,y;
    float deltaX;
    float deltaY;
    float width,height;
    /**
     * All in view pixels; both start points sit at the centre and bottomLineEnd at the right edge,
     * so the fixed ray is viewW minus viewW / 2 long.
     */
    private Point bottomLineStart, bottomLineEnd, rotateLineStart, rotateLineEnd;
    private boolean isShowArc = false;
    private double arcAngle = 0;
    /**
     * Kept across move events in the range 0 to 360, then snapped and reused on release.
     */
    double temp_ang = 0;//事实角度
    public AngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(11);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#d20000"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(11);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#e7d1fd"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(11);
        mPaint3.setTextSize(48);
        mPaint3.setColor(Color.parseColor("#222222"));

        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public AngleView(Context context) {
        this(context, null);
        this.mContext = context;
    }
    public void  initBg(boolean isCha){
        if(isCha){
            // Shows the axis image from the folder set by setPath while a drag is in progress; the
            // other branch restores plain white.
            Bitmap bitmapBg= BitmapFactory.decodeFile(path+"/angle_axis.png");
            this.setBackground(new BitmapDrawable(bitmapBg));
        }else {
            setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
    /**
     * Returns a half-size filtered copy of the bitmap, or null if createBitmap throws.
     */
    private static Bitmap small(Bitmap map) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
        Bitmap resizeBmp = null;
        try {
            resizeBmp = map.createBitmap(map,
                    0,
                    0,
                    map.getWidth(),
                    map.getHeight(), matrix, true);
            return resizeBmp;
        } catch (Exception e) {
        }
        return resizeBmp;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        // The centre is refreshed on every measure, but the ray points below copy it only on the
        // first pass.
        centerPoint = new Point(viewW / 2, viewH / 2);
        if (initialized == 0) {
            initialized = 1;
            bottomLineStart = new Point(centerPoint.x, centerPoint.y);
            bottomLineEnd = new Point(viewW, viewH / 2);
            rotateLineStart = new Point(centerPoint.x, centerPoint.y);
            // Order matters: initRotatePoint needs the start and fixed-ray points set just above,
            // and initView places the dot at the rotateLineEnd it produces.
            initRotatePoint();
            initView();
        }
    }

    /**
     * *生成可拖拽的小圆点
     */
    public void initView() {
        // Each call adds another dot view, which is why onMeasure calls it only once. The 22 dp
        // square is shifted by half its size (11 dp) so its centre lands on rotateLineEnd.
        imageView = new ImageView(mContext);
        // 宽高
        RelativeLayout.LayoutParams layoutParams
                = new LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 22));
        // The dot image comes from the folder set by setPath, so setPath must run before the first
        // measure.
        Bitmap bitmap= BitmapFactory.decodeFile(path+"/jh_dot_b.png");
        imageView.setImageBitmap(bitmap);
        // 距离父控件左边的距离
        layoutParams.leftMargin  = rotateLineEnd.x-DisplayUtil.dip2px(mContext, 11) ;
        // 距离父控件上边的距离
        layoutParams.topMargin = rotateLineEnd.y-DisplayUtil.dip2px(mContext, 11) ;
        //FIT_XY将图片拉伸，去填充容器（可能图片会被拉伸或者压缩变形
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
        imageView.setOnTouchListener(new MyTouch());
    }
    /**
     * Down records the grab point, move keeps the dot on the circle under the finger, and up snaps
     * the angle and reports it.
     */
    class MyTouch implements OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    initBg(true);
                     // Coordinates are relative to the dot view, not to this layout.
                     x=event.getX();
                     y = event.getY();
                     width= imageView.getWidth();
                     height =imageView.getHeight();
                    break;
                case MotionEvent.ACTION_UP:
                    //回调
                    initBg(false);
                    // Snapping comes first so calculation reads the snapped ray end.
                    initXifu();
                    calculation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The dot is re-centred under the finger after each move. The offset of the
                    // new touch from the grab point is therefore how far the finger travelled
                    // since the last event.
                    deltaX = event.getX() - x;
                     deltaY = event.getY() - y;
                    // 设置
                    int xx = rotateLineEnd.x + (int)deltaX ;
                    int yy = rotateLineEnd.y + (int)deltaY ;
                    rotateLineEnd.x = xx;
                    rotateLineEnd.y = yy;
                    Point currentP = new Point(rotateLineEnd.x, rotateLineEnd.y);
                    // The law of cosines gives 0 to 180 here and cannot tell which side of the
                    // fixed ray the point is on.
                    double dangle = angle(currentP, bottomLineStart, bottomLineEnd);
                    // Screen y grows downward, so a point at or below the centre lies clockwise of
                    // the fixed ray and takes the reflex value; e.g. a raw 90 there becomes 180 +
                    // (180 − 90) = 270.
                    if (rotateLineEnd.y >= rotateLineStart.y) {
                        temp_ang = 180 + (180 - dangle);
                    }else {
                        temp_ang = dangle;
                    }
                    // Projects the angle back onto a circle of radius (fixed-ray length − 11 dp),
                    // so the dot stays on that circle however far the finger strays.
                    Point result = getTextPoint(temp_ang,
                            distance(bottomLineStart, bottomLineEnd) - DisplayUtil.dip2px(mContext, 11));
                    rotateLineEnd = result;
                    // 控件
                    RelativeLayout.LayoutParams layoutParams_r = (LayoutParams) imageView.getLayoutParams();
                    layoutParams_r.leftMargin = result.x - DisplayUtil.dip2px(mContext, 11);
                    layoutParams_r.topMargin = result.y - DisplayUtil.dip2px(mContext, 11);
                    imageView.setLayoutParams(layoutParams_r);
                    // Schedules a redraw so the rotating ray follows its new end.
                    postInvalidate();
                    break;
            }
            // Consuming every event keeps the following move and up events coming to this
            // listener.
            return true;
        }
    }
    /**
     * Puts the rotating ray's end one fixed-ray length from the centre at `angle` degrees,
     * counter-clockwise on screen, and copies that angle into arcAngle.
     */
    private void initRotatePoint() {
        double length = distance(bottomLineStart, bottomLineEnd);
        // 2π / (360 / angle) equals angle × π / 180.
        double radin = 2 * Math.PI / (360 / angle);
        double sin = Math.sin(radin);
        double cos = Math.cos(radin);
        arcAngle = angle;
        rotateLineEnd = new Point();
        rotateLineEnd.y = (int) (rotateLineStart.y - length * sin);
        rotateLineEnd.x = (int) (rotateLineStart.x + length * cos);
    }

    /**
     * Returns the point at the given angle and distance from the centre, subtracting for y because
     * screen y points down; e.g. 90 degrees and 100 px from (500, 400) gives (500, 300).
     */
    private Point getTextPoint(double dangle, double length) {
        double radin = 2 * Math.PI / (360 / dangle);
        double sin = Math.sin(radin);
        double cos = Math.cos(radin);
        Point point = new Point();
        point.y = (int) (rotateLineStart.y - length * sin);
        point.x = (int) (rotateLineStart.x + length * cos);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowArc){
            // An 80 px square around the centre bounds the arc.
            RectF arcRectF = new RectF(rotateLineStart.x-40, rotateLineStart.y-40, rotateLineStart.x+40, rotateLineStart.y+40);
            double dangle = angle(rotateLineEnd, rotateLineStart, bottomLineEnd);
            // The label sits on the angle's bisector, 70 px out; the reflex branch recomputes it
            // 125 px out.
            Point textPoint = getTextPoint(dangle / 2, 70);
            if (rotateLineEnd.y >= rotateLineStart.y) {
                dangle = 180 + (180 - dangle);
                textPoint = getTextPoint(dangle / 2, 125);
            }
            // Canvas arc angles run clockwise from the right, so a negative sweep turns
            // counter-clockwise from the fixed ray to the rotating one. The first call strokes the
            // arc; the second fills the wedge to the centre.
            canvas.drawArc(arcRectF, 0, (float) -dangle, false, mPaint1);
            canvas.drawArc(arcRectF, 0, (float) -dangle, true, mPaint2);
            // Adding 0.5 before the int cast rounds to the nearest degree.
            canvas.drawText((int) (dangle + 0.5) + "°", textPoint.x, textPoint.y, mPaint3);
        }
        canvas.drawLine(bottomLineStart.x, bottomLineStart.y, bottomLineEnd.x, bottomLineEnd.y, mPaint);
        canvas.drawLine(rotateLineStart.x, rotateLineStart.y, rotateLineEnd.x, rotateLineEnd.y, mPaint);
        canvas.drawCircle(bottomLineStart.x, bottomLineStart.y, 6, mPaint1);
    }

    /**
     * 角度接近 0/90/180/270/360 度时吸附到该角度
     */
    private void initXifu(){
        //事实角度  temp_ang
        if (temp_ang>=0&&temp_ang<5){
            // The lowest window snaps to 0.01 rather than 0; the others are open at both ends, so
            // exactly 85 or 95 stays unsnapped, and angles outside every window are kept.
            temp_ang=0.01;
        }else if (temp_ang>85&&temp_ang<95){
            temp_ang=90;
        }else if (temp_ang>175&&temp_ang<185){
            temp_ang=180;
        }else if (temp_ang>265&&temp_ang<275){
            temp_ang=270;
        }else if (temp_ang<=360&&temp_ang>355){
            temp_ang=360;
        }
        // Re-places the ray end and the dot on the circle at the snapped angle, the same way a
        // move event does.
        Point result = getTextPoint(temp_ang,
                distance(bottomLineStart, bottomLineEnd) - DisplayUtil.dip2px(mContext, 11));
        rotateLineEnd = result;
        // 控件
        RelativeLayout.LayoutParams layoutParams_r = (LayoutParams) imageView.getLayoutParams();
        layoutParams_r.leftMargin = result.x - DisplayUtil.dip2px(mContext, 11);
        layoutParams_r.topMargin = result.y - DisplayUtil.dip2px(mContext, 11);
        imageView.setLayoutParams(layoutParams_r);
        postInvalidate();
    }
    /**
     * 计算
     */
    private void calculation() {
        if (callback != null) {
            // Recomputes from the pixel position of rotateLineEnd rather than from temp_ang, using
            // the same reflex rule as onDraw.
            double dangle = angle(rotateLineEnd, rotateLineStart, bottomLineEnd);
            if (rotateLineEnd.y >= rotateLineStart.y) {
                dangle = 180 + (180 - dangle);
            }
            // The extra 0.5 lets a receiver that truncates get the rounded degree shown on the
            // label; e.g. 89.7 is sent as 90.2.
            arcAngle = dangle + 0.5;
            callback.result(arcAngle);
        }
    }
    /**
     * @param pointA 角A的坐标
     * @param pointO 端点O的坐标
     * @param pointB 角B的坐标
     */
    private double angle(Point pointA, Point pointO, Point pointB) {
        // Angle at O in degrees: cosO = (AO² + OB² − AB²) / (2·AO·OB). Example: O (0,0), B (10,0),
        // A (0,−10) gives (100 + 100 − 200) / 200 = 0, so 90.
        double ax = pointA.x;
        double ay = pointA.y;
        double ox = pointO.x;
        double oy = pointO.y;
        double bx = pointB.x;
        double by = pointB.y;
        double aox = ax - ox;
        double aoy = ay - oy;
        double bOB = bx - ox;
        double bOY = by - oy;
        double bAB = bx - ax;
        double bAY = by - ay;
        double AO = Math.sqrt(aox * aox + aoy * aoy);
        double OB = Math.sqrt(bOB * bOB + bOY * bOY);
        double AB = Math.sqrt(bAB * bAB + bAY * bAY);
        // 余弦定理
        double cosO = ((aox * aox + aoy * aoy) + (bOB * bOB + bOY * bOY) - (bAB * bAB + bAY * bAY)) / (2 * AO * OB);
        return (Math.acos(cosO) * 180) / Math.PI;
    }

    private double distance(Point point1, Point point2) {
        // Differences are integers and are squared as ints before the square root.
        int dx = Math.abs(point1.x - point2.x);
        int dy = Math.abs(point1.y - point2.y);
        return Math.sqrt(dx * dx + dy * dy);
    }
    /**
     * Receives the angle on release; when it is null, calculation does nothing.
     */
    private Callback callback;

    public interface Callback {
        /**
         * Degrees in the 0–360 range plus 0.5.
         */
        void result(double angle);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setisShowArc(boolean isShow){
        // Toggles the arc and label; postInvalidate schedules the redraw from any thread.
        isShowArc = isShow;
        postInvalidate();
    }
    public void setAngle(double angle){

        // Read only at the first measure; later calls do not move the ray.
        this.angle=angle;
    }
    public void setPath(String path){
        // Folder holding angle_axis.png and jh_dot_b.png; must be set before the first measure.
        this.path=path;

    }
}
