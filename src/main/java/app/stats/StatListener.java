package app.stats;

import androidx.fragment.app.Fragment;

/**
 * Receives the statistics calls of the shared libraries (events, fragment visibility, nlog
 * events); the app plugs in its tracker through an implementation.
 */
public interface StatListener {
    void logEvent(String event);

    void onFragmentShown(Fragment fragment);

    void onFragmentHidden(Fragment fragment);

    void onNlogStatEvent(String event, String... args);

    boolean isEnabled();
}
