/*
 * Wraps an OkHttp ResponseBody so that each read from its source reports the running byte count
 * and the body's content length to a DownloadCallback. Content type and length pass through
 * unchanged.
 */
package app.download;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import app.contract.DownloadCallback;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Progress response body
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody originalBody;
    private final DownloadCallback progressListener;

    /**
     * Built once and reused, so the byte count keeps accumulating across repeated source() calls.
     */
    private BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody body, DownloadCallback progressListener) {
        this.originalBody = body;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public long contentLength() {
        return originalBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(originalBody.source()));
        }
        return cachedSource;
    }

    private Source wrapSource(Source delegate) {
        return new ForwardingSource(delegate) {
            long bytesRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesReadThisTime = super.read(sink, byteCount);

                // End of stream (-1) adds nothing, so the last report repeats the total. For
                // example, reads of 8192, 4000 and then -1 report 8192, 12192 and 12192.
                bytesRead += bytesReadThisTime != -1 ? bytesReadThisTime : 0;

                if (progressListener != null) {
                    // contentLength is -1 when the response gives no length; CacheDownloader's
                    // callback replaces that with its expected size.
                    progressListener.onProgress(bytesRead, originalBody.contentLength());
                }

                return bytesReadThisTime;
            }
        };
    }
}
