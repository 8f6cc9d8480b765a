/*
 * Web action that finishes the calling activity when the page invokes it. A null activity is
 * ignored, the action data and callback are unused, and the page gets no reply.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭视频播放器
 */
@FeAction(name = "qsxl_closeVideoPlay")
public final class CloseVideoPlayerAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.WebActionCallback callback) throws JSONException {
        if (activity != null) {
            activity.finish();
        }
    }

}
