/*
 * Shares files, images and links through the QQ client using the Tencent SDK. Every public share
 * method first calls checkQqInstalled, which creates an SDK instance and checks for the client on
 * a background task. It then hands the instance, or null, back on the main thread. The share is
 * built inside that callback: a file goes out as an explicit send intent, while images and links
 * go out as parameter Bundles for shareToQQ or shareToQzone. Those results reach a QqShareCallback
 * through a listener the activity receives by reflection. The try blocks guard only the
 * synchronous setup; failures inside the later callback are not caught there.
 */
package com.baidu.homework.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.callback.Callback2;
import app.dialog2.ToastUtils;
import app.share.ExifWriter;
import app.share.ReflectUtils;
import com.baidu.homework.common.utils.FileUriHelper;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class QqShare {

    /**
     * True when there is no activity or it is finishing or destroyed; the image shares use it to
     * drop the share instead of starting it.
     */
    private static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static void checkQqInstalled(Activity activity, Callback2 callback) {


        // The SDK instance is created on the caller's thread from the app id and the shared
        // file-provider authority, and setIsPermissionGranted(true) is set globally before the
        // instance is used.
        final Tencent tencent= Tencent.createInstance(AppInfoProvider.getInstance().getQqAppId(),activity.getApplicationContext(),
                FileUriHelper.fileProviderAuthority);
        Tencent.setIsPermissionGranted(true);
        TaskExecutor.execute(new PriorityWork() {
            @Override
            public void work() {
                // The install check runs off the main thread; its result is kept in a final local
                // so the posted Runnable can read it.
                final boolean installed = tencent.isQQInstalled(activity);
                // QQ is started from the main thread, as the SDK requires.
                TaskExecutor.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result means the client is missing, and every caller then reports
                        // the not-installed string through callback.onError.
                        callback.callback(installed ? tencent : null);
                    }
                });
            }
        });
    }

    /**
     * Wraps the callback in a listener and reflectively calls a method named setIUiListener taking
     * an IUiListener on the activity; the same listener is returned for the share call itself.
     */
    private static IUiListener attachListener(Activity activity, QqShareCallback callback) {
        IUiListener listener = createListener(callback);
        ReflectUtils.invoke(activity, "setIUiListener", IUiListener.class, listener);
        return listener;
    }

    /**
     * Maps SDK outcomes one to one onto QqShareCallback: completion to onSuccess, an error to
     * onError with its errorMessage, cancel to onCancel; warnings are ignored.
     */
    private static IUiListener createListener(QqShareCallback callback) {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.onSuccess();
            }

            @Override
            public void onError(UiError error) {
                callback.onError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onWarning(int code) {
            }
        };
    }

    /**
     * Sends the file straight to the QQ client with an explicit ACTION_SEND intent instead of the
     * SDK, so no listener is attached and success or cancel is never reported to the callback.
     */
    public static void shareFile(final Activity activity, final File file, final QqShareCallback callback) {
        try {
            checkQqInstalled(activity, new Callback2() {
                @Override
                public void callback(Object result) {
                    onTencentReady((Tencent) result);
                }

                private void onTencentReady(Tencent tencent) {
                    if (tencent == null) {
                        callback.onError(activity.getString(ShareStrings.common_qq_not_installed));
                        return;
                    }
                    // A null file is checked only after the install check; it shows a toast and
                    // does not call the callback.
                    if (file == null) {
                        ToastUtils.showToast(activity, "暂不支持该版本QQ文件分享。", false);
                        return;
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri uri = FileUriHelper.getUriForFileWithRead(activity, file, shareIntent);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setComponent(new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity"));
                    shareIntent.setPackage("com.tencent.mobileqq");
                    shareIntent.setType("*/*");
                    activity.startActivity(shareIntent);
                    // Zero for both animation resources disables the transition animation for this
                    // launch.
                    activity.overridePendingTransition(0, 0);
                }
            });
        } catch (Throwable e) {
            ToastUtils.showToast(activity, "暂不支持该版本QQ文件分享。", false);
            e.printStackTrace();
        }
    }

    /**
     * Writes userComment into the image's EXIF data, then shares the local image path through
     * shareToQQ with a listener attached.
     */
    public static void shareImage(final Activity activity, final File file, final String userComment, final QqShareCallback callback) {
        try {
            checkQqInstalled(activity, new Callback2() {
                @Override
                public void callback(Object result) {
                    onTencentReady((Tencent) result);
                }

                private void onTencentReady(final Tencent tencent) {
                    if (tencent == null) {
                        callback.onError(activity.getString(ShareStrings.common_qq_not_installed));
                        return;
                    }
                    // The activity is read again and checked after the EXIF write; if it is null,
                    // finishing or destroyed, the share is dropped without calling the callback.
                    final Reference<Activity> activityRef = new WeakReference<Activity>(activity);
                    ExifWriter.saveUserComment(file, userComment);
                    Activity activity = activityRef.get();
                    if (isActivityInvalid(activity)) {
                        return;
                    }
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("appName", activity.getString(ShareStrings.app_name));
                    // The local path is added only when the file exists; otherwise the Bundle is
                    // sent without it.
                    if (file != null && file.exists()) {
                        params.putString("imageLocalUrl", file.getAbsolutePath());
                    }
                    tencent.shareToQQ(activity, params, attachListener(activity, callback));
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as shareImage; the only difference is the extra cflag entry set to 1 in the
     * Bundle.
     */
    public static void shareImageWithFlag(final Activity activity, final File file, final String userComment,
                                          final QqShareCallback callback) {
        try {
            checkQqInstalled(activity, new Callback2() {
                @Override
                public void callback(Object result) {
                    onTencentReady((Tencent) result);
                }

                private void onTencentReady(final Tencent tencent) {
                    if (tencent == null) {
                        callback.onError(activity.getString(ShareStrings.common_qq_not_installed));
                        return;
                    }
                    final Reference<Activity> activityRef = new WeakReference<Activity>(activity);
                    ExifWriter.saveUserComment(file, userComment);
                    Activity activity = activityRef.get();
                    if (isActivityInvalid(activity)) {
                        return;
                    }
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("appName", activity.getString(ShareStrings.app_name));
                    params.putInt("cflag", 1);
                    if (file != null && file.exists()) {
                        params.putString("imageLocalUrl", file.getAbsolutePath());
                    }
                    tencent.shareToQQ(activity, params, attachListener(activity, callback));
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares a link card; the target url gets SHARE_PATH_QQ appended, so page becomes
     * page?sharePath=2 and page?a=1 becomes page?a=1&sharePath=2.
     */
    public static void shareUrl(final Activity activity, final String title, final String desc, final String shareImageUrl, final String url, final QqShareCallback callback) {
        try {
            checkQqInstalled(activity, new Callback2() {
                @Override
                public void callback(Object result) {
                    onTencentReady((Tencent) result);
                }

                private void onTencentReady(final Tencent tencent) {
                    if (tencent == null) {
                        callback.onError(activity.getString(ShareStrings.common_qq_not_installed));
                        return;
                    }
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("targetUrl", appendQueryParam(url, ShareUtils.SHARE_PATH, ShareUtils.SHARE_PATH_QQ));
                    params.putString("appName", activity.getString(ShareStrings.app_name));
                    params.putString("title", title);
                    params.putString("imageUrl", shareImageUrl);
                    params.putString("summary", desc);
                    IUiListener listener = attachListener(activity, callback);
                    tencent.shareToQQ(activity, params, listener);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Link share through shareToQzone: the image goes in as a one-item list and the target url is
     * tagged with SHARE_PATH_QZ, so page becomes page?sharePath=3.
     */
    public static void shareUrlToQzone(final Activity activity, final String title, final String desc, final String shareImageUrl, final String url, final QqShareCallback callback) {
        try {
            checkQqInstalled(activity, new Callback2() {
                @Override
                public void callback(Object result) {
                    onTencentReady((Tencent) result);
                }

                private void onTencentReady(final Tencent tencent) {
                    if (tencent == null) {
                        callback.onError(activity.getString(ShareStrings.common_qq_not_installed));
                        return;
                    }
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    ArrayList<String> imageUrls = new ArrayList<String>(1);
                    // Appends a fresh random _dc_ value with ? or & depending on whether the image
                    // url already has a query, e.g. pic.png becomes pic.png?_dc_=0.42; a null
                    // image url throws here, inside the posted callback.
                    if (shareImageUrl.contains("?")) {
                        imageUrls.add(shareImageUrl + "&_dc_=" + Math.random());
                    } else {
                        imageUrls.add(shareImageUrl + "?_dc_=" + Math.random());
                    }

                    params.putStringArrayList("imageUrl", imageUrls);
                    params.putString("targetUrl", appendQueryParam(url, ShareUtils.SHARE_PATH, ShareUtils.SHARE_PATH_QZ));
                    params.putString("summary", desc);
                    IUiListener listener = attachListener(activity, callback);

                    tencent.shareToQzone(activity, params, listener);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 给URL的query中增加参数
     */
    public static String appendQueryParam(String origUrl, String paramName, String paramValue) {
        // Returns the url unchanged when the name or value is empty; otherwise it adds ? when the
        // url is empty or has no ?, else &, then name=value. A parameter already present is not
        // replaced, so the same name can appear twice.
        if (TextUtils.isEmpty(paramName) || TextUtils.isEmpty(paramValue)) {
            return origUrl;
        }
        if (TextUtils.isEmpty(origUrl) || !origUrl.contains("?")) {
            origUrl = origUrl + "?";

        } else {
            origUrl = origUrl + "&";
        }
        origUrl = origUrl + paramName + "=" + paramValue;
        return origUrl;
    }

    /**
     * Outcome callback for the share methods; when the client is missing, only onError is called.
     */
    public interface QqShareCallback {
        void onSuccess();

        void onCancel();

        void onError(String error);
    }

}
