/*
 * Builds a full-screen exercise screen with a title row of progress icons, a content area inflated
 * from a second layout, and two styles of answer-feedback panel: one that rises from the bottom
 * and one that slides in from the right edge. onCreate binds every view once, and SetParam or
 * SetParam2 then arranges the bottom or the side layout. Calculations fills the panel for a result
 * and plays a sound, then JudgeAnimation or JudgeAnimation2 slides the panel in and reveals its
 * three slots one after another. DisapperAnimation slides it out again, and ShowAnimotion1,
 * ShowAnimotion2 and siderSubmit bring the submit button in after a 1.5 s delay. Panel events
 * leave through the BaseTitle2title callback as sendData codes 1 to 4, so setBaseTitle2titleInF
 * must be called before any judge or dismiss animation runs.
 */
package com.pridero.math.course.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.course.InterFace.BaseTitle2title;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;

/**
 * The view fields below are filled by the three binding methods that onCreate calls, and every
 * layout and animation method reads them afterwards. None of those methods can run before onCreate
 * has finished.
 */
public class BaseTitleActivity extends BaseActivity {

    /**
     * Holds one icon per progress step, in the order they were added to the title row. SetCount
     * rebuilds it and SetCurrentCount indexes into it, so it stays null until SetCount has run.
     */
    ImageView[] imgs;
    ImageView iv_titleback;
    ImageView iv_titletip;
    LinearLayout ll_titlecenter;
    RelativeLayout base_content;
    RelativeLayout layout_Button;
    /**
     * Side submit button built by siderSubmit. It stays null until that method takes its non-1
     * branch, which is why ShowAnimotion2 checks it before hiding it.
     */
    RelativeLayout btnSubmit;
    String TAG = "BaseTitle";
    Context mContext;
    RelativeLayout content_ll;
    RelativeLayout content_rl;
    ImageView content_rl_iv;
    TextView content_rl_tv1;
    TextView content_rl_tv2;
    ImageView content_ll_iv;
    TextView content_ll_tv2;
    TextView content_ll_tv3;
    LinearLayout content_biao_ll;
    LinearLayout content_biao_ll_ll;
    LinearLayout content_biao_ll_ll2;
    RelativeLayout content_biao_ll_ll_rl1;
    RelativeLayout content_biao_ll_ll_rl2;
    RelativeLayout content_biao_ll_ll2_rl1;
    RelativeLayout content_biao_ll_ll2_rl2;
    RelativeLayout content_biao_ll_ll2_rl3;
    RelativeLayout content_ll_rl2;
    RelativeLayout content_ll_rl3;
    RelativeLayout content_ll_rl1;
    RelativeLayout match_rl;
    FrameLayout fl_content;
    /**
     * Sound player created in onCreate. Calculations plays sound 0 for a correct or finished
     * result and sound 1 for a wrong one.
     */
    VoicePlayer vp;
    /**
     * Duration in milliseconds of the short overshoot steps. It covers the -5 dp to 0 settle after
     * the submit button rises and the 18 dp to -3 dp rise of each feedback slot, so changing it
     * changes every one of those steps at once.
     */
    int time = 50;

