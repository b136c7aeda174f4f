/*
 * Builds a horizontal strip of book cards and remembers, for each of three subjects, which card
 * was picked and how far the strip was scrolled. AddView sets up the scroll view once, setContent
 * rebuilds the cards from a list of maps through getView, and Click updates the highlight and
 * notifies the caller. All three read mParameter.getXueKe to choose the preference keys (_yw, _sx
 * or _yy); any other value stores nothing and falls back to defaults. The selected card and its
 * check mark are shared in layout_selected and iv_selected, so a click can clear the previous
 * highlight.
 */
package com.pridero.math.videoproject.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.videoproject.utils.BitMapUtils;

import java.util.List;
import java.util.Map;

public class NoUniteTop extends LinearLayout {

    Context mContext;

    ObservableHScrollView hsv;
    LinearLayout layout;
    /**
     * Folder prefix for cover bitmaps; it must be set before getView runs.
     */
    String ID;
    String tag;
    /**
     * The currently highlighted inner card and its check icon; Click clears these before assigning
     * the new pair.
     */
    RelativeLayout layout_selected;
    ImageView iv_selected;
    LinearLayout layout_book;
    /**
     * Reassigned for every card, so after setContent these hold the text views of the last card
     * built.
     */
    TextView tv_banben1, tv_xueke1, tv_xueqi1;
    Parameter mParameter = new Parameter();
    OnLayoutClickListener mOnLayoutClickListener;

    /**
     * The listener must be non-null, because Click calls it without a check.
     */
    public NoUniteTop(Context context, OnLayoutClickListener mOnLayoutClickListener) {
        super(context);
        this.mOnLayoutClickListener = mOnLayoutClickListener;
        this.mContext = context;
        AddView();
    }

