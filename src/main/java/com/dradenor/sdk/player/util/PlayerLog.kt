package com.dradenor.sdk.player.util

import android.util.Log

import com.dradenor.sdk.player.base.videoview.VideoViewGlobalConfig

/**
 * 日志
 */
object PlayerLog {
    /**
     * Read once when PlayerLog is first used; later changes to VideoViewGlobalConfig.debug do not
     * reach it.
     */
    private var debugEnabled = VideoViewGlobalConfig.debug

    @JvmStatic
    fun logError(message: String?) {
        // A null message is logged as an empty string.
        val msg = message ?: ""
        if (debugEnabled) {
            Log.e("ZybPlayer", msg)
        }
    }

    @JvmStatic
    fun logErrorWithTag(tag: String, message: String?) {
        val msg = message ?: ""
        if (debugEnabled) {
            Log.e(tag, msg)
        }
    }

    @JvmStatic
    fun logDebug(message: String?) {
        val msg = message ?: ""
        if (debugEnabled) {
            Log.d("ZybPlayer", msg)
        }
    }

    @JvmStatic
    fun logDebugWithTag(tag: String, message: String?) {
        val msg = message ?: ""
        if (debugEnabled) {
            Log.d(tag, msg)
        }
    }
}
