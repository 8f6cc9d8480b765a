/*
 * Answers connection type and connectivity questions from one of two status sources: a plain
 * AndroidNetworkStatus by default, or a NetworkStateTracker once monitor mode is entered. A
 * volatile flag picks the source on each query, so readers take no lock while enter and exit are
 * synchronized. Metered state bypasses both sources and asks the system ConnectivityManager
 * directly.
 */
package app.netmonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import app.callback.AppEnv;
import report.ErrorReporter;
import logging.Logger;
import logging.LoggerFactory;
import network.NetworkBase;

/**
 *
 * 网络状态监控 
 *
 */
public class NetworkMonitor {

    private static final NetworkMonitor instance = new NetworkMonitor();

    /**
     * Set only after the manager start and tracker init both succeed. Cleared only after
     * unregister succeeds.
     */
    private volatile boolean monitoring;
    private final AndroidNetworkStatus normalMode;
    private final NetworkStateTracker monitorMode;
    static final Logger logger = LoggerFactory.getLogger("ZybNetworkStat");

    private NetworkBase.NetworkStatus currentMode() {
        if (monitoring) {
            return monitorMode;
        } else {
            return normalMode;
        }
    }
    
    public static NetworkMonitor getInstance() {
        return instance;
    }

    public NetworkMonitor() {
        normalMode = new AndroidNetworkStatus(getContext());
        monitorMode = new NetworkStateTracker(getContext());
    }

    /**
     * Returns true at once if already monitoring. On any failure, it logs and reports the error,
     * leaves the flag false and returns false.
     */
    public synchronized boolean enterMonitorMode() {
        if (monitoring) {
            return true;
        }
        try {
            NetworkMonitorManager.getInstance().start(getContext());
            monitorMode.init();
            monitoring = true;
            return true;
        } catch (Throwable t) {
            logger.error(t, "enterMonitorMode err");
            ErrorReporter.report(t);
            return false;
        }
    }

    /**
     * If unregister throws, the flag stays true and queries keep using the tracker.
     */
    public synchronized void exitMonitorMode() {
        if (monitoring) {
            try {
                monitorMode.unregister();
                monitoring = false;
            } catch (Throwable t) {
                logger.error(t, "exitMonitorMode err");
                ErrorReporter.report(t);
            }
        }
    }
    
    protected Context getContext() {
        return AppEnv.getApplication();
    }

    public ConnectionType getConnectionType() {
        return currentMode().getConnectionType();
    }

    public boolean isConnected() {
        return currentMode().isConnected();
    }

    public boolean isMetered() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service is unavailable.
        return cm != null && cm.isActiveNetworkMetered();
    }

    interface NetworkMode {
        boolean isMonitoring();
        ConnectionType getConnectionType();
        boolean isConnected();
    }

}
