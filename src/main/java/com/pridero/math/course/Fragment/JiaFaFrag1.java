/*
 * Shows one fill-in-the-blank addition or subtraction exercise: a picture named by compParam, and
 * under it a horizontal row built from the colon-separated require string, in which the blanks are
 * bordered boxes that open the inherited number keypad popup when tapped. sendData has to run
 * before onCreateView, because AddImg and AddText read compParam and compRequire. Each box's inner
 * TextView has the box's id plus 100, so a tap records the box id in selectID, and keypad input,
 * the SymbolTextInterface callback and makeCalculate all reach the text through that offset.
 * makeCalculate checks the filled blanks against compRequire, recomputes the expected result and
 * reports the outcome through mCalculationInterface.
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
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 加减算式填空 类型一
 */

public class JiaFaFrag1 extends BaseFragment implements View.OnClickListener {
    ImageView iv_content;
    /**
     * Row that holds the equation views; not the same field as the inherited ll_content, which the
     * inflated layout is added to.
     */
    LinearLayout ll_Content;
    /**
     * Starts true and is set false in makeCalculate when an operand blank does not match; as a
     * field, its value carries over from one makeCalculate call to the next.
     */
    boolean answerCorrect = true;
    /**
     * Image name set by sendData and passed to GetBitMap in AddImg.
     */
    String compParam;
    /**
     * require1 split on ':'. Index 0 is the first operand, or "a,b" when both operands are shown
     * and only the result is blank. Index 1 is the second operand, "a,b" when both operands are
     * blanks, or empty. Index 2 is the operator: "+" adds and any other value subtracts. For
     * "3,5::+" the parts are "3,5", "" and "+".
     */
    String[] compRequire;
    /**
     * Set by setCalculationInterface; makeCalculate reports through it, so it must be set before
     * an answer is checked.
     */
    CalculationInterface mCalculationInterface;

    /**
     * Screen position of the last tapped box. onClick writes it and the popup layout listeners
     * read it later.
     */
    int[] location;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(mContext, R.layout.jiafafragment, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The inflated layout is placed inside the inherited ll_content container, and the method
        // returns the inherited baseview rather than this inflated view.
        ll_content.addView(view);
        iv_content = (ImageView) view.findViewById(R.id.jiafagrag_iv);
        ll_Content = (LinearLayout) view.findViewById(R.id.jiafagrag_ll);

        //布局参数
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the equation row under the view with id jiafagrag_iv, centred and 20 dp lower,
        // and lays its children out left to right.
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.jiafagrag_iv);
        layoutParams1.setMargins(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
        ll_Content.setLayoutParams(layoutParams1);
        ll_Content.setOrientation(LinearLayout.HORIZONTAL);

        // Order matters: the picture, then the equation boxes (AddText also registers the keypad
        // text callback), then the keypad popup set-up.
        AddImg();
        AddText();
        showPopup(1, 1, POPUP_UP);

        return baseview;
    }


