package webaction;

import android.app.Activity;
import android.content.Context;

/** The app's hook for a page's file download. */
public interface DownloadAction {
    void checkDownloadPermission(Activity activity, String url, DownloadResultCallback callback);

    void startDownload(Context context, int downloadType, String url, String description, String downloadDir, DownloadResultCallback callback);
}
