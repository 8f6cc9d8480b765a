/*
 * Looks up the player UI router service through ArouterManager on every call and reads config
 * values and flags from it. When no router is registered, it falls back to the given default or to
 * false. Nothing is cached, so each property access does a fresh lookup.
 */
package com.dradenor.sdk.player.ui.router

import router.ArouterManager

object PlayerRouterUtils {
    @JvmStatic
    fun getRouterString(key: String, defaultValue: String ):String {
        // A null result from getConfig also falls back to defaultValue.
        return getPlayerRouter()?.getConfig(key, defaultValue) ?: defaultValue
    }
    
    @JvmStatic
    fun getPlayerRouter(): IPlayerUIRouter? {
        return ArouterManager.getInstance().navigation<IPlayerUIRouter>(IPlayerUIRouter::class.java) as IPlayerUIRouter?
    }

    /**
     * 是否是ExoPlayer
     */
    @JvmStatic
    val isVideoEnabled: Boolean
        get() = getPlayerRouter()?.run {
            isExoPlayer
        } ?: false

    /**
     * Whether the player may turn to portrait (multi-video hosts); false keeps sensor landscape.
     */
    @JvmStatic
    fun supportsPortrait(): Boolean = getPlayerRouter()?.isMultipleVideo ?: false

    @JvmStatic
    val isDebugEnabled: Boolean
        get() = getPlayerRouter()?.run {
            isDebug
        } ?: false
    
}
