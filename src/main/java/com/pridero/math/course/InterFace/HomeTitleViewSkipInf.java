/*
 * Callback contract with one parameterless onclick method returning nothing.
 */
package com.pridero.math.course.InterFace;

/**
 * @header 教学课头部跳转目录点击
 */
public interface HomeTitleViewSkipInf {
     void onclick();
}
