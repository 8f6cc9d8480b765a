/*
 * Implements a press-and-hold voice input panel: a press shows the recording panel and a wave
 * animation, and 200 ms later creates a recorder and a 20-second countdown. Releasing stops the
 * recording and waits up to 6 seconds for a recognition result, which goes to
 * mVoiceResultCallback. Sliding the finger above the button's top edge switches to a cancel state,
 * and releasing there throws the recording away. onTouchEvent drives everything through the shared
 * fields mCurrentStep and mSelectState, which reset() returns to idle, while onDetachedFromWindow
 * removes every posted task and releases the recorder.
 */
package com.elnerix.exercise.activity.friends.widget

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.asr.AudioRecorder
import app.asr.VoiceToolsFactory
import com.baidu.homework.activity.base.ZybBaseActivity
import com.elnerix.exercise.common.ext.applyShapeBackground
import com.elnerix.exercise.common.utils.LogUtils2
import com.elnerix.exercise.common.utils.ToastUtils
import com.brivolix.framework.utlis.ScreenAdapter
import com.dradenor.voice_tools.test.bean.VoiceResultData
import app.friends.showMessageDialog
import app.event.EventParams
import permission.PermissionUtils
import app.resource.DrawableIds
import app.resource.LayoutIds
import app.resource.ViewIds
import v2.DensityUtil
import app.voice.VoiceEventListener
import java.lang.ref.WeakReference

/**
 * The touch listener on the button never calls performClick, which is what this lint suppression
 * covers.
 */
