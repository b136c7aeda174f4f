package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView that takes the height of all its rows, so it can sit inside a ScrollView (the same
 * measure as ExpandListView).
 */
public class DefindListView extends ListView {

    public DefindListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpecs = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecs);
    }
}
