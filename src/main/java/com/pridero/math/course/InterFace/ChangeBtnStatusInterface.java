/*
 * Callback contract with two BtnStatusChange overloads, taking no argument or a boolean.
 */
package com.pridero.math.course.InterFace;

public interface ChangeBtnStatusInterface {
    //告知要改变按键状态
    void BtnStatusChange();

    //告知改变提交答案按键状态
    void BtnStatusChange(boolean isChanged);
}
