/*
 * Answers the qsxl_avatarList bridge call with the avatar list from StudyTimeConfig.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import util.ActivityUtil;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

import app.studytime.StudyTimeConfig;

@FeAction(name = "qsxl_avatarList")
public final class GetAvatarListAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.WebActionCallback callback) throws JSONException {
        // Nothing is sent if the page is already gone or there is no callback to receive it.
        if (ActivityUtil.isAlive(activity) && callback != null) {
            // The list's JSON goes to the page as a string value, escaped.
            callback.call(new JSONObject().put("avatarList", StudyTimeConfig.INSTANCE.getAvatarJson()));
        }
    }
}
