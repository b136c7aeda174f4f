/*
 * Builds a swipeable intro screen, with one full-screen page per drawable in imgs and one
 * indicator dot per page. The last page gets a "开始学习" button; every earlier page gets a jump image
 * in the top corner. Both use MyClick, which calls RootActivity.pushHomesActivity, so the host
 * activity must be a RootActivity. All pages are built once in onCreateView and kept in mListData.
 * MyAdapter attaches and detaches those same views, and onPageSelected keeps the dots in step with
 * the shown page.
 */
package com.pridero.math.index.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseAllFragment;
import com.pridero.math.index.activity.RootActivity;
import com.pridero.math.tools.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NewFeatureFragment extends BaseAllFragment implements ViewPager.OnPageChangeListener {
	 int[] imgs = {R.drawable.shehzi,R.drawable.shehzi};
	 
	 private static final String TAG = "NewFeatureFragment";
	 private ViewPager mPager;
	 private List<RelativeLayout> mListData;
	 private View currentPoint;//当前点
	 private LinearLayout m_pointContainer;//点容器
	 @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// container must be non-null here, because its context is used to inflate the layout.
		View view = View.inflate(container.getContext(), R.layout.fragment_newfeature, null);
		mPager = (ViewPager) view.findViewById(R.id.newfeature_pager);
		m_pointContainer=(LinearLayout)view.findViewById(R.id.point_container);
		mListData = new ArrayList<RelativeLayout>();
		
		for (int i=0;i<imgs.length;i++) {
			 RelativeLayout r = new RelativeLayout(getContext());
			 r.setLayoutParams(new ViewGroup.LayoutParams(
					   ViewGroup.LayoutParams.MATCH_PARENT,
					   ViewGroup.LayoutParams.MATCH_PARENT));
			 ImageView iv = new ImageView(getContext());
			 iv.setImageResource(imgs[i]);
			 iv.setScaleType(ImageView.ScaleType.FIT_XY);
			 
			 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					   ViewGroup.LayoutParams.MATCH_PARENT,
					   ViewGroup.LayoutParams.MATCH_PARENT);
			 r.addView(iv, params );
			 mListData.add(r);
			 
			 // Only the final page carries the start button. With the two entries in imgs, page 1
			 // gets the button and page 0 gets the jump image.
			 if (i == imgs.length-1) {
				 Button button = new Button(getContext());
				 button.setOnClickListener(new MyClick());
				 button.setTextSize(8);
				 button.setBackgroundResource(R.drawable.newfeature_btn);
				 button.setText("开始学习");
				 button.setPadding(0, 0, 0,0);
				 button.setTextColor(Color.parseColor("#ffffff"));
				 RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(UIUtils.dp2px(164),
				 UIUtils.dp2px(31));
				 params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
				 // The top margin is the screen height minus dp2px(50), so the button sits near
				 // the bottom edge whatever the page height.
				 params2.topMargin = UIUtils.getScreenH()-UIUtils.dp2px((50));
				 r.addView(button, params2);
			 }else {
				 ImageView iv_jump=new ImageView(getContext());
				 iv_jump.setOnClickListener(new MyClick()); 
				 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jumpto);
				 // The jump image is one third of the bitmap's pixel size, passed through dp2px.
				 // For example, a bitmap 120 wide gives dp2px(40).
				 RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(UIUtils.dp2px(bitmap.getWidth()/3),
						 UIUtils.dp2px(bitmap.getHeight()/3));
				 params3.topMargin=UIUtils.px2dp(40);
				 int screenW = UIUtils.getScreenW();
				 iv_jump.setImageBitmap(bitmap);
				 iv_jump.setLayoutParams(params3);
				 // The left margin places the image's right edge px2dp(40) in from the screen
				 // width, mirroring the top margin set above.
				 params3.leftMargin = screenW-UIUtils.px2dp(40)-UIUtils.dp2px(bitmap.getWidth()/3);
				 r.addView(iv_jump);
			 }
			 View point = new View(getContext());
			 point.setBackgroundResource(R.drawable.point_normal);
			 // Each dot is an 8 dp square. Every dot but the first gets a raw 10 px gap on its
			 // left.
			 LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(UIUtils.dp2px(8), UIUtils.dp2px(8));
			 if (i != 0) {
				 params3.leftMargin = 10;
			 }else {
				 // The first dot starts selected, to match setCurrentItem(0) below.
				 point.setBackgroundResource(R.drawable.point_select);//首页设置为选中状态
				 currentPoint = point;
			 }
			 m_pointContainer.addView(point, params3);
		}
		mPager.setAdapter(new MyAdapter());
		mPager.setOnPageChangeListener(this);
		mPager.setCurrentItem(0);//首页数据
		
		return view;
	}
	
	class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			if (mListData != null) {
				return mListData.size();
			}
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout r = mListData.get(position);
			// Pages are reused views, so each must be removed by destroyItem before it can be
			// added here again. isViewFromObject works because the view itself is returned as the
			// key.
			mPager.addView(r);//将view对象添加到容器ViewPage中
			return r;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			RelativeLayout r = mListData.get(position);
		    mPager.removeView(r);
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		int childCount = m_pointContainer.getChildCount();
		// The dots are hidden on the last page, where the start button takes their place.
		if (position == mListData.size()-1) {
			m_pointContainer.setVisibility(View.GONE);
		}else {
			m_pointContainer.setVisibility(View.VISIBLE);
		}
		// Dot index equals page index because exactly one dot was added per page. Only the dot at
		// the shown position is highlighted.
		for (int i=0;i<childCount;i++) {
			m_pointContainer.getChildAt(i).setBackgroundResource(
			position==i?R.drawable.point_select:R.drawable.point_normal);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			((RootActivity)getActivity()).pushHomesActivity();
		}
		
	}
}
