/*
 * Receives calls from the Unity side as JSON strings and carries each one out on the Android side.
 * Most calls either read app or login state and send a JSON reply back through
 * UnityBridgeServiceUtils.callbackUnity under the caller-supplied method name, or open a page from
 * the current top activity. Audio recording and speech evaluation keep state in the service
 * instance. For evaluation, the requestSequence counter, two timeout Runnables on mainHandler and
 * an optional lifecycle observer all cooperate so that only the newest session can call back.
 * Evaluation needs "start" before "stop"; the teardown paths on error, final result, timeout,
 * release and activity destruction all clear the same fields.
 */
package com.elnerix.exercise.bridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.homework.activity.user.passport.ZybussSession
import com.baidu.homework.activity.user.utils.UserInfoConverter
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.UserInfo
import com.baidu.homework.common.utils.INoProguard
import com.baidu.homework.common.work.PriorityWork
import com.baidu.homework.common.work.TaskExecutor
import com.baidu.homework.debug.DebugNewActivity
import com.elnerix.bridge.router.UnityBridgeService
import com.elnerix.bridge.router.UnityBridgeServiceUtils
import com.elnerix.exercise.activity.friends.ChatActivity
import com.elnerix.exercise.activity.friends.FriendsActivity
import com.elnerix.exercise.activity.friends.FriendsPageState
import com.elnerix.exercise.activity.web.HybridWebParams
import com.elnerix.exercise.activity.web.ZybWebActivity
import com.elnerix.exercise.base.ApiHosts
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.base.LoginOutTipManager
import com.elnerix.exercise.bridge.viewmodel.UnityDataViewModel
import com.elnerix.exercise.common.JsonResponse
import com.elnerix.exercise.common.utils.DeepLinkUtils
import com.elnerix.exercise.common.utils.LogUtils2
import com.elnerix.exercise.common.utils.LogUtils3
import com.elnerix.exercise.dialog.WebActivityDialog
import com.elnerix.exercise.unity.mvi.SocketToUnityViewModel
import com.elnerix.exercise.unity.mvi.UnityUiEvent
import com.unity3d.player.UnityInputDataUtil
import com.syronix.page.activity.BaseCacheHybridActivity
import com.dradenor.sdk.player.ui.activity.PlayerJumpHelper
import com.dradenor.sdk.player.ui.util.ClickUtil
import com.dradenor.sdk.player.ui.viewmodel.RTCVideoActionData
import com.dradenor.voice_tools.test.bean.VoiceResultData
import com.brivolix.framework.utlis.ActivityUtils as ActivityValidator
import stack.ActivityStack
import app.resource.StringRes
import pagelifecycle.LifecycleObserver
import app.callback.AppEnv
import app.callback.NetFacade
import app.evaluate.EvaluateListener
import json.JsonParser2
import launch.AppLaunchPerfMgr
import app.login.LoginManager
import app.voice.VoiceEventListener
import app.asr.AudioRecorder as IAudioRecorder
import app.asr.SpeechEvaluator as ISpeechEvaluator
import app.asr.VoiceToolsFactory
import app.log.AlertReporter
import statistics.trackMap
import app.studytime.HomeTaskObserver
import app.tracker.TrackerInitializer
import app.ui.ToastUtil
import obtarel.UnityRequestProxy
import unread.UnreadCounter
import url.UrlParams
import voice.VoicePermissionHelper
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject

/**
 * Exposed to callers through the router path "/unity_bridge/base". Replies use JsonResponse with
 * code 0 for an error and 1 for success, and speech evaluation also uses 2 when the evaluator is
 * ready.
 */
@Route(path = "/unity_bridge/base")
class UnityBridgeServiceImpl : UnityBridgeService {

