/*
 * Draws a 3dp tall progress track: a full-width grey bar, a coloured fill bar and a 20dp dot. The
 * fill and the dot are both driven by setWidth. The children are added in that order, so the dot
 * is drawn on top of both bars.
 */
package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;

public class Progress extends RelativeLayout {

    Context mContext;
    RelativeLayout layout_progress;
    LayoutParams lp_progress;
    ImageView iv_icon;

    public Progress(Context context) {
        super(context);
        this.mContext = context;
        AddView();
    }

    /**
     * 添加View
     */
    void AddView() {
        RelativeLayout layout_normal = new RelativeLayout(mContext);
        addView(layout_normal);
        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 3));
            lp.addRule(CENTER_VERTICAL);
            layout_normal.setLayoutParams(lp);
            layout_normal.setBackgroundResource(R.drawable.border_c5_solid_f0f0f0);
        }
        layout_progress = new RelativeLayout(mContext);
        addView(layout_progress);
        {
            // The fill starts 3dp wide, so some fill shows even at zero progress.
            lp_progress = new LayoutParams(0 + UIUtils.dip2px(mContext, 3), UIUtils.dip2px(mContext, 3));
            lp_progress.addRule(CENTER_VERTICAL);
            layout_progress.setLayoutParams(lp_progress);
            layout_progress.setBackgroundResource(R.drawable.border_c5_solid_4ad8fe);
        }
        iv_icon = new ImageView(mContext);
        {
            iv_icon.setBackgroundResource(R.drawable.yuandian);
            LayoutParams lp = new LayoutParams(UIUtils.dip2px(mContext, 20), UIUtils.dip2px(mContext, 20));
            lp.addRule(CENTER_VERTICAL);
            iv_icon.setLayoutParams(lp);
        }
        addView(iv_icon);
    }

    /**
     * width is a pixel offset. The fill becomes 3dp plus width, and the dot's left edge is placed
     * at width. When the dot would pass the right edge, it moves left by its own 20dp. For
     * example, with a 300px view and 20dp equal to 60px, a width of 270 is more than 240, so the
     * margin becomes 210. Before layout getWidth() is 0, so any positive width gets this shift.
     */
    public void setWidth(int width) {
        lp_progress = new LayoutParams(UIUtils.dip2px(mContext, 3) + width, UIUtils.dip2px(mContext, 3));
        lp_progress.addRule(CENTER_VERTICAL);
        layout_progress.setLayoutParams(lp_progress);
        LayoutParams lp = new LayoutParams(UIUtils.dip2px(mContext, 20), UIUtils.dip2px(mContext, 20));
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = width;
        if (width > getWidth() - UIUtils.dip2px(mContext, 20)) {
            lp.leftMargin = width - UIUtils.dip2px(mContext, 20);
        }
        iv_icon.setLayoutParams(lp);
    }


}
