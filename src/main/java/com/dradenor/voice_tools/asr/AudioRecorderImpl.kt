/*
 * Wraps a voice evaluation engine, obtained from the service locator, as an AudioRecorder and
 * turns the engine's callbacks into VoiceEventListener events. initAudioRecorder2 must run first,
 * on the main thread: it builds the engine from a recognition config and ties release to the
 * activity's lifecycle. setOutputPath then picks the ASR mode and starts recording, while stop,
 * cancel and release act on the same engine. Final results pass through onResultV2, which,
 * depending on the global AsrModeManager mode, either forwards them directly or first runs a
 * translate request and optionally a TTS request. The listener, the engine and the recorded file
 * are shared state that all these paths read.
 */
package com.dradenor.voice_tools.asr

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.asr.AsrModeManager
import app.asr.AudioRecorder
import app.callback.AppEnv
import app.service.ServiceLocator2
import app.voice.VoiceEventListener
import app.voice.VoiceResultParser
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Qingsongxue_ai_translate
import com.baidu.homework.common.net.model.v1.Qinsongxue_ai_tts
import com.baidu.homework.voice.api.IVoiceEngineService
import com.dradenor.voice.util.StepUtils
import com.dradenor.voice.v1.evaluate.Constant
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
import com.dradenor.voice_tools.test.bean.VoiceResultData
import util.ThreadUtils
import logging.Logger
import logging.LoggerFactory
import config.VoiceConfig
import engine.EvaluateEngine
import audio.AudioUtils
import java.io.File

class AudioRecorderImpl : AudioRecorder, DefaultLifecycleObserver {

    private val logger: Logger = LoggerFactory.getLogger("AudioRecorderImpl")
    /**
     * Stops a second engine from being built; it is set only once the main-thread path has run,
     * and release resets it so the recorder can be initialized again.
     */
    private var initialized = false
    private var activity: FragmentActivity? = null
    /**
     * Resolved once when the object is built. If it is null, no engine is ever created, and every
     * later engine call is skipped by the safe calls.
     */
    private val voiceEngineService: IVoiceEngineService? = ServiceLocator2.getService(
        IVoiceEngineService::class.java
    )
    private var evaluateEngine: EvaluateEngine? = null
    private var listener: VoiceEventListener? = null

    /**
     * The record file from the config built in buildRecognitionConfig; translate mode reads it to
     * measure the recording's duration.
     */
    private var file: File? = null

    override fun initAudioRecorder2(
        activity: FragmentActivity?,
        outputPath: String?,
        listener: VoiceEventListener?,
    ) {
        // A null activity or path returns at once, so even the listener is left unchanged.
        if (activity == null || outputPath == null) {
            return
        }
        // The listener is replaced before the initialized check, so a repeat call can swap
        // listeners without building a new engine.
        this.listener = listener
        if (initialized) {
            return
        }
        this.activity = activity
        // This returns before initialized is set, so a later call on the main thread can still
        // build the engine; the activity field has already been overwritten.
        if (!ThreadUtils.isMainThread) {
            logger.info("initAudioRecorder is not main thread")
            return
        }
        // Removing before adding keeps this observer registered only once when the method is
        // called again with the same activity.
        activity.lifecycle.let {
            it.removeObserver(this)
            it.addObserver(this)
        }
        try {
            logger.info("initAudioRecorder createEvaluateEngine")
            // buildRecognitionConfig also fills the file field as a side effect, before any result
            // can arrive.
            evaluateEngine = voiceEngineService?.createEvaluateEngine(
                buildRecognitionConfig(outputPath, recognitionCallback)
            )
            logger.info("initAudioRecorder createEvaluateEngine evaluateEngine=$evaluateEngine")
        } catch (e: Exception) {
            logger.info("initAudioRecorder createEvaluateEngine exception ${e.message}")
            e.printStackTrace()
            // Local exceptions are reported with error code 0, the same code used for null or
            // unknown network errors below.
            listener?.onError(0, e.message)
        }
        initialized = true
    }

    // Maps the raw volume to a 0..100 percentage
    private fun toPercent(volume: Int, max: Int): Int {
        // Integer division truncates, and the result is then clamped: volume 500 with max 2000
        // gives 25, 3000 gives 150 and is clamped to 100, and a negative volume gives 0.
        val i = volume * 100 / max
        return if (i > 100) {
            100
        } else if (i < 0) {
            0
        } else {
            i
        }
    }


