package httpperf;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Collects request measurements: requests whose URL matches a monitored pattern (and no excluded
 * one) are handed to the registered listener.
 */
public class HttpPerfManager {
    private static final HttpPerfManager INSTANCE = new HttpPerfManager();

    private final List<Pattern> monitored = new ArrayList<Pattern>();
    private final List<Pattern> excluded = new ArrayList<Pattern>();
    private volatile RequestResultListener listener;

    public static HttpPerfManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String[] monitorPatterns, String[] excludePatterns, RequestResultListener listener) {
        monitored.clear();
        excluded.clear();
        add(monitored, monitorPatterns);
        add(excluded, excludePatterns);
        this.listener = listener;
    }

    private static void add(List<Pattern> into, String[] patterns) {
        if (patterns == null) {
            return;
        }
        for (String p : patterns) {
            if (p != null && !p.isEmpty()) {
                into.add(Pattern.compile(p));
            }
        }
    }

    /** Records one finished request. */
    public void record(boolean success, RequestDetail detail) {
        RequestResultListener l = listener;
        if (l == null || detail == null) {
            return;
        }
        String url = detail.getValue("url");
        synchronized (this) {
            boolean match = monitored.isEmpty();
            for (Pattern p : monitored) {
                if (p.matcher(url).find()) {
                    match = true;
                    break;
                }
            }
            for (Pattern p : excluded) {
                if (p.matcher(url).find()) {
                    match = false;
                    break;
                }
            }
            if (!match) {
                return;
            }
        }
        l.onRequestFinished(success, detail);
    }
}
