/*
 * Drives a test screen for speech evaluation. Tapping a type tab fills a three-column grid of test
 * cases, and tapping a case resets the result panel and restarts the evaluator engine with that
 * case's text and score type. The record button steps through a small state machine held in
 * engineState: from a ready state it starts recording, a ripple animation and a countdown, and a
 * second tap or the end of the countdown calls stopRecording, which moves to EVALUATING and asks
 * the engine to stop. Engine callbacks are passed to the UI thread with runOnUiThread. There, a
 * final result or an error fills the score bars, the level label and the raw JSON. onDestroy
 * cancels the animation and the timer before it releases the engine.
 */
package com.dradenor.voice_tools.test

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asr.R
import app.asr.SpeechEvaluator
import app.asr.VoiceToolsFactory
import app.evaluate.EvaluateListener
import evaluation.ButtonState
import evaluation.EngineState
import app.evaluation.EvaluateResult2 as EvaluateResult
import app.evaluation.TestCase
import app.evaluation.TestType
import com.baidu.homework.activity.base.ZybBaseActivity
import com.dradenor.voice_tools.test.adapter.TestCaseAdapter
import com.dradenor.voice_tools.test.adapter.TestCaseTypeAdapter
import com.dradenor.voice_tools.tts.TTSData
import org.json.JSONObject
import java.io.File

class TestSpeechEvaluateActivity : ZybBaseActivity() {

