package app.tasks;

/**
 * The client a LongCallTask calls through; written from that caller, which only passes an id to
 * the client's handler and yields its result.
 */
public class RequestClient {
    public final Handler handler;

    public RequestClient(Handler handler) {
        this.handler = handler;
    }

    public interface Handler {
        Object handle(Long id);
    }
}
