/*
 * Builds an empty nested layout: a wrapper LinearLayout holding a HorizontalScrollView, whose
 * single child is the row layout_videos. The shown code adds no items to that row.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

public class VideosView extends LinearLayout{
	Context mContext;
	/**
	 * Innermost row inside the scroll view.
	 */
	LinearLayout layout_videos;
	public VideosView(Context context ) {
		super(context);
		mContext=context;
		AddView();

	}
	void AddView(){
		LinearLayout layout=new LinearLayout(mContext);
		this.addView(layout);
		HorizontalScrollView  scroll=new HorizontalScrollView(mContext);
		layout.addView(scroll);
		layout_videos=new LinearLayout(mContext);
		scroll.addView(layout_videos);
	}
	public void setContent(List<Map<String,String>> mData){

	}
}
