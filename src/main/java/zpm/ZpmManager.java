package zpm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zpmdownload.ZpmDownloadListener;

/**
 * Keeps who waits for which ZPM module.
 */
public final class ZpmManager {
    private static final ZpmManager INSTANCE = new ZpmManager();
    private final Map<String, List<ZpmDownloadListener>> listeners = new HashMap<>();

    private ZpmManager() {
    }

    public static ZpmManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(String moduleName, ZpmDownloadListener listener) {
        if (moduleName == null || listener == null) {
            return;
        }
        List<ZpmDownloadListener> list = listeners.get(moduleName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(moduleName, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }
}
