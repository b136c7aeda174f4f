/*
 * Shows groups of picture icons, one block of icons per group, plus two comparison buttons between
 * two pictured items, and records whether the tapped button agrees with the icon counts. sendData
 * must run first, because it splits param into the name:count groups that AddView draws and
 * require_t into the two item names that InitView and onClick read. onCreateView inflates the
 * layout and measures the screen width that AddView uses to wrap icons. It then wires tv1 and tv2
 * to onClick. A tap, accepted only while isSubmit is set, sets firstLarger, and makeCalculate
 * later hands that flag to the host.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class BiJiaoQiFrag1 extends BaseFragment implements View.OnClickListener {

    LinearLayout ll1;
    ImageView iv1;
    ImageView iv2;
    TextView tv1;
    TextView tv2;
    /**
     * This class keeps its own copy of the context, assigned from getActivity in onCreateView
     * before AddView or InitView use it.
     */
    Context mContext;
    /**
     * Screen width in pixels, read once in onCreateView; AddView divides it to decide how many
     * icons fit on one line.
     */
    int width;

    /**
     * Both buttons write this flag, and it is true exactly when the tapped button agrees with the
     * two counts. With counts 3 and 5, tv1 gives false and tv2 gives true; equal counts give false
     * for both.
     */
    boolean firstLarger;

    String[] compParam;
    String[] compRequire;

    /**
     * Stored here as well as passed to super; this field is the one makeCalculate reads.
     */
    CalculationInterface mCalculationInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        // The width has to be known before AddView runs below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        View view=View.inflate(mContext, R.layout.bijiaoqifragment,null);
        ll1=view.findViewById(R.id.bijiaoqi_ll);
        RelativeLayout.LayoutParams r=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(r);
        ll_content.addView(view);
        // AddView reads compParam, so sendData must already have been called when the view is
        // created.
        AddView();

        // InitView must come before the listeners are set, because it is what assigns tv1 and tv2.
        InitView(view);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);

        return baseview;
    }

    void AddView() {
        for (int i = 0; i < compParam.length; i++) {
            LinearLayout l=new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every group gets 36dp above it, and the last also gets 36dp below, so the block ends
            // with the same gap.
            if(i==compParam.length-1){
                layoutParams.setMargins(0,DisplayUtil.dip2px(mContext,36),0,DisplayUtil.dip2px(mContext,36));
            }else {
                layoutParams.setMargins(0,DisplayUtil.dip2px(mContext,36),0,0);
            }
            l.setLayoutParams(layoutParams);
            ll1.addView(l);
            // Each entry has the form name:count. t[0] picks the bitmap through GetBitMap and t[1]
            // is parsed as the number of icons; an entry without a colon leaves no t[1] to read.
            String[] t = compParam[i].split(":");

            // how many icons fit in one line of the screen
            int perLine = (width - DisplayUtil.dip2px(mContext, 22) * 2) /  DisplayUtil.dip2px(mContext, 44);
            Log.e(TAG, "AddView: "+perLine );
            // With 7 per line, a count of 5 fits on one horizontal line, while a count of 12 takes
            // the other branch and splits into 7 and 5.
            if(perLine>=Integer.parseInt(t[1])){
                l.setOrientation(LinearLayout.HORIZONTAL);
               for (int j = 0; j < Integer.parseInt(t[1]); j++) {
                    ImageView iv=new ImageView(mContext);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                    param.setMargins(DisplayUtil.dip2px(mContext,8),0,0,0);
                   iv.setLayoutParams(param);
                   iv.setImageBitmap(GetBitMap(t[0]));
                   l.addView(iv);
               }
            }else {

               l.setOrientation(LinearLayout.VERTICAL);

                LinearLayout l1=new LinearLayout(mContext);
                l1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                l.addView(l1);
                for (int j = 0; j < perLine; j++) {
                    ImageView iv=new ImageView(mContext);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                    param.setMargins(DisplayUtil.dip2px(mContext,8),0,0,0);
                    iv.setLayoutParams(param);
                    iv.setImageBitmap(GetBitMap(t[0]));
                    l1.addView(iv);
                }

                // Every icon past the first perLine goes on this second line, with a 10dp gap above
                // it. No third line is made.
                LinearLayout l2=new LinearLayout(mContext);
                l2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                l.addView(l2);

               for (int j = perLine; j < Integer.parseInt(t[1]); j++) {
                    ImageView iv=new ImageView(mContext);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                    param.setMargins(DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,10),0,0);
                   iv.setLayoutParams(param);
                   iv.setImageBitmap(GetBitMap(t[0]));
                   l2.addView(iv);
               }


            }
        }
    }

    @Override
    public void sendData(String t, String param, String require_t, String require, String other, String cate, String des, String lineparam, String lst_cnt, String lst_ans, String currentType, String shapeid) {
        super.sendData(t, param, require_t, require, other, cate, des, lineparam, lst_cnt, lst_ans, currentType, shapeid);
        this.require = require;
        // Splitting on commas gives one name:count group per entry, and AddView draws the groups
        // in that order.
        compParam = param.split(",");
        compRequire = require_t.split(",");

    }

    void InitView(View view) {
        iv1 = view.findViewById(R.id.bijiaoqi_iv1);
        iv2 = view.findViewById(R.id.bijiaoqi_iv2);
        tv1 = view.findViewById(R.id.bijiaoqi_tv1);
        tv2 = view.findViewById(R.id.bijiaoqi_tv2);
        // compRequire[0] and compRequire[1] name the two pictured items, so require_t needs at
        // least two comma-separated parts.
        iv1.setImageBitmap(GetBitMap(compRequire[0]));
        iv2.setImageBitmap(GetBitMap(compRequire[1]));

        LinearLayout.LayoutParams l1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        l1.gravity=Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(l1);
        iv2.setLayoutParams(l1);

        LinearLayout.LayoutParams l2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        l2.gravity=Gravity.CENTER_VERTICAL;
        // tv1 is spaced 12dp on both sides, while tv2 gets 12dp only on its right.
        l2.setMargins(DisplayUtil.dip2px(mContext,12),0,DisplayUtil.dip2px(mContext,12),0);
        tv1.setLayoutParams(l2);

        LinearLayout.LayoutParams l3=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        l3.gravity=Gravity.CENTER_VERTICAL;
        l3.setMargins(0,0,DisplayUtil.dip2px(mContext,12),0);
        tv2.setLayoutParams(l3);
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing unless the base class's isSubmit flag is set.
        if(isSubmit){
            switch (view.getId()) {
                case R.id.bijiaoqi_tv1:
                    // The tapped button takes the bijiaoqiborder2 look and the other button is
                    // reset, so only one shows as chosen.
                    tv1.setBackgroundResource(R.drawable.bijiaoqiborder2);
                    tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv2.setBackgroundResource(R.drawable.bijiaoqiborder);
                    tv2.setTextColor(getResources().getColor(R.color.bijiaoqitvcolorselector));

                    int i = 0;
                    // Looks up each item's count by name in compParam. If a name repeats, the last
                    // entry wins; if it is absent, the count stays 0.
                    for (int j = 0; j < compParam.length; j++) {
                        if(compRequire[0].equals(compParam[j].split(":")[0])){
                            i=Integer.parseInt(compParam[j].split(":")[1]);
                            Log.e(TAG, "onClick: "+i );
                        }
                    }
                    int i2 = 0;
                    for (int j = 0; j < compParam.length; j++) {
                        if(compRequire[1].equals(compParam[j].split(":")[0])){
                            i2=Integer.parseInt(compParam[j].split(":")[1]);
                            Log.e(TAG, "onClick: i2  "+i2 );
                        }
                    }
                    // tv1 counts as right only when the first item's count is strictly greater.
                    if(i>i2){
                        firstLarger=true;
                    }else {
                        firstLarger=false;
                    }

                    // The host is notified only on the first tap of either button; later taps
                    // change the answer without notifying it.
                    if(firstChangeBtnStatus){
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus=false;
                    }

                    break;
                case R.id.bijiaoqi_tv2:
                    tv2.setBackgroundResource(R.drawable.bijiaoqiborder2);
                    tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv1.setBackgroundResource(R.drawable.bijiaoqiborder);
                    tv1.setTextColor(getResources().getColor(R.color.bijiaoqitvcolorselector));

                    int i1 = 0;
                    for (int j = 0; j < compParam.length; j++) {
                        if(compRequire[0].equals(compParam[j].split(":")[0])){
                            i1=Integer.parseInt(compParam[j].split(":")[1]);
                            Log.e(TAG, "onClick: "+i1 );
                        }
                    }
                    int ii1 = 0;
                    for (int j = 0; j < compParam.length; j++) {
                        if(compRequire[1].equals(compParam[j].split(":")[0])){
                            ii1=Integer.parseInt(compParam[j].split(":")[1]);
                            Log.e(TAG, "onClick: i2  "+ii1 );
                        }
                    }

                    // tv2 records true when the second item's count is strictly greater, so ties
                    // are false here too.
                    if(i1<ii1){
                        firstLarger=true;
                    }else {
                        firstLarger=false;
                    }

                    if(firstChangeBtnStatus){
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus=false;
                    }
                    break;
            }
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface CalculationInterface) {
        super.setCalculationInterface(CalculationInterface);
        this.mCalculationInterface=CalculationInterface;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Sends firstLarger as left by the last accepted tap, or false if no tap was accepted,
        // together with 1.
        mCalculationInterface.Calculation(firstLarger,1);
    }
}
