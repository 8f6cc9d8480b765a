/*
 * Handles the system broadcast sent when a download finishes. It finds every task record saved
 * under that download id. Each record is deleted from the table unless its type is 5. If the
 * downloaded file exists, it logs an event and then acts by task type: type 4 posts banner details
 * to the server, and type 6 shows a success toast. Any file that GzipUtils recognises as a zip
 * archive is then passed to the APK installer.
 */
package com.elnerix.exercise.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.model.SystemDownloadTaskModel;
import com.baidu.android.db.table.SystemDownloadTaskTable;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.ActivityBannerDownload;
import com.baidu.homework.common.utils.SystemUiUtils;
import com.baidu.homework.common.utils.GzipUtils;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.common.utils.DownloadUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.stats.EventTracker;

import app.dialog2.ToastUtils;

public class CompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing extra gives 0, which is then used as the lookup key like any real id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            List<SystemDownloadTaskModel> modelList =
                    SystemDownloadTaskTable.query(DatabaseManager.getAndSelection("id"), new Object[]{downloadId});
            if (modelList != null && modelList.size() > 0) {
                // remove(0) drains the list, so the loop ends once every matching record is
                // handled. The file path comes from downloadId rather than from the record, so all
                // records for one id share the same file.
                while (modelList.size() > 0) {
                    SystemDownloadTaskModel model = modelList.remove(0);
                    // Tasks of type 5 stay in the table
                    if (model.type != 5) {
                        // Deletion happens before the file checks, so a record is removed even
                        // when its file path is empty or the file no longer exists.
                        SystemDownloadTaskTable.deleteByPrimaryKey(model);
                    }
                    String path = DownloadUtils.getDownloadedFilePath(context, downloadId);
                    // Records skipped here or at the next check get no event, no server report and
                    // no install step.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    EventTracker.trackEventWithValue("SYSTEM_DOWNLOAD_COMPLETE", model.url);
                    if (model.type == 4) {
                        // Banner downloads are reported back to the server
                        int bannerId;
                        String bannerUrl;
                        // extra must be JSON holding an int bannerId and a string downloadUrl.
                        // Otherwise JSONException is caught and nothing is posted, but the zip
                        // check below still runs.
                        String extra = model.extra;
                        try {
                            JSONObject json = new JSONObject(extra);
                            bannerId = json.getInt("bannerId");
                            bannerUrl = json.getString("downloadUrl");
                            Net.post(BaseApplication.getApplication(), ActivityBannerDownload.Input.buildInput(bannerId, bannerUrl), null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (model.type == 6) {
                        if (context != null) {
                            ToastUtils.showToast(context, "下载成功", Toast.LENGTH_SHORT);
                        }

                    }
                    // This runs for every type, including 4 and 6, whenever the file passes the
                    // zip check.
                    if (GzipUtils.isZipFile(file)) {
                        SystemUiUtils.installApk(context, file);
                    }
                }
            }
        }
    }
}
