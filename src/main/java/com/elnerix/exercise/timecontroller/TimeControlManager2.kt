package com.elnerix.exercise.timecontroller

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getassistantinfosimple
import com.dradenor.parent.liveeventbus.LiveEventBus
import app.login.LoginManager
import app.ui.ToastUtil

object TimeControlManager2 {
    private var assistantInfo: Qingsongxue_user_getassistantinfosimple? = null
    /**
     * Volatile, so a write from one thread is seen by reads on another.
     */
    @Volatile private var increasePending  = false

    /**
     * 检查并展示时间管控弹窗
     * @param activity 当前 Activity
     * @param dialogType 弹窗类型
     */
    fun checkTimeLimit(activity: Activity, dialogType: Int) {
        // Skipped when the dialog activity itself is current, so a second dialog is not stacked on
        // top.
        if (activity is TimeControlDialogActivity) return

        // 登录Activity中不弹出时间管控弹窗
        if (activity is LoginBaseActivity) return

        // 检查用户是否已登录，未登录不展示时间管控弹窗
        if (!LoginManager.getInstance().isSessionValid) return

        // 检查当前 Activity 是否需要展示时间管控
        if (!TimeControlManager.shouldShowTimeControl(activity)) return

        // The dialog is requested first, then listeners get TODAY_CAN_PLAY_TIME_END as true.
        TimeControlManager3.INSTANCE.show(dialogType)
        val increase = LiveEventBus.get<Boolean>("TODAY_CAN_PLAY_TIME_END")
        increase?.postValue(true)
    }

    /** 有待处理的时长延长时，监听延长完成事件 */
    fun observeIfPending(activity: Activity) {
        // Observes only while an extension is pending, and only for FragmentActivity, because
        // observeSticky needs a lifecycle owner.
        if (activity is FragmentActivity && increasePending) {
            observeIncreaseTip(activity)
        }
    }

    private fun observeIncreaseTip(activity: FragmentActivity) {
        // Sticky, so a completion posted before this activity subscribed is still delivered.
        LiveEventBus.get("TODAY_CAN_PLAY_TIME_INCREASE_COMPLETE", Boolean::class.java)
            ?.observeSticky(activity) { onIncreaseComplete(activity, it) }
    }

    private fun onIncreaseComplete(activity: Activity, success: Boolean) {
        // Only success shows the toast and clears the pending flag. A false value leaves it
        // pending.
        if (success) activity.runOnUiThread { showIncreaseToast(activity) }
    }

    private fun showIncreaseToast(activity: Activity) {
        ToastUtil.show(activity, "爸爸妈妈已经帮你延长学习时长啦")
        increasePending = false
    }

    fun setAssistantInfo(c: Qingsongxue_user_getassistantinfosimple?) {
        assistantInfo = c
    }

    fun clearAssistantInfo() {
        assistantInfo = null
    }

    fun setIncreasePending(b: Boolean) {
        increasePending = b
    }

    fun getAssistantInfo(): Qingsongxue_user_getassistantinfosimple? {
        return assistantInfo
    }
}
