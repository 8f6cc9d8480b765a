package app.netmonitor;

import network.NetworkBase;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.homework.common.utils.NetUtils;

/**
 * 基于 Android 系统 API 的网络状态实现
 */
class AndroidNetworkStatus implements NetworkBase.NetworkStatus {
    private final Context appContext;

    public AndroidNetworkStatus(Context context) {
        this.appContext = context;
    }

    /**
     * Returns NONE only when NetUtils reports no network. A missing service, a missing active
     * network, a missing mobile info, an unlisted subtype or any exception all yield UNKNOWN.
     */
    private static ConnectionType resolveConnectionType(Context context) {
        boolean isConnected = NetUtils.isNetworkAvailable(context);
        if (!isConnected) {
            return ConnectionType.CONNECTION_NONE;
        }

        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) {
                return ConnectionType.CONNECTION_UNKNOWN;
            }

            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return ConnectionType.CONNECTION_UNKNOWN;
            }

            // Ethernet is folded into WIFI. There is no separate wired type, which matches
            // NetworkStateTracker.toConnectionType.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                    networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return ConnectionType.CONNECTION_WIFI;
            }

            if (android.net.ConnectivityManager.TYPE_WIMAX == networkInfo.getType()) {
                //WiMax网络，判断为4G接入
                return ConnectionType.CONNECTION_4G;
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype comes from the mobile network's own info rather than from the active
                // info. If that info is null, the result is UNKNOWN.
                NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (info == null) {
                    return ConnectionType.CONNECTION_UNKNOWN;
                }

                // Subtypes are matched as numeric literals, so any value not listed here,
                // including newer radio types, falls through to UNKNOWN.
                switch (info.getSubtype()) {
                    case 4: // TelephonyManager.NETWORK_TYPE_CDMA:
                    case 1: // TelephonyManager.NETWORK_TYPE_GPRS:
                    case 2: // TelephonyManager.NETWORK_TYPE_EDGE:
                    case 7: // TelephonyManager.NETWORK_TYPE_1XRTT:
                    case 11: // TelephonyManager.NETWORK_TYPE_IDEN:
                    case 16: // TelephonyManager.NETWORK_TYPE_GSM:
                        return ConnectionType.CONNECTION_2G;

                    case 3: // TelephonyManager.NETWORK_TYPE_UMTS:
                    case 5: // TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case 6: // TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case 8: // TelephonyManager.NETWORK_TYPE_HSDPA:
                    case 9: // TelephonyManager.NETWORK_TYPE_HSUPA:
                    case 10: // TelephonyManager.NETWORK_TYPE_HSPA:
                    case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case 14: // TelephonyManager.NETWORK_TYPE_EHRPD:
                    case 15: // TelephonyManager.NETWORK_TYPE_HSPAP:
                    case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return ConnectionType.CONNECTION_3G;
                    case 13: // TelephonyManager.NETWORK_TYPE_LTE:
                    case 18: // TelephonyManager.NETWORK_TYPE_IWLAN:
                        return ConnectionType.CONNECTION_4G;
                    case 20: // TelephonyManager.NETWORK_TYPE_NR:
                        return ConnectionType.CONNECTION_5G;

                    default:
                        return ConnectionType.CONNECTION_UNKNOWN;
                }
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so callers get UNKNOWN instead of an
            // exception.
            NetworkBase.ErrorLogger.error(e, "isNetworkConnectedOrConnecting error");
        }

        // Also reached for active types other than wifi, ethernet, WiMax or mobile.
        return ConnectionType.CONNECTION_UNKNOWN;
    }

    @Override
    public boolean isWifi() {
        // Answered by NetUtils directly, not derived from resolveConnectionType, so it can differ
        // from getConnectionType.
        return NetUtils.isWifi();
    }

    @Override
    public ConnectionType getConnectionType() {
        // Resolved again on every call; nothing is cached.
        return resolveConnectionType(appContext);
    }

    @Override
    public boolean isConnected() {
        return NetUtils.isNetworkConnected();
    }
}
