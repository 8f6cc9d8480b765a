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

    /*
     * Calls of the player that none of the declarations above answers.
     */

    /** The host's VIP purchase page; the mask adds "?from=…&tid=…&videoId=…" to it. */
    String getVipPageUrl();

    /** The host's remote-config value for key, or defaultValue. */
    String getConfig(String key, String defaultValue);

    /** When the user last renewed the VIP membership, in epoch seconds. */
    long getLastRenewalTime();

    /** Plays a rewarded ad for the video; callback hears whether it succeeded. */
    void requestAd(Activity activity, String tid, String adId, Callback2<Boolean> callback);

    /** Whether the mask's buy button opens the VIP page for every video type. */
    boolean isVipPageEnabled();

    void openPurchasePage(Context context);

    /** Whether the host plays several videos in one player page. */
    boolean isMultipleVideo();

    /** Whether the host plays through ExoPlayer. */
    boolean isExoPlayer();

    /** A page in the player asks it to check the video's purchase state again when it comes back. */
    void checkVideoStatus(Activity activity);
}
