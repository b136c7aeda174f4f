/*
 * Builds a LinearLayout step row whose only constructor calls InitView, which adds one ImageView
 * that has a circular background drawable and the id R.id.index; the row has no other setup.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class StepTwoView extends LinearLayout {

    Context mContext;

    public StepTwoView(Context context) {
        super(context);
        mContext=context;
        InitView ();
    }

    void InitView (){

        ImageView img=new ImageView(mContext);
        // The fixed id lets code holding this view find the circle with findViewById.
        img.setId(R.id.index);
        img.setBackgroundResource(R.drawable.circle_w1_fcaa00);
        addView(img);


        LinearLayout hh=new LinearLayout(mContext);
        hh.setOrientation(VERTICAL);
        LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin= DisplayUtil.dip2px(mContext,10);//整个步骤和步骤之前的间隔
        hh.setLayoutParams(layoutParams);

        TextView text=new TextView(mContext);

    }

}
