/*
 * Builds one horizontal row per data map and places all rows in a new ViewPager that fills this
 * layout. Each row has a picture with a name under it on the left, and a badge above longer text
 * on the right. Pictures come from a map of soft references keyed by URL when the bitmap is still
 * held. Otherwise a BitmapWorkerTask downloads the picture on a background thread, caches a soft
 * reference to it and sets it on the UI thread. setGrade swaps the data and rebuilds every row and
 * the pager, while the soft-reference cache is kept across rebuilds.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.videoproject.adapter.TeacherAdapter;
import com.pridero.math.videoproject.widget.ImageViewPlus;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherPage extends LinearLayout {
    Context mContext;
    /**
     * Each map is read by integer key: 0 is the name, 1 the badge text, 2 the longer text and 3
     * the picture URL; a missing key gives null text.
     */
    List<Map<Integer, String>> lst;
    /**
     * Rows built by the last Data() call; the pager's adapter is handed this same list.
     */
    List<View> views = new ArrayList<View>();
    /**
     * Download tasks started by Data(); each task removes itself in onPostExecute, which runs on
     * the UI thread.
     */
    List<BitmapWorkerTask> lst_Bit = new ArrayList<>();

    /**
     * Picture URL to soft reference, never cleared, so a bitmap downloaded before a setGrade
     * rebuild can be reused as long as the collector has not reclaimed it.
     */
    Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * URLs already sent for download during the current Data() call; cleared at its start.
     */
    Map<String, String> imageCache_1 = new HashMap<String, String>();

    public TeacherPage(Context context, List<Map<Integer, String>> data) {
        super(context);
        this.mContext = context;
        this.lst = data;
        Data();
    }

    /**
     * Replaces the entries and rebuilds from scratch; the old pager goes away with removeAllViews
     * in Data().
     */
    public void setGrade(List<Map<Integer, String>> data) {
        this.lst = data;
        Data();
    }

    /**
     * Must run on the UI thread, since it creates views and starts AsyncTasks; three maps, for
     * example, give three rows and three pager pages' worth of views.
     */
    void Data() {
        views.clear();
        removeAllViews();
        imageCache_1.clear();

        for (int i = 0; i < lst.size(); i++) {
            LinearLayout item = new LinearLayout(mContext);
            item.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            item.setOrientation(LinearLayout.HORIZONTAL);

            views.add(item);
            //第一个
            LinearLayout item1 = new LinearLayout(mContext);
            item1.setOrientation(LinearLayout.VERTICAL);
            item.addView(item1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = DisplayUtil.dip2px(mContext, 18);
            item1.setLayoutParams(lp);

            ImageViewPlus imageViewPlus = new ImageViewPlus(mContext);
            // The picture is a fixed 75 dp square whatever size the bitmap is.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 75), UIUtils.dip2px(mContext, 75));

            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            imageViewPlus.setLayoutParams(lp1);
            item1.addView(imageViewPlus);
            SoftReference<Bitmap> bitmapReference = getBitmapFromMemoryCache(lst.get(i).get(3));

            // Only the first entry for each image URL in a single rebuild checks the cache. A cached
            // reference may hold null once its bitmap was collected, which triggers a new download.
            Bitmap bitmap = null;
            if (imageCache_1.get(lst.get(i).get(3)) == null && bitmapReference != null) {
                bitmap = bitmapReference.get();
            }
            if (bitmap != null) {
                Log.e("item1: ", "图片存在");
                imageViewPlus.setImageBitmap(bitmap);
            } else {
                // Mark the URL before starting the task. A later entry with the same URL in this
                // rebuild then starts its own task too.
                imageCache_1.put(lst.get(i).get(3), "1");
                BitmapWorkerTask workerTask = new BitmapWorkerTask(imageViewPlus);
                lst_Bit.add(workerTask);
                workerTask.execute(lst.get(i).get(3));
            }
            TextView tv_name = new TextView(mContext);
            item1.addView(tv_name);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = DisplayUtil.dip2px(mContext, 8);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            tv_name.setLayoutParams(params);
            tv_name.setTextSize(DisplayUtil.setText(mContext, 12));
            tv_name.setTextColor(getResources().getColor(R.color.a000000));
            tv_name.setText(lst.get(i).get(0));

            //第二个
            LinearLayout item2 = new LinearLayout(mContext);
            item2.setOrientation(LinearLayout.VERTICAL);
            item.addView(item2);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_VERTICAL;
            lp2.leftMargin = DisplayUtil.dip2px(mContext, 12);
            lp2.rightMargin = DisplayUtil.dip2px(mContext, 18);
            item2.setLayoutParams(lp2);

            RelativeLayout rel_Grade = new RelativeLayout(mContext);
            // The badge strip is a fixed 22 dp high; its width follows the badge text plus 9 dp
            // margins on each side.
            rel_Grade.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 22)));
            item2.addView(rel_Grade);
            rel_Grade.setBackgroundResource(R.drawable.border_c11_solid_ff9e01);

            TextView tv_badge = new TextView(mContext);
            rel_Grade.addView(tv_badge);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params1.leftMargin = DisplayUtil.dip2px(mContext, 9);
            params1.rightMargin = DisplayUtil.dip2px(mContext, 9);
            tv_badge.setLayoutParams(params1);
            tv_badge.setText(lst.get(i).get(1));
            tv_badge.setTextSize(DisplayUtil.setText(mContext, 12));
            tv_badge.setTextColor(getResources().getColor(R.color.ffffff));

            TextView tv_name1 = new TextView(mContext);
            item2.addView(tv_name1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER_HORIZONTAL;
            params2.topMargin = DisplayUtil.dip2px(mContext, 8);

            tv_name1.setLayoutParams(params2);
            tv_name1.setText(lst.get(i).get(2));
            tv_name1.setTextSize(DisplayUtil.setText(mContext, 12));
            // Adds 2 px of extra spacing and scales line height by 1.2 for the multi-line text.
            tv_name1.setLineSpacing(2, 1.2f);
            tv_name1.setTextColor(getResources().getColor(R.color.a5d3806));

        }

        // The pager is created only after every row exists, so its adapter gets the full list.
        InitView();
    }

    void InitView() {
        ViewPager mViewPager = new ViewPager(mContext);
        mViewPager.setAdapter(new TeacherAdapter(views));
        addView(mViewPager);
    }


    /**
     * Synchronized on this page because worker threads write the map while Data() reads it on the
     * UI thread; returns null for a URL that was never stored.
     */
    public synchronized SoftReference<Bitmap> getBitmapFromMemoryCache(String key) {
        return imageCache.get(key);
    }

    /**
     * Keeps the first reference stored for a URL; a later download of the same URL is still shown
     * but not stored.
     */
    public synchronized void addBitmapToMemoryCache(String key, SoftReference<Bitmap> bitmap) {
        if (getBitmapFromMemoryCache(key) == null) {
            imageCache.put(key, bitmap);
        }
    }

    /**
     * Each task fills the one image view fixed at construction, and execute takes the URL as its
     * single argument.
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

        private ImageViewPlus mImageView;

        String imageUrl;

        public BitmapWorkerTask(ImageViewPlus imageView) {
            mImageView = imageView;
        }

        /**
         * Runs on a background thread; only a non-null decode is cached, so a failed download is
         * tried again on the next rebuild.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            imageUrl = params[0];
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap != null) {
                SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
                addBitmapToMemoryCache(imageUrl, reference);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread; a null bitmap from a failed download is passed on as is.
            mImageView.setImageBitmap(bitmap);
            lst_Bit.remove(this);
        }

        private Bitmap downloadBitmap(String imageUrl) {
            Bitmap bitmap = null;
            HttpURLConnection con = null;
            try {
                Log.e("downloadBitmap: ", "url" + imageUrl);
                URL url = new URL(imageUrl);
                con = (HttpURLConnection) url.openConnection();
                // Gives up after 5000 ms waiting to connect or 10000 ms waiting on a read; a
                // timeout lands in the catch and yields null.
                con.setConnectTimeout(5 * 1000);
                con.setReadTimeout(10 * 1000);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half width and half height, so a 300x300 image becomes 150x150, a
                // quarter of the pixels.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeStream(con.getInputStream(), null, options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return bitmap;
        }
    }
}
