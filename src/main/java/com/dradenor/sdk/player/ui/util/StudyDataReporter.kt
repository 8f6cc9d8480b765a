/*
 * Posts the watched time and total duration for a catalog entry to the study progress endpoint.
 * When the server reports the task done and gives both a jump URL and jump data, it stores the
 * data in VideoPlayerPageParamsData and posts a VideoAwardData to the activity's view model
 * LiveData. Request errors are only logged.
 */
package com.dradenor.sdk.player.ui.util

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.dradenor.sdk.player.ui.net.model.v1.Studyinfo_videoprocess
import com.dradenor.sdk.player.ui.viewmodel.VideoAwardData
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerPageParamsData
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import com.dradenor.sdk.player.util.PlayerLog

object StudyDataReporter {
    /**
     * 上传视频播放进度
     * @param activity FragmentActivity
     * @param catalogParam catalogParam
     * @param playVideoTime 课程播放时长
     * @param videoDuration 视频总时长
     */
    @JvmStatic
    fun reportStudyProgress(
        activity: FragmentActivity?,
        catalogParam: String?,
        playVideoTime: Int?,
        videoDuration: Int?
    ) {
        // Without an activity nothing is sent, since both Net.post and the view model lookup need
        // it.
        if (activity == null) return
        // A null catalog is sent as an empty string, and null times are sent as 0.
        Net.post(activity, Studyinfo_videoprocess.Input.create("${catalogParam ?: ""}", playVideoTime
            ?: 0, videoDuration ?: 0),
            object : Net.NetResponseListener<Studyinfo_videoprocess>() {
                override fun onResponse(response: Studyinfo_videoprocess?) {
                    response?.let {
                        //doneTask为true且有跳转信息时才发送奖励数据
                        if (it.doneTask && !TextUtils.isEmpty(it.jumpUrl) && !TextUtils.isEmpty(it.jumpData)) {
                            val msgJson = it.jumpData
                            //保存跳转页面所需要的数据
                            VideoPlayerPageParamsData.pageParams = msgJson
                            // If the view model or its visibility LiveData is null, the award is
                            // skipped without any error.
                            VideoPlayerViewModel.getInstance(activity)?.let { viewModel ->
                                viewModel.visibility?.let { data ->
                                    data.postValue(
                                            VideoAwardData(it.jumpUrl, it.doneTask))
                                }
                            }
                        }
                    }
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetException?) {
                    //记录日志
                    PlayerLog.logErrorWithTag("StudyDataReporter",
                            error?.message ?: "StudyDataReporter 观看视频数据上报失败")
                }
            }
        )
    }
}
