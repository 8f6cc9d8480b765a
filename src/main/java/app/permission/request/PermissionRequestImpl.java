/*
 * Runs a permission request in stages. start checks which configured permissions are missing and
 * asks the rationale handler about those that need a rationale; execute then hands the missing
 * ones to PermissionProcessRequireActivity or PermissionActivity, with this object as the
 * listener. When that flow reports back through a(), the result is re-checked after a delay and
 * sent to the granted or denied callback. Callers chain setPermissions and the callback setters
 * before start, and start fills requestedPermissions, which execute reads, so execute only makes
 * sense after start. The checker and the delayed poster are static and shared by every request.
 */
package app.permission.request;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.permission.PermissionActivity;
import com.dradenor.permission.PermissionProcessRequireActivity;
import com.dradenor.permission.PermissionRequireActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.handler.MainThreadPoster;
import callback.PermissionExecutor;
import callback.PermissionResultCallback;
import callback.RationaleHandler;
import checker.PermissionChecker;
import checker.PermissionCheckerImpl;
import permission.PermissionBridge;

/**
 * Requests permissions and waits for the permission result of the user.
 */
class PermissionRequestImpl implements PermissionRequest, PermissionExecutor, PermissionActivity.a_2 {

    /**
     * Shared by all instances and used only by a() to post the delayed result dispatch.
     */
    private static final MainThreadPoster delayedExecutor = new MainThreadPoster();

    /**
     * Shared checker used both before the request and when dispatching, so both passes judge
     * permissions the same way.
     */
    private static final PermissionChecker permissionChecker = new PermissionCheckerImpl();

    /**
     * Bridge that supplies the context and the per-permission rationale answer.
     */
    private PermissionBridge source;
    /**
     * Full set given by the caller; the final result is always judged against all of these, not
     * only the ones that were requested.
     */
    private String[] permissions;
    /**
     * Subset that was missing when start ran; empty when everything was already granted, and null
     * until start runs.
     */
    private String[] requestedPermissions;
    /**
     * Either callback may be left null, and the notify methods then skip it silently.
     */
    private PermissionResultCallback grantedCallback;
    private PermissionResultCallback deniedCallback;
    /**
     * The default handler shows nothing: it goes straight to proceed, which calls
     * executor.execute(), so permissions needing a rationale are requested exactly like the
     * others.
     */
    private RationaleHandler rationaleHandler = new RationaleHandler() {
        @Override
        public void showRationale(Context context, Object data, PermissionExecutor executor) {
            // The data is the list built by findRationalePermissions; the raw cast drops its
            // element type.
            proceed(context, (List) data, executor);
        }

        public void proceed(Context context, List permissions, PermissionExecutor executor) {
            executor.execute();
        }
    };

    /**
     * Create an instance.
     *
     * @param source source.
     */
    PermissionRequestImpl(PermissionBridge source) {
        this.source = source;
    }

    /**
     * Callback permission denied.
     *
     * @param deniedPermissions denied permissions.
     */
    private void notifyDenied(List<String> deniedPermissions) {
        if (deniedCallback != null)
            deniedCallback.onResult(deniedPermissions);
    }

    /**
     * Callback permission authorization.
     */
    private void notifyGranted() {
        if (grantedCallback != null) {
            // Granted reports the full configured list, since dispatchResult found none of them
            // denied.
            List<String> permissionList = Arrays.asList(permissions);
            // An exception thrown by the granted callback is logged and turned into a denied
            // notification carrying every permission, so a failing granted handler ends in the
            // denied path.
            try {
                grantedCallback.onResult(permissionList);
            } catch (Exception e) {
                Log.e("AndPermission", "Please check the onGranted() method body for bugs.", e);
                notifyDenied(permissionList);
            }
        }
    }

