/*
 * Handles the page action "qsxl_updateUserInfo". It asks LoginManager to sync user info quickly,
 * passing null for both extra arguments, and sends no reply to the page.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.brivolix.framework.utlis.ActivityUtils;
import com.dradenor.annotation.FeAction;

import app.login.LoginManager;

import org.json.JSONObject;

@FeAction(name = "qsxl_updateUserInfo")
public final class UpdateUserInfoAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
        // Returns without syncing when the activity is not valid.
        if (!ActivityUtils.INSTANCE.isActivityValid(activity) || activity == null) {
            return;
        }
        LoginManager.getInstance().syncUserInfoFast(activity, null, null);
    }
}
