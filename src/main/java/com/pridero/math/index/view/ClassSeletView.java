/*
 * Builds a modal textbook picker over a dimmed background. It has a row of grade tabs from
 * GlobalStyleBean.coursebean, a row for the two volume keys "sc" and "xc", and a row of book
 * covers for the chosen grade and volume. Grade, volume and current book are read from
 * SharePreferenceUtil at construction and are saved back only after a book's package download
 * reports completion through the handler. Tapping a cover starts that download and shows a loading
 * overlay; tapping outside the panel calls cancel.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.ToastUtils;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

import java.util.ArrayList;

/**
 * 更换教材：年级、上下册、教材（assets ml1）。点选教材后下载它的课程包，
 * 完成后回调 finish(教材id, 是否注册)；点背景取消。
 */
public class ClassSeletView extends RelativeLayout {

    /**
     * Results go to the host: finish carries the chosen book id and 1 or 0 from
     * canshu.MatchSingleCourse, and cancel follows a tap on the dimmed area.
     */
    public interface PopViewCallback {
        void finish(String lessonId, int ifReg);

        void cancel();
    }

    private Context mContext;
    private PopViewCallback callback;
    private GlobalStyleBean bean;
    private int selected_Grade;
    private String selected_Ce;
    /**
     * Id of the book shown as selected; after a cover tap, it is the one being downloaded.
     */
    private String lessonId;
    private LinearLayout ll_grades, ll_ces, layout_books;
    private RelativeLayout download_content;
    private ImageView loading_im;

