/*
 * Builds a title bar entirely in code. A colored inner panel fills the view except for a 4dp
 * bottom margin, and a 4dp strip of a second color pinned to the bottom shows through that margin.
 * The panel holds a centered title and a right-side skip label, and a tap on the label is
 * forwarded to a HomeTitleViewSkipInf.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.HomeTitleViewSkipInf;
import com.pridero.math.course.Utiles.DisplayUtil;

public class HomeTitleView extends RelativeLayout {
    Context mContext;
    String TAG = "HomeTitleView";
    HomeTitleViewSkipInf homeTitleViewSkipInf;

    public HomeTitleView(Context context) {
        super(context);
        this.mContext = context;
        // The children are built here, in the only constructor, which takes no AttributeSet.
        InitView();

    }

    void InitView() {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        addView(relativeLayout);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This 4dp gap matches the height of the strip added last, so the strip forms a bottom
        // border under the panel.
        layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 4);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.a16a8df));
        AddItem(relativeLayout);
        View view = new View(mContext);
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 4));
        layoutParams1.addRule(ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams1);
        view.setBackgroundColor(getResources().getColor(R.color.a1393c4));
        // Added after the panel, so it draws above it. ALIGN_PARENT_BOTTOM places it exactly in
        // the margin the panel leaves.
        addView(view);


    }

    void AddItem(RelativeLayout relativeLayout) {
        TextView textView = new TextView(mContext);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        relativeLayout.addView(textView);
        textView.setText("专属培优课程定制");
        textView.setTextColor(getResources().getColor(R.color.titleUnSelect));
        textView.setTextSize(DisplayUtil.setText(mContext, 17));
        TextView textView_skip = new TextView(mContext);
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        // Keeps the skip label 15dp from the right edge, and CENTER_VERTICAL centers it on the
        // panel's height.
        layoutParams1.rightMargin = DisplayUtil.dip2px(mContext, 15);
        textView_skip.setTextColor(getResources().getColor(R.color.titleUnSelect));
        textView_skip.setLayoutParams(layoutParams1);
        relativeLayout.addView(textView_skip);
        textView_skip.setText("跳过");
        textView_skip.setOnClickListener(new Click());
        textView_skip.setTextSize(DisplayUtil.setText(mContext, 15));

    }

    class Click implements OnClickListener {

        @Override
        public void onClick(View view) {
            Log.e(TAG, "SetSkipClickListener:Click ");
            // SetSkipClickListener must have been called first, because the listener is invoked
            // without a null check.
            homeTitleViewSkipInf.onclick();

        }
    }

    public void SetSkipClickListener(HomeTitleViewSkipInf homeTitleViewSkipInf) {
        this.homeTitleViewSkipInf = homeTitleViewSkipInf;
        Log.e(TAG, "SetSkipClickListener: ");
    }


}
