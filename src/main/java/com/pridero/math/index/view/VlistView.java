/*
 * Lays out a full-size RelativeLayout with a 60x40dp white-text button at the right edge,
 * vertically centered, and a vertical block at the top left with a title line above a smaller grey
 * info line. The three TextViews are public fields, so the owner sets their text and attaches the
 * button's click handling directly.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class VlistView extends RelativeLayout{
	public TextView title,info;
	public TextView btn_clear;
	public VlistView(Context context) {
		// Delegates to the two-argument constructor, so both paths build the same children.
		this(context, null);
	}
	public VlistView(Context context,AttributeSet a) {
		super(context,a);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		btn_clear=new TextView(context);
		LayoutParams params=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 60f), DisplayUtil.dip2px(context, 40f));
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		params.bottomMargin=DisplayUtil.dip2px(context, 5f);
		params.rightMargin=DisplayUtil.dip2px(context, 10f);
		params.topMargin=DisplayUtil.dip2px(context, 5f);
		btn_clear.setBackgroundResource(R.drawable.btn);
		btn_clear.setText("清空");
		btn_clear.setGravity(Gravity.CENTER);
		btn_clear.setTextColor(Color.parseColor("#ffffff"));
		// setTextSize with a plain float uses sp units, so text follows the user's font scale
		// while margins stay in dip2px pixels.
		btn_clear.setTextSize(14);
		btn_clear.setLayoutParams(params);
		addView(btn_clear);
		LinearLayout layout=new LinearLayout(context);
		// params now points to a new object, and the button keeps the one it was given. With no
		// position rules, this block sits at the top left and long text can run under the button.
		params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);
		addView(layout);
		title=new TextView(context);
		LinearLayout.LayoutParams tparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		tparams.leftMargin=DisplayUtil.dip2px(context, 15f);
		tparams.topMargin=DisplayUtil.dip2px(context, 5f);
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(17f);
		title.setLayoutParams(tparams);
		layout.addView(title);
		info=new TextView(context);
		tparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		tparams.bottomMargin=DisplayUtil.dip2px(context, 5f);
		tparams.leftMargin=DisplayUtil.dip2px(context, 15f);
		info.setTextColor(Color.parseColor("#898989"));
		info.setTextSize(13f);
		info.setLayoutParams(tparams);
		layout.addView(info);
	}
}
