package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime-permission checks.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when every given permission is granted; a null context counts as not granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the permission is denied and the system will no longer ask for it (the user
     * chose "don't ask again"): not granted and no rationale to show.
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        if (activity == null) {
            return false;
        }
        return !hasPermissions(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
