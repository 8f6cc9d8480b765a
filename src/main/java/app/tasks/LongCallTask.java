package app.tasks;

import java.util.concurrent.Callable;

/**
 * Passes the id to the client's handler and yields its result.
 */
public class LongCallTask implements Callable<Object> {
    public final RequestClient client;
    /**
     * Boxed, so it may be null, and it is passed to the handler as is.
     */
    public final Long id;

    public LongCallTask(RequestClient client, Long id) {
        this.client = client;
        this.id = id;
    }

    @Override
    public Object call() {
        // Any exception from handle reaches whoever runs this task, such as through its Future.
        return client.handler.handle(id);
    }
}
