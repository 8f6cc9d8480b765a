/*
 * Maps player interface keys to action class names in a static HashMap. The constructor fills the
 * map, so every instance shares it and it stays empty until one instance exists. findAction
 * returns the class name for an exact key match, or null otherwise.
 */
package com.dradenor.annotation;

import java.util.HashMap;

public final class ZYBActionFinder_IMPL_PLAYER_UI implements WebActionContainer.IActionFinder {
    private final static HashMap<String, String> annoCaches = new HashMap<String, String>();

    public ZYBActionFinder_IMPL_PLAYER_UI() {
        // Seventeen keys are registered, all pointing into the same action package; the keys are
        // just the names callers pass, and their spelling must match exactly.
        annoCaches.put("qsxl_getVideoAwardData", "com.dradenor.sdk.player.ui.action.GetVideoAwardDataAction");
        annoCaches.put("app_zyb_getVideoPageParams", "com.dradenor.sdk.player.ui.action.ZybGetVideoPageParamsAction");
        annoCaches.put("updateVideoHasBuyState", "com.dradenor.sdk.player.ui.action.ZybUpdateVideoHasBuyStateAction");
        annoCaches.put("videoStatusCheck", "com.dradenor.sdk.player.ui.action.VideoStatusCheck");
        annoCaches.put("qsxl_showRightPanel", "com.dradenor.sdk.player.ui.action.ZybShowVideoRightPanelAction");
        annoCaches.put("didFeedBackVideoCache", "com.dradenor.sdk.player.ui.action.VideoFeedbackAction");
        annoCaches.put("platformRTCVideo", "com.dradenor.sdk.player.ui.action.MultipleVideoAction");
        annoCaches.put("zyb_getUserActionHistory", "com.dradenor.sdk.player.ui.action.ZybGetUserActionHistoryAction");
        annoCaches.put("autoShowRatingAlertCancel", "com.dradenor.sdk.player.ui.action.ZybAutoShowRatingAlertCancelAction");
        annoCaches.put("hideVipVideoFELeftMask", "com.dradenor.sdk.player.ui.action.HideVipVideoFELeftMaskAction");
        annoCaches.put("qsxl_closeVideoYinLiu", "com.dradenor.sdk.player.ui.action.ZybCloseVideoYinLiuAction");
        annoCaches.put("qsxl_getPlatformRTCVideoData", "com.dradenor.sdk.player.ui.action.GetPlatformRTCVideoDataAction");
        annoCaches.put("autoShowRatingAlertClose", "com.dradenor.sdk.player.ui.action.ZybAutoShowRatingAlertCloseAction");
        annoCaches.put("reloadNewVideo", "com.dradenor.sdk.player.ui.action.ZybReloadNewVideoAction");
        annoCaches.put("qsxl_closeRightPanel", "com.dradenor.sdk.player.ui.action.ZybCloseVideoRightPanelAction");
        annoCaches.put("videoStatusCheckRefresh", "com.dradenor.sdk.player.ui.action.VideoStatusCheckRefreshAction");
        annoCaches.put("qsxl_closeVideoPlay", "com.dradenor.sdk.player.ui.action.CloseVideoPlayerAction");
    }

    @Override
    public String findAction(String func) {
        // Lookup is a plain map read, so a key that differs only in case returns null.
        return annoCaches.get(func);
    }
}
