/*
 * Callback contract whose backToTitle method receives one String message.
 */
package com.pridero.math.course.InterFace;

public interface TitleBackToCourstInterFace {
   void backToTitle(String msg);
}
