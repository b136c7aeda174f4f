/*
 * Shows a 7×7 grid of tappable dots, draws a closed outline through dots named by a coordinate
 * string, and marks one named dot. The user taps two dots to draw a segment, which is checked as a
 * perpendicular height through the marked dot. onMeasure builds the grid once. onDraw parses
 * heightSource and centerPoint into dot centers on every pass and paints both paths, and each tap
 * records a dot center in linepointlist. When count points are recorded, taps are disabled and
 * calculation tells the callback whether the segment crosses the outline's first edge exactly at
 * the marked dot at an angle between 87 and 92 degrees; clean re-enables taps for another attempt.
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

/**
 * 高
 */

public class PaintView5 extends PaintBaseView {
    /**
     * Set to 1 after the first measure, so the background and the 49 dots are created once even
     * though onMeasure runs many times.
     */
    int initialized=0;
    private Paint mPaint2=new Paint();
    private Path mPath2=new Path();
    private Path mPath3=new Path();
    /**
     * Last tapped dot, switched back to the plain image when another dot is tapped or the attempt
     * ends.
     */
    private PaintImageView tempImage;
    /**
     * Number of recorded taps that ends an attempt; two taps make one segment.
     */
    private int count=2;
    /**
     * True once count points are recorded; it gates drawing of the user's segment and the check in
     * calculation.
     */
    private boolean isfinal=false;
    private Context context;
    /**
     * Comma-separated 1-based column@row pairs, such as "1@7,7@7,4@1", naming the outline's corner
     * dots in drawing order; it must be set before the first draw.
     */
    private String heightSource;
    /**
     * One 1-based column@row pair naming the marked dot.
     */
    private String centerPoint;
    private Point centerP=new Point();
    /**
     * Outline dots, refilled from heightSource on each draw; the first two entries form the edge
     * the segment is checked against.
     */
    ArrayList<PaintImageView> bottomline=new ArrayList<>();
    /**
     * Centers of the tapped dots in tap order.
     */
    ArrayList<Point> linepointlist=new ArrayList<>();
    ArrayList<PaintImageView> arrayList=new ArrayList<>();

    public PaintView5(Context context){this(context,null);}

