/*
 * Enumerates network link kinds, including unknown and no-connection states.
 */
package app.netmonitor;

public enum ConnectionType {
    CONNECTION_UNKNOWN,
    CONNECTION_WIFI,
    CONNECTION_5G,
    CONNECTION_4G,
    CONNECTION_3G,
    CONNECTION_2G,
    CONNECTION_NONE; // no connection
}
