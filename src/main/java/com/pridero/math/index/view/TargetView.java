/*
 * Builds in code a grading scale and two draggable markers on it. The left column holds the two
 * row labels, and the right block holds score numbers 60–100, an icon strip, a five-grade colour
 * bar and a four-grade colour bar, all 235dp wide. AddRelativeLayout measures that block and uses
 * its height to size the upper marker ("current score") and to place the lower marker ("target").
 * Global-layout listeners keep both markers centred on fixed points of the five-grade bar until
 * either marker is first touched. After that, Touch moves the touched marker under the finger,
 * kept within the bar.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class TargetView extends RelativeLayout
{
	LinearLayout layout_tv;
	/**
	 * Five-grade bar; its screen position anchors both markers and the drag limits, so it must
	 * exist before any layout pass or touch.
	 */
	LinearLayout layout_level5;
	LinearLayout layout_bottom_pop;
	LinearLayout layout_top_pop;
	Context mContext;
	/**
	 * Half the measured width of the previous score label, carried between loop passes in
	 * AddView_score_point; it starts at 0 for the first label.
	 */
	int lastlength = 0;
	/**
	 * Shared by both markers: once either is touched, neither global-layout listener repositions
	 * anything again.
	 */
	boolean bTouched = false;
	public TargetView(Context context)
	{
		super(context);
		mContext = context;
		AddTextView();
		AddRelativeLayout();
	}
	void AddTextView()
	{
		layout_tv = new LinearLayout(mContext);
		layout_tv.setId(R.id.index);
		addView(layout_tv);
		//设置宽高
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext, 55));
		layout_tv.setLayoutParams(params);
		
		layout_tv.setOrientation(LinearLayout.VERTICAL);
		//五个等级textview
		TextView tv_five = new TextView(mContext);
		tv_five.setGravity(Gravity.CENTER);
		layout_tv.addView(tv_five);
		LinearLayout.LayoutParams tv_five_params = new LinearLayout
				.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext, 27));
		tv_five.setLayoutParams(tv_five_params);
		tv_five.setText("五个等级");
		//修改字体大小
		tv_five.setTextSize(DisplayUtil.setText(mContext, 12));
		//修改字体颜色
		tv_five.setTextColor(getResources().getColor(R.color.textblack));
		TextView tv_four = new TextView(mContext);
		tv_four.setGravity(Gravity.CENTER);
		layout_tv.addView(tv_four);
		LinearLayout.LayoutParams tv_four_params = new LinearLayout
				.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext, 27));
		tv_four_params.topMargin=DisplayUtil.dip2px(mContext, 2);
		tv_four.setLayoutParams(tv_four_params);
		tv_four.setText("四个等级");
		//修改字体大小
		tv_four.setTextSize(DisplayUtil.setText(mContext, 12));
		//修改字体颜色
		tv_four.setTextColor(getResources().getColor(R.color.textblack));
	}
	void AddRelativeLayout()
	{
		RelativeLayout rt = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rt_params = new RelativeLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Places the scale block to the right of layout_tv through the id set in AddTextView.
		rt_params.addRule(RelativeLayout.RIGHT_OF, R.id.index);
		rt.setLayoutParams(rt_params);
		addView(rt);
		
		LinearLayout ll = new LinearLayout(mContext);
		rt.addView(ll);
		// This params object becomes ll's, and its topMargin is changed later once the upper
		// marker's height is known.
		rt_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(rt_params);
		
		ll.setOrientation(LinearLayout.VERTICAL);
		//分数
		LinearLayout layout_score_point = new LinearLayout(mContext);
		layout_score_point.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(layout_score_point);
		layout_score_point.setLayoutParams(new LinearLayout
				.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		int score_point_height = AddView_score_point(layout_score_point);
		//图标
		LinearLayout layout_score = new LinearLayout(mContext);
		layout_score.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(layout_score);
		// 235dp is five 47dp cells, the width shared by the icon strip and both bars.
		LinearLayout.LayoutParams layout_score_params = 
				new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 235),DisplayUtil.dip2px(mContext, 9));
		layout_score_params.topMargin=DisplayUtil.dip2px(mContext, 2);
		layout_score.setLayoutParams(layout_score_params);
		AddView_score(layout_score);
		//等级5
		layout_level5 = new LinearLayout(mContext);
		layout_level5.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(layout_level5);
		LinearLayout.LayoutParams layout_level5_params = 
				new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 235),DisplayUtil.dip2px(mContext, 27));
		layout_level5_params.topMargin=DisplayUtil.dip2px(mContext, 2);
		layout_level5.setLayoutParams(layout_level5_params);
		AddView_Level5(layout_level5);
		//等级4
		LinearLayout layout_level4 = new LinearLayout(mContext);
		layout_level4.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(layout_level4);
		LinearLayout.LayoutParams layout_level4_params = 
				new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 235),DisplayUtil.dip2px(mContext, 27));
		layout_level4_params.topMargin=DisplayUtil.dip2px(mContext, 2);
		layout_level4.setLayoutParams(layout_level4_params);
		AddView_Level4(layout_level4);
		
		// Measured unconstrained because nothing is laid out yet; the upper marker's stick is made
		// this tall.
		ll.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
		int llHeight = ll.getMeasuredHeight();
		//重绘上浮层
		int top_pop_height = AddTopPop(llHeight); 
		// The marker height minus the block height is the height of the marker's text and icon, so
		// as top margin it aligns the block's bottom with the stick's bottom.
		llHeight = top_pop_height - llHeight;
		rt_params.topMargin = llHeight;
		ll.setLayoutParams(rt_params);
		
		// The lower marker starts below the block's top by the score-number row height plus 13dp.
		llHeight += score_point_height+DisplayUtil.dip2px(mContext, 13);
		AddBottomPop(llHeight); 
	}
	int AddView_score_point(LinearLayout layout)
	{
		// Each label's left margin is 47dp less its own half-width less the previous half-width,
		// so label centres fall 47dp apart. At 2x density (47dp = 94px) with 40px-wide labels:
		// first margin 94−20−0 = 74, centre 94; second margin 94−20−20 = 54, starts at 114+54 =
		// 168, centre 188.
		for (int i = 0; i < 5; i++) 
		{
			TextView tv = new TextView(mContext);
			layout.addView(tv);
			tv.setGravity(Gravity.CENTER);
			//修改字体大小
			tv.setTextSize(DisplayUtil.setText(mContext, 14));
			//修改字体颜色
			tv.setTextColor(getResources().getColor(R.color.textblack));
			Paint p = new Paint();  
			p.setTextSize(DisplayUtil.setText(mContext, 14)); 
			LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams
					(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			switch (i) 
			{
				case 0:
					tv.setText("60");
					break;
				case 1:
					tv.setText("70");
					break;
				case 2:
					tv.setText("80");
					break;
				case 3:
					tv.setText("90");
					break;
				case 4:
					tv.setText("100");
					tv.setTextColor(getResources().getColor(R.color.f15252));
					break;
			}
			tv.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
			int tvWidth = tv.getMeasuredWidth()/2;
			int widthDp = DisplayUtil.dip2px(mContext, 47); 
			tv_params.leftMargin = widthDp - tvWidth - lastlength;
			lastlength = tvWidth;
			tv.setLayoutParams(tv_params);
		}
			
		
		layout.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
		// The row height is returned so the caller can offset the lower marker.
		return layout.getMeasuredHeight();
	}
	void AddView_score(LinearLayout layout)
	{
		for (int i = 0; i < 5; i++) 
		{
			ImageView iv = new ImageView(mContext);
			layout.addView(iv);
			LinearLayout.LayoutParams iv_params = 
					new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 47),-1);
			iv.setLayoutParams(iv_params);
			if (i == 0) 
				iv.setBackgroundResource(R.drawable.score_bot);
			else if(i == 4)
				iv.setBackgroundResource(R.drawable.score_jt);
			else
				iv.setBackgroundResource(R.drawable.score_line);
		}
	}
	void AddView_Level5(LinearLayout layout)
	{
		for (int i = 0; i < 5; i++) 
		{
			TextView tv = new TextView(mContext);
			// Ids 0–4 let the marker listeners find the last cell with findViewById(4).
			tv.setId(i);
			layout.addView(tv);
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams
					(DisplayUtil.dip2px(mContext, 47),-1);
			tv.setLayoutParams(tv_params);
			
			tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
			//修改字体大小
			tv.setTextSize(DisplayUtil.setText(mContext, 12));
			switch (i) 
			{
			case 0:
				tv.setBackgroundColor(getResources().getColor(R.color.a55b846));	
				tv.setText("不及格");
				break;
			case 1:
				tv.setBackgroundColor(getResources().getColor(R.color.a16a8df));
				tv.setText("及格");
				break;
			case 2:
				tv.setBackgroundColor(getResources().getColor(R.color.a7977db));
				tv.setText("中等");
				break;
			case 3:
				tv.setBackgroundColor(getResources().getColor(R.color.f9931c));	
				tv.setText("良好");
				break;
			case 4:
				tv.setBackgroundColor(getResources().getColor(R.color.f15252));	
				tv.setText("优秀");
				break;
			}
		}
	}
	void AddView_Level4(LinearLayout layout)
	{
		// Widths 47, 70.5, 47 and the remainder of 235dp make four cells spanning the same width
		// as the five-grade bar; the remainder absorbs rounding.
		for (int i = 0; i < 4; i++) 
		{
			TextView tv = new TextView(mContext);
			layout.addView(tv);
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tv_params = null;
			switch (i) 
			{
			case 0:
				tv.setBackgroundColor(getResources().getColor(R.color.a55b846));	
				tv_params = new LinearLayout.LayoutParams
						(DisplayUtil.dip2px(mContext, 47),-1);
				tv.setText("不及格");
				break;
			case 1:
				tv_params = new LinearLayout.LayoutParams
						((int)DisplayUtil.dip2pxf(mContext, 70.5f),-1);
				tv.setBackgroundColor(getResources().getColor(R.color.a16a8df));
				tv.setText("及格");
				break;
			case 2:
				tv.setBackgroundColor(getResources().getColor(R.color.f9931c));	
				tv.setText("良好");
				tv_params = new LinearLayout.LayoutParams
						(DisplayUtil.dip2px(mContext, 47),-1);
				break;
			case 3:
				tv.setBackgroundColor(getResources().getColor(R.color.f15252));	
				tv.setText("优秀");
				tv_params = new LinearLayout.LayoutParams
						(DisplayUtil.dip2px(mContext, 235)
								-DisplayUtil.dip2px(mContext, 47)
								-DisplayUtil.dip2px(mContext, 47)
								-(int)DisplayUtil.dip2pxf(mContext, 70.5f),-1);
				break;
			}
			tv.setLayoutParams(tv_params);
			
			tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
			//修改字体大小
			tv.setTextSize(DisplayUtil.setText(mContext, 12));
		}
	}
	//重绘上浮层
	int AddTopPop(int llHeight)
	{
		//本体
		layout_top_pop = new LinearLayout(mContext);
		// The upper marker is a vertical stack of text, a 45dp icon and a 2dp stick, added to this
		// view itself rather than to the scale block, so its left margin counts from this view's
		// left edge.
		layout_top_pop.setOnTouchListener(new Touch());
		addView(layout_top_pop);
		
		layout_top_pop.setOrientation(LinearLayout.VERTICAL);  
		//第一个
		TextView tv = new TextView(mContext);
		layout_top_pop.addView(tv);
		tv.setText("孩子当前成绩");
		//修改字体大小
		tv.setTextSize(DisplayUtil.setText(mContext, 12));
		tv.setTextColor(getResources().getColor(R.color.fc8800));
		
		LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tv_params.gravity = Gravity.CENTER_HORIZONTAL;
		tv.setLayoutParams(tv_params);
		//第二个
		ImageView iv = new ImageView(mContext);
		layout_top_pop.addView(iv);
		
		tv_params = new LinearLayout.LayoutParams
				(DisplayUtil.dip2px(mContext, 45),DisplayUtil.dip2px(mContext, 45));
		tv_params.topMargin = DisplayUtil.dip2px(mContext, 5);
		tv_params.gravity = Gravity.CENTER_HORIZONTAL;
		iv.setLayoutParams(tv_params);
		
		iv.setBackgroundResource(R.drawable.step1_chose_h);
		//第三个
		View v = new View(mContext);
		layout_top_pop.addView(v);
		
		tv_params = new LinearLayout.LayoutParams
				(DisplayUtil.dip2px(mContext, 2),DisplayUtil.dip2px(mContext, 0)+llHeight);
		tv_params.gravity = Gravity.CENTER_HORIZONTAL;
		v.setLayoutParams(tv_params);
		
		v.setBackgroundColor(getResources().getColor(R.color.alpha60_cf500c));
		layout_top_pop.measure(MeasureSpec.makeMeasureSpec(0
				,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0
				,MeasureSpec.UNSPECIFIED));
		// Measured before layout so the caller can align the scale block with the marker's height.
		int top_pop_height = layout_top_pop.getMeasuredHeight();
		layout_top_pop.getViewTreeObserver().addOnGlobalLayoutListener
		(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			@Override
			public void onGlobalLayout() 
			{
				if(!bTouched)
				{
					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)layout_top_pop.getLayoutParams();
					int pop_width = layout_top_pop.getMeasuredWidth();
					View v = layout_level5.findViewById(4);
					int[] arr_l_5=new int[2];  
					v.getLocationOnScreen(arr_l_5);
					int[] arr_l=new int[2]; 
					layout_tv.getLocationOnScreen(arr_l); 
					
					// Cell 4 starts at 4 × 47 = 188dp, the "90" label's centre. Subtracting
					// layout_tv's screen x makes that point relative to this view, and subtracting
					// half the marker width centres the marker on it.
					int left = arr_l_5[0]-arr_l[0]-pop_width/2;
					// Only a changed margin is set again, as setLayoutParams starts another layout.
					if (rp.leftMargin != left) {
						rp.leftMargin = left;
						layout_top_pop.setLayoutParams(rp);
					}
				} 
			}
		});
		return top_pop_height;
	}
	void AddBottomPop(int marginTop)
	{
		// The lower marker stacks a 66dp stick, an icon and text, so its stick points up at the
		// bars.
		layout_bottom_pop = new LinearLayout(mContext);
		layout_bottom_pop.setOnTouchListener(new Touch());
		RelativeLayout.LayoutParams rt_params = new RelativeLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rt_params.topMargin = marginTop;
		layout_bottom_pop.setLayoutParams(rt_params);
		addView(layout_bottom_pop);
		
		layout_bottom_pop.setOrientation(LinearLayout.VERTICAL); 
		//第一个
		View v = new View(mContext);
		layout_bottom_pop.addView(v);
		v.setBackgroundColor(getResources().getColor(R.color.alpha60_115c05));
		LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams
				(DisplayUtil.dip2px(mContext, 2),DisplayUtil.dip2px(mContext, 66));
		tv_params.gravity = Gravity.CENTER_HORIZONTAL;
		v.setLayoutParams(tv_params);
		//第二个
		ImageView iv = new ImageView(mContext);
		layout_bottom_pop.addView(iv);
		tv_params = new LinearLayout.LayoutParams
				(DisplayUtil.dip2px(mContext, 45),DisplayUtil.dip2px(mContext, 45));
		tv_params.gravity = Gravity.CENTER_HORIZONTAL;
		iv.setLayoutParams(tv_params);
		iv.setBackgroundResource(R.drawable.step1_chose_l);
		//第三个
		TextView tv = new TextView(mContext);
		layout_bottom_pop.addView(tv);
		tv.setText("提升目标");
		//修改字体大小
		tv.setTextSize(DisplayUtil.setText(mContext, 12));
		tv.setTextColor(getResources().getColor(R.color.a55b846));
		tv_params = new LinearLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tv_params.gravity = Gravity.CENTER_HORIZONTAL;
		tv.setLayoutParams(tv_params);
		layout_bottom_pop.getViewTreeObserver().addOnGlobalLayoutListener(
		new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			@Override
			public void onGlobalLayout() 
			{
				if(!bTouched)
				{
					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)layout_bottom_pop.getLayoutParams();
					int pop_width = layout_bottom_pop.getMeasuredWidth();
					View v = layout_level5.findViewById(4);
					int[] arr_l_5=new int[2];  
					v.getLocationOnScreen(arr_l_5);
					int[] arr_l=new int[2]; 
					layout_tv.getLocationOnScreen(arr_l); 
					
					// Adding 47dp moves the centre to the right end of cell 4, the "100" mark at
					// 235dp.
					int left = arr_l_5[0]+DisplayUtil.dip2px(mContext, 47)-arr_l[0]-pop_width/2;
					if (rp.leftMargin != left) {
						rp.leftMargin = left;
						layout_bottom_pop.setLayoutParams(rp);
					}
				}
			}
		});
	}
	/**
	 * The top margin is the five-grade row's screen y minus pointhight, so it is only meaningful
	 * after layout. New WRAP_CONTENT params replace the 55dp height and keep a 12dp right margin.
	 */
	public void setViewHeight(int pointhight)
	{ 
		int[] arr_l=new int[2];  
		layout_level5.getLocationOnScreen(arr_l);
		
		RelativeLayout.LayoutParams rt_params = new RelativeLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rt_params.topMargin = arr_l[1]-pointhight;
		rt_params.rightMargin = DisplayUtil.dip2px(mContext, 12);
		layout_tv.setLayoutParams(rt_params);
		
	}
	//拖动浮层，左边距限制在等级条范围内
	class Touch implements OnTouchListener
	{

		@Override
		public boolean onTouch(View view, MotionEvent event) 
		{
			// Stops both markers' automatic placement permanently.
			bTouched = true;
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)lp;
			int measuredWidth = view.getMeasuredWidth();
			int mx = (int) event.getRawX();
			
			int[] arr_l=new int[2];  
			layout_level5.getLocationOnScreen(arr_l);
			int[] arr_tv=new int[2]; 
			layout_tv.getLocationOnScreen(arr_tv); 
			
			// tomin is the bar's left edge relative to layout_tv, and tomax starts as the margin
			// that centres the marker under the finger.
			int tomin = arr_l[0]-arr_tv[0];
			int tomax = mx-arr_tv[0]-measuredWidth/2;
			
			// Both tests compare raw finger x with the bar ends. Example: bar at x 100, 470px
			// wide, marker 90px wide, layout_tv at 0. A finger at 700 is past 570, so tomax =
			// 570−45 = 525. A finger at 50 is before 100, so tomax = 100−45 = 55.
			if(arr_l[0]+DisplayUtil.dip2px(mContext, 235)<tomax+arr_tv[0]+measuredWidth/2)
				tomax = arr_l[0]+DisplayUtil.dip2px(mContext, 235)-measuredWidth/2-arr_tv[0];
			else if(arr_l[0]>tomax+arr_tv[0]+measuredWidth/2)
				tomax = tomin - measuredWidth/2;
			
			rp.leftMargin = tomax;
			view.setLayoutParams(rp);
			// Consuming every event keeps the following move events coming to this listener.
			return true;
		}
		
	}
}
