/*
 * Shows a single centred, padded TextView whose text is replaced through sendData.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class RL_FuWenBen extends RelativeLayout {

    String content = "";
    Context mContext;
    public RL_FuWenBen(Context context) {
        super(context);
        mContext = context;
        InitView();
    }

    public void sendData(String content)
    {
        // Relies on the TextView added by InitView being the first child; adding another child
        // before it would break the cast.
        this.content = content;
        ((TextView) getChildAt(0)).setText(new SpannableString(content));
    }
    void InitView()
    {
        TextView textView_content = new TextView(mContext);
        addView(textView_content);
        textView_content.setPadding(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10));
        textView_content.setTextColor(getResources().getColor(R.color.textblack));
        // setTextSize takes sp, so the pixel value 36 is passed through px2sp first.
        textView_content.setTextSize(DisplayUtil.px2sp(mContext,36));
        // Line height is 1.2 times the normal height plus 5dp.
        textView_content.setLineSpacing(DisplayUtil.dip2px(mContext, 5), 1.2f);
        textView_content.setGravity(Gravity.CENTER);
        LayoutParams lp_content = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView_content.setLayoutParams(lp_content);
        SpannableString spannableString = new SpannableString(content);
    }

}
