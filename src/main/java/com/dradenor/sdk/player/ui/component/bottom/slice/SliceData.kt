/*
 * Serializable record of cover, title, vid and two Long fields; Longs default to -1, strings to
 * empty.
 */
package com.dradenor.sdk.player.ui.component.bottom.slice

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class SliceData(
    val cover: String = "",
    val title: String = "",
    val ts: Long = -1,
    val vid: String = "",
    val vt: Long = -1,
) : Serializable, INoProguard
