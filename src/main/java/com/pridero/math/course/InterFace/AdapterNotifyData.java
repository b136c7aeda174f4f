/*
 * Callback contract with one method receiving two strings and a View.
 */
package com.pridero.math.course.InterFace;

import android.view.View;

public interface AdapterNotifyData {
    void setdata(String textele, View textview, String remessage);
}
