/*
 * Callback contract whose single method receives a boolean and an int.
 */
package com.pridero.math.course.InterFace;

public interface CalculationInterface {
    void Calculation(boolean b,int progressNum);
}
