/*
 * Shared by the pie views: distance and angle take points in view pixels, and a subclass reports
 * its answer through callback, which stays null until setCallback is called.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the pie views: distance and angle helpers and the result callback.
 */
public class PieBaseView extends View {
    protected Callback callback;

    public PieBaseView(Context context) {
        this(context, null);
    }

    public PieBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected double distance(Point a, Point b) {
        int m = Math.abs(a.x - b.x);
        int n = Math.abs(a.y - b.y);
        return Math.sqrt((m * m + n * n));
    }

    // 以 pp1 为顶点的夹角（角度）
    protected double angle(Point pp0, Point pp1, Point pp2) {
        double x1 = pp0.x;
        double y1 = pp0.y;
        double x2 = pp1.x;
        double y2 = pp1.y;
        double x3 = pp2.x;
        double y3 = pp2.y;
        // Law of cosines, with a and c the sides meeting at pp1 and b the side opposite it; the
        // result is in degrees from 0 to 180. If pp0 or pp2 equals pp1, one side is zero and the
        // result is NaN.
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double c2 = (x2 - x3) * (x2 - x3) + (y2 - y3) * (y2 - y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        double angle = Math.acos((a2 + c2 - b2) / (2 * a * c)) * 180 / 3.1415;
        return angle;
    }

    public interface Callback {
        public void result(boolean result);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
