/*
 * Stand-in for the front-end pay SDK (the maker's payment SDK that hands an order to Alipay,
 * WeChat or QQ wallet; not served). There is no payment here: every order answers unpaid
 * (STATUS_CANCEL).
 */
package fepay;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import paycallback.FePayResultCallback;

public final class FePaySdk {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_CANCEL = 1;
    public static final int STATUS_FAIL = 2;
    public static final int REQUEST_CODE = 0x3F01;

    private static final FePaySdk INSTANCE = new FePaySdk();
    private FePayResultCallback pending;
    private String pendingOrder;

    private FePaySdk() {
    }

    public static FePaySdk getInstance() {
        return INSTANCE;
    }

    public void startPay(Activity activity, String orderId, int payChannel, String payParams, FePayResultCallback callback) {
        pending = callback;
        pendingOrder = orderId;
        System.out.println("[fepay] order " + orderId + " channel " + payChannel + " (no payment service)");
        answer(STATUS_CANCEL);
    }

    /**
     * A pay screen's activity result answers a waiting order. No pay screen runs here, so its result
     * code says nothing of a payment: the order answers unpaid.
     */
    public void handleResult(int resultCode, Intent data) {
        if (pending != null) {
            answer(STATUS_CANCEL);
        }
    }

    private void answer(int status) {
        FePayResultCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("orderId", pendingOrder == null ? "" : pendingOrder);
            result.put("status", status);
        } catch (JSONException ignored) {
            // string keys never fail
        }
        callback.onPayResult(status, REQUEST_CODE, result.toString());
    }
}
