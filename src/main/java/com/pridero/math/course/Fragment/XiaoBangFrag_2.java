/*
 * Builds an interactive counting exercise in which tens bundles and single units are shown as
 * pictures, added from bottom buttons, moved away, bundled into tens and unbundled, while a
 * running total is compared with an expected answer. sendData parses the exercise strings into
 * compParam, the answers, detailType and the lst_map button rows, so it has to run before
 * onCreateView builds the view. AddView then builds a top section, the scrolling center grid and
 * the bottom buttons. The grid is redrawn from scratch by ChangeItem from the item list lst_tag,
 * plus lst_mis for detailType 3. Each click listener edits those lists and ResultNum and then
 * calls ChangeItem, while bclick_Down blocks other clicks during a move animation. makeCalculate
 * reports whether ResultNum equals answer_1.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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

/**
 * Items in lst_tag and lst_mis are strings of the form kind_size: kind is 0, 1 or 3, and size is
 * 10 or 1 for kinds 0 and 1. For kind 3 the second part is instead the count of kind-0 singles
 * inside a mixed bundle of ten.
 */
public class XiaoBangFrag_2 extends BaseFragment {
    /**
     * Vertical container inside the scroll view; ChangeItem clears its rows and rebuilds them on
     * each change.
     */
    LinearLayout layout_items;
    /**
     * Shows ResultNum: the text under the top image for detailType 1, and the popup bubble text
     * once Addpop has run.
     */
    TextView tv_bang;
    /**
     * Last text of the top row, assigned only in AddTopTextView; it shows answer_2 when ResultNum
     * equals answer_1 and "?" otherwise.
     */
    TextView tv_Answer;
    LinearLayout layout;
    ScrollView sv;
    String compParam_1;
    /**
     * Starts empty, so sendData must fill it before AddView reads its first entry.
     */
    String[] compParam = new String[0];

    String wType;
    /**
     * Popup container that Addpop adds to ll_content; each total change removes it before a new
     * one is requested.
     */
    RelativeLayout relative;
    /**
     * Expected total checked by makeCalculate and by the live answer display.
     */
    int answer_1;
    /**
     * Value written into tv_Answer once the total reaches answer_1.
     */
    int answer_2;
    int ResultNum = 0;//搬开的结果
    String[] compRequire;
    /**
     * Ordered items drawn in the grid; an item's index here is also the id of its image view,
     * which the click handlers use to remove it.
     */
    List<String> lst_tag = new ArrayList<>();
    /**
     * Items moved away in detailType 3, drawn faded after the grid so they can be put back.
     */
    List<String> lst_mis = new ArrayList<>();
    /**
     * One map per bottom entry from sendData, with key 0 the kind, key 1 the image name and key 2
     * the size label.
     */
    List<Map<Integer, String>> lst_map = new ArrayList<>();
    String[] bType;//底部元素
    String detailType;
    /**
     * During ChangeItem, the lst_tag index where the current unbroken run of singles began, or -1
     * when no run is open.
     */
    int last_dan = -1;
    /**
     * Set after each total change; the layout listener on the third top text clears it and calls
     * Addpop, so one popup is built per change.
     */
    boolean popupPending = false;
    /**
     * False while a stick animation runs; fold, unfold, reorder and stick clicks do nothing until
     * onAnimationEnd sets it back to true.
     */
    boolean bclick_Down = true;

    /**
     * Adds a full-size vertical container to ll_content, fills it through AddView and returns
     * baseview, the root supplied by BaseFragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        layout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(layout);

        AddView();
        return baseview;

    }

    /**
     * Picks the top section from wType and detailType, then always adds the center grid and the
     * bottom buttons. The center has to come after the top builders, because types 2 and 3 seed
     * lst_tag there before ChangeItem first draws it.
     */
    void AddView() {
        compParam_1 = compParam[0];
        int detailTypeNumber = -1;
        if (wType != null && wType.equals("SingleNum")) {
            AddTextOnly();
        } else {
            // Types "1" to "3" map to 0 to 2; any other value maps to -1 and adds no top section.
            switch (detailType) {
                case "1":
                    detailTypeNumber = 0;
                    break;
                case "2":
                    detailTypeNumber = 1;
                    break;
                case "3":
                    detailTypeNumber = 2;
                    break;
                default:
                    detailTypeNumber = -1;
                    break;
            }
            switch (detailTypeNumber) {

                case 0:
                    AddTopView();
                    break;
                case 1:
                    AddTopTextView_1();
                    break;
                case 2:
                    AddTopTextView_2();
                    break;
            }
        }
        //中间部分
        AddCenterSV();
        //底部
        AddBottom();
    }

