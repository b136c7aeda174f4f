/*
 * Callback contract with a single method taking one int argument.
 */
package com.pridero.math.course.InterFace;

public interface BaseTitle2title {
    void sendData(int justnow);
}
