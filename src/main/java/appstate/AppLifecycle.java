package appstate;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * An activity's lifecycle state as a number, the order of androidx's Lifecycle.State:
 * 0 destroyed, 1 initialized, 2 created, 3 started, 4 resumed; -1 when it is not known.
 */
public final class AppLifecycle {
    private AppLifecycle() {
    }

    public static int getState(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().ordinal();
        }
        return -1;
    }
}
