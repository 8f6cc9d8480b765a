package config;

import android.app.Activity;

/** Opens the app's debug screen for the hybrid layer. */
public interface DebugNavigator {
    void openDebug(Activity activity);
}
