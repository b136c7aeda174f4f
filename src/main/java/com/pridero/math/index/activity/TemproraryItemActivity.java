/*
 * Builds a course landing screen entirely in code, picking its title bar, banner, background
 * images and intro view from the "tag" intent extra (as, gx, zw, aq, ly, kx or gs). A tab row
 * switches between an intro column (layout_gaishu, with a floating pay bar) and a catalogue column
 * (layout_mulu); VIP users start on the catalogue, with the pay bar hidden. The intro views report
 * grade picks through callbacks that update the shared CourseView. The pay bar and the catalogue
 * hand back their PayBoxMenu through callbacks, and it is kept in mPayBoxMenu. onActivityResult
 * handles returns from payment, login and restore screens, switching to the catalogue on success
 * and dismissing any open pay menu.
 */
package com.pridero.math.index.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.mylibrary.Activity.LoginActivity;
import com.example.mylibrary.BaseActivity.BasePayActivity;
import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.view.BackView;
import com.pridero.math.index.view.BottomPayView;
import com.pridero.math.index.view.CourseView;
import com.pridero.math.index.view.TemItemMuluView;
import com.pridero.math.index.view.TemItem_AQView;
import com.pridero.math.index.view.TemItem_ASView;
import com.pridero.math.index.view.TemItem_GSView;
import com.pridero.math.index.view.TemItem_GXView;
import com.pridero.math.index.view.TemItem_KXView;
import com.pridero.math.index.view.TemItem_LYView;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.videoproject.utils.BitMapUtils;

public class TemproraryItemActivity extends BasePayActivity {

    static String TAG = "TemproraryItemActivity";
    Context mContext;
    /**
     * Default only; onCreate overwrites it with the "tag" extra before any view is built, and
     * every later branch compares it against the seven codes.
     */
    String type = "as";
    /**
     * Grade handed to CourseView when it is created; the intro view callbacks replace it and push
     * the new value into layout_course.
     */
    int Igrade = 1;
    /**
     * Only created for "zw", where a plain image takes the place of the interactive intro view the
     * other types use.
     */
    ImageView mTemItem_ZWView;//作文班
    LinearLayout layout_gaishu;
    LinearLayout layout_mulu;
    BottomPayView bottomPayView;
    CourseView layout_course;
    TemItem_ASView mTemItemASView;
    TemItem_GXView mTemItem_GXView;
    TemItem_KXView mTemItem_KXView;
    TemItem_GSView mTemItem_GSView;
    TemItem_AQView mTemItem_AQView;
    TemItem_LYView mTemItem_LYView;
    TemItemMuluView mTemItemMuluView;
    /**
     * Holds the result of canshu.MatchSingleCourse() from the latest successful payment or restore
     * return.
     */
    private boolean ifReg = false;

