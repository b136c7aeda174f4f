/*
 * Shows a row of text and answer boxes above a dotted grid that holds an orange rectangle the
 * learner resizes by dragging, and grades the text entered into the boxes. sendData splits
 * compParam and Comp_require and must run before onCreateView, which builds the row from
 * compParam1. Tapping a box shows the popup next to it and makes that box the target of the symbol
 * callback. The callback writes the entered text into the box and into result. makeCalculate
 * compares result with the third field of Comp_require; the rectangle's size plays no part in the
 * grade.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class DianzhenFrag extends BaseFragment {

    /**
     * Text from the most recent symbol callback, whichever box it went to; it is null until the
     * first input, and then makeCalculate reports false.
     */
    String result;
    /**
     * compParam holds the "|" fields of the raw parameter, compParam1 the comma items of its
     * second field, and compRequires the comma fields of Comp_require.
     */
    String[] compParam, compParam1, compParam2, compRequires;
    /**
     * The expected answer: the third comma field of Comp_require.
     */
    String compRequire;
    String detailType = "";
    /**
     * Next number for answer boxes. A box gets tag ID*10 and its text view gets tag ID, so the
     * box's tag divided by 10 finds its text.
     */
    int ID = 1;
    /**
     * Screen position of the last tapped box, read later by the popup layout listeners.
     */
    int[] location;
    /**
     * The resizable rectangle; its on-screen top-left is kept in width and height.
     */
    RelativeLayout v;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(mContext);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params);
        // The id lets the grid panel below be placed BELOW this row.
        linearLayout.setId(R.id.index);
        AddTextView(linearLayout);

        showPopup(1, 1, POPUP_UP);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 345));
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.BELOW, R.id.index);
        params1.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
        relativeLayout.setLayoutParams(params1);
        relativeLayout.setBackgroundResource(R.drawable.bg_c16_ffe6b6);
        AddPoint(relativeLayout);
        return baseview;
    }

    void AddPoint(RelativeLayout relativeLayout) {
        // 移动View

        v = new RelativeLayout(mContext);
        // Starts as a 45dp square, the smallest size Touch allows, 18dp in from the panel's
        // top-left.
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        params11.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
        v.setLayoutParams(params11);
        RelativeLayout vv = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The colored fill stops 14dp short of the right and bottom edges, which leaves room for
        // the handle dot.
        params12.setMargins(0, 0, DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 14));
        vv.setLayoutParams(params12);
        vv.setBackgroundColor(getResources().getColor(R.color.ff8a00));
        v.addView(vv);
        v.setOnTouchListener(new Touch());

        RelativeLayout xiao = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
        // An 8dp handle dot pinned 10dp inside the bottom-right corner, so it follows the corner
        // as the rectangle grows.
        params13.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10));
        params13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params13.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        xiao.setLayoutParams(params13);
        xiao.setBackgroundResource(R.drawable.circle_soild_ff8a00);
        v.addView(xiao);


        // Never removed, so width and height are refreshed after every layout pass; the fixed 18dp
        // margins keep the top-left in place while the size changes.
        ViewTreeObserver vto2 = v.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                int[] location = new int[2];
                v.getLocationOnScreen(location);
                width = location[0];
                height = location[1];
            }
        });

        relativeLayout.addView(v);

        // Added after the rectangle, so the dots are drawn over it.
        LinearLayout linearLayout = new LinearLayout(mContext);
        relativeLayout.addView(linearLayout);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Ten rows of ten dots, each 7dp with 24dp gaps after a 30dp first offset. That gives a
        // 31dp pitch, so dot k starts 30 + 31k dp from the panel edge.
        for (int i = 0; i < 10; i++) {
            LinearLayout linearLayout1 = new LinearLayout(mContext);
            linearLayout.addView(linearLayout1);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 7));
            if (i != 0)
                params1.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
            else
                params1.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            linearLayout1.setLayoutParams(params1);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 10; j++) {
                ImageView imageView = new ImageView(mContext);
                linearLayout1.addView(imageView);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                if (j != 0)
                    params2.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                else
                    params2.setMargins(DisplayUtil.dip2px(mContext, 30), 0, 0, 0);
                imageView.setLayoutParams(params2);
                imageView.setBackgroundResource(R.drawable.circle_black);
            }
        }
    }

    void AddTextView(LinearLayout linearLayout) {
        for (int i = 0; i < compParam1.length; i++) {
            // Empty items and the "_blank" marker become answer boxes; any other item is shown as
            // plain text.
            if (compParam1[i].equals("") || compParam1[i].equals("_blank")) {
                RelativeLayout linearLayout1 = new RelativeLayout(mContext);
                linearLayout1.setGravity(Gravity.CENTER);
                linearLayout1.setTag(ID * 10);
                linearLayout.addView(linearLayout1);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                if (i != 0)
                    params1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
                linearLayout1.setOnClickListener(new click());
                linearLayout1.setLayoutParams(params1);
                linearLayout1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);

                TextView textView1 = new TextView(mContext);
                textView1.setTag(ID);
                ID++;
                textView1.setTextSize(30);
                linearLayout1.addView(textView1);

                // The callback reads selectID only when text arrives, so it fills whichever box
                // was tapped last, not necessarily the one built in this pass.
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String symbolText) {
                        Log.e(TAG, "getSymbolText: " + symbolText + "  " + selectID);
                        // result keeps only this latest text, so earlier entries in other boxes
                        // are not graded.
                        result = symbolText;
                        ((TextView) baseview.findViewWithTag(selectID)).setText(symbolText);
                        // Only the first input triggers BtnStatusChange.
                        if (firstChangeBtnStatus) {
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            } else {
                TextView textView = new TextView(mContext);
                linearLayout.addView(textView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                if (i != 0)
                    params.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                textView.setText(compParam1[i]);
                textView.setTextSize(30);

            }
        }
    }

    @Override
    public void sendData(String detailType, String compParam, String Comp_require, String require, String url, String url1, String needInput, String unit, String calculationTime, String is_show_fraction_button, String true_audio, String false_audio) {
        super.sendData(detailType, compParam, Comp_require, require, url, url1, needInput, unit, calculationTime, is_show_fraction_button, true_audio, false_audio);
        this.detailType = detailType;
        // Requires at least two "|" fields, or the index below throws.
        this.compParam = compParam.split("\\|");
        // String.split drops trailing empty strings, so a trailing comma would lose the final
        // blank; "a,b," becomes "a,b,_blank" and splits into three items. Leading or middle
        // empties stay as "" and are caught in AddTextView.
        if (this.compParam[1].endsWith(","))
            this.compParam1 = (this.compParam[1] + "_blank").split(",");
        else
            this.compParam1 = this.compParam[1].split(",");

        // Needs at least three comma fields for the index below.
        compRequires = Comp_require.split(",");
        compRequire = compRequires[2];
        this.require = require;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (compRequire.equals(result)) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    /**
     * Screen coordinates of the rectangle's top-left, set by the layout listener in AddPoint.
     */
    int width, height;


    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap retargets selectID only for detailType 2, 3 or 4; for any other type the
            // previous selectID is kept.
            if (detailType != null)
                if (detailType.equals("2") || detailType.equals("3") || detailType.equals("4")) {
                    selectID = (int) v.getTag() / 10;
                }
            NumCount = 2;
            location = new int[2];
            // Stored in the field so the nested listeners below read the position of this tap.
            v.getLocationOnScreen(location);
            // First shown using the previously measured popwidth; the listener below remeasures it
            // and shows the popup again.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {

                    // The listener must be removed first: dismissing and reshowing triggers
                    // another layout, which would otherwise call it again and repeat without end.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the popup's width, so its left edge is placed that far left of the
                    // box's left edge. For example, a 300px popup with the box at x=500 opens at
                    // x=350.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1); //获取在屏幕上的绝对坐标
                            // The box's left edge measured from the popup's actual on-screen left
                            // edge, plus 20dp, is passed to ChangeSanjiao.
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    class Touch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates, compared with the rectangle's on-screen top-left held in
            // width and height.
            final int x = (int) event.getRawX();
            final int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(TAG, "onTouch: " + x + "   " + width + "   y   " + y + "  h " + height + "    " + BaseLocation[1]);
                    // Each axis takes the finger's distance from the top-left corner, but no less
                    // than 45dp. At density 2 (45dp = 90px), a top-left at x=100 with the finger
                    // at x=300 gives a width of 200px, and a finger at x=150 gives 90px.
                    if (x - width > DisplayUtil.dip2px(mContext, 45)) {
                        if (y - height > DisplayUtil.dip2px(mContext, 45)) {
                            RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(x - width, y - height);
                            // A new LayoutParams starts with no margins, so the 18dp offsets are
                            // set again; without them the rectangle would move to the panel's
                            // corner.
                            sizeParams.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
                            v.setLayoutParams(sizeParams);
                        } else {
                            RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(x - width, DisplayUtil.dip2px(mContext, 45));
                            sizeParams.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
                            v.setLayoutParams(sizeParams);
                        }
                    } else {
                        if (y - height > DisplayUtil.dip2px(mContext, 45)) {
                            RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), y - height);
                            sizeParams.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
                            v.setLayoutParams(sizeParams);
                        } else {
                            RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                            sizeParams.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
                            v.setLayoutParams(sizeParams);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // Returning true consumes ACTION_DOWN, so the MOVE events keep arriving at this
            // listener.
            return true;
        }
    }
}
