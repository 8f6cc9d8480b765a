package com.baidu.homework.voice.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import engine.EvaluateEngine;

/**
 * The voice engine service (ARouter {@code /voice/voiceIVoiceEngineService}): builds an engine for
 * one request.
 */
public interface IVoiceEngineService extends IProvider {
    EvaluateEngine createEvaluateEngine(RequestConfig requestConfig) throws Exception;
}
