/*
 * Tracks how much play time the logged-in user has left today, counts it down, and shows a
 * time-control dialog once it runs out. Remaining time comes from fetchRemainingTimeFromServer (on
 * each foreground) or from callers of updateRemainingTime. When the time is positive, both clear
 * the blocking flags, and both then hand off to handleCountDown. That either starts a one-second
 * ticking coroutine or marks time up and fetches assistant info to pick the dialog type. The
 * dialog is shown from checkTimeLimit, on each resumed activity or after refreshControlState, and
 * only when timeUp is set, blocking is clear and at least 2000 ms have passed since the last
 * beginRequest. startObserving must run once for any of the lifecycle hooks to exist.
 */
package com.elnerix.exercise.timecontroller

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.callback.AppEnv
import app.login.LoginManager
import app.ui.ToastUtil
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getassistantinfosimple
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getuserplaytimefast
import com.baidu.homework.common.utils.NetworkUtils
import com.elnerix.exercise.common.utils.LogUtils2
import com.dradenor.parent.liveeventbus.LiveEventBus
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.lifecycle.AppLifecycle

object TimeControlManager {
    /**
     * Logs uncaught coroutine exceptions under the "xpdtime" tag and nothing more. Together with
     * the SupervisorJob in scope, one failing child does not cancel the scope or its other
     * children.
     */
    private class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils2.error("xpdtime", "Coroutine exception: ${exception.message}", exception)
        }
    }

    private val exceptionHandler = CoroutineErrorHandler()
    /**
     * Work launched here runs on the main thread, and the network calls are moved off it with
     * withContext(Dispatchers.IO). Cancelling one child, such as countDownJob, leaves the scope
     * usable for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)
    /**
     * Latest known remaining seconds; starts at 0 and is written by every countdown tick and every
     * update path.
     */
    private val remainingTimeState = MutableStateFlow(0L)
    private val remainingTimeFlow = remainingTimeState.asStateFlow()
    private val REQUEST_TIMEOUT_MS = 2000L // 2秒超时
    private val FOREGROUND_DEBOUNCE_MS = 1000L // 前台防抖间隔 1秒

    private var countDownJob: Job? = null
    private var backgroundTime: Long = 0L
    /**
     * Set when the countdown reaches zero or handleCountDown receives a value of 0 or less.
     * Cleared when positive time arrives or by clearRequest.
     */
    @Volatile private var timeUp = false
    /**
     * True between beginRequest and the next clearRequest or positive-time update. While set,
     * shouldShowTimeControl refuses to show the dialog.
     */
    @Volatile private var blocking = false
    private var requestStartTime: Long = 0L
    private var requestId: String? = null
    /**
     * -1 means no value is known yet. Because the increase checks test "<= 0", -1 counts as zero:
     * the first positive update after startup marks an increase as pending unless setLastKnownTime
     * seeded a real value first.
     */
    @Volatile private var remainingSeconds: Long = -1L

    @Volatile private var observing = false
    private var lastForegroundTime: Long = 0L
    /**
     * Dialog type passed to checkTimeLimit on each resume. It stays TIME_CONTROL until
     * refreshControlState fetches assistant info.
     */
    private var controlState = TimeControlType.TIME_CONTROL.code

    private suspend fun fetchAssistantInfo(): Result<Qingsongxue_user_getassistantinfosimple?> {
        // Turns the callback-style Net.post into a suspend call. Both a success and a NetException
        // resume with a Result instead of throwing, and the isActive checks skip the resume if the
        // waiting coroutine was already cancelled.
        return suspendCancellableCoroutine { cont ->
            val input = Qingsongxue_user_getassistantinfosimple.Input.buildInput()
            val listener = object : Net.NetResponseListener<Qingsongxue_user_getassistantinfosimple>() {
                override fun onResponse(response: Qingsongxue_user_getassistantinfosimple?) {
                    if (cont.isActive) {
                        cont.resume(Result.success(response), null)
                    }
                }
            }
            val errorListener = object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetException) {
                    LogUtils2.error("xpdtime", "requestAssistInfoSimple error: ${e.message}", e)
                    if (cont.isActive) {
                        cont.resume(Result.failure(e), null)
                    }
                }
            }
            Net.post(AppEnv.getApplication(), input, listener, errorListener)
        }
    }

    /**
     * Same callback-to-suspend bridge as fetchAssistantInfo, for the user's play-time endpoint. A
     * null response still counts as a success.
     */
    private suspend fun fetchUserPlayTime(): Result<Qingsongxue_user_getuserplaytimefast?> {
        return suspendCancellableCoroutine { cont ->
            val input = Qingsongxue_user_getuserplaytimefast.Input.buildInput()
            val listener = object : Net.NetResponseListener<Qingsongxue_user_getuserplaytimefast>() {
                override fun onResponse(response: Qingsongxue_user_getuserplaytimefast?) {
                    if (cont.isActive) {
                        cont.resume(Result.success(response), null)
                    }
                }
            }
            val errorListener = object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetException) {
                    LogUtils2.error("xpdtime", "requestUserPlayTimeFast error: ${e.message}", e)
                    if (cont.isActive) {
                        cont.resume(Result.failure(e), null)
                    }
                }
            }
            Net.post(AppEnv.getApplication(), input, listener, errorListener)
        }
    }

    private fun observeForegroundState() {
        LogUtils2.debug("xpdtime", "observeForegroundState: ")
        // Both listeners are registered from a main-thread coroutine. startObserving's guard keeps
        // them from being added twice.
        scope.launch {
            // 前后台切换监听
            AppLifecycle.addListener(
                object : AppLifecycle.ForegroundCallback {
                    override fun onForeground() {
                        // 防抖：1秒内只处理一次前台切换
                        val now = System.currentTimeMillis()
                        // lastForegroundTime starts at 0, and onBackground clears it when it
                        // cancels the countdown, so the first foreground and the one after such a
                        // cancel always fetch. Others within 1000 ms of the last handled one are
                        // ignored.
                        if (now - lastForegroundTime > FOREGROUND_DEBOUNCE_MS) {
                            lastForegroundTime = now
                            fetchRemainingTimeFromServer(true)
                            LogUtils2.debug("xpdtime", "isForeground=true, fetchRemainingTimeFromServer")
                        }
                    }

                    // Stops the countdown while in the background. No ticks update the remaining
                    // time until the next foreground fetch restarts it with forceUpdate = true.
                    override fun onBackground() {
                        backgroundTime = System.currentTimeMillis()
                        // 后台时取消定时任务
                        if (countDownJob?.isActive == true) {
                            countDownJob?.cancel()
                            lastForegroundTime = 0L
                            LogUtils2.debug("xpdtime", "observeForegroundState: cancel countDownJob when background")
                        }
                    }
                }
            )
            // On every resumed activity, re-checks the dialog with the last known controlState and
            // attaches the increase toast observer if one is pending. activity!! throws if the
            // lifecycle reports a null activity.
            AppLifecycle.setActivityListener { activity, state ->
                if (state == AppLifecycle.STATE_RESUMED) {
                    checkTimeLimit(activity!!, controlState)
                    observeIfPending(activity)
                }
            }
        }
    }

    /**
     * 判断是否需要显示时间控制弹窗
     * @param activity 当前Activity，可能为null
     * @return 是否需要显示弹窗
     */
    @JvmStatic
    fun shouldShowTimeControl(activity: Activity?): Boolean {
        // The dialog activity itself never triggers another dialog.
        if (activity is TimeControlDialogActivity) {
            return false
        }
        if (!timeUp) return false
        if (blocking) return false

        // 检查请求超时
        val elapsed = System.currentTimeMillis() - requestStartTime
        // requestStartTime starts at 0, so before any beginRequest the elapsed value is huge and
        // this passes. After beginRequest at time t and a later clear of blocking, the dialog is
        // held back until t + 2000 ms.
        return elapsed >= REQUEST_TIMEOUT_MS
    }

    private fun refreshControlState() {
        scope.launch {
            // A network failure becomes null through getOrNull, which falls back to TIME_CONTROL
            // below.
            val assistantInfo = withContext(Dispatchers.IO) {
                fetchAssistantInfo()
            }.getOrNull()

            controlState = when {
                assistantInfo == null -> TimeControlType.TIME_CONTROL.code
                else -> {
                    setAssistantInfo(assistantInfo)
                    // Guest mode wins over the WeChat check. For example, isGuestMode = true with
                    // hasWechat = false still gives GUEST_MODE.
                    if (assistantInfo.isGuestMode) TimeControlType.GUEST_MODE.code else if (!assistantInfo.hasWechat) TimeControlType.NO_WECHAT.code else TimeControlType.TIME_CONTROL.code
                }
            }

            // Checked again after the fetch, because positive time may have arrived in the
            // meantime and cleared timeUp. In that case no dialog is shown.
            if (timeUp && blocking.not()) {
                val topActivity = AppEnv.getTopActivity()
                if (topActivity != null && topActivity !is TimeControlDialogActivity) {
                    checkTimeLimit(topActivity, controlState)
                }
            }
        }
    }

    /**
     * 开始倒计时
     * @param totalSeconds 总秒数
     */
    private fun startCountDown(totalSeconds: Long) {
        // Remaining time is derived from a fixed wall-clock end, not by subtracting 1 per tick, so
        // delay drift does not add up. For example, totalSeconds = 90 gives endTime = now + 90000,
        // and a tick with 89500 ms left gives 89 through integer division.
        val endTime = System.currentTimeMillis() + totalSeconds * 1000
        LogUtils2.debug("xpdtime", "startCountDown: totalSeconds=$totalSeconds, endTime=$endTime")
        var remaining = totalSeconds
        countDownJob = scope.launch(exceptionHandler) {
            LogUtils2.debug("xpdtime", "startCountDown: coroutine started, isActive=$isActive")
            while (isActive) {
                try {
                    val currentTime = System.currentTimeMillis()
                    remaining = (endTime - currentTime) / 1000
                    remainingTimeState.value = remaining
                    remainingSeconds = remaining
                    LogUtils2.debug("xpdtime", "startCountDown: remaining=$remaining")
                    // Reaching zero ends the loop for good. Only handleCountDown starting a new
                    // countdown resumes ticking.
                    if (remaining <= 0) {
                        LogUtils2.debug("xpdtime", "startCountDown: 倒计时结束")
                        timeUp = true
                        refreshControlState()
                        break
                    } else {
                        LogUtils2.debug("xpdtime", "startCountDown: 剩余时间>0 继续倒计时")
                    }
                    delay(1000)
                } catch (e: Exception) {
                    LogUtils2.error("xpdtime", "startCountDown loop exception: ${e.message}", e)
                    break
                }
            }
            LogUtils2.debug("xpdtime", "startCountDown: coroutine finished, isActive=$isActive")
        }
    }

    /**
     * 更新剩余时间
     * @param newTime 最新剩余时间（秒）
     */
    @JvmStatic
    fun updateRemainingTime(newTime: Long, restart: Boolean) {
        try {
            // Positive time dismisses any shown dialog and resets both flags. If the last known
            // value was 0 or less (including the initial -1), it counts as an extension: a toast
            // is queued and the increase event is posted.
            if (newTime > 0) {
                if (blocking) TimeControlDialogLauncher.INSTANCE.dismiss()
                this.timeUp = false
                this.blocking = false
                if (remainingSeconds <= 0) {
                    setIncreasePending(true)
                    LiveEventBus.get<Boolean>("TODAY_CAN_PLAY_TIME_INCREASE_COMPLETE").postValue(true)
                }
            }
            remainingTimeState.value = newTime
            // handleCountDown always cancels a running countdown first, so restart = false with
            // positive time leaves no countdown running.
            handleCountDown(newTime, restart)
        } catch (e: Exception) {
            LogUtils2.error("xpdtime", "updateRemainingTime exception: ${e.message}", e)
        }
    }

    /**
     * 主动从服务器获取剩余时间（用于前台切换）
     */
    fun fetchRemainingTimeFromServer(forceUpdate: Boolean = true) {
        scope.launch {
            try {
                // Without a network or a valid session, nothing changes and the current countdown
                // keeps running.
                if (!NetworkUtils.isNetworkAvailable()) {
                    LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: no network")
                    return@launch
                }
                if (!LoginManager.getInstance().isSessionValid) {
                    LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: is not login")
                    return@launch
                }
                LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: start")
                val playTimeResult = withContext(Dispatchers.IO) {
                    fetchUserPlayTime()
                }
                LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: end")
                // The session is checked again after the request, since it may have ended while
                // the call was in flight.
                val loginUtils = LoginManager.getInstance() ?: return@launch
                if (loginUtils.isSessionValid && loginUtils.userInfo != null) {
                    val playTime = playTimeResult.getOrNull()
                    // A failed or null response leaves the cached user info as it was, and its
                    // existing canPlayAppTime is still used below.
                    if (playTime != null) {
                        LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: update play time before  loginUtils.user.canPlayAppTime=${loginUtils.userInfo.canPlayAppTime}")
                        val user = loginUtils.userInfo
                        user.todayUpTime = playTime.todayUpTime
                        user.canPlayAppTime = playTime.todayCanPlayTime
                        LoginManager.getInstance().saveAppUserInfo(user)
                        LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: update play time to ${playTime.todayCanPlayTime}")
                        LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: update play time after  loginUtils.user.canPlayAppTime=${loginUtils.userInfo.canPlayAppTime}")
                    }
                    // A null userInfo here gives 0, which takes the time-up path in
                    // handleCountDown.
                    val newRemainingTime = loginUtils.userInfo?.canPlayAppTime ?: 0L
                    val isTimeIncrease = newRemainingTime > 0

                    LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: newRemainingTime=$newRemainingTime, lastKnownTimeState=$remainingSeconds")
                    // 后台时间轴：有剩余时间强制更新并重置计时
                    if (isTimeIncrease) {
                        // 重置拦截与增量标记，允许弹窗重新弹出
                        if (blocking) TimeControlDialogLauncher.INSTANCE.dismiss()
                        this@TimeControlManager.timeUp = false
                        this@TimeControlManager.blocking = false

                        // 时间从0以上增加时，触发一次打开引导的弹窗
                        if (remainingSeconds <= 0) {
                            setIncreasePending(true)
                            LiveEventBus.get<Boolean>("TODAY_CAN_PLAY_TIME_INCREASE_COMPLETE").postValue(true)
                        }
                    }
                    // 状态同步与时间校正
                    remainingTimeState.value = newRemainingTime
                    // forceUpdate is passed through as restart. The foreground path passes true,
                    // so every foreground fetch with positive time restarts the countdown from the
                    // server value.
                    this@TimeControlManager.handleCountDown(newRemainingTime, forceUpdate)
                } else {
                    LogUtils2.debug("xpdtime", "fetchRemainingTimeFromServer: user not login or null")
                }
            } catch (e: Exception) {
                LogUtils2.error("xpdtime", "fetchRemainingTimeFromServer exception: ${e.message}", e)
            }
        }
    }

    private fun handleCountDown(newTime: Long, restart: Boolean) {
        // Cancelling first keeps at most one countdown coroutine alive at a time.
        if (countDownJob?.isActive == true) {
            countDownJob?.cancel()
            LogUtils2.debug("xpdtime", "handleCountDown: cancel old countDownJob")
        }
        if (newTime <= 0) {
            LogUtils2.debug("xpdtime", "handleCountDown: newTime <= 0 ")
            timeUp = true
            // Zeroes the cached allowance so later reads of the user info also see no time left.
            LoginManager.getInstance()?.userInfo?.canPlayAppTime = 0L
            refreshControlState()
        } else if (newTime > 0) {
            LogUtils2.debug("xpdtime", "handleCountDown: newTime > 0")
            if (restart) {
                startCountDown(newTime)
            }
        }
    }

    @JvmStatic
    fun startObserving() {
        // Repeat calls are no-ops, so the lifecycle listeners are only added once.
        if (observing) return
        observing = true
        observeForegroundState()
    }

    @JvmStatic
    fun setLastKnownTime(seconds: Long) {
        // Seeds the last known value, so the first positive update is judged as an increase only
        // if this value was 0 or less.
        remainingSeconds = seconds
    }

    /** 是否有请求正在进行中 */
    @JvmStatic
    fun isRequestInFlight(): Boolean = blocking

    /**
     * Clears timeUp as well as blocking, so no dialog appears until timeUp is set again by a
     * countdown or an update.
     */
    fun clearRequest() {
        blocking = false
        requestId = null
        timeUp = false
    }

    /**
     * 开始请求，设置请求状态
     */
    fun beginRequest(requestId: String) {
        // Hides the dialog while the request is open, and records the start time that
        // shouldShowTimeControl measures its 2000 ms wait from.
        blocking = true
        requestStartTime = System.currentTimeMillis()
        this.requestId = requestId
    }

    private var assistantInfo: Qingsongxue_user_getassistantinfosimple? = null
    @Volatile private var increasePending  = false

    /**
     * 检查并展示时间管控弹窗
     * @param activity 当前 Activity
     * @param dialogType 弹窗类型
     */
    fun checkTimeLimit(activity: Activity, dialogType: Int) {
        if (activity is TimeControlDialogActivity) return

        // 登录Activity中不弹出时间管控弹窗
        if (activity is LoginBaseActivity) return

        // 检查用户是否已登录，未登录不展示时间管控弹窗
        if (!LoginManager.getInstance().isSessionValid) return

        // 检查当前 Activity 是否需要展示时间管控
        if (!shouldShowTimeControl(activity)) return

        // After showing the dialog of the given type, posts TODAY_CAN_PLAY_TIME_END to other
        // listeners.
        TimeControlDialogLauncher.INSTANCE.show(dialogType)
        val increase = LiveEventBus.get<Boolean>("TODAY_CAN_PLAY_TIME_END")
        increase?.postValue(true)
    }

    /** 有待处理的时长延长时，监听延长完成事件 */
    fun observeIfPending(activity: Activity) {
        // Only a FragmentActivity gets the observer, since observeIncreaseTip ties it to that
        // activity's lifecycle.
        if (activity is FragmentActivity && increasePending) {
            observeIncreaseTip(activity)
        }
    }

    private fun observeIncreaseTip(activity: FragmentActivity) {
        // Waits for the TODAY_CAN_PLAY_TIME_INCREASE_COMPLETE event that the update paths post
        // when time rises from zero.
        LiveEventBus.get("TODAY_CAN_PLAY_TIME_INCREASE_COMPLETE", Boolean::class.java)
            ?.observeSticky(activity) { onIncreaseComplete(activity, it) }
    }

    private fun onIncreaseComplete(activity: Activity, success: Boolean) {
        // A false value is ignored, and the pending flag stays set.
        if (success) activity.runOnUiThread { showIncreaseToast(activity) }
    }

    private fun showIncreaseToast(activity: Activity) {
        ToastUtil.show(activity, "爸爸妈妈已经帮你延长学习时长啦")
        // Clearing the flag stops later resumes from attaching the observer again.
        increasePending = false
    }

    /**
     * Also called by refreshControlState with every non-null assistant-info response.
     */
    fun setAssistantInfo(info: Qingsongxue_user_getassistantinfosimple?) {
        assistantInfo = info
    }

    fun clearAssistantInfo() {
        assistantInfo = null
    }

    fun setIncreasePending(pending: Boolean) {
        increasePending = pending
    }

    fun getAssistantInfo(): Qingsongxue_user_getassistantinfosimple? {
        return assistantInfo
    }
}
