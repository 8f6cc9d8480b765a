/*
 * Receives duration samples, logs each one with a running count that starts at 1, and reports it
 * as an app_time_duration state event. The event carries the three durations as string values.
 */
package app.launcher;

import com.dradenor.nlog.core.EventType;
import com.dradenor.nlog.core.NlogManager;

import app.tracker.StatTracker;

public final class HeartBeatReporter implements DurationListener {
    private long beatCount;

    @Override
    public void onDuration(long foregroundDuration, long sampleDuration, long totalDuration) {
        NlogManager.instance.getLogger().log("HeartBeatDot[Report][" + (++this.beatCount) + "]: foregroundTime=" + foregroundDuration + ", sampleDuration=" + sampleDuration + ", totalDuration=" + totalDuration);
        StatTracker.instance.report("app_time_duration", EventType.STATE, "foregroundTime", String.valueOf(foregroundDuration),
                "sampleDuration", String.valueOf(sampleDuration), "totalDuration", String.valueOf(totalDuration));
    }
}
