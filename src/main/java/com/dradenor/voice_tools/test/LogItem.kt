package com.dradenor.voice_tools.test

/**
 * One line of the voice tools test log: what was recognised and its Chinese / English texts.
 */
data class LogItem(
    val recognizeText: String,
    val chineseText: String,
    val englishText: String
)
