/*
 * Holds the voice evaluation module's shared constants: HTTP and WebSocket endpoint addresses for
 * Chinese and English evaluation and for Chinese recognition, each with a v2 variant; numeric
 * status codes grouped by source (WebSocket, HTTP, native recorder, cloud control); lifecycle
 * status strings and error-tracking key names; a helper that makes compact random ids; and enums
 * describing the audio source, encoding and word filtering. No state is kept beyond these static
 * values.
 */
package com.dradenor.voice.v1.evaluate;

import java.util.UUID;

public class Constant {

    /**HTTP URL**/
    public static final String EVALUATE_CHINESE_HTTP_URL = "https://speech.voice-host.example/gop/cn/dynamic/recognize";
    /**
     * Each v2 address differs from its first-version partner only by an added v2 path segment, and
     * every HTTP and WebSocket endpoint here follows the same pairing.
     */
    public static final String EVALUATE_CHINESE_HTTP_URL_V2 = "https://speech.voice-host.example/gop/cn/v2/dynamic/recognize";

    public static final String EVALUATE_ENGLISH_HTTP_URL = "https://asr.voice-host.example/gop2/dynamic/recognize";
    public static final String EVALUATE_ENGLISH_HTTP_URL_V2 = "https://asr.voice-host.example/gop/v2/dynamic/recognize";

    public static final String RECOGNIZE_CHINESE_HTTP_URL = "https://speech.voice-host.example/asr/cn/audio2words/dynamic/recognize";
    public static final String RECOGNIZE_CHINESE_HTTP_URL_V2 = "https://speech.voice-host.example/asr/cn/audio2words/v2/dynamic/recognize";


    /**WEBSOCKET URL**/
    public static final String EVALUATE_CHINESE_WS_URL = "wss://speech.voice-host.example/gop/cn/ws/speech";
    public static final String EVALUATE_CHINESE_WS_URL_V2 = "wss://speech.voice-host.example/gop/cn/v2/ws/speech";

    public static final String EVALUATE_ENGLISH_WS_URL = "wss://asr.voice-host.example/gop2/ws/speech";
    public static final String EVALUATE_ENGLISH_WS_URL_V2 = "wss://asr.voice-host.example/gop/v2/ws/speech";

    public static final String RECOGNIZE_CHINESE_WS_URL = "wss://speech.voice-host.example/asr/cn/audioSearch/ws/speech";
    public static final String RECOGNIZE_CHINESE_WS_URL_V2 = "wss://speech.voice-host.example/asr/cn/audioSearch/v2/ws/speech";

    /**
     * 结束识别字符串
     */
    public static final String EOS = "EOS";

    /**
     * STATUS_OK is zero, the WebSocket failure codes take 100 to 108, and cancellation uses 1001,
     * so none of them collide with the two-digit HTTP, recorder and cloud codes below.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_CANCEL_CODE = 1001;
    public static final int STATUS_WS_CONNECT_URL_ERROR = 100;
    public static final int STATUS_WS_ON_CLOSING_ERROR = 101;
    public static final int STATUS_WS_CONNECT_CLOSED = 102;
    public static final int STATUS_WS_CONNECT_CLOSEING = 103;
    public static final int STATUS_WS_WAIT_RESPONSE_TIMEOUT = 104;
    public static final int STATUS_WS_ON_CLOSED_ERROR = 105;
    public static final int STATUS_WS_ON_FAILURE_ERROR = 106;
    public static final int STATUS_WS_H_TIME_IS_ZERO_ERROR = 107;
    public static final int STATUS_WS_H_TIME_LARGE_ERROR = 108;


    /**
     * HTTP请求状态码
     */
    public static final int STATUS_HTTP_ERROR = 11;
    public static final int STATUS_IO_ERROR = 12;
    public static final int STATUS_END_IO_ERROR = 13;
    public static final int STATUS_STOP_ERROR = 15;
    public static final int STATUS_HTTP_CONNECT_ERROR = 16;
    public static final int STATUS_JSON_EXCEPTION_ERROR = 17;

    /**
     * Codes 18 and 19 continue the two-digit numbering but name result-handling and recorder
     * failures rather than HTTP ones.
     */
    public static final int STATUS_ON_RESULT_ERROR = 18;
    public static final int STATUS_AUDIO_RECORDER_ERROR = 19;

