/*
 * Keeps a cached view of connection type, IP address and network id, fed by NetworkMonitorManager
 * callbacks and read through the NetworkStatus methods. Type changes set the current net id and
 * connection type. Address snapshots are cached per net id and applied to ipAddress only for the
 * current network, and disconnects drop cache entries. init registers the tracker and seeds its
 * state from the manager; unregister stops updates.
 */
package app.netmonitor;

import network.NetworkBase;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.NetworkIdUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 网络状态跟踪类，提供查询网络状态的方法，包括网络连接状态和IP地址。
 */
class NetworkStateTracker implements NetworkBase.NetworkStatus, NetworkStateListener {

    private volatile ConnectionType connectionType = ConnectionType.CONNECTION_UNKNOWN;
    private volatile String ipAddress;
    private volatile String networkId;

    // 网络状态读写锁
    private final ReadWriteLock stateLock = new ReentrantReadWriteLock();
    private final Context appContext;

    private ConcurrentHashMap addressesByNetId = new ConcurrentHashMap();
    /**
     * Net id from the latest type change; -1 until the first one arrives.
     */
    private volatile long currentNetId = -1L;

    NetworkStateTracker(Context context) {
        this.appContext = context;
    }

    /**
     * Ethernet folds into WIFI, so CONNECTION_ETHERNET makes isWifi return true.
     */
    static ConnectionType toConnectionType(NetworkMonitor.RawNetworkType rawType) {
        switch (rawType) {
            case CONNECTION_ETHERNET:
            case CONNECTION_WIFI:
                return ConnectionType.CONNECTION_WIFI;
            case CONNECTION_5G:
                return ConnectionType.CONNECTION_5G;
            case CONNECTION_4G:
                return ConnectionType.CONNECTION_4G;
            case CONNECTION_3G:
                return ConnectionType.CONNECTION_3G;
            case CONNECTION_2G:
                return ConnectionType.CONNECTION_2G;
            case CONNECTION_NONE:
                return ConnectionType.CONNECTION_NONE;
            case CONNECTION_UNKNOWN:
            default:
                return ConnectionType.CONNECTION_UNKNOWN;
        }
    }

    /**
     * The loop does not stop at a match, so with several 4-byte addresses the last one wins, and
     * longer entries are skipped. Returns null when there is no such address.
     */
    private String resolveIpAddress(NetworkMonitor.NetworkSnapshot netSnapShot) {
        String address = null;
        try {
            if (netSnapShot.addresses != null) {
                for (int i = 0; i < netSnapShot.addresses.length; ++i) {
                    byte[] addr = netSnapShot.addresses[i].bytes;
                    // 只取 IPv4 地址
                    if (addr.length == 4) {
                        address = InetAddress.getByAddress(addr).getHostAddress();
                    }
                }
            }
        } catch (UnknownHostException e) {
        }
        return address;
    }

    private String getIpOrDefault(NetworkMonitor.NetworkSnapshot netSnapShot) {
        String address = resolveIpAddress(netSnapShot);
        address = address == null ? "0.0.0.0" : address;
        return address;
    }

    private void updateIpInfo(String address) {
        // A null address falls back to IpUtils. networkId is refreshed only along this path.
        String ip = address == null ? IpUtils.getIpAddress(appContext) : address;
        ipAddress = ip;
        networkId = NetworkIdUtils.getNetworkId(appContext);
    }

    @Override
    public void onNetworkDisconnected(long netId) {
        addressesByNetId.remove(netId);
        if (!addressesByNetId.isEmpty()) {
            return;
        }
        setIpAddress("0.0.0.0");
    }

    @Override
    public void onConnectionChanged(NetworkMonitor.NetworkSnapshot netSnapShot) {
        String address = getIpOrDefault(netSnapShot);
        // Cached even for a non-current network, so a later type change to that net id can restore
        // its address.
        addressesByNetId.put(netSnapShot.netId, address);

        if (netSnapShot.netId == currentNetId) {
            setIpAddress(address);
        }
    }

    @Override
    public boolean isWifi() {
        Lock read = stateLock.readLock();
        read.lock();
        try {
            return connectionType == ConnectionType.CONNECTION_WIFI;
        } finally {
            read.unlock();
        }
    }

    @Override
    public ConnectionType getConnectionType() {
        Lock read = stateLock.readLock();
        read.lock();
        try {
            return connectionType;
        } finally {
            read.unlock();
        }
    }

    @Override
    public boolean isConnected() {
        Lock read = stateLock.readLock();
        read.lock();
        try {
            // UNKNOWN counts as connected; only NONE reports false.
            return connectionType != ConnectionType.CONNECTION_NONE;
        } finally {
            read.unlock();
        }
    }

    @Override
    public void onConnectionTypeChanged(NetworkMonitor.RawNetworkType rawType, long netId) {
        ConnectionType newType = toConnectionType(rawType); // 得到真实的网络状态

        // Set before the IP update so that snapshots for this network arriving afterwards are
        // applied directly.
        currentNetId = netId;
        // A NONE report is downgraded to UNKNOWN while NetUtils still sees a connection, which
        // keeps isConnected true.
        if (newType == ConnectionType.CONNECTION_NONE && NetUtils.isNetworkConnected()) {
            newType = ConnectionType.CONNECTION_UNKNOWN;
        }
        // With a null address, setConnectionState looks up an IP through IpUtils only if none is
        // held yet.
        setConnectionState(newType, null);

        if (newType == ConnectionType.CONNECTION_NONE) {
            // 如果不是已连接状态，则清空 IP 地址
            setIpAddress(null);
        } else {
            // Null when no snapshot for this net id has arrived, which clears the IP until
            // onConnectionChanged supplies one.
            setIpAddress((String) addressesByNetId.get(netId));
        }

    }

    public void register() {
        NetworkMonitorManager.getInstance().addListener(this);
    }

    public void init() {
        // 先移除再注册，避免重复添加监听
        unregister();
        register();
        // Seeds state from the manager at once; before the manager's start has run, this yields
        // UNKNOWN with net id -1.
        onConnectionTypeChanged(NetworkMonitorManager.getInstance().getType(), NetworkMonitorManager.getInstance().getCurrentNetId());
    }

    void setConnectionState(ConnectionType type, String address) {
        Lock write = stateLock.writeLock();
        write.lock();
        try {
            if (type != null) {
                connectionType = type;
            }
            // IP and network id are filled only when no IP is held, so an existing address is
            // never overwritten here.
            if (ipAddress == null) {
                updateIpInfo(address);
            }
        } finally {
            write.unlock();
        }
    }

    void setIpAddress(String ip) {
        Lock write = stateLock.writeLock();
        write.lock();
        try {
            if (!TextUtils.equals(ip, this.ipAddress)) {
                this.ipAddress = ip;
            }
        } finally {
            write.unlock();
        }
    }

    public void unregister() {
        NetworkMonitorManager.getInstance().removeListener(this);
    }
}
