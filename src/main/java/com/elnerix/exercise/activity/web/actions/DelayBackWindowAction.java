/*
 * Handles the delayBackWindow bridge call by finishing the host page on the main thread after a
 * delay the page supplies.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

import util.ActivityUtil;

/**
 * 延迟指定时间后关闭当前页面
 */
@FeAction(name = "delayBackWindow")
public final class DelayBackWindowAction extends WebAction {

    @Override
    public void onAction(final Activity activity, JSONObject param, final HybridWebView.WebActionCallback callback) {
        // Only ZybBaseActivity hosts are scheduled, and the page's callback is never answered.
        if (activity instanceof ZybBaseActivity) {
            // optInt gives 0 when the time key is missing or not numeric, and a null param also
            // leaves 0. With 0 the finish is still posted, not run inline.
            int time = 0;
            if (param != null) {
                time = param.optInt("time");
            }

            TaskExecutor.postToMainDelayed(new PriorityWork() {
                @Override
                public void work() {
                    // The activity may have been closed during the delay, so this check keeps a
                    // second finish from running on it.
                    if (!ActivityUtil.isActivityFinished(activity)) {
                        ((ZybBaseActivity) activity).finish();
                    }
                }
            }, time);
        }
    }
}