    companion object {
        /**
         * Builds an explicit intent for this screen; the caller decides how to start it.
         */
        @JvmStatic
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, TestSpeechEvaluateActivity::class.java)
        }
    }

    private lateinit var rvTypeTabs: RecyclerView
    private lateinit var rvTestCases: RecyclerView
    private lateinit var tvCurrentText: TextView
    private lateinit var tvCurrentType: TextView
    private lateinit var ivPlayAudio: ImageView
    private lateinit var btnRecord: Button
    private lateinit var tvRecordStatus: TextView
    private lateinit var voiceRipple: View
    private lateinit var scrollResult: ScrollView
    private lateinit var llEmptyState: LinearLayout
    private lateinit var tvClearResults: TextView
    private lateinit var tvToggleJson: TextView
    private lateinit var tvRawJson: TextView
    private lateinit var tvCountdown: TextView
    private lateinit var progressCountdown: ProgressBar
    private lateinit var llCountdownContainer: LinearLayout
    private lateinit var progressOverall: ProgressBar
    private lateinit var tvOverallScore: TextView
    private lateinit var progressFluency: ProgressBar
    private lateinit var tvFluencyScore: TextView
    private lateinit var progressAccuracy: ProgressBar
    private lateinit var tvAccuracyScore: TextView
    private lateinit var progressIntegrity: ProgressBar
    private lateinit var tvIntegrityScore: TextView
    private lateinit var tvScoreLevel: TextView

    private val typeAdapter = TestCaseTypeAdapter()
    private val caseAdapter = TestCaseAdapter()

    /**
     * Stays null until a case is tapped; playTts and onRecordClick return early while it is null.
     */
    private var currentTestCase: TestCase? = null
    /**
     * Changed only from UI-thread code, because the listener posts to runOnUiThread before calling
     * the handlers that change it.
     */
    private var engineState = EngineState.IDLE

    /**
     * Created on first access, which is either startEngine or onDestroy. If no case was ever
     * selected, the release call in onDestroy creates the evaluator just to release it.
     */
    private val engine: SpeechEvaluator by lazy { VoiceToolsFactory.createEvaluator() }

    /**
     * Every session passes the same cache path to startEvaluate.
     */
    private val tmpFile: File by lazy { File(cacheDir, "speech_evaluate_tmp.pcm") }
    private var jsonExpanded = false
    private var rippleAnimator: AnimatorSet? = null
    private var countdownTimer: CountDownTimer? = null
    /**
     * startRecording overwrites this from timeoutFor before each countdown, so the initial value
     * only holds until the first recording.
     */
    private var recordLimitMs = 3000L

    // Recording time limit in milliseconds for the given test type.
    private fun timeoutFor(testType: TestType?): Long = when (testType) {
        TestType.WORD, TestType.PHONETIC -> 3000L
        // Longer texts get 15 s. The else branch also covers a null type, which gives the 3 s
        // default.
        TestType.SENTENCE, TestType.PARAGRAPH -> 15000L
        else -> 3000L
    }

    /**
     * No-op data callback for the TTS request, so a playback tap only ever reports errors through
     * the failure lambda.
     */
    private object IgnoreTtsCallback : (TTSData) -> Unit {
        override fun invoke(data: TTSData) {
            // Playback data is not needed here.
        }
    }

    /**
     * Each callback posts to the UI thread, because the handlers touch views, the animator, the
     * timer and engineState.
     */
    private val evaluateListener = object : EvaluateListener {
        override fun onReady() {
            Log.d("TestSpeechEvaluate", "onReady")
            runOnUiThread {
                setStatusText("准备就绪，请点击按钮开始录音")
            }
        }

        override fun onError(code: Int, desc: String?) {
            Log.e("TestSpeechEvaluate", "onError: code=$code, desc=$desc")
            runOnUiThread {
                onEvaluateError(code, desc)
            }
        }

        // Results may arrive that are not final; onEvaluateResult filters them by their is_final
        // flag.
        override fun onResult(result: String) {
            Log.d("TestSpeechEvaluate", "onResult: $result")
            runOnUiThread {
                onEvaluateResult(result)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_speech_evaluate)

        setSwapBackEnabled(false)
        // Must run before setupRecyclers and setupClicks, because those read lateinit views that
        // would otherwise throw on access.
        bindViews()
        setupRecyclers()
        setupClicks()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRippleAnimation()
        cancelCountdown()
        engine.release()
    }

    private fun bindViews() {
        rvTypeTabs = findViewById(R.id.rv_type_tabs)
        rvTestCases = findViewById(R.id.rv_test_cases)
        tvCurrentText = findViewById(R.id.tv_current_text)
        tvCurrentType = findViewById(R.id.tv_current_type)
        ivPlayAudio = findViewById(R.id.iv_play_audio)
        btnRecord = findViewById(R.id.btn_record)
        tvRecordStatus = findViewById(R.id.tv_record_status)
        voiceRipple = findViewById(R.id.voice_ripple)
        scrollResult = findViewById(R.id.scroll_result)
        llEmptyState = findViewById(R.id.ll_empty_state)
        tvClearResults = findViewById(R.id.tv_clear_results)
        tvToggleJson = findViewById(R.id.tv_toggle_json)
        tvRawJson = findViewById(R.id.tv_raw_json)
        tvCountdown = findViewById(R.id.tv_countdown)
        progressCountdown = findViewById(R.id.progress_countdown)
        llCountdownContainer = findViewById(R.id.ll_countdown_container)
        progressOverall = findViewById(R.id.progress_overall)
        tvOverallScore = findViewById(R.id.tv_overall_score)
        progressFluency = findViewById(R.id.progress_fluency)
        tvFluencyScore = findViewById(R.id.tv_fluency_score)
        progressAccuracy = findViewById(R.id.progress_accuracy)
        tvAccuracyScore = findViewById(R.id.tv_accuracy_score)
        progressIntegrity = findViewById(R.id.progress_integrity)
        tvIntegrityScore = findViewById(R.id.tv_integrity_score)
        tvScoreLevel = findViewById(R.id.tv_score_level)
    }

    private fun setupRecyclers() {
        rvTypeTabs.adapter = typeAdapter
        // Switching type only replaces the case list. The selected case, its label and the engine
        // session stay as they were.
        typeAdapter.setListener { type -> showTestCases(type) }

        rvTestCases.layoutManager = GridLayoutManager(this, 3)
        rvTestCases.adapter = caseAdapter
        caseAdapter.setListener { testCase -> selectTestCase(testCase) }

        // Starts on the WORD list with nothing selected, so no engine session exists until a case
        // is tapped.
        showTestCases(TestType.WORD)
    }

    private fun setupClicks() {
        tvClearResults.setOnClickListener { resetResultViews() }
        tvToggleJson.setOnClickListener { toggleRawJson() }
        ivPlayAudio.setOnClickListener { playTts() }
        btnRecord.setOnClickListener { onRecordClick() }
    }

    private fun showTestCases(type: TestType) {
        val cases = TestCase.getTestCasesByType(type)
        caseAdapter.submitList(cases)
    }

    /**
     * Runs on every tap, including a tap on the case already selected, and each run clears the
     * results and restarts the engine.
     */
    private fun selectTestCase(testCase: TestCase) {
        currentTestCase = testCase
        caseAdapter.setSelectedId(testCase.id)
        tvCurrentText.text = testCase.text
        tvCurrentType.text = testCase.type.displayName
        tvCurrentType.visibility = View.VISIBLE
        ivPlayAudio.visibility = View.VISIBLE
        resetResultViews()
        startEngine(testCase)
    }

    private fun playTts() {
        val text = currentTestCase?.text ?: return
        // A new requester is created for each tap; only failures surface, as a toast.
        VoiceToolsFactory.createRequester()
                .request(text, IgnoreTtsCallback) { errorMsg ->
                    showToast("TTS 失败: $errorMsg")
                }
    }

    private fun onRecordClick() {
        // The idle-like states start a new take, RECORDING stops the current one, and the busy
        // states only show a toast.
        when (engineState) {
            EngineState.INITIALIZED,
            EngineState.IDLE,
            EngineState.COMPLETED,
            EngineState.ERROR -> {
                // IDLE is the initial state, so a tap before any case is selected lands here and
                // gets the toast.
                if (currentTestCase == null) {
                    showToast("请先选择一个测试用例")
                    return
                }
                startRecording()
            }

            EngineState.RECORDING -> stopRecording()

            EngineState.INITIALIZING -> showToast("引擎初始化中，请稍候")
            EngineState.EVALUATING -> showToast("评测中，请稍候")

            else -> {}
        }
    }

    /**
     * Tears down any countdown and ripple left from a previous take, then opens a fresh session.
     * The state is set to INITIALIZED as soon as startEvaluate returns, without waiting for
     * onReady; when onReady arrives later, its status text replaces this one.
     */
    private fun startEngine(testCase: TestCase) {
        cancelCountdown()
        stopRippleAnimation()
        // A session cut off while recording or evaluating leaves its label, or the disabled
        // button, behind.
        if (engineState == EngineState.RECORDING || engineState == EngineState.EVALUATING) {
            updateRecordButton(ButtonState.IDLE)
        }
        engineState = EngineState.INITIALIZING
        setStatusText("初始化中...")
        // Ends the previous session, if any, before the new one is started with the case's score
        // type and single reference text.
        engine.release()
        engine.startEvaluate(this, "test_speech_evaluate", testCase.scoreType, arrayOf(testCase.text), tmpFile, evaluateListener)
        engine.setListener(evaluateListener)
        engineState = EngineState.INITIALIZED
        setStatusText("点击按钮开始录音")
    }

    /**
     * Sets the state and the button before starting the timer, so a tap during recording goes to
     * stopRecording.
     */
    private fun startRecording() {
        engineState = EngineState.RECORDING
        updateRecordButton(ButtonState.RECORDING)
        setStatusText("录音中...")
        startRippleAnimation()

        // For example, a SENTENCE case gives a 15000 ms limit, and the countdown bar starts full
        // at 15000.
        recordLimitMs = timeoutFor(currentTestCase?.type)
        startCountdown(recordLimitMs)

        // If setRefText throws, stopRecording sees RECORDING, moves to EVALUATING and still calls
        // engine.stop. If that also throws, resetState returns to IDLE.
        try {
            engine.setRefText("evaluate")
        } catch (e: Exception) {
            Log.e("TestSpeechEvaluate", "start recording error", e)
            showToast("开始录音失败: ${e.message}")
            stopRecording()
        }
    }

    /**
     * Reached from a button tap, from the countdown finishing and from a failed start. The early
     * return makes a late countdown finish after a result or an error do nothing. In other states
     * it still calls engine.stop but leaves the state and the button unchanged.
     */
    private fun stopRecording() {
        Log.d("TestSpeechEvaluate", "stopRecording: currentState=$engineState")
        if (engineState == EngineState.IDLE ||
            engineState == EngineState.COMPLETED ||
            engineState == EngineState.ERROR) {
            return
        }
        cancelCountdown()
        stopRippleAnimation()
        if (engineState == EngineState.RECORDING) {
            engineState = EngineState.EVALUATING
            updateRecordButton(ButtonState.LOADING)
            setStatusText("评测中，请稍候...")
        }
        try {
            engine.stop()
        } catch (e: Exception) {
            Log.e("TestSpeechEvaluate", "stop recording error", e)
            showToast("停止录音失败: ${e.message}")
            // Falls back to IDLE so the button becomes usable again after the stop fails.
            resetState()
        }
    }

    private fun onEvaluateResult(result: String) {
        // Takes the digits captured from the first is_final match, or null when the key is absent.
        // For example, "is_final": 1 gives "1". A value of 0 or a missing key leaves the screen in
        // EVALUATING and only logs.
        val isFinal = isFinalPattern.find(result)?.groupValues?.get(1)
        
        if (isFinal == "1") {
            cancelCountdown()
            stopRippleAnimation()
            engineState = EngineState.COMPLETED
            updateRecordButton(ButtonState.IDLE)
            setStatusText("评测完成")
            // Only final results are parsed; partial ones never reach the result panel.
            val evaluateResult = EvaluateResult.parse(result)
            showResult(evaluateResult)
        } else {
            Log.d("TestSpeechEvaluate", "handleEvaluateResult: isFinal=$isFinal")
        }
    }

    // Extracts the is_final flag from the engine's JSON result.
    private val isFinalPattern = Regex("\"is_final\"\\s*:\\s*(\\d+)")

    /**
     * Uses the same teardown as a final result. The ERROR state lets the next tap start a new
     * recording without re-selecting the case.
     */
    private fun onEvaluateError(code: Int, desc: String?) {
        cancelCountdown()
        stopRippleAnimation()
        engineState = EngineState.ERROR
        updateRecordButton(ButtonState.IDLE)
        setStatusText("评测失败: $desc")
        val errorResult = EvaluateResult.createError(code, desc)
        showResult(errorResult)
    }

    /**
     * Each cycle grows the view from 0.8 to 1.2 while fading it from 0.8 to 0. The set's duration
     * of 1200 ms applies to all three children. Because every child repeats forever, the set never
     * ends by itself, and stopRippleAnimation is what stops it.
     */
    private fun startRippleAnimation() {
        voiceRipple.visibility = View.VISIBLE
        voiceRipple.scaleX = 0.8f
        voiceRipple.scaleY = 0.8f
        voiceRipple.alpha = 0.8f

        val scaleX = ObjectAnimator.ofFloat(voiceRipple, "scaleX", 0.8f, 1.2f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        val scaleY = ObjectAnimator.ofFloat(voiceRipple, "scaleY", 0.8f, 1.2f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        val alpha = ObjectAnimator.ofFloat(voiceRipple, "alpha", 0.8f, 0f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        rippleAnimator = AnimatorSet().apply {
            playTogether(scaleX, scaleY, alpha)
            duration = 1200
            start()
        }
    }

    private fun stopRippleAnimation() {
        rippleAnimator?.cancel()
        rippleAnimator = null
        // INVISIBLE rather than GONE keeps the ripple's layout space, so nearby views do not shift
        // between takes.
        voiceRipple.visibility = View.INVISIBLE
    }

    private fun setStatusText(text: String) {
        tvRecordStatus.text = text
    }

    /**
     * LOADING disables the button, so taps during evaluation are not delivered until a result or
     * an error resets it to IDLE.
     */
    private fun updateRecordButton(state: ButtonState) {
        when (state) {
            ButtonState.IDLE -> {
                btnRecord.background = getDrawable(R.drawable.record_button_normal)
                btnRecord.text = "开始录音"
                btnRecord.isEnabled = true
            }

            ButtonState.RECORDING -> {
                btnRecord.background = getDrawable(R.drawable.record_button_recording)
                btnRecord.text = "录音中..."
                btnRecord.isEnabled = true
            }

            ButtonState.LOADING -> {
                btnRecord.background = getDrawable(R.drawable.record_button_normal)
                btnRecord.text = "评测中..."
                btnRecord.isEnabled = false
            }
        }
    }

    private fun showResult(result: EvaluateResult) {
        llEmptyState.visibility = View.GONE
        scrollResult.visibility = View.VISIBLE

        // An error shows its message and unformatted raw JSON and returns before the scroll,
        // leaving the score bars at whatever resetResultViews set.
        if (!result.isSuccess) {
            tvScoreLevel.text = result.errorMessage
            tvScoreLevel.setTextColor(resources.getColor(R.color.score_poor, null))
            tvRawJson.text = result.rawJson
            return
        }

        tvOverallScore.text = result.overallScore.toString()
        progressOverall.progress = result.overallScore

        tvFluencyScore.text = result.fluencyScore.toString()
        progressFluency.progress = result.fluencyScore

        tvAccuracyScore.text = result.accuracyScore.toString()
        progressAccuracy.progress = result.accuracyScore

        tvIntegrityScore.text = result.integrityScore.toString()
        progressIntegrity.progress = result.integrityScore

        tvScoreLevel.text = "${result.getScoreLevel(result.overallScore)} (${result.overallScore}分)"
        // The thresholds are checked from highest to lowest: 85 maps to excellent, 70 to good and
        // 59 to poor.
        val scoreColorRes = when {
            result.overallScore >= 80 -> R.color.score_excellent
            result.overallScore >= 60 -> R.color.score_good
            else -> R.color.score_poor
        }
        tvScoreLevel.setTextColor(resources.getColor(scoreColorRes, null))

        tvRawJson.text = formatJson(result.rawJson)

        // Posting defers the scroll until the new content has been laid out, so FOCUS_UP acts on
        // the updated height.
        scrollResult.post { scrollResultToTop() }
    }

    private fun scrollResultToTop() {
        scrollResult.fullScroll(View.FOCUS_UP)
    }

    /**
     * Used only when stopping fails; unlike resetResultViews, it leaves the results panel alone.
     */
    private fun resetState() {
        engineState = EngineState.IDLE
        updateRecordButton(ButtonState.IDLE)
        setStatusText("点击按钮开始录音")
    }

    /**
     * Clears scores and labels but leaves jsonExpanded, engineState and the button untouched.
     * Clearing mid-recording therefore keeps the take running, while the status text switches back
     * to the ready prompt.
     */
    private fun resetResultViews() {
        llEmptyState.visibility = View.VISIBLE
        scrollResult.visibility = View.GONE
        tvOverallScore.text = "0"
        progressOverall.progress = 0
        tvFluencyScore.text = "0"
        progressFluency.progress = 0
        tvAccuracyScore.text = "0"
        progressAccuracy.progress = 0
        tvIntegrityScore.text = "0"
        progressIntegrity.progress = 0
        tvScoreLevel.text = "-"
        tvRawJson.text = ""
        setStatusText("点击按钮开始录音")
    }

    /**
     * The flag and the view are flipped together; tvRawJson's initial visibility is taken from the
     * layout, not set here.
     */
    private fun toggleRawJson() {
        jsonExpanded = !jsonExpanded
        if (jsonExpanded) {
            tvRawJson.visibility = View.VISIBLE
            tvToggleJson.text = "收起原始 JSON ▲"
        } else {
            tvRawJson.visibility = View.GONE
            tvToggleJson.text = "查看原始 JSON ▼"
        }
    }

    /**
     * Pretty-prints with a two-space indent; input that JSONObject cannot parse is shown
     * unchanged.
     */
    private fun formatJson(json: String): String = try {
        JSONObject(json).toString(2)
    } catch (_: Exception) {
        json
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private fun startCountdown(timeoutMs: Long) {
        llCountdownContainer.visibility = View.VISIBLE
        // The bar uses milliseconds as units, with the maximum equal to the limit, so it drains
        // from full to empty; 3000 ms gives max = progress = 3000.
        progressCountdown.max = timeoutMs.toInt()
        progressCountdown.progress = timeoutMs.toInt()
        updateCountdownText(timeoutMs)

        countdownTimer = RecordCountdownTimer(timeoutMs).start()
    }

    /**
     * Also hides the countdown row, so every path that ends a take clears it.
     */
    private fun cancelCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        llCountdownContainer.visibility = View.GONE
    }

    private fun updateCountdownText(remainingMs: Long) {
        // Converts milliseconds to seconds with one decimal; 2450 ms shows as 2.5s, using the
        // default locale's format.
        val seconds = remainingMs / 1000f
        tvCountdown.text = String.format("%.1fs", seconds)
    }

    /**
     * Ticks every 100 ms. CountDownTimer posts to the looper of the thread that created it, which
     * here is the UI thread, so the callbacks can touch views directly.
     */
    private inner class RecordCountdownTimer(
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 100L) {
        override fun onTick(millisUntilFinished: Long) {
            progressCountdown.progress = millisUntilFinished.toInt()
            updateCountdownText(millisUntilFinished)
        }

        /**
         * The last tick does not necessarily report zero, so the bar and the text are set to empty
         * explicitly. stopRecording then cancels the timer and hides the row.
         */
        override fun onFinish() {
            Log.d("TestSpeechEvaluate", "Countdown finished, auto stopping recording")
            progressCountdown.progress = 0
            tvCountdown.text = "0.0s"
            stopRecording()
        }
    }

}
