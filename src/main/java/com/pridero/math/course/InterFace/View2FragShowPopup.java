/*
 * Callback contract receiving button text, an int position and a View.
 */
package com.pridero.math.course.InterFace;

import android.view.View;

/**
 * @method 显示选择后的PopupWindow
 */
public interface View2FragShowPopup {
    void showPopup(String btText, int position, View view);
}
