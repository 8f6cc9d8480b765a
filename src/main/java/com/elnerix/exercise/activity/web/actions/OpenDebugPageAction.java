/*
 * Handles the page action "qsxl_openDebug". It opens the debug screen, ignores params and sends no
 * reply.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.debug.DebugNewActivity;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * @description 打开Debug页
 */
@FeAction(name = "qsxl_openDebug")
public final class OpenDebugPageAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
        // A null activity opens nothing.
        if (activity != null) {
            activity.startActivity(DebugNewActivity.createIntent(activity));
        }
    }
}
