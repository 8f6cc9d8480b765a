package settings;

import android.app.Activity;

/**
 * Sends the user to the app's system settings page to grant a permission that was denied for
 * good: {@code with(activity).setup().enableCallback().onResult(cb).start()}.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static PermissionCheckerBuilder with(Activity activity) {
        return new PermissionCheckerBuilder(activity);
    }
}
