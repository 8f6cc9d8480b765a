/*
 * Handles the page action "qsxl_uploadLog". It records a tracking event, then starts an
 * incremental log upload. Activity, params and callback are ignored, and the page gets no reply.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.elnerix.exercise.base.LogUploader;
import com.dradenor.annotation.FeAction;

import app.log.EventTrackKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description uploadLog
 */
@FeAction(name = "qsxl_uploadLog")
public final class UploadLogAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) throws JSONException {
        // Tracked before the upload starts, so the call is counted whatever the upload does.
        EventTrackKt.trackArgs("fe_call_uploadLog");
        LogUploader.uploadIncrementalLog();
    }
}
