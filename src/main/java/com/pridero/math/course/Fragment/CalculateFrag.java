/*
 * Builds a fill-in-the-blank arithmetic exercise with an on-screen calculator, and grades the
 * values filled into the blanks. sendData has to run before onCreateView: it splits the question
 * into compParam and the answers into compRequire. AddTextView then turns each compParam token
 * into either a fixed label or a tappable blank with an integer tag 0, 1, 2 and so on. Tapping a
 * blank stores its tag in selectID and opens the popup pw; text delivered to getSymbolText is
 * written into that blank, and getResults gathers all filled texts and calls BtnStatusChange once
 * none is empty. makeCalculate compares lst_result with compRequire, while the calculator keeps
 * separate state in its string fields, driven by CalculateClick, and never touches lst_result.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.Arith;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ll_content, baseview, pw, popupview, popwidth, selectID, mContext and the callback interfaces
 * used here are inherited; onCreateView calls super before AddView adds children to ll_content.
 */
public class CalculateFrag extends BaseFragment {

    /**
     * Question tokens split on commas by sendData; an empty token or "_blank" becomes an input
     * blank, and any other token becomes a fixed label.
     */
    String[] compParam = new String[]{};
    /**
     * Expected answers: one entry per blank in tag order, or, when bManyResults is set, one
     * comma-separated alternative per entry.
     */
    String[] compRequire = new String[]{};
    /**
     * Counts the blanks made by AddTextView and is also the next tag to hand out, so blanks carry
     * tags 0 to tag-1; getResults uses it as the number of blanks to expect.
     */
    int tag = 0;
    /**
     * Screen position of the last tapped blank, kept as a field because the layout listeners in
     * Click read it after onClick has returned.
     */
    int[] location;
    /**
     * Non-empty blank texts in tag order, rebuilt by getResults; empty blanks are skipped, so an
     * index matches a tag only when every blank is filled.
     */
    List<String> lst_result = new ArrayList<>();
    /**
     * Set by sendData when the answer string contains '|', switching makeCalculate to the
     * order-free, multi-alternative check.
     */
    boolean bManyResults = false;

    /**
     * Calculator operand being typed, or the last computed result; empty means none and is read as
     * 0.
     */
    String CurrentContent_Num = "";
    /**
     * Left operand, moved in from CurrentContent_Num by Current_NumsToLast_Nums.
     */
    String LastContent_Num = "";
    /**
     * Operator most recently pressed; it takes effect only once a following key locks it into
     * LockSymbol.
     */
    String Symbol = "";
    /**
     * Operator that makeresult applies; empty means no pending operation.
     */
    String LockSymbol = "";
    /**
     * Set by operator and '=' presses, so the next digit, '0' or '.' starts a new operand instead
     * of appending to the displayed one.
     */
    boolean bCurrentToLast = false;

    /**
     * Scratch list for makeCalculate; only its size matters, counting how many expected values of
     * one alternative were found.
     */
    List<Boolean> lst_B = new ArrayList<>();

