/*
 * Web action that opens the player for result at the page's request and later reports the played
 * time. onAction checks the activity and action, keeps the callback and start time, saves the raw
 * action for GetPlatformRTCVideoDataAction, and parses it into a MultipleVideoBean. Unless a fast
 * double click is detected, it launches the player with request code 1000. When the result for
 * that code arrives, the play time stored in preferences is divided by 1000 and sent through the
 * kept callback.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DebugUrlUtil;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.player.exo.opt.VideoDecoderRecordUtils;
import com.dradenor.sdk.player.ui.activity.PlayerJumpHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.model.MultipleVideoBeanConvertUtils;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils;
import com.dradenor.sdk.player.ui.util.ClickUtil;
import com.dradenor.sdk.player.ui.viewmodel.RTCVideoActionData;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import util.ActivityUtil;

@FeAction(name = "platformRTCVideo")
public class MultipleVideoAction extends WebAction {

    public final static String ACTION_VIDEO_URL = "url";
    /**
     * Replaced on every call that passes the activity and null checks, even if parsing later
     * fails, so a result goes to the most recent caller.
     */
    public HybridWebView.WebActionCallback mReturnCallback;
    private static final int REQUEST_CODE_VIDEO = 1000;
    private Logger mCommonLog;

    private long actionInvokeBeginTime;

    public MultipleVideoAction() {
        // the page hears the played time in onActivityResult
        isNeedOnActiviyResult = true;
    }

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.WebActionCallback callback) throws JSONException {
        if (ActivityUtil.isDestroyed(activity)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
            }
            return;
        }

        if (null == action) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"action 参数不能为空\"}");
            }
            return;
        }

        // A logger is fetched on every call rather than once per instance.
        mCommonLog = Logger.getLogger("MultipleVideoAction");
        mReturnCallback = callback;
        actionInvokeBeginTime = SystemClock.elapsedRealtime(); // 记录JS action调用开始时间

        mCommonLog.log("xpdplayer", "onAction: " + action);

        // 保存 action 数据
        RTCVideoActionData.saveActionData(action);

        // parseBean also gets the callback; a null result ends the call here with no further reply
        // from this method.
        MultipleVideoBean videoBean = MultipleVideoBeanConvertUtils.parseBean(action, callback);

        if (videoBean == null) {
            return;
        }

        // An encrypted video needs a play key; without one the error goes to the page and the
        // player is not opened.
        if (videoBean.isEncrypt() && TextUtils.isEmpty(videoBean.getVideoPlayKey())) {
            callbackToWebPage(mReturnCallback, new JSONObject().put("error", "encrypt = 1 时，必须设置 videoPlayKey"));
            return;
        }

        // A fast double click skips both the decoder recording and the launch, so a repeated tap
        // opens the player once, though the kept callback and saved action data are still
        // replaced.
        if (!ClickUtil.isFastDoubleClick()) {
            // Decoder recording is queued on TaskExecutor as a PriorityWork instead of running
            // inline before the launch.
            TaskExecutor.execute(new PriorityWork() {
                @Override
                public void work() {
                    VideoDecoderRecordUtils.record();
                }
            });

            // 打开播放器
            new PlayerJumpHelper().openPlayerForResult(activity, videoBean, actionInvokeBeginTime, REQUEST_CODE_VIDEO);
        }
    }

    private void callbackToWebPage(HybridWebView.WebActionCallback callback, JSONObject json) {
        if (callback != null && json != null) {
            callback.call(json);
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, webView, requestCode, resultCode, data);

        // Results for other request codes, or arriving before any callback was kept, are ignored.
        if (requestCode == REQUEST_CODE_VIDEO && mReturnCallback != null) {
            try {

                // In debug builds the web view's current URL is passed to DebugUrlUtil before
                // replying.
                if (PlayerRouterUtils.isDebugEnabled()) {
                    DebugUrlUtil.handleUrl(webView.getUrl());
                }

                // The long is divided first and then cast, so a stored 125400 gives 125400 / 1000
                // = 125, and playedTime is 125.
                int playedTime = (int) (PreferenceUtils.getLong(PlayerPreference.KEY_VIDEO_PLAY_TIME) / 1000);

                JSONObject json = new JSONObject().put("playedTime", playedTime);

                callbackToWebPage(mReturnCallback, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
