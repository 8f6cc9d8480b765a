/*
 * Fallback bridge handler that does no work and answers the page with callResult false.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的Action类
 */
public class DefaultAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.WebActionCallback callback) throws JSONException {
        // With no callback there is nothing to report, so the call does nothing.
        if (callback != null) {
            callback.call(new JSONObject().put("callResult", false));
        }
    }
}
