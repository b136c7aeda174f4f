package com.pridero.math.course.Fragment;

import android.view.View;

/**
 * Bead line with a graded answer (A2, compType 4, detailType "6"): SuanZhuFrag4's picture, beads
 * and rows; the child slides beads until the count left on the left is compRequire.
 */
public class SuanZhuFrag5 extends SuanZhuFrag4 {

    String compRequire;

    @Override
    public void sendData(String range, String compRequire, String compParam, String require, String toolType,
                         String toolParam, String detailType, String s8, String s9, String s10, String s11, String s12) {
        super.sendData(range, compRequire, compParam, require, toolType, toolParam, detailType, s8, s9, s10, s11, s12);
        this.compRequire = compRequire;
    }

    @Override
    public void makeCalculate() {
        isSubmit = false;
        // The beads left on the left are the visible ones from id 0 up to the first gap.
        int left = 0;
        while (left < totalSuanZhu && baseview.findViewById(left).getVisibility() == View.VISIBLE) {
            left++;
        }
        mCalculationInterface.Calculation(left == Integer.parseInt(compRequire.trim()), 1);
    }
}
