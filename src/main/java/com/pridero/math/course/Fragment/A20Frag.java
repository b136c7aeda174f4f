/*
 * Builds a fill-in-the-blank exercise with an image above a passage where some words are tappable
 * choices, and grades the choices made. sendData must run first: it splits the display string into
 * the image reference and passage text, and sizes the answer array from the expected answers.
 * AddImg then builds the views from those arrays. Each option's tag ties it to an answer slot,
 * which Click uses to highlight one choice per row and store its text. makeCalculate compares the
 * stored choices with the expected answers slot by slot.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

/*
完形填空
*/
public class A20Frag extends BaseFragment {
    /**
     * Running count of option views across the whole passage. Each option's tag ends with this
     * count, and Click scans suffixes 0 to tags-1.
     */
    int tags = 0;
    /**
     * index holds the last row that produced an option. index1 is the answer slot, raised once per
     * row that holds at least one option, so rows without options take no slot.
     */
    int index = -1;
    int index1 = -1;
    String[] resultTag;
    String[] compParam;
    String[] compRequire;
    /**
     * One entry per answer slot, sized in sendData to match compRequire. An entry stays null until
     * an option in that row is tapped.
     */
    String[] results;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddImg();
        return baseview;
    }

    /**
     * Image at compParam[0] goes at the top with id R.id.index, so the passage container can be
     * placed below it.
     */
    void AddImg() {
        //添加图片
        ImageView imgView =new ImageView(mContext);
        imgView.setId(R.id.index);
        RelativeLayout.LayoutParams RelParames3 =
                new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
        RelParames3.topMargin=DisplayUtil.dip2px(mContext,30);
        RelParames3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgView.setLayoutParams(RelParames3);
        imgView.setImageBitmap(GetBitMap(compParam[0]));
        ll_content.addView(imgView);
        //添加段落
        LinearLayout DLl=new LinearLayout(mContext);
        RelativeLayout.LayoutParams RelParames4 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelParames4.setMargins(0, DisplayUtil.dip2px(mContext,20), 0, 0);
        RelParames4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelParames4.addRule(RelativeLayout.BELOW, R.id.index);
        DLl.setLayoutParams(RelParames4);
        // For example, "2,+,1@,3@br/4,-,2@" gives the rows "2,+,1@,3@" and "4,-,2@". Each row is
        // then split on commas into tokens, and a token ending in "@" becomes a choice.
        String[] compParams1 = compParam[1].split("br/");
        DLl.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(DLl);
        // Only the first option in the whole passage gets a 10dp left margin. Every later option
        // gets 0 on the left and 10 on the right.
        boolean frist = true;
        for (int i = 0; i < compParams1.length; i++) {
            String[] compParams2= compParams1[i].split(",");
            LinearLayout Dl=new LinearLayout(mContext);
            LinearLayout.LayoutParams LiParames5 =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LiParames5.gravity=Gravity.CENTER_HORIZONTAL;
            LiParames5.topMargin=DisplayUtil.dip2px(mContext,10);
            Dl.setLayoutParams(LiParames5);
            DLl.addView(Dl);
            for (int j = 0; j < compParams2.length; j++) {
                if (compParams2[j].endsWith("@")) {
                    TextView textView =new TextView(mContext);
                    textView.setTextColor(getResources().getColor(R.color.titleSelect));
                    textView.setPadding(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,5));
                    LinearLayout.LayoutParams LiParames4 =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (frist) {
                        LiParames4.setMargins(DisplayUtil.dip2px(mContext,10), 0,DisplayUtil.dip2px(mContext,10), 0);
                        frist = false;
                    } else {
                        LiParames4.setMargins(DisplayUtil.dip2px(mContext,0), 0,DisplayUtil.dip2px(mContext,10), 0);
                    }
                    LiParames4.gravity=Gravity.CENTER_VERTICAL;
                    // A token such as "3@" is shown as "3".
                    textView.setText(compParams2[j].split("@")[0]);
                    if (index != i) {
                        index = i;
                        index1++;//点击的是第几行
                    }
                    // In the example above, the options "1" and "3" get the tags "0_0" and "0_1",
                    // and "2" in the next row gets "1_2".
                    textView.setTag(index1+"_"+tags);
                    tags++;
                    Dl.addView(textView);
                    textView.setOnClickListener(new Click());
                    textView.setTextSize(16);
                    textView.setLayoutParams(LiParames4);
                    textView.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                } else {
                    TextView textView =new TextView(mContext);
                    LinearLayout.LayoutParams LiParames3 =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LiParames3.gravity=Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(LiParames3);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    textView.setTextSize(16);
                    textView.setText(compParams2[j]);
                    Dl.addView(textView);
                }
            }
        }
    }

    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String tag= (String) v.getTag();
            resultTag=tag.split("_");
            int m=0;
            // For slot "0" this tries "0_0" up to "0_(tags-1)". Tags that belong to other rows
            // find no view, and the exception from using the null result is swallowed. Only this
            // row's options are reset to the unselected style.
            for (int i = 0; i < tags; i++) {
                try{
                    TextView tv1=baseview.findViewWithTag(resultTag[0]+"_"+i);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                    tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                }catch (Exception e){

                }
            }
            TextView tv= (TextView) v;
            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            // The slot is taken from the tag prefix, so a later tap in the same row overwrites the
            // earlier choice.
            results[Integer.parseInt(resultTag[0])]=tv.getText().toString();
            // m counts answered slots from the start and stops at the first null, so it reaches
            // results.length only when every slot has a choice.
            for (int i = 0; i < results.length; i++) {
                if (results[i]!=null) {
                    m++;
                } else {
                    break;
                }
            }
            // firstChangeBtnStatus is not cleared here, so the button callback fires on every tap
            // once all slots are filled.
            if (m==results.length&&firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean result1 = true;
        // An unanswered slot is null, and equals on it returns false, so it fails the check.
        if (compRequire.length == results.length) {
            for (int i = 0; i < results.length; i++) {
                if (!compRequire[i].equals(results[i])) {
                    result1 = false;
                    break;
                }
                if(i==results.length-1){
                    result1=true;
                }
            }
            if (result1) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    @Override
    public void sendData(String compParam, String str_compParam, String str_compRequire, String compRequire2, String require, String courseId, String storeId, String unitId, String weekSN, String weekId, String chapterId, String knlgPoint) {
        super.sendData(compParam, str_compParam, str_compRequire, compRequire2, require, courseId, storeId, unitId, weekSN, weekId, chapterId, knlgPoint);
        // The display data comes from the second argument split on "|". The expected answers
        // come from the third argument split on ",", one per row in row order.
        this.compParam = str_compParam.split("\\|");
        //对正确答案的解析
        this.compRequire = str_compRequire.split(",");
        this.require = require;
        //获取用户的填写答案。
        results = new String[this.compRequire.length];
    }
}
