/*
 * Feeds a ListView of video cards, where each row map is either a one-video "item1" row or a
 * two-video row whose second video uses the keys ending in 2. getView builds each row's views in
 * code on first use, then fills in titles, progress badges and cover images. For each cover that
 * is neither cached nor already loading it starts a BitmapWorkerTask, which stores the bitmap in
 * imageCache and finds its target view again through the URL tag. The flag counter, reset by
 * getCount, decides which cells show the VIP badge, and Click reads that badge to either open a
 * PayBoxMenu or start VideoPlayerActivity after StopLoading cancels pending downloads.
 * setPayBoxListener must be called before a paid cell is clicked, and checkVip refreshes the
 * member status used by both rendering and clicks.
 */
package com.pridero.math.videoproject.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.index.bean.getProductXML;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.videoproject.Interface.PayBoxListener;
import com.pridero.math.videoproject.activitys.VideoPlayerActivity;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.videoproject.widget.RoundedImageView;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

@SuppressLint("NewApi")
public class NoUnitAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Row data, one map per ListView row, indexed by position in getCount, getItemViewType and
	 * both builders. Every map needs "Type", "VideoImage" and "progress" values, plus
	 * "VideoImage2" and "progress2" for two-video rows, or the split and equals calls throw
	 * NullPointerException.
	 */
	List<Map<String, String>> lst = new ArrayList<Map<String, String>>();
	/**
	 * Holder of the row being bound; item1 reassigns it on every call, so it only means something
	 * during one getView.
	 */
	ViewHolder_item1 mViewHolder_item1;
	ViewHolder_item2 mViewHolder_item2;
	List<Map<String, String>> lst_teacher;

	/**
	 * Searched by onPostExecute with a cover URL tag to find the image view that still shows that
	 * URL.
	 */
	ListView mListView;
	/**
	 * Row data of the last clicked cell, set by Click and read when the player Intent is built.
	 */
	Map<String, String> map_item;
	List<NameValuePair> PostParams = new ArrayList<NameValuePair>();
	/**
	 * Count of cells bound since the last getCount call; a cell bound while it is 0 hides its VIP
	 * badge.
	 */
	int flag = 0;
	/**
	 * Number of video cells across all rows, two per two-video row and one per item1 row,
	 * recomputed by getCount.
	 */
	int totalNum = 0;
	private LruCache<String, BitmapDrawable> mMemoryCache;
	/**
	 * Sent to the player as the "path" extra; set through setPath.
	 */
	String path_local;
	int borderwidth = 0;
	int leftmargin_start = 0;
	Activity mActivity;
	/**
	 * Member status from Parameter.isVip(); when true every VIP badge is hidden and every click
	 * opens the player.
	 */
	boolean bIsVip = false;

	/**
	 * Keeps the caller's row list and ListView references, so later edits to the list appear after
	 * notifyDataSetChanged; also computes the left margin that all cells share.
	 */
	public NoUnitAdapter(Activity activity, Context context,
			List<Map<String, String>> lst,
			List<Map<String, String>> lst_Teacher, ListView listView) {
		this.mContext = context;
		this.lst = lst;
		this.lst_teacher = lst_Teacher;
		this.mListView = listView;
		mActivity = activity;
		// LruCache capacity is counted in the units sizeOf returns, here bytes, so the limit is an
		// eighth of the heap: a 256 MB maxMemory gives a 32 MB cache.
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		final int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {
			@SuppressLint("NewApi")
			@Override
			protected int sizeOf(String key, BitmapDrawable bitmapDrawable) {
				Bitmap bitmap = bitmapDrawable.getBitmap();
				return bitmap.getByteCount();
			}
		};
		int totalwidth = UIUtils.getScreenW();
		// Subtracts a fixed 324dp from the screen width and divides the rest by three; each cell
		// uses the result as its left margin. If 324dp is 972px on a 1080px screen, each margin is
		// (1080 - 972) / 3 = 36px.
		leftmargin = (totalwidth - UIUtils.dip2px(mContext, 324f)) / 3;
		bIsVip = Parameter.isVip();
	}

	/**
	 * Re-reads the member status; cells already on screen keep their badges until getView binds
	 * them again.
	 */
	public void checkVip() {
		bIsVip = Parameter.isVip();
	}

	/**
	 * Declared after the constructor but still initialized before the constructor body runs, so
	 * the value the constructor assigns is the one kept.
	 */
	int leftmargin = 0;

	/**
	 * Returns the number of rows, not cells; the loop only refreshes totalNum, and resetting flag
	 * makes the next bound cell the free one. Each row must be a HashMap with a "Type" value, or
	 * the cast or the equals call throws.
	 */
	@Override
	public int getCount() {
		int i = 0;
		totalNum = 0;
		for (i = 0; i < lst.size(); i++) {
			HashMap<String, String> map = (HashMap<String, String>) lst.get(i);
			if (map.get("Type").equals("item2")) {
				totalNum++;
				totalNum++;
			} else if (map.get("Type").equals("item1")) {
				totalNum++;
			}
		}
		flag = 0;
		return lst.size();
	}

	@Override
	public Object getItem(int position) {
		return lst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types let ListView recycle a row only into a convertView of the same layout, which
	 * the holder casts in item1 and item2 depend on.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Only "item1" maps to type 0; any other Type value is drawn as a two-video row.
	 */
	@Override
	public int getItemViewType(int position) {
		if (lst.get(position).get("Type").equals("item1")) {
			return 0;
		} else
			return 1;

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			return item2(position, convertView);
		}

		else
			return item1(position, convertView);
	}

	public void setPath(String path) {
		path_local = path;
	}

	/**
	 * Builds or reuses a single-cell row. An outer LinearLayout holds one 150dp-wide block whose
	 * clickable 150x84dp area stacks the cover, an overlay, a centered play icon, a progress badge
	 * and a VIP badge at the top right, with the title centered below it.
	 */
	View item1(int position, View convertView) {
		if (convertView == null) {
			mViewHolder_item1 = new ViewHolder_item1();
			mViewHolder_item1.mlinearlayout = new LinearLayout(mContext);
			convertView = mViewHolder_item1.mlinearlayout;
			mViewHolder_item1.layout = new RelativeLayout(mContext);
			mViewHolder_item1.mlinearlayout
					.addView(mViewHolder_item1.layout);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f), ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.topMargin = UIUtils.dip2px(mContext, 24f);
			layoutParams1.leftMargin = leftmargin;
			mViewHolder_item1.layout
					.setLayoutParams(layoutParams1); 
		
			mViewHolder_item1.layout_click = new RelativeLayout(mContext);
			// The id serves both as Click's switch key and as the anchor that the title's BELOW
			// rule points to.
			mViewHolder_item1.layout_click.setId(R.id.index1);
			mViewHolder_item1.layout
					.addView(mViewHolder_item1.layout_click);

			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item1.layout_click
					.setLayoutParams(layoutParams2);

			mViewHolder_item1.roundedImageView = new RoundedImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item1.roundedImageView
					.setLayoutParams(layoutParams4);
			mViewHolder_item1.layout_click
					.addView(mViewHolder_item1.roundedImageView);
			mViewHolder_item1.roundedImageView
					.setScaleType(ScaleType.FIT_XY);

			mViewHolder_item1.roundedImageView_mengban = new RoundedImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams41 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item1.roundedImageView_mengban
					.setLayoutParams(layoutParams41);
			mViewHolder_item1.layout_click
					.addView(mViewHolder_item1.roundedImageView_mengban);
			mViewHolder_item1.roundedImageView_mengban
					.setImageResource(R.drawable.sy_fmh);
			mViewHolder_item1.roundedImageView_mengban
					.setScaleType(ScaleType.FIT_XY);

			mViewHolder_item1.iv_play = new ImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams42 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 36f),
					UIUtils.dip2px(mContext, 36f));
			layoutParams42.addRule(RelativeLayout.CENTER_IN_PARENT);
			mViewHolder_item1.iv_play
					.setLayoutParams(layoutParams42);
			mViewHolder_item1.layout_click
					.addView(mViewHolder_item1.iv_play);
			mViewHolder_item1.iv_play
					.setImageResource(R.drawable.sy_spplay);
			mViewHolder_item1.iv_play
					.setScaleType(ScaleType.FIT_XY);

			mViewHolder_item1.tv_progress = new TextView(mContext);
			mViewHolder_item1.layout_click.addView(mViewHolder_item1.tv_progress);
			RelativeLayout.LayoutParams layoutParamstp = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 51f),
					UIUtils.dip2px(mContext, 21f));
			layoutParamstp
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			mViewHolder_item1.tv_progress.setLayoutParams(layoutParamstp);
			mViewHolder_item1.tv_progress.setBackgroundResource(R.drawable.border_righttop_leftbottom_c5_solid_38bb00);
			
			mViewHolder_item1.tv = new TextView(mContext);
			mViewHolder_item1.tv.setTag("tv");
			mViewHolder_item1.layout
					.addView(mViewHolder_item1.tv);
			mViewHolder_item1.tv
					.setTextColor(mContext.getResources().getColor(R.color.a858585));
			mViewHolder_item1.tv.setTextSize(UIUtils.px2sp(mContext,30f));
			mViewHolder_item1.tv.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams5.topMargin = UIUtils.dip2px(mContext, 8f);
			layoutParams5.addRule(RelativeLayout.BELOW, R.id.index1);
			layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mViewHolder_item1.tv
					.setLayoutParams(layoutParams5);

			mViewHolder_item1.iv_Vip = new ImageView(mContext);
			mViewHolder_item1.layout_click
					.addView(mViewHolder_item1.iv_Vip);
			// Click finds this badge by the "iv" tag to decide whether the cell is paid.
			mViewHolder_item1.iv_Vip.setTag("iv");
			mViewHolder_item1.iv_Vip
					.setBackgroundResource(R.drawable.fm_vip);
			RelativeLayout.LayoutParams layoutParams150p = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 46f), UIUtils.dip2px(mContext, 46f));
			layoutParams150p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			mViewHolder_item1.iv_Vip
					.setLayoutParams(layoutParams150p);

			convertView.setTag(mViewHolder_item1);
		} else {
			mViewHolder_item1 = (ViewHolder_item1) convertView
					.getTag();
		}
		mViewHolder_item1.tv.setText(lst.get(position).get("VideoName"));
		// The placeholder is set first, so a recycled view never shows the previous row's cover
		// while the new one loads.
		mViewHolder_item1.roundedImageView.setImageResource(R.drawable.sy_fmmr);
		// the image URL doubles as the tag used to find this view once the download finishes
		mViewHolder_item1.roundedImageView.setTag(lst.get(position)
				.get("VideoImage"));
		String[] mstr = lst.get(position).get("VideoImage").split("\\/");
		// A non-null reference holding a null bitmap means the garbage collector reclaimed the
		// cover.
		SoftReference<Bitmap> bitmapSoftReference = getBitmapFromMemoryCache(lst.get(
				position).get("VideoImage"));
		Bitmap bitmap = null;
		if (bitmapSoftReference != null) {
			bitmap = bitmapSoftReference.get();
		}
		if (bitmap != null) {
			Log.e("item1: ","图片存在");
			mViewHolder_item1.roundedImageView.setImageBitmap(bitmap);
		} else {
			// Both entries are dropped so the in-flight mark does not block a reload, and so
			// addBitmapToMemoryCache, which only stores when the key is absent, accepts the fresh
			// reference.
			if (bitmapSoftReference != null) {
				imageCache.remove(lst.get(position).get("VideoImage"));
				imageCache_1.remove(lst.get(position).get("VideoImage"));
			}
			// Starts at most one download per URL while it is pending; another view with the same
			// URL keeps the placeholder, and onPostExecute paints only the first view it finds
			// with that tag.
			if (imageCache_1.get(lst.get(position).get("VideoImage")) == null) {
				imageCache_1.put(lst.get(position).get("VideoImage"), "1");
				BitmapWorkerTask task = new BitmapWorkerTask(
						mViewHolder_item1.roundedImageView);
				// Tracked so StopLoading can cancel it.
				lst_Bit.add(task);
				task.execute(lst.get(position).get("VideoImage"));
			}

		}
		mViewHolder_item1.tv_progress.setTextSize(UIUtils.px2sp(mContext, 24f));
		// An empty progress value hides the badge; any other value is shown with a percent sign,
		// so "45" appears as "45%".
		if (lst.get(position).get("progress").equals("")) {
			mViewHolder_item1.tv_progress.setVisibility(View.INVISIBLE);
		}else {
			mViewHolder_item1.tv_progress.setVisibility(View.VISIBLE);
			mViewHolder_item1.tv_progress
			.setText(lst.get(position).get("progress") + "%");

			mViewHolder_item1.tv_progress.setGravity(Gravity.CENTER);
		}
		
		// The whole row map is attached to the clickable area so Click can read the video fields.
		mViewHolder_item1.layout_click.setTag(lst.get(position));
		mViewHolder_item1.layout_click.setOnClickListener(new Click());
		mViewHolder_item1.layout_click.setId(R.id.index1);
		// the first video rendered after getCount() is free, the others show the VIP badge
		if (flag == 0) {
			mViewHolder_item1.iv_Vip.setVisibility(View.INVISIBLE);
		}else {
			mViewHolder_item1.iv_Vip.setVisibility(View.VISIBLE);
		}
		
		// Counts this cell so the next cell bound before getCount runs again shows the badge.
		flag++;
		// Members see no badges, whatever the position.
		if (bIsVip) {
			mViewHolder_item1.iv_Vip.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Views of a single-cell row, created once per row view and stored as its tag.
	 */
	class ViewHolder_item1 {
		LinearLayout mlinearlayout;
		RelativeLayout layout;
		RelativeLayout layout_click;
		TextView tv;
		TextView tv_progress;
		RoundedImageView roundedImageView;
		RoundedImageView roundedImageView_mengban;
		ImageView iv_play;
		ImageView iv_Vip;

	}

	/**
	 * Views of a two-cell row; names without a 2 belong to the left cell and those ending in 2 to
	 * the right one.
	 */
	class ViewHolder_item2 {
		RelativeLayout layout;
		RelativeLayout layout2;
		TextView tv;
		TextView tv2;
		TextView tv_progress;
		TextView tv_progress2;
		LinearLayout mlinearlayout;
		RelativeLayout layout2_click;
		RoundedImageView roundedImageView2;
		RoundedImageView roundedImageView2_mengban;
		RelativeLayout layout_click;
		RoundedImageView roundedImageView;
		RoundedImageView roundedImageView_mengban;
		ImageView iv_play;
		ImageView iv_play2;
		ImageView iv_Vip;
		ImageView iv_Vip2;
	}

	/**
	 * Uses the same cell layout as item1, built twice side by side; the right cell's click area
	 * gets id index2 so Click can tell which video was tapped.
	 */
	View item2(int position, View convertView) {
		if (convertView == null) {
			mViewHolder_item2 = new ViewHolder_item2();
			
			mViewHolder_item2.mlinearlayout = new LinearLayout(mContext);
			convertView = mViewHolder_item2.mlinearlayout;
			mViewHolder_item2.layout = new RelativeLayout(mContext);
			mViewHolder_item2.mlinearlayout
					.addView(mViewHolder_item2.layout);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f), ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.topMargin = UIUtils.dip2px(mContext, 24f);
			layoutParams1.leftMargin = leftmargin;
			mViewHolder_item2.layout
					.setLayoutParams(layoutParams1);
			mViewHolder_item2.layout_click = new RelativeLayout(mContext);
			mViewHolder_item2.layout_click.setId(R.id.index1);
			mViewHolder_item2.layout
					.addView(mViewHolder_item2.layout_click);
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item2.layout_click
					.setLayoutParams(layoutParams2);
			mViewHolder_item2.roundedImageView = new RoundedImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item2.roundedImageView
					.setLayoutParams(layoutParams4);
			mViewHolder_item2.roundedImageView.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
			mViewHolder_item2.layout_click
					.addView(mViewHolder_item2.roundedImageView);
			mViewHolder_item2.roundedImageView
					.setScaleType(ScaleType.FIT_XY);
			mViewHolder_item2.roundedImageView_mengban = new RoundedImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams41 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item2.roundedImageView_mengban
					.setLayoutParams(layoutParams41);
			mViewHolder_item2.layout_click
					.addView(mViewHolder_item2.roundedImageView_mengban);
			mViewHolder_item2.roundedImageView_mengban
					.setImageResource(R.drawable.sy_fmh);
			mViewHolder_item2.roundedImageView_mengban
					.setScaleType(ScaleType.FIT_XY);
			mViewHolder_item2.iv_play = new ImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams43 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 36f),
					UIUtils.dip2px(mContext, 36f));
			layoutParams43.addRule(RelativeLayout.CENTER_IN_PARENT);
			mViewHolder_item2.iv_play
					.setLayoutParams(layoutParams43);
			mViewHolder_item2.layout_click
					.addView(mViewHolder_item2.iv_play);
			mViewHolder_item2.iv_play
					.setImageResource(R.drawable.sy_spplay);
			mViewHolder_item2.iv_play
					.setScaleType(ScaleType.FIT_XY);
			mViewHolder_item2.tv_progress = new TextView(mContext);
			mViewHolder_item2.layout_click.addView(mViewHolder_item2.tv_progress);
			RelativeLayout.LayoutParams layoutParamstp = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 51f),
					UIUtils.dip2px(mContext, 21f));
			layoutParamstp
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			mViewHolder_item2.tv_progress.setLayoutParams(layoutParamstp);
			mViewHolder_item2.tv_progress.setBackgroundResource(R.drawable.border_righttop_leftbottom_c5_solid_38bb00);
			
			mViewHolder_item2.tv = new TextView(mContext);
			mViewHolder_item2.tv.setTag("tv");
			mViewHolder_item2.layout
					.addView(mViewHolder_item2.tv);
			mViewHolder_item2.tv
					.setTextColor(mContext.getResources().getColor(R.color.a858585));
			mViewHolder_item2.tv.setTextSize(UIUtils.px2sp(mContext, 30f));
			mViewHolder_item2.tv.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams5.topMargin = UIUtils.dip2px(mContext, 8f);
			layoutParams5.addRule(RelativeLayout.BELOW, R.id.index1);
			layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mViewHolder_item2.tv
					.setLayoutParams(layoutParams5);
			mViewHolder_item2.iv_Vip = new ImageView(mContext);
			mViewHolder_item2.layout_click
					.addView(mViewHolder_item2.iv_Vip);
			mViewHolder_item2.iv_Vip.setTag("iv");
			mViewHolder_item2.iv_Vip
					.setBackgroundResource(R.drawable.fm_vip);
			RelativeLayout.LayoutParams layoutParams150 = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 46f), UIUtils.dip2px(mContext, 46f));
			layoutParams150.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			mViewHolder_item2.iv_Vip
					.setLayoutParams(layoutParams150);
			
			mViewHolder_item2.layout2 = new RelativeLayout(mContext);
			mViewHolder_item2.mlinearlayout
					.addView(mViewHolder_item2.layout2);
			LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f), ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams3.topMargin = UIUtils.dip2px(mContext, 24f);
			// Both cells use the same left margin, so the row reads margin, cell, margin, cell.
			layoutParams3.leftMargin = leftmargin;
			mViewHolder_item2.layout2
					.setLayoutParams(layoutParams3);
			mViewHolder_item2.layout2_click = new RelativeLayout(mContext);
			mViewHolder_item2.layout2
					.addView(mViewHolder_item2.layout2_click);
			mViewHolder_item2.layout2_click.setId(R.id.index2);
			RelativeLayout.LayoutParams layoutParams22 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item2.layout2_click
					.setLayoutParams(layoutParams22);
			mViewHolder_item2.roundedImageView2 = new RoundedImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams42 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item2.roundedImageView2
					.setLayoutParams(layoutParams42);
			mViewHolder_item2.roundedImageView2.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
			mViewHolder_item2.layout2_click
					.addView(mViewHolder_item2.roundedImageView2);
			mViewHolder_item2.roundedImageView2
					.setScaleType(ScaleType.FIT_XY);
			mViewHolder_item2.roundedImageView2_mengban = new RoundedImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams410 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 150f),
					UIUtils.dip2px(mContext, 84f));
			mViewHolder_item2.roundedImageView2_mengban
					.setLayoutParams(layoutParams410);
			mViewHolder_item2.layout2_click
					.addView(mViewHolder_item2.roundedImageView2_mengban);
			mViewHolder_item2.roundedImageView2_mengban
					.setImageResource(R.drawable.sy_fmh);
			mViewHolder_item2.roundedImageView2_mengban
					.setScaleType(ScaleType.FIT_XY);
			mViewHolder_item2.iv_play2 = new ImageView(
					mContext);
			RelativeLayout.LayoutParams layoutParams44 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 36f),
					UIUtils.dip2px(mContext, 36f));
			layoutParams44.addRule(RelativeLayout.CENTER_IN_PARENT);
			mViewHolder_item2.iv_play2
					.setLayoutParams(layoutParams44);
			mViewHolder_item2.layout2_click
					.addView(mViewHolder_item2.iv_play2);
			mViewHolder_item2.iv_play2
					.setImageResource(R.drawable.sy_spplay);
			mViewHolder_item2.iv_play2
					.setScaleType(ScaleType.FIT_XY);

			mViewHolder_item2.tv_progress2 = new TextView(mContext);
			mViewHolder_item2.layout2_click.addView(mViewHolder_item2.tv_progress2);
			RelativeLayout.LayoutParams layoutParamstp2 = new RelativeLayout.LayoutParams(
					UIUtils.dip2px(mContext, 51f),
					UIUtils.dip2px(mContext, 21f));
			layoutParamstp2
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			mViewHolder_item2.tv_progress2.setLayoutParams(layoutParamstp2);
			mViewHolder_item2.tv_progress2.setBackgroundResource(R.drawable.border_righttop_leftbottom_c5_solid_38bb00);
			
			mViewHolder_item2.tv2 = new TextView(mContext);
			mViewHolder_item2.tv2.setTag("tv2");
			mViewHolder_item2.layout2
					.addView(mViewHolder_item2.tv2);
			mViewHolder_item2.tv2
					.setTextColor(mContext.getResources().getColor(R.color.a858585));
			mViewHolder_item2.tv2.setTextSize(UIUtils.px2sp(mContext, 30f));
			mViewHolder_item2.tv2.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams layoutParams52 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams52.topMargin = UIUtils.dip2px(mContext, 8f);
			// The right title anchors to index2, because BELOW looks up the id among its own
			// RelativeLayout's children.
			layoutParams52.addRule(RelativeLayout.BELOW, R.id.index2);
			layoutParams52.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mViewHolder_item2.tv2
					.setLayoutParams(layoutParams52);
			mViewHolder_item2.iv_Vip2 = new ImageView(mContext);
			mViewHolder_item2.layout2_click
					.addView(mViewHolder_item2.iv_Vip2);
			mViewHolder_item2.iv_Vip2.setTag("iv2");
			mViewHolder_item2.iv_Vip2
					.setBackgroundResource(R.drawable.fm_vip);
			RelativeLayout.LayoutParams layoutParams151 = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 46f), UIUtils.dip2px(mContext, 46f));
			layoutParams151.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			mViewHolder_item2.iv_Vip2
					.setLayoutParams(layoutParams151);
			
			convertView.setTag(mViewHolder_item2);
		} else {
		
			mViewHolder_item2 = (ViewHolder_item2) convertView
					.getTag();
		}
		mViewHolder_item2.tv.setText(lst.get(position).get("VideoName"));
		mViewHolder_item2.tv2
				.setText(lst.get(position).get("VideoName2"));
		// Both cells carry the same row map; Click copies it and swaps in the "2" fields when
		// index2 is tapped.
		mViewHolder_item2.layout2_click.setTag(lst.get(position));
		mViewHolder_item2.layout2_click.setOnClickListener(new Click());
		mViewHolder_item2.roundedImageView
				.setImageResource(R.drawable.sy_fmmr);
		mViewHolder_item2.roundedImageView2
				.setImageResource(R.drawable.sy_fmmr);
		mViewHolder_item2.roundedImageView
				.setTag(lst.get(position).get("VideoImage"));
		mViewHolder_item2.roundedImageView2.setTag(lst.get(position).get(
				"VideoImage2"));

		SoftReference<Bitmap> bitmapSoftReference = getBitmapFromMemoryCache(lst.get(
				position).get("VideoImage"));
		Bitmap bitmap = null;
		if (bitmapSoftReference != null) {
			bitmap = bitmapSoftReference.get();
		}
		if (bitmap != null) {
			mViewHolder_item2.roundedImageView.setImageBitmap(bitmap);
		} else {
			if (bitmapSoftReference != null) {
				imageCache.remove(lst.get(position).get("VideoImage"));
				imageCache_1.remove(lst.get(position).get("VideoImage"));
			}
			if (imageCache_1.get(lst.get(position).get("VideoImage")) == null) {
				imageCache_1.put(lst.get(position).get("VideoImage"), "1");
				BitmapWorkerTask task = new BitmapWorkerTask(
						mViewHolder_item2.roundedImageView);
				lst_Bit.add(task);
				task.execute(lst.get(position).get("VideoImage"));
			}

		}

		if (lst.get(position).get("progress").equals("")) {
			mViewHolder_item2.tv_progress.setVisibility(View.INVISIBLE);
		} else {
			mViewHolder_item2.tv_progress.setVisibility(View.VISIBLE);
			mViewHolder_item2.tv_progress
			.setText(lst.get(position).get("progress") + "%");
			mViewHolder_item2.tv_progress.setGravity(Gravity.CENTER);
		}
		
		mViewHolder_item2.tv_progress.setTextSize(UIUtils.px2sp(mContext, 24f));
		mViewHolder_item2.tv_progress2.setTextSize(UIUtils.px2sp(mContext, 24f));
		
		if (lst.get(position).get("progress2").equals("")) {
			mViewHolder_item2.tv_progress2.setVisibility(View.INVISIBLE);
		} else {
			mViewHolder_item2.tv_progress2.setVisibility(View.VISIBLE);
			mViewHolder_item2.tv_progress2
			.setText(lst.get(position).get("progress2") + "%");
			mViewHolder_item2.tv_progress2.setGravity(Gravity.CENTER);
		}
		
		
		// The second cover goes through the same cache check, reload and single-download steps as
		// the first.
		bitmapSoftReference = getBitmapFromMemoryCache(lst.get(position).get("VideoImage2"));
		bitmap = null;
		if (bitmapSoftReference != null) {
			bitmap = bitmapSoftReference.get();
		}
		if (bitmap != null) {
			mViewHolder_item2.roundedImageView2.setImageBitmap(bitmap);
		} else {
			if (bitmapSoftReference != null) {
				imageCache.remove(lst.get(position).get("VideoImage2"));
				imageCache_1.remove(lst.get(position).get("VideoImage2"));
			}
			if (imageCache_1.get(lst.get(position).get("VideoImage2")) == null) {
				imageCache_1.put(lst.get(position).get("VideoImage2"), "1");
				BitmapWorkerTask task = new BitmapWorkerTask(
						mViewHolder_item2.roundedImageView2);
				lst_Bit.add(task);
				task.execute(lst.get(position).get("VideoImage2"));
			}
		}
		mViewHolder_item2.layout_click.setTag(lst.get(position));
		mViewHolder_item2.layout_click.setOnClickListener(new Click());
		
		// The left cell is free only when it is the first cell bound since getCount.
		if (flag == 0) {
			mViewHolder_item2.iv_Vip.setVisibility(View.INVISIBLE);
		}else {
			mViewHolder_item2.iv_Vip.setVisibility(View.VISIBLE);
		}
		
		
		flag++;
		// flag is at least 1 after the increment, so the else branch runs and the right cell's
		// badge is made visible before the member check.
		if (flag == 0) {
			mViewHolder_item2.iv_Vip.setVisibility(View.INVISIBLE);
		}else
			mViewHolder_item2.iv_Vip2.setVisibility(View.VISIBLE);
		
		flag++;
		// Members get both badges hidden.
		if (bIsVip) {
			mViewHolder_item2.iv_Vip2.setVisibility(View.INVISIBLE);
			mViewHolder_item2.iv_Vip.setVisibility(View.INVISIBLE);
		}
		
		// This is the same view as convertView, which holds this holder as its tag.
		return mViewHolder_item2.mlinearlayout;
	}
 
	/**
	 * Downloads started and not yet finished; onPostExecute removes each task when it completes.
	 */
	List<BitmapWorkerTask> lst_Bit = new ArrayList<BitmapWorkerTask>();

	/**
	 * Cancels every pending download and forgets which URLs were in flight, so the next getView
	 * starts them again; bitmaps already in imageCache stay. A cancelled AsyncTask runs
	 * onCancelled instead of onPostExecute, so the clear here is what drops those tasks from
	 * lst_Bit.
	 */
	public void StopLoading() {
		for (int i = 0; i < lst_Bit.size(); i++) {
			lst_Bit.get(i).cancel(true);
		}
		lst_Bit.clear();
		imageCache_1.clear();
	}

	/**
	 * Returns null for a URL never loaded, or a reference whose bitmap may already be cleared;
	 * callers check both.
	 */
	public SoftReference<Bitmap> getBitmapFromMemoryCache(String key) {
		return imageCache.get(key);
	}

	/**
	 * Stores only when the key is absent, so a stale cleared reference under the key would block
	 * the new one. That is why item1 and item2 remove such keys before reloading.
	 */
	public void addBitmapToMemoryCache(String key,
			SoftReference<Bitmap> softReference) {
		if (getBitmapFromMemoryCache(key) == null) {
			imageCache.put(key, softReference);
		}
	}

	/**
	 * Synchronized because doInBackground writes to it on a worker thread while getView reads it
	 * on the main thread. imageCache_1 is only touched on the main thread, by getView,
	 * onPostExecute and StopLoading.
	 */
	Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	// image URLs whose download has already been started
	Map<String,String> imageCache_1 = new HashMap<String, String>();

	/**
	 * Downloads one cover per instance: the URL comes from execute, the bitmap is cached on the
	 * worker thread and placed on the main thread. The view given to the constructor is kept, but
	 * onPostExecute targets whatever view carries the URL tag.
	 */
	class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
		private RoundedImageView mImageView;
		String imageUrl;

		public BitmapWorkerTask(RoundedImageView imageView) {
			mImageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Kept in a field because onPostExecute needs it for the view lookup and for clearing
			// the in-flight mark.
			imageUrl = params[0];

			Bitmap bitmap = downloadBitmap(imageUrl);
			if (bitmap != null) {
				SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(
						bitmap);
				addBitmapToMemoryCache(imageUrl, softReference);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {

			// The view is looked up by URL rather than taken from construction. If the ListView
			// recycled the original view for another row, its tag changed and the bitmap is not
			// painted over the wrong cover.
			ImageView imageView = (ImageView) mListView
					.findViewWithTag(imageUrl);
			if (imageView != null && bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			// A failed download clears the in-flight mark so the next bind of this URL tries
			// again.
			if (bitmap == null) {
				imageCache_1.remove(imageUrl);
			}
			lst_Bit.remove(this);
		}

		/**
		 * Returns null after any exception or when the data cannot be decoded; the connection is
		 * always disconnected in finally.
		 */
		private Bitmap downloadBitmap(String urlStr) {
			HttpURLConnection conn = null;
			Bitmap bitmap = null;
			try {
				Log.e("downloadBitmap: ", "url"+urlStr);
				URL url = new URL(urlStr);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(10 * 1000);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at half the width and height, a quarter of the pixels: a 640x360 image
				// becomes 320x180.
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeStream(conn.getInputStream(), null,
						options);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		
			return bitmap;
		}
	}

	/**
	 * Assigned each time a paid cell is clicked; null until the first one.
	 */
	PayBoxMenu mPayBoxMenu;

	public void setPayBoxListener(PayBoxListener listener) {
		mPayBoxListener = listener;
	}

	/**
	 * Dismisses the open payment menu and notifies the listener. If no menu was ever shown, the
	 * NullPointerException from mPayBoxMenu is swallowed and the listener is not called.
	 */
	public void setPayBoxDismiss() {
		try {
			mPayBoxMenu.dismiss();
			mPayBoxListener.dismiss();
		} catch (Exception e) {

		}
	}

	/**
	 * Handles taps on both cell areas: works out which video and badge were tapped, then opens
	 * either the payment menu or the player.
	 */
	class Click implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			ImageView mImageView = null;
			switch (arg0.getId()) {
			case R.id.index1:
				map_item = (Map<String, String>) arg0.getTag();
				mImageView = (ImageView) arg0.findViewWithTag("iv");
				break;
			case R.id.index2:
				mImageView = (ImageView) arg0.findViewWithTag("iv2");
				// work on a copy so the row's data for the first video stays intact
				map_item = new HashMap<String, String>((Map<String, String>) arg0.getTag());
				// Overwrites the left-cell keys in the copy so the player code below reads the
				// right video through the same keys.
				map_item.put("Vid", map_item.get("Vid2"));
				map_item.put("Vkname", map_item.get("Vkname2"));
				map_item.put("VideoName", map_item.get("VideoName2"));
				map_item.put("VideoImage", map_item.get("VideoImage2"));
				break;
			}

			// a hidden VIP badge means the video is free to play
			Boolean isvip=false;
			// If the badge lookup returned null, the exception is swallowed and the cell counts as
			// paid.
			try {
				if(mImageView.getVisibility() == View.INVISIBLE)
					isvip = true;
				else
					Log.e("onClick: ", "是VIP");
			} catch (Exception e) {
			}

			// The payment menu opens only for non-members on a cell whose badge is visible.
			if (!bIsVip&&!isvip) {
				mPayBoxMenu =PayBoxMenu.makeMenu(arg0, "VOD").show();
				// mPayBoxListener must already be set, or this call throws.
				mPayBoxListener.show(mPayBoxMenu);

				mPayBoxMenu.setCallback(new PayBoxMenu.PayCallback() {

					@Override
					public void listItemClick(
							HashMap<String, getProductXML.ProINFO> itemSelected,
							ArrayList<String> selectedKey, int currentPayMode) {
					}

					@Override
					public void dismissPay() {
						mPayBoxListener.dismiss();
					}

					@Override
					public void restore() {
					}

					@Override
					public void tipAlert() {
					}

				});
			} else {
				// The player gets the video id, name and local path; request code 1 comes back to
				// the activity's onActivityResult.
				Intent intent = new Intent(mContext, VideoPlayerActivity.class);
				intent.putExtra("vid", map_item.get("Vid"));
				intent.putExtra("vkname", map_item.get("Vkname"));
				intent.putExtra("name", map_item.get("VideoName"));
				intent.putExtra("ShowT", false);
				intent.putExtra("path", path_local);

				 // Cancels pending cover downloads before the player starts; their in-flight marks
				 // are cleared, so those covers reload the next time their rows are bound.
				 StopLoading();
				mActivity.startActivityForResult(intent,1);
			}
		}
	}

	/**
	 * Told when the payment menu is shown and dismissed; set via setPayBoxListener.
	 */
	PayBoxListener mPayBoxListener;
}
