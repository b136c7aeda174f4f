/*
 * Callback contract with one parameterless method, disappear, returning nothing.
 */
package com.pridero.math.course.InterFace;

public interface Bjq5TextDisInterface {
    void disappear();
}
