/*
 * Handles the closeLoad bridge call by telling a live ZybWebActivity host to release its page
 * resources; the page's callback is never answered.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import util.ActivityUtil;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * 关闭Web加载
 */
@FeAction(name = "closeLoad")  //定义js的桥调用方法名
public final class CloseWebLoadingAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.WebActionCallback callback) {
        if (ActivityUtil.isAlive(activity) && activity != null) {
            // Other host types are ignored, because releasePageResources exists only on
            // ZybWebActivity.
            if (activity instanceof ZybWebActivity) {
                ((ZybWebActivity) activity).releasePageResources();
            }
        }
    }
}
