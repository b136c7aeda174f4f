/*
 * Builds a fraction-and-pie exercise screen inside the base fragment's content area and grades the
 * learner's answer. sendData must run before onCreateView, because the view type, the
 * comma-separated data string and the expected-answer string it stores decide which fraction rows,
 * pie widgets and buttons get built. Editable fields open a shared popup through click, and the
 * text the popup returns is written into the field whose id click stored in selectID.
 * makeCalculate compares those entries with content, or forwards the result a pie widget reported
 * through its callback, and passes the outcome to mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pridero.math.course.Widget.PieBaseView;
import com.pridero.math.course.Widget.PieCalculation;
import com.pridero.math.course.Widget.PieCalculation2;
import com.pridero.math.course.Widget.PieCalculation3;
import com.pridero.math.course.Widget.PieCalculation4;
import com.pridero.math.course.Widget.PieCalculation5;

public class MPieCalculation extends BaseFragment{
    /**
     * data holds the comma-separated fraction parts shown on screen; content holds mustonce, read
     * as "n,d" for the pie in types 0 and 5, as the expected operator text in type 1, and as
     * "n,d/arc" in types 2, 3, 4 and 6, where the part after the slash goes to setInitArc. With
     * the empty defaults, an unset viewType matches no branch.
     */
    String data = "",content="",viewType="";
    LinearLayout linearLayout;
    /**
     * Screen position of the last tapped field, kept in a field so the nested layout listeners in
     * click can still read it after the popup is shown again.
     */
    int[] location;
    /**
     * Answer flag sent by makeCalculate; the pie callback sets it for types 0 and 5, and
     * makeCalculate's own checks set it for the other types.
     */
    boolean results=false;
    /**
     * Entry fields get ids 1001, 1002 and 1003 so click can record the tapped id and the symbol
     * callback can find the same view again with findViewById.
     */
    TextView numerator,denominator,operator;
    /**
     * Kept as fields, unlike the pies of the other types, so the 细分 buttons' listeners can call
     * xifen on them later.
     */
    PieCalculation4 calculation;
    PieCalculation5 calculation1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // baseview is what gets returned, and the vertical column built below is added to
        // ll_content; every init method appends its rows to that column in call order.
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout=new LinearLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        // The view type picks the rows and their order. Types 0 and 5 put the fraction text before
        // the pie, and type 1 puts the two pies before the fraction row. Types 2, 3, 4 and 6 put
        // the equation row first, then the pie, and types 4 and 6 add a 细分 button last. Any other
        // viewType leaves the column empty.
        if(viewType.equals("0")){
            initFenshu();
            initPie();
        }else if(viewType.equals("1")){
            // Types that have fields to fill call showPopup before their rows are built; types 0
            // and 5 have no such fields and skip it.
            showPopup(6,1,POPUP_UP);
            initPie1();
            initFenshu1();
        }else if(viewType.equals("2")){
            showPopup(1,1,POPUP_UP);
            initFenshu2();
            initPie2();
        }else if(viewType.equals("3")){
            showPopup(1,1,POPUP_UP);
            initFenshu2();
            initPie3();
        }else if(viewType.equals("4")){
            showPopup(1,1,POPUP_UP);
            initFenshu2();
            initPie4();
            initButton4();
        }else if(viewType.equals("5")){
            initFenshu5();
            initPie();
        }else if(viewType.equals("6")){
            showPopup(1,1,POPUP_UP);
            initFenshu2();
            initPie6();
            initButton6();
        }
        // The popup reports its chosen text here. It is written into the view with id selectID
        // looked up in baseview, so selectID must hold the id of a field inside baseview, which
        // click ensures by storing the tapped field's id.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String txt) {
                ((TextView)baseview.findViewById(selectID)).setText(txt);
            }
        });
        return baseview;
    }

    /**
     * Builds the row "a/b op c/d = ?/?" from data split into at least five parts: parts 0 and 1
     * form the first fraction, part 2 is the operator text, parts 3 and 4 form the second
     * fraction, and the last slot is the editable answer from initCalFenShu. Fewer than five parts
     * throws ArrayIndexOutOfBoundsException. Example: data "1,4,+,2,4" shows 1/4 + 2/4 = followed
     * by two empty boxes.
     */
    private void initFenshu2() {
        LinearLayout layout1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams LControl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LControl1.topMargin= DisplayUtil.dip2px(mContext,30);
        LControl1.gravity=Gravity.CENTER_HORIZONTAL;
        layout1.setLayoutParams(LControl1);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(layout1);
        layout1.addView(getFenShu(data.split(",")[0],data.split(",")[1],36,42));
        // This local TextView shadows the operator field, so for these types the field stays
        // unassigned; makeCalculate reads the field only for type 1.
        TextView operator = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        operator.setText(data.split(",")[2]);
        layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 10);
        layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 10);
        operator.setTextColor(Color.parseColor("#5e5e5e"));
        operator.setTextSize(36);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(layoutParams);
        layout1.addView(operator);
        layout1.addView(getFenShu(data.split(",")[3],data.split(",")[4],36,42));
        TextView operator1 = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        operator1.setText("=");
        layoutParams1.leftMargin = DisplayUtil.dip2px(mContext, 10);
        layoutParams1.rightMargin = DisplayUtil.dip2px(mContext, 10);
        operator1.setTextColor(Color.parseColor("#5e5e5e"));
        operator1.setTextSize(36);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        operator1.setLayoutParams(layoutParams1);
        layout1.addView(operator1);
        // The answer boxes use text size 30 and a 60dp rule, while the given fractions use size 36
        // and 42dp rules.
        layout1.addView(initCalFenShu(30,60));
    }

    /**
     * Draws one pie with numerator data part 0, denominator data part 1 and the arc text after the
     * slash in content. Integer.parseInt throws NumberFormatException if either part is not an
     * integer. The square side is width - 180, a raw number that is not passed through dip2px.
     */
    private void initPie2() {
        PieCalculation2 calculation=new PieCalculation2(mContext);
        int cirSize = width - 180;
        calculation.setdenominator(Integer.parseInt(data.split(",")[1]));
        calculation.setnumerator(Integer.parseInt(data.split(",")[0]));
        calculation.setInitArc(content.split("/")[1]);
        LinearLayout.LayoutParams PControl = new LinearLayout.LayoutParams(cirSize, cirSize);
        PControl.topMargin = DisplayUtil.dip2px(mContext, 40);
        PControl.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(PControl);
        linearLayout.addView(calculation);
    }
    /**
     * Same layout and inputs as initPie2, drawn with PieCalculation3.
     */
    private void initPie3() {
        PieCalculation3 calculation=new PieCalculation3(mContext);
        int cirSize = width - 180;
        calculation.setdenominator(Integer.parseInt(data.split(",")[1]));
        calculation.setnumerator(Integer.parseInt(data.split(",")[0]));
        calculation.setInitArc(content.split("/")[1]);
        LinearLayout.LayoutParams PControl = new LinearLayout.LayoutParams(cirSize, cirSize);
        PControl.topMargin = DisplayUtil.dip2px(mContext, 40);
        PControl.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(PControl);
        linearLayout.addView(calculation);
    }
    /**
     * For type 4 the pie takes its numerator from data part 1 and its denominator from data part
     * 4, the two denominators of the equation row; for example, data "1,4,+,2,8" gives 4 and 8. It
     * assigns the field so initButton4's listener can reach the widget.
     */
    private void initPie4() {
        calculation=new PieCalculation4(mContext);
        int cirSize = width - 180;
        calculation.setnumerator(Integer.parseInt(data.split(",")[1]));
        calculation.setdenominator(Integer.parseInt(data.split(",")[4]));
        calculation.setInitArc(content.split("/")[1]);
        LinearLayout.LayoutParams PControl = new LinearLayout.LayoutParams(cirSize, cirSize);
        PControl.topMargin = DisplayUtil.dip2px(mContext, 18);
        PControl.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(PControl);
        linearLayout.addView(calculation);
    }
    /**
     * Adds a 180x41dp 细分 button under the pie. The null check covers a tap when initPie4 has not
     * run, though onCreateView calls initPie4 first for type 4.
     */
    private void initButton4() {
        TextView start=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180), DisplayUtil.dip2px(mContext,41));
        layoutParams4.topMargin=DisplayUtil.dip2px(mContext,20);
        layoutParams4.gravity=Gravity.CENTER_HORIZONTAL;
        start.setGravity(Gravity.CENTER);
        start.setLayoutParams(layoutParams4);
        start.setText("细分");
        start.setTextSize(16);
        start.setTextColor(Color.parseColor("#ffffff"));
        start.setBackgroundResource(R.drawable.border_c6_solid_e76363);
        linearLayout.addView(start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calculation!= null) {
                    calculation.xifen();
                }
            }
        });
    }
    /**
     * Type 6 counterpart of initPie4, using PieCalculation5 and the calculation1 field with the
     * same data parts.
     */
    private void initPie6() {
        calculation1=new PieCalculation5(mContext);
        int cirSize = width - 180;
        calculation1.setnumerator(Integer.parseInt(data.split(",")[1]));
        calculation1.setdenominator(Integer.parseInt(data.split(",")[4]));
        calculation1.setInitArc(content.split("/")[1]);
        LinearLayout.LayoutParams PControl = new LinearLayout.LayoutParams(cirSize, cirSize);
        PControl.topMargin = DisplayUtil.dip2px(mContext, 18);
        PControl.gravity = Gravity.CENTER_HORIZONTAL;
        calculation1.setLayoutParams(PControl);
        linearLayout.addView(calculation1);
    }
    /**
     * Same button as initButton4, but it calls xifen on calculation1.
     */
    private void initButton6() {
        TextView start=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180), DisplayUtil.dip2px(mContext,41));
        layoutParams4.topMargin=DisplayUtil.dip2px(mContext,20);
        layoutParams4.gravity=Gravity.CENTER_HORIZONTAL;
        start.setGravity(Gravity.CENTER);
        start.setLayoutParams(layoutParams4);
        start.setText("细分");
        start.setTextSize(16);
        start.setTextColor(Color.parseColor("#ffffff"));
        start.setBackgroundResource(R.drawable.border_c6_solid_e76363);
        linearLayout.addView(start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calculation1!= null) {
                    calculation1.xifen();
                }
            }
        });
    }

    /**
     * Type 1 places two pies side by side, one for the fraction in data parts 0-1 and one for
     * parts 2-3. Each side is (width - 3 * 10dp) / 2 with a 10dp left margin. For example, width
     * 1080 at 3x density gives (1080 - 90) / 2 = 495, which leaves 10dp at the right edge. The
     * locals shadow the fields, so no xifen button can reach these pies.
     */
    private void initPie1() {
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is written as 110-40 dp, which is 70dp.
        layoutParams.topMargin = DisplayUtil.dip2px(mContext, 110-40);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        linearLayout.addView(layout);
        PieCalculation calculation=new PieCalculation(mContext);
        int cirSize = (width-DisplayUtil.dip2px(mContext,10)*3)/2;
        calculation.setnumerator(Integer.parseInt(data.split(",")[0]));
        calculation.setdenominator(Integer.parseInt(data.split(",")[1]));
        LinearLayout.LayoutParams PControl = new LinearLayout.LayoutParams(cirSize, cirSize);
        PControl.leftMargin = DisplayUtil.dip2px(mContext, 10);
        calculation.setLayoutParams(PControl);
        layout.addView(calculation);
        PieCalculation calculation1=new PieCalculation(mContext);
        calculation1.setnumerator(Integer.parseInt(data.split(",")[2]));
        calculation1.setdenominator(Integer.parseInt(data.split(",")[3]));
        LinearLayout.LayoutParams PControl1 = new LinearLayout.LayoutParams(cirSize, cirSize);
        PControl1.leftMargin = DisplayUtil.dip2px(mContext, 10);
        calculation1.setLayoutParams(PControl1);
        layout.addView(calculation1);
    }
    /**
     * Type 1's fraction row shows the two fractions from data parts 0-1 and 2-3 with a 34dp
     * circular slot between them, where the learner places an operator through the popup. Its id
     * 1003 is what click stores, and makeCalculate compares its text with content.
     */
    private void initFenshu1() {
        LinearLayout layout1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams LControl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LControl1.topMargin= DisplayUtil.dip2px(mContext,45);
        LControl1.gravity=Gravity.CENTER_HORIZONTAL;
        layout1.setLayoutParams(LControl1);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(layout1);
        layout1.addView(getFenShu(data.split(",")[0],data.split(",")[1],27,34));
        operator = new TextView(mContext);
        operator.setId(1003);
        operator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,34), DisplayUtil.dip2px(mContext,34));
        operator.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
        layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 18);
        layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 18);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(layoutParams);
        layout1.addView(operator);
        operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });
        layout1.addView(getFenShu(data.split(",")[2],data.split(",")[3],27,34));
    }

    /**
     * Stacks data part 0 over a 47dp rule over data part 1, centered directly in the main column,
     * as one large fraction for type 0.
     */
    private void initFenshu() {
        TextView zi=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams5.topMargin=DisplayUtil.dip2px(mContext,45);
        zi.setText(data.split(",")[0]);
        zi.setTextColor(Color.parseColor("#5e5e5e"));
        zi.setTextSize(36);
        zi.setLayoutParams(layoutParams5);
        linearLayout.addView(zi);
        ImageView xian=new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams5_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,47), DisplayUtil.dip2px(mContext,2));
        layoutParams5_.gravity=Gravity.CENTER_HORIZONTAL;
        xian.setBackgroundColor(Color.parseColor("#5e5e5e"));
        xian.setLayoutParams(layoutParams5_);
        linearLayout.addView(xian);
        TextView mu=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.gravity=Gravity.CENTER_HORIZONTAL;
        mu.setText(data.split(",")[1]);
        mu.setTextColor(Color.parseColor("#5e5e5e"));
        mu.setTextSize(36);
        mu.setLayoutParams(layoutParams6);
        linearLayout.addView(mu);
    }//份数

    /**
     * Type 5 shows the whole data string, unsplit, as one line of size-40 text with 30dp of space
     * below it before the pie.
     */
    public void initFenshu5() {
        TextView zi=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams5.topMargin=DisplayUtil.dip2px(mContext,45);
        layoutParams5.bottomMargin=DisplayUtil.dip2px(mContext,30);
        zi.setText(data);
        zi.setTextColor(Color.parseColor("#5e5e5e"));
        zi.setTextSize(40);
        zi.setLayoutParams(layoutParams5);
        linearLayout.addView(zi);
    }//份数

    /**
     * Pie for types 0 and 5, with numerator and denominator taken from content "n,d". Grading
     * happens in the widget: each result it reports overwrites results and asks the host to
     * refresh its button state, so makeCalculate only forwards the last reported value.
     */
    private void initPie() {
        PieCalculation calculation=new PieCalculation(mContext);
        int cirSize = width - 180;
        calculation.setnumerator(Integer.parseInt(content.split(",")[0]));
        calculation.setdenominator(Integer.parseInt(content.split(",")[1]));
        LinearLayout.LayoutParams PControl = new LinearLayout.LayoutParams(cirSize, cirSize);
        PControl.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(PControl);
        linearLayout.addView(calculation);
        calculation.setCallback(new PieBaseView.Callback() {
            @Override
            public void result(boolean r) {
                results=r;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });
    }
    /**
     * Builds a static fraction with child over a rule over parent, both at text size size. The
     * width parameter is the rule length in dp and shadows the width field inside this method.
     */
    private LinearLayout getFenShu(String child, String parent, int size , int width) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView zi=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.gravity=Gravity.CENTER_HORIZONTAL;
        zi.setText(child);
        zi.setTextColor(Color.parseColor("#5e5e5e"));
        zi.setTextSize(size);
        zi.setLayoutParams(layoutParams5);
        layout.addView(zi);
        ImageView xian=new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams5_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,width), DisplayUtil.dip2px(mContext,2));
        layoutParams5_.gravity=Gravity.CENTER_HORIZONTAL;
        xian.setBackgroundColor(Color.parseColor("#5e5e5e"));
        xian.setLayoutParams(layoutParams5_);
        layout.addView(xian);
        TextView mu=new TextView(mContext);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.gravity=Gravity.CENTER_HORIZONTAL;
        mu.setText(parent);
        mu.setTextColor(Color.parseColor("#5e5e5e"));
        mu.setTextSize(size);
        mu.setLayoutParams(layoutParams6);
        layout.addView(mu);
        return layout;
    }
    /**
     * Builds the editable answer fraction from two 50dp boxes with ids 1001 and 1002, separated by
     * a rule imgwith dp long with 6dp above and below. Both boxes send taps to click, and the
     * fields assigned here are what makeCalculate reads.
     */
    private LinearLayout initCalFenShu(int fontsize,int imgwith) {
        LinearLayout zhongjianlayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        zhongjianlayout.setLayoutParams(layoutParams1);
        zhongjianlayout.setOrientation(LinearLayout.VERTICAL);
        numerator = new TextView(mContext);
        numerator.setId(1001);
        numerator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 50));
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        numerator.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        numerator.setTextColor(Color.parseColor("#5e5e5e"));
        numerator.setTextSize(fontsize);
        numerator.setLayoutParams(layoutParams2);
        zhongjianlayout.addView(numerator);
        numerator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPieCalculation.this.click(v);
            }
        });
        ImageView xian = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, imgwith), DisplayUtil.dip2px(mContext,2));
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams3.topMargin = DisplayUtil.dip2px(mContext, 6);
        layoutParams3.bottomMargin = DisplayUtil.dip2px(mContext, 6);
        xian.setBackgroundColor(Color.parseColor("#5e5e5e"));
        xian.setLayoutParams(layoutParams3);
        zhongjianlayout.addView(xian);
        denominator = new TextView(mContext);
        denominator.setId(1002);
        denominator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 50));
        layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
        denominator.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        denominator.setTextColor(Color.parseColor("#5e5e5e"));
        denominator.setTextSize(fontsize);
        denominator.setLayoutParams(layoutParams4);
        zhongjianlayout.addView(denominator);
        denominator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPieCalculation.this.click(v);
            }
        });
        return zhongjianlayout;
    }
    /**
     * Everything is passed on to the base class, and only what this fragment uses is stored.
     * content is taken from mustonce, not from answer, and the call must come before onCreateView
     * because viewType selects the layout.
     */
    @Override
    public void sendData(String viewType, String data, String mustonce, String require, String answer, String showanswer, String opentype, String padsettingid) {
        super.sendData(viewType, data, mustonce, require,  answer, showanswer, opentype, padsettingid);
        this.viewType=viewType;
        this.data=data;
        this.require=require;
        this.content=mustonce;
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Type 1 passes when the chosen operator text matches content exactly; the operator field
        // is created only for this type.
        if(viewType.equals("1")){
            if(operator.getText().toString().equals(content)){
                results=true;
            }
        }else if(viewType.equals("2")||viewType.equals("3")||viewType.equals("4")||viewType.equals("6")){
            String nu=numerator.getText().toString();
            String de=denominator.getText().toString();
            String nu2=content.split("/")[0].split(",")[0];
            String de2=content.split("/")[0].split(",")[1];
            if(nu.length()>0&&de.length()>0){
                // An answer passes when both entries scale the expected fraction by the same
                // factor, so equivalent forms count. Example: content "2,3/…" with entries 4 and 6
                // gives 2/4 = 0.5 and 3/6 = 0.5. The cast on the first operand makes the whole
                // division floating point, and zero entries never pass.
                if(Integer.parseInt(nu)!=0&&Integer.parseInt(de)!=0&&(double)Integer.parseInt(nu2)/Integer.parseInt(nu)==(double)Integer.parseInt(de2)/Integer.parseInt(de)){
                    results=true;
                }
            }
        }
        // This runs for every view type, including 0 and 5, where results came from the pie
        // callback.
        mCalculationInterface.Calculation(results, 1);
    }
    /**
     * Does nothing unless isSubmit is true. When firstChangeBtnStatus is set, the tap fires one
     * BtnStatusChange and clears the flag. The popup is first shown using whatever popwidth holds
     * from before. After layout, popwidth becomes half the measured width, and the popup is
     * dismissed and shown again with its centre at the tapped view's left edge, 51dp below that
     * view's top.
     */
    private void click(View v) {

        if (isSubmit) {
        if ( firstChangeBtnStatus ) {      // 当第一次点击数字时按钮亮起
            mChangeBtnStatusInterface.BtnStatusChange();
            firstChangeBtnStatus = false ;
        }

            // selectID is the link to the symbol callback, which writes the popup's text into the
            // view with this id.
            selectID = v.getId();
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1]+ DisplayUtil.dip2px(mContext,51));
            // Each listener removes itself first so it runs once per tap; without that, every
            // later layout pass would dismiss and reshow the popup again.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
                    // Once the reshown popup is laid out, its own screen x is known. The value
                    // passed to ChangeSanjiao is the tapped view's left edge plus 20dp, measured
                    // from the popup's left edge.
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int popupLocation[] = new int[2];
                            popupview.getLocationOnScreen(popupLocation);
                            ChangeSanjiao(location[0] - popupLocation[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }
}
