/*
 * Shows a coordinate-grid exercise on a square PaintView8, with axis labels 0 to 8 down the left
 * side and 1 to 8 along the bottom. sendData splits the answer string, and the part before "/"
 * goes to the paint view as coordinates. The paint view's callback stores whether the answer is
 * right and enables the button; makeCalculate then reports that stored result.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.PaintBaseView;
import com.pridero.math.course.Widget.PaintView8;
import com.pridero.math.tools.UIUtils;

public class MXuanZuobiao extends BaseFragment {
    LinearLayout linearLayout;
    PaintView8 paintView;
    String data;
    String imageData;
    /**
     * Last correctness value reported by the paint view; stays false until the callback fires.
     */
    boolean results=false;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ll_content.addView(linearLayout);
        // The grid is a square of screen width minus 80dp, and h is one eighth of it, the size of
        // one cell.
        int wid= UIUtils.getScreenW()-DisplayUtil.dip2px(mContext,80);
        int h=wid/8;
        LinearLayout linearLayout_shu=new LinearLayout(mContext);
        linearLayout_shu.setOrientation(LinearLayout.VERTICAL);
        // The label column is one cell taller than the grid, so its nine equal-weight labels line
        // up with the grid lines from 8 down to 0.
        LinearLayout.LayoutParams layoutParams_shu=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,40),wid+h);
        layoutParams_shu.topMargin=DisplayUtil.dip2px(mContext,65);
        linearLayout_shu.setLayoutParams(layoutParams_shu);
        linearLayout.addView(linearLayout_shu);

        LinearLayout linearLayout_areas=new LinearLayout(mContext);
        linearLayout_areas.setOrientation(LinearLayout.VERTICAL);
        linearLayout_areas.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(linearLayout_areas);

        paintView=new PaintView8(mContext);
        paintView.setPath(path);
        // data is read here, so sendData must run before the view is created for the coordinates
        // to reach the paint view.
        paintView.setZuobiao(data);
        LinearLayout.LayoutParams paintLp=new LinearLayout.LayoutParams(wid,wid);
        paintLp.rightMargin=DisplayUtil.dip2px(mContext,40);
        paintLp.topMargin=DisplayUtil.dip2px(mContext,80);
        paintView.setLayoutParams(paintLp);
        linearLayout_areas.addView(paintView);

        // The paint view reports each check result; storing it lets makeCalculate answer later
        // without asking the view.
        paintView.setCallback(new PaintBaseView.Callback() {
            @Override
            public void result(boolean result) {
                results=result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });


        // Counts down so the top label is 8 and the bottom label is 0.
        for(int i=8;i>=0;i--){
            TextView textView=new TextView(mContext);
            LinearLayout.LayoutParams textlayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0);
            textlayoutParams.gravity= Gravity.RIGHT;
            textView.setGravity(Gravity.TOP);
            textlayoutParams.weight=1;
            textlayoutParams.rightMargin=DisplayUtil.dip2px(mContext,9);
            textView.setLayoutParams(textlayoutParams);
            textView.setText(i + "");
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor("#222222"));
            linearLayout_shu.addView(textView);
        }

        LinearLayout linearLayout_heng=new LinearLayout(mContext);
        linearLayout_heng.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams_heng=new LinearLayout.LayoutParams(wid,DisplayUtil.dip2px(mContext,40));
        // The offset of about one cell, less 8dp, places each x label near its grid line.
        layoutParams_heng.leftMargin=h-DisplayUtil.dip2px(mContext,8);
        linearLayout_heng.setLayoutParams(layoutParams_heng);
        linearLayout_areas.addView(linearLayout_heng);

        for(int i = 1; i<=8; i++){
            TextView textView=new TextView(mContext);
            LinearLayout.LayoutParams textlayoutParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.TOP);
            textlayoutParams.weight=1;
            textView.setLayoutParams(textlayoutParams);
            textView.setText(i + "");
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor("#222222"));
            linearLayout_heng.addView(textView);
        }
        return baseview;
    }
    @Override
    public void sendData(String title, String result, String comResult, String tigan, String biaoshi, String ex1, String ex2, String ex3) {
        super.sendData(title, result, comResult, tigan, biaoshi, ex1, ex2, ex3);
        // result must contain a "/", otherwise the index 1 split throws
        // ArrayIndexOutOfBoundsException.
        data=result.split("/")[0];
        imageData=result.split("/")[1];
        this.require=tigan;
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(results,1);
    }
}
