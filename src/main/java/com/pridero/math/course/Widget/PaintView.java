/*
 * Lets the user draw a polygon on a 7×7 grid of dot views and then tests whether it is the
 * requested shape. On the first measure pass the dots are laid out from the view width. Each click
 * highlights a dot and appends it to list, and clicking the first dot again closes the figure,
 * disables the dots and runs calculation. calculation drops duplicate and nearly collinear
 * vertices with deletePoint, rebuilds pointlist from what is left, and, if the vertex count equals
 * count, runs the test chosen by type and passes the outcome to callback. onDraw strokes the open
 * path, or fills and re-strokes the closed one, and clean returns to the empty state.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * <p>
 * 描述：可画辅助线画布
 * </p>
 */
public class PaintView extends PaintBaseView {

    /**
     * Stays 0 until the first measure pass, then becomes 1, so the 49 dots are added only once
     * even though onMeasure can run many times.
     */
    int initialized = 0;

    private Paint mPaint = new Paint();        //外围图画笔
    private Paint mPaint1 = new Paint();        //内部填充图画笔

    private Path mPath = new Path();        //外围图路径
    private Path mPath1 = new Path();        //内部填充图路径

    /**
     * Number of vertices the closed figure must still have after deletePoint before any shape test
     * runs; a different count always gives a false result.
     */
    private int count = 3;
    /**
     * Set when the figure is closed. It makes onDraw add the fill and the closing edges, and clean
     * clears it.
     */
    private boolean isfinal = false;
    /**
     * Letter "a" to "j" that picks the test in calculation; any other value leaves the result
     * false.
     */
    private String type = "a";

    /**
     * Dots of the current figure in click order. The closing click on the first dot is not
     * appended, so onDraw adds that edge itself.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();                     // 记录绘图点

    /**
     * Vertex centres that the shape tests read. calculation rebuilds it from the reduced list.
     */
    ArrayList<Point> pointlist = new ArrayList<>();

    /**
     * After deletePoint this is the same list object it was given, so removals made through it
     * also shorten list.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();

    /**
     * Last clicked dot. It keeps the highlighted image until another dot is clicked, the figure
     * closes or clean runs.
     */
    private PaintImageView tempImage;

