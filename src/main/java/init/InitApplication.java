package init;

import com.elnerix.exercise.base.BaseApplication;

import app.callback.AppEnv;

/**
 * The identity the app was started with: device id (cuid) and app id.
 */
public final class InitApplication {
    private InitApplication() {
    }

    public static String getCuid() {
        return BaseApplication.getCuid();
    }

    public static String getAppId() {
        return AppEnv.getAppId();
    }
}
