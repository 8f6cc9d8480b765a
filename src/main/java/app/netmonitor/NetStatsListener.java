/*
 * Callback contract for byte usage, per-network-type finished request counts, and connection
 * changes carried as snapshots.
 */
package app.netmonitor;

import app.netstats.NetworkSnapshot;
import app.netstats.RawNetworkType;

interface NetStatsListener {

    void onBytesUsed(long bytes);

    void onRequestFinished(RawNetworkType type, long count);

    void onConnectionChanged(NetworkSnapshot snapshot);
}
