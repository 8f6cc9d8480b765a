package webaction;

/** Whether a page's download was allowed / started. */
public interface DownloadResultCallback {
    void onResult(boolean success);
}
