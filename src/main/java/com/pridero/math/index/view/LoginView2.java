/*
 * Builds a full-screen login layout entirely in code and holds no behaviour of its own. A 50dp
 * title bar sits at the top with a cancel label over its left end. Two full-size panels share the
 * area below the bar: the first holds a wide button, a hidden twin of that button and a link-style
 * label; the second holds a phone-number row, a code row, a message label and a submit button. The
 * second panel starts GONE, so it only appears if outside code changes its visibility. Every
 * widget a caller needs is a public field, so listeners, texts and panel switching are all handled
 * from outside. Children are placed with RelativeLayout rules that point at the R.id values set on
 * their siblings, and every size is given in dp and converted with DisplayUtil.dip2px.
 */
package com.pridero.math.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class LoginView2 extends RelativeLayout{

    /**
     * Kept only so initView can create children; the three-argument constructor sets it before
     * initView runs, and initView reads it for every child it creates.
     */
    private Context mContext;

    public TextView cancel;

    public TextView back;
    public RelativeLayout relativeLayout;

    public Button wx_go;
    public Button wx_end;
    public TextView mob_go;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView yanzheng_btn;
    public EditText yanzheng_input;
    public EditText mod_input;
    public RelativeLayout layout;
    public TextView moblogin_btn;

    /**
     * Both shorter constructors chain down to the three-argument one, so every construction path
     * assigns mContext and runs initView once.
     */
    public LoginView2(Context context) {
        this(context,null);
    }

    public LoginView2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoginView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * setFitsSystemWindows needs API 14; the annotation only quiets lint and adds no runtime
     * version check.
     */
    @TargetApi(14)
    private void initView() {
        ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(relativeParams);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        // Lets the system pad this view away from the system bars rather than drawing under them.
        this.setFitsSystemWindows(true);

        // Title bar, full width and 50dp tall; its id back_login is the anchor both panels use
        // with BELOW, so changing that id breaks their placement.
        back = new TextView(mContext);
        back.setId(R.id.back_login);
        RelativeLayout.LayoutParams lp_relativeLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,50));
        back.setBackgroundResource(R.drawable.border_bottom);
        back.setGravity(Gravity.CENTER);
        back.setText("登录");
        back.setTextColor(Color.parseColor("#000000"));
        back.setTextSize(20);
        back.setLayoutParams(lp_relativeLayout);
        this.addView(back);

        // Added after the title bar and given the same 50dp height, so it is drawn over the bar's
        // left 60dp and its centered text lines up vertically with the title.
        cancel = new TextView(mContext);
        cancel.setId(R.id.cancel_login);
        lp_relativeLayout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,60), DisplayUtil.dip2px(mContext,50));
        lp_relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cancel.setGravity(Gravity.CENTER);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#08bc06"));
        cancel.setTextSize(16);
        cancel.setLayoutParams(lp_relativeLayout);
        this.addView(cancel);

        //微信登录的view
        relativeLayout = new RelativeLayout(mContext);
        // The first panel fills everything under the title bar, so its 100dp and 165dp top margins
        // are measured from the bar's bottom edge.
        relativeLayout.setId(R.id.selpage_login);
        lp_relativeLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp_relativeLayout.addRule(RelativeLayout.BELOW, R.id.back_login);
        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        relativeLayout.setLayoutParams(lp_relativeLayout);
        this.addView(relativeLayout);

        // 300x50dp button, centered horizontally and 100dp down, which puts its bottom edge at
        // 150dp inside the panel.
        wx_go = new Button(mContext);
        wx_go.setId(R.id.wx_Go_login);
        lp_relativeLayout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,300), DisplayUtil.dip2px(mContext,50));
        lp_relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_relativeLayout.topMargin = DisplayUtil.dip2px(mContext,100);
        wx_go.setBackgroundResource(R.drawable.wx_login);
        wx_go.setText("微信快速登录");
        wx_go.setTextSize(17);
        wx_go.setTextColor(Color.parseColor("#ffffff"));
        wx_go.setLayoutParams(lp_relativeLayout);
        relativeLayout.addView(wx_go);

        // Uses exactly the same size, centering and margin as wx_go and starts GONE with no text,
        // so showing it in place of wx_go swaps the two without anything moving.
        wx_end = new Button(mContext);
        wx_end.setId(R.id.wx_end_login);
        lp_relativeLayout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,300), DisplayUtil.dip2px(mContext,50));
        lp_relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_relativeLayout.topMargin = DisplayUtil.dip2px(mContext,100);
        wx_end.setBackgroundResource(R.drawable.wx_login);
        wx_end.setLayoutParams(lp_relativeLayout);
        wx_end.setVisibility(GONE);
        relativeLayout.addView(wx_end);

        // Full-width label at 165dp, which is wx_go's bottom at 100 + 50 = 150dp plus a 15dp gap.
        mob_go = new TextView(mContext);
        mob_go.setId(R.id.mob_Go_login);
        lp_relativeLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,50));
        lp_relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_relativeLayout.topMargin = DisplayUtil.dip2px(mContext,165);
        mob_go.setGravity(Gravity.CENTER);
        mob_go.setText("使用手机号码登录");
        mob_go.setTextColor(Color.parseColor("#586b95"));
        mob_go.setLayoutParams(lp_relativeLayout);
        mob_go.setTextSize(14);
        relativeLayout.addView(mob_go);

        //手机号注册登录view
        layout = new RelativeLayout(mContext);
        // Same params as the first panel but GONE; because it is added later, it is drawn above
        // the first panel whenever both are visible.
        layout.setId(R.id.mobpage_login);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp_layout.addRule(RelativeLayout.BELOW, R.id.back_login);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        layout.setLayoutParams(lp_layout);
        layout.setVisibility(GONE);
        this.addView(layout);

        // Label in the first row at 10dp from the left and 20dp from the top, 80x50dp; the input,
        // button, divider and second row are all positioned relative to its id.
        text1 = new TextView(mContext);
        text1.setId(R.id.text1_login);
        RelativeLayout.LayoutParams lp_text1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,80), DisplayUtil.dip2px(mContext,50));
        lp_text1.leftMargin = DisplayUtil.dip2px(mContext,10);
        lp_text1.topMargin = DisplayUtil.dip2px(mContext,20);
        text1.setGravity(Gravity.CENTER);
        text1.setText("手机号");
        text1.setTextColor(Color.parseColor("#242424"));
        text1.setTextSize(18);
        text1.setLayoutParams(lp_text1);
        layout.addView(text1);

        // RIGHT_OF plus ALIGN_TOP put the input on text1's row, from 10 + 80 = 90dp to 250dp
        // across and at the same 20dp top.
        mod_input = new EditText(mContext);
        mod_input.setId(R.id.mob_input_login);
        RelativeLayout.LayoutParams lp_mod_input = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,160), DisplayUtil.dip2px(mContext,50));
        lp_mod_input.addRule(RelativeLayout.ALIGN_TOP, R.id.text1_login);
        lp_mod_input.addRule(RelativeLayout.RIGHT_OF, R.id.text1_login);
        mod_input.setBackgroundResource(R.drawable.bg_edittext);
        //电话号码键盘
        mod_input.setInputType(InputType.TYPE_CLASS_PHONE);
        mod_input.setHint("请输入手机号");
        mod_input.setTextColor(Color.parseColor("#ff5001"));
        // Focusing the field selects its current text, so typing replaces the old value instead of
        // appending to it.
        mod_input.setSelectAllOnFocus(true);
        mod_input.setLayoutParams(lp_mod_input);
        layout.addView(mod_input);

        // Local 1dp divider under the first row, inset 20dp on each side; only its id and layout
        // matter, so it is not kept in a field.
        TextView line1 = new TextView(mContext);
        line1.setId(R.id.line1_login);
        lp_relativeLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,1));
        lp_relativeLayout.leftMargin = DisplayUtil.dip2px(mContext,20);
        lp_relativeLayout.rightMargin = DisplayUtil.dip2px(mContext,20);
        lp_relativeLayout.addRule(RelativeLayout.BELOW, R.id.text1_login);
        lp_relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        line1.setBackgroundColor(Color.parseColor("#e4e4e4"));
        line1.setLayoutParams(lp_relativeLayout);
        layout.addView(line1);

        // Placed right of the input (from 250dp) and top-aligned with text1, then pushed down 5dp;
        // at 40dp tall it leaves 5dp above and below within the 50dp row.
        yanzheng_btn = new TextView(mContext);
        yanzheng_btn.setId(R.id.yanzheng_btn_login);
        lp_relativeLayout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,80), DisplayUtil.dip2px(mContext,40));
        lp_relativeLayout.topMargin = DisplayUtil.dip2px(mContext,5);
        lp_relativeLayout.addRule(RelativeLayout.ALIGN_TOP, R.id.text1_login);
        lp_relativeLayout.addRule(RelativeLayout.RIGHT_OF, R.id.mob_input_login);
        yanzheng_btn.setBackgroundResource(R.drawable.btn);
        yanzheng_btn.setLayoutParams(lp_relativeLayout);
        yanzheng_btn.setText("获取验证码");
        yanzheng_btn.setTextSize(12);
        yanzheng_btn.setGravity(Gravity.CENTER);
        yanzheng_btn.setTextColor(Color.parseColor("#ffffff"));
        layout.addView(yanzheng_btn);

        // Second row label: below text1 with a 20dp gap, so its top is 20 + 50 + 20 = 90dp inside
        // the panel.
        text2 = new TextView(mContext);
        text2.setId(R.id.text2_login);
        RelativeLayout.LayoutParams lp_text2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,80), DisplayUtil.dip2px(mContext,50));
        lp_text2.addRule(RelativeLayout.BELOW, R.id.text1_login);
        lp_text2.topMargin = DisplayUtil.dip2px(mContext,20);
        lp_text2.leftMargin = DisplayUtil.dip2px(mContext,10);
        text2.setGravity(Gravity.CENTER);
        text2.setText("验证码");
        text2.setTextColor(Color.parseColor("#242424"));
        text2.setTextSize(18);
        text2.setLayoutParams(lp_text2);
        layout.addView(text2);

        // Mirrors mod_input on the second row, but no input type is set, so the default keyboard
        // is shown.
        yanzheng_input = new EditText(mContext);
        yanzheng_input.setId(R.id.yanzheng_input_login);
        RelativeLayout.LayoutParams lp_yanzheng_input = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,160), DisplayUtil.dip2px(mContext,50));
        lp_yanzheng_input.addRule(RelativeLayout.ALIGN_TOP, R.id.text2_login);
        lp_yanzheng_input.addRule(RelativeLayout.RIGHT_OF, R.id.text2_login);
        yanzheng_input.setBackgroundResource(R.drawable.bg_edittext);
        yanzheng_input.setHint("请输入验证码");
        yanzheng_input.setTextColor(Color.parseColor("#ff5001"));
        yanzheng_input.setSelectAllOnFocus(true);
        yanzheng_input.setLayoutParams(lp_yanzheng_input);
        layout.addView(yanzheng_input);

        // Divider under the second row, built the same way as line1.
        TextView line2 = new TextView(mContext);
        line2.setId(R.id.line2_login);
        lp_relativeLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,1));
        lp_relativeLayout.leftMargin = DisplayUtil.dip2px(mContext,20);
        lp_relativeLayout.rightMargin = DisplayUtil.dip2px(mContext,20);
        lp_relativeLayout.addRule(RelativeLayout.BELOW, R.id.text2_login);
        lp_relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        line2.setBackgroundColor(Color.parseColor("#e4e4e4"));
        line2.setLayoutParams(lp_relativeLayout);
        layout.addView(line2);

        // No text is set here. Because it wraps its content and moblogin_btn is placed BELOW it,
        // any text set later moves the submit button down.
        text3 = new TextView(mContext);
        text3.setId(R.id.text3_login);
        RelativeLayout.LayoutParams lp_text3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_text3.addRule(RelativeLayout.BELOW, R.id.text2_login);
        lp_text3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_text3.topMargin = DisplayUtil.dip2px(mContext,20);
        lp_text3.leftMargin = DisplayUtil.dip2px(mContext,10);
        text3.setLayoutParams(lp_text3);
        text3.setGravity((Gravity.CENTER));
        text3.setTextColor(Color.parseColor("#ff0000"));
        text3.setTextSize(13);
        layout.addView(text3);

        // 200x45dp submit button, centered and 10dp under text3.
        moblogin_btn = new TextView(mContext);
        moblogin_btn.setId(R.id.moblogin_btn_login);
        RelativeLayout.LayoutParams lp_moblogin_btn = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,200), DisplayUtil.dip2px(mContext,45));
        lp_moblogin_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_moblogin_btn.topMargin = DisplayUtil.dip2px(mContext,10);
        lp_moblogin_btn.addRule(RelativeLayout.BELOW, R.id.text3_login);
        moblogin_btn.setBackgroundResource(R.drawable.btn);
        moblogin_btn.setLayoutParams(lp_moblogin_btn);
        moblogin_btn.setGravity(Gravity.CENTER);
        moblogin_btn.setText("登录");
        moblogin_btn.setTextSize(18);
        moblogin_btn.setTextColor(Color.parseColor("#ffffff"));
        layout.addView(moblogin_btn);
    }

}
