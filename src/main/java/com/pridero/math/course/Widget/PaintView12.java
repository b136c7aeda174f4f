/*
 * Draws a polygon on a 7×7 grid of dot views, rotates it 90 degrees about its first vertex on
 * demand, labels the vertices with letters and reports whether the rotation reached a target
 * angle. setDataSource gives the shape as "x@y,..." grid positions, and setfinalCorner gives the
 * target angle in degrees. The first onMeasure builds the dots once. onLayout turns the positions
 * into points, keeps the original shape and labels for a reference drawing, and records the
 * original second vertex. shun_90 and ni_90 replace dataList with rotated points, recompute the
 * labels, redraw and check the angle through callback.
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

public class PaintView12 extends PaintBaseView {

    /**
     * Set to 1 after the first onMeasure, so the background and the dot grid are built only once.
     */
    int bgInitialized = 0;
    private Context context;
    //填充颜色
    private Paint mPaint = new Paint();
    private Paint mPaint2 = new Paint();
    /**
     * Text paint for the vertex letters, slanted by setTextSkewX.
     */
    private Paint mPaint3 = new Paint();
    /**
     * mPaint4 (stroke) and mPaint5 (fill) draw the reference shape in xuxian_list.
     */
    private Paint mPaint4 = new Paint();
    private Paint mPaint5 = new Paint();
    private Path mPath = new Path();
    private Path mPath2 = new Path();
    private Path mPath3 = new Path();
    private Path mPath4 = new Path();
    /**
     * Current vertex positions; the first vertex is the rotation pivot and never moves.
     */
    ArrayList<Point> dataList = new ArrayList<>();
    /**
     * Label anchors for the current vertices, index-aligned with dataList.
     */
    ArrayList<Point> titleList = new ArrayList<>();
    /**
     * Label anchors of the shape as laid out, drawn next to the current ones.
     */
    ArrayList<Point> orititleList = new ArrayList<>();

    /**
     * onLayout points this at the laid-out list. Rotations assign a new dataList, so this keeps
     * the original shape.
     */
    ArrayList<Point> xuxian_list = new ArrayList<>();
    private String dataSource;
    /**
     * Second vertex as laid out; initTitleList compares it with the current second vertex to tell
     * how far the shape has turned.
     */
    private Point second_point;
    private String finalCorner;

    /**
     * Letters drawn at the vertices in order; onDraw uses at most three of them.
     */
    String[] title = {"A","B","C","D","E","F","G"};

    public PaintView12(Context context) {
        this(context, null);
    }

    public PaintView12(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mPaint.setAntiAlias(true);//防止边缘锯齿
        mPaint.setStrokeWidth(8);//画笔宽度
        mPaint.setStrokeCap(Paint.Cap.ROUND);//笔触类型
        mPaint.setStrokeJoin(Paint.Join.ROUND);//画笔转弯处效果
        mPaint.setStyle(Paint.Style.FILL);//画笔样式，实心
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint2.setAntiAlias(true);//防止边缘锯齿
        mPaint2.setStrokeWidth(8);//画笔宽度
        mPaint2.setStrokeCap(Paint.Cap.ROUND);//笔触类型
        mPaint2.setStrokeJoin(Paint.Join.ROUND);//画笔转弯处效果
        mPaint2.setStyle(Paint.Style.STROKE);//画笔样式，空心
        mPaint2.setColor(Color.parseColor("#1c9cf6"));

        mPaint3.setAntiAlias(true);//防止边缘锯齿
        mPaint3.setStrokeWidth(15);//画笔宽度
        mPaint3.setTextSize(40);
        mPaint3.setTextSkewX(-0.5f);//文字 扭曲系数
        mPaint3.setColor(Color.parseColor("#222222"));

        mPaint4.setAntiAlias(true);//防止边缘锯齿
        mPaint4.setStrokeWidth(8);//画笔宽度
        mPaint4.setStrokeCap(Paint.Cap.ROUND);//笔触类型
        mPaint4.setStrokeJoin(Paint.Join.ROUND);//画笔转弯处效果
        mPaint4.setStyle(Paint.Style.STROKE);//画笔样式，空心
        mPaint4.setColor(Color.parseColor("#bae1fc"));

        mPaint5.setAntiAlias(true);//防止边缘锯齿
        mPaint5.setStrokeWidth(8);//画笔宽度
        mPaint5.setStrokeCap(Paint.Cap.ROUND);//笔触类型
        mPaint5.setStrokeJoin(Paint.Join.ROUND);//画笔转弯处效果
        mPaint5.setStyle(Paint.Style.FILL);//画笔样式，实心
        mPaint5.setColor(Color.parseColor("#ddf3ff"));

    }

    /**
     * 测量
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bgInitialized == 0) {
            //初始化背景
            initBg();
            bgInitialized = 1;
            //初始化按钮
            initButton();
        }
    }
    private boolean canDrawXuxian = true;

    public void setDataSource(String dataSource){
        this.dataSource = dataSource;
    }
    public void setfinalCorner(String arg) {
        this.finalCorner = arg;
    }

    /**
     * 顺90
     */
    public void shun_90(){
        // Rotates every vertex except the pivot 90 degrees clockwise on screen and keeps its
        // distance to the pivot.
        titleList.clear();
        ArrayList<Point> arrayList = new ArrayList<>();
        arrayList.add(dataList.get(0));
        for (int i = 1; i < dataList.size(); i++) {
            Point targetPoint = dataList.get(i);
            Point centerPoint = dataList.get(0);
            // Measures against a point on the horizontal ray to the right of the pivot, at least 1
            // px away so the reference vector is never zero; acos alone gives only 0 to 180.
            double d = angle(targetPoint,centerPoint,new Point(centerPoint.x + Math.abs(targetPoint.x-centerPoint.x) + 1,centerPoint.y));
            double dis = distance(targetPoint,centerPoint);
            // Together the two branches cover every point at or below the pivot (screen y grows
            // downward), which turns the angle into a full 0–360 counterclockwise one. For
            // example, pivot (100,100) and target (200,100) measure 0, which becomes 360.
            if (targetPoint.x <= centerPoint.x && targetPoint.y >= centerPoint.y){
                d = 360 - d;
            }else if (targetPoint.x >= centerPoint.x && targetPoint.y >= centerPoint.y){
                d = 360 - d;
            }
            // getRotatePoint flips y, so subtracting 90 turns the point clockwise on screen. In
            // the example above, 270 degrees at radius 100 puts the point at (100,200).
            arrayList.add(getRotatePoint(d-90,dis,centerPoint));
        }
        // A new list is assigned instead of editing in place, so xuxian_list stays on the original
        // points. Each turn rounds to whole pixels, so repeated rotations can drift slightly.
        dataList = arrayList;
        initTitleList();
        postInvalidate();
        calculation();
    }

    /**
     * Places the first label 40 px from the pivot and each other label past its vertex on the ray
     * from the pivot.
     */
    private void initTitleList(){
        Point centerPoint = second_point;
        Point targetPoint = dataList.get(0);
        Point targetPoint1 = dataList.get(1);

        // This is the angle at the pivot between the laid-out second vertex and the current one,
        // from 0 to 180; at layout both are the same point.
        double d = angle(centerPoint,targetPoint,targetPoint1);
        double drawAngle;

        // If the original second vertex lay left of the pivot, the pivot label goes straight right
        // (0 degrees). Otherwise, with d = 90 and the current second vertex below the pivot, the
        // label goes at (360-90)/2 = 135. With that vertex at or above the pivot it goes at 135+90
        // = 225, and with d = 0 it goes at 180, directly left.
        if (second_point.x < targetPoint.x){
            drawAngle = 0;
        }else {
            if (targetPoint1.y > targetPoint.y){
                drawAngle = (360 - d)/2;
            }else {
                drawAngle = (360 - d)/2 + d;
            }
        }

        Point point = getRotatePoint(drawAngle,40,targetPoint);
        titleList.add(point);

        for (int i = 1; i < dataList.size(); i++) {
            Point targetPoint2 = dataList.get(i);
            Point targetPoint3 = dataList.get(0);
            double d1 = angle(targetPoint2,targetPoint3,new Point(targetPoint3.x + Math.abs(targetPoint2.x-targetPoint3.x) + 1,targetPoint3.y));
            double dis = distance(targetPoint2,targetPoint3);
            // Vertices at or below the pivot get the full 0–360 angle and a 40 px offset; those
            // above keep the acos angle and a 10 px offset.
            if (targetPoint2.x <= targetPoint3.x && targetPoint2.y >= targetPoint3.y){
                double d2 = 360 - d1;
                Point p1 = getRotatePoint(d2,dis+40,targetPoint3);
                titleList.add(p1);
            }else if (targetPoint2.x >= targetPoint3.x && targetPoint2.y >= targetPoint3.y){
                double d2 = 360 - d1;
                Point p1 = getRotatePoint(d2,dis+40,targetPoint3);
                titleList.add(p1);
            }else {
                Point p1 = getRotatePoint(d1,dis+10,targetPoint3);
                titleList.add(p1);
            }
        }
    }

    /**
     * 逆90
     */
    public void ni_90(){
        // Uses the same angle measurement as shun_90, but adding 90 turns each non-pivot vertex
        // counterclockwise on screen. For pivot (100,100) and target (200,100), 360+90 = 450
        // degrees lands at (100,0).
        titleList.clear();
        ArrayList<Point> arrayList = new ArrayList<>();
        arrayList.add(dataList.get(0));
        for (int i = 1; i < dataList.size(); i++) {
            Point targetPoint = dataList.get(i);
            Point centerPoint = dataList.get(0);
            double d = angle(targetPoint,centerPoint,new Point(centerPoint.x + Math.abs(targetPoint.x-centerPoint.x) + 1,centerPoint.y));
            double dis = distance(targetPoint,centerPoint);
            if (targetPoint.x <= centerPoint.x && targetPoint.y >= centerPoint.y){
                d = 360 - d;
            }else if (targetPoint.x >= centerPoint.x && targetPoint.y >= centerPoint.y){
                d = 360 - d;
            }

            Point point = getRotatePoint(d+90,dis,centerPoint);
            arrayList.add(point);
        }
        dataList = arrayList;
        initTitleList();
        postInvalidate();
        calculation();
    }

    /**
     * Converts degrees to radians as 2π/(360/arc); arc 0 gives 360/0.0 = Infinity and so 0
     * radians. y is subtracted because screen y grows downward, which makes positive angles turn
     * counterclockwise on screen. Adding 0.5 before the int cast rounds non-negative coordinates
     * to the nearest pixel.
     */
    private Point getRotatePoint(double arc, double radius, Point sector) {
        double radian = (Math.PI * 2) / (360 / arc);//角度转弧度
        double sin = Math.sin(radian);
        double cos = Math.cos(radian);
        Point point = new Point();
        //旋转矩阵公式
        point.y = (int) (sector.y - radius * sin + 0.5);
        point.x = (int) (sector.x + radius * cos + 0.5);
        return point;
    }

    //计算角度，顶点为centerPoint
    private double angle(Point targetPoint, Point centerPoint, Point targetPoint1) {
        // Law of cosines at centerPoint, converted to degrees with Math.PI. A target that
        // coincides with the centre makes norm 0 and the result NaN.
        double x = centerPoint.x, y = centerPoint.y;
        double x1 = targetPoint.x, y1 = targetPoint.y;
        double x2 = targetPoint1.x, y2 = targetPoint1.y;

        double cosfi = 0, fi = 0, norm = 0;
        double dsq1 = ((x1 - x) * (x1 - x) + (y1 - y) * (y1 - y));
        double dsq2 = ((x2 - x) * (x2 - x) + (y2 - y) * (y2 - y));
        double dsq3 = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        norm = Math.sqrt(dsq1) * Math.sqrt(dsq2);
        cosfi = (dsq1 + dsq2 - dsq3) / (2 * norm);
        fi = Math.acos(cosfi);
        double fiDegrees = fi * 180 / Math.PI;
        return fiDegrees;
    }

    /**
     * Turns "x@y" tokens (1-based column and row) into child index (y-1)*7+(x-1), so "1@1" is 0
     * and "7@7" is 48, and stores each dot's centre. The dots must already have positions, which
     * is why this runs from onLayout.
     */
    private void initDataSource(String data){
        dataList.clear();
        String[] finaldata = data.split(",");
        for (int i = 0; i < finaldata.length; i++) {
            String s1 = finaldata[i];
            String[] s2 = s1.split("@");
            int x = Integer.parseInt(s2[0]);
            int index = (Integer.parseInt(s2[1]) - 1) * 7 + (x - 1);
            PaintImageView imgview = (PaintImageView) getChildAt(index);
            int center_x = imgview.getLeft() + imgview.getWidth() / 2;
            int center_y = imgview.getTop() + imgview.getHeight() / 2;
            imgview.centerX = center_x;
            imgview.centerY = center_y;
            dataList.add(new Point(center_x,center_y));
        }
    }

    /**
     * 初始化每个button
     */
    public void initButton() {
        //获取button的宽度
        int width = this.getMeasuredWidth() / 8;
        //偏移量
        int bias = width / 2;
        //判断边距
        int disWidth = bias;
        int disheight = bias;
        // Column is i%7 and row is i/7. Each margin is width*index+bias, with width one eighth of
        // the measured width, which leaves half a cell on each side.
        for (int i = 0; i < 49; i++) {
            if (i % 7 == 0) {
                disheight = width * (i / 7) + bias;
                disWidth = bias;
            } else {
                disWidth = width * (i % 7) + bias;
                disheight = width * (i / 7) + bias;
            }
            PaintImageView btn = new PaintImageView(context);
            btn.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            params.leftMargin = disWidth;
            params.topMargin = disheight;
            btn.setImageBitmap(small(BitmapFactory.decodeFile(path + "/jh_dot.png")));
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            btn.setLayoutParams(params);
            addView(btn);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout reloads the shape from dataSource, so any rotation done so far is discarded
        // and the labels start over.
        initDataSource(dataSource);
        xuxian_list = dataList;
        // The shape needs at least two vertices, because second_point, initTitleList and
        // calculation all read index 1.
        second_point = dataList.get(1);
        titleList.clear();
        orititleList.clear();
        initTitleList();

        // Copies the label points, so the titleList.clear in a later rotation leaves these
        // original labels in place.
        for (int i = 0; i < titleList.size(); i++) {
            orititleList.add(titleList.get(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();//清空之前的绘图
        mPath2.reset();//清空之前的绘图
        mPath3.reset();//清空之前的绘图
        mPath4.reset();//清空之前的绘图

        // The reference shape is filled as an open path and then stroked with a closing segment
        // back to its first point; it is drawn first so the current shape lies on top.
        if (canDrawXuxian){

            for (int i = 0; i < xuxian_list.size(); i++) {
                Point point = xuxian_list.get(i);
                if (i == 0) {
                    mPath4.moveTo(point.x, point.y);//定义起点
                } else {
                    mPath4.lineTo(point.x, point.y);//定义路径
                }
            }
            canvas.drawPath(mPath4, mPaint5);

            for (int i = 0; i < xuxian_list.size(); i++) {
                Point point = xuxian_list.get(i);
                if (i == 0) {
                    mPath3.moveTo(point.x, point.y);//定义起点
                } else {
                    mPath3.lineTo(point.x, point.y);//定义路径
                }
            }
            mPath3.lineTo(xuxian_list.get(0).x,xuxian_list.get(0).y);//定义路径
            canvas.drawPath(mPath3, mPaint4);
        }

        for (int i = 0; i < dataList.size(); i++) {
            Point point = dataList.get(i);
            if (i == 0) {
                mPath.moveTo(point.x, point.y);//定义起点
            } else {
                mPath.lineTo(point.x, point.y);//定义路径
            }
        }
        canvas.drawPath(mPath, mPaint);

        for (int i = 0; i < dataList.size(); i++) {
            Point point = dataList.get(i);
            if (i == 0) {
                mPath2.moveTo(point.x, point.y);//定义起点
            } else {
                mPath2.lineTo(point.x, point.y);//定义路径
            }
        }
        mPath2.lineTo(dataList.get(0).x,dataList.get(0).y);//定义路径
        canvas.drawPath(mPath2, mPaint2);

        // Two- and three-vertex shapes get a letter at each vertex; any other size labels only the
        // first vertex, A. Each letter is drawn at both its current and its original position.
        int size = 1;
        if (dataList.size() == 2){
            size = 2;
        }else if (dataList.size() == 3){
            size = 3;
        }else {
            size = 1;
        }
        for (int i = 0; i < size; i++) {
            Point point = titleList.get(i);
            canvas.drawText(title[i],point.x,point.y, mPaint3);
        }
        for (int i = 0; i < size; i++) {
            Point point = orititleList.get(i);
            canvas.drawText(title[i],point.x,point.y, mPaint3);
        }
    }

    /**
     * Measures the second vertex's direction from the pivot against a point 5 px to its right and
     * makes it 0–360 counterclockwise on screen when the vertex is below the pivot. It matches
     * when that direction is within 15 degrees of finalCorner. For example, target "90" with the
     * second vertex straight above the pivot gives d = 90, a match.
     */
    private void calculation(){
        boolean isRight = false;
        Point point = dataList.get(0);
        Point point1 = dataList.get(1);
        Point point2 = new Point(point.x + 5,point.y);
        double d = angle(point2,point,point1);
        if (point1.y > point.y){
            d = 360 - d;
        }
        // finalCorner must be an integer string. The window does not wrap around 360, so a target
        // of 0 accepts only 0 to 15.
        int targetAngle = Integer.parseInt(finalCorner);

        if (d >= (targetAngle - 15) && d <= (targetAngle + 15)){
            isRight = true;
        }

        //结果回调
        if (callback != null) {
            callback.result(isRight);
        }
    }

}
