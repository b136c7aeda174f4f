/*
 * Shows a 7 by 7 grid of dot views and a polygon whose vertices sit on dot centres; the polygon
 * can be shifted one tile at a time or turned 90 degrees about its first vertex, and a callback
 * reports whether it matches a target placement. setDataSource and setfinalData must supply
 * comma-separated "column@row" strings before layout, because onLayout turns them into the current
 * vertices, the target vertices and a fixed copy of the start shape. onMeasure builds the grid
 * once, onLayout rebuilds every point list and label position from the strings, and onDraw paints
 * the start shape, then the current shape over it, then letter labels. Each move or rotation
 * shifts or replaces dataList, recomputes labels, schedules a redraw, checks the target and
 * updates which buttons stay enabled.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PaintView13 extends PaintBaseView {

    /**
     * Set to 1 after the first measure pass so the grid is built only once.
     */
    int initState = 0;
    /**
     * Grid pitch in pixels, width / 8; dot centres fall near multiples of it from tileSize to 7 *
     * tileSize, which the edge and target tests depend on.
     */
    int tileSize;

    public PaintView13(Context context) {
        this(context, null);
    }

    private String dataSource;
    private String finalData;

    /**
     * mPaint fills the current shape and mPaint2 strokes its outline; mPaint5 and mPaint4 do the
     * same for the start shape; mPaint3 draws the labels at text size 21 with a slant.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();
    private Paint mPaint4 = new Paint();
    private Paint mPaint5 = new Paint();
    /**
     * Reused paths rebuilt in every onDraw: mPath and mPath2 for the current shape, mPath4 and
     * mPath3 for the start shape.
     */
    private Path mPath = new Path();
    private Path mPath2 = new Path();
    private Path mPath3 = new Path();
    private Path mPath4 = new Path();

    int viewWidth;

    /**
     * Current polygon vertices; index 0 is the pivot for rotations and labels, and index 1 must
     * exist because onLayout and initTitleList read it.
     */
    ArrayList<Point> dataList = new ArrayList<Point>();
    /**
     * Target vertices, compared with dataList index by index in calculation.
     */
    ArrayList<Point> finaldataList = new ArrayList<Point>();
    /**
     * Label anchors for the current shape, one per vertex, rebuilt after each move or rotation.
     */
    ArrayList<Point> titleList = new ArrayList<Point>();
    /**
     * Label anchors for the start shape, rebuilt only in onLayout.
     */
    ArrayList<Point> orititleList = new ArrayList<Point>();

    /**
     * Start shape, parsed into its own Point objects so moves and rotations of dataList leave it
     * where it is.
     */
    final ArrayList<Point> xuxian_list = new ArrayList<Point>();

    private Context context;

    /**
     * Sets up the five paints; the grid of dot views is not built until the first measure pass.
     */
    public PaintView13(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //mPaint画笔
        mPaint.setAntiAlias(true);
        //线宽
        mPaint.setStrokeWidth(8);
        //绘制笔尖圆形
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1c9cf6"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(11);
        mPaint3.setTextSize(21);
        mPaint3.setTextSkewX(-0.5f);
        mPaint3.setColor(Color.parseColor("#222222"));

        mPaint4.setAntiAlias(true);
        mPaint4.setStrokeWidth(8);
        mPaint4.setStrokeCap(Paint.Cap.ROUND);
        mPaint4.setStrokeJoin(Paint.Join.ROUND);
        mPaint4.setStyle(Paint.Style.STROKE);
        mPaint4.setColor(Color.parseColor("#bae1fc"));

        mPaint5.setAntiAlias(true);
        mPaint5.setStrokeWidth(8);
        mPaint5.setStrokeCap(Paint.Cap.ROUND);
        mPaint5.setStrokeJoin(Paint.Join.ROUND);
        mPaint5.setStyle(Paint.Style.FILL);
        mPaint5.setColor(Color.parseColor("#ddf3ff"));
    }

    /**
     * initBg and initButton run only on the first measure pass, so a later measure with a new
     * width leaves the dot views at their first size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initState == 0) {
            initBg();
            initState = 1;
            initButton();
        }
    }

    /**
     * Needed before the first layout; the string is parsed again on every onLayout.
     */
    public void setDataSource(String dataSource){
        this.dataSource = dataSource;
    }

    /**
     * Needed before the first layout, in the same vertex order as the data source, since
     * calculation compares by index.
     */
    public void setfinalData(String finalData){
        this.finalData = finalData;
    }

    private boolean canDrawXuxian = true;

    /**
     * Label letters; onDraw uses at most the first three.
     */
    String[] title = {"A", "B", "C", "D", "E", "F", "G"};
    /**
     * Set in onLayout to the very object at dataList index 1, so in-place moves carry it along,
     * but rotations put new objects into dataList and leave it at its earlier position.
     */
    private Point second_point;

    /**
     * Turns every vertex but the first 90 degrees clockwise on screen about vertex 0, which stays
     * the same object. Example: pivot (100,100) and vertex (200,100) give angle 0, the vertex is
     * level so it becomes 360, and getRotatePoint(270, 100, pivot) returns (100,200), directly
     * below.
     */
    public void shun_90() {
        titleList.clear();
        ArrayList<Point> temp = new ArrayList<Point>();
        temp.add(dataList.get(0));

        for (int i = 1; i < dataList.size(); i++) {
            Point prePoint = dataList.get(i);
            Point bottomPoint = dataList.get(0);
            // topPoint lies right of the pivot on its horizontal; the +1 keeps its distance to the
            // pivot above zero even when the vertex is straight above or below, so angle() does
            // not divide by zero for it.
            Point topPoint = new Point(bottomPoint.x + Math.abs(prePoint.x - bottomPoint.x) + 1, bottomPoint.y);
            double maxang = angle(prePoint, bottomPoint, topPoint);

            double len = distance(prePoint, bottomPoint);
            // angle() only returns 0 to 180, so vertices level with or below the pivot (larger
            // screen y) get 360 minus it; the two branches together cover every x with y at or
            // below the pivot.
            if(prePoint.x <= bottomPoint.x && prePoint.y >= bottomPoint.y){
                maxang = 360 - maxang;
            }else if(prePoint.x >= bottomPoint.x && prePoint.y >= bottomPoint.y){
                maxang = 360 - maxang;
            }
            Point rotateP = getRotatePoint(maxang - 90, len, bottomPoint);
            temp.add(rotateP);
        }
        // The list is replaced before initTitleList because labels, the target check and button
        // states all read the new dataList.
        dataList = temp;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Same as shun_90 but adds 90 degrees, turning the shape counterclockwise on screen; vertex
     * (200,100) around pivot (100,100) ends at (100,0).
     */
    public void ni_90() {
        titleList.clear();
        ArrayList<Point> temp = new ArrayList<Point>();
        temp.add(dataList.get(0));
        for (int i = 1; i < dataList.size(); i++) {
            Point prePoint = dataList.get(i);
            Point bottomPoint = dataList.get(0);
            Point topPoint = new Point(bottomPoint.x + Math.abs(prePoint.x - bottomPoint.x) + 1, bottomPoint.y);
            double maxang = angle(prePoint, bottomPoint, topPoint);
            double len = distance(prePoint, bottomPoint);
            if(prePoint.x <= bottomPoint.x && prePoint.y >= bottomPoint.y){
                maxang = 360 - maxang;
            }else if(prePoint.x >= bottomPoint.x && prePoint.y >= bottomPoint.y){
                maxang = 360 - maxang;
            }
            Point rotateP = getRotatePoint(maxang + 90, len, bottomPoint);
            temp.add(rotateP);
        }
        dataList = temp;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Moves the whole shape one row up with no bounds check of its own; the top button state from
     * changeButtonState is what marks the top row.
     */
    public void topClick() {
        titleList.clear();
        ArrayList<Point> temp = new ArrayList<Point>();
        for (int i = 0; i < dataList.size(); i++) {
            Point p = dataList.get(i);
            // This moves one grid cell, like the other moves. Points are shifted in place, so
            // another holder of the same Point object, such as second_point while it is still in
            // dataList, moves too.
            p.y -= tileSize;
            temp.add(p);
        }
        dataList = temp;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * One row down, shifting each Point in place as topClick does.
     */
    public void bottomClick() {
        titleList.clear();
        ArrayList<Point> temp = new ArrayList<Point>();
        for (int i = 0; i < dataList.size(); i++) {
            Point p = dataList.get(i);
            p.y += tileSize;
            temp.add(p);
        }
        dataList = temp;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * One column left, shifting each Point in place.
     */
    public void leftClick() {
        titleList.clear();
        ArrayList<Point> temp = new ArrayList<Point>();
        for (int i = 0; i < dataList.size(); i++) {
            Point p = dataList.get(i);
            p.x -= tileSize;
            temp.add(p);
        }
        dataList = temp;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * One column right, shifting each Point in place.
     */
    public void rightClick() {
        titleList.clear();
        ArrayList<Point> temp = new ArrayList<Point>();
        for (int i = 0; i < dataList.size(); i++) {
            Point p = dataList.get(i);
            p.x += tileSize;
            temp.add(p);
        }
        dataList = temp;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Decides which of the six controls stay enabled and sends each state through
     * btnStateCallback, doing nothing when none is set. A move is disabled when any vertex lies
     * within tileSize/4 of the outermost dot row or column on that side; a rotation is disabled
     * when any turned vertex would land outside the square reaching half a tile beyond the outer
     * dot centres.
     */
    private void changeButtonState() {
        if(btnStateCallback==null){
            return;
        }
        Point p = dataList.get(0);
        boolean is_top_enable = true;
        boolean is_bottom_enable = true;
        boolean is_right_enable = true;
        boolean is_left_enable = true;
        boolean shun_90 = true;
        boolean ni_90 = true;
        for(int i=0;i<dataList.size();i++){
            Point rp = dataList.get(i);
            // With tileSize 100, y from 75 to 125 counts as the top row, whose centres sit at y
            // 100.
            if(rp.y>=tileSize-tileSize/4&&rp.y<=tileSize+tileSize/4){
                is_top_enable = false;
            }

            if(rp.y>=tileSize*7-tileSize/4&&rp.y<=tileSize*7+tileSize/4){
                is_bottom_enable = false;
            }

            if(rp.x>=tileSize-tileSize/4&&rp.x<=tileSize+tileSize/4){
                is_left_enable = false;
            }

            if(rp.x>=tileSize*7-tileSize/4&&rp.x<=tileSize*7+tileSize/4){
                is_right_enable = false;
            }

            //shun
            try {
                // Vertex i + 1 is turned about vertex 0, so vertex 0 itself is never tested; on
                // the last pass get(i + 1) throws IndexOutOfBoundsException and the catch absorbs
                // it.
                Point prePoint = dataList.get(i + 1);
                Point bottomPoint = p;
                Point topPoint = new Point(bottomPoint.x + Math.abs(prePoint.x - bottomPoint.x) + 1, bottomPoint.y);
                double maxang = angle(prePoint, bottomPoint, topPoint);

                double len = distance(prePoint, bottomPoint);
                if(prePoint.x <= bottomPoint.x && prePoint.y >= bottomPoint.y){
                    maxang = 360 - maxang;
                }else if(prePoint.x >= bottomPoint.x && prePoint.y >= bottomPoint.y){
                    maxang = 360 - maxang;
                }
                Point rotateP = getRotatePoint(maxang - 90, len, bottomPoint);
                // Bounds are open: with tileSize 100 a turned vertex needs x and y strictly
                // between 50 and 750.
                if(!(rotateP.x > (tileSize/2)&&rotateP.x < tileSize*7+tileSize/2&&rotateP.y > (tileSize/2)&&rotateP.y < tileSize*7+tileSize/2)){
                    shun_90 = false;
                }

                Point rotateP2 = getRotatePoint(maxang + 90, len, bottomPoint);
                if(!(rotateP2.x > (tileSize/2)&&rotateP2.x < tileSize*7+tileSize/2&&rotateP2.y > (tileSize/2)&&rotateP2.y < tileSize*7+tileSize/2)){
                    ni_90 = false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // States go out in a fixed order: top, left, right, bottom, then the two rotations.
        btnStateCallback.btnState(top,is_top_enable);
        btnStateCallback.btnState(PaintBaseView.left,is_left_enable);
        btnStateCallback.btnState(right,is_right_enable);
        btnStateCallback.btnState(bottom,is_bottom_enable);
        btnStateCallback.btnState(shun_rotate,shun_90);
        btnStateCallback.btnState(ni_rotate,ni_90);
    }

    /**
     * Returns the point at distance r from point in screen direction angle degrees, counted
     * counterclockwise from the right. Degrees become radians through 2π / (360 / angle); for
     * angle 0 the division yields Infinity and the radian 0, so the result is r to the right. y
     * subtracts the sine because screen y grows downward, and adding 0.5 before the int cast
     * rounds non-negative coordinates to the nearest pixel.
     */
    private Point getRotatePoint(double angle , double r , Point point){
        double n = 360/angle;
        double radian =2 * Math.PI/n;
        double sin = Math.sin(radian);
        double cos = Math.cos(radian);
        Point newRotatePoint = new Point();
        double yResult = point.y - r*sin;
        newRotatePoint.y = (int) (yResult+0.5);
        double xResult = point.x +r*cos;
        newRotatePoint.x = (int) (xResult+0.5);
        return newRotatePoint;
    }

    /**
     * Returns the angle at p2 between the rays to p1 and p3, from 0 to 180 degrees, by the law of
     * cosines on squared side lengths; it has no sign, so callers fix up the lower half-plane.
     * Example: p1 (100,0), p2 (100,100), p3 (201,100) give a cosine of 0 and 90 degrees.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double p1_x = p1.x, p1_y = p1.y;
        double p2_x = p2.x, p2_y = p2.y;
        double p3_x = p3.x, p3_y = p3.y;
        double P12 = (p1_x - p2_x) * (p1_x - p2_x) + (p1_y - p2_y) * (p1_y - p2_y);
        double P23 = (p2_x - p3_x) * (p2_x - p3_x) + (p2_y - p3_y) * (p2_y - p3_y);
        double P13 = (p1_x - p3_x) * (p1_x - p3_x) + (p1_y - p3_y) * (p1_y - p3_y);
        double s12 = Math.sqrt(P12);
        double s23 = Math.sqrt(P23);
        double s13 = Math.sqrt(P13);
        double jiaodu = (P12 + P23 - P13) / (2.0 * s12 * s23);
        double jiaodu2 = Math.acos(jiaodu) * 180 / Math.PI;

        return jiaodu2;
    }

    /**
     * Parses "column@row" pairs, both counted from 1, into the centres of matching dot views;
     * "3@2" picks child (2 - 1) * 7 + 3 - 1 = 9. It reads child positions, so it only gives real
     * coordinates after children are laid out, which is why onLayout calls it after
     * super.onLayout; a null string fails at split with a NullPointerException.
     */
    private void initDataSource(String dataSource){
        dataList.clear();
        String[] split = dataSource.split(",");
        for (int i = 0; i < split.length; i++) {
            String axis = split[i];
            String[] split1 = axis.split("@");
            PaintImageView childAt = (PaintImageView)getChildAt((Integer.parseInt(split1[1])-1)*7 + Integer.parseInt(split1[0])-1);
            int centerX = childAt.getLeft()+childAt.getWidth()/2;
            int centerY = childAt.getTop()+childAt.getHeight()/2;
            childAt.centerX = centerX;
            childAt.centerY = centerY;
            dataList.add(new Point(centerX, centerY));
        }
    }

    /**
     * Same parsing as initDataSource for the target string, but it does not write centres back to
     * the dot views.
     */
    private void initFinalData(String finalData){
        finaldataList.clear();
        String[] split = finalData.split(",");
        for (int i = 0; i < split.length; i++) {
            String axis = split[i];
            String[] split1 = axis.split("@");
            PaintImageView childAt = (PaintImageView)getChildAt((Integer.parseInt(split1[1])-1)*7 + Integer.parseInt(split1[0])-1);
            int centerX = childAt.getLeft()+childAt.getWidth()/2;
            int centerY = childAt.getTop()+childAt.getHeight()/2;
            finaldataList.add(new Point(centerX, centerY));
        }
    }


    /**
     * Parses the start string again so the reference outline gets Point objects separate from
     * those in dataList.
     */
    private void initXuxianSource(String xuxianSource){
        xuxian_list.clear();
        String[] split = xuxianSource.split(",");
        for (int i = 0; i < split.length; i++) {
            String axis = split[i];
            String[] split1 = axis.split("@");
            PaintImageView childAt = (PaintImageView)getChildAt((Integer.parseInt(split1[1])-1)*7 + Integer.parseInt(split1[0])-1);
            int centerX = childAt.getLeft()+childAt.getWidth()/2;
            int centerY = childAt.getTop()+childAt.getHeight()/2;
            childAt.centerX = centerX;
            childAt.centerY = centerY;
            xuxian_list.add(new Point(centerX, centerY));
        }
    }

    /**
     * Appends one text anchor per vertex to titleList; callers clear it first. Vertex 0's label
     * sits 40 px from it in direction strMaxAng, built from the angle at vertex 0 between
     * second_point and the current vertex 1. Right after layout those are the same point, so
     * maxang1 is 0 and the label goes 40 px right if vertex 1 is left of vertex 0, else strMaxAng
     * is 180 in either branch and it goes 40 px left.
     */
    private void initTitleList(){
        Point spoint = second_point;
        Point p = dataList.get(0);
        Point p2 = dataList.get(1);
        double maxang1 = angle(spoint,p,p2);

        double strMaxAng = 0;
        int len = 40;
        if(spoint.x < p.x){
            strMaxAng = 0;
        }else {
            if (p2.y > p.y) {
                strMaxAng = (360 - maxang1) / 2;
            } else {
                strMaxAng = (360 - maxang1) / 2 + maxang1;
            }
        }
        Point rotateP = getRotatePoint(strMaxAng, len, p);
        titleList.add(rotateP);

        for (int i = 1; i < dataList.size(); i++) {
            Point prePoint = dataList.get(i);
            Point bottomPoint = dataList.get(0);
            Point topPoint = new Point(bottomPoint.x + Math.abs(prePoint.x - bottomPoint.x) + 1, bottomPoint.y);
            double angle = angle(prePoint, bottomPoint, topPoint);
            double len2 = distance(prePoint, bottomPoint);
            // Other labels lie on the ray from vertex 0 through the vertex: 40 px beyond it when
            // the vertex is level with or below vertex 0, 10 px beyond when above. drawText puts
            // the text baseline at the anchor, so the letters extend upward from it.
            if(prePoint.x <= bottomPoint.x && prePoint.y >= bottomPoint.y){
                Point point = getRotatePoint(360 - angle, len2+len, bottomPoint);
                titleList.add(point);
            }else if(prePoint.x >= bottomPoint.x && prePoint.y >= bottomPoint.y){
                Point point = getRotatePoint(360 - angle, len2+len, bottomPoint);
                titleList.add(point);
            }else {
                Point point = getRotatePoint(angle, len2+10, bottomPoint);
                titleList.add(point);
            }
        }
    }

    /**
     * Same placement as initTitleList, written to orititleList for the start shape; onLayout
     * clears that list before calling it.
     */
    private void initTitleList2(){
        Point spoint = second_point;
        // spoint is the very Point onLayout has just placed at dataList index 1, so this 1 px
        // shift also moves that vertex and p2, leaving maxang1 at 0.
        spoint.x+=1;
        Point p = dataList.get(0);
        Point p2 = dataList.get(1);
        double maxang1 = angle(spoint,p,p2);

        double strMaxAng = 0;
        int len = 40;
        if(spoint.x < p.x){
            strMaxAng = 0;
        }else {
            if (p2.y > p.y) {
                strMaxAng = (360 - maxang1) / 2;
            } else {
                strMaxAng = (360 - maxang1) / 2 + maxang1;
            }
        }
        Point rotateP = getRotatePoint(strMaxAng, len, p);
        orititleList.add(rotateP);

        for (int i = 1; i < dataList.size(); i++) {
            Point prePoint = dataList.get(i);
            Point bottomPoint = dataList.get(0);
            Point topPoint = new Point(bottomPoint.x + Math.abs(prePoint.x - bottomPoint.x) + 1, bottomPoint.y);
            double angle = angle(prePoint, bottomPoint, topPoint);
            double len2 = distance(prePoint, bottomPoint);
            if(prePoint.x <= bottomPoint.x && prePoint.y >= bottomPoint.y){
                Point point = getRotatePoint(360 - angle, len2+len, bottomPoint);
                orititleList.add(point);
            }else if(prePoint.x >= bottomPoint.x && prePoint.y >= bottomPoint.y){
                Point point = getRotatePoint(360 - angle, len2+len, bottomPoint);
                orititleList.add(point);
            }else {
                Point point = getRotatePoint(angle, len2+10, bottomPoint);
                orititleList.add(point);
            }
        }
    }

    /**
     * Adds 49 square dot views of side tileSize, the one for column c and row r (both from 0)
     * centred near ((c + 1) * tileSize, (r + 1) * tileSize). Example: width 800 gives tileSize 100
     * and margin 50; view 9 is column 2, row 1, placed at left 250, top 150, centred at (300,200).
     * The tag holds the view index, the same index initDataSource computes.
     */
    public void initButton() {

        // Needs the measured width, which is why onMeasure calls this after super.onMeasure.
        viewWidth = getMeasuredWidth();
        tileSize = viewWidth / 8;

        int margin = tileSize / 2;

        // 7 x 7 grid of dots
        for (int i = 0; i < 49; i++) {
            int left;
            int top;

            // Both branches give the same left for column 0, since 0 * tileSize + margin is
            // margin.
            if (i % 7 == 0) {
                left = margin;
                top = i / 7 * tileSize + margin;
            } else {
                left = i % 7 * tileSize + margin;
                top = i / 7 * tileSize + margin;
            }
            PaintImageView image = new PaintImageView(context);
            image.setTag(i);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tileSize, tileSize);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            image.setImageBitmap(small(BitmapFactory.decodeFile(path + "/" + "jh_dot.png")));
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setLayoutParams(layoutParams);
            addView(image);
        }
    }

    /**
     * Runs on every layout pass and rebuilds every point list and both label lists from the stored
     * strings, so a new layout discards earlier moves and rotations. dataSource needs at least two
     * points, since index 1 is read here and in initTitleList.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initDataSource(dataSource);
        initFinalData(finalData);
        // The reference is shared with dataList, not copied, which matters to initTitleList2 and
        // the move methods.
        second_point = dataList.get(1);
        initXuxianSource(dataSource);
        titleList.clear();
        orititleList.clear();
        initTitleList();
        initTitleList2();
    }

    /**
     * Paints back to front: start shape fill and outline, current shape fill and outline, then
     * labels. The paths are fields, so each is reset before being rebuilt.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPath.reset();
        mPath2.reset();
        mPath3.reset();
        mPath4.reset();

        if(canDrawXuxian){
            for (int i = 0; i < xuxian_list.size(); i++) {
                Point point = xuxian_list.get(i);
                if (i == 0) {
                    mPath4.moveTo(point.x, point.y);
                } else {
                    mPath4.lineTo(point.x, point.y);
                }
            }

            // A FILL paint closes the path implicitly; the outline path below adds the closing
            // segment itself with a final lineTo to the first point.
            canvas.drawPath(mPath4, mPaint5);


            for (int i = 0; i < xuxian_list.size(); i++) {
                Point point = xuxian_list.get(i);
                if (i == 0) {
                    mPath3.moveTo(point.x, point.y);
                } else {
                    mPath3.lineTo(point.x, point.y);
                }
            }
            mPath3.lineTo(xuxian_list.get(0).x,xuxian_list.get(0).y);
            canvas.drawPath(mPath3, mPaint4);
        }

        for (int i = 0; i < dataList.size(); i++) {
            Point point = dataList.get(i);
            if (i == 0) {
                mPath.moveTo(point.x, point.y);
            } else {
                mPath.lineTo(point.x, point.y);
            }
        }

        canvas.drawPath(mPath, mPaint);

        for (int i = 0; i < dataList.size(); i++) {
            Point point = dataList.get(i);
            if (i == 0) {
                mPath2.moveTo(point.x, point.y);
            } else {
                mPath2.lineTo(point.x, point.y);
            }
        }
        mPath2.lineTo(dataList.get(0).x,dataList.get(0).y);
        canvas.drawPath(mPath2,mPaint2);

        // Labels drawn: A, B, C for three vertices, A and B for two, only A for any other count;
        // both label lists must hold at least that many entries.
        int count = 1;
        if(dataList.size()==2){
            count = 2;
        }else if(dataList.size()==3){
            count = 3;
        }

        for (int i = 0; i < count; i++) {
            Point point = titleList.get(i);
            canvas.drawText(title[i], point.x, point.y, mPaint3);
        }

        for (int i = 0; i < count; i++) {
            Point point = orititleList.get(i);
            canvas.drawText(title[i], point.x, point.y, mPaint3);
        }
    }

    /**
     * Reports through callback whether every vertex lies within tileSize/4 of the target vertex
     * with the same index on both axes, stopping at the first miss; with tileSize 100, target
     * (300,200) accepts vertex (320,180). With no vertices result stays false, and finaldataList
     * must be at least as long as dataList or get(i) throws.
     */
    private void calculation(){
        boolean result = false;
        for (int i=0;i<dataList.size();i++){
            Point p = dataList.get(i);
            Point fp = finaldataList.get(i);
            if (p.x>=fp.x - tileSize/4 && p.x<=fp.x + tileSize/4 && p.y>=fp.y - tileSize/4 && p.y<=fp.y + tileSize/4){
                result = true;
            }else {
                result = false;
                break;
            }
        }

        if (callback!=null){
            callback.result(result);
        }
    }
}
