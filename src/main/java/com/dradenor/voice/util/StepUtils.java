/*
 * Gives the whole process one shared StepTracker, created once when the class loads and returned
 * by getStepRecorder.
 */
package com.dradenor.voice.util;

import com.dradenor.infra.step.StepTracker;

public final class StepUtils {
    public static final StepUtils INSTANCE = new StepUtils();
    private final static StepTracker stepRecorder = new StepTracker();

    private StepUtils() {
    }

    public final static StepTracker getStepRecorder() {
        return stepRecorder;
    }
}