    /**
     * Recorder for the startAudio family. It is replaced on every startAudio call; releaseAudio,
     * cancelAudio and endAudio do nothing while it is still null.
     */
    private var audioController: IAudioRecorder? = null
    /**
     * Evaluator for the current speech-evaluation session. A new start releases the old one first,
     * and every teardown path releases it and sets it to null.
     */
    private var speechEvaluator: ISpeechEvaluator? = null
    /**
     * Bound to the main looper, so timeout Runnables and resetStateOnMainThread always run on the
     * UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    // Bumped for every evaluation session so that stale listener callbacks and timeouts are ignored.
    private val requestSequence = AtomicInteger(0)
    /**
     * Pending 30 s timeout that fails the session if the evaluator never reports ready, an error
     * or a result.
     */
    private var startTimeoutTask: Runnable? = null
    /**
     * Pending 5 s timeout armed by a non-real-time stop; it fails the session if no final result
     * follows.
     */
    private var stopTimeoutTask: Runnable? = null
    /**
     * Unity method name of the active evaluation session; stop uses it to arm the stop timeout and
     * does nothing more when it is null.
     */
    private var pendingCallbackName: String? = null
    /**
     * Set from "realTimeMode" == 1 on start. It makes a later stop release the session at once
     * instead of waiting for a final result.
     */
    private var realTimeMode = false
    /**
     * Lifecycle that lifecycleObserver is currently added to; both are set together and cleared
     * together in removeLifecycleObserver.
     */
    private var lifecycle: Lifecycle? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Gets the ViewModel scoped to the given activity, so repeated calls from the same activity
     * share one instance. The Start event is still sent on every call, even when the instance
     * already existed.
     */
    override fun getUnitySocketMessageViewModel(fragmentActivity: FragmentActivity): ViewModel {
        val viewModel = ViewModelProvider(fragmentActivity).get(SocketToUnityViewModel::class.java)
        viewModel.handleEvent(UnityUiEvent.Start)
        return viewModel
    }

    /**
     * Maps the "level" field to a log sink. A missing level defaults to INFO and any unknown level
     * is also logged as info. ALERT reports only the message and drops the tag. Malformed JSON
     * throws JSONException.
     */
    @Throws(JSONException::class)
    override fun nativeLog(jsonStr: String) {
        val json = JSONObject(jsonStr)
        val tag = json.optString("tag", "")
        val level = json.optString("level", "INFO")
        val msg = json.optString("message", "")
        when (level) {
            "INFO" -> LogUtils3.logInfo(tag, msg)
            "WARN" -> LogUtils3.logWarning(tag, msg)
            "ALERT" -> AlertReporter.reportAlert(msg)
            else -> LogUtils3.logInfo(tag, msg)
        }
    }

    /**
     * Forwards the raw JSON unchanged to the shared UnityDataViewModel; this service does no
     * parsing here.
     */
    override fun onUnityCallFE(jsonStr: String) {
        UnityDataViewModel.getInstance().postEvent(jsonStr)
    }

    /**
     * The input JSON is ignored. The reply is built by string concatenation, so a count of 3 gives
     * {"unReadCount":3}.
     */
    override fun getFriendsUnReadCount(jsonStr: String, callbackName: String) {
        UnityBridgeServiceUtils.callbackUnity(methodName = callbackName, json = "{\"unReadCount\":" + UnreadCounter.getUnReadCount() + "}")
    }

    /**
     * True when either the chat page flag or the friends page flag is set; openNativePage sets
     * these flags after it starts those pages.
     */
    override fun isChatPageOpen(): Boolean {
        return FriendsPageState.isChatPageOpen() || FriendsPageState.isFriendsPageOpen()
    }

    /**
     * Finishes every still-alive ChatActivity and FriendsActivity in the activity stack; entries
     * whose weak reference has been cleared are skipped. The argument is ignored.
     */
    override fun closeImPage(jsonStr: String) {
        val list = ActivityStack.getActivities()
        if (list == null || list.isEmpty()) return
        list.forEach { weakRef ->
            val activity = weakRef.get()
            if (activity != null && (activity is ChatActivity || activity is FriendsActivity)) {
                activity.finish()
            }
        }
    }

    /**
     * Ends the whole process with status 0 at once; no activity is finished first.
     */
    override fun exit() {
        System.exit(0)
    }

    @Throws(JSONException::class)
    override fun textToAudio(jsonStr: String, callbackName: String) {
        // A malformed string throws JSONException before any callback is sent.
        val json = JSONObject(jsonStr)
        val text = json.optString("text", "")
        // Missing or empty text is rejected with code 0 before any TTS request. Otherwise only the
        // text is spoken.
        if (TextUtils.isEmpty(text)) {
            UnityBridgeServiceUtils.callbackUnity(methodName = callbackName, json = JsonParser2.toJson(JsonResponse<Any>(0, "输入text内容不能为空")))
            return
        }
        // Success replies with code 1 and only the returned audioUrl. The error callback passes
        // the requester's error value as the message with code 0.
        VoiceToolsFactory.createRequester().request(text, { audioData ->
            UnityBridgeServiceUtils.callbackUnity(
                methodName = callbackName,
                json = JsonParser2.toJson(JsonResponse(1, data = TextToAudioData(audioData.audioUrl)))
            )
        }, { error ->
            UnityBridgeServiceUtils.callbackUnity(methodName = callbackName, json = JsonParser2.toJson(JsonResponse<Any>(0, error)))
        })
    }

