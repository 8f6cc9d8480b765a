/*
 * Derives pool sizes once from the CPU count: one less than the cores, kept within 2..8 for
 * maxPoolSize and within 2..4 for the other two.
 */
package task.executor;

import android.util.Log;

abstract class ExecutorSizing {

    private static int queryCpuCount() {
        try {
            return Runtime.getRuntime().availableProcessors();
        } catch (Throwable e) {
            Log.w("TaskExecutors", "availableProcessors");
        }
        return 8;
    }

    private static final int cpuCount = queryCpuCount();

    /**
     * With 4 cores all three sizes are 3; with 16 cores max is 8 and the others 4; with 1 core
     * every size is 2.
     */
    static final int maxPoolSize = Math.max(2, Math.min(cpuCount - 1, 8));

    static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    static final int ioPoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

}
