/*
 * Builds the rows of a course list with two row kinds. Title rows (celltype "0") carry a
 * horizontal strip of video tiles. Item rows show a progress icon and shift between a narrow and a
 * wide indent by their count among item rows. getView picks the kind, then view_title or view_icon
 * builds or reuses a holder-tagged view and binds the bean, and AddVideo_item makes each tile. A
 * tap on anything showing a VIP marker opens a PayBoxMenu and hands it to AdapterInterface.
 * Otherwise an item tap runs a ProgressView and then opens the title activity, and a video tap
 * fetches a time, signs a request for the play URL and starts VideoPlayerActivity, with the tapped
 * video's fields kept in instance fields until the callback returns; the context must be a
 * MainActivity_listview.
 */
package com.pridero.math.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.activity.VideoPlayerActivity;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.index.bean.EnCode;
import com.pridero.math.index.view.ProgressImagege;
import com.pridero.math.index.view.ProgressView;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.ToastUtils;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.tools.NetImageUtils;
import com.pridero.math.tools.NetWorkUtils;
import com.pridero.math.videoproject.widget.RoundedImageView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each position maps to one ClassBeans.DetailClassBean in list, which the adapter reads directly
 * on every call rather than from a copy of its own.
 */
public class MainAcitivity_ListViewAdapter extends BaseAdapter {


    Context mContext;
    ArrayList<ClassBeans.DetailClassBean> list;
    /**
     * Holder of the row being bound; each view_title or view_icon call overwrites it, so it is
     * only meaningful during that call.
     */
    ViewHolder_TypeTitle mViewHolder_TypeTitle;
    ViewHolder_TypeItem mViewHolder_TypeItem;
    public String lessonId = "";
    Handler handler;
    AdapterInterface anInterface;
    /**
     * Fields of the last tapped video, written by VideoClick and read later by sendVideoUrl when
     * the network callbacks return; a second tap before then replaces them.
     */
    String TeacherImage, TeacherIntroduce, TeacherName, TeacherTitle, VideoVid, VideoName, VideoVkname, progress;
    PayBoxMenu payBoxMenu;
    /**
     * Read once in the constructor; when true every VIP marker is hidden and every video tile
     * shows its play icon, so no tap reaches the pay menu.
     */
    private boolean ifReg;
    int screenW;
    /**
     * screenW is cached once for the item-row indents; the handler is passed on to each image load
     * started in AddVideo_item, and lessonId keys the local icon lookup, the download path and
     * both requests.
     */
    public MainAcitivity_ListViewAdapter(Context mContext, ArrayList<ClassBeans.DetailClassBean> list, String lessonId, Handler handler) {
        this.mContext = mContext;
        this.list = list;
        this.lessonId = lessonId;
        this.handler = handler;
        screenW=UIUtils.getScreenW();
        ifReg = canshu.MatchSingleCourse();
    }

    @Override
    public int getCount() {
        Log.e("MainAcitivity: ", "size    " + list.size());
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a bean if the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the ListView recycles title views
        // only into title rows and item views only into item rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Any value other than exactly "0", including an empty string, makes an item row; celltype
        // must not be null or equals throws.
        if (list.get(position).celltype.equals("0")) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    /**
     * flag holds the 1-based count of item rows up to the row being bound. Its parity picks the
     * narrow or wide indent, so the same row keeps its side when it is bound again after scrolling.
     */
    int flag;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        switch (type) {
            case 0:
                view = view_title(position, convertView);
                break;
            case 1:
                // flag is this row's 1-based number among item rows (titles not counted), set
                // before view_icon reads it.
                flag = 0;
                // The count rescans from position 0 on every bind, so binding position n calls
                // getItemViewType n+1 times. Example: types 0,1,1,0,1 at position 4 give flag 3,
                // which is odd, so that row gets the narrow indent.
                for (int i = 0; i <= position; i++) {
                    if (getItemViewType(i) == 1) flag++;
                }
                view = view_icon(position, convertView);
                break;

            default:
                break;
        }
        return view;
    }

