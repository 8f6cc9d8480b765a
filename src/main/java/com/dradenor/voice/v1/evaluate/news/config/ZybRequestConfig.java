package com.dradenor.voice.v1.evaluate.news.config;

import java.util.HashMap;
import java.util.Map;

/**
 * How a session talks to the cloud service: endpoints, identity and protocol switches.
 */
public class ZybRequestConfig {
    private boolean useWebSocket = true;
    private String uid = "";
    private String cuid = "";
    private final Map<String, Object> extraParams = new HashMap<>();
    private boolean sendParamsOnQuery;
    private String recognitionUrl = "";
    private String evaluateUrl = "";
    private String bosDir = "";
    private boolean ageDetect;
    /** Results in the v2 (stream JSON) protocol. */
    private boolean selectV2;
    /** Ask the service for tips in the result. */
    private boolean tipsUrl;
    public int debugV2;

    public boolean isUseWebSocket() {
        return useWebSocket;
    }

    public void setUseWebSocket(boolean useWebSocket) {
        this.useWebSocket = useWebSocket;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid == null ? "" : cuid;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> params) {
        extraParams.clear();
        if (params != null) {
            extraParams.putAll(params);
        }
    }

    public boolean isSendParamsOnQuery() {
        return sendParamsOnQuery;
    }

    public void setSendParamsOnQuery(boolean sendParamsOnQuery) {
        this.sendParamsOnQuery = sendParamsOnQuery;
    }

    public String getRecognitionUrl() {
        return recognitionUrl;
    }

    public void setRecognitionUrl(String recognitionUrl) {
        this.recognitionUrl = recognitionUrl == null ? "" : recognitionUrl;
    }

    public String getEvaluateUrl() {
        return evaluateUrl;
    }

    public void setEvaluateUrl(String evaluateUrl) {
        this.evaluateUrl = evaluateUrl == null ? "" : evaluateUrl;
    }

    public void setBosDir(String bosDir) {
        this.bosDir = bosDir == null ? "" : bosDir;
    }

    public boolean isAgeDetect() {
        return ageDetect;
    }

    public void setAgeDetect(boolean ageDetect) {
        this.ageDetect = ageDetect;
    }

    /** Seconds to wait for the WebSocket connection. */
    public int connectTimeout = 10;
    /** Seconds without a server message before the socket read times out. */
    public int serverTimeout = 20;
    /** Milliseconds the native result waits for a cloud one in mixed mode. */
    public int nativeResultWaitTime = 1500;
    /** Seconds the on-device recognizer may run. */
    public int nativeTimeout = 300;
    /** When the connection opened. */
    public long connectTime;
    public boolean isEnableWSS = true;
    /** A recognition URL to which the tips tag may still be added. */
    public String mRecognitionUrl = "";
    private String akString = "";
    private String bosBucket = "";
    private int realScore;
    private int httpConnectTimeout;
    private int httpReadTimeout;
    private final Map<String, String> extraHeaders = new HashMap<>();

    public boolean isSelectV2() {
        return selectV2;
    }

    public void setSelectV2(boolean selectV2) {
        this.selectV2 = selectV2;
    }

    public boolean isTipsUrl() {
        return tipsUrl;
    }

    public void setTipsUrl(boolean tipsUrl) {
        this.tipsUrl = tipsUrl;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public String getAkString() {
        return akString;
    }

    public String getBosBucket() {
        return bosBucket;
    }

    public int getRealScore() {
        return realScore;
    }

    /** Milliseconds; 0 keeps the uploader's default. */
    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    /** Milliseconds; 0 keeps the uploader's default. */
    public int getHttpReadTimeout() {
        return httpReadTimeout;
    }

    /** Extra HTTP headers for the HTTP uploaders. */
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }
}