    /**
     * Latest pay menu reported by BottomPayView or TemItemMuluView; setPayBoxMenuDismiss closes it
     * and clears this reference.
     */
    PayBoxMenu mPayBoxMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Everything below branches on this value, so it must be read before getBackView,
        // setImage_top, addContent and the catalogue are built.
        type = getIntent().getStringExtra("tag");
        LinearLayout.LayoutParams parems;
        LinearLayout base = new LinearLayout(mContext);
        base.setBackgroundColor(getResources().getColor(R.color.ffffff));
        base.setOrientation(LinearLayout.VERTICAL);
        // The root column stacks, top to bottom: back bar, banner, tab row, then a RelativeLayout
        // holding the scrolling body and the pay bar.
        setContentView(base);
        BackView backView = getBackView();
        parems = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 44));
        backView.setLayoutParams(parems);
        base.addView(backView);

        ImageView bang_top = new ImageView(mContext);
        // The banner height scales with screen width: for a 1080 px wide screen, 1080 / 2.6595745
        // gives a height of 406 px.
        parems = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 2.6595745F));
        bang_top.setLayoutParams(parems);
        base.addView(bang_top);
        setImage_top(bang_top);
        //分类标签
        LinearLayout mBottomLLyout = new LinearLayout(mContext);
        base.addView(mBottomLLyout);
        parems = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 44));
        mBottomLLyout.setLayoutParams(parems);
        // category fills this row with the two tabs and sets the starting highlight from
        // Parameter.isVip(), which must match the column choice made at the end of onCreate.
        category(mBottomLLyout);

        //外层 semody
        RelativeLayout semody = new RelativeLayout(mContext);
        // A RelativeLayout is used here so the pay bar can be pinned over the bottom of the scroll
        // view instead of taking its own row.
        base.addView(semody);
        //内层 serl
        ScrollView serl = new ScrollView(mContext);
        serl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        semody.addView(serl);
        serl.setVerticalScrollBarEnabled(false);

        //内 直接布局
        final LinearLayout layout_c_e = new LinearLayout(mContext);
        serl.addView(layout_c_e);
        layout_c_e.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layoutBottom = new LinearLayout(mContext);
        // The pay bar box is 270 x 66 dp, aligned to the bottom centre; it is added after serl, so
        // it draws on top of the scrolled content.
        RelativeLayout.LayoutParams rePamar = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 270), DisplayUtil.dip2px(mContext, 66));
        rePamar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rePamar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutBottom.setLayoutParams(rePamar);
        semody.addView(layoutBottom);
        // The callback hands back the PayBoxMenu the bar opens, so a later payment or login result
        // can dismiss it.
        bottomPayView = new BottomPayView(mContext, new BottomPayView.BottomPayInterface() {
            @Override
            public void PayBoxMenu(PayBoxMenu mPay) {
                mPayBoxMenu = mPay;
            }
        });//底部
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 51));
        bottomPayView.setLayoutParams(params);
        layoutBottom.addView(bottomPayView);

        layout_gaishu = new LinearLayout(mContext);
        layout_c_e.addView(layout_gaishu);
        layout_gaishu.setOrientation(LinearLayout.VERTICAL);
        // addContent also creates layout_course and the type's intro view; the grade callbacks
        // write to layout_course when they fire.
        addContent(layout_gaishu);

        layout_mulu = new LinearLayout(mContext);
        // Hidden at first; the VIP check after the catalogue is attached makes the final choice of
        // column.
        layout_mulu.setVisibility(View.GONE);
        layout_c_e.addView(layout_mulu);
        layout_mulu.setOrientation(LinearLayout.VERTICAL);


        // Each type passes its own integer to TemItemMuluView (as 1, zw 2, gx 3, aq 5, ly 6, kx 7,
        // gs 12), and every callback stores the reported menu in mPayBoxMenu for
        // setPayBoxMenuDismiss.
        if (type.equals("as")) {
            mTemItemMuluView = new TemItemMuluView(this, 1, mContext, new TemItemMuluView.BottomPayBoxInterface() {
                @Override
                public void getPayBoxMenu(PayBoxMenu mPay) {
                    mPayBoxMenu = mPay;
                }
            });
        } else if (type.equals("gx")) {
            mTemItemMuluView = new TemItemMuluView(this, 3, mContext, new TemItemMuluView.BottomPayBoxInterface() {
                @Override
                public void getPayBoxMenu(PayBoxMenu mPay) {
                    mPayBoxMenu = mPay;
                }
            });
        } else if (type.equals("zw")) {
            mTemItemMuluView = new TemItemMuluView(this, 2, mContext, new TemItemMuluView.BottomPayBoxInterface() {
                @Override
                public void getPayBoxMenu(PayBoxMenu mPay) {
                    mPayBoxMenu = mPay;
                }
            });
        } else if (type.equals("aq")) {
            mTemItemMuluView = new TemItemMuluView(this, 5, mContext, new TemItemMuluView.BottomPayBoxInterface() {
                @Override
                public void getPayBoxMenu(PayBoxMenu mPay) {
                    mPayBoxMenu = mPay;
                }
            });
        } else if (type.equals("ly")) {
            mTemItemMuluView = new TemItemMuluView(this, 6, mContext, new TemItemMuluView.BottomPayBoxInterface() {
                @Override
                public void getPayBoxMenu(PayBoxMenu mPay) {
                    mPayBoxMenu = mPay;
                }
            });
        } else if (type.equals("kx")) {
            mTemItemMuluView = new TemItemMuluView(this, 7, mContext, new TemItemMuluView.BottomPayBoxInterface() {
                @Override
                public void getPayBoxMenu(PayBoxMenu mPay) {
                    mPayBoxMenu = mPay;
                }
            });
        } else if (type.equals("gs")) {
            mTemItemMuluView = new TemItemMuluView(this, 12, mContext, new TemItemMuluView.BottomPayBoxInterface() {
                @Override
                public void getPayBoxMenu(PayBoxMenu mPay) {
                    mPayBoxMenu = mPay;
                }
            });
        }
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTemItemMuluView.setLayoutParams(params);
        layout_mulu.addView(mTemItemMuluView);
        // VIP users go straight to the catalogue with no pay bar; others see the intro with the
        // pay bar. category applies the same check to the tab highlight, so the two stay in step.
        if (Parameter.isVip()) {
            layout_mulu.setVisibility(View.VISIBLE);
            layout_gaishu.setVisibility(View.GONE);
            bottomPayView.setVisibility(View.GONE);
        } else {
            layout_gaishu.setVisibility(View.VISIBLE);
            layout_mulu.setVisibility(View.GONE);
            bottomPayView.setVisibility(View.VISIBLE);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void addContent(LinearLayout layout) {
        LinearLayout.LayoutParams params;
        ImageView top = new ImageView(mContext);
        setImage_bg_1(top);
        InitView();
        layout_course = new CourseView(mContext, type, Igrade);
        // CourseView height is screen width / 0.782881, e.g. 1080 px gives 1379 px; for "kx" the
        // divisor 0.697026 gives 1549 px instead.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.782881F));
        if (type.equals("kx"))
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.697026F));
        layout_course.setLayoutParams(params);
        // Needs layout_course to exist, because the bg_3 bitmap is set as its background rather
        // than as a separate image.
        setImage_bg_3();
        ImageView last = new ImageView(mContext);
        setImage_bg_4(last);
        // Order of addView calls sets the on-screen order; if no type matches, nothing is inserted
        // between the top image and the course view.
        layout.addView(top);
        if (type.equals("as"))
            layout.addView(mTemItemASView);
        else if (type.equals("gx"))
            layout.addView(mTemItem_GXView);
        else if (type.equals("kx"))
            layout.addView(mTemItem_KXView);
        else if (type.equals("gs"))
            layout.addView(mTemItem_GSView);
        else if (type.equals("aq"))
            layout.addView(mTemItem_AQView);
        else if (type.equals("zw"))
            layout.addView(mTemItem_ZWView);
        else if (type.equals("ly"))
            layout.addView(mTemItem_LYView);
        layout.addView(layout_course);
        layout.addView(last);
    }

    /**
     * View ids given to the two tab containers; Click switches on them to decide which column to
     * show.
     */
    static final int CATEGORY_1 = R.id.category_1;//left
    static final int CATEGORY_2 = R.id.category_2;//right
    /**
     * Text and underline of the currently highlighted tab; Click greys and hides these before
     * highlighting the tapped tab.
     */
    TextView tv_selected;
    View view_selected;

    /**
     * Builds two equal-weight tabs with a 1 x 21 dp divider between them. Each tab is a
     * RelativeLayout whose first child is a vertical LinearLayout with the label at index 0 and
     * the underline at index 1; Click reads the children by those positions, so the order of the
     * addView calls here must not change.
     */
    void category(LinearLayout layout) {
        LinearLayout.LayoutParams params;
        RelativeLayout.LayoutParams rePamar;
        RelativeLayout llyout_left, llyout_right;
        TextView txt_1, txt_2;
        View view_1, view_2;

        llyout_left = new RelativeLayout(mContext);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 44));
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        llyout_left.setLayoutParams(params);
        layout.addView(llyout_left);
        // The same Click class serves both tabs; it uses this id to tell them apart.
        llyout_left.setId(CATEGORY_1);
        llyout_left.setOnClickListener(new Click());

        //添加内层 lay
        LinearLayout lay = new LinearLayout(mContext);
        llyout_left.addView(lay);
        rePamar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rePamar.addRule(RelativeLayout.CENTER_IN_PARENT);
        lay.setLayoutParams(rePamar);
        lay.setOrientation(LinearLayout.VERTICAL);
        //-----------------------
        txt_1 = new TextView(mContext);
        // The left tab starts as the highlighted one: black text and a visible underline.
        tv_selected = txt_1;
        lay.addView(txt_1);
        txt_1.setText("课堂概述");
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        txt_1.setLayoutParams(params);
        txt_1.setTextColor(getResources().getColor(R.color.a000000));
        view_1 = new View(mContext);
        view_selected = view_1;
        lay.addView(view_1);
        // Underline bar 62 x 2 dp, set 2 dp below the label; the right tab's underline starts
        // hidden.
        params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 62), DisplayUtil.dip2px(mContext, 2));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 2);
        view_1.setLayoutParams(params);
        view_1.setBackgroundColor(getResources().getColor(R.color.a222222));
        //----------------------------
        View view = new LinearLayout(mContext);
        view.setBackgroundColor(getResources().getColor(R.color.a000000));
        params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 21));
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        layout.addView(view);

        llyout_right = new RelativeLayout(mContext);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 44));
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        llyout_right.setLayoutParams(params);
        llyout_right.setId(CATEGORY_2);
        llyout_right.setOnClickListener(new Click());
        layout.addView(llyout_right);
        //添加内层 lay
        lay = new LinearLayout(mContext);
        llyout_right.addView(lay);
        rePamar = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rePamar.addRule(RelativeLayout.CENTER_IN_PARENT);
        lay.setLayoutParams(rePamar);
        lay.setOrientation(LinearLayout.VERTICAL);
        //-----------------------
        txt_2 = new TextView(mContext);
        txt_2.setText("课程目录");
        lay.addView(txt_2);
        txt_2.setTextColor(getResources().getColor(R.color.a8d8c8c));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        txt_2.setLayoutParams(params);
        //显示View
        view_2 = new View(mContext);
        view_2.setVisibility(View.GONE);
        lay.addView(view_2);
        params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 62), DisplayUtil.dip2px(mContext, 2));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 2);
        view_2.setLayoutParams(params);
        view_2.setBackgroundColor(getResources().getColor(R.color.a222222));

        // For VIP users the highlight moves to the right tab, matching the catalogue column that
        // onCreate shows for them.
        if (Parameter.isVip()) {
            view_2.setVisibility(View.VISIBLE);
            view_1.setVisibility(View.GONE);
            txt_2.setTextColor(getResources().getColor(R.color.a000000));
            txt_1.setTextColor(getResources().getColor(R.color.a8d8c8c));
            tv_selected = txt_2;
            view_selected = view_2;
        }
    }


    /**
     * Each type gets its own title, background colour, style integer and text colour; aq, kx and
     * gs use style 2 with white text, the rest style 1 with black text.
     */
    BackView getBackView() {
        if (type.equals("as")) {
            return new BackView(this, this, "奥数班", R.color.ffe240, 1, true, R.color.a000000);
        } else if (type.equals("gx")) {
            return new BackView(this, this, "国学班", R.color.f5eee8, 1, true, R.color.a000000);
        } else if (type.equals("zw")) {
            return new BackView(this, this, "作文班", R.color.a1e5fd, 1, true, R.color.a000000);
        } else if (type.equals("aq")) {
            return new BackView(this, this, "安全课程", R.color.fd8757, 2, true, R.color.ffffff);
        } else if (type.equals("ly")) {
            return new BackView(this, this, "礼仪课程", R.color.fdf5ea, 1, true, R.color.a000000);
        } else if (type.equals("kx")) {
            return new BackView(this, this, "科学课程", R.color.a09277f, 2, true, R.color.ffffff);
        } else if (type.equals("gs")) {
            return new BackView(this, this, "故事课程", R.color.a6284ff, 2, true, R.color.ffffff);
        }
        return null;
    }

    /**
     * Banner bitmaps are loaded from the path "<type>/banner_<type>" through
     * BitMapUtils.GetBitMap_SJ; an unmatched type leaves the ImageView empty.
     */
    void setImage_top(ImageView top) {
        if (type.equals("as"))
            top.setImageBitmap(BitMapUtils.GetBitMap_SJ("as/banner_as"));
        else if (type.equals("gx"))
            top.setImageBitmap(BitMapUtils.GetBitMap_SJ("gx/banner_gx"));
        else if (type.equals("zw"))
            top.setImageBitmap(BitMapUtils.GetBitMap_SJ("zw/banner_zw"));
        else if (type.equals("aq"))
            top.setImageBitmap(BitMapUtils.GetBitMap_SJ("aq/banner_aq"));
        else if (type.equals("ly"))
            top.setImageBitmap(BitMapUtils.GetBitMap_SJ("ly/banner_ly"));
        else if (type.equals("kx"))
            top.setImageBitmap(BitMapUtils.GetBitMap_SJ("kx/banner_kx"));
        else if (type.equals("gs"))
            top.setImageBitmap(BitMapUtils.GetBitMap_SJ("gs/banner_gs"));
    }

    /**
     * Sets the height as screen width divided by a per-type factor, then loads
     * "<type>/<type>_bg_1". Example for "as" at 1080 px: 1080 / 0.9305211 = 1160.6, cast to 1160
     * px.
     */
    void setImage_bg_1(ImageView img) {
        LinearLayout.LayoutParams params;
        if (type.equals("as")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.9305211F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("as/as_bg_1"));
        } else if (type.equals("gx")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 1.083815F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("gx/gx_bg_1"));
        } else if (type.equals("zw")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.90909094F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("zw/zw_bg_1"));
        } else if (type.equals("aq")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.8169935F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("aq/aq_bg_1"));
        } else if (type.equals("ly")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 1.459144F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("ly/ly_bg_1"));
        } else if (type.equals("kx")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 1.5432099F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("kx/kx_bg_1"));
        } else if (type.equals("gs")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.872093F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("gs/gs_bg_1"));
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void setImage_bg_3() {
        if (type.equals("as")) {
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("as/as_bg_3"));
            layout_course.setBackground(bd);
        } else if (type.equals("gx")) {
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("gx/gx_bg_3"));
            layout_course.setBackground(bd);
        } else if (type.equals("zw")) {
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("zw/zw_bg_3"));
            layout_course.setBackground(bd);
        } else if (type.equals("aq")) {
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("aq/aq_bg_3"));
            layout_course.setBackground(bd);
        } else if (type.equals("ly")) {
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("ly/ly_bg_3"));
            layout_course.setBackground(bd);
        } else if (type.equals("kx")) {
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("kx/kx_bg_3"));
            layout_course.setBackground(bd);
        } else if (type.equals("gs")) {
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("gs/gs_bg_3"));
            layout_course.setBackground(bd);
        }
    }

    /**
     * Same pattern as setImage_bg_1, with smaller divisors that make these images taller than the
     * screen is wide: for "as" at 1080 px, 1080 / 0.4280822 = 2522.9, cast to 2522 px.
     */
    void setImage_bg_4(ImageView img) {
        LinearLayout.LayoutParams params;
        if (type.equals("as")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.4280822F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("as/as_bg_4"));
        } else if (type.equals("gx")) {

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.4419564F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("gx/gx_bg_4"));
        } else if (type.equals("zw")) {

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.41345093F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("zw/zw_bg_4"));
        } else if (type.equals("aq")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.4443128F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("aq/aq_bg_4"));
        } else if (type.equals("ly")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.43808413F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("ly/ly_bg_4"));
        } else if (type.equals("kx")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.41713014F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("kx/kx_bg_4"));
        } else if (type.equals("gs")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.42735043F));
            img.setLayoutParams(params);
            img.setImageBitmap(BitMapUtils.GetBitMap_SJ("gs/gs_bg_4"));
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void InitView() {
        LinearLayout.LayoutParams params;
        if (type.equals("as")) {
            mTemItemASView = new TemItem_ASView(mContext, type, new TemItem_ASView.GradeInterface() {
                @Override
                public void GetGrade(int grade_) {
                    Igrade = grade_;
                    layout_course.setGrade(Igrade);
                }
            });
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.99734044F));
            mTemItemASView.setLayoutParams(params);
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("as/as_bg_2"));
            mTemItemASView.setBackground(bd);
        } else if (type.equals("gx")) {
            mTemItem_GXView = new TemItem_GXView(mContext, "gx", new TemItem_GXView.GXInterface() {
                @Override
                public void GetGXtag(int grade) {
                    Igrade = grade;
                    layout_course.setGrade(Igrade);
                }
            });
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 0.97276264F));
            mTemItem_GXView.setLayoutParams(params);
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("gx/gx_bg_2"));
            mTemItem_GXView.setBackground(bd);
        } else if (type.equals("kx")) {
            mTemItem_KXView = new TemItem_KXView(mContext, "kx", new TemItem_KXView.KXInterface() {
                @Override
                public void GetKXtag(int grade) {
                    Igrade = grade;
                    layout_course.setGrade(Igrade);
                }
            });
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 1.3586956F));
            mTemItem_KXView.setLayoutParams(params);
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("kx/kx_bg_2"));
            mTemItem_KXView.setBackground(bd);
        } else if (type.equals("gs")) {
            mTemItem_GSView = new TemItem_GSView(mContext, "gs", new TemItem_GSView.GSInterface() {
                @Override
                public void GetGStag(int grade) {
                    Igrade = grade;
                    layout_course.setGrade(Igrade);
                }
            });
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 1.1682243F));
            mTemItem_GSView.setLayoutParams(params);
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("gs/gs_bg_2"));
            mTemItem_GSView.setBackground(bd);
        } else if (type.equals("aq")) {
            mTemItem_AQView = new TemItem_AQView(mContext, "aq", new TemItem_AQView.AQInterface() {
                @Override
                public void GetAQtag(int grade) {
                    Igrade = grade;
                    layout_course.setGrade(Igrade);
                }
            });
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 1.2376238F));
            mTemItem_AQView.setLayoutParams(params);
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("aq/aq_bg_2"));
            mTemItem_AQView.setBackground(bd);
        } else if (type.equals("zw")) {
            // "zw" has no grade picker: a static image with a height of width / 1.2711865 stands
            // in, so Igrade stays at 1 for this type.
            mTemItem_ZWView = new ImageView(mContext);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 1.2711865F));
            mTemItem_ZWView.setLayoutParams(params);
            mTemItem_ZWView.setImageBitmap(BitMapUtils.GetBitMap_SJ("zw/zw_bg_2"));
        } else if (type.equals("ly")) {
            mTemItem_LYView = new TemItem_LYView(mContext, "ly", new TemItem_LYView.LYInterface() {
                @Override
                public void GetLYtag(int grade) {
                    Igrade = grade;
                    layout_course.setGrade(Igrade);
                }
            });
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getScreenW() / 1.3686131F));
            mTemItem_LYView.setLayoutParams(params);
            BitmapDrawable bd = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("ly/ly_bg_2"));
            mTemItem_LYView.setBackground(bd);
        }
    }

    private String outPayTradeNo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {//支付返回
                Log.e("onActivityResult: ", "回调");
                int status = data.getIntExtra("payStatus", -1);//支付状态
                String payKey = data.getStringExtra("payKey");//支付key
                data.getStringExtra("outTradeNo");

                // A payStatus of 12 is the only value treated as success; -1, the default when the
                // extra is missing, or any other value leaves the screen unchanged.
                if (status == 12) {
                    Log.d("url:", "item  pay is ok");
                    layout_mulu.setVisibility(View.VISIBLE);
                    layout_gaishu.setVisibility(View.GONE);
                    bottomPayView.setVisibility(View.GONE);
                    // Refreshes the catalogue list so it reflects the purchase before the pay key
                    // is written.
                    mTemItemMuluView.setAdapterNotify();
                    // Stores the pay key with the SD card list from SingleInstance;
                    // MatchSingleCourse runs after this write, and its result goes into ifReg.
                    canshu.WriteRegFile(payKey, SingleInstance.getInstance().getSdCardsList());
                    setPayBoxMenuDismiss();
                    ifReg = canshu.MatchSingleCourse();
                }
            }else if (resultCode == 41){
                Log.e("onActivityResult: ", "回调");
                int status = data.getIntExtra("payStatus", -1);//支付状态
                String payKey = data.getStringExtra("payKey");//支付key
                data.getStringExtra("outTradeNo");

                if (status == 12) {
                    Log.d("url:", "item  pay is ok");
                    layout_mulu.setVisibility(View.VISIBLE);
                    layout_gaishu.setVisibility(View.GONE);
                    bottomPayView.setVisibility(View.GONE);
                    mTemItemMuluView.setAdapterNotify();
                    canshu.WriteRegFile(payKey, SingleInstance.getInstance().getSdCardsList());
                    setPayBoxMenuDismiss();
                    ifReg = canshu.MatchSingleCourse();
                }
            }
        } else if (requestCode == 16) {//登录返回
            // userID is reread from the file "/tu_err" after login, then any open pay menu is
            // closed.
            userID = FileUtils.getStringFromFile("/tu_err");
            setPayBoxMenuDismiss();
        } else if (requestCode == 15) {
            Log.e(TAG, "onActivityResult:恢复已购 ");
            // If the file read or the course match throws, the exception is ignored and the
            // dismiss is skipped.
            try {
                userID = FileUtils.getStringFromFile("/tu_err");
                ifReg = canshu.MatchSingleCourse();
                setPayBoxMenuDismiss();
            } catch (Exception e) {

            }
        } else if (requestCode == 17) {
            try {
                // A missing "HuifuST" extra yields -1, and a null data intent throws here; either
                // way the catalogue is not shown, and an exception is only logged.
                int status = data.getIntExtra("HuifuST", -1);
                if (status == 1) {
                    layout_mulu.setVisibility(View.VISIBLE);
                    layout_gaishu.setVisibility(View.GONE);
                    bottomPayView.setVisibility(View.GONE);
                    mTemItemMuluView.setAdapterNotify();
                    ifReg = canshu.MatchSingleCourse();
                    setPayBoxMenuDismiss();
                }
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: " + e.toString());
            }
        }
    }

    /**
     * Can be called repeatedly: clearing the reference turns any later call into a no-op until a
     * callback stores a new menu.
     */
    private void setPayBoxMenuDismiss() {
        if (mPayBoxMenu != null) {
            mPayBoxMenu.dismiss();
            mPayBoxMenu = null;
        }
    }

    /*****
     * 购买成功后提示登录
     */
    private void bangAlert() {
        // Builds a dialog whose login button opens LoginActivity with outPayTradeNo and urltype
        // "1" under request code 16, so the return goes to the login branch of onActivityResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog2 = builder.create();
        alertDialog2.setTitle("购买成功");
        alertDialog2.setMessage("您已成功购买课程，使用手机号登录可以记录您的购买状态，更换手机或重装系统也能轻松找回已购课程。");

        alertDialog2.setButton("登录",

                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(TemproraryItemActivity.this, LoginActivity.class);
                        intent.putExtra("outTradeNo", outPayTradeNo);
                        intent.putExtra("urltype", "1");
                        startActivityForResult(intent, 16);

                    }
                });
        alertDialog2.setButton2("不登录",

                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // Back and outside taps cannot close it; the user must pick a button, and the second
        // button only closes the dialog.
        alertDialog2.setCancelable(false);
        alertDialog2.show();
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Greys out the previous highlight first; tapping the tab that is already selected
            // greys it and then highlights it again.
            tv_selected.setTextColor(getResources().getColor(R.color.a8d8c8c));
            view_selected.setVisibility(View.GONE);
            //v 为 llyout_left 或llyout_right
            RelativeLayout mLayout = ((RelativeLayout) v);
            // Relies on the tree built in category: the tapped tab's first child is the inner
            // column, holding the label at index 0 and the underline at index 1.
            LinearLayout mInnerLayout = ((LinearLayout) mLayout.getChildAt(0));
            tv_selected = ((TextView) mInnerLayout.getChildAt(0));
            view_selected = mInnerLayout.getChildAt(1);
            view_selected.setVisibility(View.VISIBLE);

            tv_selected.setTextColor(getResources().getColor(R.color.a000000));
            // The intro tab shows the pay bar only for non-VIP users, checked again on each tap;
            // the catalogue tab always hides it.
            switch (v.getId()) {
                case CATEGORY_1:
                    layout_gaishu.setVisibility(View.VISIBLE);
                    layout_mulu.setVisibility(View.GONE);
                    bottomPayView.setVisibility(Parameter.isVip() ? View.GONE : View.VISIBLE);
                    break;
                case CATEGORY_2:
                    layout_mulu.setVisibility(View.VISIBLE);
                    layout_gaishu.setVisibility(View.GONE);
                    bottomPayView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
