package com.pridero.math.course.Widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RecCalculation2 (subtract) with "细分": xifen(rows, cols, region) splits the grid finer and
 * presets the first region cells.
 */
public class RecCalculation4 extends RecCalculation2 {
    public RecCalculation4(Context context) {
        this(context, null);
    }

    public RecCalculation4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void xifen(int i, int j, int k) {
        rebuild(i, j, k);
    }
}
