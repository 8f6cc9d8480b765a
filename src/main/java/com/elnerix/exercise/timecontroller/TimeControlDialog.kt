/*
 * Shows a non-cancelable dialog telling the child today's study time is up, and switches between a
 * guest/WeChat layout and a time-control layout. On view ready it subscribes to the view model's
 * UI state and effects, draws content for the type given to newInstance, then sends Observe;
 * onStart sends Load. A Success without WeChat or any Failure schedules another Load through a
 * single countdown job whose delay backs off from 3 s toward 30 s, while a Success with WeChat
 * stops the countdown and resets the backoff. Button taps either send ChangeType events or start
 * the WeChat add flow.
 */
package com.elnerix.exercise.timecontroller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.common.net.RecyclingImageView
import com.elnerix.exercise.common.utils.WeChatLauncher
import com.elnerix.exercise.timecontroller.mvi.TimeControlEffect
import com.elnerix.exercise.timecontroller.mvi.TimeControlEvent
import com.elnerix.exercise.timecontroller.mvi.TimeControlUiState
import com.elnerix.exercise.timecontroller.mvi.TimeControlViewModel
import com.elnerix.exercise.timecontroller.mvi.TimeControlWeChatStatus
import com.dradenor.base.ui.ext.collectOnLifecycle
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.base.ui.ext.observeProperty
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.brivolix.framework.view.UnityButtonView
import app.callback.AppEnv
import app.login.LoginManager
import app.resource.DrawableIds
import app.resource.LayoutIds
import app.resource.ViewIds
import app.studytime.StudyTimeConfig
import app.ui.ToastUtil
import compliance.ThirdPartyAppDialog
import v2.DensityUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * init sets a 0.6 height ratio, but each content method later resizes the window with setLayout
 * after inflating.
 */
class TimeControlDialog : UnityBaseDialogFragment(LayoutIds.fragment_dialog_container) {

    /**
     * Target for all inflated content; null before onViewReady and after onDestroyView, and
     * showDialogContent draws nothing while it is null.
     */
    private var container: FrameLayout? = null

    /** 当前重试延迟毫秒数 */
    private var delayMillis = 3000L

    /** 重试次数 */
    private var retryCount = 0

    /** 倒计时任务 */
    private var countdownJob: Job? = null

    private val viewModel: TimeControlViewModel by viewModels()

    companion object {
        // The type is stored under "input_dialog_type" and read back in showInitialDialog, which
        // falls back to 1 when it is absent.
        fun newInstance(dialogType: Int): TimeControlDialog {
            return TimeControlDialog().apply {
                arguments = Bundle().apply {
                    putInt("input_dialog_type", dialogType)
                }
            }
        }
    }

    init {
        setDialogWindow(autoCancel = false, heightRatio = 0.6f)
        setAdaptScreen(true)
    }

    override fun onViewReady(view: View) {
        observeFlows()

        // 绑定控件
        container = view.findViewById(ViewIds.dialog_container)
        // 初始化显示
        showInitialDialog()

        // 发送 Observe 事件
        viewModel.handleEvent(TimeControlEvent.Observe)
    }