    /**
     * Gives the picture a fixed 345 by 185 dp size, centres it horizontally 20 dp from the top and
     * loads the bitmap named by compParam.
     */
    void AddImg() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 185)
        );

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
        iv_content.setLayoutParams(layoutParams);
        iv_content.setImageBitmap(GetBitMap(compParam));

    }


    /**
     * Appends the equation views to ll_Content from left to right and picks one of three layouts
     * from compRequire. It always ends with "=" and the answer box, ids 100 and 200. "3,5::+"
     * gives 3 + 5 = [ ], "7:2:-" gives 7 - [ ] = [ ], and a first part without a comma plus "3,5"
     * as the second part gives [ ] + [ ] = [ ].
     */
    void AddText() {
        //首先判断开头
        String[] firstStrin = compRequire[0].split(",");
        // A comma in the first part prints both operands as plain text and leaves only the result
        // blank.
        if (firstStrin.length > 1) {
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tv.setLayoutParams(params);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 70));
            tv.setText(firstStrin[0]);
            ll_Content.addView(tv);

            TextView tv2 = new TextView(mContext);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params2.gravity = Gravity.CENTER_VERTICAL;
            params2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tv2.setLayoutParams(params2);
            tv2.setTextSize(DisplayUtil.px2sp(mContext, 70));
            // Index 2 is the operator sign, shown as text between the two operands.
            tv2.setText(compRequire[2]);
            ll_Content.addView(tv2);
            TextView tv3 = new TextView(mContext);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params3.gravity = Gravity.CENTER_VERTICAL;

            params3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tv3.setLayoutParams(params3);
            tv3.setText(firstStrin[1]);
            tv3.setTextSize(DisplayUtil.px2sp(mContext, 70));
            ll_Content.addView(tv3);
        } else {
            // A comma in the second part turns both operands into blanks, pairs 101/201 and
            // 102/202. In this layout the first part is not displayed.
            String secondString = compRequire[1];
            //这个数据的意思是，第二个参数没有数字。需要我们填写，和下面判断有一点区别。
            if (secondString.split(",").length > 1) {
                //首先在container 上面生成布局容器.
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                // The height is fixed at 51 dp and the minimum width is 51 dp, so an empty box
                // shows as a square and can grow wider with the content.
                LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DisplayUtil.dip2px(mContext, 51));
                relativeLayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 51));
                params_rela.gravity = Gravity.CENTER_VERTICAL;
                params_rela.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                relativeLayout.setLayoutParams(params_rela);
                relativeLayout.setBackgroundResource(R.drawable.jiafafragborder);
                //填写字体
                TextView tv4 = new TextView(mContext);
                RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params5.addRule(RelativeLayout.CENTER_IN_PARENT);
                params5.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv4.setLayoutParams(params5);
                tv4.setTextSize(DisplayUtil.px2sp(mContext, 70));
                relativeLayout.addView(tv4);
                // The inner text id is the box id plus 100 (201 inside 101). onClick stores the
                // box id and input goes to selectID + 100, so these pairs must stay in step.
                tv4.setId(201);
                relativeLayout.setId(101);
                relativeLayout.setOnClickListener(this);
                ll_Content.addView(relativeLayout);


                TextView tv2 = new TextView(mContext);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params2.gravity = Gravity.CENTER_VERTICAL;
                params2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv2.setLayoutParams(params2);
                tv2.setTextSize(DisplayUtil.px2sp(mContext, 70));
                tv2.setText(compRequire[2]);
                ll_Content.addView(tv2);
                //填空控件
                RelativeLayout relativeLayout2 = new RelativeLayout(mContext);
                LinearLayout.LayoutParams params_rela2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DisplayUtil.dip2px(mContext, 51)
                );
                params_rela2.gravity = Gravity.CENTER_VERTICAL;
                params_rela2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                relativeLayout2.setLayoutParams(params_rela2);
                relativeLayout2.setMinimumWidth(DisplayUtil.dip2px(mContext, 51));
                relativeLayout2.setBackgroundResource(R.drawable.jiafafragborder);
                //填空字体
                TextView tv5 = new TextView(mContext);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params3.addRule(RelativeLayout.CENTER_IN_PARENT);

                tv5.setLayoutParams(params3);
                tv5.setTextSize(DisplayUtil.px2sp(mContext, 70));
                relativeLayout2.addView(tv5);
                // Second blank pair, 102/202. makeCalculate compares the text in 202 against the
                // second value of the second part.
                tv5.setId(202);
                relativeLayout2.setId(102);
                relativeLayout2.setOnClickListener(this);
                ll_Content.addView(relativeLayout2);
            } else {
                // No comma in either part: the first operand is text, the second operand is the
                // blank 101/201 and the result is the blank 100/200.
                TextView tv2 = new TextView(mContext);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params2.gravity = Gravity.CENTER_VERTICAL;
                params2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv2.setLayoutParams(params2);
                tv2.setTextSize(DisplayUtil.px2sp(mContext, 70));
                tv2.setText(firstStrin[0]);
                ll_Content.addView(tv2);
                TextView tv3 = new TextView(mContext);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params3.gravity = Gravity.CENTER_VERTICAL;
                params3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv3.setLayoutParams(params3);
                tv3.setTextSize(DisplayUtil.px2sp(mContext, 70));
                tv3.setText(compRequire[2]);
                ll_Content.addView(tv3);
                // 需要在这里填空。
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DisplayUtil.dip2px(mContext, 51));
                relativeLayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 51));
                params_rela.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                params_rela.gravity = Gravity.CENTER_VERTICAL;
                relativeLayout.setLayoutParams(params_rela);
                relativeLayout.setBackgroundResource(R.drawable.jiafafragborder);
                //填写字体
                TextView tv23 = new TextView(mContext);
                RelativeLayout.LayoutParams params25 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params25.addRule(RelativeLayout.CENTER_IN_PARENT);

                tv23.setLayoutParams(params25);
                tv23.setTextSize(DisplayUtil.px2sp(mContext, 70));
                relativeLayout.addView(tv23);
                // Same ids as the first blank of the two-blank layout. Here makeCalculate reads
                // 201 as the single second operand.
                tv23.setId(201);
                relativeLayout.setId(101);
                relativeLayout.setOnClickListener(this);
                ll_Content.addView(relativeLayout);


            }

        }

        // Common tail of all three layouts: an "=" sign and then the answer box.
        TextView tv4 = new TextView(mContext);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params4.gravity = Gravity.CENTER_VERTICAL;
        params4.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
        tv4.setLayoutParams(params4);
        tv4.setText("=");
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 70));
        ll_Content.addView(tv4);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // Unlike the operand boxes, the answer box is fixed at 51 by 51 dp and has no right
        // margin.
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 51),
                DisplayUtil.dip2px(mContext, 51));
        params_rela.gravity = Gravity.CENTER_VERTICAL;
        relativeLayout.setLayoutParams(params_rela);
        relativeLayout.setBackgroundResource(R.drawable.jiafafragborder);
        //填写字体
        TextView tv5 = new TextView(mContext);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);

        tv5.setLayoutParams(params5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 70));
        relativeLayout.addView(tv5);
        // Answer text id 200 inside box 100. makeCalculate always reads the entered result from
        // 200.
        tv5.setId(200);
        relativeLayout.setId(100);
        relativeLayout.setOnClickListener(this);
        ll_Content.addView(relativeLayout);

        // Text delivered by the inherited keypad is written into the text view of the box tapped
        // last, found as selectID + 100.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String NumberText) {
                TextView textview = (TextView) baseview.findViewById(selectID + 100);
                textview.setText(NumberText);
            }
        });
    }


    /**
     * Stores the image name and splits require1 on ':' into compRequire. The inherited require
     * field gets fpartition instead. This must happen before onCreateView builds the views.
     */
    @Override
    public void sendData(String size, String compParam1, String require1, String fpartition, String cpartition, String java, String generate, String num_1, String num_2, String num_3, String equation, String style) {
        super.sendData(size, compParam1, require1, fpartition, cpartition, java, generate, num_1, num_2, num_3, equation, style);

        compParam = compParam1;
        require = fpartition;
        compRequire = require1.split(":");
        //要显示的图片名字获取完毕
    }

    /**
     * Reacts to taps on blank boxes only while isSubmit is set, and fires BtnStatusChange on the
     * first such tap only. The popup is shown, its half width is measured once it is laid out, and
     * then it is shown again so its centre sits on the box's left edge and its top lies 51 dp, one
     * box height, below the box's top.
     */
    @Override
    public void onClick(View v) {
        if (isSubmit) {
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            // Box id 100, 101 or 102. The matching text view is this id plus 100.
            selectID = v.getId();
            Log.e(TAG, "onClick: " + selectID);

            location = new int[2];
            v.getLocationOnScreen(location);
            // This first placement uses whatever popwidth held before this popup was measured.
            pw.showAtLocation(baseview, Gravity.LEFT + Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first, so it runs once per show and not on
                    // every later layout pass.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width. For a 300 px popup this is 150, so x = location[0]
                    // - 150 centres the popup on the box's left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    // Dismiss and show again so the new popwidth takes effect.
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT + Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] popLocation = new int[2];
                            popupview.getLocationOnScreen(popLocation);
                            // Passes the box's left edge measured from the popup's real left edge,
                            // plus 20 dp. The on-screen position is read rather than assumed; for
                            // a box at x 400 and a popup at x 250 the value is 150 px plus 20 dp.
                            ChangeSanjiao(location[0] - popLocation[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });

                }
            });
        }

    }


    /**
     * Reports Calculation(true, 1) only when answerCorrect holds, the answer box is not empty and
     * the entered number equals the recomputed result r. Every other path reports
     * Calculation(false, 1).
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        String firstData = "";
        int r = 0;
        String secondString = compRequire[1];
        // String.split keeps a leading empty string, so an empty second part gives [""] and
        // compSecond[0] is "", which marks the result-only layout.
        String[] compSecond = secondString.split(",");
        //这里开始算 还原算式  判断上下两栏，和第二位数字是否一致，如果一致，那么正确，否则错误
        if (compSecond[0].equals("")) {
            TextView tv4 = (TextView) baseview.findViewById(200);
            firstData = tv4.getText().toString();
        } else {

            // Two-blank layout, where either order is accepted. An exact match in both boxes
            // leaves answerCorrect unchanged. For compSecond ["3","5"], entering 5 in 201 and 3 in
            // 202 sets both flags true, and that sets answerCorrect back to true.
            if (compSecond.length > 1) {
                boolean answerSecond = false;
                boolean answerHead = false;
                if (!compSecond[0].equals(((TextView) baseview.findViewById(201)).getText().toString())) {
                    answerSecond = compSecond[1].equals(((TextView) baseview.findViewById(201)).getText().toString());
                    answerCorrect = false;
                } else {
                    answerSecond = false;
                }
                // Mirrors the check above: box 202 is either the stored second value, or it
                // records whether it holds the first value instead.
                if (!compSecond[1].equals(((TextView) baseview.findViewById(202)).getText().toString())) {
                    answerHead = compSecond[0].equals(((TextView) baseview.findViewById(202)).getText().toString());
                    answerCorrect = false;
                } else {
                    answerHead = false;
                }
                // Both flags are true only when both boxes are swapped, because a flag stays false
                // whenever its box already holds the expected value.
                if (answerHead && answerSecond) {
                    answerCorrect = true;
                }
                TextView tv4 = (TextView) baseview.findViewById(200);
                firstData = tv4.getText().toString();

            } else {


                // Single-blank layout: box 201 must match the stored second operand as a string,
                // so "05" does not match "5".
                if (!compSecond[0].equals(((TextView) baseview.findViewById(201)).getText().toString())) {
                    answerCorrect = false;
                }
                TextView tv4 = (TextView) baseview.findViewById(200);
                firstData = tv4.getText().toString();


            }
        }


        // r is the expected result, and its three cases mirror the AddText layouts. Any operator
        // other than "+" is treated as subtraction.
        int r_1 = 0;
        int r_2 = 0;
        if (compRequire[2].equals("+")) {


            //判断是第二个参数是否有数字，需要填写。
            if (compRequire[1].split(",").length > 1) {
                // Both operands are blanks here, so their values come from the second part; "3,5"
                // with "+" gives r = 8.
                r_1 = Integer.parseInt(compRequire[1].split(",")[0]);
                r_2 = Integer.parseInt(compRequire[1].split(",")[1]);
                r = r_1 + r_2;
            } else {
                if (compRequire[1].split(",")[0].equals("")) {
                    // The second part is empty, so both numbers come from the first part. For
                    // "3,5" with "+", r = 3 + 5 = 8.
                    r_1 = Integer.parseInt(compRequire[0].split(",")[0]);
                    r_2 = Integer.parseInt(compRequire[0].split(",")[1]);
                    r = r_1 + r_2;
                } else {
                    // The first part is a single number; "7:2:+" gives r = 9.
                    r_1 = Integer.parseInt(compRequire[0]);
                    r_2 = Integer.parseInt(compRequire[1].split(",")[0]);
                    r = r_1 + r_2;
                }

            }
        } else {
            //判断是第二个参数是否有数字，需要填写。
            if (compRequire[1].split(",").length > 1) {
                r_1 = Integer.parseInt(compRequire[1].split(",")[0]);
                r_2 = Integer.parseInt(compRequire[1].split(",")[1]);
                // For example "9,4" in the second part gives r = 9 - 4 = 5.
                r = r_1 - r_2;

            } else {
                if (compRequire[1].split(",")[0].equals("")) {
                    r_1 = Integer.parseInt(compRequire[0].split(",")[0]);
                    r_2 = Integer.parseInt(compRequire[0].split(",")[1]);
                    r = r_1 - r_2;
                } else {
                    // For example "7:2:-" gives r = 5.
                    r_1 = Integer.parseInt(compRequire[0]);
                    r_2 = Integer.parseInt(compRequire[1].split(",")[0]);
                    r = r_1 - r_2;
                }

            }

        }

        // An empty answer box counts as wrong and is not parsed. A filled one is parsed as an int,
        // in the log call before the comparison as well, so "07" compares equal to 7.
        if (answerCorrect) {
            if (!firstData.equals("")) {
                Log.e(TAG, "onClick: r" + r + "  Integer.parseInt(result)  " + Integer.parseInt(firstData));
                if (r == Integer.parseInt(firstData)) {
                    mCalculationInterface.Calculation(true, 1);

                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else {
                mCalculationInterface.Calculation(false, 1);

            }
        } else {
            mCalculationInterface.Calculation(false, 1);
        }


    }


    /**
     * Keeps its own reference and also passes it to the base class, so makeCalculate can report
     * through mCalculationInterface.
     */
    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {

        super.setCalculationInterface(calculationInterface);
        mCalculationInterface = calculationInterface;
    }

    /**
     * Keypad key listener. It edits the inherited textContent buffer and copies it into the text
     * view of the selected box, selectID + 100. Key ids 0 to 9 append that digit, 10 hides the
     * popup and 11 deletes the last character. Nothing happens unless isSubmit is set, and the
     * first key press fires BtnStatusChange once.
     */
    class TvClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (isSubmit) {
                if (firstChangeBtnStatus) {
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus = false;
                }
                switch (v.getId()) {
                    case 0://0
                        // At most two characters are kept, so entries run from 0 to 99 and may
                        // have a leading zero: 0 then 7 gives "07".
                        if (textContent.length() < 2) {
                            // Adding an int to a String appends the digit as text, so "1" + 0 is
                            // "10".
                            textContent = textContent + 0;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 1://1
                        if (textContent.length() < 2) {
                            textContent = textContent + 1;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 2://2
                        if (textContent.length() < 2) {
                            textContent = textContent + 2;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 3://3
                        if (textContent.length() < 2) {
                            textContent = textContent + 3;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 4://4
                        if (textContent.length() < 2) {
                            textContent = textContent + 4;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 5://5
                        if (textContent.length() < 2) {
                            textContent = textContent + 5;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 6://6
                        if (textContent.length() < 2) {
                            textContent = textContent + 6;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 7://7
                        if (textContent.length() < 2) {
                            textContent = textContent + 7;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 8://8
                        if (textContent.length() < 2) {
                            textContent = textContent + 8;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 9://9
                        if (textContent.length() < 2) {
                            textContent = textContent + 9;
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                    case 10://隐藏键盘
                        pw.dismiss();

                        break;
                    case 11://删除键盘
                        Log.e(TAG, "onClick: " + textContent);
                        // On an empty buffer the delete key does nothing.
                        if (textContent.length() > 0) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            TextView textview = (TextView) baseview.findViewById(selectID + 100);
                            textview.setText(textContent);
                        }
                        break;
                }
            }
        }
    }
}
