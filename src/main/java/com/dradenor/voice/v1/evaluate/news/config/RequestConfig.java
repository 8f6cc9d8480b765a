package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.config.audio.RecordConfig;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

/**
 * One speech session's request: what to evaluate or recognise, how to reach the service and how
 * to record. The recording goes to a new file in the app's cache unless another is set.
 */
public class RequestConfig {
    /** The app context the session records and stores with. */
    public final Context context;
    /** Retry and switch state of the running request. */
    public final ReqContext reqContext = new ReqContext();
    public final ZybRequestConfig zybRequestConfig = new ZybRequestConfig();
    public final RecordConfig recordConfig = new RecordConfig();
    public final String sessionUUID = UUID.randomUUID().toString();
    public String engineUUID = "";
    public boolean logEnable;
    /** Results are returned while the user speaks. */
    public boolean realTimeMode;
    public boolean runZybEvaluator;
    public boolean runZybNativeEvaluator;
    /** Evaluate (score or recognise) the recording; false records only. */
    public boolean isEvaluateRecord = true;
    public boolean isChinese;
    public String[] refTextV2 = new String[0];
    public HashMap<String, Object> mAdditionalFlagsMapV2 = new HashMap<>();
    public int mScoreType;
    private String from = "";
    private int operationType;
    private String refText = "";
    /** Key points of the reference (first protocol), sent as "kp". */
    private String keyPoint;
    /** Key points of the second protocol, sent as "kp" for English. */
    public String[] mKeyPointV2;
    /** "result_granularity" of the second protocol. */
    public int mRresultGranularityV2;
    /** Audio format sent to the service ("fm"). */
    private String audioFormat = "mp3";
    /** A recorder supplied by the caller instead of the built-in ones. */
    private IAudioRecorder audioRecorder;
    /** The whole recording is uploaded once it is complete rather than streamed. */
    private boolean recordCompleteUpload;
    /** Keep the sent audio in memory so a failed connection can replay it. */
    public boolean isMemoryCacheVoice = true;
    /** The request parameters as last sent to the service. */
    public String requestInfo = "";
    /** Error details collected for statistics. */
    public final HashMap<String, String> errorInfoMap = new HashMap<>();
    public long sendDataSize;
    public long firstSendDataTime;
    public long sendEOSTime;
    public long receiveResultTime;
    public long recordStartTime;
    public long recordStopTime;
    public long startEvalRecTime;

    public RequestConfig(Context context) {
        this.context = context;
        if (context != null) {
            File dir = new File(context.getCacheDir(), "voice");
            dir.mkdirs();
            recordConfig.setRecordFile(new File(dir, "record_" + sessionUUID + ".mp3"));
        }
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public boolean isRealTimeMode() {
        return realTimeMode;
    }

    public void setRealTimeMode(boolean realTimeMode) {
        this.realTimeMode = realTimeMode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from == null ? "" : from;
    }

    /** 0 evaluation, 1 recognition. */
    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText == null ? "" : refText;
    }

    public int getScoreType() {
        return mScoreType;
    }

    public void setScoreType(int scoreType) {
        this.mScoreType = scoreType;
    }

    public boolean isEvaluateRecord() {
        return isEvaluateRecord;
    }

    public void setEngineUUID(String engineUUID) {
        this.engineUUID = engineUUID == null ? "" : engineUUID;
    }

    public String getKeyPoint() {
        return keyPoint;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public IAudioRecorder getAudioRecorder() {
        return audioRecorder;
    }

    public boolean isRecordCompleteUpload() {
        return recordCompleteUpload;
    }

    public void setMemoryCacheVoice(boolean memoryCacheVoice) {
        this.isMemoryCacheVoice = memoryCacheVoice;
    }

    public void setReceiveResultTime(long time) {
        this.receiveResultTime = time;
    }

    public void setRecordStartTime(long time) {
        this.recordStartTime = time;
    }

    public void setRecordStopTime(long time) {
        this.recordStopTime = time;
    }

    public void setSendEOSTime(long time) {
        this.sendEOSTime = time;
    }

    public void setStartEvalRecTime(long time) {
        this.startEvalRecTime = time;
    }
}
