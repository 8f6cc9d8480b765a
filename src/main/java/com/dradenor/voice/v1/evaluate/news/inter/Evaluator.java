package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * One scorer / recogniser of a session (the cloud one or the on-device one): it gets the recorded
 * audio through {@link #feed} and reports through its {@link EvaluatorCallback}.
 */
public interface Evaluator {

    /** Keys of {@link #getValue} / {@link #setValue}. */
    enum Type {
        /** Which evaluator this is (cloud or on-device). */
        EVALUATOR_TYPE,
        /** Its run state; 4 means it failed. */
        EVALUATOR_STATUS
    }

    void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig);

    void setCallback(EvaluatorCallback callback);

    void start();

    /** Audio of the session: packageId numbers the packets, len bytes of data are valid. */
    void feed(int packageId, byte[] data, int len);

    void stop();

    void cancel();

    void destroy();

    int setValue(Type key, Object value);

    int getValue(Type key, Object... values);
}
