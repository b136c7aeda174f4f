/*
 * Builds a drag-and-drop exercise: a main picture with empty slots laid over it, and a row of
 * picture pieces along the bottom of ll_content. Dragging a piece floats a copy under the finger.
 * Dropping it over a slot shows the piece there and records its tag in map under the slot index,
 * while touching a filled slot empties it and shows its piece in the row again. sendData must run
 * before onCreateView, because AddView reads the arrays it fills. makeCalculate compares map with
 * the comma-separated answer and reports through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A19_MoveFrag extends BaseFragment{


    /**
     * Pieces split on '|'. Entry 1 is 'name:width,height' for the main picture; entry 2 is a comma
     * list whose element count sets the number of slots; entry 3 is the comma list of piece
     * picture names.
     */
    String[] compParam;
    /**
     * Expected piece name for each slot, in slot order.
     */
    String[] compRequire;
    /**
     * One 'left,top,width,height' entry in dp per slot, measured from the main picture's top-left;
     * the top value may be a decimal.
     */
    String[] toolParam;
    /**
     * The floating copy being dragged, and its layout params, which are reused on every move.
     */
    ImageView iv;
    RelativeLayout.LayoutParams lp_rl_iv;
    /**
     * Screen distance from the touch point to the piece's top-left, kept so the copy does not jump
     * under the finger.
     */
    int offsetX;
    int offsetY;
    /**
     * Slot left x and slot top y in ll_content coordinates, indexed by slot; they hold positions,
     * not sizes.
     */
    List<Integer> lst_width = new ArrayList<>();
    List<Integer> lst_height = new ArrayList<>();
    /**
     * Maps a slot index to the tag of the piece in that slot; an emptied slot keeps its key with
     * the value "".
     */
    Map<Integer,String> map = new HashMap<Integer,String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    void AddView(){

        String[] split = compParam[1].split(":");
        String[] str_wh = split[1].split(",");
        final ImageView iv2 = new ImageView(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(str_wh[0])), DisplayUtil.dip2px(mContext, Integer.parseInt(str_wh[1])));
        lp2.topMargin = DisplayUtil.dip2px(mContext,30);

        iv2.setLayoutParams(lp2);
        iv2.setImageBitmap(GetBitMap(split[0]));
        ll_content.addView(iv2);

        String str_compParam2 = compParam[2];
        // String.split drops trailing empty strings, so 'a,b,' would give two elements. Appending
        // a word gives 'a,b,_blank', which keeps three elements and so three slots.
        if(str_compParam2.endsWith(",")){
            str_compParam2 += "_blank";
        }
        final String[] compParam2 = str_compParam2.split(",");
        final boolean[] isFirst = {true};
        // Slots need iv2's screen position, which exists only after layout; isFirst makes the
        // build run once, although global layout fires repeatedly.
        iv2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isFirst[0]){
                    isFirst[0] = false;
                    final  int[] location = new int[2];
                    iv2.getLocationOnScreen(location);
                    for (int i = 0;i < compParam2.length;i++){
                        String[] str_toolLeftTop = toolParam[i].split(",");
                        final RelativeLayout rl1 = new RelativeLayout(mContext);
                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,Integer.parseInt(str_toolLeftTop[2])),DisplayUtil.dip2px(mContext,Integer.parseInt(str_toolLeftTop[3])));
                        lp1.leftMargin = location[0] +DisplayUtil.dip2px(mContext, Integer.parseInt(str_toolLeftTop[0]));
                        // The top value is parsed as a double and truncated to whole dp;
                        // subtracting BaseLocation[1] turns screen y into ll_content y.
                        lp1.topMargin = location[1] + DisplayUtil.dip2px(mContext,(int)Double.parseDouble(str_toolLeftTop[1]))-BaseLocation[1];
                        // These use the same values as the margins, so ACTION_UP can test a drop
                        // against each slot.
                        lst_width.add(location[0] +DisplayUtil.dip2px(mContext, Integer.parseInt(str_toolLeftTop[0])));
                        lst_height.add(location[1] + DisplayUtil.dip2px(mContext,(int)Double.parseDouble(str_toolLeftTop[1]))-BaseLocation[1]);
                        rl1.setLayoutParams(lp1);
                        ll_content.addView(rl1);
                        rl1.setBackgroundResource(R.drawable.border_c4_w1_222222);

                        ImageView iv1 = new ImageView(mContext);
                        rl1.addView(iv1);
                        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60),RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv1.setLayoutParams(lp2);
                        // The tag 'iv_i' lets ACTION_UP find the slot's image, and the id i lets
                        // Touch_click find its map key.
                        iv1.setTag("iv_"+i);
                        iv1.setId(i);
                        iv1.setOnTouchListener(new Touch_click());

                    }

                }
            }
        });

        // Row of pieces pinned to the bottom of ll_content, 30dp up.
        final LinearLayout ll1 = new LinearLayout(mContext);
        ll_content.addView(ll1);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp1.bottomMargin = DisplayUtil.dip2px(mContext,30);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll1.setLayoutParams(lp1);

        String[] compParam3 = compParam[3].split(",");
        for (int i = 0;i < compParam3.length;i++){
            RelativeLayout rl1 = new RelativeLayout(mContext);
            ll1.addView(rl1);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,75),DisplayUtil.dip2px(mContext,75));
            // 15dp gap between the 75dp boxes, with none before the first.
            if(i!=0){
                lp3.leftMargin = DisplayUtil.dip2px(mContext,15);
            }
            rl1.setLayoutParams(lp3);
            rl1.setBackgroundResource(R.drawable.xuxian_c12_w1_5e5e5e_5_5);

            ImageView iv1 = new ImageView(mContext);
            iv1.setOnTouchListener(new Touch());
            rl1.addView(iv1);
            RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60),RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp11.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv1.setLayoutParams(lp11);
            iv1.setImageBitmap(GetBitMap(compParam3[i]));
            // The tag is the piece name. It is the value stored in map, the value compared with
            // compRequire, and the key used to find this view again to show it.
            iv1.setTag(compParam3[i]);
        }

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Fails when any slot was never filled; otherwise checks slot 0, 1, ... against
        // compRequire in order. E.g. the answer 'a,b' passes with {0:'a', 1:'b'} and fails at slot
        // 1 with {0:'a', 1:''}.
        if(map.size()!= compRequire.length){
            mCalculationInterface.Calculation(false,1);
        }else {
            for (int i = 0;i< map.size();i++){
                if(!map.get(i).equals(compRequire[i])){
                    mCalculationInterface.Calculation(false,1);
                    break;

                }
                // True is reported only after the last slot matches.
                if(i == map.size()-1){
                    mCalculationInterface.Calculation(true,1);
                }
            }
        }
    }

    @Override
    public void sendData(String str_bigTitle, String str_compParam, String str_compRequire, String str_toolParam, String require, String str7, String str8, String str9, String str10, String str11, String str12, String str13) {

        super.sendData(str_bigTitle, str_compParam, str_compRequire, str_toolParam,require, str7,str8,str9,str10,str11,str12,str13);
        compParam = str_compParam.split("\\|");
        // Unlike the other arrays, the answer is split on ',' as a single list.
        compRequire = str_compRequire.split(",");
        toolParam = str_toolParam.split("\\|");
        this.require = require;
    }

    class Touch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are screen-based, matching getLocationOnScreen.
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            switch(event.getAction()){
                // Hides the piece and places a copy at the same spot in ll_content to be dragged.
                // The original stays hidden until the drop misses, the gesture is cancelled, or
                // its slot is emptied.
                case MotionEvent.ACTION_DOWN:
                    final int[] location = new int[2];
                    v.setVisibility(View.INVISIBLE);
                    v.getLocationOnScreen(location);
                    iv = new ImageView(mContext);
                    offsetX = location[0] - x;
                    offsetY = location[1] - y;
                    ll_content.addView(iv);
                    lp_rl_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60),RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp_rl_iv.leftMargin = location[0];
                    lp_rl_iv.topMargin = location[1]-BaseLocation[1];
                    iv.setLayoutParams(lp_rl_iv);
                    iv.setImageBitmap(GetBitMap((String) v.getTag()));
                    break;
                // A cancelled gesture removes the copy and shows the piece again.
                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(iv);
                    v.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    boolean canMove = false;
                    final int[] location1 = new int[2];
                    iv.getLocationOnScreen(location1);
                    // A drop lands in a slot when the copy's left edge lies between slot left -
                    // 30dp and slot right - 30dp, and its vertical middle lies between the slot's
                    // top and bottom. E.g. at 2x density, with slot left at 200 px and a width of
                    // 80dp (160 px), accepted left edges run from 141 to 299 px.
                    for (int i = 0;i< lst_width.size();i++){
                        // Every slot is tested with its own width and height from
                        // toolParam[i].
                        boolean withinX = (location1[0] - lst_width.get(i) > DisplayUtil.dip2px(mContext, -30)) && (location1[0] - (lst_width.get(i)+DisplayUtil.dip2px(mContext,Integer.parseInt(toolParam[i].split(",")[2]))) < DisplayUtil.dip2px(mContext, -30));
                        // Screen y minus BaseLocation[1] puts the copy in the same coordinates as
                        // lst_height.
                        boolean belowSlotTop = location1[1] - BaseLocation[1] - lst_height.get(i) > -iv.getMeasuredHeight()/2;
                        boolean aboveSlotBottom = location1[1] - BaseLocation[1] - (lst_height.get(i)+DisplayUtil.dip2px(mContext,Integer.parseInt(toolParam[i].split(",")[3]))) < -iv.getMeasuredHeight()/2;
                        if(withinX && belowSlotTop && aboveSlotBottom){
                            canMove = true;
                            ImageView iv11 = (ImageView) ll_content.findViewWithTag("iv_" + i);
                            iv11.setImageBitmap(GetBitMap((String) v.getTag()));
                            // A piece already in the slot is shown in the row again before it is
                            // replaced.
                            String old = map.get(i);
                            if(old != null && !old.equals("")){
                                ll_content.findViewWithTag(old).setVisibility(View.VISIBLE);
                            }
                            map.put(i,(String)v.getTag());
                            // map also counts emptied slots, so the button change fires once every
                            // slot has held a piece; firstChangeBtnStatus stops it from repeating.
                            if(map.size() == lst_height.size() && firstChangeBtnStatus){
                                firstChangeBtnStatus = false;
                                mChangeBtnStatusInterface.BtnStatusChange();
                            }
                        }
                    }
                    // With no slot hit, the piece returns to the row; with a hit, it stays hidden
                    // while it sits in a slot.
                    if(!canMove){
                        v.setVisibility(View.VISIBLE);
                    }
                    // The copy is removed in both cases; the slot shows its own image of the
                    // piece.
                    ll_content.removeView(iv);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Keeps the finger offset from ACTION_DOWN so the copy moves with the finger.
                    lp_rl_iv.leftMargin = x + offsetX;
                    lp_rl_iv.topMargin = y - BaseLocation[1] + offsetY;
                    iv.setLayoutParams(lp_rl_iv);
                    break;
            }
            return true;
        }
    }

    class Touch_click implements  View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on a filled slot empties it. The view's id is the slot index; its piece is
            // shown in the row again, and the key is kept with "", so makeCalculate then fails
            // that slot unless its answer is empty.
            int id = v.getId();
            if(map.containsKey(id)){
                String remove = map.get(id);
                if(remove != null && !remove.equals("")){
                    View viewWithTag = ll_content.findViewWithTag(remove);
                    viewWithTag.setVisibility(View.VISIBLE);
                    map.put(id,"");
                    ((ImageView)v).setImageBitmap(null);
                }
            }

            return true;
        }
    }
}