    override fun init(context: Context?) {
    }

    /**
     * Returns 1 only when the current host environment is ONLINE and 0 for every other
     * environment.
     */
    override fun isOnline(): Int {
        return if (ApiHosts.getCurrentEnv() == ApiHosts.Environment2.ONLINE) 1 else 0
    }

    /**
     * With no top activity the toast is dropped silently.
     */
    override fun showToast(text: String) {
        val activity = AppEnv.getTopActivity()
        if (activity == null) return
        ToastUtil.show(activity, text)
    }

    /**
     * Precondition: a top activity must exist, because the !! throws otherwise. Recording starts
     * only from the permission helper's callback.
     */
    override fun startAudio(jsonStr: String, callbackName: String) {
        val activity = BaseApplication.getTopActivity()!!
        VoicePermissionHelper.requestRecordAudio(activity) { startAudioRecording(activity, jsonStr, callbackName) }
    }

    /**
     * The "type" field is not a recording mode here; it is passed to setOutputPath after the
     * recorder is initialised. "from" goes to initAudioRecorder2.
     */
    private fun startAudioRecording(activity: Activity, jsonStr: String, callbackName: String) {
        val json = JSONObject(jsonStr)
        val from = json.optString("from")
        val mode = json.optString("type")
        TaskExecutor.postToMain(object : PriorityWork() {
            override fun work() {
                // Each call replaces audioController, so the release, cancel and end calls act
                // only on the most recent recorder.
                audioController = VoiceToolsFactory.createRecorder()
                audioController?.initAudioRecorder2(
                    activity as FragmentActivity,
                    from,
                    object : VoiceEventListener {
                        override fun onResult(resultData: VoiceResultData) {
                            super.onResult(resultData)
                            // Success reply with code 1. The mp3 URL has its query string removed,
                            // so "a.mp3?t=1" becomes "a.mp3", and a null URL becomes an empty
                            // string. Duration is sent as its string form.
                            UnityBridgeServiceUtils.callbackUnity(
                                methodName = callbackName,
                                json = JsonParser2.toJson(
                                    JsonResponse(
                                        1,
                                        data = RecognizeAudioData(
                                            resultData.recognizeText,
                                            resultData.chineseText,
                                            resultData.englishText,
                                            (resultData.mp3Url ?: "").substringBefore("?"),
                                            resultData.duration.toString(),
                                            resultData.fileType,
                                        )
                                    )
                                )
                            )
                        }

                        override fun onError(errorCode: Int, desc: String?) {
                            super.onError(errorCode, desc)
                            // Errors are reported with code 0 and a message that joins the numeric
                            // code and the description; a null description prints as "null".
                            UnityBridgeServiceUtils.callbackUnity(
                                methodName = callbackName,
                                json = JsonParser2.toJson(JsonResponse<Any>(0, "errorCode: $errorCode, desc: $desc"))
                            )
                        }
                    })
                audioController?.setOutputPath(mode)
            }
        })
    }

    override fun openNativePage(jsonStr: String) {
        val uri = Uri.parse(jsonStr)
        if (uri == null || !TextUtils.equals("app", uri.scheme) || !TextUtils.equals("na", uri.host)) return
        when (uri.path) {
            "/chat" -> {
                val activity = BaseApplication.getTopActivity() ?: return
                // A missing or unparsable friendUid falls back to 0, and the other query values
                // fall back to empty strings.
                val friendUid = DeepLinkUtils.getLongQueryParam(uri, "friendUid", 0L)
                val convId = DeepLinkUtils.getQueryParam(uri, "convId", "")
                val userName = DeepLinkUtils.getQueryParam(uri, "name", "")
                val headerUrl = DeepLinkUtils.getQueryParam(uri, "avatar", "")
                val intent = ChatActivity.createIntent(activity, friendUid, convId!!, userName!!, headerUrl)
                activity.startActivity(intent)
                // The flag is set right after startActivity so that isChatPageOpen reports true at
                // once.
                FriendsPageState.setChatPageOpen(true)
            }

            "/friends" -> {
                val activity = BaseApplication.getTopActivity() ?: return
                activity.startActivity(FriendsActivity.createIntent(activity))
                FriendsPageState.setFriendsPageOpen(true)
            }

            "/debug" -> {
                val activity = BaseApplication.getTopActivity() ?: return
                activity.startActivity(DebugNewActivity.createIntent(activity))
            }

            "/login" -> {
                // With a valid session, Unity gets the user info at once through the fixed method
                // "OnLoginCallback", with the zybuss token added, and no login page is shown.
                // Otherwise the login flow starts from the top activity, and no reply is sent
                // here.
                if (LoginManager.getInstance().isSessionValid()) {
                    val zybuss = ZybussSession.getInstance().zybussTokenOrEmpty
                    val userInfo = LoginManager.getInstance().getUserInfo()
                    userInfo?.zybuss = zybuss
                    UnityBridgeServiceUtils.callbackUnity(
                        methodName = "OnLoginCallback",
                        json = JsonParser2.toJson(userInfo)
                    )
                } else {
                    val activity = BaseApplication.getTopActivity()
                    LoginManager.getInstance().loginFromContext(activity)
                }

            }

            "/loginbind" -> {
                // Starts the activity-based login flow unconditionally, even when a session is
                // already valid.
                val activity = BaseApplication.getTopActivity()
                LoginManager.getInstance().loginFromActivity(activity)
            }
        }
    }

