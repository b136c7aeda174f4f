/*
 * Runs a candy-sharing exercise: TotalCount candies scattered over a picture are handed out in
 * rounds among the people named in the parameters. Each round adds a row to a scrolling table and
 * updates the per-person total boxes. sendData parses the parameters, and onCreateView builds the
 * picture, boxes and table. After each rebuild, a popup with three buttons is placed beside the
 * newest empty row; a click computes one round in Click, hides the handed-out candies, stores the
 * round in lst and rebuilds the table. makeCalculate reports whether every person ended with the
 * same total.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuorenFenTangGuoFrag extends BaseFragment {
    LinearLayout popup;
    ScrollView sv;
    String[] compParam;
    /**
     * Number of candies to share, parsed in sendData from the second '|'-separated part of param.
     */
    int TotalCount;
    /**
     * Candies not yet handed out; AddView resets it to TotalCount and each Click round lowers it,
     * ending at 0 after the last round.
     */
    int count_left;
    /**
     * Names of the people sharing, one per table column and total box; its length is the number of
     * people in every round.
     */
    String[] compParams;
    RelativeLayout freeArea;
    LinearLayout ll;
    TextView Lasttv;
    String toolParam;
    int[] location;
    /**
     * Rows in the table: the header, one row per round stored in lst, and a trailing row for the
     * next round, so lst.size() stays equal to nums - 2.
     */
    int nums = 2;
    /**
     * Message 1 is sent by the layout listener in ItemView once a rebuild has scrolled down; by
     * then Lasttv is laid out, so its screen position can anchor the popup.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                location = new int[2];
                Lasttv.getLocationOnScreen(location);
                Addpopup();
            }
        }
    };
    boolean showpopup = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // AddView reads the values set by sendData, so sendData has to run before the view is
        // created.
        AddView();
        return baseview;
    }

    void AddView() {
        count_left = TotalCount;
        RelativeLayout relativeLayout1 = new RelativeLayout(mContext);
        relativeLayout1.setId(R.id.index);
        ll_content.addView(relativeLayout1);
        // Top area: a 345x135dp picture from toolParam with the 175x90dp candy area centered on
        // it.
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        rlp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout1.setLayoutParams(rlp1);
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        imageView.setLayoutParams(iv);
        Log.e(TAG, "AddView:toolParam " + toolParam);
        imageView.setImageBitmap(GetBitMap(toolParam));
        relativeLayout1.addView(imageView);
        freeArea = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 175), DisplayUtil.dip2px(mContext, 90));
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        freeArea.setLayoutParams(rp);
        relativeLayout1.addView(freeArea);
        // AddKuang must come before AddTable: it creates the R.id.index1 row that the table is
        // placed below, and the "tv" + m labels that changeKuangTv looks up while the table is
        // built.
        AddFree();
        AddKuang();
        AddTable();
    }

    void AddTable() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, DisplayUtil.dip2px(mContext, 38));
        rlp.addRule(RelativeLayout.BELOW, R.id.index1);
        linearLayout.setLayoutParams(rlp);
        sv = new ScrollView(mContext);
        sv.setVerticalScrollBarEnabled(false);
        linearLayout.addView(sv);
        LinearLayout.LayoutParams rlp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(rlp1);
        ll = new LinearLayout(mContext);
        sv.addView(ll);
        FrameLayout.LayoutParams rlp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(rlp2);
        ll.setOrientation(LinearLayout.VERTICAL);
        TableItem();
    }

    /**
     * Rebuilds the whole table from lst after each round instead of appending one row; removing
     * the old rows first keeps them from being doubled.
     */
    void TableItem() {
        ll.removeAllViews();
        for (int m = 0; m < nums; m++) {
            ItemView(m);
        }
    }

    /**
     * Builds table row a: row 0 is the header of names, rows 1 to nums - 2 show what each person
     * got in round a, and row nums - 1 is the labelled empty row for the next round.
     */
    void ItemView(int a) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        // The empty last row is attached only while candies remain, so once all are handed out the
        // table ends with the final round; the row is still built, and Lasttv still points into
        // it.
        if (count_left != 0 || a != nums - 1)
            ll.addView(linearLayout);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(llp);
        // Width minus a 30dp margin is split among the label column plus one column per person;
        // for example, with 990px left and 3 people, each of the 4 cells is 990 / 4 = 247px.
        int cell = (width - DisplayUtil.dip2px(mContext, 30)) / (compParams.length + 1);
        for (int m = 0; m < compParams.length + 1; m++) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.textblack));
            linearLayout.addView(tv);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(cell, DisplayUtil.dip2px(mContext, 32));
            // Every cell except the first column moves 1dp left, and every row but the header
            // moves 1dp up, so neighbouring borders overlap into one line.
            if (m != 0) {
                if (a != 0)
                    rlp.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                else
                    rlp.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, 0), 0, 0);
            } else {
                if (a != 0)
                    rlp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, 0);
                else
                    rlp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), 0, 0);
            }
            tv.setLayoutParams(rlp);
            if (a == 0) {
                tv.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_d1f6b5);
                if (m > 0) {
                    tv.setText(compParams[m - 1]);
                }

            } else {
                tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
                if (m == 0) {
                    tv.setText("第" + a + "次");
                }
                // A round row reads its map from lst at index a - 1, because row 0 is the header;
                // the last row is left blank.
                if (a < nums - 1 && a > 0 && m != 0) {
                    tv.setText("" + lst.get(a - 1).get("M" + (m - 1)));
                }
            }
            // The first person's cell in the last row becomes Lasttv, the anchor that the popup is
            // positioned against.
            if (a == nums - 1 && m == 1) {
                Lasttv = tv;
            }
            // Refreshes the total boxes from lst; it runs once per cell but gives the same result
            // each time within one rebuild.
            changeKuangTv();
            if (a == nums - 1 && m == 1) {
                // A new listener is added on every rebuild and removes itself once it has acted.
                // The shared Down flag makes only the first callback after each rebuild act.
                baseview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Down) {
                            sv.fullScroll(View.FOCUS_DOWN);
                            Down = false;
                            baseview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // After scrolling to the bottom, the popup is scheduled only while
                            // candies remain; the post waits 100 ms and then sends message 1 to
                            // mHandler.
                            if (count_left != 0)
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                }, 100);
                        }

                    }
                });

            }
        }

    }

    /**
     * Set true by Click before each rebuild and cleared by the first layout callback, so each
     * rebuild scrolls and schedules the popup once.
     */
    boolean Down = true;
    List<Integer> lsts = new ArrayList<>();

    /**
     * Hides as many candies as have been handed out so far, by tag from 0 upward: with TotalCount
     * 10 and count_left 4, tags 0 to 5 become invisible. count_left must already be updated when
     * this runs.
     */
    void HideCandy() {
        for (int m = 0; m < TotalCount - count_left; m++) {
            baseview.findViewWithTag("" + m).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes each person's sum over every round in lst into the matching "tv" + m box from
     * AddKuang; with no rounds yet, each box shows 0. Every round map needs a key for each person,
     * and Click provides one.
     */
    void changeKuangTv() {
        for (int m = 0; m < compParams.length; m++) {
            TextView tv1 = ((TextView) baseview.findViewWithTag("tv" + m));
            int total = 0;
            for (int num = 0; num < lst.size(); num++) {
                total += lst.get(num).get("M" + m);
            }
            tv1.setText("" + total);
        }
    }

    /**
     * Builds the popup: a 9dp arrow image, then a box with the remaining count and three share
     * buttons, placed in ll_content at the position of Lasttv.
     */
    void Addpopup() {
        popup = new LinearLayout(mContext);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 286), DisplayUtil.dip2px(mContext, 74));
        // Shifting left by the 9dp arrow width lines the box up with the anchor cell; the cell's
        // screen y minus BaseLocation[1] becomes the top margin.
        rlp.setMargins(location[0] - DisplayUtil.dip2px(mContext, 9), location[1] - BaseLocation[1], 0, 0);
        popup.setLayoutParams(rlp);
        ll_content.addView(popup);
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 9), DisplayUtil.dip2px(mContext, 12));
        llp.setMargins(0, DisplayUtil.dip2px(mContext, 14), 0, 0);
        imageView.setLayoutParams(llp);
        imageView.setBackgroundResource(R.drawable.sanjiao3);
        popup.addView(imageView);

        LinearLayout linearLayout = new LinearLayout(mContext);
        popup.addView(linearLayout);
        linearLayout.setBackgroundResource(R.drawable.border_c6_solid_000000);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout ll_popup = new LinearLayout(mContext);
        linearLayout.addView(ll_popup);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp1.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 3));
        ll_popup.setLayoutParams(llp1);
        ll_popup.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
        ll_popup.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        ll_popup.addView(tv);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp2.gravity = Gravity.CENTER_HORIZONTAL;
        llp2.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10));
        tv.setLayoutParams(llp2);
        // The text reports count_left, the candies still to share.
        tv.setText("还剩下" + count_left + "块");
        tv.setTextSize(12);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        LinearLayout ll_btn = new LinearLayout(mContext);
        ll_popup.addView(ll_btn);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp3.gravity = Gravity.CENTER_HORIZONTAL;
        ll_btn.setLayoutParams(llp3);
        ll_btn.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
        TextView tv1 = new TextView(mContext);
        tv1.setGravity(Gravity.CENTER);
        ll_btn.addView(tv1);
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75), DisplayUtil.dip2px(mContext, 27));
        llp4.gravity = Gravity.CENTER_VERTICAL;
        tv1.setLayoutParams(llp4);
        tv1.setText("1个1个分");
        tv1.setTextSize(12);
        // Click maps ids 1, 2 and 3 to shares of 1, 2 and 5 candies.
        tv1.setId(1);
        tv1.setOnClickListener(new Click());
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
        TextView tv2 = new TextView(mContext);
        tv2.setGravity(Gravity.CENTER);
        tv2.setId(2);
        ll_btn.addView(tv2);
        LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75), DisplayUtil.dip2px(mContext, 27));

        llp5.setMargins(DisplayUtil.dip2px(mContext, 13), 0, 0, 0);
        llp5.gravity = Gravity.CENTER_VERTICAL;
        tv2.setLayoutParams(llp5);
        tv2.setText("2个2个分");
        tv2.setOnClickListener(new Click());
        tv2.setTextSize(12);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
        TextView tv3 = new TextView(mContext);
        tv3.setGravity(Gravity.CENTER);
        tv3.setId(3);
        ll_btn.addView(tv3);
        LinearLayout.LayoutParams llp6 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75), DisplayUtil.dip2px(mContext, 27));
        llp6.setMargins(DisplayUtil.dip2px(mContext, 13), 0, 0, 0);
        llp6.gravity = Gravity.CENTER_VERTICAL;
        tv3.setLayoutParams(llp6);
        tv3.setText("5个5个分");
        tv3.setTextSize(12);
        tv3.setOnClickListener(new Click());
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the three popup buttons (ids 1–3) use this listener, so step ends up as 1, 2 or
            // 5.
            int step = 0;
            switch (view.getId()) {
                case 1:
                    step = 1;
                    break;
                case 2:
                    step = 2;
                    break;
                case 3:
                    step = 5;
                    break;
            }
            // One round: every person gets step candies while enough are left, the remainder is
            // handed out in order
            Map<String, Integer> map = new HashMap<>();
            map.put("Count", compParams.length);
            // A full round happens only while more than one share per person remains: with
            // count_left 7, 3 people and step 2, 7 - 6 = 1 > 0, so each gets 2 and 1 is left. An
            // exact fit such as 6 falls to the else branch, which gives the same shares and leaves
            // 0.
            if (count_left - compParams.length * step > 0) {
                for (int m = 0; m < compParams.length; m++) {
                    map.put("M" + m, step);
                }
                count_left = count_left - compParams.length * step;
            } else {
                // Last round: the first times people get step, the next person gets the remainder,
                // and the rest get 0. With count_left 7, 3 people and step 5, times = 1 and last =
                // 2, giving shares 5, 2, 0. Here count_left is at most people * step, so times
                // never exceeds the number of people.
                int times = count_left / step;
                int last = count_left % step;
                if (last == 0) {
                    for (int m = 0; m < times; m++) {
                        map.put("M" + m, step);
                    }
                    for (int k = times; k < compParams.length; k++) {
                        map.put("M" + k, 0);
                    }
                } else {
                    for (int m = 0; m < times; m++) {
                        map.put("M" + m, step);
                    }
                    map.put("M" + times, count_left % step);
                    for (int k = times + 1; k < compParams.length; k++) {
                        map.put("M" + k, 0);
                    }
                }
                count_left = 0;
            }
            // Running out is reported through BtnStatusChange, only on the first time
            // firstChangeBtnStatus allows it.
            if (count_left == 0) {
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
            // Order matters: hide candies using the new count_left, store the round, grow nums to
            // keep lst.size() == nums - 2, and set Down so the rebuilt table scrolls and shows the
            // next popup.
            HideCandy();
            lst.add(map);
            nums++;
            Down = true;
            Lasttv = null;
            // The old popup is removed before the rebuild, which schedules a new one only if
            // candies remain.
            ll_content.removeView(popup);
            Log.e(TAG, "onClick: " + TotalCount + " num " + step + "  " + compParams.length);
            TableItem();
        }
    }

    /**
     * One map per round: "M" + i holds the candies person i got, and "Count" holds the number of
     * people.
     */
    List<Map<String, Integer>> lst = new ArrayList<>();

    /**
     * Builds the row of boxes, one per person, below the picture (R.id.index); each box holds a
     * large label tagged "tv" + m for the running total. Its id R.id.index1 anchors the table
     * below it.
     */
    void AddKuang() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setId(R.id.index1);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.addRule(RelativeLayout.BELOW, R.id.index);
        linearLayout.setLayoutParams(rlp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int m = 0; m < compParams.length; m++) {
            LinearLayout ll = new LinearLayout(mContext);
            linearLayout.addView(ll);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75), LayoutParams.WRAP_CONTENT);
            if (m != 0)
                llp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll.setLayoutParams(llp);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView tv0 = new TextView(mContext);
            ll.addView(tv0);
            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llp1.gravity = Gravity.CENTER_HORIZONTAL;
            tv0.setText(compParams[m]);
            tv0.setTextSize(14);
            tv0.setTextColor(getResources().getColor(R.color.textblack));
            tv0.setLayoutParams(llp1);
            RelativeLayout rl = new RelativeLayout(mContext);
            ll.addView(rl);
            LinearLayout.LayoutParams rlp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75), DisplayUtil.dip2px(mContext, 75));
            rlp1.setMargins(0, DisplayUtil.dip2px(mContext, 9), 0, 0);
            rl.setLayoutParams(rlp1);
            rl.setBackgroundResource(R.drawable.xuxian_c12_w1_5e5e5e_5_5);
            TextView tv1 = new TextView(mContext);
            rl.addView(tv1);
            RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llp2.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(llp2);
            tv1.setTag("tv" + m);
            tv1.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1.setTextSize(30);
        }
    }

    /**
     * Scatters TotalCount candy images, tagged "0" upward, over freeArea; HideCandy hides them by
     * these tags.
     */
    void AddFree() {
        for (int m = 0; m < TotalCount; m++) {
            lsts.add(m);
            // The ranges keep a 27dp candy inside the 175x90dp area: 175 - 27 = 148 and 90 - 27 =
            // 63. Rotation is 0 to 359 degrees.
            int x = (int) (Math.random() * 148);
            int y = (int) (Math.random() * 63);
            int r = (int) (Math.random() * 360);
            ImageView view = new ImageView(mContext);
            view.setTag("" + m);
            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
            rl1.setMargins(DisplayUtil.dip2px(mContext, x), DisplayUtil.dip2px(mContext, y), 0, 0);
            view.setLayoutParams(rl1);
            // compParam[0], the first '|' part of param, names the candy image.
            view.setImageBitmap(GetBitMap(compParam[0]));
            view.setRotation(r);
            freeArea.addView(view);
        }
    }


    /**
     * Sums each person's candies over all rounds. It reports false through mCalculationInterface
     * at the first total that differs from its neighbour, and true only when all are equal; totals
     * 4, 4, 3 give false at i = 2. With one person, no i > 0 is reached and nothing is reported.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        int[] comCounts = new int[compParams.length];
        for (int m = 0; m < compParams.length; m++) {

            int total = 0;
            for (int num = 0; num < lst.size(); num++) {
                total += lst.get(num).get("M" + m);
            }
            comCounts[m] = total;
        }

        for (int i = 0; i < comCounts.length; i++) {
            if (i > 0) {
                if (comCounts[i] != comCounts[i - 1]) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else if (i == comCounts.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }

            }
        }

    }

    @Override
    public void sendData(String ff1, String param, String nextParam, String require1, String toolParams, String hint_hand_param, String hint_hand_video_param, String ff, String goodclip, String clip_stime, String clip_etime, String helpRequire) {
        super.sendData(ff1, param, nextParam, require1, toolParams, hint_hand_param, hint_hand_video_param, ff, goodclip, clip_stime, clip_etime, helpRequire);
        // Splits param on '|', escaped because split takes a regex: part 0 is the candy image,
        // part 1 the total count, and part 2 the comma-separated names. A non-numeric part 1 makes
        // parseInt throw NumberFormatException.
        compParam = param.split("\\|");
        TotalCount = Integer.parseInt(param.split("\\|")[1]);
        compParams = param.split("\\|")[2].split(",");
        this.require = require1;
        toolParam = toolParams;

    }
}
