/*
 * Shows a 7×7 grid of tappable dots, outlines a reference polygon named by setHeightSource, and
 * checks a two-tap segment drawn by the user against it. onMeasure builds the grid once, and each
 * onDraw re-reads the reference dots' centres and strokes the closed outline. When the second dot
 * is tapped, the grid is locked and the user's segment is drawn. calculation then reports through
 * callback whether the segment crosses the polygon's first edge and, with isVertical set, whether
 * it meets that edge at roughly a right angle. clean() clears the taps and paths for another try.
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

public class PaintView4 extends PaintBaseView {
    private Context context;
    private Paint mPaint2 = new Paint();
    private Path mPath2 = new Path();
    /*图片形状初始化*/
    int initialized = 0;
    /**
     * Dot tapped most recently; the next tap or clean() switches it back to the plain jh_dot
     * image, though clean() leaves the reference in place.
     */
    private PaintImageView tempImage; /*才按下的项*/
    private Path mPath3 = new Path();
    /**
     * Taps needed before evaluation; calculation reads linepointlist indices 0 and 1, so this must
     * stay at least 2.
     */
    private int count = 2;/*圈画数量*/
    private boolean isfinal = false;/*设置是否圈画够了*/
    /**
     * Comma-separated "col@row" entries, 1-based, naming the reference dots in outline order;
     * onDraw splits it on every draw, so it must be set before the view first draws.
     */
    private String heightSource;

    /**
     * Reference dots in outline order; entries 0 and 1 form the edge the user's segment is tested
     * against.
     */
    ArrayList<PaintImageView> bottomline = new ArrayList<>();/*底边*/
    /**
     * Centres of tapped dots in tap order, in this view's coordinates.
     */
    ArrayList<Point> linepointlist = new ArrayList<>();

    public PaintView4(Context context) {
        this(context, null);
    }

    /**
     * When true, a crossing only counts if the angle with the reference edge lies strictly between
     * 87 and 92 degrees.
     */
    public boolean isVertical = false;
    ArrayList<PaintImageView> arrayList = new ArrayList<>();


    /**
     * mPaint2 strokes both the reference outline and the user's segment, so both share this 8px
     * round-capped blue line.
     */
    public PaintView4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint2.setAntiAlias(true);

        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1C9CF6"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure can run many times; the flag keeps the grid from being added again, and
        // initButton runs after super.onMeasure because it needs the measured width.
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }


    public void setHeightSource(String source) {
        heightSource = source;
    }

    /**
     * Each "c@r" entry maps row-major to child index 7*(r-1)+(c-1); "3@2" gives 7*1+2 = 9, the
     * child added with tag 9 when the grid dots are the only children. Centres are stored on the
     * view for onDraw and calculation.
     */
    private void initHeightLine(String source) {
        bottomline.clear();
        String[] sources = source.split(",");
        for (int i = 0; i < sources.length; i++) {
            String s = sources[i];
            String[] bc = s.split("@");
            int index = 7 * (Integer.parseInt(bc[1]) - 1) + Integer.parseInt(bc[0]) - 1;
            PaintImageView view = (PaintImageView) getChildAt(index);
            int centerx = view.getLeft() + view.getWidth() / 2;
            int centery = view.getTop() + view.getHeight() / 2;
            view.centerX = centerx;
            view.centerY = centery;
            bottomline.add(view);
        }
    }

    public void initButton() {
        int top, left, width, height;
        // The width is split into 8 cells with half a cell of margin, so 7 columns fill it
        // exactly; at width 800 a cell is 100 and the margin 50, and i = 10 (row 1, column 3)
        // lands at top 150, left 350.
        int View_Width = getMeasuredWidth();
        int topBottom = (View_Width / 8) / 2;
        int backNum = 8;
        for (int i = 0; i < 7 * 7; i++) {
            // The first-column branch yields the same top and left as the general formula below.
            if (i % 7 == 0) {
                if (i / 7 == 0)
                    top = topBottom;
                else
                    top = (i / 7) * (View_Width / backNum) + topBottom;

                left = topBottom;
            } else {
                top = (i / 7) * (View_Width / backNum) + topBottom;
                left = (i % 7) * (View_Width / backNum) + topBottom;
            }

            width = height = View_Width / backNum;
            final PaintImageView bt = new PaintImageView(context);
            // The tag matches the child index that initHeightLine computes from "c@r".
            bt.setTag(i);
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
            layout.leftMargin = left;
            layout.topMargin = top;
            Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
            bt.setImageBitmap(small(b));
            bt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            bt.setLayoutParams(layout);
            addView(bt);

            bt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one dot is highlighted at a time: the previous one is reset before the
                    // new one is marked with jh_dot_b.
                    if (tempImage != null) {
                        Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(b));
                    }

                    PaintImageView image = (PaintImageView) v;

                    Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    image.setImageBitmap(small(b));

                    int centerx = image.getLeft() + image.getWidth() / 2;
                    int centery = image.getTop() + image.getHeight() / 2;
                    image.centerX = centerx;
                    image.centerY = centery;
                    Point p = new Point();
                    p.x = centerx;
                    p.y = centery;
                    linepointlist.add(p);
                    tempImage = image;
                    // On the final tap the highlight is cleared, all dots are disabled so no
                    // further points are added, and the result is computed.
                    if (linepointlist.size() == count) {
                        Bitmap b1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(b1));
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
        // The reference centres are recomputed on every draw from the current child layout.
        initHeightLine(heightSource);
        for (int i = 0; i < bottomline.size(); i++) {
            PaintImageView v = bottomline.get(i);
            if (i == 0) {
                // mPath2 and mPath3 are only reset in clean(), so the same outline is appended to
                // them on each draw until then.
                mPath2.moveTo(v.centerX, v.centerY);
            } else
                mPath2.lineTo(v.centerX, v.centerY);
        }
        // Closing back to the first point needs at least one reference dot; with two it draws the
        // single edge there and back.
        mPath2.lineTo(bottomline.get(0).centerX, bottomline.get(0).centerY);
        canvas.drawPath(mPath2, mPaint2);

        // The user's segment is drawn only after all taps are in; with count 2 the closing lineTo
        // retraces it.
        if (isfinal) {
            for (int i = 0; i < linepointlist.size(); i++) {
                Point v = linepointlist.get(i);
                if (i == 0) {
                    mPath3.moveTo(v.x, v.y);
                } else
                    mPath3.lineTo(v.x, v.y);
            }
            mPath3.lineTo(linepointlist.get(0).x, linepointlist.get(0).y);
            canvas.drawPath(mPath3, mPaint2);
        }
    }

    @Override
    public void clean() {
        isfinal = false;

        Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(b));
        }
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();
    }

    private void calculation() {
        boolean judge = false;
        if (isfinal) {
            // U1 is the second tap and U2 the first; the crossing test does not depend on endpoint
            // order.
            judge = judge(linepointlist.get(1), linepointlist.get(0), new Point(bottomline.get(0).centerX, bottomline.get(0).centerY), new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
            if (isVertical) {
                if (judge) {
                    judge = false;
                    double angle = angleTwoLine(linepointlist.get(1), linepointlist.get(0), new Point(bottomline.get(0).centerX, bottomline.get(0).centerY), new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
                    if (angle > 87 && angle < 92) {
                        judge = true;
                    }
                }
            }
        }
        if (callback != null)
            callback.result(judge);
    }

    /**
     * Segment crossing test: a bounding-box overlap check, then cross products showing each
     * segment's endpoints lie on opposite sides of, or on, the other's line. For U (0,0)-(2,2) and
     * V (0,2)-(2,0) both products are -16, so it returns true.
     */
    private boolean judge(Point U1, Point U2, Point V1, Point V2) {
        if (Math.min(U1.x, U2.x) <= Math.max(V1.x, V2.x) &&
                Math.min(V1.y, V2.y) <= Math.max(U1.y, U2.y) &&
                Math.min(V1.x, V2.x) <= Math.max(U1.x, U2.x) &&
                Math.min(U1.y, U2.y) <= Math.max(V1.y, V2.y)) {
            double judge1 = (double) ((V1.x - U1.x) * (U2.y - U1.y) - (U2.x - U1.x) * (V1.y - U1.y))
                    * ((V2.x - U1.x) * (U2.y - U1.y) - (U2.x - U1.x) * (V2.y - U1.y));
            double judge2 = (double) ((U1.x - V1.x) * (V2.y - V1.y) - (V2.x - V1.x) * (U1.y - V1.y))
                    * ((U2.x - V1.x) * (V2.y - V1.y) - (V2.x - V1.x) * (U2.y - V1.y));

            // A product at or below the tiny threshold also accepts touching or collinear
            // endpoints.
            if (judge1 <= 0.00000001 && judge2 <= 0.00000001) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * Returns 0 for parallel lines, so the 87–92 check then fails.
     */
    private double angleTwoLine(Point U1, Point U2, Point V1, Point V2) {
        Point point = checkPoint(U1, U2, V1, V2);
        if (point == null)
            return 0;
        // Each line's endpoint that is not the intersection is used as an arm, so the angle is
        // measured at the crossing point.
        Point u = (point.x == U2.x && point.y == U2.y) ? U1 : U2;
        /*连线上与线的交点*/
        if (point.x == V1.x && point.y == V1.y)
            return angle(u, point, V2);
        else
            return angle(u, point, V1);
    }

    /*查找交点公式，根据两点确定线方程式，求出交点*/
    @Override
    public Point checkPoint(Point U1, Point U2, Point V1, Point V2) {
        // Lines are written as y = kx + b, with vertical lines handled separately and parallel
        // cases returning null. For U (0,0)-(2,2): k1 = 1, b1 = 0; for V (0,2)-(2,0): k2 = -1, b2
        // = 2; x = (2-0)/(1+1) = 1, y = 1. Coordinates are rounded to whole pixels.
        Point point = new Point();
        if (U1.x == U2.x) {
            if (V1.x == V2.x) {
                return null;
            }
            point.x = U1.x;
            point.y = (int) Math.round(V1.y + (double) (U1.x - V1.x) / (V2.x - V1.x) * (V2.y - V1.y));
        } else {
            if (V1.x == V2.x) {
                point.x = V1.x;
                point.y = (int) Math.round(U1.y + (double) (V1.x - U1.x) / (U2.x - U1.x) * (U2.y - U1.y));
            } else {
                double k1 = (double) (U1.y - U2.y) / (U1.x - U2.x);
                double k2 = (double) (V1.y - V2.y) / (V1.x - V2.x);
                if (k1 == k2) {
                    return null;
                }
                double b1 = (double) (U1.x * U2.y - U1.y * U2.x) / (U1.x - U2.x);
                double b2 = (double) (V1.x * V2.y - V1.y * V2.x) / (V1.x - V2.x);
                double x = (b2 - b1) / (k1 - k2);
                point.x = (int) Math.round(x);
                point.y = (int) Math.round(k1 * x + b1);
            }
        }
        return point;
    }

    /*余弦定理求第二个点处的夹角（角度）*/
    private double angle(Point U1, Point U2, Point V1) {
        // Angle at U2 between U1 and V1 by the law of cosines: cos =
        // (|U1U2|²+|U2V1|²-|U1V1|²)/(2·|U1U2|·|U2V1|). A zero-length arm yields NaN, which fails
        // every later range comparison.
        double ux = U1.x;
        double uy = U1.y;
        double vx = U2.x;
        double vy = U2.y;
        double px = V1.x;
        double py = V1.y;
        double paT = ((ux - vx) * (ux - vx) + (uy - vy) * (uy - vy));

        double ab = ((px - vx) * (px - vx) + (py - vy) * (py - vy));

        double pbT = ((ux - px) * (ux - px) + (uy - py) * (uy - py));

        double pa = Math.sqrt(paT);
        double ba = Math.sqrt(ab);
        double pb = Math.sqrt(pbT);
        double cosbapa = ((paT + ab - pbT) / (2 * pa * ba));
        // Converts radians to degrees with 180/3.1415; a right angle comes out about 90.003.
        cosbapa = 180 * Math.acos(cosbapa) / 3.1415;
        return cosbapa;
    }

    /**
     * Removes the middle point of any consecutive triple whose angle is near 180 or near 0
     * degrees, recursing after each removal, then applies the same test across the wrap from the
     * last point to the first.
     */
    private void deletePoint(ArrayList<PaintImageView> arrayList) {
        this.arrayList = arrayList;
        if (arrayList.size() <= 2)
            return;
        for (int i = 0; i < arrayList.size() - 2; ) {
            int i3 = i + 1;
            double angle2 = angle(new Point(arrayList.get(i).centerX, arrayList.get(i).centerY), new Point(arrayList.get(i3).centerX, arrayList.get(i3).centerY), new Point(arrayList.get(i3 + 1).centerX, arrayList.get(i3 + 1).centerY));
            if ((177 < angle2 && angle2 < 182) || (-3 < angle2 && angle2 < 3)) {
                this.arrayList.remove(i3);
                deletePoint(this.arrayList);
            }
            i = i3;
        }
        double angle2 = angle(new Point(this.arrayList.get(this.arrayList.size() - 1).centerX, this.arrayList.get(this.arrayList.size() - 1).centerY), new Point(this.arrayList.get(0).centerX, this.arrayList.get(0).centerY), new Point(this.arrayList.get(1).centerX, this.arrayList.get(1).centerY));
        if ((177 < angle2 && angle2 < 182) || (-3 < angle2 && angle2 < 3))
            this.arrayList.remove(this.arrayList.size() - 1);

        double angle3 = angle(new Point(this.arrayList.get(this.arrayList.size() - 2).centerX, this.arrayList.get(this.arrayList.size() - 2).centerY), new Point(this.arrayList.get(this.arrayList.size() - 1).centerX, this.arrayList.get(this.arrayList.size() - 1).centerY), new Point(this.arrayList.get(0).centerX, this.arrayList.get(0).centerY));
        if ((177 < angle3 && angle3 < 182) || (-3 < angle3 && angle3 < 3))
            this.arrayList.remove(this.arrayList.size() - 1);


    }


    /**
     * Every child is cast to PaintImageView, so this relies on the grid dots being the only
     * children.
     */
    private void setViewEnable(boolean isEnable) {
        for (int i = 0; i < getChildCount(); i++) {
            PaintImageView v = (PaintImageView) getChildAt(i);
            v.setEnabled(isEnable);
        }
    }


}
