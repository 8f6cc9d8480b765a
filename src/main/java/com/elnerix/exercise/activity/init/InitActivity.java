/*
 * Launch screen that decides which activity the app opens next. onCreate records timing, installs
 * a status-bar height adjuster and shows the layout, then runs init only through the privacy
 * dialog helper's callback. init reads push extras, builds the A/B test request and, unless a
 * quick jump skips ahead, loads the remote config before running continueRunnable. That runnable
 * sends a logged-in user with complete info to doStartActivity and everyone else to the login
 * page, whose result returns in onActivityResult under request code 12345. doStartActivity picks
 * the target intent, and DeepLinkStarter starts it and finishes this screen.
 */
package com.elnerix.exercise.activity.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.base.QsxlApplication;
import com.elnerix.exercise.common.utils.DeepLinkUtils;
import com.elnerix.exercise.common.utils.DeviceUtils;
import com.elnerix.exercise.common.utils.FontScaleUtils;
import com.elnerix.exercise.common.utils.RLogUtils;
import com.elnerix.exercise.common.ext.ViewExtKt;
import com.elnerix.exercise.activity.privacy.PrivacyDialogHelper;
import com.unity3d.player.UnityInputDataUtil;
import com.unity3d.player.UnityPlayerActivity;
import com.syronix.rlog.logger.AppDotEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import com.brivolix.framework.utlis.StatusBarUtils;
import com.dradenor.lib.LibPreference;

import app.callback.AppEnv;
import app.callback.NetFacade;
import app.callback.Task;

import app.common.DeviceInfoProvider;
import app.common.DimensionCalculator;
import app.common.InstallTime;
import app.common.LaunchLog;

import app.login.LoginManager;
import app.login.resources.DrawableRes;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.state.AbTestLog;
import app.state.AbTestRequest;
import app.state.RemoteConfig;
import app.state.ResultCode;

import app.stats.EventTracker;

import app.storage.cleaner.AppNotifyUtil;
import app.storage.cleaner.PushClickHelper;

import launch.AppLaunchPerfMgr;
import launch.TimingStats;

import java.util.HashMap;

/**
 * 启动界面
 */
public class InitActivity extends FragmentActivity {
    /**
     * Bound to the main looper; onDestroy drops whatever is queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One starter is reused; doStartActivity sets its intent and runs it immediately.
     */
    private final InitActivity.DeepLinkStarter deepLinkStarter = new InitActivity.DeepLinkStarter();