    /**
     * Receives numeric events from the animations. It gets 1 when a feedback panel has revealed
     * its last slot, 2 when a dismissal starts, and 3 or 4 when a dismissal ends. Every call site
     * dereferences it with no null check.
     */
    BaseTitle2title mBaseTitle2title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title request and the fullscreen flag come before setContentView because Android
        // throws if a window feature is requested after content has been added.
        setContentView(R.layout.basetitle);
        vp = new VoicePlayer();
        // Kept as the Context for every dip2px conversion and for views the helpers create later.
        mContext = BaseTitleActivity.this;
        // After this returns, the title, panel and content fields hold whatever findViewById
        // found. imgs, btnSubmit and the callback are still unset at this point.
        InitView();
    }

    private void InitView() {
        // addTitleTop has to run before AddViewBiao, because AddViewBiao adds the inflated view to
        // base_content, which addTitleTop looks up.
        addTitleTop();
        addBottomSubmit();
        // The content layout is inflated with a null parent, so its root layout params are
        // dropped. That is why AddViewBiao sets MATCH_PARENT params on it explicitly.
        AddViewBiao(View.inflate(BaseTitleActivity.this, R.layout.content, null));
    }

    //添加标题
    void addTitleTop() {
        // These ids come from the basetitle layout. layout_Button is the bottom-style submit
        // button that the show and dismiss animations hide and reveal.
        iv_titleback = (ImageView) findViewById(R.id.title_back);
        iv_titletip = (ImageView) findViewById(R.id.title_tip);
        ll_titlecenter = (LinearLayout) findViewById(R.id.basetitle_centerll);
        base_content = (RelativeLayout) findViewById(R.id.basetitle_rl);
        layout_Button = (RelativeLayout) findViewById(R.id.content_button);
    }


    //添加底部以及提交等
    void addBottomSubmit() {
        // Binds the bottom feedback panel. content_rl is the result banner, content_ll is the
        // strip of slots below it, and rl1 (icon), rl2 and rl3 (text buttons) are the three slots
        // in that strip.
        content_ll = (RelativeLayout) findViewById(R.id.content_rl_ll);
        match_rl = (RelativeLayout) findViewById(R.id.content_matchrl);
        content_rl = (RelativeLayout) findViewById(R.id.content_rl_rl);
        content_rl_tv1 = (TextView) findViewById(R.id.content_rl_rl_tv1);
        content_rl_tv2 = (TextView) findViewById(R.id.content_rl_rl_tv2);
        content_ll_iv = (ImageView) findViewById(R.id.content_rl_ll_rl1_iv1);
        content_rl_iv = (ImageView) findViewById(R.id.content_rl_rl_iv);
        content_ll_tv2 = (TextView) findViewById(R.id.content_rl_ll_tv2);
        content_ll_tv3 = (TextView) findViewById(R.id.content_rl_ll_tv3);
        content_ll_rl1 = (RelativeLayout) findViewById(R.id.content_rl_ll_rl1);
        content_ll_rl2 = (RelativeLayout) findViewById(R.id.content_rl_ll_rl2);
        content_ll_rl3 = (RelativeLayout) findViewById(R.id.content_rl_ll_rl3);
    }

    //添加画板等
    void AddViewBiao(View bigview) {
        // The lookups go through bigview because it is not yet attached to the activity. The
        // activity's own findViewById would not search it at this point.
        content_biao_ll = (LinearLayout) bigview.findViewById(R.id.content_biao_ll);
        content_biao_ll_ll = (LinearLayout) bigview.findViewById(R.id.content_biao_ll_ll);
        content_biao_ll_ll2 = (LinearLayout) bigview.findViewById(R.id.content_biao_ll_ll2);
        content_biao_ll_ll_rl1 = (RelativeLayout) bigview.findViewById(R.id.content_biao_ll_ll_rl1);
        content_biao_ll_ll_rl2 = (RelativeLayout) bigview.findViewById(R.id.content_biao_ll_ll_rl2);

        content_biao_ll_ll2_rl1 = (RelativeLayout) bigview.findViewById(R.id.content_biao_ll_ll2_rl1);
        content_biao_ll_ll2_rl2 = (RelativeLayout) bigview.findViewById(R.id.content_biao_ll_ll2_rl2);
        content_biao_ll_ll2_rl3 = (RelativeLayout) bigview.findViewById(R.id.content_biao_ll_ll2_rl3);
        fl_content = (FrameLayout) bigview.findViewById(R.id.content_fl);
        base_content.addView(bigview);
        // These params are set after addView, so they replace the defaults addView assigned and
        // make the content fill base_content.
        bigview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    //边上提交
    void siderSubmit(final int BtnType) {
        // A BtnType of 1 reuses the bottom button and only plays its entrance. Any other value
        // builds a vertical side button instead.
        if (BtnType == 1) {
            ShowAnimotion1(BtnType);
        } else {
            // GONE rather than INVISIBLE, so the bottom button also gives up its layout space
            // while the side button is in use.
            layout_Button.setVisibility(View.GONE);
            btnSubmit = new RelativeLayout(mContext);
            // The side button is 41 dp wide and 235 dp tall. It is pinned to the right edge of
            // match_rl and centred vertically, with 23 dp left and 18 dp right margins.
            RelativeLayout.LayoutParams btnparam = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 235));
            btnparam.setMargins(DisplayUtil.dip2px(mContext, 23), 0, DisplayUtil.dip2px(mContext, 18), 0);
            btnparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnparam.addRule(RelativeLayout.CENTER_VERTICAL);
            btnSubmit.setLayoutParams(btnparam);
            LinearLayout btnSubmit2 = new LinearLayout(mContext);
            RelativeLayout.LayoutParams btnSubmit2param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnSubmit2param.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnSubmit.addView(btnSubmit2);
            btnSubmit2.setOrientation(LinearLayout.VERTICAL);
            btnSubmit2.setLayoutParams(btnSubmit2param);
            // The 100 by 80 dp label is rotated 270 degrees so that its text runs along the tall,
            // narrow button.
            RotateTextView rtv = new RotateTextView(mContext);
            rtv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80)));
            btnSubmit2.addView(rtv);
            rtv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            rtv.setGravity(Gravity.CENTER_HORIZONTAL);
            rtv.setDegrees(270);
            rtv.setTextSize(16);
            rtv.setText("提交");
            // Each call that reaches here adds a new button to match_rl and replaces the btnSubmit
            // reference with it.
            match_rl.addView(btnSubmit);
            btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            // ShowAnimotion2 hides btnSubmit right away and shows it only when the delay ends, so
            // the new button never appears before its slide starts.
            ShowAnimotion2(BtnType);
        }
    }


    /**
     * 白点的个数
     */
    //设置星数
    public void SetCount(int count) {
        // Clears the row and the array, then builds count grey icons of 15 by 15 dp, each centred
        // vertically. The first icon has no left margin and every later one has 12 dp. For
        // example, count 3 gives margins 0, 12 and 12. A count of 0 leaves an empty row, and a
        // negative count throws from the array allocation.
        imgs = null;
        ll_titlecenter.removeAllViews();
        imgs = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(this);
            imgs[i] = image;
            // Each icon's view id is its position, 0 through count-1.
            image.setId(i);
            image.setBackgroundResource(R.drawable.flower_grey);
            // The last-icon branch and the final else branch build identical params, so in
            // practice only position 0 differs. With count 1, the single icon fails the i > 0 test
            // and takes the i == 0 branch, so it gets no margin.
            if (i == count - 1 && i > 0) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15),
                        DisplayUtil.dip2px(mContext, 15));
                ll.setMargins(DisplayUtil.dip2px(mContext, 12), 0, 0, 0);
                ll.gravity = Gravity.CENTER_VERTICAL;
                image.setLayoutParams(ll);
            } else if (i == 0) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15),
                        DisplayUtil.dip2px(mContext, 15));
                ll.setMargins(0, 0, 0, 0);
                ll.gravity = Gravity.CENTER_VERTICAL;
                image.setLayoutParams(ll);
            } else {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15),
                        DisplayUtil.dip2px(mContext, 15));
                ll.setMargins(DisplayUtil.dip2px(mContext, 12), 0, 0, 0);
                ll.gravity = Gravity.CENTER_VERTICAL;
                image.setLayoutParams(ll);
            }
            ll_titlecenter.addView(image);
        }
    }

    //设置已完成星
    public void SetCurrentCount(int d) {
        // Paints the first d icons red and never turns any back to grey. Lowering d therefore
        // leaves earlier red icons red. A d of 0 or less changes nothing, and a d larger than the
        // number of icons built by SetCount throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < d; i++) {
            imgs[i].setBackgroundResource(R.drawable.flower_red);
            Log.e(TAG, "SetCurrentCount: " + d + "  i  " + i);
        }
    }


    //布局设置
    void SetParam() {
        // Bottom layout: the banner spans the full width at 115 dp tall and sits above the slot
        // strip, with a 14 dp right margin and a 60 dp bottom margin.
        RelativeLayout.LayoutParams rtvparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 115));
        rtvparam.addRule(RelativeLayout.ABOVE, R.id.content_rl_ll);
        rtvparam.setMargins(0, 0, DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 60));
        content_rl.setLayoutParams(rtvparam);

        // The strip is 77 dp tall and pinned to the bottom. This matches the 77 dp offset
        // JudgeAnimation and DisapperAnimation use to slide it fully in and out.
        RelativeLayout.LayoutParams rtvparam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 77));
        rtvparam1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content_ll.setLayoutParams(rtvparam1);


        // Both texts wrap their content and split the leftover width of the row 61 to 39 through
        // their weights.
        LinearLayout.LayoutParams tv1param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv1param.weight = 0.61f;
        tv1param.setMargins(DisplayUtil.dip2px(mContext, 18), 0, 0, 0);
        content_rl_tv1.setLayoutParams(tv1param);
        content_rl_tv1.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams tv2param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv2param.weight = 0.39f;
        tv2param.setMargins(DisplayUtil.dip2px(mContext, 18), 0, 0, 0);
        content_rl_tv2.setLayoutParams(tv2param);
        content_rl_tv2.setGravity(Gravity.CENTER);

        // rl3 is 121 by 41 dp against the right edge with a 21 dp margin. rl2 has the same size
        // and sits left of rl3 with an 18 dp gap. These LEFT_OF rules depend on the layout giving
        // those views the ids named here.
        RelativeLayout.LayoutParams thrdparam = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 121), DisplayUtil.dip2px(mContext, 41));
        thrdparam.setMargins(0, 0, DisplayUtil.dip2px(mContext, 21), 0);
        thrdparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        thrdparam.addRule(RelativeLayout.CENTER_VERTICAL);
        content_ll_rl3.setLayoutParams(thrdparam);

        RelativeLayout.LayoutParams secparam = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 121), DisplayUtil.dip2px(mContext, 41));
        secparam.setMargins(0, 0, DisplayUtil.dip2px(mContext, 18), 0);
        secparam.addRule(RelativeLayout.LEFT_OF, R.id.content_rl_ll_rl3);
        secparam.addRule(RelativeLayout.CENTER_VERTICAL);
        content_ll_rl2.setLayoutParams(secparam);

        // MATCH_PARENT is bounded on the right by the LEFT_OF rule, so rl1 takes whatever width
        // remains left of rl2.
        RelativeLayout.LayoutParams firstparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        firstparam.addRule(RelativeLayout.LEFT_OF, R.id.content_rl_ll_rl2);
        firstparam.addRule(RelativeLayout.CENTER_VERTICAL);
        content_ll_rl1.setLayoutParams(firstparam);

        // The result icon is 30 by 30 dp and centred in rl1.
        RelativeLayout.LayoutParams contentivparam = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        contentivparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        content_ll_iv.setLayoutParams(contentivparam);
    }

    void SetParam2() {
        // Side layout: the bottom banner and strip are hidden, and both side columns stay
        // invisible until JudgeAnimation2 reveals them.
        content_rl.setVisibility(View.INVISIBLE);
        content_ll.setVisibility(View.INVISIBLE);
        content_biao_ll_ll.setVisibility(View.INVISIBLE);
        content_biao_ll_ll2.setVisibility(View.INVISIBLE);
        // The side container hugs the right edge at full height. Inside it, ll2 is 77 dp wide,
        // which matches the 77 dp horizontal slide used for it. ll is 115 dp wide with an 18 dp
        // top margin and a 60 dp right margin.
        RelativeLayout.LayoutParams biaoparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        biaoparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content_biao_ll.setLayoutParams(biaoparam);
        LinearLayout.LayoutParams first0 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 77), RelativeLayout.LayoutParams.MATCH_PARENT);
        content_biao_ll_ll2.setLayoutParams(first0);
        content_biao_ll_ll2.setBackgroundColor(getResources().getColor(R.color.qianlv));

        LinearLayout.LayoutParams first = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), RelativeLayout.LayoutParams.MATCH_PARENT);
        first.setMargins(0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 60), 0);
        content_biao_ll_ll.setLayoutParams(first);
        content_biao_ll_ll.setBackgroundResource(R.drawable.judge_bg_green2);

        // rl1 and rl2 split the leftover space of content_biao_ll_ll 61 to 39 through their
        // weights.
        LinearLayout.LayoutParams second11 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        second11.weight = 0.61f;
        content_biao_ll_ll_rl1.setLayoutParams(second11);


        // This container sits bottom-centred in rl1, 18 dp above the bottom edge. It stays empty
        // until the layout listener below adds the rotated label.
        final LinearLayout btnSubmit2 = new LinearLayout(mContext);
        btnSubmit2.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams btnSubmit2param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnSubmit2param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnSubmit2param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnSubmit2param.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 18));
        btnSubmit2.setLayoutParams(btnSubmit2param);
        content_biao_ll_ll_rl1.addView(btnSubmit2);

        // the hidden text view is only measured to size the rotated label
        final boolean[] b = {true};
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals but still needs to flip the flag. The flag makes the label get built once,
        // even though the listener stays registered and fires on every later layout pass.
        final TextView tv = new TextView(mContext);
        tv.setVisibility(View.INVISIBLE);
        tv.setTextSize(24);
        tv.setText("完成");
        content_biao_ll_ll_rl1.addView(tv);
        // The global layout callback runs only after tv has been measured. Reading
        // getMeasuredWidth any earlier would return 0.
        ViewTreeObserver vtv = tv.getViewTreeObserver();
        vtv.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (b[0]) {
                    b[0] = false;
                    RotateTextView rtv = new RotateTextView(mContext);
                    // The label is a square whose side equals the measured text width. For
                    // example, a width of 96 px gives a 96 by 96 px label, so the text still fits
                    // after the 270 degree rotation.
                    rtv.setLayoutParams(new LinearLayout.LayoutParams(tv.getMeasuredWidth(), tv.getMeasuredWidth()));
                    rtv.setTextColor(getResources().getColor(R.color.titleSelect));
                    rtv.setDegrees(270);
                    rtv.setTextSize(24);
                    rtv.setText("完成");
                    btnSubmit2.addView(rtv);
                }
            }
        });


        LinearLayout.LayoutParams second = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        second.weight = 0.39f;
        content_biao_ll_ll_rl2.setLayoutParams(second);
        // The "下一题" slot is 41 by 181 dp, centred horizontally, with a 42 dp top margin and a 36
        // dp bottom margin.
        LinearLayout.LayoutParams first2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 181));
        LinearLayout btnSubmit3 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams btnSubmit3param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnSubmit3param.addRule(RelativeLayout.CENTER_VERTICAL);
        btnSubmit3.setLayoutParams(btnSubmit3param);
        btnSubmit3.setOrientation(LinearLayout.VERTICAL);

        // The rotated label matches the side submit button: 100 by 80 dp, 270 degrees, size 16,
        // unselected colour.
        RotateTextView rtv = new RotateTextView(mContext);
        rtv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80)));
        btnSubmit3.addView(rtv);
        rtv.setTextColor(getResources().getColor(R.color.titleUnSelect));
        rtv.setGravity(Gravity.CENTER_HORIZONTAL);
        rtv.setDegrees(270);
        rtv.setTextSize(16);
        rtv.setText("下一题");


        first2.gravity = Gravity.CENTER_HORIZONTAL;
        first2.setMargins(0, DisplayUtil.dip2px(mContext, 42), 0, DisplayUtil.dip2px(mContext, 36));
        content_biao_ll_ll2_rl1.setLayoutParams(first2);
        content_biao_ll_ll2_rl1.addView(btnSubmit3);
        // This slot stays hidden until the last step of the JudgeAnimation2 chain makes it
        // visible.
        content_biao_ll_ll2_rl1.setVisibility(View.INVISIBLE);
        content_biao_ll_ll2_rl1.setBackgroundResource(R.drawable.border_c6_solid_38bb00);

        // The "重做" slot is 41 by 180 dp, centred horizontally, and stays hidden until the middle
        // step of JudgeAnimation2.
        LinearLayout.LayoutParams second12 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 180));
        second12.gravity = Gravity.CENTER_HORIZONTAL;
        content_biao_ll_ll2_rl2.setLayoutParams(second12);
        content_biao_ll_ll2_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);

        LinearLayout btnSubmit4 = new LinearLayout(mContext);
        content_biao_ll_ll2_rl2.addView(btnSubmit4);
        content_biao_ll_ll2_rl2.setVisibility(View.INVISIBLE);
        btnSubmit4.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams btnSubmit4param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnSubmit4param.addRule(RelativeLayout.CENTER_VERTICAL);
        btnSubmit4.setLayoutParams(btnSubmit4param);
        RotateTextView rtv4 = new RotateTextView(mContext);
        rtv4.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80)));
        btnSubmit4.addView(rtv4);
        rtv4.setTextColor(getResources().getColor(R.color.titleUnSelect));
        rtv4.setGravity(Gravity.CENTER_HORIZONTAL);
        rtv4.setDegrees(270);
        rtv4.setTextSize(16);
        rtv4.setText("重做");

        // rl3 fills its parent and carries a 30 by 30 dp centred icon. JudgeAnimation2 reveals it
        // first.
        LinearLayout.LayoutParams second13 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        second12.gravity = Gravity.CENTER_HORIZONTAL;
        content_biao_ll_ll2_rl3.setLayoutParams(second13);
        ImageView iv1 = new ImageView(mContext);
        RelativeLayout.LayoutParams static_judge_iv_param = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        static_judge_iv_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv1.setLayoutParams(static_judge_iv_param);
        iv1.setImageResource(R.drawable.good2);
        content_biao_ll_ll2_rl3.addView(iv1);
        content_biao_ll_ll2_rl3.setVisibility(View.INVISIBLE);

    }

    //第一种提交按钮显示动画1
    void ShowAnimotion1(final int BtnType) {
        // Hides the bottom button, then uses a 1500 ms translate of zero distance on base_content
        // as a timer. When that timer ends, the button rises from 59 dp below to 5 dp above its
        // place over 100 ms, then settles from -5 dp to 0 over time ms, about 1650 ms in total.
        layout_Button.setVisibility(View.INVISIBLE);
        Animation trans = new TranslateAnimation(0, 0, 0, 0);
        trans.setDuration(1500);
        final Animation mAnimation = new TranslateAnimation(
                0,
                0,
                DisplayUtil.dip2px(mContext, 59),
                DisplayUtil.dip2px(mContext, -5));
        mAnimation.setDuration(100);
        // Starting the timer on base_content replaces any animation already running on that view.
        base_content.startAnimation(trans);
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                layout_Button.setVisibility(View.VISIBLE);
                layout_Button.startAnimation(mAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The listeners are attached after trans has started. This still works because trans can
        // only end on a later frame, 1.5 s on.
        final Animation mAnimation1 = new TranslateAnimation(
                DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, -5),
                DisplayUtil.dip2px(mContext, 0));
        mAnimation1.setDuration(time);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_Button.startAnimation(mAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    //第一种提交按钮显示动画2
    void ShowAnimotion2(final int BtnType) {
        // Same delay-then-overshoot sequence as ShowAnimotion1, but timed on fl_content. BtnType 1
        // moves layout_Button vertically. Other values slide btnSubmit from 59 dp right to 5 dp
        // left, then back to 0 over time ms.
        layout_Button.setVisibility(View.INVISIBLE);
        if (btnSubmit != null) {
            btnSubmit.setVisibility(View.INVISIBLE);
        }
        Animation trans = new TranslateAnimation(0, 0, 0, 0);
        trans.setDuration(1500);
        Animation mAnimation;
        // Only the first entrance step depends on BtnType: 1 moves along y, and other values move
        // along x.
        if (BtnType == 1) {
            mAnimation = new TranslateAnimation(
                    0,
                    0,
                    DisplayUtil.dip2px(mContext, 59),
                    DisplayUtil.dip2px(mContext, -5));
            mAnimation.setDuration(100);
        } else {
            mAnimation = new TranslateAnimation(
                    DisplayUtil.dip2px(mContext, 59),
                    DisplayUtil.dip2px(mContext, -5),
                    DisplayUtil.dip2px(mContext, 0),
                    DisplayUtil.dip2px(mContext, 0));
            mAnimation.setDuration(100);
        }
        fl_content.startAnimation(trans);
        final Animation finalMAnimation = mAnimation;
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (BtnType == 1) {
                    layout_Button.setVisibility(View.VISIBLE);
                    layout_Button.startAnimation(finalMAnimation);
                } else {
                    // Any exception here is swallowed and the side button stays hidden. One case
                    // is btnSubmit still being null because siderSubmit never built it.
                    try {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.startAnimation(finalMAnimation);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation mAnimation1;
        if (BtnType == 1) {
            mAnimation1 = new TranslateAnimation(
                    DisplayUtil.dip2px(mContext, 0),
                    DisplayUtil.dip2px(mContext, 0),
                    DisplayUtil.dip2px(mContext, -5),
                    DisplayUtil.dip2px(mContext, 0));
        } else {
            mAnimation1 = new TranslateAnimation(
                    DisplayUtil.dip2px(mContext, -5),
                    DisplayUtil.dip2px(mContext, 0),
                    DisplayUtil.dip2px(mContext, 0),
                    DisplayUtil.dip2px(mContext, 0));
            mAnimation1.setDuration(time);
        }
        final Animation finalMAnimation1 = mAnimation1;
        // When the entrance step ends, the settle step starts on the same view, so the button
        // finishes exactly at its layout position.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (BtnType == 1) {
                    layout_Button.startAnimation(finalMAnimation1);
                } else {
                    btnSubmit.startAnimation(finalMAnimation1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * @param b    答案是否正确
     * @param type 题目类型
     * @param flag 是否为画板
     */
    public void Calculations(boolean b, int type, int flag, boolean showAnimotion) {
        // The branch is chosen from b and type. Types 1 and 3 each have a correct and a wrong
        // variant, while type 2 ignores b. Any other type fills nothing but still runs an
        // animation below. Every filled branch makes all three slots invisible so the judge
        // animation can reveal them one at a time.
        if (b && type == 1) {
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
            content_ll_iv.setImageResource(R.drawable.right);
            content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            // Stores the result on the rl2 slot as a Boolean tag. Only the two type 1 branches set
            // it, so after a type 3 result the tag keeps its earlier value.
            content_ll_rl2.setTag(b);
            content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            content_ll_tv2.setText("重做");
            content_ll_tv3.setText("下一题");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
            content_rl_iv.setAlpha(0.92f);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
            content_rl_tv1.setText("正确");
            // Sound 0 goes with correct or finished results, and sound 1 with wrong ones.
            vp.playSound(0);

        } else if (!b && type == 1) {
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.danfen));
            content_ll_iv.setImageResource(R.drawable.wrong);
            content_ll_rl2.setBackgroundResource(R.drawable.titleredborder);
            content_ll_rl3.setBackgroundResource(R.drawable.titleredborder);
            content_ll_tv2.setText("修改");
            content_ll_rl2.setTag(b);
            content_ll_tv3.setText("下一题");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_red);
            content_rl_iv.setAlpha(0.92f);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.red));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.fenhong));
            content_rl_tv1.setText("错误");
            vp.playSound(1);

        } else if (type == 2) {
            // For type 2, flag 1 fills the bottom panel with "完成". Any other flag only plays sound
            // 0 and leaves the side panel as SetParam2 built it.
            if (flag == 1) {
                content_ll.setVisibility(View.VISIBLE);
                content_rl.setVisibility(View.VISIBLE);
                content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
                content_ll_iv.setImageResource(R.drawable.good);
                content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                content_ll_tv2.setText("重做");
                content_ll_tv3.setText("下一题");
                content_ll_rl1.setVisibility(View.INVISIBLE);
                content_ll_rl3.setVisibility(View.INVISIBLE);
                content_ll_rl2.setVisibility(View.INVISIBLE);
                content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
                content_rl_iv.setAlpha(0.92f);
                content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
                content_rl_tv1.setText("完成");
                vp.playSound(0);

            } else {
                vp.playSound(0);
            }

        } else if (b && type == 3) {

            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
            content_ll_iv.setImageResource(R.drawable.right);
            content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            content_ll_tv2.setText("重做");
            // Type 3 labels the third slot "其他分类" instead of "下一题", and its wrong branch uses "重做"
            // rather than "修改".
            content_ll_tv3.setText("其他分类");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
            content_rl_iv.setAlpha(0.92f);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
            content_rl_tv1.setText("正确");
            vp.playSound(0);

        } else if (!b && type == 3) {

            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.danfen));
            content_ll_iv.setImageResource(R.drawable.wrong);
            content_ll_rl2.setBackgroundResource(R.drawable.titleredborder);
            content_ll_rl3.setBackgroundResource(R.drawable.titleredborder);
            content_ll_tv2.setText("重做");
            content_ll_tv3.setText("其他分类");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_red);
            content_rl_iv.setAlpha(0.92f);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.red));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.fenhong));
            content_rl_tv1.setText("错误");
            vp.playSound(1);

        }
        // A flag of 1 runs the bottom reveal, and any other value runs the side reveal. The flag
        // has to match whether SetParam or SetParam2 arranged the views.
        if (flag == 1) {
            JudgeAnimation();
        } else {
            JudgeAnimation2();
        }
    }

    //第一种答案分析显示动画
    void JudgeAnimation() {
        // The banner rises from 243 dp below and the strip from 77 dp below, each over 300 ms. The
        // two slides start together, because trans2 is started at the end of this method.
        Animation trans1 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 243), 0);
        trans1.setDuration(300);
        Animation trans2 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 77), 0);
        trans2.setDuration(300);
        // a3 to a5 are the rise steps, moving 18 dp below to 3 dp above over time ms. With time at
        // 50, each slot overshoots briefly and then a 10 ms step settles it.
        final Animation a3 = new TranslateAnimation(
                0,
                0,
                DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext, -3)
        );
        a3.setDuration(time);

        final Animation a4 = new TranslateAnimation(
                0,
                0,
                DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext, -3)
        );
        a4.setDuration(time);

        final Animation a5 = new TranslateAnimation(
                0,
                0,
                DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext, -3)
        );
        a5.setDuration(time);

        // a6 to a8 are 10 ms settle steps from -3 dp back to 0.
        final Animation a6 = new TranslateAnimation(
                0,
                0,
                DisplayUtil.dip2px(mContext, -3),
                DisplayUtil.dip2px(mContext, 0)
        );
        a6.setDuration(10);

        final Animation a7 = new TranslateAnimation(
                0,
                0,
                DisplayUtil.dip2px(mContext, -3),
                DisplayUtil.dip2px(mContext, 0)
        );
        a7.setDuration(10);

        final Animation a8 = new TranslateAnimation(
                0,
                0,
                DisplayUtil.dip2px(mContext, -3),
                DisplayUtil.dip2px(mContext, 0)
        );
        a8.setDuration(10);

        // a9 to a11 are 200 ms translates of zero distance that only serve as pauses between
        // slots.
        final Animation a9 = new TranslateAnimation(
                0,
                0,
                0,
                DisplayUtil.dip2px(mContext, 0)
        );
        a9.setDuration(200);

        final Animation a10 = new TranslateAnimation(
                0,
                0,
                0,
                DisplayUtil.dip2px(mContext, 0)
        );
        a10.setDuration(200);

        final Animation a11 = new TranslateAnimation(
                0,
                0,
                0,
                DisplayUtil.dip2px(mContext, 0)
        );
        a11.setDuration(200);

        // Only the banner's slide has a listener, so the banner's end, not the strip's, starts the
        // slot chain.
        content_rl.startAnimation(trans1);
        trans1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl1.setVisibility(View.VISIBLE);
                // Later steps are attached with setAnimation instead of startAnimation. Their
                // start time is unset, so each one begins on the view's next draw.
                content_ll_rl1.setAnimation(a3);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl1.setAnimation(a6);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After rl1's rise and settle, this 200 ms pause delays rl2. The chain runs rl1,
                // rl2, rl3, about 870 ms after the slides begin.
                content_ll_rl1.setAnimation(a9);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a9.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl2.setVisibility(View.VISIBLE);
                content_ll_rl2.setAnimation(a4);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl2.setAnimation(a7);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl2.setAnimation(a10);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a10.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl3.setVisibility(View.VISIBLE);
                content_ll_rl3.setAnimation(a5);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl3.setAnimation(a8);
                // Event 1 goes out as soon as rl3's rise ends, 10 ms before its settle finishes.
                mBaseTitle2title.sendData(1);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        content_ll.startAnimation(trans2);

    }

    //第二种答案分析显示动画
    void JudgeAnimation2() {
        // Horizontal mirror of JudgeAnimation. ll slides in from 243 dp right and ll2 from 77 dp
        // right, both over 300 ms and started at once. The slots are then revealed in the order
        // rl3, rl2, rl1.
        Animation trans1 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 243), 0, DisplayUtil.dip2px(mContext, 0), 0);
        trans1.setDuration(300);
        content_biao_ll_ll.startAnimation(trans1);
        Animation trans2 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 77), 0, DisplayUtil.dip2px(mContext, 0), 0);
        trans2.setDuration(300);
        content_biao_ll_ll2.startAnimation(trans2);
        // The rise steps here move along x, from 18 dp right to 3 dp left, over time ms.
        final Animation a3 = new TranslateAnimation(
                DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext, -3),
                DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, 0)
        );
        a3.setDuration(time);

        final Animation a4 = new TranslateAnimation(
                DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext, -3),
                DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, 0)
        );
        a4.setDuration(time);

        final Animation a5 = new TranslateAnimation(
                DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext, -3),
                DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, 0)
        );
        a5.setDuration(time);


        final Animation a6 = new TranslateAnimation(
                DisplayUtil.dip2px(mContext, -3),
                0,
                DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, 0)
        );
        a6.setDuration(10);

        final Animation a7 = new TranslateAnimation(
                DisplayUtil.dip2px(mContext, -3),
                0,
                DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, 0)
        );
        a7.setDuration(10);

        final Animation a8 = new TranslateAnimation(
                DisplayUtil.dip2px(mContext, -3),
                0,
                DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, 0)
        );
        a8.setDuration(10);

        final Animation a9 = new TranslateAnimation(
                0,
                0,
                0,
                DisplayUtil.dip2px(mContext, 0)
        );
        a9.setDuration(200);

        final Animation a10 = new TranslateAnimation(
                0,
                0,
                0,
                DisplayUtil.dip2px(mContext, 0)
        );
        a10.setDuration(200);

        final Animation a11 = new TranslateAnimation(
                0,
                0,
                0,
                DisplayUtil.dip2px(mContext, 0)
        );
        a11.setDuration(200);
        trans1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both side columns and the first slot become visible only when ll's slide ends.
                content_biao_ll_ll.setVisibility(View.VISIBLE);
                content_biao_ll_ll2.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl3.setVisibility(View.VISIBLE);
                // The first step uses startAnimation and the later steps use setAnimation, as in
                // JudgeAnimation.
                content_biao_ll_ll2_rl3.startAnimation(a3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl3.setAnimation(a6);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl3.setAnimation(a9);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a9.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl2.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl2.setAnimation(a4);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl2.setAnimation(a7);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl2.setAnimation(a10);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a10.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl1.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl1.setAnimation(a5);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl1.setAnimation(a8);
                // Event 1 goes out when rl1's rise ends, which is the last reveal in the side
                // chain.
                mBaseTitle2title.sendData(1);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    //消失动画
    void DisapperAnimation(final int type, final boolean b, final int BtnType) {
        // A BtnType of 1 dismisses the bottom panel and any other value dismisses the side panel.
        // In both cases event 2 is sent before the slide-out starts.
        if (BtnType == 1) {
            layout_Button.setVisibility(View.INVISIBLE);
            mBaseTitle2title.sendData(2);
            // The banner slides 243 dp down and hides only if it is currently visible. The strip
            // below always slides out.
            if (content_rl.getVisibility() == View.VISIBLE) {
                Animation trans3 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 243));
                trans3.setDuration(300);
                trans3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        content_rl.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                content_rl.startAnimation(trans3);

            }
            // The strip slides 77 dp down over 300 ms. What happens next is decided in its end
            // callback, not when this method returns.
            Animation trans4 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 77));
            trans4.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_ll.setVisibility(View.INVISIBLE);
                    // At the end, type 1 sends event 3 and type 3 brings the submit button back
                    // through ShowAnimotion1. Other types send event 4 when b is true and take the
                    // branch below when it is false.
                    if (type == 1) {
                        mBaseTitle2title.sendData(3);
                    } else if (type == 3) {
                        ShowAnimotion1(BtnType);
                    } else {
                        if (b) {
                            mBaseTitle2title.sendData(4);
                        } else {
                            // The bottom button is shown but disabled, with the unselected
                            // background, and the rl2 slot is enabled.
                            layout_Button.setEnabled(false);
                            layout_Button.setVisibility(View.VISIBLE);
                            content_ll_rl2.setEnabled(true);
                            layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        }

                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            trans4.setDuration(300);
            content_ll.startAnimation(trans4);
        } else {
            // The side branch hides ll2 at once, sends event 2, then slides ll 243 dp and ll2 77
            // dp to the right.
            content_biao_ll_ll2.setVisibility(View.INVISIBLE);
            mBaseTitle2title.sendData(2);
            if (content_biao_ll_ll.getVisibility() == View.VISIBLE) {
                Animation trans3 = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 243), 0, DisplayUtil.dip2px(mContext, 0));
                trans3.setDuration(300);
                trans3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        content_biao_ll_ll.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                content_biao_ll_ll.startAnimation(trans3);

            }

            Animation trans4 = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 77), 0, DisplayUtil.dip2px(mContext, 0));
            trans4.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_biao_ll_ll2.setVisibility(View.INVISIBLE);
                    // The same type choice as the bottom branch, except type 3 uses ShowAnimotion2
                    // and every other type sends event 4 regardless of b.
                    if (type == 1) {
                        mBaseTitle2title.sendData(3);
                    } else if (type == 3) {
                        ShowAnimotion2(BtnType);
                    } else {
                        mBaseTitle2title.sendData(4);
                    }
                    // Resets all three side slots to hidden so that the next JudgeAnimation2
                    // reveals them from the start again.
                    content_biao_ll_ll2_rl1.setVisibility(View.INVISIBLE);
                    content_biao_ll_ll2_rl2.setVisibility(View.INVISIBLE);
                    content_biao_ll_ll2_rl3.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            trans4.setDuration(300);
            content_biao_ll_ll2.startAnimation(trans4);


        }


    }

    /**
     * 发送消息
     *
     * @param mBaseTitle2title
     */
    void setBaseTitle2titleInF(BaseTitle2title mBaseTitle2title) {
        // Must be called before JudgeAnimation, JudgeAnimation2 or DisapperAnimation runs, since
        // each calls sendData on this reference without a null check.
        this.mBaseTitle2title = mBaseTitle2title;
    }
}
