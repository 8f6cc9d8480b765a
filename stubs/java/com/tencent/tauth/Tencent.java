// Stand-in for the QQ Connect SDK (com.tencent.tauth:qqopensdk), which is not served.
// It talks to the QQ app the way the SDK does: login and share start an activity of the QQ
// package (com.tencent.mobileqq) for a result; QQ's answer comes back to the caller's
// onActivityResult, which hands it to onActivityResultData. The answer Intent carries
// Constants.KEY_RESPONSE (a JSON text: openid, access_token, expires_in, ...) on RESULT_OK, or
// KEY_ERROR_CODE / KEY_ERROR_MSG on an error; RESULT_CANCELED without data is a cancel.
// Without QQ installed, login and share report an error at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static boolean permissionGranted;

    private final String appId;
    private final Context context;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, context);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(Constants.PACKAGE_QQ, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return isQQInstalled(activity);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return startQQ(activity, Constants.ACTION_LOGIN, Constants.REQUEST_LOGIN, scopeBundle(scope, false), listener);
    }

    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        return startQQ(activity, Constants.ACTION_LOGIN, Constants.REQUEST_LOGIN, scopeBundle(scope, true), listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        startQQ(activity, Constants.ACTION_SHARE, Constants.REQUEST_QQ_SHARE, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        startQQ(activity, Constants.ACTION_SHARE, Constants.REQUEST_QZONE_SHARE, params, listener);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    private Bundle scopeBundle(String scope, boolean serverSide) {
        Bundle b = new Bundle();
        b.putString("scope", scope);
        b.putBoolean("server_side", serverSide);
        return b;
    }

    private int startQQ(Activity activity, String action, int requestCode, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ is not installed", null));
            }
            return -1;
        }
        Intent intent = new Intent(action).setPackage(Constants.PACKAGE_QQ);
        intent.putExtra("client_id", appId);
        if (params != null) {
            intent.putExtras(params);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return 0;
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ cannot handle " + action, e.getMessage()));
            }
            return -1;
        }
    }

    /**
     * Hands QQ's answer to listener. Returns false when requestCode is not one of QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_QQ_SHARE
                && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (data == null || resultCode == Activity.RESULT_CANCELED && !data.hasExtra(Constants.KEY_ERROR_CODE)) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra(Constants.KEY_ERROR_CODE, 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra(Constants.KEY_ERROR_MSG),
                    data.getStringExtra(Constants.KEY_ERROR_DETAIL)));
            return true;
        }
        String response = data.getStringExtra(Constants.KEY_RESPONSE);
        if (response == null) {
            listener.onComplete(new JSONObject());
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad QQ response", response));
        }
        return true;
    }
}
