/*
 * Builds a drag-and-drop sorting exercise: a grid of picture pieces sits above a set of boxes,
 * each box has six slots, and the learner drags each piece into a box. sendData must run before
 * onCreateView, because the view code reads the piece list, box labels and box count that it
 * stores. onCreateView builds three layers in a fixed order: AddView places the pieces, AddText
 * adds an anchor view, and AddLinearLayout stacks the boxes below that anchor. TouchEvent moves a
 * piece and drops it into the first free slot of the box it lands on. Click sends a placed piece
 * back, and makeCalculate and calculate check each placed piece against the number after its "_".
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
 *        比较器4 答案拖拽的框内填充
 */
public class BiJiaoQiFrag4 extends BaseFragment {

    /**
     * Top picture; it is only sized and given an image when toolType is "1".
     */
    ImageView iv;
    /**
     * Holds the piece grid, the anchor text and the box stack; findPlacedView searches its direct
     * children.
     */
    RelativeLayout rl;
    /**
     * ShowCount is the number of pieces from sendData; lineNum is how many pieces fit in one row,
     * computed in AddView and reused by AddText.
     */
    int ShowCount, lineNum;
    /**
     * Box count. sendData replaces the default with the number of box labels, and onCreateView
     * sizes widths and heights from it.
     */
    int llNum = 3;
    /**
     * Despite the names, these hold each box's on-screen x (widths) and y (heights), captured once
     * by the layout listeners in AddLinearLayout.
     */
    int []widths,heights;
    float startx, starty;
    /**
     * Layout params of the piece being dragged, saved on press and put back on release so the
     * piece snaps back to its grid cell.
     */
    RelativeLayout.LayoutParams lp_index;
    /**
     * Box indices listed here are refused on drop.
     */
    List<Integer> lst = new ArrayList<>();
    /**
     * Filled by calculate with placed tags whose box number matches; its size is compared with
     * lstCount to decide success.
     */
    List<String> lstRight = new ArrayList<>();
    /**
     * Tags of every piece currently sitting in a box, one entry per placement; Click removes one
     * entry when a piece is sent back.
     */
    List<String> lstCount = new ArrayList<>();
    /**
     * compParam holds one "name_box" tag per piece; compRequire holds one label per box.
     */
    String[] compParam, compRequire;
    /**
     * One six-element row per box; each element is a placed piece tag, or "" for an empty slot.
     * The rows are created in AddLinearLayout.
     */
    String[][] lls;
    String toolType,toolParam;
    /**
     * Counts captured box positions; once it reaches llNum, the layout listeners stop writing.
     */
    int locationCount = 0;

