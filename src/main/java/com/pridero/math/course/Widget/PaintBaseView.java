/*
 * Shared base for views drawn over a grid image. It holds the asset path, a result Callback and a
 * button-state callback, and offers geometry helpers. polygonArea works on PaintImageView centers.
 * angleTwoLines finds where two lines cross with checkPoint, then measures the angle at that point
 * in degrees.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PaintBaseView extends RelativeLayout {
    protected Context context;
    protected Callback callback;
    protected BtnStateCallback btnStateCallback;
    protected String path;
    public static String ni_rotate = "ni_rotate";
    public static String shun_rotate = "shun_rotate";

    public static String top = "top";
    public static String bottom = "bottom";
    public static String right = "right";
    public static String left = "left";

    public static String maxScale = "maxScale";
    public static String minScale = "minScale";


    public PaintBaseView(Context context) {
        super(context, null);
    }

    public PaintBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setPath(String p) {
        path = p;
    }

    protected Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A scale of 1 on both axes makes the result a same-size copy. If createBitmap throws,
        // null is returned.
        matrix.postScale(1, 1);
        Bitmap resizeBitmap = null;
        try {
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
        }
        return resizeBitmap;
    }

    protected double distance(Point a, Point b) {
        int m = Math.abs(a.x - b.x);
        int n = Math.abs(a.y - b.y);
        // The squares are summed as int, so coordinate differences must stay below 46341.
        return Math.sqrt((m * m + n * n));
    }

    // Area of the shape through the points in order
    protected double polygonArea(ArrayList<PaintImageView> points) {
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            PaintImageView a = points.get(i);
            // The modulo pairs the last point with the first to close the shape. For centers
            // (0,0), (10,0), (10,10), (0,10) the terms are 0, 100, 100 and 0, giving an area of
            // 100. An empty list gives 0.
            PaintImageView b = points.get((i + 1) % points.size());
            sum += (double) a.centerX * b.centerY - (double) b.centerX * a.centerY;
        }
        return Math.abs(sum) / 2;
    }

    public interface Callback {
        public void result(boolean result);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface BtnStateCallback {
        public void btnState(String id, boolean state);
    }

    public void setBtnback(BtnStateCallback btnStateCallback) {
        this.btnStateCallback = btnStateCallback;
    }

    public void clean() {
    }

    public void initBg() {
        // Needs setPath first; the image is read from path plus /jh_grid.png.
        Bitmap bm1 = BitmapFactory.decodeFile(path + "/jh_grid.png");
        BitmapDrawable bmd1 = new BitmapDrawable(bm1);
        this.setBackground(bmd1);
    }


    public double angleTwoLines(Point a1, Point a2, Point b1, Point b2) {
        Point p = checkPoint(a1, a2, b1, b2);
        // Parallel lines, including two vertical ones, give 0.
        if (p == null) {
            return 0;
        }
        // a2 is always the arm on the first line. On the second line the arm is b2 when the
        // crossing is b1, and b1 otherwise.
        if (p.x == b1.x && p.y == b1.y) {
            return angle(a2, p, b2);
        }
        return angle(a2, p, b1);
    }


    public Point checkPoint(Point a1, Point a2, Point b1, Point b2) {
        Point p = new Point();
        if (a1.x == a2.x) {
            if (b1.x == b2.x) {
                return null;
            } else {
                p.x = a1.x;
                p.y = (int) (b1.y + (double) (a1.x - b1.x) / (b2.x - b1.x) * (b2.y - b1.y));
            }
        } else {
            if (b1.x == b2.x) {
                p.x = b1.x;
                p.y = (int) (a1.y + (double) (b1.x - a1.x) / (a2.x - a1.x) * (a2.y - a1.y));
            } else {
                // d00 and d10 divided by the x spans give each line's y intercept. For a1 (0,0),
                // a2 (10,10), b1 (0,10), b2 (10,0), the slopes are 1 and -1 and the intercepts are
                // 0 and 10, so the crossing is (5,5). Results are truncated to int.
                int d00 = a1.x * a2.y - a1.y * a2.x;
                int d10 = b1.x * b2.y - b1.y * b2.x;
                double k0 = (double) (a1.y - a2.y) / (a1.x - a2.x);
                double k1 = (double) (b1.y - b2.y) / (b1.x - b2.x);
                if (k0 == k1) {
                    return null;
                }
                double d00d = (double) d00 / (a1.x - a2.x);
                double d10d = (double) d10 / (b1.x - b2.x);
                double x = (d10d - d00d) / (k0 - k1);
                p.x = (int) x;
                p.y = (int) (k0 * x + d00d);
            }
        }
        return p;

    }

    // 以 pp1 为顶点的夹角（角度）
    private double angle(Point pp0, Point pp1, Point pp2) {
        double x1 = pp0.x;
        double y1 = pp0.y;
        double x2 = pp1.x;
        double y2 = pp1.y;
        double x3 = pp2.x;
        double y3 = pp2.y;
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double c2 = (x2 - x3) * (x2 - x3) + (y2 - y3) * (y2 - y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        // This is the law of cosines, with a and c the sides that meet at pp1. For pp0 (1,0), pp1
        // (0,0), pp2 (0,1) the cosine is 0, giving 90.
        double angle = Math.acos((a2 + c2 - b2) / (2 * a * c)) * 180 / Math.PI;


        return angle;
    }


}
