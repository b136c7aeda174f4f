/*
 * Builds a drag-and-drop exercise: a staircase grid of rotated-text cells serves as the answer
 * board, and loose tiles are scattered at random over it for the learner to drag onto slots.
 * sendData sets the row range from the first "|" field, and it must run before onCreateView, which
 * calls AddView once. Layout listeners record each slot's screen position into lstW/lstH and each
 * tile's tag into result. TouchEvent snaps a dropped tile to a slot and marks its entry in
 * booleans "true" or "false", and Click sends a tile back to its start. makeCalculate reads
 * booleans, so at least one touch in submit mode must come before it.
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
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianFaBiaoFrag extends BaseFragment {

    CalculationInterface mCalculationInterface;
    /**
     * Row range used by both grids; the defaults give board rows 6 to 10 and tile rows 6 to 9
     * until sendData replaces them.
     */
    int Num1 = 6, Num2 = 10;
    /**
     * Screen x of each drop slot, filled in layout order; index i here and in lstH describe the
     * same slot, and ACTION_UP tests drop points against them.
     */
    List<Integer> lstW = new ArrayList<>();
    List<Integer> lstH = new ArrayList<>();
    /**
     * Tile tags in the order their first layout pass ran; ACTION_UP pairs result.get(i) with slot
     * i, so this order and the slot order must line up.
     */
    List<String> result = new ArrayList<>();
    RelativeLayout rl;
    /**
     * Tile params saved on ACTION_DOWN and put back when a drop misses every slot; the local lp in
     * onCreateView shadows this field.
     */
    RelativeLayout.LayoutParams lp;
    Animation mAnimationRight;//顺时针旋转
    /**
     * Each tile's initial layout params, keyed by the first tag number times 10 plus the second,
     * e.g. tag "1,5" gives key 15; Click restores from here.
     */
    Map<Integer, Object> m = new HashMap<>();
    /**
     * time1 is set on ACTION_DOWN and time2 on ACTION_UP; their gap decides whether onTouch
     * consumes the release.
     */
    long time1 = 0, time2 = 0;
    int[] location;
    /**
     * count walks the tiles in creation order; count1 is the touched tile's 1-based position, used
     * as booleans[count1 - 1].
     */
    int count, count1;
    boolean first = true;
    String[] compParam;
    /**
     * Allocated on the first submit-mode touch with one entry per tile: "" for not placed, "true"
     * or "false" after a drop.
     */
    String[] booleans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // This 27dp top margin is subtracted again in ACTION_UP when a slot's screen y is turned
        // into a margin inside rl.
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl.setLayoutParams(lp);
        ll_content.addView(rl);
        mAnimationRight = AnimationUtils.loadAnimation(
                mContext, R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);
        AddView();
        return baseview;
    }


    void AddView() {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll);
        ll.setLayoutParams(lp2);

        // Board rows run from Num1 to Num2 inclusive, with row i holding i + 2 cells; the defaults
        // give 8 + 9 + 10 + 11 + 12 = 50 cells.
        for (int i = Num1; i < Num2 + 1; i++) {
            LinearLayout lll = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll.addView(lll);
            lll.setLayoutParams(lp3);

            for (int j = 0; j < i + 2; j++) {
                final LinearLayout ll2 = new LinearLayout(mContext);
                final boolean isFirst[] = new boolean[]{true};
                // Only cells past the first column in rows before the last become drop slots,
                // giving i + 1 slots per row, the same count as the tiles made for that row below.
                if (j != 0 && i != Num2) {
                    ll2.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {

                                    // The one-element array lets the anonymous listener flip a
                                    // flag, so only the first layout pass records a position
                                    // before the listener removes itself.
                                    if (isFirst[0]) {
                                        int[] location = new int[2];
                                        ll2.getLocationOnScreen(location);
                                        lstW.add(location[0]);
                                        lstH.add(location[1]);

                                        isFirst[0] = false;
                                        ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }
                                }
                            });
                }
                LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                lp4.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 17));
                ll2.setOrientation(LinearLayout.VERTICAL);
                ll2.setLayoutParams(lp4);
                RotateTextView tv = new RotateTextView(mContext);
                tv.setDegrees(270);
                ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                // The tag is "(j-1),(i-(j-1))"; for example i = 6, j = 1 gives "0,6", the same tag
                // as the tile made for that i and j.
                ll2.setTag((j - 1) + "," + (i - (j - 1)));
                // With Num2 = 10, i = 6 and j = 1, the label reads "4-10".
                tv.setText((Num2 - i) + "-" + (Num2 + 1 - j));
                Log.e(TAG, "AddView: " + (Num2 - i) + "-" + (Num2 + 1 - j));
                ll2.addView(tv);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setLayoutParams(lp5);
                lll.addView(ll2);
            }

        }

        // Tiles use rows Num1 to Num2 - 1 with j from 1 to i + 1, the same (i, j) pairs as the
        // slots; the defaults give 7 + 8 + 9 + 10 = 34 tiles.
        for (int i = Num1; i < Num2; i++) {
            for (int j = 1; j < i + 2; j++) {
                // Random right and top margins scatter each tile within 150dp of the right edge
                // and 204dp of the top of rl.
                int HtoR = (int) (Math.random() * DisplayUtil.dip2px(mContext, 150));
                int WtoT = (int) (Math.random() * DisplayUtil.dip2px(mContext, 204));
                final LinearLayout ll2 = new LinearLayout(mContext);
                ll2.setTag((j - 1) + "," + (i - (j - 1)));
                ll2.setOnTouchListener(new TouchEvent());
                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp4.setMargins(0, WtoT, HtoR, 0);
                final boolean isFirst[] = new boolean[]{true};
                ll2.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                if (isFirst[0]) {
                                    // Records the tag and the initial params once, on the first
                                    // layout pass.
                                    result.add((String) ll2.getTag());
                                    isFirst[0] = false;
                                    ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    String[] s = ((String) ll2.getTag()).split(",");
                                    m.put(Integer.parseInt(s[0]) * 10 + Integer.parseInt(s[1]), ll2.getLayoutParams());
                                }
                            }
                        });

                ll2.setOnClickListener(new Click());
                LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 17));
                ll2.setOrientation(LinearLayout.VERTICAL);
                ll2.setLayoutParams(lp4);
                RotateTextView tv = new RotateTextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setGravity(Gravity.CENTER);
                tv.setDegrees(270);
                ll2.setBackgroundResource(R.drawable.jiafabiaoborder3);
                // Shows i-(j-1) on both sides; for example i = 6, j = 1 shows "6-6".
                tv.setText((i - (j - 1)) + "-" + (i - (j - 1)));
                tv.setLayoutParams(lp5);
                rl.addView(ll2);
            }

        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }


    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean allPlaced = true;
        // In the first pass, any "" means a tile was never placed or was lifted again, and that is
        // reported as a wrong answer.
        for (int i = 0; i < booleans.length; i++) {
            if (booleans[i].equals("")) {
                allPlaced = false;
                mCalculationInterface.Calculation(false, 1);
                break;
            }
        }
        if (allPlaced) {
            // In the second pass, the first "false" reports wrong; reaching the last index without
            // one reports correct. An empty booleans makes no call at all.
            for (int i = 0; i < booleans.length; i++) {
                if (booleans[i].equals("false")) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else {
                    if (i == booleans.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }

            }
        }

    }

    @Override
    public void sendData(String titlei, String para, String infori, String requeiri, String c1a, String c1b, String c2a, String c2b, String c3a, String c3b, String c4a, String c4b) {
        super.sendData(titlei, para, infori, requeiri, c1a, c1b, c2a, c2b, c3a, c3b, c4a, c4b);
        require = requeiri;
        // The first "|" field holds "Num1,Num2"; for example "3,8|..." gives Num1 = 3 and Num2 =
        // 8.
        compParam = para.split("\\|");
        Num1 = Integer.parseInt(compParam[0].split(",")[0]);
        Num2 = Integer.parseInt(compParam[0].split(",")[1]);
    }

    class TouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View view, MotionEvent e) {
            // Outside submit mode the tile does not move, and the return value reuses the previous
            // gesture's timing.
            if (!isSubmit) {
                return time2 - time1 > 500;
            }
            if (first) {
                first = false;
                booleans = new String[result.size()];
                for (int i = 0; i < booleans.length; i++) {
                    booleans[i] = "";
                }
            }
            int x = (int) e.getRawX();
            int y = (int) e.getRawY();

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    time1 = System.currentTimeMillis();
                    location = new int[2];
                    view.getLocationOnScreen(location);
                    String[] tagParts = view.getTag().toString().split(",");
                    count = 0;
                    // Replays the tile creation loops to find the tile's position. With Num1 = 6,
                    // tag "1,6" is the second tile of row 7, after the 7 tiles of row 6, so count1
                    // = 9. The break leaves only the inner loop, and since tags are unique, count1
                    // is not overwritten.
                    for (int i = Num1; i < Num2; i++) {
                        for (int j = 1; j < i + 2; j++) {
                            count++;
                            if (Integer.parseInt(tagParts[0]) == j - 1 && Integer.parseInt(tagParts[1]) == i - (j - 1)) {
                                count1 = count;
                                Log.e(TAG, "onTouchin: " + count1);
                                break;
                            }
                            Log.e(TAG, "onTouch out: " + count1);
                        }

                    }
                    // Lifting a tile clears its answer until it is dropped again.
                    booleans[count1 - 1] = "";
                    lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    // The tile follows the finger, with its left edge at raw x and its top 150dp
                    // above raw y.
                    lp1.setMargins(x, y - DisplayUtil.dip2px(mContext, 150), 0, 0);
                    view.setLayoutParams(lp1);
                    break;
                case MotionEvent.ACTION_UP:
                    // The first release notifies the base class button listener once.
                    if (firstChangeBtnStatus) {
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus = false;
                    }
                    time2 = System.currentTimeMillis();
                    for (int i = 0; i < lstW.size(); i++) {
                        Log.e(TAG, "onTouch: lstW " + (x - lstW.get(i)) + "   x  " + x + "      lstW.get(i)    " + String.valueOf(lstW.get(i)) + "   10  " + DisplayUtil.dip2px(mContext, 10) + "   " + BaseLocation[1]);
                        // A slot matches when the finger is within 15dp of the slot's left edge
                        // and 21dp to 61dp below its top, that is, when y - lstH - 51dp lies
                        // between -30dp and 10dp.
                        if ((x - lstW.get(i)) > -DisplayUtil.dip2px(mContext, 15) && (x - lstW.get(i)) < DisplayUtil.dip2px(mContext, 15)) {
                            Log.e(TAG, "onTouch: lstH " + (y - lstH.get(i) - DisplayUtil.dip2px(mContext, 51)) + "   y  " + y + "      lstH.get(i)    " + String.valueOf(lstH.get(i)) + "   20  " + DisplayUtil.dip2px(mContext, 20) + "   " + BaseLocation[1]);
                            if ((y - lstH.get(i) - DisplayUtil.dip2px(mContext, 51)) > -DisplayUtil.dip2px(mContext, 30) && (y - lstH.get(i) - DisplayUtil.dip2px(mContext, 51)) < DisplayUtil.dip2px(mContext, 10)) {
                                Log.e(TAG, "onTouch: " + String.valueOf(lstH.get(i)) + "   " + y + "         " + DisplayUtil.dip2px(mContext, 10) + "   " + BaseLocation[1]);
                                RelativeLayout.LayoutParams lp1f = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                                // Snaps the tile onto the slot; the top margin turns screen y into
                                // an rl offset by subtracting BaseLocation[1] and rl's 27dp
                                // margin.
                                lp1f.setMargins(lstW.get(i), (lstH.get(i) - BaseLocation[1] - DisplayUtil.dip2px(mContext, 27)), 0, 0);
                                view.setLayoutParams(lp1f);
                                // The drop counts as correct when the tile's second tag number
                                // equals that of the tag recorded at the same index i.
                                if (view.getTag().toString().split(",")[1].equals(result.get(i).split(",")[1])) {
                                    Log.e(TAG, "onTouch: true");
                                    booleans[count1 - 1] = "true";
                                    break;
                                } else {
                                    booleans[count1 - 1] = "false";
                                    break;
                                }
                            } else {
                                // Each slot that misses restores the saved params, and a later hit
                                // in the loop overrides that.
                                view.setLayoutParams(lp);
                            }
                        } else {
                            view.setLayoutParams(lp);
                        }
                    }

                    break;
            }

            // This is true only when the release comes more than 500ms after the press; consuming
            // that ACTION_UP keeps the click listener from firing, so only quick taps reach Click.
            return time2 - time1 > 500;
        }

    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!isSubmit) {
                return;
            }
            String[] tagParts = v.getTag().toString().split(",");
            // A tap sends the tile back to its initial params from m and clears its answer; count1
            // is found as in ACTION_DOWN, only without the break.
            v.setLayoutParams((RelativeLayout.LayoutParams) m.get(Integer.parseInt(tagParts[0]) * 10 + Integer.parseInt(tagParts[1])));
            count = 0;
            for (int i = Num1; i < Num2; i++) {
                for (int j = 1; j < i + 2; j++) {
                    count++;
                    if (Integer.parseInt(tagParts[0]) == j - 1 && Integer.parseInt(tagParts[1]) == i - (j - 1)) {
                        count1 = count;
                    }
                }

            }
            booleans[count1 - 1] = "";
        }
    }

}
