package app.okhttp3.cronet;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Settings of the Cronet stack (log level, DNS over HTTPS, hooked hosts, listeners). Kept so that
 * the engine could read them; with the engine unavailable (see CronetBridge) they have no effect
 * on requests.
 */
public abstract class CronetManager {

    /** Extra per-request information reported by the engine. */
    public interface ExtraInfoListener {
        void onExtraInfo(boolean isSuccess, Map<String, String> info);
    }

    private static volatile int logLevel;
    private static volatile String dohHosts = "";
    private static volatile String dohTemplate = "";
    private static volatile String dohIps = "";
    private static volatile List<String> hookHosts = Collections.emptyList();
    private static volatile CronetEventListener eventListener;
    private static volatile ExtraInfoListener extraInfoListener;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setDohConfig(String hosts, String urlTemplate, String defaultIps) {
        dohHosts = hosts == null ? "" : hosts;
        dohTemplate = urlTemplate == null ? "" : urlTemplate;
        dohIps = defaultIps == null ? "" : defaultIps;
    }

    public static void setSystemDnsHookHosts(Context context, String... hosts) {
        hookHosts = hosts == null ? Collections.<String>emptyList() : Arrays.asList(hosts);
    }

    public static void setEventListener(CronetEventListener listener) {
        eventListener = listener;
    }

    public static void setExtraInfoListener(ExtraInfoListener listener) {
        extraInfoListener = listener;
    }

    /** Passes an event of the network stack to the registered listener. */
    public static void reportEvent(String event, String... params) {
        CronetEventListener l = eventListener;
        if (l != null) {
            l.onEvent(event, params);
        }
    }
}
