/*
 * Builds a 7 by 7 grid of tappable dots, lets the user trace a polygon by tapping them, and checks
 * the closed polygon against a target shape. Taps append dots to list; tapping the first dot again
 * closes the shape, disables every dot and runs calculation. calculation drops straight-line
 * points, runs the shape test picked by type when the vertex count equals count, compares area and
 * angles with the target parsed from dataSource, and sends the verdict to callback.result. onDraw
 * reparses dataSource on every pass, draws the target filled and outlined, and draws the user's
 * path, which is filled and closed once isfinal is set. clean undoes a try so the grid can be
 * tapped again.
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

public class PaintView3 extends PaintBaseView {
    /**
     * Set to 1 after the first measure so the background and the 49 dots are created only once,
     * although onMeasure runs on every layout pass.
     */
    int initDone = 0;
    /**
     * Stroke paint for the target outline, the open user path and the closed user outline.
     */
    private Paint mPaint = new Paint();
    /**
     * Fill paint for the target shape and the closed user shape.
     */
    private Paint mPaint1 = new Paint();
    /**
     * User path, drawn open while tapping and drawn again closed after the shape is finished.
     */
    private Path mPath = new Path();
    /**
     * Closed user shape, filled.
     */
    private Path mPath1 = new Path();
    /**
     * Target shape, filled; the next path is the target outline closed back to its first point.
     */
    private Path mPath11 = new Path();
    private Path mPath12 = new Path();
    /**
     * Vertex count the finished shape must have, after redundant points are removed, for the type
     * test to run at all.
     */
    private int count = 3;
    /**
     * True once the user taps the first dot again; gates the closed drawing in onDraw and the type
     * test in calculation.
     */
    private boolean isfinal = false;
    /**
     * Letter a to j picking which shape test calculation runs; any other value leaves the result
     * false.
     */
    private String type = "a";
    /**
     * Dot showing the selected image; it goes back to jh_dot on the next tap or on clean.
     */
    private PaintImageView tempImage;
    /**
     * Tap order is vertex order; the first entry is the closing point and is not added again when
     * tapped to close.
     */
    ArrayList<PaintImageView> list = new ArrayList<>(); //点击集合
    /**
     * Rebuilt from dataSource on every draw.
     */
    ArrayList<PaintImageView> list1 = new ArrayList<>();//约定的正确位置
    /**
     * Centers matching list; calculation rebuilds it after point removal, and the shape tests read
     * it rather than list.
     */
    ArrayList<Point> pointlist = new ArrayList<>(); //点集合

    /**
     * Working lists of Compare; they hold the very lists passed in, which Compare shrinks.
     */
    ArrayList<Integer> arrayList1 = new ArrayList<>();
    ArrayList<Integer> arrayList2 = new ArrayList<>();
    /**
     * Number of equal angle pairs Compare found; calculation reads it, then sets it back to 0,
     * since Compare only adds to it.
     */
    int matchCount = 0;

    /**
     * Set by deletePoint to the list it is given, so after calculation it and list are the same
     * reduced list object.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();
    /**
     * Target vertices as comma-separated x@y pairs, x the 1-based column and y the 1-based row,
     * each 1 to 7, such as 1@1,4@1,1@4. Must be set before the first draw, since onDraw splits it
     * with no null check.
     */
    public String dataSource;

    private Context context;
    public PaintView3(Context context) {
        this(context, null);
    }

    public PaintView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8f);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#81CCF7"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super has set the measured width, because initButton sizes the dots from
        // getMeasuredWidth.
        if (initDone == 0) {
            initBg();
            initDone = 1;
            initButton();
        }
    }


    public void setDataSource(String data) {
        dataSource = data;
    }

    /**
     * Must match the shape picked by type; types b to e read four points from pointlist.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Adds 49 dots in row-major order, so child i sits at column i % 7 and row i / 7;
     * initContentView and setViewEnable rely on this child order. Each cell is a square of width /
     * 8, and the grid is inset by half a cell. For example, width 800 gives cells of 100 and a
     * margin of 50, so dot 10 (column 3, row 1) gets left 350 and top 150.
     */
    public void initButton() {
        int width = getMeasuredWidth();
        int outMargin = width / 8;
        int margin = outMargin / 2;

        for (int i = 0; i < 49; i++) {
            int left;
            int top;
            int index = i % 7;
            // Both branches give the same result, since index * outMargin is 0 for column 0.
            if (index == 0) {
                left = margin;
                top = i / 7 * outMargin + margin;
            } else {
                left = index * outMargin + margin;
                top = i / 7 * outMargin + margin;
            }

            final PaintImageView button = new PaintImageView(context);
            button.setTag(i);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(outMargin, outMargin);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;

            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            button.setImageBitmap(small(bitmap));
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setLayoutParams(layoutParams);
            addView(button);

            // A tap selects the dot and records its center, then either appends the dot or, if it
            // is the first dot of list, closes the shape and runs the checks.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one dot shows the selected image at a time, so the previous one is put
                    // back first.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }


                    PaintImageView view = (PaintImageView) v;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    view.setImageBitmap(small(bitmap));

                    // Center from the laid-out position in this view's coordinates, the same
                    // points onDraw draws through.
                    int x = (view.getLeft() + view.getWidth() / 2) ;
                    int y = (view.getTop() + view.getHeight() / 2);


                    view.centerX = x;
                    view.centerY = y;

                    Point point = new Point();
                    point.x = x;
                    point.y = y;


                    // Every tap lands here, the closing one included, but calculation rebuilds
                    // pointlist from the reduced list before any test reads it.
                    pointlist.add(point);


                    tempImage = view;

                    // Closing is judged by center, not identity; tapping any other dot, even one
                    // already in list, appends it again.
                    if (list.size() > 0) {
                        if (view.centerX == list.get(0).centerX && view.centerY == list.get(0).centerY) {
                            Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(bitmap1));

                            // The flag is set before postInvalidate and calculation so both see a
                            // closed shape, and the dots are disabled so later taps are ignored
                            // until clean.
                            isfinal = true;
                            setViewEnable(false);
                            postInvalidate();
                            calculation();

                        } else {
                            list.add(view);
                            postInvalidate();
                        }
                    } else {
                        list.add(view);
                        postInvalidate();
                    }
                }
            });

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The target is reparsed on every draw, so it follows the current dataSource and the dots'
        // current layout positions.
        initContentView(dataSource);

        // mPath11 and mPath12 are reset only in clean, so between resets each draw adds the
        // target's points to them again as a new contour.
        for (int i = 0; i < list1.size(); i++) {
            PaintImageView button = list1.get(i);
            if (i == 0) {
                mPath11.moveTo(button.centerX, button.centerY);
            } else {
                mPath11.lineTo(button.centerX, button.centerY);
            }
        }
        canvas.drawPath(mPath11, mPaint1);




        for (int i = 0; i < list1.size(); i++) {
            PaintImageView button = list1.get(i);
            if (i == 0) {
                mPath12.moveTo(button.centerX, button.centerY);
            } else {
                mPath12.lineTo(button.centerX, button.centerY);
            }
        }

        // Closes the outline back to the first target point; this needs at least one target point.
        mPath12.lineTo(list1.get(0).centerX, list1.get(0).centerY);
        canvas.drawPath(mPath12, mPaint);




        // Open polyline through the taps so far.
        for (int i = 0; i < list.size(); i++) {
            PaintImageView btn = list.get(i);
            if (i == 0) {
                mPath.moveTo(btn.centerX, btn.centerY);
            } else {
                mPath.lineTo(btn.centerX, btn.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);

        // Once closed, list already holds the reduced polygon from calculation, so the fill and
        // the outline show that polygon, closed back to its first vertex.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView button = list.get(i);
                if (i == 0) {
                    mPath1.moveTo(button.centerX, button.centerY);
                } else {
                    mPath1.lineTo(button.centerX, button.centerY);
                }
            }
            mPath1.lineTo(list.get(0).centerX, list.get(0).centerY);
            canvas.drawPath(mPath1, mPaint1);
        }

        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView button = list.get(i);
                if (i == 0) {
                    mPath.moveTo(button.centerX, button.centerY);
                } else {
                    mPath.lineTo(button.centerX, button.centerY);
                }
            }
            mPath.lineTo(list.get(0).centerX, list.get(0).centerY);
            canvas.drawPath(mPath, mPaint);
        }


    }

    /**
     * 数据解析
     */
    private void initContentView(String dataSource) {
        // Cleared first so repeated draws do not stack copies of the target.
        list1.clear();
        String[] split = dataSource.split(",");
        for (int i = 0; i < split.length; i++) {
            String[] split1 = split[i].split("@");
            int x = Integer.parseInt(split1[0]);
            int y = Integer.parseInt(split1[1]);
            // Maps 1-based column x and row y to the child index used by initButton; for example,
            // 4@2 gives (2 - 1) * 7 + 4 - 1 = 10. Assumes both values are 1 to 7.
            PaintImageView childAt = (PaintImageView) getChildAt((y - 1) * 7 + x - 1);

            // Centers are set here because target dots may never have been tapped, and the click
            // handler is the only other place that sets them.
            int xx = childAt.getLeft() + childAt.getWidth() / 2 ;
            int yy = childAt.getTop() + childAt.getHeight() / 2 ;
            childAt.centerX = xx;
            childAt.centerY = yy;
            list1.add(childAt);
        }
    }

    @Override
    public void clean() {
        // Resets the tapping state and every path so a new shape can be drawn; list1 is left as it
        // is, since the next draw rebuilds it.
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        // Only the last selected dot can show the selected image, so resetting tempImage restores
        // the whole grid.
        if (tempImage != null) {
            tempImage.setImageBitmap(small(bitmap));
        }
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

    private void setViewEnable(boolean isenable) {
        // Casts every child to PaintImageView, so the view must hold no other child type.
        for (int i = 0; i < getChildCount(); i++) {
            PaintImageView button = (PaintImageView) getChildAt(i);
            button.setEnabled(isenable);
        }
    }

    private void calculation() {

        // deletePoint trims list in place and leaves arrayList pointing at the same list, so after
        // this assignment list is still the reduced polygon.
        deletePoint(list);
        list = arrayList;

        // Rebuilt to match the reduced list, because the shape tests index pointlist.
        pointlist.clear();
        for (int i = 0; i < list.size(); i++) {
            Point point4 = new Point();
            point4.x = list.get(i).centerX;
            point4.y = list.get(i).centerY;
            pointlist.add(point4);
        }

        boolean isgood = false;
        if (isfinal) {

            // A wrong vertex count, or a type outside a to j, leaves isgood false and skips the
            // target comparison.
            if (list.size() == count) {
                if (type.equals("a")) {
                    isgood = isSanjiaoxing();
                } else if (type.equals("b")) {
                    isgood = isZhengfangxing();
                } else if (type.equals("c")) {
                    isgood = isChangfangxing();
                } else if (type.equals("d")) {
                    isgood = isPingxingsibianxing();
                } else if (type.equals("e")) {
                    isgood = isTixing();
                } else if (type.equals("f")) {
                    isgood = isZhijiaoSanjiaoxing();
                } else if (type.equals("g")) {
                    isgood = isRuijiaoSanjiaoxing();
                } else if (type.equals("h")) {
                    isgood = isDunjiaoSanjiaoxing();
                } else if (type.equals("i")) {
                    isgood = isDengyaoSanjiaoxing();
                } else if (type.equals("j")) {
                    isgood = isDengbianSanjiaoxing();
                }
            }
        }
        if (isgood) {
            // Only a shape that passed its type test is compared with the target; both lists need
            // at least three points here.
            PaintImageView childAt1 = list1.get(0);
            PaintImageView childAt2 = list1.get(1);
            PaintImageView childAt3 = list1.get(2);




            Point p1 = new Point(childAt1.centerX , childAt1.centerY);
            Point p2 = new Point(childAt2.centerX , childAt2.centerY );
            Point p3 = new Point(childAt3.centerX , childAt3.centerY);

            double distance = distance(p1, p2);

            // Base is the side from point 1 to point 2, and the height is the distance of point 3
            // from that side's line.
            double distance1 = distancePointToLine(p3, p1, p2);




            PaintImageView childAt11 = list.get(0);
            PaintImageView childAt22 = list.get(1);
            PaintImageView childAt33 = list.get(2);

            Point p11 = new Point(childAt11.centerX , childAt11.centerY );
            Point p21 = new Point(childAt22.centerX , childAt22.centerY );
            Point p31 = new Point(childAt33.centerX , childAt33.centerY );

            double distance2 = distance(p11, p21);

            double distance3 = distancePointToLine(p31, p11, p21);

            double area1 = 0;
            double area2 = 0;

            // For three points the area is base × height / 2, taken from the first three points.
            // For example, base 100 and height 50 give 2500. For four it is taken from all four
            // points in order.
            if (list1.size() == 3) {
                area1 = (distance * distance1) / 2;
                area2 = (distance2 * distance3) / 2;
            } else if (list1.size() == 4) {
                area1 = polygonArea(list1);
                area2 = polygonArea(list);
            }


            // Tolerance in square pixels, since the points are pixel centers.
            int outMore = 100; //浮动值

            // The two tests on area1 alone hold for any finite area1, so this reduces to area2
            // lying strictly within 100 of area1; with area1 at 2500, area2 must fall between 2400
            // and 2600.
            if (!(area1 - outMore < area1 && area1 < area1 + outMore &&
                    area1 - outMore < area2 && area2 < area1 + outMore)) {
                isgood = false;
            } else {
                if (list1.size() == 3) {
                    // Angles at each target vertex, then at the matching user vertices in the same
                    // order, each truncated to whole degrees before matching.
                    double angle1 = angle(p1, p2, p3);
                    double angle2 = angle(p2, p3, p1);
                    double angle3 = angle(p3, p1, p2);

                    double angle4 = angle(p11, p21, p31);
                    double angle5 = angle(p21, p31, p11);
                    double angle6 = angle(p31, p11, p21);

                    ArrayList<Integer> members1 = new ArrayList<>();
                    members1.add((int) angle1);
                    members1.add((int) angle2);
                    members1.add((int) angle3);

                    ArrayList<Integer> members2 = new ArrayList<>();
                    members2.add((int) angle4);
                    members2.add((int) angle5);
                    members2.add((int) angle6);

                    // Compare pairs equal values regardless of order; the shape passes only when
                    // fewer than two pairs were found, and matchCount is then zeroed for the next
                    // check.
                    Compare(members1, members2);
                    isgood = matchCount < 2;
                    matchCount = 0;
                } else {
                    // Quadrilateral targets take the fourth point of each list; the angles are
                    // taken at vertices 2, 3, 4 and 1 of each, in order of travel.
                    PaintImageView childAt4 = list1.get(3);
                    PaintImageView childAt5 = list.get(3);

                    Point p4 = new Point(childAt4.centerX , childAt4.centerY );
                    Point p5 = new Point(childAt5.centerX , childAt5.centerY );

                    double angle1 = angle(p1, p2, p3);
                    double angle2 = angle(p2, p3, p4);
                    double angle3 = angle(p3, p4, p1);
                    double angle4 = angle(p4, p1, p2);

                    double angle5 = angle(p11, p21, p31);
                    double angle6 = angle(p21, p31, p5);
                    double angle7 = angle(p31, p5, p11);
                    double angle8 = angle(p5, p11, p21);


                    ArrayList<Integer> members1 = new ArrayList<>();
                    members1.add((int)angle1);
                    members1.add((int)angle2);
                    members1.add((int)angle3);
                    members1.add((int)angle4);


                    ArrayList<Integer> members2 = new ArrayList<>();
                    members2.add((int)angle5);
                    members2.add((int)angle6);
                    members2.add((int)angle7);
                    members2.add((int)angle8);

                    Compare(members1, members2);
                    isgood = matchCount < 2;
                    matchCount = 0;


                }
            }
        }

        // The verdict reaches the host only through callback; with no callback set, nothing is
        // reported.
        if (callback != null) {
            callback.result(isgood);
        }
    }

    /**
     * Greedily pairs equal values between the two lists, removes each pair from both lists, counts
     * it in matchCount, then starts over on the shortened lists. Example: [60, 60, 59] and [60,
     * 59, 61] match 60, then 59, ending at [60] and [61] with matchCount 2. The lists passed in
     * are changed.
     */
    private void Compare(ArrayList<Integer> members1, ArrayList<Integer> members2) {
        arrayList1 = members1;
        arrayList2 = members2;
        for(int i=0;i<arrayList1.size();i++) {

            Integer members3 = arrayList1.get(i);

            for (int j = 0; j < arrayList2.size(); j++) {
                if(members3.equals(arrayList2.get(j))) {

                    // i and j are int, so these calls remove by index, not by value.
                    arrayList1.remove(i);
                    arrayList2.remove(j);
                    matchCount++;
                    Compare(arrayList1,arrayList2);
                    return;

                }
            }
        }
    }

    /*
     * 去除冗余点后的集合
     */
    private void deletePoint(ArrayList<PaintImageView> arrayList01) {

        // Removes points where the path runs straight through or turns back on itself, judged by
        // the angle at the middle of each three consecutive points, then checks the two corners
        // that wrap from the end to the start. The argument is aliased, so every removal below
        // changes the caller's list.
        arrayList = arrayList01;
        // With two or fewer points there is no corner to test.
        if (arrayList01.size() <= 2) {
            return;
        }
        for (int i = 0; i < arrayList01.size() - 2; i++) {
            PaintImageView cPoint = arrayList01.get(i);
            PaintImageView aPoint = arrayList01.get(i + 1);
            PaintImageView bPoint = arrayList01.get(i + 2);

            double xielv = angle(new Point(cPoint.centerX , cPoint.centerY ),
                    new Point(aPoint.centerX , aPoint.centerY ),
                    new Point(bPoint.centerX , bPoint.centerY ));

            // angle never returns below 0, so the lower window acts as 0 to 2 degrees, a full
            // turnback. The upper window catches a straight run: (150,150), (250,150), (350,150)
            // gives about 180 and drops the middle point. Two equal consecutive points make angle
            // NaN, so they are never dropped here.
            if ((177 < xielv && xielv < 182) || (-2 < xielv && xielv < 2)) {
                //删除冗余点A
                arrayList.remove(i + 1);
                // After the recursive pass the loop goes on over the shortened list, since its
                // bound reads the size again each time.
                deletePoint(arrayList);
            }
        }
        if (arrayList01.size() <= 2) {
            return;
        }
        // Corner at the first point, between the last and second points.
        PaintImageView cPoint = arrayList01.get(arrayList01.size() - 1);
        PaintImageView aPoint = arrayList01.get(0);
        PaintImageView bPoint = arrayList01.get(1);

        double xielv = angle(new Point(cPoint.centerX , cPoint.centerY),
                new Point(aPoint.centerX , aPoint.centerY ),
                new Point(bPoint.centerX , bPoint.centerY));

        if ((177 < xielv && xielv < 182) || (-2 < xielv && xielv < 2)) {
            arrayList.remove(0);
        }

        // Corner at the last point, between the second-to-last and first points, with a 3 degree
        // window instead of 2; it reads the list after any removal at index 0.
        PaintImageView cPoint1 = arrayList01.get(arrayList01.size() - 2);
        PaintImageView aPoint1 = arrayList01.get(arrayList01.size() - 1);
        PaintImageView bPoint1 = arrayList01.get(0);

        double xielv1 = angle(new Point(cPoint1.centerX , cPoint1.centerY),
                new Point(aPoint1.centerX , aPoint1.centerY),
                new Point(bPoint1.centerX , bPoint1.centerY));

        if ((177 < xielv1 && xielv1 < 182) || (-3 < xielv1 && xielv1 < 3)) {
            arrayList.remove(arrayList01.size() - 1);
        }

    }

    /**
     * 点A到B、C所在直线的距离
     */
        private  double distancePointToLine(Point a, Point b, Point c) {
        // cosx * m is the length of a's projection along the line from b, and the square root of
        // m² minus its square is the perpendicular distance. With b at (0,0), c at (4,0) and a at
        // (3,4), angleCosx gives 0.6; with m = 5 the projection is 3 and the result is 4.
        double cosx = angleCosx(a, b, c);
        double m = distance(a, b);
        double sinx = cosx * m;
        double sqrt = Math.sqrt(m * m - sinx * sinx);
        return sqrt;
    }

    /**
     * 获取一个角当中的余弦值
     */
    private  double angleCosx(Point a, Point b, Point c) {

        double ax = a.x;
        double ay = a.y;
        double bx = b.x;
        double by = b.y;
        double cx = c.x;
        double cy = c.y;

        // Law of cosines for the angle at b: (|ab|² + |cb|² − |ac|²) / (2·|ab|·|cb|). For the
        // example above, (25 + 16 − 17) / (2·5·4) = 0.6. If a or c equals b, the division is 0 by
        // 0 and the result is NaN.
        double cosA = ((ax - bx) * (ax - bx) + (ay - by) * (ay - by)
                + (cx - bx) * (cx - bx) + (cy - by) * (cy - by) - (ax - cx)
                * (ax - cx) - (ay - cy) * (ay - cy))
                / (2.0 * Math.sqrt((ax - bx) * (ax - bx) + (ay - by) * (ay - by))
                * Math.sqrt((cx - bx) * (cx - bx) + (cy - by) * (cy - by)));
        return cosA;
    }


    //是否为三角形
    private boolean isSanjiaoxing() {
        // Only the vertex count is checked.
        boolean isgood = false;
        if (list.size() == 3) {
            isgood = true;
        }
        return isgood;
    }

    /**
     * 是否为正方形
     */
    private boolean isZhengfangxing() {
        // Diagonals 0–2 and 1–3 must be equal, and side 0–1 must equal both side 1–2 and side 2–3.
        // All are compared exactly, with no tolerance, and four points are needed in pointlist.
        double max1 = distance(pointlist.get(0), pointlist.get(2));
        double max11 = distance(pointlist.get(1), pointlist.get(3));

        double max2 = distance(pointlist.get(0), pointlist.get(1));
        double max22 = distance(pointlist.get(1), pointlist.get(2));

        double max3 = distance(pointlist.get(0), pointlist.get(1));
        double max33 = distance(pointlist.get(2), pointlist.get(3));


        return max1 == max11 && (max2 == max22) && (max3 == max33);
    }

    /**
     * 是否长方形
     */
    private boolean isChangfangxing() {
        // Same diagonal and opposite-side checks as the square test, but adjacent sides 0–1 and
        // 1–2 must differ, so a square fails here.
        double max1 = distance(pointlist.get(0), pointlist.get(2));
        double max11 = distance(pointlist.get(1), pointlist.get(3));


        double max2 = distance(pointlist.get(0), pointlist.get(1));
        double max22 = distance(pointlist.get(1), pointlist.get(2));

        double max3 = distance(pointlist.get(0), pointlist.get(1));
        double max33 = distance(pointlist.get(2), pointlist.get(3));
        return max1 == max11 && (max2 != max22) && (max3 == max33);
    }

    /**
     * 是否为平行四边形
     */
    private boolean isPingxingsibianxing() {
        // Opposite sides 0–1 and 2–3, and 1–2 and 3–0, must be equal while the diagonals differ,
        // so rectangles and squares fail.
        double max1 = distance(pointlist.get(0), pointlist.get(2));
        double max11 = distance(pointlist.get(1), pointlist.get(3));


        double max2 = distance(pointlist.get(0), pointlist.get(1));
        double max22 = distance(pointlist.get(1), pointlist.get(2));

        double max3 = distance(pointlist.get(0), pointlist.get(1));
        double max33 = distance(pointlist.get(2), pointlist.get(3));

        return max1 != max11 && (max3 == max33) && max22 == distance(pointlist.get(3), pointlist.get(0));
    }

    /**
     * 是否为梯形
     */
    private boolean isTixing() {
        // Each side's direction is measured against a horizontal ray, using a point 10 px to the
        // right of the vertex. The sides measured are 1→0, 2→1, 2→3 and 3→0, in whole degrees,
        // signed by the side's vertical direction. The test passes when exactly one of the pairs
        // (angle2, angle3) or (angle4, angle1) is equal.
        Point point = new Point(pointlist.get(1).x + 10, pointlist.get(1).y);
        // For point 0 at (150,50) and point 1 at (50,150), the side rises at about 45.001 degrees
        // to the horizontal, which is truncated to 45 and made −45 because point 0 lies higher on
        // screen (smaller y).
        int angle2 = (int) angle(pointlist.get(0), pointlist.get(1), point) * (pointlist.get(0).y < pointlist.get(1).y ? -1 : 1);

        Point point1 = new Point(pointlist.get(2).x + 10, pointlist.get(2).y);
        int angle4 = (int) angle(pointlist.get(1), pointlist.get(2), point1) * (pointlist.get(1).y < pointlist.get(2).y ? -1 : 1);

        Point point2 = new Point(pointlist.get(2).x + 10, pointlist.get(2).y);
        int angle3 = (int) angle(pointlist.get(3), pointlist.get(2), point2) * (pointlist.get(3).y < pointlist.get(2).y ? -1 : 1);

        Point point3 = new Point(pointlist.get(3).x + 10, pointlist.get(3).y);
        int angle1 = (int) angle(pointlist.get(0), pointlist.get(3), point3) * (pointlist.get(0).y < pointlist.get(3).y ? -1 : 1);

        // && binds tighter than ||, giving (angle2 == angle3 && angle4 != angle1) || (angle4 ==
        // angle1 && angle2 != angle3), so a parallelogram, with both pairs equal, fails.
        return angle2 == angle3 && angle4 != angle1 || angle4 == angle1 && angle2 != angle3;
    }

    /**
     * 是否为直角三角形
     */
    private boolean isZhijiaoSanjiaoxing() {
        boolean isgood = false;
        if (list.size() == 3) {
            // Angles at vertex 1, vertex 0 and vertex 2 in turn; the test passes when any of them
            // lies strictly between 85 and 95 degrees.
            double angle1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double angle2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double angle3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // The empty branch is taken when no angle is near 90, so only the else sets true.
            if (!(angle1 > 85 && angle1 < 95) &&
                    !(angle2 > 85 && angle2 < 95) &&
                    !(angle3 > 85 && angle3 < 95)) {
            } else {
                isgood = true;
            }
        }

        return isgood;
    }

    /**
     * 是否锐角三角形
     */
    private boolean isRuijiaoSanjiaoxing() {
        boolean isgood = false;
        if (list.size() == 3) {
            double angle1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double angle2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double angle3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // All angles must be under 87; a triangle whose largest angle is 87 to 95 passes
            // neither this test nor the obtuse one.
            if (angle1 < 87 && angle2 < 87 && angle3 < 87) {
                isgood = true;
            }
        }
        return isgood;
    }

    /**
     * 是否为钝角三角形
     */
    private boolean isDunjiaoSanjiaoxing() {
        boolean isgood = false;
        if (list.size() == 3) {
            double angle1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double angle2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double angle3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // Any angle over 95 passes; the band up to 95 counts as right, not obtuse.
            if (angle1 > 95 || angle2 > 95 || angle3 > 95) {
                isgood = true;
            }
        }
        return isgood;
    }

    /**
     * 是否为等腰三角形
     */
    private boolean isDengyaoSanjiaoxing() {
        boolean isgood = false;
        if (list.size() == 3) {
            double angle1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double angle2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double angle3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // Angles are compared as exact doubles, with no tolerance.
            if (angle1 == angle2 || angle2 == angle3 || angle3 == angle1) {
                isgood = true;
            }
        }
        return isgood;
    }

    /**
     * 是否为等边三角形
     */
    private boolean isDengbianSanjiaoxing() {
        boolean isgood = false;
        if (list.size() == 3) {
            double angle1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double angle2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double angle3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // All three angles must be exactly equal.
            if (angle1 == angle2 && angle1 == angle3) {
                isgood = true;
            }
        }
        return isgood;
    }

    /**
     * 得到角度
     */
    private double angle(Point a, Point b, Point c) {

        double ax = a.x;
        double ay = a.y;
        double bx = b.x;
        double by = b.y;
        double cx = c.x;
        double cy = c.y;

        // Same law-of-cosines value as angleCosx, then turned into degrees; coincident points give
        // NaN, which fails every comparison made on it.
        double cosA = ((ax - bx) * (ax - bx) + (ay - by) * (ay - by)
                + (cx - bx) * (cx - bx) + (cy - by) * (cy - by) - (ax - cx)
                * (ax - cx) - (ay - cy) * (ay - cy))
                / (2.0 * Math.sqrt((ax - bx) * (ax - bx) + (ay - by) * (ay - by))
                * Math.sqrt((cx - bx) * (cx - bx) + (cy - by) * (cy - by)));
        //反余弦值转换角度
        double acos = Math.acos(cosA);

        // 3.1415 stands in for π, so results run slightly high: a straight angle gives about
        // 180.005, a right angle about 90.003, and the range is 0 to about 180.005.
        return acos * 180 / 3.1415;
    }


}
