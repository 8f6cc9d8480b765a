/*
 * Handles login and session-expiry flows for the hybrid web layer by handing work to the app's
 * login manager and session store. login records the caller's origin in a static field before
 * starting the login flow. relogin asks the user to confirm, then posts a relogin request. On a
 * non-null response it saves the returned zybuss value, shows a toast, dispatches event 10 and
 * reports 1; every other outcome reports 0 to the callback. isLoggedIn mirrors the session
 * validity check, and handleJsonResult returns false.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.SessionReLogin;

import app.resource.StringRes;

import app.ui.ToastUtil;

import org.json.JSONObject;

import app.dialog2.ToastUtils;

import app.callback.AppEnv;

import config.ReloginCallback;
import config.ReloginHandler;

import event.EventDispatcher;

import app.login.LoginManager;

import app.stats.EventTracker;

public class SessionReloginHandler implements ReloginHandler {

    /**
     * The static pending-from field is set first, so it is already in place when the login flow
     * starts.
     */
    @Override
    public void login(Activity activity, String from, int requestCode) {
        ChoiceLoginModeNewActivity.sPendingFrom = from;
        LoginManager.getInstance().login(activity, requestCode);
    }

    @Override
    public void relogin(Activity activity, final ReloginCallback reloginCallback) {
        final ToastUtils dialog = new ToastUtils();
        // If this dialog instance is already showing, no request is made and the callback gets 0
        // at once in the else branch.
        if (!dialog.isShowing()) {
            dialog.showConfirmDialog(activity, AppEnv.getApplication().getString(StringRes.logout_title),
                    "", AppEnv.getApplication().getString(StringRes.logout_login_again), new ToastUtils.DialogButtonListener() {
                        // Declining sends no request and calls no callback, and the cancel
                        // listener below is empty too, so this path gives reloginCallback no
                        // result.
                        @Override
                        public void OnLeftButtonClick() {

                        }

                        @Override
                        public void OnRightButtonClick() {
                            EventTracker.track("RELOGIN_RELOGIN_BUTTON_CLICK");
                            // A loading state is shown before the request, and both response
                            // listeners hide it.
                            dialog.showLoading(activity, AppEnv.getApplication().getString(StringRes.logout_waiting), false);

                            Net.post(AppEnv.getApplication(), SessionReLogin.Input.buildInput(), new Net.SuccessListener<SessionReLogin>() {
                                @Override
                                public void onResponse(SessionReLogin response) {
                                    // Result code for the callback: it stays 0 for a null response
                                    // and becomes 1 only after the new zybuss value has been
                                    // saved.
                                    int reloginSuccess = 0;
                                    Activity topActivity;
                                    if (response != null) {
                                        EventTracker.track("RELOGIN_RELOGIN_SUCCESS");
                                        ZybussSession.getInstance().saveZybuss(response.zybuss);
                                        // The toast goes to the current top activity rather than
                                        // the captured one, and is skipped when there is none.
                                        topActivity = AppEnv.getTopActivity();
                                        if (topActivity != null) {
                                            ToastUtil.show(topActivity, AppEnv.getApplication().getString(StringRes.logout_login_success));
                                        }
                                        reloginSuccess = 1;
                                    }
                                    // Runs for null responses too, so the dialog closes and event
                                    // 10 is dispatched whether or not a session came back.
                                    dialog.hideLoading();
                                    dialog.dismiss();
                                    EventDispatcher.dispatch(10);
                                    if (reloginCallback != null) {
                                        reloginCallback.exportCallback(reloginSuccess);
                                    }

                                }

                            }, new Net.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetException error) {
                                    dialog.hideLoading();
                                    Activity topActivity;

                                    // Session or parameter errors go to the login manager's expiry
                                    // handling with empty strings and false flags, and then the
                                    // dialog closes.
                                    if (error.getErrorCode() == NetErrorCode.SESSION_LOGGED_ERROR
                                            || error.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                                        LoginManager.getInstance().onLoginExpired("", "", false, false);

                                        dialog.dismiss();

                                    } else if (error.getErrorCode() == NetErrorCode.NO_CONNECTION) {
                                        // With no connection the error text is shown as a toast,
                                        // but the dialog is not dismissed, unlike the other two
                                        // branches.
                                        topActivity = AppEnv.getTopActivity();
                                        if (topActivity != null) {
                                            ToastUtil.show(topActivity, error.getErrorCode().getInfo());
                                        }
                                    } else {
                                        // Any other error code shows its info text as a toast and
                                        // then dismisses the dialog.
                                        topActivity = AppEnv.getTopActivity();
                                        if (topActivity != null) {
                                            ToastUtil.show(topActivity, error.getErrorCode().getInfo());
                                        }
                                        dialog.dismiss();

                                    }

                                    // Every error path reports 0, including the no-connection case
                                    // that leaves the dialog open.
                                    if (reloginCallback != null) {
                                        reloginCallback.exportCallback(0);
                                    }
                                }
                            });
                        }
                    }, "你的账号已在别处登录，点击重新登录后可继续使用",
                    false, false, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
        } else {
            // The dialog is already showing, so failure is reported without posting a request.
            if (reloginCallback != null) {
                reloginCallback.exportCallback(0);
            }
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Delegates to the login manager's session validity check.
        return LoginManager.getInstance().isSessionValid();
    }

    @Override
    public boolean handleJsonResult(Activity activity, boolean webviewReloaded, JSONObject json) {
        // Returns false without reading the activity, the flag or the JSON.
        return false;
    }
}
