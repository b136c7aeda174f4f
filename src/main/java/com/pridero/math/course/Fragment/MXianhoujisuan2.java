/*
 * Builds a two-digit multiplication exercise from the data string. It shows an equation row whose
 * unflagged item is an empty answer box, and a grid that splits the larger factor into tens and
 * ones across the top and the smaller one down the side. Tapping an inner cell stores its id in
 * selectID and opens the popup, and the symbol-text callback writes the entry into that cell and
 * into map. Once every inner cell has an entry, their sum fills the answer box, and makeCalculate
 * checks it. sendData must run before onCreateView, which parses data.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 把两数拆成整十和个位，在表格中分步相乘，格内结果相加得出积
 */
public class MXianhoujisuan2 extends BaseFragment {

    private LinearLayout linearLayout;
    String Content;
    /**
     * Screen position of the last tapped cell, read again by the popup layout listeners to place
     * the popup and its pointer.
     */
    int[] location;
    String data;
    /**
     * Expected answer, taken from the equation item not flagged "1"; makeCalculate compares the
     * answer box text with it.
     */
    private String result;

    /**
     * Equation item values in order; initLayoutTable parses the items at positions 0 and 2 as the
     * two factors.
     */
    String[] dataSource;


    String[] hiden;// 为"1"时直接显示该项，否则作为结果框
    private String[] xNum = new String[2];
    /**
     * Row headers: one entry when the smaller factor is 10 or less, otherwise its tens and ones
     * parts.
     */
    private String[] yNum;
    private TextView resultTextView;
    /**
     * Entries keyed by cell id, so re-entering a cell overwrites its value instead of adding one;
     * the size reaches count only when every inner cell has been filled.
     */
    HashMap map = new HashMap();
    int count = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Each comma-separated item joins a value and a flag with "@", e.g. "23@1" gives value
        // "23" and flag "1".
        String[] datatemParent = data.split(",");
        dataSource = new String[datatemParent.length];
        hiden = new String[datatemParent.length];

