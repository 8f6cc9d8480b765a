/*
 * Shares images, files, web pages, music and mini programs to WeChat chats or the timeline through
 * the WeChat open SDK. Each public share method calls prepareApi, which creates the API, runs the
 * install and version check in a TaskExecutor task, registers the app and attaches
 * wxResponseListener. It then hands the API, or null on failure, to a per-share Callback2 that
 * builds a WXMediaMessage and calls sendToScene. WeChat's reply returns through wxResponseListener
 * to onWxResult, and outcomes reach the single ShareCallback as onSuccess or onError codes -1 to
 * -4.
 */
package com.baidu.homework.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.callback.Callback2;
import app.share.ToastUtils;
import app.stats.EventTracker;
import com.baidu.homework.common.utils.BitmapUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.baidu.homework.share.callback.WXAPIEntryActivity;
import com.baidu.homework.share.lifecycle.WxListenerLifeCycleManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChatShareHelper   {
    /**
     * Lowest WeChat API level that checkWxInstalled accepts for timeline shares. Chat shares skip
     * this check.
     */
    private final static int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    // 文件分享支持的微信最低版本号
    private static final int WX_FILE_PROVIDER_OK = 0x27000D00;
    /**
     * Gets -1 when the install check stops a share, -2 when registerApp fails, -3 on user cancel
     * and -4 for other WeChat errors. It may be null, and each notifier checks for that.
     */
    private ShareCallback shareCallback;

    public enum ShareScene {
        TIMELINE, SESSION
    }

    public interface ShareCallback {
        void onSuccess();

        void onError(int retCode);
    }

    /**
     * Attached in prepareApi through WxListenerLifeCycleManager. Success is passed as 0, which
     * onWxResult matches as ERR_OK.
     */
    private final WXAPIEntryActivity.ResultCallback wxResponseListener = new WXAPIEntryActivity.ResultCallback() {
        @Override
        public void onSuccess() {
            onWxResult(0, "");
        }

        @Override
        public void onFailure(int errCode) {
            onWxResult(errCode, "");
        }
    };

    /**
     * The request is built and sent inside a TaskExecutor work item. The transition override runs
     * at once on the caller and does not wait for sendReq.
     */
    private void sendMessage(final Activity activity, final IWXAPI api, final WXMediaMessage message, final int scene, final String type) {
        TaskExecutor.execute(new PriorityWork() {
            @Override
            public void work() {
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The type tag followed by the current millisecond clock, so shares of the same
                // type get distinct ids unless they fall in the same millisecond.
                req.transaction = buildTransaction(type);
                req.message = message;
                req.scene = scene;
                api.sendReq(req);
            }
        });
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Any scene other than SESSION, null included, goes to the timeline.
     */
    final void sendToScene(final Activity activity, final IWXAPI api, final WXMediaMessage message, final ShareScene scene, final String type) {
        sendMessage(activity, api, message, scene == ShareScene.SESSION
                                            ? SendMessageToWX.Req.WXSceneSession
                                            : SendMessageToWX.Req.WXSceneTimeline, type);
    }

    private void sendToSession(final Activity activity, final IWXAPI api, final WXMediaMessage message, final String type) {
        sendMessage(activity, api, message, SendMessageToWX.Req.WXSceneSession, type);
    }

    /**
     * Thumbnail bounded to 150x150 at JPEG quality 80.
     */
    final byte[] buildThumbnail(final File file) {
        return buildThumbnailSized(file, 150, 150);
    }

    private byte[] buildThumbnailSized(final File file, final int maxWidth, final int maxHeight) {
        return compressImageBytes(file, maxWidth, maxHeight, 80);
    }

    /**
     * Returns null for a null or missing file, or when BitmapUtils cannot load it. The bitmap is
     * recycled right after encoding, so only the byte array survives.
     */
    final byte[] compressImageBytes(final File file, final int maxWidth, final int maxHeight, final int quality) {
        if (file == null || !file.exists()) {
            return null;
        }
        final Bitmap bitmap = BitmapUtils.loadBitmap(file, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        final byte[] bytes = BitmapUtils.compressToJpegBytes(bitmap, quality);
        bitmap.recycle();
        return bytes;
    }

    /**
     * A null file, or one over 10 * 1024 * 1024 = 10,485,760 bytes, is rejected with a toast. A
     * file of exactly that size passes. File.length() gives 0 for a file that does not exist, so
     * existence is not enforced here.
     */
    private boolean checkFileSize(File file) {
        if (file == null) {
            ToastUtils.showAppToast("分享文件不存在");
            return false;
        } else if (file.length() > 10 * 1024 * 1024) {
            ToastUtils.showAppToast("文件超过10M，暂不支持");
            return false;
        }
        return true;
    }

    /**
     * No encoding is done. "page" with sharePath and 5 becomes "page?sharePath=5", and "page?a=1"
     * becomes "page?a=1&sharePath=5". An empty key or value returns url unchanged, and a null url
     * still goes through the concatenation.
     */
    public static String appendQueryParam(final String url, final String key, final String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            return url + "&" + key + "=" + value;
        }
        return url + "?" + key + "=" + value;
    }

    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * Fixed to true, so getShareFileUri decides only by isWxFileProviderReady.
     */
    public static boolean isFileUriSupported() {
        return true;
    }

    public static boolean isWxFileProviderReady(IWXAPI api) {
        return api.getWXAppSupportAPI() >= WX_FILE_PROVIDER_OK;
    }

    /**
     * Returns null for a null or missing file. When WeChat is new enough, it returns a content URI
     * under the authority package name + ".fileprovider" and grants WeChat's package read access.
     * Otherwise it returns the raw path. getUriForFile throws for files outside the provider's
     * configured paths, and the image and file callers catch this.
     */
    public static String getShareFileUri(Context context, IWXAPI api, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        if (isFileUriSupported() && isWxFileProviderReady(api)) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return file.getPath();
    }

    static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Cuts text only when it is longer than maxLength. For example, 600 characters with a limit of
     * 512 come back as the first 512. Null, empty or short text is returned as is. A limit of 0
     * also returns the whole text, because the empty substring falls back to the original.
     */
    private String truncateText(String text, int maxLength) {
        String truncated = "";
        if (!TextUtils.isEmpty(text) && text.length() > maxLength) {
            truncated = text.substring(0, maxLength);
        }
        return TextUtils.isEmpty(truncated) ? text : truncated;
    }

    /**
     * Reports true when the share must stop: WeChat is not installed, or the share is to the
     * timeline and the API level is below TIMELINE_SUPPORTED_VERSION. The matching toast is shown
     * from work(), and post passes the Boolean on to resultCallback.
     */
    private void checkWxInstalled(final IWXAPI api, final ShareScene scene, final Context context, final Callback2 resultCallback) {
        TaskExecutor.executeTask(new TaskExecutor.WorkCallback() {
            @Override
            public Boolean work() {
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showResToast(context, ShareStrings.common_weixin_not_installed);
                    return true;
                } else if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION &&
                        scene == ShareScene.TIMELINE) {
                    ToastUtils.showResToast(context, ShareStrings.common_timeline_unsupport);
                    return true;
                }
                return false;
            }

            public void onChecked(Boolean installCheckFailed) {
                resultCallback.callback(installCheckFailed);
            }

            @Override
            public void post(Object result) {
                onChecked((Boolean) result);
            }
        });
    }

    private void notifyShareCancelled() {
        ShareCallback cb = shareCallback;
        if (cb != null) {
            cb.onError(-1);
        }
    }

    /**
     * Toasts and logs SHARE_ERROR for a message-building failure. Unlike notifyShareFailed, it
     * does not call shareCallback.
     */
    final void showShareFailure(final Context context, final ShareScene scene) {
        ToastUtils.showResToast(context, ShareStrings.common_share_weixin_fail);
        if (scene == ShareScene.SESSION) {
            EventTracker.trackEvent("SHARE_ERROR", "WEIXIN");
        } else {
            EventTracker.trackEvent("SHARE_ERROR", "TIMELINE");
        }
    }

    /**
     * Passes null to resultCallback after a failed check or registration, so each share callback
     * must test for null. The lifecycle manager and wxResponseListener are wired only on success,
     * before the API is handed over.
     */
    private void prepareApi(final Context context, final ShareScene scene, final Callback2 resultCallback) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, AppInfoProvider.getInstance().getWxAppId());
        checkWxInstalled(api, scene, context, new Callback2() {
            public void onChecked(Boolean installCheckFailed) {
                if (installCheckFailed) {
                    notifyShareCancelled();
                    resultCallback.callback(null);
                    return;
                }
                if (!api.registerApp(AppInfoProvider.getInstance().getWxAppId())) {
                    notifyShareFailed(scene);
                    resultCallback.callback(null);
                    return;
                }
                WxListenerLifeCycleManager manager = WxListenerLifeCycleManager.INSTANCE;
                manager.register(context);
                manager.assignCallback(wxResponseListener);
                resultCallback.callback(api);
            }

            @Override
            public void callback(Object result) {
                onChecked((Boolean) result);
            }
        });
    }

    /**
     * The comment is written into the image first, and the send then carries embedded JPEG bytes
     * plus the path or URI.
     */
    public void shareImage(final Activity activity, final ShareScene scene, final String comment, final File file) {
        prepareApi(activity, scene, new SendImageCallback(this, activity, file, comment, scene));
    }

    /**
     * Size is checked only once the API is ready. The title is the file name, and only the path or
     * URI is sent.
     */
    public void shareFile(final Activity activity, final ShareScene scene, final File file) {
        prepareApi(activity, scene, new Callback2() {
            public void onApiReady(IWXAPI api) {
                if (api == null || !checkFileSize(file)) {
                    return;
                }
                WXFileObject object = new WXFileObject();
                try {
                    object.filePath = getShareFileUri(activity, api, file);
                    WXMediaMessage message = new WXMediaMessage();
                    message.mediaObject = object;
                    message.title = file.getName();
                    sendToScene(activity, api, message, scene, "file");
                } catch (Exception ex) {
                    showShareFailure(activity, scene);
                }
            }

            @Override
            public void callback(Object result) {
                onApiReady((IWXAPI) result);
            }
        });
    }

    /**
     * Same comment write as shareImage, but the message carries only the path or URI.
     */
    public void shareImageFile(final Activity activity, final ShareScene scene, final File file,
            final String comment) {
        prepareApi(activity, scene, new SendImageFileCallback(this, activity, file, comment, scene));
    }

    /**
     * Always a chat share. The thumbnail may be up to 800x600 at quality 80.
     */
    public void shareMiniProgram(final Activity activity, final String userName, final String title,
                                 final String description, final File thumbFile, final String webpageUrl,
                                 final String path, final int miniProgramType) {
        prepareApi(activity, ShareScene.SESSION, new Callback2() {
            public void onApiReady(IWXAPI api) {
                if (api == null){
                    return;
                }
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = webpageUrl;
                miniProgram.miniprogramType = miniProgramType;
                miniProgram.userName = userName;
                miniProgram.path = path;
                WXMediaMessage message = new WXMediaMessage(miniProgram);
                message.title = title;
                message.description = description;
                message.thumbData = buildThumbnailSized(thumbFile, 800, 600);
                sendToSession(activity, api, message, "miniProgram");
            }

            @Override
            public void callback(Object result) {
                onApiReady((IWXAPI) result);
            }
        });
    }

    public void shareWebPage(final Activity activity, final ShareScene scene, final String title,
            final String description, final File thumbFile, final String webpageUrl) {
        prepareApi(activity, scene, new Callback2() {
            public void onApiReady(IWXAPI api) {
                if (api == null){
                    return;
                }
                // Timeline titles are the description cut to 512 characters, and chat titles are
                // title cut to 512. The description itself is sent uncut.
                String sessionTitle = description;
                String timelineTitle;
                if (scene == ShareScene.TIMELINE) {
                    timelineTitle = truncateText(sessionTitle, 512);
                } else {
                    sessionTitle = truncateText(title, 512);
                    timelineTitle = truncateText(description, 1024);
                }

                WXWebpageObject object = new WXWebpageObject();
                // The sharePath query value is 5 for the timeline and 4 for chats.
                object.webpageUrl = scene == ShareScene.TIMELINE ? appendQueryParam(webpageUrl,"sharePath","5") : appendQueryParam(webpageUrl,"sharePath","4");
                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = object;
                message.title = scene == ShareScene.TIMELINE ? timelineTitle : sessionTitle;
                message.description = description;
                message.thumbData = buildThumbnail(thumbFile);
                sendToScene(activity, api, message, scene, "webPage");
            }

            @Override
            public void callback(Object result) {
                onApiReady((IWXAPI) result);
            }
        });
    }

    public void setShareCallback(final ShareCallback callback) {
        shareCallback = callback;
    }

    /**
     * Reports -2 and toasts. The SHARE_ERROR event is tagged WEIXIN for chat and TIMELINE for any
     * other scene, null included.
     */
    public void notifyShareFailed(ShareScene scene) {
        ShareCallback cb = shareCallback;
        if (cb != null) {
            cb.onError(-2);
        }
        ToastUtils.showAppToast("分享失败了~");
        if (scene == ShareScene.SESSION) {
            EventTracker.trackEvent("SHARE_ERROR", "WEIXIN");
        } else {
            EventTracker.trackEvent("SHARE_ERROR", "TIMELINE");
        }
    }

    /**
     * ERR_OK toasts and calls onSuccess, a user cancel gives -3, and any other code gives -4.
     */
    public void onWxResult(int errCode, String errStr){
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showAppToast("分享成功");
                if (shareCallback != null) {
                    shareCallback.onSuccess();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                if (shareCallback != null) {
                    shareCallback.onError(-3);
                }
                break;
            }
            default:
                if (shareCallback != null) {
                    shareCallback.onError(-4);
                }
                break;
        }
    }

    public void shareMusic(final Activity activity, final ShareScene scene,
            final String title, final String description, final File thumbFile, final String musicUrl,
            final String musicDataUrl) {
        prepareApi(activity, scene, new Callback2() {
            public void onApiReady(IWXAPI api) {
                if (api == null) {
                    return;
                }
                WXMusicObject musicObject = new WXMusicObject();
                musicObject.musicUrl = musicUrl;
                musicObject.musicDataUrl = musicDataUrl;

                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = musicObject;
                // The timeline uses the description as the title and chats use title. Both send
                // the description and a 150x150 thumbnail.
                message.title = scene == ShareScene.TIMELINE ? description : title;
                message.description = description;
                message.thumbData = buildThumbnail(thumbFile);
                sendToScene(activity, api, message, scene, "audio");
            }

            @Override
            public void callback(Object result) {
                onApiReady((IWXAPI) result);
            }
        });
    }
}
