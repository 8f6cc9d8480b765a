/*
 * Callback contract for voice recording and recognition events; every method has an empty default
 * body, so implementers override only the events they need.
 */
package app.voice

import com.dradenor.voice_tools.test.bean.VoiceResultData

interface VoiceEventListener {
    /** 就绪事件 */
    fun onReady() {}

    /** 音量变化 */
    fun onRecording(volume: Int) {}

    /** 录音停止事件 */
    fun onRecordStop() {}

    /** 重连事件 */
    fun onReconnect() {}

    /** 结果事件 */
    fun onResult(resultData: VoiceResultData) {}

    /** 出错事件 */
    fun onError(errorCode: Int, message: String?) {}

    /** 开始事件 */
    fun onStart() {}

    /** 语音结束 */
    fun onStop() {}

}