    private fun observeFlows() {
        // Reacts only to the timeControlWeChatStatus property of each UI state; Idle and Loading
        // leave the current content and countdown untouched.
        viewModel.uiStateFlow.flowOnLifecycle(lifecycleScope, lifecycle) { coroutineScope, lastValues ->
            observeProperty(coroutineScope, lastValues, TimeControlUiState::timeControlWeChatStatus) { status ->
                when (status) {
                    is TimeControlWeChatStatus.Success -> {
                        handleWeChatStatus(status)
                    }
                    is TimeControlWeChatStatus.Failure -> {
                        onStatusFailure()
                    }
                    else -> Unit // Idle / Loading
                }
            }
        }
        viewModel.effectFlow.collectOnLifecycle(lifecycleScope, lifecycle, Lifecycle.State.RESUMED) { effect ->
            when (effect) {
                is TimeControlEffect.ShowToastEvent -> {
                    showToast(effect.message)
                }
                is TimeControlEffect.IncreaseReceived -> {
                    // Only asks TimeControlManager to refresh the remaining time; the dialog
                    // content is not redrawn here.
                    TimeControlManager.fetchRemainingTimeFromServer()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Load is sent on every start, for example when returning from WeChat, separately from any
        // pending countdown, which may still send its own Load later.
        viewModel.handleEvent(TimeControlEvent.Load) // 启动轮询
    }

    /**
     * 初始显示 Dialog
     */
    private fun showInitialDialog() {
        // Both missing arguments and a missing key resolve to code 1 before
        // TimeControlType.fromCode maps it.
        val dialogType = arguments?.getInt("input_dialog_type", 1) ?: 1

        showDialogContent(TimeControlType.fromCode(dialogType), arguments)
    }

    private fun handleWeChatStatus(status: TimeControlWeChatStatus.Success) {
        // Stored first because showGuestContent reads the QR code URL, and openWeChatFlow reads
        // the link, from TimeControlManager instead of from the status.
        TimeControlManager.setAssistantInfo(status.info)

        if (status.info.hasWechat) {
            // Once WeChat is present polling stops, and the reset makes a later retry start again
            // at 3000 ms with retryCount 0.
            cancelCountdown()
            resetDelay()
            showDialogContent(TimeControlType.TIME_CONTROL, arguments)
        } else {
            // Schedules the next Load before the NO_WECHAT content (the guest layout) is drawn.
            onRetry()
            showDialogContent(TimeControlType.NO_WECHAT, arguments)
        }
    }

    /**
     * 展示Toast
     */
    private fun showToast(message: String) {
        AppEnv.getTopActivity()?.let { activity ->
            ToastUtil.showToast(activity, message)
        }
    }

    /**
     * 状态获取失败的处理
     */
    private fun onStatusFailure() {
        // A failure skips the three short retries and extends the delay at once, e.g. the first
        // failure from a fresh state waits 8000 ms.
        retryWithLongerDelay()
    }

    /**
     * 延长重试时间后重新启动倒计时
     */
    private fun retryWithLongerDelay() {
        extendDelay()
        restartCountdown()
    }

    /**
     * 重试调度
     */
    private fun onRetry() {
        // Trace from a fresh state: three no-WeChat results raise retryCount 0→1→2→3, each waiting
        // 3000 ms; the fourth extends to 8000 ms, then 13000, 18000, 23000, 28000 and stays at
        // 30000.
        if (retryCount < 3) retryCount++
        else extendDelay()
        restartCountdown()
    }

    /**
     * 延长重试时间（最多 30 秒）
     */
    private fun extendDelay() {
        delayMillis = (delayMillis + 5000L).coerceAtMost(30000L)
        // Setting 4 keeps onRetry in the extend branch for every later retry until resetDelay sets
        // it back to 0.
        retryCount = 4
    }

    /**
     * 启动倒计时
     */
    private fun startCountdown() {
        // Sends exactly one Load; continued polling depends on the resulting status scheduling
        // another countdown.
        countdownJob = lifecycleScope.launch {
            if (!isActive) return@launch
            delay(delayMillis)
            if (isActive) viewModel.handleEvent(TimeControlEvent.Load)
        }
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountdown() {
        // restartCountdown calls this first, so at most one countdown job is pending at a time.
        countdownJob?.takeIf { it.isActive }?.cancel()
        countdownJob = null
    }

    /** 重新启动倒计时 */
    private fun restartCountdown() {
        cancelCountdown()
        startCountdown()
    }

    private fun resetDelay() {
        // 退避的机制中需要重置时间
        delayMillis = 3000L
        retryCount = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fragment lifecycleScope outlives the view, so the pending countdown must be cancelled
        // here or it could send Load with no view; the reset makes a recreated view start backoff
        // at 3 s.
        cancelCountdown()
        resetDelay()
        container = null
    }

    /**
     * 设置弹窗大小
     */
    private fun setCompactWindowSize() {
        dialog?.window?.let { window ->
            val screenHeight = resources.displayMetrics.heightPixels
            // Example: height 1080 px gives 691.2 → 691 px, and width 691*580 (integer) / 338.0 =
            // 1185.7 → 1185 px.
            val heightRatio = screenHeight * 0.64f
            val heightPx = heightRatio.toInt()
            val widthPx = (heightPx * 580 / 338.0f).toInt()
            window.setLayout(widthPx, heightPx)
        }
    }

    /**
     * 设置弹窗大小
     */
    private fun setWindowSize() {
        dialog?.window?.let { window ->
            val screenHeight = resources.displayMetrics.heightPixels
            // Logged in uses 0.85 and a 580:457 ratio, otherwise 0.81 and 580:435; e.g. 1080 px
            // logged in gives 918 px high and 918*580/457 → 1165 px wide.
            val heightRatio = screenHeight * if (LoginManager.getInstance().isLoggedIn) 0.85f else 0.81f
            val heightPx = heightRatio.toInt()
            val widthPx = (heightPx * 580 / if (LoginManager.getInstance().isLoggedIn) 457.0f else 435.0f).toInt()
            window.setLayout(widthPx, heightPx)
        }
    }

    /**
     * 显示对应类型的弹窗内容
     * @param dialogType 弹窗类型
     * @param bundle 包含弹窗数据的参数包
     */
    private fun showDialogContent(dialogType: TimeControlType, bundle: Bundle?) {
        val container = container ?: return
        // Clearing first makes switching types replace the previous layout instead of stacking a
        // second one.
        container.removeAllViews()

        when (dialogType) {
            // GUEST_MODE and NO_WECHAT share the guest layout; every other type, including
            // TIME_CONTROL, gets the time-control layout.
            TimeControlType.GUEST_MODE, TimeControlType.NO_WECHAT -> {
                showGuestContent() // 显示访客模式内容
            }
            else -> {
                showTimeControlContent() // 显示时间控制内容
            }
        }
    }

    /**
     * 显示访客模式内容
     */
    private fun showGuestContent() {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        val contentView = LayoutInflater.from(context)
            .inflate(LayoutIds.dialog_time_control_width_580_1_btn, container, true)
        val clHeadText = contentView.findViewById<ImageView>(ViewIds.cl_head_text)
        var layoutParams: ViewGroup.MarginLayoutParams = clHeadText.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = DensityUtil.dip2px(clHeadText.context, 60f)
        clHeadText.setImageResource(DrawableIds.dialog_title_message)
        val llContent = contentView.findViewById<View>(ViewIds.ll_content)
        layoutParams = llContent.layoutParams as ViewGroup.MarginLayoutParams
        // Content area is 255 dp when logged in and 227 dp otherwise, matching the taller window
        // chosen in setWindowSize.
        layoutParams.height =  if (LoginManager.getInstance().isLoggedIn) DensityUtil.dip2px(llContent.context, 255f) else DensityUtil.dip2px(llContent.context, 227f)

        // todayUpTime is treated as seconds; below 1800 no hour figure is shown, while 5400 gives
        // "1.5" hours.
        val todayTime: Long = LoginManager.getInstance().userInfo?.todayUpTime?: 0L
        val contentMessage =
            if (todayTime >= 1800) {
                // Uses the default locale, so some locales print a comma as the decimal separator.
                val upHours = String.format(Locale.getDefault(), "%.1f", todayTime / 3600.0)

                String.format("今日%s小时学习时间到啦！", upHours)
            } else {
                "今日学习时间到啦!"
            }
        // The second part of the message depends on login state, as does openWeChatFlow's
        // behaviour.
        val content = if (LoginManager.getInstance().isLoggedIn) {
            contentMessage + "\n完成登录，添加学习小管家微信\n才能延长学习时长哦～"
        } else {
            contentMessage + "\n去添加学习小管家微信，延长学习时长吧～"
        }
        contentView.findViewById<TextView?>(ViewIds.tv_content)?.text = content

        // Binds the QR image only when assistant info and its qrCodeUrl exist; otherwise the
        // layout's default image stays.
        contentView.findViewById<RecyclingImageView?>(ViewIds.iv_wechat)?.let {
            val assistantInfo = TimeControlManager.getAssistantInfo()?.qrCodeUrl
            if (assistantInfo != null) {
                it.bind(assistantInfo)
            }
        }

        // 配置按钮和点击事件
        contentView.findViewById<UnityButtonView?>(ViewIds.tv_agree)?.let { button ->
            button.setButtonText("前往微信添加")
            button.setOnClickListener {
                openWeChatFlow()
            }
        }

        // Sized after inflation; this call is what replaces the init height ratio for this layout.
        setWindowSize()
    }

    /**
     * 显示普通学习时间控制内容
     */
    private fun showTimeControlContent() {
        val contentView = LayoutInflater.from(context)
            .inflate(LayoutIds.dialog_time_control_width_580, container, true)

        val clHeadText = contentView.findViewById<ImageView>(ViewIds.cl_head_text)
        var layoutParams: ViewGroup.MarginLayoutParams = clHeadText.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = DensityUtil.dip2px(clHeadText.context, 60f)
        clHeadText.setImageResource(DrawableIds.dialog_title_message)
        val llContent = contentView.findViewById<View>(ViewIds.ll_content)
        layoutParams = llContent.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height =  DensityUtil.dip2px(llContent.context, 140f)

        // 获取用户信息
        val userNickname = LoginManager.getInstance().userInfo?.uname ?: ""

        // 设置标题
        val bigTitle = if (userNickname.isEmpty()) "小朋友" else String.format("「%s」小朋友", userNickname)

        val todayTime = LoginManager.getInstance().userInfo?.todayUpTime ?: 0L
        // 设置内容
        val content = buildStudyTimeMessage(todayTime)

        contentView.findViewById<TextView?>(ViewIds.tv_title)?.text = bigTitle
        contentView.findViewById<TextView?>(ViewIds.tv_content)?.text = content

        // 配置按钮和点击事件
        contentView.findViewById<UnityButtonView?>(ViewIds.tv_no_agree)?.let { button ->
            button.setButtonText(StudyTimeConfig.moreLearnTime ?: "增加学习时长")
            button.setOnClickListener {
                // Only the codes "3" and "2" are sent; the view model decides what each one does.
                viewModel.handleEvent(TimeControlEvent.ChangeType("3"))
            }
        }

        contentView.findViewById<UnityButtonView?>(ViewIds.tv_agree)?.let { button ->
            button.setButtonText("更改定时")
            button.setOnClickListener {
                viewModel.handleEvent(TimeControlEvent.ChangeType("2"))
            }
        }

        setCompactWindowSize()
    }

    /**
     * 构建学习时间消息内容
     * @param todayTime 今日学习时间（秒）
     * @return 格式化后的消息内容
     */
    private fun buildStudyTimeMessage(todayTime: Long): String {
        // Default text used when todayTime is below 1800 s, including when user info is missing
        // and the value falls back to 0.
        var content = "爸爸妈妈设定的学习时间到啦！\n今天还想继续学习，就找爸爸妈妈帮忙吧！"

        // 如果有学习时间，显示今日学习时间
        if (todayTime >= 1800) { // 大于等于30分钟才显示
            // Example: 3600 s gives "1.0", so the message reads as a 1.0 hour study time.
            val upHours = String.format(Locale.getDefault(), "%.1f", todayTime / 3600.0)
            content = String.format(
                "爸爸妈妈设定的%s小时学习时间到啦！\n今天还想继续学习，就找爸爸妈妈帮忙吧！",
                upHours
            )
        }

        return content
    }

    // ========== WeChat Operations ==========

    /**
     * 打开微信流程
     */
    private fun openWeChatFlow() {
        // When isLoggedIn is true the method calls login with request code 0 and returns without
        // opening WeChat.
        if (LoginManager.getInstance().isLoggedIn) {
            LoginManager.getInstance().login(activity, 0)
            return
        }
        val info = TimeControlManager.getAssistantInfo()
        // Nothing happens if assistant info or its qrCodeLink is null.
        if (info != null) {
            info.qrCodeLink?.let { link ->
                ThirdPartyAppDialog.showPopup(
                    activity,
                    ThirdPartyAppDialog.WEIXIN_SCHEME,
                    ""
                ) {
                    // WeChat opens only from the popup's callback, using the stored qrCodeLink.
                    WeChatLauncher.openWeChatContact(activity, link)
                }
            }
        }
    }
}
