package com.pridero.math.course.Widget;

/**
 * One sector of a pie (PieCalculation..5): angles in degrees clockwise from 3 o'clock, fill colour
 * "#rrggbb", mask 1 when toggled, isXuxian when its outline is dashed.
 */
public class pieModel {
    public float startAngle;
    public float endAngle;
    public float arcAngle;
    public String paintColor;
    public int mask = 0;
    public boolean isXuxian = false;
}
