/*
 * Handles cloud evaluation results for the v2 interface on top of ZybOnlineEvaluator. Each raw
 * message becomes an EvaluateResponse tagged Zyb_Cloud, and the operation type, WebSocket use and
 * realTimeMode decide whether it is forwarded and whether it counts as final. Final successful
 * results close out the timing and success statistics and reset the per-request retry state. Error
 * statuses passed through getReportErrorCode are offset by 10000.
 */
package com.dradenor.voice.v2.evaluate;

import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.ZybOnlineEvaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.UploadResultData;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import org.json.JSONObject;

import report.ErrorReporter;

public class ZybOnlineEvaluatorV2 extends ZybOnlineEvaluator {

    @Override
    protected int getReportErrorCode(int status) {
        // For example, a status of 5 is reported as 10005.
        return status + 10000;
    }

    @Override
    protected void onResultData(UploadResultData uploadResultData, EvaluatorCallback callback) {
        try {
            // Defaults to final; is_final is read from the message only on the WebSocket paths.
            boolean isFinal = true;
            JSONObject json = new JSONObject(uploadResultData.rawMsg);
            int status = json.optInt("status", 0);
            EvaluateResponse response = new EvaluateResponse();
            response.resultOrigin = uploadResultData.rawMsg;
            response.resultSource = "Zyb_Cloud";
            response.status = status;

            // With a non-zero operation type, every message is forwarded and mReqRespStatus is set
            // to 3 first, even for a failing status; finality comes from is_final only over
            // WebSocket in realTimeMode.
            if (mRequestConfig.getOperationType() != 0) {
                // cloud结果返回
                response.isFinalV2 = true;
                mReqRespStatus = 3;
                if (mRequestConfig.zybRequestConfig.isUseWebSocket() && mRequestConfig.realTimeMode) {
                    isFinal = json.optInt("is_final") == 1;
                    response.isFinalV2 = isFinal;
                }
                notifyResponseV2(callback, response, uploadResultData.rawMsg);
            } else {
                if (mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                    isFinal = json.optInt("is_final") == 1;

                    // Over WebSocket, a non-final success is forwarded only in realTimeMode, while
                    // failures are always forwarded. For example, is_final 0, status 0 and
                    // realTimeMode off sends nothing but still reaches resultNlog.
                    if (isFinal || mRequestConfig.realTimeMode || status != 0) {
                        response.isFinalV2 = isFinal;
                        notifyResponseV2(callback, response, uploadResultData.rawMsg);
                        setReqRespStatus(response, isFinal);
                    }
                } else {
                    // Without WebSocket, each message is treated as the complete result.
                    isFinal = true;
                    response.isFinalV2 = isFinal;
                    notifyResponseV2(callback, response, uploadResultData.rawMsg);
                    setReqRespStatus(response, isFinal);
                }
            }

            resultNlog(uploadResultData, isFinal, response);

            // Only a final response that VoiceUtils.isSuccessResponse accepts records success and
            // resets retryCount and firstSendDataTime.
            if (isFinal && VoiceUtils.isSuccessResponse(response.status)) {
                mRequestConfig.setReceiveResultTime(System.currentTimeMillis());
                LogUtils.printLog("voice_evaluate_result", mRequestConfig, "ZybOnlineEvaluator", System.currentTimeMillis());
                mRatioStat.onSuccess();
                StatistUtils.evaluateDurationStatis(mRequestConfig);
                mRequestConfig.reqContext.retryCount = 0;
                mRequestConfig.firstSendDataTime = 0;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            // Any parse or handling exception becomes STATUS_JSON_EXCEPTION_ERROR through
            // onErrorData.
            onErrorData(Constant.STATUS_JSON_EXCEPTION_ERROR, "ZybOnlineEvaluator," + e.getMessage(), callback);
        }
    }

    /**
     * Failing statuses are counted in mRatioStat here only when WebSocket is off; the response is
     * forwarded to onResultV2 in every case.
     */
    private void notifyResponseV2(EvaluatorCallback callback, EvaluateResponse response, String originText) {
        if (!VoiceUtils.isSuccessResponse(response.status)) {
            if (!mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                mRatioStat.onFailed(response.status, "" + response.resultOrigin);
            }
        }
        callback.onResultV2(this, response, originText);
    }
}
