package permission;

import app.util3.ActivityRequest;

/** The outcome of PermissionManager.request. */
public interface PermissionCallback {
    void onGranted(int requestCode);

    void onDenied(ActivityRequest request);
}
