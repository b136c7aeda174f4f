package com.pridero.math.course.Widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid for subtracting fractions (the rectangle counterpart of PieCalculation3): all cells start
 * blue, the first initRegion cells are white and not clickable, and tapping a blue cell takes it
 * away (pale fill, dashed outline) or puts it back.
 */
public class RecCalculation2 extends RecCalculation1 {
    public RecCalculation2(Context context) {
        this(context, null);
    }

    public RecCalculation2(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = "#99e0e4";
        selColor = "#e6f7f8";
        initColor = "#ffffff";
        dashSelected = true;
    }
}
