package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk, not served). Billing answers unpaid: every order
 * ends with resultStatus 4000 (payment not made), in the "key={value};" form PayTask returns.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={stand-in: no payment is made};result={}";
    }
}
