/*
 * Shows a number for the learner to work on with a magnifier widget below it, then grades the
 * string that widget returns. sendData stores the component's type, parameter and expected answer,
 * and onCreateView reads them, so it must run first. Type "1" shows the parameter as one number.
 * Type "2" builds a row of segments and narrows compParam to the segment marked as variable, which
 * the magnifier is then given. The magnifier callback stores its result and updates the button
 * state, and makeCalculate compares that result with compRequire.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.MagnifierView;

/**
 * 放大镜的组件
 */

public class MMagnifyView extends BaseFragment {
    /**
     * Vertical container placed in ll_content; it holds the number row first and the magnifier
     * below it.
     */
    private LinearLayout linearLayout;
    String compType;
    String compParam = "";
    String compRequire = "";
    /**
     * Assigned only in the magnifier callback; makeCalculate compares it with compRequire.
     */
    String results;
    TextView tv;
    String[] compParam2;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
            linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams LinearlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(LinearlayoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ll_content.addView(linearLayout);
            // For example "3.14@1,+@0,2@0" gives a row reading 314 + 2, with the magnifier driven
            // by 3.14.
            if (compType.equals("2")){//逗号分隔的多段，每段为 数字@标记（1：可变数字  0：固定内容）
                initXiaoShuGongsi2();
            }else if (compType.equals("1")){//只显示一个数字
                initXiaoShuGongsi();
            }

        // Runs after the number row is built, so the magnifier sits below it and sees any
        // compParam narrowed by initXiaoShuGongsi2.
        initMagnifyView();
        return baseview;
    }

    private void initMagnifyView() {
        MagnifierView magnifierView = new MagnifierView(mContext);
        magnifierView.setPath(path);
        // Tracing "3.14": index is 1 and digits becomes "314", because splitting on the escaped
        // dot and rejoining removes every dot.
        int index = compParam.indexOf(".");
        String[] split = compParam.split("\\.");
        String digits = "";
        for (int i = 0;i<split.length;i++){
            digits+=split[i];
        }
        magnifierView.setNum1(digits);
        // Passes the index of the first dot minus one: 0 for "3.14", and -2 when there is no dot
        // at all.
        magnifierView.setNum2(index-1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,408));
        layoutParams.topMargin = DisplayUtil.dip2px(mContext,30);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        magnifierView.setLayoutParams(layoutParams);
        linearLayout.addView(magnifierView);
        magnifierView.setCallback(new MagnifierView.Callback() {
            @Override
            public void result(String s) {
                results = s;
                // Only type "2" rewrites tv, because its variable segment is the one the magnifier
                // edits; the type "1" label keeps its original text.
                if (compType.equals("2")) {
                    tv.setText(s);
                }
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });
    }

    private void initXiaoShuGongsi2() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        this.linearLayout.addView(linearLayout);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParam.topMargin = DisplayUtil.dip2px(mContext,45);
        linearLayout.setLayoutParams(layoutParam);

        // Each comma-separated segment must contain '@', or the index [1] lookups below throw.
        compParam2 = compParam.split(",");
        for (int i = 0;i<compParam2.length;i++){
            if (compParam2[i].split("@")[1].equals("1")){//1是可变数字
                tv = new TextView(mContext);
                linearLayout.addView(tv);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each segment after the first gets a 10dp gap from its left neighbour.
                if (i!=0){
                    layoutParams.leftMargin = DisplayUtil.dip2px(mContext,10);
                }
                String[] split = compParam2[i].split("@")[0].split("\\.");
                String  tvText = "";
                for (int j = 0;j<split.length;j++){
                    tvText+=split[j];
                }
                tv.setText(tvText);
                tv.setLayoutParams(layoutParams);
                // Replaces compParam with this segment's raw value, dots kept. With several "@1"
                // segments, the last one wins, for both compParam and tv.
                compParam = compParam2[i].split("@")[0];
                tv.setTextColor(getResources().getColor(R.color.a5274e2));
                tv.setTextSize(30);

            }else if (compParam2[i].split("@")[1].equals("0")){//0就是固定数字
                // A local variable that shadows the field, so fixed segments never become the view
                // the callback updates.
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i!=0){
                    layoutParams.leftMargin = DisplayUtil.dip2px(mContext,10);
                }
                tv.setLayoutParams(layoutParams);
                linearLayout.addView(tv);
                tv.setText(compParam2[i].split("@")[0]);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv.setTextSize(30);

            }
        }
        Log.e(TAG, "initXiaoShuGongsi2: "+compParam );
    }

    /**
     * Type "1": a single centred label showing compParam unchanged, dots included.
     */
    void initXiaoShuGongsi(){
        tv = new TextView(mContext);
        linearLayout.addView(tv);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParam.topMargin = DisplayUtil.dip2px(mContext,45);
        tv.setLayoutParams(layoutParam);
        tv.setText(compParam);
        tv.setTextSize(30);
        tv.setTextColor(getResources().getColor(R.color.a5274e2));
    }
    @Override
    public void sendData(String compType, String compParam, String compRequire, String require,
                         String X, String Y, String layout, String extra) {
        super.sendData(compType,compParam,compRequire,require,X,Y,layout,extra);
        // These fields must be set before onCreateView, which reads compType and compParam.
        this.compType = compType;
        this.compParam = compParam;
        this.compRequire = compRequire;
        this.require = require;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Succeeds only on an exact string match with the magnifier's last result; both outcomes
        // report the value 1 to mCalculationInterface.
        if (  results.equals(compRequire)){
            mCalculationInterface.Calculation(true,1);
        }else{
            mCalculationInterface.Calculation(false,1);
        }
    }
}
