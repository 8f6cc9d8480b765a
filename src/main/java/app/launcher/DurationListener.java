/*
 * Callback receiving a foreground time, a sample duration and a total duration.
 */
package app.launcher;

public interface DurationListener {
    void onDuration(long foregroundTime, long sampleDuration, long totalDuration);
}
