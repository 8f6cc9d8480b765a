/*
 * Holds one process-wide speech recognition mode, starting at basic; the use…Mode methods switch
 * it, getMode reads it, and each mode's toString gives its string key.
 */
package app.asr

object AsrModeManager {
    sealed class AsrMode {
        object AsrModeBasic : AsrMode() {
            override fun toString(): String = "asr"
        }
        object AsrModeTranslate : AsrMode() {
            override fun toString(): String = "asr_translate"
        }
        object AsrModeTranslateAudio : AsrMode() {
            override fun toString(): String = "asr_translate_audio"
        }
    }

    /**
     * Plain field without synchronization, so the last write wins.
     */
    private var mode: AsrMode = AsrMode.AsrModeBasic

    fun getMode(): AsrMode = mode

    fun useBasicMode() {
        mode = AsrMode.AsrModeBasic
    }

    fun useTranslateMode() {
        mode = AsrMode.AsrModeTranslate
    }

    fun useTranslateAudioMode() {
        mode = AsrMode.AsrModeTranslateAudio
    }
}
