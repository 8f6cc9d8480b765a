/*
 * Hosts TimeControlDialog in an activity with a translucent status bar and no open or close
 * animation. onCreate shows a dialog of the type given by EXTRA_DIALOG_TYPE. An extra_action of
 * "dismiss" closes the activity, whether it comes in the first intent or a later one. finish
 * dismisses the dialog and clears TimeControlManager's assistant info and request before closing,
 * and the back key is swallowed.
 */
package com.elnerix.exercise.timecontroller

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.brivolix.framework.utlis.StatusBarUtils

/**
 * 时间管控弹窗的 Activity 容器
 */
class TimeControlDialogActivity : FragmentActivity() {

    companion object {
        const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"
    }

    private var timeControlDialog: TimeControlDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("xpdtime", "onCreate: ")

        // A dismiss intent that arrives as the first launch finishes before any dialog exists, so
        // finish only clears TimeControlManager state.
        if (intent.getStringExtra("extra_action") == "dismiss") {
            finish()
            return
        }

        applyWindowStyle()

        // A missing extra defaults to 1, which is TIME_CONTROL's code.
        val dialogType = intent.getIntExtra(EXTRA_DIALOG_TYPE, 1)
        timeControlDialog = TimeControlDialog.newInstance(dialogType)
        showDialog()

        Log.d("xpdtime", "onCreate: end")
    }

    /**
     * 处理新 Intent，仅响应关闭动作
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.d("xpdtime", "onNewIntent: ")

        if (intent?.getStringExtra("extra_action") == "dismiss") {
            finish()
            return
        }

        Log.d("xpdtime", "onNewIntent: dialog already showing, ignore new intent")
    }

    private fun applyWindowStyle() {
        StatusBarUtils.setTranslucentStatusBar(this)
        overridePendingTransition(0, 0)
    }

    private fun showDialog() {
        timeControlDialog?.showSafely(this)
    }

    override fun finish() {
        timeControlDialog?.dismissSafely()
        TimeControlManager.clearAssistantInfo()
        Log.d("xpdtime", "finish: ")
        TimeControlManager.clearRequest()
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * 禁用返回键
     */
    override fun onBackPressed() {
        Log.d("xpdtime", "onBackPressed: disabled, only buttons can close dialog")
    }
}
