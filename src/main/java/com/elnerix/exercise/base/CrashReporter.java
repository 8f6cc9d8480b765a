/*
 * Starts Bugly crash reporting and TDLog/TDDiag logging, and routes ErrorReporter callbacks into
 * Bugly as caught exceptions. initBugly is the entry point: it configures and starts Bugly,
 * installs the ErrorReporter bridge, then starts logging and diagnostics, in that order. When
 * Bugly saves a crash other than an ANR, CrashListener passes a truncated summary to
 * reportWarning. reportWarning writes an encoded JSON event to a per-process ".crash" file under
 * the app's files directory. A later checkAndReport either deletes those files or reads them,
 * reports each event through RLog, and deletes them.
 */
package com.elnerix.exercise.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.IoUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.homework.abtest.model.ABItemBean;
import com.elnerix.exercise.common.PreferenceHelper;
import com.elnerix.exercise.common.utils.RLogUtils;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;
import com.tencent.bugly.library.BuglyLogLevel;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.tddiag.TDDiag;
import com.tencent.tddiag.TDDiagConfig;
import com.tencent.tddiag.logger.TDLog;
import com.tencent.tddiag.logger.TDLogConfig;
import com.tencent.tddiag.protocol.DeviceInfoAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import abi.ProcessAbi;
import app.callback.AppEnv;
import app.login.LoginManager;
import app.state.RemoteConfig;
import crypt.ByteEncoder;
import fileio.FileHelper;
import json.JsonParser2;
import report.ErrorReporter;

/**
 * Static holder that wires Bugly crash reporting, the ErrorReporter bridge and TDLog/TDDiag
 * logging together. Crash warnings are also written to files and sent from there through RLog.
 */
public abstract class CrashReporter {

    /**
     * Both callbacks end in reportException, so business errors and uncaught crashes alike reach
     * Bugly as caught exceptions. Only reportCrash also logs the throwable in QA or debug builds.
     */
    private static void installCrashHandler() {
        //供上报未捕获异常使用
        ErrorReporter.setReporter(new ErrorReporter() {
            @Override
            protected void reportError(String errorCode, String errorMessage, Throwable throwable) {
                // 业务异常上报
                reportException(errorCode, errorMessage, throwable);
            }

            @Override
            protected void reportCrash(final Throwable throwable) {

                if (BaseApplication.isQaOrDebug()) {
                    Log.d("DefaultMessage", "reportCrash: " + throwable);
                    throwable.printStackTrace();
                }

                // 捕获到未处理异常的兜底上报
                reportException("DefaultMessage", "Default", throwable);
            }
        });
    }

    /**
     * Gives the event code used by onCrashSaving: 2 for native crashes, 4 when the stack type
     * equals "ANR_EXCEPTION" ignoring case, and 0 otherwise, including a null stack type.
     */
    private static int getCrashType(boolean isNativeCrash, String stacktrace) {
        if (isNativeCrash) {
            return 2;   // native crash
        }

        if (stacktrace != null && stacktrace.toUpperCase(Locale.ROOT).equals("ANR_EXCEPTION")) {
            return 4;   // anr
        }

        return 0;
    }

    private static String getBuildType() {

        if (BaseApplication.isGray()) {
            return "Gray";
        } else {
            return "Release";
        }
    }

    /**
     * Empty when no session is valid. initBugly reads this once, so a later login does not change
     * Bugly's user id from here.
     */
    private static String getLoggedUserId() {

        return LoginManager.getInstance().isSessionValid()
                ? String.valueOf(LoginManager.getInstance().getUid())
                : "";
    }

    /**
     * Bugly is started before the ErrorReporter bridge is installed, so exceptions forwarded
     * through reportException go to a started Bugly. Logging and diagnostics are set up last.
     */
    public static void initBugly(final Context context) {

        BuglyBuilder buglyBuilder = new BuglyBuilder("YOUR_BUGLY_APP_ID", "YOUR_BUGLY_APP_KEY");
        buglyBuilder.setServerHostType("https://pro.bugly.qq.com");
        buglyBuilder.uniqueId = BaseApplication.getCuid();
        buglyBuilder.userId = getLoggedUserId();
        buglyBuilder.deviceModel = Build.MODEL;
        buglyBuilder.appVersion = BaseApplication.getVersionName();
        buglyBuilder.appVersionType = getBuildType();
        buglyBuilder.appChannel = BaseApplication.getChannel();
        buglyBuilder.logLevel = BuglyLogLevel.LEVEL_DEBUG;
        buglyBuilder.enableAllThreadStackCrash = true;
        buglyBuilder.enableAllThreadStackAnr = true;
        buglyBuilder.enableCrashProtect = true;
        buglyBuilder.debugMode = false;
        // Feeds saved crash summaries into the file queue drained by checkAndReport.
        buglyBuilder.setCrashHandleListener(new CrashListener());

        // 添加监控项
        buglyBuilder.addMonitor("java_memory_ceiling_hprof");   // java 内存
        buglyBuilder.addMonitor("traffic");                     // 流量使用
        buglyBuilder.addMonitor("traffic_detail");              // 流量明细
        buglyBuilder.addMonitor("page_launch");                 // 页面启动耗时
        buglyBuilder.addMonitor("battery_metric");              // 电池使用
        buglyBuilder.addMonitor("battery_ele_metric");          // 电池耗电
        buglyBuilder.addMonitor("battery_element");             // 电池状态
        buglyBuilder.addMonitor("fd_leak");                     // fd 泄露
        buglyBuilder.addMonitor("native_memory");               // native 内存使用

        Bugly.init(context, buglyBuilder);

        // Tags reports with the bitness of the running process.
        Bugly.putUserData(context, "appBit", ProcessAbi.INSTANCE.is64Bit() ? "64" : "32");

        installCrashHandler();

        initLogAndDiag(context);
    }

