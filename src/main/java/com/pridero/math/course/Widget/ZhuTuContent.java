/*
 * Builds a bar-chart panel as a vertical stack: an optional bold title, an optional unit caption,
 * then a horizontal row holding optional row labels, a blue vertical axis line and a column with
 * the chart view, a blue bottom axis line and an optional strip of column labels. Callers set the
 * fields through the setters and then call begin(), which reads them to create every child view,
 * so setter calls made after begin() change nothing already built. The column labels depend on the
 * chart column's measured width, so they are placed from a global layout listener that runs once
 * rather than inside begin().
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

public class ZhuTuContent extends LinearLayout {

    Context mContext;
    /**
     * Row height in dp is reginHeight / 2 with integer division (44 gives 22), used for both the
     * chart rows and the row labels; reginHeight / 4 (11) is the chart's top margin.
     */
    int reginHeight = 44;
    /**
     * Height in dp of the column-label strip; the vertical axis line uses the same value as its
     * bottom margin.
     */
    int bottom_title_height = 15;
    /**
     * Passed to the chart view through setGap_Zhu and also used directly as pixels in the
     * label-position arithmetic, with no dip2px conversion.
     */
    int gap = 24;
    /**
     * Row count; it multiplies the row height to give the chart height, so 0 yields a chart of
     * zero height.
     */
    int hengCount = 0;
    /**
     * Passed to the chart as its vertical count and used as the divisor when sizing the column
     * labels.
     */
    int zongCount = 0;
    /**
     * 0 selects ZhuTu for the chart view; any other value selects ZhuTu1.
     */
    int Oritation = 0;
    /**
     * Comma-separated column labels; an empty string skips the label strip and also the horizontal
     * unit caption.
     */
    String heng_title = "";
    /**
     * Comma-separated row labels, one per row, stacked from the top.
     */
    String zong_title = "";
    String title = "";
    String heng_unit = "";
    String zong_unit = "";
    int space = 0;

    ImageView line;
    LinearLayout h_layout;
    LinearLayout v_layout;
    RelativeLayout heng_title_layout;

    public ZhuTuContent(Context context) {
        this(context,null);
    }

    public ZhuTuContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(VERTICAL);
    }


    /**
     * The title and unit caption are added to this layout before the chart row, which puts them
     * above it; calling begin() a second time appends a second full set of views.
     */
    public void begin() {
        initTitle();
        iniZongUnit();
        initChart();
    }

    /**
     * The call order matters: the row labels and axis line go into h_layout left of the chart,
     * initZhuTu creates v_layout, which initHengTitle adds to, and iniHengUnit adds to the
     * heng_title_layout that initHengTitle creates.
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
        // Testing heng_title repeats the condition under which initHengTitle created
        // heng_title_layout, so the layout is non-null inside this block.
        if (heng_unit.length() > 0 && heng_title.length() > 0) {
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
            // Final local copies let the anonymous listener below reach these views.
            final LinearLayout chart_layout = v_layout;
            final RelativeLayout label_layout = heng_title_layout;
            // Runs at the first layout pass on this tree; zongCount must be above zero by then
            // because it divides the width.
            v_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Held per listener instance, so labels are built on the first callback only, even
                // if another layout pass reaches this listener before the removal below applies.
                boolean isFirst = true;

                @Override
                public void onGlobalLayout() {
                    // width of one bar, so each label can be centred below its bar
                    float width_dot = ((chart_layout.getMeasuredWidth() - gap * zongCount / 2f - gap - zongCount * 1) * 2f) / zongCount;
                    // "a,b,c" yields three labels; String.split drops trailing empty entries, and
                    // the label count is independent of zongCount.
                    String[] titles = heng_title.split(",");
                    if (isFirst) {
                        for (int i = 0; i < titles.length; i++) {
                            // This reduces to gap/2 + i * (width_dot + gap); with a measured width
                            // of 600 px, gap 24 and zongCount 8, width_dot is (600 - 96 - 24 - 8)
                            // * 2 / 8 = 118, so labels start at 12, 154, 296 px, each 142 px wide,
                            // plus the 2 dp per index added below.
                            int offset = (int) ((i + 1) * (gap / 2f) + i * width_dot + i * (gap / 2f));
                            TextView title = new TextView(mContext);
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) width_dot + gap, DisplayUtil.dip2px(mContext, bottom_title_height));
                            title.setGravity(Gravity.CENTER_HORIZONTAL);
                            params1.leftMargin = offset + DisplayUtil.dip2px(mContext, 2) * i;
                            title.setTextSize(10);
                            title.setTextColor(Color.parseColor("#222222"));
                            title.setText(titles[i]);
                            title.setLayoutParams(params1);
                            label_layout.addView(title);
                        }
                        isFirst = false;
                        // Detaching keeps later layout passes from adding the labels again.
                        chart_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                }
            });

        }
    }

    /**
     * Creates the chart column (chart view, then bottom line) inside h_layout; the column-label
     * strip is appended to it later by initHengTitle.
     */
    private void initZhuTu() {
        v_layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v_layout.setOrientation(VERTICAL);
        v_layout.setLayoutParams(v_params);
        h_layout.addView(v_layout);
        if (Oritation == 0) {
            ZhuTu zhuTu = new ZhuTu(mContext);

            // Example: hengCount 5 with reginHeight 44 gives 5 * dip2px(22), five rows of 22 dp
            // each.
            int chart_height = hengCount * DisplayUtil.dip2px(mContext, reginHeight / 2);
            zhuTu.setHorNum(hengCount);
            zhuTu.setVerNum(zongCount);
            zhuTu.setGap_Zhu(gap);
            LinearLayout.LayoutParams zhu_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chart_height);
            zhu_params.rightMargin = DisplayUtil.dip2px(mContext, 15);
            // The -1 dp left and bottom margins pull the chart one dp over the vertical and bottom
            // axis lines.
            zhu_params.leftMargin = DisplayUtil.dip2px(mContext, -1);
            // The row-label column in this class has no matching top margin, so with reginHeight
            // 44 the first row label starts 11 dp above the chart's top.
            zhu_params.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
            zhu_params.bottomMargin = DisplayUtil.dip2px(mContext, -1);
            zhu_params.gravity = Gravity.BOTTOM;
            zhuTu.setLayoutParams(zhu_params);
            v_layout.addView(zhuTu);
        } else {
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
        // With 5 dp here against the chart's 15 dp right margin, the bottom line runs 10 dp past
        // the chart's right edge.
        bottom_line_param.rightMargin = DisplayUtil.dip2px(mContext, 5);
        bottom_line.setLayoutParams(bottom_line_param);
        v_layout.addView(bottom_line);
    }

    /**
     * The line fills the height of h_layout, less bottom_title_height dp at the bottom; that
     * margin is applied even when no label strip is built.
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
            // This local v_layout is a separate label column and shadows the chart-column field
            // that initZhuTu sets.
            LinearLayout v_layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v_layout.setLayoutParams(v_params);
            v_layout.setOrientation(VERTICAL);
            h_layout.addView(v_layout);
            String[] titles = zong_title.split(",");
            for (int i = 0; i < titles.length; i++) {
                TextView title = new TextView(mContext);
                // Each label is one row tall (reginHeight / 2 dp), so the nth label lines up with
                // the nth chart row.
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
     * Added to this outer layout, so it sits under the title and above the chart row, indented 15
     * dp.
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
     * Like every setter here, this only takes effect if called before begin().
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
     * Changing this rescales row heights, row-label heights and the chart's top margin together.
     */
    public void setReginHeight(int reginHeight) {
        this.reginHeight = reginHeight;
    }
}
