/*
 * Passes messages between Unity and native Android code in both directions. Outgoing calls go
 * through UnitySendMessage to a named GameObject and method, and failures are logged rather than
 * thrown. Incoming calls arrive as one JSON string in _unityCommonCallNative, which pulls out the
 * func, params and callback fields and hands them to handleCallNative. handleCallNative picks an
 * action by string comparison and forwards the params text, and for some actions the callback
 * name, to UnityBridgeServiceUtils. callNativeReturn is a separate synchronous path that parses
 * params as JSON before dispatching and returns a string to its caller.
 */
package com.elnerix.bridge

import android.text.TextUtils
import android.util.Log
import com.elnerix.bridge.router.UnityBridgeServiceUtils
import com.unity3d.player.UnityPlayer
import org.json.JSONObject

object UnityBridge {
    const val TAG = "UnityBridge"
    /**
     * Targets a fixed GameObject name, so Unity must have an object with exactly that name for the
     * message to arrive; JvmStatic lets Java callers use it as a plain static method.
     */
    @JvmStatic
    fun callUnity(methodName: String?, message: String?) {
        try {
            Log.d(TAG, "callUnity: methodName=$methodName")
            UnityPlayer.UnitySendMessage("[ZYB SDK Manager]", methodName, message)
        } catch (e: Exception) {
            Log.i(TAG, "[ZYB SDK Manager]||$methodName||$message")
            e.printStackTrace()
        }
    }

    /**
     * Same as the overload above but with a caller-chosen GameObject, and without the debug log
     * before sending.
     */
    @JvmStatic
    fun callUnity(gameObject: String?, methodName: String?, message: String?) {
        try {
            UnityPlayer.UnitySendMessage(gameObject, methodName, message)
        } catch (e: Exception) {
            Log.i(TAG, "$gameObject||$methodName||$message")
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun _unityCommonCallNative(json: String?) {
        //func:字符串，调用的原生方法名.
        //params: object类型，传递的参数.
        //callback:字符串，回调函数名
        try {
            // A null or malformed json string throws here, so nothing is dispatched and no
            // callback is ever reached; only the stack trace is printed.
            val jSONObject = JSONObject(json)
            val methodName = jSONObject.optString("func", "")
            // optString returns a nested params object as its JSON text, so handlers receive
            // params as a string; any missing key becomes an empty string.
            val paramsJson = jSONObject.optString("params", "")
            val callback = jSONObject.optString("callback", "")
            handleCallNative(methodName, paramsJson, callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compares methodName exactly and case-sensitively against each known name in turn; an empty
     * or unknown name matches no branch, and the call leaves only the log line.
     */
    private fun handleCallNative(methodName: String, params: String, callback: String) {
        Log.i(TAG, "handleCallNative: methodName=$methodName params=$params")
        if (TextUtils.equals(methodName, "callAction")) {

        } else if (TextUtils.equals(methodName, "openNativePage")) {
            UnityBridgeServiceUtils.openNativePage(params)
        } else if (TextUtils.equals(methodName, "openWebPage")) {
            UnityBridgeServiceUtils.openWebPage(params)
        } else if (TextUtils.equals(methodName, "showWebViewAtLocation")) {
            UnityBridgeServiceUtils.showWebViewAtLocation(params)
        } else if (TextUtils.equals(methodName, "showToast")) {
            UnityBridgeServiceUtils.showToast(params)
        } else if (TextUtils.equals(methodName, "startAudio")) {
            // Only this branch and the other branches given callback receive the callback name;
            // every other action drops it.
            UnityBridgeServiceUtils.startAudio(params, callback)
        } else if (TextUtils.equals(methodName, "endAudio")) {
            UnityBridgeServiceUtils.endAudio(params)
        } else if (TextUtils.equals(methodName, "cancelAudio")) {
            UnityBridgeServiceUtils.cancelAudio(params)
        } else if (TextUtils.equals(methodName, "releaseAudio")) {
            UnityBridgeServiceUtils.releaseAudio(params)
        } else if (TextUtils.equals(methodName, "UnitySpeechEvaluate")) {
            UnityBridgeServiceUtils.unitySpeechEvaluate(params, callback)
        } else if (TextUtils.equals(methodName, "textToAudio")) {
            UnityBridgeServiceUtils.textToAudio(params, callback)
        } else if (TextUtils.equals(methodName, "getFriendsUnReadCount")) {
            UnityBridgeServiceUtils.getFriendsUnReadCount(params, callback)
        } else if (TextUtils.equals(methodName, "RetriveAndClearLaunchParams")) {
            UnityBridgeServiceUtils.retriveAndClearLaunchParams(params, callback)
        } else if (TextUtils.equals(methodName, "PostRequest")) {
            UnityBridgeServiceUtils.postRequest(params, callback)
        } else if (TextUtils.equals(methodName, "trackerLog")) {
            UnityBridgeServiceUtils.trackerLog(params)
        } else if (TextUtils.equals(methodName, "NativeLog")) {
            UnityBridgeServiceUtils.nativeLog(params)
        } else if (TextUtils.equals(methodName, "UnityMainSenceShow")) {
            UnityBridgeServiceUtils.onUnityMainSenceShow(params)
        } else if (TextUtils.equals(methodName, "UnityEngineAwake")) {
            UnityBridgeServiceUtils.onUnityEngineAwake(params)
        } else if (TextUtils.equals(methodName, "UnityCallFE")) {
            UnityBridgeServiceUtils.onUnityCallFE(params)
        } else if (TextUtils.equals(methodName, "CloseIMPage")) {
            UnityBridgeServiceUtils.closeImPage(params)
        } else if (TextUtils.equals(methodName, "OpenReLoginAlert")) {
            UnityBridgeServiceUtils.openReLoginAlert(params)
        } else if (TextUtils.equals(methodName, "UnityCallAndExit")) {
            // Ends the whole process at once with status 0, without returning to Unity.
            System.exit(0)
        } else if (TextUtils.equals(methodName, "UnityOpenVideoPlayer")) {
            UnityBridgeServiceUtils.openVideoPlayer(params, callback)
        }
    }

    private fun handleCallNativeReturn(methodName: String?, params: JSONObject?): String {
        Log.i(TAG, "handleCallNativeReturn:$methodName")
        return "test return from native"
    }

    /**
     * Parses params as a JSON object first; if params is not valid object JSON, the error is
     * printed and an empty string is returned instead of the handler's result. Not JvmStatic, so
     * Java callers reach it through INSTANCE.
     */
    fun callNativeReturn(methodName: String?, params: String): String {
        try {
            val paramsJSON = JSONObject(params)
            return handleCallNativeReturn(methodName, paramsJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
