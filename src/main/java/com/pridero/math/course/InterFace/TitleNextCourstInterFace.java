/*
 * Callback contract with one parameterless nextcours method returning nothing.
 */
package com.pridero.math.course.InterFace;

public interface TitleNextCourstInterFace {
    /**@method: 加载下一页Course*/
     void nextcours();
}
