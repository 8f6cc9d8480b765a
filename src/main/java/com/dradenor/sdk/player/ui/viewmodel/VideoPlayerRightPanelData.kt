/*
 * Value holder for an integer type and a page URL, with equality, hashing and text form written by
 * hand so that instances with equal fields compare equal.
 */
package com.dradenor.sdk.player.ui.viewmodel

class VideoPlayerRightPanelData(val type : Int, val pageUrl : String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayerRightPanelData) return false

        if (type != other.type) return false
        if (pageUrl != other.pageUrl) return false

        return true
    }

    /**
     * Starts from the type value itself, not its hash, then folds in the URL hash with multiplier
     * 31.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + pageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoPlayerRightPanelData(type=$type, pageUrl=$pageUrl)"
    }
}
