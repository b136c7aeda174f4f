/*
 * Builds a comparison exercise in which each row shows two values, or a prompt, followed by two
 * choice boxes in brackets, and the learner taps one box per row. sendData must run first: it
 * splits the packed s1 string into rows, option labels, an image and linking words, splits the
 * expected answers, and sets Type. onCreateView then builds one row per entry from those fields,
 * and the tap handlers record each row's choice in result and, for Type 2, result_s. makeCalculate
 * checks that every row was answered, and compare grades the choices and reports through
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 比较器
* */
public class BiJiaoQiFrag7 extends BaseFragment {

    /**
     * Pieces of s1 split on "|": [0] the rows, [1] the option labels, [2] the image passed to
     * GetBitMap, and [3] or [4] the linking words.
     */
    String[] compParam;
    /**
     * For Type 1, the values listed in rank order, used to decide each row; for Type 2, the
     * expected option text for each row, in row order.
     */
    String[] compRequire;

    CalculationInterface mCalculationInterface;
    /**
     * Choice per row: 0 means not answered, 1 means the first box was tapped, 2 means the second;
     * sendData sizes it to the row count.
     */
    int[] result;
    /**
     * Text of the chosen option per row; it is filled only for Type 2.
     */
    String[] result_s;

    String[] text;//每行需要比较的两个数字，用","分隔
    String[] text2;//选项文字   例大于 小于
    /**
     * Entries 0, 1 and 2 go before the right value, after it, and after the closing bracket;
     * entries that are missing leave that text empty.
     */
    String[] text3;//数字之间的连接文字
    /**
     * sendData sets 2 when compParam[1] has more than one ":" group and 1 otherwise.
     */
    int Type = 0;//判断类型  1为大于小于
    /**
     * compare fills this with one expected choice per row, in row order.
     */
    List<Integer> lst = new ArrayList<Integer>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(mContext, R.layout.bijiaoqifragment7, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout llAll = (LinearLayout) view.findViewById(R.id.bijiaoqi7_rl);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are 15 dp left and right and 30 dp on top.
        params.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 15), 0);
        llAll.setLayoutParams(params);
        AddView(llAll);
        ll_content.addView(view);//ll_content为基类布局容器
        return baseview;
    }

    /*图片上*/
    void AddView(LinearLayout ll_rl) {
        // The picture comes first. Each row then gets its own LinearLayout, so ids 1 and 2, reused
        // in every row, can be looked up within one row only.
        ImageView imageView = new ImageView(mContext);
        imageView.setId(R.id.index);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 170));
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, DisplayUtil.dip2px(mContext, 30));
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageBitmap(GetBitMap(compParam[2]));
        ll_rl.addView(imageView);
        for (int i = 0; i < text.length; i++) {
            // Each row is "left,right"; strline[1] is read only for Type 1.
            String[] strline = text[i].split(",");
            final LinearLayout ll_text = new LinearLayout(mContext);
            ll_rl.addView(ll_text);
            LinearLayout.LayoutParams llText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llText.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 12));
            llText.gravity = Gravity.CENTER_HORIZONTAL;
            ll_text.setLayoutParams(llText);
            ll_text.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER_VERTICAL;
            TextView textView0 = new TextView(mContext);
            textView0.setLayoutParams(linearParams);
            textView0.setTextSize(DisplayUtil.px2sp(mContext, 30));
            // The left value is red for Type 1 and black for Type 2; any other Type keeps the
            // default color.
            if (Type == 1)
                textView0.setTextColor(getResources().getColor(R.color.textred));
            else if (Type == 2)
                textView0.setTextColor(getResources().getColor(R.color.textblack));
            textView0.setText(strline[0]);
            TextView textView1 = new TextView(mContext);
            textView1.setLayoutParams(linearParams);
            textView1.setTextSize(DisplayUtil.px2sp(mContext, 30));
            textView1.setTextColor(getResources().getColor(R.color.textblack));
            if (Type == 1) {
                if (text3.length > 0)
                    textView1.setText(text3[0]);
            }
            TextView textView2 = new TextView(mContext);
            textView2.setTextSize(DisplayUtil.px2sp(mContext, 30));
            textView2.setLayoutParams(linearParams);
            textView2.setTextColor(getResources().getColor(R.color.textred));
            // For Type 2 the right value stays empty, so the row shows only the left text and the
            // choices.
            if (Type == 1) {
                textView2.setText(strline[1]);
            }
            TextView textView5 = new TextView(mContext);
            textView5.setTextSize(DisplayUtil.px2sp(mContext, 30));
            textView5.setTextColor(getResources().getColor(R.color.textblack));
            textView5.setLayoutParams(linearParams);
            if (Type == 1) {
                if (text3.length > 1)
                    textView5.setText(text3[1]);
            }
            LinearLayout.LayoutParams textlp3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textlp3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
            textlp3.gravity = Gravity.CENTER_VERTICAL;
            TextView textView0sh = new TextView(mContext);
            textView0sh.setTextSize(DisplayUtil.px2sp(mContext, 30));
            textView0sh.setTextColor(getResources().getColor(R.color.textblack));
            textView0sh.setLayoutParams(textlp3);
            textView0sh.setText("(");
            LinearLayout.LayoutParams linearlp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 30));
            linearlp1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            linearlp1.gravity = Gravity.CENTER_VERTICAL;
            TextView textViewxz = new TextView(mContext);
            textViewxz.setTextSize(DisplayUtil.px2sp(mContext, 30));
            // Ids 1 and 2 are the same in every row; the tag holds the row index so the handler
            // knows which result slot to write.
            textViewxz.setId(1);
            textViewxz.setTag(i);
            textViewxz.setLayoutParams(linearlp1);
            textViewxz.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            textViewxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps only count while the base class flag isSubmit is true.
                    if (isSubmit) {
                        // For example, tapping the first box in row 2 sets result[2] = 1, and for
                        // Type 2 it also stores the first label of text2[2] in result_s[2].
                        result[(int) v.getTag()] = 1;
                        if (Type == 2) {
                            result_s[(int) v.getTag()] = text2[(int) v.getTag()].split(",")[0];
                        }
                        // This marks the tapped box as selected and resets the row's other box,
                        // found by id 2 inside ll_text, so each row shows at most one selection.
                        v.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                        ((TextView) ll_text.findViewById(2)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView) ll_text.findViewById(2)).setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        // Only the first tap anywhere in the fragment notifies
                        // mChangeBtnStatusInterface, because the flag stays false afterwards.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                    }
                }
            });
            textViewxz.setGravity(Gravity.CENTER);
            textViewxz.setTextColor(getResources().getColor(R.color.titleSelect));
            // Type 1 puts the same two labels on every row, while Type 2 takes the row's own
            // "first,second" pair.
            if (Type == 1) {
                textViewxz.setText(text2[0]);
            } else if (Type == 2) {
                textViewxz.setText(text2[i].split(",")[0]);
            }
            TextView textView3 = new TextView(mContext);
            textView3.setTextSize(DisplayUtil.px2sp(mContext, 30));
            textView3.setId(2);
            textView3.setTag(i);
            textView3.setLayoutParams(linearlp1);
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSubmit) {
                        // This mirrors the first box: it records 2 and resets the box with id 1 in
                        // the same row.
                        result[(int) v.getTag()] = 2;
                        if (Type == 2) {
                            result_s[(int) v.getTag()] = text2[(int) v.getTag()].split(",")[1];
                        }
                        v.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                        ((TextView) ll_text.findViewById(1)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView) ll_text.findViewById(1)).setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                    }
                }
            });
            textView3.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            textView3.setTextColor(getResources().getColor(R.color.titleSelect));
            textView3.setGravity(Gravity.CENTER);
            if (Type == 1) {
                textView3.setText(text2[1]);
            } else if (Type == 2) {
                textView3.setText(text2[i].split(",")[1]);
            }
            TextView textView7 = new TextView(mContext);
            LinearLayout.LayoutParams textlp2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textlp2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
            textlp2.gravity = Gravity.CENTER_VERTICAL;
            textView7.setLayoutParams(linearParams);
            textView7.setTextSize(DisplayUtil.px2sp(mContext, 30));
            textView7.setTextColor(getResources().getColor(R.color.textblack));
            textView7.setText(")");
            TextView textView6 = new TextView(mContext);
            textView6.setLayoutParams(textlp2);
            textView6.setTextSize(DisplayUtil.px2sp(mContext, 30));
            textView6.setTextColor(getResources().getColor(R.color.textblack));
            if (Type == 1) {
                if (text3.length > 2)
                    textView6.setText(text3[2]);
            }
            Log.e(TAG, "AddView:ty " + Type + " text " + text2[0] + "  t3  " + text3.length);
            // When text3 has no entries, the right value moves to the end of the row, after the
            // closing bracket; otherwise it sits between the left value and the bracket.
            if (Type == 1 && text3.length == 0) {
                ll_text.addView(textView0);
                ll_text.addView(textView1);
                ll_text.addView(textView5);
                ll_text.addView(textView0sh);
                ll_text.addView(textViewxz);
                ll_text.addView(textView3);
                ll_text.addView(textView7);
                ll_text.addView(textView6);
                ll_text.addView(textView2);
            } else {
                ll_text.addView(textView0);
                ll_text.addView(textView1);
                ll_text.addView(textView2);
                ll_text.addView(textView5);
                ll_text.addView(textView0sh);
                ll_text.addView(textViewxz);
                ll_text.addView(textView3);
                ll_text.addView(textView7);
                ll_text.addView(textView6);
            }
        }
    }

    /**
     * For Type 1 the expected choice comes from where each value sits in compRequire; for Type 2
     * the chosen label text must match compRequire directly.
     */
    void compare() {
        if (Type == 1) {
            for (int i = 0; i < result.length; i++) {
                String[] strlin = text[i].split(",");
                int s1 = 0, s2 = 0;
                // Positions are 1-based, so 0 means the value is not in compRequire; if a value
                // appears twice, the later position wins.
                for (int j = 0; j < compRequire.length; j++) {
                    if (strlin[0].equals(compRequire[j])) {
                        s1 = j + 1;
                    }
                    if (strlin[1].equals(compRequire[j])) {
                        s2 = j + 1;
                    }
                }
                // For example, compRequire "3,5,8" with row "8,3" gives s1 = 3 and s2 = 1, so the
                // expected choice is 2; a row "3,8", or two equal ranks, gives 1.
                if (s1 > s2) {
                    lst.add(2);//左边的数在compRequire中排在后面为2，否则为1
                } else {
                    lst.add(1);
                }
            }
            // The loop stops at the first wrong row and reports false once; true is reported only
            // when the last row also matches. With no rows, neither is reported.
            for (int i = 0; i < result.length; i++) {
                if (result[i] != lst.get(i).intValue()) {
                    Log.e(TAG, "compare: " + result[i] + "     " + lst.get(i) + "    " + i);
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else {
                    if (i == result.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            }
        } else if (Type == 2) {
            for (int i = 0; i < result_s.length; i++) {
                // The comparison is exact, so the option text and the answer must match character
                // for character.
                if (!result_s[i].equals(compRequire[i])) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else {
                    if (i == result_s.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            }
        }
    }

    /**
     * @param s1         表格数据，用"|"分隔
     * @param compRequre 需要比较的结果
     * @param require    题目要求
     */
    @Override
    public void sendData(String title, String s1, String compRequre, String require, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10) {
        super.sendData(title, s1, compRequre, require, s3, s4, s5, s6, s7, s8, s9, s10);
        // The pipe is escaped because split takes a regular expression, in which a bare "|" would
        // split between every character.
        compParam = s1.split("\\|");//分开的表格数据，文字数字图片
        compRequire = compRequre.split(",");//需要比较的结果
        this.require = require;
        // The rows are separated by ":", and both result arrays get one slot per row, all starting
        // unanswered.
        text = compParam[0].split(":");//数字
        result = new int[text.length];
        result_s = new String[text.length];
        String[] s = compParam[1].split(":");//左右文字
        // More than one ":" group means each row has its own option pair (Type 2); otherwise
        // compParam[1] is a single "first,second" pair shared by all rows (Type 1).
        if (s.length > 1) {
            Type = 2;
            text2 = s;
        } else {
            Type = 1;
            text2 = compParam[1].split(",");
        }
        // With exactly five pieces the linking words come from index 4, otherwise from index 3, so
        // s1 needs at least four pieces.
        if (compParam.length == 5)
            text3 = compParam[4].split(",");
        else
            text3 = compParam[3].split(",");
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Any unanswered row reports false without grading; compare runs only when the last row is
        // reached with every row answered, and with no rows nothing is reported.
        for (int i = 0; i < result.length; i++) {
            if (result[i] == 0) {
                mCalculationInterface.Calculation(false, 1);
                break;
            } else {
                if (i == result.length - 1) {
                    compare();
                }
            }
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        // This is also kept here so that compare and makeCalculate can report their outcome.
        this.mCalculationInterface = calculationInterface;
    }
}
