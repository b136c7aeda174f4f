/*
 * Builds a login screen entirely in code as a white, full-size RelativeLayout with a header row
 * and two stacked pages beneath it. Every constructor funnels into the three-argument one, which
 * stores the context and then runs initView once, so all child views exist as soon as the view is
 * constructed, whether created in code or inflated. The method-selection page starts visible and
 * the phone-number page starts GONE. Both pages sit below the header and fill the rest of the
 * screen, so only visibility decides which one shows. No method here attaches listeners or changes
 * visibility after construction; the public fields are the handles for doing that.
 */
package com.pridero.math.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class LoginView extends RelativeLayout {

    /**
     * Kept so initView can create every child with the same context; it must be assigned before
     * initView runs.
     */
    private Context mContext;
    /**
     * Public handles to the header, selection-page and phone-page views; text3 starts with no text
     * and serves as a red message line above the login button.
     */
    public TextView back, cancel,  mob_go, email_go, text1, text2, text3, moblogin_btn, yanzheng_btn;
    /**
     * relativeLayout is the method-selection page and layout is the phone-number page; they are
     * siblings occupying the same area below the header.
     */
    public RelativeLayout relativeLayout, layout;
    /**
     * wx_go and wx_end share one position, and only wx_go is visible at start.
     */
    public Button wx_end, wx_go;
    /**
     * The phone-number and verification-code fields on the phone page.
     */
    public EditText mod_input, yanzheng_input;

    /**
     * Delegates so every creation path ends in initView.
     */
    public LoginView(Context context) {
        this(context, null);
    }

    /**
     * Used when inflated from XML; the style attribute defaults to 0.
     */
    public LoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * super must run before initView, since addView and setLayoutParams need an initialized
     * ViewGroup.
     */
    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    /**
     * The annotation only silences lint for setFitsSystemWindows, an API 14 call; it adds no
     * runtime version check.
     */
    @TargetApi(14)
    private void initView() {
        // Requests match_parent in both directions for this view itself; a parent that adds it may
        // still apply its own params.
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(mLayoutParams);
        setBackgroundColor(Color.parseColor("#ffffff"));
        // Lets system window insets pad the content so the header is not drawn under the status
        // bar.
        setFitsSystemWindows(true);

        back = new TextView(mContext);
        // RelativeLayout rules such as BELOW find this view by its id, so both pages depend on it
        // being set.
        back.setId(R.id.back_login);
        // The header spans the full width at height dip2px(50); with no rules it sits at the
        // parent's top-left.
        LayoutParams backparams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 50));
        back.setBackgroundResource(R.drawable.border_bottom);
        back.setGravity(Gravity.CENTER);
        back.setText("登录");
        back.setTextColor(Color.parseColor("#000000"));
        back.setTextSize(DisplayUtil.setTextSize(mContext, 8));
        back.setLayoutParams(backparams);
        this.addView(back);

        // Added after back with no background, so it draws over the left 60 of the header's
        // 50-high strip, because RelativeLayout draws children in the order they were added.
        cancel = new TextView(mContext);
        cancel.setId(R.id.cancel_login);
        LayoutParams cancelparams = new LayoutParams(DisplayUtil.dip2px(mContext, 60),
                DisplayUtil.dip2px(mContext, 50));
        cancelparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cancel.setGravity(Gravity.CENTER);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#08bc06"));
        cancel.setTextSize(DisplayUtil.setTextSize(mContext, 7));
        cancel.setLayoutParams(cancelparams);
        this.addView(cancel);

        // Page for choosing the login method
        relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setId(R.id.selpage_login);
        // BELOW the header with match_parent height, so the page fills everything under the
        // 50-high header row.
        LayoutParams menuparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        menuparams.addRule(RelativeLayout.BELOW, R.id.back_login);
        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        relativeLayout.setLayoutParams(menuparams);
        this.addView(relativeLayout);

        wx_go = new Button(mContext);
        wx_go.setId(R.id.wx_Go_login);
        // Both wx buttons get identical 300 by 50 params, centered with top margin 100, so they
        // overlap; wx_end is GONE and has no text of its own.
        LayoutParams wx_goparams = new LayoutParams(DisplayUtil.dip2px(mContext, 300), DisplayUtil.dip2px(mContext, 50));
        wx_goparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wx_goparams.topMargin = DisplayUtil.dip2px(mContext, 100);
        wx_go.setBackgroundResource(R.drawable.wx_login);
        wx_go.setText("微信快速登录");
        wx_go.setTextSize(DisplayUtil.setTextSize(mContext, 7));
        wx_go.setTextColor(Color.parseColor("#ffffff"));
        wx_go.setLayoutParams(wx_goparams);
        relativeLayout.addView(wx_go);

        wx_end = new Button(mContext);
        wx_end.setId(R.id.wx_end_login);
        LayoutParams wxparams = new LayoutParams(DisplayUtil.dip2px(mContext, 300), DisplayUtil.dip2px(mContext, 50));
        wxparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wxparams.topMargin = DisplayUtil.dip2px(mContext, 100);
        wx_end.setBackgroundResource(R.drawable.wx_login);
        wx_end.setLayoutParams(wxparams);
        wx_end.setVisibility(GONE);
        relativeLayout.addView(wx_end);

        mob_go = new TextView(mContext);
        mob_go.setId(R.id.mob_Go_login);
        LayoutParams mob_Goparams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 50));
        mob_Goparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A top margin of 165 places this row 15 below the bottom of the wx button slot, which
        // ends at 100 + 50 = 150.
        mob_Goparams.topMargin = DisplayUtil.dip2px(mContext, 165);
        mob_go.setGravity(Gravity.CENTER);
        mob_go.setText("使用手机号码登录");
        mob_go.setTextColor(Color.parseColor("#586b95"));
        mob_go.setLayoutParams(mob_Goparams);
        mob_go.setTextSize(DisplayUtil.setTextSize(mContext, 6.5f));
        relativeLayout.addView(mob_go);

        email_go = new TextView(mContext);
        email_go.setId(R.id.email_Go_login);
        LayoutParams email_goparams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 50));
        email_goparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Anchored below mob_go, so this row begins at 165 + 50 = 215 on the page.
        email_goparams.addRule(RelativeLayout.BELOW, R.id.mob_Go_login);
        email_go.setGravity(Gravity.CENTER);
        email_go.setText("使用邮箱登录");
        email_go.setTextColor(Color.parseColor("#586b95"));
        email_go.setLayoutParams(email_goparams);
        email_go.setTextSize(DisplayUtil.setTextSize(mContext, 6.5f));
        relativeLayout.addView(email_go);

        // Phone number login page, hidden until chosen
        layout = new RelativeLayout(mContext);
        layout.setId(R.id.mobpage_login);
        LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Same anchor and size as relativeLayout, so the two pages overlap exactly; starting GONE
        // keeps the selection page showing at first.
        layoutparams.addRule(RelativeLayout.BELOW, R.id.back_login);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        layout.setLayoutParams(layoutparams);
        layout.setVisibility(GONE);
        this.addView(layout);

        text1 = new TextView(mContext);
        text1.setId(R.id.text1_login);
        LayoutParams text1params = new LayoutParams(DisplayUtil.dip2px(mContext, 80), DisplayUtil.dip2px(mContext, 50));
        // First row: the label is 80 by 50 at left margin 10 and top margin 20, so the row spans
        // 20 to 70 vertically.
        text1params.leftMargin = DisplayUtil.dip2px(mContext, 10);
        text1params.topMargin = DisplayUtil.dip2px(mContext, 20);
        text1.setGravity(Gravity.CENTER);
        text1.setText("手机号");
        text1.setTextColor(Color.parseColor("#242424"));
        text1.setTextSize(DisplayUtil.setTextSize(mContext, 7));
        text1.setLayoutParams(text1params);
        layout.addView(text1);

        mod_input = new EditText(mContext);
        mod_input.setId(R.id.mob_input_login);
        LayoutParams mod_inputparams = new LayoutParams(DisplayUtil.dip2px(mContext, 160), DisplayUtil.dip2px(mContext, 50));
        // ALIGN_TOP plus RIGHT_OF puts the field in the same row, starting at 10 + 80 = 90 and
        // ending at 250.
        mod_inputparams.addRule(RelativeLayout.ALIGN_TOP, R.id.text1_login);
        mod_inputparams.addRule(RelativeLayout.RIGHT_OF, R.id.text1_login);
        mod_input.setBackgroundResource(R.drawable.bg_edittext);
        mod_input.setHint("请输入手机号");
        mod_input.setHintTextColor(Color.parseColor("#9e9e9e"));
        mod_input.setTextColor(Color.parseColor("#ff5001"));
        mod_input.setTextSize(DisplayUtil.setTextSize(mContext, 6));
        // Focusing the field selects its current text, so typing replaces it.
        mod_input.setSelectAllOnFocus(true);
        mod_input.setLayoutParams(mod_inputparams);
        layout.addView(mod_input);

        // A divider made from a 1-high TextView with a gray background; it stays local because it
        // is never referenced after layout.
        TextView line1 = new TextView(mContext);
        line1.setId(R.id.line1_login);
        LayoutParams line1params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 1));
        line1params.leftMargin = DisplayUtil.dip2px(mContext, 20);
        line1params.rightMargin = DisplayUtil.dip2px(mContext, 20);
        line1params.addRule(RelativeLayout.BELOW, R.id.text1_login);
        line1params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        line1.setBackgroundColor(Color.parseColor("#e4e4e4"));
        line1.setLayoutParams(line1params);
        layout.addView(line1);

        yanzheng_btn = new TextView(mContext);
        yanzheng_btn.setId(R.id.yanzheng_btn_login);
        LayoutParams btnparams = new LayoutParams(DisplayUtil.dip2px(mContext, 80), DisplayUtil.dip2px(mContext, 40));
        // With ALIGN_TOP, RelativeLayout adds the top margin to the anchor's top, so this 40-high
        // view spans 25 to 65 and sits centered in the 50-high row, just right of the phone field
        // at 250.
        btnparams.topMargin = DisplayUtil.dip2px(mContext, 5);
        btnparams.addRule(RelativeLayout.ALIGN_TOP, R.id.text1_login);
        btnparams.addRule(RelativeLayout.RIGHT_OF, R.id.mob_input_login);
        yanzheng_btn.setBackgroundResource(R.drawable.btn);
        yanzheng_btn.setLayoutParams(btnparams);
        yanzheng_btn.setText("获取验证码");
        yanzheng_btn.setTextSize(DisplayUtil.setTextSize(mContext, 5));
        yanzheng_btn.setGravity(Gravity.CENTER);
        yanzheng_btn.setTextColor(Color.parseColor("#ffffff"));
        layout.addView(yanzheng_btn);

        text2 = new TextView(mContext);
        text2.setId(R.id.text2_login);
        LayoutParams text2params = new LayoutParams(DisplayUtil.dip2px(mContext, 80), DisplayUtil.dip2px(mContext, 50));
        // BELOW text1 plus a top margin of 20 puts the second row at 70 + 20 = 90 to 140, and
        // line1 at 70 lies in that gap.
        text2params.addRule(RelativeLayout.BELOW, R.id.text1_login);
        text2params.topMargin = DisplayUtil.dip2px(mContext, 20);
        text2params.leftMargin = DisplayUtil.dip2px(mContext, 10);
        text2.setGravity(Gravity.CENTER);
        text2.setText("验证码");
        text2.setTextColor(Color.parseColor("#242424"));
        text2.setTextSize(DisplayUtil.setTextSize(mContext, 7));
        text2.setLayoutParams(text2params);
        layout.addView(text2);

        yanzheng_input = new EditText(mContext);
        yanzheng_input.setId(R.id.yanzheng_input_login);
        LayoutParams yanzheng_inputparams = new LayoutParams(DisplayUtil.dip2px(mContext, 160), DisplayUtil.dip2px(mContext, 50));
        // Aligned to text2 the same way mod_input is aligned to text1, so the code field spans 90
        // to 250 horizontally in the second row.
        yanzheng_inputparams.addRule(RelativeLayout.ALIGN_TOP, R.id.text2_login);
        yanzheng_inputparams.addRule(RelativeLayout.RIGHT_OF, R.id.text2_login);
        yanzheng_input.setBackgroundResource(R.drawable.bg_edittext);
        yanzheng_input.setHintTextColor(Color.parseColor("#9e9e9e"));
        yanzheng_input.setHint("请输入验证码");
        yanzheng_input.setTextColor(Color.parseColor("#ff5001"));
        yanzheng_input.setTextSize(DisplayUtil.setTextSize(mContext, 6f));
        yanzheng_input.setSelectAllOnFocus(true);
        yanzheng_input.setLayoutParams(yanzheng_inputparams);
        layout.addView(yanzheng_input);

        TextView line2 = new TextView(mContext);
        line2.setId(R.id.line2_login);
        LayoutParams line2params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 1));
        line2params.leftMargin = DisplayUtil.dip2px(mContext, 20);
        line2params.rightMargin = DisplayUtil.dip2px(mContext, 20);
        // Anchored below text2, so this divider sits at 140.
        line2params.addRule(RelativeLayout.BELOW, R.id.text2_login);
        line2params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        line2.setBackgroundColor(Color.parseColor("#e4e4e4"));
        line2.setLayoutParams(line2params);
        layout.addView(line2);

        text3 = new TextView(mContext);
        text3.setId(R.id.text3_login);
        // Wrap-content with no initial text; it starts 20 below text2, at 160, and grows with
        // whatever text is put here.
        LayoutParams text3params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text3params.addRule(RelativeLayout.BELOW, R.id.text2_login);
        text3params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        text3params.topMargin = DisplayUtil.dip2px(mContext, 20);
        text3params.leftMargin = DisplayUtil.dip2px(mContext, 10);
        text3.setLayoutParams(text3params);
        text3.setGravity(Gravity.CENTER);
        text3.setTextColor(Color.parseColor("#ff0000"));
        text3.setTextSize(DisplayUtil.setTextSize(mContext, 6.5f));
        layout.addView(text3);

        moblogin_btn = new TextView(mContext);
        moblogin_btn.setId(R.id.moblogin_btn_login);
        LayoutParams mobloginparams = new LayoutParams(DisplayUtil.dip2px(mContext, 200), DisplayUtil.dip2px(mContext, 45));
        mobloginparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mobloginparams.topMargin = DisplayUtil.dip2px(mContext, 10);
        // Anchored below text3 with a top margin of 10, so setting text on text3 pushes this login
        // button down by that text's height.
        mobloginparams.addRule(RelativeLayout.BELOW, R.id.text3_login);
        // Like yanzheng_btn, this is a TextView drawn with the btn drawable rather than a Button,
        // and no click handling is set in this class.
        moblogin_btn.setBackgroundResource(R.drawable.btn);
        moblogin_btn.setLayoutParams(mobloginparams);
        moblogin_btn.setGravity(Gravity.CENTER);
        moblogin_btn.setText("登录");
        moblogin_btn.setTextSize(DisplayUtil.setTextSize(mContext, 7));
        moblogin_btn.setTextColor(Color.parseColor("#ffffff"));
        layout.addView(moblogin_btn);

    }

}
