/*
 * Callback contract receiving a boolean plus a String array of answers.
 */
package com.pridero.math.course.InterFace;

/**提交答案回调
 * */
public interface View2FragBtnChange {
    void changeSubmitStatus(boolean isTrue, String[] answer);
}
