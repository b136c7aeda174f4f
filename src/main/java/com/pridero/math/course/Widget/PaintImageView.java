/*
 * An ImageView that carries a pixel center in the public centerX and centerY, which
 * PaintBaseView.polygonArea reads, plus a package-private index.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PaintImageView extends ImageView {
    int index;
    public int centerX;
    public int centerY;
    public PaintImageView(Context context) {
        this(context,null);
    }

    public PaintImageView(Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }


}
