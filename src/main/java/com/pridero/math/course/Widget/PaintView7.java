/*
 * Lays out a 7×7 grid of tappable dots sized from the measured width and draws a filled, outlined
 * polygon through the dots named in dataSource. The user taps two dots, a dashed red segment is
 * drawn between them, and the segment is graded against two symmetry-axis dots. onMeasure builds
 * the grid once. setDataSource and setSymmetry must be called before the first draw, because
 * onDraw re-parses both strings on each pass to find dot centres from the laid-out children. The
 * tap handler collects centres in linepointlist; the second tap disables every dot and runs
 * calculation, which reports through callback. clean() restores the tap state and clears the
 * paths.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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
 * 专门用于画画的一个view,里面设置好画笔的各种属性
 */
public class PaintView7 extends PaintBaseView {

    /**
     * Set to 1 on the first onMeasure, so the grid is built only once even though measuring
     * repeats.
     */
    int initialized = 0;//标记是否初始化了
    /**
     * Comma-separated "column@row" pairs, both 1-based, naming the polygon's vertices in drawing
     * order; parsed again on every onDraw.
     */
    public String dataSource;//数据，要画的点的dataSource
    /**
     * Same "column@row" format; calculation reads only its first two entries as the axis
     * endpoints.
     */
    private String symmetry;//对称轴坐标数据源
    /**
     * The most recently tapped dot, kept so the next tap or clean() can turn it back to grey.
     */
    private PaintImageView tempImage;
    /**
     * mPaint fills the polygon, mPaint1 outlines it and mPaint3 draws the dashed line between the
     * tapped points; all are configured in the constructor.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath2 = new Path();
    private Path mPath3 = new Path();
    /**
     * Becomes true once two dots are tapped; it gates both the dashed line in onDraw and the check
     * in calculation, and clean() clears it.
     */
    private boolean isfinal=false;
    ArrayList<PaintImageView> list=new ArrayList<>();//保存有数据的点的集合
    /**
     * Centres of the tapped dots in tap order; the handler stops taps after two entries, so
     * calculation reads indices 0 and 1.
     */
    ArrayList<Point> linepointlist=new ArrayList<>();//保存可连接线段点的集合
    /**
     * Pixel centres of the axis dots, rebuilt from symmetry in each onDraw.
     */
    ArrayList<Point> symmetryList=new ArrayList<>();//对称点的集合
    private Context context;


