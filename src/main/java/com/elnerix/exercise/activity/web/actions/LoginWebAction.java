/*
 * Handles the page action "login". It opens a login screen through LoginManager and reloads the
 * web view once that screen returns. The entry source "fr" goes into a static field on
 * ChoiceLoginModeNewActivity, using "12" when it is empty. A phone_activity_name equal to
 * bind_phone_number_get_flow sends the call to loginWithIdentity instead of plain login.
 * LoginBindForResultAction reuses INPUT_FR as its key.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import logging.Logger;

import app.login.LoginManager;

import org.json.JSONObject;

/**
 * 登录插件
 * 打开登录页面，登录后刷新网页
 */
@FeAction(name = "login")
public class LoginWebAction extends WebAction {

    public static final String INPUT_FR = "fr";
    public static final String PHONE_ACTIVITY_NAME = "phone_activity_name";
    public static final String BIND_PHONE_NUMBER_GET_FLOW = "bind_phone_number_get_flow";

    private static final int REQUEST_CODE_LOGIN = WebAction.generateRequestCode();

    public LoginWebAction() {
        // the page reloads after login in onActivityResult
        isNeedOnActiviyResult = true;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {

        // Null or empty params skip both the source and the flow check and keep the earlier
        // source.
        if (params != null && params.length() != 0) {
            // 记录登录入口来源
            String fr = params.optString(LoginWebAction.INPUT_FR);
            if (!TextUtils.isEmpty(fr)) {
                ChoiceLoginModeNewActivity.sPendingFrom = fr;
            } else {
                ChoiceLoginModeNewActivity.sPendingFrom = "12";
            }

            String identity = params.optString(PHONE_ACTIVITY_NAME);
            // optString gives "" for a missing key, so this comparison cannot hit a null.
            if (identity.equals(BIND_PHONE_NUMBER_GET_FLOW)) {
                LoginManager.getInstance().loginWithIdentity(activity, REQUEST_CODE_LOGIN, null, BIND_PHONE_NUMBER_GET_FLOW);
                // Returns here so that plain login is not started as well.
                return;
            }
        }
        LoginManager.getInstance().login(activity, REQUEST_CODE_LOGIN);
    }

    /**
     * 登录成功后，刷新网页
     */
    @Override
    public void onActivityResult(Activity activity, HybridWebView webview, int requestCode,
                                 int resultCode, Intent data) {
        Logger.getLogger("devlog").debug(" LoginWebAction requestCode -->" + requestCode + " : resultCode --> " + resultCode);
        if (requestCode == REQUEST_CODE_LOGIN) {
            // Reloads when the result is not a cancel, or when it is a cancel but the session is
            // valid. A back press that returns RESULT_CANCELED with no session leaves the page as
            // it is.
            if (resultCode != Activity.RESULT_CANCELED || LoginManager.getInstance().isSessionValid()) {
                webview.reload();
            }
        }
    }
}
