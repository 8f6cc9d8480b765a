/*
 * Builds FileProvider content URIs for app files under one authority derived from the package
 * name, and registers a notification channel through the system NotificationManager. The URI
 * helpers return null instead of throwing when given null arguments.
 */
package com.baidu.homework.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.callback.AppEnv;

import java.io.File;

public abstract class FileUriHelper {
    /**
     * Must equal the authority of a FileProvider declared for this package;
     * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside that
     * provider's configured paths.
     */
    public static final String fileProviderAuthority = AppEnv.getApplication().getPackageName() + ".fileprovider";

    /**
     * 设置notification channel安卓8.0适配
     *
     * @param id   id
     * @param name id(最好是中文,这个name是用户可见的)
     */
    public static void createNotificationChannel(String id, String name) {
        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        //通过获取系统通知管理器来创建渠道
        NotificationManager mNotificationManager = (NotificationManager) AppEnv.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        mChannel.enableLights(true); //设置是否应在收到通知时亮起指示灯
        mChannel.setBypassDnd(true); //设置是否绕过免打扰模式
        mChannel.canBypassDnd(); //检测是否绕过免打扰模式
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); //设置在锁定屏幕上通知的可见方式
        mNotificationManager.createNotificationChannel(mChannel);
    }

    public static Uri getUriForFileWithRead(Context context, File file , Intent intent) {
        if(file == null || context == null || intent == null) {
            return null;
        }
        Uri uri = FileProvider.getUriForFile(context, fileProviderAuthority, file);
        // The read grant travels with this intent, so the receiving app can open the URI only when
        // this same intent is the one launched.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }

    public static Uri getFileUri(File file) {
        if(file == null) {
            return null;
        }

        return FileProvider.getUriForFile(AppEnv.getApplication(), fileProviderAuthority, file);
    }
}
