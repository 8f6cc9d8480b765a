/*
 * Keeps a cached module configuration (ZPMBean) and the download records in step with a remote
 * update service. start() queues work that either clears the cache after an app version change or
 * prunes old resources. It then builds one update entry per local module and schedules an
 * UpdateRequest at a fixed rate. Periodic results replace cachedBean, update the records and
 * enqueue record processing. checkUpdate runs a one-off request and hands its result to the main
 * thread, while downloadModule fetches a single module. Request results are applied on
 * routerExecutor, which CacheDownloader also uses.
 */
package app.download;

import android.text.TextUtils;

import app.hosts.UpdateRequest;

import com.syronix.generated.RouterModule;
import com.syronix.zpm.bean.Record;
import com.syronix.zpm.bean.UpdateModuleBean;
import com.syronix.zpm.bean.ZPMBean;
import com.syronix.zpm.utils.CacheFileUtil;
import com.syronix.zpm.utils.RecordUtils;
import com.syronix.zpm.utils.RouterPrefs;
import com.syronix.zpm.utils.ZpmLog;

import hk.MainHandler;

import app.callback.AppEnv;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.module.ModuleInfo;

import task.executor.SerialExecutor;
import task.executor.TaskExecutors;

import xh.ExtraModuleLoader;

import app.contract.DownloadCallback;
import app.contract.ZpmDownloadListener;

public final class ModuleUpdateManager {
    /**
     * Set when an update request completes without a bean or module list; MANAGE_FOR_NOT_CHECKED
     * is the starting value and what refreshStatus falls back to when no cached router config
     * exists.
     */
    private static final int MANAGE_FOR_NONE = -10001;
    private static final int MANAGE_FOR_NOT_CHECKED = -10002;
    private static final int MANAGE_FOR_READY = 0;

    /**
     * Lazily loaded from the cache file by getZpmBean and replaced by update results; volatile so
     * a write made on the executor is seen by callers on other threads.
     */
    private volatile ZPMBean cachedBean;
    private volatile boolean started;
    private volatile int updateStatus = MANAGE_FOR_NOT_CHECKED;
    private volatile UpdateRequest updateTask;

    private ScheduledExecutorService scheduler = TaskExecutors.getScheduledExecutor();

    /**
     * Shared with recordManager, so downloads and the handling of update results go through the
     * same executor.
     */
    private final SerialExecutor routerExecutor = TaskExecutors.getSerialExecutor("RouterCon", 6);
    private final CacheDownloader recordManager = new CacheDownloader(routerExecutor, ZpmEnv.getInstance().getConfig());

    /**
     * Holder class defers creating the instance until the first getInstance call, relying on class
     * initialisation to build it once.
     */
    private static abstract class SingletonHolder {
        private static final ModuleUpdateManager instance = new ModuleUpdateManager();
    }

    /**
     * For each record that has a hash, is not downloading, is not flagged unClean and is a managed
     * resource, asks CacheFileUtil to clear older resources for that name and hash. The module
     * name comes from dUrl and is an empty string when dUrl is empty or cannot be parsed.
     */
    private void reloadResources() {
        List<Record> records = getRecords();
        if (records != null && !records.isEmpty()) {
            for (Record record : records) {
                if (!TextUtils.isEmpty(record.hash) && !record.isTaskDownloading() && !record.unClean && record.isManageResource) {
                    String moduleName = "";
                    if (!TextUtils.isEmpty(record.dUrl)) {
                        moduleName = CacheFileUtil.parseModuleName(record.dUrl);
                        if (TextUtils.isEmpty(moduleName)) {
                            moduleName = "";
                        }
                    }
                    CacheFileUtil.clearOldResources(record.name, record.hash, moduleName, record.url);
                }
            }
        }
    }

    private ArrayList loadExtraModules() {
        ExtraModuleLoader.getInstance().load();
        return new ArrayList();
    }

