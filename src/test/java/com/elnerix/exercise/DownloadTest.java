package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.syronix.page.activity.BaseCacheHybridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/** A page's file download on mobile data: asked first, handed to the system; its "complete" broadcast installs the package. */
public class DownloadTest extends WithServer {

    @Test
    public void pageDownloadCompletesAndInstalls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The device's shared storage holds the public Download folder.
        ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Activity engine = ProgramStart.startToEngine("13800007101");
        BaseCacheHybridActivity page = (BaseCacheHybridActivity) ProgramStart.start(
                ZybWebActivity.createIntent(engine, server.baseUrl() + "/h5/s.html"));
        shadowOf(page.getWebView()).getDownloadListener()
                .onDownloadStart(server.baseUrl() + "/static/apk/game.apk", "", "", "application/vnd.android.package-archive", 4);
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续下载");
        idle();

        // The system's download manager fetches the file, then tells the app.
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        android.database.Cursor queued = dm.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{'P', 'K', 3, 4});
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(app.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        assertEquals("game.apk", install.getData().getLastPathSegment());
    }

    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
