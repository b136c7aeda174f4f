/*
 * A 7-by-7 grid of tappable dot images on which the learner draws a polygon, which is then checked
 * against a target shape and a required shape kind. onMeasure builds the grid once. Each tap
 * highlights a dot, appends it to list and redraws, and tapping the first dot again closes the
 * shape, locks the grid and runs calculation. onDraw rebuilds the target from dataSource on every
 * pass, fills and outlines it, then strokes the user's path and, once the shape is closed, fills
 * and outlines that too. calculation drops collinear corners, applies the corner count and the
 * test chosen by type, compares areas with the target when that test passes, and reports through
 * callback; clean resets the drawing state and unlocks the grid.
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

public class PaintView15 extends PaintBaseView {

    /**
     * Blue stroke paint for the outlines of both the target shape and the drawn shape.
     */
    private Paint mPaint;
    /**
     * Lighter fill paint for the target's interior and for the drawn shape once it is closed.
     */
    private Paint mPaint1;
    /**
     * The user's open polyline through the tapped dots; once closed, the same path is extended
     * with the closed outline.
     */
    private Path mPath;
    /**
     * Filled interior of the closed drawn shape.
     */
    private Path mPath1;
    /**
     * mPath11 holds the target's fill and mPath12 its closed outline.
     */
    private Path mPath11;
    private Path mPath12;

    /**
     * Corner count the drawn shape must have after collinear corners are removed; any other count
     * fails.
     */
    private int count = 3;
    private boolean isfinal = false;
    /**
     * Letter "a" to "j" picking the shape test in calculation; any other letter leaves the result
     * false.
     */
    private String type = "a";

    /**
     * Dot tapped most recently, shown with the highlighted image until the next tap or clean
     * restores it.
     */
    private PaintImageView tempImage;
    /**
     * Dots in tap order. The first entry closes the shape when tapped again, and calculation
     * replaces this list with its pruned version.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    /**
     * Target shape's dots, rebuilt from dataSource on every draw.
     */
    ArrayList<PaintImageView> list1 = new ArrayList<>();
    /**
     * Corner centers that the shape tests read by index.
     */
    ArrayList<Point> pointlist = new ArrayList<>();
    ArrayList<Integer> arrayList1 = new ArrayList<>();
    ArrayList<Integer> arrayList2 = new ArrayList<>();
    int matchCount = 0;
    /**
     * Set by deletePoint to the list it prunes, so afterwards it is the same object as list.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();


    /**
     * Target corners as comma-separated "column@row" pairs, both counted from 1. It must be set
     * before the first draw, since onDraw parses it on every pass.
     */
    public String dataSource;

    private Context context;



    //构造方法
    public PaintView15(Context context) {
        this(context, null);
    }


    public PaintView15(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;



        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStrokeWidth(8);//画笔粗细
        mPaint.setStrokeCap(Paint.Cap.ROUND);//形状
        mPaint.setStrokeJoin(Paint.Join.ROUND);//拐角
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        mPaint1 = new Paint();
        mPaint1.setAntiAlias(true);//抗锯齿
        mPaint1.setStrokeWidth(8);//画笔粗细
        mPaint1.setStrokeCap(Paint.Cap.ROUND);//形状
        mPaint1.setStrokeJoin(Paint.Join.ROUND);//拐角
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#81CCF7"));


        mPath = new Path();
        mPath1 = new Path();
        mPath11 = new Path();
        mPath12 = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Dot size comes from the measured width, so the grid can be built only once measurement
        // is known. The flag stops later measure passes from adding a second grid.
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }

    int initialized = 0;//加锁，只初始化一次


    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setType(String type){
        this.type = type;
    }

    /**
     * Cells are one eighth of the width and the grid starts half a cell in, so seven columns span
     * 7.5 cells and leave half a cell on the right. For width 800: cellSize 100, margin 50, and
     * dot 9 (row 1, column 2) gets left 250, top 150.
     */
    public void initButton() {
        //放置button 7 * 7  区域
        int cellSize = getMeasuredWidth() / 8;
        int margin = cellSize / 2;
        int i = 0;
        for (i = 0; i < 7 * 7; i++) {
            int ix;
            int iy;
            // Both branches give the same position; in the first column the column term is just
            // zero.
            if (i % 7 == 0) {
                iy = (i / 7) * cellSize + margin;
                ix = margin;
            } else {
                ix = (i % 7) * cellSize + margin;
                iy = (i / 7) * cellSize + margin;
            }
            PaintImageView button = new PaintImageView(context);
            // Dots are added row by row, so index i is row*7+column, the same formula
            // initContentView uses to find a dot by child position.
            button.setTag(i);
            RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(cellSize,
                    cellSize);
            buttonLayout.leftMargin = ix;
            buttonLayout.topMargin = iy;

            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            button.setImageBitmap(small(bitmap));
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setLayoutParams(buttonLayout);//设置包裹布局

            this.addView(button);


            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only one dot is highlighted at a time: the previous one gets the plain image
                    // back first.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }

                    PaintImageView dot = (PaintImageView) v;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    dot.setImageBitmap(small(bitmap));
                    // Center in this view's coordinates, taken from the laid-out position; drawing
                    // and all geometry use these values.
                    int centerX = dot.getLeft() + dot.getWidth() / 2;
                    int centerY = dot.getTop() + dot.getHeight() / 2;
                    dot.centerX = centerX;
                    dot.centerY = centerY;
                    Point p = new Point();
                    p.x = centerX;
                    p.y = centerY;
                    // The closing tap is added here too, but calculation rebuilds pointlist from
                    // list, which drops it.
                    pointlist.add(p);

                    tempImage = dot;

                    // Closure compares centers with the first dot only. Tapping any other dot,
                    // even one already in list, appends it again.
                    if (list.size() > 0) {
                        //判断是否形成闭合
                        if (dot.centerX == list.get(0).centerX && dot.centerY == list.get(0).centerY) {

                            // The closing dot is not left highlighted.
                            Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(bitmap1));

                            isfinal = true;
                            // The grid is locked before scoring so no further taps can change
                            // list; clean unlocks it.
                            setViewEnable(false);
                            postInvalidate();
                            calculation();
                        } else {
                            list.add(dot);
                            postInvalidate();
                        }
                    } else {
                        list.add(dot);
                        postInvalidate();
                    }

                }
            });
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //初始化题目图形的各个顶点
        initContentView(dataSource);


        // Target interior: a fill paint fills the contour as if closed, so no closing segment is
        // needed here.
        for (int i = 0; i < list1.size(); i++) {
            PaintImageView btn = list1.get(i);
            if (i == 0) {
                mPath11.moveTo(btn.centerX, btn.centerY);
            } else {
                mPath11.lineTo(btn.centerX, btn.centerY);
            }
        }
        canvas.drawPath(mPath11, mPaint1);



        for (int i = 0; i < list1.size(); i++) {
            PaintImageView btn = list1.get(i);
            if (i == 0) {
                mPath12.moveTo(btn.centerX, btn.centerY);
            } else {
                mPath12.lineTo(btn.centerX, btn.centerY);
            }
        }
        // The outline needs an explicit line back to the first corner to close it, so list1 must
        // not be empty.
        mPath12.lineTo(list1.get(0).centerX,list1.get(0).centerY);
        canvas.drawPath(mPath12, mPaint);




        // The user's open polyline. With a single dot it is only a moveTo, so nothing shows yet.
        for (int i = 0; i < list.size(); i++) {
            PaintImageView btn = list.get(i);
            if (i == 0) {
                mPath.moveTo(btn.centerX, btn.centerY);
            } else {
                mPath.lineTo(btn.centerX, btn.centerY);
            }
        }

        canvas.drawPath(mPath, mPaint);

        // After closure, the drawn shape is filled with the same light paint as the target.
        if (isfinal){
            for (int i = 0; i < list.size(); i++) {
                PaintImageView btn = list.get(i);
                if (i == 0) {
                    mPath1.moveTo(btn.centerX, btn.centerY);
                } else {
                    mPath1.lineTo(btn.centerX, btn.centerY);
                }
            }
            mPath1.lineTo(list.get(0).centerX,list.get(0).centerY);
            canvas.drawPath(mPath1, mPaint1);
        }


        // The outline is drawn after the fill so the edge stays visible on top of it.
        if (isfinal){
            for (int i = 0; i < list.size(); i++) {
                PaintImageView btn = list.get(i);
                if (i == 0) {
                    mPath.moveTo(btn.centerX, btn.centerY);
                } else {
                    mPath.lineTo(btn.centerX, btn.centerY);
                }
            }
            mPath.lineTo(list.get(0).centerX,list.get(0).centerY);
            canvas.drawPath(mPath, mPaint);
        }



    }

    /**
     * Each pair is column@row counted from 1, giving child (row-1)*7+column-1, so "2@3" selects
     * child 15. Centers are computed here from layout because untapped dots have none set yet.
     */
    private void initContentView(String s) {
        list1.clear();
        String[] point = s.split(",");
        for (int i = 0; i < point.length; i++) {
            String[] point1 = point[i].split("@");
            int ix = Integer.parseInt(point1[0]);
            int iy = Integer.parseInt(point1[1]);
            PaintImageView button = (PaintImageView) this.getChildAt((iy - 1) * 7 + ix - 1);
            int centerX = button.getLeft() + (button.getWidth() / 2);
            int centerY = button.getTop() + (button.getHeight() / 2);

            button.centerX = centerX;
            button.centerY = centerY;
            list1.add(button);
        }
    }


    @Override
    public void clean() {
        // Returns to the drawing state: no closed shape, empty paths and tap lists, the outline
        // paint's first style and color, and an unlocked grid.
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null)
            tempImage.setImageBitmap(small(bitmap));
        mPath.reset();
        mPath1.reset();
        mPath11.reset();
        mPath12.reset();
        list.clear();
        pointlist.clear();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        setViewEnable(true);
        postInvalidate();
    }


    /**
     * The cast requires every child of this view to be a PaintImageView.
     */
    private void setViewEnable(boolean enable) {
        for (int i = 0; i < this.getChildCount(); i++) {
            PaintImageView child = (PaintImageView) this.getChildAt(i);
            child.setEnabled(enable);
        }
    }

    private void calculation() {
        // deletePoint prunes list in place and leaves arrayList pointing at it, so this assignment
        // keeps the same object.
        deletePoint(list);
        list = arrayList;


        // The shape tests read pointlist by index, so it is rebuilt from the pruned corners; stale
        // entries for removed corners would shift every index.
        pointlist.clear();
        for (int i = 0; i < list.size(); i++) {
            Point p = new Point();
            p.x = list.get(i).centerX;
            p.y = list.get(i).centerY;
            pointlist.add(p);
        }



        boolean is_true = false;
        if (isfinal) {
            // The count check comes first because tests b to e read four entries of pointlist and
            // f to j expect three, with no size check of their own in b to e.
            if (list.size() == count) {
                if (type.equals("a")) {
                    is_true = isSanjiaoxing();
                } else if (type.equals("b")) {
                    is_true = isZhengfangxing();
                } else if (type.equals("c")) {
                    is_true = isChangfangxing();
                } else if (type.equals("d")) {
                    is_true = isPingxingsibianxing();
                } else if (type.equals("e")) {
                    is_true = isTixing();
                } else if (type.equals("f")) {
                    is_true = isZhijiaoSanjiaoxing();
                } else if (type.equals("g")) {
                    is_true = isRuijiaoSanjiaoxing();
                } else if (type.equals("h")) {
                    is_true = isDunjiaoSanjiaoxing();
                } else if (type.equals("i")) {
                    is_true = isDengyaoSanjiaoxing();
                } else if (type.equals("j")) {
                    is_true = isDengbianSanjiaoxing();
                }
            }
            if (is_true) {
                // The area step reads the first three corners of both shapes, so the target needs
                // at least three.
                PaintImageView lastitem1 = list1.get(0);
                PaintImageView lastitem2 = list1.get(1);
                PaintImageView lastitem3 = list1.get(2);

                PaintImageView thisitem1 = list.get(0);
                PaintImageView thisitem2 = list.get(1);
                PaintImageView thisitem3 = list.get(2);

                // For three corners, area uses base from corner 0 to 1, and height from corner 2
                // to that line.
                Point p1 = new Point(lastitem1.centerX, lastitem1.centerY);
                Point p2 = new Point(lastitem2.centerX, lastitem2.centerY);

                // Example target (0,0), (4,0), (0,3): base 0 to 1 is 4, and the height from (0,3)
                // to that line is 3, so a three-corner area is 4*3/2 = 6.
                double length1 = distance(p1, p2);
                double distance1 = distancePointToLine(new Point(lastitem3.centerX, lastitem3.centerY), p1, p2);


                Point p4 = new Point(thisitem1.centerX, thisitem1.centerY);
                Point p5 = new Point(thisitem2.centerX, thisitem2.centerY);

                Point p6 = new Point(thisitem3.centerX, thisitem3.centerY);
                double length2 = distance(p4, p5);
                double distance2 = distancePointToLine(p6, p4, p5);

                double area1 = 0;
                double area2 = 0;

                // A triangle is half base times height. For four corners the area is taken from
                // all four corners in order.
                if (list1.size() == 3) {
                    area1 = (length1 * distance1) / 2;
                    area2 = (length2 * distance2) / 2;
                } else if (list1.size() == 4) {
                    // polygonArea is used for four-corner targets; for any other target size both
                    // areas stay 0.
                    area1 = polygonArea(list1);
                    area2 = polygonArea(list);
                }

                //所画图形面积与题目图形面积相差在 100 以内
                if ((area1 - 100 < area1) && (area1 < area1 + 100) && (area1 - 100 < area2) && (area2 < area1 + 100)) {
                    is_true = true;
                } else
                    is_true = false;
            }
        }

        // Without a callback the result is dropped.
        if (callback != null)
            callback.result(is_true);

    }


    private void Compare(ArrayList<Integer> arrayList1, ArrayList<Integer> arrayList2) {
        this.arrayList1 = arrayList1;
        this.arrayList2 = arrayList2;
        for (int i = 0; i < this.arrayList1.size(); i++) {
            int num1 = this.arrayList1.get(i).intValue();
            for (int j = 0; j < this.arrayList2.size(); j++) {
                int num2 = this.arrayList2.get(j).intValue();
                if (num1 == num2) {
                    this.arrayList1.remove(i);
                    this.arrayList2.remove(j);
                    matchCount++;
                    Compare(this.arrayList1, this.arrayList2);
                }
            }
        }
    }

    /**
     * Removes a corner when the angle there is near 180 degrees (straight through) or near 0
     * (doubling back), so dots lying along one edge don't count as corners. Each removal recurses
     * to rescan from the start. The final two checks cover the wrap-around corners: the first
     * (between last and second) and the last (between second-to-last and first, with a window of
     * 3). Example: (0,0), (100,0), (200,0), (200,100) gives about 180.005 at (100,0), which is
     * removed.
     */
    private void deletePoint(ArrayList<PaintImageView> arrayList) {
        this.arrayList = arrayList;
        // With two dots or fewer there is no corner to test, and the wrap-around checks need at
        // least three.
        if (arrayList.size() <= 2) {
            return;
        }

        for (int i = 0; i < arrayList.size() - 2; i++) {
            PaintImageView button1 = arrayList.get(i);
            PaintImageView button12 = arrayList.get(i + 1);
            PaintImageView button13 = arrayList.get(i + 2);
            Point p1 = new Point(button1.centerX, button1.centerY);
            Point p2 = new Point(button12.centerX, button12.centerY);
            Point p3 = new Point(button13.centerX, button13.centerY);
            double angle = angle(p1, p2, p3);
            if ((177 < angle && angle < 182) || (-2 < angle && angle < 2)) {
                this.arrayList.remove(i + 1);
                deletePoint(this.arrayList);
            }
        }

        if (arrayList.size() <= 2) {
            return;
        }

        Point p1 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point p2 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        Point p3 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
        double angle = angle(p1, p2, p3);
        if ((177 < angle && angle < 182) || (-2 < angle && angle < 2)) {
            this.arrayList.remove(0);
        }

        Point p4 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
        Point p5 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point p6 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        double angle1 = angle(p4, p5, p6);
        if ((177 < angle1 && angle1 < 182) || (-3 < angle1 && angle1 < 3)) {
            this.arrayList.remove(arrayList.size() - 1);
        }

    }

    /**
     * The first argument is the apex: the cosine at the second point, times the apex-to-second
     * distance, is the projection along the base, and Pythagoras leaves the perpendicular height.
     * For apex (0,3), base (0,0) to (4,0): cos 0, side 3, height 3.
     */
    private double distancePointToLine(Point linePoint1, Point linePoint2, Point endPoint) {
        double cosx = angleCosx(linePoint1, linePoint2, endPoint);
        double x_a = distance(linePoint1, linePoint2);
        return Math.sqrt(x_a * x_a - (cosx * x_a) * (cosx * x_a));
    }

    /**
     * Law of cosines for the angle at pointO, returned as a cosine. Coincident points divide by
     * zero and give NaN.
     */
    private double angleCosx(Point pointA, Point pointO, Point pointB) {
        double cosx = 0;
        double a = pointA.x;
        double b = pointA.y;
        double c = pointO.x;
        double d = pointO.y;
        double e = pointB.x;
        double f = pointB.y;
        double aa = (a - c) * (a - c) + (b - d) * (b - d);
        double bb = (e - c) * (e - c) + (f - d) * (f - d);
        double cc = (a - e) * (a - e) + (b - f) * (b - f);
        double AB = Math.sqrt(aa);
        double BC = Math.sqrt(bb);
        double AC = Math.sqrt(cc);
        return cosx = (aa + bb - cc) / (2 * AB * BC);
    }



    private boolean isSanjiaoxing() {
        return list.size() == 3;
    }

    /**
     * Square when the diagonals 0-2 and 1-3 match, adjacent sides 0-1 and 1-2 match, and opposite
     * sides 0-1 and 2-3 match. Lengths are compared with ==, so they must be exactly equal.
     */
    private boolean isZhengfangxing() {
        double length1 = distance(pointlist.get(0), pointlist.get(2));
        double length2 = distance(pointlist.get(1), pointlist.get(3));
        double length3 = distance(pointlist.get(0), pointlist.get(1));
        double length4 = distance(pointlist.get(1), pointlist.get(2));
        double length5 = distance(pointlist.get(0), pointlist.get(1));
        double length6 = distance(pointlist.get(2), pointlist.get(3));
        boolean i1 = length1 == length2 ? true : false;
        boolean i2 = length3 == length4 ? true : false;
        boolean i3 = length5 == length6 ? true : false;

        return i1 && i2 && i3;
    }

    /**
     * Rectangle: equal diagonals and equal opposite sides 0-1 and 2-3, but unequal adjacent sides.
     * A 200 by 100 shape passes; a square fails.
     */
    private boolean isChangfangxing() {
        double length1 = distance(pointlist.get(0), pointlist.get(2));
        double length2 = distance(pointlist.get(1), pointlist.get(3));
        double length3 = distance(pointlist.get(0), pointlist.get(1));
        double length4 = distance(pointlist.get(1), pointlist.get(2));
        double length5 = distance(pointlist.get(0), pointlist.get(1));
        double length6 = distance(pointlist.get(2), pointlist.get(3));
        boolean i1 = length1 == length2 ? true : false;
        boolean i2 = length3 == length4 ? true : false;
        boolean i3 = length5 == length6 ? true : false;

        return i1 && !i2 && i3;
    }

    /**
     * Parallelogram: both pairs of opposite sides equal but the diagonals unequal, so rectangles
     * and squares fail this test.
     */
    private boolean isPingxingsibianxing() {
        double length1 = distance(pointlist.get(0), pointlist.get(2));
        double length2 = distance(pointlist.get(1), pointlist.get(3));
        double length3 = distance(pointlist.get(0), pointlist.get(1));
        double length4 = distance(pointlist.get(1), pointlist.get(2));
        double length5 = distance(pointlist.get(0), pointlist.get(1));
        double length6 = distance(pointlist.get(2), pointlist.get(3));
        boolean i1 = length1 == length2 ? true : false;
        boolean i3 = length5 == length6 ? true : false;

        return !i1 && i3 && length4 == distance(pointlist.get(3), pointlist.get(0));
    }

    /**
     * Each side's angle to a horizontal ray, signed by its direction, is cut to whole degrees.
     * Sides 0-1 and 2-3 are one opposite pair, and sides 1-2 and 3-0 are the other. The test is
     * true when exactly one pair has equal angles.
     */
    private boolean isTixing() {

        int a4 = sideAngle(pointlist.get(0), pointlist.get(1));
        int a1 = sideAngle(pointlist.get(1), pointlist.get(2));
        int a2 = sideAngle(pointlist.get(3), pointlist.get(2));
        int a3 = sideAngle(pointlist.get(0), pointlist.get(3));
        if ((a4 == a2 && a1 != a3) || (a1 == a3 && a4 != a2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Angle at start between the side and a point 10 pixels to its right, cut toward zero, and
     * negated when end lies above start (smaller y). Example: start (0,0), end (10,-10) gives 45,
     * returned as -45.
     */
    private int sideAngle(Point end, Point start) {
        int a = (int) angle(end, start, new Point(start.x + 10, start.y));
        return end.y < start.y ? -a : a;
    }

    /**
     * Angles in degrees at corners 1, 0 and 2; the triangle counts as right when any of them lies
     * strictly between 85 and 95.
     */
    private boolean isZhijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double a = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double b = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double c = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (a > 85 && a < 95 || b > 85 && b < 95 || c > 85 && c < 95) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Acute needs all three angles below 87, so a largest angle from 87 to 95 passes neither this
     * nor the obtuse test.
     */
    private boolean isRuijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double a = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double b = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double c = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (a < 87 && b < 87 && c < 87) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Obtuse when any angle exceeds 95.
     */
    private boolean isDunjiaoSanjiaoxing() {
        if (list.size() == 3) {
            double a = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double b = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double c = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (a > 95 || b > 95 || c > 95) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Two angles must be exactly equal as doubles.
     */
    private boolean isDengyaoSanjiaoxing() {
        if (list.size() == 3) {
            double a = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double b = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double c = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (a == b || b == c || c == a) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * All three angles must be exactly equal as doubles.
     */
    private boolean isDengbianSanjiaoxing() {
        if (list.size() == 3) {
            double a = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double b = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double c = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (a == b && a == c) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }



    /**
     * Angle at pointO in degrees from acos, roughly 0 to 180. Dividing by 3.1415 makes results
     * slightly large: a straight angle gives about 180.005. Coincident points give NaN, which
     * fails every comparison its callers make.
     */
    private double angle(Point pointA, Point pointO, Point pointB) {
        double theta = 0;

        double a = pointA.x;
        double b = pointA.y;
        double c = pointO.x;
        double d = pointO.y;
        double e = pointB.x;
        double f = pointB.y;
        double aa = (a - c) * (a - c) + (b - d) * (b - d);
        double bb = (e - c) * (e - c) + (f - d) * (f - d);
        double cc = (a - e) * (a - e) + (b - f) * (b - f);

        double AB = Math.sqrt(aa);
        double BC = Math.sqrt(bb);
        double AC = Math.sqrt(cc);
        //角度值
        theta = Math.acos((aa + bb - cc) / (2 * AB * BC));
        theta = theta * 180 / 3.1415;

        return theta;
	}
}
