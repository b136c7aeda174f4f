/*
 * Converts between px, dp and sp using the display's density and scaledDensity. The px/sp/dp
 * converters round by adding 0.5 before truncating to int. dip2px and dip2pxf apply their own
 * formula when density is exactly 2.0 or 3.0. setTextSize caps the scale factor at 2.5 once
 * scaledDensity exceeds 2.75, and setText returns its input unchanged.
 */
package com.pridero.math.course.Utiles;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pridero.math.course.Activity.title;
import com.pridero.math.tools.UIUtils;

/**
 * convert between px, dp and sp
 */
public class DisplayUtil {
    /**
     * convert px to its equivalent sp
     * 将px转换为sp
     */
    public static int px2sp(Context context, float pxValue) {
        // A null context falls back to UIUtils.getContext(); the other converters use their
        // context argument directly.
        Context context1;
        if (context == null) {
            context1 = UIUtils.getContext();
        } else {
            context1 = context;
        }
        final float fontScale = context1.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        // Example: 30 px at scaledDensity 3.0 gives 30/3 + 0.5 = 10.5, which truncates to 10.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * convert sp to its equivalent px
     * 将sp转换为px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        Log.e("ContentValues", spValue*fontScale +0.5f +"    fontScale   ");
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 将px转换为dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        Log.d("px2dip: ", "" + scale);
        return (int) (pxValue / scale + 0.5f);
    }

    /*
    *
    * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    *
    */
    public static int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）2.0
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 获取系统的默认的像素密度，String  density
        String density = metrics.density + "";

        // Density is matched by its string form, so only exactly 2.0 or 3.0 take these branches.
        // Example at 2.0: 12 dp gives 12/2.4*2*2 = 20 px rather than 24. At 3.0, 33 dp gives 90
        // instead of 99.
        if (density.equals("2.0")) {
            return (int) ((dpValue / 2.4f) * metrics.density * metrics.density);
        } else if (density.equals("3.0")) {
            return (int) ((dpValue / 3.3f) * metrics.density * metrics.density);
        }
        // Other densities scale linearly and truncate without the 0.5 rounding, so 10 dp at 1.5
        // gives 15.
        return (int) ((dpValue * metrics.density));
    }

    public static float dip2pxf(Context context, float dpValue) {
        // Metrics come from UIUtils.getContext(), not from the context argument; the result is the
        // same formula as dip2px without the int truncation.
        DisplayMetrics metrics = UIUtils.getContext().getResources().getDisplayMetrics();

        // 获取系统的默认的像素密度
        String density = metrics.density + "";

        if (density.equals("2.0")) {
            return ((dpValue / 2.4f) * metrics.density * metrics.density);
        } else if (density.equals("3.0")) {
            return (dpValue / 3.3f) * metrics.density * metrics.density;
        }
        return ((dpValue * metrics.density));
    }


    /**
     * 设置字体大小
     */
    public static int setTextSize(Context mContext, float dp) {

        DisplayMetrics dm = new DisplayMetrics();
        // mContext must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) mContext;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int textSize;
        // Example: scaledDensity 3.0 exceeds 2.75, so 16 dp gives 40, while at 2.0 it gives 32. dp
        // is truncated to int first, so 14.7 acts as 14.
        if (dm.scaledDensity > 2.75) {
            textSize = (int) ((int) dp * 2.5f);
        } else {
            textSize = (int) ((int) dp * dm.scaledDensity);
        }
        return textSize;
    }

    public static int setText(Context mContext, int dp) {
        return dp;
    }
}