@SuppressLint("ClickableViewAccessibility")
class ChatVoiceInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mRecordLayout: LinearLayout
    private val mCancelLayout: LinearLayout
    private val mVoiceBtn: FrameLayout
    private val mVoiceBtnText: TextView
    private val mCountDownTv: TextView
    private val mWaveView: SoundWaveView

    /**
     * Invoked from the recorder's result callback; the layout does not reset itself there, because
     * the release that stopped recording already did.
     */
    var mVoiceResultCallback : ((VoiceResultData) -> Unit)? = null

    /**
     * Used only as the friendId parameter of the send and cancel reports.
     */
    var mFriendUid = 0L

    /**
     * True from recorder creation until it is stopped, cancelled or detached; onStartRecord checks
     * it so one press never creates a second recorder.
     */
    private var isRecording = false

    /**
     * Set by the button's own touch listener and cleared at the end of every ACTION_DOWN, so it
     * only affects the press that set it.
     */
    private var isTouchVoiceBtn = false

    companion object {
        private const val TAG = "ChatVoiceInputLayout"
        /**
         * The step values are ordered so that ACTION_UP can test mCurrentStep > STEP_RELEASE for
         * any active press.
         */
        private const val STEP_RELEASE = 0
        private const val STEP_START_RECORD = 1
        private const val STEP_RECORDING = 2
        private const val TYPE_ASR_TRANSLATE = "asr_translate"
        private const val SELECT_STATE_DEFAULT = 0
        private const val SELECT_STATE_CANCEL = 1
    }

    /**
     * Read once at construction and later only set to true by the permission callback, so a
     * permission revoked while this view exists goes unnoticed.
     */
    internal var hasPermission = false

    init {
        ScreenAdapter.adaptToDesign(context)
        inflate(context, LayoutIds.chat_voice_input_layout, this)
        // 录音中展示
        mRecordLayout = findViewById(ViewIds.chat_voice_record_layout)
        // 录音上滑取消展示
        mCancelLayout = findViewById(ViewIds.chat_voice_cancel_layout)
        // 录音按钮
        mVoiceBtn = findViewById(ViewIds.chat_voice_btn)
        // 录音状态文字描述
        mVoiceBtnText = findViewById(ViewIds.chat_voice_btn_text)
        // 录音倒计时
        mCountDownTv = findViewById(ViewIds.chat_voice_record_countdown)
        // 声音波形
        mWaveView = findViewById(ViewIds.chat_voice_wave_view)

        mRecordLayout.applyShapeBackground(
                context,
                cornerRadius = DensityUtil.dp2px(context, 24f).toFloat(),
                strokeWidth = DensityUtil.dp2px(context, 6f).toFloat(),
                hasStroke = true,
                fillColor = -12216139,
                strokeColor = -1728040104,
            )

        // Same shape as the recording panel; only the stroke color differs.
        mCancelLayout.applyShapeBackground(
            context,
            cornerRadius = DensityUtil.dp2px(context, 24f).toFloat(),
            strokeWidth = DensityUtil.dp2px(context, 6f).toFloat(),
            hasStroke = true,
            fillColor = -12216139,
            strokeColor = -36752
        )

        mVoiceBtn.setOnTouchListener { _, _ ->
            LogUtils2.debug(TAG, "onTouch mVoiceBtn")
            isTouchVoiceBtn = true
            // Returning false leaves the touch unconsumed, so the down reaches this layout's
            // onTouchEvent, which then accepts it even if the rect test fails.
            return@setOnTouchListener false
        }

        hasPermission = PermissionUtils.isGranted(context, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * STEP_RELEASE when idle, STEP_START_RECORD after an accepted press, STEP_RECORDING once the
     * finger has moved.
     */
    private var mCurrentStep = 0
    /**
     * Refilled with the button's screen bounds on each accepted press; later moves compare raw
     * coordinates against it.
     */
    private val mCancelRect = Rect()
    private var mSelectState = SELECT_STATE_DEFAULT

    private var mAudioRecorder: AudioRecorder? = null

    /**
     * Held in vals so removeCallbacks receives the exact instance that was posted.
     */
    private val mStartRecordTask = Runnable { onStartRecord() }
    /**
     * Posted 300 ms after a release shorter than one second; a new press inside that window
     * removes it.
     */
    private val mShortPressTask = Runnable {
        reset()
        onCancelRecord()
        ToastUtils.showToast(context, "说话时间太短")
    }
    /**
     * Lazy without locking, which fits because it is only posted and removed from the UI thread.
     */
    private val mTimeOutTask by lazy(LazyThreadSafetyMode.NONE) {
        Runnable {
            ToastUtils.showToast(context, "网络异常，请稍后再试")
        }
    }

    /**
     * Changes only visuals; the recorder keeps running until the finger is released.
     */
    private fun cancelRecord() {
        mRecordLayout.visibility = View.GONE
        mCancelLayout.visibility = View.VISIBLE
        mVoiceBtn.background =
            ContextCompat.getDrawable(context, DrawableIds.friends_tab_button_shape_bg)
        mVoiceBtnText.text = "继续发送"
    }

    private fun checkShort(): Boolean {
        // mStartTime is set at the press, not when the recorder starts 200 ms later; pressed at
        // 10,000 ms and released at 10,700 ms gives 700 < 1000, so it counts as short.
        return SystemClock.elapsedRealtime() - mStartTime < 1000
    }


    /**
     * Stops the recorder and countdown but leaves the views to reset(); onStopRecord differs only
     * in not calling cancel() first.
     */
    private fun onCancelRecord() {
        LogUtils2.debug(TAG, "onCancelRecord: mAudioRecorder=$mAudioRecorder")
        mAudioRecorder?.cancel()
        mAudioRecorder?.stop()
        isRecording = false

        mCountDownTimer?.cancel()
        mCountDownTimer = null
        mAnimator?.cancel()
    }

    private var mCountDownTimer: CountDownTimer? = null
    private var mAnimator: ValueAnimator? = null

    private fun onCountDownFinish() {
        reset()
        onStopRecord()
    }

    /**
     * The weak reference keeps a pending timer from holding the view alive; after collection,
     * ticks and finish do nothing.
     */
    class WeakCountDownTimer(layout: ChatVoiceInputLayout) :
        CountDownTimer(20 * 1000L, 1000) {
        private val layoutRef: WeakReference<ChatVoiceInputLayout> = WeakReference(layout)

        override fun onTick(millisUntilFinished: Long) {
            // A tick at 19,998 ms left shows 19, since integer division drops the remainder.
            layoutRef.get()?.setCountDownText((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            // Expiry works like a normal release, but no result timeout is posted.
            layoutRef.get()?.onCountDownFinish()
        }
    }

    private fun onStartRecord() {
        if (!isRecording) {
            isRecording = true
            LogUtils2.debug(TAG, "onStartRecord mAudioRecorder=$mAudioRecorder")
            // Detaches the previous recorder's listener so its late callbacks no longer reach this
            // layout.
            mAudioRecorder?.setListener(null)
            //开启录音
            val voiceTools = VoiceToolsFactory.createRecorder()
            voiceTools.initAudioRecorder2(context  as FragmentActivity, "chat", object : VoiceEventListener {
                override fun onError(errorCode: Int, desc: String?) {
                    super.onError(errorCode, desc)
                    LogUtils2.debug(TAG, "onError: errorCode=$errorCode, desc=$desc")
                    this@ChatVoiceInputLayout.removeCallbacks(mTimeOutTask)
                    when (errorCode) {
                        99999 -> {
                            ToastUtils.showToast(context, "没有识别到内容~")
                        }

                        // These two codes end the attempt without any toast.
                        107, 10107 -> {
                        }

                        else -> {
                            // Zero or negative codes reach here but show nothing.
                            if (errorCode > 0) {
                                ToastUtils.showToast(context, "内容异常，请重试")
                            }
                        }
                    }
                    // Every error puts the views and step state back to idle.
                    reset()
                }

                override fun onResult(resultData: VoiceResultData) {
                    super.onResult(resultData)
                    LogUtils2.debug(TAG, "onResult: resultData=$resultData")
                    this@ChatVoiceInputLayout.removeCallbacks(mTimeOutTask)
                    mVoiceResultCallback?.invoke(resultData)
                }

                override fun onRecording(volume: Int) {
                    super.onRecording(volume)
                    // The volume is only logged; the wave view is driven by mAnimator instead.
                    LogUtils2.debug(TAG, "onRecording: volume=$volume")
                }
            })
            mAudioRecorder = voiceTools
            // The countdown starts only here, after the recorder is created.
            startCountDown()
            mAudioRecorder?.setOutputPath(TYPE_ASR_TRANSLATE)
        }
    }

    private fun onStopRecord() {
        LogUtils2.debug(TAG, "onStopRecord: mAudioRecorder=$mAudioRecorder")
        mAudioRecorder?.stop()
        isRecording = false

        mCountDownTimer?.cancel()
        mCountDownTimer = null
        mAnimator?.cancel()
    }

    private fun requestPermission() {
        // Nothing happens unless the context is an Activity, and the dialog appears only when it
        // is the base activity type.
        val activity = context as? Activity ?: return
        val baseActivity = activity as? ZybBaseActivity
        val dialog = baseActivity?.getDialogUtil()
        dialog?.showMessageDialog(
            activity,"对话需要授权录音权限",
            "取消",
            "去授权",
            {
                ToastUtils.showToast(context, "录音权限未开启，请开启后重试")
                EventParams.report("JUG_024")
            },
            {
                PermissionUtils.request(
                    activity,
                    {
                        // The press that triggered the request does not start recording; the next
                        // press will.
                        hasPermission = true
                    },
                    {
                        ToastUtils.showToast(context, "录音权限未开启，请开启后重试")
                    },
                    Manifest.permission.RECORD_AUDIO,
                )
                EventParams.report("JUG_025")
            }
        )
        // Reported even when no dialog could be shown.
        EventParams.report("JUG_023")
    }

    /**
     * Resets views and step state only; the recorder and countdown are stopped separately by
     * onCancelRecord or onStopRecord.
     */
    private fun reset() {
        LogUtils2.debug(TAG, "reset")
        mCurrentStep = STEP_RELEASE
        mSelectState = SELECT_STATE_DEFAULT
        mRecordLayout.visibility = View.GONE
        mCancelLayout.visibility = View.GONE
        mVoiceBtn.background =
            ContextCompat.getDrawable(context, DrawableIds.friends_dialog_left_shape_bg)
        mVoiceBtnText.text = "按住说话"
        mAnimator?.cancel()
    }

    private fun setCountDownText(seconds: Int) {
        val time = "倒计时${seconds}秒"
        val spannableString = SpannableString(time)
        // For 15 the text has the three-character prefix, then "15", so the span covers indices 3
        // to 5, the digits only.
        spannableString.setSpan(
            ForegroundColorSpan(-4787),
            3,
            3 + seconds.toString().length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mCountDownTv.text = spannableString
    }

    private fun startCountDown() {
        mCountDownTimer?.cancel()
        mCountDownTimer = WeakCountDownTimer(this)
        mCountDownTimer?.start()
    }

    private fun startRecord(isStart: Boolean) {
        mRecordLayout.visibility = View.VISIBLE
        mCancelLayout.visibility = View.GONE
        mVoiceBtn.background =
            ContextCompat.getDrawable(context, DrawableIds.friends_dialog_left_shape_bg)
        mVoiceBtnText.text = "松开发送"
        if (isStart) {
            mCurrentStep = STEP_START_RECORD
            mAnimator?.cancel()
            // Values 4 to 50 over 1500 ms with one repeat give two passes, 3 seconds in total.
            mAnimator = ValueAnimator.ofInt(4, 50)
                .setDuration(1500)
                .also {
                    it.repeatCount = 1
                }
            mAnimator?.addUpdateListener { mWaveView.handleVolume(it.animatedValue as Int) }
            mAnimator?.start()
            setCountDownText(20)
            // A release within these 200 ms removes the task, so no recorder is created for very
            // quick taps.
            postDelayed(mStartRecordTask, 200)
            mStartTime = SystemClock.elapsedRealtime()
        } else {
            // Returning from the cancel state only restarts the animation if it has finished; the
            // countdown keeps running.
            mAnimator?.let {
                if (!it.isRunning) {
                    it.start()
                }
            }
        }
    }

    private var mStartTime: Long = 0


    override fun onDetachedFromWindow() {
        // Pending tasks are removed first so none can run against a released recorder.
        removeCallbacks(mStartRecordTask)
        removeCallbacks(mTimeOutTask)
        removeCallbacks(mShortPressTask)
        super.onDetachedFromWindow()
        mAnimator?.cancel()
        mAnimator = null
        mAudioRecorder?.release()
        mAudioRecorder = null
        isRecording = false
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        LogUtils2.debug(TAG, "onDetachedFromWindow")
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result = super.onTouchEvent(event)
        if (event == null) return result
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                LogUtils2.debug(TAG, "ACTION_DOWN: hasPermission=$hasPermission")
                if (hasPermission) {
                    mVoiceBtn.getGlobalVisibleRect(mCancelRect)
                    if (mCancelRect.contains(event.rawX.toInt(), event.rawY.toInt()) || isTouchVoiceBtn) {
                        // Claiming the down makes the following move and up events come to this
                        // view.
                        result = true
                        removeCallbacks(mShortPressTask)
                        // A gesture still marked active is cancelled before the new one starts.
                        if (mCurrentStep != STEP_RELEASE) onCancelRecord()
                        startRecord(true)
                    }
                } else {
                    requestPermission()
                }
                isTouchVoiceBtn = false
            }

            MotionEvent.ACTION_UP -> {
                LogUtils2.debug(TAG, "ACTION_UP")
                // A release before the 200 ms delay prevents the recorder from ever starting.
                removeCallbacks(mStartRecordTask)
                if (mCurrentStep > STEP_RELEASE) {
                    if (mSelectState == SELECT_STATE_CANCEL) {
                        reset()
                        onCancelRecord()
                        EventParams.report("JUG_018", "friendId", mFriendUid.toString())
                    } else {
                        if (checkShort()) {
                            // Short releases leave the recorder running for another 300 ms before
                            // the task cancels it.
                            postDelayed(mShortPressTask, 300)
                        } else {
                            reset()
                            onStopRecord()
                            // The result or error callback removes this task; if neither arrives
                            // within 6 seconds, only a toast is shown.
                            postDelayed(mTimeOutTask, 6000)
                            EventParams.report("JUG_016", "friendId", mFriendUid.toString())
                        }
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                LogUtils2.debug(TAG, "ACTION_MOVE")
                if (mCurrentStep == STEP_RELEASE) return result
                // Staying at or below the button's top edge keeps recording; with top 1800 and
                // rawY 1750 the finger is above, so the cancel state is entered.
                if (mCancelRect.contains(event.rawX.toInt(), event.rawY.toInt()) || event.rawY >= mCancelRect.top) {
                    if (mSelectState == SELECT_STATE_CANCEL) {
                        mSelectState = SELECT_STATE_DEFAULT
                        startRecord(false)
                    }
                } else {
                    if (mSelectState != SELECT_STATE_CANCEL) {
                        mSelectState = SELECT_STATE_CANCEL
                        cancelRecord()
                    }
                }
                // Set on every move, so a release after any movement is handled as a full
                // recording step.
                mCurrentStep = STEP_RECORDING
            }

            MotionEvent.ACTION_CANCEL -> {
                LogUtils2.debug(TAG, "ACTION_CANCEL")
                removeCallbacks(mStartRecordTask)
                // An interrupted gesture is always discarded, never sent.
                if (mCurrentStep == STEP_RECORDING || mCurrentStep == STEP_START_RECORD) {
                    reset()
                    onCancelRecord()
                }
            }
        }
        return result
    }

}
