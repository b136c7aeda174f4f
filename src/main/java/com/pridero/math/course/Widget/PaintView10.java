/*
 * Shows a 7×7 grid of dot cells, fills and outlines a polygon through some of them, and lets the
 * user shift that polygon one cell at a time, reporting whether it matches a target shape. The
 * first onMeasure builds the 49 dot children, and every onLayout rebuilds the current shape from
 * dataSource and the target from finalSource. The four *Click methods move every vertex together
 * or not at all, then run the match check and recompute which directions are still open. onDraw
 * paints the starting shape as a faint backdrop under the current shape. setDataSource and
 * setFinalSource must be called before the first layout, because onLayout splits both strings.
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

public class PaintView10 extends PaintBaseView {

    /**
     * Side of one grid cell in pixels (measured width / 8), set in initButton; changeButtonState
     * relies on it to find the edge rows and columns.
     */
    int cellSize;
    public String dataSource;//图形数据源
    public String finalSource;//标准答案的数据源
    /**
     * Makes sure the 49 dots are added only on the first measure pass, since onMeasure can run
     * many times.
     */
    int initFlag = 0;

    public PaintView10(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The paint fields are declared further down, but their initializers have already run once
        // the super call returns, so they are non-null here.
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#bae1fc"));

        mPaint4.setAntiAlias(true);
        mPaint4.setStrokeWidth(8);
        mPaint4.setStrokeCap(Paint.Cap.ROUND);
        mPaint4.setStrokeJoin(Paint.Join.ROUND);
        mPaint4.setStyle(Paint.Style.FILL);
        mPaint4.setColor(Color.parseColor("#ddf3ff"));
    }

    public PaintView10(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // initBg comes before the dots are added; both use the measured width, so this must follow
        // super.onMeasure.
        if (initFlag == 0) {
            initBg();
            initFlag = 1;
            initButton();
        }
    }

    /**
     * Each onLayout rebuilds list from dataSource, so any layout pass puts the shape back where it
     * started and discards earlier moves.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initContentView(dataSource);
        initFinalData(finalSource);
        // xuxian_list and list point to the same object at this point; the first accepted move
        // gives list a new object, so xuxian_list keeps the starting shape for the backdrop.
        xuxian_list = list;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setFinalSource(String finalSource) {
        this.finalSource = finalSource;
    }

    /**
     * Same "x@y,x@y" parsing as initContentView, but into finallist, which calculate compares
     * against; vertex order matters because the comparison goes index by index.
     */
    private void initFinalData(String finalSource) {
        finallist.clear();
        String[] strings = finalSource.split(",");
        for (int j = 0; j < strings.length; j++) {
            String[] dataArr = strings[j].split("@");
            int x = Integer.parseInt(dataArr[0]);
            int y = Integer.parseInt(dataArr[1]);
            // Coordinates are 1-based column x and row y, mapped to child index (y-1)*7+(x-1); for
            // example "3@2" maps to child 9.
            PaintImageView pi = (PaintImageView) getChildAt((y - 1) * 7 + x - 1);
            int cX = pi.getLeft() + pi.getWidth() / 2;
            int cY = pi.getTop() + pi.getHeight() / 2;
            pi.centerX = cX;
            pi.centerY = cY;
            finallist.add(pi);
        }
    }

    /**
     * Child tags equal their index, so moving up one row subtracts 7; a tag below 7 is in the top
     * row, and tag 3 would give -4, which rejects the whole move.
     */
    public void topClick() {
        boolean isOk = true;
        ArrayList<PaintImageView> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int tag = (int) list.get(i).getTag();
            int t = tag - 7;
            if (t < 0) {
                isOk = false;
                continue;
            }
            PaintImageView pi = (PaintImageView) getChildAt(t);
            int cX = pi.getLeft() + pi.getWidth() / 2;
            int cY = pi.getTop() + pi.getHeight() / 2;
            pi.centerX = cX;
            pi.centerY = cY;
            temp.add(pi);
        }
        // Vertices are collected into temp and swapped in only if none fell off the grid, so a
        // blocked move leaves the shape unchanged rather than dropping some vertices.
        if (isOk) {
            list = temp;
            postInvalidate();
        }
        // Runs even when the move was rejected, so the callbacks fire on every press.
        calculate();
        changeButtonState();
    }

    public void leftClick() {

        ArrayList<PaintImageView> temp = new ArrayList<>();
        boolean isOk = true;
        for (int i = 0; i < list.size(); i++) {
            int t = (int) list.get(i).getTag();
            // A tag that divides by 7 is in column 0; for example, tag 14 cannot move left, and
            // any such vertex blocks the whole move.
            if (t % 7 == 0) {
                isOk = false;
                continue;
            }
            t--;
            PaintImageView pi = (PaintImageView) getChildAt(t);
            int cX = pi.getLeft() + pi.getWidth() / 2;
            int cY = pi.getTop() + pi.getHeight() / 2;
            pi.centerX = cX;
            pi.centerY = cY;
            temp.add(pi);
        }
        if (isOk) {
            list = temp;
            postInvalidate();
        }
        calculate();
        changeButtonState();
    }

    public void bottomClick() {
        ArrayList<PaintImageView> temp = new ArrayList<>();
        boolean isOk = true;
        for (int i = 0; i < list.size(); i++) {
            int tag = (int) list.get(i).getTag();
            int t = tag + 7;
            // The largest index is 48, so a vertex in the bottom row (tags 42–48) would go past
            // it; tag 45 gives 52 and is rejected.
            if (t > 48) {
                isOk = false;
                continue;
            }
            PaintImageView pi = (PaintImageView) getChildAt(t);
            int cX = pi.getLeft() + pi.getWidth() / 2;
            int cY = pi.getTop() + pi.getHeight() / 2;
            pi.centerX = cX;
            pi.centerY = cY;
            temp.add(pi);
        }
        if (isOk) {
            list = temp;
            postInvalidate();
        }
        calculate();
        changeButtonState();
    }

    public void rightClick() {
        ArrayList<PaintImageView> temp = new ArrayList<>();
        boolean isOk = true;
        for (int i = 0; i < list.size(); i++) {
            int tag = (int) list.get(i).getTag();
            int t = tag + 1;
            // A result that divides by 7 means the old tag was in column 6; for example, 13+1=14
            // would wrap to the start of the next row, so the move is refused.
            if (t % 7 == 0) {
                isOk = false;
                continue;
            }
            PaintImageView pi = (PaintImageView) getChildAt(t);
            int cX = pi.getLeft() + pi.getWidth() / 2;
            int cY = pi.getTop() + pi.getHeight() / 2;
            pi.centerX = cX;
            pi.centerY = cY;
            temp.add(pi);
        }
        if (isOk) {
            list = temp;
            postInvalidate();
        }
        calculate();
        changeButtonState();
    }

    /**
     * 初始化图形
     */
    private void initContentView(String dataSource) {
        // Clears whatever object list currently refers to and refills it in string order; that
        // order becomes the vertex order used to draw the polygon.
        list.clear();
        String[] strings = dataSource.split(",");
        for (int j = 0; j < strings.length; j++) {
            String[] dataArr = strings[j].split("@");
            int x = Integer.parseInt(dataArr[0]);
            int y = Integer.parseInt(dataArr[1]);
            PaintImageView pi = (PaintImageView) getChildAt((y - 1) * 7 + x - 1);
            int cX = pi.getLeft() + pi.getWidth() / 2;
            int cY = pi.getTop() + pi.getHeight() / 2;
            pi.centerX = cX;
            pi.centerY = cY;
            list.add(pi);
        }

    }

    /**
     * 初始化按钮
     */
    public void initButton() {
        // Eight cells across the width leave half a cell of margin on each side of the seven
        // columns; with a width of 800, cells are 100 px and the margin is 50.
        int buttonSize = getMeasuredWidth() / 8;
        this.cellSize = buttonSize;
        int margin = buttonSize / 2;
        // Index i maps to row i/7 and column i%7, and the same index is stored as the tag that
        // every move and comparison does its arithmetic on.
        for (int i = 0; i < 49; i++) {
            int l;
            int t;

            if (i % 7 == 0) {
                l = margin;
                t = i / 7 * buttonSize + margin;
            } else {
                l = i % 7 * buttonSize + margin;
                t = i / 7 * buttonSize + margin;
            }
            PaintImageView view = new PaintImageView(context);
            // setTag(i) boxes i as an Integer; calculate compares tags with ==, which matches
            // equal values here because 0–48 falls in the range Integer.valueOf caches.
            view.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
            params.leftMargin = l;
            params.topMargin = t;
            view.setImageBitmap(small(BitmapFactory.decodeFile(path + "/" + "jh_dot.png")));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setLayoutParams(params);
            addView(view);
        }
    }

    /**
     * When false, onDraw skips the backdrop of the starting shape.
     */
    boolean canDrawXuxian = true;

    /**
     * 判断是否过关
     */
    private void calculate() {
        // Walks finallist by index, so the result is true only if each target vertex is in the
        // same position in list; the same cells listed in another order count as a mismatch.
        boolean isOk = true;
        for (int i = 0; i < finallist.size(); i++) {
            PaintImageView m = list.get(i);
            PaintImageView n = finallist.get(i);
            if (m.getTag() == n.getTag()) {
                continue;
            } else {
                isOk = false;
                continue;
            }
        }
        // The callback is optional, and with no listener set the result is just dropped.
        if (callback != null) {
            callback.result(isOk);
        }
    }

    /**
     * 按钮状态的改变
     */
    private void changeButtonState() {
        // Nothing is computed when no button-state listener is set.
        if (btnStateCallback != null) {
            boolean is_top_enable = true;
            boolean is_left_enable = true;
            boolean is_right_enable = true;
            boolean is_bottom_enable = true;
            for (int i = 0; i < list.size(); i++) {
                Point point = new Point(list.get(i).centerX, list.get(i).centerY);
                // A dot in column c (or row c) has its centre at (c+1)*cellSize; with cellSize 100
                // the top row sits at y=100, and the ±25 px window around it picks out that row
                // alone, which disables the up direction.
                if (point.y >= cellSize - cellSize / 4 && point.y <= cellSize + cellSize / 4) {
                    is_top_enable = false;
                }
                if (point.y >= cellSize * 7 - cellSize / 4 && point.y <= cellSize * 7 + cellSize / 4) {
                    is_bottom_enable = false;
                }
                if (point.x >= cellSize - cellSize / 4 && point.x <= cellSize + cellSize / 4) {
                    is_left_enable = false;
                }
                if (point.x >= cellSize * 7 - cellSize / 4 && point.x <= cellSize * 7 + cellSize / 4) {
                    is_right_enable = false;
                }
            }
            btnStateCallback.btnState(top, is_top_enable);
            btnStateCallback.btnState(left, is_left_enable);
            btnStateCallback.btnState(right, is_right_enable);
            btnStateCallback.btnState(bottom, is_bottom_enable);
        }

    }

    /**
     * Fill comes first and stroke second in both passes, so the outline sits on top of the fill,
     * and the current shape is drawn over the backdrop.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        mPath1.reset();
        mPath2.reset();
        mPath4.reset();
        //        绘制初始图形
        if (canDrawXuxian) {
            // Fill uses an open path, since a filled Path is closed implicitly when drawn; the
            // stroke pass below adds an explicit line back to the first vertex.
            for (int i = 0; i < xuxian_list.size(); i++) {
                PaintImageView paintImageView = xuxian_list.get(i);
                if (i == 0) {
                    mPath4.moveTo(paintImageView.centerX, paintImageView.centerY);
                } else {
                    mPath4.lineTo(paintImageView.centerX, paintImageView.centerY);
                }
            }
            canvas.drawPath(mPath4, mPaint4);
            for (int i = 0; i < xuxian_list.size(); i++) {
                PaintImageView paintImageView = xuxian_list.get(i);
                if (i == 0) {
                    mPath2.moveTo(paintImageView.centerX, paintImageView.centerY);
                } else {
                    mPath2.lineTo(paintImageView.centerX, paintImageView.centerY);
                }

            }
            // Requires xuxian_list to be non-empty, i.e. a layout with a non-empty dataSource has
            // already run.
            PaintImageView paintImageView = xuxian_list.get(0);
            mPath2.lineTo(paintImageView.centerX, paintImageView.centerY);
            canvas.drawPath(mPath2, mPaint3);
        }

//绘制线条
        for (int i = 0; i < list.size(); i++) {
            PaintImageView paintImageView = list.get(i);
            if (i == 0) {
                mPath.moveTo(paintImageView.centerX, paintImageView.centerY);
            } else {
                mPath.lineTo(paintImageView.centerX, paintImageView.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);

        for (int i = 0; i < list.size(); i++) {
            PaintImageView paintImageView = list.get(i);
            if (i == 0) {
                mPath1.moveTo(paintImageView.centerX, paintImageView.centerY);
            } else {
                mPath1.lineTo(paintImageView.centerX, paintImageView.centerY);
            }

        }
        // Closes the outline back to the first vertex; like the backdrop, this needs at least one
        // vertex in list.
        PaintImageView paintImageView = list.get(0);
        mPath1.lineTo(paintImageView.centerX, paintImageView.centerY);
        canvas.drawPath(mPath1, mPaint1);


    }

    /**
     * 获得三个点之间的夹角
     *
     * @param ps 向量起始点
     * @param pe 向量中间点
     * @param p3 向量结束点
     */
    private double angle(Point ps, Point pe, Point p3) {
        double x = ps.x, y = ps.y;
        double x1 = pe.x, y1 = pe.y;
        double x2 = p3.x, y2 = p3.y;
// 三边长度的平方
        double sqr1 = (x - x1) * (x - x1) + (y - y1) * (y - y1);
        double sqr2 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        double sqr3 = (x - x2) * (x - x2) + (y - y2) * (y - y2);
        double sqrts1 = Math.sqrt(sqr1);
        double sqrts2 = Math.sqrt(sqr2);
        double sqrts3 = Math.sqrt(sqr3);
        // Law of cosines for the angle at pe; for (0,0),(1,0),(2,0) this gives (1+1-4)/(2·1·1) =
        // -1, so acos returns π. If pe sits on another point the divisor is 0 and the result is
        // NaN.
        double rotate = Math.acos((sqr1 + sqr2 - sqr3) / (2 * sqrts1 * sqrts2));
        // Dividing by 3.1415 rather than π makes a straight line come out as about 180.005° rather
        // than exactly 180°, which the 177–182 window in deletePoint still accepts.
        return rotate * 180 / 3.1415;
    }


    /**
     * Same side lengths as angle, but returns the cosine of the angle at pe without calling acos:
     * -1 for a straight line, 1 when the path folds back on itself.
     */
    private double angleCosx(Point ps, Point pe, Point p3) {
        double x = ps.x, y = ps.y;
        double x1 = pe.x, y1 = pe.y;
        double x2 = p3.x, y2 = p3.y;
// 三边长度的平方
        double sqr1 = (x - x1) * (x - x1) + (y - y1) * (y - y1);
        double sqr2 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        double sqr3 = (x - x2) * (x - x2) + (y - y2) * (y - y2);
        double sqrts1 = Math.sqrt(sqr1);
        double sqrts2 = Math.sqrt(sqr2);
        double sqrts3 = Math.sqrt(sqr3);
        double rotate = (sqr1 + sqr2 - sqr3) / (2 * sqrts1 * sqrts2);
        return rotate;
    }

    /**
     * list is the current shape, finallist is the target, and xuxian_list is the starting shape
     * drawn as a backdrop; each holds grid children whose centerX/centerY were filled in when they
     * were added.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    ArrayList<PaintImageView> finallist = new ArrayList<>();
    ArrayList<PaintImageView> xuxian_list = new ArrayList<>();

    /**
     * mPaint and mPaint1 fill and outline the current shape; mPaint4 and mPaint3 fill and outline
     * the starting shape in lighter colours.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint3 = new Paint();
    private Paint mPaint4 = new Paint();
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath2 = new Path();
    private Path mPath4 = new Path();

    ArrayList<PaintImageView> arrayList = new ArrayList<>();

    /**
     * Stores the argument in this.arrayList and then edits that same object, so the caller's list
     * is changed in place.
     */
    private void deletePoint(ArrayList<PaintImageView> arrayList) {
        this.arrayList = arrayList;
        // With two or fewer points there is no interior joint, and the wrap-around checks below
        // are skipped as well.
        if (arrayList.size() <= 2) {
            return;
        }
        for (int i = 0; i < arrayList.size() - 2; i++) {
            Point ps = new Point(arrayList.get(i).centerX, arrayList.get(i).centerY);
            Point pe = new Point(arrayList.get(i + 1).centerX, arrayList.get(i + 1).centerY);
            Point p3 = new Point(arrayList.get(i + 2).centerX, arrayList.get(i + 2).centerY);
            double angle = angle(ps, pe, p3);
            // A joint close to 180° (straight through) or close to 0° (doubling back) is treated
            // as redundant, and the middle point is removed before the method calls itself again
            // on the shorter list.
            if ((177 < angle && angle < 182) || (-2 < angle && angle < 2)) {
                this.arrayList.remove(i + 1);
                deletePoint(this.arrayList);
            }
        }

        {
            // Checks the joint at the first vertex, formed by the last, first and second points,
            // where the closed outline wraps around.
            Point ps = new Point(this.arrayList.get(this.arrayList.size() - 1).centerX, this.arrayList.get(this.arrayList.size() - 1).centerY);
            Point pe = new Point(this.arrayList.get(0).centerX, this.arrayList.get(0).centerY);
            Point p3 = new Point(this.arrayList.get(1).centerX, this.arrayList.get(1).centerY);
            double angle = angle(ps, pe, p3);
            if ((177 < angle && angle < 182) || (-2 < angle && angle < 2)) {
                this.arrayList.remove(this.arrayList.size() - 1);
            }
        }
        {
            // Checks the joint at the last vertex, formed by the second-to-last, last and first
            // points; this window is ±3° near 0°, while the others use ±2°.
            Point ps = new Point(this.arrayList.get(this.arrayList.size() - 2).centerX, this.arrayList.get(this.arrayList.size() - 2).centerY);
            Point pe = new Point(this.arrayList.get(this.arrayList.size() - 1).centerX, this.arrayList.get(this.arrayList.size() - 1).centerY);
            Point p3 = new Point(this.arrayList.get(0).centerX, this.arrayList.get(0).centerY);
            double angle = angle(ps, pe, p3);
            if ((177 < angle && angle < 182) || (-3 < angle && angle < 3)) {
                this.arrayList.remove(this.arrayList.size() - 1);
            }
        }
    }

    private Context context;

    /**
     * 设置子view 是否可用
     */
    private void setViewEnable(boolean state) {

        // Casts every child to PaintImageView, so this holds only while the grid dots are the only
        // children.
        for (int i = 0; i < this.getChildCount(); i++) {

            ((PaintImageView) this.getChildAt(i)).setEnabled(state);
        }
    }

}
