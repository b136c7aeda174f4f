/*
 * Builds one exercise screen with three parts: a picture taken from the first '|' part of the
 * param, one or more expression rows the learner fills from a popup keypad, and, when the param
 * has a second part, a line of fixed labels and blank answer slots. sendData must run before
 * onCreateView, because AddImg, AddText and AddText3 read compParam and compParam1. Tapping a row
 * (Click) or a slot sets CurrentID, selectID and location and opens the keypad beside the tapped
 * view. The keypad's strings come back through getSymbolText, which edits the active row
 * (layout_tv) or slot in place, and an operator typed into the bottom row adds a new '=' row below
 * it and rebuilds the slot line. makeCalculate and Judge compare what was entered with the first
 * comma-separated part of compRequire and report through mCalculationInterface.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
 * 估算填数
 */

public class A28_2Frag extends BaseFragment {
    /**
     * compParam holds param split on '|'. Element 0 feeds GetBitMap for the picture, and element
     * 1, split on ',' into compParam1, describes the slot line. compRequire holds the
     * comma-separated required answers, and the scoring code reads only element 0.
     */
    String[] compParam, compParam1, compRequire;
    /**
     * The TextView in the active row that last received typed text; it is reassigned whenever
     * input lands in a different TextView of a row.
     */
    TextView tv_input;
    /**
     * layout_tv is the horizontal item strip of the active row, and Click switches it to the
     * tapped row. rl stacks the rows, rl_Match stacks rl and the slot line, and LastLayout keeps
     * the current slot line so AddText2 can remove it before rebuilding.
     */
    LinearLayout layout_tv, rl, rl_Match,LastLayout;
    /**
     * result holds the last text written into a slot through the plain-text path of getSymbolText,
     * and AddText2 sets it back to null when it drops the slot line.
     */
    String toolType, detailType,lastText, result;
    /**
     * Screen position of the last tapped row or slot, filled by getLocationOnScreen. Every popup
     * placement in this class is computed from it, so a row or slot must be tapped before a keypad
     * callback re-shows the popup.
     */
    int[] location;
    /**
     * Per-row and per-slot widths kept by widestWidth.
     */
    List<Map<Integer, Integer>> lst_width = new ArrayList<>();
    /**
     * Row tags come from LayoutID, starting at 1, and slot tags come from ID, starting at 100.
     * While there are fewer than 100 rows, a tag above 99 therefore means a slot, which is what
     * the CurrentID > 99 tests rely on. CurrentID is the tag of whatever was tapped last (-1
     * before any tap), and CurrentLayoutID is the tag of the last tapped row (0 before any).
     */
    int tag = 0, CurrentID = -1,ID = 100,LayoutID = 1,CurrentLayoutID = 0;
    /**
     * Both are reset to false at the start of every Judge call: resultCorrect covers the slot
     * answer and inputCorrect covers the expression rows.
     */
    boolean resultCorrect = false, inputCorrect = false;
    /**
     * Tag of the last clicked answer slot (-1 until the first slot click).
     */
    int SlotID = -1;

