package com.dradenor.voice.checker;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import voiceapi.CheckResult;

/**
 * Description: checker used to check voice config
 */
public interface Checker {
    /**
     * Validates the config and returns the outcome as a CheckResult.
     */
    CheckResult check(RequestConfig config);

    /**
     * Identifies this checker.
     */
    String name();
}
