/*
 * Builds a dimmed overlay holding a centered white panel with twelve grade-and-term buttons in
 * four rows of three. The constructor reads the last chosen label from shared preferences under
 * "titlename". It highlights the button whose text matches that label and sends that button's
 * grade and term to Parameter. A tap maps the button's tag to grade and term in the same way and
 * moves the highlight. It then reports the label through DataLoadInterFace and stores it, so the
 * next GradeSelect opens with it selected. setViewInterFace must be called before the first tap.
 */
package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.index.bean.Parameter;

public class GradeSelect extends RelativeLayout {
    Context mContext;
    LinearLayout layout;
    /**
     * Horizontal gap, in px, placed left of each button and right of the last one in a row, so
     * four gaps share the row's spare width.
     */
    int margin = 0;
    String TAG = "GradeSelect";
    DataLoadInterFace mDataLoadInterFace;
    /**
     * Currently highlighted button. It stays null until the stored label matches a button or the
     * user taps one.
     */
    TextView tv_choose;
    /**
     * Label of the last chosen button. Buttons are compared against it while being built.
     */
    String titlename;
    Parameter parameter = new Parameter();
    int XueKe = 0;

    /**
     * Callback that receives the text of the tapped button.
     */
    public interface DataLoadInterFace {
        void end(String item);
    }

