/*
 * Callback contract that forwards a View together with its MotionEvent.
 */
package com.pridero.math.course.InterFace;

import android.view.MotionEvent;
import android.view.View;

public interface TouchEventInterface {
    /**
     * 手指触及可以滑动效果
     */
    void OnTouchEvent(View view, MotionEvent event);
}
