/*
 * Wraps an evaluation engine from a voice engine service behind SpeechEvaluator and passes its
 * events to one EvaluateListener. startEvaluate builds the request through buildRequestConfig and
 * creates the engine once, on the main thread, and registers this object with the activity's
 * lifecycle. setRefText then starts that engine. The initialized flag controls both steps.
 * release, also run from onDestroy, stops and destroys the engine and clears the flag and the
 * listener so that a new session can be set up.
 */
package com.dradenor.voice_tools.evaluate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.asr.SpeechEvaluator
import app.callback.AppEnv
import app.service.ServiceLocator2
import com.baidu.homework.voice.api.IVoiceEngineService
import com.dradenor.voice.v1.evaluate.Constant
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
import util.ThreadUtil
import logging.LoggerFactory
import app.evaluate.EvaluateListener
import config.VoiceConfig
import engine.EvaluateEngine
import java.io.File
import java.util.HashMap

class SpeechEvaluateImpl : SpeechEvaluator, DefaultLifecycleObserver {
    private val logger = LoggerFactory.getLogger("SpeechEvaluateImpl")
    private var activity: FragmentActivity? = null
    private var callback: EvaluateListener? = null
    /**
     * Resolved once when the object is built; if it is null, engine creation yields null and start
     * and stop have no engine to act on.
     */
    private val voiceEngineService: IVoiceEngineService? = ServiceLocator2.getService(IVoiceEngineService::class.java)
    private var evaluateEngine: EvaluateEngine? = null
    /**
     * True from the end of setup in startEvaluate until release; while it is true, startEvaluate
     * only replaces the listener.
     */
    private var initialized = false

    /**
     * Builds a real-time request that records from the microphone, with data as the reference
     * texts, scoreType as the scoring mode and engine events routed to evaluateCallback. A null
     * file leaves the record file unset. A null source gives an empty from value but cos as the
     * storage directory.
     */
    private fun buildRequestConfig(
        scoreType: Int,
        refTextV2: Array<String>,
        file: File?,
        evaluateCallback: EvaluateCallback
    ): EvaluateRequestConfig {
        val config = EvaluateRequestConfig(AppEnv.getApplication()?.applicationContext)
        config.setLogEnable(false)
        config.setFrom(VoiceConfig.getSource() ?: "")

        config.operationType = 0
        config.refTextV2 = refTextV2
        config.isEvaluateRecord = true

        config.zybRequestConfig.isTipsUrl = false
        config.zybRequestConfig.isSelectV2 = true
        config.zybRequestConfig.setUseWebSocket(true)
        config.zybRequestConfig.debugV2 = 0

        val additionalFlagMap = HashMap<String, Any>()
        additionalFlagMap["real_score"] = 1 //返回原始分数
        // Goes together with setAgeDetect(true) further down.
        additionalFlagMap["age_detect"] = 1 //开启年龄检测 需要先打开isAgeDetect
        config.mAdditionalFlagsMapV2 = additionalFlagMap

        if (file != null) {
            config.recordConfig.setRecordFile(file)
        }
        config.recordConfig.isenableAEC = true //开启回声消除
        config.recordConfig.setVolumeRefreshTime(300)

        config.evaluateConfig.setRefTextFilterType(Constant.FilterTypeEnum.FILTER_NO_DISPLAY)
        config.zybRequestConfig.setBosDir(VoiceConfig.getSource() ?: "cos")
        config.zybRequestConfig.setAgeDetect(true)
        config.isChinese = false
        config.setScoreType(scoreType)
        config.runZybEvaluator = true
        config.runZybNativeEvaluator = true


        config.setRealTimeMode(true) // 是否开启实时返回结果
        config.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER


        config.zybRequestConfig.uid = VoiceConfig.getUid()
        config.zybRequestConfig.cuid = VoiceConfig.getCuid()
        config.zybRequestConfig.evaluateUrl = VoiceConfig.getEvaluateUrl()?:""


        // 注册导引返回的结果
        config.evaluateCallback = evaluateCallback
        return config

    }

