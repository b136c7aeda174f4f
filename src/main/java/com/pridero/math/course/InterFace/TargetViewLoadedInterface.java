/*
 * Callback contract with one location method receiving an int.
 */
package com.pridero.math.course.InterFace;

public interface TargetViewLoadedInterface {
         void location(int viewsLoaded);
    }
