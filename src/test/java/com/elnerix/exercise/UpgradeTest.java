package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.sleep;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elnerix.exercise.dialog.AppUpgradeDialog;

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

    /** A release is out (forced or not); from the start to the engine screen. */
    static FragmentActivity engineWithRelease(boolean force, String phone) {
        server.publishRelease(Integer.MAX_VALUE, "9.9.9", force);
        // The device has its storage mounted (the download goes to external files).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        return (FragmentActivity) ProgramStart.startToEngine(phone);
    }

    /**
     * The engine screen's activity delegate runs the home tasks once its main scene is ready. If the
     * scheduler let its wait for the check run out (a slow machine), the next run of the home tasks shows it.
     */
    static AppUpgradeDialog firstOffer(FragmentActivity engine) {
        return ProgramStart.shownDialog(engine) instanceof AppUpgradeDialog || waitedForUpgrade(engine)
                ? shownUpgrade(engine) : homeTasksShowUpgrade(engine);
    }

    /** The home tasks run again, as on the engine screen's next start. */
    private static AppUpgradeDialog homeTasksShowUpgrade(FragmentActivity engine) {
        HomeTaskObserver home = new HomeTaskObserver();
        home.onAttach((LifecycleOwner2) engine);
        home.onReady();
        return shownUpgrade(engine);
    }

    private static boolean waitedForUpgrade(FragmentActivity engine) {
        for (int i = 0; i < 200 && !(ProgramStart.shownDialog(engine) instanceof AppUpgradeDialog); i++) {
            idle();
            sleep(50);
        }
        return ProgramStart.shownDialog(engine) instanceof AppUpgradeDialog;
    }

    private static AppUpgradeDialog shownUpgrade(FragmentActivity engine) {
        for (int i = 0; i < 400; i++) {
            idle();
            sleep(50);
            DialogFragment shown = ProgramStart.shownDialog(engine);
            if (shown instanceof AppUpgradeDialog) {
                return (AppUpgradeDialog) shown;
            }
        }
        throw new AssertionError("no upgrade dialog; top " + com.elnerix.exercise.base.BaseApplication.getTopActivity()
                + ", shown " + ProgramStart.shownDialog(engine) + ", calls " + server.calls());
    }
}
