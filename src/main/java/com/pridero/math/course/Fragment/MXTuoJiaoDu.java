/*
 * Shows a draggable AngleView that opens at the first value of data, plus a button that toggles
 * the view's arc display. Each drag result from the view is stored, truncated to whole degrees,
 * and enables the submit button. makeCalculate passes when that stored angle lies in the inclusive
 * range given by the second and third values of data.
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

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.AngleView;

public class MXTuoJiaoDu extends BaseFragment {
    private LinearLayout linearLayout;
    String data="";//初始角度,允许最小角度,允许最大角度
    boolean isShowArc=false;
    /**
     * Stays -1 until the first drag callback, so an angle that was never dragged is judged as -1
     * against the allowed range.
     */
    double arc_angle=-1;//拖拽后角度
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutparams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        //添加角的控件
        final AngleView angleView=new AngleView(mContext);
        angleView.setPath(path);
        // Sized from the fragment's width: 105dp narrower and 70dp shorter than it, so the view is
        // 35dp taller than it is wide.
        LinearLayout.LayoutParams params_angleview = new LinearLayout.LayoutParams(
                width-DisplayUtil.dip2px(mContext,105),
                width-DisplayUtil.dip2px(mContext, 70));
        params_angleview.leftMargin=DisplayUtil.dip2px(mContext,15);
        params_angleview.rightMargin=DisplayUtil.dip2px(mContext,15);
        params_angleview.topMargin=DisplayUtil.dip2px(mContext, 65);
        angleView.setLayoutParams(params_angleview);
        // Needs sendData to have run, since the initial angle comes from data, e.g. "30,85,95"
        // opens at 30.
        angleView.setAngle(Integer.parseInt(data.split(",")[0]));
        linearLayout.addView(angleView);
        angleView.setCallback(new AngleView.Callback(){

            @Override
            public void result(double result) {
                // The cast drops the fractional part, e.g. 89.7 is stored as 89; the button is
                // re-enabled on every callback, not only the first.
                arc_angle=(int)result;
                mChangeBtnStatusInterface.BtnStatusChange();

            }

        });
        //添加显示隐藏角的按钮
        TextView btn=new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,140),
                DisplayUtil.dip2px(mContext,41));
        params.gravity= Gravity.CENTER_HORIZONTAL;
        params.topMargin=DisplayUtil.dip2px(mContext,30);
        params.gravity=Gravity.CENTER;
        btn.setGravity(Gravity.CENTER);
        btn.setLayoutParams(params);
        btn.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        btn.setTextSize(16);
        btn.setText("显示角度");
        btn.setTextColor(Color.parseColor("#ffffff"));
        linearLayout.addView(btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and pushes it to the view, so each tap alternates showing and
                // hiding the arc; the button text stays the same.
                if(isShowArc){
                    isShowArc=false;
                }else{
                    isShowArc=true;
                }
                angleView.setisShowArc(isShowArc);
            }
        });
        return baseview;
    }
    @Override
    public void sendData(String viewType,String knowledge_detail,String knowledge_detail_info,
                         String requirement,String requirement_style,String answer_split_style,
                         String answer_detail_info,String answer_detail){
        super.sendData(viewType,knowledge_detail,knowledge_detail_info,requirement,requirement_style,
                answer_split_style,answer_detail_info,answer_detail);
        this.data=knowledge_detail;
        this.require=requirement;
    }
    /**
     * 判断拖拽后的角度是否在允许范围内
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        int arc_angle_startValue=Integer.parseInt(data.split(",")[1]);
        int arc_angle_endValue=Integer.parseInt(data.split(",")[2]);
        // Both ends inclusive: with "30,85,95" a stored angle from 85 to 95 passes, while 84 or 96
        // fails.
        if(arc_angle>=arc_angle_startValue&&arc_angle<=arc_angle_endValue){
            mCalculationInterface.Calculation(true,1);
        }else{
            mCalculationInterface.Calculation(false,1);
        }
    }
}
