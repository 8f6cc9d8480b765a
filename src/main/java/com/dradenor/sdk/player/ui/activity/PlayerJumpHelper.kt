/*
 * Launches the video player screen either for a result or as a plain start, and starts a
 * pre-download of the video in both cases. Each method takes an elapsedRealtime timestamp and
 * reports its gap from the action start through MediaNLogManager.reportPerformance. It then asks
 * VideoDownloadUtil to fetch the bean's URL and posts the outcome as VideoPreDownloadData on
 * PlayerEventBusUtils. Last, it builds the intent carrying both timestamps and starts the
 * activity, so the download request is always issued before the screen is launched.
 */
package com.dradenor.sdk.player.ui.activity

import android.app.Activity
import android.os.SystemClock
import com.dradenor.sdk.player.ui.download.RetrieverListener
import com.dradenor.sdk.player.ui.download.VideoDownloadUtil
import com.dradenor.sdk.player.ui.download.VideoInfo
import com.dradenor.sdk.player.ui.download.VideoPreDownloadData
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.ui.util.MediaNLogManager
import com.dradenor.sdk.player.ui.util.PlayerEventBusUtils
import logging.Logger

class PlayerJumpHelper {
    //日志工具
    private var logger = Logger.create(PlayerJumpHelper::class.java.simpleName)

    //打开播放器，且会返回结果
    fun openPlayerForResult(
        activity: Activity,
        videoBean: MultipleVideoBean,
        actionInvokeBeginTime: Long,
        requestCode: Int
    ) {
        //视频准备阶段的性能分析，提前记录好时间点
        val startActivityTime = SystemClock.elapsedRealtime()
        // Milliseconds between the caller's action start and now; for example, a begin of 1000 and
        // a current time of 1250 reports 250. The caller must pass a SystemClock.elapsedRealtime
        // value for the difference to mean anything.
        val loadTime = startActivityTime - actionInvokeBeginTime

        //上报视频加载耗时
        MediaNLogManager.reportPerformance(
            1,
            loadTime
        )

        //预下载视频到本地
        videoBean?.let {
            VideoDownloadUtil.downloadVideo(it.url,
                "",
                it.videoPlayKey,
                it.isEncrypt,
                object : RetrieverListener {
                    // On success the info is posted with a true flag and empty type and message.
                    // onError posts the same event class with null info, the error type, false and
                    // the message, so subscribers tell the two apart by that flag.
                    override fun onInfoReady(videoInfo: VideoInfo) {
                        logger.info("PlayerJumpHelper onSuccess $videoInfo")

                        //视频预下载完毕，通知宿主以及播放器内部
                        PlayerEventBusUtils.post(
                            VideoPreDownloadData(
                                videoInfo,
                                "",
                                true,
                                ""
                            )
                        )
                    }

                    override fun onError(videoUrl: String, type: String, msg: String) {
                        logger.info("PlayerJumpHelper onFail type=$type msg=$msg")
                        PlayerEventBusUtils.post(VideoPreDownloadData(null, type, false, msg))
                    }
                })
        }

        // Both timestamps travel as intent extras so VideoPlayerActivity can read them in onCreate
        // and pass them to its download component.
        val i = VideoPlayerActivity.createIntent(
            activity,
            videoBean,
            startActivityTime,
            actionInvokeBeginTime
        )
        // The result returns to the calling activity's onActivityResult under this requestCode.
        activity.startActivityForResult(i, requestCode)
    }

    //打开播放器，且不会返回结果
    fun openSubPlayer(
        activity: Activity,
        videoBean: MultipleVideoBean,
    ) {
        //视频准备阶段的性能分析，提前记录好时间点
        val actionInvokeBeginTime = SystemClock.elapsedRealtime()
        // Both times are read back to back, so loadTime here is only the gap between two clock
        // reads, normally 0 or 1 ms.
        val startActivityTime = SystemClock.elapsedRealtime()
        val loadTime = startActivityTime - actionInvokeBeginTime

        //上报视频加载耗时
        MediaNLogManager.reportPerformance(
            1,
            loadTime
        )

        //预下载视频到本地
        videoBean?.let {
            VideoDownloadUtil.downloadVideo(it.url,
                "",
                it.videoPlayKey,
                it.isEncrypt,
                object : RetrieverListener {
                    override fun onInfoReady(videoInfo: VideoInfo) {
                        logger.info("PlayerJumpHelper onSuccess $videoInfo")

                        //视频预下载完毕，通知宿主以及播放器内部
                        PlayerEventBusUtils.post(
                            VideoPreDownloadData(
                                videoInfo,
                                "",
                                true,
                                ""
                            )
                        )
                    }

                    override fun onError(videoUrl: String, type: String, msg: String) {
                        logger.info("PlayerJumpHelper onFail type=$type msg=$msg")
                        PlayerEventBusUtils.post(VideoPreDownloadData(null, type, false, msg))
                    }
                })
        }

        // Same extras as the result variant, but this targets VideoSubPlayerActivity and starts it
        // without a request code, so no result comes back.
        val i = VideoSubPlayerActivity.createIntent(
            activity,
            videoBean,
            startActivityTime,
            actionInvokeBeginTime
        )
        activity.startActivity(i)
    }
}
