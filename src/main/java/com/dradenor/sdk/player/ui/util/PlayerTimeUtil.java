package com.dradenor.sdk.player.ui.util;

/**
 * 播放时间工具类
 */
public class PlayerTimeUtil {
    /**
     * 获取视频播放位置
     * 
     * @param videoId 视频ID
     * @return 播放位置，如果没有记录返回0
     */
    public static long getPlayPosition(String videoId) {
        // Delegates to PlayTimeHelper. An empty id or no record returns 0.
        return PlayTimeHelper.getPlayPosition(videoId);
    }

    /**
     * 保存视频播放位置
     * 
     * @param videoId 视频ID
     * @param lastPos 播放位置
     */
    public static void savePlayPosition(String videoId, long lastPos) {
        // Delegates to PlayTimeHelper, which stores the position under the video id.
        PlayTimeHelper.savePlayPosition(videoId, lastPos);
    }
}
