/*
 * Builds the whole settings screen in code, with no layout file. The screen holds a title row,
 * then an info box with the user label, nickname and two overlapping buttons, then support and
 * version lines, then a centred box of action buttons. Every child is a public field, so the
 * owning screen sets text, visibility, enabled state and click handling from outside; this class
 * attaches no listeners. Positions depend on RelativeLayout rules that point at ids set with
 * setId. Each view must therefore keep its id and share a parent with the view it refers to.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.MyApplication;
import com.pridero.math.course.Utiles.DisplayUtil;

public class SettingView extends RelativeLayout {
    public ListView list1;
    public TextView text1;
    public TextView text2;
    public TextView back;
    public TextView btn1;
    public TextView btn_login;
    public TextView classname;
    public TextView serbox;
    public TextView versionName;
    public TextView btn2;
    public TextView btn_ad;
    public TextView btn_restore;
    public RelativeLayout infobox;
    public RelativeLayout btnbox;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        {
            // -1 is MATCH_PARENT for both sizes. fitsSystemWindows lets the system pad the page so
            // the title row is not drawn under the status bar.
            setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            setBackgroundColor(Color.parseColor("#f0f0f0"));
            setFitsSystemWindows(true);
        }
        {
            this.back = new TextView(context);
            this.back.setId(R.id.back_setting);
            // The title fills the page width. Its 50dp height, like every size here, is converted
            // to pixels through DisplayUtil.dip2px.
            RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtil.dip2px(context, 50.0f));
            this.back.setBackgroundResource(R.drawable.border_bottom);
            // Text sizes are in SP, so the text scales with the user's font-size setting.
            this.back.setGravity(Gravity.CENTER);
            this.back.setText("设置");
            this.back.setTextColor(Color.parseColor("#000000"));
            this.back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            this.back.setLayoutParams(backLayoutParams);
            // This row is the top anchor: the info box's BELOW rule points at back_setting, so
            // that id must stay on this view.
            addView(this.back);
            // The info box is a nested RelativeLayout, so the label, nickname and buttons inside
            // it are placed relative to the box, not the page.
            this.infobox = new RelativeLayout(context);
            this.infobox.setId(R.id.infobox_setting);
            RelativeLayout.LayoutParams infoboxLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtil.dip2px(context, 65.0f));
            // The info box sits 10dp under the 50dp title row.
            infoboxLayoutParams.addRule(RelativeLayout.BELOW, R.id.back_setting);
            infoboxLayoutParams.topMargin = DisplayUtil.dip2px(context, 10.0f);
            this.infobox.setBackgroundResource(R.drawable.border_topbottom);
            this.infobox.setLayoutParams(infoboxLayoutParams);
            addView(this.infobox);
            {
                this.text1 = new TextView(context);
                this.text1.setId(R.id.text1_setting);
                // -2 is WRAP_CONTENT. The label is centred vertically inside the 65dp info box.
                RelativeLayout.LayoutParams text1LayoutParams = new RelativeLayout.LayoutParams(-2, DisplayUtil.dip2px(context, 40.0f));
                text1LayoutParams.leftMargin = DisplayUtil.dip2px(context, 10.0f);
                text1LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                // Right-aligned gravity keeps the label's text close to the nickname that follows
                // it.
                this.text1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                this.text1.setText("用户：");
                this.text1.setTextColor(Color.parseColor("#898989"));
                this.text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                this.text1.setLayoutParams(text1LayoutParams);
                this.infobox.addView(this.text1);
            }
            {
                this.classname = new TextView(context);
                this.classname.setId(R.id.classname_setting);
                // Uses the same 40dp height and vertical centring as the label, so the two lines
                // of text align.
                RelativeLayout.LayoutParams classnameLayoutParams = new RelativeLayout.LayoutParams(-2, DisplayUtil.dip2px(context, 40.0f));
                classnameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                // RIGHT_OF places the nickname directly after the "用户：" label.
                classnameLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.text1_setting);
                this.classname.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Starts as placeholder text that callers replace through the public classname
                // field.
                this.classname.setText("用户昵称");
                this.classname.setTextColor(Color.parseColor("#333333"));
                this.classname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                this.classname.setLayoutParams(classnameLayoutParams);
                this.infobox.addView(this.classname);
            }
            {
                this.btn1 = new TextView(context);
                this.btn1.setId(R.id.btn1_setting);
                // A fixed 100x40dp button. Inside the 65dp box, CENTER_VERTICAL leaves 12.5dp
                // above and below, since (65 - 40) / 2 = 12.5.
                RelativeLayout.LayoutParams btn1LayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 100.0f), DisplayUtil.dip2px(context, 40.0f));
                btn1LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                btn1LayoutParams.rightMargin = DisplayUtil.dip2px(context, 10.0f);
                // btn_login is laid out in the same right-edge slot, and because it is added later
                // it draws on top of btn1 when both are visible.
                btn1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.btn1.setBackgroundResource(R.drawable.btn);
                this.btn1.setGravity(Gravity.CENTER);
                this.btn1.setText("退出登录");
                this.btn1.setTextColor(Color.parseColor("#ffffff"));
                this.btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                this.btn1.setLayoutParams(btn1LayoutParams);
                this.infobox.addView(this.btn1);

                // Copies btn1's size, margin and alignment exactly. Nothing here hides either
                // button, so both start visible with btn_login drawn on top. The slot reads as
                // login or logout only once a caller hides one of them.
                this.btn_login = new TextView(context);
                this.btn_login.setId(R.id.btn_login_setting);
                RelativeLayout.LayoutParams btnLoginLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 100.0f), DisplayUtil.dip2px(context, 40.0f));
                btnLoginLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                btnLoginLayoutParams.rightMargin = DisplayUtil.dip2px(context, 10.0f);
                btnLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.btn_login.setGravity(Gravity.CENTER);
                this.btn_login.setText("登录");
                this.btn_login.setBackgroundResource(R.drawable.btn);
                this.btn_login.setTextColor(Color.parseColor("#ffffff"));
                this.btn_login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                this.btn_login.setLayoutParams(btnLoginLayoutParams);
                this.infobox.addView(this.btn_login);
            }
            {
                this.serbox = new TextView(context);
                this.serbox.setId(R.id.serbox_setting);
                // A full-width 45dp line placed directly under the info box with no top margin.
                RelativeLayout.LayoutParams serboxLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtil.dip2px(context, 45.0f));
                serboxLayoutParams.addRule(RelativeLayout.BELOW, R.id.infobox_setting);
                this.serbox.setGravity(Gravity.CENTER);
                this.serbox.setTextColor(Color.parseColor("#333333"));
                this.serbox.setText("客服QQ：2057469991");
                this.serbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                this.serbox.setLayoutParams(serboxLayoutParams);
                addView(this.serbox);
            }
            {
                this.versionName = new TextView(context);
                this.versionName.setId(R.id.versionName_setting);
                RelativeLayout.LayoutParams versionNameLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtil.dip2px(context, 45.0f));
                versionNameLayoutParams.addRule(RelativeLayout.BELOW, R.id.serbox_setting);
                this.versionName.setGravity(Gravity.CENTER);
                this.versionName.setTextColor(Color.parseColor("#333333"));
                // Built once at construction from the package info's versionName, after the "版本："
                // prefix.
                this.versionName.setText("版本：" + MyApplication.getPackageInfo(getContext()).versionName);
                this.versionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                this.versionName.setLayoutParams(versionNameLayoutParams);
                addView(this.versionName);
            }
            {
                this.btnbox = new RelativeLayout(context);
                this.btnbox.setId(R.id.btnbox_setting);
                // The button box wraps its content, and CENTER_HORIZONTAL centres the whole group
                // on the page.
                RelativeLayout.LayoutParams btnboxLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
                // The box is as wide as its visible content: btn2's 150dp, plus its 10dp right
                // margin, plus btn_restore's 150dp, for 310dp.
                btnboxLayoutParams.addRule(RelativeLayout.BELOW, R.id.versionName_setting);
                btnboxLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.btnbox.setLayoutParams(btnboxLayoutParams);
                addView(this.btnbox);
            }
            {
                this.btn2 = new TextView(context);
                this.btn2.setId(R.id.btn2_setting);
                // 150x45dp. The 8dp bottom margin separates it from btn_ad, which is anchored
                // below it.
                RelativeLayout.LayoutParams btn2LayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 150.0f), DisplayUtil.dip2px(context, 45.0f));
                btn2LayoutParams.rightMargin = DisplayUtil.dip2px(context, 10.0f);
                btn2LayoutParams.bottomMargin = DisplayUtil.dip2px(context, 8.0f);
                this.btn2.setBackgroundResource(R.drawable.btn);
                this.btn2.setText("修复课程");
                // Starts disabled. A disabled view does not run a click listener on touch, so
                // callers must call setEnabled(true) before this button responds.
                this.btn2.setEnabled(false);
                this.btn2.setGravity(Gravity.CENTER);
                this.btn2.setTextColor(Color.parseColor("#ffffff"));
                this.btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                this.btn2.setLayoutParams(btn2LayoutParams);
                this.btnbox.addView(this.btn2);
            }

            {
                this.btn_restore = new TextView(context);
                this.btn_restore.setId(R.id.btn_restore_setting);
                RelativeLayout.LayoutParams btn_restoreLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 150.0f), DisplayUtil.dip2px(context, 45.0f));
                // Has no margin of its own; the 10dp gap to its left comes from btn2's right
                // margin.
                btn_restoreLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.btn2_setting);
                this.btn_restore.setBackgroundResource(R.drawable.btn);
                this.btn_restore.setText("恢复已购");
                this.btn_restore.setGravity(Gravity.CENTER);
                this.btn_restore.setTextColor(Color.parseColor("#ffffff"));
                this.btn_restore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                this.btn_restore.setLayoutParams(btn_restoreLayoutParams);
                this.btnbox.addView(this.btn_restore);
            }

            {
                this.btn_ad = new TextView(context);
                this.btn_ad.setId(R.id.btn_ad_setting);
                RelativeLayout.LayoutParams btnadLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 290.0f), DisplayUtil.dip2px(context, 45.0f));
                // Anchored under btn2 and aligned to the box's left edge. At 290dp it is 20dp
                // narrower than the 310dp button row above it.
                btnadLayoutParams.addRule(RelativeLayout.BELOW, R.id.btn2_setting);
                this.btn_ad.setBackgroundResource(R.drawable.btn);
                // Starts GONE, so it takes no space in the wrapping box and its BELOW rule has no
                // visible effect until a caller makes it visible.
                this.btn_ad.setVisibility(View.GONE);
                this.btn_ad.setText("更多APP");
                this.btn_ad.setGravity(Gravity.CENTER);
                this.btn_ad.setTextColor(Color.parseColor("#ffffff"));
                this.btn_ad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                this.btn_ad.setLayoutParams(btnadLayoutParams);
                this.btnbox.addView(this.btn_ad);
            }
        }
    }
}
