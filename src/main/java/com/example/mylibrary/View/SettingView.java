/*
 * Builds a settings screen entirely in code as a RelativeLayout, with every child positioned by
 * rules that refer to other children's resource ids. From top to bottom it stacks a title bar, a
 * user box with login and logout buttons, a support line, the app version, a centred group of
 * action buttons, a storage heading and a ListView that fills the remaining height. All child
 * views are public fields, so the code that owns this view fills in text, sets listeners and
 * toggles visibility after construction. The private getPackageInfo helper supplies the version
 * string while the constructor runs.
 */
package com.example.mylibrary.View;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.pridero.math.tools.UIUtils;

public class SettingView extends RelativeLayout {

    /**
     * Title bar pinned to the top; infobox is anchored below its id.
     */
    public TextView back;
    public RelativeLayout infobox;
    public TextView text1,classname;
    public TextView btn1;
    public TextView serbox;
    public TextView version;
    public RelativeLayout btnbox;
    /**
     * btn_login is placed exactly over btn1, and btn_ad starts hidden.
     */
    public TextView btn2,btn_restore,btn_ad,btn_login;
    public ListView list1;
    public TextView text2;


    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public SettingView(Context context) {
        // Delegates with null attributes, so both constructors go through the same build code.
        this(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Asks for full width and height from whatever container holds this view.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        this.setBackgroundColor(Color.parseColor("#f0f0f0"));
        // Lets the view apply system-window insets as padding, so the title bar is not drawn under
        // the status bar.
        this.setFitsSystemWindows(true);

        back = new TextView(context);
        // Each child needs an id because every addRule call below locates its anchor by that id;
        // without it the dependent views would ignore the rule and fall back to the top-left
        // corner.
        back.setId(R.id.back_setting);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,50));
        back.setBackgroundResource(R.drawable.border_bottom);
        back.setGravity(Gravity.CENTER);
        back.setText("设置");
        back.setTextColor(Color.parseColor("#000000"));
        back.setTextSize(UIUtils.setText(context, 8f));
        back.setLayoutParams(p1);
        this.addView(back);


