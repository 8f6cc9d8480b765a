package com.dradenor.sdk.player.ui.download;

/**
 * Result of fetching a video's play URL (MPlayInfoRetriever), completed with the bean's fields by
 * DownloadComponent.
 */
public class VideoInfo {
    public String videoUrl = "";
    /** The ts host the play URL was rewritten from, when a fallback domain was used. */
    public String tsOriginalDomain = "";
    public String videoId = "";
    public boolean autoRotate;
    public int type;
    public int productLine;
    public String courseId = "";
    public String subId = "";

    @Override
    public String toString() {
        return "VideoInfo{videoUrl='" + videoUrl + "', tsOriginalDomain='" + tsOriginalDomain + "', videoId='" + videoId
                + "', autoRotate=" + autoRotate + ", type=" + type + ", productLine=" + productLine
                + ", courseId='" + courseId + "', subId='" + subId + "'}";
    }
}
