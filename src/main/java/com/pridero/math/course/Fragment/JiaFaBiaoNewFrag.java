/*
 * Builds an addition table for the sums Num1 through Num2 as rows of bordered cells with rotated
 * text, and reads out a cell's sum when it is tapped. sendData parses the range and the layout
 * Type from the data string. onCreateView then builds the grid from those fields, so sendData has
 * to run first or the defaults 6 to 10 with Type 0 apply. During layout, the screen positions of
 * the addend cells outside the last row are collected into lstW/lstH. TouchEvent uses those
 * positions to snap a dragged view onto a cell and records in booleans whether its tag matches the
 * entry in result.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Activity.RotateTextView;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaFaBiaoNewFrag extends BaseFragment {
/**
 * Smallest and largest sum shown; one row is built for each value from Num1 to Num2 inclusive, and
 * sendData overwrites both.
 */
int Num1=6;
int Num2=10;
RelativeLayout rl;
int[] location;
RelativeLayout.LayoutParams lp;
Animation mAnimationRight;
/**
 * Screen x and y of each recorded cell, kept in parallel: index i in both lists is the same cell,
 * and ACTION_UP compares that cell with result.get(i).
 */
List<Integer>lstW=new ArrayList<>();
List<Integer>lstH=new ArrayList<>();
List<String>result=new ArrayList<>();
Map<Integer,Object>m=new HashMap<>();
List<Map<String,Integer>>lst_randoms=new ArrayList<>();
/**
 * Holds the tag string of every cell built, header cells included; a header in row i adds "-1,i+1"
 * because j-1 is -1 there.
 */
List<String>lst_TAG=new ArrayList<>();
/**
 * Press and release times in milliseconds, compared at the end of onTouch.
 */
long time1=0;
long time2=0;
/**
 * count walks the cells in build order during ACTION_DOWN; count1 is the 1-based position found
 * for the touched tag and indexes booleans.
 */
int count;
int count1;
/**
 * Set in sendData to Num2/2; the Type 2 branch of ACTION_DOWN uses it the same way AddView uses
 * half.
 */
int center;
int Type;
String[] compParam;
/**
 * One entry per item of result, created on the first submit touch: "" when not scored, "true" or
 * "false" after a drop.
 */
