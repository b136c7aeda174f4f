/*
 * Builds a bar-chart panel out of child views. Callers set the titles, counts, units and legend
 * string through the setters, then call begin(), which appends a centered top title, a two-entry
 * legend, the vertical unit label and the chart row. The chart row holds the vertical labels, a
 * vertical axis line and a column containing the ZhuTu2 chart, a horizontal axis line and the
 * horizontal labels; those labels are placed only after the column has been measured. Clicking a
 * legend entry moves the selected state to it and passes its index to the chart through
 * changeIndex. Setter values are read only inside begin(), so every setter must be called before
 * it.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class ZhuTuContent2 extends LinearLayout {

    /**
     * Rows are drawn at half this value in dp, so 44 gives 22dp per row; the chart's top margin
     * uses a quarter, 11dp. Integer division drops the remainder for odd values.
     */
    int reginHeight = 44; // 每行区域的高度
    int bottom_title_height = 15; // 底部标题的高度 dp
    /**
     * Used as a raw pixel count with no dip2px conversion, both when passed to ZhuTu2 and in the
     * horizontal label arithmetic.
     */
    int gap = 24; // 柱子之间的距离
    int hengCount = 0; // 横向数量
    /**
     * When a horizontal title is set, this must be at least 3: the label width divides by
     * zongCount / 3 * 2, which is 0 for 1 or 2 and makes the integer division throw
     * ArithmeticException.
     */
    int zongCount = 0; // 纵向数量
    int Oritation = 0;
    String heng_title = ""; // 横向的标题
    String zong_title = ""; // 纵向的标题
    String title = ""; // 最上面的标题
    String heng_unit = ""; // 横向的单位
    String zong_unit = ""; // 纵向的单位
    String biaozhu = ""; // 标注，每个柱子对应标注的不同颜色说明
    int space = 0;
    /**
     * Shared with the layout listener in initHengTitle and cleared there after the first pass.
     */
    boolean isFirst = true;
    LinearLayout h_layout;
    LinearLayout h_layout1;
    LinearLayout h_layout2;
    LinearLayout v_layout;
    /**
     * Created in initChart and read by clickBiao, so legend clicks only work once begin() has
     * finished.
     */
    ZhuTu2 zhuTu; // 图表
    ImageView line;

    RelativeLayout heng_title_layout;
    Context mContext;

    public ZhuTuContent2(Context context) {
        this(context, null);
    }

    public ZhuTuContent2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(ZhuTuContent2.VERTICAL);
    }

    // 开始绘制
    public void begin() {
        // Each step appends to this vertical layout, so the children appear top to bottom in
        // exactly this order.
        initTitle(); // 绘制标题
        initBiaoZhu(); // 绘制标注
        iniZongUnit(); // 绘制纵向单位
        initChart(); // 绘制图表内容
    }

    // 绘制标注
    private void initBiaoZhu() {
        // 存在标注才绘制
        if (biaozhu.length() > 0) {
            // 根布局
            LinearLayout root = new LinearLayout(mContext);

            LayoutParams root_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            root_params.gravity = Gravity.RIGHT;
            // All margins here are converted with dip2px.
            root_params.topMargin = DisplayUtil.dip2px(mContext, 12);
            root_params.rightMargin = DisplayUtil.dip2px(mContext, 15);
            root.setLayoutParams(root_params);
            root.setOrientation(LinearLayout.VERTICAL);
            addView(root);

            // Needs at least two '/'-separated entries; with fewer, datas[1] throws
            // ArrayIndexOutOfBoundsException, and any entries after the second are ignored.
            // Example: "A,x/B,y" shows the texts "A,x" and "B,y" and sets the tags "A" and "B",
            // the text before the first comma.
            String[] datas = biaozhu.split("/");

            {
                h_layout1 = new LinearLayout(mContext);
                h_layout1.setTag(datas[0].split(",")[0]);
                h_layout1.setBackgroundResource(R.drawable.biaozhubtn);
                h_layout1.setPadding(10, 5, 10, 5);

                LayoutParams biaozhu_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                biaozhu_params.gravity = Gravity.RIGHT;
                biaozhu_params.bottomMargin = DisplayUtil.dip2px(mContext, 6);
                h_layout1.setLayoutParams(biaozhu_params);
                h_layout1.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(h_layout1);

                h_layout1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickBiao(view, 0);
                    }
                });

                // 颜色标示点
                TextView color = new TextView(mContext);
                LayoutParams color_params = new LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
                color.setLayoutParams(color_params);
                color.setBackgroundColor(Color.parseColor("#7a82d3"));
                h_layout1.addView(color);

                // 标注说明的文字
                TextView biaozhu = new TextView(mContext);
                LayoutParams biaozhu_params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 12));
                biaozhu_params1.leftMargin = DisplayUtil.dip2px(mContext, 6);
                biaozhu_params1.gravity = Gravity.CENTER_VERTICAL;
                biaozhu.setGravity(Gravity.CENTER_VERTICAL);
                biaozhu.setLayoutParams(biaozhu_params1);
                biaozhu.setTextColor(Color.parseColor("#222222"));
                biaozhu.setTextSize(8);
                biaozhu.setText(datas[0]);
                h_layout1.addView(biaozhu);
            }

            {
                h_layout2 = new LinearLayout(mContext);
                h_layout2.setTag(datas[1].split(",")[0]);
                h_layout2.setPadding(10, 5, 10, 5);
                h_layout2.setBackgroundResource(R.drawable.biaozhubtn);
                LayoutParams biaozhu_params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                biaozhu_params2.gravity = Gravity.RIGHT;
                biaozhu_params2.bottomMargin = DisplayUtil.dip2px(mContext, 6);
                h_layout2.setLayoutParams(biaozhu_params2);
                h_layout2.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(h_layout2);

                h_layout2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickBiao(view, 1);
                    }
                });

                // 颜色标示点
                TextView color = new TextView(mContext);
                LayoutParams color_params = new LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
                color.setLayoutParams(color_params);
                color.setBackgroundColor(Color.parseColor("#ffc683"));
                h_layout2.addView(color);

                // 标注说明的文字
                TextView biaozhu = new TextView(mContext);
                LayoutParams biaozhu_params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 12));
                biaozhu_params3.leftMargin = DisplayUtil.dip2px(mContext, 6);
                biaozhu_params3.gravity = Gravity.CENTER_VERTICAL;
                biaozhu.setGravity(Gravity.CENTER_VERTICAL);
                biaozhu.setLayoutParams(biaozhu_params3);
                biaozhu.setTextColor(Color.parseColor("#222222"));
                biaozhu.setTextSize(8);
                biaozhu.setText(datas[1]);
                h_layout2.addView(biaozhu);
            }

            // The first entry starts selected before any click reaches clickBiao.
            h_layout1.setSelected(true);
        }
    }

    // 点击切换数据
    private void clickBiao(View view, int index) {
        // Clearing both entries and then selecting the clicked view leaves exactly one entry
        // selected. The index, 0 for the first entry and 1 for the second, is forwarded to the
        // chart.
        h_layout1.setSelected(false);
        h_layout2.setSelected(false);
        view.setSelected(true);
        zhuTu.changeIndex(index);
    }

    // 绘制图表内容
    private void initChart() {
        // 总的 布局 装载 纵坐标和柱图
        h_layout = new LinearLayout(mContext);
        LayoutParams h_layout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        h_layout_params.rightMargin = DisplayUtil.dip2px(mContext, 10);
        h_layout_params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        h_layout_params.topMargin = DisplayUtil.dip2px(mContext, 5);
        h_layout.setLayoutParams(h_layout_params);
        h_layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(h_layout);

        // 纵坐标轴 文字
        initZongTitle();

        // 纵坐标轴线
        initZongLine();

        // 柱图内容
        initZhuTu();

        // 横坐标标题
        initHengTitle();

        // 横坐标的单位
        iniHengUnit();
    }

    // 横坐标的单位
    private void iniHengUnit() {
        if (heng_unit.length() > 0 && heng_title.length() > 0) {
            TextView heng_title_unit = new TextView(mContext);
            RelativeLayout.LayoutParams heng_title_unit_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            heng_title_unit_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            heng_title_unit.setText(heng_unit);
            heng_title_unit.setTextColor(Color.parseColor("#222222"));
            heng_title_unit.setTextSize(10);
            heng_title_unit.setTypeface(Typeface.DEFAULT_BOLD);
            heng_title_unit.setLayoutParams(heng_title_unit_params);
            // heng_title_layout is only created when heng_title is non-empty, so a horizontal unit
            // is shown only with a horizontal title.
            heng_title_layout.addView(heng_title_unit);
        }

    }

    // 横坐标的标题
    private void initHengTitle() {
        if (heng_title.length() > 0) {
            heng_title_layout = new RelativeLayout(mContext);
            // The strip is bottom_title_height dp tall, the same amount the vertical axis line
            // leaves free at its bottom through its bottomMargin.
            LayoutParams heng_title_layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, bottom_title_height));
            heng_title_layout.setLayoutParams(heng_title_layout_params);
            v_layout.addView(heng_title_layout);

            // 等布局测量出宽度后再摆放标题
            v_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The width is computed from the measured width, which exists only after
                    // layout; that is why this work runs inside the listener rather than directly.
                    int itemWidth = 0;
                    // Width is shared out as two item widths per group of three, less one gap per
                    // group, plus one extra gap when zongCount is not a multiple of 3. With width
                    // 600 and gap 24: zongCount 6 gives (600 - 48) / 4 = 138, and zongCount 7
                    // gives (600 - 48 - 24) / 4 = 132.
                    if (zongCount % 3 == 0) {
                        itemWidth = (v_layout.getMeasuredWidth() - gap * (zongCount / 3)) / (zongCount / 3 * 2);
                    } else {
                        itemWidth = (v_layout.getMeasuredWidth() - gap * (zongCount / 3) - gap) / (zongCount / 3 * 2);
                    }

                    String[] titles = heng_title.split(",");

                    // onGlobalLayout fires on every layout pass until the listener removes itself,
                    // so this flag keeps the labels from being added more than once.
                    if (isFirst) {
                        for (int i = 0; i < titles.length; i++) {
                            // 类目的距离
                            int margin = i * itemWidth * 2 + gap * (i + 1);
                            TextView title = new TextView(mContext);
                            RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(itemWidth * 2, DisplayUtil.dip2px(mContext, bottom_title_height));
                            title.setGravity(Gravity.CENTER_HORIZONTAL);
                            // Each label also moves 3dp further left per index, so label 3 sits
                            // 9dp left of its computed margin.
                            title_params.leftMargin = margin - i * DisplayUtil.dip2px(mContext, 3);
                            title.setTextSize(10);
                            title.setTextColor(Color.parseColor("#222222"));
                            title.setText(titles[i]);
                            title.setLayoutParams(title_params);
                            heng_title_layout.addView(title);
                        }

                        isFirst = false;
                        // Removing the listener stops further callbacks; isFirst still guards any
                        // pass that was already queued.
                        v_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    // 柱图内容
    private void initZhuTu() {
        v_layout = new LinearLayout(mContext);

        LayoutParams v_layout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        v_layout.setOrientation(VERTICAL);

        v_layout.setLayoutParams(v_layout_params);
        h_layout.addView(v_layout);

        // 柱图
        zhuTu = new ZhuTu2(mContext);

        // The chart is hengCount rows of reginHeight / 2 dp each, so 5 rows at the default 44 give
        // 5 × dip2px(22) pixels.
        int height = hengCount * DisplayUtil.dip2px(mContext, reginHeight / 2);

        // The counts and gap are handed to the chart before it is attached; the horizontal label
        // math in initHengTitle uses the same zongCount and gap values.
        zhuTu.setHorNum(hengCount);
        zhuTu.setVerNum(zongCount);
        zhuTu.setGap_Zhu(gap);
        LayoutParams zhutu_params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        zhutu_params.rightMargin = DisplayUtil.dip2px(mContext, 15);
        // The -1dp left and bottom margins pull the chart one dp toward the vertical axis line
        // beside it and the horizontal axis line below it.
        zhutu_params.leftMargin = DisplayUtil.dip2px(mContext, -1);
        zhutu_params.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
        zhutu_params.bottomMargin = DisplayUtil.dip2px(mContext, -1);
        // The chart sits at the bottom of its allotted space, directly above the horizontal axis
        // line added next.
        zhutu_params.gravity = Gravity.BOTTOM;
        zhuTu.setLayoutParams(zhutu_params);
        v_layout.addView(zhuTu);

        // 横轴
        ImageView hen_line = new ImageView(mContext);
        LayoutParams hengline_params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        hen_line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        hengline_params.rightMargin = DisplayUtil.dip2px(mContext, 5);
        hen_line.setLayoutParams(hengline_params);
        v_layout.addView(hen_line);
    }

    // 纵坐标轴线
    private void initZongLine() {
        line = new ImageView(mContext);
        // MATCH_PARENT lets the line span the row's height, and the bottom margin stops it above
        // the horizontal title strip.
        LayoutParams line_params = new LayoutParams(DisplayUtil.dip2px(mContext, 2), LayoutParams.MATCH_PARENT);
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        line_params.leftMargin = DisplayUtil.dip2px(mContext, 2);
        line_params.bottomMargin = DisplayUtil.dip2px(mContext, bottom_title_height);
        line.setLayoutParams(line_params);
        h_layout.addView(line);
    }

    // 纵坐标的标题
    private void initZongTitle() {
        // 纵坐标
        // 纵坐标的标题外层容器
        if (zong_title.length() > 0) {
            LinearLayout zong_layout = new LinearLayout(mContext);
            // MATCH_PARENT stacks the vertical labels down the full height of the row, beside the
            // axis line added after them.
            LayoutParams zong_layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            zong_layout.setLayoutParams(zong_layout_params);
            zong_layout.setOrientation(LinearLayout.VERTICAL);
            h_layout.addView(zong_layout);

            // 纵坐标的标题列表
            String[] titles = zong_title.split(",");
            for (int i = 0; i < titles.length; i++) {
                TextView title = new TextView(mContext);
                // Each label is reginHeight / 2 dp tall, the same per-row height initZhuTu uses
                // for the chart.
                LayoutParams title_params = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, reginHeight / 2));
                title.setGravity(Gravity.CENTER_VERTICAL);
                title_params.gravity = Gravity.RIGHT;
                title.setTextSize(10);
                title.setTextColor(Color.parseColor("#222222"));
                title.setText(titles[i]);
                title.setLayoutParams(title_params);
                zong_layout.addView(title);
            }
        }
    }

    // 纵坐标单位
    private void iniZongUnit() {
        if (zong_unit.length() > 0) {
            TextView zongunit = new TextView(mContext);
            LayoutParams zongunit_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 15dp left margin matches the chart row's left margin in initChart, lining the
            // unit up with the vertical labels.
            zongunit_params.leftMargin = DisplayUtil.dip2px(mContext, 15);
            zongunit_params.topMargin = DisplayUtil.dip2px(mContext, 20);
            zongunit.setText(zong_unit);
            zongunit.setTextColor(Color.parseColor("#222222"));
            zongunit.setTextSize(10);
            zongunit.setTypeface(Typeface.DEFAULT_BOLD);
            zongunit.setLayoutParams(zongunit_params);
            addView(zongunit);
        }
    }

    // 顶部标题
    private void initTitle() {
        if (title.length() > 0) {
            TextView titleV = new TextView(mContext);
            LayoutParams titleV_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleV_params.gravity = Gravity.CENTER_HORIZONTAL;
            titleV.setText(title);
            titleV.setTextColor(Color.parseColor("#222222"));
            titleV.setTextSize(14);
            titleV.setTypeface(Typeface.DEFAULT_BOLD);
            titleV.setLayoutParams(titleV_params);
            // The title is added first by begin(), so it sits at the very top of the panel.
            addView(titleV);
        }
    }

    /**
     * The setters only store values; nothing is built or redrawn until begin() runs.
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

    public void setReginHeight(int reginHeight) {
        this.reginHeight = reginHeight;
    }

    public void setBiaozhu(String biaozhu) {
        this.biaozhu = biaozhu;
    }
}
