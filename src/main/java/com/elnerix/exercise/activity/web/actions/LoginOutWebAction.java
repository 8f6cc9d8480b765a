/*
 * Handles the page action "loginOut". It logs the user out and restarts the app at InitActivity,
 * without replying to the page.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.elnerix.exercise.activity.init.InitActivity;
import com.brivolix.framework.utlis.ActivityUtils;
import com.dradenor.annotation.FeAction;

import app.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登出
 * 退出登录后回到初始页面
 */

@FeAction(name = "loginOut")
public final class LoginOutWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) throws JSONException {
        // Returns before logging out when the activity is not valid, so the session stays as it
        // was.
        if (!ActivityUtils.INSTANCE.isActivityValid(activity) || activity == null) {
            return;
        }
        LoginManager.getInstance().logout(false);
        Intent intent = new Intent(activity, InitActivity.class);
        // CLEAR_TOP closes any activities above an existing InitActivity in its task, and NEW_TASK
        // lets the start run in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
