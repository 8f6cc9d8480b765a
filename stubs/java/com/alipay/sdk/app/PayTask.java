/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served). There is no payment here:
 * every order answers as cancelled by the user (resultStatus 6001), i.e. unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks as the real one does until Alipay answers; here the answer is at once: cancelled. */
    public String pay(String orderInfo, boolean showLoading) {
        System.out.println("[alipay] order " + orderInfo + " (no payment service)");
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
