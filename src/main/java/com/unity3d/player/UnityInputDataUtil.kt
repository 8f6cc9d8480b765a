/*
 * Keeps link-open data, a pending page target and push data in static fields visible to Java. Each
 * field has a reset method that restores its initial value.
 */
package com.unity3d.player

import pagenav.PageTarget

object UnityInputDataUtil {
    /**
     * Link跳转应用数据
     */
    @JvmStatic
    var linkOpenAppData: String = ""

    @JvmStatic
    var pendingIntentData: PageTarget = PageTarget.LAUNCH_PAGE

    @JvmStatic
    var pushIntentData: String = ""

    @JvmStatic
    fun resetLinkOpenAppIntentData() {
        linkOpenAppData = ""
    }

    @JvmStatic
    fun resetPendingIntentData() {
        pendingIntentData = PageTarget.LAUNCH_PAGE
    }

    @JvmStatic
    fun resetPushIntentData() {
        pushIntentData = ""
    }
}
