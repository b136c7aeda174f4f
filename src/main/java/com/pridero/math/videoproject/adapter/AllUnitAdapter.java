/*
 * Renders a ListView of course units as three row kinds chosen from each row map's "Type" value: a
 * section heading, a row with one video card, and a row with two video cards. Every row's view
 * tree is built in code and reused through a holder stored in the view's tag. Cover images load
 * through BitmapWorkerTask AsyncTasks, which download on a background thread and store a
 * SoftReference in a synchronized map. When a task finishes, it looks up its target image in the
 * ListView by URL tag, so a recycled view only gets the bitmap for the URL it currently shows. A
 * click on a card either opens the pay menu through the PayBoxListener, or stops pending downloads
 * and starts the video player; setPayBoxListener must have run before a locked card is clicked.
 */
package com.pridero.math.videoproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.index.bean.getProductXML;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.videoproject.Interface.PayBoxListener;
import com.pridero.math.videoproject.activitys.AllUniteActivity;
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

public class AllUnitAdapter extends BaseAdapter {
    /**
     * Row data shared with the caller, since the constructor stores the caller's list rather than
     * a copy. Each map needs a non-null "Type". Card rows also need "VideoImage" and "progress",
     * and two-card rows also need "VideoImage2" and "progress2", because these are dereferenced
     * without null checks.
     */
    List<Map<String,String>> lst=new ArrayList<>();
    Context mContext;
    /**
     * The three holder fields are scratch slots that each bind overwrites with the holder of the
     * view being filled; they hold no state between binds.
     */
    ViewHolder_title mViewHolder_title;
    ViewHolder_item1 mViewHolder_item1;
    ViewHolder_item2 mViewHolder_item2;
    /**
     * The row data of the last clicked card. onClick sets it before choosing between the pay menu
     * and the player launch.
     */
    Map<String,String> map_item;
    PayBoxMenu mPayBoxMenu;
    PayBoxListener mPayBoxListener;
    /**
     * Forwarded to the player as the "path" extra; it stays null until setPath is called.
     */
    String path_local;
    /**
     * Counts card bindings since the last getCount call, which resets it to 0. Only a card bound
     * while it is 0 gets its VIP badge hidden by this count, so the first card bound after each
     * getCount shows no badge and later ones show it, unless bIsVip hides all badges.
     */
    int flag =0;
    /**
     * Card total recomputed by getCount: an "item2" row adds 2, an "item1" row adds 1, and titles
     * add nothing. For example, rows title, item2, item1 give 3.
     */
    int totalNum=0;
    /**
     * Left margin of each card: the screen width minus 324dp, split into three equal gaps. For
     * example, if getScreenW returns 1080 and dip2px(324) returns 972, each margin is (1080-972)/3
     * = 36px.
     */
    int leftmargin=0;
    /**
     * Read from Parameter only in the constructor and in checkVip, so a VIP change affects only
     * rows bound after checkVip runs.
     */
    boolean bIsVip=false;
    /**
     * Download tasks in flight. A task is added when it starts and removes itself in
     * onPostExecute. StopLoading cancels all of them and clears the list.
     */
    List<BitmapWorkerTask> lst_Bit=new ArrayList<>();
    ListView mListView;
    /**
     * Synchronized because doInBackground writes entries on a worker thread while getView reads
     * them on the UI thread. Values are soft references, so the VM may reclaim a bitmap under
     * memory pressure; item1 and item2 detect such a cleared entry and remove it.
     */
    Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    /**
     * Marks URLs whose download has started or finished; the value "1" is only a marker. It stops
     * a second task from starting for the same URL while one runs. Failed downloads and
     * StopLoading remove marks so a later bind retries. It is only touched from getView,
     * onPostExecute and StopLoading, all of which run on the UI thread.
     */
    Map<String, String> imageCache_1 = new HashMap<>();
    /**
     * Teacher records, matched by their "ID" against a card's "TeacherID" when the player is
     * launched.
     */
    List<Map<String,String>> lst_teacher;
    public AllUnitAdapter(Context mContext,List<Map<String,String>> lst,List<Map<String,String>> lst_teacher,ListView mListView){
        this.mContext=mContext;
        this.lst=lst;
        this.lst_teacher=lst_teacher;
        this.mListView=mListView;
        // Computed once, so a later change of screen width is not reflected until a new adapter is
        // built.
        leftmargin=(UIUtils.getScreenW()-UIUtils.dip2px(mContext,324))/3;
        bIsVip = Parameter.isVip() ;
    }
    /**
     * cancel(true) may interrupt a running download. A cancelled AsyncTask skips onPostExecute, so
     * its list entry would not remove itself; clearing lst_Bit here covers that. Clearing
     * imageCache_1 lets cancelled URLs start again on the next bind, while finished bitmaps in
     * imageCache remain reusable.
     */
    public void StopLoading() {
        for (int i = 0; i < lst_Bit.size(); i++) {
            lst_Bit.get(i).cancel(true);
        }
        lst_Bit.clear();
        imageCache_1.clear();
    }
    public void setPath(String path_local){
        this.path_local=path_local;
    }
    /**
     * Re-reads the VIP flag; rows already on screen keep their badges until they are bound again.
     */
    public void checkVip(){
        bIsVip = Parameter.isVip() ;
    }
    @Override
    public int getCount() {
        totalNum=0;
        flag=0;
        for (int i = 0; i < lst.size(); i++) {
            HashMap<String, String> doc = (HashMap<String, String>) lst.get(i);
            String type = doc.get("Type");
            if (type.equals("item2")) {
                totalNum=totalNum+2;
            }else if(type.equals("item1")){
                totalNum=totalNum+1;
            }
        }
        return lst.size();
    }

