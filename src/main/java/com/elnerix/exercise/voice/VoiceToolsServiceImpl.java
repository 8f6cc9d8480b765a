/*
 * Implements the routed voice-tools service by answering its queries with the device id, user id,
 * app id and two fixed speech socket addresses. The ids are read from InitApplication and
 * LoginManager on each call rather than cached, and init does nothing.
 */
package com.elnerix.exercise.voice;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elnerix.exercise.base.BaseApplication;
import com.dradenor.voice_tools.router.VoiceToolsService;

import init.InitApplication;

import app.login.LoginManager;

/**
 * VoiceTools路由服务的实现
 */
@Route(path = "/voice_tools/service")
public final class VoiceToolsServiceImpl implements VoiceToolsService {

    private final String TAG = "VoiceToolsService";
    @Override
    public void init(Context context) {
    }

    @Override
    public String getCuid() {
        // Both device ids are logged side by side for comparison, but only the InitApplication
        // value is returned.
        Log.d(TAG, "getCuid: InitApplication.getCuid()=" + InitApplication.getCuid());
        Log.d(TAG, "getCuid: BaseApplication.getCuid()=" + BaseApplication.getCuid());
        return InitApplication.getCuid();
    }

    @Override
    public String getUId() {
        boolean isLogin = LoginManager.getInstance().isSessionValid();
        Log.d(TAG, "getUId: isLogin=" + isLogin);
        // A user without a valid session gets "-1" instead of a numeric uid, so callers always
        // receive a non-empty string.
        return isLogin ? String.valueOf(LoginManager.getInstance().getUid()) : "-1";
    }

    @Override
    public String getAppId() {
        return InitApplication.getAppId();
    }

    @Override
    public String getSpeechOnlineAsrServiceAddress() {
        return "wss://speech.example/asr/cn/audioSearch/v2/ws/speech";
    }

    @Override
    public String getSpeechOnlineGopServiceAddress() {
        return "wss://speech.example/onlinegop/gop/v2/ws/speech";
    }

}
