/*
 * Download hooks for the web layer. The permission check reports false to its callback right away.
 * startDownload enqueues the file on a background executor and posts the success flag back on the
 * main thread.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;
import android.content.Context;

import com.elnerix.exercise.common.utils.DownloadUtils;

import task.executor.TaskExecutors;
import threading.MainThreadRunner;

import webaction.DownloadAction;
import webaction.DownloadResultCallback;

public class FileDownloadPermissionHandler implements DownloadAction {
    @Override
    public void checkDownloadPermission(Activity activity, String url, DownloadResultCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void startDownload(Context context, int downloadType, String url, String description, String downloadDir, final DownloadResultCallback callback) {
        TaskExecutors.getExecutor().execute(() -> {
            // An id of -1 from enqueueDownload is treated as failure and any other value as
            // success; the download type argument is not passed on, 0 is used instead.
            final boolean result = DownloadUtils.enqueueDownload(context, 0, description, url, downloadDir) != -1L;
            // The callback is invoked without a null check, so callers must pass one.
            MainThreadRunner.runOnMainThread(() -> callback.onResult(result));
        });
    }
}
