/*
 * Callback contract declaring one parameterless method, btn3Click, returning nothing.
 */
package com.pridero.math.course.InterFace;

public interface Btn3ClickInterface {
     void btn3Click();
}
