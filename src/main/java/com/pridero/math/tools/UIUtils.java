/*
 * Thin wrappers around DisplayUtil, LayoutInflater and Handler. The methods without a Context
 * argument read MyApplication.mContext, so that field must be set before they are used.
 */
package com.pridero.math.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.pridero.math.baseActivity.MyApplication;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * Screen sizes, unit conversions, inflating and handler messages for the whole app.
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.mContext;
    }

    /**
     * Pixel sizes come from the application resources' display metrics, so no Activity is needed.
     */
    public static int getScreenW() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp) {
        return DisplayUtil.dip2px(getContext(), dp);
    }

    public static int px2dp(int px) {
        return DisplayUtil.px2dip(getContext(), px);
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    public static int px2sp(Context context, float pxValue) {
        return DisplayUtil.px2sp(context, pxValue);
    }

    /** Text sizes in the small units of DisplayUtil.setTextSize, which scales them to the screen. */
    public static float setText(Context context, float size) {
        return DisplayUtil.setTextSize(context, size);
    }

    public static View getXMLView(Context context, int layoutId) {
        // Inflating with a null root drops the layout root's own layout params; callers supply
        // params when they add the view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void handleMSG(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public static void handleMSG(Handler handler, int what, Object obj) {
        // obtainMessage takes a Message from the pool and sets this handler as its target, so
        // sendMessage delivers it here.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }
}
