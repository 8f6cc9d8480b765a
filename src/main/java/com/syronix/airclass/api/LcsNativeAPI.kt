/*
 * Loads the native "_lcs" library once and exposes its JNI entry points through public wrapper
 * methods. Each wrapper logs its arguments and the load flag through Logger, then calls the
 * matching private external function only if loading succeeded; otherwise it returns early with a
 * fallback value. The shared state is the load flag, which only the initializer writes, plus four
 * nullable string fields that the getter wrappers read. Three setters catch Exception from the
 * native call and log it, while the rest let anything the native side throws reach the caller.
 */
package com.syronix.airclass.api

import android.util.Log
import app.callback.AppEnv
import logging.Logger
import nativelib.NativeLibLoader

/**
 * As a Kotlin object, its init block runs once, on first access to any member, so the library is
 * loaded before any wrapper reads the flag.
 */
object LcsNativeAPI {
    private val TAG = "LcsNativeAPI"

    /**
     * Set to true only after System.loadLibrary or the fallback loader succeeds. Every wrapper
     * reads it, and each one becomes a no-op or returns a fallback value while it is false.
     */
    private var sIsLibraryLoaded = false

    // AI互动数据
    private val aiCatalogueArray: String? = null
    /**
     * This field and its three neighbours are nullable vals starting at null. When the library is
     * loaded, the get...Wrapper methods return their value unchanged, null included.
     */
    private val aiInteractPoint: String? = null
    private val aiInteractTime: String? = null
    private val localSignalPoint: String? = null

    init {
        // Throwable is caught rather than Exception because a failed load raises
        // UnsatisfiedLinkError, which is an Error.
        try {
            System.loadLibrary("_lcs")
            sIsLibraryLoaded = true
        } catch (ex: Throwable) {
            try {
                // The second attempt goes through NativeLibLoader with the application from
                // AppEnv. A failure there, including one from getApplication itself, is caught by
                // the inner handler.
                NativeLibLoader.loadLibrary(AppEnv.getApplication(), "_lcs")
                sIsLibraryLoaded = true
            } catch (inner: Throwable) {
                // Nothing is rethrown after both attempts fail. The flag stays false and the app
                // keeps running with every wrapper reduced to its fallback.
                Log.d(TAG, "loadLCS: failed")
            }
        }
    }

    /**
     * These are bound through JNI on first call. Renaming one or moving this object changes the
     * symbol it looks up, unless the native side registers methods explicitly.
     */
    private external fun setLcsSdkListener(listener: LcsListener)
    private external fun setLcsCfgJson(lcsCfgData: String)
    private external fun lcsLaunch()
    private external fun lcsDestroy()
    private external fun getShouldVideoTime(videoCurTime: Long) : Long
    private external fun lcsConsumedSignalId(signalId : Long)
    private external fun lcsSetSignalTime(signalTime : Long)
    private external fun lcsNtpOffset(ntpOffset : Long)
    private external fun setLcsStorePath(storePath : String)
    private external fun setLcsSignalId(signalId : Long)
    private external fun testLcsSendText(text : String)
    private external fun testRust2Biz()
    // 互动相关
    private external fun aiNext()
    private external fun getAiSignalByTime(time : Long, isSeek : Boolean, pointId : Long)
    private external fun recoverContainSignal(containerId : String, key : String)
    private external fun lbpSetSignalTime(signalTime : Long, isSeek : Boolean)
    private external fun aiRecoverInteract()
    private external fun currentIsInteraction(): Boolean
    private external fun clearAiInteract()
    private external fun unlockInteractById(pointId : Long)
    private external fun lcsEnterDisappear()
    private external fun lcsEnterAppear()

    /**
     * The failure is logged with Log.d rather than Logger. Only Exception is caught here, so an
     * Error such as UnsatisfiedLinkError from the call still propagates.
     */
    fun setStorePath(path: String) {
        Logger.log(TAG, "setStorePath sIsLibraryLoaded = $sIsLibraryLoaded, path = $path")
        if (sIsLibraryLoaded) {
            try {
                setLcsStorePath(path)
            } catch (e: Exception) {
                Log.d(TAG, "setStorePath: $e")
            }
        }

    }

