/*
 * Turns voice engine lifecycle points into statistic events, each a name plus alternating
 * key/value strings forwarded to the SessionStore service. These points cover creation, start,
 * stream results, end, exceptions, native engine steps, downloads and durations. The service is
 * looked up once when the class loads, and while it is null every event is dropped without error.
 * Event helpers that take a RequestConfig return early when it is null, except statRatio, which
 * still sends a reduced event. statImpl adds the step recorder's trace for statuses containing the
 * fail or cancel constants, and LogUtils reads getServiceType for its log lines.
 */
package com.dradenor.voice.v1.evaluate.utils;

import android.media.MediaPlayer;

import app.service.ServiceLocator2;

import stat.SessionStore;

import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import report.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatistUtils {

    /**
     * Resolved once at class initialisation and not reassigned here, so a null result disables all
     * reporting from this class.
     */
    private static SessionStore service = ServiceLocator2.getService(SessionStore.class);

    /**
     * Key names used by the per-step events below; the ratio and duration events use
     * Constant.KEY_ENGINE_UUID and Constant.KEY_SESSION_UUID instead.
     */
    private static final String KEY_ENGINE_UUID = "asr_gop_engine_uuid";
    private static final String KEY_SESSION_UUID = "asr_gop_session_uuid";

    /**
     * Statuses that trigger attaching the step recorder trace; needReportVoiceState matches them
     * by substring.
     */
    private static final List<String> sVoiceStateReportFilter = Arrays.asList(Constant.STATUS_FAIL,Constant.STATUS_CANCEL);

    public static void iniDownloadStatis(boolean mod_download_result) {
        // Booleans are encoded as "1"/"0" throughout this class.
        onNlogStatEvent("ER3_010","asr_gop_ini_download_result", mod_download_result ? "1" : "0");
    }

    /**
     * The from argument goes under the error-message key, and the current network status is
     * attached at call time.
     */
    public static void configDownloadSusRatio(String status, int errNo, String from) {
        onNlogStatEvent("VoiceConfigDownload",
                Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errNo),
                Constant.KEY_NETWORK_STATUS, VoiceUtils.getNetWorkStatus(),
                Constant.KEY_ERROR_MSG, from
        );
    }

    public static void engineControlStatis(RequestConfig requestConfig, boolean success) {
        if (requestConfig == null) {
            return;
        }
        onNlogStatEvent("ER3_008", "asr_gop_score_source", success ? "1" : "0", KEY_ENGINE_UUID, requestConfig.engineUUID, KEY_SESSION_UUID, requestConfig.sessionUUID);
    }

    public static void engineCreateStatis(RequestConfig requestConfig, boolean success) {
        if (requestConfig == null) {
            return;
        }
        // Reads requestConfig.zybRequestConfig, and recordConfig through getSourceType, without
        // null checks, so both must be set before calling.
        onNlogStatEvent("JC_N45_1_1",
                "asr_gop_engine_init", success ? "1" : "0",
                "asr_gop_source_type", getSourceType(requestConfig),
                "asr_gop_provide_type", getProvideType(requestConfig),
                "asr_gop_log_level", requestConfig.logEnable ? "1" : "0",
                "asr_gop_enable_wss", requestConfig.zybRequestConfig.isEnableWSS ? "1" : "0",
                KEY_ENGINE_UUID, requestConfig.engineUUID
        );
    }

    public static void engineEndStatis(RequestConfig requestConfig, String finalContent) {
        // The try block turns any failure here, such as a null recordConfig or a MediaPlayer
        // error, into a report rather than an exception for the caller.
        try {
            if (requestConfig == null) {
                return;
            }
            onNlogStatEvent("JC_N45_4_1",
                    "asr_gop_send_eos", requestConfig.sendEOSTime + "",
                    "asr_gop_final_content", finalContent,
                    "asr_gop_audio_length", getAudioFileDuration(requestConfig.recordConfig.getRecordFile()) + "",
                    "asr_gop_stop_record", requestConfig.recordStopTime + "",
                    Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(requestConfig),
                    Constant.KEY_MODULE_FROM, requestConfig.getFrom(),
                    KEY_ENGINE_UUID, requestConfig.engineUUID, KEY_SESSION_UUID, requestConfig.sessionUUID
            );
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static void engineStartStatis(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }
        // Timing fields are sent as the config holds them at the moment of the call, converted to
        // strings by concatenation.
        onNlogStatEvent("JC_N45_2_1",
                "asr_gop_ref_text", requestConfig.getRefText(),
                "asr_gop_core_type", requestConfig.getScoreType() + "",
                "asr_gop_time_out", requestConfig.zybRequestConfig.connectTimeout + "",
                "asr_gop_connect_time", requestConfig.zybRequestConfig.connectTime + "",
                "asr_gop_start_record_time", requestConfig.recordStartTime + "",
                "asr_first_send_data_time", requestConfig.firstSendDataTime + "",
                Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(requestConfig),
                Constant.KEY_MODULE_FROM, requestConfig.getFrom(),
                "asr_request_info", requestConfig.requestInfo,
                KEY_ENGINE_UUID, requestConfig.engineUUID, KEY_SESSION_UUID, requestConfig.sessionUUID
        );
    }

    public static void onExceptionStatis(RequestConfig requestConfig, String code, String stackTrace) {
        if (requestConfig == null) {
            return;
        }
        // The stack trace is cut to its first 100 characters by ExtraDotUtils.limitCountLength.
        onNlogStatEvent("JC_N45_5_1", "asr_gop_exception", code, "asr_gop_stack_trace", ExtraDotUtils.limitCountLength(stackTrace), Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(requestConfig), Constant.KEY_MODULE_FROM, requestConfig.getFrom(), KEY_ENGINE_UUID, requestConfig.engineUUID, KEY_SESSION_UUID, requestConfig.sessionUUID);
    }


    public static void onCustomStatis(RequestConfig requestConfig, String content) {
        if (requestConfig == null) {
            return;
        }
        onNlogStatEvent("JC_N45_0_1", "asr_gop_engine_msg", content, "asr_request_info", requestConfig.requestInfo, KEY_ENGINE_UUID, requestConfig.engineUUID, KEY_SESSION_UUID, requestConfig.sessionUUID);
    }

    public static void onStreamResultStatis(RequestConfig requestConfig, String content) {
        if (requestConfig == null) {
            return;
        }
        onNlogStatEvent("JC_N45_3_1", "asr_gop_callback_content", content, KEY_ENGINE_UUID, requestConfig.engineUUID, KEY_SESSION_UUID, requestConfig.sessionUUID);
    }

    public static void nativeEngineInitStatis(RequestConfig requestConfig, boolean success) {
        if (requestConfig == null) {
            return;
        }
        onNlogStatEvent("ER3_001",
                "asr_local_gop_engine_init", success ? "1" : "0",
                "asr_local_gop_log_level", requestConfig.logEnable ? "1" : "0",
                KEY_ENGINE_UUID, requestConfig.engineUUID
        );
    }

    public static void nativeStartStatis(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }
        // Native-engine events stamp System.currentTimeMillis() when called, so each must be
        // called right as its step happens for the timings to line up.
        onNlogStatEvent("ER3_002",
                "asr_local_start_time", System.currentTimeMillis() + "",
                KEY_ENGINE_UUID, requestConfig.engineUUID,
                KEY_SESSION_UUID,requestConfig.sessionUUID
        );
    }

    public static void nativeFirstFeedStatis(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }
        onNlogStatEvent("ER3_003",
                "asr_local_gop_rec_first_chunk", System.currentTimeMillis() + "",
                KEY_ENGINE_UUID, requestConfig.engineUUID,
                KEY_SESSION_UUID, requestConfig.sessionUUID
        );
    }

    public static void nativeFirstResultStatis(RequestConfig requestConfig, String content) {
        if (requestConfig == null) {
            return;
        }
        onNlogStatEvent("ER3_004",
                "asr_local_gop_first_content", content,
                "asr_local_gop_first_time", System.currentTimeMillis() + "",
                KEY_ENGINE_UUID, requestConfig.engineUUID,
                KEY_SESSION_UUID, requestConfig.sessionUUID
        );
    }


    public static void nativeStopResultStatis(RequestConfig requestConfig, long startEvalRecTime, String finalContent) {
        if (requestConfig == null) {
            return;
        }
        // The final content is truncated to 100 characters before sending. startEvalRecTime is
        // sent as passed in, not read from the config.
        finalContent = ExtraDotUtils.limitCountLength(finalContent);
        onNlogStatEvent("ER3_005",
                "asr_local_gop_stop", String.valueOf(startEvalRecTime),
                "asr_local_gop_final_content", finalContent,
                "asr_local_gop_final_time", System.currentTimeMillis() + "",
                KEY_ENGINE_UUID, requestConfig.engineUUID,
                KEY_SESSION_UUID, requestConfig.sessionUUID
        );
    }

    public static void nativeCancelStatis(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }
        onNlogStatEvent("ER3_007",
                "asr_local_gop_cancel", String.valueOf(System.currentTimeMillis()),
                KEY_ENGINE_UUID, requestConfig.engineUUID,
                KEY_SESSION_UUID, requestConfig.sessionUUID
        );
    }

    public static void nativeExceptionStatis(RequestConfig requestConfig, String code) {
        if (requestConfig == null) {
            return;
        }
        onNlogStatEvent("ER3_006",
                "asr_local_gop_exception", code,
                KEY_ENGINE_UUID, requestConfig.engineUUID,
                KEY_SESSION_UUID, requestConfig.sessionUUID
        );
    }


    public static void modelDownloadStatis(boolean mod_download_result) {
        onNlogStatEvent("ER3_009", "asr_gop_mod_download_result", mod_download_result ? "1" : "0");
    }

    public static void modelDownloadSusRatio(String status, int errNo, String from) {
        onNlogStatEvent("VoiceEvaluateModelDownload",
                Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errNo),
                Constant.KEY_NETWORK_STATUS, VoiceUtils.getNetWorkStatus(),
                Constant.KEY_ERROR_MSG, from
        );
    }

    /**
     * The event name is derived before the null check. A null config therefore records step "19"
     * and sends "VoiceUnknownOperation" with only the step trace, ignoring status, errno,
     * errorInfo and serviceType.
     */
    static void statRatio(RequestConfig config, String status, int errno, String errorInfo, String serviceType, int evaluatorNum) {
        String eventName = getEventName(config);
        if (config == null) {
            StepUtils.getStepRecorder().addStep("19","StatistUtils.statRatio");
            onNlogStatEvent(eventName,"VOICE_STATUS",StepUtils.getStepRecorder().toString());
            return;
        }
        statImpl(config,status,errno,errorInfo,serviceType,eventName,evaluatorNum);
    }

    static String getEventName(RequestConfig config) {
        if (config == null) {
            return "VoiceUnknownOperation";
        }
        // Operation type 1 is recognition; every other value counts as evaluation.
        return config.getOperationType() == 1 ? "VoiceRecognizeSusRatio" : "VoiceEvaluateSusRatio";
    }

    /**
     * 1: online
     * 2: native
     * 3: third
     */
    public static String getProvideType(RequestConfig requestConfig) {
        // Checks run in order, so a config passing the online test reports "1" even if it also
        // passes the native test. Anything matching neither is "3", and a null config gives "".
        if (requestConfig == null) {
            return "";
        }
        if (VoiceUtils.isZybOnlineMode(requestConfig)) {
            return "1";
        }
        if (VoiceUtils.isZybNativeMode(requestConfig)) {
            return "2";
        }
        return "3";
    }

    public static String getServiceType(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return "";
        }
        // Mix is tested before native, so a config matching both is reported as Acme_Mix.
        // Everything else falls back to Acme_Cloud.
        if (VoiceUtils.isZybMixMode(requestConfig)) {
            return "Acme_Mix";
        }
        if (VoiceUtils.isZybNativeMode(requestConfig)) {
            return "Acme_Native";
        }
        return "Acme_Cloud";
    }


    /**
     * 1: recorder
     * 2: other source
     */
    public static String getSourceType(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return "";
        }
        // Dereferences recordConfig, so it must be non-null whenever the config is.
        if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
            return "1";
        }
        return "2";
    }

    public static void onNlogStatEvent(String bId,String... params){
        if (service != null) {
            // Forwards the varargs with a fixed second argument of 100. When the service is null
            // the event is silently dropped.
            service.onNlogStatEvent(bId,100,params);
        }
    }

    private static void statImpl(RequestConfig config, String status, int errno, String errorInfo, String serviceType, String eventName, final int evaluatorNum) {
        // A list lets the optional VOICE_STATUS pair be appended after the fixed pairs while
        // keeping the key/value alternation intact.
        ArrayList<String> param = new ArrayList<>();
        param.addAll(Arrays.asList(
                Constant.KEY_STATUS,status,
                Constant.KEY_ERROR_CODE,String.valueOf(errno),
                Constant.KEY_ERROR_MSG,errorInfo,
                Constant.KEY_SCORE_TYPE,String.valueOf(config.getScoreType()),
                Constant.KEY_ENGINE_UUID,config.engineUUID,
                Constant.KEY_SESSION_UUID,config.sessionUUID,
                Constant.KEY_SERVICE_TYPE,serviceType,
                Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config),
                Constant.KEY_MODULE_FROM, config.getFrom(),
                "evaluatorNum", String.valueOf(evaluatorNum)
        ));
        // For example, a status containing Constant.STATUS_FAIL adds the pair VOICE_STATUS plus
        // the step trace, while any status containing neither filter value sends only the fixed
        // pairs.
        if(needReportVoiceState(status)){
            param.addAll(Arrays.asList("VOICE_STATUS",StepUtils.getStepRecorder().toString()));
        }
        onNlogStatEvent(eventName,param.toArray(new String[param.size()]));
    }

    /**
     * Uses a substring match, so any status that contains a filter value qualifies. status must be
     * non-null, or contains throws NullPointerException.
     */
    private static boolean needReportVoiceState(String status) {
        boolean ret = false;
        for(String value : sVoiceStateReportFilter){
            if(status.contains(value)){
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static void evaluateDurationStatis(RequestConfig requestConfig) {

        if (requestConfig == null) {
            return;
        }
        // Stays 0 when there is no record config or record file.
        long recordTime = 0;
        if(requestConfig.recordConfig != null && requestConfig.recordConfig.getRecordFile() != null){
            recordTime = getAudioFileDuration(requestConfig.recordConfig.getRecordFile());
        }

        long evaluateTime = 0;
        long endToIsFinalTime = 0;
        // Both timestamps must be positive, or evaluateTime and endToIsFinalTime stay 0. Example:
        // startEvalRecTime 1000, sendEOSTime 4000 and receiveResultTime 4500 give evaluateTime
        // 3500 and endToIsFinalTime 500.
        if (requestConfig.startEvalRecTime > 0 && requestConfig.receiveResultTime > 0) {
            evaluateTime = requestConfig.receiveResultTime - requestConfig.startEvalRecTime;
            // The EOS interval also needs sendEOSTime set; when it is 0, only evaluateTime is
            // filled.
            if(requestConfig.sendEOSTime > 0){
                endToIsFinalTime = requestConfig.receiveResultTime - requestConfig.sendEOSTime;
            }
        }
        String engineType = requestConfig.getOperationType() == 1 ? Constant.RECOGNIZE_TYPE_ENGINE : Constant.EVALUATE_TYPE_ENGINE;

        onNlogStatEvent("VoiceEvalOrRecTotalTime",
                Constant.KEY_RECORD_TIME,String.valueOf(recordTime),
                Constant.KEY_EVALUATE_TIME,String.valueOf(evaluateTime),
                Constant.KEY_EOS_TO_IS_FINAL_TIME,String.valueOf(endToIsFinalTime),
                Constant.KEY_SERVICE_TYPE,getServiceType(requestConfig),
                Constant.KEY_ENGINE_TYPE,engineType,
                Constant.KEY_ENGINE_UUID,requestConfig.engineUUID,
                Constant.KEY_SESSION_UUID,requestConfig.sessionUUID);

    }

    /**
     * Returns the playback length in milliseconds as reported by MediaPlayer. It returns 0 for a
     * null, missing or empty file, or when loading the file fails before the duration is read.
     */
    public static long getAudioFileDuration(File file){
        if(file == null || !file.exists()){
            return 0;
        }
        if(file.length() <= 0){
            return 0;
        }
        long duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try{
           mediaPlayer.setDataSource(file.getAbsolutePath());
           // prepare() is synchronous, so the calling thread blocks while the file is opened and
           // parsed.
           mediaPlayer.prepare();
           duration = mediaPlayer.getDuration();
        }catch(Exception e){
          ErrorReporter.report(e);
        }finally{
           // Releasing in finally frees the player's native resources on both success and failure.
           mediaPlayer.release();
        }
        return duration;
    }
}
