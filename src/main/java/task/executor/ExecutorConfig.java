/*
 * Lazily created singleton of thread-pool settings. Its defaults are ExecutorSizing.maxPoolSize
 * threads, a 60-second keep-alive, no core timeout and the name prefix TaskExecN.
 */
package task.executor;

public class ExecutorConfig {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static ExecutorConfig instance;

    int poolSize;

    long keepAliveSeconds;

    boolean allowCoreTimeout;

    String threadNamePrefix;

    private ExecutorConfig() {
        poolSize = ExecutorSizing.maxPoolSize;
        keepAliveSeconds = 60L;
        allowCoreTimeout = false;
        threadNamePrefix = "TaskExecN";
    }

    static ExecutorConfig getInstance()
    {
        if(instance == null)
        {
            synchronized (ExecutorConfig.class)
            {
                if(instance == null)
                {
                    instance = new ExecutorConfig();
                }
            }
        }
        return instance;
    }

}
