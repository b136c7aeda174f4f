/*
 * Builds a full-screen dimmed overlay with a centered white card for choosing a grade and term.
 * The card holds a title, six rows of two buttons and a confirm button. Tapping a button decodes
 * its string tag ("1" to "12") into a grade from 1 to 6 and a term of 1 or 2, and stores both
 * through Parameter. The tap also highlights that button, un-highlights the previous one, passes
 * the button text to DataLoadInterFace.end and saves it under "titlename". The confirm button only
 * calls DataLoadInterFace.bottom, so setViewInterFace must be called before the user can tap
 * anything.
 */
package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.index.bean.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 学科年级的选择
 */
public class GradeSelect2 extends RelativeLayout {
	/**
	 * The card itself; every section is appended to it in constructor order, so it stacks top to
	 * bottom.
	 */
	LinearLayout layout;
	/**
	 * Left margin of the first button in each row; at 0 the row starts flush with the second
	 * button's 15dp gap as the only spacing.
	 */
	int margin = 0;
	/**
	 * Confirm button, kept as a field so Click can switch its background once a choice is made.
	 */
	TextView tv_done;
	String TAG="GradeSelect";
	Parameter parameter=new Parameter();
	List<NameValuePair> PostParams = new ArrayList<>();
	/**
	 * Receives both callbacks; it stays null until setViewInterFace runs.
	 */
	DataLoadInterFace mDataLoadInterFace;
	public GradeSelect2(final Context context) {
		super(context);
		mContext = context;
		this.setBackgroundColor(getResources().getColor(R.color.a60000000));
		layout = new LinearLayout(mContext);
		layout.setBackground(getResources().getDrawable(R.drawable.border_c10_solid_ffffff));
		layout.setOrientation(LinearLayout.VERTICAL);
		// 351dp wide card: a row is 153 + 15 + 153 = 321dp, so centering it leaves about 15dp on
		// each side.
		LayoutParams param = new LayoutParams(UIUtils.dip2px(mContext,351), ViewGroup.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(param);
		this.addView(layout);

		// Call order is the visual order in the vertical card: title, rows for grades one to six,
		// then the confirm section.
		AddViewTop();
		AddView1();
		AddView2();
		AddView3();
		AddView4();
		AddView5();
		AddView6();
		AddBottom();
		// 拦截触摸事件，防止穿透到下层
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	/**
	 * Title text above a 2dp divider, inside 15dp side margins.
	 */
	void AddViewTop(){
		LinearLayout layout_top =new LinearLayout(mContext);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(UIUtils.dip2px(mContext,15), UIUtils.dip2px(mContext,0), UIUtils.dip2px(mContext,15), UIUtils.dip2px(mContext,0));
		layout_top.setLayoutParams(params);
		layout_top.setOrientation(LinearLayout.VERTICAL);
		layout.addView(layout_top);

		TextView tv_title=new TextView(mContext);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.gravity=Gravity.CENTER_HORIZONTAL;
		params2.topMargin = UIUtils.dip2px(mContext,21);
		params2.bottomMargin = UIUtils.dip2px(mContext,21);
		tv_title.setLayoutParams(params2);
		layout_top.addView(tv_title);
		tv_title.setText("请选择年级");
		tv_title.setTextSize(UIUtils.px2sp(mContext,36));
		tv_title.setTextColor(getResources().getColor(R.color.a4ca9e5));
		View v=new View(mContext);
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext,2)));
		v.setLayerType(View.LAYER_TYPE_SOFTWARE,new Paint());
		v.setBackgroundResource(R.drawable.xx_cccccc);
		layout_top.addView(v);

	}

	/**
	 * Row for grade one. Each AddViewN gives its two buttons tags 2n-1 (first term) and 2n (second
	 * term), which Click decodes. This first row uses the top spacing of 21dp below the divider.
	 */
	void AddView1() {
		LinearLayout layout2 = new LinearLayout(mContext);
		layout.addView(layout2);

		TextView tv1 = new TextView(mContext);
		layout2.addView(tv1);
		tv1.setText("一年级上册");
		tv1.setTag("1");

		TextView tv2 = new TextView(mContext);
		layout2.addView(tv2);
		tv2.setText("一年级下册");
		tv2.setTag("2");

		setParam_view_top(layout2);
		setParam_textview(tv1);
		setParam_textview2(tv2);
	}

	/**
	 * Rows two to five use the center spacing, 15dp above each row.
	 */
	void AddView2() {
		LinearLayout layout2 = new LinearLayout(mContext);
		layout.addView(layout2);

		TextView tv1 = new TextView(mContext);
		layout2.addView(tv1);
		tv1.setText("二年级上册");
		tv1.setTag("3");

		TextView tv2 = new TextView(mContext);
		layout2.addView(tv2);
		tv2.setText("二年级下册");
		tv2.setTag("4");

		setParam_view_center(layout2);
		setParam_textview(tv1);
		setParam_textview2(tv2);
	}

	void AddView3() {
		LinearLayout layout2 = new LinearLayout(mContext);
		layout.addView(layout2);

		TextView tv1 = new TextView(mContext);
		layout2.addView(tv1);
		tv1.setText("三年级上册");
		tv1.setTag("5");

		TextView tv2 = new TextView(mContext);
		layout2.addView(tv2);
		tv2.setText("三年级下册");
		tv2.setTag("6");

		setParam_view_center(layout2);
		setParam_textview(tv1);
		setParam_textview2(tv2);
	}

	void AddView4() {
		LinearLayout layout2 = new LinearLayout(mContext);
		layout.addView(layout2);

		TextView tv1 = new TextView(mContext);
		layout2.addView(tv1);
		tv1.setText("四年级上册");
		tv1.setTag("7");

		TextView tv2 = new TextView(mContext);
		layout2.addView(tv2);
		tv2.setText("四年级下册");
		tv2.setTag("8");

		setParam_view_center(layout2);
		setParam_textview(tv1);
		setParam_textview2(tv2);
	}

	void AddView5() {
		LinearLayout layout2 = new LinearLayout(mContext);
		layout.addView(layout2);

		TextView tv1 = new TextView(mContext);
		layout2.addView(tv1);
		tv1.setText("五年级上册");
		tv1.setTag("9");

		TextView tv2 = new TextView(mContext);
		layout2.addView(tv2);
		tv2.setText("五年级下册");
		tv2.setTag("10");
		
		setParam_view_center(layout2);
		setParam_textview(tv1);
		setParam_textview2(tv2);
	}

	/**
	 * The last row adds a 21dp bottom margin before the closing divider.
	 */
	void AddView6() {
		LinearLayout layout2 = new LinearLayout(mContext);
		layout.addView(layout2);

		TextView tv1 = new TextView(mContext);
		layout2.addView(tv1);
		tv1.setText("六年级上册");
		tv1.setTag("11");

		TextView tv2 = new TextView(mContext);
		layout2.addView(tv2);
		tv2.setText("六年级下册");
		tv2.setTag("12");
		
		setParam_view_bottom(layout2);
		setParam_textview(tv1);
		setParam_textview2(tv2);
	}

	/**
	 * Divider followed by the 153x36dp confirm button, matching the grade buttons' size.
	 */
	void AddBottom(){
		LinearLayout layout_bottom =new LinearLayout(mContext);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(UIUtils.dip2px(mContext,15), UIUtils.dip2px(mContext,0), UIUtils.dip2px(mContext,15), UIUtils.dip2px(mContext,0));
		layout_bottom.setLayoutParams(params);
		layout_bottom.setOrientation(LinearLayout.VERTICAL);
		layout.addView(layout_bottom);
		View v=new View(mContext);
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext,2)));
		v.setLayerType(View.LAYER_TYPE_SOFTWARE,new Paint());
		v.setBackgroundResource(R.drawable.xx_cccccc);
		layout_bottom.addView(v);
		
		tv_done = new TextView(mContext);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,153),UIUtils.dip2px(mContext,36));
		params2.gravity=Gravity.CENTER_HORIZONTAL;
		params2.topMargin = UIUtils.dip2px(mContext,21);
		params2.bottomMargin = UIUtils.dip2px(mContext,21);
		tv_done.setLayoutParams(params2);
		layout_bottom.addView(tv_done);
		// Starting background; Click replaces it with a different drawable on the first selection
		// and never sets it back.
		tv_done.setBackgroundResource(R.drawable.border_c36_solid_a4030d070);
		tv_done.setGravity(Gravity.CENTER);
		tv_done.setText("确定");
		tv_done.setTextColor(getResources().getColor(R.color.ffffff));
		tv_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only notifies the listener; it does not check that a grade was chosen.
				mDataLoadInterFace.bottom();
			}
		});
	}

	/**
	 * Button currently shown as selected; null before the first tap, so the first tap has nothing
	 * to restore.
	 */
	TextView tv_choose;
	/**
	 * A separate instance is attached to each of the twelve buttons. It keeps no state and
	 * identifies the button only by its tag.
	 */
	class Click implements View.OnClickListener{
		@Override
		public void onClick(View v) {

			// The tag must be a String, as every button's is. The grade is (tag + 1) / 2, and the
			// term is 1 for odd tags and 2 for even ones; for example "7" gives grade 4, term 1.
			// An unknown tag stores nothing, but the button is still highlighted below.
			switch ((String)v.getTag()) {
				case "1":
					parameter.setYWNianJi(mContext,1);
					parameter.setYWXueqi(mContext,1);
					break;
				case "2":
					parameter.setYWNianJi(mContext,1);
					parameter.setYWXueqi(mContext,2);
					break;
				case "3":
					parameter.setYWNianJi(mContext,2);
					parameter.setYWXueqi(mContext,1);
					break;
				case "4":
					parameter.setYWNianJi(mContext,2);
					parameter.setYWXueqi(mContext,2);
					break;
				case "5":
					parameter.setYWNianJi(mContext,3);
					parameter.setYWXueqi(mContext,1);
					break;
				case "6":
					parameter.setYWNianJi(mContext,3);
					parameter.setYWXueqi(mContext,2);
					break;
				case "7":
					parameter.setYWNianJi(mContext,4);
					parameter.setYWXueqi(mContext,1);
					break;
				case "8":
					parameter.setYWNianJi(mContext,4);
					parameter.setYWXueqi(mContext,2);
					break;
				case "9":
					parameter.setYWNianJi(mContext,5);
					parameter.setYWXueqi(mContext,1);
					break;
				case "10":
					parameter.setYWNianJi(mContext,5);
					parameter.setYWXueqi(mContext,2);
					break;
				case "11":
					parameter.setYWNianJi(mContext,6);
					parameter.setYWXueqi(mContext,1);
					break;
				case "12":
					parameter.setYWNianJi(mContext,6);
					parameter.setYWXueqi(mContext,2);
					break;
				default:
					break;
			}

			tv_done.setBackgroundResource(R.drawable.border_c36_solid_a30d070);
			// Re-tapping the selected button restores it and then highlights it again, so it stays
			// selected and the callbacks fire again.
			if (tv_choose!=null) {
				TvUnSelected(tv_choose);
			}
			TextView tv = (TextView) v;
			TvSelected(tv);
			tv_choose=tv;
			// The listener receives the label shown, e.g. "四年级上册"; the same text is persisted so
			// it can be read back later under "titlename".
			mDataLoadInterFace.end(tv.getText().toString());
			SharePreferenceUtil.setString(mContext,"titlename",tv.getText().toString());
		}

	}
	/**
	 * 设置为选中样式
	 * */
	void TvSelected(TextView tv) {
		tv.setBackground(getResources().getDrawable(R.drawable.border_c36_solid_a39c8ff));
		tv.setTextColor(getResources().getColor(R.color.ffffff));
	}

	/**
	 * 恢复为未选中样式
	 * */
	void TvUnSelected(TextView tv) {
		tv.setBackground(getResources().getDrawable(R.drawable.border_c36_solid_e5f4f8));
		tv.setTextColor(getResources().getColor(R.color.a39c8ff));
	}

	/**
	 * bottom() fires on confirm, and end(str) fires on every grade tap with the button's label.
	 */
	public interface DataLoadInterFace {
		void bottom();
		void end(String str);
	}

	public void setViewInterFace(DataLoadInterFace dataLoadInterFace) {
		mDataLoadInterFace = dataLoadInterFace;
	}

	Context mContext;

	/**
	 * Shared by the first row only: 21dp top margin, centered horizontally in the card.
	 */
	void setParam_view_top(LinearLayout v){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.CENTER_HORIZONTAL;
		params.topMargin = UIUtils.dip2px(mContext,21);
		v.setLayoutParams(params);
	}

	void setParam_view_center(LinearLayout v){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.CENTER_HORIZONTAL;
		params.topMargin = UIUtils.dip2px(mContext,15);
		v.setLayoutParams(params);
	}

	/**
	 * 15dp above to match the middle rows, 21dp below to space the last row from the bottom
	 * divider.
	 */
	void setParam_view_bottom(LinearLayout v){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.CENTER_HORIZONTAL;
		params.topMargin = UIUtils.dip2px(mContext,15);
		params.bottomMargin = UIUtils.dip2px(mContext,21);
		v.setLayoutParams(params);
	}

	/**
	 * Styles the left button of a row in the unselected look that TvUnSelected restores, and
	 * attaches a Click.
	 */
	void setParam_textview(TextView tv){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,153),UIUtils.dip2px(mContext,36));
		params.leftMargin = margin;
		tv.setLayoutParams(params);
		tv.setGravity(Gravity.CENTER);
		tv.setBackground(getResources().getDrawable(R.drawable.border_c36_solid_e5f4f8));
		tv.setTextColor(getResources().getColor(R.color.a39c8ff));
		tv.setTextSize(UIUtils.px2sp(mContext,28));
		tv.setOnClickListener(new Click());
	}

	/**
	 * Same as setParam_textview except for a 15dp left margin, which makes the gap between the two
	 * buttons.
	 */
	void setParam_textview2(TextView tv){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,153),UIUtils.dip2px(mContext,36));
		params.leftMargin = UIUtils.dip2px(mContext,15);
		tv.setLayoutParams(params);
		tv.setGravity(Gravity.CENTER);
		tv.setBackground(getResources().getDrawable(R.drawable.border_c36_solid_e5f4f8));
		tv.setTextColor(getResources().getColor(R.color.a39c8ff));
		tv.setTextSize(UIUtils.px2sp(mContext,28));
		tv.setOnClickListener(new Click());
	}

}
