/*
 * Handles the page action "qsxl_popToUnityHome". It brings UnityPlayerActivity to the front and
 * closes every activity above it in the task. It sends no reply to the page.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.unity3d.player.UnityPlayerActivity;
import com.brivolix.framework.utlis.ActivityUtils;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * @description 弹回unity首页
 */
@FeAction(name = "qsxl_popToUnityHome")
public final class PopToUnityAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
        // Returns without navigating when the activity is not valid.
        if (!ActivityUtils.INSTANCE.isActivityValid(activity) || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UnityPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Together with CLEAR_TOP, this reuses the existing Unity activity and delivers the intent
        // to its onNewIntent, instead of finishing and recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