    /**
     * Returns a title row: a rounded title box, a heading with rule lines, the horizontal video
     * strip, and a second heading. The view tree is built only when convertView is null; on reuse
     * only the top margin, the title text and the video strip are rebound.
     */
    View view_title(final int position, View convertView) {
        View view = convertView;
        if (view == null) {
            mViewHolder_TypeTitle = new ViewHolder_TypeTitle();
            mViewHolder_TypeTitle.layout_whole = new LinearLayout(mContext);
            view = mViewHolder_TypeTitle.layout_whole;
            mViewHolder_TypeTitle.layout_whole.setOrientation(LinearLayout.VERTICAL);
            mViewHolder_TypeTitle.layout = new RelativeLayout(mContext);
            LinearLayout.LayoutParams layoutParams_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_layout.gravity = Gravity.CENTER_HORIZONTAL;
            // The top margin is set when the view is first built and again on every bind. The
            // first row gets 21dp and the others 30dp.
            if (position == 0) {
                layoutParams_layout.topMargin = DisplayUtil.dip2px(mContext, 21);
            } else {
                layoutParams_layout.topMargin = DisplayUtil.dip2px(mContext, 30);
            }
            mViewHolder_TypeTitle.layout.setLayoutParams(layoutParams_layout);
            mViewHolder_TypeTitle.layout.setBackgroundResource(R.drawable.border_c12_solid_e3e3e3);

            mViewHolder_TypeTitle.textView = new TextView(mContext);
            RelativeLayout.LayoutParams layoutParams_textView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_textView.leftMargin = DisplayUtil.dip2px(mContext, 24);
            layoutParams_textView.rightMargin = DisplayUtil.dip2px(mContext, 24);
            layoutParams_textView.addRule(RelativeLayout.CENTER_IN_PARENT);
            mViewHolder_TypeTitle.textView.setTextSize(DisplayUtil.setText(mContext, 17));
            mViewHolder_TypeTitle.textView.setTypeface(Typeface.DEFAULT_BOLD);
            mViewHolder_TypeTitle.textView.setTextColor(mContext.getResources().getColor(R.color.a222222));
            mViewHolder_TypeTitle.textView.setLayoutParams(layoutParams_textView);


            mViewHolder_TypeTitle.layout_mingshi = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_layout_mingshi = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_layout_mingshi.gravity = Gravity.CENTER_HORIZONTAL;
            mViewHolder_TypeTitle.layout_mingshi.setLayoutParams(lp_layout_mingshi);

            // Two 51 by 1 dp coloured views act as rule lines on either side of each heading text.
            mViewHolder_TypeTitle.view_mingshileft = new View(mContext);
            LinearLayout.LayoutParams lp_view_mingshileft = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 51), DisplayUtil.dip2px(mContext, 1));
            lp_view_mingshileft.gravity = Gravity.CENTER_VERTICAL;
            mViewHolder_TypeTitle.view_mingshileft.setLayoutParams(lp_view_mingshileft);
            mViewHolder_TypeTitle.view_mingshileft.setBackgroundColor(mContext.getResources().getColor(R.color.c1c1c1));


