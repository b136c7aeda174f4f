/*
 * Callback pair for showing and closing a payment box menu.
 */
package com.pridero.math.videoproject.Interface;

import com.example.mylibrary.Pay.PayBoxMenu;

public interface PayBoxListener {
    //处理支付盒子的显示事件
    void show(PayBoxMenu payBoxMenu);
    //处理支付盒子的关闭事件
    void dismiss();
}
