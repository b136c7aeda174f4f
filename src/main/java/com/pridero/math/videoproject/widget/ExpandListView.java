package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.widget.ExpandableListView;

public class ExpandListView extends ExpandableListView {

    public ExpandListView(Context context) {
        super(context);
    }

    /**
     * The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits. A
     * larger size would spill into the mode bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is laid out (no internal scrolling)
        int heightMeasureSpecs = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,heightMeasureSpecs);
    }
}
