/*
 * Adapts the StatListener interface onto the StatTracker singleton: each event and
 * fragment-visibility call is forwarded unchanged, while isEnabled always reports false whatever
 * the tracker's state.
 */
package app.callback;

import androidx.fragment.app.Fragment;

import app.stats.StatListener;
import app.tracker.StatTracker;

public class StatAdapter implements StatListener {
    @Override
    public void logEvent(String event) {
        StatTracker.INSTANCE.logEvent(event);
    }

    @Override
    public void onFragmentShown(Fragment fragment) {
        StatTracker.INSTANCE.onFragmentShown(fragment);
    }

    @Override
    public void onFragmentHidden(Fragment fragment) {
        StatTracker.INSTANCE.onFragmentHidden(fragment);
    }

    @Override
    public void onNlogStatEvent(String event, String... args) {
        // The varargs array is forwarded as is.
        StatTracker.INSTANCE.onNlogStatEvent(event, args);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