    /**
     * TDLog is initialized first because TDDiag takes TDLog's implementation as its logger
     * adapter. Logs go to the TMP directory at level 2 and are also echoed to the console. TDDiag
     * gets traffic quotas of 50 MiB and 10 MiB and an upload count limit of 10 per 1 hour.
     */
    private static void initLogAndDiag(final Context context) {

        // 初始化日志
        TDLog.initialize(context, new TDLogConfig.Builder(context)
                .setLogPath(DirectoryManager.getDirectory(DirectoryManager.DirType.TMP).getAbsolutePath())
                .setLogLevel(2).setConsoleLog(true)
                .build());

        // 初始化 Diag
        TDDiag.initialize(context, new TDDiagConfig.Builder()
                .setAppId("YOUR_BUGLY_APP_ID")
                .setAppKey("YOUR_BUGLY_APP_KEY")
                .setEnvironment("https://pro.bugly.qq.com/")
                .setLoggerAdapter(TDLog.getLogImpl())
                .setDeviceInfoAdapter(new DeviceInfoAdapter() {
                    @Override
                    public String getBrand() {
                        return Build.BRAND;
                    }

                    @Override
                    public String getModel() {
                        return Build.MODEL;
                    }
                })
        .setTrafficQuota((50 * 1024 * 1024), (10 * 1024 * 1024))
        .setUploadCountLimit(10, 1, TimeUnit.HOURS)
        .build());

        // Diagnostics are keyed by the cuid, not the login uid.
        TDDiag.setUserId(BaseApplication.getCuid());
    }

    /**
     * A null throwable reports nothing. Otherwise Bugly receives the text "type:" plus msg and "
     * message:" plus code, with an empty extra payload; reportCrash thus sends "type:Default
     * message:DefaultMessage".
     */
    public static void reportException(String code, String msg, Throwable throwable) {

        if (throwable != null) {
            Bugly.handleCatchException(Thread.currentThread(), throwable, "type:" + msg + " message:" + code, new byte[0]);
        }
    }

    private static class CrashListener implements CrashHandleListener {

        @Override
        public void onCrashHandleStart(boolean isNativeCrash, String stacktrace) {

        }

        /**
         * ANRs (code 4) are not queued. Any other crash becomes "code: summary" followed by a
         * newline and the full stack, cut to its first 512 characters. For example, a native crash
         * starts with "2: ".
         */
        @Override
        public boolean onCrashSaving(boolean isNativeCrash, String stackType, String summary, String extraInfo, String fullStacktrace, int type, long time, String processName, String signal, String reserved, String extraPayload) {

            int crashType = getCrashType(isNativeCrash, stackType);
            if (crashType != 4) {
                String errorMsg = crashType + ": " + summary + "\n" + fullStacktrace;
                reportWarning(crashType, errorMsg.length() > 512 ? errorMsg.substring(0, 512) : errorMsg);
            }

            return false;
        }

        @Override
        public boolean onCrashHandleEnd(boolean isNativeCrash) {

            return false;
        }

        @Override
        public byte[] getCrashExtraData(boolean isNativeCrash, String stackType, String summary, String fullStacktrace, int type, long time) {

            return new byte[0];
        }

        @Override
        public String getCrashExtraMessage(boolean isNativeCrash, String crashType, String summary, String stacktrace, int level, long time) {

            return "";
        }
    }

    /**
     * The stored version code defaults to 0. After a first run or an update, and whenever the
     * remote switch closes reporting, files are deleted and the current version code is stored.
     * Only a matching version with reporting open sends the queue. Exceptions are printed and
     * swallowed.
     */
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

    /**
     * Only this process's ".crash" files are deleted, since names must start with the process
     * name. Recording the version code afterwards is what lets the next checkAndReport send
     * instead of delete.
     */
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

    /**
     * Creates the directory on first use.
     */
    private static File getCrashDir() {
        File dir = new File(BaseApplication.getApplication().getFilesDir(), "rlogCrashReport");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Closed only when the remote item "crashReportClose" has the value "1"; a missing item,
     * another value or any Throwable keeps reporting open.
     */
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

    /**
     * ext1 holds whole seconds since BaseApplication.application_onCreate, and ext2 holds the
     * process name, later suffixed by sendStoredCrashes. The event time set here is what
     * sendStoredCrashes uses to judge age.
     */
    public static void reportWarning(int code, String reason) {
        long now = (System.currentTimeMillis() - BaseApplication.application_onCreate) / 1000;
        CommonBaseEvent event = new AppErrorEvent("AppCrash_Warning", code);
        event.setTime(System.currentTimeMillis());
        event.setErrorReason(reason);
        event.setExt1(String.valueOf(now));
        event.setExt2(ProcessUtils.getProcessName(BaseApplication.getApplication()));
        writeCrashFile(JsonParser2.toJson(event));
    }

    /**
     * Each non-empty line of this process's files is parsed as an AppErrorEvent, and lines that
     * fail to parse are skipped. An event under 30 minutes old is sent immediately and tagged
     * "-ontime", while older ones are tagged "-overtime": a crash saved 10 minutes ago in process
     * "p" reports ext2 "p-ontime". Each file is deleted once handled, whether or not its lines
     * parsed.
     */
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

    /**
     * Each call names its file with the process name, an underscore and the current millisecond
     * time, opens it for appending, and writes the ByteEncoder-encoded bytes. Any exception
     * returns false, and the stream is closed in every case.
     */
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
