/*
 * Builds a NetworkMonitor that reports its events to the given listener.
 */
package app.netmonitor;

import android.content.Context;

/**
 * 构建网络监听器的工厂
 */
interface NetworkMonitorFactory {
    NetworkMonitor create(NetworkMonitor.NetworkEventListener listener, Context context);
}
