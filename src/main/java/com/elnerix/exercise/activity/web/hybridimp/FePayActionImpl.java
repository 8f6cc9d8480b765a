/*
 * Bridges web payment requests to FePaySdk. startPay switches on the new SDK path, stores the web
 * callback and starts the payment; the SDK's result is then forwarded to that callback.
 * onFePayActivity feeds activity results back into the same FePaySdk instance so a payment started
 * there can complete. The stored callback field is what keeps the callback reachable through the
 * weak reference.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

import fepay.FePayConfig;
import fepay.FePaySdk;
import paycallback.FePayResultCallback;
import paylog.PayLogger;

import webaction.FePayAction;
import webaction.FePayCallback;
import webaction.FePayParams;

public class FePayActionImpl implements FePayAction {

    /**
     * Strong reference to the most recent callback; each startPay overwrites it, and the weak
     * reference below resolves only while some strong reference remains.
     */
    FePayCallback fePayCallback;

    @Override
    public void onFePayActivity(Activity activity, int requestCode, int resultCode, Intent data) {
        PayLogger.debug("fe pay: onFePayActivity requestCode: " + requestCode + " resultCode: " + resultCode);
        FePaySdk.getInstance().handleResult(resultCode, data);
    }

    @Override
    public void startPay(Activity context, FePayParams params, FePayCallback callback) {
        // Set before every payment, so each call goes through the new SDK path.
        FePayConfig.setNewSdkEnabled(true);
        PayLogger.info("CoreFePayAction fe pay isNewSdk go newPay");
        fePayCallback = callback;
        WeakReference<FePayCallback> fePayCallbackRef = new WeakReference(fePayCallback);
        FePaySdk.getInstance().startPay(context, params.getOrderId(), params.getPayChannel(), params.getPayParams(), new FePayResultCallback() {
            @Override
            public void onPayResult(int status, int requestCode, String payResult) {
                PayLogger.debug("fe pay: payChannel: " + params.getPayChannel() + " status: " +  status + " result " + payResult);
                // get() returns null once the callback has been collected, and in that case the
                // result is not delivered.
                FePayCallback callback = fePayCallbackRef.get();
                if (null != callback) {
                    callback.fePayCallback(status, payResult);
                }
            }
        });
    }
}
