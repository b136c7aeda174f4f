/*
 * Builds a fill-in-the-blank arithmetic exercise inside ll_content from the strings passed to
 * sendData, then checks the entered answers against a list of accepted answer sets. sendData has
 * to run before onCreateView. onCreateView calls AddView, which lays out the question image, up to
 * three equation rows of labels and tappable blanks, and, when the type is "1", a hint button with
 * a hidden step popup. Tapping a blank (Click) stores its tag in SelectTag and opens a symbol
 * popup under it. The chosen text comes back through the SymbolTextInterface callback, which
 * writes it into that blank and calls getAllAnswer. getAllAnswer gathers the filled blanks in
 * creation order into lst_result and tells the host once every blank has text, and makeCalculate
 * then compares lst_result with each set in toolRequire.
 */
package com.pridero.math.course.Fragment;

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
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HHYSFrag extends BaseFragment {

    /**
     * Shared counter for the numeric suffix of every blank's tag across all rows. Each blank takes
     * the next number whether its prefix is "c" or "s", so each number from 0 to tag-1 belongs to
     * exactly one blank, and tag ends up equal to the total blank count.
     */
    int tag=0;
    /**
     * Question data parsed by sendData. toolParam holds the hint step rows, toolRequire the
     * accepted answer sets, and compRequire1..3 the comma-split tokens of up to three equation
     * rows (null when a row is absent). toolParam1 is scratch for the step row being drawn, and
     * SelectTag is the tag of the blank tapped last.
     */
    String toolParam[],toolParam1[],toolType,detailType,compParam,SelectTag,toolRequire[],compRequire1[],compRequire2[],compRequire3[],toolParam2[];
    RelativeLayout rl_tip_pop;
    /**
     * Screen coordinates of the blank tapped last, kept in a field so the layout listeners created
     * in Click can read them after onClick returns.
     */
    int[] location;
    /**
     * Texts of the filled blanks in tag order. It is rebuilt by getAllAnswer and read by
     * makeCalculate.
     */
    List<String> lst_result=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // AddView reads toolType, compParam, compRequire1..3 and toolParam, which sendData stores,
        // so sendData must be called before this view is created.
        super.onCreateView(inflater, container, savedInstanceState);
        NumCount=3;
        AddView();
        // When a symbol is picked in the popup, it is written into the blank whose tag Click saved
        // in SelectTag. Completeness is then rechecked, so the host hears about it as soon as the
        // last blank is filled.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                ((TextView)ll_content.findViewWithTag(SelectTag)).setText(text);
                getAllAnswer();
            }
        });
        return baseview;
    }
    /**
     * Stacks the parts vertically in this order: question image, equation rows, then the hint
     * button and its popup. The order of the addView calls is the order on screen.
     */
    void AddView(){
        LinearLayout parent_ll=new LinearLayout(mContext);
        ll_content.addView(parent_ll);
        parent_ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        parent_ll.setOrientation(LinearLayout.VERTICAL);
        AddImg(parent_ll);
        AddTextView(parent_ll);
        // toolType is never null here because sendData stores "" when no type is given. Only type
        // "1" gets the hint button and step popup.
        if (toolType.equals("1")){
            AddTip(parent_ll);
            AddTipStep(parent_ll);
        }
    }
    /**
     * Builds the step popup, which starts INVISIBLE and is toggled by TipClick. Each entry of
     * toolParam becomes one centred row of TextViews, one per comma-separated token. It needs
     * toolParam to be set and every step row to have at least two tokens, because the second token
     * is read as the row's operator.
     */
    void AddTipStep(LinearLayout parent){
        //添加解题思路pop
        rl_tip_pop=new RelativeLayout(mContext);
        rl_tip_pop.setVisibility(View.INVISIBLE);
        parent.addView(rl_tip_pop);
        LinearLayout.LayoutParams ll_tip_pop=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,216),DisplayUtil.dip2px(mContext,157));
        ll_tip_pop.setMargins(0,DisplayUtil.dip2px(mContext,21),0,0);
        ll_tip_pop.gravity=Gravity.CENTER_HORIZONTAL;
        rl_tip_pop.setLayoutParams(ll_tip_pop);

        ImageView img_tip_pop=new ImageView(mContext);
        rl_tip_pop.addView(img_tip_pop);
        img_tip_pop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        img_tip_pop.setImageBitmap(GetBitMap("tip_pop"));
        LinearLayout ll_tip_detial_pop=new LinearLayout(mContext);
        rl_tip_pop.addView(ll_tip_detial_pop);
        RelativeLayout.LayoutParams rl_tip_detial_pop=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_tip_detial_pop.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_tip_detial_pop.setMargins(0,DisplayUtil.dip2px(mContext,18),0,0);
        ll_tip_detial_pop.setLayoutParams(rl_tip_detial_pop);
        ll_tip_detial_pop.setOrientation(LinearLayout.VERTICAL);

        for (int i=0;i<toolParam.length;i++){
            LinearLayout ll_row_ll_tip_detial_pop=new LinearLayout(mContext);
            ll_tip_detial_pop.addView(ll_row_ll_tip_detial_pop);
            LinearLayout.LayoutParams params_row_ll_tip_detial_poup=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_row_ll_tip_detial_poup.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
            params_row_ll_tip_detial_poup.gravity=Gravity.CENTER_HORIZONTAL;
            ll_row_ll_tip_detial_pop.setLayoutParams(params_row_ll_tip_detial_poup);
            // Row format is read positionally: token 1 must be the operator ("+", "-", "x", "/" or
            // "÷"), since every branch below tests toolParam1[1].
            toolParam1=toolParam[i].split(",");
                for (int j=0;j<toolParam1.length;j++){
                    String str=toolParam1[j];
                    int zeroCount=0;
                    // for multiplication/division, trailing zeros are split off and shown separately
                    for (int k=0;k<toolParam1[j].length();k++){
                        // In multiplication and division rows, trailing zeros are peeled off one
                        // at a time. The loop runs at most as many times as the token's original
                        // length. Example: "100" becomes "1" with zeroCount 2, and "0" becomes ""
                        // with zeroCount 1. Tokens in + and - rows are never stripped.
                        if (str.endsWith("0")&&(toolParam1[1].equals("x")||toolParam1[1].equals("/")||toolParam1[1].equals("÷"))){
                            str=str.substring(0,str.length()-1);
                            zeroCount++;
                        }
                    }
                    // Addition and subtraction rows show each token as it is in the suanzhunum
                    // color. Operator tokens and "=" get 10dp horizontal margins so they stand
                    // apart from the numbers.
                    if (toolParam1[1].equals("+")||toolParam1[1].equals("-")){
                    TextView txt_row_ll_tip_detial_pop=new TextView(mContext);
                    ll_row_ll_tip_detial_pop.addView(txt_row_ll_tip_detial_pop);
                    txt_row_ll_tip_detial_pop.setTextColor(getResources().getColor(R.color.suanzhunum));
                    txt_row_ll_tip_detial_pop.setTextSize(15);
                    txt_row_ll_tip_detial_pop.setText(str);
                    if (str.equals("+")||str.equals("-")||str.equals("x")||str.equals("/")||str.equals("÷")||str.equals("=")){
                        LinearLayout.LayoutParams para_row_ll_tip_detial_pop=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        para_row_ll_tip_detial_pop.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        txt_row_ll_tip_detial_pop.setLayoutParams(para_row_ll_tip_detial_pop);
                    }
                    }else {
                        // Multiplication and division rows: operators and "=" keep the suanzhunum
                        // color with margins, while the stripped number part is orange. This makes
                        // the significant digits stand out from the zeros appended after them.
                        if (str.equals("+")||str.equals("-")||str.equals("x")||str.equals("/")||str.equals("÷")||str.equals("=")){
                            TextView txt_row_ll_tip_detial_pop=new TextView(mContext);
                            LinearLayout.LayoutParams para_row_ll_tip_detial_pop=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            para_row_ll_tip_detial_pop.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                            txt_row_ll_tip_detial_pop.setLayoutParams(para_row_ll_tip_detial_pop);
                            ll_row_ll_tip_detial_pop.addView(txt_row_ll_tip_detial_pop);
                            txt_row_ll_tip_detial_pop.setTextColor(getResources().getColor(R.color.suanzhunum));
                            txt_row_ll_tip_detial_pop.setTextSize(15);
                            txt_row_ll_tip_detial_pop.setText(str);


                        }else {
                            TextView txt_row_ll_tip_detial_pop=new TextView(mContext);
                            ll_row_ll_tip_detial_pop.addView(txt_row_ll_tip_detial_pop);
                            txt_row_ll_tip_detial_pop.setTextColor(getResources().getColor(R.color.ff8a00));
                            txt_row_ll_tip_detial_pop.setTextSize(15);
                            txt_row_ll_tip_detial_pop.setText(str);
                        }
                        // Re-adds the stripped zeros as separate suanzhunum-colored views right
                        // after the orange digits. Example: "30" in "30,x,2,=,60" shows an orange
                        // "3" followed by a plain "0". Operators always have zeroCount 0, so they
                        // get nothing here.
                        for (int tt=0;tt<zeroCount;tt++){
                            TextView txt_row_ll_tip_detial_pop=new TextView(mContext);
                            ll_row_ll_tip_detial_pop.addView(txt_row_ll_tip_detial_pop);
                            txt_row_ll_tip_detial_pop.setTextColor(getResources().getColor(R.color.suanzhunum));
                            txt_row_ll_tip_detial_pop.setTextSize(15);
                            txt_row_ll_tip_detial_pop.setText("0");
                        }

                    }


                }

        }


    }
    /**
     * Adds the clickable hint button, a bordered 162x40dp box holding a bulb icon and an orange
     * label, centred under the equation rows. Its listener toggles rl_tip_pop, which AddTipStep
     * creates right after this call. The two are only ever added together, when toolType is "1".
     */
    void AddTip(LinearLayout parent){
        //添加解题思路
        LinearLayout llTip=new LinearLayout(mContext);
        parent.addView(llTip);
        LinearLayout.LayoutParams ll_llTip=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_llTip.setMargins(0,DisplayUtil.dip2px(mContext,18),0,0);
        ll_llTip.gravity=Gravity.CENTER_HORIZONTAL;
        llTip.setLayoutParams(ll_llTip);
        llTip.setOnClickListener(new TipClick());
        RelativeLayout rl_llTip=new RelativeLayout(mContext);
        llTip.addView(rl_llTip);
        LinearLayout.LayoutParams rl_llTip_params=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,162),DisplayUtil.dip2px(mContext,40));
        rl_llTip.setLayoutParams(rl_llTip_params);
        rl_llTip.setBackgroundResource(R.drawable.border_c9_solid_fff2da);

        LinearLayout des_rl_llTip=new LinearLayout(mContext);
        rl_llTip.addView(des_rl_llTip);
        RelativeLayout.LayoutParams rl_des_rl_llTip=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_des_rl_llTip.addRule(RelativeLayout.CENTER_IN_PARENT);
        des_rl_llTip.setLayoutParams(rl_des_rl_llTip);
        des_rl_llTip.setOrientation(LinearLayout.HORIZONTAL);
        ImageView img_llTip=new ImageView(mContext);
        des_rl_llTip.addView(img_llTip);
        LinearLayout.LayoutParams params_img=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,16),DisplayUtil.dip2px(mContext,16));
        params_img.gravity=Gravity.CENTER_VERTICAL;
        img_llTip.setLayoutParams(params_img);
        img_llTip.setImageBitmap(GetBitMap("tip_light"));
        TextView text_rl_llTip=new TextView(mContext);
        des_rl_llTip.addView(text_rl_llTip);
        LinearLayout.LayoutParams params_txt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
        params_txt.gravity=Gravity.CENTER_VERTICAL;
        text_rl_llTip.setLayoutParams(params_txt);
        text_rl_llTip.setTextSize(15);
        text_rl_llTip.setText("可以这样想");
        text_rl_llTip.setTextColor(getResources().getColor(R.color.ff8a00));
    }
    /**
     * Shows the question picture named by compParam at 345x135dp, centred with a 30dp top margin.
     */
    void AddImg(LinearLayout parent){
        LinearLayout.LayoutParams ll_img=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
        ImageView imageView=new ImageView(mContext);
        parent.addView(imageView);
        ll_img.gravity= Gravity.CENTER_HORIZONTAL;
        ll_img.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        imageView.setLayoutParams(ll_img);
        imageView.setImageBitmap(GetBitMap(compParam));

    }
    /**
     * Turns compRequire1..3 into horizontal rows. An empty token becomes a tappable blank, and any
     * other token becomes a plain label. A blank is either a 30dp circle tagged "c" or a 36dp
     * square tagged "s", chosen by index parity, and each takes the next tag number. The last row
     * present is always built with no parity rule: every blank in it is a square.
     */
    void AddTextView(LinearLayout parent){
        LinearLayout ll_tip=new LinearLayout(mContext);
        parent.addView(ll_tip);
        LinearLayout.LayoutParams params_ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params_ll.setMargins(0,DisplayUtil.dip2px(mContext,21),0,0);
        params_ll.gravity=Gravity.CENTER_HORIZONTAL;
        ll_tip.setLayoutParams(params_ll);
        ll_tip.setOrientation(LinearLayout.HORIZONTAL);
        // inside parentheses the positions of numbers and symbols swap parity
        boolean row1OutsideParens = true;
            // Outside parentheses, odd indices are operator positions and even indices are number
            // positions. Example: "3,+,,=,7" shows 3 and "+" as labels, the empty index 2 as a
            // square number blank, then "=" and 7.
            for (int i=0;i<compRequire1.length;i++){  //长度可能不相同
                // The paren state only decides which kind of blank an empty token becomes. Labels
                // for non-empty tokens are handled after this block whatever the state.
                if (row1OutsideParens){
                    // A token starting with "(" switches to the swapped parity and creates no
                    // blank. It still reaches the label code below, so the "(" itself is shown as
                    // text.
                    if (compRequire1[i].startsWith("(")){
                        row1OutsideParens=false;
                    }else {

                        // Outside parens, an empty odd index is an operator slot and becomes a
                        // circle "c" blank with 10dp side margins.
                        if (compRequire1[i].equals("")&&(i%2==1)){
                            TextView textView_edit=new TextView(mContext);
                            ll_tip.addView(textView_edit);
                            textView_edit.setTag("c"+tag);
                            tag++;
                            LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
                            parms_txt_tip_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                            parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                            textView_edit.setLayoutParams(parms_txt_tip_txt);
                            textView_edit.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                            textView_edit.setTextSize(15);
                            textView_edit.setOnClickListener(new Click());
                        }if (compRequire1[i].equals("")&&(i%2==0)){
                            TextView textView_edit=new TextView(mContext);
                            textView_edit.setTag("s"+tag);
                            tag++;
                            ll_tip.addView(textView_edit);
                            LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                            parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                            textView_edit.setLayoutParams(parms_txt_tip_txt);
                            textView_edit.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                            textView_edit.setTextSize(15);
                            textView_edit.setOnClickListener(new Click());
                        }
                    }
                }else {
                    // The closing token flips the state back for the next token. This token is
                    // non-empty, so neither blank branch below fires, and it is shown as a label.
                    if (compRequire1[i].startsWith(")")){
                        row1OutsideParens = true;
                    }
                    // Inside parens the "(" token has used up one slot, so operators fall on even
                    // indices. Example: in "2,x,(,,+,4,)" the empty index 3 becomes a square
                    // number blank. An empty index 4 would become a circle operator blank.
                    if (compRequire1[i].equals("")&&(i%2==0)){
                        TextView textView_edit=new TextView(mContext);
                        ll_tip.addView(textView_edit);
                        textView_edit.setTag("c"+tag);
                        tag++;
                        LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
                        parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                        textView_edit.setLayoutParams(parms_txt_tip_txt);
                        textView_edit.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        textView_edit.setTextSize(15);
                        textView_edit.setOnClickListener(new Click());
                    }if (compRequire1[i].equals("")&&(i%2==1)){
                        TextView textView_edit=new TextView(mContext);
                        textView_edit.setTag("s"+tag);
                        tag++;
                        ll_tip.addView(textView_edit);
                        LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                        parms_txt_tip_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                        textView_edit.setLayoutParams(parms_txt_tip_txt);
                        textView_edit.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        textView_edit.setTextSize(15);
                        textView_edit.setOnClickListener(new Click());
                    }
                }

                    // The label margin follows index parity only: an odd index gets 10dp side
                    // margins and an even one gets none. This holds inside parens too, where it
                    // does not swap.
                    if (!compRequire1[i].equals("")&&(i%2==1)){
                        TextView textView_tip_txt=new TextView(mContext);
                        ll_tip.addView(textView_tip_txt);
                        LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        parms_txt_tip_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                        textView_tip_txt.setLayoutParams(parms_txt_tip_txt);
                        textView_tip_txt.setText(compRequire1[i]);
                        textView_tip_txt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        textView_tip_txt.setTextSize(15);
                    }if (!compRequire1[i].equals("")&&(i%2==0)){
                        TextView textView_tip_txt=new TextView(mContext);
                        ll_tip.addView(textView_tip_txt);
                        LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                        textView_tip_txt.setLayoutParams(parms_txt_tip_txt);
                        textView_tip_txt.setText(compRequire1[i]);
                        textView_tip_txt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        textView_tip_txt.setTextSize(15);
                    }
        }

        // Exactly two rows: the second row is the last one, so each empty token becomes a square
        // "s" blank with margins, whatever its index.
        if (compRequire2!=null&&compRequire3==null){
            LinearLayout ll_tip2=new LinearLayout(mContext);
            parent.addView(ll_tip2);
            LinearLayout.LayoutParams params_ll2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_ll2.setMargins(0,DisplayUtil.dip2px(mContext,21),0,0);
            params_ll2.gravity=Gravity.CENTER_HORIZONTAL;
            ll_tip2.setLayoutParams(params_ll2);
            ll_tip2.setOrientation(LinearLayout.HORIZONTAL);

            for (int i=0;i<compRequire2.length;i++){  //长度可能不相同
                    // Blanks here are square "s" views with 10dp side margins, and labels have no
                    // margins.
                    if (compRequire2[i].equals("")){
                        TextView textView_edit=new TextView(mContext);
                        textView_edit.setTag("s"+tag);
                        tag++;
                        ll_tip2.addView(textView_edit);
                        LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                        parms_txt_tip_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                        textView_edit.setLayoutParams(parms_txt_tip_txt);
                        textView_edit.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        textView_edit.setTextSize(15);
                        textView_edit.setOnClickListener(new Click());
                    }

                    if (!compRequire2[i].equals("")){
                        TextView textView_tip_txt=new TextView(mContext);
                        ll_tip2.addView(textView_tip_txt);
                        LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                        textView_tip_txt.setLayoutParams(parms_txt_tip_txt);
                        textView_tip_txt.setText(compRequire2[i]);
                        textView_tip_txt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        textView_tip_txt.setTextSize(15);
                    }

            }
        }
        // Three rows: the second row follows the same paren and parity rules as the first, and the
        // third row below is built with no parity rule, as the last row.
        if (compRequire2!=null&&compRequire3!=null){
            LinearLayout ll_tip2=new LinearLayout(mContext);
            parent.addView(ll_tip2);
            LinearLayout.LayoutParams params_ll2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_ll2.setMargins(0,DisplayUtil.dip2px(mContext,21),0,0);
            params_ll2.gravity=Gravity.CENTER_HORIZONTAL;
            ll_tip2.setLayoutParams(params_ll2);
            ll_tip2.setOrientation(LinearLayout.HORIZONTAL);
            boolean row2OutsideParens = true;
            for (int i=0;i<compRequire2.length;i++){  //长度可能不相同
                if (row2OutsideParens){
                    if (compRequire2[i].startsWith("(")){
                        row2OutsideParens=false;
                    }else {

                        if (compRequire2[i].equals("")&&(i%2==1)){
                            TextView textView_edit=new TextView(mContext);
                            ll_tip2.addView(textView_edit);
                            textView_edit.setTag("c"+tag);
                            tag++;
                            LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
                            parms_txt_tip_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                            parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                            textView_edit.setLayoutParams(parms_txt_tip_txt);
                            textView_edit.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                            textView_edit.setTextSize(15);
                            textView_edit.setOnClickListener(new Click());
                        }if (compRequire2[i].equals("")&&(i%2==0)){
                            TextView textView_edit=new TextView(mContext);
                            textView_edit.setTag("s"+tag);
                            tag++;
                            ll_tip2.addView(textView_edit);
                            LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                            parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                            textView_edit.setLayoutParams(parms_txt_tip_txt);
                            textView_edit.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                            textView_edit.setTextSize(15);
                            textView_edit.setOnClickListener(new Click());
                        }
                    }
                }else {
                    if (compRequire2[i].startsWith(")")){
                        row2OutsideParens = true;
                    }
                    if (compRequire2[i].equals("")&&(i%2==0)){
                        TextView textView_edit=new TextView(mContext);
                        ll_tip2.addView(textView_edit);
                        textView_edit.setTag("c"+tag);
                        tag++;
                        LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
                        parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                        textView_edit.setLayoutParams(parms_txt_tip_txt);
                        textView_edit.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        textView_edit.setTextSize(15);
                        textView_edit.setOnClickListener(new Click());
                    }if (compRequire2[i].equals("")&&(i%2==1)){
                        TextView textView_edit=new TextView(mContext);
                        textView_edit.setTag("s"+tag);
                        tag++;
                        ll_tip2.addView(textView_edit);
                        LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                        parms_txt_tip_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                        textView_edit.setLayoutParams(parms_txt_tip_txt);
                        textView_edit.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        textView_edit.setTextSize(15);
                        textView_edit.setOnClickListener(new Click());
                    }
                }

                if (!compRequire2[i].equals("")&&(i%2==1)){
                    TextView textView_tip_txt=new TextView(mContext);
                    ll_tip2.addView(textView_tip_txt);
                    LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    parms_txt_tip_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                    parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                    textView_tip_txt.setLayoutParams(parms_txt_tip_txt);
                    textView_tip_txt.setText(compRequire2[i]);
                    textView_tip_txt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    textView_tip_txt.setTextSize(15);
                }if (!compRequire2[i].equals("")&&(i%2==0)){
                    TextView textView_tip_txt=new TextView(mContext);
                    ll_tip2.addView(textView_tip_txt);
                    LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                    textView_tip_txt.setLayoutParams(parms_txt_tip_txt);
                    textView_tip_txt.setText(compRequire2[i]);
                    textView_tip_txt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    textView_tip_txt.setTextSize(15);
                }
            }
            // Third row, built the same way as the second row in the two-row case: every blank is
            // square and takes the next tag number after the second row's blanks.
            LinearLayout ll_tip3=new LinearLayout(mContext);
            parent.addView(ll_tip3);
            LinearLayout.LayoutParams params_ll3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_ll3.setMargins(0,DisplayUtil.dip2px(mContext,21),0,0);
            params_ll3.gravity=Gravity.CENTER_HORIZONTAL;
            ll_tip3.setLayoutParams(params_ll3);
            ll_tip3.setOrientation(LinearLayout.HORIZONTAL);
            for (int i=0;i<compRequire3.length;i++){  //长度可能不相同
                if (compRequire3[i].equals("")){
                    TextView textView_edit=new TextView(mContext);
                    textView_edit.setTag("s"+tag);
                    tag++;
                    ll_tip3.addView(textView_edit);
                    LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                    parms_txt_tip_txt.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                    parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                    textView_edit.setLayoutParams(parms_txt_tip_txt);
                    textView_edit.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    textView_edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    textView_edit.setTextSize(15);
                    textView_edit.setOnClickListener(new Click());
                }
                if (!compRequire3[i].equals("")){
                    TextView textView_tip_txt=new TextView(mContext);
                    ll_tip3.addView(textView_tip_txt);
                    LinearLayout.LayoutParams parms_txt_tip_txt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    parms_txt_tip_txt.gravity=Gravity.CENTER_VERTICAL;
                    textView_tip_txt.setLayoutParams(parms_txt_tip_txt);
                    textView_tip_txt.setText(compRequire3[i]);
                    textView_tip_txt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    textView_tip_txt.setTextSize(15);
                }

            }
        }

    }
    /**
     * Collects the text of each non-empty blank into lst_result, walking tags 0..tag-1. The list
     * follows creation order: left to right, first row to last. Empty blanks are skipped, so a
     * position in the list only lines up with a blank once every blank is filled.
     */
    void getAllAnswer(){
        lst_result.clear();
        // Both prefixes are checked for each number because the counter is shared. Only one of
        // "sN" or "cN" exists for any N, so at most one entry is added per number.
        for (int j=0;j<tag;j++){ //判断答案是否存在
            if (ll_content.findViewWithTag("s"+j)!=null){
                TextView textView1= (TextView) ll_content.findViewWithTag("s"+j);
                if (textView1!=null&&textView1.getText()!=null&&textView1.getText().toString().length()>0){
                    lst_result.add(textView1.getText().toString());
                }
            }
            if (ll_content.findViewWithTag("c"+j)!=null){
                TextView textView=(TextView)ll_content.findViewWithTag("c"+j);
                if (textView!=null&&textView.getText()!=null&&textView.getText().toString().length()>0){
                    lst_result.add(textView.getText().toString());
                }
            }
        }
        // The size equals tag only when every blank has text. Only then is the host notified.
        // Nothing is sent when the count is lower.
        if (lst_result.size()==tag){
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }
    /**
     * Stores the question fields that AddView and makeCalculate use. Its text argument holds the
     * equation rows, textres the accepted answers, steps the hint rows, and imgUrl the image name.
     */
    @Override
    public void sendData(String type,String number2,String imgUrl,String text,String textres,String steps,String typeTitle, String s, String s1, String s2, String s3, String s4) {
        super.sendData(type, number2, imgUrl, text, textres, steps, typeTitle, s, s1, s2, s3, s4);
        if (type!=null){
            toolType=type;
        }else {
            toolType="";
        }
        detailType=number2;
        compParam=imgUrl;
        // Accepted answers are "|"-separated sets of comma-separated values. Example: "3,+|+,3"
        // gives two sets, and either one can match.
        toolRequire=textres.split("\\|");
        require=typeTitle;
        // The regex "\\/br" matches the literal "/br" that separates equation rows. Step rows
        // below use "br/" instead.
        String rows[]=text.split("\\/br");
        // One row fills only compRequire1. Two or three rows fill the matching fields. With more
        // than three pieces the else branch runs, so only the first row is kept.
        if (rows.length==2){
             // The -1 limit keeps trailing empty entries, so a blank written as the last entry of
             // a row (e.g. "3,+,4,=,") still produces a view.
             compRequire1=rows[0].split(",",-1);
             compRequire2=rows[1].split(",",-1);
        }else if (rows.length==3){
             compRequire1=rows[0].split(",",-1);
             compRequire2=rows[1].split(",",-1);
             compRequire3=rows[2].split(",",-1);
        }else {
         compRequire1=rows[0].split(",",-1);}
        // When steps is null, toolParam keeps its previous value, null if it was never set.
        if (steps!=null){
            toolParam=steps.split("br/");
        }
        Log.e(TAG, "sendData: "+toolParam);
    }
    /**
     * Looks for the first answer set that matches lst_result entry by entry, then reports the
     * result through mCalculationInterface. Only the first answers.length entries of lst_result
     * are compared, and lst_result must hold at least that many, or get(i) throws.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean isFinsh=false;
        // Example with sets "3,+" and "+,3" and entries ["+","3"]: set 0 fails at index 0 and
        // breaks. Set 1 matches at index 0, then at index 1, which is its last index, so it
        // reports true and returns.
        for(int j=0;j<toolRequire.length;j++){
            String answers[]=toolRequire[j].split(",");
            for(int i=0;i<answers.length;i++){
                // A mismatch ends this set at once. A match only counts as success once the set's
                // last index matches too.
                if(answers[i].equals(lst_result.get(i))){
                    if (i==answers.length-1){
                        mCalculationInterface.Calculation(true,1);
                        isFinsh=true;
                        break;
                    }
                }else {
                    break;
                }
            }
            if (isFinsh){
                return;
            }
            // Failure is reported only after the last set has been tried and none matched. A match
            // on any earlier set has already returned.
            if (j==toolRequire.length-1){
                mCalculationInterface.Calculation(false,1);
            }
        }

    }
    /**
     * Shows or hides the hint step popup. INVISIBLE is used instead of GONE so the popup's space
     * stays reserved and the rows above it do not shift when it appears.
     */
    class TipClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (rl_tip_pop.getVisibility() == View.VISIBLE) {
                rl_tip_pop.setVisibility(View.INVISIBLE);
            }else {
                rl_tip_pop.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Opens the symbol popup for the tapped blank. The tag tells which blank will get the chosen
     * text and which kind of popup to show: the first showPopup argument is 2 for circle "c"
     * blanks and 1 for square "s" blanks. Placement then takes two layout passes, one to measure
     * the popup and one to centre it and line up its pointer.
     */
    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            String str=(String) v.getTag();
            SelectTag=str;
            // The number after the one-letter prefix is the tag counter value. Example: "s12"
            // gives selectID 12.
            selectID=Integer.parseInt(str.substring(1,str.length()));
            if (str.startsWith("c")){
                showPopup(2,2,POPUP_UP);
            }else {
                showPopup(1,2,POPUP_UP);
            }
            location=new int[2];
            v.getLocationOnScreen(location);
            // This first show uses popwidth from the previous measurement. The listener below
            // corrects the position once the popup has actually been measured.
            pw.showAtLocation(ll_content, Gravity.TOP| Gravity.LEFT,location[0]-popwidth,location[1]+DisplayUtil.dip2px(mContext,51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself before doing anything. Dismissing and showing
                    // the popup starts another layout pass, and a listener left in place would run
                    // again on every pass.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width shifts the popup left so it is centred on the
                    // blank's left edge. Example: blank x 500 and popup width 400 give popwidth
                    // 200, so the popup is shown at x 300.
                    popwidth = pw.getContentView().getMeasuredWidth()/2 ;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0]-popwidth,
                            location[1]+DisplayUtil.dip2px(mContext,51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int location_sanjiao[] = new int[2];

                            popupview.getLocationOnScreen(location_sanjiao);

                            // Pointer offset inside the popup: the blank's screen x minus the
                            // popup's actual screen x, plus 10dp. In the example above this is
                            // 500-300 = 200px plus 10dp. ChangeSanjiao is only called once the
                            // popup has its final position.
                            int paddingLeft=location[0]-location_sanjiao[0];
                            paddingLeft+=DisplayUtil.dip2px(mContext,10);
                            ChangeSanjiao(paddingLeft);
                        }
                    });
                }
            });
        }
    }
}
