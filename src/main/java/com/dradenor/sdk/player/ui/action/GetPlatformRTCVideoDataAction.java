/*
 * Web action that gives the page the action data saved by RTCVideoActionData, which
 * MultipleVideoAction stores on each of its calls. It replies with an error JSON string instead
 * when the activity is destroyed or is not a FragmentActivity. With no callback nothing is sent.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.viewmodel.RTCVideoActionData;

import org.json.JSONException;
import org.json.JSONObject;

import util.ActivityUtil;

/**
 * 获取实时互动返回的视频数据
 */
@FeAction(name = "qsxl_getPlatformRTCVideoData")
public final class GetPlatformRTCVideoDataAction extends WebAction {

    private FragmentActivity activity;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.WebActionCallback callback) throws JSONException {

        if (ActivityUtil.isDestroyed(activity)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
            }
            return;
        }

        // Checked after the destroyed test, so a destroyed activity always gets the first error
        // message.
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity must be FragmentActivity\"}");
            }
            return;
        }

        if (callback != null) {
            // The saved data is sent as text through String.valueOf.
            callback.call(String.valueOf(RTCVideoActionData.getActionData()));
        }
    }

}