    /**
     * Builds the views from compParam, so sendData must already have run; if compParam is still
     * empty, no blanks are created and tag stays 0. The callback writes the delivered text into
     * the blank whose tag equals selectID, which Click set, and then collects the results again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        showPopup(5, 1, POPUP_UP);
        NumCount = 8;
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                TextView tv_symplesel = ll_content.findViewWithTag(selectID);
                tv_symplesel.setText(text);
                getResults();
            }
        });
        return baseview;
    }

    /**
     * Reads every blank by its integer tag and keeps the non-empty texts. For example, with 3
     * blanks holding "4", "" and "7", the list has 2 entries, 2 is not 3, and nothing is
     * signalled. With no blanks at all, 0 equals 0, so the call still happens.
     */
    void getResults() {
        // Cleared first so that a blank filled twice is not counted twice.
        lst_result.clear();
        for (int i = 0; i < tag; i++) {
            // The boxed int i equals the Integer tag set in AddTextView, which is how
            // findViewWithTag finds the blank.
            TextView tv = ll_content.findViewWithTag(i);
            if (tv != null) {
                String str = tv.getText().toString();
                if (str != null && !str.equals("")) {
                    lst_result.add(str);
                }
            }

        }
        // Fires only when no blank is empty, which is also the state in which makeCalculate's
        // positional indexing lines up with the tags.
        if (lst_result.size() == tag) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    /**
     * 创建视图
     */
    void AddView() {
        //算式
        LinearLayout ll_1 = new LinearLayout(mContext);
        // The CENTER_HORIZONTAL and BELOW rules only take effect if ll_content lays out its
        // children as a RelativeLayout.
        ll_content.addView(ll_1);
        // This id lets the calculator block below be placed under the equation row through
        // RelativeLayout.BELOW.
        ll_1.setId(R.id.index);
        RelativeLayout.LayoutParams lp_1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_1.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, DisplayUtil.dip2px(mContext, 24));
        ll_1.setLayoutParams(lp_1);

        AddTextView(ll_1);

        //计算器
        LinearLayout ll_2 = new LinearLayout(mContext);
        ll_content.addView(ll_2);
        RelativeLayout.LayoutParams lp_2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_2.addRule(RelativeLayout.BELOW, R.id.index);
        ll_2.setLayoutParams(lp_2);
        ll_2.setBackgroundResource(R.drawable.border_c16_solid_765240);
        ll_2.setOrientation(LinearLayout.VERTICAL);
        AddCalculator(ll_2);
    }