    override fun openWebPage(jsonStr: String) {
        val uri = Uri.parse(jsonStr)
        val scheme = uri?.scheme
        // Only the schemes qsxl, zyb, http and https are opened, each in ZybWebActivity with the
        // full URI string; anything else, including a string with no scheme, is ignored.
        if (TextUtils.equals("qsxl", scheme) || TextUtils.equals("zyb", scheme) || TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
            val targetActivity = BaseApplication.getTopActivity()
            // Requires a top activity, because the !! throws otherwise.
            targetActivity!!.startActivity(
                ZybWebActivity.createIntent(
                    BaseApplication.getTopActivity(), uri.toString()
                )
            )
        }
    }

    /**
     * Does nothing unless the top activity is a FragmentActivity. When the user confirms, the tip
     * is dismissed, and the expired-login handling runs only if the session is still valid at that
     * moment.
     */
    override fun openReLoginAlert(jsonStr: String) {
        val activity = AppEnv.getTopActivity()
        if (activity != null && activity is FragmentActivity) {
            LoginOutTipManager.show(activity) {
                LoginOutTipManager.dismiss()
                if (LoginManager.getInstance().isSessionValid()) {
                    LoginManager.getInstance().onLoginExpired(
                        "unity_call", activity.resources.getString(
                            StringRes.common_user_not_logged_in
                        ), false, true
                    )
                }
            }
        }
    }

    @Throws(JSONException::class)
    override fun retriveAndClearLaunchParams(jsonStr: String, callbackName: String) {
        // The launch payload combines the pending jump target, environment flag, user id, push
        // data, device id and link-open data. The user id falls back to "0" when there is no user.
        val json = JSONObject()
        json.put("jumpto", UnityInputDataUtil.pendingIntentData.name)
        json.put("isOnline", UnityBridgeServiceUtils.isOnline())
        json.put("userId", LoginManager.getInstance().getUserInfo()?.uid ?: "0")
        json.put("pushParagram", UnityInputDataUtil.pushIntentData)
        json.put("deviceId", BaseApplication.getCuid())
        json.put("buglyAppId", "YOUR_BUGLY_APP_ID")
        json.put("buglyAppKey", "YOUR_BUGLY_APP_KEY")
        json.put("linkOpenApp", UnityInputDataUtil.linkOpenAppData)

        val commonParams = JSONObject()
        commonParams.put("vc", BaseApplication.getVersionCode().toString())
        commonParams.put("channel", BaseApplication.getChannel())
        commonParams.put("host", NetFacade.getSessionId())
        commonParams.put("cuid", BaseApplication.getCuid())
        commonParams.put("did", TrackerInitializer.getDid())
        // commonParams is stored as a JSON string nested inside the payload, not as a child
        // object, so the receiver has to parse it a second time.
        json.put("commonParams", commonParams.toString())
        val params = json.toString()
        LogUtils2.debug(
            "UnityBridgeService",
            "retriveAndClearLaunchParams: callbackName=$callbackName, linkOpenApp=${UnityInputDataUtil.linkOpenAppData}"
        )
        // Deliver launch params first, then clear them on the UI thread.
        UnityBridgeServiceUtils.callbackUnity(methodName = callbackName, json = params)
        // The reset runs after callbackUnity has been called, so the pending intent, push and
        // link-open data are read into the payload before they are cleared. Later calls get the
        // cleared values.
        UnityBridgeServiceUtils.runOnUiThread {
            LogUtils2.debug("UnityBridgeService", "retriveAndClearLaunchParams: clearing launch params, linkOpenApp=${UnityInputDataUtil.linkOpenAppData}")
            UnityInputDataUtil.resetPendingIntentData()
            UnityInputDataUtil.resetPushIntentData()
            UnityInputDataUtil.resetLinkOpenAppIntentData()
        }
    }

