/*
 * Shares one NetworkMonitor across the process and fans its events out to registered
 * NetworkStateListeners. start creates the monitor through the factory and seeds currentType from
 * it. The monitor calls back into an anonymous listener that forwards disconnects, address
 * snapshots and type changes. Type changes update currentType first, then notify listeners along
 * with the monitor's current net id. Registration and notification lock on the listeners list
 * itself, while start serialises monitor creation on a separate lock.
 */
package app.netmonitor;

import android.content.Context;

import java.util.ArrayList;

/**
 * 网络状态监测管理类（单例）。
 */
class NetworkMonitorManager {

    private NetworkMonitor monitor;
    /**
     * Default factory building ConnectivityMonitorImpl; createMonitor is its only caller here.
     */
    private NetworkMonitorFactory factory = new NetworkMonitorFactory() {
        @Override
        public NetworkMonitor create(NetworkMonitor.NetworkEventListener listener, Context context) {
            return new ConnectivityMonitorImpl(listener, context);
        }
    };

    private final Object lock = new Object();
    private final ArrayList<NetworkStateListener> listeners = new ArrayList<>();
    private int refCount = 0;
    /**
     * Volatile so getType sees the latest value written by start or by monitor callbacks on other
     * threads.
     */
    private volatile NetworkMonitor.RawNetworkType currentType = NetworkMonitor.RawNetworkType.CONNECTION_UNKNOWN;

    private NetworkMonitor createMonitor(Context context) {
        return factory.create(new NetworkMonitor.NetworkEventListener() {
            @Override
            public void onNetworkDisconnected(long netId) {
                notifyNetworkRemoved(netId);
            }

            @Override
            public void onConnectionChanged(NetworkMonitor.NetworkSnapshot netSnapShot) {
                notifyAddressChanged(netSnapShot);
            }

            @Override
            public void onTypeChanged(NetworkMonitor.RawNetworkType rawType) {
                NetworkMonitorManager.this.onTypeChanged(rawType);
            }
        }, context);
    }

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static NetworkMonitorManager getInstance() {
        return NetworkMonitorHolder.INSTANCE;
    }

    private void notifyTypeChanged(NetworkMonitor.RawNetworkType rawType) {
        // Listeners are copied under the lock and called outside it. A callback can therefore add
        // or remove listeners without a ConcurrentModificationException, and the lock is not held
        // while listener code runs.
        ArrayList<NetworkStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkStateListener listener : copy) {
            // The net id is fetched per listener at call time, not captured with the event.
            listener.onConnectionTypeChanged(rawType, getCurrentNetId());
        }
    }

    private void notifyAddressChanged(NetworkMonitor.NetworkSnapshot netSnapShot) {
        ArrayList<NetworkStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkStateListener listener : copy) {
            listener.onConnectionChanged(netSnapShot);
        }
    }

    private void notifyNetworkRemoved(long netId) {
        ArrayList<NetworkStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkStateListener listener : copy) {
            listener.onNetworkDisconnected(netId);
        }
    }

    private void onTypeChanged(NetworkMonitor.RawNetworkType rawType) {
        currentType = rawType;
        notifyTypeChanged(rawType);
    }

    public void addListener(NetworkStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    NetworkMonitor.RawNetworkType getType() {
        return currentType;
    }

    public long getCurrentNetId() {
        NetworkMonitor current = this.monitor;
        if (current != null) {
            return current.getNetId();
        }
        // -1 means start has not yet created a monitor.
        return -1L;
    }

    public void removeListener(NetworkStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void start(Context context) {
        synchronized (lock) {
            refCount++;
            if (monitor == null) {
                monitor = createMonitor(context);
            }
            // Runs on every start, not only the first, so each call refreshes the cached type from
            // the monitor.
            currentType = monitor.getNetworkType();
        }
    }
}
