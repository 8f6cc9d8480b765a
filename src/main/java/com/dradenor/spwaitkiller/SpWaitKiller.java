/*
 * Installs hooks through QueuedWorkHooker: finishers are always hooked, while queued work is
 * hooked only when SDK_INT is 35 or lower and highTimeoutLimit is true.
 */
package com.dradenor.spwaitkiller;

import android.os.Build;

public final class SpWaitKiller {
    public static final SpWaitKiller INSTANCE = new SpWaitKiller();

    private SpWaitKiller() {
    }

    public final void killWait(boolean highTimeoutLimit) {
        int sdkInt = Build.VERSION.SDK_INT;
        QueuedWorkHooker queuedWorkHooker = QueuedWorkHooker.INSTANCE;

        queuedWorkHooker.hookFinishers();

        if (sdkInt <= 35) {
            if (highTimeoutLimit) {
                queuedWorkHooker.hookQueuedWork();
            }
        }
    }
}
