/*
 * Shows a rotation exercise: a framed large image, two speed buttons below it, and along the
 * bottom one thumbnail per comma-separated entry received in sendData. Tapping a thumbnail puts
 * its bitmap in the large image, highlights that thumbnail's cell, slides the image in and then
 * spins it without end. The speed buttons restart the spin at the other rate. AnimationType holds
 * the chosen speed and is read both by the buttons and when the slide-in ends. sendData has to run
 * before onCreateView because AddView loops over compParam.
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
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class XuanZhuanQiFrag extends BaseFragment {
    ImageView rotateImg;
    boolean AnimationType = true;//true 慢速旋转  false 快速旋转
    TextView tv, tv2;
    /**
     * Thumbnail entries from sendData; index i matches the tags "iv"+i and "layout"+i set in
     * AddView, which ImgClick and reset rely on to find views.
     */
    String[] compParam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        AddView();
        return baseview;
    }

    /**
     * 初始化View
     */
    void AddView() {
        RelativeLayout rl = new RelativeLayout(mContext);
        // This id lets the speed-button row be placed below the frame through
        // RelativeLayout.BELOW.
        rl.setId(R.id.index);
        ll_content.addView(rl);
        RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 345));
        ll_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_param.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        rl.setLayoutParams(ll_param);
        rl.setBackgroundResource(R.drawable.xuxian_c6_5e5e5e_w2_4_8);


        rotateImg = new ImageView(mContext);
        rl.addView(rotateImg);
        // A 210dp square centred in the 345dp frame; the 105dp pivots in slowAnimation and
        // fastAnimation are half of this, so the image turns about its own centre.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 210), DisplayUtil.dip2px(mContext, 210));

        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        rotateImg.setLayoutParams(param);

        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams ll_param1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
        ll_param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_param1.addRule(RelativeLayout.BELOW, R.id.index);
        ll_param1.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        ll.setLayoutParams(ll_param1);
        ll_content.addView(ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);


        tv = new TextView(mContext);
        LinearLayout.LayoutParams tv_param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 32));
        tv.setLayoutParams(tv_param);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setText("慢速");
        // Click switches on these tags to tell the two buttons apart.
        tv.setTag("slow");
        tv.setTextSize(14);
        // The final styling marks slow as selected, matching the default AnimationType of true.
        tv.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv.setOnClickListener(new Click());
        ll.addView(tv);

        tv2 = new TextView(mContext);
        LinearLayout.LayoutParams tv_param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 32));
        tv_param2.setMargins(DisplayUtil.dip2px(mContext, 30), 0, 0, 0);
        tv2.setTextSize(14);
        tv2.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setText("快速");
        tv2.setLayoutParams(tv_param2);
        tv2.setTag("fast");
        tv2.setOnClickListener(new Click());
        tv2.setGravity(Gravity.CENTER);
        ll.addView(tv2);


        LinearLayout layout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams ll_param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
        ll_param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_param2.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 12));
        layout.setLayoutParams(ll_param2);
        ll_content.addView(layout);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Cells are 40dp wide with 27dp gaps and no gap before the first; for example, three
        // entries give 3*40 + 2*27 = 174dp.
        for (int i = 0; i < compParam.length; i++) {
            RelativeLayout layout1 = new RelativeLayout(mContext);

            layout1.setTag("layout" + i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext, 40));
            if (i != 0)
                lp.setMargins(DisplayUtil.dip2px(mContext, 27), 0, 0, 0);
            layout1.setLayoutParams(lp);
            layout.addView(layout1);
            ImageView img = new ImageView(mContext);
            layout1.addView(img);
            img.setTag("iv" + i);
            img.setOnClickListener(new ImgClick());


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            img.setImageBitmap(GetBitMap(compParam[i]));
            img.setLayoutParams(params);
        }
    }

    /**
     * Handles both speed buttons: ReSet unstyles both, the tapped one is restyled and sets
     * AnimationType, then the running spin is cleared and restarted at the new rate.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ReSet();
            String tag = v.getTag().toString();
            switch (tag) {
                case "slow":
                    tv.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    AnimationType = true;
                    break;
                case "fast":
                    tv2.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    AnimationType = false;
                    break;
                default:
                    break;
            }
            // Clearing first makes the new spin replace the old one rather than run alongside it.
            rotateImg.clearAnimation();
            if (AnimationType) {
                slowAnimation();
            } else {
                fastAnimation();
            }
        }
    }

    class ImgClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e(TAG, "onClick: " + v.getTag());
            String index = (String) v.getTag();
            // Everything after "iv" is read, so this matches the tapped image for any index.
            int i = Integer.parseInt(index.substring(2));
            rotateImg.setImageBitmap(GetBitMap(compParam[i]));
            rotateImg.setVisibility(View.VISIBLE);
            // reset whitens every cell's border before the tapped cell gets the green one, so only
            // one cell stays highlighted.
            reset();
            // The same suffix maps an image to its cell; for example, tag "iv2" leads to the cell
            // tagged "layout2".
            View view = baseview.findViewWithTag("layout" + index.substring(2, index.length()));
            view.setBackgroundResource(R.drawable.border_w1_38bb00);
            apperAnimation();
            // With firstChangeBtnStatus, the submit-button change happens on the first thumbnail
            // tap only.
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        }
    }

    /**
     * Slides the image over 200ms from 50dp right and 50dp up into place, then starts the spin
     * chosen by AnimationType at that moment.
     */
    void apperAnimation() {
        TranslateAnimation a = new TranslateAnimation(DisplayUtil.dip2px(mContext, 50), 0, DisplayUtil.dip2px(mContext, -50), 0);
        a.setDuration(200);
        rotateImg.startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (AnimationType) {
                    slowAnimation();
                } else {
                    fastAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    void slowAnimation() {
        // Going from 180 to -180 degrees is one full turn in the negative direction; 6000ms per
        // turn with a linear interpolator gives a steady 60 degrees per second, and a repeat count
        // of -1 repeats it forever.
        RotateAnimation a = new RotateAnimation(180, -180, DisplayUtil.dip2px(mContext, 105), DisplayUtil.dip2px(mContext, 105));
        a.setDuration(6000);
        LinearInterpolator lin = new LinearInterpolator();
        a.setInterpolator(lin);
        a.setRepeatCount(-1);
        rotateImg.startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e(TAG, "onAnimationRepeat: " + animation.getDuration());
            }
        });
    }

    void fastAnimation() {
        // The same turn as slowAnimation, but in 2000ms, giving 180 degrees per second.
        RotateAnimation a = new RotateAnimation(180, -180, DisplayUtil.dip2px(mContext, 105), DisplayUtil.dip2px(mContext, 105));
        a.setDuration(2000);
        LinearInterpolator lin = new LinearInterpolator();
        a.setInterpolator(lin);
        a.setRepeatCount(-1);
        rotateImg.startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e(TAG, "onAnimationRepeat: " + animation.getDuration());
            }
        });
    }

    /**
     * Looks each cell up by its tag on baseview, so it relies on AddView having tagged one cell
     * per compParam entry.
     */
    void reset() {
        for (int i = 0; i < compParam.length; i++) {
            View view = baseview.findViewWithTag("layout" + i);
            view.setBackgroundResource(R.drawable.border_w1_ffffff);
        }
    }

    /**
     * 重置所有选中状态
     */
    void ReSet() {
        // Touches only the speed buttons; the thumbnail cells are cleared by reset.
        tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv2.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
    }

    /**
     * 接收需要显示的图片
     */
    @Override
    public void sendData(String showImage, String compParam, String ToolRequire, String require, String otherValues, String str_8, String compRequire, String compParamValues, String animationValues, String prefer_choose, String comp_answer, String boardValue) {
        super.sendData(showImage, compParam, ToolRequire, require, otherValues, str_8, compRequire, compParamValues, animationValues, prefer_choose, comp_answer, boardValue);

        // For example, "a,b,c" gives three entries and so three thumbnails in AddView.
        this.compParam = compParam.split(",");
        this.require = require;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Reports true with 2 whatever thumbnail or speed was chosen; nothing is checked here.
        mCalculationInterface.Calculation(true, 2);
    }

}