    @Override
    public Object getItem(int i) {
        return lst.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        String type=lst.get(position).get("Type");
        if(type.equals("title")){
            return 0;
        }else if(type.equals("item1")){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        switch (type) {
            case 0:
                return title(i, view);
            case 1:
                return item1(i, view);
            case 2:
                return item2(i, view);
        }
        return view;
    }

    /**
     * Builds a centered heading of a short rule, the text, and another short rule with a 30dp top
     * margin. Only the text is rebound on reuse.
     */
    View title(int i,View view){
        if (view==null){
            LayoutParams params;
            mViewHolder_title=new ViewHolder_title();
            mViewHolder_title. layout_title=new RelativeLayout(mContext);
            view= mViewHolder_title.layout_title;
            mViewHolder_title.layout=new LinearLayout(mContext);
            mViewHolder_title.layout_title.addView(mViewHolder_title.layout);
            params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.topMargin=UIUtils.dip2px(mContext,30);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mViewHolder_title.layout.setLayoutParams(params);

            mViewHolder_title.view1=new View(mContext);
            LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,33), UIUtils.dip2px(mContext,1));
            params2.gravity=Gravity.CENTER_VERTICAL;
            mViewHolder_title.view1.setLayoutParams(params2);
            mViewHolder_title.layout.addView(mViewHolder_title.view1);

            mViewHolder_title.tv=new TextView(mContext);
            mViewHolder_title.layout.addView(mViewHolder_title.tv);
            mViewHolder_title.tv.setTextColor(mContext.getResources().getColor(R.color.a545454));
            mViewHolder_title.tv.setTextSize(UIUtils.px2sp(mContext,32));
            params2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params2.leftMargin=UIUtils.dip2px(mContext,6);
            params2.rightMargin=UIUtils.dip2px(mContext,6);
            mViewHolder_title.tv.setLayoutParams(params2);

            mViewHolder_title.view2=new View(mContext);
            params2=new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,33), UIUtils.dip2px(mContext,1));
            params2.gravity=Gravity.CENTER_VERTICAL;
            mViewHolder_title.view2.setLayoutParams(params2);
            mViewHolder_title.layout.addView(mViewHolder_title.view2);
            mViewHolder_title.view2.setBackgroundColor( mContext.getResources().getColor(R.color.d5d5d5));

            // The holder goes in the root's tag so a recycled heading can skip rebuilding its
            // children.
            view.setTag(mViewHolder_title);
        }else {
            mViewHolder_title=(ViewHolder_title)view.getTag();
        }

        mViewHolder_title.tv.setText(lst.get(i).get("Name"));
        return view;
    }
    /**
     * Builds one 150x84dp card: a cover image, an overlay image, a centered play icon, a top-right
     * progress badge, a top-right VIP badge, and the name below the card. On each bind it
     * refreshes the text, cover, progress, click target and badge visibility.
     */
    View item1(int i,View view){
        LayoutParams params;
        if(view==null){
            mViewHolder_item1=new ViewHolder_item1();
            mViewHolder_item1.mlinearlayout=new LinearLayout(mContext);
            view=mViewHolder_item1.mlinearlayout;
            mViewHolder_item1.layout=new RelativeLayout(mContext);
            mViewHolder_item1.mlinearlayout.addView(mViewHolder_item1.layout);
            LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,150),LayoutParams.WRAP_CONTENT);
            params1.topMargin=UIUtils.dip2px(mContext,24);
            params1.leftMargin=leftmargin;
            mViewHolder_item1.layout.setLayoutParams(params1);

            mViewHolder_item1.layout_click=new RelativeLayout(mContext);
            // The id lets the name's BELOW rule place it under the card and lets Click recognise a
            // first-card tap.
            mViewHolder_item1.layout_click.setId(R.id.index1);
            mViewHolder_item1.layout.addView(mViewHolder_item1.layout_click);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item1.layout_click.setLayoutParams(params);

            mViewHolder_item1.roundedImageView=new RoundedImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item1.roundedImageView.setLayoutParams(params);
            mViewHolder_item1.layout_click.addView( mViewHolder_item1.roundedImageView);
            mViewHolder_item1.roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item1.roundedImageView_mengban=new RoundedImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item1.roundedImageView_mengban.setLayoutParams(params);
            mViewHolder_item1.roundedImageView_mengban.setImageResource(R.drawable.sy_fmh);
            mViewHolder_item1.layout_click.addView( mViewHolder_item1.roundedImageView_mengban);
            mViewHolder_item1.roundedImageView_mengban.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item1.iv_play=new ImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,36),UIUtils.dip2px(mContext,36));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mViewHolder_item1.iv_play.setLayoutParams(params);
            mViewHolder_item1.iv_play.setImageResource(R.drawable.sy_spplay);
            mViewHolder_item1.layout_click.addView( mViewHolder_item1.iv_play);
            mViewHolder_item1.iv_play.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item1.tv_progress=new TextView(mContext);
            mViewHolder_item1.layout_click.addView(mViewHolder_item1.tv_progress);
            params=new LayoutParams(UIUtils.dip2px(mContext,51),UIUtils.dip2px(mContext,21));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mViewHolder_item1.tv_progress.setLayoutParams(params);
            mViewHolder_item1.tv_progress.setBackgroundResource(R.drawable.border_righttop_leftbottom_c5_solid_38bb00);

            mViewHolder_item1.tv= new TextView(mContext);
            // The "iv" tag on the badge below is what Click uses with findViewWithTag to read
            // whether the badge is hidden.
            mViewHolder_item1.tv.setTag("tv");
            mViewHolder_item1.layout.addView( mViewHolder_item1.tv);
            mViewHolder_item1.tv.setTextColor(mContext.getResources().getColor(R.color.a858585));
            mViewHolder_item1.tv.setTextSize(UIUtils.px2sp(mContext,30));
            mViewHolder_item1.tv.setGravity(Gravity.CENTER);
            params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin=UIUtils.dip2px(mContext,8);
            params.addRule(RelativeLayout.BELOW,R.id.index1);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mViewHolder_item1.tv.setLayoutParams(params);

            mViewHolder_item1.iv_Vip=new ImageView(mContext);
            // The badge is added after the progress label and both align to the parent's right
            // edge, so the badge draws on top.
            mViewHolder_item1.layout_click.addView( mViewHolder_item1.iv_Vip);
            mViewHolder_item1.iv_Vip.setTag("iv");
            mViewHolder_item1.iv_Vip.setBackgroundResource(R.drawable.fm_vip);
            params=new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,46),UIUtils.dip2px(mContext,46));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mViewHolder_item1.iv_Vip.setLayoutParams(params);

            view.setTag(mViewHolder_item1);
        }else {
            mViewHolder_item1=(ViewHolder_item1)view.getTag();
        }
        mViewHolder_item1.tv.setText(lst.get(i).get("VideoName"));
        // The placeholder is set first so a recycled card never keeps showing the previous row's
        // cover while its own download runs.
        mViewHolder_item1.roundedImageView.setImageResource(R.drawable.sy_fmmr);
        // Tagging the image with its URL is what lets onPostExecute find this view through
        // mListView.findViewWithTag. When the view is recycled for another row, the tag changes,
        // so a late download for the old URL no longer lands here.
        mViewHolder_item1.roundedImageView.setTag(lst.get(i).get("VideoImage"));
        String[] path_tmp=lst.get(i).get("VideoImage").split("\\/");

        // There are three cases. A live cached bitmap is shown at once. A cleared soft reference
        // has both of its entries removed so a new download can start. With no marker in
        // imageCache_1, a task is started; with a marker but no bitmap, a task is already running
        // and will find this view by its tag.
        SoftReference<Bitmap> bitmapSoftReference=getBitmapFromMemoryCache(lst.get(i).get("VideoImage"));
        Bitmap bitmap=null;
        if (bitmapSoftReference!=null){
            bitmap=bitmapSoftReference.get();
        }
        if(bitmap != null) {
            Log.e("item1: ","图片存在" );
            mViewHolder_item1.roundedImageView.setImageBitmap(bitmap);
        } else {
            if(bitmapSoftReference!=null){
                imageCache.remove(lst.get(i).get("VideoImage"));
                imageCache_1.remove(lst.get(i).get("VideoImage"));
            }
            if(imageCache_1.get(lst.get(i).get("VideoImage"))==null){
                imageCache_1.put(lst.get(i).get("VideoImage"),"1");
                BitmapWorkerTask task = new BitmapWorkerTask(mViewHolder_item1.roundedImageView);
                lst_Bit.add(task);
                task.execute(lst.get(i).get("VideoImage"));
            }
        }

        mViewHolder_item1.tv_progress.setTextSize(UIUtils.px2sp(mContext,24));
        // An empty string hides the badge; otherwise the value is shown as a percentage, for
        // example "45" as "45%". A missing key throws here.
        if(lst.get(i).get("progress").equals("")) {
            mViewHolder_item1.tv_progress.setVisibility(View.INVISIBLE);
        }else {
            mViewHolder_item1.tv_progress.setVisibility(View.VISIBLE);
            mViewHolder_item1.tv_progress.setText(lst.get(i).get("progress")+"%");
            mViewHolder_item1.tv_progress.setGravity(Gravity.CENTER);
        }
        // The row map rides on the click area's tag so Click can read the video's fields without
        // knowing the position.
        mViewHolder_item1.layout_click.setTag(lst.get(i));
        mViewHolder_item1.layout_click.setOnClickListener(new Click());
        // The id is set again on every bind, so Click's switch always sees index1 for a first
        // card.
        mViewHolder_item1.layout_click.setId(R.id.index1);

        // Shows the badge unless this is the first card bound since getCount reset flag; bIsVip
        // below then overrides both cases.
        if(flag==0){
            mViewHolder_item1.iv_Vip.setVisibility(View.INVISIBLE);
        }else {
            mViewHolder_item1.iv_Vip.setVisibility(View.VISIBLE);
        }
        flag++;
        if(bIsVip){
            mViewHolder_item1.iv_Vip.setVisibility(View.INVISIBLE);
        }

        return view;
    }
    /**
     * Builds a horizontal pair of cards, each laid out exactly like item1. The second card uses
     * the "2" suffixed fields and the id index2, which Click uses to swap in the second video's
     * data.
     */
    View item2(int i,View view){
        LayoutParams params;
        if(view==null){
            mViewHolder_item2=new ViewHolder_item2();
            mViewHolder_item2.mlinearlayout=new LinearLayout(mContext);
            view=mViewHolder_item2.mlinearlayout;
            mViewHolder_item2.layout=new RelativeLayout(mContext);
            mViewHolder_item2.mlinearlayout.addView(mViewHolder_item2.layout);
            LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,150),LayoutParams.WRAP_CONTENT);
            params1.topMargin=UIUtils.dip2px(mContext,24);
            params1.leftMargin=leftmargin;
            mViewHolder_item2.layout.setLayoutParams(params1);

            mViewHolder_item2.layout_click=new RelativeLayout(mContext);
            mViewHolder_item2.layout_click.setId(R.id.index1);
            mViewHolder_item2.layout.addView(mViewHolder_item2.layout_click);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item2.layout_click.setLayoutParams(params);

            mViewHolder_item2.roundedImageView=new RoundedImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item2.roundedImageView.setLayoutParams(params);
            mViewHolder_item2.roundedImageView.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
            mViewHolder_item2.layout_click.addView( mViewHolder_item2.roundedImageView);
            mViewHolder_item2.roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item2.roundedImageView_mengban=new RoundedImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item2.roundedImageView_mengban.setLayoutParams(params);
            mViewHolder_item2.roundedImageView_mengban.setImageResource(R.drawable.sy_fmh);
            mViewHolder_item2.layout_click.addView( mViewHolder_item2.roundedImageView_mengban);
            mViewHolder_item2.roundedImageView_mengban.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item2.iv_play=new ImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,36),UIUtils.dip2px(mContext,36));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mViewHolder_item2.iv_play.setLayoutParams(params);
            mViewHolder_item2.iv_play.setImageResource(R.drawable.sy_spplay);
            mViewHolder_item2.layout_click.addView( mViewHolder_item2.iv_play);
            mViewHolder_item2.iv_play.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item2.tv_progress=new TextView(mContext);
            mViewHolder_item2.layout_click.addView(mViewHolder_item2.tv_progress);
            params=new LayoutParams(UIUtils.dip2px(mContext,51),UIUtils.dip2px(mContext,21));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mViewHolder_item2.tv_progress.setLayoutParams(params);
            mViewHolder_item2.tv_progress.setBackgroundResource(R.drawable.border_righttop_leftbottom_c5_solid_38bb00);

            mViewHolder_item2.tv= new TextView(mContext);
            mViewHolder_item2.tv.setTag("tv");
            mViewHolder_item2.layout.addView( mViewHolder_item2.tv);
            mViewHolder_item2.tv.setTextColor(mContext.getResources().getColor(R.color.a858585));
            mViewHolder_item2.tv.setTextSize(UIUtils.px2sp(mContext,30));
            mViewHolder_item2.tv.setGravity(Gravity.CENTER);
            params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin=UIUtils.dip2px(mContext,8);
            params.addRule(RelativeLayout.BELOW,R.id.index1);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mViewHolder_item2.tv.setLayoutParams(params);

            mViewHolder_item2.iv_Vip=new ImageView(mContext);
            mViewHolder_item2.layout_click.addView( mViewHolder_item2.iv_Vip);
            mViewHolder_item2.iv_Vip.setTag("iv");
            mViewHolder_item2.iv_Vip.setBackgroundResource(R.drawable.fm_vip);
            params=new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,46),UIUtils.dip2px(mContext,46));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mViewHolder_item2.iv_Vip.setLayoutParams(params);

            // The second card sits in the same horizontal LinearLayout with the same width and
            // left margin, so the two cards share the row's three equal gaps.
            mViewHolder_item2.layout2=new RelativeLayout(mContext);
            mViewHolder_item2.mlinearlayout.addView(mViewHolder_item2.layout2);
            params1=new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,150),LayoutParams.WRAP_CONTENT);
            params1.topMargin=UIUtils.dip2px(mContext,24);
            params1.leftMargin=leftmargin;
            mViewHolder_item2.layout2.setLayoutParams(params1);

            mViewHolder_item2.layout2_click=new RelativeLayout(mContext);
            mViewHolder_item2.layout2.addView(mViewHolder_item2.layout2_click);
            // index2 anchors the second name below this card and tells Click to read the "2"
            // suffixed fields.
            mViewHolder_item2.layout2_click.setId(R.id.index2);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item2.layout2_click.setLayoutParams(params);

            mViewHolder_item2.roundedImageView2=new RoundedImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item2.roundedImageView2.setLayoutParams(params);
            mViewHolder_item2.roundedImageView2.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
            mViewHolder_item2.layout2_click.addView( mViewHolder_item2.roundedImageView2);
            mViewHolder_item2.roundedImageView2.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item2.roundedImageView2_mengban=new RoundedImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,150),UIUtils.dip2px(mContext,84));
            mViewHolder_item2.roundedImageView2_mengban.setLayoutParams(params);
            mViewHolder_item2.roundedImageView2_mengban.setImageResource(R.drawable.sy_fmh);
            mViewHolder_item2.layout2_click.addView( mViewHolder_item2.roundedImageView2_mengban);
            mViewHolder_item2.roundedImageView2_mengban.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item2.iv_play2=new ImageView(mContext);
            params=new LayoutParams(UIUtils.dip2px(mContext,36),UIUtils.dip2px(mContext,36));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mViewHolder_item2.iv_play2.setLayoutParams(params);
            mViewHolder_item2.iv_play2.setImageResource(R.drawable.sy_spplay);
            mViewHolder_item2.layout2_click.addView( mViewHolder_item2.iv_play2);
            mViewHolder_item2.iv_play2.setScaleType(ImageView.ScaleType.FIT_XY);

            mViewHolder_item2.tv_progress2=new TextView(mContext);
            mViewHolder_item2.layout2_click.addView(mViewHolder_item2.tv_progress2);
            params=new LayoutParams(UIUtils.dip2px(mContext,51),UIUtils.dip2px(mContext,21));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mViewHolder_item2.tv_progress2.setLayoutParams(params);
            mViewHolder_item2.tv_progress2.setBackgroundResource(R.drawable.border_righttop_leftbottom_c5_solid_38bb00);

            mViewHolder_item2.tv2= new TextView(mContext);
            mViewHolder_item2.tv2.setTag("tv2");
            mViewHolder_item2.layout2.addView( mViewHolder_item2.tv2);
            mViewHolder_item2.tv2.setTextColor(mContext.getResources().getColor(R.color.a858585));
            mViewHolder_item2.tv2.setTextSize(UIUtils.px2sp(mContext,30));
            mViewHolder_item2.tv2.setGravity(Gravity.CENTER);
            params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin=UIUtils.dip2px(mContext,8);
            params.addRule(RelativeLayout.BELOW,R.id.index2);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mViewHolder_item2.tv2.setLayoutParams(params);

            mViewHolder_item2.iv_Vip2=new ImageView(mContext);
            mViewHolder_item2.layout2_click.addView( mViewHolder_item2.iv_Vip2);
            mViewHolder_item2.iv_Vip2.setTag("iv2");
            mViewHolder_item2.iv_Vip2.setBackgroundResource(R.drawable.fm_vip);
            params=new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,46),UIUtils.dip2px(mContext,46));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mViewHolder_item2.iv_Vip2.setLayoutParams(params);

            view.setTag(mViewHolder_item2);
        }else {
            mViewHolder_item2=(ViewHolder_item2)view.getTag();
        }
        mViewHolder_item2.tv.setText(lst.get(i).get("VideoName"));
        mViewHolder_item2.tv2.setText(lst.get(i).get("VideoName2"));
        // Both click areas carry the same row map; Click tells them apart only by view id.
        mViewHolder_item2.layout2_click.setTag(lst.get(i));
        mViewHolder_item2.layout2_click.setOnClickListener(new Click());
        mViewHolder_item2.roundedImageView.setImageResource(R.drawable.sy_fmmr);
        mViewHolder_item2.roundedImageView2.setImageResource(R.drawable.sy_fmmr);
        // Each cover is tagged with its own URL, so the two downloads of one row resolve to the
        // right image.
        mViewHolder_item2.roundedImageView.setTag(lst.get(i).get("VideoImage"));
        mViewHolder_item2.roundedImageView2.setTag(lst.get(i).get("VideoImage2"));

        // Same three-way cache handling as in item1, applied to the first card's cover.
        SoftReference<Bitmap> bitmapSoftReference=getBitmapFromMemoryCache(lst.get(i).get("VideoImage"));
        Bitmap bitmap=null;
        if (bitmapSoftReference!=null){
            bitmap=bitmapSoftReference.get();
        }

        if(bitmap != null) {
            mViewHolder_item2.roundedImageView.setImageBitmap(bitmap);
        } else {
            if(bitmapSoftReference!=null){
                imageCache.remove(lst.get(i).get("VideoImage"));
                imageCache_1.remove(lst.get(i).get("VideoImage"));
            }
            if(imageCache_1.get(lst.get(i).get("VideoImage"))==null){
                imageCache_1.put(lst.get(i).get("VideoImage"),"1");
                BitmapWorkerTask task = new BitmapWorkerTask(mViewHolder_item2.roundedImageView);
                lst_Bit.add(task);
                task.execute(lst.get(i).get("VideoImage"));
            }
        }

        if(lst.get(i).get("progress").equals("")) {
            mViewHolder_item2.tv_progress.setVisibility(View.INVISIBLE);
        }else {
            mViewHolder_item2.tv_progress.setVisibility(View.VISIBLE);
            mViewHolder_item2.tv_progress.setText(lst.get(i).get("progress")+"%");
            mViewHolder_item2.tv_progress.setGravity(Gravity.CENTER);
        }
        mViewHolder_item2.tv_progress.setTextSize(UIUtils.px2sp(mContext,24));
        mViewHolder_item2.tv_progress2.setTextSize(UIUtils.px2sp(mContext,24));
        // Same rule as the first badge: an empty "progress2" hides it, and "70" shows "70%".
        if(lst.get(i).get("progress2").equals("")) {
            mViewHolder_item2.tv_progress2.setVisibility(View.INVISIBLE);
        }else {
            mViewHolder_item2.tv_progress2.setVisibility(View.VISIBLE);
            mViewHolder_item2.tv_progress2.setText(lst.get(i).get("progress2")+"%");
            mViewHolder_item2.tv_progress2.setGravity(Gravity.CENTER);
        }

        // Same three-way cache handling for the second cover, keyed by "VideoImage2".
        SoftReference<Bitmap> bitmapSoftReference2=getBitmapFromMemoryCache(lst.get(i).get("VideoImage2"));
        Bitmap bitmap2=null;
        if (bitmapSoftReference2!=null){
            bitmap2=bitmapSoftReference2.get();
        }
        if(bitmap2 != null) {
            mViewHolder_item2.roundedImageView2.setImageBitmap(bitmap2);
        } else {
            if(bitmapSoftReference2!=null){
                imageCache.remove(lst.get(i).get("VideoImage2"));
                imageCache_1.remove(lst.get(i).get("VideoImage2"));
            }
            if(imageCache_1.get(lst.get(i).get("VideoImage2"))==null){
                imageCache_1.put(lst.get(i).get("VideoImage2"),"1");
                BitmapWorkerTask task = new BitmapWorkerTask(mViewHolder_item2.roundedImageView2);
                lst_Bit.add(task);
                task.execute(lst.get(i).get("VideoImage2"));
            }
        }

        mViewHolder_item2.layout_click.setTag(lst.get(i));
        mViewHolder_item2.layout_click.setOnClickListener(new Click());

        // The first card's badge is hidden only when flag is still 0, that is, when this row is
        // the first card bound since getCount.
        if(flag==0){
            mViewHolder_item2.iv_Vip.setVisibility(View.INVISIBLE);
        }else {
            mViewHolder_item2.iv_Vip.setVisibility(View.VISIBLE);
        }
        flag++;

        // This check follows the increment above, so flag is at least 1 here and it takes the
        // branch that shows iv_Vip2.
        if(flag==0){
            mViewHolder_item2.iv_Vip.setVisibility(View.INVISIBLE);
        }else {
            mViewHolder_item2.iv_Vip2.setVisibility(View.VISIBLE);
        }
        flag++;

        // VIP status hides both badges regardless of the flag counting above.
        if(bIsVip){
            mViewHolder_item2.iv_Vip2.setVisibility(View.INVISIBLE);
            mViewHolder_item2.iv_Vip.setVisibility(View.INVISIBLE);
        }

        // This is the same object as the view returned by the builder or the recycled view, so
        // ListView gets back what it passed in.
        return mViewHolder_item2.mlinearlayout;
    }
    /**
     * Holds the heading's views so a recycled heading only needs its text reset.
     */
    class ViewHolder_title{
        RelativeLayout layout_title;
        LinearLayout layout;
        View view1;
        TextView tv;
        View view2;
    }
    class ViewHolder_item1{
        LinearLayout mlinearlayout;
        RelativeLayout layout;
        RelativeLayout layout_click;
        RoundedImageView roundedImageView;
        RoundedImageView roundedImageView_mengban;
        ImageView iv_play;
        TextView tv_progress;
        TextView tv;
        ImageView iv_Vip;
    }
    /**
     * The first group of fields mirrors ViewHolder_item1; the "2" suffixed group holds the second
     * card's equivalents.
     */
    class ViewHolder_item2{
        LinearLayout mlinearlayout;
        RelativeLayout layout;
        RelativeLayout layout_click;
        RoundedImageView roundedImageView;
        RoundedImageView roundedImageView_mengban;
        ImageView iv_play;
        TextView tv_progress;
        TextView tv;
        ImageView iv_Vip;

        RelativeLayout layout2;
        RelativeLayout layout2_click;
        RoundedImageView roundedImageView2;
        RoundedImageView roundedImageView2_mengban;
        ImageView iv_play2;
        TextView tv_progress2;
        TextView tv2;
        ImageView iv_Vip2;
    }
    /**
     * Decides, per tap, between the pay menu and playback, using the tapped card's badge
     * visibility and the VIP flag.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ImageView imageview=null;
            switch (v.getId()){
                case R.id.index1:{
                    // The badge is looked up inside the tapped click area by the tag set in the
                    // builders.
                    imageview=(ImageView)v.findViewWithTag("iv");
                    map_item=(Map<String,String>)v.getTag();
                }
                break;
                case R.id.index2:{
                    imageview=(ImageView)v.findViewWithTag("iv2");
                    // copy so the row's shared data keeps the first video's fields
                    map_item=new HashMap<>((Map<String,String>)v.getTag());
                    // The keys are rewritten so the launch code below reads the second video
                    // through the same keys as a first-card tap. "TeacherID" is not swapped, so
                    // both cards of a row use the row's teacher.
                    map_item.put("Vid",map_item.get("Vid2"));
                    map_item.put("Vkname",map_item.get("Vkname2"));
                    map_item.put("VideoName",map_item.get("VideoName2"));
                    map_item.put("VideoImage",map_item.get("VideoImage2"));
                }
                break;
            }
            // bCollect becomes true when the card's badge is hidden. If the view id matched
            // neither case, imageview stays null, and the caught exception leaves bCollect false.
            Boolean bCollect = false ;
            try{
                if(imageview.getVisibility()==View.INVISIBLE)
                    bCollect = true ;
            }catch (Exception e){}


            // The pay path runs only when the user is not VIP and the badge is visible.
            // mPayBoxListener must already be set, or show throws.
            if(!bIsVip&&!bCollect) {
                Log.e("onClick: ","会员   " + bCollect );
                mPayBoxMenu = PayBoxMenu.makeMenu(v, "VOD").show();
                mPayBoxListener.show(mPayBoxMenu);
                // Of the callbacks, only dismissPay acts, forwarding the dismissal to the
                // listener.
                mPayBoxMenu.setCallback(new PayBoxMenu.PayCallback() {
                    @Override
                    public void listItemClick(HashMap<String, getProductXML.ProINFO> hashMap, ArrayList<String> arrayList, int selID) {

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
            }else{
                // "TeacherID" must be present, since a null value throws at the equals call below.
                String teacherID=map_item.get("TeacherID");
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("path",path_local);
                intent.putExtra("vid",map_item.get("Vid"));
                intent.putExtra("vkname",map_item.get("Vkname"));
                intent.putExtra("name",map_item.get("VideoName"));
                // Every teacher whose "ID" matches writes its extras, so the last match wins. With
                // no match, no teacher extras or "ShowT" are added.
                for(int i=0;i< lst_teacher.size();i++){
                    Map<String, String> map_teacher= lst_teacher.get(i);
                    if(teacherID.equals(map_teacher.get("ID"))){
                        intent.putExtra("Name",map_teacher.get("Name"));
                        intent.putExtra("Introduce",map_teacher.get("Introduce"));
                        intent.putExtra("Title",map_teacher.get("Title"));
                        intent.putExtra("Image",map_teacher.get("Image"));
                        intent.putExtra("ShowT",true);
                    }
                }
                // Downloads are stopped before the player starts, and their markers are cleared so
                // covers can reload later. The cast below requires the adapter's context to be an
                // AllUniteActivity; result code 1 identifies this launch to that activity.
                StopLoading();
                ((AllUniteActivity) mContext).startActivityForResult(intent, 1);
            }
        }

    }
    /**
     * Needed before any locked card is tapped, because the pay path calls the listener without a
     * null check.
     */
    public void setPayBoxListener(PayBoxListener listener){
        mPayBoxListener=listener;
    }
    /**
     * Closes both the menu and the listener's state when they exist; any exception from either is
     * swallowed.
     */
    public void setPayBoxDismiss(){
        try{
            if(mPayBoxMenu!=null)
                mPayBoxMenu.dismiss();
            if(mPayBoxListener!=null)
                mPayBoxListener.dismiss();
        }catch (Exception e){

        }
    }
    /**
     * Returns null when the URL was never stored. A non-null result may still hold a reclaimed
     * bitmap, so callers check its get() as well.
     */
    public SoftReference<Bitmap> getBitmapFromMemoryCache(String key) {
        return imageCache.get(key);
    }//从内存里面拿出

    /**
     * Keeps the first reference stored for a key; a later store is ignored while an entry exists,
     * which is why item1 and item2 remove cleared entries first.
     */
    public void addBitmapToMemoryCache(String key, SoftReference<Bitmap> bitmap) {
        if (getBitmapFromMemoryCache(key) == null) {
            imageCache.put(key, bitmap);
        }
    }
    /**
     * Downloads one cover per instance: the download and cache write happen off the UI thread, and
     * the view update and bookkeeping happen back on it.
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

        private RoundedImageView mImageView;
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
         */
        String imageUrl;

        public BitmapWorkerTask(RoundedImageView imageView) {
            this.mImageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            imageUrl = params[0];
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap != null) {
                SoftReference<Bitmap> softReference = new SoftReference<>(bitmap);
                addBitmapToMemoryCache(imageUrl, softReference);
                return bitmap;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Finds whichever image currently carries this URL as its tag. If that row has
            // scrolled away, the result is null, but the bitmap stays cached for the next bind.
            ImageView imageView = (ImageView) mListView.findViewWithTag(imageUrl);//通过TAG查找，复用了，所以查找出来
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            // Removing the marker on failure lets the next bind of that URL start a new download.
            if (bitmap == null) {
                imageCache_1.remove(imageUrl);
            }
            lst_Bit.remove(this);
        }
        /**
         * Waits up to 5 seconds to connect and 10 seconds to read. With inSampleSize 2, each
         * dimension is halved, so a 600x400 image decodes to 300x200 with a quarter of the pixels.
         * Any exception, or a stream that cannot be decoded, yields null.
         */
        private Bitmap downloadBitmap(String urlString) {
            Bitmap bitmap = null;
            HttpURLConnection urlConnection = null;
            try {
                Log.e("downloadBitmap: ","url"+urlString  );
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(5000);//5秒
                urlConnection.setReadTimeout(10000);//10秒
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;//图片长宽方向压缩的比例
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream(), null, options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();//关闭连接
                }
            }
            return bitmap;
        }
    }
}
