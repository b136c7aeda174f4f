/*
 * Builds a fill-in exercise: a header picture, a main picture sized from the data, and tappable
 * text boxes laid over the main picture. It then checks the symbols the learner puts in those
 * boxes against one or more accepted answers. sendData must run before onCreateView, since AddView
 * reads the arrays it fills. Tapping a box stores its tag in selectID and opens the symbol popup;
 * the chosen symbol comes back through the SymbolTextInterface callback, which writes it into that
 * box and into lst_map. makeCalculate later compares lst_map with each answer in turn and reports
 * through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组合
 */
public class A19Frag extends BaseFragment{

    /**
     * Pieces of the compParam string split on '|'. Entry 0 names the header picture; entry 1 is
     * 'name:width,height' for the main picture, in dp.
     */
    String[] compParam;
    String[] compParam1;
    /**
     * Accepted answers, one per '|'-separated entry; each entry is a comma list giving the
     * expected symbol for box 0, 1, 2 and so on.
     */
    String[] compRequire;
    /**
     * One 'left,top,minWidth,height' entry in dp per answer box, measured from the main picture's
     * top-left corner.
     */
    String[] toolParam;
    /**
     * Next tag to give a box. Boxes are numbered 0, 1, 2 in toolParam order, and that number is
     * the position index compared in makeCalculate.
     */
    int tags = 0;
    /**
     * One small map per filled box: key 0 holds the box tag as a string and key 1 the symbol put
     * in it.
     */
    List<Map<Integer,String>> lst_map = new ArrayList<Map<Integer, String>>();


