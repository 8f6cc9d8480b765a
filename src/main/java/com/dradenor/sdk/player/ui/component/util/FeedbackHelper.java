package com.dradenor.sdk.player.ui.component.util;

import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import router.ArouterManager;

public class FeedbackHelper {
    /**
     * 当前视频未反馈过时，需要弹出反馈入口
     *
     * @param videoId 视频ID
     * @param fromSource 视频来源
     * @return 是否需要弹出反馈入口
     */
    public static boolean shouldShowFeedback(final String videoId,
                                             final String fromSource) {
        String redList = PreferenceUtils.getString(PlayerPreference.KEY_FEEDBACK_NEW_TAG);
        // An empty or missing list means nothing has been fed back yet, so the entry is shown.
        if (!TextUtils.isEmpty(redList)) {
            IPlayerUIRouter router = ArouterManager.getInstance().getService(IPlayerUIRouter.class);
            String productLine = "";
            if (router != null) {
                productLine = router.getUid();
            }
            // The tag is uid_videoId_fromSource. With no router the uid is empty,
            // so the tag starts with "_".
            String tag = productLine + "_" + videoId + "_" + fromSource;
            // Matched against the separate entries of the comma-joined list.
            if(("," + redList + ",").contains("," + tag + ",")) {
                return false;
            }
        }
        return true;
    }
}
