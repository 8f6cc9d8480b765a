package com.baidu.homework.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.baidu.homework.share.douyinapi.DouYinEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.ToastUtils;

/**
 * 抖音分享：把图片或视频交给抖音发布，结果由 DouYinEntryActivity 回调给 ShareCallback
 */
public abstract class DouYinShareHelper {

    /**
     * @param silentShare    true 时成功/取消不弹 Toast
     * @param microAppId     挂载的小程序 id，可为空
     */
    public static void shareImages(Activity activity, ShareUtils.ShareCallback callback, String title, String text,
                                   boolean silentShare, String scene, String microAppId, boolean withUserVideo,
                                   ArrayList<String> hashTags, File... images) {
        List<File> files = new ArrayList<>();
        if (images != null) {
            for (File f : images) {
                if (f != null && f.exists()) {
                    files.add(f);
                }
            }
        }
        if (files.isEmpty()) {
            if (callback != null) {
                callback.onError(ShareUtils.SharePlatform.DOU_YIN, -1, "image files invalid");
            }
            return;
        }
        share(activity, callback, title, text, silentShare, microAppId, hashTags, files, false);
    }

    public static void shareVideo(Activity activity, ShareUtils.ShareCallback callback, String title, String text,
                                  List<File> videos, boolean silentShare, ArrayList<String> hashTags) {
        List<File> files = new ArrayList<>();
        if (videos != null) {
            for (File f : videos) {
                if (f != null && f.length() > 0) {
                    files.add(f);
                }
            }
        }
        if (files.isEmpty()) {
            if (callback != null) {
                callback.onError(ShareUtils.SharePlatform.DOU_YIN, -1, "video files invalid");
            }
            return;
        }
        share(activity, callback, title, text, silentShare, null, hashTags, files, true);
    }

    private static void share(Activity activity, ShareUtils.ShareCallback callback, String title, String text,
                              boolean silentShare, String microAppId, ArrayList<String> hashTags, List<File> files,
                              boolean video) {
        v7.a_2 api = u7.d_2.a(activity);
        if (!api.isAppInstalled()) {
            if (callback != null) {
                callback.onError(ShareUtils.SharePlatform.DOU_YIN, -1, "未安装抖音APP");
            }
            ToastUtils.show("你还没有安装抖音哦");
            return;
        }
        t7.b_2 request = new t7.b_2();
        for (File file : files) {
            String uri = toSharedUri(activity, file);
            if (video) {
                request.videoPaths.add(uri);
            } else {
                request.imagePaths.add(uri);
            }
        }
        request.title = title == null ? "" : title;
        request.description = text == null ? "" : text;
        if (hashTags != null) {
            request.hashTagList.addAll(hashTags);
        }
        request.microAppId = microAppId;
        request.state = String.valueOf(System.currentTimeMillis());
        // DouYin answers to this activity, which hands the result to the listener set here.
        request.callerLocalEntry = DouYinEntryActivity.class.getName();
        DouYinEntryActivity.Companion.setSilent(silentShare);
        DouYinEntryActivity.Companion.setListener(callback);
        if (callback != null) {
            callback.onComplete(ShareUtils.SharePlatform.DOU_YIN);
        }
        if (!api.share(request)) {
            DouYinEntryActivity.Companion.setListener(null);
            if (!silentShare) {
                ToastUtils.show("发布失败");
            }
            if (callback != null) {
                callback.onError(ShareUtils.SharePlatform.DOU_YIN, -1, "douyin share request failed");
            }
        }
    }

    /**
     * A content:// URI through the app's file provider, readable by DouYin; the file path when the
     * provider does not cover the file.
     */
    private static String toSharedUri(Activity activity, File file) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            activity.grantUriPermission(v7.a_2.DOUYIN_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        } catch (RuntimeException e) {
            return file.getAbsolutePath();
        }
    }
}
