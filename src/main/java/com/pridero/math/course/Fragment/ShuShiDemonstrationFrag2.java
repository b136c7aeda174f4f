/*
 * Shows a column-arithmetic demonstration for an equation of three given numbers and two
 * operators, and checks the equation the learner fills in. sendData must run before the view is
 * built: it splits a colon-separated string into the given numbers (compRequire1) and operators
 * (compRequire2), and Type 3 or 4 chooses which parts are used, how the top row is built and how
 * makeCalculate checks it. onCreateView builds a top equation row, a centre column layout and a
 * bottom bar, then calls Play. Play rebuilds the column through AddViewChange, builds step text
 * whose '|'-separated segments each cover one column step, and passes it to vp.play. Its progress
 * callback highlights and reveals column cells found by string tags such as "0line1", and its
 * completion callback runs a second step on the first result and the third number. Tapped boxes
 * receive popup text that is also stored in the activity's shared map_blanks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseFragment for ll_content, baseview, vp, pw, selectID and the popup helpers. Boxes
 * in the top row are found by numeric id under ll, and cells of the column calculation by string
 * tags under baseview.
 */
public class ShuShiDemonstrationFrag2 extends BaseFragment {

    /**
     * Vertical column that holds every row of the worked calculation. AddViewChange empties and
     * refills it on each Play, and the result builders replace its layout params to set its width.
     */
    LinearLayout ll_WrapCenter;
    /**
     * Operands of the step being drawn. They start as the first two given numbers; for the second
     * step NumLine1 becomes StepOneResult and NumLine2 the third given number.
     */
    int NumLine1;
    /**
     * Layout kind from sendData, 3 or 4. It decides which colon-separated parts fill compRequire1
     * and compRequire2, which top row is built and which check makeCalculate runs. It is separate
     * from the lowercase type set by SetType.
     */
    int Type;
    boolean befirst = true;
    /**
     * CurrentStep counts finished steps. The completion callback starts another step while
     * CurrentStep < TotalStep, so with TotalStep 2 two operations are shown per run.
     */
    int CurrentStep = 0;
    int TotalStep = 2;
    /**
     * The raw string passed to sendData, handed unchanged to the draft fragment by the return
     * button so it can rebuild the same exercise.
     */
    String Index;
    ImageView iv1;
    /**
     * Rows of the learner's equation template, read from the activity. When non-null, AddCenter3_1
     * builds one row of boxes and text per entry instead of the fixed rows.
     */
    String[] wParam;
    /**
     * Read from the activity. The value "comp" makes makeCalculate use Contrast_mul and makes
     * non-square boxes call showPopup(2, 2, …) instead of (2, 1, …).
     */
    String toolType;
    String symbol;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    /**
     * Set by SetType and read only by AddViewBottom, where the value 1 adds the return-to-board
     * button.
     */
    int type;
    /**
     * Texts entered into boxes, keyed by the id of the box's TextView. onCreateView replaces this
     * instance with the activity's map, so entries outlive this fragment and are used to prefill
     * boxes when rows are rebuilt.
     */
    Map<Integer, String> map_blanks = new HashMap<>();
    int NumLine2;
    String paths;
    /**
     * One carry per product or addition column step, 0 where there is none. getplusContent or the
     * product part of getMultipContent fills it in step order, and Play writes entry i into the
     * view tagged i + "line3".
     */
    List<Integer> lst_jinwei1 = new ArrayList<>();
    /**
     * Carries from adding the two partial products in getMultipContent; Play writes entry i into
     * the view tagged i + "line6".
     */
    List<Integer> lst_jinwei2 = new ArrayList<>();
    /**
     * 1 where a subtraction column borrowed, else 0, indexed from the ones column. Play colours
     * the dot tagged i + "point" red or white from it.
     */
    List<Integer> lst_jiewei = new ArrayList<>();
    /**
     * The ':'-separated parts of the data string. compRequire1 holds the given numbers as strings
     * and compRequire2 the operators; sendData picks their source parts by Type.
     */
    String[] compRequire;
    String[] compRequire1;
    String[] compRequire2;
    /**
     * Accepted answers for Contrast_mul. Each entry is a comma-separated list of box texts in id
     * order 1, 2, 3, and so on.
     */
    String[] toolRequire;
    /**
     * Result of the operation just laid out, set by ViewPlusAndDel or ViewMultiplication. The
     * completion callback uses it as NumLine1 of the next step.
     */
    int StepOneResult;
    /**
     * Partial products set by ViewMultiplication. NumLine3 is the multiplier's ones digit times
     * the multiplicand, and NumLine4 is (multiplier / 10) times the multiplicand. getMultipContent
     * reads both, so the layout must be built before the step text.
     */
    int NumLine3;
    int NumLine4;
    /**
     * Next id for a blank box built by AddCenter3_1. Each blank's TextView takes tag and its
     * container tag × 10, then tag grows by one. Afterwards tag is one past the last blank id,
     * which Contrast_mul uses as its stop value.
     */
    int tag = 1;
    /**
     * Overlay in ll_content that shows the current operator left of the second operand. Each
     * AddViewChange removes the old one before its layout listener creates a new one, so only one
     * is shown.
     */
    RelativeLayout symbolrl;
    TextView symboltv;
    /**
     * Screen position of the box tapped last. It is replaced on each tap and read later by the
     * popup layout listeners in click.
     */
    int[] location;
    /**
     * Screen positions for placing the operator overlay. location1 gets the first operand's
     * leading digit, location2 the second-operand row.
     */
    int[] location2 = new int[2];
    int[] location1 = new int[2];
    RelativeLayout relativeLayout_top;
    RelativeLayout relativeLayout;
    RelativeLayout relativeLayout_center;
    RelativeLayout relativeLayout_bottom;
    LinearLayout ll;
    int color;
    /**
     * Given numbers that Contrast matched during the current check; its final size decides the
     * result.
     */
    List<String> lst = new ArrayList<>();
    int count;


    /**
     * Builds the screen and starts the first demonstration. sendData with type 3 or 4 must already
     * have run, since compRequire1 and compRequire2 are read here. Order matters: SetParams
     * creates ll_WrapCenter before AddViewChange fills it, and AddViewBottom creates iv1 before it
     * is set to the stop icon.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        ((title) getActivity()).Jiafa3Fragment = this;
        // Together with the registration above, these reads tie the fragment to the hosting title
        // activity. Every access casts getActivity(), so another host activity fails here.
        wParam = ((title) getActivity()).Jiafa3wParam;
        toolType = ((title) getActivity()).Jiafa3toolType;
        toolRequire = ((title) getActivity()).Jiafa3toolRequire;
        map_blanks = ((title) getActivity()).map_blanks;
        // Three layers in one RelativeLayout. Top holds the equation row and bottom the buttons.
        // Centre is placed between them by the ids set below and holds the column calculation.
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // The ABOVE and BELOW rules in SetParams refer to these ids, so they must be set before
        // SetParams runs.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        SetParams();
        // When map_blanks already holds entries, the activity's BtnStatueChange is called here, as
        // the symbol callback does after each entry.
        if (map_blanks.size() > 0) {
            ((title) getActivity()).BtnStatueChange();
        }
        // Type 3 builds its equation row from wParam or from the given numbers. Type 4 builds it
        // from wParam or as seven empty boxes. Any other Type builds no top row.
        if (Type == 3) {
            AddCenter3();
        } else if (Type == 4) {
            AddCenter4();
        }
        // NumLine1, NumLine2, CurrentStep and symbol must be set before AddViewChange, which draws
        // these operands and picks the result rows from symbol.
        NumLine1 = Integer.parseInt(compRequire1[0]);
        NumLine2 = Integer.parseInt(compRequire1[1]);
        CurrentStep = 0;
        symbol = compRequire2[0];
        AddViewChange();
        AddViewBottom();
        // Uses the same arguments the click handler uses for square boxes, once, before any box is
        // tapped.
        showPopup(1, 1, POPUP_UP);
        // Receives the text chosen for the box tapped last. click set selectID to the container id
        // / 10, which is the id of the TextView inside it, so the lookup under ll finds that box.
        // The text is also stored in map_blanks under the same id, so a rebuilt row is prefilled.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String s) {
                Log.e(TAG, "getSymbolText: " + s);
                ((TextView) ll.findViewById(selectID)).setText(s);
                ((title) getActivity()).BtnStatueChange();
                map_blanks.put(selectID, s);
                ((title) getActivity()).CurrentFragment = ShuShiDemonstrationFrag2.this;
            }
        });
        // Same reset as the bottom button's click handler, so the first Play starts at step one
        // with the first two numbers and the first operator.
        iv1.setImageResource(R.drawable.ss_stop);
        NumLine1 = Integer.parseInt(compRequire1[0]);
        NumLine2 = Integer.parseInt(compRequire1[1]);
        CurrentStep = 0;
        symbol = compRequire2[0];
        Play();
        return baseview;
    }


    /**
     * Builds the step text for the current operands and fills the carry and borrow lists as a side
     * effect. The lists are cleared first so the second step does not add to the first step's
     * values. Any symbol other than "+", "-" or "x" returns null.
     */
    String getReadContent() {
        lst_jiewei.clear();
        lst_jinwei1.clear();
        lst_jinwei2.clear();
        String content = null;
        switch (symbol) {
            case "+":
                content = getplusContent();
                break;
            case "-":
                content = getDeleContent();
                break;
            case "x":
                content = getMultipContent();
                break;
        }
        return content;
    }


