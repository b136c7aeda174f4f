/*
 * Renders an exercise picture with a tappable formula line underneath, takes a formula typed
 * through a popup keyboard, evaluates it, and reports whether it matches the expected answer.
 * sendData splits the incoming message, and onCreateView then uses the parts to build the picture,
 * the input line and the popup. Each keystroke comes back through SymbolTextInterface and rewrites
 * the input text. makeCalculate copies that text into expression and calls Calculate. Calculate
 * repeatedly cuts out the innermost "(...)" and then "[...]" group, reduces it with dealContent2,
 * and splices the value back in. dealContent3 then turns what remains into result, which is
 * compared with compRequire.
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
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.Arith;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A28Frag extends BaseFragment {
    TextView tv_input;
    /**
     * Filled by sendData from splitting compMessage on "|". Element 0 is passed to GetBitMap by
     * AddImg, and element 1 is split on commas into compParam1.
     */
    String[] compParam; //计算  分离数据
    /**
     * Evaluated once as a default in onCreateView, and later overwritten by makeCalculate with the
     * input text. Calculate rewrites it in place as each bracket group is replaced by its value.
     */
    String expression = "[(4x6x3-2)]";
    /**
     * These four lists hold the character indices of "(", "[", ")" and "]" in expression. They are
     * fields rather than locals, so a recursive Calculate call clears and refills them, and after
     * it returns the caller sees the innermost call's lists.
     */
    List<Integer> lst_xiaoleft = new ArrayList<>();
    List<Integer> lst_zhongleft = new ArrayList<>();
    List<Integer> lst_xiaoright = new ArrayList<>();
    List<Integer> lst_zhongright = new ArrayList<>();
    String[] compParam1;
    String lastText;
    String compRequire;  //计算结果
    /**
     * Screen position of the tapped input row, read by both nested layout listeners in Click after
     * onClick has returned.
     */
    int[] location;
    LinearLayout rl;
    /**
     * Assigned in Calculate's square-bracket block. It becomes 0 whenever the final parse of
     * expression fails.
     */
    double result;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // sendData must already have run, because AddImg reads compParam[0] and showPopup4
        // receives compParam1. AddImg must also come before AddText, since the input row is placed
        // below the view that carries R.id.index.
        super.onCreateView(inflater, container, savedInstanceState);
        AddImg();   //添加图片
        AddText();   //添加文字
        showPopup4(5, 1, POPUP_UP, compParam1);
        // Evaluates the default "[(4x6x3-2)]". The parentheses reduce to "[70.0]", then the
        // brackets reduce to "70.0", so result becomes 70.0.
        Calculate();
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String mText) {
                mChangeBtnStatusInterface.BtnStatusChange();
                tv_input.setTextSize(30);
                tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv_input.setText(mText);
                // getWidth still reports the width from the last layout pass, so the widening
                // check below measures the previously laid-out text, not mText.
                int viewwidth = tv_input.getWidth();
                lastText = mText;
                // The row starts 177dp wide (157 + 20) in AddText. Once the text is wider than
                // 157dp, the row is re-laid out at text width plus 20dp, using the same centring,
                // top margin and below rule. The row only ever widens here and never shrinks back.
                if (viewwidth > DisplayUtil.dip2px(mContext, 157)) {
                    RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(viewwidth + DisplayUtil.dip2px(mContext, 20), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    relativeParams1.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
                    relativeParams1.addRule(RelativeLayout.BELOW, R.id.index);
                    rl.setLayoutParams(relativeParams1);
                }

                // Clearing the text restores the grey placeholder exactly as AddText set it up.
                // Click compares against this literal string.
                if (mText.length() == 0) {
                    tv_input.setTextColor(getResources().getColor(R.color.aedea3));
                    tv_input.setTextSize(21);
                    tv_input.setText("在此输入列式");
                }
            }
        });

        return baseview;
    }

    /**
     * 计算括号
     */
    void Calculate() {
        // The lists are shared fields, so they must be emptied before each scan, or indices from
        // an earlier or outer call would remain.
        lst_xiaoleft.clear();
        lst_xiaoright.clear();
        lst_zhongleft.clear();
        lst_zhongright.clear();
        for (int i = 0; i < expression.length(); i++) {
            String content = expression.charAt(i) + "";
            if (content.equals("(")) {
                lst_xiaoleft.add(i);
            } else if (content.equals(")")) {
                lst_xiaoright.add(i);
            } else if (content.equals("[")) {
                lst_zhongleft.add(i);
            } else if (content.equals("]")) {
                lst_zhongright.add(i);
            }
        }
        // Evaluation happens only when both bracket kinds balance by count. With unequal counts
        // neither block runs.
        if (lst_xiaoright.size() == lst_xiaoleft.size() && lst_zhongright.size() == lst_zhongleft.size()) {
            boolean flag = false;
            int sumindex = 0;
            // With i = 0 the last "(" is taken, and the first ")" after it closes the innermost
            // group. Its index is recorded and the entry set to -1, and both loops stop after this
            // first match, so each call handles exactly one group.
            for (int i = 0; i < lst_xiaoleft.size(); i++) {
                for (int j = 0; j < lst_xiaoright.size(); j++) {
                    int lastleftindex = lst_xiaoleft.get(lst_xiaoleft.size() - (i + 1));
                    int rightindex = lst_xiaoright.get(j);
                    if (lastleftindex < rightindex) {
                        sumindex = rightindex;
                        lst_xiaoright.set(j, -1);
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
            //取出某一个括号里面的内容抽离  判断内容是否为单独的一个内容  是否有括号  判断运算符号
            String content2 = "Ex";
            String content;
            String content3;
            // The group, with its parentheses, is spliced out and replaced. For "[(4x6x3-2)]", the
            // pieces are "[", "(4x6x3-2)" and "]"; the middle evaluates to "70.0", so expression
            // becomes "[70.0]".
            if (!(lst_xiaoleft.size() == 0)) {
                content = expression.substring(0, (lst_xiaoleft.get(lst_xiaoleft.size() - 1)));
                content2 = expression.substring((lst_xiaoleft.get(lst_xiaoleft.size() - 1)), sumindex + 1);
                content3 = expression.substring(sumindex + 1, expression.length());
                content2 = dealContent2(content2);
                expression = content + content2 + content3;
            }


            Log.e(TAG, "Calculate 小括号    " + expression);
            // Recursion continues until no parenthesis group is left. "Ex" stops it, either
            // because there was no group or because dealContent2 failed to parse one.
            if (!content2.equals("Ex")) {
                Calculate();
            }
        }
        // This is the same balance test as above, written in negated form. After a recursive call
        // it is evaluated against the lists left by the innermost call.
        if (!(lst_xiaoright.size() != lst_xiaoleft.size() || lst_zhongright.size() != lst_zhongleft.size())) {
            boolean flag = false;
            int sumindex = 0;
            for (int i = 0; i < lst_zhongleft.size(); i++) {
                for (int j = 0; j < lst_zhongright.size(); j++) {
                    int lastleftindex = lst_zhongleft.get(lst_zhongleft.size() - (i + 1));
                    int rightindex = lst_zhongright.get(j);
                    if (lastleftindex < rightindex) {
                        sumindex = rightindex;
                        lst_zhongright.set(j, -1);
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
            String content2 = "Ex";
            String content;
            String content3;
            // Same splice for square brackets. For "[70.0]", dealContent2 finds no operator and
            // returns "70.0", which becomes the whole expression.
            if (!(lst_zhongleft.size() == 0)) {
                content = expression.substring(0, (lst_zhongleft.get(lst_zhongleft.size() - 1)));
                content2 = expression.substring((lst_zhongleft.get(lst_zhongleft.size() - 1)), sumindex + 1);
                content3 = expression.substring(sumindex + 1, expression.length());
                content2 = dealContent2(content2);
                expression = content + content2 + content3;
            } else {
                // The return value is discarded, so this call leaves expression unchanged.
                dealContent2(expression);
            }
            // This call's result is also discarded; only the dealContent3 step below assigns
            // result.
            if (lst_zhongleft.size() == 0 && lst_xiaoleft.size() == 0 && (expression.contains("+") || expression.contains("-") || expression.contains("x") || expression.contains("÷"))) {
                dealContent2(expression);
            }

            Log.e(TAG, "Calculate: 中括号  " + expression);

            if (!content2.equals("Ex")) {
                Calculate();
            }

            try {
                Log.e(TAG, "Calculate: 中括号ssssss  " + expression);
                // dealContent3 works on the bare expression with no wrapper characters. Either
                // "Ex" or any non-numeric text (the placeholder, for example) makes parseDouble
                // throw, which sets result to 0.
                result = Double.parseDouble(dealContent3(expression));
            } catch (Exception e) {
                result = 0;
            }
            Log.e(TAG, "Calculate: 中括号sss  " + result);
        }

    }

    /**
     * 处理计算   加减乘除
     */
    String dealContent2(String data) {
        // Expects data wrapped in one bracket character at each end: the first operand starts at
        // index 1, and the no-operator case drops the first and last characters. lst holds
        // operator positions and symbols in text order, and lst_left holds the operands, which
        // always number one more than the operators once parsing succeeds.
        List<Map<Integer, Object>> lst = new ArrayList<>();
        List<Double> lst_left = new ArrayList<>();
        Map<Integer, Object> map;
        boolean parsed = true;
        //先抽离出有用数据
        for (int j = 0; j < data.length(); j++) {
            String content = data.charAt(j) + "";
            map = new HashMap<>();
            if (content.equals("+")) {
                map.put(0, j);
                map.put(1, "+"); //表示运算符号
                lst.add(map);
            } else if (content.equals("-")) {
                map.put(0, j);
                map.put(1, "-"); //表示运算符号
                lst.add(map);
            } else if (content.equals("x")) {
                map.put(0, j);
                map.put(1, "x"); //表示运算符号
                lst.add(map);
            } else if (content.equals("÷")) {
                map.put(0, j);
                map.put(1, "÷"); //表示运算符号
                lst.add(map);
            }
        }

        //取出符号左右数字  存放到新的数组中
        for (int i = 0; i < lst.size(); i++) {
            // Operand i is the text between operator i-1 and operator i. The last iteration also
            // adds the operand after the final operator.
            if (i == 0 && parsed) {
                try {
                    // With a single operator, the last character is dropped unconditionally. So
                    // "(3+)" parses an empty string and returns "Ex".
                    if (i == lst.size() - 1) {
                        lst_left.add(Double.parseDouble(data.substring(1, (int) lst.get(i).get(0))));
                        lst_left.add(Double.parseDouble(data.substring((int) lst.get(i).get(0) + 1, data.length() - 1)));
                    } else {
                        lst_left.add(Double.parseDouble(data.substring(1, (int) lst.get(i).get(0))) * 1.0);
                    }
                } catch (Exception e) {
                    parsed = false;
                }
            } else {
                try {
                    lst_left.add(Double.parseDouble(data.substring((int) lst.get(i - 1).get(0) + 1, (int) lst.get(i).get(0))) * 1.0);
                    if (i == lst.size() - 1) {
                        String content2;
                        if (data.endsWith(")") || data.endsWith("]")) {
                            // Only a trailing ")" or "]" is stripped here. Any other last character
                            // stays part of the last operand.
                            content2 = data.substring((int) lst.get(i).get(0) + 1, data.length() - 1);
                        } else {
                            content2 = data.substring((int) lst.get(i).get(0) + 1, data.length());
                        }
                        Log.e(TAG, "dealContent2:content2  " + data + "  _content2  " + content2);
                        if (content2.contains(".")) {
                            lst_left.add(Double.parseDouble(content2));
                        } else {
                            // With several operators, an empty last operand counts as 0.0, so
                            // "(3+4+)" gives 7.0. A digit string outside int range makes
                            // Integer.parseInt throw and yields "Ex".
                            if (content2.equals("")) {
                                lst_left.add(0.0);
                            } else {

                                lst_left.add(Integer.parseInt(content2) * 1.0);
                            }

                        }


                    }
                } catch (Exception e) {

                    Log.e(TAG, "dealContent2:eee  " + e);
                    parsed = false;
                }
            }
        }

        // Any operand that fails to parse turns the whole group into "Ex", which Calculate treats
        // as the signal to stop recursing.
        if (!parsed) {
            return "Ex";
        }
        int num = lst.size();
        //先处理乘除
        for (int j = 0; j < num; j++) {
            int i = 0;
            while (i < lst.size()) {
                if (lst.get(i).get(1).equals("x")) {
                    double one = lst_left.get(i);
                    double tt = one * lst_left.get(i + 1);
                    lst.remove(i);
                    lst_left.remove(i);
                    lst_left.add(i,tt);
                    lst_left.remove(i + 1);
                    break;
                } else if (lst.get(i).get(1).equals("÷")) {
                    // If Arith.div throws IllegalAccessException, div stays 0 and 0 still replaces
                    // the two operands.
                    double div = 0;
                    try {
                        div = Arith.div(lst_left.get(i) + "", lst_left.get(i + 1) + "",7);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    lst.remove(i);
                    lst_left.remove(i);
                    lst_left.add(i,div);
                    lst_left.remove(i + 1);
                    break;
                } else {
                    i++;
                }
            }
        }
        for (int i = 0; i < lst_left.size(); i++) {
            Log.e(TAG, "dealContent2first " + lst_left.get(i) + "       i   " + i);
        }
        int num2 = lst.size();
        //处理加减
        for (int j = 0; j < num2; j++) {
            int i = 0;
            while (i < lst.size()) {
                if (lst.get(i).get(1).equals("+")) {
                    double one = lst_left.get(i);
                    double tt = one + lst_left.get(i + 1);
                    lst.remove(i);
                    lst_left.remove(i);
                    lst_left.add(i, tt);
                    // The right operand is removed only when it exists.
                    if (i +1<lst_left.size()) {
                        lst_left.remove(i + 1);
                    }
                    break;
                } else if (lst.get(i).get(1).equals("-")) {
                    double one = lst_left.get(i);
                    double tt = one - lst_left.get(i + 1);
                    lst.remove(i);
                    lst_left.remove(i);
                    lst_left.add(i,tt);
                    lst_left.remove(i + 1);
                    break;
                } else {
                    i++;
                }
            }
        }
        for (int i = 0; i < lst_left.size(); i++) {
            Log.e(TAG, "dealContent2: " + lst_left.get(i) + "       i   " + i);
        }
        // The value is formatted as a double string, so an integer result such as 70 comes back as
        // "70.0".
        if (lst_left.size() > 0) {
            return lst_left.get(0) + "";
        } else {
            // With no operator, only the wrapper characters are stripped, so "[70.0]" gives
            // "70.0". Data shorter than two characters makes substring throw, and the method
            // returns "Ex".
            String content2 = "Ex";
            try {
                content2 = data.substring(1, data.length() - 1);
            } catch (Exception e) {

            }
            return content2;
        }

    }

    /**
     * 处理计算   加减乘除
     */
    String dealContent3(String data) {
        // Uses the same parsing and reduction as dealContent2, but on an expression without
        // wrappers. The first operand starts at index 0, the last operand loses only a trailing
        // ")", and text without operators is returned whole.
        List<Map<Integer, Object>> lst = new ArrayList<>();
        Log.e(TAG, "dealContent3: " + data);
        List<Double> lst_left = new ArrayList<>();
        Map<Integer, Object> map;
        boolean parsed = true;
        //先抽离出有用数据
        for (int j = 0; j < data.length(); j++) {
            String content = data.charAt(j) + "";
            map = new HashMap<>();
            if (content.equals("+")) {
                map.put(0, j);
                map.put(1, "+"); //表示运算符号
                lst.add(map);
            } else if (content.equals("-") && j > 0 && "+-x÷".indexOf(data.charAt(j - 1)) < 0) {
                map.put(0, j);
                map.put(1, "-"); //表示运算符号
                lst.add(map);
            } else if (content.equals("x")) {
                map.put(0, j);
                map.put(1, "x"); //表示运算符号
                lst.add(map);
            } else if (content.equals("÷")) {
                map.put(0, j);
                map.put(1, "÷"); //表示运算符号
                lst.add(map);
            }
        }

        //取出符号左右数字  存放到新的数组中
        for (int i = 0; i < lst.size(); i++) {
            if (i == 0 && parsed) {
                try {
                    if (i == lst.size() - 1) {
                        lst_left.add(Double.parseDouble(data.substring(0, (int) lst.get(i).get(0))));
                        lst_left.add(Double.parseDouble(data.substring((int) lst.get(i).get(0) + 1, data.length())));
                    } else {
                        lst_left.add(Double.parseDouble(data.substring(0, (int) lst.get(i).get(0))) * 1.0);
                    }
                } catch (Exception e) {
                    parsed = false;
                }
            } else {
                try {
                    lst_left.add(Double.parseDouble(data.substring((int) lst.get(i - 1).get(0) + 1, (int) lst.get(i).get(0))) * 1.0);
                    if (i == lst.size() - 1) {
                        String content2;
                        if (data.endsWith(")")) {
                            content2 = data.substring((int) lst.get(i).get(0) + 1, data.length() - 1);
                        } else {
                            content2 = data.substring((int) lst.get(i).get(0) + 1, data.length());
                        }
                        Log.e(TAG, "dealContent2:content2  " + data + "  _content2  " + content2);
                        if (content2.contains(".")) {
                            lst_left.add(Double.parseDouble(content2));
                        } else {
                            if (content2.equals("")) {
                                lst_left.add(0.0);
                            } else {

                                lst_left.add(Integer.parseInt(content2) * 1.0);
                            }

                        }


                    }
                } catch (Exception e) {

                    Log.e(TAG, "dealContent2: " + e);
                    parsed = false;
                }
            }
        }

        if (!parsed) {
            return "Ex";
        }
        int num = lst.size();
        //先处理乘除
        for (int j = 0; j < num; j++) {
            int i = 0;
            while (i < lst.size()) {
                if (lst.get(i).get(1).equals("x")) {
                    double one = lst_left.get(i);
                    double tt = one * lst_left.get(i + 1);
                    lst.remove(i);
                    lst_left.remove(i);
                    lst_left.add(i,tt);
                    lst_left.remove(i + 1);
                    break;
                } else if (lst.get(i).get(1).equals("÷")) {
                    double div = 0;
                    try {
                        div = Arith.div("" + lst_left.get(i), lst_left.get(i + 1) + "",7);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    lst.remove(i);
                    lst_left.remove(i);
                    lst_left.add(i,div);
                    lst_left.remove(i + 1);
                    break;
                } else {
                    i++;
                }
            }
        }
        for (int i = 0; i < lst_left.size(); i++) {
            Log.e(TAG, "dealContent2first " + lst_left.get(i) + "       i   " + i);
        }
        int num2 = lst.size();
        //处理加减
        for (int j = 0; j < num2; j++) {
            int i = 0;
            while (i < lst.size()) {
                if (lst.get(i).get(1).equals("+")) {
                    double one = lst_left.get(i);
                    double tt = one + lst_left.get(i + 1);
                    lst.remove(i);
                    lst_left.remove(i);
                    lst_left.add(i,tt);
                    if (i +1<lst_left.size()) {
                        lst_left.remove(i + 1);
                    }
                    break;
                } else if (lst.get(i).get(1).equals("-")) {
                    double one = lst_left.get(i);
                    double tt = one - lst_left.get(i + 1);
                    lst.remove(i);
                    lst_left.remove(i);
                    lst_left.add(i,tt);
                    lst_left.remove(i + 1);
                    break;
                } else {
                    i++;
                }
            }
        }
        for (int i = 0; i < lst_left.size(); i++) {
            Log.e(TAG, "dealContent2: " + lst_left.get(i) + "       i   " + i);
        }
        if (lst_left.size() > 0) {
            return lst_left.get(0) + "";
        } else {
            return data.substring(0, data.length());
        }

    }

    /**
     * 添加图片
     */
    void AddImg() {
        // The picture is 345x135dp and gets the id R.id.index, which AddText and the symbol
        // callback use as the anchor for the input row.
        ImageView img1 = new ImageView(mContext);
        RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        relativeParams1.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        relativeParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img1.setImageBitmap(GetBitMap(compParam[0]));
        img1.setLayoutParams(relativeParams1);
        img1.setId(R.id.index);
        ll_content.addView(img1);
    }

    /**
     * 添加文字   添加线条
     */
    void AddText() {
        // rl must get the TextView as child 0 and the underline as child 1, because Click reads
        // the text through getChildAt(0).
        rl = new LinearLayout(mContext);
        RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 177), RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams1.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
        relativeParams1.addRule(RelativeLayout.BELOW, R.id.index);
        rl.setLayoutParams(relativeParams1);
        ll_content.addView(rl);
        rl.setOnClickListener(new Click());
        rl.setOrientation(LinearLayout.VERTICAL);

        tv_input = new TextView(mContext);
        rl.addView(tv_input);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        tv_input.setLayoutParams(linearParams);
        tv_input.setTextColor(getResources().getColor(R.color.aedea3));
        tv_input.setTextSize(21);
        tv_input.setLines(1);
        tv_input.setText("在此输入列式");

        // A 2dp bar drawn 10dp under the text, stretched to the row's width.
        View view = new View(mContext);
        rl.addView(view);
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        linearParams1.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        view.setLayoutParams(linearParams1);
        view.setBackgroundColor(getResources().getColor(R.color.titleSelect));

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Evaluates whatever the row shows. The untouched placeholder has no brackets or
        // operators, so it evaluates to 0.
        expression = tv_input.getText().toString();
        Calculate();
       // Exact double equality: compRequire "70" parses to 70.0 and matches a result of 70.0. A
       // compRequire that is not a number makes parseDouble throw here.
       if (Double.parseDouble(compRequire) == result) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    @Override
    public void sendData(String compMessage, String require, String compRequire, String getanwer1, String getanwer2,
                         String getanwer3, String getanwer4, String userOp1, String userOp2, String userOp3, String userOp4, String num) {
        super.sendData(compMessage, require, compRequire, getanwer1, getanwer2, getanwer3, getanwer4, userOp1, userOp2, userOp3, userOp4, num);
        // The pipe is escaped because split takes a regular expression.
        compParam = compMessage.split("\\|");
        compParam1 = compParam[1].split(",");
        this.require = require;
        this.compRequire = compRequire;
    }

    /**
     * 插入公式文本布局栏点击事件
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            LinearLayout v = (LinearLayout) view;
            TextView textView = (TextView) v.getChildAt(0);
            if (textView.getText().toString().equals("在此输入列式")) {
                // When the row still shows the placeholder, the shared textContent is cleared so
                // typing starts from empty rather than appending.
                textContent = "";
            }
            location = new int[2];
            view.getLocationOnScreen(location);
            // The first show offsets the popup by the half-width measured at the previous show.
            // Before any measurement, it uses whatever value popwidth already holds.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(
                    mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first, so it runs once per show. Otherwise the
                    // dismiss-and-reshow below would fire it again.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Once the popup has been laid out, its measured half-width is used to reshow
                    // it centred on the row's left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(
                            mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            // s is how far the row's left edge lies to the right of the popup's
                            // left edge. It is passed to ChangeSanjiao with 10dp added.
                            int s = location[0] - location1[0];
                            ChangeSanjiao(s + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });

        }
    }

}
