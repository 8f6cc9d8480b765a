/*
 * Answers every AppInfo query with a constant: fixed literal strings for the device id, device
 * token and session token, "unknown" for the app id and channel, version code 0 and name "0.0.0",
 * and false for both debug and test mode.
 */
package app.info;

/**
 * Default implementation of {@link AppInfo}.
 */
public final class DefaultAppInfo implements AppInfo {

    @Override
    public String getDeviceId() {
        // Every call returns the same literal, whatever the device.
        return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa|0";
    }

    @Override
    public String getDeviceToken() {
        return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getSessionToken() {
        return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    }

    @Override
    public String getAppId() {
        return "unknown";
    }

    @Override
    public String getChannel() {
        return "unknown";
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return "0.0.0";
    }

    @Override
    public boolean isTestMode() {
        return false;
    }
}
