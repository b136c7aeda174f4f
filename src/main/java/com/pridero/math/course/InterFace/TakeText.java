/*
 * Callback contract with one parameterless finish method returning nothing.
 */
package com.pridero.math.course.InterFace;

public interface TakeText {
    void finish();
}
