/*
 * Web action that replies with {"result": {"adNumber": ..., "hasClick": ...}}, filled from
 * PlayerPreferenceUtil's play success count and float ad close status. A destroyed activity gets
 * an error string instead, and nothing is sent without a callback.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import util.ActivityUtil;

/**
 * 获取用户最近行为
 */
@FeAction(name = "zyb_getUserActionHistory")
public final class ZybGetUserActionHistoryAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebActionCallback webActionCallback) throws JSONException {

        if (ActivityUtil.isDestroyed(activity)) {
            if (webActionCallback != null) {
                webActionCallback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
            }
            return;
        }

        JSONObject output = new JSONObject();
        JSONObject result = new JSONObject();
        result.put("adNumber", PlayerPreferenceUtil.getVideoPlaySuccessCount());
        result.put("hasClick", PlayerPreferenceUtil.getFloatAdCloseStatus());
        // Only this outer put is caught; if it threw, the error is printed and the page gets an
        // empty object.
        try {
            output.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (webActionCallback != null) {
            webActionCallback.call(output);
        }
    }

}
