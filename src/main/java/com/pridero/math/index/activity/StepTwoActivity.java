/*
 * Builds the second step of the learning guide entirely in code. The screen is a vertical root
 * holding a 48-high title bar, a step image and a content area. In that area a popup panel offers
 * two learning-mode rows above an animal picture and two buttons. onCreate attaches the root
 * first, then AddStepView and AddCenterView append to it, so the order of these calls sets the
 * vertical order on screen. The rows share one Click listener and the field iv_selected, which
 * points at the icon now showing the checked drawable. The buttons open StepOneActivity or
 * StepThreeActivity, and the title bar's skip action opens StepThreeActivity with "Skip" set to
 * true.
 */
package com.pridero.math.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.HomeTitleViewSkipInf;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.HomeTitleView;

//这个是学习引导的第二个界面
public class StepTwoActivity extends com.pridero.math.baseActivity.BaseActivity {

    //记录当前上下文
    Context mContext;
    //之前选中的图标
    ImageView iv_selected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before any view is built, because every helper below creates its views and
        // converts its sizes with mContext.
        mContext = this;
        //base容器，包含上部的导航栏
        LinearLayout layout_base = new LinearLayout(mContext);
        layout_base.setOrientation(LinearLayout.VERTICAL);
        layout_base.setBackgroundResource(R.drawable.choosebg);
        //标题栏布局
        HomeTitleView titleView = new HomeTitleView(mContext);
        // The height is 48 passed through DisplayUtil.dip2px, as is every size in this screen. The
        // width fills the root.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 48)
        );
        titleView.setLayoutParams(lp);
        layout_base.addView(titleView);

        // Skipping starts StepThreeActivity with the boolean extra "Skip" set to true. This
        // activity is not finished, so it stays on the back stack under the new screen.
        titleView.SetSkipClickListener(new HomeTitleViewSkipInf() {
            @Override
            public void onclick() {

                Intent intent = new Intent(StepTwoActivity.this, StepThreeActivity.class);
                intent.putExtra("Skip",true);
                startActivity(intent);
            }
        });

        // Children added after this call still appear, because layout_base is the attached root.
        // AddStepView must run before AddCenterView so the step image sits above the content area.
        setContentView(layout_base);

        AddStepView(layout_base);
        AddCenterView(layout_base);
    }

    /**
     * Appends a 203 by 73 step image, centred horizontally and placed 20 below the title bar.
     */
    void AddStepView(LinearLayout layout_base){

        ImageView view = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 203),
                DisplayUtil.dip2px(mContext, 73)
        );
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 20);
        view.setLayoutParams(lp);
        view.setBackgroundResource(R.drawable.step2);
        layout_base.addView(view);

    }

    /**
     * The content area is a RelativeLayout with three children. The animal layout is pinned to the
     * bottom centre, the popup panel sits 27 from the top, and the quote image has no rules, so it
     * sits at the top-left. RelativeLayout draws children in the order they were added, so the
     * quote image, added last, is drawn over the popup's corner.
     */
    void AddCenterView(LinearLayout layout_base){
        //内容区
        RelativeLayout content_layout = new RelativeLayout(mContext);
        layout_base.addView(content_layout);

        //白色动物布局
        LinearLayout animal_layout = new LinearLayout(mContext);
        animal_layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp_animall = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 157)
        );
        // These two rules keep the 157-high animal block at the bottom and horizontally centred,
        // whatever its wrapped width.
        lp_animall.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_animall.addRule(RelativeLayout.CENTER_HORIZONTAL);
        animal_layout.setLayoutParams(lp_animall);
        content_layout.addView(animal_layout);
        // Fills the animal block with the picture and the two navigation buttons.
        AddBottomItem(animal_layout);
        //动物布局上面的弹出框
        LinearLayout animal_top_layout = new LinearLayout(mContext);
        animal_top_layout.setOrientation(LinearLayout.VERTICAL);
        content_layout.addView(animal_top_layout);

        RelativeLayout.LayoutParams lp_1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 357)
        );
        // The panel is 357 high and inset 15 on the left and right and 27 from the top. It has no
        // bottom rule, so it can overlap the animal block below it.
        lp_1.setMargins(
                DisplayUtil.dip2px(mContext, 15),
                DisplayUtil.dip2px(mContext, 27),
                DisplayUtil.dip2px(mContext, 15),
                0
        );
        lp_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        animal_top_layout.setLayoutParams(lp_1);
        animal_top_layout.setBackgroundResource(R.drawable.step_pop);

        AddItem(animal_top_layout);

        // Quote-mark image, 68 by 54. Its only placement is a left margin of 5, which leaves it at
        // the top-left corner of the content area.
        ImageView yingyong = new ImageView(mContext);
        content_layout.addView(yingyong);
        RelativeLayout.LayoutParams lp_top_yy = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 68),
                DisplayUtil.dip2px(mContext, 54)
        );
        lp_top_yy.leftMargin = DisplayUtil.dip2px(mContext, 5);
        yingyong.setLayoutParams(lp_top_yy);
        yingyong.setBackgroundResource(R.drawable.yinhao);
    }

    /**
     * Fills the popup panel in order: a centred heading, a 1-high divider inset 18 on each side,
     * then the two selectable rows.
     */
    void AddItem(LinearLayout layout){
        //第一个TextView
        TextView tv_1 = new TextView(mContext);
        layout.addView(tv_1);
        tv_1.setText("学习方式");
        LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp_1.gravity = Gravity.CENTER_HORIZONTAL;
        lp_1.topMargin = DisplayUtil.dip2px(mContext, 18);
        tv_1.setLayoutParams(lp_1);
        tv_1.setTextColor(getResources().getColor(R.color.titleSelect));
        // The heading size goes through DisplayUtil.setText. The row texts in AddLayouts use plain
        // sizes of 18 and 15.
        tv_1.setTextSize(DisplayUtil.setText(mContext,18));

        //分割线
        View view = new View(mContext);
        layout.addView(view);
        LinearLayout.LayoutParams lp_2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext,1)
        );
        lp_2.setMargins(
                DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext,18),
                DisplayUtil.dip2px(mContext, 18),
                0
        );
        view.setLayoutParams(lp_2);
        view.setBackgroundColor(getResources().getColor(R.color.efefef));

        ///动态添加内容
        for(int i = 0;i < 2;i++){
            // Rows get view ids 0 and 1, the same values as pos, and Click matches those ids in
            // its case 0 and case 1. A third row would need its own case there.
            AddLayouts(layout, i);
        }

    }

    /**
     * Builds one row for position pos. The row is a LinearLayout with the default horizontal
     * orientation: a 22 by 22 icon on the left and two lines of text on the right. pos chooses the
     * top margin (35 for the first row, 30 for others), both texts and the starting icon.
     */
    void AddLayouts(LinearLayout layout,int pos){
        LinearLayout layout_1 = new LinearLayout(mContext);
        // Click switches on this id, so the id ties the tap to the row.
        layout_1.setId(pos);
        layout_1.setOnClickListener(new Click());
        layout.addView(layout_1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        if(pos == 0){
            lp.setMargins(
                    DisplayUtil.dip2px(mContext, 18),
                    DisplayUtil.dip2px(mContext, 35),
                    DisplayUtil.dip2px(mContext, 18),
                    0
            );
        }else{
            lp.setMargins(
                    DisplayUtil.dip2px(mContext, 18),
                    DisplayUtil.dip2px(mContext, 30),
                    DisplayUtil.dip2px(mContext, 18),
                    0
            );
        }
        layout_1.setLayoutParams(lp);

        //第一个图标
        final ImageView image = new ImageView(mContext);
        LinearLayout.LayoutParams lp_image = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 22),
                DisplayUtil.dip2px(mContext, 22)
        );
        lp_image.topMargin = DisplayUtil.dip2px(mContext, 4);
        image.setLayoutParams(lp_image);
        layout_1.addView(image);

        // Every row's icon gets the same id, R.id.index. Click finds it with findViewById on the
        // tapped row, which searches only that row's children, so the icons of other rows never
        // match.
        image.setId(R.id.index);

        // Row 0 starts selected and sets iv_selected. Click dereferences iv_selected without a
        // null check, so row 0 must be built before any tap.
        if(pos == 0){
            iv_selected = image;
            image.setBackgroundResource(R.drawable.step2_dg);
        }else{
            image.setBackgroundResource(R.drawable.circle_w1_fcaa00);
        }
        //内容文本
        LinearLayout layout_content = new LinearLayout(mContext);
        layout_content.setOrientation(LinearLayout.VERTICAL);

        layout_1.addView(layout_content);

        LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp_content.leftMargin = DisplayUtil.dip2px(mContext, 10);
        layout_content.setLayoutParams(lp_content);
        //第一条
        TextView tv_tap = new TextView(mContext);
        // Only pos 0 and 1 receive a title. Any other pos would leave the title empty.
        if(pos == 0){
            tv_tap.setText("同步课堂培优");
        }else if(pos == 1){
            tv_tap.setText("单元巩固培优");
        }

        tv_tap.setTextColor(getResources().getColor(R.color.textblack));
        layout_content.addView(tv_tap);

        tv_tap.setTextSize(18);
        //第二行
        TextView tv_content = new TextView(mContext);
        if(pos == 0){
            tv_content.setText(getResources().getString(R.string.step2_tv1_2));
        }else if(pos == 1){
            tv_content.setText(getResources().getString(R.string.step2_tv2_2));
        }
        tv_content.setTextColor(getResources().getColor(R.color.a666666));
        layout_content.addView(tv_content);

        tv_content.setTextSize(15);

    }

    /**
     * One listener serves both the rows (ids 0 and 1) and the buttons (R.id.index1 and
     * R.id.index2). For a row, if the tapped icon is not the selected one, the old icon gets the
     * empty circle, the tapped icon gets the checked drawable, and iv_selected moves to it.
     * Tapping the row already selected changes nothing. Example: row 0 is selected and the user
     * taps row 1; row 0 shows circle_w1_fcaa00, row 1 shows step2_dg, and iv_selected becomes row
     * 1's icon.
     */
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case 0:
                    // The cast relies on ids 0 and 1 being given only to the row layouts built in
                    // AddLayouts.
                    ImageView index = (ImageView) ((LinearLayout)v).findViewById(R.id.index);
                    if(index != iv_selected){
                        iv_selected.setBackgroundResource(R.drawable.circle_w1_fcaa00);
                        index.setBackgroundResource(R.drawable.step2_dg);
                        iv_selected = index;
                    }
                    break;
                case 1:
                    ImageView index1 = (ImageView) ((LinearLayout)v).findViewById(R.id.index);
                    if(index1 != iv_selected){
                        iv_selected.setBackgroundResource(R.drawable.circle_w1_fcaa00);
                        index1.setBackgroundResource(R.drawable.step2_dg);
                        iv_selected = index1;
                    }
                    break;
                // The previous and next buttons start their screens without finishing this one.
                // Neither sets the "Skip" extra that the title bar's skip action sends.
                case R.id.index1:
                    Intent i = new Intent(StepTwoActivity.this, StepOneActivity.class);
                    startActivity(i);
                    break;
                case R.id.index2:
                    Intent j = new Intent(StepTwoActivity.this, StepThreeActivity.class);
                    startActivity(j);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds the 345 by 98 animal picture, centred, and below it a centred horizontal pair of
     * buttons. Each button is 156 by 41, and the second has a 10 gap on its left.
     */
    void AddBottomItem(LinearLayout layout){
        //动物
        ImageView animal = new ImageView(mContext);
        animal.setBackgroundResource(R.drawable.step2_dw);
        LinearLayout.LayoutParams lp_ar = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 98)
        );
        lp_ar.gravity = Gravity.CENTER_HORIZONTAL;
        animal.setLayoutParams(lp_ar);
        layout.addView(animal);

        //按钮
        LinearLayout bt_layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp_item.gravity = Gravity.CENTER_HORIZONTAL;
        bt_layout.setLayoutParams(lp_item);
        layout.addView(bt_layout);

        TextView bt1 = new TextView(mContext);
        // The ids R.id.index1 and R.id.index2 route these buttons to the navigation cases in
        // Click.
        bt1.setId(R.id.index1);
        bt1.setOnClickListener(new Click());

        LinearLayout.LayoutParams lp_bt_1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,156),
                DisplayUtil.dip2px(mContext, 41)
        );
        bt1.setLayoutParams(lp_bt_1);
        bt1.setGravity(Gravity.CENTER);
        bt1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        bt1.setText("上一步");
        bt1.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        bt_layout.addView(bt1);

        TextView bt2 = new TextView(mContext);
        bt2.setId(R.id.index2);
        bt2.setOnClickListener(new Click());
        LinearLayout.LayoutParams lp_bt_2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,156),
                DisplayUtil.dip2px(mContext, 41)
        );
        lp_bt_2.leftMargin = DisplayUtil.dip2px(mContext, 10);
        bt2.setLayoutParams(lp_bt_2);
        bt2.setGravity(Gravity.CENTER);
        bt2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        bt2.setText("下一步");
        bt2.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        bt_layout.addView(bt2);
    }
}
