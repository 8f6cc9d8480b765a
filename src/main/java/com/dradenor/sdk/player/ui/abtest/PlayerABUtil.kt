/*
 * Builds, for each video id, a list of fallback domains from the video URLs that the player UI
 * router returns. It keeps only the non-empty URLs that DomainUtil.isValidDomain accepts, and
 * wraps each one as a PlayerDomain with 0 as its second argument. Results are kept in a lazily
 * created map keyed by video id, so later calls for the same id do not go back to the router.
 */
package com.dradenor.sdk.player.ui.abtest

import com.dradenor.sdk.player.ui.multipledomain.DomainUtil
import com.dradenor.sdk.player.ui.multipledomain.PlayerDomain
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter
import com.dradenor.sdk.player.util.PlayerLog
import router.ArouterManager

object PlayerABUtil {

    @JvmStatic
    fun getFallbackDomainList(videoId: String?): List<PlayerDomain>? {
        // A null or empty id returns null and leaves the cache untouched.
        if (videoId.isNullOrEmpty()) {
            return null
        }

        //尝试缓存结果
        if (fallbackDomainMap.isNotEmpty() && fallbackDomainMap.containsKey(videoId)) {
            return fallbackDomainMap[videoId]
        }

        // With no router registered, this returns null and caches nothing, so a later call for the
        // same id tries again.
        val router = ArouterManager.getInstance()
            .navigation(IPlayerUIRouter::class.java) ?: return null
        val videoUrlList = router.getVideoList(videoId) as List<String?>?
        val fallbackDomainList: MutableList<PlayerDomain> = ArrayList()
        if (!videoUrlList.isNullOrEmpty()) {
            for (videoUrl in videoUrlList) {
                if (videoUrl != null && videoUrl.isNotEmpty() && DomainUtil.isValidDomain(videoUrl)) {
                    fallbackDomainList.add(PlayerDomain(videoUrl, 0))
                }
            }
        }

        // An empty list is cached too, so an id with no valid URLs stays empty and the router is
        // not asked again.
        fallbackDomainMap[videoId] = fallbackDomainList
        PlayerLog.logDebugWithTag("VideoPlayer_AB", "fallbackDomainList = $fallbackDomainList")
        return fallbackDomainList
    }

    // 按 key 缓存的备用域名列表
    private val fallbackDomainMap by lazy { mutableMapOf<String, List<PlayerDomain>>() }

}
