/*
 * Shows a fill-in-the-blank exercise. sendData stores the incoming text, and onCreateView then
 * builds an RL_TextView2 from compRequire inside the base fragment's content area and wires its
 * callbacks. Tapping a blank records its index in selectID and opens the base popup. A symbol
 * chosen there is written into that blank, and dismissing the popup resets the blanks. The view
 * reports its current answers through the submit-status callback, and makeCalculate compares them
 * with the reference answers in ToolRequire.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pridero.math.course.InterFace.PopupWindowDismis;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.View2FragBtnChange;
import com.pridero.math.course.InterFace.View2FragShowPopup;
import com.pridero.math.course.InterFace.View2FragViewLoaded;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TextFrag extends BaseFragment {
    /**
     * compRequire is read in InitView and ToolRequire in makeCalculate, so sendData has to run
     * before onCreateView and before grading.
     */
    String compRequire, ToolRequire;
    RL_TextView2 layout1;
    /**
     * Holds the answers layout1 last reported; it stays null until the first submit-status
     * callback arrives.
     */
    String[] RL_TextView2_answers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // layout1 is created here, and the handlers registered next act on it.
        InitView();
        SetTextInterface();
        return baseview;
    }

    /**
     * 初始化View
     */
    void InitView() {
        layout1 = new RL_TextView2(mContext);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout1.setLayoutParams(param);
        ll_content.addView(layout1);
        // The view gets its text before it is measured; its width is only set later, to 100dp,
        // once it signals viewLoaded.
        layout1.sendData(compRequire);
        layout1.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout1.setShowPopup(new View2FragShowPopup() {
            @Override
            public void showPopup(String string, int selectID, View view) {
                // Stored on the fragment so that the next symbol picked in the popup is written
                // into this blank by getSymbolText.
                TextFrag.this.selectID = selectID;
                showPopups(string, view);
            }
        });

        layout1.setViewloaded(new View2FragViewLoaded() {
            @Override
            public void viewLoaded() {
                layout1.setLayoutwidth(DisplayUtil.dip2px(mContext, 100));
            }
        });

        layout1.setChangeSubmitStatus(new View2FragBtnChange() {
            @Override
            public void changeSubmitStatus(boolean clickAble, String[] answers) {
                // Enabling submit and caching the answers happen together, so makeCalculate grades
                // exactly what the view last reported.
                mChangeBtnStatusInterface.BtnStatusChange(clickAble);
                RL_TextView2_answers = answers;
            }
        });
    }

    /**
     * 该计算方法适用于填空题目
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();

        // Alternatives are separated by "|" (escaped because split takes a regex) and blanks
        // within one alternative by ",". For example, "3,5|5,3" with answers {"5","3"}: the first
        // alternative fails at blanks 0 and 1, the second matches, Calculation(true, 1) is
        // reported once and wrongBlanks ends empty.
        String[] refAnswers = ToolRequire.split("\\|");
        List<Integer> wrongBlanks;
        wrongBlanks = new ArrayList<>();
        boolean show = true;
        // stops checking further reference answers once one has matched
        boolean matched = false;
        for (int i = 0; i < refAnswers.length; i++) {

            if (matched) continue;
            // wrongBlanks keeps only the mismatches of the last alternative checked, so after a
            // match it is empty.
            wrongBlanks.clear();

            String[] comPArr = refAnswers[i].split(",");
            for (int j = 0; j < comPArr.length; j++) {
                // Only as many blanks as this alternative lists are compared; any further entries
                // in the answers array are ignored.
                if (!comPArr[j].equals(RL_TextView2_answers[j])) {
                    wrongBlanks.add(j);
                    show = false;
                }

                // The verdict for an alternative is reached at its last blank, after every blank
                // has been compared.
                if (j == comPArr.length - 1) {
                    if (show) {
                        mCalculationInterface.Calculation(true, 1);
                        matched = true;
                    } else {
                        // False is reported only when the last alternative also fails, so a wrong
                        // answer produces a single report; show is reset so the next alternative
                        // starts without the earlier mismatches.
                        if (i == refAnswers.length - 1) mCalculationInterface.Calculation(false, 1);
                        show = true;
                    }
                }
            }
        }
        layout1.setWrongAnswer(wrongBlanks);
    }

    @Override
    public void sendData(String showImage, String compParam, String otherValues, String compRequire, String ToolRequire, String str_8, String require, String compParamValues, String boardValue, String prefer_choose, String comp_answer, String animationValues) {
        super.sendData(showImage, compParam, otherValues, compRequire, ToolRequire, str_8, require, compParamValues, boardValue, prefer_choose, comp_answer, animationValues);

        this.compRequire = compRequire;
        this.ToolRequire = ToolRequire;
        this.require = require;
        this.boardValue = boardValue;
    }

    /**
     * 接收页面点击事件
     * 处理符号的插入功能
     * 处理记录重置功能
     */
    void SetTextInterface() {
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String string) {

                Log.e(TAG, "getSymbolText: " + string);
                // Symbol names starting with "normal_" are skipped; any other string is written
                // into the blank at selectID.
                if (!string.startsWith("normal_")) {
                    layout1.fill_blank(selectID, string);
                }
            }
        });
        setPopupDismiss(new PopupWindowDismis() {
            @Override
            public void dismiss() {
                layout1.blanks_reset();
            }
        });
    }
}
