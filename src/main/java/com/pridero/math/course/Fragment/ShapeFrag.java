/*
 * Builds a grouping exercise. A picture holds TotalCount randomly placed, rotated shapes, and a
 * row of buttons each pick a group size. There are ten target slots and lines of text with blank
 * input boxes. sendData must run before onCreateView, because AddView reads compParam, toolParam
 * and TotalCount. Pressing a size button moves the shapes into slots in timed batches; Animation2
 * chains each next batch from the end of the current one, steered by CurrentNum, isplaying and
 * shouldbreak. Symbols typed into the boxes go into map, and makeCalculate compares them with
 * toolRequire in box order.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShapeFrag extends BaseFragment {
    /**
     * Split of compParams on "|"; AddView reads [0] for the shape image and [2] and [3] for the
     * button labels and tags.
     */
    String [] compParam;
    /**
     * Split of toolParams on "|": [0] is the background picture and [1] the text lines that
     * contain the input boxes.
     */
    String [] toolParam;
    /**
     * Expected answers in box order, compared with map entries tv_0, tv_1 and so on.
     */
    String [] toolRequire;
    RelativeLayout freeArea;
    LinearLayout targetArea;
    int TotalCount;
    String img;
    Bitmap bitmap;
    /**
     * Shapes per batch, set to 3, 4 or 5 by the button with id 1, 2 or 3.
     */
    int AnimationNum;//一组数量
    int LineNums;
    int LineCount;
    /**
     * Tag numbers 0..TotalCount-1 of the free shapes, filled by AddFree; a list position maps to
     * the shape view animated for it.
     */
    List <Integer> lst=new ArrayList<>();
    /**
     * Set while a batch chain is running so the next batch start stops and resets instead of
     * continuing.
     */
    boolean shouldbreak;
    boolean isplaying;
    int leftNum;
    /**
     * Tag of the input box last tapped, which decides where the next typed symbol is stored and
     * shown.
     */
    String SelectTag;
    CalculationInterface  mCalculationInterface;
    /**
     * Typed answers keyed by input box tag such as "tv_0".
     */
    Map <String,String> map=new HashMap<>();
    /**
     * Next free input box number; it grows across all text lines, so box tags follow reading
     * order.
     */
    int tag=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views are built before the symbol listener exists, so the boxes are already present when
        // typed input arrives.
        AddView();
        //输入可见字符串
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbol) {
                // Only the first input triggers the base fragment's button state change.
                if(firstChangeBtnStatus){
                    firstChangeBtnStatus=false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
                //使textview输入内容
                if(symbol.startsWith("normal_")){
                    // Drops the seven characters of the "normal_" prefix, so "normal_12" becomes
                    // "12"; symbols without that prefix are ignored.
                    symbol=symbol.substring(7,symbol.length());
                    map.put(SelectTag,symbol);
                    //输入数值型数字
                    ((TextView)ll_content.findViewWithTag(SelectTag)).setText(symbol);

                }
            }
        });
        return baseview;
    }
    void AddView(){

        // The four blocks are stacked in ll_content with BELOW rules on R.id.index, index1 and
        // index2, so these ids must stay unique.
        RelativeLayout rl=new RelativeLayout(mContext);
        rl.setId(R.id.index);
        ll_content.addView(rl);
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
        params.topMargin=DisplayUtil.dip2px(mContext,30);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setLayoutParams(params);
        ImageView iv=new ImageView(mContext);
        RelativeLayout.LayoutParams p =new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
        iv.setLayoutParams(p);
        iv.setImageBitmap(GetBitMap(toolParam[0]));
        rl.addView(iv);

        // A 175x90 dp area centred on the picture holds the loose shapes.
        freeArea=new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params1 =new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,175),DisplayUtil.dip2px(mContext,90));
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        freeArea.setLayoutParams(params1);
        rl.addView(freeArea);

        AddFree();

        // Button row: one TextView per comma item of compParam[2], with a tag taken at the same
        // index of compParam[3], so [3] needs at least as many items.
        final LinearLayout ll=new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams params2 =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,32));
        params2.addRule(RelativeLayout.BELOW, R.id.index);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.setMargins(0,0,0,DisplayUtil.dip2px(mContext,18));
        params2.topMargin=DisplayUtil.dip2px(mContext,30);
        ll.setLayoutParams(params2);
        String []target=compParam[2].split(",");
        String []targetTag=compParam[3].split(",");
        for(int i=0;i<target.length;i++){
            TextView tv=new TextView(mContext);
            tv.setOnClickListener(new Click());
            // Ids 1, 2, 3 select the group size in Click.onClick, and ResetButton finds the
            // buttons again by these ids.
            tv.setId(i+1);
            ll.addView(tv);
            LinearLayout.LayoutParams hp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,99),DisplayUtil.dip2px(mContext,32));
            if(i!=0){hp.leftMargin=DisplayUtil.dip2px(mContext,15);}
            tv.setLayoutParams(hp);
            // The tag is the image name that Click copies into img and Animation2 later puts into
            // each filled slot.
            tv.setTag(targetTag[i]);
            tv.setText(target[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        }



        // Two rows of 69 dp fill the 138 dp target area exactly.
        targetArea=new LinearLayout(mContext);
        targetArea.setId(R.id.index2);
        ll_content.addView(targetArea);
        RelativeLayout.LayoutParams params3 =new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,138));
        params3.addRule(RelativeLayout.BELOW, R.id.index1);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.setMargins(0,DisplayUtil.dip2px(mContext,18),0,0);
        targetArea.setLayoutParams(params3);
        targetArea.setBackgroundResource(R.drawable.xuxian_c6_5e5e5e_w2_4_8);
        targetArea.setOrientation(LinearLayout.VERTICAL);
        for(int j=0;j<2;j++){
            LinearLayout ll1=new LinearLayout(mContext);
            targetArea.addView(ll1);
            ll1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,69)));
            for(int i=1;i<6;i++){
                ImageView v=new ImageView(mContext);
                ll1.addView(v);
                // Slots are tagged iv_1 to iv_5 in the first row and iv_6 to iv_10 in the second,
                // the names Animation2 and ResetButton look up.
                v.setTag("iv_"+(5*j+i));
                LinearLayout.LayoutParams hp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,42),DisplayUtil.dip2px(mContext,42));
                hp.topMargin=DisplayUtil.dip2px(mContext,18);
                // 24 dp before the first slot and 22 dp before the others: 24 + 42 + 4 x (22 + 42)
                // = 322 dp, inside the 345 dp width.
                if(i==1){hp.leftMargin=DisplayUtil.dip2px(mContext,24);}else {hp.leftMargin=DisplayUtil.dip2px(mContext,22);}
                v.setLayoutParams(hp);
            }
        }

        LinearLayout ll2=new LinearLayout(mContext);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(ll2);
        RelativeLayout.LayoutParams params4 =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.BELOW, R.id.index2);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll2.setLayoutParams(params4);
        // Each "/br" piece becomes a centred line, and its comma items become separate TextViews.
        String [] tool=toolParam[1].split("/br");
        for(int i=0;i<tool.length;i++){
            LinearLayout f=new LinearLayout(mContext);
            LinearLayout.LayoutParams p1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            p1.gravity=Gravity.CENTER_HORIZONTAL;
            if(i==0){p1.topMargin=DisplayUtil.dip2px(mContext,27);}else{p1.topMargin=DisplayUtil.dip2px(mContext,15);}
            f.setLayoutParams(p1);
            ll2.addView(f);
            String[] text=tool[i].split(",");
            for(int j=0;j<text.length;j++){
                TextView tv=new TextView(mContext);
                f.addView(tv);
                tv.setText(text[j]);
                LinearLayout.LayoutParams params5;
                // A "/2" item becomes an empty bordered input box instead of visible text.
                if(text[j].equals("/2")){
                    params5=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));
                    // The same counter gives both the "tv_N" tag and the id, so the first box is
                    // tv_0 with id 0.
                    tv.setTag("tv_"+tag);//输入点击标签
                    tv.setId(tag);
                    tv.setGravity(Gravity.CENTER);
                    tag++;
                    params5.leftMargin=DisplayUtil.dip2px(mContext,5);
                    params5.rightMargin=DisplayUtil.dip2px(mContext,5);
                    tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setText("");
                    //点击输入
                    tv.setOnClickListener(new Click_tv());
                }else {
                    params5=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params5.gravity=Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(params5);
            }
        }
    }

    /**
     * Shapes are 27 dp squares; margins of up to 147 by 62 dp keep them inside the 175 by 90 dp
     * area, since 148 + 27 = 175 and 63 + 27 = 90.
     */
    void AddFree(){
        for(int i=0;i<TotalCount;i++){
            lst.add(i);
            int m = (int) (Math.random() * 148);
            int n = (int) (Math.random() * 63);
            int rotate= (int) (Math.random() * 360);
            ImageView ivShape=new ImageView(mContext);
            // The tag is the plain index, which Animation2 and Click use to find the shape through
            // lst.
            ivShape.setTag(""+i);
            RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,27));
            params.setMargins(DisplayUtil.dip2px(mContext,m),DisplayUtil.dip2px(mContext,n),0,0);
            ivShape.setLayoutParams(params);
            ivShape.setImageBitmap(GetBitMap(compParam[0]));
            ivShape.setRotation(rotate);
            freeArea.addView(ivShape);
        }

    }
    /**
     * Index of the first shape in the current batch; it grows by AnimationNum per finished batch
     * and goes back to 0 on a button press or at the end.
     */
    int CurrentNum=0;
    /**
     * Flies the shape at list position into a slot with a one second copy and hides the original.
     * Only the call with isfirst true chains the next batch when it ends. With 10 shapes in
     * batches of 3, indices 0-2, 3-5 and 6-8 fill slots iv_1 to iv_3; index 9 stays, because 9 + 3
     * exceeds 10.
     */
    void Animation2(final int position, final boolean isfirst){
        isplaying=true;
        final ImageView iv1= (ImageView) baseview.findViewWithTag(""+String.valueOf(lst.get(position)));
        ImageView iv2;
        // All shapes of a batch go into the same slot, chosen from CurrentNum; for AnimationNum 4
        // and CurrentNum 8 the slot is iv_3.
        if(CurrentNum%AnimationNum==0){ //第一个
            iv2 = (ImageView) baseview.findViewWithTag("iv_"+(CurrentNum/AnimationNum+1));
        }else{  //后面的
            iv2 = (ImageView) baseview.findViewWithTag("iv_"+(CurrentNum/AnimationNum+2));
        }
        int[] location=new int[2];
        int[] location1=new int[2];
        iv1.getLocationOnScreen(location);
        iv2.getLocationOnScreen(location1);
        final ImageView iv=new ImageView(mContext);
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,27));
        // The copy starts at the shape's screen position, made relative vertically by subtracting
        // the base view's top from BaseLocation.
        params.setMargins(location[0],location[1]-BaseLocation[1],0,0);
        iv.setLayoutParams(params);
        ll_content.addView(iv);

        // The translation is the screen distance between shape and slot, so the copy ends over the
        // slot.
        TranslateAnimation animation=new TranslateAnimation(0,location1[0]-location[0],0,location1[1]-location[1]);
        animation.setDuration(1000);

        iv.setImageBitmap(GetBitMap(compParam[0]));
        iv.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The original shape is hidden while its copy moves.
                iv1.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The slot shows the image named by the pressed button, not the shape image.
                iv2.setImageBitmap(GetBitMap(img));
                ll_content.removeView(iv);
                // Only the batch's first animation advances CurrentNum, so each batch moves it
                // forward once.
                if(isfirst){
                    CurrentNum+=AnimationNum;
                    if(CurrentNum<TotalCount){
                        for(int i=0;i<AnimationNum;i++){
                            // Only complete batches start; a remainder smaller than AnimationNum
                            // is left in place.
                            if(CurrentNum+AnimationNum<=TotalCount){
                                // The stop request is checked only here, between batches, so a
                                // running batch still finishes.
                                if(shouldbreak){
                                    CurrentNum=0;
                                    shouldbreak=false;
                                    isplaying=false;
                                    return;
                                }
                                if(i==0){
                                    Animation2(CurrentNum+i,true);
                                }else {
                                    Animation2(CurrentNum+i,false);
                                }
                            }else {
                                // Not enough shapes remain for a full batch, so the chain ends.
                                isplaying=false;
                            }
                        }
                    }else{
                        // Every shape has been used; the counter is reset for the next run.
                        isplaying=false;
                        CurrentNum=0;
                    }
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    //重置按钮样式
    void ResetButton(){
        // Button ids are 1..n as set in AddView.
        String []target=compParam[2].split(",");
        for(int i=0;i<target.length;i++){
            TextView tv=(TextView) ll_content.findViewById(i+1);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        }

        // Empties all ten slots so a new grouping starts from blank ones.
        for(int j=0;j<2;j++){
            for(int i=1;i<6;i++){
                ImageView v=(ImageView)ll_content.findViewWithTag("iv_"+(5*j+i));
                v.setImageBitmap(null);
            }
        }
    }

    @Override
    public void sendData(String s, String compParams, String s2, String param, String toolParams, String toolRequireParams, String s6, String s7, String s8, String s9, String s10, String s11) {
        super.sendData(s, compParams, s2, param, toolParams, toolRequireParams, s6, s7, s8, s9, s10, s11);
        // compParams is "|"-separated: [0] is the shape image, [1] the shape count, [2] the button
        // labels and [3] their image names.
        compParam=compParams.split("\\|");
        // Integer.parseInt throws if the count field is not a whole number.
        TotalCount=Integer.parseInt(compParams.split("\\|")[1]);
        toolParam=toolParams.split("\\|");
        bitmap=GetBitMap(compParam[0]);
        require=param;
        // The comma order must match the tv_0, tv_1 order of the input boxes.
        toolRequire=toolRequireParams.split(",");
    }

    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        mCalculationInterface=calculationInterface;
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
         // A size match means as many boxes were filled as answers expected; otherwise false is
         // reported at once.
         if(map.size()==toolRequire.length){
                for(int i=0;i<map.size();i++){
                    // The first mismatch reports false and stops; true is reported only after the
                    // last entry matches.
                    if(!map.get("tv_"+i).equals(toolRequire[i])){
                        mCalculationInterface.Calculation(false,1);
                        break;
                    }else{
                        if(i==map.size()-1){
                            mCalculationInterface.Calculation(true,1);
                        }
                    }
                }
            }else{
             mCalculationInterface.Calculation(false,1);
         }
        // Checking also asks a running batch chain to stop before its next batch.
        if(isplaying){
            shouldbreak=true;
        }
    }
    /**
     * Handles the group size buttons: it restores the shapes, clears the slots and starts the
     * first batch.
     */
    class Click implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(firstChangeBtnStatus){
                firstChangeBtnStatus=false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            // Resetting before the first batch makes it begin at shape 0 and slot iv_1.
            CurrentNum=0;
            // A chain still running from an earlier press is told to stop at its next batch check.
            if(isplaying){
                shouldbreak=true;
            }
            // Hidden shapes from an earlier run are shown again before new copies fly.
            for(int i=0;i<lst.size();i++){
                baseview.findViewWithTag(""+String.valueOf(lst.get(i))).setVisibility(View.VISIBLE);
            }
            ResetButton();
            // Saved before ResetButton runs, so the slots get this button's image.
            img=(String)view.getTag();
            TextView tv=(TextView)ll_content.findViewById(view.getId());
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            // Any id other than 1, 2 or 3 leaves AnimationNum at its earlier value.
            switch (view.getId()){
                case 1:
                    AnimationNum=3;
                    break;
                case 2:
                    AnimationNum=4;
                    break;
                case 3:
                    AnimationNum=5;
                    break;
            }
            // Starts up to AnimationNum animations for the first batch; with only 2 shapes and
            // size 3, just indices 0 and 1 move.
            for(int i=0;i<AnimationNum;i++){
                if(CurrentNum+i<TotalCount){
                    if(i==0){
                        Animation2(CurrentNum+i,true);
                    }else {
                        Animation2(CurrentNum+i,false);
                    }
                }
            }

        }
    }
    /**
     * Handles taps on the input boxes: it records the target box and shows the popup under it.
     */
    class Click_tv implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The tag decides which map key and which TextView the symbol listener in onCreateView
            // updates.
            SelectTag=(String) v.getTag();
            selectID=v.getId();
            showPopup(1,2,POPUP_UP);
            final int[] location=new int[2];
            v.getLocationOnScreen(location);
            // The first show uses popwidth from an earlier measure, so it is placed 51 dp below
            // the box before the popup width is known.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT,location[0]-popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured popup width, used to centre the popup horizontally on the
                    // box's left edge.
                    popwidth=pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();//取消
                    // The popup is shown again at the corrected position once its real width is
                    // known.
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT,location[0]-popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int [] position=new int[2];
                            popupview.getLocationOnScreen(position);
                            // After the second layout, ChangeSanjiao gets the box's left edge
                            // relative to the popup plus 10 dp.
                            ChangeSanjiao(location[0]-position[0]+DisplayUtil.dip2px(mContext,10));
                        }
                    });
                }
            });

        }
    }

}
