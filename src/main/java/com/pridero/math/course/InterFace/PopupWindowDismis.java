/*
 * Callback contract with one parameterless dismiss method returning nothing.
 */
package com.pridero.math.course.InterFace;

public interface PopupWindowDismis {
    void dismiss();
}