String[] booleans;
boolean first=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rl fills the content area below a 27dp top margin; ACTION_UP subtracts the same 27dp
        // when it turns a screen y back into a margin inside rl.
        rl=new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0,DisplayUtil.dip2px(mContext,27),0,0);
        rl.setLayoutParams(params);
        ll_content.addView(rl);
        // One rotation animation is shared by every cell's text, and setFillAfter keeps its end
        // state after it finishes.
        mAnimationRight= AnimationUtils.loadAnimation(mContext,R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);

        // The grid is built from Num1, Num2 and Type as they stand at this point.
        AddView();
        return baseview;
    }
    /**
     * Stacks one horizontal row per sum i in a vertical LinearLayout inside rl; each row starts
     * with a header cell showing i, followed by the addend cells.
     */
    void AddView(){
        LinearLayout layout=new LinearLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        rl.addView(layout);
        layout.setLayoutParams(params);
        // The bound is inclusive, so Num1=6 and Num2=10 give five rows.
        for(int i=Num1;i<Num2+1;i++){
            final LinearLayout layout1=new LinearLayout(mContext);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
            layout.addView(layout1);
            layout1.setLayoutParams(params1);
            if(Type==1){
                // Type 1 rows grow with the sum: row i has i+2 cells, the header plus every split
                // from i+0 down to 0+i. With i=6, j=1 the cell shows "6+0" with tag "0,6", and j=7
                // shows "0+6" with tag "6,0".
                for(int j=0;j<i+2;j++){
                    final LinearLayout ll2=new LinearLayout(mContext);
                    final boolean[] firstLayout = {true};
                    // Only addend cells outside the last row record a position. The flag keeps it
                    // to one entry per cell, and the listener removes itself after its first
                    // run. The lstW/lstH order follows the callback order, and the
                    // index computed on ACTION_DOWN relies on it.
                    if(j!=0&&i!=Num2){
                        // record the cell's screen position once, after the first layout pass
                        ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if(firstLayout[0]){
                                    int[] cellLocation = new int[2];
                                    ll2.getLocationOnScreen(cellLocation);
                                    lstW.add(cellLocation[0]);
                                    lstH.add(cellLocation[1]);
                                    firstLayout[0] =false;
                                    ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
                    }
                    // The -1dp left and top margins make neighbouring cells overlap so their
                    // borders draw as single lines; the header cell sets its left margin back to 0
                    // below.
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,51));
                    params2.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50), DisplayUtil.dip2px(mContext,29));
                    params3.gravity=Gravity.CENTER_VERTICAL;
                    ll2.setLayoutParams(params2);
                    final RotateTextView view=new RotateTextView(mContext);
                    view.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                    lst_TAG.add((j-1)+","+(i-(j-1)));
                    if(j==0){
                        params2.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                        ll2.setLayoutParams(params2);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        view.setTextSize(DisplayUtil.px2sp(mContext,26));
                        view.setDegrees(270);
                        view.setText(""+i);
                        ll2.addView(view);
                    }
                    // Every cell but the header gets a "first,second" tag and the click handler,
                    // which reads the tag back to build the spoken sum.
                    if(j!=0){
                        ll2.setTag((j-1)+","+(i-(j-1)));
                        ll2.setOnClickListener(new ll2Click());
                        view.setTextSize(DisplayUtil.px2sp(mContext,24));
                        view.setDegrees(270);
                        ll2.addView(view);
                        view.setText((i-(j-1))+"+"+(j-1));
                    }
                    // The last cell of the row, where j equals i+1, gets a fresh copy of the
                    // default cell params.
                    if(j==i+1){
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,51));
                        params4.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                        ll2.setLayoutParams(params4);
                    }
                    view.setAnimation(mAnimationRight);
                    view.setTextColor(getResources().getColor(R.color.textblack));
                    view.setLayoutParams(params3);
                    layout1.addView(ll2);
                }
            }else {
                // half equals center (Num2/2). Row i has Num2-i+2 cells, so rows shrink as the sum
                // grows. With Num2=10, i=6, j=1 the cell shows "1+5" with tag "5,1".
                int half=Num2/2;
                for(int j=0;j<Num2-Num1+2-(i-Num1);j++){
                    final LinearLayout ll2=new LinearLayout(mContext);
                    final boolean[] firstLayout = {true};
                    // Same rule as in the Type 1 branch: only addend cells outside the last row
                    // register a position.
                    if(j!=0&&i!=Num2){
                        // record the cell's screen position once, after the first layout pass
                        ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if(firstLayout[0]){
                                    int[] cellLocation = new int[2];
                                    ll2.getLocationOnScreen(cellLocation);
                                    lstW.add(cellLocation[0]);
                                    lstH.add(cellLocation[1]);
                                    firstLayout[0] =false;
                                    ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
                    }
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,51));
                    params2.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50), DisplayUtil.dip2px(mContext,29));
                    params3.gravity=Gravity.CENTER_VERTICAL;
                    ll2.setLayoutParams(params2);
                    final RotateTextView view=new RotateTextView(mContext);
                    view.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                    lst_TAG.add((j-1)+","+(i-(j-1)));
                    if(j==0){
                        params2.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                        ll2.setLayoutParams(params2);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        view.setTextSize(DisplayUtil.px2sp(mContext,26));
                        view.setDegrees(270);
                        view.setText(""+i);
                        ll2.addView(view);
                    }
                    if(j!=0){
                        // Tags here list the second addend first, so "5,1" belongs to the cell
                        // "1+5", and the click handler still speaks "1+5=6".
                        ll2.setTag((half-j+1)+","+(i-(half-j+1)));
                        ll2.setOnClickListener(new ll2Click());
                        view.setTextSize(DisplayUtil.px2sp(mContext,24));
                        view.setDegrees(270);
                        ll2.addView(view);
                        view.setText((i-(half-j+1))+"+"+(half-j+1));
                    }
                    // Reached only in rows where i is at most Num2/2, since j goes no higher than
                    // Num2-i+1.
                    if(j==i+1){
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,51));
                        params4.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                        ll2.setLayoutParams(params4);
                    }
                    view.setAnimation(mAnimationRight);
                    view.setTextColor(getResources().getColor(R.color.textblack));
                    view.setLayoutParams(params3);
                    layout1.addView(ll2);
                }
            }
        }
    }
    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        // Keeps its own reference to the callback, which makeCalculate uses.
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }
    CalculationInterface mCalculationInterface;
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Reports with the fixed arguments false and 2; setCalculationInterface must have been
        // called first, since the field is null until then.
        mCalculationInterface.Calculation(false,2);
    }
    /**
     * Handles taps on addend cells. Tag "a,b" becomes the phrase "b+a=" followed by a+b, so tag
     * "0,6" gives "6+0=6". The cell is highlighted while the phrase plays.
     */
    class ll2Click implements View.OnClickListener{
        @Override
        public void onClick(final View v) {
            String tag=(String) v.getTag();
            Log.e(TAG, "onClick: "+tag );
            String[] s=tag.split(",");
            final String str=s[1]+"+"+s[0]+"="+(Integer.parseInt(s[0])+Integer.parseInt(s[1]));
            v.setBackgroundResource(R.drawable.jiafabiaoborder4);
            vp.play(activity, 0, true, str, v);
            // The listener is registered after play starts. Complete resets the clicked cell,
            // while paused resets the view it is handed, because its parameter hides the outer v.
            vp.SetVoiceInterface(new VoiceCompleteInterface() {
                @Override
                public void Complete( int wch) {
                    v.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void paused(View v) {
                    v.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void progress(int pos) {

                }
            });
            // Only the first tap while firstChangeBtnStatus is set notifies the button-status
            // callback.
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
        }
    }
    @Override
    public void sendData(String assess,String data, String question_used,String require,String sign,String question,String UserName,String UserID,String ToDoType,String yundustr,String ZWTstr,String time){
        super.sendData(assess, data, question_used,require,sign,question,UserName,UserID,ToDoType,yundustr,ZWTstr,time);
        this.require=require;
        // The pipe is escaped because String.split takes a regular expression. The first part
        // holds "Num1,Num2" and the third part the Type, so "3,9|x|2" gives Num1=3, Num2=9,
        // center=4 and Type=2.
        compParam=data.split("\\|");
        Num1=Integer.parseInt(compParam[0].split(",")[0]);
        Num2=Integer.parseInt(compParam[0].split(",")[1]);
        center=Num2/2;
        Type=Integer.parseInt(compParam[2]);
    }
    /**
     * Drag handling for a view tagged like a cell, active only while isSubmit is set. ACTION_DOWN
     * finds which cell the tag belongs to and ACTION_MOVE follows the finger. ACTION_UP snaps the
     * view onto a recorded cell position or puts it back, and scores the drop in booleans.
     */
    class TouchEvent implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(isSubmit){
                // booleans is sized from result only on the first call, so result must be filled
                // before the first submit touch.
                if(first){
                    first=false;
                    booleans=new String[result.size()];
                    for(int i=0;i<booleans.length;i++){
                        booleans[i]="";
                    }
                }
                int rawX= (int) event.getRawX();
                int rawY= (int) event.getRawY();
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        // The view is placed at the raw finger position, using screen coordinates
                        // as margins, with 150dp taken off the top.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,51));
                        params.setMargins(rawX, rawY-DisplayUtil.dip2px(mContext,150),0,0);
                        v.setLayoutParams(params);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        time1=System.currentTimeMillis();
                        location=new int[2];
                        v.getLocationOnScreen(location);
                        String[]tagParts=v.getTag().toString().split(",");
                        // count1 becomes the 1-based position of the touched tag among the cells
                        // that record a position, with headers and the last row skipped. With
                        // Num1=6 in Type 1, tag "0,6" gives 1, "1,5" gives 2, and "0,7" gives 8
                        // because row 6 has seven such cells.
                        count=0;
                        if(Type==1){
                            for(int i=Num1;i<Num2;i++){
                                for(int j=1;j<i+2;j++){
                                    count++;
                                    if(Integer.parseInt(tagParts[0])==j-1&&Integer.parseInt(tagParts[1])==i-(j-1)){
                                        count1=count;
                                        Log.e(TAG, "onTouchin: "+count1 );
                                        // break leaves only the inner loop, so count keeps running
                                        // but count1 holds the match.
                                        break;
                                    }
                                    Log.e(TAG, "onTouch out: "+count1 );
                                }
                            }
                        }else if(Type==2){
                            for(int i=Num1;i<Num2;i++){
                                for(int j=1;j<Num2-Num1+2-(i-Num1);j++){
                                    count++;
                                    // Mirrors the tags AddView builds with half: with Num2=10 and
                                    // center=5, tag "5,1" is position 1 and "4,2" is position 2.
                                    if(Integer.parseInt(tagParts[0])==center-j+1&&Integer.parseInt(tagParts[1])==(i-(center-j+1))){
                                        count1=count;
                                        break;
                                    }
                                }
                            }
                        }
                        // Picking the view up clears its earlier score. lp keeps the current
                        // params so a missed drop can restore them, and the cast needs the view to
                        // sit in a RelativeLayout.
                        booleans[count1-1]="";
                        lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        break;
                    case MotionEvent.ACTION_UP:
                        time2=System.currentTimeMillis();
                        // A drop hits cell i when the finger is within 15dp of the cell's left
                        // edge and between 21dp and 61dp below its top edge; that is, rawY minus
                        // top minus 51dp lies between -30dp and 10dp, both bounds exclusive.
                        for(int i=0;i<lstW.size();i++){
                            if(rawX-lstW.get(i)>-DisplayUtil.dip2px(mContext,15)  && rawX-lstW.get(i)<DisplayUtil.dip2px(mContext,15)){
                                if(rawY-lstH.get(i)-DisplayUtil.dip2px(mContext,51)>-DisplayUtil.dip2px(mContext,30)  && rawY-lstH.get(i)-DisplayUtil.dip2px(mContext,51)<DisplayUtil.dip2px(mContext,10)){
                                    // params is the variable declared under ACTION_MOVE, since all
                                    // cases of a switch share one scope. The top margin moves
                                    // screen y into rl's space by removing BaseLocation[1] and
                                    // rl's 27dp margin.
                                    params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,51));
                                    params.setMargins(lstW.get(i),lstH.get(i)-BaseLocation[1]-DisplayUtil.dip2px(mContext,27),0,0);
                                    v.setLayoutParams(params);
                                    String[] tag1=v.getTag().toString().split(",");
                                    String[] tag2=result.get(i).toString().split(",");
                                    // Type 1 scores a match when the tag equals result.get(i) in
                                    // the same order; Type 2 scores one when the two parts are
                                    // swapped, in line with its reversed tags.
                                    if(Type==1){
                                        if(tag1[0].equals(tag2[0])&&tag1[1].equals(tag2[1])){
                                            Log.e(TAG, "onTouch: true" );
                                            booleans[count1-1]="true";
                                        }else{
                                            Log.e(TAG, "onTouch: false" );
                                            booleans[count1-1]="false";
                                        }
                                    }else if(Type==2){
                                        if(tag1[0].equals(tag2[1])&&tag1[1].equals(tag2[0])){
                                            Log.e(TAG, "onTouch: true" );
                                            booleans[count1-1]="true";
                                        }else{
                                            Log.e(TAG, "onTouch: false" );
                                            booleans[count1-1]="false";
                                        }
                                    }
                                    // The first hit ends the search; each miss before it resets
                                    // the view to lp.
                                    break;
                                }
                                v.setLayoutParams(lp);
                            }else {
                                v.setLayoutParams(lp);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:

                        break;
                }
            }
            // The event counts as handled only when the last release came more than 500 ms after
            // the last press. During ACTION_DOWN, time1 is newer than time2, so the result there
            // is false.
            if(time2-time1>500){
                return true;
            }else{
                return false;
            }
        }
    }
}