    private void startUpdateTask(ArrayList list) {
        // The updatable names are computed once here, when the task is built, not on each
        // scheduled run.
        updateTask = new UpdateRequest(list, getUpdatableModuleNames());

        updateTask.setCompleteListener((bean, modules) -> {
            // A missing bean or module list only marks the status; cachedBean keeps its previous
            // value.
            if (bean == null || modules == null) {
                updateStatus = MANAGE_FOR_NONE;
            } else {
                // Applying results on routerExecutor keeps the bean swap and the record updates
                // ordered with the downloads queued there.
                routerExecutor.execute(() -> {
                    cachedBean = bean;
                    ZpmLog.info("开始更新 %S", modules.toString());
                    // An empty module list still replaces cachedBean but skips the record changes
                    // and the flush.
                    if (!modules.isEmpty()) {
                        RecordUtils.updateRecords(modules);
                        flushRecords();
                    }
                });
            }
        });
    }

    public static ModuleUpdateManager getInstance() {
        return SingletonHolder.instance;
    }

    private void schedulePeriodicUpdate(ArrayList list) {
        // Interval is in minutes; a stored 0 or -1 falls back to 120, so a stored 30 runs every 30
        // minutes and a stored 0 every two hours.
        int interval = RouterPrefs.getInt("period");
        if (interval == -1 || interval == 0) {
            interval = 120;
        }
        if (updateTask == null) {
            startUpdateTask(list);
        }
        // Initial delay 0 runs the first request immediately on the scheduler, then repeats every
        // interval minutes.
        scheduler.scheduleAtFixedRate(updateTask, 0L, interval, TimeUnit.MINUTES);
    }

    public void checkUpdate(String moduleName, final ZpmDownloadListener listener) {
        ArrayList checkList = buildUpdateList();
        // With no local modules the listener is never called.
        if (checkList.isEmpty()) {
            return;
        }
        UpdateRequest checkRequest = new UpdateRequest(checkList, getUpdatableModuleNames());
        // The listener is notified on the main thread through ModuleLoadTask even when bean is
        // null; a non-null bean first replaces cachedBean on routerExecutor.
        checkRequest.setCompleteListener((bean, modules) -> {
            if (bean != null) {
                routerExecutor.execute(() -> cachedBean = bean);
            }
            if (listener != null) {
                MainHandler.post(new ModuleLoadTask(this, bean, moduleName, listener));
            }
        });
        // Runs on routerExecutor, so the request waits behind any start-up work or downloads
        // already queued there.
        routerExecutor.execute(checkRequest);
    }

    public void flushRecords() {
        // Hands record processing to CacheDownloader with type 1; periodic update results call
        // this after changing the records.
        recordManager.enqueueByType(1);
    }

    public void downloadModule(ZPMBean.Data.Module module, final ZpmDownloadListener listener) {
        routerExecutor.execute(() -> {
            // The cloned Record, not the module, gets status 1 and is later given a file path on
            // success.
            final Record record = Record.clone(module);
            record.status = 1;
            recordManager.download(record, createDownloadListener(record, listener));
        });
    }

    /**
     * Produces one UpdateModuleBean per local module, carrying the remote updateVersion of the
     * cached module with the same name, or 0 when there is none. Example: local modules a and b
     * with cached remote a at version 5 give (a, 5) and (b, 0).
     */
    public ArrayList buildUpdateList() {
        ArrayList result = new ArrayList();
        ArrayList<ModuleInfo> modules = loadRouterModules();
        boolean hasRemote = false;
        ZPMBean bean = getZpmBean();
        if (bean != null && bean.data.modules.size() > 0) {
            hasRemote = true;
        }
        if (hasRemote) {
            for (ModuleInfo info : modules) {
                long remoteVersion = 0;
                // If several remote modules share the name, the last one iterated wins.
                for (ZPMBean.Data.Module module : bean.data.modules.values()) {
                    if (module.moduleName.equals(info.getModuleName())) {
                        remoteVersion = module.updateVersion;
                    }
                }
                result.add(new UpdateModuleBean(info.getModuleName(), remoteVersion, info.getRuntimeName(), info.getRuntimeVersion()));
            }
        } else {
            for (ModuleInfo info : modules) {
                result.add(new UpdateModuleBean(info.getModuleName(), 0L, info.getRuntimeName(), info.getRuntimeVersion()));
            }
        }
        return result;
    }

    public List getRecords() {
        return RecordUtils.getAllRecords();
    }

