/*
 * Abstract hooks to check permission rationale, launch a request intent and obtain a Context.
 */
package permission;

import android.content.Context;
import android.content.Intent;

public abstract class PermissionBridge {
    public abstract boolean shouldShowRationale(String permission);

    public abstract void startRequest(Intent intent, int requestCode);

    public abstract Context getContext();
}
