/*
 * Builds a fraction-splitting board inside a bordered box. The top row shows the whole, each later
 * row splits the width into equal cells that each show a unit fraction, and a last tappable row
 * adds one more split. onCreateView calls AddView once to build the frame, and AddView hands off
 * to AddContent, which rebuilds every row from the shared count field. Tapping the last row raises
 * count, redraws through AddContent and notifies the host through mChangeBtnStatusInterface.
 * makeCalculate reports a fixed result to the host whatever was tapped.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.MyTextView;
import com.pridero.math.course.Widget.MyTextView2;

import java.util.ArrayList;
import java.util.List;

public class A74Frag extends BaseFragment {
    /**
     * Number of rows AddContent builds, counting the button row. It starts at 2, so the first draw
     * shows the whole row and the button. Only Click changes it, one step per tap, and since the
     * button is not drawn at 10 it never goes past 10.
     */
    int count=2;
    LinearLayout rowContainer;
    List<Integer>lst_tag=new ArrayList<>();
    String compType;
    String compParam;
    String[]compRequire;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The board is built once per view creation; every later change goes through AddContent
        // alone.
        AddView();
        return baseview;
    }

    void AddView(){
        RelativeLayout relativeLayout=new RelativeLayout(mContext);
        // The outer box is a fixed 345dp wide and centred with a 30dp top gap; its height follows
        // the rows inside it.
        RelativeLayout.LayoutParams rllp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rllp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        relativeLayout.setLayoutParams(rllp);
        relativeLayout.setBackgroundResource(R.drawable.border_c0_solid_1c9cf6);

        rowContainer=new LinearLayout(mContext);
        relativeLayout.addView(rowContainer);
        ll_content.addView(relativeLayout);
        RelativeLayout.LayoutParams rllp2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 2dp inset on every side, together with the 1dp top margin on each row, lets the
        // outer box's background show around and between the rows.
        rllp2.setMargins(DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,2));
        rllp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        rowContainer.setLayoutParams(rllp2);
        rowContainer.setOrientation(LinearLayout.VERTICAL);

        // rowContainer must exist and be attached before AddContent runs, since AddContent clears
        // it and fills it.
        AddContent();
    }

    void AddContent(){
        // Clearing first makes this a full redraw, so it can be called again after count changes
        // without stacking duplicate rows.
        rowContainer.removeAllViews();
        // Trace for count 3: row 0 is the single whole cell, row 1 holds two 1/2 cells, and row 2
        // is the button.
        for (int i = 0; i <count; i++) {
                // This test comes before i == 0, so the last index is always the button row, never
                // a fraction row. At count 10 rows 0 to 8 are drawn and nothing is built for row
                // 9.
                if(i==count-1){
                    // last row: button to split into one more part, hidden once there are 10 rows
                    if(count!=10){
                        RelativeLayout relativeLayout=new RelativeLayout(mContext);
                        rowContainer.addView(relativeLayout);
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,46));
                        layoutParams.setMargins(0,DisplayUtil.dip2px(mContext,1),0,0);
                        relativeLayout.setLayoutParams(layoutParams);
                        relativeLayout.setBackgroundColor(getResources().getColor(R.color.ddf1ff));

                        TextView textView=new TextView(mContext);
                        // Only this row gets a listener; tapping it runs Click, which rebuilds the
                        // whole board.
                        textView.setOnClickListener(new Click());
                        relativeLayout.addView(textView);
                        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,36));
                        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        textView.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
                        textView.setLayoutParams(layoutParams2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(getResources().getColor(R.color.ddf1ff));
                        // The label carries the current count. At count 2 it shows 2, and a tap
                        // adds row 1 with two 1/2 cells, so the number shown matches the split the
                        // tap produces.
                        textView.setText("分成"+count+"分");
                    }

                }else if(i==0){
                    RelativeLayout relativeLayout=new RelativeLayout(mContext);
                    rowContainer.addView(relativeLayout);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,46));
                    layoutParams.setMargins(0,DisplayUtil.dip2px(mContext,1),0,0);
                    relativeLayout.setLayoutParams(layoutParams);
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.ddf1ff));

                    TextView textView=new TextView(mContext);
                    relativeLayout.addView(textView);
                    RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,36));
                    layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textView.setLayoutParams(layoutParams2);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.a1c9cf6));
                    // Row 0 is the undivided whole and is shown as the plain number 1 rather than
                    // as a fraction.
                    textView.setText(1+"");
                }else {
                    // row i shows i+1 cells, each holding the fraction 1/(i+1)
                    LinearLayout linearLayout=new LinearLayout(mContext);
                    rowContainer.addView(linearLayout);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,46));
                    layoutParams.setMargins(0,DisplayUtil.dip2px(mContext,1),0,0);
                    linearLayout.setLayoutParams(layoutParams);
                    for (int j = 0; j < i+1; j++) {
                        RelativeLayout relativeLayout=new RelativeLayout(mContext);
                        relativeLayout.setBackgroundColor(getResources().getColor(R.color.ddf1ff));
                        linearLayout.addView(relativeLayout);
                        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        // Equal weight shares the row's spare width evenly among the i+1 cells.
                        // The 1dp left margin on every cell but the first leaves a thin gap
                        // between cells.
                        layoutParams2.weight=1;
                        if(j!=0){
                            layoutParams2.setMargins(DisplayUtil.dip2px(mContext,1),0,0,0);
                        }

                        relativeLayout.setLayoutParams(layoutParams2);
                        // Passing i+1 makes every cell in row 2 read 1 over 3.
                        relativeLayout.addView(getFractionView(i+1));
                    }
                }

        }

    }

    /**
     * Stacks a numerator of 1, a 23dp bar, then denominator, all centred horizontally. denominator = 4 draws 1
     * over 4.
     */
    LinearLayout getFractionView(int denominator){
        LinearLayout linearLayout=new LinearLayout(mContext);

        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // These are RelativeLayout params, so the result is meant to go into a RelativeLayout, as
        // AddContent does, where it centres in its cell.
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams2);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        MyTextView2 textView=new MyTextView2(mContext);
        textView.setText(1+"");
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.a1c9cf6));
        textView.setLayoutParams(layoutParams);

        View v=new View(mContext);
        LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,23),DisplayUtil.dip2px(mContext,1));
        v.setLayoutParams(l);
        v.setBackgroundColor(getResources().getColor(R.color.a1c9cf6));

        MyTextView textView2=new MyTextView(mContext);
        textView2.setText(""+denominator);
        textView2.setTextSize(16);
        textView2.setTextColor(getResources().getColor(R.color.a1c9cf6));
        // The numerator and denominator share one params object, so both sit centred above and
        // below the bar.
        textView2.setLayoutParams(layoutParams);

        linearLayout.addView(textView);
        linearLayout.addView(v);
        linearLayout.addView(textView2);

        return linearLayout;
    }

    /**
     * Each tap grows count by one, redraws the board and notifies the host every time, not only on
     * the first tap.
     */
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            count=count+1;
            AddContent();
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
       // Reports true with 2 whatever the board's state.
       mCalculationInterface.Calculation(true,2);
    }

    @Override
    public void sendData(String t, String param, String require_t, String require, String other, String cate, String des, String lineparam, String lst_cnt, String lst_ans, String currentType, String shapeid) {
        super.sendData(t, param, require_t, require, other, cate, des, lineparam, lst_cnt, lst_ans, currentType, shapeid);
        compType=t;
        compParam=param;
        // require_t is split on commas and stored here; sendData has to run before anything reads
        // compRequire.
        compRequire=require_t.split(",");
        this.require=require;
    }
}
