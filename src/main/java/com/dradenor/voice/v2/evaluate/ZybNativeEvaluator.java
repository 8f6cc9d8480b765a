/*
 * Adapts ZybNative to the Evaluator interface. applyConfig builds a fresh ZybNative, setCallback
 * wires its callbacks to the EvaluatorCallback and then starts model loading, and start, stop,
 * cancel, destroy and feed pass straight through. Native JSON results become EvaluateResponse
 * objects tagged Zyb_Native, and successes and failures are counted in a SucRatioStat.
 * mReqRespStatus, errorCode and errorMsg hold the latest outcome and are read back through
 * getValue. setCallback returns early unless applyConfig has run, so that order is required.
 */
package com.dradenor.voice.v2.evaluate;

import androidx.annotation.NonNull;

import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.EvaluatorInnerObj;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.SucRatioStat;

import logging.Logger2;

import org.json.JSONObject;

import report.ErrorReporter;

public class ZybNativeEvaluator implements Evaluator {

    private static final String TAG = "ZybNativeEvaluator";
    private RequestConfig mReqConfig;

    /**
     * Progress code read via getValue: 1 after applyConfig and setCallback, 2 after start, 3 after
     * a success result is delivered, and 4 on any error; setValue may overwrite it.
     */
    private int mReqRespStatus;

    private int errorCode;

    private String errorMsg = "";

    private final SucRatioStat mRatioStat = new SucRatioStat("Zyb_Native");

    private ZybNative mZybNative;
    /**
     * Blocks a second start until stop, cancel or destroy clears it; it does not show whether the
     * native recognizer actually started.
     */
    private volatile boolean isStarted;
    @NonNull
    private final ModelResRoot mModelResRoot;

    public ZybNativeEvaluator(@NonNull ModelResRoot resRoot) {
        mModelResRoot = resRoot;
    }

    @Override
    public void applyConfig(GlobalConfig globalConfig, RequestConfig reqConfig) {
        this.mReqConfig = reqConfig;
        // Each applyConfig replaces mZybNative, so setCallback has to be called again afterwards
        // to initialize the new instance.
        this.mZybNative = new ZybNative();
        this.mReqRespStatus = 1;
        this.mRatioStat.setRequestConfig(mReqConfig);
        ExtraDotUtils.onStatistic(reqConfig, String.format("8_1 (%s)", "applyConfig"));
    }

    @Override
    public int getValue(Type type, Object... args) {
        // EVALUATOR_TYPE yields 1. For EVALUATOR_STATUS, a first argument that is an
        // EvaluatorInnerObj is filled with the last error code and message before the status is
        // returned.
        if (type == Type.EVALUATOR_TYPE) {
            return 1;
        }

        if (type == Type.EVALUATOR_STATUS) {
            if (args != null && args.length > 0) {
                Object arg = args[0];
                if (arg instanceof EvaluatorInnerObj) {
                    EvaluatorInnerObj obj = (EvaluatorInnerObj) arg;
                    obj.errorCode = errorCode;
                    obj.errorMsg = errorMsg;
                }
            }
            return mReqRespStatus;
        }

        // Any other Type yields 0.
        return 0;

    }

    @Override
    public int setValue(Type type, Object value) {
        if (type == Type.EVALUATOR_STATUS) {
            // Non-Integer values are ignored, and 0 is returned either way.
            if (value instanceof Integer) {
                mReqRespStatus = (int) value;
            }
        }
        return 0;
    }

