package com.elnerix.exercise.base;

import android.text.TextUtils;

import com.baidu.homework.common.utils.IoUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.homework.abtest.model.ABItemBean;
import com.elnerix.exercise.common.PreferenceHelper;
import com.elnerix.exercise.common.utils.RLogUtils;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.CommonBaseEvent;

import app.callback.AppEnv;
import app.state.RemoteConfig;
import crypt.ByteEncoder;
import fileio.FileHelper;
import json.JsonParser2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class CrashReporter2 {
    public static void checkAndReport() {
        try {
            int versionCode = PreferenceHelper.getInstance().getInt("version_code_for_rlog", 0);
            if (AppEnv.getVersionCode() != versionCode || isCrashReportClosed()) {
                deleteSentCrashFiles();
            } else {
                sendStoredCrashes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteSentCrashFiles() {
        File[] files = getCrashDir().listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String name = file.getName();
                if (!TextUtils.isEmpty(name) && name.endsWith(".crash") && name.startsWith(ProcessUtils.getProcessName(BaseApplication.getApplication())) && file.exists()) {
                    FileHelper.deleteFile(file.getAbsolutePath());
                }
            }
        }
        PreferenceHelper.getInstance().putInt("version_code_for_rlog", AppEnv.getVersionCode());
    }

    private static File getCrashDir() {
        File dir = new File(BaseApplication.getApplication().getFilesDir(), "rlogCrashReport");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isCrashReportClosed() {
        try {
            ABItemBean abItemBean = RemoteConfig.getItem("crashReportClose");
            if (abItemBean != null) {
                return "1".equals(abItemBean.getValue());
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void reportWarning(int code, String reason) {
        long now = (System.currentTimeMillis() - BaseApplication.application_onCreate) / 1000;
        CommonBaseEvent event = new AppErrorEvent("AppCrash_Warning", code);
        event.setTime(System.currentTimeMillis());
        event.setErrorReason(reason);
        event.setExt1(String.valueOf(now));
        event.setExt2(ProcessUtils.getProcessName(BaseApplication.getApplication()));
        writeCrashFile(JsonParser2.toJson(event));
    }

    private static void sendStoredCrashes() {
        File[] files = getCrashDir().listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String name = file.getName();
                if (!TextUtils.isEmpty(name) && name.endsWith(".crash") && name.startsWith(ProcessUtils.getProcessName(BaseApplication.getApplication()))) {
                    String content = FileHelper.readFile(file.getAbsolutePath());
                    if (!TextUtils.isEmpty(content)) {
                        String[] crashes = content.split("\n");
                        for (int i = 0; i < crashes.length; i++) {
                            if (!TextUtils.isEmpty(crashes[i])) {
                                AppErrorEvent event = null;
                                try {
                                    event = JsonParser2.fromJson(crashes[i], AppErrorEvent.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (event != null) {
                                    // Crashes younger than 30 minutes are sent right away
                                    if (System.currentTimeMillis() - event.getTime() < 1800000L) {
                                        event.sendImmediately(true);
                                        event.setExt2(event.getExt2() + "-ontime");
                                    } else {
                                        event.setExt2(event.getExt2() + "-overtime");
                                    }
                                    RLogUtils.report(event);
                                }
                            }
                        }
                    }
                    if (file.exists()) {
                        FileHelper.deleteFile(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    private static boolean writeCrashFile(String content) {
        File file = new File(getCrashDir(), ProcessUtils.getProcessName(BaseApplication.getApplication()) + "_" + System.currentTimeMillis() + ".crash");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            if (file.length() > 0) {
                content = "" + content;
            }
            out.write(ByteEncoder.encode(content.getBytes()));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
