/*
 * Wraps PassportApi calls for a phone-based flow and reports each outcome through one
 * LoginCallback. checkPhone first asks for the phone's status. It then either reports that
 * verification is needed, reports a login-type conflict, or chains into requestLogin. sendSmsCode
 * is a separate call, guarded by the requesting flag. Both flows store their in-flight request in
 * the same request field, so starting one flow or calling reset() cancels whichever request is
 * pending.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;

import app.callback.Callback2;
import app.passport.PassportApi;

import com.android.volley.Request;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;

public class PassportPresenter {

    /**
     * May be null; every response handler checks it before reporting, so a null callback just
     * makes responses silent.
     */
    private final LoginCallback callback;
    /**
     * Set only by sendSmsCode and cleared by its two response handlers or by reset(); checkPhone
     * and requestLogin never touch it.
     */
    private boolean requesting = false;
    /**
     * Only the most recent request is tracked; reassigning it drops the handle of any earlier one.
     */
    private Request request;

    public interface LoginCallback {
        void onCodeSent();
        void onNeedVerify(String url);
        void onSuccess();
        void onLoginTypeConflict(String phone, int loginType);
        void onError(String message);
    }

    public PassportPresenter(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs only from checkPhone's success path, and overwrites request, so a later reset() cancels
     * this login stage rather than the finished status check.
     */
    private void requestLogin(final Activity context, final String phone, final String verifyCode, final String account) {
        request = PassportApi.getInstance().login(context, phone, 1,
                verifyCode, account, new Callback2<CommonStatus>() {
            @Override
            public void callback(CommonStatus commonStatus) {
                if (callback != null) {
                    // A successful login response is reported through onCodeSent, not onSuccess.
                    callback.onCodeSent();
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                if (callback == null) {
                    return;
                }
                // Falls back to an empty message when the exception or its error code is null, so
                // onError always gets a non-null string.
                if (e != null && e.getErrorCode() != null) {
                    callback.onError(e.getErrorCode().getInfo());
                } else {
                    callback.onError("");
                }
            }
        });
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Cancels the pending request and clears requesting, so a new sendSmsCode can proceed even if
     * an earlier one never answered.
     */
    public void reset() {
        cancelRequest();
        requesting = false;
    }



    public void checkPhone(final Activity context, final String phone, final String verifyCode, final String account) {
        // Any earlier request is cancelled before the status check starts.
        reset();
        request = PassportApi.getInstance().checkPhoneStatus(context, phone, new Callback2<CheckPhoneStatus>() {
            @Override
            public void callback(CheckPhoneStatus checkPhoneStatus) {
                // A null status ends the flow without notifying the callback.
                if (checkPhoneStatus == null) {
                    return;
                }
                // 判断是否需要验证码
                if (checkPhoneStatus.spamType > 0) {
                    // A positive spamType takes priority over the login type; the login request is
                    // never sent in this case.
                    if (callback != null) {
                        callback.onNeedVerify(checkPhoneStatus.spamUrl);
                    }
                    return;
                }

                // Login types 1 and 3 stop the flow with a conflict report; every other value goes
                // straight on to requestLogin.
                int type = checkPhoneStatus.loginType;
                // 判断登录类型冲突
                if (type == 1 || type == 3) {
                    if (callback != null) {
                        callback.onLoginTypeConflict(phone, checkPhoneStatus.loginType);
                    }
                    return;
                }

                // 直接登录
                requestLogin(context, phone, verifyCode, account);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                if (callback == null) {
                    return;
                }
                // PARAM_ERROR maps to a fixed phone-format message; other codes use their own info
                // text.
                if (e != null && e.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                    callback.onError("手机号格式错误");
                } else if (e != null && e.getErrorCode() != null) {
                    callback.onError(e.getErrorCode().getInfo());
                } else {
                    callback.onError("");
                }
            }
        });
    }

    public void sendSmsCode(final Activity context, String phone, String account, String verifyText) {
        // A second call while one is in flight is ignored rather than queued.
        if (requesting) {
            return;
        }

        // Returns before setting requesting, so a null context leaves the presenter free for the
        // next call.
        if (context == null) {
            return;
        }
        requesting = true;
        // Clears any checkPhone or login request still stored, since request is about to be
        // replaced.
        cancelRequest();

        // account (the new password) goes through StringUtils.encrypt twice, as the password login
        // sends it, and only that result is sent. phone is sent as given.
        String md5Tel = StringUtils.encrypt(account);
        String md5Code = StringUtils.encrypt(md5Tel);
        request = PassportApi.getInstance()
                .sendSmsCode(context, phone, md5Code, verifyText, "", 0, 1,
                        "", "", new Callback2<CommonStatus>() {
                    @Override
                    public void callback(CommonStatus commonStatus) {
                        // Cleared before notifying, so the callback may start another sendSmsCode
                        // straight away.
                        requesting = false;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException e) {
                        // Cleared on failure too, otherwise every later sendSmsCode would be
                        // ignored.
                        requesting = false;
                        if (callback == null) {
                            return;
                        }
                        if (e != null && e.getErrorCode() != null) {
                            callback.onError(e.getErrorCode().getInfo());
                        } else {
                            callback.onError("");
                        }
                    }
                });
    }
}
