/*
 * A HorizontalScrollView that passes each scroll change to a single optional listener, together
 * with the context it was built with. Setting a new listener replaces the old one. Passing null
 * stops the notifications, because onScrollChanged checks for null before calling it.
 */
package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 继承至HorizontalScrollView，用于屏幕滑动距离后进行逻辑处理
 */

public class ObservableHScrollView extends HorizontalScrollView {
	/**上下文**/
	Context mContext;

	public ObservableHScrollView(Context context) {
		super(context);
		this.mContext=context;
	}

	public ObservableHScrollView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
	}

	public ObservableHScrollView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext=context;
	}

	/**滑动数据监听**/
	private ScrollViewListener scrollViewListener = null;

	/**创建滑动数据监听**/
	public interface ScrollViewListener {
		void onScrollChanged(Context mContext,int newX, int newY, int oldX, int oldY);
	}

	/**设置滑动数据监听**/
	public void setHScrollViewChangeListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener=scrollViewListener;
	}

	/**监听子view滑动变化**/
	@Override
	protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		// The superclass runs first, so the listener sees the view after the base scroll handling
		// has finished.
		super.onScrollChanged(newX, newY, oldX, oldY);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(mContext,newX, newY, oldX, oldY);
		}
	}
}
