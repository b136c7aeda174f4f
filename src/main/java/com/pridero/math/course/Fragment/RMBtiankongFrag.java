/*
 * Builds an exercise screen from a picture and one or two rows of fixed text and tappable blank
 * boxes, then grades what the learner entered. onCreateView reads what sendData stored, so
 * sendData has to run first: it splits the '|'-separated parameters into the picture source, the
 * row tokens and an optional operator, and keeps the expected answers for makeCalculate. Tapping a
 * blank opens the base fragment's popup beside it. The chosen value comes back through a
 * SymbolTextInterface callback, which writes it into the blank's TextView; in types 2 and 3 that
 * TextView is found by its integer tag. The shared counters ID and ID2 number the blanks from 1 in
 * creation order, which grading relies on, and pick the blank that a one-time tip bubble points
 * at.
 */
package com.pridero.math.course.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 人民币填空
 */

public class RMBtiankongFrag extends BaseFragment {
    /**
     * compParam holds the '|'-separated parameters. Index 0 goes to GetBitMap for the picture,
     * index 1 holds the comma-separated row tokens, and in type 3 an index 2, when present, is the
     * operator that makeCalculate checks. compParam1 and compParam2 are the tokens of the first
     * and second row; compParam2 is only assigned for types 2 and 3.
     */
    String[] compParam,compParam1,compParam2;
    /**
     * detailType selects layout and grading: "2" and "3" build two rows, and any other value or
     * null builds one. result keeps the last value delivered by a blank's callback. compRequire is
     * the single expected answer, used only outside types 2 and 3. toolParam is the tip text.
     */
    String detailType="",compRequire,result,toolParam;
    /**
     * Expected answers for types 2 and 3 in tag order: compRequires[i] belongs to the TextView
     * tagged i+1.
     */
    String[] compRequires;
    /**
     * Last blank TextView built in the first row in types 2 and 3. It stays null in the one-row
     * type, so the tip is never scheduled there.
     */
    TextView Lasttv;
    /**
     * Screen position of the tapped blank. A click handler writes it and that handler's layout
     * listeners read it later, so a newer tap overwrites it.
     */
    int[] location;
    /**
     * Current tip bubble. AddTip removes it from ll_content before building a new one, so this
     * field never leaves two tips behind.
     */
    LinearLayout ll;
    /**
     * Posted with a 20 ms delay from the layout listener in onCreateView; it only forwards message
     * 1 to mHandler.
     */
    Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };
    @SuppressLint("HandlerLeak")
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                int[] location=new int[2];
                baseview.findViewWithTag(ID2).getLocationOnScreen(location);
                AddTip(location);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Vertical column holding the picture, then the first row, then in types 2 and 3 a second
        // row, all inside the base fragment's ll_content.
        LinearLayout ll_all=new LinearLayout(mContext);
        ll_all.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        ll_content.addView(ll_all);
        ll_all.setOrientation(LinearLayout.VERTICAL);
        showPopup(1,1,POPUP_UP);
        ImageView iv_tu=new ImageView(mContext);
        ll_all.addView(iv_tu);
        // compParam[0] is the picture source; compParam is null here unless sendData has already
        // run.
        iv_tu.setImageBitmap(GetBitMap(compParam[0]));
        LinearLayout.LayoutParams lp;
        // Two-row types get a taller picture: 345 by 180 dp, against 345 by 135 dp for the one-row
        // type.
        if (detailType!=null&&(detailType.equals("2")||detailType.equals("3"))){
            lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,180));
        }else {
            lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
        }
        lp.gravity= Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        iv_tu.setLayoutParams(lp);
        LinearLayout ll_d=new LinearLayout(mContext);
        ll_all.addView(ll_d);
        LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first row sits 60 dp below the picture in type 3 and 30 dp below it in every other
        // type.
        if (detailType!=null&&detailType.equals("3")){
            lp1.setMargins(0,DisplayUtil.dip2px(mContext,60),0,0);
        }else {
            lp1.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        }
        lp1.gravity=Gravity.CENTER_HORIZONTAL;
        ll_d.setLayoutParams(lp1);
        // Types 2 and 3 add a second centered row below the first, 15 dp down in type 2 and 21 dp
        // in type 3, and fill both rows. Any other type fills only the first row.
        if (detailType!=null&&detailType.equals("2")){
            LinearLayout ll_d1=new LinearLayout(mContext);
            ll_all.addView(ll_d1);
            LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0,DisplayUtil.dip2px(mContext,15),0,0);
            lp2.gravity=Gravity.CENTER_HORIZONTAL;
            ll_d1.setLayoutParams(lp2);
            detailType2(ll_d,ll_d1);
        }else if (detailType!=null&&detailType.equals("3")){
            LinearLayout ll_d1=new LinearLayout(mContext);
            ll_all.addView(ll_d1);
            LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0,DisplayUtil.dip2px(mContext,21),0,0);
            lp2.gravity=Gravity.CENTER_HORIZONTAL;
            ll_d1.setLayoutParams(lp2);
            detailType3(ll_d,ll_d1);
        } else {
            detailType(ll_d);
        }
        // show the tip only once, after the first layout pass
        final boolean[] firstLayout = {true};
        // The listener is never removed, so the flag is what limits scheduling to one time. It
        // also needs a first-row blank (Lasttv) and a non-empty toolParam, so the tip can only
        // appear in types 2 and 3 when tip text was given.
        ViewTreeObserver observer=baseview.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Lasttv!=null){
                    if (toolParam!=null&&!toolParam.equals("")){
                        if (firstLayout[0]) {
                            firstLayout[0] =false;
                            mHandler.postDelayed(mRunnable,20);
                        }
                    }
                }
            }
        });
        return baseview;
    }

    /**
     * 添加提示文字框
     * @param location 位置
     */
    void AddTip(int[] location) {
        // Drops the previous tip, if any, and rebuilds it in ll_content as a 194 by 36 dp text box
        // with a 9 by 6 dp arrow image under it.
        ll_content.removeView(ll);
        ll=null;
        ll=new LinearLayout(getActivity());
        ll_content.addView(ll);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Turns the blank's screen position into margins inside ll_content by subtracting
        // BaseLocation[1] from y, then moves the tip 176 dp left and 52 dp up. Box plus arrow are
        // 40 dp tall (36 + 6 - 2), so the arrow ends 12 dp above the blank's top. The arrow's left
        // edge, at 175 dp, falls 1 dp left of the blank's left edge.
        params.setMargins(location[0]-DisplayUtil.dip2px(mContext,176),location[1]-BaseLocation[1]-DisplayUtil.dip2px(mContext,52),0,0);
        ll.setLayoutParams(params);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView tv=new TextView(getActivity());
        ll.addView(tv);
        tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(),194),DisplayUtil.dip2px(getActivity(),36)));
        tv.setBackgroundResource(R.drawable.border_c6_w1_ff8a00_solid_ffe6b6);

        tv.setGravity(Gravity.CENTER);
        tv.setText(toolParam);
        tv.setTextColor(getResources().getColor(R.color.textblack));
        tv.setTextSize(18);
        ImageView iv=new ImageView(getActivity());
        ll.addView(iv);
        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(),9),DisplayUtil.dip2px(getActivity(),6));
        // The -2 dp top margin pulls the arrow up over the box's bottom border.
        params1.setMargins(DisplayUtil.dip2px(getActivity(),175),DisplayUtil.dip2px(getActivity(),-2),0,0);
        iv.setLayoutParams(params1);
        iv.setBackgroundResource(R.drawable.huangsanjiao);
    }

    /**
     * 第三种类型
     * @param ll_d1 上一级布局
     * @param ll_d2 下一级布局
     */
    void detailType3(LinearLayout ll_d1, LinearLayout ll_d2) {
        // Each token that is empty or "_blank" becomes a tappable box, and any other token is
        // shown as plain text. A box is tagged ID*10 and its TextView ID, so the click handlers
        // get ID back by dividing by ten, and the callback then finds the TextView with that tag.
        // Example: the third blank built gets container tag 30 and text tag 3.
        for (int j = 0; j < compParam1.length; j++) {
            if (compParam1[j].equals("")||compParam1[j].equals("_blank")){
                final RelativeLayout rl_click=new RelativeLayout(mContext);
                rl_click.setGravity(Gravity.CENTER);
                rl_click.setTag(ID *10);
                ll_d1.addView(rl_click);
                final TextView tv=new TextView(mContext);
                Lasttv=tv;
                tv.setTag(ID);
                LinearLayout.LayoutParams params1;
                // ID2 counts first-row blanks only. After the loop it equals the tag of the last
                // first-row blank's TextView, which the tip points at.
                ID2++;
                // When sendData produced an operator part (three '|' parts), a blank at index 1 of
                // the first row is a 33 dp round box handled by clickSymbol. Every other blank is
                // a 36 dp square handled by click.
                if (compParam.length==3){
                    if (j==1){
                        params1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,33),DisplayUtil.dip2px(mContext,33));
                        params1.gravity= Gravity.CENTER_VERTICAL;
                        rl_click.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        rl_click.setOnClickListener(new clickSymbol());
                        tv.setTextSize(15);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                    }else {
                        params1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                        rl_click.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        rl_click.setOnClickListener(new click());
                        tv.setTextSize(15);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                    }
                }else {
                    params1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                    rl_click.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    rl_click.setOnClickListener(new click());
                    tv.setTextSize(15);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                }
                // Every item after the first gets a 10 dp left gap; the first sits flush.
                if (j!=0){
                    params1.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
                }
                rl_click.setLayoutParams(params1);
                ID++;
                rl_click.addView(tv);
                // The callback stores the chosen value in result and writes it into the TextView
                // tagged selectID, the blank last tapped. firstChangeBtnStatus makes sure
                // BtnStatusChange is called only for the first value.
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String p) {
                        Log.e(TAG, "getSymbolText: "+p );
                        result=p;
                        TextView tv = (TextView) baseview.findViewWithTag(selectID);
                        tv.setText(p);
                        if (firstChangeBtnStatus){
                            firstChangeBtnStatus=false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            }else{
                final TextView tv=new TextView(mContext);
                ll_d1.addView(tv);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                if (j!=0){
                    params1.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
                }
                params1.gravity=Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(params1);
                tv.setText(compParam1[j]);
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.textblack));
            }
        }
        // The second row follows the same token rules, but every blank is a plain 36 dp square
        // using click. It leaves ID2 and Lasttv untouched, so the tip never targets it.
        for (int j = 0; j < compParam2.length; j++) {
            if (compParam2[j].equals("")||compParam2[j].equals("_blank")){
                final RelativeLayout rl_click=new RelativeLayout(mContext);
                rl_click.setGravity(Gravity.CENTER);
                rl_click.setTag(ID *10);
                ll_d2.addView(rl_click);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                if (j!=0){
                    params1.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,0),0);
                }
                rl_click.setOnClickListener(new click());
                rl_click.setLayoutParams(params1);
                rl_click.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                TextView tv=new TextView(mContext);
                tv.setTag(ID);
                ID++;
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                rl_click.addView(tv);
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String p) {
                        Log.e(TAG, "getSymbolText: "+p );
                        result=p;
                        TextView tv = (TextView) baseview.findViewWithTag(selectID);
                        tv.setText(p);
                        if (firstChangeBtnStatus){
                            firstChangeBtnStatus=false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            }else {
                final TextView tv=new TextView(mContext);
                ll_d2.addView(tv);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.gravity=Gravity.CENTER_VERTICAL;
                if (j!=0){
                    params1.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
                }
                tv.setLayoutParams(params1);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setText(compParam2[j]);
                tv.setTextSize(15);
            }
        }
    }
    /**
     * Opens the base popup with arguments (2,2) below the tapped round blank. In types 2 and 3 it
     * first records the blank number in selectID from the container tag; for example, tag 20 gives
     * 2.
     */
    class clickSymbol implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (detailType!=null&&(detailType.equals("2")||detailType.equals("3"))){
                selectID= (int) view.getTag()/10;
            }
            showPopup(2,2,POPUP_UP);
            NumCount=2;
            location = new int[2];
            view.getLocationOnScreen(location);
            // This first show uses whatever popwidth holds from earlier, because the popup's width
            // is only known once it is laid out. The 51 dp offset places it below the tapped box.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            ViewTreeObserver observer=popupview.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so it runs only for this show. It halves the measured popup
                    // width, then dismisses and re-shows the popup so that its center lies on the
                    // blank's left edge. Example: a blank at x = 400 px and a 300 px wide popup
                    // give popwidth 150 and a new x of 250.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth=pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    ViewTreeObserver observer1=popupview.getViewTreeObserver();
                    observer1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // After the second layout, the arrow offset is the blank's x minus the
                            // popup's actual x, plus 20 dp. It uses the real popup position, so
                            // the arrow still points at the blank if the popup was placed
                            // elsewhere than requested. In the example above this is 150 px + 20
                            // dp.
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] popupLocation=new int[2];
                            popupview.getLocationOnScreen(popupLocation);
                            ChangeSanjiao(location[0]-popupLocation[0]+DisplayUtil.dip2px(mContext,20));
                        }
                    });
                }
            });
        }
    }
    /**
     * 第二种类型
     * @param ll_d1 上一级布局
     * @param ll_d2 下一级布局
     */
    void detailType2(LinearLayout ll_d1,LinearLayout ll_d2){
        // Builds two rows of 36 dp blanks and text. Unlike type 3, a blank that is not first gets
        // both a 10 dp left and a 10 dp right gap, plain text gets no gap at all, and every blank
        // uses click.
        for (int j = 0; j < compParam1.length; j++) {
            if (compParam1[j].equals("")||compParam1[j].equals("_blank")){
                final RelativeLayout rl_click=new RelativeLayout(mContext);
                rl_click.setGravity(Gravity.CENTER);
                rl_click.setTag(ID *10);
                ll_d1.addView(rl_click);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                if (j!=0){
                    params1.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                }
                rl_click.setOnClickListener(new click());
                rl_click.setLayoutParams(params1);
                rl_click.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                final TextView tv=new TextView(mContext);
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setTag(ID);
                // ID2 rises only in this first-row loop, so it tracks the tip's target.
                ID2++;
                ID++;
                rl_click.addView(tv);
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String p) {
                        Log.e(TAG, "getSymbolText: "+p );
                        result=p;
                        TextView tv = (TextView) baseview.findViewWithTag(selectID);
                        tv.setText(p);
                        if (firstChangeBtnStatus){
                            firstChangeBtnStatus=false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
                // Set after each first-row blank, so after the loop it is the last one; the tip
                // only checks that it is non-null.
                Lasttv=tv;
            }else{
                final TextView tv=new TextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                ll_d1.addView(tv);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.gravity=Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(params1);
                tv.setText(compParam1[j]);
                tv.setTextSize(15);
            }
        }
        for (int j = 0; j < compParam2.length; j++) {
            if (compParam2[j].equals("")||compParam2[j].equals("_blank")){
                final RelativeLayout rl_click=new RelativeLayout(mContext);
                rl_click.setGravity(Gravity.CENTER);
                rl_click.setTag(ID *10);
                ll_d2.addView(rl_click);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                if (j!=0){
                    params1.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                }
                rl_click.setOnClickListener(new click());
                rl_click.setLayoutParams(params1);
                rl_click.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                final TextView tv=new TextView(mContext);
                tv.setTag(ID);
                ID++;
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                rl_click.addView(tv);
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String p) {
                        Log.e(TAG, "getSymbolText: "+p );
                        result=p;
                        TextView tv = (TextView) baseview.findViewWithTag(selectID);
                        tv.setText(p);
                        if (firstChangeBtnStatus){
                            firstChangeBtnStatus=false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            }else {
                final TextView tv=new TextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                ll_d2.addView(tv);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.gravity=Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(params1);
                tv.setText(compParam2[j]);
                tv.setTextSize(15);
            }
        }
    }
    /**
     * 第一种类型
     *
     */
    void detailType(LinearLayout ll_d1){
        // One-row type: 48 dp blanks with 30 sp text and no tags. Each callback writes into its
        // own captured TextView instead of looking up selectID, and grading reads result, not the
        // boxes.
        for (int j = 0; j < compParam1.length; j++) {
            if (compParam1[j].equals("")||compParam1[j].equals("_blank")){
                final RelativeLayout rl_click=new RelativeLayout(mContext);
                rl_click.setGravity(Gravity.CENTER);
                ll_d1.addView(rl_click);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));
                if (j!=0){
                    params1.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
                }
                rl_click.setOnClickListener(new click());
                rl_click.setLayoutParams(params1);
                rl_click.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                final TextView tv=new TextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setTextSize(30);
                rl_click.addView(tv);
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String p) {
                        Log.e(TAG, "getSymbolText: "+p );
                        result=p;
                        tv.setText(p);
                        if (firstChangeBtnStatus){
                            firstChangeBtnStatus=false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            }else{
                final TextView tv=new TextView(mContext);
                ll_d1.addView(tv);
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                if (j!=0){
                    params1.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
                }
                tv.setTextColor(getResources().getColor(R.color.textblack));
                params1.gravity=Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(params1);
                tv.setText(compParam1[j]);
                tv.setTextSize(30);
            }
        }
    }

    /**
     * Splits compParams on '|' and turns the row part into tokens. For types 2 and 3, "/br"
     * divides it into two rows; other types only set compParam1.
     */
    @Override
    public void sendData(String detailType, String compParams, String compRequire, String require, String toolbuild, String toolParam, String remarks, String goalText, String draggableWords, String remarks2, String compRequire_only, String video) {
        super.sendData(detailType, compParams, compRequire, require, toolbuild, toolParam, remarks, goalText, draggableWords, remarks2, compRequire_only, video);
        this.detailType=detailType;
        compParam=compParams.split("\\|");
        if (this.detailType!=null&&(this.detailType.equals("2")||this.detailType.equals("3"))){
            // The pattern \\/br matches the literal text /br. The part before it becomes the first
            // row and the part after it the second.
            if (compParam[1].contains("/br")){
                String firstLine,secondLine;
                // String.split drops trailing empty strings, so a row ending in a comma would lose
                // its last blank, and appending "_blank" keeps it. Example: "5,x," becomes
                // "5,x,_blank" and splits into three tokens, the last a blank. An empty token in
                // the middle, as in "5,,x", survives split and is a blank too.
                if (compParam[1].split("\\/br")[0].endsWith(",")){
                  firstLine=compParam[1].split("\\/br")[0]+"_blank";
                }else {
                  firstLine=compParam[1].split("\\/br")[0];
                }
                if (compParam[1].split("\\/br")[1].endsWith(",")){
                    secondLine=compParam[1].split("\\/br")[1]+"_blank";
                }else {
                    secondLine=compParam[1].split("\\/br")[1];
                }
                compParam1=firstLine.split(",");
                compParam2=secondLine.split(",");
            }else {
                if (compParam[1].endsWith(",")){
                    compParam[1]=compParam[1]+"_blank";
                }
                compParam1=compParam[1].split(",");
                // A type 2 or 3 item without /br gets an empty second row, so the second-row loop
                // adds nothing.
                compParam2=new String[0];
            }
        }else {
            if (compParam[1].endsWith(",")){
                compParam[1]=compParam[1]+"_blank";
            }
            compParam1 = compParam[1].split(",");
        }
        // Types 2 and 3 expect one comma-separated answer per blank. The other type keeps the raw
        // string to compare with result.
        if (this.detailType!=null&&(this.detailType.equals("2")||this.detailType.equals("3"))){
            compRequires=compRequire.split(",");
        }else {
            this.compRequire=compRequire;
        }
        this.require=require;
        // toolParam is only replaced when non-null. An empty string is stored, but onCreateView
        // still shows no tip for it.
        if (toolParam!=null){
            this.toolParam=toolParam;
        }
    }

    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface mChangeBtnStatusInterface) {
        super.setChangeBtnStatusInterfave(mChangeBtnStatusInterface);
        this.mChangeBtnStatusInterface=mChangeBtnStatusInterface;
    }
    ChangeBtnStatusInterface mChangeBtnStatusInterface;

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface=mCalculationInterface;
    }

    CalculationInterface mCalculationInterface;

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        Log.e(TAG, "makeCalculate: "+result+"  "+"compRequire "+compRequire );
        if (detailType!=null&&detailType.equals("2")){
            // Type 2 checks blanks in tag order. The first mismatch reports false and stops, and
            // true is reported only when the last one matches. An empty compRequires reports
            // nothing.
            for (int i = 0; i < compRequires.length; i++) {
                if (!((TextView) baseview.findViewWithTag(i+1)).getText().equals(compRequires[i])){
                    mCalculationInterface.Calculation(false,1);
                    break;
                }else {
                    if (i==compRequires.length-1){
                        mCalculationInterface.Calculation(true,1);
                    }
                }
            }
        }else if (detailType!=null&&detailType.equals("3")){
            // Three parts means blanks tagged 1 to 4, with tag 2 the operator blank. compRequires
            // gives the answers for tags 1, 3 and 4, and tag 2 is checked against compParam[2].
            // The second condition accepts the two operands in swapped order when the operator
            // is neither division nor subtraction.
            if (compParam.length==3){
                boolean a0=((TextView) baseview.findViewWithTag(1)).getText().equals(compRequires[0]);
                boolean a1=false;
                if (compParam[2].equals("/")){
                    a1=((TextView) baseview.findViewWithTag(2)).getText().equals("÷");
                }else {
                    a1=((TextView) baseview.findViewWithTag(2)).getText().equals(compParam[2]);
                }
                boolean a2=((TextView) baseview.findViewWithTag(3)).getText().equals(compRequires[1]);
                boolean a3=((TextView) baseview.findViewWithTag(4)).getText().equals(compRequires[2]);
                boolean b0=((TextView) baseview.findViewWithTag(3)).getText().equals(compRequires[0]);
                boolean b1=((TextView) baseview.findViewWithTag(1)).getText().equals(compRequires[1]);
                boolean commutes=!(compParam[2].equals("/")||compParam[2].equals("-"));
                if ((a0&&a1&&a2&&a3)||(commutes&&a3&&b0&&b1&&a1)){
                    mCalculationInterface.Calculation(true,1);
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
            }else if (compRequires.length==3){
                boolean a1=((TextView) baseview.findViewWithTag(1)).getText().equals(compRequires[0]);
                boolean a2=((TextView) baseview.findViewWithTag(2)).getText().equals(compRequires[1]);
                boolean a3=((TextView) baseview.findViewWithTag(3)).getText().equals(compRequires[2]);
                boolean b1=((TextView) baseview.findViewWithTag(2)).getText().equals(compRequires[0]);
                boolean b2=((TextView) baseview.findViewWithTag(1)).getText().equals(compRequires[1]);
                if ((a1&&a2&&a3)||(b1&&b2&&a3)){
                    mCalculationInterface.Calculation(true,1);
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
            }else if (compRequires.length==4){
                boolean a1=((TextView) baseview.findViewWithTag(1)).getText().equals(compRequires[0]);
                boolean a2=((TextView) baseview.findViewWithTag(2)).getText().equals(compRequires[1]);
                boolean a3=((TextView) baseview.findViewWithTag(3)).getText().equals(compRequires[2]);
                boolean a4=((TextView) baseview.findViewWithTag(4)).getText().equals(compRequires[3]);
                boolean b1=((TextView) baseview.findViewWithTag(2)).getText().equals(compRequires[2]);
                boolean b2=((TextView) baseview.findViewWithTag(3)).getText().equals(compRequires[1]);
                if ((a1&&a2&&a3&&a4)||(b1&&b2&&a4&&a1)){
                    mCalculationInterface.Calculation(true,1);
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
            }else {
                // Any other count falls back to the strict in-order check used for type 2.
                for (int i = 0; i < compRequires.length; i++) {
                    if (!((TextView) baseview.findViewWithTag(i+1)).getText().equals(compRequires[i])){
                        mCalculationInterface.Calculation(false,1);
                        break;
                    }else {
                        if (i==compRequires.length-1){
                            mCalculationInterface.Calculation(true,1);
                        }
                    }
                }
            }
        }else {
            // The one-row type compares only the last value delivered by a blank's callback with
            // compRequire.
            if (result.equals(compRequire)) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }
    /**
     * Handler for square blanks. It works like clickSymbol, including the two-step popup placement
     * and arrow offset, but opens the popup with arguments (1,1).
     */
    class click implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (detailType!=null&&(detailType.equals("2")||detailType.equals("3"))){
                selectID= (int) view.getTag()/10;
            }
            showPopup(1,1,POPUP_UP);
            NumCount=2;
            location = new int[2];
            view.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            ViewTreeObserver observer=popupview.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth=pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    ViewTreeObserver observer1=popupview.getViewTreeObserver();
                    observer1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] popupLocation=new int[2];
                            popupview.getLocationOnScreen(popupLocation);
                            ChangeSanjiao(location[0]-popupLocation[0]+DisplayUtil.dip2px(mContext,20));
                        }
                    });
                }
            });
        }
    }
    /**
     * ID is the tag for the next blank and starts at 1, so the first blank built gets the tag 1
     * that makeCalculate looks up first. ID2 counts first-row blanks in types 2 and 3.
     */
    int ID=1,ID2=0;
}
