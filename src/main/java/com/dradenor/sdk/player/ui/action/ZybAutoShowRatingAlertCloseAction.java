/*
 * Web action that sets the preference KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN to true when the page
 * calls it. The flag is written only while the activity is not destroyed. A destroyed activity
 * gets an error string through the callback instead, and a successful write sends no reply.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import org.json.JSONException;
import org.json.JSONObject;

import util.ActivityUtil;

/**
 * 评分弹窗不再提醒
 */
@FeAction(name = "autoShowRatingAlertClose")
public final class ZybAutoShowRatingAlertCloseAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebActionCallback webActionCallback) throws JSONException {
        if (ActivityUtil.isDestroyed(activity)) {
            if (webActionCallback != null) {
                webActionCallback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
            }
            return;
        }

        PreferenceUtils.putBoolean(PlayerPreference.KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN, true);
    }

}
