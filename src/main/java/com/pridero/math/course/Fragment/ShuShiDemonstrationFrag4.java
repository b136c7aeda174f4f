/*
 * Draws a worked column calculation for the problem given to sendData and checks the answer a user
 * fills into the equation row above it. onCreateView reads shared settings from the activity (cast
 * to title) and builds the equation row with AddCenter3_1, AddViewtv or AddCenter4_2. It then
 * draws long division, with ViewDivision for whole numbers and ViewDivision_point when either
 * operand has a dot, adds the bottom buttons and starts Play_division at once. Play_division
 * passes the text built while drawing to vp.play and registers callbacks whose progress positions
 * reveal and light cells found by their string tags; Play and AddViewChange do the same for +, -
 * and x layouts. Entered values are kept in map_blanks, and makeCalculate compares them with the
 * parsed problem; sendData must run before the view is created, since onCreateView and every
 * drawing method read compRequire1 and compRequire2.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.Arith;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fields hold the parsed problem (compRequire and its splits), the numbers currently drawn
 * (the NumLine fields) and the text of the running demonstration. Every drawing method overwrites
 * them, so the most recent drawing decides what the progress callbacks look up by tag.
 */
public class ShuShiDemonstrationFrag4 extends BaseFragment {
    /**
     * Index keeps the raw string from sendData so it can be handed unchanged to ShuShiDraftFrag;
     * paths keeps the value from sendPath for every fragment that replaces this one.
     */
    String Index, paths;
    /**
     * type is set by SetType and is separate from Type, which sendData sets; only the value 1 is
     * tested, in AddViewBottom, where it adds the return button.
     */
    int type;
    /**
     * lst_jinwei1, lst_jinwei2 and lst_jiewei get one entry per step from getplusContent or
     * getMultipContent, the addition stage of getMultipContent, and getDeleContent, with 0 where
     * nothing carries or borrows. getReadContent clears them, and Play writes the non-zero ones
     * into the layout.
     */
    List<Integer> lst_jinwei1 = new ArrayList<>(), lst_jinwei2 = new ArrayList<>(), lst_jiewei = new ArrayList<>();

    /**
     * Next id for a template blank in AddCenter3_1. It starts at 1, and after building it is one
     * past the last blank id, which Contrast_mul uses as its bound.
     */
    int tag = 1;

    /**
     * NumLine1 and NumLine2 are the operands currently drawn, parsed from compRequire1 or taken
     * from an earlier result on a later step. NumLine3 and NumLine4 are the partial products
     * stored by ViewMultiplication, and StepOneResult is the result of the latest drawing. Type is
     * the problem type from sendData.
     */
    int NumLine1, NumLine2, NumLine3, NumLine4, StepOneResult, Type, color, count;
    /**
     * NumLine1_S and NumLine2_S hold the operands exactly as given, dots included; the dot tests
     * on them choose between the whole-number and decimal drawings. symbol is the operator of the
     * current step.
     */
    String NumLine1_S, NumLine2_S, symbol;
    int[] location;
    boolean befirst = true;
    /**
     * CurrentStep counts finished playbacks; a further step is drawn while it stays below
     * TotalStep, which starts at 1.
     */
    int CurrentStep = 0;
    int TotalStep = 1;
    /**
     * The current partial dividend, as digit text, carried from one step of a division drawing to
     * the next.
     */
    String num_index = "";
    /**
     * After ViewDivision_point this holds the decimal quotient text with its leading "-" spacers;
     * several methods declare a local s that hides it.
     */
    String s = "";
    /**
     * The quotient digits drawn by ViewDivision_point, without spacers or dot;
     * ProgressDivision_point sizes its quotient lookup by its length.
     */
    String quotients = "";
    /**
     * Number of zeros appended to the dividend when its dot is moved in ViewDivision_point.
     */
    int Count = 0;
    /**
     * Numbers that Contrast matched against the given ones; it is cleared at the start of each
     * check.
     */
    List<String> lst = new ArrayList<>();

    @Override
    public void sendPath(String path) {
        // The path is kept after super.sendPath so the close and return buttons can pass it to the
        // fragment that replaces this one.
        super.sendPath(path);
        paths = path;
    }

    /**
     * Must be called before the view is built, because AddViewBottom reads type only once.
     */
    public void SetType(int type) {
        this.type = type;
    }

    /**
     * Count of extra "0" cells for the dividend row in ViewDivision_point, read from the activity
     * as text; null means none, and any other value must parse as an int.
     */
    String addZeroCount;
    /**
     * ll is the equation row container built by whichever AddCenter method runs; the symbol
     * callback, makeCalculate and the contrast methods find its cells by id. ll_WrapCenter is the
     * vertical container that every drawing clears and fills.
     */
    LinearLayout ll, ll_WrapCenter;
    /**
     * Screen positions written by layout listeners in AddViewChange and read there to place the
     * operator cell.
     */
    int[] location1 = new int[2], location2 = new int[2];
    /**
     * Holds the number of leading zeros in the divisor once its dot is reached; a layout listener
     * reads the field later, at layout time.
     */
    int finalTag_divisor;
    /**
     * Counts divisor digit cells in ViewDivision_point; ProgressDivision_point sizes its divisor
     * lookup with it.
     */
    int tag_divisor_int = 0;
    /**
     * wParam, toolType and toolRequire are read from the activity in onCreateView; compRequire,
     * compRequire1 and compRequire2 are set by sendData.
     */
    String[] wParam, toolRequire, compRequire, compRequire1, compRequire2;
    String toolType;
    /**
     * Maps a blank's TextView id to the text entered there. It is the activity's map: the symbol
     * callback fills it and the row builders read it back.
     */
    Map<Integer, String> map_blanks;
    /**
     * relativeLayout fills ll_content. relativeLayout_top holds the equation row and
     * relativeLayout_bottom the buttons, and relativeLayout_center, laid out between them, holds
     * ll_WrapCenter.
     */
    RelativeLayout relativeLayout_bottom, relativeLayout_top, relativeLayout_center,
            relativeLayout;

    /**
     * Shows ss_play when idle and ss_stop while a demonstration runs.
     */
    ImageView iv1;
    /**
     * The seven cells of the fixed row from AddViewtv or AddCenter4_2; Contrast reads their text
     * directly.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        // These are read by reference: wParam is the activity's own array, so the "_blank" suffix
        // that AddCenter3_1 appends to its elements is seen by the activity as well.
        wParam = ((title) (getActivity())).Jiafa3wParam;
        toolType = ((title) (getActivity())).Jiafa3toolType;
        toolRequire = ((title) (getActivity())).Jiafa3toolRequire;
        relativeLayout = new RelativeLayout(mContext);
        addZeroCount = ((title) (getActivity())).Jiafa3addZeroCount;
        map_blanks = ((title) (getActivity())).map_blanks;
        // Everything this fragment draws hangs under this one RelativeLayout inside ll_content,
        // apart from the operator cell and the dot images, which are added to ll_content directly.
        ll_content.addView(relativeLayout);

        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        // Children of a RelativeLayout are drawn in the order added, so the top area, added last,
        // is drawn over the centre area wherever they overlap.
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // These ids let SetParams place the centre area between top and bottom. RelativeLayout
        // resolves rules among its own children, so the id that ll also gets later does not
        // disturb this.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        // Needs the three areas to exist already. It also creates ll_WrapCenter, which every
        // drawing method below fills, so it must come before them.
        SetParams();
        // When map_blanks already holds input from before, BtnStatueChange is called before the
        // row is rebuilt from that input.
        if (map_blanks.size() > 0) {
            ((title) (getActivity())).BtnStatueChange();
        }

        // Type 3 and Type 4 each build their own equation row; any other type builds none and
        // leaves ll unset.
        if (Type == 3) {
            AddCenter3();
        } else if (Type == 4) {
            AddCenter4();
        }
        // Each operand is parsed as an int where possible. A failed parse, such as "2.5", leaves
        // the int fields as they were (0 on a fresh instance, or only NumLine1 updated if the
        // second operand fails), while the finally block always stores the raw strings.
        try {
            NumLine1 = Integer.parseInt(compRequire1[0]);
            NumLine2 = Integer.parseInt(compRequire1[1]);
        } catch (Exception e) {
            NumLine1_S = compRequire1[0];
            NumLine2_S = compRequire1[1];
        } finally {
            NumLine1_S = compRequire1[0];
            NumLine2_S = compRequire1[1];
        }
        // The demonstration starts at step 0 with the first operator.
        CurrentStep = 0;
        symbol = compRequire2[0];
        // A dot in either operand selects the decimal drawing; the whole-number drawing needs both
        // int fields to have parsed. The first argument of showPopup follows the same choice that
        // click makes for square cells.
        if (!NumLine2_S.contains(".") && !NumLine1_S.contains(".")) {
            ViewDivision();
            showPopup(1, 1, POPUP_UP);
        } else {
            ViewDivision_point();
            showPopup(5, 1, POPUP_UP);

        }

        // AddViewBottom creates iv1, which the lines below and the Complete callback use, so it
        // must run before Play_division.
        AddViewBottom();
        // The callback writes the chosen text into the blank picked by the last tap, found in ll
        // by selectID, and stores it in map_blanks under that id so a rebuild restores it. It then
        // calls BtnStatueChange and sets this fragment as the activity's CurrentFragment. It needs
        // ll, so it is set after the AddCenter call.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String s) {
                Log.e(TAG, "getSymbolText: " + s);
                TextView textView = (TextView) (ll.findViewById(selectID));
                textView.setText(s);
                map_blanks.put(selectID, s);
                ((title) (getActivity())).BtnStatueChange();
                ((title) (getActivity())).CurrentFragment = ShuShiDemonstrationFrag4.this;
            }
        });

        // Sets the same starting state the play button sets before it calls Play_division:
        // operands from compRequire1, step 0 and the first operator.
        try {
            NumLine1 = Integer.parseInt(compRequire1[0]);
            NumLine2 = Integer.parseInt(compRequire1[1]);
        } catch (Exception e) {

        }
        CurrentStep = 0;
        symbol = compRequire2[0];
        Log.e(TAG, "onClick: " + DivisionContent);
        // The drawing is built again here. ViewDivision and ViewDivision_point clear ll_WrapCenter
        // first and reuse the dot images by tag, so the second build replaces the first rather
        // than adding to it.
        Play_division();
        // AddViewBottom set the play image, but playback has just started, so the stop image is
        // shown until Complete sets ss_play back.
        iv1.setImageResource(R.drawable.ss_stop);
        return baseview;
    }

    /**
     * Builds the narration for Play from NumLine1, NumLine2 and symbol and refills the three step
     * lists as it goes. The lists are cleared first so a replay does not append to old entries.
     * Any symbol other than "+", "-" or "x" returns null.
     */
    String getReadContent() {
        lst_jiewei.clear();
        lst_jinwei1.clear();
        lst_jinwei2.clear();
        String s = null;
        switch (symbol) {
            case "+":
                s = getplusContent();
                break;
            case "-":
                s = getDeleContent();
                break;
            case "x":
                s = getMultipContent();
                break;
        }
        return s;
    }

    /**
     * Lays out the three areas: top and bottom span the full width, and the centre is centred
     * between them. It also creates the vertical ll_WrapCenter inside the centre.
     */
    void SetParams() {
        RelativeLayout.LayoutParams params_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params_rl);


        RelativeLayout.LayoutParams params_rl_top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout_top.setLayoutParams(params_rl_top);

        RelativeLayout.LayoutParams params_rl_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom area is pinned to the bottom edge; its height is whatever the buttons need.
        params_rl_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(params_rl_bottom);

        // The centre area is as wide as its content and spans the height between the top area
        // (R.id.index) and the bottom area (R.id.index1).
        RelativeLayout.LayoutParams params_rl_center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_rl_center.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_rl_center.addRule(RelativeLayout.ABOVE, R.id.index1);
        params_rl_center.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(params_rl_center);

