package com.elnerix.bridge.router;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.facade.template.IProvider;

import pagelifecycle.LifecycleObserver;

import org.json.JSONException;

/**
 * Extends the ARouter IProvider, so an implementation can be looked up as a routed service.
 * Methods taking a callback argument receive it alongside the params string.
 */
public interface UnityBridgeService extends IProvider {

    // region Function With FE

    /* 退出 App */
    void exit();

    /* 关闭 IM 页面 */
    void closeImPage(String params);

    /* 输出日志 */
    void nativeLog(String params) throws JSONException;

    /* Unity 引擎唤醒 */
    void onUnityEngineAwake(String params);

    /* Unity 主场景展示 */
    void onUnityMainSenceShow(String params);

    /* Unity FE 交互 */
    void onUnityCallFE(String params);

    /* 展示 Toast 提示 */
    void showToast(String message);

    /* 语音测评 */
    void unitySpeechEvaluate(String params, String callback);

    /* 开始录音 */
    void startAudio(String params, String callback);

    /* 结束录音 */
    void endAudio(String params);

    /* 释放录音资源 */
    void releaseAudio(String params);

    /* 文本转语音 */
    void textToAudio(String params, String callback)  throws JSONException;

    /* 取消录音 */
    void cancelAudio(String params);

    /* 打开调试页面 */
    void openDebugPage();

    /* 打开网页 */
    void openWebPage(String url);

    /* 跳转指定页面 */
    void openNativePage(String pageId);


    /* 打开重新登录确认框 */
    void openReLoginAlert(String message);
    
    /* 获取并清除启动参数 */
    void retriveAndClearLaunchParams(String params, String callback) throws JSONException;

    /**
     * Declared to throw JSONException, so callers passing malformed JSON must handle it.
     */
    void trackerLog(String json) throws JSONException;
    // endregion

    // region Function With Unity

    /* 同步用户信息到 Unity */
    void syncServerUserInfoNotifyUnity();

    /**
     * Implementations may delegate to DefaultImpls.isOnline, which returns 0.
     */
    int isOnline();
    // endregion


    boolean isChatPageOpen();

    void openVideoPlayer(String params, String callback) throws JSONException;

    // region 原生加载 Unity 生命周期

    /* 加载 Unity SDK 的生命周期 */
    LifecycleObserver loadActivityDelegate();

    /** 加载支持生命周期的 {@link androidx.lifecycle.ViewModel}*/
    ViewModel getUnitySocketMessageViewModel(FragmentActivity hostActivity);
    // endregion

    /**
     * 获取好友未读消息数
     */
    void getFriendsUnReadCount(String params, String callback);

    // Post请求
    void postRequest(String params, String callback) throws JSONException;

    void showWebViewAtLocation(String params);

    /**
     * Holds the default method body for isOnline as a static helper taking the service instance;
     * it always returns 0 and ignores the instance.
     */
    final class DefaultImpls {

        public static int isOnline(UnityBridgeService this_) {
            return 0;
        }

    }

}
