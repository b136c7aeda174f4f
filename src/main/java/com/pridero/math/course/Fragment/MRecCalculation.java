/*
 * Builds one of twelve fraction and decimal exercise screens inside the base fragment's content
 * area, then grades the learner's answer. sendData must run before onCreateView, because the
 * viewType string ("0" to "11") picks which init methods run, and the data and content strings
 * they parse are stored there. Tapping an answer box (operator, numerator, denominator or
 * decimal_result) calls click or topclick, which opens the base class popup next to that box and
 * records its id in selectID; the symbol interface set in onCreateView later writes the chosen
 * text into the view with that id. makeCalculate reads those boxes, compares them with answers
 * stored in content, and reports the shared results flag through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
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
import com.pridero.math.course.Widget.RecCalculation;
import com.pridero.math.course.Widget.RecCalculation1;
import com.pridero.math.course.Widget.RecCalculation2;
import com.pridero.math.course.Widget.RecCalculation3;
import com.pridero.math.course.Widget.RecCalculation4;
import com.pridero.math.course.Widget.RecCalculation5;
import com.pridero.math.course.Widget.RecCalculation6;

public class MRecCalculation extends BaseFragment {
    /**
     * Root vertical container placed in ll_content. Every init method appends to it, so the order
     * of calls in onCreateView sets the top-to-bottom order on screen.
     */
    LinearLayout linearLayout;
    /**
     * Answer boxes created only by some layouts. numerator and denominator (ids 1001 and 1002)
     * come from initCalFenShu, operator (id 1003) from initFenshu1 or initFenshu8, and
     * decimal_result (id 1004) from initXiaoShuGongsi. makeCalculate reads only the boxes that the
     * current viewType built.
     */
    TextView numerator,denominator,decimal_result,operator;
    /**
     * Only viewType "9" creates these two side-by-side widgets, which caifenButton9 slides toward
     * each other and back.
     */
    RecCalculation5 rec1,rec2;
    /**
     * Kept as fields so the button listeners added after them (viewType "6", "7" and "10") can
     * call xifen on the widget later.
     */
    RecCalculation3 calculation3;
    RecCalculation4 calculation4;
    RecCalculation6 calculation6;
    /**
     * Operand text shown above the answer. Its format depends on viewType: "a,b" for 0, "a,b/c,d"
     * for 1, "a,b/x" for 8, "a,b,op,c,d" for 2, 3, 6, 7 and 9, "a,b,x,y" for 10, a comma list for
     * 5, and one plain string for 4 and 11.
     */
    String data="";
    /**
     * Screen position of the tapped box. It is stored in a field because the layout listeners in
     * click and topclick read it after those methods have returned.
     */
    int[] location;
    /**
     * Slash-separated fields, each either one integer or an "x,y" pair. Field 0 always holds the
     * pair passed to setHorNum and setVerNum on the first widget. The answer sits in field 2 for
     * types 1, 2, 3 and 8, field 1 for type 5, field 4 for types 6, 7 and 9, and field 3 for type
     * 10.
     */
    String content="";
    /**
     * Compared as a string. The default empty value matches no branch, so onCreateView then builds
     * only the empty root container.
     */
    String viewType="";
    /**
     * Shared outcome. The widget callbacks for types 0, 4 and 11 overwrite it with each reported
     * result. makeCalculate sets it to true on a match and otherwise leaves the earlier value
     * unchanged.
     */
    boolean results=false;

    /**
     * Adds the root container, then runs the init methods for the current viewType in the order
     * they should appear on screen, and finally wires the popup's chosen symbol into whichever box
     * was tapped. The branches that take typed or picked answers call showPopup first: types 1 and
     * 8 pass 6 as the first argument, the fraction answer types pass 1, and type 5 passes 5 with
     * POPUP_DOWN. Types 0, 4 and 11 call no showPopup, because their answer comes through the
     * widget callback.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base implementation is called first because baseview, ll_content and mContext, which
        // are used below, belong to the base class.
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout=new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        if (viewType.equals("0")){
            initFenshu0();
            initRecTu0();
        } else if (viewType.equals("1")){
            // Type 1 places the two widgets above the fraction row, unlike types 2 and 3, which
            // place the fraction row first.
            showPopup(6, 1, POPUP_UP);
            initRecTu1();
            initFenshu1();
        }else if (viewType.equals("2")){
            showPopup(1, 1, POPUP_UP);
            initFenshu2();
            initRecTu2();
        }else if (viewType.equals("3")){
            showPopup(1, 1, POPUP_UP);
            initFenshu2();
            initRecTu3();
        }else if (viewType.equals("4")){
            initXiaoShu();
            initRecTu4();
        }else if (viewType.equals("5")){
            // NumCount is assigned before showPopup is called for this type.
            NumCount=4;
            showPopup(5, 1, POPUP_DOWN);
            initRecTu5();//小数长方形
            initXiaoShuGongsi();//小数过程
        }else if (viewType.equals("6")){
            showPopup(1, 1, POPUP_UP);
            initFenshu2();//分数运算
            initRecTu6();//长方形
            xifenButton();
        }else if (viewType.equals("7")){
            showPopup(1, 1, POPUP_UP);
            initFenshu2();//分数运算
            initRecTu7();
            xifenButton7();
        }else if (viewType.equals("8")){
            showPopup(6, 1, POPUP_UP);
            // Type 8 reuses the two-widget layout of type 1, so its content also needs two leading
            // pairs and the answer symbol in field 2.
            initRecTu1();
            initFenshu8();
        }else if (viewType.equals("9")){
            showPopup(1, 1, POPUP_UP);
            initFenshu2();//分数运算
            initRecTu9();//长方形
            caifenButton9();
        }else if (viewType.equals("10")){
            showPopup(1, 1, POPUP_UP);
            initFenshu10();
            initRecTu10();
            caifenButton10();
        }else if (viewType.equals("11")){
            // Type 11 builds exactly the same screen as type 4 and is graded only through the
            // widget callback, since makeCalculate has no branch for it.
            initXiaoShu();
            initRecTu4();
        }
        // selectID is set by click or topclick before the popup appears, so the chosen text lands
        // in the box that was tapped. Each id from 1001 to 1004 is created at most once per
        // layout, so the lookup finds a single view.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String mChosenTr) {
                ((TextView)baseview.findViewById(selectID)).setText(mChosenTr);
            }
        });

        return baseview;
    }

    /**
     * Square widget for type 10. Its size is width minus 180 raw pixels (not converted with
     * dip2px, unlike the margins). Field 0 of content gives the two counts, and field 2 gives the
     * initial region.
     */
    private void initRecTu10() {
        calculation6 = new RecCalculation6(mContext);
        // Example: a width of 1080 gives a 900 by 900 widget.
        int i=width-180;
        calculation6.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation6.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation6.setInitRegion(Integer.parseInt(content.split("/")[2]));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(i,i);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,20);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        calculation6.setLayoutParams(layoutParams);
        linearLayout.addView(calculation6);
    }

    /**
     * Row for type 10: fraction data[0] over data[1], then data[2] and data[3] as plain text, "=",
     * and the two answer boxes. Unlike initFenshu2, the second operand here is text rather than a
     * fraction, so data needs exactly four comma tokens. For example, "1,2,x,3" shows 1 over 2, x,
     * 3, =.
     */
    private void initFenshu10() {
        // This local variable hides the root field, which is why the row is attached through
        // this.linearLayout.
        LinearLayout linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,25);
        layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.linearLayout.addView(linearLayout);
        // Every data.split call re-splits the whole string. A token that is missing throws
        // ArrayIndexOutOfBoundsException while the view is being built.
        linearLayout.addView(getFenShu(data.split(",")[0],data.split(",")[1],36,42));
        TextView textView=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setText(data.split(",")[2]);
        layoutParams2.leftMargin= DisplayUtil.dip2px(mContext,10);
        layoutParams2.rightMargin= DisplayUtil.dip2px(mContext,10);
        textView.setTextColor(Color.parseColor("#5e5e5e"));
        textView.setTextSize(36);
        layoutParams2.gravity=Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams2);
        linearLayout.addView(textView);
        TextView textView2=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView2.setText(data.split(",")[3]);
        layoutParams3.leftMargin= DisplayUtil.dip2px(mContext,10);
        layoutParams3.rightMargin= DisplayUtil.dip2px(mContext,10);
        textView2.setTextColor(Color.parseColor("#5e5e5e"));
        textView2.setTextSize(36);
        layoutParams3.gravity=Gravity.CENTER_VERTICAL;
        textView2.setLayoutParams(layoutParams3);
        linearLayout.addView(textView2);

        TextView textView3=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView3.setText("=");
        layoutParams4.leftMargin= DisplayUtil.dip2px(mContext,10);
        layoutParams4.rightMargin= DisplayUtil.dip2px(mContext,10);
        textView3.setTextColor(Color.parseColor("#5e5e5e"));
        textView3.setTextSize(36);
        layoutParams4.gravity=Gravity.CENTER_VERTICAL;
        textView3.setLayoutParams(layoutParams4);
        linearLayout.addView(textView3);
        // The answer boxes assign the numerator and denominator fields that makeCalculate reads
        // for type 10.
        linearLayout.addView(initCalFenShu(30,60));
    }

    /**
     * Adds the button under the type 10 widget. Each tap re-parses content and calls xifen on
     * calculation6.
     */
    private void caifenButton10() {
        TextView textView=new TextView(mContext);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,41));
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,20);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setText("细分");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_a0cadb6);
        linearLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            // Fields of the anonymous listener. They are overwritten on every click, so they only
            // hold the values from the last tap.
            int m=0;
            int n=0;
            @Override
            public void onClick(View view) {
                if (calculation6!=null){
                    // a is field 2 times the second value of field 1. Example: content
                    // "2,3/4,5/1/3,8" gives a = 1*5 = 5, m = 4 and n = 5, so the call is xifen(4,
                    // 5, 5).
                    int a=Integer.parseInt(content.split("/")[2])*Integer.parseInt(content.split("/")[1].split(",")[1]);
                    m=Integer.parseInt(content.split("/")[1].split(",")[0]);
                    n=Integer.parseInt(content.split("/")[1].split(",")[1]);
                    calculation6.xifen(m,n,a);
                }
            }
        });

    }

    /**
     * Type 9 places two translucent widgets in a horizontal row. rec1 takes its counts from field
     * 0 and its region from field 2; rec2 takes its counts from field 1 and its region from field
     * 3.
     */
    private void initRecTu9() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,65);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        this.linearLayout.addView(linearLayout);

        rec1=new RecCalculation5(mContext);
        // The 0.7 alpha keeps both widgets partly visible where caifenButton9 later slides them on
        // top of each other.
        rec1.setAlpha(0.7f);
        // Two squares with a 10dp left margin each share the width, leaving 10dp to the right.
        // Example: at 3x density, 10dp is 30px, so a 1080px width gives (1080-90)/2 = 495px
        // squares.
        int i=(width-DisplayUtil.dip2px(mContext,10)*3)/2;
        rec1.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        rec1.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        rec1.setPaintSelColor("#99e0e4");
        rec1.setPaintLineColor("#019199");
        rec1.setInitRegion(Integer.parseInt(content.split("/")[2]));
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(i,i);
        layoutParams1.leftMargin=DisplayUtil.dip2px(mContext,10);
        rec1.setLayoutParams(layoutParams1);
        linearLayout.addView(rec1);

        rec2=new RecCalculation5(mContext);
        rec2.setAlpha(0.7f);
        rec2.setHorNum(Integer.parseInt(content.split("/")[1].split(",")[0]));
        rec2.setVerNum(Integer.parseInt(content.split("/")[1].split(",")[1]));
        rec2.setPaintSelColor("#a2a2f8");
        rec2.setPaintLineColor("#3732ad");
        rec2.setInitRegion(Integer.parseInt(content.split("/")[3]));
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(i,i);
        layoutParams2.leftMargin=DisplayUtil.dip2px(mContext,10);
        rec2.setLayoutParams(layoutParams2);
        linearLayout.addView(rec2);
    }

    /**
     * Toggle button for type 9. Tag 10 means the widgets are apart, and tag 20 means they overlap.
     * Each tap animates both widgets over 1000ms and flips the tag and the label (相乘 / 还原).
     */
    private void caifenButton9() {
        TextView textView=new TextView(mContext);
        textView.setTag(10);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,41));
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,45);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setText("相乘");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_a0cadb6);
        linearLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rec1!=null&&rec2!=null){
                    TextView textView=(TextView) view;
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                    // The tag is stored as a boxed Integer by setTag, so the cast unboxes it to
                    // compare state.
                    if ((int)textView.getTag()==10){
                        // Recomputes the square size the way initRecTu9 does, but from the display
                        // width rather than the width field.
                        int i=(outMetrics.widthPixels-DisplayUtil.dip2px(mContext,10)*3)/2;
                        // linearLayout here is the root field. ml is the shift that moves each
                        // square's centre to the root's centre. Example: a 1080 root, 495 squares
                        // and a 30px margin give 540-247-30 = 263. rec1's centre moves from 30+247
                        // = 277 to 540.
                        int ml=linearLayout.getWidth()/2-i/2-DisplayUtil.dip2px(mContext,10);
                        ObjectAnimator.ofFloat(rec2,"translationX",0, -ml).setDuration(1000).start();
                        ObjectAnimator.ofFloat(rec1,"translationX",0, ml).setDuration(1000).start();
                        textView.setBackgroundResource(R.drawable.border_c6_solid_a0cadb6);
                        textView.setTag(20);
                        textView.setText("还原");
                    }else {
                        int i=(outMetrics.widthPixels-DisplayUtil.dip2px(mContext,10)*3)/2;
                        int ml=linearLayout.getWidth()/2-i/2-DisplayUtil.dip2px(mContext,10);
                        // Moves both squares from their shifted positions back to their layout
                        // positions. The start values are fixed, not read from the current
                        // translation.
                        ObjectAnimator.ofFloat(rec2,"translationX",-ml, 0).setDuration(1000).start();
                        ObjectAnimator.ofFloat(rec1,"translationX",ml, 0).setDuration(1000).start();
                        textView.setBackgroundResource(R.drawable.border_c6_solid_a0cadb6);
                        textView.setTag(10);
                        textView.setText("相乘");
                    }

                }
            }
        });

    }

    /**
     * Row for type 8: fraction a over b from data "a,b/x", a circular operator box, then x as
     * plain text. The symbol picked for the operator box is compared with content field 2 in
     * makeCalculate.
     */
    private void initFenshu8() {
        LinearLayout linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,45);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.linearLayout.addView(linearLayout);
        linearLayout.addView(getFenShu(data.split("/")[0].split(",")[0],data.split("/")[0].split(",")[1],27,34));
        operator=new TextView(mContext);
        // Id 1003 ties this box to selectID, so the symbol interface can find it again through
        // baseview.
        operator.setId(1003);
        operator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,34), DisplayUtil.dip2px(mContext,34));
        operator.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
        layoutParams2.leftMargin=DisplayUtil.dip2px(mContext,18);
        layoutParams2.rightMargin=DisplayUtil.dip2px(mContext,18);
        layoutParams2.gravity=Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(layoutParams2);
        linearLayout.addView(operator);
        operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the popup below this box.
                click(view);
            }
        });

        TextView textView=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity=Gravity.CENTER_VERTICAL;
        textView.setText(data.split("/")[1]);
        textView.setTextColor(Color.parseColor("#5e5e5e"));
        textView.setTextSize(30);
        textView.setLayoutParams(layoutParams3);
        linearLayout.addView(textView);
    }

    /**
     * Same square layout as initRecTu6, but built on RecCalculation4 for type 7.
     */
    private void initRecTu7() {
        calculation4 = new RecCalculation4(mContext);
        int i=width-180;
        calculation4.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation4.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation4.setInitRegion(Integer.parseInt(content.split("/")[2]));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(i,i);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,20);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        calculation4.setLayoutParams(layoutParams);
        linearLayout.addView(calculation4);
    }

    /**
     * Identical to xifenButton except for the background drawable and the widget it targets
     * (calculation4). m and n come from field 1 of content, and a from field 3.
     */
    private void xifenButton7() {
        TextView textView=new TextView(mContext);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,41));
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,20);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setText("细分");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_e76363);
        linearLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            int m=0;
            int n=0;
            @Override
            public void onClick(View view) {
                if (calculation4!=null){
                    // Example: content "3,4/2,2/5/6/1,2" gives xifen(2, 2, 6).
                    m=Integer.parseInt(content.split("/")[1].split(",")[0]);
                    n=Integer.parseInt(content.split("/")[1].split(",")[1]);
                    int a=Integer.parseInt(content.split("/")[3]);
                    calculation4.xifen(m,n,a);
                }
            }
        });

    }

    /**
     * Type 6 widget: counts from field 0 and initial region from field 2, sized width minus 180
     * raw pixels.
     */
    private void initRecTu6() {
        calculation3 = new RecCalculation3(mContext);
        int i=width-180;
        calculation3.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation3.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation3.setInitRegion(Integer.parseInt(content.split("/")[2]));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(i,i);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,20);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        calculation3.setLayoutParams(layoutParams);
        linearLayout.addView(calculation3);
    }

    /**
     * Subdivision button for type 6. Each tap re-parses field 1 into m and n and field 3 into a,
     * then calls calculation3.xifen.
     */
    private void xifenButton() {
        TextView textView=new TextView(mContext);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,41));
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,20);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setText("细分");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_e76363);
        linearLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            int m=0;
            int n=0;
            @Override
            public void onClick(View view) {
                if (calculation3!=null){
                    m=Integer.parseInt(content.split("/")[1].split(",")[0]);
                    n=Integer.parseInt(content.split("/")[1].split(",")[1]);
                    int a=Integer.parseInt(content.split("/")[3]);
                    calculation3.xifen(m,n,a);
                }
            }
        });

    }

    /**
     * Row for type 5: each comma token of data becomes its own text view, followed by "=" and a
     * 50dp decimal answer box whose popup opens above it through topclick. Empty data still yields
     * one empty text view, because splitting "" gives a single empty token.
     */
    private void initXiaoShuGongsi() {
        String[]num=data.split(",");
        LinearLayout linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,30);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.linearLayout.addView(linearLayout);
        for (int i=0;i<num.length;i++){
            TextView textView=new TextView(mContext);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.leftMargin=DisplayUtil.dip2px(mContext,10);
            layoutParams2.rightMargin=DisplayUtil.dip2px(mContext,10);
            textView.setTextSize(30);
            textView.setTextColor(Color.parseColor("#5e5e5e"));
            textView.setText(num[i]);
            textView.setLayoutParams(layoutParams2);
            linearLayout.addView(textView);
        }
        TextView title=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin=DisplayUtil.dip2px(mContext,10);
        layoutParams3.rightMargin=DisplayUtil.dip2px(mContext,10);
        title.setTextSize(30);
        title.setTextColor(Color.parseColor("#5e5e5e"));
        title.setText("=");
        title.setLayoutParams(layoutParams3);
        linearLayout.addView(title);
        decimal_result =new TextView(mContext);
        // Id 1004 lets the symbol interface write the chosen decimal into this box.
        decimal_result.setId(1004);
        decimal_result.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50), DisplayUtil.dip2px(mContext,50));
        layoutParams4.gravity=Gravity.CENTER_HORIZONTAL;
        decimal_result.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        decimal_result.setTextColor(Color.parseColor("#5e5e5e"));
        decimal_result.setTextSize(15);
        decimal_result.setLayoutParams(layoutParams4);
        linearLayout.addView(decimal_result);
        decimal_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topclick(view);
            }
        });
    }


    /**
     * Type 5 widget, sized width minus 90 raw pixels. No numerator or callback is set, so type 5
     * is graded only by makeCalculate.
     */
    private void initRecTu5() {
        RecCalculation calculation = new RecCalculation(mContext);
        int i=width-90;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(i,i);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,30);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(layoutParams);
        linearLayout.addView(calculation);
    }

    /**
     * Shows the whole data string as one line for types 4 and 11.
     */
    private void initXiaoShu() {
        TextView textView=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,40);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        textView.setText(data);
        textView.setTextColor(Color.parseColor("#5e5e5e"));
        textView.setTextSize(30);
        textView.setLayoutParams(layoutParams);
        linearLayout.addView(textView);
    }

    /**
     * Widget for types 4 and 11, with its numerator taken from field 1 of content. Grading is
     * pushed from the widget: each callback stores the flag in results and asks the base class to
     * update the button state.
     */
    private void initRecTu4() {
        RecCalculation calculation = new RecCalculation(mContext);
        int i=width-90;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation.setnumerator(Integer.parseInt(content.split("/")[1]));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(i,i);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,30);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(layoutParams);
        linearLayout.addView(calculation);
        calculation.setCallback(new RecCalculation.Callback() {
            @Override
            public void result(boolean result) {
                results=result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });
    }

    /**
     * Fraction expression row shared by types 2, 3, 6, 7 and 9. data must hold five comma tokens
     * "a,b,op,c,d", giving a over b, op, c over d, "=", then the answer boxes.
     */
    private void initFenshu2() {
        LinearLayout linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,25);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.linearLayout.addView(linearLayout);
        linearLayout.addView(getFenShu(data.split(",")[0],data.split(",")[1],36,42));
        TextView textView=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setText(data.split(",")[2]);
        layoutParams2.leftMargin= DisplayUtil.dip2px(mContext,10);
        layoutParams2.rightMargin= DisplayUtil.dip2px(mContext,10);
        textView.setTextColor(Color.parseColor("#5e5e5e"));
        textView.setTextSize(36);
        layoutParams2.gravity=Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams2);
        linearLayout.addView(textView);
        linearLayout.addView(getFenShu(data.split(",")[3],data.split(",")[4],36,42));
        TextView textView2=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView2.setText("=");
        layoutParams3.leftMargin= DisplayUtil.dip2px(mContext,10);
        layoutParams3.rightMargin= DisplayUtil.dip2px(mContext,10);
        textView2.setTextColor(Color.parseColor("#5e5e5e"));
        textView2.setTextSize(36);
        layoutParams3.gravity=Gravity.CENTER_VERTICAL;
        textView2.setLayoutParams(layoutParams3);
        linearLayout.addView(textView2);
        // initCalFenShu reassigns the numerator and denominator fields. Only one row is built per
        // type, so makeCalculate reads the boxes shown.
        linearLayout.addView(initCalFenShu(30,60));
    }

    /**
     * Type 2 widget: counts from field 0 and initial region from field 1, 40dp below the fraction
     * row.
     */
    private void initRecTu2() {
        RecCalculation1 calculation = new RecCalculation1(mContext);
        int i=width-180;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation.setInitRegion(Integer.parseInt(content.split("/")[1]));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(i,i);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,40);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(layoutParams);
        linearLayout.addView(calculation);
    }

    /**
     * Same as initRecTu2, but on RecCalculation2 for type 3.
     */
    private void initRecTu3() {
        RecCalculation2 calculation = new RecCalculation2(mContext);
        int i=width-180;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation.setInitRegion(Integer.parseInt(content.split("/")[1]));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(i,i);
        layoutParams.topMargin= DisplayUtil.dip2px(mContext,40);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(layoutParams);
        linearLayout.addView(calculation);
    }

    /**
     * Two RecCalculation widgets side by side for types 1 and 8, using fields 0 and 1 of content.
     * They are sized like initRecTu9, but with no numerator, region or callback.
     */
    private void initRecTu1() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,70);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        this.linearLayout.addView(linearLayout);

        RecCalculation calculation = new RecCalculation(mContext);
        int i=(width-DisplayUtil.dip2px(mContext,10)*3)/2;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        LinearLayout.LayoutParams layoutParams0=new LinearLayout.LayoutParams(i,i);
        layoutParams0.leftMargin=DisplayUtil.dip2px(mContext,10);
        calculation.setLayoutParams(layoutParams0);
        linearLayout.addView(calculation);

        RecCalculation calculation2 = new RecCalculation(mContext);
        calculation2.setHorNum(Integer.parseInt(content.split("/")[1].split(",")[0]));
        calculation2.setVerNum(Integer.parseInt(content.split("/")[1].split(",")[1]));
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(i,i);
        layoutParams2.leftMargin=DisplayUtil.dip2px(mContext,10);
        calculation2.setLayoutParams(layoutParams2);
        linearLayout.addView(calculation2);
    }

    /**
     * Row for type 1: fraction a over b, an operator box, and fraction c over d, from data
     * "a,b/c,d".
     */
    private void initFenshu1() {
        LinearLayout linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,45);
        layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.linearLayout.addView(linearLayout);
        linearLayout.addView(getFenShu(data.split("/")[0].split(",")[0],data.split("/")[0].split(",")[1],27,34));
        operator=new TextView(mContext);
        operator.setId(1003);
        operator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,34), DisplayUtil.dip2px(mContext,34));
        operator.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
        layoutParams2.leftMargin=DisplayUtil.dip2px(mContext,18);
        layoutParams2.rightMargin=DisplayUtil.dip2px(mContext,18);
        layoutParams2.gravity=Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(layoutParams2);
        linearLayout.addView(operator);
        operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });
        linearLayout.addView(getFenShu(data.split("/")[1].split(",")[0],data.split("/")[1].split(",")[1],27,34));
    }

    /**
     * Type 0 shows a single fraction from data "a,b". The fraction container itself gets the
     * layout params and is added to the root directly.
     */
    private void initFenshu0() {
        LinearLayout linearLayout=getFenShu(data.split(",")[0],data.split(",")[1],36,47);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,30);
        linearLayout.setLayoutParams(layoutParams);
        this.linearLayout.addView(linearLayout);
    }
    /**
     * Type 0 widget with counts from field 0 and the numerator from field 1. Its callback is the
     * only way type 0 sets results, because makeCalculate has no branch for "0".
     */
    private void initRecTu0() {
        RecCalculation calculation = new RecCalculation(mContext);
        int i=width-180;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation.setnumerator(Integer.parseInt(content.split("/")[1]));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(i,i);
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,30);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(layoutParams);
        linearLayout.addView(calculation);
        calculation.setCallback(new RecCalculation.Callback() {
            @Override
            public void result(boolean result) {
                results=result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });
    }

    /**
     * Returns a vertical stack: the top text, a bar linewidth dp wide and 3dp tall, and the bottom
     * text, all centred horizontally. setTextSize with a plain number uses sp units.
     */
    private LinearLayout getFenShu(String molecule, String denominator, int textsize, int linewidth) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView= new TextView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity=Gravity.CENTER_HORIZONTAL;
        //设置分子和分母
        textView.setText(molecule);
        //设置分子和分母颜色
        textView.setTextColor(Color.parseColor("#5e5e5e"));
        //设置大小
        textView.setTextSize(textsize);
        textView.setLayoutParams(layoutParams2);
        linearLayout.addView(textView);

        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,linewidth), DisplayUtil.dip2px(mContext,3));
        layoutParams3.gravity=Gravity.CENTER_HORIZONTAL;
        imageView.setBackgroundColor(Color.parseColor("#5e5e5e"));
        imageView.setLayoutParams(layoutParams3);
        linearLayout.addView(imageView);

        TextView textView1 = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity=Gravity.CENTER_HORIZONTAL;
        //设置分子和分母
        textView1.setText(denominator);
        //设置分子和分母颜色
        textView1.setTextColor(Color.parseColor("#5e5e5e"));
        //设置大小
        textView1.setTextSize(textsize);
        textView1.setLayoutParams(layoutParams4);
        linearLayout.addView(textView1);
        return linearLayout;
    }

    /**
     * Builds the two empty 50dp answer boxes separated by a 2dp bar with 6dp margins above and
     * below. It stores them in the numerator and denominator fields, so a later call would replace
     * the references makeCalculate reads.
     */
    private LinearLayout initCalFenShu(int textsize, int linewidth) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        numerator = new TextView(mContext);
        // Ids 1001 and 1002 are how click records which box was tapped and how the symbol
        // interface finds it again.
        numerator.setId(1001);
        numerator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50), DisplayUtil.dip2px(mContext,50));
        layoutParams1.gravity=Gravity.CENTER_HORIZONTAL;
        numerator.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        //设置分子和分母颜色
        numerator.setTextColor(Color.parseColor("#5e5e5e"));
        //设置大小
        numerator.setTextSize(textsize);
        numerator.setLayoutParams(layoutParams1);
        linearLayout.addView(numerator);

        numerator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });

        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,linewidth), DisplayUtil.dip2px(mContext,2));
        layoutParams2.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams2.topMargin=DisplayUtil.dip2px(mContext,6);
        layoutParams2.bottomMargin=DisplayUtil.dip2px(mContext,6);
        imageView.setBackgroundColor(Color.parseColor("#5e5e5e"));
        imageView.setLayoutParams(layoutParams2);
        linearLayout.addView(imageView);


        denominator = new TextView(mContext);
        denominator.setId(1002);
        denominator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50), DisplayUtil.dip2px(mContext,50));
        layoutParams3.gravity=Gravity.CENTER_HORIZONTAL;
        denominator.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        //设置分子和分母颜色
        denominator.setTextColor(Color.parseColor("#5e5e5e"));
        //设置大小
        denominator.setTextSize(textsize);

        denominator.setLayoutParams(layoutParams3);
        linearLayout.addView(denominator);
        denominator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });
        return linearLayout;
    }

    /**
     * Stores the exercise parameters. The filter value goes to the base class field require. It
     * must run before onCreateView, since the fields' default empty strings match no layout.
     */
    @Override
    public void sendData(String viewType, String data, String content, String filter,String filter2, String filter3, String filter4, String filter5) {
        super.sendData(viewType, data, content, filter, filter2, filter3, filter4, filter5);
        this.viewType=viewType;
        this.data=data;
        this.require=filter;
        this.content=content;
    }

    /**
     * Compares the answer boxes for the current viewType with the expected values from content,
     * then always reports results with the second argument 1. Types 0, 4 and 11 have no branch
     * here and report whatever their widget callback last stored.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (viewType.equals("1")||viewType.equals("8")){
            // Types 1 and 8 compare the picked symbol with field 2 as exact text.
            if ((operator.getText().toString()).equals(content.split("/")[2])){
                results=true;
            }
        }else if (viewType.equals("2")||viewType.equals("3")){
            String molecule=numerator.getText().toString();//分子
            String denominatornum=denominator.getText().toString();//分母
            String moleculeA=content.split("/")[2].split(",")[0];
            String denominatorA=content.split("/")[2].split(",")[1];
            if (molecule.length()>0&&denominatornum.length()>0){
                // Accepts any fraction equivalent to the stored answer "moleculeA,denominatorA":
                // the two cross products match exactly when molecule/denominatornum equals
                // moleculeA/denominatorA. For example, with answer 2,4 an entry of 1 over 2 gives
                // 1*4 = 4 and 2*2 = 4, so it passes. An entered denominator of zero is never
                // accepted.
                if (Integer.parseInt(denominatornum)!=0&&(long)Integer.parseInt(molecule)*Integer.parseInt(denominatorA)==(long)Integer.parseInt(moleculeA)*Integer.parseInt(denominatornum)){
                    results=true;
                }
            }
        }else if (viewType.equals("5")){
            // Type 5 compares exact text with field 1, so "0.50" does not match an answer stored
            // as "0.5".
            String result = decimal_result.getText().toString();
            if (result.length()>0){
                if (result.equals(content.split("/")[1])){
                    results=true;
                }
            }
        }else if (viewType.equals("6")||viewType.equals("7")){
            String molecule=numerator.getText().toString();//分子
            String denominatornum=denominator.getText().toString();//分母
            String moleculeA=content.split("/")[4].split(",")[0];
            String denominatorA=content.split("/")[4].split(",")[1];
            if (molecule.length()>0&&denominatornum.length()>0){
                // Same equivalence test as the type 2 and 3 branch, but the expected pair comes
                // from field 4. The long cast makes both products 64-bit, so values such as
                // 50000*50000 do not overflow. Box text that is not an integer makes parseInt
                // throw NumberFormatException.
                if (Integer.parseInt(denominatornum)!=0&&(long)Integer.parseInt(molecule)*Integer.parseInt(denominatorA)==(long)Integer.parseInt(moleculeA)*Integer.parseInt(denominatornum)){
                    results=true;
                }
            }
        }else if (viewType.equals("9")){
            String molecule=numerator.getText().toString();//分子
            String denominatornum=denominator.getText().toString();//分母
            String moleculeA=content.split("/")[4].split(",")[0];
            String denominatorA=content.split("/")[4].split(",")[1];
            if (molecule.length()>0&&denominatornum.length()>0){
                // Type 9 also takes its expected pair from field 4, the field after the two
                // regions used by rec1 and rec2.
                if (Integer.parseInt(denominatornum)!=0&&(long)Integer.parseInt(molecule)*Integer.parseInt(denominatorA)==(long)Integer.parseInt(moleculeA)*Integer.parseInt(denominatornum)){
                    results=true;
                }
            }
        }else if (viewType.equals("10")){//分数计算
            String molecule=numerator.getText().toString();//分子
            String denominatornum=denominator.getText().toString();//分母
            String moleculeA=content.split("/")[3].split(",")[0];
            String denominatorA=content.split("/")[3].split(",")[1];
            if (molecule.length()>0&&denominatornum.length()>0){
                // Type 10 keeps its expected pair in field 3, because its content has a single
                // region field.
                if (Integer.parseInt(denominatornum)!=0&&(long)Integer.parseInt(molecule)*Integer.parseInt(denominatorA)==(long)Integer.parseInt(moleculeA)*Integer.parseInt(denominatornum)){
                    results=true;
                }
            }
        }
        mCalculationInterface.Calculation(results,1);
    }

    /**
     * Shows the popup below the tapped box once submission is enabled. The first tap also triggers
     * the base class button-state change once. The popup is first shown using the previous
     * popwidth. When its layout finishes, popwidth becomes half the measured width, and the popup
     * is shown again so its centre sits at the box's left x, 51dp below the box's top.
     */
    private void click(View view) {
        if (isSubmit){
            if (firstChangeBtnStatus){
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus=false;
            }
            selectID=view.getId();
            location = new int[2];
            view.getLocationOnScreen(location);
            pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0]-popwidth,location[1]+DisplayUtil.dip2px(mContext,51));
            //获取视图 , 添加监听  (该布局可能写的相对复杂 , 我还做了三角图 显示哪个view的 , 需要获取控件宽度就只能添加监听等布局绘制完 , 才可以获取)
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so re-showing the popup below does not
                    // trigger it again in a loop.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth=pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0]-popwidth,location[1]+DisplayUtil.dip2px(mContext,51));
                    //获取视图 , 添加监听  (该布局可能写的相对复杂 , 我还做了三角图 显示哪个view的 , 需要获取控件宽度就只能添加监听等布局绘制完 , 才可以获取)
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] popupLocation = new int[2];
                            popupview.getLocationOnScreen(popupLocation);
                            // The arrow offset is the box's x relative to the popup plus 20dp.
                            // Example: box at x 400, popup at x 250, and 20dp = 60px give
                            // ChangeSanjiao(210).
                            ChangeSanjiao(location[0]-popupLocation[0]+DisplayUtil.dip2px(mContext,20));
                        }
                    });
                }
            });
        }
    }

    /**
     * Same flow as click, but for the decimal box, with the popup placed above it. The first show
     * is 51dp above the box's top. After measuring, the popup is shown again with its bottom 20
     * raw pixels above the box's top.
     */
    private void topclick(View view) {
        if (isSubmit){
            if (firstChangeBtnStatus){
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus=false;
            }
            selectID=view.getId();
            location = new int[2];
            view.getLocationOnScreen(location);
            pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0]-popwidth,location[1]-DisplayUtil.dip2px(mContext,51));
            //获取视图 , 添加监听  (该布局可能写的相对复杂 , 我还做了三角图 显示哪个view的 , 需要获取控件宽度就只能添加监听等布局绘制完 , 才可以获取)
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth=pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    // popupview.getHeight() is read here, after the first layout pass, so it is
                    // the measured height rather than zero.
                    pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0]-popwidth,location[1]-popupview.getHeight()-20);
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] popupLocation = new int[2];
                            popupview.getLocationOnScreen(popupLocation);
                            // Uses the same arrow offset as click: the box's x minus the popup's
                            // x, plus 20dp.
                            ChangeSanjiao(location[0]-popupLocation[0]+DisplayUtil.dip2px(mContext,20));
                        }
                    });
                }
            });
        }
    }
}
