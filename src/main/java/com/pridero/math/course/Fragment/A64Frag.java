/*
 * Shows one 345×450 dp picture, whose bitmap name arrives as compParam through sendData. It
 * enables the answer button as soon as the view is built. sendData must run before onCreateView
 * because AddView reads compParam. makeCalculate reports Calculation(true,2) without reading any
 * input.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.course.Utiles.DisplayUtil;

public class A64Frag extends BaseFragment {
    String compType;
    String compParam;
    String[] compRequire;
    LinearLayout ll;

    int count = 2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        AddView();

        // Enabled at once, so the learner only needs to view the picture before answering.
        mChangeBtnStatusInterface.BtnStatusChange();
        return baseview;
    }


    void AddView(){
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,450));
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.topMargin = DisplayUtil.dip2px(mContext,30);
        iv.setLayoutParams(rl);
        // compParam is passed straight to GetBitMap as the image name.
        iv.setImageBitmap(GetBitMap(compParam));
        ll_content.addView(iv);
    }


    @Override
    public void makeCalculate() {
        super.makeCalculate();

        mCalculationInterface.Calculation(true,2);
    }


    @Override
    public void sendData(String compType, String compParam, String compRequire, String require, String trueStep, String COLORS, String ROOT_X, String ROOT_Y, String FIRST, String SECOND, String SCOLORS, String SPECIFY) {
        super.sendData(compType, compParam, compRequire, require, trueStep, COLORS, ROOT_X, ROOT_Y, FIRST, SECOND, SCOLORS, SPECIFY);
        this.compType = compType;
        this.compParam = compParam;
        // Split on commas; a null compRequire throws NullPointerException here.
        this.compRequire = compRequire.split(",");
        this.require = require;
    }



}
