/*
 * Runs one speech evaluation or recognition session by linking a list of Evaluator instances with
 * an optional IAudioRecorder and forwarding their events to the client callbacks taken from the
 * RequestConfig. start() either hands off to an attached reconnect engine or arms the evaluators
 * with main-thread callbacks and installs a recorder listener. Each evaluator's onReady then
 * starts that evaluator, and the first one to report ready also starts recording. Recorded audio
 * flows through onRecordData into the evaluators. Cloud results are forwarded at once, while a
 * local result is buffered in mRespResult and delivered later by postRespNative unless a cloud
 * result wins first. The shared state (isReady, mRespResult, mEvaluateEngineState, mRatioStat) is
 * read and written from these callbacks, which are expected on the main thread.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EngineCallback;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;
import com.dradenor.voice.v1.evaluate.news.inter.RecorderCallback;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.SucRatioStat;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;
import com.dradenor.voice.v2.evaluate.ZybNativeEvaluator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import report.ErrorReporter;



/**
 * Serves as the evaluators' callback, the recorder's callback and the public engine interface at
 * once. When a reconnect engine is attached, start, stop, cancel and destroy are forwarded to it
 * and this instance does little itself.
 */
public class EvaluateEngine implements EvaluatorCallback, RecorderCallback, engine.EvaluateEngine {


    private static final String TAG = "EvaluateEngine";

    public static final String REQ_CONFIG = "RequestConfig";

    /**
     * Volatile because it is swapped by setIAudioRecorder and read from recorder and evaluator
     * callbacks. When null, start drives the evaluators directly and audio must arrive through
     * feed.
     */
    private volatile IAudioRecorder mIAudioRecorder;

    /**
     * Holds the result JSON of the current session. start resets it to "" and postRespNative sets
     * it to null after delivery, so both count as empty for TextUtils.isEmpty. A non-empty value
     * makes onResultV2 drop any later local result.
     */
    private String mRespResult;
    /**
     * Replaced wholesale by install. The default empty list makes every loop below a no-op until
     * evaluators are installed.
     */
    private List<Evaluator> mEvaluatorList = new ArrayList<>();
    /**
     * Error code from the type-0 evaluator, kept while the other evaluator is still running. It is
     * preferred when both end up failing and is reset to 0 by start.
     */
    private int mOnlineErrCode = 0;

    /**
     * Message paired with mOnlineErrCode and chosen over the current message when non-empty.
     */
    private String mOnlineErrMsg = "";
    /**
     * Becomes true after the first onReady. It is cleared by errors, onEnd and a new recorder, and
     * it decides whether start restarts evaluators directly or waits for onReady.
     */
    private volatile boolean isReady;

    /**
     * Generated once per instance and written into the RequestConfig in the constructor.
     */
    private final String mEngineUUID = Constant.getUUID();
    private final task.executor.TaskExecutor uiExecutor = task.executor.TaskExecutors.getMain();

    private final EvaluateEngineState mEvaluateEngineState = new EvaluateEngineState();

    /**
     * Package-private so a caller can pass a shared instance through the two-argument constructor.
     */
    final SucRatioStat mRatioStat;


    // 需要重连的，控制
    EvaluateEngine mReConnEvaluateEngine;
    /**
     * When set, onRecordStop hands the stop to this hook and skips its own client notification and
     * evaluator stopping.
     */
    IAudioCallBack mInnerIAudioCallBack;
    /**
     * Called by onReconnect once a retry is allowed. onReconnect returns true only when this hook
     * is present.
     */
    IOnReconnect mInnerIOnReconnect;

    /**
     * All three callback fields come from the config subtype. The engine and recorder callbacks
     * are the same object, and they are null for any other config type, which is why every forward
     * checks for null.
     */
    private final EngineCallback mEngineCallback;
    private final RequestConfig mRequestConfig;
    private final EvaluateRequestConfig mEvaluateRequestConfig;
    private final RecognitionRequestConfig mRecognitionRequestConfig;
    private final RecorderCallback mRecorderCallback;

    /**
     * Uses a fresh SucRatioStat created by the other constructor.
     */
    public EvaluateEngine(RequestConfig requestConfig) {
        this(requestConfig, null);
    }


