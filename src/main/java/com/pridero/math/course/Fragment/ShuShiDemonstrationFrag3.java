/*
 * Shows a two-step decimal addition or subtraction as a worked vertical sum with a spoken
 * walkthrough, above a row of boxes where the learner enters the expression and its answer.
 * sendData splits the task string into operands and operators and fills the digit arrays.
 * onCreateView then builds the expression row (AddCenter3_1, AddViewtv or AddCenter4_2), the
 * column form (AddDian_PlusAndDel) and the bottom buttons, and starts play. The Complete and
 * progress callbacks that play registers move from the first operator to the second, rebuild the
 * form and highlight one column per spoken segment through Animation. Entries are stored by view
 * id in the activity's map_blanks and checked in makeCalculate against the given operands.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShuShiDemonstrationFrag3 extends BaseFragment {
    /**
     * relativeLayout holds the bottom, center and top areas. rl_NumLine1 and rl_NumLine2 are the
     * operand rows of the vertical form, rl_NumLine3 is the carry row, rl_NumLine4 is the result
     * row and rl_point is the row of borrow marks; every AddDian_PlusAndDel call rebuilds all of
     * these. rl_symbol, the large operator sign, is created once and afterwards only has its text
     * changed.
     */
    RelativeLayout relativeLayout, relativeLayout_top, relativeLayout_bottom, relativeLayout_center, rl_symbol, rl_point, rl_NumLine1, rl_NumLine2, rl_NumLine3, rl_NumLine4;
    /**
     * Digit arrays of the current step: NumLine1 holds the integer digits of the first operand
     * from the ones digit upward, NumLine2 its fractional digits from the tenths rightward, and
     * NumLine3 and NumLine4 the same for the second operand. compRequire is the task string split
     * on ":", compRequire1 holds its comma-separated operands and compRequire2 its operators.
     */
    String[] NumLine1, NumLine2, NumLine3, NumLine4, compRequire1, compRequire2, compRequire;
    /**
     * Boxes of the expression row, left to right: operand, operator, operand, operator, operand,
     * "=", answer. AddViewtv and AddCenter4_2 give them ids 1 to 7 (tv6 gets none in
     * AddCenter4_2), the ids that makeCalculate and the entry callback look up.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * Row container of the expression area; the entry callback, makeCalculate and Contrast_mul
     * find the entry TextViews inside it by id.
     */
    LinearLayout ll;
    String symbol;
    String Index;
    /**
     * wParam holds the template rows read from the activity; when present they replace the fixed
     * expression row (see AddCenter3_1). toolRequire holds the accepted answers, one
     * comma-separated list each, which Contrast_mul compares against the entries.
     */
    String[] wParam, toolRequire;
    String toolType;
    String paths;
    /**
     * Entered text keyed by TextView id. The field is assigned the activity's own map, not a copy,
     * so entries outlive a rebuild of this fragment and are used to prefill the boxes.
     */
    Map<Integer, String> map_blanks;
    LinearLayout ll_WrapCenter;
    int[] location;
    View v;
    int color;
    /**
     * Operands of the step being shown. AddDian_PlusAndDel replaces iNumline1 with that step's
     * result, and play's Complete callback then reads it as the first operand of the second step.
     */
    double iNumline1, iNumline2, iNumline3, iNumline4;
    /**
     * MaxX1 is the number of integer columns (the most integer digits among both operands and the
     * result), and MaxX2 is the number of fractional result columns. ResetAllView and Animation
     * bound their column walks with them.
     */
    int MaxX1, MaxX2;
    int count;
    boolean befirst = true;
    /**
     * 0 while the first operator is shown and 1 during the second; the Complete callback advances
     * it and sets it back to 0 after the second step.
     */
    int CurrentStep = 0;
    int TotalStep = 2;
    int StepOneResult;
    List<Integer> lst_jinwei1 = new ArrayList<>();
    List<Integer> lst_jinwei2 = new ArrayList<>();
    List<Integer> lst_jiewei = new ArrayList<>();
    /**
     * Id of the next blank TextView that AddCenter3_1 creates. It starts at 1 and is never reset,
     * so after the build the blanks are ids 1 to tag - 1, the range Contrast_mul walks.
     */
    int tag = 1;
    boolean bfirst = true;
    /**
     * Type (3 or 4) comes from sendData and picks the expression row and the check in
     * makeCalculate. The separate lowercase type comes from SetType and only decides, when it is
     * 1, whether AddViewBottom adds the second button.
     */
    int Type;
    int type;
    List<Integer> lst_i = new ArrayList<>();
    ImageView iv1;
    /**
     * When true, mRunnable stops reposting itself. The Complete callback sets it after the second
     * step; Auto_Play and the play button clear it.
     */
    Boolean bRunnableStop = false;

    /**
     * Keeps the path so the close and draft buttons can pass it on to the fragment that replaces
     * this one.
     */
    @Override
    public void sendPath(String path) {
        super.sendPath(path);
        paths = path;
    }

    /**
     * True while Animation walks the fractional columns from right to left. It turns false once
     * the result's decimal point is shown, and the walk then moves on to the integer columns.
     */
    boolean countingDown = true;
    int repeatCount = 0;
    /**
     * Column cursor of Animation: during the fractional walk it counts down from the longest
     * fractional length to 1 (tenths), during the integer walk it counts up from 1 (ones).
     * Auto_Play, the play button and AddDian_PlusAndDel set it to the longer fractional digit
     * count before a run.
     */
    int length;
    /**
     * Calls Animation and reposts itself to mHandler after 2000 ms until bRunnableStop is set;
     * after that it removes its own pending posts instead.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!bRunnableStop) {
                Animation();
                mHandler.postDelayed(mRunnable, 2000);
            } else {
                mHandler.removeCallbacks(mRunnable);
            }
        }
    };
    /**
     * mRunnable is posted to and removed from this handler; handleMessage only passes messages on
     * to Handler.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };
    /**
     * Operands that Contrast has matched so far; it is cleared at the start of each check and
     * compared by size against the count a pattern needs.
     */
    List<String> lst = new ArrayList<>();

    /**
     * Builds the screen in a fixed order: the activity's task fields, the three areas and their
     * ids, the expression row for Type 3 or 4, the column form, the bottom buttons, and finally
     * the spoken demo. sendData must already have run, because AddDian_PlusAndDel, Auto_Play and
     * the expression builders read the digit arrays, symbol and compRequire fields it fills.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        wParam = ((title) getActivity()).Jiafa3wParam;
        toolType = ((title) getActivity()).Jiafa3toolType;
        toolRequire = ((title) getActivity()).Jiafa3toolRequire;
        map_blanks = ((title) getActivity()).map_blanks;
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // These ids must be set before SetParams, which lays out the center area ABOVE R.id.index1
        // and BELOW R.id.index; without them the center would not sit between the top and bottom
        // areas.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        SetParams();
        // When entries survive from an earlier build, the activity is notified through
        // BtnStatueChange, as it is after each new entry.
        if (map_blanks.size() > 0) {
            ((title) getActivity()).BtnStatueChange();
        }
        if (Type == 3) {
            AddCenter3();
        } else if (Type == 4) {
            AddCenter4();
        }
        // The column form needs ll_WrapCenter from SetParams and the digit arrays from sendData.
        // It also sets iNumline1, length, MaxX1 and MaxX2, which Auto_Play and Animation then
        // read.
        AddDian_PlusAndDel();
        AddViewBottom();
        showPopup(5, 1, POPUP_UP);
        Auto_Play();
        // When an entry is picked, it is written into the TextView whose id is selectID (which
        // click sets to the box id divided by 10), stored in map_blanks under that same id, and
        // the activity is told through BtnStatueChange and CurrentFragment.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String data) {
                Log.e(TAG, "getSymbolText: " + data);
                ((TextView) ll.findViewById(selectID)).setText(data);
                map_blanks.put(selectID, data);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiDemonstrationFrag3.this;
            }
        });
        return baseview;
    }

    /**
     * Starts the spoken demo. length is set to the longer fractional digit count so that Animation
     * begins at the rightmost fractional column; for example, 1.2 and 3.45 give length 2, the
     * hundredths column.
     */
    void Auto_Play() {
        if (NumLine2.length > NumLine4.length) {
            length = NumLine2.length;
        } else {
            length = NumLine4.length;
        }
        repeatCount = 0;
        bRunnableStop = false;
        Log.e(TAG, "onClick: " + getReadContent());
        play();
    }

    /**
     * Type 3 row: the wParam template rows when present, otherwise the fixed expression with a
     * single answer box.
     */
    void AddCenter3() {
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddViewtv();
        }

    }

    /**
     * Lays out the three areas: top wraps its content at the top, bottom wraps at the parent's
     * bottom, and center fills the space between them. ll_WrapCenter is a vertical column
     * dip2px(250) wide, centred horizontally in the center area, and it receives the rows of the
     * vertical form.
     */
    void SetParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams_top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout_top.setLayoutParams(layoutParams_top);
        RelativeLayout.LayoutParams layoutParams_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(layoutParams_bottom);
        RelativeLayout.LayoutParams layoutParams_center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams_center.addRule(RelativeLayout.ABOVE, R.id.index1);
        layoutParams_center.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(layoutParams_center);
        ll_WrapCenter = new LinearLayout(mContext);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 250), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_WrapCenter.setLayoutParams(layoutparams);
        relativeLayout_center.addView(ll_WrapCenter);
        ll_WrapCenter.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Parses the task string, which is split on ":". Type 3 takes operands from part 0 and
     * operators from part 2; Type 4 takes them from parts 1 and 3. For Type 3 with part 0
     * "1.2,3.45,0.5" and part 2 "+,-", compRequire1 is {"1.2","3.45","0.5"} and symbol becomes
     * "+". Only the first two operands are broken into digits here; play uses the third in the
     * second step.
     */
    public void sendData(String data, int type) {
        Type = type;
        Index = data;
        compRequire = data.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
            compRequire2 = compRequire[2].split(",");
        } else if (Type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
        iNumline1 = Double.parseDouble(compRequire1[0]);
        iNumline2 = Double.parseDouble(compRequire1[1]);

        // Integer digits are stored ones first: "12.34" gives {"2","1"} in NumLine1. Index i is
        // therefore the 10^i column, which matches the tag (i + 1) + "line1" that
        // AddDian_PlusAndDel gives that digit.
        String[] s1 = compRequire1[0].split("\\.");
        String s2 = s1[0];
        NumLine1 = new String[s2.length()];
        for (int i = 0; i < s2.length(); i++) {
            NumLine1[i] = s2.substring(s2.length() - 1 - i, s2.length() - i);
        }

        // Fractional digits are stored in reading order: "12.34" gives {"3","4"} in NumLine2. The
        // array is assigned only when the operand contains a decimal point.
        String[] s3 = compRequire1[0].split("\\.");
        if (s3.length == 2) {
            String s4 = s3[1];
            NumLine2 = new String[s4.length()];
            for (int i = 0; i < s4.length(); i++) {
                NumLine2[i] = s4.substring(i, i + 1);
            }
        }
        String[] s5 = compRequire1[1].split("\\.");
        String s6 = s5[0];
        NumLine3 = new String[s6.length()];
        for (int i = 0; i < s6.length(); i++) {
            NumLine3[i] = s6.substring(s6.length() - 1 - i, s6.length() - i);
        }
        String[] s7 = compRequire1[1].split("\\.");
        if (s7.length == 2) {
            String s8 = s7[1];
            NumLine4 = new String[s8.length()];
            for (int i = 0; i < s8.length(); i++) {
                NumLine4[i] = s8.substring(i, i + 1);
            }
        }
        // The first operator drives the first step; play's Complete callback switches symbol to
        // the second operator when that step begins.
        symbol = compRequire2[0];
    }

    /**
     * Stores the lowercase type, which only AddViewBottom reads; it is separate from the Type that
     * sendData sets.
     */
    public void SetType(int type) {
        this.type = type;
    }

    /**
     * Type 4 row: the wParam template rows when present, otherwise seven boxes where both
     * operators and all three operands are entered.
     */
    void AddCenter4() {
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddCenter4_2();
        }
    }

    /**
     * Builds one horizontal line per wParam entry. Each entry is a comma-separated list: empty
     * items become input boxes and other items become fixed text. Boxes are numbered with tag
     * across all lines; the box's RelativeLayout gets id tag * 10 and its TextView gets id tag, so
     * click can recover the TextView from the box id.
     */
    void AddCenter3_1() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutparams.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(layoutparams);
        // Closing replaces this fragment in content_fl with a ShuShiFrag2, which receives the
        // stored path and setType(1).
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                ShuShiFrag2 kongshi2Frag = new ShuShiFrag2();
                kongshi2Frag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                kongshi2Frag.setType(1);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl, kongshi2Frag).commit();
            }
        });
        relativeLayout_top.addView(iv);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ll.setLayoutParams(layoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < wParam.length; i++) {
            LinearLayout ll1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams1.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
            layoutparams1.gravity = Gravity.CENTER_HORIZONTAL;
            ll1.setLayoutParams(layoutparams1);
            ll.addView(ll1);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            // String.split discards trailing empty strings, so "_blank" is appended to keep a
            // final empty item as a box. For example, "1.2,,3.4,=," becomes
            // {"1.2","","3.4","=","_blank"}, which gives boxes at positions 1 and 4.
            if (wParam[i].endsWith(",")) {
                wParam[i] += "_blank";
            }
            String wParams[] = wParam[i].split(",");
            // On the first line, box shape alternates by position: odd positions are dip2px(30)
            // circles tagged "circle", which open the operator popup in click, and even positions
            // are dip2px(48) squares tagged "square". In the example above, position 1 becomes a
            // circle and position 4 a square.
            if (i == 0) {
                for (int j = 0; j < wParams.length; j++) {
                    if (wParams[j].equals("") || wParams[j].equals("_blank")) {
                        RelativeLayout relativeLayout_inside;
                        relativeLayout_inside = new RelativeLayout(mContext);
                        ll1.addView(relativeLayout_inside);
                        relativeLayout_inside.setId(tag * 10);
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        // Prefills from map_blanks so entries made before a rebuild appear again.
                        // tag is incremented only after the id and the lookup, so both use the
                        // same number.
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        relativeLayout_inside.addView(tv);
                        RelativeLayout.LayoutParams layoutParams_p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams_p.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(layoutParams_p);
                        LinearLayout.LayoutParams layoutparams_out = null;
                        if (j % 2 == 1) {
                            layoutparams_out = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                            layoutparams_out.gravity = Gravity.CENTER_VERTICAL;
                            relativeLayout_inside.setTag("circle");
                            layoutparams_out.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            relativeLayout_inside.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (j % 2 == 0) {
                            relativeLayout_inside.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            relativeLayout_inside.setTag("square");
                            layoutparams_out = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        }
                        relativeLayout_inside.setLayoutParams(layoutparams_out);
                        relativeLayout_inside.setOnClickListener(new click());
                    } else {
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll1.addView(tv);
                        LinearLayout.LayoutParams layoutparams_out = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutparams_out.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        layoutparams_out.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(layoutparams_out);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParams[j]);
                    }
                }
            } else {
                // Later lines contain only square boxes, whatever their position.
                for (int j = 0; j < wParams.length; j++) {
                    if (wParams[j].equals("") || wParams[j].equals("_blank")) {
                        RelativeLayout relativeLayout_inside;
                        relativeLayout_inside = new RelativeLayout(mContext);
                        ll1.addView(relativeLayout_inside);
                        relativeLayout_inside.setId(tag * 10);
                        relativeLayout_inside.setTag("square");
                        relativeLayout_inside.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        relativeLayout_inside.addView(tv);
                        RelativeLayout.LayoutParams layoutParams_p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams_p.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(layoutParams_p);
                        LinearLayout.LayoutParams layoutparams_out = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        relativeLayout_inside.setLayoutParams(layoutparams_out);
                        relativeLayout_inside.setOnClickListener(new click());
                    } else {
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll1.addView(tv);
                        LinearLayout.LayoutParams layoutparams_out = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutparams_out.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        layoutparams_out.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(layoutparams_out);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParams[j]);
                    }

                }
            }
        }

    }

    /**
     * Builds the fixed Type 3 expression: three operands from compRequire1, the operators between
     * them, "=", and one square answer box. That box (id 70) holds tv7 (id 7) and is the only box
     * the learner fills here. The close icon returns to a ShuShiFrag with the stored path.
     */
    void AddViewtv() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutparams.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(layoutparams);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                ShuShiFrag kongshi2Frag = new ShuShiFrag();
                kongshi2Frag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                kongshi2Frag.setType(1);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl, kongshi2Frag).commit();
            }
        });
        relativeLayout_top.addView(iv);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ll.setLayoutParams(layoutParams);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams1.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams layoutparams_textsize = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams_textsize.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        layoutparams_textsize.gravity = Gravity.CENTER_VERTICAL;
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(layoutparams1);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        tv1.setText(compRequire1[0]);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(layoutparams_textsize);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);
        tv2.setText("+");

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(layoutparams1);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(layoutparams_textsize);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);
        tv4.setText("+");


        tv5 = new TextView(mContext);
        tv5.setLayoutParams(layoutparams1);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);
        tv5.setText(compRequire1[2]);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(layoutparams_textsize);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");

        // The answer box follows click's rule that a box's id is ten times its TextView's id: 70
        // maps to selectID 7, and makeCalculate reads id 7.
        RelativeLayout rl_inside = new RelativeLayout(mContext);
        rl_inside.setTag("square");
        rl_inside.setBackgroundResource(R.drawable.border_w1_c9_38bb00);

        LinearLayout.LayoutParams layoutparams_r = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        rl_inside.setLayoutParams(layoutparams_r);
        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParams_p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_p.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_inside.addView(tv7);
        rl_inside.setId(70);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(layoutParams_p);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl_inside);
        tv7.setText("");
        rl_inside.setOnClickListener(new click());
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // compRequire[2] may list two operators ("+,-" puts + first and - second) or just one,
        // which then appears in both places.
        if (compRequire[2].split(",").length > 1) {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        } else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);
    }

    /**
     * Builds the open Type 4 row: square boxes (ids 10, 30, 50, 70) for the three operands and the
     * answer, circles (ids 20, 40) for the two operators, and a fixed "=". Each TextView's id is
     * its box id divided by 10, which matches click, and saved entries from map_blanks are put
     * back.
     */
    void AddCenter4_2() {
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutparams.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(layoutparams);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                ShuShiFrag kongshi2Frag = new ShuShiFrag();

                kongshi2Frag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                kongshi2Frag.setType(1);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl, kongshi2Frag).commit();
            }
        });
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(iv);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(layoutParams);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutparams2.gravity = Gravity.CENTER_VERTICAL;
        layoutparams2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams layoutParams_p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_p.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout rl_inside = new RelativeLayout(mContext);
        rl_inside.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl_inside.setTag("square");
        rl_inside.setLayoutParams(layoutparams1);
        rl_inside.setOnClickListener(new click());
        rl_inside.setId(10);
        RelativeLayout rl_inside2 = new RelativeLayout(mContext);
        rl_inside2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl_inside2.setLayoutParams(layoutparams2);
        rl_inside2.setOnClickListener(new click());
        rl_inside2.setTag("ciecle");
        rl_inside2.setId(20);
        RelativeLayout rl_inside3 = new RelativeLayout(mContext);
        rl_inside3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl_inside3.setLayoutParams(layoutparams1);
        rl_inside3.setTag("square");
        rl_inside3.setOnClickListener(new click());
        rl_inside3.setId(30);
        RelativeLayout rl_inside4 = new RelativeLayout(mContext);
        rl_inside4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl_inside4.setLayoutParams(layoutparams2);
        rl_inside4.setTag("ciecle");
        rl_inside4.setOnClickListener(new click());
        rl_inside4.setId(40);
        RelativeLayout rl_inside5 = new RelativeLayout(mContext);
        rl_inside5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl_inside5.setLayoutParams(layoutparams1);
        rl_inside5.setTag("square");
        rl_inside5.setOnClickListener(new click());
        rl_inside5.setId(50);
        // The "=" cell gets no click listener or id, so it cannot be edited, and tv6 inside it has
        // no id either.
        RelativeLayout rl_inside6 = new RelativeLayout(mContext);
        rl_inside6.setLayoutParams(layoutparams2);
        RelativeLayout rl_inside7 = new RelativeLayout(mContext);
        rl_inside7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl_inside7.setLayoutParams(layoutparams1);
        rl_inside7.setTag("square");
        rl_inside7.setOnClickListener(new click());
        rl_inside7.setId(70);
        tv1 = new TextView(mContext);
        rl_inside.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.setLayoutParams(layoutParams_p);
        tv1.getPaint().setFakeBoldText(true);
        tv2 = new TextView(mContext);
        rl_inside2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setLayoutParams(layoutParams_p);
        tv2.getPaint().setFakeBoldText(true);

        tv3 = new TextView(mContext);
        rl_inside3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setLayoutParams(layoutParams_p);
        tv3.getPaint().setFakeBoldText(true);

        tv4 = new TextView(mContext);
        rl_inside4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setLayoutParams(layoutParams_p);
        tv4.getPaint().setFakeBoldText(true);

        tv5 = new TextView(mContext);
        rl_inside5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.setLayoutParams(layoutParams_p);
        tv5.getPaint().setFakeBoldText(true);

        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams layoutParams_p2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_p2.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(layoutParams_p2);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        rl_inside6.addView(tv6);

        tv7 = new TextView(mContext);
        rl_inside7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.setLayoutParams(layoutParams_p);
        tv7.getPaint().setFakeBoldText(true);

        ll.addView(rl_inside);
        ll.addView(rl_inside2);
        ll.addView(rl_inside3);
        ll.addView(rl_inside4);
        ll.addView(rl_inside5);
        ll.addView(rl_inside6);
        ll.addView(rl_inside7);
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        // Each saved entry is restored together with new centring params; ids 1 to 5 and 7 are
        // checked, matching the TextView ids set just above.
        if (map_blanks.get(1) != null) {
            tv1.setText(map_blanks.get(1));
            RelativeLayout.LayoutParams layoutParams_p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_p3.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(layoutParams_p3);
        }
        if (map_blanks.get(2) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
            TextView tvTest = (TextView) ll.findViewById(2);
            tv2.setText(map_blanks.get(2));
            RelativeLayout.LayoutParams layoutParams_p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_p3.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv2.setLayoutParams(layoutParams_p3);
        }
        if (map_blanks.get(3) != null) {
            tv3.setText(map_blanks.get(3));
            RelativeLayout.LayoutParams layoutParams_p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_p3.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv3.setLayoutParams(layoutParams_p3);
        }
        if (map_blanks.get(4) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(4));
            RelativeLayout.LayoutParams layoutParams_p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_p3.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv4.setLayoutParams(layoutParams_p3);
            tv4.setText(map_blanks.get(4));
        }
        if (map_blanks.get(5) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(5));
            tv5.setText(map_blanks.get(5));
            RelativeLayout.LayoutParams layoutParams_p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_p3.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv5.setLayoutParams(layoutParams_p3);
        }
        if (map_blanks.get(7) != null) {
            tv7.setText(map_blanks.get(7));
        }

    }

    /**
     * Adds the bottom bar: a play button on the left, and, when type is 1, a second button on the
     * right that opens ShuShiDraftFrag.
     */
    void AddViewBottom() {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(relativeLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        relativeLayout.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        relativeLayout.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(mContext);
        relativeLayout.addView(linearLayout);
        RelativeLayout.LayoutParams layoutParams_line = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_line.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams_line);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        iv1 = new ImageView(mContext);
        linearLayout.addView(iv1);
        LinearLayout.LayoutParams layoutParams_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        layoutParams_iv.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        layoutParams_iv.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(layoutParams_iv);

        iv1.setImageResource(R.drawable.ss_play);
        TextView tv = new TextView(mContext);
        linearLayout.addView(tv);
        LinearLayout.LayoutParams layoutParams_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_tv.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(layoutParams_tv);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext, 30));
        tv.setText("算式演示");
        // Restarts the demo from the rightmost fractional column of the current step: length,
        // repeatCount, bRunnableStop and countingDown are reset before play. CurrentStep is left
        // as it is, so a restart during the second step replays that step and then ends in the
        // reset branch of Complete.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NumLine2.length > NumLine4.length) {
                    length = NumLine2.length;
                } else {
                    length = NumLine4.length;
                }

                repeatCount = 0;
                bRunnableStop = false;
                countingDown = true;
                Log.e(TAG, "onClick: " + getReadContent());
                play();

            }
        });
        if (type == 1) {
            RelativeLayout relativeLayout1 = new RelativeLayout(mContext);
            relativeLayout_bottom.addView(relativeLayout1);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15), 0);
            relativeLayout1.setBackgroundResource(R.drawable.border_c30_slo_ffe6ba);
            relativeLayout1.setLayoutParams(layoutParams1);
            LinearLayout ll_in = new LinearLayout(mContext);
            relativeLayout1.addView(ll_in);
            RelativeLayout.LayoutParams layoutParams_in = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_in.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_in.setLayoutParams(layoutParams_in);
            ll_in.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iv = new ImageView(mContext);
            ll_in.addView(iv);
            LinearLayout.LayoutParams layoutParams_hb = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
            layoutParams_hb.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            layoutParams_hb.gravity = Gravity.CENTER_VERTICAL;
            iv.setLayoutParams(layoutParams_hb);
            iv.setImageResource(R.drawable.hb);
            TextView tv_hb = new TextView(mContext);
            ll_in.addView(tv_hb);
            LinearLayout.LayoutParams layoutParams_tvhb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_tvhb.gravity = Gravity.CENTER_VERTICAL;
            tv_hb.setLayoutParams(layoutParams_tvhb);
            tv_hb.setTextColor(getResources().getColor(R.color.ff8a00));
            tv_hb.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv_hb.setText("返回画板");
            ll_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    ShuShiDraftFrag shuShiDraftFrag = new ShuShiDraftFrag();
                    shuShiDraftFrag.SetType(1);
                    // The draft fragment receives SetType(1), the raw task string Index with this
                    // fragment's Type, and the stored path.
                    shuShiDraftFrag.sendData(Index, Type);
                    shuShiDraftFrag.sendPath(paths);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.replace(R.id.content_fl, shuShiDraftFrag).commit();
                }
            });
        }


    }

    /**
     * Builds the spoken text s for the current step, passes it to vp.play, and registers the
     * callbacks that drive the demo. progress maps positions in s to Animation calls. Complete
     * either sets up the second step and calls play again, or, after the second step, restores the
     * first step's state.
     */
    void play() {
        String s = getReadContent();
        vp.play(activity, 0, true, s, relativeLayout_bottom);
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int data) {
                // CurrentStep is 1 once the first step's text has completed. The second operator
                // is then applied to the first result and the third operand: with operands 1.2,
                // 3.45, 0.5 and operators "+,-", step one shows 1.2 + 3.45 = 4.65 and step two
                // shows 4.65 - 0.5 = 4.15.
                CurrentStep++;
                if (CurrentStep < 2) {
                    if (compRequire2.length > 1) {
                        symbol = compRequire2[1];
                    } else {
                        symbol = compRequire2[0];
                    }
                    // iNumline1 already holds the first result here, because AddDian_PlusAndDel
                    // stored it when it built step one's form.
                    iNumline2 = Double.parseDouble(compRequire1[2]);


                    // The first result is split from its Double string. For values from 10^-3 up
                    // to 10^7, Double.toString writes at least one digit after the point, so s3[1]
                    // exists: 4.65 gives "4.65", and 5 gives "5.0" and NumLine2 = {"0"}.
                    String[] s1 = (iNumline1 + "").split("\\.");
                    String s2 = s1[0];
                    NumLine1 = new String[s2.length()];
                    for (int i = 0; i < s2.length(); i++) {
                        NumLine1[i] = s2.substring(s2.length() - 1 - i, s2.length() - i);
                    }

                    String[] s3 = (iNumline1 + "").split("\\.");
                    String s4 = s3[1];
                    NumLine2 = new String[s4.length()];
                    for (int i = 0; i < s4.length(); i++) {
                        NumLine2[i] = s4.substring(i, i + 1);
                    }

                    // The third operand is read with s7[1], so it is expected to contain a decimal
                    // point.
                    String[] s5 = compRequire1[2].split("\\.");
                    String s6 = s5[0];
                    NumLine3 = new String[s6.length()];
                    for (int i = 0; i < s6.length(); i++) {
                        NumLine3[i] = s6.substring(s6.length() - 1 - i, s6.length() - i);
                    }
                    String[] s7 = compRequire1[2].split("\\.");
                    String s8 = s7[1];
                    NumLine4 = new String[s8.length()];
                    for (int i = 0; i < s8.length(); i++) {
                        NumLine4[i] = s8.substring(i, i + 1);
                    }

                    // The form is rebuilt before play runs again, because Animation finds cells by
                    // tag in the new rows. The rebuild also stores the final result in iNumline1
                    // and recomputes length.
                    AddDian_PlusAndDel();
                    countingDown = true;

                    play();
                } else {

                    // After the second step, everything returns to step one: the first operator,
                    // the first two operands and their digit arrays are restored and the form is
                    // rebuilt. lastdata, countingDown and CurrentStep are reset so the next play
                    // starts from the rightmost fractional column of step one, and mRunnable's
                    // pending posts are removed.
                    bRunnableStop = true;
                    symbol = compRequire2[0];
                    mHandler.removeCallbacks(mRunnable);
                    Log.e(TAG, "Animation:Max  " + MaxX1 + "  length  " + (length - 1));
                    iNumline1 = Double.parseDouble(compRequire1[0]);
                    iNumline2 = Double.parseDouble(compRequire1[1]);
                    String[] s1 = compRequire1[0].split("\\.");
                    String s2 = s1[0];
                    NumLine1 = null;
                    NumLine2 = null;
                    NumLine3 = null;
                    NumLine4 = null;
                    NumLine1 = new String[s2.length()];
                    for (int i = 0; i < s2.length(); i++) {
                        NumLine1[i] = s2.substring(s2.length() - 1 - i, s2.length() - i);
                    }
                    String[] s3 = compRequire1[0].split("\\.");

                    String s4 = s3[1];
                    NumLine2 = new String[s4.length()];
                    for (int i = 0; i < s4.length(); i++) {
                        NumLine2[i] = s4.substring(i, i + 1);
                    }
                    String[] s5 = compRequire1[1].split("\\.");
                    String s6 = s5[0];
                    NumLine3 = new String[s6.length()];
                    for (int i = 0; i < s6.length(); i++) {
                        NumLine3[i] = s6.substring(s6.length() - 1 - i, s6.length() - i);
                    }
                    String[] s7 = compRequire1[1].split("\\.");
                    String s8 = s7[1];
                    NumLine4 = new String[s8.length()];
                    for (int i = 0; i < s8.length(); i++) {
                        NumLine4[i] = s8.substring(i, i + 1);
                    }
                    AddDian_PlusAndDel();
                    lastdata = 0;
                    countingDown = true;
                    CurrentStep = 0;
                }

            }

            @Override
            public void progress(int data) {

                // Segments are animated only for + and -; for "x", getReadContent returns null.
                if (!symbol.equals("x")) {
                    Progress(data, s.split("\\|"), s);
                }
            }

            @Override
            public void paused(View view) {

            }
        });
    }


    /**
     * Finds the segment of the spoken text that the position data falls in. content is strAll
     * split on "|", one spoken step per segment, and each segment owns a window of percentage
     * marks in proportion to its share of the characters. A segment that starts with a backslash
     * and a dot turns the decimal points green; any other segment triggers one Animation call when
     * its window is first reached.
     */
    void Progress(int data, String[] content, String strAll) {

        for (int i = 0; i < content.length; i++) {
            // Window bounds in percent: strAll.length() - content.length removes the "|" that ends
            // every segment. For content {"ab","cdef","gh"} from "ab|cdef|gh|", the divisor is 8
            // and the windows are [0,25), [25,75) and [75,137); the last is widened by the 3 extra
            // characters that getContentLenght adds for the final segment.
            if (data >= getContentLenght(i - 1, content) * 100 / (strAll.length() - content.length) && data < getContentLenght(i, content) * 100 / (strAll.length() - content.length)) {
                Log.e(TAG, "Progress: " + i);
                // These are the two decimal-point steps. The dots of both operand rows and of the
                // result row turn green; they are found by the index ids that AddDian_PlusAndDel
                // gives each row's AddDian_lindex cell.
                if (content[i].startsWith("\\.")) {
                    ResetAllView();
                    RelativeLayout rl_line1 = (RelativeLayout) rl_NumLine1.findViewById(R.id.index1);
                    if (rl_line1 != null) {
                        rl_line1.getChildAt(0).setBackgroundResource(R.drawable.circle_38bb00);
                    } else {
                        Log.e(TAG, "Progress: index1  null");
                    }
                    RelativeLayout rl_line2 = (RelativeLayout) rl_NumLine2.findViewById(R.id.index2);
                    if (rl_line2 != null) {
                        rl_line2.getChildAt(0).setBackgroundResource(R.drawable.circle_38bb00);
                    } else {
                        Log.e(TAG, "Progress: index2  null");
                    }
                    RelativeLayout rl_line4 = (RelativeLayout) rl_NumLine4.findViewById(R.id.index4);
                    if (rl_line4 != null) {
                        rl_line4.getChildAt(0).setBackgroundResource(R.drawable.circle_38bb00);
                    } else {
                        Log.e(TAG, "Progress: index4  null");
                    }
                } else {
                    // lastdata holds the lower bound of the last window that was animated, so
                    // repeated progress reports inside one window animate only once. bfirst lets
                    // the first animation happen while lastdata is still 0; after that, a change
                    // of window bound is what triggers Animation.
                    if (lastdata == 0 && bfirst) {
                        Animation();
                        Log.e(TAG, "Progress: ");
                        bfirst = false;
                        lastdata = getContentLenght(i - 1, content) * 100 / (strAll.length() - content.length);
                    } else if (lastdata != getContentLenght(i - 1, content) * 100 / (strAll.length() - content.length)) {
                        Animation();
                        lastdata = getContentLenght(i - 1, content) * 100 / (strAll.length() - content.length);
                    }
                }

            }
        }
    }

    /**
     * Sums the lengths of segments 0 to count and adds 3 when count is the last index; a negative
     * count gives 0. For {"ab","cdef","gh"}, count 1 gives 6, count 2 gives 8 + 3 = 11, and count
     * -1 gives 0.
     */
    int getContentLenght(int count, String[] wAllContent) {
        int Length = 0;
        if (count >= 0 && count + 1 < wAllContent.length) {
            for (int j = 0; j < count + 1; j++) {
                Length += wAllContent[j].length();
            }
        } else if (count >= 0 && count + 1 >= wAllContent.length) {
            for (int j = 0; j < count + 1; j++) {
                Length += wAllContent[j].length();
            }
            Length += 3;
        }
        return Length;
    }

    /**
     * Picks the text builder by symbol; "x" and any other operator leave the result null. The
     * three lists are cleared first.
     */
    String getReadContent() {
        lst_jiewei.clear();
        lst_jinwei1.clear();
        lst_jinwei2.clear();
        String str = null;
        switch (symbol) {
            case "+":
                str = getplusContent();
                break;
            case "-":
                str = getDeleContent();
                break;
            case "x":
                break;
        }
        return str;
    }

    /**
     * Builds the spoken subtraction text for the current step as segments that each end in "|": a
     * decimal-point segment, one segment per fractional column from right to left, a second
     * decimal-point segment, then one segment per integer column from the ones up. The borrow JW
     * carries across all columns, including from the tenths into the ones. For 5.2 - 1.35 this
     * gives "10减5等于5", "11减3等于8", then "4减1等于3", that is 3.85.
     */
    String getDeleContent() {
        int JW;
        String str = "\\.小数点对齐,|";
        // The loop runs over the longer fractional part, and a column the other operand lacks is
        // read as "0". The index NumLine2.length - 1 - i walks from the rightmost fractional digit
        // to the tenths.
        if (NumLine2.length > NumLine4.length) {
            JW = 0;
            for (int i = 0; i < NumLine2.length; i++) {
                String iNum;
                if (NumLine2.length - 1 - i < NumLine4.length) {
                    iNum = NumLine4[NumLine2.length - 1 - i];
                } else {
                    iNum = "0";
                }
                // The borrow from the column to the right is subtracted before comparing. If the
                // digit is still smaller, 10 is added and a borrow of 1 is passed on. The spoken
                // minuend is the adjusted value, so 2 with a borrow, taken against 3, is read as
                // 11.
                int num1 = Integer.parseInt(NumLine2[NumLine2.length - 1 - i]) - JW;
                int num2 = Integer.parseInt(iNum);

                if (num1 >= num2) {
                    str += num1 + "减" + num2 + "等于" + (num1 - num2) + ",|";
                    JW = 0;
                } else {
                    num1 = num1 + 10;
                    str += num1 + "减" + num2 + "等于" + (num1 - num2) + ",|";
                    JW = 1;
                }

            }
        } else {
            // The same walk, driven by the second operand's fractional digits when they are at
            // least as many. NumLine2.length > NumLine4.length - 1 - i tests whether the first
            // operand has a digit in that column.
            JW = 0;
            for (int i = 0; i < NumLine4.length; i++) {
                String iNum1;
                if (NumLine2.length > NumLine4.length - 1 - i) {
                    iNum1 = NumLine2[NumLine4.length - 1 - i];
                } else {
                    iNum1 = "0";
                }
                int num1 = Integer.parseInt(iNum1) - JW;
                int num2 = Integer.parseInt(NumLine4[NumLine4.length - 1 - i]);
                if (num1 >= num2) {
                    str += num1 + "减" + num2 + "等于" + (num1 - num2) + ",|";
                    JW = 0;
                } else {
                    num1 = num1 + 10;
                    str += num1 + "减" + num2 + "等于" + (num1 - num2) + ",|";
                    JW = 1;
                }
            }
        }
        str += "\\.把小数点抄下来,|";
        // Integer columns use ones-first arrays, so index i is the same place value in both
        // operands, and a missing digit counts as 0. JW is not reset, so a borrow left by the
        // tenths reaches the ones.
        if (NumLine1.length > NumLine3.length) {

            for (int i = 0; i < NumLine1.length; i++) {
                String iNum1;
                if (i < NumLine3.length) {
                    iNum1 = NumLine3[i];
                } else {
                    iNum1 = "0";
                }
                int num1 = Integer.parseInt(NumLine1[i]) - JW;
                int num2 = Integer.parseInt(iNum1);
                if (num1 >= num2) {
                    str += num1 + "减" + iNum1 + "等于" + (num1 - num2) + ",|";
                    JW = 0;
                } else {
                    num1 = num1 + 10;
                    str += num1 + "减" + iNum1 + "等于" + (num1 - num2) + ",|";
                    JW = 1;
                }

            }
        } else {
            for (int i = 0; i < NumLine3.length; i++) {
                String iNum1;
                if (i < NumLine1.length) {
                    iNum1 = NumLine1[i];
                } else {
                    iNum1 = "0";
                }
                int num1 = Integer.parseInt(iNum1) - JW;
                int num2 = Integer.parseInt(NumLine3[i]);
                if (num1 >= num2) {
                    str += num1 + "减" + num2 + "等于" + (num1 - num2) + ",|";
                    JW = 0;
                } else {
                    num1 = num1 + 10;
                    str += num1 + "减" + num2 + "等于" + (num1 - num2) + ",|";
                    JW = 1;
                }
            }

        }
        return str;
    }

    /**
     * Builds the spoken addition text in the same segment order as getDeleContent. Each column
     * reads "a加b等于s", with "加1" inserted when a carry comes in, and the segment ends with "进位1"
     * when the sum exceeds 9. For 0.75 + 0.5, the hundredths give 5 + 0 = 5, the tenths give 7 + 5
     * = 12 with a carry, and the ones give 0 + 0 + 1 = 1, that is 1.25.
     */
    String getplusContent() {
        int JW;
        String str = "\\.小数点对齐,|";
        if (NumLine2.length > NumLine4.length) {
            JW = 0;
            for (int i = 0; i < NumLine2.length; i++) {
                String iNum;
                if (NumLine2.length - 1 - i < NumLine4.length) {
                    iNum = NumLine4[NumLine2.length - 1 - i];
                } else {
                    iNum = "0";
                }
                if (JW == 0) {
                    str += NumLine2[NumLine2.length - 1 - i] + "加" + iNum + "等于" + (Integer.parseInt(NumLine2[NumLine2.length - 1 - i]) + Integer.parseInt(iNum)) + ",";
                } else {
                    str += NumLine2[NumLine2.length - 1 - i] + "加" + iNum + "加" + JW + "等于" + (Integer.parseInt(NumLine2[NumLine2.length - 1 - i]) + JW + Integer.parseInt(iNum)) + ",";
                }
                // The column sum is recomputed for the carry test. A sum above 9 sets JW to 1 for
                // the next column to the left, including from the tenths into the ones.
                if ((Integer.parseInt(NumLine2[NumLine2.length - 1 - i]) + JW + Integer.parseInt(iNum)) > 9) {
                    JW = 1;
                    str += "进位1,|";
                } else {
                    JW = 0;
                    str += ",|";
                }
            }
        } else {
            JW = 0;
            for (int i = 0; i < NumLine4.length; i++) {
                String iNum1;
                if (NumLine2.length > NumLine4.length - 1 - i) {
                    iNum1 = NumLine2[NumLine4.length - 1 - i];
                } else {
                    iNum1 = "0";
                }
                if (JW == 0) {
                    str += iNum1 + "加" + NumLine4[NumLine4.length - 1 - i] + "等于" + (Integer.parseInt(NumLine4[NumLine4.length - 1 - i]) + JW + Integer.parseInt(iNum1));
                } else {
                    str += iNum1 + "加" + NumLine4[NumLine4.length - 1 - i] + "加" + JW + "等于" + (Integer.parseInt(NumLine4[NumLine4.length - 1 - i]) + JW + Integer.parseInt(iNum1));
                }
                if ((Integer.parseInt(NumLine4[NumLine4.length - 1 - i]) + JW + Integer.parseInt(iNum1)) > 9) {
                    str += "进位1,|";
                    JW = 1;
                } else {
                    str += ",|";
                    JW = 0;
                }

            }
        }
        // Second decimal-point segment; after it the integer columns are read from the ones digit
        // upward.
        str += "\\.把小数点抄下来,|";
        if (NumLine1.length > NumLine3.length) {

            for (int i = 0; i < NumLine1.length; i++) {
                String iNum1;
                if (i < NumLine3.length) {
                    iNum1 = NumLine3[i];
                } else {
                    iNum1 = "0";
                }
                if (JW == 0) {
                    str += NumLine1[i] + "加" + iNum1 + "等于" + (Integer.parseInt(NumLine1[i]) + Integer.parseInt(iNum1));
                } else {
                    str += NumLine1[i] + "加" + iNum1 + "加" + JW + "等于" + (Integer.parseInt(NumLine1[i]) + JW + Integer.parseInt(iNum1));
                }
                if ((Integer.parseInt(NumLine1[i]) + JW + Integer.parseInt(iNum1)) > 9) {
                    JW = 1;
                    str += "进位1,|";
                } else {
                    JW = 0;
                    str += ",|";
                }
            }
        } else {
            for (int i = 0; i < NumLine3.length; i++) {
                String iNum1;
                if (i < NumLine1.length) {
                    iNum1 = NumLine1[i];
                } else {
                    iNum1 = "0";
                }
                if (JW == 0) {
                    str += iNum1 + "加" + NumLine3[i] + "等于" + (Integer.parseInt(NumLine3[i]) + Integer.parseInt(iNum1));
                } else {
                    str += iNum1 + "加" + NumLine3[i] + "加" + JW + "等于" + (Integer.parseInt(NumLine3[i]) + JW + Integer.parseInt(iNum1));
                }
                if ((Integer.parseInt(NumLine3[i]) + JW + Integer.parseInt(iNum1)) > 9) {
                    JW = 1;
                    str += "进位1,|";
                } else {
                    JW = 0;
                    str += ",|";
                }

            }

        }
        return str;
    }

    /**
     * Moves the column highlight on by one step. In the fractional phase it highlights column
     * length and then decrements it; when length reaches 0 the result's decimal point is shown,
     * length becomes 1 and the integer phase starts at the ones. In the integer phase it
     * highlights integer column length and increments it until length is MaxX1 + 1. With two
     * fractional columns and MaxX1 = 2, the calls handle hundredths, tenths (and the point), ones,
     * tens, and then stay at length 3.
     */
    void Animation() {
        ResetAllView();
        if (countingDown) {
            Log.e(TAG, "Animation: length  " + length);
            if (symbol.equals("+")) {
                ChangeColor_Plus(length);
            } else if (symbol.equals("-")) {
                ChangeColor_Dele(length);
            }
            length--;
            if (length == 0) {
                // R.id.index4 is the decimal-point cell of the result row; AddDian_PlusAndDel
                // leaves it invisible until the fractional columns are done.
                View rl_line1 = baseview.findViewById(R.id.index4);
                rl_line1.setVisibility(View.VISIBLE);
                length++;
                countingDown = false;
            }


        } else {
            if (symbol.equals("+")) {
                ChangeColor2_Plus(length);
            } else if (symbol.equals("-")) {
                ChangeColor2_Dele(length);
            }
            if (MaxX1 != length - 1) {
                length++;
            }
        }
    }

    /**
     * Puts every digit back to the normal colour and every decimal point back to the grey dot
     * before the next column is highlighted. The integer loop covers tags 0 to MaxX1, and the
     * fractional loop covers MaxX2 columns.
     */
    void ResetAllView() {
        // Only the three decimal-point dots are reset here; the borrow marks in the rl_point row
        // keep their colour.
        RelativeLayout rl_line1 = (RelativeLayout) rl_NumLine1.findViewById(R.id.index1);
        if (rl_line1 != null) {
            rl_line1.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        RelativeLayout rl_line2 = (RelativeLayout) rl_NumLine2.findViewById(R.id.index2);
        if (rl_line2 != null) {
            rl_line2.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        RelativeLayout rl_line4 = (RelativeLayout) rl_NumLine4.findViewById(R.id.index4);
        if (rl_line4 != null) {
            rl_line4.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        for (int i = 0; i <= MaxX1; i++) {
            RelativeLayout rl_linese1 = (RelativeLayout) baseview.findViewWithTag(i + "line1");
            if (rl_linese1 != null) {
                TextView tv = (TextView) rl_linese1.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout rl_linese2 = (RelativeLayout) baseview.findViewWithTag(i + "line2");
            if (rl_linese2 != null) {
                TextView tv = (TextView) rl_linese2.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout rl_linese3 = (RelativeLayout) baseview.findViewWithTag(i + "line3");
            if (rl_linese3 != null) {
                TextView tv = (TextView) rl_linese3.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout rl_linese4 = (RelativeLayout) baseview.findViewWithTag(i + "line4");
            if (rl_linese4 != null) {
                TextView tv = (TextView) rl_linese4.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }
        // Fractional tags are the string form of a double product, so a lookup must compute them
        // exactly as AddDian_PlusAndDel does: column 3 is "0.30000000000000004line1", not
        // "0.3line1". (i + 1) * 0.1 and 0.1 * (i + 1) give the same double, so these lookups
        // match.
        for (int i = 0; i < MaxX2; i++) {
            RelativeLayout rl_linese1 = (RelativeLayout) baseview.findViewWithTag((i + 1) * 0.1 + "line1");
            if (rl_linese1 != null) {
                TextView tv = (TextView) rl_linese1.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout rl_linese2 = (RelativeLayout) baseview.findViewWithTag((i + 1) * 0.1 + "line2");
            if (rl_linese2 != null) {
                TextView tv = (TextView) rl_linese2.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout rl_linese3 = (RelativeLayout) baseview.findViewWithTag((i + 1) * 0.1 + "line3");
            if (rl_linese3 != null) {
                TextView tv = (TextView) rl_linese3.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout rl_linese4 = (RelativeLayout) baseview.findViewWithTag((i + 1) * 0.1 + "line4");
            if (rl_linese4 != null) {
                TextView tv = (TextView) rl_linese4.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }
    }

    /**
     * Highlights fractional column i of both operands and reveals the result digit under it. If
     * the top digit is smaller than the bottom one, a borrow is marked by turning red the dot over
     * the column to its left: the tenths (i = 1) mark "0point" over the ones, and any column i > 1
     * marks the dot of column i - 1. The test compares the two digits as printed.
     */
    void ChangeColor_Dele(int i) {
        int num1, num2;
        RelativeLayout rl_linese11 = (RelativeLayout) baseview.findViewWithTag(i * 0.1 + "line1");
        if (rl_linese11 != null) {
            rl_linese11.setVisibility(View.VISIBLE);
            TextView tv = (TextView) rl_linese11.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            num1 = Integer.parseInt(tv.getText().toString());
        } else {
            num1 = 0;
        }
        RelativeLayout rl_linese12 = (RelativeLayout) baseview.findViewWithTag(i * 0.1 + "line2");
        if (rl_linese12 != null) {
            rl_linese12.setVisibility(View.VISIBLE);
            TextView tv = (TextView) rl_linese12.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            num2 = Integer.parseInt(tv.getText().toString());
        } else {
            num2 = 0;
        }
        RelativeLayout rl_linese2 = (RelativeLayout) baseview.findViewWithTag(i * 0.1 + "line4");
        if (rl_linese2 != null) {
            rl_linese2.setVisibility(View.VISIBLE);
            TextView tv = (TextView) rl_linese2.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }
        if (num1 - num2 < 0) {
            int j = i - 1;
            if (j == 0) {
                RelativeLayout rl_line_dian = (RelativeLayout) baseview.findViewWithTag("0point");
                if (rl_line_dian != null) {
                    rl_line_dian.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.red));
                }
            } else {
                RelativeLayout rl_line_dian = (RelativeLayout) baseview.findViewWithTag(0.1 * j + "point");
                if (rl_line_dian != null) {
                    rl_line_dian.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.red));
                }
            }
        }
    }

    /**
     * Integer counterpart: highlights integer column i and reveals its result digit. When the top
     * digit is smaller, it marks i + "point", the dot over column i + 1; "0point" sits over the
     * ones and "1point" over the tens.
     */
    void ChangeColor2_Dele(int i) {
        int num1, num2;
        RelativeLayout rl_linese11 = (RelativeLayout) baseview.findViewWithTag(i + "line1");
        if (rl_linese11 != null) {
            TextView tv = (TextView) rl_linese11.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            num1 = Integer.parseInt(tv.getText().toString());
        } else {
            num1 = 0;
        }
        RelativeLayout rl_linese12 = (RelativeLayout) baseview.findViewWithTag(i + "line2");
        if (rl_linese12 != null) {
            TextView tv = (TextView) rl_linese12.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            num2 = Integer.parseInt(tv.getText().toString());
        } else {
            num2 = 0;
        }
        RelativeLayout rl_linese2 = (RelativeLayout) baseview.findViewWithTag(i + "line4");
        if (rl_linese2 != null) {
            rl_linese2.setVisibility(View.VISIBLE);
            TextView tv = (TextView) rl_linese2.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }
        if (num1 - num2 < 0) {
            RelativeLayout rl_line_dian = (RelativeLayout) baseview.findViewWithTag(i + "point");
            if (rl_line_dian != null) {
                rl_line_dian.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Highlights integer column i and the carry cell (i-1)+"line3" that feeds it. When the two
     * digits and that carry sum past 9, the tens of that sum is written into i+"line3" as the carry for the next
     * column.
     */
    void ChangeColor2_Plus(int i) {
        int num1, num2;
        RelativeLayout rl_linese11 = (RelativeLayout) baseview.findViewWithTag(i + "line1");
        if (rl_linese11 != null) {
            TextView tv = (TextView) rl_linese11.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            num1 = Integer.parseInt(tv.getText().toString());
        } else {
            num1 = 0;
        }
        RelativeLayout rl_linese12 = (RelativeLayout) baseview.findViewWithTag(i + "line2");
        if (rl_linese12 != null) {
            TextView tv = (TextView) rl_linese12.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            num2 = Integer.parseInt(tv.getText().toString());
        } else {
            num2 = 0;
        }
        // A carry cell with no text counts as 0. For example, 7 + 5 with "1" in "0line3" gives 13,
        // and "1" is written into "1line3", which sits between the ones and tens columns.
        int carry = 0;
        RelativeLayout rl_linese3 = (RelativeLayout) baseview.findViewWithTag((i - 1) + "line3");
        if (rl_linese3 != null) {
            TextView tv = (TextView) rl_linese3.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            if (tv.getText().length() > 0) {
                carry = Integer.parseInt(tv.getText().toString());
            }
        }
        RelativeLayout rl_linese2 = (RelativeLayout) baseview.findViewWithTag(i + "line4");
        if (rl_linese2 != null) {
            rl_linese2.setVisibility(View.VISIBLE);
            TextView tv = (TextView) rl_linese2.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }

        if ((num1 + num2 + carry) > 9) {
            int num4 = num1 + num2 + carry;
            RelativeLayout rl_linese21 = (RelativeLayout) baseview.findViewWithTag(i + "line3");
            if (rl_linese21 != null) {
                TextView tv = (TextView) rl_linese21.getChildAt(0);
                tv.setText(num4 / 10 + "");
            }
        }
    }

    /**
     * Fractional counterpart of ChangeColor2_Plus for column i, where 1 is the tenths. It reads
     * the carry from the carry-row cell tagged 0.1 * i, which sits between columns i and i + 1.
     */
    void ChangeColor_Plus(int i) {
        int num1, num2;
        RelativeLayout rl_linese11 = (RelativeLayout) baseview.findViewWithTag(i * 0.1 + "line1");
        if (rl_linese11 != null) {
            TextView tv = (TextView) rl_linese11.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            num1 = Integer.parseInt(tv.getText().toString());
        } else {
            num1 = 0;
        }
        RelativeLayout rl_linese12 = (RelativeLayout) baseview.findViewWithTag(i * 0.1 + "line2");
        if (rl_linese12 != null) {
            TextView tv = (TextView) rl_linese12.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            num2 = Integer.parseInt(tv.getText().toString());
        } else {
            num2 = 0;
        }
        int carry = 0;
        RelativeLayout rl_linese3 = (RelativeLayout) baseview.findViewWithTag(i * 0.1 + "line3");
        if (rl_linese3 != null) {
            TextView tv = (TextView) rl_linese3.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            if (tv.getText().length() > 0) {
                carry = Integer.parseInt(tv.getText().toString());
            }
        }
        RelativeLayout rl_linese2 = (RelativeLayout) baseview.findViewWithTag(i * 0.1 + "line4");
        if (rl_linese2 != null) {
            rl_linese2.setVisibility(View.VISIBLE);
            TextView tv = (TextView) rl_linese2.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }

        // A column sum that is a multiple of ten sets the visible result digit to "0". The carry
        // goes to the cell for column i - 1, or to "0line3" over the ones when i is 1. For 0.75 +
        // 0.25, the hundredths give 10, which writes "0" and a carry into "0.1line3"; the tenths
        // then give 7 + 2 + 1 = 10, which writes "0" and a carry into "0line3".
        if ((num1 + num2 + carry) > 9) {
            if ((num1 + num2 + carry) % 10 == 0) {
                RelativeLayout rl_linese21 = (RelativeLayout) baseview.findViewWithTag(i * 0.1 + "line4");
                if (rl_linese21 != null) {
                    TextView tv = (TextView) rl_linese21.getChildAt(0);
                    tv.setText("0");
                }
            }
            int j = i - 1;
            if (j != 0) {
                int num4 = num1 + num2 + carry;
                RelativeLayout rl_linese21 = (RelativeLayout) baseview.findViewWithTag(0.1 * j + "line3");
                if (rl_linese21 != null) {
                    TextView tv = (TextView) rl_linese21.getChildAt(0);
                    tv.setText(num4 / 10 + "");
                }
            } else {
                RelativeLayout rl_linese21 = (RelativeLayout) baseview.findViewWithTag("0line3");
                if (rl_linese21 != null) {
                    TextView tv = (TextView) rl_linese21.getChildAt(0);
                    tv.setText((num1 + num2 + carry) / 10 + "");
                }
            }

        }

    }

    /**
     * Lower bound, in percent, of the last progress window that triggered Animation; it is reset
     * to 0 when the demo returns to step one.
     */
    int lastdata;

    /**
     * Rebuilds the vertical form for the current step inside ll_WrapCenter, top to bottom: borrow
     * dots, first operand, second operand, carry row, a rule, then the result. Each row is a
     * RelativeLayout centred on a dip2px(19) index cell at its decimal point, with fractional
     * cells chained to its right and integer cells to its left. It also computes the step result
     * into iNumline1 and sets length, MaxX1 and MaxX2, so the step's digit arrays and symbol must
     * be set first.
     */
    void AddDian_PlusAndDel() {
        // Old rows are discarded first. rl_symbol lives in ll_content, outside ll_WrapCenter, so
        // it survives the discard and is only relabelled below.
        ll_WrapCenter.removeAllViews();
        rl_point = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_point);
        LinearLayout.LayoutParams layoutParams_point = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 10));
        rl_point.setLayoutParams(layoutParams_point);
        RelativeLayout rl_index = AddDian_lindex(rl_point);
        rl_index.setId(R.id.index);
        // Every row uses the same id scheme: fractional cell i gets (i + 1) * 10 and is placed
        // RIGHT_OF the previous one, and integer cell i gets (i + 1) * 100 and is placed LEFT_OF
        // the previous one. RelativeLayout resolves these rules among siblings, so different rows
        // can reuse the same ids.
        for (int i = 0; i < NumLine2.length; i++) {
            RelativeLayout.LayoutParams layoutParams_dian = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10));
            if (i == 0) {
                layoutParams_dian.addRule(RelativeLayout.RIGHT_OF, R.id.index);
            } else {
                layoutParams_dian.addRule(RelativeLayout.RIGHT_OF, (i) * 10);
            }
            RelativeLayout rl_dian = AddDian_Point(rl_point);
            rl_dian.setId((i + 1) * 10);
            // Fractional borrow dots are tagged with the double 0.1 * (i + 1) followed by "point";
            // ChangeColor_Dele finds them by the same string.
            rl_dian.setTag((0.1 * (i + 1)) + "point");
            rl_dian.setLayoutParams(layoutParams_dian);

        }
        for (int i = 0; i < NumLine1.length; i++) {
            RelativeLayout.LayoutParams layoutParams_dian = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10));
            if (i == 0) {
                layoutParams_dian.addRule(RelativeLayout.LEFT_OF, R.id.index);
            } else {
                layoutParams_dian.addRule(RelativeLayout.LEFT_OF, (i) * 100);
            }
            RelativeLayout rl_dian = AddDian_Point(rl_point);
            rl_dian.setId((i + 1) * 100);
            // Integer dot i is tagged i + "point", so "0point" sits over the ones digit and
            // "1point" over the tens, one lower than the digit tags, which start at 1.
            rl_dian.setTag(((i) + "point"));
            rl_dian.setLayoutParams(layoutParams_dian);
        }
        rl_NumLine1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_NumLine1);
        LinearLayout.LayoutParams layoutParams_numline1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_NumLine1.setLayoutParams(layoutParams_numline1);
        rl_NumLine1.setMinimumHeight(DisplayUtil.dip2px(mContext, 48));
        rl_index = AddDian_lindex(rl_NumLine1);
        // The row's decimal point gets its grey dot only when the operand has fractional digits;
        // otherwise the dot has no background.
        if (NumLine2.length != 0) {
            rl_index.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        rl_index.setId(R.id.index1);
        for (int i = 0; i < NumLine2.length; i++) {
            RelativeLayout.LayoutParams layoutParams_numtext1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));

            if (i == 0) {
                layoutParams_numtext1.addRule(RelativeLayout.RIGHT_OF, R.id.index1);
            } else {
                layoutParams_numtext1.addRule(RelativeLayout.RIGHT_OF, (i) * 10);
            }
            RelativeLayout rl_text = AddDian_Text(rl_NumLine1);
            ((TextView) rl_text.getChildAt(0)).setText(NumLine2[i]);
            rl_text.setId((i + 1) * 10);
            // Digit tags: fractional digit i is the double 0.1 * (i + 1) followed by "line1", and
            // integer digit i is (i + 1) + "line1", with 1 for the ones. The same patterns with
            // "line2" and "line4" mark the second operand and the result.
            rl_text.setTag(((0.1 * (i + 1)) + "line1"));
            rl_text.setLayoutParams(layoutParams_numtext1);
        }
        for (int i = 0; i < NumLine1.length; i++) {
            RelativeLayout.LayoutParams layoutParams_numtext1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));

            if (i == 0) {
                layoutParams_numtext1.addRule(RelativeLayout.LEFT_OF, R.id.index1);
            } else {
                layoutParams_numtext1.addRule(RelativeLayout.LEFT_OF, (i) * 100);
            }
            RelativeLayout rl_text = AddDian_Text(rl_NumLine1);
            ((TextView) rl_text.getChildAt(0)).setText(NumLine1[i]);
            rl_text.setId((i + 1) * 100);
            rl_text.setTag((i + 1) + "line1");
            rl_text.setLayoutParams(layoutParams_numtext1);
        }
        rl_NumLine2 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_NumLine2);
        LinearLayout.LayoutParams layoutParams_numline2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_NumLine2.setLayoutParams(layoutParams_numline2);
        rl_NumLine2.setMinimumHeight(DisplayUtil.dip2px(mContext, 48));

        rl_index = AddDian_lindex(rl_NumLine2);
        if (NumLine4.length != 0) {
            rl_index.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        rl_index.setId(R.id.index2);
        for (int i = 0; i < NumLine4.length; i++) {
            RelativeLayout.LayoutParams layoutParams_numtext2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                layoutParams_numtext2.addRule(RelativeLayout.RIGHT_OF, R.id.index2);
            } else {
                layoutParams_numtext2.addRule(RelativeLayout.RIGHT_OF, (i) * 10);
            }
            RelativeLayout rl_text = AddDian_Text(rl_NumLine2);
            ((TextView) rl_text.getChildAt(0)).setText(NumLine4[i]);
            rl_text.setId((i + 1) * 10);
            rl_text.setTag(((0.1 * (i + 1)) + "line2"));
            rl_text.setLayoutParams(layoutParams_numtext2);
        }
        for (int i = 0; i < NumLine3.length; i++) {
            RelativeLayout.LayoutParams layoutParams_numtext2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                layoutParams_numtext2.addRule(RelativeLayout.LEFT_OF, R.id.index2);
            } else {
                layoutParams_numtext2.addRule(RelativeLayout.LEFT_OF, (i) * 100);
            }
            RelativeLayout rl_text = AddDian_Text(rl_NumLine2);
            ((TextView) rl_text.getChildAt(0)).setText(NumLine3[i]);
            rl_text.setId((i + 1) * 100);
            rl_text.setTag(((i + 1) + "line2"));
            rl_text.setLayoutParams(layoutParams_numtext2);
        }

        // Half-height carry row: the fractional side gets one cell per column of the longer
        // fractional part, and the integer side one more cell than the longer integer part.
        rl_NumLine3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_NumLine3);
        LinearLayout.LayoutParams layoutParams_numline3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 24));
        rl_NumLine3.setLayoutParams(layoutParams_numline3);
        rl_index = AddDian_lindex(rl_NumLine3);
        rl_index.setId(R.id.index3);
        // numline first picks the longer fractional part; it is reassigned to the longer integer
        // part in the branch that positions the operator sign.
        String[] numline = NumLine2.length > NumLine4.length ? NumLine2 : NumLine4;
        for (int i = 0; i < numline.length; i++) {
            RelativeLayout.LayoutParams layoutParams_numtext3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 24));
            RelativeLayout rl_text = AddDian_TextHalf(rl_NumLine3);
            // Cells are dip2px(19) wide with left margins of 0, 10 and then 19, so from cell 1 on
            // each cell straddles the border between two digit columns. The cell tagged 0.1 * i
            // lies between fractional columns i and i + 1, where the carry out of column i + 1 is
            // written; cell 0, next to the point, gets no tag.
            if (i == 0) {
                layoutParams_numtext3.addRule(RelativeLayout.RIGHT_OF, R.id.index3);
                layoutParams_numtext3.setMargins(DisplayUtil.dip2px(mContext, 0), 0, 0, 0);
                rl_text.setId((i + 1) * 10);
            } else if (i == 1) {
                layoutParams_numtext3.addRule(RelativeLayout.RIGHT_OF, (i) * 10);
                layoutParams_numtext3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                rl_text.setId((i + 1) * 10);
                rl_text.setTag((0.1 * (i)) + "line3");
            } else {
                layoutParams_numtext3.addRule(RelativeLayout.RIGHT_OF, (i) * 10);
                layoutParams_numtext3.setMargins(DisplayUtil.dip2px(mContext, 19), 0, 0, 0);
                rl_text.setId((i + 1) * 10);
                rl_text.setTag(((0.1 * i) + "line3"));
            }
            rl_text.setLayoutParams(layoutParams_numtext3);
        }
        // The operator sign is created once and added to ll_content rather than to the rebuilt
        // column, so later rebuilds only change its text.
        if (rl_symbol == null) {
            rl_symbol = new RelativeLayout(mContext);
            TextView tv_symbol = new TextView(mContext);
            RelativeLayout.LayoutParams layoutParams_symbol = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_symbol.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv_symbol.setLayoutParams(layoutParams_symbol);
            tv_symbol.setTextSize(DisplayUtil.px2sp(mContext, 90));
            tv_symbol.setText(symbol + "");
            rl_symbol.addView(tv_symbol);
            ll_content.addView(rl_symbol);
        } else {
            TextView tv = (TextView) rl_symbol.getChildAt(0);
            tv.setText(symbol + "");
        }
        // The sign is placed after layout, when screen coordinates are available. Its left edge is
        // dip2px(38) left of the leftmost integer digit of the operand with more integer digits,
        // and its top is the first operand row's y minus BaseLocation[1] plus dip2px(49), about
        // one row lower. Each listener removes itself, so it runs once per rebuild.
        final RelativeLayout.LayoutParams layoutParams_out = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);

        if (NumLine1.length > NumLine3.length) {
            numline = NumLine1;
            rl_NumLine1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rl_NumLine1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int[] location = new int[2];
                    View rl_count = rl_NumLine1.findViewById(NumLine1.length * 100);
                    rl_count.getLocationOnScreen(location);
                    layoutParams_out.setMargins(location[0] - DisplayUtil.dip2px(mContext, 38), (location[1] - BaseLocation[1] + DisplayUtil.dip2px(mContext, 49)), 0, 0);
                    rl_symbol.setLayoutParams(layoutParams_out);

                }
            });
        } else {
            numline = NumLine3;
            rl_NumLine2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rl_NumLine2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int[] location_numline1 = new int[2];
                    rl_NumLine1.getLocationOnScreen(location_numline1);
                    int[] location_numline2 = new int[2];
                    View rl_count = rl_NumLine2.findViewById(NumLine3.length * 100);
                    rl_count.getLocationOnScreen(location_numline2);
                    layoutParams_out.setMargins(location_numline2[0] - DisplayUtil.dip2px(mContext, 38), (location_numline1[1] - BaseLocation[1] + DisplayUtil.dip2px(mContext, 49)), 0, 0);
                    rl_symbol.setLayoutParams(layoutParams_out);
                }
            });
        }

        // Here numline is the longer integer array. The loop makes numline.length + 1 cells, so a
        // carry out of the highest column has a place. Cell i is tagged i + "line3": "0line3"
        // covers the right half of the ones column and takes the carry from the tenths, and cell k
        // sits between integer columns k and k + 1.
        for (int i = 0; i < numline.length + 1; i++) {
            RelativeLayout.LayoutParams layoutParams_numtext3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 24));

            RelativeLayout rl_text = AddDian_TextHalf(rl_NumLine3);
            rl_text.setId((i + 1) * 100);
            if (i == 0) {
                layoutParams_numtext3.addRule(RelativeLayout.LEFT_OF, R.id.index3);
                layoutParams_numtext3.setMargins(DisplayUtil.dip2px(mContext, 0), 0, 0, 0);

                rl_text.setTag((i) + "line3");
            } else if (i == 1) {
                layoutParams_numtext3.addRule(RelativeLayout.LEFT_OF, (i) * 100);
                layoutParams_numtext3.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 10), 0);
                rl_text.setTag((i) + "line3");
            } else {
                layoutParams_numtext3.addRule(RelativeLayout.LEFT_OF, (i) * 100);
                layoutParams_numtext3.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 19), 0);
                rl_text.setTag((i) + "line3");
            }
            rl_text.setLayoutParams(layoutParams_numtext3);
        }

        View view = new View(mContext);
        LinearLayout.LayoutParams lpline = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 3));
        view.setLayoutParams(lpline);
        view.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        ll_WrapCenter.addView(view);
        // The result is computed in BigDecimal from Double.toString so the digits stay decimal:
        // 0.1 + 0.2 gives 0.3 here, while plain double addition gives 0.30000000000000004.
        double Num = 0.0;
        if (symbol.equals("+")) {
            Num = new BigDecimal(Double.toString(iNumline1)).add(new BigDecimal(Double.toString(iNumline2))).doubleValue();
        } else if (symbol.equals("-")) {
            Num = new BigDecimal(Double.toString(iNumline1)).subtract(new BigDecimal(Double.toString(iNumline2))).doubleValue();
        }
        // Storing the result in iNumline1 is what lets play's Complete callback use it as the
        // first operand of the second step.
        iNumline1 = Num;


        String s = Num + "";
        String StrNum = s.split("\\.")[0];
        String[] ResultInt = new String[StrNum.length()];
        if (NumLine2.length > NumLine4.length) {
            length = NumLine2.length;
        } else {
            length = NumLine4.length;
        }
        for (int i = 0; i < StrNum.length(); i++) {
            ResultInt[i] = StrNum.substring(StrNum.length() - 1 - i, StrNum.length() - i);
        }
        // The result's fractional digits are padded with zeros to the longer operand fraction, so
        // every fractional column has a result cell: 1.25 + 0.75 = 2.0 gives "0", which is padded
        // to "00".
        String StrNum1 = s.split("\\.")[1];
        while (StrNum1.length() < length) {
            StrNum1 += "0";
        }
        // MaxX1 counts the integer columns of both operands and the result, so a carry into a new
        // column, as in 9.5 + 0.5 = 10.0, raises it from 1 to 2.
        MaxX2 = StrNum1.length();
        int max = NumLine1.length > NumLine3.length ? NumLine1.length : NumLine3.length;
        if (max < StrNum.length()) {
            max = StrNum.length();
        }
        MaxX1 = max;
        String[] ResultDec = new String[StrNum1.length()];
        for (int i = 0; i < StrNum1.length(); i++) {
            ResultDec[i] = StrNum1.substring(i, i + 1);
        }
        rl_NumLine4 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_NumLine4);
        LinearLayout.LayoutParams layoutParams_numline4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_NumLine4.setLayoutParams(layoutParams_numline4);
        rl_NumLine4.setMinimumHeight(DisplayUtil.dip2px(mContext, 48));
        // Result row: its decimal point and all its digits start invisible, and Animation and the
        // ChangeColor methods reveal them column by column.
        rl_index = AddDian_lindex(rl_NumLine4);
        rl_index.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        rl_index.setVisibility(View.INVISIBLE);
        rl_index.setId(R.id.index4);
        for (int i = 0; i < ResultDec.length; i++) {
            RelativeLayout.LayoutParams layoutParams_numtext4 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                layoutParams_numtext4.addRule(RelativeLayout.RIGHT_OF, R.id.index4);
            } else {
                layoutParams_numtext4.addRule(RelativeLayout.RIGHT_OF, (i) * 10);
            }
            RelativeLayout rl_text = AddDian_Text(rl_NumLine4);
            ((TextView) rl_text.getChildAt(0)).setText(ResultDec[i]);
            rl_text.setId((i + 1) * 10);
            rl_text.setTag(((0.1 * (i + 1)) + "line4"));
            rl_text.setMinimumHeight(DisplayUtil.dip2px(mContext, 38));
            rl_text.setLayoutParams(layoutParams_numtext4);
            rl_text.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < ResultInt.length; i++) {

            RelativeLayout.LayoutParams layoutParams_numtext4 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                layoutParams_numtext4.addRule(RelativeLayout.LEFT_OF, R.id.index4);
            } else {
                layoutParams_numtext4.addRule(RelativeLayout.LEFT_OF, (i) * 100);
            }
            RelativeLayout rl_text = AddDian_Text(rl_NumLine4);
            ((TextView) rl_text.getChildAt(0)).setText(ResultInt[i]);
            rl_text.setId((i + 1) * 100);
            rl_text.setTag(((i + 1) + "line4"));
            rl_text.setMinimumHeight(DisplayUtil.dip2px(mContext, 38));
            rl_text.setLayoutParams(layoutParams_numtext4);
            rl_text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds a row's anchor cell at the decimal point. It is dip2px(19) wide and centred
     * horizontally, with a dip2px(4) square child at its bottom centre that becomes the visible
     * point once it is given a background.
     */
    RelativeLayout AddDian_lindex(RelativeLayout rl_parent) {
        RelativeLayout rl_child = new RelativeLayout(mContext);
        rl_parent.addView(rl_child);
        RelativeLayout.LayoutParams layoutParams_child = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 48));
        layoutParams_child.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_child.setLayoutParams(layoutParams_child);
        LinearLayout ll = new LinearLayout(mContext);
        rl_child.addView(ll);
        RelativeLayout.LayoutParams layoutParams_line = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
        layoutParams_line.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll.setLayoutParams(layoutParams_line);
        return rl_child;
    }

    /**
     * Adds a half-size carry cell holding an empty TextView in the normal digit colour;
     * ChangeColor_Plus and ChangeColor2_Plus write carries into it.
     */
    RelativeLayout AddDian_TextHalf(RelativeLayout rl_parent) {
        RelativeLayout rl_child = new RelativeLayout(mContext);
        rl_parent.addView(rl_child);
        RelativeLayout.LayoutParams layoutParams_child = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 24));
        layoutParams_child.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_child.setLayoutParams(layoutParams_child);
        TextView tv = new TextView(mContext);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(layoutparams);
        rl_child.addView(tv);
        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
        return rl_child;
    }

    /**
     * Adds a digit cell holding a 45-dip TextView, used for operand and result digits. Callers
     * replace the layout params set here with their own RIGHT_OF or LEFT_OF rule.
     */
    RelativeLayout AddDian_Text(RelativeLayout rl_parent) {
        RelativeLayout rl_child = new RelativeLayout(mContext);
        rl_parent.addView(rl_child);
        RelativeLayout.LayoutParams layoutParams_child = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
        layoutParams_child.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_child.setLayoutParams(layoutParams_child);
        TextView tv = new TextView(mContext);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(layoutparams);
        rl_child.addView(tv);
        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
        return rl_child;
    }

    /**
     * Adds a cell with a dip2px(4) square child and no background; ChangeColor_Dele and
     * ChangeColor2_Dele colour that child red to mark a borrow.
     */
    RelativeLayout AddDian_Point(RelativeLayout rl_parent) {
        RelativeLayout rl_child = new RelativeLayout(mContext);
        rl_parent.addView(rl_child);
        RelativeLayout.LayoutParams layoutParams_child = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10));
        layoutParams_child.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_child.setLayoutParams(layoutParams_child);
        LinearLayout ll = new LinearLayout(mContext);
        rl_child.addView(ll);
        RelativeLayout.LayoutParams layoutParams_dian = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
        layoutParams_dian.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll.setLayoutParams(layoutParams_dian);
        return rl_child;
    }

    /**
     * Type 3 compares the answer box with the computed value. Type 4 either matches the entries
     * against the accepted lists (toolType "comp") or checks the entered expression with Contrast.
     * The verdict goes to the activity's Calculations.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // The expected answer applies the operators of compRequire[2] in order to the three
        // operands, one operator serving both places as in AddViewtv, and is compared without
        // trailing zeros.
        if (Type == 3) {
            // Id 7 is tv7 from AddViewtv, or the seventh blank when the rows come from
            // AddCenter3_1. For 1.2, 3.45, 0.5 with "+,-", the expected text is "4.15"; an entry
            // of "4.150" fails, because trailing zeros are stripped only from the expected value.
            TextView last = (TextView) ll.findViewById(7);
            String op2 = compRequire2.length > 1 ? compRequire2[1] : compRequire2[0];
            BigDecimal expected = new BigDecimal(compRequire1[0]);
            expected = compRequire2[0].equals("+") ? expected.add(new BigDecimal(compRequire1[1])) : expected.subtract(new BigDecimal(compRequire1[1]));
            expected = op2.equals("+") ? expected.add(new BigDecimal(compRequire1[2])) : expected.subtract(new BigDecimal(compRequire1[2]));
            if (last.getText().toString().equals(expected.stripTrailingZeros().toPlainString())) {
                ((title) getActivity()).Calculations(true, 1, 1, true);
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Type == 4) {
            if (toolType.equals("comp")) {
                Contrast_mul();
            } else {
                Contrast();
            }
        }
    }


    //多框比较
    void Contrast_mul() {
        // Tries each accepted list in toolRequire in turn. Entry i + 1 must equal item i of the
        // list, and the first mismatch abandons that list; matching through the last blank (id tag
        // - 1) reports true. False is reported only after the last list has failed. For
        // {"+,4.65","-,2.25"} with blanks "-" and "2.25", the first list fails on its first item
        // and the second matches.
        if (toolRequire != null) {
            //比较结果标志
            boolean result = false;
            //遍历关系数组
            for (int j = 0; j < toolRequire.length; j++) {
                String[] relation = toolRequire[j].split(",");
                //遍历文本框数组
                for (int i = 0; i < tag; i++) {
                    // A lookup that finds no view, as for id tag on the final pass, skips that
                    // item instead of failing the list.
                    TextView tView = (TextView) ll.findViewById(i + 1);
                    if (tView != null) {
                        if (tView.getText().toString().equals(relation[i])) {
                            if (i == tag - 2) {
                                ((title) getActivity()).Calculations(true, 1, 1, true);
                                result = true;
                                break;
                            }
                        } else {
                            break;
                        }

                    }


                }
                if (!result && j == toolRequire.length - 1) {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }

            }

        }
    }


    //第四个演示关系比较
    void Contrast() {
        // Accepts the entered expression when its operators fit the given ones, the answer equals
        // the value of the entered expression, and the entered operands are the given ones in an
        // allowed order. With two additions, any order of the three operands passes; with two
        // subtractions, the first operand must stay first. Each matched given value is blanked
        // out, so it can be used only once: given 1.2, 3, 0.5, the entries 1.2, 3, 3 match only
        // twice and fail.
        lst.clear();
        // A copy is taken because the matching loops overwrite entries of compRequire1 with "";
        // the copy is put back at the end.
        String[] given = compRequire1.clone();
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                BigDecimal r1 = new BigDecimal(tv1.getText().toString());
                BigDecimal r2 = new BigDecimal(tv3.getText().toString());
                BigDecimal r3 = new BigDecimal(tv5.getText().toString());
                BigDecimal result = new BigDecimal(tv7.getText().toString());
                if (result.compareTo(r1.add(r2).add(r3)) == 0) {
                    // Each entered operand takes the first unused given operand equal to its text.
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
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                BigDecimal r1 = new BigDecimal(tv1.getText().toString());
                BigDecimal r2 = new BigDecimal(tv3.getText().toString());
                BigDecimal r3 = new BigDecimal(tv5.getText().toString());
                BigDecimal result = new BigDecimal(tv7.getText().toString());
                if (result.compareTo(r1.subtract(r2).subtract(r3)) == 0) {
                    // The minuend must be compRequire1[0]. The subtrahends are searched with i !=
                    // 0, so the minuend cannot be counted a second time.
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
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
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        // Mixed operators: the subtracted given operand, compRequire1[sub], goes in the last box
        // when typed as a + b - c, and in the middle when typed as a - b + c. The other two
        // operands may take the remaining places in either order.
        int sub = compRequire2[0].equals("-") ? 1 : 2;
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                BigDecimal r1 = new BigDecimal(tv1.getText().toString());
                BigDecimal r2 = new BigDecimal(tv3.getText().toString());
                BigDecimal r3 = new BigDecimal(tv5.getText().toString());
                BigDecimal result = new BigDecimal(tv7.getText().toString());
                // Example: given 5, 1.5, 2 with "-,+", sub is 1. Entering 5 + 2 - 1.5 with answer
                // 5.5 passes, because the fifth box holds compRequire1[1] and 5 and 2 match
                // indices 0 and 2.
                if (result.compareTo(r1.add(r2).subtract(r3)) == 0) {
                    if (tv5.getText().toString().equals(compRequire1[sub])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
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
                BigDecimal r1 = new BigDecimal(tv1.getText().toString());
                BigDecimal r2 = new BigDecimal(tv3.getText().toString());
                BigDecimal r3 = new BigDecimal(tv5.getText().toString());
                BigDecimal result = new BigDecimal(tv7.getText().toString());
                if (result.compareTo(r1.subtract(r2).add(r3)) == 0) {
                    if (tv3.getText().toString().equals(compRequire1[sub])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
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
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        // Restores the operands that the matching loops overwrote, so a later check starts from
        // the full list.
        compRequire1 = given;
    }

    /**
     * Opens entry choices for a tapped box. selectID becomes the box id divided by 10, the id of
     * the TextView inside it, which the SymbolTextInterface callback later fills. A box tagged
     * "square" calls showPopup(5, 1, ...); any other tag calls showPopup(2, 2, ...) when toolType
     * is "comp" and showPopup(2, 1, ...) otherwise.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NumCount = 3;
            selectID = v.getId() / 10;
            if (v.getTag().equals("square")) {
                showPopup(5, 1, POPUP_UP);
            } else {
                if (toolType.equals("comp")) {
                    showPopup(2, 2, POPUP_UP);
                } else {
                    showPopup(2, 1, POPUP_UP);
                }
            }
            // pw.showAtLocation is called twice. The first call uses the popwidth left from the
            // previous tap. After layout, popwidth becomes half of pw's measured content width,
            // and pw is shown again centred on the box's left x, dip2px(51) below the box's top.
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, (location[0] - popwidth), location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth();
                    popwidth = popwidth / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, (location[0] - popwidth), location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // After the second layout, ChangeSanjiao receives the box's x relative
                            // to popupview's left edge, plus dip2px(20).
                            int[] location_pop = new int[2];
                            popupview.getLocationOnScreen(location_pop);
                            ChangeSanjiao(location[0] - location_pop[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });

        }
    }
}
