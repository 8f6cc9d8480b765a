/*
 * Value holder for a jump URL and a completion flag, with equality, hashing and text form written
 * by hand over both fields, so two instances with equal fields compare equal.
 */
package com.dradenor.sdk.player.ui.viewmodel

class VideoAwardData(val jumpUrl: String, val isComplete: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAwardData) return false

        if (jumpUrl != other.jumpUrl) return false
        if (isComplete != other.isComplete) return false

        return true
    }

    /**
     * Combines both fields as 31 times the URL hash plus the flag's hash.
     */
    override fun hashCode(): Int {
        var result = jumpUrl.hashCode()
        result = 31 * result + isComplete.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoAwardData(jumpUrl=$jumpUrl, isComplete=$isComplete)"
    }
}
