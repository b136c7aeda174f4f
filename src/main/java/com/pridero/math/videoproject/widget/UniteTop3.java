/*
 * Builds a white bar whose HorizontalScrollView holds one LinearLayout row of fixed-size tabs.
 * setContent rebuilds the row from a list of maps: key 1 gives the label and key 0 the id, stored
 * as the tab's tag. The first tab is styled as selected without reporting anything. A tap restyles
 * the previous tab, selects the tapped one and passes its tag to the UniteTop3Click given to the
 * constructor. tv_selected is the shared state that links the styling helpers and the click
 * handler.
 */
package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.tools.UIUtils;

import java.util.List;
import java.util.Map;

/**
 * Horizontal strip of the units of one 综合能力 folder (key 0 id, key 1 name). The first unit starts
 * selected; tapping another one selects it and reports its id.
 */
public class UniteTop3 extends LinearLayout {
    Context mContext;
    LinearLayout layout;
    /**
     * The tab currently styled as selected. Selected() sets it, and the click handler reads it to
     * restyle the old tab.
     */
    TextView tv_selected;
    UniteTop3Click mUniteTop3Click;
    /**
     * Keeps the id passed to the last setContent call.
     */
    String ID;

    public interface UniteTop3Click {
        void click(String id);
    }

    public UniteTop3(Context context, UniteTop3Click uniteTop3Click) {
        super(context);
        mContext = context;
        mUniteTop3Click = uniteTop3Click;
        setBackgroundColor(getResources().getColor(R.color.ffffff));
        HorizontalScrollView hsv = new HorizontalScrollView(mContext);
        hsv.setHorizontalScrollBarEnabled(false);
        addView(hsv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout = new LinearLayout(mContext);
        // The inner row uses LinearLayout's default horizontal orientation, so tabs line up side
        // by side and scroll when wider than the screen.
        hsv.addView(layout);
    }

    /**
     * Clears the old tabs first, so repeated calls do not stack rows.
     */
    public void setContent(String id, List<Map<Integer, String>> list) {
        ID = id;
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(mContext);
            // Each tab is 90x36dp. With a 12dp left margin and no right margin, four tabs take
            // 4*(90+12)=408dp before scrolling begins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 90), UIUtils.dip2px(mContext, 36));
            lp.setMargins(UIUtils.dip2px(mContext, 12), UIUtils.dip2px(mContext, 10), 0, UIUtils.dip2px(mContext, 10));
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i).get(1));
            tv.setTag(list.get(i).get(0));
            tv.setTextSize(UIUtils.setText(mContext, 5.5f));
            tv.setOnClickListener(new Click());
            // The first tab is only styled. The listener is not called, so the caller must already
            // know the first unit's id.
            if (i == 0) {
                Selected(tv);
            } else {
                UnSelected(tv);
            }
            layout.addView(tv);
        }
    }

    void Selected(TextView tv) {
        tv.setBackgroundResource(R.drawable.border_c36_solid_a39c8ff);
        tv.setTextColor(getResources().getColor(R.color.ffffff));
        tv_selected = tv;
    }

    void UnSelected(TextView tv) {
        tv.setBackgroundResource(R.drawable.border_c36_solid_e5f4f8);
        tv.setTextColor(getResources().getColor(R.color.a39c8ff));
    }

    class Click implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the tab that is already selected unstyles and restyles it, then reports its
            // id again.
            if (tv_selected != null) {
                UnSelected(tv_selected);
            }
            Selected((TextView) v);
            // The tag holds the key 0 value set in setContent.
            mUniteTop3Click.click((String) v.getTag());
        }
    }
}
