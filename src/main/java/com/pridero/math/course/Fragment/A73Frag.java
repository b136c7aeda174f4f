/*
 * Shows a 10×10 board of the numbers 1 to 100 where taps toggle numbers in and out of lst_tag.
 * makeCalculate grades the selection with the compType, compParam and compRequire that sendData
 * supplies. Type "1" expects exactly the multiples of compParam up to 100, and type "2" expects
 * exactly the numbers listed in compRequire. The selection is sorted before grading, so tap order
 * does not matter.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class A73Frag extends BaseFragment {

    /**
     * Numbers currently selected, each at most once, in tap order until makeCalculate sorts them.
     */
    List<Integer> lst_tag=new ArrayList<>();
    String compRequire[];
    String compParam,compType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    /**
     * Builds a centered, bordered vertical box of ten rows, each holding ten 30 dp number cells.
     */
    void AddView(){
        LinearLayout parent=new LinearLayout(mContext);
        ll_content.addView(parent);
        RelativeLayout.LayoutParams parentP=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentP.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.setLayoutParams(parentP);
        parent.setBackgroundResource(R.drawable.border_c9_w4_49bfa2);
        parent.setOrientation(LinearLayout.VERTICAL);

        for(int x=0;x<10;x++){
            LinearLayout linearLayout=new LinearLayout(mContext);
            parent.addView(linearLayout);
            LinearLayout.LayoutParams linearLayoutP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutP.gravity=Gravity.CENTER_HORIZONTAL;
            // Puts 9 dp above the first row, 9 dp below the last, and 3 dp above every row in
            // between.
            if(x==0){
                linearLayoutP.setMargins(0,DisplayUtil.dip2px(mContext,9),0,0);
            }else if(x==9) {
                linearLayoutP.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 9));
            }else{
                linearLayoutP.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 0));
            }
            linearLayout.setLayoutParams(linearLayoutP);

            for(int y=1;y<11;y++){
                TextView tv=new TextView(mContext);
                linearLayout.addView(tv);
                // Row x and column y give the number shown, e.g. x = 3, y = 7 gives 37. The
                // Integer tag is what the click handler reads.
                int num=x*10+y;
                tv.setText(num+"");
                tv.setTag(num);
                tv.setTextColor(getResources().getColor(R.color.a79c96));
                tv.getPaint().setFakeBoldText(true);
                tv.setBackgroundResource(R.drawable.selector_w1_c10_ff9657_a79c96);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams tvParRame=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,30));
                // Puts the first column 8 dp from the left edge and the last 8 dp from the right,
                // with 3 dp between cells.
                if(y==1){
                    tvParRame.setMargins(DisplayUtil.dip2px(mContext,8),0,0,0);
                }else if(y==10){
                    tvParRame.setMargins(DisplayUtil.dip2px(mContext,3),0,DisplayUtil.dip2px(mContext,8),0);
                }else{
                    tvParRame.setMargins(DisplayUtil.dip2px(mContext,3),0,0,DisplayUtil.dip2px(mContext,0));
                }
                tv.setLayoutParams(tvParRame);
                tv.setOnClickListener(new Click());
            }
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Sorting lets the position-by-position checks below ignore tap order.
        Collections.sort(lst_tag);
        // Any compType other than "1" or "2" reports no result.
        switch (compType){
            case "1":
                // every multiple of compParam from 1 to 100 must be selected
                List<Integer> lst_right=new ArrayList<>();
                // compParam must parse to a nonzero int: "0" makes x % n throw
                // ArithmeticException, and non-digits throw NumberFormatException. Example: n = 7
                // gives 7, 14, ..., 98, which is fourteen numbers.
                int n=Integer.parseInt(compParam);
                for(int x=1;x<101;x++){
                    if(x%n==0){
                        lst_right.add(x);
                    }
                }
                if(lst_right.size()==lst_tag.size()){
                    for(int x=0;x<lst_right.size();x++){
                        if(lst_right.get(x)==lst_tag.get(x)) {
                            if(x==lst_right.size()-1){
                                mCalculationInterface.Calculation(true,1);
                                // Setting x past the end stops the loop right after reporting, so
                                // at most one result is sent per check.
                                x=lst_right.size();
                            }
                        }else {
                            mCalculationInterface.Calculation(false,1);
                            x=lst_right.size();
                        }
                    }
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
                break;
            case "2":
                // compRequire numbers are matched by position against the sorted selection, so
                // they must be listed in ascending order to be accepted.
                if(compRequire.length==lst_tag.size()){
                    for(int y=0;y<lst_tag.size();y++){
                        if(Integer.parseInt(compRequire[y])==lst_tag.get(y)){
                            if(y==lst_tag.size()-1){
                                mCalculationInterface.Calculation(true,1);
                                y=lst_tag.size();
                            }
                        }else{
                            mCalculationInterface.Calculation(false,1);
                            y=lst_tag.size();
                        }
                    }
                }
               else {
                    mCalculationInterface.Calculation(false,1);
               }
                break;
        }
    }

    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(firstChangeBtnStatus){
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            TextView tv=(TextView)v;
            boolean selected=true;
            int currentNum=(int) v.getTag();
            // If the number is already selected, the tap deselects it, restores the unselected
            // text color and removes it from lst_tag. Otherwise the code after the loop selects
            // it, turns its text black and appends it.
            for(int x=0;x<lst_tag.size();x++){
                if(currentNum==lst_tag.get(x)){
                    v.setSelected(false);
                    tv.setTextColor(getResources().getColor(R.color.a79c96));
                    lst_tag.remove(x);
                    selected=false;
                    break;
                }
            }
            if(selected){
                v.setSelected(true);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                lst_tag.add(currentNum);
            }
        }
    }

    @Override
    public void sendData(String compType, String compParam, String compRequire, String Require, String compWord, String compParam1, String compRequire1, String compWord1, String compType2, String compParam2, String compRequire2, String compWord2) {
        super.sendData(compType, compParam, compRequire, Require, compWord, compParam1, compRequire1, compWord1, compType2, compParam2, compRequire2, compWord2);
        this.compType=compType;
        this.compParam=compParam;
        // A comma list of numbers, used only by type "2".
        this.compRequire=compRequire.split(",");
        this.require=Require;
    }

}
