/*
 * Drives an in-app APK upgrade. startUpgrade rejects invalid or repeated calls, raises the shared
 * isUpgrading flag and shows the upgrade dialog. downloadApk checks external storage, downloads to
 * a file named after the expected MD5, and installs it only if the file exists and its hash
 * matches. Each failure after the download falls back to a manual-upgrade dialog that hands the
 * APK URL to SystemUiUtils.openUrl. The download callback clears isUpgrading.
 */
package com.elnerix.exercise.common.utils;

import android.app.Activity;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import app.callback.Callback2;
import app.dialog.sheet.DialogFactory;
import app.dialog2.ToastUtils;
import app.passport.PassportApi;
import app.resource.StringRes;
import app.stats.EventTracker;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.GzipUtils;
import com.baidu.homework.common.utils.SystemUiUtils;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.dialog.AppUpgradeDialog;
import com.dradenor.api.entity.CheckAppUpdateStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用升级 独立功能类，任何类都可以调用
 */
public abstract class AppUpgradeHelper {


    /**
     * Guard read by startUpgrade. It is volatile so that a write from another thread is seen by
     * the next caller.
     */
    public static volatile boolean isUpgrading = false;

    /**
     * Called when the user confirms the manual-upgrade dialog, just before the APK URL is opened.
     */
    public interface UpgradeCallback {
        void onConfirmed();
    }


    public static void startUpgrade(DialogFactory dialogFactory, Activity activity, CheckAppUpdateStatus checkAppUpdateStatus, boolean isAutoCheck) {
        // The call does nothing if any argument is null, an upgrade is already flagged, or the
        // activity is finishing.
        if (dialogFactory == null || activity == null || checkAppUpdateStatus == null || isUpgrading || activity.isFinishing()) {
            return;
        }
        // Only a FragmentActivity raises the flag, the same case in which showUpgradeDialog builds
        // a dialog. For other activities nothing is shown and the flag stays false.
        isUpgrading = activity instanceof FragmentActivity;
        dialogFactory.dismissDialog();
        showUpgradeDialog(dialogFactory,activity, checkAppUpdateStatus, isAutoCheck);
    }