    /**
     * The outline paint is a round-capped 8px blue stroke, and the fill paint is a lighter solid
     * colour used only for a closed figure.
     */
    public PaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        //外围图画笔
        mPaint.setAntiAlias(true);   // 抗锯齿
        mPaint.setStrokeWidth(8f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);    // 线条空心
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        //内部填充图画笔
        mPaint1.setAntiAlias(true);   // 抗锯齿
        mPaint1.setStrokeWidth(8f);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.FILL);    // 填充
        mPaint1.setColor(Color.parseColor("#81CCF7"));
    }

    public PaintView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super runs first so that getMeasuredWidth holds the real width that initButton divides
        // into cells.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }

    /**
     * 设置边数
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 图形类型
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 设置7列布局
     */
    public void initButton() {
        // The width is split into 8 units: 7 cells plus half a unit of margin on each side. For
        // example, a width of 800 gives unit 100 and p 50, so dot 9 (row 1, column 2) sits at x
        // 250, y 150.
        int unit = getMeasuredWidth() / (7 + 1); // 7列
        int p = unit / 2; // padding
        for (int i = 0; i < 49; i++) {
            int x, y;
            if (i % 7 == 0) {
                x = p;
                y = i / 7 * unit + p;
            } else {
                x = i % 7 * unit + p;
                y = i / 7 * unit + p;
            }
            final PaintImageView imageView = new PaintImageView(context);
            // The tag holds the grid index 0..48 in row-major order.
            imageView.setTag(i);
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(unit, unit);
            para.leftMargin = x;
            para.topMargin = y;
            // Both dot images are read from files under path, which comes from the base class, and
            // are passed through small before display.
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(para);
            addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the previous dot back to the plain image so that only one dot looks
                    // selected.
                    if (tempImage != null){
                        Bitmap  b = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(b));
                    }
                    PaintImageView imageView = (PaintImageView) v;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    imageView.setImageBitmap(small(bitmap));
                    // The centre comes from the laid-out position and is stored on the view, where
                    // onDraw and calculation read it.
                    int xItem = imageView.getLeft() + imageView.getWidth() / 2;
                    int yItem = imageView.getTop() + imageView.getHeight() / 2;
                    imageView.centerX = xItem;
                    imageView.centerY = yItem;
                    Point point = new Point();
                    point.x = xItem;
                    point.y = yItem;
                    // While pointlist holds exactly one point, a new point is kept only if both
                    // its x and y differ from the first one. Either way calculation later rebuilds
                    // the list.
                    if (pointlist.size() == 1) {
                        Point point1 = pointlist.get(0);
                        if (xItem != point1.x && yItem != point1.y) {
                            pointlist.add(point);
                        }
                    } else {
                        pointlist.add(point);
                    }
                    tempImage = imageView;
                    if (list.size() > 0) {
                        // isSame stays true only while every stored dot has the same centre as the
                        // first, for example when the first dot was clicked twice. In that case a
                        // click on it does not close the figure.
                        boolean isSame = true;
                        for (int i = 0; i < list.size(); i++) {
                            PaintImageView target = list.get(i);
                            if (target.centerX != list.get(0).centerX || target.centerY != list.get(0).centerY) {
                                isSame = false;
                            }
                        }
                        // Closing needs a click on the first dot's centre after at least one other
                        // dot has been added.
                        if (imageView.centerX == list.get(0).centerX && imageView.centerY == list.get(0).centerY && isSame == false) {
                            Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(b));
                            isfinal = true;
                            // Disabling every dot blocks further clicks until clean re-enables
                            // them.
                            setViewEnable(false);
                            PaintView.this.postInvalidate();

                            calculation();
                        } else {
                            // Any other click becomes the next vertex, duplicates included;
                            // deletePoint drops those later.
                            list.add(imageView);
                            PaintView.this.postInvalidate();
                        }
                    } else {
                        list.add(imageView);
                        PaintView.this.postInvalidate();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mPath is not reset here, so each pass adds another subpath over the same centres.
        for (int i = 0; i < list.size(); i++) {
            PaintImageView target = list.get(i);
            if (i == 0) {
                mPath.moveTo(target.centerX, target.centerY);
            } else {
                mPath.lineTo(target.centerX, target.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);
        // The fill is drawn after the first stroke, and the outline is drawn again below it so
        // that the line stays visible on top of the fill.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView target = list.get(i);
                if (i == 0) {
                    mPath1.moveTo(target.centerX, target.centerY);
                } else {
                    mPath1.lineTo(target.centerX, target.centerY);
                }
            }
            // This closes the fill back to the first dot, because the closing click was never
            // added to list.
            mPath1.lineTo(list.get(0).centerX, list.get(0).centerY); // 最后闭合
            canvas.drawPath(mPath1, mPaint1);
        }
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView target = list.get(i);
                if (i == 0) {
                    mPath.moveTo(target.centerX, target.centerY);
                } else {
                    mPath.lineTo(target.centerX, target.centerY);
                }
            }
            mPath.lineTo(list.get(0).centerX, list.get(0).centerY); // 最后闭合
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public void clean(){
        isfinal = false;
        // The last selected dot is restored before the paths and lists are emptied.
        Bitmap b = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage !=null){
            tempImage.setImageBitmap(small(b));
        }
        mPath.reset();
        mPath1.reset();
        list.clear();
        pointlist.clear();
        // Restores the outline paint to the stroke style and colour set in the constructor.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        setViewEnable(true);
        PaintView.this.postInvalidate();
    }


    /**
     * 图形判断
     */
    private void calculation(){
        boolean result = false;
        // deletePoint works on list in place. After the assignment, list and arrayList refer to
        // the same reduced list.
        deletePoint(list);
        list = arrayList;
        pointlist.clear();
        for (int i=0; i<list.size(); i++){
            Point p  = new Point();
            p.x = list.get(i).centerX;
            p.y = list.get(i).centerY;
            pointlist.add(p);
        }
        // For example, four clicks with three dots in a row leave three vertices after
        // deletePoint, so they can still pass a triangle test when count is 3.
        if (isfinal && list.size() == count) {
            //三角形
            if (type.equals("a")){
                result = isSanjiaoxing();
                //正方形
            }else if (type.equals("b")){
                result = isZhengfangxing();
                //长方形
            }else if (type.equals("c")){
                result = isChangfangxing();
                //平行四边形
            }else if (type.equals("d")){
                result = isPingxingsibianxing();
                //梯形
            }else if (type.equals("e")){
                result = isTixing();
                //直角三角形
            }else if (type.equals("f")){
                result = isZhijiaoSanjiaoxing();
                //锐角三角形
            }else if (type.equals("g")){
                result = isRuijiaoSanjiaoxing();
                //钝角三角形
            }else if (type.equals("h")){
                result = isDunjiaoSanjiaoxing();
                //等腰三角形
            }else if (type.equals("i")){
                result = isDengyaoSanjiaoxing();
                //等边三角形
            }else if (type.equals("j")){
                result = isDengbianSanjiaoxing();
            }
        }
        // The verdict goes out only when a callback has been set. With a wrong vertex count it is
        // false.
        if (callback !=null){
            callback.result(result);
        }
    }


    /**
     * 删除多余点
     * @param list
     */
    private void deletePoint(ArrayList<PaintImageView> list){
       try {
           // arrayList refers to the same object as the argument, so every removal below changes
           // the caller's list.
           arrayList = list;
           for (int i=0; i<list.size()-2; i++){
               Point p1 = new Point(list.get(i).centerX,list.get(i).centerY);
               Point p2 = new Point(list.get(i+1).centerX,list.get(i+1).centerY);
               Point p3 = new Point(list.get(i+2).centerX,list.get(i+2).centerY);
               // Two consecutive equal points: the second one is removed and the scan starts over
               // on the shorter list.
               if (p1.equals(p2)){
                   arrayList.remove(i+1);
                   deletePoint(arrayList);
               }
               // The angle is taken at the middle point p2. For p1 (0,0), p2 (1,0), p3 (2,0): a=1,
               // b=1, c=4, the cosine is -1 and the angle is 180, so p2 goes.
               double angle = angle(p1,p2,p3);
               if (177 < angle && angle < 182){
                   arrayList.remove(i+1);
                   deletePoint(arrayList);
               }else if (-2 < angle && angle <2){
                   arrayList.remove(i+1);
                   deletePoint(arrayList);
               }
           }
           // The loop never checks the turn at the first vertex, between the last and the second
           // point, so that check is done here.
           Point p1 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
           Point p2 = new Point(arrayList.get(0).centerX,arrayList.get(0).centerY);
           Point p3 = new  Point(arrayList.get(1).centerX,arrayList.get(1).centerY);
           double angle = angle(p1,p2,p3);
           if (177 < angle && angle < 182){
               arrayList.remove(0);
           }else if (-2 < angle && angle <2){
               arrayList.remove(0);
           }
           // Next the turn at the last vertex, between the second-to-last and the first point. The
           // near-zero band here is 3 degrees wide.
           p1 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
           p2 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
           p3 = new Point(arrayList.get(0).centerX,arrayList.get(0).centerY);
           angle = angle(p1,p2,p3);
           if (177 < angle && angle < 182){
               arrayList.remove(arrayList.size()-1);
           }else if (-3 < angle && angle < 3){
               arrayList.remove(arrayList.size()-1);
           }

       }catch (Exception e){
           // Any exception, for example an index past the end once the list has shrunk, is only
           // logged, and the list stays as reduced so far.
           Log.e("deletePoint: ", "异常"+"  e  "+e.toString() );
       }
    }


    /**
     *  设置按钮是否可点击状态
     * @param flag
     */
    private void setViewEnable(boolean flag){
        // Every child is cast to PaintImageView; a child of another type would throw
        // ClassCastException.
        for (int i=0; i<getChildCount(); i++){
            PaintImageView view = (PaintImageView) getChildAt(i);
            view.setEnabled(flag);
        }
    }

    private boolean isSanjiaoxing(){
        // This only repeats the vertex-count check, so once count is 3 any three kept points pass.
        return list.size() == 3;
    }

    /**
     * 正方形：四条边都相等，并且对角线长度都相等
     * @return
     */
    private boolean isZhengfangxing(){
        // All side and diagonal lengths are compared with exact equality and no tolerance.
        // pointlist must hold at least four points or get throws.
        boolean a = distance(pointlist.get(0),pointlist.get(2)) == distance(pointlist.get(1),pointlist.get(3));
        boolean a1 = distance(pointlist.get(0),pointlist.get(1)) == distance(pointlist.get(1),pointlist.get(2));
        boolean a2 = distance(pointlist.get(0),pointlist.get(1)) == distance(pointlist.get(2),pointlist.get(3));
        return a && a1 && a2;
    }

    /**
     * 长方形：四条边中对边相等，并且对角线长度相等
     * @return
     */
    private boolean isChangfangxing(){
        // The same exact comparisons as the square test, plus sides 1-2 and 3-0, so a square
        // returns false here.
        boolean a = distance(pointlist.get(0),pointlist.get(2)) == distance(pointlist.get(1),pointlist.get(3));
        boolean a1 = distance(pointlist.get(0),pointlist.get(1)) == distance(pointlist.get(1),pointlist.get(2));
        boolean a2 = distance(pointlist.get(0),pointlist.get(1)) == distance(pointlist.get(2),pointlist.get(3));
        boolean a3 = distance(pointlist.get(1),pointlist.get(2)) == distance(pointlist.get(3),pointlist.get(0));
        // A rectangle needs equal diagonals and both pairs of opposite sides equal, and its
        // adjacent sides must differ.
        return a && !a1 && a2 && a3;
    }

    /**
     * 平行四边形：对边相等，对角线长度不相等
     * @return
     */
    private boolean isPingxingsibianxing(){
        // With both pairs of opposite sides equal and unequal diagonals, rectangles and squares
        // return false.
        boolean a = distance(pointlist.get(0),pointlist.get(2)) == distance(pointlist.get(1),pointlist.get(3));
        boolean a1 = distance(pointlist.get(0),pointlist.get(1)) == distance(pointlist.get(1),pointlist.get(2));
        boolean a2 = distance(pointlist.get(0),pointlist.get(1)) == distance(pointlist.get(2),pointlist.get(3));
        int compare = distance(pointlist.get(0),pointlist.get(1)) > distance(pointlist.get(1),pointlist.get(2)) ? 1
                : distance(pointlist.get(0),pointlist.get(1)) == distance(pointlist.get(1),pointlist.get(2)) ? 0 : -1;
        boolean a3 = distance(pointlist.get(1),pointlist.get(2)) == distance(pointlist.get(3),pointlist.get(0));
        // Opposite sides 0-1 and 2-3, and 1-2 and 3-0, must be equal and the diagonals must differ.
        return !a && a2 && a3;
    }

    /**
     * 梯形：比较各边与水平方向的夹角，只有一组对边平行
     * @return
     */
    private boolean isTixing(){
        // Each side is measured against a horizontal ray from its second point, giving 0..180, and
        // the sign flips when the first point is higher on screen. For the unit square
        // (0,0),(10,0),(10,10),(0,10), sides 0-1 and 3-2 both give 180 and sides 1-2 and 0-3 both
        // give -90.
        int angle12 = (int)(angle(pointlist.get(0),pointlist.get(1), new Point(pointlist.get(1).x + 10,pointlist.get(1).y)) * (pointlist.get(0).y < pointlist.get(1).y ? -1 : 1));
        int angle23 = (int)(angle(pointlist.get(1),pointlist.get(2), new Point(pointlist.get(2).x + 10,pointlist.get(2).y)) * (pointlist.get(1).y < pointlist.get(2).y ? -1 : 1));
        int angle34 = (int)(angle(pointlist.get(3),pointlist.get(2), new Point(pointlist.get(2).x + 10,pointlist.get(2).y)) * (pointlist.get(3).y < pointlist.get(2).y ? -1 : 1));
        int angle41 = (int)(angle(pointlist.get(0),pointlist.get(3), new Point(pointlist.get(3).x + 10,pointlist.get(3).y)) * (pointlist.get(0).y < pointlist.get(3).y ? -1 : 1));
        // True only when exactly one pair of opposite sides has equal truncated angles. The square
        // above matches on both pairs and so returns false.
        if (angle12 == angle34 && angle23 != angle41 || angle23 == angle41 && angle12 != angle34){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 直角三角形：有一个角为直角
     * @return
     */
    private boolean isZhijiaoSanjiaoxing(){
        if (list.size() == 3){
            // a is the angle at vertex 1, b at vertex 0 and c at vertex 2. A right angle is
            // accepted anywhere between 85 and 95 degrees.
            double a = angle(pointlist.get(0),pointlist.get(1),pointlist.get(2));
            double b = angle(pointlist.get(1),pointlist.get(0),pointlist.get(2));
            double c = angle(pointlist.get(1),pointlist.get(2),pointlist.get(0));
            if((a > 85 && a < 95) || (b > 85 && b < 95) || (c > 85 && c < 95)){
                return true;
            }
        }
        return false;
    }

    /**
     * 锐角三角形：三个角均小于90度
     * @return
     */
    private boolean isRuijiaoSanjiaoxing(){
        if (list.size() == 3){
            double a = angle(pointlist.get(0),pointlist.get(1),pointlist.get(2));
            double b = angle(pointlist.get(1),pointlist.get(0),pointlist.get(2));
            double c = angle(pointlist.get(1),pointlist.get(2),pointlist.get(0));
            // Every angle must be under 87 degrees, which is stricter than 90 to allow for grid
            // rounding.
            if(a < 87 && b < 87 && c < 87){
                return true;
            }
        }
        return false;
    }

    /**
     * 钝角三角形：有一个角为钝角
     * @return
     */
    private boolean isDunjiaoSanjiaoxing(){
        if (list.size() == 3){
            double a = angle(pointlist.get(0),pointlist.get(1),pointlist.get(2));
            double b = angle(pointlist.get(1),pointlist.get(0),pointlist.get(2));
            double c = angle(pointlist.get(1),pointlist.get(2),pointlist.get(0));
            // A single angle above 95 is enough, so angles from 95 down to 90 count as neither
            // obtuse nor right.
            if(a > 95 || b > 95|| c >95){
                return true;
            }
        }
        return false;
    }

    /**
     * 等腰三角形：有两个角相等
     * @return
     */
    private boolean isDengyaoSanjiaoxing(){
        if (list.size() == 3){
            // Truncating to int lets angles such as 45.3 and 45.9 count as equal.
            int a = (int)angle(pointlist.get(0),pointlist.get(1),pointlist.get(2));
            int b = (int)angle(pointlist.get(1),pointlist.get(0),pointlist.get(2));
            int c = (int)angle(pointlist.get(1),pointlist.get(2),pointlist.get(0));
            if(a == b || b == c || c == a){
                return true;
            }
        }
        return false;
    }

    /**
     * 等边三角形：三个角都相等
     * @return
     */
    private boolean isDengbianSanjiaoxing(){
        if (list.size() == 3){
            double a = angle(pointlist.get(0),pointlist.get(1),pointlist.get(2));
            double b = angle(pointlist.get(1),pointlist.get(0),pointlist.get(2));
            double c = angle(pointlist.get(1),pointlist.get(2),pointlist.get(0));
            // Exact double equality with no tolerance, unlike the other triangle tests.
            if(a == b && a == c){
                return true;
            }
        }
        return false;
    }

    /**
     * 计算以B为顶点、BA与BC之间的角度（余弦定理求出Cos的值，用Acos得到弧度值，最后转换为角度值。）
     * @param A
     * @param B
     * @param C
     * @return
     */
    private double angle(Point A, Point B, Point C){
        // Law of cosines on squared lengths. For A (0,1), B (0,0), C (1,0): a=1, b=1, c=2, the
        // cosine is 0 and the angle is 90. If A or C equals B, the division is 0/0 and the result
        // is NaN, so every comparison with it is false.
        double x1=A.x, y1=A.y;
        double x2=B.x, y2=B.y;
        double x3=C.x, y3=C.y;
        // 各边长度的平方
        double a = (x1-x2)*(x1-x2) +(y1-y2)*(y1-y2);
        double b = (x3-x2)*(x3-x2) +(y3-y2)*(y3-y2);
        double c = (x1-x3)*(x1-x3) +(y1-y3)*(y1-y3);
        // acos returns 0..π, so the value in degrees always lies between 0 and 180.
        double theta = Math.acos((a + b - c) / (2*Math.sqrt(a)*Math.sqrt(b))) * 180 /Math.PI;
        return theta;
    }


}