    /**
     * Returns a new HomeTaskObserver on every call; no instance is cached.
     */
    override fun loadActivityDelegate(): LifecycleObserver {
        return HomeTaskObserver()
    }

    override fun releaseAudio(jsonStr: String) {
        audioController?.release()
    }

    @Throws(JSONException::class)
    override fun postRequest(jsonStr: String, callbackName: String) {
        // The request and its reply are handled entirely by UnityRequestProxy under the same
        // callback name.
        UnityRequestProxy.executeRequest(jsonStr, callbackName)
    }

    override fun cancelAudio(jsonStr: String) {
        audioController?.cancel()
    }

    override fun endAudio(jsonStr: String) {
        audioController?.stop()
    }

    /**
     * Dispatches on "type": "start" asks for record permission and then starts a session, "stop"
     * ends the current one, and any other value, including a missing one, gets an error reply.
     * Unparsable JSON is answered with an error instead of being thrown.
     */
    override fun unitySpeechEvaluate(jsonStr: String, callbackName: String) {
        val json = try {
            JSONObject(jsonStr)
        } catch (e: Exception) {
            sendErrorCallback(callbackName, "invalid json: ${e.message}")
            return
        }
        val type = json.optString("type", "")
        if (type == "start") {
            // A top activity must exist, because the !! throws otherwise.
            val activity = BaseApplication.getTopActivity()!!
            VoicePermissionHelper.requestRecordAudio(activity) { startSpeechEvaluate(activity, json, callbackName) }
        } else if (type == "stop") {
            // Stop ignores callbackName; any later reply uses the name stored when the session
            // started.
            stopSpeechEvaluate(json)
        } else {
            sendErrorCallback(callbackName, "unknown type: $type, only support 'start' or 'stop'")
        }
    }

    /**
     * Validates the request before anything runs on the main thread. A missing scoreType, taken as
     * -1, or an empty or absent "data" array each give an error reply and start nothing.
     */
    private fun startSpeechEvaluate(activity: Activity, json: JSONObject, callbackName: String) {
        val scoreType = json.optInt("scoreType", -1)
        val dataArray = json.optJSONArray("data")
        val realTime = json.optInt("realTimeMode", 0) == 1
        if (scoreType == -1) {
            sendErrorCallback(callbackName, "scoreType is required")
            return
        }
        if (dataArray == null || dataArray.length() == 0) {
            sendErrorCallback(callbackName, "data is required")
            return
        }
        // Each element is read with optString, so ["apple","banana"] gives a two-element array and
        // non-string elements are converted to their string form.
        val refText = Array(dataArray.length()) { i -> dataArray.optString(i, "") }
        TaskExecutor.postToMain(object : PriorityWork() {
            override fun work() {
                // Clears any timeouts from the previous session before the counter moves on, so
                // they cannot fire against the new one.
                removeTimeoutCallbacks()
                // Takes a new session id. A late callback from an older session compares its own
                // id with the counter and returns; for example, session 1's result arriving after
                // a restart to 2 is dropped.
                val requestId = requestSequence.incrementAndGet()
                pendingCallbackName = callbackName
                realTimeMode = realTime

                // Releases any evaluator still held from an earlier session before creating the
                // new one.
                speechEvaluator?.release()
                speechEvaluator = VoiceToolsFactory.createEvaluator()
                // Every session writes to the same file name in the cache directory.
                val outputFile = File(activity.cacheDir, "speech_evaluate_tmp.pcm")
                speechEvaluator?.startEvaluate(
                    activity as FragmentActivity,
                    "unity_speech_evaluate",
                    scoreType,
                    refText,
                    outputFile,
                    object : EvaluateListener {
                        override fun onReady() {
                            if (requestId != requestSequence.get()) return
                            // Ready counts as a response: only the 30 s start timeout is cleared, so
                            // it fires only if no ready, error or result arrives. The callback name
                            // and mode stay for stop.
                            mainHandler.post { startTimeoutTask?.let { mainHandler.removeCallbacks(it) } }
                            UnityBridgeServiceUtils.callbackUnity(
                                methodName = callbackName,
                                json = JsonParser2.toJson(JsonResponse<Any>(2, ""))
                            )
                        }

                        // An error ends the session: state is cleared on the main thread, code 0
                        // is sent, and the evaluator is released.
                        override fun onError(errorCode: Int, desc: String?) {
                            if (requestId != requestSequence.get()) return
                            resetStateOnMainThread()
                            UnityBridgeServiceUtils.callbackUnity(
                                methodName = callbackName,
                                json = JsonParser2.toJson(JsonResponse<Any>(0, "errorCode: $errorCode, desc: $desc"))
                            )
                            speechEvaluator?.release()
                        }

                        override fun onResult(result: String) {
                            if (requestId != requestSequence.get()) return
                            // Whether a result is forwarded, and whether it also ends the session,
                            // both depend on the final flag parsed from the result and, for
                            // forwarding, also on the real-time mode.
                            val isFinal = FinalFlagParser.isFinal(result)
                            val shouldSendResult = FinalFlagParser.either(realTime, isFinal)
                            val shouldResetState = FinalFlagParser.identity(isFinal)
                            if (!shouldSendResult) return

                            // When the result ends the session, state is cleared before the reply
                            // is sent and the evaluator is released after it.
                            if (shouldResetState) {
                                resetStateOnMainThread()
                            }
                            UnityBridgeServiceUtils.callbackUnity(
                                methodName = callbackName,
                                json = JsonParser2.toJson(JsonResponse(1, data = result))
                            )
                            if (shouldResetState) {
                                speechEvaluator?.release()
                            }
                        }
                    }
                )
                // Sets the reference text to the literal "evaluate" after the evaluation has
                // started.
                speechEvaluator?.setRefText("evaluate")
                // The observer and the start timeout are set up last, after the listener is in
                // place; both carry the same session id.
                registerLifecycleObserver(activity)
                scheduleStartTimeout(callbackName, requestId)
            }
        })
    }

