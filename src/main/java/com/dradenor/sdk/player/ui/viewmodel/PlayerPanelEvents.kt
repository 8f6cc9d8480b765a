package com.dradenor.sdk.player.ui.viewmodel

import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import org.json.JSONObject

/** H5 asks to close a panel: 1/2 half screen, 3 full screen, 4 both without resuming. */
data class VideoPlayerRightPanelCloseData(val closeType: Int, val isClose: Boolean)

/** H5 reports the video's bought state (1 = bought). */
data class VideoHasBuyData(val hasBuy: Int)

/** H5 asks to play another video in this player. */
data class ReloadNewVideoData(val videoBean: MultipleVideoBean?)

/** H5 closes the guide (yin liu) mask. */
data class VideoPlayerYinLiuMaskCloseData(val isClose: Boolean)

/** H5 asks to check the VIP state again. */
data class VideoStatusCheckRefreshData(val isCheckRefresh: Boolean)

/**
 * The action JSON that opened the player (web `platformRTCVideo` or the engine), kept so the page
 * can read it back (`qsxl_getPlatformRTCVideoData`) until the player is closed.
 */
object RTCVideoActionData {
    @Volatile
    private var actionData: JSONObject? = null

    @JvmStatic
    fun saveActionData(action: JSONObject?) {
        actionData = action
    }

    @JvmStatic
    fun parse(action: JSONObject?) {
        saveActionData(action)
    }

    @JvmStatic
    fun getActionData(): JSONObject? = actionData

    @JvmStatic
    fun clear() {
        actionData = null
    }
}
