package http;

import java.io.InputStream;

/**
 * A response read from a local (file: or content:) address: its data and, where known, its length.
 */
public class StreamResponse {
    private InputStream inputStream;
    private long contentLength;

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
