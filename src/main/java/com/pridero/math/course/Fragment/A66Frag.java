/*
 * Shows an image built from compParam and, below it, three 4×4 grids of tappable cells captioned
 * front, side and top (faces 0, 1 and 2), where the learner marks cells on each face. Each cell
 * carries a tag "face_RxC". A tap toggles that cell's "RxC" string in lst1, lst2 or lst3, and
 * ChangeColor repaints the whole face from its list. makeCalculate later checks every face with
 * compare, which shifts the marked shape onto the answer's position and tests it as a set.
 * sendData must run before onCreateView and makeCalculate, because AddView reads compParam and
 * compare reads compRequire.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class A66Frag extends BaseFragment {

    /**
     * Selected cells of face 0 as "RxC" strings without the face prefix, kept in tap order; lst2
     * and lst3 hold faces 1 and 2 the same way.
     */
    List<String> lst1 = new ArrayList<>();
    List<String> lst2 = new ArrayList<>();
    List<String> lst3 = new ArrayList<>();
    String compParam;
    int[] location;
    /**
     * One comma list of answer cells per face, split from the "|"-separated compRequire in
     * sendData; compare indexes it 0 to 2.
     */
    String compRequire[];
    String compRequire1[];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The image goes in first because the grid container is placed below the view with id
        // index.
        AddView();
        AddLinearLayout();

        // Paints the inner square of every face 0 cell with the unselected color: xx runs 0..15,
        // and xx / 4 and xx % 4 give row and column, so xx = 6 builds tag "0_1x2". The next two
        // loops do the same for faces 1 and 2. This must follow AddLinearLayout, or
        // findViewWithTag returns null and ll.getChildAt throws.
        for (int xx = 0; xx < 16; xx++) {
            LinearLayout ll = baseview.findViewWithTag("0_" + xx / 4 + "x" + xx % 4);
            View v = ll.getChildAt(0);
            if (v != null) {
                v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
            }
        }
        for (int xx = 0; xx < 16; xx++) {
            LinearLayout ll = baseview.findViewWithTag("1_" + xx / 4 + "x" + xx % 4);
            View v = ll.getChildAt(0);
            if (v != null) {
                v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
            }
        }
        for (int xx = 0; xx < 16; xx++) {
            LinearLayout ll = baseview.findViewWithTag("2_" + xx / 4 + "x" + xx % 4);
            View v = ll.getChildAt(0);
            if (v != null) {
                v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
            }
        }

        return baseview;
    }

    /**
     * Adds the question image, 345 by 135 dp, centered horizontally 30 dp from the top, with a
     * bitmap that GetBitMap builds from compParam.
     */
    void AddView() {
        ImageView iv = new ImageView(mContext);
        iv.setId(R.id.index);
        RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        ivLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivLayoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        iv.setLayoutParams(ivLayoutParams);
        iv.setImageBitmap(GetBitMap(compParam));
        ll_content.addView(iv);
    }

    /**
     * Builds a vertical container below the image with two centered rows: the first holds the
     * front and side grids, the second the top grid.
     */
    void AddLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setId(R.id.index1);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentParam.addRule(RelativeLayout.BELOW, R.id.index);
        linearLayout.setLayoutParams(parentParam);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout.addView(linearLayout1);
        LinearLayout.LayoutParams linearLayout1Param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout1Param.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout1.setLayoutParams(linearLayout1Param);
        AddLayout_1(linearLayout1);

        LinearLayout linearLayout2 = new LinearLayout(mContext);
        linearLayout.addView(linearLayout2);
        LinearLayout.LayoutParams linearLayout2Param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout2Param.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout2.setLayoutParams(linearLayout2Param);
        AddLayout_2(linearLayout2);
    }

    /**
     * Lays out face 0 (front) and face 1 (side) side by side with a 36 dp gap. Each sits in a 132
     * dp wide column holding a bordered 4×4 grid with a caption under it.
     */
    void AddLayout_1(LinearLayout parentLayout) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        parentLayout.addView(linearLayout);
        LinearLayout.LayoutParams parentP = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 132), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(parentP);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setBackgroundResource(R.drawable.border_w2_c0_808080);
        linearLayout.addView(linearLayout1);
        // 132 dp high, so four rows of 33 dp cells fill the box exactly (4 × 33 = 132); the width
        // comes from the 132 dp column.
        LinearLayout.LayoutParams itemSize = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 132));
        linearLayout1.setLayoutParams(itemSize);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        Additem(linearLayout1, 0);

        TextView tv = new TextView(mContext);
        linearLayout.addView(tv);
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParam.gravity = Gravity.CENTER_HORIZONTAL;
        tvParam.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        // Caption "front" under face 0.
        tv.setText("正面");
        tv.setLayoutParams(tvParam);

        LinearLayout linearLayout2 = new LinearLayout(mContext);
        parentLayout.addView(linearLayout2);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 132), ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(DisplayUtil.dip2px(mContext, 36), 0, 0, 0);
        linearLayout2.setLayoutParams(param);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);

        LinearLayout add2 = new LinearLayout(mContext);
        add2.setBackgroundResource(R.drawable.border_w2_c0_808080);
        linearLayout2.addView(add2);
        LinearLayout.LayoutParams itemSize1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 132));
        add2.setOrientation(LinearLayout.VERTICAL);
        // Additem runs before add2 gets its layout params, but params are only read at layout
        // time, so this order does not change the result.
        Additem(add2, 1);
        add2.setLayoutParams(itemSize1);

        TextView tv2 = new TextView(mContext);
        linearLayout2.addView(tv2);
        LinearLayout.LayoutParams tv2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv2Param.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        tv2Param.gravity = Gravity.CENTER_HORIZONTAL;
        // Caption "side" under face 1.
        tv2.setText("侧面");
        tv2.setLayoutParams(tv2Param);

    }

    /**
     * Builds face 2 (top) alone in the second row, with the same column, box and caption sizes as
     * AddLayout_1.
     */
    void AddLayout_2(LinearLayout parentLayout) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        parentLayout.addView(linearLayout);
        LinearLayout.LayoutParams parentP = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 132), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(parentP);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setBackgroundResource(R.drawable.border_w2_c0_808080);
        linearLayout.addView(linearLayout1);
        LinearLayout.LayoutParams itemSize = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 132));
        linearLayout1.setLayoutParams(itemSize);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        Additem(linearLayout1, 2);

        TextView tv = new TextView(mContext);
        linearLayout.addView(tv);
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParam.gravity = Gravity.CENTER_HORIZONTAL;
        tvParam.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        tv.setText("顶面");
        tv.setLayoutParams(tvParam);
    }

    /**
     * Fills one face box with four horizontal rows of four 33 dp cells. The outer loop x is the
     * row and the inner loop y the column, and each cell is tagged face + "_" + x + "x" + y; face
     * 2, row 3, column 0 gives "2_3x0". click, ChangeColor and onCreateView rebuild tags in this
     * same format. Each cell holds one child view, and that child is the part that gets colored.
     */
    void Additem(LinearLayout parentItem, int face) {
        for (int x = 0; x < 4; x++) {
            LinearLayout linearLayout4 = new LinearLayout(mContext);
            parentItem.addView(linearLayout4);
            for (int y = 0; y < 4; y++) {
                LinearLayout linearLayout5 = new LinearLayout(mContext);
                // Every cell gets its own listener instance; the handler learns which cell was
                // tapped from the tag.
                linearLayout5.setOnClickListener(new click());
                linearLayout5.setTag(face + "_" + x + "x" + y);
                linearLayout4.addView(linearLayout5);
                LinearLayout.LayoutParams linearLayout5P = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 33), DisplayUtil.dip2px(mContext, 33));
                linearLayout5P.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), 0, 0);
                linearLayout5.setLayoutParams(linearLayout5P);
                linearLayout5.setBackgroundResource(R.drawable.border_w1_c0_808080);
                LinearLayout linearLayout6 = new LinearLayout(mContext);
                linearLayout5.addView(linearLayout6);
                LinearLayout.LayoutParams linearLayout6P = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Insets the inner square by 1 dp on every side, but by 2 dp on the left for
                // column 0 and on the top for row 0, so cells on the box's left and top edges sit
                // 1 dp further in.
                if (y != 0 && x != 0) {
                    linearLayout6P.setMargins(DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
                } else if (y == 0 && x != 0) {
                    linearLayout6P.setMargins(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
                } else if (y != 0 && x == 0) {
                    linearLayout6P.setMargins(DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
                } else {
                    linearLayout6P.setMargins(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
                }
                linearLayout6.setLayoutParams(linearLayout6P);
            }
        }
    }

    /**
     * Repaints one face: it first resets all 16 inner squares to the unselected color, then colors
     * each cell named in that face's list. This way the display matches the list after every tap,
     * removals included.
     */
    void ChangeColor(int count) {
        switch (count) {
            case 0:
                for (int xx = 0; xx < 16; xx++) {
                    LinearLayout ll = baseview.findViewWithTag("0_" + xx / 4 + "x" + xx % 4);
                    View v = ll.getChildAt(0);
                    if (v != null) {
                        v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
                    }
                }
                for (int xx = 0; xx < lst1.size(); xx++) {
                    // List entries lack the face prefix, so it is added back here to rebuild the
                    // full tag.
                    LinearLayout ll = baseview.findViewWithTag("0_" + lst1.get(xx));
                    View v = ll.getChildAt(0);
                    if (v != null) {
                        v.setBackgroundColor(getResources().getColor(R.color.a1c9cf6));
                    }
                }
                break;
            case 1:
                for (int xx = 0; xx < 16; xx++) {
                    LinearLayout ll = baseview.findViewWithTag("1_" + xx / 4 + "x" + xx % 4);
                    View v = ll.getChildAt(0);
                    if (v != null) {
                        v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
                    }
                }
                for (int xx = 0; xx < lst2.size(); xx++) {
                    LinearLayout ll = baseview.findViewWithTag("1_" + lst2.get(xx));
                    View v = ll.getChildAt(0);
                    if (v != null) {
                        v.setBackgroundColor(getResources().getColor(R.color.a1c9cf6));
                    }
                }
                break;
            case 2:
                for (int xx = 0; xx < 16; xx++) {
                    LinearLayout ll = baseview.findViewWithTag("2_" + xx / 4 + "x" + xx % 4);
                    View v = ll.getChildAt(0);
                    if (v != null) {
                        v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
                    }
                }
                for (int xx = 0; xx < lst3.size(); xx++) {
                    LinearLayout ll = baseview.findViewWithTag("2_" + lst3.get(xx));
                    View v = ll.getChildAt(0);
                    if (v != null) {
                        v.setBackgroundColor(getResources().getColor(R.color.a1c9cf6));
                    }
                }
                break;
        }
    }

    /**
     * Handles a tap on any cell by toggling its "RxC" in that face's list and then repainting that
     * face.
     */
    class click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Notifies the host only on the first tap, because firstChangeBtnStatus is cleared
            // before BtnStatusChange is called.
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            String View_Tag = (String) v.getTag();
            // A tag such as "1_2x3" splits into face "1" and cell "2x3".
            String strs[] = View_Tag.split("_");
            String s = strs[1];
            if (strs[0].equals("0")) {
                // a stays -1 when the cell is not in the list yet, so the tap adds it; otherwise
                // the tap removes it at index a. This keeps each cell in the list at most once.
                int a = -1;
                for (int x = 0; x < lst1.size(); x++) {
                    if (s.equals(lst1.get(x))) {
                        a = x;
                        break;
                    }
                }
                if (a == -1) {
                    lst1.add(s);
                } else {
                    lst1.remove(a);
                }
                ChangeColor(0);
            } else if (strs[0].equals("1")) {
                int a = -1;
                for (int x = 0; x < lst2.size(); x++) {
                    if (s.equals(lst2.get(x))) {
                        a = x;
                        break;
                    }
                }
                if (a == -1) {
                    lst2.add(s);
                } else {
                    lst2.remove(a);
                }
                ChangeColor(1);
            } else if (strs[0].equals("2")) {
                int a = -1;
                for (int x = 0; x < lst3.size(); x++) {
                    if (s.equals(lst3.get(x))) {
                        a = x;
                        break;
                    }
                }
                if (a == -1) {
                    lst3.add(s);
                } else {
                    lst3.remove(a);
                }
                ChangeColor(2);
            }
        }
    }

    /**
     * Passes only if all three faces match. All three compare calls run even when one fails.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean _a = false, _b = false, _c = false;
        _a = compare(0);
        _b = compare(1);
        _c = compare(2);
        if (_a && _b && _c) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    /**
     * Checks one face's selection against compRequire[count], a comma list of "RxC" cells. The
     * shape may sit anywhere in the grid: the selection is moved so its anchor cell lands on the
     * first answer cell, then compared as a set. The moved values go into a copy, so lst1, lst2
     * and lst3 are left as they are.
     */
    boolean compare(int count) {
        String AnswerTag[] = {};
        List<String> v_lst = new ArrayList<>();
        switch (count) {
            case 0:
                // compRequire must hold at least three "|" parts; a missing part makes this index
                // throw ArrayIndexOutOfBoundsException.
                AnswerTag = compRequire[0].split(",");
                v_lst = lst1;
                break;
            case 1:
                AnswerTag = compRequire[1].split(",");
                v_lst = lst2;
                break;
            case 2:
                AnswerTag = compRequire[2].split(",");
                v_lst = lst3;
                break;
        }
        v_lst = new ArrayList<>(v_lst);
        // Different counts can never match. Equal counts also let the match count below stand for
        // a full set check.
        if (v_lst.size() != AnswerTag.length) {
            return false;
        } else {
            // find the selected cell with the smallest y, then the smallest x
            int anchor = 0;
            // Example: for the selection {"2x1","1x1","3x0"}, "3x0" has the smallest column, 0, so
            // anchor ends on index 2.
            for (int x = 0; x < v_lst.size(); x++) {
                if (x == 0) {
                    anchor = x;
                } else {
                    int CurX = Integer.parseInt(v_lst.get(x).split("x")[0]);
                    int AnchorX = Integer.parseInt(v_lst.get(anchor).split("x")[0]);
                    int CurY = Integer.parseInt(v_lst.get(x).split("x")[1]);
                    int AnchorY = Integer.parseInt(v_lst.get(anchor).split("x")[1]);
                    if (CurY < AnchorY) {
                        anchor = x;
                    } else if (CurY == AnchorY) {
                        if (CurX < AnchorX) {
                            anchor = x;
                        }
                    }
                }
            }
            // shift the selection so that cell lines up with the first answer cell
            String Require[] = AnswerTag[0].split("x");
            String Current[] = v_lst.get(anchor).split("x");
            int dv_x = Integer.parseInt(Require[0]) - Integer.parseInt(Current[0]);
            int dv_y = Integer.parseInt(Require[1]) - Integer.parseInt(Current[1]);
            for (int x = 0; x < v_lst.size(); x++) {
                String s[] = v_lst.get(x).split("x");
                int a1 = 0;
                a1 = Integer.parseInt(s[0]) + dv_x;
                int a2 = 0;
                a2 = Integer.parseInt(s[1]) + dv_y;
                String s1 = a1 + "x" + a2;
                // Replacing the entry in place at index x keeps the order, so each original cell
                // is shifted exactly once. Shifted values may fall outside 0..3; such cells simply
                // find no match.
                v_lst.remove(x);
                v_lst.add(x, s1);
            }
            // Adds at most one entry per selected cell, so compare returns true exactly when every
            // shifted cell appears among the answer cells; in the example above both cells match.
            List<Boolean> matches = new ArrayList<>();
            for (int x = 0; x < v_lst.size(); x++) {
                for (int p = 0; p < AnswerTag.length; p++) {
                    if (v_lst.get(x).equals(AnswerTag[p])) {
                        matches.add(true);
                        break;
                    }
                }
            }
            if (matches.size() == v_lst.size()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void sendData(String compType, String compParam, String compRequire, String Require, String compWord, String compParam1, String compRequire1, String compWord1, String compType2, String compParam2, String compRequire2, String compWord2) {
        super.sendData(compType, compParam, compRequire, Require, compWord, compParam1, compRequire1, compWord1, compType2, compParam2, compRequire2, compWord2);
        // Kept for AddView, which turns it into the question image.
        this.compParam = compParam;
        // split takes a regex, so the bar is escaped; unescaped, it would match the empty string
        // and split between every character. Each part is one face's comma list, in face order 0,
        // 1, 2.
        this.compRequire = compRequire.split("\\|");
        this.require = Require;
    }
}
