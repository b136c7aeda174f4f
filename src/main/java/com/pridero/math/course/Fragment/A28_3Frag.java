/*
 * Builds an exercise screen that shows a picture, a line of top blanks filled from a list of
 * choices, an optional given expression, a scrollable stack of expression rows and a set of lower
 * blanks, and then grades what was entered. sendData must run before onCreateView, because the
 * builder methods read compParam, compParam1, compParam3, compParam2, toolType and toolParam,
 * which sendData splits from the incoming strings. A click on a row (Click) or a blank stores its
 * screen position in location, sets selectID (and, for rows and lower blanks, CurrentID) and opens
 * a popup. Each symbol the popup returns reaches the SymbolTextInterface callback. The callback
 * edits the active row in layout_tv or the selected blank, appends a new row with fresh lower
 * blanks when an operator is entered in the bottom row, and widens rl to the widest row recorded
 * in lst_width. makeCalculate compares the answers in result and the text of the last filled row
 * with compRequire and reports through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All editing state lives in fields shared by the popup callback, the click listeners and the
 * grader. Rows are tagged 1, 2, … from LayoutID and lower blanks 100, 101, … from ID, so a
 * CurrentID above 99 means a lower blank is selected and a smaller value means an expression row.
 */
public class A28_3Frag extends BaseFragment {
    /**
     * rl stacks the expression rows, and its width is reset from lst_width as rows grow; rl_Match
     * holds rl followed by the single lower-blanks layout made by AddText3.
     */
    LinearLayout rl, rl_Match;
  
    ScrollView sv;
    /**
     * Screen position of the view clicked last, filled by getLocationOnScreen; every popup
     * placement reads it, so the fraction branch of the callback relies on an earlier click having
     * set it.
     */
    int[] location;
    /**
     * One answer slot per counted lower blank, allocated once on the first AddText3 with length
     * blanks; the symbol callback maps a blank's tag to its slot.
     */
    String[] result;
    /**
     * Each entry maps key 0 to a CurrentID and key 1 to that row's width plus 40 dip; the old
     * entry for an ID is removed before a new one is added, so each ID has one entry.
     */
    List<Map<Integer, Integer>> lst_width = new ArrayList<>();

