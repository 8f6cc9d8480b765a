/*
 * Ends the process when the app is built debuggable or when a debugger shows up while it runs.
 * startAntiDebugThread checks the manifest debuggable flag first and exits at once. It then skips
 * all runtime checks on devices matched by brand or model. Otherwise it starts a thread that wakes
 * every 800 ms, asks the runtime whether a debugger is connected, then reads the process status
 * file for a nonzero TracerPid, and exits on either.
 */
package com.elnerix.exercise.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.baidu.homework.common.utils.NumberParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public abstract class AntiDebugUtil {

    public static void startAntiDebugThread(final Context context) {
        // This runs before the device check, so a debuggable build exits even on the devices that
        // isSpecialDevice exempts.
        if (isDebuggable(context)) {
            System.exit(0);
        }

        if (isSpecialDevice()) {
            return;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(800);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                            break;
                        }

                        if (isTracedByDebugger()) {
                            System.exit(0);
                            break;
                        }
                    } catch (Throwable e) {
                        // Any failure, including an interrupted sleep, is only printed, and the
                        // loop keeps polling.
                        e.printStackTrace();
                    }
                }
            }
        }, "AntiDebugThread");
        t.start();
    }

    private static boolean isDebuggable(Context context) {
        try {
            // Only the debuggable bit of the application flags is tested; a failure to read the
            // flags counts as not debuggable.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
        } catch (Exception e) {
            // 忽略
        }
        return false;
    }

    private static boolean isSpecialDevice() {

        // Brands are compared exactly and case-sensitively, while a model only has to contain
        // "Watch" anywhere.
        if (TextUtils.equals(Build.BRAND, "SPRD") ||
                TextUtils.equals(Build.BRAND, "EEBBK") ||
                TextUtils.equals(Build.BRAND, "YOUXUEPAI") ||
                (Build.MODEL != null && Build.MODEL.contains("Watch"))) {
            return true;
        }
        return false;
    }

    private static boolean isTracedByDebugger() {
        BufferedReader reader = null;
        String procPath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File f = new File(procPath);

        try {
            reader = new BufferedReader(new FileReader(f));
            String line;

            while ((line = reader.readLine()) != null) {
                // A line such as "TracerPid:\t1234" splits into two parts, and a nonzero parse of
                // the trimmed second part means another process is tracing this one; a line with
                // any other number of parts is ignored.
                if (line.contains("TracerPid")) {
                    String[] arr = line.split(":");
                    if (arr.length == 2) {
                        int tracerPid = NumberParser.parseInt(arr[1].trim());
                        if (tracerPid != 0) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The reader is closed in finally, so an early return from inside the loop still
                // releases it.
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when no TracerPid line is nonzero or the file cannot be read.
        return false;
    }
}
