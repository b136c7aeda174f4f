/*
 * Callback contract with one method receiving a single String.
 */
package com.pridero.math.course.InterFace;

public interface SymbolTextInterface {
    /**
     * @param textele 按键传递回来的textview内容
     */
    void getSymbolText(String textele);
}
