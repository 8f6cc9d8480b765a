package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

/**
 * A request to score read-aloud speech against reference texts.
 */
public class EvaluateRequestConfig extends RequestConfig {
    public final EvaluateConfig evaluateConfig = new EvaluateConfig();
    public EvaluateCallback evaluateCallback;

    public EvaluateRequestConfig(Context context) {
        super(context);
        setOperationType(0);
    }
}
