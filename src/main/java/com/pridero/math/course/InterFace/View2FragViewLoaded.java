/*
 * Callback contract with one parameterless viewLoaded method returning nothing.
 */
package com.pridero.math.course.InterFace;

/**
 * @method 加载完成后显示BtnStatus
 */
public interface View2FragViewLoaded {
    void viewLoaded();
}
