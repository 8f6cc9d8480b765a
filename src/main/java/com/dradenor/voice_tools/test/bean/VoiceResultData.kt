/*
 * Serializable holder for one voice recognition result, with recognized text, finality, audio URL,
 * duration, Chinese and English text, file type and audio id.
 */
package com.dradenor.voice_tools.test.bean

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class VoiceResultData(
    var recognizeText: String = "",
    var isFinal: Boolean = false,
    var mp3Url: String? = "",
    var duration: Int = 0,
    var chineseText: String = "",
    var englishText: String = "",
    var fileType:String = "",
    var audioPid: String? = "",
) : Serializable, INoProguard
