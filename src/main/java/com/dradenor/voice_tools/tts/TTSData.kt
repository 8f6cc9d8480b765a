/*
 * Text-to-speech audio reference: URL, id and a duration.
 */
package com.dradenor.voice_tools.tts

import com.baidu.homework.common.utils.INoProguard

data class TTSData(
    val audioUrl: String = "",
    val audioPid: String = "",
    val audioTime: Long = 0
) : INoProguard