            mViewHolder_TypeTitle.tv_mingshi = new TextView(mContext);
            mViewHolder_TypeTitle.tv_mingshi.setText("名师讲堂");
            mViewHolder_TypeTitle.tv_mingshi.setTextSize(DisplayUtil.setText(mContext, 16));
            mViewHolder_TypeTitle.tv_mingshi.setTextColor(mContext.getResources().getColor(R.color.a545454));
            LinearLayout.LayoutParams lp_tv_mingshi = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 30));
            lp_tv_mingshi.topMargin = DisplayUtil.dip2px(mContext, 15);
            lp_tv_mingshi.leftMargin = DisplayUtil.dip2px(mContext, 10);
            lp_tv_mingshi.rightMargin = DisplayUtil.dip2px(mContext, 10);
            lp_tv_mingshi.bottomMargin = DisplayUtil.dip2px(mContext, 15);
            lp_tv_mingshi.gravity = Gravity.CENTER_VERTICAL;
            mViewHolder_TypeTitle.tv_mingshi.setLayoutParams(lp_tv_mingshi);

            mViewHolder_TypeTitle.view_mingshiright = new View(mContext);
            LinearLayout.LayoutParams lp_view_mingshiright = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 51), DisplayUtil.dip2px(mContext, 1));
            lp_view_mingshiright.gravity = Gravity.CENTER_VERTICAL;
            mViewHolder_TypeTitle.view_mingshiright.setLayoutParams(lp_view_mingshiright);
            mViewHolder_TypeTitle.view_mingshiright.setBackgroundColor(mContext.getResources().getColor(R.color.c1c1c1));


            // layout_hsv wraps the HorizontalScrollView so its LayoutParams can be replaced on
            // each bind; layout_videos inside the scroll view holds one tile per video.
            mViewHolder_TypeTitle.layout_hsv = new LinearLayout(mContext);
            mViewHolder_TypeTitle.hsv = new HorizontalScrollView(mContext);
            mViewHolder_TypeTitle.hsv.setHorizontalScrollBarEnabled(false);
            mViewHolder_TypeTitle.layout_videos = new LinearLayout(mContext);


            mViewHolder_TypeTitle.layout_tongbu = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_layout_tongbu = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_layout_tongbu.gravity = Gravity.CENTER_HORIZONTAL;
            mViewHolder_TypeTitle.layout_tongbu.setLayoutParams(lp_layout_tongbu);

            mViewHolder_TypeTitle.view_tongbuleft = new View(mContext);
            LinearLayout.LayoutParams lp_view_tongbuleft = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 51), DisplayUtil.dip2px(mContext, 1));
            lp_view_tongbuleft.gravity = Gravity.CENTER_VERTICAL;
            mViewHolder_TypeTitle.view_tongbuleft.setLayoutParams(lp_view_tongbuleft);
            mViewHolder_TypeTitle.view_tongbuleft.setBackgroundColor(mContext.getResources().getColor(R.color.c1c1c1));


            mViewHolder_TypeTitle.tv_tongbu = new TextView(mContext);
            mViewHolder_TypeTitle.tv_tongbu.setText("同步练习");
            mViewHolder_TypeTitle.tv_tongbu.setTextSize(DisplayUtil.setText(mContext, 16));
            mViewHolder_TypeTitle.tv_tongbu.setTextColor(mContext.getResources().getColor(R.color.a545454));
            LinearLayout.LayoutParams lp_tv_tongbu = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 30));
            lp_tv_tongbu.topMargin = DisplayUtil.dip2px(mContext, 15);
            lp_tv_tongbu.leftMargin = DisplayUtil.dip2px(mContext, 10);
            lp_tv_tongbu.rightMargin = DisplayUtil.dip2px(mContext, 10);
            lp_tv_tongbu.bottomMargin = DisplayUtil.dip2px(mContext, 15);
            lp_tv_tongbu.gravity = Gravity.CENTER_VERTICAL;
            mViewHolder_TypeTitle.tv_tongbu.setLayoutParams(lp_tv_tongbu);

            mViewHolder_TypeTitle.view_tongburight = new View(mContext);
            LinearLayout.LayoutParams lp_view_tongburight = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 51), DisplayUtil.dip2px(mContext, 1));
            lp_view_tongburight.gravity = Gravity.CENTER_VERTICAL;
            mViewHolder_TypeTitle.view_tongburight.setLayoutParams(lp_view_tongburight);
            mViewHolder_TypeTitle.view_tongburight.setBackgroundColor(mContext.getResources().getColor(R.color.c1c1c1));


            // Child order fixes the vertical stacking: title box, video heading, video strip,
            // second heading. The second heading is never hidden by this adapter.
            mViewHolder_TypeTitle.layout_whole.addView(mViewHolder_TypeTitle.layout);
            mViewHolder_TypeTitle.layout_whole.addView(mViewHolder_TypeTitle.layout_mingshi);
            mViewHolder_TypeTitle.layout_whole.addView(mViewHolder_TypeTitle.layout_hsv);
            mViewHolder_TypeTitle.layout_whole.addView(mViewHolder_TypeTitle.layout_tongbu);

            mViewHolder_TypeTitle.layout.addView(mViewHolder_TypeTitle.textView);

            mViewHolder_TypeTitle.layout_mingshi.addView(mViewHolder_TypeTitle.view_mingshileft);
            mViewHolder_TypeTitle.layout_mingshi.addView(mViewHolder_TypeTitle.tv_mingshi);
            mViewHolder_TypeTitle.layout_mingshi.addView(mViewHolder_TypeTitle.view_mingshiright);

            mViewHolder_TypeTitle.layout_hsv.addView(mViewHolder_TypeTitle.hsv);
            mViewHolder_TypeTitle.hsv.addView(mViewHolder_TypeTitle.layout_videos);

            mViewHolder_TypeTitle.layout_tongbu.addView(mViewHolder_TypeTitle.view_tongbuleft);
            mViewHolder_TypeTitle.layout_tongbu.addView(mViewHolder_TypeTitle.tv_tongbu);
            mViewHolder_TypeTitle.layout_tongbu.addView(mViewHolder_TypeTitle.view_tongburight);
            // The holder is stored on the root so a recycled view can be rebound without
            // rebuilding its children.
            view.setTag(mViewHolder_TypeTitle);
        } else {
            mViewHolder_TypeTitle = (ViewHolder_TypeTitle) view.getTag();
        }
        LinearLayout.LayoutParams lp_layout_top = (LinearLayout.LayoutParams) mViewHolder_TypeTitle.layout.getLayoutParams();
        lp_layout_top.topMargin = DisplayUtil.dip2px(mContext, position == 0 ? 21 : 30);
        mViewHolder_TypeTitle.layout.setLayoutParams(lp_layout_top);
        ClassBeans.DetailClassBean detailClass = list.get(position);
        mViewHolder_TypeTitle.textView.setText(detailClass.title);
        // Tiles are rebuilt from scratch on every bind; clearing first keeps a recycled row from
        // appending to the tiles of the section it showed before.
        mViewHolder_TypeTitle.layout_videos.removeAllViews();
        // With null or empty videos the video heading and strip are GONE while the title box and
        // second heading stay.
        if (detailClass.videos != null && detailClass.videos.size() > 0) {
            mViewHolder_TypeTitle.layout_mingshi.setVisibility(View.VISIBLE);
            mViewHolder_TypeTitle.hsv.setVisibility(View.VISIBLE);
            for (int i = 0; i < detailClass.videos.size(); i++) {
                LinearLayout.LayoutParams layoutParams_layout_hsv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ClassBeans.VideosBean videosBean = detailClass.videos.get(i);
                // Style code passed to AddVideo_item: 0 for a lone video in a vertical strip, 1
                // for the first of several, 2 for the last, 3 for each middle one. Example: three
                // videos get styles 1, 3, 2.
                if (detailClass.videos.size() == 1) {
                    layoutParams_layout_hsv.gravity = Gravity.CENTER_HORIZONTAL;
                    mViewHolder_TypeTitle.layout_videos.setOrientation(LinearLayout.VERTICAL);
                    AddVideo_item(mViewHolder_TypeTitle.layout_videos, i, 0, videosBean,position,handler);
                } else if (i == 0) {
                    mViewHolder_TypeTitle.layout_videos.setOrientation(LinearLayout.HORIZONTAL);
                    AddVideo_item(mViewHolder_TypeTitle.layout_videos, i, 1, videosBean,position,handler);
                } else if (i == detailClass.videos.size() - 1) {
                    mViewHolder_TypeTitle.layout_videos.setOrientation(LinearLayout.HORIZONTAL);
                    AddVideo_item(mViewHolder_TypeTitle.layout_videos, i, 2, videosBean,position,handler);
                } else {
                    mViewHolder_TypeTitle.layout_videos.setOrientation(LinearLayout.HORIZONTAL);
                    AddVideo_item(mViewHolder_TypeTitle.layout_videos, i, 3, videosBean,position,handler);
                }
                // Set on every pass, so the params from the last video are the ones kept; only the
                // single-video case carries CENTER_HORIZONTAL gravity.
                mViewHolder_TypeTitle.layout_hsv.setLayoutParams(layoutParams_layout_hsv);
            }
        } else {
            mViewHolder_TypeTitle.layout_mingshi.setVisibility(View.GONE);
            mViewHolder_TypeTitle.hsv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returns an item row inflated from home_adapter_cell and binds title, subtitle, progress
     * icon, arrow image and VIP marker. It reads flag, which getView must set before calling it,
     * to choose the layout side.
     */
    View view_icon(final int position, View convertView) {
        View view = convertView;
        if (view == null) {
            mViewHolder_TypeItem = new ViewHolder_TypeItem();
            mViewHolder_TypeItem.convertView = (RelativeLayout) UIUtils.getXMLView(mContext, R.layout.home_adapter_cell);
            view = mViewHolder_TypeItem.convertView;
            mViewHolder_TypeItem.ll_content = (LinearLayout) mViewHolder_TypeItem.convertView.findViewById(R.id.homecell_content);
            mViewHolder_TypeItem.progressImagege = (ProgressImagege) mViewHolder_TypeItem.convertView.findViewById(R.id.homecell_section_image);
            mViewHolder_TypeItem.titles = (TextView) mViewHolder_TypeItem.convertView.findViewById(R.id.homecell_title);
            mViewHolder_TypeItem.titles.setTextSize(DisplayUtil.setText(mContext, 15));
            mViewHolder_TypeItem.next_img = (ImageView) mViewHolder_TypeItem.convertView.findViewById(R.id.homecell_next);
            mViewHolder_TypeItem.homecell_subtitle = (TextView) mViewHolder_TypeItem.convertView.findViewById(R.id.homecell_subtitle);
            mViewHolder_TypeItem.homecell_subtitle.setTextSize(DisplayUtil.setText(mContext, 12));
            mViewHolder_TypeItem.tv_vip = (TextView) mViewHolder_TypeItem.convertView.findViewById(R.id.tv_vip);
            view.setTag(mViewHolder_TypeItem);
        } else {
            mViewHolder_TypeItem = (ViewHolder_TypeItem) view.getTag();
        }
        RelativeLayout.LayoutParams layoutParams_ll_content=(RelativeLayout.LayoutParams) mViewHolder_TypeItem.ll_content.getLayoutParams();
        // The indent is a 25th of the screen width times 5 for odd flag, times 8 for even. With
        // screenW 1080, 1080/25 is 43 by integer division, giving 215 or 344 pixels.
        if (flag%2==1){
            layoutParams_ll_content.leftMargin=screenW/25*5;
        }else {
            layoutParams_ll_content.leftMargin=screenW/25*8;
        }
        mViewHolder_TypeItem.ll_content.setLayoutParams(layoutParams_ll_content);
        ClassBeans.DetailClassBean mData = list.get(position);
        mViewHolder_TypeItem.titles.setText(mData.title);
        mViewHolder_TypeItem.homecell_subtitle.setText(mData.subtitle);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewHolder_TypeItem.progressImagege.getLayoutParams();
        Bitmap bitmap;
        // A finish icon stored for this lesson sizes the icon box from the bitmap: a third of each
        // pixel side plus 20, passed to dip2px. A 240 by 180 bitmap asks for 100 by 80. Without
        // one, the bundled default is drawn in a fixed 98 dp square.
        if (FileUtils.checkimageFromFile(mData.finishIcon, lessonId)) {
            bitmap = FileUtils.getImageFromFile(mData.finishIcon, lessonId);
            layoutParams.width = DisplayUtil.dip2px(mContext, bitmap.getWidth() / 3 + 20);
            layoutParams.height = DisplayUtil.dip2px(mContext, bitmap.getHeight() / 3 + 20);
        } else {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.defaulticon);
            layoutParams.width = DisplayUtil.dip2px(mContext, 98);
            layoutParams.height = DisplayUtil.dip2px(mContext, 98);
        }
        mViewHolder_TypeItem.progressImagege.setLayoutParams(layoutParams);
        mViewHolder_TypeItem.progressImagege.setImage(bitmap);
        // topic_num must be an integer string or parseInt throws. An empty current_num sets the
        // current value to 0.
        mViewHolder_TypeItem.progressImagege.setCount(Integer.parseInt(mData.getTopic_num()));
        if (!"".equals(mData.getCurrent_num())) {
            mViewHolder_TypeItem.progressImagege.setCurrent(Integer.parseInt(mData.getCurrent_num()));
        } else {
            mViewHolder_TypeItem.progressImagege.setCurrent(0);
        }
        // Only the exact string "0" hides the arrow; isShowNextIcon must not be null.
        if (mData.isShowNextIcon.equals("0")) {
            mViewHolder_TypeItem.next_img.setVisibility(View.GONE);
        } else {
            mViewHolder_TypeItem.next_img.setVisibility(View.VISIBLE);
        }

        // The bean rides on tv_vip's tag so convertViewClick can reach it from the tapped row
        // without knowing the position.
        mViewHolder_TypeItem.tv_vip.setTag(mData);
        // A uid that fails to parse falls back to 1. Below 4 the marker is hidden; from 4 up it
        // shows unless ifReg is true. Example: uid "5" with ifReg false shows the marker and makes
        // the row open the pay menu.
        int uid = 1;
        try {
            uid = Integer.parseInt(mData.uid);
        } catch (Exception e) {

        }
        if (ifReg || uid < 4) {
            mViewHolder_TypeItem.tv_vip.setVisibility(View.GONE);
        } else {
            mViewHolder_TypeItem.tv_vip.setVisibility(View.VISIBLE);
        }
        Bitmap bitmap_next;
        // The arrow's pixel size is halved, then converted through px2dip and back through dip2px.
        // Its left offset adds to the row indent a share of the icon box width, one third on odd
        // rows and two thirds on even ones; that width is taken from the decoded bitmap in both
        // icon cases, including the default icon.
        if (flag%2==1){
            bitmap_next = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.er);
            RelativeLayout.LayoutParams next_layoutParams = (RelativeLayout.LayoutParams) mViewHolder_TypeItem.next_img.getLayoutParams();
            next_layoutParams.width = DisplayUtil.dip2px(mContext, DisplayUtil.px2dip(mContext, bitmap_next.getWidth() / 2));
            next_layoutParams.height = DisplayUtil.dip2px(mContext, DisplayUtil.px2dip(mContext, bitmap_next.getHeight() / 2));
            next_layoutParams.leftMargin=screenW/25*5+DisplayUtil.dip2px(mContext, bitmap.getWidth() / 3 + 20)/3;
            mViewHolder_TypeItem.next_img.setLayoutParams(next_layoutParams);
            mViewHolder_TypeItem.next_img.setImageBitmap(bitmap_next);
        }else {
            bitmap_next = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wertt_06);
            RelativeLayout.LayoutParams next_layoutParams = (RelativeLayout.LayoutParams) mViewHolder_TypeItem.next_img.getLayoutParams();
            next_layoutParams.width = DisplayUtil.dip2px(mContext, DisplayUtil.px2dip(mContext, bitmap_next.getWidth() / 2));
            next_layoutParams.height = DisplayUtil.dip2px(mContext, DisplayUtil.px2dip(mContext, bitmap_next.getHeight() / 2));
            // Example: screenW 1080 and a 240-pixel-wide icon give 344 plus two thirds of
            // dip2px(100), with the division done after dip2px, in integer steps.
            next_layoutParams.leftMargin=screenW/25*8+DisplayUtil.dip2px(mContext, bitmap.getWidth() / 3 + 20)/3*2;
            mViewHolder_TypeItem.next_img.setLayoutParams(next_layoutParams);
            mViewHolder_TypeItem.next_img.setImageBitmap(bitmap_next);
        }


        // A new listener is attached on every bind; it reads the row's state from the views at
        // click time, not from position.
        mViewHolder_TypeItem.convertView.setOnClickListener(new convertViewClick());

        return view;
    }

    /**
     * Must be called before any marked row or tile is tapped and before an item row finishes its
     * ProgressView, since those paths call anInterface with no null check.
     */
    public void setAdapterInterface(AdapterInterface anInterface) {
        this.anInterface = anInterface;
    }

    /**
     * Handles taps on an item row. The tv_vip visibility set in view_icon decides between the pay
     * menu and the ProgressView path, and the bean comes from tv_vip's tag.
     */
    class convertViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final View view = ((RelativeLayout) v).findViewById(R.id.tv_vip);
            final ClassBeans.DetailClassBean finalData = (ClassBeans.DetailClassBean) view.getTag();
            boolean ifPay = view.getVisibility() == View.VISIBLE;
            if (ifPay) {
                // The menu is built against the tapped view and shown at once; the host receives
                // it through paybox.
                payBoxMenu = PayBoxMenu.makeMenu(v, lessonId).show();
                anInterface.paybox(payBoxMenu, true);
            } else {
                // The ProgressView is added full size to the activity's home_pop_panel. Every
                // callback calls hidden() on the activity, and only finish goes on to the next
                // screen.
                ProgressView progressView = new ProgressView(mContext, lessonId, finalData.uid,
                        new ProgressView.ProgressViewCallback() {
                            @Override
                            public void finish(int id) {
                                ((MainActivity_listview) mContext).hidden();
                                Intent intent = new Intent(mContext, title.class);
                                Bundle bundle = new Bundle();
                                // Path example: lessonId "7" and uid "12" give "/7/abb/12", which
                                // canshu.getFilePath resolves against the SD card list.
                                bundle.putString("Path", canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/" + lessonId + "/abb/" + finalData.uid));
                                bundle.putString("LessionId", lessonId);
                                // The host is told the chosen uid before the activity starts; its
                                // result returns with request code 13.
                                anInterface.getcurrent_uid(finalData.uid);
                                bundle.putSerializable("datasource", finalData);
                                intent.putExtras(bundle);
                                ((MainActivity_listview) mContext).startActivityForResult(intent, 13);
                            }

                            @Override
                            public void cancel() {
                                ((MainActivity_listview) mContext).hidden();
                            }

                            @Override
                            public void failure(int id) {
                                ((MainActivity_listview) mContext).hidden();
                                ToastUtils.toast(mContext, "下载失败,请检测网络状态");
                            }
                        });
                ((RelativeLayout) ((MainActivity_listview) mContext).findViewById(R.id.home_pop_panel)).addView(progressView,
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }


    /**
     * Views of one title row, built in code by view_title. layout_mingshi and layout_tongbu each
     * hold a heading text between two rule lines.
     */
    class ViewHolder_TypeTitle {
        LinearLayout layout_whole;
        RelativeLayout layout;
        LinearLayout layout_hsv, layout_videos, layout_mingshi, layout_tongbu;
        HorizontalScrollView hsv;
        TextView textView, tv_mingshi, tv_tongbu;
        View view_mingshileft, view_tongbuleft, view_mingshiright, view_tongburight;
    }

    /**
     * Views of one item row, found by id in the inflated home_adapter_cell layout.
     */
    class ViewHolder_TypeItem {
        RelativeLayout convertView;
        LinearLayout ll_content;
        ProgressImagege progressImagege;
        TextView titles;
        ImageView next_img;
        TextView homecell_subtitle;
        TextView tv_vip;
    }

    /**
     * Callbacks the host supplies: paybox receives each shown PayBoxMenu, always with show true
     * from this adapter, and getcurrent_uid receives the uid of an item row about to open.
     */
    public interface AdapterInterface {
        public void paybox(PayBoxMenu paybox, boolean show);

        public void getcurrent_uid(String uid);
    }


    /**
     * Builds one tile and appends it to mcontainer: a 135 by 76 dp card holding cover, overlay,
     * VIP badge, play icon and progress badge, with a label below. position_video is the index
     * within the section, position the title row's list position; together with ifReg they decide
     * whether the tile is free.
     */
    void AddVideo_item(LinearLayout mcontainer, int position_video, int style, final ClassBeans.VideosBean videosBean,final int position,Handler handler) {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins put 15 dp at both outer ends of a multi-video strip and 10 dp between
        // neighbouring tiles.
        if (style == 0) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (style == 1) {
            layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 15);
        } else if (style == 2) {
            layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 10);
            layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 15);
        } else {
            layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 10);
        }
        container.setLayoutParams(layoutParams);
        RelativeLayout mediaController = new RelativeLayout(mContext);
        mediaController.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
        LinearLayout.LayoutParams layoutParams_rel = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 135), DisplayUtil.dip2px(mContext, 76));
        layoutParams_rel.bottomMargin = DisplayUtil.dip2px(mContext, 9);
        mediaController.setLayoutParams(layoutParams_rel);
        // teacher and video fields joined with ';', read back in VideoClick
        mediaController.setTag(videosBean.teacherimage + ";" + videosBean.teacherintroduce + ";" + videosBean.teachername + ";" + videosBean.teachertitle + ";" + videosBean.vid + ";" + videosBean.videoname + ";" + videosBean.vkname + ";" + videosBean.progress);
        // VideoClick splits this tag on ';' and reads indices 0 to 6 in the order written here, so
        // no field may itself contain ';'.
        mediaController.setOnClickListener(new VideoClick());

        // iv holds the cover; iv_head is drawn over it at the same size with a fixed overlay
        // image.
        final RoundedImageView iv = new RoundedImageView(mContext);
        RelativeLayout.LayoutParams layoutParams_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 135), DisplayUtil.dip2px(mContext, 76));
        iv.setLayoutParams(layoutParams_iv);
        mediaController.addView(iv);
        iv.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
        iv.setImageResource(R.drawable.sy_fmmr);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        RoundedImageView iv_head = new RoundedImageView(mContext);
        RelativeLayout.LayoutParams layoutParams_iv_head = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 135), DisplayUtil.dip2px(mContext, 76));
        iv_head.setLayoutParams(layoutParams_iv_head);
        mediaController.addView(iv_head);

        iv_head.setImageResource(R.drawable.sy_fmh);
        iv_head.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView iv_vip = new ImageView(mContext);
        iv_vip.setTag("iv_vip");
        RelativeLayout.LayoutParams layoutParams_iv_vip = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        layoutParams_iv_vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_vip.setLayoutParams(layoutParams_iv_vip);
        mediaController.addView(iv_vip);
        // The first video of the first section, or every video when ifReg is true, is free: its
        // VIP badge is invisible and its play icon visible, and all other tiles get the reverse.
        // VideoClick reads iv_vip's visibility back by tag, so these two must stay opposite.
        if ((position_video == 0 && position == 0) || ifReg) {
            iv_vip.setVisibility(View.INVISIBLE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
        }
        iv_vip.setImageResource(R.drawable.fm_vip);


        ImageView iv_play = new ImageView(mContext);
        iv_play.setTag("iv_play");
        RelativeLayout.LayoutParams layoutParams_iv_play = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutParams_iv_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_iv_play.leftMargin = DisplayUtil.dip2px(mContext, 6);
        layoutParams_iv_play.bottomMargin = DisplayUtil.dip2px(mContext, 6);
        iv_play.setLayoutParams(layoutParams_iv_play);
        mediaController.addView(iv_play);
        if ((position_video == 0 && position == 0) || ifReg) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.INVISIBLE);
        }
        iv_play.setImageResource(R.drawable.sy_spplay);

        // A new thread starts for each tile on every bind of its title row; iv keeps the
        // placeholder set above when handed to NetImageUtils.getURLimage with the adapter's
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetImageUtils.getURLimage(5, videosBean.videoimage, iv, "", handler);
            }
        }).start();

        TextView tv_percent = new TextView(mContext);
        tv_percent.setTag("percent" + position_video);
        mediaController.addView(tv_percent);

        // Progress is a fraction string: "0.4567" gives 45.67, cut to 45 and shown as "45%" on the
        // badge background. Empty or exactly "0.00" leaves the badge blank with no background, and
        // other non-numeric text makes parseFloat throw.
        if (!videosBean.progress.equals("") && !videosBean.progress.equals("0.00")) {
            tv_percent.setText(((int) (Float.parseFloat(videosBean.progress) * 100)) + "%");
            tv_percent.setBackgroundResource(R.drawable.border_righttop_leftbottom_c5_solid_38bb00);
        }

        tv_percent.setGravity(Gravity.CENTER);
        tv_percent.setTextSize(DisplayUtil.setText(mContext, 10));
        tv_percent.setTextColor(mContext.getResources().getColor(R.color.ffffff));
        RelativeLayout.LayoutParams layoutParams_tv_percent = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 18));
        layoutParams_tv_percent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_percent.setLayoutParams(layoutParams_tv_percent);

        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_title.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(layoutParams_title);
        // Labels exist for indices 0 to 5 only; a seventh or later video is left with an empty
        // label.
        switch (position_video) {
            case 0:
                textView.setText("第一课时");
                break;
            case 1:
                textView.setText("第二课时");
                break;
            case 2:
                textView.setText("第三课时");
                break;
            case 3:
                textView.setText("第四课时");
                break;
            case 4:
                textView.setText("第五课时");
                break;
            case 5:
                textView.setText("第六课时");
                break;
        }
        textView.setTextSize(DisplayUtil.setText(mContext, 14));
        textView.setTextColor(mContext.getResources().getColor(R.color.a656565));

        // Child order keeps the card above its label inside the vertical container.
        mcontainer.addView(container);
        container.addView(mediaController);
        container.addView(textView);
    }

    /**
     * Shared by every play request: sendVideoUrl clears and refills it each time.
     */
    ArrayList<NameValuePair> PostParams = new ArrayList<>();

    /**
     * Handles taps on a video card. Pay state comes from the iv_vip badge inside the tapped card;
     * otherwise the tag is split back into the teacher and video fields and GetTime starts the
     * two-step request.
     */
    class VideoClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            boolean ifPay = ((RelativeLayout) v).findViewWithTag("iv_vip").getVisibility() == View.VISIBLE;
            if (ifPay) {
                payBoxMenu = PayBoxMenu.makeMenu(v, lessonId).show();
                anInterface.paybox(payBoxMenu, true);
            } else {
                if (tag.endsWith(";")){
                    progress="";
                }
                String[] s = tag.split(";");
                TeacherImage = s[0];
                TeacherIntroduce = s[1];
                TeacherName = s[2];
                TeacherTitle = s[3];
                VideoVid = s[4];
                VideoName = s[5];
                VideoVkname = s[6];
                GetTime();
            }
        }
    }

    /**
     * First step of playback: asks NetWorkUtils for a time string and passes it to sendVideoUrl
     * only when it is non-null; a null time ends the flow with no message.
     */
    void GetTime() {
        NetWorkUtils.GetTime(new NetWorkUtils.httpCallBack_time() {
            @Override
            public void getTime(String time) {
                if (time != null) {
                    sendVideoUrl(time);
                }
            }
        });
    }

    /**
     * Posts time, vid, vkname, a fixed uid "0" and a signature, then on success reads result.url
     * and opens VideoPlayerActivity with the fields stored by the last tap.
     */
    void sendVideoUrl(String time) {
        PostParams.clear();
        PostParams.add(new BasicNameValuePair("time", time));
        PostParams.add(new BasicNameValuePair("vid", VideoVid));
        PostParams.add(new BasicNameValuePair("vkname", VideoVkname));
        PostParams.add(new BasicNameValuePair("uid", "0"));
        // The signed string joins jgcode, password, the same "0" sent as uid, vid, vkname, time
        // and key in this order before MD5; changing any value or the order changes the digest.
        String sign = Parameter.jgcode + Parameter.password + "0" + VideoVid + VideoVkname + time + Parameter.key;
        sign = EnCode.getMD5(sign);
        PostParams.add(new BasicNameValuePair("sign", sign));
        NetWorkUtils.GetData(Parameter.Url_VideoUrl, PostParams, new NetWorkUtils.httpCallBack() {
            @Override
            public void requestSuccess(String s) throws JSONException {
                // A reply without result or without result.url throws JSONException out of
                // requestSuccess, and no player starts.
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject_result = jsonObject.getJSONObject("result");
                String Result_Url = jsonObject_result.getString("url");

                Intent intent_VideoPlayer = new Intent(mContext, VideoPlayerActivity.class);
                intent_VideoPlayer.putExtra("url", Result_Url);
                intent_VideoPlayer.putExtra("name", VideoName);
                intent_VideoPlayer.putExtra("Name", TeacherName);
                intent_VideoPlayer.putExtra("Introduce", TeacherIntroduce);
                intent_VideoPlayer.putExtra("Title", TeacherTitle);
                intent_VideoPlayer.putExtra("Image", TeacherImage);
                intent_VideoPlayer.putExtra("ShowT", true);
                intent_VideoPlayer.putExtra("lessonId", lessonId);
                intent_VideoPlayer.putExtra("videoId", VideoVid);
                ((MainActivity_listview) mContext).startActivityForResult(intent_VideoPlayer, 100);
            }

            // On failure nothing is shown, and the stored video fields stay until the next tap
            // replaces them.
            @Override
            public void requestFailure() {

            }
        });
    }
}
