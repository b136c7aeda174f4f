/*
 * Builds a bottom-sheet style overlay in code and holds no behaviour of its own. The outer
 * FrameLayout fills its parent with a transparent background. Its only child is a 460dp panel
 * pinned to the bottom with a background image. Inside that panel, a 64dp header row holds a
 * centered title, a close image on the left and two labels on the right, and a ListView fills the
 * rest of the panel. The widgets are public fields; no listeners or adapter are attached here, so
 * whatever shows this view must supply them.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class PayBoxView extends FrameLayout {

    /**
     * content_panel is the 460dp bottom sheet; layout is the 64dp header row inside it, and
     * pay_list fills the space beneath that header.
     */
    public RelativeLayout content_panel;
    public RelativeLayout layout;
    public TextView openClass;
    public TextView already2;
    public TextView already;
    public ImageView img_exit;
    public ListView pay_list;

    /**
     * Delegates so that both constructors build the same child tree.
     */
    public PayBoxView(@NonNull Context context) {
        this(context, null);
    }

    public PayBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Transparent, so whatever lies behind shows through above the 460dp panel.
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.setLayoutParams(lp);

        content_panel = new RelativeLayout(context);
        // Inside a FrameLayout subclass the bare name LayoutParams means FrameLayout.LayoutParams,
        // which is why setting gravity BOTTOM here pins the panel to the bottom edge.
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 460));
        lp2.gravity = Gravity.BOTTOM;
        content_panel.setBackgroundResource(R.drawable.vip_background_img);
        content_panel.setLayoutParams(lp2);
        addView(content_panel);

        layout = new RelativeLayout(context);
        // The id is required because pay_list is positioned BELOW paybox_layout.
        layout.setId(R.id.paybox_layout);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 64));
        layout.setLayoutParams(lp_layout);
        content_panel.addView(layout);

        openClass = new TextView(context);
        RelativeLayout.LayoutParams lp_openClass = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT already centers on both axes, which places the title in the middle of
        // the 64dp header.
        lp_openClass.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp_openClass.addRule(RelativeLayout.CENTER_VERTICAL);
        openClass.setTextSize(DisplayUtil.setText(context,11));
        openClass.setTextColor(Color.parseColor("#ffffff"));
        openClass.setLayoutParams(lp_openClass);
        openClass.setText("解锁会员课程");
        layout.addView(openClass);

        // 60x60dp box at the right, 22dp in from the edge, with no text set here; it shares its
        // right margin and vertical centering with the label below, so the two overlap.
        already2 = new TextView(context);
        RelativeLayout.LayoutParams lp_already2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 60), DisplayUtil.dip2px(context, 60));
        lp_already2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_already2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_already2.rightMargin = DisplayUtil.dip2px(context, 22);
        already2.setTextColor(Color.parseColor("#ffffff"));
        already2.setLayoutParams(lp_already2);
        layout.addView(already2);

        // Added after already2, so it is drawn over it; it wraps its own text and uses the same
        // 22dp right margin.
        already = new TextView(context);
        RelativeLayout.LayoutParams lp_already = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_already.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_already.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_already.rightMargin = DisplayUtil.dip2px(context, 22);
        lp_already.topMargin = DisplayUtil.dip2px(context, 28);
        already.setTextSize(DisplayUtil.setText(context,12));
        already.setText("恢复已购");
        already.setTextColor(Color.parseColor("#ffffff"));
        already.setLayoutParams(lp_already);
        layout.addView(already);

        // 50dp square close icon, 20dp from the left and centered vertically; FIT_XY stretches the
        // drawable to fill that square whatever its own ratio.
        img_exit = new ImageView(context);
        RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 50), DisplayUtil.dip2px(context, 50));
        lp_img.leftMargin = DisplayUtil.dip2px(context, 20);
        lp_img.addRule(RelativeLayout.CENTER_VERTICAL);
        img_exit.setLayoutParams(lp_img);
        img_exit.setScaleType(ImageView.ScaleType.FIT_XY);
        img_exit.setImageResource(R.drawable.exit);
        layout.addView(img_exit);

        // Sits below the header and fills the rest of the 460dp panel, so it gets 460 - 64 = 396dp
        // of height.
        pay_list = new ListView(context);
        RelativeLayout.LayoutParams lp_list = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp_list.addRule(RelativeLayout.BELOW, R.id.paybox_layout);
        // A transparent cache hint stops the list from painting a solid color behind its rows
        // while scrolling over the panel's background image.
        pay_list.setCacheColorHint(Color.parseColor("#00000000"));
        // No divider and a transparent selector, so rows show no separators and no press
        // highlight.
        pay_list.setDivider(null);
        pay_list.setVerticalScrollBarEnabled(false);
        pay_list.setSelector(android.R.color.transparent);
        pay_list.setLayoutParams(lp_list);
        content_panel.addView(pay_list);

    }
}
