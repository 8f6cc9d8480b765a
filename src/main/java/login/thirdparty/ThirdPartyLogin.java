/*
 * Drives third-party sign-in for WeChat (type 1) and QQ (type 2). A QQ authorization response, or
 * a stored WeChat code, is sent to the passport service through setAccessToken, and the returned
 * status decides the outcome. When the status carries a zybuss session, that session is saved and
 * the profile is fetched, so the success callback receives a UserInfo.User. Otherwise the profile
 * hints are packed into a BindUserData for errCallback. Failures call the success callback with
 * null, and some also log out and show a toast. One static DialogFactory shows the waiting dialog
 * before the request and is reset when the request finishes.
 */
package login.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.dialog.sheet.DialogFactory;
import app.callback.Callback2;
import app.dialog2.ToastUtils;
import app.login.LoginManager;
import app.login.LoginTrack;

import com.baidu.homework.activity.user.hdlogin.bindphone.BindUserData;
import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.activity.user.utils.ThirdPartyLoginManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.net.NetException;
import com.baidu.sapi2.social.config.Sex;
import com.tencent.tauth.IUiListener;
import com.dradenor.api.entity.SetAccessTokenStatus;

import org.json.JSONException;
import org.json.JSONObject;

import app.passport.PassportApi;
import res.R;

public abstract class ThirdPartyLogin {
    /**
     * All flows in this class share this instance. showWaitingDialog and reset act on it, so the
     * dialog opened in requestAccessToken is closed by whichever handler finishes the request.
     */
    private static DialogFactory helper = new DialogFactory();

    static DialogFactory getHelper() {
        return helper;
    }

    static void notifyFailure(Callback2 callback) {
        invokeCallback(callback);
    }

    static void handleStatus(Activity activity, int thirdPartyType,
                             SetAccessTokenStatus status, Callback2 successCallback, Callback2 errCallback) {
        processAccessToken(activity, thirdPartyType, status, successCallback, errCallback);
    }

    static void recordLoginType(int type) {
        logThirdPartyType(type);
    }

    static void handleLoginFailure(Activity activity, boolean toast) {
        finishLoginFailure(activity, toast);
    }

    /**
     * Failure is signalled by calling the success callback with null, so callers must treat a null
     * argument as a failed login. A null callback is skipped.
     */
    private static void invokeCallback(Callback2 callback) {
        if (callback != null) {
            callback.callback(null);
        }
    }

