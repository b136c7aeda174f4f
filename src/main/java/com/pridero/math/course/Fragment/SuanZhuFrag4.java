/*
 * Adds an optional picture before the bead line of the parent fragment. sendData hands every value
 * to the parent unchanged and keeps toolType and toolParam, which onCreateView reads after the
 * parent has built its views; a picture is added only when toolType is "1".
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * Bead line (A2, compType 4): the bead line and add/sub rows of SuanZhuFrag2. toolType "1" shows
 * the picture named in toolParam above the beads, as the other tools do with their tool picture.
 */
public class SuanZhuFrag4 extends SuanZhuFrag2 {

    String toolType, toolParam;

    @Override
    public void sendData(String range, String compType, String compParam, String require, String toolType,
                         String toolParam, String s7, String s8, String s9, String s10, String s11, String s12) {
        // All twelve values go to the parent in the same order, so its own reading of them is
        // unchanged.
        super.sendData(range, compType, compParam, require, toolType, toolParam, s7, s8, s9, s10, s11, s12);
        this.toolType = toolType;
        this.toolParam = toolParam;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // sendData must run before the view is created; with toolType still null no picture is
        // added.
        if (toolType != null && toolType.equals("1")) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.setMargins(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
            // The 345 by 135 dp picture with a 20 dp top margin is inserted at index 0 of the
            // LinearLayout holding ll_suanpan, so it comes before the bead area.
            iv.setLayoutParams(lp);
            iv.setImageBitmap(GetBitMap(toolParam));
            ((LinearLayout) ll_suanpan.getParent()).addView(iv, 0);
        }
        return v;
    }
}