    /**
     * Pins the top layer to the top and the bottom layer to the parent's bottom. It then stretches
     * the centre layer between them using the two ids and creates ll_WrapCenter inside it.
     */
    void SetParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_top.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams3.addRule(RelativeLayout.ABOVE, R.id.index1);
        layoutParams3.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(layoutParams3);
        ll_WrapCenter = new LinearLayout(mContext);
        relativeLayout_center.addView(ll_WrapCenter);
        ll_WrapCenter.setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * Describes column addition from the ones column leftwards, one segment per column, and stores
     * each column's carry in lst_jinwei1. The column count is the digit count of NumLine1 only.
     * Example 47 + 38: "7加8等于15" gives carry 1, then "4加3加1等于8" gives 0. The text is
     * "7加8等于15,|,4加3加1等于8,|," and lst_jinwei1 is [1, 0].
     */
    String getplusContent() {
        int NumbOfNum = getNum(NumLine1);
        StringBuilder builder = new StringBuilder();
        builder.append("");
        int temp_line1 = NumLine1;
        int temp_line2 = NumLine2;
        int nextInt = 0;
        for (int i = 0; i < NumbOfNum; i++) {
            // % Math.pow(10, 1) is % 10 done in double arithmetic, then cast back, so each value
            // is the current ones digit of the shrinking copy.
            int num_line1 = (int) (temp_line1 % Math.pow(10, 1));
            int num_line2 = (int) (temp_line2 % Math.pow(10, 1));
            int nextInt_result = num_line1 + num_line2 + nextInt;
            // The incoming carry appears in the text only when it is non-zero.
            if (nextInt != 0) {
                builder.append(num_line1 + "加" + num_line2 + "加" + nextInt + "等于" + nextInt_result + ",");
            } else {
                builder.append(num_line1 + "加" + num_line2 + "等于" + nextInt_result + ",");
            }
            // The sum is at most 9 + 9 + 1 = 19, so a carry, when there is one, is always 1.
            if (nextInt_result >= 10) {
                nextInt = nextInt_result / 10;
                lst_jinwei1.add(nextInt);
                // Both branches close the segment with '|' and open the next with ','. Splitting
                // on '|' therefore gives segment i for column i, plus a trailing "," segment.
                builder.append("|,");
            } else {
                builder.append("|,");
                nextInt = 0;
                lst_jinwei1.add(0);
            }
            // Dropping the ones digit of both copies moves to the next column.
            temp_line1 = temp_line1 / 10;
            temp_line2 = temp_line2 / 10;
        }
        return builder.toString();

    }

    /**
     * Describes column subtraction from the ones column, one segment per column, recording 1 in
     * lst_jiewei where a column borrows. Example 52 − 17: 2 − 7 is negative, so the text reads
     * "2借1位等于12,12减7等于5" and 1 is recorded. The tens digit then becomes 5 − 1 = 4, and "4减1等于3"
     * records 0, giving [1, 0]. The column count is the digit count of NumLine1.
     */
    String getDeleContent() {

        int NumbOfNum = getNum(NumLine1);
        StringBuilder builder = new StringBuilder();
        builder.append("");
        int temp_line1 = NumLine1;
        int temp_line2 = NumLine2;
        int nextInt = 0;
        for (int i = 0; i < NumbOfNum; i++) {
            int num_line1 = temp_line1 % 10;
            int num_line2 = temp_line2 % 10;
            int nextInt_result = num_line1 - num_line2;
            if (nextInt_result < 0) {
                lst_jiewei.add(1);
                nextInt = 1;
                // A borrowing column is described with the digit raised by 10. The difference is
                // shown as nextInt_result + 10, which lies between 1 and 9 because d1 − d2 lies
                // between −9 and −1.
                builder.append(num_line1 + "借1位等于" + (num_line1 + 10) + "," + (num_line1 + 10) + "减" + num_line2 + "等于" + (nextInt_result + 10) + "|,,");
            } else {
                lst_jiewei.add(0);
                nextInt = 0;
                builder.append(num_line1 + "减" + num_line2 + "等于" + nextInt_result + "|,,");
            }
            temp_line1 = temp_line1 / 10;
            // The borrowed 1 is taken from the rest of the minuend, so the next column works with
            // the lowered digit.
            if (nextInt == 1) {
                temp_line1 -= 1;
            }
            temp_line2 = temp_line2 / 10;
        }
        return builder.toString();
    }

    /**
     * Describes long multiplication in two parts. First, for each multiplier digit from the ones
     * digit, every multiplicand digit is multiplied and the running carry added; each product ends
     * in ",|" and its carry goes to lst_jinwei1. Then, if the multiplier has a tens part, the
     * partial products NumLine3 and NumLine4 × 10 are added column by column, with carries in
     * lst_jinwei2. ViewMultiplication must already have set NumLine3 and NumLine4 for the same
     * operands.
     */
    String getMultipContent() {
        int numb1 = getNum(NumLine1);
        int numb2 = getNum(NumLine2);
        StringBuilder builder = new StringBuilder();
        builder.append("");

        int temp1 = NumLine1;
        int temp2 = NumLine2;
        int nextInt = 0;

        for (int i = 0; i < numb2; i++) {
            int num_line2 = temp2 % 10;
            for (int j = 0; j < numb1; j++) {
                // Each multiplier digit starts a new partial product, so the multiplicand copy and
                // the carry are reset at its first multiplicand digit.
                if (j == 0) {
                    temp1 = NumLine1;
                    nextInt = 0;
                }
                int num_line1 = temp1 % 10;
                // Trace for 23 × 14. Row 0 (digit 4) gives "3乘4等于12" with carry 1, then
                // "2乘4加1等于9". Row 1 (digit 1) gives "3乘1等于3" and "2乘1等于2". lst_jinwei1 ends as [1,
                // 0, 0, 0], one entry per product step.
                int nextInt_result = num_line1 * num_line2 + nextInt;
                if (nextInt != 0) {
                    builder.append(num_line1 + "乘" + num_line2 + "加" + nextInt + "等于" + nextInt_result + "");
                } else {
                    builder.append(num_line1 + "乘" + num_line2 + "等于" + nextInt_result + "");
                }
                // A product carry can reach 8 (9 × 9 + 8 = 89), so it is taken as result / 10
                // rather than fixed at 1.
                if (nextInt_result >= 10) {
                    nextInt = nextInt_result / 10;
                    lst_jinwei1.add(nextInt);
                    builder.append(",|");
                } else {
                    lst_jinwei1.add(0);
                    builder.append(",|");
                    nextInt = 0;
                }
                temp1 = temp1 / 10;
            }
            temp2 = temp2 / 10;
        }

        // Adding the partial products for 23 × 14: NumLine3 = 92 and NumLine4 = 23, so the columns
        // of 92 + 230 = 322 are described. They are 2 + 0 = 2, 9 + 3 = 12 with carry 1, then 0 + 2
        // + 1 = 3. The column count is the digit count of that sum.
        int numb3 = getNum(NumLine4 * 10 + NumLine3);
        temp1 = NumLine3;
        temp2 = NumLine4 * 10;
        nextInt = 0;
        // A single-digit multiplier leaves NumLine4 at 0. There is nothing to add, so no addition
        // segments or lst_jinwei2 entries are produced.
        if (NumLine4 == 0) {
            numb3 = 0;
        }
        for (int i = 0; i < numb3; i++) {
            int num_line1 = (int) (temp1 % Math.pow(10, 1));
            int num_line2 = (int) (temp2 % Math.pow(10, 1));
            int nextInt_result = num_line1 + num_line2 + nextInt;
            if (nextInt != 0) {
                builder.append(num_line1 + "加" + num_line2 + "加" + nextInt + "等于" + nextInt_result + ",");
            } else {
                builder.append(num_line1 + "加" + num_line2 + "等于" + nextInt_result + ",");
            }
            if (nextInt_result >= 10) {
                nextInt = nextInt_result / 10;
                lst_jinwei2.add(nextInt);
                builder.append("|");
            } else {
                lst_jinwei2.add(0);
                builder.append("|");
                nextInt = 0;
            }
            temp1 = temp1 / 10;
            temp2 = temp2 / 10;
        }


        return builder.toString();
    }

