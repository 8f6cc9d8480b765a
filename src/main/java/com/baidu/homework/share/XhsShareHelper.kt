/*
 * Publishes image or video notes to Xiaohongshu through XhsShareSdk and reports the outcome to a
 * ShareUtils.ShareCallback. Both public entry points first check app support with isXhsAvailable.
 * They then fold the topic list into the body text, build an XhsNote and hand it to shareNote. The
 * image path may first detour through MarketShareHelper, whose ready and failed callbacks both
 * continue on to publishing. shareNote registers a new XhsShareListener on the SDK, and that
 * listener unregisters itself after the first success or error it receives.
 */
package com.baidu.homework.share

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.share.router.IShareCommonRouter
import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean
import logging.Logger
import app.dialog2.ToastUtils
import java.io.File

/**
 * 小红书（Xhs）分享辅助类
 *
 * 主要功能：
 * - 拼接话题标签（格式 "#topic "）
 * - 处理图片/视频分享
 * - 装配 [XhsNote] 并交由 [XhsShareSdk] 推送
 *
 * @property logger 用于记录分享过程中成功/失败的日志
 */
object XhsShareHelper {
    /**
     * Shared by every call and by XhsShareListener, which logs each SDK result here.
     */
    private val logger = Logger.getLogger("XHSShareUtil")

    /**
     * 供小红书【图文】分享
     *
     * @param context 触发分享的 Activity
     * @param listener 统一的分享回调，SDK 结果最终会回调到这里
     * @param imgTitle 图文主标题
     * @param content 图文正文内容
     * @param silentShare 是否静默发布（true 不弹 Toast）
     * @param marketScene 市场分享场景
     * @param sceneTag 场景标签
     * @param isShareToMarket 为 true 时不走市场分享流程，直接发布
     * @param topList 话题列表
     * @param imgFile 图片实际资源（本地文件）
     */
    @JvmStatic
    fun shareImagesToXhs(
        context: Activity,
        listener: ShareUtils.ShareCallback?,
        imgTitle: String?,
        content: String?,
        silentShare: Boolean,
        marketScene: String,
        sceneTag: String,
        isShareToMarket: Boolean,
        topList: ArrayList<String>?,
        vararg imgFile: File
    ) {
        // Returns early when the app is missing or too old, because isXhsAvailable has already
        // notified the listener and shown a toast.
        if (!isXhsAvailable(context, listener)) {
            return
        }

        // The market flow is used only when isShareToMarket is false and ARouter either finds no
        // IShareCommonRouter or finds one that reports itself unavailable. In every other case the
        // note is published directly below.
        if (!isShareToMarket) {
            val router = ARouter.getInstance().navigation(IShareCommonRouter::class.java) as IShareCommonRouter?
            if (router == null || !router.isAvailable()) {
                // MarketShareHelper may hand back a different title, content, topics and images.
                // onShareReady and onShareFailed both publish with whatever values it passes, so a
                // market failure still ends in a Xiaohongshu share. The spread copies the vararg
                // into a new Array<File>.
                MarketShareHelper().shareToMarket(context, marketScene, "xhs", imgTitle, content, topList, arrayOf(*imgFile), sceneTag,
                    object : MarketShareHelper.ShareCallback {
                        override fun onShareReady(title: String?, content: String?, topics: List<String>?, finalImgFile: Array<File>) {
                            sendImageNote(title, appendTopics(content, topics), finalImgFile, context, silentShare, listener)
                        }
                        override fun onShareFailed(title: String?, content: String?, topics: List<String>?, finalImgFile: Array<File>) {
                            sendImageNote(title, appendTopics(content, topics), finalImgFile, context, silentShare, listener)
                        }
                    })
                // Without this return the direct publish below would run as well, and the note
                // would be shared twice.
                return
            }
        }

        val finalContent = appendTopics(content, topList)
        sendImageNote(imgTitle, finalContent, imgFile, context, silentShare, listener)
    }

    @JvmStatic
    fun shareVideoToXhs(
        context: Activity,
        listener: ShareUtils.ShareCallback?,
        videoTitle: String?,
        videoDesc: String?,
        videoFile: File?,
        thumbImageFile: File?,
        silentShare: Boolean,
        topicList: ArrayList<String>?
    ) {
        if (!isXhsAvailable(context, listener)) {
            return
        }
        // A null file is reported with error code -1 before any SDK call, and the message then
        // shows a null length.
        videoFile ?: run {
            listener?.onError(ShareUtils.SharePlatform.XHS, -1, "videoFile invalid. file length: ${videoFile?.length()}")
            return
        }

        // File.length returns 0 for a missing file, so a nonexistent file is rejected here along
        // with an empty one.
        if (videoFile.length() <= 0) {
            listener?.onError(ShareUtils.SharePlatform.XHS, -1, "videoFile invalid. file length: ${videoFile.length()}")
            return
        }

        // Topics are appended to the description in the same way as on the image path.
        val fullDesc = appendTopics(videoDesc, topicList)
        sendVideoNote(videoTitle, fullDesc, videoFile, thumbImageFile, context, silentShare, listener)
    }

    /**
     * 为小红书正文追加 topic 标签（#话题）
     */
    private fun appendTopics(content: String?, topList: List<String>?): String {
        // No separator is placed between the body and the tags. Content "Hi" with topics ["a","b"]
        // becomes "Hi#a #b", and null content with no topics becomes an empty string.
        return (content ?: "") + formatTopicTags(topList)
    }

