package com.pridero.math.course.Fragment;

/**
 * Abacus with a graded answer (A2, compType 3): the same rods and digit boxes as SuanZhuFrag1,
 * labelled from range. The child sets the beads to the number in compRequire; the beads on the
 * rods, read left to right (highest place first), must make that number.
 */
public class SuanZhuFrag3 extends SuanZhuFrag1 {

    String compRequire;

    @Override
    public void sendData(String range, String compRequire, String compParam, String require,
                         String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12) {
        // SuanZhuFrag1 reads the labels from the first value and the spoken require from the third.
        super.sendData(range, compRequire, require, compParam, s5, s6, s7, s8, s9, s10, s11, s12);
        this.compRequire = compRequire;
    }

    @Override
    public void makeCalculate() {
        isSubmit = false;
        // Column i holds 10 - count(i+1) beads below its gap; the leftmost column is the highest place.
        int[] counts = {count1, count2, count3, count4, count5, count6, count7, count8, count9};
        int shown = 0;
        for (int i = 0; i < Count; i++) {
            shown = shown * 10 + (10 - counts[i]);
        }
        mCalculationInterface.Calculation(shown == Integer.parseInt(compRequire.trim()), 1);
    }
}
