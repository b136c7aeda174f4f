/*
 * Builds the first onboarding step screen entirely in code. A vertical root holds a 48dp title
 * bar, a step banner, and a RelativeLayout with a bottom button area, an info card containing a
 * TargetView, and a quote image. onCreate sets the root as content and then fills it through
 * AddStepView and AddCenterView, which call AddBottomItem and AddItem. The title bar's skip action
 * opens StepThreeActivity with Skip set to true, and the bottom "下一步" button opens StepTwoActivity
 * through Click. Sizes go through DisplayUtil.dip2px so that they scale with screen density.
 */
package com.pridero.math.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.HomeTitleViewSkipInf;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.HomeTitleView;
import com.pridero.math.index.view.TargetView;

public class StepOneActivity extends com.pridero.math.baseActivity.BaseActivity {
    Context mContext;
    String TAG = "StepOneActivity";
    /**
     * The circle view that is highlighted; Click changes its background when another option is
     * chosen and then points this field at the new one.
     */
    ImageView iv_selected;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        LinearLayout ll_root = new LinearLayout(mContext);
        ll_root.setOrientation(LinearLayout.VERTICAL);
        ll_root.setBackgroundResource(R.drawable.choosebg);
        HomeTitleView homeTitleView = new HomeTitleView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 48));
        homeTitleView.setLayoutParams(layoutParams);
        ll_root.addView(homeTitleView);
        homeTitleView.SetSkipClickListener(new HomeTitleViewSkipInf() {
            @Override
            public void onclick() {
                Log.e(TAG,"onclick: StepOneActivity");
                Intent intent = new Intent(StepOneActivity.this,StepThreeActivity.class);
                intent.putExtra("Skip",true);
                startActivity(intent);
            }
        });
        // Content is set first, and the step banner and centre area are then appended to ll_root
        // below the title bar, in that order.
        setContentView(ll_root);
        AddStepView(ll_root);
        AddCenterView(ll_root);
    }

    /**
     * 添加step图片
     * @param linearLayout
     */
    void AddStepView(LinearLayout linearLayout){
        ImageView stepImageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,203),DisplayUtil.dip2px(mContext,73));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DisplayUtil.dip2px(mContext,20);
        stepImageView.setLayoutParams(layoutParams);
        stepImageView.setBackgroundResource(R.drawable.step1);
        linearLayout.addView(stepImageView);
    }

    /**
     * 添加中间内容
     * @param ll_root
     */
    void AddCenterView(LinearLayout ll_root){
        // Children of this RelativeLayout are drawn in the order they are added, so the quote
        // image added last sits on top of the card.
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        ll_root.addView(relativeLayout);

        LinearLayout llItem = new LinearLayout(mContext);
        llItem.setOrientation(LinearLayout.VERTICAL);
        // The bottom area is 157dp tall and pinned to the parent's bottom; it holds the 98dp arrow
        // and the 41dp next button.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,157));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llItem.setLayoutParams(layoutParams);
        relativeLayout.addView(llItem);
        AddBottomItem(llItem);

        LinearLayout ll_infoRoot = new LinearLayout(mContext);
        ll_infoRoot.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(ll_infoRoot);
        // The card is 357dp tall, with 15dp side margins and a 27dp top margin. Its params are set
        // after addView, and setting them requests a new layout.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,357));
        layoutParams1.setMargins(DisplayUtil.dip2px(mContext,15),DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,15),0);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_infoRoot.setLayoutParams(layoutParams1);
        ll_infoRoot.setBackgroundResource(R.drawable.step_pop);
        AddItem(ll_infoRoot);

        ImageView imageView = new ImageView(mContext);
        relativeLayout.addView(imageView);
        // Has no alignment rule, so it sits at the RelativeLayout's top-left, 5dp in. At 54dp tall
        // it overlaps the card's top edge, which starts 27dp down.
        ViewGroup.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,68),DisplayUtil.dip2px(mContext,54));
        ((RelativeLayout.LayoutParams) layoutParams2).leftMargin = DisplayUtil.dip2px(mContext,5);
        imageView.setLayoutParams(layoutParams2);
        imageView.setBackgroundResource(R.drawable.yinhao);
    }

    /**
     * 添加中间内容
     * @param linearLayout
     */
    void AddItem(LinearLayout linearLayout){
        TextView title = new TextView(mContext);
        title.getPaint().setFakeBoldText(true);
        linearLayout.addView(title);
        title.setText("目标");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DisplayUtil.dip2px(mContext,18);
        title.setLayoutParams(layoutParams);
        title.setTextColor(getResources().getColor(R.color.titleSelect));
        title.setTextSize(DisplayUtil.setText(mContext,18));
        View line = new View(mContext);
        linearLayout.addView(line);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,1));
        layoutParams1.setMargins(DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext,18),0);
        line.setLayoutParams(layoutParams1);
        line.setBackgroundColor(getResources().getColor(R.color.efefef));

        final TargetView targetView = new TargetView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams2.topMargin = DisplayUtil.dip2px(mContext,9);
        targetView.setLayoutParams(layoutParams2);
        linearLayout.addView(targetView);
        // A one-element array serves as a mutable flag, because the anonymous listener can only
        // capture effectively final locals.
        final boolean[] flag = {true};
        // A screen position exists only after layout, so it is read in a global-layout callback
        // rather than here.
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 只在第一次布局时把屏幕上的纵坐标传给TargetView
                if (flag[0] == true)
                {
                    flag[0] = false;
                    int[] location = new int[2];
                    targetView.getLocationOnScreen(location);
                    targetView.setViewHeight(location[1]);
                    // The listener removes itself once done, so later layouts do not call it; the
                    // flag also stops a second run if the callback fires again.
                    targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }


            }
        });
    }

    /**
     * 添加bottomitem
     * @param linearLayout
     */
    void AddBottomItem(LinearLayout linearLayout){
        ImageView arrow = new ImageView(mContext);
        arrow.setBackgroundResource(R.drawable.step2_dw);
        // The arrow is 345dp by 98dp and centred; the next button below it is 235dp by 41dp, with
        // centred text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,98));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        arrow.setLayoutParams(layoutParams);
        linearLayout.addView(arrow);
        TextView index = new TextView(mContext);
        // Click switches on this id to open StepTwoActivity.
        index.setId(R.id.index);
        index.setOnClickListener(new Click());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,235),DisplayUtil.dip2px(mContext,41));
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        index.setLayoutParams(layoutParams1);
        index.setGravity(Gravity.CENTER);
        index.setTextColor(getResources().getColor(R.color.titleUnSelect));
        index.setText("下一步");
        index.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        linearLayout.addView(index);
    }

    /**
     * Dispatches on the clicked view's id. In this class it is attached only to the next button,
     * so the R.id.index case is the one reached. Cases 0 and 1 do the same thing: they treat the
     * view as a LinearLayout holding an R.id.index ImageView and move the highlight to it.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case 0:
                    ImageView index1 = (ImageView) ((LinearLayout)v).findViewById(R.id.index);
                    // Acts only when a different circle is chosen: the old one is set back to
                    // circle_w1_fcaa00, the new one gets step2_dg, and iv_selected moves to it.
                    if(index1 != iv_selected){
                        iv_selected.setBackgroundResource(R.drawable.circle_w1_fcaa00);
                        index1.setBackgroundResource(R.drawable.step2_dg);
                        iv_selected = index1;
                    }
                    break;
                case R.id.index:
                    Intent intent  = new Intent(StepOneActivity.this,StepTwoActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    ImageView index2 = (ImageView) ((LinearLayout)v).findViewById(R.id.index);
                    if(index2 != iv_selected){
                        iv_selected.setBackgroundResource(R.drawable.circle_w1_fcaa00);
                        index2.setBackgroundResource(R.drawable.step2_dg);
                        iv_selected = index2;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
