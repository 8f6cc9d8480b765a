/*
 * Resolves services through the ArouterManager singleton and configures its init from an
 * InitConfig.
 */
package app.service;

import android.app.Application;

import router.ArouterManager;

public abstract class ServiceLocator {
    public static <T> T getService(Class<T> cls) {
        Preconditions.checkNotNull(cls, "Null interfaceClass.");
        return ArouterManager.getInstance().findService(cls);
    }

    public static void initialize(InitConfig config) {
        // The clear and reload switches are turned on before init, so they are already in place
        // when that call runs.
        if (config.clearOnInit) {
            ArouterManager.enableClearOnInit();
        }
        if (config.forceReload) {
            ArouterManager.enableForceReload();
        }
        ArouterManager.init(config.application);
    }

    static {
        // Runs once, when the class loads; an init failure here is printed rather than thrown, so
        // loading the class never fails because of it.
        Application app = InitConfig.defaultApplication;
        if (app != null) {
            try {
                ArouterManager.init(app);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