    /**
     * Takes the real-time path if either the stored mode or the stop request's own flag is set.
     * That path tears the session down at once and sends no reply to Unity.
     */
    private fun stopSpeechEvaluate(json: JSONObject) {
        val stopRealTime = realTimeMode || json.optInt("realTimeMode", 0) == 1
        if (stopRealTime) {
            releaseSpeechEvaluator()
            return
        }
        TaskExecutor.postToMain(object : PriorityWork() {
            override fun work() {
                // In non-real-time mode the evaluator is only stopped here; the final result is
                // expected to arrive later through onResult.
                speechEvaluator?.stop()
                // With no active session, because the callback name was cleared, no stop timeout
                // is armed.
                val callbackName = pendingCallbackName ?: return
                // Reads the counter without bumping it, so the timeout belongs to the current
                // session and becomes void if a result, error or new start moves the counter
                // first.
                val requestId = requestSequence.get()
                scheduleStopTimeout(callbackName, requestId)
            }
        })
    }

    private fun releaseSpeechEvaluator() {
        TaskExecutor.postToMain(object : PriorityWork() {
            override fun work() {
                // Bumping the counter first makes every listener callback and timeout from this
                // session return without acting.
                requestSequence.incrementAndGet()
                removeTimeoutCallbacks()
                speechEvaluator?.stop()
                speechEvaluator?.release()
                speechEvaluator = null
                removeLifecycleObserver()
                pendingCallbackName = null
                realTimeMode = false
            }
        })
    }

    /**
     * Only FragmentActivity lifecycles are observed. If the same lifecycle already has an
     * observer, it is kept, so repeated starts on one activity add no extra observers.
     */
    private fun registerLifecycleObserver(activity: Activity) {
        if (activity !is FragmentActivity) return
        val newLifecycle = activity.lifecycle
        if (lifecycle === newLifecycle && lifecycleObserver != null) return
        removeLifecycleObserver()
        lifecycleObserver = object : DefaultLifecycleObserver {
            // When the activity is destroyed, the session is ended the same way as a release: the
            // id is bumped, timeouts are cleared and the evaluator is dropped. No reply goes to
            // Unity.
            override fun onDestroy(owner: LifecycleOwner) {
                requestSequence.incrementAndGet()
                removeTimeoutCallbacks()
                speechEvaluator?.release()
                speechEvaluator = null
                pendingCallbackName = null
                realTimeMode = false
                removeLifecycleObserver()
            }
        }
        lifecycle = newLifecycle
        newLifecycle.addObserver(lifecycleObserver!!)
    }

    /**
     * Safe to call when nothing is registered; both fields end up null in every case.
     */
    private fun removeLifecycleObserver() {
        val currentLifecycle = lifecycle
        val currentObserver = lifecycleObserver
        if (currentLifecycle != null && currentObserver != null) {
            currentLifecycle.removeObserver(currentObserver)
        }
        lifecycle = null
        lifecycleObserver = null
    }

