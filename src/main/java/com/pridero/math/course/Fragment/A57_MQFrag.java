/*
 * Simulates drawing coloured balls from a bag and asks the learner to pick an answer. sendData
 * must run first: it parses the ball counts, the table size and the option rows. onCreateView then
 * builds the bag images, one or two ten-cell result tables and, for compType "2", the clickable
 * option rows. Each tap on the bag draws red or blue with odds set by the counts, appends the
 * colour to lst_ball and redraws the table. The answer button is enabled once lst_ball holds one
 * entry per ball and, for compType "2", an option has also been clicked.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class A57_MQFrag extends BaseFragment {

    /**
     * Only "2" makes sendData parse counts, table size and options; any other value keeps the
     * constructor's 10 and 0, leaves compParam and toolParam null and shows no options.
     */
    String compType;
    /**
     * Index 0 decides whether AddText adds the second table; index 1 holds the two counts as
     * "red,blue".
     */
    String[] compParam;
    /**
     * Each entry is one row of the option block built in AddText2.
     */
    String[] toolParam;
    int firstGroupSize; //红球的数量
    int secondGroupSize; //蓝球的数量
    List<Integer> lst_ball; //每次摸出的球的颜色，0为红，1为蓝
    int tags; //组件索引，用于标记初始状态的组件和运行期间添加的组件

    boolean ballsFilled; //布尔判断语句，判断是否已选择完毕球
    boolean resultChosen; //布尔判断语句，判断是否已选择结果


    public A57_MQFrag(){
        firstGroupSize = 10; //红球的数量
        tags = 0; //组件索引，用于标记初始状态的组件和运行期间添加的组件
        // Stays -1 until an option is clicked; Click then stores that option's tag here.
        resultTag = -1; //选中结果的标记
        ballsFilled = false; //布尔判断语句，判断是否已选择完毕球
        resultChosen = false; //布尔判断语句，判断是否已选择结果
        lst_ball = new ArrayList<Integer>();//每次摸出的球的颜色
    }


    @Override
    public void makeCalculate() {
        super.makeCalculate();

        // Reports Calculation(true,2) without reading lst_ball or resultTag.
        mCalculationInterface.Calculation(true,2);
    }


    int resultTag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Option tags start after both the cell tags (0..19) and the draw indices. With sizes 3
        // and 2 the first option gets tag 20. sendData must have run before this so the sizes are
        // final.
        tags = optionTagStart();
        // AddHeadImg must give the bag image the id index, because AddText places its table BELOW
        // that id.
        AddHeadImg();
        AddText();

        return baseview;
    }

    /**
     *选项标记的起始值，在格子标记和摸球索引之后
     */
    private int optionTagStart(){
        // With counts 12 and 10 this returns 22; lst_ball never holds more than 22 entries
        // (indices 0..21), so draw tags and option tags cannot collide. With counts 3 and 2 it
        // returns 20, above the cell tags 0..19.
        return Math.max(firstGroupSize + secondGroupSize, 20);
    }


    /**
     *显示红蓝球
     */
    void AddHeadImg(){
        //显示红篮球
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
        lp.setMargins(0, DisplayUtil.dip2px(mContext,30),0,0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setImageBitmap(GetBitMap("ball_bg1"));
        iv.setLayoutParams(lp);
        // The id index is what AddText's BELOW rule refers to.
        iv.setId(R.id.index);
        ll_content.addView(iv);

        // The 45 dp ball has the same top margin and centring as the bag, so it starts at the
        // bag's top; its bitmap is swapped on every draw.
        final ImageView resultBall = new ImageView(mContext);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
        lp1.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        resultBall.setVisibility(View.INVISIBLE);
        resultBall.setImageBitmap(GetBitMap("ball_red"));
        resultBall.setLayoutParams(lp1);
        ll_content.addView(resultBall);

        ImageView iv1 = new ImageView(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
        lp2.setMargins(0, DisplayUtil.dip2px(mContext,30),0,0);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv1.setImageBitmap(GetBitMap("ball_bg2"));
        iv1.setLayoutParams(lp2);
        // Added after resultBall, so this image is drawn over the ball wherever the two overlap.
        ll_content.addView(iv1);

        // ta raises the ball from 67 dp below its spot in 500 ms, ta1 holds it for 3000 ms and ta2
        // lowers it 67 dp in 500 ms. The listeners below chain the three, so one tap plays for
        // about 4 seconds.
        final TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,Animation.ABSOLUTE, DisplayUtil.dip2px(mContext,67),Animation.ABSOLUTE,0f);
        ta.setDuration(500);

        final TranslateAnimation ta1 = new TranslateAnimation(Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f);
        ta1.setDuration(3000);

        final TranslateAnimation ta2 = new TranslateAnimation(Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,Animation.ABSOLUTE,DisplayUtil.dip2px(mContext,67));
        ta2.setDuration(500);

        // A single Random serves every tap.
        final Random rd = new Random();
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roll ranges from 0 to 99.
                int roll = rd.nextInt(100);
                if(compType.equals("2")){
                    // Integer division with <. With sizes 3 and 2 the threshold is 100*3/5 = 60,
                    // so roll from 0 to 59 gives red, 60 of 100 values. Both sizes must not sum to
                    // zero, or the division throws ArithmeticException.
                    if(roll <(100*firstGroupSize/(firstGroupSize + secondGroupSize))){
                        resultBall.setImageBitmap(GetBitMap("ball_red"));
                        // Appends while the list is shorter than the ball count. With counts 3 and
                        // 2, taps one to four append, and tap five (size 4) appends and sets
                        // ballsFilled. Later taps still show and animate a ball but add nothing.
                        if(lst_ball.size()<(firstGroupSize + secondGroupSize -1)){
                            lst_ball.add(0);
                        }else if(lst_ball.size()==(firstGroupSize + secondGroupSize -1)){
                            lst_ball.add(0);
                            ballsFilled = true;
                            // Click tests the same pair of flags, so whichever of the last draw or
                            // the option choice comes second enables the button.
                            if(ballsFilled && resultChosen){
                                mChangeBtnStatusInterface.BtnStatusChange();
                            }
                        }
                    }else{
                        resultBall.setImageBitmap(GetBitMap("ball_blue"));
                        if(lst_ball.size()<(firstGroupSize + secondGroupSize -1)){
                            lst_ball.add(1);
                        }else if(lst_ball.size()==(firstGroupSize + secondGroupSize -1)){
                            ballsFilled = true;
                            lst_ball.add(1);
                            if(ballsFilled && resultChosen){
                                mChangeBtnStatusInterface.BtnStatusChange();
                            }
                        }
                    }
                }else{
                    // Here sendData left the sizes at their defaults, 10 and 0. The threshold is
                    // then 100*10/20 = 50, so roll from 0 to 49 gives red.
                    if(roll <(100*firstGroupSize/((firstGroupSize + secondGroupSize)*2))){
                        resultBall.setImageBitmap(GetBitMap("ball_red"));
                        if(lst_ball.size()<(firstGroupSize + secondGroupSize -1)){
                            lst_ball.add(0);
                        }else if(lst_ball.size()==(firstGroupSize + secondGroupSize -1)){
                            lst_ball.add(0);
                            // Outside type "2" there are no options, so the last draw (the tenth,
                            // with counts 10 and 0) enables the button by itself.
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }else{
                        resultBall.setImageBitmap(GetBitMap("ball_blue"));
                        if(lst_ball.size()<(firstGroupSize + secondGroupSize -1)){
                            lst_ball.add(1);
                        }else if(lst_ball.size()==(firstGroupSize + secondGroupSize -1)){
                            ballsFilled = true;
                            lst_ball.add(1);
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                }
                // The ball is made visible before animating; ta2's end listener hides it again.
                resultBall.setVisibility(View.VISIBLE);
                // Rewrites every filled cell from the whole list, not only the newest draw.
                AddTextView();
                // Tapping again during the sequence starts ta again on the same view.
                resultBall.startAnimation(ta);
            }
        });

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                resultBall.startAnimation(ta1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        ta1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resultBall.startAnimation(ta2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        ta2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the ball here keeps it out of sight until the next tap.
                resultBall.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     *显示结果
     */
    void AddTextView(){
        //显示选择结果
        for(int i=0;i<lst_ball.size();i++){
            // Tag i is the cell for draw i+1: tags 0..9 come from AddText and 10..19 from
            // AddText2. With counts 12 and 10 only 20 cells exist, so draws 21 and 22 find null
            // and are skipped.
            TextView tv = (TextView) ll_content.findViewWithTag(i);
            if(tv!=null){
                // 0 shows a red label and 1 a blue one, matching what the tap listener appends.
                if(lst_ball.get(i)==0){
                    tv.setText("红");
                    tv.setTextColor(getResources().getColor(R.color.qianhong));
                }else{
                    tv.setText("蓝");
                    tv.setTextColor(getResources().getColor(R.color.a1c9cf6));
                }
            }
        }
    }

    /**
     *显示格子
     */
    void AddText(){
        //表格容器
        LinearLayout linearlayout = new LinearLayout(mContext);
        // The id index1 is what AddText2 positions its table below.
        linearlayout.setId(R.id.index1);
        RelativeLayout.LayoutParams relativelayout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,90));
        relativelayout.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        ll_content.addView(linearlayout);
        relativelayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativelayout.addRule(RelativeLayout.BELOW,R.id.index);
        linearlayout.setLayoutParams(relativelayout);
        linearlayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearlayout1 = new LinearLayout(mContext);
        linearlayout.addView(linearlayout1);
        LinearLayout.LayoutParams linearlayout1params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,45));
        linearlayout1.setLayoutParams(linearlayout1params);

        // Eleven 31 dp cells make 341 dp in the 345 dp row. Column 0 is the header and columns
        // 1..10 carry the draw numbers.
        for(int i=0;i<11;i++){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,31),LinearLayout.LayoutParams.MATCH_PARENT);
            linearlayout1.addView(tv);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.getPaint().setFakeBoldText(true);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            if(i==0){
                tv.setText("第几次");
            }else{
                tv.setText((i)+"");
                // The -1 dp left margin overlaps each cell's border with its neighbour's, so a
                // shared edge draws as one line.
                llp.setMargins(DisplayUtil.dip2px(mContext,-1),0,0,0);
            }
            tv.setLayoutParams(llp);
        }

        LinearLayout linearlayout2 = new LinearLayout(mContext);
        linearlayout.addView(linearlayout2);
        LinearLayout.LayoutParams linearlayout2params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,45));
        linearlayout2.setLayoutParams(linearlayout2params);

        for(int i=0;i<11;i++){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,31),LinearLayout.LayoutParams.MATCH_PARENT);
            linearlayout2.addView(tv);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.getPaint().setFakeBoldText(true);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            if(i==0){
                tv.setText("结果");
                // The -1 dp top margin overlaps this row with the header row's bottom border.
                llp.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,-1),0,0);
            }else{
                // Tag i-1 maps draw number i to list index i-1, which is the lookup AddTextView
                // uses.
                tv.setTag(i-1);
                llp.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,0);
            }
            tv.setLayoutParams(llp);
        }

        // compParam is non-null only in type "2". For example "15:8,7" gives 15, which is over 10,
        // so the second table is added. A non-integer first part throws NumberFormatException.
        if(compParam!=null){
            int i = Integer.parseInt(compParam[0]);
            if(i>10){
                AddText2();
            }
        }
    }

    /**
     *显示格子2
     */
    void AddText2(){
        //表格容器
        LinearLayout linearlayout = new LinearLayout(mContext);
        // The option block is anchored below this id.
        linearlayout.setId(R.id.index2);
        RelativeLayout.LayoutParams relativelayout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,90));
        relativelayout.setMargins(0,DisplayUtil.dip2px(mContext,15),0,0);
        ll_content.addView(linearlayout);
        relativelayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativelayout.addRule(RelativeLayout.BELOW,R.id.index1);
        linearlayout.setLayoutParams(relativelayout);
        linearlayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearlayout1 = new LinearLayout(mContext);
        linearlayout.addView(linearlayout1);
        LinearLayout.LayoutParams linearlayout1params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,45));
        linearlayout1.setLayoutParams(linearlayout1params);

        for(int i=0;i<11;i++){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,31),LinearLayout.LayoutParams.MATCH_PARENT);
            linearlayout1.addView(tv);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.getPaint().setFakeBoldText(true);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            if(i==0){
                tv.setText("第几次");
            }else{
                // This header row numbers draws 11 to 20.
                tv.setText((i+10)+"");
                llp.setMargins(DisplayUtil.dip2px(mContext,-1),0,0,0);
            }
            tv.setLayoutParams(llp);
        }

        LinearLayout linearlayout2 = new LinearLayout(mContext);
        linearlayout.addView(linearlayout2);
        LinearLayout.LayoutParams linearlayout2params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,45));
        linearlayout2.setLayoutParams(linearlayout2params);

        for(int i=0;i<11;i++){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,31),LinearLayout.LayoutParams.MATCH_PARENT);
            linearlayout2.addView(tv);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.getPaint().setFakeBoldText(true);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            if(i==0){
                tv.setText("结果");
                llp.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,-1),0,0);
            }else{
                // Tags 10..19 hold draws 11 to 20.
                tv.setTag(i-1+10);
                llp.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,0);
            }
            tv.setLayoutParams(llp);
        }

        // Holds one horizontal row per toolParam entry, below the second table.
        final LinearLayout ll_require = new LinearLayout(mContext);
        ll_content.addView(ll_require);
        RelativeLayout.LayoutParams llparams_require = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        llparams_require.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_require.setLayoutParams(llparams_require);
        llparams_require.addRule(RelativeLayout.BELOW, R.id.index2);
        ll_require.setOrientation(LinearLayout.VERTICAL);

        // toolParam is set in sendData together with compParam, the only case that reaches
        // AddText2, so it is non-null here.
        for(int i=0;i<toolParam.length;i++){
            LinearLayout lln = new LinearLayout(mContext);

            LinearLayout.LayoutParams llparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            llparams2.topMargin=DisplayUtil.dip2px(mContext,10);
            llparams2.gravity = Gravity.CENTER_HORIZONTAL;

            lln.setLayoutParams(llparams2);
            ll_require.addView(lln);

            // Comma-separated items: one ending in "@" becomes a selectable option showing the
            // text before "@", any other item is plain text. For example "A,B@,C@" gives the label
            // A and then options B and C, tagged 20 and 21 with counts 3 and 2.
            String[] strp = toolParam[i].split(",");
            boolean firstOption = true;
            for(int t=0;t<strp.length;t++){
                if(strp[t].endsWith("@")){
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv.setPadding(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,5));
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The first option gets 10 dp on both sides and later ones 10 dp on the right
                    // only, so gaps between options stay 10 dp.
                    if(firstOption){
                        firstOption = false;
                        llp.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                    }else{
                        llp.setMargins(DisplayUtil.dip2px(mContext,0),0,DisplayUtil.dip2px(mContext,10),0);
                    }
                    llp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setText(strp[t].split("@")[0]);
                    // tags ends one past the last option's tag; Click's reset loop relies on that
                    // bound.
                    tv.setTag(tags);
                    tags ++;
                    lln.addView(tv);
                    tv.setOnClickListener(new Click());
                    tv.setTextSize(16);
                    tv.setLayoutParams(llp);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                }else{
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(llp);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setTextSize(16);
                    tv.setText(strp[t]);
                    lln.addView(tv);
                }
            }
        }
    }


    /**
     * A new instance is attached to each option, but all of them write the fragment's shared
     * resultTag and flags.
     */
    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Stores the chosen option's tag, resets every option in the range optionTagStart()
            // to tags to unselected, then highlights this one. Each tag in that range must
            // resolve to a TextView.
            resultTag = (int) v.getTag();
            for(int i= optionTagStart();i<tags;i++){
                TextView tv = (TextView) baseview.findViewWithTag(i);
                tv.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                tv.setTextColor(getResources().getColor(R.color.titleSelect));
            }
            TextView tv = (TextView)v;
            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));

            // firstChangeBtnStatus comes from BaseFragment; when it is false, a click only moves
            // the highlight.
            if(firstChangeBtnStatus){
                resultChosen = true;
                // Outside type "2" the draws alone enable the button, so the option path checks
                // the type.
                if(compType.equals("2") && ballsFilled && resultChosen){
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        }
    }


    @Override
    public void sendData(String compParam, String Require, String compRequire, String compType, String toolParam, String COLORS, String ROOT_X, String ROOT_Y, String FIRST, String SECOND, String SCOLORS, String SPECIFY) {
        super.sendData(compParam, Require, compRequire, compType, toolParam, COLORS, ROOT_X, ROOT_Y, FIRST, SECOND, SCOLORS, SPECIFY);
        this.compType = compType;
        if(this.compType.equals("2")){
            // Expects "size:red,blue". For example "15:8,7" gives 8 red and 7 blue. A missing part
            // after ":" throws ArrayIndexOutOfBoundsException, and non-integer counts throw
            // NumberFormatException.
            this.compParam = compParam.split(":");
            // Rows are split on the literal text "br/".
            this.toolParam = toolParam.split("br/");
            String[] rq = this.compParam[1].split(",");
            firstGroupSize = Integer.parseInt(rq[0]);
            secondGroupSize = Integer.parseInt(rq[1]);
        }
        this.require = Require;
    }



}
