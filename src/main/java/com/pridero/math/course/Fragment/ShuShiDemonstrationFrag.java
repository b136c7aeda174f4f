/*
 * Builds a screen that shows a three-operand calculation, plays a two-step column demonstration of
 * it, and grades the learner's answer. sendData parses the exercise and must run before
 * onCreateView. onCreateView then stacks three bands: a top expression row (AddViewtv for Type 3,
 * AddCenter4 otherwise), the column layout from AddViewCenter, and a bottom bar from
 * AddViewBottom. Play feeds getContent's text for each step to a VoicePlayer, and getContent also
 * leaves the result digits in shared fields that Progress reveals column by column as playback
 * advances. Tapping a top-row cell sets selectID for the entry popup, whose callback writes the
 * pick into that cell, and makeCalculate grades the row through the hosting title activity.
 */
package com.pridero.math.course.Fragment;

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
 * Fields and methods used below without a declaration here, such as mContext, ll_content,
 * baseview, vp, activity, pw, popupview, popwidth, selectID, NumCount, showPopup,
 * setSymbolTextInterface and ChangeSanjiao, are inherited from BaseFragment.
 */
public class ShuShiDemonstrationFrag extends BaseFragment {
    /**
     * The three bands inside relativeLayout: top holds the expression row, center the column
     * layout, bottom the play and return buttons. SetParams stacks them.
     */
    RelativeLayout relativeLayout_bottom, relativeLayout_center, relativeLayout_top;
    RelativeLayout relativeLayout;
    /**
     * Column cells of the center layout. The first number is the column (1 for units, 2 for tens)
     * and rlN is the row: rl1 and rl2 are the operand rows, tv3_rl2 is the operator, rl3 is the
     * carry row and rl5 is the result row.
     */
    MyTextView tv1_rl1, tv1_rl2, tv1_rl3, tv1_rl5, tv2_rl1, tv2_rl2, tv2_rl3, tv2_rl5, tv3_rl2, tv3_rl5;
    /**
     * compRequire holds the colon-separated parts of the data string. compRequire1 holds the
     * comma-separated operands, which Contrast blanks while matching and then rebuilds.
     * compRequire2 holds the two given operators of a Type 4 exercise.
     */
    String[] compRequire, compRequire1, compRequire2;
    /**
     * Index keeps the raw data string so the return button can hand it back unchanged. symbol is
     * the operator that compRequire2 evaluates for the current voice step.
     */
    String Index, symbol;
    /**
     * Top-row cells in reading order: operand, operator, operand, operator, operand, equals,
     * answer. The builders give them ids 1 to 7 (tv6 gets one only in AddViewtv), so the symbol
     * callback and makeCalculate can find them in ll by id.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    ImageView iv1;
    LinearLayout ll, ll_circle;
    /**
     * Type is set by sendData and picks the layout, the demonstration path and the grading (3 or
     * 4). type is set by SetType and only decides whether AddViewBottom adds the return button.
     */
    int Type, type, ll1_tv1;
    String paths;
    boolean befirst = true;
    /**
     * llN_tv1 is the units digit and llN_tv2 the tens digit of row N: 1 and 2 for the operands, 5
     * for the result that getContent computes. count holds the units sum that Progress checks for
     * a carry.
     */
    int ll1_tv2, ll2_tv1, ll2_tv2, ll5_tv1, ll5_tv2, count, ll3_tv1, ll3_tv2;
    /**
     * Screen position of the tapped cell. It is kept in a field because the popup's layout
     * listeners read it after onClick has returned.
     */
    int[] location;
    /**
     * Set by getContent when a subtraction borrows from the tens. While it is true, each Progress
     * call paints ll_circle red. Play and the first step's completion reset it to false.
     */
    boolean ShowRedPoint = false;

    /**
     * Operands matched so far by Contrast. Its final size (3 for two additions, 2 otherwise)
     * decides the grade, and Contrast clears it before returning.
     */
    List<String> lst = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        ((title) getActivity()).Jiafa3Fragment = this;
        // One RelativeLayout in ll_content carries all three bands, so the id rules in SetParams
        // resolve among siblings.
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        // The bands are added bottom, center, top, but their placement comes from the rules in
        // SetParams, not from this order.
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // These ids let SetParams place the center band BELOW index and ABOVE index1.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        // initData reads compRequire1, so sendData must have run first. The digits it sets seed
        // the column cells that AddViewCenter builds next.
        initData();
        SetParams();
        // Type 3 shows the given expression with only the answer open. Any other Type gets seven
        // cells for the learner to fill.
        if (Type == 3) {
            AddViewtv();
        } else {
            AddCenter4();
        }
        AddViewCenter();
        AddViewBottom();
        // Opens the entry popup once on creation, with the same arguments a tap on a number cell
        // uses.
        showPopup(1, 1, POPUP_UP);


