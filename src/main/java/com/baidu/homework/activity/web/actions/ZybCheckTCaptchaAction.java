/*
 * Handles the zyb_checkTCaptcha web action. It reads the ticket and randstr a page sends, and when
 * both are present passes them back two ways: as an OK result on the activity's intent, and as a
 * Bundle posted to the verifyCode event channel. It then finishes the activity. When the host is a
 * CheckTCapChaActivity, it first reports that activity's spam source URL.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.liveeventbus.LiveEventBus;
import com.dradenor.parent.liveeventbus.LiveEventBus.Observable;

import logging.Logger;

import app.login.ApiTracker;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "zyb_checkTCaptcha")
public class ZybCheckTCaptchaAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject eventValue, HybridWebView.WebActionCallback action)
            throws JSONException {
        if (eventValue != null) {
            String ticket = eventValue.optString("ticket");
            String randStr = eventValue.optString("randstr");
            Logger.getLogger("tcap").log("ticket = " + ticket + " : randStr = " + randStr);
            // If either field is missing or empty, the action stops here, so the activity stays
            // open and neither a result nor an event is sent.
            if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(randStr)) {
                return;
            }
            Intent intentFinish = activity.getIntent();
            if (intentFinish != null) {
                if (activity instanceof CheckTCapChaActivity) {
                    ApiTracker.reportInterfaceCall(((CheckTCapChaActivity)activity).getSpamUrlFrom());
                }
                intentFinish.putExtra("ticket", ticket);
                intentFinish.putExtra("randstr", randStr);
                activity.setResult(Activity.RESULT_OK, intentFinish);
            }
            // The event is posted even when the activity has no intent, so listeners still get the
            // values if setResult was skipped.
            final Observable liveData = LiveEventBus.INSTANCE.get("verifyCode");
            if (liveData != null) {
                Bundle bundle = new Bundle();
                bundle.putString("ticket", ticket);
                bundle.putString("randstr", randStr);
                liveData.postValue(bundle);
            }
            activity.finish();

        }
    }
}
