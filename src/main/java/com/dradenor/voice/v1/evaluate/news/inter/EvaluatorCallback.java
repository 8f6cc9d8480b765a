package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

/**
 * What an evaluator reports to its session, naming itself.
 */
public interface EvaluatorCallback {
    void onReady(Evaluator evaluator);

    void onResult(Evaluator evaluator, EvaluateResponse response);

    /** A result of the v2 protocol: the parsed response and its JSON text. */
    void onResultV2(Evaluator evaluator, EvaluateResponse response, String json);

    void onError(Evaluator evaluator, int errCode, String errMsg);

    void onEnd(Evaluator evaluator, int errorCode);
}
