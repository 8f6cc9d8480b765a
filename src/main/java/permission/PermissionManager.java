package permission;

import android.app.Activity;

import app.util3.ActivityRequest;

/**
 * A step that may need the user's leave before it runs. The request names no runtime
 * permission, so a live activity is granted at once; a missing or finishing one is denied with
 * a cancelled result.
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, int requestCode, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(new ActivityRequest(activity, requestCode, Activity.RESULT_CANCELED, null));
        }
    }
}