    public static void downloadApk(Activity activity, CheckAppUpdateStatus status, DialogFactory dialogFactory, UpgradeCallback upgradeCallback) {
        // The download needs mounted external storage and an app-specific external files
        // directory. If either is missing, the code tracks the event and shows a toast, with no
        // download and no fallback dialog.
        boolean withSDcard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && activity.getExternalFilesDir(null) != null;
        if (!withSDcard) {
            EventTracker.onEvent("UPGRADE_FAIL_NO_SDCARD");
            ToastUtils.showToast(activity, activity.getString(StringRes.common_update_fail_no_sdcard), false);
            return;
        }
        File downloadFileDir = FileUtils.getDir(FileUtils.DirType.EXT_DOWNLOAD);
        GzipUtils.prepareDir(downloadFileDir);
        // Putting the server MD5 in the name gives each build its own file. For example, md5 "abc"
        // gives qingsonglian-abc.apk.
        final File downloadFile = new File(FileUtils.getDir(FileUtils.DirType.EXT_DOWNLOAD),
                "qingsonglian-" + status.md5 + ".apk");
        // Reports the task with isAutoCheck fixed to true.
        reportUpgradeTask(status, true);
        DownloadUtils.startDownload(activity, downloadFile, status.apkUrl, status.tipTitle, status.tipTitle,
                status.forceUp != 1, new Callback2<Boolean>() {
                    @Override
                    public void callback(Boolean result) {
                        dialogFactory.dismissWaitingDialog();
                        // Cleared for every outcome, so a later startUpgrade can run again.
                        isUpgrading = false;
                        if (result) {
                            // A failed download, a missing file, an MD5 mismatch, or installApk
                            // returning false each lead to the manual-upgrade dialog.
                            if (GzipUtils.exists(downloadFile) && matchesMd5(downloadFile, status.md5)) {
                                boolean res = SystemUiUtils.installApk(activity, downloadFile);
                                if (!res) {
                                    showManualUpgrade(dialogFactory,activity, status.apkUrl, upgradeCallback);
                                }

                            } else {
                                showManualUpgrade(dialogFactory,activity, status.apkUrl, upgradeCallback);
                            }
                        } else {
                            showManualUpgrade(dialogFactory,activity, status.apkUrl, upgradeCallback);
                        }
                    }
                });
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and compares the lowercase hex digest with the
     * trimmed expected value, ignoring case. A null expected value, a read error or a missing MD5
     * provider gives false.
     */
    private static boolean matchesMd5(File file, String md5) {
        if (md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff maps a negative byte into 0–255, and padding keeps two digits
                // per byte. For example, 0x0A gives "a", which becomes "0a", and byte -1 gives
                // "ff".
                String h = Integer.toHexString(b & 0xff);
                if (h.length() == 1) {
                    hex.append('0');
                }
                hex.append(h);
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    static void showManualUpgrade(DialogFactory dialogFactory, Activity activity, String apkUrl, UpgradeCallback upgradeCallback) {
        if (activity.isFinishing()) {
            return;
        }
        EventTracker.onEvent("MANUAL_UPGRADE");
        // The dialog cannot be cancelled or dismissed by an outside touch, and the left-button
        // handler does nothing, so the right button is the only way out.
        dialogFactory.messageDialog(activity)
                .message(activity.getString(StringRes.user_manual_upgrade))
                .title(activity.getString(StringRes.common_tip))
                .rightButton(activity.getString(StringRes.user_manual_upgrade_ok))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .clickListener(new ToastUtils.DialogButtonListener() {
                    @Override
                    public void OnLeftButtonClick() {

                    }

                    @Override
                    public void OnRightButtonClick() {
                        // Runs in order: dismiss the dialog, notify the callback, then open the
                        // URL. If openUrl fails, the failure is tracked and an error toast is
                        // shown.
                        dialogFactory.dismissDialog();
                        if (upgradeCallback != null) {
                            upgradeCallback.onConfirmed();
                        }
                        if (!SystemUiUtils.openUrl(apkUrl, activity)) {
                            EventTracker.onEvent("MANUAL_UPGRADE_FAIL");
                            ToastUtils.showToastRes(activity, StringRes.common_download_error, false);
                        }

                    }
                })
                .show();

    }


    /**
     * 上报升级状态
     */
    public static void reportUpgradeTask(CheckAppUpdateStatus checkAppUpdateStatus, boolean isAutoCheck) {
        //应用版本升级状态上报
        PassportApi.getInstance().reportUpgradeStatus(BaseApplication.getApplication(), checkAppUpdateStatus.taskId, isAutoCheck ? 1 : 0, null, null);
    }


    /**
     * Copies the update fields into AppUpgradeDialog's builder. Activities that are not
     * FragmentActivity get no dialog.
     */
    static void showUpgradeDialog(DialogFactory dialogFactory,Activity activity, CheckAppUpdateStatus checkAppUpdateStatus, boolean isAutoCheck) {
        if (activity instanceof FragmentActivity) {
            new AppUpgradeDialog.Builder((FragmentActivity) activity)
                    .setTaskId(checkAppUpdateStatus.taskId)
                    .setMd5(checkAppUpdateStatus.md5)
                    .setAutoCheck(isAutoCheck)
                    .setTipContent(checkAppUpdateStatus.tipContent)
                    .setTipUrl(checkAppUpdateStatus.tipUrl)
                    .setTipContent(checkAppUpdateStatus.tipContent)
                    .setForceUp(checkAppUpdateStatus.forceUp)
                    .setVcName(checkAppUpdateStatus.vcname)
                    .setApkUrl(checkAppUpdateStatus.apkUrl)
                    .setRouterVersion(checkAppUpdateStatus.routerVersion)
                    .setUpdateType(checkAppUpdateStatus.updateType)
                    .build();
        }

    }


}
