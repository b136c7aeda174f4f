/*
 * Runs one lesson as a sequence of questions. onCreate reads the lesson path, id and
 * DetailClassBean from the Intent, loads the questions into levelList and resumes at index Count.
 * changeFrag picks a BaseFragment subclass from the current question's kType, compType and
 * detailType, hands it the question's values, and wires its callbacks to Calculations and the
 * submit-button methods. Calculations fills a result panel that JudgeAnimation or JudgeAnimation2
 * reveals; its buttons go through Click to DisapperAnimation, which posts Next or Retry. BtnType,
 * reset to 1 by each changeFrag and set to 2 by A41 compType 8 questions, chooses the bottom
 * controls or the side ones.
 */
package com.pridero.math.course.Activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Bean.LevelOne;
import com.pridero.math.course.Fragment.A16Frag;
import com.pridero.math.course.Fragment.A19Frag;
import com.pridero.math.course.Fragment.A19_MoveFrag;
import com.pridero.math.course.Fragment.A20Frag;
import com.pridero.math.course.Fragment.A22Frag;
import com.pridero.math.course.Fragment.A28Frag;
import com.pridero.math.course.Fragment.A28_2Frag;
import com.pridero.math.course.Fragment.A28_3Frag;
import com.pridero.math.course.Fragment.A38Frag;
import com.pridero.math.course.Fragment.A57_MQFrag;
import com.pridero.math.course.Fragment.A64Frag;
import com.pridero.math.course.Fragment.A66Frag;
import com.pridero.math.course.Fragment.A73Frag;
import com.pridero.math.course.Fragment.A74Frag;
import com.pridero.math.course.Fragment.BaseFragment;
import com.pridero.math.course.Fragment.BiJiaoQiFrag1;
import com.pridero.math.course.Fragment.BiJiaoQiFrag2;
import com.pridero.math.course.Fragment.BiJiaoQiFrag3;
import com.pridero.math.course.Fragment.BiJiaoQiFrag4;
import com.pridero.math.course.Fragment.BiJiaoQiFrag5;
import com.pridero.math.course.Fragment.BiJiaoQiFrag6;
import com.pridero.math.course.Fragment.BiJiaoQiFrag7;
import com.pridero.math.course.Fragment.BiJiaoQiFrag8;
import com.pridero.math.course.Fragment.CalculateFrag;
import com.pridero.math.course.Fragment.CeliangFrag;
import com.pridero.math.course.Fragment.ChengFaBiao2Frag;
import com.pridero.math.course.Fragment.ChengFaBiaoFrag;
import com.pridero.math.course.Fragment.ClockFragment;
import com.pridero.math.course.Fragment.DianzhenFrag;
import com.pridero.math.course.Fragment.DianzhenFrag_Tu;
import com.pridero.math.course.Fragment.DragFrag;
import com.pridero.math.course.Fragment.DuorenFenTangGuoFrag;
import com.pridero.math.course.Fragment.FenLei_OthersFrag;
import com.pridero.math.course.Fragment.FenQiuFrag;
import com.pridero.math.course.Fragment.FenTaoFrag;
import com.pridero.math.course.Fragment.FenzuShushuFrag;
import com.pridero.math.course.Fragment.HHYSNewFrag;
import com.pridero.math.course.Fragment.JiMuFrag_2;
import com.pridero.math.course.Fragment.JiaFaBiaoNewFrag;
import com.pridero.math.course.Fragment.JiaFaFrag1;
import com.pridero.math.course.Fragment.JiaFaFrag2;
import com.pridero.math.course.Fragment.JianFaBiaoNewFrag;
import com.pridero.math.course.Fragment.MCirclePaint;
import com.pridero.math.course.Fragment.MFenjiegongsi;
import com.pridero.math.course.Fragment.MHuaTuFrag;
import com.pridero.math.course.Fragment.MLiangjiaoqi;
import com.pridero.math.course.Fragment.MMagnifyView;
import com.pridero.math.course.Fragment.MPieCalculation;
import com.pridero.math.course.Fragment.MRecCalculation;
import com.pridero.math.course.Fragment.MRulerView;
import com.pridero.math.course.Fragment.MXTuoJiaoDu;
import com.pridero.math.course.Fragment.MXianJiaoXian;
import com.pridero.math.course.Fragment.MXianhoujisuan1;
import com.pridero.math.course.Fragment.MXianhoujisuan2;
import com.pridero.math.course.Fragment.MXianhoujisuan3;
import com.pridero.math.course.Fragment.MXianhoujisuan4;
import com.pridero.math.course.Fragment.MXuanZuobiao;
import com.pridero.math.course.Fragment.OnlyDragFragment;
import com.pridero.math.course.Fragment.RMBSoldFrag;
import com.pridero.math.course.Fragment.RMBreadFrag;
import com.pridero.math.course.Fragment.RMBtiankongFrag;
import com.pridero.math.course.Fragment.ReadOnlyFrag;
import com.pridero.math.course.Fragment.ShapeFrag;
import com.pridero.math.course.Fragment.ShuShiFrag2;
import com.pridero.math.course.Fragment.ShuShuNewFrag;
import com.pridero.math.course.Fragment.ShuXieQiFrag1;
import com.pridero.math.course.Fragment.ShuXieQiFrag2;
import com.pridero.math.course.Fragment.SuanZhuFrag1;
import com.pridero.math.course.Fragment.SuanZhuFrag2;
import com.pridero.math.course.Fragment.SuanZhuFrag3;
import com.pridero.math.course.Fragment.SuanZhuFrag4;
import com.pridero.math.course.Fragment.SuanZhuFrag5;
import com.pridero.math.course.Fragment.TextFrag;
import com.pridero.math.course.Fragment.TianBiaogeFrag;
import com.pridero.math.course.Fragment.XiaoBangFrag_2;
import com.pridero.math.course.Fragment.XuanZhuanQiFrag;
import com.pridero.math.course.InterFace.Bjq5TextDisInterface;
import com.pridero.math.course.InterFace.Btn3ClickInterface;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface2;
import com.pridero.math.course.InterFace.DialogClickInterFace;
import com.pridero.math.course.InterFace.MainTitleInterface;
import com.pridero.math.course.InterFace.TakeText;
import com.pridero.math.course.Utiles.AnimationUtils;
import com.pridero.math.course.Utiles.DataUtils;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.course.Widget.ConfirmDialog;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.chengji;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程界面
 */
