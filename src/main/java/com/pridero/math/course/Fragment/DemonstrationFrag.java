/*
 * Shows a three-number arithmetic problem as a row of boxes the learner fills in, above a column
 * layout that a voice narration walks through in two passes. sendData, SetType and sendPath must
 * all run before the view is built, because onCreateView parses the operands and AddViewBottom
 * reads the type while building. Play gets each pass's narration from getContent, which also works
 * out the ones and tens digits. Progress then recolors and fills the column as playback advances,
 * and the first completion callback feeds the partial result and the third operand into a second
 * pass. Answers entered through the symbol popup are graded by makeCalculate, which hands Type 4
 * to Contrast, and the results go to the hosting activity cast to title.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.course.Widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed problem, the box views and the digit state that getContent, Progress and the
 * playback callbacks share. sendData fills the problem fields before onCreateView, and each
 * playback pass then overwrites the digit fields.
 */
public class DemonstrationFrag extends BaseFragment {

    /**
     * Root container plus three bands: a fixed-height top band for the answer row, a bottom band
     * for the buttons, and a center band stretched between them for the column layout.
     */
    RelativeLayout relativeLayout,relativeLayout_top,relativeLayout_bottom,relativeLayout_center;
    LinearLayout ll, ll_circle;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    ImageView iv1;
    /**
     * compRequire is the colon-split Index. compRequire1 holds the comma-split operands, from part
     * 0 for Type 3 and part 1 for Type 4. compRequire2 holds the two Type 4 operators from part 3.
     */
    String[] compRequire,compRequire1,compRequire2;
    /**
     * Problem kind set by sendData. 3 fixes both operators to compRequire[2] and asks only for the
     * result, while 4 lets the learner fill every slot. It is separate from the lower-case type
     * field.
     */
    int Type;
    int color;
    String paths;
    boolean befirst = true;
    /**
     * Column cells: *_rl1 is the first operand row, *_rl2 the second operand row with tv3_rl2 as
     * its operator, *_rl3 the carry row and *_rl5 the result row. In each row tv1 holds the ones
     * digit and tv2 the tens digit.
     */
    MyTextView tv1_rl1,tv2_rl1,tv1_rl2,tv2_rl2,tv1_rl3,tv2_rl3,tv1_rl5,tv2_rl5,tv3_rl2;
    /**
     * Digit state for the current pass. ll1_* and ll2_* are the ones (tv1) and tens (tv2) digits
     * of the two operands, ll5_* are the result digits and count is the ones-column sum.
     * getContent or compRequire2 writes them and Progress reads them.
     */
    int ll1_tv1,ll1_tv2,ll2_tv1,ll2_tv2,ll5_tv1,ll5_tv2,ll3_tv1,ll3_tv2,count;
    /**
     * Set when the ones column needs a borrow; Progress then paints the dot in ll_circle red.
     */
    boolean ShowRedPoint = false;
    /**
     * Operator for a Type 4 pass: the first operator during the first pass, the second operator
     * during the second.
     */
    String symbol;
    int[] location;
    String Index;
    /**
     * Scratch list for Contrast, holding each operand matched to a box.
     */
    List<String> lst = new ArrayList<>();
    /**
     * Set by SetType; a value of 1 adds the return button in AddViewBottom.
     */
    int type;

    /**
     * Builds the whole layout in code, in a fixed order: the bands, their ids and layout rules,
     * the answer row for the current Type, the column, then the buttons. initData dereferences
     * compRequire1, so sendData must already have been called.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // The ids are set before SetParams so the center band's ABOVE and BELOW rules can resolve
        // to the bottom and top bands.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        initData();
        SetParams();
        // Type 3 gets the fixed-operator answer row; every other Type gets the fully editable row
        // of AddCenter4.
        if (Type == 3){
            AddViewtv();
        }else {
            AddCenter4();
        }
        AddViewCenter();
        AddViewBottom();
        // Makes the same popup call that the click handler makes for number boxes, once, before
        // any box has been tapped.
        showPopup(1, 1, POPUP_UP);
        return baseview;
    }

    /**
     * Splits the first two operands into ones (% 10) and tens (/ 10) digits; for 38 that gives
     * ll1_tv1 = 8 and ll1_tv2 = 3. It runs again after the second playback pass to restore these
     * digits, which getContent and the first completion callback overwrite.
     */
    void initData(){
        ll1_tv1 = Integer.parseInt(compRequire1[0]) % 10;
        ll1_tv2 = Integer.parseInt(compRequire1[0]) / 10;
        ll2_tv1 = Integer.parseInt(compRequire1[1]) % 10;
        ll2_tv2 = Integer.parseInt(compRequire1[1]) / 10;
    }

