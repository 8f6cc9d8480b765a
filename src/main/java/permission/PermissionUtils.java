package permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Runtime permissions: checks, and requests whose outcome comes back as an onGranted or onDenied
 * callback. A request from a FragmentActivity goes through a headless fragment that receives the
 * system's answer; from any other context the current state is reported at once.
 */
public final class PermissionUtils {
    private static final String FRAGMENT_TAG = "permission.PermissionUtils";
    private static final int REQUEST_CODE = 0x5051;

    private PermissionUtils() {
    }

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

    public static boolean hasPermission(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void request(Context context, Runnable onGranted, Runnable onDenied, String... permissions) {
        requestPermissions(context, onGranted, onDenied, permissions);
    }

    /**
     * Asks for permissions. onGranted runs when all of them are granted, onDenied otherwise;
     * either may be null.
     */
    public static void requestPermissions(Context context, Runnable onGranted, Runnable onDenied, String... permissions) {
        if (hasPermissions(context, permissions)) {
            run(onGranted);
            return;
        }
        FragmentActivity activity = findFragmentActivity(context);
        if (activity == null || activity.isFinishing()) {
            run(onDenied);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isStateSaved()) {
            run(onDenied);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.onGranted = onGranted;
        fragment.onDenied = onDenied;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    /** Receives the permissions a request concerned. */
    public interface ResultCallback {
        void onResult(java.util.List<String> permissions);
    }

    /**
     * Like requestPermissions, with callbacks that receive the requested permissions (onGranted)
     * or the ones still denied (onDenied).
     */
    public static void requestWithCallbacks(final Context context, final ResultCallback onGranted,
                                            final ResultCallback onDenied, final String... permissions) {
        requestPermissions(context, () -> {
            if (onGranted != null) {
                onGranted.onResult(java.util.Arrays.asList(permissions));
            }
        }, () -> {
            if (onDenied != null) {
                java.util.List<String> denied = new java.util.ArrayList<>();
                for (String p : permissions) {
                    if (!hasPermissions(context, p)) {
                        denied.add(p);
                    }
                }
                onDenied.onResult(denied);
            }
        }, permissions);
    }

    private static void run(Runnable r) {
        if (r != null) {
            r.run();
        }
    }

    private static FragmentActivity findFragmentActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that makes one permission request and reports its outcome. */
    public static class PermissionFragment extends Fragment {
        String[] permissions;
        Runnable onGranted;
        Runnable onDenied;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without its request: nothing to report.
                finish();
                return;
            }
            //noinspection deprecation
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            Runnable callback = granted ? onGranted : onDenied;
            finish();
            run(callback);
        }

        private void finish() {
            FragmentManager fm = isAdded() ? getParentFragmentManager() : null;
            if (fm != null && !fm.isStateSaved()) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
