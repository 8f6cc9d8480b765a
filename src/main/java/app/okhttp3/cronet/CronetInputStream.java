/*
 * Adapts a pull-style Source into an InputStream. Each read serves bytes from a 32 KB direct
 * buffer and refills it through source.readInto only once it is drained. Calling fail records an
 * IOException and drops the buffer, so later reads rethrow that error, or report end of stream if
 * it was null. close destroys the source once, and finalize logs and closes a stream that was
 * never closed. Checked errors leave through sneakyRethrow, so the read methods declare no throws
 * clause.
 */
package app.okhttp3.cronet;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import okhttp3.Request;

class CronetInputStream extends InputStream implements AutoCloseable {

    // Supplies the response bytes this stream reads from.
    interface Source {
        void readInto(ByteBuffer buffer);

        Request getRequest();

        void destroy();
    }

    private final Source source;
    private volatile boolean closed = false;

    private ByteBuffer buffer;

    private IOException error;
    private boolean failed;

    public CronetInputStream(Source source) {
        this.source = source;
    }


    @Override
    public int read() {
        fillBuffer();

        // Masking maps the signed byte to 0..255, so -1 stays reserved for end of stream; for
        // example, byte -2 is returned as 254.
        return hasBufferedData() ? buffer.get() & 0xff : -1;
    }

    @Override
    public int read(byte[] dst, int offset, int len) {
        if (offset < 0 || len < 0 || (offset + len) > dst.length) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        fillBuffer();

        if (hasBufferedData()) {
            // The copy is capped at what is left in the buffer, so reads can be short: with 100
            // bytes remaining and len 4096, this returns 100.
            len = Math.min(buffer.limit() - buffer.position(), len);
            buffer.get(dst, offset, len);
            return len;
        } else {
            return -1;
        }
    }


    private void fillBuffer() {
        try {
            // Once failed, the source is never read again.
            if (failed) {
                if (error != null) {
                    throw error;
                }
                // No buffered data and no error. Return.
                return;
            }
            if (hasBufferedData()) {
                // Previously filled buffer still has more data.
                return;
            }
            if (buffer == null) {
                // Allocate buffer for raw data reading.
                buffer = ByteBuffer.allocateDirect(1024 * 32);
            }
            // Read data.
            ((Buffer) buffer).clear();
            source.readInto(buffer);
            // Checked again after readInto, so an error recorded by fail surfaces before the
            // buffer is used.
            if (error != null) {
                throw error;
            }
            // fail sets buffer to null, so it may be gone by this point and must not be flipped.
            if (buffer != null)  {
                ((Buffer) buffer).flip();
            }
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    private boolean hasBufferedData() {
        return buffer != null && buffer.hasRemaining();
    }

    @Override
    public synchronized void close() {
        // As required by InputStream: "Closing a previously closed stream has no
        // effect" (and it shouldn't throw exceptions).
        if (closed) {
            return;
        }
        // The flag is set before destroy, so a second close returns even if destroy throws.
        closed = true;

        source.destroy();
    }

    @Override
    protected void finalize() {
        if (!closed) {
            Log.e("appnetwork", "Cronet not closed! " + source.getRequest());
            close();
        }
    }


    void fail(IOException exception) {
        error = exception;
        failed = true;
        // Dropping the buffer makes hasBufferedData false, which discards any unread bytes.
        buffer = null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
