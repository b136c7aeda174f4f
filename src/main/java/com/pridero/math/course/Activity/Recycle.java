/*
 * Builds a screen in code that shows a string resource with every run of underscores given a
 * background color and a touch span. LinkTouchMovementMethod sends touches on those runs to the
 * span, which logs the raw screen coordinates. A 20-unit-high strip holding the ruler_sx drawable
 * sits above the text in a vertical layout.
 */
package com.pridero.math.course.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recycle extends Activity {
    RecyclerView recyclerView;

    List<Integer> lst = new ArrayList();

    /**
     * Each map describes one underscore run: key 0 holds its first index and key 1 holds its last
     * index, both inclusive.
     */
    List<Map<Integer,Integer>> lst_map = new ArrayList();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


      final   TextView textView = new TextView(this);

        String str = getResources().getString(R.string.text);
        // a: 连续下划线的起始位置, b: 最后一个下划线的位置
        int  a = -1,b = -1;
        // a is -1 while outside a run and is set at the first underscore of a run; b follows the
        // latest underscore.
        for (int i = 0; i< str.length(); i++) {
            if (str.substring(i,i+1).equals("_")) {
                if (a == -1) {
                    a = i;
                    b = a;
                } else {
                    b = i;
                }
            } else {
                // A run is recorded when a non-underscore character closes it (or at the end of the text). Example:
                // "ab__c" gives {0:2, 1:3}.
                if (a != -1 ) {
                    Map<Integer,Integer> range = new HashMap();
                    range.put(0,a);
                    range.put(1,b);
                    lst_map.add(range);
                }
                a =-1;
            }
        }
        // A run that reaches the end of the text has no closing character, so it is recorded here.
        // For example, "ab__" gives {0:2, 1:3}.
        if (a != -1) {
            Map<Integer,Integer> range = new HashMap();
            range.put(0,a);
            range.put(1,b);
            lst_map.add(range);
        }

        SpannableString ss=   new SpannableString(str);
        for (int j = 0; j< lst_map.size() ;j++) {
            // The color is written into a Parcel and the position rewound so that the
            // BackgroundColorSpan(Parcel) constructor reads it back; the Parcel is recycled after
            // the span exists.
            Parcel p = Parcel.obtain();
            p.writeInt(getResources().getColor(R.color.titleUnSelect));
            p.setDataPosition(0);
            //设置背景颜色
            BackgroundColorSpan bcs = new BackgroundColorSpan(p);
            p.recycle();
            // setSpan's end index is exclusive, so b + 1 makes the span cover the last underscore.
            // The run {0:2, 1:3} spans [2, 4).
            ss.setSpan(bcs, lst_map.get(j).get(0), lst_map.get(j).get(1) + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each run gets its own touch span over the same range as the background.
            ss.setSpan(new TouchableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Turns off the underline and turns on anti-aliasing for the run's text.
                    ds.setUnderlineText(false);
                    ds.setAntiAlias(true);
                }

                @Override
                public boolean onTouch(View widget, MotionEvent event) {
                    Log.e("onTouch: ", "x" + (int) event.getRawX() + "  Y  " + (int) event.getRawY());
                    return true;
                }
            }, lst_map.get(j).get(0), lst_map.get(j).get(1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without this movement method, touches are never routed to TouchableSpan.onTouch.
        textView.setMovementMethod(new LinkTouchMovementMethod());
        textView.setText(ss);

        // The ruler strip is added before the text view, so it is drawn above the text.
        LinearLayout la = new LinearLayout(this);
        la.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout_H =new LinearLayout(this);
        la.addView(linearLayout_H);
        la.addView(textView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this,20));
        linearLayout_H.setLayoutParams(layoutParams);
        ImageView imageView_title =  new ImageView(this);
        imageView_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView_title.setBackgroundResource(R.drawable.ruler_sx);
        linearLayout_H.addView(imageView_title);

        setContentView(la);
    }
}
