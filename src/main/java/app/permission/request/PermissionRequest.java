package app.permission.request;

import callback.PermissionResultCallback;

/**
 * Request permission.
 */
public interface PermissionRequest {
    /**
     * Set needs permissions.
     *
     * @param permissions need permissions.
     * @return {@link PermissionRequest}.
     */
    PermissionRequest setPermissions(String... permissions);

    /**
     * Receives the permissions still denied after the request.
     */
    PermissionRequest setDeniedCallback(PermissionResultCallback callback);

    /**
     * Receives all set permissions when none is denied.
     */
    PermissionRequest setGrantedCallback(PermissionResultCallback callback);

    /**
     * Launch request.
     */
    void start();
}
