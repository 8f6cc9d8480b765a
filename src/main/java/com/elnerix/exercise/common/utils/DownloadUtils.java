/*
 * Runs file downloads in two ways. startDownload fetches a URL into a given file on an AsyncTask
 * with OkHttp. It shows progress either in a notification on the zyb_download_subscribe channel,
 * which createDownloadChannel sets up, or in an AppUpdatingDialog. Running tasks are tracked in
 * downloadTasks by absolute file path, so a new download of the same file cancels the old one. The
 * enqueue methods hand URLs to the system DownloadManager, record each one in
 * SystemDownloadTaskTable and show a delayed toast; getDownloadedFilePath later maps a finished
 * download id back to a file path.
 */
package com.elnerix.exercise.common.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import appres.IdRes;
import appres.StringRes;
import commonres.CommonStringRes;
import app.callback.AppEnv;
import app.callback.Callback2;
import dialog.DialogUtil;
import app.netmonitor.OkHttpClientProvider;
import app.stats.EventTracker;
import toast.ToastUtils;

import com.baidu.android.db.model.SystemDownloadTaskModel;
import com.baidu.android.db.table.SystemDownloadTaskTable;
import com.baidu.homework.common.utils.NetworkUtils;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.dialog.AppUpdatingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class DownloadUtils {
    /**
     * Maps a target file's absolute path to a WeakReference to its running DownloadTask;
     * startDownload adds entries, and they are removed when a task finishes, is cancelled or is
     * replaced.
     */
    static Map downloadTasks = new HashMap();
    /**
     * Keyed by URL; removeDownloadRecord and removePendingUrl take entries out of it.
     */
    private static final Map pendingUrls = new HashMap<>();
    /**
     * Main-thread handler used for the download-started toast; every message it receives shows the
     * toast, whatever its what value.
     */
    private static final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showText("正在下载，通知栏查看进度");
        }
    };

    public static void createDownloadChannel() {
        try {
            // Recreating a channel with an existing id updates it rather than adding a second one,
            // so repeated calls are harmless; exceptions are only printed.
            NotificationChannel notificationChannel = new NotificationChannel("zyb_download_subscribe", "下载通知", 2);
            NotificationManager notificationManager = (NotificationManager) AppEnv.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel.enableLights(true);
            notificationChannel.setBypassDnd(true);
            notificationChannel.canBypassDnd();
            notificationChannel.setLockscreenVisibility(-1);
            notificationManager.createNotificationChannel(notificationChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One download of url into targetFile. silent chooses between a progress notification and a
     * modal AppUpdatingDialog, and only the matching fields (notificationBuilder and
     * notificationManager, or dialog) are set, so every later UI step branches on silent.
     */
    private static class DownloadTask extends AsyncTask {
        private Callback2 callback;
        private AppUpdatingDialog dialog;
        private NotificationCompat.Builder notificationBuilder;
        private NotificationManager notificationManager;
        private int totalBytes;
        private boolean silent;
        private File targetFile;
        private String url;

        /**
         * The activity supplies only the app icon in silent mode and the dialog's context
         * otherwise; in silent mode any notification left under the shared download id is cleared
         * before progress posts a new one.
         */
        public DownloadTask(Activity activity, File file, String url, String ticker, String title, boolean silent, Callback2 callback) {
            this.targetFile = file;
            this.url = url;
            this.callback = callback;
            this.silent = silent;
            if (silent) {
                this.notificationManager = (NotificationManager) BaseApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                this.notificationBuilder = new NotificationCompat.Builder(BaseApplication.getApplication(), "zyb_download_subscribe");
                this.notificationBuilder.setOngoing(true).setContentTitle(title).setTicker(ticker).setSmallIcon(activity.getApplicationInfo().icon).setContentText(BaseApplication.getApplication().getString(StringRes.common_downloading)).setWhen(System.currentTimeMillis()).setUsesChronometer(true);
                this.notificationManager.cancel(IdRes.message_download_message_id);
                return;
            }
            this.dialog = new AppUpdatingDialog(activity);
            this.dialog.show();
        }

        protected Boolean downloadInBackground(String... params) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // The -1, -1 pair shows an indeterminate bar in the notification before the
                // request completes; the dialog ignores it because total is not positive.
                publishProgress(new Integer[]{-1, -1});
                URL requestUrl = new URL(this.url);
                long startTime = SystemClock.elapsedRealtime();
                // Each download builds its own client with a 30 s connect and 300 s read timeout;
                // no-cache, an explicit empty Accept-Encoding and Connection: close ask for a
                // fresh, uncompressed body on a connection that is not kept for reuse.
                Response response = OkHttpClientProvider.getInstance().createBuilder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).followRedirects(true).build().newCall(new Request.Builder().cacheControl(new okhttp3.CacheControl.Builder().noCache().build()).addHeader("Accept-Encoding", "").addHeader("Connection", "close").url(requestUrl).build()).execute();
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    inputStream = body.byteStream();
                    // FileOutputStream truncates an existing file, so an earlier partial download
                    // is overwritten, not appended to.
                    if (!this.targetFile.exists()) {
                        this.targetFile.createNewFile();
                    }
                    outputStream = new FileOutputStream(this.targetFile);
                    // contentLength is -1 when the server sends no length, which keeps the
                    // notification bar indeterminate and leaves the dialog unchanged; lengths
                    // above Integer.MAX_VALUE wrap when cast to int.
                    this.totalBytes = (int) body.contentLength();
                    byte[] buffer = new byte[1024];
                    long lastProgressTime = SystemClock.elapsedRealtime();
                    int downloadedBytes = 0;
                    // Cancellation is checked once per 1 KB chunk; when it ends the loop the
                    // method still returns TRUE, but AsyncTask then calls onCancelled instead of
                    // onPostExecute, so the callback is not told.
                    while (!isCancelled()) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                        downloadedBytes += read;
                        long now = SystemClock.elapsedRealtime();
                        // Report progress at most once per second
                        if (now - lastProgressTime > 1000L) {
                            publishProgress(new Integer[]{this.totalBytes, downloadedBytes});
                            lastProgressTime = now;
                        }
                    }
                    // Speed uses whole seconds from long division: 3,000,000 bytes in 2,500 ms
                    // divides by 2 and gives 1,500,000, and anything under one second divides by
                    // 1.
                    long duration = SystemClock.elapsedRealtime() - startTime;
                    // Bytes per whole second, counting at least one second
                    float speed = downloadedBytes / Math.max(1L, duration / 1000L);
                    if (EventTracker.isEnabled()) {
                        EventTracker.track("DOWNLOAD", "url", this.url, "duration", String.valueOf(duration), "speed", String.valueOf(speed));
                    }
                } else {
                    // A response outside 2xx is closed here because its body is never read; the
                    // stream closing in finally does not cover this path.
                    response.close();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            } catch (Exception e) {
                e.printStackTrace();
                if (EventTracker.isEnabled()) {
                    EventTracker.track("DOWNLOAD", "url", this.url, "error", e.getMessage());
                }
                return Boolean.FALSE;
            } finally {
                // The two streams are closed in separate try blocks, so a failure closing one
                // still lets the other close.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Reached through onPostExecute on the main thread; the map entry is removed without
         * checking which task it points to, unlike onCancelled.
         */
        protected void onDownloadFinished(Boolean result) {
            downloadTasks.remove(this.targetFile.getAbsolutePath());
            // Dismiss errors, such as a dialog whose window is already gone, are swallowed so the
            // callback still runs.
            try {
                if (this.silent) {
                    this.notificationManager.cancel(IdRes.message_download_message_id);
                } else {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
            }
            // A task cancelled after its work finished skips the callback, and exceptions thrown
            // by the callback are swallowed.
            if (!isCancelled()) {
                try {
                    if (this.callback != null) {
                        this.callback.callback(result);
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Object ref = downloadTasks.get(this.targetFile.getAbsolutePath());
            // Removes the entry only if it still refers to this task, so cancelling an old task
            // from startDownload cannot drop the newer task registered in its place.
            if (ref != null && ((WeakReference) ref).get() == this) {
                downloadTasks.remove(this.targetFile.getAbsolutePath());
            }
            try {
                if (this.silent) {
                    this.notificationManager.cancel(IdRes.message_download_message_id);
                } else {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        /**
         * values holds {total, downloaded}; 512000 of 2048000 bytes gives 25 percent. A negative
         * total (unknown length or the initial -1 pair) makes the notification bar indeterminate,
         * and the dialog updates only when total is positive.
         */
        protected void updateProgress(Integer... values) {
            int total = values[0];
            int downloaded = values[1];
            try {
                if (this.silent) {
                    if (this.notificationBuilder != null) {
                        this.notificationBuilder.setProgress(100, (int) ((((float) downloaded) / ((float) total)) * 100.0f), total < 0);
                        this.notificationManager.notify(IdRes.message_download_message_id, this.notificationBuilder.build());
                    }
                } else if (total > 0) {
                    this.dialog.setMaxProgress(100);
                    this.dialog.updateProgress((int) ((((float) downloaded) / ((float) total)) * 100.0f));
                    this.dialog.showDownloadedSize(downloaded, total);
                }
            } catch (Exception e) {
            }
        }

        /**
         * These raw AsyncTask overrides only cast their arguments and forward them to the typed
         * helpers above.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDownloadFinished((Boolean) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Integer[]) values);
        }
    }

    /**
     * Only the model's URL is used: it is dropped from pendingUrls, and a null model is ignored.
     */
    public static void removeDownloadRecord(SystemDownloadTaskModel systemDownloadTaskModel) {
        if (systemDownloadTaskModel != null) {
            removePendingUrl(systemDownloadTaskModel.url);
        }
    }

    public static void removePendingUrl(String url) {
        pendingUrls.remove(url);
    }

    /**
     * An existing entry for the same absolute path is removed and, if its task is still reachable,
     * cancelled with interruption; then the new task starts and is registered under that path.
     */
    public static void startDownload(Activity activity, File file, String url, String ticker, String title, boolean silent, Callback2 callback) {
        if (downloadTasks.containsKey(file.getAbsolutePath())) {
            DownloadTask previousTask = (DownloadTask) ((WeakReference) downloadTasks.remove(file.getAbsolutePath())).get();
            if (previousTask != null) {
                previousTask.cancel(true);
            }
        }
        DownloadTask downloadTask = new DownloadTask(activity, file, url, ticker, title, silent, callback);
        // THREAD_POOL_EXECUTOR lets downloads of different files run at once instead of queueing
        // on AsyncTask's serial default executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        downloadTasks.put(file.getAbsolutePath(), new WeakReference(downloadTask));
    }

    /**
     * Returns null when DownloadManager is unavailable, when the id is unknown or not finished, or
     * when no path can be resolved.
     */
    public static String getDownloadedFilePath(Context context, long downloadId) {
        String path = null;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        if (downloadManager == null) {
            return null;
        }
        query.setFilterById(downloadId);
        // 8 is DownloadManager.STATUS_SUCCESSFUL, so only completed downloads match.
        query.setFilterByStatus(8);
        Cursor cursor = null;
        String localUri = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToNext()) {
                localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
                // A file-style local URI is turned into its path directly; a content: URI is left
                // for the resolver lookup below.
                if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(localUri) && !localUri.startsWith("content:")) {
                    path = Uri.parse(localUri).getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A content URI has to be resolved to its file path through the content resolver
        if (TextUtils.isEmpty(path) && localUri != null && localUri.startsWith("content:")) {
            try {
                cursor = context.getContentResolver().query(Uri.parse(localUri), null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    // Reads the _data column of the content URI's row; any failure leaves path
                    // null.
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    public static long enqueueDownload(Context context, int type, String extra, String url, String dirType) {
        // Passes a null file name, so the name is guessed from the URL and, through
        // enqueueDownloadWithTitle, the request title is null too.
        return enqueueDownloadWithTitle(context, type, null, extra, url, dirType);
    }

    public static long enqueueDownloadWithTitle(Context context, int type, String fileName, String extra, String url, String dirType) {
        return enqueueSystemDownload(context, type, fileName, fileName, extra, url, dirType);
    }

    public static long enqueueSystemDownload(Context context, int type, String fileName, String title, String extra, String url, String dirType) {
        try {
            if (fileName == null) {
                // With no content disposition or mime type, the name comes from the URL path, so a
                // URL whose path ends in /b.apk gives b.apk.
                fileName = URLUtil.guessFileName(url, null, null);
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(title);
            request.setDestinationInExternalPublicDir(dirType, fileName);
            request.allowScanningByMediaScanner();
            // The notification stays after the download completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            long enqueue = downloadManager.enqueue(request);
            // Putting notoast=1 anywhere in the URL suppresses the toast; otherwise any pending
            // toast message is dropped and a new one is posted 300 ms later, so several enqueues
            // in quick succession show a single toast.
            if (!url.contains("notoast=1")) {
                progressHandler.removeMessages(0);
                progressHandler.sendEmptyMessageDelayed(0, 300L);
            }
            SystemDownloadTaskModel systemDownloadTaskModel = new SystemDownloadTaskModel();
            systemDownloadTaskModel.id = enqueue;
            systemDownloadTaskModel.type = type;
            systemDownloadTaskModel.url = url;
            systemDownloadTaskModel.extra = extra;
            systemDownloadTaskModel.time = System.currentTimeMillis();
            // The URL is taken out of pendingUrls before the row is written with
            // SystemDownloadTaskTable.replace.
            removeDownloadRecord(systemDownloadTaskModel);
            SystemDownloadTaskTable.replace(systemDownloadTaskModel);
            // Drop records older than one week
            SystemDownloadTaskTable.delete("time<?", System.currentTimeMillis() - 604800000L);
            return enqueue;
        } catch (Exception e) {
            // Any failure, such as an unparsable URL or a destination that cannot be set, shows
            // the download-error toast and returns -1 instead of an id.
            DialogUtil.showToast(context, CommonStringRes.common_download_error, false);
            return -1L;
        }
    }

    public static void downloadWithWifiCheck(Activity activity, int type, String extra, String url, String dirType) {
        // On Wi-Fi the download is enqueued at once; otherwise a confirm dialog appears, where the
        // right button enqueues the same request and the left one does nothing.
        if (NetworkUtils.isWifiConnected()) {
            enqueueDownload(activity, type, extra, url, dirType);
            return;
        }
        new DialogUtil().showDialog(activity, "取消", "继续下载", new DialogUtil.DialogButtonListener() {
            @Override
            public void OnLeftButtonClick() {
            }

            @Override
            public void OnRightButtonClick() {
                DownloadUtils.enqueueDownload(activity, type, extra, url, dirType);
            }
        }, activity.getString(StringRes.download_none_wifi_prompt));
    }
}
