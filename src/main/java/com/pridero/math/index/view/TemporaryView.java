/*
 * Builds a fixed screen entirely in code: a colored vertical layout holding a title bar, a banner
 * sized from the screen width, and a ScrollView with three heading blocks, each followed by a row
 * of white cards. The constructor computes the card gap Imageleft first, because the card rows
 * read it as a left margin. Every card carries a short string tag. A shared click handler passes
 * that tag to TemproraryItemActivity as the "tag" extra, so the tags set here are what the item
 * screen receives.
 */
package com.pridero.math.index.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.activity.TemproraryItemActivity;

public class  TemporaryView extends LinearLayout{

	Context mContext;
	Activity mActivity;
	/**
	 * Gap in pixels between cards in a row. It is set in the constructor before the rows that read
	 * it are built.
	 */
	int Imageleft;
	public TemporaryView(Activity act,Context context) {
		super(context);
		mContext = context;
		mActivity=act;
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(getResources().getColor(R.color.f1f3f4));

		// Splits the width left after three 107dp cards and two 18dp margins into two gaps, using
		// integer division. Example: if dip2px gives 321 for 107dp and 54 for 18dp on a
		// 1080px-wide screen, (1080 - 963 - 108) / 2 = 4px. A screen narrower than the cards plus
		// margins yields a negative value, which becomes a negative left margin.
		Imageleft = (UIUtils.getScreenW() - DisplayUtil.dip2px(mContext, 107f)*3-DisplayUtil.dip2px(mContext, 18f)*2)/2;
		// Caps the gap at 20dp. Two-card rows use the same gap and leave the rest of the width
		// empty on the right.
		if (Imageleft>DisplayUtil.dip2px(mContext, 20f)) {
			Imageleft = DisplayUtil.dip2px(mContext, 20f);
		}

		// Children stack in call order in this vertical layout: title bar, banner, then the
		// scrolling list.
		AddTitle();
		AddView1();
		AddView2();
	}

