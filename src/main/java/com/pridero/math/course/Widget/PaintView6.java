/*
 * Shows a 7 by 7 grid of tappable dots, outlines a base shape through grid cells listed in a
 * string, and lets the user pick two dots to draw a segment. onMeasure builds the grid once. Each
 * tap highlights a dot and stores its center. When the second point arrives, the dots are
 * disabled, both shapes are drawn, and calculation reports through callback whether the picked
 * segment is parallel to the first edge of the base shape. clean clears the picks, resets both
 * paths and re-enables the dots for another try.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaintView6 extends PaintBaseView {
    private Context context;
    /**
     * Guards the one-time setup in onMeasure: 0 until the background and dots are built, then 1,
     * so repeated measure passes add no further dots.
     */
    int initState = 0;
    /**
     * One blue stroke paint, 8 px wide with round caps and joins, shared by the base outline and
     * the picked segment.
     */
    private Paint mPaint2 = new Paint();
    private Path mPath2 = new Path();//底边

    private Path mPath3 = new Path();//选点连线
    /**
     * Number of taps that completes an answer; calculation reads linepointlist entries 0 and 1, so
     * it must stay at least 2.
     */
    private int count = 2;
    /**
     * Set once the required number of points is picked; onDraw draws the picked segment only while
     * it is true, and clean clears it.
     */
    private boolean isfinal = false;
    /**
     * Dots named by heightSource, in string order; the first two give the reference edge for the
     * parallel test.
     */
    ArrayList<PaintImageView> bottomline = new ArrayList<>();
    ArrayList<Point> linepointlist = new ArrayList<>();
    /**
     * Dot currently shown highlighted, so the next tap or clean can switch it back to the plain
     * image.
     */
    private PaintImageView tempImage;
    public boolean isVertical = false;
    public PaintView6(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);    // 设置外边缘
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1C9CF6"));



    }

    public PaintView6(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // initBg and initButton need the measured width, so they run on the first measure rather
        // than in the constructor.
        if (initState == 0) {
            initBg();
            initState = 1;
            initButton();
        }
    }
    private String heightSource;

    public void setHeightSource(String heightSource) {
        this.heightSource = heightSource;
    }

    /**
     * Each comma-separated entry has the form column@row, 1-based, and maps to child index
     * (column-1) + (row-1)*7, matching the order initButton adds dots; for example "3@2" gives 2 +
     * 7 = 9. The list is rebuilt from current layout positions on every call.
     */
    private void initHeightLine(String heightSource) {
        bottomline.clear();
        String[] s1 = heightSource.split(",");
        for (int i = 0; i < s1.length; i++) {
            String[] split = s1[i].split("@");
            PaintImageView childAt = (PaintImageView) getChildAt((Integer.parseInt(split[0]) - 1) + (Integer.parseInt(split[1]) - 1) * 7);
            int centerX = childAt.getLeft() + childAt.getWidth() / 2;
            int centerY = childAt.getTop() + childAt.getHeight() / 2;
            childAt.centerX = centerX;
            childAt.centerY = centerY;
            bottomline.add(childAt);
        }
    }

    public void initButton() {
        // Width is split into 8 cells: 7 dots plus half a cell of margin on each side. With width
        // 800, each dot is 100 px, and dot i = 10 (column 3, row 1) sits at left 350, top 150.
        int childWidth = getMeasuredWidth() / 8;
        int space = childWidth / 2;
        for (int i = 0; i < 49; i++) {
            int leftMargin;
            int topMargin;
            // Both branches give the same margins; for column 0, (i % 7) * childWidth is 0, so
            // leftMargin is just space.
            if (i % 7 == 0) {
                topMargin = (i / 7) * childWidth + space;
                leftMargin = space;
            } else {
                leftMargin = (i % 7) * childWidth + space;
                topMargin = (i / 7) * childWidth + space;
            }
            PaintImageView paintImageView = new PaintImageView(context);
            paintImageView.setTag(i);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childWidth, childWidth);
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            // jh_dot.png is the plain dot and jh_dot_b.png the highlighted one; both are read from
            // the base class's path and scaled by small.
            paintImageView.setImageBitmap(small(BitmapFactory.decodeFile(path + "/jh_dot.png")));
            paintImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            paintImageView.setLayoutParams(layoutParams);
            addView(paintImageView);
            paintImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only one dot is highlighted at a time: the previous pick returns to the
                    // plain image before the new one is marked.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }
                    PaintImageView pointView = (PaintImageView) view;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    pointView.setImageBitmap(small(bitmap));
                    // The center comes from the view's layout position, so it is in this view's
                    // coordinates, the same space onDraw uses.
                    int centerX = pointView.getLeft() + pointView.getWidth() / 2;
                    int centerY = pointView.getTop() + pointView.getHeight() / 2;
                    pointView.centerX = centerX;
                    pointView.centerY = centerY;
                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;
                    linepointlist.add(point);
                    tempImage = pointView;
                    // On the last required tap, the highlight is removed and the dots are
                    // disabled, so no further points are added until clean. The redraw is posted
                    // before calculation runs the check.
                    if (linepointlist.size() == count) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap1));
                        isfinal = true;
                        setViewEnable(false);
                        postInvalidate();
                        calculation();
                    } else {
                        postInvalidate();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // heightSource must be set before the first draw, and must name at least one dot, because
        // bottomline.get(0) is read below.
        initHeightLine(heightSource);
        for (int i = 0; i < bottomline.size(); i++) {
            PaintImageView paintImageView = bottomline.get(i);
            if (i == 0) {
                mPath2.moveTo(paintImageView.centerX, paintImageView.centerY);
            } else {
                mPath2.lineTo(paintImageView.centerX, paintImageView.centerY);
            }
        }
        // Joining back to the first dot closes the outline into a polygon.
        mPath2.lineTo(bottomline.get(0).centerX, bottomline.get(0).centerY);
        canvas.drawPath(mPath2, mPaint2);
        if (isfinal) {
            for (int j = 0; j < linepointlist.size(); j++) {
                Point point = linepointlist.get(j);
                if (j == 0) {
                    mPath3.moveTo(point.x, point.y);
                } else {
                    mPath3.lineTo(point.x, point.y);
                }
            }
            // Closing back to the first point means that with two points the segment is drawn out
            // and back along the same line.
            mPath3.lineTo(linepointlist.get(0).x, linepointlist.get(0).y);
            canvas.drawPath(mPath3, mPaint2);

        }
    }

    @Override
    public void clean() {
        // Resets the picks, restores the last highlighted dot and re-enables every dot, so the
        // user can start over.
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(bitmap));
        }
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();
    }

    private void calculation() {
        boolean result = false;
        if (isfinal) {
            // Compares the picked segment (second tap to first tap) with the edge from the first
            // to the second heightSource dot.
            result = judgePingxing(linepointlist.get(1), linepointlist.get(0),
                    new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                    new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
        }

        if (callback != null) {
            callback.result(result);
        }
    }

    /**
     * 三角形两点高的比值和底边比值相等，说明两条边是平行的 要求连线的两个点和底边平行
     *
     * @param point1   高点
     * @param point2   高点
     * @param point3   底点
     * @param point4   底点
     */
    private boolean judgePingxing(Point point1, Point point2, Point point3, Point point4) {
        // height/distance is the sine of each segment's angle to the horizontal. For example,
        // (100,100) to (300,200) gives 100 / 223.6 = 0.447, formatted "0.45"; a base edge (0,0) to
        // (200,100) gives the same, and both slope signs are positive, so the result is true.
        int height = Math.abs(point2.y - point1.y);
        double distance = distance(point1, point2);
        int bottom = Math.abs(point4.y - point3.y);
        double distance1 = distance(point3, point4);
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // Math.abs drops the sign of each vertical offset, so the slope signs are compared
        // separately to tell a rising segment from a falling one. Both ratios are rounded to two
        // decimals before comparing, so a pixel or two of difference still matches.
        return Integer.signum((point2.x - point1.x) * (point2.y - point1.y))
                == Integer.signum((point4.x - point3.x) * (point4.y - point3.y))
                && decimalFormat.format(height / distance).equals(decimalFormat.format(bottom / distance1));

    }

    private boolean judge(Point a, Point b, Point c, Point d) {
        // Quick rejection first: if the bounding boxes of segments ab and cd do not overlap, they
        // cannot cross.
        if (Math.min(a.x, b.x) > Math.max(c.x, d.x)
                || Math.min(c.y, d.y) > Math.max(a.y, b.y)
                || Math.min(c.x, d.x) > Math.max(a.x, b.x)
                || Math.min(a.y, b.y) > Math.max(c.y, d.y)) {
            return false;
        }
        // u and v are cross products telling which side of line ab points c and d lie on; w and z
        // do the same for a and b against cd. A product at or below the small tolerance means the
        // endpoints straddle or touch the other line, so the segments cross.
        double u = (c.x - a.x) * (b.y - a.y) - (b.x - a.x) * (c.y - a.y);
        double v = (d.x - a.x) * (b.y - a.y) - (b.x - a.x) * (d.y - a.y);
        double w = (a.x - c.x) * (d.y - c.y) - (d.x - c.x) * (a.y - c.y);
        double z = (b.x - c.x) * (d.y - c.y) - (d.x - c.x) * (b.y - c.y);
        return (u * v <= 0.00000001 && w * z <= 0.00000001);
    }

    private double angleTwoLine(Point point1, Point point2, Point point3, Point point4) {
        // The lines must not be parallel, since checkPoint then returns null. The angle is
        // measured at the crossing, between point2 and whichever of point3 or point4 is not the
        // crossing itself.
        Point crossPoint = checkPoint(point1, point2, point3, point4);
        if (crossPoint.x == point3.x && crossPoint.y == point3.y) {
            return angle(point2, crossPoint, point4);
        } else {
            return angle(point2, crossPoint, point3);
        }
    }

    @Override
    public Point checkPoint(Point point1, Point point2, Point point3, Point point4) {
        // All arithmetic here is on ints, so slopes, intercepts and the crossing are exact only
        // when each division comes out whole.
        Point crossPoint = new Point();
        if (point1.x == point2.x) { // 直线1垂直于X轴
            if (point3.x == point4.x) { // 直线2也垂直于X轴，直线1和线2平行
                return null;
            } else { // 直线2有斜率
                crossPoint.x = point1.x;
                crossPoint.y = point3.y
                        + (point1.x - point3.x)
                        / (point4.x - point3.x)
                        * (point4.y - point3.y);
            }
        } else if (point3.x == point4.x) { // 直线2垂直于X轴，直线1有斜率
            crossPoint.x = point3.x;
            crossPoint.y = point1.y
                    + (point3.x - point1.x)
                    / (point2.x - point1.x)
                    * (point2.y - point1.y);

        } else {
            // 线段1的斜率k1
            int k1 = (point1.y - point2.y) / (point1.x - point2.x);
            // 线段2的斜率k2
            int k2 = (point3.y - point4.y) / (point3.x - point4.x);
            if (k1 == k2) { // 两个直线的斜率相等，那么他们平行不相交
                return null;
            } else {
                // 线段1的常数b1
                int b1 = (point1.x * point2.y - point1.y * point2.x)
                        / (point1.x - point2.x);
                // 线段2的常数b2
                int b2 = (point3.x * point4.y - point3.y * point4.x)
                        / (point3.x - point4.x);
                crossPoint.x = (b2 - b1) / (k1 - k2); // x=(b2-b1)/(k1-k2)
                crossPoint.y = k1 * crossPoint.x + b1; // y=k1*x+b1
            }
        }
        return crossPoint;
    }


    /**
     * Angle at vertex b in degrees, by the law of cosines on the triangle a, b, c; the range is 0
     * to about 180, and it is NaN when a or c coincides with b.
     */
    private double angle(Point a, Point b, Point c) {
        double ax = a.x;
        double ay = a.y;
        double bx = b.x;
        double by = b.y;
        double cx = c.x;
        double cy = c.y;
        double ab2 = (ax - bx) * (ax - bx) + (ay - by) * (ay - by);
        double bc2 = (bx - cx) * (bx - cx) + (by - cy) * (by - cy);
        double ac2 = (ax - cx) * (ax - cx) + (ay - cy) * (ay - cy);
        double ab = Math.sqrt(ab2);
        double bc = Math.sqrt(bc2);
        double ac = Math.sqrt(ac2);
        // cos B = (ab² + bc² - ac²) / (2·ab·bc); for a = (0,0), b = (1,0), c = (1,1), this gives
        // (1 + 1 - 2) / 2 = 0, so the angle is 90.
        double cosb = (ab2 + bc2 - ac2) / (2 * ab * bc);
        double angleB = Math.acos(cosb) * 180 / 3.1415;
        return angleB;
    }

    ArrayList<PaintImageView> arrayList = new ArrayList<>();


    /**
     * arrayList is the same list object as originalList, so removals change the caller's list. A
     * middle point whose angle is within about 3 degrees of straight, or of folding back, is
     * removed, and the scan restarts by recursion.
     */
    private void deletePoint(ArrayList<PaintImageView> originalList) {
        arrayList = originalList;
        if (originalList.size() <= 2) {
            return;
        }
        for (int i = 0; i < originalList.size() - 2; i++) {
            Point point1 = new Point(originalList.get(i).centerX, originalList.get(i).centerY);
            Point point2 = new Point(originalList.get(i + 1).centerX, originalList.get(i + 1).centerY);
            Point point3 = new Point(originalList.get(i + 2).centerX, originalList.get(i + 2).centerY);
            double angle = angle(point1, point2, point3);
            if (177 < angle && angle < 182 || -3 < angle && angle < 3) {
                arrayList.remove(i + 1);
                deletePoint(arrayList);
            }
        }
        // Also tests the corners where the list wraps around: first the angle at the first point,
        // between the last and second points, then the angle at the last point, between the
        // second-to-last and first points.
        double angle = angle(new Point(arrayList.get(arrayList.size() - 1).centerX,
                        arrayList.get(arrayList.size() - 1).centerY),
                new Point(arrayList.get(0).centerX,
                        arrayList.get(0).centerY),
                new Point(arrayList.get(1).centerX,
                        arrayList.get(1).centerY));
        if (177 < angle && angle < 182 || -3 < angle && angle < 3) {
            arrayList.remove(arrayList.size() - 1);
        }
        double angle1 = angle(new Point(arrayList.get(arrayList.size() - 2).centerX,
                        arrayList.get(arrayList.size() - 2).centerY),
                new Point(arrayList.get(arrayList.size() - 1).centerX,
                        arrayList.get(arrayList.size() - 1).centerY),
                new Point(arrayList.get(0).centerX,
                        arrayList.get(0).centerY));
        if (177 < angle1 && angle1 < 182 || -3 < angle1 && angle1 < 3) {
            arrayList.remove(arrayList.size() - 1);
        }

    }


    private void setViewEnable(boolean flag) {
        // Every child is cast to PaintImageView, so this view must hold no other kind of child.
        for (int i = 0; i < getChildCount(); i++) {
            PaintImageView v = (PaintImageView) getChildAt(i);
            v.setEnabled(flag);

        }
    }
}
