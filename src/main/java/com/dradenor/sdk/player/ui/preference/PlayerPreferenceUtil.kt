/*
 * Reads and writes daily player flags in preferences. Two of them are timestamps, for when the
 * float ad was closed and when the episode-select pop was shown; each is compared with the current
 * local day through TimeUtil.isToday. The third is a play-success counter stored as
 * "yyyyMMdd_count". The increment path rewrites it with a count of 1 whenever the stored value is
 * missing, malformed, or from another day. getVideoPlaySuccessCount reads only the count part and
 * does not compare the date.
 */
package com.dradenor.sdk.player.ui.preference

import com.baidu.homework.common.utils.NumberParser
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.sdk.player.ui.util.TimeUtil

object PlayerPreferenceUtil {


    /**
     * 获取是否关闭过广告小窗
     *
     * @return 0--今天未关闭过，1--今天关闭过
     */
    @JvmStatic
    fun getFloatAdCloseStatus(): Int {
        // A stored 0 means no close was recorded. The !! throws if getLong gives null.
        val lastTime: Long? = PreferenceUtils.getLong(PlayerPreference.KEY_USER_CLOSE_FLOAT_AD_VIEW)
        if (lastTime != 0L && TimeUtil.isToday(lastTime!!)) {
            return 1
        } else {
            return 0
        }
    }

    /**
     * 获取已记录的视频播放成功次数
     *
     * @return 记录中的视频播放成功次数
     */
    @JvmStatic
    fun getVideoPlaySuccessCount(): Int {
        val playTimesStr: String? = PreferenceUtils.getString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY)
        if (playTimesStr == null || playTimesStr.isEmpty()) {
            return 0
        }
        // A value like "D_3" splits into ["D", "3"]. Any other number of parts is treated as no
        // count.
        val split = playTimesStr.split("_")
        if (split.isEmpty() || split.size != 2) {
            return 0
        }

        return NumberParser.parseInt(split[1])
    }

    @JvmStatic
    fun incrementVideoPlaySuccessCount() {
        val days: String = TimeUtil.formatNow(TimeUtil.getFormat("yyyyMMdd"))
        val playTimesStr: String? = PreferenceUtils.getString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY)
        if (playTimesStr == null || playTimesStr.isEmpty()) {
            saveVideoPlaySuccessCount(days, 1)
            return
        }
        val split = playTimesStr.split("_")
        if (split.isEmpty() || split.size != 2) {
            saveVideoPlaySuccessCount(days, 1)
            return
        }
        //天数相同计数器加1，跨天清0
        if (days == split[0]) {
            val times = NumberParser.parseInt(split[1]) + 1
            saveVideoPlaySuccessCount(days, times)
        } else {
            saveVideoPlaySuccessCount(days, 1)
        }
    }

    private fun saveVideoPlaySuccessCount(currentDate: String, count: Int) {
        PreferenceUtils.putString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY, currentDate + "_" + count)
    }


    /**
     * 判断本次是否应该显示选集弹窗
     * @return true：可以弹出  false：每天只执行1次
     */
    @JvmStatic
    fun shouldShowXuanjiPop(): Boolean {
        // This follows the same rule as the float-ad check: 0 means the pop was never shown, and
        // any timestamp from today blocks it.
        val popShowTime: Long? = PreferenceUtils.getLong(PlayerPreference.KEY_XUANJI_POP_SHOW_TIME)
        if (popShowTime != 0L && TimeUtil.isToday(popShowTime!!)) {
            return false
        } else {
            return true
        }
    }

    /**
     * 记录选集弹窗展示时间
     * @param showTime 时间戳
     */
    @JvmStatic
    fun setXuanjiPopShowTime(showTime: Long) {
        PreferenceUtils.putLong(PlayerPreference.KEY_XUANJI_POP_SHOW_TIME, showTime)
    }

    /**
     * 设置关闭广告卡片时间
     */
    @JvmStatic
    fun setUserCloseFloatAdTime(closeTime: Long) {
        PreferenceUtils.putLong(PlayerPreference.KEY_USER_CLOSE_FLOAT_AD_VIEW, closeTime)
    }
}
