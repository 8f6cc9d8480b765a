/*
 * A press-and-hold voice input overlay: it inflates its own layout, then listens to an
 * activity-scoped TouchViewModel for touch events and long-press state instead of handling touches
 * itself. A long-press state value shows the overlay, starts a looping Lottie animation and
 * schedules recording 200 ms later; move events switch between send and cancel depending on finger
 * height, and release cancels, rejects a too-short press, or stops recording and arms a 3 s
 * timeout. The recorder's listener then either posts the send task, which hands the recognized
 * text to the view model, or resets on error. currentStep and selectState are the shared state
 * that every path reads and returns to STEP_RELEASE and SELECT_STATE_DEFAULT.
 */
package com.dradenor.voice_tools.test

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.Cancellable
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.voice_tools.test.bean.VoiceResultData
import com.dradenor.voice_tools.test.model.TouchViewModel
import logging.Logger
import logging.LoggerFactory
import app.asr.AsrModeManager
import app.asr.AudioRecorder
import app.asr.ColorRes
import app.asr.DrawableRes
import app.asr.IdRes
import app.asr.LayoutRes
import app.asr.VoiceToolsFactory
import app.voice.VoiceEventListener
import vibration.VibratorHelper
import app.dialog2.ToastUtils
import util.ActivityUtil
import v2.DensityUtil

/**
 * 长按语音输入 View
 */
open class VoiceInputView : ConstraintLayout {

    var log: Logger = LoggerFactory.getLogger("VoiceInputView2_")

    private var lottieView: LottieAnimationView? = null
    /**
     * Lazy lookups resolve on first use, which happens only after initView has inflated the
     * layout.
     */
    private val voiceInputBg by lazy { findViewById<View>(IdRes.ai_bottom_voice_anim_bg) }
    private val voiceBg by lazy { findViewById<View>(IdRes.ai_bottom_voice_bg) }
    private val voiceGradientBg by lazy { findViewById<View>(IdRes.ai_bottom_voice_top_gradient) }
    private var hintTv: TextView? = null
    private var voiceInputBgView: ConstraintLayout? = null
    /**
     * Filled in place with the animation background's screen bounds on each move event.
     */
    private val cancelRect by lazy { Rect() }


    /**
     * Created at construction, initialized in initView and released in onDetachedFromWindow.
     */
    private var audioRecorder: AudioRecorder = VoiceToolsFactory.createRecorder()
    private val vibrator by lazy { VibratorHelper.getVibrator(context.applicationContext) }
    /**
     * Set when the long press begins and read by checkShort on release.
     */
    private var startTime: Long = 0
    /**
     * The pending Lottie load, kept so hide can cancel it.
     */
    private var compositionLoader: Cancellable? = null
    private var viewModel: TouchViewModel? = null
    /**
     * Kept as fields so the same observer instances can be removed on detach.
     */
    private val touchObserver = Observer<MotionEvent?> { onViewModelTouchEvent(it) }
    private val stateObserver = Observer<Int> { onLongClick(it) }

    /**
     * Moves from STEP_RELEASE to STEP_START_RECORD on long press and to STEP_RECORDING on the
     * first move, then returns to STEP_RELEASE on cancel, short press, result, error or timeout.
     */
    internal var currentStep = STEP_RELEASE
    internal var selectState = SELECT_STATE_DEFAULT

    internal var voiceResultData: VoiceResultData = VoiceResultData()
    /**
     * Only mTimeOutTask goes on this handler, while the start and send tasks use the view's own
     * queue, so clearing this handler on detach touches just the timeout.
     */
    internal val timeoutHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Defaults are converted from dp to px at call time; LayoutParams here is
     * ConstraintLayout.LayoutParams.
     */
    fun setVoiceAnimLayoutParams(
        height: Int = DensityUtil.dipToPx(context, 52f),
        bottomMargin: Int = DensityUtil.dipToPx(context, 8f),
        leftMargin: Int = DensityUtil.dipToPx(context, 12f),
        rightMargin: Int = DensityUtil.dipToPx(context, 12f)
    ) {
        val params = voiceInputBgView?.layoutParams as? LayoutParams

        params?.height = height
        params?.bottomMargin = bottomMargin
        params?.leftMargin = leftMargin
        params?.rightMargin = rightMargin
        voiceInputBgView?.layoutParams = params
    }

