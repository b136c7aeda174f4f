/*
 * Static shortcuts that each build a fresh width-by-height LayoutParams for LinearLayout,
 * RelativeLayout or FrameLayout. They accept pixel sizes or the MATCH_PARENT/WRAP_CONTENT
 * constants, as those constructors do.
 */
package com.pridero.math.course.Utiles;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * a collection of methods relevant to LayoutParams
 * LayoutParams 工具类 封装一些常用方法
 */
public class LayoutUtils {
    public static LinearLayout.LayoutParams Linearlayout(int width,int height){
        return new LinearLayout.LayoutParams(width, height);
    }
    public static RelativeLayout.LayoutParams RelativeLayout(int width,int height){
        return new RelativeLayout.LayoutParams(width, height);
    }
    public static FrameLayout.LayoutParams FrameLayout(int width,int height){
        return new FrameLayout.LayoutParams(width, height);
    }
}