        infobox = new RelativeLayout(context);
        infobox.setId(R.id.infobox_setting);
        LayoutParams p2 = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,65));
        // The top margin of 10 leaves a strip of the grey background showing between the title bar
        // and the user box.
        p2.addRule(RelativeLayout.BELOW, R.id.back_setting);
        p2.topMargin = UIUtils.dip2px(context,10);
        infobox.setBackgroundResource(R.drawable.border_topbottom);
        infobox.setLayoutParams(p2);
        this.addView(infobox);

        text1 = new TextView(context);
        text1.setId(R.id.text1_setting);
        LayoutParams p3 = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(context,40));
        p3.leftMargin = UIUtils.dip2px(context,10);
        // A 40-high label centred vertically in the 65-high box leaves roughly equal space above
        // and below it.
        p3.addRule(RelativeLayout.CENTER_VERTICAL);
        text1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        text1.setText("用户：");
        text1.setTextColor(Color.parseColor("#898989"));
        text1.setTextSize(UIUtils.setText(context, 7f));
        text1.setLayoutParams(p3);
        infobox.addView(text1);

        classname = new TextView(context);
        classname.setId(R.id.classname_setting);
        LayoutParams p4 = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(context,40));
        p4.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the nickname immediately after the label, so a longer label pushes the nickname
        // further right.
        p4.addRule(RelativeLayout.RIGHT_OF, R.id.text1_setting);
        classname.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        classname.setText("用户昵称");
        classname.setTextColor(Color.parseColor("#333333"));
        classname.setTextSize(UIUtils.setText(context, 7f));
        classname.setLayoutParams(p4);
        infobox.addView(classname);

        btn1 = new TextView(context);
        btn1.setId(R.id.btn1_setting);
        LayoutParams p6 = new LayoutParams(UIUtils.dip2px(context,100), UIUtils.dip2px(context,40));
        p6.addRule(RelativeLayout.CENTER_VERTICAL);
        p6.rightMargin = UIUtils.dip2px(context,10);
        // With the right margin, the button sits 10 in from the box's right edge, at 100 by 40.
        p6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn1.setBackgroundResource(R.drawable.btn);
        btn1.setGravity(Gravity.CENTER);
        btn1.setText("退出登录");
        btn1.setTextColor(Color.parseColor("#ffffff"));
        btn1.setTextSize(UIUtils.setText(context, 7.5f));
        btn1.setLayoutParams(p6);
        infobox.addView(btn1);

        btn_login = new TextView(context);
        btn_login.setId(R.id.btn_login_setting);
        RelativeLayout.LayoutParams p17 = new RelativeLayout.LayoutParams(UIUtils.dip2px(context,100), UIUtils.dip2px(context,40));
        // Uses the same size, centring and right alignment as btn1, so both buttons take the same
        // spot. Both stay visible here, and btn_login is drawn on top because it is added later.
        p17.addRule(RelativeLayout.CENTER_VERTICAL);
        p17.rightMargin = UIUtils.dip2px(context,10);
        p17.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn_login.setGravity(Gravity.CENTER);
        btn_login.setText("登录");
        btn_login.setBackgroundResource(R.drawable.btn);
        btn_login.setTextColor(Color.parseColor("#ffffff"));
        btn_login.setTextSize(UIUtils.setText(context, 7.5f));
        btn_login.setLayoutParams(p17);
        infobox.addView(btn_login);

        serbox=new TextView(context);
        serbox.setId(R.id.serbox_setting);
        RelativeLayout.LayoutParams p7=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,45));
        p7.addRule(RelativeLayout.BELOW,R.id.infobox_setting);
        serbox.setGravity(Gravity.CENTER);
        serbox.setTextColor(Color.parseColor("#333333"));
        serbox.setText("客服QQ：123456789");
        // Uses a fixed size of 15 sp instead of going through UIUtils.setText as the title and the
        // buttons do.
        serbox.setTextSize(15f);
        serbox.setLayoutParams(p7);
        this.addView(serbox);

        version=new TextView(context);
        version.setId(R.id.version_setting);
        RelativeLayout.LayoutParams p8=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,45));
        p8.addRule(RelativeLayout.BELOW,R.id.serbox_setting);
        version.setGravity(Gravity.CENTER);
        version.setTextColor(Color.parseColor("#333333"));
        PackageInfo packageInfo=getPackageInfo(context);
        // The label is built from the versionName read from this app's own package entry.
        version.setText("版本："+packageInfo.versionName);
        version.setTextSize(14f);
        version.setLayoutParams(p8);
        this.addView(version);

        text2 = new TextView(context);
        text2.setId(R.id.text2_setting);
        RelativeLayout.LayoutParams p9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,30));
        p9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The anchor btnbox is only added further down, which is fine because RelativeLayout
        // orders its children by their rule dependencies and not by the order of addView.
        p9.addRule(RelativeLayout.BELOW, R.id.btnbox_setting);

        text2.setGravity(Gravity.CENTER);
        text2.setText("存储空间管理");
        text2.setTextColor(Color.parseColor("#333333"));
        text2.setTextSize(15f);
        text2.setLayoutParams(p9);
        this.addView(text2);

        btnbox = new RelativeLayout(context);
        btnbox.setId(R.id.btnbox_setting);
        LayoutParams p10 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Wraps its buttons and centres them horizontally under the version line. The row is 310
        // wide: btn2 at 150, its right margin of 10, then btn_restore at 150.
        p10.addRule(RelativeLayout.BELOW, R.id.version_setting);
        p10.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnbox.setLayoutParams(p10);
        this.addView(btnbox);

        btn2 = new TextView(context);
        btn2.setId(R.id.btn2_setting);
        RelativeLayout.LayoutParams p11 = new RelativeLayout.LayoutParams(UIUtils.dip2px(context,150), UIUtils.dip2px(context,45));
        p11.rightMargin = UIUtils.dip2px(context,10);
        // The bottom margin is the only gap under the button row while btn_ad stays gone, so
        // btnbox is 53 tall (45 plus 8).
        p11.bottomMargin = UIUtils.dip2px(context,8);
        btn2.setBackgroundResource(R.drawable.btn);
        btn2.setText("修复课程");
        // Starts disabled, so clicks on it do not run its click handler until something enables
        // it.
        btn2.setEnabled(false);
        btn2.setGravity(Gravity.CENTER);
        btn2.setTextColor(Color.parseColor("#ffffff"));
        btn2.setTextSize(UIUtils.setText(context, 7.5f));
        btn2.setLayoutParams(p11);
        btnbox.addView(btn2);

        btn_restore = new TextView(context);
        btn_restore.setId(R.id.btn_restore_setting);
        RelativeLayout.LayoutParams p13 = new RelativeLayout.LayoutParams(UIUtils.dip2px(context,150), UIUtils.dip2px(context,45));
        // RIGHT_OF lines the left edge up with btn2's right edge plus btn2's right margin, which
        // opens a 10 gap between the two buttons.
        p13.addRule(RelativeLayout.RIGHT_OF, R.id.btn2_setting);
        btn_restore.setBackgroundResource(R.drawable.btn);
        btn_restore.setText("恢复已购");
        btn_restore.setGravity(Gravity.CENTER);
        btn_restore.setTextColor(Color.parseColor("#ffffff"));
        btn_restore.setTextSize(UIUtils.setText(context, 7.5f));
        btn_restore.setLayoutParams(p13);
        btnbox.addView(btn_restore);

        btn_ad = new TextView(context);
        btn_ad.setId(R.id.btn_ad_setting);
        RelativeLayout.LayoutParams p12 = new RelativeLayout.LayoutParams(UIUtils.dip2px(context,290),UIUtils.dip2px(context,45));
        // Would start a second row under btn2. Because it is GONE, it takes no space and btnbox
        // keeps its one-row height.
        p12.addRule(RelativeLayout.BELOW, R.id.btn2_setting);
        btn_ad.setBackgroundResource(R.drawable.btn);
        btn_ad.setVisibility(View.GONE);
        btn_ad.setText("更多APP");
        btn_ad.setGravity(Gravity.CENTER);
        btn_ad.setTextColor(Color.parseColor("#ffffff"));
        btn_ad.setTextSize(17f);
        btn_ad.setLayoutParams(p12);
        btnbox.addView(btn_ad);

        list1 = new ListView(context);
        list1.setId(R.id.list1_setting);
        RelativeLayout.LayoutParams p14 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With both BELOW text2 and ALIGN_PARENT_BOTTOM, the list's top edge follows the heading
        // and its bottom edge follows the screen, so it fills whatever height is left.
        p14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p14.addRule(RelativeLayout.BELOW, R.id.text2_setting);
        list1.setBackgroundResource(R.drawable.border_top);
        list1.setDividerHeight(UIUtils.dip2px(context,1));
        list1.setLayoutParams(p14);
        this.addView(list1);
    }

    /**
     * Reads this app's PackageInfo from PackageManager using its own package name. If the lookup
     * throws, it prints the stack trace and returns null, because pi is still null on that path.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi=null;
        try {
            PackageManager pm=context.getPackageManager();
            // The GET_CONFIGURATIONS flag only adds configuration data; the versionName read by
            // the constructor is filled in whatever flags are passed.
            pi=pm.getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

}
