/*
 * Draws a polygon on a 7×7 grid of dot views and lets the user step it through a numbered series
 * of shapes, reporting whether the current shape matches a target shape. setDataSource splits the
 * series into a map keyed "1", "2", ..., and setFirstSource and setFinalSource pick the starting
 * and target keys; all three must be set before the first layout. The first onMeasure builds the
 * dots once, and each onLayout resolves the target and starting shapes to dot views and keeps a
 * copy of the starting shape as a reference outline. amplify and shrink move currentIndex. Every
 * onDraw rebuilds the current shape from currentIndex, reports through callback whether it matches
 * the target, and paints both polygons.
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
import java.util.HashMap;

public class PaintView11 extends PaintBaseView {

    /**
     * Set to 1 after the first onMeasure, so the background and the 49 dots are created only once
     * although measuring repeats.
     */
    int bgInitialized = 0;
    private Context context;
    //填充颜色
    private Paint mPaint = new Paint();
    /**
     * Stroke paint for the outline of the current shape; mPaint above fills it.
     */
    private Paint mPaint1 = new Paint();
    /**
     * mPaint3 (stroke) and mPaint4 (fill) draw the reference shape held in xuxian_list.
     */
    private Paint mPaint3 = new Paint();
    private Paint mPaint4 = new Paint();
    /**
     * The paths are fields reused on every frame, so onDraw resets all four before rebuilding
     * them.
     */
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath2 = new Path();
    private Path mPath4 = new Path();

    private String dataSource;
    private String finalSource;
    private String firstSource;
    /**
     * Maps 1-based keys "1", "2", ... to shape strings of the form "x@y,x@y,..." taken from
     * setDataSource.
     */
    HashMap<String,String> map = new HashMap<>();
    /**
     * 1-based key of the shape being shown; onDraw turns it back into a string to look it up in
     * map.
     */
    int currentIndex ;

    /**
     * Dot views of the current shape in drawing order, refilled by initContentView.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    /**
     * Dot views of the target shape, compared position by position with list.
     */
    ArrayList<PaintImageView> finallist = new ArrayList<>();
    /**
     * Copy of list taken in onLayout and drawn behind the current shape as the starting outline.
     */
    ArrayList<PaintImageView> xuxian_list = new ArrayList<>();


    public PaintView11(Context context) {
        this(context, null);
    }

    public PaintView11(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mPaint.setAntiAlias(true);//防止边缘锯齿
        mPaint.setStrokeWidth(8);//画笔宽度
        mPaint.setStrokeCap(Paint.Cap.ROUND);//笔触类型
        mPaint.setStrokeJoin(Paint.Join.ROUND);//画笔转弯处效果
        mPaint.setStyle(Paint.Style.FILL);//画笔样式，实心
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint1.setAntiAlias(true);//防止边缘锯齿
        mPaint1.setStrokeWidth(8);//画笔宽度
        mPaint1.setStrokeCap(Paint.Cap.ROUND);//笔触类型
        mPaint1.setStrokeJoin(Paint.Join.ROUND);//画笔转弯处效果
        mPaint1.setStyle(Paint.Style.STROKE);//画笔样式，空心
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        mPaint3.setAntiAlias(true);//防止边缘锯齿
        mPaint3.setStrokeWidth(8);//画笔宽度
        mPaint3.setStrokeCap(Paint.Cap.ROUND);//笔触类型
        mPaint3.setStrokeJoin(Paint.Join.ROUND);//画笔转弯处效果
        mPaint3.setStyle(Paint.Style.STROKE);//画笔样式，空心
        mPaint3.setColor(Color.parseColor("#bae1fc"));

        mPaint4.setAntiAlias(true);//防止边缘锯齿
        mPaint4.setStrokeWidth(8);//画笔宽度
        mPaint4.setStrokeCap(Paint.Cap.ROUND);//笔触类型
        mPaint4.setStrokeJoin(Paint.Join.ROUND);//画笔转弯处效果
        mPaint4.setStyle(Paint.Style.FILL);//画笔样式，实心
        mPaint4.setColor(Color.parseColor("#ddf3ff"));

    }

    /**
     * 测量
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getMeasuredWidth is valid only after super.onMeasure, and initButton sizes the dots from
        // it.
        if (bgInitialized == 0) {
            //初始化背景
            initBg();
            bgInitialized = 1;
            //初始化按钮
            initButton();
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs after the dots have positions, so the centres computed here are real. map.get
        // returns null, and split then fails, if the source keys were not set first.
        initFinalData(map.get(finalSource));
        initContentView(map.get(firstSource));
        // Copies the elements instead of sharing the reference, so later initContentView calls
        // that clear list leave this outline intact.
        xuxian_list.clear();
        for (int i = 0;i<list.size();i++){
            xuxian_list.add(list.get(i));
        }
    }

    boolean canDrawXuxian = true;

    /**
     * Splitting "a=b=c" on "=" yields map {"1":"a","2":"b","3":"c"}. A new map replaces the old
     * one, so keys from an earlier series do not linger.
     */
    public void setDataSource(String dataSource){
        this.dataSource = dataSource;
        map = new HashMap<>();
        String[] s = dataSource.split("=");
        for (int i = 0; i < s.length; i++) {
            map.put(i+1+"",s[i]);
        }
    }

    public void setFinalSource(String source){
        this.finalSource = source;
    }

    /**
     * firstSource must be a numeric string, because it is both a map key and the starting
     * currentIndex.
     */
    public void setFirstSource(String source) {
        this.firstSource = source;
        currentIndex = Integer.parseInt(firstSource);
    }

    /**
     * Advances to the next shape unless currentIndex already equals map.size() or is 0 or below.
     * The redraw is requested first, but list, the result callback and the button states are
     * refreshed immediately.
     */
    public void amplify() {
        if (currentIndex > 0 && currentIndex < map.size()){
            currentIndex++;
        }
        postInvalidate();
        initContentView(map.get(currentIndex+""));
        calculate();
        changeButtonState();
    }

    /**
     * Steps back one shape while currentIndex is between 2 and map.size(). At 1 it stays put, but
     * the view still redraws and reports again.
     */
    public void shrink() {
        if (currentIndex > 1&&currentIndex <= map.size()){
            currentIndex--;
        }
        postInvalidate();
        initContentView(map.get(currentIndex+""));
        calculate();
        changeButtonState();
    }

    /**
     * Each "x@y" token names a 1-based column x and row y. Because initButton adds the dots row by
     * row, the child index is (y-1)*7+(x-1); for example, "3@2" gives 7+2 = 9. The dot's centre in
     * this view's coordinates is stored on the dot so onDraw can use it.
     */
    private void initFinalData(String data){
        finallist.clear();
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
            finallist.add(imgview);
        }
    }

    /**
     * Same parsing as initFinalData, but it fills list, the shape being shown. It relies on
     * getChildAt(index) returning the dot that initButton added at that grid position.
     */
    private void initContentView(String data){
        list.clear();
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
            list.add(imgview);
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
        // Eight cell widths span the view and seven hold dots, which leaves half a cell at each
        // side. Column is i%7, row is i/7, and each margin is width*index+bias. With a measured
        // width of 800, width is 100 and bias is 50, so i = 9 (row 1, column 2) sits at left 250,
        // top 150.
        for (int i = 0; i < 49; i++) {
            // The column-0 branch gives the same margins as the general formula does with i%7 = 0.
            if (i % 7 == 0) {
                disheight = width * (i / 7) + bias;
                disWidth = bias;
            } else {
                disWidth = width * (i % 7) + bias;
                disheight = width * (i / 7) + bias;
            }
            PaintImageView btn = new PaintImageView(context);
            // The tag holds the grid index 0 to 48, which calculate compares between shapes.
            btn.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            params.leftMargin = disWidth;
            params.topMargin = disheight;
            // path and small are inherited from PaintBaseView; the dot image is decoded again for
            // each of the 49 buttons.
            btn.setImageBitmap(small(BitmapFactory.decodeFile(path + "/jh_dot.png")));
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            btn.setLayoutParams(params);
            addView(btn);
        }
    }

    /**
     * Walks the target's positions and clears isRight if the current dot at any position has a
     * different tag, so vertex order matters as well as the set of dots. The current shape needs
     * at least as many vertices as the target.
     */
    private void calculate(){
        boolean isRight = true;
        for (int i = 0;i<finallist.size();i++){
            PaintImageView start = list.get(i);
            PaintImageView end = finallist.get(i);
            if (start.getTag() != end.getTag()) {
                isRight = false;
            }
        }
        //结果回调
        if (callback != null) {
            callback.result(isRight);
        }
    }

    /**
     * The enlarge button turns off at the last key and the shrink button at key 1. With 3 shapes,
     * index 3 reports (false, true) and index 1 reports (true, false). The checks are exclusive,
     * so with a single shape only the enlarge button is turned off.
     */
    public void changeButtonState(){
        if (btnStateCallback != null){
            boolean isMax = true;
            boolean isMin = true;
            if (currentIndex == map.size()){
                isMax = false;
            }else if (currentIndex == 1){
                isMin = false;
            }
            btnStateCallback.btnState(maxScale,isMax);
            btnStateCallback.btnState(minScale,isMin);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();//清空之前的绘图
        mPath1.reset();//清空之前的绘图
        mPath2.reset();//清空之前的绘图
        mPath4.reset();//清空之前的绘图

        // The current shape is rebuilt from currentIndex on every frame, which overrides the
        // onLayout reset to firstSource; the result callback therefore fires on each draw.
        initContentView(map.get(currentIndex+""));
        calculate();

        // The fill path is left open because FILL closes it implicitly, while the stroke path adds
        // a segment back to the first dot to close the outline. xuxian_list needs at least one dot
        // because of get(0).
        if (canDrawXuxian){
            for (int i = 0; i < xuxian_list.size(); i++) {
                PaintImageView imageView = xuxian_list.get(i);
                if (i == 0) {
                    mPath4.moveTo(imageView.centerX, imageView.centerY);//定义起点
                } else {
                    mPath4.lineTo(imageView.centerX, imageView.centerY);//定义路径
                }
            }
            canvas.drawPath(mPath4, mPaint4);

            for (int i = 0; i < xuxian_list.size(); i++) {
                PaintImageView imageView = xuxian_list.get(i);
                if (i == 0) {
                    mPath2.moveTo(imageView.centerX, imageView.centerY);//定义起点
                } else {
                    mPath2.lineTo(imageView.centerX, imageView.centerY);//定义路径
                }
            }
            mPath2.lineTo(xuxian_list.get(0).centerX,xuxian_list.get(0).centerY);//定义路径
            canvas.drawPath(mPath2, mPaint3);
        }

        // The current shape is drawn after the reference, so it lies on top.
        for (int i = 0; i < list.size(); i++) {
            PaintImageView imageView = list.get(i);
            if (i == 0) {
                mPath.moveTo(imageView.centerX, imageView.centerY);//定义起点
            } else {
                mPath.lineTo(imageView.centerX, imageView.centerY);//定义路径
            }
        }
        canvas.drawPath(mPath, mPaint);

        for (int i = 0; i < list.size(); i++) {
            PaintImageView imageView = list.get(i);
            if (i == 0) {
                mPath1.moveTo(imageView.centerX, imageView.centerY);//定义起点
            } else {
                mPath1.lineTo(imageView.centerX, imageView.centerY);//定义路径
            }
        }
        mPath1.lineTo(list.get(0).centerX,list.get(0).centerY);//定义路径
        canvas.drawPath(mPath1, mPaint1);
    }

    //计算角度，顶点为centerPoint
    private double angle(Point targetPoint, Point centerPoint, Point targetPoint1) {
        // This is the law of cosines at centerPoint: dsq1 and dsq2 are the squared sides to the
        // two targets and dsq3 is the squared opposite side. For targets (1,0) and (0,1) around
        // (0,0), the cosine is 0 and the result is about 90, converted from radians with the
        // constant 3.1415. A target equal to the centre makes norm 0 and the result NaN.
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
        return fi * 180 / 3.1415;
    }

    //返回的是1到-1的double值
    private double angleCosx(Point targetPoint, Point centerPoint, Point targetPoint1) {
        // Same law-of-cosines step as angle, but it returns the cosine itself: 0 for a right angle
        // and 1 when both targets lie on the same ray from the centre.
        double x = centerPoint.x, y = centerPoint.y;
        double x1 = targetPoint.x, y1 = targetPoint.y;
        double x2 = targetPoint1.x, y2 = targetPoint1.y;

        double cosfi = 0, norm = 0;
        double dsq1 = ((x1 - x) * (x1 - x) + (y1 - y) * (y1 - y));
        double dsq2 = ((x2 - x) * (x2 - x) + (y2 - y) * (y2 - y));
        double dsq3 = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        norm = Math.sqrt(dsq1) * Math.sqrt(dsq2);
        cosfi = (dsq1 + dsq2 - dsq3) / (2 * norm);
        return cosfi;
    }

}