    public PaintView5(Context context,@Nullable AttributeSet attrs){
        super(context,attrs);
        this.context=context;
        // One round-capped 8px stroke paint serves both the outline and the user's segment.
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8f);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1C9CF6"));
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, so getMeasuredWidth in initButton returns this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized==0){
            initBg();
            initialized=1;
            initButton();
        }
    }

    public void setHeightSource(String heightSource) {
        this.heightSource = heightSource;
    }

    public void setCenterPoint(String centerPoint) {
        this.centerPoint = centerPoint;
    }

    /**
     * Rebuilds bottomline on each call; centers come from getLeft and getTop, so they are real
     * positions only after layout.
     */
    private void initHeightLine(String heightSource){
        bottomline.clear();
        String source[]=heightSource.split(",");
        for (int i=0;i<source.length;i++){
            String cood[]=source[i].split("@");
            int x=Integer.parseInt(cood[0]);
            int y=Integer.parseInt(cood[1]);
            // Inputs are 1-based, so "3@2" becomes column 2, row 1 and child index 1*7+2 = 9,
            // which assumes the dots are the first 49 children in the order initButton added them.
            x=x-1;
            y=y-1;
            PaintImageView imageView= (PaintImageView) getChildAt(y*7+x);
            int bottomx=imageView.getLeft()+imageView.getWidth()/2;
            int bottomy=imageView.getTop()+imageView.getHeight()/2;
            imageView.centerX=bottomx;
            imageView.centerY=bottomy;
            bottomline.add(imageView);
        }
    }
    /**
     * Uses the same 1-based lookup, sets the chosen-dot image on every draw, and stores the pixel
     * center that calculation must match exactly.
     */
    private void initCenterPoint(String centerPoint){
        centerP=new Point();
        String source[]=centerPoint.split("@");
        int x=Integer.parseInt(source[0]);
        int y=Integer.parseInt(source[1]);
        x=x-1;
        y=y-1;
        PaintImageView imageView= (PaintImageView) getChildAt(y*7+x);
        Bitmap b=BitmapFactory.decodeFile(path+"/jh_dot_chose.png");
        b=small(b);
        imageView.setImageBitmap(b);
        int bottomx=imageView.getLeft()+imageView.getWidth()/2;
        int bottomy=imageView.getTop()+imageView.getHeight()/2;
        centerP.x=bottomx;
        centerP.y=bottomy;
    }
    /**
     * Each cell is one eighth of the measured width, and half a cell of margin on each side makes
     * 7 cells plus two halves = 8. For width 800: cell 100, padding 50, so dot 9 (row 1, column 2)
     * sits at left 250, top 150.
     */
    public void initButton() {
        int wid = getMeasuredWidth();
        int width =wid/8;
        int padding=width/2;
        for(int i=0;i<49;i++){
            int PaddingTop,PaddingLeft;
            int y = i/7;
            int x = i%7;
            // Both branches give left = width*x + padding and top = width*y + padding; for column
            // 0 the width*0 term is just dropped.
            if(x == 0){
                PaddingTop = width * y+padding;//方块的位置
                PaddingLeft = padding;
            }else {
                PaddingLeft = width * x+padding;//方块位置
                PaddingTop = width * y+padding;
            }
            final PaintImageView imageView=new PaintImageView(context);
            // The tag holds the 0-based index, matching the child order used by the y*7+x lookups.
            imageView.setTag(i);
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,width);//控件大小
            params.leftMargin = PaddingLeft;
            params.topMargin = PaddingTop;
            Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
            b=small(b);
            imageView.setImageBitmap(b);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            this.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    if (tempImage!=null){
                        Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(b));
                    }
                    PaintImageView imageView1=(PaintImageView)v;
                    Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    imageView1.setImageBitmap(small(b));
                    // The center comes from laid-out bounds, in the same coordinate frame as the
                    // outline and centerP.
                    int bottomx=imageView1.getLeft()+imageView1.getWidth()/2;
                    int bottomy=imageView1.getTop()+imageView1.getHeight()/2;
                    imageView1.centerX=bottomx;
                    imageView1.centerY=bottomy;
                    Point point=new Point();
                    point.x=bottomx;
                    point.y=bottomy;
                    // A tap on the first recorded dot is ignored, so the segment can't start and
                    // end at one point.
                    if (linepointlist.size()>0){
                        if (!point.equals(linepointlist.get(0))){
                            linepointlist.add(point);
                        }
                    }else {
                        linepointlist.add(point);
                    }
                    tempImage=imageView1;
                    // Reaching count ends the attempt: the last dot reverts to the plain image,
                    // all dots stop taking taps until clean, and the result is computed right away
                    // while the redraw is only queued.
                    if (linepointlist.size()==count){
                        Bitmap b1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(b1));
                        isfinal=true;
                        setViewEnable(false);
                        postInvalidate();
                        calculation();
                    }else{
                        postInvalidate();
                    }
                }
            });
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Parsed on every draw because dot positions are known only after layout; both strings
        // must be non-null, and heightSource needs at least one pair for get(0).
        initHeightLine(heightSource);
        initCenterPoint(centerPoint);
        for (int i=0;i<bottomline.size();i++) {
            PaintImageView imageView = bottomline.get(i);
            if (i == 0) {
                mPath2.moveTo(imageView.centerX, imageView.centerY);
            } else {
                mPath2.lineTo(imageView.centerX, imageView.centerY);
            }
        }
        // The line back to the first dot closes the outline.
        mPath2.lineTo(bottomline.get(0).centerX,bottomline.get(0).centerY);
        canvas.drawPath(mPath2,mPaint2);
        if (isfinal){
            for (int i=0;i<linepointlist.size();i++) {
                Point point = linepointlist.get(i);
                if (i == 0) {
                    mPath3.moveTo(point.x, point.y);
                } else {
                    mPath3.lineTo(point.x, point.y);
                }
            }
            // With two points, this closing line retraces the segment, so only the segment shows.
            mPath3.lineTo(linepointlist.get(0).x,linepointlist.get(0).y);
            canvas.drawPath(mPath3,mPaint2);
        }
    }

    @Override
    public void clean() {
        isfinal=false;
        Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage!=null){
            tempImage.setImageBitmap(small(b));
        }
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();
    }

    /**
     * Applies three checks in order: the segments must touch per judge, their crossing from
     * checkPoint must equal centerP pixel for pixel, and the angle must lie strictly between 87
     * and 92. The callback gets false unless all three pass.
     */
    private void calculation() {
        boolean result=false;
        if (isfinal) {
            // The user segment is passed second tap first, so angleTwoLine gets the first tapped
            // dot as p2.
            boolean istriangle = judge(linepointlist.get(1), linepointlist.get(0), new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                    new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
            if (istriangle) {
                try {
                    Point p = checkPoint(linepointlist.get(1), linepointlist.get(0), new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                            new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
                    if (p.x == centerP.x && p.y == centerP.y) {
                        double angle=angleTwoLine(linepointlist.get(1), linepointlist.get(0), new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                                new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
                        if (angle>87 && angle<92){
                            result=true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (callback!=null){
            callback.result(result);
        }
    }
    /**
     * 判断两条线段是否有交叉
     */
    private boolean judge(Point p1, Point p2, Point q1, Point q2) {
        boolean flag = false;
        if (Math.min(p1.x, p2.x) <= Math.max(q1.x, q2.x) && Math.min(q1.y, q2.y) <= Math.max(p1.y, p2.y)
                        && Math.min(q1.x, q2.x) <= Math.max(p1.x, p2.x)
                        && Math.min(p1.y, p2.y) <= Math.max(q1.y, q2.y)) {
                // Each cross product is computed in int and only then widened to double.
                double t1 = (q1.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (q1.y - p1.y);
                double t2 = (q2.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (q2.y - p1.y);
                double t3 = (p1.x - q1.x) * (q2.y - q1.y) - (q2.x - q1.x) * (p1.y - q1.y);
                double t4 = (p2.x - q1.x) * (q2.y - q1.y) - (q2.x - q1.x) * (p2.y - q1.y);
                if ((t1 * t2) <= 0.00000001 && (t3 * t4) <= 0.00000001) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
            flag = false;
        }
        return flag;
    }
    /**
     * 计算2条线之间的夹角          
     */
    private double angleTwoLine(Point p1, Point p2,Point p3,Point p4) {
        Point p = checkPoint(p1, p2, p3, p4);
        double angle = 0.0;
        if (p.x == p3.x && p.y == p3.y) {
            angle = angle(p2, p, p4);
            double angle_1 = angle(p1, p, p4);
            // angle returns NaN when a ray has zero length, as when p2 lies on the crossing;
            // !(angle >= 0) catches NaN and falls back to p1.
            if (!(angle >= 0)) {
                angle = angle_1;
            }
        } else {
            angle = angle(p2, p, p3);
            double angle_1 = angle(p1, p, p3);
            if (!(angle >= 0)) {
                angle = angle_1;
            }
        }
        return angle;
    }

    @Override
    public Point checkPoint(Point p1, Point p2, Point p3, Point p4) {
        Point p=new Point();
        if (p1.x==p2.x){
            if (p3.x==p4.x){
                return null;
            }
            p.x=p1.x;
            // The ratio is computed in double and only the result is rounded to a pixel.
            p.y=(int)Math.round(p3.y+((double)(p1.x-p3.x)/(p4.x-p3.x))*(p4.y-p3.y));
            return p;
        }else if (p3.x==p4.x){
            p.x=p3.x;
            p.y=(int)Math.round(p1.y+((double)(p3.x-p1.x)/(p2.x-p1.x))*(p2.y-p1.y));
            return p;
        }else{
            // Slopes and intercepts are computed in double, and only the crossing is rounded.
            double k1=(double)(p1.y-p2.y)/(p1.x-p2.x);
            double k2=(double)(p3.y-p4.y)/(p3.x-p4.x);
            if (k1==k2){
                return null;
            }
            // Each b is the y-intercept, y1 - k*x1 rewritten over one denominator. For
            // (0,0)-(10,10) and (0,10)-(10,0): k1=1, b1=0, k2=-1, b2=10, so x=5 and the crossing
            // is (5,5).
            double b1=(double)(p1.x*p2.y-p1.y*p2.x)/(p1.x-p2.x);
            double b2=(double)(p3.x*p4.y-p3.y*p4.x)/(p3.x-p4.x);
            double x=(b2-b1)/(k1-k2);
            p.x=(int)Math.round(x);
            p.y=(int)Math.round(k1*x+b1);
            return p;
        }
    }
    /**
     * Applies the law of cosines: a and b are the squared lengths from the vertex pend to pstart
     * and to p, and c is the squared length between those two. For a right angle a+b=c, so acos
     * gives π/2, which the division by 3.1415 turns into about 90.003. A zero-length side gives
     * NaN.
     */
    private double angle(Point pstart,Point pend,Point p){
        //pend是所求角的顶点，pstart,p分别是另两点
        double a;
        double b;
        double c;
        double x1=pstart.x;
        double x2=pend.x;
        double y1=pstart.y;
        double y2=pend.y;
        double x=p.x;
        double y=p.y;
        a = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        b = (x - x2) * (x - x2) + (y - y2) * (y - y2);
        c = (x1 - x) * (x1 - x) + (y1 - y) * (y1 - y);
        double degrees=Math.acos((a + b - c)/(2 * Math.sqrt(a) * Math.sqrt(b))) * 180 / 3.1415;
        return degrees;

    }

    private void deletePoint(ArrayList<PaintImageView> arrayList){
        this.arrayList=arrayList;
        if (arrayList.size()<=2)
            return;
        for (int i=0;i<arrayList.size()-2;i++){
            double angle=angle(new Point(arrayList.get(i).centerX,arrayList.get(i).centerY),new Point(arrayList.get(i+1).centerX,arrayList.get(i+1).centerY),
                    new Point(arrayList.get(i+2).centerX,arrayList.get(i+2).centerY));
            if (177<angle && angle<182 || -3<angle && angle<3){
                this.arrayList.remove(i+1);
                deletePoint(this.arrayList);
            }
        }
        double angle=angle(new Point(this.arrayList.get(this.arrayList.size()-1).centerX,this.arrayList.get(this.arrayList.size()-1).centerY),
                new Point(this.arrayList.get(0).centerX,this.arrayList.get(0).centerY),new Point(this.arrayList.get(1).centerX,this.arrayList.get(1).centerY));
        if (177<angle && angle<182 || -3<angle && angle<3){
            this.arrayList.remove(this.arrayList.size()-1);
        }
        double angle1=angle(new Point(this.arrayList.get(this.arrayList.size()-2).centerX,this.arrayList.get(this.arrayList.size()-2).centerY),
                new Point(this.arrayList.get(this.arrayList.size()-1).centerX,this.arrayList.get(this.arrayList.size()-1).centerY)
                ,new Point(this.arrayList.get(0).centerX,this.arrayList.get(0).centerY));
        if (177<angle1 && angle1<182 || -3<angle1 && angle1<3){
            this.arrayList.remove(this.arrayList.size()-1);
        }
    }
    /**
     * Casts every child to PaintImageView and enables or disables it, blocking or restoring taps
     * on the whole grid.
     */
    private void setViewEnable(boolean enable){
        for (int i=0;i<this.getChildCount();i++){
            PaintImageView imageView=(PaintImageView) this.getChildAt(i);
            imageView.setEnabled(enable);
        }
    }
}
