package app.okhttp3.cronet;

/**
 * Whether requests may go through Cronet. The Cronet engine is not part of this build, so
 * requests always use OkHttp; the switch only keeps what the app asked for.
 */
public abstract class CronetSwitch {
    private static volatile boolean enabled;
    private static volatile boolean webSocketEnabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setWebSocketEnabled(boolean on) {
        webSocketEnabled = on;
    }

    public static boolean isWebSocketEnabled() {
        return webSocketEnabled && CronetBridge.isAvailable();
    }

    public static boolean isEnabled() {
        return enabled && CronetBridge.isAvailable();
    }
}
