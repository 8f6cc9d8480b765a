package trace;

import android.os.SystemClock;
import android.util.Log;

/**
 * One timed section, begun by Tracer.begin and closed by end(), which logs its duration
 * (tag "Trace") when the span was begun with logging on.
 */
public class TraceSpan {
    private final String name;
    private final boolean log;
    private final long start = SystemClock.elapsedRealtime();
    private long duration = -1;

    TraceSpan(String name, boolean log) {
        this.name = name;
        this.log = log;
    }

    public void end() {
        if (duration >= 0) {
            return;
        }
        duration = SystemClock.elapsedRealtime() - start;
        if (log) {
            Log.d("Trace", name + " took " + duration + "ms");
        }
    }
}
