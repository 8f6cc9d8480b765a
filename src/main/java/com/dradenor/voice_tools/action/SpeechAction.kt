/*
 * Connects a hybrid web page's speech requests to text-to-speech and voice recording, and answers
 * the page with JSON strings. onAction checks the activity and params, sends content to handleTts
 * when actionType is the TTS value, and otherwise asks for record-audio permission before
 * handleAudioRecord acts on eventType. Every reply carries status "1" with a data object, or
 * status "0" with errorMsg. Recording state lives in the companion object, so one recorder, one
 * pending callback and one lifecycle observer are shared by every instance. Results from the
 * recorder and the TTS requester reach the page through mainHandler, on the main thread.
 */
package com.dradenor.voice_tools.action

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.asr.AudioRecorder
import app.asr.VoiceToolsFactory
import app.voice.VoiceEventListener
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.syronix.action.base.HybridWebAction
import com.dradenor.annotation.FeAction
import com.dradenor.voice_tools.test.bean.VoiceResultData
import com.dradenor.voice_tools.tts.TTSData
import org.json.JSONObject
import util.ActivityUtil
import voice.VoicePermissionHelper
import java.lang.ref.WeakReference

@FeAction(name = "qsxl_speech")
class SpeechAction : HybridWebAction() {
    /**
     * Hands content to a requester from VoiceToolsFactory; the first lambda builds the success
     * reply and the second the failure reply, and both answer the page through mainHandler.
     */
    private fun handleTts(content: String, callback: WebActionCallback?) {
        val requester = VoiceToolsFactory.createRequester()
        requester.request(
            content,
            { audioData: TTSData ->
                val response = JSONObject().apply {
                    put(OUT_STATUS, "1")
                    put(OUT_DATA, JSONObject().apply {
                        // A null audioUrl becomes an empty string, so the page always finds the
                        // key.
                        put(OUT_AUDIO_URL, audioData.audioUrl ?: "")
                        put(OUT_AUDIO_PID, audioData.audioPid)
                        put(OUT_DURATION, audioData.audioTime)
                    })
                }
                mainHandler.post { callback?.call(response.toString()) }
                Log.d(TAG, "handleTts: audioUrl=${audioData.audioPid}")
            },
            { error: String ->
                val response = JSONObject().apply {
                    put(OUT_STATUS, "0")
                    put(OUT_ERROR_MSG, error)
                }
                mainHandler.post { callback?.call(response.toString()) }
                Log.d(TAG, "handleTts: $error")
            }
        )
    }

    /**
     * Acts on eventType only; an unknown or missing eventType matches no branch and the page gets
     * no reply.
     */
    private fun handleAudioRecord(activity: FragmentActivity, params: JSONObject, callback: WebActionCallback?) {
        when (params.optString(INPUT_EVENT_TYPE)) {
            EVENT_TYPE_START_RECORD -> {
                // Under lock, a running recording is ended first. Its callback is read before
                // releaseAudioRecorder clears it, then answered with status "0", so the earlier
                // request is not left waiting.
                synchronized(lock) {
                    if (isRecording) {
                        val oldCallback = currentCallback
                        releaseAudioRecorder()
                        oldCallback?.let {
                            val response = JSONObject().apply {
                                put(OUT_STATUS, "0")
                                put(OUT_ERROR_MSG, "interrupted by new recording")
                            }
                            mainHandler.post { it.call(response.toString()) }
                        }
                    }
                    // A recorder still held after stop or cancel is cancelled and released here
                    // before a new one is made.
                    sharedAudioRecorder?.let { sharedAudioRecorder = null; it.cancel(); it.release() }
                    // From here on, the listener answers this request's callback.
                    currentCallback = callback
                }

                // The stored callback is answered with status "0" here, since an observer added to
                // a destroyed lifecycle would never see onDestroy and could not release the
                // recorder.
                if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    Log.d(TAG, "Cannot start recording: Activity is already destroyed")
                    mainHandler.post {
                        val response = JSONObject().apply {
                            put(OUT_STATUS, "0")
                            put(OUT_ERROR_MSG, "activity is destroyed")
                        }
                        currentCallback?.call(response.toString())
                    }
                    return
                }

                // Removes the observer from the previous owner before replacing it, so a later
                // destroy of that activity cannot release the recorder started for this one.
                lifecycleObserver?.let { currentLifecycleOwner?.lifecycle?.removeObserver(it) }
                val observer = object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        Log.d(TAG, "Activity destroyed, release audio recorder")
                        releaseAudioRecorder()
                    }
                }
                lifecycleObserver = observer
                currentLifecycleOwner = activity
                activity.lifecycle.addObserver(observer)