    /**
     * Inflates the header, places the container below the optional picture with 21dp side margins,
     * then calls AddView, AddText and AddLinearLayout in that order. AddText needs the lineNum
     * that AddView computes, and AddLinearLayout anchors to the view that AddText creates.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View headerView = View.inflate(mContext, R.layout.bijiaoqifragment4, null);
        iv = (ImageView) headerView.findViewById(R.id.bijiaoqi4_iv);
        // Only tool type "1" shows a 345x135dp picture. The drag code later shifts vertical
        // offsets by the same 135dp in that case.
        if (toolType != null && toolType.equals("1")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv.setLayoutParams(lp);
            Bitmap mBitmap = GetBitMap(toolParam);
            iv.setImageBitmap(mBitmap);
        }
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl = (RelativeLayout) headerView.findViewById(R.id.bijiaoqi4_rl);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.bijiaoqi4_iv);
        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 21), 0);
        rl.setLayoutParams(lp);
        // ll_content and baseview come from BaseFragment; the header is added into it and baseview
        // is what gets returned.
        ll_content.addView(headerView);
        // These arrays are sized from llNum, which sendData has already replaced with the label
        // count.
        widths = new int[llNum];
        heights = new int[llNum];
        AddView();
        AddText();
        AddLinearLayout();
        return baseview;
    }

    /**
     * Lays the pieces out twice over the same grid positions. The first pass adds empty ImageViews
     * with ids 1..ShowCount that act only as position anchors. The second pass adds the visible,
     * draggable pieces, using the same rules that point at those anchor ids. Because the pieces
     * point at anchors and not at each other, moving one piece never shifts the rest.
     */
    void AddView() {
        // Each cell is 45dp wide plus a 15dp gap, so 60dp per cell after 26dp of padding. Example:
        // width 1080px at density 3 gives (1080-78)/180 = 5 per row.
        lineNum = (width - DisplayUtil.dip2px(mContext, 26)) / DisplayUtil.dip2px(mContext, 60);
        // This is ShowCount divided by lineNum, rounded up. Example: 7 pieces at 5 per row give 2
        // rows.
        int lineMax = ShowCount / lineNum;
        if (ShowCount % lineNum > 0) {
            lineMax = lineMax + 1;
        }
        for (int i = 0; i < lineMax; i++) {
            if (i == lineMax - 1) {
                // Number of pieces in the last row. A remainder of 0 means the last row is full.
                int s = ShowCount % lineNum;
                if (s == 0) {
                    s = lineNum;
                }
                for (int j = 0; j < s; j++) {
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    int left = 0;
                    // The left offset centres a short last row by half the width of the missing
                    // cells. Example: lineNum 5 and s 2 give an odd gap of 3, so left = 1*45 + 22
                    // + 1*15 = 82dp. An even gap of 2 gives 1*45 + 1*15 = 60dp.
                    if ((lineNum - s) % 2 == 0) {
                        left = DisplayUtil.dip2px(mContext, 45) * (lineNum - s) / 2 + (lineNum - s) / 2 * DisplayUtil.dip2px(mContext, 15);
                    } else {
                        left = (lineNum - s) / 2 * DisplayUtil.dip2px(mContext, 45) + DisplayUtil.dip2px(mContext, 22) + (lineNum - s) / 2 * DisplayUtil.dip2px(mContext, 15);
                    }
                    if (j != 0) {
                        // A single row (i == 0) chains on its own shifted items, so only a later
                        // row adds left to the unshifted first-row column.
                        lp.setMargins((i == 0 ? 0 : left) + DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                        // Id j is the first-row cell at column j-1, so each item lines up
                        // horizontally with that column.
                        lp.addRule(RelativeLayout.RIGHT_OF, j);
                        // This id is the first anchor of the previous row, which stacks rows
                        // vertically.
                        lp.addRule(RelativeLayout.BELOW, i * lineNum + 1 - lineNum);
                    } else {
                        lp.setMargins(left, DisplayUtil.dip2px(mContext, 15), 0, 0);
                        lp.addRule(RelativeLayout.BELOW, i * lineNum + 1 - lineNum);
                    }
                    iv.setLayoutParams(lp);
                    // Anchor ids run from 1 to ShowCount, matching the ids that the RIGHT_OF and
                    // BELOW rules reference.
                    iv.setId(i * lineNum + j + 1);
                    iv.setTag(i * lineNum + j + 1);
                    rl.addView(iv);
                }
            } else {
                if (i == 0) {
                    for (int j = 0; j < lineNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                        lp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 15), 0, 0);
                        if (j != 0) {
                            lp.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                            lp.addRule(RelativeLayout.RIGHT_OF, j);
                        }
                        iv.setLayoutParams(lp);
                        iv.setId(i * lineNum + j + 1);
                        iv.setTag(i * lineNum + j + 1);
                        rl.addView(iv);
                    }
                } else {
                    for (int j = 0; j < lineNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                        lp.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                        if (j != 0) {
                            lp.addRule(RelativeLayout.RIGHT_OF, j);
                            lp.addRule(RelativeLayout.BELOW, i * lineNum + 1 - lineNum);
                        } else {
                            lp.addRule(RelativeLayout.BELOW, i * lineNum + 1 - lineNum);
                        }
                        iv.setLayoutParams(lp);
                        iv.setId(i * lineNum + j + 1);
                        iv.setTag(i * lineNum + j + 1);
                        rl.addView(iv);
                    }
                }
            }
        }
        // Second pass: the same geometry, but each view shows a piece image and can be dragged.
        for (int i = 0; i < lineMax; i++) {
            if (i == lineMax - 1) {
                int s = ShowCount % lineNum;
                if (s == 0) {
                    s = lineNum;
                }
                for (int j = 0; j < s; j++) {
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    int left = 0;
                    int top = 0;
                    if ((lineNum - s) % 2 == 0) {
                        left = DisplayUtil.dip2px(mContext, 45) * (lineNum - s) / 2 + (lineNum - s) / 2 * DisplayUtil.dip2px(mContext, 15);
                        top = (lineNum - s) / 2 * DisplayUtil.dip2px(mContext, 15);
                    } else {
                        left = (lineNum - s) / 2 * DisplayUtil.dip2px(mContext, 45) + DisplayUtil.dip2px(mContext, 22) + (lineNum - s) / 2 * DisplayUtil.dip2px(mContext, 15);
                        top = (lineNum - s) / 2 * DisplayUtil.dip2px(mContext, 15);
                    }
                    if (j != 0) {
                        lp.setMargins((i == 0 ? 0 : left) + DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                        lp.addRule(RelativeLayout.RIGHT_OF, j);
                        lp.addRule(RelativeLayout.BELOW, i * lineNum + 1 - lineNum);
                    } else {
                        lp.setMargins(left, DisplayUtil.dip2px(mContext, 15), 0, 0);
                        lp.addRule(RelativeLayout.BELOW, i * lineNum + 1 - lineNum);
                    }
                    iv.setLayoutParams(lp);
                    // Piece ids are scaled by 100 so they do not collide with the anchor ids
                    // 1..ShowCount that the layout rules refer to.
                    iv.setId((i * lineNum + j + 1) * 100);
                    // The tag is the full "name_box" string. Drag, click and calculate read it
                    // back to learn the image name and the target box.
                    iv.setTag(compParam[i * lineNum + j + 1 - 1]);
                    // The image is looked up by the part before "_". The "fl_" variant is tried
                    // first, and the plain name is the fallback when that variant returns null.
                    Bitmap mBitmap = GetBitMap("fl_" + compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                    if (mBitmap == null) {
                        mBitmap = GetBitMap(compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                    } else {
                        mBitmap = GetBitMap("fl_" + compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                    }
                    iv.setImageBitmap(mBitmap);
                    iv.setOnTouchListener(new TouchEvent());
                    rl.addView(iv);
                }
            } else {
                if (i == 0) {
                    for (int j = 0; j < lineNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                        lp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 15), 0, 0);
                        if (j != 0) {
                            lp.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                            lp.addRule(RelativeLayout.RIGHT_OF, j);
                        }
                        iv.setLayoutParams(lp);
                        iv.setId((i * lineNum + j + 1) * 100);
                        iv.setTag(compParam[i * lineNum + j + 1 - 1]);
                        Bitmap mBitmap = GetBitMap("fl_" + compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                        if (mBitmap == null) {
                            mBitmap = GetBitMap(compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                        } else {
                            mBitmap = GetBitMap("fl_" + compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                        }
                        iv.setImageBitmap(mBitmap);
                        iv.setOnTouchListener(new TouchEvent());
                        rl.addView(iv);
                    }
                } else {
                    for (int j = 0; j < lineNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                        lp.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                        if (j != 0) {
                            lp.addRule(RelativeLayout.RIGHT_OF, j);
                            lp.addRule(RelativeLayout.BELOW, i * lineNum + 1 - lineNum);
                        } else {
                            lp.addRule(RelativeLayout.BELOW, i * lineNum + 1 - lineNum);
                        }
                        iv.setLayoutParams(lp);
                        iv.setId((i * lineNum + j + 1) * 100);
                        iv.setTag(compParam[i * lineNum + j + 1 - 1]);
                        Bitmap mBitmap = GetBitMap("fl_" + compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                        if (mBitmap == null) {
                            mBitmap = GetBitMap(compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                        } else {
                            mBitmap = GetBitMap("fl_" + compParam[i * lineNum + j + 1 - 1].split("_")[0]);
                        }
                        iv.setImageBitmap(mBitmap);
                        iv.setOnTouchListener(new TouchEvent());
                        rl.addView(iv);
                    }
                }
            }
        }
    }

    /**
     * Adds a hidden TextView under the first anchor of the last piece row. It exists only as a
     * reference point for the box stack.
     */
    void AddText() {
        int lineMax = ShowCount / lineNum;
        if (ShowCount % lineNum > 0) {
            lineMax = lineMax + 1;
        }
        TextView tv = new TextView(mContext);
        tv.setVisibility(View.GONE);
        // AddLinearLayout refers to this fixed id, so the two must stay in sync.
        tv.setId(159753);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // lineMax*lineNum+1-lineNum is the id of the first anchor in the last row. Example: 2 rows
        // of 5 gives id 6.
        lp.addRule(RelativeLayout.BELOW, lineMax * lineNum + 1 - lineNum);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        tv.setLayoutParams(lp);
        rl.addView(tv);
    }

    /**
     * Builds the boxes two per row. Each box is a 152x106dp bordered panel holding two rows of
     * three 36dp slots, with a label below it. Every slot starts empty in lls, and a layout
     * listener records each box's screen position. The drop test in TouchEvent and the return
     * animation in Click both read those positions.
     */
    void AddLinearLayout() {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, 159753);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(lp);
        rl.addView(ll);
        // Rows are llNum divided by 2, rounded up. Example: 3 boxes give 2 rows, with boxes 0 and
        // 1 first, then box 2 alone.
        int rowCount = llNum / 2;
        int remainder = llNum % 2;
        if (remainder > 0) {
            rowCount = rowCount + 1;
        }
        for (int i = 0; i < rowCount; i++) {
            LinearLayout ll1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll1.setLayoutParams(lp2);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            ll.addView(ll1);
            // The two weighted columns split each row evenly; the left one takes box 2i and the
            // right one box 2i+1.
            LinearLayout ll2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            ll2.setLayoutParams(lp3);
            ll2.setOrientation(LinearLayout.VERTICAL);
            ll1.addView(ll2);
            LinearLayout ll3 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            ll3.setLayoutParams(lp4);
            ll3.setOrientation(LinearLayout.VERTICAL);
            ll1.addView(ll3);
            LinearLayout ll4 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
            lp5.gravity = Gravity.CENTER_HORIZONTAL;
            lp5.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
            ll4.setLayoutParams(lp5);
            // Layout callbacks store positions in the order they fire. The drop and return code
            // treats slot k as box k, so the callbacks must fire in box order. After llNum
            // captures the arrays stop changing.
            ll4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (locationCount < llNum) {
                        int[] location = new int[2];
                        /**    获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值   */
                        ll4.getLocationOnScreen(location);
                        widths[locationCount] = location[0];
                        heights[locationCount] = location[1];
                        locationCount++;
                    }
                }
            });
            ll4.setBackgroundResource(R.drawable.bijiaoqi3border);
            ll4.setOrientation(LinearLayout.VERTICAL);
            ll2.addView(ll4);
            // Box index 2i owns this row of lls. Every slot is set to "" below, because the drop
            // and calculate code call equals on each entry.
            lls[i * 2] = new String[6];
            for (int a = 0; a < 2; a++) {
                LinearLayout ll6 = new LinearLayout(mContext);
                LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                ll6.setLayoutParams(lp7);
                for (int b = 0; b < 3; b++) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    lp6.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                    iv.setLayoutParams(lp6);
                    lls[i * 2][a * 3 + b] = "";
                    iv.setImageBitmap(GetBitMap(""));
                    // A slot tag has the form "box_slot", for example "2_4" for box 2, slot 4.
                    // Click parses it back into indices, and TouchEvent builds it to find the
                    // slot.
                    iv.setTag(2 * i + "_" + (a * 3 + b));
                    ll6.addView(iv);
                    iv.setOnClickListener(new Click());
                }
                ll4.addView(ll6);
            }
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpLabel.gravity = Gravity.CENTER_HORIZONTAL;
            lpLabel.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            tv.setLayoutParams(lpLabel);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            tv.setTextSize(16);
            // Labels come from compRequire in box order, so box 2i uses label 2i.
            tv.setText(compRequire[i * 2]);
            ll2.addView(tv);
            LinearLayout ll5 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lpRightBox = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
            lpRightBox.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
            lpRightBox.gravity = Gravity.CENTER_HORIZONTAL;
            ll5.setLayoutParams(lpRightBox);
            TextView tvRightLabel = new TextView(mContext);
            LinearLayout.LayoutParams lpRightLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpRightLabel.gravity = Gravity.CENTER_HORIZONTAL;
            lpRightLabel.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            tvRightLabel.setLayoutParams(lpRightLabel);
            tvRightLabel.setTextColor(getResources().getColor(R.color.titleSelect));
            tvRightLabel.setTextSize(16);
            // the right-hand box is left empty on the last row when the box count is odd
            boolean hasRightBox = (i == rowCount - 1 && remainder != 0 ? false : true);
            if (hasRightBox) {
                ll5.setBackgroundResource(R.drawable.bijiaoqi3border);
                ll5.setOrientation(LinearLayout.VERTICAL);
                tvRightLabel.setText(compRequire[i * 2 + 1]);
                lls[i * 2 + 1] = new String[6];
                for (int a = 0; a < 2; a++) {
                    LinearLayout ll6 = new LinearLayout(mContext);
                    LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    ll6.setLayoutParams(lp7);
                    for (int b = 0; b < 3; b++) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                        lp6.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                        iv.setLayoutParams(lp6);
                        lls[i * 2 + 1][a * 3 + b] = "";
                        iv.setImageBitmap(GetBitMap(""));
                        iv.setTag((2 * i + 1) + "_" + (a * 3 + b));
                        ll6.addView(iv);
                        iv.setOnClickListener(new Click());
                    }
                    ll5.addView(ll6);
                }
                // Registered after the left box's listener in the same row, which keeps the
                // capture order left box, then right box, row by row.
                ll5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (locationCount < llNum) {
                            int[] location = new int[2];
                            /**    获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值   */
                            ll5.getLocationOnScreen(location);
                            widths[locationCount] = location[0];
                            heights[locationCount] = location[1];
                            locationCount++;
                        }
                    }
                });
            }
            // The right column is added even without a box, so an odd last row keeps its left box
            // at half width.
            ll3.addView(ll5);
            ll3.addView(tvRightLabel);
        }
    }

    /**
     * Makes the piece visible again and slides it back from box `index` to its grid cell over
     * 300ms. The start offset is the box's top-left plus 60dp right and 20dp down, minus the
     * piece's screen position. Example at density 3: box x 100, piece x 400 gives 100+180-400 =
     * -120px, so the piece starts 120px to its left.
     */
    void AnimationUp(View v, int index) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x1 = widths[index] + DisplayUtil.dip2px(mContext, 60) - location[0];
        int y1 = heights[index] + DisplayUtil.dip2px(mContext, 20) - location[1];
        TranslateAnimation animation = new TranslateAnimation(x1, 0, y1, 0);
        animation.setDuration(300);
        v.startAnimation(animation);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Drag handler for pieces: press saves the grid params, move follows the finger inside clamped
     * limits, and release tries to drop the piece into a box and then restores the grid params.
     */
    class TouchEvent implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // isSubmit is inherited. When it is false, touches are consumed but ignored.
            if (isSubmit) {
                // This array is rebuilt on every event, so during ACTION_UP it is still {0,0} and
                // the hit test uses the raw finger point.
                int[] location = {0, 0};
                int rawY = (int) event.getRawY();
                int rawX = (int) event.getRawX();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        location[0] = (int) event.getX();
                        location[1] = (int) event.getY() - v.getTop();
                        startx = event.getX();
                        starty = event.getY();
                        // Saved so that release can snap the piece back, whether or not it was
                        // dropped into a box.
                        lp_index = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        // The button-status callback runs only on the first press in this
                        // fragment, because the flag is cleared straight after.
                        if (firstChangeBtnStatus) {

                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Right edge clamp. If fewer than 96dp remain to the right, the left
                        // margin is pinned at width-96dp. Example at density 3: width 1080 and
                        // rawX 900 leave 1080-837 = 243 < 288, so the margin becomes 792px.
                        if (width - (rawX - DisplayUtil.dip2px(mContext, 21)) < DisplayUtil.dip2px(mContext, 96)) {
                            // Bottom clamp. Once the finger passes the limit, the top margin is
                            // pinned near the bottom and the horizontal margin keeps following the
                            // finger.
                            if (height - rawY - BaseLocation[1] + DisplayUtil.dip2px(mContext, 16) < 0) {
                                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                                // The new params carry no RIGHT_OF or BELOW rules, so the margins
                                // position the piece from the container's top-left corner.
                                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                                l.setMargins(rawX - DisplayUtil.dip2px(mContext, 21), height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 70), 0, 0);
                                // With the 135dp picture shown, every vertical offset grows by
                                // 135dp (70→205, 100→235), because the container sits that much
                                // lower.
                                if (toolType != null && toolType.equals("1")) {
                                    l.setMargins(rawX - DisplayUtil.dip2px(mContext, 21), height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 205), 0, 0);
                                }
                                v.setLayoutParams(l);
                            } else {
                                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                                l.setMargins(width - DisplayUtil.dip2px(mContext, 96), rawY - DisplayUtil.dip2px(mContext, 100), 0, 0);
                                if (toolType != null && toolType.equals("1")) {
                                    l.setMargins(width - DisplayUtil.dip2px(mContext, 96), rawY - DisplayUtil.dip2px(mContext, 235), 0, 0);
                                }
                                v.setLayoutParams(l);
                            }
                        } else {
                            if (height - rawY - BaseLocation[1] + DisplayUtil.dip2px(mContext, 16) < 0) {
                                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                                l.setMargins(rawX - DisplayUtil.dip2px(mContext, 21), height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 70), 0, 0);
                                if (toolType != null && toolType.equals("1")) {
                                    l.setMargins(rawX - DisplayUtil.dip2px(mContext, 21), height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 205), 0, 0);
                                }
                                v.setLayoutParams(l);
                            } else {
                                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                                l.setMargins(rawX - DisplayUtil.dip2px(mContext, 21), rawY - DisplayUtil.dip2px(mContext, 100), 0, 0);
                                if (toolType != null && toolType.equals("1")) {
                                    l.setMargins(rawX - DisplayUtil.dip2px(mContext, 21), rawY - DisplayUtil.dip2px(mContext, 235), 0, 0);
                                }
                                v.setLayoutParams(l);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A box is hit when the finger lies strictly between 0 and 152dp from the
                        // box's top-left x on either side, and likewise within 69dp vertically.
                        // Example at density 3: box x 100 and rawX 300 give 200 < 456, which is a
                        // hit.
                        for (int i = 0; i < widths.length; i++) {
                            int boxX = widths[i];
                            int boxY = heights[i];
                            if (((rawX - location[0] - boxX) < DisplayUtil.dip2px(mContext, 152) && (rawX - location[0] - boxX) > 0) || ((boxX - (rawX - location[0])) < DisplayUtil.dip2px(mContext, 152) && (boxX - (rawX - location[0])) > 0)) {
                                if (((rawY - location[1] - boxY) < DisplayUtil.dip2px(mContext, 69) && (rawY - location[1] - boxY) > 0) || ((boxY - (rawY - location[1])) < DisplayUtil.dip2px(mContext, 69) && (boxY - (rawY - location[1])) > 0)) {
                                    for (int k = 0; k < lls.length; k++) {
                                        for (int l = 0; l < lls[i].length; l++) {
                                            Log.e(TAG, "onTouch: " + lls[i][l] + "  i  " + i + "  l  " + l);
                                        }
                                    }
                                    boolean isCouldFill = true;
                                    // A box whose index is listed in lst accepts no pieces.
                                    for (int ix = 0; ix < lst.size(); ix++) {
                                        if (lst.get(ix) == i) {
                                            isCouldFill = false;
                                        }
                                    }
                                    if (isCouldFill) {
                                        // The piece takes the first empty slot. If all six are
                                        // full, nothing is placed and the piece just returns to
                                        // the grid.
                                        for (int slot = 0; slot < lls[i].length; slot++) {
                                            if (lls[i][slot].equals("")) {
                                                Bitmap mBitmap = GetBitMap("fl_" + v.getTag().toString().split("_")[0]);
                                                if (mBitmap == null) {
                                                    mBitmap = GetBitMap(v.getTag().toString().split("_")[0]);
                                                } else {
                                                    mBitmap = GetBitMap("fl_" + v.getTag().toString().split("_")[0]);
                                                }
                                                ((ImageView) baseview.findViewWithTag(i + "_" + slot)).setImageBitmap(mBitmap);
                                                lls[i][slot] = v.getTag().toString();
                                                lstCount.add(v.getTag().toString());
                                                // INVISIBLE keeps the piece's grid space.
                                                // findPlacedView later looks for exactly this hidden
                                                // state to bring it back.
                                                v.setVisibility(View.INVISIBLE);
                                                break;
                                            }
                                        }
                                    }
                                    // Only the first box hit is considered, even if the drop was
                                    // refused or the box was full.
                                    break;
                                }
                            }
                        }
                        // Restores the original grid rules. A placed piece returns there hidden,
                        // and an unplaced one returns visible.
                        v.setLayoutParams(lp_index);
                        break;
                }
            }
            // Always consumes the event, so the piece keeps receiving move and up events.
            return true;
        }
    }

    /**
     * Walks the boxes in order. The first placed tag whose part after "_" is not the 1-based box
     * number reports failure and skips all later boxes. Success is reported once the matches
     * collected equal the number of placed pieces. Example: "a_1" and "b_1" in box 0 and "c_2" in
     * box 1 make 3 matches out of 3, so true is sent. With nothing placed, neither result is sent.
     */
    void calculate() {
        lstRight.clear();
        boolean isRight = true;
        for (int i = 0; i < lls.length; i++) {
            if (isRight) {
                for (int j = 0; j < lls[i].length; j++) {
                    if (lls[i][j].equals("")) {
                        ;
                    } else {
                        // Box i expects tags ending in "_" followed by i+1.
                        if (!lls[i][j].split("_")[1].equals((i + 1) + "")) {
                            Log.e(TAG, "calculate: " + lls[i][j].split("_")[1] + "   " + (i - 1));
                            mCalculationInterface.Calculation(false, 1);
                            isRight = false;
                            break;
                        } else {
                            lstRight.add(lls[i][j]);
                            // This check runs after each match, so a true result can only come on
                            // the last placed piece.
                            if (lstRight.size() == lstCount.size()) {
                                mCalculationInterface.Calculation(true, 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tapping a filled slot empties it and animates its piece back to the grid. It is only active
     * when isSubmit is true.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isSubmit) {
                try {
                    ImageView iv = (ImageView) v;
                    iv.setImageBitmap(GetBitMap(""));
                    Log.e(TAG, "onClick: " + v.getTag().toString());
                    // The slot tag "box_slot" gives the box index i and the slot index j into lls.
                    int i = Integer.parseInt(v.getTag().toString().split("_")[0]);
                    int j = Integer.parseInt(v.getTag().toString().split("_")[1]);
                    String tag = lls[i][j];
                    // The lookup must happen before lls[i][j] is cleared, because it uses the
                    // stored tag.
                    View view = findPlacedView(tag);
                    AnimationUp(view, i);
                    lls[i][j] = "";
                    // Removes only the first equal entry, which matters when two pieces share the
                    // same tag.
                    lstCount.remove(tag);
                    for (int m = 0; m < lstCount.size(); m++) {
                        Log.e(TAG, "onClick: " + lstCount.get(m));
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Finds the piece to return. A direct child of the container with this tag that is hidden
     * wins, so a placed copy is chosen over a visible one with an equal tag. Anchor tags are
     * Integers and never equal a String tag. Otherwise the first view with that tag under baseview
     * is returned.
     */
    private View findPlacedView(String tag) {
        for (int c = 0; c < rl.getChildCount(); c++) {
            View child = rl.getChildAt(c);
            if (tag.equals(child.getTag()) && child.getVisibility() == View.INVISIBLE) {
                return child;
            }
        }
        return baseview.findViewWithTag(tag);
    }

    /**
     * Kept here as well as in the base class, because calculate and makeCalculate report through
     * this reference.
     */
    CalculationInterface mCalculationInterface;

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }

    /**
     * Grades only when every piece is accounted for. Pieces whose tag ends in "0" are counted as
     * not needing a box. Example: 5 pieces, 1 ending in "0" and 4 placed gives 4+1 = 5, so
     * calculate runs; any shortfall reports false at once.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (lstCount.size() == compParam.length) {
            calculate();
        } else {
            int zeroEnding = 0;
            for (int i = 0; i < compParam.length; i++) {
                if (compParam[i].endsWith("0")) {
                    zeroEnding++;
                }
            }
            if ((lstCount.size() + zeroEnding) == compParam.length) {
                calculate();
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    /**
     * Must run before onCreateView. It stores the piece tags, the box labels and the box count
     * that the layout code reads.
     */
    @Override
    public void sendData(String fraType, String compParam, String compRequireString, String require, String toolType, String toolParam, String s6, String s7, String s8, String s9, String s10, String s11) {
        super.sendData(fraType, compParam, compRequireString, require, toolType, toolParam, s6, s7, s8, s9, s10, s11);
        this.compParam = compParam.split(",");
        ShowCount = compParam.split(",").length;
        // The label string must contain ":". The labels are the comma-separated part after the
        // first one. Example: "x:a,b,c" gives three boxes.
        this.compRequire = compRequireString.split(":")[1].split(",");
        llNum = this.compRequire.length;
        // Only the outer array is created here; AddLinearLayout allocates each six-slot row.
        lls = new String[llNum][];
        this.require = require;
        this.toolType = toolType;
        this.toolParam = toolParam;
    }
}
