package app.storage.cleaner;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.util.Arrays;

import app.callback.AppEnv;

/**
 * Keeps the app's notifications in the status bar to a limit: the newest ones stay, older ones
 * beyond the limit are cancelled.
 */
public final class AppNotifyUtil {
    private AppNotifyUtil() {
    }

    public static void manageQueue(int maxShown) {
        Context context = AppEnv.getApplication();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        StatusBarNotification[] active;
        try {
            active = nm.getActiveNotifications();
        } catch (RuntimeException e) {
            return;
        }
        if (active == null || active.length <= maxShown) {
            return;
        }
        // Newest first; everything after the first maxShown is cancelled.
        Arrays.sort(active, (a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
        for (int i = Math.max(0, maxShown); i < active.length; i++) {
            nm.cancel(active[i].getTag(), active[i].getId());
        }
    }
}
