/*
 * Renders one fill-in-the-blank arithmetic exercise and grades the answers typed into it. sendData
 * parses the exercise strings into fields, and it has to run before onCreateView, because AddView
 * reads those fields to build a picture, rows of text and numbered answer boxes, plus, for
 * toolType "1", a hint button that toggles a hidden panel of worked steps. Clicking a box stores
 * its tag in SelectTag and opens a symbol popup through Click; the chosen symbol is written into
 * that box and getAllAnswer rebuilds lst_result from every box in tag order. makeCalculate then
 * compares lst_result with each accepted answer set and reports a single pass or fail through
 * mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer boxes are found again by tag rather than by reference: each box gets "s" or "c" followed
 * by a number taken from the shared tag counter, and getAllAnswer and Click both rely on that
 * naming.
 */
public class HHYSNewFrag extends BaseFragment {
    /**
     * toolType and detailType pick the layout variants (toolType "1" adds the hint, "2" changes
     * the blank boxes and popup; detailType "3", "6" and "7" change box shapes and widths).
     * SelectTag is the tag of the box last clicked, and the symbol callback writes into it.
     * toolParam1 only holds the current row's tokens while AddTipStep runs.
     */
    String toolType, detailType, compParam,toolParam1[], SelectTag;
    /**
     * toolParam holds the hint rows, split on "br/". toolRequire holds the accepted answer sets,
     * split on "|", and each set is a comma list compared position by position with lst_result.
     */
    String[] toolParam, toolRequire;
    /**
     * Exercise rows from compRequireText: outer index is the row, inner index the comma-separated
     * cell. Cells equal to "" or "_blank" become answer boxes, "/a" becomes a box in some layouts,
     * and any other cell is shown as text.
     */
    String[][] compRequire1;
    /**
     * Next free box number. Each box takes the current value and increments it, so numbers are
     * unique across both the "s" and "c" prefixes, and the final value is the upper bound
     * getAllAnswer scans to.
     */
    int tag = 0;
    /**
     * Non-empty box texts in box-number order; rebuilt by getAllAnswer and read by makeCalculate.
     */
    List<String> lst_result = new ArrayList<>();
    /**
     * Hint panel; it exists only when toolType is "1", which is also the only case where TipClick
     * is attached.
     */
    RelativeLayout rl_tip_pop;
    /**
     * Screen coordinates of the clicked box, kept as a field so the layout listeners in Click can
     * read them after onClick has returned.
     */
    int[] location;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        NumCount = 3;
        // Builds every view at once; the fields set in sendData must already hold values here.
        AddView();
        // Called when a symbol is picked in the popup. The text replaces the content of the box
        // whose tag is SelectTag, so a box must have been clicked first; then getAllAnswer
        // refreshes the answer list and the button state.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbolText) {
                // "normal_" is seven characters, so substring(7) drops the prefix: "normal_+"
                // becomes "+". Text without that prefix is written unchanged.
                if (symbolText.startsWith("normal_")) {
                    String symbolText1 = symbolText.substring(7, symbolText.length());
                    ((TextView) ll_content.findViewWithTag(SelectTag)).setText(symbolText1);
                    getAllAnswer();
                } else {
                    ((TextView) ll_content.findViewWithTag(SelectTag)).setText(symbolText);
                    getAllAnswer();
                }
            }
        });

        return baseview;
    }

    /**
     * One vertical column inside ll_content holds everything, added in this order: question image,
     * exercise rows, then for toolType "1" the hint button and the hidden hint panel below it.
     */
    void AddView() {
        LinearLayout ll = new LinearLayout(mContext);
        ll_content.addView(ll);
        ll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        AddImg(ll);
        AddTextView(ll);
        if (toolType.equals("1")) {
            AddTip(ll);
            AddTipStep(ll);
        }
    }

    /**
     * Builds the hint panel, which starts INVISIBLE so it keeps its 216x157 dp space in the column
     * while hidden. Each toolParam entry becomes one centred horizontal row of TextViews drawn
     * over the "tip_pop" image.
     */
    void AddTipStep(LinearLayout ll) {
        rl_tip_pop = new RelativeLayout(mContext);
        rl_tip_pop.setVisibility(View.INVISIBLE);
        ll.addView(rl_tip_pop);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 216), DisplayUtil.dip2px(mContext, 157));
        layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 21), 0, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        rl_tip_pop.setLayoutParams(layoutParams);
        ImageView popimg = new ImageView(mContext);
        rl_tip_pop.addView(popimg);
        popimg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        popimg.setImageBitmap(GetBitMap("tip_pop"));
        LinearLayout ll_tip = new LinearLayout(mContext);
        rl_tip_pop.addView(ll_tip);
        RelativeLayout.LayoutParams ll_tip_layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_tip_layoutparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_tip_layoutparam.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        ll_tip.setLayoutParams(ll_tip_layoutparam);
        ll_tip.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < toolParam.length; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            ll_tip.addView(layout);
            LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_layout.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            lp_layout.gravity = Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(lp_layout);
            // Every row needs at least two tokens, because the token at index 1 is read as the
            // row's operator and decides how all tokens in that row are drawn.
            toolParam1 = toolParam[i].split(",");
            for (int j = 0; j < toolParam1.length; j++) {
                String token = toolParam1[j];
                int count = 0;
                // For x, / and ÷ rows, trailing zeros are stripped one per pass and counted. The
                // loop runs once per character of the token, which is enough to strip them all.
                // Example: "300" becomes token = "3" with count 2. In + and - rows nothing is
                // stripped and count stays 0.
                for (int m = 0; m < toolParam1[j].length(); m++) {
                    if (token.endsWith("0") && (toolParam1[1].equals("x") || toolParam1[1].equals("/") || toolParam1[1].equals("÷"))) {
                        token = token.substring(0, token.length() - 1);
                        count++;

                    }
                }
                // In + and - rows every token is drawn as it stands in one colour; only operator
                // tokens get 10 dp side margins so they stand apart from the numbers.
                if (toolParam1[1].equals("+") || toolParam1[1].equals("-")) {
                    TextView tv = new TextView(mContext);
                    layout.addView(tv);
                    tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    tv.setTextSize(15);
                    tv.setText(token);
                    if (token.equals("+") || token.equals("-") || token.equals("x") || token.equals("/") || token.equals("÷") || token.equals("=")) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        tv.setLayoutParams(lp);
                    }
                } else if (token.equals("+") || token.equals("-") || token.equals("x") || token.equals("/") || token.equals("÷") || token.equals("=")) {
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    tv.setLayoutParams(lp);
                    layout.addView(tv);
                    tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    tv.setTextSize(15);
                    tv.setText(token);

                    for (int m = 0; m < count; m++) {
                        TextView tv1 = new TextView(mContext);
                        layout.addView(tv1);
                        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv1.setTextSize(15);
                        tv1.setText("0");
                    }
                } else {

                    // Number tokens in x, / and ÷ rows: the stripped digits are drawn in ff8a00
                    // and the removed zeros are appended as separate "0" views in suanzhunum. So
                    // "300" shows a highlighted "3" followed by two plain zeros. A lone "0"
                    // becomes an empty token plus one appended zero, so it still reads "0".
                    TextView tv = new TextView(mContext);
                    layout.addView(tv);
                    tv.setTextColor(getResources().getColor(R.color.ff8a00));
                    tv.setTextSize(15);
                    tv.setText(token);
                    for (int m = 0; m < count; m++) {
                        TextView tv1 = new TextView(mContext);
                        layout.addView(tv1);
                        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv1.setTextSize(15);
                        tv1.setText("0");
                    }
                }
            }
        }
    }

    /**
     * Builds the clickable hint button: a 162x40 dp bordered box with a 16 dp light image and an
     * orange label. TipClick on the outer layout toggles the panel that AddTipStep builds next.
     */
    void AddTip(LinearLayout ll) {
        LinearLayout ll_c = new LinearLayout(mContext);
        ll.addView(ll_c);
        LinearLayout.LayoutParams lp_ll_c = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_c.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        lp_ll_c.gravity = Gravity.CENTER_HORIZONTAL;
        ll_c.setLayoutParams(lp_ll_c);
        ll_c.setOnClickListener(new TipClick());
        RelativeLayout rl = new RelativeLayout(mContext);
        ll_c.addView(rl);
        rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 162), DisplayUtil.dip2px(mContext, 40)));
        rl.setBackgroundResource(R.drawable.border_c9_solid_fff2da);
        LinearLayout ll_tip = new LinearLayout(mContext);
        rl.addView(ll_tip);
        RelativeLayout.LayoutParams ll_tip_layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_tip_layoutparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_tip.setLayoutParams(ll_tip_layoutparam);
        ll_tip.setOrientation(LinearLayout.HORIZONTAL);
        ImageView tip_light = new ImageView(mContext);
        ll_tip.addView(tip_light);
        LinearLayout.LayoutParams light_lay_param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16));
        light_lay_param.gravity = Gravity.CENTER_VERTICAL;
        tip_light.setLayoutParams(light_lay_param);
        tip_light.setImageBitmap(GetBitMap("tip_light"));
        TextView tip_text = new TextView(mContext);
        ll_tip.addView(tip_text);
        LinearLayout.LayoutParams text_lay_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        text_lay_param.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        text_lay_param.gravity = Gravity.CENTER_VERTICAL;
        tip_text.setLayoutParams(text_lay_param);
        tip_text.setTextSize(15);
        tip_text.setText("可以这样想");
        tip_text.setTextColor(getResources().getColor(R.color.ff8a00));
    }

    /**
     * Question picture at 345x135 dp, centred, 30 dp below the top; compParam is used as the
     * bitmap name passed to GetBitMap.
     */
    void AddImg(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        ImageView img_question = new ImageView(mContext);
        linearLayout.addView(img_question);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        img_question.setLayoutParams(layoutParams);
        img_question.setImageBitmap(GetBitMap(compParam));
    }

    /**
     * Builds one centred horizontal row per compRequire1 entry. The layout is chosen by the row's
     * position: the last row of a multi-row exercise, a single-row exercise, or any earlier row,
     * which always goes through deal.
     */
    void AddTextView(LinearLayout linearLayout) {
        ScrollView sc = new ScrollView(mContext);
        LinearLayout.LayoutParams lp_sc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < compRequire1.length; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            linearLayout.addView(layout);
            LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_layout.setMargins(0, DisplayUtil.dip2px(mContext, 21), 0, 0);
            lp_layout.gravity = Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(lp_layout);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // Last row when there is more than one row. Example: three rows give i = 2 here, while
            // rows 0 and 1 go to deal.
            if (i == compRequire1.length - 1 && i != 0) {
                for (int j = 0; j < compRequire1[i].length; j++) {
                    // A blank cell becomes a box; its tag, size and shape depend on toolType and
                    // detailType, and every variant gets a Click listener.
                    if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) {
                        // For toolType "2", detailType "7" gives wide "s" boxes (72 dp minimum, 36
                        // dp high), with no border when the row has a single cell. Any other
                        // detailType gives a 30x30 dp round "c" box, which Click treats
                        // differently.
                        if (toolType.equals("2")) {
                            TextView tv_point = new TextView(mContext);
                            layout.addView(tv_point);
                            tv_point.setTextColor(getResources().getColor(R.color.textblack));
                            LinearLayout.LayoutParams lp = null;
                            if(detailType.equals("7") && compRequire1[i].length == 1){
                                tv_point.setTag("s" + tag);
                                tag++;
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                                tv_point.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                            }else if (detailType.equals("7")) {
                                tv_point.setTag("s" + tag);
                                tag++;
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                                tv_point.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                                tv_point.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            } else {
                                tv_point.setTag("c" + tag);
                                tag++;
                                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                                tv_point.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            }

                            lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            tv_point.setLayoutParams(lp);
                            tv_point.setGravity(Gravity.CENTER);
                            tv_point.setTextSize(15);
                            tv_point.setOnClickListener(new Click());

                        } else {
                            // Without toolType "2", a blank is always a bordered "s" box 36 dp
                            // high, at least 72 dp wide for detailType "7" and 36 dp otherwise.
                            TextView tv = new TextView(mContext);
                            tv.setTag("s" + tag);
                            tag++;
                            layout.addView(tv);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            LinearLayout.LayoutParams lp = null;
                            if(detailType.equals("7")){
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                                tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                            }else {
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                                tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                            }
                            lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp);
                            tv.setGravity(Gravity.CENTER);
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            tv.setTextSize(15);
                            tv.setOnClickListener(new Click());
                        }

                    }
                    // Ordinary cells are plain text with no tag, so they never reach lst_result.
                    if (!compRequire1[i][j].equals("") && !compRequire1[i][j].equals("_blank") && !compRequire1[i][j].equals("/a")) {
                        TextView tv = new TextView(mContext);
                        layout.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp);
                        tv.setText(compRequire1[i][j]);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                    }
                    // "/a" cells become bordered "s" boxes 36 dp wide and high, in addition to the
                    // blank cells above.
                    if (compRequire1[i][j].equals("/a")) {
                        TextView tv = new TextView(mContext);
                        layout.addView(tv);
                        tv.setTag("s" + tag);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tag++;
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        lp1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp1.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp1);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                        tv.setOnClickListener(new Click());
                    }
                }
            }else if (i == compRequire1.length - 1 && i == 0) {
                // Single-row exercise with detailType "7": blanks become 36 dp bordered "s" boxes
                // and other cells plain text. In this branch "/a" cells match neither test and add
                // no view.
                if (detailType.equals("7")) {
                    for (int j = 0; j < compRequire1[i].length; j++) {
                        if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) {
                            TextView tv = new TextView(mContext);
                            tv.setTag("s" + tag);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tag++;
                            layout.addView(tv);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                            lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp);
                            tv.setGravity(Gravity.CENTER);
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            tv.setTextSize(15);
                            tv.setOnClickListener(new Click());
                        }
                        if (!compRequire1[i][j].equals("") && !compRequire1[i][j].equals("_blank") && !compRequire1[i][j].equals("/a")) {
                            TextView tv = new TextView(mContext);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            layout.addView(tv);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp);
                            tv.setText(compRequire1[i][j]);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextSize(15);
                        }
                    }
                } else if(detailType.equals("3")) {
                    // Single-row exercises with detailType "3" use the parity rules in deal
                    // instead of the plain cell loop.
                    deal(i,layout);
                }else {
                    // Other single-row exercises use the same box and text rules as detailType "7"
                    // above; text cells are centred here because detailType cannot be "7" in this
                    // branch.
                    for (int j = 0; j < compRequire1[i].length; j++) {
                        if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) {
                            TextView tv = new TextView(mContext);
                            tv.setTag("s" + tag);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tag++;
                            layout.addView(tv);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                            lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp);
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextSize(15);
                            tv.setOnClickListener(new Click());
                        }
                        if (!compRequire1[i][j].equals("") && !compRequire1[i][j].equals("_blank") && !compRequire1[i][j].equals("/a")) {
                            TextView tv = new TextView(mContext);
                            layout.addView(tv);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp);
                            tv.setText(compRequire1[i][j]);
                            if(!detailType.equals("7")){
                                tv.setGravity(Gravity.CENTER);
                            }
                            tv.setTextSize(15);
                        }
                    }
                }

            } else {
                // Every row before the last, and the only row when detailType is "3".
                deal(i,layout);
            }
        }
    }

    /**
     * Lays out one row where cell position parity matters: outside parentheses odd indices are
     * operator slots, and inside a parenthesised group the parity flips because "(" takes a cell
     * of its own. Example with detailType "3" and cells "(","2","","3",")","","5": "(" turns
     * outsideParens off and is drawn as text; "" at index 2 inside the group becomes round box c0;
     * ")" turns it back on; "" at index 5 becomes round box c1; "2" and "3" get operator margins
     * as odd-position text.
     */
    void deal(int i, LinearLayout layout){
        // false while inside a parenthesised group
        boolean outsideParens = true;
        for (int j = 0; j < compRequire1[i].length; j++) {
            if(outsideParens){
                // The "(" cell itself is still drawn by the outside rules below; only cells after
                // it use the inside rules.
                if(compRequire1[i][j].startsWith("(")){
                    outsideParens = false;
                }
                if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && j % 2 == 1 && compRequire1[i].length == 1) {
                    TextView tv = new TextView(mContext);
                    layout.addView(tv);
                    tv.setTextColor(getResources().getColor(R.color.textblack));

                    LinearLayout.LayoutParams lp = null;
                    if (detailType.equals("7") && compRequire1[i].length == 1) {
                        tv.setTag("s" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                    } else if (detailType.equals("7")) {
                        tv.setTag("s" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                    } else if (detailType.equals("6")) {
                        tv.setTag("s" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                    } else {
                        tv.setTag("c" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                    }
                    lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                } else if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && j % 2 == 1) {
                    TextView tv = new TextView(mContext);
                    layout.addView(tv);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    LinearLayout.LayoutParams lp = null;
                    if (detailType.equals("7") && compRequire1[i].length == 1) {
                        tv.setTag("s" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    } else if (detailType.equals("7")) {
                        tv.setTag("s" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    } else if (detailType.equals("6")) {
                        tv.setTag("s" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    } else {
                        tv.setTag("c" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                        tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                    }
                    lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    tv.setOnClickListener(new Click());
                } else if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && compRequire1[i].length == 1) {
                    // A blank that is the row's only cell becomes a bordered "s" box with no side
                    // margins, 72 dp wide for detailType "7" and 36 dp otherwise.
                    TextView tv = new TextView(mContext);
                    tv.setTag("s" + tag);
                    tag++;
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    layout.addView(tv);
                    LinearLayout.LayoutParams lp = null;
                    if(detailType.equals("7")){
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                    }else {
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                    }
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    tv.setOnClickListener(new Click());
                } else if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank"))) {
                    // A remaining outside blank sits at an even index, a number slot, and is
                    // always a bordered "s" box without margins, whatever the detailType.
                    TextView tv = new TextView(mContext);
                    tv.setTag("s" + tag);
                    tag++;
                    layout.addView(tv);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    LinearLayout.LayoutParams lp = null;
                    if(detailType.equals("7")){
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                    }else {
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                    }
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp);
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    tv.setOnClickListener(new Click());
                } else if (compRequire1[i][j].equals("/a")) {
                    // "/a" outside parentheses is a 36 dp bordered "s" box with no side margins;
                    // the text rules below skip it.
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    layout.addView(tv);
                    tv.setTag("s" + tag);
                    tag++;
                    tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    tv.setOnClickListener(new Click());
                }

            }else {
                // The ")" cell is still handled by the inside rules; outsideParens only affects
                // the cells after it.
                if(compRequire1[i][j].startsWith(")")){
                    outsideParens = true;
                }
                // Inside parentheses, even indices are the operator slots, so this mirrors the
                // odd-index outside case: "7" and "6" give "s" boxes, other detailTypes give round
                // "c" boxes, but here without side margins.
                if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && j % 2 == 0) {
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    layout.addView(tv);
                    LinearLayout.LayoutParams lp = null;
                    if (detailType.equals("7")) {
                        tv.setTag("s" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    } else if (detailType.equals("6")) {
                        tv.setTag("s" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    } else {
                        tv.setTag("c" + tag);
                        tag++;
                        lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                        tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                    }

                    lp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    tv.setOnClickListener(new Click());
                }
                // Inside parentheses, an odd-index blank is a number slot and is always a bordered
                // "s" box with 10 dp side margins.
                if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && j % 2 == 1) {
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setTag("s" + tag);
                    tag++;
                    layout.addView(tv);
                    LinearLayout.LayoutParams lp = null;
                    if(detailType.equals("7")){
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 72));
                    }else {
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                        tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                    }
                    lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp);
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    tv.setOnClickListener(new Click());
                }
            }

            // Text runs for any cell that is not a blank or "/a", inside or outside parentheses.
            // Odd-index text gets 10 dp side margins so operators are spaced from their operands.
            if (!compRequire1[i][j].equals("") && !compRequire1[i][j].equals("_blank") && !compRequire1[i][j].equals("/a") && j % 2 == 1) {
                TextView tv_plus = new TextView(mContext);
                tv_plus.setTextColor(getResources().getColor(R.color.textblack));
                layout.addView(tv_plus);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                lp.gravity = Gravity.CENTER_VERTICAL;
                tv_plus.setLayoutParams(lp);
                tv_plus.setText(compRequire1[i][j]);
               if(!detailType.equals("7")){
                   tv_plus.setGravity(Gravity.CENTER);
               }
                tv_plus.setTextSize(15);
            }
            // Even-index text is drawn with no margins; both text branches skip centring for
            // detailType "7".
            if (!compRequire1[i][j].equals("") && !compRequire1[i][j].equals("_blank") && !compRequire1[i][j].equals("/a") && j % 2 == 0) {
                TextView tv_point_name = new TextView(mContext);
                tv_point_name.setTextColor(getResources().getColor(R.color.textblack));
                layout.addView(tv_point_name);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                tv_point_name.setLayoutParams(lp);
                tv_point_name.setText(compRequire1[i][j]);
                if(!detailType.equals("7")){
                    tv_point_name.setGravity(Gravity.CENTER);
                }
                tv_point_name.setTextSize(15);
            }

        }
    }

    /**
     * Rebuilds lst_result from scratch on each call, so the list always reflects the current box
     * contents rather than the order of edits.
     */
    void getAllAnswer() {
        lst_result.clear();
        // Each number below tag belongs to exactly one box, under either "s" or "c", so checking
        // both prefixes picks it up. Empty boxes are skipped, which means list positions line up
        // with box numbers only while every earlier box is filled: with s0 empty and c1 holding
        // "+", lst_result is just ["+"].
        for (int i = 0; i < tag; i++) {
            if(ll_content.findViewWithTag("s" + i) != null){
                TextView tv = (TextView) ll_content.findViewWithTag("s" + i);
                if (tv != null && tv.getText() != null && tv.getText().toString().length() > 0) {
                    lst_result.add(tv.getText().toString());
                }
            }
            if(ll_content.findViewWithTag("c" + i) != null){
                TextView tv = (TextView) ll_content.findViewWithTag("c" + i);
                if (tv != null && tv.getText() != null && tv.getText().toString().length() > 0) {
                    lst_result.add(tv.getText().toString());
                }
            }

        }
        // The host is told after every change so it can update its button from the new answers.
        mChangeBtnStatusInterface.BtnStatusChange();
    }

    /**
     * Passes if any one accepted set in toolRequire matches lst_result in full; otherwise reports
     * a single failure after the last set has been tried.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        for (int j = 0; j < toolRequire.length; j++) {
            // One accepted set: expected answers in box order, compared with lst_result by index;
            // extra entries in lst_result beyond the set's length are not checked.
            String tR[] = toolRequire[j].split(",");
            for (int i = 0; i < tR.length; i++) {
                String temp = "";

                // A missing answer leaves temp as "", so a short answer list fails the comparison
                // instead of ending the method.
                try {
                    temp = lst_result.get(i);
                } catch (Exception e) {

                }
                String answer = temp;
                // Decimals lose one trailing zero before comparison, on both sides, so "2.50" and
                // "2.5" match in either direction. Only one character is removed: "2.500" becomes
                // "2.50". Whole numbers such as "10" contain no "." and are left alone.
                if(temp.contains(".")){
                    char strChar = temp.charAt(temp.length() - 1);
                    if (strChar == '0') {
                        temp = temp.substring(0, temp.length() - 1);
                    }
                }
                String str = tR[i];
                if(str.contains(".")){
                    char strChar = str.charAt(str.length() - 1);
                    if (strChar == '0') {
                        str = str.substring(0, str.length() - 1);
                    }
                }
                // Both the normalised and the raw form of each side are tried, so an exact match
                // passes even when only one side was shortened.
                if (str.equals(temp) || str.equals(answer) || tR[i].equals(temp) || tR[i].equals(answer)) {
                } else {
                    // First mismatch abandons this set and moves on to the next one.
                    break;
                }
                // Reaching the last expected answer without a break means every position matched,
                // so success is reported once and the method returns before any failure report can
                // run.
                if (i == tR.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                    return;
                }
            }
            // This check runs after every failed set but only fires after the final one, so a
            // failure is reported at most once.
            if(j==toolRequire.length-1){
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    /**
     * Parses the raw exercise strings into the fields read by AddView, getAllAnswer and
     * makeCalculate; it has to run before onCreateView. compRequireText and toolRequireText must
     * not be null because both are split directly.
     */
    @Override
    public void sendData(@Nullable String toolType, @Nullable String detailType, @Nullable String compParam, @Nullable String compRequireText, @Nullable String toolRequireText, @Nullable String toolParamText, @Nullable String require, @Nullable String num1, @Nullable String num2, @Nullable String num3, @Nullable String num4, @Nullable String num5) {
        super.sendData(toolType, detailType, compParam, compRequireText, toolRequireText, toolParamText, require, num1, num2, num3, num4, num5);
        // A null toolType becomes "", so the equals checks in AddView and Click see a non-null
        // string.
        if (toolType != null) {
            this.toolType = toolType;
        } else {
            this.toolType = "";
        }
        this.detailType = detailType;
        this.compParam = compParam;
        // "|" is a regex operator, so it is escaped to split on the literal bar. Example: "5|5.0"
        // gives two accepted sets, "5" and "5.0".
        this.toolRequire = toolRequireText.split("\\|");
        this.require = require;

        // Rows are separated by "/br" in compRequireText, while hint rows use "br/" in
        // toolParamText.
        String compRequire[] = compRequireText.split("\\/br"); //按行切割字符串
        compRequire1 = new String[compRequire.length][]; //指定行数
        for (int i = 0; i < compRequire.length; i++) {
            // String.split drops trailing empty strings, so a row ending in a comma would lose its
            // final blank. Appending "_blank" keeps it: "3,+," becomes "3,+,_blank" and splits
            // into "3", "+", "_blank", which AddTextView treats as a blank.
            if (compRequire[i].endsWith(",")) {
                compRequire[i] = compRequire[i] + "_blank";
                compRequire1[i] = compRequire[i].split(",");
            } else {
                compRequire1[i] = compRequire[i].split(",");
            }
            Log.e(TAG, "sendData: " + compRequire1);

        }
        // toolParam stays unset when toolParamText is null, so toolType "1", which draws the hint
        // rows, needs a non-null toolParamText.
        if (toolParamText != null) {
            toolParam = toolParamText.split("br/");
        }
        Log.e(TAG, "sendData: " + toolParam);
    }

    /**
     * Handles a click on any answer box; every view given this listener was tagged "s" or "c" plus
     * a number.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SelectTag = (String) v.getTag();
            // The number after the one-letter prefix becomes selectID: tag "c3" gives 3.
            selectID = Integer.parseInt(SelectTag.substring(1, SelectTag.length()));
            // toolType "2" always opens popup layout 6; otherwise round "c" boxes open layout 2
            // and "s" boxes layout 5.
            if(SelectTag.startsWith("c")){
                if(toolType.equals("2")){
                    showPopup(6, 2,POPUP_UP);
                }else {
                    showPopup(2, 2,POPUP_UP);
                }
            }else {
                if(toolType.equals("2")){
                    showPopup(6, 2,POPUP_UP);
                }else {
                    showPopup(5, 2,POPUP_UP);
                }
            }
            location = new int[2];
            v.getLocationOnScreen( location);
            // First show, placed 51 dp below the box and shifted left by whatever popwidth holds
            // from an earlier click, because the new popup's width is not known until it has been
            // laid out.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT,location[0]-popwidth, location[1]+DisplayUtil.dip2px(mContext, 51));
            // After the first layout pass the real width is known, so the popup is measured,
            // dismissed and shown again centred under the box.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first so it runs only once; otherwise the
                    // reshow would trigger it again and loop.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width centres the popup on the box's left edge: a box at x
                    // = 400 with a 300 px popup gives popwidth 150 and a popup starting at x =
                    // 250.
                    popwidth = pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT,location[0]-popwidth, location[1]+DisplayUtil.dip2px(mContext, 51));
                    // A second one-shot listener waits for the reshown popup's layout so its real
                    // screen position can be read.
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            // The offset is the box's x minus the popup's x plus 10 dp; in the
                            // example above that is 400 - 250 = 150 px plus 10 dp, measured from
                            // the popup's left edge.
                            ChangeSanjiao(location[0]-location1[0]+DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });
        }
    }

    /**
     * Toggles the hint panel between VISIBLE and INVISIBLE; INVISIBLE rather than GONE keeps the
     * column layout from shifting when it is hidden.
     */
    class TipClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (rl_tip_pop.getVisibility() == View.VISIBLE) {
                rl_tip_pop.setVisibility(View.INVISIBLE);
            } else {
                rl_tip_pop.setVisibility(View.VISIBLE);
            }
        }
    }
}
