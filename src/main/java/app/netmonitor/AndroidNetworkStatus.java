/*
 * Reports the device's network state by querying Android's connectivity services on each call,
 * with nothing cached. getConnectionType passes the stored context to resolveConnectionType. That
 * method maps the active network's type, and for mobile links its radio subtype, to a
 * ConnectionType generation. isWifi and isConnected instead delegate to NetUtils static checks, so
 * they are worked out apart from that mapping.
 */
package app.netmonitor;

import network.NetworkBase;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.homework.common.utils.NetUtils;

/**
 * 基于 Android 系统 API 的网络状态实现
 */
class AndroidNetworkStatus implements NetworkBase.NetworkStatus {
    /**
     * Kept exactly as given and passed to every getConnectionType call.
     */
    private final Context appContext;

    public AndroidNetworkStatus(Context context) {
        this.appContext = context;
    }

    /**
     * Checks run from coarse to fine. No connectivity gives NONE, and a missing service or active
     * network gives UNKNOWN; after that the active type decides. An active type matching none of
     * the branches also ends in UNKNOWN, as does any exception.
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

            // Ethernet is reported as WIFI, so callers comparing against CONNECTION_WIFI treat
            // wired links the same as Wi-Fi.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                    networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return ConnectionType.CONNECTION_WIFI;
            }

            if (android.net.ConnectivityManager.TYPE_WIMAX == networkInfo.getType()) {
                //WiMax网络，判断为4G接入
                return ConnectionType.CONNECTION_4G;
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype is read from the mobile network's own info rather than the active
                // one, and a null result gives UNKNOWN. For example, subtype NETWORK_TYPE_HSPAP
                // returns 3G and NETWORK_TYPE_IWLAN returns 4G.
                NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (info == null) {
                    return ConnectionType.CONNECTION_UNKNOWN;
                }

                // Any subtype not listed here, including newer radio types, falls through to
                // UNKNOWN.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return ConnectionType.CONNECTION_2G;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return ConnectionType.CONNECTION_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return ConnectionType.CONNECTION_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return ConnectionType.CONNECTION_5G;

                    default:
                        return ConnectionType.CONNECTION_UNKNOWN;
                }
            }
        } catch (Exception e) {
            // Logged and swallowed; control then falls through to the UNKNOWN return below.
            NetworkBase.ErrorLogger.error(e, "isNetworkConnectedOrConnecting error");
        }

        return ConnectionType.CONNECTION_UNKNOWN;
    }

    @Override
    public boolean isWifi() {
        return NetUtils.isWifi();
    }

    @Override
    public ConnectionType getConnectionType() {
        // Recomputed on every call, so the result follows the system state at the moment of the
        // query.
        return resolveConnectionType(appContext);
    }

    @Override
    public boolean isConnected() {
        return NetUtils.isNetworkConnected();
    }
}
