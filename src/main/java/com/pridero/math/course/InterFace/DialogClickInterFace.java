/*
 * Callback contract pairing parameterless Negative and Positive methods, both returning nothing.
 */
package com.pridero.math.course.InterFace;

public interface DialogClickInterFace {
    /**@method: 对话框点击回调函数*/
     void Negative();
     void Positive();
}
