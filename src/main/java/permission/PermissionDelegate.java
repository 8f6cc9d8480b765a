/*
 * Implements PermissionBridge over a single Context, using the Activity API when the context is an
 * Activity and a fallback path otherwise.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * Permission bridge backed by a plain {@link Context}; uses the Activity API when available.
 */
public class PermissionDelegate extends PermissionBridge {
    private Context context;

    public PermissionDelegate(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        if (this.context instanceof Activity) {
            return ((Activity)this.context).shouldShowRequestPermissionRationale(permission);
        } else {
            // Non-activity context: ask the PackageManager through reflection.
            PackageManager packageManager = this.context.getPackageManager();
            // getMethod finds only public methods on the runtime class, including inherited ones.
            Class packageManagerClass = packageManager.getClass();

            try {
                Method m = packageManagerClass.getMethod("shouldShowRequestPermissionRationale", String.class);
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }

                // Any failure, such as no matching method, an invocation error or a null result
                // failing to unbox, lands in the catch and yields false.
                return (Boolean) m.invoke(packageManager, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public void startRequest(Intent intent, int requestCode) {
        // With an Activity the result comes back through its onActivityResult under requestCode;
        // on the other path requestCode is not used and no result is delivered back.
        if (this.context instanceof Activity) {
            ((Activity)this.context).startActivityForResult(intent, requestCode);
        } else {
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }
}
