/*
 * Entry points for resolving downloadable video URLs and for naming and locating their files.
 * retrieveVideoInfo tags the URL with a video mark when the feature switch is on, then runs a new
 * MPlayInfoRetriever; downloadVideo is the same call with retry off. The file helpers return null
 * for empty names. The m3u8 name comes from a hash of the URL, and a file counts as ready only
 * when it exists and is not empty.
 */
package com.dradenor.sdk.player.ui.download;

import com.baidu.homework.common.utils.AppInfoProvider;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.AppEnv;

import com.baidu.homework.common.utils.FeatureSwitch;

import java.io.File;

public final class VideoDownloadUtil {
    public static final VideoDownloadUtil INSTANCE = new VideoDownloadUtil();

    private VideoDownloadUtil() {
    }

    /**
     * Returns the URL unchanged when the feature switch is off; otherwise it appends the mark
     * parameter with "&".
     */
    private final String appendVideoMark(String url) {
        if (!FeatureSwitch.isEnabled()) {
            return url;
        }
        return url + "&videoMark=VIDEO_MARK_PLACEHOLDER";
    }

    public static final void downloadVideo(String url, String replaceTarget, String videoPlayKey, boolean needDecrypt, RetrieverListener retrieverListener) {
        retrieveVideoInfo(url, replaceTarget, videoPlayKey, needDecrypt, false, retrieverListener);
    }

    public static final void retrieveVideoInfo(String url, String replaceTarget, String videoPlayKey, boolean needDecrypt, boolean isRetry, RetrieverListener retrieverListener) {
        // A null or empty URL returns without ever calling the listener.
        if (url == null || url.length() == 0) {
            return;
        }
        new MPlayInfoRetriever(INSTANCE.appendVideoMark(url), replaceTarget, videoPlayKey, needDecrypt).startWithOption(retrieverListener, isRetry);
    }

    /**
     * Resolved under the application's cache directory.
     */
    public static final File getCacheFile(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        return new File(AppEnv.getApplication().getCacheDir(), fileName);
    }

    /**
     * Resolved under the cache directory that AppInfoProvider reports, not the application cache
     * directory.
     */
    public static final File getDownloadFile(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        return new File(AppInfoProvider.getDirectory(
                AppInfoProvider.DirType.CACHE), fileName);
    }

    /**
     * The same URL always gives the same name, its hash plus ".m3u8". Empty input gives an empty
     * string, not null.
     */
    public static final String getM3u8FileName(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        return StringUtils.hash(url) + ".m3u8";
    }

    /**
     * A zero-length file counts as not ready, so an empty leftover is treated like a missing one.
     */
    public static final boolean isFileReady(File file) {
        return file != null && file.exists() && file.length() > 0;
    }
}
