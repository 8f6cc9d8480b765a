/*
 * Feeds the stats SDK its identity values, per-event user parameters and endpoint settings.
 * shouldReport decides whether the rule URL is served: it holds for QA or debug builds, for any
 * environment but ONLINE, or when the feature switch is on. Lifecycle and fragment hooks are left
 * empty.
 */
package com.elnerix.exercise.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.user.base.AppUserInfo;

import java.util.HashMap;

import app.login.LoginManager;
import app.studytime.StudyTimeConfig;
import app.user.UserInfoUtil;
import netconfig.FeatureSwitch;
import stats.StatsProvider;
import statsconfig.StatsOptions;

import bvc.BvcInfo;

public class StatsConfigProvider implements StatsProvider {
    public static volatile String oaid;

    /**
     * True if any one of the three conditions holds.
     */
    private boolean shouldReport() {
        return BaseApplication.isQaOrDebug() || ApiHosts.getCurrentEnv() != ApiHosts.Environment2.ONLINE || isDebugFlag();
    }

    /**
     * An exception from the switch counts as off.
     */
    private boolean isDebugFlag() {
        try {
            return FeatureSwitch.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getCuid() {
        return BaseApplication.getCuid();
    }

    @Override
    public void onFragmentResume(Fragment fragment) {
    }

    @Override
    public void onFragmentPause(Fragment fragment) {
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void addCommonParams(HashMap params) {
        // A null map is ignored. If the study-time session id is empty, a one-off id of cuid,
        // current millis and a fixed tag is built instead, e.g. "abc_123_qingsonglian".
        if (params != null) {
            String sessionId = StudyTimeConfig.INSTANCE.getSessionId();
            if (sessionId.isEmpty()) {
                sessionId = BaseApplication.getCuid() + "_" + System.currentTimeMillis() + "_qingsonglian";
            }
            params.put("sessionId", sessionId);
            // Numeric ids become strings by concatenation, and the flags are sent as "1" or "0".
            params.put("gradeId", "" + LoginManager.getInstance().getGradeId());
            params.put("termId", "" + UserInfoUtil.getTermId());
            params.put("membershipStatus", UserInfoUtil.getVipLevel());
            params.put("isNew", StudyTimeConfig.INSTANCE.isNewUser() ? "1" : "0");
            params.put("isBindPhone", UserInfoUtil.isBound() ? "1" : "0");
        }
    }

    @Override
    public StatsOptions getOptions() {
        // The two URL templates take a name through %s, and the debug flag follows isQaOrDebug.
        return new StatsOptions("", "https://stats.cdn.example/stats/%s.json", "https://stats.cdn.example/stats/%s.test.json").setUploadEnabled(true).setCacheEnabled(true).setDebug(isQaOrDebug());
    }

    @Override
    public String getReportUrl() {
        if (shouldReport()) {
            return "";
        }
        return "";
    }

    @Override
    public String getPlatform() {
        return "";
    }

    @Override
    public String getUid() {
        try {
            // Returns "-1" when the login manager throws.
            return String.valueOf(LoginManager.getInstance().getUid());
        } catch (Exception e) {
            return "-1";
        }
    }

    @Override
    public String getRuleUrl() {
        // The rule URL is served only while shouldReport holds; otherwise it is empty.
        if (shouldReport()) {
            return ApiHosts.getBaseUrl() + "/nlogRule.php";
        }
        return "";
    }

    @Override
    public String getUploadUrl() {
        if (shouldReport()) {
            return "";
        }
        return "";
    }

    @Override
    public String getUserName() {
        AppUserInfo userInfo = null;
        try {
            userInfo = LoginManager.getInstance().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns empty when the lookup throws or yields no user.
        return userInfo == null ? "" : userInfo.uname;
    }

    @Override
    public void onAppCreate(Context context) {
    }

    @Override
    public String getBvcInfo() {
        // Returns empty while BvcInfo reports no value.
        if (BvcInfo.INSTANCE.isAvailable()) {
            return BvcInfo.INSTANCE.getValue();
        }
        return "";
    }

    @Override
    public void onAppTerminate(Context context) {
    }

    @Override
    public String getChannel() {
        return "";
    }

    public boolean isQaOrDebug() {
        return BaseApplication.isQaOrDebug();
    }
}
