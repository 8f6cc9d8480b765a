/*
 * Carries the Application and the flags that ServiceLocator.initialize reads. Only a Builder
 * creates one, and the Builder can only be made inside this package.
 */
package app.service;

import android.app.Application;

public class InitConfig {
    /**
     * Read when a Builder is created and by ServiceLocator's static initializer, so setApplication
     * must run before either of them to have any effect.
     */
    static Application defaultApplication;
    final Application application;
    public final boolean clearOnInit;
    public final boolean enableMonitor;
    public final boolean enableTrace;
    public final boolean forceReload;

    public InitConfig(Builder builder) {
        this.application = builder.application;
        this.forceReload = builder.forceReload;
        this.clearOnInit = builder.clearOnInit;
        this.enableMonitor = builder.enableMonitor;
        this.enableTrace = builder.enableTrace;
    }

    public static void setApplication(Application app) {
        defaultApplication = app;
    }

    public static class Builder {
        private Application application = defaultApplication;
        private boolean forceReload;
        /**
         * Monitoring and tracing start enabled; forceReload and clearOnInit default to false.
         */
        private boolean enableMonitor = true;
        private boolean enableTrace = true;
        private boolean clearOnInit;

        Builder() {
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
