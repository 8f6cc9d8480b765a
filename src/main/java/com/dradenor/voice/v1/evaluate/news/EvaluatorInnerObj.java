package com.dradenor.voice.v1.evaluate.news;

/**
 * Passed to an evaluator's call to read back its last error.
 */
public class EvaluatorInnerObj {
    public int errorCode;
    public String errorMsg;
}
