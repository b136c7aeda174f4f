/*
 * Shows a 7 by 7 grid of tappable dots on which the user draws a closed polygon, then checks the
 * drawn polygon against a target shape and size. Each tap highlights the dot and appends it to the
 * vertex list, and onDraw strokes the open path through those vertices. Tapping the first vertex
 * again closes the polygon: it is filled, every dot is disabled, and calculation() runs.
 * calculation() drops collinear vertices, tests the shape named by the type letter and the side
 * lengths given by the setters, and hands the boolean to the callback. clean() resets everything
 * for a new attempt.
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

public class PaintView2 extends PaintBaseView {

    private Context context;
    /**
     * Becomes 1 after the first measure pass so that the background and the 49 dots are built only
     * once, even though onMeasure runs many times.
     */
    int initialized = 0;
    /**
     * Outline paint for the path, both while drawing and after the polygon closes.
     */
    private Paint mPaint = new Paint();
    /**
     * Fill paint used only once the polygon has closed.
     */
    private Paint mPaint1 = new Paint();
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    /**
     * Number of vertices the target shape must have after collinear points are removed;
     * calculation() fails any polygon with a different count.
     */
    private int count = 3;
    /**
     * Set when the user taps the first vertex again; from then on onDraw fills the polygon and
     * closes the outline.
     */
    private boolean isfinal = false;
    private String type = "a";
    /**
     * height, bottom and top are lengths counted in grid steps; calculation() multiplies them by
     * the dot width to get pixels.
     */
    private int height = 1;
    private int bottom = 1;
    private int top = 0;

    public PaintView2(Context context) {
        this(context, null);
    }

    public PaintView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //设置画笔
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        //设置画笔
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
        // The dot positions come from getMeasuredWidth(), so building must wait until
        // super.onMeasure has set the size.
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }

    public void setCount(int i) {
        count = i;
    }

    public void setType(String i) {
        type = i;
    }

    public void setHeightLen(int i) {
        height = i;
    }

    public void setBottomLen(int i) {
        bottom = i;
    }

    public void setTopLen(int i) {
        top = i;
    }

    /**
     * list holds the tapped dots in tap order and defines the polygon; pointlist holds their
     * centre points and is rebuilt from list before the shape tests run.
     */
    ArrayList<PaintImageView> list = new ArrayList<PaintImageView>();
    ArrayList<Point> pointlist = new ArrayList<>();

    /**
     * The dot tapped last, which is the only one showing the highlighted image.
     */
    private PaintImageView tempImage;

    public void initButton() {
        // One grid step is an eighth of the width, and the first dot starts half a step in, so the
        // 7 columns stay centred. With width 800, h is 100 and start is 50; dot 10 sits in row 1,
        // column 3, at left 350 and top 150.
        int h = getMeasuredWidth() / 8;
        int start = h / 2;
        for (int i = 0; i < 49; i++) {
            final int left;
            final int top;

            // 橫向排序
            if (i % 7 == 0) {// 换行
                top = h * (i / 7) + start;
                left = start;
            } else {
                left = h * (i % 7) + start;
                top = h * (i / 7) + start;
            }

            final PaintImageView btn = new PaintImageView(context);
            btn.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(h, h);
            params.leftMargin = left;
            params.topMargin = top;
            // The dot image is read from a file under the base view's path, once for every dot
            // here and again on every tap.
            Bitmap btn_bg = BitmapFactory.decodeFile(path + "/jh_dot.png");
            btn.setImageBitmap(small(btn_bg));
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            btn.setLayoutParams(params);
            addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts the normal image back on the previously tapped dot, so only one dot is
                    // highlighted at a time.
                    if(tempImage!=null){
                        Bitmap btn_bg = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(btn_bg));
                    }
                    PaintImageView tempImage1 = (PaintImageView) view;
                    Bitmap btn_bg1 = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    tempImage1.setImageBitmap(small(btn_bg1));
                    int left = tempImage1.getLeft();
                    int top = tempImage1.getTop();
                    // Centres are cached on the dot itself; onDraw and the shape tests read
                    // centerX and centerY rather than the layout.
                    tempImage1.centerX = left + tempImage1.getWidth() / 2;
                    tempImage1.centerY = top + tempImage1.getHeight() / 2;
                    Point pt = new Point();
                    pt.x = left + tempImage1.getWidth() / 2;
                    pt.y = top + tempImage1.getHeight() / 2;
                    // The closing tap is added to pointlist too, but calculation() clears and
                    // rebuilds pointlist, so that extra point never reaches the tests.
                    pointlist.add(pt);
                    tempImage = tempImage1;

                    if (list.size() > 0) {
                        // A tap that lands on the centre of the first vertex closes the shape. It
                        // is not added to list, so the polygon is not stored with a repeated
                        // start. Tapping any other dot appends it again, even if it was tapped
                        // before.
                        if (tempImage1.centerX == list.get(0).centerX && tempImage1.centerY == list.get(0).centerY) {
                            Bitmap btn_bg2 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(btn_bg2));
                            isfinal = true;
                            // Disabling every dot blocks further taps until clean() re-enables
                            // them.
                            setViewEnable(false);
                            postInvalidate();
                            calculation();
                        } else {
                            list.add(tempImage1);
                            postInvalidate();
                        }
                    } else {
                        list.add(tempImage1);
                        postInvalidate();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mPath is traced through every vertex on each draw pass, and an open polyline shows while
        // the user is still tapping.
        for (int i = 0; i < list.size(); i++) {
            PaintImageView tempImage = list.get(i);
            if (i == 0) {
                mPath.moveTo(tempImage.centerX, tempImage.centerY);
            } else {
                mPath.lineTo(tempImage.centerX, tempImage.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);

        // The fill path is closed back to the first vertex and drawn after the first outline. It
        // covers that outline, so the outline is traced and drawn a second time below to stay on
        // top.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView tempImage = list.get(i);
                if (i == 0) {
                    mPath1.moveTo(tempImage.centerX, tempImage.centerY);
                } else {
                    mPath1.lineTo(tempImage.centerX, tempImage.centerY);
                }
            }
            mPath1.lineTo(list.get(0).centerX, list.get(0).centerY);
            canvas.drawPath(mPath1, mPaint1);
        }
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView tempImage = list.get(i);
                if (i == 0) {
                    mPath.moveTo(tempImage.centerX, tempImage.centerY);
                } else {
                    mPath.lineTo(tempImage.centerX, tempImage.centerY);
                }
            }
            mPath.lineTo(list.get(0).centerX, list.get(0).centerY);
            canvas.drawPath(mPath, mPaint);
        }

    }

    @Override
    public void clean() {
        // Restores the state the constructor and first tap expect: an open path, no vertices, the
        // normal outline paint and enabled dots.
        isfinal = false;
        Bitmap btn_bg2 = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if(tempImage!=null){
            tempImage.setImageBitmap(small(btn_bg2));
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

    /**
     * Every child is cast to PaintImageView, so adding any other kind of child view would throw
     * ClassCastException here.
     */
    private void setViewEnable(boolean paramBoolean) {
        for (int i = 0; i < getChildCount(); i++) {
            ((PaintImageView) getChildAt(i)).setEnabled(paramBoolean);
        }
    }

    //开始计算，三角形或者四边形
    private void calculation() {
        // deletePoint stores the same list object in arrayList and removes collinear vertices from
        // it in place, so list ends up holding only the corners.
        deletePoint(list);
        list = arrayList;
        pointlist.clear();
        for (int i = 0; i < list.size(); i++) {
            Point pt = new Point();
            pt.x = list.get(i).centerX;
            pt.y = list.get(i).centerY;
            pointlist.add(pt);
        }
        boolean isOK = false;
        if (isfinal) {
            boolean isShape = false;
            // The shape test runs only when the corner count matches count. An unknown type letter
            // leaves isShape false, and the result is then false.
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
                    //梯形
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
                // Each dot's layout is one grid step square, so its width converts step counts to
                // pixels. With width 100, bottom 3 and height 2, the base must be 300 px and the
                // height 200 ± 3 px.
                int width = list.get(0).getWidth();
                int targetw = width * bottom;
                int targeth = width * height;

                for (int i = 0; i < list.size(); i++) {
                    Point p1 = new Point(list.get(i).centerX, list.get(i).centerY);
                    Point p2 = new Point();
                    // The last vertex pairs with the first, so every edge of the closed polygon is
                    // tried as a possible base.
                    if (i == list.size() - 1) {
                        p2.x = list.get(0).centerX;
                        p2.y = list.get(0).centerY;
                    } else {
                        p2.x = list.get(i + 1).centerX;
                        p2.y = list.get(i + 1).centerY;
                    }

                    double dis = distance(p1, p2);//获取两点间的距离
                    // Only an edge whose truncated length equals the target base exactly is
                    // checked further; any other edge leaves isOK as it is.
                    if ((int) dis == targetw) {
                        ArrayList<Point> arraylist = getOtherPoint(p1, p2);
                        double dis1;
                        double dis2;
                        // One other vertex means a triangle, and its perpendicular distance to the
                        // base must be within 3 px of the target height.
                        if (arraylist.size() == 1) {
                            dis1 = distancePointToLine(arraylist.get(0), p1, p2);
                            if ((int) dis1 >= targeth - 3 && (int) dis1 <= targeth + 3) {
                                isOK = true;
                            }
                        } else if (arraylist.size() == 2) {

                            // For type "e" with a top length set, both far vertices must lie at
                            // the target height, and the edge between them must be within 5 px of
                            // top steps.
                            if (type.equals("e") && top > 0) {
                                dis1 = distancePointToLine(arraylist.get(0), p1, p2);
                                dis2 = distancePointToLine(arraylist.get(1), p1, p2);
                                if ((int) dis1 >= (int) dis2 - 3 && (int) dis1 <= (int) dis2 + 3 && (int) dis2 >= targeth - 3 && (int) dis2 <= targeth + 3) {
                                    double topLine = distance(arraylist.get(0), arraylist.get(1));
                                    int topw = top * list.get(0).getWidth();
                                    if (topLine >= topw - 5 && topLine <= topw + 5) {
                                        isOK = true;
                                    }
                                }
                            } else {
                                dis1 = distancePointToLine(arraylist.get(0), p1, p2);
                                dis2 = distancePointToLine(arraylist.get(1), p1, p2);
                                if ((int) dis1 >= (int) dis2 - 3 && (int) dis1 <= (int) dis2 + 3 && (int) dis2 >= targeth - 3 && (int) dis2 <= targeth + 3) {
                                    isOK = true;
                                }
                            }
                        } else {
                            // With more than two other vertices, this edge clears any earlier
                            // match, so the last edge that was checked decides the result.
                            isOK = false;
                            continue;
                        }
                    }
                }
            }
        }
        // With no callback set, the result is computed but not reported.
        if (callback != null) {
            callback.result(isOK);
        }
    }

    //去掉共线的点
    ArrayList<PaintImageView> arrayList = new ArrayList<>();

    /**
     * Walks each run of three consecutive vertices. A middle vertex whose angle is near 180° (a
     * straight run) or near 0° (the path turning back on itself) is removed, and the walk restarts
     * by recursion. It then checks the two angles that wrap around the start, at vertex 0 and at
     * the last vertex.
     */
    private void deletePoint(ArrayList<PaintImageView> pointlist) {
        arrayList = pointlist;
        if (arrayList.size() <= 2) {
            return;
        }
        double jiaodu;
        for (int i = 0; i < arrayList.size() - 2; i++) {
            Point p1 = new Point(arrayList.get(i).centerX, arrayList.get(i).centerY);
            Point p2 = new Point(arrayList.get(i + 1).centerX, arrayList.get(i + 1).centerY);
            Point p3 = new Point(arrayList.get(i + 2).centerX, arrayList.get(i + 2).centerY);
            jiaodu = angle(p1, p2, p3);
            if ((177 < jiaodu) && (jiaodu < 182)||((-2< jiaodu) && (jiaodu < 2))) {
                arrayList.remove(i + 1);
                deletePoint(arrayList);
            }
        }
        if (arrayList.size() <= 2) {
            return;
        }

        // The angle at vertex 0, formed by the last vertex and vertex 1, covers the corner the
        // loop above never sees.
        Point p1 = new Point(arrayList.get((arrayList.size() - 1)).centerX, arrayList.get((arrayList.size() - 1)).centerY);
        Point p2 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        Point p3 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
        jiaodu = angle(p1, p2, p3);
        if ((177 < jiaodu) && (jiaodu < 182)|| ((-2< jiaodu) && (jiaodu < 2))) {
            arrayList.remove(0);
        }
        // The angle at the last vertex, closing back to vertex 0, gets a slightly wider near-zero
        // band of ±3°.
        Point p11 = new Point(arrayList.get((arrayList.size() - 2)).centerX, arrayList.get((arrayList.size() - 2)).centerY);
        Point p12 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point p13 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        jiaodu = angle(p11, p12, p13);
        if ((177 < jiaodu) && (jiaodu < 182)|| ((-3< jiaodu) && (jiaodu < 3))) {
            arrayList.remove((arrayList.size() - 1));
        }

    }

    /**
     * Returns the angle at pointO in degrees, using the law of cosines. For A (1,0), O (0,0) and B
     * (0,1), xx = 1, yy = 1 and zz = 2, so the cosine is 0 and the result is 90. If A or B
     * coincides with O, the division is 0/0, the result is NaN, and every comparison against it
     * fails.
     */
    private double angle(Point pointA, Point pointO, Point pointB) {
        double xx, yy, zz, jiaodu;
        double x1 = pointA.x;
        double y1 = pointA.y;
        double x2 = pointO.x;
        double y2 = pointO.y;
        double x3 = pointB.x;
        double y3 = pointB.y;
        double ma, mb, mc;
        xx = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        yy = ((x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2));
        zz = ((x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3));
        ma = Math.sqrt(xx);
        mb = Math.sqrt(yy);
        mc = Math.sqrt(zz);
        jiaodu = Math.acos((xx + yy - zz) / (2 * ma * mb)) * 180 / 3.1415;
        return jiaodu;
    }

    //三角形
    private boolean isSanjiaoxing() {
        // calculation() already requires list.size() == count, so with count 3 this always passes.
        return list.size() == 3 ? true : false;
    }

    /**
     * Both diagonals (0–2 and 1–3) must match, side 0–1 must match side 1–2, and side 0–1 must
     * match side 2–3. Equality is exact, which works because grid centres give identical squared
     * sums. A 100 px square at (0,0), (100,0), (100,100), (0,100) passes.
     */
    private boolean isZhengfangxing() {
        double d1 = distance(pointlist.get(0), pointlist.get(2));
        double d2 = distance(pointlist.get(1), pointlist.get(3));
        double d3 = distance(pointlist.get(0), pointlist.get(1));
        double d4 = distance(pointlist.get(1), pointlist.get(2));
        double d5 = distance(pointlist.get(0), pointlist.get(1));
        double d6 = distance(pointlist.get(2), pointlist.get(3));
        if (d1 == d2 && d3 == d4 && d5 == d6) {
            return true;
        }
        return false;
    }

    /**
     * This uses the same tests as the square check, except that adjacent sides 0–1 and 1–2 must
     * differ, so a square is rejected.
     */
    private boolean isChangfangxing() {
        double d1 = distance(pointlist.get(0), pointlist.get(2));
        double d2 = distance(pointlist.get(1), pointlist.get(3));
        double d3 = distance(pointlist.get(0), pointlist.get(1));
        double d4 = distance(pointlist.get(1), pointlist.get(2));
        double d5 = distance(pointlist.get(0), pointlist.get(1));
        double d6 = distance(pointlist.get(2), pointlist.get(3));
        if (d1 == d2 && d3 != d4 && d5 == d6) {
            return true;
        }
        return false;
    }

    /**
     * Opposite sides 0–1 and 2–3, and 1–2 and 3–0, must be equal, and the diagonals must differ,
     * which rejects rectangles and squares.
     */
    private boolean isPingxingsibianxing() {
        double d1 = distance(pointlist.get(0), pointlist.get(2));
        double d2 = distance(pointlist.get(1), pointlist.get(3));
        double d3 = distance(pointlist.get(0), pointlist.get(1));
        double d4 = distance(pointlist.get(1), pointlist.get(2));
        double d5 = distance(pointlist.get(0), pointlist.get(1));
        double d6 = distance(pointlist.get(2), pointlist.get(3));
        if (d1 != d2 && d5 == d6 && d4 == distance(pointlist.get(3), pointlist.get(0))) {
            return true;
        }
        return false;
    }

    //梯形
    private boolean isTixing() {
        // Each value is the signed angle, in whole degrees, between a side and a ray pointing right
        // from its vertex, negative when the side runs upward. The test passes when exactly one of
        // the pairs a1, a4 or a2, a3 matches.
        int a1 = (int) angle(pointlist.get(0), pointlist.get(1), new Point(pointlist.get(1).x + 10, pointlist.get(1).y));
        if (pointlist.get(0).y < pointlist.get(1).y) a1 = -a1;
        int a2 = (int) angle(pointlist.get(1), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y));
        if (pointlist.get(1).y < pointlist.get(2).y) a2 = -a2;
        int a4 = (int) angle(pointlist.get(3), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y));
        if (pointlist.get(3).y < pointlist.get(2).y) a4 = -a4;
        int a3 = (int) angle(pointlist.get(0), pointlist.get(3), new Point(pointlist.get(3).x + 10, pointlist.get(3).y));
        if (pointlist.get(0).y < pointlist.get(3).y) a3 = -a3;
        if ((a1 == a4 && a2 != a3) || ((a2 == a3 && a1 != a4))) {
            return true;
        }
        return false;
    }

    //直角三角形
    private boolean isZhijiaoSanjiaoxing() {
        if (list.size() == 3) {
            // a1 is the angle at vertex 1, a2 the angle at vertex 0, and a3 the angle at vertex 2.
            // The same order holds in the triangle tests below.
            double a1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double a2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double a3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // A corner counts as right if it lies strictly between 85° and 95°.
            if (a1 > 85 && a1 < 95 || a2 > 85 && a2 < 95 || a3 > 85 && a3 < 95) {
                return true;
            }
            return false;
        }
        return false;
    }

    //锐角三角形
    private boolean isRuijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double a1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double a2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double a3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // Every corner must be under 87°, which leaves a gap below the 85–95° band of the
            // right-angle test.
            if (a1 < 87 && a2 < 87 && a3 < 87) {
                return true;
            }
            return false;
        }
        return false;
    }

    //钝角三角形
    private boolean isDunjiaoSanjiaoxing() {
        if (list.size() == 3) {
            double a1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double a2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double a3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // Only a corner above 95° counts, so triangles with a corner between 87° and 95° fail
            // both this test and the acute one.
            if (a1 > 95 || a2 > 95 || a3 > 95) {
                return true;
            }
            return false;
        }
        return false;
    }

    //等腰三角形
    private boolean isDengyaoSanjiaoxing() {
        if (list.size() == 3) {
            double a1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double a2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double a3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // The angles are compared as exact doubles, so two corners must produce bit-identical
            // angles.
            if (a1 == a2 || a2 == a3 || a3 == a1) {
                return true;
            }
            return false;
        }
        return false;
    }

    //等边三角形
    private boolean isDengbianSanjiaoxing() {
        if (list.size() == 3) {
            double a1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double a2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double a3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (a1 == a2 && a1 == a3) {
                return true;
            }
            return false;
        }
        return false;
    }

    /*
      根据三点，求夹角的余弦
     */

    private double angleCosx(Point pointA, Point pointO, Point pointB) {
        double x1 = pointA.x;
        double y1 = pointA.y;
        double x2 = pointO.x;
        double y2 = pointO.y;
        double x3 = pointB.x;
        double y3 = pointB.y;
        double ma, mb, mc;
        double xx = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        double yy = ((x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2));
        double zz = ((x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3));
        ma = Math.sqrt(xx);
        mb = Math.sqrt(yy);
        mc = Math.sqrt(zz);
        double jiaodu = (xx + yy - zz) / (2 * ma * mb);
        return jiaodu;
    }

    /*
     计算pt到直线p1p2的距离
      */

    private double distancePointToLine(Point pt, Point p1, Point p2) {
        // b·cos(angle at p1) projects pt onto the line, and Pythagoras gives the perpendicular
        // distance. For pt (100,200), p1 (0,0) and p2 (300,0), b is about 223.6 and the projection
        // is 100, so the result is 200.
        double distance = 0.0;
        double b;
        b = distance(pt, p1);
        double t = angleCosx(pt, p1, p2);
        distance = b * t;

        return Math.sqrt(b * b - distance * distance);
    }

    //根据两点，返回除这两点外的其他点
    private ArrayList<Point> getOtherPoint(Point p1, Point p2) {
        ArrayList<Point> arraylist = new ArrayList<Point>();
        for (int i = 0; i < list.size(); i++) {
            PaintImageView btn = list.get(i);
            boolean flag1 = true;
            boolean flag2 = true;
            // Vertices are matched by centre position, so any vertex sharing a position with
            // either endpoint is left out as well.
            if (p1.x == btn.centerX && p1.y == btn.centerY) {
                flag1 = false;
            }
            if (p2.x == btn.centerX && p2.y == btn.centerY) {
                flag2 = false;
            }
            if (flag1 && flag2) {
                Point p = new Point();
                p.x = btn.centerX;
                p.y = btn.centerY;
                arraylist.add(p);
            }
        }
        return arraylist;
    }


}
