package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.activity.BaseCacheHybridActivity;

import org.json.JSONObject;

/**
 * {@code modifyTitleText}: the page sets its screen's title ({@code {"title": "..."}}) and gets
 * {@code {"status":0}} back, or {@code {"status":-1}} when the page is not in a hybrid screen.
 */
public class CoreModifyPageTitleAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
        String title = params == null ? "" : params.optString("title", "");
        int status = -1;
        if (activity instanceof BaseCacheHybridActivity && !activity.isFinishing()) {
            ((BaseCacheHybridActivity) activity).setTitleText(title);
            status = 0;
        }
        if (callback != null) {
            callback.call("{\"status\":" + status + "}");
        }
    }
}
