/*
 * Stores the Application and a UidProvider in static fields set by init; getUid delegates to the
 * provider, so init must run before any getUid call.
 */
package app.context;

import android.app.Application;

public abstract class AppContext {

    private static Application application;
    private static UidProvider provider;

    public static Application getApplication() {
        return application;
    }

    public static long getUid() {
        return provider.getUid();
    }

    public static void init(Application app, final UidProvider provider) {
        application = app;
        AppContext.provider = provider;
    }
}
