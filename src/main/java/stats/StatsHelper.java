package stats;

import androidx.fragment.app.Fragment;

import app.stats.EventTracker;

/** Page statistics of a fragment: its resume and pause are recorded as the page's show and hide. */
public abstract class StatsHelper {

    public static void onResume(Fragment fragment) {
        EventTracker.onPageResume(fragment);
    }

    public static void onPause(Fragment fragment) {
        EventTracker.onPagePause(fragment);
    }
}