    public PaintView7(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);//线粗
        mPaint.setStrokeCap(Paint.Cap.ROUND);//断点形状
        mPaint.setStrokeJoin(Paint.Join.ROUND);//连接点形状
        mPaint.setStyle(Paint.Style.FILL);//填充内部
        int colorblue = Color.parseColor("#81ccf7");
        mPaint.setColor(colorblue);//设置画笔颜色

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);//线粗
        mPaint1.setStrokeCap(Paint.Cap.ROUND);//断点形状
        mPaint1.setStrokeJoin(Paint.Join.ROUND);//连接点形状
        mPaint1.setStyle(Paint.Style.STROKE);//只画轮廓
        int colorblue1 = Color.parseColor("#1c9cf6");
        mPaint1.setColor(colorblue1);//设置画笔颜色

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);//线粗
        mPaint2.setStrokeCap(Paint.Cap.ROUND);//断点形状
        mPaint2.setStrokeJoin(Paint.Join.ROUND);//连接点形状
        mPaint2.setStyle(Paint.Style.STROKE);//只画轮廓
        int colorred = Color.parseColor("#ef0000");
        mPaint2.setColor(colorred);//设置画笔颜色

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8);//线粗
        mPaint3.setStrokeCap(Paint.Cap.ROUND);//断点形状
        mPaint3.setStrokeJoin(Paint.Join.ROUND);//连接点形状
        mPaint3.setStyle(Paint.Style.STROKE);//只画轮廓
        mPaint3.setColor(colorred);//设置画笔颜色
        // Dashes of 10 px drawn and 30 px skipped, repeating from phase 0.
        mPaint3.setPathEffect(new DashPathEffect(new float[]{10, 30, 10, 30}, 0));//虚线
    }

    public PaintView7(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth, which initButton reads to size
        // the grid, holds this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (initialized == 0) {
            //初始化背景图
            initBg();
            //初始化标志
            initialized = 1;
            //画7*7的点
            initButton();
        }
    }

    /**
     * 记录数据源给当前类
     * @param str
     */
    public void setDataSource(String str) {
        dataSource = str;
    }

    /**
     * 接受对称轴sn数据
     * @param str
     */
    public void setSymmetry(String str) {
        symmetry = str;
    }
    /**
     * 接受对称轴sn数据，转换成坐标集合
     * @param str
     */
    private void initsymmetryLine(String str) {
        // Cleared first because onDraw calls this on every pass, so the list holds only the
        // current parse.
        symmetryList.clear();
        String[] array = str.split(",");
        for (int i = 0; i < array.length; i++) {
            String[] numList = array[i].split("@");
            // Entries are 1-based, so "3@2" gives column 2 and row 1 (0-based) and child index
            // 1*7+2 = 9, matching the order in which initButton added the dots.
            int rowIndex = Integer.parseInt(numList[1])-1;
            int columnIndex = Integer.parseInt(numList[0])-1;

            PaintImageView paintImageView = (PaintImageView) getChildAt(rowIndex*7+columnIndex);
            //求出button中心点坐标
            int cx = paintImageView.getLeft() + paintImageView.getWidth() / 2;
            int cy = paintImageView.getTop() + paintImageView.getHeight() / 2;
            paintImageView.centerX = cx;
            paintImageView.centerY = cy;
            Point point = new Point(cx,cy);
            symmetryList.add(point);
        }
    }
    /**
     * 接受数据点的sn数据，转换成坐标集合
     * @param str
     */
    private void initContentView(String str) {
        // Cleared for the same reason as symmetryList: this runs on every draw.
        list.clear();
        String[] array = str.split(",");
        for (int i = 0; i < array.length; i++) {
            String[] numList = array[i].split("@");
            // Same mapping as initsymmetryLine, with the column's −1 folded into the index: "1@1"
            // selects child 0, the top-left dot.
            int columnIndex = Integer.parseInt(numList[0]);
            int rowIndex = Integer.parseInt(numList[1])-1;
            PaintImageView paintImageView = (PaintImageView) getChildAt(rowIndex*7+columnIndex-1);
            //求出button中心点坐标
            int cx = paintImageView.getLeft() + paintImageView.getWidth() / 2;
            int cy = paintImageView.getTop() + paintImageView.getHeight() / 2;
            paintImageView.centerX = cx;
            paintImageView.centerY = cy;
            // The view itself is kept, not a Point; onDraw reads the centerX/centerY set just
            // above.
            list.add(paintImageView);
        }
    }

    /**
     * 画好7*7的点
     */
    public void initButton() {
        PaintImageView imageView;
        RelativeLayout.LayoutParams params;
        Bitmap bitmap;

        int x, y;
        // The width is split into 8 steps so that 7 dots fit with a half-step margin on each side.
        // At 800 px, size is 100 and dot_weight 50, so dot i sits at x = 50 + 100*(i%7), y = 50 +
        // 100*(i/7); for example, i = 9 gives (250, 150).
        int width = this.getMeasuredWidth(), size = 0;
        size = width / 8;//点之间长度的间隔
        int dot_weight=size/2;
        for (int i = 0; i < 7 * 7; i++) {
            // Both branches give the same result, since i%7 is 0 in the first; child index i
            // therefore equals row*7 + column, which the parsers rely on.
            if (i % 7 == 0) {//7的倍数时换行
                x = dot_weight;
                y = dot_weight + (i / 7) * size;
            } else {
                x = dot_weight + size * (i % 7);
                y = dot_weight + (i / 7) * size;
            }

            //创建
            imageView = new PaintImageView(context);
            //设置tag
            imageView.setTag(i);
            //设置长宽
            params = new RelativeLayout.LayoutParams(size, size);
            //设置坐标
            params.leftMargin = x;
            params.topMargin = y;
            //设置灰色点
            bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));

            //设置填充
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            //将控件放到容器中
            addView(imageView);
            //注册点击事件
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap, bitmap_greey;
                    // Null only before the first tap.
                    if (tempImage != null) {
                        //把老的颜色点设置灰色
                        bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }
                    PaintImageView pImageView = (PaintImageView) v;
                    //把点击的设置为蓝色点
                    bitmap_greey = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    pImageView.setImageBitmap(small(bitmap_greey));

                    //求出中心点
                    int cx = pImageView.getLeft() + pImageView.getWidth() / 2;
                    int cy = pImageView.getTop() + pImageView.getHeight() / 2;
                    pImageView.centerX = cx;
                    pImageView.centerY = cy;
                    Point p1=new Point();
                    p1.x = cx;
                    p1.y = cy;
                    linepointlist.add(p1);
                    tempImage = pImageView;
                    // On the second tap the just-tapped dot goes back to grey and isfinal lets
                    // onDraw draw the dashed segment. Disabling all dots stops a third point from
                    // being added before calculation reads indices 0 and 1.
                    if (linepointlist.size() == 2) {
                        bitmap_greey = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap_greey));
                        isfinal=true;
                        //当点击到第二个点
                        setViewEnable(false);
                        //重绘整个画板
                        postInvalidate();
                        //计算结果
                        calculation();
                    } else {
                        //重绘整个画板
                        postInvalidate();
                    }
                }

            });

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画初始化的点
        initContentView(dataSource);
        initsymmetryLine(symmetry);
        // Vertices are joined in dataSource order; the FILL paint closes the shape by itself.
        for (int i = 0; i < list.size(); i++) {
            PaintImageView imageView = list.get(i);
            if(i==0){
                mPath.moveTo(imageView.centerX,imageView.centerY);
            }else{
                mPath.lineTo(imageView.centerX,imageView.centerY);
            }
        }
        canvas.drawPath(mPath,mPaint);

        for (int i = 0; i < list.size(); i++) {
            PaintImageView imageView = list.get(i);
            if(i==0){
                mPath1.moveTo(imageView.centerX,imageView.centerY);
            }else{
                mPath1.lineTo(imageView.centerX,imageView.centerY);
            }
        }
        // Returning to the first vertex closes the stroked outline, which STROKE style does not do
        // on its own.
        mPath1.lineTo(list.get(0).centerX,list.get(0).centerY);
        canvas.drawPath(mPath1,mPaint1);




        // With only two points the path goes out and back along the same segment, so it shows as
        // one dashed line.
        if(isfinal){
            for (int i = 0; i < linepointlist.size(); i++) {
                Point point = linepointlist.get(i);
                if(i==0){
                    mPath3.moveTo(point.x,point.y);
                }else{
                    mPath3.lineTo(point.x,point.y);
                }
            }
            mPath3.lineTo(linepointlist.get(0).x,linepointlist.get(0).y);
            canvas.drawPath(mPath3,mPaint3);
        }


    }

    /**
     * 点到直线的距离公式
     * @return
     */
    private double distancePointToLine(Point point,Point startpoint,Point endpoint) {
        // The distance is |point−start|·sin θ, computed as sqrt(d² − (d·cos θ)²) with θ the angle
        // at startpoint. For point (3,4), start (0,0) and end (10,0): d = 5, cos θ = 0.6, and the
        // distance is sqrt(25 − 9) = 4.
        double cosx = angleCosx(point, startpoint, endpoint);
        double distance_start_point = distance(point, startpoint);
        double distanData=Math.sqrt(distance_start_point*distance_start_point - cosx * distance_start_point*cosx * distance_start_point);
        return distanData;
    }


    /**
     * 重置画板：清除连线，恢复所有点可点击
     */
    @Override
    public void clean() {
        // Clearing isfinal stops onDraw from drawing the dashed line.
        isfinal = false;

        Bitmap bitmap;
        //把选中的点恢复为灰色
        bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(bitmap));
        }
        //清空mPath
        mPath.reset();
        mPath1.reset();
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        // Re-enables the dots that the second tap disabled.
        setViewEnable(true);
        postInvalidate();
    }

    /**
     * 计算结果
     * 当有两个点时才判断
     */
    private boolean calculation() {
        // When isfinal is false nothing is checked and false is reported.
        boolean result = false;
        if(isfinal){
            Point point0 = linepointlist.get(0);
            Point point1 = linepointlist.get(1);

            Point point2 = symmetryList.get(0);
            Point point3 = symmetryList.get(1);
            // angle(a, v, b) measures at v. Requiring point2 to be within 3° of both rays,
            // point0→point1 and point1→point0, places it on the segment between the tapped points;
            // point3 must meet the same test. If a tapped point equals an axis point, that angle
            // is 0/0, which gives NaN, and every comparison fails; issymmetry_point catches exact
            // matches instead.
            double angle_point0 = angle(point2,point0,point1);
            double angle_point1 = angle(point2,point1,point0);
            double angle_point0a = angle(point3,point0,point1);
            double angle_point1a = angle(point3,point1,point0);
            boolean isinangle_scale = angle_point0>=0&&angle_point0<=3&&
                    angle_point1>=0&&angle_point1<=3&&
                    angle_point0a>=0&&angle_point0a<=3&&
                    angle_point1a>=0&&angle_point1a<=3;
            // True when the tapped points are the two axis points, in either order.
            boolean issymmetry_point = (point2.equals(point0)&&point3.equals(point1))||(point2.equals(point1)&&point3.equals(point0));
            boolean isparllel =judge3(point2,point3,point0,point1);
            // Passing any one of the three tests is enough.
            if(isinangle_scale||issymmetry_point||isparllel){
                result=true;
            }else{
                result=false;
            }

        }
        //通知回调结果
        if (callback != null) {
            callback.result(result);
        }
        return result;
    }

    /**
     * Passes when the tapped segment e1e2 shares one endpoint with the axis segment s1s2, is at
     * least as long (0.5 px tolerance), and runs straight through the other axis point. Example:
     * s1 (0,0), s2 (100,0), e1 (100,0), e2 (−100,0) have lengths 100 and 200; s2 equals e1, so the
     * angle is taken at s1 between (100,0) and (−100,0), giving 180°, which is in range.
     */
    private boolean judge3(Point s1, Point s2, Point e1, Point e2) {
        boolean result =false;
        double distance1=distance(s1, s2);
        double distance2=distance(e1, e2);
        if((distance2+0.5)>=distance1){
            // −1 stays when no endpoint is shared, which fails the 175–185 test. A later match
            // overwrites an earlier one; every branch measures the angle at the unshared axis
            // point, between e1 and e2.
            double angle = -1.0;
            if(s2.equals(e1)){
                angle=angle(e1,s1,e2);
            }
            if(s1.equals(e1)){
                angle=angle(e1,s2,e2);
            }
            if(s2.equals(e2)){
                angle=angle(e1,s1,e2);
            }
            if(s1.equals(e2)){
                angle=angle(e1,s2,e2);
            }
            // The upper bound is above what acos can yield; a straight angle comes out near
            // 180.005 because angle divides by 3.1415.
            if(angle>=175&&angle<=185){
                result=true;
            }
        }
        return result;
    }

    /**
     * 判断 p1p2 和 p3p4 两条线段是否相交
     *
     * @param p1 开始点
     * @param p2 结束点
     * @param p3 开始点
     * @param p4 结束点
     * @return
     */
    private boolean judge(Point p1, Point p2, Point p3, Point p4) {
        // 快速排斥，以p1p2和p3p4为对角线的矩形相交，否则两线段不会相交
        if (!(Math.min(p1.x, p2.x) <= Math.max(p3.x, p4.x)
                && Math.min(p3.y, p4.y) <= Math.max(p1.y, p2.y)
                && Math.min(p3.x, p4.x) <= Math.max(p1.x, p2.x)
                && Math.min(p1.y, p2.y) <= Math.max(p3.y, p4.y))) {
            // If the bounding boxes do not overlap, the segments cannot meet, so the cross
            // products are skipped.
            return false;
        }

        // 跨立实验
        double u;
        double v;
        double w;
        double z;

        // u and v are cross products that place p3 and p4 relative to line p1p2; w and z place p1
        // and p2 relative to line p3p4. A product at or below zero means the pair straddles or
        // touches that line. Example: p1 (0,0), p2 (10,10), p3 (0,10) and p4 (10,0) give u = −100,
        // v = 100, w = 100 and z = −100, so both products are −10000 and the segments cross.
        u = (p3.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (p3.y - p1.y);
        v = (p4.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (p4.y - p1.y);
        w = (p1.x - p3.x) * (p4.y - p3.y) - (p4.x - p3.x) * (p1.y - p3.y);
        z = (p2.x - p3.x) * (p4.y - p3.y) - (p4.x - p3.x) * (p2.y - p3.y);

        // The products come from int coordinates and are whole numbers, so the tiny tolerance acts
        // as ≤ 0.
        return (u * v <= 0.00000001 && w * z <= 0.00000001);
    }

    /**
     * 计算所给两条直线在交点处的夹角
     * @param p1
     * @param q2
     * @param p2
     * @param q3
     * @return
     */
    private double angleTwoLine(Point p1,Point q2,Point p2,Point q3) {
        //求出两条线段的交点
        Point checkPoint = checkPoint(p1, q2, p2, q3);
        double angle1 = 0;
        double angle2 = 0;
        // If the intersection lands on p2, the arm toward p2 would have zero length, so q3 is used
        // as the second line's arm instead.
        if(checkPoint.x==p2.x&&checkPoint.y==p2.y){
            angle1 = angle(q2,checkPoint,q3);
            angle2 = angle(p1,checkPoint,q3);
        }else{
            angle1 = angle(q2,checkPoint,p2);
            angle2 = angle(p1,checkPoint,p2);
        }

        // angle yields NaN when an arm has zero length, as when the intersection lies on q2; NaN
        // >= 0 is false, so the angle measured from p1 is returned instead.
        if(angle1>=0) return angle1;
        return  angle2;
    }

    /**
     * 计算所给两条直线的交点 （需要先判断是否有交的可能！）
     * @return
     */
    @Override
    public Point checkPoint(Point p1,Point q2,Point p2,Point q3) {
        // Intersects the infinite lines through p1q2 and p2q3 and rounds to whole pixels; parallel
        // lines, whether both vertical or with equal slopes, return null.
        Point point = new Point();
        //p1q2垂直于x轴
        if(p1.x==q2.x){
            //判断p2q3是否垂直于x轴时平行，是的话就没有交点
            if(p2.x==q3.x){
                return  null;
            }else{
                //p2q3的斜率
                point.x = p1.x;
                // With the first line vertical, the point is interpolated along p2q3 at x = p1.x.
                point.y = (int) Math.round(p2.y+(double)(p1.x-p2.x)/(q3.x-p2.x)*(q3.y-p2.y));
            }
        }else if(p2.x==q3.x) {
            //p2q3垂直于x轴
            point.x = p2.x;
            // Mirror case: interpolate along p1q2 at x = p2.x.
            point.y = (int) Math.round(p1.y+(double)(p2.x-p1.x)/(q2.x-p1.x)*(q2.y-p1.y));
        } else{
            //两个斜率都存在
            //p1q2斜率
            double k1 = (double)(p1.y-q2.y)/(p1.x-q2.x);
            //p2q3斜率
            double k2 = (double)(p2.y-q3.y)/(p2.x-q3.x);
            //p1q2,p2q3平行
            if(k1==k2){
                return null;
            }
            // b1 equals p1.y − k1·p1.x rearranged over one denominator, and b2 likewise. Example:
            // p1 (0,0), q2 (10,10), p2 (0,10) and q3 (10,0) give k1 = 1, b1 = 0, k2 = −1 and b2 =
            // 10, so x = 5 and the point is (5,5).
            double b1 = (double)(p1.x*q2.y - p1.y*q2.x)/(p1.x - q2.x);
            double b2 = (double)(p2.x*q3.y - p2.y*q3.x)/(p2.x - q3.x);
            double x = (b1-b2)/(k2-k1);
            point.x= (int) Math.round(x);
            point.y=(int) Math.round(k1*x+b1);
        }
        return point;
    }

    /**
     * 计算两条线段的角度
     *
     * @param p1
     * @param p2 P2是顶点
     * @param p3
     * @return 夹角大小（单位：度）
     */
    private double angle(Point p1, Point p2, Point p3) {
        // Law of cosines on squared side lengths: cos = (a + b − c)/(2·√a·√b), where a and b are
        // the sides meeting at p2. Example: p1 (1,0), p2 (0,0) and p3 (0,1) give a = 1, b = 1 and
        // c = 2, so the cosine is 0 and the angle 90°.
        double x1 = p1.x, y1 = p1.y;
        double x2 = p2.x, y2 = p2.y;
        double x3 = p3.x, y3 = p3.y;

        double a = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        double a0 = Math.sqrt(a);
        double b0 = Math.sqrt(b);
        double c0 = Math.sqrt(c);
        double i = (a + b - c) / (2 * a0 * b0);
        // Converts radians to degrees, giving 0 up to about 180.005.
        return (Math.acos(i)) * 180 / 3.1415;
    }

    /**
     * 计算两条线段的余弦值
     *
     * @param p1
     * @param p2 P2是顶点
     * @param p3
     * @return
     */
    private double angleCosx(Point p1, Point p2, Point p3) {
        // Same cosine as angle, returned before acos so that distancePointToLine can use it
        // directly.
        double x1 = p1.x, y1 = p1.y;
        double x2 = p2.x, y2 = p2.y;
        double x3 = p3.x, y3 = p3.y;

        double a = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        double a0 = Math.sqrt(a);
        double b0 = Math.sqrt(b);
        double c0 = Math.sqrt(c);
        double i = (a + b - c) / (2 * a0 * b0);
        return  i;
    }

    /**
     * 设置子View 是否可用
     */
    private void setViewEnable(boolean enable) {
        // Every child is cast to PaintImageView, so this relies on all children being grid dots.
        for (int i = 0; i < this.getChildCount(); i++) {

            ((PaintImageView) this.getChildAt(i)).setEnabled(enable);
        }
    }

}