    /**
     * 将话题列表转换成 #topic + 空格 的格式（最后一个不带空格）
     */
    private fun formatTopicTags(topList: List<String>?): String {
        if (topList.isNullOrEmpty()) return ""
        // Each topic gets a leading '#', so ["a","b","c"] joins to "#a #b #c". Topics are used as
        // given, which means a topic that already starts with '#' ends up with two.
        return topList.mapIndexed { index, topic ->
            "#$topic${if (index == topList.lastIndex) "" else " "}"
        }.joinToString(separator = "")
    }

    /**
     * 调用 [XhsShareSdk] 发布图文笔记
     */
    private fun sendImageNote(
        imgTitle: String?,
        imgContent: String?,
        imgFile: Array<out File>,
        activity: Activity,
        silentShare: Boolean,
        listener: ShareUtils.ShareCallback?
    ) {
        // Each local file is passed by its path, in the order of imgFile. A null title or content
        // becomes an empty string.
        val xhsNote = XhsNote().apply {
            title = imgTitle ?: ""
            content = imgContent ?: ""
            imageInfo = XhsImageInfo(imgFile.map { XhsImageResourceBean.fromUrl(it.path) })
        }
        shareNote(activity, xhsNote, silentShare, listener)
    }

    /**
     * 调用 [XhsShareSdk] 发布视频笔记
     */
    private fun sendVideoNote(
        imgTitle: String?,
        imgContent: String?,
        videoFile: File,
        coverImgFile: File?,
        activity: Activity,
        silentShare: Boolean,
        listener: ShareUtils.ShareCallback?
    ) {
        val xhsNote = XhsNote().apply {
            title = imgTitle ?: ""
            content = imgContent ?: ""
            // With a cover file, the note carries both the video and its cover image. When
            // coverImgFile is null, the elvis branch builds a video-only XhsVideoInfo.
            videoInfo = coverImgFile?.run {
                XhsVideoInfo(
                    XhsVideoResourceBean.fromUrl(videoFile.path),
                    XhsImageResourceBean.fromUrl(coverImgFile.path)
                )
            } ?: XhsVideoInfo(XhsVideoResourceBean.fromUrl(videoFile.path))
        }
        shareNote(activity, xhsNote, silentShare, listener)
    }


    /**
     * 校验小红书是否可用（安装/版本）
     */
    private fun isXhsAvailable(activity: Activity, listener: ShareUtils.ShareCallback?): Boolean {
        // Only result codes -1 and -2 block sharing. Each sends the listener an error with code -1
        // and shows a toast, even for silent shares. Every other code counts as available.
        return when (XhsShareSdkTools.isSupportShareNote(activity).checkResultCode) {
            -1 -> {
                listener?.onError(ShareUtils.SharePlatform.XHS, -1, "未安装小红书APP")
                ToastUtils.show("你还没有安装小红书哦")
                false
            }
            -2 -> {
                listener?.onError(ShareUtils.SharePlatform.XHS, -1, "您的小红书版本暂不支持分享")
                ToastUtils.show("您的小红书版本暂不支持分享")
                false
            }
            else -> true
        }
    }

    /**
     * Unregisters the listener set in shareNote. XhsShareListener calls this after every result.
     */
    private fun clearShareCallback() {
        XhsShareSdk.setShareCallback(null)
    }

    /**
     * Passes SDK results on to the app callback. silentShare only suppresses the toasts, and the
     * listener is notified in every case.
     */
    class XhsShareListener(private val silentShare: Boolean, private val listener: ShareUtils.ShareCallback?) : XhsShareCallback {
        override fun onError(sessionId: String, errorCode: Int, errorMessage: String, throwable: Throwable?) {
            // 用户取消发布
            if (errorCode == -20400003) {
                if (!silentShare) ToastUtils.show("已取消发布")
                // Cancellation is reported through onStart rather than onError, so it never
                // reaches the listener as a failure.
                listener?.onStart(ShareUtils.SharePlatform.XHS)
            } else {
                if (!silentShare) ToastUtils.show("发布失败")
                listener?.onError(ShareUtils.SharePlatform.XHS, errorCode, errorMessage)
            }
            // The log line, stack trace and unregistering run for both the cancel branch and the
            // failure branch.
            logger.log("分享图文到小红书失败！！！sessionId=$sessionId errorCode=$errorCode errorMessage=$errorMessage")
            throwable?.printStackTrace()
            clearShareCallback()
        }

        override fun onSuccess(sessionId: String?) {
            if (!silentShare) ToastUtils.show("发布成功")
            logger.log("分享图文到小红书成功！！！sessionId=$sessionId")
            listener?.onSuccess(ShareUtils.SharePlatform.XHS)
            clearShareCallback()
        }
    }

    /**
     * The SDK receives the note first, and a new XhsShareListener is registered right after. That
     * listener is removed again when a result arrives.
     */
    private fun shareNote(activity: Activity, xhsNote: XhsNote, silentShare: Boolean, listener: ShareUtils.ShareCallback?) {
        XhsShareSdk.shareNote(activity, xhsNote)
        XhsShareSdk.setShareCallback(XhsShareListener(silentShare, listener))
    }
}
