package app.lifecycle;

/**
 * What ForegroundTracker reports: onEnabledChanged when the app's first activity starts (it came
 * to the foreground), onVisibleChanged when its last started activity stops (it went to the
 * background). firstCreated tells whether the activity created last was the first one since
 * the tracker was registered.
 */
public interface ScanStateListener {
    void onEnabledChanged(boolean firstCreated);

    void onVisibleChanged(boolean firstCreated);
}
