/*
 * Shows a counting frame of Count bead columns, each a vertical stack of 13 bead images with a
 * label and a digit counter (starting at "0") beneath it. sendData splits the comma-separated
 * basenumber into the labels and must run before onCreateView, because InitView reads Count and
 * Texts to build the columns. A bead click passes the bead's composite id to MoveSuanzhu, which
 * finds the run of visible beads starting at the clicked one, slides them four rows down or up,
 * and stores the column's new count. Each animation end swaps bead visibility, writes 10 minus the
 * new count into the column's counter, calls vp.play, and stores that digit in result, which
 * makeCalculate compares with 10.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.lang.ref.WeakReference;

public class SuanZhuFrag1 extends BaseFragment {
    /**
     * Number of columns. sendData replaces it with the number of labels, and InitView sizes the
     * frame from it: three labels give bars 162 dp wide.
     */
    int Count=6;
    /*算珠实例数目*/
    int count1=10;
    /**
     * Together with count1, these hold one threshold per column, columns 0 to 8 in order, so
     * count2 belongs to column 1. MoveSuanzhu compares the clicked row against it to choose a
     * direction, then overwrites it; each starts at 10.
     */
    int count2=10;
    int count3=10;
    int count4=10;
    int count5=10;
    int count6=10;
    int count7=10;
    int count8=10;
    int count9=10;
    /*算珠实例数目*/

    Context mContext;
    LinearLayout linearLayout;
    View RootView;
    String TAG="Suanzhu";
    /**
     * Column labels. Column i shows Texts[Count-1-i], so the rightmost column gets Texts[0].
     */
    String[] Texts;
    CalculationInterface mCalculationInterface;
    ChangeBtnStatusInterface mChangeBtnStatusInterface;
    /**
     * Bead rows with an index above this start invisible, so each column opens with rows 0 to 8
     * shown and rows 9 to 12 hidden.
     */
    int Judge=8;
    /*底下算珠的数目*/
    int selectedNum=0;
    /*点击的是第几个算珠*/



    int result;

    @Override
    public void sendData(String basenumber, String needPlayNumber, String require,
                         String school, String questionid, String studentid,
                         String judge,String majia,String pake,
                         String addorminus , String classid,String BasictoXingXingzhe1126) {
        // Only require is kept here. The other arguments go only to the base class.
        super.sendData(basenumber, needPlayNumber, require, school, questionid, studentid, judge,
                majia, pake, addorminus, classid,BasictoXingXingzhe1126);
        Count=1;
        // A one-character basenumber becomes a single label. A longer one is split on commas, so
        // "个,十,百" gives three columns, and a longer string without commas still gives one label.
        if(basenumber.length()>1){
            Texts=basenumber.split(",");

        }else{
            Texts=new String[]{
                    basenumber
            };
        }
        Count=Texts.length;
        /*计算有多少位*/
        this.require=require;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext=getActivity();
        // The inflated layout is added into the base class's ll_content, and baseview is returned
        // rather than RootView, so this content appears inside the base view.
        RootView=View.inflate(mContext, R.layout.suanzhufragment,null);
        ll_content.addView(RootView);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RootView.setLayoutParams(layoutParams);
        linearLayout=(LinearLayout)RootView.findViewById(R.id.suanshufrag_ll);
        // InitView needs Texts, which only sendData sets.
        InitView();

        return baseview;
    }
    void InitView(){

        // Top frame bar, 54 dp per column and 21 dp high, matching the bottom bar added after the
        // columns.
        LinearLayout ll_top=new LinearLayout(mContext);
        ll_top.setBackgroundResource(R.drawable.suanzhufrag_llborder);
        LinearLayout.LayoutParams ll_topparams=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,Count*54),
                DisplayUtil.dip2px(mContext,21));
        ll_topparams.gravity= Gravity.CENTER_HORIZONTAL;
        ll_top.setLayoutParams(ll_topparams);
        linearLayout.addView(ll_top);

        LinearLayout ll_top2=new LinearLayout(mContext);
        ll_top2.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,Count*54),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_top2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_top2);

        // Each column is a 54 dp cell holding a 6 by 322 dp rod image, with a bead stack of the
        // same 322 dp height laid over it.
        for(int i=0;i<Count;i++){
            RelativeLayout rl=new RelativeLayout(mContext);
            rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView imageView=new ImageView(mContext);
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                    DisplayUtil.dip2px(mContext,6) ,
                    DisplayUtil.dip2px(mContext,322));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.suanzhufrag_center_bg);
            rl.addView(imageView);

            LinearLayout llcenter=new LinearLayout(mContext);
            llcenter.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),
                    DisplayUtil.dip2px(mContext,322)));
            llcenter.setGravity(Gravity.CENTER_HORIZONTAL);
            llcenter.setOrientation(LinearLayout.VERTICAL);

            rl.addView(llcenter);

            // The return value is ignored, because GetSuanzhu fills llcenter in place.
            GetSuanzhu(llcenter,i);
            ll_top2.addView(rl);
        }

        LinearLayout ll_bottom=new LinearLayout(mContext);
        ll_bottom.setBackgroundResource(R.drawable.suanzhufrag_llborder);
        ll_bottom.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,Count*54),
                DisplayUtil.dip2px(mContext,21)));
        linearLayout.addView(ll_bottom);

        LinearLayout ll_bottom2=new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_bottom2params=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,54*Count),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_bottom2.setOrientation(LinearLayout.HORIZONTAL);
        ll_bottom2.setLayoutParams(ll_bottom2params);
        linearLayout.addView(ll_bottom2);

        // Builds the label and counter row, with one cell per column in the same left-to-right
        // order as the bead columns.
        for(int i=0;i<Count;i++){
            LinearLayout ll=new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setGravity(Gravity.CENTER_HORIZONTAL);
            ll.setLayoutParams(layoutParams);


            TextView textView=new TextView(mContext);
            LinearLayout.LayoutParams textViewparams=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewparams.setMargins(0,DisplayUtil.dip2px(mContext,12),0,DisplayUtil.dip2px(mContext,12));
            textView.setLayoutParams(textViewparams);
            textView.setText(Texts[Count-1-i]);
            textView.setTextSize(DisplayUtil.px2sp(mContext,40));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            ll.addView(textView);

            TextView textView2=new TextView(mContext);
            // The counter's id is the plain column index. The animation listeners find it through
            // RootView by that index to rewrite the digit.
            textView2.setId(i);
            textView2.setText("0");
            textView2.setTextSize(DisplayUtil.px2sp(mContext,60));
            textView2.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams textView2params=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),
                    DisplayUtil.dip2px(mContext,41));
            textView2params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView2.setLayoutParams(textView2params);

            RelativeLayout relativeLayout=new RelativeLayout(mContext);
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,51),
                    DisplayUtil.dip2px(mContext,51)));
            relativeLayout.setBackgroundResource(R.drawable.suanzhufrag_bottom_border);
            relativeLayout.addView(textView2);

            ll.addView(relativeLayout);

            ll_bottom2.addView(ll);
        }

    }
    /**
     * Fills the given stack with a top cap, 13 clickable beads and a bottom cap, then returns that
     * same stack.
     */
    View GetSuanzhu(LinearLayout linearLayout,int index_suanzhu){
        ImageView imageView1=new ImageView(mContext);
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,12),
                DisplayUtil.dip2px(mContext,5)));
        imageView1.setBackgroundResource(R.drawable.suanzhufrag_center_topbg);
        linearLayout.addView(imageView1);

        for(int i=0;i<13;i++){
            ImageView imageView=new ImageView(mContext);
            // The id joins "100", the column, "100" and the row, so column 2, row 5 gives
            // 10021005. Splitting its text on "100" gives back ["", "2", "5"].
            imageView.setId(Integer.parseInt("100"+index_suanzhu+"100"+i));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,34),DisplayUtil.dip2px(mContext,24)));


            imageView.setOnClickListener(new suanzhuClick());
            // Rows 9 to 12 start hidden. Hidden rows are where moved beads become visible.
            if(i>Judge){
                imageView.setVisibility(View.INVISIBLE);
            }
            // Only columns 0 to 4 get a bead image. Later columns keep beads with no background.
            switch(index_suanzhu){
                case 0:imageView.setBackgroundResource(R.drawable.zhu_1);break;
                case 1:imageView.setBackgroundResource(R.drawable.zhu_2);break;
                case 2:imageView.setBackgroundResource(R.drawable.zhu_3);break;
                case 3:imageView.setBackgroundResource(R.drawable.zhu_4);break;
                case 4:imageView.setBackgroundResource(R.drawable.zhu_5);break;
            }
            linearLayout.addView(imageView);
        }
        ImageView imageView2=new ImageView(mContext);
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,12),
                DisplayUtil.dip2px(mContext,5)));
        imageView2.setBackgroundResource(R.drawable.suanzhufrag_center_bottombg);
        linearLayout.addView(imageView2);
        return linearLayout;
    }
    /**
     * 移动算珠
     * @param id
     * @param rootview
     */
    void MoveSuanzhu(int id,View rootview){
        // idParts[1] is the column and idParts[2] is the clicked row.
        String[] idParts=(id+"").split("100");
        // Kept in a field because the animation listeners read it later to pick the column label
        // for vp.play.
        selectedNum=Integer.parseInt(idParts[1]);
        /*
        idParts[1]是第几个
        idParts[2]是此时已经在第几个了
        */
        /*判断上半部分还是下半部分*/
        int count;
        // A column above 8 has no count field, so it is treated as 0 and its new count is never
        // stored.
        switch(Integer.parseInt(idParts[1])){
            case 0:count=count1;break;
            case 1:count=count2;break;
            case 2:count=count3;break;
            case 3:count=count4;break;
            case 4:count=count5;break;
            case 5:count=count6;break;
            case 6:count=count7;break;
            case 7:count=count8;break;
            case 8:count=count9;break;
            default:count=0;break;
        }
        Log.e(TAG,"count "+count);
        // When the clicked row is below the column's count, the beads move down. Otherwise they
        // move up.
        if(count>Integer.parseInt(idParts[2])){
            /*从上到下*/

            if(!(Integer.parseInt(idParts[2])+0>-1&&Integer.parseInt(idParts[2])+0<13)){
                // Bead ids only carry rows 0 to 12, so this check passes for any bead id.
                return;
            }
            /*统计有几个算珠能向下移动*/
            int Nocount=0;
            // Counts the consecutive visible beads from the clicked row downward and stops at the
            // first invisible one. From the starting state, clicking row 5 counts rows 5 to 8, so
            // z is 4.
            int z=0;
            while(true){
                View view=rootview.findViewById(Integer.parseInt("100"+Integer.parseInt(idParts[1])+"100"+(Integer.parseInt(idParts[2])+z)));

                if(view.getVisibility()==View.INVISIBLE){
                    break;
                }
                z++;
            }
            Nocount=z;
            // Stays 12, and becomes the column's count, only if no bead was counted.
            int temp=12;
            for(int i=0;i<Nocount;i++){
                View view=rootview.findViewById(Integer.parseInt("100"+Integer.parseInt(idParts[1])+"100"+(Integer.parseInt(idParts[2])+i)));
                temp=count-i-1;
                // Every moved bead slides four 24 dp rows and gets the same post-move count. With
                // count 10 and four beads, each gets 6, and temp ends at 6 as well.
                AnimotionTop(view,DisplayUtil.dip2px(mContext,24)*4,rootview,count-Nocount);
            }
            switch(Integer.parseInt(idParts[1])){
                case 0:count1=temp;break;
                case 1:count2=temp;break;
                case 2:count3=temp;break;
                case 3:count4=temp;break;
                case 4:count5=temp;break;
                case 5:count6=temp;break;
                case 6:count7=temp;break;
                case 7:count8=temp;break;
                case 8:count9=temp;break;
            }
            Log.e(TAG,"count1 "+count1);
        }else{
            /*从下到上*/

            if(!(Integer.parseInt(idParts[2])-0>-1&&Integer.parseInt(idParts[2])-0<13)){
                return;
            }
            /*统计有几个算珠能向上移动*/
            int Nocount=0;
            // Counts the consecutive visible beads from the clicked row upward. After the downward
            // example, count is 6, and clicking row 10 counts rows 10 and 9, so z is 2.
            int z=0;
            while(true){
                View view=rootview.findViewById(Integer.parseInt("100"+Integer.parseInt(idParts[1])+"100"+(Integer.parseInt(idParts[2])-z)));

                if(view.getVisibility()==View.INVISIBLE){
                    break;
                }
                z++;
            }
            Nocount=z;
            int temp2=0;
            for(int i=0;i<Nocount;i++){
                View view=rootview.findViewById(Integer.parseInt("100"+Integer.parseInt(idParts[1])+"100"+(Integer.parseInt(idParts[2])-i)));
                // Beads go up by four rows, and the i-th one gets count+1+i. With count 6, rows 10
                // and 9 get 7 and 8.
                AnimotionBottom(view,-DisplayUtil.dip2px(mContext,24)*4,rootview,i,count+1+i);
                // After the loop this is count plus the number of moved beads, 8 in the example,
                // and it becomes the column's new count.
                temp2=count+i+1;
            }
            switch(Integer.parseInt(idParts[1])){
                case 0:count1=temp2;break;
                case 1:count2=temp2;break;
                case 2:count3=temp2;break;
                case 3:count4=temp2;break;
                case 4:count5=temp2;break;
                case 5:count6=temp2;break;
                case 6:count7=temp2;break;
                case 7:count8=temp2;break;
                case 8:count9=temp2;break;
            }
        }

    }
    /**
     * Slides one bead down by topfloat. When it ends, the bead is hidden unless another moved bead
     * lands on its row, and the bead four rows lower is shown, which makes the move look permanent.
     * tempcount is the column's count after the move.
     */
    void AnimotionTop(View view,float topfloat,View rootview,int tempcount){
        TranslateAnimation translateAnimation

                = new TranslateAnimation(0.0f, 0.0f, 0.0f, topfloat);
        translateAnimation.setDuration(150);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A disabled view fires no click, so the bead cannot start a second move while it
                // is sliding.
                view.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setEnabled(true);
                String[] idParts=(view.getId()+"").split("100");
                // Rows from tempcount+3 down are landing spots of other beads in the same move.
                if(Integer.parseInt(idParts[2])<tempcount+3){
                    view.setVisibility(View.INVISIBLE);
                }
                // A bead at row 5 reveals row 9, which makes the four-row move visible.
                int id2=Integer.parseInt("100"+idParts[1]+"100"+(Integer.parseInt(idParts[2])+4));
                rootview.findViewById(id2).setVisibility(View.VISIBLE);
                TextView textView=(TextView)RootView.findViewById(Integer.parseInt(idParts[1]));
                // Shows 10 minus the column's new count. Moving four beads from count 10 gives
                // count 6, which shows 4. Every moved bead writes the same value.
                textView.setText((10-tempcount)+"");
                if(10-tempcount!=0){
                    // The spoken text is the digit followed by the suffix for the column's label.
                    // Clicks closer than 250 ms are dropped, which is longer than the 150 ms
                    // animation, so selectedNum still names this column.
                    vp.play(new WeakReference<>(getActivity()),1,false,(10-tempcount)+getSNum(SuanZhuFrag1.this.Texts[Count-1-selectedNum]),rootview);
                }else{
                    vp.play(new WeakReference<>(getActivity()),1,false,(10-tempcount)+"",rootview);
                }

                // Each finished bead overwrites result, so it holds the digit written by the last
                // animation to end.
                result=10-tempcount;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * "个" and any label not listed give an empty suffix. The three fraction labels get "之"
     * appended, and the other listed labels are returned unchanged.
     */
    String getSNum(String place){
        switch (place){
            case "个":
                place="";
                break;
            case "十":
                break;
            case "百":
                break;
            case "千":
                break;
            case "万":
                break;
            case "十万":
                break;
            case "百万":
                break;
            case "千万":
                break;
            case "亿":
                break;
            case "十分":
                place="十分之";
                break;
            case "百分":
                place="百分之";
                break;
            case "千分":
                place="千分之";
                break;
            default:
                place="";
                break;
        }
        return place;
    }
    /**
     * Slides one bead up by topfloat, which callers pass as negative. repeat is the bead's
     * position in the moved run, and tempcount is the column count once this bead has moved.
     */
    void AnimotionBottom(View view,float topfloat,View rootview,int repeat,int tempcount){
        TranslateAnimation translateAnimation

                = new TranslateAnimation(0.0f, 0.0f, 0.0f, topfloat);
        translateAnimation.setDuration(150);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setEnabled(true);
                // Only the first four beads of a run, repeat 0 to 3, are hidden. Any later bead
                // stays visible where it was.
                if(repeat<3+1){
                    view.setVisibility(View.INVISIBLE);
                }

                String[] idParts=(view.getId()+"").split("100");
                // A bead at row 10 reveals row 6, four rows above.
                int id2=Integer.parseInt("100"+idParts[1]+"100"+(Integer.parseInt(idParts[2])-4));
                rootview.findViewById(id2).setVisibility(View.VISIBLE);
                TextView textView=(TextView)RootView.findViewById(Integer.parseInt(idParts[1]));
                // In the upward example, tempcount is 7 and then 8, so the digits written are 3
                // and then 2.
                textView.setText((10-tempcount)+"");

                if(10-tempcount!=0){
                    vp.play(new WeakReference<>(getActivity()),1,false,(10-tempcount)+getSNum(SuanZhuFrag1.this.Texts[Count-1-selectedNum]),rootview);
                }else{
                    vp.play(new WeakReference<>(getActivity()),1,false,(10-tempcount)+"",rootview);
                }

                result=10-tempcount;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after destruction. Listeners that run later would then build views with a null
        // context.
        mContext=null;
    }

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        // A local copy is kept because makeCalculate reports through it.
        this.mCalculationInterface=mCalculationInterface;
    }

    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface mChangeBtnStatusInterface) {
        super.setChangeBtnStatusInterfave(mChangeBtnStatusInterface);
        this.mChangeBtnStatusInterface=mChangeBtnStatusInterface;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // result reaches 10 only when the last finished animation left the column count at 0. The
        // second argument is always 2.
        if(result==10){
            mCalculationInterface.Calculation(true,2);
        }else{
            mCalculationInterface.Calculation(false,2);
        }
    }

    class suanzhuClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Clicks do nothing unless the base class's isSubmit is set.
            if(isSubmit){
                // getCurrentTime is shared by all beads, so any two accepted clicks are at least
                // 250 ms apart, across columns too.
                if(System.currentTimeMillis()-getCurrentTime<250){//防止双击
                    return;
                }
                getCurrentTime= System.currentTimeMillis();
                // The button-status callback fires only on the first accepted click. The flag is
                // cleared before the call.
                if(firstChangeBtnStatus){
                    firstChangeBtnStatus=false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
                // The window's root view is passed so that bead lookups by id search the whole
                // view tree.
                MoveSuanzhu(v.getId(),v.getRootView());
            }
        }
    }
}