                val recorder = VoiceToolsFactory.createRecorder()
                // The recorder is stored before setup, so releaseAudioRecorder reaches it even if
                // the activity is destroyed during setup.
                sharedAudioRecorder = recorder
                recorder.initAudioRecorder2(activity, params.optString(INPUT_FROM))
                recorder.setListener(object : VoiceEventListener {
                    // The callback is read and cleared in one step, so a result is delivered at
                    // most once. With no callback left, the recorder is released instead.
                    override fun onResult(resultData: VoiceResultData) {
                        isRecording = false
                        val callbackRef = currentCallback
                        currentCallback = null
                        if (callbackRef == null) {
                            releaseAudioRecorder()
                            return
                        }

                        val resultJson = JSONObject().apply {
                            put(OUT_STATUS, "1")
                            put(OUT_DATA, JSONObject().apply {
                                // Null text fields become empty strings so every key is present in
                                // data.
                                put(OUT_RECOGNIZE_TEXT, resultData.recognizeText ?: "")
                                put(OUT_CHINESE_TEXT, resultData.chineseText ?: "")
                                put(OUT_ENGLISH_TEXT, resultData.englishText ?: "")
                                put(OUT_AUDIO_URL, resultData.mp3Url ?: "")
                                put(OUT_DURATION, resultData.duration)
                                put(OUT_FILE_TYPE, resultData.fileType ?: "")
                            })
                        }
                        mainHandler.post { callbackRef.call(resultJson.toString()) }
                        Log.d(TAG, "onResult: $resultData")
                    }

                    override fun onError(code: Int, msg: String?) {
                        isRecording = false
                        val callbackRef = currentCallback
                        currentCallback = null
                        if (callbackRef == null) {
                            releaseAudioRecorder()
                            return
                        }

                        // For example, code 3 with a null msg gives "errorCode=3, errorMsg=null".
                        val errorMsg = "errorCode=$code, errorMsg=$msg"
                        val errorJson = JSONObject().apply {
                            put(OUT_STATUS, "0")
                            put(OUT_ERROR_MSG, errorMsg)
                        }
                        mainHandler.post { callbackRef.call(errorJson.toString()) }
                        Log.d(TAG, "onError: $errorMsg")
                    }
                })
                // A later startRecord reads this flag to decide whether it must interrupt a
                // running recording.
                isRecording = true
                recorder.setOutputPath(params.optString(INPUT_ACTION_TYPE))
                Log.d(TAG, "handleAudioRecord: audioRecorder.start(${params.optString(INPUT_FROM)})")
            }

            // Stop and cancel act only while a recorder is held. They keep the recorder and
            // currentCallback, so the stored callback stays in place for the listener.
            EVENT_TYPE_STOP_RECORD -> {
                sharedAudioRecorder?.let {
                    it.stop()
                    isRecording = false
                    Log.d(TAG, "handleAudioRecord: audioRecorder.stop()")
                }
            }

            EVENT_TYPE_CANCEL_RECORD -> {
                sharedAudioRecorder?.let {
                    it.cancel()
                    isRecording = false
                    Log.d(TAG, "handleAudioRecord: audioRecorder.cancel()")
                }
            }

            // Releasing clears the recorder, the callback and the observer without answering the
            // stored callback.
            EVENT_TYPE_RELEASE_RECORD -> {
                releaseAudioRecorder()
                Log.d(TAG, "handleAudioRecord: audioRecorder.release()")
            }
        }
    }

    /**
     * Checks run in order: a null activity returns without any reply, then a destroyed activity
     * and null params are each answered with status "0" straight away.
     */
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        currentCallback: WebActionCallback?
    ) {
        // 1. Check activity
        activity ?: return
        if (ActivityUtil.isActivityDestroyed(activity)) {
            val errorJson = JSONObject().apply {
                put(OUT_STATUS, "0")
                put(OUT_ERROR_MSG, "activity is destroyed")
            }
            currentCallback?.call(errorJson.toString())
            return
        }

        // 2. Validate params
        if (params == null) {
            val errorJson = JSONObject().apply {
                put(OUT_STATUS, "0")
                put(OUT_ERROR_MSG, "params is null")
            }
            currentCallback?.call(errorJson.toString())
            return
        }

        // 3. Route by actionType
        when (params.optString(INPUT_ACTION_TYPE)) {
            ACTION_TYPE_TTS -> {
                // optString returns an empty string for a missing key, so this check catches both
                // missing and empty content.
                val content = params.optString(INPUT_CONTENT)
                if (content.isNullOrEmpty()) {
                    val errorJson = JSONObject().apply {
                        put(OUT_STATUS, "0")
                        put(OUT_ERROR_MSG, "tts content is null")
                    }
                    currentCallback?.call(errorJson.toString())
                    return
                }
                handleTts(content, currentCallback)
            }

            else -> {
                // Any actionType other than the TTS value, including a missing one, takes the
                // recording path.
                if (activity !is FragmentActivity) {
                    val errorJson = JSONObject().apply {
                        put(OUT_STATUS, "0")
                        put(OUT_ERROR_MSG, "activity must be FragmentActivity")
                    }
                    currentCallback?.call(errorJson.toString())
                    return
                }

                // Only startRecord replaces the stored callback, in handleAudioRecord once the
                // recording it interrupts has been answered. Stop, cancel and release reuse the one
                // already stored, and store their own only when none is held.
                if (params.optString(INPUT_EVENT_TYPE) != EVENT_TYPE_START_RECORD
                    && SpeechAction.currentCallback == null
                ) {
                    SpeechAction.currentCallback = currentCallback
                }

                // The lambda passed to requestRecordAudio holds only a weak reference and checks
                // again for destruction, because the activity can go away while permission is
                // being asked.
                val activityRef = WeakReference(activity)
                VoicePermissionHelper.requestRecordAudio(activity) {
                    val target = activityRef.get()
                    if (target != null && !ActivityUtil.isActivityDestroyed(target)) {
                        handleAudioRecord(target, params, currentCallback)
                    } else {
                        val errorJson = JSONObject().apply {
                            put(OUT_STATUS, "0")
                            put(OUT_ERROR_MSG, "activity is destroyed")
                        }
                        currentCallback?.call(errorJson.toString())
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "SpeechAction"

        private const val INPUT_ACTION_TYPE = "actionType"

        private const val ACTION_TYPE_TTS = "tts"
        private const val ACTION_TYPE_ASR = "asr"
        private const val ACTION_TYPE_ASR_TRANSLATE = "asr_translate"

        private const val INPUT_EVENT_TYPE = "eventType"

        private const val EVENT_TYPE_START_RECORD = "startRecord"
        private const val EVENT_TYPE_STOP_RECORD = "stopRecord"
        private const val EVENT_TYPE_CANCEL_RECORD = "cancelRecord"
        private const val EVENT_TYPE_RELEASE_RECORD = "releaseRecord"

        private const val INPUT_CONTENT = "content"
        private const val INPUT_FROM = "from"

        private const val OUT_DATA = "data"
        private const val OUT_STATUS = "status"
        private const val OUT_ERROR_MSG = "errorMsg"
        private const val OUT_RECOGNIZE_TEXT = "recognizeText"
        private const val OUT_CHINESE_TEXT = "chineseText"
        private const val OUT_ENGLISH_TEXT = "englishText"
        private const val OUT_AUDIO_URL = "audioUrl"
        private const val OUT_AUDIO_PID = "audioPid"
        private const val OUT_DURATION = "duration"
        private const val OUT_FILE_TYPE = "fileType"

        /**
         * Bound to the main looper, so every posted reply runs on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private val lock = Any()
        @Volatile
        private var sharedAudioRecorder: AudioRecorder? = null
        @Volatile
        private var currentCallback: WebActionCallback? = null
        @Volatile
        private var isRecording = false
        @Volatile
        private var lifecycleObserver: DefaultLifecycleObserver? = null
        @Volatile
        private var currentLifecycleOwner: LifecycleOwner? = null

        /**
         * Cancels and releases the recorder, then clears the callback and flag and detaches the
         * observer, all under lock. A second call finds every field null and changes nothing. It
         * runs on release requests, on onDestroy, when a new recording interrupts an old one, and
         * when the listener has no callback to answer.
         */
        @JvmStatic
        private fun releaseAudioRecorder() {
            synchronized(lock) {
                sharedAudioRecorder?.let {
                    it.cancel()
                    it.release()
                }
                sharedAudioRecorder = null
                currentCallback = null
                isRecording = false
                lifecycleObserver?.let { currentLifecycleOwner?.lifecycle?.removeObserver(it) }
                lifecycleObserver = null
                currentLifecycleOwner = null
            }
        }
    }
}
