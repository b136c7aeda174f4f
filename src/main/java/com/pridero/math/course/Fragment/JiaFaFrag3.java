/*
 * Shows an addition exercise: a prompt, a top image, an equation row, and two buttons that open a
 * demonstration or a draft screen. It then judges the entered answer. sendData parses the Index
 * string (colon-separated parts holding comma-separated values) before the view is built.
 * onCreateView either copies those values into the hosting title activity or, after setType(1),
 * reads them back from it. Types 3 shows a given three-number equation where only the result box
 * is editable, while Types 4 leaves the numbers, both operators and the result to be filled.
 * Tapping a box sets selectID and opens a keypad popup whose symbol is written into that box, and
 * makeCalculate reports right or wrong through title.Calculations.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class JiaFaFrag3 extends BaseFragment {
    /**
     * Equation row built by AddCenter3 or AddCenter4; keypad input and makeCalculate find the
     * boxes inside it by the small ids 1 to 7.
     */
    LinearLayout ll;
    ImageView iv;
    /**
     * 1 means onCreateView restores the exercise from the title activity instead of publishing
     * sendData's values to it; set through setType.
     */
    int Type;
    String path;
    /**
     * Exercise kind parsed from sendData's type1: 3 lays out a given equation with only the result
     * to fill, 4 lets every number and operator be filled; any other value adds no equation row
     * and makeCalculate judges nothing.
     */
    int Types;
    /**
     * Source handed to GetBitMap for the top picture.
     */
    String compParam;
    /**
     * Raw colon-separated exercise string, also passed unchanged to the demonstration and draft
     * screens.
     */
    String Index;
    /**
     * Index split on ':'. Types 3 takes its numbers from part 0 and operators from part 2; Types 4
     * takes its numbers from part 1 and operators from part 3.
     */
    String[] compRequire;
    /**
     * The three numbers of the exercise as strings, taken from the part that Types selects.
     */
    String[] compRequire1;
    /**
     * Types 4 only: the two expected operators, each "+" or "-".
     */
    String[] compRequire2;
    String Content;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    /**
     * CenterContent from sendData, kept as "" rather than null.
     */
    String toolParam;
    ChangeBtnStatusInterface mChangeBtnStatusInterface;
    /**
     * Entries of compRequire1 claimed by the entered numbers during one Contrast call; cleared at
     * its start, and its size decides the result.
     */
    List<String> lst = new ArrayList<>();
    ShuxieReWriteInterface mShuxieReWriteInterface;
    /**
     * Screen position of the last tapped box, shared by the nested layout listeners in click.
     */
    int[] location;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Tapping the prompt text or its icon replays Content; tvPlay also runs once below when
        // the view is built.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPlay(Content);
            }
        });
        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlay(Content);
            }
        });
        // A fresh exercise is copied into the activity so that a later instance created with Type
        // 1 can rebuild the same screen. getActivity() must be a title activity or the cast throws
        // ClassCastException.
        if (Type != 1) {
            ((title) getActivity()).Jiafa3compParam = compParam;
            ((title) getActivity()).Jiafa3Index = Index;
            ((title) getActivity()).Jiafa3require = Content;
            ((title) getActivity()).Jiafa3Types = Types;
            ((title) getActivity()).Jiafa3toolParam = toolParam;
        } else {
            // Restore mode: the split arrays are not kept in the activity, so Index is split again
            // here exactly as sendData does.
            Types = ((title) getActivity()).Jiafa3Types;
            compParam = ((title) getActivity()).Jiafa3compParam;
            Index = ((title) getActivity()).Jiafa3Index;
            compRequire = Index.split(":");
            Content = ((title) getActivity()).Jiafa3require;
            toolParam = ((title) getActivity()).Jiafa3toolParam;
            if (Types == 3) {
                compRequire1 = compRequire[0].split(",");
            } else if (Types == 4) {
                compRequire1 = compRequire[1].split(",");
                compRequire2 = compRequire[3].split(",");
            }
        }
        // The fields must be filled before this point, because addImage builds the equation from
        // them.
        tv_content.setText(Content);
        tvPlay(Content);
        ShowTheTop();
        addImage();
        // Shows popup kind 1, the same kind click opens for number boxes, before any box is
        // tapped.
        showPopup(1, 1, POPUP_UP);
        return baseview;
    }

    /**
     * Fills ll_content with the top image (id R.id.index), the equation row whose BELOW rule
     * points at that id, and a bottom row of two 120 dp buttons.
     */
    void addImage() {
        ImageView iv = new ImageView(mContext);
        iv.setId(R.id.index);
        RelativeLayout.LayoutParams param =
                new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 185));
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        iv.setImageBitmap(GetBitMap(compParam));
        iv.setLayoutParams(param);
        ll_content.addView(iv);
        if (Types == 3) {
            AddCenter3();
        } else if (Types == 4) {
            AddCenter4();
        }
        RelativeLayout.LayoutParams param1 =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param1.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 48));
        // This local shadows the field ll, so the field keeps pointing at the equation row that
        // makeCalculate and the keypad callback read.
        LinearLayout ll = new LinearLayout(mContext);
        ll.setLayoutParams(param1);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll_content.addView(ll);
        ImageView iv1 = new ImageView(mContext);
        ImageView iv2 = new ImageView(mContext);
        iv1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil
                .dip2px(mContext, 120)));
        LinearLayout.LayoutParams param2 =
                new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px
                        (mContext, 120));
        param2.setMargins(DisplayUtil.dip2px(mContext, 41),0,0,0);
        iv2.setLayoutParams(param2);
        ll.addView(iv1);
        ll.addView(iv2);
        iv1.setBackgroundResource(R.drawable.ssys);
        // Opens DemonstrationFrag with the same Index, Types and path, replacing this fragment in
        // R.id.content_fl with a fade.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemonstrationFrag fla = new DemonstrationFrag();
                fla.sendData(Index, Types);
                fla.sendPath(path);
                FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
                beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                beginTransaction.replace(R.id.content_fl, fla).commit();
            }
        });
        iv2.setBackgroundResource(R.drawable.lsjs);
        // Same hand-off as the first button, but to DraftFrag.
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DraftFrag fla = new DraftFrag();
                fla.sendData(Index, Types);
                fla.sendPath(path);
                FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
                beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                beginTransaction.replace(R.id.content_fl, fla).commit();
            }
        });
    }

    /**
     * Builds the given equation tv1 tv2 tv3 tv4 tv5 = [tv7] from compRequire1 and compRequire[2];
     * e.g. numbers 5,3,2 with "-,+" show 5 - 3 + 2 = [ ].
     */
    void AddCenter3() {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams param =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(param);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param1 =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams param2 =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        param2.gravity = Gravity.CENTER_VERTICAL;
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(param1);
        // setTextSize takes sp, so 60 px is converted through px2sp first.
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        tv2 = new TextView(mContext);
        tv2.setLayoutParams(param2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);
        tv3 = new TextView(mContext);
        tv3.setLayoutParams(param1);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);
        tv4 = new TextView(mContext);
        tv4.setLayoutParams(param2);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);
        tv5 = new TextView(mContext);
        tv5.setLayoutParams(param1);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);
        tv6 = new TextView(mContext);
        tv6.setLayoutParams(param2);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");
        // The result box: a bordered 54 dp square wrapping tv7, and the only view in this layout
        // that gets the click listener.
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54)));
        rl.setOnClickListener(new click());
        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams param3 =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param3.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);
        // In click, box id 70 divided by 10 gives selectID 7, the id tv7 gets below. The other
        // text views take ids 1 to 6, so lookups by selectID, and by 7 in makeCalculate, land on
        // the intended view.
        rl.setId(70);
        tv7.setLayoutParams(param3);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);
        tv1.setId(10 / 10);
        tv2.setId(20 / 10);
        tv3.setId(30 / 10);
        tv4.setId(40 / 10);
        tv5.setId(50 / 10);
        tv6.setId(60 / 10);
        tv7.setId(70 / 10);
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // compRequire[2] is either two comma-separated operators, one per slot, or a single
        // operator used in both slots; e.g. "+" shows a + b + c.
        if (compRequire[2].split(",").length > 1) {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        } else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);
        // Keypad callback: writes the chosen symbol into the text view whose id equals selectID,
        // then lets the activity refresh its buttons and record this fragment as current.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbol) {
                ((TextView) ll.findViewById(selectID)).setText(symbol);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = JiaFaFrag3.this;
            }
        });
    }

    /**
     * Builds seven slots, all empty except the "=": bordered 48 dp boxes for the three numbers and
     * the result (ids 10, 30, 50, 70), and 30 dp circles for the two operators (ids 20, 40). Every
     * slot except the "=" one is clickable, so number order and operator choice are both judged
     * later by Contrast.
     */
    void AddCenter4() {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams param =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(param);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param1 =
                new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        LinearLayout.LayoutParams param2 =
                new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        param2.gravity = Gravity.CENTER_VERTICAL;
        param2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams param3 =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param3.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(param1);
        rl1.setOnClickListener(new click());
        rl1.setId(10);
        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(param2);
        rl2.setOnClickListener(new click());
        rl2.setId(20);
        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(param1);
        rl3.setOnClickListener(new click());
        rl3.setId(30);
        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(param2);
        rl4.setOnClickListener(new click());
        rl4.setId(40);
        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(param1);
        rl5.setOnClickListener(new click());
        rl5.setId(50);
        // rl6 only carries the "=" and gets no id and no listener.
        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(param2);
        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(param1);
        rl7.setOnClickListener(new click());
        // 10 * 7 keeps the rule that a box id divided by 10 is the id of its text view (7 here).
        rl7.setId(10 * 7);
        tv1 = new TextView(mContext);
        rl1.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.setLayoutParams(param3);
        tv1.getPaint().setFakeBoldText(true);
        tv2 = new TextView(mContext);
        rl2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setLayoutParams(param3);
        tv2.getPaint().setFakeBoldText(true);
        tv3 = new TextView(mContext);
        rl3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setLayoutParams(param3);
        tv3.getPaint().setFakeBoldText(true);
        tv4 = new TextView(mContext);
        rl4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setLayoutParams(param3);
        tv4.getPaint().setFakeBoldText(true);
        tv5 = new TextView(mContext);
        rl5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.setLayoutParams(param3);
        tv5.getPaint().setFakeBoldText(true);
        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams param4 =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param4.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(param4);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);
        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.setLayoutParams(param3);
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6);
        ll.addView(rl7);
        // Text views inside the boxes take ids 1 to 5 and 7; tv6 is given no id, so no selectID
        // reaches it.
        tv1.setId(10 / 10);
        tv2.setId(20 / 10);
        tv3.setId(30 / 10);
        tv4.setId(40 / 10);
        tv5.setId(50 / 10);
        tv7.setId(70 / 10);
        // Same keypad callback as in AddCenter3, plus a log line for each symbol.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbol) {
                Log.e(TAG, "getSymbolText: " + symbol);
                ((TextView) ll.findViewById(selectID)).setText(symbol);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = JiaFaFrag3.this;
            }
        });
    }


    @Override
    public void sendPath(String path) {
        super.sendPath(path);
        this.path = path;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Types == 3) {
            // The expected value depends on compRequire[2]: "+" gives a+b+c, "-" gives a-b-c, a
            // pair starting with "-" gives a-b+c, and anything else gives a+b-c. E.g. 5,3,2 with
            // "-,+" expects 4, and since strings are compared, only the exact text "4" counts.
            if (((TextView) ll.findViewById(7)).getText().toString().equals("" + (compRequire[2].equals("+") ? (Integer.parseInt(compRequire1[0]) +
                    Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2])) : compRequire[2]
                    .equals
                            ("-") ? (Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) -
                    Integer.parseInt(compRequire1[2])) : compRequire[2].split(",")[0].equals("-") ? Integer
                    .parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) + Integer.parseInt
                    (compRequire1[2]) : Integer.parseInt(compRequire1[0]) + Integer.parseInt
                    (compRequire1[1]) - Integer.parseInt(compRequire1[2])))) {
                ((title) getActivity()).Calculations(true, 1, 1,true);
            } else {
                ((title) getActivity()).Calculations(false, 1, 1,true);
            }
        } else if (Types == 4) {
            Contrast();
        }


    }

    /**
     * Judges a freely entered Types 4 expression in three steps. The operators must match
     * compRequire2, the entered numbers must compute to the entered result, and the entered
     * numbers must be the exercise's own numbers, each used once. The three operator blocks are
     * mutually exclusive, so at most one Calculations call is made, and a pair fitting none of
     * them reports nothing.
     */
    void Contrast() {
        lst.clear();
        // Working copy: claimed entries are blanked to "" so one number cannot be used twice,
        // while the field stays intact for the next check.
        String[] compRequire1 = this.compRequire1.clone();
        // Both "+": any order of the three numbers is accepted.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                // Integer.parseInt throws NumberFormatException if any of these boxes, or the
                // result box, is still empty.
                int v1 = Integer.parseInt(tv1.getText().toString());
                int v2 = Integer.parseInt(tv3.getText().toString());
                int v3 = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == v1 + v2 + v3) {
                    // Each loop claims the first unused entry equal to one number. E.g. 2,5,3 and
                    // 3 + 2 + 5 = 10 claims indexes 2, 0 and 1, so lst reaches 3; 2 + 2 + 6 = 10
                    // fails because the second "2" finds only a blank.
                    for (int j = 0; j < compRequire1.length; j++) {
                        if (tv1.getText().toString().equals(compRequire1[j])) {
                            lst.add(compRequire1[j]);
                            compRequire1[j] = "";
                            break;
                        }
                    }
                    for (int j = 0; j < compRequire1.length; j++) {
                        if (tv3.getText().toString().equals(compRequire1[j])) {
                            lst.add(compRequire1[j]);
                            compRequire1[j] = "";
                            break;
                        }
                    }
                    for (int j = 0; j < compRequire1.length; j++) {
                        if (tv5.getText().toString().equals(compRequire1[j])) {
                            lst.add(compRequire1[j]);
                            compRequire1[j] = "";
                            break;
                        }
                    }
                    if (lst.size() == 3) {
                        ((title) getActivity()).Calculations(true, 1, 1,true);
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1,true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1,true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1,true);
            }
        }
        // Both "-": tv1 must be compRequire1[0], the number the others are subtracted from; the
        // two subtracted numbers may come in either order and are claimed from indexes other than
        // 0.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int v1 = Integer.parseInt(tv1.getText().toString());
                int v2 = Integer.parseInt(tv3.getText().toString());
                int v3 = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == v1 - v2 - v3) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int j = 0; j < compRequire1.length; j++) {
                            // j != 0 skips the first entry even when a subtracted number equals
                            // it, letting the search move on to a later equal entry.
                            if (tv3.getText().toString().equals(compRequire1[j])) {
                                if (j != 0) {
                                    lst.add(compRequire1[j]);
                                    compRequire1[j] = "";
                                    break;
                                }
                            }
                        }
                        for (int j = 0; j < compRequire1.length; j++) {
                            if (tv5.getText().toString().equals(compRequire1[j])) {
                                if (j != 0) {
                                    lst.add(compRequire1[j]);
                                    compRequire1[j] = "";
                                    break;
                                }
                            }
                        }
                        // E.g. 9,2,3: 9 - 3 - 2 = 4 claims indexes 2 and 1, so lst holds 2 and the
                        // answer counts as right.
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1,true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1,true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1,true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1,true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1,true);
            }
        }
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) || (compRequire2[0].equals("-") &&
                compRequire2[1].equals("+"))) {
            // The subtracted value is compRequire1[2] when compRequire2 lists "+,-" and
            // compRequire1[1] when it lists "-,+". For a + b - c, tv5 must be that entry. tv1 and
            // tv3 may be any of the other entries, with that index excluded.
            int sub = compRequire2[0].equals("-") ? 1 : 2;
            // Shape a + b - c: the subtracted number must be in tv5, and tv1 and tv3 take the
            // other two in either order.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int v1 = Integer.parseInt(tv1.getText().toString());
                int v2 = Integer.parseInt(tv3.getText().toString());
                int v3 = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == v1 + v2 - v3) {
                    if (tv5.getText().toString().equals(compRequire1[sub])) {
                        for (int j = 0; j < compRequire1.length; j++) {
                            if (tv1.getText().toString().equals(compRequire1[j])) {
                                if (j != sub) {
                                    lst.add(compRequire1[j]);
                                    compRequire1[j] = "";
                                    break;
                                }
                            }
                        }
                        for (int j = 0; j < compRequire1.length; j++) {
                            if (tv3.getText().toString().equals(compRequire1[j])) {
                                if (j != sub) {
                                    lst.add(compRequire1[j]);
                                    compRequire1[j] = "";
                                    break;
                                }
                            }
                        }
                        // E.g. "+,-" with 6,4,3 (sub is 2): 4 + 6 - 3 = 7 passes, with tv1 and tv3
                        // claiming indexes 1 and 0.
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1,true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1,true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1,true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1,true);
                }
            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                int v1 = Integer.parseInt(tv1.getText().toString());
                int v2 = Integer.parseInt(tv3.getText().toString());
                int v3 = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == v1 - v2 + v3) {
                    // E.g. "+,-" with 6,4,3: 6 - 3 + 4 = 7 passes, while 6 - 4 + 3 = 5 is true
                    // arithmetic but fails here because tv3 is not compRequire1[2].
                    if (tv3.getText().toString().equals(compRequire1[sub])) {
                        for (int j = 0; j < compRequire1.length; j++) {
                            if (tv1.getText().toString().equals(compRequire1[j])) {
                                if (j != sub) {
                                    lst.add(compRequire1[j]);
                                    compRequire1[j] = "";
                                    break;
                                }
                            }
                        }
                        for (int j = 0; j < compRequire1.length; j++) {
                            if (tv5.getText().toString().equals(compRequire1[j])) {
                                if (j != sub) {
                                    lst.add(compRequire1[j]);
                                    compRequire1[j] = "";
                                    break;
                                }
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1,true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1,true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1,true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1,true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1,true);
            }
        }
    }

    /**
     * Takes the exercise before the view is built. type1 must parse as an int or a
     * NumberFormatException is thrown. Types 4 reads part 3 of Index here, so it needs at least
     * four ':' parts; Types 3 reads part 2 later, when its row is built.
     */
    @Override
    public void sendData(String type1, String TopImage, String Index, String Content, String CenterContent,
                         String question, String answer, String answer_tip) {
        super.sendData(type1, TopImage, Index, Content, CenterContent, question, answer, answer_tip);
        Types = Integer.parseInt(type1);
        Log.e(TAG, "sendData: " + type1 + "Type" + Types);
        compParam = TopImage;
        this.Index = Index;
        compRequire = Index.split(":");
        this.Content = Content;
        toolParam = CenterContent;
        if (toolParam == null) {
            toolParam = "";
        }
        if (Types == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if (Types == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    /**
     * Passing 1 before the view is built restores the last published exercise from the activity
     * instead of using sendData.
     */
    void setType(int Type) {
        this.Type = Type;
    }

    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface changeBtnStatusInterface) {
        super.setChangeBtnStatusInterfave(changeBtnStatusInterface);
        this.mChangeBtnStatusInterface = changeBtnStatusInterface;
    }

    /**
     * Shared listener for every clickable box: box id / 10 becomes selectID, the id of the text
     * view the keypad will write into.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NumCount = 3;
            selectID = v.getId() / 10;
            // Operator circles (ids 20 and 40 give 2 and 4) open popup kind 2; number and result
            // boxes open kind 1.
            if (selectID == 2 || selectID == 4) {
                showPopup(2, 1, POPUP_UP);
            } else {
                showPopup(1, 1, POPUP_UP);
            }
            location = new int[2];
            v.getLocationOnScreen(location);
            // The first placement uses popwidth from the previous measurement, centring the popup
            // on the box's left edge, 51 dp below the box's top.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] +
                    DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so this runs once per tap; otherwise the dismiss and reshow
                    // below would trigger it again on the next layout pass.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the popup's measured width, known only after it has been laid out, so
                    // the reshow centres it on the box's left edge.
                    popwidth = pw
                            .getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] +
                            DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                            .OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // After the reshow, reads where the popup actually sits and passes
                            // ChangeSanjiao the offset from the popup's left edge to a point 20 dp
                            // right of the box's left edge.
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            final int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });


        }
    }
}