    public GradeSelect(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(getResources().getColor(R.color.a40000000));
        layout = new LinearLayout(mContext);
        layout.setBackground(getResources().getDrawable(R.drawable.border_bottom_c10_solid_ffffff));
        // Full-size layer behind the panel. It is added before the panel, so the panel is drawn
        // above it and gets touches first.
        LinearLayout layout2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout2.setLayoutParams(rp);
        layout2.setLayoutParams(rp);
        addView(layout2);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(params2);
        // Screen width minus 30dp and three 105dp buttons, split into four gaps. For example, at
        // 1080px wide with 3px per dp: (1080 - 90 - 945) / 4 = 11 by integer division.
        margin = (UIUtils.getScreenW() - UIUtils.dip2px(mContext, 30) - UIUtils.dip2px(mContext, 105 * 3)) / 4;

        addView(layout);
        // The fallback text matches none of the twelve labels. With nothing stored, no button
        // starts highlighted and tv_choose stays null.
        titlename = SharePreferenceUtil.getString(mContext, "titlename", "请选择年级");
        // titlename must be read before the rows are built, because each button's setup compares
        // its text with it.
        AddView1();
        AddView2();
        AddView3();
        AddView4();

        // Swallow touches on the dimmed background
        layout2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * First row, tags "1" to "3". The tag, not the text, is what the click switch maps to grade
     * and term.
     */
    void AddView1() {
        LinearLayout view_top = new LinearLayout(mContext);
        layout.addView(view_top);
        TextView textView1 = new TextView(mContext);
        view_top.addView(textView1);
        textView1.setText("一年级上册");
        textView1.setTag("1");
        TextView textView2 = new TextView(mContext);
        view_top.addView(textView2);
        textView2.setText("一年级下册");
        textView2.setTag("2");
        TextView textView3 = new TextView(mContext);
        view_top.addView(textView3);
        textView3.setText("二年级上册");
        textView3.setTag("3");
        // Layout params are set after the children are added. The third button in each row uses
        // setParam_textview2 so it also gets the right-hand gap.
        setParam_view_top(view_top);
        setParam_textview(textView1);
        setParam_textview(textView2);
        setParam_textview2(textView3);
    }

    /**
     * Second row, tags "4" to "6", spaced 15dp below the row above.
     */
    void AddView2() {
        LinearLayout view_center = new LinearLayout(mContext);
        layout.addView(view_center);
        TextView textView4 = new TextView(mContext);
        view_center.addView(textView4);
        textView4.setText("二年级下册");
        textView4.setTag("4");
        TextView textView5 = new TextView(mContext);
        view_center.addView(textView5);
        textView5.setText("三年级上册");
        textView5.setTag("5");
        TextView textView6 = new TextView(mContext);
        view_center.addView(textView6);
        textView6.setText("三年级下册");
        textView6.setTag("6");
        setParam_view_center(view_center);
        setParam_textview(textView4);
        setParam_textview(textView5);
        setParam_textview2(textView6);
    }

    /**
     * Third row, tags "7" to "9".
     */
    void AddView3() {
        LinearLayout view_center = new LinearLayout(mContext);
        layout.addView(view_center);
        TextView textView7 = new TextView(mContext);
        view_center.addView(textView7);
        textView7.setText("四年级上册");
        textView7.setTag("7");
        TextView textView8 = new TextView(mContext);
        view_center.addView(textView8);
        textView8.setText("四年级下册");
        textView8.setTag("8");
        TextView textView9 = new TextView(mContext);
        view_center.addView(textView9);
        textView9.setText("五年级上册");
        textView9.setTag("9");
        setParam_view_center(view_center);
        setParam_textview(textView7);
        setParam_textview(textView8);
        setParam_textview2(textView9);
    }

    /**
     * Last row, tags "10" to "12". It uses the bottom params so the panel ends with extra space.
     */
    void AddView4() {
        LinearLayout view_center = new LinearLayout(mContext);
        layout.addView(view_center);
        TextView textView10 = new TextView(mContext);
        view_center.addView(textView10);
        textView10.setText("五年级下册");
        textView10.setTag("10");
        TextView textView11 = new TextView(mContext);
        view_center.addView(textView11);
        textView11.setText("六年级上册");
        textView11.setTag("11");
        TextView textView12 = new TextView(mContext);
        view_center.addView(textView12);
        textView12.setText("六年级下册");
        textView12.setTag("12");
        // Adds a 21dp bottom margin on top of the usual 15dp top margin.
        setParam_view_bottom(view_center);
        setParam_textview(textView10);
        setParam_textview(textView11);
        setParam_textview2(textView12);
    }

    public void setXueke(int xueKe) {
        XueKe = xueKe;
    }

    /**
     * Grade runs 1 to 6. Term 1 goes with labels ending 上册 and term 2 with those ending 下册. Both
     * values are passed to Parameter along with the context.
     */
    void setParameter(int year, int semester) {
        parameter.setYWNianJi(mContext, year);
        parameter.setYWXueqi(mContext, semester);
    }

    /**
     * Highlighted style: filled background with white text.
     */
    void TvSelected(TextView textView) {
        textView.setBackground(getResources().getDrawable(R.drawable.border_c36_solid_a39c8ff));
        textView.setTextColor(getResources().getColor(R.color.ffffff));
    }

    /**
     * Restores the same background and text color that setParam_textview and setParam_textview2
     * give every button at build time.
     */
    void TvUnSelected(TextView textView) {
        textView.setBackground(getResources().getDrawable(R.drawable.border_c36_solid_e5f4f8));
        textView.setTextColor(getResources().getColor(R.color.a39c8ff));
    }

    public void setViewInterFace(DataLoadInterFace dataLoadInterFace) {
        mDataLoadInterFace = dataLoadInterFace;
    }

    /**
     * First row sits 25dp below the panel top. Later rows use 15dp.
     */
    void setParam_view_top(LinearLayout ll) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = UIUtils.dip2px(mContext, 25);
        ll.setLayoutParams(params);
    }

