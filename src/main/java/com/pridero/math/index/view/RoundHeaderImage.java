/*
 * Clips the drawn image to a circle centred in the view.
 */
package com.pridero.math.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页头像：图片裁成圆形显示。
 */
@SuppressLint("AppCompatCustomView")
public class RoundHeaderImage extends ImageView {
    private Path path = new Path();

    public RoundHeaderImage(Context context) {
        super(context);
    }

    public RoundHeaderImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The radius is half the shorter side, so a non-square view shows a centred circle, not an
        // ellipse.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