    public ArrayList loadRouterModules() {
        ArrayList<ModuleInfo> modules = null;
        try {
            // Reflection calls getModules on a new RouterModule; any failure, including a missing
            // method, is printed and leaves an empty list.
            ArrayList result = (ArrayList) RouterModule.class.getMethod("getModules").invoke(RouterModule.class.newInstance());
            modules = result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (modules == null) {
            modules = new ArrayList();
        }
        ArrayList nameList = new ArrayList();
        for (ModuleInfo module : modules) {
            nameList.add(module.getModuleName());
        }
        ArrayList<ModuleInfo> extraModules = loadExtraModules();
        // Extra modules are appended unless their name is already present; a duplicate throws in
        // the test environment and is only logged otherwise.
        for (ModuleInfo extra : extraModules) {
            if (nameList.contains(extra.getModuleName())) {
                if (AppEnv.isTestEnv()) {
                    throw new RuntimeException(extra.getModuleName() + "已存在");
                }
                ZpmLog.error(extra.getModuleName() + "已存在");
            } else {
                modules.add(extra);
            }
        }
        return modules;
    }

    public ArrayList getUpdatableModuleNames() {
        ArrayList result = new ArrayList();
        ArrayList<ModuleInfo> modules = loadRouterModules();
        if (modules != null) {
            for (ModuleInfo module : modules) {
                // Only modules whose model is 1 count as updatable.
                if (module.getModel() == 1) {
                    result.add(module.getModuleName());
                }
            }
        }
        return result;
    }

    public ZPMBean.Data.Module getModule(String moduleName) {
        // Called for its side effect of loading cachedBean from the cache file while it is still
        // null.
        getZpmBean();
        return cachedBean.data.modules.get(moduleName);
    }

    public ZPMBean getZpmBean() {
        if (cachedBean == null) {
            cachedBean = CacheFileUtil.loadRouterBean();
        }
        return cachedBean;
    }

    public int refreshStatus() {
        // READY when a router config file exists in the cache, otherwise NOT_CHECKED; this
        // overwrites a NONE set by an earlier failed update.
        updateStatus = CacheFileUtil.hasRouterConfig() ? MANAGE_FOR_READY : MANAGE_FOR_NOT_CHECKED;
        return updateStatus;
    }

    public void start() {
        // The flag is set after the work is queued, so calls made after that do nothing.
        if (!started) {
            routerExecutor.execute(() -> {
                if (isAppVersionChanged()) {
                    // Clears the cache for the previously stored version, then records the running
                    // version so the next start takes the other branch.
                    CacheFileUtil.clearRouterCache(RouterPrefs.getString("appVersion"));
                    RouterPrefs.putString("appVersion", ZpmEnv.getInstance().getVersion());
                } else {
                    reloadResources();
                }
                ArrayList list = buildUpdateList();
                // No local modules means no periodic update is ever scheduled.
                if (list.isEmpty()) {
                    return;
                }
                schedulePeriodicUpdate(list);
            });
            started = true;
        }
    }

    public boolean isAppVersionChanged() {
        // Any difference between the stored and running version strings counts as changed, a
        // downgrade included.
        return !RouterPrefs.getString("appVersion").equals(ZpmEnv.getInstance().getVersion());
    }

    /**
     * Each callback is forwarded on the main thread, and a null listener simply drops it.
     */
    public DownloadCallback createDownloadListener(Record record, ZpmDownloadListener listener) {
        return new DownloadCallback() {
            @Override
            public void onProgress(long current, long total) {
                MainHandler.post(() -> {
                    if (listener != null) {
                        listener.onProgress(current, total);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                MainHandler.post(() -> {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onSuccess() {
                MainHandler.post(() -> {
                    if (listener != null) {
                        // When the downloader left no path, the cached file is looked up by url
                        // and name, and its path is stored on the record before being reported.
                        if (TextUtils.isEmpty(record.filePath)) {
                            File file = CacheFileUtil.findCachedFile(record.url, record.name);
                            record.filePath = file.getAbsolutePath();
                        }
                        listener.onSuccess(record.filePath);
                    }
                });
            }
        };
    }

    private ModuleUpdateManager() {
    }
}
