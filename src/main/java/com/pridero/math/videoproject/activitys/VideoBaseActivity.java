/*
 * Builds the screen in code rather than from a layout. The view fields stay null until this
 * onCreate has run, so subclasses call super.onCreate first, then adjust the bars, add views to
 * basehome_center and call setContentView(BaseView). In the RelativeLayout, each view added later
 * draws above the earlier ones: scroll body, pinned layer, top bar, bottom bar, then the two grade
 * overlays and the book overlay. The three empty hooks do nothing until a subclass overrides them.
 */
package com.pridero.math.videoproject.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.BaseActivity.BasePayActivity;
import com.pridero.math.R;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.videoproject.adapter.BookSelectAdapter;
import com.pridero.math.videoproject.widget.BookSelect;
import com.pridero.math.videoproject.widget.GradeSelect;
import com.pridero.math.videoproject.widget.GradeSelect2;
import com.pridero.math.videoproject.widget.ObservableScrollView;

/**
 * Base of the video screens. BaseView holds a scrolling body (basehome_center), a 50dp top bar
 * (left icon, title with arrow, right icon), a bottom bar (home_bottom, hidden), and the grade and
 * book overlays (hidden); subclasses fill it and call setContentView(BaseView).
 * handler_TB and handler_ZH come from BasePayActivity; handlerurl, made the same way, is passed
 * to HttpRequestCenter.downloadUrls and hands its outcomes to Data_url and Data_url_NoUpdata.
 */
public class VideoBaseActivity extends BasePayActivity {
    /**
     * Set to this in onCreate; it is null before that, including while the field initializers run.
     */
    protected Context mContext;
    /**
     * getClass() gives the runtime subclass, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected RelativeLayout BaseView;
    protected RelativeLayout Base_top_whole_rl;
    protected LinearLayout Base_top_horizontal_ll;
    protected TextView Base_top_horizontal_tv;
    protected ImageView Base_top_horizontal_iv;
    protected ImageView Base_imageleft_iv, Base_imageright_iv;
    protected LinearLayout basehome_center;
    protected ObservableScrollView basehome_center_sv;
    protected RelativeLayout center_rltop;
    protected LinearLayout home_bottom;
    protected GradeSelect gradeSelect;
    protected GradeSelect2 gradeSelect2;
    protected BookSelect bookSelect;
    /**
     * Each activity object gets its own Parameter when it is constructed.
     */
    protected Parameter parameter = new Parameter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        BaseView = new RelativeLayout(mContext);

        basehome_center_sv = new ObservableScrollView(mContext);
        BaseView.addView(basehome_center_sv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        basehome_center = new LinearLayout(mContext);
        // The inner layout wraps its content height, so the ScrollView scrolls once the content is
        // taller than the screen.
        basehome_center_sv.addView(basehome_center, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The pinned copies of the body's views are put here, over the body.
        center_rltop = new RelativeLayout(mContext);
        BaseView.addView(center_rltop, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the body and the pinned layer so it draws above them; the body still starts
        // at the very top, and subclasses push it down with a top margin, as NoUniteActivity does.
        AddBaseTop();

        home_bottom = new LinearLayout(mContext);
        home_bottom.setId(R.id.basehome_bottom);
        home_bottom.setVisibility(View.GONE);
        // 60dp converted to pixels for this screen's density; while GONE it takes no space.
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 60));
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        BaseView.addView(home_bottom, lp_bottom);

        // The header's grade list opens under the top bar.
        gradeSelect = new GradeSelect(mContext);
        gradeSelect.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp_grade = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 50dp equals the top bar's height, so the list leaves the bar uncovered.
        lp_grade.topMargin = UIUtils.dip2px(mContext, 50);
        BaseView.addView(gradeSelect, lp_grade);

        gradeSelect2 = new GradeSelect2(mContext);
        gradeSelect2.setVisibility(View.GONE);
        // Unlike gradeSelect, this overlay fills the whole view, the top bar included.
        BaseView.addView(gradeSelect2, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bookSelect = new BookSelect(mContext, new BookSelectAdapter.bookSelect() {
            @Override
            public void bookselect(String id, String banben) {
                // Forwards the pick to the Updata hook, which does nothing unless a subclass
                // overrides it.
                Updata(id, banben);
            }
        });
        bookSelect.setVisibility(View.GONE);
        BaseView.addView(bookSelect, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void AddBaseTop() {
        Base_top_whole_rl = new RelativeLayout(mContext);
        Base_top_whole_rl.setBackgroundColor(getResources().getColor(R.color.a38bb00));
        // NoUniteActivity reads this 50dp height back from the layout params to offset the body.
        BaseView.addView(Base_top_whole_rl, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 50)));

        Base_imageleft_iv = new ImageView(mContext);
        Base_imageleft_iv.setId(R.id.basehome_imageleft_iv);
        RelativeLayout.LayoutParams lp_left = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 36), UIUtils.dip2px(mContext, 36));
        lp_left.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_left.leftMargin = UIUtils.dip2px(mContext, 13);
        Base_top_whole_rl.addView(Base_imageleft_iv, lp_left);

        Base_top_horizontal_ll = new LinearLayout(mContext);
        Base_top_horizontal_ll.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp_center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centering in the whole bar keeps the title at the middle whichever icons are shown.
        lp_center.addRule(RelativeLayout.CENTER_IN_PARENT);
        Base_top_whole_rl.addView(Base_top_horizontal_ll, lp_center);
        Base_top_horizontal_tv = new TextView(mContext);
        Base_top_horizontal_tv.setTextColor(getResources().getColor(R.color.ffffff));
        // TextView.setTextSize(float) takes the scaled value as sp.
        Base_top_horizontal_tv.setTextSize(UIUtils.setText(mContext, 7));
        // Keeps a long title on one line inside the fixed 50dp bar.
        Base_top_horizontal_tv.setSingleLine(true);
        Base_top_horizontal_ll.addView(Base_top_horizontal_tv);
        Base_top_horizontal_iv = new ImageView(mContext);
        Base_top_horizontal_iv.setBackgroundResource(R.drawable.xiajiantou);
        LinearLayout.LayoutParams lp_arrow = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 12), UIUtils.dip2px(mContext, 12));
        lp_arrow.leftMargin = UIUtils.dip2px(mContext, 6);
        Base_top_horizontal_ll.addView(Base_top_horizontal_iv, lp_arrow);

        Base_imageright_iv = new ImageView(mContext);
        Base_imageright_iv.setId(R.id.basehome_imageright_iv);
        Base_imageright_iv.setBackgroundResource(R.drawable.shehzi);
        RelativeLayout.LayoutParams lp_right = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext, 36), UIUtils.dip2px(mContext, 36));
        lp_right.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_right.rightMargin = UIUtils.dip2px(mContext, 13);
        Base_top_whole_rl.addView(Base_imageright_iv, lp_right);
    }

    /**
     * Built when the activity object is constructed, before onCreate; the method references
     * dispatch on this instance, so a subclass that overrides Data_url or Data_url_NoUpdata
     * changes what the handler runs.
     */
    protected Handler handlerurl = downloadHandler(this::Data_url, this::Data_url_NoUpdata);

    /** urls.txt downloaded: read it. */
    protected void Data_url() {
    }

    /**
     * Receives handlerurl's second outcome; like the other hooks, it does nothing unless
     * overridden.
     */
    protected void Data_url_NoUpdata() {
    }

    /** A book was picked in bookSelect: its id and its edition id. */
    protected void Updata(String bookid, String banben) {
    }
}
