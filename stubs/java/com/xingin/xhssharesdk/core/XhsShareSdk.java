// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// It hands a note to the XHS app the way the SDK does: shareNote starts the XHS activity
// (package com.xingin.xhs, action ACTION_SHARE_NOTE) with the note (title, content, content://
// URIs of the images / video readable by XHS) and a session id. XHS answers by starting the
// caller's XhsShareResultActivity with EXTRA_SESSION_ID, EXTRA_ERROR_CODE (0 = published,
// -20400003 = cancelled by the user, other = failed) and EXTRA_ERROR_MESSAGE; the answer goes to the
// callback set with setShareCallback. Without XHS installed the callback gets ERROR_NOT_INSTALLED.
package com.xingin.xhssharesdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import fileprovider.AndroidXUriProvider;
import fileprovider.UriProvider;
import fileprovider.UriProviderHolder;

public final class XhsShareSdk {
    public static final String ACTION_SHARE_NOTE = "com.xingin.xhs.action.SHARE_NOTE";
    public static final String EXTRA_SESSION_ID = "xhs_share_session_id";
    public static final String EXTRA_APP_KEY = "xhs_share_app_key";
    public static final String EXTRA_CALLER_PACKAGE = "xhs_share_caller_package";
    public static final String EXTRA_TITLE = "xhs_share_title";
    public static final String EXTRA_CONTENT = "xhs_share_content";
    public static final String EXTRA_IMAGES = "xhs_share_images";
    public static final String EXTRA_VIDEO = "xhs_share_video";
    public static final String EXTRA_COVER = "xhs_share_cover";
    public static final String EXTRA_ERROR_CODE = "xhs_share_error_code";
    public static final String EXTRA_ERROR_MESSAGE = "xhs_share_error_message";
    public static final int ERROR_NOT_REGISTERED = -20400001;
    public static final int ERROR_NOT_INSTALLED = -20400002;
    public static final int ERROR_CANCEL = -20400003;

    private static final String TAG = "XhsShareSdk";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static String appKey;
    private static XhsShareGlobalConfig config;
    private static XhsShareCallback shareCallback;

    private XhsShareSdk() {
    }

    public static void registerApp(Context context, String key, XhsShareGlobalConfig globalConfig, XhsShareRegisterCallback callback) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appKey = key;
        config = globalConfig != null ? globalConfig : new XhsShareGlobalConfig();
        if (UriProviderHolder.provider == null) {
            UriProviderHolder.provider = new AndroidXUriProvider();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    /** Sends the note to XHS; returns the session id the answer will carry. */
    public static String shareNote(Activity activity, XhsNote note) {
        final String sessionId = UUID.randomUUID().toString();
        if (appContext == null) {
            registerApp(activity, "", null, null);
        }
        if (!XhsShareSdkTools.isXhsInstalled(activity)) {
            postError(sessionId, ERROR_NOT_INSTALLED, "xhs app is not installed");
            return sessionId;
        }
        Intent intent = new Intent(ACTION_SHARE_NOTE).setPackage(XhsShareSdkTools.XHS_PACKAGE);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        intent.putExtra(EXTRA_CALLER_PACKAGE, activity.getPackageName());
        intent.putExtra(EXTRA_TITLE, note.getTitle());
        intent.putExtra(EXTRA_CONTENT, note.getContent());
        if (note.getImageInfo() != null) {
            ArrayList<String> images = new ArrayList<>();
            for (XhsImageResourceBean bean : note.getImageInfo().getImages()) {
                images.add(toSharedUri(activity, bean.getUrl()));
            }
            intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        }
        if (note.getVideoInfo() != null) {
            intent.putExtra(EXTRA_VIDEO, toSharedUri(activity, note.getVideoInfo().getVideo().getUrl()));
            if (note.getVideoInfo().getCover() != null) {
                intent.putExtra(EXTRA_COVER, toSharedUri(activity, note.getVideoInfo().getCover().getUrl()));
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            postError(sessionId, ERROR_NOT_INSTALLED, "xhs app cannot take notes");
        }
        return sessionId;
    }

    /** A local file becomes a content:// URI that XHS may read; URLs pass unchanged. */
    private static String toSharedUri(Context context, String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        File file = new File(path);
        UriProvider provider = UriProviderHolder.provider;
        String authority = config != null ? config.getFileProviderAuthority() : null;
        if (provider != null && authority != null) {
            Uri uri = provider.getUri(context, authority, file);
            if (uri != null) {
                context.grantUriPermission(XhsShareSdkTools.XHS_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return uri.toString();
            }
        }
        return Uri.fromFile(file).toString();
    }

    private static void postError(final String sessionId, final int code, final String message) {
        // Posted, so a callback set right after shareNote still receives it.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                deliver(sessionId, code, message);
            }
        });
    }

    /** Hands XHS's answer (an intent carrying the EXTRA_* keys) to the share callback. */
    public static void handleShareResult(Intent answer) {
        if (answer == null) {
            return;
        }
        deliver(answer.getStringExtra(EXTRA_SESSION_ID), answer.getIntExtra(EXTRA_ERROR_CODE, ERROR_CANCEL),
                answer.getStringExtra(EXTRA_ERROR_MESSAGE));
    }

    private static void deliver(String sessionId, int code, String message) {
        XhsShareCallback callback = shareCallback;
        if (callback == null) {
            Log.w(TAG, "no share callback for session " + sessionId);
            return;
        }
        if (code == 0) {
            callback.onSuccess(sessionId);
        } else {
            callback.onError(sessionId == null ? "" : sessionId, code, message == null ? "" : message, null);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
