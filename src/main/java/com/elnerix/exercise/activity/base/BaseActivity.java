/*
 * Base for the app's activities that adds shared behaviour around the Android lifecycle:
 * usage-time and page statistics, login-gated actions, QQ result forwarding, default slide
 * transitions and guards that catch exceptions from several framework calls. Process-wide statics
 * record when a usage session started. onStart opens a session when one is pending, and onStop,
 * through reportUseDuration, reports and closes it once the app is no longer in the foreground.
 * runWithCallbacks stores actions under fresh request codes while login runs, and onActivityResult
 * runs them when a result returns with a valid session. Subclasses tune behaviour through
 * interceptBackKey and shouldReportResume.
 */
package com.elnerix.exercise.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anim.AnimRes;
import app.callback.Task;
import app.dialog.sheet.DialogFactory;
import app.login.LoginManager;
import app.stats.EventTracker;
import app.util4.DateUtils;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.common.CommonPreference;
import com.elnerix.exercise.common.IndexPreference;
import com.elnerix.exercise.common.utils.AppUpgradeHelper;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.brivolix.framework.utlis.StatusBarUtils;
import com.dradenor.api.entity.CheckAppUpdateStatus;

import java.lang.reflect.Field;

/**
 * 所有 Activity 的基类 Activity
 *
 */
public class BaseActivity extends ZybBaseActivity {

    /**
     * Static, so shared by every BaseActivity in the process rather than kept per screen.
     */
    private static float avgMemoryRatio;
    private static float peakMemoryRatio;
    private static int memorySampleCount;
    private static long visibleStartTime;
    private static long lastStopTime;
    // 下次 onStart 时是否重新记录使用时长的起点
    private static boolean sessionStartPending = true;
    private static boolean statTimeEnabled;
    private static int visibleCount;

    /**
     * Set false in onDestroy, so callers can check whether this activity has been destroyed.
     */
    public boolean alive = true;
    /**
     * Last request code handed to login. runWithCallbacks increments it before use, so the first
     * code issued is 17.
     */
    private int requestCodeSeed = 16;
    /**
     * Actions waiting on login, keyed by request code. pendingExtraCallbacks holds the optional
     * third task under the same code.
     */
    private final SparseArray pendingCallbacks = new SparseArray();
    private final SparseArray pendingExtraCallbacks = new SparseArray();
    /**
     * Wall-clock start of the current usage session. While it is 0 no session has been opened, and
     * reportUseDuration logs nothing.
     */
    private static long sessionStartTime = 0;
    private long stopTime;

    public boolean enabled = true;

    /**
     * elapsedRealtime taken at onCreate and cleared at the first onResume, so the creation time is
     * logged once.
     */
    private Long createElapsedTime;

    private IUiListener tencentUiListener;

    /** Share and login helpers hand QQ's listener here (by reflection); onActivityResult passes QQ's answer to it. */
    public void setIUiListener(IUiListener listener) {
        tencentUiListener = listener;
    }

    /**
     * Created lazily by getPageHelper.
     */
    private DialogFactory pageHelper;

    /**
     * Each setContentView overload runs the splash check after the content is set. When a
     * swipe-back layout exists, it also sets that layout's effect down ratio to 0.1.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        BaseApplication.checkSplashOnCreate(this);
        if (getSwapBackLayout() != null) {
            getSwapBackLayout().setEffectDownRatio(0.1f);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        BaseApplication.checkSplashOnCreate(this);
        if (getSwapBackLayout() != null) {
            getSwapBackLayout().setEffectDownRatio(0.1f);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        BaseApplication.checkSplashOnCreate(this);
        if (getSwapBackLayout() != null) {
            getSwapBackLayout().setEffectDownRatio(0.1f);
        }
    }

    private int defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Called from onStop, and only acts once the app has left the foreground, so moving between
     * the app's own activities does not end a session. Seconds since sessionStartTime are counted;
     * for example, a start at 10:00:00 and a stop at 10:05:30 give 330. A count from 1 to 86399 is
     * logged with both formatted times and marks a new session to begin at the next onStart. Any
     * other count leaves sessionStartPending false, so the old start keeps counting.
     */
    private void reportUseDuration() {
        stopTime = System.currentTimeMillis();
        String startTime = DateUtils.formatTime(sessionStartTime);
        String endTime = DateUtils.formatTime(stopTime);
        long treatTime = (stopTime - sessionStartTime) / 1000;
        if (!BaseApplication.isAppInForground()) {
            if (sessionStartTime != 0 && treatTime > 0 && treatTime < 24 * 60 * 60) {
                synchronized (this) {
                    if (!TextUtils.equals(treatTime + "", "0")) {
                        sessionStartPending = true;
                        EventTracker.logEvent("ZYB_USE_TIME", "start_time", startTime, "end_time", endTime, "use_time", treatTime + "");
                    }
                }
            }
            if (BaseActivity.statTimeEnabled) {
                BaseActivity.visibleCount = 0;
                long stopTime = System.currentTimeMillis();
                BaseActivity.lastStopTime = stopTime;
                if (BaseActivity.visibleStartTime != 0) {
                    long addTime = (stopTime - BaseActivity.visibleStartTime) / 1000;
                    long oldTime = PreferenceUtils.getLong(IndexPreference.KEY_COMPOSITION_SINGLE_DURATION);
                    oldTime += addTime;
                    if (oldTime > 0 && oldTime < 24 * 60 * 60) {
                        PreferenceUtils.putLong(IndexPreference.KEY_COMPOSITION_SINGLE_DURATION, oldTime);
                    }
                }
            }
        }
    }

