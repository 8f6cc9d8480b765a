package com.elnerix.bridge.router

import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.baidu.homework.common.work.PriorityWork
import com.baidu.homework.common.work.TaskExecutor
import com.unity3d.player.UnityPlayer
import pagelifecycle.LifecycleObserver as ActivityDelegate
import logging.Logger
import logging.LoggerFactory
import org.json.JSONException
import pagenav.CanvasPage
import router.ArouterManager

object UnityBridgeServiceUtils {
    private val log: Logger = LoggerFactory.getLogger("AudioRecorderImpl")

    /**
     * Looked up again on every access and never cached. When no implementation is returned, every
     * forwarding method below does nothing, and the ones that return a value give null, false or
     * 0.
     */
    private val service: UnityBridgeService?
        get() = ArouterManager.getInstance().navigation(UnityBridgeService::class.java) as UnityBridgeService?

    @JvmStatic
    fun callbackUnity(
        gameObject: String? = "[ZYB SDK Manager]",
        methodName: String? = null,
        json: String? = null,
    ) {
        // The default only applies when the argument is omitted. An explicit null or empty name is
        // rejected here, and nothing reaches Unity.
        if (gameObject.isNullOrEmpty()) {
            log.d("gameObject 不能是 null 或者 空字符串")
            return
        }
        if (methodName.isNullOrEmpty()) {
            log.d("methodName 不能是 null 或者 空字符串")
            return
        }
        Log.d("nativeCallbackUnity", "callbackUnity: methodName=$methodName json=$json")
        // On the main thread UnitySendMessage runs before callbackUnity returns. From any other
        // thread it is queued, and callbackUnity returns first.
        runOnUiThread {
            UnityPlayer.UnitySendMessage(gameObject, methodName, json)
        }
    }

    @JvmStatic
    fun getUnitySocketMessageViewModel(fragmentActivity: FragmentActivity): ViewModel? {
        return service?.getUnitySocketMessageViewModel(fragmentActivity)
    }

    @JvmStatic
    fun isChatPageOpen(): Boolean {
        return service?.isChatPageOpen() ?: false
    }

    @JvmStatic
    fun jumpUnityUI(uiPageName: CanvasPage) {
        // For a pageName of "Home" this sends {"uiPageName":"Home"} to the default game object.
        this.callbackUnity(methodName = "OnRequestJumpUI", json = "{\"uiPageName\":\"" + uiPageName.pageName + "\"}")
    }

    @JvmStatic
    fun loadActivityDelegate(): ActivityDelegate? {
        return service?.loadActivityDelegate()
    }

    @JvmStatic
    fun notifyUnityUpdateUserInfo() {
        service?.syncServerUserInfoNotifyUnity()
    }

    @JvmStatic
    fun onUnityCallFE(jsonStr: String) {
        service?.onUnityCallFE(jsonStr)
    }

    fun cancelAudio(jsonStr: String) {
        service?.cancelAudio(jsonStr)
    }

    fun closeImPage(jsonStr: String) {
        service?.closeImPage(jsonStr)
    }

    fun endAudio(jsonStr: String) {
        service?.endAudio(jsonStr)
    }

    fun getFriendsUnReadCount(jsonStr: String, callbackName: String) {
        service?.getFriendsUnReadCount(jsonStr, callbackName)
    }

    /**
     * 0 is also what callers get when the service is unavailable.
     */
    fun isOnline(): Int {
        return service?.isOnline() ?: 0
    }

    @Throws(JSONException::class)
    fun nativeLog(jsonStr: String) {
        service?.nativeLog(jsonStr)
    }

    fun onUnityEngineAwake(jsonStr: String) {
        service?.onUnityEngineAwake(jsonStr)
    }

    fun onUnityMainSenceShow(jsonStr: String) {
        service?.onUnityMainSenceShow(jsonStr)
    }

    fun openDebugPage() {
        service?.openDebugPage()
    }

    fun openNativePage(jsonStr: String) {
        service?.openNativePage(jsonStr)
    }

    fun openReLoginAlert(jsonStr: String) {
        service?.openReLoginAlert(jsonStr)
    }

    @Throws(JSONException::class)
    fun openVideoPlayer(jsonStr: String, callbackName: String) {
        service?.openVideoPlayer(jsonStr, callbackName)
    }

    fun openWebPage(jsonStr: String) {
        service?.openWebPage(jsonStr)
    }

    @Throws(JSONException::class)
    fun postRequest(jsonStr: String, callbackName: String) {
        service?.postRequest(jsonStr, callbackName)
    }

    fun releaseAudio(jsonStr: String) {
        service?.releaseAudio(jsonStr)
    }

    @Throws(JSONException::class)
    fun retriveAndClearLaunchParams(jsonStr: String, callbackName: String) {
        service?.retriveAndClearLaunchParams(jsonStr, callbackName)
    }

    fun runOnUiThread(runnable: Runnable) {
        // Runs inline on the main thread so it keeps its order with the caller's UI work. Anywhere
        // else, including a thread without a Looper where myLooper() is null, it is posted to the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run()
        else TaskExecutor.postToMain(object : PriorityWork() {
            override fun work() {
                runnable.run()
            }
        })
    }

    fun showToast(text: String) {
        service?.showToast(text)
    }

    fun showWebViewAtLocation(jsonStr: String) {
        service?.showWebViewAtLocation(jsonStr)
    }

    fun startAudio(jsonStr: String, callbackName: String) {
        service?.startAudio(jsonStr, callbackName)
    }

    @Throws(JSONException::class)
    fun textToAudio(jsonStr: String, callbackName: String) {
        service?.textToAudio(jsonStr, callbackName)
    }

    @Throws(JSONException::class)
    fun trackerLog(jsonStr: String) {
        service?.trackerLog(jsonStr)
    }

    fun unitySpeechEvaluate(jsonStr: String, callbackName: String) {
        service?.unitySpeechEvaluate(jsonStr, callbackName)
    }
}
