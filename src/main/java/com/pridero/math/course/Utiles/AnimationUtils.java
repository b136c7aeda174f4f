/*
 * Slides a View with a TranslateAnimation over duration milliseconds, then makes it INVISIBLE from
 * the animation's end callback, so the view disappears where it started rather than staying at the
 * end offset.
 */
package com.pridero.math.course.Utiles;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/*Animation的封装*/
public class AnimationUtils {
    public static void Animation(float x1, float x2, float y1, float y2, int duration, final View view){
        // The constructor order is fromX, toX, fromY, toY, so both x values come before the y
        // values; these are absolute pixel offsets from the view's own position.
        TranslateAnimation translateAnimation = new TranslateAnimation(x1,x2,y1,y2);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimation.setDuration(duration);
        view.startAnimation(translateAnimation);
    }
}
