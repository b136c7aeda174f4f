/*
 * Lets the learner evaluate an integer expression one operation at a time. The expression tokens,
 * with "=" prepended, form the first row; tapping an operator computes it with its two neighbours,
 * underlines that part of the current row and appends a new row where those three tokens are
 * replaced by the result. Earlier rows are greyed and disabled, so only the newest row reacts.
 * When no operator remains the submit button is enabled, and makeCalculate reports success
 * regardless. sendData must run before onCreateView because source is built there.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;

public class MXianhoujisuan1 extends BaseFragment {
    LinearLayout linearLayout;
    String data;
    /**
     * Tokens of the newest row; index 0 is the prepended "=" and each tap swaps this for a row two
     * tokens shorter.
     */
    String[] source;//原始数据
    /**
     * Row built by the latest tap, checked by judgeDataSource before it becomes source.
     */
    String[] sourceTwo;//第二次数据
    LinearLayout lineOne;
    /**
     * Row whose views get greyed and disabled when the next row is added.
     */
    LinearLayout temp_ll;
    /**
     * First row; every later row takes its left margin from this row's position.
     */
    LinearLayout one_ll;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutparams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        //画第一行
        initLineOne(source);
        return baseview;
    }
    /*点击加减乘除符号  开始计算，并刷新界面*/
    private void initLineNext(int position){
        // Three tokens collapse into one. E.g. source ["=","8","x","25","+","15"] with position 4
        // ("+") gives ["=","8","x","40"]; the tokens at position-1 and position+1 must be integer
        // strings.
        sourceTwo=new String[source.length-3+1];
        int index=0;
        for(int i=0;i<position-1;i++){
            sourceTwo[index]=source[i];
            index++;
        }
        //计算
        String result=cal(source[position-1],source[position],source[position+1]);
        sourceTwo[index]=result;
        index++;
        for(int j=position+2;j<source.length;j++){
            sourceTwo[index]=source[j];
            index++;
        }
        // The underline measures lineOne, so it must run before initLineOne replaces lineOne with
        // the new row.
        drawLine(position);
        initLineOne(sourceTwo);
        if(judgeDataSource()){
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        // source advances only after the new row is built, so the next tap's position indexes into
        // the shortened array.
        source=sourceTwo;
    }

    /*计算结果*/
    private String cal(String one,String cal,String three){
        Integer result=0;
        Integer a=Integer.parseInt(one);
        Integer b=Integer.parseInt(three);
        if(cal.equals("x")){
            result=a*b;
        }else if(cal.equals("+")){
            result=a+b;
        }else if(cal.equals("÷")){
            result=a/b;
        }else if(cal.equals("/")){
            result=a/b;
        }else if(cal.equals("-")){
            result=a-b;
        }
        return result+"";
    }
    /*划线标记开始计算的符号*/
    private void drawLine(int position){
        //获取划线起始X坐标
        int startX=lineOne.getLeft();
        //获取上一个符号左边的长度
        int leftWidth=lineOne.getChildAt(position-1).getLeft();
        startX=startX+leftWidth;
        // Spans from the left operand's left edge to the right operand's right edge, covering
        // operand, operator and operand; child index equals token index because one view is added
        // per token.
        int lineLength=lineOne.getChildAt(position+1).getLeft()+lineOne.getChildAt(position+1).getWidth()-lineOne.getChildAt(position-1).getLeft();
        ImageView line=new ImageView(mContext);
        LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams(lineLength, 4);
        params.leftMargin=startX;
        line.setBackgroundColor(Color.parseColor("#38bb00"));
        // Added to the vertical container, so the 4px line sits between the current row and the
        // row added right after it.
        linearLayout.addView(line,params);
    }
    /*显示一行内容：【8  x  （25+15）】*/
    private void initLineOne(String[] source){
        // Greys and disables every view of the previous row; a disabled view delivers no clicks,
        // so its operators stop responding.
        if(temp_ll!=null){
            for (int k=0;k<temp_ll.getChildCount();k++){
                TextView textView=(TextView)lineOne.getChildAt(k);
                textView.setTextColor(Color.parseColor("#5e5e5e"));
                textView.setEnabled(false);
            }
        }
        LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        boolean isnoFirstLine=true;//第一行的“=”隐藏，其余的行显示
        if(lineOne==null){
            params.gravity=Gravity.CENTER_HORIZONTAL;
            params.topMargin= DisplayUtil.dip2px(mContext,45);
            isnoFirstLine=false;
        }else{
            // Later rows start 10px plus 25dp left of the first row, leaving room for their
            // visible "=" while the first row hides it.
            params.leftMargin=one_ll.getLeft()-10-DisplayUtil.dip2px(mContext,25);
            params.topMargin=1;
        }
        lineOne=new LinearLayout(mContext);
        lineOne.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(lineOne,params);
        if(!isnoFirstLine){
            one_ll=lineOne;
        }
        temp_ll=lineOne;
        for (int i=0;i<source.length;i++){
            TextView textView=new TextView(mContext);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            //设置标记
            textView.setTag(i+100);
            LinearLayout.LayoutParams  textviewparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            String cal=source[i];
            //设置字体和颜色
            if(cal.equals("+")||cal.equals("-")||cal.equals("x")||cal.equals("÷")||cal.equals("/")){
                textView.setTextColor(Color.parseColor("#38bb00"));
            }else{
                textView.setTextColor(Color.parseColor("#5e5e5e"));
            }
            textView.setText(cal);
            if(!isnoFirstLine){
                if(textView.getText().toString().equals("=")){
                    textView.setVisibility(View.GONE);
                }
            }
            textviewparams.leftMargin=DisplayUtil.dip2px(mContext,7);
            textviewparams.rightMargin=DisplayUtil.dip2px(mContext,7);
            textviewparams.bottomMargin=DisplayUtil.dip2px(mContext,3);
            textView.setTextSize(15);
            lineOne.addView(textView,textviewparams);
        }
        //令所有符号可以点击
        for (int j=0;j<lineOne.getChildCount();j++){
            TextView textView=(TextView)lineOne.getChildAt(j);
            String cal=textView.getText().toString();
            if(cal.equals("+")||cal.equals("-")||cal.equals("x")||cal.equals("÷")||cal.equals("/")){
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag_=(int) v.getTag();
                        int position=tag_-100;
                        initLineNext(position);
                    }
                });
            }
        }
    }
    /*判断当前时候OK状态*/
    private boolean judgeDataSource(){
        // True only when no operator token remains, e.g. ["=","320"] after every operation has
        // been tapped.
        for(int i=0;i<sourceTwo.length;i++){
            if(sourceTwo[i].equals("+")||sourceTwo[i].equals("-")||sourceTwo[i].equals("x")||sourceTwo[i].equals("÷")||sourceTwo[i].equals("/")){
                return false;
            }
        }
        return true;
    }
    @Override
    public void sendData(String viewType,String knowledge_detail,String knowledge_detail_info,
                         String requirement,String requirement_style,String answer_split_style,
                         String answer_detail_info,String answer_detail,String answer_basis,String is_self_study_answer,
                         String self_study_result_desc,String self_study_judge_pattern){
        super.sendData(viewType,knowledge_detail,knowledge_detail_info,requirement,requirement_style,
                answer_split_style,answer_detail_info,answer_detail,answer_basis,is_self_study_answer,
                self_study_result_desc,self_study_judge_pattern);
        //在出题者提供的数据的前面添进一个“=”
        this.data="="+","+knowledge_detail;
        this.require=requirement;
        this.source=data.split(",");
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Success is reported with 2 whatever rows have been evaluated.
        mCalculationInterface.Calculation(true,2);
    }
}