    /**
     * 算式输入框
     *
     * @param ll
     */
    void AddTextView(LinearLayout ll) {
        // Walks the tokens in order, so blanks get tags from left to right. For example,
        // "3,+,,=,7" yields the labels 3, +, = and 7, with one blank tagged 0 between + and =.
        for (int i = 0; i < compParam.length; i++) {
            // An empty token (two commas in a row) and "_blank" (appended by sendData after a
            // trailing comma) both mark a blank.
            if (!compParam[i].equals("") && !compParam[i].equals("_blank")) {
                TextView tv_1 = new TextView(mContext);
                ll.addView(tv_1);
                tv_1.setTextSize(25);
                tv_1.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams tv_lp_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_lp_1.gravity = Gravity.CENTER_VERTICAL;
                // Operators, '≈' and '=' get 10dp on both sides, a token starting with '(' gets
                // only a left gap, and other labels get none.
                if (compParam[i].equals("+")
                        || compParam[i].equals("-")
                        || compParam[i].equals("x")
                        || compParam[i].equals("÷")
                        || compParam[i].equals("/")
                        || compParam[i].equals("≈")
                        || compParam[i].equals("=")) {
                    tv_lp_1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                } else {
                    if (compParam[i].startsWith("(")) {
                        tv_lp_1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
                    }
                }

                tv_1.setLayoutParams(tv_lp_1);
                tv_1.setText(compParam[i]);
            } else {
                // A blank is a bordered LinearLayout wrapping the TextView, so the border frames
                // the text; the 21dp minimum width keeps an empty blank visible and tappable.
                LinearLayout ll_Pop = new LinearLayout(mContext);
                ll.addView(ll_Pop);
                ll_Pop.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                TextView tv_Pop = new TextView(mContext);
                ll_Pop.addView(tv_Pop);
                tv_Pop.setTextSize(25);
                tv_Pop.setGravity(Gravity.CENTER);
                tv_Pop.setMinWidth(DisplayUtil.dip2px(mContext, 21));
                LinearLayout.LayoutParams tv_lp_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        DisplayUtil.dip2px(mContext, 41));
                tv_lp_1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                // Assigning the tag before incrementing keeps tags 0-based and contiguous, which
                // getResults relies on when it loops up to tag.
                tv_Pop.setTag(tag);
                tag++;
                tv_Pop.setLayoutParams(tv_lp_1);
                tv_Pop.setText("");
                tv_Pop.setOnClickListener(new Click());
            }
        }
    }

    /**
     * 计算器框
     *
     * @param ll
     */
    void AddCalculator(LinearLayout ll) {
        // Display strip 129dp high, inset 4dp at the top and sides of the outer calculator box.
        LinearLayout ll_result = new LinearLayout(mContext);
        ll.addView(ll_result);
        LinearLayout.LayoutParams lp_result = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 129));
        lp_result.setMargins(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4),
                DisplayUtil.dip2px(mContext, 4), 0);
        ll_result.setLayoutParams(lp_result);
        ll_result.setBackgroundResource(R.drawable.border_c16_solid_ee6b5b);
        ll_result.setOrientation(LinearLayout.VERTICAL);
        CalculatorScreen(ll_result);

        LinearLayout ll_operate = new LinearLayout(mContext);
        ll.addView(ll_operate);
        // 276dp = five 40dp rows + four 10dp gaps (240dp) + the 18dp top and bottom margins of
        // ll_calc.
        LinearLayout.LayoutParams lp_operate = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 276));
        lp_operate.setMargins(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4),
                DisplayUtil.dip2px(mContext, 4));
        ll_operate.setLayoutParams(lp_operate);
        ll_operate.setBackgroundResource(R.drawable.border_c16_solid_f7e7d2);
        Calculatoroperate(ll_operate);
    }

    /**
     * 计算结果框
     *
     * @param ll
     */
    TextView tv_screen;

    /**
     * Creates tv_screen, the single display that every calculator action writes to; it starts at
     * "0" and is right-aligned, so digits grow leftwards.
     */
    void CalculatorScreen(LinearLayout ll) {
        RelativeLayout rl_result = new RelativeLayout(mContext);
        ll.addView(rl_result);
        LinearLayout.LayoutParams lp_result = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 238),
                DisplayUtil.dip2px(mContext, 75));
        lp_result.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        lp_result.gravity = Gravity.CENTER_HORIZONTAL;
        rl_result.setLayoutParams(lp_result);
        rl_result.setBackgroundResource(R.drawable.border_c9_solid_765240);

        tv_screen = new TextView(mContext);
        tv_screen.setLines(1);
        rl_result.addView(tv_screen);
        RelativeLayout.LayoutParams rl_lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_lp_tv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, DisplayUtil.dip2px(mContext, 15), 0);
        tv_screen.setText("0");
        tv_screen.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_screen.setTextSize(36);
        tv_screen.getPaint().setFakeBoldText(true);
        rl_lp_tv.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_lp_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_screen.setLayoutParams(rl_lp_tv);
    }

    /**
     * 各个按钮框
     *
     * @param ll
     */
    void Calculatoroperate(LinearLayout ll) {
        LinearLayout ll_calc = new LinearLayout(mContext);
        ll.addView(ll_calc);
        // 238dp = four 52dp columns + three 10dp gaps. The 114dp C and 0 keys equal two columns
        // plus one gap, so every row is exactly 238dp wide.
        LinearLayout.LayoutParams lp_result = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 238),
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp_result.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 18), 0,
                DisplayUtil.dip2px(mContext, 18));
        ll_calc.setLayoutParams(lp_result);
        ll_calc.setOrientation(LinearLayout.VERTICAL);
        // Rows are added top to bottom: C % ÷, then 7 8 9 x, 4 5 6 -, 1 2 3 +, and 0 . =.
        Calculatoroperate_1(ll_calc);
        Calculatoroperate_2(ll_calc);
        Calculatoroperate_3(ll_calc);
        Calculatoroperate_4(ll_calc);
        Calculatoroperate_5(ll_calc);
    }

    /**
     * 第一层按钮
     *
     * @param ll
     */
    TextView tv_div;

    /**
     * Each key's tag has the form "line" + row + column, and CalculateClick switches on that tag,
     * not on the label text, so a tag and its case must change together.
     */
    void Calculatoroperate_1(LinearLayout ll) {
        LinearLayout ll_operate = new LinearLayout(mContext);
        ll.addView(ll_operate);
        ll_operate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 40)));

        TextView tv_11 = new TextView(mContext);
        ll_operate.addView(tv_11);
        tv_11.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114),
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv_11.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        tv_11.setTextSize(21);
        tv_11.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_11.setGravity(Gravity.CENTER);
        tv_11.setOnClickListener(new CalculateClick());
        tv_11.setTag("line11");
        tv_11.setText("C");

        TextView tv_12 = new TextView(mContext);
        ll_operate.addView(tv_12);
        LinearLayout.LayoutParams ll_lp_tv_12 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_12.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_12.setLayoutParams(ll_lp_tv_12);
        tv_12.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_12.setTextSize(21);
        tv_12.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_12.setGravity(Gravity.CENTER);
        tv_12.setOnClickListener(new CalculateClick());
        tv_12.setTag("line12");
        tv_12.setText("%");

        // The ÷ key is kept in a field so that ResetView and CalculateClick can recolour it.
        tv_div = new TextView(mContext);
        ll_operate.addView(tv_div);
        LinearLayout.LayoutParams ll_lp_tv_13 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_13.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_div.setLayoutParams(ll_lp_tv_13);
        tv_div.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_div.setTextSize(21);
        tv_div.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_div.setGravity(Gravity.CENTER);
        tv_div.setOnClickListener(new CalculateClick());
        tv_div.setTag("line13");
        tv_div.setText("÷");
    }

    /**
     * 第二层按钮
     *
     * @param ll
     */
    TextView tv_mul;

    void Calculatoroperate_2(LinearLayout ll) {
        LinearLayout ll_operate = new LinearLayout(mContext);
        ll.addView(ll_operate);
        LinearLayout.LayoutParams ll_lp_21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 40));
        // The top margin makes the 10dp gap between rows; the first row has none.
        ll_lp_21.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll_operate.setLayoutParams(ll_lp_21);

        TextView tv_21 = new TextView(mContext);
        ll_operate.addView(tv_21);
        tv_21.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv_21.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_21.setTextSize(21);
        tv_21.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_21.setGravity(Gravity.CENTER);
        tv_21.setOnClickListener(new CalculateClick());
        tv_21.setTag("line21");
        tv_21.setText("7");

        TextView tv_22 = new TextView(mContext);
        ll_operate.addView(tv_22);
        LinearLayout.LayoutParams ll_lp_tv_22 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_22.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_22.setLayoutParams(ll_lp_tv_22);
        tv_22.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_22.setTextSize(21);
        tv_22.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_22.setGravity(Gravity.CENTER);
        tv_22.setOnClickListener(new CalculateClick());
        tv_22.setTag("line22");
        tv_22.setText("8");

        TextView tv_23 = new TextView(mContext);
        ll_operate.addView(tv_23);
        LinearLayout.LayoutParams ll_lp_tv_23 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_23.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_23.setLayoutParams(ll_lp_tv_23);
        tv_23.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_23.setTextSize(21);
        tv_23.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_23.setGravity(Gravity.CENTER);
        tv_23.setOnClickListener(new CalculateClick());
        tv_23.setTag("line23");
        tv_23.setText("9");

        // Kept in a field, like tv_div, for highlighting.
        tv_mul = new TextView(mContext);
        ll_operate.addView(tv_mul);
        LinearLayout.LayoutParams ll_lp_tv_24 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_24.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_mul.setLayoutParams(ll_lp_tv_24);
        tv_mul.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_mul.setTextSize(21);
        tv_mul.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_mul.setGravity(Gravity.CENTER);
        tv_mul.setOnClickListener(new CalculateClick());
        tv_mul.setTag("line24");
        tv_mul.setText("x");
    }

    /**
     * 第三层按钮
     *
     * @param ll
     */
    TextView tv_sub;

    void Calculatoroperate_3(LinearLayout ll) {
        LinearLayout ll_operate = new LinearLayout(mContext);
        ll.addView(ll_operate);
        LinearLayout.LayoutParams ll_lp_31 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 40));
        ll_lp_31.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll_operate.setLayoutParams(ll_lp_31);

        TextView tv_31 = new TextView(mContext);
        ll_operate.addView(tv_31);
        tv_31.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv_31.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_31.setTextSize(21);
        tv_31.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_31.setGravity(Gravity.CENTER);
        tv_31.setOnClickListener(new CalculateClick());
        tv_31.setTag("line31");
        tv_31.setText("4");

        TextView tv_32 = new TextView(mContext);
        ll_operate.addView(tv_32);
        LinearLayout.LayoutParams ll_lp_tv_32 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_32.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_32.setLayoutParams(ll_lp_tv_32);
        tv_32.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_32.setTextSize(21);
        tv_32.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_32.setGravity(Gravity.CENTER);
        tv_32.setOnClickListener(new CalculateClick());
        tv_32.setTag("line32");
        tv_32.setText("5");

        TextView tv_33 = new TextView(mContext);
        ll_operate.addView(tv_33);
        LinearLayout.LayoutParams ll_lp_tv_33 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_33.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_33.setLayoutParams(ll_lp_tv_33);
        tv_33.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_33.setTextSize(21);
        tv_33.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_33.setGravity(Gravity.CENTER);
        tv_33.setOnClickListener(new CalculateClick());
        tv_33.setTag("line33");
        tv_33.setText("6");

        // Kept in a field for highlighting.
        tv_sub = new TextView(mContext);
        ll_operate.addView(tv_sub);
        LinearLayout.LayoutParams ll_lp_tv_34 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_34.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_sub.setLayoutParams(ll_lp_tv_34);
        tv_sub.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_sub.setTextSize(21);
        tv_sub.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_sub.setGravity(Gravity.CENTER);
        tv_sub.setOnClickListener(new CalculateClick());
        tv_sub.setTag("line34");
        tv_sub.setText("-");
    }

    /**
     * 第四层按钮
     *
     * @param ll
     */
    TextView tv_add;

    void Calculatoroperate_4(LinearLayout ll) {
        LinearLayout ll_operate = new LinearLayout(mContext);
        ll.addView(ll_operate);
        LinearLayout.LayoutParams ll_lp_31 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 40));
        ll_lp_31.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll_operate.setLayoutParams(ll_lp_31);

        TextView tv_41 = new TextView(mContext);
        ll_operate.addView(tv_41);
        tv_41.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv_41.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_41.setTextSize(21);
        tv_41.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_41.setGravity(Gravity.CENTER);
        tv_41.setOnClickListener(new CalculateClick());
        tv_41.setTag("line41");
        tv_41.setText("1");

        TextView tv_42 = new TextView(mContext);
        ll_operate.addView(tv_42);
        LinearLayout.LayoutParams ll_lp_tv_42 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_42.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_42.setLayoutParams(ll_lp_tv_42);
        tv_42.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_42.setTextSize(21);
        tv_42.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_42.setGravity(Gravity.CENTER);
        tv_42.setOnClickListener(new CalculateClick());
        tv_42.setTag("line42");
        tv_42.setText("2");

        TextView tv_43 = new TextView(mContext);
        ll_operate.addView(tv_43);
        LinearLayout.LayoutParams ll_lp_tv_43 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_43.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_43.setLayoutParams(ll_lp_tv_43);
        tv_43.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_43.setTextSize(21);
        tv_43.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_43.setGravity(Gravity.CENTER);
        tv_43.setOnClickListener(new CalculateClick());
        tv_43.setTag("line43");
        tv_43.setText("3");

        // Kept in a field for highlighting.
        tv_add = new TextView(mContext);
        ll_operate.addView(tv_add);
        LinearLayout.LayoutParams ll_lp_tv_44 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_44.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_add.setLayoutParams(ll_lp_tv_44);
        tv_add.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_add.setTextSize(21);
        tv_add.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_add.setGravity(Gravity.CENTER);
        tv_add.setOnClickListener(new CalculateClick());
        tv_add.setTag("line44");
        tv_add.setText("+");
    }

    /**
     * 第五层按钮
     *
     * @param ll
     */
    void Calculatoroperate_5(LinearLayout ll) {
        LinearLayout ll_operate = new LinearLayout(mContext);
        ll.addView(ll_operate);
        LinearLayout.LayoutParams ll_lp_51 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 40));
        ll_lp_51.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll_operate.setLayoutParams(ll_lp_51);

        TextView tv_51 = new TextView(mContext);
        ll_operate.addView(tv_51);
        // Double width, like the C key, spanning two columns and their gap.
        tv_51.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114),
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv_51.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_51.setTextSize(21);
        tv_51.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_51.setGravity(Gravity.CENTER);
        tv_51.setOnClickListener(new CalculateClick());
        tv_51.setTag("line51");
        tv_51.setText("0");

        TextView tv_52 = new TextView(mContext);
        ll_operate.addView(tv_52);
        LinearLayout.LayoutParams ll_lp_tv_52 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_52.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_52.setLayoutParams(ll_lp_tv_52);
        tv_52.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_52.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv_52.setTextSize(21);
        tv_52.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_52.setGravity(Gravity.CENTER);
        tv_52.setOnClickListener(new CalculateClick());
        tv_52.setTag("line52");
        tv_52.setText(".");

        // The '=' key has no field because it is never highlighted.
        TextView tv_53 = new TextView(mContext);
        ll_operate.addView(tv_53);
        LinearLayout.LayoutParams ll_lp_tv_53 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 52),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_tv_53.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_53.setLayoutParams(ll_lp_tv_53);
        tv_53.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        tv_53.setTextSize(21);
        tv_53.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_53.setGravity(Gravity.CENTER);
        tv_53.setOnClickListener(new CalculateClick());
        tv_53.setTag("line53");
        tv_53.setText("=");
    }

    /**
     * Called first on every keypad press, so an operator's darker highlight lasts only until the
     * next key. It uses all four operator fields, so it must not run before Calculatoroperate_1 to
     * _4 have created them.
     */
    void ResetView() {
        tv_add.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_sub.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_div.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_mul.setBackgroundResource(R.drawable.border_c6_solid_765240);
    }

    /**
     * 当前值→上一个值
     */
    void Current_NumsToLast_Nums() {
        // Runs only on the first key after an operator or '='. Example: 12, +, 3 gives, at '3',
        // LastContent_Num "12", LockSymbol "+" and CurrentContent_Num "" and then "3". '=' does
        // not reset Symbol, so a digit typed after '=' locks the previous operator again, with the
        // displayed result as left operand.
        if (bCurrentToLast) {
            // Cleared so that later digits append to the new operand instead of moving it again.
            bCurrentToLast = false;
            LockSymbol = Symbol;
            LastContent_Num = CurrentContent_Num;
            CurrentContent_Num = "";
        }
    }

    /**
     * Empty operands count as "0", and with no locked operator nothing is computed, so only the
     * display refreshes. The result replaces CurrentContent_Num, where the next operator or digit
     * treats it as the left operand. Example: Last "12", Current "3", "+" gives the Arith sum as
     * text, shown as 15.
     */
    void makeresult() {
        String Last = "0";
        String Current = "0";
        if (!LastContent_Num.equals("")) {
            Last = LastContent_Num;
        }
        if (!CurrentContent_Num.equals("")) {
            Current = CurrentContent_Num;
        }
        switch (LockSymbol) {
            case "+":
                // Appending "" turns Arith's return value into the string form that the rest of
                // the state uses.
                CurrentContent_Num = Arith.add(Last, Current) + "";
                break;
            case "-":
                CurrentContent_Num = Arith.sub(Last, Current) + "";
                break;
            case "÷":
                try {
                    CurrentContent_Num = Arith.div(Last, Current, 7) + "";
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case "x":
                CurrentContent_Num = Arith.mul(Last, Current) + "";
                break;
        }
        SetText();
    }

    /**
     * 设置输出结果
     */
    void SetText() {
        // Parses the operand as a double so a whole value loses its ".0": "15.0" shows 15, "2.5"
        // shows 2.5, and an empty operand shows 0.
        double i;
        if (!CurrentContent_Num.equals("")) {
            i = Double.parseDouble(CurrentContent_Num);
        } else {
            i = 0;
        }

        // i % 1 == 0 holds only for whole numbers, which are then shown through a long cast
        // without a fractional part.
        if (i % 1 == 0) {
            tv_screen.setText(((long) i) + "");
        } else {
            tv_screen.setText(i + "");
        }
    }

    /**
     * Tap handler attached only to blanks. It records the blank's tag in selectID for the
     * getSymbolText callback and shows pw below the blank.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast matches the Integer tag set in AddTextView.
            selectID = (int) v.getTag();
            location = new int[2];
            v.getLocationOnScreen(location);
            // 51dp is the 41dp blank height plus 10dp, which puts the popup below the blank. This
            // first show uses whatever popwidth holds from an earlier measurement, so the popup
            // can be off-centre until it is shown again below.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                    location[0] - popwidth,
                    location[1] + DisplayUtil.dip2px(mContext, 51));
            // Once the popup is laid out, popwidth becomes half its measured width and the popup
            // is shown again with its centre on the blank's left edge. For example, a blank at
            // x=400px and a 300px-wide popup give popwidth 150, so x=250. Removing the listener
            // inside the callback makes it one-shot; otherwise each re-show would lay out again
            // and re-enter it.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                            location[0] - popwidth,
                            location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Uses the popup's actual screen position, in case it did not land at
                            // the requested x. The value passed is the blank's left edge minus the
                            // popup's left edge plus 10dp; with the 400/250 example that is 150px
                            // plus 10dp.
                            int[] pop_location = new int[2];
                            popupview.getLocationOnScreen(pop_location);
                            int pop_sj_margin_left = location[0] - pop_location[0] + DisplayUtil.dip2px(mContext, 10);
                            ChangeSanjiao(pop_sj_margin_left);
                        }
                    });
                }
            });
        }
    }

    /**
     * Dispatches on the key's string tag. Digits go through Current_NumsToLast_Nums and then
     * append. Operators highlight themselves, arm bCurrentToLast and evaluate any already locked
     * operation first, so chains run left to right without precedence: 2 + 3 x 4 shows 5 at 'x'
     * and 20 at '='.
     */
    class CalculateClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ResetView();
            double cContent;
            switch ((String) v.getTag()) {
                // Clears both operands and both operators and shows 0.
                case "line11": {
                    CurrentContent_Num = "";
                    LastContent_Num = "";
                    Symbol = "";
                    LockSymbol = "";
                    SetText();
                    break;
                }
                // Divides the current operand by 100 in place: "50" becomes "0.5", and "200"
                // becomes "2.0" but is shown as 2. It skips Current_NumsToLast_Nums, so it acts on
                // whatever CurrentContent_Num holds at that moment.
                case "line12": {
                    if (!CurrentContent_Num.equals("")) {
                        cContent = Double.parseDouble(CurrentContent_Num);
                    } else {
                        cContent = 0;
                    }
                    cContent = cContent / 100;
                    CurrentContent_Num = cContent + "";
                    if (cContent % 1 == 0) {
                        tv_screen.setText(((long) cContent) + "");
                    } else {
                        tv_screen.setText(cContent + "");
                    }
                    break;
                }
                // After the first operator, LockSymbol is empty, so a second operator pressed
                // straight away only replaces Symbol, and the last operator pressed is the one
                // used.
                case "line13": {
                    tv_div.setBackgroundResource(R.drawable.border_c6_solid_402c22);
                    bCurrentToLast = true;
                    Symbol = "÷";
                    if (!LockSymbol.equals("")) {
                        makeresult();
                        // Cleared so that another operator pressed before any digit does not
                        // evaluate the same operands again.
                        LockSymbol = "";
                    }
                    break;
                }
                // Each digit key applies the same two steps: start a new operand if one is armed,
                // then append the digit and redisplay through SetText.
                case "line21": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "7";
                    SetText();
                    break;
                }
                case "line22": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "8";
                    SetText();
                    break;
                }
                case "line23": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "9";
                    SetText();
                    break;
                }
                case "line24": {
                    tv_mul.setBackgroundResource(R.drawable.border_c6_solid_402c22);
                    bCurrentToLast = true;
                    Symbol = "x";
                    if (!LockSymbol.equals("")) {
                        makeresult();
                        LockSymbol = "";
                    }
                    break;
                }
                case "line31": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "4";
                    SetText();
                    break;
                }
                case "line32": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "5";
                    SetText();
                    break;
                }
                case "line33": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "6";
                    SetText();
                    break;
                }
                case "line34": {
                    tv_sub.setBackgroundResource(R.drawable.border_c6_solid_402c22);
                    bCurrentToLast = true;
                    Symbol = "-";
                    if (!LockSymbol.equals("")) {
                        makeresult();
                        LockSymbol = "";
                    }
                    break;
                }
                case "line41": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "1";
                    SetText();
                    break;
                }
                case "line42": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "2";
                    SetText();
                    break;
                }
                case "line43": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "3";
                    SetText();
                    break;
                }
                case "line44": {
                    tv_add.setBackgroundResource(R.drawable.border_c6_solid_402c22);
                    bCurrentToLast = true;
                    Symbol = "+";
                    if (!LockSymbol.equals("")) {
                        makeresult();
                        LockSymbol = "";
                    }
                    break;
                }
                // A '0' typed after the decimal point is shown raw because SetText would drop it:
                // "1." plus "0" shows "1.0", not 1.
                case "line51": {
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "0";
                    if (CurrentContent_Num.length() == 0 || CurrentContent_Num.contains(".")) {
                        tv_screen.setText(CurrentContent_Num);
                    } else {
                        SetText();
                    }
                    break;
                }
                // The point is added at most once per operand and shown raw so it stays visible;
                // SetText would show "12." as 12.
                case "line52": {
                    Current_NumsToLast_Nums();
                    if (!CurrentContent_Num.contains(".")) {
                        CurrentContent_Num += ".";
                        tv_screen.setText(CurrentContent_Num);
                    }
                    break;
                }
                // Evaluates the locked operation and arms bCurrentToLast, so the next digit starts
                // a new operand with the result as left operand; with nothing locked it only
                // refreshes the display.
                case "line53": {
                    bCurrentToLast = true;
                    makeresult();
                    LockSymbol = "";
                    break;
                }
            }
        }
    }

    /**
     * Receives the exercise data and has to run before onCreateView builds the blanks. sourcedata
     * is the comma-separated question, contentData is stored in require, and answerData holds the
     * expected answers.
     */
    @Override
    public void sendData(String sourcedata, String contentData, String answerData, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12) {
        super.sendData(sourcedata, contentData, answerData, param4, param5, param6, param7, param8, param9, param10, param11, param12);
        // String.split drops trailing empty tokens, so a question ending in ',' would lose its
        // last blank; appending "_blank" keeps it, so "3,+,4,=," gives 5 tokens with a blank last.
        if (sourcedata.endsWith(",")) {
            sourcedata += "_blank";
        }
        require = contentData;
        // '|' separates alternative answer sets, each a comma list such as "2,3|3,2"; without it,
        // the comma list holds one expected value per blank.
        if (answerData.contains("|")) {
            bManyResults = true;
            // The pipe is escaped because split takes a regular expression, where a bare '|' means
            // alternation.
            compRequire = answerData.split("\\|");
        } else {
            compRequire = answerData.split(",");
        }
        compParam = sourcedata.split(",");
    }

    /**
     * Calls Calculation exactly once with true or false, or not at all if compRequire is empty.
     * lst_result is indexed by position, so this expects every blank to be filled, which is the
     * state in which getResults called BtnStatusChange.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (!bManyResults) {
            // Ordered mode: the first mismatch reports false and stops, and reaching the last
            // index without one reports true. For example, expected 4,7 against filled 4,8 gives
            // false at index 1.
            for (int i = 0; i < compRequire.length; i++) {
                if (!lst_result.get(i).equals(compRequire[i])) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                }
                if (i == compRequire.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        } else {
            // An alternative matches when each of its values equals one of the first
            // strinfo.length filled values, in any order, so "3,5" accepts 5 then 3. The first
            // matching alternative reports true, and bCorrect makes the loop skip the rest; if
            // none has matched by the last alternative, false is reported.
            boolean bCorrect = false;
            for (int i = 0; i < compRequire.length; i++) {
                if (!bCorrect) {
                    String strinfo[] = compRequire[i].split(",");
                    // Reset for each alternative so that only that alternative's hits are counted.
                    lst_B.clear();
                    for (int j = 0; j < strinfo.length; j++) {
                        for (int k = 0; k < strinfo.length; k++) {
                            if (lst_result.get(k).equals(strinfo[j])) {
                                lst_B.add(true);
                                break;
                            }
                        }
                        if (j == strinfo.length - 1) {
                            if (lst_B.size() == strinfo.length) {
                                bCorrect = true;
                                mCalculationInterface.Calculation(true, 1);
                            }
                        }
                    }
                }
                if (i == compRequire.length - 1) {
                    if (!bCorrect) {
                        mCalculationInterface.Calculation(false, 1);
                    }
                }
            }
        }
    }
}
