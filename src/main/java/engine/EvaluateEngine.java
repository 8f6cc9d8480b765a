package engine;

import java.io.IOException;

/**
 * A speech evaluation / recognition session made by the voice engine service: start records and
 * streams, stop ends the input and waits for the result, cancel drops it, destroy frees it.
 */
public interface EvaluateEngine {
    void start() throws IOException;

    void stop();

    void cancel();

    void destroy();
}