    /**
     * The Runnable acts only if its session is still current. On timeout it bumps the counter, so
     * late callbacks are ignored, tears everything down and sends code 0 with a timeout message.
     */
    private fun scheduleStartTimeout(callbackName: String, requestId: Int) {
        startTimeoutTask = Runnable {
            if (requestId != requestSequence.get()) return@Runnable
            requestSequence.incrementAndGet()
            startTimeoutTask = null
            speechEvaluator?.release()
            speechEvaluator = null
            removeLifecycleObserver()
            pendingCallbackName = null
            realTimeMode = false
            UnityBridgeServiceUtils.callbackUnity(
                methodName = callbackName,
                json = JsonParser2.toJson(JsonResponse<Any>(0, "speech evaluate timeout"))
            )
        }
        // Fires after 30 seconds unless onReady, an error, a final result or another teardown
        // removes it first.
        mainHandler.postDelayed(startTimeoutTask!!, 30000L)
    }

    /**
     * Cancels any earlier stop timeout, so repeated stops keep only one pending 5 s timer.
     */
    private fun scheduleStopTimeout(callbackName: String, requestId: Int) {
        stopTimeoutTask?.let { mainHandler.removeCallbacks(it) }
        stopTimeoutTask = Runnable {
            if (requestId != requestSequence.get()) return@Runnable
            requestSequence.incrementAndGet()
            stopTimeoutTask = null
            speechEvaluator?.release()
            speechEvaluator = null
            removeLifecycleObserver()
            pendingCallbackName = null
            realTimeMode = false
            UnityBridgeServiceUtils.callbackUnity(
                methodName = callbackName,
                json = JsonParser2.toJson(JsonResponse<Any>(0, "speech evaluate stop timeout"))
            )
        }
        // Fires after 5 seconds if no final result or error ends the session first.
        mainHandler.postDelayed(stopTimeoutTask!!, 5000L)
    }

    /**
     * Shared error reply: code 0 with the given message under the given callback name.
     */
    private fun sendErrorCallback(callbackName: String, errMsg: String) {
        UnityBridgeServiceUtils.callbackUnity(methodName = callbackName, json = JsonParser2.toJson(JsonResponse<Any>(0, errMsg)))
    }

    /**
     * Removes both pending timeouts and forgets them, so a later removal does nothing.
     */
    private fun removeTimeoutCallbacks() {
        startTimeoutTask?.let { mainHandler.removeCallbacks(it) }
        stopTimeoutTask?.let { mainHandler.removeCallbacks(it) }
        startTimeoutTask = null
        stopTimeoutTask = null
    }

    /**
     * Listener callbacks use this to clear session state; posting to mainHandler keeps these field
     * changes on the same thread as the timeout Runnables.
     */
    private fun resetStateOnMainThread() {
        mainHandler.post {
            removeTimeoutCallbacks()
            removeLifecycleObserver()
            pendingCallbackName = null
            realTimeMode = false
        }
    }

    /**
     * A string that does not parse as WebViewInfo is ignored. A transparent background
     * (isBgTransparent == 1) opens a dialog-style hybrid page with title bar and share hidden and
     * two boolean flags added to the URL; any other value opens the normal web page.
     */
    override fun showWebViewAtLocation(jsonStr: String) {
        val dto: WebViewInfo = JsonParser2.fromJson(jsonStr, WebViewInfo::class.java) ?: return
        if (ActivityValidator.isActivityValid(BaseApplication.getTopActivity())) {
            val targetActivity = BaseApplication.getTopActivity()
            if (targetActivity != null) {
                if (dto.isBgTransparent == 1) {
                    val builder: BaseCacheHybridActivity.Builder = BaseCacheHybridActivity.Builder(targetActivity, WebActivityDialog::class.java)
                    val params = HybridWebParams()
                    builder.setParams(params)
                    val autoReloadUniversalUrl = UrlParams.addBoolParam(dto.url, "ZybHideTitle")
                    val newurl = UrlParams.addBoolParam(autoReloadUniversalUrl, "ZybScreenFull")
                    params.inputUrl = newurl
                    params.isShowTitleBar = false
                    params.isShowShare = false
                    targetActivity.startActivity(builder.build())
                } else {
                    targetActivity.startActivity(
                        ZybWebActivity.createIntent(
                            targetActivity,
                            dto.url
                        )
                    )
                }
            }
        }
    }