    /**
     * Creates the horizontal scroll view with an inner LinearLayout that holds the cards, and
     * saves every horizontal scroll position so setContent can restore it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void AddView() {
        setBackgroundColor(getResources().getColor(R.color.ffffff));
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(lp);
            hsv = new ObservableHScrollView(mContext);
            {
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                setLayoutParams(lps);
            }
            addView(hsv);
            hsv.setHorizontalScrollBarEnabled(false);
            layout = new LinearLayout(mContext);
            hsv.addView(layout);
            /**
             * 设置滑动监听
             */
            hsv.setHScrollViewChangeListener(new ObservableHScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(Context context, int newX, int newY, int oldX, int oldY) {
                    // Each scroll event overwrites the saved offset for the current subject,
                    // including the scroll that setContent itself restores.
                    switch (mParameter.getXueKe(mContext)) {
                        case 1:
                            SharePreferenceUtil.setInt(mContext, "scrollX_yw", newX);
                            break;
                        case 2:
                            SharePreferenceUtil.setInt(mContext, "scrollX_sx", newX);
                            break;
                        case 3:
                            SharePreferenceUtil.setInt(mContext, "scrollX_yy", newX);
                            break;
                    }
                }

            });
        }
    }

    /**
     * The cards are rebuilt on every call, so another grade's books replace the old ones. ID has
     * to be assigned first, because getView builds the cover path from it. An empty list adds no
     * cards.
     */
    public void setContent(String id,List<Map<Integer,String>> list){
        // The scroll offset defaults to 0 when the subject is not 1, 2 or 3.
        this.ID=id;
        int scrollX=0;
        // Clearing first keeps cards from an earlier call from piling up.
        layout.removeAllViews();
        for (int i=0;i<list.size();i++){
            layout.addView(getView(i,list));
        }
        switch (mParameter.getXueKe(mContext)) {
            case 1:
                scrollX = SharePreferenceUtil.getInt(mContext, "scrollX_yw", 0);
                break;
            case 2:
                scrollX = SharePreferenceUtil.getInt(mContext, "scrollX_sx", 0);
                break;
            case 3:
                scrollX = SharePreferenceUtil.getInt(mContext, "scrollX_yy", 0);
                break;
        }
        Log.e("setContent: ", "scrollX  " + scrollX);
        final int finalScrollX = scrollX;
        // scrollTo waits for the first layout pass, because the strip has no width before its
        // children are measured. The listener then removes itself, so later layouts do not jump
        // back to the saved offset.
        hsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hsv.scrollTo(finalScrollX, 0);
                hsv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * 获取单个视图
     */
    RelativeLayout getView(int position,List<Map<Integer,String>> list) {
        // Builds one card. An outer RelativeLayout tagged "layout"+key0 holds the clickable cover
        // (id index1, tagged key0), a check icon (id index2) and a caption. Map keys 0, 1, 3, 7
        // and 9 must be present, or the lookups below return null and the string calls fail.
        RelativeLayout layout = new RelativeLayout(mContext);
        // Click finds the outer card again through this "layout" prefix.
        layout.setTag("layout" + list.get(position).get(0));
        {
            LayoutParams lp = new LayoutParams(UIUtils.dip2px(mContext, 82), LayoutParams.WRAP_CONTENT);
            lp.topMargin = UIUtils.dip2px(mContext, 11);
            lp.leftMargin = UIUtils.dip2px(mContext, 27);
            layout.setLayoutParams(lp);
        }
        RelativeLayout layout1 = new RelativeLayout(mContext);
        layout1.setOnClickListener(new Click());
        layout1.setId(R.id.index1);
        layout1.setTag(list.get(position).get(0));
        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 75), UIUtils.dip2px(mContext, 101));
            lp.topMargin = UIUtils.dip2px(mContext, 7);
            layout.addView(layout1);
            layout1.setLayoutParams(lp);
            ImageView imageView1 = new ImageView(mContext);
            layout1.addView(imageView1);
            String ImageName;
            {
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 69), UIUtils.dip2px(mContext, 95));
                lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView1.setLayoutParams(lp1);
                ImageName = list.get(position).get(0);
                imageView1.setBackgroundResource(R.drawable.fmbj);
            }
            ImageView imageView2 = new ImageView(mContext);
            imageView2.setId(R.id.index2);
            String layoutTag = null;
            // The saved selection is read again for every card, so each card can decide on its own
            // whether it is highlighted.
            switch (mParameter.getXueKe(mContext)) {
                case 1:
                    layoutTag = SharePreferenceUtil.getString(mContext, "layoutTag_yw", null);
                    break;
                case 2:
                    layoutTag = SharePreferenceUtil.getString(mContext, "layoutTag_sx", null);
                    break;
                case 3:
                    layoutTag = SharePreferenceUtil.getString(mContext, "layoutTag_yy", null);
                    break;
            }
            // With no saved tag, only the first card is highlighted.
            if (layoutTag == null) {
                if (position == 0) {
                    layout_selected = layout1;
                    layout1.setBackgroundResource(R.drawable.border_c3_solid_30d070);
                    iv_selected = imageView2;
                    imageView2.setVisibility(VISIBLE);
                } else {
                    layout1.setBackground(null);
                    imageView2.setVisibility(INVISIBLE);
                }
            } else {
                // With a saved tag, any card whose key 0 equals it is highlighted; if none match,
                // no card is highlighted in this pass.
                if (list.get(position).get(0).equals(layoutTag)) {
                    layout_selected = layout1;
                    layout1.setBackgroundResource(R.drawable.border_c3_solid_30d070);
                    iv_selected = imageView2;
                    imageView2.setVisibility(VISIBLE);
                } else {
                    layout1.setBackground(null);
                    imageView2.setVisibility(INVISIBLE);
                }
            }
            // The check icon sits in the outer card, not in the cover, so ALIGN_PARENT_RIGHT
            // places it at the card's top right corner and over the cover edge.
            layout.addView(imageView2);
            {
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 21), UIUtils.dip2px(mContext, 21));
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageView2.setLayoutParams(lp2);
                imageView2.setBackgroundResource(R.drawable.chose_right);
            }
            TextView textView1 = new TextView(mContext);
            layout.addView(textView1);
            textView1.setGravity(Gravity.CENTER);
            {
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 75), LayoutParams.WRAP_CONTENT);
                // BELOW depends on the cover keeping the id index1 that was given to it earlier.
                lp1.addRule(RelativeLayout.BELOW, R.id.index1);
                lp1.topMargin = UIUtils.dip2px(mContext, 6);
                textView1.setLayoutParams(lp1);
                textView1.setMaxEms(7);
                textView1.setTextColor(getResources().getColor(R.color.a222222));
                // The caption is key 3 followed by the last four characters of the text before the
                // first "年" in key 1. For example, "AB1234年X" gives "1234". If that part is
                // shorter than four characters, substring throws.
                String s = list.get(position).get(1).split("年")[0];
                textView1.setText(list.get(position).get(3)+s.substring(s.length()-4, s.length()));
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, UIUtils.setText(mContext, 4));
            }
            // Looks up the cover bitmap by the path ID/key0.
            Bitmap cover = BitMapUtils.GetBitMap_TB(ID + "/" + ImageName);
            layout_book=new LinearLayout(mContext);
            layout1.addView(layout_book);
            // If a cover is found, the text placeholder is detached and the bitmap is shown
            // instead. Otherwise the placeholder stays over the background image.
            if (cover != null) {
                layout1.removeView(layout_book);
                imageView1.setImageBitmap(cover);
            }
            RelativeLayout.LayoutParams lp_book=new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 69), UIUtils.dip2px(mContext, 95));
            lp_book.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout_book.setLayoutParams(lp_book);
            layout_book.setBackgroundResource(R.drawable.fmbj);
            //垂直排序，默认为水平方向
            layout_book.setOrientation(LinearLayout.VERTICAL);
            // Three centred lines on the placeholder show keys 3, 9 and 7, in vertical order.
            tv_banben1=new TextView(mContext);
            layout_book.addView(tv_banben1);
            LinearLayout.LayoutParams lp_banben=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp_banben.gravity= Gravity.CENTER_HORIZONTAL;
            lp_banben.topMargin=UIUtils.dip2px(mContext,12);
            tv_banben1.setLayoutParams(lp_banben);
            tv_xueke1=new TextView(mContext);
            layout_book.addView(tv_xueke1);
            LinearLayout.LayoutParams lp_xueke=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp_xueke.gravity=Gravity.CENTER_HORIZONTAL;
            lp_xueke.topMargin=UIUtils.dip2px(mContext,9);
            tv_xueke1.setLayoutParams(lp_xueke);
            tv_xueqi1=new TextView(mContext);
            layout_book.addView(tv_xueqi1);
            LinearLayout.LayoutParams lp_xueqi=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp_xueqi.gravity=Gravity.CENTER_HORIZONTAL;
            lp_xueqi.topMargin=UIUtils.dip2px(mContext,9);
            tv_xueqi1.setLayoutParams(lp_xueqi);
            tv_xueqi1.setTextColor(mContext.getResources().getColor(R.color.a106337));
            tv_xueke1.setTextColor(mContext.getResources().getColor(R.color.a106337));
            tv_banben1.setTextColor(mContext.getResources().getColor(R.color.ffffff));
            tv_banben1.setTextSize(TypedValue.COMPLEX_UNIT_SP,UIUtils.px2sp(mContext,24));
            tv_xueqi1.setTextSize(TypedValue.COMPLEX_UNIT_SP,UIUtils.px2sp(mContext,18));
            tv_xueke1.setTextSize(TypedValue.COMPLEX_UNIT_SP,UIUtils.px2sp(mContext,30));
            tv_banben1.setText(list.get(position).get(3));
            tv_xueqi1.setText(list.get(position).get(7));
            tv_xueke1.setText(list.get(position).get(9));

        }
        return layout;
    }

    class Click implements OnClickListener {
        @Override
        public void onClick(View v) {
            // v is the inner cover view, so its tag is the card's key 0.
            String tag = (String) v.getTag();
            switch (mParameter.getXueKe(mContext)) {
                case 1:
                    SharePreferenceUtil.setString(mContext, "layoutTag_yw", tag);
                    break;
                case 2:
                    SharePreferenceUtil.setString(mContext, "layoutTag_sx", tag);
                    break;
                case 3:
                    SharePreferenceUtil.setString(mContext, "layoutTag_yy", tag);
                    break;
            }
            // findViewWithTag returns the first matching view, so duplicate keys always resolve to
            // the first card.
            View new_layout = findViewWithTag("layout" + tag);
            ImageView new_iv = (ImageView) new_layout.findViewById(R.id.index2);
            // The old highlight is cleared before the new one is set. Clicking the already
            // selected card therefore leaves it highlighted.
            if (layout_selected != null) {
                layout_selected.setBackground(null);
                iv_selected.setVisibility(View.INVISIBLE);
            }
            int[] location = new int[2];
            int[] location2 = new int[2];
            new_iv.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
            new_iv.getLocationOnScreen(location2);// 获取在整个屏幕内的绝对坐标
            Log.e("onClick: ", location[1] + "  location  " + location2[1] + "     " + new_iv.getLeft());
            // The cast is valid because the click listener is only attached to the RelativeLayout
            // covers.
            layout_selected = (RelativeLayout) v;
            iv_selected = new_iv;
            layout_selected.setBackgroundResource(R.drawable.border_c3_solid_30d070);
            iv_selected.setVisibility(VISIBLE);
            // The caller is notified last, after the selection has been saved and drawn.
            mOnLayoutClickListener.Click(tag);
        }
    }

    /**
     * Callback that receives key 0 of the tapped card.
     */
    public interface OnLayoutClickListener {
        void Click(String tag);
    }

}
