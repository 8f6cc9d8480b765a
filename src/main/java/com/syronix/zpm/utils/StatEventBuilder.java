/*
 * Builds one stat event: forEvent starts it at full sampling, addParam collects key-value pairs,
 * and send reports them through StatReporter if the sample check passes. debugMode is never
 * assigned in this class, so send always takes the logStatEvent path.
 */
package com.syronix.zpm.utils;

import java.util.ArrayList;
import java.util.List;

public class StatEventBuilder {
    private final String eventName;
    private int sampleRate = 1;
    private final List<String> params = new ArrayList<>();
    private boolean debugMode;

    private StatEventBuilder(String eventName) {
        this.eventName = eventName;
    }

    private void report(boolean debugMode, String eventName, String[] params) {
        if (debugMode) {
            StatReporter.INSTANCE.logNlogStatEvent(eventName, 100, params);
        } else {
            StatReporter.INSTANCE.logStatEvent(eventName, params);
        }

    }

    public static StatEventBuilder forEvent(String eventName) {
        return (new StatEventBuilder(eventName)).setSampleRate(100);
    }

    /**
     * Math.random gives a value in [0,1), so a rate of 25 passes about one call in four, and 100
     * always passes.
     */
    private boolean shouldSample(int sampleRate) {
        if (sampleRate == 100) {
            return true;
        } else {
            double i = Math.random() * 100.0D;
            return i < (double) sampleRate;
        }
    }

    /**
     * params is a flat list of alternating keys and values, and a repeated key overwrites its
     * value in place; adding tar=c to [tar, a, patch, b] gives [tar, c, patch, b].
     */
    private void putParam(String key, String val) {
        int i = 0;

        while (i < this.params.size()) {
            if (key.equals(this.params.get(i))) {
                this.params.set(i + 1, val);
                return;
            }

            i += 2;
        }

        this.params.add(key);
        this.params.add(val);
    }

    /**
     * Values outside 1..100 are ignored.
     */
    public StatEventBuilder setSampleRate(int sampleRate) {
        if (sampleRate > 0 && sampleRate <= 100) {
            this.sampleRate = sampleRate;
        }

        return this;
    }

    public StatEventBuilder addParam(String key, String val) {
        if (key != null && key.length() != 0 && val != null) {
            this.putParam(key, val);
        }

        return this;
    }


    public void send() {
        if (this.shouldSample(this.sampleRate)) {
            this.report(this.debugMode, this.eventName, (String[]) this.params.toArray(new String[0]));

        }
    }
}