        for (int i = 0; i < datatemParent.length; i++) {
            String[] childTemp = datatemParent[i].split("@");
            dataSource[i] = childTemp[0];
            hiden[i] = childTemp[1];
        }


        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        initLayoutNum();
        initLayoutTable();
        showPopup(1, 1, POPUP_UP);
        return baseview;
    }


    /**
     * 顶部的算式，未显示的一项作为结果框
     */
    private void initLayoutNum() {

        LinearLayout ll_num = new LinearLayout(mContext);
        LinearLayout.LayoutParams paramsNum = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsNum.gravity = Gravity.CENTER_HORIZONTAL;
        ll_num.setLayoutParams(paramsNum);
        paramsNum.topMargin = DisplayUtil.dip2px(mContext, 45);
        ll_num.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_num);

        for (int i = 0; i < dataSource.length; i++) {
            LinearLayout.LayoutParams paramsNumSon = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsNumSon.gravity = Gravity.CENTER_VERTICAL;
            TextView numTv = new TextView(mContext);
            numTv.setTextSize(20);
            numTv.setTextColor(Color.parseColor("#5e5e5e"));
            paramsNumSon.leftMargin = DisplayUtil.dip2px(mContext, 10);
            paramsNumSon.rightMargin = DisplayUtil.dip2px(mContext, 10);

            numTv.setLayoutParams(paramsNumSon);
            // If several items are unflagged, the last one becomes the answer box and its value
            // the expected result.
            if (hiden[i].equals("1")) {
                numTv.setText(dataSource[i]);
            } else {
                // The answer box is a fixed 50dp square with no text until the grid is complete.
                paramsNumSon.width = DisplayUtil.dip2px(mContext, 50);
                paramsNumSon.height = DisplayUtil.dip2px(mContext, 50);
                paramsNumSon.gravity = Gravity.CENTER;
                numTv.setBackgroundResource(R.drawable.border_c20_w1_38bb00);
                numTv.setGravity(Gravity.CENTER);
                this.resultTextView = numTv;
                result = dataSource[i];
            }


            ll_num.addView(numTv);
        }

    }


    /**
     * 较大的数拆成整十和个位作为表头，较小的数大于10时同样拆分
     */
    private void initLayoutTable() {

        Integer datasourceZero = Integer.parseInt(dataSource[0]);
        Integer datasourceThree = Integer.parseInt(dataSource[2]);
        int xresult = datasourceZero > datasourceThree ? datasourceZero : datasourceThree;
        int yresult = datasourceZero < datasourceThree ? datasourceZero : datasourceThree;

        // Integer division drops the ones digit: for 47, 47/10*10 = 40 and 47%10 = 7.
        xNum[0] = String.valueOf(xresult / 10 * 10);
        xNum[1] = String.valueOf(xresult % 10);


        // Exactly 10 is not split, so a factor of 10 gives the single row header "10".
        if (yresult > 10) {
            yNum = new String[2];
            yNum[0] = String.valueOf(yresult / 10 * 10);
            yNum[1] = String.valueOf(yresult % 10);
        } else {
            yNum = new String[1];
            yNum[0] = String.valueOf(yresult);
        }

        initTable();

    }


    private void initTable() {
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.topMargin = DisplayUtil.dip2px(mContext, 45);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(params1);
        linearLayout.addView(ll);
        // One header row plus one row per yNum entry, each with a header cell plus one cell per
        // xNum entry, so 47 x 23 gives a 3 x 3 grid with four inner cells.
        for (int i = 0; i < yNum.length + 1; i++) {
            LinearLayout llWidget = new LinearLayout(mContext);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            llWidget.setOrientation(LinearLayout.HORIZONTAL);

            llWidget.setLayoutParams(params2);
            ll.addView(llWidget);
            int widthtv = (width - DisplayUtil.dip2px(mContext, 30)) / (xNum.length + 1);
            for (int j = 0; j < xNum.length + 1; j++) {
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(widthtv,
                        DisplayUtil.dip2px(mContext, 54));

                // Negative 1dp margins make shared borders of neighbouring cells overlap; the
                // first row and column overlap only on the side that has a neighbour.
                if (0 == i) {
                    if (0 != j) {
                        params3.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, 0), 0, 0);
                    }

                } else {
                    if (0 == j) {
                        params3.setMargins(0, DisplayUtil.dip2px(mContext, -1), 0, 0);

                    } else {
                        params3.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                    }
                }
                TextView tv = new TextView(mContext);
                String flag = "" + i + j;
                // The id encodes row and column as i*10+j, e.g. row 1 column 2 gets 12; click
                // stores it and the callback looks the cell up by it.
                tv.setId(i * 10 + j);
                tv.setTag(flag);
                setText(i, j, tv);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                tv.setLayoutParams(params3);
                llWidget.addView(tv);
            }

        }


    }

    /**
     * Fills a cell by position: the corner shows x, row 0 shows xNum, column 0 shows yNum, and
     * every other cell shows "?", counts toward count and gets the entry callback and tap handler.
     */
    private void setText(int i, int j, TextView tv) {
        if (i == 0 && j == 0) {
            tv.setText("x");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));

        } else if (i == 0 && j > 0) {
            tv.setText(xNum[j - 1]);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));
        } else if (i > 0 && j == 0) {
            tv.setText(yNum[i - 1]);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));
        } else {
            count++;
            tv.setText("?");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_d1f6b5);
            tv.setTextColor(Color.parseColor("#38bb00"));

            // The same callback is registered for each inner cell; it writes into whichever cell
            // selectID names, not into this tv.
            setSymbolTextInterface(new SymbolTextInterface() {
                @Override
                public void getSymbolText(String text) {

                    TextView tv = (TextView) baseview.findViewById(MXianhoujisuan2.this.selectID);

                    // An empty entry clears the cell's text but is stored as "0", so the cell
                    // still counts as filled.
                    if (text.equals("")) {
                        map.put(tv.getId(), "0");
                    } else {
                        map.put(tv.getId(), text);
                    }
                    ((TextView) baseview.findViewById(MXianhoujisuan2.this.selectID)).setText(text);

                    // 所有格子都填写后，把各格结果相加显示到结果框
                    if (map.size() == count) {
                        Set set = map.keySet();
                        if (set != null) {
                            int sum = 0;
                            Iterator it = set.iterator();
                            while (it.hasNext()) {
                                // Values are parsed as integers; for 47 x 23 the entries 800, 140,
                                // 120 and 21 sum to 1081.
                                sum += Integer.parseInt((String) map.get(it.next()));
                            }

                            // Sums of three or more digits get a smaller font so they fit the 50dp
                            // box.
                            if (sum >= 100) {

                                resultTextView.setTextSize(14);
                                resultTextView.setText("" + sum);
                            } else {
                                resultTextView.setTextSize(20);
                                resultTextView.setText("" + sum);
                            }

                        }
                    }

                }
            });

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(v);
                }
            });
        }
    }


    /**
     * Ignores taps unless isSubmit is true and fires the button-state callback only on the first
     * accepted tap. It then shows the popup 51dp below the cell using the previous popwidth. After
     * layout, it reshows the popup with popwidth set to half the measured width, which centres it
     * on the cell's left edge, and finally places the pointer.
     */
    private void click(View v) {
        if (MXianhoujisuan2.this.isSubmit == false)
            return;
        if (firstChangeBtnStatus) {
            mChangeBtnStatusInterface.BtnStatusChange();

            firstChangeBtnStatus = false;
        }
        selectID = v.getId();

        location = new int[2];
        v.getLocationOnScreen(location);

        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));


        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each listener removes itself first, so it runs once per tap, and the popup is
                // measured only after it has been laid out.
                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                popwidth = pw.getContentView().getMeasuredWidth() / 2;
                pw.dismiss();
                pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                        location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));



                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int[] iLocation = new int[2];
                        popupview.getLocationOnScreen(iLocation);
                        // Cell left edge relative to the popup left edge plus 20dp, e.g. a cell at
                        // 300px, the popup at 240px and 20dp = 40px give 100.
                        int x = location[0] - iLocation[0] + DisplayUtil.dip2px(mContext, 20);
                        ChangeSanjiao(x);

                    }
                });



            }
        });

    }

    @Override
    public void sendData(String title, String data, String comRequire, String require, String SonType, String isApart, String writen, String isNegative, String picture, String sonRequire, String chartNums, String glchar) {
        super.sendData(title, data, comRequire, require, SonType, isApart, writen, isNegative, picture, sonRequire, chartNums, glchar);
        this.data = data;
        this.require = require;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Correct only when the box text equals result exactly, so an unfilled box counts as
        // wrong.
        if (resultTextView.getText().toString().equals(result)) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }
}
