/*
 * Shows a weekly study timetable for one subject code and grade. It stacks three children
 * vertically: a row of week buttons, a panel of seven day rows, and a tip line. SetData reads a
 * JSON file into map, keyed by week number with seven day strings each, and computes the button
 * width. InitView, CourseView and TipView then add the three children in that order.
 * setWeekContent copies the current week's strings into the day text views collected in lst_tv.
 * Iweek, layout_selected and tv_selected hold the current selection, which WeekClick moves and
 * setGrade resets to week 1.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.example.mylibrary.Tool.canshu;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.videoproject.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseView extends LinearLayout {
    /**
     * Pixel width of each week button, set by SetData before InitView reads it.
     */
    int width;
    /**
     * Week whose days are shown; it starts at 1 and is later taken from the id of the clicked
     * button.
     */
    int Iweek = 1;
    /**
     * Subject code that picks margins, drawables and colors in every builder and filters JSON
     * records by their xueke field; codes outside the checked ones fall through to defaults or get
     * no background.
     */
    String title;
    /**
     * Week number mapped to its seven day strings, day1 to day7 in order.
     */
    Map<Integer,List<String>> map = new HashMap<>();
    /**
     * Day text views in row order, Monday first, so view i receives entry i of the week's list.
     */
    List<TextView> lst_tv = new ArrayList<>();
    /**
     * Button of the current week; WeekClick restyles it as unselected before the clicked button
     * takes its place, and does the same for tv_selected, its label.
     */
    RelativeLayout layout_selected;
    TextView tv_selected;
    Context mContext;
    LinearLayout layout_weeks;
    /**
     * Matched against each record's nianji field as text.
     */
    int Igrade;
    public CourseView(Context context, String title,int grade) {
        super(context);
        mContext = context;
        this.title = title;
        Igrade=grade;
        setOrientation(LinearLayout.VERTICAL);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // SetData must run first, because InitView sizes the buttons with width and makes one per
        // map entry. CourseView must precede setWeekContent, which fills the text views that
        // CourseView gathers.
        SetData();
        InitView();
        CourseView();
        TipView();
        setWeekContent();
    }
    /**
     * Drops every child and rebuilds in the constructor's order, so the week buttons and day text
     * views are new objects afterwards. The new grade starts on week 1, the highlighted button.
     */
    public void setGrade(int grade) {
        Igrade=grade;
        Iweek=1;
        // Without this the rebuild would append a second set of children below the first.
        removeAllViews();
        SetData();
        InitView();
        CourseView();
        TipView();
        setWeekContent();
    }
    /**
     * Builds the week button row as the first child, with one button per map entry numbered 1 to
     * map.size(); with an empty map the row stays empty.
     */
    void InitView() {
        layout_weeks = new LinearLayout(mContext);
        layout_weeks.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout_weeks);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (title.equals("kx"))
            params.topMargin = DisplayUtil.dip2px(mContext, 131);
        else if (title.equals("aq"))
            params.topMargin = DisplayUtil.dip2px(mContext, 81);
        else if (title.equals("gs"))
            params.topMargin = DisplayUtil.dip2px(mContext, 81);
        else
            params.topMargin = DisplayUtil.dip2px(mContext, 101);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout_weeks.setLayoutParams(params);
        // Buttons are numbered by position, not by map keys, so a button only finds data when map
        // holds its number as a key.
        for (int i = 0; i < map.size(); i++) {
            layout_weeks.addView(AddWeek(i + 1));
        }
    }
    /**
     * Builds the button for 1-based week i. Week 1 is drawn selected and stored in layout_selected
     * and tv_selected. Every other week gets a 10dp left gap and an outline background, and titles
     * missing from that chain get none.
     */
    View AddWeek(int i) {
        RelativeLayout layout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(mContext, 27));
        if (i != 1) {
            params.leftMargin = DisplayUtil.dip2px(mContext, 10);
            if (title.equals("as"))
                layout.setBackgroundResource(R.drawable.border_c27_w1_ffffff_solide_00000000);
            else if (title.equals("gx"))
                layout.setBackgroundResource(R.drawable.border_c27_w1_ba1b22_solide_00000000);
            else if (title.equals("kx"))
                layout.setBackgroundResource(R.drawable.border_c27_w1_ffc001_solid_00000000);
            else if (title.equals("gs"))
                layout.setBackgroundResource(R.drawable.border_c27_w1_344dc6_solid_ffffff);
            else if (title.equals("aq"))
                layout.setBackgroundResource(R.drawable.border_c27_w1_d75e37_solid_ffffff);
            else if (title.equals("zw"))
                layout.setBackgroundResource(R.drawable.border_c27_w1_ffffff_solide_00000000);
            else if (title.equals("ly"))
                layout.setBackgroundResource(R.drawable.border_c27_w1_f8752d_solid_fdf5ea);
        } else {
            layout_selected = layout;
            // This plain selected background stays for titles not overridden below, such as as, zw
            // or unknown codes.
            layout.setBackgroundResource(R.drawable.border_c27_solide_ffffff);
            if (title.equals("kx"))
                layout.setBackgroundResource(R.drawable.border_c27_solid_ffc001);
            else if (title.equals("gs"))
                layout.setBackgroundResource(R.drawable.border_c27_solid_344dc6);
            else if (title.equals("aq"))
                layout.setBackgroundResource(R.drawable.border_c27_solide_d75e37);
            else if (title.equals("ly"))
                layout.setBackgroundResource(R.drawable.border_c27_solide_f8752d);
            else if (title.equals("gx"))
                layout.setBackgroundResource(R.drawable.border_c27_solide_ba1b22);
        }

        // The id carries the week number that WeekClick copies into Iweek.
        layout.setId(i);
        layout.setLayoutParams(params);
        layout.setOnClickListener(new WeekClick());

        TextView tv = new TextView(mContext);
        // The label must stay the first child, since WeekClick reads it back with getChildAt(0).
        layout.addView(tv);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(params1);
        tv.setText("第" + i + "周");
        if (i == 1) {
            if (title.equals("as"))
                tv.setTextColor(getResources().getColor(R.color.a0081d7));
            else if (title.equals("gx"))
                tv.setTextColor(getResources().getColor(R.color.ffffff));
            else if (title.equals("kx"))
                tv.setTextColor(getResources().getColor(R.color.a584000));
            else if (title.equals("gs"))
                tv.setTextColor(getResources().getColor(R.color.ffffff));
            else if (title.equals("aq"))
                tv.setTextColor(getResources().getColor(R.color.ffffff));
            else if (title.equals("ly"))
                tv.setTextColor(getResources().getColor(R.color.ffffff));
            else if (title.equals("zw"))
                tv.setTextColor(getResources().getColor(R.color.f76115));
            // Stored after the color chain whatever title matched, pairing with layout_selected
            // above.
            tv_selected = tv;
        } else {
            // White is the unselected default, replaced for the five titles below.
            tv.setTextColor(getResources().getColor(R.color.ffffff));
            if (title.equals("kx"))
                tv.setTextColor(getResources().getColor(R.color.ffc001));
            else if (title.equals("gs"))
                tv.setTextColor(getResources().getColor(R.color.a344dc6));
            else if (title.equals("aq"))
                tv.setTextColor(getResources().getColor(R.color.d75e37));
            else if (title.equals("ly"))
                tv.setTextColor(getResources().getColor(R.color.f8752d));
            else if (title.equals("gx"))
                tv.setTextColor(getResources().getColor(R.color.ba1b22));
        }
        tv.setTextSize(DisplayUtil.setText(mContext, 11));
        return layout;
    }
    /**
     * Fills map from the path that canshu.CheckFilePath returns for /SJ/mulu.txt and the
     * SingleInstance storage list. It keeps only records whose xueke equals title and whose nianji
     * equals Igrade as text, e.g. grade 3 matches "3".
     */
    void SetData() {
        // Seven buttons and six 10dp gaps share the screen width less 30dp. On a 1080px screen at
        // density 3 this gives (1080 - 90 - 180) / 7 = 115px per button, truncated by the integer
        // division.
        width = (UIUtils.getScreenW() - DisplayUtil.dip2px(mContext, 30) - DisplayUtil.dip2px(mContext, 10) * 6) / 7;
        String sdpath = canshu.CheckFilePath("/SJ/mulu.txt", SingleInstance.getInstance().getSdCardsList());
        // When no path is returned, map is not cleared and keeps its earlier entries.
        if(!sdpath.equals(""))
        {
            map.clear();
            String result = DataUtils.Datas_getLocal(sdpath);
            try {
                JSONArray jsonarray = new JSONArray(result);
                for(int i=0;i<jsonarray.length();i++)
                {
                    JSONObject jb = jsonarray.getJSONObject(i);
                    if(jb.getString("xueke").equals(title)&&jb.getString("nianji").equals(Igrade+""))
                    {
                        JSONArray weekarray = jb.getJSONArray("weeks");
                        for(int j=0;j<weekarray.length();j++)
                        {
                            JSONObject jbweek = weekarray.getJSONObject(j);
                            // The week number arrives as a string; a non-numeric value throws
                            // NumberFormatException, which the JSONException catch below does not
                            // handle. A repeated week number replaces the earlier list.
                            int week = Integer.parseInt(jbweek.getString("week"));
                            JSONObject jbcontent = jbweek.getJSONObject("content");
                            // Each list holds exactly seven strings, matching the seven day rows;
                            // a missing day key throws JSONException and ends parsing.
                            List<String> lst = new ArrayList<>();
                            lst.add(jbcontent.getString("day1"));
                            lst.add(jbcontent.getString("day2"));
                            lst.add(jbcontent.getString("day3"));
                            lst.add(jbcontent.getString("day4"));
                            lst.add(jbcontent.getString("day5"));
                            lst.add(jbcontent.getString("day6"));
                            lst.add(jbcontent.getString("day7"));
                            map.put(week,lst);

                        }
                    }
                }
            }catch (JSONException e)
            {
                // Parsing stops at the first JSON error; weeks already put into map stay and are
                // shown.
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the 300 by 294 dp day panel as the second child; seven rows of 42dp add up to exactly
     * 294dp.
     */
    void CourseView() {
        // Cleared so a rebuild from setGrade starts a fresh list. Otherwise lst_tv would hold 14
        // views: the detached old ones at 0 to 6 would get the data, and the new ones at 7 to 13
        // would hit an index past the 7-entry list and show the placeholder.
        lst_tv.clear();
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 300), DisplayUtil.dip2px(mContext, 294));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 20);
        layout.setLayoutParams(params);
        layout.setBackgroundResource(R.drawable.border_c5_solid_ffffff);
        if (title.equals("kx"))
            layout.setBackgroundResource(R.drawable.border_c5_solid_3a82ea);
        else if (title.equals("gs"))
            layout.setBackgroundResource(R.drawable.border_c5_solid_344dc6);
        else if (title.equals("aq"))
            layout.setBackgroundResource(R.drawable.border_c5_solid_ffefdf);
        // Rows are added Monday to Sunday, which fixes lst_tv order to match day1 to day7.
        layout.addView(CourseContent(1));
        layout.addView(CourseContent(2));
        layout.addView(CourseContent(3));
        layout.addView(CourseContent(4));
        layout.addView(CourseContent(5));
        layout.addView(CourseContent(6));
        layout.addView(CourseContent(7));
    }
    /**
     * Builds the 42dp row for day i, where 1 is Monday and 7 is Sunday: a label and a text view
     * registered in lst_tv.
     */
    View CourseContent(int i) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));
        layout.setLayoutParams(params);
        // Rows 2 to 7 start with a 2dp dashed separator, so each boundary between rows is drawn
        // once; titles outside the chain get an empty separator view.
        if (i != 1) {
            View view = new View(mContext);
            if (title.equals("as"))
                view.setBackgroundResource(R.drawable.xuxian_cfcecf);
            else if (title.equals("gx"))
                view.setBackgroundResource(R.drawable.xuxian_cfcecf);
            else if (title.equals("kx"))
                view.setBackgroundResource(R.drawable.xuxian_5f9aee);
            else if (title.equals("gs"))
                view.setBackgroundResource(R.drawable.xuxian_5b6fd1);
            else if (title.equals("aq"))
                view.setBackgroundResource(R.drawable.xuxian_fedab6);
            else if (title.equals("zw"))
                view.setBackgroundResource(R.drawable.xuxian_cfcecf);
            else if (title.equals("ly"))
                view.setBackgroundResource(R.drawable.xuxian_cfcecf);
            layout.addView(view);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2)));
        }
        LinearLayout layout2 = new LinearLayout(mContext);
        layout.addView(layout2);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView tv_title = new TextView(mContext);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        tv_title.setLayoutParams(params);
        tv_title.setTextSize(DisplayUtil.setText(mContext, 12));
        tv_title.setTextColor(getResources().getColor(R.color.f76115));
        if (title.equals("kx"))
            tv_title.setTextColor(getResources().getColor(R.color.ffd34d));
        else if (title.equals("gs"))
            tv_title.setTextColor(getResources().getColor(R.color.fbff00));
        else if (title.equals("aq"))
            tv_title.setTextColor(getResources().getColor(R.color.d75e37));
        else if (title.equals("zw"))
            tv_title.setTextColor(getResources().getColor(R.color.f76115));
        else if (title.equals("ly"))
            tv_title.setTextColor(getResources().getColor(R.color.f8752d));
        else if (title.equals("gx"))
            tv_title.setTextColor(getResources().getColor(R.color.ba1b22));
        // A value of i outside 1 to 7 leaves the label empty.
        switch (i) {
            case 1:
                tv_title.setText("周一：");
                break;
            case 2:
                tv_title.setText("周二：");
                break;
            case 3:
                tv_title.setText("周三：");
                break;
            case 4:
                tv_title.setText("周四：");
                break;
            case 5:
                tv_title.setText("周五：");
                break;
            case 6:
                tv_title.setText("周六：");
                break;
            case 7:
                tv_title.setText("周日：");
                break;
        }
        layout2.addView(tv_title);
        TextView tv_text = new TextView(mContext);
        // Its position in lst_tv is i - 1, the index setWeekContent uses to pick the day string.
        lst_tv.add(tv_text);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        tv_text.setLayoutParams(params);
        layout2.addView(tv_text);
        tv_text.setTextSize(DisplayUtil.setText(mContext, 12));
        // Black is the default, replaced with white for kx and gs.
        tv_text.setTextColor(getResources().getColor(R.color.a000000));

        if (title.equals("kx"))
            tv_text.setTextColor(getResources().getColor(R.color.ffffff));
        else if (title.equals("gs"))
            tv_text.setTextColor(getResources().getColor(R.color.ffffff));
        else if (title.equals("aq"))
            tv_text.setTextColor(getResources().getColor(R.color.a000000));
        else if (title.equals("zw"))
            tv_text.setTextColor(getResources().getColor(R.color.a000000));
        else if (title.equals("ly"))
            tv_text.setTextColor(getResources().getColor(R.color.a000000));
        return layout;
    }

    /**
     * Copies the day strings of Iweek into the text views by index. When map has no list for
     * Iweek, get returns null and the call throws, so each row shows the placeholder. For example,
     * an empty map leaves Iweek at 1 and fills all seven rows with it.
     */
    void setWeekContent() {
        for (int i = 0; i < lst_tv.size(); i++) {
            TextView tv = lst_tv.get(i);
            try {
                tv.setText(map.get(Iweek).get(i));
            } catch (Exception e) {
                tv.setText("暂无数据");
            }

        }
    }
    /**
     * Adds the tip text below the panel as the third child; unknown codes keep the TextView's
     * default color.
     */
    void TipView() {
        TextView tv = new TextView(mContext);
        addView(tv);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext, 14);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(params);
        tv.setText("* 建议按照此课表进行学习");
        if (title.equals("as"))
            tv.setTextColor(getResources().getColor(R.color.b8d2f0));
        else if (title.equals("gx"))
            tv.setTextColor(getResources().getColor(R.color.c75e5f));
        else if (title.equals("kx"))
            tv.setTextColor(getResources().getColor(R.color.b9bdd2));
        else if (title.equals("gs"))
            tv.setTextColor(getResources().getColor(R.color.a8590d8));
        else if (title.equals("aq"))
            tv.setTextColor(getResources().getColor(R.color.df8770));
        else if (title.equals("zw"))
            tv.setTextColor(getResources().getColor(R.color.c0e9ec));
            else if (title.equals("ly")) {
                tv.setTextColor(getResources().getColor(R.color.a8b8781));
            }
        tv.setTextSize(DisplayUtil.setText(mContext, 10));
    }
    /**
     * Moves the selection to the clicked button. It restyles the old button and label as
     * unselected, takes Iweek from the clicked view's id, styles the new pair as selected, then
     * refreshes the day texts. The old pair must be restyled before the fields are reassigned;
     * clicking the current week restyles the same button twice and leaves it selected.
     */
    class WeekClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (title.equals("as"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_w1_ffffff_solide_00000000);
            else if (title.equals("gx"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_w1_ba1b22_solide_00000000);

            else if (title.equals("kx"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_w1_ffc001_solid_00000000);
            else if (title.equals("gs"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_w1_344dc6_solid_ffffff);
            else if (title.equals("aq"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_w1_d75e37_solid_ffffff);
            else if (title.equals("zw"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_w1_ffffff_solide_00000000);
            else if (title.equals("ly"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_w1_f8752d_solid_fdf5ea);
                // Despite its indent this runs for every title after the chain, giving a white
                // default that the next chain overrides for five titles.
                tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
            if (title.equals("kx"))
                tv_selected.setTextColor(getResources().getColor(R.color.ffc001));

            else if (title.equals("gs"))
                tv_selected.setTextColor(getResources().getColor(R.color.a344dc6));
            else if (title.equals("aq"))
                tv_selected.setTextColor(getResources().getColor(R.color.d75e37));
            else if (title.equals("ly"))
                tv_selected.setTextColor(getResources().getColor(R.color.f8752d));
            else if (title.equals("gx"))
                tv_selected.setTextColor(getResources().getColor(R.color.ba1b22));
            // The id was set from the week number in AddWeek.
            Iweek = v.getId();
            // Only the RelativeLayouts built by AddWeek get this listener, so the cast matches.
            layout_selected = (RelativeLayout) v;
            layout_selected.setBackgroundResource(R.drawable.border_c27_solide_ffffff);

            if (title.equals("kx"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_solid_ffc001);

            else if (title.equals("gs"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_solide_344dc6);
            else if (title.equals("aq"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_solide_d75e37);
            else if (title.equals("zw"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_solide_ffffff);
           else if (title.equals("ly"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_solide_f8752d);
            else if (title.equals("gx"))
                layout_selected.setBackgroundResource(R.drawable.border_c27_solide_ba1b22);
            // The label is child 0, as added in AddWeek.
            tv_selected = (TextView) layout_selected.getChildAt(0);
            if (title.equals("as"))
                tv_selected.setTextColor(getResources().getColor(R.color.a0081d7));
            else if (title.equals("gx"))
                tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
            else if (title.equals("kx"))
                tv_selected.setTextColor(getResources().getColor(R.color.a584000));
            else if (title.equals("gs"))
                tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
            else if (title.equals("aq"))
                tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
            else if (title.equals("zw"))
                tv_selected.setTextColor(getResources().getColor(R.color.f76115));
            else if (title.equals("ly"))
                tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
            setWeekContent();
        }
    }
}
