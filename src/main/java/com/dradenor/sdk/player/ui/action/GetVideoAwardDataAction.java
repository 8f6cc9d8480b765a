/*
 * Web action that gives the page the stored video page params under the key awardData, then resets
 * them to an empty string. The params are reset even when there is no callback to receive them, so
 * a second call sees the empty value. A destroyed activity gets an error reply and the params are
 * left as they are.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerPageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

import util.ActivityUtil;

@FeAction(name = "qsxl_getVideoAwardData")
public final class GetVideoAwardDataAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.WebActionCallback callback) throws JSONException {

        if (ActivityUtil.isDestroyed(activity)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("awardData", VideoPlayerPageParamsData.getPageParams());

        if (callback != null) {
            callback.call(jsonObject);
        }
        // 用完就清除数据
        VideoPlayerPageParamsData.setPageParams("");
    }
}