    /**
     * Reads the callback field at each event, so setListener and release affect later events. Only
     * onReady, onError, onRecordError and onResultV2 reach the listener, and recording errors
     * arrive through the same onError. The other events are only logged.
     */
    private val evaluateCallback = object : EvaluateCallback {
        override fun onEnd() {
            logger.info("onEnd")
        }

        override fun onError(errCode: Int, errMsg: String) {
            logger.info("onError errCode=$errCode errMs=$errMsg")
            this@SpeechEvaluateImpl.callback?.onError(errCode, errMsg)
        }

        override fun onReady() {
            logger.info("onReady")
            this@SpeechEvaluateImpl.callback?.onReady()
        }

        override fun onReconnect() {
            logger.info("onReconnect")
        }

        override fun onRecordData(index: Int, data: ByteArray) {
        }

        override fun onRecordError(errCode: Int, errMsg: String) {
            logger.info("onRecordError errCode=$errCode errMsg=$errMsg")
            this@SpeechEvaluateImpl.callback?.onError(errCode, errMsg)


        }

        override fun onRecordStart(startSus: Boolean) {
            logger.info("onRecordStart startSus=$startSus")

        }

        override fun onRecordStop() {
            logger.info("onRecordStop")

        }

        override fun onRecordVolume(volume: Int) {
            logger.info("onRecordVolume volume=$volume")
        }

        override fun onResult(resp: EvaluateResponse) {
            logger.info("onResult resp=$resp")
        }

        override fun onResultV2(result: String) {
            logger.info("onResultV2 result=$result")
            this@SpeechEvaluateImpl.callback?.onResult(result)
        }
    }

    /**
     * 开始评测
     *
     * @param file 评测音频文件
     */
    override fun startEvaluate(
        activity: FragmentActivity?,
        refText: String?,
        scoreType: Int,
        data: Array<String>,
        file: File?,
        listener: EvaluateListener?
    ) {

        // All three must be non-null to go on, although refText is not passed to the request
        // config.
        if (activity == null || refText == null || file == null) return
        // Assigned before the initialized check, so calling again during a live session only swaps
        // the listener.
        this.callback = listener

        if (initialized) {
            return
        }
        this.activity = activity

        // Off the main thread, setup is skipped and initialized stays false, so a later call on
        // the main thread can still create the engine.
        if (!ThreadUtil.isMainThread()) {
            logger.info("initSpeechEvaluate is not main thread")
            return
        }
        // Removing first keeps a single registration when the same activity comes through here
        // again after release.
        activity.lifecycle.removeObserver(this)
        activity.lifecycle.addObserver(this)
        try {
            logger.info("initSpeechEvaluate createEvaluateEngine")
            evaluateEngine = voiceEngineService?.createEvaluateEngine(
                buildRequestConfig(scoreType, data, file, evaluateCallback)
            )
            logger.info("initSpeechEvaluate createEvaluateEngine evaluateEngine=$evaluateEngine")
        } catch (e: Exception) {
            logger.info("initSpeechEvaluate createEvaluateEngine exception ${e.message}")
            e.printStackTrace()
            // Reported with code 0. initialized stays false, so the next startEvaluate tries
            // again.
            callback?.onError(0, e.message)
            return
        }

        // Set even when engine creation returned null, so later startEvaluate calls
        // return early until release().
        initialized = true
    }


    // 启动已创建的评测引擎
    override fun setRefText(refText: String?) {
        // Starts the engine created in startEvaluate. Failures are logged but not passed to the
        // listener. Before setup it does nothing, except in the test environment, where it throws.
        if (initialized) {
            try {
                evaluateEngine?.start()
                logger.info("mEvaluateEngine?.start()")
            } catch (e: Exception) {
                logger.error("mEvaluateEngine?.start() error ${e.message}")
                e.printStackTrace()
            }
        } else {
            if (AppEnv.isTestEnv()) {
                throw IllegalStateException("SpeechEvaluateImpl not initialized. Call initSpeechEvaluate() first.")
            }
        }
    }

    // 仅更新参数，不重新创建引擎
    override fun setListener(listener: EvaluateListener?) {
        super.setListener(listener)
        // The new listener gets the next forwarded event, because evaluateCallback reads this
        // field each time.
        this.callback = listener
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }


    /**
     * 释放资源
     */
    override fun release() {
        // Clearing callback stops late engine events from being forwarded, and resetting
        // initialized lets startEvaluate build a fresh engine.
        stop()
        evaluateEngine?.destroy()
        evaluateEngine = null
        callback = null
        initialized = false
        logger.info("release mEvaluateEngine?.destroy()")
    }

    /**
     * 停止评测
     */
    override fun stop() {
        // Exceptions are swallowed, so release still goes on to destroy the engine after a failed
        // stop.
        try {
            logger.info("mEvaluateEngine?.stop()")
            evaluateEngine?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
