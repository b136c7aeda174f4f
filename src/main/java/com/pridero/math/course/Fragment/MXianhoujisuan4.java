/*
 * Builds a step-by-step calculation exercise: sendData turns the expression into tokens, and
 * onCreateView draws them as the first row of clickable views. Tapping an operator makes
 * initLineNext merge that operator and its two operands into one value computed by cal. It then
 * underlines the used span with drawLine and drops brackets. Finally it draws the shorter
 * expression as a new row beneath, greying out the old one. The tokens live in the shared source
 * array, which each step replaces. When no operator is left, the button status callback fires, and
 * makeCalculate compares the remaining value with the expected answer.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;

public class MXianhoujisuan4 extends BaseFragment {
    LinearLayout one_ll;
    /**
     * Token string built by sendData with "=" in front, e.g. a result of "2,x,3" becomes
     * "=,2,x,3".
     */
    String data;
    String comRequire = "";
    /**
     * Current tokens starting with "="; the position of each token matches the position of its
     * view in lineOne, which is how clicks and drawLine find operands.
     */
    String[] source;
    /**
     * Tokens after the latest reduction; initLineNext copies them into source once the new row is
     * drawn.
     */
    String[] sourceTwo;
    LinearLayout linearLayout;
    /**
     * Set when an operand was found only by skipping brackets; decides between removing
     * single-element brackets or all brackets.
     */
    boolean isfault=false;
    /**
     * Positions in source of the operands used by the last reduction, passed to drawLine.
     */
    int leftIndex=0;
    int rightIndex=0;
    /**
     * Row drawn last; its children are greyed and disabled before the next row is added.
     */
    LinearLayout temp_ll;
    /**
     * Row currently on screen and clickable; one_ll keeps the first row, whose left edge sets the
     * indent of later rows.
     */
    LinearLayout lineOne;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        // Needs sendData to have set source first, or sourceData.length throws
        // NullPointerException.
        initLineOne(source);
        return baseview;
    }

    /**
     * Reduces the operator at index with its nearest operands. For example, with "=,2,x,(,3,+,4,)"
     * and a tap on "+" at index 5, the operands are "3" at 4 and "4" at 6. The new tokens are
     * "=,2,x,(,7,)", which filterData turns into "=,2,x,7".
     */
    private void initLineNext(int index) {
        isfault=false;
        String leftIndexString=source[index-1];
        String rightIndexString=source[index+1];
        // A closing bracket left of the operator means the operand is further left, so it is
        // searched past the brackets.
        if(leftIndexString.equals(")")||leftIndexString.equals("]")){
            isfault=true;
            for(int i=index-1;i>=0;i--){
                if(!source[i].equals(")")&&!source[i].equals("]")){
                    leftIndexString=source[i];
                    leftIndex=i;
                    break;
                }
            }

        }else{
            leftIndex=index-1;
            leftIndexString=source[leftIndex];
        }
        // Likewise an opening bracket on the right is skipped to reach the right operand.
        if(rightIndexString.equals("(")||rightIndexString.equals("[")){
            isfault=true;
            for(int i=index+1;i<source.length;i++){
                if(!source[i].equals("(")&&!source[i].equals("[")){
                    rightIndexString=source[i];
                    rightIndex=i;
                    break;
                }
            }
        }else{
            rightIndex=index+1;
            rightIndexString=source[rightIndex];
        }
        // Copies the tokens before the left operand, then the computed value, then the tokens
        // after the right operand.
        ArrayList<String> mList=new ArrayList<>();
        for(int i=0;i<leftIndex;i++){
            mList.add(source[i]);
        }
        mList.add(cal(leftIndexString,source[index],rightIndexString));
        for(int i=rightIndex+1;i<source.length;i++){
            mList.add(source[i]);
        }
        sourceTwo=new String[mList.size()];
        for(int i=0;i<mList.size();i++){
            sourceTwo[i]=mList.get(i);
        }
        // Must run before initLineOne, because it measures the children of the current lineOne,
        // which initLineOne replaces.
        drawLine(index,leftIndex,rightIndex);
        if(!isfault){
             sourceTwo=filterData(sourceTwo);
        }else{
            sourceTwo=deleteAllKuohao(sourceTwo);
        }
        initLineOne(sourceTwo);
        // Every operator has been used, so the host is told the answer can now be checked.
        if(judgeDataSource()){
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        // source is replaced only after the new row exists, so later taps index into the tokens
        // shown on the newest row.
        source=sourceTwo;
    }

    /**
     * Returns a copy of the tokens with every round and square bracket removed, e.g. "=,(,3,+,8"
     * becomes "=,3,+,8".
     */
    private String[] deleteAllKuohao(String[] dataSource) {
        ArrayList<String> mList=new ArrayList<>();
        mList.clear();
        for(int i=0;i<dataSource.length;i++){
            mList.add(dataSource[i]);
        }
        // brackets are marked with "aa" and dropped below
        for(int i=0;i<mList.size();i++){
            String conString=mList.get(i);
            if(conString.equals("(")||conString.equals(")")||conString.equals("[")||conString.equals("]")){
                mList.set(i,"aa");
            }
        }
        ArrayList<String> mList2=new ArrayList<>();
        for(int i=0;i<mList.size();i++){
            String inString=mList.get(i);
            if(!inString.equals("aa")){
                mList2.add(mList.get(i));
            }
        }
        String[] source=new String[mList2.size()];
        for(int i=0;i<mList2.size();i++){
            source[i]=mList2.get(i);
        }
        return source;
    }

    /**
     * Runs getList 39 times; each pass removes at most one bracket pair around a single token, so
     * nested pairs like "((7))" fall away over successive passes.
     */
    private String[] filterData(String[] old){
        ArrayList<String> mList=new ArrayList<>();
        for (int i=0;i<old.length;i++){
            mList.add(old[i]);
        }
        for(int i=1;i<40;i++){
            mList=getList(mList);
        }
        String[] source=new String[mList.size()];
        for(int i=0;i<mList.size();i++){
            source[i]=mList.get(i);
        }
        return source;
    }

    // removes the first pair of brackets that encloses a single element
    private ArrayList<String> getList(ArrayList<String> mListData) {
        // Marks the pair with "aa" in the given list itself, then returns a new list without the
        // marks; if no pair is found the same list is returned unchanged.
        for(int i=1;i<mListData.size()-1;i++){
            String front=mListData.get(i-1);
            String behind=mListData.get(i+1);
            if((front.equals("(")&&behind.equals(")"))||(front.equals("[")&&behind.equals("]"))){
                mListData.set(i-1,"aa");
                mListData.set(i+1,"aa");
                ArrayList<String> mList=new ArrayList<>();
                for(int j=0;j<mListData.size();j++){
                    String in=mListData.get(j);
                    if(!in.equals("aa")){
                        mList.add(mListData.get(j));
                    }
                }
                return mList;
            }
        }
        return mListData;
    }

    /**
     * "x" is evaluated by multiply, "÷" by devide, and "+" and "-" by addSub.
     */
    private String cal(String left,String nodeString,String right){
        // For any other operator string s stays empty, so the merged token becomes "".
        String s="";
        if(nodeString.equals(("x"))){
            s=multiply(left,right);
        }else if(nodeString.equals("÷")){
            s=devide(left,right);
        }else if(nodeString.equals("+")){
            s=addSub(left,right,1);
        }else if(nodeString.equals("-")){
            s=addSub(left,right,-1);
        }
        return s+"";

    }

    /**
     * Adds (sign 1) or subtracts (sign -1) two operands, each an integer or "a/b", reduced by the gcd.
     * A decimal operand (from devide) is summed as a float and formatted like multiply.
     */
    private String addSub(String left, String right, int sign) {
        // Example: "3.5" + "1" gives 4.5 and returns "4.5", while "3.5" + "0.5" gives 4.0 and
        // returns "4".
        if(left.contains(".")||right.contains(".")){
            float a=Math.round((Float.parseFloat(left)+sign*Float.parseFloat(right))*10)/(float)10;
            return (int)(a*10)==(int)a*10?(int)a+"":a+"";
        }
        // Whole numbers get a denominator of 1 so both operands split into two parts, e.g. 1/2 +
        // 1/3 gives 1*3 + 1*2 = 5 over 6, returned as "5/6".
        String[] l=(left.contains("/")?left:left+"/1").split("/");
        String[] r=(right.contains("/")?right:right+"/1").split("/");
        int fzi=Integer.parseInt(l[0])*Integer.parseInt(r[1])+sign*Integer.parseInt(r[0])*Integer.parseInt(l[1]);
        int fmu=Integer.parseInt(l[1])*Integer.parseInt(r[1]);
        // A zero numerator still works: 1/2 - 1/2 gives 0 over 4, gcd(0, 4) returns 4, and the
        // result is "0".
        int yueshu=gcd(Math.abs(fzi),fmu);
        int fz=fzi/yueshu;
        int fm=fmu/yueshu;
        if(fm==1){
            return fz+"";
        }
        return fz+"/"+fm;
    }

    /**
     * Parses each operand as "a/b" or a whole number with denominator 1, multiplies numerators and
     * denominators, and reduces by the gcd.
     */
    private String multiply(String left, String right) {
        int zi=0;
        int mu=0;
        int num = 0;
        int num2=0;
        if(left.contains("/")){
            num=Integer.parseInt(left.split("/")[0]);
            num2 =Integer.parseInt(left.split("/")[1]);
        }else{
            num=Integer.parseInt(left);
            num2 =1;
        }
        if(right.contains("/")){
            zi=Integer.parseInt(right.split("/")[0]);
            mu=Integer.parseInt(right.split("/")[1]);
        }else{
            zi=Integer.parseInt(right);
            mu =1;
        }
        // Example: 2/3 x 3/4 gives 6/12; gcd 6 reduces it to "1/2".
        int fzi=num*zi;
        int fmu = num2*mu;
        int yueshu=gcd(fzi,fmu);
        int fz=fzi/yueshu;
        int fm=fmu/yueshu;
        // fz is the reduced numerator and fm the reduced denominator. A denominator of 1 yields a
        // whole number, e.g. 2 x 3/2 gives 6/2, which reduces to "3".
        if(fm==1){
            return fz+"" ;
        }else {
            // If either operand was a fraction, the reduced result stays as "a/b"; only results
            // from two whole numbers are turned into a decimal.
            if(left.contains("/")||right.contains("/")){
                return fz+"/"+fm;
            }else{
                float a=0;
                a= (float) fz/fm;
                // Rounds to one decimal place; the check then tells whole values apart, e.g. 3.5
                // gives 35 versus 30 and returns "3.5", while 4.0 returns "4".
                a=Math.round(a*10)/(float)10;
                if((int)(a*10)==(int)a*10){
                    return (int)a+"";
                }
                return a+"";

            }
        }
    }

    /**
     * Divides by multiplying with the reciprocal, then formats like multiply. For example 7÷2 gives
     * "3.5", and 1/2 ÷ 3/4 gives 4/6, reduced to "2/3". A zero divisor makes the denominator zero,
     * and gcd then throws ArithmeticException.
     */
    private String devide(String left, String right) {
        int zi=0;
        int mu=0;
        int num = 0;
        int num2=0;
        if(left.contains("/")){
            num=Integer.parseInt(left.split("/")[0]);
            num2 =Integer.parseInt(left.split("/")[1]);
        }else{
            num=Integer.parseInt(left);
            num2 =1;
        }
        if(right.contains("/")){
            zi=Integer.parseInt(right.split("/")[0]);
            mu=Integer.parseInt(right.split("/")[1]);
        }else{
            zi=Integer.parseInt(right);
            mu =1;
        }
        // Multiplying by the reciprocal: left numerator times right denominator over left
        // denominator times right numerator.
        int fzi=num*mu;
        int fmu = num2*zi;
        int yueshu=gcd(fzi,fmu);
        int fz=fzi/yueshu;
        int fm=fmu/yueshu;
        if(fm==1){
            return fz+"" ;
        }else {
            if(left.contains("/")||right.contains("/")){
                return fz+"/"+fm;
            }else{
                float a=0;
                a= (float) fz/fm;
                a=Math.round(a*10)/(float)10;
                if((int)(a*10)==(int)a*10){
                    return (int)a+"";
                }
                return a+"";

            }
        }
    }

    /**
     * Euclid's algorithm, e.g. gcd(6, 4): 6 % 4 = 2, then 4 % 2 = 0, result 2. When a is 0 it
     * returns b at once, and b of 0 throws ArithmeticException.
     */
    int gcd(int a,int b) {
        int temp;
        while(a % b != 0){
            temp = a % b;
            a = b;
            b = temp;
        }
        return b;
    }
    /**
     * Adds a 4-pixel green bar as its own row below the current one, starting at the left edge of
     * the left operand's view and ending at the right edge of the right operand's view.
     */
    private void drawLine(int index, int leftIndex, int rightIndex) {
        int rowLeft=lineOne.getLeft();
        int startX=lineOne.getChildAt(leftIndex).getLeft()+rowLeft;
        int lineLength=lineOne.getChildAt(rightIndex).getLeft()+lineOne.getChildAt(rightIndex).getWidth()-lineOne.getChildAt(leftIndex).getLeft();
        ImageView imageView=new ImageView(mContext);
        LinearLayout.LayoutParams lineParames=new LinearLayout.LayoutParams(lineLength,4);
        lineParames.leftMargin=startX;
        imageView.setBackgroundColor(Color.parseColor("#38bb00"));
        linearLayout.addView(imageView,lineParames);
    }

    /**
     * Appends a new row with one view per token and makes the operator views clickable.
     */
    private void initLineOne(String[] sourceData) {
        // temp_ll and lineOne are the same row here, so the previous row's views are greyed and
        // disabled and can no longer trigger reductions.
        if(temp_ll!=null){
            for(int i=0;i<temp_ll.getChildCount();i++){
                MyLinearLayout childAt = (MyLinearLayout) lineOne.getChildAt(i);
                childAt.setTextColor(Color.parseColor("#5e5e5e"));
                childAt.setEnabled(false);
            }
        }
        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        boolean isFirst=true;
        // The first row is centred 45dp from the top; isFirst is false only for that row.
        if(lineOne==null){
            lp2.gravity=Gravity.CENTER_HORIZONTAL;
            isFirst=false;
            lp2.topMargin= DisplayUtil.dip2px(mContext,45);
        }else{
            // Later rows are indented relative to the first row's left edge instead of being
            // centred.
            lp2.leftMargin=one_ll.getLeft()-10-DisplayUtil.dip2px(mContext,25);
            lp2.topMargin=1;
        }
        lineOne=new LinearLayout(mContext);
        lineOne.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(lineOne,lp2);
        if(!isFirst){
            one_ll=lineOne;
        }
        temp_ll=lineOne;
        for(int i=0;i<sourceData.length;i++){
            MyLinearLayout linearLayout=new MyLinearLayout(mContext);
            // The tag is the token's position plus 100; the click handler subtracts 100 to get
            // back the index into source.
            linearLayout.setTag(i+100);
            LinearLayout.LayoutParams lpsmall=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            final String s = sourceData[i];
            lpsmall.gravity=Gravity.CENTER_VERTICAL;
            lpsmall.leftMargin=DisplayUtil.dip2px(mContext,7);
            lpsmall.rightMargin=DisplayUtil.dip2px(mContext,7);
            lpsmall.bottomMargin=DisplayUtil.dip2px(mContext,3);
            linearLayout.setTextS(s);
            // The leading "=" is hidden on the first row only; later rows show it in front of each
            // intermediate result.
            if(!isFirst&&linearLayout.getTextS().equals("=")){
                linearLayout.setVisibility(View.GONE);
            }
            lineOne.addView(linearLayout,lpsmall);
        }

        for(int i=0;i<lineOne.getChildCount();i++){
            MyLinearLayout childAt = (MyLinearLayout) lineOne.getChildAt(i);
            String textS=childAt.getTextS();
            // Only operator tokens get listeners; numbers and brackets cannot be tapped.
            if(textS.equals("+")||textS.equals("-")||textS.equals("x")||textS.equals("÷")){
                childAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index=(int)v.getTag()-100;
                        initLineNext(index);

                    }
                });
            }
        }
    }

    /**
     * Returns true once sourceTwo holds no operator token, i.e. the expression is fully reduced.
     */
    private boolean judgeDataSource() {
        for(int i=0;i<sourceTwo.length;i++){
            if(sourceTwo[i].equals("+")||sourceTwo[i].equals("-")||sourceTwo[i].equals("x")||sourceTwo[i].equals("÷")){
                return false;
            }
        }
        return true;
    }

    @Override
    public void sendData(String title, String result, String comResult, String tigan, String biaoshi, String ex1, String ex2, String ex3) {
        super.sendData(title, result, comResult, tigan, biaoshi, ex1, ex2, ex3);
        // Prepending "=" keeps index 0 as the equals sign, so operators always have a token on
        // their left.
        data="=,"+result;
        this.require=tigan;
        this.comRequire = comResult;
        source=data.split(",");
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // When fully reduced, source is "=" plus the final value, so source[1] is the computed
        // answer compared with comRequire.
        if(source[1].equals(comRequire)){
            mCalculationInterface.Calculation(true,1);
        }else{
            mCalculationInterface.Calculation(false,1);
        }
    }
    /**
     * One token view: a value containing "/" is drawn as a stacked fraction, anything else as a
     * single text.
     */
    class MyLinearLayout extends LinearLayout{
        String textS;
        TextView textview;
        TextView denominator;
        TextView numerator;

        public MyLinearLayout(Context context) {
            this(context,null);
        }

        public MyLinearLayout(@Nullable Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(LinearLayout.VERTICAL);
        }

        public void setTextS(String textS){
            this.textS=textS;
            init();
        }

        public String getTextS(){
            return textS;
        }

        private void init() {
            if(textS.contains("/")){
                initFenshu();
            }else{
                initZhengshu();
            }
        }

        private void initFenshu() {
            LinearLayout linearLayout=new LinearLayout(mContext);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            numerator = new TextView(mContext);
            numerator.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
            numerator.setText(textS.split("/")[0]);
            numerator.setTextColor(Color.parseColor("#5e5e5e"));
            numerator.setTextSize(20);
            numerator.setLayoutParams(layoutParams);
            linearLayout.addView(numerator);
            ImageView imageView=new ImageView(mContext);
            LinearLayout.LayoutParams imgLp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,25),DisplayUtil.dip2px(mContext,3));
            imgLp.gravity=Gravity.CENTER_HORIZONTAL;
            imageView.setBackgroundColor(Color.parseColor("#5e5e5e"));
            imageView.setLayoutParams(imgLp);
            linearLayout.addView(imageView);
            denominator = new TextView(mContext);
            denominator.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams denominatorlayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            denominatorlayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
            denominator.setText(textS.split("/")[1]);
            denominator.setTextColor(Color.parseColor("#5e5e5e"));
            denominator.setTextSize(20);
            denominator.setLayoutParams(denominatorlayoutParams);
            linearLayout.addView(denominator);
            addView(linearLayout);
        }

        /**
         * Colours whichever text views were created; a fraction has numerator and denominator, a
         * plain token only textview.
         */
        public void setTextColor(int color){
            if(denominator!=null){
                denominator.setTextColor(color);
            }
            if(numerator!=null){
                numerator.setTextColor(color);
            }
            if(textview!=null){
                textview.setTextColor(color);
            }
        }

        /**
         * Operators are drawn green to show they are tappable; other tokens are grey.
         */
        private void initZhengshu() {
            textview = new TextView(mContext);
            textview.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            l.gravity=Gravity.CENTER_VERTICAL;
            textview.setGravity(Gravity.CENTER_VERTICAL);
            if(textS.equals("+")||textS.equals("-")||textS.equals("x")||textS.equals("÷")){
                textview.setTextColor(Color.parseColor("#38bb00"));
            }else{
                textview.setTextColor(Color.parseColor("#5e5e5e"));
            }
            textview.setText(textS);
            textview.setTextSize(24);
            addView(textview,l);
        }

    }
}
