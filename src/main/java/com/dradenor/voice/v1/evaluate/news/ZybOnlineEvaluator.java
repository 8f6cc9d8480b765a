/*
 * Adapts an UploadTask to the Evaluator interface for streaming speech evaluation. The calls must
 * come in order: applyConfig builds the task, setCallback wires its events and starts its thread,
 * start sends a connect message, feed posts PCM chunks to the task's handler, and stop sends an
 * end message. Replies come back through onResultData or onErrorData. Each reply is parsed into an
 * EvaluateResponse and passed to the caller's callback. Replies also update mReqRespStatus, which
 * getValue reports: 1 after configuration, 2 while running, 3 on a final success and 4 on an
 * error. Connection errors may first be retried through onReconnect, bounded by the request's
 * retry counters.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.utils.NetworkUtils;
import com.google.gson.Gson;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.model_net.ConverterUtils;
import com.dradenor.voice.v1.evaluate.model_net.EvaluateResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;
import com.dradenor.voice.v1.evaluate.upload.UploadResultData;
import com.dradenor.voice.v1.evaluate.upload.UploadTask;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.SucRatioStat;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import app.json.GsonFactory;

import org.json.JSONObject;

import java.util.Arrays;

import report.ErrorReporter;

public class ZybOnlineEvaluator implements Evaluator {
    /**
     * Success-ratio counter under the "Zyb_Cloud" label. onStart is counted only on the first
     * attempt of a request (retryCount 0). onSuccess is counted on a final successful result,
     * onFailed on a reported error or a failed non-WebSocket response.
     */
    protected final SucRatioStat mRatioStat = new SucRatioStat("Zyb_Cloud");
    /**
     * Last reported error, written by onErrorData, reset by start and copied out by
     * getValue(EVALUATOR_STATUS).
     */
    protected String errorMsg = "";
    protected int errorCode;
    protected UploadTask mUploadTask;
    /**
     * Volatile because upload callbacks write it while getValue may read it from another thread.
     */
    protected volatile int mReqRespStatus;
    protected RequestConfig mRequestConfig;
    protected GlobalConfig mGlobalConfig;
    /**
     * Blocks a second start until stop, cancel, destroy or the quit-task path in start clears it.
     * onReconnect also reads it to decide whether the session is still live.
     */
    protected volatile boolean isStart;
    protected static final String TAG = "ZybOnlineEvaluator";
    protected Gson mGson;
    protected EvaluatorCallback mEvaluatorCallback;

    public ZybOnlineEvaluator() {
        mGson = GsonFactory.getGson();
    }

    /**
     * These codes alone make onErrorData try onReconnect before it reports the error to the
     * caller.
     */
    public static boolean isConnectError(int code) {
        return code == Constant.STATUS_WS_CONNECT_URL_ERROR
                || code == Constant.STATUS_WS_ON_CLOSING_ERROR
                || code == Constant.STATUS_WS_ON_CLOSED_ERROR
                || code == Constant.STATUS_WS_ON_FAILURE_ERROR
                || code == Constant.STATUS_WS_H_TIME_IS_ZERO_ERROR
                || code == Constant.STATUS_WS_H_TIME_LARGE_ERROR
                || code == Constant.STATUS_IO_ERROR
                || code == Constant.STATUS_END_IO_ERROR
                || code == Constant.STATUS_HTTP_CONNECT_ERROR;
    }

    /**
     * Must run before setCallback and start, since both return early without mRequestConfig. Any
     * earlier UploadTask is replaced here without being stopped. The new task's thread is started
     * later by setCallback.
     */
    @Override
    public void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig) {
        mGlobalConfig = globalConfig;
        mRequestConfig = requestConfig;
        mUploadTask = new UploadTask(mRequestConfig);
        mReqRespStatus = 1;
        mRatioStat.setRequestConfig(requestConfig);
    }

    /**
     * Only asks the task to finish, so a final result can still arrive through the callback.
     * isStart is cleared first, so a later onReconnect retries only when isRecordCompleteUpload is
     * true.
     */
    @Override
    public void stop() {
        if (mRequestConfig == null || mUploadTask == null) {
            StepUtils.getStepRecorder().addStep("14",
                    "ZybOnlineEvaluator.stop");
            return;
        }
        LogUtils.printLog("voice_evaluate_stop", mRequestConfig, TAG,
                System.currentTimeMillis());
        isStart = false;
        mUploadTask.sendEndMsg();
    }

    /**
     * Unlike stop, no end message is sent, and the request is counted as cancelled in the ratio
     * stats.
     */
    @Override
    public void cancel() {
        if (mUploadTask == null) {
            StepUtils.getStepRecorder().addStep("15",
                    "ZybOnlineEvaluator.cancel");
            return;
        }
        isStart = false;
        mRatioStat.onCancel();
        LogUtils.printLog("voice_evaluate_cancel", mRequestConfig, TAG,
                System.currentTimeMillis());
        mUploadTask.cancel();
    }

    @Override
    public void destroy() {
        if (mUploadTask == null) {
            StepUtils.getStepRecorder().addStep("16",
                    "ZybOnlineEvaluator.destroy");
            return;
        }
        isStart = false;
        mRatioStat.onDestroy();
        LogUtils.printLog("voice_evaluate_destroy", mRequestConfig, TAG,
                System.currentTimeMillis());
        mUploadTask.destroyVoice();
    }

    /**
     * Called once per audio chunk while recording; packageId is not used here.
     */
    @Override
    public void feed(int packageId, byte[] pcmData, int len) {
        if (mUploadTask == null) {
            StepUtils.getStepRecorder().addStep("13",
                    "ZybOnlineEvaluator.feed");
            return;
        }
        Handler handler = mUploadTask.getHandler();
        if (handler == null) {
            StepUtils.getStepRecorder().addStep("13.2",
                    "ZybOnlineEvaluator.feed");
            return;
        }
        if (mUploadTask.isQuit()) {
            StepUtils.getStepRecorder().addStep("13.3",
                    "ZybOnlineEvaluator.feed");
            return;
        }
        // Message 1 carries the valid part of the array. The chunk is dropped silently when the
        // task is missing, has no handler, or has quit.
        Message msg = handler.obtainMessage(1);
        // With len 640 and a 1024-byte buffer, only the first 640 bytes are copied. With len equal
        // to the length, above it or negative, the caller's own array is handed to the task thread
        // without a copy.
        msg.obj = (pcmData != null && len >= 0 && len < pcmData.length)
                ? Arrays.copyOf(pcmData, len) : pcmData;
        handler.sendMessage(msg);
    }

    /**
     * Accepts no keys and returns 0 for every key and value.
     */
    @Override
    public int setValue(Type key, Object value) {
        return 0;
    }

    @Override
    public int getValue(Type key, Object... values) {
        if (key == Type.EVALUATOR_TYPE) {
            //获取当前评测引擎类型，这里实现的是ZYB引擎
            StepUtils.getStepRecorder().addStep("17",
                    "ZybOnlineEvaluator.getValue");
            return 0;
        } else if (key == Type.EVALUATOR_STATUS) {
            // The caller passes an EvaluatorInnerObj, which receives the last error code and
            // message; the return value is the current request status.
            if (values != null && values.length > 0 && values[0] instanceof EvaluatorInnerObj) {
                EvaluatorInnerObj obj = (EvaluatorInnerObj) values[0];
                obj.errorCode = this.errorCode;
                obj.errorMsg = errorMsg;
            }
            StepUtils.getStepRecorder().addStep("17.1",
                    "ZybOnlineEvaluator.getValue");
            return mReqRespStatus;
        } else {
            return 0;
        }
    }

    @Override
    public void start() {
        StepUtils.getStepRecorder().addStep("12",
                "ZybOnlineEvaluator.start");
        // A start while one is already running, or before applyConfig, is ignored.
        if (isStart || mUploadTask == null || mRequestConfig == null) {
            StepUtils.getStepRecorder().addStep("12.1",
                    "ZybOnlineEvaluator.start");
            return;
        }
        // Per-attempt state is reset here (start time, sent byte count, error map), so a retried
        // start begins with clean counters.
        mRequestConfig.setStartEvalRecTime(System.currentTimeMillis());
        mRequestConfig.sendDataSize = 0;
        mRequestConfig.errorInfoMap.clear();
        String printLogStr = LogUtils.stringFormat("%s,UploadTask.isQuit = %s",
                TAG, mUploadTask.isQuit());
        LogUtils.printLog("voice_evaluate_start", mRequestConfig, printLogStr,
                System.currentTimeMillis());
        isStart = true;
        errorCode = 0;
        errorMsg = "";
        mReqRespStatus = 2;
        // A quit task is rebuilt and its thread restarted through setCallback. This call then
        // returns without sending a connect message, clears isStart so a later start can connect,
        // and setCallback sets the status back to 1.
        if (mUploadTask.isQuit()) {
            isStart = false;
            setCallback(mEvaluatorCallback);
            StepUtils.getStepRecorder().addStep("12.2",
                    "ZybOnlineEvaluator.start");
            return;
        }
        // retryCount is above 0 only during retries and goes back to 0 on a final success, so each
        // request counts one start in the ratio stats.
        if (mRequestConfig.reqContext.retryCount == 0) {
            mRatioStat.onStart();
        }
        mUploadTask.sendConnectMsg();
        StepUtils.getStepRecorder().addStep("12.3",
                "ZybOnlineEvaluator.start");
    }

    /**
     * Returns silently when applyConfig has not run. A task that has quit is replaced before the
     * listener is attached. The listener captures the callback argument, and the closing, closed,
     * connecting, send and open events are ignored.
     */
    @Override
    public void setCallback(EvaluatorCallback callback) {
        if (mRequestConfig == null || mGson == null) {
            return;
        }
        if (mUploadTask.isQuit()) {
            mUploadTask = new UploadTask(mRequestConfig);
        }
        mReqRespStatus = 1;
        mEvaluatorCallback = callback;
        mUploadTask.setDataCallback(new IUploadResultCallBack() {
            @Override
            public void onReady(int code, String msg) {
                callback.onReady(ZybOnlineEvaluator.this);
            }

            @Override
            public void onEnd(int code, String msg) {
                callback.onEnd(ZybOnlineEvaluator.this, code);
            }

            @Override
            public void onError(int code, String msg) {
                onErrorData(code, msg, callback);
            }

            @Override
            public void onClosing(int code, String msg) {

            }

            @Override
            public void onClosed(int code, String msg) {

            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onSendData() {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onReceiveData(UploadResultData data) {
                onResultData(data, callback);
            }
        });
        // A task built in applyConfig or just above is not running yet, so its thread is started
        // once here.
        if (!mUploadTask.isAlive()) {
            mUploadTask.start();
        }
    }

    /**
     * If a connection error is accepted for retry, nothing is reported and the status stays as it
     * was. Otherwise the status becomes 4, the error is stored for getValue, counted as failed and
     * passed to the callback.
     */
    protected void onErrorData(int code, String errorMsg, EvaluatorCallback callback) {
        StepUtils.getStepRecorder().addStep("10",
                "ZybOnlineEvaluator.onErrorData");
        if (isConnectError(code) && onReconnect()) {
            StepUtils.getStepRecorder().addStep("10.1",
                    "ZybOnlineEvaluator.onErrorData");
            return;
        }
        mReqRespStatus = 4;
        this.errorCode = code;
        this.errorMsg = errorMsg;
        mRatioStat.onFailed(getReportErrorCode(code),errorMsg);
        callback.onError(ZybOnlineEvaluator.this, code, errorMsg);
        StepUtils.getStepRecorder().addStep("10.2",
                "ZybOnlineEvaluator.onErrorData");
    }

    /**
     * Maps a code before it goes to the ratio stats; here the code is returned unchanged.
     */
    protected int getReportErrorCode(int code) {
        return code;
    }

    /**
     * A retry needs all of these: a network connection, a session still open (complete-upload mode
     * or isStart), retries left and isMemoryCacheVoice set. With maxRetryCount 2, the first two
     * connection errors are retried (retryCount becomes 1, then 2) and the third is reported.
     */
    protected boolean onReconnect() {
        if (mRequestConfig == null || mUploadTask == null) {
            StepUtils.getStepRecorder().addStep("18", "ZybOnlineEvaluator.onReconnect");
            return false;
        }
        boolean isLongVoice = mRequestConfig.isRecordCompleteUpload() || isStart;
        if (NetworkUtils.isNetworkAvailable() && isLongVoice &&
                mRequestConfig.reqContext.retryCount < mRequestConfig.reqContext.maxRetryCount
                && mRequestConfig.isMemoryCacheVoice) {
            mRequestConfig.reqContext.retryCount++;
            mUploadTask.sendRetryUploadMsg();
            StepUtils.getStepRecorder().addStep("18.1",
                    "ZybOnlineEvaluator.onReconnect");
            return true;
        }
        return false;
    }

    /**
     * Operation type 0 parses the reply into a full result; other types read only the raw status
     * fields. Any exception, including a null from a parse, is turned into an error through
     * onErrorData.
     */
    protected void onResultData(UploadResultData data, EvaluatorCallback callback) {
        try {
            StepUtils.getStepRecorder().addStep("11",
                    "ZybOnlineEvaluator.onResultData");
            EvaluateResponse response = new EvaluateResponse();
            response.resultOrigin = data.rawMsg;
            response.resultSource = "Zyb_Cloud";
            boolean isFinal = true;
            if (mRequestConfig.getOperationType() == 0) {
                StepUtils.getStepRecorder().addStep("11.1",
                        "ZybOnlineEvaluator.onResultData");
                if (mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                    EvaluateResult result = mGson.fromJson(data.rawMsg, EvaluateResult.class);
                    isFinal = result.getResult().isFinalX();
                    // A WebSocket partial result with status 0 is dropped unless realTimeMode is
                    // on. Finals, real-time partials and non-zero statuses go to the callback.
                    if (isFinal || mRequestConfig.realTimeMode || result.getStatus() != 0) {
                        ConverterUtils.covert(mGson, result, response);
                        notifyResponse(callback, response);
                        setReqRespStatus(response, isFinal);
                    }
                } else {
                    // An HTTP reply is one complete answer, so it is always treated as final.
                    Hypotheses hypotheses = mGson.fromJson(data.rawMsg, Hypotheses.class);
                    response.status = hypotheses.getStatus();
                    response.result.isFinal = true;
                    ConverterUtils.addHypotheses(response, hypotheses);
                    notifyResponse(callback, response);
                    setReqRespStatus(response, true);
                }
            } else {
                StepUtils.getStepRecorder().addStep("11.2",
                        "ZybOnlineEvaluator.onResultData");
                // Only status and is_final are copied into the response; the raw text stays in
                // resultOrigin. The status is set to 3 whatever the reply says.
                JSONObject json = new JSONObject(data.rawMsg);
                response.status = json.optInt("status", 0);
                response.is_final = json.optInt("is_final", 0);
                notifyResponse(callback, response);
                mReqRespStatus = 3;
                // isFinal stays true unless a real-time WebSocket reply carries result.final set
                // to false.
                if (mRequestConfig.zybRequestConfig.isUseWebSocket() && mRequestConfig.realTimeMode) {
                    JSONObject result = json.optJSONObject("result");
                    if (result != null) {
                        isFinal = result.optBoolean("final");
                    }
                }
            }
            resultNlog(data, isFinal, response);
            // After a final success the retry count and first-send time are reset, so the next
            // request starts with a full retry budget.
            if (isFinal && VoiceUtils.isSuccessResponse(response.status)) {
                mRequestConfig.setReceiveResultTime(System.currentTimeMillis());
                LogUtils.printLog("voice_evaluate_result",
                        mRequestConfig, TAG, System.currentTimeMillis());
                mRatioStat.onSuccess();
                StatistUtils.evaluateDurationStatis(mRequestConfig);
                mRequestConfig.reqContext.retryCount = 0;
                mRequestConfig.firstSendDataTime = 0;
                StepUtils.getStepRecorder().addStep("11.3",
                        "ZybOnlineEvaluator.onResultData");
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            onErrorData(Constant.STATUS_JSON_EXCEPTION_ERROR, TAG + "," + ex.getMessage(), callback);
            StepUtils.getStepRecorder().addStep("11.4",
                    "ZybOnlineEvaluator.onResultData");
        }
    }

    /**
     * Failed statuses are counted here only for HTTP replies. The callback gets the response
     * whether or not it succeeded.
     */
    private void notifyResponse(EvaluatorCallback callback, EvaluateResponse response){
        if (!VoiceUtils.isSuccessResponse(response.status) &&
                !mRequestConfig.zybRequestConfig.isUseWebSocket()) {
            mRatioStat.onFailed(response.status,response.resultOrigin+"");
        }
        callback.onResult(this, response);
    }

    /**
     * Final successes record engine-end stats and partial results record stream stats. Final
     * failures record nothing here.
     */
    protected void resultNlog(UploadResultData data, boolean isFinal, EvaluateResponse response) {
        if (mRequestConfig == null || data == null) {
            return;
        }
        if (isFinal) {
            if (VoiceUtils.isSuccessResponse(response.status)) {
                StatistUtils.engineEndStatis(mRequestConfig, data.rawMsg);
            }
        } else {
            StatistUtils.onStreamResultStatis(mRequestConfig, data.rawMsg);
        }
    }

    /**
     * A successful final reply gives 3, a successful partial gives 2 and any failed status gives
     * 4; a null response leaves the status unchanged.
     */
    protected void setReqRespStatus(EvaluateResponse response, boolean isFinal) {
        if (response == null) {
            return;
        }
        if (VoiceUtils.isSuccessResponse(response.status)) {
            if (isFinal) {
                mReqRespStatus = 3;
            } else {
                mReqRespStatus = 2;
            }
        } else {
            mReqRespStatus = 4;
        }
    }

}