    /**Audio录音返回状态码*/
    public static final int STATUS_NATIVE_INIT_ERROR = 21;
    public static final int STATUS_NATIVE_START_ERROR = 22;

    /**云控相关*/
    public static final int STATUS_CLOUD_DOWNLOAD_ERROR = 31;
    public static final int STATUS_MODEL_DOWNLOAD_ERROR = 32;


    //超时HTTP请求时长
    public static final int SERVICE_TIMEOUT_HTTP = 195;

    public static final int HEARTBEAT_TIME_INTERVAL = 5000;

    public static final int MAX_VOLUME = 2000;

    //添加@tips字段
    public static final String TIPS_URL_PARAM_1 = "&__tips__=1";
    /**
     * The first form is for a URL that already has a query string and the second begins one; the
     * two differ only in their leading separator.
     */
    public static final String TIPS_URL_PARAM_2 = "?__tips__=1";

    /**
     * start 开始识别
     * stop 停止识别
     * cancel 取消识别
     * fail 识别失败
     * destroy 释放
     */
    public static String STATUS_START = "start";
    public static String STATUS_STOP = "stop";
    public static String STATUS_CANCEL = "cancel";
    public static String STATUS_FAIL = "fail";
    public static String STATUS_DESTROY = "destroy";
    public static String STATUS_SUS = "success";

    /**Pi错误埋点字段**/
    public static String KEY_MODULE_FROM = "moduleFrom";
    /**
     * These are the field names used as keys in error-tracking data, so changing a value changes
     * the key that gets reported.
     */
    public static String KEY_ERROR_CODE = "errCode";
    public static String KEY_ERROR_MSG = "errMsg";
    public static String KEY_NETWORK_STATUS = "netWorkStatus";
    public static String KEY_ERROR_INFO_MAP = "voiceErrorInfoMap";
    public static String KEY_SCORE_TYPE = "scoreType";
    public static String KEY_ENGINE_TYPE = "engineType";
    public static String KEY_RECORD_TIME = "recordTime";
    public static String KEY_SESSION_UUID = "session_uuid";
    public static String KEY_STATUS = "status";
    public static String KEY_AUDIO_READ_SIZE = "audioReadSize";
    public static String KEY_SEND_DATA_SIZE = "sendDataSize";
    public static String KEY_LAME_ENCODE_CODE = "lameEncodeCode";
    public static String KEY_LAME_FLUSH_CODE = "lameFlushCode";
    public static String KEY_EOS_TO_IS_FINAL_TIME = "eosToIsFinalTime";
    public static String KEY_SERVICE_TYPE = "serviceType";
    public static String KEY_EVALUATE_TIME = "evaluateTime";
    public static String KEY_ENGINE_UUID = "engine_uuid";
    /**
     * These two are values rather than key names: they name the engine kind as evaluation or
     * recognition.
     */
    public static String EVALUATE_TYPE_ENGINE = "Evaluate";
    public static String RECOGNIZE_TYPE_ENGINE = "Recognize";
    /**
     * Builds a random version-4 UUID and strips its hyphens, turning the usual 8-4-4-4-12 grouping
     * into one 32-character hex string; each call gives a fresh value.
     */
    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        if (uuid.contains("-")) {
            return uuid.replaceAll("-", "");
        } else {
            return uuid;
        }
    }

    /**
     * Where audio comes from: the microphone, a live stream of data that is fed in, or a local
     * file.
     */
    public enum SourceTypeEnum {
        RECORDER, // 连接麦克风
        STREAM_DATA, // 实时流数据
        FILE_DATA; // 本地文件数据
    }

    /**
     * Audio encoding, either raw PCM samples or MP3.
     */
    public enum AudioTypeEnum {
        PCM,
        MP3;
    }

    /**
     * How recognized text is filtered: special processing, hiding words that are not meant for
     * display, or no filtering at all.
     */
    public enum FilterTypeEnum {
        FILTER_SPECIAL, // 特殊过滤处理
        FILTER_NO_DISPLAY, // 过滤不显示字词
        NO_FILTER; // 不过滤
    }
}
