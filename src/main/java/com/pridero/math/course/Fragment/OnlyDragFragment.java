/*
 * Builds a drag-and-fill exercise: a top area with blanks, a bottom row of draggable answers, and
 * grading of what was placed. sendData must run before onCreateView, because it sets compType and
 * the parsed arrays that the layout code reads. compType "1" gives a bordered row of cells, and
 * "2" gives an image above rows of text and blanks. Dragging a bottom item moves a floating copy
 * through Touch; on release, ACTION_UP matches the copy's screen position against the blank
 * positions cached by getLocation and records the placement in lst_map. Touching a filled blank
 * (TopTouch or TopTouch2) undoes the placement, and makeCalculate compares lst_map with the
 * expected answers from listack.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:拖拽
 */
public class OnlyDragFragment extends BaseFragment {

    /**
     * Layout params of the floating copy during the current drag, set on ACTION_DOWN and reused by
     * ACTION_MOVE; with offsetx and offsety they hold one drag's state between events.
     */
    RelativeLayout.LayoutParams lp_rl;
    int offsetx;
    int offsety;
    /**
     * Floating TextView created on each ACTION_DOWN; for type "1" it is wrapped in the layout
     * field, and that wrapper is what moves.
     */
    TextView tv;
    /**
     * Screen width less 30dp, set in onCreateView and divided evenly among the type "1" cells.
     */
    int width_table;
    RelativeLayout layout;
    /**
     * Screen x and y of each blank, indexed by its integer tag; filled once by getLocation and
     * read by the hit test in ACTION_UP.
     */
    List<Integer> lst_width = new ArrayList<>();
    List<Integer> lst_height = new ArrayList<>();
    /**
     * Next tag to hand out; blanks are tagged 0, 1, 2 and so on in creation order, so after layout
     * this equals the number of blanks, which is also the size lst_map reaches when every blank is
     * filled.
     */
    int tag = 0;
    /**
     * Makes getLocation measure the blank positions only on the first release.
     */
    boolean befirst = true;
    /**
     * One map per filled blank: key 0 holds the source item's tag ("bottom" + index), key 1 the
     * blank index as a string, key 2 the placed text.
     */
    List<Map<Integer, String>> lst_map = new ArrayList<>();
    List<Boolean> lst = new ArrayList<>();
    String Img;
    String compType; //		 1表示方格，2表示图片
    /**
     * Pieces of data split on "|"; compParam1 holds the top cells (type "1") or rows (type "2"),
     * compParam2 the draggable texts, and compRequire the expected text for each blank index.
     */
    String[] compParam;
    String[] compParam1;
    String[] compParam1_1;
    String[] compParam1_2;
    String[] compParam2;
    String[] compRequire;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // compType is dereferenced below, so a NullPointerException follows if sendData has not
        // set it yet.
        super.onCreateView(inflater, container, savedInstanceState);
        // Example: if dip2px(30) returns 90 on a 1080-pixel-wide screen, width_table is 990, so
        // three type "1" cells get 330 pixels each.
        width_table = width - DisplayUtil.dip2px(mContext, 30);
        //加载上方三个字
        if (compType.equals("2")) {
            AddViewTop2();
        } else {
            AddViewTop();
        }
        //加载下方三个字
        AddViewBottom();