    /**
     * tasks[0] is the action. When login is needed, tasks[1] runs at once and tasks[2] runs after
     * a successful login. With a valid session only tasks[0] runs, immediately; an empty or null
     * array does nothing.
     */
    public void runWithCallbacks(Task... tasks) {
        if (tasks == null || tasks.length < 1) {
            return;
        }
        Task runnable = tasks[0];
        if (LoginManager.getInstance().isSessionValid()) {
            runnable.call();
        } else {
            // Each login attempt gets its own code, so onActivityResult can tell which deferred
            // tasks belong to it.
            requestCodeSeed++;
            pendingCallbacks.put(requestCodeSeed, runnable);
            if (tasks.length > 2) {
                Task extraRunnable = tasks[2];
                pendingExtraCallbacks.put(requestCodeSeed, extraRunnable);
            }
            if (tasks.length > 1) {
                // Runs before the login screen is launched.
                tasks[1].call();
            }
            LoginManager.getInstance().login(this, requestCodeSeed);
        }
    }


    @Override
    public DialogFactory getPageHelper() {
        if (pageHelper == null) {
            pageHelper = new DialogFactory();
        }
        return pageHelper;
    }

    /**
     * Any Throwable raised while the Intent's extras are looked up is treated as the key being
     * absent.
     */
    private boolean hasExtraSafe(Intent intent, String key) {
        boolean ret = false;
        try {
            ret = intent.hasExtra(key);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Set when a transition has been applied since the last onResume; finish checks it so it does
     * not replace that animation with the default back slide.
     */
    private boolean inSlideTransition;

    /**
     * Subclasses return true to swallow the back key. dispatchKeyEvent asks on both the down and
     * the up event.
     */
    public boolean interceptBackKey() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (interceptBackKey()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * An exception during touch dispatch is printed, and the event is reported as unhandled
     * instead of crashing the app.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Exceptions are printed and swallowed in release builds but rethrown in QA or debug builds.
     * The flag is set only when the call succeeds.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        try {
            super.overridePendingTransition(enterAnim, exitAnim);
            inSlideTransition = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (BaseApplication.isQaOrDebug()) {
                throw e;
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            e.printStackTrace();
            if (BaseApplication.isQaOrDebug()) {
                throw e;
            }
        }
        // Runs even when the start failed in a release build. It sets inSlideTransition, so until
        // the next onResume a finish skips its own back slide.
        overridePendingTransition(AnimRes.zyb_fullscreen_landscape_activity_slide_in_right, AnimRes.zyb_fullscreen_landscape_activity_slide_out_left);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
            if (BaseApplication.isQaOrDebug()) {
                throw e;
            }
        }
    }

    @Override
    public void finish() {
        // The default back slide is set after super.finish, and only when no transition was set
        // since the last resume. Network requests tied to this activity are then cancelled.
        super.finish();
        if (!inSlideTransition) {
            overridePendingTransition(AnimRes.zyb_fullscreen_landscape_activity_slide_in_left, AnimRes.zyb_fullscreen_landscape_activity_slide_out_right);
        }
        Net.cancelByContextRef(this);
    }

    /**
     * Sets the framework's private mCalled flag, so the Activity's check that super.onResume ran
     * is satisfied even though that call threw. A missing or inaccessible field is ignored.
     */
    public static void markCalledCompat(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mCalled");
            field.setAccessible(true);
            field.set(activity, true);
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
        }
    }

    /**
     * Subclasses return false to keep this page out of EventTracker resume reporting; onPause
     * still reports the pause.
     */
    protected boolean shouldReportResume() {
        return true;
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            markCalledCompat(this);
        }
        if (shouldReportResume()) {
            EventTracker.onPageResume(this);
        }
        // Logs the time from onCreate to this first resume: created at elapsed 5000 ms and resumed
        // at 5350 ms gives d = 350. Nulling the field afterwards stops later resumes from logging.
        if (EventTracker.isEnabled() && createElapsedTime != null) {
            EventTracker.logEvent("ACTIVITY_CREATE", "actn", getClass().getSimpleName(), "d", String.valueOf(SystemClock.elapsedRealtime() - createElapsedTime));
        }
        createElapsedTime = null;
        // 内存打点
        Runtime rt = Runtime.getRuntime();
        float currMem = (rt.totalMemory() - rt.freeMemory()) * 1.f / rt.maxMemory();
        if (currMem > peakMemoryRatio) {
            peakMemoryRatio = currMem;
        }
        avgMemoryRatio = (avgMemoryRatio * memorySampleCount + currMem) / ++memorySampleCount;
        // Reset here so finish applies the default back slide unless a new transition is set after
        // this resume.
        inSlideTransition = false;

        // While the force-update flag and update data are stored, every resume reopens the upgrade
        // flow, using a fresh DialogFactory rather than pageHelper.
        if (PreferenceUtils.getBoolean(CommonPreference.FORCE_UPDATE)) {
            CheckAppUpdateStatus updateData = (CheckAppUpdateStatus) PreferenceUtils.getObject(CommonPreference.UPDATE_DATA, CheckAppUpdateStatus.class);
            if (updateData != null) {
                AppUpgradeHelper.startUpgrade(new DialogFactory(), this, updateData, true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPagePause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the logged creation time includes it.
        createElapsedTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        StatusBarUtils.init(this);
        Intent intent = getIntent();
        // Launches from a push notification are logged with their type (0 if absent), message id,
        // source and link.
        if (hasExtraSafe(intent, "INPUT_FROM_PUSH_TYPE")) {
            EventTracker.logEvent("OPEN_NOTIFICATION",
                    "type", String.valueOf(intent.getIntExtra("INPUT_FROM_PUSH_TYPE", 0)),
                    "mid", intent.getStringExtra("INPUT_FROM_PUSH_MID"),
                    "push_from", intent.getStringExtra("INPUT_FROM_PUSH_FROM"),
                    "askUrl", intent.getStringExtra("INPUT_FROM_PUSH_APPLINKURL"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // sessionStartPending starts true and is static. Because of this, the first activity
        // started in the process, and the first one started after a reported session, fixes the
        // session start.
        if (sessionStartPending) {
            sessionStartTime = System.currentTimeMillis();
            sessionStartPending = false;
        }
        if (BaseActivity.statTimeEnabled && ++BaseActivity.visibleCount == 1) {
            BaseActivity.visibleStartTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        reportUseDuration();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Session validity is read once for both tasks. If login failed, the entries stay stored
        // under their code and do not run.
        boolean isLoginValid = LoginManager.getInstance().isSessionValid();
        Task runnable = (Task) pendingCallbacks.get(requestCode);
        if (runnable != null && isLoginValid) {
            pendingCallbacks.remove(requestCode);

            runnable.call();
        }
        Task extraRunnable = (Task) pendingExtraCallbacks.get(requestCode);
        if (extraRunnable != null && isLoginValid) {
            pendingExtraCallbacks.remove(requestCode);
            extraRunnable.call();
        }
        // QQ share and login results go to the listener from setIUiListener, which is still null
        // if that method was never called.
        if (requestCode == Constants.REQUEST_QQ_SHARE
                || requestCode == Constants.REQUEST_QZONE_SHARE
                || requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentUiListener);
        }
        if (10011 == requestCode) {
            BaseApplication.onSplashActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Exceptions from the default back handling are printed and ignored.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (BaseApplication.mColdBootStartTime > 0) {
            BaseApplication.mColdBootStartTime = -1;
        }
    }

}