    /**
     * Filled by sendData: compParam holds the "|" parts, with compParam[0] passed to GetBitMap;
     * compParam1 is the comma pattern of the top line, compParam3 the choices for its blanks,
     * compParam2 the lower-blank lines, and toolParam the given expression used in SingleX mode.
     */
    String[] compParam, compParam1, compParam3, compParam2, toolParam;
    /**
     * The TextView most recently written or created in the active row.
     */
    TextView tv_input;
    /**
     * Next tag for the top blanks made by AddPopup, counting from 0; clicking one copies the tag
     * into selectID only and leaves CurrentID unchanged.
     */
    int tag_A28 = 0;
    //空位。
    int blanks = 0;
    //空位。
    boolean b_blanks = false;
    //点击表达式，选择功能时使用
    int ID = 100, CurrentID = 0;
    //点击整个表达式，选择功能时使用
    int LayoutID = 1, CurrentLayoutID = 0;
    /**
     * layout_tv is the horizontal content of the active row, which Click repoints, so every edit
     * goes to the row clicked last; LastLayout is the lower-blanks layout from the last AddText3,
     * which the next AddText2 removes so only one set is shown.
     */
    LinearLayout layout_tv, LastLayout;
    /**
     * Outcomes of the blank check and the expression check in makeCalculate; success is reported
     * only when both are true.
     */
    boolean blankCorrect = false, expressionCorrect = false;
    /**
     * compRequire is the expected answer: it is compared with result[0], with the row text after
     * "x=", or split by "," in MultiInput mode. toolType picks the modes "plus", "SingleX" and
     * "MultiInput". The callback has a local lastText that shadows this field, so the field is
     * written as A28_3Frag.this.lastText.
     */
    String compRequire, toolType, lastText;
    /**
     * The builder calls must keep this order: AddImg gives R.id.index, AddText1 places R.id.index1
     * below it, AddText1_2 places R.id.index2 below that, and AddText lays the rows out below
     * R.id.index2 through RelativeLayout rules.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        NumCount = 5;
        AddImg();
        AddText1();
        AddText1_2();
        AddText();
        showPopup4(5, 1, POPUP_UP, compParam1);
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbol_text) {
                // The local starts as "_" and keeps that value when the row's last child is a
                // fraction layout, because the TextView cast fails and the exception is ignored; a
                // trailing fraction therefore counts as content for the SHOWX test below.
                String lastText="_";
                try{
                    TextView lastTextView=(TextView)layout_tv.getChildAt(layout_tv.getChildCount()-1);
                    if(lastTextView!=null)
                        lastText=lastTextView.getText().toString();
                }catch (Exception e){}
                // rl has one child per row, so this test holds only while the active row is the
                // bottom one. With two rows and CurrentLayoutID 2, 2 < 3 adds a third row; with
                // CurrentLayoutID 1 nothing is added. Before any row is clicked CurrentLayoutID is
                // 0, so no row is added.
                if (symbol_text.contains("+") || symbol_text.contains("-") || symbol_text.contains("x") || symbol_text.contains("÷")) {
                    if (rl.getChildCount() < CurrentLayoutID + 1) {
                        AddText2();
                    }
                }
                else if(symbol_text.equals("SHOWX") && !lastText.equals("在此输入列式") &&!lastText.equals("")){
                    if (rl.getChildCount() < CurrentLayoutID + 1) {
                        AddText2();
                    }
                }
                // The popup is placed in two passes, because its width is known only after the
                // first layout: show, measure, dismiss, then show again at the corrected x.
                if (symbol_text.equals("fraction")) {
                    pw.dismiss();
                    showPopup4(7, 1, POPUP_UP, compParam1);
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Halving the measured width makes location[0] - popwidth centre the
                            // popup on the anchor's left edge; the first show above still used the
                            // popwidth left from the previous popup.
                            popwidth = pw.getContentView().getMeasuredWidth() / 2;
                            pw.dismiss();
                            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int[] location1 = new int[2];
                                    popupview.getLocationOnScreen(location1);
                                    // Passes the anchor's x relative to the popup's left edge plus
                                    // 10 dip; for example, an anchor at 300 px with the popup at
                                    // 180 px gives 120 px plus 10 dip.
                                    ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 10));
                                }
                            });
                        }
                    });

                } else if (symbol_text.contains("|")) {
                    pw.dismiss();
                    // Clears the entry for selectID in the inherited map before the fraction is
                    // added.
                    map.put(selectID, "");
                    String[] items = symbol_text.split("\\|");
                    // If the row holds only its first TextView still showing the placeholder, that
                    // text is cleared so the fraction does not sit next to it.
                    if (layout_tv.getChildCount() == 1) {
                        tv_input = ((TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1));
                        if (tv_input.getText().toString()
                                .equals(getResources().getString(R.string.input_lieshi))) {
                            tv_input.setText("");
                        }
                    }
                    layout_tv.addView(addView(items[0], items[1]));
                    ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself and reopens the popup only when isSubmit
                            // is true; otherwise it stays registered and checks again on later
                            // layout passes.
                            if (isSubmit) {
                                ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int width2 = layout_tv.getWidth();
                                A28_3Frag.this.lastText = symbol_text;
                                // Same width rule as the listener at the end of the callback, but
                                // this copy also gives rl a 45 dip top margin.
                                if (width2 >= DisplayUtil.dip2px(mContext, 219)) {
                                    int maxWidth = DisplayUtil.dip2px(mContext, 40) + width2;
                                    for (int i = 0; i < lst_width.size(); i++) {
                                        if (lst_width.get(i).get(1) > maxWidth) {
                                            maxWidth = lst_width.get(i).get(1);
                                        }
                                    }
                                    Map<Integer, Integer> map = new HashMap<>();
                                    map.put(0, CurrentID);
                                    map.put(1, width2 + DisplayUtil.dip2px(mContext, 40));
                                    for (int i = 0; i < lst_width.size(); i++) {
                                        if (lst_width.get(i).get(0) == CurrentID) {
                                            lst_width.remove(i);
                                        }
                                    }
                                    lst_width.add(map);

                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                                    lp.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
                                    rl.setLayoutParams(lp);
                                }
                                // Rows after the first get a POPUP_DOWN popup placed above the row
                                // (y minus popheight); the first row gets POPUP_UP placed 51 dip
                                // below its top.
                                if (CurrentID > 1) {
                                    showPopup5(5, 1, POPUP_DOWN, "");
                                } else {
                                    showPopup5(5, 1, POPUP_UP, "");
                                }
                                if (CurrentID > 1) {
                                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] - popheight);
                                } else {
                                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                                }
                                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        int[] location1 = new int[2];
                                        popupview.getLocationOnScreen(location1);
                                        ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 10));
                                    }
                                });
                            }
                        }
                    });
                } else if (symbol_text.equals("delete")) {
                    // A lower blank is selected: its first child TextView loses its last
                    // character, and an empty text is left as it is.
                    if (CurrentID > 99) {
                        LinearLayout ll = (LinearLayout) ll_content.findViewWithTag(CurrentID);
                        TextView tv = (TextView) ll.getChildAt(0);
                        String text = tv.getText().toString();
                        tv.setText(text.length() > 0 ? text.substring(0, text.length() - 1) : text);
                    } else {
                        // A trailing fraction or x, both tagged "fenshu", is removed whole; if
                        // only the first TextView remains and it is empty, the placeholder text,
                        // colour and size come back.
                        if (layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag() != null && layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag().equals("fenshu")) {
                            layout_tv.removeViewAt(layout_tv.getChildCount() - 1);
                            if (layout_tv.getChildCount() == 1) {
                                TextView tv = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                                if (tv.getText().toString().equals("")) {
                                    tv.setTextColor(getResources().getColor(R.color.aedea3));
                                    tv.setTextSize(16);
                                    tv.setText(R.string.input_lieshi);
                                }
                            }
                        } else {
                            TextView tv = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                            String text = tv.getText().toString();
                            // Trace for the row "", "x", "=": delete removes the one-character "="
                            // view; the next delete finds the "fenshu" x and removes it; then only
                            // the empty first TextView remains, and it becomes the placeholder
                            // again.
                            if (text.length() <= 1) {
                                if (layout_tv.getChildCount() != 1) {
                                    layout_tv.removeViewAt(layout_tv.getChildCount() - 1);
                                    if (layout_tv.getChildCount() == 1) {
                                        TextView tv1 = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                                        if (tv1.getText().toString().equals("")) {
                                            tv1.setTextColor(getResources().getColor(R.color.aedea3));
                                            tv1.setTextSize(16);
                                            tv1.setText(R.string.input_lieshi);
                                        }
                                    }
                                } else {
                                    tv.setTextColor(getResources().getColor(R.color.aedea3));
                                    tv.setTextSize(16);
                                    tv.setText(R.string.input_lieshi);
                                }
                            } else if (!text.equals(getResources().getString(R.string.input_lieshi))) {
                                tv.setText(text.substring(0, text.length() - 1));
                            }
                        }
                    }
                } else if (symbol_text.equals("SHOWX")) {
                    if (layout_tv.getChildCount() == 1) {
                        tv_input = ((TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1));
                        if (tv_input.getText().toString()
                                .equals(getResources().getString(R.string.input_lieshi))) {
                            tv_input.setText("");
                        }
                    }

                    textContent = "";
                    TextView textView = new TextView(mContext);
                    // The "fenshu" tag makes delete remove this x as a unit and makes
                    // data_process1 append the next text in a new TextView after it, not overwrite
                    // it.
                    textView.setTag("fenshu");
                    tv_input = textView;
                    tv_input.setLines(1);
                    layout_tv.addView(textView);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lp);
                    textView.setTextSize(27);
                    textView.setTextColor(getResources().getColor(R.color.suanzhunum));
                    textView.setText("x");
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "APARAJBI.TTF");
                    textView.setTypeface(typeface);
                    // Records an empty textContent under selectID in the inherited map.
                    map.put(selectID, textContent);
                } else if (symbol_text.startsWith("normal_")) {
                    // The loop body runs once.
                    for (int i = 0; i < 1; i++) {
                        LinearLayout linearLayout = (LinearLayout) ll_content.findViewWithTag(selectID);
                        TextView textView = (TextView) linearLayout.getChildAt(0);
                        textView.setText(symbol_text.split("_")[1]);
                        // ID is one past the newest lower blank's tag, so this holds only for the
                        // last blank of the current set, whose value is stored in result[0].
                        if (ID == selectID + 1) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            result[0] = symbol_text.split("_")[1];
                        }
                    }
                } else {
                    // Any other symbol is plain text: it fills the selected lower blank when
                    // CurrentID is above 99 and otherwise goes to the active row through
                    // data_process1.
                    if (CurrentID > 99) {
                        try{
                            LinearLayout linearLayout = (LinearLayout) ll_content.findViewWithTag(CurrentID);
                            TextView textView = (TextView) linearLayout.getChildAt(0);
                            textView.setText(symbol_text);
                            mChangeBtnStatusInterface.BtnStatusChange();
                            // Maps the blank to its slot relative to the newest set. With 3 blanks
                            // tagged 103 to 105 and ID 106, CurrentID 104 gives 3-1-(106-1-104) =
                            // 1. Each "_blank" piece adds to blanks without taking an ID, which
                            // shifts the slots up by one. An exception here, such as an index
                            // outside result, is caught; the text already set stays and result is
                            // unchanged.
                            result[blanks-1-(ID -1-CurrentID)] = symbol_text;
                        }catch (Exception e){}
                    } else {
                        data_process1(symbol_text);
                    }
                }
                // After every symbol, this one-shot listener re-applies the width rule once the
                // new content has been laid out, since widths read earlier still reflect the old
                // text.
                ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.e(TAG, "onGlobalLayout: OnGlobal " );
                        ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = layout_tv.getWidth();
                        // Example: with layout_tv 250 dip wide the candidate is 290 dip; if
                        // lst_width already holds 310 dip for another row, rl becomes 310 dip wide
                        // and this row is recorded as 290. The maximum is taken before this row's
                        // old entry is dropped, so a row that shrinks does not narrow rl below its
                        // earlier recorded width. Below 219 dip nothing changes.
                        if (width >= DisplayUtil.dip2px(mContext, 219)) {
                            int maxWidth = DisplayUtil.dip2px(mContext, 40) + width;
                            for (int i = 0; i < lst_width.size(); i++) {
                                if (lst_width.get(i).get(1) > maxWidth) {
                                    maxWidth = lst_width.get(i).get(1);
                                }
                            }
                            Map<Integer, Integer> map = new HashMap<>();
                            map.put(0, CurrentID);
                            map.put(1, width + DisplayUtil.dip2px(mContext, 40));
                            for (int i = 0; i < lst_width.size(); i++) {
                                if (lst_width.get(i).get(0) == CurrentID) {
                                    lst_width.remove(i);
                                }
                            }
                            lst_width.add(map);

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            rl.setLayoutParams(lp);
                        }
                    }
                });
            }
        });
        return baseview;
    }

    /**
     * Writes a text symbol into the active row. The whole returned text replaces the last
     * TextView, except after a trailing fraction or x, where a new TextView is appended to hold
     * it.
     */
    void data_process1(String symbol_text) {
        // A row with one child edits that first TextView, which may still show the placeholder;
        // its size and colour are switched to the input style before the text is set.
        if (layout_tv.getChildCount() == 1) {
            tv_input = ((TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1));
            tv_input.setTextSize(16);
            tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv_input.setText(symbol_text);
            // This width is read before the new text is laid out, so it reflects the previous
            // content, and the threshold here is 199 dip instead of 219; the listener at the end
            // of the callback applies the 219 rule with the new width.
            int width = layout_tv.getWidth();
            lastText = symbol_text;
            if (width >= DisplayUtil.dip2px(mContext, 199)) {
                int maxWidth = DisplayUtil.dip2px(mContext, 40) + width;
                for (int i = 0; i < lst_width.size(); i++) {
                    if (lst_width.get(i).get(1) > maxWidth) {
                        maxWidth = lst_width.get(i).get(1);
                    }
                }
                Map<Integer, Integer> map = new HashMap<>();
                map.put(0, CurrentID);
                map.put(1, width + DisplayUtil.dip2px(mContext, 40));
                for (int i = 0; i < lst_width.size(); i++) {
                    if (lst_width.get(i).get(0) == CurrentID) {
                        lst_width.remove(i);
                    }
                }
                lst_width.add(map);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                rl.setLayoutParams(lp);
            }
            // An empty symbol turns the TextView back into the placeholder, with its colour and
            // size, so an emptied row shows the prompt again.
            if(symbol_text.length()==0){
                tv_input.setTextColor(getResources().getColor(R.color.aedea3));
                tv_input.setTextSize(16);
                tv_input.setText(R.string.input_lieshi);
            }
        } else {
            // 当点击输入为/
            if (layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag() != null && layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag().equals("fenshu")) {
                // The new TextView becomes tv_input, so later symbols overwrite it rather than the
                // x or fraction before it.
                TextView textView2 = new TextView(mContext);
                tv_input = textView2;
                textView2.setLines(1);
                layout_tv.addView(textView2);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
                lp.gravity = Gravity.CENTER_VERTICAL;
                textView2.setLayoutParams(lp);
                textView2.setTextSize(16);
                textView2.setTextColor(getResources().getColor(R.color.suanzhunum));
                textView2.setText(symbol_text);
                // The appended view has no width yet, so the width rule waits for the next layout
                // pass and then removes its own listener.
                ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = layout_tv.getWidth();
                        lastText=symbol_text;
                        if (width >= DisplayUtil.dip2px(mContext, 219)) {
                            int maxWidth = DisplayUtil.dip2px(mContext, 40) + width;
                            for (int i = 0; i < lst_width.size(); i++) {
                                if (lst_width.get(i).get(1) > maxWidth) {
                                    maxWidth = lst_width.get(i).get(1);
                                }
                            }
                            Map<Integer, Integer> map = new HashMap<>();
                            map.put(0, CurrentID);
                            map.put(1, width + DisplayUtil.dip2px(mContext, 40));
                            for (int i = 0; i < lst_width.size(); i++) {
                                if (lst_width.get(i).get(0) == CurrentID) {
                                    lst_width.remove(i);
                                }
                            }
                            lst_width.add(map);

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            rl.setLayoutParams(lp);
                        }
                    }
                });
            } else {
                // The row ends in a TextView, whose whole text is replaced; the popup is given
                // this text when the row is clicked, so the returned symbol is the complete new
                // content.
                tv_input = ((TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1));
                tv_input.setTextSize(16);
                tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv_input.setText(symbol_text);
                int width = layout_tv.getWidth();
                lastText=symbol_text;
                if (width >= DisplayUtil.dip2px(mContext, 199)) {
                    int maxWidth = DisplayUtil.dip2px(mContext, 40) + width;
                    for (int i = 0; i < lst_width.size(); i++) {
                        if (lst_width.get(i).get(1) > maxWidth) {
                            maxWidth = lst_width.get(i).get(1);
                        }
                    }
                    Map<Integer, Integer> map = new HashMap<>();
                    map.put(0, CurrentID);
                    map.put(1, width + DisplayUtil.dip2px(mContext, 40));
                    for (int i = 0; i < lst_width.size(); i++) {
                        if (lst_width.get(i).get(0) == CurrentID) {
                            lst_width.remove(i);
                        }
                    }
                    lst_width.add(map);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    rl.setLayoutParams(lp);
                }
            }
        }
    }

    //允许直接写分数，修改公式添加|即可
    LinearLayout addView(String s, String s1) {
        // Builds a vertical fraction: numerator TextView, a 27 by 2 dip bar View and denominator
        // TextView, centred. makeCalculate relies on the bar being a plain View, not a TextView,
        // to insert "/".
        LinearLayout linearLayout = new LinearLayout(mContext);
        // The "fenshu" tag lets delete, Click and data_process1 recognise a trailing fraction.
        linearLayout.setTag("fenshu");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(lp);

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView1 = new TextView(mContext);
        linearLayout.addView(textView1);
        textView1.setText(s);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        textView1.setLayoutParams(lp2);

        textView1.setTextSize(16);
        textView1.setTextColor(getResources().getColor(R.color.suanzhunum));

        View view = new View(mContext);
        linearLayout.addView(view);
        view.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 2));
        lp3.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(lp3);

        TextView textView2 = new TextView(mContext);
        linearLayout.addView(textView2);
        textView2.setTextSize(16);
        textView2.setTextColor(getResources().getColor(R.color.suanzhunum));
        textView2.setText(s1);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER_HORIZONTAL;
        textView2.setLayoutParams(lp4);
        return linearLayout;
    }

    /**
     * Adds the picture decoded by GetBitMap from compParam[0] as the top element of ll_content.
     */
    void AddImg(){
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams lp2;
        // toolType "plus" gives a 180 dip tall image and any other value or null gives 135 dip;
        // toolType is read here, so sendData must already have set it.
        if(toolType!=null&&toolType.equals("plus")){
            lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                    DisplayUtil.dip2px(mContext, 180));
        }else{
            lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                    DisplayUtil.dip2px(mContext, 135));
        }
        lp2.setMargins(0,DisplayUtil.dip2px(mContext,24),0,0);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setImageBitmap(GetBitMap(compParam[0]));
        imageView.setLayoutParams(lp2);
        // R.id.index is the anchor that AddText1 places its container below.
        imageView.setId(R.id.index);
        ll_content.addView(imageView);
    }

    /**
     * Adds the top line below the picture: the comma pattern from compParam1 with blanks whose
     * width fits the longest choice in compParam3.
     */
    void AddText1() {
        LinearLayout ll_sv = new LinearLayout(mContext);
        ll_sv.setId(R.id.index1);
        ll_content.addView(ll_sv);
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp0.leftMargin = DisplayUtil.dip2px(mContext,15);
        lp0.addRule(RelativeLayout.BELOW,R.id.index);
        ll_sv.setLayoutParams(lp0);
        // With exactly one entry in compParam3 nothing is built, and ll_sv stays empty.
        if(compParam3.length!=1){
            int len=0,num=0;
            // Finds the longest choice, keeping the earlier one on ties because the comparison is
            // strict. Example: ["12", "345", "6"] gives num 1, so each top blank is sized for
            // "345" plus 20 dip.
            for(int i=0;i<compParam3.length;i++){
                if(i==0){
                    len=compParam3[i].length();
                    num=i;
                }
                if(len<compParam3[i].length()){
                    len=compParam3[i].length();
                    num=i;
                }
            }
            TextView textView=new TextView(mContext);
            ll_content.addView(textView);
            // The longest choice is measured in an invisible TextView at size 16, the same size
            // the blanks use.
            textView.setVisibility(View.INVISIBLE);
            textView.setTextSize(16);
            textView.setText(compParam3[num]);
            // The listener is never removed, so the flag makes AddPopup run only on the first
            // layout pass.
            final boolean[] added={false};
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(!added[0]){
                        added[0]=true;
                        int width=textView.getWidth();
                        AddPopup(ll_sv,width+DisplayUtil.dip2px(mContext,20));
                    }
                }
            });
        }
    }

    /**
     * Adds the given expression, centred below the top line, and only in SingleX mode; the
     * container with R.id.index2 is still added in every mode, because AddText anchors below it.
     */
    void AddText1_2(){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setId(R.id.index2);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW,R.id.index1);
        linearLayout.setLayoutParams(lp);
        if(toolType!=null&&toolType.equals("SingleX")){
            for(int i=0;i<toolParam.length;i++){
                // A part such as "2/3" is split at "/" and drawn as a stacked fraction.
                if(toolParam[i].contains("/")){
                    String[] strings=toolParam[i].split("/");
                    linearLayout.addView(addView(strings[0],strings[1]));
                }else{
                    TextView textView= new TextView(mContext);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lp1);
                    textView.setText(toolParam[i]);
                    // Only an uppercase "X" is drawn as the variable, as a lowercase x in the
                    // asset font at size 27; other parts are plain text.
                    if (toolParam[i].equals("X")){
                        textView.setTextSize(27);
                        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "APARAJBI.TTF");
                        textView.setTypeface(typeface);
                        textView.setText("x");
                    }
                    linearLayout.addView(textView);
                }
            }
        }
    }

    /**
     * Fills the top line from compParam1: an empty item becomes a clickable blank of the given
     * width with a 1 dip underline, an item containing x or X becomes the variable glyph, and any
     * other item becomes bold text.
     */
    void AddPopup(LinearLayout linearLayout1,int width){
        for(int i=0;i<compParam1.length;i++){
            if(compParam1[i].equals("")){
                LinearLayout linearLayout= new LinearLayout(mContext);
                LinearLayout.LayoutParams lp1= new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setTag(tag_A28);
                tag_A28++;
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectID = (Integer) v.getTag();
                        // Opens the choice popup built from compParam3, which is given the same
                        // blank width.
                        showPopup_intput(1, 1, POPUP_UP,compParam3,width);
                        location = new int[2];
                        v.getLocationOnScreen(location);
                        pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // Here popwidth is the full measured width, not half, so the
                                // second show puts the popup's right edge at the blank's left
                                // edge, 11 dip below the blank's top; the first show used the
                                // popwidth from the previous popup.
                                popwidth = pw.getContentView().getMeasuredWidth();
                                popheight = pw.getContentView().getMeasuredHeight();
                                pw.dismiss();
                                pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 11));

                                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        int[] location1 = new int[2];
                                        popupview.getLocationOnScreen(location1);
                                        ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 10));
                                    }
                                });
                            }
                        });
                    }
                });
                lp1.gravity= Gravity.CENTER_VERTICAL;
                linearLayout.setLayoutParams(lp1);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout1.addView(linearLayout);
                TextView textView = new TextView(mContext);
                linearLayout.addView(textView);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_HORIZONTAL;
                textView.setLayoutParams(lp2);

                View view4 = new View(mContext);
                linearLayout.addView(view4);
                view4.setBackgroundColor(getResources().getColor(R.color.titleSelect));
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width,DisplayUtil.dip2px(mContext, 1));
                lp3.gravity = Gravity.CENTER_HORIZONTAL;
                view4.setLayoutParams(lp3);
            }else{
                // Items are tested with contains, so any item holding x or X, such as "2x", is
                // shown as the x glyph alone.
                if(!compParam1[i].contains("x")&&!compParam1[i].contains("X")){
                    TextView textView = new TextView(mContext);
                    linearLayout1.addView(textView);
                    textView.setTextSize(16);
                    TextPaint tp = textView.getPaint();
                    tp.setFakeBoldText(true);
                    textView.setText(compParam1[i]);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lp);
                }else{
                    TextView textView = new TextView(mContext);
                    linearLayout1.addView(textView);
                    textView.setText("x");
                    textView.setTextSize(27);
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "APARAJBI.TTF");
                    textView.setTypeface(typeface);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lp);
                }

            }
        }
    }
    /**
     * Builds the scrollable row area below R.id.index2 (sv, then a RelativeLayout, then rl_Match,
     * then rl) and the first row, whose content layout becomes layout_tv.
     */
    void AddText() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW,R.id.index2);
        linearLayout.setLayoutParams(lp);
        sv = new ScrollView(mContext);
        linearLayout.addView(sv);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
        sv.setLayoutParams(lp1);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp2);
        sv.addView(relativeLayout);

        rl_Match = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_Match.setLayoutParams(lp3);
        rl_Match.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(rl_Match);
        rl = new LinearLayout(mContext);
        // rl starts 219 dip wide, the same threshold the callback's width rule uses before
        // widening it.
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 219), ViewGroup.LayoutParams.WRAP_CONTENT);
        //todo rl往左移，以让最长的列式为居中
        lp5.gravity = Gravity.CENTER_HORIZONTAL;
        rl.setLayoutParams(lp5);
        rl_Match.addView(rl);
        rl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll_parent = new LinearLayout(mContext);
        // The first row takes tag 1; rows added by AddText2 continue with 2, 3, …, and
        // makeCalculate walks tags LayoutID-1 down to 1.
        ll_parent.setTag(LayoutID);
        LayoutID++;
        ll_parent.setOnClickListener(new Click());
        rl.addView(ll_parent);
        ll_parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_parent.setOrientation(LinearLayout.VERTICAL);
        layout_tv = new LinearLayout(mContext);
        ll_parent.addView(layout_tv);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER_HORIZONTAL;
        layout_tv.setLayoutParams(lp4);
        layout_tv.setOrientation(LinearLayout.HORIZONTAL);


        // The first TextView of a row shows the placeholder in the aedea3 colour; delete and
        // data_process1 restore this look when the row is emptied.
        TextView textView = new TextView(mContext);
        tv_input = textView;
        layout_tv.addView(textView);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp7.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        lp7.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(lp7);
        textView.setTextColor(getResources().getColor(R.color.aedea3));
        textView.setTextSize(16);
        textView.setLines(1);
        textView.setText(getResources().getString(R.string.input_lieshi));

        // A 2 dip underline under the row's content, drawn across the row's full width.
        View view = new View(mContext);
        ll_parent.addView(view);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        lp6.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        view.setLayoutParams(lp6);
        view.setBackgroundColor(getResources().getColor(R.color.titleSelect));
    }

    /**
     * Appends a new row below the existing ones and rebuilds the lower blanks under it. layout_tv
     * still points at the previous row until the new one is clicked.
     */
    void AddText2() {
        // Removes the previous blanks so that only the set made by AddText3 below remains.
        if (LastLayout != null) {
            rl_Match.removeView(LastLayout);
        }
        sv.fullScroll(ScrollView.FOCUS_DOWN);
        LinearLayout ll_parent = new LinearLayout(mContext);
        // rl's direct child is an untagged wrapper; the tag and the Click listener sit on
        // ll_parent1 inside it, which is what Click receives and what makeCalculate finds with
        // findViewWithTag.
        rl.addView(ll_parent);
        LinearLayout ll_parent1 = new LinearLayout(mContext);
        ll_parent1.setOnClickListener(new Click());
        ll_parent1.setTag(LayoutID);
        LayoutID++;
        ll_parent.addView(ll_parent1);
        ll_parent1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_parent1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout_tv1 = new LinearLayout(mContext);
        ll_parent1.addView(layout_tv1);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER_HORIZONTAL;
        layout_tv1.setLayoutParams(lp4);
        layout_tv1.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(mContext);
        layout_tv1.addView(textView);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp7.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        lp7.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(lp7);
        textView.setTextColor(getResources().getColor(R.color.aedea3));
        textView.setTextSize(16);
        textView.setLines(1);
        textView.setText(getResources().getString(R.string.input_lieshi));

        View view = new View(mContext);
        ll_parent1.addView(view);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        lp6.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        view.setLayoutParams(lp6);
        view.setBackgroundColor(getResources().getColor(R.color.titleSelect));
        // b_blanks stops blanks from being counted again and result from being reallocated, but ID
        // keeps increasing, so the rebuilt blanks get new, higher tags.
        AddText3();
    }

    /**
     * Builds the lower blanks from compParam2: one centred line per "/br" part, separated by 10
     * dip after the first, and one bold text or clickable blank per comma item.
     */
    void AddText3() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        // LastLayout is kept so the next AddText2 can remove this layout.
        LastLayout = linearLayout;
        rl_Match.addView(linearLayout);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp5.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), 0, DisplayUtil.dip2px(mContext, 45));
        linearLayout.setLayoutParams(lp5);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Calls BtnStatusChange only on the first build and clears the inherited
        // firstChangeBtnStatus flag; Click does the same in SingleX mode.
        if (firstChangeBtnStatus) {
            firstChangeBtnStatus = false;
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        for (int i = 0; i < compParam2.length; i++) {
            LinearLayout ly1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0)
                lp2.topMargin = DisplayUtil.dip2px(mContext, 10);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            ly1.setLayoutParams(lp2);
            linearLayout.addView(ly1);
            // String.split drops trailing empty strings, so a blank at the end of a line produces
            // no item; a leading or inner empty item, as in ",+,3", does.
            String[] strings=compParam2[i].split(",");
            for (int j = 0; j < strings.length; j++) {
                if (strings[j].equals("")) {
                    // Blanks are counted only during the first build, when b_blanks is still
                    // false.
                    if (!b_blanks) {
                        blanks++;
                    }
                    LinearLayout ll_parent = new LinearLayout(mContext);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1.gravity=Gravity.CENTER_VERTICAL;
                    ll_parent.setLayoutParams(lp1);
                    // Tags start at 100, above the row tags, and CurrentID is compared with 99 to
                    // tell them apart.
                    ll_parent.setTag(ID);
                    ID++;
                    ll_parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CurrentID = (Integer) v.getTag();
                            selectID = CurrentID;
                            // The popup is opened with direction POPUP_DOWN and then moved above
                            // the blank in the layout listener below.
                            showPopup(5, 2, POPUP_DOWN);
                            location = new int[2];
                            v.getLocationOnScreen(location);
                            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                                    popheight = pw.getContentView().getMeasuredHeight();
                                    pw.dismiss();
                                    // After measuring, the popup is re-shown centred on the
                                    // blank's left edge and raised by its own height plus 11 dip,
                                    // so it sits above the blank.
                                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] - popheight - DisplayUtil.dip2px(mContext, 11));

                                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                            int[] location1 = new int[2];
                                            popupview.getLocationOnScreen(location1);
                                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 10));
                                        }
                                    });
                                }
                            });
                        }
                    });


                    ll_parent.setOrientation(LinearLayout.VERTICAL);
                    ly1.addView(ll_parent);
                    final TextView tv_blank_left = new TextView(mContext);
                    ll_parent.addView(tv_blank_left);

                    LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp7.gravity = Gravity.CENTER_HORIZONTAL;
                    tv_blank_left.setLayoutParams(lp7);

                    View view = new View(mContext);
                    ll_parent.addView(view);
                    view.setBackgroundColor(getResources().getColor(R.color.titleSelect));
                    final LinearLayout.LayoutParams[] lp_view = {new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 48),
                            DisplayUtil.dip2px(mContext, 1))};
                    lp_view[0].gravity = Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(lp_view[0]);

                    // The listener is never removed, so on each layout pass the underline grows to
                    // the text width when that is above 48 dip; it is not narrowed again when the
                    // text shrinks.
                    tv_blank_left.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int width_blank_left = tv_blank_left.getMeasuredWidth();
                            if (width_blank_left > DisplayUtil.dip2px(mContext, 48)) {
                                lp_view[0] = new LinearLayout.LayoutParams(width_blank_left, DisplayUtil.dip2px(mContext, 1));
                                view.setLayoutParams(lp_view[0]);
                            }
                        }
                    });

                } else {
                    TextView textView1 = new TextView(mContext);
                    ly1.addView(textView1);
                    textView1.setTextSize(16);
                    TextPaint tp = textView1.getPaint();
                    tp.setFakeBoldText(true);
                    textView1.setText(strings[j]);
                    // "_blank" counts as a blank and is shown as empty bold text, but it gets no
                    // tag or click listener.
                    if (strings[j].equals("_blank")) {
                        if (!b_blanks)
                            blanks++;
                        textView1.setText("");
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    textView1.setLayoutParams(lp);
                }
            }

        }
        // result is sized only on the first build; later rebuilds reuse the same array.
        if (!b_blanks) {
            result = new String[blanks];
        }
        b_blanks = true;
    }


    /**
     * Grades the exercise. In MultiInput mode only the blank answers are checked; otherwise the
     * blank check and the text of the last filled row must both pass.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (toolType != null && toolType.equals("MultiInput")) {
            MultiInputJudge();
            return;
        }
        // With a single lower-blank line the blank check passes without comparison; otherwise
        // result[0] must equal compRequire.
        if(compParam2.length==1){
            blankCorrect=true;
        }else {
            if (compRequire.equals(result[0]))
                blankCorrect = true;
        }
        String str = "";
        // Rows are read from the last one upward, and the text of every visited row is
        // concatenated. The walk stops after the first row whose final child is a fraction or a
        // TextView holding entered text.
        for (int i = LayoutID - 1; i > 0; i--) {
            // findViewWithTag searches rl's whole subtree, so it finds the first row directly and
            // later rows inside their untagged wrappers.
            LinearLayout linearLayout = (LinearLayout) rl.findViewWithTag(i);
            LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
            boolean rowFound=false;
            for (int j = 0; j < linearLayout1.getChildCount(); j++) {
                try {
                    // Casting the child to TextView throws for a fraction layout, which sends
                    // control to the catch below.
                    TextView textView = (TextView) linearLayout1.getChildAt(j);
                    // Rows still showing this placeholder literal contribute nothing, so a new
                    // empty bottom row is skipped.
                    if(! textView.getText().toString().equals("在此输入列式")){
                        str += textView.getText().toString();
                        if(j==linearLayout1.getChildCount()-1){
                            // rowFound is set only when the last child holds real text; a row
                            // ending in the placeholder lets the walk continue to the row above.
                            rowFound=true;
                        }
                    }
                } catch (Exception e) {
                    // a fraction is a vertical layout: numerator, bar view, denominator
                    LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(j);
                    for (int k = 0; k < linearLayout2.getChildCount(); k++) {
                        try {
                            TextView textView1 = (TextView) linearLayout2.getChildAt(k);
                            if(! textView1.getText().toString().equals("在此输入列式")) {
                                str += textView1.getText().toString();
                            }
                        } catch (Exception e1) {
                            // The bar is a plain View, so its failed cast adds "/". A fraction 3
                            // over 4 reads as "3/4", and a row of "", x, "=" and 3|4 gives
                            // "x=3/4".
                            str += "/";
                        }
                    }
                    if(j==linearLayout1.getChildCount()-1){
                        rowFound=true;
                    }
                }
            }
            if(rowFound) break;
        }
        // Example: with compRequire "3/4", the text "x=3/4" passes.
        if (str.equals("x=" + compRequire)) {
            expressionCorrect = true;
        }
        if (blankCorrect && expressionCorrect) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
        // isSubmit is cleared after every grading; the fraction branch of the symbol callback
        // checks it before repositioning its popup.
        isSubmit = false;
    }

    /**
     * Splits compRequire at commas and compares the parts in order with result. The first null or
     * mismatch reports false and stops; reaching the last part reports true. Example: "3,5" with
     * result ["3", "5"] reports true, and with ["3", null] reports false.
     */
    void MultiInputJudge() {
        String[] strings = compRequire.split(",");
        for (int i = 0; i < strings.length; i++) {
             if (result[i]==null||!result[i].equals(strings[i])) {
                mCalculationInterface.Calculation(false, 1);
                break;
            } else {
                if (i == strings.length - 1)
                    mCalculationInterface.Calculation(true, 1);
            }
        }
    }

    /**
     * Splits the incoming strings into the fields the builders read. Example:
     * "p|,=,7|12,345|b/br,c" gives compParam1 ["", "=", "7"], compParam3 ["12", "345"] and
     * compParam2 ["b", ",c"].
     */
    @Override
    public void sendData(String compParam, String param1, String param2, String param3, String toolType, String toolParam, String s7, String s8, String s9, String s10, String s11, String s12) {
        super.sendData(compParam, param1, param2, param3, toolType, toolParam, s7, s8, s9, s10, s11, s12);
        // String.split drops trailing empty parts, so "p|a|b|" would yield only three parts;
        // appending "_blank" keeps a fourth part, which AddText3 counts as a blank shown empty.
        if(compParam.endsWith("|"))
            compParam+="_blank";
        this.compParam=compParam.split("\\|");
        this.compParam1 = this.compParam[1].split(",");
        this.compParam3 = this.compParam[2].split(",");
        // Without a fourth part the index throws, and compParam2 becomes empty, so no lower blanks
        // are built.
        try{
            this.compParam2 = this.compParam[3].split("/br");
        }catch (Exception e){
            this.compParam2 = new String[0];
        }
        this.require=param1;
        this.compRequire=param2;
        this.toolType = toolType;
        if(toolParam!=null)
            this.toolParam=toolParam.split(",");
    }

    /**
     * Makes the clicked row active: layout_tv, CurrentID, CurrentLayoutID and selectID all point
     * at it, and the symbol popup opens next to it.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e(TAG, "onClick: ");
            if (toolType != null && toolType.equals("SingleX")) {
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
            LinearLayout linearLayout = (LinearLayout) v;
            // The clicked view is ll_parent or ll_parent1, whose first child is the row's
            // horizontal content.
            layout_tv = (LinearLayout) linearLayout.getChildAt(0);
            // Row tags start at 1, so CurrentID stays below 100 here, and the callback then edits
            // the row instead of a blank.
            CurrentID = (Integer) v.getTag();
            CurrentLayoutID = CurrentID;
            selectID = CurrentID;
            // A trailing fraction or x, like the placeholder, opens the popup with empty text;
            // otherwise the row's last text is passed to showPopup5, and data_process1 later
            // replaces that TextView with the returned text.
            if (layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag() != null && layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag().equals("fenshu")) {
                if (CurrentID > 1) {
                    showPopup5(5, 1, POPUP_DOWN, "");
                } else {
                    showPopup5(5, 1, POPUP_UP, "");
                }
            } else {
                String text = ((TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1)).getText().toString();
                if (text.equals(getResources().getString(R.string.input_lieshi))) {
                    if (CurrentID > 1) {
                        showPopup5(5, 1, POPUP_DOWN, "");
                    } else {
                        showPopup5(5, 1, POPUP_UP, "");
                    }
                } else {
                    if (CurrentID > 1) {
                        showPopup5(5, 1, POPUP_DOWN, text);
                    } else {
                        showPopup5(5, 1, POPUP_UP, text);
                    }

                }

            }
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The measured width is halved so the popup is centred on the row's left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    popheight = pw.getContentView().getMeasuredHeight();
                    pw.dismiss();
                    // Rows after the first show the popup above the row, raised by its own height;
                    // the first row shows it 51 dip below its top.
                    if (CurrentID > 1) {
                        pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] - popheight);
                    } else {
                        pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    }

                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });
        }

    }
}