    /**
     * Records width plus 40dp as the width of row or slot CurrentID and returns the widest width
     * recorded. The maximum is taken before this row's old entry is dropped, so rl never gets
     * narrower than any width recorded so far. Each entry maps key 0 to the row or slot ID and
     * key 1 to its width.
     */
    int widestWidth(int width) {
        // Worked example at 3 px per dp, so 40dp is 120px: with entries {id 1: 900, id 2: 600},
        // CurrentID 2 and width 700, the candidate is 820. The first loop raises the maximum to
        // 900, the second drops id 2's entry, 820 is stored for id 2, and 900 is returned.
        int maxWidth = width + DisplayUtil.dip2px(mContext, 40);
        for (int j = 0; j < lst_width.size(); j++) {
            if (lst_width.get(j).get(1) > maxWidth) {
                maxWidth = lst_width.get(j).get(1);
            }
        }
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, CurrentID);
        map.put(1, width + DisplayUtil.dip2px(mContext, 40));
        // Every call removes the older entry for CurrentID before adding a new one, so the list
        // holds at most one entry per ID and removing inside the index loop cannot skip a second
        // match. The == unboxes the Integer against the int CurrentID, so it is a numeric
        // comparison.
        for (int j = 0; j < lst_width.size(); j++) {
            if (lst_width.get(j).get(0) == CurrentID) {
                lst_width.remove(j);
            }
        }
        lst_width.add(map);
        return maxWidth;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Build order matters: AddImg gives the picture the id R.id.index, and AddText places its
        // container below that id, so AddText must come second.
        AddImg();
        AddText();
        // Calls showPopup4 with the slot-line pieces, which are null when param has no '|' part.
        showPopup4(5, 1, POPUP_UP, compParam1);
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(final String text) {
                // btnStr is the text of the active row's last item. It stays '_' when that item is
                // a fraction, because the TextView cast throws and is swallowed, so SHOWX right
                // after a fraction still counts as a filled row.
                String btnStr = "_";
                try {
                    TextView text_btn = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                    if (text_btn != null) {
                        btnStr = text_btn.getText().toString();
                    }
                } catch (Exception e) {

                }
                // 输入运算符后，在下方添加新的一行输入框
                if (text.contains("+") || text.contains("-") || text.contains("x") || text.contains("÷")
                        || (text.equals("SHOWX") && !btnStr.equals("在此输入列式") && !btnStr.equals(""))) {
                    // rl has one child per row and rows are tagged in order, so this holds only
                    // when the active row is the bottom one. With two rows and row 2 active, 2 < 3
                    // adds a third row; with row 1 active, 2 < 2 adds nothing; before any row tap,
                    // CurrentLayoutID is 0 and no row is added. An operator then also falls
                    // through to the final else and is written into the current row.
                    if (rl.getChildCount() < CurrentLayoutID+1) {    //防止下方空的输入框太多
                        // AddText2 does not switch layout_tv to the new row, so input keeps going
                        // to the current row until the new row is tapped.
                        AddText2();
                    }
                }
                // 'fraction' swaps the keypad for the popup that showPopup4 builds with first
                // argument 7 and shows it at the tapped view; location must already be set by a
                // row or slot tap.
                if (text.equals("fraction")) {
                    pw.dismiss();
                    showPopup4(7, 1, POPUP_UP, compParam1);
                    // The first show uses the previous popwidth. The listener then measures the
                    // new content, halves its width so the popup centres on location[0], and shows
                    // it again.
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Each global-layout listener on popupview removes itself first so it
                            // runs once per show; left in place, every later layout pass would
                            // dismiss and re-show the popup.
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            popwidth = pw.getContentView().getMeasuredWidth() / 2;
                            pw.dismiss();
                            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int[] location1 = new int[2];
                                    popupview.getLocationOnScreen(location1);
                                    // The value passed to ChangeSanjiao is the tapped view's left
                                    // edge measured from where the popup actually appeared, plus
                                    // 10dp. For example, a view at x=300px and a popup at x=100px
                                    // at 3 px per dp give 300-100+30 = 230.
                                    ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 10));
                                }
                            });
                        }
                    });
                } else if (text.contains("|")) {
                    // Text of the form 'a|b' is a fraction: addView puts str[0] above the bar and
                    // str[1] below it, and the scoring code reads it back as 'a/b'. isFirst is an
                    // array so that the anonymous listener can change it.
                    final String[] str = text.split("\\|");
                    final boolean isFirst[] = {true};
                    // selectID over 99 means a slot was tapped. The fraction replaces child 0 of
                    // the slot and keeps the slot's underline at index 1 below it, and the slot is
                    // looked up by CurrentID, which a slot tap sets to the same value as selectID.
                    if (selectID > 99) {
                        LinearLayout linear_fenshu = (LinearLayout) ll_content.findViewWithTag(CurrentID);
                        linear_fenshu.removeViewAt(0);
                        LinearLayout Fenshu_parent = addView(str[0], str[1]);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        Fenshu_parent.setLayoutParams(params);
                        linear_fenshu.addView(Fenshu_parent, 0);
                    } else {
                        Log.e(TAG, "getSymbolText: " + selectID + "  ID   " + ID);
                        map.put(selectID, "");
                        // With more than one item, the fraction is appended. With a single item
                        // that is the hint, the hint is blanked rather than removed, so an empty
                        // TextView stays at index 0 ahead of the fraction. The catch covers a
                        // single item that is itself a fraction, where the TextView cast throws.
                        if (layout_tv.getChildCount() != 1) {
                            layout_tv.addView(addView(str[0], str[1]));
                        } else {
                            try {
                                TextView tv_tishi = (TextView) layout_tv.getChildAt(0);
                                if (tv_tishi.getText().toString().equals(getResources().getString(R.string.input_lieshi))) {
                                    tv_tishi.setText("");
                                    LinearLayout Fenshu_parent = addView(str[0], str[1]);
                                    layout_tv.addView(Fenshu_parent);
                                } else {
                                    layout_tv.addView(addView(str[0], str[1]));
                                }
                            } catch (Exception e) {
                                layout_tv.addView(addView(str[0],str[1]));
                            }
                        }
                        // The row's width can only be read after the new fraction has been laid
                        // out, hence the layout listener that follows.
                        pw.dismiss();
                        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // This listener is never removed; isFirst lets only the first
                                // layout pass do the work, and later passes return at once.
                                if (isFirst[0]) {
                                    isFirst[0] = false;
                                    int rowWidth = layout_tv.getWidth();
                                    lastText = text;
                                    // A row of at least 219dp widens rl to the width returned by
                                    // widestWidth and also gives rl a 45dp top margin; a narrower
                                    // row leaves rl as it is.
                                    if (rowWidth >= DisplayUtil.dip2px(mContext, 219)) {
                                        LinearLayout.LayoutParams params = null;
                                        int maxWidth = widestWidth(rowWidth);
                                        params = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.gravity = Gravity.CENTER_HORIZONTAL;
                                        params.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
                                        rl.setLayoutParams(params);
                                    }
                                    // Rows below the first get the keypad above the row (y minus
                                    // popheight), and row 1 gets it 51dp below its top, matching
                                    // Click's placement.
                                    if (CurrentID > 1) {
                                        showPopup5(5, 1, POPUP_DOWN, "");
                                    } else {
                                        showPopup5(5, 1, POPUP_UP, "");
                                    }
                                    if (CurrentID > 1) {
                                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - popheight);
                                    } else {
                                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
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
                    }
                } else if (text.equals("SHOWX")) {
                    // Nothing happens here, but the branch keeps SHOWX from reaching the final
                    // else, which would write the word into the row as text.
                    if (layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag() != null &&
                            layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag().equals("fenshu")) {


                    }
                } else if (text.equals("delete")) {
                    // Delete works on the tapped slot when CurrentID is over 99, and otherwise on
                    // the last item of the active row.
                    if (CurrentID > 99) {
                        LinearLayout linear_fenshu = (LinearLayout) ll_content.findViewWithTag(CurrentID);
                        // A fraction in the slot is deleted as a whole and an empty slot text is
                        // put back in its place.
                        if ("fenshu".equals(linear_fenshu.getChildAt(0).getTag())) {
                            linear_fenshu.removeViewAt(0);
                            TextView tv = new TextView(mContext);
                            tv.setTextSize(16);
                            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tvParams.gravity = Gravity.CENTER_HORIZONTAL;
                            tv.setLayoutParams(tvParams);
                            linear_fenshu.addView(tv, 0);
                        } else {
                            // Plain slot text loses its last character, and an empty slot is left
                            // as it is.
                            TextView tv_input = (TextView) linear_fenshu.getChildAt(0);
                            String tv_str = tv_input.getText().toString();
                            tv_str = tv_str.length() > 0 ? tv_str.substring(0, tv_str.length() - 1):tv_str;
                            tv_input.setText(tv_str);
                        }
                    } else {
                        // A fraction at the end of the row is removed whole; there is no
                        // character-level delete inside it.
                        if (layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag() != null &&
                                layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag().equals("fenshu")) {
                            layout_tv.removeViewAt(layout_tv.getChildCount() - 1);
                        } else {
                            TextView tv_input = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                            String tv_str = tv_input.getText().toString();
                            // A one-character item is removed as a TextView rather than left
                            // empty, unless it is the row's only item, in which case the hint
                            // comes back. If removal leaves a single TextView whose text is empty
                            // (the hint that was blanked when a fraction was added), that TextView
                            // gets the hint back too.
                            if (tv_str.length() == 1) {
                                if (layout_tv.getChildCount() != 1) {
                                    layout_tv.removeViewAt(layout_tv.getChildCount() - 1);
                                    if (layout_tv.getChildCount() == 1) {
                                        tv_input = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                                        if (tv_input.getText().toString().equals("")) {
                                            tv_input.setTextColor(getResources().getColor(R.color.aedea3));
                                            tv_input.setTextSize(16);
                                            tv_input.setText(getResources().getString(R.string.input_lieshi));
                                        }
                                    }
                                } else {
                                    tv_input.setTextColor(getResources().getColor(R.color.aedea3));
                                    tv_input.setTextSize(16);
                                    tv_input.setText(getResources().getString(R.string.input_lieshi));
                                }
                            }else {
                                // Longer text loses its last character. The hint resource text is
                                // not shortened here, and empty text is left alone.
                                if (tv_str.length() > 0 && !tv_str.equals(getResources().getString(R.string.input_lieshi))){
                                    tv_input.setText(tv_str.substring(0,tv_str.length()-1));
                                }
                            }
                        }
                    }
                } else if (text.startsWith("normal_")) {
                    // 'normal_<value>' writes the part after the first underscore into the
                    // selected slot; for example, 'normal_12' shows 12, and anything after a
                    // second underscore is dropped. Unlike the plain-text path, this does not
                    // update result, so Judge never sees the value.
                    LinearLayout linear_fenshu = (LinearLayout) ll_content.findViewWithTag(selectID);
                    TextView tv_input = (TextView) linear_fenshu.getChildAt(0);
                    tv_input.setText(text.split("_")[1]);
                    mChangeBtnStatusInterface.BtnStatusChange();
                } else {
                    // Any other text replaces the current slot's or row item's text whole rather
                    // than appending to it. In the slot case, exceptions such as child 0 being a
                    // fraction are swallowed, and result keeps its old value.
                    if (CurrentID > 99) {
                        try {
                            LinearLayout linear_fenshu = (LinearLayout) ll_content.findViewWithTag(CurrentID);
                            TextView tv_input = (TextView) linear_fenshu.getChildAt(0);
                            tv_input.setText(text);
                            mChangeBtnStatusInterface.BtnStatusChange();
                            // result is what Judge compares with compRequire[0] when the exercise
                            // has slots.
                            result = text;
                        } catch (Exception e) {

                        }
                    } else {
                        mChangeBtnStatusInterface.BtnStatusChange();
                        // A row with one item writes into that item. getWidth still reports the
                        // width from the last layout pass, so rl is sized from the row's width
                        // before this text is laid out.
                        if (layout_tv.getChildCount() == 1) {
                            tv_input = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                            tv_input.setTextSize(30);
                            tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
                            tv_input.setText(text);
                            int rowWidth = layout_tv.getWidth();
                            lastText = text;
                            // Here the threshold is 179dp and rl's top margin is left untouched,
                            // unlike the fraction path. Together with widestWidth's extra 40dp,
                            // this still gives rl a width of at least 219dp.
                            if (rowWidth >= DisplayUtil.dip2px(mContext, 179)) {
                                LinearLayout.LayoutParams params = null;
                                int maxWidth = widestWidth(rowWidth);
                            params = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                            rl.setLayoutParams(params);
                        }
                        // Empty text turns the item back into the hint.
                        if (text.length() == 0) {
                            tv_input.setTextColor(getResources().getColor(R.color.aedea3));
                            tv_input.setTextSize(16);
                            tv_input.setText("在此输入列式");
                        }
                        } else {
                            if (layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag() != null &&
                                    layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag().equals("fenshu")) {
                                // 最后一项是分数时，在其后新建一个文本框
                                TextView tv_input = new TextView(mContext);
                                // The local variable shadows the field, so the field is set
                                // explicitly to make the new TextView the row's active one.
                                A28_2Frag.this.tv_input = tv_input;
                                tv_input.setLines(1);
                                layout_tv.addView(tv_input);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.gravity = Gravity.CENTER_VERTICAL;
                                tv_input.setLayoutParams(params);
                                tv_input.setTextSize(30);
                                tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
                                tv_input.setText(text);
                                // A new TextView has no width until it is laid out, so the width
                                // check waits for the next layout pass and then removes its
                                // listener.
                                ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        ll_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        int rowWidth = layout_tv.getWidth();
                                        lastText = text;
                                        if (rowWidth >= DisplayUtil.dip2px(mContext, 219)) {
                                            LinearLayout.LayoutParams params = null;
                                            int maxWidth = widestWidth(rowWidth);
                                            params = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            params.gravity = Gravity.CENTER_HORIZONTAL;
                                            rl.setLayoutParams(params);
                                        }
                                    }
                                });
                            } else {
                                // Otherwise the row's last TextView is overwritten in place, and
                                // the width check runs at once against the width from the previous
                                // layout.
                                tv_input = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                                tv_input.setTextSize(30);
                                tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
                                tv_input.setText(text);
                                int rowWidth = layout_tv.getWidth();
                                lastText = text;
                                // This path sets rl to the widest recorded width, this row's
                                // width plus 40dp included.
                                if (rowWidth >= DisplayUtil.dip2px(mContext, 179)) {
                                    LinearLayout.LayoutParams params = null;
                                    int maxWidth = widestWidth(rowWidth);
                                    params = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.gravity = Gravity.CENTER_HORIZONTAL;
                                    rl.setLayoutParams(params);
                                }
                            }
                        }
                    }
                }
            }
        });

        return baseview;
    }

    /**
     * Builds a fraction as a vertical LinearLayout tagged 'fenshu': str0 in a 30sp TextView at
     * index 0, a 27dp by 2dp bar at index 1, and str1 at index 2. The tag is how delete, Click and
     * Judge tell a fraction from a plain TextView, and indices 0 and 2 are what Judge and
     * makeCalculate join as 'str0/str1'.
     */
    LinearLayout addView(final String str0, final String str1) {
        LinearLayout Fenshu_parent = new LinearLayout(mContext);
        Fenshu_parent.setTag("fenshu");
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        Fenshu_parent.setLayoutParams(params);
        Fenshu_parent.setOrientation(LinearLayout.VERTICAL);
        TextView tv_Fenmu = new TextView(mContext);
        Fenshu_parent.addView(tv_Fenmu);
        tv_Fenmu.setText(str0);
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        tv_Fenmu.setLayoutParams(params);
        tv_Fenmu.setTextSize(30);
        tv_Fenmu.setTextColor(getResources().getColor(R.color.suanzhunum));
        View fenxian = new View(mContext);
        Fenshu_parent.addView(fenxian);
        fenxian.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        params = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 2));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        fenxian.setLayoutParams(params);
        TextView tv_Fenzi = new TextView(mContext);
        Fenshu_parent.addView(tv_Fenzi);
        tv_Fenzi.setTextSize(30);
        tv_Fenzi.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_Fenzi.setText(str1);
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        tv_Fenzi.setLayoutParams(params);
        return Fenshu_parent;
    }

    /**
     * Places the picture GetBitMap makes from compParam[0], 345dp wide and 180dp tall when
     * toolType is 'plus', otherwise 135dp tall. The id R.id.index is the anchor AddText's
     * container uses with RelativeLayout.BELOW.
     */
    void AddImg() {
        ImageView img = new ImageView(mContext);
        RelativeLayout.LayoutParams params = null;
        if (toolType != null && toolType.equals("plus")) {
            params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                    DisplayUtil.dip2px(mContext, 180));
        } else {
            params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                    DisplayUtil.dip2px(mContext, 135));
        }
        params.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img.setImageBitmap(GetBitMap(compParam[0]));
        img.setLayoutParams(params);
        img.setId(R.id.index);
        ll_content.addView(img);
    }

    /**
     * Builds the scrolling input area under the picture and the first row, tagged 1. The nesting
     * runs ScrollView, RelativeLayout, rl_Match, rl, then the row. Each row is a vertical
     * LinearLayout whose child 0 is the horizontal item strip and child 1 a 2dp underline, which
     * is the shape Click and Judge rely on.
     */
    void AddText() {
        LinearLayout linearLayout=new LinearLayout(mContext);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW,R.id.index);
        linearLayout.setLayoutParams(params);

        ScrollView scrollView=new ScrollView(mContext);
        linearLayout.addView(scrollView);
        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(0,DisplayUtil.dip2px(mContext, 45), 0, 0);
        scrollView.setLayoutParams(params1);

        RelativeLayout scrollViewRelat=new RelativeLayout(mContext);
        scrollViewRelat.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(scrollViewRelat);

        rl_Match = new LinearLayout(mContext);
        RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_Match.setLayoutParams(RlParams);
        rl_Match.setOrientation(LinearLayout.VERTICAL);
        scrollViewRelat.addView(rl_Match);

         rl = new LinearLayout(mContext);
         // rl starts 219dp wide and centred. Later widths come from widestWidth and are the row
         // width plus at least 40dp, so with the 179dp and 219dp thresholds rl is never set below
         // 219dp.
         LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 219),
                ViewGroup.LayoutParams.WRAP_CONTENT);
         rlParams.gravity= Gravity.CENTER_HORIZONTAL;
        rl.setLayoutParams(rlParams);
        rl_Match.addView(rl);
        rl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linear = new LinearLayout(mContext);
        // Tagging with LayoutID and then incrementing keeps row tags 1, 2, 3 in rl order, and
        // Judge walks them back from LayoutID - 1.
        linear.setTag(LayoutID);
        LayoutID++;
        linear.setOnClickListener(new Click());
        rl.addView(linear);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(DisplayUtil.dip2px(mContext, 20),0,0,0);
        linear.setLayoutParams(linearParams);
        linear.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linear_ = new LinearLayout(mContext);
        // The first row's strip and hint become layout_tv and tv_input, so typing before any tap
        // goes to row 1.
        layout_tv = linear_;
        linear.addView(linear_);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        linear_.setLayoutParams(linearParams);
        linear_.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv = new TextView(mContext);  // 在此输入列式  hint
        tv_input = tv;
        linear_.addView(tv);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(linearParams);
        tv.setTextColor(getResources().getColor(R.color.aedea3));
        tv.setTextSize(16);
        tv.setLines(1);
        tv.setText("在此输入列式");

        View view = new View(mContext);
        linear.addView(view);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        linearParams.setMargins(0,DisplayUtil.dip2px(mContext, 10),0,0);
        view.setLayoutParams(linearParams);
        view.setBackgroundColor(getResources().getColor(R.color.titleSelect));
    }

    //添加一行以"="开头的列式输入行
    void AddText2() {
        //先移除上次添加的填空行，之后在最后重新添加
            if (LastLayout!=null){
                // Dropping the old slot line also discards result, since AddText3 builds fresh
                // slot views and any slot answer typed earlier is lost.
                rl_Match.removeView(LastLayout);
                result = null;
            }
        LinearLayout linearLayout = new LinearLayout(mContext);
        // The new row sits in a horizontal wrapper behind a 15dp '=' label. Only the inner row
        // carries the tag and the Click listener, and rl.findViewWithTag still finds it inside the
        // wrapper.
        rl.addView(linearLayout);

        TextView equalMark = new TextView(mContext);
        linearLayout.addView(equalMark);
        LinearLayout.LayoutParams RlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RlParams.gravity = Gravity.CENTER_VERTICAL;
        RlParams.width=DisplayUtil.dip2px(mContext, 15);
        equalMark.setLayoutParams(RlParams);
        equalMark.setGravity(Gravity.CENTER);
        equalMark.setTextSize(20);
        equalMark.setText("=");

        final LinearLayout linear = new LinearLayout(mContext);
        linear.setOnClickListener(new Click());
        // Tags continue the LayoutID sequence and rows are never removed from rl, so rl's child
        // count equals the highest row tag, which the row-adding check in getSymbolText depends
        // on.
        linear.setTag(LayoutID);
        LayoutID++;
        linearLayout.addView(linear);
        RlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RlParams.setMargins(DisplayUtil.dip2px(mContext,5),0,0,0);
        linear.setLayoutParams(RlParams);
        linear.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linear_ = new LinearLayout(mContext);
        linear.addView(linear_);
        RlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RlParams.gravity = Gravity.CENTER_HORIZONTAL;
        linear_.setLayoutParams(RlParams);
        linear_.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv = new TextView(mContext);  // 在此输入列式  hint
        linear_.addView(tv);
        RlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RlParams.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        RlParams.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(RlParams);
        tv.setTextColor(getResources().getColor(R.color.aedea3));
        tv.setTextSize(16);
        tv.setLines(1);
        tv.setText("在此输入列式");

        View view = new View(mContext);
        linear.addView(view);
        RlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        RlParams.setMargins(0,DisplayUtil.dip2px(mContext, 10),0,0);
        view.setLayoutParams(RlParams);
        view.setBackgroundColor(getResources().getColor(R.color.titleSelect));
        // Only exercises whose param has a '|' part get a slot line, rebuilt here after each new
        // row.
        if(compParam.length>1){
            AddText3();
        }
    }
    /**
     * Builds the slot line from compParam1: each empty piece becomes a tappable slot tagged from
     * ID, and each other piece a bold 16sp label. For example, ['about', '', 'm'] gives the label
     * 'about', one slot, then 'm'. ID keeps counting across rebuilds, so a rebuilt slot never
     * reuses an earlier slot's tag.
     */
    void AddText3(){
        LinearLayout layout = new LinearLayout(mContext);
        LastLayout =layout;
        rl_Match.addView(layout);
        LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), 0, DisplayUtil
        .dip2px(mContext, 45));
        layout.setLayoutParams(params);
        for (int i = 0; i < compParam1.length; i++) {
            if (compParam1[i].equals("")) {
                LinearLayout layout_in = new LinearLayout(mContext);
                LayoutParams params1 = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                );
                params1.gravity=Gravity.CENTER_VERTICAL;
                layout_in.setLayoutParams(params1);
                layout_in.setTag(ID);
                ID++;
                layout_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // A slot tap makes the slot the target for getSymbolText (CurrentID,
                            // selectID) and for makeCalculate (SlotID). It leaves CurrentLayoutID
                            // alone, so an operator typed now can still add a row under the last
                            // tapped row.
                            CurrentID = (int) v.getTag();
                            selectID = CurrentID;
                            SlotID = CurrentID;
                            showPopup5(5, 1,POPUP_DOWN,"");
                            location = new int[2];
                            v.getLocationOnScreen(location);
                            // The popup is shown 51dp below the slot only so it can be measured.
                            // The listener then re-shows it above the slot, popheight plus 11dp
                            // above the slot's top.
                            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                                    popheight = pw.getContentView().getMeasuredHeight();
                                    pw.dismiss();
                                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - popheight - DisplayUtil.dip2px(mContext,11));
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
                layout_in.setOrientation(LinearLayout.VERTICAL);
                layout.addView(layout_in);
                // Child 0 of a slot is its text and child 1 a 96dp underline; every slot edit in
                // getSymbolText works on index 0.
                TextView tv = new TextView(mContext);
                layout_in.addView(tv);
                tv.setTextSize(16);
                LayoutParams layout_tv = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout_tv.gravity = Gravity.CENTER_HORIZONTAL;
                tv.setLayoutParams(layout_tv);
                View view = new View(mContext);
                layout_in.addView(view);
                view.setBackgroundColor(getResources().getColor(R.color.titleSelect));
                LayoutParams layout_line = new LayoutParams(
                        DisplayUtil.dip2px(mContext, 96), DisplayUtil.dip2px(mContext, 1));
                layout_line.gravity = Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(layout_line);
            } else {
                TextView textView = new TextView(mContext);
                layout.addView(textView);
                textView.setTextSize(16);
                textView.getPaint().setFakeBoldText(true);
                textView.setText(compParam1[i]);
                LayoutParams layout_text = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout_text.gravity=Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layout_text);
            }
        }
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Formula exercises with a slot line are scored only on the fraction in the last tapped
        // slot: its top and bottom texts joined with '/' must equal compRequire[0], so 3 over 4
        // matches '3/4'. A slot holding plain text, a slot dropped by a rebuild, or no slot tap at
        // all throws inside the try and scores false. Every other case goes to Judge.
        if (detailType != null) {
            if (detailType.equals("Formula")) {
                if (compParam.length > 1) {
                    try {
                        LinearLayout fenshu = (LinearLayout) ll_content.findViewWithTag(SlotID);
                        fenshu = (LinearLayout) fenshu.getChildAt(0);
                        TextView tv0 = (TextView) fenshu.getChildAt(0);
                        TextView tv2 = (TextView) fenshu.getChildAt(2);
                        if ((tv0.getText().toString() + "/" + tv2.getText().toString()).equals(compRequire[0])) {
                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(false, 1);
                        }
                    } catch (Exception e) {
                        mCalculationInterface.Calculation(false, 1);
                    }
                } else {
                    Judge();
                }
            } else {
                Judge();
            }
        } else {
            Judge();
        }

    }

    /**
     * Scores the expression rows and, when slots exist, the slot text, both against
     * compRequire[0]; the answer is correct only if both match.
     */
    void Judge() {
        resultCorrect = false;
        inputCorrect = false;
        // Without a slot line only the rows count, so resultCorrect is granted up front.
        if (compParam.length > 1) {
            if (compRequire[0].equals(result)) {
                resultCorrect = true;
            }
        } else {
            resultCorrect = true;
        }
        boolean statu = false;
        String str = "";
        // 从最后一行往前找到第一行有内容的列式
        for (int i = LayoutID - 1; i > 0; i--) {
            LinearLayout result_layout = (LinearLayout) rl.findViewWithTag(i);
            LinearLayout inputLine = (LinearLayout) result_layout.getChildAt(0); //输入行竖式整体
            try {
                for (int j = 0; j < inputLine.getChildCount(); j++) {
                    TextView tv_input = null;
                    try {
                        // A fraction fails this TextView cast. The catch then sets str to the
                        // fraction's 'top/bottom', dropping text gathered before it, sets statu
                        // and ends this row's scan.
                        tv_input = (TextView) inputLine.getChildAt(j);  //输入行竖式内容单个
                    }catch (Exception e){
                    if (inputLine.getChildAt(j).getTag().equals("fenshu")){
                        LinearLayout fenshu = (LinearLayout) inputLine.getChildAt(j);
                        TextView tv0 = (TextView) fenshu.getChildAt(0);
                        TextView tv2 = (TextView) fenshu.getChildAt(2);
                       str = tv0.getText().toString() + "/" + tv2.getText().toString();
                        statu = true;
                        Log.e(TAG, "makeCalculate: ");
                        break;
                    }
                    }
                    // The hint is skipped, and statu is set only when the row's last item is not
                    // the hint, so a row left at the hint lets the scan move up to the row above.
                    if (!tv_input.getText().toString().equals("在此输入列式")) {
                        str += tv_input.getText().toString();
                        if (j == inputLine.getChildCount() - 1)
                            statu = true;
                    }
                }
                if (statu) {
                    break;
                }
            } catch (Exception e) {
            }
        }
            if (str.equals(compRequire[0])) {
                inputCorrect = true;
            }
        // Both flags must be true, so with slots a correct expression and a correct slot answer
        // are each required.
        if (resultCorrect && inputCorrect) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    @Override
    public void sendData(String param, String require, String compRequire, String answer,
                         String toolType, String detailType, String part1Wide,
                         String part1High, String part2Wide, String part2High,
                         String part3Wide, String part3High) {
        super.sendData(param, require, compRequire, answer, toolType, detailType, part1Wide, part1High, part2Wide, part2High, part3Wide, part3High);
        // String.split rules apply: 'pic|about,,m' gives compParam ['pic', 'about,,m'] and
        // compParam1 ['about', '', 'm']. Trailing empty pieces are dropped, so 'pic|about,' yields
        // only ['about'] and no slot, and compParam1 stays null when param has no '|'.
        compParam = param.split("\\|");
        if(compParam.length>1){
            compParam1 = compParam[1].split(",");
        }
        this.require = require;
        // Only compRequire[0] is read by the scoring code.
        this.compRequire = compRequire.split(",");
        this.toolType = toolType;
        this.detailType = detailType;
    }

    /**
     * Handles a tap on an expression row: it makes the row's item strip the active layout_tv,
     * records the row's tag as CurrentID, CurrentLayoutID and selectID, and opens the keypad popup
     * next to the row.
     */
    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            LinearLayout layout =(LinearLayout) v;
            layout_tv = (LinearLayout)layout.getChildAt(0);
            CurrentID = (int) v.getTag();
            CurrentLayoutID = CurrentID;
            selectID = CurrentID;
            // The keypad gets the row's current text as its starting value only when the last item
            // is a TextView with real text; a trailing fraction or the hint passes ''. POPUP_DOWN
            // goes with rows below the first and POPUP_UP with row 1, matching where the popup
            // finally lands.
            if (layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag() != null &&
                    layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag().equals("fenshu")) {
                if (CurrentID > 1)
                    showPopup5(5, 1, POPUP_DOWN, "");
                else
                    showPopup5(5, 1, POPUP_UP, "");
            } else {
                TextView indexTV = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                String strs = indexTV.getText().toString();
                if (strs.equals("在此输入列式")) {
                    if (CurrentID > 1)
                        showPopup5(5, 1, POPUP_DOWN, "");
                    else
                        showPopup5(5, 1, POPUP_UP, "");

                } else {
                    if (CurrentID > 1)
                        showPopup5(5, 1, POPUP_DOWN, strs);
                    else
                        showPopup5(5, 1, POPUP_UP, strs);

                }
            }
            location = new int[2];

            v.getLocationOnScreen(location);
            // The popup is shown 51dp below the row with the old popwidth first, so that its
            // content gets measured.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    popheight = pw.getContentView().getMeasuredHeight();
                    pw.dismiss();
                    // With popwidth now half the measured width, the popup centres on the row's
                    // left edge: directly above the row's top (y minus popheight) for rows below
                    // the first, and 51dp below it for row 1.
                    if (CurrentID > 1) {
                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - popheight);
                    } else {
                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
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