    /**
     * A null stat is replaced with a new SucRatioStat labelled "Zyb_Mix". The UUID is written into
     * the config before the stat receives the config, so the stat sees the stamped config.
     */
    EvaluateEngine(RequestConfig requestConfig, SucRatioStat stat){
        if (stat == null) {
            stat = new SucRatioStat("Zyb_Mix");
        }
        mRatioStat = stat;
        StepUtils.getStepRecorder().addStep("25", TAG+".constructor");
        // Mutates the caller's RequestConfig object, so the same config passed to two engines ends
        // up with the later engine's UUID.
        requestConfig.setEngineUUID(mEngineUUID);
        this.mRequestConfig = requestConfig;
        mRatioStat.setRequestConfig(mRequestConfig);
        // An evaluation config and a recognition config both expose a callback object that
        // implements EngineCallback and RecorderCallback, so one field assignment covers both
        // roles.
        if (requestConfig instanceof EvaluateRequestConfig) {
            mEvaluateRequestConfig = (EvaluateRequestConfig)requestConfig;
            mRecognitionRequestConfig = null;
            EvaluateCallback evaluateCallback = ((EvaluateRequestConfig)requestConfig).evaluateCallback;
            mEngineCallback = evaluateCallback;
            mRecorderCallback = evaluateCallback;
            StepUtils.getStepRecorder().addStep("25.1", TAG+".constructor");
        } else if (requestConfig instanceof RecognitionRequestConfig) {
            mEvaluateRequestConfig = null;
            mRecognitionRequestConfig = (RecognitionRequestConfig)requestConfig;
            RecognitionCallback recognitionCallback = ((RecognitionRequestConfig)requestConfig).recognitionCallback;
            mEngineCallback = recognitionCallback;
            mRecorderCallback = recognitionCallback;
            StepUtils.getStepRecorder().addStep("25.2", TAG+".constructor");
        } else {
            mEvaluateRequestConfig = null;
            mRecognitionRequestConfig = null;
            mEngineCallback = null;
            mRecorderCallback = null;
            StepUtils.getStepRecorder().addStep("25.3", TAG+".constructor");
        }

    }


    /**
     * The boolean this returns is not read by onReconnect below.
     */
    interface IOnReconnect{
        boolean onReconnect();
    }

    interface IAudioCallBack {
        void onStop();
    }

    // 收到后台的数据后，再通知客户端
    PriorityWork postRespNative = new PriorityWork() {
        @Override
        public void work() {
            // Posted to the main thread by onResultV2 when a local result arrives. It delivers the
            // buffered result only if a type-1 evaluator exists and mRespResult is still
            // non-empty. In mix mode it then cancels the type-0 evaluator, so the local result
            // ends the session.
            try{
                StepUtils.getStepRecorder().addStep("50", TAG+".Worker.work");
                final Evaluator evaluator = getEvaluator(1);
                if (mEngineCallback != null && !TextUtils.isEmpty(mRespResult) && evaluator != null) {
                    StepUtils.getStepRecorder().addStep("50.1", TAG+".Worker.work");
                    mEngineCallback.onResultV2(mRespResult);
                    mRatioStat.onSuccessCallback();
                    // Sets the type-1 evaluator's EVALUATOR_STATUS to the value 3 once its result
                    // has gone to the client.
                    evaluator.setValue(Evaluator.Type.EVALUATOR_STATUS, 3);
                    // Null counts as empty, so a later local result passing through onResultV2
                    // would be buffered and posted again.
                    mRespResult = null;
                    StatistUtils.engineControlStatis(mRequestConfig, true);
                    if (VoiceUtils.isZybMixMode(mRequestConfig)) {
                        StepUtils.getStepRecorder().addStep("50.2", TAG+".Worker.work");
                        final Evaluator evaluatorOnline = getEvaluator(0);
                        if (evaluatorOnline != null) {
                            evaluatorOnline.cancel();
                            StepUtils.getStepRecorder().addStep("50.3", TAG+".Worker.work");
                        }
                    }
                }
            } catch (Throwable throwable) {
                ErrorReporter.report(throwable);
                // reportError moves to the main thread and reports the code 18 with the exception
                // message through the client's onError.
                reportError(true, 18, TAG+","+throwable.getMessage());
                StepUtils.getStepRecorder().addStep("50.4", TAG+".Worker.work");
            }
        }
    };

    // 停止
    @Override
    public void stop() {
        // The public stop counts toward statistics. Internal error paths call stop(false) so the
        // stop is not also reported as a user stop.
        stop(true);
    }


    /**
     * 停止本次评测，app一个实例期间可以调用多次，required
     * @param reportStat 上报统计
     */
    void stop(boolean reportStat) {


        // A missing config or a destroyed state turns stop into a no-op, so stop after destroy is
        // harmless.
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().addStep("30", TAG+".stop");
            return;
        }

        LogUtils.printLog("voice_engine_stop", mRequestConfig, TAG, System.currentTimeMillis());

        // The state changes before forwarding, so a reconnect engine or a later callback already
        // sees the stopped state.
        mEvaluateEngineState.onStop();
        if (reportStat) {
            mRatioStat.onStop();
        }


        // 开启重试时，由重连引擎停止
        if (mReConnEvaluateEngine != null) {
            // The inner engine gets reportStat false so it does not report a second stop to its
            // stat.
            StepUtils.getStepRecorder().addStep("30.1", TAG+".stop");
            mReConnEvaluateEngine.stop(false);
            return;
        }


