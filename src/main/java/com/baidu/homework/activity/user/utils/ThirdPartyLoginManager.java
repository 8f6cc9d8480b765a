/*
 * Takes QQ and WeChat login from the SDK result to a logged-in user. QQ starts at initQqLogin,
 * which hands off to QqInstalledCheckTask, and its auth result comes back to handleQqAuthResult.
 * WeChat starts at sendWxAuthRequest, and loginWithWeixin later sends the saved code and state.
 * Both paths reach requestServerLogin, which shows the shared waiting dialog and calls
 * PassportApi.setAccessToken. dispatchLogin then either saves the session token and fetches user
 * info, or opens ThirdPartyLoginActivity. The caller's Callback2 gets a UserInfo.User on success
 * or null on cancel or failure.
 */
package com.baidu.homework.activity.user.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.callback.AppEnv;
import app.callback.Callback2;
import app.dialog.sheet.DialogFactory;
import app.dialog2.ToastUtils;
import app.login.LoginManager;
import app.login.LoginTrack;
import app.login.resources.StringIds;
import res.StringResolver;
import app.passport.PassportApi;

import com.baidu.homework.activity.user.passport.ThirdPartyLoginActivity;
import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.baidu.sapi2.social.config.Sex;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.dradenor.api.entity.SetAccessTokenStatus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdPartyLoginManager {

    /**
     * Returns the single static dialog holder, so showWaitingDialog in requestServerLogin and the
     * dismiss calls in the listeners act on the same dialog.
     */
    static DialogFactory getLoginHelper() {
        return loginHelper;
    }

    static void notifyCancelled(Callback2 callback) {
        invokeNullCallback(callback);
    }

    /**
     * Lets other classes in the package run dispatchLogin on a SetAccessTokenStatus; every branch
     * of it dismisses the shared waiting dialog.
     */
    static void dispatchLoginStatus(final Activity activity, final int loginType, SetAccessTokenStatus status,
            final Callback2 callback) {
        dispatchLogin(activity, loginType, status, callback);
    }

    /**
     * Null means cancel or failure to every receiver of these login callbacks; a null callback is
     * skipped.
     */
    private static void invokeNullCallback(Callback2 callback) {
        if (callback != null) {
            callback.callback(null);
        }
    }

    /**
     * Asks LoginManager to sync user info once the session token is saved. A response with a user
     * turns on the third-party login flag, records and reports the login type, passes the user to
     * the callback and submits the device bind. An empty response or a network error logs out,
     * shows the failure toast and passes null.
     */
    private static void fetchUserInfo(final Activity activity, final int loginType, final Callback2 callback) {
        LoginManager.getInstance().syncUserInfo(activity, new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(final UserInfo response) {
                // Dismissed first, so the dialog closes on both the success path and the
                // empty-response path.
                getLoginHelper().dismissWaitingDialog();
                if (response == null || response.user == null) {
                    showLoginFailure(activity, true);
                    notifyCancelled(callback);
                    return;
                }
                LoginManager.getInstance().setThirdLoginEnabled(true);
                ThirdPartyLoginHelper.saveLoginType(loginType);
                reportThirdPartyType(loginType);
                UserInfo.User user = response.user;
                if (user != null) {
                    // 关键逻辑，要回调
                    if (callback != null) {
                        callback.callback(user);
                    }

                    LoginManager.getInstance().submitDeviceBind(activity);
                } else {
                    notifyCancelled(callback);
                }


            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException exception) {
                handleLoginFailure(activity, true);
                notifyCancelled(callback);
                getLoginHelper().dismissWaitingDialog();
            }
        });
    }

    static void handleLoginFailure(final Activity activity, final boolean showToast) {
        showLoginFailure(activity, showToast);
    }

    /**
     * Branches on the passport result. A null status logs out, shows a toast and passes null. A
     * non-empty zybuss token is saved along with any phone number, and then user info is fetched.
     * An empty token opens ThirdPartyLoginActivity with the avatar, name, sex, code and skip flag
     * from the status.
     */
    private static void dispatchLogin(final Activity activity, final int loginType, SetAccessTokenStatus status,
            final Callback2 callback) {
        if (status == null) {
            invokeNullCallback(callback);
            showLoginFailure(activity, true);
            loginHelper.dismissWaitingDialog();
            return;
        }
        if (!TextUtils.isEmpty(status.zybuss)) {
            ZybussSession.getInstance().saveZybuss(status.zybuss);
            if (!TextUtils.isEmpty(status.phoneNumber)) {
                LoginManager.getInstance().savePhoneNumber(status.phoneNumber);
            }
            fetchUserInfo(activity, loginType, callback);
        } else {
            loginHelper.dismissWaitingDialog();
            SetAccessTokenStatus.UserInfo userInfo = status.userInfo;
            // When the status has no userInfo, the page opens with an empty avatar and name and
            // Sex.UNKNOWN.
            String avatar = userInfo != null ? userInfo.avatar : "";
            String uname = userInfo != null ? userInfo.uname : "";
            Sex sex = userInfo != null ? userInfo.sex : Sex.UNKNOWN;
            // Clearing the WeChat code and state makes loginWithWeixin return early until new
            // credentials are saved.
            ThirdPartyLoginHelper.clearWxCredentials();
            // 进入第三方登录完善页面
            if (activity != null) {
                // The callback is not called on this branch; the page is opened with 100 as the
                // second argument to navigation.
                ThirdPartyLoginActivity.buildLoginPostcard(activity, avatar, uname, status.code, loginType, sex
                        .getSexType(), status.skipBtn).navigation(activity, 100);
            }
        }
    }

    public static void checkQqInstalled(final Context context, final Callback2 callback) {
        // A null context answers false synchronously. Otherwise the SDK check runs through
        // TaskExecutor, and any exception counts as not installed. The callback is called without
        // a null check, so it must not be null.
        if (context == null) {
            callback.callback(false);
            return;
        }
        TaskExecutor.executeTask(new TaskExecutor.WorkCallback<Boolean>() {
            @Override
            public Boolean work() {
                try {
                    return OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID").isMobileQQInstalled();
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void post(Boolean result) {
                callback.callback(result);
            }
        });
    }

    public static void checkWxInstalled(final Context context, final Callback2 callback) {
        // Same contract as checkQqInstalled, using the WeChat API created with getWxAppId().
        if (context == null) {
            callback.callback(false);
            return;
        }
        TaskExecutor.executeTask(new TaskExecutor.WorkCallback<Boolean>() {
            @Override
            public Boolean work() {
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, ThirdPartyLoginHelper.getWxAppId());
                    return api.isWXAppInstalled();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void post(Boolean result) {
                callback.callback(result);
            }
        });
    }

    private static void reportThirdPartyType(int type) {
        // Maps login type 1 (WeChat) to "1" and type 2 (QQ) to "2" for the tracking event; any
        // other type sends an empty string.
        String typeText = type == 1 ? "1" : (type == 2 ? "2" : "");
        LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", typeText);
    }

    public static void handleQqAuthResult(final Activity activity, Object response, final Callback2 callback) {
        // Expects response to be a JSONObject. A null response is tracked with result "0", shown
        // as a QQ failure and passed to the callback as null.
        if (response == null) {
            // 取消回调
            invokeNullCallback(callback);
            LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "0");
            ToastUtils.showToast(activity.getString(StringIds.choice_login_mode_fail_qq));
            return;
        }
        try {
            JSONObject obj = (JSONObject) response;
            // Only ret "0" counts as success. A missing key throws JSONException and lands in the
            // catch, which tracks result "0" and shows the data failure toast.
            if (obj.getString("ret").equals("0")) {
                LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult",
                        "1");
                String openId = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expiresIn = obj.getString("expires_in");
                ThirdPartyLoginHelper.saveQqLogin(openId, accessToken, expiresIn);
                // The expiry is computed here instead of read from preferences, because
                // saveQqLogin stores nothing when any value is empty. An empty expires_in becomes
                // "0", which gives the current time; expires_in "7776000" gives now plus
                // 7,776,000,000 ms.
                String expiryTime = ThirdPartyLoginHelper.computeExpiryTime(
                        TextUtils.isEmpty(expiresIn) ? "0" : expiresIn);
                long expiryTimeInt = Long.parseLong(expiryTime);
                // Type 2 selects "qq" in requestServerLogin; QQ sends the token and open id with
                // an empty code and state.
                requestServerLogin(activity, 2, "", accessToken, openId, "", expiryTimeInt, callback);
            } else {
                invokeNullCallback(callback);
                ToastUtils.showToast(activity.getString(StringIds.choice_login_mode_fail_qq));
            }
        } catch (JSONException e) {
            // 取消回调
            invokeNullCallback(callback);
            LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult",
                    "0");
            e.printStackTrace();
            ToastUtils.showToast(activity.getString(StringIds.choice_login_mode_data_fail_qq));
        }
    }

    public static void loginWithWeixin(Activity activity, final Callback2 callback) {
        // Without both a stored code and a stored state, this returns at once and the callback is
        // never called.
        if (ThirdPartyLoginHelper.hasNoWxCredentials()) {
            return;
        }
        // Type 1 selects "weixin"; WeChat sends the authorization code and state with an empty
        // token and open id and an expiry of 0.
        requestServerLogin(activity, 1, ThirdPartyLoginHelper.getWxCode(), "", "", ThirdPartyLoginHelper
                .getWxState(), 0, callback);
    }

    private static void requestServerLogin(final Activity activity, final int loginType, String code,
            String accessToken, String openId, String state, long expiryTimeInt, final Callback2 callback) {

        String actualType = loginType == 1 ? "weixin" : (loginType == 2 ? "qq" : "");
        // A finishing or destroyed activity ends the request before the dialog is shown, and the
        // callback is not called.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        loginHelper.showWaitingDialog(activity, activity.getString(StringIds.choice_login_mode_waiting), false);
        // The success listener and the error listener both dismiss the waiting dialog. Success
        // does it through dispatchLogin; the error listener does it directly, after passing null
        // to the callback and before showing the error code's message.
        PassportApi.getInstance().setAccessToken(activity, code, accessToken, openId, state, expiryTimeInt, actualType,
                new Callback2<SetAccessTokenStatus>() {
                    @Override
                    public void callback(SetAccessTokenStatus response) {
                        dispatchLogin(activity, loginType, response, callback);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException exception) {
                        notifyCancelled(callback);
                        getLoginHelper().dismissWaitingDialog();
                        ToastUtils.showMessage(activity, exception.getErrorCode().getInfo(), false);
                    }
                });
    }

    public static void sendWxAuthRequest(final Activity activity) {
        // The install check and the request run as PriorityWork. When WeChat is missing, a toast
        // is shown but the request is still sent, and any exception is only printed.
        TaskExecutor.execute(new PriorityWork() {
            @Override
            public void work() {
                try {
                    String appId = ThirdPartyLoginHelper.getWxAppId();
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
                    boolean isInstalled = api.isWXAppInstalled();
                    if (!isInstalled) {
                        ToastUtils.showToast(StringResolver.getString(StringIds.choice_login_mode_not_install_we_chat));
                    }
                    SendAuth.Req sendAuthRequest = new SendAuth.Req();
                    sendAuthRequest.scope = "snsapi_userinfo";
                    sendAuthRequest.state = ThirdPartyLoginHelper.buildWxState();
                    api.sendReq(sendAuthRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private static void showLoginFailure(final Activity activity, final boolean showToast) {
        // Failure always logs out through LoginManager, then shows the generic third-party failure
        // toast when showToast is true.
        LoginManager.getInstance().logout(true);
        if (showToast) {
            ToastUtils.showToast(activity.getString(StringIds.third_party_login_fail));
        }
    }

    /**
     * When isReinit is true, the listener is first passed to the activity by reflection. Then a
     * new Tencent instance is created and QqInstalledCheckTask is queued. Any throwable is printed
     * and swallowed, and true is returned in every case.
     */
    public static boolean initQqLogin(Activity activity, IUiListener uiListener, boolean isReinit) {
        try {
            if (isReinit) {
                // Hands the listener to the activity through its setIUiListener method
                app.share.ReflectUtils.invokeMethod(activity, "setIUiListener", IUiListener.class, uiListener);
            }
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppEnv.getApplication());
            TaskExecutor.executeTask(new QqInstalledCheckTask(tencent, activity, uiListener));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }

    /**
     * Shared by all the static methods, so show and dismiss calls from different logins act on
     * this one instance.
     */
    private static DialogFactory loginHelper = new DialogFactory();
}
