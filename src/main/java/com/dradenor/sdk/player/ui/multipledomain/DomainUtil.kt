/*
 * Picks a host from a list of domains with priorities and checks whether a bare domain string
 * parses with a host. pickDomain sorts the caller's list in place and increments the chosen entry,
 * so repeated calls move through the entries.
 */
package com.dradenor.sdk.player.ui.multipledomain

import java.net.URI
import java.net.URISyntaxException

object DomainUtil {
    /**
     * 返回一个可用的域名，如果FallBackList为空则返回null
     * 现在的策略为取优先级最高的，返回之前进行优先级+1
     */
    @JvmStatic
    fun pickDomain(fallbackList: MutableList<PlayerDomain>): String? {
        if (fallbackList.isEmpty()) return null
        // The sort is ascending and stable, so index 0 is the smallest priority and ties keep list
        // order. With a=0, b=0, c=1, the first call returns a (now 1) and the next call returns b.
        fallbackList.sortWith { o1: PlayerDomain?, o2: PlayerDomain? -> (o1?.priority ?: 0).compareTo(o2?.priority ?: 0) }
        val playerDomain = fallbackList[0]
        playerDomain.priority++
        return playerDomain.domain
    }

    /**
     * 域名是否合法
     * @param domain 域名
     */
    @JvmStatic
    fun isValidDomain(domain: String): Boolean {
        return try {
            // 加上协议前缀，方便 java.net.URI 解析
            val uri = URI("http://$domain")
            // Parsing can succeed with a null host, so both the host check and the caught syntax
            // error lead to false.
            uri.host != null
        } catch (e: URISyntaxException) {
            false
        }
    }
}
