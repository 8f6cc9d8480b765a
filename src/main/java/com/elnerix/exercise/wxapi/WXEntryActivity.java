/*
 * Receives WeChat SDK callbacks and routes each response by kind. A login response logs its
 * outcome, then saves fresh credentials on success or clears them and shows a toast on failure. A
 * subscribe response finishes with a slide animation. A mini-program launch response logs its
 * extra message and drains a static list of pending callbacks. Any other response goes to the base
 * class. Requests go to the base class first and then to WxRequestHandler. The activity finishes
 * itself after each of the first three kinds.
 */
package com.elnerix.exercise.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.airbnb.zyb.PendingCallbackRunner;
import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.share.callback.WXAPIEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.syronix.common.StatsHelper;

import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;

import anim.AnimRes;
import app.resource.StringRes;

import app.stats.EventTracker;

import app.dialog2.ToastUtils;

import wechat.WxRequestHandler;

/**
 * 微信回调入口
 */
public class WXEntryActivity extends WXAPIEntryActivity {
    /**
     * Static, so it is shared by every instance of this activity; drainPendingCallbacks locks on
     * the list itself.
     */
    private static final ArrayList pendingCallbacks = new ArrayList<>();
    private static final String TAG = "WXEntryActivity";

    private static void drainPendingCallbacks(final WXLaunchMiniProgram.Resp resp) {
        synchronized (pendingCallbacks) {
            Iterator it = pendingCallbacks.iterator();
            if (it.hasNext()) {
                PendingCallbackRunner.run(it.next());
                throw null;
            }
            pendingCallbacks.clear();
        }
    }

    private void showLoginFailure() {
        EventTracker.logEvent("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "2", "thirdPartyResult", "0");
        // Clears the credentials so that none from an earlier login remain after a failure.
        ThirdPartyLoginHelper.clearWxCredentials();
        ToastUtils.show(this.getString(StringRes.choice_login_mode_fail_we_chat));
    }

    private void handleSubscribeSuccess(SubscribeMessage.Resp resp) {
        //暂时无需处理
    }

    private void handleSubscribeFailure() {
        //暂时无需处理
    }

    private void handleLoginSuccess(SendAuth.Resp sendAuthResp) {
        EventTracker.logEvent("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "2", "thirdPartyResult", "1");
        ThirdPartyLoginHelper.clearWxCredentials();
        // Old credentials are cleared before the new authorization code and state are saved.
        ThirdPartyLoginHelper.saveWxCredentials(sendAuthResp.code, sendAuthResp.state);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation on every finish, unless a later call replaces
        // it, as the subscribe branch does.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        WxRequestHandler.INSTANCE.handleRequest(baseReq, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
            if (sendAuthResp.errCode == BaseResp.ErrCode.ERR_OK) {
                handleLoginSuccess(sendAuthResp);
            } else {
                showLoginFailure();
            }
            // There is no return here, so this response goes on to the checks below and also
            // reaches super.onResp unless its type is the mini-program command.
            finish();
        }

        if (baseResp instanceof SubscribeMessage.Resp) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                handleSubscribeSuccess((SubscribeMessage.Resp) baseResp);
            } else {
                handleSubscribeFailure();
            }
            finish();
            // Called after finish, so these slide animations replace the 0, 0 transition set in
            // finish.
            overridePendingTransition(AnimRes.common_activity_slide_in_left,
                    AnimRes.common_activity_slide_out_right);
            return;
        }

        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extMsg = launchMiniProgramResp.extMsg;
            if (extMsg != null) {
                StatsHelper.record("WxApplet_Resp_ExtraMsg", extMsg);
            } else {
                Logger2.warn(TAG, "resp type is " + "COMMAND_LAUNCH_WX_MINIPROGRAM but extMsg is null");
            }
            drainPendingCallbacks(launchMiniProgramResp);
            finish();
        } else {
            super.onResp(baseResp);
        }
    }
}
