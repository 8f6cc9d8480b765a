package app.launch.task;

import android.os.Build;

import com.dradenor.spwaitkiller.SpWaitKiller;
import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * SharedPreferences.apply() queues disk writes that the system waits for when an Activity or
 * Service stops, which shows up as ANRs on slow storage. SpWaitKiller replaces those waits;
 * from Android 8 on the long-timeout QueuedWork hook is also applied.
 */
public class HookSharePreAnrTask extends SimpleLaunchTask {
    public HookSharePreAnrTask() {
        super("HookSharePreAnrTask");
    }

    @Override
    public void run() {
        SpWaitKiller.INSTANCE.killWait(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }
}
