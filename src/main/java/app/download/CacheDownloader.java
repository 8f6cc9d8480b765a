/*
 * Downloads module records over HTTP into a local cache through one of two task queues. download()
 * sends a managed-resource record to a serial priority queue and any other record to a six-thread
 * stack queue. enqueueByType loads records by status and submits to the priority queue each one
 * not already marked downloading. A DownloadTask's call() picks a diff or full URL and rotates
 * hosts across retries. It streams the body through a progress-reporting wrapper, then saves and
 * hash-checks it. onExecuteFinished then gets the TaskResult, notifies the listener, posts reports
 * and stats, and stores the updated record; nextPriority is static and shared by all instances.
 */
package app.download;

import app.hosts.HostRotator;
import app.hosts.PriorityTaskExecutor;
import app.hosts.QueuedTaskExecutor;
import app.hosts.StackTaskExecutor;
import app.hosts.Task;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.baidu.homework.common.utils.CommonUtils;
import com.baidu.homework.common.utils.GzipUtils;
import com.syronix.zpm.bean.Record;
import com.syronix.zpm.utils.CacheFileUtil;
import com.syronix.zpm.utils.RecordUtils;
import com.syronix.zpm.utils.StatEventBuilder;
import com.syronix.zpm.utils.ZpmLog;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import app.netmonitor.OkHttpClientProvider;

import report.ErrorReporter;

import task.executor.SerialExecutor;
import task.executor.TaskExecutors;

import app.contract.DownloadCallback;

