package app.netmonitor;

import app.util.HostUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import app.okhttp3.cronet.CronetInterceptor;
import app.okhttp3.cronet.CronetSwitch;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Holds a single shared OkHttpClient and hands out builders derived from it.
 */
public class OkHttpClientProvider{

    private static final OkHttpClientProvider instance = new OkHttpClientProvider();
    private final List listeners;

    static OkHttpClient createClient() {
        return buildClient();
    }

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // No core threads and a SynchronousQueue mean each call gets an idle or new thread, and
        // idle threads exit after 60 seconds. The pool ignores shutdown, so no client can stop the
        // shared dispatcher.
        PersistentThreadPool threadPool = new PersistentThreadPool(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), HostUtils.createThreadFactory("Zyb-OkHttp-Dis", false));
        builder.dispatcher(new Dispatcher(threadPool));
        return builder.build();
    }

    private OkHttpClientProvider() {
        listeners = new ArrayList();
    }

    public static OkHttpClientProvider getInstance() {
        return instance;
    }

    /**
     * The holder class is first loaded by getClient, so the client is built lazily and exactly
     * once.
     */
    private static abstract class ClientHolder {

        private static final OkHttpClient client = createClient();

        static OkHttpClient getClient() {
            return client;
        }
    }

    public OkHttpClient.Builder createBuilder() {
        OkHttpClient client = ClientHolder.getClient();
        OkHttpClient.Builder builder = client.newBuilder();
        // Listeners run on every call in registration order, holding the same lock as addListener
        // so the list cannot change during iteration.
        synchronized (this) {
            Iterator ite = listeners.iterator();
            while (ite.hasNext()) {
                ClientConfigListener listener = (ClientConfigListener) ite.next();
                listener.configure(builder);
            }
        }
        return builder;
    }

    /**
     * The builder's Cronet switch for plain requests (OkHttp's own Builder has none): with on, its
     * calls go through the Cronet interceptor while CronetSwitch allows Cronet. Cronet is not part
     * of this build (CronetSwitch.isEnabled() is false), so they go through OkHttp.
     */
    public static OkHttpClient.Builder useCronet(OkHttpClient.Builder builder, boolean on) {
        if (on && CronetSwitch.isEnabled()) {
            builder.addInterceptor(new CronetInterceptor());
        }
        return builder;
    }

    /** The same switch for WebSockets (CronetSwitch.isWebSocketEnabled()). */
    public static OkHttpClient.Builder useCronetWebSocket(OkHttpClient.Builder builder, boolean on) {
        if (on && CronetSwitch.isWebSocketEnabled()) {
            builder.addInterceptor(new CronetInterceptor());
        }
        return builder;
    }

    public synchronized void addListener(ClientConfigListener listener) {
        // Equal listeners are added only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static interface ClientConfigListener {
        public void configure(OkHttpClient.Builder builder);
    }

}
