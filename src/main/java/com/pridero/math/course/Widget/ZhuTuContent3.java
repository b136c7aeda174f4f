/*
 * Builds a bar-chart panel inside a vertical LinearLayout. From top to bottom it holds an optional
 * bold title, an optional two-entry legend that switches the chart's data index, an optional
 * vertical-axis unit, and a row with the vertical-axis labels, axis line, ZhuTu3 chart, baseline
 * and horizontal-axis labels. Callers fill the fields through the setters and then call begin();
 * each init method reads those fields only at that moment. Horizontal-axis labels need the chart
 * column's measured width, so a one-shot global layout listener adds them. Legend clicks reach the
 * chart through the zhuTu field that initChart assigns.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class ZhuTuContent3 extends LinearLayout {

    /**
     * Creates every child view and converts dp values through DisplayUtil.
     */
    Context mContext;

    /**
     * Created in initZhuTu; clickBiao forwards legend selections to it through changeIndex.
     */
    ZhuTu3 zhuTu;
    /**
     * Row holding the vertical-axis labels, the axis line and v_layout, in that order.
     */
    LinearLayout h_layout;
    /**
     * Column that stacks the chart, its baseline and the horizontal label strip; its measured
     * width sets the horizontal label spacing.
     */
    LinearLayout v_layout;
    /**
     * The two legend entries; clickBiao deselects both before selecting the tapped one.
     */
    LinearLayout h_layout1,h_layout2;
    ImageView line;
    /**
     * Holds the horizontal labels and unit; it exists only when heng_title is non-empty.
     */
    RelativeLayout heng_title_layout;

    /**
     * Height in dp of two chart rows: each row and each vertical label is reginHeight/2 tall by
     * integer division, so 44 and 45 both give 22 dp.
     */
    int reginHeight = 44;
    /**
     * Height in dp of the horizontal label strip, and also the axis line's bottom margin, so the
     * line ends where the strip begins.
     */
    int bottom_title_height = 15;
    /**
     * hengCount is the number of chart rows and sets the chart height; zongCount is the number of
     * columns and divides the measured width.
     */
    int hengCount = 0, zongCount = 0 ;
    int Oritation = 0;
    /**
     * Each part is skipped while its text is empty, so parts that are never set don't appear;
     * heng_title and zong_title are comma-separated label lists, and biaozhu holds legend entries
     * separated by "/".
     */
    String heng_title ="" ,zong_title = "" ,title="" ,heng_unit = "",
            zong_unit = "" ,biaozhu = "";

    /**
     * Turned false once the horizontal labels are built; it is never reset.
     */
    boolean isFirst = true;

    public ZhuTuContent3(Context context) {
        this(context, null);
    }

    public ZhuTuContent3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext  = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The call order sets the top-to-bottom stacking, because each step appends to this layout. A
     * second call appends a second copy of every part.
     */
    public void begin(){
        initTitle();
        initBiaoZhu();
        iniZongUnit();
        initChart();
    }

    /**
     * A non-empty biaozhu needs at least two "/"-separated entries, since biaozhus[0] and
     * biaozhus[1] are both read.
     */
    private void initBiaoZhu() {
        if(biaozhu.length()>0){
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams lps =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.gravity = Gravity.RIGHT;
            lps.topMargin = DisplayUtil.dip2px(mContext,12);
            lps.rightMargin = DisplayUtil.dip2px(mContext,15);
            layout.setLayoutParams(lps);
            layout.setOrientation(LinearLayout.VERTICAL);
            this.addView(layout);

            String[] biaozhus = biaozhu.split("/");

            h_layout1 = new LinearLayout(mContext);
            // The tag is the entry's text before its first comma: "A,cm/B,cm" tags "A" and "B",
            // while the labels show the full "A,cm" and "B,cm".
            h_layout1.setTag(biaozhus[0].split(",")[0]);
            h_layout1.setBackgroundResource(R.drawable.biaozhubtn);
            // Padding is in raw pixels, unlike the margins, which go through dip2px.
            h_layout1.setPadding(10,5,10,5);
            lps =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.gravity = Gravity.RIGHT;
            lps.bottomMargin = DisplayUtil.dip2px(mContext,6);
            h_layout1.setLayoutParams(lps);
            h_layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(h_layout1);

            h_layout1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  clickBiao(v,0);
                }
            });

            TextView v1 = new TextView(mContext);
            v1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,12),DisplayUtil.dip2px(mContext,12)));
            v1.setBackgroundColor(Color.parseColor("#7a82d3"));
            h_layout1.addView(v1);

            TextView t1 = new TextView(mContext);
            lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext,12));
            lps.leftMargin = DisplayUtil.dip2px(mContext,6);
            lps.gravity = Gravity.CENTER_VERTICAL;
            t1.setGravity(Gravity.CENTER_VERTICAL);
            t1.setLayoutParams(lps);
            t1.setTextColor(Color.parseColor("#222222"));
            // The single-argument setTextSize uses sp units.
            t1.setTextSize(8);
            t1.setText(biaozhus[0]);
            h_layout1.addView(t1);

            h_layout2 = new LinearLayout(mContext);
            h_layout2.setPadding(10,5,10,5);
            h_layout2.setTag(biaozhus[1].split(",")[0]);
            h_layout2.setBackgroundResource(R.drawable.biaozhubtn);
            lps =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.gravity = Gravity.RIGHT;
            lps.bottomMargin = DisplayUtil.dip2px(mContext,6);
            h_layout2.setLayoutParams(lps);
            h_layout2.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(h_layout2);

            h_layout2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBiao(v,1);
                }
            });

            TextView v2 = new TextView(mContext);
            v2.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,12),DisplayUtil.dip2px(mContext,12)));
            v2.setBackgroundColor(Color.parseColor("#ffc683"));
            h_layout2.addView(v2);

            TextView t2 = new TextView(mContext);
            lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext,12));
            lps.leftMargin = DisplayUtil.dip2px(mContext,6);
            lps.gravity = Gravity.CENTER_VERTICAL;
            t2.setGravity(Gravity.CENTER_VERTICAL);
            t2.setLayoutParams(lps);
            t2.setTextColor(Color.parseColor("#222222"));
            t2.setTextSize(8);
            t2.setText(biaozhus[1]);
            h_layout2.addView(t2);

            // The first entry starts highlighted; changeIndex is not called here, so the chart
            // keeps whatever index it starts with.
            h_layout1.setSelected(true);
        }
    }

    /**
     * Passes 0 or 1 to changeIndex. zhuTu is assigned by initChart, which begin() runs after
     * initBiaoZhu, so a legend tap before begin() finishes would find it null.
     */
    private void clickBiao(View v, int i) {
        h_layout1.setSelected(false);
        h_layout2.setSelected(false);
        v.setSelected(true);
        zhuTu.changeIndex(i);
    }

    /**
     * The call order places the labels left of the axis line and the chart. initHengTitle must run
     * before iniHengUnit because the unit goes into the heng_title_layout that initHengTitle
     * creates.
     */
    private void initChart() {
        h_layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lps =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.rightMargin = DisplayUtil.dip2px(mContext,10);
        lps.leftMargin = DisplayUtil.dip2px(mContext,15);
        lps.topMargin = DisplayUtil.dip2px(mContext,5);
        h_layout.setLayoutParams(lps);
        h_layout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(h_layout);

        initZongTitle();
        initZongLine();
        initZhuTu();
        initHengTitle();
        iniHengUnit();
    }

    private void iniHengUnit() {
        // Also checks heng_title because heng_title_layout is created only then and would
        // otherwise be null.
        if(heng_unit.length()>0 && heng_title.length()>0){
            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // RelativeLayout children may overlap, so the unit sits at the strip's right end on
            // top of any label drawn there.
            lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


            tv.setText(heng_unit);
            tv.setTextColor(Color.parseColor("#222222"));
            tv.setTextSize(10);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setLayoutParams(lps);
            heng_title_layout.addView(tv);
        }
    }

    private void initHengTitle() {
        if(heng_title.length() >0){
            heng_title_layout = new RelativeLayout(mContext);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,bottom_title_height));
            heng_title_layout.setLayoutParams(lps);
            v_layout.addView(heng_title_layout);

            //用于绘制横向标题
            v_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs on the first global layout of v_layout, so zongCount must be non-zero
                    // before begin() or this division throws. Example: width 600 px and zongCount
                    // 4 give regionWidth 150.
                    int regionWidth = v_layout.getMeasuredWidth()/zongCount;
                    String[] items  = heng_title.split(",");
                    // Global layout fires many times, and adding labels here triggers another
                    // pass, so isFirst makes sure the labels are built only once. The listener
                    // then removes itself.
                    if (isFirst) {
                        for (int i = 0 ; i < items.length ; i++){
                            // Each label is one region wide and starts at its region's middle, so
                            // its centred text lands near the boundary after region i. Example:
                            // regionWidth 150, i 2 and density 1 give 300+75-6 = 369 px, because
                            // each step shifts the label 3 dp further left.
                            int leftMargin = regionWidth*i + regionWidth/2;
                            TextView textView = new TextView(mContext);
                            RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(regionWidth, DisplayUtil.dip2px(mContext,bottom_title_height));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            params.leftMargin = leftMargin - DisplayUtil.dip2px(mContext,3)* i;
                            textView.setTextSize(10);
                            textView.setTextColor(Color.parseColor("#222222"));
                            textView.setText(items[i]);
                            textView.setLayoutParams(params);
                            heng_title_layout.addView(textView);
                        }
                        isFirst = false;
                        v_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                }
            });

        }
    }

    /**
     * Adds v_layout to the row, then the chart and, below it, a 2 dp baseline.
     */
    private void initZhuTu() {
        v_layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lps =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v_layout.setOrientation(LinearLayout.VERTICAL);
        v_layout.setLayoutParams(lps);
        h_layout.addView(v_layout);

        zhuTu = new ZhuTu3(mContext);

        // Example: hengCount 5 with reginHeight 44 gives 5 rows of 22 dp, so the chart is 110 dp
        // tall; hengCount 0 gives a zero-height chart.
        int hengHeight = hengCount * DisplayUtil.dip2px(mContext,reginHeight/2);
        zhuTu.setHorNum(hengCount);
        zhuTu.setVerNum(zongCount);
        lps =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hengHeight);
        lps.rightMargin = DisplayUtil.dip2px(mContext,15);
        // The negative margins pull the chart 1 dp over the axis line on its left and under the
        // baseline added after it, so the edges meet with no gap.
        lps.leftMargin = DisplayUtil.dip2px(mContext,-1);
        // Shifts the chart down a quarter of reginHeight. Vertical label k is centred at 22k+11
        // dp, and with the 11 dp offset the chart's row boundary k is also at 11+22k dp, so each
        // label lines up with a boundary.
        lps.topMargin = DisplayUtil.dip2px(mContext,reginHeight/4);
        lps.bottomMargin = DisplayUtil.dip2px(mContext,-1);
        lps.gravity = Gravity.BOTTOM;

        zhuTu.setLayoutParams(lps);
        v_layout.addView(zhuTu);

        ImageView h_line = new ImageView(mContext);
        lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,2));
        h_line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        lps.rightMargin = DisplayUtil.dip2px(mContext,5);
        h_line.setLayoutParams(lps);
        v_layout.addView(h_line);
    }

    private void initZongLine() {
        line = new ImageView(mContext);
        // The 2 dp axis line spans the row's full height minus the strip margin below.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,2), ViewGroup.LayoutParams.MATCH_PARENT);
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        lps.leftMargin = DisplayUtil.dip2px(mContext,2);
        lps.bottomMargin = DisplayUtil.dip2px(mContext,bottom_title_height);
        line.setLayoutParams(lps);
        h_layout.addView(line);
    }

    /**
     * Builds one label per comma-separated item, stacked in a column as tall as the row.
     */
    private void initZongTitle() {
        if (zong_title.length() > 0){
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams lps  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(lps);
            layout.setOrientation(LinearLayout.VERTICAL);
            h_layout.addView(layout);

            String[] items = zong_title.split(",");
            for (int i = 0 ; i < items.length ; i++){
                TextView textView = new TextView(mContext);
                // Each label is exactly one chart row tall, which keeps the column in step with
                // the chart's rows.
                LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext,reginHeight/2));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                params.gravity = Gravity.RIGHT;
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#222222"));
                textView.setText(items[i]);
                textView.setLayoutParams(params);
                layout.addView(textView);
            }
        }
    }

    /**
     * Added straight to this layout, so it sits above the chart row and below the legend.
     */
    private void iniZongUnit() {
        if(zong_unit.length()>0){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 15 dp matches h_layout's left margin, so the unit lines up with the row's left edge.
            lps.leftMargin = DisplayUtil.dip2px(mContext,15);
            lps.topMargin = DisplayUtil.dip2px(mContext,20);

            tv.setText(zong_unit);
            tv.setTextColor(Color.parseColor("#222222"));
            tv.setTextSize(10);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setLayoutParams(lps);
            this.addView(tv);
        }
    }

    /**
     * Adds a centred bold title as the first child when title is non-empty.
     */
    private void initTitle() {
        if(title.length() >0 ){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lps =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.gravity = Gravity.CENTER_HORIZONTAL;

            tv.setText(title);
            tv.setTextColor(Color.parseColor("#222222"));
            tv.setTextSize(14);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setLayoutParams(lps);
            this.addView(tv);
        }
    }

    public void setHengCount(int hengCount) {
        this.hengCount = hengCount;
    }

    /**
     * This must be non-zero before begin() whenever heng_title is set, because the layout listener
     * divides by it.
     */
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

    /**
     * The value is in dp, and every use halves or quarters it with integer division.
     */
    public void setReginHeight(int reginHeight) {
        this.reginHeight = reginHeight;
    }

    public void setBiaozhu(String biaozhu) {
        this.biaozhu = biaozhu;
    }
}