import zpm.ZpmReporter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CacheDownloader {
    private static final String TAG = "CacheDownloader";

    /**
     * Read timeout in seconds, applied to each request only after clampTimeout keeps it between 60
     * and 300.
     */
    private final long readTimeout;
    private final QueuedTaskExecutor priorityQueue;
    private final QueuedTaskExecutor normalQueue;

    /**
     * Priority given to a duplicate managed-resource task so it sorts ahead; bumped under the
     * CacheDownloader class lock so each bump is larger than earlier ones, and it starts above the
     * 0 and 1 given to ordinary tasks.
     */
    public static int nextPriority = 1000;

    /**
     * One download of one Record. It keeps the retry count and the URL now being tried, and
     * remembers the last failure in errorCode and errorMessage, which call() copies into its
     * TaskResult.
     */
    private class DownloadTask implements Task {
        /**
         * One attempt per host the rotator supplies; the diff-to-full fallback in call() resets
         * retryCount, so the full URL gets the same number of attempts.
         */
        private final int maxRetries = HostRotator.getCapacity();
        private int retryCount = 0;
        private String currentUrl;
        private final Record record;
        public int priority;
        private DownloadCallback listener;
        private int errorCode = 0;
        private String errorMessage = "";
        private ProgressCallback progressCallback;

        /**
         * Form used by enqueueRecords: no listener and priority 1.
         */
        public DownloadTask(Record record) {
            this(record, null, 1);
        }

        public DownloadTask(Record record, DownloadCallback listener,
                            int priority) {
            this.record = record;
            this.priority = priority;
            this.listener = listener;
            // Reads the listener field at each event, so a listener swapped in later through
            // setListener receives all later progress, error and success calls.
            progressCallback = new ProgressCallback() {
                @Override
                public void onProgress(long progress, long size) {
                    if (DownloadTask.this.listener != null) {
                        // A negative size means the response gave no length (OkHttp reports -1),
                        // so the expected size set in call() is shown instead.
                        if (size < 0) size = totalSize;
                        DownloadTask.this.listener.onProgress(progress, size);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    if (DownloadTask.this.listener != null) {
                        DownloadTask.this.listener.onError(errorCode, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (DownloadTask.this.listener != null) {
                        DownloadTask.this.listener.onSuccess();
                    }
                }
            };
        }

        /**
         * True only in diffMode 1 with a non-empty diff URL whose parsed name, plus the extension
         * taken from the full URL, names a file already in the module dir; call() then downloads
         * the diff URL and expects diffSize bytes.
         */
        private boolean isAlreadyCached() {
            if (TextUtils.isEmpty(record.dUrl) || record.diffMode != 1) {
                return false;
            }
            String fileName = CacheFileUtil.parseModuleName(record.dUrl);
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }
            File dir = CacheFileUtil.getModuleDir(record.name);
            File ff = new File(dir, String.format("%s" + CacheFileUtil.getExtensionWithDot(record.url), fileName));
            return ff.exists();
        }

        /**
         * Example: 30 becomes 60, 120 stays 120, 900 becomes 300.
         */
        private long clampTimeout(long timeout) {
            long validRead = timeout;
            if (timeout < 60) {
                validRead = 60;
            } else if (timeout > 300) {
                validRead = 300;
            }
            return validRead;
        }

        /**
         * Writes the stream to disk and returns whether the result is usable, setting errorCode on
         * each failure. A non-managed record goes straight to record.filePath with no hash check.
         * A managed one is saved in the module dir under the URL's file name and checked against
         * dHash or hash. A diff is then patched, and the final hash-named file is checked again.
         */
        private boolean saveToCache(boolean diff, InputStream in) {
            if (!record.isManageResource) {
                File record_filePath = new File(record.filePath);
                // Parent directories are created only when neither the file nor its parent exists.
                if (!record_filePath.exists() && !record_filePath.getParentFile().exists()) {
                    if (!record_filePath.getParentFile().mkdirs()) {
                        errorCode = -100121;
                        return false;
                    }
                }
                if (!CacheFileUtil.saveCacheToFile(record_filePath, in)) {
                    errorCode = -100122;
                    return false;
                }
                return true;
            }

            String fileName = CacheFileUtil.getUrlFileExtension(currentUrl);
            if (TextUtils.isEmpty(fileName)) {
                ZpmLog.error("%s: url %s is invalid.", TAG, currentUrl);
                errorCode = -100123;
                return false;
            }
            File dir = CacheFileUtil.getModuleDir(record.name);
            if (!dir.exists() && !dir.mkdirs()) {
                errorCode = -100124;
                return false;
            }
            File cacheFile = new File(dir, fileName);
            if (!CacheFileUtil.saveCacheToFile(cacheFile, in)) {
                errorCode = -100125;
                ZpmLog.error("%s: save tar file  %s fail.", TAG, fileName);
                return false;
            } else {
                ZpmLog.error("%s: 保存文件成功  %s", TAG, fileName);
            }
            // startsWith accepts a stored hash that is a prefix of the computed MD5; an empty MD5
            // always fails.
            String md5 = GzipUtils.getFileMd5(cacheFile);
            if (TextUtils.isEmpty(md5)
                    || !md5.startsWith(diff ? record.dHash : record.hash)) {
                errorCode = -100071;
                ZpmLog.error("%s: save file %s md5  %s !=  %s", TAG, fileName, TextUtils.isEmpty(md5) ? "" : md5,
                        diff ? record.dHash : record.hash);
                return false;
            }

            // Name the finished full file must have: the full hash followed by what
            // getExtensionWithDot returns for the full URL.
            String settingFileName = record.hash
                    + CacheFileUtil.getExtensionWithDot(record.url);
            // A diff must be patched into that file by mergeBsPatch. A full download passes the
            // check below only if a file with that name exists in the module dir, such as when the
            // saved name already matches it.
            if (diff && !CacheFileUtil.mergeBsPatch(record.name, fileName, record.url)) {
                errorCode = -10008;
                ZpmLog.error("%s: bsPatch fail: %s  %s ", TAG, record.name, fileName);
                return false;
            }
            cacheFile = new File(dir, settingFileName);
            if (!cacheFile.exists()
                    || !GzipUtils.getFileMd5(cacheFile).startsWith(record.hash)) {
                errorCode = -100072;
                ZpmLog.error("%s: %s file not exist or md5 not equals %s ", TAG, settingFileName, record.hash);
                return false;
            }
            return true;
        }

        // 下载完成，会执行到此函数
        public void onFinished(TaskResult taskResult) {
            ZpmLog.info("%s onExecuteFinished 下载完成 :record:%s", TAG, taskResult != null && taskResult.record != null ? taskResult.record.toString() : null);
            // A null result or record returns here, with no listener call, report or
            // onTaskFinished.
            if (taskResult == null || taskResult.record == null) {
                return;
            }
            if (!taskResult.success) {
                if (progressCallback != null) {
                    // The message passed is the task's own record name, not text from the failure.
                    progressCallback.onError(taskResult.errorCode, record.name);
                }
                ZpmReporter.getInstance().postRecordWithCode(taskResult.record,
                        taskResult.errorCode);
                // The fail stat carries the last errorMessage, such as an HTTP status code or
                // exception text.
                StatEventBuilder
                        .forEvent("UpcDownRatio")
                        .addParam("module", record.name)
                        .addParam("url", currentUrl)
                        .addParam("status", "fail")
                        .addParam("err", taskResult.errorCode + "")
                        .addParam("errMsg", errorMessage)
                        .addParam("autoUpdate", record.autoUpdate + "").send();
            } else {
                if (progressCallback != null) {
                    progressCallback.onSuccess();
                }
                ZpmReporter.getInstance().postRecordDelayed(taskResult.record);
                StatEventBuilder
                        .forEvent("UpcDownRatio")
                        .addParam("module", record.name)
                        .addParam("url", currentUrl)
                        .addParam("status", "suc")
                        .addParam("autoUpdate", record.autoUpdate + "")
                        .addParam("err", "0").send();
            }
            // Runs for both outcomes, so a managed record is stored with whatever status call()
            // gave it.
            onTaskFinished(taskResult.task, taskResult.record);
        }

        public void setListener(DownloadCallback listener) {
            // A null is ignored, so a caller with no callback cannot drop the listener already
            // attached to a running task.
            if (listener != null) {
                this.listener = listener;
            }
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        @Override
        public int compareTo(Object another) {
            return compareByPriority((DownloadTask) another);
        }

        /**
         * A higher priority sorts first in ascending order, and ties fall back to record name.
         * Example: this 0, another 1000 returns 1000, so another goes ahead.
         */
        public int compareByPriority(DownloadTask another) {
            if (another.priority - this.priority != 0) {
                return another.priority - this.priority;
            }
            return this.record.name.compareTo(another.record.name);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o instanceof DownloadTask) {
                DownloadTask task = (DownloadTask) o;
                return this.record.name.equals(task.record.name);
            }

            return false;
        }

        @Override
        public boolean equalsUnique(Object o) {
            if (this == o) return true;

            if (o instanceof DownloadTask) {
                DownloadTask task = (DownloadTask) o;
                return this.record.getPrimaryKey().equals(task.record.getPrimaryKey());
            }
            return false;
        }

        @Override
        public void onPreExecute() {
            // Posts the record and sends the start stat with whatever currentUrl holds at this
            // moment.
            ZpmReporter.getInstance().postRecord(record);
            StatEventBuilder.forEvent("UpcDownRatio").addParam("module", record.name)
                    .addParam("url", currentUrl).addParam("status", "start")
                    .addParam("autoUpdate", record.autoUpdate + "")
                    .addParam("err", "0")
                    .addParam("errMsg", "")
                    .send();
        }

        @Override
        public void onExecuteFinished(Object result) {
            // Expects the TaskResult returned by call().
            onFinished((TaskResult) result);
        }

        @Override
        public TaskResult call() {
            // Result record built from the task's record; call() sets its status and
            // httpErrorRetry and returns it in every TaskResult, leaving the task's own record
            // unchanged.
            Record recordTemp = new Record(record.name, record.upversion, record.diffMode,
                    record.net, record.autoUpdate, record.url, record.hash, record.size,
                    record.dUrl, record.dHash, record.diffSize, 3,
                    false, record.isManageResource, record.filePath, record.unClean);

            File cachedFile = CacheFileUtil.findCachedFile(record.url, record.name);

            // A managed resource already cached with non-empty content succeeds without any
            // request.
            if (record.isManageResource && cachedFile != null && cachedFile.exists() && cachedFile.length() > 0) {
                return new TaskResult(this, recordTemp, true, 0);
            }

            boolean cached = isAlreadyCached();

            long phoneMemorySize = GzipUtils.getAvailableSpace(ZpmEnv.getApplication().getFilesDir());

            // Expected size: diffSize when a diff base is cached, else the full size.
            long ss = cached ? record.diffSize : record.size;

            progressCallback.totalSize = ss;
            // 剩余空间需至少为下载大小的三倍
            if (record.isManageResource && ss != 0 && phoneMemorySize < 3 * (ss)) {
                return new TaskResult(this, recordTemp, false, -10003);
            }

            currentUrl = cached ? record.dUrl : record.url;
            String originalUrl = currentUrl;

            boolean result = false;
            // Stops on an empty URL, a successful save, or when retryCount reaches maxRetries.
            while (!TextUtils.isEmpty(currentUrl) && !result && retryCount < maxRetries) {
                if (URLUtil.isNetworkUrl(currentUrl) && CommonUtils.isOnline()) {
                    // Each attempt rewrites the original URL with the host for retryCount, so
                    // attempt n uses rotation n rather than a rewrite of the last rewritten URL.
                    currentUrl = new HostRotator(originalUrl, retryCount).getRotatedUrl();
                    // A wifi-only managed record fails with -10004 and is flagged for retry when
                    // isNetworkAvailable is false.
                    if (record.isManageResource && record.net.equals("wifi") && !ZpmEnv.isNetworkAvailable()) {
                        recordTemp.httpErrorRetry = true;
                        recordTemp.status = 4;
                        return new TaskResult(this, recordTemp, false, -10004);
                    }
                    Response response = null;
                    try {
                        final OkHttpClient.Builder newBuilder = OkHttpClientProvider.getInstance().createBuilder();
                        OkHttpClient httpClient = OkHttpClientProvider.useCronet(newBuilder.connectTimeout(30, TimeUnit.SECONDS), true)
                                .readTimeout(clampTimeout(readTimeout), TimeUnit.SECONDS)
                                .build();
                        Request.Builder newBuilder2 = new Request.Builder()
                                .url(currentUrl)
                                .header("Accept-Encoding", "gzip");

                        // Blocking call, so the download runs on the executor's own thread.
                        response = httpClient.newCall(newBuilder2.build()).execute();
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();

                            boolean gzipEncode = ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))
                                    || "gzip".equalsIgnoreCase(response
                                    .header("content-encoding")));

                            InputStream stream;
                            if (gzipEncode) {
                                // The progress wrapper sits below GZIPInputStream, so reported
                                // progress counts compressed bytes, matching the expected download
                                // size.
                                stream = new GZIPInputStream(new ProgressResponseBody(body, progressCallback).byteStream());
                            } else {
                                stream = new ProgressResponseBody(body, progressCallback).byteStream();
                            }

                            try {
                                // Whether the saved file is treated as a diff is decided by the
                                // ".diff" suffix of the URL actually requested.
                                result = saveToCache(currentUrl.endsWith(".diff"), stream);
                                ZpmLog.info("%s : %s 保存资源 : %s ", TAG, currentUrl, result);
                            } catch (Throwable th) {
                                ErrorReporter.report(new Throwable(
                                        "position: saveToCacheFiles", th));
                                th.printStackTrace();
                            }
                        } else {
                            // Non-2xx response: the HTTP status code becomes the error message.
                            errorCode = -10006;
                            errorMessage = response.code() + "";
                        }
                    } catch (Exception e) {
                        errorCode = -10006;
                        errorMessage = e.toString();
                    } finally {
                        // Every attempt is counted here. When a diff URL runs out of attempts,
                        // switching to the full URL and resetting the count gives the full
                        // download its own maxRetries attempts. For example, with capacity 3 there
                        // are three diff tries, then up to three full tries.
                        retryCount++;
                        if (retryCount >= maxRetries) {
                            if (currentUrl.endsWith(".diff")) {
                                currentUrl = record.url;
                                originalUrl = record.url;
                                retryCount = 0;
                            }
                        }
                        // Closing the response releases its connection after the body has been
                        // read or abandoned.
                        if (response != null) {
                            try {
                                response.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Not a network URL or offline: fails at once with -10006 and the retry flag,
                    // without using up attempts.
                    recordTemp.httpErrorRetry = true;
                    recordTemp.status = 4;
                    errorMessage = "no net";
                    return new TaskResult(this, recordTemp, false, -10006);
                }
            }

            recordTemp.status = result ? 3
                    : 4;

            // Retry flag is set only when the last recorded error is -10006. If the loop never ran
            // because the URL was empty, the result is a failure with errorCode 0.
            recordTemp.httpErrorRetry = errorCode == -10006;

            return new TaskResult(this, recordTemp, result, errorCode);
        }
    }

    /**
     * Value handed from call() to onExecuteFinished: the task, the record copy with its status
     * set, the outcome and the error code.
     */
    private static class TaskResult {
        final DownloadTask task;
        final Record record;
        final int errorCode;
        final boolean success;

        TaskResult(DownloadTask task, Record record, boolean success,
                   int errorCode) {
            this.task = task;
            this.record = record;
            this.errorCode = errorCode;
            this.success = success;
        }
    }

    /**
     * Managed resources go to a serial priority executor and all others to a six-thread pool
     * behind a stack executor; both are given callbackExecutor.
     */
    public CacheDownloader(SerialExecutor callbackExecutor, long readTimeout) {
        this.readTimeout = readTimeout;
        priorityQueue =
                new PriorityTaskExecutor(TaskExecutors.createSerial("ZPMCacheDown"), callbackExecutor);
        normalQueue =
                new StackTaskExecutor(TaskExecutors.createPool("ZPMCacheDown2", 6), callbackExecutor);
    }

    private void enqueueRecords(List<Record> records) {
        // Each record is marked downloading before its submit, so a repeat of the same name and
        // version later in the list, or in another call, is skipped.
        for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
            Record module = it.next();
            if (RecordUtils.isTaskDownloading(module.name, module.upversion)) {
                ZpmLog.info(" %s  executeImpl 在队列中, 不重复添加 module.priKey: %s", TAG, module.getPrimaryKey());
                continue;
            }
            DownloadTask prioritizedTask = new DownloadTask(module);
            RecordUtils.markTaskDownloading(module.name, module.upversion);
            priorityQueue.submit(prioritizedTask);
            ZpmLog.info(" %s  executeImpl add prioritizedTask %s", TAG, module);
        }
    }

    private void executePriorityTask(Record module, DownloadCallback downloadEndCallback) {
        // A managed record already at status 3 reports success at once with no download.
        if (module.isManageResource && module.status == 3) {
            if (downloadEndCallback != null)
                downloadEndCallback.onSuccess();
        } else if (module.isManageResource && !module.checkResourceDownloadEnable()) {
            ZpmLog.info("%s executePriorityTask 多线程同步情况 添加任务前, 当前record已下载过了; record:: %s", TAG, module);
            if (downloadEndCallback != null)
                downloadEndCallback.onSuccess();
        } else {
            // Priority 0 sorts after the priority-1 tasks from enqueueRecords unless raised in
            // insertTask.
            DownloadTask task = new DownloadTask(module, downloadEndCallback, 0);
            QueuedTaskExecutor executor = (module.isManageResource) ? priorityQueue : normalQueue;
            insertTask(executor, task, module, downloadEndCallback);
        }

    }

    private void insertTask(QueuedTaskExecutor delegate, DownloadTask task, Record module, DownloadCallback callback) {
        // If the same module is running now, the new callback is attached to the running task
        // instead of queuing a second copy.
        if (delegate.isCurrent(task)) {
            ((DownloadTask) delegate.getCurrentTask()).setListener(callback);
        } else {
            // 追加任务
            // 判断当前优先级任务队列是否有有相同的任务
            if (delegate instanceof PriorityTaskExecutor && RecordUtils.isTaskDownloading(module.name, module.upversion)) {
                // 如果有则此任务的优先级必须要是最高的
                synchronized (CacheDownloader.class) {
                    task.setPriority(CacheDownloader.nextPriority++);
                }
                // Logs the counter after the increment, which is one more than the priority just
                // assigned.
                ZpmLog.info(" %s  insertTaskToExecuteDelegate 优先级队列需调高优先级 moduleName:%s; Priority: %s", TAG, module.name, CacheDownloader.nextPriority);
            }
            delegate.submit(task);
            // Only managed resources are marked, so non-managed tasks are never skipped as
            // duplicates by enqueueRecords.
            if (module.isManageResource) {
                RecordUtils.markTaskDownloading(module.name, module.upversion);
            }
            ZpmLog.info(" %s  insertTaskToExecuteDelegate add prioritizedTask %s", TAG, module);
        }
    }

    // 任务执行完毕后的清理工作
    private void onTaskFinished(DownloadTask task, Record record) {
        // Only managed-resource records are stored back.
        if (record != null) {
            if (record.isManageResource) {
                RecordUtils.updateRecord(record);
            }
        }
    }

    /**
     * Loads every record with the given status and queues it on the priority queue.
     */
    void enqueueByType(int type) {
        List<Record> modules = RecordUtils.getRecordsByStatus(type);
        enqueueRecords(modules);
    }

    public void download(Record module, DownloadCallback downloadEndCallback) {
        executePriorityTask(module, downloadEndCallback);
    }

    /**
     * DownloadCallback that carries the expected byte count; it stays -1 until call() sets it.
     */
    private abstract static class ProgressCallback implements DownloadCallback {
        long totalSize = -1;
    }
}
