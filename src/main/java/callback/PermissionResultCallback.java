package callback;

import java.util.List;

/**
 * Receives the permissions of a request: on the granted side all that were asked, on the denied
 * side the ones still denied (app.permission.request.PermissionRequest, IPermissionApplyService).
 */
public interface PermissionResultCallback {
    void onResult(List<String> permissions);
}