	void AddTitle(){
		BackView title = new BackView(mActivity, mContext, "暑假特训", R.color.a0f98ff, 1, false,R.color.ffffff);
		// Height is the screen width divided by about 8.52, truncated. A 1080px-wide screen gives
		// 126px.
		title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW()/8.522727F)));
		this.addView(title);
	}

	void AddView1(){
		ImageView ivTop = new ImageView(mContext);
		// Keeps a width-to-height ratio near 2.66:1, so 1080px wide gives 406px. The background
		// drawable is stretched to these bounds.
		ivTop.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW()/2.6595745F)));
		this.addView(ivTop);
		ivTop.setBackgroundResource(R.drawable.sj_banner);
	}

	void AddView2(){
		ScrollView scroll = new ScrollView(mContext);
		scroll.setVerticalScrollBarEnabled(false);
		this.addView(scroll);

		// A ScrollView takes only one direct child, so every heading and card row goes into this
		// single vertical layout.
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(layout);

		// Headings use indexes 0 to 2 while rows use 1 to 3, so each heading pairs with the row
		// one index higher. Changing one range without the other mismatches them.
		ViewTitle(layout,0);
		AddView2_image(layout,1);
		ViewTitle(layout,1);
		AddView2_image(layout,2);
		ViewTitle(layout,2);
		AddView2_image(layout,3);
	}


	/**
	 * Adds two children to mLayout: a heading and, below it, a grey description from string
	 * resources, both indented 18dp to line up with the cards. Only num 0, 1 and 2 set text; any
	 * other value adds both views empty.
	 */
	void ViewTitle(LinearLayout mLayout,int num){//大标题
		RelativeLayout layout = new RelativeLayout(mContext);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLayout.addView(layout);

		TextView title = new TextView(mContext);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin =  DisplayUtil.dip2px(mContext,18f);
		// Only the first heading gets a top gap. Later headings follow a card row whose 36dp
		// bottom margin already separates them.
		if (num==0) {
			titleParams.topMargin =  DisplayUtil.dip2px(mContext,21f);
		}
		title.setLayoutParams(titleParams);
		title.setTextSize(DisplayUtil.setText(mContext,21));
		title.setTextColor(getResources().getColor(R.color.a222222));
		layout.addView(title);
		switch (num) {
		case 0:
			title.setText("提高成绩");
			break;
		case 1:
			title.setText("培养兴趣");
			break;
		case 2:
			title.setText("开阔视野");
			break;
		}



		RelativeLayout Center_RE = new RelativeLayout(mContext);//中间
		Center_RE.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLayout.addView(Center_RE);

		TextView BottomText = new TextView(mContext);//中间底部文字
		RelativeLayout.LayoutParams txtparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtparams.leftMargin = DisplayUtil.dip2px(mContext,18f);
		txtparams.topMargin = DisplayUtil.dip2px(mContext,0f);
		txtparams.bottomMargin = DisplayUtil.dip2px(mContext,15f);
		BottomText.setLayoutParams(txtparams);
		Center_RE.addView(BottomText);
		BottomText.setTextColor(getResources().getColor(R.color.a858585));
		BottomText.setTextSize(DisplayUtil.setText(mContext,10));
		switch (num) {
		case 0:
			BottomText.setText(R.string.tigao);
			break;
		case 1:
			BottomText.setText(R.string.suzhi);
			break;
		case 2:
			BottomText.setText(R.string.kaituo);
			break;
		}

	}

	/**
	 * Adds one horizontal row of 107x116dp white cards, each with an 86dp image above a 30dp
	 * centered caption. num 1 builds three cards, and 2 and 3 build two. Any other num leaves an
	 * empty row that still takes its margins.
	 */
	void AddView2_image(LinearLayout mLayout,int num){

		LinearLayout layout1 = new LinearLayout(mContext);
		mLayout.addView(layout1);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = DisplayUtil.dip2px(mContext,18f);
		params.bottomMargin = DisplayUtil.dip2px(mContext,36f);
		layout1.setLayoutParams(params);
		if (num==1) {
			for (int i = 0; i < 3; i++) {
				RelativeLayout image_one = new RelativeLayout(mContext);//中间
				layout1.addView(image_one);
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,107f), DisplayUtil.dip2px(mContext,116f));
				// The first card has no margin of its own, so it starts at the row's 18dp indent.
				// Later cards are spaced by Imageleft.
				if (i==0) {
					image_one.setTag("as");
				}else if (i==1) {
					image_one.setTag("zw");
					imageParams.leftMargin = Imageleft;
				}else if (i==2) {
					image_one.setTag("gx");
					imageParams.leftMargin = Imageleft;
				}
				image_one.setLayoutParams(imageParams);
				image_one.setBackgroundColor(getResources().getColor(R.color.ffffff));//背景色
				image_one.setOnClickListener(new ivItemClick());


				ImageView mImageView = new ImageView(mContext);//图片
				// Every card's image shares R.id.index1. This works because the BELOW rule
				// resolves among siblings in the same card, so each caption sits under its own
				// image.
				mImageView.setId(R.id.index1);
				image_one.addView(mImageView);
				mImageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,107f),DisplayUtil.dip2px(mContext,86f)));

				if (i==0) {
					mImageView.setBackgroundResource(R.drawable.as_rw);
				}else if (i==1) {
					mImageView.setBackgroundResource(R.drawable.zw_rw);
				}else if (i==2) {
					mImageView.setBackgroundResource(R.drawable.gx_rw);
				}


				TextView Bottom_text = new TextView(mContext);//底部文字
				image_one.addView(Bottom_text);
				RelativeLayout.LayoutParams textparams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext, 30f));
				textparams.addRule(RelativeLayout.BELOW, R.id.index1);
				Bottom_text.setLayoutParams(textparams);
				Bottom_text.setTextSize(DisplayUtil.setText(mContext,14));
				Bottom_text.setTextColor(getResources().getColor(R.color.a585858));
				Bottom_text.setGravity(Gravity.CENTER);

				if (i==0) {
					Bottom_text.setText("奥数班");
				}else if (i==1) {
					Bottom_text.setText("作文班");
				}else if (i==2) {
					Bottom_text.setText("国学班");
				}
			}
		}else if (num==2) {
			for (int i = 0; i < 2; i++) {
				RelativeLayout image_one = new RelativeLayout(mContext);//中间
				layout1.addView(image_one);
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,107f), DisplayUtil.dip2px(mContext,116f));
				if (i==0) {
					image_one.setTag("aq");
				}else if (i==1) {
					image_one.setTag("ly");
					imageParams.leftMargin = Imageleft;
				}
				image_one.setLayoutParams(imageParams);
				image_one.setBackgroundColor(getResources().getColor(R.color.ffffff));
				image_one.setOnClickListener(new ivItemClick());

				ImageView mImageView = new ImageView(mContext);//图片
				mImageView.setId(R.id.index1);
				image_one.addView(mImageView);
				mImageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,107f),DisplayUtil.dip2px(mContext,86f)));
				if (i==0) {
					mImageView.setBackgroundResource(R.drawable.aq_rw);
				}else if (i==1) {
					mImageView.setBackgroundResource(R.drawable.ly_rw);
				}


				TextView Bottom_text = new TextView(mContext);//底部文字
				image_one.addView(Bottom_text);
				RelativeLayout.LayoutParams textparams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext, 30f));
				textparams.addRule(RelativeLayout.BELOW, R.id.index1);
				Bottom_text.setLayoutParams(textparams);
				Bottom_text.setTextSize(DisplayUtil.setText(mContext,14));
				Bottom_text.setTextColor(getResources().getColor(R.color.a585858));
				Bottom_text.setGravity(Gravity.CENTER);

				if (i==0) {
					Bottom_text.setText("安全课程");
				}else if (i==1) {
					Bottom_text.setText("礼仪课程");
				}
			}
		}else if (num==3) {
			for (int i = 0; i < 2; i++) {
				RelativeLayout image_one = new RelativeLayout(mContext);//中间
				layout1.addView(image_one);
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,107f), DisplayUtil.dip2px(mContext,116f));
				if (i==0) {
					image_one.setTag("kx");
				}else if (i==1) {
					image_one.setTag("gs");
					imageParams.leftMargin = Imageleft;
				}
				image_one.setLayoutParams(imageParams);
				image_one.setBackgroundColor(getResources().getColor(R.color.ffffff));
				image_one.setOnClickListener(new ivItemClick());

				ImageView mImageView = new ImageView(mContext);//图片
				mImageView.setId(R.id.index1);
				image_one.addView(mImageView);
				mImageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,107f),DisplayUtil.dip2px(mContext,86f)));
				if (i==0) {
					mImageView.setBackgroundResource(R.drawable.kx_rw);
				}else if (i==1) {
					mImageView.setBackgroundResource(R.drawable.gs_rw);
				}


				TextView Bottom_text = new TextView(mContext);//底部文字
				image_one.addView(Bottom_text);
				RelativeLayout.LayoutParams textparams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext, 30f));
				textparams.addRule(RelativeLayout.BELOW, R.id.index1);
				Bottom_text.setLayoutParams(textparams);
				Bottom_text.setTextSize(DisplayUtil.setText(mContext,13));
				Bottom_text.setTextColor(getResources().getColor(R.color.a585858));
				Bottom_text.setGravity(Gravity.CENTER);

				if (i==0) {
					Bottom_text.setText("科学课程");
				}else if (i==1) {
					Bottom_text.setText("故事课程");
				}
			}
		}

	}

	/**
	 * One instance is made per card and holds no state. The clicked view's tag is the only thing
	 * that differs between clicks.
	 */
	class ivItemClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The cast relies on every card above setting a String tag. A view without a tag would
			// send a null extra.
			String tag = (String) v.getTag();
			Intent i = new Intent(mContext, TemproraryItemActivity.class);
			i.putExtra("tag", tag);
			mContext.startActivity(i);
		}
	}
}
