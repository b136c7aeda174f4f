/*
 * A character style with no default styling that LinkTouchMovementMethod finds by text offset;
 * subclasses must implement onTouch to receive the touch events.
 */
package com.pridero.math.course.Activity;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;
import android.view.View;

public abstract class TouchableSpan  extends CharacterStyle implements UpdateAppearance {

    public abstract  boolean onTouch(View widget, MotionEvent event);


    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
