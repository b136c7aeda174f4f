/*
 * Shows a 7×7 grid of tappable dots and draws a polygon over it, given as "x@y" grid coordinates:
 * filled, outlined, with a red base line. It then checks whether two dots the user taps trace the
 * polygon's height to that base. onMeasure builds the dot grid once, and onDraw maps dataSource
 * and heightSource to dot centers and strokes the shapes. Each click stores a dot center in
 * linepointlist until count taps are reached; then the grid is locked, the dashed segment drawn
 * and calculation run, which reports through callback. clean resets the taps and paths for a new
 * attempt.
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

public class PaintView1 extends PaintBaseView{
    /**
     * Fill paint for the polygon interior; the other three paints stroke the polygon outline in
     * blue, the base line in solid red and the tapped segment in red dashes of 15 on, 15 off.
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
     * Polygon vertices as comma-separated "x@y" pairs, 1-based column and row; must be set before
     * the first draw, since onDraw parses it on every pass.
     */
    public String dataSource;
    /**
     * Base line as "x@y" pairs; getTopPoint and calculation read its first two entries, so it
     * needs at least two.
     */
    private String heightSource;

    /**
     * Dot currently shown highlighted, so the next click can restore its normal image.
     */
    private PaintImageView tempImage;
    /**
     * Number of taps that completes an attempt; calculation reads linepointlist indices 0 and 1,
     * so it relies on this being at least 2.
     */
    private int count = 2;

    /**
     * Set once count taps are collected; gates drawing of the dashed segment and is required by
     * calculation.
     */
    private boolean isfinal = false;
    private Context context;


    ArrayList<PaintImageView> list = new ArrayList<>();
    ArrayList<PaintImageView> bottomline = new ArrayList<>();
    /**
     * Centers of tapped dots in tap order, cleared only by clean.
     */
    ArrayList<Point> linepointlist = new ArrayList<>();
    /**
     * Working list for deletePoint; after calculation it is the same object as list.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();
    /**
     * Guards the one-time build of the background and dot grid, since onMeasure can run many
     * times.
     */
    int initState = 0 ;



    public PaintView1(Context context) {
        this(context, null);
    }
    public PaintView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8f);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8f);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#ef0000"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8f);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#ef0000"));
        mPaint3.setPathEffect(new DashPathEffect(new float[]{15,15,15,15}, 0));


    }

    /**
     * Dots are built here rather than in the constructor because initButton sizes them from
     * getMeasuredWidth, which is only valid after super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initState == 0){
            initBg();
            initState = 1;
            initButton();
        }
    }

    public void setDataSource(String dataSource){
        this.dataSource = dataSource;
    }

    public void setHeightSource(String heightSource){
        this.heightSource = heightSource;
    }

    /**
     * Resolves each "x@y" entry to its dot and caches the dot's center on it. Index (y - 1) * 7 +
     * x - 1 matches the order initButton adds dots, e.g. "3@2" gives child 9, row 1, column 2
     * counting from zero. A malformed entry throws from parseInt or the array access.
     */
    private void initContentView(String source){
        list.clear();
        String[] points = source.split(",");
        for (int i = 0;i < points.length;i++){
            String[] xy = points[i].split("@");
            int x = Integer.parseInt(xy[0]);
            int y = Integer.parseInt(xy[1]);
            PaintImageView imageView = (PaintImageView) this.getChildAt((y - 1) * 7 + x - 1);
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            list.add(imageView);
        }
    }

    /**
     * Same resolution as initContentView, but fills bottomline from the base-line coordinates.
     */
    private void initHeightLine(String source){
        bottomline.clear();
        String[] points = source.split(",");
        for (int i = 0; i < points.length;i++){
            String[] xy = points[i].split("@");
            int x = Integer.parseInt(xy[0]);
            int y = Integer.parseInt(xy[1]);
            PaintImageView imageView = (PaintImageView) this.getChildAt((y - 1) * 7 + x - 1);
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            bottomline.add(imageView);
        }
    }

    /**
     * Returns the first polygon vertex that is neither of the first two base-line entries, i.e.
     * the apex whose height is measured, with its center cached; null if every vertex matches.
     */
    private PaintImageView getTopPoint(){
        String[] points = dataSource.split(",");
        String[] heightPoints = heightSource.split(",");
        for (int i = 0; i < points.length; i++){
            String source = points[i];
            if (source.equals(heightPoints[0]) || source.equals(heightPoints[1])){

            }else {
                String[] xy = source.split("@");
                int x = Integer.parseInt(xy[0]);
                int y = Integer.parseInt(xy[1]);
                PaintImageView imageView = (PaintImageView) this.getChildAt((y - 1) * 7 + x - 1);
                int centerX = imageView.getLeft() + imageView.getWidth() / 2;
                int centerY = imageView.getTop() + imageView.getHeight() / 2;
                imageView.centerX = centerX;
                imageView.centerY = centerY;
                return imageView;
            }
        }
        return null;
    }

    /**
     * Lays out 49 square dots, each a width of one eighth of the view: seven cells plus half a
     * cell of margin on each side. With width 800, cell 100 and margin 50, dot 9 gets left
     * 2*100+50=250 and top 1*100+50=150. Both branches give the same result for column 0.
     */
    public void initButton(){
        int buttonWH = this.getMeasuredWidth() / 8;
        int margin = buttonWH / 2;
        for (int i = 0; i < 49; i++){
            int mleft, mtop;
            if (i % 7 == 0){
                mleft = margin;
                mtop = (i / 7) * buttonWH + margin;
            }else {
                mleft = (i % 7) * buttonWH + margin;
                mtop = (i/7) * buttonWH + margin;
            }

            PaintImageView button = new PaintImageView(context);
            button.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWH, buttonWH);
            params.leftMargin = mleft;
            params.topMargin = mtop;
            // Each dot keeps its index as tag, so child order and tag agree with the grid index
            // used elsewhere.
            button.setImageBitmap(small(BitmapFactory.decodeFile(path + "/jh_dot.png")));
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setLayoutParams(params);
            this.addView(button);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the previously tapped dot to the normal image, so at most one dot
                    // is highlighted at a time.
                    if (tempImage != null){
                        Bitmap tempBitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(tempBitmap));
                    }
                    final PaintImageView tempView = (PaintImageView) v;
                    Bitmap tuyuanBitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    tempView.setImageBitmap(small(tuyuanBitmap));

                    // Center is taken from the laid-out bounds, so it matches the centers onDraw
                    // computes for the polygon.
                    int centerX = tempView.getLeft() + tempView.getWidth() / 2;
                    int centerY = tempView.getTop() + tempView.getHeight() / 2;
                    tempView.centerX = centerX;
                    tempView.centerY = centerY;

                    Point linePoint = new Point();
                    linePoint.x = centerX;
                    linePoint.y = centerY;
                    linepointlist.add(linePoint);

                    tempImage = tempView;

                    // On the last tap the highlight is also cleared, the grid is disabled so no
                    // extra points are added, and the result is checked.
                    if (linepointlist.size() == count){
                        Bitmap endBitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(endBitmap));
                        isfinal = true;
                        setViewEnable(false);
                        postInvalidate();
                        calculation();
                    }else {
                        postInvalidate();
                    }
                }
            });
        }
    }
    /**
     * Rebuilds list and bottomline on each pass because calculation may have removed vertices from
     * list. The paths are only reset in clean, so segments keep being appended across passes. An
     * empty list or bottomline would throw at get(0).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initContentView(dataSource);

        initHeightLine(heightSource);


        for(int i = 0; i < list.size(); i++){
            PaintImageView point = list.get(i);
            if (i == 0){
                mPath.moveTo(point.centerX, point.centerY);
            }else {
                mPath.lineTo(point.centerX, point.centerY);
            }
        }
        // With FILL style the open path is closed implicitly, giving the filled polygon.
        canvas.drawPath(mPath, this.mPaint);

        for(int i = 0; i < list.size(); i++) {
            PaintImageView point = list.get(i);
            if (i == 0){
                mPath1.moveTo(point.centerX,point.centerY);
            }else {
                mPath1.lineTo(point.centerX, point.centerY);
            }
        }
        // Explicit line back to the first vertex so the stroked outline is closed.
        mPath1.lineTo(list.get(0).centerX,list.get(0).centerY);
        canvas.drawPath(mPath1, mPaint1);

        for(int i = 0; i < bottomline.size();i++){
            PaintImageView point = bottomline.get(i);
            if (i == 0){
                mPath2.moveTo(point.centerX,point.centerY);
            }else {
                mPath2.lineTo(point.centerX, point.centerY);
            }
        }
        mPath2.lineTo(bottomline.get(0).centerX,bottomline.get(0).centerY);
        canvas.drawPath(mPath2,mPaint2);

        if (isfinal){
            for(int i = 0;i < linepointlist.size();i++){
                Point line = linepointlist.get(i);
                if (i == 0){
                    mPath3.moveTo(line.x, line.y);
                }else {
                    mPath3.lineTo(line.x,line.y);
                }
            }
            // Returns to the first tapped point; with two taps this just retraces the segment.
            mPath3.lineTo(linepointlist.get(0).x, linepointlist.get(0).y);
            canvas.drawPath(mPath3,mPaint3);

        }

    }

    /**
     * Perpendicular distance from point1 to the line through point2 and point3. It takes the
     * cosine of the angle at point2 and projects the point1–point2 length onto the line, then
     * applies Pythagoras. Example: (0,3), (0,0), (4,0) give cosine 0, projection 0, distance 3.
     */
    private double distancePointToLine(Point point1, Point point2, Point point3){
        double jiajiao = angleCosx(point1,point2,point3);
        double distance1 = distance(point1,point2);
        double distance2 = jiajiao * distance1;
        double distance3 = Math.sqrt((distance1*distance1) - (distance2*distance2));
        return distance3;
    }

    /**
     * True when point equals the cached center of any polygon vertex, comparing exact integer
     * coordinates.
     */
    private boolean isContainPoint1(Point point) {
        for (int i = 0; i < list.size(); i++) {
            PaintImageView dot = list.get(i);
            int centerX = dot.centerX;
            int centerY = dot.centerY;
            if (point.y == centerY && point.x == centerX) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores the last highlighted dot, empties every path and the tapped points, and re-enables
     * the grid so a new attempt can be drawn.
     */
    @Override
    public void clean(){
        isfinal = false;
        Bitmap normalBitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null){
            tempImage.setImageBitmap(small(normalBitmap));
        }
        mPath.reset();
        mPath1.reset();
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();
    }


    /**
     * Passes only if the tapped segment's length is within 5 px of the apex-to-base distance (both
     * truncated to int) and it meets the base at close to a right angle. Example: h of 300.7 gives
     * 300, so d from 295 to 305 passes. Every failure path reports false through callback before
     * returning.
     */
    private boolean calculation() {
        // deletePoint edits list in place, removing vertices that lie on a straight line, so the
        // apex chosen below is a true corner.
        deletePoint(list);
        list = arrayList;
        if (isfinal && list.size() != 0) {
            double d = distance(linepointlist.get(0), linepointlist.get(1));
            PaintImageView imageView = getTopPoint();
            Point topPoint = new Point(imageView.centerX, imageView.centerY);
            Point line1 = new Point(bottomline.get(0).centerX, bottomline.get(0).centerY);
            Point line2 = new Point(bottomline.get(1).centerX, bottomline.get(1).centerY);
            double h = distancePointToLine(topPoint,line1, line2);
            if ((int)d >= (int)h - 5 && (int)d <= (int)h + 5){
                //判断连线是否垂直底线
                Point line3 = new Point(bottomline.get(0).centerX,bottomline.get(0).centerY);
                Point line4 = new Point(bottomline.get(1).centerX,bottomline.get(1).centerY);
                // Each value is the angle at one tapped point between the other tapped point and
                // one base endpoint. a and b use the second tap as vertex, c and f the first, so
                // either tap may sit on the base.
                double a = angle(linepointlist.get(0),linepointlist.get(1),line3);
                double b = angle(linepointlist.get(0),linepointlist.get(1),line4);
                double c = angle(linepointlist.get(1),linepointlist.get(0),line3);
                double f = angle(linepointlist.get(1),linepointlist.get(0),line4);
                // Any one angle strictly between 87 and 93 degrees counts as perpendicular; an
                // empty branch means success and falls through to callback.result(true).
                if (87 < a && a < 93){

                }else if (87 < b && b < 93){

                }else if (87 < c && c < 93){

                }else if (87 < f && f < 93){

                }else {
                    if (callback != null){
                        callback.result(false);
                    }
                    return false;
                }
            }else {
                if (callback != null){
                    callback.result(false);
                }
                return false;
            }
        } else {
            if (callback != null) {
                callback.result(false);
            }
            return false;
        }
        if (callback != null) {
            callback.result(true);
        }
        return true;
    }

    /**
     * Angle at point2 between point1 and point3, in degrees, by the law of cosines. Example:
     * (0,3), (0,0), (4,0) gives 90. If point2 coincides with either other point the division gives
     * NaN, and every range check against it is false.
     */
    private double angle(Point point1, Point point2, Point point3){
        double X_A = point1.x;
        double Y_A = point1.y;
        double X_B = point2.x;
        double Y_B = point2.y;
        double X_C = point3.x;
        double Y_C = point3.y;

        double AB_2 = (X_A - X_B) * (X_A - X_B) + (Y_A - Y_B) * (Y_A - Y_B);
        double BC_2 = (X_C - X_B) * (X_C - X_B) + (Y_C - Y_B) * (Y_C - Y_B);
        double AC_2 = (X_A - X_C) * (X_A - X_C) + (Y_A - Y_C) * (Y_A - Y_C);

        double AB = Math.sqrt(AB_2);
        double BC = Math.sqrt(BC_2);
        double AC = Math.sqrt(AC_2);

        double angle = Math.acos((AB_2 + BC_2 - AC_2) / (2 * AB * BC)) * 180 / 3.1415 ;
        return angle;
    }

    /**
     * Same law-of-cosines ratio as angle, but returns the cosine itself rather than degrees.
     */
    private double angleCosx(Point point1, Point point2, Point point3){
        double X_A = point1.x;
        double Y_A = point1.y;
        double X_B = point2.x;
        double Y_B = point2.y;
        double X_C = point3.x;
        double Y_C = point3.y;

        double AB_2 = (X_A - X_B) * (X_A - X_B) + (Y_A - Y_B) * (Y_A - Y_B);
        double BC_2 = (X_C - X_B) * (X_C - X_B) + (Y_C - Y_B) * (Y_C - Y_B);
        double AC_2 = (X_A - X_C) * (X_A - X_C) + (Y_A - Y_C) * (Y_A - Y_C);

        double AB = Math.sqrt(AB_2);
        double BC = Math.sqrt(BC_2);
        double AC = Math.sqrt(AC_2);

        double angle = ( (AB_2 + BC_2 - AC_2) / (2 * AB * BC) );
        return angle;
    }

    /**
     * Removes the middle point of any three consecutive points whose angle is near 180 or 0
     * degrees, then restarts on the shortened list. Example: (0,0), (1,0), (2,0), (2,2) drops
     * (1,0). source and arrayList are the same object, so the caller's list is changed. Needs at
     * least two points, or the get(1) below throws.
     */
    private void deletePoint(ArrayList<PaintImageView> source) {
        arrayList = source;
        for (int i = 0; i < source.size() - 2; i++) {
            Point point1 = new Point(source.get(i).centerX, source.get(i).centerY);
            Point point2 = new Point(source.get(i + 1).centerX, source.get(i + 1).centerY);
            Point point3 = new Point(source.get(i + 2).centerX, source.get(i + 2).centerY);
            double angle = angle(point1,point2,point3);
            if ((177 < angle && angle < 182) || (-2 < angle && angle < 2)){
                arrayList.remove(i+1);
                deletePoint(arrayList);
            }
        }
        // Wrap-around check at the first vertex, using the last and second vertices as neighbours.
        Point point4 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point point5 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        Point point6 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
        double angle2 = angle(point4, point5, point6);
        if ((177 < angle2 && angle2 < 182) || (-2 < angle2 && angle2 < 2)){
            arrayList.remove(0);
        }
        // Wrap-around check at the last vertex, with the first vertex as its next neighbour; this
        // range uses 3 degrees near zero.
        Point point7 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
        Point point8 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point point9 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        double angle3 = angle(point7, point8 , point9);
        if ((177 < angle3 && angle3 < 182) || (-3 < angle3 && angle3 < 3)){
            arrayList.remove(arrayList.size() - 1);
        }
    }

    /**
     * Casts each child, so every child must be a PaintImageView.
     */
    private void setViewEnable(boolean enable){
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++){
            PaintImageView imageView = (PaintImageView) this.getChildAt(i);
            imageView.setEnabled(enable);
        }
    }

}