public class title extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Questions of the lesson in order, filled once in onCreate by DataUtils.AddList from path.
     * Count indexes into it, and changeFrag reads only the entry at Count, so the list must be
     * filled before the first changeFrag call.
     */
    private List<LevelOne> levelList = new ArrayList<>();
    /**
     * Created in onCreate before DataUtils.AddList, which receives it to read the lesson data into
     * levelList.
     */
    Gson gson;
    /**
     * Receives one progress entry per question in Next; it is built in onCreate from the
     * SdCardsList of SingleInstance.
     */
    public chengji i_chengji;
    /**
     * path is also handed to every new fragment through sendPath in changeFrag; lessonid and uid
     * go with each progress entry written in Next, and uid is passed on when the title back button
     * is pressed.
     */
    public String path, lessonid, uid;//课程所在路径,课程id。
    /**
     * Set by each successful changeFrag. If no branch of its switch matches, the field keeps its
     * previous fragment. BtnStatueChange may switch it to Jiafa3Fragment before makeCalculate, and
     * ShowRight sets it to null before loading again.
     */
    public BaseFragment CurrentFragment = null;//当前所在哪个Fragment。
    FrameLayout fl_content;
    /**
     * Static, so it is shared by every instance of this screen and is set from outside this class;
     * onWindowFocusChanged and Next both check it for null before use.
     */
    public static MainTitleInterface mainTitleInterface;
    /**
     * playSound(0) is used for correct and completed results, playSound(1) for wrong ones, both
     * from Calculations.
     */
    VoicePlayer voicePlayer;
    public String Jiafa3detailType;
    public String Jiafa3toolType, Jiafa3toolParam, Jiafa3toolRequire[], Jiafa3require, Jiafa3compParam, Jiafa3NoVertifomula, Jiafa3addZeroCount;
    public int Jiafa3Types;
    public String Jiafa3Index;
    public String[] Jiafa3wParam;
    /**
     * When non-null, both submit listeners in BtnStatueChange make it the CurrentFragment before
     * calling makeCalculate, so that fragment checks the answer instead of the one changeFrag
     * built.
     */
    public BaseFragment Jiafa3Fragment;
    /**
     * Source of uid and of the starting index in onCreate; Next also passes it to CompleteUnit as
     * currentdata when the lesson ends.
     */
    ClassBeans.DetailClassBean detailClassBean;//课程数据
    /**
     * Called by Click when Bbtn3 is set. It is assigned only through SetBtn3ClickListener, so it
     * has to be set before a key 3 result's button is tapped.
     */
    Btn3ClickInterface btn3;
    Bjq5TextDisInterface textDisListener;
    public Bitmap bitmap;
    public Map<Integer, String> map_blanks;
    /**
     * Last step of the button entrance built in ShowAnimotion2. It is rebuilt on every call and
     * started when animation2 ends.
     */
    Animation mAnimation2;
    /**
     * 扩展内容区域
     */
    LinearLayout content_biao_ll, content_biao_ll_ll, content_biao_ll_ll2;
    /**
     * In SetParam2, ll2_rl1 becomes the side next button labelled 下一题, ll2_rl2 the redo button
     * labelled 重做, ll2_rl3 holds the good2 tick image, and ll_rl1 holds the rotated 完成 label.
     */
    RelativeLayout content_biao_ll_ll_rl1, content_biao_ll_ll_rl2, content_biao_ll_ll2_rl2, content_biao_ll_ll2_rl3, content_biao_ll_ll2_rl1;
    /**
     * Side submit button used when BtnType is 2. It stays null until the first A41 compType 8
     * question loads, which is why changeFrag and ShowAnimotion2 test it for null.
     */
    RelativeLayout btnSubmit;
    /**
     * Zero-based index of the current question in levelList. It grows through the next clicks in
     * Click and ShowRight's Positive and may reach levelList.size(), which Next and ShowRight
     * treat as the end of the lesson.
     */
    int Count = 0;
    /**
     * Set by key 3 results in Calculations. While it is true the next button acts as the
     * other-category button: it calls btn3 and replays the entrance instead of loading a question,
     * then resets the flag.
     */
    boolean btnshow = true, Bbtn3 = false;
    /**
     * 1 selects layout_Button and the content_ll/content_rl result panels; 2 selects btnSubmit and
     * the side content_biao panels. changeFrag resets it to 1 before choosing a fragment, so later
     * checks read the value for the current question.
     */
    int BtnType = 1;
    /**
     * Duration in milliseconds of the 18 to -3 dp drop steps in both judge animations and of the
     * side-branch mAnimation2.
     */
    int time = 50;
    int TakePic = 0;

    /**
     * Builds the screen and shows the first question. The order matters: the side views are looked
     * up and the questions are loaded before changeFrag, and the inflated layout is attached to
     * base_content before the fragment transaction runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // The extras must carry Path, LessionId and a serializable datasource; getExtras returns
        // null for an Intent with no extras.
        Bundle bundle = getIntent().getExtras();
        path = bundle.getString("Path");
        lessonid = bundle.getString("LessionId");
        detailClassBean = (ClassBeans.DetailClassBean) bundle.getSerializable("datasource");
        uid = detailClassBean.getUid();
        // Resumes where the learner stopped unless the saved number is at or past the question
        // total. With current_num 3 and topic_num 10 the lesson starts at index 3; with 10 and 10
        // it starts again at 0.
        Count = Integer.parseInt(detailClassBean.getCurrent_num()) >= Integer.parseInt(detailClassBean.getTopic_num()) ? 0 : Integer.parseInt(detailClassBean.getCurrent_num());
        i_chengji = new chengji(SingleInstance.getInstance().SdCardsList);
        // Fills levelList in place; changeFrag(0) below reads levelList.get(Count), so this must
        // come first.
        DataUtils.AddList(path, gson, levelList);
        View view = View.inflate(title.this, R.layout.content, null);
        // Must run before changeFrag, which calls setEnabled on content_biao_ll_ll2_rl1 and rl2;
        // if they were still null the exception would be swallowed there and no fragment would be
        // shown.
        AddViewBiao(view);
        voicePlayer = new VoicePlayer();
        fl_content = (FrameLayout) view.findViewById(R.id.content_fl);
        // The fragment transaction replaces into R.id.content_fl, so this view has to be part of
        // the activity's hierarchy before the commit in changeFrag runs.
        base_content.addView(view);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Both icons are routed to onClick of this class.
        iv_titleback.setOnClickListener(this);
        iv_titletip.setOnClickListener(this);
        // Sets BtnType for the first question, so the two BtnType checks below follow that
        // question's layout.
        changeFrag(0);
        if (BtnType == 1) {
            // Bottom submit button of 235 by 41 dp, centred at the bottom with 5 dp above and 18
            // dp below. It keeps the unselected background until a fragment calls BtnStatueChange.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 235), DisplayUtil.dip2px(mContext, 41));
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeParams.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 18));
            layout_Button.setLayoutParams(relativeParams);
            layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        } else {
            // For a BtnType 2 first question, ShowAnimotion2 run from changeFrag left
            // layout_Button INVISIBLE; GONE also frees its space.
            layout_Button.setVisibility(View.GONE);
        }
        // With BtnType 2, changeFrag has already built the side button and panel.
        if (BtnType == 1) {
            // With BtnType 1 siderSubmit only starts ShowAnimotion1 from BaseTitleActivity.
            siderSubmit();
            SetParam();
        }
    }

    /**
     * The back key ends the screen with RESULT_OK and an empty Intent, the same result as the
     * title back button but without passing uid on. Exceptions there are ignored, and false is
     * returned for every key code.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (Exception e) {
                }
                break;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs both when focus is gained and when it is lost, calling hidden() on the shared
        // interface each time.
        if (mainTitleInterface != null) {
            mainTitleInterface.hidden();
        }
    }

    /**
     * 扩展View
     */
    @Override
    void AddViewBiao(View view) {
        // Only looks up the side-panel views in the inflated content layout; SetParam2 sizes and
        // fills them later, and changeFrag and Click enable and disable two of them.
        content_biao_ll = (LinearLayout) view.findViewById(R.id.content_biao_ll);
        content_biao_ll_ll = (LinearLayout) view.findViewById(R.id.content_biao_ll_ll);
        content_biao_ll_ll2 = (LinearLayout) view.findViewById(R.id.content_biao_ll_ll2);
        content_biao_ll_ll_rl1 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll_rl1);
        content_biao_ll_ll_rl2 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll_rl2);
        content_biao_ll_ll2_rl1 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll2_rl1);
        content_biao_ll_ll2_rl2 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll2_rl2);
        content_biao_ll_ll2_rl3 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll2_rl3);
    }

    /**
     * 设置扩展View参数
     */
    @Override
    void SetParam2() {
        // Turns the result area into a panel on the right for BtnType 2. It is called from
        // changeFrag once, when the first compType 8 question creates btnSubmit, and leaves every
        // part INVISIBLE for JudgeAnimation2 to reveal.
        content_rl.setVisibility(View.INVISIBLE);
        content_ll.setVisibility(View.INVISIBLE);
        content_biao_ll_ll.setVisibility(View.INVISIBLE);
        content_biao_ll_ll2.setVisibility(View.INVISIBLE);
        // The container hugs its content in width and fills the height, pinned to the right edge.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content_biao_ll.setLayoutParams(relativeParams);
        // The button strip is 77 dp wide; JudgeAnimation2 and DisapperAnimation slide it by the
        // same 77 dp, so changing the width means changing those distances too.
        LinearLayout.LayoutParams linearParams0 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 77), ViewGroup.LayoutParams.MATCH_PARENT);
        content_biao_ll_ll2.setLayoutParams(linearParams0);
        content_biao_ll_ll2.setBackgroundColor(getResources().getColor(R.color.qianlv));
        // Result card of 115 dp with 18 dp top and 60 dp right margins; it slides by 243 dp in
        // JudgeAnimation2, DisapperAnimation and runnable.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), ViewGroup.LayoutParams.MATCH_PARENT);
        linearParams.setMargins(0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 60), 0);
        content_biao_ll_ll.setLayoutParams(linearParams);
        content_biao_ll_ll.setBackgroundResource(R.drawable.judge_bg_green2);
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With WRAP_CONTENT widths, the 0.61 and 0.39 weights share the free space of
        // content_biao_ll_ll between rl1 and rl2 in that ratio.
        linearParams2.weight = 0.61f;
        content_biao_ll_ll_rl1.setLayoutParams(linearParams2);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Holder for the rotated 完成 label, centred at the bottom of rl1 with an 18 dp bottom
        // margin.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlParams.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 18));
        linearLayout.setLayoutParams(rlParams);
        content_biao_ll_ll_rl1.addView(linearLayout);
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals. The listener removes itself on its first run, and this flag makes sure the
        // rotated label is added only once.
        final boolean[] pending = {true};
        // INVISIBLE, unlike GONE, keeps the view in layout, so it still gets a measured width for
        // the listener below to read.
        TextView textView = new TextView(mContext);
        textView.setVisibility(View.INVISIBLE);
        textView.setTextSize(24);
        textView.setText("完成");
        content_biao_ll_ll_rl1.addView(textView);
        // 用隐藏的TextView测出文字宽度后再添加旋转文字
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pending[0]) {
                    pending[0] = false;
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    RotateTextView rotate = new RotateTextView(mContext);
                    // A square box whose side is the measured width of 完成 at size 24, so the text
                    // turned by 270 degrees gets as much height as it had width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textView.getMeasuredWidth(), textView.getMeasuredWidth());
                    rotate.setLayoutParams(params);
                    rotate.setTextColor(getResources().getColor(R.color.titleSelect));
                    rotate.setDegrees(270);
                    rotate.setTextSize(24);
                    rotate.setText("完成");
                    // Added to the bottom-centred holder rather than to rl1 directly, so it sits
                    // 18 dp above the bottom.
                    linearLayout.addView(rotate);
                }
            }
        });
        LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearParams3.weight = 0.39f;
        content_biao_ll_ll_rl2.setLayoutParams(linearParams3);
        // Size of the next button, 41 by 181 dp, applied to ll2_rl1 further down together with 42
        // dp top and 36 dp bottom margins.
        LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 181));
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams rlParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        linearLayout1.setLayoutParams(rlParams4);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        // Next label 下一题 in a 100 by 80 dp box turned 270 degrees, held in a vertically centred
        // column inside the 41 dp wide button.
        RotateTextView rotate = new RotateTextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80));
        rotate.setLayoutParams(params);
        linearLayout1.addView(rotate);
        rotate.setTextColor(getResources().getColor(R.color.titleUnSelect));
        rotate.setGravity(Gravity.CENTER_HORIZONTAL);
        rotate.setDegrees(270);
        rotate.setTextSize(16);
        rotate.setText("下一题");
        linearParams4.gravity = Gravity.CENTER_HORIZONTAL;
        linearParams4.setMargins(0, DisplayUtil.dip2px(mContext, 42), 0, DisplayUtil.dip2px(mContext, 36));
        content_biao_ll_ll2_rl1.setLayoutParams(linearParams4);
        content_biao_ll_ll2_rl1.addView(linearLayout1);
        // Starts hidden; JudgeAnimation2 shows it last, after the tick and the redo button, and
        // DisapperAnimation hides it again.
        content_biao_ll_ll2_rl1.setVisibility(View.INVISIBLE);
        content_biao_ll_ll2_rl1.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
        // Redo button of 41 by 180 dp with the same green border; its label is built the same way
        // as the next button's.
        LinearLayout.LayoutParams linearParams5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 180));
        linearParams5.gravity = Gravity.CENTER_HORIZONTAL;
        content_biao_ll_ll2_rl2.setLayoutParams(linearParams5);
        content_biao_ll_ll2_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        content_biao_ll_ll2_rl2.addView(linearLayout2);
        content_biao_ll_ll2_rl2.setVisibility(View.INVISIBLE);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rlParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        linearLayout2.setLayoutParams(rlParams3);
        RotateTextView rotateTextView = new RotateTextView(mContext);
        LinearLayout.LayoutParams rotatePara = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80));
        rotateTextView.setLayoutParams(rotatePara);
        linearLayout2.addView(rotateTextView);
        rotateTextView.setTextColor(getResources().getColor(R.color.titleUnSelect));
        rotateTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        rotateTextView.setDegrees(270);
        rotateTextView.setTextSize(16);
        rotateTextView.setText("重做");
        // The tick cell fills the rest of the strip; its 30 dp good2 image is centred in it.
        LinearLayout.LayoutParams linearParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearParams5.gravity = Gravity.CENTER_HORIZONTAL;
        content_biao_ll_ll2_rl3.setLayoutParams(linearParams6);
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        relativeParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(relativeParams2);
        imageView.setImageResource(R.drawable.good2);
        content_biao_ll_ll2_rl3.addView(imageView);
        content_biao_ll_ll2_rl3.setVisibility(View.INVISIBLE);
    }

    /**
     * 提交按钮
     */
    void siderSubmit() {
        // For BtnType 1 only the entrance animation runs, since layout_Button comes from
        // BaseTitleActivity. Otherwise the bottom button is hidden and a side button is built,
        // added to match_rl and animated in by ShowAnimotion2.
        if (BtnType == 1) {
            ShowAnimotion1(BtnType);
        } else {
            layout_Button.setVisibility(View.GONE);
            btnSubmit = new RelativeLayout(mContext);
            // 41 by 235 dp, the bottom button's 235 by 41 turned on its side, vertically centred
            // at the right edge with 23 dp left and 18 dp right margins.
            RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 235));
            rsparams.setMargins(DisplayUtil.dip2px(mContext, 23), 0, DisplayUtil.dip2px(mContext, 18), 0);
            rsparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rsparams.addRule(RelativeLayout.CENTER_VERTICAL);
            btnSubmit.setLayoutParams(rsparams);
            LinearLayout linearLayout = new LinearLayout(mContext);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnSubmit.addView(linearLayout);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(rlParams);
            // The 提交 label is rotated 270 degrees like the side result buttons, in a 100 by 80 dp
            // box centred in the button.
            RotateTextView rotate = new RotateTextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80));
            rotate.setLayoutParams(params);
            linearLayout.addView(rotate);
            rotate.setTextColor(getResources().getColor(R.color.titleUnSelect));
            rotate.setGravity(Gravity.CENTER_HORIZONTAL);
            rotate.setDegrees(270);
            rotate.setTextSize(16);
            rotate.setText("提交");
            // Only reached while btnSubmit is null (changeFrag checks it; onCreate calls this only
            // for BtnType 1), so a single side button is added to match_rl.
            match_rl.addView(btnSubmit);
            btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            ShowAnimotion2(BtnType);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 出现动画
     */
    @Override
    void ShowAnimotion2(int btnType) {
        // Both buttons are hidden first so neither shows before its slide; btnSubmit is null until
        // a compType 8 question has loaded.
        layout_Button.setVisibility(View.INVISIBLE);
        if (btnSubmit != null) {
            btnSubmit.setVisibility(View.INVISIBLE);
        }
        // A zero-distance TranslateAnimation on fl_content acts as a 1.5 second delay: the button
        // entrance starts from its end, after the new fragment has had time to appear.
        Animation animation = new TranslateAnimation(0, 0, 0, 0);
        animation.setDuration(1500);
        Animation animation2;
        // The axis of animation2 comes from the BtnType field, while the listeners and mAnimation2
        // use the btnType parameter; each caller in this file passes BtnType, so the two agree.
        if (BtnType == 1) {
            // The bottom button rises from 59 dp below its place to 5 dp above it in 100 ms;
            // mAnimation2 then moves it from -5 back to 0, giving a small overshoot.
            animation2 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 59), DisplayUtil.dip2px(mContext, -5));
            animation2.setDuration(100);
        } else {
            // The side button does the same horizontally: from 59 dp right of its place to 5 dp
            // left of it, then back to 0.
            animation2 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 59), DisplayUtil.dip2px(mContext, -5), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
            animation2.setDuration(100);
        }
        fl_content.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (btnType == 1) {
                    layout_Button.setVisibility(View.VISIBLE);
                    layout_Button.startAnimation(animation2);
                } else {
                    // Any exception here, such as btnSubmit still being null, is ignored and the
                    // side button stays hidden.
                    try {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.startAnimation(animation2);
                    } catch (Exception es) {
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (btnType == 1) {
            // This branch sets no duration on mAnimation2; the side branch below uses time, 50 ms.
            mAnimation2 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -5), DisplayUtil.dip2px(mContext, 0));
        } else {
            mAnimation2 = new TranslateAnimation(DisplayUtil.dip2px(mContext, -5), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
            mAnimation2.setDuration(time);
        }
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (btnType == 1) {
                    // Chains the settle step after the overshoot on whichever button was animated.
                    layout_Button.startAnimation(mAnimation2);
                } else {
                    btnSubmit.startAnimation(mAnimation2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 更换Fragment
     */
    void changeFrag(int position) {
        // The whole method runs inside one try with an empty catch. A switch on a null String
        // throws NullPointerException, a short split result throws an index exception, and a Count
        // past the end throws too; any of these stops the method before commit, so the screen
        // keeps its current fragment.
        try {
            // BtnType goes back to 1 and the result buttons that Click disabled after a tap are
            // enabled again before the next question is chosen.
            BtnType = 1;
            content_ll_rl2.setEnabled(true);
            content_ll_rl3.setEnabled(true);
            content_biao_ll_ll2_rl1.setEnabled(true);
            content_biao_ll_ll2_rl2.setEnabled(true);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Dispatches on the question's kType, then mostly on compType and detailType. Each
            // branch creates one fragment and calls sendData, whose arguments are positional;
            // their order differs between fragments, so a new branch has to follow the order its
            // own fragment reads.
            switch (levelList.get(Count).getkType()) {
                case "A1":
                    CurrentFragment = new ShuShuNewFrag();
                    // This sendData takes twelve values; unused positions are padded with null.
                    CurrentFragment.sendData(levelList.get(Count).getCaculType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCount(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                    break;
                case "A2":
                    // Without this check the switch below would throw on a null compType; here the
                    // question is skipped and CurrentFragment keeps its earlier value.
                    if (levelList.get(Count).getCompType() == null) {
                        break;
                    }
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new SuanZhuFrag1();
                            CurrentFragment.sendData(levelList.get(Count).getRange(), levelList.get(Count).getkType(), levelList.get(Count).getRequire(), "", null, null, null, null, null, null, null, null);
                            break;
                        case "2":
                            CurrentFragment = new SuanZhuFrag2();
                            CurrentFragment.sendData(levelList.get(Count).getRange(), levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "3":
                            CurrentFragment = new SuanZhuFrag3();
                            CurrentFragment.sendData(levelList.get(Count).getRange(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "4":
                            // A null detailType selects SuanZhuFrag4; only "6" selects
                            // SuanZhuFrag5, and any other detailType creates no fragment.
                            if (levelList.get(Count).getDetailType() == null) {
                                CurrentFragment = new SuanZhuFrag4();
                                CurrentFragment.sendData(levelList.get(Count).getRange(), levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getToolType(), levelList.get(Count).getToolParam(), null, null, null, null, null, null);
                            } else {
                                switch (levelList.get(Count).getDetailType()) {
                                    case "6":
                                        CurrentFragment = new SuanZhuFrag5();
                                        CurrentFragment.sendData(levelList.get(Count).getRange(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getToolType(), levelList.get(Count).getToolParam(), levelList.get(Count).getDetailType(), null, null, null, null, null);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case "A3":
                    // Logs the length of wType; a null wType throws here and the outer catch ends
                    // the method.
                    Log.e(TAG, "changeFrag: " + levelList.get(Count).getwType().length());
                    // Chooses by the length of wType: a two-character value such as "12" gets
                    // ShuXieQiFrag1, while three or more characters such as "123" get
                    // ShuXieQiFrag2.
                    if (levelList.get(Count).getwType().length() > 2) {
                        CurrentFragment = new ShuXieQiFrag2();
                        CurrentFragment.sendData(levelList.get(Count).getwType(), levelList.get(Count).getwParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompParam(), null, null, null, null, null, null, null, null);
                    } else {
                        CurrentFragment = new ShuXieQiFrag1();
                        CurrentFragment.sendData(levelList.get(Count).getwType(), levelList.get(Count).getwParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompParam(), null, null, null, null, null, null, null, null);
                    }
                    break;
                case "A4":
                    // Only compType 1, 2 and 6 create a fragment for A4.
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new BiJiaoQiFrag1();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "2":
                            CurrentFragment = new BiJiaoQiFrag2();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "6": {
                            // The pipe is escaped because split takes a regular expression. With
                            // compParam "a|b|x:1" the last segment is "x:1", its second part is
                            // "1", and BiJiaoQiFrag8 is chosen; with "a|b" the last segment "b"
                            // has no colon, so BiJiaoQiFrag7 is used.
                            String[] ss = levelList.get(Count).getCompParam().split("\\|");
                            String[] ssss = ss[ss.length - 1].split(":");
                            if (ssss.length > 1 && ssss[1].equals("1")) {
                                CurrentFragment = new BiJiaoQiFrag8();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            } else {
                                CurrentFragment = new BiJiaoQiFrag7();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            }
                            break;
                        }
                    }
                    break;
                case "A41":
                    switch (levelList.get(Count).getCompType()) {
                        case "3": {
                            String detailType = levelList.get(Count).getDetailType();
                            // A null detailType is mapped to "" only for the switch, which cannot
                            // take null; the fragment still receives the raw getDetailType()
                            // value, so "" and null reach BiJiaoQiFrag3 unchanged.
                            if (detailType == null) {
                                detailType = "";
                            }
                            switch (detailType) {
                                case "":
                                    CurrentFragment = new BiJiaoQiFrag3();
                                    CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                                    break;
                                case "1":
                                    CurrentFragment = new BiJiaoQiFrag3();
                                    CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                                    break;
                                case "3":
                                    CurrentFragment = new DragFrag();
                                    CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolParam(), null, null, null, null, null, null, null);
                                    break;
                            }
                            break;
                        }
                        case "4":
                            // Null gives BiJiaoQiFrag4, "4" gives FenQiuFrag and "bigImg" gives
                            // FenLei_OthersFrag; the checks run in that order so equals is never
                            // called on null.
                            if (levelList.get(Count).getDetailType() == null) {
                                CurrentFragment = new BiJiaoQiFrag4();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolType(), levelList.get(Count).getToolParam(), null, null, null, null, null, null);
                            } else if (levelList.get(Count).getDetailType().equals("4")) {
                                CurrentFragment = new FenQiuFrag();
                                CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getToolRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null);
                            } else if (levelList.get(Count).getDetailType().equals("bigImg")) {
                                CurrentFragment = new FenLei_OthersFrag();
                                CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getDetailType(), levelList.get(Count).getToolParam(), null, null, null, null, null, null);
                            }
                            break;
                        case "5": {
                            // Same null-to-empty mapping as compType 3; "1" and "2" share
                            // FenTaoFrag, and "compHid" reuses FenLei_OthersFrag.
                            String detailType = levelList.get(Count).getDetailType();
                            if (detailType == null) {
                                detailType = "";
                            }
                            switch (detailType) {
                                case "":
                                    CurrentFragment = new BiJiaoQiFrag5();
                                    CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                                    break;
                                case "1":
                                case "2":
                                    CurrentFragment = new FenTaoFrag();
                                    CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolType(), levelList.get(Count).getToolParam(), levelList.get(Count).getToolRequire(), null, null, null, null, null);
                                    break;
                                case "compHid":
                                    CurrentFragment = new FenLei_OthersFrag();
                                    CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getDetailType(), null, null, null, null, null, null, null);
                                    break;
                            }
                            break;
                        }
                        case "6":
                            CurrentFragment = new BiJiaoQiFrag7();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "7":
                            CurrentFragment = new BiJiaoQiFrag6();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "8":
                            // The operator is the second pipe-separated part of compParam: for
                            // "3|+|5" it is "+", giving JiaFaBiaoNewFrag; "-" and "x" give the
                            // subtraction and multiplication tables. A compParam without a pipe
                            // makes index 1 throw, and the outer catch ends the method.
                            if (levelList.get(Count).getCompParam().split("\\|")[1].equals("+")) {
                                // BtnType is set before the fragment is made, so Calculations, the
                                // submit methods and DisapperAnimation use the side controls for
                                // this question.
                                BtnType = 2;
                                CurrentFragment = new JiaFaBiaoNewFrag();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            } else if (levelList.get(Count).getCompParam().split("\\|")[1].equals("-")) {
                                BtnType = 2;
                                CurrentFragment = new JianFaBiaoNewFrag();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getDetailType(), null, null, null, null, null, null, null);

                            } else if (levelList.get(Count).getCompParam().split("\\|")[1].equals("x")) {
                                BtnType = 2;
                                CurrentFragment = new ChengFaBiaoFrag();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            }
                            // The side button and panel are built here, after BtnType has been
                            // decided, the first time such a question loads.
                            if (btnSubmit == null) {
                                siderSubmit();
                                SetParam2();
                            }
                            break;
                        case "12":
                            CurrentFragment = new XiaoBangFrag_2();
                            // XiaoBangFrag_2 is the one A41 fragment that also receives bType and
                            // wType.
                            CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getDetailType(), levelList.get(Count).getbType(), levelList.get(Count).getRequire(), levelList.get(Count).getwType(), null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A5":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new RMBreadFrag();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "2": {
                            String detailType = levelList.get(Count).getDetailType();
                            // Each comparison tests for null before equals; any other value, null
                            // included, falls through to RMBtiankongFrag.
                            if (detailType != null && detailType.equals("4")) {
                                CurrentFragment = new DianzhenFrag();
                                CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            } else if (detailType != null && detailType.equals("5")) {
                                CurrentFragment = new DianzhenFrag_Tu();
                                CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getwType(), null, null, null, null, null, null, null);
                            } else {
                                CurrentFragment = new RMBtiankongFrag();
                                CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolType(), levelList.get(Count).getToolParam(), null, null, null, null, null, null);
                            }
                            break;
                        }
                        case "3": {
                            String detailType = levelList.get(Count).getDetailType();
                            // detailType "1" or "2" gives CeliangFrag, anything else RMBSoldFrag.
                            if (detailType != null && (detailType.equals("1") || detailType.equals("2"))) {
                                CurrentFragment = new CeliangFrag();
                                CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolParam(), null, null, null, null, null, null, null);
                            } else {
                                CurrentFragment = new RMBSoldFrag();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            }
                            break;
                        }
                        case "4": {
                            String detailType = levelList.get(Count).getDetailType();
                            // "1" gives DuorenFenTangGuoFrag, "shape" or "2" give ShapeFrag,
                            // anything else FenzuShushuFrag.
                            if (detailType != null && detailType.equals("1")) {
                                CurrentFragment = new DuorenFenTangGuoFrag();
                                CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolParam(), null, null, null, null, null, null, null);
                            } else if (detailType != null && (detailType.equals("shape") || detailType.equals("2"))) {
                                CurrentFragment = new ShapeFrag();
                                CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getToolRequire(), null, null, null, null, null, null);
                            } else {
                                CurrentFragment = new FenzuShushuFrag();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            }
                            break;
                        }
                        case "5":
                            CurrentFragment = new XuanZhuanQiFrag();
                            CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A6":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            // compType 1 and 2 build the same JiaFaFrag1 call; the fragment can
                            // tell them apart only by the compType passed first.
                            CurrentFragment = new JiaFaFrag1();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "2":
                            CurrentFragment = new JiaFaFrag1();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "3":
                            // A null detailType gives JiaFaFrag2; "1" or "2" give ShuShiFrag2, and
                            // any other value creates no fragment.
                            if (levelList.get(Count).getDetailType() == null) {
                                CurrentFragment = new JiaFaFrag2();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            } else if (levelList.get(Count).getDetailType().equals("1") || levelList.get(Count).getDetailType().equals("2")) {
                                CurrentFragment = new ShuShiFrag2();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getDetailType(), null, null, null, null, null, null);
                            }
                            break;
                        case "4":
                            if (levelList.get(Count).getDetailType() == null) {
                                CurrentFragment = new JiaFaFrag2();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            } else {
                                // Groups detail types: 1, 2, 4 and 5 go to ShuShiFrag2, 3, 6 and 7
                                // to HHYSNewFrag, 8 to TextFrag.
                                switch (levelList.get(Count).getDetailType()) {
                                    case "1":
                                    case "2":
                                    case "4":
                                    case "5":
                                        CurrentFragment = new ShuShiFrag2();
                                        // ShuShiFrag2 here gets eleven question values, the
                                        // fullest argument list in this method, including
                                        // addZeroCount and noVertifomula.
                                        CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getDetailType(), levelList.get(Count).getToolType(), levelList.get(Count).getwParam(), levelList.get(Count).getToolRequire(), levelList.get(Count).getAddZeroCount(), levelList.get(Count).getNoVertifomula(), null);
                                        break;
                                    case "3":
                                    case "6":
                                    case "7":
                                        CurrentFragment = new HHYSNewFrag();
                                        // HHYSNewFrag reads toolType first and detailType second,
                                        // unlike most fragments, which start with compType or
                                        // compParam.
                                        CurrentFragment.sendData(levelList.get(Count).getToolType(), levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getToolRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getRequire(), null, null, null, null, null);
                                        break;
                                    case "8":
                                        CurrentFragment = new TextFrag();
                                        // TextFrag additionally receives the board parameter and
                                        // board value in the eighth and ninth positions.
                                        CurrentFragment.sendData(levelList.get(Count).getToolType(), levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getToolRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getRequire(), levelList.get(Count).getBoardParam(), levelList.get(Count).getBoardValue(), null, null, null);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case "A7":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new JiMuFrag_2();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getDetailType(), null, null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A8":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new ClockFragment();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "2":
                            CurrentFragment = new JiaFaFrag2();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A9":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new ChengFaBiao2Frag();
                            CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "2":
                            CurrentFragment = new JiaFaFrag2();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A10":
                    switch (levelList.get(Count).getCompType()) {
                        case "0":
                            CurrentFragment = new MXianhoujisuan1();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                        case "1":
                            CurrentFragment = new MXianhoujisuan2();
                            CurrentFragment.sendData(levelList.get(Count).getDetailType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A51":
                    CurrentFragment = new ReadOnlyFrag();
                    // ReadOnlyFrag receives only compParam and require.
                    CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null, null, null);
                    break;
                case "A50":
                    CurrentFragment = new TianBiaogeFrag();
                    // TianBiaogeFrag receives eleven values, including board direction,
                    // detailType, wType and board value.
                    CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), levelList.get(Count).getToolType(), levelList.get(Count).getToolParam(), levelList.get(Count).getToolRequire(), levelList.get(Count).getBoardDierction(), levelList.get(Count).getDetailType(), levelList.get(Count).getwType(), levelList.get(Count).getBoardValue(), null);
                    break;
                case "A15":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            // Both A15 compTypes make the same call; OnlyDragFragment gets
                            // compType in the fourth position to tell them apart.
                            CurrentFragment = new OnlyDragFragment();
                            CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), null, null, null, null, null, null, null, null);
                            break;
                        case "2":
                            CurrentFragment = new OnlyDragFragment();
                            CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), null, null, null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A54":
                    CurrentFragment = new CalculateFrag();
                    CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), null, null, null, null, null, null, null, null);
                    break;
                case "A21":
                    CurrentFragment = new A16Frag();
                    CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), null, null, null, null, null, null, null, null);
                    break;
                case "A59":
                    CurrentFragment = new MPieCalculation();
                    // This is the eight-argument sendData, with kType fifth, used by the fragments
                    // from here on that begin with M and by A59.
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A64":
                    CurrentFragment = new A64Frag();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                    break;
                case "A61":
                    CurrentFragment = new MRecCalculation();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A60":
                    // A60 and A61 build the same MRecCalculation; the kType passed fifth is the
                    // only difference.
                    CurrentFragment = new MRecCalculation();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A66":
                    CurrentFragment = new A66Frag();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                    break;
                case "A73":
                    CurrentFragment = new A73Frag();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                    break;
                case "A19":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            // A null detailType gives A19Frag, "move" gives A19_MoveFrag, and any
                            // other value creates no fragment.
                            if (levelList.get(Count).getDetailType() == null) {
                                CurrentFragment = new A19Frag();
                                CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getRequire(), levelList.get(Count).getDetailType(), null, null, null, null, null, null);
                            } else {
                                switch (levelList.get(Count).getDetailType()) {
                                    case "move":
                                        CurrentFragment = new A19_MoveFrag();
                                        CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getRequire(), levelList.get(Count).getDetailType(), null, null, null, null, null, null);
                                        break;
                                }
                            }
                            break;
                        case "2":
                            CurrentFragment = new A19Frag();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getRequire(), levelList.get(Count).getDetailType(), null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A20":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new A20Frag();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getToolParam(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A28":
                    switch (levelList.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new A28Frag();
                            CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), levelList.get(Count).getToolType(), null, null, null, null, null, null, null);
                            break;
                        case "2":
                            CurrentFragment = new A28_2Frag();
                            CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), levelList.get(Count).getToolType(), levelList.get(Count).getDetailType(), null, null, null, null, null, null);
                            break;
                        case "3":
                            CurrentFragment = new A28_3Frag();
                            CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), levelList.get(Count).getToolType(), levelList.get(Count).getToolParam(), null, null, null, null, null, null);
                            break;
                    }
                    break;
                case "A38":
                    CurrentFragment = new A38Frag();
                    CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), levelList.get(Count).getToolParam(), null, null, null, null, null, null, null);
                    break;
                case "A22":
                    CurrentFragment = new A22Frag();
                    // A22Frag gets null in the third and fourth positions and require fifth.
                    CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), null, null, levelList.get(Count).getRequire(), null, null, null, null, null, null, null);
                    break;
                case "A57":
                    CurrentFragment = new A57_MQFrag();
                    CurrentFragment.sendData(levelList.get(Count).getCompParam(), levelList.get(Count).getRequire(), levelList.get(Count).getCompRequire(), levelList.get(Count).getCompType(), levelList.get(Count).getToolParam(), null, null, null, null, null, null, null);
                    break;
                case "A74":
                    CurrentFragment = new A74Frag();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), null, null, null, null, null, null, null, null);
                    break;
                case "A71":
                    CurrentFragment = new MXianJiaoXian();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A17":
                    CurrentFragment = new MHuaTuFrag();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A42":
                    CurrentFragment = new MXTuoJiaoDu();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A45":
                    switch (levelList.get(Count).getCompType()) {
                        case "0":
                            CurrentFragment = new MXianhoujisuan3();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                            break;
                        case "1":
                            CurrentFragment = new MXianhoujisuan4();
                            CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                            break;
                    }
                    break;
                case "A53":
                    CurrentFragment = new MLiangjiaoqi();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A48":
                    CurrentFragment = new MFenjiegongsi();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A56":
                    CurrentFragment = new MXuanZuobiao();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A18":
                    CurrentFragment = new MCirclePaint();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A65":
                    CurrentFragment = new MMagnifyView();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                case "A14":
                    CurrentFragment = new MRulerView();
                    CurrentFragment.sendData(levelList.get(Count).getCompType(), levelList.get(Count).getCompParam(), levelList.get(Count).getCompRequire(), levelList.get(Count).getRequire(), levelList.get(Count).getkType(), null, null, null);
                    break;
                // An unknown kType creates nothing; CurrentFragment keeps its previous value and
                // goes through the steps below again.
                default:
                    break;

            }
            // Both methods come from BaseTitleActivity and receive the question total and the
            // zero-based Count.
            SetCount(levelList.size());
            SetCurrentCount(Count);
            // Throws if CurrentFragment is still null, for example after ShowRight cleared it and
            // no branch matched; the catch then skips the commit.
            CurrentFragment.sendPath(path);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // The custom enter and exit animations are set on the transaction before replace, so
            // they apply to this replacement.
            fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_right_exit);
            // Puts the new fragment into the content_fl frame that onCreate attached to
            // base_content.
            fragmentTransaction.replace(R.id.content_fl, CurrentFragment);
            // The callbacks are set before commit, and a commit is carried out later, so they are
            // in place before the fragment runs its lifecycle; the fragment reports its result
            // through Calculations.
            CurrentFragment.setCalculationInterface(new CalculationInterface() {
                @Override
                public void Calculation(boolean correct, int key) {
                    Calculations(correct, key);
                }
            });
            // The no-argument form enables submit; the boolean form enables it on true and
            // disables it on false.
            CurrentFragment.setChangeBtnStatusInterfave(new ChangeBtnStatusInterface() {
                @Override
                public void BtnStatusChange() {
                    BtnStatueChange();
                }

                @Override
                public void BtnStatusChange(boolean value) {
                    if (value) {
                        BtnStatueChange();
                    } else {
                        BtnStatueUnChange();
                    }
                }
            });
            // The type value is ignored; any call enables submit.
            CurrentFragment.setChangeBtnStatusInterfave2(new ChangeBtnStatusInterface2() {
                @Override
                public void BtnStatusChange(int type) {
                    BtnStatueChange();
                }
            });
            // Pauses the calling thread for 100 ms before commit; an InterruptedException would be
            // caught by the outer catch and skip the commit.
            Thread.sleep(100);
            fragmentTransaction.commit();
        } catch (Exception e) {
        }

    }

    /**
     * 显示判断结果
     *
     * @param correct 是否正确
     * @param key     1=单题对错，2=完成，3=分类结果。
     */
    public void Calculations(boolean correct, int key) {
        // Each branch sets the panel colours, icon, sound and button labels, and hides rl1 to rl3
        // so the judge animation can reveal them one by one. A key with no branch, such as 0,
        // changes no view but still runs the animation at the end.
        if (correct && key == 1) {
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
            content_ll_iv.setImageResource(R.drawable.right);
            content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            // Only key 1 results tag the redo button, so after a key 2 or 3 result it keeps the
            // tag of an earlier answer.
            content_ll_rl2.setTag(correct);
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
            voicePlayer.playSound(0);


        } else if (!correct && key == 1) {
            // Wrong answers use the danfen background, the wrong icon, red borders on both buttons
            // and the red judge card.
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.danfen));
            content_ll_iv.setImageResource(R.drawable.wrong);
            content_ll_rl2.setBackgroundResource(R.drawable.titleredborder);
            content_ll_rl3.setBackgroundResource(R.drawable.titleredborder);
            content_ll_tv2.setText("重做");
            content_ll_rl2.setTag(correct);
            content_ll_tv3.setText("下一题");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_red);
            content_rl_iv.setAlpha(0.92f);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.red));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.fenhong));
            content_rl_tv1.setText("错误");
            voicePlayer.playSound(1);

        } else if (key == 2) {
            // For key 2 the correct flag is ignored. With BtnType 2 only the sound plays, since
            // SetParam2 already gave the side panel its tick image and labels.
            if (BtnType == 1) {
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
                voicePlayer.playSound(0);

            } else {
                voicePlayer.playSound(0);
            }
        } else if (correct && key == 3) {
            // Marks the next button as 其他分类 (other category), so Click sends it to btn3 and
            // replays the entrance instead of advancing Count.
            Bbtn3 = true;
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
            content_ll_iv.setImageResource(R.drawable.right);
            content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            content_ll_tv2.setText("重做");
            content_ll_tv3.setText("其他分类");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
            content_rl_iv.setAlpha(0.92f);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
            content_rl_tv1.setText("正确");
            voicePlayer.playSound(0);

        } else if (!correct && key == 3) {
            Bbtn3 = true;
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
            voicePlayer.playSound(1);

        }
        // The bottom panels animate upward for BtnType 1; the side panels slide in from the right
        // for BtnType 2.
        if (BtnType == 1) {
            JudgeAnimation();
        } else {
            JudgeAnimation2();
        }
    }

    /**
     * 可以提交答案
     */
    public void BtnStatueChange() {
        // Enables the submit button that BtnType selects and sets a new click listener on every
        // call, replacing the previous one.
        if (BtnType == 1) {
            layout_Button.setEnabled(true);
            layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
            layout_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled before makeCalculate, so repeated taps do not check
                    // the answer twice; the fragment has to call BtnStatueChange again to
                    // re-enable it.
                    if (layout_Button.isEnabled()) {
                        layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        layout_Button.setEnabled(false);
                        // At Count 4 changeFrag passed 4, while a submit here passes 5.
                        SetCurrentCount(Count + 1);
                        if (Jiafa3Fragment != null) {
                            CurrentFragment = Jiafa3Fragment;
                        }
                        CurrentFragment.makeCalculate();
                    }
                }
            });
        } else {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnSubmit.isEnabled()) {
                        btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        btnSubmit.setEnabled(false);
                        // The side button also disappears after a submit; ShowAnimotion2 makes it
                        // visible again when the next or retried question appears.
                        btnSubmit.setVisibility(View.GONE);
                        if (Jiafa3Fragment != null) {
                            CurrentFragment = Jiafa3Fragment;
                        }
                        CurrentFragment.makeCalculate();
                    }
                }
            });
        }

    }

    /**
     * 禁止提交答案
     */
    public void BtnStatueUnChange() {
        // For BtnType 2 this needs btnSubmit, which exists once a compType 8 question has loaded.
        // The listener stays attached, but its isEnabled check makes a tap do nothing.
        if (BtnType == 1) {
            layout_Button.setEnabled(false);
            layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        }
    }

    /**
     * 判断结果的动画 针对扩展View
     */
    @Override
    void JudgeAnimation2() {
        // The result card slides in from 243 dp to the right and the button strip from 77 dp, both
        // over 300 ms, which are the distances DisapperAnimation and runnable use to move them
        // back out.
        Animation translateAnimation = new TranslateAnimation(DisplayUtil.dip2px(mContext, 243), 0, DisplayUtil.dip2px(mContext, 0), 0);
        translateAnimation.setDuration(300);
        content_biao_ll_ll.startAnimation(translateAnimation);
        Animation translateAnimation22 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 77), 0, DisplayUtil.dip2px(mContext, 0), 0);
        translateAnimation22.setDuration(300);
        content_biao_ll_ll2.startAnimation(translateAnimation22);
        // Steps 3 to 5 drop a button from 18 dp to -3 dp in time (50 ms), steps 6 to 8 settle it
        // from -3 to 0 in 10 ms, and steps 9 to 11 are 200 ms pauses with no movement.
        Animation pause3 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        pause3.setDuration(time);
        Animation pause4 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        pause4.setDuration(time);
        Animation pause5 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        pause5.setDuration(time);
        Animation pause6 = new TranslateAnimation(DisplayUtil.dip2px(mContext, -3), 0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        pause6.setDuration(10);
        Animation pause7 = new TranslateAnimation(DisplayUtil.dip2px(mContext, -3), 0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        pause7.setDuration(10);
        Animation pause8 = new TranslateAnimation(DisplayUtil.dip2px(mContext, -3), 0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        pause8.setDuration(10);
        Animation pause9 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        pause9.setDuration(200);
        Animation pause10 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        pause10.setDuration(200);
        Animation pause11 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        pause11.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //显示扩展View
                content_biao_ll_ll.setVisibility(View.VISIBLE);
                content_biao_ll_ll2.setVisibility(View.VISIBLE);
                // The tick appears first, then the redo button, then the next button: 300 + 50 +
                // 10 + 200 + 50 + 10 + 200 + 50 gives about 870 ms before the click listeners are
                // set.
                content_biao_ll_ll2_rl3.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl3.startAnimation(pause3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each step starts the next one from its end, so the order tick, redo, next is
                // kept however long each step takes.
                content_biao_ll_ll2_rl3.setAnimation(pause6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl3.setAnimation(pause9);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause9.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The redo button becomes visible only after the tick's pause, which staggers the
                // two.
                content_biao_ll_ll2_rl2.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl2.setAnimation(pause4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pause4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl2.setAnimation(pause7);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl2.setAnimation(pause10);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause10.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next button comes last, so it cannot be seen before the redo button.
                content_biao_ll_ll2_rl1.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl1.setAnimation(pause5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl1.setAnimation(pause8);
                // The click listeners are set (again on later results) when the chain ends, and
                // the panel slides away on its own 2 seconds later unless DisapperAnimation
                // removes runnable first.
                content_biao_ll_ll2_rl1.setOnClickListener(new title.Click());
                content_biao_ll_ll2_rl2.setOnClickListener(new title.Click());
                handler.postDelayed(runnable, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 判断弹窗动画
     */
    @Override
    void JudgeAnimation() {
        // The result card rises from 243 dp below and the button bar from 77 dp below, both over
        // 300 ms; the bar's animation starts at the end of this method.
        Animation translateAnimation = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 243), 0);
        translateAnimation.setDuration(300);
        Animation translateAnimation2 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 77), 0);
        translateAnimation2.setDuration(300);
        // Same three-phase pattern as JudgeAnimation2 but vertical: an 18 to -3 dp drop in 50 ms,
        // a 10 ms settle to 0 and a 200 ms pause.
        Animation pause = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3));
        pause.setDuration(time);
        Animation pause2 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3));
        pause2.setDuration(time);
        Animation pause3 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3));
        pause3.setDuration(time);
        Animation pause4 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        pause4.setDuration(10);
        Animation pause5 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        pause5.setDuration(10);
        Animation pause6 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        pause6.setDuration(10);
        Animation pause7 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        pause7.setDuration(200);
        Animation pause8 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        pause8.setDuration(200);
        Animation pause9 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        pause9.setDuration(200);
        // The listener is set right after startAnimation in the same call, before any frame is
        // drawn, so its end callback still runs.
        content_rl.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Buttons appear in the order rl1, rl2, rl3, each after the previous one's pause.
                content_ll_rl1.setVisibility(View.VISIBLE);
                content_ll_rl1.setAnimation(pause);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl1.setAnimation(pause4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl1.setAnimation(pause7);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The redo button appears only after rl1 has dropped, settled and paused.
                content_ll_rl2.setVisibility(View.VISIBLE);
                content_ll_rl2.setAnimation(pause2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pause2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl2.setAnimation(pause5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl2.setAnimation(pause8);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause8.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl3.setVisibility(View.VISIBLE);
                content_ll_rl3.setAnimation(pause3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pause3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl3.setAnimation(pause6);
                // The retry and next buttons get their listeners (again on later results) once the
                // chain ends, and the card slides away on its own after 2 seconds.
                content_ll_rl3.setOnClickListener(new title.Click());
                content_ll_rl2.setOnClickListener(new title.Click());
                handler.postDelayed(runnable, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Starts the button bar's rise at about the same time as the card's.
        content_ll.startAnimation(translateAnimation2);
    }

    /**
     * 消失的动画 type=1 下一题，type=3 其他分类，其余为重做。
     */
    void DisapperAnimation(int type) {
        // Both branches remove the pending auto-hide so it cannot fire after the panels have gone,
        // slide the card out only if it is still VISIBLE, and choose the next step when the button
        // area's 300 ms slide ends.
        if (BtnType == 1) {
            layout_Button.setVisibility(View.INVISIBLE);
            handler.removeCallbacks(runnable);
            // runnable may already have slid the card away after 2 seconds; the visibility check
            // skips a second slide in that case.
            if (content_rl.getVisibility() == View.VISIBLE) {
                Animation translateAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 243));
                translateAnimation.setDuration(300);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                content_rl.startAnimation(translateAnimation);
            }
            // The bar slides 77 dp down; nothing else happens until it ends.
            Animation translateAnimation2 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 77));
            translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_ll.setVisibility(View.INVISIBLE);
                    // For type 1, Click has already increased Count right after calling this
                    // method, so Next sees the new index. Type 3 loads nothing and only replays
                    // the button entrance for the same fragment.
                    if (type == 1) {
                        handler.post(Next);
                    } else if (type == 3) {
                        ShowAnimotion1(BtnType);
                    } else {
                        handler.post(Retry);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            translateAnimation2.setDuration(300);
            content_ll.startAnimation(translateAnimation2);
        } else {
            // The side button strip is hidden at once, and its three buttons are hidden again when
            // the slide ends, so JudgeAnimation2 can reveal them in order next time.
            content_biao_ll_ll2.setVisibility(View.INVISIBLE);
            handler.removeCallbacks(runnable);
            if (content_biao_ll_ll.getVisibility() == View.VISIBLE) {
                Animation translateAnimation = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 243), 0, DisplayUtil.dip2px(mContext, 0));
                translateAnimation.setDuration(300);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                content_biao_ll_ll.startAnimation(translateAnimation);
            }
            // The strip slides 77 dp to the right, its own width, before the chosen step runs.
            Animation translateAnimation2 = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 77), 0, DisplayUtil.dip2px(mContext, 0));
            translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_biao_ll_ll2.setVisibility(View.INVISIBLE);
                    if (type == 1) {
                        handler.post(Next);
                    } else if (type == 3) {
                        ShowAnimotion2(BtnType);
                    } else {
                        handler.post(Retry);
                    }
                    // Reset after the step is posted; Next and Retry run later on the handler, so
                    // the order does not affect them.
                    content_biao_ll_ll2_rl1.setVisibility(View.INVISIBLE);
                    content_biao_ll_ll2_rl2.setVisibility(View.INVISIBLE);
                    content_biao_ll_ll2_rl3.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            translateAnimation2.setDuration(300);
            content_biao_ll_ll2.startAnimation(translateAnimation2);
        }
    }

    Runnable Next = new Runnable() {
        @Override
        public void run() {
            // Progress is Count over the question total as a Float, e.g. Count 4 of 10 gives "0.4"
            // followed by the fixed "@8@123" suffix. Any exception from addCJ is ignored and
            // createTempChengjiFile still runs.
            try {
                Float current_num = new Float(Count) / levelList.size();
                i_chengji.addCJ(lessonid, uid, current_num + "@8@123");
            } catch (Exception E) {
            }
            FileUtils.createTempChengjiFile();
            // Count equal to the total ends the lesson; Count 10 of 10 records 1.0 and goes to the
            // else branch.
            if (Count < levelList.size()) {
                changeFrag(0);
                if (BtnType == 1) {
                    ShowAnimotion1(BtnType);
                } else {
                    ShowAnimotion2(BtnType);
                }
            } else {
                // At the end CompleteUnit is started with the current and next lesson data and
                // request code 13, then this screen finishes. If the interface is null or
                // nextPageData returns null, no new question loads and the screen stays as it is.
                if (mainTitleInterface != null) {
                    ClassBeans.DetailClassBean detailClassBean1 = mainTitleInterface.nextPageData();
                    if (detailClassBean1 != null) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(title.this, CompleteUnit.class);
                        bundle.putSerializable("currentdata", detailClassBean);
                        bundle.putSerializable("nextdata", detailClassBean1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 13);
                        finish();
                    }

                }
            }
        }
    };
    Runnable Retry = new Runnable() {
        @Override
        public void run() {
            // Builds a new fragment for the same Count, so the question starts over, then replays
            // the entrance for the new BtnType.
            changeFrag(0);
            if (BtnType == 1) {
                ShowAnimotion1(BtnType);
            } else {
                ShowAnimotion2(BtnType);
            }
        }
    };

    /**
     * Created with no Looper argument while the activity is built on the main thread, so the
     * posted Next, Retry and runnable run on the UI thread; handleMessage only passes on to super.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Posted 2 seconds after a judge animation ends: it moves the card 243 dp down for BtnType 1
     * or 243 dp right for BtnType 2 through AnimationUtils.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (BtnType == 1) {
                AnimationUtils.Animation(0, 0, 0, DisplayUtil.dip2px(mContext, 243), 300, content_rl);//扩展View下滑情况。
            } else {
                AnimationUtils.Animation(0, DisplayUtil.dip2px(mContext, 243), 0, DisplayUtil.dip2px(mContext, 0), 300, content_biao_ll_ll);//扩展View下滑情况。
            }
        }
    };

    /**
     * Stores the callback Click uses for key 3 results.
     */
    public void SetBtn3ClickListener(Btn3ClickInterface btn3) {
        this.btn3 = btn3;
    }

    /**
     * Stores the listener in textDisListener.
     */
    public void SetBjq5DisListener(Bjq5TextDisInterface bjq5) {
        this.textDisListener = bjq5;
    }

    /**
     * 结果区域按钮的点击事件。
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The result-area buttons share this handler: rl3 and ll2_rl1 are the next (or
            // other-category) buttons, rl2 and ll2_rl2 the redo buttons.
            switch (view.getId()) {
                case R.id.content_rl_ll_rl3:
                    // DisapperAnimation(1) only starts an animation, so the Count++ right after it
                    // has been applied by the time Next runs: from Count 3 Next loads index 4.
                    if (!Bbtn3) {
                        DisapperAnimation(1);
                        Count++;
                        // A disabled view does not run click listeners, so a second tap cannot
                        // raise Count twice; changeFrag enables the button again for the next
                        // question.
                        content_ll_rl3.setEnabled(false);
                    } else {
                        Bbtn3 = false;
                        btn3.btn3Click();
                        DisapperAnimation(3);
                    }
                    break;
                case R.id.content_rl_ll_rl2:
                    // Redo keeps Count, so Retry rebuilds the same question.
                    DisapperAnimation(2);
                    content_ll_rl2.setEnabled(false);
                    break;
                case R.id.content_biao_ll_ll2_rl1:
                    if (!Bbtn3) {
                        DisapperAnimation(1);
                        Count++;
                        content_biao_ll_ll2_rl1.setEnabled(false);
                    } else {
                        Bbtn3 = false;
                        btn3.btn3Click();
                        DisapperAnimation(3);
                    }
                    break;
                case R.id.content_biao_ll_ll2_rl2:
                    DisapperAnimation(2);
                    content_biao_ll_ll2_rl2.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * A dialog-based way through the questions. Positive moves to the next index, loading it or
     * finishing the screen once Count reaches the total, without writing progress or opening
     * CompleteUnit; Negative reloads the same question.
     */
    void ShowRight(int type, boolean ShowText) {
        ConfirmDialog confirmDialog = new ConfirmDialog(title.this);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setType(type, ShowText);
        confirmDialog.setDialogClick(new DialogClickInterFace() {
            @Override
            public void Positive() {
                Count++;
                if (Count < levelList.size()) {
                    // CurrentFragment is cleared first; if changeFrag then matches no branch,
                    // sendPath throws and the catch leaves nothing new on screen.
                    CurrentFragment = null;
                    changeFrag(0);
                } else {
                    CurrentFragment = null;
                    finish();
                }
            }

            @Override
            public void Negative() {
                changeFrag(0);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the title_back id is handled here.
        switch (view.getId()) {
            case R.id.title_back:
                try {
                    // uid is passed to getUid on MainActivity_listview.MainActivity before the
                    // screen ends with RESULT_OK; an exception there skips setResult and finish.
                    MainActivity_listview.MainActivity.getUid(uid);
                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Static, so one TakeText is shared by every instance; it is set only through setTakeText.
     */
    static TakeText takeText;

    public static void setTakeText(TakeText takeText) {
        title.takeText = takeText;

    }
}
