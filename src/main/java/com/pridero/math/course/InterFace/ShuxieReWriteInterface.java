package com.pridero.math.course.InterFace;

/**
 * 书写练习 重写回调
 */
public interface ShuxieReWriteInterface {
    /**
     * 书写练习重新书写清空
     */
    void ReWrite();
}
