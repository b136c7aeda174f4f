/*
 * Contract that supplies a DetailClassBean on request, plus a parameterless hidden callback.
 */
package com.pridero.math.course.InterFace;

import com.pridero.math.index.bean.ClassBeans;

public interface MainTitleInterface  {
    ClassBeans.DetailClassBean nextPageData();
    void hidden();
}
