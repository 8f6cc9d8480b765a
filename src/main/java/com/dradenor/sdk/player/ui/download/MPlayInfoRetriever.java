/*
 * Resolves a playable address for one video URL and reports it to a RetrieverListener on the main
 * thread. start or startWithOption stores the listener, creates a fresh VideoInfo and picks a path
 * from the URL. A URL containing ".m3u8" goes through M3U8Download, and the result fills the
 * info's URL and TS domain. A URL containing ".mp4" is used as it is, and any other URL fails at
 * once. Errors always report the retriever's own URL, not the one from the download.
 */
package com.dradenor.sdk.player.ui.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.homework.common.utils.StringUtils;

import logging.Logger;

/**
 * 获取Mplay信息
 */

public class MPlayInfoRetriever {
    /**
     * Created once per retriever and reused on every start.
     */
    private M3U8Download m3u8Download;
    private boolean needDecrypt;
    private String videoPlayKey;
    private VideoInfo videoInfo;
    private String url;

    private RetrieverListener listener;

    private Logger logger = Logger.getLogger("MPlayInfoRetriever");

    /**
     * Every listener call is posted to the main looper, whatever thread the download callback runs
     * on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private String replaceTarget;

    public MPlayInfoRetriever(String url, String replaceTarget, String videoPlayKey, boolean needDecrypt) {
        this.url = url;
        this.replaceTarget = replaceTarget;
        this.needDecrypt = needDecrypt;
        this.videoPlayKey = videoPlayKey;
        m3u8Download = new M3U8Download();
    }

    /**
     * The listener field is read when the posted task runs, so if a later start replaces the
     * listener, the new one receives this earlier result.
     */
    private void notifyError(final String videoUrl, final String error, final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(videoUrl, error, errorMessage);
                }
            }
        });
    }

    /**
     * Sends whatever videoInfo holds when the task runs.
     */
    private void notifySuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInfoReady(videoInfo);
                }
            }
        });
    }

    private void requestM3u8Info(boolean needDecrypt, String videoPlayKey, String replaceTarget, String videoUrl,
                                 boolean isRetry) {
        m3u8Download.startDownload(needDecrypt, videoPlayKey, videoUrl, replaceTarget, isRetry, new M3U8DownloadCallBack() {
            @Override
            public void onDownloadResult(@Nullable String videoUrl, String tsOrigDomain, @Nullable String error,
                                         @Nullable String errorMessage) {
                // An empty message is replaced by a default prompt before logging, so every error
                // path reports non-empty text.
                if (StringUtils.isEmpty(errorMessage)) {
                    errorMessage = "资源请求失败，请重试";
                }
                logger.log(errorMessage);
                // The two named error types fail even if a URL came back. Any other type, null
                // included, succeeds only when the returned URL is non-empty.
                if ("error".equals(error)) {
                    notifyError(url, error, errorMessage);
                    logger.log(errorMessage + "    " + "error.equals(type)");
                } else if ("error_url_expired".equals(error)) {
                    notifyError(url, error, errorMessage);
                    logger.log("ERROR_URL_EXPIRED.equals(type)");
                } else {
                    if (!TextUtils.isEmpty(videoUrl)) {
                        videoInfo.videoUrl = videoUrl;
                        videoInfo.tsOriginalDomain = tsOrigDomain;
                        notifySuccess();
                        logger.log("commonSuccess");
                    } else {
                        notifyError(url, error, errorMessage);
                        logger.log(errorMessage + "    finally else");
                    }
                }
            }
        });
    }

    /**
     * Matches the substring anywhere in the URL, query included; retrieveUrl tests m3u8 before
     * mp4.
     */
    private boolean isM3u8Url() {
        if (url.contains(".m3u8")) {
            return true;
        }
        return false;
    }

    private boolean isMp4Url() {
        if (url.contains(".mp4")) {
            return true;
        }
        return false;
    }

    /**
     * isRetry only reaches the m3u8 path; the mp4 and unsupported paths ignore it.
     */
    private void retrieveUrl(boolean isRetry) {
        if (isM3u8Url()) {
            requestM3u8Info(needDecrypt, videoPlayKey, replaceTarget, url, isRetry);
        } else if (isMp4Url()) {
            videoInfo.videoUrl = url;
            notifySuccess();
        } else {
            notifyError(url, "download", "没有对应的下载链接，请重试");
        }
    }

    /**
     * Affects only requests started after this call.
     */
    public void setReplaceTarget(String replaceTarget) {
        this.replaceTarget = replaceTarget;
    }

    /**
     * Same as startWithOption with isRetry false.
     */
    public void start(RetrieverListener listener) {
        this.listener = listener;
        videoInfo = new VideoInfo();
        retrieveUrl(false);
    }

    // isRetry 表示本次是否为重试
    public void startWithOption(RetrieverListener listener, boolean isRetry) {
        this.listener = listener;
        videoInfo = new VideoInfo();
        retrieveUrl(isRetry);
    }
}
