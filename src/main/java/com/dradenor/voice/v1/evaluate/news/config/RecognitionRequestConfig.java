package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;

/**
 * A request to turn speech into text.
 */
public class RecognitionRequestConfig extends RequestConfig {
    public RecognitionCallback recognitionCallback;

    public RecognitionRequestConfig(Context context) {
        super(context);
        setOperationType(1);
    }
}
