/*
 * Requests speech synthesis for a text by posting a TTS input through Net. It converts the reply
 * into TTSData for the success lambda and passes an error message to the error lambda; either
 * lambda may be null.
 */
package app.tts

import app.callback.AppEnv
import logging.Logger
import logging.LoggerFactory
import app.asr.SpeechRequester
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Qinsongxue_ai_tts
import com.dradenor.voice_tools.tts.TTSData

class TtsEngine : SpeechRequester {
    private val tag = "TTSImpl"

    private val logger: Logger = LoggerFactory.getLogger(tag)

    override fun request(
        text: String?,
        onSuccess: ((TTSData) -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        // Only an empty string is rejected here. A null text does not match, because
        // null?.isEmpty() is null rather than true, and goes on to buildInput.
        if (text?.isEmpty() == true) {
            onError?.invoke("内容是空的~")
            return
        }
        val input = Qinsongxue_ai_tts.Input.buildInput(text)
        Net.post(AppEnv.application, input, object : Net.NetResponseListener<Qinsongxue_ai_tts?>() {
            override fun onResponse(response: Qinsongxue_ai_tts?) {
                logger.info(tag, "ttsRequest: success  audioUrl=${response?.audioUrl}")
                // Missing fields fall back to "" and 0, so even a null response produces
                // TTSData("", "", 0) instead of an error.
                val audioUrl = response?.audioUrl ?: ""
                val audioPid = response?.audioPid ?: ""
                val audioTime = response?.audioTime ?: 0L
                onSuccess?.let { it.invoke(TTSData(audioUrl, audioPid, audioTime)) }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetException?) {
                logger.error(tag, "ttsRequest: failed $e")
                // An exception that is null or has no message is reported as an empty string.
                onError?.invoke(e?.message ?: "")
            }
        })
    }

}
