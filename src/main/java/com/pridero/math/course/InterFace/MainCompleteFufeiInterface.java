/*
 * Callback contract where nextPage takes nothing and fufei receives a DetailClassBean.
 */
package com.pridero.math.course.InterFace;

import com.pridero.math.index.bean.ClassBeans;

public interface MainCompleteFufeiInterface {
   void  nextPage();
   void  fufei(ClassBeans.DetailClassBean mDetailClassBean);
}
