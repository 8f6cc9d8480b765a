package app.okhttp3.cronet;

/**
 * Success counts of the requests to one host: how many were made and how many succeeded since
 * the entry was first recorded.
 */
public class NetSucPerfEvent {
    /** Version of the recording format, sent with each report. */
    public static final String RECORD_VERSION = "1";

    private final String host;
    private int total;
    private int suc;
    private final long insertTime;

    private NetSucPerfEvent(String host, int total, int suc, long insertTime) {
        this.host = host == null ? "" : host;
        this.total = total;
        this.suc = suc;
        this.insertTime = insertTime;
    }

    /** One request to host, counted as a success or not. */
    public static NetSucPerfEvent create(String host, boolean success) {
        return new NetSucPerfEvent(host, 1, success ? 1 : 0, System.currentTimeMillis());
    }

    /** Adds the counts of other (same host) to this entry. */
    public synchronized void merge(NetSucPerfEvent other) {
        if (other == null) return;
        total += other.total;
        suc += other.suc;
    }

    public String getHost() {
        return host;
    }

    public synchronized int getTotal() {
        return total;
    }

    public synchronized int getSuc() {
        return suc;
    }

    public String getRecordVersion() {
        return RECORD_VERSION;
    }

    /** When the entry was first recorded, in milliseconds. */
    public long getInsertTime() {
        return insertTime;
    }
}