    fun testRust2BizWrapper() {
        Logger.log(TAG,"testRust2BizWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        testRust2Biz()
    }

    /**
     * Same guard-and-catch pattern as setStorePath, with the id passed through unchanged.
     */
    fun setSignalId(id: Long) {
        Logger.log(TAG, "setSignalId sIsLibraryLoaded = $sIsLibraryLoaded, id = $id")
        if (sIsLibraryLoaded) {
            try {
                setLcsSignalId(id)
            } catch (e: Exception) {
                Log.d(TAG, "setLcsSignalId: $e")
            }

        }
    }

    /**
     * The listener object is handed to native code as is, with no try block. An exception from
     * registration reaches the caller.
     */
    fun setLcsListener(listener: LcsListener) {
        Logger.log(TAG,"setLcsListener sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        setLcsSdkListener(listener)
    }

    /**
     * The whole JSON string is written to the log before it is passed on, so its contents appear
     * in logs.
     */
    fun setLcsCfg(lcsCfgJson: String) {
        Logger.log(TAG,"setLcsCfg sIsLibraryLoaded = $sIsLibraryLoaded, lcsCfgJson = $lcsCfgJson")
        if (sIsLibraryLoaded) {
            try {
                setLcsCfgJson(lcsCfgJson)
            } catch (e: Exception) {
                Log.d(TAG, "registerParameters: $e")
            }
        }
    }

    /**
     * Unlike the guarded setters, this and the following wrappers do not catch, so a failure
     * inside native launch propagates.
     */
    fun launch() {
        Logger.log(TAG,"launch sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        lcsLaunch()
    }

    fun lcsStop() {
        Logger.log(TAG,"lcsStop sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        lcsDestroy()
    }

    fun lcsEnterDisappearWrapper() {
        Logger.log(TAG,"lcsEnterDisappearWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        lcsEnterDisappear()
    }

    fun lcsEnterAppearWrapper() {
        Logger.log(TAG,"lcsEnterAppearWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        lcsEnterAppear()
    }

    /**
     * Returns -1 when the library is missing. Otherwise it returns and logs the native result, so
     * a caller passing 5000 gets either -1 or whatever value the native code computes for 5000.
     */
    fun getShouldVideoTimeWrapper(videoCurTime: Long): Long {
        Logger.log(TAG,"getShouldVideoTimeWrapper sIsLibraryLoaded = $sIsLibraryLoaded, videoTime = $videoCurTime")
        if (!sIsLibraryLoaded) return -1
        val returnValue = getShouldVideoTime(videoCurTime)
        Logger.log(TAG,"getShouldVideoTimeWrapper returned: $returnValue")
        return returnValue
    }

    fun lcsConsumedSignalIdWrapper(signalId : Long) {
        Logger.log(TAG,"lcsConsumedSignalIdWrapper sIsLibraryLoaded = $sIsLibraryLoaded, consumedSignalId = $signalId")
        if (!sIsLibraryLoaded) return
        lcsConsumedSignalId(signalId)
    }

    fun lcsSetSignalTimeWrapper(signalTime : Long) {
        Logger.log(TAG,"lcsSetSignalTimeWrapper sIsLibraryLoaded = $sIsLibraryLoaded, signalTime = $signalTime")
        if (!sIsLibraryLoaded) return
        lcsSetSignalTime(signalTime)
    }

    fun lcsNtpOffsetWrapper(ntpOffset : Long) {
        Logger.log(TAG,"lcsNtpOffsetWrapper sIsLibraryLoaded = $sIsLibraryLoaded, ntpOffset = $ntpOffset")
        if (!sIsLibraryLoaded) return
        lcsNtpOffset(ntpOffset)
    }

    fun aiNextWrapper() {
        Logger.log(TAG,"aiNextWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        aiNext()
    }

    /**
     * The three arguments are forwarded in the same order. The log labels pointId as interactId.
     */
    fun getAiSignalByTimeWrapper(time : Long, isSeek : Boolean, pointId : Long) {
        Logger.log(TAG, "getAiSignalByTimeWrapper sIsLibraryLoaded = $sIsLibraryLoaded, time = $time, isSeek = $isSeek, interactId = $pointId")
        if (!sIsLibraryLoaded) return
        getAiSignalByTime(time, isSeek, pointId)
    }

    fun recoverContainSignalWrapper(containId : String, restoreKey : String) {
        Logger.log(TAG,"recoverContainSignalWrapper sIsLibraryLoaded = $sIsLibraryLoaded, containId = $containId, restoreKey = $restoreKey")
        if (!sIsLibraryLoaded) return
        recoverContainSignal(containId, restoreKey)
    }

    /**
     * This differs from lcsSetSignalTimeWrapper by also passing the isSeek flag to a separate
     * native entry.
     */
    fun lbpSetSignalTimeWrapper(signalTime : Long, isSeek : Boolean) {
        Logger.log(TAG,"lbpSetSignalTimeWrapper sIsLibraryLoaded = $sIsLibraryLoaded, signalTime = $signalTime, isSeek = $isSeek")
        if (!sIsLibraryLoaded) return
        lbpSetSignalTime(signalTime, isSeek)
    }

    fun aiRecoverInteractWrapper() {
        Logger.log(TAG,"aiRecoverInteractWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        aiRecoverInteract()
    }

    /**
     * Returns false when the library is not loaded, which callers cannot tell apart from a native
     * answer of false.
     */
    fun currentIsInteractionWrapper(): Boolean {
        Logger.log(TAG,"currentIsInteractionWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return false
        val returnValue = currentIsInteraction()
        Logger.log(TAG,"currentIsInteractionWrapper returned: $returnValue")
        return returnValue
    }

    fun clearAiInteractWrapper() {
        Logger.log(TAG,"clearAiInteractWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return
        clearAiInteract()
    }

    fun unlockInteractByIdWrapper(interactId : Long) {
        Logger.log(TAG,"unlockInteractByIdWrapper sIsLibraryLoaded = $sIsLibraryLoaded, interactId = $interactId")
        if (!sIsLibraryLoaded) return
        unlockInteractById(interactId)
    }

    /**
     * When the library is not loaded this returns an empty string, but when it is loaded it
     * returns the field, which may be null. Callers therefore need to handle both empty and null.
     */
    fun getAiInteractTimeWrapper(): String? {
        Logger.log(TAG,"getAiInteractTimeWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return ""
        val returnValue = aiInteractTime
        Logger.log(TAG,"getAiInteractTimeWrapper returned: $returnValue")
        return returnValue
    }

    fun getAiInteractPointWrapper(): String? {
        Logger.log(TAG,"getAiInteractPointWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return ""
        val returnValue = aiInteractPoint
        Logger.log(TAG,"getAiInteractPointWrapper returned: $returnValue")
        return returnValue
    }

    fun getAiCatalogueArrayWrapper(): String? {
        Logger.log(TAG,"getAiCatalogueArrayWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return ""
        val returnValue = aiCatalogueArray
        Logger.log(TAG,"getAiCatalogueArrayWrapper returned: $returnValue")
        return returnValue
    }

    /**
     * Follows the same pattern as the other three getters: an empty string without the library,
     * otherwise the nullable field value.
     */
    fun getLocalSignalPointWrapper(): String? {
        Logger.log(TAG,"getLocalSignalPointWrapper sIsLibraryLoaded = $sIsLibraryLoaded")
        if (!sIsLibraryLoaded) return ""
        val returnValue = localSignalPoint
        Logger.log(TAG,"getLocalSignalPointWrapper returned: $returnValue")
        return returnValue
    }
}
