/*
 * Builds and checks an arithmetic answer screen for question kinds 3 and 4. sendData parses a
 * colon-separated index string into operands and operators. onCreateView then does one of two
 * things: when setType(1) was not called it copies that parsed state into fields of the hosting
 * title activity, and when it was called it reads the state back, so a fresh instance can rebuild
 * the same question with the answers typed so far. addImage draws the question picture, an answer
 * row built by one of the AddCenter methods, and demo and draft buttons that swap in other
 * fragments. Tapping a box opens a base-class popup; the chosen text is stored in map_blanks under
 * the box's text view id, and makeCalculate compares the typed answers with the expected result
 * and reports to title.Calculations.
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
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuShiFrag2 extends BaseFragment {

    /**
     * Passed on unchanged to every demo and draft fragment this screen opens.
     */
    String path;
    String compParam;
    /**
     * Raw colon-separated question string, split into compRequire. For kind 3, piece 0 lists the
     * operands and piece 2 the operators; for kind 4, pieces 1 and 3 do.
     */
    String Index;
    /**
     * Set by setType. A value of 1 makes onCreateView restore state from the activity, and any
     * other value makes it save state there.
     */
    int Type;
    ImageView iv;
    /**
     * Cells of the fixed row built by AddCenter3_2 or AddCenter4_2: tv6 always shows "=" and tv7
     * holds the typed result.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * Container of the answer boxes; popup choices are written into it by view id, and
     * makeCalculate and Contrast_mul read it the same way.
     */
    LinearLayout ll;
    /**
     * Screen position of the last tapped box, kept as a field so the popup's layout callbacks can
     * read it after onClick returns.
     */
    int[] location;
    /**
     * Text chosen for each box, keyed by text view id. The same map object is shared with the
     * activity, so answers survive rebuilding the fragment.
     */
    Map<Integer, String> map_blanks = new HashMap<>();
    /**
     * Next id to give a blank in AddCenter3_1, starting at 1. Once the layout is built it is one
     * more than the last blank's id, which Contrast_mul relies on.
     */
    int tag = 1;
    String[] compRequire;
    /**
     * Expected operands as strings; Contrast empties matched entries in place.
     */
    String[] compRequire1;
    /**
     * Expected operators for kind 4, for example "+" and "-".
     */
    String[] compRequire2;
    /**
     * Chooses which demonstration fragment the demo button opens.
     */
    String detailType;
    String toolParam;
    String toolType;
    /**
     * Lines of a free-form answer layout, split from wParamText on "br/". When present it replaces
     * the fixed row for both kinds.
     */
    String[] wParam;
    /**
     * Accepted answer sets for Contrast_mul, one per "|"-separated entry, each a comma list
     * compared with blanks 1, 2, 3 and so on in order.
     */
    String[] toolRequire;
    String addZeroCount;
    /**
     * When this is exactly "1", the demo button is left out.
     */
    String NoVertifomula;
    /**
     * Question kind; only 3 and 4 produce an answer row and a check.
     */
    int Types;
    /**
     * Operands matched by Contrast; its size shows how many distinct expected operands the typed
     * answer used.
     */
    List<String> lst = new ArrayList<String>();

    ShuxieReWriteInterface mShuxieReWriteInterface;


    /**
     * Saves or restores the parsed question through the activity depending on Type, builds the
     * views, and registers the handler that writes popup choices into the selected box.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.e(TAG, "onCreateView: ");

        // A Type other than 1 means sendData has just filled these fields, so they are copied to
        // the activity for a later restoring instance.
        if (Type != 1) {
            ((title) getActivity()).Jiafa3compParam = compParam;
            ((title) getActivity()).Jiafa3Index = Index;
            ((title) getActivity()).Jiafa3require = require;
            ((title) getActivity()).Jiafa3Types = Types;
            ((title) getActivity()).Jiafa3toolParam = toolParam;
            ((title) getActivity()).Jiafa3detailType = detailType;
            ((title) getActivity()).Jiafa3wParam = wParam;
            ((title) getActivity()).Jiafa3toolType = toolType;
            ((title) getActivity()).Jiafa3toolRequire = toolRequire;
            ((title) getActivity()).Jiafa3addZeroCount = addZeroCount;
            ((title) getActivity()).Jiafa3NoVertifomula = NoVertifomula;
            ((title) getActivity()).map_blanks = map_blanks;
        } else {
            // Restoring path: sendData was not called on this instance, so every parsed field
            // comes back from the activity, and compRequire is rebuilt from Index.
            Types = ((title) getActivity()).Jiafa3Types;
            compParam = ((title) getActivity()).Jiafa3compParam;
            Index = ((title) getActivity()).Jiafa3Index;
            compRequire = Index.split(":");
            require = ((title) getActivity()).Jiafa3require;
            tv_content.setText(require);
            NoVertifomula = ((title) getActivity()).Jiafa3NoVertifomula;

            toolParam = ((title) getActivity()).Jiafa3toolParam;

            detailType = ((title) getActivity()).Jiafa3detailType;

            wParam = ((title) getActivity()).Jiafa3wParam;
            toolType = ((title) getActivity()).Jiafa3toolType;
            toolRequire = ((title) getActivity()).Jiafa3toolRequire;
            addZeroCount = ((title) getActivity()).Jiafa3addZeroCount;
            // This takes the activity's map object itself, so later popup choices also update the
            // saved answers.
            map_blanks = ((title) getActivity()).map_blanks;
            // Same piece layout as sendData. Kind 3 also fills compRequire2 from piece 2 here.
            if (Types == 3) {
                compRequire1 = compRequire[0].split(",");
                compRequire2 = compRequire[2].split(",");

            } else if (Types == 4) {


                compRequire1 = compRequire[1].split(",");
                compRequire2 = compRequire[3].split(",");
            }
        }
        // addImage builds ll, and the symbol handler registered below writes into ll, so the views
        // must exist before any popup choice arrives.
        ShowTheTop();
        addImage();
        // Same arguments the click handler uses for square boxes.
        showPopup(5, 1, POPUP_UP);
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String str) {
                // selectID was set by the click handler to the tapped box's id divided by ten,
                // which is the id of its text view. The choice is stored in map_blanks before it
                // is shown, so a rebuilt fragment can display it again.
                Log.e(TAG, "getSymbolText: " + str);
                map_blanks.put(selectID, str);
                ((TextView) ll.findViewById(selectID)).setText(str);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiFrag2.this;


            }
        });


        return baseview;

    }

    /**
     * Keeps the path for the demo and draft fragments opened later.
     */
    @Override
    public void sendPath(String path) {
        super.sendPath(path);
        this.path = path;

    }

    /**
     * Lays out, inside ll_content, the question picture, the answer row for the current kind, and
     * a bottom row of demo and draft buttons.
     */
    void addImage() {
        ImageView iv = new ImageView(mContext);
        // The answer rows are positioned BELOW this id, so the picture must be added first.
        iv.setId(R.id.index);
        RelativeLayout.LayoutParams rl_layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 185));
        rl_layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_layoutparams.setMargins(0, DisplayUtil.dip2px(mContext, 30f), 0, 0);
        iv.setImageBitmap(GetBitMap(compParam));
        iv.setLayoutParams(rl_layoutparams);
        ll_content.addView(iv);

        // For kinds other than 3 and 4 no answer row is built, and ll stays unset.
        if (Types == 3) {
            AddCenter3();

        } else if (Types == 4) {

            AddCenter4();

        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams rl_layoutparams_Lin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_layoutparams_Lin.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_layoutparams_Lin.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_layoutparams_Lin.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 24f));
        linearLayout.setLayoutParams(rl_layoutparams_Lin);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ll_content.addView(linearLayout);


        ImageView demo = new ImageView(mContext);
        ImageView draft = new ImageView(mContext);
        LinearLayout.LayoutParams demo_layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120f), DisplayUtil.dip2px(mContext, 120f));
        demo_layoutParams.setMargins(0, 0, 0, 0);
        demo.setLayoutParams(demo_layoutParams);

        LinearLayout.LayoutParams draft_layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 120));
        draft_layoutParams.setMargins(DisplayUtil.dip2px(mContext, 41), 0, 0, 0);
        draft.setLayoutParams(draft_layoutParams);
        // The demo button is shown unless NoVertifomula is exactly "1"; a null value also shows
        // it.
        if (NoVertifomula == null || !NoVertifomula.equals("1")) {
            linearLayout.addView(demo);
        }

        linearLayout.addView(draft);


        demo.setBackgroundResource(R.drawable.ssys);
        demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A detailType of "2" opens ShuShiDemonstrationFrag3, "4" or "5" opens
                // ShuShiDemonstrationFrag4, and any other value opens ShuShiDemonstrationFrag2.
                // Each one gets the raw Index, the kind and path before it replaces content_fl.
                if (detailType.equals("2")) {
                    ShuShiDemonstrationFrag3 frag = new ShuShiDemonstrationFrag3();
                    frag.sendData(Index, Types);
                    frag.sendPath(path);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.replace(R.id.content_fl, frag).commit();

                } else if (detailType.equals("5") || detailType.equals("4")) {
                    ShuShiDemonstrationFrag4 frag = new ShuShiDemonstrationFrag4();
                    frag.sendData(Index, Types);
                    frag.sendPath(path);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.replace(R.id.content_fl, frag).commit();

                } else {
                    ShuShiDemonstrationFrag2 frag = new ShuShiDemonstrationFrag2();
                    frag.sendData(Index, Types);
                    frag.sendPath(path);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.replace(R.id.content_fl, frag).commit();

                }


            }
        });

        draft.setBackgroundResource(R.drawable.lsjs);
        draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The draft button always opens ShuShiDraftFrag with the same data.
                ShuShiDraftFrag frag = new ShuShiDraftFrag();
                frag.sendData(Index, Types);
                frag.sendPath(path);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl, frag).commit();
            }
        });
    }

    /**
     * Uses the free-form wParam layout when wParam was supplied, and the fixed kind-3 row
     * otherwise.
     */
    void AddCenter3() {
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddCenter3_2();
        }


    }

    /**
     * Builds one horizontal line per wParam entry, stacked vertically under the picture. Each
     * comma token is either shown as text or, if it marks a blank, becomes a tappable box. The
     * box's text view gets id tag and its container gets id tag*10, with tag counting up across
     * all lines.
     */
    void AddCenter3_1() {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams rl_layoutparams_Lin_C = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_layoutparams_Lin_C.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        rl_layoutparams_Lin_C.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_layoutparams_Lin_C.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(rl_layoutparams_Lin_C);
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < wParam.length; i++) {

            final LinearLayout ll_inner = new LinearLayout(mContext);
            LinearLayout.LayoutParams rl_layoutparams_Lin_C_inner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_layoutparams_Lin_C_inner.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
            rl_layoutparams_Lin_C_inner.gravity = Gravity.CENTER_HORIZONTAL;
            ll_inner.setLayoutParams(rl_layoutparams_Lin_C_inner);
            ll.addView(ll_inner);
            ll_inner.setOrientation(LinearLayout.HORIZONTAL);
            // String.split drops trailing empty strings, so a line ending in a comma would lose
            // its last blank; appending "_blank" keeps it. For example, "8,,5," becomes
            // "8,,5,_blank" and splits into four tokens, two of them blanks.
            if (wParam[i].endsWith(",")) {
                wParam[i] = wParam[i] + "_blank";
            }
            final String[] item = wParam[i].split(",");


            // In the first line, blanks alternate by token position: odd indexes become 30 dp
            // round boxes and even indexes become square boxes at least 45 dp wide.
            if (i == 0) {
                for (int j = 0; j < item.length; j++) {

                    if (item[j].equals("") || item[j].equals("_blank")) {

                        final RelativeLayout rl_C = new RelativeLayout(mContext);
                        ll_inner.addView(rl_C);
                        rl_C.setId(tag * 10);
                        final TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        // Restores an earlier answer for this blank, keyed by the same id the
                        // popup handler writes under.
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;

                        rl_C.addView(tv);

                        RelativeLayout.LayoutParams tv_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv_rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(tv_rl);

                        LinearLayout.LayoutParams param;

                        if (j % 2 == 1) {
                            param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                            param.gravity = Gravity.CENTER_VERTICAL;
                            // The "circle" or "square" tag decides which popup the click handler
                            // opens.
                            rl_C.setTag("circle");
                            param.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            rl_C.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (j % 2 == 0) {
                            rl_C.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            rl_C.setTag("square");

                            rl_C.setMinimumWidth(DisplayUtil.dip2px(mContext, 45));
                            param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 45));
                            tv_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));

                        } else
                            param = null;
                        rl_C.setLayoutParams(param);
                        rl_C.setOnClickListener(new click());



                    } else {
                        TextView tv = new TextView(mContext);
                        ll_inner.addView(tv);
                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        param1.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(param1);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(item[j]);
                    }
                }
            } else {
                // Later lines make every blank square and also treat the token "/2" as a blank.
                for (int j = 0; j < item.length; j++) {


                    if (item[j].equals("") || item[j].equals("_blank") || item[j].equals("/2")) {
                        final RelativeLayout rl_C = new RelativeLayout(mContext);
                        ll_inner.addView(rl_C);
                        rl_C.setId(tag * 10);

                        rl_C.setTag("square");

                        rl_C.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        final TextView tv = new TextView(mContext);
                        tv.setId(tag);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;

                        rl_C.addView(tv);

                        RelativeLayout.LayoutParams tv_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv_rl.addRule(RelativeLayout.CENTER_IN_PARENT);

                        tv.setLayoutParams(tv_rl);
                        rl_C.setMinimumWidth(DisplayUtil.dip2px(mContext, 45));
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 45));
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        rl_C.setLayoutParams(param);
                        rl_C.setOnClickListener(new click());


                    } else {
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll_inner.addView(tv);
                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        param1.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(param1);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));

                        tv.setText(item[j]);
                    }
                }
            }

        }
    }

    /**
     * Fixed kind-3 row: operand, operator, operand, operator, operand, "=", then one 45 dp square
     * box for the result. Only the result box is clickable, and its id 70 reaches tv7 through the
     * divide-by-ten rule.
     */
    void AddCenter3_2() {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams rl_layoutparams_Lin_C = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_layoutparams_Lin_C.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl_layoutparams_Lin_C.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_layoutparams_Lin_C.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(rl_layoutparams_Lin_C);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // param1 has no margins and is used for operands; param2 adds 10 dp on both sides and is
        // used for operators and "=".
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        param2.gravity = Gravity.CENTER_VERTICAL;
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(param1);
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(param2);
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(param1);
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(param2);
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(param1);
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(param2);
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);

        tv6.setText("=");


        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        rl.setLayoutParams(params);
        rl.setOnClickListener(new click());


        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams tv_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);
        rl.setTag("square");
        rl.setId(70);
        tv7.setLayoutParams(tv_rl);
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);

        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        tv1.setTextColor(getResources().getColor(R.color.textblack));
        tv2.setTextColor(getResources().getColor(R.color.textblack));
        tv3.setTextColor(getResources().getColor(R.color.textblack));
        tv4.setTextColor(getResources().getColor(R.color.textblack));
        tv5.setTextColor(getResources().getColor(R.color.textblack));
        tv6.setTextColor(getResources().getColor(R.color.textblack));
        tv7.setTextColor(getResources().getColor(R.color.textblack));


        // Operands come from compRequire1, which holds piece 0 of Index for kind 3.
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // Piece 2 gives the operators. Two comma-separated ones fill tv2 and tv4 in order, as with
        // "+,-", while a single one such as "+" is shown in both.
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
     * Kind 4 uses the same free-form layout as kind 3 when wParam is present; only its fixed row
     * differs.
     */
    void AddCenter4() {
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddCenter4_2();
        }


    }

    /**
     * Fixed kind-4 row in which the user enters everything: square boxes 10, 30 and 50 for
     * operands, round boxes 20 and 40 for operators, a plain "=" cell, and square box 70 for the
     * result. Text views get ids 1 to 5 and 7, a tenth of their box ids.
     */
    void AddCenter4_2() {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams rl_layoutparams_Lin_C = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_layoutparams_Lin_C.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl_layoutparams_Lin_C.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_layoutparams_Lin_C.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(rl_layoutparams_Lin_C);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // params sizes the 45 dp squares, and params_c sizes the 30 dp circles with 10 dp side
        // margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        LinearLayout.LayoutParams params_c = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params_c.gravity = Gravity.CENTER_VERTICAL;
        params_c.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams params_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_tv.addRule(RelativeLayout.CENTER_IN_PARENT);




        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl.setLayoutParams(params);
        rl.setOnClickListener(new click());
        rl.setTag("square");
        rl.setId(10);

        RelativeLayout rl_1 = new RelativeLayout(mContext);
        rl_1.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl_1.setLayoutParams(params_c);
        rl_1.setTag("circle");
        rl_1.setOnClickListener(new click());
        rl_1.setId(20);


        RelativeLayout rl_2 = new RelativeLayout(mContext);
        rl_2.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl_2.setLayoutParams(params);
        rl_2.setTag("square");
        rl_2.setOnClickListener(new click());
        rl_2.setId(30);


        RelativeLayout rl_3 = new RelativeLayout(mContext);
        rl_3.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl_3.setLayoutParams(params_c);
        rl_3.setOnClickListener(new click());
        rl_3.setTag("circle");
        rl_3.setId(40);


        RelativeLayout rl_4 = new RelativeLayout(mContext);
        rl_4.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl_4.setLayoutParams(params);
        rl_4.setTag("square");
        rl_4.setOnClickListener(new click());
        rl_4.setId(50);


        // rl_5 only displays "=" and gets no id, tag or click listener.
        RelativeLayout rl_5 = new RelativeLayout(mContext);
        rl_5.setLayoutParams(params_c);


        RelativeLayout rl_7 = new RelativeLayout(mContext);
        rl_7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl_7.setLayoutParams(params);
        rl_7.setTag("square");
        rl_7.setOnClickListener(new click());
        rl_7.setId(70);


        tv1 = new TextView(mContext);
        rl.addView(tv1);
        // Operand and result text is drawn from 50 px converted to sp, and operator text from 44
        // px.
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.setLayoutParams(params_tv);
        tv1.getPaint().setFakeBoldText(true);


        tv2 = new TextView(mContext);
        rl_1.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setLayoutParams(params_tv);
        tv2.getPaint().setFakeBoldText(true);


        tv3 = new TextView(mContext);
        rl_2.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setLayoutParams(params_tv);
        tv3.getPaint().setFakeBoldText(true);


        tv4 = new TextView(mContext);
        rl_3.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setLayoutParams(params_tv);
        tv4.getPaint().setFakeBoldText(true);


        tv5 = new TextView(mContext);
        rl_4.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.setLayoutParams(params_tv);
        tv5.getPaint().setFakeBoldText(true);


        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams tv6_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv6_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(tv6_param);
        tv6.getPaint().setFakeBoldText(true);

        tv6.setText("=");
        rl_5.addView(tv6);


        tv7 = new TextView(mContext);
        rl_7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.setLayoutParams(params_tv);
        tv7.getPaint().setFakeBoldText(true);



        // The boxes are added in on-screen order, with the result box after the "=" cell.
        ll.addView(rl);
        ll.addView(rl_1);
        ll.addView(rl_2);
        ll.addView(rl_3);
        ll.addView(rl_4);
        ll.addView(rl_5);
        ll.addView(rl_7);

        // tv6 gets no id, so nothing looked up by id can write into the "=" cell.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);

        tv5.setId(5);

        tv7.setId(7);

        // Answers 1 to 5 and 7 are restored from map_blanks, answers 1 to 5 each recentred in its box.
        if (map_blanks.get(1) != null) {
            tv1.setText(map_blanks.get(1));
            RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(tvparams);
        }
        if (map_blanks.get(2) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
            TextView tv2 = (TextView) ll.findViewById(2);
            tv2.setText(map_blanks.get(2));
            RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv2.setLayoutParams(tvparams);


        }
        if (map_blanks.get(3) != null) {

            tv3.setText(map_blanks.get(3));
            RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv3.setLayoutParams(tvparams);


        }
        if (map_blanks.get(4) != null) {

            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(4));
            RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv4.setLayoutParams(tvparams);
            tv4.setText(map_blanks.get(4));


        }
        if (map_blanks.get(7) != null) {
            tv7.setText(map_blanks.get(7));
        }
        if (map_blanks.get(5) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(5));
            tv5.setText(map_blanks.get(5));
            RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv5.setLayoutParams(tvparams);

        }

    }

    /**
     * Checks the answer and reports true or false through title.Calculations. Kind 3 checks only
     * the result box; kind 4 checks operands, operators and result.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Types == 3) {
            // The expected kind-3 result is computed from the three operands and piece 2 of Index,
            // then compared as text with view id 7. "+" or "+,+" adds all three, "-" or "-,-"
            // subtracts both, a first operator "-" gives a-b+c, and anything else gives a+b-c. For
            // 8,5,2 with "+,-" the box must read exactly "11".
            if (((TextView) ll.findViewById(7)).getText().toString().equals("" + ((compRequire[2].equals("+") || compRequire[2].equals("+,+")) ? Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2])
                    : (compRequire[2].equals("-") || compRequire[2].equals("-,-")) ? Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2])
                    : compRequire[2].split(",")[0].equals("-") ? Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2])
                    : Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2])))) {
                ((title) getActivity()).Calculations(true, 1, 1, true);
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Types == 4) {
            // A toolType of "comp" checks against the listed answer sets; any other value checks
            // by arithmetic.
            if (toolType.equals("comp")) {
                Contrast_mul();
            } else {
                Contrast();
            }

        }
    }

    /**
     * Accepts the typed answers if they match any one toolRequire set. Within a set, blanks are
     * compared in id order; the first mismatch abandons the set, ids with no view are skipped, and
     * reaching the last blank accepts. False is reported only after the final set has been tried
     * without a match, and nothing is reported when toolRequire is null.
     */
    void Contrast_mul() {
        if (toolRequire != null) {
            boolean right = false;
            for (int i = 0; i < toolRequire.length; i++) {
                String[] tool_requires = toolRequire[i].split(",");
                // tag is one past the last blank id, so j == tag-2 is the last blank. With three
                // blanks, tag is 4: blanks 1 to 3 are j = 0 to 2, and a match at j = 2 accepts.
                for (int j = 0; j < tag; j++) {
                    TextView tv = (TextView) ll.findViewById(j + 1);
                    if (tv != null) {
                        if (tv.getText().toString().equals(tool_requires[j])) {
                            if (j == tag - 2) {
                                ((title) getActivity()).Calculations(true, 1, 1, true);
                                right = true;
                                break;

                            }
                        } else {
                            break;
                        }
                    }

                }if (right==false&&i==toolRequire.length-1){
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            }
        }
    }

    /**
     * Checks a kind-4 answer against the expected operators in compRequire2 and operands in
     * compRequire1. The typed numbers must form a true equation, and each typed operand must match
     * a distinct expected one. Each matched compRequire1 entry is emptied so it cannot match
     * twice. If compRequire2 is none of the three handled pairs, nothing is reported.
     */
    void Contrast() {
        // Both expected operators are "+", so the operands may be typed in any order.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                // Integer.parseInt throws NumberFormatException on empty or non-integer text, so
                // the operand and result boxes must hold whole numbers before this runs.
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num3 = Integer.parseInt(tv3.getText().toString());
                int num5 = Integer.parseInt(tv5.getText().toString());

                int num7 = Integer.parseInt(tv7.getText().toString());

                // Example with expected operands 8,5,2: boxes 5,2,8 = 15 pass the sum and match
                // all three operands. Boxes 5,5,5 = 15 also pass the sum, but only the first 5
                // finds an entry, so lst ends with one item and the answer is marked wrong.
                if (num7 == num1 + num3 + num5) {
                    // compRequire1 and lst are fields, so entries emptied and items added here
                    // remain for the life of this instance.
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
        // Both expected operators are "-". The first operand must stay first because subtraction
        // order matters, and the other two may be swapped. Index 0 is skipped when matching so the
        // first operand is not counted twice. For 9,3,2, the boxes 9,2,3 = 4 pass.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num3 = Integer.parseInt(tv3.getText().toString());
                int num5 = Integer.parseInt(tv5.getText().toString());
                int num7 = Integer.parseInt(tv7.getText().toString());
                if (num7 == num1 - num3 - num5) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {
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
        // Mixed operators: either a+b-c or a-b+c is accepted, as long as the expected subtracted
        // operand is the one typed after the "-".
        if (compRequire2[0].equals("+") && compRequire2[1].equals("-") || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
            // The subtracted operand is compRequire1[2] for "+,-" and compRequire1[1] for "-,+".
            int minus = compRequire2[0].equals("-") ? 1 : 2;
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num3 = Integer.parseInt(tv3.getText().toString());
                int num5 = Integer.parseInt(tv5.getText().toString());
                int num7 = Integer.parseInt(tv7.getText().toString());
                if (num7 == num1 + num3 - num5) {
                    // The last box must hold the subtracted operand, and the first two the other
                    // operands in any order. For example, 8,5,2 with "+,-" expects 2 last and an
                    // answer of 11.
                    if (tv5.getText().toString().equals(compRequire1[minus])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != minus) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i != minus) {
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
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num3 = Integer.parseInt(tv3.getText().toString());
                int num5 = Integer.parseInt(tv5.getText().toString());
                int num7 = Integer.parseInt(tv7.getText().toString());
                if (num7 == num1 - num3 + num5) {
                    // The middle box must hold the subtracted operand, with the other operands
                    // first and last.
                    if (tv3.getText().toString().equals(compRequire1[minus])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != minus) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i != minus) {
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
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }


    }

    /**
     * Parses the question strings handed in before the view exists. When Type is not 1,
     * onCreateView then copies the results to the activity.
     */
    @Override
    public void sendData(String comptype, String param, String indexStr, String require, String toolParam, String detailType, String toolType, String wParamText, String toolRequireText, String addZeroCount, String NoVertifomulaText, String map_blanksStr) {
        super.sendData(comptype, param, indexStr, require, toolParam, detailType, toolType, wParamText, toolRequireText, addZeroCount, NoVertifomulaText, map_blanksStr);
        // comptype must be an integer string, because Integer.parseInt throws otherwise.
        Types = Integer.parseInt(comptype);
        compParam = param;
        Index = indexStr;
        compRequire = indexStr.split(":");
        this.require = require;
        this.toolParam = toolParam;
        // Null toolParam and toolType become empty strings, so later equals calls on toolType in
        // makeCalculate and the click handler still work.
        if (this.toolParam == null) {
            this.toolParam = "";
        }
        // For kind 3, makeCalculate and AddCenter3_2 read the operators directly from
        // compRequire[2], so only the operands are split here.
        if (Types == 3) {
            compRequire1 = compRequire[0].split(",");

        } else if (Types == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");

        }
        this.detailType = detailType;
        if (toolType == null) {
            this.toolType = "";
        } else {
            this.toolType = toolType;
        }


        if (wParamText != null) {
            // wParam stays null when no text is given, which selects the fixed row in AddCenter3
            // and AddCenter4.
            wParam = wParamText.split("br/");
        }
        if (toolRequireText != null) {
            // The bar is escaped because split takes a regular expression, in which a bare |
            // matches the empty string and would split between every character.
            toolRequire = toolRequireText.split("\\|");
        }
        this.addZeroCount = addZeroCount;
        this.NoVertifomula = NoVertifomulaText;
    }

    /**
     * Must be called before onCreateView; a value of 1 selects restoring from the activity.
     */
    void setType(int Type) {
        this.Type = Type;
    }


    /**
     * Opens the input popup under a tapped box and records which box is being answered. Every box
     * given this listener is tagged "square" or "circle".
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            NumCount = 4;
            // container ids are the text view id times ten
            selectID = view.getId() / 10;
            // Square boxes open showPopup(5, 1); round boxes open (2, 2) when toolType is "comp"
            // and (2, 1) otherwise.
            if (view.getTag().equals("square")) {
                showPopup(5, 1, POPUP_UP);
            } else {
                if (toolType.equals("comp")) {
                    showPopup(2, 2, POPUP_UP);
                } else {
                    showPopup(2, 1, POPUP_UP);
                }

            }
            // The first show uses whatever popwidth is left from an earlier measurement. The
            // layout callback below measures this popup's content and shows it again in the
            // corrected position.
            location = new int[2];
            view.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP,
                    location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            final ViewTreeObserver vto = popupview.getViewTreeObserver();
            // A one-shot listener: it removes itself first because onGlobalLayout fires on every
            // layout pass, and dismissing and reshowing the popup would trigger another pass.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // popwidth is half the measured width, so the reshown popup is centred on the
                    // box's left edge. For a box at x = 300 px and a popup 400 px wide, popwidth
                    // is 200 and the popup starts at x = 100.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                            location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    final ViewTreeObserver vto = popupview.getViewTreeObserver();
                    // After the reshow settles, the popup's real screen x is read, and
                    // ChangeSanjiao receives the box's x relative to it plus 20 dp. In the example
                    // above that is 200 px plus 20 dp.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));


                        }
                    });
                }
            });


        }
    }
}