    /**
     * According to the result of permission request, call different callbacks to notify the developer.
     *
     */
    private void dispatchResult() {
        // Re-checks every configured permission rather than relying on the activity's answer. For
        // example, with permissions {A, B} where only B was requested and the user refused it, the
        // denied list is [B].
        List<String> deniedPermissions = findDeniedPermissions(permissionChecker, source, permissions);
        if (deniedPermissions.isEmpty())
            notifyGranted();
        else
            notifyDenied(deniedPermissions);
    }

    /**
     * Get the permissions that are denied.
     *
     * @param source      source.
     * @param permissions to be detected permissions.
     * @return denied permissions.
     */
    private static List<String> findDeniedPermissions(PermissionChecker checker, PermissionBridge source, String... permissions) {
        // Checks one permission at a time, so the list names exactly the missing ones in input
        // order; a duplicated permission that is denied appears as often as it is listed.
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissions)
            if (!checker.hasPermission(source.getContext(), new String[]{permission}))
                deniedList.add(permission);
        return deniedList;
    }

    /**
     * Find out which permissions need a rationale.
     *
     * @param source      source.
     * @param permissions the permissions that authorization is denied.
     * @return these authorization is denied, the permissions that you should open dialog to clarify.
     */
    private static List<String> findRationalePermissions(PermissionBridge source, String... permissions) {
        // Only asks the bridge; the result is a subset of the input in the same order, and empty
        // when no permission needs explaining.
        List<String> list = new ArrayList<>(1);
        for (String permission : permissions) {
            boolean rationale = source.shouldShowRationale(permission);
            if (rationale)
                list.add(permission);
        }
        return list;
    }

    /**
     * Dispatch the result after a short delay.
     */
    @Override
    public void a() {
        // Defers dispatchResult through the shared poster with a delay of 100L instead of calling
        // it directly.
        delayedExecutor.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchResult();
            }
        }, 100L);
    }

    /**
     * Stores the array as given; it is read by start and read again when the result is dispatched.
     */
    @Override
    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest setDeniedCallback(PermissionResultCallback deniedCallback) {
        this.deniedCallback = deniedCallback;
        return this;
    }

    @Override
    public PermissionRequest setGrantedCallback(PermissionResultCallback grantedCallback) {
        this.grantedCallback = grantedCallback;
        return this;
    }

    /**
     * Reads requestedPermissions, so it must run after start has filled them; start calls it
     * directly or through the rationale handler.
     */
    @Override
    public void execute() {
        // Contexts that are PermissionRequireActivity instances go through
        // PermissionProcessRequireActivity, and any other context goes through PermissionActivity;
        // both receive this object as the listener.
        if (source.getContext() instanceof PermissionRequireActivity) {
            PermissionProcessRequireActivity.requestPermission(source.getContext(), requestedPermissions, this);
        } else {
            PermissionActivity.b(source.getContext(), requestedPermissions, this);
        }
    }

    /**
     * The first entry point to request the permission.
     */
    @Override
    public void start() {
        // Iterates permissions, so setPermissions must have been called with a non-null array
        // first, or a NullPointerException is thrown here.
        List<String> deniedPermissions = findDeniedPermissions(permissionChecker, source, permissions);

        // Copies the missing permissions into an exactly sized array for execute and for the
        // rationale lookup.
        requestedPermissions = new String[deniedPermissions.size()];
        deniedPermissions.toArray(requestedPermissions);

        // Example: permissions {A, B} with A already granted gives requestedPermissions {B}. If
        // none are missing, the request step is skipped and the result is dispatched at once.
        if (requestedPermissions.length > 0) {
            // Only the permissions that are still missing are checked for a rationale.
            List<String> needRationalePermissions = findRationalePermissions(source, requestedPermissions);
            if (needRationalePermissions.isEmpty()) {
                execute();
            } else {
                // The handler receives this object as its executor and decides when execute runs.
                rationaleHandler.showRationale(
                        source.getContext(),
                        needRationalePermissions,
                        this);
            }
        } else {
            // Nothing to request, so dispatch runs synchronously here without the 100L delay, and
            // the re-check reports granted.
            dispatchResult();
        }
    }


}
