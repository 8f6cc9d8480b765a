/*
 * Singleton that keeps the global and cloud configuration and builds speech-evaluation engines.
 * init stores the GlobalConfig that download, evaluator setup and the Cronet checks read. download
 * fetches the cloud configuration asynchronously over HTTP, stores it, saves native-evaluation
 * thresholds and may start model management. createEvaluateEngine validates the request, adjusts
 * its config, installs evaluators and a recorder into an EvaluateEngine, and attaches two kinds of
 * callback. One re-evaluates the finished recording in record-complete-upload mode. The other, on
 * reconnect, starts a second engine that uses a cloud evaluator plus any existing native evaluator
 * and reads from file data.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Looper;
import android.util.Log;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.google.gson.Gson;
import com.dradenor.voice.audio_model.ModelManager;
import com.dradenor.voice.audio_model.ModelUtils;
import com.dradenor.voice.audio_source.recorder.CustomAudioRecorder;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Pcm2Mp3Recorder;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoicePreference;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;


import logging.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.netmonitor.OkHttpClientProvider;

import app.json.GsonFactory;

import report.ErrorReporter;

import okhttp3.Request;
import okhttp3.Response;

import app.service.ServiceLocator2;

public class EvaluateManager {
    private static final String TAG = "EvaluateManager";
    /**
     * Null until init receives a config that passes checkParams; the isUseCronet methods guard for
     * that.
     */
    private GlobalConfig mGlobalConfig;
    /**
     * init resets this to an empty CloudConfig and download later replaces it with the parsed
     * response. The reconnect handler passes it to the recorder factory.
     */
    private CloudConfig mCloudConfig;
    /**
     * Not final, so setEvaluatorFactory can swap it. Every read happens at call time, including
     * inside the reconnect handler, so a swap affects engines built earlier when they reconnect.
     */
    private EvaluatorFactory mFactory = new EvaluatorFactory();
    private final RecorderFactory mRecorderFactory = new RecorderFactory();
    /**
     * Drops overlapping download calls. It is set just before the request is queued and cleared in
     * both network callbacks.
     */
    private boolean isDownLoading;
    private Gson mGson = GsonFactory.getGson();
    /**
     * Eagerly created; getInstance always returns this same object.
     */
    public static final EvaluateManager mInstance = new EvaluateManager();

    private EvaluateManager() {
    }

    public static EvaluateManager getInstance() {
        return mInstance;
    }

    /**
     * 文件模式下，为当前语音数据上传evaluator做初始化
     */
    private void dealRecordCompleteUpload(final RequestConfig requestConfig, final EvaluateEngine evaluateEngine) {
        // Called from the onStop callback that createEvaluateEngine installs. It reuses that same
        // engine with a fresh evaluator list and a recorder built for file data. Null arguments
        // only record a step and return.
        if (requestConfig == null || evaluateEngine == null) {
            StepUtils.getStepRecorder().addStep("4", "EvaluateManager.dealRecordCompleteUpload null config or engine");
            return;
        }
        StepUtils.getStepRecorder().addStep("4.1", "EvaluateManager.dealRecordCompleteUpload start");
        if (requestConfig.logEnable) {
            Log.d(TAG, "dealRecordCompleteUpload");
        }
        // Set before the evaluator list is built and configured, so the factory call and
        // applyConfig both receive a config already marked as a recording evaluation.
        requestConfig.isEvaluateRecord = true;
        List<Evaluator> evaluatorList = mFactory.createEvaluatorList(requestConfig);
        for (Evaluator e : evaluatorList) {
            e.applyConfig(mGlobalConfig, requestConfig);
        }
        // Clears the onStop callback installed in createEvaluateEngine, so a later stop of this
        // engine won't enter this method again.
        evaluateEngine.setRecorderStatus(null);
        evaluateEngine.install(evaluatorList);
        // The source type is switched before createRecorder runs, so the recorder is created from
        // a config that names file data rather than live input.
        requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
        evaluateEngine.setIAudioRecorder(mRecorderFactory.createRecorder(requestConfig));
        // A start failure is reported and recorded as a step. The method still returns normally
        // and does not retry.
        try {
            evaluateEngine.start();
            StepUtils.getStepRecorder().addStep("4.2", "EvaluateManager.dealRecordCompleteUpload engin start ok");
        } catch (IOException e) {
            ErrorReporter.report(e);
            StepUtils.getStepRecorder().addStep("4.3", "EvaluateManager.dealRecordCompleteUpload engin start error");
        }
    }

    /**
     * Mutates reqConfig in place and must run before the engine and evaluators are built. For
     * operation type 0, real-time mode without record-complete-upload turns WebSocket on. Whenever
     * WebSocket is on, the evaluate URL is then replaced by the wss URL, including when a caller
     * enabled WebSocket beforehand. Example: realTimeMode false with WebSocket already on still
     * gets the wss URL.
     */
    private void dealReqConfig(RequestConfig reqConfig) {
        //实时模式使用websocket, 语音评测在线URL
        if (reqConfig.getOperationType() == 0) {
            if (reqConfig.realTimeMode && !reqConfig.isRecordCompleteUpload()) {
                reqConfig.zybRequestConfig.setUseWebSocket(true);
                StepUtils.getStepRecorder().addStep("3", "EvaluateManager.dealReqConfig voice evaluation");
            }
            if (reqConfig.zybRequestConfig.isUseWebSocket()) {
                String url = VoiceUtils.getEvalWssUrl(reqConfig);
                reqConfig.zybRequestConfig.setEvaluateUrl(url);
                StepUtils.getStepRecorder().addStep("3.1", "EvaluateManager.dealReqConfig voice evaluation isUseWebSocket");
            }
        }
        //如果非在线，最大重试次数设置为0
        if (!VoiceUtils.isZybOnlineMode(reqConfig)) {
            // Applies for every operation type, not only type 0, whenever VoiceUtils reports
            // non-online mode.
            reqConfig.reqContext.maxRetryCount = 0;
            StepUtils.getStepRecorder().addStep("3.2", "EvaluateManager.dealReqConfig maxRetryCount=0");
        }
    }

    /**
     * Returns null without throwing in several cases: when VoiceUtils.checkParams returns true,
     * when the permission service is absent, when RECORD_AUDIO is not granted, or when the factory
     * yields no evaluators. Only the non-null path records creation statistics.
     */
    public engine.EvaluateEngine createEvaluateEngine(final RequestConfig requestConfig) throws Exception {
        StepUtils.getStepRecorder().addStep("2", "EvaluateManager.createEvaluateEngine start");
        IPermissionCheckService permissionCheckService = (IPermissionCheckService) ServiceLocator2.getService(IPermissionCheckService.class);
        if (VoiceUtils.checkParams(requestConfig) || permissionCheckService == null || !permissionCheckService.isGranted("android.permission.RECORD_AUDIO")) {
            StepUtils.getStepRecorder().addStep("2.1", "EvaluateManager.createEvaluateEngine checkParams");
            return null;
        }
        // Only records a step; native mode changes nothing else here.
        if (VoiceUtils.isZybNativeMode(requestConfig)) {
            StepUtils.getStepRecorder().addStep("2.2", "EvaluateManager.createEvaluateEngine isZybNativeMode");
        }
        // Runs before the engine and evaluators are created, so they receive the WebSocket flag,
        // URL and retry count it sets.
        dealReqConfig(requestConfig);
        final EvaluateEngine engineOrigin = new EvaluateEngine(requestConfig);
        // Captured by the reconnect handler, which later searches it for the native evaluator.
        final List<Evaluator> evaluatorList = mFactory.createEvaluatorList(requestConfig);
        if (evaluatorList.isEmpty()) {
            StepUtils.getStepRecorder().addStep("2.3", "EvaluateManager.createEvaluateEngine evaluatorList empty");
            return null;
        }
        for (Evaluator e : evaluatorList) {
            e.applyConfig(mGlobalConfig, requestConfig);
        }
        engineOrigin.install(evaluatorList);
        // Captured by the reconnect engine's stop callback, which may hand this live recorder back
        // to the reconnect engine.
        final IAudioRecorder iAudioRecorderOrigin = mRecorderFactory.createRecorder(requestConfig);
        engineOrigin.setIAudioRecorder(iAudioRecorderOrigin);
        // In record-complete-upload mode, stopping recording passes the same config and engine to
        // dealRecordCompleteUpload for a second pass over the recorded data.
        if (requestConfig.isRecordCompleteUpload()) {
            // 录音结束后，上传录音数据进行评测
            engineOrigin.setRecorderStatus(new EvaluateEngine.IAudioCallBack() {
                @Override
                public void onStop() {
                    StepUtils.getStepRecorder().addStep("2.4", "EvaluateManager.createEvaluateEngine IAudioCallBack.onStop");
                    dealRecordCompleteUpload(requestConfig, engineOrigin);
                }
            });
        } else {
            engineOrigin.setRecorderStatus(null);
            StepUtils.getStepRecorder().addStep("2.5", "EvaluateManager.createEvaluateEngine isRecordCompleteUpload false");
        }
        // Returns false on every path, whether or not a reconnect engine started. It does nothing
        // off the main looper. The same handler is passed on to each reconnect engine, so a
        // reconnect engine can itself reconnect the same way.
        engineOrigin.setReconnect(new EvaluateEngine.IOnReconnect() {
            @Override
            public boolean onReconnect() {
                try {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        StepUtils.getStepRecorder().addStep("2.6", "EvaluateManager.createEvaluateEngine IOnReconnect.onReconnect not main thread");
                        return false;
                    }
                    // Read before anything else changes, so it is the recorder the original engine
                    // currently holds.
                    IAudioRecorder iAudioRecorder = engineOrigin.getIAudioRecorder();
                    // Shares the original engine's mRatioStat, so statistics continue across the
                    // reconnect.
                    final EvaluateEngine reConnEvaluateEngine = new EvaluateEngine(requestConfig, engineOrigin.mRatioStat);
                    List<Evaluator> reconnectList = new ArrayList<>();

                    //重连时使用云端评测器
                    Evaluator evaluatorWss = mFactory.createZybClouldEvaluator(requestConfig);
                    // Always the first evaluator in the reconnect list, whatever evaluators the
                    // original engine used.
                    evaluatorWss.applyConfig(mGlobalConfig, requestConfig);
                    reconnectList.add(evaluatorWss);

                    //重连时判断是否有端上评测能力，有则加入
                    Evaluator evaluatorNativePre = null;
                    // Takes the first evaluator whose EVALUATOR_TYPE value is 1 and stops
                    // searching. If none matches, only the cloud evaluator is installed.
                    for (Evaluator e : evaluatorList) {
                        if (e.getValue(Evaluator.Type.EVALUATOR_TYPE) == 1) {
                            evaluatorNativePre = e;
                            break;
                        }
                    }
                    StepUtils.getStepRecorder().addStep("2.7", "EvaluateManager.createEvaluateEngine judge evaluatorNativePre");
                    if (evaluatorNativePre != null) {
                        // The same evaluator instance is reused, not recreated, so it is shared
                        // with the original engine.
                        reconnectList.add(evaluatorNativePre);
                        StepUtils.getStepRecorder().addStep("2.8", "EvaluateManager.createEvaluateEngine evaluatorNativePre is null");
                    }

                    reConnEvaluateEngine.install(reconnectList);
                    // These settings change the requestConfig shared with the original engine and
                    // its callbacks, and they stay in effect after this handler. They are set
                    // before createRecorder so the new recorder is built with them.
                    requestConfig.recordConfig.setAppendRecordFile(true);
                    requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
                    // Uses the three-argument factory method with cloud and global config, unlike
                    // the single-argument call used elsewhere.
                    IAudioRecorder iAudioRecorderNew = mRecorderFactory.createRecorder(mCloudConfig, mGlobalConfig, requestConfig);
                    reConnEvaluateEngine.setIAudioRecorder(iAudioRecorderNew);
                    // Only for these two recorder types. Both recorders get deal type 1, and the
                    // reconnect engine gets a stop callback that hands control back to live
                    // recording.
                    if (iAudioRecorder instanceof Pcm2Mp3Recorder || iAudioRecorder instanceof CustomAudioRecorder) {
                        StepUtils.getStepRecorder().addStep("2.9", "EvaluateManager.createEvaluateEngine Pcm2Mp3Recorder or CustomAudioRecorder");
                        iAudioRecorder.setDealType(1);
                        iAudioRecorderNew.setDealType(1);
                        reConnEvaluateEngine.setRecorderStatus(new EvaluateEngine.IAudioCallBack() {
                            @Override
                            public void onStop() {
                                try {
                                    // Reverses the earlier setting. If the original recorder is
                                    // still recording, the reconnect engine takes it over and
                                    // restarts; otherwise the reconnect engine stops with false.
                                    iAudioRecorderOrigin.setDealType(0);
                                    // Cleared before the restart so the next stop of this engine
                                    // does not repeat the switch.
                                    reConnEvaluateEngine.setRecorderStatus(null);
                                    requestConfig.reqContext.isSwitchStatus = false;
                                    if (iAudioRecorderOrigin.isRecording()) {
                                        reConnEvaluateEngine.setIAudioRecorder(iAudioRecorderOrigin);
                                        reConnEvaluateEngine.start();
                                    } else {
                                        reConnEvaluateEngine.stop(false);
                                    }
                                    StepUtils.getStepRecorder().addStep("2.10", "EvaluateManager.createEvaluateEngine reConnEvaluateEngine IAudioCallBack onStop");
                                } catch (Exception e) {
                                    ErrorReporter.report(e);
                                    StepUtils.getStepRecorder().addStep("2.11", "EvaluateManager.createEvaluateEngine reConnEvaluateEngine IAudioCallBack onStop error");
                                }
                            }
                        });
                    }
                    // this is the same handler object, which gives the reconnect engine identical
                    // reconnect behaviour.
                    reConnEvaluateEngine.setReconnect(this);
                    reConnEvaluateEngine.start();
                    // Registered on the original engine only after the reconnect engine has
                    // started without error.
                    engineOrigin.setOnReconnectEvaluateEngine(reConnEvaluateEngine);
                    StepUtils.getStepRecorder().addStep("2.12", "EvaluateManager.createEvaluateEngine IOnReconnect.onReconnect finish");
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    StepUtils.getStepRecorder().addStep("2.13", "EvaluateManager.createEvaluateEngine IOnReconnect.onReconnect error");
                }
                return false;
            }
        });
        // Reached only when creation succeeds, since every null return comes earlier.
        StatistUtils.engineCreateStatis(requestConfig, true);
        LogUtils.printLog("voice_engine_create", requestConfig, TAG, System.currentTimeMillis());
        StepUtils.getStepRecorder().addStep("2.14", "EvaluateManager.createEvaluateEngine createEvaluateEngine finish");
        return engineOrigin;
    }

    public boolean isUseCronetHttp() {
        // Returns false before a successful init.
        return mGlobalConfig != null && mGlobalConfig.useCronetHttp;
    }

    public boolean isUseCronetWebSocket() {
        return mGlobalConfig != null && mGlobalConfig.useCronetWebSocket;
    }

    public void setEvaluatorFactory(EvaluatorFactory mFactory) {
        // Affects later engine creation, file-mode uploads and reconnects, because each reads
        // mFactory at call time.
        this.mFactory = mFactory;
    }


    /**
     * Returns right after queuing the request; results arrive on OkHttp's callback thread. It
     * returns early when checkParams rejects mGlobalConfig or a download is already running.
     */
    public void download() {
        StepUtils.getStepRecorder().addStep("5", "EvaluateManager.download start");
        if (VoiceUtils.checkParams(mGlobalConfig)) {
            StepUtils.getStepRecorder().addStep("5.1", "EvaluateManager.download checkParams");
            return;
        }
        if (isDownLoading) {
            StepUtils.getStepRecorder().addStep("5.2", "EvaluateManager.download downLoading");
            return;
        }
        try {
            // Set before the request is built, so a second call during this one stops at the
            // isDownLoading check.
            isDownLoading = true;
            StatistUtils.configDownloadSusRatio(Constant.STATUS_START, 0, "");
            LogUtils.printLog("voice_download_config", null, "CloudConfig Start Request", System.currentTimeMillis());
            Request request = new Request.Builder()
                    .url(mGlobalConfig.config_url)
                    .get()
                    .build();
            // Builds a new client from the provider's builder on each download.
            OkHttpClientProvider.getInstance().createBuilder().build().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    isDownLoading = false;
                    StatistUtils.configDownloadSusRatio(Constant.STATUS_FAIL, Constant.STATUS_CLOUD_DOWNLOAD_ERROR, "EvaluateManager," + e.getMessage());
                    LogUtils.printLog("voice_download_config", null, "CloudConfig Request Fail", System.currentTimeMillis());
                    StepUtils.getStepRecorder().addStep("5.3", "EvaluateManager.download download failed");
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    try {
                        // Cleared first, so a parse or processing exception below still allows a
                        // later download.
                        isDownLoading = false;
                        String result = response.body().string();
                        // Replaces the whole cloud config, including the empty one set by init.
                        mCloudConfig = mGson.fromJson(result, CloudConfig.class);
                        // Thresholds are stored only when the nested native and Android sections
                        // exist. apiLvl arrives as a string and is converted with
                        // StringUtils.toInt, while memory is stored directly.
                        if (mCloudConfig != null && mCloudConfig.nativeEnable != null && mCloudConfig.nativeEnable.android != null) {
                            PreferenceUtils.putInt(VoicePreference.NATIVE_EVALUATE_MIN_SDK_VERSION, StringUtils.toInt(mCloudConfig.nativeEnable.android.apiLvl));
                            PreferenceUtils.putInt(VoicePreference.NATIVE_EVALUATE_MIN_MEMORY_SIZE, mCloudConfig.nativeEnable.android.memory);
                        }
                        StatistUtils.configDownloadSusRatio(Constant.STATUS_SUS, 0, "");

                        LogUtils.printLog("voice_download_config", null, "CloudConfig Request success", System.currentTimeMillis());
                        // Model management runs for native-evaluator users or when the global
                        // config asks for it. It calls managerModel twice, once with true and once
                        // with false.
                        if (ModelUtils.isNativeEvaluatorUser() || mGlobalConfig.downloadModelIfExist) {
                            Logger2.e(TAG, "start download models");
                            ModelManager.managerModel(mCloudConfig, mGlobalConfig, true);
                            ModelManager.managerModel(mCloudConfig, mGlobalConfig, false);
                        }
                        StepUtils.getStepRecorder().addStep("5.4", "EvaluateManager.download download finish");
                    } catch (Exception e) {
                        StepUtils.getStepRecorder().addStep("5.5", "EvaluateManager.download download finish but process error");
                        ErrorReporter.report(e);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures before the request is queued, such as an error while building it.
            StepUtils.getStepRecorder().addStep("5.6", "EvaluateManager.download download error");
            ErrorReporter.report(e);
        }
    }

    /**
     * Returns this for chaining in every case. When checkParams rejects the config, nothing is
     * stored and the earlier configs stay. Otherwise the config is stored and the cloud config
     * resets to an empty object, discarding any earlier download.
     */
    public EvaluateManager init(GlobalConfig config) {
        StepUtils.getStepRecorder().addStep("1", "EvaluateManager.init start");
        if (VoiceUtils.checkParams(config)) {
            StepUtils.getStepRecorder().addStep("1.1", "EvaluateManager.init checkParams");
            return this;
        }
        mGlobalConfig = config;
        mCloudConfig = new CloudConfig();
        StepUtils.getStepRecorder().addStep("1.2", "EvaluateManager.init end");
        return this;
    }

}
