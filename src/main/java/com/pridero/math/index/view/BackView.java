/*
 * Builds a title bar as a RelativeLayout with a centered title and, when back is true, a back icon
 * on the left that finishes the supplied Activity when tapped. The constructor stores its
 * arguments before calling InitView, because InitView reads bShowBack, type and textcolor. colorId
 * and textcolor are colour resource ids, not colour values. type picks the icon drawable: 1 and 2
 * each choose one, and any other value leaves the icon without a background.
 */
package com.pridero.math.index.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;

public class BackView extends RelativeLayout {
    Context mContext;
    Activity mActivity;
    Boolean bShowBack;
    ImageView iv_back;
    int type;
    int textcolor;
    public BackView(Activity mActivity,Context context,String title,int colorId,int type,boolean back,int textcolor) {
        super(context);
        this.mActivity=mActivity;
        this.mContext=context;
        this.bShowBack=back;
        this.type=type;
        this.textcolor=textcolor;
        InitView(title);
        setBackgroundColor(mActivity.getResources().getColor(colorId));
    }

    /**
     * The click container rl_back and its icon are always built and wired. rl_back is attached to
     * this bar only when bShowBack is true, so with back false the listener exists but can never
     * be tapped.
     */
    void InitView(String title){
        RelativeLayout rl_back=new RelativeLayout(mContext);
        LayoutParams bParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        bParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_back.setLayoutParams(bParams);
        if(bShowBack){
            addView(rl_back);
        }
        rl_back.setOnClickListener(new backClick());
        iv_back=new ImageView(mContext);
        rl_back.addView(iv_back);
        // The icon is a fixed 30dp square with a 12dp left margin inside rl_back, which is
        // vertically centered in the bar.
        LayoutParams blpram=new LayoutParams(UIUtils.dip2px(mContext,30),UIUtils.dip2px(mContext,30));
        blpram.leftMargin=UIUtils.dip2px(mContext,12);
        iv_back.setLayoutParams(blpram);
        if(type==1) {
            iv_back.setBackgroundResource(R.drawable.return_b);
        }else if(type==2){
            iv_back.setBackgroundResource(R.drawable.return_w);
        }
        TextView tv_class=new TextView(mContext);
        addView(tv_class);
        LayoutParams lparam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lparam.addRule(CENTER_IN_PARENT);
        tv_class.setLayoutParams(lparam);
        tv_class.setText(title);
        tv_class.setTextColor(mContext.getResources().getColor(textcolor));
        tv_class.setTextSize(UIUtils.px2sp(mContext,34));
    }

    class backClick implements OnClickListener {
        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
                // Finishes the Activity passed to the constructor, which need not be the same
                // object as the Context used to build the views.
                mActivity.finish();
        }
    }
}
