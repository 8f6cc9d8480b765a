/*
 * Handles the page action "toast". It shows the string under "text" as a toast and sends no reply.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import app.ui.ToastUtil;

import org.json.JSONObject;

/**
 * 显示Toast
 */
@FeAction(name = "toast")
public class ToastWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
        try {
            // getString throws when "text" is missing, and null params throw too. Both are caught,
            // so nothing is shown.
            ToastUtil.showToast(activity, params.getString("text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
