/*
 * Draws a multiplication table whose rows and columns both run from Num1 to Num2 + 1 and reads a
 * cell's product aloud when it is tapped. sendData parses the range and Type from the
 * pipe-separated params, so it must be called before onCreateView, which builds the table through
 * AddView. Cells are only created when Type is 3. Every text is rotated 270 degrees; labels run
 * down the first column and across the last row. Each inner cell carries a "row,column" tag that
 * ll2Click turns into spoken text and a temporary highlight.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Activity.RotateTextView;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChengFaBiaoFrag extends BaseFragment {

    /**
     * Container added to ll_content with a 27 dp top margin; AddView fills it with the rows.
     */
    RelativeLayout rl;

    //声明参数
    int Num1 = 6;
    /**
     * Num1 and Num2 bound both loops in AddView; sendData overwrites these starting values.
     */
    int Num2 = 10;
    /**
     * Only 3 produces table cells; any other value, including the default 0, leaves every row
     * empty.
     */
    int Type;

    //声明变量
    int count = 0;
    int count1 = 0;
    String[] compParam;
    Animation mAnimationRight;
    int center;

    //定义保存数
    List<String> result = new ArrayList<>();
    Map<Integer, Object> m = new HashMap<>();
    List<Map<String, Integer>> lst_randoms = new ArrayList<>();
    /**
     * Receives "i,t" for every cell AddView creates, in creation order.
     */
    List<String> lst_TAG = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl.setLayoutParams(params);
        ll_content.addView(rl);


        // One animation instance is set on every cell's text; setFillAfter keeps its end state
        // after it finishes.
        mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);

        AddView();

        return baseview;

    }




    /**
     * Builds Num2 + 2 - Num1 rows (i from Num1 to Num2 + 1), each with the same number of cells,
     * e.g. Num1 = 1 and Num2 = 9 give a 10 by 10 grid.
     */
    void AddView() {
        LinearLayout ll1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params_ll1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll1.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll1);
        ll1.setLayoutParams(params_ll1);

        for (int i = Num1; i < Num2 + 2; i++) {
            LinearLayout ll_row = new LinearLayout(mContext);
            LinearLayout.LayoutParams params_ll_row = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_ll_row.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll1.addView(ll_row);
            ll_row.setLayoutParams(params_ll_row);

            if (Type == 3){

                //添加列
                for (int t = Num1;t<Num2+2;t++){
                    LinearLayout ll2 = new LinearLayout(mContext);
                    // Cells are 30 by 51 dp while the text is 50 by 29 dp; because the text is
                    // rotated 270 degrees, its long side runs along the cell's height. The -1 dp
                    // left and top margins make neighbouring borders overlap into a single line.
                    LinearLayout.LayoutParams params_ll2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,51));
                    params_ll2.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));

                    LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50),DisplayUtil.dip2px(mContext,29));
                    params_tv.gravity = Gravity.CENTER_VERTICAL;

                    ll2.setLayoutParams(params_ll2);
                    RotateTextView tv = new RotateTextView(mContext);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);

                    lst_TAG.add(i + "," + t);

                    // Last row, any column but the first: a header showing t - 1, e.g. t = 3 shows
                    // 2.
                    if (i == Num2+1 && t!= Num1){
                        params_ll2.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                        ll2.setLayoutParams(params_ll2);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        tv.setTextSize(DisplayUtil.px2sp(mContext,26));
                        tv.setDegrees(270);
                        tv.setText(""+(t-1));
                        ll2.addView(tv);
                    }else if (i == Num2+1 && t == Num1){
                        // The bottom-left corner shows X and, being in the first column, gets no
                        // left overlap.
                        params_ll2.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                        ll2.setLayoutParams(params_ll2);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        tv.setTextSize(DisplayUtil.px2sp(mContext,26));
                        tv.setDegrees(270);
                        tv.setText("X");
                        ll2.addView(tv);
                    }else if (i!= Num2+1 && t==Num1){
                        // The first column of the other rows shows Num2 + 1 - i, so labels count
                        // down from the top, e.g. Num2 = 9 puts 9 on row i = 1.
                        params_ll2.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                        ll2.setLayoutParams(params_ll2);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        tv.setTextSize(DisplayUtil.px2sp(mContext,26));
                        tv.setDegrees(270);
                        tv.setText(""+(Num2+1-i));
                        ll2.addView(tv);
                    }else {
                        //添加点击响应
                        ll2.setTag((Num2+1-i)+","+(t-1));
                        // Inner cells are tagged row label then column value, e.g. i = 1 and t = 3
                        // with Num2 = 9 give tag "9,2" and text "2X9"; ll2Click splits this tag,
                        // so it must stay two integers joined by a comma.
                        ll2.setOnClickListener(new ll2Click());
                        tv.setTextSize(DisplayUtil.px2sp(mContext,24));
                        tv.setDegrees(270);
                        ll2.addView(tv);
                        tv.setText((t-1)+"X"+(Num2+1-i));
                    }
                    // Cells just right of the diagonal t = i get a separate params object with the
                    // same 30 by 51 dp size and -1 dp margins.
                    if (t == i+1){
                        LinearLayout.LayoutParams params_ll2_2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,51));
                        params_ll2_2.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
                        ll2.setLayoutParams(params_ll2_2);
                    }

                    tv.setAnimation(mAnimationRight);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setLayoutParams(params_tv);

                    ll_row.addView(ll2);

                }

            }


        }


    }

    class ll2Click implements View.OnClickListener{

        @Override
        public void onClick(final View v) {
            // Highlights the tapped cell and speaks its product, until the player reports a pause
            // or completion.
            String tag = (String) v.getTag();
            Log.e(TAG, "onClick: "+tag );
            String[] tags = tag.split(",");
            // Column value, then row label, then their product; e.g. tag "9,2" gives 2乘9等于18.
            final String spoken = tags[1]+"乘"+tags[0]+"等于"+Integer.parseInt(tags[0])*Integer.parseInt(tags[1]);
            v.setBackgroundResource(R.drawable.jiafabiaoborder4);
            vp.play(activity,0,true,spoken,v);
            // In paused, v is the listener's own argument, which shadows the tapped view; Complete
            // resets the tapped view captured from onClick.
            vp.SetVoiceInterface(new VoiceCompleteInterface() {
                @Override
                public void paused(View v) {
                    v.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void Complete(int StopFlag) {
                    v.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void progress(int progress) {

                }
            });
            // First tap only: notify the button-state interface and clear the flag.
            if(firstChangeBtnStatus){
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
        }
    }

    @Override
    public void sendData(String strTitle, String strCompParams, String strCompRequires, String strRequire, String strZhuTiID, String strZhuTiTitle, String strZhuTiDesc, String strZhuTiImagePath, String strBijiaoIDs, String strBijiaoTitles, String strBijiaoDescs, String strBijiaoImagePaths) {
        super.sendData(strTitle, strCompParams, strCompRequires, strRequire, strZhuTiID, strZhuTiTitle, strZhuTiDesc, strZhuTiImagePath, strBijiaoIDs, strBijiaoTitles, strBijiaoDescs, strBijiaoImagePaths);

        // compParam[0] holds "Num1,Num2" and compParam[2] holds Type; both are parsed as ints and
        // throw on non-numeric text.
        require = strRequire;
        //分割------------------------------------
        compParam = strCompParams.split("\\|");
        // e.g. "1,9" gives Num1 = 1, Num2 = 9 and center = 4 by integer division.
        Num1 = Integer.parseInt(compParam[0].split(",")[0]);
        Num2 = Integer.parseInt(compParam[0].split(",")[1]);
        center = Num2/2;
        Type = Integer.parseInt(compParam[2]);

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // This class has no timer to stop; it calls Calculation with false and 2.
        mCalculationInterface.Calculation(false, 2);
    }

}
