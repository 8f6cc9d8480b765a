package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File downloader of the app's network client (Net.getFileDownloader()): fetches a URL into a
 * file with OkHttp on a background thread and reports on the main thread through its Listener.
 */
public class FileDownloader {

    /** Download callbacks, all on the main thread. */
    public static abstract class Listener {
        /** The download was cancelled. */
        public void onCancel() {
        }

        /** The download failed. */
        public void onError(VolleyError error) {
        }

        /** Progress in bytes; total is -1 when the server gives no length. */
        public void onProgress(long progress, long total) {
        }

        /** The file is complete. */
        public void onResponse(File response) {
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileDownloader(OkHttpClient client) {
        this.client = client;
    }

    /** Downloads url into the file at path; returns the call so it can be cancelled. */
    public Call download(final String path, final String url, final Listener listener) {
        final Call call = client.newCall(new Request.Builder().url(url).build());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(path);
                // One part file per worker thread: two downloads of the same URL (an image shown and saved) don't share it.
                File tmp = new File(path + "." + Thread.currentThread().getId() + ".tmp");
                try {
                    Response response = call.execute();
                    try {
                        if (!response.isSuccessful()) {
                            fail(listener, new ServerError(new NetworkResponse(response.code(), new byte[0], false, 0, null)),
                                    "code=" + response.code());
                            return;
                        }
                        ResponseBody body = response.body();
                        long total = body == null ? -1 : body.contentLength();
                        File dir = target.getAbsoluteFile().getParentFile();
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs();
                        }
                        long done = 0;
                        InputStream in = body == null ? null : body.byteStream();
                        OutputStream out = new FileOutputStream(tmp);
                        try {
                            if (in != null) {
                                byte[] buf = new byte[16 * 1024];
                                int n;
                                while ((n = in.read(buf)) > 0) {
                                    out.write(buf, 0, n);
                                    done += n;
                                    final long p = done;
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) listener.onProgress(p, total);
                                        }
                                    });
                                }
                            }
                        } finally {
                            out.close();
                        }
                        // rename replaces the file at once, so a reader of an earlier copy never finds it gone.
                        if (!tmp.renameTo(target)) {
                            throw new IOException("cannot move download to " + target);
                        }
                    } finally {
                        response.close();
                    }
                    final File result = target;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResponse(result);
                        }
                    });
                } catch (final IOException e) {
                    tmp.delete();
                    if (call.isCanceled()) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onCancel();
                            }
                        });
                    } else {
                        fail(listener, new NoConnectionError(e), e.getMessage());
                    }
                }
            }
        });
        return call;
    }

    private void fail(final Listener listener, VolleyError cause, String message) {
        final VolleyError error = message == null ? cause : new VolleyError(message, cause);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(error);
            }
        });
    }
}
