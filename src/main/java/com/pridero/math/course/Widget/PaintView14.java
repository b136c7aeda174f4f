/*
 * Shows a 7-by-7 grid of tappable dots and lets the user draw a polygon by tapping dots in order;
 * tapping the first dot again closes it. Each tap adds the dot's view to list and its center to
 * pointlist, and onDraw strokes the path through them, filling the polygon once isfinal is set.
 * Closing disables the dots and runs calculation. It drops nearly straight vertices with
 * deletePoint, checks the vertex count against count and runs the shape test chosen by type. It
 * then compares the perimeter, in grid steps, with zhouchang and reports through callback. clean
 * resets this shared state so a new shape can be drawn.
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

import java.util.ArrayList;

public class PaintView14 extends PaintBaseView {
    /**
     * Set to 1 on the first measure so the grid of dots is built once, although onMeasure runs
     * many times.
     */
    int initialized = 0;
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    /**
     * Last tapped dot, which shows the highlighted image until the next tap or clean restores the
     * plain one.
     */
    private PaintImageView tempImage;
    /**
     * Number of vertices the closed shape must have after deletePoint removes straight ones; 3
     * unless setCount changes it.
     */
    private int count = 3;
    private boolean isfinal = false;
    /**
     * Letter "a" to "j" that picks the shape test in calculation; any other letter leaves isShape
     * false, so the result is false.
     */
    private String type = "a";
    /**
     * Target perimeter counted in grid steps of getMeasuredWidth() / 8 pixels.
     */
    private int zhouchang = 0;
    /**
     * Tapped dots in tap order, without the closing tap; onDraw and calculation both read it.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    /**
     * Centers of the taps; calculation rebuilds it from list so its indices match the reduced
     * vertices.
     */
    ArrayList<Point> pointlist = new ArrayList<>();

    public PaintView14(Context context) {
        this(context, null);
    }

    public PaintView14(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        // Fill paint for the closed polygon; onDraw uses it before the outline is stroked again on
        // top.
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#81CCF7"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // initButton reads getMeasuredWidth, so it must run after super.onMeasure has stored the
        // size.
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZhouCang(int zhouchang) {
        this.zhouchang = zhouchang;
    }

    /**
     * Splits the width into 8 cells and places 49 dots, 7 per row, each one cell square. For width
     * 800, item is 100 and offSet 50, so dot 9 (row 1, column 2) gets left 250 and top 150, and
     * its center is (300, 200).
     */
    public void initButton() {
        int width = getMeasuredWidth();
        int item = width / 8;
        int offSet = item / 2;
        for (int i = 0; i < 49; i++) {
            int x = i % 7;
            int y;
            // Column 0 gets offSet, the same value the else branch gives for x = 0.
            if (x == 0) {
                x = offSet;
                y = i / 7 * item + offSet;
            } else {
                x = x * item + offSet;
                y = i / 7 * item + offSet;
            }
            final PaintImageView imageView = new PaintImageView(context);
            imageView.setTag(i);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(item, item);
            lp.leftMargin = x;
            lp.topMargin = y;
            Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(b));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(lp);
            addView(imageView);
            // Each tap puts the plain image back on the previous dot and highlights this one, so
            // only one dot is highlighted at a time.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tempImage != null) {
                        Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(b));
                    }
                    PaintImageView iv = (PaintImageView) v;
                    Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    iv.setImageBitmap(small(b));

                    // The center comes from the laid-out position, so it matches the margins plus
                    // half a cell.
                    int x1 = iv.getLeft() + iv.getWidth() / 2;
                    int y1 = iv.getTop() + iv.getHeight() / 2;
                    iv.centerX = x1;
                    iv.centerY = y1;
                    Point point = new Point();
                    point.x = x1;
                    point.y = y1;
                    // The closing tap is added here too; calculation clears and rebuilds
                    // pointlist, so that extra point is dropped.
                    pointlist.add(point);
                    tempImage = iv;
                    if (list.size() > 0) {
                        // Closing is detected by matching the first dot's center. This also fires
                        // when the first dot is the only one placed.
                        if (iv.centerX == (list.get(0).centerX) &&
                                iv.centerY == list.get(0).centerY) {
                            Bitmap b1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(b1));
                            isfinal = true;
                            // Disabling every dot blocks further taps until clean enables them
                            // again.
                            setViewEnable(false);
                            postInvalidate();
                            calculation();
                        } else {
                            list.add(iv);
                            postInvalidate();
                        }
                    } else {
                        list.add(iv);
                        postInvalidate();
                    }

                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mPath is reset only in clean, so each draw adds another contour over the same points
        // before stroking it.
        super.onDraw(canvas);
        for (int i = 0; i < list.size(); i++) {
            PaintImageView v = list.get(i);
            if (i == 0) {
                mPath.moveTo(v.centerX, v.centerY);
            } else {
                mPath.lineTo(v.centerX, v.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);
        // The fill is drawn first, and the closing lineTo is safe because isfinal is only set once
        // list holds at least one dot.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView v = list.get(i);
                if (i == 0) {
                    mPath1.moveTo(v.centerX, v.centerY);
                } else {
                    mPath1.lineTo(v.centerX, v.centerY);
                }
            }
            mPath1.lineTo(list.get(0).centerX, list.get(0).centerY);
            canvas.drawPath(mPath1, mPaint1);
        }
        // The outline is stroked again after the fill so the stroke lies on top of the filled
        // area.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView v = list.get(i);
                if (i == 0) {
                    mPath.moveTo(v.centerX, v.centerY);
                } else {
                    mPath.lineTo(v.centerX, v.centerY);
                }
            }
            mPath.lineTo(list.get(0).centerX, list.get(0).centerY);
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public void clean() {
        // Only tempImage can be highlighted, so restoring it returns every dot to the plain image.
        isfinal = false;
        Bitmap b1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(b1));
        }
        mPath.reset();
        mPath1.reset();
        list.clear();
        pointlist.clear();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        setViewEnable(true);
        postInvalidate();
    }

    private void calculation() {
        // deletePoint assigns arrayList the same object it is given, so it removes vertices from
        // list itself, and the next line keeps that reference.
        deletePoint(list);
        list = arrayList;
        pointlist.clear();
        for (int i = 0; i < list.size(); i++) {
            Point point = new Point();
            point.x = list.get(i).centerX;
            point.y = list.get(i).centerY;
            pointlist.add(point);
        }
        boolean result = false;
        if (isfinal) {
            boolean isShape = false;
            // Shape tests run only when the vertex count equals count; types "b" to "e" read
            // indices 0 to 3, so they need count 4.
            if (list.size() == count) {
                if (type.equals("a")) {
                    isShape = isSanjiaoxing();
                } else if (type.equals("b")) {
                    isShape = isZhengfangxing();
                } else if (type.equals("c")) {
                    isShape = isChangfangxing();
                } else if (type.equals("d")) {
                    isShape = isPingxingsibianxing();
                } else if (type.equals("e")) {
                    isShape = isTixing();
                } else if (type.equals("f")) {
                    isShape = isZhijiaoSanjiaoxing();
                } else if (type.equals("g")) {
                    isShape = isRuijiaoSanjiaoxing();
                } else if (type.equals("h")) {
                    isShape = isDunjiaoSanjiaoxing();
                } else if (type.equals("i")) {
                    isShape = isDengyaoSanjiaoxing();
                } else if (type.equals("j")) {
                    isShape = isDengbianSanjiaoxing();
                }
            }
            if (isShape) {
                // Appending the first point lets the loop include the closing edge.
                pointlist.add(pointlist.get(0));
                int zongzhou = 0;
                for (int i = 0; i < pointlist.size() - 1; i++) {
                    zongzhou += distance(pointlist.get(i), pointlist.get(i + 1));
                }
                // Integer division converts pixels to grid steps. With width 800 the step is 100,
                // and a rectangle with sides of 2 and 1 cells has edges 200, 100, 200, 100, so the
                // total is 600 and 600 / 100 = 6.
                if ((zongzhou / (getMeasuredWidth() / 8)) == zhouchang) {
                    result = true;
                }
            }
        }
        // A closed shape that fails any check still reports, with false.
        if (callback != null)
            callback.result(result);
    }

    /**
     * Working list for deletePoint; after each call it refers to the list that was passed in.
     */
    private ArrayList<PaintImageView> arrayList = new ArrayList<PaintImageView>();

    /**
     * Removes vertices where the polygon barely turns. It first checks each run of three
     * neighbours and recurses after each removal, then the corner at the first point, then the
     * corner at the last point. The outer loop re-reads the size on each pass, so it stays inside
     * the shrinking list.
     */
    private void deletePoint(ArrayList<PaintImageView> paintImageViews) {
        arrayList = paintImageViews;
        if (paintImageViews.size() <= 2) {
            return;
        }
        double angle;
        for (int i = 0; i < paintImageViews.size() - 2; i++) {
            Point p1 = new Point(paintImageViews.get(i).centerX, paintImageViews.get(i).centerY);
            Point p2 = new Point(paintImageViews.get(i + 1).centerX, paintImageViews.get(i + 1).centerY);
            Point p3 = new Point(paintImageViews.get(i + 2).centerX, paintImageViews.get(i + 2).centerY);
            angle = angle(p1, p2, p3);
            // angle returns about 0 to 180.005 degrees, so this catches a middle point lying
            // almost on a straight line (177 to 182) or a path that turns back on itself (below
            // 2).
            if ((177 < angle && angle < 182) || (-2 < angle && angle < 2)) {
                arrayList.remove(i + 1);
                deletePoint(arrayList);
            }
        }
        // angle at the first point, between the last and the second point
        angle = angle(new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY),
                new Point(arrayList.get(0).centerX, arrayList.get(0).centerY),
                new Point(arrayList.get(1).centerX, arrayList.get(1).centerY)
        );
        if ((177 < angle && angle < 182) || (-2 < angle && angle < 2)) {
            arrayList.remove(0);
        }
        // With only two points left, the last-corner check is skipped.
        if (arrayList.size() <= 2) {
            return;
        }
        // angle at the last point, between the second-to-last and the first point
        angle = angle(new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY),
                new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY),
                new Point(arrayList.get(0).centerX, arrayList.get(0).centerY)
        );
        // The corner at the last point uses a 3-degree bound near 0 instead of 2.
        if ((177 < angle && angle < 182) || (-3 < angle && angle < 3)) {
            arrayList.remove(arrayList.size() - 1);
        }


    }


    /**
     * Casts every child, so any view added to this layout must be a PaintImageView.
     */
    private void setViewEnable(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            PaintImageView iv = (PaintImageView) getChildAt(i);
            iv.setEnabled(enable);
        }
    }

    /**
     * True when exactly three vertices remain.
     */
    private boolean isSanjiaoxing() {
        if (list.size() == 3) {
            return true;
        }
        return false;
    }

    /**
     * Uses the points in tap order, with diagonals 0–2 and 1–3. True when the diagonals compare
     * equal and all four sides compare equal.
     */
    private boolean isZhengfangxing() {
        double a = distance(pointlist.get(0), pointlist.get(2));
        double b = distance(pointlist.get(1), pointlist.get(3));
        double j1 = distance(pointlist.get(0), pointlist.get(1));
        double j2 = distance(pointlist.get(1), pointlist.get(2));
        double j3 = distance(pointlist.get(3), pointlist.get(0));
        double j4 = distance(pointlist.get(2), pointlist.get(3));
        if (a == b && j1 == j2 && j3 == j4 && j1 == j3) {
            return true;
        }
        return false;
    }

    /**
     * True when the diagonals are equal, opposite sides 0–1/2–3 and 1–2/3–0 are equal, and the
     * adjacent sides 0–1 and 1–2 differ, so any shape that passes isZhengfangxing fails here.
     */
    private boolean isChangfangxing() {
        double a = distance(pointlist.get(0), pointlist.get(2));
        double b = distance(pointlist.get(1), pointlist.get(3));

        double j1 = distance(pointlist.get(0), pointlist.get(1));
        double j2 = distance(pointlist.get(1), pointlist.get(2));

        double j3 = distance(pointlist.get(3), pointlist.get(0));
        double j4 = distance(pointlist.get(2), pointlist.get(3));
        if (a == b && j1 != j2 && j1 == j4 && j2 == j3) {
            return true;
        }
        return false;
    }

    /**
     * True when opposite sides are equal and the diagonals differ.
     */
    private boolean isPingxingsibianxing() {
        double a = distance(pointlist.get(0), pointlist.get(2));
        double b = distance(pointlist.get(1), pointlist.get(3));

        double j1 = distance(pointlist.get(0), pointlist.get(1));
        double j2 = distance(pointlist.get(1), pointlist.get(2));
        if (j1 > j2) {
        } else if (j1 == j2) {
        } else {
        }

        double j3 = distance(pointlist.get(3), pointlist.get(0));
        double j4 = distance(pointlist.get(2), pointlist.get(3));
        if (a != b && j1 == j4 && j2 == j3) {
            return true;
        }
        return false;
    }

    /**
     * Each j is the integer angle between an edge and a horizontal ray, negated when the edge's
     * first point is higher. Opposite edges 0–1/3–2 and 1–2/3–0 are compared, and exactly one pair
     * must match. For (100,100), (300,100), (400,300), (0,300), j1 = j3 = 180 while j2 = -116 and
     * j4 = -63, so it returns true.
     */
    private boolean isTixing() {
        int j1 = (int) angle(pointlist.get(0), pointlist.get(1), new Point(pointlist.get(1).x + 10, pointlist.get(1).y)) * (pointlist.get(0).y < pointlist.get(1).y ? -1 : 1);
        int j2 = (int) angle(pointlist.get(1), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(1).y < pointlist.get(2).y ? -1 : 1);

        int j3 = (int) angle(pointlist.get(3), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(3).y < pointlist.get(2).y ? -1 : 1);
        int j4 = (int) angle(pointlist.get(0), pointlist.get(3), new Point(pointlist.get(3).x + 10, pointlist.get(3).y)) * (pointlist.get(0).y < pointlist.get(3).y ? -1 : 1);

        if (j1 == j3 && j2 != j4) {
            return true;
        } else if (j2 == j4 && j1 != j3) {
            return true;
        }
        return false;
    }

    /**
     * j1 is the angle at point 1, j2 at point 0 and j3 at point 2; true when any of them lies
     * strictly between 85 and 95 degrees.
     */
    private boolean isZhijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double j1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double j2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double j3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if ((j1 > 85.0 && j1 < 95.0) || (j2 > 85.0 && j2 < 95.0) || (j3 > 85.0 && j3 < 95.0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when all three angles are below 87 degrees, so near-right triangles fail both this and
     * isDunjiaoSanjiaoxing.
     */
    private boolean isRuijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double j1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double j2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double j3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (j1 < 87 && j2 < 87 && j3 < 87) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any angle exceeds 95 degrees.
     */
    private boolean isDunjiaoSanjiaoxing() {
        if (list.size() == 3) {
            double j1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double j2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double j3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (j1 > 95 || j2 > 95 || j3 > 95) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least two of the three angles compare equal as doubles.
     */
    private boolean isDengyaoSanjiaoxing() {
        if (list.size() == 3) {
            double j1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double j2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double j3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (j1 == j2 || j2 == j3 || j3 == j1) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when all three angles compare equal as doubles.
     */
    private boolean isDengbianSanjiaoxing() {
        if (list.size() == 3) {
            double j1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double j2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double j3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            if (j1 == j2 && j1 == j3) {
                return true;
            }
        }
        return false;
    }

    // angle 角度
    private double angle(Point pointA, Point pointB, Point pointC) {
        // Finds the angle at pointB with the law of cosines, from the squared lengths AB², CB² and
        // AC², and converts to degrees by dividing by 3.1415. For A (0,0), B (100,0), C (100,100):
        // 10000 + 10000 − 20000 gives cos 0, so the angle is about 90.003. If A or C equals B, the
        // division is 0/0, the result is NaN, and NaN fails every range test that calls this.
        double a = pointA.x;
        double b = pointA.y;
        double c = pointB.x;
        double d = pointB.y;
        double e = pointC.x;
        double f = pointC.y;
        double ad2 = (a - c) * (a - c) + (b - d) * (b - d);
        double bc2 = (e - c) * (e - c) + (f - d) * (f - d);
        double ef2 = (a - e) * (a - e) + (b - f) * (b - f);

        double ad = Math.sqrt(ad2);
        double bc = Math.sqrt(bc2);
        double ef = Math.sqrt(ef2);
        double cos = (ad2 + bc2 - ef2) / (2 * ad * bc);
        double angle = Math.acos(cos) * 180. / 3.1415;

        return angle;
    }
}
