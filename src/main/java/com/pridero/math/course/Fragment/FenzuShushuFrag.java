/*
 * Shows a counting exercise: TotalCount copies of one picture lie scattered at random in a small
 * box, and pressing one of three buttons flies them into a dashed grid while a large number counts
 * up by 1, 2 or 5. sendData must run before the view is built, because AddView and AddFree read
 * TotalCount and compParam. Each click picks the step and row width, rebuilds the grid with area1,
 * area2 or area5 (filling lst2 with slot tags in fill order), and launches the first batch through
 * Animation2. When the first flight of a batch lands, it advances the count and launches the next
 * batch. The run therefore continues as a chain of animation callbacks until every item has landed
 * or makeCalculate sets shouldbreak, and runId and isplaying let a click during a run discard the
 * old chain.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组数数
 */

public class FenzuShushuFrag extends BaseFragment {


    /**
     * Parts of the comp string split on "|"; element 0 is the picture key handed to GetBitMap and
     * element 1 is the item total.
     */
    String[] compParam;
    RelativeLayout freeArea;
    /**
     * How many items the current run has counted so far; it is also the index in lst and lst2 of
     * the next item to fly.
     */
    int CurrentNum = 0;
    /**
     * Holds 0 to TotalCount-1; each value's string form is the tag of one scattered picture in
     * freeArea, so lst.get(i) locates item i.
     */
    List<Integer> lst = new ArrayList<>();
    /**
     * Tags "row,col" of the grid slots in the order items fill them, rebuilt by area1, area2 or
     * area5 on every click; lst2.get(i) is where item i lands.
     */
    List<String> lst2 = new ArrayList<>();
    /**
     * tv shows the running count; tv1, tv2 and tv3 are the step buttons, given view ids 1, 2 and
     * 3, which the click handler switches on.
     */
    TextView tv, tv1, tv2, tv3;
    int TotalCount;
    Bitmap bitmap;
    LinearLayout targetArea;
    /**
     * Number of full grid rows, TotalCount / LineCount.
     */
    int LineNums;
    /**
     * Items left for a final short row, TotalCount % LineCount; for 13 items counted by 5 with 10
     * per row, LineNums is 1 and leftNum is 3.
     */
    int leftNum;
    /**
     * Slots per full row: 8 when counting by 1 or 2, and 10 when counting by 5.
     */
    int LineCount;
    /**
     * Items launched per batch, and the amount the count rises when a batch lands: 1, 2 or 5.
     */
    int AnimationNum;
    /**
     * Set by makeCalculate; the chain checks it before launching its next batch and, if it is set,
     * stops and resets the count to zero.
     */
    boolean shouldbreak;
    /**
     * True while a chain of flights is running; a click that finds it set advances runId.
     */
    boolean isplaying;
    /**
     * Advanced when a new run replaces one in flight; only flights of the current run drive the count.
     */
    int runId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // AddView runs after the base call and adds its views to ll_content. It also needs
        // sendData to have run first, since AddFree reads TotalCount and compParam.
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    /**
     * Builds the screen from top to bottom: a 345x135 dp box holding a full-size image and the
     * centred 175x90 dp freeArea for the scattered items, the dashed target grid, the count text,
     * and a bar of three step buttons at the bottom. The RelativeLayout BELOW rules tie each piece
     * to the one above through the ids R.id.index and R.id.index1, so changing either id breaks
     * the stacking.
     */
    void AddView() {
        RelativeLayout rl_area = new RelativeLayout(mContext);
        rl_area.setId(R.id.index);
        ll_content.addView(rl_area);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_area.setLayoutParams(lp);

        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135)));
        rl_area.addView(imageView);
        freeArea = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 175), DisplayUtil.dip2px(mContext, 90));
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        freeArea.setLayoutParams(lp2);
        rl_area.addView(freeArea);
        // Scatters TotalCount pictures into freeArea; when TotalCount is zero the box stays empty.
        AddFree();

        targetArea = new LinearLayout(mContext);
        targetArea.setId(R.id.index1);
        ll_content.addView(targetArea);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 219));
        lp3.addRule(RelativeLayout.BELOW, R.id.index);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        targetArea.setLayoutParams(lp3);
        targetArea.setBackgroundResource(R.drawable.xuxian_c6_5e5e5e_w2_4_8);
        targetArea.setOrientation(LinearLayout.VERTICAL);
        tv = new TextView(mContext);
        ll_content.addView(tv);
        RelativeLayout.LayoutParams rl_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_tv.addRule(RelativeLayout.BELOW, R.id.index1);
        rl_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_tv.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        tv.setLayoutParams(rl_tv);
        tv.getPaint().setFakeBoldText(true);
        // The shown number is rewritten only when a batch lands, so after a new click it keeps the
        // previous value until the first flight ends.
        tv.setText("0");
        tv.setTextSize(36);
        LinearLayout ll4 = new LinearLayout(mContext);
        ll_content.addView(ll4);
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
        rl2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl2.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 18));
        ll4.setLayoutParams(rl2);


        tv1 = new TextView(mContext);
        tv1.setOnClickListener(new Click());
        // Ids 1, 2 and 3 are the cases Click.onClick switches on to choose counting by 1, 2 or 5.
        tv1.setId(1);
        ll4.addView(tv1);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 99), DisplayUtil.dip2px(mContext, 32));
        tv1.setLayoutParams(lp_tv1);
        tv1.setText("1个1个数");
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextSize(14);
        tv1.setTextColor(getResources().getColor(R.color.titleSelect));
        tv1.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);

        tv2 = new TextView(mContext);
        tv2.setOnClickListener(new Click());
        tv2.setId(2);
        ll4.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 99), DisplayUtil.dip2px(mContext, 32));
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setText("2个2个数");
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextSize(14);
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);

        tv3 = new TextView(mContext);
        ll4.addView(tv3);
        tv3.setOnClickListener(new Click());
        tv3.setId(3);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 99), DisplayUtil.dip2px(mContext, 32));
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setGravity(Gravity.CENTER);
        tv3.setTextSize(14);
        tv3.setText("5个5个数");
        tv3.setTextColor(getResources().getColor(R.color.titleSelect));
        tv3.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);


    }

    /**
     * Places TotalCount pictures at random inside the 175x90 dp freeArea, tagging each with its
     * index as a string and recording that index in lst. The left offset is drawn from 0 to 147 dp
     * and the top from 0 to 62 dp, so a 27 dp picture stays inside the box: a left of 147 puts its
     * right edge at 174 dp.
     */
    void AddFree() {
        for (int i = 0; i < TotalCount; i++) {
            lst.add(i);
            int left = (int) (Math.random() * (175 - 27));
            int top = (int) (Math.random() * (90 - 27));
            int rotate = (int) (Math.random() * (360));
            ImageView imageView = new ImageView(mContext);
            imageView.setTag(i + "");
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
            lp2.setMargins(DisplayUtil.dip2px(mContext, left), DisplayUtil.dip2px(mContext, top), 0, 0);
            imageView.setLayoutParams(lp2);
            imageView.setImageBitmap(GetBitMap(compParam[0]));
            // Gives each scattered item a random tilt of 0 to 359 degrees, pivoting on its centre.
            imageView.setRotation(rotate);
            freeArea.addView(imageView);

        }
    }

    /**
     * Returns all three buttons to the unselected colours, so that only the one chosen by the
     * click is highlighted afterwards.
     */
    void ResetButton()
    {
        tv1.setTextColor(getResources().getColor(R.color.titleSelect));
        tv1.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv3.setTextColor(getResources().getColor(R.color.titleSelect));
        tv3.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
    }

    /**
     * Handles the three step buttons: it restarts the run, rebuilds the grid for the chosen step
     * and launches the first batch.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The status callback fires only on the first click this fragment receives, because
            // the flag is cleared before the call.
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            // Every click restarts counting from zero. If a run is in flight, runId is advanced so
            // its landings no longer drive the count, and the new run starts at once without waiting.
            CurrentNum = 0;
            shouldbreak = false;
            if (isplaying) {
                runId++;
            }
            // The area method below appends to lst2, so lst2 is emptied first to keep its indexes
            // matching item indexes.
            lst2.clear();
            // Flights hide the scattered pictures they move, so all of them are shown again before
            // a new run takes them from the start.
            for (int i = 0; i < lst.size(); i++) {
                baseview.findViewWithTag(lst.get(i) + "").setVisibility(View.VISIBLE);
            }
            ResetButton();
            switch (v.getId()) {
                case 1:
                    LineCount = 8;
                    AnimationNum = 1;
                    // For example, 20 items counted by 1 or 2 give LineNums 2 and leftNum 4: two
                    // rows of 8 and a short row of 4.
                    LineNums = TotalCount / LineCount;
                    leftNum = TotalCount % LineCount;
                    area1();
                    tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv1.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    break;
                case 2:
                    LineCount = 8;
                    AnimationNum = 2;
                    LineNums = TotalCount / LineCount;
                    leftNum = TotalCount % LineCount;
                    area2();
                    tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv2.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);

                    break;
                case 3:
                    LineCount = 10;
                    AnimationNum = 5;
                    LineNums = TotalCount / LineCount;
                    leftNum = TotalCount % LineCount;
                    area5();
                    tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv3.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    break;
            }
            // Launches the first batch: up to AnimationNum items from index 0, stopping early if
            // fewer remain, so 3 items counted by 5 launch only three. Only the first of them
            // carries playsound, so each batch advances the count once.
            for (int i = 0; i < AnimationNum && CurrentNum + i < lst.size(); i++) {
                if (i == 0) {
                    Animation2(CurrentNum + i, true);
                } else {
                    Animation2(CurrentNum + i, false);
                }

            }


        }
    }


    /**
     * Flies item i from its scattered spot to grid slot lst2.get(i) by adding a temporary copy of
     * the picture to ll_content and translating it for one second. The source is hidden when the
     * flight starts, and the slot gets the picture when it ends. The flight with playsound set
     * drives the chain: on landing it advances CurrentNum, shows the number and launches the next
     * batch, while other flights in the batch only land. The run id is captured at launch so a
     * later click can discard this chain.
     */
    void Animation2(int i, final boolean playsound) {
        isplaying = true;
        final int run = runId;
        final ImageView imageView = (ImageView) baseview.findViewWithTag(lst.get(i) + "");
        // lst2 holds LineNums*LineCount + leftNum = TotalCount tags, the same count as lst, so the
        // index bound checked by callers against lst covers both lists.
        final ImageView imageView1 = (ImageView) baseview.findViewWithTag(lst2.get(i));
        Log.e(TAG, "Animation2: " + i);
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        // Both positions are screen coordinates read at launch, so the translation below is the
        // on-screen distance from the source to the slot.
        imageView.getLocationOnScreen(location1);
        imageView1.getLocationOnScreen(location2);
        final ImageView imageView2 = new ImageView(mContext);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
        // The copy is placed at the source's screen x and at its screen y shifted by
        // BaseLocation[1]; the x is used unshifted.
        rl.setMargins(location1[0], location1[1] - BaseLocation[1], 0, 0);
        imageView2.setLayoutParams(rl);
        ll_content.addView(imageView2);
        // The delta is the slot position minus the source position; a source at (100, 400) and a
        // slot at (60, 700) move the copy -40 px across and 300 px down.
        TranslateAnimation ta = new TranslateAnimation(0, location2[0] - location1[0], 0, location2[1] - location1[1]);
        ta.setDuration(1000);
        imageView2.setImageBitmap(GetBitMap(compParam[0]));
        imageView2.setAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The original is hidden as the copy sets off, so the picture appears to leave its
                // spot.
                imageView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The slot shows the picture only after landing, and the copy is removed so
                // ll_content does not keep one extra view per flight.
                imageView1.setImageBitmap(GetBitMap(compParam[0]));
                ll_content.removeView(imageView2);
                // Only the batch leader of the current run continues; flights from a run replaced
                // by a click still land but stop here.
                if (playsound && run == runId) {
                    // Capped at TotalCount so the last, short batch shows the total: 13 items
                    // counted by 5 go 5, 10, then min(15, 13) = 13.
                    CurrentNum = Math.min(CurrentNum + AnimationNum, TotalCount);
                    tv.setText(CurrentNum + "");
                    vp.play(activity, 0, true, CurrentNum + "", tv);

                    if (CurrentNum < TotalCount) {
                        // The next batch starts at the new CurrentNum, with the same bound as the
                        // first batch launched by the click.
                        for (int i = 0; i < AnimationNum && CurrentNum + i < lst.size(); i++) {
                            // The flag is seen at i = 0, so no item of the next batch flies. The
                            // count resets to zero, but the text keeps the last shown number.
                            if (shouldbreak) {
                                CurrentNum = 0;
                                shouldbreak = false;
                                isplaying = false;
                                break;
                            }
                            if (i == 0) {
                                Animation2(CurrentNum + i, true);
                            } else {

                                Animation2(CurrentNum + i, false);
                            }

                        }
                    } else {
                        // Every item has landed, so the run is marked idle and the count is reset
                        // for the next click.
                        isplaying = false;
                        CurrentNum = 0;
                    }
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Rebuilds the grid for counting by 1: LineNums rows of LineCount slots spaced 15 dp apart,
     * then one short row of leftNum slots if any remain. Each slot is an empty ImageView tagged
     * "row,col", and the same tags are appended to lst2 in row-major order, which is the order
     * Animation2 fills them.
     */
    void area1() {
        targetArea.removeAllViews();
        for (int i = 0; i < LineNums; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            // The first row sits 12 dp below the grid's top edge, and each later row 15 dp below
            // the previous one.
            if (i == 0) {
                lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12), 0, 0);
            } else {
                lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            }
            ll.setLayoutParams(lp);
            for (int j = 0; j < LineCount; j++) {
                ImageView imageView = new ImageView(mContext);
                lst2.add(i + "," + j);
                imageView.setTag(i + "," + j);
                ll.addView(imageView);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp2.setMargins(0, 0, 0, 0);
                } else {
                    lp2.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                }
                imageView.setLayoutParams(lp2);

            }
        }

        // The short row takes row index LineNums; with 20 items it holds tags "2,0" to "2,3".
        if (leftNum > 0) {
            LinearLayout ll2 = new LinearLayout(mContext);
            targetArea.addView(ll2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));

            lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);

            ll2.setLayoutParams(lp);
            for (int i = 0; i < leftNum; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setTag(LineNums + "," + i);
                lst2.add(LineNums + "," + i);
                ll2.addView(imageView);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (i == 0) {
                    lp2.setMargins(0, 0, 0, 0);
                } else {
                    lp2.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                }
                imageView.setLayoutParams(lp2);

            }
        }

    }

    /**
     * Same grid as area1, but the slots are paired for counting by 2: there is no gap inside a
     * pair and a 35 dp gap before each even column after the first, so a row of 8 reads as four
     * pairs (0,1)(2,3)(4,5)(6,7).
     */
    void area2() {
        targetArea.removeAllViews();
        for (int i = 0; i < LineNums; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            if (i == 0) {
                lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12), 0, 0);
            } else {
                lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            }
            ll.setLayoutParams(lp);
            for (int j = 0; j < LineCount; j++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setTag(i + "," + j);
                lst2.add(i + "," + j);
                ll.addView(imageView);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp2.setMargins(0, 0, 0, 0);
                } else {
                    if (j % 2 == 1) {
                        lp2.setMargins(0, 0, 0, 0);
                    } else if (j % 2 == 0) {
                        lp2.setMargins(DisplayUtil.dip2px(mContext, 15 + 20), 0, 0, 0);
                    }
                }
                imageView.setLayoutParams(lp2);
            }
        }

        if (leftNum > 0) {
            LinearLayout ll2 = new LinearLayout(mContext);
            targetArea.addView(ll2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));

            lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);

            ll2.setLayoutParams(lp);
            // The short row is paired the same way, and an odd leftNum leaves the last slot alone;
            // 7 gives three pairs and a single.
            for (int i = 0; i < leftNum; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setTag(LineNums + "," + i);
                lst2.add(LineNums + "," + i);
                ll2.addView(imageView);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (i == 0) {
                    lp2.setMargins(0, 0, 0, 0);
                } else {
                    if (i % 2 == 1) {
                        lp2.setMargins(0, 0, 0, 0);
                    } else {
                        lp2.setMargins(DisplayUtil.dip2px(mContext, 15 + 20), 0, 0, 0);
                    }
                }
                imageView.setLayoutParams(lp2);

            }
        }

    }

    /**
     * Grid for counting by 5: rows of 10 slots with no gap except a 51 dp gap before column 5, so
     * each row shows two groups of five.
     */
    void area5() {
        targetArea.removeAllViews();
        for (int i = 0; i < LineNums; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            if (i == 0) {
                lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12), 0, 0);
            } else {
                lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            }
            ll.setLayoutParams(lp);
            for (int j = 0; j < LineCount; j++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setTag(i + "," + j);
                lst2.add(i + "," + j);
                ll.addView(imageView);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp2.setMargins(0, 0, 0, 0);
                } else {
                    if (j % 5 == 0) {
                        lp2.setMargins(DisplayUtil.dip2px(mContext, (15 * 3 + 6)), 0, 0, 0);
                    } else {
                        lp2.setMargins(DisplayUtil.dip2px(mContext, 0), 0, 0, 0);
                    }

                }
                imageView.setLayoutParams(lp2);

            }
        }

        if (leftNum > 0) {
            LinearLayout ll2 = new LinearLayout(mContext);
            targetArea.addView(ll2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            lp.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            ll2.setLayoutParams(lp);
            for (int i = 0; i < leftNum; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setTag(LineNums + "," + i);
                lst2.add(LineNums + "," + i);
                ll2.addView(imageView);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (i == 0) {
                    lp2.setMargins(0, 0, 0, 0);
                } else {
                    // The short row gets the gap only when more than five remain; a leftNum of 7
                    // shows five slots, the gap, then two.
                    if (i % 5 != 0) {
                        lp2.setMargins(0, 0, 0, 0);
                    } else {
                        lp2.setMargins(DisplayUtil.dip2px(mContext, (15 * 3 + 6)), 0, 0, 0);
                    }
                }
                imageView.setLayoutParams(lp2);

            }
        }

    }

    /**
     * Receives the exercise parameters. comp is split on "|", with part 0 the picture key and part
     * 1 the item count parsed as an integer. A comp with no second part, or a non-numeric one,
     * makes this throw through the array index or Integer.parseInt. It must arrive before
     * onCreateView, because the layout uses both values.
     */
    @Override
    public void sendData(String strD, String comp, String father, String require, String front, String back, String flag, String comp2, String front2, String back2, String isShowCount, String defTv) {
        super.sendData(strD, comp, father, require, front, back, flag, comp2, front2, back2, isShowCount, defTv);
        compParam = comp.split("\\|");
        TotalCount = Integer.parseInt(comp.split("\\|")[1]);
        bitmap = GetBitMap(compParam[0]);
        this.require = require;

    }

    /**
     * Keeps the interface so makeCalculate can report through it.
     */
    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        mCalculationInterface = calculationInterface;
    }

    CalculationInterface mCalculationInterface;

    /**
     * Reports through mCalculationInterface with Calculation(true, 2), then sets shouldbreak so a
     * running chain stops before its next batch. A batch already in the air still lands and adds
     * to the count.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(true, 2);
        shouldbreak = true;
    }
}