        // Created once here. Drawing methods remove its children and refill it, and the width
        // methods replace its layout params.
        ll_WrapCenter = new LinearLayout(mContext);
        relativeLayout_center.addView(ll_WrapCenter);
        ll_WrapCenter.setOrientation(LinearLayout.VERTICAL);

    }

    /**
     * Builds the addition narration from the units column up, with one segment per digit of
     * NumLine1, each ended by "|,". For 47+38 this gives "7加8等于15,|," then "4加3加1等于8,|,", and
     * lst_jinwei1 becomes [1, 0]. The trailing "," segment after the last bar gives Progress a
     * window to reveal a leading answer digit, such as the 1 of 125 for 57+68.
     */
    String getplusContent() {
        int bit = getNum(NumLine1);
        int num1 = NumLine1, num2 = NumLine2, num_sum = 0, Carry = 0, p1, p2;
        String s = "";
        for (int i = 0; i < bit; i++) {
            // Math.pow(10, 1) is 10.0, so this is the remainder by 10 worked out in double and
            // cast back: 47 gives 7.
            p1 = (int) (num1 % Math.pow(10, 1));
            p2 = (int) (num2 % Math.pow(10, 1));
            num_sum = p1 + p2 + Carry;
            // The carry from the previous column is spoken only when it is not zero.
            if (Carry != 0) {
                s += p1 + "加" + p2 + "加" + Carry + "等于" + num_sum + ",";
            } else {
                s += (p1) + "加" + (p2) + "等于" + num_sum + ",";
            }
            // Two digits plus a carry sum to at most 19, so Carry is 0 or 1. Each column adds
            // exactly one entry, so entry i of lst_jinwei1 belongs to column i.
            if (num_sum >= 10) {
                Carry = num_sum / 10;
                lst_jinwei1.add(Carry);
                s += "|,";
            } else {
                s += "|,";
                Carry = 0;
                lst_jinwei1.add(Carry);
            }
            // Dropping the units digit moves both numbers one column left for the next round; once
            // NumLine2 runs out of digits, p2 stays 0.
            num1 /= 10;
            num2 /= 10;
        }
        return s;
    }

    /**
     * Builds the subtraction narration from the units column up, one "|,,"-ended segment per digit
     * of NumLine1, with lst_jiewei holding 1 for each column that borrows. For 52-17:
     * "2借1位等于12,12减7等于5|,," then "4减1等于3|,,", and lst_jiewei is [1, 0].
     */
    String getDeleContent() {
        int bit = getNum(NumLine1);
        int num1 = NumLine1, num2 = NumLine2, num_sum = 0;
        String s = "";
        for (int i = 0; i < bit; i++) {
            int p1 = num1 % 10;
            int p2 = num2 % 10;
            num_sum = p1 - p2;
            // A negative column difference borrows: 10 is added, a 1 is recorded, and the segment
            // speaks the borrowed value before the subtraction.
            if (num_sum < 0) {
                lst_jiewei.add(1);
                num_sum += 10;
                s += p1 + "借1位等于" + (p1 + 10) + "," + (p1 + 10) + "减" + p2 + "等于" + num_sum + "|,,";
                num1 /= 10;
                // The ten is taken from the next column by lowering the shifted num1 by 1: 52
                // becomes 5 and then 4, so the tens column works out 4-1.
                num1 -= 1;
            } else {
                lst_jiewei.add(0);
                s += p1 + "减" + p2 + "等于" + num_sum + "|,,";
                num1 /= 10;
            }
            num2 /= 10;
        }
        return s;
    }

    /**
     * Builds the multiplication narration in two stages: one product segment per multiplicand
     * digit for each multiplier digit, then one addition segment per column of the partial-product
     * sum. For 23x45 the products read 3乘5等于15, 2乘5加1等于11, 3乘4等于12 and 2乘4加1等于9, each followed by
     * ",|", and lst_jinwei1 becomes [1, 1, 1, 0].
     */
    String getMultipContent() {
        int bit1 = getNum(NumLine1), bit2 = getNum(NumLine2), num1 = NumLine1, num2 = NumLine2, num_sum = 0, Carry = 0, p1, p2;
        String s = "";
        for (int i = 0; i < bit2; i++) {
            p2 = num2 % 10;
            for (int j = 0; j < bit1; j++) {
                // At the start of each multiplier digit the multiplicand and the carry restart, so
                // each row of products stands alone; num2 moves on only after a full row.
                if (j == 0) {
                    num1 = NumLine1;
                    Carry = 0;
                }
                p1 = num1 % 10;
                num_sum = p1 * p2 + Carry;
                if (Carry != 0) {
                    s += p1 + "乘" + p2 + "加" + Carry + "等于" + num_sum;
                } else {
                    s += p1 + "乘" + p2 + "等于" + num_sum;
                }
                // lst_jinwei1 gets one entry per product step, bit1 × bit2 in all, row by row from
                // the units digit of NumLine2.
                if (num_sum >= 10) {
                    Carry = num_sum / 10;
                    lst_jinwei1.add(Carry);
                    s += ",|";
                } else {
                    lst_jinwei1.add(0);
                    s += "," + "|";
                    Carry = 0;
                }
                num1 /= 10;
            }
            num2 /= 10;
        }
        // The second stage adds NumLine3 and NumLine4 × 10, the partial products that
        // ViewMultiplication stores. ViewMultiplication therefore has to run first, which Play
        // ensures by calling AddViewChange before getReadContent. For 23x45, 115 + 920 gives
        // column sums 5, 3, 10 and 1, and lst_jinwei2 is [0, 0, 1, 0].
        bit1 = getNum(NumLine4 * 10 + NumLine3);
        num1 = NumLine3;
        num2 = NumLine4 * 10;
        // With a one-digit multiplier NumLine4 is 0, so no addition segments are made and the
        // product rows are the whole narration.
        if (NumLine4 == 0) {
            bit1 = 0;
        }
        Carry = 0;
        for (int i = 0; i < bit1; i++) {
            p1 = (int) (num1 % Math.pow(10, 1));
            p2 = (int) (num2 % Math.pow(10, 1));
            num_sum = p1 + p2 + Carry;
            if (Carry != 0) {
                s += p1 + "加" + p2 + "加" + Carry + "等于" + num_sum + ",";
            } else {
                s += (p1) + "加" + (p2) + "等于" + num_sum + ",";
            }
            if (num_sum >= 10) {
                Carry = num_sum / 10;
                lst_jinwei2.add(Carry);
                s += "|";
            } else {
                s += "|";
                lst_jinwei2.add(0);
                Carry = 0;
            }
            num1 /= 10;
            num2 /= 10;
        }
        return s;
    }

    /**
     * Splits the problem string on ":" and, by type, picks the fields that hold the numbers and
     * the operators: Type 3 reads fields 0 and 2, Type 4 reads fields 1 and 3, each split on ",".
     * For Type 4, "a:12,5,3:b:+,-" gives compRequire1 {"12","5","3"} and compRequire2 {"+","-"}.
     * Any other type leaves both unset, and onCreateView reads them.
     */
    public void sendData(String index, int type) {
        Type = type;
        Index = index;
        compRequire = index.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
            compRequire2 = compRequire[2].split(",");
        } else if (Type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    /**
     * The Type 3 row: AddCenter3_1 builds it from the activity's templates when wParam is set;
     * otherwise AddViewtv draws the fixed three-number row.
     */
    void AddCenter3() {
        if (wParam != null)
            AddCenter3_1();
        else
            AddViewtv();
    }

    /**
     * Type 4 takes the same template path as Type 3 when wParam is set; without templates,
     * AddCenter4_2 draws seven cells that are all filled in.
     */
    void AddCenter4() {

        if (wParam != null)

            AddCenter3_1();
        else
            AddCenter4_2();
    }


    /**
     * Builds the equation rows from wParam, one row per entry. Comma-separated parts are literal
     * text, and empty parts become tappable blanks. A blank's TextView gets id tag and its
     * container tag × 10; click divides by 10 to find the TextView again (container 30 gives
     * selectID 3). Text already stored in map_blanks for an id is put back, so a rebuilt row shows
     * earlier input.
     */
    void AddCenter3_1() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView imageView_add = new ImageView(mContext);
        imageView_add.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams params_iv_close = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params_iv_close.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        params_iv_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView_add.setLayoutParams(params_iv_close);
        // The close button replaces this fragment in content_fl with a new ShuShiFrag2, giving it
        // the same path and setType(1).
        imageView_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShuShiFrag2 shuShiFrag = new ShuShiFrag2();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag).commit();
            }
        });

        relativeLayout_top.addView(imageView_add);
        // ll reuses the id R.id.index1, but it sits inside relativeLayout_top, so the centre
        // area's ABOVE rule still resolves to its sibling relativeLayout_bottom.
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams params_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        params_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(params_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < wParam.length; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(params);
            ll.addView(layout);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            // String.split drops trailing empty strings, so "3,,5," would lose its final blank;
            // with "_blank" added it splits into 3, "", 5 and "_blank". The change is made in the
            // shared array, so a later rebuild finds no trailing comma and does not append a
            // second time.
            if (wParam[i].endsWith(",")) {
                wParam[i] += "_blank";
            }
            String[] strings = wParam[i].split(",");
            // Only the first row alternates shapes by position; later rows make every blank a
            // square.
            if (i == 0) {
                for (int t = 0; t < strings.length; t++) {
                    if (strings[t].equals("") || strings[t].equals("_blank")) {
                        RelativeLayout relativeLayout = new RelativeLayout(mContext);
                        layout.addView(relativeLayout);
                        // tag is not reset between rows, so ids keep counting across all rows of
                        // the template.
                        relativeLayout.setId(tag * 10);
                        TextView textView = new TextView(mContext);
                        textView.setTextColor(getResources().getColor(R.color.textblack));
                        textView.setId(tag);
                        // Restores text entered before, under the same id this blank gets again on
                        // a rebuild.
                        if (map_blanks.get(tag) != null) {
                            textView.setText(map_blanks.get(tag));
                        }
                        // tag moves on only after the lookup, so the blank's TextView id and the
                        // map key are the same number.
                        tag++;
                        relativeLayout.addView(textView);
                        RelativeLayout.LayoutParams paramsTV = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsTV.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        paramsTV.addRule(RelativeLayout.CENTER_IN_PARENT);
                        textView.setLayoutParams(paramsTV);
                        LinearLayout.LayoutParams params_relativeLayout = null;
                        // In the first row, odd positions are operator slots, drawn as 30dp
                        // circles tagged "circle"; even positions are 48dp squares tagged
                        // "square". The tag decides which popup click opens: a blank at position 0
                        // is a square, one at position 1 a circle.
                        if (t % 2 == 1) {
                            params_relativeLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 30));
                            params_relativeLayout.gravity = Gravity.CENTER_VERTICAL;
                            relativeLayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 30));
                            relativeLayout.setTag("circle");
                            params_relativeLayout.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            relativeLayout.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (t % 2 == 0) {
                            relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            relativeLayout.setTag("square");
                            params_relativeLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
                            params_relativeLayout.gravity = Gravity.CENTER_VERTICAL;
                            relativeLayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
                            textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        }
                        relativeLayout.setLayoutParams(params_relativeLayout);
                        relativeLayout.setOnClickListener(new click());
                    } else {
                        TextView com = new TextView(mContext);
                        layout.addView(com);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        params1.gravity = Gravity.CENTER_VERTICAL;
                        com.setLayoutParams(params1);
                        com.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        com.setText(strings[t]);
                    }
                }
            } else {
                // In later rows every blank is a square tagged "square", so tapping one always
                // takes the number branch in click.
                for (int t = 0; t < strings.length; t++) {
                    if (strings[t].equals("") || strings[t].equals("_blank")) {
                        RelativeLayout relativeLayout = new RelativeLayout(mContext);
                        layout.addView(relativeLayout);
                        relativeLayout.setId(tag * 10);
                        relativeLayout.setTag("square");
                        relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        TextView textView = new TextView(mContext);
                        textView.setId(tag);
                        if (map_blanks.get(tag) != null) {
                            textView.setText(map_blanks.get(tag));
                        }
                        tag++;
                        relativeLayout.addView(textView);
                        RelativeLayout.LayoutParams paramsTV = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsTV.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        paramsTV.addRule(RelativeLayout.CENTER_IN_PARENT);
                        textView.setLayoutParams(paramsTV);
                        LinearLayout.LayoutParams params_relativeLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
                        params_relativeLayout.gravity = Gravity.CENTER_VERTICAL;
                        relativeLayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
                        textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        textView.setTextColor(getResources().getColor(R.color.textblack));
                        relativeLayout.setLayoutParams(params_relativeLayout);
                        relativeLayout.setOnClickListener(new click());
                    } else {
                        TextView com = new TextView(mContext);
                        com.setTextColor(getResources().getColor(R.color.textblack));

                        layout.addView(com);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        params1.gravity = Gravity.CENTER_VERTICAL;
                        com.setLayoutParams(params1);
                        com.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        com.setText(strings[t]);
                    }
                }
            }

        }
    }

    /**
     * Draws the fixed row "a op b op c = [ ]" from compRequire1[0..2]; only the answer box can be
     * tapped. Its container has id 70, so click computes selectID 7, the id given to tv7 below,
     * and makeCalculate reads id 7 as the answer.
     */
    void AddViewtv() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView imageView_add = new ImageView(mContext);
        imageView_add.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams params_iv_close = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params_iv_close.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        params_iv_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView_add.setLayoutParams(params_iv_close);

        // This close button opens ShuShiFrag, while the template and seven-cell rows open
        // ShuShiFrag2.
        imageView_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShuShiFrag shuShiFrag = new ShuShiFrag();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag).commit();
            }
        });
        relativeLayout_top.addView(imageView_add);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams params_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        params_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        params_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(params_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_tv.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams params_tv_symbol = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_tv_symbol.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        params_tv_symbol.gravity = Gravity.CENTER_VERTICAL;
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(params_tv);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        tv1.setText(compRequire1[0]);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(params_tv_symbol);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);
        tv2.setText("+");

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(params_tv);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(params_tv_symbol);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);
        tv4.setText("+");

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(params_tv);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);
        tv5.setText(compRequire1[2]);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(params_tv_symbol);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");

        // This local hides the field relativeLayout; it is only the answer box.
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setTag("square");
        relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48)));
        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams params_rl_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_rl_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(tv7);
        relativeLayout.setId(70);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(params_rl_tv);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(relativeLayout);
        tv7.setText("");
        relativeLayout.setOnClickListener(new click());


        // Ids are given after all seven views are in ll; the symbol callback and makeCalculate
        // find them there by these ids.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // The "+" texts set above are replaced from the third problem field. With two
        // comma-separated entries the first goes to tv2 and the second to tv4, so "+,-" shows a +
        // b - c; a single entry is shown in both places.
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
     * Draws seven cells in which every number and operator is entered: squares for numbers
     * (container ids 10, 30 and 50), circles for operators (20 and 40), a fixed "=" and the answer
     * square (70). Dividing a container id by 10 in click gives 1 to 5 or 7, the ids of the
     * TextViews inside, which Contrast reads as tv1 to tv7.
     */
    void AddCenter4_2() {
        ImageView imageView_add = new ImageView(mContext);
        imageView_add.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams params_iv_close = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params_iv_close.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        params_iv_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView_add.setLayoutParams(params_iv_close);
        imageView_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShuShiFrag2 shuShiFrag = new ShuShiFrag2();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag).commit();
            }
        });

        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(imageView_add);
        RelativeLayout.LayoutParams params_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        params_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        params_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(params_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // The three squares and the answer share one LayoutParams object, as do the two circles
        // and the "=" cell, and every TextView starts with the shared params_rl_tv.
        LinearLayout.LayoutParams params_relativeLayout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        LinearLayout.LayoutParams params_relativeLayout_circle = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params_relativeLayout_circle.gravity = Gravity.CENTER_VERTICAL;
        params_relativeLayout_circle.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams params_rl_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_rl_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout relativeLayout_square1 = new RelativeLayout(mContext);
        relativeLayout_square1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout_square1.setLayoutParams(params_relativeLayout);
        relativeLayout_square1.setTag("square");
        relativeLayout_square1.setOnClickListener(new click());
        relativeLayout_square1.setId(10);

        RelativeLayout relativeLayout_circle = new RelativeLayout(mContext);
        relativeLayout_circle.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        relativeLayout_circle.setLayoutParams(params_relativeLayout_circle);
        relativeLayout_circle.setOnClickListener(new click());
        // The circles carry the tag "ciecle". click only tests for "square", so any other tag
        // takes its operator branch.
        relativeLayout_circle.setTag("ciecle");
        relativeLayout_circle.setId(20);

        RelativeLayout relativeLayout_square2 = new RelativeLayout(mContext);
        relativeLayout_square2.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout_square2.setLayoutParams(params_relativeLayout);
        relativeLayout_square2.setTag("square");
        relativeLayout_square2.setOnClickListener(new click());
        relativeLayout_square2.setId(30);

        RelativeLayout relativeLayout_circle1 = new RelativeLayout(mContext);
        relativeLayout_circle1.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        relativeLayout_circle1.setLayoutParams(params_relativeLayout_circle);
        relativeLayout_circle1.setTag("ciecle");
        relativeLayout_circle1.setOnClickListener(new click());
        relativeLayout_circle1.setId(40);

        RelativeLayout relativeLayout_square3 = new RelativeLayout(mContext);
        relativeLayout_square3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout_square3.setLayoutParams(params_relativeLayout);
        relativeLayout_square3.setTag("square");
        relativeLayout_square3.setOnClickListener(new click());
        relativeLayout_square3.setId(50);

        // The "=" cell has no id, background or listener, so it cannot be selected.
        RelativeLayout relativeLayout_equals = new RelativeLayout(mContext);
        relativeLayout_equals.setLayoutParams(params_relativeLayout_circle);

        RelativeLayout relativeLayout_answer = new RelativeLayout(mContext);
        relativeLayout_answer.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout_answer.setLayoutParams(params_relativeLayout);
        relativeLayout_answer.setTag("square");
        relativeLayout_answer.setOnClickListener(new click());
        relativeLayout_answer.setId(70);

        tv1 = new TextView(mContext);
        relativeLayout_square1.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.setLayoutParams(params_rl_tv);
        tv1.getPaint().setFakeBoldText(true);
        tv2 = new TextView(mContext);
        relativeLayout_circle.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setLayoutParams(params_rl_tv);
        tv2.getPaint().setFakeBoldText(true);

        tv3 = new TextView(mContext);
        relativeLayout_square2.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setLayoutParams(params_rl_tv);
        tv3.getPaint().setFakeBoldText(true);
        tv4 = new TextView(mContext);
        relativeLayout_circle1.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setLayoutParams(params_rl_tv);
        tv4.getPaint().setFakeBoldText(true);

        tv5 = new TextView(mContext);
        relativeLayout_square3.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.setLayoutParams(params_rl_tv);
        tv5.getPaint().setFakeBoldText(true);
        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams params_rl_symbol_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_rl_symbol_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(params_rl_symbol_tv);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        relativeLayout_equals.addView(tv6);
        tv7 = new TextView(mContext);
        relativeLayout_answer.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.setLayoutParams(params_rl_tv);
        tv7.getPaint().setFakeBoldText(true);

        ll.addView(relativeLayout_square1);
        ll.addView(relativeLayout_circle);
        ll.addView(relativeLayout_square2);
        ll.addView(relativeLayout_circle1);
        ll.addView(relativeLayout_square3);
        ll.addView(relativeLayout_equals);
        ll.addView(relativeLayout_answer);


        // tv6 gets no id, so no map key points at the "=" sign; keys 1 to 5 and 7 match the
        // tappable cells.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        // Each stored value is restored by id, and each restored TextView gets its own new centred
        // params instead of the shared object.
        if (map_blanks.get(1) != null) {
            tv1.setText(map_blanks.get(1));
            params_rl_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(params_rl_tv);
        }
        if (map_blanks.get(2) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
            TextView textView = (TextView) (ll.findViewById(2));
            tv2.setText(map_blanks.get(2));
            params_rl_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv2.setLayoutParams(params_rl_tv);
        }
        if (map_blanks.get(3) != null) {
            tv3.setText(map_blanks.get(3));
            params_rl_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv3.setLayoutParams(params_rl_tv);
        }
        if (map_blanks.get(4) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(4));
            params_rl_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv4.setLayoutParams(params_rl_tv);
            tv4.setText(map_blanks.get(4));
        }
        if (map_blanks.get(5) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(5));
            tv5.setText(map_blanks.get(5));
            params_rl_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv5.setLayoutParams(params_rl_tv);
        }
        if (map_blanks.get(7) != null) {
            tv7.setText(map_blanks.get(7));
        }

    }

    /**
     * Builds the bottom bar: a left button (iv1 and a label) that restarts the demonstration and,
     * when type is 1, a right button that returns to ShuShiDraftFrag.
     */
    void AddViewBottom() {
        RelativeLayout relativeLayout2 = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(relativeLayout2);
        RelativeLayout.LayoutParams params_rl_left = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        params_rl_left.addRule(RelativeLayout.CENTER_VERTICAL);
        params_rl_left.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        relativeLayout2.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        relativeLayout2.setLayoutParams(params_rl_left);
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        relativeLayout2.addView(linearLayout2);
        RelativeLayout.LayoutParams params_ld = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ld.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout2.setLayoutParams(params_ld);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        iv1 = new ImageView(mContext);
        linearLayout2.addView(iv1);
        LinearLayout.LayoutParams ivl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        ivl.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        ivl.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(ivl);
        iv1.setImageResource(R.drawable.ss_play);
        TextView textView = new TextView(mContext);
        linearLayout2.addView(textView);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params1);
        textView.setTextColor(getResources().getColor(R.color.titleSelect));
        textView.setTextSize(DisplayUtil.px2sp(mContext, 30));
        textView.setText("算式演示");
        // The whole inner row is the click target, so tapping the icon or the label restarts the
        // demonstration.
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The operands are reset from compRequire1 because a finished step may have left
                // NumLine1 holding StepOneResult and NumLine2 the third number. A non-integer
                // operand keeps the previous int values, which the decimal drawing does not read.
                try {
                    NumLine1 = Integer.parseInt(compRequire1[0]);
                    NumLine2 = Integer.parseInt(compRequire1[1]);
                } catch (Exception e) {

                }
                iv1.setImageResource(R.drawable.ss_stop);
                CurrentStep = 0;
                symbol = compRequire2[0];
                Log.e(TAG, "onClick: " + DivisionContent);
                Play_division();
            }
        });

        // Only when SetType(1) was called before the view was built.
        if (type == 1) {
            RelativeLayout relativeLayout3 = new RelativeLayout(mContext);
            relativeLayout_bottom.addView(relativeLayout3);
            RelativeLayout.LayoutParams params_rl_right = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
            params_rl_right.addRule(RelativeLayout.CENTER_VERTICAL);
            params_rl_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_rl_right.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15), 0);
            relativeLayout3.setBackgroundResource(R.drawable.border_c30_slo_ffe6ba);
            relativeLayout3.setLayoutParams(params_rl_right);
            LinearLayout linearLayout3 = new LinearLayout(mContext);
            relativeLayout3.addView(linearLayout3);
            RelativeLayout.LayoutParams pllr = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pllr.addRule(RelativeLayout.CENTER_IN_PARENT);
            linearLayout3.setLayoutParams(pllr);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            ImageView imageView = new ImageView(mContext);
            linearLayout3.addView(imageView);
            LinearLayout.LayoutParams ivlr = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
            ivlr.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            ivlr.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(ivlr);
            imageView.setImageResource(R.drawable.hb);
            TextView textView_right = new TextView(mContext);
            linearLayout3.addView(textView_right);
            LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_tv.gravity = Gravity.CENTER_VERTICAL;
            textView_right.setLayoutParams(params_tv);
            textView_right.setTextColor(getResources().getColor(R.color.ff8a00));
            textView_right.setTextSize(DisplayUtil.px2sp(mContext, 30));
            textView_right.setText("返回画板");
            linearLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The draft fragment receives the same raw problem string, Type and path that
                    // this fragment received, plus SetType(1).
                    ShuShiDraftFrag shuShiDraftFrag = new ShuShiDraftFrag();
                    shuShiDraftFrag.SetType(1);
                    shuShiDraftFrag.sendData(Index, Type);
                    shuShiDraftFrag.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, shuShiDraftFrag).commit();

                }
            });
        }


    }

    /**
     * Narration for the division drawings: one segment per quotient digit, each ending in ",|",
     * then a closing segment with the quotient, and the remainder for whole numbers. ViewDivision
     * and ViewDivision_point empty it before appending, and the progress handlers split it on "|".
     */
    String DivisionContent = "";

    /**
     * Redraws the division, which rebuilds DivisionContent, then passes that text to vp.play and
     * registers the callbacks. Drawing first keeps the text and the tagged cells the progress
     * handlers look up from the same drawing.
     */
    void Play_division() {
        if (!NumLine2_S.contains(".") && !NumLine1_S.contains("."))
            ViewDivision();
        else
            ViewDivision_point();
        vp.play(activity, 0, true, DivisionContent, relativeLayout_bottom);

        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int tag) {
                // Each completion advances CurrentStep. With TotalStep at its starting value of 1,
                // the first completion ends the run and restores the play icon.
                CurrentStep++;
                if (CurrentStep < TotalStep) {
                    // For a further step, the previous result becomes the first operand and the
                    // third given number the second, with the second operator when one is given.
                    // This needs compRequire1 to have a third entry.
                    NumLine1 = StepOneResult;
                    NumLine2 = Integer.parseInt(compRequire1[2]);
                    if (compRequire2.length > 1)
                        symbol = compRequire2[1];
                    Play_division();
                } else {
                    iv1.setImageResource(R.drawable.ss_play);
                }
            }

            @Override
            public void progress(int position) {
                // Chooses the handler with the same dot test the drawing used, so positions are
                // matched against the cells that drawing created.
                if (!NumLine2_S.contains(".") && !NumLine1_S.contains("."))
                    ProgressDivision(position, DivisionContent.split("\\|"), DivisionContent);
                else
                    ProgressDivision_point(position, DivisionContent.split("\\|"), DivisionContent);
            }

            @Override
            public void paused(View view) {

            }
        });
    }

    /**
     * Demonstration for "+", "-" and "x": it redraws the column layout, builds the narration and
     * passes it to vp.play. It then colours the borrow points, which show at once, and writes
     * carry digits into carry cells that stay invisible until Progress or ProgressMulti2 reveals
     * them.
     */
    void Play() {
        // AddViewChange must run before getReadContent. For "x" it calls ViewMultiplication, which
        // sets the NumLine3 and NumLine4 that getMultipContent reads, and it rebuilds the tagged
        // cells the loops below fill.
        AddViewChange();
        String content = getReadContent();
        vp.play(activity, 0, true, content, relativeLayout_bottom);
        final String[] Read = content.split("\\|");
        final int length = Read.length;

        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int tag) {
                CurrentStep++;
                // Same chaining as in Play_division: the result becomes the first operand, the
                // third number the second, and the next operator is used when one is given.
                if (CurrentStep < TotalStep) {
                    NumLine1 = StepOneResult;
                    NumLine2 = Integer.parseInt(compRequire1[2]);
                    if (compRequire2.length > 1)
                        symbol = compRequire2[1];
                    Play();
                }
            }

            @Override
            public void progress(int position) {
                // Multiplication has product and addition stages and needs ProgressMulti2; "+" and
                // "-" use the one-row Progress.
                if (symbol.equals("x")) {
                    ProgressMulti2(position, content.split("\\|"), content);
                } else
                    Progress(position, content.split("\\|"), content);
            }

            @Override
            public void paused(View view) {

            }
        });
        // Point tags run from 0 to bit1-2, since AddViewChange gives none to the units column,
        // which is why the loop stops one short of the list size. Entry i is the borrow taken in
        // column i, and its point sits over column i+1, the column lent from: for 52-17 the tens
        // column gets shapecircleredpoint. Only getDeleContent fills this list, so the loop runs
        // only for "-".
        for (int i = 0; i < lst_jiewei.size() - 1; i++) {
            if (lst_jiewei.get(i) != 0) {
                baseview.findViewWithTag(i + "point").setBackgroundResource(R.drawable.shapecircleredpoint);
            } else {
                baseview.findViewWithTag(i + "point").setBackgroundResource(R.drawable.shapecirclewhitepoint);
            }
        }
        // Only non-zero carries are written. Entry i goes to the cell tagged i+"line3", which sits
        // half a column left of column i. In multiplication the list has bit1 × bit2 entries but
        // only bit1 carry cells exist, so the null check skips the rest.
        for (int i = 0; i < lst_jinwei1.size(); i++) {
            if (lst_jinwei1.get(i) != 0) {
                TextView tv = (TextView) (baseview.findViewWithTag(i + "line3"));
                if (tv != null) {
                    tv.setText("" + String.valueOf(lst_jinwei1.get(i)));
                }
            }
        }
        // Carries of the partial-product sum go to the line6 cells that ViewMultiplication builds,
        // which are also offset by half a column.
        for (int i = 0; i < lst_jinwei2.size(); i++) {
            if (lst_jinwei2.get(i) != 0) {
                TextView tv = (TextView) (baseview.findViewWithTag(i + "line6"));
                if (tv != null) {
                    tv.setText("" + String.valueOf(lst_jinwei2.get(i)));
                }
            }
        }
    }

    /**
     * Progress handler for the decimal layout. Segment i of the narration is quotient digit i, and
     * its step rows are the views tagged Division_ll1, Division_view and Division_ll2 with suffix
     * i from AddDivision_2_point. Views are looked up by tag on every call.
     */
    void ProgressDivision_point(int position, String[] Read, String Content) {
        // The array sizes come from the counts of the latest ViewDivision_point call, so they
        // match the cells currently on screen.
        TextView[] tv_divisor = new TextView[tag_divisor_int];//除数
        TextView[] tv_quotient = new TextView[quotients.length()];

        Log.e(TAG, "ProgressDivision_point: 1111111" + Read.length + "         " + tag_divisor_int);
        for (int i = 0; i < tag_divisor_int; i++) {
            tv_divisor[i] = (TextView) (baseview.findViewWithTag("divisor_int" + i));
        }

        // Divisor digits go back to the normal colour on every call and are lit again only while a
        // step is current; the try blocks cover a view that was not found.
        for (int i = 0; i < tv_divisor.length; i++) {
            try {
                tv_divisor[i].setTextColor(getResources().getColor(R.color.suanzhunum));
            } catch (Exception e) {
            }
        }

        // Quotient digit views are collected by their "quotient" tags, counted from 0 on the left.
        for (int i = 0; i < quotients.length(); i++) {
            tv_quotient[i] = (TextView) (baseview.findViewWithTag("quotient" + i));
        }

        // From the start of the last segment, the closing one with 商, the final state is shown:
        // every quotient digit lit and every step row back to the normal colour. getContentLenght
        // describes how the cut-off is worked out.
        if (position >= getContentLenght(Read.length - 1, Read) * 100 / (Content.length() - Read.length)) {
            for (int i = 0; i < tv_divisor.length; i++) {
                try {
                    tv_divisor[i].setTextColor(getResources().getColor(R.color.suanzhunum));
                } catch (Exception e) {
                }
            }
            for (int p = 0; p < tv_quotient.length; p++) {
                try {
                    tv_quotient[p].setTextColor(getResources().getColor(R.color.titleSelect));
                } catch (Exception e) {
                }
            }

            // One pair of step rows exists per quotient digit, so the length of quotients bounds
            // this loop.
            for (int j = 0; j < quotients.length(); j++) {
                LinearLayout linearLayout1 = (LinearLayout) (baseview.findViewWithTag("Division_ll1" + j));
                LinearLayout linearLayout2 = (LinearLayout) (baseview.findViewWithTag("Division_ll2" + j));
                for (int t = 0; t < linearLayout1.getChildCount(); t++) {
                    TextView textView = (TextView) linearLayout1.getChildAt(t);
                    try {
                        textView.setTextColor(getResources().getColor(R.color.suanzhunum));
                    } catch (Exception e) {
                    }
                }
                for (int s = 0; s < linearLayout2.getChildCount(); s++) {
                    TextView textView2 = (TextView) linearLayout2.getChildAt(s);
                    try {
                        textView2.setTextColor(getResources().getColor(R.color.suanzhunum));
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // Before the last segment, each segment's window is tested in turn. The current step's
            // rows become visible, and its product digits, the divisor and quotient digit i are
            // lit.
            for (int i = 0; i < Read.length; i++) {
                LinearLayout linearLayout1 = (LinearLayout) (baseview.findViewWithTag("Division_ll1" + i));
                LinearLayout linearLayout2 = (LinearLayout) (baseview.findViewWithTag("Division_ll2" + i));
                View view_sp = baseview.findViewWithTag("Division_view" + i);

                // The closing segment has no step rows, so its lookups return null and it is
                // skipped.
                if (linearLayout1 != null) {
                    if (position >= getContentLenght(i, Read) * 100 / (Content.length() - Read.length) && position < getContentLenght(i + 1, Read) * 100 / (Content.length() - Read.length)) {
                        linearLayout1.setVisibility(View.VISIBLE);
                        linearLayout2.setVisibility(View.VISIBLE);
                        view_sp.setVisibility(View.VISIBLE);
                        for (int s = 0; s < linearLayout1.getChildCount(); s++) {
                            TextView textView2 = (TextView) linearLayout1.getChildAt(s);
                            try {
                                textView2.setTextColor(getResources().getColor(R.color.titleSelect));
                            } catch (Exception e) {
                            }
                        }
                        for (int j = 0; j < tv_divisor.length; j++) {
                            try {
                                tv_divisor[j].setTextColor(getResources().getColor(R.color.titleSelect));
                            } catch (Exception e) {
                            }
                        }
                        if (i < tv_quotient.length) {
                            try {
                                tv_quotient[i].setTextColor(getResources().getColor(R.color.titleSelect));
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Outside its window a step's product row and quotient digit go back to
                        // the normal colour but stay visible, so earlier steps remain on screen as
                        // later ones appear.
                        for (int s = 0; s < linearLayout1.getChildCount(); s++) {
                            TextView textView2 = (TextView) linearLayout1.getChildAt(s);
                            try {
                                textView2.setTextColor(getResources().getColor(R.color.suanzhunum));
                            } catch (Exception e) {
                            }
                        }
                        if (i < tv_quotient.length) {
                            try {
                                tv_quotient[i].setTextColor(getResources().getColor(R.color.suanzhunum));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Progress handler for the whole-number layout from ViewDivision. Segment i reveals quotient
     * digit i (tag tv_tag_quotient with suffix i), its product digits (tv_i_j), separator v_i and
     * remainder row ll_i, all of which ViewDivision and AddDivision_2 create invisible.
     */
    void ProgressDivision(int position, String[] Read, String Content) {
        Log.e(TAG, "ProgressDivision: " + position + Read + Content);
        TextView tv_tag_dividend = (TextView) (baseview.findViewWithTag("dividend"));
        // First pass: every step whose segment has started goes back to the normal colour, so
        // after the second pass only the current step stands out.
        for (int i = 0; i < Read.length; i++) {
            if (position >= getContentLenght(i, Read) * 100 / (Content.length() - Read.length)) {
                tv_tag_dividend.setTextColor(getResources().getColor(R.color.suanzhunum));
            } else {
                tv_tag_dividend.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (position >= getContentLenght(i, Read) * 100 / (Content.length() - Read.length)) {
                TextView tv_tag_quotient = (TextView) (baseview.findViewWithTag("tv_tag_quotient" + i));
                if (tv_tag_quotient != null)
                    tv_tag_quotient.setTextColor(getResources().getColor(R.color.suanzhunum));
                // Up to ten product digits per step are looked up; tags that do not exist give
                // null and are skipped.
                for (int j = 0; j < 10; j++) {
                    TextView tv = (TextView) (baseview.findViewWithTag("tv_" + i + "_" + j));
                    if (tv != null) {
                        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    }
                }
            }
        }
        // Each iteration overwrites the divisor's colour, so only the last segment decides it: lit
        // until the closing segment starts, then normal during it.
        for (int i = 0; i < Read.length; i++) {
            if (position >= getContentLenght(i, Read) * 100 / (Content.length() - Read.length) && position < getContentLenght(i + 1, Read) * 100 / (Content.length() - Read.length)) {
                tv_tag_dividend.setTextColor(getResources().getColor(R.color.suanzhunum));
            } else {
                tv_tag_dividend.setTextColor(getResources().getColor(R.color.titleSelect));
            }
            if (position >= getContentLenght(i, Read) * 100 / (Content.length() - Read.length) && position < getContentLenght(i + 1, Read) * 100 / (Content.length() - Read.length)) {
                TextView tv_tag_quotient = (TextView) (baseview.findViewWithTag("tv_tag_quotient" + i));
                // The closing segment has no quotient digit of its own, so it stops here, before
                // looking up v_ and ll_ views that exist only for quotient digits.
                if (tv_tag_quotient == null) continue;
                tv_tag_quotient.setVisibility(View.VISIBLE);
                tv_tag_quotient.setTextColor(getResources().getColor(R.color.titleSelect));
                for (int j = 0; j < 10; j++) {
                    TextView tv = (TextView) (baseview.findViewWithTag("tv_" + i + "_" + j));
                    if (tv != null) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(getResources().getColor(R.color.titleSelect));
                    }
                }
                View v_sp = baseview.findViewWithTag("v_" + i);
                v_sp.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = (LinearLayout) (baseview.findViewWithTag("ll_" + i));
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Progress handler for multiplication. Segments 0 to bit1 × bit2 - 1 are the product steps
     * from getMultipContent, row by row; the later ones are the column additions of the two
     * partial products. First, every line1 to line7 cell indexed by a segment number goes back to
     * the normal colour.
     */
    void ProgressMulti2(int position, String[] Read, String Content) {
        for (int i = 0; i < Read.length; i++) {
            TextView line1_tv = (TextView) (baseview.findViewWithTag(i + "line1"));
            TextView line2_tv = (TextView) (baseview.findViewWithTag(i + "line2"));
            TextView line3_tv = (TextView) (baseview.findViewWithTag(i + "line3"));
            TextView line4_tv = (TextView) (baseview.findViewWithTag(i + "line4"));
            TextView line5_tv = (TextView) (baseview.findViewWithTag(i + "line5"));
            TextView line6_tv = (TextView) (baseview.findViewWithTag(i + "line6"));
            TextView line7_tv = (TextView) (baseview.findViewWithTag(i + "line7"));
            if (line1_tv != null) {
                line1_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line2_tv != null) {
                line2_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line3_tv != null) {
                line3_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line4_tv != null) {
                line4_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line5_tv != null) {
                line5_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line6_tv != null) {
                line6_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line7_tv != null) {
                line7_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }
        // These must match the operands getMultipContent used; Play changes neither field between
        // building the text and playback.
        int bit1 = getNum(NumLine1), bit2 = getNum(NumLine2);
        for (int i = 0; i < Read.length; i++) {
            if (position >= getContentLenght(i, Read) * 100 / (Content.length() - Read.length) && position < getContentLenght(i + 1, Read) * 100 / (Content.length() - Read.length)) {
                TextView line1_tv = null;
                TextView line2_tv = null;
                TextView line3_tv = null;
                TextView line4_tv = null;
                TextView line5_tv = null;
                if (i < bit1 * bit2) {
                    // i / bit1 == 0 is the row for the units digit of NumLine2: multiplicand digit
                    // i, multiplier digit 0, the incoming carry and partial-product digit i are
                    // lit, and carry cell i is revealed. For 23x45, step 1 lights 2, 5, the carry
                    // 1 and the middle 1 of 115.
                    if (i / bit1 == 0) {
                        line1_tv = (TextView) (baseview.findViewWithTag(i + "line1"));
                        line2_tv = (TextView) (baseview.findViewWithTag(0 + "line2"));
                        line3_tv = (TextView) (baseview.findViewWithTag(i + "line3"));
                        line4_tv = (TextView) (baseview.findViewWithTag(i + "line4"));
                        // For step 0 this tag is "-1line3", which does not exist, so no incoming
                        // carry is lit.
                        TextView line3_tv1 = (TextView) (baseview.findViewWithTag(i - 1 + "line3"));
                        // On the last digit of the row the partial product's leading digit, which
                        // comes from the final carry, is revealed as well: the first 1 of 115.
                        if (i == bit1 - 1) {
                            line5_tv = (TextView) (baseview.findViewWithTag((i + 1) + "line4"));
                        }

                        if (line1_tv != null) {
                            line1_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line1_tv.setVisibility(View.VISIBLE);
                        }
                        if (line2_tv != null) {
                            line2_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line2_tv.setVisibility(View.VISIBLE);
                        }
                        if (line3_tv != null) {
                            if (line3_tv1 != null)
                                line3_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                            line3_tv.setVisibility(View.VISIBLE);
                        }
                        if (line4_tv != null) {
                            line4_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line4_tv.setVisibility(View.VISIBLE);
                        }
                        if (line5_tv != null) {
                            line5_tv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any later product step is treated as the tens row: multiplicand digit
                        // i-bit1, the multiplier digit tagged 1, and partial-product digit i-bit1
                        // in the line5 row; no carry cell is lit in this branch.
                        line1_tv = (TextView) (baseview.findViewWithTag(i - bit1 + "line1"));
                        line2_tv = (TextView) (baseview.findViewWithTag(1 + "line2"));
                        line3_tv = (TextView) (baseview.findViewWithTag(i - bit1 + "line5"));
                        // After the last product step the next line5 cell is revealed when it
                        // exists, for a partial product longer than the multiplicand: the leading
                        // 1 of 161 in 23x75.
                        if (i == bit1 * bit2 - 1) {
                            line4_tv = (TextView) (baseview.findViewWithTag((i - bit1 + 1) + "line5"));
                        }

                        if (line1_tv != null) {
                            line1_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line1_tv.setVisibility(View.VISIBLE);
                        }
                        if (line2_tv != null) {
                            line2_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line2_tv.setVisibility(View.VISIBLE);
                        }
                        if (line3_tv != null) {
                            line3_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line3_tv.setVisibility(View.VISIBLE);
                        }
                        if (line4_tv != null) {
                            line4_tv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // k = i - bit1 × bit2 is the column. The separator "view" is shown. The
                    // units-row digit (line4 k), the tens-row digit one place right (line5 k-1),
                    // the incoming carry (line6 k-1) and the sum digit (line7 k) are lit, and
                    // carry cell k is revealed. The two branches light the same cells; the second
                    // lights the incoming carry only when carry cell k exists.
                    if (position >= getContentLenght(i, Read) * 100 / (Content.length()) && i == Read.length - 1) {
                        View v_sp = baseview.findViewWithTag("view");
                        v_sp.setVisibility(View.VISIBLE);
                        line1_tv = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 + "line4"));
                        // In column 0 the tens row holds only its hidden padding 0, so nothing
                        // from line5 is lit.
                        if (i == bit1 * bit2) {
                            line2_tv = null;
                        } else {
                            line2_tv = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 - 1 + "line5"));
                        }
                        line3_tv = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 + "line6"));
                        TextView line3_tv1 = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 - 1 + "line6"));
                        line4_tv = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 + "line7"));

                        if (line1_tv != null) {
                            line1_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line1_tv.setVisibility(View.VISIBLE);
                        }
                        if (line2_tv != null) {
                            line2_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line2_tv.setVisibility(View.VISIBLE);
                        }
                        if (line3_tv != null) {
                            line3_tv.setVisibility(View.VISIBLE);
                        }
                        if (line3_tv1 != null) {
                            line3_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                        }
                        if (line4_tv != null) {
                            line4_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line4_tv.setVisibility(View.VISIBLE);
                        }

                    } else {
                        View v_sp = baseview.findViewWithTag("view");
                        v_sp.setVisibility(View.VISIBLE);
                        line1_tv = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 + "line4"));
                        if (i == bit1 * bit2) {
                            line2_tv = null;
                        } else {
                            line2_tv = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 - 1 + "line5"));
                        }
                        line3_tv = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 + "line6"));
                        line4_tv = (TextView) (baseview.findViewWithTag(i - bit1 * bit2 + "line7"));

                        TextView line3_tv1 = (TextView) (baseview.findViewWithTag(i - 1 - bit1 * bit2 + "line6"));

                        if (line1_tv != null) {
                            line1_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line1_tv.setVisibility(View.VISIBLE);
                        }
                        if (line2_tv != null) {
                            line2_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line2_tv.setVisibility(View.VISIBLE);
                        }
                        if (line3_tv != null) {
                            if (line3_tv1 != null)
                                line3_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                            line3_tv.setVisibility(View.VISIBLE);
                        }
                        if (line4_tv != null) {
                            line4_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                            line4_tv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the number of characters before segment i; callers scale it by × 100 /
     * (Content.length() - Read.length) to get the start of segment i's window. Index 0 gives 0,
     * and indices at or past the last segment add 3. For "2乘4等于8,|1乘4等于4,|商21,余0" (segments of 7,
     * 7 and 6 characters, 22 in all) the starts are 0, 700/19 = 36, 1700/19 = 89 and 2300/19 =
     * 121, so segment 1 is current for positions 36 to 88.
     */
    int getContentLenght(int i, String[] Read) {
        int ContentLenght = 0;
        if (i - 1 >= 0) {
            if (i + 1 < Read.length) {
                for (int j = 0; j < i; j++) {
                    ContentLenght = ContentLenght + Read[j].length();
                }
            } else {
                for (int j = 0; j < i; j++) {
                    ContentLenght = ContentLenght + Read[j].length();
                }
                ContentLenght = ContentLenght + 3;
            }
        } else {
            ContentLenght = 0;
        }
        return ContentLenght;
    }

    /**
     * Progress handler for "+" and "-", where segment i is column i counted from the units. The
     * current column's two operand digits and its answer digit (line4 i) are lit and revealed, its
     * carry cell is revealed, and the carry coming in from column i-1 is lit. For 57+68, the third
     * segment (the lone "," after the last bar) reveals the leading 1 of 125.
     */
    void Progress(int position, String[] Read, String Content) {
        for (int i = 0; i < Read.length; i++) {
            TextView line1_tv = (TextView) (baseview.findViewWithTag(i + "line1"));
            TextView line2_tv = (TextView) (baseview.findViewWithTag(i + "line2"));
            TextView line3_tv = (TextView) (baseview.findViewWithTag(i + "line3"));
            TextView line4_tv = (TextView) (baseview.findViewWithTag(i + "line4"));
            if (line1_tv != null) {
                line1_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line2_tv != null) {
                line2_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line3_tv != null) {
                line3_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (line4_tv != null) {
                line4_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }
        for (int i = 0; i < Read.length; i++) {
            if (position >= getContentLenght(i, Read) * 100 / (Content.length() - Read.length) && position < getContentLenght(i + 1, Read) * 100 / (Content.length() - Read.length)) {
                TextView line1_tv = (TextView) (baseview.findViewWithTag(i + "line1"));
                TextView line2_tv = (TextView) (baseview.findViewWithTag(i + "line2"));
                TextView line3_tv = (TextView) (baseview.findViewWithTag(i + "line3"));
                TextView line4_tv = (TextView) (baseview.findViewWithTag(i + "line4"));

                // The carry written into column i-1's cell is the one added in column i, so it is
                // lit with this column; for column 0 no such cell exists.
                TextView line3_tv1 = (TextView) (baseview.findViewWithTag(i - 1 + "line3"));
                if (line1_tv != null) {
                    line1_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                    line1_tv.setVisibility(View.VISIBLE);
                }
                if (line2_tv != null) {
                    line2_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                    line2_tv.setVisibility(View.VISIBLE);
                }
                if (line3_tv != null) {
                    line3_tv.setVisibility(View.VISIBLE);
                }
                if (line3_tv1 != null) {
                    line3_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                }

                if (line4_tv != null) {
                    line4_tv.setTextColor(getResources().getColor(R.color.titleSelect));
                    line4_tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The operator shown left of the second operand. It is added to ll_content, not ll_WrapCenter,
     * so AddViewChange removes it separately before redrawing.
     */
    RelativeLayout symbolrl;
    TextView symboltv;

    /**
     * Rebuilds the column layout for "+", "-" and "x" in ll_WrapCenter: a row of borrow points,
     * the digits of NumLine1, the digits of NumLine2 behind an empty operator cell, a half-shifted
     * carry row, a rule line and the answer rows. Every row is right-aligned in 38dp cells so
     * units line up under units, and tags count columns from 0 at the units.
     */
    void AddViewChange() {
        // Removes the operator cell of the previous drawing so only one stays on screen.
        if (symbolrl != null)
            ll_content.removeView(symbolrl);
        ll_WrapCenter.removeAllViews();
        RelativeLayout rl1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl1);
        LinearLayout.LayoutParams params_rl1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 10));
        params_rl1.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl1.setLayoutParams(params_rl1);
        LinearLayout layout1 = new LinearLayout(mContext);
        rl1.addView(layout1);
        RelativeLayout.LayoutParams params_ll1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ll1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout1.setLayoutParams(params_ll1);
        int bit1 = getNum(NumLine1);
        for (int i = 0; i < bit1; i++) {
            RelativeLayout rl2 = new RelativeLayout(mContext);
            layout1.addView(rl2);
            LinearLayout.LayoutParams params_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10));
            rl2.setLayoutParams(params_rl2);
            LinearLayout ll = new LinearLayout(mContext);
            // The units column gets no point, since nothing borrows from it; tags run from bit1-2
            // on the left to 0 over the tens. The LinearLayout for the units cell is created but
            // not attached.
            if (i != bit1 - 1) {
                rl2.addView(ll);
                ll.setTag(bit1 - 2 - i + "point");
            }
            RelativeLayout.LayoutParams params_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
            params_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll.setLayoutParams(params_ll);
        }

        RelativeLayout rl2 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl2);
        LinearLayout.LayoutParams params_rl2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        params_rl2.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl2.setLayoutParams(params_rl2);
        LinearLayout layout2 = new LinearLayout(mContext);
        rl2.addView(layout2);
        RelativeLayout.LayoutParams params_ll2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ll2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout2.setLayoutParams(params_ll2);
        for (int i = 0; i < bit1; i++) {
            RelativeLayout rl3 = new RelativeLayout(mContext);
            layout2.addView(rl3);
            LinearLayout.LayoutParams params_rl3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl3.setLayoutParams(params_rl3);
            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams params_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params_rt);
            rl3.addView(tv);
            tv.setTag((bit1 - 1 - i) + "line1");
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            // Digit i from the left is NumLine1 % 10^(bit1-i) / 10^(bit1-1-i), truncated: for 472,
            // i = 0 gives 472 % 1000 / 100 = 4.72, which becomes 4.
            tv.setText((int) (NumLine1 % (Math.pow(10, bit1 - i)) / (Math.pow(10, bit1 - 1 - i))) + "");
            tv.getPaint().setFakeBoldText(true);
            // The leftmost digit's screen position is written into location1 after each layout
            // pass, and the operator cell is placed from it.
            if (i == 0) {
                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv.getLocationOnScreen(location1);
                    }
                });
            }
        }

        RelativeLayout rl3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl3);
        LinearLayout.LayoutParams params_rl3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        params_rl3.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl3.setLayoutParams(params_rl3);
        LinearLayout layout3 = new LinearLayout(mContext);
        rl3.addView(layout3);
        RelativeLayout.LayoutParams params_ll3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ll3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout3.setLayoutParams(params_ll3);
        // A one-element array lets the anonymous listener change the flag, since captured locals
        // must be effectively final. It limits the operator cell to the first layout pass,
        // although the listener stays registered.
        final boolean[] first = {true};
        layout3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (first[0]) {
                    first[0] = false;
                    layout3.getLocationOnScreen(location2);

                    symbolrl = new RelativeLayout(mContext);
                    ll_content.addView(symbolrl);
                    RelativeLayout.LayoutParams params_rl_symbol = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
                    // The operator cell goes 35dp left of the first digit of NumLine1 and at
                    // layout3's screen height minus BaseLocation[1], reading location1 as last set
                    // by the listener on the row above.
                    params_rl_symbol.setMargins(location1[0] - DisplayUtil.dip2px(mContext, 35), location2[1] - BaseLocation[1], 0, 0);
                    symbolrl.setLayoutParams(params_rl_symbol);
                    symboltv = new TextView(mContext);
                    RelativeLayout.LayoutParams params_rl_symbol_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_rl_symbol_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                    symboltv.setLayoutParams(params_rl_symbol_tv);
                    symbolrl.addView(symboltv);
                    symboltv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    symboltv.setTextSize(DisplayUtil.px2sp(mContext, 90));
                    symboltv.setText(symbol);
                    symboltv.getPaint().setFakeBoldText(true);
                }
            }
        });
        int bit2 = getNum(NumLine2);
        // The row has one cell more than NumLine2 has digits. Cell 0 is left empty as room for the
        // operator, and cell i shows digit i-1 with tag bit2-i, so tag 0 is again the units.
        for (int i = 0; i < bit2 + 1; i++) {
            RelativeLayout rl4 = new RelativeLayout(mContext);
            layout3.addView(rl4);
            LinearLayout.LayoutParams params_rl4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl4.setLayoutParams(params_rl4);

            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams params_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params_rt);
            rl4.addView(tv);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            if (i == 0) {
                Log.e(TAG, "AddViewChange: symbol" + symbol);
            } else {
                tv.setTag((bit2 - i) + "line2");
                // Same digit formula shifted by the leading cell: for 38, i = 1 gives 38 % 100 /
                // 10, so 3, and i = 2 gives 38 % 10 / 1, so 8.
                tv.setText((int) (NumLine2 % (Math.pow(10, bit2 + 1 - i)) / (Math.pow(10, bit2 - i))) + "");
            }
            tv.getPaint().setFakeBoldText(true);
        }

        RelativeLayout rl5 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl5);
        LinearLayout.LayoutParams params_rl5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_rl5.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl5.setLayoutParams(params_rl5);
        LinearLayout layout5 = new LinearLayout(mContext);
        rl5.addView(layout5);
        RelativeLayout.LayoutParams params_ll5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The extra 19dp right margin, half of a 38dp cell, places each carry cell between two
        // columns, so carry i sits left of column i, where it is added.
        params_ll5.setMargins(0, 0, DisplayUtil.dip2px(mContext, 19), 0);
        params_ll5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout5.setLayoutParams(params_ll5);
        for (int i = 0; i < bit1; i++) {
            RelativeLayout rl6 = new RelativeLayout(mContext);
            layout5.addView(rl6);
            LinearLayout.LayoutParams params_rl6 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
            rl6.setLayoutParams(params_rl6);
            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams params_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params_rt);
            rl6.addView(tv);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 40));
            // Carry cells start invisible and empty; Play fills them and Progress reveals them.
            tv.setTag((bit1 - 1 - i) + "line3");
            tv.setVisibility(View.INVISIBLE);
            tv.getPaint().setFakeBoldText(true);
        }
        LinearLayout.LayoutParams params_sep = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        View view = new View(mContext);
        ll_WrapCenter.addView(view);
        view.setLayoutParams(params_sep);
        view.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        // The answer rows depend on the operator: the sum or the difference as one row, or the
        // partial products and their sum for "x". Any other symbol gives no answer row.
        switch (symbol) {
            case "+":
                ViewPlusAndDel(NumLine1 + NumLine2);
                break;
            case "-":
                ViewPlusAndDel(NumLine1 - NumLine2);
                break;
            case "x":
                ViewMultiplication(NumLine1, NumLine2);
                break;
        }
    }

    /**
     * Draws whole-number long division NumLine1 ÷ NumLine2 and builds DivisionContent alongside.
     * NumLine2 goes left of the bracket image. Above the bar are the quotient digits,
     * right-aligned to NumLine1 by D blank cells; below it come NumLine1 and then one product row
     * and one remainder row per quotient digit from AddDivision_2. NumLine2 must not be 0.
     */
    void ViewDivision() {
        num_index = "";
        DivisionContent = "";
        ll_WrapCenter.removeAllViews();

        // This local hides the field ll_content; the layout listeners elsewhere reach the field
        // through ShuShiDemonstrationFrag4.this.
        LinearLayout ll_content = new LinearLayout(mContext);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        ll_WrapCenter.addView(ll_content);

        TextView tv_dividend = new TextView(mContext);
        LinearLayout.LayoutParams params_dv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 56));
        params_dv.setMargins(0, DisplayUtil.dip2px(mContext, 56), 0, 0);
        tv_dividend.setLayoutParams(params_dv);
        tv_dividend.setGravity(Gravity.CENTER);
        tv_dividend.setTextSize(DisplayUtil.px2sp(mContext, 56));
        tv_dividend.setTextColor(getResources().getColor(R.color.suanzhunum));
        // The number left of the bracket is NumLine2, the one NumLine1 is divided by;
        // ProgressDivision finds it by the tag "dividend".
        tv_dividend.setText(NumLine2 + "");
        tv_dividend.setTag("dividend");
        ll_content.addView(tv_dividend);

        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 56));
        params_iv.setMargins(0, DisplayUtil.dip2px(mContext, 56), 0, 0);
        imageView.setLayoutParams(params_iv);
        imageView.setImageResource(R.drawable.chufa);
        ll_content.addView(imageView);

        LinearLayout ll_divison = new LinearLayout(mContext);
        ll_content.addView(ll_divison);
        // Each column is 27dp wide, so the block is as wide as NumLine1 has digits.
        ll_divison.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_divison.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll_quotient = new LinearLayout(mContext);  //商
        ll_divison.addView(ll_quotient);
        ll_quotient.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), DisplayUtil.dip2px(mContext, 56)));
        ll_quotient.setOrientation(LinearLayout.HORIZONTAL);

        // D is the number of leading digits of NumLine1 that get no quotient digit. For 156 ÷ 4:
        // quotient 39, D = 3 - 2 = 1, and the quotient string becomes "-39".
        int quotient = NumLine1 / NumLine2;
        int D = getNum(NumLine1) - getNum(quotient);
        String s = "";
        for (int i = 0; i < D; i++) {
            s += "-";
        }
        // The first partial dividend is the first D + 1 digits of NumLine1: "15" for 156.
        num_index = (NumLine1 + "").substring(0, D + 1);
        String quotient_s = s + quotient;
        for (int i = 0, tag_quotient = 0; i < quotient_s.length(); i++) {
            TextView tv_temp = new TextView(mContext);
            LinearLayout.LayoutParams params_quotient = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            params_quotient.gravity = Gravity.CENTER_VERTICAL;
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_quotient);
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv_temp.setGravity(Gravity.CENTER);
            // A "-" cell is an empty spacer. Digit cells are tagged from tv_tag_quotient0 onward,
            // start invisible for ProgressDivision, and each adds its own narration segment.
            if (quotient_s.substring(i, i + 1).equals("-")) {
                tv_temp.setText("");
            } else {
                tv_temp.setTag("tv_tag_quotient" + tag_quotient);
                tv_temp.setVisibility(View.INVISIBLE);
                tag_quotient++;
                tv_temp.setText(quotient_s.substring(i, i + 1));
                getDivisionContent(Integer.parseInt(quotient_s.substring(i, i + 1)));
            }

            ll_quotient.addView(tv_temp);
        }
        // The closing segment has no bar after it; for 156 ÷ 4 the text ends with "商39,余0".
        DivisionContent += "商" + quotient + ",余" + NumLine1 % NumLine2;
        // The whole-number quotient is what a following step would use as its first operand.
        StepOneResult = quotient;                 //一步完成在这里带上结果

        View view_sp = new View(mContext);
        ll_divison.addView(view_sp);
        LinearLayout.LayoutParams params_sp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        view_sp.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        view_sp.setLayoutParams(params_sp);

        LinearLayout ll_dividend_one = new LinearLayout(mContext);    //被除数(第0行)
        ll_divison.addView(ll_dividend_one);
        ll_dividend_one.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_dividend_one.setOrientation(LinearLayout.HORIZONTAL);
        // The dividend row shows NumLine1 digit by digit; its cells have no tags and stay visible.
        for (int i = 0; i < getNum(NumLine1); i++) {
            TextView tv_temp = new TextView(mContext);
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 54));
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_temp);
            tv_temp.setGravity(Gravity.CENTER);
            tv_temp.setText((NumLine1 + "").substring(i, i + 1));

            ll_dividend_one.addView(tv_temp);
        }

        // Step i is passed D + i + 1, the number of dividend columns used so far: 2 and then 3 for
        // 156 ÷ 4.
        for (int i = 0; i < getNum(quotient); i++) {
            AddDivision_2(ll_divison, D + i + 1, (quotient + "").substring(i, i + 1), i);
        }
    }

    /**
     * Draws long division when either operand has a dot. Leading zeros of the divisor are overlaid
     * with the redline_num image, and dots are drawn as small images. The dividend's dot is moved
     * right by the divisor's decimal places, with zeros appended when it has too few, and the
     * quotient from Arith.div is padded so its dot lines up with the moved dot.
     * AddDivision_2_point then adds one product and remainder pair per quotient digit, and
     * DivisionContent is rebuilt.
     */
    void ViewDivision_point() {
        num_index = "";
        Count = 0;
        if (mContext == null)
            mContext = getActivity();
        tag_divisor_int = 0;
        DivisionContent = "";
        quotients = "";
        ll_WrapCenter.removeAllViews();
        // The drawing sits in a ScrollView, so a long list of steps can scroll vertically.
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout.LayoutParams params_scrollview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_scrollview.setMargins(0, DisplayUtil.dip2px(mContext, 26), 0, 0);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setLayoutParams(params_scrollview);
        ll_WrapCenter.addView(scrollView);

        LinearLayout ll_content = new LinearLayout(mContext);
        FrameLayout.LayoutParams params_scrollview_child = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_content.setLayoutParams(params_scrollview_child);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(ll_content);

        LinearLayout ll_dividend = new LinearLayout(mContext);
        LinearLayout.LayoutParams params_dv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_dv.setMargins(0, DisplayUtil.dip2px(mContext, 46), 0, 0);
        ll_dividend.setLayoutParams(params_dv);
        ll_dividend.setMinimumHeight(DisplayUtil.dip2px(mContext, 46));
        ll_content.addView(ll_dividend);

        // Counts the leading characters of the divisor that are "0" or ".": "0.25" gives 2, "0.05"
        // gives 3 and "1.5" gives 0.
        int bit = 0;//除数开头的0和小数点的个数
        for (int i = 0; i < NumLine2_S.length(); i++) {
            if (NumLine2_S.substring(i, i + 1).equals(".") || NumLine2_S.substring(i, i + 1).equals("0")) {
                bit = i + 1;
            } else {
                break;
            }
        }
        // A divisor made only of zeros and dots gets 0 here, so all of it is drawn as plain digits
        // below.
        if (bit == NumLine2_S.length()) {
            bit = 0;
        }
        // End ends as the index of the last dot, so the divisor has NumLine2_S.length() - End - 1
        // decimal places; without a dot End stays 0.
        int End = 0;    //点的位置(0-x)
        for (int i = 0; i < NumLine2_S.length(); i++) {
            if (NumLine2_S.substring(i, i + 1).equals(".")) {
                End = i;
            }
        }
        // Each leading zero gets a cell tagged with "divisor" plus a running count and the
        // redline_num image over it. Reaching the dot instead registers a listener that puts the
        // redline_dot image after the last of those zeros.
        for (int i = 0, zeroamount = 0; i < bit; i++) {
            if (NumLine2_S.substring(i, i + 1).equals("0")) {
                RelativeLayout relativeLayout_divisor = new RelativeLayout(mContext);
                relativeLayout_divisor.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.MATCH_PARENT));
                TextView textView_0 = new TextView(mContext);
                textView_0.setTag("divisor" + zeroamount);
                zeroamount++;
                textView_0.setTextSize(DisplayUtil.px2sp(mContext, 56));
                textView_0.setText("0");
                textView_0.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView_0.setGravity(Gravity.CENTER);
                relativeLayout_divisor.addView(textView_0);
                ll_dividend.addView(relativeLayout_divisor);
                ImageView imageView_0 = new ImageView(mContext);
                relativeLayout_divisor.addView(imageView_0);
                imageView_0.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView_0.setImageResource(R.drawable.redline_num);
            } else {
                // This is a field, so the listener reads whatever it holds at layout time, not the
                // value at registration.
                finalTag_divisor = zeroamount;
                // The listener is not removed and runs on every layout pass. It finds the image by
                // the tag "divisoriv" in baseview and only moves it when present; otherwise it
                // creates it once in the field ll_content.
                ll_dividend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View tv_divisor_00 = ll_dividend.findViewWithTag("divisor" + (finalTag_divisor - 1));
                        int[] location_divisor_00 = new int[2];
                        tv_divisor_00.getLocationOnScreen(location_divisor_00);
                        View imageView_divisor00 = baseview.findViewWithTag("divisoriv");
                        if (imageView_divisor00 != null) {
                            RelativeLayout.LayoutParams params_try_iv_div00 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            // The 7dp image is set 3dp inside the right edge of the cell and 11dp
                            // above its bottom, with BaseLocation[1] taken off the screen y.
                            params_try_iv_div00.setMargins(location_divisor_00[0] + tv_divisor_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_divisor_00[1] + tv_divisor_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            imageView_divisor00.setLayoutParams(params_try_iv_div00);
                        } else {
                            ImageView imageView_divisor0 = new ImageView(getActivity());
                            imageView_divisor0.setTag("divisoriv");
                            RelativeLayout.LayoutParams params_try_iv_div0 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            params_try_iv_div0.setMargins(location_divisor_00[0] + tv_divisor_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_divisor_00[1] + tv_divisor_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            imageView_divisor0.setImageResource(R.drawable.redline_dot);
                            imageView_divisor0.setLayoutParams(params_try_iv_div0);
                            ShuShiDemonstrationFrag4.this.ll_content.addView(imageView_divisor0);
                        }
                    }
                });
            }
        }
        // The remaining divisor characters: each digit becomes a cell tagged with "divisor_int"
        // plus a running count, while a dot makes no cell, only a listener that places the same
        // "divisoriv" image after the digit before it.
        for (int i = bit; i < NumLine2_S.length(); i++) {
            if (NumLine2_S.substring(i, i + 1).equals(".")) {
                // This local hides the field tag and fixes the index of the digit before the dot
                // at the moment the listener is registered.
                int tag = tag_divisor_int - 1;
                ll_dividend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View tv_divisor_00 = ll_dividend.findViewWithTag("divisor_int" + tag);
                        int[] location_divisor_00 = new int[2];
                        tv_divisor_00.getLocationOnScreen(location_divisor_00);
                        View imageView_divisor00 = baseview.findViewWithTag("divisoriv");
                        if (imageView_divisor00 != null) {
                            RelativeLayout.LayoutParams params_try_iv_div00 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            params_try_iv_div00.setMargins(location_divisor_00[0] + tv_divisor_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_divisor_00[1] + tv_divisor_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            imageView_divisor00.setLayoutParams(params_try_iv_div00);
                        } else {
                            ImageView imageView_divisor0 = new ImageView(getActivity());
                            imageView_divisor0.setTag("divisoriv");
                            RelativeLayout.LayoutParams params_try_iv_div0 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            params_try_iv_div0.setMargins(location_divisor_00[0] + tv_divisor_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_divisor_00[1] + tv_divisor_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            imageView_divisor0.setImageResource(R.drawable.redline_dot);
                            imageView_divisor0.setLayoutParams(params_try_iv_div0);
                            ShuShiDemonstrationFrag4.this.ll_content.addView(imageView_divisor0);
                        }
                    }
                });
                continue;
            } else {
                RelativeLayout relativeLayout_divisor = new RelativeLayout(mContext);
                relativeLayout_divisor.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.MATCH_PARENT));
                TextView textView_divisor = new TextView(mContext);
                textView_divisor.setTextSize(DisplayUtil.px2sp(mContext, 56));
                textView_divisor.setText(NumLine2_S.substring(i, i + 1));
                textView_divisor.setTag("divisor_int" + tag_divisor_int);
                tag_divisor_int++;
                textView_divisor.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView_divisor.setGravity(Gravity.CENTER);
                relativeLayout_divisor.addView(textView_divisor);
                ll_dividend.addView(relativeLayout_divisor);
            }

        }
        ImageView imageView = new ImageView(mContext);          //除号
        LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 46));
        params_iv.setMargins(0, DisplayUtil.dip2px(mContext, 46), 0, 0);
        imageView.setLayoutParams(params_iv);
        imageView.setImageResource(R.drawable.chufa);
        ll_content.addView(imageView);

        // Moves the dividend's dot right by the divisor's decimal places. In the result string "_"
        // marks where the dot was and "." where it lands, and TAG1 records the column the
        // quotient's dot must line up with.
        String NumLine1_Division = NumLine1_S;
        String result = "";
        int TAG1 = 0;
        int index = 0;    //两数都是小数时被除数小数点的位置
        if (NumLine1_S.contains(".")) {
            for (int i = 0; i < NumLine1_S.length(); i++) {
                String s = NumLine1_S.substring(i, i + 1);
                if (s.equals(".")) {
                    if (NumLine2_S.contains(".")) {
                        index = i;
                        // The dividend has more decimal places than the divisor: 12.345 ÷ 0.25
                        // gives "12_34.5" and TAG1 = 4 - 1 + 2 - 1 = 4.
                        if (NumLine1_S.length() - index - 1 > NumLine2_S.length() - End - 1) {
                            NumLine1_Division = NumLine1_S.substring(0, index) + "_" + NumLine1_S.substring(index + 1, NumLine2_S.length() - End + index) + "." + NumLine1_S.substring(NumLine2_S.length() - End + index, NumLine1_S.length());
                            TAG1 = NumLine2_S.length() - End + index - 1;
                            result = NumLine1_Division;
                        } else {
                            // Otherwise zeros are appended for the missing places: 1.2 ÷ 0.25
                            // gives "1_20", Count 1 and TAG1 3.
                            NumLine1_Division = NumLine1_S.substring(0, index) + "_" + NumLine1_S.substring(index + 1, NumLine1_S.length());
                            for (int j = 0; j < (NumLine2_S.length() - End - 1 - (NumLine1_S.length() - index - 1)); j++) {
                                NumLine1_Division += "0";
                                Count++;
                            }
                            result = NumLine1_Division;
                            TAG1 = NumLine1_Division.length() - 1;
                        }
                    } else {
                        // Only the dividend has a dot, so it stays put and TAG1 is its index: 4.8
                        // ÷ 2 keeps "4.8" with TAG1 1.
                        result = NumLine1_Division;
                        TAG1 = i;
                    }
                }
            }
        } else {
            // A whole-number dividend gets one zero per decimal place of the divisor, which must
            // then have a dot: 6 ÷ 0.25 gives "600", Count 2 and TAG1 3.
            result = NumLine1_S;
            for (int i = 0; i < NumLine2_S.length() - End - 1; i++) {
                result += "0";
                Count++;
            }
            TAG1 = result.length();
        }

        LinearLayout layout_ll_addition = new LinearLayout(mContext);    //被除数 + 横线
        ll_content.addView(layout_ll_addition);
        layout_ll_addition.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_ll_addition.setOrientation(LinearLayout.VERTICAL);


        LinearLayout ll_try = new LinearLayout(mContext);
        layout_ll_addition.addView(ll_try);
        ll_try.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_try.setOrientation(LinearLayout.HORIZONTAL);
        ll_try.setMinimumHeight(DisplayUtil.dip2px(mContext, 46));

        // The quotient comes from Arith.div on the two original strings; an IllegalAccessException
        // leaves v at 0.
        double v = 0;
        try {
            v = Arith.div(NumLine1_S, NumLine2_S, 7);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        s = "";
        // A whole quotient is written with a trailing dot, such as "24.", so the dot search below
        // finds one; otherwise the double's own text is used.
        if (v == (int) v) {
            s = s + (int) v + ".";
        } else {
            s = s + v;
        }
        int index_q = 0;
        if (s.contains(".")) {
            for (int i = 0; i < s.length(); i++) {
                if (s.substring(i, i + 1).equals(".")) {
                    index_q = i;
                }
            }
        } else {
            index_q = s.length() - 1;
        }
        // Leading "-" spacers shift the quotient so its dot falls in column TAG1: for 6 ÷ 0.25,
        // "24." has its dot at 2 and TAG1 is 3, so s becomes "-24.".
        for (int i = 0; i < TAG1 - index_q; i++) {
            s = "-" + s;
        }

        for (int i = 0, tag_quotient = 0; i < s.length(); i++) {
            TextView tv_temp = new TextView(mContext);
            LinearLayout.LayoutParams params_v = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_v.gravity = Gravity.CENTER_VERTICAL;
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_v);
            tv_temp.setMinWidth(DisplayUtil.dip2px(mContext, 27));
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv_temp.setGravity(Gravity.CENTER);
            // A spacer becomes an empty 27dp cell, keeping the quotient digits over their dividend
            // columns.
            if (s.substring(i, i + 1).equals("-")) {
                tv_temp.setText("");
                ll_try.addView(tv_temp);
            } else if (s.substring(i, i + 1).equals(".")) {
                // The quotient's dot is drawn as the "dot" image after the digit before it, by a
                // listener like the divisor's; the trailing dot of a whole quotient is not drawn.
                if (!s.endsWith(".")) {
                    final int finaltag_quotient = tag_quotient;
                    boolean[] b = {true};
                    ll_try.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            View tv_quotient_00 = ll_try.findViewWithTag("quotient" + (finaltag_quotient - 1));
                            int[] location_quotient_00 = new int[2];
                            tv_quotient_00.getLocationOnScreen(location_quotient_00);
                            View imageView_quotient00 = baseview.findViewWithTag("quotientiv");
                            if (imageView_quotient00 != null) {
                                RelativeLayout.LayoutParams params_try_iv_quo00 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                                params_try_iv_quo00.setMargins(location_quotient_00[0] + tv_quotient_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_quotient_00[1] + tv_quotient_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                                imageView_quotient00.setLayoutParams(params_try_iv_quo00);
                            } else {
                                ImageView imageView_quotient0 = new ImageView(getActivity());
                                imageView_quotient0.setTag("quotientiv");
                                RelativeLayout.LayoutParams params_try_iv_quo0 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                                params_try_iv_quo0.setMargins(location_quotient_00[0] + tv_quotient_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_quotient_00[1] + tv_quotient_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                                imageView_quotient0.setImageResource(R.drawable.dot);
                                imageView_quotient0.setLayoutParams(params_try_iv_quo0);
                                ShuShiDemonstrationFrag4.this.ll_content.addView(imageView_quotient0);
                            }
                        }
                    });
                }
            } else {
                // Quotient digits are tagged with "quotient" plus a running count and collected in
                // quotients, whose length ProgressDivision_point uses.
                tv_temp.setText(s.substring(i, i + 1));
                quotients += s.substring(i, i + 1);
                tv_temp.setTag("quotient" + tag_quotient);
                tag_quotient++;
                ll_try.addView(tv_temp);
            }
        }

        View view_sp_big = new View(mContext);
        layout_ll_addition.addView(view_sp_big);
        LinearLayout.LayoutParams params_sp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        view_sp_big.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        view_sp_big.setLayoutParams(params_sp);

        LinearLayout ll_try1 = new LinearLayout(mContext);
        layout_ll_addition.addView(ll_try1);
        ll_try1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_try1.setOrientation(LinearLayout.HORIZONTAL);
        String dividend_num = "";
        // The moved dividend row: "_" and "." make no cell, only listeners that place redline_dot
        // (the old dot) and dot (the new dot) after the preceding digit. Digits become cells
        // tagged with "dividend" plus a running count and are collected in dividend_num for
        // bringing down.
        for (int i = 0, tag_dividend = 0; i < result.length(); i++) {
            if (result.substring(i, i + 1).equals("_")) {
                boolean[] b = {true};
                final int finaltag_dividend = tag_dividend;
                ll_try1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        View tv_dividend_00 = ll_try1.findViewWithTag("dividend" + (finaltag_dividend - 1));
                        int[] location_dividend_00 = new int[2];
                        tv_dividend_00.getLocationOnScreen(location_dividend_00);
                        View imageView_dividend00 = baseview.findViewWithTag("dividendiv1");
                        if (imageView_dividend00 != null) {
                            RelativeLayout.LayoutParams params_try_iv_div00 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            params_try_iv_div00.setMargins(location_dividend_00[0] + tv_dividend_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_dividend_00[1] + tv_dividend_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            imageView_dividend00.setLayoutParams(params_try_iv_div00);
                        } else {
                            ImageView imageView_dividend0 = new ImageView(getActivity());
                            imageView_dividend0.setTag("dividendiv1");
                            RelativeLayout.LayoutParams params_try_iv_div0 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            params_try_iv_div0.setMargins(location_dividend_00[0] + tv_dividend_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_dividend_00[1] + tv_dividend_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            imageView_dividend0.setImageResource(R.drawable.redline_dot);
                            imageView_dividend0.setLayoutParams(params_try_iv_div0);
                            ShuShiDemonstrationFrag4.this.ll_content.addView(imageView_dividend0);
                        }
                    }
                });
            } else if (result.substring(i, i + 1).equals(".")) {
                boolean[] b = {true};
                final int finaltag_dividend = tag_dividend;
                ll_try1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View tv_dividend_00 = ll_try1.findViewWithTag("dividend" + (finaltag_dividend - 1));
                        int[] location_dividend_00 = new int[2];
                        tv_dividend_00.getLocationOnScreen(location_dividend_00);
                        View imageView_dividend00 = baseview.findViewWithTag("dividendiv2");
                        if (imageView_dividend00 != null) {
                            RelativeLayout.LayoutParams params_try_iv_div00 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            params_try_iv_div00.setMargins(location_dividend_00[0] + tv_dividend_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_dividend_00[1] + tv_dividend_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            imageView_dividend00.setLayoutParams(params_try_iv_div00);
                        } else {
                            ImageView imageView_dividend0 = new ImageView(getActivity());
                            imageView_dividend0.setTag("dividendiv2");
                            RelativeLayout.LayoutParams params_try_iv_div0 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            params_try_iv_div0.setMargins(location_dividend_00[0] + tv_dividend_00.getWidth() - DisplayUtil.dip2px(mContext, 3), location_dividend_00[1] + tv_dividend_00.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            imageView_dividend0.setImageResource(R.drawable.dot);
                            imageView_dividend0.setLayoutParams(params_try_iv_div0);
                            ShuShiDemonstrationFrag4.this.ll_content.addView(imageView_dividend0);
                        }
                    }
                });
            } else {
                TextView tv_temp = new TextView(mContext);
                tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
                LinearLayout.LayoutParams params_v = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
                tv_temp.setLayoutParams(params_v);
                tv_temp.setTag("dividend" + tag_dividend);
                tag_dividend++;
                tv_temp.setGravity(Gravity.CENTER);
                tv_temp.setText((result + "").substring(i, i + 1));
                dividend_num += (result + "").substring(i, i + 1);
                ll_try1.addView(tv_temp);
            }
        }
        // The extra "0" cells are appended untagged and are not added to dividend_num.
        if (addZeroCount != null) {
            int count_zero = Integer.parseInt(addZeroCount);
            for (int i = 0; i < count_zero; i++) {
                TextView tv_temp = new TextView(mContext);
                tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
                LinearLayout.LayoutParams params_v = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
                tv_temp.setLayoutParams(params_v);
                tv_temp.setGravity(Gravity.CENTER);
                tv_temp.setText("0");
                ll_try1.addView(tv_temp);
            }
        }

        // NumLine1_Division is reused for the quotient string. index stays 0 unless both operands
        // have a dot, and otherwise an "_" is inserted at it.
        if (index != 0)
            NumLine1_Division = s.substring(0, index) + "_" + s.substring(index, s.length());
        else
            NumLine1_Division = s;
        int index_zero = NumLine1_Division.length();
        int D = 0;
        // Leading spacers are stripped and counted into D: "-24." gives "24." and D = 1. The loop
        // runs over the original length, so every leading "-" is removed.
        for (int i = 0; i < index_zero; i++) {
            if (NumLine1_Division.startsWith("-")) {
                D = D + 1;
                NumLine1_Division = NumLine1_Division.substring(1, NumLine1_Division.length());
            } else
                NumLine1_Division = NumLine1_Division.substring(0, NumLine1_Division.length());
        }
        // num_index becomes the first partial dividend: leading digits of result, taken while it
        // is shorter than the product of the first quotient digit and the scaled divisor. For 6 ÷
        // 0.25, 2 × 25 = 50 has two digits, so num_index is "60".
        num_index = "";
        for (int i = 0; i < index_zero; i++) {
            if (i + 1 <= result.length()) {
                String s_s = result.substring(i, i + 1);
                boolean t1 = s_s.equals("-");
                boolean t2 = s_s.equals("_");
                boolean t3 = s_s.equals(".");
                if (!t1 && !t2 && !t3) {
                    // The divisor scaled to a whole number by its decimal places: 0.25 × 10^2 =
                    // 25; a divisor without a dot is used as it is.
                    double m1 = NumLine2_S.contains(".") ? (Double.parseDouble(NumLine2_S) * (Math.pow(10, NumLine2_S.length() - 1 - End))) : Double.parseDouble(NumLine2_S);//除数
                    boolean first1 = true;
                    for (int ii = 0; ii < NumLine1_Division.length(); ii++) {
                        boolean t4 = NumLine1_Division.substring(ii, ii + 1).equals("-");
                        boolean t5 = NumLine1_Division.substring(ii, ii + 1).equals("_");
                        boolean t6 = NumLine1_Division.substring(ii, ii + 1).equals(".");
                        if (!t4 && !t5 && !t6) {
                            String product = (int) m1 * Integer.parseInt(NumLine1_Division.substring(ii, ii + 1)) + "";
                            // first1 limits the width check to the first quotient digit of
                            // NumLine1_Division.
                            if (first1) {
                                if (num_index.length() < product.length())
                                    num_index += s_s;
                                first1 = false;
                            }
                        }
                    }
                }
            }
        }

        // One step per quotient digit: digit × m1 is drawn by AddDivision_2_point as step
        // dividend_point and spoken by getDivisionContent_point. For 6 ÷ 0.25 the steps are 2 × 25
        // = 50 and 4 × 25 = 100.
        for (int i = 0, dividend_point = 0; i < NumLine1_Division.length(); i++) {
            boolean t1 = NumLine1_Division.substring(i, i + 1).equals("-");
            boolean t2 = NumLine1_Division.substring(i, i + 1).equals("_");
            boolean t3 = NumLine1_Division.substring(i, i + 1).equals(".");
            if (!t1 && !t2 && !t3) {
                int m1 = (int) (NumLine2_S.contains(".") ? (Double.parseDouble(NumLine2_S) * (Math.pow(10, NumLine2_S.length() - 1 - End))) : Double.parseDouble(NumLine2_S));//除数
                int m2 = Integer.parseInt(NumLine1_Division.substring(i, i + 1));
                AddDivision_2_point(layout_ll_addition, D, dividend_point, m2 * m1 + "", dividend_num, s);
                getDivisionContent_point(m2, m1, m1 * m2 + "");
                dividend_point++;
            }
        }
        // The closing segment gives the quotient with no remainder: "商24" for a whole result, or
        // the double's text otherwise.
        if (v == (int) v) {
            DivisionContent += "商" + (int) v;
        } else {
            DivisionContent += "商" + v;
        }
    }

    /**
     * Draws one step of the decimal division. The product row and the remainder row both end at
     * column D+i, and then the next digit is brought down. Here dividendDigits receives the
     * dividend's digits and quotientText the quotient string. Example 123.45/5 with D=1: 12-10=2
     * gives 23, 23-20=3 gives 34, 34-30=4 gives 45, and 45-45=0.
     */
    void AddDivision_2_point(LinearLayout layout_ll_addition, int D, int i, String product, String dividendDigits, String quotientText) {
        // The product row, its separator and the remainder row all start invisible, for
        // ProgressDivision_point to reveal by their tags.
        LinearLayout ll_dividend_num1 = new LinearLayout(mContext);
        ll_dividend_num1.setTag("Division_ll1" + i);
        layout_ll_addition.addView(ll_dividend_num1);
        ll_dividend_num1.setVisibility(View.INVISIBLE);
        ll_dividend_num1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_dividend_num1.setOrientation(LinearLayout.HORIZONTAL);

        // A product longer than D + i + 1 digits gets no blank cells, as the loop count is then
        // negative.
        for (int k = 0; k < D + i + 1 - product.length(); k++) {
            TextView tv_temp = new TextView(mContext);
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_temp);
            tv_temp.setGravity(Gravity.CENTER);
            tv_temp.setText("");
            ll_dividend_num1.addView(tv_temp);
        }

        for (int j = 0; j < product.length(); j++) {
            TextView tv_temp = new TextView(mContext);
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_temp);
            tv_temp.setGravity(Gravity.CENTER);
            tv_temp.setText(product.substring(j, j + 1));
            ll_dividend_num1.addView(tv_temp);
        }

        View view1 = new View(mContext);
        view1.setVisibility(View.INVISIBLE);
        view1.setTag("Division_view" + i);
        layout_ll_addition.addView(view1);
        LinearLayout.LayoutParams params_sep = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        view1.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        view1.setLayoutParams(params_sep);

        LinearLayout ll_result = new LinearLayout(mContext);
        ll_result.setVisibility(View.INVISIBLE);
        ll_result.setTag("Division_ll2" + i);
        layout_ll_addition.addView(ll_result);
        ll_result.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_result.setOrientation(LinearLayout.HORIZONTAL);

        // The partial dividend minus the product gives the remainder: 60 - 50 = 10 for 6 ÷ 0.25.
        num_index = (Integer.parseInt(num_index) - Integer.parseInt(product)) + "";
        for (int k = 0; k < D + i + 1 - num_index.length(); k++) {
            TextView tv_temp = new TextView(mContext);
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_temp);
            tv_temp.setGravity(Gravity.CENTER);
            tv_temp.setText("");
            ll_result.addView(tv_temp);
        }

        for (int k = 0; k < num_index.length(); k++) {
            TextView tv_temp = new TextView(mContext);
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_temp);
            tv_temp.setGravity(Gravity.CENTER);
            tv_temp.setText(num_index.substring(k, k + 1));
            ll_result.addView(tv_temp);
        }

        TextView tv_temp = new TextView(mContext);
        tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
        LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
        tv_temp.setLayoutParams(params_temp);
        tv_temp.setGravity(Gravity.CENTER);
        // When index i + D + 1 is exactly the end of dividendDigits, "0" is appended to num_index
        // instead. The cell shows that 0 only when the quotient text has a dot and is more than
        // one character longer than dividendDigits, and past that point nothing is brought down.
        if ((i + D + 2) > dividendDigits.length()) {
            if (i + D < dividendDigits.length()) {
                if (quotientText.contains(".") && quotientText.length() - 1 > dividendDigits.length()) {
                    tv_temp.setText("0");
                }
                num_index += "0";
            }
        } else {
            tv_temp.setText(dividendDigits.substring(i + D + 1, i + D + 2));
            num_index += dividendDigits.substring(i + D + 1, i + D + 2);
        }
        ll_result.addView(tv_temp);
        // If the last two cells both read "0", the first is blanked, so a zero remainder followed
        // by a brought-down 0 shows a single 0.
        int Length = ll_result.getChildCount();
        TextView tv_1 = (TextView) (ll_result.getChildAt(Length - 2));
        TextView tv_2 = (TextView) (ll_result.getChildAt(Length - 1));
        String text1 = tv_1.getText().toString();
        String text2 = tv_2.getText().toString();
        if (text1.equals(text2) && text1.equals("0")) {
            tv_1.setText("");
        }
    }

    /**
     * Draws step i of whole-number division for one quotient digit, with D the number of dividend
     * columns used so far. It right-aligns digit × NumLine2 in D columns, subtracts it from
     * num_index and brings down dividend digit D. For 156 ÷ 4, step 0 (D 2, digit 3) draws 12 and
     * then 36, and step 1 (D 3, digit 9) draws 36 and then 0.
     */
    void AddDivision_2(LinearLayout layout_ll_addition, int D, String quotientDigit, int i) {
        LinearLayout ll_dividend_num1 = new LinearLayout(mContext);
        layout_ll_addition.addView(ll_dividend_num1);
        ll_dividend_num1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_dividend_num1.setOrientation(LinearLayout.HORIZONTAL);

        int num = Integer.parseInt(quotientDigit);    //商的数位*除数
        int num1 = num * NumLine2;
        // The number of blank cells before the product; for a product wider than D it is negative
        // and no blanks are added.
        int zero = D - getNum(num1);
        String AddZero = "";
        for (int j = 0; j < zero; j++) {
            AddZero += "-";
        }
        AddZero += num1;
        for (int j = 0, tag_result = 0; j < AddZero.length(); j++) {
            TextView tv_temp = new TextView(mContext);
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_temp);
            tv_temp.setGravity(Gravity.CENTER);
            if (AddZero.substring(j, j + 1).equals("-")) {
                tv_temp.setText("");
            } else {
                // Product digits are tagged tv_i_0, tv_i_1 and so on from the left and start
                // invisible; blank cells have no tag.
                tv_temp.setTag("tv_" + i + "_" + tag_result);
                tag_result++;
                tv_temp.setVisibility(View.INVISIBLE);
                tv_temp.setText(AddZero.substring(j, j + 1));
            }
            ll_dividend_num1.addView(tv_temp);
        }

        View view1 = new View(mContext);
        view1.setTag("v_" + i);
        view1.setVisibility(View.INVISIBLE);
        layout_ll_addition.addView(view1);
        LinearLayout.LayoutParams params_sep = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        view1.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        view1.setLayoutParams(params_sep);

        LinearLayout ll_result = new LinearLayout(mContext);
        ll_result.setVisibility(View.INVISIBLE);
        ll_result.setTag("ll_" + i);
        layout_ll_addition.addView(ll_result);
        ll_result.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_result.setOrientation(LinearLayout.HORIZONTAL);
        // rest is num_index minus the product: 15 - 12 = 3 at step 0 of 156 ÷ 4. While dividend
        // digits remain, digit D is appended, giving "36"; after the last one num_index is the
        // bare remainder.
        int rest = Integer.parseInt(num_index) - num1;
        if (D < (NumLine1 + "").length()) {
            num_index = rest + (NumLine1 + "").substring(D, D + 1);
        } else {
            num_index = rest + "";
        }
        // Blanks are counted from the width of rest, not num_index, so the brought-down digit
        // pushes the row one column past D: "36" after one blank sits under the 5 and 6 of 156.
        int zero1 = D - getNum(rest);
        String AddZero1 = "";
        for (int j = 0; j < zero1; j++) {
            AddZero1 += "-";
        }
        AddZero1 += num_index;
        for (int j = 0; j < AddZero1.length(); j++) {
            TextView tv_temp = new TextView(mContext);
            tv_temp.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_temp.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv_temp.setLayoutParams(params_temp);
            tv_temp.setGravity(Gravity.CENTER);
            if (AddZero1.substring(j, j + 1).equals("-")) {
                tv_temp.setText("");
            } else
                tv_temp.setText(AddZero1.substring(j, j + 1));
            ll_result.addView(tv_temp);
        }
    }

    /**
     * Appends a spoken step such as "3乘4等于12,|" for digit 3 of 156 ÷ 4; the bar closes the segment
     * that ProgressDivision maps to quotient digit cells.
     */
    void getDivisionContent(int i) {
        int mul = i * NumLine2;
        DivisionContent += i + "乘" + NumLine2 + "等于" + mul + ",|";
    }

    /**
     * The same segment format for the decimal layout, with the scaled divisor and the product text
     * supplied by the caller.
     */
    void getDivisionContent_point(int i1, int i2, String s) {
        DivisionContent += i1 + "乘" + i2 + "等于" + s + ",|";
    }

    /**
     * Adds the multiplication rows under AddViewChange's layout: x times the units digit of y
     * (line4), x times y / 10 (line5), a half-shifted carry row (line6), a hidden rule tagged
     * "view" and the product (line7), all invisible until ProgressMulti2 reveals them. It stores
     * NumLine3, NumLine4 and StepOneResult, which getMultipContent and a following step read.
     */
    void ViewMultiplication(int x, int y) {
        RelativeLayout rl1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl1);
        LinearLayout.LayoutParams params_rl1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        params_rl1.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl1.setLayoutParams(params_rl1);
        LinearLayout layout1 = new LinearLayout(mContext);
        rl1.addView(layout1);
        RelativeLayout.LayoutParams params_ll1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ll1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout1.setLayoutParams(params_ll1);

        // For 23 × 45, NumLine3 = 23 × 5 = 115; the local hides the field, which is set from it
        // right away.
        int NumLine3 = x * (y % 10);
        int index3 = getNum(NumLine3);
        this.NumLine3 = NumLine3;
        for (int i = 0; i < index3; i++) {
            RelativeLayout rl2 = new RelativeLayout(mContext);
            layout1.addView(rl2);
            LinearLayout.LayoutParams params_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl2.setLayoutParams(params_rl2);

            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams params_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params_rt);
            rl2.addView(tv);
            tv.setTag((index3 - 1 - i) + "line4");
            tv.setVisibility(View.INVISIBLE);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            // Same digit formula as the operand rows: 115 gives 1, 1 and 5, tagged 2, 1 and 0.
            tv.setText((int) (NumLine3 % (Math.pow(10, index3 - i)) / (Math.pow(10, index3 - 1 - i))) + "");
            tv.getPaint().setFakeBoldText(true);
        }

        RelativeLayout rl3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl3);
        LinearLayout.LayoutParams params_rl3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        params_rl3.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl3.setLayoutParams(params_rl3);
        LinearLayout layout3 = new LinearLayout(mContext);
        rl3.addView(layout3);
        RelativeLayout.LayoutParams params_ll3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ll3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout3.setLayoutParams(params_ll3);

        // y / 10 keeps every digit but the units, so this row is one partial product only for a
        // two-digit y: 23 × 4 = 92 for 45.
        int NumLine4 = x * (y / 10);
        int index4 = getNum(NumLine4);
        this.NumLine4 = NumLine4;
        // One cell more than NumLine4 has digits. The last cell gets the tag "-1line5" and shows 0
        // (92 % 1 / 0.1), filling the units column so 92 sits one column left, as 920 would.
        // ProgressMulti2 does not look up tag -1, so this cell stays hidden.
        for (int i = 0; i < index4 + 1; i++) {
            RelativeLayout rl4 = new RelativeLayout(mContext);
            layout3.addView(rl4);
            LinearLayout.LayoutParams params_rl4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl4.setLayoutParams(params_rl4);
            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams params_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params_rt);
            rl4.addView(tv);
            if (i != index4 + 1) {
                tv.setTag((index4 - 1 - i) + "line5");
                tv.setVisibility(View.INVISIBLE);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
                tv.setText((int) (NumLine4 % (Math.pow(10, index4 - i)) / (Math.pow(10, index4 - 1 - i))) + "");
                tv.getPaint().setFakeBoldText(true);
            }
        }

        // Width of the centre block is 70dp plus 38dp per product digit, with at least 200dp: 1035
        // has 4 digits, giving 222dp.
        int index5 = getNum(NumLine3 + NumLine4 * 10);
        int length = 70 + 38 * index5;
        if (length > 200) {
            RelativeLayout.LayoutParams params_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, length), ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_rl.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(params_rl);
        } else {
            RelativeLayout.LayoutParams params_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_rl.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(params_rl);
        }

        // The product, 115 + 920 = 1035, for a following step.
        StepOneResult = this.NumLine3 + NumLine4 * 10;

        RelativeLayout rl5 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl5);
        LinearLayout.LayoutParams params_rl5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_rl5.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl5.setLayoutParams(params_rl5);
        LinearLayout layout5 = new LinearLayout(mContext);
        rl5.addView(layout5);
        RelativeLayout.LayoutParams params_ll5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // As in AddViewChange, the 19dp margin moves the carry cells of this addition half a
        // column left.
        params_ll5.setMargins(0, 0, DisplayUtil.dip2px(mContext, 19), 0);
        params_ll5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout5.setLayoutParams(params_ll5);
        for (int i = 0; i < index5; i++) {
            RelativeLayout rl6 = new RelativeLayout(mContext);
            layout5.addView(rl6);
            LinearLayout.LayoutParams params_rl6 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
            rl6.setLayoutParams(params_rl6);
            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams params_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params_rt);
            rl6.addView(tv);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 40));
            tv.setTag((index5 - 1 - i) + "line6");
            tv.setVisibility(View.INVISIBLE);
            tv.getPaint().setFakeBoldText(true);
        }

        LinearLayout.LayoutParams params_sep = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        View view = new View(mContext);
        // The rule under the partial products is hidden until the first addition segment shows it.
        view.setTag("view");
        view.setVisibility(View.INVISIBLE);
        ll_WrapCenter.addView(view);
        view.setLayoutParams(params_sep);
        view.setBackgroundColor(getResources().getColor(R.color.suanzhunum));

        RelativeLayout rl8 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl8);
        LinearLayout.LayoutParams params_rl8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        params_rl8.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl8.setLayoutParams(params_rl8);
        LinearLayout layout8 = new LinearLayout(mContext);
        rl8.addView(layout8);
        RelativeLayout.LayoutParams params_ll8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ll8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout8.setLayoutParams(params_ll8);
        for (int i = 0; i < index5; i++) {
            RelativeLayout rl9 = new RelativeLayout(mContext);
            layout8.addView(rl9);
            LinearLayout.LayoutParams params_rl9 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl9.setLayoutParams(params_rl9);
            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams params_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params_rt);
            rl9.addView(tv);
            // Product digits are tagged from the units as 0, so ProgressMulti2's column k lights
            // the cell tagged k+"line7".
            tv.setTag((index5 - 1 - i) + "line7");
            tv.setVisibility(View.INVISIBLE);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            tv.setText((int) ((NumLine3 + NumLine4 * 10) % (Math.pow(10, index5 - i)) / (Math.pow(10, index5 - 1 - i))) + "");
            tv.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Sets StepOneResult to ans, sizes ll_WrapCenter and adds the answer row tagged line4 from the
     * units, hidden until Progress reveals each digit. For 125 the width is 70 + 3 × 38 = 184dp,
     * raised to 200dp, and the cells 1, 2 and 5 are tagged 2, 1 and 0.
     */
    void ViewPlusAndDel(int ans) {
        StepOneResult = ans;
        int index = getNum(ans);
        int length = 70 + 38 * index;
        if (length > 200) {
            RelativeLayout.LayoutParams params_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, length), ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_rl.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(params_rl);
        } else {
            RelativeLayout.LayoutParams params_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_rl.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(params_rl);
        }

        RelativeLayout rl1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl1);
        LinearLayout.LayoutParams params_rl1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        params_rl1.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl1.setLayoutParams(params_rl1);
        LinearLayout layout1 = new LinearLayout(mContext);
        rl1.addView(layout1);
        RelativeLayout.LayoutParams params_ll1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_ll1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout1.setLayoutParams(params_ll1);

        for (int i = 0; i < index; i++) {
            RelativeLayout rl2 = new RelativeLayout(mContext);
            layout1.addView(rl2);
            LinearLayout.LayoutParams params_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl2.setLayoutParams(params_rl2);
            TextView tv = new TextView(mContext);
            RelativeLayout.LayoutParams params_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params_rt);
            rl2.addView(tv);
            tv.setTag((index - 1 - i) + "line4");
            tv.setVisibility(View.INVISIBLE);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            tv.setText((int) (ans % (Math.pow(10, index - i)) / (Math.pow(10, index - 1 - i))) + "");
            tv.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Checks the entered answer by type and reports the result through Calculations on the
     * activity; Type 4 uses Contrast_mul when toolType is "comp" and Contrast otherwise.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 3) {
            // The answer always sits in the TextView with id 7. Each operator listed in the third
            // field is applied in order; a single operator is used for both places, and any value
            // other than "+" subtracts.
            TextView textView = (TextView) (ll.findViewById(7));
            String answer = textView.getText().toString();
            int expected = 0;
            if (compRequire2[0].equals("+")) {

                expected = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]);
            } else {
                expected = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]);
            }
            // For numbers 12, 5 and 3 with operators "+,-": 12 + 5 = 17, then 17 - 3 = 14. The
            // text is compared as a string, so only "14" matches, and "014" does not.
            expected += (compRequire2[compRequire2.length - 1].equals("+") ? 1 : -1) * Integer.parseInt(compRequire1[2]);
            Log.e(TAG, "makeCalculate: " + answer + "   " + expected);
            if (answer.equals(expected + "")) ((title) (getActivity())).Calculations(true, 1, 1, true);
            else ((title) (getActivity())).Calculations(false, 1, 1, true);
        } else if (Type == 4) {
            if (toolType.equals("comp")) {
                Contrast_mul();
            } else
                Contrast();
        }
    }

    /**
     * Checks template answers. Each toolRequire entry is one accepted filling, comma-separated in
     * blank-id order, and must have an item for every blank. Blanks are checked from id 1: a
     * mismatch rejects that entry, a match moves on, and a match at id tag - 1, the last blank
     * made, accepts it. With toolRequire null nothing is reported.
     */
    void Contrast_mul() {
        if (toolRequire != null) {
            boolean right = false;
            for (int i = 0; i < toolRequire.length; i++) {
                String[] Right_arr = toolRequire[i].split(",");
                // With three blanks (ids 1 to 3, so tag is 4), the entry "5,+,3" is accepted when
                // j reaches 2 with all three texts equal.
                for (int j = 0; j < tag; j++) {
                    TextView tv_try = (TextView) (ll.findViewById(j + 1));
                    // An id with no view is passed over without ending the check of that entry.
                    if (tv_try != null) {
                        if (tv_try.getText().toString().equals(Right_arr[j])) {
                            if (j == tag - 2) {
                                ((title) (getActivity())).Calculations(true, 1, 1, true);
                                right = true;
                                break;
                            } else {
                                continue;
                            }
                        }
                        break;
                    }
                }
                // false is reported only after the last entry, and only when no entry was
                // accepted.
                if (!right && i == toolRequire.length - 1)
                    ((title) (getActivity())).Calculations(false, 1, 1, true);
            }
        }
    }

    /**
     * Checks the seven-cell row for Type 4: the operators must match the given ones, the
     * arithmetic must hold, and the numbers used must be the given ones. Each matched entry of
     * compRequire1 is blanked, so a number given once cannot be used twice. Two operators must be
     * given.
     */
    void Contrast() {
        lst.clear();
        // Both operators "+": the order is free. Given 3, 5 and 3, entering 3 + 3 + 5 = 11 lets
        // the first 3 take entry 0 and the second 3 take entry 2, since entry 0 is then blank, so
        // all three are found.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                // Integer.parseInt throws NumberFormatException if any of these cells is empty or
                // does not hold an integer.
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num4 = Integer.parseInt(tv7.getText().toString());

                if (num4 == num1 + num2 + num3) {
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
                        ((title) (getActivity())).Calculations(true, 1, 1, true);
                    } else ((title) (getActivity())).Calculations(false, 1, 1, true);
                } else
                    ((title) (getActivity())).Calculations(false, 1, 1, true);
            } else
                ((title) (getActivity())).Calculations(false, 1, 1, true);
        }

        // Both operators "-": the first number must be compRequire1[0], the one subtracted from,
        // and the other two may swap but must come from entries 1 and 2.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num4 = Integer.parseInt(tv7.getText().toString());

                if (num4 == num1 - num2 - num3) {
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
                            ((title) (getActivity())).Calculations(true, 1, 1, true);
                        } else ((title) (getActivity())).Calculations(false, 1, 1, true);
                    } else
                        ((title) (getActivity())).Calculations(false, 1, 1, true);
                } else
                    ((title) (getActivity())).Calculations(false, 1, 1, true);
            } else
                ((title) (getActivity())).Calculations(false, 1, 1, true);
        }

        // With one "+" and one "-" in either order, the number after the minus must be the given
        // number that is subtracted, compRequire1[sub]. The other two may swap.
        int sub = compRequire2[0].equals("-") ? 1 : 2;
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num4 = Integer.parseInt(tv7.getText().toString());

                // For given 12, 5 and 3 with "+,-" (sub 2): 5 + 12 - 3 = 14 passes, since 3 is
                // entry 2 and 5 and 12 are found among the other entries.
                if (num4 == num1 + num2 - num3) {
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
                            ((title) (getActivity())).Calculations(true, 1, 1, true);
                        } else ((title) (getActivity())).Calculations(false, 1, 1, true);
                    } else
                        ((title) (getActivity())).Calculations(false, 1, 1, true);
                } else
                    ((title) (getActivity())).Calculations(false, 1, 1, true);
            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num4 = Integer.parseInt(tv7.getText().toString());

                // Written as a - b + c, the middle number b is the one subtracted, so it must be
                // compRequire1[sub].
                if (num4 == num1 - num2 + num3) {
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
                            ((title) (getActivity())).Calculations(true, 1, 1, true);
                        } else ((title) (getActivity())).Calculations(false, 1, 1, true);
                    } else
                        ((title) (getActivity())).Calculations(false, 1, 1, true);
                } else
                    ((title) (getActivity())).Calculations(false, 1, 1, true);
            } else
                ((title) (getActivity())).Calculations(false, 1, 1, true);
        }
        // The given numbers are restored for the next check and for the replay.
        compRequire1 = compRequire[1].split(",");
    }

    /**
     * Counts decimal digits by thresholds: 7 gives 1, 156 gives 3 and 1035 gives 4. Values of
     * 10,000,000 or more still give 7, and 0 or negative values give 1. Cell counts, widths and
     * digit formulas throughout depend on this value.
     */
    int getNum(int num) {
        int index = 0;
        if (num >= 1000000)
            index = 7;
        else if (num >= 100000)
            index = 6;
        else if (num >= 10000)
            index = 5;
        else if (num >= 1000)
            index = 4;
        else if (num >= 100)
            index = 3;
        else if (num >= 10)
            index = 2;
        else
            index = 1;
        return index;
    }

    //点击事件
    class click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NumCount = 3;
            // Containers have ids ten times their TextView's id, so this recovers the id the
            // symbol callback writes to: 70 gives 7.
            selectID = view.getId() / 10;
            // Squares call showPopup with 1 for whole-number problems and 5 when an operand has a
            // dot, matching onCreateView. Other tags call showPopup with 2, and a second argument
            // of 2 when toolType is "comp".
            if (view.getTag().equals("square")) {
                if (!NumLine2_S.contains(".") && !NumLine1_S.contains(".")) {
                    showPopup(1, 1, POPUP_UP);
                } else showPopup(5, 1, POPUP_UP);
            } else if (toolType.equals("comp")) showPopup(2, 2, POPUP_UP);
            else showPopup(2, 1, POPUP_UP);

            location = new int[2];
            view.getLocationOnScreen(location);
            // The first placement uses the current popwidth and sits 51dp below the tapped view.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT,
                    location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

            // After popupview is laid out, half its measured width is stored in popwidth, and pw
            // is dismissed and shown again, centred on the tapped view's left edge and 45dp below
            // it. Each listener removes itself, so this runs once per tap.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT,
                            location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 45));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] popup = new int[2];
                            popupview.getLocationOnScreen(popup);
                            // When the popup has been placed again, ChangeSanjiao gets the tapped
                            // view's x relative to the popup plus 20dp.
                            ChangeSanjiao(location[0] - popup[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }
}
