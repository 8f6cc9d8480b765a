/*
 * Reports one request's lifecycle events as success-ratio statistics, each sent at most once
 * because the bits kept in flag record what has already been reported. Success, cancel and failure
 * are terminal: whichever arrives first is reported, and the others only add a step record. If
 * onDestroy ran earlier, a terminal status gets DESTROY_EXTRA_POSTFIX appended. setRequestConfig
 * should come before the events, since without a config doStatError sends a step trace instead of
 * the ratio stat.
 */
package com.dradenor.voice.v1.evaluate.utils;

import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * 成功率统计
 */
public class SucRatioStat {
    private static final String DESTROY_EXTRA_POSTFIX = "Extra";
    private RequestConfig mRequestConfig;
    /**
     * Bit set of events already reported; bits are only ever set, never cleared, so each guarded
     * event fires once per instance.
     */
    private int flag = 0;
    private int evaluatorNum = 1;
    private final int FLAG_START = 0x1;
    private final int FLAG_CANCEL = 0x2;
    private final int FLAG_SUCCESS = 0x4;
    private final int FLAG_FAILED = 0x8;
    private final int FLAG_DESTROY = 0x10;
    private final int FLAG_SUCCESS_CALLBACK = 0x20;
    private final int FLAG_STOP = 0x40;
    /**
     * Any one of these bits marks the request as finished, so onSuccess, onCancel and onFailed
     * share one guard; start, stop, destroy and the success callback are outside it.
     */
    private final int FLAG_END = FLAG_SUCCESS | FLAG_CANCEL | FLAG_FAILED;
    private final String serviceType;

    public SucRatioStat(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Example: after onDestroy, a later onCancel reports Constant.STATUS_CANCEL followed by
     * "Extra"; before onDestroy the status passes through unchanged.
     */
    private String getRealStatus(String status) {
        if ((flag & FLAG_DESTROY) != 0) {
            return status + DESTROY_EXTRA_POSTFIX;
        }
        return status;
    }

    protected void doStat(String status) {
        doStatError(status, 0, "");
    }

    protected void doStatError(String status, int errCode, String errMsg) {
        // With no config the ratio stat cannot be built, so the accumulated step trace is sent
        // with the VOICE_STATUS key and the status itself is dropped.
        if (null == mRequestConfig) {
            StepUtils.getStepRecorder().addStep("20", "SucRatioStat.doStatError");
            StatistUtils.onNlogStatEvent(StatistUtils.getEventName(mRequestConfig), "VOICE_STATUS", StepUtils.getStepRecorder().toString());
            return;
        }
        // evaluatorNum is whatever setEvaluatorNum last stored, 1 by default.
        StatistUtils.statRatio(mRequestConfig, status, errCode, errMsg, serviceType, evaluatorNum);
    }

    public void onCancel() {
        if ((flag & FLAG_END) != 0) {
            StepUtils.getStepRecorder().addStep("22", "SucRatioStat.onCancel");
            return;
        }
        flag = flag | FLAG_CANCEL;
        StepUtils.getStepRecorder().addStep("22.1", "SucRatioStat.onCancel");
        doStat(getRealStatus(Constant.STATUS_CANCEL));
    }

    public void onDestroy() {
        if ((flag & FLAG_DESTROY) != 0) {
            return;
        }
        flag = flag | FLAG_DESTROY;
        // Destroy itself is reported without the suffix; the flag it sets only changes later
        // terminal statuses.
        doStat(Constant.STATUS_DESTROY);
    }

    public void onFailed(int errCode, String errMsg) {
        if ((flag & FLAG_END) != 0) {
            StepUtils.getStepRecorder().addStep("24", "SucRatioStat.onFailed");
            return;
        }
        flag = flag | FLAG_FAILED;
        StepUtils.getStepRecorder().addStep("24.1", "SucRatioStat.onFailed");
        doStatError(getRealStatus(Constant.STATUS_FAIL), errCode, errMsg);
    }

    public void onStart() {
        if ((flag & FLAG_START) != 0) {
            StepUtils.getStepRecorder().addStep("21", "SucRatioStat.onStart");
            return;
        }
        StepUtils.getStepRecorder().addStep("21.1", "SucRatioStat.onStart");
        flag = flag | FLAG_START;
        doStat(Constant.STATUS_START);
    }

    public void onStop() {
        if ((flag & FLAG_STOP) != 0) {
            return;
        }
        flag = flag | FLAG_STOP;
        doStat(Constant.STATUS_STOP);
    }

    public void onSuccess() {
        if ((flag & FLAG_END) != 0) {
            StepUtils.getStepRecorder().addStep("23", "SucRatioStat.onSuccess");
            return;
        }
        flag = flag | FLAG_SUCCESS;
        StepUtils.getStepRecorder().addStep("23.1", "SucRatioStat.onSuccess");
        doStat(getRealStatus(Constant.STATUS_SUS));
    }

    public void onSuccessCallback() {
        if ((flag & FLAG_SUCCESS_CALLBACK) != 0) {
            return;
        }
        flag |= FLAG_SUCCESS_CALLBACK;
        doStat("sucCallback");
    }

    public void setEvaluatorNum(int num) {
        evaluatorNum = num;
    }


    public void setRequestConfig(RequestConfig requestConfig) {
        mRequestConfig = requestConfig;
    }

}
