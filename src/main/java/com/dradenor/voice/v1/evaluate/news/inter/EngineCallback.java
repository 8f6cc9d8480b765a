package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

import org.json.JSONException;

/**
 * Receives evaluation engine events. onReady and onResultV2 may throw JSONException, so callers
 * must handle it.
 */
public interface EngineCallback {

    /**
     * 就绪回调
     */
    void onReady() throws JSONException;

    /**
     * 结束回调
     */
    void onEnd();

    /**
     * 回调评测结果
     *
     * @param results 评测结果
     */
    void onResult(EvaluateResponse results);

    /**
     * 回调评测结果
     *
     * @param json 评测结果内容
     */
    void onResultV2(String json) throws JSONException;

    /**
     * 错误回调
     *
     * @param errorType    错误类型
     * @param errorMessage 错误信息
     */
    void onError(int errorType, String errorMessage);

    /**
     * 通知业务端，要等待重连了
     */
    void onReconnect();
}
