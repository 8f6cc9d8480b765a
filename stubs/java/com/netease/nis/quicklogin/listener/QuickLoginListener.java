// Stand-in for NetEase YiDun's one-click (carrier) login SDK (com.netease.nis:quicklogin), which is
// not served. Listener base: every callback has an empty default.
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginListener {
    public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
    }

    public void onGetMobileNumberError(String YDToken, String msg) {
    }

    public void onGetTokenSuccess(String YDToken, String accessCode) {
    }

    public void onGetTokenError(String YDToken, int code, String msg) {
    }

    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
