package com.elnerix.exercise;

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
        FragmentActivity engine = UpgradeTest.engineWithRelease(true, "13800005003");
        AppUpgradeDialog dialog = UpgradeTest.firstOffer(engine);
        ProgramStart.click(dialog, app.resource.ViewIds.tv_agree);
        // Not silent: the download shows its own dialog, with its progress bar.
        assertTrue(ProgramStart.until(() -> ShadowDialog.getLatestDialog() instanceof AppUpdatingDialog
                && ShadowDialog.getLatestDialog().findViewById(app.resource.ViewIds.pb_update) instanceof ProgressBar));
    }
}
