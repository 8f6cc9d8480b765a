package network;

import android.util.Log;

import app.netmonitor.ConnectionType;

/**
 * Shared pieces of the network layer: the connection-state contract the monitors implement, the
 * layer's error log and its configuration.
 */
public final class NetworkBase {

    /** Current connection state as a monitor sees it. */
    public interface NetworkStatus {
        boolean isWifi();

        ConnectionType getConnectionType();

        boolean isConnected();
    }

    /** Error log of the network layer. */
    public static final class ErrorLogger {
        private ErrorLogger() {
        }

        public static void error(Throwable e, String message) {
            Log.e("NetworkBase", message, e);
        }
    }

    /** Timeouts and whether connection changes are watched. */
    public static final class Config {
        public final int connectTimeoutMs;
        public final int readTimeoutMs;
        public final boolean monitorNetwork;

        public Config(int connectTimeoutMs, int readTimeoutMs, boolean monitorNetwork) {
            this.connectTimeoutMs = connectTimeoutMs;
            this.readTimeoutMs = readTimeoutMs;
            this.monitorNetwork = monitorNetwork;
        }
    }

    public static final Config DEFAULT_CONFIG = new Config(15000, 30000, true);

    private static volatile Config config = DEFAULT_CONFIG;

    private NetworkBase() {
    }

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config c) {
        config = c == null ? DEFAULT_CONFIG : c;
    }
}
