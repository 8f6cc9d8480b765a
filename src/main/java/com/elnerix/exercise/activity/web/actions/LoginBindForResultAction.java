/*
 * Handles the page action "bindPhoneForResult" and answers the page with whether the user has a
 * bound phone. onAction saves the page callback and stores the entry source "fr" in a static field
 * on UnityChoiceLoginModeActivity, using "12" when it is empty. It then either starts login for a
 * result or, when the check flag is set and the host is a BaseActivity, reads the bind state at
 * once. Both paths end in handleLoginResult. That method marks the page URL for refresh when the
 * phone is bound and replies through the saved callback. onAction must run before
 * onActivityResult, because only onAction fills the callback field.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.WebRefreshUtils;
import com.baidu.homework.unity.activity.UnityChoiceLoginModeActivity;
import com.elnerix.exercise.activity.base.BaseActivity;
import com.elnerix.exercise.base.BaseApplication;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;

import app.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导绑定手机号
 */
@FeAction(name = "bindPhoneForResult")
public class LoginBindForResultAction extends WebAction {
    /**
     * Request code from WebAction's generator, so onActivityResult handles only the login started
     * here and ignores other results that reach this action.
     */
    private static final int REQUEST_CODE_LOGIN = WebAction.generateRequestCode();
    /**
     * Holds the callback from the latest onAction, so a later call replaces it and only the newest
     * page request gets the result.
     */
    private HybridWebView.WebActionCallback callback;

    private boolean isCheckLoginForResult = false;  //为true时不打开登录页，直接回传绑定结果

    public LoginBindForResultAction() {
        // the page hears the bind result in onActivityResult
        isNeedOnActiviyResult = true;
    }

    private void handleLoginResult(WebView webView) {
        try {
            // The user counts as bound only when bindPhone equals 1, and any other value reports
            // false.
            boolean isLogin = (LoginManager.getInstance().getUserInfo().bindPhone == 1);
            //已绑定手机号时处理当前页面地址
            if (isLogin) {
                WebRefreshUtils.markRefresh(webView.getUrl());
            }
            if (BaseApplication.isQaOrDebug()) {
                Log.d("login", "loginForDialog callback: isLogin = " + isLogin);
            }
            if (callback != null) {
                // The reply has a single key, for example {"result": true} when bindPhone is 1.
                callback.call(new JSONObject().put(LOGIN_RESULT, isLogin));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) throws JSONException {
        // Saved because onActivityResult gets no callback argument and must still answer the page.
        this.callback = callback;

        // When params is null, the static source from an earlier call is left as it was.
        if (params != null) {
            // 记录登录入口来源
            String fr = params.optString(LoginWebAction.INPUT_FR);
            if (!TextUtils.isEmpty(fr)) {
                UnityChoiceLoginModeActivity.sPendingInput = fr;
            } else {
                UnityChoiceLoginModeActivity.sPendingInput = "12";
            }
        }

        // Both conditions are needed. With the flag set but a host that is not a BaseActivity, the
        // login screen still opens.
        if (isCheckLoginForResult && (activity instanceof BaseActivity)) {
            ((BaseActivity) activity).runWithCallbacks(() -> handleLoginResult(callback.getWebview()));
        } else {
            LoginManager.getInstance().loginForResult(activity, REQUEST_CODE_LOGIN);
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webview, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, webview, requestCode, resultCode, data);
        // Other request codes pass through without a reply, so the page hears back only after this
        // action's own login returns.
        if (requestCode == REQUEST_CODE_LOGIN) {
            handleLoginResult(webview);
        }
    }

    /**
     * Takes effect only for onAction calls made after it. The default is false, which always opens
     * login.
     */
    public void setCheckLoginForResult(boolean isCheckLoginForResult) {
        this.isCheckLoginForResult = isCheckLoginForResult;
    }

    private static final String LOGIN_RESULT = "result";
}
