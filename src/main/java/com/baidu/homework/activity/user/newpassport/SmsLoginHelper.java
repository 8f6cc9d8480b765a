/*
 * Drives SMS code login: sendCode requests a code, optionally after a phone check, and starts a
 * 60-second countdown, while loginByVerifyCode submits the code, stores the session and syncs the
 * profile before reporting to the callback. A cooldown record of the form phone:timestamp lives in
 * memory, is loaded from preferences when the helper is built and is written back only by
 * reset(true), so a new helper can resume a running countdown for the same phone. One request
 * field holds whichever network call is current and is cancelled before each new one. The sending
 * flag guards only the login step, not code sending.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.common.login.LoginModulePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;

import app.callback.Callback2;
import app.callback.ErrorCodes;
import app.dialog2.ToastUtils;
import app.log.AlertReporter;
import app.login.CommonPrefs;
import app.login.LoginManager;
import app.login.LoginTrack;
import tracker.TraceEvent;

import com.baidu.homework.activity.user.passport.ZybussSession;

import app.passport.PassportApi;

import java.util.Arrays;
import java.util.List;

public class SmsLoginHelper {
    /**
     * Error codes that, on login, bring up onShowSpamWarning with the picture code rather than a
     * failure report.
     */
    private static final List retryCodes = Arrays.asList(new Integer[]{21203, 21204, 21205});
    private final SmsLoginCallback callback;
    private CountDownTimer countDownTimer;
    private Request request;
    private String lastSendRecord = "";
    // "phone:timestamp" of the last code request, used for the 60s cooldown
    private String storedSendRecord = loadSendRecord();
    /**
     * True while a code login is in flight; each login response path and reset clear it.
     */
    private boolean sending = false;

    public static interface SmsLoginCallback {
        void onCountDownFinish();

        void onCountDownTick(long leftSec);

        void onLoginFailure(boolean wrongCode, String message);

        void onLoginSuccess(String verificationCode, String phone, int result);

        void onSendStart();

        void onSendSuccess();

        void onShowSpamWarning(String spamUrl, boolean show);
    }

    public SmsLoginHelper(SmsLoginCallback callback) {
        this.callback = callback;
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Returns milliseconds left and feeds startCountDown directly; e.g. a record stamped 15000 ms
     * ago gives 45000. Outside the cooldown the full 60000 is returned.
     */
    private long getRemainingSeconds(String phone) {
        if (!isWithinCooldown(phone)) {
            return 60000L;
        }
        // The parse cannot fail here, since isWithinCooldown already confirmed two parts and a
        // numeric time.
        String[] parts = storedSendRecord.split(":");
        long elapsed = System.currentTimeMillis() - Long.parseLong(parts[1]);
        return 60000L - elapsed;
    }

    private boolean isWithinCooldown(String phone) {
        if (TextUtils.isEmpty(storedSendRecord)) {
            return false;
        }
        // The record must name this phone, compared ignoring case, and be under 60000 ms old; a
        // missing part, an unparsable time or another phone all count as no cooldown.
        String[] parts = storedSendRecord.split(":");
        if (parts.length < 2) {
            return false;
        }
        String recordPhone = parts[0];
        if (recordPhone == null || !recordPhone.equalsIgnoreCase(phone)) {
            return false;
        }
        long recordTime;
        try {
            recordTime = Long.parseLong(parts[1]);
        } catch (NumberFormatException e) {
            return false;
        }
        long diff = System.currentTimeMillis() - recordTime;
        // A negative difference, as when the stored time is later than the current clock, is not a
        // cooldown; e.g. 59999 ms elapsed is inside, 60000 is outside.
        return diff >= 0 && diff < 60000L;
    }

    /**
     * Last login step after the passport accepted the code; each outcome clears sending and calls
     * exactly one callback method when a callback is set.
     */
    private void completeLogin(final Activity activity, final String verificationCode, final String phone) {
        LoginManager.getInstance().syncUserInfo(activity, new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo response) {
                if (response != null && response.user != null) {
                    LoginManager.getInstance().setThirdLoginEnabled(true);
                    // As the code page's login does: the login host learns of the login (the long
                    // connection starts).
                    LoginManager.getInstance().handleLoginExpire(true);
                    LoginManager.getInstance().submitDeviceBind(activity);
                    sending = false;
                    // needInit of 1 gives 1 and anything else gives 3, as in PasswordLoginHelper.
                    int result = response.user.needInit == 1 ? 1 : 3;
                    if (callback != null) {
                        callback.onLoginSuccess(verificationCode, phone, result);
                    }
                } else {
                    // A missing profile is handled like a network error: toast, logout, error
                    // tracking and a failure with wrongCode false.
                    sending = false;
                    ToastUtils.showToast(activity, "\u767b\u5f55\u5931\u8d25", true);
                    LoginManager.getInstance().logout(true);
                    LoginTrack.trackLogin("LOGIN_ERROR");
                    if (callback != null) {
                        callback.onLoginFailure(false, "\u767b\u5f55\u5931\u8d25");
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException error) {
                sending = false;
                ToastUtils.showToast(activity, "\u767b\u5f55\u5931\u8d25", true);
                LoginManager.getInstance().logout(true);
                LoginTrack.trackLogin("LOGIN_ERROR");
                if (callback != null) {
                    callback.onLoginFailure(false, "\u767b\u5f55\u5931\u8d25");
                }
            }
        });
    }

    /**
     * Callers record the cooldown and start the countdown before calling this.
     */
    private void sendVerifyCode(Activity activity, final String phone, String randStr, String sign) {
        TraceEvent traceEvent = TraceEvent.getInstance("MESSAGE_ARRIVE_TIME_CUT");
        // The trace event gets the phone, or an empty value when it is null, plus the current
        // wall-clock time.
        String safePhone = phone == null ? "" : phone;
        traceEvent.addProperty("pNumber", safePhone);
        traceEvent.addProperty("sendTime", System.currentTimeMillis());
        if (callback != null) {
            // onSendStart fires before the request goes out, so the caller sees it even when the
            // request then fails.
            callback.onSendStart();
        }
        PassportApi api = PassportApi.getInstance();
        request = api.sendVerifyCode(activity, phone, 1, "", 1, randStr, sign,
            new Callback2<TokenLoginGetTokenStatus>() {
                @Override
                public void callback(TokenLoginGetTokenStatus result) {
                    handleStatus(result);
                }

                public void handleStatus(TokenLoginGetTokenStatus status) {
                    // A null status leaves the countdown running and reports nothing.
                    if (status == null) {
                        return;
                    }
                    lastSendRecord = phone;
                    ToastUtils.showToast("\u53d1\u9001\u6210\u529f");
                    if (callback != null) {
                        callback.onSendSuccess();
                    }
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetException error) {
                    // A send error stops the countdown but leaves the stored record, so within 60
                    // s a later sendCode without skipCheck resumes the countdown rather than
                    // sending again.
                    cancelCountDown();
                    if (error == null || error.getErrorCode() == null) {
                        return;
                    }
                    ToastUtils.showToast(error.getErrorCode().getInfo());
                }
            });
    }

    /**
     * Persists the in-memory record; only reset(true) calls this, so the cooldown carries into a
     * new helper only through that path.
     */
    private void saveSendRecord() {
        LoginModulePreference pref = LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG;
        String value = storedSendRecord != null ? storedSendRecord : "";
        PreferenceUtils.putString(pref, value);
    }

    /**
     * Prefers the current preference key; when it is empty, a value under the legacy common key of
     * the same name is copied over, the legacy key is removed and that value is returned, so each
     * stored value migrates at most once.
     */
    private String loadSendRecord() {
        LoginModulePreference pref = LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG;
        String value = PreferenceUtils.getString(pref);
        if (TextUtils.isEmpty(value)) {
            String legacyValue = CommonPrefs.getCommonString(pref.name());
            if (!TextUtils.isEmpty(legacyValue)) {
                PreferenceUtils.putString(pref, legacyValue);
                CommonPrefs.removeCommonKey(pref.name());
                return legacyValue;
            }
        }
        return value;
    }

    private void recordSendAndStart(String phone) {
        // The record is stamped with wall-clock time in memory only; reset(true) is what persists
        // it.
        storedSendRecord = phone + ":" + System.currentTimeMillis();
        startCountDown(60000L);
    }

    private void startCountDown(long millisInFuture) {
        // Only one timer exists at a time; any running countdown is cancelled first.
        cancelCountDown();
        countDownTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onCountDownFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    // Integer division truncates, so 59800 ms left reports 59.
                    callback.onCountDownTick(millisUntilFinished / 1000L);
                }
            }
        }.start();
    }

    public void loginByVerifyCode(Activity activity, final String phone,
                                  final String verificationCode, int loginType,
                                  String openId, String randStr, String sign, final String picCode) {
        // Does nothing when a login is already in flight or activity is null; otherwise the
        // previous request is cancelled and replaced.
        if (sending || activity == null) {
            return;
        }
        sending = true;
        cancelRequest();
        PassportApi api = PassportApi.getInstance();
        request = api.loginByVerifyCode(activity, phone, verificationCode, 1, "", openId, randStr, sign,
            new Callback2<TokenLoginStatus>() {
                @Override
                public void callback(TokenLoginStatus result) {
                    handleStatus(result);
                }

                public void handleStatus(TokenLoginStatus status) {
                    // A null status clears sending and reports nothing to the callback.
                    if (status == null) {
                        sending = false;
                        return;
                    }
                    // The countdown stops once the code is accepted, before the profile sync
                    // begins.
                    cancelCountDown();
                    LoginManager.getInstance().savePhoneNumber(phone);
                    ZybussSession.getInstance().saveZybuss(status.zybuss);
                    completeLogin(activity, verificationCode, phone);
                }
            }, new Net.ErrorListener() {
                public void onErrorResponse(NetException error) {
                    sending = false;
                    if (error != null && error.getErrorCode() != null) {
                        AlertReporter.reportAlert("\u9a8c\u8bc1\u7801\u767b\u5f55\u5931\u8d25\uff1a" + error.getErrorCode().getInfo());
                    }
                    // An error without a code shows a toast only; no callback method runs.
                    if (error == null || error.getErrorCode() == null) {
                        ToastUtils.showToast("\u767b\u5f55\u5931\u8d25");
                        return;
                    }
                    // Matched with == against the NetErrorCode constant; a match reports wrongCode
                    // true with the server info.
                    if (error.getErrorCode() == NetErrorCode.VERIFICATION_CODE_ERROR_21003) {
                        ToastUtils.showToast("\u9a8c\u8bc1\u7801\u9519\u8bef\uff0c\u91cd\u65b0\u8f93\u5165");
                        if (callback != null) {
                            callback.onLoginFailure(true, error.getErrorCode().getInfo());
                        }
                    } else if (retryCodes.contains(error.getErrorCode().getCode())) {
                        if (callback != null) {
                            // These codes show the spam warning with the picture code and show set
                            // to false, with no toast and no failure callback.
                            callback.onShowSpamWarning(picCode, false);
                        }
                    } else {
                        // A blocked account skips the toast but still reports failure with the
                        // server info.
                        if (error.getErrorCode().getCode() != ErrorCodes.ACCOUNT_BLOCKED.getCode()) {
                            ToastUtils.showToast(error.getErrorCode().getInfo());
                        }
                        if (callback != null) {
                            callback.onLoginFailure(false, error.getErrorCode().getInfo());
                        }
                    }
                }
            });
    }

    /**
     * Cancels the request and countdown and clears sending; with saveCountdown true the current
     * cooldown record is also persisted.
     */
    public void reset(boolean saveCountdown) {
        cancelRequest();
        cancelCountDown();
        if (saveCountdown) {
            saveSendRecord();
        }
        sending = false;
    }

    public void sendCode(final Activity activity, final String phone, final String randStr,
                         final String sign, boolean skipCheck) {
        // Any pending request is cancelled before the cooldown check.
        cancelRequest();
        // Without skipCheck, a live cooldown for this phone resumes the countdown with the time
        // left and sends nothing; e.g. a code sent 20 s ago gives a 40000 ms countdown.
        if (!skipCheck && isWithinCooldown(phone)) {
            long remaining = getRemainingSeconds(phone);
            startCountDown(remaining);
            return;
        }
        // With skipCheck the cooldown is not consulted; the phone is checked first and the code
        // sent only when spamType is not positive.
        if (skipCheck) {
            request = PassportApi.getInstance().checkPhone(activity, phone,
                new Callback2<CheckPhoneStatus>() {
                    @Override
                    public void callback(CheckPhoneStatus result) {
                        handleStatus(result);
                    }

                    public void handleStatus(CheckPhoneStatus status) {
                        // A null status does nothing: no send and no countdown.
                        if (status != null) {
                            if (status.spamType > 0) {
                                if (callback != null) {
                                    callback.onShowSpamWarning(status.spamUrl, true);
                                }
                            } else {
                                recordSendAndStart(phone);
                                sendVerifyCode(activity, phone, randStr, sign);
                            }
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException error) {
                        if (error == null || error.getErrorCode() == null) {
                            return;
                        }
                        // A parameter error gets its own fixed toast and other errors show the
                        // server info; no callback runs on a check error.
                        if (error.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                            ToastUtils.showToast("\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef");
                        } else {
                            ToastUtils.showToast(error.getErrorCode().getInfo());
                        }
                    }
                });
        } else {
            // Outside the cooldown and without skipCheck, the code is sent with no phone check.
            recordSendAndStart(phone);
            sendVerifyCode(activity, phone, randStr, sign);
        }
    }
}
