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
    /** Opens a web page (the host's web activity). */
    void openVideoDetail(Context context, String url);

    /** Sends the user to log in. */
    void openVideoHistory(Context context);

    void openVideoWithCallback(Activity activity, String tid, String videoCategory, Callback2<Object> fetchResult);

    /** Opens another video in the sub-player. */
    void launchMultipleVideo(Activity activity, MultipleVideoBean videoBean);

    /** Whether the user is logged in. */
    boolean isLiveVideo();

    /** Epoch seconds the renewal prompt is measured from. */
    long getCurrentPosition();

    /** The user id (logged as product line). */
    String getProductLine();

    String getAppName();

    /** Opens a page for a picture path (screenshot feedback). */
    void openVideoPage(Context context, String path, Callback2<Object> callback);

    /** The VIP purchase page URL. */
    String getUid();

    /** A remote-config value. */
    String buildVideoUrl(String key, String defaultValue);

    boolean isVipUser();

    boolean isExoPlayer();

    boolean isMultipleVideo();

    /** Whether the user is a VIP. */
    boolean isPlayerSupported();

    /** Lets the player page be closed by back. */
    void closePlayer(Activity activity);

    /** Fallback domains configured for a video domain, or null. */
    List<String> getFallbackDomainList(String originalDomain);

    /** Rewarded ads: the host has none, so the request fails. */
    default void requestAd(Activity activity, String tid, String adId, Callback2<Boolean> callback) {
        if (callback != null) {
            callback.callback(false);
        }
    }

    /** Whether the mask's buy button always opens the VIP page. */
    default boolean isVipPageEnabled() {
        return true;
    }

    /** Opens the VIP purchase page. */
    default void openPurchasePage(Context context) {
        openVideoDetail(context, getUid());
    }
}
