package com.baidu.homework.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Tells which process the code runs in. The name is found once and cached.
 */
public abstract class ProcessUtils {
    private static volatile String processName;

    public static String getProcessName(Context context) {
        String name = processName;
        if (name != null) {
            return name;
        }
        name = findProcessName(context);
        if (!TextUtils.isEmpty(name)) {
            processName = name;
        }
        return name;
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context);
    }

    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = getProcessName(context);
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }

    private static String findProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        int pid = Process.myPid();
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
                if (infos != null) {
                    for (ActivityManager.RunningAppProcessInfo info : infos) {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    }
                }
            } catch (Throwable ignored) {
                // fall back to /proc
            }
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + pid + "/cmdline"), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            if (line != null) {
                int end = line.indexOf('\0');
                return (end >= 0 ? line.substring(0, end) : line).trim();
            }
        } catch (Throwable ignored) {
            // unknown
        }
        return context == null ? "" : context.getPackageName();
    }
}