        return baseview;
    }


    /**
     * Splits the first two operands into digits with %10 and /10: "37" gives units 7 and tens 3.
     * An operand of 125 would leave 12 in the tens field. The second step's completion also runs
     * this to restore the fields that step overwrites.
     */
    void initData() {
        ll1_tv1 = Integer.parseInt(compRequire1[0]) % 10;
        ll1_tv2 = Integer.parseInt(compRequire1[0]) / 10;
        ll2_tv1 = Integer.parseInt(compRequire1[1]) % 10;
        ll2_tv2 = Integer.parseInt(compRequire1[1]) / 10;
    }

    /**
     * The top band is a fixed 88dp, the bottom band wraps its content at the parent's bottom, and
     * the center band fills the space between them through the two id rules.
     */
    void SetParams() {
        RelativeLayout.LayoutParams RelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(RelayoutParams);

        RelativeLayout.LayoutParams LayoutParams0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 88));
        relativeLayout_top.setLayoutParams(LayoutParams0);

        RelativeLayout.LayoutParams outparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        outparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(outparams);

        LayoutParams0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutParams0.addRule(RelativeLayout.ABOVE, R.id.index1);
        LayoutParams0.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(LayoutParams0);
    }

    /**
     * Stores the exercise by splitting the data on ':'. Type 3 takes its operands from part 0 and
     * an operator, or a pair such as "-,+", from part 2. Type 4 takes its operands from part 1 and
     * its two operators from part 3. Any other Type leaves compRequire1 null, so initData would
     * throw. Call this before onCreateView.
     */
    public void sendData(String data, int type) {
        Type = type;
        Index = data;
        compRequire = data.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if (Type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    /**
     * Keeps the path to pass on to ShuShiFrag or ShuShiDraftFrag when this screen is replaced.
     */
    @Override
    public void sendPath(String path) {
        super.sendPath(path);
        paths = path;
    }

    /**
     * Only the value 1 changes behaviour: AddViewBottom then adds the return button. It must be
     * set before onCreateView builds the bottom band.
     */
    public void SetType(int type) {
        this.type = type;
    }

    /**
     * Builds the Type 3 top row. The given operands and operators appear as fixed text, and only
     * the answer sits in a clickable bordered box. It ends by registering the callback that writes
     * popup picks into the selected cell.
     */
    void AddViewtv() {

        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        // The close icon replaces this screen in content_fl with a new ShuShiFrag, passing the
        // stored path and type 1.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag frag = new ShuShiFrag();
                frag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                frag.setType(1);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl, frag).commit();
            }
        });
        // A 30dp icon pinned to the band's top right with 10dp margins.
        RelativeLayout.LayoutParams RelayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        RelayoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        RelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(RelayoutParams);
        relativeLayout_top.addView(iv);
        ll.setId(R.id.index1);
        // The expression row is 44dp tall, starts 40dp down and is centred horizontally within the
        // 88dp top band.
        RelativeLayout.LayoutParams outparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 44));

        // 为LinearLayout添加一个属性
        outparams.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        outparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        outparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ll.setLayoutParams(outparams);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // lp centres operands vertically, lp1 adds 10dp on each side of operator and equals cells,
        // and lp2 is the 44dp square answer box.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 44), DisplayUtil.dip2px(mContext, 44));
        // Centres tv7 inside its box.
        RelativeLayout.LayoutParams relayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        //初始化textview
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(lp);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        tv2 = new TextView(mContext);
        tv2.setLayoutParams(lp1);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);
        tv3 = new TextView(mContext);
        tv3.setLayoutParams(lp);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);
        tv4 = new TextView(mContext);
        tv4.setLayoutParams(lp1);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);
        tv5 = new TextView(mContext);
        tv5.setLayoutParams(lp);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);
        tv6 = new TextView(mContext);
        tv6.setLayoutParams(lp1);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);
        // The id 70 matters: click divides it by 10, so selectID becomes 7, the id given to tv7
        // below.
        RelativeLayout Rl = new RelativeLayout(mContext);
        Rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        Rl.setLayoutParams(lp2);
        Rl.setId(70);
        tv7 = new TextView(mContext);
        Rl.addView(tv7);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(relayoutparams);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(Rl);
        Rl.setOnClickListener(new click());
        // Ids 1 to 7 match the selectID values. They only need to be unique within ll for
        // findViewById to reach the right cell.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        // The operands come straight from compRequire1 in their given order. This also overwrites
        // tv3's earlier text with the same value.
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        tv5.setText(compRequire1[2]);
        // A pair such as "-,+" puts its first operator before the second operand and its second
        // operator before the third. A single operator fills both places.
        if (compRequire[2].split(",").length > 1) {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        } else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv6.setText("=");
        // The answer starts blank and is filled only through the popup.
        tv7.setText("");

        // Popup picks go to the TextView in ll whose id equals selectID, which click set from the
        // tapped cell. The activity is then told to refresh its button state and to treat this
        // fragment as current.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String s) {
                ((TextView) ll.findViewById(selectID)).setText(s);

                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiDemonstrationFrag.this;

            }
        });
    }

    /**
     * Builds the Type 4 top row: seven cells where the learner enters each operand, both operators
     * and the answer, with a fixed equals cell. Square boxes take numbers and small circles take
     * operators.
     */
    void AddCenter4() {
        Log.e(TAG, "AddCenter4: 4444");
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams RelayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        RelayoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        RelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(RelayoutParams);
        // Same close behaviour as in AddViewtv.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag frag = new ShuShiFrag();
                frag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                frag.setType(1);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl, frag).commit();
            }
        });

        // Both builders assign this same ll field, so makeCalculate and the symbol callback search
        // whichever row was built.
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(iv);
        RelativeLayout.LayoutParams outparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));

        // 为LinearLayout添加一个属性
        outparams.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        // Centred horizontally, 40dp from the top and 48dp tall to fit the 48dp boxes.
        outparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ll.setLayoutParams(outparams);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // llparams makes 48dp boxes for the operand and answer cells. lp makes 30dp circles with
        // 10dp side margins for the operator and equals cells.
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams RelayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Each clickable container carries ten times the id of its TextView, so click's division
        // by 10 yields that TextView's id: 10 gives 1, 20 gives 2, and so on up to 70 giving 7.
        final RelativeLayout Rl1 = new RelativeLayout(mContext);
        Rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        Rl1.setLayoutParams(llparams);
        Rl1.setOnClickListener(new click());
        Rl1.setId(10);
        final RelativeLayout Rl2 = new RelativeLayout(mContext);
        // The circle background marks operator cells. click sends cells 2 and 4 to a different
        // popup.
        Rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        Rl2.setLayoutParams(lp);
        Rl2.setOnClickListener(new click());
        Rl2.setId(20);
        final RelativeLayout Rl3 = new RelativeLayout(mContext);
        Rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        Rl3.setLayoutParams(llparams);
        Rl3.setOnClickListener(new click());
        Rl3.setId(30);
        final RelativeLayout Rl4 = new RelativeLayout(mContext);
        Rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        Rl4.setLayoutParams(lp);
        Rl4.setOnClickListener(new click());
        Rl4.setId(40);
        final RelativeLayout Rl5 = new RelativeLayout(mContext);
        Rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        Rl5.setLayoutParams(llparams);
        Rl5.setOnClickListener(new click());
        Rl5.setId(50);
        // The equals cell gets no id and no listener, so it cannot be selected. Its tv6 keeps no
        // id either.
        final RelativeLayout Rl6 = new RelativeLayout(mContext);
        Rl6.setLayoutParams(lp);
        final RelativeLayout Rl7 = new RelativeLayout(mContext);
        Rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        Rl7.setLayoutParams(llparams);
        Rl7.setOnClickListener(new click());
        Rl7.setId(70);
        tv1 = new TextView(mContext);
        Rl1.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.setLayoutParams(RelayoutParams1);
        tv1.getPaint().setFakeBoldText(true);
        tv2 = new TextView(mContext);
        Rl2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setLayoutParams(RelayoutParams1);
        tv2.getPaint().setFakeBoldText(true);
        tv3 = new TextView(mContext);
        Rl3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setLayoutParams(RelayoutParams1);
        tv3.getPaint().setFakeBoldText(true);
        tv4 = new TextView(mContext);
        Rl4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setLayoutParams(RelayoutParams1);
        tv4.getPaint().setFakeBoldText(true);
        tv5 = new TextView(mContext);
        Rl5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.setLayoutParams(RelayoutParams1);
        tv5.getPaint().setFakeBoldText(true);
        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams RelayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(RelayoutParams2);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        Rl6.addView(tv6);
        tv7 = new TextView(mContext);
        Rl7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.setLayoutParams(RelayoutParams1);
        tv7.getPaint().setFakeBoldText(true);
        // The adding order fixes the left-to-right reading order that Contrast assumes: tv1, tv2,
        // tv3, tv4, tv5, equals, tv7.
        ll.addView(Rl1);
        ll.addView(Rl2);
        ll.addView(Rl3);
        ll.addView(Rl4);
        ll.addView(Rl5);
        ll.addView(Rl6);
        ll.addView(Rl7);
        // These ids match the selectID derived from each container, and tv6 is left out.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);


        // Same routing as in AddViewtv, plus a log of the picked text.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String s) {
                Log.e(TAG, "getSymbolText: " + s);
                ((TextView) ll.findViewById(selectID)).setText(s);

                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiDemonstrationFrag.this;

            }
        });
    }

    /**
     * Builds the bottom band. A play button on the left runs Play. When type is 1, a button on the
     * right rebuilds the drafting fragment with the same exercise.
     */
    void AddViewBottom() {

        RelativeLayout Rl = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(Rl);
        // 115 by 30dp, vertically centred, 15dp from the left edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        Rl.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        Rl.setLayoutParams(layoutParams);
        LinearLayout llPlay = new LinearLayout(mContext);
        Rl.addView(llPlay);
        RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llPlay.setLayoutParams(llparams);
        llPlay.setOrientation(LinearLayout.HORIZONTAL);
        // iv1 is kept in a field because Play switches it to the stop image and both completion
        // callbacks switch it back.
        iv1 = new ImageView(mContext);
        llPlay.addView(iv1);
        LinearLayout.LayoutParams llpa = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        llpa.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        llpa.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(llpa);
        iv1.setImageResource(R.drawable.ss_play);
        TextView tv1 = new TextView(mContext);
        llPlay.addView(tv1);
        LinearLayout.LayoutParams Lpa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Lpa.gravity = Gravity.CENTER_VERTICAL;
        tv1.setLayoutParams(Lpa);
        tv1.setTextColor(getResources().getColor(R.color.titleSelect));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 30));
        tv1.setText("算式演示");
        // The whole icon-and-label row starts the demonstration.
        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Play();
            }
        });

        // Only SetType(1) adds the second button, which mirrors the first at the right edge.
        if (type == 1) {
            RelativeLayout Rl1 = new RelativeLayout(mContext);
            relativeLayout_bottom.addView(Rl1);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));

            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15), 0);
            Rl1.setBackgroundResource(R.drawable.border_c30_slo_ffe6ba);
            Rl1.setLayoutParams(layoutParams1);
            LinearLayout llPlay1 = new LinearLayout(mContext);
            Rl1.addView(llPlay1);
            RelativeLayout.LayoutParams llparams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            llPlay1.setLayoutParams(llparams1);
            llPlay1.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iv2 = new ImageView(mContext);
            llPlay1.addView(iv2);
            LinearLayout.LayoutParams llpa2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
            llpa2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            llpa2.gravity = Gravity.CENTER_VERTICAL;
            iv2.setLayoutParams(llpa2);
            iv2.setImageResource(R.drawable.hb);
            TextView tv2 = new TextView(mContext);
            llPlay1.addView(tv2);
            LinearLayout.LayoutParams Lpa2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Lpa2.gravity = Gravity.CENTER_VERTICAL;
            tv2.setLayoutParams(Lpa2);
            tv2.setTextColor(getResources().getColor(R.color.ff8a00));
            tv2.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv2.setText("返回画板");
            // Replaces this screen with a ShuShiDraftFrag given type 1, the raw Index string and
            // Type, so it can rebuild the same exercise, plus the stored path.
            llPlay1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShuShiDraftFrag frag = new ShuShiDraftFrag();
                    frag.SetType(1);
                    frag.sendData(Index, Type);
                    frag.sendPath(paths);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.replace(R.id.content_fl, frag).commit();
                }
            });
        }
    }

    /**
     * Runs the two-step column demonstration. Step 0 works the first two operands. When its audio
     * completes, the result row moves up into the first row, the third operand takes the second
     * row, and step 1 plays. Each step's digits are computed before its audio starts and revealed
     * by Progress.
     */
    void Play() {
        // Shows the stop icon until a step completes. The dot is reset to white before any borrow
        // is computed.
        iv1.setImageResource(R.drawable.ss_stop);
        ll_circle.setBackgroundResource(R.drawable.shapecirclewhitepoint);
        ShowRedPoint = false;
        // For Type 4, symbol holds the first step's operator: the first of a comma pair in part 2
        // if there is one, otherwise compRequire2[0].
        if (Type == 4) {
            symbol = compRequire2[0];
            if (compRequire[2].split(",").length > 1) {
                symbol = compRequire[2].split(",")[0];
            } else {
                symbol = compRequire2[0];
            }

        }

        // Refills the first two rows from the operand digits, which the previous run's initData
        // restored, so a replay starts from the original numbers.
        tv1_rl1.setText(ll1_tv1 + "");
        tv2_rl1.setText(ll1_tv2 + "");
        tv1_rl2.setText(ll2_tv1 + "");
        tv2_rl2.setText(ll2_tv2 + "");
        // getContent(0) runs before playback starts, so ll5_tv1, ll5_tv2, count and ShowRedPoint
        // are ready before the first progress call.
        vp.play(activity, 0, true, getContent(0), relativeLayout_bottom);
        // Complete drives the second step, and progress forwards to Progress for step 0.
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int ID) {
                // Clears step 0's borrow dot before step 1 computes its own.
                ll_circle.setBackgroundResource(R.drawable.shapecirclewhitepoint);
                ShowRedPoint = false;
                // Shows the second operator in the column. Type 3 writes the whole part 2 text.
                // Type 4 writes the second given operator, which also becomes symbol for
                // getContent(1).
                if (Type == 3) {
                    tv3_rl2.setText(compRequire[2]);
                } else if (Type == 4) {

                    tv3_rl2.setText(compRequire2[1]);
                    symbol = compRequire2[1];
                }

                iv1.setImageResource(R.drawable.ss_play);
                // Returns the column cells to the normal colour and empties the carry cell, so
                // step 1 starts with no highlight.
                tv2_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv2_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv2_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv1_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv1_rl3.setText("");
                // A new VoicePlayer plays the second step, while vp stays the player of the first.
                VoicePlayer vp1 = new VoicePlayer();
                // The result cells become the first operand. For 37+25, Progress wrote 2 and 6, so
                // ll1_tv1 becomes 2 and ll1_tv2 becomes 6. Both cells hold digits only if progress
                // passed both bands; an empty cell makes parseInt throw NumberFormatException.
                ll1_tv1 = Integer.parseInt(tv1_rl5.getText().toString());
                ll1_tv2 = Integer.parseInt(tv2_rl5.getText().toString());
                // The third operand takes the second row: "14" gives units 4 and tens 1, so step 1
                // works 62+14.
                ll2_tv1 = Integer.parseInt(compRequire1[2]) % 10;
                ll2_tv2 = Integer.parseInt(compRequire1[2]) / 10;
                // Empties the result row so step 1 can write its own digits.
                tv1_rl5.setText("");
                tv2_rl5.setText("");
                tv1_rl1.setText(ll1_tv1 + "");
                tv2_rl1.setText(ll1_tv2 + "");
                tv1_rl2.setText(ll2_tv1 + "");
                tv2_rl2.setText(ll2_tv2 + "");
                // getContent(1) runs with the new digits. For a Type 3 operator pair, index 1
                // picks the second operator.
                vp1.play(activity, 0, true, getContent(1), relativeLayout_bottom);
                vp1.SetVoiceInterface(new VoiceCompleteInterface() {
                    @Override
                    public void Complete(int ID) {

                        // After step 1, resets the icon and colours, empties the carry and result
                        // cells, and restores the first two operands' digits. The first two rows
                        // keep showing step 1's numbers until Play refills them.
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
                    public void paused(View v) {

                    }

                    @Override
                    public void progress(int progress) {
                        Progress(progress);

                    }
                });

            }

            @Override
            public void paused(View v) {

            }

            @Override
            public void progress(int progress) {
                Progress(progress);
            }
        });
    }

    /**
     * Reveals the current step column by column. Values 1 through 46 (below 140/3.0, about 46.67)
     * light the units column and write the units result and any carry. Values 47 through 99 return
     * the units to normal, light the tens and write the tens result. Values of 0 or 100 and above
     * only affect the dot.
     */
    void Progress(int progress) {
        // The dot is repainted red on every call while a borrow is pending.
        if (ShowRedPoint) {
            ll_circle.setBackgroundResource(R.drawable.shapecircleredpoint);
        }
        if (progress > 0 && progress < 140 / 3.0) {
            tv1_rl1.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl2.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl3.setTextColor(getResources().getColor(R.color.titleSelect));
            // count holds the units sum. Only a sum of 10 or more writes the carried tens into the
            // small cell above the units column.
            if (count >= 10) {
                tv1_rl3.setText(count / 10 + "");
            }
            // ll5_tv1 from getContent is the units digit of this step's result.
            tv1_rl5.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl5.setText(ll5_tv1 + "");
        }
        if (progress > (140 / 3.0) && progress < 100) {
            tv1_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv1_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv1_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv2_rl1.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2_rl2.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2_rl5.setTextColor(getResources().getColor(R.color.titleSelect));
            // The tens result: for 37+25 this writes 6, completing 62.
            tv2_rl5.setText(ll5_tv2 + "");

        }
    }


    /**
     * Builds the spoken text for one step and, as a side effect, stores the result digits in
     * ll5_tv1 and ll5_tv2. The argument i is the step (0 or 1); only an operator pair reads it.
     * Returns null when no branch matches.
     */
    String getContent(int i) {
        // Starts as null. A Type 3 exercise whose part 2 is neither "+", "-" nor a comma pair
        // returns null.
        String content = null;
        // Addition by column, for example 37+25. The units give "7+5=12", ll5_tv1 = 2 and count =
        // 12. Since 12 is at least 10, the tens part reads ",3+2+1=6" and ll5_tv2 = 6.
        if (compRequire[2].equals("+") && Type == 3) {
            content = ll1_tv1 + "+" + ll2_tv1 + "=" + (ll1_tv1 + ll2_tv1);
            ll5_tv1 = (ll1_tv1 + ll2_tv1) % 10;
            int unitsSum = (ll1_tv1 + ll2_tv1);
            count = unitsSum;
            if (unitsSum >= 10) {
                content += "," + ll1_tv2 + "+" + ll2_tv2 + "+" + (unitsSum) / 10 + "=" + (ll1_tv2 + ll2_tv2 + (unitsSum) / 10);

            } else {
                // With no carry, unitsSum/10 is 0 and changes nothing: 31+25 gives ",3+2=5".
                content += "," + ll1_tv2 + "+" + ll2_tv2 + "=" + (ll1_tv2 + ll2_tv2 + (unitsSum) / 10);
            }
            ll5_tv2 = ll1_tv2 + ll2_tv2 + (unitsSum) / 10;
        } else if (compRequire[2].equals("-") && Type == 3) {
            // Subtraction with a borrow, for example 52-37. Since 2 < 7, ll1_tv1 + 10 is summed as
            // integers before the string join, giving "12减7=5" and ll5_tv1 = 5. ll1_tv2 then drops
            // from 5 to 4 and the dot is flagged, so the tens part reads ",4减3=1" and ll5_tv2 = 1,
            // giving 15.
            if (ll1_tv1 < ll2_tv1) {
                content = ll1_tv1 + 10 + "减" + ll2_tv1 + "=" + (ll1_tv1 + 10 - ll2_tv1);
                ll5_tv1 = (ll1_tv1 + 10 - ll2_tv1);
                // The borrow lowers only this field. The tens cell on screen keeps its digit, and
                // the red dot marks the borrow.
                ll1_tv2--;
                ShowRedPoint = true;

            } else {
                content = ll1_tv1 + "减" + ll2_tv1 + "=" + (ll1_tv1 - ll2_tv1);
                ll5_tv1 = (ll1_tv1 - ll2_tv1);
            }
            // Assumes the first number is at least the second, so the tens difference is 0 or
            // more.
            content += "," + ll1_tv2 + "减" + ll2_tv2 + "=" + (ll1_tv2 - ll2_tv2);
            ll5_tv2 = ll1_tv2 - ll2_tv2;
        } else if (compRequire[2].split(",").length > 1 && Type == 3) {
            // A pair such as "-,+": step i (0 or 1) uses operator i.
            symbol = compRequire[2].split(",")[i];
            // compRequire2 replaces content with the text for the chosen operator.
            content = compRequire2(content);
        } else if (Type == 4) {
            // Type 4 relies on symbol, which Play or the first step's completion sets.
            content = compRequire2(null);
        }

        return content;
    }

    /**
     * Same column arithmetic as getContent, applied to whichever operator symbol holds, and
     * writing ll5_tv1, ll5_tv2 and count. The content argument comes back unchanged when symbol is
     * neither "+" nor "-".
     */
    String compRequire2(String content) {
        if (symbol.equals("+")) {
            content = ll1_tv1 + "+" + ll2_tv1 + "=" + (ll1_tv1 + ll2_tv1);
            ll5_tv1 = (ll1_tv1 + ll2_tv1) % 10;
            // count keeps the units sum so Progress can show the carry.
            count = ll1_tv1 + ll2_tv1;
            if (count >= 10) {
                content += "," + ll1_tv2 + "+" + ll2_tv2 + "+" + count / 10 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);

            } else {
                content += "," + ll1_tv2 + "+" + ll2_tv2 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            }
            ll5_tv2 = ll1_tv2 + ll2_tv2 + count / 10;
        } else if (symbol.equals("-")) {
            // A zero count means Progress writes no carry digit during subtraction.
            count = 0;
            if (ll1_tv1 < ll2_tv1) {
                content = ll1_tv1 + 10 + "减" + ll2_tv1 + "=" + (ll1_tv1 + 10 - ll2_tv1);
                ll5_tv1 = (ll1_tv1 + 10 - ll2_tv1);
                ll1_tv2--;
                ShowRedPoint = true;
            } else {
                content = ll1_tv1 + "减" + ll2_tv1 + "=" + (ll1_tv1 - ll2_tv1);
                ll5_tv1 = (ll1_tv1 - ll2_tv1);
            }
            content += "," + ll1_tv2 + "减" + ll2_tv2 + "=" + (ll1_tv2 - ll2_tv2);
            ll5_tv2 = ll1_tv2 - ll2_tv2;

        }

        return content;
    }

    /**
     * Builds the column layout in the center band as a vertical stack: first operand row with the
     * borrow dot, second operand row with its operator, a carry row, a 3dp rule, then the result
     * row. Digits sit right-aligned in 38dp cells, with tens placed LEFT_OF units through numeric
     * sibling ids.
     */
    void AddViewCenter() {

        LinearLayout ll1 = new LinearLayout(mContext);
        relativeLayout_center.addView(ll1);
        RelativeLayout.LayoutParams RelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 66dp below the band top, centred, and at least 200dp wide.
        RelayoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 66), 0, 0);
        ll1.setLayoutParams(RelayoutParams);
        ll1.setMinimumWidth(DisplayUtil.dip2px(mContext, 200));
        ll1.setOrientation(LinearLayout.VERTICAL);
        //第一行
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        // llparams, 49dp tall with a 35dp right margin, is shared by the first, second and result
        // rows. That keeps them aligned, and changing it moves all three.
        llparams.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 35), 0);
        RelativeLayout Rl = new RelativeLayout(mContext);
        Rl.setLayoutParams(llparams);
        ll1.addView(Rl);

        // ll_circle is a 4dp dot. Its 55dp right margin, past the 38dp units cell, puts it over
        // the first row's tens digit. Play and Progress switch its background between white and
        // red.
        RelativeLayout.LayoutParams outparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
        outparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        outparams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 55), DisplayUtil.dip2px(mContext, 10));
        ll_circle = new LinearLayout(mContext);
        ll_circle.setLayoutParams(outparams);
        Rl.addView(ll_circle);

        // Rlparams is shared by tv1_rl1, tv1_rl2 and tv1_rl5, keeping the units of rows 1, 2 and 5
        // in one column at the right edge.
        RelativeLayout.LayoutParams Rlparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
        Rlparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv1_rl1 = new MyTextView(mContext);
        Rl.addView(tv1_rl1);
        tv1_rl1.setGravity(Gravity.CENTER);
        // The numeric ids only serve the LEFT_OF rules among siblings in the same row. Here 11 is
        // the cell that 12 is placed against.
        tv1_rl1.setId(11);
        tv1_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1_rl1.setLayoutParams(Rlparams);
        tv1_rl1.setMinHeight(DisplayUtil.dip2px(mContext, 49));
        tv1_rl1.setTextSize(45);
        tv1_rl1.getPaint().setFakeBoldText(true);
        // The initial digits come from initData: for 37, 7 goes in units and 3 to its left.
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
        // Type 3 shows its whole part 2 text and Type 4 the first given operator. Play's first
        // completion updates this for step 1.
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


        // The carry cell. Progress fills it when the units sum reaches 10, and both completions
        // clear it.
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
        // The result row, again on llparams. Its cells stay empty until Progress writes ll5_tv1
        // and ll5_tv2.
        Rl4.setLayoutParams(llparams);
        ll1.addView(Rl4);

        tv1_rl5 = new MyTextView(mContext);
        Rl4.addView(tv1_rl5);
        tv1_rl5.setGravity(Gravity.CENTER);
        tv1_rl5.setId(51);
        tv1_rl5.setLayoutParams(Rlparams);
        tv1_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1_rl5.setTextSize(DisplayUtil.px2sp(mContext, 90));
        tv1_rl5.getPaint().setFakeBoldText(true);
        // The tens result cell has a fixed 49dp height, while the units result cell shares
        // Rlparams and wraps its height.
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
     * Grades the learner's top row by exercise type and reports through the activity's
     * Calculations, with true or false as the first argument.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 3) {
            // Reaches tv7 through its id 7 in ll.
            String answer = ((TextView) ll.findViewById(7)).getText().toString();
            // The operators of compRequire[2] apply in order; a single one serves both places.
            String[] ops = compRequire[2].split(",");
            // For example, operands 30,12,5 with "-,+" give 30 - 12 + 5 = 23. Any operator other
            // than "+" counts as minus.
            int num = Integer.parseInt(compRequire1[0]) + (ops[0].equals("+") ? 1 : -1) * Integer.parseInt(compRequire1[1])
                    + (ops[ops.length - 1].equals("+") ? 1 : -1) * Integer.parseInt(compRequire1[2]);
            Log.e(TAG, "makeCalculate: " + answer + "   " + num);
            // The comparison is textual, so an answer with a leading zero such as "023" does not
            // match 23.
            if (answer.equals(num + "")) {
                ((title) getActivity()).Calculations(true, 1, 1, true);

            } else {

                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Type == 4) {
            Contrast();


        }
    }

    /**
     * Grades a Type 4 row. For the given operator pair, it checks the typed operators, checks that
     * the typed answer equals the typed expression, and checks that the typed operands are the
     * given ones under the order rules subtraction needs. Matches go into lst and are blanked in
     * compRequire1 so one given value cannot match two cells. Only the block whose given pair
     * matches reports.
     */
    void Contrast() {
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            // Both typed operators must be "+", and any operand order is then accepted.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                // parseInt throws NumberFormatException if a cell is empty or holds no integer.
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num = Integer.parseInt(tv7.getText().toString());
                // For example, given 12,30,5, typing 30 + 5 + 12 = 47 matches all three and lst
                // reaches 3. Typing 30 + 17 + 0 = 47 passes the sum but matches only 30, so it is
                // marked wrong.
                if (num == num1 + num2 + num3) {
                    for (int i = 0; i < compRequire1.length; i++) {
                        // Each loop blanks only the first entry equal to the typed value, so a
                        // repeated operand fills one box per copy.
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
                    if (lst.size() == 3) {
                        ((title) getActivity()).Calculations(true, 1, 1, true);

                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);

                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);

                }
            } else {

                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            // For two subtractions, the position of the minuend matters.
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num = Integer.parseInt(tv7.getText().toString());
                if (num == num1 - num2 - num3) {
                    // The minuend must be typed first and equal the first given operand. The two
                    // subtrahends may come in either order.
                    if (tv1.getText().toString().equals(compRequire1[0])) {

                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                // Index 0, the minuend, is never taken here; if it equals the
                                // typed value, the search goes on. For example, given 20,8,8,
                                // typing 20 - 8 - 8 = 4 blanks index 1 and then index 2.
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
                        // Two matches mean both subtrahends were found.
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);

                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);

                        }
                    } else {

                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }


                } else {

                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {

                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }

        // sub is the index of the operand the given pair subtracts: "-,+" subtracts operand 1 and
        // "+,-" subtracts operand 2. For example, given 20,15,8 with "+,-", sub = 2, so 8 must be
        // the subtracted number.
        int sub = compRequire2[0].equals("-") ? 1 : 2;
        // && binds tighter than ||, so this holds for either mixed pair. Both typed orders are
        // then accepted.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("-") || compRequire2[0].equals("-") && compRequire2[1].equals("+")) {
            // Typed order plus then minus: 20 + 15 - 8 = 27 and 15 + 20 - 8 = 27 both pass.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num = Integer.parseInt(tv7.getText().toString());
                if (num == num1 + num2 - num3) {
                    // With "+" then "-", the given operand that is subtracted (sub) must be last.
                    // The other two may be typed in either order.
                    if (tv5.getText().toString().equals(compRequire1[sub])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != sub) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }

                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i != sub) {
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
                    } else {

                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }

            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                // Typed order minus then plus: the subtracted operand moves to the middle, as in
                // 20 - 8 + 15 = 27.
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num = Integer.parseInt(tv7.getText().toString());
                if (num == num1 - num2 + num3) {
                    // With "-" then "+", the given operand that is subtracted (sub) must be in the
                    // middle. The other two may swap places.
                    if (tv3.getText().toString().equals(compRequire1[sub])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != sub) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }

                            }
                        }

                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i != sub) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        // Two matches mean both operands at indexes other than sub were found.
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);

                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);

                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }


                } else {

                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }

        // Restores the given operands and clears the matches so the exercise can be graded or
        // played again.
        lst.clear();
        compRequire1 = compRequire[1].split(",");
    }


    /**
     * Shared tap handler for the clickable cells of both top rows. It derives the target
     * TextView's id from the container's id and shows the entry popup next to the tapped cell.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NumCount = 3;
            // Container ids are ten times their TextView's id, so 40 gives 4.
            selectID = v.getId() / 10;
            // Cells 2 and 4, the operator slots, open the popup with 2 as its first argument, and
            // every other cell uses 1. In the Type 3 row only cell 7 is clickable.
            switch (selectID) {
                case 2:
                case 4:
                    showPopup(2, 1, POPUP_UP);
                    break;
                default:
                    showPopup(1, 1, POPUP_UP);
                    break;
            }
            // A new array per tap, read later by the layout listeners through the field.
            location = new int[2];
            v.getLocationOnScreen(location);
            // This first show uses popwidth from the previous measurement, or its initial value on
            // the first tap, so the position is corrected below.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            // Once the popup is laid out, its real width is known. Half of it becomes popwidth,
            // and the popup is shown again with its centre at the tapped cell's left edge, 51dp
            // below the cell's top.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first keeps it to one run per tap; otherwise
                            // each layout pass would dismiss and reshow the popup.
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // The width is measured from the content the popup just laid out, so a
                            // popup whose width changes between taps is centred correctly.
                            popwidth = pw.getContentView().getMeasuredWidth() / 2;
                            pw.dismiss();

                            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            // A second one-shot listener runs after the repositioned popup has
                            // been laid out.
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                            // Passes ChangeSanjiao the tapped cell's x relative to
                                            // the popup's left edge, plus 20dp.
                                            int[] popLocation = new int[2];
                                            popupview.getLocationOnScreen(popLocation);
                                            ChangeSanjiao(location[0] - popLocation[0] + DisplayUtil.dip2px(mContext, 20));
                                        }
                                    });

                        }
                    });


        }
    }
}
