/*
 * Holds process-wide application state in static fields and runs the startup sequence.
 * initApplication must run first, from attachBaseContext, because it stores the Application in
 * CONTEXT, which the display, channel and version getters read. onCreate then runs onCreateInit,
 * unless the privacy agreement still has to be shown outside the xtpad channel; in that case
 * initialization is left for a later call. onCreateInit queues the launch tasks, starts them and
 * marks initialization complete. Channel, version name and version code are looked up once and
 * cached with double-checked locking on volatile fields.
 */
package com.elnerix.exercise.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.util.ObjectsCompat;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.NumberParser;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.baidu.homework.debug.DebugSharePreference;
import com.baidu.techain.ac.TH;
import com.elnerix.exercise.common.CommonPreference;
import com.elnerix.exercise.common.glide.ZybAppGlideModule;
import com.elnerix.exercise.common.utils.AntiDebugUtil;
import com.elnerix.exercise.common.utils.ChannelUtil;
import com.elnerix.exercise.common.utils.ChannelUtils;
import com.elnerix.exercise.common.utils.CronetInitializer;
import com.elnerix.exercise.common.utils.DeviceUtils;
import com.elnerix.exercise.activity.privacy.PrivacyDialogHelper;
import com.elnerix.exercise.launch.main_task.BaseConfigTask;
import com.elnerix.exercise.launch.main_task.BaseNetStatisticsTask;
import com.elnerix.exercise.launch.main_task.BaseParameterTask;
import com.elnerix.exercise.launch.main_task.BaseSdkInitTask;
import com.elnerix.exercise.launch.main_task.MsaSdkTask;
import com.elnerix.exercise.launch.main_task.RegisterReceiverTask;
import com.elnerix.exercise.launch.main_task.WebViewMultiProcessTask;
import com.dradenor.privacy.ContextHolder;

