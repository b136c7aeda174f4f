/*
 * Callback contract with one parameterless take method returning nothing.
 */
package com.pridero.math.course.InterFace;

public interface TakeINF {
    /**
     * 计分
     */
    void take();
}
