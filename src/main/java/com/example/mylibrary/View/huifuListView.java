/*
 * Builds a plain white list row in code. A title is inset 15 from the left and an info text is
 * pinned 15 from the right, and both are 45 high and sit at the top, since neither has a vertical
 * rule. The caller can change both texts through the public fields.
 */
package com.example.mylibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.tools.UIUtils;

public class huifuListView extends RelativeLayout {

    /**
     * Left-hand text of the row, sized to its content.
     */
    public TextView tv_title;
    public TextView tv_info;

    public huifuListView(Context context) {
        this(context, null);
    }

    public huifuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requests full width and height from the parent, which for a list row is its own layout
        // params.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        this.setLayoutParams(params);

        tv_title = new TextView(context);
        RelativeLayout.LayoutParams p1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(context,45));
        p1.leftMargin=UIUtils.dip2px(context,15);
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        tv_title.setText("英语900句");
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setTextSize(17f);
        tv_title.setLayoutParams(p1);
        this.addView(tv_title);

        tv_info = new TextView(context);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(context,45));
        // Aligned to the right edge without an id-based rule, so the info text never depends on
        // the title's width and the two can overlap only if the title grows across the row.
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p2.rightMargin=UIUtils.dip2px(context,15);
        tv_info.setGravity(Gravity.CENTER_VERTICAL);
        tv_info.setText("98%");
        tv_info.setTextColor(Color.parseColor("#898989"));
        tv_info.setTextSize(12f);
        tv_info.setLayoutParams(p2);
        this.addView(tv_info);

    }
}