    public ClassSeletView(Context context) {
        super(context);
        mContext = context;
        bean = new GlobalStyleBean();
        selected_Grade = SharePreferenceUtil.getInt(mContext, "setp_grade", 0);
        selected_Ce = SharePreferenceUtil.getString(mContext, "setp_ce", "sc");
        // A stored grade index at or past the list size falls back to 0, so the get in refresh
        // stays in range.
        if (selected_Grade >= bean.coursebean.size()) {
            selected_Grade = 0;
        }
        lessonId = SharePreferenceUtil.getString(mContext, "modId", "");

        View view = UIUtils.getXMLView(mContext, R.layout.view_class_seleted);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout class_sel_content = (RelativeLayout) view.findViewById(R.id.class_sel_content);
        download_content = (RelativeLayout) view.findViewById(R.id.progress_contet);
        loading_im = (ImageView) view.findViewById(R.id.loading_im);

        class_sel_content.setBackgroundColor(0x99000000);
        // Taps that reach the dimmed container cancel. The panel is clickable, so taps inside it
        // are consumed there and never cancel.
        class_sel_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        panel.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
        int pad = DisplayUtil.dip2px(mContext, 15);
        panel.setPadding(pad, pad, pad, pad);
        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        panelParams.setMargins(pad, DisplayUtil.dip2px(mContext, 60), pad, 0);
        class_sel_content.addView(panel, panelParams);

        TextView tv = new TextView(mContext);
        tv.setText("选择你的教材！");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        panel.addView(tv);

        ll_grades = new LinearLayout(mContext);
        panel.addView(ll_grades);
        for (int i = 0; i < bean.coursebean.size(); i++) {
            TextView grade = addItem(ll_grades, bean.coursebean.get(i).btnTitle);
            // The tags carry the grade index or the volume key, so one listener body serves every
            // tab.
            grade.setTag(i);
            grade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_Grade = (Integer) v.getTag();
                    refresh();
                }
            });
        }

        ll_ces = new LinearLayout(mContext);
        panel.addView(ll_ces);
        String[] ces = {"sc", "xc"};
        for (int i = 0; i < ces.length; i++) {
            TextView ce = addItem(ll_ces, i == 0 ? "上册" : "下册");
            ce.setTag(ces[i]);
            ce.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_Ce = (String) v.getTag();
                    refresh();
                }
            });
        }

        layout_books = new LinearLayout(mContext);
        LinearLayout.LayoutParams booksParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        booksParams.gravity = Gravity.CENTER_HORIZONTAL;
        booksParams.topMargin = DisplayUtil.dip2px(mContext, 10);
        panel.addView(layout_books, booksParams);

        // The first refresh marks the restored selection and fills the book row.
        refresh();
    }

    public void setCallback(PopViewCallback callback) {
        this.callback = callback;
    }

    private TextView addItem(LinearLayout row, String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Zero width with weight 1 shares the row equally among the tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(mContext, 32), 1);
        params.topMargin = DisplayUtil.dip2px(mContext, 8);
        row.addView(tv, params);
        return tv;
    }

    /** 按所选年级、上下册重建教材一行，并标出选中项 */
    private void refresh() {
        for (int i = 0; i < ll_grades.getChildCount(); i++) {
            mark((TextView) ll_grades.getChildAt(i), i == selected_Grade);
        }
        for (int i = 0; i < ll_ces.getChildCount(); i++) {
            mark((TextView) ll_ces.getChildAt(i), ll_ces.getChildAt(i).getTag().equals(selected_Ce));
        }
        // The book row is rebuilt from scratch on every refresh, which drops the old covers and
        // their listeners.
        layout_books.removeAllViews();
        // With no grades there is nothing to index, so the book row stays empty.
        if (bean.coursebean.size() == 0) {
            return;
        }
        GlobalStyleBean.ClassBean classBean = bean.coursebean.get(selected_Grade);
        // Any volume key other than "sc" selects the second-volume list.
        ArrayList<GlobalStyleBean.DetailCourseBean> tempLst = selected_Ce.equals("sc") ? classBean.detailbean_sc : classBean.detailbean_xc;
        for (int i = 0; i < tempLst.size(); i++) {
            GlobalStyleBean.DetailCourseBean detailCourseBean = tempLst.get(i);
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 93), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                ll_Params.leftMargin = DisplayUtil.dip2px(mContext, 14);
            }
            layout_books.addView(ll, ll_Params);

            BorderImage bk = new BorderImage(mContext);
            // The cover's tag holds the book id that the click passes to downloadData.
            bk.setTag(detailCourseBean.cid);
            bk.setImageName(detailCourseBean.icon);
            // Only the book matching lessonId is drawn as selected; every other cover gets
            // setSel(false).
            bk.setSel(detailCourseBean.cid.equals(lessonId));
            bk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadData((String) v.getTag());
                }
            });
            ll.addView(bk, new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 93), DisplayUtil.dip2px(mContext, 126)));

            TextView name = new TextView(mContext);
            name.setText(detailCourseBean.name);
            name.setGravity(Gravity.CENTER);
            ll.addView(name);
        }
    }

    private void mark(TextView tv, boolean sel) {
        // Selected tabs get the titleUnSelect colour and the bordered background; the others get
        // the fcaa00 colour and a transparent background.
        tv.setTextColor(getResources().getColor(sel ? R.color.titleUnSelect : R.color.fcaa00));
        if (sel) {
            tv.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        } else {
            tv.setBackgroundColor(0);
        }
    }

    private void downloadData(String cid) {
        // lessonId changes at once, but nothing is saved until the handler sees completion, so a
        // failed download leaves the stored choice as it was.
        lessonId = cid;
        download_content.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.drawable.loading).into(loading_im);
        // Results come back as messages to handlers.
        HttpRequestCenter.downloadTaoCan(cid, handlers);
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the view, so the view
     * updates in handleMessage run on that thread.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 4 and 6 are both treated as completion.
                case 4:
                case 6:
                    download_content.setVisibility(View.GONE);
                    // Saving all three values here lets the next picker reopen on this grade,
                    // volume and book.
                    SharePreferenceUtil.setString(mContext, "modId", lessonId);
                    SharePreferenceUtil.setInt(mContext, "setp_grade", selected_Grade);
                    SharePreferenceUtil.setString(mContext, "setp_ce", selected_Ce);
                    if (callback != null) {
                        callback.finish(lessonId, canshu.MatchSingleCourse() ? 1 : 0);
                    }
                    break;
                // On failure the overlay is hidden and a toast is shown; no callback runs.
                case 5:
                    download_content.setVisibility(View.GONE);
                    ToastUtils.toast(mContext, "下载失败,请检测网络状态");
                    break;
            }
        }
    };
}
