/*
 * Builds a payment-selection screen in code as a RelativeLayout, using id-based rules to stack a
 * title bar, a course box, two full-width payment images, a confirm button and a hidden extra
 * button. The course box holds two label/value rows: course name and price. Labels sit in a fixed
 * 75-wide right-justified column, and values follow immediately to their right. Every child is a
 * public field, so the owner sets texts, images, click listeners and visibility after
 * construction.
 */
package com.example.mylibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.pridero.math.tools.UIUtils;

public class payselView extends RelativeLayout {

    Context mContext;

    /**
     * Title bar at the top; infobox is anchored below its id.
     */
    public TextView back;
    public RelativeLayout infobox;
    public TextView text1, classname,price,text2;
    public ImageView imagePay1;
    public ImageView imagePay2;
    public Button zhiFu,btn_wxok;

    public payselView(Context context) {
        this(context, null);
    }

    public payselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundColor(Color.parseColor("#f0f0f0"));
        // Lets system-window insets become padding, so content starts below the status bar.
        this.setFitsSystemWindows(true);


        back = new TextView(context);
        back.setId(R.id.back_paysel);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,50));
        back.setBackgroundResource(R.drawable.border_bottom);
        back.setGravity(Gravity.CENTER);
        back.setText("加入会员");
        back.setTextColor(Color.parseColor("#000000"));
        back.setTextSize(20f);
        back.setLayoutParams(p1);
        this.addView(back);


        infobox = new RelativeLayout(context);
        infobox.setId(R.id.infobox_paysel);
        // 110 high holds both rows: a top margin of 10 plus two 40-high rows uses 90, leaving 20
        // below the price row.
        LayoutParams p2 = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,110));
        p2.addRule(RelativeLayout.BELOW, R.id.back_paysel);
        p2.topMargin = UIUtils.dip2px(context,10);
        infobox.setBackgroundResource(R.drawable.border_topbottom);
        infobox.setLayoutParams(p2);
        this.addView(infobox);

        text1 = new TextView(context);
        text1.setId(R.id.text1_paysel);
        // The fixed width of 75, combined with right gravity, puts the label's colon right against
        // the value that follows.
        LayoutParams p3 = new LayoutParams(UIUtils.dip2px(context,75), UIUtils.dip2px(context,40));
        p3.topMargin = UIUtils.dip2px(context,10);
        text1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        text1.setText("课程：");
        text1.setTextColor(Color.parseColor("#898989"));
        text1.setTextSize(UIUtils.px2sp(context,34));
        text1.setLayoutParams(p3);
        infobox.addView(text1);

        classname = new TextView(context);
        classname.setId(R.id.classname_paysel);
        LayoutParams p4 = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(context,40));
        p4.topMargin = UIUtils.dip2px(context,10);
        // Starts the course name right after the fixed-width label column.
        p4.addRule(RelativeLayout.RIGHT_OF, R.id.text1_paysel);
        classname.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        classname.setText("课程名字");
        classname.setTextColor(Color.parseColor("#333333"));
        classname.setTextSize(17f);
        classname.setLayoutParams(p4);
        infobox.addView(classname);

        text2 = new TextView(context);
        text2.setId(R.id.text2_paysel);
        LayoutParams p5 = new LayoutParams(UIUtils.dip2px(context,75), UIUtils.dip2px(context,40));
        // Keeps the price label in the same left column as the course label, directly beneath it,
        // so the two labels line up.
        p5.addRule(RelativeLayout.ALIGN_LEFT,R.id.text1_paysel);
        p5.addRule(RelativeLayout.BELOW,R.id.text1_paysel);
        p5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        text2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        text2.setText("价格：");
        text2.setTextColor(Color.parseColor("#898989"));
        text2.setTextSize(UIUtils.px2sp(context,34));
        text2.setLayoutParams(p5);
        infobox.addView(text2);

        price = new TextView(context);
        price.setId(R.id.price_paysel);
        LayoutParams p6 = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(context,40));
        // Anchoring below classname rather than text2 keeps price on the second row. Both rows are
        // 40 high with the same top offset, so the result matches.
        p6.addRule(RelativeLayout.BELOW, R.id.classname_paysel);
        p6.addRule(RelativeLayout.RIGHT_OF, R.id.text2_paysel);
        price.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        price.setText("10.00");
        price.setTextColor(Color.parseColor("#333333"));
        price.setTextSize(17f);
        price.setLayoutParams(p6);
        infobox.addView(price);

        imagePay1=new ImageView(context);
        imagePay1.setId(R.id.imagePay1_paysel);
        // The 2-unit top and bottom padding keeps the image off the top and bottom border lines
        // drawn by the border_topbottom background.
        imagePay1.setPadding(0,UIUtils.dip2px(context,2),0,UIUtils.dip2px(context,2));
        RelativeLayout.LayoutParams p8=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,90));
        p8.addRule(RelativeLayout.BELOW,R.id.infobox_paysel);
        // The 25 top margin separates the payment options from the course box; the second option
        // then follows only 5 below the first.
        p8.topMargin = UIUtils.dip2px(context,25);
        imagePay1.setBackgroundResource(R.drawable.border_topbottom);
        imagePay1.setImageResource(R.drawable.zhipay);
        imagePay1.setLayoutParams(p8);
        this.addView(imagePay1);


        imagePay2=new ImageView(context);
        imagePay2.setId(R.id.imagePay2_paysel);
        imagePay2.setPadding(0,UIUtils.dip2px(context,2),0,UIUtils.dip2px(context,2));
        RelativeLayout.LayoutParams p9=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,90));
        p9.addRule(RelativeLayout.BELOW,R.id.imagePay1_paysel);
        p9.topMargin=UIUtils.dip2px(context,5);
        imagePay2.setBackgroundResource(R.drawable.border_topbottom);
        imagePay2.setImageResource(R.drawable.weipay);
        imagePay2.setLayoutParams(p9);
        this.addView(imagePay2);

        zhiFu=new Button(context);
        zhiFu.setId(R.id.zhiFu_paysel);
        RelativeLayout.LayoutParams p10=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,55));
        // The confirm button follows the second payment image. Its left and right margins of 10
        // make it full width minus 20, and the 20 top margin sets it apart from the options.
        p10.addRule(RelativeLayout.BELOW,R.id.imagePay2_paysel);
        p10.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p10.leftMargin=UIUtils.dip2px(context,10);
        p10.rightMargin=UIUtils.dip2px(context,10);
        p10.topMargin=UIUtils.dip2px(context,20);
        zhiFu.setBackgroundResource(R.drawable.btn);
        zhiFu.setText("确认支付");
        zhiFu.setTextColor(Color.parseColor("#ffffff"));
        zhiFu.setTextSize(UIUtils.px2sp(context,40));
        zhiFu.setLayoutParams(p10);
        this.addView(zhiFu);

        btn_wxok=new Button(context);
        btn_wxok.setId(R.id.btn_wxok_paysel);
        RelativeLayout.LayoutParams p19=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(context,15));
        p19.addRule(RelativeLayout.BELOW,R.id.zhiFu_paysel);
        p19.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p19.leftMargin=UIUtils.dip2px(context,10);
        p19.rightMargin=UIUtils.dip2px(context,10);
        p19.topMargin=UIUtils.dip2px(context,5);
        btn_wxok.setBackgroundResource(R.drawable.btn);
        // It is GONE with no text, so it takes no space and leaves the confirm button as the last
        // visible child until something makes it visible.
        btn_wxok.setVisibility(View.GONE);
        btn_wxok.setLayoutParams(p19);
        this.addView(btn_wxok);
    }
}