    /**
     * Must be called before the view is created. It splits data on ':'; Type 3 takes the numbers
     * from part 0 and the operators from part 2, Type 4 from parts 1 and 3. Example for Type 3
     * with part 0 "12,7,5" and part 2 "+,-": compRequire1 is [12, 7, 5] and compRequire2 is [+,
     * -]. Any other type leaves both arrays unset.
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

    }

    /**
     * Keeps the path so the close and return buttons can pass it to the fragment that replaces
     * this one.
     */
    @Override
    public void sendPath(String path) {
        super.sendPath(path);
        paths = path;
    }

    /**
     * Stores the lowercase type read by AddViewBottom. It only takes effect if called before the
     * view is built.
     */
    public void SetType(int type) {
        this.type = type;
    }

    /**
     * Type 3 top row: the wParam template when present, otherwise the fixed row of given numbers
     * and one answer box from AddViewtv.
     */
    void AddCenter3() {
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddViewtv();
        }
    }

    /**
     * Type 4 top row: the wParam template when present, otherwise the seven-cell row from
     * AddCenter4_2 for the learner to fill.
     */
    void AddCenter4(){
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddCenter4_2();
        }
    }


    /**
     * Builds, inside ll, one centred horizontal row per wParam entry, plus a close button. Each
     * empty comma field becomes a tappable box whose TextView id comes from tag and whose
     * container gets tag × 10. Every other field becomes plain text. Ids follow field order from
     * the current tag, 1 for a new instance, which keeps them matching the keys in map_blanks.
     */
    void AddCenter3_1() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams p_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        p_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        p_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(p_iv);
        // Closing replaces this fragment in R.id.content_fl with a new ShuShiFrag2 that is given
        // the same path and setType(1).
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShuShiFrag2 shufrag = new ShuShiFrag2();
                shufrag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shufrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shufrag).commit();
            }
        });
        relativeLayout_top.addView(imageView);
        // The popup callback and makeCalculate look boxes up by id under ll, so every box TextView
        // must be created inside it.
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p1.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(p1);
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < wParam.length; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
            p.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.setLayoutParams(p);
            ll.addView(linearLayout);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // String.split drops trailing empty fields, so a row ending in ',' would lose its last
            // blank; appending "_blank" keeps it. Example: "3,,4," becomes "3,,4,_blank" and
            // splits into four fields, two of them blanks.
            if (wParam[i].endsWith(",")) {
                wParam[i] = wParam[i] + "_blank";
            }
            String[] strings = wParam[i].split(",");
            // In the first row a blank's shape follows its field position: odd positions get a
            // 30dp circle tagged "circle", even positions a 48dp square tagged "square". Later
            // rows use squares only.
            if (i == 0) {
                for (int j = 0; j < strings.length; j++) {
                    if (strings[j].equals("") || strings[j].equals("_blank")) {
                        RelativeLayout relativeLayout = new RelativeLayout(mContext);
                        linearLayout.addView(relativeLayout);
                        // The container id tag × 10 lets click recover the TextView id by dividing
                        // by 10; container 30 maps to TextView 3.
                        relativeLayout.setId(tag * 10);
                        TextView textView = new TextView(mContext);
                        textView.setId(tag);
                        // Restores any text entered earlier under the same id.
                        if (map_blanks.get(tag) != null) {
                            textView.setText(map_blanks.get(tag));
                        }
                        tag++;
                        relativeLayout.addView(textView);
                        RelativeLayout.LayoutParams p_tv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        p_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        textView.setLayoutParams(p_tv);
                        LinearLayout.LayoutParams p_rl = null;
                        if (j % 2 == 1) {
                            p_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                            p_rl.gravity = Gravity.CENTER_VERTICAL;
                            relativeLayout.setTag("circle");
                            p_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            relativeLayout.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (j % 2 == 0) {
                            relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            relativeLayout.setTag("square");
                            p_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                            textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        }
                        textView.setTextColor(getResources().getColor(R.color.textblack));
                        relativeLayout.setLayoutParams(p_rl);
                        // Every box shares one click listener class, which sets selectID and opens
                        // the popup next to the box.
                        relativeLayout.setOnClickListener(new click());
                    } else {
                        // Fields that are not blank are fixed text and get no click listener.
                        TextView textView = new TextView(mContext);
                        linearLayout.addView(textView);
                        textView.setTextColor(getResources().getColor(R.color.textblack));
                        LinearLayout.LayoutParams p_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        p_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        p_tv.gravity = Gravity.CENTER_VERTICAL;
                        textView.setLayoutParams(p_tv);
                        textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        textView.setText(strings[j]);
                    }
                }
            } else {
                for (int j = 0; j < strings.length; j++) {
                    if (strings[j].equals("") || strings[j].equals("_blank")) {
                        RelativeLayout relativeLayout = new RelativeLayout(mContext);
                        linearLayout.addView(relativeLayout);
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
                        textView.setTextColor(getResources().getColor(R.color.textblack));
                        RelativeLayout.LayoutParams p_tv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        p_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        textView.setLayoutParams(p_tv);
                        LinearLayout.LayoutParams p_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                        textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        relativeLayout.setLayoutParams(p_rl);
                        relativeLayout.setOnClickListener(new click());
                    } else {
                        TextView textView = new TextView(mContext);
                        linearLayout.addView(textView);
                        textView.setTextColor(getResources().getColor(R.color.textblack));
                        LinearLayout.LayoutParams p_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        p_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        p_tv.gravity = Gravity.CENTER_VERTICAL;
                        textView.setLayoutParams(p_tv);
                        textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        textView.setText(strings[j]);
                    }
                }
            }

        }
    }


    /**
     * Builds the fixed Type 3 row in ll: first number, operator, second number, operator, third
     * number, '=' and an answer box, plus a close button that returns to ShuShiFrag. Only the
     * answer box is tappable. Its container id 70 maps to tv7's id 7 in click.
     */
    void AddViewtv() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams p_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        p_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        p_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(p_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShuShiFrag shufrag = new ShuShiFrag();
                shufrag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shufrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shufrag).commit();
            }
        });
        relativeLayout_top.addView(imageView);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        p1.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(p1);
        ll.setOrientation(LinearLayout.HORIZONTAL);


        // p2 and p4 are each shared by several TextViews. p4 adds the 10dp side margins used
        // around the operators and '='.
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p2.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        p4.gravity = Gravity.CENTER_VERTICAL;
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(p2);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        tv1.setText(compRequire1[0]);


        tv2 = new TextView(mContext);
        tv2.setLayoutParams(p4);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);
        tv2.setText("+");
        tv3 = new TextView(mContext);
        tv3.setLayoutParams(p2);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(p4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);
        tv4.setText("+");

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(p2);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);
        tv5.setText(compRequire1[2]);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(p4);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");
        tv7 = new TextView(mContext);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setTag("square");
        relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48)));
        RelativeLayout.LayoutParams p_tv2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p_tv2.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(tv7);
        // 70 / 10 = 7, the id given to tv7 below, so popup text lands in the answer box.
        relativeLayout.setId(70);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(p_tv2);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(relativeLayout);
        tv7.setText("");
        relativeLayout.setOnClickListener(new click());

        // Ids 1 to 7 follow reading order. makeCalculate reads the answer through id 7.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // Operators come from part 2 of the data. With "+,-" tv2 shows "+" and tv4 "-"; with a
        // single "+" both show "+". This overwrites the "+" placeholders set above.
        String[] strings = compRequire[2].split(",");
        if (strings.length > 1) {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        } else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);
    }

    /**
     * Builds the Type 4 row of seven cells: square, circle, square, circle, square, a fixed '=',
     * square. Each tappable cell has id 10, 20, …, 70 and holds a TextView whose id is that value
     * / 10, so tv1–tv5 and tv7 take ids 1–5 and 7. Cells are prefilled from map_blanks.
     */
    void AddCenter4_2() {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams p_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        p_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        p_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(p_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShuShiFrag2 shufrag = new ShuShiFrag2();
                shufrag.sendPath(paths);

                Log.e(TAG, "onClick: paths" + paths);
                shufrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shufrag).commit();
            }
        });
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(imageView);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        p1.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(p1);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        int wRec = DisplayUtil.dip2px(mContext, 48);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(wRec, wRec);
        int wCircle = DisplayUtil.dip2px(mContext, 30);
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(wCircle, wCircle);
        p4.gravity = Gravity.CENTER_VERTICAL;
        p4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams p_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

        //方
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout.setTag("square");
        relativeLayout.setLayoutParams(p2);
        relativeLayout.setOnClickListener(new click());
        relativeLayout.setId(10);
        //圆
        RelativeLayout rl_circle = new RelativeLayout(mContext);
        rl_circle.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl_circle.setLayoutParams(p4);
        rl_circle.setOnClickListener(new click());
        // This tag is not "square", so click treats the cell as a non-square box. Only "square" is
        // compared, so the exact text of this tag does not matter.
        rl_circle.setTag("ciecle");
        rl_circle.setId(20);

        //方

        RelativeLayout relativeLayout2 = new RelativeLayout(mContext);
        relativeLayout2.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout2.setLayoutParams(p2);
        relativeLayout2.setTag("square");
        relativeLayout2.setOnClickListener(new click());
        relativeLayout2.setId(30);
        //圆
        RelativeLayout rl_circle2 = new RelativeLayout(mContext);
        rl_circle2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl_circle2.setLayoutParams(p4);
        rl_circle2.setTag("ciecle");
        rl_circle2.setOnClickListener(new click());
        rl_circle2.setId(40);
        //方

        RelativeLayout relativeLayout3 = new RelativeLayout(mContext);
        relativeLayout3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout3.setLayoutParams(p2);
        relativeLayout3.setTag("square");
        relativeLayout3.setOnClickListener(new click());
        relativeLayout3.setId(50);
        // 等号所在的位置
        RelativeLayout rl_circle3 = new RelativeLayout(mContext);
        // The '=' cell has no background, id or listener, so it cannot be tapped or filled.
        rl_circle3.setLayoutParams(p4);

        //方
        RelativeLayout relativeLayout4 = new RelativeLayout(mContext);
        relativeLayout4.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout4.setLayoutParams(p2);
        relativeLayout4.setTag("square");
        relativeLayout4.setOnClickListener(new click());
        relativeLayout4.setId(70);

        tv1 = new TextView(mContext);
        relativeLayout.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.setLayoutParams(p_tv);
        tv1.getPaint().setFakeBoldText(true);


        tv2 = new TextView(mContext);
        rl_circle.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setLayoutParams(p_tv);
        tv2.getPaint().setFakeBoldText(true);


        tv3 = new TextView(mContext);
        relativeLayout2.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setLayoutParams(p_tv);
        tv3.getPaint().setFakeBoldText(true);


        tv4 = new TextView(mContext);
        rl_circle2.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setLayoutParams(p_tv);
        tv4.getPaint().setFakeBoldText(true);


        tv5 = new TextView(mContext);
        relativeLayout3.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.setLayoutParams(p_tv);
        tv5.getPaint().setFakeBoldText(true);


        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams p_tv6 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p_tv6.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(p_tv6);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        rl_circle3.addView(tv6);

        tv7 = new TextView(mContext);
        relativeLayout4.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.setLayoutParams(p_tv);
        tv7.getPaint().setFakeBoldText(true);

        // Cells are added left to right in equation order. The TextView ids set below equal the
        // container ids divided by 10.
        ll.addView(relativeLayout);
        ll.addView(rl_circle);
        ll.addView(relativeLayout2);
        ll.addView(rl_circle2);
        ll.addView(relativeLayout3);
        ll.addView(rl_circle3);
        ll.addView(relativeLayout4);
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        // A prefilled TextView gets its own centred LayoutParams instead of sharing p_tv with the
        // other TextViews.
        if (map_blanks.get(1) != null) {
            tv1.setText(map_blanks.get(1));
            RelativeLayout.LayoutParams p_tv1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(p_tv1);
        }
        if (map_blanks.get(2) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
            TextView textView = (TextView) ll.findViewById(2);
            tv2.setText(map_blanks.get(2));
            RelativeLayout.LayoutParams p_tv2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv2.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv2.setLayoutParams(p_tv2);

        }
        if (map_blanks.get(3) != null) {
            tv3.setText(map_blanks.get(3));
            RelativeLayout.LayoutParams p_tv3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv3.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv3.setLayoutParams(p_tv3);

        }
        if (map_blanks.get(4) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(4));
            RelativeLayout.LayoutParams p_tv4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv4.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv4.setLayoutParams(p_tv4);
            tv4.setText(map_blanks.get(4));
        }
        if (map_blanks.get(5) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(5));
            tv5.setText(map_blanks.get(5));
            RelativeLayout.LayoutParams p_tv5 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv5.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv5.setLayoutParams(p_tv5);

        }
        if (map_blanks.get(7) != null) {
            tv7.setText(map_blanks.get(7));
        }
    }

    /**
     * Builds the bottom bar. A left button with iv1 replays the demonstration from step one. Only
     * when type is 1, a right button opens ShuShiDraftFrag with this fragment's data, type and
     * path.
     */
    void AddViewBottom() {
        RelativeLayout ll_rl = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(ll_rl);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        p1.addRule(RelativeLayout.CENTER_VERTICAL);
        p1.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        ll_rl.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        ll_rl.setLayoutParams(p1);


        LinearLayout ll = new LinearLayout(mContext);
        ll_rl.addView(ll);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll.setLayoutParams(p2);
        ll.setOrientation(LinearLayout.HORIZONTAL);


        iv1 = new ImageView(mContext);
        ll.addView(iv1);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        p3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        p3.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(p3);
        iv1.setImageResource(R.drawable.ss_play);


        TextView tv1 = new TextView(mContext);
        ll.addView(tv1);
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p4.gravity = Gravity.CENTER_VERTICAL;
        tv1.setLayoutParams(p4);
        tv1.setTextColor(getResources().getColor(R.color.titleSelect));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 30));
        tv1.setText("算式演示");
        // Replay resets the same state onCreateView sets before its first Play. iv1 shows the stop
        // icon until the last step completes.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv1.setImageResource(R.drawable.ss_stop);
                NumLine1 = Integer.parseInt(compRequire1[0]);
                NumLine2 = Integer.parseInt(compRequire1[1]);
                CurrentStep = 0;
                symbol = compRequire2[0];
                Play();
            }
        });
        // The return button exists only for type 1, set through SetType before the view is built.
        if (type == 1) {
            RelativeLayout ll2_rl = new RelativeLayout(mContext);
            relativeLayout_bottom.addView(ll2_rl);
            RelativeLayout.LayoutParams p21 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
            p21.addRule(RelativeLayout.CENTER_VERTICAL);
            p21.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p21.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15), 0);
            ll2_rl.setBackgroundResource(R.drawable.border_c30_slo_ffe6ba);
            ll2_rl.setLayoutParams(p21);
            LinearLayout ll2 = new LinearLayout(mContext);
            ll2_rl.addView(ll2);
            RelativeLayout.LayoutParams p22 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p22.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll2.setLayoutParams(p22);
            ll2.setOrientation(LinearLayout.HORIZONTAL);


            ImageView imageView_hb = new ImageView(mContext);
            ll2.addView(imageView_hb);
            LinearLayout.LayoutParams p23 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
            p23.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            p23.gravity = Gravity.CENTER_VERTICAL;
            imageView_hb.setLayoutParams(p23);
            imageView_hb.setImageResource(R.drawable.hb);


            TextView tv_hb = new TextView(mContext);
            ll2.addView(tv_hb);
            LinearLayout.LayoutParams p24 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p24.gravity = Gravity.CENTER_VERTICAL;
            tv_hb.setLayoutParams(p24);
            tv_hb.setTextColor(getResources().getColor(R.color.ff8a00));
            tv_hb.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv_hb.setText("返回画板");
            // The draft fragment receives Index and Type, the exact arguments this fragment got
            // through sendData, plus SetType(1) and the path.
            ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShuShiDraftFrag draftFrag = new ShuShiDraftFrag();
                    draftFrag.SetType(1);
                    draftFrag.sendData(Index, Type);
                    draftFrag.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, draftFrag).commit();
                }
            });
        }

    }

    /**
     * Runs one step. AddViewChange runs first: for multiplication, getReadContent needs the
     * NumLine3 and NumLine4 that the layout sets, and the tagged views must exist before the loops
     * and callbacks below look them up. The text is passed to vp.play, and the interface set next
     * drives highlighting and the move to the next step.
     */
    void Play() {
        AddViewChange();
        String content = getReadContent();
        vp.play(activity, 0, true, content, relativeLayout_bottom);
        String[] contents = content.split("\\|");
        int leng = contents.length;
        // A new interface is set on every Play, so its callbacks use this call's content.
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int i) {
                // A finished step moves the sequence on. While CurrentStep < 2, the next step
                // works on StepOneResult and the third number, using the second operator when one
                // is given. Example 12, 7, 5 with "+,-": step one shows 12 + 7 = 19, step two 19 −
                // 5 = 14, then iv1 returns to the play icon.
                CurrentStep++;
                if (CurrentStep < TotalStep) {
                    NumLine1 = StepOneResult;
                    NumLine2 = Integer.parseInt(compRequire1[2]);
                    // With a single operator, the first one is kept for the second step.
                    if (compRequire2.length > 1) {
                        symbol = compRequire2[1];
                    }
                    Play();
                } else {
                    iv1.setImageResource(R.drawable.ss_play);
                }
            }

            @Override
            public void progress(int progress) {
                // symbol is read when the callback runs, and it still holds this step's operator
                // until the next Play is started.
                if (symbol.equals("x")) {
                    ProgressMulti2(progress, content.split("\\|"), content);
                } else {
                    Progress(progress, content.split("\\|"), content);
                }
            }

            @Override
            public void paused(View view) {

            }
        });

        // AddViewChange creates a dot for every column except the leftmost, so there is one borrow
        // entry more than there are dots, and the loop stops one short. A borrow in column i
        // colours the dot tagged i + "point", which sits above column i + 1, the digit that lent.
        for (int i = 0; i < lst_jiewei.size() - 1; i++) {
            if (lst_jiewei.get(i) != 0) {
                baseview.findViewWithTag(i + "point").setBackgroundResource(R.drawable.shapecircleredpoint);
            } else {
                baseview.findViewWithTag(i + "point").setBackgroundResource(R.drawable.shapecirclewhitepoint);
            }
        }

        // Carry digits are written now, but their views stay invisible until a progress callback
        // reveals them. In multiplication, entries from the second product row have no matching
        // line3 view, so the null check skips them.
        for (int i = 0; i < lst_jinwei1.size(); i++) {
            if (lst_jinwei1.get(i) != 0) {
                TextView textView = baseview.findViewWithTag(i + "line3");
                if (textView != null) textView.setText("" + lst_jinwei1.get(i));
            }
        }
        // Carries of the partial-product sum go into the line6 row built by ViewMultiplication;
        // for other operators this list is empty.
        for (int i = 0; i < lst_jinwei2.size(); i++) {
            if (lst_jinwei2.get(i) != 0) {
                TextView textView = baseview.findViewWithTag(i + "line6");
                if (textView != null) textView.setText("" + lst_jinwei2.get(i));
            }
        }
    }


    /**
     * Highlights the multiplication step that progress falls into. All tagged cells are first
     * reset to the normal colour. Segments below NumberOfNumLine1 × NumberOfNumLine2 are single
     * products: row 0 uses the multiplier's ones digit ("0line2") and reveals line4 digits, row 1
     * uses its tens digit ("1line2") and reveals line5 digits. Later segments are the columns of
     * the final addition.
     */
    void ProgressMulti2(int progress, String[] strings, String content) {
        for (int i = 0; i < strings.length; i++) {
            TextView textView_line1 = baseview.findViewWithTag(i + "line1");
            TextView textView_line2 = baseview.findViewWithTag(i + "line2");
            TextView textView_line3 = baseview.findViewWithTag(i + "line3");
            TextView textView_line4 = baseview.findViewWithTag(i + "line4");
            TextView textView_line5 = baseview.findViewWithTag(i + "line5");
            TextView textView_line6 = baseview.findViewWithTag(i + "line6");
            TextView textView_line7 = baseview.findViewWithTag(i + "line7");
            if (textView_line1 != null) {
                textView_line1.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line2 != null) {
                textView_line2.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line3 != null) {
                textView_line3.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line4 != null) {
                textView_line4.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line5 != null) {
                textView_line5.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line6 != null) {
                textView_line6.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line7 != null) {
                textView_line7.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }
        int NumberOfNumLine1 = getNum(NumLine1);
        int NumberOfNumLine2 = getNum(NumLine2);
        for (int i = 0; i < strings.length; i++) {
            // A segment is selected when progress lies between its start and the next segment's
            // start, each offset scaled by 100 / (content length − segment count) through
            // getContentLenght.
            if (progress >= getContentLenght(i, strings) * 100 / (content.length() - strings.length) && progress < getContentLenght(i + 1, strings) * 100 / (content.length() - strings.length)) {
                if (i < NumberOfNumLine1 * NumberOfNumLine2) {
                    // The row comes from the step number: with a two-digit multiplicand, steps 0–1
                    // are row 0 and steps 2–3 are row 1.
                    int multiplierRow = i / NumberOfNumLine1;
                    if (multiplierRow == 0) {
                        TextView textView_line1 = baseview.findViewWithTag(i + "line1");
                        TextView textView_line2 = baseview.findViewWithTag(0 + "line2");
                        TextView textView_line3 = baseview.findViewWithTag(i + "line3");
                        TextView textView_line4 = baseview.findViewWithTag(i + "line4");
                        // (i − 1) + "line3" is the carry that feeds this step and is highlighted;
                        // i + "line3" is this step's own carry and is made visible.
                        TextView textView_line5 = baseview.findViewWithTag((i - 1) + "line3");
                        TextView textView_line6 = null;
                        // The last product of row 0 can leave a carry that becomes an extra
                        // leading digit, so the next line4 cell is revealed too. For 53 × 4 = 212,
                        // the step "5乘4加1等于21" also reveals "2line4". When no such cell exists,
                        // the lookup returns null and is skipped.
                        if (i == NumberOfNumLine1 - 1) {
                            textView_line6 = baseview.findViewWithTag((i + 1) + "line4");
                        }
                        if (textView_line1 != null) {
                            textView_line1.setTextColor(getResources().getColor(R.color.titleSelect));
                            textView_line1.setVisibility(View.VISIBLE);
                        }
                        if (textView_line2 != null) {
                            textView_line2.setTextColor(getResources().getColor(R.color.titleSelect));
                            textView_line2.setVisibility(View.VISIBLE);
                        }
                        if (textView_line3 != null) {
                            if (textView_line5 != null) {
                                textView_line5.setTextColor(getResources().getColor(R.color.titleSelect));
                            }
                            textView_line3.setVisibility(View.VISIBLE);
                        }
                        if (textView_line4 != null) {
                            textView_line4.setTextColor(getResources().getColor(R.color.titleSelect));
                            textView_line4.setVisibility(View.VISIBLE);
                        }
                        if (textView_line6 != null) {
                            textView_line6.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Row 1 steps are renumbered from 0 by subtracting NumberOfNumLine1. The
                        // second partial product's digit k carries tag k + "line5" and sits one
                        // column left of line4 because of the extra cell in its row.
                        TextView textView_line1 = baseview.findViewWithTag((i - NumberOfNumLine1) + "line1");
                        TextView textView_line2 = baseview.findViewWithTag(1 + "line2");
                        TextView textView_line5 = baseview.findViewWithTag((i - NumberOfNumLine1) + "line5");
                        TextView textView_line6 = null;
                        if (i == NumberOfNumLine1 * NumberOfNumLine2 - 1) {
                            textView_line6 = baseview.findViewWithTag((i - NumberOfNumLine1 + 1) + "line5");
                        }
                        if (textView_line1 != null) {
                            textView_line1.setTextColor(getResources().getColor(R.color.titleSelect));
                            textView_line1.setVisibility(View.VISIBLE);
                        }
                        if (textView_line2 != null) {
                            textView_line2.setTextColor(getResources().getColor(R.color.titleSelect));
                            textView_line2.setVisibility(View.VISIBLE);
                        }
                        if (textView_line5 != null) {
                            textView_line5.setTextColor(getResources().getColor(R.color.titleSelect));
                            textView_line5.setVisibility(View.VISIBLE);
                        }
                        if (textView_line6 != null) {
                            textView_line6.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (progress >= getContentLenght(i, strings) * 100 / content.length() && i == strings.length - 1) {
                    // Final addition: k = i − NumberOfNumLine1 × NumberOfNumLine2 is the column
                    // from the ones place. Column k uses k + "line4" and, because the second
                    // partial product is shifted, (k − 1) + "line5", which is absent for k = 0.
                    // The underline tagged "view" appears, k + "line6" and k + "line7" are
                    // revealed, and the incoming carry (k − 1) + "line6" is highlighted. The last
                    // segment and the others take separate branches but reveal the same cells.
                    baseview.findViewWithTag("view").setVisibility(View.VISIBLE);
                    TextView textView_line7 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2) + "line4");
                    TextView textView_line8 = null;
                    if (i != NumberOfNumLine1 * NumberOfNumLine2) {
                        textView_line8 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2 - 1) + "line5");
                    }
                    TextView textView_line9 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2) + "line6");
                    TextView textView_line10 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2 - 1) + "line6");
                    TextView textView_line11 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2) + "line7");
                    if (textView_line7 != null) {
                        textView_line7.setTextColor(getResources().getColor(R.color.titleSelect));
                        textView_line7.setVisibility(View.VISIBLE);
                    }
                    if (textView_line8 != null) {
                        textView_line8.setTextColor(getResources().getColor(R.color.titleSelect));
                        textView_line8.setVisibility(View.VISIBLE);
                    }
                    if (textView_line9 != null) {
                        textView_line9.setVisibility(View.VISIBLE);
                    }
                    if (textView_line10 != null) {
                        textView_line10.setTextColor(getResources().getColor(R.color.titleSelect));
                    }
                    if (textView_line11 != null) {
                        textView_line11.setTextColor(getResources().getColor(R.color.titleSelect));
                        textView_line11.setVisibility(View.VISIBLE);
                    }
                } else {
                    baseview.findViewWithTag("view").setVisibility(View.VISIBLE);
                    TextView textView_line7 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2) + "line4");
                    TextView textView_line8 = null;
                    if (i != NumberOfNumLine1 * NumberOfNumLine2) {
                        textView_line8 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2 - 1) + "line5");
                    }
                    TextView textView_line9 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2) + "line6");
                    TextView textView_line10 = baseview.findViewWithTag((i - NumberOfNumLine1 * NumberOfNumLine2) + "line7");
                    TextView textView_line11 = baseview.findViewWithTag((i - 1 - NumberOfNumLine1 * NumberOfNumLine2) + "line6");
                    if (textView_line7 != null) {
                        textView_line7.setTextColor(getResources().getColor(R.color.titleSelect));
                        textView_line7.setVisibility(View.VISIBLE);
                    }
                    if (textView_line8 != null) {
                        textView_line8.setTextColor(getResources().getColor(R.color.titleSelect));
                        textView_line8.setVisibility(View.VISIBLE);
                    }
                    if (textView_line9 != null) {
                        if (textView_line11 != null) {
                            textView_line11.setTextColor(getResources().getColor(R.color.titleSelect));
                        }
                        textView_line9.setVisibility(View.VISIBLE);
                    }
                    if (textView_line10 != null) {
                        textView_line10.setTextColor(getResources().getColor(R.color.titleSelect));
                        textView_line10.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // 前 index 段文字的总长度，最后一段另加 3
    int getContentLenght(int index, String[] strings) {
        // Worked example for segment lengths 8, 10 and 1: index 0 returns 0, index 1 returns 8,
        // index 2 returns 18 + 3 = 21, and index 3 returns 19 + 3 = 22. Index 0 always returns 0,
        // so the first segment starts at progress 0.
        if (index - 1 >= 0) {
            int length = 0;
            for (int i = 0; i < index; i++) {
                length += strings[i].length();
            }
            if (index + 1 >= strings.length) {
                length += 3;
            }
            return length;
        }
        return 0;
    }


    /**
     * Highlighting for addition and subtraction. After resetting the colours of the four tagged
     * rows, for the segment whose range holds progress it highlights both operand digits of column
     * i and reveals the result digit i + "line4". It also reveals this column's carry cell i +
     * "line3" and highlights the incoming carry (i − 1) + "line3".
     */
    void Progress(int progress, String[] strings, String content) {
        for (int i = 0; i < strings.length; i++) {
            TextView textView_line1 = baseview.findViewWithTag(i + "line1");
            TextView textView_line2 = baseview.findViewWithTag(i + "line2");
            TextView textView_line3 = baseview.findViewWithTag(i + "line3");
            TextView textView_line4 = baseview.findViewWithTag(i + "line4");
            if (textView_line1 != null) {
                textView_line1.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line2 != null) {
                textView_line2.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line3 != null) {
                textView_line3.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (textView_line4 != null) {
                textView_line4.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }
        for (int i = 0; i < strings.length; i++) {
            // Trace for 47 + 38: the text is 21 characters in 3 segments, so the divisor is 18.
            // Segment 1 starts at 8 × 100 / 18 = 44 and segment 2 at 21 × 100 / 18 = 116. Progress
            // 0–43 therefore selects the ones column and 44–115 the tens column.
            if (progress >= getContentLenght(i, strings) * 100 / (content.length() - strings.length) && progress < getContentLenght(i + 1, strings) * 100 / (content.length() - strings.length)) {
                TextView textView_line1 = baseview.findViewWithTag(i + "line1");
                TextView textView_line2 = baseview.findViewWithTag(i + "line2");
                TextView textView_line3 = baseview.findViewWithTag(i + "line3");
                TextView textView_line4 = baseview.findViewWithTag(i + "line4");
                TextView textView_line5 = baseview.findViewWithTag((i - 1) + "line3");
                if (textView_line1 != null) {
                    textView_line1.setTextColor(getResources().getColor(R.color.titleSelect));
                    textView_line1.setVisibility(View.VISIBLE);
                }
                if (textView_line2 != null) {
                    textView_line2.setTextColor(getResources().getColor(R.color.titleSelect));
                    textView_line2.setVisibility(View.VISIBLE);
                }
                if (textView_line3 != null) {
                    textView_line3.setVisibility(View.VISIBLE);
                }
                if (textView_line5 != null) {
                    textView_line5.setTextColor(getResources().getColor(R.color.titleSelect));
                }
                if (textView_line4 != null) {
                    textView_line4.setTextColor(getResources().getColor(R.color.titleSelect));
                    textView_line4.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rebuilds the centre calculation for NumLine1, NumLine2 and symbol. Rows from the top: borrow
     * dots, first operand, second operand, carry row, rule line, then the result rows. Cells are
     * 38dp wide and rows are right-aligned with a 38dp right margin, so equal place values line
     * up. Cells are tagged as column plus role, with column 0 as the ones place.
     */
    void AddViewChange() {
        // The operator overlay sits in ll_content, outside ll_WrapCenter, so it is removed
        // separately before the listener below adds a new one.
        if (symbolrl != null) ll_content.removeView(symbolrl);
        ll_WrapCenter.removeAllViews();
        RelativeLayout lineRel = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 10));
        p1.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel.setLayoutParams(p1);


        LinearLayout ll_line1 = new LinearLayout(mContext);
        lineRel.addView(ll_line1);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line1.setLayoutParams(p2);


        // The column count follows the first operand; the dot row, the first-operand row and the
        // carry row all have this many cells.
        int NumberOfIntegralDigits = getNum(NumLine1);
        for (int i = 0; i < NumberOfIntegralDigits; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);

            ll_line1.addView(rl);
            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10)));

            LinearLayout linearLayout = new LinearLayout(mContext);
            // The leftmost column gets no dot. Dot tags run from N − 2 down to 0, so dot k sits
            // above column k + 1.
            if (i != NumberOfIntegralDigits - 1) {
                rl.addView(linearLayout);
                linearLayout.setTag((NumberOfIntegralDigits - 2 - i) + "point");
            }
            RelativeLayout.LayoutParams p4_sqtv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
            p4_sqtv.addRule(RelativeLayout.CENTER_IN_PARENT);
            linearLayout.setLayoutParams(p4_sqtv);


        }

        RelativeLayout lineRel2 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel2);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p3.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel2.setLayoutParams(p3);
        lineRel2.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));

        LinearLayout ll_line2 = new LinearLayout(mContext);
        lineRel2.addView(ll_line2);
        RelativeLayout.LayoutParams p42 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p42.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line2.setLayoutParams(p42);

        for (int i = 0; i < NumberOfIntegralDigits; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line2.addView(rl);
            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT));
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams p4_sqtv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p4_sqtv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(p4_sqtv);
            rl.addView(ll_tv);
            // Tag and digit for position i from the left. With 352, i = 0 gives "2line1" and
            // (int)(352 % 1000 / 100) = 3; i = 2 gives "0line1" and 2.
            ll_tv.setTag((NumberOfIntegralDigits - 1 - i) + "line1");
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(0, 80f);
            ll_tv.setText((int) (NumLine1 % Math.pow(10, NumberOfIntegralDigits - i) / Math.pow(10, (NumberOfIntegralDigits - 1 - i))) + "");
            ll_tv.getPaint().setFakeBoldText(true);
            // The overlay is placed against the screen x of the leading digit, which this listener
            // refreshes on every layout.
            if (i == 0) {
                ll_tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_tv.getLocationOnScreen(location1);
                    }
                });
            }
        }


        RelativeLayout lineRel3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel3);
        LinearLayout.LayoutParams p32 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p32.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel3.setLayoutParams(p32);
        lineRel3.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
        LinearLayout ll_line3 = new LinearLayout(mContext);
        lineRel3.addView(ll_line3);
        RelativeLayout.LayoutParams p43 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p43.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line3.setLayoutParams(p43);
        // A one-element array lets the anonymous listener clear the flag. The overlay is created
        // on the first layout only, although the listener stays registered.
        final boolean[] first = {true};
        // 第一次布局完成后，在第二个数左边放置运算符号
        ll_line3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (first[0]) {
                    first[0] = false;
                    ll_line3.getLocationOnScreen(location2);
                    symbolrl = new RelativeLayout(mContext);
                    ll_content.addView(symbolrl);
                    RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT);
                    // x is 35dp left of the first operand's leading digit, taken from location1. y
                    // is the second-operand row's screen y minus BaseLocation[1].
                    params10.setMargins(location1[0] - DisplayUtil.dip2px(mContext, 35), location2[1] - BaseLocation[1], 0, 0);
                    symbolrl.setLayoutParams(params10);
                    symbolrl.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
                    symboltv = new TextView(mContext);
                    RelativeLayout.LayoutParams p4_sqtv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p4_sqtv.addRule(RelativeLayout.CENTER_IN_PARENT);
                    symboltv.setLayoutParams(p4_sqtv);
                    symbolrl.addView(symboltv);
                    symboltv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    symboltv.setTextSize(0, 80f);
                    symboltv.setText(symbol);
                    symboltv.getPaint().setFakeBoldText(true);

                }
            }
        });
        int NumberOfIntegralDigits2 = getNum(NumLine2);
        // The extra leftmost cell (i = 0) stays empty, leaving room for the operator overlay.
        // Digits take tags (N2 − i) + "line2", so 47 gives "1line2" = 4 and "0line2" = 7.
        for (int i = 0; i < NumberOfIntegralDigits2 + 1; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line3.addView(rl);
            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT));
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams p4_sqtv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p4_sqtv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(p4_sqtv);
            rl.addView(ll_tv);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(0, 80f);
            if (i == 0) {
                Log.e(TAG, "AddViewChange: symbol" + symbol);
            } else {
                ll_tv.setTag((NumberOfIntegralDigits2 - i) + "line2");
                ll_tv.setText((int) (NumLine2 % Math.pow(10, (NumberOfIntegralDigits2 + 1) - i) / Math.pow(10, (NumberOfIntegralDigits2 + 1) - i - 1)) + "");
            }
            ll_tv.getPaint().setFakeBoldText(true);
        }

        RelativeLayout lineRel4 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel4);
        LinearLayout.LayoutParams p33 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p33.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel4.setLayoutParams(p33);


        LinearLayout ll_line4 = new LinearLayout(mContext);
        lineRel4.addView(ll_line4);
        RelativeLayout.LayoutParams p44 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The extra 19dp, half a cell, shifts each carry cell so that it straddles two digit
        // columns. Carry k sits between column k and column k + 1, where Play writes column k's
        // carry.
        p44.setMargins(0, 0, DisplayUtil.dip2px(mContext, 19), 0);
        p44.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line4.setLayoutParams(p44);
        for (int i = 0; i < NumberOfIntegralDigits; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line4.addView(rl);

            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView ll_tv1 = new TextView(mContext);
            RelativeLayout.LayoutParams p4_sqtv1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p4_sqtv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv1.setLayoutParams(p4_sqtv1);
            rl.addView(ll_tv1);
            ll_tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv1.setTextSize(DisplayUtil.px2sp(mContext, 40));
            ll_tv1.setTag((NumberOfIntegralDigits - 1 - i) + "line3");
            ll_tv1.setVisibility(View.INVISIBLE);
            ll_tv1.getPaint().setFakeBoldText(true);
        }
        LinearLayout.LayoutParams p5_view = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 3));
        View view = new View(mContext);
        ll_WrapCenter.addView(view);
        view.setLayoutParams(p5_view);
        view.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        // The result rows depend on the operator; any other symbol adds none.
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
     * Adds the long-multiplication rows below the rule: first partial product (line4), second
     * partial product (line5, one cell wider so it sits one column left), carry row for their sum
     * (line6), a hidden rule tagged "view", and the final product (line7). All digits start
     * invisible for the progress callback to reveal. Example 23 × 14: NumLine3 = 92, NumLine4 =
     * 23, StepOneResult = 322.
     */
    void ViewMultiplication(int num1, int num2) {
        RelativeLayout lineRel2 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel2);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p3.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel2.setLayoutParams(p3);
        lineRel2.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
        LinearLayout ll_line2 = new LinearLayout(mContext);
        lineRel2.addView(ll_line2);
        RelativeLayout.LayoutParams p42 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p42.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line2.setLayoutParams(p42);
        int num3 = (num2 % 10) * num1;
        int NumberOfIntegralDigits = getNum(num3);
        NumLine3 = num3;
        for (int i = 0; i < NumberOfIntegralDigits; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line2.addView(rl);
            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT));
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams p4_sqtv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p4_sqtv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(p4_sqtv);
            rl.addView(ll_tv);
            // Digits of NumLine3 are tagged from the ones place; 92 gives "1line4" = 9 and
            // "0line4" = 2.
            ll_tv.setTag((NumberOfIntegralDigits - 1 - i) + "line4");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(0, 80f);
            ll_tv.setText((int) (NumLine3 % Math.pow(10, NumberOfIntegralDigits - i) / Math.pow(10, (NumberOfIntegralDigits - 1 - i))) + "");
            ll_tv.getPaint().setFakeBoldText(true);
        }

        RelativeLayout lineRel3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel3);
        LinearLayout.LayoutParams p32 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p32.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel3.setLayoutParams(p32);
        lineRel3.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
        LinearLayout ll_line3 = new LinearLayout(mContext);
        lineRel3.addView(ll_line3);
        RelativeLayout.LayoutParams p43 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p43.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line3.setLayoutParams(p43);
        // num2 / 10 keeps every digit above the ones digit, so a multiplier of three or more
        // digits still gives only two partial-product rows.
        int num4 = (num2 / 10) * num1;
        int NumberOfIntegralDigits2 = getNum(num4);
        NumLine4 = num4;
        for (int i = 0; i < NumberOfIntegralDigits2 + 1; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line3.addView(rl);
            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT));
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams p4_sqtv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p4_sqtv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(p4_sqtv);
            rl.addView(ll_tv);
            // The condition holds for every i in the loop. The rightmost cell, i = N2, gets tag
            // "-1line5" and, since NumLine4 % 1 / 0.1 is 0, the text 0 in the ones place.
            if (i != NumberOfIntegralDigits2 + 1) {
                ll_tv.setTag((NumberOfIntegralDigits2 - 1 - i) + "line5");
                ll_tv.setVisibility(View.INVISIBLE);
                ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                ll_tv.setTextSize(0, 80f);
                ll_tv.setText((int) (NumLine4 % Math.pow(10, NumberOfIntegralDigits2 - i) / Math.pow(10, (NumberOfIntegralDigits2 - 1 - i))) + "");
                ll_tv.getPaint().setFakeBoldText(true);
            }
        }
        int NumberOfIntegralDigits3 = getNum(NumLine3 + (NumLine4 * 10));
        // Width in dp is 70 plus 38 per digit of the final product, with 200 as the minimum; 322
        // gives 70 + 114 = 184, so 200 is used.
        int width = 70 + (38 * NumberOfIntegralDigits3);
        if (width > 200) {
            RelativeLayout.LayoutParams p6_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, width), LinearLayout.LayoutParams.WRAP_CONTENT);
            p6_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p6_rl.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(p6_rl);
        }else {
            RelativeLayout.LayoutParams p6_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), LinearLayout.LayoutParams.WRAP_CONTENT);
            p6_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p6_rl.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(p6_rl);
        }


        // Kept for the completion callback, which continues the second step from this product.
        StepOneResult = NumLine3 + (NumLine4 * 10);

        RelativeLayout lineRel4 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel4);
        LinearLayout.LayoutParams p33 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p33.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel4.setLayoutParams(p33);

        LinearLayout ll_line4 = new LinearLayout(mContext);
        lineRel4.addView(ll_line4);
        RelativeLayout.LayoutParams p44 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p44.setMargins(0, 0, DisplayUtil.dip2px(mContext, 19), 0);
        p44.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line4.setLayoutParams(p44);
        for (int i = 0; i < NumberOfIntegralDigits3; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line4.addView(rl);

            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView ll_tv1 = new TextView(mContext);
            RelativeLayout.LayoutParams p4_sqtv1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p4_sqtv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv1.setLayoutParams(p4_sqtv1);
            rl.addView(ll_tv1);
            ll_tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv1.setTextSize(DisplayUtil.px2sp(mContext, 40));
            // Carry cells for the partial-product sum, shifted half a cell like the line3 row, so
            // carry k sits between columns k and k + 1.
            ll_tv1.setTag((NumberOfIntegralDigits3 - 1 - i) + "line6");
            ll_tv1.setVisibility(View.INVISIBLE);
            ll_tv1.getPaint().setFakeBoldText(true);
        }
        LinearLayout.LayoutParams p5_view = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 3));
        View view = new View(mContext);
        // Tagged "view" so ProgressMulti2 can show this rule once the final addition starts.
        view.setTag("view");
        view.setVisibility(View.INVISIBLE);
        ll_WrapCenter.addView(view);
        view.setLayoutParams(p5_view);
        view.setBackgroundColor(getResources().getColor(R.color.suanzhunum));

        RelativeLayout lineRel5 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel5);
        LinearLayout.LayoutParams p35 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p35.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel5.setLayoutParams(p35);
        lineRel5.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
        LinearLayout ll_line5 = new LinearLayout(mContext);
        lineRel5.addView(ll_line5);
        RelativeLayout.LayoutParams p45 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p45.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line5.setLayoutParams(p45);
        for (int i = 0; i < NumberOfIntegralDigits3; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line5.addView(rl);
            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT));
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams p4_sqtv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p4_sqtv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(p4_sqtv);
            rl.addView(ll_tv);
            // Final product digits from the ones place; 322 gives "2line7" = 3, "1line7" = 2 and
            // "0line7" = 2.
            ll_tv.setTag((NumberOfIntegralDigits3 - 1 - i) + "line7");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(0, 80f);
            ll_tv.setText((int) ((NumLine3 + NumLine4 * 10) % Math.pow(10, NumberOfIntegralDigits3 - i) / Math.pow(10, (NumberOfIntegralDigits3 - 1 - i))) + "");
            ll_tv.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Adds the hidden result row for addition or subtraction, tagged (digits − 1 − i) + "line4"
     * from the left, and sizes ll_WrapCenter to 70 + 38dp per result digit, at least 200dp,
     * centred and 66dp from the top. num3 is kept as StepOneResult. Example 47 + 38 = 85 gives
     * "1line4" = 8 and "0line4" = 5 in a 200dp column.
     */
    void ViewPlusAndDel(int num3) {
        StepOneResult = num3;
        int width = 70 + (38 * getNum(num3));
        if (width > 200) {
            RelativeLayout.LayoutParams p6_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, width), LinearLayout.LayoutParams.WRAP_CONTENT);
            p6_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p6_rl.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(p6_rl);
        } else {
            RelativeLayout.LayoutParams p6_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), LinearLayout.LayoutParams.WRAP_CONTENT);
            p6_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p6_rl.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(p6_rl);
        }


        RelativeLayout lineRel3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(lineRel3);
        LinearLayout.LayoutParams p32 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p32.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        lineRel3.setLayoutParams(p32);
        lineRel3.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
        LinearLayout ll_line3 = new LinearLayout(mContext);
        lineRel3.addView(ll_line3);
        RelativeLayout.LayoutParams p43 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p43.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line3.setLayoutParams(p43);


        int NumberOfIntegralDigits3 = getNum(num3);
        for (int i = 0; i < NumberOfIntegralDigits3; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line3.addView(rl);
            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), LinearLayout.LayoutParams.WRAP_CONTENT));
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext, 49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams p4_sqtv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p4_sqtv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(p4_sqtv);
            rl.addView(ll_tv);
            ll_tv.setTag((NumberOfIntegralDigits3 - 1 - i) + "line4");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(0, 80f);
            ll_tv.setText((int) (num3 % Math.pow(10, NumberOfIntegralDigits3 - i) / Math.pow(10, (NumberOfIntegralDigits3 - 1 - i))) + "");
            ll_tv.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Reports the outcome through the activity's Calculations, whose first argument is the
     * verdict. Type 3 compares the answer box with the value computed from the given numbers. Type
     * 4 checks the built equation: against toolRequire when toolType is "comp", otherwise with
     * Contrast.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 3) {
            // The expected answer depends on compRequire[2]. "+" or "+,+" adds all three numbers
            // and "-" or "-,-" subtracts both. A list starting with "-" means a - b + c; anything
            // else means a + b - c. With 12, 7, 5 and "-,+" the answer box must read exactly "10".
            String[] syms = compRequire[2].split(",");
            // The answer is read under ll by id 7, which is tv7 in the AddViewtv row. The
            // comparison is exact text, so "010" does not match "10".
            if (!((TextView) ll.findViewById(7)).getText().toString().equals((syms[0].equals("+") && syms[syms.length - 1].equals("+")) ? (Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2])) + "" : (syms[0].equals("-") && syms[syms.length - 1].equals("-")) ? (Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2])) + "" : compRequire[2].split(",")[0].equals("-") ? (Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2])) + "" : (Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2])) + "")) {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            } else {
                ((title) getActivity()).Calculations(true, 1, 1, true);
            }
        } else if (Type == 4) {
            if (toolType.equals("comp")) {
                Contrast_mul();
            } else {
                Contrast();
            }

        }
    }

    /**
     * Accepts the entries when they match one of the toolRequire patterns. For each pattern, box
     * ids 1, 2, … are compared in turn with its fields; a mismatch rejects the pattern, and
     * reaching id tag − 1, the last blank created, accepts it. Example with three blanks (tag 4)
     * and pattern "3,x,4": ids 1, 2 and 3 must read 3, x and 4. Failure is reported only if no
     * pattern has matched when the last one is checked.
     */
    void Contrast_mul() {
        if (toolRequire != null) {
            boolean faqi = false;
            for (int i = 0; i < toolRequire.length; i++) {
                String[] strings = toolRequire[i].split(",");
                int m = 0;
                while (m < tag) {
                    TextView textView = (TextView) ll.findViewById(m + 1);
                    // Ids with no view under ll are passed over instead of rejecting the pattern.
                    if (textView != null) {
                        if (!textView.getText().toString().equals(strings[m])) {
                            break;
                        } else if (m == tag - 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                            faqi = true;
                            break;
                        }
                    }
                    m++;
                }
                if (!faqi) {
                    if (i == toolRequire.length - 1)
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            }
        }
    }


    /**
     * Checks a Type 4 equation built in the seven-cell row. The given operator pair selects one of
     * three mutually exclusive branches, so at most one result is reported, and a pair matching
     * none reports nothing. Each branch requires the entered operators, parses the four numbers
     * (non-numeric text throws NumberFormatException), checks the arithmetic, then matches the
     * entered numbers to the given ones.
     */
    void Contrast() {
        lst.clear();
        // The replay button and the completion callback parse compRequire1 entries with
        // Integer.parseInt, which throws on the "" entries that matching leaves behind.
        String[] saved = compRequire1.clone();


        // Both operators "+": the three given numbers are accepted in any order. Example 12, 7, 5:
        // 5 + 12 + 7 = 24 passes, because each entered number matches a distinct unused given
        // number.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num4 = Integer.parseInt(tv7.getText().toString());
                int num5 = num1 + num2 + num3;
                if (num4 == num5) {
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv1.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            // A matched given number is overwritten with "" so no other box can
                            // match it. compRequire1 is put back before this method returns, and
                            // lst is cleared at the start of each check.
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
        // Both operators "-": the first number must be the first given number, and the other two
        // may come in either order, matched only against given positions 1 and 2. Example 20, 7,
        // 5: 20 − 5 − 7 = 8 passes, while 7 − 20 − 5 = −18 fails on the first number.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num4 = Integer.parseInt(tv7.getText().toString());
                int num5 = num1 - num2 - num3;
                if (num4 == num5) {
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
        // For a given "+,-" or "-,+", either entered pattern is accepted. In both patterns the
        // subtracted number must be the given one after the minus: the third for "+,-", the
        // second for "-,+".
        int sub = compRequire2[0].equals("-") ? 1 : 2;
        // Example 12, 7, 5 with "+,-": sub is 2, so the number after the entered minus must be 5.
        // Both 12 + 7 − 5 = 14 and 12 − 5 + 7 = 14 pass. Given "-,+", sub is 1 and the number
        // after the minus must be 7.
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num4 = Integer.parseInt(tv7.getText().toString());
                int num5 = num1 + num2 - num3;
                if (num4 == num5) {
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
            } else {
                if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                    int num1 = Integer.parseInt(tv1.getText().toString());
                    int num2 = Integer.parseInt(tv3.getText().toString());
                    int num3 = Integer.parseInt(tv5.getText().toString());
                    int num4 = Integer.parseInt(tv7.getText().toString());
                    int num5 = num1 - num2 + num3;
                    if (num4 == num5) {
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
        }
        compRequire1 = saved;
    }

    /**
     * Counts digits by thresholds, for example 322 gives 3. Zero and negative numbers give 1, and
     * anything from 1,000,000 up gives 7.
     */
    int getNum(int num1) {
        int NumberOfIntegralDigits = 0;
        if (num1 >= 1000000) {
            NumberOfIntegralDigits = 7;
        } else if (num1 >= 100000) {
            NumberOfIntegralDigits = 6;
        } else if (num1 >= 10000) {
            NumberOfIntegralDigits = 5;
        } else if (num1 >= 1000) {
            NumberOfIntegralDigits = 4;
        } else if (num1 >= 100) {
            NumberOfIntegralDigits = 3;
        } else if (num1 >= 10) {
            NumberOfIntegralDigits = 2;
        } else {
            NumberOfIntegralDigits = 1;
        }
        return NumberOfIntegralDigits;
    }

    /**
     * Shared listener for every tappable box. It sets NumCount to 3 and selectID to the container
     * id / 10, the id of the TextView inside (70 gives 7), for the symbol callback. A box tagged
     * "square" calls showPopup(1, 1, …); any other tag calls (2, 2, …) when toolType is "comp" and
     * (2, 1, …) otherwise.
     */
    class click implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            NumCount = 3;
            selectID = view.getId() / 10;
            if (view.getTag().equals("square")) {
                showPopup(1, 1, POPUP_UP);
            }else{
                if (toolType.equals("comp")){
                    showPopup(2, 2, POPUP_UP);
                }else{
                    showPopup(2, 1, POPUP_UP);
                }
            }
            location = new int[2];
            view.getLocationOnScreen(location);
            // pw's width is not known until it is laid out, so it is first shown using the
            // previous popwidth. After layout, popwidth becomes half the measured width and pw is
            // shown again, centred on the box's left edge and 51dp below the box's top.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each layout listener removes itself first, so it runs once per tap.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] loc = new int[2];
                            popupview.getLocationOnScreen(loc);
                            // Passes the box's left edge relative to the popup's left edge, plus
                            // 20dp, to ChangeSanjiao.
                            ChangeSanjiao(location[0] - loc[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });

                }
            });

        }
    }


}
