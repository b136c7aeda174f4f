package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * A round picture (the teacher photos of index.view.TeacherPage): the image is drawn clipped to the
 * largest circle that fits the view.
 */
public class ImageViewPlus extends ImageView {
    Path clip = new Path();

    public ImageViewPlus(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