    void setParam_view_center(LinearLayout ll) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = UIUtils.dip2px(mContext, 15);
        ll.setLayoutParams(params);
    }

    void setParam_view_bottom(LinearLayout ll) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = UIUtils.dip2px(mContext, 15);
        params.bottomMargin = UIUtils.dip2px(mContext, 21);
        ll.setLayoutParams(params);
    }

    /**
     * Gives a button its fixed 105x36dp size, left gap, default style and click handler. It also
     * highlights the button if its text equals the stored label.
     */
    void setParam_textview(TextView tv) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 105), UIUtils.dip2px(mContext, 36));
        params.leftMargin = margin;
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setBackground(getResources().getDrawable(R.drawable.border_c36_solid_e5f4f8));
        tv.setTextColor(getResources().getColor(R.color.a39c8ff));
        // Labels are unique, so at most one button matches at startup, and tv_choose ends up
        // pointing at it.
        if (tv.getText().toString().equals(titlename)) {
            TvSelected(tv);
            tv_choose = tv;
            String gradeStr = (String) tv.getTag();
            // Tag n maps to grade (n + 1) / 2, and to term 2 if n is even, else term 1. For
            // example, "7" gives grade 4, term 1, and "10" gives grade 5, term 2.
            switch (gradeStr) {
                case "1":
                    setParameter(1, 1);
                    break;
                case "2":
                    setParameter(1, 2);
                    break;
                case "3":
                    setParameter(2, 1);
                    break;
                case "4":
                    setParameter(2, 2);
                    break;
                case "5":
                    setParameter(3, 1);
                    break;
                case "6":
                    setParameter(3, 2);
                    break;
                case "7":
                    setParameter(4, 1);
                    break;
                case "8":
                    setParameter(4, 2);
                    break;
                case "9":
                    setParameter(5, 1);
                    break;
                case "10":
                    setParameter(5, 2);
                    break;
                case "11":
                    setParameter(6, 1);
                    break;
                case "12":
                    setParameter(6, 2);
                    break;
            }
        }
        tv.setOnClickListener(new Click());
        // The text size is scaled through UIUtils rather than given as a fixed size.
        tv.setTextSize(UIUtils.setText(mContext, 5.5f));
    }

    /**
     * Same setup as setParam_textview plus a right margin. Each row therefore reads gap, button,
     * gap, button, gap, button, gap.
     */
    void setParam_textview2(TextView tv) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 105), UIUtils.dip2px(mContext, 36));
        params.leftMargin = margin;
        params.rightMargin = margin;
        tv.setTextSize(UIUtils.setText(mContext, 5.5f));
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setBackground(getResources().getDrawable(R.drawable.border_c36_solid_e5f4f8));
        tv.setTextColor(getResources().getColor(R.color.a39c8ff));
        if (tv.getText().toString().equals(titlename)) {
            TvSelected(tv);
            tv_choose = tv;
            String gradeStr = (String) tv.getTag();
            switch (gradeStr) {
                case "1":
                    setParameter(1, 1);
                    break;
                case "2":
                    setParameter(1, 2);
                    break;
                case "3":
                    setParameter(2, 1);
                    break;
                case "4":
                    setParameter(2, 2);
                    break;
                case "5":
                    setParameter(3, 1);
                    break;
                case "6":
                    setParameter(3, 2);
                    break;
                case "7":
                    setParameter(4, 1);
                    break;
                case "8":
                    setParameter(4, 2);
                    break;
                case "9":
                    setParameter(5, 1);
                    break;
                case "10":
                    setParameter(5, 2);
                    break;
                case "11":
                    setParameter(6, 1);
                    break;
                case "12":
                    setParameter(6, 2);
                    break;
            }
        }
        tv.setOnClickListener(new Click());
    }

    /**
     * Shared handler for all twelve buttons. The tapped view's tag decides which grade and term
     * are applied.
     */
    class Click implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The cast assumes each clicked view carries a String tag "1" to "12", as set in the
            // AddView methods. An unmatched tag skips the switch but still moves the highlight.
            String gradeStr = (String) v.getTag();
            switch (gradeStr) {
                case "1":
                    setParameter(1, 1);
                    break;
                case "2":
                    setParameter(1, 2);
                    break;
                case "3":
                    setParameter(2, 1);
                    break;
                case "4":
                    setParameter(2, 2);
                    break;
                case "5":
                    setParameter(3, 1);
                    break;
                case "6":
                    setParameter(3, 2);
                    break;
                case "7":
                    setParameter(4, 1);
                    break;
                case "8":
                    setParameter(4, 2);
                    break;
                case "9":
                    setParameter(5, 1);
                    break;
                case "10":
                    setParameter(5, 2);
                    break;
                case "11":
                    setParameter(6, 1);
                    break;
                case "12":
                    setParameter(6, 2);
                    break;
            }
            // tv_choose is null on the first tap when no stored label matched, so there is nothing
            // to unhighlight.
            if (tv_choose != null)
                TvUnSelected(tv_choose);

            // The old highlight is cleared before the new one is set, so tapping the already
            // selected button leaves it highlighted.
            TvSelected((TextView) v);
            tv_choose = (TextView) v;
            // The listener is called without a null check, so it must be set through
            // setViewInterFace before any tap.
            mDataLoadInterFace.end(tv_choose.getText().toString());
            // The stored label becomes titlename for the next GradeSelect built, which is how the
            // choice survives between openings.
            SharePreferenceUtil.setString(mContext, "titlename", tv_choose.getText().toString());
        }

    }
}
