package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.CommonPreference;
import com.elnerix.exercise.dialog.AppUpgradeDialog;
import com.elnerix.exercise.dialog.index.biz.upgrade.AppUpgradeData;
import com.elnerix.exercise.dialog.index.biz.upgrade.AppUpgradeDialogTask;
import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext;
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData;
import com.elnerix.exercise.dialog.index.core.dataloader.LoadCallback;
import com.elnerix.exercise.dialog.index.core.dataloader.LoadError;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.studytime.HomeTaskObserver;
import pagelifecycle.LifecycleOwner2;

/** A new release: the home tasks' scheduler shows the upgrade dialog; "later", then "update now". */
public class UpgradeTest extends WithServer {

    @Test
    public void upgradeDeclinedThenDownloadedAndInstalled() {
        FragmentActivity engine = engineWithRelease(false, "13800005002");
        AppUpgradeDialog dialog = firstOffer(engine);
        ProgramStart.show("upgrade", dialog);
        ProgramStart.click(dialog, app.resource.ViewIds.tv_no_agree);
        assertTrue(ProgramStart.until(() -> server.lastCall("/napi/app/upgradestatus") != null
                && "0".equals(server.lastCall("/napi/app/upgradestatus").params.get("autoCheck"))));
        assertTrue(ProgramStart.shownDialog(engine) == null);

        // The next start of the home tasks offers it again: now "update now".
        dialog = homeTasksShowUpgrade(engine);
        ProgramStart.click(dialog, app.resource.ViewIds.tv_agree);
        assertTrue("installer started", ProgramStart.until(() -> {
            Intent next = shadowOf(engine).getNextStartedActivity();
            return next != null && next.getData() != null && String.valueOf(next.getData()).endsWith(".apk");
        }));
        assertNotNull(server.lastCall("/static/apk/9.9.9.apk"));
    }

    /** The offer's dismiss listener hears back once, and "update now" not when the offer closes (the upgrade goes on). */
    @Test
    public void dismissListenerHearsBackOnceAndNotUpdateNow() {
        FragmentActivity engine = engineWithRelease(false, "13800005005");
        ProgramStart.click(firstOffer(engine), app.resource.ViewIds.tv_no_agree);
        AtomicInteger dismissed = new AtomicInteger();
        AppUpgradeDialog.Builder offer = new AppUpgradeDialog.Builder(engine)
                .setApkUrl(server.baseUrl() + "/static/apk/9.9.9.apk").setDismissListener(dismissed::incrementAndGet);
        AppUpgradeDialog dialog = offer.build();
        ProgramStart.idle();
        dialog.requireDialog().onBackPressed();
        ProgramStart.idle();
        assertEquals(1, dismissed.get());
        dialog = offer.build();
        ProgramStart.idle();
        ProgramStart.click(dialog, app.resource.ViewIds.tv_agree);
        assertEquals(1, dismissed.get());
    }

    /**
     * The scheduler's wait for the check (on its loop's thread), its preload that sends the check (another thread)
     * and the check's answer (the main thread) come in any order: the wait gets the release when it registers
     * before the preload sends the check, and when it registers while the answer is being kept.
     */
    @Test
    public void theWaitGetsTheReleaseInAnyOrder() {
        FragmentActivity engine = engineWithRelease(true, "13800005004");
        firstOffer(engine);
        AppUpgradeDialogTask task = upgradeTask(engine);
        AtomicReference<Object> early = new AtomicReference<>();
        task.register(keeping(early));
        task.load(keeping(new AtomicReference<>()));
        assertTrue(ProgramStart.until(() -> early.get() != null));
        assertTrue("registered before the check: " + early.get(), offersRelease(early.get()));

        // A forced release's answer stores it first: the wait registers from there (the stored flag is off again).
        AppUpgradeDialogTask later = upgradeTask(engine);
        AtomicReference<Object> during = new AtomicReference<>();
        AtomicBoolean registered = new AtomicBoolean();
        PreferenceUtils.putBoolean(CommonPreference.FORCE_UPDATE, false);
        SharedPreferences prefs = engine.getSharedPreferences("com.baidu.homework.Preference."
                + CommonPreference.FORCE_UPDATE.getNameSpace(), Context.MODE_PRIVATE);
        SharedPreferences.OnSharedPreferenceChangeListener storing = (p, key) -> {
            if (!registered.getAndSet(true)) {
                later.register(keeping(during));
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(storing);
        later.load(keeping(new AtomicReference<>()));
        assertTrue(ProgramStart.until(() -> during.get() != null));
        prefs.unregisterOnSharedPreferenceChangeListener(storing);
        assertTrue("registered while the answer is kept: " + during.get(), offersRelease(during.get()));
    }

    /** The upgrade task as the home tasks' scheduler builds it. */
    private static AppUpgradeDialogTask upgradeTask(FragmentActivity engine) {
        return new AppUpgradeDialogTask(new HWDialogTaskContext.Builder().setActivity(engine).setLoadDataMaxTimeout(3000L)
                .setType(1).build());
    }

    /** A load callback that keeps what it gets: the data or the error. */
    private static LoadCallback<HWDialogTaskData> keeping(AtomicReference<Object> got) {
        return new LoadCallback<HWDialogTaskData>() {
            @Override
            public void onSuccess(HWDialogTaskData data) {
                got.set(data);
            }

            @Override
            public void onFailure(LoadError error) {
                got.set(error);
            }
        };
    }

    private static boolean offersRelease(Object got) {
        return got instanceof AppUpgradeData && "9.9.9".equals(((AppUpgradeData) got).getVersionInfo().vcname);
    }

    /** A release is out (forced or not); from the start to the engine screen. */
    static FragmentActivity engineWithRelease(boolean force, String phone) {
        server.publishRelease(Integer.MAX_VALUE, "9.9.9", force);
        // The device has its storage mounted (the download goes to external files).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        return (FragmentActivity) ProgramStart.startToEngine(phone);
    }

    /** The engine screen's activity delegate runs the home tasks once its main scene is ready: they offer the release. */
    static AppUpgradeDialog firstOffer(FragmentActivity engine) {
        return shownUpgrade(engine);
    }

    /** The home tasks run again, as on the engine screen's next start. */
    private static AppUpgradeDialog homeTasksShowUpgrade(FragmentActivity engine) {
        HomeTaskObserver home = new HomeTaskObserver();
        home.onAttach((LifecycleOwner2) engine);
        home.onReady();
        return shownUpgrade(engine);
    }

    private static AppUpgradeDialog shownUpgrade(FragmentActivity engine) {
        if (!ProgramStart.until(() -> ProgramStart.shownDialog(engine) instanceof AppUpgradeDialog)) {
            throw new AssertionError("no upgrade dialog; top " + com.elnerix.exercise.base.BaseApplication.getTopActivity()
                    + ", shown " + ProgramStart.shownDialog(engine) + ", calls " + server.calls());
        }
        return (AppUpgradeDialog) ProgramStart.shownDialog(engine);
    }
}