    /**
     * Shows only the first compParam entry as large text, used when wType is "SingleNum".
     */
    void AddTextOnly() {
        TextView view = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext, 21);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);
        view.setTextSize(20);
        view.setText("" + compParam[0]);
        view.setTextColor(getResources().getColor(R.color.suanzhunum));
        view.setTypeface(GetTypeface("aparaj.ttf"));
        layout.addView(view);


    }

    /**
     * Shows the image named by the first compParam entry with tv_bang under it; lst_tag stays
     * empty, so the grid starts blank.
     */
    void AddTopView() {

        ImageView view = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        params.topMargin = DisplayUtil.dip2px(mContext, 18);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);
        view.setImageBitmap(GetBitMap(compParam[0]));
        layout.addView(view);
        tv_bang = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.topMargin = DisplayUtil.dip2px(mContext, 21);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        tv_bang.setLayoutParams(params1);
        tv_bang.setTextSize(20);
        tv_bang.setText("" + ResultNum);
        tv_bang.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_bang.setTypeface(GetTypeface("aparaj.ttf"));
        layout.addView(tv_bang);
    }

    /**
     * Seeds kind-0 items from compParam_1, tens as bundles and units as singles. For example, "23"
     * gives two "0_10" items followed by three "0_1" items. compParam_1 must parse as an integer.
     */
    void AddTopTextView_1() {
        AddTopTextView();
        int number = Integer.parseInt(compParam_1);
        int shi = number / 10;
        for (int i = 0; i < shi; i++) {
            lst_tag.add("0_10");
        }
        int gewei = number % 10;
        for (int i = 0; i < gewei; i++) {
            lst_tag.add("0_1");
        }
    }

    /**
     * Same seeding as the kind-0 version but with kind 1, which are the items CenterDelClick lets
     * the user move away.
     */
    void AddTopTextView_2() {
        AddTopTextView();
        int number = Integer.parseInt(compParam_1);
        int shi = number / 10;
        for (int i = 0; i < shi; i++) {
            lst_tag.add("1_10");
        }
        int gewei = number % 10;
        for (int i = 0; i < gewei; i++) {
            lst_tag.add("1_1");
        }
    }

    /**
     * Lays out one text per compParam entry in a centered row, with a 10dp gap before every entry
     * after the first; the row gets R.id.index, which the popup's ABOVE rule names.
     */
    void AddTopTextView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setId(R.id.index);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext, 46);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);
        for (int i = 0; i < compParam.length; i++) {
            TextView tv = new TextView(mContext);
            layout.addView(tv);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params1.leftMargin = DisplayUtil.dip2px(mContext, 10);
            }
            tv.setLayoutParams(params1);
            tv.setText(compParam[i]);
            tv.setTypeface(GetTypeface("aparaj.ttf"));
            tv.setTextSize(20);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            // Only a row with at least three entries gets the popup listener; with fewer,
            // popupPending is set by the handlers but never consumed.
            if (i == 2) {
                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Global layout fires on many passes, so clearing the flag first makes
                        // each pending change produce a single popup.
                        if (popupPending) {
                            popupPending = false;
                            int[] location = new int[2];
                            tv.getLocationOnScreen(location);
                            Addpop(location, tv);
                        }
                    }
                });
            }

            // The last entry becomes tv_Answer, the slot that reveals answer_2.
            if (i == compParam.length - 1) {
                tv_Answer = tv;
            }
        }
        // The local variable shadows the field, so this.layout names the fragment's main
        // container.
        this.layout.addView(layout);
    }

    /**
     * Places a 46dp-wide bubble centered over the given view. leftMargin is the view's screen x
     * plus half its width minus 23dp, half the bubble width. For example, x 300px and width 40px
     * at density 2 give 300 + 20 - 46 = 274px. The top is the screen y minus BaseLocation[1] minus
     * 30dp. tv_bang is reassigned to the bubble text, so later total updates go there.
     */
    void Addpop(int[] location, TextView view) {
        relative = new RelativeLayout(mContext);
        ll_content.addView(relative);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 46), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.index);
        params.topMargin = location[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 30);
        params.leftMargin = location[0] + view.getMeasuredWidth() / 2 - DisplayUtil.dip2px(mContext, 23);
        relative.setLayoutParams(params);
        tv_bang = new TextView(mContext);
        tv_bang.setId(R.id.index1);
        relative.addView(tv_bang);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, DisplayUtil.dip2px(mContext, 27));
        tv_bang.setLayoutParams(params1);
        tv_bang.setTypeface(GetTypeface("aparaj.ttf"));
        tv_bang.setTextSize(20);
        tv_bang.setGravity(Gravity.CENTER);
        tv_bang.setBackgroundResource(R.drawable.border_c9_w1_ff8a00_solid_ffe6ba);
        tv_bang.setText("" + ResultNum);
        tv_bang.setTextColor(getResources().getColor(R.color.ff8a00));
        ImageView arrow = new ImageView(mContext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, 6));
        params2.addRule(RelativeLayout.BELOW, R.id.index1);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The negative margin makes the arrow overlap the bubble border by 1dp.
        params2.topMargin = DisplayUtil.dip2px(mContext, -1);
        arrow.setLayoutParams(params2);
        arrow.setImageBitmap(GetBitMap("pop_sj"));
        relative.addView(arrow);
    }

    /**
     * Adds a bordered box, 214dp tall with a 10dp gap for detailType "1" and 318dp tall with a
     * 14dp gap for "2" and "3". Only those three values get layout params. The box holds the
     * scroll view with layout_items, and ChangeItem draws the first grid.
     */
    void AddCenterSV() {

        LinearLayout layout = new LinearLayout(mContext);

        layout.setBackgroundResource(R.drawable.bijiaoqi3border);
        LinearLayout.LayoutParams params;
        switch (detailType) {
            case "1":
                params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 214));
                params.topMargin = DisplayUtil.dip2px(mContext, 10);
                break;
            case "2":
                params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 318));
                params.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
            case "3":
                params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 318));
                params.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
            default:
                params = null;
                break;
        }

        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);

        this.layout.addView(layout);
        sv = new ScrollView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -1);
        params1.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 21));
        sv.setLayoutParams(params1);
        layout.addView(sv);
        layout_items = new LinearLayout(mContext);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-1, -1);
        layout_items.setLayoutParams(params2);
        layout_items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(layout_items);
        ChangeItem();

    }

    /**
     * Rebuilds the whole grid from lst_tag with ten items per row and the row count rounded up, so
     * 23 items give 3 rows with 3 in the last. Every pass creates fresh views, so view ids and
     * tags always match current list indices.
     */
    void ChangeItem() {


        layout_items.removeAllViews();
        last_dan = -1;
        int shi = lst_tag.size() / 10;
        if (lst_tag.size() % 10 != 0) {
            shi = shi + 1;
        }
        for (int i = 0; i < shi; i++) {
            LinearLayout linear1 = new LinearLayout(mContext);
            linear1.setLayoutParams(new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout_items.addView(linear1);
            for (int j = 0; j < 10; j++) {
                // In the last row, slots past the end of lst_tag stay empty.
                if (lst_tag.size() > i * 10 + j) {
                    //图画 和底下的字
                    LinearLayout linear2 = new LinearLayout(mContext);
                    linear1.addView(linear2);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (j != 0) {
                        params.leftMargin = DisplayUtil.dip2px(mContext, 5);
                    }
                    linear2.setLayoutParams(params);
                    linear2.setOrientation(LinearLayout.VERTICAL);
                    ImageView view = new ImageView(mContext);
                    linear2.addView(view);
                    view.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48)));
                    TextView tv = new TextView(mContext);
                    tv.setText("捆起");
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 22));
                    params1.topMargin = DisplayUtil.dip2px(mContext, 8);
                    params1.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                    tv.setLayoutParams(params1);
                    tv.setGravity(Gravity.CENTER);
                    linear2.addView(tv);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setTextSize(10);
                    tv.setVisibility(View.INVISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);
                    //位置 = i*10+j
                    int colIndex = i * 10 + j;
                    String temp = lst_tag.get(colIndex);
                    String[] tempArray = temp.split("_");
                    view.setImageBitmap(GetBitMap(getBitName(tempArray[0], tempArray[1])));
                    view.setId(colIndex);
                    view.setTag(temp);
                    view.setOnClickListener(new CenterDelClick());


                    // For a single, the label id holds its kind (0 or 1) and its tag is
                    // "tv_<index>"; the fold logic reads kinds from these ids. Bundles get both
                    // overwritten below.
                    tv.setId(Integer.parseInt(tempArray[0]));
                    tv.setTag("tv_" + colIndex);

                    // Kind 3 is excluded because its second part counts kind-0 singles and can
                    // itself be "1".
                    if (tempArray[1].equals("1") && !tempArray[0].startsWith("3") ) {
                        //如果是单点
                        if (last_dan == -1) {
                            // Opens a run at the first single after a bundle or after a completed
                            // run.
                            last_dan = colIndex;
                        }
                        // A difference of 9 means ten consecutive singles, since any bundle resets
                        // last_dan. The index is global, so a run can cross a row break: singles
                        // at 5 through 14 complete at 14, and the label at 5 becomes visible.
                        if (colIndex - last_dan == 9) {
                            try {
                                // The first single's label already sits in layout_items, because
                                // each row and cell is attached before its children are filled.
                                View tepView = layout_items.findViewWithTag("tv_" + last_dan);
                                int before = tepView.getId();
                                int current = tv.getId();
                                boolean same = true;
                                for (int k = last_dan; k <= colIndex; k++) {
                                    if (!lst_tag.get(k).startsWith(tempArray[0] + "_")) {
                                        same = false;
                                    }
                                }
                                // All ten singles are compared to decide a pure run. For any
                                // other case the first single's kind is kept in the tag.
                                if (same && before == 0 && current == 0) {
                                    tepView.setTag("pure_0");
                                } else if (same && before == 1 && current == 1) {
                                    tepView.setTag("pure_1");
                                } else {
                                    tepView.setTag(tepView.getTag() + "_" + tepView.getId());//一行的第一个tv tag 变成 tv_起始位置_类型
                                }
                                // The label id becomes the run's start index so CenterTvFoldClick
                                // knows where to insert the bundle.
                                tepView.setId(last_dan);//一行第一个tv  ID 置为起始的index
                                tepView.setVisibility(View.VISIBLE);
                                tepView.setOnClickListener(new CenterTvFoldClick());
                            } catch (Exception e) {
                                Log.e(TAG, "Exception: " + e);
                            }
                            // Closes the run so the following single starts a new one.
                            last_dan = -1;
                        }
                    } else {
                        // Bundles and mixed bundles always show the unfold label, carrying their
                        // index as id and their item string as tag.
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("解开");
                        tv.setId(colIndex);
                        tv.setTag(temp);
                        tv.setOnClickListener(new CenterTvUnFoldClick());
                        // A bundle breaks any open run of singles.
                        if(last_dan != -1){
                            last_dan = -1;
                        }
                    }

                }

            }

        }
        // For detailType 3, faded moved-away items fill the free slots of the last row first.
        // addNum is 10 minus the remainder, or 0 when the row is full. With 23 items, 7 slots are
        // free: ten moved-away items put 7 there and 3 in a new row, and four moved-away items all
        // go there.
        if (detailType.equals("3")) {
            int lastIndex = layout_items.getChildCount() - 1;
            LinearLayout tempView = (LinearLayout) layout_items.getChildAt(lastIndex);
            int addNum = 10 - lst_tag.size() % 10;
            if (addNum == 10) {
                addNum = 0;
            }
            int tempNum = 0;
            if (lst_mis.size() >= addNum) {
                tempNum = addNum;
                // AddCenterMis appends new rows after tempView, but tempView still names the
                // earlier last row, so the loop below fills that row.
                AddCenterMis(tempNum);
            } else {
                tempNum = lst_mis.size();
            }


            // Each faded image gets its lst_mis index as id, which ShowDeleStick uses to remove
            // it.
            for (int i = 0; i < tempNum; i++) {
                LinearLayout linear2 = new LinearLayout(mContext);
                tempView.addView(linear2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayUtil.dip2px(mContext, 5);
                linear2.setLayoutParams(params);
                linear2.setOrientation(LinearLayout.VERTICAL);

                ImageView view = new ImageView(mContext);
                linear2.addView(view);
                view.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48)));

                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 22));
                params1.topMargin = DisplayUtil.dip2px(mContext, 8);
                params1.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                tv.setLayoutParams(params1);
                tv.setGravity(Gravity.CENTER);
                linear2.addView(tv);

                tv.setTextSize(12);
                tv.setVisibility(View.INVISIBLE);
                tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);

                String tempData = lst_mis.get(i);
                String[] tempArray = tempData.split("_");
                view.setImageBitmap(GetBitMap(getBitName(tempArray[0], tempArray[1])));
                view.setAlpha(0.2f);
                view.setTag(lst_mis.get(i));
                view.setId(i);
                view.setOnClickListener(new ShowDeleStick());

            }
        }


        //添加了item后，滚动到最下
        sv.fullScroll(ScrollView.FOCUS_DOWN);

    }

    /**
     * Its tag is the size from bTypeText ("10" or "1"), so a click adds a kind-1 item of that
     * size and raises ResultNum by the same amount.
     */
    class BottomAddClick implements View.OnClickListener {

        /**
         * Appends the new item at the end of lst_tag, so it is drawn after all existing items.
         * popupPending makes the bubble redraw with the new total after the relayout. When the top
         * row was not built, tv_Answer is null and the exception from setText is swallowed.
         */
        @Override
        public void onClick(View v) {
            lst_tag.add("1_" + v.getTag());
            // A tag other than "10" or "1" still adds an item but leaves the total unchanged.
            switch ((String) v.getTag()) {
                case "10":
                    ResultNum = ResultNum + 10;
                    break;
                case "1":
                    ResultNum = ResultNum + 1;
                    break;
            }
            Log.e(TAG, "onClick:ResultNum " + ResultNum);
            ll_content.removeView(relative);
            if (tv_bang != null) {
                tv_bang.setText(ResultNum + "");
            }

            popupPending = true;
            try {
                if (answer_1 == ResultNum) {
                    tv_Answer.setText("" + answer_2);

                } else {
                    tv_Answer.setText("?");

                }
            } catch (Exception e) {

            }

            ChangeItem();

            // Only the first change in this fragment notifies the button-status listener.
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }

        }
    }


    /**
     * Reorders lst_tag into five groups: 0_10, then any 3_ item, then 1_10, then 0_1, then 1_1.
     * Order within a group is kept, so [1_1, 0_10, 0_1, 1_10] becomes [0_10, 1_10, 0_1, 1_1]. Each
     * pass loops as many times as the list's size at the pass start and moves the first match each
     * time.
     */
    class BottomChangeClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.e(TAG, "onClick: Change  ");
            if (!bclick_Down) {
                return;
            }
            List<String> lst_temps = new ArrayList<>();

            int tempInt = -1;
            //找 0_10
            int number = lst_tag.size();
            for (int j = 0; j < number; j++) {
                tempInt = -1;
                for (int i = 0; i < lst_tag.size(); i++) {
                    if (lst_tag.get(i).equals("0_10")) {
                        tempInt = i;
                        break;
                    }
                }
                if (tempInt != -1) {
                    lst_temps.add(lst_tag.get(tempInt));
                    lst_tag.remove(tempInt);
                }
            }
            //找 3_**
            number = lst_tag.size();
            for (int j = 0; j < number; j++) {
                tempInt = -1;
                for (int i = 0; i < lst_tag.size(); i++) {
                    if (lst_tag.get(i).startsWith("3")) {
                        tempInt = i;
                        break;
                    }
                }
                if (tempInt != -1) {
                    lst_temps.add(lst_tag.get(tempInt));
                    lst_tag.remove(tempInt);
                }
            }
            //找 1_10
            number = lst_tag.size();
            for (int j = 0; j < number; j++) {
                tempInt = -1;
                for (int i = 0; i < lst_tag.size(); i++) {
                    if (lst_tag.get(i).equals("1_10")) {
                        tempInt = i;
                        break;
                    }
                }
                if (tempInt != -1) {
                    lst_temps.add(lst_tag.get(tempInt));
                    lst_tag.remove(tempInt);
                }
            }
            //找 0_1
            number = lst_tag.size();
            for (int j = 0; j < number; j++) {
                tempInt = -1;
                for (int i = 0; i < lst_tag.size(); i++) {
                    if (lst_tag.get(i).equals("0_1")) {
                        tempInt = i;
                        break;
                    }
                }
                if (tempInt != -1) {
                    lst_temps.add(lst_tag.get(tempInt));
                    lst_tag.remove(tempInt);
                }
            }

            //找 1_1
            number = lst_tag.size();
            for (int j = 0; j < number; j++) {
                tempInt = -1;
                for (int i = 0; i < lst_tag.size(); i++) {
                    if (lst_tag.get(i).equals("1_1")) {
                        tempInt = i;
                        break;
                    }
                }
                if (tempInt != -1) {
                    lst_temps.add(lst_tag.get(tempInt));
                    lst_tag.remove(tempInt);
                }
            }
            // Anything not matching the five patterns stays in the old list and is dropped here;
            // lst_tag then points to the new list.
            lst_tag.clear();
            lst_tag = lst_temps;
            ChangeItem();

        }
    }

    /**
     * Scans every lst_map row and keeps the last match, so later rows override earlier ones. A
     * kind-3 item matches any kind-3 row whatever its second part, because that part is a count,
     * not a size. The result is "" when nothing matches.
     */
    String getBitName(String dian, String ge) {
        String temp = "";
        for (int i = 0; i < lst_map.size(); i++) {
            if (lst_map.get(i).get(0).equals(dian) && lst_map.get(i).get(2).equals(ge)) {
                temp = lst_map.get(i).get(1);
            } else if (lst_map.get(i).get(0).equals(dian) && dian.equals("3")) {
                temp = lst_map.get(i).get(1);
            }
        }
        return temp;
    }

    //中间的小棒点击
    class CenterDelClick implements View.OnClickListener {

        /**
         * Only kind-1 items respond. In detailType 3 the item is removed at once, the total rises
         * by its size (there it counts what was moved away), and the item goes to lst_mis for
         * restoring. Other types animate the move, and the total falls in onAnimationEnd.
         * bclick_Down is cleared first and restored either right away or by the animation's end.
         */
        @Override
        public void onClick(View v) {

            String temp = (String) v.getTag();
            String[] tempArray = temp.split("_");
            if (temp.startsWith("1")) {
                if (bclick_Down) {
                    bclick_Down = false;
                    if (detailType.equals("3")) {
                        bclick_Down = true;
                        // getId returns an int, so this removes by index, the item's position set
                        // in ChangeItem.
                        lst_tag.remove(v.getId());
                        switch (tempArray[1]) {
                            case "10":
                                ResultNum = ResultNum + 10;
                                break;
                            case "1":
                                ResultNum = ResultNum + 1;
                                break;
                        }
                        ll_content.removeView(relative);
                        if (tv_bang != null) {
                            tv_bang.setText(ResultNum + "");
                        }
                        popupPending = true;
                        try {
                            if (answer_1 == ResultNum) {
                                tv_Answer.setText("" + answer_2);
                            } else {
                                tv_Answer.setText("?");
                            }
                        } catch (Exception e) {
                        }
                        lst_mis.add(temp);
                        ChangeItem();
                    } else {
                        //其他类型用动画移动
                        Animation_Down(v, tempArray[1]);
                    }


                }
                // Runs on every kind-1 click, including those ignored while an animation is
                // running.
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        }
    }

    /**
     * Puts a faded item back. In detailType 3 it reverses CenterDelClick by subtracting the item's
     * size. The item is appended to the end of lst_tag and removed from lst_mis at the index
     * stored in the view id.
     */
    class ShowDeleStick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String temp = (String) v.getTag();
            String[] tempArray = temp.split("_");
            if (detailType.equals("3")) {
                switch (tempArray[1]) {
                    case "10":
                        ResultNum = ResultNum - 10;
                        break;
                    case "1":
                        ResultNum = ResultNum - 1;
                        break;
                }
                if (tv_bang != null) {
                    tv_bang.setText(ResultNum + "");
                }
                try {
                    if (answer_1 == ResultNum) {
                        tv_Answer.setText("" + answer_2);
                    } else {
                        tv_Answer.setText("?");
                    }
                } catch (Exception e) {
                }
            }
            lst_tag.add((String) v.getTag());
            lst_mis.remove(v.getId());
            ChangeItem();
        }
    }

    /**
     * Flies a copy of the stick image for 300 ms from the stick to the bottom add button whose tag
     * equals the size; AddBottom sets that tag. Such a button must exist in layout. The copy
     * starts at the stick's screen position with y offset by BaseLocation[1]. The translation is
     * the difference between the two screen positions.
     */
    void Animation_Down(View v, String current) {
        View tv = layout.findViewWithTag(current);
        int[] start = new int[2];
        int[] end = new int[2];
        v.getLocationOnScreen(start);
        String stickTag = v.getTag().toString();
        String[] strings = stickTag.split("_");
        final ImageView iv = new ImageView(mContext);
        String name = getBitName(strings[0], strings[1]);
        iv.setImageBitmap(GetBitMap(name));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
        params.setMargins(start[0], start[1] - BaseLocation[1], 0, 0);
        iv.setLayoutParams(params);
        Log.e(TAG, "Animation_Down: " + v.getTag());


        ll_content.addView(iv);
        tv.getLocationOnScreen(end);
        TranslateAnimation animation = new TranslateAnimation(0, end[0] - start[0], 0, end[1] - start[1]);
        animation.setDuration(300);
        iv.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Hides the original so only the moving copy is visible.
                v.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // lst_tag changes only here, after the animation, so the stick's index stays valid
                // meanwhile; bclick_Down blocks clicks that would shift indices.
                bclick_Down = true;
                ll_content.removeView(iv);

                lst_tag.remove(v.getId());
                switch (current) {
                    case "1":
                        ResultNum = ResultNum - 1;
                        break;
                    case "10":
                        ResultNum = ResultNum - 10;
                        break;
                }

                ll_content.removeView(relative);
                if (tv_bang != null) {
                    tv_bang.setText(ResultNum + "");

                }
                popupPending = true;
                try {
                    if (answer_1 == ResultNum) {
                        tv_Answer.setText("" + answer_2);

                    } else {
                        tv_Answer.setText("?");

                    }
                } catch (Exception e) {

                }

                // lst_mis receives only the size string, such as "10", not the kind_size form.
                lst_mis.add(current);
                ChangeItem();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Replaces the bundle at its index with ten singles at the same index. 1_ bundles become ten
     * "1_1" items and 0_ bundles become ten "0_1" items. A mixed "3_n" becomes n kind-0 singles
     * and 10 - n kind-1 singles.
     */
    class CenterTvUnFoldClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (!bclick_Down) {
                return;
            }
            String tag = (String) v.getTag();
            lst_tag.remove(v.getId());
            if (tag.startsWith("1")) {
                //如果是完整的
                for (int i = 0; i < 10; i++) {
                    lst_tag.add(v.getId(), "1_1");
                }
            } else if (tag.startsWith("0")) {
                for (int i = 0; i < 10; i++) {
                    lst_tag.add(v.getId(), "0_1");
                }
            } else if (tag.startsWith("3")) {
                //需要寻找后一个的类型
                View tempViews = layout_items.findViewWithTag("tv_" + (v.getId() + 1));
                int white = 1;
                try {
                    //如果读取不到就说明在末尾
                    white = tempViews.getId();
                } catch (Exception e) {

                }
                String[] tempArry = tag.split("_");
                // Each insert at the same index pushes earlier inserts right, so the loop run last
                // ends up first. For n = 3 with a kind-0 single next, the result is seven 1_1 then
                // three 0_1, keeping the kind-0 singles beside it. The other branch gives three
                // 0_1 then seven 1_1.
                if (white == 0) {
                    for (int i = 0; i < Integer.parseInt(tempArry[1]); i++) {
                        lst_tag.add(v.getId(), "0_1");
                    }
                    for (int i = Integer.parseInt(tempArry[1]); i < 10; i++) {
                        lst_tag.add(v.getId(), "1_1");
                    }
                } else {
                    for (int i = Integer.parseInt(tempArry[1]); i < 10; i++) {
                        lst_tag.add(v.getId(), "1_1");
                    }
                    for (int i = 0; i < Integer.parseInt(tempArry[1]); i++) {
                        lst_tag.add(v.getId(), "0_1");
                    }
                }
            }
            ChangeItem();
        }
    }

    /**
     * Turns a run of ten singles into one bundle inserted at the run's start index, then removes
     * the ten singles.
     */
    class CenterTvFoldClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (!bclick_Down) {
                return;
            }
            String temp = (String) v.getTag();
            // ChangeItem sets the tag to "pure_0" or "pure_1" when all ten singles
            // share a kind, and to "tv_<start>_<kind of first>" otherwise. The view id is the
            // run's start index in lst_tag.
            if (temp.equals("pure_1")) {
                lst_tag.add(v.getId(), "1_10");
            } else if (temp.equals("pure_0")) {
                lst_tag.add(v.getId(), "0_10");
            } else {
                // white counts kind-0 singles in the run. The first single's kind comes from its
                // tag, since its id now holds the start index; the other nine come from label ids.
                // Four kind-0 then six kind-1 singles give "3_4".
                int white = 0;
                String[] tempArray = temp.split("_");
                if (Integer.parseInt(tempArray[2]) == 0) {
                    white = 1;
                }
                for (int j = Integer.parseInt(tempArray[1]) + 1; j < Integer.parseInt(tempArray[1]) + 10; j++) {
                    View tempViews = layout_items.findViewWithTag("tv_" + j);
                    if (tempViews.getId() == 0) {
                        white = white + 1;
                    }
                }
                lst_tag.add(v.getId(), "3_" + white);
            }
            // After the insert the singles sit at start+1 to start+10, and each removal at start+1
            // shifts the next one down.
            for (int i = 0; i < 10; i++) {
                lst_tag.remove(v.getId() + 1);
            }

            ChangeItem();
        }
    }

    /**
     * Adds new rows for the lst_mis entries from index number onward, ten per row and rounded up;
     * ten moved-away items with number 7 leave 3, so one row. Each faded image's id is its lst_mis
     * index.
     */
    void AddCenterMis(int number) {


        int shi = (lst_mis.size() - number) / 10;
        if ((lst_mis.size() - number) % 10 != 0) {
            shi = shi + 1;
        }
        for (int i = 0; i < shi; i++) {
            LinearLayout linear1 = new LinearLayout(mContext);
            linear1.setLayoutParams(new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout_items.addView(linear1);
            for (int j = 0; j < 10; j++) {
                if (lst_mis.size() - number > i * 10 + j) {
                    //图画 和底下的字
                    LinearLayout linear2 = new LinearLayout(mContext);
                    linear1.addView(linear2);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DisplayUtil.dip2px(mContext, 5);
                    linear2.setLayoutParams(params);
                    linear2.setOrientation(LinearLayout.VERTICAL);
                    ImageView view = new ImageView(mContext);
                    linear2.addView(view);
                    view.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48)));

                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 22));
                    params1.topMargin = DisplayUtil.dip2px(mContext, 8);
                    params1.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                    tv.setLayoutParams(params1);
                    tv.setGravity(Gravity.CENTER);
                    linear2.addView(tv);

                    tv.setTextSize(12);
                    tv.setVisibility(View.INVISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);

                    int colIndex = (i * 10 + j) + number;

                    String tempData = lst_mis.get(colIndex);
                    String[] tempArray = tempData.split("_");
                    view.setImageBitmap(GetBitMap(getBitName(tempArray[0], tempArray[1])));
                    view.setAlpha(0.2f);
                    view.setTag(lst_mis.get(colIndex));
                    view.setId(colIndex);
                    view.setOnClickListener(new ShowDeleStick());

                }
            }
        }
    }

    /**
     * Adds one button per lst_map row except kinds 0 and 3, and kind 1 in detailType 3. A kind-1
     * button gets its size as tag and BottomAddClick, a kind-2 button gets BottomChangeClick, and
     * other kinds get no click handler. Every button after the first gets a 40dp left gap.
     */
    void AddBottom() {
        LinearLayout linear = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 18);
        linear.setLayoutParams(params);
        this.layout.addView(linear);
        for (int i = 0; i < lst_map.size(); i++) {
            Map<Integer, String> temp = lst_map.get(i);
            if (temp.get(0).equals("0")) {

            } else if (temp.get(0).equals("3")) {
                //预留的什么都不显示
            } else if (detailType.equals("3") && temp.get(0).equals("1")) {
                //类型3时不显示增加按钮
            } else {
                LinearLayout linear1 = new LinearLayout(mContext);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (linear.getChildCount() != 0) {
                    params1.leftMargin = DisplayUtil.dip2px(mContext, 40);
                }
                linear1.setLayoutParams(params1);
                linear1.setOrientation(LinearLayout.VERTICAL);
                linear.addView(linear1);
                linear.setMinimumWidth(DisplayUtil.dip2px(mContext, 27));
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                params2.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params2);
                imageView.setImageBitmap(GetBitMap(temp.get(1)));
                linear1.addView(imageView);

                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params3.gravity = Gravity.CENTER_HORIZONTAL;
                params3.topMargin = DisplayUtil.dip2px(mContext, 10);
                textView.setTextSize(14);
                textView.setLayoutParams(params3);
                textView.setText(temp.get(2));
                linear1.addView(textView);
                switch (temp.get(0)) {
                    case "1":
                        linear1.setTag(temp.get(2));
                        linear1.setOnClickListener(new BottomAddClick());
                        break;
                    case "2":
                        linear1.setOnClickListener(new BottomChangeClick());
                        break;
                }

            }


        }
    }


    /**
     * Reports a correct answer only when ResultNum equals answer_1, passing 1 with either result.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (ResultNum == answer_1) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }


    }

    /**
     * Parses the exercise and must run before onCreateView. answer_1 must parse as an integer. A
     * missing or non-numeric second answer section leaves answer_2 at its previous value, 0 at
     * first. Rows are appended to lst_map without clearing it, so repeated calls accumulate rows
     * and getBitName picks the last match.
     */
    @Override
    public void sendData(String compParamText, String compRequireText, String detailType, String bTypeText, String require, String wType, String timeLimit, String drawPlayPlanResult, String drawPlayPlanOptions, String standardAnswer, String bxResult, String bxOptions) {
        super.sendData(compParamText, compRequireText, detailType, bTypeText, require, wType, timeLimit, drawPlayPlanResult, drawPlayPlanOptions, standardAnswer, bxResult, bxOptions);
        // Only the first '|' section of compParamText is used, split on commas into compParam.
        String[] tempArray = compParamText.split("\\|");
        compParam = tempArray[0].split(",");
        compRequire = compRequireText.split("\\|");
        answer_1 = Integer.parseInt(compRequire[0]);
        try {
            answer_2 = Integer.parseInt(compRequire[1]);
        } catch (Exception e) {
        }

        this.detailType = detailType;
        this.require = require;
        // bTypeText is a comma list of "kind:image:size" triples, and every item needs all three
        // parts. The rows are appended to lst_map.
        bType = bTypeText.split(",");
        for (int i = 0; i < bType.length; i++) {
            String[] tempArray1 = bType[i].split(":");
            Map<Integer, String> map = new HashMap<>();
            map.put(0, tempArray1[0]);
            map.put(1, tempArray1[1]);
            map.put(2, tempArray1[2]);

            lst_map.add(map);
        }
        this.wType = wType;

    }


}
