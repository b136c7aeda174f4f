/*
 * Builds a bar-chart panel as a vertical stack: an optional bold title, an optional unit caption,
 * then a horizontal row of optional row labels, a blue vertical axis line and a column holding the
 * chart view, a blue bottom line and an optional strip of column labels. Callers configure it with
 * the setters and then call begin(), which creates all child views from the current field values.
 * Column labels are sized from the chart column's measured width inside a global layout listener,
 * using equal integer-width slots, and the row-label column carries the same top margin as the
 * chart so labels line up with rows.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;

public class ZhuTuContent1 extends LinearLayout {

    Context mContext;

    /**
     * Row height in dp is reginHeight / 2 with integer division (44 gives 22); reginHeight / 4 is
     * the top margin shared by the chart and the row-label column.
     */
    int reginHeight = 44;
    /**
     * Height in dp of the column-label strip, also the bottom margin of the vertical axis line.
     */
    int bottom_title_height = 15;
    int gap = 24;
    /**
     * Row count; chart height is this times the row height.
     */
    int hengCount = 0;
    /**
     * Passed to the chart as its vertical count and used as the integer divisor for column-label
     * width.
     */
    int zongCount = 0;
    /**
     * 0 selects ZhuTu; any other value selects ZhuTu1.
     */
    int Oritation = 0;
    /**
     * Comma-separated column labels; empty skips the label strip, and the horizontal unit caption
     * with it.
     */
    String heng_title = "";
    String zong_title = "";
    String title = "";
    String heng_unit = "";
    String zong_unit = "";
    int space = 0;

    ImageView line;
    LinearLayout h_layout;
    LinearLayout v_layout;
    RelativeLayout heng_title_layout;
    /**
     * A field rather than a listener-local flag, so once labels have been built it stays false for
     * the life of this view.
     */
    boolean isFirst = true;

    public ZhuTuContent1(Context context) {
        this(context,null);
    }

    public ZhuTuContent1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(VERTICAL);
    }


    /**
     * Order matters: the title and unit caption are added before the chart row so they appear
     * above it; a second call appends duplicate views.
     */
    public void begin() {
        initTitle();
        iniZongUnit();
        initChart();
    }

    /**
     * initZhuTu must run before initHengTitle, which adds to the v_layout it creates, and
     * initHengTitle before iniHengUnit, which adds to heng_title_layout.
     */
    private void initChart() {
        h_layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        h_params.rightMargin = DisplayUtil.dip2px(mContext, 10);
        h_params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        h_params.topMargin = DisplayUtil.dip2px(mContext, 5);
        h_layout.setLayoutParams(h_params);
        h_layout.setOrientation(HORIZONTAL);
        addView(h_layout);
        initZongTitle();
        initZongLine();
        initZhuTu();
        initHengTitle();
        iniHengUnit();
    }

    private void iniHengUnit() {
        // The null check stands in for testing heng_title, since the layout exists only when
        // initHengTitle built it.
        if (heng_unit.length() > 0 && heng_title_layout != null) {
            TextView title_textview = new TextView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            title_textview.setText(heng_unit);
            title_textview.setTextColor(Color.parseColor("#222222"));
            title_textview.setTextSize(10);
            title_textview.setTypeface(Typeface.DEFAULT_BOLD);
            title_textview.setLayoutParams(params);
            heng_title_layout.addView(title_textview);
        }
    }

    private void initHengTitle() {
        if (heng_title.length() > 0) {
            heng_title_layout = new RelativeLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, bottom_title_height));
            heng_title_layout.setLayoutParams(params);
            v_layout.addView(heng_title_layout);
            // Called at the first layout pass. zongCount must be above zero here because it is an
            // integer divisor.
            v_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // width of one column, so each label sits under its column
                    int width_dot = v_layout.getMeasuredWidth()/zongCount;
                    // "a,b,c" yields three labels; trailing empty entries are dropped by
                    // String.split.
                    String[] titles = heng_title.split(",");

                    if (isFirst) {
                        for (int i = 0; i < titles.length; i++) {

                            TextView title = new TextView(mContext);
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width_dot, DisplayUtil.dip2px(mContext, bottom_title_height));
                            title.setGravity(Gravity.CENTER_HORIZONTAL);
                            // Each slot starts i * width_dot, less 1 dp per index; at density 1
                            // with 75 px slots, labels start at 0, 74, 148 px.
                            params1.leftMargin = i * width_dot - DisplayUtil.dip2px(mContext, 1)*i;
                            title.setTextSize(10);
                            title.setTextColor(Color.parseColor("#222222"));
                            title.setText(titles[i]);
                            title.setLayoutParams(params1);
                            heng_title_layout.addView(title);
                        }
                        isFirst = false;
                        // The listener reads the v_layout and heng_title_layout fields when it
                        // fires rather than copies, and detaches here so labels are added once.
                        v_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                }
            });

        }
    }

    /**
     * Builds the chart column inside h_layout: chart view, then bottom line; the label strip is
     * appended later.
     */
    private void initZhuTu() {
        v_layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v_layout.setOrientation(VERTICAL);
        v_layout.setLayoutParams(v_params);
        h_layout.addView(v_layout);
        if (Oritation == 0) {
            ZhuTu zhuTu = new ZhuTu(mContext);

            // Example: hengCount 4 with reginHeight 44 gives 4 * dip2px(22).
            int chart_height = hengCount * DisplayUtil.dip2px(mContext, reginHeight / 2);
            zhuTu.setHorNum(hengCount);
            zhuTu.setVerNum(zongCount);
            zhuTu.setGap_Zhu(gap);
            LinearLayout.LayoutParams zhu_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chart_height);
            zhu_params.rightMargin = DisplayUtil.dip2px(mContext, 15);
            // Negative left and bottom margins overlap the chart one dp onto the axis lines.
            zhu_params.leftMargin = DisplayUtil.dip2px(mContext, -1);
            zhu_params.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
            zhu_params.bottomMargin = DisplayUtil.dip2px(mContext, -1);
            zhu_params.gravity = Gravity.BOTTOM;
            zhuTu.setLayoutParams(zhu_params);
            v_layout.addView(zhuTu);
        } else {
            // Same sizing as the branch above, applied to ZhuTu1.
            ZhuTu1 zhuTu = new ZhuTu1(mContext);

            int chart_height = hengCount * DisplayUtil.dip2px(mContext, reginHeight / 2);
            zhuTu.setHorNum(hengCount);
            zhuTu.setVerNum(zongCount);
            zhuTu.setGap_Zhu(gap);
            LinearLayout.LayoutParams zhu_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chart_height);
            zhu_params.rightMargin = DisplayUtil.dip2px(mContext, 15);
            zhu_params.leftMargin = DisplayUtil.dip2px(mContext, -1);
            zhu_params.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
            zhu_params.bottomMargin = DisplayUtil.dip2px(mContext, -1);
            zhu_params.gravity = Gravity.BOTTOM;
            zhuTu.setLayoutParams(zhu_params);
            v_layout.addView(zhuTu);
        }

        ImageView bottom_line = new ImageView(mContext);
        LinearLayout.LayoutParams bottom_line_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        bottom_line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        // The line's 5 dp right margin, against the chart's 15 dp, lets it extend 10 dp beyond the
        // chart.
        bottom_line_param.rightMargin = DisplayUtil.dip2px(mContext, 5);
        bottom_line.setLayoutParams(bottom_line_param);
        v_layout.addView(bottom_line);
    }

    /**
     * Fills h_layout's height minus bottom_title_height dp, applied whether or not a label strip
     * exists.
     */
    private void initZongLine() {
        line = new ImageView(mContext);
        LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 2), ViewGroup.LayoutParams.MATCH_PARENT);
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        v_params.leftMargin = DisplayUtil.dip2px(mContext, 2);
        v_params.bottomMargin = DisplayUtil.dip2px(mContext, bottom_title_height);
        line.setLayoutParams(v_params);
        h_layout.addView(line);
    }

    private void initZongTitle() {
        if (zong_title.length() > 0) {
            // A separate label column; this local shadows the chart-column field v_layout.
            LinearLayout v_layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Same reginHeight / 4 offset as the chart's top margin, so the first label starts
            // level with the first chart row.
            v_params.topMargin=DisplayUtil.dip2px(mContext, reginHeight / 4);
            v_layout.setLayoutParams(v_params);
            v_layout.setOrientation(VERTICAL);
            h_layout.addView(v_layout);
            String[] titles = zong_title.split(",");
            for (int i = 0; i < titles.length; i++) {
                TextView title = new TextView(mContext);
                // One row tall, so label n lines up with chart row n.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, reginHeight / 2));
                title.setGravity(Gravity.CENTER_VERTICAL);
                params.gravity = Gravity.RIGHT;
                title.setTextSize(10);
                title.setTextColor(Color.parseColor("#222222"));
                title.setText(titles[i]);
                title.setLayoutParams(params);
                v_layout.addView(title);
            }
        }
    }

    /**
     * Added to the outer layout below the title, indented 15 dp.
     */
    private void iniZongUnit() {
        if (zong_unit.length() > 0) {
            TextView title_textview = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtil.dip2px(mContext, 15);
            params.topMargin = DisplayUtil.dip2px(mContext, 20);
            title_textview.setText(zong_unit);
            title_textview.setTextColor(Color.parseColor("#222222"));
            title_textview.setTextSize(10);
            title_textview.setTypeface(Typeface.DEFAULT_BOLD);
            title_textview.setLayoutParams(params);
            addView(title_textview);
        }
    }

    private void initTitle() {
        if (title.length() > 0) {
            TextView title_textview = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            title_textview.setText(title);
            title_textview.setTextColor(Color.parseColor("#222222"));
            title_textview.setTextSize(14);
            title_textview.setTypeface(Typeface.DEFAULT_BOLD);
            title_textview.setLayoutParams(params);
            addView(title_textview);
        }
    }


    /**
     * Setters only affect views built by a later begin() call.
     */
    public void setHengCount(int hengCount) {
        this.hengCount = hengCount;
    }

    public void setZongCount(int zongCount) {
        this.zongCount = zongCount;
    }

    public void setHeng_title(String heng_title) {
        this.heng_title = heng_title;
    }

    public void setZong_title(String zong_title) {
        this.zong_title = zong_title;
    }


    public void setHeng_unit(String heng_unit) {
        this.heng_unit = heng_unit;
    }

    public void setZong_unit(String zong_unit) {
        this.zong_unit = zong_unit;
    }


    public void setOritation(int oritation) {
        Oritation = oritation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Rescales row heights, row-label heights and both top margins together.
     */
    public void setReginHeight(int reginHeight) {
        this.reginHeight = reginHeight;
    }
}
