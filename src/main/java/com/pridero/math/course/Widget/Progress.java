/*
 * Builds a thin horizontal progress bar from three stacked children: a full-width 3dp track, a
 * coloured fill over it, and a 12dp thumb icon on top. setWidth resizes the fill and moves the
 * thumb to its end.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class Progress extends RelativeLayout  {

    Context mContext;

    RelativeLayout.LayoutParams lp_progress;
    ImageView iv_icon;
    RelativeLayout layout_progress;


    public Progress(Context context) {
        super(context);
        mContext = context;
        AddView();

    }
    void AddView()
    {
        // Children are added in the order track, fill, icon, so each later child draws over the
        // earlier ones.
        RelativeLayout layout_fa = new RelativeLayout(mContext);
        addView(layout_fa);
        LayoutParams lp_fa = new LayoutParams(-1, DisplayUtil.dip2px(mContext,3));
        lp_fa.addRule(RelativeLayout.CENTER_VERTICAL);
        layout_fa.setLayoutParams(lp_fa);
        layout_fa.setBackgroundResource(R.drawable.border_c5_solid_f0f0f0);

        layout_progress = new RelativeLayout(mContext);
        addView(layout_progress);
        // The fill is always 3dp longer than the requested width, so at zero progress it is 3dp
        // wide.
        lp_progress = new LayoutParams(0+DisplayUtil.dip2px(mContext,3),DisplayUtil.dip2px(mContext,3));
        lp_progress.addRule(RelativeLayout.CENTER_VERTICAL);
        layout_progress.setLayoutParams(lp_progress);
        layout_progress.setBackgroundResource(R.drawable.border_c5_solid_4ad8fe);

        iv_icon = new ImageView(mContext);
        iv_icon.setBackgroundResource(R.drawable.seekbar_icon);
        LayoutParams lp_icon = new LayoutParams(DisplayUtil.dip2px(mContext,12),DisplayUtil.dip2px(mContext,12));
        lp_icon.addRule(RelativeLayout.CENTER_VERTICAL);
        iv_icon.setLayoutParams(lp_icon);
        addView(iv_icon);

    }

    public void setWidth(int width)
    {
        // A fresh LayoutParams is made on each call, so earlier margins are dropped; width is in
        // pixels.
        lp_progress = new LayoutParams(width+DisplayUtil.dip2px(mContext,3),DisplayUtil.dip2px(mContext,3));
        lp_progress.addRule(RelativeLayout.CENTER_VERTICAL);
        layout_progress.setLayoutParams(lp_progress);
        LayoutParams lp_icon = new LayoutParams(DisplayUtil.dip2px(mContext,12),DisplayUtil.dip2px(mContext,12));
        lp_icon.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_icon.leftMargin = width;
        // Keeps the icon inside the view. With a view width of 300 and an icon of 36 px, a width
        // of 280 exceeds 264, so the left margin becomes 244. Before layout getWidth() is 0, so
        // every non-negative width takes this branch.
        if (width > getWidth()-DisplayUtil.dip2px(mContext,12))
            lp_icon.leftMargin = width - DisplayUtil.dip2px(mContext,12);
        iv_icon.setLayoutParams(lp_icon);

    }

}