        return baseview;
    }

    /**
     * Type "2" top area: the picture from Img, then one centred horizontal row per compParam1
     * entry beneath it, each row mixing fixed text with 48x30dp blanks.
     */
    void AddViewTop2() {
        //图片
        ImageView mImageView = new ImageView(mContext);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(DisplayUtil
                .dip2px(mContext, 345), DisplayUtil
                .dip2px(mContext, 135));
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParams.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        mImageView.setLayoutParams(mParams);
        ll_content.addView(mImageView);
        mImageView.setImageBitmap(GetBitMap(Img));
        // The id lets the rows container use RelativeLayout.BELOW so it sits under the picture.
        mImageView.setId(R.id.index);

        LinearLayout ll_top = new LinearLayout(mContext);
        ll_content.addView(ll_top);
        RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParams2.addRule(RelativeLayout.BELOW, R.id.index);
        ll_top.setLayoutParams(mParams2);
        ll_top.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < compParam1.length; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            ll_top.addView(ll);
            LinearLayout.LayoutParams mParams3 = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams3.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
            mParams3.gravity = Gravity.CENTER_HORIZONTAL;
            ll.setLayoutParams(mParams3);
            // The -1 limit keeps trailing empty pieces, so "a,b," yields ["a", "b", ""] and its
            // final blank survives.
            compParam1_1 = compParam1[i].split(",", -1);

            for (int j = 0; j < compParam1_1.length; j++) {
                TextView tv = new TextView(mContext);
                ll.addView(tv);
                tv.setGravity(Gravity.CENTER);
                // An empty piece is a blank: it gets the next integer tag, and TopTouch2 clears
                // whatever was dropped on it.
                if (compParam1_1[j].equals("")) {
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DisplayUtil.dip2px
                            (mContext, 48), DisplayUtil.dip2px(mContext, 30));
                    p.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(p);
                    tv.setTag(tag);
                    tag++;
                    tv.setOnTouchListener(new TopTouch2());
                } else {
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup
                            .LayoutParams.WRAP_CONTENT, DisplayUtil
                            .dip2px(mContext, 30));
                    p.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(p);
                    tv.setText(compParam1_1[j]);
                }
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.textblack));
            }
        }
    }


    /**
     * Type "1" top area: a single row of equal bordered cells across width_table, each holding a
     * yellow box with one-em text; empty or "_blank" entries become drop targets.
     */
    void AddViewTop() {
        //加载上方三个字
        LinearLayout ll_top1 = new LinearLayout(mContext);
        ll_content.addView(ll_top1);
        RelativeLayout.LayoutParams mParams1 = new RelativeLayout.LayoutParams(width_table, DisplayUtil.dip2px(mContext, 60));
        mParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_top1.setLayoutParams(mParams1);

        for (int i = 0; i < compParam1.length; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            // Each cell takes an equal share of width_table; 990 pixels and 3 entries give 330.
            LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(width_table /
                    compParam1.length, ViewGroup.LayoutParams.MATCH_PARENT);
            //rl设置黑框
            rl.setBackgroundResource(R.drawable.border_c0_w1_222222);
            if (i != 0) {
                // The -1dp left margin overlaps neighbouring cells, so their borders draw as one
                // line instead of two.
                mParams2.setMargins(DisplayUtil.dip2px(mContext, -1), 0, 0, 0);
            }
            ll_top1.addView(rl);
            rl.setLayoutParams(mParams2);
            TextView tv1 = new TextView(mContext);
            tv1.setTextColor(getResources().getColor(R.color.textblack));
            tv1.setEms(1);
            //rl2黄色
            RelativeLayout.LayoutParams mParams3 = new RelativeLayout.LayoutParams(width_table / compParam1.length - DisplayUtil
                    .dip2px(mContext,
                            5), DisplayUtil.dip2px(mContext, 44));
            mParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout rl2 = new RelativeLayout(mContext);
            rl2.setLayoutParams(mParams3);
            rl.addView(rl2);
            rl2.setBackgroundResource(R.drawable.border_c6_solid_ffeac0);
            RelativeLayout.LayoutParams mParams4 = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(mParams4);
            rl2.addView(tv1);
            tv1.setGravity(Gravity.CENTER);

            // "_blank" is the marker sendData appends when the top string ends in a comma, and it
            // is treated like an empty entry. The tag and TopTouch go on the outer cell; ACTION_UP
            // and TopTouch reach the text through the cell, then the yellow box, then its first
            // child.
            if (compParam1[i].equals("") || compParam1[i].equals("_blank")) {
                rl.setTag(tag);
                tag++;
                rl.setOnTouchListener(new TopTouch());
            } else {
                tv1.setText(compParam1[i]);
            }
            tv1.setEms(1);
            tv1.setTextSize(14);
            tv1.setTextColor(getResources().getColor(R.color.textred));
        }
    }

    //加载下方拖动的字
    void AddViewBottom() {
        //加载下方三个字
        final LinearLayout ll_bottom = new LinearLayout(mContext);
        // A 44dp row pinned to the bottom centre holds one draggable item per compParam2 entry.
        ll_content.addView(ll_bottom);
        RelativeLayout.LayoutParams mparams_bottom = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 44));
        mparams_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mparams_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_bottom.setLayoutParams(mparams_bottom);

        for (int i = 0; i < compParam2.length; i++) {
            TextView tv_bottom = new TextView(mContext);
            // lst_map key 0 stores this tag on a drop, and TopTouch and TopTouch2 use it to find
            // the item again; because it is a String, it never equals the Integer tags of the
            // blanks in findViewWithTag.
            tv_bottom.setTag("bottom" + i);

            // Type "2" items are green 48x30dp chips, the same size as the type "2" blanks, added
            // straight to the row.
            if (compType.equals("2")) {
                LinearLayout.LayoutParams mparams2 = new LinearLayout.LayoutParams(DisplayUtil
                        .dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 30));
                if (i != 0) {
                    mparams2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }

                ll_bottom.addView(tv_bottom);
                tv_bottom.setLayoutParams(mparams2);
                tv_bottom.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv_bottom.setBackgroundResource(R.drawable.border_c6_solid_38bb00);

            } else if (compType.equals("1")) {
                tv_bottom.setTextColor(getResources().getColor(R.color.textblack));
                tv_bottom.setEms(1);
                // Type "1" items take the width of the yellow boxes in the top cells, the same
                // width ACTION_UP uses for its hit box.
                LinearLayout.LayoutParams mparams2 = new LinearLayout.LayoutParams(width_table /
                        compParam1.length - DisplayUtil.dip2px(mContext, 5), ViewGroup
                        .LayoutParams.MATCH_PARENT);
                if (i != 0) {
                    mparams2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }

                RelativeLayout rl2 = new RelativeLayout(mContext);
                ll_bottom.addView(rl2);
                rl2.setLayoutParams(mparams2);
                rl2.setBackgroundResource(R.drawable.border_c6_solid_ffeac0);

                RelativeLayout.LayoutParams mParams4 = new RelativeLayout.LayoutParams(ViewGroup
                        .LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv_bottom.setLayoutParams(mParams4);
                rl2.addView(tv_bottom);
            }
            // Once an item is placed, ACTION_UP disables it; Android does not call the
            // OnTouchListener of a disabled view, so the item cannot be dragged again until its
            // blank is cleared.
            tv_bottom.setOnTouchListener(new Touch());
            tv_bottom.setGravity(Gravity.CENTER);
            tv_bottom.setText(compParam2[i]);
            tv_bottom.setTextSize(14);
        }
    }

    //获取定位
    void getLocation() {
        // Runs at the first release, after layout has happened, so getLocationOnScreen returns
        // laid-out coordinates.
        if (befirst) {
            befirst = false;
            // Each blank is looked up by its Integer tag 0 to tag-1, so entry i of lst_width and
            // lst_height belongs to blank i.
            for (int i = 0; i < tag; i++) {
                int[] location = new int[2];
                ll_content.findViewWithTag(i).getLocationOnScreen(location);
                lst_width.add(location[0]);
                lst_height.add(location[1]);
            }
        }
    }

    /**
     * Receives the floating copy's screen position on release, fills each free blank the copy
     * overlaps enough, updating lst_map and the views, and restores the source item if none was
     * filled.
     */
    void ACTION_UP(int[] location, String text, TextView tv2) {
        // Hit box size: the yellow box width for type "1", 48dp for type "2", and 44dp high for
        // both.
        int textWidth = 0;
        if (compType.equals("1")) {
            textWidth = width_table / compParam1.length - DisplayUtil.dip2px(mContext, 5);
        } else if (compType.equals("2")) {
            textWidth = DisplayUtil.dip2px(mContext, 48);
        }
        int textHeight = (DisplayUtil.dip2px(mContext, 44));
        boolean isBack = true;

        for (int i = 0; i < tag; i++) {
            // sl1 and sl2 together place the copy's left edge near the blank's left edge. With w =
            // 315, w/2 is 157 by integer division, so for a blank at x = 100 any dropX from -56 to
            // 257 passes.
            boolean sl1 = lst_width.get(i) - location[0] < textWidth / 2;
            boolean sl2 = lst_width.get(i) + textWidth - location[0] > textWidth / 2;
            if (sl1 && sl2) {
                // The same test runs vertically with the 44dp height, comparing the copy's top
                // edge with the blank's top edge.
                boolean sl3 = lst_height.get(i) - location[1] < textHeight / 2;
                boolean sl4 = lst_height.get(i) + textHeight - location[1] > textHeight / 2;
                if (sl3 && sl4) {
                    //根据lst_map查找，如果不存在，新建一个map,并且背景改变。
                    boolean occupied = false;
                    // A blank is occupied when any entry's key 1 equals its index, so an item
                    // dropped on a filled blank goes back.
                    for (int j = 0; j < lst_map.size(); j++) {
                        if (lst_map.get(j).get(1).equals(i + "")) {
                            occupied = true;
                            break;
                        }
                    }

                    // Records the placement, then writes the text into the blank and disables the
                    // source item.
                    if (!occupied) {
                        isBack = false;
                        Map<Integer, String> map = new HashMap<>();
                        map.put(0, (String) tv2.getTag());
                        map.put(1, i + "");
                        map.put(2, tv2.getText().toString());
                        lst_map.add(map);

                        TextView tv = null;
                        if (compType.equals("2")) {
                            tv = ll_content.findViewWithTag(i);
                            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                        } else if (compType.equals("1")) {
                            // For type "1" the tagged view is the outer cell; its first child is
                            // the yellow box, whose first child is the text, as built in
                            // AddViewTop.
                            RelativeLayout layout = ll_content.findViewWithTag(i);
                            layout = (RelativeLayout) layout.getChildAt(0);
                            tv = (TextView) layout.getChildAt(0);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tv.setBackgroundResource(R.drawable.border_c6_solid_ffeac0);
                        }
                        tv.setText(text);
                        tv2.setEnabled(false);
                    }
                }
            }
        }

        // No free blank was hit, so this undoes the colours Touch gave the source on ACTION_DOWN;
        // for type "1" only the text colour had changed.
        if (isBack) {
            if (compType.equals("2")) {
                tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            } else if (compType.equals("1")) {
                tv2.setTextColor(getResources().getColor(R.color.textblack));
            }
        }

        // Every blank is filled. TopTouch can shrink lst_map again, so this notification can fire
        // again once the blanks are refilled.
        if (lst_map.size() == tag) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    /**
     * Parses the exercise. For type "1", data part 0 holds the comma-separated top cells and part
     * 1 the draggable texts. For type "2", part 0 goes to GetBitMap, part 1 holds rows separated
     * by "/br", and part 2 the draggable texts.
     */
    @Override
    public void sendData(String data, String require, String listack, String compType,
                         String stu, String num1, String aidData,
                         String num2, String teaAck, String aid, String aidType, String mPinYin) {
        super.sendData(data, require, listack, compType, stu, num1, aidData, num2, teaAck, aid,
                aidType, mPinYin);
        //在这里接收传过来的数据
        this.compType = compType;
        this.require = require;
        if (this.compType.equals("1")) {
            compParam = data.split("\\|");
            // String.split drops trailing empty strings, so "a,b," would lose its last blank;
            // appending "_blank" gives "a,b,_blank", which splits into three cells with the last
            // one a blank.
            if (compParam[0].endsWith(",")) {
                compParam[0] = compParam[0] + "_blank";
            }
            compParam1 = compParam[0].split(",");
            compParam2 = compParam[1].split(",");
        } else if (this.compType.equals("2")) {
            compParam = data.split("\\|");
            Img = compParam[0];
            // AddViewTop2 splits each row again with a -1 limit and overwrites compParam1_1 per
            // row.
            compParam1 = compParam[1].split("/br");
            compParam1_1 = compParam1[0].split(",");
            if (compParam1.length > 1) {
                compParam1_2 = compParam1[1].split(",");
            }
            compParam2 = compParam[2].split(",");
        }

        // Entry i is the text expected in blank i, so the order must follow the blank tags: left
        // to right for type "1", row by row for type "2".
        compRequire = listack.split(",");
    }

    //计算方法
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        //在这里返回是否正确的布尔值及步骤

        if (compType.equals("2")) {
            // Type "2" counts the indices whose blank holds the expected text. Example: expected
            // ["3", "5"] with only blank 0 holding "3" gives one match of two, so false.
            List<Boolean> arr_true = new ArrayList<>();
            for (int i = 0; i < compRequire.length; i++) {
                for (int j = 0; j < lst_map.size(); j++) {
                    if (lst_map.get(j).get(1).equals(i + "")) {
                        if (lst_map.get(j).get(2).equals(compRequire[i])) {
                            arr_true.add(true);
                            break;
                        }
                    }
                }

                // The result is sent once, on the final iteration, and is true only if every index
                // matched.
                if (i == compRequire.length - 1) {
                    if (arr_true.size() == compRequire.length) {
                        mCalculationInterface.Calculation(true, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                }
            }
        } else if (compType.equals("1")) {
            // Type "1" first requires one placement per expected entry; fewer placements report
            // false straight away.
            if (lst_map.size() == compRequire.length) {
                boolean lastRet = true;
                for (int i = 0; i < compRequire.length; i++) {
                    // lastRet ends the outer loop after the first mismatch, so false is reported
                    // once and true is not sent.
                    if (!lastRet) {
                        break;
                    }
                    for (int j = 0; j < lst_map.size(); j++) {
                        if (lst_map.get(j).get(1).equals(i + "")) {
                            if (!lst_map.get(j).get(2).equals(compRequire[i])) {
                                lastRet = false;
                                mCalculationInterface.Calculation(false, 1);
                                break;
                            }
                        }
                    }


                    // True is sent only after the last index passes.
                    if (lastRet && i == compRequire.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    /**
     * Drag handler for bottom items: a floating copy is created on ACTION_DOWN, moved on
     * ACTION_MOVE and removed on ACTION_UP or ACTION_CANCEL, while the source view stays in place
     * but is recoloured while dragged.
     */
    class Touch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final TextView tv2 = (TextView) v;
            int[] location = new int[2];
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            String text = tv2.getText().toString();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getLocationOnScreen(location);  // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
                    tv = new TextView(mContext);
                    if (compType.equals("2")) {
                        ll_content.addView(tv);
                        lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48),
                                DisplayUtil.dip2px(mContext, 30));
                        tv2.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                        tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                        // The copy starts at the source's screen position, with BaseLocation[1]
                        // subtracted from y; ACTION_MOVE applies the same base, so the copy does
                        // not jump on the first move.
                        lp_rl.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);
                        tv.setLayoutParams(lp_rl);
                    } else if (compType.equals("1")) {
                        lp_rl = new RelativeLayout.LayoutParams(width_table / compParam1.length -
                                DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 44));
                        lp_rl.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);
                        layout = new RelativeLayout(mContext);
                        ll_content.addView(layout);
                        layout.setLayoutParams(lp_rl);
                        layout.setBackgroundResource(R.drawable.border_c6_solid_ffeac0);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv2.setTextColor(getResources().getColor(R.color.e7d5af));
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                                        .WRAP_CONTENT);
                        p.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(p);
                        layout.addView(tv);
                    }
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(text);
                    tv.setEms(1);
                    tv.setTextSize(14);
                    // Offsets from the touch point to the copy's origin in that shifted frame;
                    // ACTION_MOVE subtracts them so the copy keeps the point where it was grabbed.
                    offsetx = (int) (event.getRawX() - location[0]);
                    offsety = (int) (event.getRawY() - location[1] - BaseLocation[1]);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (compType.equals("2")) {
                        tv.getLocationOnScreen(location);
                        // The top margin works out to sourceTop + (y - downY) - BaseLocation[1].
                        // Example: top 800, BaseLocation[1] 200 and a touch down at 820 give
                        // offsety -180; moving to 900 gives 900 + 180 - 400 = 680, which is 800 +
                        // 80 - 200.
                        lp_rl.setMargins(x - offsetx, y - offsety - BaseLocation[1] * 2, 0, 0);
                        tv.setLayoutParams(lp_rl);
                    } else {
                        layout.getLocationOnScreen(location);
                        lp_rl.setMargins(x - offsetx, y - offsety - BaseLocation[1] * 2, 0, 0);
                        layout.setLayoutParams(lp_rl);
                    }
                    break;

                // Blank positions are cached if needed and the copy is measured while still
                // attached; it is removed only after ACTION_UP has used its position.
                case MotionEvent.ACTION_UP:
                    if (compType.equals("2")) {
                        getLocation();
                        tv.getLocationOnScreen(location);
                        ACTION_UP(location, text, tv2);
                        ll_content.removeView(tv);
                    } else {
                        getLocation();
                        layout.getLocationOnScreen(location);
                        ACTION_UP(location, text, tv2);
                        ll_content.removeView(layout);
                    }

                    break;

                // A cancelled gesture removes the copy and restores the source's idle colours
                // without recording anything.
                case MotionEvent.ACTION_CANCEL:
                    if (compType.equals("2")) {
                        ll_content.removeView(tv);
                        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        tv2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                    } else if (compType.equals("1")) {
                        ll_content.removeView(layout);
                        tv2.setTextColor(getResources().getColor(R.color.textblack));
                    }
                    break;
            }
            // Returning true consumes the gesture, so MOVE and UP events keep arriving after DOWN.
            return true;
        }
    }

    /**
     * Clear handler for type "2" blanks: any touch on a filled blank empties it, removes its
     * lst_map entry and re-enables the source item found by its "bottom" tag; a touch on an empty
     * blank finds no entry and changes nothing.
     */
    class TopTouch2 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            for (int i = 0; i < lst_map.size(); i++) {
                // The tag is compared as a string because key 1 stores the blank index as text.
                if (lst_map.get(i).get(1).equals(v.getTag() + "")) {
                    final TextView tv = (TextView) v;
                    tv.setText("");
                    String choiceTag = lst_map.get(i).get(0);
                    TextView bottomView = ll_content.findViewWithTag(choiceTag);
                    Log.e(TAG, "onTouch: " + choiceTag);
                    bottomView.setEnabled(true);

                    if (compType.equals("2")) {
                        bottomView.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        bottomView.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                    } else if (compType.equals("1")) {
                        bottomView.setTextColor(getResources().getColor(R.color.textblack));
                    }

                    tv.setBackgroundResource(R.drawable.nullback);
                    // Removing the entry drops lst_map.size() below tag, so the next complete fill
                    // calls BtnStatusChange again.
                    lst_map.remove(i);
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Type "1" counterpart of TopTouch2: the tag sits on the outer cell, so the text is reached
     * through the yellow box, and only the source's text colour needs restoring.
     */
    class TopTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            for (int i = 0; i < lst_map.size(); i++) {
                if (lst_map.get(i).get(1).equals(v.getTag() + "")) {
                    RelativeLayout rl = (RelativeLayout) v;
                    rl = (RelativeLayout) rl.getChildAt(0);
                    final TextView tv = (TextView) rl.getChildAt(0);
                    tv.setText("");
                    String choiceTag = lst_map.get(i).get(0);
                    TextView bottomView = ll_content.findViewWithTag(choiceTag);
                    Log.e(TAG, "onTouch: " + choiceTag);
                    bottomView.setEnabled(true);
                    bottomView.setTextColor(getResources().getColor(R.color.textblack));

                    tv.setBackgroundResource(R.drawable.nullback);
                    lst_map.remove(i);
                    break;
                }
            }
            return true;
        }
    }
}
