/*
 * Declares one asynchronous call that reports success with TTSData or failure with a message.
 */
package app.asr;

import com.dradenor.voice_tools.tts.TTSData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 语音请求接口
 */
public interface SpeechRequester {
    void request(String text, Function1<? super TTSData, Unit> onSuccess, Function1<? super String, Unit> onError);
}
