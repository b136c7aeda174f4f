/*
 * Pager adapter over a list of video beans, kept by reference, that reports one page for each
 * video in that list.
 */
package com.pridero.math.index.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.pridero.math.index.bean.ClassBeans;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	List<ClassBeans.VideosBean> videos;

	public ViewPagerAdapter(List<ClassBeans.VideosBean> videos) {
		this.videos = videos;
	}

	@Override
	public int getCount() {
		// Throws if the constructor was given a null list.
		return videos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}

}
