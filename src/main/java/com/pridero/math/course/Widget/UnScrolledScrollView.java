/*
 * A ScrollView whose touch interception can be switched off for one check: after
 * SetScrollState(false), the next onInterceptTouchEvent returns false so the event goes to the
 * child, and the flag resets to true.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class UnScrolledScrollView extends ScrollView {
    public UnScrolledScrollView(Context context) {
        super(context);
    }

    public UnScrolledScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean CanScroll=true;

    public void SetScrollState(boolean CanScrolled){
        CanScroll=CanScrolled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {


        if(CanScroll){
            return super.onInterceptTouchEvent(ev);
        }else {
            CanScroll=true;
            return false;
        }

    }
}