    /**
     * Checks in this order, replying with an error for the first two: no live activity, then
     * invalid video parameters. A fast repeat click returns silently without a reply.
     */
    @Throws(JSONException::class)
    override fun openVideoPlayer(jsonStr: String, callbackName: String) {
        val activity = AppEnv.getTopActivity()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            UnityBridgeServiceUtils.callbackUnity(methodName = callbackName, json = JsonParser2.toJson(JsonResponse<Any>(0, "activity is destroy")))
            return
        }
        val parseResult = VideoParamsParser.parse(jsonStr)
        if (!parseResult.success) {
            UnityBridgeServiceUtils.callbackUnity(methodName = callbackName, json = JsonParser2.toJson(JsonResponse<Any>(0, parseResult.errorMsg)))
            return
        }
        if (ClickUtil.isFastDoubleClick()) return
        // Parses the raw JSON a second time for the RTC action data before the player is opened.
        RTCVideoActionData.parse(JSONObject(jsonStr))
        // The player is opened from the executor with the activity captured earlier. A null
        // videoBean opens nothing and sends no reply.
        TaskExecutor.execute(object : PriorityWork() {
            override fun work() {
                PlayerJumpHelper().openPlayerForResult(activity, parseResult.videoBean ?: return, System.currentTimeMillis(), 1000)
            }
        })
    }

    /**
     * "params" is expected to be a JSON object encoded as a string; its values are flattened to
     * strings in key order. For example params "{\"a\":1}" gives a map entry a="1". An empty
     * eventName skips tracking, and malformed params throw JSONException.
     */
    @Throws(JSONException::class)
    override fun trackerLog(jsonStr: String) {
        val json = JSONObject(jsonStr)
        val eventName = json.optString("eventName", "")
        val params = json.optString("params", "")
        val paramMap: MutableMap<String, String> = LinkedHashMap()
        if (!TextUtils.isEmpty(params)) {
            val paramsJson = JSONObject(params)
            LogUtils2.debug("unitylog", "trackerLog: eventName=" + eventName +" params=" + paramsJson)
            val keys = paramsJson.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                paramMap[key] = paramsJson.optString(key)
                LogUtils2.debug("unitylog", "trackerLog: $key: ${paramsJson.optString(key)}")
            }
        }
        LogUtils2.debug("unitylog", "trackerLog: eventName.isNotEmpty()=" + (eventName.isNotEmpty()) + " eventName=" + eventName )
        if (eventName.isNotEmpty()) {
            LogUtils2.debug("unitylog", "trackerLog: send paramMap=" + paramMap)
            trackMap(eventName, paramMap)
        }
    }

    /**
     * Runs only with a top activity and a valid session. On a response the converted user and the
     * zybuss token are sent to "OnLoginCallback" on the "[ZYB SDK Manager]" target. Network errors
     * are ignored and Unity gets no reply.
     */
    override fun syncServerUserInfoNotifyUnity() {
        val activity = BaseApplication.getTopActivity()
        if (activity != null &&
            LoginManager.getInstance().isSessionValid()
        ) {
            LoginManager.getInstance().syncUserInfo(activity, object : Net.NetResponseListener<UserInfo?>() {
                override fun onResponse(response: UserInfo?) {
                    // The converter's result is forced non-null, so a null conversion throws
                    // inside the response callback.
                    val user = UserInfoConverter.toAppUserInfo(response)!!
                    user.zybuss = ZybussSession.getInstance().zybussTokenOrEmpty
                    UnityBridgeServiceUtils.callbackUnity("[ZYB SDK Manager]", "OnLoginCallback", JsonParser2.toJson(user))
                    LogUtils2.debug("UnityBridgeService", "syncServerUserInfoNotifyUnity: $user")
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetException?) {}
            }
            )
        }
    }

    /**
     * Opens the same debug page as the "/debug" path of openNativePage, and does nothing when
     * there is no top activity.
     */
    override fun openDebugPage() {
        val topActivity = BaseApplication.getTopActivity()
        if (topActivity != null) {
            topActivity.startActivity(DebugNewActivity.createIntent(topActivity))
        }
    }

    /**
     * Payload serialized into the textToAudio success reply; it carries only the audio URL.
     */
    data class TextToAudioData(val audioUrl: String) : INoProguard

    /**
     * Payload serialized into the startAudio success reply; all fields are strings, including
     * duration.
     */
    data class RecognizeAudioData(
        val recognizeText: String, val chineseText: String, val englishText: String,
        val audioUrl: String, val duration: String, val fileType: String
    ) : INoProguard

    /**
     * Records the launch-timing milestone for the Unity engine waking up; the argument is ignored.
     */
    override fun onUnityEngineAwake(jsonStr: String) {
        AppLaunchPerfMgr.onUnityAwake()
    }

    /**
     * Records the launch-timing milestone for the main Unity scene showing; the argument is
     * ignored.
     */
    override fun onUnityMainSenceShow(jsonStr: String) {
        AppLaunchPerfMgr.onUnityMainSceneShow()
    }

    companion object
}
