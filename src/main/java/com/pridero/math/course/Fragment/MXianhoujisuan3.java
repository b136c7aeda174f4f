/*
 * Lets the learner evaluate an expression step by step. Tapping an operator in the newest row
 * combines it with its neighbouring numbers, underlines the consumed tokens and adds a row holding
 * the reduced expression. sendData prefixes an "=" token and splits the data into source.
 * initLineNext builds sourceTwo, draws the underline against the current row, calls initLineOne to
 * disable that row and add the next one, then makes sourceTwo the new source. When no operator
 * remains, the button-state callback fires.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;

/**
 * 点击运算符逐步计算表达式，每步在下一行显示结果
 */
public class MXianhoujisuan3 extends BaseFragment {

    private LinearLayout linearLayout;
    String comRequire = "";
    LinearLayout lineOne;
    String data;
    String[] source;
    boolean isfault = false;// 为true时删除所有括号
    /**
     * Positions in source of the operands the last step consumed, after skipping brackets.
     */
    int leftIndex = 0;
    int rightIndex = 0;
    /**
     * Tokens produced by the latest step; they become source at the end of initLineNext.
     */
    String[] sourceTwo;
    LinearLayout temp_ll;// 辅助记录上一个子条
    /**
     * The first row, used as the horizontal reference for every later row.
     */
    LinearLayout one_ll;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        initLineOne(source);
        return baseview;
    }



    /**
     * Order matters: drawLine measures the current row before initLineOne replaces lineOne, and
     * source is swapped only at the end because every index here refers to the old array.
     */
    private void initLineNext(int index) {
        isfault = false;
        String left = source[index - 1];
        String right = source[index + 1];

        // A closing bracket before the operator is skipped leftward to the nearest non-bracket
        // token, and the step is marked so all brackets are removed afterwards; in = ( 3 + 4 ) x
        // 2, tapping x at 6 takes 4 at index 4.
        if (source[index - 1].equals(")") || source[index - 1].equals("]")) {
            isfault = true;
            int temp = index - 1;
            while (temp >= 0) {
                if (!source[temp].equals(")") && !source[temp].equals("]")) {
                    left = source[temp];
                    leftIndex = temp;
                    break;
                } else {
                    temp--;
                }
            }
        } else {
            leftIndex = index - 1;
            left = source[index - 1];
        }

        if (source[index + 1].equals("(") || source[index + 1].equals("[")) {
            isfault = true;
            int temp = index + 1;
            while (temp < source.length) {
                if (!source[temp].equals("(") && !source[temp].equals("[")) {
                    right = source[temp];
                    rightIndex = temp;
                    break;
                } else {
                    temp++;
                }
            }
        } else {
            rightIndex = index + 1;
            right = source[index + 1];
        }

        // Keeps tokens before leftIndex, one computed value and tokens after rightIndex, dropping
        // any skipped brackets; tapping + at 3 in = ( 3 + 4 ) x 2 gives = ( 7 ) x 2.
        ArrayList<String> source_temp = new ArrayList<String>();
        for (int i = 0; i < leftIndex; i++) {
            source_temp.add(source[i]);
        }

        source_temp.add(cal(left, source[index], right));

        for (int i = rightIndex + 1; i < source.length; i++) {
            source_temp.add(source[i]);
        }

        sourceTwo = new String[source_temp.size()];

        for (int i = 0; i < source_temp.size(); i++) {
            sourceTwo[i] = source_temp.get(i);
        }

        drawLine(index, leftIndex, rightIndex);
        // Without skipped brackets, only pairs wrapping a single token go, so = ( 7 ) x 2 becomes
        // = 7 x 2.
        if (isfault) {
            sourceTwo = deleteAllKuohao(sourceTwo);

        } else {
            sourceTwo = filterData(sourceTwo);
        }

        initLineOne(sourceTwo);

        if (judgeDataSource()) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        source = sourceTwo;
    }


    // 删除所有括号
    private String[] deleteAllKuohao(String[] tem) {

        ArrayList<String> source = new ArrayList<>();
        source.clear();
        for (int i = 0; i < tem.length; i++) {
            source.add(tem[i]);
        }

        for (int i = 0; i < source.size(); i++) {
            String s = source.get(i);
            if (s.equals("(") || s.equals(")") || s.equals("[") || s.equals("]")) {
                source.set(i, "aa");
            }
        }


        ArrayList<String> source2 = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            if (!source.get(i).equals("aa")) {
                source2.add(source.get(i));
            }
        }


        String[] temp = new String[source2.size()];
        for (int i = 0; i < source2.size(); i++) {
            temp[i] = source2.get(i);
        }

        return temp;
    }

    // 去掉只包住单个元素的 () [] 并返回string[]
    private String[] filterData(String[] tem) {
        ArrayList<String> source = new ArrayList<String>();
        for (int i = 0; i < tem.length; i++) {
            source.add(tem[i]);
        }

        // Each pass removes at most one pair, so at most 39 pairs go; ( ( 7 ) ) needs two passes.
        for (int k = 1; k < 40; k++) {
            source = getList(source);
        }

        String[] temp = new String[source.size()];
        for (int i = 0; i < source.size(); i++) {
            temp[i] = source.get(i);
        }

        return temp;
    }


    /**
     * Finds the first token whose neighbours form ( ) or [ ] and returns a new list without that
     * pair; otherwise returns the same list unchanged.
     */
    private ArrayList<String> getList(ArrayList<String> source) {
        for (int i = 1; i < source.size() - 1; i++) {
            String left = source.get(i - 1);
            String right = source.get(i + 1);
            if ((left.equals("(") && right.equals(")")) || (left.equals("[") && right.equals("]"))) {
                source.set(i - 1, "aa");
                source.set(i + 1, "aa");
                ArrayList<String> source1 = new ArrayList<String>();
                for (int j = 0; j < source.size(); j++) {
                    if (!source.get(j).equals("aa")) {
                        source1.add(source.get(j));
                    }
                }
                return source1;
            }
        }
        return source;
    }


    /**
     * Applies x, +, ÷ or -, and any other operator gives 0. It rounds to one decimal, so 10 ÷ 3 =
     * 3.333 becomes round(33.33)/10 = 3.3. A result with no tenths, such as 8 ÷ 4, comes back as
     * "2".
     */
    private String cal(String left, String center, String right) {
        float l = Float.parseFloat(left);
        float r = Float.parseFloat(right);
        float result = 0.00f;
        if (center.equals("x")) {
            result = (l * r);
        } else if (center.equals("+")) {
            result = (l + r);
        } else if (center.equals("÷")) {
            result = (l / r);
        } else if (center.equals("-")) {
            result = (l - r);
        }
        result = ((float) Math.round(result * 10)) / 10;
        if ((int) (result * 10) == (((int) result) * 10)) {
            return "" + (int) result;
        } else {
            return "" + result;
        }
    }

    /**
     * Adds a 4-pixel green bar spanning from the left edge of child leftIndex to the right edge of
     * child rightIndex of the current row; child positions match token positions because the row
     * holds one TextView per token.
     */
    private void drawLine(int index, int leftIndex, int rightIndex) {

        int rowLeft = lineOne.getLeft();
        int operandLeft = lineOne.getChildAt(leftIndex).getLeft();

        int lineLength = lineOne.getChildAt(rightIndex).getLeft()
                + lineOne.getChildAt(rightIndex).getWidth()
                - lineOne.getChildAt(leftIndex).getLeft();

        int startX = rowLeft + operandLeft;

        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(lineLength, 4);
        paramsImage.leftMargin = startX;
        imageView.setBackgroundColor(Color.parseColor("#38bb00"));

        linearLayout.addView(imageView, paramsImage);
    }

    /**
     * Greys and disables the previous row (lineOne still points to it here), then adds a row of
     * bold TextViews tagged 100 plus their position, with operators coloured and clickable.
     */
    private void initLineOne(String[] sou) {
        if(temp_ll!=null){
            int t = temp_ll.getChildCount() ;
            for (int i =0;i<t;i++){
                TextView tv = (TextView) lineOne.getChildAt(i) ;
                tv.setTextColor(Color.parseColor("#5e5e5e"));
                tv.setEnabled(false);
            }
        }



        LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // first ends up false only for the very first row, which is centred and becomes one_ll;
        // later rows sit 10 pixels plus 25dp left of one_ll's left edge.
        boolean first = true;
        if (null == lineOne) {
            first = false;
            params_temp.gravity = Gravity.CENTER_HORIZONTAL;
            params_temp.topMargin = DisplayUtil.dip2px(mContext, 45);
        } else {
            params_temp.leftMargin = one_ll.getLeft() - 10 - DisplayUtil.dip2px(mContext, 25);
            params_temp.topMargin = 1;
        }

        lineOne = new LinearLayout(mContext);
        lineOne.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(lineOne, params_temp);
        if (!first) {
            one_ll = lineOne;
        }

        this.temp_ll = lineOne;

        for (int i = 0; i < sou.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTag(100 + i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            String s = sou[i];
            if (s.equals("+") || s.equals("-") || s.equals("x") || s.equals("÷")) {
                tv.setTextColor(Color.parseColor("#38bb00"));
            } else {
                tv.setTextColor(Color.parseColor("#5e5e5e"));
            }
            tv.setText(s);


            // The "=" is hidden only in the first row and stays a child, so child positions still
            // match token positions.
            if(first==false&&tv.getText().toString().equals("=")){
                tv.setVisibility(View.GONE);
            }
            params.leftMargin = DisplayUtil.dip2px(mContext, 7);
            params.rightMargin = DisplayUtil.dip2px(mContext, 7);
            params.bottomMargin = DisplayUtil.dip2px(mContext, 3);
            tv.setTextSize(24);
            lineOne.addView(tv, params);
        }

        for (int i = 0; i < lineOne.getChildCount(); i++) {
            TextView tv = (TextView) lineOne.getChildAt(i);
            String s = tv.getText().toString();
            if (s.equals("+") || s.equals("-") || s.equals("x") || s.equals("÷")) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag minus 100 is the operator's position in the array the row was built
                        // from, which equals source once the step has swapped it in.
                        int index = (int) v.getTag() - 100;
                        initLineNext(index);
                    }
                });
            }

        }

    }

    private boolean judgeDataSource() {
        for (int i = 0; i < sourceTwo.length; i++) {
            if (sourceTwo[i].equals("+") || sourceTwo[i].equals("-") || sourceTwo[i].equals("x") || sourceTwo[i].equals("÷")) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void sendData(String title, String data, String comRequire, String require, String SonType, String isApart, String writen, String isNegative) {
        super.sendData(title, data, comRequire, require, SonType, isApart, writen, isNegative);
        // Prepending "=" puts the first real token at position 1; after full reduction source is
        // "=" followed by the single result.
        this.data = "=," + data;
        this.require = require;
        this.comRequire = comRequire;
        source = this.data.split(",");
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Before the last step, source[1] is only the current first token, so the check fails
        // unless it happens to match.
        if (comRequire.equals(source[1])) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }
}
