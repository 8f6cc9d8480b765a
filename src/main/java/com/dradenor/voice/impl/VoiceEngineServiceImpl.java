/*
 * Exposes the voice engine through an ARouter route: config checks go to the shared CheckerManager
 * and engine creation goes to the EvaluateManager singleton, so the service keeps no state of its
 * own.
 */
package com.dradenor.voice.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.dradenor.voice.checker.CheckerManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import voiceapi.CheckResult;
import engine.EvaluateEngine;

@Route(path = "/voice/voiceIVoiceEngineService")
public class VoiceEngineServiceImpl implements IVoiceEngineService {

    /**
     * Nothing is set up here, and the other two methods call their managers directly, so they do
     * not depend on init having run.
     */
    @Override
    public void init(Context context) {
    }

    @NonNull
    public CheckResult checkRequestConfig(@NonNull String checkItem, @NonNull RequestConfig config) {
        // checkItem names the checker to run on the config, e.g. "evaluator".
        return CheckerManager.INSTANCE.check(checkItem, config);
    }

    @Override
    public EvaluateEngine createEvaluateEngine(RequestConfig requestConfig) throws Exception {
        return EvaluateManager.getInstance().createEvaluateEngine(requestConfig);
    }

}