    /**
     * Loads the profile for the session just saved. On success it marks third-party login as
     * enabled, stores and tracks the login type, hands the user to callback and then submits the
     * device binding. A null response, a missing user or a network error logs out, shows a toast
     * and calls callback with null.
     */
    private static void fetchUserInfo(final Activity activity, final int thirdPartyType, final Callback2 callback) {
        LoginManager.getInstance().syncUserInfo(activity, new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo response) {
                handleResponse(response);
            }

            public void handleResponse(UserInfo userResponse) {
                // The dialog is closed first because every branch below ends the login flow.
                getHelper().reset();
                if (userResponse == null || userResponse.user == null) {
                    handleLoginFailure(activity, true);
                    notifyFailure(callback);
                    return;
                }
                LoginManager.getInstance().setThirdLoginEnabled(true);
                ThirdPartyLoginHelper.saveLoginType(thirdPartyType);
                recordLoginType(thirdPartyType);
                final UserInfo.User user = userResponse.user;
                if (user == null) {
                    notifyFailure(callback);
                    return;
                }
                if (callback != null) {
                    // The caller receives the user before submitDeviceBind runs, so the callback
                    // does not wait on the binding.
                    callback.callback(user);
                }
                LoginManager.getInstance().submitDeviceBind(activity);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException err) {
                // The network-error path matches the missing-user branch: logout and toast through
                // handleLoginFailure, then a dialog reset and a null callback.
                handleLoginFailure(activity, true);
                getHelper().reset();
                notifyFailure(callback);
            }
        });
    }

    /**
     * Decides the outcome from the passport status. A null status is a hard failure, and a
     * non-empty zybuss means the account is logged in. Anything else means the third-party account
     * still has to be bound, so errCallback receives a BindUserData; errCallback must be non-null
     * on that path because it is called without a check.
     */
    private static void processAccessToken(final Activity activity, final int thirdPartyType,
                                           SetAccessTokenStatus status, final Callback2 callback, final Callback2 errCallback) {
        if (status == null) {
            // For a null status, callback gets null before the logout and toast, and the dialog is
            // reset last.
            invokeCallback(callback);
            finishLoginFailure(activity, true);
            helper.reset();
            return;
        }
        if (!TextUtils.isEmpty(status.zybuss)) {
            // The session is saved before fetchUserInfo is called. The dialog stays open here and
            // is reset inside fetchUserInfo's listeners.
            ZybussSession.getInstance().saveZybuss(status.zybuss);
            if (!TextUtils.isEmpty(status.phoneNumber)) {
                LoginManager.getInstance().savePhoneNumber(status.phoneNumber);
            }
            fetchUserInfo(activity, thirdPartyType, callback);
            return;
        }
        helper.reset();
        SetAccessTokenStatus.UserInfo userInfo = status.userInfo;
        // A missing userInfo falls back to an empty avatar, an empty name and Sex.UNKNOWN, so the
        // bind data is still built. For example, a status with a code but no userInfo yields
        // BindUserData("", "", Sex.UNKNOWN.getSexType(), code, type, skipBtn).
        String avatar = userInfo != null ? userInfo.avatar : "";
        String name = userInfo != null ? userInfo.uname : "";
        Sex sex = userInfo != null ? userInfo.sex : Sex.UNKNOWN;
        // Stored WeChat credentials are cleared on this bind path whatever the thirdPartyType is.
        ThirdPartyLoginHelper.clearWxCredentials();
        errCallback.callback(new BindUserData(avatar, name, sex.getSexType(), status.code, thirdPartyType, status.skipBtn));
    }

    public static void launchLogin(Context context, Callback2<Boolean> callback) {
        ThirdPartyLoginManager.checkQqInstalled(context, callback);
    }

    public static void launchBind(Context context, Callback2<Boolean> callback) {
        ThirdPartyLoginManager.checkWxInstalled(context, callback);
    }

    /**
     * Maps the type to its tracking value before recording the event: 1 becomes "1", 2 becomes
     * "2", and any other number becomes an empty string.
     */
    private static void logThirdPartyType(int thirdPartyType) {
        String type = "";
        switch (thirdPartyType) {
            case 1:
                type = "1";
                break;
            case 2:
                type = "2";
                break;
        }
        LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", type);
    }

    /**
     * Handles the QQ authorization result, which must be a JSONObject. A ret of "0" means success:
     * openid, access_token and expires_in are read, saved, turned into an expiry time and sent
     * with type 2. A different ret, a null response or a missing key shows a toast and calls
     * callback with null. All of these except a different ret also track result "0".
     */
    public static void handleQqResponse(final Activity activity, Object response,
                                        Callback2<UserInfo.User> callback, Callback2<BindUserData> errCallback) {
        if (response != null) {
            try {
                JSONObject jsonResponse = (JSONObject) response;
                if (jsonResponse.getString("ret").equals("0")) {
                    LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "1");
                    String openId = jsonResponse.getString("openid");
                    String token = jsonResponse.getString("access_token");
                    String expiresIn = jsonResponse.getString("expires_in");
                    ThirdPartyLoginHelper.saveQqLogin(openId, token, expiresIn);
                    // saveQqLogin has already received the raw expires_in. Only the copy used for
                    // the expiry is defaulted, so an empty value becomes "0" before
                    // computeExpiryTime, and that method's result must parse as a long.
                    expiresIn = TextUtils.isEmpty(expiresIn) ? "0" : expiresIn;
                    long expireAt = Long.parseLong(ThirdPartyLoginHelper.computeExpiryTime(expiresIn));
                    requestAccessToken(activity, 2, "", token, openId, "", expireAt, callback, errCallback);
                } else {
                    ToastUtils.showToast(activity.getString(R.string.choice_login_mode_fail_qq));
                    invokeCallback(callback);
                }
            } catch (JSONException e) {
                ToastUtils.showToast(activity.getString(R.string.choice_login_mode_data_fail_qq));
                invokeCallback(callback);
                LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "0");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(activity.getString(R.string.choice_login_mode_fail_qq));
            invokeCallback(callback);
            LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "0");
        }
    }

    /**
     * Uses the stored WeChat code and state with type 1, an empty token and openId, and an expiry
     * of 0. Without stored credentials it returns at once, and neither callback is called.
     */
    public static void startWeixinLogin(Activity activity, Callback2<UserInfo.User> callback, Callback2<BindUserData> errCallback) {
        if (ThirdPartyLoginHelper.hasNoWxCredentials()) {
            return;
        }
        requestAccessToken(activity, 1, ThirdPartyLoginHelper.getWxCode(), "",
                "", ThirdPartyLoginHelper.getWxState(), 0L, callback, errCallback);
    }

    public static boolean startQqLogin(Activity activity, IUiListener listener, boolean showDialog) {
        return ThirdPartyLoginManager.initQqLogin(activity, listener, showDialog);
    }

    /**
     * Always logs out; the toast is shown only when showMsg is true.
     */
    private static void finishLoginFailure(Activity activity, boolean showMsg) {
        LoginManager.getInstance().logout(true);
        if (showMsg) {
            ToastUtils.showToast(activity.getString(R.string.third_party_login_fail));
        }
    }

    /**
     * Sends one token exchange. Type 1 sends account "weixin", type 2 sends "qq", and any other
     * type sends an empty account. A null activity ends early with a null callback and no dialog.
     * Otherwise the waiting dialog is shown and the reply goes to handleStatus.
     */
    private static void requestAccessToken(final Activity activity, final int thirdPartyType, String code,
                                           String accessToken, String openId, String state, long expiresIn, final Callback2 callback, final Callback2 errCallback) {
        String account = "";
        switch (thirdPartyType) {
            case 1:
                account = "weixin";
                break;
            case 2:
                account = "qq";
                break;
        }
        if (activity == null) {
            invokeCallback(callback);
            return;
        }
        helper.showWaitingDialog(activity, activity.getString(R.string.choice_login_mode_waiting), false);
        PassportApi.getInstance().setAccessToken(activity, code, accessToken, openId, state, expiresIn, account,
                new Callback2() {
                    @Override
                    public void callback(Object o) {
                        // The reply is cast to SetAccessTokenStatus. A null reply reaches the
                        // null-status branch of processAccessToken.
                        onStatus((SetAccessTokenStatus) o);
                    }

                    public void onStatus(SetAccessTokenStatus status) {
                        handleStatus(activity, thirdPartyType, status, callback, errCallback);
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException err) {
                        // Unlike the status failures, a network error does not log out. It shows
                        // the error code's info on the activity, calls callback with null and
                        // closes the dialog.
                        ToastUtils.showActivityToast(activity, err.getErrorCode().getInfo(), false);
                        notifyFailure(callback);
                        getHelper().reset();
                    }
                });
    }

    public static void openLoginPage(Activity activity) {
        ThirdPartyLoginManager.sendWxAuthRequest(activity);
    }
}
