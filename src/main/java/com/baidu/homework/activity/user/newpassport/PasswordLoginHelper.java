/*
 * Runs a password login in two network steps: the encrypted password goes to the passport API, and
 * on success the returned session value is saved and the user profile is synced before the outcome
 * reaches the caller's callback. A loggingIn flag blocks a second login while one is in flight and
 * is cleared on each response path. The current request is held so that a new login or reset can
 * cancel it. Server error codes are sorted into a verify-needed case, a wrong-credentials case, a
 * blocked-account case and a generic failure.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;

import com.android.volley.Request;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.api.entity.CommonStatus;

import app.callback.Callback2;
import app.callback.ErrorCodes;
import app.dialog2.ToastUtils;
import app.log.AlertReporter;
import app.login.LoginManager;
import app.login.LoginTrack;

import app.passport.PassportApi;

import java.util.Arrays;
import java.util.List;

public class PasswordLoginHelper {
    /**
     * Error codes that send the caller to onNeedVerify with the captcha key instead of reporting a
     * failure.
     */
    private static final List loginRetryCodes = Arrays.asList(new Integer[]{21203, 21204, 21205});
    private final PasswordLoginCallback callback;
    /**
     * Only the passport login request is held here; the profile sync started by fetchUserInfo is
     * not tracked, so cancelling does not stop it.
     */
    private Request request;
    private boolean loggingIn = false;

    public static interface PasswordLoginCallback {
        void onLoginSuccess(String phone, int result);

        void onLoginFailure(String error);

        void onNeedVerify(String code);
    }

    public PasswordLoginHelper(PasswordLoginCallback callback) {
        this.callback = callback;
    }

    private void cancelPendingRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Second step, reached only after the login response was non-null and the session was stored.
     */
    private void fetchUserInfo(final Activity activity, final String phone) {
        LoginManager.getInstance().syncUserInfo(activity, new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo response) {
                // A null response or user clears loggingIn but calls neither callback method and
                // shows no toast.
                if (response != null && response.user != null) {
                    LoginManager.getInstance().setThirdLoginEnabled(true);
                    LoginManager.getInstance().submitDeviceBind(activity);
                    loggingIn = false;
                    // needInit of 1 reports result 1; any other value, such as 0, reports 3.
                    int result = response.user.needInit == 1 ? 1 : 3;
                    if (callback != null) {
                        callback.onLoginSuccess(phone, result);
                    }
                } else {
                    loggingIn = false;
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException error) {
                // A failed sync logs out the session saved in the previous step, tracks a login
                // error and passes the fixed failure text to the callback.
                loggingIn = false;
                ToastUtils.showToast(activity, "\u767b\u5f55\u5931\u8d25", true);
                LoginManager.getInstance().logout(true);
                LoginTrack.trackLogin("LOGIN_ERROR");
                if (callback != null) {
                    callback.onLoginFailure("\u767b\u5f55\u5931\u8d25");
                }
            }
        });
    }

    public void loginWithPassword(final Activity activity, final String phone,
                                  String password, String account, String pictureCode, final String captchaKey) {
        // A null activity or a login already in flight makes the call return at once, with no
        // callback.
        if (loggingIn || activity == null) {
            return;
        }
        loggingIn = true;
        cancelPendingRequest();
        // The password passes through StringUtils.encrypt twice before it is sent.
        String encodedPassword = StringUtils.encrypt(StringUtils.encrypt(password));
        request = PassportApi.getInstance().loginByPassword(activity, phone, encodedPassword,
            account, pictureCode, new Callback2<CommonStatus>() {
                @Override
                public void callback(CommonStatus result) {
                    handleStatus(result);
                }

                public void handleStatus(CommonStatus status) {
                    if (status == null) {
                        loggingIn = false;
                        ToastUtils.showToast("\u767b\u5f55\u5931\u8d25");
                        if (callback != null) {
                            callback.onLoginFailure("\u767b\u5f55\u5931\u8d25");
                        }
                        return;
                    }
                    // Phone and session value are stored before the profile sync starts.
                    LoginManager.getInstance().savePhoneNumber(phone);
                    ZybussSession.getInstance().saveZybuss(status.result);
                    fetchUserInfo(activity, phone);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetException error) {
                    PasswordLoginHelper.this.loggingIn = false;
                    // Errors that carry a code go to the alert log first, whichever branch then
                    // handles them.
                    if (error != null && error.getErrorCode() != null) {
                        AlertReporter.reportAlert("\u5bc6\u7801\u767b\u5f55\u5931\u8d25\uff1a" + error.getErrorCode().getInfo());
                    }
                    if (error == null || error.getErrorCode() == null) {
                        ToastUtils.showToast("\u767b\u5f55\u5931\u8d25");
                        if (callback != null) {
                            callback.onLoginFailure("\u767b\u5f55\u5931\u8d25");
                        }
                        return;
                    }
                    // getCode is boxed for the lookup in the Integer list; e.g. 21204 matches and
                    // only onNeedVerify runs, with no toast.
                    if (loginRetryCodes.contains(error.getErrorCode().getCode())) {
                        if (callback != null) {
                            callback.onNeedVerify(captchaKey);
                        }
                        return;
                    }
                    // Code 21030 shows its own fixed toast and passes the fixed failure text, not
                    // the server info, to the callback.
                    if (error.getErrorCode().getCode() == 21030) {
                        ToastUtils.showToast("\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u786e\u8ba4");
                        if (callback != null) {
                            callback.onLoginFailure("\u767b\u5f55\u5931\u8d25");
                        }
                        return;
                    }
                    // A blocked account skips the toast but still reports the server info through
                    // onLoginFailure.
                    if (error.getErrorCode().getCode() != ErrorCodes.ACCOUNT_BLOCKED.getCode()) {
                        ToastUtils.showToast(error.getErrorCode().getInfo());
                    }
                    if (callback != null) {
                        callback.onLoginFailure(error.getErrorCode().getInfo());
                    }
                }
            });
    }

    /**
     * Clears the flag here because listeners of a cancelled Volley request are not delivered and
     * so never clear it.
     */
    public void reset() {
        cancelPendingRequest();
        loggingIn = false;
    }
}
