/*
 * Measures launch and page-open durations with the monotonic elapsed-realtime clock and reports
 * them to the event tracker and, when one is registered, to the UBA service. Each report needs its
 * matching mark call first.
 */
package launch;

import android.os.SystemClock;

import app.service.ServiceLocator2;

import app.stats.EventTracker;

import com.baidu.homework.uba.api.IUBAService;

public abstract class TimingStats {
    static long launchStartTime;

    public static void reportLaunchTime(boolean reportUba) {
        if (!reportUba) {
            return;
        }
        // Without an earlier markLaunchStart(true), launchStartTime stays 0, so the duration
        // becomes the time since boot; the same holds for pageStartTime.
        long duration = SystemClock.elapsedRealtime() - launchStartTime;
        if (EventTracker.isEnabled()) {
            EventTracker.track("S_T3", "du", String.valueOf(duration));
        }

        IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
        if (ubaService != null) {
            ubaService.logEvent("S_T3", 1, duration + "");
        }

    }

    public static void markLaunchStart(boolean reportUba) {
        if (!reportUba) {
            return;
        }
        launchStartTime = SystemClock.elapsedRealtime();
    }

    static long pageStartTime;

    public static void markPageStart() {
        pageStartTime = SystemClock.elapsedRealtime();
    }

    public static void reportPageTime(boolean isHomeworkPage) {
        long duration = SystemClock.elapsedRealtime() - pageStartTime;
        // Both page kinds log UBA event S_T4, told apart by code 1 for S_T4_1 and code 2 for the
        // homework page.
        String eventId = isHomeworkPage ? "S_T4_2" : "S_T4_1";
        if (EventTracker.isEnabled()) {
            EventTracker.track(eventId, "du", String.valueOf(duration));
        }

        IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
        if (ubaService != null) {
            if (eventId == "S_T4_1") {
                ubaService.logEvent("S_T4", 1, duration + "");
            } else {
                ubaService.logEvent("S_T4", 2, duration + "");
            }
        }
    }
}
