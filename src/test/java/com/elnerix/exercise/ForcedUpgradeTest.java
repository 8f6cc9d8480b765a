package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.server;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.elnerix.exercise.dialog.AppUpdatingDialog;
import com.elnerix.exercise.dialog.AppUpgradeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A forced release: "update now" downloads in the foreground, in the updating dialog (a process of its own). */
public class ForcedUpgradeTest extends WithServer {

    @Test
    public void forcedUpgradeShowsTheDownloadProgress() {
        server.publishRelease(Integer.MAX_VALUE, "9.9.9", true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FragmentActivity engine = (FragmentActivity) ProgramStart.startToEngine("13800005003");
        AppUpgradeDialog dialog = ProgramStart.shownDialog(engine) instanceof AppUpgradeDialog || UpgradeTest.waitedForUpgrade(engine)
                ? UpgradeTest.shownUpgrade(engine) : UpgradeTest.homeTasksShowUpgrade(engine);
        ProgramStart.click(dialog, app.resource.ViewIds.tv_agree);
        // Not silent: the download shows its own dialog, with its progress bar.
        assertTrue(ProgramStart.until(() -> ShadowDialog.getLatestDialog() instanceof AppUpdatingDialog
                && ShadowDialog.getLatestDialog().findViewById(app.resource.ViewIds.pb_update) instanceof ProgressBar));
    }
}
