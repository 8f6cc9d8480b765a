/*
 * Reports memory, disk and storage figures for pages the user stays on. When an activity resumes,
 * a report is posted to the main handler with a 3-second delay and remembered in pendingRunnables;
 * pausing before then removes the posted runnable. When the runnable fires, it gathers the
 * activity class name and, for hybrid pages, the URL without its query, then hands the three
 * reports to TaskExecutor. Memory is reported each time, while disk and storage are each limited
 * to once per 12 hours by static timestamps shared across instances.
 */
package com.elnerix.exercise.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.elnerix.exercise.common.utils.DeviceMemoryUtil;
import com.elnerix.exercise.common.utils.LogUtils2;
import com.elnerix.exercise.common.utils.RLogUtils;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.rlog.logger.AppPerformanceEvent;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import app.callback.AppEnv;
import report.ErrorReporter;

public class PagePerfLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the 12-hour limit is shared by every instance in the process; the starting value
     * of 0 lets the first report through.
     */
    private static long lastStorageReportTime = 0;
    private static long lastDiskReportTime = 0;
    /**
     * 12 hours in milliseconds, that is 43,200,000.
     */
    private static final long REPORT_INTERVAL = 12 * 60 * 60 * 1000;
    /**
     * Activities are weak keys, so a collected activity drops out even without
     * onActivityDestroyed. A value is the posted runnable, or null after a cancel.
     */
    private WeakHashMap pendingRunnables = new WeakHashMap();

    private String getActivityName(Activity activity) {
        if (activity != null) {
            return activity.getClass().getName();
        }
        return "";
    }

    private String getPageUrl(Activity activity) {
        String result = "NA";
        if (activity != null && activity instanceof BaseCacheHybridActivity) {
            String url = result;
            try {
                url = ((BaseCacheHybridActivity) activity).getWebView().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(e);
            }
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    int index = url.indexOf("?");
                    if (index > 0) {
                        url = url.substring(0, index);
                    }
                }
            }
            result = url;
        }
        return result;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        scheduleReport(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        cancelReport(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        untrack(activity);
    }

    private boolean isTracked(Activity activity) {
        if (activity == null) {
            return false;
        }

        return pendingRunnables.containsKey(activity);
    }

    /**
     * An activity instance is reported at most once. Its key stays in the map after the runnable
     * fires and after a cancel, so later resumes return here until onActivityDestroyed untracks
     * it. An instance paused within 3 seconds of its first resume is never reported.
     */
    private void scheduleReport(Activity activity) {
        if (isTracked(activity)) {
            return;
        }

        // The runnable holds the activity only weakly, so the delayed post does not keep a
        // finished activity alive; if it has been collected, nothing is reported.
        final WeakReference<Activity> weakActivityRef = new WeakReference<>(activity);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Activity activity = weakActivityRef.get();
                if (activity != null) {
                    String pageName = getActivityName(activity);
                    String pageUrl = getPageUrl(activity);
                    postReport(pageName, pageUrl);
                }
            }
        };

        pendingRunnables.put(activity, runnable);

        long delay = 3000;
        TaskExecutor.getMainHandler().postDelayed(runnable, delay);
    }

    private void untrack(Activity activity) {
        if (activity == null) return;
        if (!pendingRunnables.containsKey(activity)) return;
        pendingRunnables.remove(activity);
    }

    private void cancelReport(Activity activity) {
        if (activity == null) return;
        if (!pendingRunnables.containsKey(activity)) return;
        Runnable runnable = (Runnable) pendingRunnables.get(activity);
        if (runnable != null) {
            TaskExecutor.getMainHandler().removeCallbacks(runnable);
            // The key is kept with a null value, so isTracked stays true and the next resume
            // schedules nothing.
            pendingRunnables.put(activity, null);
        }
    }

    private void reportDiskUsage(String pageName, String pageUrl) {
        long currentTime = System.currentTimeMillis();
        // Returns when less than 12 hours have passed since the last disk report in this process.
        if ((currentTime - lastDiskReportTime) < REPORT_INTERVAL) {
            return;
        }

        lastDiskReportTime = currentTime;
        long remainMb = DeviceMemoryUtil.getAvailableStorageMb();
        AppPerformanceEvent event = new AppPerformanceEvent("AppPerf_DiskUsage", remainMb);
        event.setExt1(pageName);
        event.setExt2(pageUrl);
        event.setT2(DeviceMemoryUtil.getTotalStorageMb());
        if (AppEnv.isTestEnv()) {
            LogUtils2.debug("RLog", String.format("pageName = %s " +
                            "pageUrl = %s " +
                            "diskRemain = %s " +
                            "diskAll = %s ",
                    pageName, pageUrl, event.getT1(), event.getT2()));
        }
        RLogUtils.report(event);
    }

    private void reportMemoryUsage(String pageName, String pageUrl) {
        long appPss = DeviceMemoryUtil.getAppPssMb(AppEnv.getApplication());
        long maxHeapSize = DeviceMemoryUtil.getMaxHeapSizeMb(AppEnv.getApplication());

        AppPerformanceEvent event = new AppPerformanceEvent("AppPerf_MemoryUsage", appPss);
        event.setExt1(pageName);
        event.setExt2(pageUrl);
        // T2 is the heap headroom: with a 512 MB heap limit and 180 MB PSS it is 332.
        event.setT2(maxHeapSize - appPss);
        event.setT3(maxHeapSize);
        event.setT4(DeviceMemoryUtil.getAvailableMemoryMb(AppEnv.getApplication()));
        event.setT5(DeviceMemoryUtil.getTotalMemoryMb(AppEnv.getApplication()));
        if (AppEnv.isTestEnv()) {
            LogUtils2.debug("RLog", String.format("pageName = %s " +
                            "pageUrl = %s " +
                            "appMemoryUsage = %s " +
                            "appMemoryRemain = %s " +
                            "appMomoryAll = %s " +
                            "memoryRemain = %s " +
                            "memoryAll = %s",
                    pageName,
                    pageUrl,
                    event.getT1(),
                    event.getT2(),
                    event.getT3(),
                    event.getT4(),
                    event.getT5()));
        }
        RLogUtils.report(event);
    }

    private void postReport(final String pageName, final String pageUrl) {
        // Runs on TaskExecutor instead of the main handler: memory first, then the throttled disk
        // and storage reports.
        TaskExecutor.execute(new PriorityWork() {
            @Override
            public void work() {
                reportMemoryUsage(pageName, pageUrl);
                reportDiskUsage(pageName, pageUrl);
                reportStorageUsage();
            }
        });
    }

    private void reportStorageUsage() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastStorageReportTime) < REPORT_INTERVAL) {
            return;
        }

        // The timestamp is updated before the stats are fetched, so a null result still waits the
        // full interval before the next try.
        lastStorageReportTime = currentTime;

        DeviceMemoryUtil.StorageInfo storageInfo = DeviceMemoryUtil.getStorageStats(AppEnv.getApplication());
        if (storageInfo == null) return;

        AppPerformanceEvent event = new AppPerformanceEvent("AppPerf_StorageUsage", storageInfo.totalMb);
        event.setT2(storageInfo.appMb);
        event.setT3(storageInfo.dataMb);
        event.setT4(storageInfo.cacheMb);

        if (AppEnv.isTestEnv()) {
            LogUtils2.debug("RLog", String.format("totalBytes = %d appBytes = %d " +
                            "dataBytes = %d cacheBytes = %d ",
                    event.getT1(),
                    event.getT2(),
                    event.getT3(),
                    event.getT4()));
        }
        RLogUtils.report(event);
    }
}