    /**
     * Every callback reads the listener field at call time, so a listener set later through
     * setListener takes effect, and after release (listener null) the events are dropped.
     */
    private val recognitionCallback = object : RecognitionCallback {
        override fun onError(errCode: Int, errMsg: String) {
            logger.info("onError errCode=$errCode errMs=$errMsg")
            listener?.onError(errCode, errMsg)
        }

        // Raw audio chunks are ignored; only volume and status events are forwarded.
        override fun onRecordData(index: Int, data: ByteArray) {
        }

        override fun onRecordVolume(volume: Int) {
            logger.info("onRecordVolume volume=$volume")
            // With the fixed divisor 2000, a volume of 1000 is reported as 50.
            listener?.onRecording(toPercent(volume, 2000))
        }

        override fun onRecordError(errCode: Int, errMsg: String) {
            logger.info("onRecordError errCode=$errCode errMsg=$errMsg")
            listener?.onError(errCode, errMsg)
        }

        override fun onRecordStart(startSus: Boolean) {
            logger.info("onRecordStart startSus=$startSus")
            listener?.onStart()
        }

        override fun onResult(resp: EvaluateResponse) {
            logger.info("onResult resp=$resp")
        }

        override fun onResultV2(result: String) {
            logger.info("onResultV2 result=$result")
            val finalResult = VoiceResultParser.parseStreamResult(result, 0L, "mYID")
            logger.info("finalResult=$finalResult")
            // Non-final partial results are only logged; the listener hears only about a result
            // whose isFinal flag is set.
            if (finalResult.isFinal) {
                // The mode is read when the final result arrives, not when recording started, so a
                // setOutputPath call in between changes how this result is handled.
                when (AsrModeManager.getMode()) {
                    AsrModeManager.AsrMode.AsrModeTranslate -> {
                        // Empty recognized text is reported as error 99999, and no request is
                        // sent.
                        if (finalResult.recognizeText.isNullOrEmpty()) {
                            listener?.onError(99999, "没有识别到内容~")
                        } else {
                            val input =
                                Qingsongxue_ai_translate.Input.buildInput(finalResult.recognizeText)
                            Net.post(
                                AppEnv.getApplication(),
                                input,
                                object :
                                    Net.NetResponseListener<Qingsongxue_ai_translate>() {
                                    override fun onResponse(response: Qingsongxue_ai_translate?) {
                                        // The run block handles a non-null response and the null
                                        // check below handles the other case, so each response
                                        // produces exactly one onResult or onError.
                                        response?.run {
                                            finalResult.chineseText = response.chinese
                                            finalResult.englishText = response.english
                                            // Here the duration comes from the locally recorded
                                            // file, and fileType is fixed to "mp3".
                                            finalResult.duration = AudioUtils.getDuration(file)
                                            finalResult.fileType = "mp3"
                                            logger.info("response=${response.chinese}\n${response.english}")
                                            listener?.onResult(finalResult)
                                        }
                                        if (response == null) {
                                            listener?.onError(0, "translate response is null")
                                        }
                                    }
                                },
                                object : Net.ErrorListener() {
                                    override fun onErrorResponse(error: NetException?) {
                                        listener?.onError(
                                            error?.errorCode?.code ?: 0,
                                            error?.message
                                        )
                                    }
                                })

                        }
                    }
                    // This runs in two stages: the text is translated, then the English
                    // translation is sent for TTS. The listener gets onResult only after the TTS
                    // request completes.
                    AsrModeManager.AsrMode.AsrModeTranslateAudio ->{
                        if (finalResult.recognizeText.isNullOrEmpty()) {
                            listener?.onError(99999, "没有识别到内容~")
                        } else {
                            val input =
                                Qingsongxue_ai_translate.Input.buildInput(finalResult.recognizeText)
                            Net.post(
                                AppEnv.getApplication(),
                                input,
                                object :
                                    Net.NetResponseListener<Qingsongxue_ai_translate>() {
                                    override fun onResponse(response: Qingsongxue_ai_translate?) {
                                        response?.run {
                                            finalResult.chineseText = response.chinese
                                            finalResult.englishText = response.english
                                            finalResult.fileType = "mp3"
                                            logger.info("response=${response.chinese}\n${response.english}")

                                            // 请求tts音频
                                            val input = Qinsongxue_ai_tts.Input.buildInput(response.english)
                                            // This input shadows the outer translate input and is
                                            // built from the English translation only.
                                            Net.post(AppEnv.getApplication(), input, object :
                                                Net.NetResponseListener<Qinsongxue_ai_tts>() {
                                                override fun onResponse(response: Qinsongxue_ai_tts?) {
                                                    logger.info("ttsRequest: success  audioUrl=${response?.audioUrl}")
                                                    // A null TTS response still produces onResult, with
                                                    // an empty URL and pid and a duration of 0. Unlike
                                                    // plain translate mode, the duration here comes from
                                                    // the TTS audioTime, not the recorded file.
                                                    finalResult.mp3Url = response?.audioUrl ?: ""
                                                    finalResult.audioPid = response?.audioPid ?: ""
                                                    finalResult.duration = (response?.audioTime?.toInt() ?: 0)
                                                    listener?.onResult(finalResult)
                                                }
                                            }, object : Net.ErrorListener() {
                                                override fun onErrorResponse(error: NetException?) {
                                                    logger.error("ttsRequest: failed $error")
                                                    // If TTS fails, only the error is reported, and the
                                                    // translated texts already set on finalResult never
                                                    // reach the listener.
                                                    listener?.onError(error?.errorCode?.code ?: 0, error?.message)
                                                }
                                            })
                                        }
                                        if (response == null) {
                                            listener?.onError(0, "translate response is null")
                                        }
                                    }
                                },
                                object : Net.ErrorListener() {
                                    override fun onErrorResponse(error: NetException?) {
                                        listener?.onError(
                                            error?.errorCode?.code ?: 0,
                                            error?.message
                                        )
                                    }
                                })

                        }
                    }
                    else -> {
                        // Basic mode forwards the parsed final result without any network request.
                        listener?.onResult(finalResult)
                    }
                }

            }
        }

        override fun onEnd() {
            logger.info("onEnd")
            // The engine's end event is reported to the listener as onStop.
            listener?.onStop()
        }

        override fun onReady() {
            logger.info("onReady")
            listener?.onReady()
        }

        override fun onRecordStop() {
            logger.info("onRecordStop")
            listener?.onRecordStop()
        }

        override fun onReconnect() {
            logger.info("onReconnect")
            listener?.onReconnect()
        }

    }


