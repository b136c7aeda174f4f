/*
 * Callback contract whose single method receives an int position.
 */
package com.pridero.math.course.InterFace;

public interface ChangeBtnStatusInterface2 {
    //告知改变提交答案按键状态
    void BtnStatusChange(int position);
}