import app.context.AppContext;
import deferredtask.ConfigInitTask;
import deferredtask.LogInitTask;
import deferredtask.StatsInitTask;
import app.callback.AppEnv;
import launcher.AppConfig;
import launcher.TaskManager;
import app.launch.task.HookSharePreAnrTask;
import app.launch.task.InitAntispamTask;
import app.launch.task.InitDatabaseTask;
import launchtask.PreloadConfigTask;
import app.launch.task.PreloadDataTask;
import app.launch.task.ReportCrashTask;
import app.launch.task.ShareLoginConfigTask;
import app.launch.task.SpeedupTask;
import app.launch.task.TencentInitTask;
import app.common.LaunchLog;
import app.login.LoginManager;
import misctask.MiscInitTask;
import app.lifecycle.AppLifecycle;
import network.NetworkBase;
import launch.AppLaunchPerfMgr;
import launch.TimingStats;
import app.service.InitConfig;
import setup.GlideHolder;
import setup.NetworkInitializer;
import splash.SplashListener;
import app.studytime.StudyTimeConfig;
import app.okhttp3.cronet.CronetBridge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseApplication {

    public static final String APP_ID = "qingsonglian";
    public static final String TAG = APP_ID;
    /**
     * Both values use SystemClock.elapsedRealtime, which does not jump with wall-clock changes.
     * mColdBootLastTime holds the cold-boot duration and is set only when the task manager runs;
     * otherwise it stays 0.
     */
    public static long mColdBootStartTime = 0l;
    public static long mColdBootLastTime = 0l;

    /**
     * Wall-clock millis taken in onCreateInit, used to log how long the launch took once the
     * deferred tasks are queued.
     */
    public static long application_onCreate;
    /**
     * Cache for isGray: -1 means not yet computed, otherwise it holds the patch number of the
     * version name, or 0 when the name is not plain x.y.z.
     */
    public static int lastVersionNumber = -1;
    public static String processName = "";

    /**
     * Created lazily by getInstance and returned by every later call.
     */
    static BaseApplication mBaseApplication;
    /**
     * Set by initApplication; the static getters that touch resources, assets or the package
     * manager read it, so they cannot be used before that call.
     */
    static Application CONTEXT;
    /**
     * Becomes true only as the last step of onCreateInit; QsxlApplication checks it through
     * initCompleted before forwarding low-memory events.
     */
    private boolean mIsInit = false;
    private static SplashListener mSplashListener;

    public static AppEnv mInitApplication;

    /**
     * Held weakly so the top Activity is not kept alive after it finishes; getTopActivity then
     * returns null.
     */
    private static WeakReference<Activity> topActivity;
    /**
     * Taken on the first getDisplayMetrics call and returned from the cache afterwards, so the
     * same object is handed out for the life of the process.
     */
    private static DisplayMetrics displayMetrics;

    public static void setSplashListener(SplashListener listener) {
        BaseApplication.mSplashListener = listener;
    }

    /**
     * Both splash hooks do nothing until setSplashListener has been given a listener.
     */
    public static void checkSplashOnCreate(Activity activity) {
        if (mSplashListener != null) {
            mSplashListener.onSplashCreated(activity);
        }
    }

    public static void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mSplashListener != null) {
            mSplashListener.onSplashResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Each call replaces the reference; passing null makes getTopActivity return null.
     */
    public static void _setTopActivity(Activity activity) {
        topActivity = new WeakReference<Activity>(activity);
    }

    public static Application getApplication() {
        return CONTEXT;
    }

    /**
     * Empty until getChannel resolves it; volatile so the unlocked first check in getChannel sees
     * a value written by another thread.
     */
    private static volatile String channel = "";
    /**
     * "0.0.0" marks the name as not yet read; a package whose real version name is "0.0.0" would
     * be looked up again on every call.
     */
    private static volatile String sVersionName = "0.0.0";
    private static final String sDefVersionName = "0.0.0";
    /**
     * 0 means the code has not been read yet; any other value is returned without a lookup.
     */
    private static volatile int sVersionCode = 0;
    private static volatile String cuid = null;

    public static Activity getTopActivity() {
        return topActivity == null ? null : (Activity) topActivity.get();
    }

    public static BaseApplication getInstance() {
        if (mBaseApplication == null) {
            mBaseApplication = new BaseApplication();
        }
        return mBaseApplication;
    }

    /**
     * Requires CONTEXT to be set; the metrics come from the Application's resources once and are
     * then served from the cache.
     */
    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = CONTEXT.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    /**
     * Math.random() is in [0, 1), so the product is in [0, 100) and about one call in ten returns
     * true; each call draws independently.
     */
    public static boolean enablePerformanceLog() {
        // 按10%的比例采样
        return Math.random() * 100.0 < 10.0;
    }

    /**
     * Must run before onCreate. It stores the Application, builds the AppEnv, opens the shared
     * preference files early and hands the Application to the network and privacy helpers.
     */
    public void initApplication(Application app) {
        CONTEXT = app;
        mInitApplication = new AppEnv(app, new AppInfoProvider());
        preLoadSp(app);
        preSetAppContext(app);
    }

    /**
     * 预先加载一些SharePre的文件
     */
    private void preLoadSp(final Application context) {
        PreferenceUtils.openPreferences(context, CommonPreference.META_PREFERENCE_NAME);
        PreferenceUtils.openNamespace(context, DebugSharePreference.KEY_ENV_LIST);
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
    }

    private void preSetAppContext(Application app) {
        CronetBridge.attach(app);
        InitConfig.setApplication(app);
        ContextHolder.installAppContext(app);
    }

    public void onCreate() {
        // The uid is supplied as a lambda, so AppContext reads the current login uid each time it
        // asks instead of a value fixed at startup.
        AppContext.init(CONTEXT, () -> LoginManager.getInstance().getUid());

        boolean showXiguaPermission = PrivacyDialogHelper.needsPermissionAgreement();
        Log.e("onCreate","mmkv用户协议：：：>>>>>>>>>" + showXiguaPermission);
        // The channel is only checked when the agreement is still pending; otherwise xtpad is
        // false but has no effect on the test below.
        boolean xtpad = showXiguaPermission ? ChannelUtils.isXtpadChannel() : false;

        // 需要展示用户协议时，仅xtpad渠道在此初始化
        if(!showXiguaPermission || xtpad){
            // Runs now when no agreement is pending, or when it is pending on the xtpad channel.
            // In every other case nothing below is initialized here until onCreateInit is called
            // later.
            onCreateInit();
        }
        // Started on every onCreate, whether or not onCreateInit ran.
        AntiDebugUtil.startAntiDebugThread(CONTEXT);
    }

    /**
     * 初始化方法
     */
    public void onCreateInit() {
        // Marks user privacy as accepted before any launch work starts, passing whether this is a
        // QA or debug build.
        ContextHolder.setIsInitUserPrivacy(true,isQaOrDebug());
        AppLaunchPerfMgr.onAppCreate();
        // The session id is the MD5 of cuid, current millis and APP_ID, so each cold start gets a
        // fresh id even on the same device.
        StudyTimeConfig.INSTANCE.setSessionId(StringUtils.md5(getCuid() + "_" + System.currentTimeMillis() + APP_ID));
        mColdBootStartTime = SystemClock.elapsedRealtime();
        processName = ProcessUtils.getProcessName(CONTEXT);
        BuglyHelper.initBugly(CONTEXT);
        TimingStats.markLaunchStart(true);
        application_onCreate = System.currentTimeMillis();
        NetworkInitializer.init(NetworkBase.DEFAULT_CONFIG);
        // 注册自定义Glide Module
        GlideHolder.registry.register(new ZybAppGlideModule());
        // 混合页面的请求拦截、外部协议、下载与文件选择由 HybridSdkImpl 处理
        com.baidu.homework.common.ui.widget.HybridWebView.setCommonDelegate(new com.elnerix.exercise.activity.web.hybridimp.HybridSdkImpl());
        // 混合页面的 action、支付/相机/下载/调试/分享/预览/重新登录等钩子由 HybridWebConfig 提供
        new com.elnerix.exercise.activity.web.HybridWebConfig(CONTEXT);
        CronetInitializer.initCronet();
        AppConfig.Builder configBuilder = AppConfig.configBuilder;
        // setDebug follows isQaOrDebug, which reads the package version name and a preference, so
        // CONTEXT must already be set.
        configBuilder.setContext(CONTEXT).setDebug(isQaOrDebug());
        AppConfig appConfig = configBuilder.build();
        // Each task is queued on AppConfig in this order, and none runs until start() is called
        // below.
        appConfig.addTask(new WebViewMultiProcessTask());
        appConfig.addTask(new BaseParameterTask());
        appConfig.addTask(new ShareLoginConfigTask());
        appConfig.addTask(new TencentInitTask());
        appConfig.addTask(new SpeedupTask());
        appConfig.addTask(new InitDatabaseTask());
        appConfig.addTask(new BaseNetStatisticsTask());
        appConfig.addTask(new BaseSdkInitTask());
        appConfig.addTask(new BaseConfigTask());
        appConfig.addTask(new PreloadConfigTask());
        appConfig.addTask(new PreloadDataTask());
        appConfig.addTask(new HookSharePreAnrTask());
        appConfig.addTask(new InitAntispamTask());
        appConfig.addTask(new ReportCrashTask());
        appConfig.addTask(new MiscInitTask());
        appConfig.addTask(new RegisterReceiverTask());
        appConfig.addTask(new MsaSdkTask());

        appConfig.start();
        // The deferred config, stats and log tasks, the launch-time log and the cold-boot duration
        // only happen when the builder says the task manager should run.
        if (configBuilder.shouldRunTaskManager()) {
            TaskManager taskManager = new TaskManager(CONTEXT);
            taskManager.addTask(new ConfigInitTask());
            taskManager.addTask(new StatsInitTask());
            taskManager.addTask(new LogInitTask());
            taskManager.execute();

            // 记录启动时间
            LaunchLog.log("Meet Application onCreate : " + (System.currentTimeMillis() - application_onCreate));
            TimingStats.reportLaunchTime(true);
            mColdBootLastTime = SystemClock.elapsedRealtime() - mColdBootStartTime;
        }

        // Set last, so initCompleted stays false while any earlier step is running or if one of
        // them throws.
        mIsInit = true;
    }

    public boolean initCompleted() {
        return mIsInit;
    }

    public void onLowMemory() {
        // Only the image cache is dropped here; QsxlApplication forwards low-memory events only
        // once initCompleted is true.
        Net.emptyImageCache();
    }

    /**
     * 通过反射查询TH.isInitSuc
     */
    private static boolean checkTechainInitSuc(int id) {
        try {
            Class[] paramTypes = {int.class};
            Object result = TH.class.getMethod("isInitSuc", paramTypes).invoke(null, id);
            return result instanceof Boolean && (Boolean) result;
        } catch (Throwable e) {
            Log.w("BaseSdkInitTask", "checkTechainInitSuc(" + id + ") reflect failed", e);
            return false;
        }
    }

    /**
     * 延迟检查推送SDK的初始化状态并打印
     */
    private static void schedulePushInitProbe(int delayMs) {
        TaskExecutor.executeDelayed(new PriorityWork() {
            @Override
            public void work() {
                boolean initSuc100028 = BaseApplication.checkTechainInitSuc(100028);
                boolean initSuc100019 = BaseApplication.checkTechainInitSuc(100019);
                Log.d("BaseSdkInitTask",
                        "PushInitProbe[+" + delayMs + "ms] isInitSuc(100028)=" + initSuc100028 + ", isInitSuc(100019)=" + initSuc100019);
            }
        }, delayMs);
    }

    private static String getCurrentProcessName() {
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                    if (info.pid == myPid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("BaseSdkInitTask", "getCurrentProcessName failed", e);
        }
        return "unknown";
    }

    /**
     * 获取cuid——设备id
     *
     * @return cuid——设备id
     */
    public static String getCuid() {
        // The device id comes from DeviceUtils on every call; nothing is cached in this class.
        return DeviceUtils.getDeviceId();


    }

    /**
     * Resolution order: the name from ChannelUtil, then the first line of the asset file
     * "channel", then "nochannel". Any error while reading the asset is swallowed and falls
     * through to the fallback, so the result is never empty.
     */
    private static String getChannelActual() {
        String ret = "";
        String tmpChannel = null;

        tmpChannel = ChannelUtil.getChannelName();
        if (!TextUtils.isEmpty(tmpChannel)) {
            return tmpChannel;
        }

        InputStream is = null;
        BufferedReader br = null;
        try {
            is = CONTEXT.getAssets().open("channel",
                    AssetManager.ACCESS_BUFFER);
            br = new BufferedReader(new InputStreamReader(is,
                    Charset.forName("UTF-8")));
            String t = null;
            if ((t = br.readLine()) != null) {
                ret = t;
            }
        } catch (Throwable e) {
        } finally {
            // The stream and the reader are closed separately, each in its own try, so a failure
            // closing one does not skip the other.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return TextUtils.isEmpty(ret) ? "nochannel" : ret;

    }

    public static String getChannel() {
        // Double-checked locking: the unlocked test avoids taking channelLock once a value is
        // cached, and the locked test stops two threads from both resolving it.
        if (TextUtils.isEmpty(channel)) {
            synchronized (channelLock) {
                if (TextUtils.isEmpty(channel)) {
                    channel = getChannelActual();
                }
            }
        }
        return TextUtils.isEmpty(channel) ? "nochannel" : channel;
    }

    public static boolean channelEquals(String string) {
        // Null-safe comparison; because getChannel never returns an empty string, passing "" or
        // null yields false.
        return ObjectsCompat.equals(getChannel(), string);
    }

    /**
     * 获取versioncode
     *
     * @return
     */
    @SuppressLint("CheckBuildConfigVersions")
    public static int getVersionCode() {
        // The package's versionCode is read once. If the lookup throws, 230 is cached instead, so
        // the lookup is not retried later.
        if (sVersionCode == 0) {
            synchronized (BaseApplication.class) {
                if (sVersionCode == 0) {

                    try {
                        sVersionCode = CONTEXT.getPackageManager().getPackageInfo(
                                CONTEXT.getPackageName(), PackageManager.GET_META_DATA).versionCode;
                    } catch (Exception e) {
                        // 以当前所在版本2.3.0号
                        sVersionCode = 230;
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }

        return sVersionCode;
    }

    @SuppressLint("CheckBuildConfigVersions")
    public static String getVersionName() {
        // Compared case-insensitively against the "0.0.0" sentinel. The first successful lookup
        // replaces it, and on failure "2.3.0" is cached so later calls skip the lookup.
        if (sVersionName.equalsIgnoreCase(sDefVersionName)) {
            synchronized (BaseApplication.class) {
                if (sVersionName.equalsIgnoreCase(sDefVersionName)) {
                    try {
                        sVersionName = CONTEXT.getPackageManager().getPackageInfo(
                                CONTEXT.getPackageName(), PackageManager.GET_META_DATA).versionName;
                    } catch (Exception e) {
                        // 以当前所在版本2.3.0号
                        sVersionName = "2.3.0";
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }

        return sVersionName;
    }

    private static String getZbkVCActual() {
        String ret = "";

        InputStream is = null;
        BufferedReader br = null;
        try {
            is = CONTEXT.getAssets().open("zbkvc",
                    AssetManager.ACCESS_BUFFER);
            br = new BufferedReader(new InputStreamReader(is,
                    Charset.forName("UTF-8")));
            String t = null;
            if ((t = br.readLine()) != null) {
                ret = t;
            } else {
                ret = "10001";
            }
        } catch (Throwable e) {
            ret = "10002";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return TextUtils.isEmpty(ret) ? "10003" : ret;
    }

    public static boolean isAppInForground() {
        return AppLifecycle.isForeground();
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isReleased() {
        return true;
    }

    /**
     * Debug mode is a timestamp stored in preferences and lapses after a day; 0 means it was never
     * enabled. A timestamp in the future gives a negative day count and also returns true.
     */
    public static boolean isDebug(){
        long value = PreferenceUtils.getLong(DebugSharePreference.KEY_IS_DEBUG);
        if(value == 0){
            return false;
        }

        long cha = System.currentTimeMillis() - value;
        // 86,400,000 ms per day with truncating division: stored 23 hours ago gives day 0 and
        // true, while 25 hours ago gives day 1 and false.
        long day = cha / (1000 * 60 * 60 * 24L);
        if(day < 1l){
            return true;
        }
        return false;
    }

    public static boolean isQaOrDebug() {
        // The version name is upper-cased before the suffix check, so "2.3.0_qa" counts as QA;
        // otherwise the one-day debug flag decides.
        return getVersionName().toUpperCase().endsWith("_QA") || isDebug();
    }

    public static boolean isGray() {

        // Computed once and cached. It is set to 0 before matching, so a name like "2.3.0_QA" that
        // does not match leaves 0 and counts as not gray.
        if (lastVersionNumber < 0) {
            lastVersionNumber = 0;
            Pattern pattern = Pattern.compile("^\\d+\\.\\d+\\.(\\d+)$");
            Matcher matcher = pattern.matcher(BaseApplication.getVersionName());
            if (matcher.matches()) {
                lastVersionNumber = NumberParser.parseInt(matcher.group(1));
            }
        }
        // Odd patch numbers are gray: "2.3.5" gives 5 and true, "2.3.4" gives 4 and false.
        return lastVersionNumber % 2 != 0;
    }

    /**
     * Declared after the methods but initialized during class loading, so the lock exists before
     * getChannel can run.
     */
    private static final Object channelLock = new Object();
    private static final Object cuidLock = new Object();

}
