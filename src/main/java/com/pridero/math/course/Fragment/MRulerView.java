/*
 * Shows a number exercise above a ruler: the comma-separated numbers from the first
 * slash-separated segment of data appear as grey text in one row, followed by an empty bordered
 * answer box, and a RulerView below starts from the first of those numbers. Tapping the box, once
 * submitting is allowed, opens the shared popup next to it, and any text the popup sends back
 * through the symbol callback fills the box. makeCalculate then reports whether the box text
 * equals the third slash segment of data. sendData must run before onCreateView, since both view
 * builders parse data.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.RulerView;

public class MRulerView extends BaseFragment {
    private LinearLayout linearLayout;
    /**
     * Slash-separated exercise string set by sendData; segment 0 holds the comma-separated numbers
     * and segment 2 the expected answer, e.g. for "12,5/?/17" the row shows 12 and 5, the ruler
     * gets 12 and "17" is the answer.
     */
    String data="";
    String viewType="";
    /**
     * Answer box; initXiaoShuGongsi creates it, the symbol callback writes into it and
     * makeCalculate reads it, so it must exist before either of those runs.
     */
    TextView tv;
    boolean results=false;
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
        showPopup(1,1,POPUP_UP);
        //定义显示小数，或公式的控件
        initXiaoShuGongsi();
        // Registered after initXiaoShuGongsi so tv is non-null when popup text arrives; each text
        // sent replaces the box content rather than appending to it.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                tv.setText(text);
            }
        });
        //画尺子
       initRulerView();
        return baseview;
    }
    /*画尺子*/
    private void initRulerView(){
        RulerView ruleview=new RulerView(mContext);
        ruleview.setPath(path);
        // Only the first comma-separated number reaches the ruler: for "12,5/..." num1 is 12; a
        // non-integer there makes parseInt throw NumberFormatException.
        String num1Str=data.split("/")[0].split(",")[0];
        int num1=Integer.parseInt(num1Str);
        ruleview.setNum1(num1);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,200));
        params.topMargin=DisplayUtil.dip2px(mContext,100);
        params.gravity=Gravity.CENTER;
        ruleview.setLayoutParams(params);
        linearLayout.addView(ruleview);
    }
    /*显示小数*/
    private void initXiaoShuGongsi(){
        // One text view per number in data order, then the answer box last, all in the same
        // horizontally centered row.
        String[] sourceNum=data.split("/")[0].split(",");
        LinearLayout ll_=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.topMargin=DisplayUtil.dip2px(mContext,30);
        layoutparams.gravity=Gravity.CENTER_HORIZONTAL;
        ll_.setLayoutParams(layoutparams);
        ll_.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_);
        for(int i=0;i<sourceNum.length;i++){
            TextView textView=new TextView(mContext);
            LinearLayout.LayoutParams params_=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_.leftMargin=DisplayUtil.dip2px(mContext,10);
            params_.rightMargin=DisplayUtil.dip2px(mContext,10);
            textView.setTextSize(30);
            textView.setTextColor(Color.parseColor("#5e5e5e"));
            textView.setText(sourceNum[i]);
            textView.setLayoutParams(params_);
            ll_.addView(textView);
        }
        tv=new TextView(mContext);
        // Fixed id 100 is what click copies into selectID when this box is tapped.
        tv.setId(100);
        LinearLayout.LayoutParams params_answer=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50),DisplayUtil.dip2px(mContext,50));
        params_answer.leftMargin=DisplayUtil.dip2px(mContext,10);
        params_answer.rightMargin=DisplayUtil.dip2px(mContext,10);
        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        tv.setTextSize(30);
        tv.setTextColor(Color.parseColor("#5e5e5e"));
        tv.setLayoutParams(params_answer);
        ll_.addView(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }

        });
    }
    /**
     * Does nothing until isSubmit is set. The first tap enables the button via
     * mChangeBtnStatusInterface and clears firstChangeBtnStatus so later taps don't repeat that.
     */
    private void click(View v) {
        if(isSubmit) {
            if(firstChangeBtnStatus){//监听到第一次改变数字  触发按钮编激活
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus=false;
            }
            selectID = v.getId();
            location=new int[2];
            v.getLocationOnScreen(location);
            // This first show uses popwidth left from the previous tap, because the popup's own
            // width is only known after it has been laid out; the listener below corrects the
            // position.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so it runs once per tap; otherwise the re-show below would
                    // fire it again.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width, so re-showing at location[0] - popwidth centers the
                    // popup on the box's left edge; e.g. a 300px popup over a box at x=500 starts
                    // at x=350. The 51dp y offset puts it just under the 50dp box.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    //计算小三角所在位置
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] tvPop=new int[2];
                            popupview.getLocationOnScreen(tvPop);
                            // Offset of the box's left edge inside the popup plus 20dp, passed to
                            // ChangeSanjiao; with the popup at x=350 and the box at x=500 this is
                            // 150px plus 20dp.
                            int marginLeft=location[0]-tvPop[0]+DisplayUtil.dip2px(mContext,20);
                            ChangeSanjiao(marginLeft);
                        }
                    });
                }
            });
        }
    }
    /**
     * Screen position of the tapped box, kept as a field so both layout listeners can read it
     * after click has returned.
     */
    int[] location;
    @Override
    public void sendData(String viewType,String knowledge_detail,String knowledge_detail_info,
                             String requirement,String requirement_style,String answer_split_style,
                             String answer_detail_info,String answer_detail){
        super.sendData(viewType,knowledge_detail,knowledge_detail_info,requirement,requirement_style,
                answer_split_style,answer_detail_info,answer_detail);
        // Only stores values; the views read data later in onCreateView, so this call has to come
        // first.
        this.viewType=viewType;
        this.data=knowledge_detail;
        this.require=requirement;
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Exact string comparison with segment 2, so "17" and "17.0" count as different; the
        // result is reported with 1 as the second argument either way.
        if(tv.getText().toString().equals(data.split("/")[2])){
            mCalculationInterface.Calculation(true,1);
        }else{
            mCalculationInterface.Calculation(false,1);
        }
    }
}
