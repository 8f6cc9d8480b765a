package zpm;

import com.syronix.zpm.bean.ZPMBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zpmdownload.ZpmDownloadListener;

/**
 * Keeps who waits for which ZPM module. The module downloader reports each module's progress,
 * completion (module and unpacked file) and errors here, and every listener registered for that
 * module name hears about it.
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

    private synchronized List<ZpmDownloadListener> listenersOf(String moduleName) {
        List<ZpmDownloadListener> list = listeners.get(moduleName);
        return list == null ? new ArrayList<ZpmDownloadListener>() : new ArrayList<>(list);
    }

    public void dispatchProgress(String moduleName, long current, long total) {
        for (ZpmDownloadListener l : listenersOf(moduleName)) {
            l.onProgress(current, total);
        }
    }

    public void dispatchDownloaded(ZPMBean.Data.Module module, String filePath) {
        if (module == null) {
            return;
        }
        for (ZpmDownloadListener l : listenersOf(module.getModuleName())) {
            l.onModuleDownloaded(module);
            l.onFileDownloaded(filePath);
        }
    }

    public void dispatchError(String moduleName, int code, String message) {
        for (ZpmDownloadListener l : listenersOf(moduleName)) {
            l.onError(code, message);
        }
    }
}