        // stopRecorder。等待最终结果
        if (mIAudioRecorder != null && mIAudioRecorder.isRecording()) {
            // Only the recorder is stopped here. The evaluators are stopped later in onRecordStop,
            // once the recorder reports stop and is no longer recording, so buffered audio can
            // still reach them.
            mIAudioRecorder.stop();
            StepUtils.getStepRecorder().addStep("30.2", TAG+".stop");
        } else {
            // With no active recording there is nothing to drain, so each evaluator is told to
            // stop at once.
            for (Evaluator eva : mEvaluatorList) {
                eva.stop();
            }
            StepUtils.getStepRecorder().addStep("30.3", TAG+".stop");
        }


    }

    /**
     * Converts the code for this config, records the failure in mRatioStat and moves the state to
     * failed. It sends the event to the local or online exception statistics depending on
     * isNative, and swallows its own exceptions so that reporting cannot break the caller's error
     * path.
     */
    private void errorStatis(boolean isNative, int errCode, String errMsg) {
        try {
            int convertErrorCode = VoiceUtils.convertErrorCode(mRequestConfig, errCode);
            String logMsg = LogUtils.stringFormat("%s,errCode = %d,errMsg = %s",TAG, convertErrorCode, errMsg);
            mRatioStat.onFailed(convertErrorCode, logMsg);

            mEvaluateEngineState.onFailed();
            if (isNative) {
                StatistUtils.nativeExceptionStatis(mRequestConfig, "errCode = "+convertErrorCode+",errMsg = "+errMsg);
            } else {
                StatistUtils.onExceptionStatis(mRequestConfig, "errCode = "+convertErrorCode+",errMsg = "+errMsg, logMsg);
            }
            LogUtils.printLog("voice_engine_error", mRequestConfig, logMsg, System.currentTimeMillis());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }


    /**
     * 错误时重新连接
     *
     * @return true 有重试机会，false 无重试机会
     */
    private boolean onReconnect() {
        // Reconnecting needs both a config and a recorder. Without them the error is final.
        if (mRequestConfig == null || mIAudioRecorder == null) {
            StepUtils.getStepRecorder().addStep("42", TAG+".onReconnect");
            return false;
        }
        if (mRequestConfig.recordConfig.isSwitchPcm()) {
            StepUtils.getStepRecorder().addStepOnly("42.0");
            return false; // 录音过程中切换，不可重连
        }
        StepUtils.getStepRecorder().addStep("42.1", TAG+".onReconnect");

        // A retry is allowed when the upload waits for the complete recording or recording is
        // still running, and retries remain. Example with maxRetryCount 2: retryCount goes 0 to 1,
        // then 1 to 2, and the third error finds 2 not less than 2 and returns false.
        if ((mRequestConfig.isRecordCompleteUpload() || mIAudioRecorder.isRecording())
                && mRequestConfig.reqContext.retryCount < mRequestConfig.reqContext.maxRetryCount) {
            StepUtils.getStepRecorder().addStep("42.2", TAG+".onReconnect");
            //回调reconnect
            ++mRequestConfig.reqContext.retryCount;
            // The client's onReconnect is notified only after the inner hook has run.
            if (mInnerIOnReconnect != null) {
                mInnerIOnReconnect.onReconnect();
                if (mEngineCallback != null) {
                    mEngineCallback.onReconnect();
                }
                StepUtils.getStepRecorder().addStep("42.3", TAG+".onReconnect");
                return true;
            }
        }
        StepUtils.getStepRecorder().addStep("42.4", TAG+".onReconnect");
        return false;
    }


    /**
     * 回调上报错误（一般不在回调中处理，这里集中处理所有逻辑）
     *
     */
    private void reportError(final boolean isNative, final int errCode, final String errMsg) {
        // A missing config or a destroyed state drops the error. Otherwise the work moves to the
        // main thread because the client callback may touch UI.
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().addStep("43", TAG+".reportError");
            return;
        }

        // requestCallback 具备ui操作，在主线程
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    StepUtils.getStepRecorder().addStep("43.1", TAG+".reportError");
                    // Clearing isReady makes the next start re-arm evaluator callbacks instead of
                    // restarting evaluators directly.
                    isReady = false;

                    if (mEngineCallback != null) {

                        // Statistics are recorded only when a client callback exists. The client
                        // gets the converted code but the unprefixed message.
                        errorStatis(isNative, errCode, "local onError() :" + errMsg);
                        mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, errCode), errMsg);
                    }
                    StepUtils.getStepRecorder().addStep("43.2", TAG+".reportError");
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    StepUtils.getStepRecorder().addStep("43.3", TAG+".reportError");
                }
            }
        });

    }

    /**
     * 录音回调（主线程）
     *
     */
    private void setOnRecordStatusListener(){
        // Without a recorder there is nothing to listen to. start calls this on every session,
        // replacing the previous listener.
        if (mIAudioRecorder == null) {
            StepUtils.getStepRecorder().addStep("29", TAG+".setOnRecordStatusListener");
            return;
        }
        // RecordStatusListenerOnExecutor takes uiExecutor, so recorder events are handed to these
        // handlers through the main-thread executor, matching the @MainThread contract of the
        // engine's recorder methods.
        mIAudioRecorder.setOnRecordStatusListener(new RecordStatusListenerOnExecutor(
                uiExecutor, new OnRecordStatusListener() {
            @Override
            public void onStart(boolean b) {
                EvaluateEngine.this.onRecordStart(b);
                StepUtils.getStepRecorder().addStep("29.1", TAG+".setOnRecordStatusListener");
            }

            @Override
            public void onRecording(int i, byte[] bytes) {
                onRecordData(i, bytes);
                StepUtils.getStepRecorder().addStep("29.2", TAG+".setOnRecordStatusListener");
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onVolume(int i) {
                // Volume events are dropped when the config is null. onRecordVolume adds a further
                // check on the start state.
                if (mRequestConfig == null){
                    StepUtils.getStepRecorder().addStep("29.3", TAG+".setOnRecordStatusListener");
                    return;
                }
                onRecordVolume(i);
            }

            @Override
            public void onStop() {
                StepUtils.getStepRecorder().addStep("29.5", TAG+".setOnRecordStatusListener");
                EvaluateEngine.this.onRecordStop();
            }

            @Override
            public void onError(int i, String s) {
                StepUtils.getStepRecorder().addStep("29.6", TAG+".setOnRecordStatusListener");
                onRecordError(i, s);
            }
        }));
    }


    /**
     * 该队列不支持模式的区分发送数据
     */
    private void soundAudioFeed(byte[] data) {
        // Bytes are converted to shorts and pushed into the recorder as custom audio. The length
        // passed is the sample count, not the byte count, and the samples are dropped unless the
        // recorder is currently recording.
        short[] shorts = VoiceUtils.bytes2Shorts(data);

        if (mIAudioRecorder != null && mIAudioRecorder.isRecording()) {
            //驱动soundrecorder接收audiofeed数据
            mIAudioRecorder.soundFeedWithCustomAudio(shorts, shorts.length);
        }

    }


    // 开始IAudioRecorder
    private void startIAudioRecorder(){
        // This is a no-op when a recording is already running, so repeated onReady calls do not
        // restart the recorder.
        if (mIAudioRecorder == null || mIAudioRecorder.isRecording()) return;
        try {
            StepUtils.getStepRecorder().addStep("28", TAG+".startIAudioRecorder");
            mIAudioRecorder.start();
            StepUtils.getStepRecorder().addStep("28.1", TAG+".startIAudioRecorder");
        } catch (Exception e){
            ErrorReporter.report(e);
            // The error is routed to local statistics when the config is in native mode.
            reportError(VoiceUtils.isZybNativeMode(mRequestConfig), 19, TAG+",AudioRecorder start error:"+e.getMessage());
            StepUtils.getStepRecorder().addStep("28.2", TAG+".startIAudioRecorder");
        }
    }

    // required
    @Override
    public void cancel() {
        // Like stop, cancel returns early after destroy or without a config.
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().addStep("31", TAG+".cancel");
            return;
        }
        StepUtils.getStepRecorder().addStep("31.1", TAG+".cancel");
        LogUtils.printLog("voice_engine_cancel", mRequestConfig, TAG, System.currentTimeMillis());

        mRatioStat.onCancel();
        mEvaluateEngineState.onCancel();

        // The reconnect engine does the real cancel, so local evaluators and the recorder are left
        // alone.
        if (mReConnEvaluateEngine != null) {
            mReConnEvaluateEngine.cancel();
            StepUtils.getStepRecorder().addStep("31.2", TAG+".cancel");
            return;
        }

        if (mIAudioRecorder != null){
            mIAudioRecorder.cancel();
            StepUtils.getStepRecorder().addStep("31.3", TAG+".cancel");
        }

        for (Evaluator eva : mEvaluatorList) {
            eva.cancel();
        }
        StepUtils.getStepRecorder().addStep("31.4", TAG+".cancel");
        // Removes any pending local-result delivery, so no result reaches the client after cancel.
        TaskExecutor.removeFromMain(postRespNative);

    }

    // required
    @Override
    public void destroy() {

        // destroy has no early return, so it always records statistics and a state change. Once
        // the state is destroy, stop, cancel, feed, reportError, onError, onResult and onResultV2
        // all return early.
        StepUtils.getStepRecorder().addStep("32", TAG+".destroy");
        LogUtils.printLog("voice_engine_destroy", mRequestConfig, TAG, System.currentTimeMillis());

        mRatioStat.onDestroy();
        mEvaluateEngineState.onDestroy();

        if (mReConnEvaluateEngine != null) {
            mReConnEvaluateEngine.destroy();
            StepUtils.getStepRecorder().addStep("32.1", TAG+".destroy");
            return;
        }

        if (mIAudioRecorder != null) {
            // The recorder is stopped rather than cancelled. The onRecordStop this may trigger
            // still runs, because it does not check the destroy state.
            mIAudioRecorder.stop();
            StepUtils.getStepRecorder().addStep("32.2", TAG+".destroy");
        }

        for (Evaluator eva : mEvaluatorList) {
            eva.destroy();
        }
        StepUtils.getStepRecorder().addStep("32.3", TAG+".destroy");
        TaskExecutor.removeFromMain(postRespNative);
    }

    /**
     * 给引擎内的evaluator 喂数据
     */
    public void feed(int type, byte[] data, int length) {

        // Data is accepted only after the first onReady and before destroy. Earlier feeds are
        // dropped, not queued.
        if (mRequestConfig == null || !isReady || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().addStep("35", TAG+".feed");
            return;
        }

        for (Evaluator eva : mEvaluatorList) {

            // Type 0 data goes straight to local evaluators. For every other evaluator it is
            // pushed into the recorder instead, once per such evaluator. Example: with one local
            // and one online evaluator, the local one is fed and the recorder receives the samples
            // once.
            if (type == 0 ) {
                if (eva instanceof ZybNativeEvaluator) {
                    eva.feed(type, data, length);
                } else {
                    soundAudioFeed(data);
                }
            } else {
                eva.feed(type, data, length);
            }

        }
    }

    /**
     * 通过type，（0，1）获取evaluator
     */
    public Evaluator getEvaluator(int type) {
        // Returns the first evaluator whose EVALUATOR_TYPE equals type, or null. onError and
        // onResultV2 pass 1 for the local evaluator and 0 for the online one.
        for (Evaluator eva : mEvaluatorList) {
            if (type == eva.getValue(Evaluator.Type.EVALUATOR_TYPE)) {
                StepUtils.getStepRecorder().addStep("46", TAG+".getEvaluator");
                return eva;
            }
        }
        StepUtils.getStepRecorder().addStep("46.1", TAG+".getEvaluator");
        return null;
    }


    public IAudioRecorder getIAudioRecorder() {
        return mIAudioRecorder;
    }

    /**
     * A null list keeps the current one. The list reference is stored as is and the stat is told
     * how many evaluators run.
     */
    void install(List<Evaluator> evaluatorList) {
        if (evaluatorList != null) {
            mEvaluatorList = evaluatorList;
            mRatioStat.setEvaluatorNum(evaluatorList.size());
        }
    }

    public boolean isStarted() {
        return mEvaluateEngineState.isStartState();
    }


    @Override
    @MainThread
    public void onEnd(Evaluator evaluator, int extra) {

        // onEnd only checks the config, not the destroy state, so the client's onEnd can still
        // fire after destroy.
        if (mRequestConfig == null) {
            StepUtils.getStepRecorder().addStep("47", TAG+".onEnd");
            return;
        }
        LogUtils.printLog("voice_engine_end", mRequestConfig, TAG, System.currentTimeMillis());

        // Clearing isReady makes the next start go through onReady again.
        isReady = false;
        //回调给页面
        if (mEngineCallback != null){
            mEngineCallback.onEnd();
            StepUtils.getStepRecorder().addStep("47.1", TAG+".onEnd");
        }
    }

    // evaluator的onError 只由evaluator内部结构性错误返回
    @Override
    @MainThread
    public void onError(Evaluator evaluator, int errCode, String errMsg) {

        // Errors after destroy are ignored, so no onError reaches the client once destroyed.
        if(mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().addStep("41", TAG+".onError");
            return;
        }

        try {
            // For an HTTP service timeout or code 5, the engine only stops without reporting
            // statistics, and no onError is sent from here.
            if (errCode == Constant.SERVICE_TIMEOUT_HTTP || errCode == 5) {
                stop(false);
                StepUtils.getStepRecorder().addStep("41.1", TAG+".onError");
                return;
            } else {
                Evaluator evaluatorNative = getEvaluator(1);
                Evaluator evaluatorOnline = getEvaluator(0);

                // 简单模式切换，混合模式，双都报错
                if(evaluatorNative == null || evaluatorOnline == null) {
                    // Only one evaluator is installed. A connection error from the online
                    // evaluator first tries a reconnect and returns if one was launched. Otherwise
                    // the retry counter is reset to 0 so the next session starts with all retries.
                    if (evaluatorOnline != null && ZybOnlineEvaluator.isConnectError(errCode)) {
                        StepUtils.getStepRecorder().addStep("41.5", TAG+".onError");
                        // web socket通道 ，且重试
                        if (onReconnect()) {
                            StepUtils.getStepRecorder().addStep("41.6", TAG+".onError");
                            return;
                        }
                        mRequestConfig.reqContext.retryCount = 0;
                    }
                    // The single evaluator's error is final: stop quietly, record it as local when
                    // a type-1 evaluator exists, tell the client, and reset isReady and the
                    // first-send timestamp for the next session.
                    stop(false);
                    errorStatis(evaluatorNative != null, errCode, "onError() :" + errMsg);
                    if (mEngineCallback != null)
                        mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, errCode), errMsg);
                    isReady = false;
                    mRequestConfig.firstSendDataTime = 0;
                    StepUtils.getStepRecorder().addStep("41.7", TAG+".onError");
                    return;
                }

                StepUtils.getStepRecorder().addStep("41.2", TAG+".onError");
                // With both evaluators installed, the error is final only when each has
                // EVALUATOR_STATUS 4. Otherwise the other one may still produce a result.
                boolean nativeError = evaluatorNative.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;
                boolean onlineError = evaluatorOnline.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;

                // 双方都有错误时，取错误码返回
                if (nativeError && onlineError) {
                    stop(false);
                    // The remembered online error is preferred. Example: online failed earlier
                    // with code A and now the local one fails with B, so the client gets A while
                    // local statistics log B.
                    int reportCode = mOnlineErrCode != 0 ? mOnlineErrCode : errCode;
                    String reportMsg = TextUtils.isEmpty(mOnlineErrMsg) ? errMsg : mOnlineErrMsg;
                    errorStatis(false, reportCode, "onError() :" + reportMsg);
                    StatistUtils.nativeExceptionStatis(mRequestConfig, "errCode = " + VoiceUtils.convertErrorCode(mRequestConfig, errCode) + ",errMsg = " + errMsg);
                    if (mEngineCallback != null) {
                        mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, reportCode), reportMsg);
                    }
                    mRequestConfig.firstSendDataTime = 0;
                    isReady = false;
                    StepUtils.getStepRecorder().addStep("41.3", TAG+".onError");
                    return;
                } else {
                    StepUtils.getStepRecorder().addStep("41.4", TAG+".onError");
                    // Only the failing evaluator is stopped and the client is not told yet. An
                    // online failure is remembered for the combined report.
                    evaluator.stop();
                    if (onlineError) {
                        mOnlineErrCode = errCode;
                        mOnlineErrMsg = errMsg;
                    }
                }

            }
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
            StepUtils.getStepRecorder().addStep("41.8", TAG+".onError");
        }
    }


    /**
     * Each evaluator that reports ready is started. Only the first one, while isReady is false,
     * also starts the recorder and calls the client's onReady. Example with two evaluators: the
     * first triggers evaluator start, recorder start and client onReady, and the second only
     * starts itself.
     */
    @Override
    @MainThread
    public void onReady(Evaluator evaluator) {

        // required
        if(mRequestConfig == null || evaluator == null || !mEvaluateEngineState.isStartState()){
            StepUtils.getStepRecorder().addStep("40", TAG+".onReady");
            return;
        }
        StepUtils.getStepRecorder().addStep("40.1", TAG+".onReady");

        String start = LogUtils.stringFormat("%s,isReady = %s", TAG, isReady);
        LogUtils.printLog("voice_engine_ready", mRequestConfig, start, System.currentTimeMillis());

        try {
            StepUtils.getStepRecorder().addStep("40.2", TAG+".onReady");

            if (!mEvaluateEngineState.isStartState()) {
                StepUtils.getStepRecorder().addStep("40.5", TAG+".onReady");
                return;
            }

            evaluator.start();

            if (!isReady){
                startIAudioRecorder();
                // 回调给页面
                if (mEngineCallback != null){
                    mEngineCallback.onReady();
                }
            }

            isReady = true;
            StepUtils.getStepRecorder().addStep("40.3", TAG+".onReady");
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
            StepUtils.getStepRecorder().addStep("40.4", TAG+".onReady");
        }
    }


    @Override
    @MainThread
    public void onRecordData(int index, byte[] data) {

        // Local evaluators receive only channel 0 audio, while every other evaluator gets all
        // channels. The raw data is then passed to the client's recorder callback unchanged.
        for(Evaluator eva : mEvaluatorList) {
            if (eva instanceof ZybNativeEvaluator) {
                if (index == 0) {
                    eva.feed(index, data, data.length);
                }
            } else {
                eva.feed(index, data, data.length);
            }
        }

        if (mRecorderCallback != null) {
            mRecorderCallback.onRecordData(index, data);
        }
    }


    @Override
    @MainThread
    public void onRecordError(int type, String msg) {
        if(mRequestConfig == null){
            StepUtils.getStepRecorder().addStep("39", TAG+".onRecordError");
            return;
        }

        if (mRecorderCallback != null) {
            // The recorder's error type is converted with the same mapping as engine error codes
            // before it reaches the client.
            mRecorderCallback.onRecordError(VoiceUtils.convertErrorCode(mRequestConfig, type), msg);
            StepUtils.getStepRecorder().addStep("39.1", TAG+".onRecordError");
        }
    }


    @Override
    @MainThread
    public void onRecordStart(boolean dumpStart) {

        StepUtils.getStepRecorder().addStep("33", TAG+".onRecordStart");
        if (mRecorderCallback != null) {
            mRecorderCallback.onRecordStart(dumpStart);
            StepUtils.getStepRecorder().addStep("33.1", TAG+".onRecordStart");
        }
    }

    // 录音结束，通知evaluator
    @Override
    @MainThread
    public void onRecordStop() {

        // Without a config or recorder there is no session to finish.
        if (mRequestConfig == null || mIAudioRecorder == null) {
            StepUtils.getStepRecorder().addStep("38", TAG+".onRecordStop");
            return;
        }


        // When a reconnect wrapper installed its hook, it handles the stop and the client is not
        // notified here.
        if (mInnerIAudioCallBack != null) {
            mInnerIAudioCallBack.onStop();
            StepUtils.getStepRecorder().addStep("38.1", TAG+".onRecordStop");
            return;
        }


        if (mRecorderCallback != null) {
            mRecorderCallback.onRecordStop();
            StepUtils.getStepRecorder().addStep("38.2", TAG+".onRecordStop");
        }

        //异常没有走stop的情况
        if (!mIAudioRecorder.isRecording()) {
            // If recording has really ended, each evaluator is stopped so it can produce its final
            // result.
            for (Evaluator eva : mEvaluatorList) {
                eva.stop();
            }
            StepUtils.getStepRecorder().addStep("38.3", TAG+".onRecordStop");
        }


    }


    // 录音音量
    @Override
    @MainThread
    public void onRecordVolume(int volume) {
        // Volume reaches the client only while the engine is in the start state.
        if (mRecorderCallback != null && isStarted()) {
            mRecorderCallback.onRecordVolume(volume);
        }
    }


    @Override
    @MainThread
    public void onResult(Evaluator evaluator, EvaluateResponse result) {

        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().addStep("44", TAG+".onResult");
            return;
        }

        try{
            // Only cloud results are handled here. Results from any other source are ignored by
            // this method.
            if ("Zyb_Cloud".equals(result.resultSource)){
                StepUtils.getStepRecorder().addStep("44.1", TAG+".onResult");
                if (VoiceUtils.isSuccessResponse(result.status)) {
                    StepUtils.getStepRecorder().addStep("44.2", TAG+".onResult");
                    // A result is final when either result.isFinal or is_final equals 1. Only then
                    // are success and the success callback counted.
                    if (result.result.isFinal||result.is_final == 1) {
                        mRatioStat.onSuccess();
                        mRatioStat.onSuccessCallback();
                        StepUtils.getStepRecorder().addStep("44.3", TAG+".onResult");
                    }
                    if (mEngineCallback != null) {
                        mEngineCallback.onResult(result);
                        StepUtils.getStepRecorder().addStep("44.4", TAG+".onResult");
                    }
                } else {
                    StepUtils.getStepRecorder().addStep("44.5", TAG+".onResult");
                    // A failed status is reported to the client only when WebSocket is not used.
                    if (!mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                        errorStatis(false, result.status, "onResult() :" + result.resultOrigin);
                        if (mEngineCallback != null) {
                            mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, result.status), result.resultOrigin);
                        }
                        StepUtils.getStepRecorder().addStep("44.6", TAG+".onResult");
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
            reportError(false, 18 , TAG+ ",onResult:"+e.getMessage());
            StepUtils.getStepRecorder().addStep("44.7", TAG+".onResult");
        }
    }



    @Override
    @MainThread
    public void onResultV2(final Evaluator evaluator, final EvaluateResponse result, final String stdJson) {

        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().addStep("45", TAG+".onResultV2");
            return;
        }

        try{
            // Outside online mode, partial results are forwarded only when they come from the
            // local evaluator. A partial cloud result is dropped here.
            if (!result.isFinalV2 && !VoiceUtils.isZybOnlineMode(mRequestConfig) ) {
                if (evaluator instanceof ZybNativeEvaluator && mEngineCallback != null) {
                    mEngineCallback.onResultV2(stdJson);
                }
                StepUtils.getStepRecorder().addStep("45.1", TAG+".onResultV2");
                return;
            }
            if ("Zyb_Cloud".equals(result.resultSource)) {

                StepUtils.getStepRecorder().addStep("45.2", TAG+".onResultV2");
                if (VoiceUtils.isSuccessResponse(result.status)) {
                    StepUtils.getStepRecorder().addStep("45.3", TAG+".onResultV2");
                    if (result.isFinalV2) {
                        // A final cloud result removes any pending local delivery and marks the
                        // session as succeeded.
                        TaskExecutor.removeFromMain(postRespNative);
                        mEvaluateEngineState.onSucceed();
                        mRatioStat.onSuccess();
                        mRatioStat.onSuccessCallback();
                    }

                    // The stored cloud JSON makes a later local result see a non-empty mRespResult
                    // and be dropped.
                    mRespResult = stdJson;
                    if (mEngineCallback != null) {
                        mEngineCallback.onResultV2(stdJson);
                    }
                    StatistUtils.engineControlStatis(mRequestConfig, false);
                    StepUtils.getStepRecorder().addStep("45.4", TAG+".onResultV2");
                } else {
                    StepUtils.getStepRecorder().addStep("45.5", TAG+".onResultV2");
                    if (!mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                        errorStatis(false, result.status, "onResult() :" + result.resultOrigin);
                        if (mEngineCallback != null) {
                            mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, result.status), result.resultOrigin);
                        }
                        StepUtils.getStepRecorder().addStep("45.6", TAG+".onResultV2");
                    }
                }

                // In mix mode any cloud result, even a failed one, cancels the local evaluator.
                if (VoiceUtils.isZybMixMode(mRequestConfig)) {
                    StepUtils.getStepRecorder().addStep("45.7", TAG+".onResultV2");
                    Evaluator evaluatorNative  = getEvaluator(1);
                    if (evaluatorNative != null) {
                        evaluatorNative.cancel();
                        StepUtils.getStepRecorder().addStep("45.8", TAG+".onResultV2");
                    }
                }
            } else if ("Zyb_Native".equals(result.resultSource)) {
                // A local result is ignored if a cloud or earlier local result is already
                // buffered.
                if (!TextUtils.isEmpty(mRespResult)) {
                    StepUtils.getStepRecorder().addStep("45.9", TAG+".onResultV2");
                    return;
                }

                mRespResult = stdJson;
                mRatioStat.onSuccess();
                mEvaluateEngineState.onSucceed();
                if (VoiceUtils.isZybMixMode(mRequestConfig)) {
                    // In mix mode the local result waits nativeResultWaitTime so the cloud can
                    // still win. Example with 2000 ms: a cloud final at 1500 ms removes the task
                    // and the local result is never sent, while a cloud result after 2000 ms
                    // arrives after postRespNative has delivered the local one.
                    TaskExecutor.postToMainDelayed(postRespNative, mRequestConfig.zybRequestConfig.nativeResultWaitTime);
                } else {
                    // 简单模式，native不用等，直接给分
                    TaskExecutor.postToMainDelayed(postRespNative, 0);
                }
                StepUtils.getStepRecorder().addStep("45.10", TAG+".onResultV2");
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
            reportError(false, 18 , TAG+ ",onResult:"+e.getMessage());
            StepUtils.getStepRecorder().addStep("45.11", TAG+".onResultV2");
        }
    }


    /**
     * Only the recorder is paused. The evaluators are not told.
     */
    public void pause() {
        if (mIAudioRecorder != null) {
            mIAudioRecorder.pause();
            StepUtils.getStepRecorder().addStep("48", TAG+".pause");
        }
    }


    public void resume() {
        if (mIAudioRecorder != null) {
            mIAudioRecorder.resume();
            StepUtils.getStepRecorder().addStep("49", TAG+".resume");
        }
    }


    /**
     * A new recorder clears isReady so the next start re-arms evaluator callbacks. Its status
     * listener is installed only by start.
     */
    public void setIAudioRecorder(IAudioRecorder audio) {
        //重试的audio是新的
        isReady = false;
        mIAudioRecorder = audio;
        StepUtils.getStepRecorder().addStep("26", TAG+".setIAudioRecorder");
    }


    /**
     * When set, start, stop, cancel and destroy forward to this engine instead of acting locally.
     */
    void setOnReconnectEvaluateEngine(EvaluateEngine evaluateEngine) {
        mReConnEvaluateEngine = evaluateEngine;
    }

    void setReconnect(IOnReconnect onReconnect) {
        mInnerIOnReconnect = onReconnect;
    }

    void setRecorderStatus(IAudioCallBack iAudioCallBack) {
        mInnerIAudioCallBack = iAudioCallBack;
    }

    /**
     * Requires a config. It resets the per-session error and result fields before deciding how to
     * start.
     */
    @Override
    public void start() throws IOException {

        StepUtils.getStepRecorder().addStep("27", TAG+".start");

        if (mRequestConfig == null){
            StepUtils.getStepRecorder().addStep("27.1", TAG+".start");
            return;
        }


        String start = LogUtils.stringFormat("%s,isReady = %s,EvaluatorList size = %d", TAG, isReady, mEvaluatorList.size());
        LogUtils.printLog("voice_engine_start", mRequestConfig, start, System.currentTimeMillis());
        mOnlineErrCode = 0;
        mOnlineErrMsg = "";
        // The empty string, not null, matters because postRespNative and the local path both test
        // emptiness.
        mRespResult = "";


        // 开启重试机制时，由重连引擎启动
        if (mReConnEvaluateEngine != null) {
            // The reconnect engine runs the session, so this instance's stat and state are left
            // unchanged.
            mReConnEvaluateEngine.start();
            StepUtils.getStepRecorder().addStep("27.2", TAG+".start");
            return;
        }

        mRatioStat.onStart();
        mEvaluateEngineState.onStart();

        // 启动recorder,录音回调在主线程
        if (mIAudioRecorder != null) {

            // With no evaluators only the recorder runs. When ready from an earlier session,
            // evaluators and recorder restart directly.
            if (mEvaluatorList.size() == 0){
                startIAudioRecorder();
            } else if(isReady) {
                //多次start evaluator
                for (Evaluator eva : mEvaluatorList) {
                    eva.start();
                }
                // 启动recorder
                startIAudioRecorder();
            } else if (!isReady) {
                //第一次ready不调用evaluator.start
                for (Evaluator eva : mEvaluatorList) {
                    //设置结果回调监听
                    eva.setCallback(new EvaluatorCallbackOnExecutor(uiExecutor, this));
                }
            }

            // Installed on every start so the current recorder, which may be new after
            // setIAudioRecorder, reports to this engine.
            setOnRecordStatusListener(); // 录音状态回调

        } else {

            // Without a recorder the evaluators start at once, and audio must then arrive through
            // feed.
            for (Evaluator eva : mEvaluatorList) {
                eva.start();
            }
        }
        StepUtils.getStepRecorder().addStep("27.3", TAG+".start");
    }
}