    @Override
    public void setContentView(int layoutRes) {
        super.setContentView(layoutRes);
        // Each setContentView overload reports to checkSplashOnCreate after the view is set.
        BaseApplication.checkSplashOnCreate(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Failures are printed and swallowed; a successful start suppresses the transition
        // animation.
        try {
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        BaseApplication.checkSplashOnCreate(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Throwable e) {
            e.printStackTrace();
            // Only QA or debug builds rethrow, so a failed start crashes there and is just printed
            // elsewhere.
            if (BaseApplication.isQaOrDebug())
                throw e;
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        BaseApplication.checkSplashOnCreate(this);
    }

    /* 是否已取消启动 */
    private boolean cancelled;

    /**
     * Becomes true once any activity result arrives.
     */
    private boolean activityResulted;
    // 关闭页面时是否使用淡入淡出动画
    private boolean useFadeTransition;

    /**
     * abTestInitTask is called on every path. It runs immediately when the config was already
     * requested or no request was built, and otherwise from the request callback after loading.
     */
    private void loadAbTest(Task abTestInitTask) {
        if (RemoteConfig.hasRequested()) {
            if (null != abTestInitTask) {
                abTestInitTask.call();
            }
            AbTestLog.INSTANCE.log("AbTestRequest-init initActivity addABTest: ignore hasRequested");
            return;
        }

        if (abTestRequest == null) {
            if (null != abTestInitTask) {
                abTestInitTask.call();
            }
            AbTestLog.INSTANCE.log("AbTestRequest-init initActivity addABTest: ignore abTestRequest null");
            return;
        }

        AbTestLog.INSTANCE.log("AbTestRequest-init initActivity addABTest: load");
        abTestRequest.setCallback((resultCode) -> {
                    // A timeout adds a stat, but like any other result it still sets the APNG
                    // preference and calls the task.
                    if (resultCode == ResultCode.OVERTIME)
                        EventTracker.statParams("JC_N1_14_1", "experimentStat", "timeout");

                    PreferenceUtils.putBoolean(LibPreference.GLIDE_SUPPORT_APNG, true);

                    if (null != abTestInitTask) {
                        abTestInitTask.call();
                    }
                })
                .load();
    }

    /**
     * Only a valid session with complete user info syncs the user and starts the target. For
     * example, a valid session with incomplete info goes to the login page, as does an invalid
     * session. The queue call runs on every path.
     */
    Runnable continueRunnable = new Runnable() {
        @Override
        public void run() {
            if (LoginManager.getInstance().isSessionValid()) {
                if (LoginManager.getInstance().isUserInfoComplete()) {
                    LoginManager.getInstance().syncUserInfo(InitActivity.this, null, null);
                    doStartActivity();
                } else {
                    showLoginPage();
                }
            } else {
                showLoginPage();
            }
            AppNotifyUtil.manageQueue(3);
        }
    };

    /**
     * Of the deep link's query values, from and refer are tracked as launch stats, and url is
     * staged for UnityInputDataUtil.
     */
    private void doStartActivity() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // PROCESS DEEPLINK PARAMETERS
        if (uri != null) {
            String from = uri.getQueryParameter("from");
            if (from != null) EventTracker.statValue("LAUNCH_FROM_SCHEMA", from);

            String refer = uri.getQueryParameter("refer");
            if (refer != null) EventTracker.statValue("LAUNCH_FROM_APPLINK", refer);

            // 交给 Unity 侧的链接数据
            String url = uri.getQueryParameter("url");
            Log.d("InitActivity", "doStartActivity: deeplink url=" + url + ", rawUri=" + uri);
            // An empty or missing url leaves the staged link data untouched.
            if (!TextUtils.isEmpty(url)) {
                UnityInputDataUtil.setLinkOpenAppData(url);
                Log.d("InitActivity", "doStartActivity: staged linkOpenAppData=" + UnityInputDataUtil.getLinkOpenAppData());
            }
        }
        Intent dataIntent = null;
        boolean isDeepLink = false;
        if(uri != null){
            // A non-null result marks the launch as a deep link, records launch stats and skips
            // the fallback target below.
            dataIntent = resolveDataIntent(uri);
            if(dataIntent != null){
                isDeepLink = true;
                String from = DeepLinkUtils.getQueryParam(uri, "from", "");
                if (!TextUtils.isEmpty(from)) {
                    EventTracker.statParams("LAUNCH_FROM_SCHEMA", "f", from, "uri", uri.toString());
                }
                EventTracker.statLaunchUri(uri.toString(), this.getApplication());
            }
        }

        if (!isDeepLink) {
            // forwarded target intent
            Intent forwarded = intent.hasExtra("INPUT_TO_INTENT") ? intent.getParcelableExtra("INPUT_TO_INTENT") : null;
            // The forwarded intent is used only when it resolves to an activity of this package.
            // Its URI grant flags are cleared so it passes on no URI permissions.
            if (isOwnActivityIntent(forwarded)) {
                forwarded.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                dataIntent = forwarded;
            } else {
                // Otherwise the target is UnityPlayerActivity on every branch, whatever the path.
                String path = getDeepLinkPath(intent);
                if (path != null) {
                    if (path.equals("/unity")) {  // default fallback to unity
                        dataIntent = new Intent(this, UnityPlayerActivity.class);
                    } else {
                        dataIntent = new Intent(this, UnityPlayerActivity.class);
                    }
                } else {
                    dataIntent = new Intent(this, UnityPlayerActivity.class);
                }
            }
        }

        // The intent must be set first, because run does nothing with a null intent.
        deepLinkStarter.withIntent(dataIntent);
        deepLinkStarter.run();
    }

    private Intent resolveDataIntent(Uri uri) {
        return null;
    }

    private boolean isOwnActivityIntent(Intent target) {
        if (target == null) {
            return false;
        }
        // An intent that resolves to no activity, or to another package, is rejected.
        ComponentName component = target.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    private String getDeepLinkPath(Intent intent) {
        // Returns null when the intent lacks a scheme, data or a path.
        if (intent == null || intent.getScheme() == null || intent.getData() == null || intent.getData().getPath() == null) {
            return null;
        }
        return intent.getData().getPath();
    }

    /**
     * Built by initAbTestRequest, left null when the request is skipped, and cleared in onDestroy.
     */
    private AbTestRequest abTestRequest = null;

    private void initAbTestRequest() {
        if (RemoteConfig.isRequestSkipped()) {
            return;
        }

        String url;
        // The test host is used only in QA or debug builds whose session id contains "sandbox";
        // all others use the fixed production host.
        if (BaseApplication.isQaOrDebug() && NetFacade.getSessionId().contains("sandbox")) {
            //debug下才有可能切为测试版
            url = AbTestRequest.TEST_URL;
        } else {
            url = "https://abtest.example";
        }

        // With the HTTPS preference off, every "https" in the URL becomes "http".
        if (!PreferenceUtils.getBoolean(LibPreference.HTTPS)) {
            url = url.replace("https", "http");
        }

        // Debug and QA builds wait 2500 ms and others 1500 ms. The flags are sent as the strings
        // "1" or "0".
        int timeoutInMS = BaseApplication.isQaOrDebug() ? 2500 : 1500;
        final HashMap<String, String> params = new HashMap<>();
        params.put("isGrayVersion", BaseApplication.isGray() ? "1" : "0");
        params.put("isTablet", DeviceUtils.isTablet() ? "1" : "0");

        abTestRequest = RemoteConfig.builder(BaseApplication.getApplication())
                .debug(BaseApplication.isQaOrDebug())
                .host(url)
                .timeout(timeoutInMS)
                .params(params)
                .build(new DeviceInfoProvider());
    }

    /**
     * Set at the start of init and used by DeepLinkStarter to log how long this screen stayed.
     */
    private long startElapsedTime;
    private long createElapsedTime;

    private void init() {
        startElapsedTime = SystemClock.elapsedRealtime();
        InstallTime.ensureInstallTime();
        reportInitUsage();

        Bundle bundle = getIntent().getExtras();
        // The request is built before the quick-jump check, although it is only loaded on the
        // normal path.
        initAbTestRequest();
        Log.d("InitActivity", "init: bundle=" + bundle);
        if (null != bundle) {
            PushClickHelper.handlePushIntent(bundle);
        }

        // 快速跳转
        String from = DeepLinkUtils.getQueryParam(getIntent().getData(), "_quickJump", "");
        // Only "1" takes the quick path. continueRunnable then runs at once, skipping the push
        // stats, the layout, the task-root check and the A/B load.
        if (from.equals("1")) {
            continueRunnable.run();
            return;
        }

        if (getIntent().hasExtra("INPUT_FROM_PUSH_TYPE")) {
            EventTracker.statParams("OPEN_NOTIFICATION", "type", String.valueOf(getIntent().getIntExtra("INPUT_FROM_PUSH_TYPE", 0)),
                    "mid", getIntent().getStringExtra("INPUT_FROM_PUSH_MID"),
                    "push_from", getIntent().getStringExtra("INPUT_FROM_PUSH_FROM"),
                    "askUrl", getIntent().getStringExtra("INPUT_FROM_PUSH_APPLINKURL"));
        }
        EventTracker.stat("INIT_ACTIVITY_CREATE");
        PrivacyDialogHelper.setContentViewSafely(this, LayoutIds.activity_init, ViewIds.ai_root);
        // A launcher start (MAIN action with LAUNCHER category) on an activity that is not the
        // task root is counted and finished without routing.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            final boolean isLauncherAction = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && null != intentAction && intentAction.equals(Intent.ACTION_MAIN);
            if (isLauncherAction) {
                EventTracker.stat("START_INIT_WITHOUT_TASK_ROOT");
                finish();
                return;
            }
        }
        // On every other path, routing waits for the A/B load, or one of its early exits, to call
        // back.
        loadAbTest(() -> continueRunnable.run());
    }

    /**
     * The fade pair is used only when useFadeTransition is set, and otherwise there is no
     * animation. Page time is reported on every finish.
     */
    @Override
    public void finish() {
        super.finish();
        if (useFadeTransition) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            overridePendingTransition(0, 0);
        }
        TimingStats.reportPageTime(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        activityResulted = true;
        // Request code 100 records storage permissions that stay denied and then runs init.
        if (requestCode == 100) {
            PrivacyDialogHelper.recordStoragePermissionsAlwaysDenied(QsxlApplication.getStoragePermissions(), this);
            init();
        } else if (requestCode == 12345) {
            if (resultCode == 202) {
                doStartActivity();
            } else if (LoginManager.getInstance().isSessionValid()) {
                // 登录成功，进入目标页面
                doStartActivity();
            } else {
                showLoginPage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    /**
     * A NullPointerException from the font reset, super.onCreate or the status bar setup is
     * swallowed so startup continues.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            FontScaleUtils.resetFontScale(this);
            super.onCreate(savedInstanceState);
            StatusBarUtils.setupStatusBar(this);
        } catch (NullPointerException e) {
        }
        createElapsedTime = SystemClock.elapsedRealtime();
        TimingStats.markPageStart();
        initRuntimeHooks();
        StatusBarHelper.getStatusBarHeight(AppEnv.getApplication());
        setContentView(LayoutIds.activity_init);

        // init runs only from this callback, after the helper has dealt with the protocol dialog.
        PrivacyDialogHelper.showProtocolDialogIfNeeded(this, true, () -> init());
    }

    private void initRuntimeHooks() {
        StatusBarHelper.setHeightAdjuster(new DimensionCalculator());
    }

    private void reportInitUsage() {
        // Reports a usage event tagged with this class's name.
        CommonBaseEvent evt = new AppDotEvent("BasePerf_UsageInit");
        evt.setExt1(getClass().getName());
        RLogUtils.report(evt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        abTestRequest = null;
        if (!PrivacyDialogHelper.needsPermissionAgreement()) { // 有弹窗时不要停止页面上的异步操作
            Net.cancelByContextRef(this);
        }
        try {
            // The handler queue is cleared even when network requests are kept.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long lastTime = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs once. The first focus change with no agreement pending sets the cold-boot time
        // to -1, so the positive check fails afterwards.
        if (BaseApplication.mColdBootStartTime > 0 && !PrivacyDialogHelper.needsPermissionAgreement()) {
            BaseApplication.mColdBootStartTime = -1;
        }
    }

    /**
     * Does nothing while its intent is null or the launch is cancelled. Otherwise it starts the
     * target, logs the time since init began and finishes this screen.
     */
    private class DeepLinkStarter implements Runnable {
        private Intent intent;

        DeepLinkStarter() {
        }

        public InitActivity.DeepLinkStarter withIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        @Override
        public void run() {
            if (null != intent && !cancelled) {
                AppLaunchPerfMgr.onStartUnity();
                startActivity(intent);
                LaunchLog.log("InitActivity Stay Time : " + (SystemClock.elapsedRealtime() - startElapsedTime));
                InitActivity.this.finish();
            }
        }
    }

    /**
     * 显示默认的登录界面
     */
    private void showLoginPage() {
        // Shows the login background, then opens login with request code 12345, whose result comes
        // back in onActivityResult.
        ImageView ivProtocolBg = findViewById(ViewIds.iv_protocol_bg);
        if (ivProtocolBg != null) {
            ivProtocolBg.setImageResource(DrawableRes.activity_unity_login_bg);
        }
        ViewExtKt.setVisible(ivProtocolBg);
        EventTracker.stat("FORCE_LOGIN_COUNT");//强登App计数
        ChoiceLoginModeNewActivity.sPendingFrom = "9";
        LoginManager.getInstance().login(this, 12345);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The target is stored under the key doStartActivity reads back. CLEAR_TOP removes activities
     * above an existing instance of this screen.
     */
    public static Intent createIntent(Context context, Intent input) {
        Intent intent = new Intent(context, InitActivity.class);
        intent.putExtra("INPUT_TO_INTENT", input);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
