/*
 * Builds a drag-and-drop matching exercise: an image, one row per label with an empty blank
 * between parentheses, and a bottom row of answer tiles that the learner drags into the blanks.
 * sendData must run before the view is created, because onCreateView and AddView read the split
 * compParam fields and makeCalculate reads compRequire. After layout, each blank's screen position
 * is stored in widths and heights. tvTouch uses those positions to decide where a dropped tile
 * lands and records the pair in lst_lp, while Touch clears a filled blank and re-enables its tile.
 * makeCalculate turns lst_lp into a verdict sent through mCalculationInterface.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiJiaoQiFrag8 extends BaseFragment {

    /**
     * Screen x of each blank's top-left corner. Entry i is matched to the blank tagged "i"+i, so
     * the order must follow the rows.
     */
    List<Integer> widths = new ArrayList<>();
    /**
     * Screen y of each blank's top-left corner, index-aligned with widths.
     */
    List<Integer> heights = new ArrayList<>();
    /**
     * One map per filled blank: "key" holds the dropped tile's text (also its tag) and "line"
     * holds the blank's tag such as "i0". The drop logic keeps at most one entry per line.
     */
    List<Map<String,String>> lst_lp = new ArrayList<>();
    /**
     * Gets one entry for each placed pair that matches compRequire. It is never cleared here, so
     * it keeps growing across calls to makeCalculate.
     */
    List<Integer> result = new ArrayList<>();

    CalculationInterface mCalculationInterface;

    /**
     * compParam holds the "|"-separated fields from sendData: index 0 is the row labels, 2 the
     * image source and 4 the tile texts. compRequire holds the expected tile text for each blank,
     * in blank order.
     */
    String[] compParam,compRequire;
    /**
     * Floating copy of the tile being dragged. It exists only between ACTION_DOWN and ACTION_UP of
     * tvTouch.
     */
    TextView tv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(ll);
        ImageView im = new ImageView(mContext);
        im.setId(R.id.index);
        // The image takes the full width and a fixed 170dp height, with 30dp of space below it
        // before the label rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,170));
        layoutParams.setMargins(0,0,0,DisplayUtil.dip2px(mContext,30));
        im.setLayoutParams(layoutParams);
        im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        im.setImageBitmap(GetBitMap(compParam[2]));
        ll.addView(im);
        AddView(ll);
        return baseview;
    }

    void AddView(LinearLayout ll){
        // Row labels are ":"-separated, so "a:b:c" gives three rows and three blanks, tagged i0,
        // i1 and i2.
        final String[] arr1 = compParam[0].split(":");
        for (int i = 0; i<arr1.length; i++){
            LinearLayout ll1 = new LinearLayout(mContext);
            ll.addView(ll1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll1.setLayoutParams(layoutParams);
            TextView tv1 = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            tv1.setLayoutParams(layoutParams1);
            ll1.addView(tv1);
            tv1.setText(arr1[i]);
            TextView tv2 = new TextView(mContext);
            ll1.addView(tv2);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            layoutParams2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
            tv2.setLayoutParams(layoutParams2);
            tv2.setText("(");
            final TextView tv3 = new TextView(mContext);
            ll1.addView(tv3);
            // Blanks are 48x30dp, the same size as the tiles, so the drop-distance maths in
            // tvTouch can use half sizes of 24dp and 15dp for both.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48), DisplayUtil.dip2px(mContext,30));
            layoutParams3.gravity = Gravity.CENTER_VERTICAL;
            tv3.setLayoutParams(layoutParams3);
            // This tag links the blank to lst_lp's "line" value and to the index into widths and
            // heights.
            tv3.setTag("i"+i);
            tv3.setOnTouchListener(new Touch());
            tv3.setGravity(Gravity.CENTER);
            TextView tv4 = new TextView(mContext);
            // remember the on-screen position of each blank once it is laid out
            tv3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Every layout pass fires every row's listener. The size check lets only the
                    // first arr1.length calls add entries, so later relayouts never update the
                    // stored positions.
                    if (widths.size()<arr1.length){
                        int[] loc = new int[2];
                        tv3.getLocationOnScreen(loc);
                        widths.add(loc[0]);
                        heights.add(loc[1]);
                    }
                }
            });
            ll1.addView(tv4);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams4.gravity = Gravity.CENTER_VERTICAL;
            layoutParams4.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,0),0);
            tv4.setLayoutParams(layoutParams4);
            tv4.setText(")");
        }
        LinearLayout ll2 = new LinearLayout(mContext);
        // The tile row goes into ll_content, not the vertical list. Its RelativeLayout rules pin
        // it to the bottom centre, 21dp above the edge.
        ll_content.addView(ll2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext,21));
        ll2.setLayoutParams(layoutParams);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        // Only the part of field 4 before the first ":" is used. Its comma-separated values become
        // the tiles, so "3,5,7" makes three tiles.
        String[] arr2 = compParam[4].split(":")[0].split(",");
        for (int i = 0; i<arr2.length; i++){
            TextView tv5 = new TextView(mContext);
            ll2.addView(tv5);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48), DisplayUtil.dip2px(mContext,30));
            if (i!=0){
                layoutParams5.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
            }
            tv5.setLayoutParams(layoutParams5);
            tv5.setGravity(Gravity.CENTER);
            tv5.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv5.setTextColor(getResources().getColor(R.color.titleUnSelect));
            // The tag equals the tile's text. Touch later finds the tile again by looking up this
            // text with findViewWithTag.
            tv5.setTag(arr2[i]);
            tv5.setText(arr2[i]);
            tv5.setOnTouchListener(new tvTouch());
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Fewer placed pairs than required answers fails at once. If both counts are zero, the
        // loop never runs and no verdict is sent.
        if (lst_lp.size()==compRequire.length){
            for (int i1 = 0; i1 < lst_lp.size(); i1++){
                // A pair can match only the index whose "i"+i equals its line, so each pair adds
                // at most one entry. For example, with compRequire "3,5" and pairs {3,i0} and
                // {5,i1}, a fresh result gets two entries.
                for (int i = 0;i<compRequire.length;i++){
                    if (lst_lp.get(i1).get("line").equals("i"+i)
                            && lst_lp.get(i1).get("key").equals(compRequire[i])
                            ){
                        result.add(1);
                    }
                }
                    // The verdict is reported once, after the last placed pair is handled. It is true
                    // only when the number of scores equals the number of pairs.
                    if (i1==lst_lp.size()-1){
                        if (result.size() == lst_lp.size()){
                            mCalculationInterface.Calculation(true,1);
                        }else {
                            mCalculationInterface.Calculation(false,1);
                        }
                    }
            }
        }else {
            mCalculationInterface.Calculation(false,1);
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }

    @Override
    public void sendData(String course, String compParam, String compRequire, String require, String compAttr1, String compAttr2, String compAttr3, String compAttr4, String compAttr5, String compAttr6, String compAttr7, String compAttr8) {
        super.sendData(course, compParam, compRequire, require, compAttr1, compAttr2, compAttr3, compAttr4, compAttr5, compAttr6, compAttr7, compAttr8);
        this.require = require;
        // The "|" is escaped because split takes a regular expression, where a bare "|" would
        // split between every character.
        this.compParam = compParam.split("\\|");
        // Index i of compRequire is the answer expected in the blank tagged "i"+i.
        this.compRequire = compRequire.split(",");
    }

    /**
     * Handles dragging one answer tile. A press shows a floating copy, moving the finger moves the
     * copy, and release tests the finger against each recorded blank position.
     */
    class tvTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The status callback fires on a press only while the flag is true, and
                    // clearing it here stops later presses from repeating it.
                    if (firstChangeBtnStatus){
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus = false;
                    }
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    v.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                    ((TextView)v).setTextColor(getResources().getColor(R.color.titleSelect));
                    tv = new TextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,48), DisplayUtil.dip2px(mContext,30));
                    tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                    tv.setText((String) v.getTag());
                    // The copy starts exactly over the tile. Its top margin is the tile's screen y
                    // minus BaseLocation[1], the same offset used while moving.
                    layoutParams1.setMargins(location[0],location[1]-BaseLocation[1],0,0);
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(layoutParams1);
                    ll_content.addView(tv);
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,48), DisplayUtil.dip2px(mContext,30));
                    // This centres the 48x30dp copy under the finger. At a density of 2, a finger
                    // at raw (300, 800) with BaseLocation[1] = 200 gives margins of 252 and 570.
                    layoutParams.setMargins(x - DisplayUtil.dip2px(mContext,24),y-BaseLocation[1]- DisplayUtil.dip2px(mContext,15),0,0);
                    tv.setLayoutParams(layoutParams);
                    break;

                case MotionEvent.ACTION_UP:
                    ll_content.removeView(tv);
                    // The order in widths has to match the blank tags, because index i is read as
                    // the blank tagged "i"+i.
                    for(int i = 0; i<widths.size(); i++){
                        // The drop counts horizontally when the finger is within 40dp of the
                        // blank's centre, where centre = left + 24dp. At a density of 2, a blank
                        // at x = 100 and a finger at 200 give |200-100-48| = 52 < 80, so it is a
                        // hit.
                        if (Math.abs(x - widths.get(i) - DisplayUtil.dip2px(mContext, 24)) < DisplayUtil.dip2px(mContext, 40)
                                && Math.abs(x - widths.get(i) - DisplayUtil.dip2px(mContext, 24)) >= DisplayUtil.dip2px(mContext, 0)
                                ){
                            // Vertically, the finger must be within 20dp of the blank's centre,
                            // where centre = top + 15dp.
                            if (Math.abs(y - heights.get(i) - DisplayUtil.dip2px(mContext, 15)) < DisplayUtil.dip2px(mContext, 20)
                                    && Math.abs(y - heights.get(i) - DisplayUtil.dip2px(mContext, 15)) >= DisplayUtil.dip2px(mContext, 0)){
                                if (lst_lp.size()>0){
                                    for (int j = 0;j<lst_lp.size();j++){
                                        Log.e(TAG, "onTouch: lst_lp"+lst_lp.size() );
                                        // If the blank already holds a pair, the tile only goes
                                        // back to its idle look and the drop is rejected.
                                        if (lst_lp.get(j).get("line").equals("i"+i)){
                                            v.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                                            (((TextView)v)).setTextColor(getResources().getColor(R.color.titleUnSelect));
                                        break;
                                        }else {
                                            // The blank is filled only after every existing pair
                                            // has been checked and none uses this line.
                                            if (j == lst_lp.size() - 1){
                                                v.setBackgroundResource(R.drawable.bijiaoqi8bgqianlv);
                                                ((TextView)v).setTextColor(getResources().getColor(R.color.titleSelect));
                                                baseview.findViewWithTag("i"+i).setVisibility(View.VISIBLE);
                                                baseview.findViewWithTag("i"+i).setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                                                ((TextView)baseview.findViewWithTag("i"+i)).setTextColor(getResources().getColor(R.color.titleUnSelect));
                                                ((TextView)baseview.findViewWithTag("i"+i)).setText((String) v.getTag());
                                                Map<String,String> map = new HashMap<>();
                                                map.put("key",(String) v.getTag());
                                                map.put("line","i"+i);
                                                lst_lp.add(map);
                                                Log.e(TAG, "onTouch: j"+j+"  lst_lp.size()  "+lst_lp.size() );
                                                // A disabled view no longer gets touch-listener
                                                // calls, so a placed tile can't be dragged again
                                                // until Touch re-enables it.
                                                v.setEnabled(false);
                                            break;
                                            }
                                        }
                                    }
                                }else {
                                    // The first drop on an empty lst_lp skips the scan and fills
                                    // the blank directly.
                                    v.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                                    ((TextView)v).setTextColor(getResources().getColor(R.color.titleSelect));
                                    baseview.findViewWithTag("i"+i).setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                                    ((TextView)baseview.findViewWithTag("i"+i)).setTextColor(getResources().getColor(R.color.titleUnSelect));
                                    ((TextView)baseview.findViewWithTag("i"+i)).setText((String) v.getTag());
                                    baseview.findViewWithTag("i"+i).setVisibility(View.VISIBLE);
                                    v.setEnabled(false);
                                    Map<String,String> map = new HashMap<>();
                                    map.put("key",(String) v.getTag());
                                    map.put("line","i"+i);
                                    lst_lp.add(map);
                                }
                                // This stops the scan over the other blanks once a blank has taken
                                // the drop, so one release fills at most one blank.
                                break;
                            }else {
                                Log.e(TAG, "onTouch: "+ v.getTag());
                                v.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                                ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                                ((TextView) v).setText((String)v.getTag());
                            }
                        }else {
                            v.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            Log.e(TAG, "onTouch: "+ v.getTag());
                            (((TextView)baseview.findViewWithTag("i"+i))).setTextColor(getResources().getColor(R.color.titleUnSelect));
                            ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                            ((TextView) v).setText((String)v.getTag());
                        }
                    }
                    break;
            }
            // Returning true for ACTION_DOWN is what makes the view keep receiving the MOVE and UP
            // events of the same gesture.
            return true;
        }
    }

    /**
     * Clears a filled blank. Only a move event on the blank does this, so a press and release with
     * no move leaves the pair in place.
     */
    class Touch implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE){
                for (int i = 0;i<lst_lp.size();i++){
                    if (lst_lp.get(i).get("line").equals(v.getTag())){
                        // INVISIBLE keeps the blank's space in the layout, so the positions stored
                        // in widths and heights stay valid for later drops.
                        v.setVisibility(View.INVISIBLE);
                        String key = lst_lp.get(i).get("key");
                        (baseview.findViewWithTag(key)).setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                        (baseview.findViewWithTag(key)).setEnabled(true);
                        (((TextView)baseview.findViewWithTag(key))).setTextColor(getResources().getColor(R.color.titleUnSelect));
                        // Removing the entry makes room for a new tile on this blank and lowers
                        // the count that makeCalculate compares with compRequire.
                        lst_lp.remove(i);
                    }
                }
            }
            // Consuming every event keeps the gesture on this blank, so its later move events keep
            // reaching the listener.
            return true;
        }
    }

}