    @Override
    public void setCallback(final EvaluatorCallback callback) {
        if (mReqConfig == null || mZybNative == null) {
            ExtraDotUtils.onStatistic(String.format("8_2 (%b, %b)", mReqConfig == null, mZybNative == null));
            return;
        }
        ExtraDotUtils.onStatistic(String.format("8_3 (%b, %b)", mReqConfig != null, mZybNative != null));
        // The callback is installed before initNative, so the onReady or onError that
        // initialization produces, possibly synchronously, is not missed.
        mZybNative.setResultCallBack(new ZybNative.ResultCallBack() {
            @Override
            public void onResult(String resultOrigin) {

                Logger2.e(TAG, "onResult");
                try {
                    boolean isFinal = false;
                    // A result that isn't valid JSON goes only to ErrorReporter and a statistic;
                    // the EvaluatorCallback gets neither a result nor an error.
                    JSONObject json = new JSONObject(resultOrigin);
                    // A missing status counts as 0 and takes the success branch; only is_final
                    // equal to 1 marks a result final.
                    int status = json.optInt("status", 0);
                    if (json.optInt("is_final") == 1) {
                        isFinal = true;
                    }

                    EvaluateResponse reponse = new EvaluateResponse();

                    reponse.resultOrigin = resultOrigin;
                    reponse.status = status;
                    reponse.resultSource = "Zyb_Native";

                    if (status == 0) {
                        // Non-final success results are forwarded only in realTimeMode. For
                        // example, status 0 with is_final 0 and realTimeMode off sends nothing and
                        // leaves mReqRespStatus unchanged.
                        if (isFinal || mReqConfig.realTimeMode) {
                            reponse.isFinalV2 = isFinal;
                            callback.onResultV2(ZybNativeEvaluator.this, reponse, resultOrigin);
                            // 正常状态返回
                            mReqRespStatus = 3;
                        }
                    } else {
                        // Any non-zero status is an error whether or not it is final; for example,
                        // status 7 with is_final 1 gives errorCode 7 and skips onSuccess.
                        mReqRespStatus = 4;
                        errorCode = status;
                        errorMsg = LogUtils.stringFormat("NativeError: Status is %d, isFinal is %s", status, isFinal);
                        mRatioStat.onFailed(errorCode, errorMsg);
                        callback.onError(ZybNativeEvaluator.this, errorCode, errorMsg);
                    }

                    if (isFinal && status == 0) {
                        LogUtils.printLog("voice_evaluate_result", mReqConfig, TAG, System.currentTimeMillis());
                        mRatioStat.onSuccess();

                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    ExtraDotUtils.onStatistic(String.format("8_4 exception = %s", e.getMessage()));
                }
            }

            @Override
            public void onError(int error, String msg) {
                mReqRespStatus = 4;
                errorCode = error;
                errorMsg = msg;
                // Init and start failures are counted with 10000 added, so error 3 is recorded as
                // 10003, while the callback receives the raw code.
                mRatioStat.onFailed(error + 10000, msg);
                callback.onError(ZybNativeEvaluator.this, error, msg);
            }

            @Override
            public void onReady() {
                callback.onReady(ZybNativeEvaluator.this);
            }
        });

        mReqRespStatus = 1;

        mZybNative.initNative(mReqConfig, mModelResRoot);

    }

    @Override
    public void start() {

        if (isStarted || mReqConfig == null || mZybNative == null) {
            ExtraDotUtils.onStatistic(String.format("8_5 (%b, %b, %b)", isStarted, mReqConfig == null, mZybNative == null));
            return;
        }

        LogUtils.printLog("voice_evaluate_start", mReqConfig, TAG, System.currentTimeMillis());

        mRatioStat.onStart();
        // Clears the previous error so that getValue reports only this session's failures.
        errorCode = 0;
        errorMsg = "";
        isStarted = true;
        // ZybNative.start only posts work, so status 2 is set before the native start has
        // succeeded; a later failure arrives through onError and sets 4.
        mZybNative.start();

        // 发送开始状态
        mReqRespStatus = 2;

        Logger2.e(TAG, "start");

    }

    @Override
    public void stop() {
        if (mZybNative != null) {
            LogUtils.printLog("voice_evaluate_stop", mReqConfig, TAG, System.currentTimeMillis());
            isStarted = false;
            mZybNative.stop();
        }
    }

    @Override
    public void cancel() {
        mRatioStat.onCancel();
        if (mZybNative != null) {
            LogUtils.printLog("voice_evaluate_cancel", mReqConfig, TAG, System.currentTimeMillis());
            isStarted = false;
            mZybNative.cancel();
        }
    }

    @Override
    public void destroy() {
        mRatioStat.onDestroy();
        if (mZybNative != null) {
            LogUtils.printLog("voice_evaluate_destroy", mReqConfig, TAG, System.currentTimeMillis());
            isStarted = false;
            mZybNative.destroy();
        }
    }


    @Override
    public void feed(int status, byte[] bytes, int size) {
        // The status argument is ignored; chunks reach ZybNative's queue only while its session is
        // started.
        ExtraDotUtils.onStatistic(String.format("8_6 (%b)", mZybNative != null));
        if (mZybNative != null) {
            mZybNative.feed(bytes, size);
        }
    }
}
