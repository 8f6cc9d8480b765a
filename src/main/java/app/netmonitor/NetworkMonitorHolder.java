/*
 * Creates, at class initialisation, the one manager that getInstance returns.
 */
package app.netmonitor;

/**
 * 持有 NetworkMonitorManager 单例
 */
abstract class NetworkMonitorHolder {
    static final NetworkMonitorManager INSTANCE = new NetworkMonitorManager();
}