    /**
     * Sizes the bands: the top band is fixed at 88 dp, the bottom band wraps its content at the
     * parent's bottom, and the center band fills whatever lies between them.
     */
    void SetParams(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,88));
        relativeLayout_top.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params3.addRule(RelativeLayout.ABOVE, R.id.index1);
        params3.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(params3);
    }

    /**
     * Stores the raw problem and parses it by colon, then by comma. Type 3 reads its operands from
     * part 0, and Type 4 reads them from part 1 with its two operators from part 3. Only these two
     * types set compRequire1, which initData needs. Index and Type are kept so the return button
     * can pass them on to DraftFrag.
     */
    public void sendData(String Index, int type) {
        this.Type = type;
        this.Index = Index;
        compRequire = Index.split(":");
        if (Type == 3){
            compRequire1 = compRequire[0].split(",");
        }else if (Type == 4){
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    /**
     * Keeps the path so both close buttons and the return button can hand it to the next fragment.
     */
    @Override
    public void sendPath(String content) {
        super.sendPath(content);
        this.paths = content;
    }

    /**
     * Must be called before onCreateView for the return button to appear, because AddViewBottom
     * reads this value while building.
     */
    public void SetType(int type){
        this.type = type;
    }

    /**
     * Builds the Type 3 answer row: the three operands with the operator from compRequire[2]
     * between them, an equals sign, and one bordered answer box (id 70). That box is the only
     * tappable target, and a tap routes the popup's symbol into tv7 through the
     * SymbolTextInterface.
     */
    void AddViewtv(){
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        //返回按钮
        ImageView iv_close = new ImageView(mContext);
        iv_close.setImageResource(R.drawable.mb_close);
        // Leaves this screen by replacing the content container with a JiaFaFrag3 that receives
        // the same path and type 1.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaFaFrag3 jiaFaFrag = new JiaFaFrag3();
                jiaFaFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths"+paths );
                jiaFaFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, jiaFaFrag).commit();
            }
        });
        RelativeLayout.LayoutParams params_iv_close = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,30));
        params_iv_close.setMargins(0,DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0);
        params_iv_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_close.setLayoutParams(params_iv_close);
        relativeLayout_top.addView(iv_close);


        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 44));
        // The row sits 40 dp below the top of the 88 dp band, so its 44 dp height leaves 4 dp free
        // beneath it.
        params1.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(params1);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // params2 places operands tightly, params3 adds 10 dp on each side of the operator and
        // equals sign, params4 is the 44 dp square answer box and params5 centers the text inside
        // it.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        params3.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 44), DisplayUtil.dip2px(mContext, 44));

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);

        tv1 = new TextView(mContext);
        tv1.setLayoutParams(params2);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(24);
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(params3);
        tv2.setTextSize(24);
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(params2);
        tv3.setTextSize(24);
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(params3);
        tv4.setTextSize(24);
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(params2);
        tv5.setTextSize(24);
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(params3);
        tv6.setTextSize(24);
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);

        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(params4);
        // The click handler divides view ids by 10, so 70 maps to selectID 7, which is the id of
        // tv7.
        rl7.setId(70);

        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(params5);
        tv7.setTextSize(24);
        tv7.getPaint().setFakeBoldText(true);

        ll.addView(rl7);
        rl7.setOnClickListener(new click());

        // Ids 1 to 7 are what the symbol callback looks up inside ll through selectID.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);

        // tv2 and tv4 both show compRequire[2], so the two operators of a Type 3 problem are
        // always the same.
        tv1.setText(compRequire1[0]);
        tv2.setText(compRequire[2]);
        tv3.setText(compRequire1[1]);
        tv4.setText(compRequire[2]);
        tv5.setText(compRequire1[2]);
        tv6.setText("=");
        tv7.setText("");

        // Writes the symbol picked in the popup into the box selected by the last tap, searching
        // only within ll. It then has the hosting activity, which must be a title, refresh its
        // buttons and record this fragment as current.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                TextView textView = (TextView) ll.findViewById(selectID);
                textView.setText(text);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = DemonstrationFrag.this;

            }
        });
    }

    /**
     * Builds the Type 4 answer row. It alternates number squares (ids 10, 30, 50) with operator
     * circles (ids 20, 40), then adds a fixed equals sign and the answer square (id 70). Every
     * slot starts empty; the learner fills them through the popup, and Contrast checks them later.
     */
    void AddCenter4(){
        Log.e(TAG, "AddCenter4: 4444" );

        //返回按钮
        ImageView iv_close = new ImageView(mContext);
        iv_close.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams params_iv_close = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,30));
        params_iv_close.setMargins(0,DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0);
        params_iv_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_close.setLayoutParams(params_iv_close);

        // Behaves the same as the close button in AddViewtv.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaFaFrag3 jiaFaFrag = new JiaFaFrag3();
                jiaFaFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths"+paths );
                jiaFaFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, jiaFaFrag).commit();
            }
        });



        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(iv_close);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        // The 40 dp margin plus the 48 dp row height exactly fills the 88 dp top band.
        params1.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(params1);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // params2 makes the 48 dp number squares and params3 the 30 dp operator circles with 10 dp
        // on either side. Each of these instances is shared by several slots.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params3.gravity = Gravity.CENTER_VERTICAL;
        params3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(params2);
        rl1.setOnClickListener(new click());
        rl1.setId(10);
        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(params3);
        rl2.setOnClickListener(new click());
        rl2.setId(20);
        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(params2);
        rl3.setOnClickListener(new click());
        rl3.setId(30);
        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(params3);
        rl4.setOnClickListener(new click());
        rl4.setId(40);
        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(params2);
        rl5.setOnClickListener(new click());
        rl5.setId(50);
        RelativeLayout rl6_deng = new RelativeLayout(mContext);
        rl6_deng.setLayoutParams(params3);
        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(params2);
        rl7.setOnClickListener(new click());
        rl7.setId(70);

        // Number slots use 25 sp text and operator slots 22 sp.
        tv1 = new TextView(mContext);
        rl1.addView(tv1);
        tv1.setTextSize(25);
        tv1.setLayoutParams(params4);
        tv1.getPaint().setFakeBoldText(true);

        tv2 = new TextView(mContext);
        rl2.addView(tv2);
        tv2.setTextSize(22);
        tv2.setLayoutParams(params4);
        tv2.getPaint().setFakeBoldText(true);

        tv3 = new TextView(mContext);
        rl3.addView(tv3);
        tv3.setTextSize(25);
        tv3.setLayoutParams(params4);
        tv3.getPaint().setFakeBoldText(true);

        tv4 = new TextView(mContext);
        rl4.addView(tv4);
        tv4.setTextSize(22);
        tv4.setLayoutParams(params4);
        tv4.getPaint().setFakeBoldText(true);

        tv5 = new TextView(mContext);
        rl5.addView(tv5);
        tv5.setTextSize(25);
        tv5.setLayoutParams(params4);
        tv5.getPaint().setFakeBoldText(true);

        // The equals sign sits in rl6_deng, which has no listener and no id, so it can never be
        // selected.
        tv6 = new TextView(mContext);
        tv6.setTextSize(22);
        RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(params5);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        rl6_deng.addView(tv6);

        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(25);
        tv7.setLayoutParams(params4);
        tv7.getPaint().setFakeBoldText(true);

        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6_deng);
        ll.addView(rl7);

        // tv6 gets no id, so selectID can never reach it. The ids set here match the selectID
        // values 1 to 5 and 7 that come from the slot ids.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);

        // Same symbol callback as in AddViewtv, plus a log line.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: "+text );
                TextView textView = (TextView) ll.findViewById(selectID);
                textView.setText(text);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = DemonstrationFrag.this;
            }
        });
    }

    /**
     * Builds the vertical column the demonstration animates: first operand row, second operand row
     * with its operator, a small carry row, a 3 dp rule, then the result row. In each row the ones
     * digit is aligned right and the tens digit sits LEFT_OF it, so digits line up by place value.
     * The ids 11 to 52 only need to be unique within each row, because RelativeLayout rules
     * resolve among siblings.
     */
    void AddViewCenter() {

        LinearLayout ll1 = new LinearLayout(mContext);
        relativeLayout_center.addView(ll1);
        RelativeLayout.LayoutParams RelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelayoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 66), 0, 0);
        ll1.setLayoutParams(RelayoutParams);
        ll1.setMinimumWidth(DisplayUtil.dip2px(mContext, 200));
        ll1.setOrientation(LinearLayout.VERTICAL);
        //第一行
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        llparams.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 35), 0);
        RelativeLayout Rl = new RelativeLayout(mContext);
        Rl.setLayoutParams(llparams);
        ll1.addView(Rl);

        // ll_circle is a 4 dp dot at the row's right edge; Play paints it white and Progress turns
        // it red when a borrow is shown.
        RelativeLayout.LayoutParams outparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
        outparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        outparams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 55), DisplayUtil.dip2px(mContext, 10));
        ll_circle = new LinearLayout(mContext);
        ll_circle.setLayoutParams(outparams);
        Rl.addView(ll_circle);

        RelativeLayout.LayoutParams Rlparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
        Rlparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv1_rl1 = new MyTextView(mContext);
        Rl.addView(tv1_rl1);
        tv1_rl1.setGravity(Gravity.CENTER);
        tv1_rl1.setId(11);
        tv1_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1_rl1.setLayoutParams(Rlparams);
        tv1_rl1.setMinHeight(DisplayUtil.dip2px(mContext, 49));
        tv1_rl1.setTextSize(45);
        tv1_rl1.getPaint().setFakeBoldText(true);
        // Shows the first pass's digits; Play rewrites them from the same fields before each run.
        tv1_rl1.setText(ll1_tv1 + "");
        //第一行 第二个
        RelativeLayout.LayoutParams Rlparams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
        Rlparams1.addRule(RelativeLayout.LEFT_OF, 11);
        tv2_rl1 = new MyTextView(mContext);
        Rl.addView(tv2_rl1);
        tv2_rl1.setGravity(Gravity.CENTER);
        tv2_rl1.setId(12);
        tv2_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2_rl1.setTextSize(45);
        tv2_rl1.getPaint().setFakeBoldText(true);
        tv2_rl1.setLayoutParams(Rlparams1);
        tv2_rl1.setMinHeight(DisplayUtil.dip2px(mContext, 49));
        tv2_rl1.setText(ll1_tv2 + "");
        //第二行
        RelativeLayout Rl1 = new RelativeLayout(mContext);
        Rl1.setLayoutParams(llparams);
        ll1.addView(Rl1);


        tv1_rl2 = new MyTextView(mContext);
        Rl1.addView(tv1_rl2);
        tv1_rl2.setGravity(Gravity.CENTER);
        tv1_rl2.setId(21);
        tv1_rl2.setLayoutParams(Rlparams);
        tv1_rl2.setTextSize(DisplayUtil.px2sp(mContext, 90));
        tv1_rl2.getPaint().setFakeBoldText(true);
        tv1_rl2.setText(ll2_tv1 + "");
        tv1_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
        //第二行 第二个
        RelativeLayout.LayoutParams Rlparams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
        Rlparams2.addRule(RelativeLayout.LEFT_OF, 21);
        tv2_rl2 = new MyTextView(mContext);
        Rl1.addView(tv2_rl2);
        tv2_rl2.setGravity(Gravity.CENTER);
        tv2_rl2.setId(22);
        tv2_rl2.setTextSize(DisplayUtil.px2sp(mContext, 90));
        tv2_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2_rl2.getPaint().setFakeBoldText(true);
        tv2_rl2.setLayoutParams(Rlparams2);
        tv2_rl2.setMinHeight(DisplayUtil.dip2px(mContext, 49));
        tv2_rl2.setText(ll2_tv2 + "");
        //第二行 第三个
        RelativeLayout.LayoutParams Rlparams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Rlparams3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 15), 0);
        Rlparams3.addRule(RelativeLayout.LEFT_OF, 22);
        tv3_rl2 = new MyTextView(mContext);
        Rl1.addView(tv3_rl2);
        tv3_rl2.setGravity(Gravity.CENTER);
        tv3_rl2.setId(23);
        tv3_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3_rl2.setTextSize(DisplayUtil.px2sp(mContext, 90));
        tv3_rl2.getPaint().setFakeBoldText(true);
        tv3_rl2.setLayoutParams(Rlparams3);
        tv3_rl2.setMinHeight(DisplayUtil.dip2px(mContext, 49));
        // Type 3 shows its one shared operator. Type 4 shows its first operator, and the first
        // completion callback later swaps in the second.
        if (Type == 3) {
            tv3_rl2.setText(compRequire[2]);
        } else if (Type == 4) {
            tv3_rl2.setText(compRequire2[0]);
        }
        //第三行
        LinearLayout.LayoutParams ll2Para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll2Para.setMargins(0, DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 67), 0);
        RelativeLayout.LayoutParams Par3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Par3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout rll = new RelativeLayout(mContext);
        rll.setLayoutParams(ll2Para);
        ll1.addView(rll);


        // Carry slot: during the ones phase Progress writes count / 10 here when the ones sum
        // reaches 10, for example 1 for 8 + 5 = 13.
        tv1_rl3 = new MyTextView(mContext);
        rll.addView(tv1_rl3);
        tv1_rl3.setGravity(Gravity.CENTER);
        tv1_rl3.setId(31);
        tv1_rl3.setLayoutParams(Par3);
        tv1_rl3.setTextSize(DisplayUtil.px2sp(mContext, 40));
        tv1_rl3.getPaint().setFakeBoldText(true);
        tv1_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));
        //第三行 第二个
        RelativeLayout.LayoutParams Rlparams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Rlparams4.addRule(RelativeLayout.LEFT_OF, 31);
        Rlparams4.setMargins(0, 0, DisplayUtil.dip2px(mContext, 19f), 0);

        // tv2_rl3 is laid out beside the carry slot, but no code here gives it text.
        tv2_rl3 = new MyTextView(mContext);
        rll.addView(tv2_rl3);
        tv2_rl3.setGravity(Gravity.CENTER);
        tv2_rl3.setId(32);
        tv2_rl3.setLayoutParams(Rlparams4);
        tv2_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2_rl3.setTextSize(DisplayUtil.px2sp(mContext, 40));
        tv2_rl3.getPaint().setFakeBoldText(true);


        //分隔线
        LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 3));
        View view = new View(mContext);
        ll1.addView(view);
        view.setLayoutParams(viewparams);
        view.setBackgroundColor(getResources().getColor(R.color.suanzhunum));

        //第四行
        RelativeLayout Rl4 = new RelativeLayout(mContext);
        Rl4.setLayoutParams(llparams);
        ll1.addView(Rl4);

        // The result row starts empty. Progress fills tv1_rl5 with ll5_tv1 in the ones phase and
        // tv2_rl5 with ll5_tv2 in the tens phase. The first completion callback then reads these
        // cells back as the next pass's first operand.
        tv1_rl5 = new MyTextView(mContext);
        Rl4.addView(tv1_rl5);
        tv1_rl5.setGravity(Gravity.CENTER);
        tv1_rl5.setId(51);
        tv1_rl5.setLayoutParams(Rlparams);
        tv1_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1_rl5.setTextSize(DisplayUtil.px2sp(mContext, 90));
        tv1_rl5.getPaint().setFakeBoldText(true);
        // Unlike the other tens cells, this one gets a fixed 49 dp height.
        RelativeLayout.LayoutParams Rlparams5 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
        Rlparams5.addRule(RelativeLayout.LEFT_OF, 51);
        tv2_rl5 = new MyTextView(mContext);
        Rl4.addView(tv2_rl5);
        tv2_rl5.setGravity(Gravity.CENTER);
        tv2_rl5.setId(52);
        tv2_rl5.setTextSize(DisplayUtil.px2sp(mContext, 90));
        TextPaint tp = tv2_rl5.getPaint();
        tv2_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tp.setFakeBoldText(true);
        tv2_rl5.setLayoutParams(Rlparams5);


    }

    /**
     * Adds the play pill at the bottom left, which runs Play when tapped, and a return pill at the
     * bottom right only when type is 1. iv1 is kept as a field so Play and its callbacks can
     * switch it between the play and stop icons.
     */
    void AddViewBottom(){
        RelativeLayout bottom = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(bottom);
        RelativeLayout.LayoutParams params_bottom = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,115), DisplayUtil.dip2px(mContext,30));
        params_bottom.addRule(RelativeLayout.CENTER_VERTICAL);
        params_bottom.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
        bottom.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        bottom.setLayoutParams(params_bottom);

        LinearLayout ll = new LinearLayout(mContext);
        bottom.addView(ll);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll.setLayoutParams(params5);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        iv1 = new ImageView(mContext);
        ll.addView(iv1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        params2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        params2.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(params2);
        iv1.setImageResource(R.drawable.ss_play);

        TextView textView = new TextView(mContext);
        ll.addView(textView);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params3);
        textView.setTextColor(getResources().getColor(R.color.titleSelect));
        textView.setTextSize(15);
        textView.setText("算式演示");

        // The listener sits on the inner row, so taps on the part of the pill outside the icon and
        // label do not start playback.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Play();
            }
        });
        // This is the type field set by SetType, not the problem Type.
        if(type == 1) {
            RelativeLayout rl = new RelativeLayout(mContext);
            relativeLayout_bottom.addView(rl);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15), 0);
            rl.setBackgroundResource(R.drawable.border_c30_slo_ffe6ba);
            rl.setLayoutParams(params);

            LinearLayout ll1 = new LinearLayout(mContext);
            rl.addView(ll1);
            RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params6.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll1.setLayoutParams(params6);
            ll1.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iv2 = new ImageView(mContext);
            ll1.addView(iv2);
            LinearLayout.LayoutParams params2_2 = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
            params2_2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            params2_2.gravity = Gravity.CENTER_VERTICAL;
            iv2.setLayoutParams(params2_2);
            iv2.setImageResource(R.drawable.hb);

            TextView textView2 = new TextView(mContext);
            ll1.addView(textView2);
            LinearLayout.LayoutParams params3_2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3_2.gravity = Gravity.CENTER_VERTICAL;
            textView2.setLayoutParams(params3_2);
            textView2.setTextColor(getResources().getColor(R.color.ff8a00));
            textView2.setTextSize(15);
            textView2.setText("返回画板");

            // Replaces this fragment with a DraftFrag given type 1 plus the same Index, Type and
            // path, so it can rebuild the same problem.
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DraftFrag draft = new DraftFrag();
                    draft.SetType(1);
                    draft.sendData(Index,Type);
                    draft.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, draft).commit();
                }
            });
        }
    }

    /**
     * Runs the demonstration as two chained voice passes. The first pass works the first two
     * operands. Its completion callback makes the result row the new first operand and the third
     * operand the second one, then starts the second pass. The second completion clears the column
     * and calls initData, so the next Play starts again from the first two operands.
     */
    void Play(){
        //播放
        iv1.setImageResource(R.drawable.ss_stop);

        // Clears any borrow dot and flag from an earlier run before getContent can set them again.
        ll_circle.setBackgroundResource(R.drawable.shapecirclewhitepoint);
        ShowRedPoint = false;
        // Type 4 reads its operator from symbol, so the first pass must reset it to the first
        // operator even after an earlier run left the second one there.
        if (Type == 4){
            symbol = compRequire2[0];
        }
        // Rows are redrawn from the fields before getContent runs. After a borrow, the first row
        // therefore still shows the original tens digit while the narration uses the lowered one.
        tv1_rl1.setText(""+ll1_tv1);
        tv2_rl1.setText(""+ll1_tv2);
        tv1_rl2.setText(""+ll2_tv1);
        tv2_rl2.setText(""+ll2_tv2);

        // getContent is evaluated as an argument before play starts, so ll5_tv1, ll5_tv2, count
        // and ShowRedPoint are ready for the first progress callback.
        vp.play(activity, 0, true, getContent(), relativeLayout_bottom);
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int sections) {
                //停止
                ll_circle.setBackgroundResource(R.drawable.shapecirclewhitepoint);
                // First pass finished: reset the dot and borrow flag, show the second operator,
                // and restore default colors and an empty carry slot.
                ShowRedPoint = false;
                if(Type ==3){
                    tv3_rl2.setText(compRequire[2]);
                }else if (Type == 4){
                    // Storing the second operator in symbol makes compRequire2 choose addition or
                    // subtraction for the second pass.
                    tv3_rl2.setText(compRequire2[1]);
                    symbol = compRequire2[1];
                }
                iv1.setImageResource(R.drawable.ss_play);
                tv2_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv2_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv2_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv1_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv1_rl3.setText("");
                // A new local player for the second pass; it shadows the field vp used for the
                // first pass.
                VoicePlayer vp = new VoicePlayer();

                // The first pass's result digits become the second pass's first operand, and the
                // third operand is split the same way initData splits the others. For 38 + 25 + 10
                // the result row shows 6 and 3, so ll1_tv2 = 6, ll1_tv1 = 3, ll2_tv2 = 1 and
                // ll2_tv1 = 0. These parses rely on Progress having written both result cells
                // during the first pass.
                ll1_tv1 = Integer.parseInt(tv1_rl5.getText().toString());
                ll1_tv2 = Integer.parseInt(tv2_rl5.getText().toString());
                ll2_tv1 = Integer.parseInt(compRequire1[2]) % 10;
                ll2_tv2 = Integer.parseInt(compRequire1[2]) / 10;

                // The result row is cleared so the second pass can fill it again.
                tv1_rl5.setText("");
                tv2_rl5.setText("");

                tv1_rl1.setText("" + ll1_tv1);
                tv2_rl1.setText("" + ll1_tv2);
                tv1_rl2.setText("" + ll2_tv1);
                tv2_rl2.setText("" + ll2_tv2);
                vp.play(activity, 0, true, getContent(), relativeLayout_bottom);
                vp.SetVoiceInterface(new VoiceCompleteInterface() {
                    @Override
                    public void Complete(int sections) {
                        // Second pass finished: reset colors and cells, then initData restores the
                        // first pass's operand digits. The column keeps showing the second pass's
                        // operands until the next Play redraws it.
                        iv1.setImageResource(R.drawable.ss_play);
                        tv2_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv2_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv2_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv1_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv1_rl3.setText("");
                        tv1_rl5.setText("");
                        tv2_rl5.setText("");
                        initData();
                    }

                    @Override
                    public void progress(int Progress) {
                        // Both passes share Progress, which reads the digit fields that getContent
                        // set for the current pass.
                        Progress(Progress);
                    }

                    @Override
                    public void paused(View v) {

                    }
                });
            }

            @Override
            public void progress(int Progress) {
                Progress(Progress);
            }

            @Override
            public void paused(View v) {

            }
        });
    }

    /**
     * Maps playback progress to the column animation in two phases, split at 46.666666666666664.
     * Progress strictly between 0 and that value highlights the ones column and writes the ones
     * result, plus the carry digit when count is 10 or more. Progress strictly between that value
     * and 100 turns the ones column back to the default color, highlights the tens column and
     * writes the tens result. Because Progress is an int, 46 still counts as the ones phase and 47
     * as the tens phase, while exactly 0 or 100 changes no cell.
     */
    void Progress(int Progress){

        // Once getContent has flagged a borrow, every progress call paints the dot red.
        if (ShowRedPoint){
            ll_circle.setBackgroundResource(R.drawable.shapecircleredpoint);
        }
        double progress1 = 46.666666666666664;
        if(Progress > 0 && Progress < progress1){
            tv1_rl1.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl2.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl3.setTextColor(getResources().getColor(R.color.titleSelect));
            // count holds the ones-column sum, so count / 10 is the carry; for 8 + 5, count is 13
            // and the carry slot shows 1.
            if(count >= 10){
                tv1_rl3.setText(""+count/10);
            }
            tv1_rl5.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl5.setText(""+ll5_tv1);
        }
        if(Progress > progress1 && Progress < 100){
            tv1_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv1_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv1_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));

            tv2_rl1.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2_rl2.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2_rl5.setTextColor(getResources().getColor(R.color.titleSelect));

            tv2_rl5.setText(""+ll5_tv2);
        }
    }

    /**
     * Builds the narration text for one pass: two comma-separated steps, ones column first. As
     * side effects it sets the result digits ll5_tv1 and ll5_tv2 and count, and on a borrow it
     * also sets ShowRedPoint and lowers ll1_tv2. Type 3 picks the branch from its single operator,
     * and Type 4 defers to compRequire2, which goes by symbol. Because ll1_tv2 is changed, calling
     * this twice for the same pass would borrow twice. Any other Type returns null.
     */
    String getContent() {
        String str = null;
        if (compRequire[2].equals("+") && Type == 3) {
            // Addition example, 38 + 25. The ones step is 8+5=13, so ll5_tv1 = 3 and count = 13.
            // Since count reaches 10, the tens step includes the carry, 3+2+1=6, so ll5_tv2 = 6
            // and the result is 63.
            str = ll1_tv1 + "+" + ll2_tv1 + "=" + (ll1_tv1 + ll2_tv1);
            ll5_tv1 = (ll1_tv1 + ll2_tv1) % 10;
            count = ll1_tv1 + ll2_tv1;
            if (count >= 10)
                str += "," + ll1_tv2 + "+" + ll2_tv2 + "+" + count / 10 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            else
                str += "," + ll1_tv2 + "+" + ll2_tv2 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            ll5_tv2 = ll1_tv2 + ll2_tv2 + (count / 10);
        }else if (compRequire[2].equals("-") && Type == 3) {
            // Subtraction borrows when the top ones digit is smaller. For 52 - 17, 2 < 7, so the
            // ones step is 12减7=5 and ll5_tv1 = 5. The top tens digit drops from 5 to 4 and the
            // borrow dot is flagged. The tens step is then 4减1=3, so ll5_tv2 = 3 and the result is
            // 35.
            if (ll1_tv1 < ll2_tv1) {
                str = (ll1_tv1 + 10) + "减" + ll2_tv1 + "=" + ((ll1_tv1 + 10) - ll2_tv1);
                ll5_tv1 = (ll1_tv1 + 10) - ll2_tv1;
                ll1_tv2--;
                ShowRedPoint = true;
            } else {
                str = ll1_tv1 + "减" + ll2_tv1 + "=" + (ll1_tv1 - ll2_tv1);
                ll5_tv1 = ll1_tv1 - ll2_tv1;
            }
            // The tens step uses ll1_tv2 after any borrow has already lowered it.
            str += "," + ll1_tv2 + "减" + ll2_tv2 + "=" + (ll1_tv2 - ll2_tv2);
            ll5_tv2 = ll1_tv2 - ll2_tv2;
        }else if (Type == 4){
            str = compRequire2(str);
        }
        return str;
    }

    /**
     * Does the same two-step arithmetic as the Type 3 branches of getContent, but chooses the
     * branch by symbol, and any value other than "+" is treated as subtraction. The str argument
     * is replaced, not appended to. symbol is set by Play before the first pass and by the first
     * completion callback before the second.
     */
    String compRequire2(String str){
        if (symbol.equals("+")) {
            String onesStep = ll1_tv1 + "+" + ll2_tv1 + "=" + (ll1_tv1 + ll2_tv1);
            ll5_tv1 = (ll1_tv1 + ll2_tv1) % 10;
            count = ll1_tv1 + ll2_tv1;
            if (count >= 10)
                str = onesStep + "," + ll1_tv2 + "+" + ll2_tv2 + "+" + count / 10 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            else
                str = onesStep + "," + ll1_tv2 + "+" + ll2_tv2 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            ll5_tv2 = ll1_tv2 + ll2_tv2 + (count / 10);

        } else {
            // count is reset so Progress does not write a carry left over from an earlier addition
            // pass in the same run.
            count = 0;
            if (ll1_tv1 < ll2_tv1) {
                String onesStep = (ll1_tv1 + 10) + "减" + ll2_tv1 + "=" + ((ll1_tv1 + 10) - ll2_tv1);
                ll5_tv1 = (ll1_tv1 + 10) - ll2_tv1;
                str = onesStep;
                ll1_tv2--;
                ShowRedPoint = true;
            } else {
                String onesStep = ll1_tv1 + "减" + ll2_tv1 + "=" + (ll1_tv1 - ll2_tv1);
                ll5_tv1 = ll1_tv1 - ll2_tv1;
                str = onesStep;
            }
            str += "," + ll1_tv2 + "减" + ll2_tv2 + "=" + (ll1_tv2 - ll2_tv2);
            ll5_tv2 = ll1_tv2 - ll2_tv2;
        }
        return str;
    }

    /**
     * Shared tap handler for the answer slots. Slot ids are ten times the id of the TextView
     * inside, so dividing by 10 gives the selectID the symbol callback uses. The popup is opened,
     * measured and then reopened so it is centered horizontally on the tapped slot's left edge, 51
     * dp below the slot's top.
     */
    class click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            NumCount = 3;
            //显示弹出框
            selectID = v.getId() / 10;
            // Slots 20 and 40 are the Type 4 operator circles and get popup kind 2; every other
            // slot gets kind 1.
            if (selectID == 2 || selectID == 4 ){
                showPopup(2, 1, POPUP_UP);
            }else {
                showPopup(1, 1, POPUP_UP);
            }


            // The first showing uses whatever popwidth is left from before; its job is to get the
            // popup laid out so it can be measured.
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP,
                    location[0] - popwidth,
                    location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each layout listener removes itself first so it runs only once, for the
                    // layout after this show. Otherwise every later layout would dismiss and
                    // reshow the popup.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width becomes the new offset, which centers the reshown
                    // popup on the slot's left edge. For a 200 px popup over a slot at x = 300,
                    // the popup starts at x = 200.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                            location[0] - popwidth,
                            location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Once the reshown popup is placed, the slot's distance from the
                            // popup's left edge plus 20 dp is passed to ChangeSanjiao.
                            int[] location_diao = new int[2];
                            popupview.getLocationOnScreen(location_diao);
                            ChangeSanjiao(location[0] - location_diao[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });

        }
    }

    /**
     * Grades the current answer and reports the result to the hosting title activity. Type 3
     * compares box 7's text with the value of the three operands under the one shared operator,
     * and Type 4 is checked by Contrast.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        //做算式填算题结果
        if (Type == 3) {
            // Box 7 is looked up inside ll, the answer row built by AddViewtv.
            String BoxsAnswer = ((TextView) ll.findViewById(7)).getText().toString();
            int Rightanswer;
            if (compRequire[2].equals("+")) {
                // Both operators are compRequire[2]; for operands 12, 5, 3 with "-", the right
                // answer is 12 - 5 - 3 = 4.
                Rightanswer = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1])
                        + Integer.parseInt(compRequire1[2]);
            } else {
                Rightanswer = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1])
                        - Integer.parseInt(compRequire1[2]);
            }
            Log.e(TAG, "makeCalculate: " + BoxsAnswer + "   " + Rightanswer);
            // The comparison is on strings, so an empty box or a leading zero such as "04" counts
            // as wrong.
            if (BoxsAnswer.equals(Rightanswer + ""))
                ((title) getActivity()).Calculations(true, 1, 1, true);
            else
                ((title) getActivity()).Calculations(false, 1, 1, true);
        } else if (Type == 4) {
            //做等式填括号答案
            Contrast();
        }
    }

    /**
     * Checks a Type 4 answer by operator pattern. The three number boxes must hold the given
     * operands, and box 7 must equal the value computed from the boxes. Each loop moves the first
     * remaining operand equal to the box into lst and blanks it in compRequire1, so the same
     * operand cannot be matched by a later box. lst is cleared on entry and compRequire1 is
     * restored on exit. An empty box counts as a wrong answer. If compRequire2 matches none of the
     * three patterns, Calculations is not called.
     */
    void Contrast() {
        lst.clear();
        if (tv1.getText().length() == 0 || tv3.getText().length() == 0
                || tv5.getText().length() == 0 || tv7.getText().length() == 0) {
            ((title) getActivity()).Calculations(false, 1, 1, true);
            return;
        }
        // Two additions: the three number boxes may hold the operands in any order. For operands
        // 12, 5, 3, the entry 3 + 12 + 5 = 20 matches each box to a different operand, so lst
        // reaches 3.
        if(compRequire2[0].equals("+") && compRequire2[1].equals("+")){
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int U = Integer.parseInt(tv1.getText().toString());
                int D = Integer.parseInt(tv3.getText().toString());
                int c = Integer.parseInt(tv5.getText().toString());
                // The total is checked first, so a correct total built from the wrong numbers,
                // such as 4 + 11 + 5 = 20, still fails the lst size check below.
                if (Integer.parseInt(tv7.getText().toString()) == U + D + c) {
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv1.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv3.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv5.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    // All three boxes must match distinct operands; a box that matches no
                    // remaining operand leaves lst short.
                    if (lst.size() == 3) {
                        ((title) getActivity()).Calculations(true, 1, 1, true);
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                }else
                    ((title) getActivity()).Calculations(false, 1, 1, true);

            }else
                ((title) getActivity()).Calculations(false, 1, 1, true);
        }
        
        
        // Two subtractions: the first box must hold the first operand, and the other two boxes may
        // hold the rest in either order. The i != 0 checks stop a box from matching the first
        // slot, which is never blanked here. So for operands 8, 8, 0, the entry 8 - 8 - 0 = 0
        // matches tv3 to slot 1 rather than slot 0.
        if(compRequire2[0].equals("-") && compRequire2[1].equals("-")){
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int U = Integer.parseInt(tv1.getText().toString());
                int D = Integer.parseInt(tv3.getText().toString());
                int c = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == U - D - c) {
                    if (tv1.getText().toString().equals(compRequire1[0])){
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i != 0) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i != 0) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        // Only the two trailing boxes are counted, because the first box was
                        // compared directly.
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    }else
                        ((title) getActivity()).Calculations(false, 1, 1, true);

                }else
                    ((title) getActivity()).Calculations(false, 1, 1, true);

            }else
                ((title) getActivity()).Calculations(false, 1, 1, true);
            
        }

        // One addition and one subtraction, in either order in the operator list. The entry can
        // take two forms: a + b - c with c equal to the third operand, or a - b + c with b equal
        // to the second operand. In both, the other two operands may fill the remaining boxes in
        // either order.
        if((compRequire2[0].equals("+") && compRequire2[1].equals("-"))
                || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))){
            // First form: for operands 9, 4, 6 the entry 4 + 9 - 6 = 7 passes. tv5 matches slot 2,
            // and the i != 2 checks keep tv1 and tv3 from using that slot.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int U = Integer.parseInt(tv1.getText().toString());
                int D = Integer.parseInt(tv3.getText().toString());
                int c = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == U + D - c) {
                    //()在后面
                    if(tv5.getText().toString().equals(compRequire1[2])){
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != 2) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i != 2) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    }else
                        ((title) getActivity()).Calculations(false, 1, 1, true);

                }else
                    ((title) getActivity()).Calculations(false, 1, 1, true);

            }else if(tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")){
                // Second form: for operands 9, 4, 6 the entry 6 - 4 + 9 = 11 passes. tv3 holds the
                // second operand, and the i != 1 checks make tv1 and tv5 match the other two
                // slots.
                int U = Integer.parseInt(tv1.getText().toString());
                int D = Integer.parseInt(tv3.getText().toString());
                int c = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == U - D + c) {
                    //()在中间
                    if (tv3.getText().toString().equals(compRequire1[1])){
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != 1) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i != 1) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    }else
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                }else
                    ((title) getActivity()).Calculations(false, 1, 1, true);
            }else
                ((title) getActivity()).Calculations(false, 1, 1, true);
        }
        // Without this, the blanked entries would make a repeated check of the same correct answer
        // fail.
        compRequire1 = compRequire[1].split(",");

    }
}
