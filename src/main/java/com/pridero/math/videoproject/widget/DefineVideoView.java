/*
 * A VideoView subclass whose setHeight lets a caller force its measured width and height; the next
 * measure pass through onMeasure recomputes them.
 */
package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.widget.VideoView;

public class DefineVideoView extends VideoView {

    public DefineVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeight(int width,int height){
        setMeasuredDimension(width,height);
    }
}