    private fun buildRecognitionConfig(
        outputPath: String,
        recognitionCallback: RecognitionCallback,
    ): RecognitionRequestConfig {
        // Every setting below goes into one config object that the engine reads when it is
        // created, so changes here apply only to engines built afterwards.
        val recognitionRequestConfig = RecognitionRequestConfig(AppEnv.getApplication()?.applicationContext)
        recognitionRequestConfig.isLogEnable = false
        recognitionRequestConfig.from = VoiceConfig.getFrom() ?: ""
        recognitionRequestConfig.operationType = 1
        recognitionRequestConfig.refText = "audioSearch"
        // 设置是否使用http
        recognitionRequestConfig.zybRequestConfig.setUseWebSocket(true)
        recognitionRequestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER
        recognitionRequestConfig.zybRequestConfig.setUid(VoiceConfig.getUid())
        recognitionRequestConfig.zybRequestConfig.setCuid(VoiceConfig.getCuid())
        val extraMap = HashMap<String, Any>()
        extraMap["data_timeout"] = 180
        extraMap["domain"] = "triton_multimodal"
        // These extra parameters are set on the request config and passed through with the values
        // given.
        recognitionRequestConfig.zybRequestConfig.setExtraParams(extraMap)
        recognitionRequestConfig.zybRequestConfig.setSendParamsOnQuery(true)
        recognitionRequestConfig.zybRequestConfig.setRecognitionUrl(VoiceConfig.getRecognitionUrl() ?: "")
        recognitionRequestConfig.runZybEvaluator = true
        // 开启zyb原生评测版本
        recognitionRequestConfig.runZybNativeEvaluator = true
        //设置v2协议评测结果
        recognitionRequestConfig.zybRequestConfig.isSelectV2 = true
        recognitionRequestConfig.isRealTimeMode = false
        recognitionRequestConfig.recognitionCallback = recognitionCallback
        // The record file is taken from the config after setup, so its location is whatever the
        // config decides.
        file = recognitionRequestConfig.recordConfig.recordFile
        return recognitionRequestConfig
    }


    override fun setOutputPath(asrType: String?) {

        // Despite its name, this method selects the ASR mode and starts the engine recording; it
        // only has an effect after initialization.
        if (initialized) {
            try {
                when(asrType) {
                    "asr_translate" -> AsrModeManager.useTranslateMode()
                    "asr_translate_audio" -> AsrModeManager.useTranslateAudioMode()
                    else -> AsrModeManager.useBasicMode()
                }
                // The step recorder is enabled only in the test environment.
                StepUtils.getStepRecorder().setEnabled(AppEnv.isTestEnv())
                evaluateEngine?.start()
                logger.info("mEvaluateEngine?.start()")
            } catch (e: Exception) {
                logger.error("mEvaluateEngine?.start() error ${e.message}")
                e.printStackTrace()
                listener?.onError(0, e.message)
            }
        } else {
            // Before initialization, the test environment throws; anywhere else the call is
            // silently ignored.
            if (AppEnv.isTestEnv()) {
                throw IllegalStateException("AudioRecorder not initialized. Call initAudioRecorder() first.")
            }
        }

    }

    override fun cancel() {
        // Unlike stop, any exception from the engine here reaches the caller.
        evaluateEngine?.cancel()
    }

    override fun setListener(listener: VoiceEventListener?) {
        // The interface's default setListener runs first, then the listener is stored where the
        // callbacks read it.
        super.setListener(listener)
        this.listener = listener
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Because initAudioRecorder2 registered this observer, destroying the activity releases
        // the engine.
        super.onDestroy(owner)
        release()
    }

    override fun release() {
        // The engine is stopped before it is destroyed. Clearing the listener makes pending
        // network callbacks deliver nothing, and resetting initialized lets initAudioRecorder2
        // build a fresh engine.
        stop()
        evaluateEngine?.destroy()
        evaluateEngine = null
        listener = null
        initialized = false
        logger.info("release mEvaluateEngine?.destroy()")
    }

    override fun stop() {
        try {
            logger.info("mEvaluateEngine?.stop()")
            // Exceptions are caught and only printed, so release still goes on to destroy the
            // engine.
            evaluateEngine?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
