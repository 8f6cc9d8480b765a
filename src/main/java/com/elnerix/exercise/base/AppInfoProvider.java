package com.elnerix.exercise.base;

import android.app.Activity;

import com.elnerix.exercise.common.utils.DeviceUtils;

import app.callback.AppEnv;
import app.callback.NetConfig;
import app.tracker.TrackerInitializer;

/**
 * Supplies app identity and environment values to AppEnv. Most of them delegate to
 * BaseApplication.
 */
public class AppInfoProvider extends AppEnv.BaseEnvProvider {

    @Override
    public String getCuid() {

        return BaseApplication.getCuid();
    }

    @Override
    public Activity getTopActivity() {

        return BaseApplication.getTopActivity();
    }

    @Override
    public NetConfig getNetConfig() {

        // Every call returns a new NetworkEnvironment.
        return new NetworkEnvironment();
    }

    @Override
    public String getDeviceId() {

        return DeviceUtils.getDeviceId();
    }

    @Override
    public boolean isQaOrDebug() {

        return BaseApplication.isQaOrDebug();
    }

    @Override
    public String getTrackerId() {

        return TrackerInitializer.getId();
    }

    /**
     * Returns true unconditionally, independent of isQaOrDebug and isReleased.
     */
    @Override
    public boolean isDebugMode() {
        return true;
    }

    @Override
    public String getAppId() {
        // Same app id string as the appId common parameter sent by ApiHosts.
        return "qingsonglian";
    }

    @Override
    public String getChannel() {
        return BaseApplication.getChannel();
    }

    @Override
    public int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BaseApplication.getVersionName();
    }

    @Override
    public boolean isReleased() {
        return BaseApplication.isReleased();
    }
}
