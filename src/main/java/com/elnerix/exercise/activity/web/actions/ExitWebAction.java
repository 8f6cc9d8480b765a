/*
 * Closes the host page for this bridge action, never answering the callback.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/**
 * 退出web页面
 */
public class ExitWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.WebActionCallback callback) {
        activity.finish();
    }
}
