/*
 * Draws a thin horizontal progress bar built from three stacked children: a 3dp full-width track,
 * a 3dp filled bar and a 20dp dot. All three are centered vertically and added in that order, so
 * the dot is drawn on top. setWidth resizes the filled bar and moves the dot to its end.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class Progress extends RelativeLayout {
	Context mContext;

	/**
	 * The fill bar and its params; setWidth replaces lp_progress with new params on every call.
	 */
	RelativeLayout layout_progress;
	LayoutParams lp_progress;

	ImageView iv_icon;

	public Progress(Context context) {
		super(context);
		mContext = context;
		AddView();
	}

	void AddView() {
		RelativeLayout layout = new RelativeLayout(mContext);
		addView(layout);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(mContext, 3));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.setLayoutParams(lp);
		layout.setBackgroundResource(R.drawable.border_c5_solid_f0f0f0);

		layout_progress = new RelativeLayout(mContext);
		addView(layout_progress);
		// Starts at zero progress plus 3dp, so a short rounded stub of the fill shows even before
		// setWidth is called.
		lp_progress = new LayoutParams(
				0 + DisplayUtil.dip2px(mContext, 3),
				DisplayUtil.dip2px(mContext, 3));
		lp_progress.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_progress.setLayoutParams(lp_progress);
		layout_progress.setBackgroundResource(R.drawable.border_c5_solid_4ad8fe);

		iv_icon = new ImageView(mContext);
		iv_icon.setBackgroundResource(R.drawable.yuandian);
		LayoutParams ivLayoutParams = new LayoutParams(DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 20));
		ivLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iv_icon.setLayoutParams(ivLayoutParams);
		addView(iv_icon);
	}

	/**
	 * width is in pixels. The bar becomes width + 3dp wide and the dot moves to leftMargin =
	 * width, or to width - 20dp once width passes getWidth() - 20dp. For example, at 300px wide
	 * with 20dp = 40px, width 200 gives margin 200 and width 280 gives margin 240. Before layout
	 * getWidth() is 0, so any width of 0 or more takes the second branch.
	 */
	public void setWidth(int width){
		lp_progress = new LayoutParams(
				width + DisplayUtil.dip2px(mContext, 3),
				DisplayUtil.dip2px(mContext, 3));
		lp_progress.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_progress.setLayoutParams(lp_progress);

		LayoutParams ivLayoutParams = new LayoutParams(DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 20));
		ivLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivLayoutParams.leftMargin = width;
		if(width > getWidth() - DisplayUtil.dip2px(mContext, 20)){
			ivLayoutParams.leftMargin = width - DisplayUtil.dip2px(mContext, 20);
		}
		iv_icon.setLayoutParams(ivLayoutParams);
	}
}
