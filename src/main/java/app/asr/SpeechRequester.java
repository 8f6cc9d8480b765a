package app.asr;

import app.function.Function1;

/**
 * 语音请求接口
 */
public interface SpeechRequester {
    /**
     * Results come back through the two Function1 callbacks, not as a return value.
     */
    void request(String text, Function1 onSuccess, Function1 onError);
}
