/*
 * Turns a view about its vertical axis from 0 to 180 degrees with the pivot at its centre,
 * building each frame's matrix from a Camera and logging each interpolated time.
 */
package com.pridero.math.course.Widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class YAnimation extends Animation {

    Camera camera = new Camera();
    int centerX;
    int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        // centerY is taken from the height, so the pivot is (w/2, h/2), the true centre of the view.
        centerY = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        Log.e("applyTransformation: ", interpolatedTime+"");
        // At interpolatedTime 0.5 the view is turned 90 degrees and seen edge-on.
        camera.rotateY(180 * interpolatedTime);
        camera.getMatrix(matrix);

        // The pre-translation moves the centre to the origin before the rotation and the
        // post-translation moves it back; without both the view would turn about its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
