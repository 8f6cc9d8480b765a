/*
 * Holds the result of a video pre-download: video info, success flag, error type and message.
 */
package com.dradenor.sdk.player.ui.download

import com.baidu.homework.common.utils.INoProguard

data class VideoPreDownloadData(
    var videoInfo: VideoInfo? = null,
    var errorType: String? = "",
    var isSuccess: Boolean? = false,
    var errorMsg: String? = ""
) : INoProguard