    /**
     * Comma-split answer. sendData sets it to the first answer, and makeCalculate leaves it at the
     * last answer it tested; its length is the filled-box count that changes the button.
     */
    String[] compRequire1;
    /**
     * When equal to "1", boxes get the round border and showPopup is called again as each box is
     * made.
     */
    String detailType;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        showPopup(5,1,POPUP_UP);
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String str) {
                // selectID is the tag of the box last tapped in Click, so the symbol lands in that
                // box.
                TextView tv = (TextView) baseview.findViewWithTag(selectID);
                tv.setText(str);
                boolean isNewBox = true;
                // If this box already has an entry, its symbol is replaced, so refilling a box
                // never grows lst_map.
                for(int i = 0;i< lst_map.size();i++){
                    if(lst_map.get(i).get(0).equals(""+selectID)){
                        lst_map.get(i).put(1,str);
                        isNewBox = false;
                    }
                }
                if(isNewBox){
                    Map<Integer,String> map = new HashMap<>();
                    map.put(0,""+selectID);
                    map.put(1,str);
                    lst_map.add(map);
                }

                // Fires once the number of distinct filled boxes reaches the answer length, e.g.
                // three boxes filled for the answer '1,2,3'.
                if(lst_map.size() == compRequire1.length){
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        });
        return baseview;
    }

    void AddView(){
        ImageView iv = new ImageView(mContext);
        iv.setId(R.id.index);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = DisplayUtil.dip2px(mContext,30);
        iv.setLayoutParams(lp);
        // The header picture is added only when its bitmap loads; the main picture below is laid
        // out with a BELOW rule on R.id.index.
        Bitmap bitmap = GetBitMap(compParam[0]);
        iv.setImageBitmap(bitmap);
        if(bitmap != null){
            ll_content.addView(iv);
        }


        final ImageView iv2 = new ImageView(mContext);

        // For example, compParam[1] = 'pic:300,120' gives the picture name 'pic' and a size of 300
        // x 120 dp.
        String[] split = compParam[1].split(":");
        String[] str_wh = split[1].split(",");
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,Integer.parseInt(str_wh[0])), DisplayUtil.dip2px(mContext, Integer.parseInt(str_wh[1])));
        lp2.addRule(RelativeLayout.BELOW,R.id.index);
        lp2.topMargin = DisplayUtil.dip2px(mContext,30);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv2.setLayoutParams(lp2);
        iv2.setImageBitmap(GetBitMap(split[0]));
        ll_content.addView(iv2);

        // One-element array so the anonymous listener can flip it. Global layout fires many times,
        // and the boxes must be created only on the first pass, once iv2 has a screen position.
        final boolean[] isFirst = {true};
        iv2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final  int[] location = new int[2];
                iv2.getLocationOnScreen(location);
                if(isFirst[0]){
                    isFirst[0] = false;
                    for (int i = 0;i < toolParam.length;i++){
                        String[] str_toolLeftTop = toolParam[i].split(",");
                        TextView tv = new TextView(mContext);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
                        tv.setTag(tags);
                        tags ++;
                        tv.setOnClickListener(new Click());
                        int left = Integer.parseInt(str_toolLeftTop[0]);
                        int top = Integer.parseInt(str_toolLeftTop[1]);
                        int minWidth = Integer.parseInt(str_toolLeftTop[2]);
                        int height = Integer.parseInt(str_toolLeftTop[3]);
                        ll_content.addView(tv);
                        // Both branches size and place the box the same way; the "1" type differs
                        // only in its round border and the extra showPopup call.
                        if(detailType != null && detailType.equals("1")){
                            final RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,height));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,minWidth));
                            // Position is the dp offset plus iv2's screen position, minus
                            // BaseLocation[1] to turn screen y into a y inside ll_content. E.g.
                            // top 20dp at 2x density, with iv2 at screen y 400 and BaseLocation y
                            // 100, gives a top margin of 40 + 400 - 100 = 340 px.
                            lp3.leftMargin = DisplayUtil.dip2px(mContext,left)+location[0];
                            lp3.topMargin = DisplayUtil.dip2px(mContext,top)+location[1]-BaseLocation[1];
                            tv.setLayoutParams(lp3);
                            showPopup(6,1,POPUP_UP);
                            tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        }else {
                            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,height));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,minWidth));
                            lp3.leftMargin = DisplayUtil.dip2px(mContext,left)+location[0];
                            lp3.topMargin = DisplayUtil.dip2px(mContext,top)+location[1]-BaseLocation[1];
                            tv.setLayoutParams(lp3);
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        }

                    }



                }
            }
        });

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Tries each accepted answer in order and reports true at the first one whose every
        // position matches; false is reported only after the last answer fails. E.g. with answers
        // '1,2|2,1', box 0 = '2' and box 1 = '1': the first answer fails at j = 0 and the second
        // passes at j = 1.
        for(int i = 0;i< compRequire.length;i++){
            boolean allMatch = true;
            compRequire1 = compRequire[i].split(",");
            for(int j = 0;j< compRequire1.length;j++){
                for(int k = 0;k< lst_map.size();k++){
                    // A box with no entry in lst_map is not checked here, so an empty box does not
                    // by itself fail the match.
                    if(lst_map.get(k).get(0).equals(j+"")){
                        if(!compRequire1[j].equals(lst_map.get(k).get(1))){
                            allMatch = false;
                            break;
                        }
                    }

                }
                if(!allMatch){
                    break;
                }
                // Reached only when no position up to the last one has failed.
                if(j == compRequire1.length-1){
                    mCalculationInterface.Calculation(true,1);
                    return;
                }
            }

            if(i == compRequire.length-1){
                mCalculationInterface.Calculation(false,1);
            }

        }
    }

    @Override
    public void sendData(String str_bigTitle, String str_compParam, String str_compRequire, String str_toolParam, String require,String str_dt, String str9, String str10, String str11, String str12, String str13, String str14) {
        super.sendData(str_bigTitle, str_compParam, str_compRequire, str_toolParam,require, str_dt,str9,str10,str11,str12,str13,str14);
        // The '|' is escaped because split takes a regular expression.
        compParam = str_compParam.split("\\|");
        Log.e(TAG, "sendData: "+str_compParam );
        compRequire = str_compRequire.split("\\|");
        // Set here so the fill count in the symbol callback has a length to compare with before
        // makeCalculate runs.
        compRequire1 = compRequire[0].split(",");
        toolParam = str_toolParam.split("\\|");
        this.require = require;;
        detailType = str_dt;
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // The tag is the box number given in AddView.
            selectID = (int) v.getTag();
            final int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses the popwidth from the previous measurement; the layout listener
            // below measures the popup and shows it again.
            pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0]-popwidth, location[1]+ DisplayUtil.dip2px(mContext,51));
            // Once the popup is laid out, it is measured, dismissed and shown again with its
            // centre at the box's left edge, just under the box. The listener removes itself, so
            // this runs once per tap.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth()/2;
                    popheight = pw.getContentView().getMeasuredHeight();
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0]-popwidth, location[1]+ v.getHeight());
                    // After the second layout, ChangeSanjiao gets the box's screen x minus the
                    // popup's screen x, plus 10dp.
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] arr = new int[2];
                            popupview.getLocationOnScreen(arr);
                            ChangeSanjiao(location[0] - arr[0] +DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });


        }
    }
}
