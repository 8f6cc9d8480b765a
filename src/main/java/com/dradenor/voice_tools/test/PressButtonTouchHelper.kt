/*
 * Turns raw touch events from a press-to-talk view into calls on the activity's TouchViewModel.
 * The view model comes from ViewModelProvider on the activity, so it is the same instance that the
 * hosting activity observes. On each ACTION_DOWN the helper forwards the event and checks the
 * record-audio permission unless it was already granted; if network is available, it then sets
 * stateData to 0. Move, up and cancel events are forwarded only once permission is known to be
 * granted, and that flag is kept across gestures and never reset.
 */
package com.dradenor.voice_tools.test

import android.Manifest
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.voice_tools.test.model.TouchViewModel
import permission.PermissionUtils
import logging.Logger
import logging.LoggerFactory
import app.dialog2.ToastUtils

/**
 * 按住说话按钮触摸助手类
 * @param context 上下文
 */
class PressButtonTouchHelper(private val context: Context  ) {

    private val log: Logger = LoggerFactory.getLogger("TouchEventUtilForPressButton_")
    /**
     * Requires context to be a ZybBaseActivity; any other context throws ClassCastException here,
     * at construction.
     */
    private val touchViewModel: TouchViewModel =
        ViewModelProvider(context as ZybBaseActivity).get(TouchViewModel::class.java)

    // 录音权限状态
    private var permissionGranted = false

    /**
     * 检查录音权限
     * @return 是否已授权
     */
    private fun checkRecordPermission(): Boolean {
        val granted = PermissionUtils.hasPermissions(context as ZybBaseActivity, Manifest.permission.RECORD_AUDIO)
        // When permission is denied, it shows a dialog whose confirm button requests the
        // permission, and the method still returns false. The current gesture therefore goes on
        // without recording, and a grant only takes effect on the next ACTION_DOWN.
        if (!granted) {
            ToastUtils()
                .messageDialog(context as ZybBaseActivity)
                .message("如需正常使用语音识别验证，需开启麦克风权限。")
                .leftButton("取消")
                .rightButton("确认")
                .title("开启麦克风权限")
                .clickListener(object : ToastUtils.DialogButtonListener {
                    override fun OnLeftButtonClick() {
                        ToastUtils.showToast("录音权限未开启，请开启后重试")
                    }

                    override fun OnRightButtonClick() {
                        PermissionUtils.requestPermissions(
                            context as ZybBaseActivity,
                            { },
                            {
                                ToastUtils.showToast("录音权限未开启，前往设置页开启")
                            },
                            Manifest.permission.RECORD_AUDIO
                        )
                    }
                })
                .show()

            return false
        }
        return true
    }
    private fun checkNetwork(): Boolean {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showToast("请先检查网络")
            return false
        }
        return true
    }

    /**
     * 启动语音输入
     */
    fun startVoiceInput() {
        // Both conditions must hold; while permission is missing, checkNetwork is short-circuited,
        // so no network toast appears.
        if (permissionGranted && checkNetwork()) {
            touchViewModel.stateData.value= 0
        }
    }

    fun handleTouch(event: MotionEvent?, view: View, superResult: Boolean): Boolean {
        when (event?.action) {

            MotionEvent.ACTION_DOWN -> {
                log.i("ACTION_DOWN")
                touchViewModel.dispatchTouch(event)

                // Short-circuit: once true, the permission is not checked again and no dialog
                // appears. While it is false, every press checks again and may show the dialog
                // again.
                permissionGranted = permissionGranted || checkRecordPermission()
                startVoiceInput()
            }

            MotionEvent.ACTION_MOVE -> {
                if (permissionGranted) {
                    log.i("ACTION_MOVE")
                    // 避免父 View 截获事件
                    view.parent.requestDisallowInterceptTouchEvent(true)

                    touchViewModel.dispatchTouch(event)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (permissionGranted) {
                    log.i("ACTION_UP")
                    touchViewModel.dispatchTouch(event)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (permissionGranted) {
                    log.i("ACTION_CANCEL")
                    touchViewModel.dispatchTouch(event)
                }
            }
        }

        // The view's own touch result is passed through unchanged, whatever branch ran.
        return superResult
    }

}
