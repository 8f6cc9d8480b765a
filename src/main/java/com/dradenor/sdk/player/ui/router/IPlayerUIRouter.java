package com.dradenor.sdk.player.ui.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import app.callback.Callback2;

import java.util.List;

/**
 * 播放器UI路由接口
 */
public interface IPlayerUIRouter extends IProvider {

    /**
     * Implementations are registered and looked up through ARouter as an IProvider, so every
     * method here must be implemented by the host app.
     */
    String getUid();

    void startPage(Context context, String url, Callback2 callback);

    void openVideoPage(Activity activity, MultipleVideoBean bean);

    boolean isLogin();

    String buildVideoUrl(String videoId, String moduleType);

    boolean isVip();

    void goLogin(Context context);

    void startPageForResult(Activity activity, String url, String from, Callback2 callback);

    boolean isDebug();

    String getDeviceId();

    void openVipPage(Activity activity);

    /**
     * The element type is not fixed here; callers must know what the list holds for each paramKey.
     */
    List<?> getVideoList(String paramKey);

    boolean isPlayerSupported();

    void openUrl(Context context, String url);

    String getAppName();

    long getServerTime();

    boolean isVideoPreloadEnabled();
}
