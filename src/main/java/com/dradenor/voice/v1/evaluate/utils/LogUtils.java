/*
 * Builds JSON log lines for voice engine events, writes them to the "VoiceEvaluateLog" logger, and
 * serialises a request's error-info map for both logs and statistic events. getLogMap gathers the
 * common fields, and printLog optionally adds a status before logging the JSON text.
 * constructMapString is also called by ExtraDotUtils and StatistUtils. Exceptions inside these
 * helpers are passed to ErrorReporter instead of being thrown to the caller.
 */
package com.dradenor.voice.v1.evaluate.utils;

import android.annotation.SuppressLint;

import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import logging.Logger;
import logging.LoggerFactory;

import report.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 日志调试服务
 */
public class LogUtils {

    public static final Logger logger = LoggerFactory.getLogger("VoiceEvaluateLog");
    /**
     * Label constants; each string value is identical to its field name.
     */
    public static final String voice_engine_create = "voice_engine_create";
    public static final String voice_engine_start = "voice_engine_start";
    public static final String voice_engine_stop = "voice_engine_stop";
    public static final String voice_engine_cancel = "voice_engine_cancel";
    public static final String voice_engine_error = "voice_engine_error";
    public static final String voice_engine_destroy = "voice_engine_destroy";

    public static final String voice_engine_ready = "voice_engine_ready";
    public static final String voice_engine_end = "voice_engine_end";

    public static final String voice_download_config = "voice_download_config";
    public static final String voice_download_mode = "voice_download_mode";

    public static final String voice_record_start = "voice_record_start";
    public static final String voice_record_stop = "voice_record_stop";
    public static final String voice_record_cancel = "voice_record_cancel";
    public static final String voice_record_pause = "voice_record_pause";
    public static final String voice_record_resume = "voice_record_resume";

    public static final String voice_evaluate_start = "voice_evaluate_start";
    public static final String voice_evaluate_stop = "voice_evaluate_stop";
    public static final String voice_evaluate_cancel = "voice_evaluate_cancel";
    public static final String voice_evaluate_result = "voice_evaluate_result";
    public static final String voice_evaluate_start_connect = "voice_evaluate_start_connect";
    public static final String voice_evaluate_connect_success = "voice_evaluate_connect_success";
    public static final String voice_evaluate_connect_fail = "voice_evaluate_connect_fail";
    public static final String voice_evaluate_destroy = "voice_evaluate_destroy";
    public static final String voice_evaluate_receive_first_timeout = "voice_evaluate_receive_first_timeout";
    public static final String voice_evaluate_receive_timeout = "voice_evaluate_receive_timeout";
    public static final String voice_evaluate_send_eos = "voice_evaluate_send_eos";
    public static final String voice_evaluate_closing = "voice_evaluate_closing";
    public static final String voice_evaluate_closed = "voice_evaluate_closed";

    public static void printLog(String label, RequestConfig requestConfig, String status, String msg, long timestamp) {
        // Works like the four-argument form, with a status field written after the common fields.
        try {
            Map<String, Object> logMap = getLogMap(label, requestConfig, msg, timestamp);
            logMap.put("status",status);
            JSONObject jsonObject = new JSONObject(logMap);
            LogUtils.logger.info(jsonObject.toString());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static void printLog(String label, RequestConfig requestConfig, String msg, long timestamp) {
        try {
            Map<String, Object> logMap = getLogMap(label, requestConfig, msg, timestamp);
            JSONObject jsonObject = new JSONObject(logMap);
            LogUtils.logger.info(jsonObject.toString());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Returns "" when the config or its errorInfoMap is null, or when serialising throws;
     * otherwise it returns the JSON text of the map. It first writes the current network status
     * and sendDataSize (as a string) into the map, so the map changes on every call and later
     * snapshots hold the newer values.
     */
    public static String constructMapString(RequestConfig requestConfig){
        String errorInfoMapStr = "";
        try {
            if (requestConfig != null && requestConfig.errorInfoMap != null) {
                requestConfig.errorInfoMap.put(Constant.KEY_NETWORK_STATUS,VoiceUtils.getNetWorkStatus());
                requestConfig.errorInfoMap.put(Constant.KEY_SEND_DATA_SIZE, requestConfig.sendDataSize + "");
                // Serialising after the two puts makes the snapshot include them.
                JSONObject errorMap = new JSONObject(requestConfig.errorInfoMap);
                errorInfoMapStr = errorMap.toString();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return errorInfoMapStr;
    }

    /**
     * The base fields are always present. Config-derived fields are added only for a non-null
     * config, so a null config yields just label, device, msg and timestamp.
     */
    private static Map<String, Object> getLogMap(String label, RequestConfig requestConfig, String msg, long timestamp) {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("label", label);
        //device
        logMap.put("device", "android");
        logMap.put("msg", msg);

        // Stored as formatted local-time text, not as raw milliseconds.
        logMap.put("timestamp", transferLongToDate(timestamp));

        if (requestConfig == null) {
            return logMap;
        }

        logMap.put("engineUUID", requestConfig.engineUUID);

        logMap.put("sessionUUID", requestConfig.sessionUUID);

        logMap.put("serviceType", StatistUtils.getServiceType(requestConfig));

        // This call also updates requestConfig.errorInfoMap as a side effect.
        logMap.put(Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(requestConfig));

        logMap.put(Constant.KEY_MODULE_FROM, requestConfig.getFrom());

        // Operation type 1 marks a recognition engine; any other value, including 0, is logged as
        // evaluation.
        if (requestConfig.getOperationType() == 1) {
            logMap.put("engineType", Constant.RECOGNIZE_TYPE_ENGINE);
            return logMap;
        } else {
            logMap.put("engineType", Constant.EVALUATE_TYPE_ENGINE);
            return logMap;
        }
    }

    /**
     * Reports the exception and returns "" instead of throwing when the format and arguments don't
     * match, e.g. "%d" given a String.
     */
    public static String stringFormat(String format, Object... objects) {
        try {
            return String.format(format,objects);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return "";
        }
    }

    @SuppressLint("CannotUseChineseError")
    private static String transferLongToDate(long date) {
        // A new SimpleDateFormat is built per call rather than shared, since SimpleDateFormat
        // instances are not safe to share across threads. Formatting uses the device's default
        // time zone.
        Date cur = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(cur);
    }
}
