/*
 * Builds an Android exercise screen and grades it: a scrollable column holds an optional image, a
 * bordered table in one of three templates, optional rows of tappable options, and optionally one
 * of the ZhuTuContent widgets. sendData must run before onCreateView, because it parses the
 * '|'-separated question strings into the arrays that AddView and its helpers read. Input cells
 * get consecutive integer tags. Tapping one records selectID and opens the input popup; the symbol
 * callback writes the entry into that cell, and getAllAnswer gathers the cell texts into
 * lst_result. Option taps in Click2 store picks in results, and makeCalculate compares lst_result
 * with compRequire and results with toolRequire, reporting through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.ZhuTuContent;
import com.pridero.math.course.Widget.ZhuTuContent1;
import com.pridero.math.course.Widget.ZhuTuContent2;
import com.pridero.math.course.Widget.ZhuTuContent3;

import java.util.ArrayList;
import java.util.List;

public class TianBiaogeFrag extends BaseFragment {
    /**
     * compType picks the table template ("1", "2" or "3"); toolType "1" adds a ZhuTuContent widget
     * whose variant depends on wType and toolRequire; boardValue is split on commas for showPopup8
     * when detailType is "ChBoard".
     */
    String compType, toolType, boardValue, wType;
    /**
     * Count of input cells created so far and the next tag to hand out; tags run 0..tag-1 in
     * row-major order, and grading depends on that order lining up with compRequire.
     */
    int tag = 0;
    /**
     * "noTable" skips the table and grades as true with code 2, "choose" adds option rows, and
     * "ChBoard" makes cell taps call showPopup8 first.
     */
    String detailType;
    /**
     * Vertical content column inside the ScrollView; every Add helper appends to it, in the order
     * AddView calls them.
     */
    LinearLayout layout;
    /**
     * A fresh two-int buffer is handed to Popup_show on each cell tap.
     */
    int[] location;
    /**
     * compParam holds the raw '|' fields, compParam1 the header labels, compParam2 the table rows,
     * compParam_vertical the template 2 row labels, compRequire the expected cell answers,
     * toolRequire the expected picks, results the picks per group, and resultTag the parts of the
     * last tapped option tag.
     */
    String[] compParam1, compParam2, compParam, toolParam, compRequire, compParam_vertical, results, toolRequire, resultTag;
    /**
     * Table width in pixels: the screen width minus 30dp, matching the 15dp side margins that
     * AddTable gives the table.
     */
    int width_table;
    /**
     * State for addText. index is the last line number that produced an option and index1 is the
     * running group number; both start at -1, so the first line with options becomes group 0.
     */
    int index = -1, index1 = -1;

    /**
     * Builds the view tree, adds the question content, opens the input popup and installs the
     * callback that fills cells, then returns baseview.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Computed before AddView because every template derives its cell widths from it.
        width_table = width - DisplayUtil.dip2px(mContext, 30);
        //自定义scrollview添加子布局
        NumCount = 8;
        // This local wrapper shadows the field of the same name; the field is reassigned below to
        // the ScrollView's child.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_content.addView(layout);
        //内部布局
        ScrollView scrollview = new ScrollView(mContext);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollview.setLayoutParams(layoutparams);
        layout.addView(scrollview);
        // A ScrollView accepts a single direct child, so all content goes into this one vertical
        // layout, which the field layout refers to from here on.
        this.layout = new LinearLayout(mContext);
        scrollview.addView(this.layout);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.layout.setLayoutParams(lp);
        this.layout.setOrientation(LinearLayout.VERTICAL);
        // AddView reads the arrays filled by sendData, so the tagged cells and option groups exist
        // before any popup or callback can touch them.
        AddView();
        // When boardDierction is "1" the popup opens with POPUP_UP; any other value uses
        // POPUP_DOWN.
        if (boardDierction.equals("1")) {
            showPopup(5, 2, POPUP_UP);
        } else
            showPopup(5, 2, POPUP_DOWN);
        // With no table there are no cells to fill, so the answer button is switched right away.
        if (detailType != null && detailType.equals("noTable")) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        // Receives each entry from the input popup and writes it into the cell whose Integer tag
        // equals selectID, which Click set when the cell was tapped; getAllAnswer then rechecks
        // whether every cell is filled.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbolText) {
                Log.e(TAG, symbolText);
                // A "normal_" prefix is stripped before display: substring(7) drops exactly its
                // seven characters, so "normal_12" shows as "12"; other texts are shown as
                // received.
                if (symbolText.startsWith("normal_")) {
                    symbolText = symbolText.substring(7, symbolText.length());
                    ((TextView) ll_content.findViewWithTag(selectID)).setText(symbolText);
                    getAllAnswer();
                }else
                {
                    ((TextView) ll_content.findViewWithTag(selectID)).setText(symbolText);
                    getAllAnswer();
                }
            }
        });
        return baseview;
    }

    //添加控件
    void AddView() {
        // An empty first '|' field means no image; AddTable uses the same test to choose the
        // table's top margin.
        if (!compParam[0].equals("")) {
            AddImg();
        }
        // The table is built unless detailType is "noTable"; a null detailType also gets a table.
        if (detailType == null) {
            AddTable();
        } else if (!detailType.equals("noTable")) AddTable();
        // results gets one slot per expected pick, and each slot stays null until Click2 fills it;
        // both Click2 and makeCalculate treat null as an unanswered group.
        if (detailType != null && detailType.equals("choose")) {
            results = new String[toolRequire.length];
            addText();
        }
        // Widget choice when toolType is "1" and toolRequire exists: a non-empty toolRequire gives
        // ZhuTuContent3 for wType "BrokenLine" and ZhuTuContent2 otherwise, while an empty one
        // gives ZhuTuContent1 for "CrossBar" and plain ZhuTuContent otherwise.
        if (toolType != null && toolType.equals("1")) {
            if (toolRequire != null) {
                if (toolRequire.length > 0) {
                    if (wType == null)
                        addZhutu2();
                    else if (wType.equals("BrokenLine")) {
                        addZhutu3();
                    } else {
                        addZhutu2();
                    }
                } else if (wType != null && wType.equals("CrossBar")) {
                    addZhutu4();
                } else {
                    addZhutu();
                }
            }
        }
    }
    /**
     * Texts of filled cells in tag order; getAllAnswer rebuilds the list on every entry, and
     * makeCalculate compares it by index against compRequire.
     */
    List<String> lst_result = new ArrayList<>();
    /**
     * Running count of option TextViews across all lines of addText; it forms the second half of
     * each option tag and bounds the search in Click2.
     */
    int tags = 0;
    /**
     * Scratch list for makeCalculate: it gets one element per matching cell, so its size is the
     * match count.
     */
    List<Integer> lst = new ArrayList<>();

    /**
     * Grades by detailType. "noTable" is reported as true with code 2. "choose" needs every cell
     * and every pick to match, and any other type needs every cell to match; both of those report
     * with code 1.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Cleared first because its size is the match count, and otherwise counts from an earlier
        // check would carry over.
        lst.clear();
        if (detailType != null && detailType.equals("noTable")) {
            mCalculationInterface.Calculation(true, 2);
        }
        else if (detailType != null && detailType.equals("choose")) {
            int tableMatched = 0, choicesMatched = 0;
            // Cells are compared only when lst_result holds exactly one text per expected answer,
            // that is, every cell is filled. For example, 3 expected answers with 2 matches leave
            // lst at size 2 and tableMatched at 0.
            if (compRequire.length == lst_result.size()) {
                for (int i = 0; i < compRequire.length; i++) {
                    if (compRequire[i].equals(lst_result.get(i))) {
                        lst.add(1);
                    }
                    // The verdict is taken at the last index, once every comparison has been
                    // counted.
                    if (i == compRequire.length - 1) {
                        if (lst.size() == compRequire.length) {
                            tableMatched = 1;
                        }
                    }
                }
            }
            // A toolRequire whose length differs from results leaves choicesMatched at 0, so the
            // check fails.
            if (toolRequire.length == results.length) {
                // Stops at the first mismatch. An unanswered group holds null, which equals()
                // never matches, so it also stops the loop; choicesMatched becomes 1 only when the
                // last index is reached.
                for (int i = 0; i <results.length; i++) {
                    if (toolRequire[i].equals(results[i])) {
                    } else {
                        break;
                    }
                    if (i == results.length - 1) {
                        choicesMatched = 1;
                    }
                }
            }
            if (tableMatched == 1 && choicesMatched == 1) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
        else {
            // Compares every cell by index, so lst_result must hold at least compRequire.length
            // texts here.
            for (int i = 0; i < compRequire.length; i++) {
                if (compRequire[i].equals(lst_result.get(i))) {
                    lst.add(1);
                }
                // A single Calculation call is made, at the last index, after all matches are
                // counted. For example, answers 5,7,9 against entries 5,7,8 give 2 matches and
                // report false.
                if (i == compRequire.length - 1) {
                    if (lst.size() == compRequire.length) {
                        mCalculationInterface.Calculation(true, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                }
            }
        }
    }

    /**
     * Builds the option area from toolParam[0]: lines are split on "br/" and tokens on ",". A
     * token ending in "@" becomes a tappable option showing the text before the "@", and any other
     * token becomes a plain label, so "3,+,4,7@,8@" shows labels 3, + and 4 followed by options 7
     * and 8.
     */
    void addText() {
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 10);
        layout.setLayoutParams(lp);
        this.layout.addView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] lines = toolParam[0].split("br/");
        // Only the first option of the whole area gets a 10dp left margin. x is never reset per
        // line, so later options, including the first one on each later line, get only the 10dp
        // right margin.
        int x = 1;
        for (int k1 = 0; k1 < lines.length; k1++) {
            LinearLayout all = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            all.setLayoutParams(lp1);
            layout.addView(all);
            String[] tokens = lines[k1].split(",");
            for (int k = 0; k < tokens.length; k++) {
                if (tokens[k].endsWith("@")) {
                    TextView textView = new TextView(mContext);
                    textView.setTextColor(getResources().getColor(R.color.titleSelect));
                    textView.setPadding(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5));
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (x != 0) {
                        lp2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        x = 0;
                    } else {
                        lp2.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    }
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    // Index 0 is the text before the "@"; a token of just "@" splits to an empty
                    // array.
                    String[] choiceParts = tokens[k].split("@");
                    textView.setText(choiceParts[0]);
                    if (index != k1) {
                        index = k1;
                        index1++;
                    }
                    textView.setTag(index1 + "_" + tags);
                    tags++;
                    all.addView(textView);
                    textView.setOnClickListener(new Click2());
                    textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                    textView.setLayoutParams(lp2);
                    textView.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                } else {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp3.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lp3);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                    textView.setText(tokens[k]);
                    all.addView(textView);
                }

            }
        }

    }

    /**
     * Single choice per group: every option in the tapped group is reset to the unselected style,
     * then the tapped one is highlighted and its text is stored in results at the group index.
     */
    class Click2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            resultTag = v.getTag().toString().split("_");
            TextView textView1;
            // Tries every counter value with the tapped group's prefix. Counters that belong to
            // other groups find no view, and the exception from using that missing view is
            // swallowed so the loop goes on.
            for (int i = 0; i < tags; i++) {
                try {
                    textView1 = (TextView) baseview.findViewWithTag(resultTag[0] + "_" + i);
                    textView1.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                    textView1.setTextColor(getResources().getColor(R.color.titleSelect));
                } catch (Exception e) {
                }
            }
            textView1 = (TextView) v;
            textView1.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            textView1.setTextColor(getResources().getColor(R.color.titleUnSelect));
            // The group number comes from the tag, so a tap on "1_2" writes results[1].
            results[Integer.parseInt(resultTag[0])] = textView1.getText().toString();
            // Switches the answer button only once no slot is null, meaning every group has a
            // pick, and only while firstChangeBtnStatus is set.
            for (int j = 0; j < results.length; j++) {
                if (results[j] != null) {

                } else {
                    break;
                }
                if (j == results.length - 1) {
                    if (firstChangeBtnStatus) {
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }
                }
            }
        }
    }

    /**
     * Collects the texts of cells tagged 0..tag-1 in order, skipping empty ones. Skipped cells
     * leave no placeholder, so positions in lst_result line up with tags only once all cells are
     * filled.
     */
    void getAllAnswer() {
        lst_result.clear();
        for (int i = 0; i < tag; i++) {
            if (ll_content.findViewWithTag(i) != null) {
                TextView textView2 = (TextView) ll_content.findViewWithTag(i);
                if (textView2 != null) {
                    if (textView2.getText() != null && textView2.getText().toString().length() > 0) {
                        lst_result.add(textView2.getText().toString());
                    }
                }
            }
        }
        // The sizes match only when no cell was skipped; the button is then switched, and this
        // check repeats on each later entry.
        if (lst_result.size() == tag) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    /**
     * Feeds ZhuTuContent3 from toolParam: [0] is the title, [1] holds comma values that are
     * reversed into the Zong title, [2] is the Heng title, the first part of [3] is the Zong unit,
     * and [4] supplies "a/b" for Biaozhu. begin() runs before the view is added.
     */
    private void addZhutu3() {
        ZhuTuContent3 zhuTuContent3 = new ZhuTuContent3(mContext);
        zhuTuContent3.setHeng_title(toolParam[2]);
        int x = toolParam[1].split(",").length;
        int y = toolParam[2].split(",").length;
        String qu1 = "";
        String[] fens = new String[x];
        // Reverses toolParam[1], so "0,10,20" becomes "20,10,0". x counts those values and y
        // counts the toolParam[2] entries; for example, 3 entries there give a ZongCount of 4.
        for (int i = 0; i < x; i++) {
            fens[i] = toolParam[1].split(",")[x - 1 - i];
            if (i != 0) {
                qu1 += ("," + fens[i]);
            } else {
                qu1 += fens[i];
            }
        }
        String[] biaozhus=toolParam[4].split(",");
        zhuTuContent3.setZong_title(qu1);
        zhuTuContent3.setZong_unit(toolParam[3].split(",")[0]);
        // Biaozhu is set only when toolParam[4] has at least two comma parts; with fewer, the
        // widget has none.
        if(biaozhus.length>1)
            zhuTuContent3.setBiaozhu(biaozhus[0] + "/" + biaozhus[1]);
        zhuTuContent3.setHengCount(x);
        zhuTuContent3.setZongCount(y + 1);
        zhuTuContent3.setReginHeight(60);
        zhuTuContent3.setTitle(toolParam[0]);
        zhuTuContent3.begin();
        this.layout.addView(zhuTuContent3);
    }

    // 横向柱状图
    void addZhutu4() {
        // ZhuTuContent1 in orientation 1 takes toolParam[1] in its original order as the Heng
        // title and toolParam[2] as the Zong title. Units come from toolParam[3], [0] for Heng and
        // [1] for Zong, so that field needs two parts.
        ZhuTuContent1 zhuTuContent1 = new ZhuTuContent1(mContext);
        zhuTuContent1.setOritation(1);
        int x = toolParam[1].split(",").length;
        String[] fens = new String[x];
        String qu1 = "";
        for (int i = 0; i < x; i++) {
            fens[i] = toolParam[1].split(",")[i];
            if (i != 0) {
                qu1 += ("," + fens[i]);
            } else {
                qu1 += fens[i];
            }
        }
        zhuTuContent1.setHeng_title(qu1);
        zhuTuContent1.setZong_title(toolParam[2]);
        zhuTuContent1.setHeng_unit(toolParam[3].split(",")[0]);
        zhuTuContent1.setZong_unit(toolParam[3].split(",")[1]);
        // HengCount is the number of toolParam[2] entries and ZongCount is the toolParam[1] count
        // plus one, so 4 values give 5.
        zhuTuContent1.setHengCount(toolParam[2].split(",").length);
        zhuTuContent1.setZongCount(x+1);
        zhuTuContent1.setTitle(toolParam[0]);
        zhuTuContent1.begin();
        this.layout.addView(zhuTuContent1);
    }

    // 柱状图相关信息添加
    void addZhutu() {
        // Plain ZhuTuContent in orientation 0 reverses toolParam[1] into the Zong title like
        // addZhutu3, but takes [3][1] as the Heng unit and [3][0] as the Zong unit.
        ZhuTuContent zhuTuContent = new ZhuTuContent(mContext);
        zhuTuContent.setHeng_title(toolParam[2]);
        int x = toolParam[1].split(",").length;
        String qu1 = "";
        String[] fens = new String[x];
        for (int i = 0; i < x; i++) {
            fens[i] = toolParam[1].split(",")[x - 1 - i];
            if (i != 0) {
                qu1 += ("," + fens[i]);
            } else {
                qu1 += fens[i];
            }
        }
        zhuTuContent.setZong_title(qu1);
        zhuTuContent.setHeng_unit(toolParam[3].split(",")[1]);
        zhuTuContent.setZong_unit(toolParam[3].split(",")[0]);
        zhuTuContent.setHengCount(x);
        // ZongCount is twice the toolParam[2] count plus one, so 3 labels give 7.
        zhuTuContent.setZongCount(toolParam[2].split(",").length * 2 + 1);
        zhuTuContent.setOritation(0);
        zhuTuContent.setTitle(toolParam[0]);
        zhuTuContent.begin();

        this.layout.addView(zhuTuContent);
    }

    /**
     * Takes the same inputs as addZhutu but uses ZongCount three times the toolParam[2] count plus
     * one (3 labels give 10), a gap of 10, and an optional Biaozhu.
     */
    void addZhutu2() {
        ZhuTuContent2 zhuTuContent = new ZhuTuContent2(mContext);
        zhuTuContent.setHeng_title(toolParam[2]);
        int x = toolParam[1].split(",").length;
        String qu1 = "";
        String[] fens = new String[x];
        for (int i = 0; i < x; i++) {
            fens[i] = toolParam[1].split(",")[x - 1 - i];
            if (i != 0) {
                qu1 += ("," + fens[i]);
            } else {
                qu1 += fens[i];
            }
        }
        zhuTuContent.setZong_title(qu1);
        zhuTuContent.setHeng_unit(toolParam[3].split(",")[1]);
        zhuTuContent.setZong_unit(toolParam[3].split(",")[0]);
        // toolParam[4] is optional here: a missing field, or one without a second comma part,
        // throws. The exception is caught, so the widget is built without Biaozhu.
        try {
            String biaozhus = toolParam[4];
            zhuTuContent.setBiaozhu(biaozhus.split(",")[0] + "/" + biaozhus.split(",")[1]);
        } catch (Exception e) {

        }
        zhuTuContent.setHengCount(x);
        zhuTuContent.setZongCount(toolParam[2].split(",").length * 3 + 1);
        zhuTuContent.setOritation(0);
        zhuTuContent.setGap(10);
        zhuTuContent.setTitle(toolParam[0]);
        zhuTuContent.begin();

        this.layout.addView(zhuTuContent);
    }

    //添加图片
    void AddImg() {
        // Adds a fixed 345x135dp image 30dp below the top of the content column and gives it id
        // R.id.index; the bitmap comes from GetBitMap on the first '|' field.
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(lp);
        layout.addView(imageView);
        imageView.setId(R.id.index);
        imageView.setImageBitmap(GetBitMap(compParam[0]));
    }

    //添加表格
    void AddTable() {
        // Container for the table, placed 15dp from each side so its width equals width_table.
        // compType picks the template, and any other value leaves the container empty.
        LinearLayout layout = new LinearLayout(mContext);
        this.layout.addView(layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is 60dp without an image and 30dp below one.
        if (compParam[0].equals("")) {
            lp.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 15), 0);
        } else {
            lp.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 15), 0);
        }
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);
        //使用模板
        //第一种模版
        if (compType.equals("1")) {
            AddType1Item(layout);
            //第二种模版
        } else if (compType.equals("2")) {
            AddType2Item(layout);
            //第三种模版
        } else if (compType.equals("3")) {
            AddType3Item(layout);
        }
    }

    //第三种模版
    void AddType3Item(LinearLayout layout) {
        // Template 3 puts two columns side by side: a header column of compParam1 labels and a
        // block of compParam2 rows.
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout one = new LinearLayout(mContext);
        layout.addView(one);
        String str = "";
        // A trailing comma gets "_blank" appended so that split keeps the final empty cell; split
        // drops trailing empty strings.
        if (compParam2.length > 0) {
            str = compParam2[0];
            if (str.endsWith(",")) {
                str += "_blank";
            }
        }
        int count = str.split(",").length;
        // Cell width is width_table divided by the first row's cell count plus one for the header
        // column, so 900px with row "1,2,3" gives 225px.
        int textWidth_t = width_table / (count + 1);
        LinearLayout two = new LinearLayout(mContext);
        two.setOrientation(LinearLayout.VERTICAL);
        layout.addView(two);
        //第一列
        one.setLayoutParams(new LinearLayout.LayoutParams(textWidth_t, DisplayUtil.dip2px(mContext, 60) * compParam1.length));
        one.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < compParam1.length; i++) {
            TextView textView = new TextView(mContext);
            one.addView(textView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(textWidth_t, DisplayUtil.dip2px(mContext, 60));
            if (i != 0) {
                lp = new LinearLayout.LayoutParams(textWidth_t, DisplayUtil.dip2px(mContext, 61));
                lp.setMargins(0, DisplayUtil.dip2px(mContext, -1), 0, 0);
            }
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            // The strings "null" and "nil" mark cells that are shown empty.
            if (!compParam1[i].equals("null") && !compParam1[i].equals("nil")) {
                textView.setText(compParam1[i]);
            } else {
                textView.setText("");
            }
            textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
            textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
            textView.setTextColor(getResources().getColor(R.color.textblack));
            textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
            TextPaint tp = textView.getPaint();
            tp.setFakeBoldText(true);
        }
        String[] attrs_level2;
        //第二列
        for (int i = 0; i < compParam2.length; i++) {
            LinearLayout one2 = new LinearLayout(mContext);
            two.addView(one2);
            one2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60)));
            one2.setOrientation(LinearLayout.HORIZONTAL);
            str = compParam2[i];
            if (str.endsWith(",")) {
                str += "_blank";
            }
            attrs_level2 = str.split(",");
            for (int j = 0; j < attrs_level2.length; j++) {
                TextView textView = new TextView(mContext);
                one2.addView(textView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(textWidth_t, ViewGroup.LayoutParams.MATCH_PARENT);
                // Every cell moves 1dp left and, below the first row, 1dp up, so adjacent borders
                // overlap instead of doubling.
                if (i != 0) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                } else {
                    lp.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, 0), 0, 0);
                }
                textView.setLayoutParams(lp);
                textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
                textView.setTextColor(getResources().getColor(R.color.textblack));
                textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(true);
                // Cell kinds: "_blank" and "" become input cells that take the next tag and a
                // Click listener, "null" and "nil" show empty and cannot be tapped, and anything
                // else is fixed text.
                if (attrs_level2[j].equals("_blank")) {
                    textView.setText("");
                    textView.setTag(tag);
                    tag++;
                    textView.setOnClickListener(new Click());
                } else if (attrs_level2[j].equals("")) {
                    textView.setText(attrs_level2[j]);
                    textView.setTag(tag);
                    tag++;
                    textView.setOnClickListener(new Click());
                } else if (attrs_level2[j].equals("null") || attrs_level2[j].equals("nil")) {
                    textView.setText("");
                } else {
                    textView.setText(attrs_level2[j]);
                }
                textView.setGravity(Gravity.CENTER);
            }
        }

    }

    //第二种模版
    void AddType2Item(LinearLayout layout) {
        // Template 2 is a grid with a row-label column. The header row has an empty corner cell
        // plus one cell per compParam1 label, and each compParam2 row starts with
        // compParam_vertical[i], so that array needs an entry for every row.
        LinearLayout one = new LinearLayout(mContext);
        layout.addView(one);
        one.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60)));
        one.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < compParam1.length + 1; i++) {
            TextView textView = new TextView(mContext);
            one.addView(textView);
            // Every cell is width_table/(labels+1) wide, so 900px with 2 labels gives 300px per
            // cell.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width_table / (compParam1.length + 1), ViewGroup.LayoutParams.MATCH_PARENT);
            if (i != 0) {
                lp.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, 0), 0, 0);
            }
            textView.setLayoutParams(lp);
            textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
            textView.setGravity(Gravity.CENTER);
            if (i != 0) {
                textView.setText(compParam1[i - 1]);
            }
            textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
            textView.setTextColor(getResources().getColor(R.color.textblack));
            TextPaint tp = textView.getPaint();
            tp.setFakeBoldText(true);
        }
        String[] attrs_level2;
        for (int i = 0; i < compParam2.length; i++) {
            LinearLayout one2 = new LinearLayout(mContext);
            layout.addView(one2);
            one2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60)));
            one2.setOrientation(LinearLayout.HORIZONTAL);
            String s = compParam2[i];
            if (s.endsWith(",")) {
                s += "_blank";
            }
            attrs_level2 = s.split(",");
            for (int j = 0; j < attrs_level2.length + 1; j++) {
                if (j == 0) {
                    TextView textView = new TextView(mContext);
                    textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
                    one2.addView(textView);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width_table / (compParam1.length + 1), ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, 0);
                    //锁定宽
                    textView.setLayoutParams(lp);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
                    TextPaint tp = textView.getPaint();
                    tp.setFakeBoldText(true);
                    // A "_blank" row label, produced by a trailing comma in the labels field, is
                    // shown empty.
                    if (compParam_vertical[i].equals("_blank")) {
                        textView.setText("");
                    } else {
                        textView.setText(compParam_vertical[i]);
                    }
                    textView.setGravity(Gravity.CENTER);
                } else {
                    TextView textView = new TextView(mContext);
                    textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
                    textView.setGravity(Gravity.CENTER);
                    one2.addView(textView);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    TextPaint tp = textView.getPaint();
                    tp.setFakeBoldText(true);
                    textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width_table / (compParam1.length + 1), ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                    textView.setLayoutParams(lp);
                    // "_blank", "" and "/8" all become empty input cells with the next tag; other
                    // tokens are fixed text.
                    if (attrs_level2[j - 1].equals("_blank")) {
                        textView.setTag(tag);
                        tag++;
                        textView.setText("");
                        textView.setOnClickListener(new Click());
                    } else if (attrs_level2[j - 1].equals("")) {
                        textView.setTag(tag);
                        tag++;
                        textView.setText(attrs_level2[j - 1]);
                        textView.setOnClickListener(new Click());
                    } else if (attrs_level2[j - 1].equals("/8")) {
                        textView.setTag(tag);
                        tag++;
                        textView.setText("");
                        textView.setOnClickListener(new Click());
                    } else {
                        textView.setText(attrs_level2[j - 1]);
                    }
                }
            }
        }
    }

    //第一种模版
    void AddType1Item(LinearLayout layout) {
        // Template 1 is a header row of compParam1 labels over compParam2 rows. Every cell is
        // width_table divided by the label count, so 4 labels on 900px give 225px, and rows are
        // expected to have as many cells as there are labels.
        LinearLayout one = new LinearLayout(mContext);
        layout.addView(one);
        one.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60)));
        one.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < compParam1.length; i++) {
            TextView textView = new TextView(mContext);
            one.addView(textView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width_table / compParam1.length, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i != 0) {
                lp.setMargins(DisplayUtil.dip2px(mContext, -1), 0, 0, 0);
            }
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            if (!compParam1[i].equals("null") && !compParam1[i].equals("nil")) {
                textView.setText(compParam1[i]);
            } else {
                textView.setText("");
            }
            textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
            textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
            textView.setTextColor(getResources().getColor(R.color.textblack));
            textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
            TextPaint tp = textView.getPaint();
            tp.setFakeBoldText(true);
        }
        String[] attrs_level2;
        for (int i = 0; i < compParam2.length; i++) {
            LinearLayout one2 = new LinearLayout(mContext);
            layout.addView(one2);
            one2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60)));
            one2.setOrientation(LinearLayout.HORIZONTAL);
            String s = compParam2[i];
            if (s.endsWith(",")) {
                s += "_blank";
            }
            attrs_level2 = s.split(",");
            for (int j = 0; j < attrs_level2.length; j++) {
                TextView textView = new TextView(mContext);
                one2.addView(textView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width_table / compParam1.length, ViewGroup.LayoutParams.MATCH_PARENT);
                // The first cell in each row keeps its left edge; the others move 1dp left, and
                // all data cells move 1dp up, so borders overlap their neighbours.
                if (j != 0) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                } else {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, 0);
                }
                textView.setLayoutParams(lp);
                textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
                textView.setTextColor(getResources().getColor(R.color.textblack));
                textView.setTextSize(DisplayUtil.px2sp(mContext, 28));
                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(true);
                // Uses the same cell rules as template 3: "_blank" or "" makes an input cell with
                // the next tag, in row-major order.
                if (attrs_level2[j].equals("_blank")) {
                    textView.setText("");
                    textView.setTag(tag);
                    tag++;
                    textView.setOnClickListener(new Click());
                } else if (attrs_level2[j].equals("")) {
                    textView.setText(attrs_level2[j]);
                    textView.setTag(tag);
                    tag++;
                    textView.setOnClickListener(new Click());
                } else if (attrs_level2[j].equals("null") || attrs_level2[j].equals("nil")) {
                    textView.setText("");
                } else {
                    textView.setText(attrs_level2[j]);
                }
                textView.setGravity(Gravity.CENTER);
            }
        }

    }

    /**
     * Handles taps on input cells. For detailType "ChBoard", showPopup8 is called first with the
     * comma parts of boardValue. selectID then records the tapped cell's integer tag, which the
     * symbol callback in onCreateView uses to find where to write the entry.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (detailType != null && detailType.equals("ChBoard")) {
                showPopup8(8, 2, POPUP_UP, boardValue.split(","));
            }
            selectID = (Integer) v.getTag();
            location = new int[2];
            Popup_show(v, location);
        }
    }

    /**
     * Parses the question strings and must run before onCreateView. The label field is 2 for
     * "choose" or template 3 and 1 otherwise, rows are split on "br/", and a missing field falls
     * back to an empty array wherever a try block guards the lookup.
     */
    @Override
    public void sendData(String map_compParam, String map_require, String answerRequire,
                         String map_compType, String map_toolType, String map_toolParam,
                         String map_toolRequire, String map_boardDierction,
                         String map_detailType, String map_wType, String map_boardValue,
                         String table_Style
    ) {
        super.sendData(map_compParam, map_require, answerRequire, map_compType, map_toolType,
                map_toolParam, map_toolRequire, map_boardDierction, map_detailType,
                map_wType, map_boardValue, table_Style);
        // Split on an escaped '|' because split takes a regex; field 0 is the image reference.
        compParam = map_compParam.split("\\|");
        compType = map_compType;
        detailType = map_detailType;
        if (detailType != null && detailType.equals("noTable")) {
            compParam1 = new String[0];
        } else if ((detailType != null && detailType.equals("choose")) ||
                compType.equals("3")) {
            try {
                compParam1 = compParam[2].split(",");
            } catch (Exception e) {
                compParam1 = new String[0];
            }
        } else
            try {
                compParam1 = compParam[1].split(",");
            } catch (Exception e) {
                compParam1 = new String[0];
            }
        require = map_require;
        // Expected cell answers, compared by index with the tag-ordered lst_result.
        compRequire = answerRequire.split(",");
        if (compType.equals("1")) {
            if (detailType != null && detailType.equals("noTable")) {
                compParam2 = new String[0];
            } else
                try {
                    // Template 1 takes its rows from field 2 and its labels from field 1.
                    compParam2 = compParam[2].split("br/");
                } catch (Exception e) {
                    compParam2 = new String[0];
                }

        } else if (compType.equals("2")) {
            // Template 2 takes its row labels from field 2 and its rows from field 3. A trailing
            // "," or "br/" gets "_blank" appended so split does not drop the last empty item:
            // "A,B," yields A, B and _blank.
            String s = compParam[2];
            if (s.endsWith(",")) {
                s += "_blank";
            }
            String s2 = compParam[3];
            if (s2.endsWith("br/")) {
                s2 += "_blank";
            }
            compParam2 = s2.split("br/");
            compParam_vertical = s.split(",");
        } else if (compType.equals("3")) {
            try {
                // Template 3 takes its rows from field 3; its labels come from field 2 through the
                // branch above.
                String s1 = compParam[3];
                if (s1.endsWith(",")) {
                    s1 += "_blank";
                }
                compParam2 = s1.split("br/");
            } catch (Exception e) {
                compParam2 = new String[0];
            }

        }
        toolType = map_toolType;
        if (map_toolParam != null) {
            // Tool params use the same trailing-separator rule: "t|1,2|" becomes "t|1,2|_blank"
            // and so keeps a third field.
            if (map_toolParam.endsWith("|")) {
                map_toolParam += "_blank";
            }
            toolParam = map_toolParam.split("\\|");
        }
        if (map_toolRequire != null)
            toolRequire = map_toolRequire.split(",");
        // boardDierction keeps its earlier value when null is passed.
        if (map_boardDierction != null) {
            boardDierction = map_boardDierction;
        }
        detailType = map_detailType;
        wType = map_wType;
        boardValue = map_boardValue;
    }
}
