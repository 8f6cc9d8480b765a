/*
 * Reports the app's heap, PSS and storage use and the device's memory and disk figures in whole
 * megabytes. Each value is converted from bytes or KB by integer division, so fractions are
 * dropped. Max heap, total storage and total memory are cached in static fields, but only once
 * positive, so a zero or failed result is retried on the next call. Available memory, available
 * storage, PSS and storage stats are queried fresh each time. Every method catches failures and
 * returns 0 or null instead of throwing.
 */
package com.elnerix.exercise.common.utils;

import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.StatFs;
import android.os.storage.StorageManager;

import app.callback.AppEnv;

import java.io.File;
import java.io.IOException;

/**
 * 设备内存信息工具类
 * 提供获取设备内存相关信息的方法
 */
public abstract class DeviceMemoryUtil {

    /**
     * Zero means "not yet known"; the getter fills it once and reuses it afterwards.
     */
    private static long cachedMaxHeapMb = 0;

    /**
     * 获取应用可用的最大堆内存（MB）
     *
     * @param context 上下文
     * @return 可用的最大堆内存，单位：MB
     */
    public static long getMaxHeapSizeMb(Context context) {
        // 检查是否已经有缓存的最大堆内存
        if (cachedMaxHeapMb > 0) {
            return cachedMaxHeapMb;
        }
        
        // 获取max heap大小并缓存
        try {
            // For example, a maxMemory of 268435456 bytes divided by 1048576 gives 256 MB.
            cachedMaxHeapMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
            
            // 如果值无效，尝试从ActivityManager获取
            if (context != null && cachedMaxHeapMb <= 0) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    // getLargeMemoryClass is already in MB, so it needs no conversion.
                    cachedMaxHeapMb = am.getLargeMemoryClass();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Stays 0 when both sources fail, which makes the next call try again.
        return cachedMaxHeapMb;
    }

    /**
     * 获取APP Pss.
     * @param context 上下文
     * @return pss 值
     */
    public static int getAppPssMb(Context context) {
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    Debug.MemoryInfo[] memS = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                    if (memS != null && memS[0] != null) {
                        // 总 PSS (KB)
                        int pss = memS[0].getTotalPss();
                        // Total PSS is in KB; 153600 KB gives 150 MB, and anything under 1024 KB
                        // gives 0.
                        return pss / 1024;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null context or any failure reports 0.
        return 0;
    }

    /**
     * 存储信息实体类
     */
    public static class StorageInfo {
        /**
         * 总存储大小（MB）
         */
        public long totalMb;

        /**
         * APK大小（MB）
         */
        public long appMb;

        /**
         * 数据大小（MB）
         */
        public long dataMb;

        /**
         * 缓存大小（MB）
         */
        public long cacheMb;
    }

    /**
     * 获取应用存储统计信息
     *
     * @param context 上下文
     * @return 存储信息对象
     */
    public static StorageInfo getStorageStats(Context context) {
        if (context == null) {
            return null;
        }

        try {
            String pkgName = context.getPackageName();
            StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // getDataDir返回带了/data/user/0/前缀的数据目录，故获取其parent
            File dir = new File(context.getDataDir().getParent(), pkgName);
            if (dir.exists()) {
                StorageStats stats = manager.queryStatsForUid(
                        sm.getUuidForPath(dir),
                        context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).uid);
                if (stats == null) {
                    return null;
                }

                StorageInfo result = new StorageInfo();
                // Bytes are summed before dividing, so the total can exceed the sum of the parts.
                // For example, three parts of 0.6 MB each show 0 MB apiece but 1 MB in total.
                result.totalMb = (stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes()) / (1024 * 1024);
                result.appMb = stats.getAppBytes() / (1024 * 1024);
                result.dataMb = stats.getDataBytes() / (1024 * 1024);
                result.cacheMb = stats.getCacheBytes() / (1024 * 1024);
                return result;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returned for a missing folder and for any caught error, so callers must handle null.
        return null;
    }

    /**
     * 获取设备剩余可用存储空间（MB）
     *
     * @return 可用存储空间，单位：MB
     */
    public static long getAvailableStorageMb() {
        try {
            File dir = AppEnv.getApplication().getFilesDir();
            if (dir != null) {
                StatFs stat = new StatFs(dir.getPath());
                // Free space is read on each call, not cached, since it changes while the app
                // runs.
                return stat.getAvailableBytes() / (1024 * 1024);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Like the heap cache, zero means unfilled, so a failed read is retried.
     */
    private static long cachedTotalStorageMb;
    /**
     * 获取设备总磁盘大小（MB）
     *
     * @return 设备总磁盘空间，单位：MB
     */
    public static long getTotalStorageMb() {
        // 检查是否已经有缓存的总存储空间
        if (cachedTotalStorageMb > 0) {
            return cachedTotalStorageMb;
        }
        
        // 获取总存储空间并缓存
        try {
            File dir = AppEnv.getApplication().getFilesDir();
            if (dir != null) {
                StatFs stat = new StatFs(dir.getPath());
                // Total bytes of the volume holding the app's files directory, converted to MB.
                cachedTotalStorageMb = stat.getTotalBytes() / (1024 * 1024);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return cachedTotalStorageMb;
    }

    /**
     * 获取设备可用内存（MB）
     *
     * @param context 上下文
     * @return 可用内存，单位：MB
     */
    public static long getAvailableMemoryMb(Context context) {
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(memInfo);
                    // availMem is in bytes; 2147483648 bytes gives 2048 MB.
                    return memInfo.availMem / (1024 * 1024);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    
    /**
     * Filled only once a positive total has been read; a null context leaves it 0.
     */
    private static long cachedTotalMemoryMb;
    /**
     * 获取设备总内存（MB）
     *
     * @param context 上下文
     * @return 设备总内存，单位：MB
     */
    public static long getTotalMemoryMb(Context context) {
        // 检查是否已经有缓存的总内存
        if (cachedTotalMemoryMb > 0) {
            return cachedTotalMemoryMb;
        }
        
        // 获取总内存并缓存
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(memInfo);
                    cachedTotalMemoryMb = memInfo.totalMem / (1024 * 1024);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return cachedTotalMemoryMb;
    }
}