    /**
     * Accepts a color with or without a leading '#', so "F5F5F5" becomes "#F5F5F5"; null or empty
     * input leaves both backgrounds unchanged.
     */
    fun setVoiceBg(color: String?){
        if (color.isNullOrEmpty()) {
            return
        }
        var colorWithHash =color
        if (colorWithHash?.startsWith("#")==false){
            colorWithHash ="#"+colorWithHash
        }
        voiceBg?.setBackgroundColor(Color.parseColor(colorWithHash))
        // Passes the raw color; the gradient helper adds the '#' on its own.
        voiceGradientBg?.background= getVoiceGradientDrawable(context, color)
    }

    /**
     * Builds a bottom-to-top gradient from the given color to transparent; returns null for empty
     * or unparseable input, which clears that background.
     */
    private fun getVoiceGradientDrawable(context : Context, color: String?): GradientDrawable?{
        if (color.isNullOrEmpty())return null
        return try {
            var colorWithHash =color
            if (colorWithHash?.startsWith("#")==false){
                colorWithHash ="#"+colorWithHash
            }
            val greyColor = Color.parseColor(colorWithHash)
            val transparentColor = Color.TRANSPARENT
            GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(greyColor, transparentColor)
            )
        }catch (ex : Exception){
            null
        }

    }

    /**
     * All three constructors run the init block, which inflates and wires the view.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The setter switches AsrModeManager's global mode for the two known values and only stores
     * any other value; onStartRecord passes it to setOutputPath.
     */
    var audioRecorderType: String = AUDIO_TYPE_ASR
        set(value) {
            field = value
            if (value == AUDIO_TYPE_ASR) {
                AsrModeManager.useBasicMode()
            } else if(value == AUDIO_TYPE_ASR_TRANSLATE) {
                AsrModeManager.useTranslateMode()
            }
        }

    /**
     * Created lazily when initView hands it to initAudioRecorder2.
     */
    private val mAudioListener by lazy {
        object : VoiceEventListener {
            override fun onStart() {
                super.onStart()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                log.info("onError")
                log.info("$errorCode, $errorMsg ")

                // Removes the pending timeout so it cannot fire a second reset and toast after
                // this error.
                timeoutHandler.removeCallbacks(mTimeOutTask)
                reset()
                hide()
                // The network toast shows only for positive codes other than the two listed.
                if (errorCode > 0 && errorCode != 107 && errorCode != 10107) {
                    ToastUtils.show("网络异常，请稍后再试")
                }
                currentStep = STEP_RELEASE
            }

            override fun onReady() {
                super.onReady()
            }

            override fun onRecording(size: Int) {
                super.onRecording(size)
            }

            override fun onRecordStop() {
                super.onRecordStop()
            }

            override fun onReconnect() {
                super.onReconnect()
            }

            override fun onResult(resultData: VoiceResultData) {
                super.onResult(resultData)
                log.info("onResult, $resultData ")
                timeoutHandler.removeCallbacks(mTimeOutTask)
                // The result is stored before the send task is posted, because that task reads
                // voiceResultData.
                voiceResultData = resultData
                // Posted through the view's message queue so the send runs on the UI thread.
                post(mSendVoiceTask)
            }

            override fun onStop() {
                super.onStop()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release and observer removal pair with initView, so a detached view stops receiving
        // events.
        audioRecorder?.release()
        viewModel?.touchEvents?.removeObserver(touchObserver)
        viewModel?.stateData?.removeObserver(stateObserver)
        timeoutHandler.removeCallbacksAndMessages(null)
        log.info("onDetachedFromWindow,mAudioRecorder.release()")
    }

    fun onKeyboardHeightChanged(height: Int, orientation: Int) {

    }

    private fun initView() {
        inflate(context, LayoutRes.widget_ai_tab_voice_input_view, this)
        // An empty click listener makes the view clickable, so taps on it are consumed instead of
        // reaching views behind it.
        this.setOnClickListener { }
        voiceInputBgView = findViewById(IdRes.ai_bottom_voice_anim)
        lottieView = findViewById(IdRes.ai_bottom_voice_lottie)
        hintTv = findViewById(IdRes.ai_bottom_voice_hint)
        // The context must resolve to a FragmentActivity, or this cast throws.
        audioRecorder.initAudioRecorder2(ActivityUtil.getActivity(context) as FragmentActivity, "qsxl_test", mAudioListener)
        initListener()
    }

    private fun initListener() {
        // context is cast straight to ZybBaseActivity, so the view must be built with that
        // activity as its context; the view model is activity-scoped and the observers follow the
        // activity's lifecycle.
        viewModel = ViewModelProvider(context as ZybBaseActivity).get(TouchViewModel::class.java)
        viewModel?.touchEvents?.observe(context as ZybBaseActivity, touchObserver)
        viewModel?.stateData?.observe(context as ZybBaseActivity, stateObserver)
    }

    private fun onStopRecord() {
        audioRecorder?.stop()
        log.info("mAudioRecorder.stop()")
    }

    private fun onCancelRecord() {
        audioRecorder?.cancel()
        log.info("mAudioRecorder.cancel()")
    }

    private fun onViewModelTouchEvent(event: MotionEvent?) {
        val action = event?.action
        // DOWN is only logged; the gesture really starts through stateData in onLongClick.
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            log.info("ACTION_DOWN")
            return
        }
        if (action != null && action == MotionEvent.ACTION_MOVE) {
            if (currentStep == STEP_RELEASE) {
                return
            }
            // Inside the rect, or at or below its top, keeps "send"; above it means "cancel". With
            // top 1800, rawY 1500 selects cancel and rawY 1850 selects default.
            voiceInputBgView?.getGlobalVisibleRect(cancelRect)
            if (cancelRect.contains(event!!.rawX.toInt(), event.rawY.toInt())
                || event.rawY >= cancelRect.top
            ) {
                if (selectState != SELECT_STATE_DEFAULT) {
                    selectState = SELECT_STATE_DEFAULT
                    selectInputBg(true)
                }
            } else if (selectState != SELECT_STATE_CANCEL) {
                selectState = SELECT_STATE_CANCEL
                log.info("SELECT_STATE_CANCEL")
                selectInputBg(false)
                // Vibrates only on the switch into cancel, since the state check blocks repeats.
                VibratorHelper.vibrate(context.applicationContext, vibrator)
            }
            currentStep = STEP_RECORDING
        }
        if (action != null && action == MotionEvent.ACTION_UP) {
            // Releasing within 200 ms of the long press removes the start task before recording
            // begins.
            removeCallbacks(mStartRecordTask)
            log.info("ACTION_UP")
            if (currentStep == STEP_RELEASE) {
                return
            }
            if (selectState == SELECT_STATE_CANCEL) {
                reset()
                hide()
                onCancelRecord()
                currentStep = STEP_RELEASE
                return
            }
            // checkShort measures from the long press: a release at 700 ms is short, so the UI
            // resets now while cancel, hide and toast run 400 ms later, with currentStep still not
            // released until then.
            if (checkShort()) {
                reset()
                //如果用户说话时间小于 1 秒，则直接取消
                postDelayed({
                    onCancelRecord()

                    hide()
                    ToastUtils.show("说话时间太短")

                    currentStep = STEP_RELEASE
                }, 400)
                return
            }
            VibratorHelper.vibrate(context.applicationContext, vibrator)
            // After stop, the cycle ends only through onResult, onError or the 3000 ms timeout on
            // timeoutHandler.
            onStopRecord()
            //3 秒无结果则判断超时
            timeoutHandler.postDelayed(mTimeOutTask, 3000)
        }
        if (action != null && action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mStartRecordTask)
            log.info("ACTION_CANCEL")
            // CANCEL tears down only while a recording cycle is active.
            if(currentStep == STEP_RECORDING || currentStep == STEP_START_RECORD) {
                reset()
                hide()
                onCancelRecord()
                currentStep = STEP_RELEASE
            }
        }
    }

    /**
     * 清空状态
     */
    private fun clearText() {
        voiceResultData = VoiceResultData()
    }

    /**
     * 选中背景
     * @param isSelected
     */
    private fun selectInputBg(isSelected: Boolean) {
        // true gives the normal background, grey text and the send hint; false gives the cancel
        // background, red text and the cancel hint.
        voiceInputBg?.setBackgroundResource(if (isSelected) DrawableRes.voice_normal_bg else DrawableRes.voice_cancel_bg)
        hintTv?.setTextColor(resources.getColor(if (isSelected) ColorRes.ai_color_A3A3A3 else ColorRes.ai_color_FF4B4B))
        hintTv?.text = if (isSelected) "松手发送，上移取消" else "松手取消"
    }

    /**
     * 发送文本
     */
    internal fun sendText() {
        // Empty text is never posted to the view model.
        if (!StringUtils.isEmpty(voiceResultData.recognizeText)) {
            log.info("sendText voiceResultData=$voiceResultData")
            viewModel?.postResult(getCutText(voiceResultData))
        }
    }

    /**
     * Caps text at 1000 characters with a toast, so 1200 characters become the first 1000; it
     * mutates and returns the same object.
     */
    private fun getCutText(data: VoiceResultData): VoiceResultData {
        val sendText = if (data.recognizeText.length > 1000) {
            ToastUtils.show("最多只能输入1000个字哦~")
            data.recognizeText.substring(0, 1000)
        } else {
            data.recognizeText
        }
        data.recognizeText = sendText
        return data
    }

    /**
     * 重置
     */
    internal fun reset() {
        //清空之前状态
        clearText()
        selectInputBg(true)
        // reset does not change currentStep; callers set it themselves.
        selectState = SELECT_STATE_DEFAULT
    }

    /**
     * 隐藏自己
     */
    internal fun hide() {
        // Cancelling the load keeps a late callback from starting the animation; INVISIBLE still
        // keeps the view's layout space.
        compositionLoader?.cancel()
        visibility = View.INVISIBLE
    }

    private fun show() {
        reset()
        visibility = View.VISIBLE
        startAnimation()
    }

    /**
     * The load is asynchronous; the callback sets an infinite restart loop and the image folder
     * before playing.
     */
    private fun startAnimation() {
        compositionLoader = LottieComposition.Factory.fromAssetFileName(
            context,
            "anim/voice_animation/data.json"
        ) { composition ->
            lottieView?.repeatCount = ValueAnimator.INFINITE
            lottieView?.repeatMode = ValueAnimator.RESTART
            lottieView?.setComposition(composition!!)
            lottieView?.imageAssetsFolder = "anim/voice_animation/images"
            lottieView?.playAnimation()
        }
    }

    private fun onLongClick(clickType: Int) {
        // Acts only from STEP_RELEASE, so repeated state values during a gesture are ignored.
        if (currentStep == STEP_RELEASE) {
            postDelayed(mStartRecordTask, 200)
            show()
            VibratorHelper.vibrate(context.applicationContext, vibrator, 50)
            startTime = System.currentTimeMillis()
            currentStep = STEP_START_RECORD
            // clickType 1 is reported as "text" and any other value as "voice".
            val status = if (clickType == 1 ){
                "text"
            }else{
                "voice"
            }
            onNlogStatEvent("IOM_333", "clickType", status)
        }
    }

    private fun onNlogStatEvent(key: String, vararg args: String) {
    }

    /**
     * Lazy, with one instance, so postDelayed and removeCallbacks refer to the same Runnable.
     */
    private val mStartRecordTask: Runnable by lazy<Runnable> {
        Runnable {
            log.info("mStartRecordTask")
            onStartRecord()
        }
    }

    private fun checkShort(): Boolean {
        val eventTime = System.currentTimeMillis() - startTime
        // 999 ms counts as short; 1000 ms does not.
        return eventTime < 1000
    }

    internal fun onStartRecord() {
        audioRecorder.setOutputPath(audioRecorderType)
        log.info("mAudioRecorder.start()")
    }

    /**
     * Toasts when nothing was recognized, sends and hides only in the default state, and always
     * returns currentStep to STEP_RELEASE.
     */
    internal val mSendVoiceTask: Runnable by lazy<Runnable> {
        Runnable {
            if (StringUtils.isEmpty(voiceResultData.recognizeText)) {
                ToastUtils.show("语音未识别")
            }
            if (selectState == SELECT_STATE_CANCEL) {
            } else if (selectState == SELECT_STATE_DEFAULT) {
                sendText()
                reset()
                hide()
            }
            currentStep = STEP_RELEASE
        }
    }

    /**
     * Fires 3 s after stop if neither onResult nor onError removed it first.
     */
    internal val mTimeOutTask: Runnable by lazy<Runnable> {
        Runnable {
            log.info("mTimeOutTask")
            reset()
            hide()
            ToastUtils.show("网络异常，请稍后再试")
            currentStep = STEP_RELEASE
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so placing this last
     * means audioRecorder and both observers exist when initView uses them.
     */
    init {
        initView()
    }

    companion object {
        const val AUDIO_TYPE_ASR: String = "asr"
        const val AUDIO_TYPE_ASR_TRANSLATE: String = "asr_translate"

        /**
         * Step order: 0 released, 1 long press accepted, 2 finger moving while recording.
         */
        private const val STEP_RELEASE = 0 //完成
        private const val STEP_START_RECORD = 1 //开始
        private const val STEP_RECORDING = 2//中间交互

        private const val SELECT_STATE_DEFAULT = 0
        private const val SELECT_STATE_CANCEL = 1
    }
}
