/*
 * Draws a fixed, non-interactive angle over the axis image loaded from the folder given by
 * setPath. One ray runs from the view's centre to its right edge; the second starts at the centre
 * at the angle given by setAngle. All geometry and the background are set once, on the first
 * measure pass, so setPath and setAngle must be called before then. onDraw then paints both rays
 * and, when setisShowArc is on, an arc and a rounded degree label.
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
import android.widget.RelativeLayout;

public class AngleView1 extends RelativeLayout {
    private int viewW;
    private int viewH;
    private Context mContext;
    /**
     * Stays 0 until the first onMeasure sets the background and ray points.
     */
    int initialized = 0;
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();
    private Point centerPoint;
    /**
     * Degrees counter-clockwise on screen from the fixed ray, read once at the first measure.
     */
    private double angle=0;
    String path;
    private Point bottomLineStart, bottomLineEnd, rotateLineStart, rotateLineEnd;
    private boolean isShowArc = false;
    private double arcAngle = 0;
    public AngleView1(Context context, AttributeSet attrs) {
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
    }

    public AngleView1(Context context) {
        this(context, null);
        this.mContext = context;
    }
    public void  initBg(boolean isCha){
        if(isCha){
            Bitmap bitmapBg= BitmapFactory.decodeFile(path+"/angle_axis.png");
            this.setBackground(new BitmapDrawable(bitmapBg));
        }else {
            setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
    /**
     * Half-size filtered copy of the bitmap, or null if createBitmap throws.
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
        centerPoint = new Point(viewW / 2, viewH / 2);
        if (initialized == 0) {
            // The background image is loaded here, so path must already hold the folder.
            initBg(true);
            initialized = 1;
            bottomLineStart = new Point(centerPoint.x, centerPoint.y);
            bottomLineEnd = new Point(viewW, viewH / 2);
            rotateLineStart = new Point(centerPoint.x, centerPoint.y);
            // Needs the start and fixed-ray points assigned just above.
            initRotatePoint();
        }
    }

    private void initRotatePoint() {
        double length = distance(bottomLineStart, bottomLineEnd);
        // Equals angle × π / 180; e.g. 60 gives π / 3, putting the end half a length right and
        // about 0.87 lengths above the centre.
        double radin = 2 * Math.PI / (360 / angle);
        double sin = Math.sin(radin);
        double cos = Math.cos(radin);
        arcAngle = angle;
        rotateLineEnd = new Point();
        rotateLineEnd.y = (int) (rotateLineStart.y - length * sin);
        rotateLineEnd.x = (int) (rotateLineStart.x + length * cos);
    }

    private Point getTextPoint(double dangle, double length) {
        double radin = 2 * Math.PI / (360 / dangle);
        double sin = Math.sin(radin);
        double cos = Math.cos(radin);
        Point point = new Point();
        // Subtracting the sine term puts positive angles above the centre, since screen y grows
        // downward.
        point.y = (int) (rotateLineStart.y - length * sin);
        point.x = (int) (rotateLineStart.x + length * cos);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowArc){
            RectF arcRectF = new RectF(rotateLineStart.x-40, rotateLineStart.y-40, rotateLineStart.x+40, rotateLineStart.y+40);
            double dangle = angle(rotateLineEnd, rotateLineStart, bottomLineEnd);
            Point textPoint = getTextPoint(dangle / 2, 70);
            // At or below the centre, the 0–180 result becomes the reflex angle 360 minus it, and
            // the label moves out to 125 px.
            if (rotateLineEnd.y >= rotateLineStart.y) {
                dangle = 180 + (180 - dangle);
                textPoint = getTextPoint(dangle / 2, 125);
            }
            // A negative sweep draws counter-clockwise from the fixed ray; the first call strokes
            // the arc and the second fills the wedge.
            canvas.drawArc(arcRectF, 0, (float) -dangle, false, mPaint1);
            canvas.drawArc(arcRectF, 0, (float) -dangle, true, mPaint2);
            // Adding 0.5 before the cast rounds to the nearest degree.
            canvas.drawText((int) (dangle + 0.5) + "°", textPoint.x, textPoint.y, mPaint3);
        }
        canvas.drawLine(bottomLineStart.x, bottomLineStart.y, bottomLineEnd.x, bottomLineEnd.y, mPaint);
        canvas.drawLine(rotateLineStart.x, rotateLineStart.y, rotateLineEnd.x, rotateLineEnd.y, mPaint);
        canvas.drawCircle(bottomLineStart.x, bottomLineStart.y, 6, mPaint1);
    }

    /**
     * @param pointA 角A的坐标
     * @param pointO 端点O的坐标
     * @param pointB 角B的坐标
     */
    private double angle(Point pointA, Point pointO, Point pointB) {
        // Law of cosines at O, 0 to 180 degrees; e.g. A (3,4), O (0,0), B (5,0): AO² = 25, OB² =
        // 25, AB² = 4 + 16 = 20, cos = (50 − 20) / 50 = 0.6, about 53.13.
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
        // Rounding can push the ratio just past ±1, where acos returns NaN; clamping makes
        // collinear rays give exactly 0 or 180.
        cosO = Math.max(-1, Math.min(1, cosO));
        return (Math.acos(cosO) * 180) / Math.PI;
    }

    private double distance(Point point1, Point point2) {
        // Integer differences, squared as ints before the square root.
        int dx = Math.abs(point1.x - point2.x);
        int dy = Math.abs(point1.y - point2.y);
        return Math.sqrt(dx * dx + dy * dy);
    }

    public void setisShowArc(boolean isShow){
        // Toggles the arc and label and schedules a redraw.
        isShowArc = isShow;
        postInvalidate();
    }
    public void setPath(String path){
        // Folder containing angle_axis.png; must be set before the first measure.
        this.path=path;

    }
    public void setAngle(double angle){

        // Read only at the first measure; later calls do not move the ray.
        this.angle=angle;
    }

}
