/*
 * Routes share requests to QQ friends, Qzone, WeChat session and timeline, the clipboard and the
 * DouYin and XHS helpers, either through per-platform methods or through a bottom-sheet chooser.
 * On the chooser path, showShareDialog validates and prepares the ShareParams, turns maxCount into
 * a ShareMode and may first capture the subtitle page to an image; innerShowShareDialog then
 * inflates the sheet, and initView builds its items. A click runs through beforeShareListener, the
 * click statistics and doShare to one of the to* methods. directShare does the same preparation
 * but dispatches the single type held in imageList without a sheet. Most image and file shares
 * download into a ShareFiles file and finish inside the downloader listener. The ShareParams
 * object is changed along the way (mode, imageUrl, subtitle, items, file), and dialogUtil holds
 * the loading and sheet dialogs.
 */
package com.baidu.homework.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.FileDownloader;
import com.android.volley.VolleyError;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.GzipUtils;
import com.baidu.homework.share.lifecycle.DefaultLifecycleObserverAdapter;
import com.baidu.homework.share.widgets.ShareListView;

import app.callback.AppEnv;
import app.callback.Callback2;
import app.dialog.sheet.BottomSheetBuilder;
import app.dialog.sheet.DialogFactory;
import v2.DensityUtil;
import app.share.ReflectUtils;
import app.share.ShareFiles;
import app.share.ShareStatistics;
import app.share.ToastUtils;
import app.share.WebViewCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Concrete ShareUtils that uses the inherited SHARE_TYPE_* constants and the
 * STATIC_SHARE_COMM_ITEM template list to build and dispatch shares.
 */
public class ShareUtils_Impl extends ShareUtils{
    /**
     * One factory per instance. It backs the loading dialog and the bottom sheet, and every
     * dismissViewDialog call closes whatever it currently shows.
     */
    DialogFactory dialogUtil = new DialogFactory();

    /**
     * Success-report variant that sends an empty string as the last field. The copy action uses
     * it; the bound platform callbacks use the six-argument form.
     */
    private static void statShareSuccess(Context context, int shareType, String createSource, String url, String imageUrl) {
        ShareStatistics.reportShareSuccess(context, shareType, createSource, url, imageUrl, "");
    }

    /**
     * 分享文件到QQ好友
     *
     * @param file     分享文件
     * @param listener 分享回调
     */
    @Override
    public void shareFileToQQ(Activity activity, File file, String fileName, ShareUtils.ShareCallback listener) {
        // The callback is bound before the file check, so the caller's onComplete fires even when
        // file is null or missing; in that case nothing is shared and no other callback follows.
        QqShare.QqShareCallback callback = bindQQCallbackAndListener(activity, listener, "", "", fileName, "original");
        if (file != null && file.exists()) {
            QqShare.shareFile(activity, file, callback);
        }
    }

    @Override
    public void shareFileToWx(Activity activity, File file, String fileName, ShareUtils.ShareCallback listener) {
        // No existence check here: the file goes straight to the helper for the WeChat session
        // scene.
        WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, "", "", fileName, "original");
        wxHelper.shareFile(activity, WeChatShareHelper.ShareScene.SESSION, file);
    }

    @Override
    public void shareImageToQQ(Activity activity, File file, String title, String content, ShareUtils.ShareCallback listener) {
        // The binding runs first, so onComplete is delivered before the null and exists checks can
        // end the call silently.
        QqShare.QqShareCallback callback = bindQQCallbackAndListener(activity, listener, "", "", title, "original");
        if (file == null) {
            return;
        }
        if (file.exists()) {
            QqShare.shareImage(activity, file, content, callback);
        }
    }

    @Override
    public void shareImageToQzone(Activity activity, File file, String title, String content, ShareUtils.ShareCallback listener) {
        // Same flow as the QQ friend image share, but it goes through the Qzone binder and the
        // flagged image call.
        QqShare.QqShareCallback callback = bindQzoneCallbackAndListener(activity, listener, "", "", title, "original");
        if (file == null) {
            return;
        }
        if (file.exists()) {
            QqShare.shareImageWithFlag(activity, file, content, callback);
        }
    }

    @Override
    public void shareImageToWXCircle(Activity activity, File file, String title, String content, ShareUtils.ShareCallback listener) {
        // The circle binder reports success and errors as WEIXIN_CIRCLE and targets the TIMELINE
        // scene.
        WeChatShareHelper wxHelper = bindWxCircleCallbackAndListener(activity, listener, "", "", title, "original");
        wxHelper.shareImage(activity, WeChatShareHelper.ShareScene.TIMELINE, content, file);
    }

    @Override
    public void shareImageToWx(Activity activity, File file, String title, String content, ShareUtils.ShareCallback listener) {
        // The friend binder reports as WEIXIN_FRIEND and targets the SESSION scene.
        WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, "", "", title, "original");
        wxHelper.shareImage(activity, WeChatShareHelper.ShareScene.SESSION, content, file);
    }

    @Override
    public void shareProgramToWx(Activity activity, String url, String path, String userName, File file, String title, String iconUrl, ShareUtils.ShareCallback callback) {
        // Delegates with maxCount 0.
        shareProgramToWx(activity, url, path, userName, file, title, iconUrl, 0, callback);
    }

    /**
     * 展示分享对话框
     *
     */
    @Override
    public void showShareDialog(ShareParams shareBuilder) {
        // Uses a non-Qb share (no channel tagging of the URL) and the default source.
        showShareDialog(shareBuilder, false, ShareSource.FROM_DEFAULT);
    }

    /**
     * Full-argument success report; the bound WeChat, QQ and Qzone callbacks call this form.
     */
    private static void statShareSuccess(Context context, int shareType, String createSource, String url, String imageUrl, String fileName) {
        ShareStatistics.reportShareSuccess(context, shareType, createSource, url, imageUrl, fileName);
    }

    @Override
    public void shareProgramToWx(Activity activity, String url, String path, String userName, File file, String title,
                                 String iconUrl, int maxCount, ShareUtils.ShareCallback listener) {
        // Returns before sharing when file is null, after the caller's onComplete has already
        // fired during binding.
        WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, "", "", "", "original");
        if (file == null) {
            return;
        }

        wxHelper.shareMiniProgram(activity, url, path, userName, file, title, iconUrl, maxCount);
    }

    /**
     * 展示分享对话框
     *
     * @param shareBuilder 分享配置类实例，不可为空，Activity也不可为空
     * @param source       分享来源
     */
    @Override
    public void showShareDialog(ShareParams shareBuilder, ShareSource source) {
        // Keeps the URL untagged by passing isQbApp as false.
        showShareDialog(shareBuilder, false,  source);
    }

    /**
     * 下载文件后分享到微信好友
     */
    @Override
    public void shareFileToWx(Activity activity, String fileTitle, String fileType, String fileUrl, String source,
                              ShareUtils.ShareCallback listener) {
        // Downloads the remote file first and shares only from the downloader's onResponse. An
        // empty fileUrl skips everything after binding.
        final WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, fileUrl, "", source, "original");
        if (!TextUtils.isEmpty(fileUrl)) {
            // The temporary target is named from fileTitle and fileType, and the downloader writes
            // to its path.
            File file = ShareFiles.createTempShareFile(fileTitle, fileType);
            Net.getFileDownloader().download(file.getPath(), fileUrl, new FileDownloader.Listener() {
                @Override
                public void onResponse(File downloadedFile) {
                    wxHelper.shareFile(activity, WeChatShareHelper.ShareScene.SESSION, downloadedFile);
                }
            });
        }
    }

    @Override
    public void shareImageToWXCircle(Activity activity, String imageUrl, String source, String content,
                                     ShareUtils.ShareCallback listener) {
        // downloadImage writes into ShareFiles.getShareFile(1), and the TIMELINE share starts only
        // after the download succeeds. No onError is overridden, so a failed download produces no
        // share call.
        final WeChatShareHelper wxHelper = bindWxCircleCallbackAndListener(activity, listener, imageUrl, "", source, "original");
        downloadImage(imageUrl, new FileDownloader.Listener() {
            @Override
            public void onResponse(File imageFile) {
                wxHelper.shareImage(activity, WeChatShareHelper.ShareScene.TIMELINE, content, imageFile);
            }
        });
    }

    @Override
    public void shareImageToWx(Activity activity, String imageUrl, String source, String content,
                               ShareUtils.ShareCallback listener) {
        // Same as the circle variant but for the SESSION scene.
        final WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, "", imageUrl, source, "original");
        downloadImage(imageUrl, new FileDownloader.Listener() {
            @Override
            public void onResponse(File imageFile) {
                wxHelper.shareImage(activity, WeChatShareHelper.ShareScene.SESSION, content, imageFile);
            }
        });
    }

    @Override
    public void showShareDialog(ShareParams shareBuilder, boolean isQbApp, final ShareSource source) {
        // Fails fast with NullPointerException for a null builder or a builder without an
        // activity, before any dialog or download work starts.
        if (shareBuilder == null) {
            throw new NullPointerException("shareBuilder must not be null");
        }
        final Activity activity = shareBuilder.activity;

        if (activity == null) {
            throw new NullPointerException("shareBuilder's activity must not be null");
        }

        // When ShareFiles cannot prepare the image for this request code, the method shows the
        // failure toast, closes any open dialog and stops.
        if (!ShareFiles.prepareShareImage(activity, shareBuilder.getFile(), shareBuilder.imageUrl, shareBuilder.getRequestCode())) {
            ToastUtils.showResToastWithFlag(activity, ShareStrings.common_share_fail, false);
            dismissViewDialog();
            return;
        }

        // Copied into a final local so the capture callback below can read it.
        final boolean finalIsQbApp = isQbApp;
        //将老的分享类型转换为分享模式
        convertShareType(shareBuilder);

        // This flag must be computed before imageUrl gets the default icon URL. Reading it
        // afterwards would always give false, and the URL-to-image capture would never run.
        final boolean forceShareUrl2Image = TextUtils.isEmpty(shareBuilder.imageUrl);
        if (TextUtils.isEmpty(shareBuilder.imageUrl)) {
            shareBuilder.imageUrl = ShareIcon.ICON_URL.url;
        }
        // A maxCount of 1 picks between two modes. With no caller image, the page is captured and
        // the mode becomes SHARE_URL2IMG; otherwise the mode is plain SHARE. Other maxCount values
        // keep the mode set by convertShareType or the caller.
        if (shareBuilder.maxCount == 1) {
            if (forceShareUrl2Image) {
                shareBuilder.mode = ShareMode.SHARE_URL2IMG;
                dialogUtil.showLoadingDialog(activity, "处理中...");

                // The capture writes here, and the same File is stored on the builder once the
                // capture succeeds.
                final File file = ShareFiles.getShareFile(1);

                // Renders the subtitle URL into the file while the loading dialog is shown. The
                // sheet opens only from this callback, which is why the method returns right
                // after.
                WebViewCapture.capture(activity, shareBuilder.subtitle, file, new Callback2<Integer>() {
                    @Override
                    public void callback(Integer errno) {
                        dialogUtil.dismissLoadingDialog();
                        // An errno of 0 means success. Any other value hides the loading dialog,
                        // shows a toast and never opens the sheet.
                        if (errno == 0) {
                            shareBuilder.setFile(file);
                            innerShowShareDialog(shareBuilder, finalIsQbApp, source);
                        } else {
                            ToastUtils.showAppToast("图片生成失败，请稍后重试");
                        }
                    }
                });
                return;
            } else {
                shareBuilder.mode = ShareMode.SHARE;
            }
        }

        // Reached when maxCount is not 1 or when a caller image exists.
        innerShowShareDialog(shareBuilder, finalIsQbApp, source);
    }

    @Override
    public void shareFileToQQ(Activity activity, String fileTitle, String fileType, String fileUrl, String source,
                              ShareUtils.ShareCallback listener) {
        // QQ counterpart of the download-then-share file flow. An empty fileUrl leaves only the
        // onComplete fired by binding.
        final QqShare.QqShareCallback callback = bindQQCallbackAndListener(activity, listener, fileUrl, "", source, "original");
        if (!TextUtils.isEmpty(fileUrl)) {
            File file = ShareFiles.createTempShareFile(fileTitle, fileType);
            Net.getFileDownloader().download(file.getPath(), fileUrl, new FileDownloader.Listener() {
                @Override
                public void onResponse(File downloadedFile) {
                    QqShare.shareFile(activity, downloadedFile, callback);
                }
            });
        }
    }

    @Override
    public void shareImageToQQ(Activity activity, String imageUrl, String source, String shareContent,
                               ShareUtils.ShareCallback listener) {
        // Downloads imageUrl into the share file and then shares it as a QQ image with
        // shareContent as its text.
        final QqShare.QqShareCallback callback = bindQQCallbackAndListener(activity, listener, imageUrl, "", source, "original");
        downloadImage(imageUrl, new FileDownloader.Listener() {
            @Override
            public void onResponse(File file) {
                QqShare.shareImage(activity, file, shareContent, callback);
            }
        });
    }

    @Override
    public void shareImageToQzone(Activity activity, String imageUrl, String source, String shareContent,
                                  ShareUtils.ShareCallback listener) {
        // Same download-then-share flow, sent through the flagged Qzone image call.
        final QqShare.QqShareCallback callback = bindQzoneCallbackAndListener(activity, listener, imageUrl, "", source, "original");
        downloadImage(imageUrl, new FileDownloader.Listener() {
            @Override
            public void onResponse(File file) {
                QqShare.shareImageWithFlag(activity, file, shareContent, callback);
            }
        });
    }

    @Override
    public void shareProgramToWx(Activity activity, String url, String path, String userName, String imageUrl,
                                 String title, String iconUrl, int maxCount, ShareUtils.ShareCallback listener) {
        // The downloaded image becomes the mini-program file argument; url, path, userName, title,
        // iconUrl and maxCount pass through unchanged.
        final WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, "", "", "", "original");
        downloadImage(imageUrl, new FileDownloader.Listener() {
            @Override
            public void onResponse(File file) {
                wxHelper.shareMiniProgram(activity, url, path, userName, file, title, iconUrl, maxCount);
            }
        });
    }

    /**
     * 拼接参数到url中
     * @param originUrl 原始url地址
     * @param key 参数名称
     * @param value 参数值
     * @param isUnion 是否拼接到已有参数列表中
     * @param separator isUnion为true的时候,多个参数值之间的拼接字符
     * @return 拼接后的url，originUrl或key为空时返回空串
     */
    private String appendQueryIntoUrl(String originUrl, String key, String value, boolean isUnion, String separator) {
        // An empty URL or key yields "" rather than the input, so callers tagging an empty
        // subtitle get an empty string back.
        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(key)) {
            return "";
        }
        // When the key is already present, the query is rebuilt through Uri.Builder, keeping the
        // other parameter names in the order getQueryParameterNames returns them.
        Uri uri = Uri.parse(originUrl);
        // 已包含该参数时，重建参数列表
        if (uri.getQueryParameter(key) != null) {
            // Clearing first and then re-adding every name keeps each key exactly once. A name
            // that appeared several times comes back with only its first value.
            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();

            Set<String> paramsName = uri.getQueryParameterNames();
            for (String name : paramsName) {
                if (!key.equals(name)) {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                } else {
                    if (isUnion) {
                        String exist = uri.getQueryParameter(key);
                        // Union example with separator "_": "/p?a=1&sharechannel=qqFriend" and
                        // value wechatFriend become "/p?a=1&sharechannel=qqFriend_wechatFriend".
                        // If the existing value is empty, only the new value is kept.
                        builder.appendQueryParameter(key, TextUtils.isEmpty(exist) ? value : exist + separator + value);
                    } else {
                        // Without union, the existing value is replaced:
                        // "/p?sharechannel=qqFriend" becomes "/p?sharechannel=wechatFriend".
                        builder.appendQueryParameter(key, value);
                    }
                }
            }
            return builder.toString();
        } else if(originUrl.contains("?")) {
            // When the key is absent, the pair is concatenated as-is, with no encoding: "/p?a=1"
            // becomes "/p?a=1&sharechannel=qqZone", and "/p" becomes "/p?sharechannel=qqZone".
            originUrl += ("&" + key + "=" + value);
        } else {
            originUrl += ("?" + key + "=" + value);
        }
        return originUrl;
    }

    /**
     * 绑定QQ好友分享回调
     * @param callback 外接回调
     */
    private QqShare.QqShareCallback bindQQCallbackAndListener(Activity activity, final ShareUtils.ShareCallback callback,
                                                        final String shareContent, final String createSource, final String url,
                                                        final String imageUrl) {
        // Prefers the application context from AppEnv for statistics and toasts, and falls back to
        // the activity when none is set.
        Context application = AppEnv.getApplication();
        final Context context = application != null ? application : activity;
        // On QQ friend success, the callback reports statistics, tells the caller, shows the
        // success toast and dismisses the sheet. Cancel and error also close the sheet.
        final QqShare.QqShareCallback qqCallback = new QqShare.QqShareCallback() {
            @Override
            public void onSuccess() {
                statShareSuccess(context, 0, shareContent, createSource, url, imageUrl);
                if (callback != null) {
                    callback.onSuccess(SharePlatform.QQ_FRIEND);
                }
                ToastUtils.showResToastWithFlag(context, ShareStrings.common_share_succes, false);
                dismissViewDialog();
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onStart(SharePlatform.QQ_FRIEND);
                }
                dismissViewDialog();
            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onError(SharePlatform.QQ_FRIEND, -1, errorMessage);
                }
                ShareStatistics.reportQqShareError(imageUrl);
                ToastUtils.showTextToastWithFlag(context, errorMessage, false);
                dismissViewDialog();
            }
        };

        // The caller's onComplete fires here, when the callback is bound and before any share call
        // or download has started.
        if (callback != null) {
            callback.onComplete(SharePlatform.QQ_FRIEND);
        }
        return qqCallback;
    }

    /**
     * 绑定QQ空间分享回调
     * @param callback 外接回调
     */
    private QqShare.QqShareCallback bindQzoneCallbackAndListener(Activity activity, final ShareUtils.ShareCallback callback,
                                                                 final String shareContent, final String createSource, final String url,
                                                                 final String imageUrl) {
        Context application = AppEnv.getApplication();
        final Context context = application != null ? application : activity;
        // Qzone binding mirrors the QQ one but reports as QQ_CIRCLE, passes 1 as the statistics
        // type and uses the Qzone error report. Only its cancel path dismisses the sheet.
        final QqShare.QqShareCallback qqCallback = new QqShare.QqShareCallback() {
            @Override
            public void onSuccess() {
                statShareSuccess(context, 1, shareContent, createSource, url, imageUrl);
                if (callback != null) {
                    callback.onSuccess(ShareUtils.SharePlatform.QQ_CIRCLE);
                }
                ToastUtils.showResToastWithFlag(context, ShareStrings.common_share_succes, false);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onStart(ShareUtils.SharePlatform.QQ_CIRCLE);
                }
                dismissViewDialog();
            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onError(ShareUtils.SharePlatform.QQ_CIRCLE, -1, errorMessage);
                }
                ShareStatistics.reportQzoneShareError(imageUrl);
                ToastUtils.showTextToastWithFlag(context, errorMessage, false);
            }
        };

        if (callback != null) {
            callback.onComplete(ShareUtils.SharePlatform.QQ_CIRCLE);
        }
        return qqCallback;
    }

    /**
     * 根据传入外部回调与样式字段，绑定微信分享回调
     * @param callback 微信分享回调
     * @return 返回带分享回调的微信分享Helper类
     */
    private WeChatShareHelper bindWxCallbackAndListener(Activity activity, final ShareUtils.ShareCallback callback,
                                                        final String createSource, final String url,
                                                        final String imageUrl, final String title) {
        Context application = AppEnv.getApplication();
        final Context context = application != null ? application : activity;
        // A fresh helper is created per call, so the callback set below belongs only to this
        // share.
        final WeChatShareHelper wxHelper = new WeChatShareHelper();
        final WeChatShareHelper.ShareCallback wxCallback = new WeChatShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                // Success statistics go through the six-argument report with type 2 before the
                // caller is told.
                statShareSuccess(context, 2, createSource, url, imageUrl, title);
                if (callback != null) {
                    callback.onSuccess(SharePlatform.WEIXIN_FRIEND);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    if (errorCode == -3) {
                        //错误码-3按取消处理
                        callback.onStart(SharePlatform.WEIXIN_FRIEND);
                    } else {
                        // Any code other than -3 reaches the caller with an empty message.
                        callback.onError(SharePlatform.WEIXIN_FRIEND, errorCode, "");
                    }
                }
            }
        };

        // As with the QQ binders, onComplete fires at bind time.
        if (callback != null) {
            callback.onComplete(SharePlatform.WEIXIN_FRIEND);
        }
        // The callback is attached before the helper is returned, so the share call made by the
        // caller already has it.
        wxHelper.setShareCallback(wxCallback);
        return wxHelper;
    }

    /**
     * 根据传入外部回调与样式字段，绑定微信朋友圈分享回调
     * @param callback 微信分享回调
     * @return 返回带分享回调的微信分享Helper类
     */
    private WeChatShareHelper bindWxCircleCallbackAndListener(Activity activity, final ShareUtils.ShareCallback callback,
                                                        final String createSource, final String url,
                                                        final String imageUrl, final String title) {
        Context application = AppEnv.getApplication();
        final Context context = application != null ? application : activity;
        final WeChatShareHelper wxHelper = new WeChatShareHelper();
        final WeChatShareHelper.ShareCallback wxCallback = new WeChatShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                // Circle variant: statistics type 3 and the WEIXIN_CIRCLE platform.
                statShareSuccess(context, 3, createSource, url, imageUrl, title);
                if (callback != null) {
                    callback.onSuccess(SharePlatform.WEIXIN_CIRCLE);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    if (errorCode == -3) {
                        //错误码-3按取消处理
                        callback.onStart(SharePlatform.WEIXIN_CIRCLE);
                    } else {
                        callback.onError(SharePlatform.WEIXIN_CIRCLE, errorCode, "");
                    }
                }
            }
        };

        if (callback != null) {
            callback.onComplete(SharePlatform.WEIXIN_CIRCLE);
        }
        wxHelper.setShareCallback(wxCallback);
        return wxHelper;
    }

    /**
     * Compares each item's scene type with the given number. initShareType passes a template list
     * index here, so an index is skipped when any existing item's scene type equals it.
     */
    private boolean contain(List<DefaultShareParams> itemList, int shareType) {

        for (DefaultShareParams model : itemList
        ) {
            if (model.getSceneType() ==shareType) {
                return true;
            }
        }

        return false;
    }

    /**
     * 根据老的分享类型转换分享模式
     */
    private void convertShareType(ShareParams shareBuilder) {
        // Maps the older maxCount values onto modes: 3 becomes SHARE_FILE and 4 becomes
        // SHARE_MINIPROGRAM. Other values leave mode untouched here.
        if (shareBuilder.maxCount == 3) {
            shareBuilder.mode = ShareUtils.ShareMode.SHARE_FILE;
        } else if (shareBuilder.maxCount == 4) {
            shareBuilder.mode = ShareMode.SHARE_MINIPROGRAM;
        }
    }

    /**
     * 设置默认展示的分享渠道
     */
    private void defaultShareType(ShareParams shareBuilder) {

        // Replaces imageList with the fixed index list 0, 1, 2, 3, 5 into STATIC_SHARE_COMM_ITEM.
        shareBuilder.imageList = new ArrayList<>();

        // 要展示的列表项
        shareBuilder.imageList.add(0);
        shareBuilder.imageList.add(1);
        shareBuilder.imageList.add(2);
        shareBuilder.imageList.add(3);
        shareBuilder.imageList.add(5);

        // This recursion ends after one step, because imageList is now non-empty.
        initShareType(shareBuilder);
    }

    private void disableActivityException(Activity activity) {
        // Reflectively calls setBlockStartActivityException(false) on the activity before the QQ
        // and Qzone calls start their activities.
        ReflectUtils.invokeMethod(activity,"setBlockStartActivityException", boolean.class, false);
    }

    /**
     * Dispatches on the scene type; any unknown type goes to the secondaryItem listener. The sheet
     * is dismissed after every dispatch, while asynchronous shares finish later in their download
     * listeners.
     */
    private void doShare(ShareParams shareBuilder, int shareType, @Nullable View itemView, int position) {
        final Activity activity = shareBuilder.activity;
        switch (shareType) {
            case SHARE_TYPE_QQ:
                toQQ(activity, shareBuilder);
                break;
            case SHARE_TYPE_WX:
                toWechat(activity, shareBuilder);
                break;
            case SHARE_TYPE_WX_CIRCLE:
                toWechatCircle(activity, shareBuilder);
                break;
            case SHARE_TYPE_QZ:
                toQZone(activity, shareBuilder);
                break;
            case SHARE_TYPE_WEIBO:
                toWeibo(activity, shareBuilder);
                break;
            case SHARE_TYPE_COPY:
                toCopy(activity, shareBuilder);
                break;
            default:
                toOther(shareBuilder, itemView, position);
                break;
        }
        dismissViewDialog();
    }

    /**
     * Starts a download into ShareFiles.getShareFile(1) and returns that File at once, before the
     * listener runs. None of the callers here uses the returned value.
     */
    private File downloadImage(String url, FileDownloader.Listener listener) {
        final File file = ShareFiles.getShareFile(1);
        Net.getFileDownloader().download(file.getAbsolutePath(), url, listener);
        return file;
    }

    private void enableActivityException(Activity activity) {
        // Restores the block set by disableActivityException once the synchronous part of the QQ
        // or Qzone dispatch has run.
        ReflectUtils.invokeMethod(activity,"setBlockStartActivityException", boolean.class, true);
    }

    /**
     * 根据要展示的分享类型生成列表项，未指定时使用默认渠道
     */
    private void initShareType(ShareParams shareBuilder) {

        // A null or empty imageList falls back to the default channel set.
        if (shareBuilder.imageList == null || shareBuilder.imageList.size() == 0) {
            defaultShareType(shareBuilder);
            return;
        }

        for (Integer position : shareBuilder.imageList
        ) {
            // Indices at or past the template size are skipped silently. shareBuilder.items must
            // already be non-null because entries are appended to it.
            if (position < STATIC_SHARE_COMM_ITEM.size()){

                // An index already matched by an item's scene type is not added again, so calling
                // this a second time does not duplicate entries.
                if (contain(shareBuilder.items, position)) {
                    continue;
                }

                DefaultShareParams item = STATIC_SHARE_COMM_ITEM.get(position);
                // Copies text, share type and scene type into a new object so the shared static
                // template is never changed through the builder.
                DefaultShareParams itemCopy = new DefaultShareParams();
                itemCopy.setText(item.getText());
                itemCopy.setShareType(item.getShareType());
                itemCopy.setSceneType(item.getSceneType());
                // 要展示的列表项
                shareBuilder.items.add(itemCopy);
            }

        }

    }

    /**
     * Wires the inflated sheet: optional margins and column count, the item list and its click
     * handler, and the cancel button.
     */
    private void initView(View contentView, final ShareParams shareBuilder, final boolean isQbApp, final ShareSource source) {
        final Activity activity = shareBuilder.activity;

        final ShareListView shareListView = (ShareListView) contentView.findViewById(ShareIds.share_recycle_view);
        TextView cancel_tv = (TextView) contentView.findViewById(ShareIds.common_share_cancel_button);

        // imageWidth becomes the left margin and imageHeight the right margin of the list. The
        // cast requires the list to sit in a LinearLayout.
        if (shareBuilder.imageWidth > 0 || shareBuilder.imageHeight > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareListView.getLayoutParams();
            params.leftMargin = shareBuilder.imageWidth;
            params.rightMargin = shareBuilder.imageHeight;
            shareListView.setLayoutParams(params);
        }

        final GridView gridView = shareListView.getShareCommonGridView();
        // A column count of 0 or less keeps the grid's own setting.
        if (shareBuilder.imageCount > 0) {
            gridView.setNumColumns(shareBuilder.imageCount);
        }

        // The items must be built before they are handed to the list view.
        initShareType(shareBuilder);
        // 要展示的列表项
        shareListView.addCommonItems(shareBuilder.items);

        // 列表项的单击事件
        shareListView.setCommonCallBack(new OnViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The clicked position indexes shareBuilder.items, so the adapter order has to
                // match that list.
                DefaultShareParams itemShareInfo = shareBuilder.items.get(position);
                // primaryItem is notified before the URL is tagged and before the veto check, so
                // it runs even for shares that beforeShareListener cancels.
                OnViewClickListener listener = shareBuilder.primaryItem;
                if (null != listener) {
                    listener.onItemClick(itemView, position);
                }
                int shareType = itemShareInfo.getSceneType();
                // The tagged URL replaces subtitle on the builder. A later click in the same sheet
                // starts from the already tagged URL, so channel values join with "_".
                shareBuilder.subtitle = getShareUrlWithChannelParams(shareBuilder.getSubtitle(), isQbApp, shareType);
                // A true result from beforeShareListener stops the click here, with no statistics,
                // no share and no dismiss. The ShareExtra is an empty anonymous instance.
                if (shareBuilder.beforeShareListener != null && shareBuilder.beforeShareListener.beforeShare(activity, shareType, shareBuilder, new ShareUtils.ShareExtra(){})) {
                    // 调用方在分享前拦截时，不再打点和分享
                    return;
                }else {
                   statClickMethod(shareType, source, shareBuilder);
                }

                // The position is forwarded so a secondaryItem listener can tell which tile was
                // tapped.
                doShare(shareBuilder, shareType, itemView, position);
            }
        });

        // 底部取消按钮
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel notifies the builder's callback, if any, and closes the sheet.
                if (shareBuilder.callback != null) {
                    shareBuilder.callback.onCancel();
                }
                dismissViewDialog();
            }
        });


    }

    /**
     * Builds and configures the sheet dialog on the UI of the given activity, and ties its
     * dismissal to the activity lifecycle.
     */
    private void innerShowShareDialog(final ShareParams shareBuilder, final boolean isQbApp, final ShareSource source) {
        final Activity activity = shareBuilder.activity;

        // initView runs before the title default below, so it sees text as the caller set it.
        final View contentView = View.inflate(activity, LayoutRes.common_dialog_new_share, null);
        initView(contentView, shareBuilder, isQbApp, source);

        // An empty title falls back to the common share string resource.
        if (TextUtils.isEmpty(shareBuilder.text)) {
            shareBuilder.text = activity.getString(ShareStrings.common_share_share);
        }

        int screenWidth = 0;
        //竖屏时取屏幕宽度的一半
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait gives half the screen width for both size arguments; any other orientation
            // passes 0 for both.
            screenWidth = DensityUtil.getScreenWidth() / 2;
        }
        BottomSheetBuilder dialogBuilder = dialogUtil.newSheetSized(activity, screenWidth, screenWidth);
        // Destroying the activity closes the sheet. The observer is registered only when the
        // activity is a LifecycleOwner and is removed again in the dismiss listener.
        final DefaultLifecycleObserverAdapter lifecycleObserver = new DefaultLifecycleObserverAdapter() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                dismissViewDialog();
            }
        };
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner)activity).getLifecycle().addObserver(lifecycleObserver);
        }
        // A finishing activity gets no dialog; the factory is dismissed instead, so a loading
        // dialog shown earlier does not stay open.
        if (!activity.isFinishing()) {
            Dialog dialog = dialogBuilder.setContentView(contentView)
                    .setTitle(shareBuilder.text.toString())
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .setFullWidth(true)
                    .create();
            // Back press or an outside touch goes through dismissViewDialog, so the factory's
            // state matches the dialog's.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissViewDialog();
                }
            });
            // Dismissal removes the lifecycle observer first, so a later activity destroy does not
            // call back into a closed sheet.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (activity instanceof LifecycleOwner) {
                        ((LifecycleOwner)activity).getLifecycle().removeObserver(lifecycleObserver);
                    }
                    dismissViewDialog();
                }
            });
            // Dialog-show statistics are sent only on the non-finishing path.
            statChannelShow(shareBuilder.subtitle, shareBuilder.imageUrl, shareBuilder.miniProgramPath, shareBuilder.fileName);
        } else {
            dismissViewDialog();
        }
    }

    /**
     * Maps a scene type to a label for the click report. Any other type, including the
     * secondaryItem types, reports an empty label.
     */
    protected static void statAtItemClick(int shareType, final String createSource) {
        String from = "";
        switch (shareType) {
            case SHARE_TYPE_QQ:
                from = "qqfriend";
                break;
            case SHARE_TYPE_QZ:
                from = "qzone";
                break;
            case SHARE_TYPE_WX:
                from = "wxfriend";
                break;
            case SHARE_TYPE_WX_CIRCLE:
                from = "wxcircle";
                break;
            case SHARE_TYPE_WEIBO:
                from = "weibo";
                break;
            case SHARE_TYPE_COPY:
                from = "link";
                break;

        }
        ShareStatistics.reportAtShareClick(from, createSource);
    }

    protected static void statChannelClick(int shareType, ShareMode mode, String source, String schemeUrl,
                                           String wxminiPath, String ext) {
        // 邀请模式传1，否则传0
        ShareStatistics.reportShareChannelClick(shareType, mode == ShareMode.INVITE ? 1 : 0,
                source, schemeUrl, wxminiPath, ext);
    }

    /**
     * Reports that the chooser was shown, with the subtitle, image URL, mini-program path and file
     * name.
     */
    protected static void statChannelShow(String fileUrl, String url, String wxMiniPath, String ext) {
        ShareStatistics.reportShareDialogShow(fileUrl, url, wxMiniPath, ext);
    }

    /**
     * The source argument is not read here; extraData is sent as the create source and the current
     * mode chooses the invite flag.
     */
    private void statClickMethod(int shareType, ShareSource source, final ShareParams shareBuilder) {
        statAtItemClick(shareType, shareBuilder.extraData);
        statChannelClick(shareType, shareBuilder.mode, shareBuilder.subtitle, shareBuilder.imageUrl, shareBuilder.miniProgramPath,
                shareBuilder.fileName);
    }

    /**
     * Fallback for tiles that are not built-in channels. A null secondaryItem makes the click do
     * nothing except the dismiss in doShare.
     */
    private void toOther(ShareParams shareBuilder, @Nullable View itemView, int position) {
        OnViewClickListener listener = shareBuilder.secondaryItem;
        if (null != listener) {
            listener.onItemClick(itemView, position);
        }
    }

    @Override
    public void directShare(ShareParams shareBuilder) {
        // Same validation and preparation as the dialog path, ending in directShareAction instead
        // of a sheet.
        directShareParamFormat(shareBuilder);
    }

    /**
     * 直接分享，不显示弹框
     *
     * @param shareBuilder 分享配置
     */
    protected void directShareAction(final ShareParams shareBuilder) {
        // Shares without a sheet. Here imageList holds share types rather than template indices,
        // and it must be non-null with exactly one entry.
        final Activity activity = shareBuilder.activity;
        // Any other size shows a parameter-error toast and shares nothing.
        if (shareBuilder.imageList.size() == 1) {
            int shareType = shareBuilder.imageList.get(0);
            // isQbApp is fixed to false, so the URL is returned untagged.
            shareBuilder.subtitle = getShareUrlWithChannelParams(shareBuilder.getSubtitle(), false, shareType);
            // As on the sheet path, a true result from beforeShareListener stops the share and
            // skips statistics and doShare.
            if (shareBuilder.beforeShareListener != null && shareBuilder.beforeShareListener.beforeShare(activity, shareType, shareBuilder, new ShareUtils.ShareExtra(){})) {
                // 调用方在分享前拦截时，不再打点和分享
                return;
            }else {
                statClickMethod(shareType, null, shareBuilder);
            }
            // No item view exists here, so a null view and -1 are passed. A secondaryItem listener
            // reached through toOther has to handle both.
            doShare(shareBuilder, shareType, null, -1);
        }else {
            ToastUtils.showAppToast("参数错误");
        }
    }

    /**
     * Public entry that mirrors showShareDialog step for step. Keep the two in step when either
     * one changes.
     */
    public void directShareParamFormat(final ShareParams shareBuilder) {
        if (shareBuilder == null) {
            throw new NullPointerException("shareBuilder must not be null");
        }
        final Activity activity = shareBuilder.activity;

        if (activity == null) {
            throw new NullPointerException("shareBuilder's activity must not be null");
        }

        // A failed image preparation stops the direct share just as it stops the sheet.
        if (!ShareFiles.prepareShareImage(activity, shareBuilder.getFile(), shareBuilder.imageUrl, shareBuilder.getRequestCode())) {
            ToastUtils.showResToastWithFlag(activity, ShareStrings.common_share_fail, false);
            dismissViewDialog();
            return;
        }

        //将老的分享类型转换为分享模式
        convertShareType(shareBuilder);

        // Must be read before the default icon URL is written, for the same reason as in
        // showShareDialog.
        final boolean forceShareUrl2Image = TextUtils.isEmpty(shareBuilder.imageUrl);
        if (TextUtils.isEmpty(shareBuilder.imageUrl)) {
            shareBuilder.imageUrl = ShareIcon.ICON_URL.url;
        }
        if (shareBuilder.maxCount == 1) {
            if (forceShareUrl2Image) {
                shareBuilder.mode = ShareMode.SHARE_URL2IMG;
                dialogUtil.showLoadingDialog(activity, "处理中...");

                final File file = ShareFiles.getShareFile(1);

                // Once the capture succeeds, the file is stored and the direct share continues
                // from inside the callback; on failure only a toast is shown.
                WebViewCapture.capture(activity, shareBuilder.subtitle, file, new Callback2<Integer>() {
                    @Override
                    public void callback(Integer errno) {
                        dialogUtil.dismissLoadingDialog();
                        if (errno == 0) {
                            shareBuilder.setFile(file);
                            directShareAction(shareBuilder);
                        } else {
                            ToastUtils.showAppToast("图片生成失败，请稍后重试");
                        }
                    }
                });
                return;
            } else {
                shareBuilder.mode = ShareMode.SHARE;
            }
        }

        directShareAction(shareBuilder);
    }

    /**
     * Goes through getDialogUtil rather than the field, so a subclass overriding getDialogUtil
     * changes which factory is dismissed.
     */
    public void dismissViewDialog() {
        getDialogUtil().dismiss();
    }

    @Override
    public DialogFactory getDialogUtil() {
        return dialogUtil;
    }

    /**
     * Tags the URL with a sharechannel value per platform, but only for the Qb app. Copy and other
     * types come back unchanged. Example: "/q?id=7" with SHARE_TYPE_QQ becomes
     * "/q?id=7&sharechannel=qqFriend".
     */
    protected String getShareUrlWithChannelParams(String url, boolean isQbApp, int shareType) {
        if (!isQbApp) {
            return url;
        }
        // "_" is the separator used when the parameter already exists, as in
        // "qqFriend_wechatFriend".
        String channelParam = "sharechannel";
        String urlWithChannel = url;
        if (shareType == SHARE_TYPE_QQ) {
            urlWithChannel = appendQueryIntoUrl(url, channelParam, "qqFriend", true, "_");
        } else if (shareType == SHARE_TYPE_QZ) {
            urlWithChannel = appendQueryIntoUrl(url, channelParam, "qqZone", true, "_");
        } else if (shareType == SHARE_TYPE_WX_CIRCLE) {
            urlWithChannel = appendQueryIntoUrl(url, channelParam, "wechatCircle", true, "_");
        } else if (shareType == SHARE_TYPE_WX) {
            urlWithChannel = appendQueryIntoUrl(url, channelParam, "wechatFriend", true, "_");
        } else if (shareType == SHARE_TYPE_WEIBO) {
            urlWithChannel = appendQueryIntoUrl(url, channelParam, "sinaWeibo", true, "_");
        }
        return urlWithChannel;
    }

    @Override
    public void shareAudioToWX(Activity activity, String title, String description, File thumbImage, String musicUrl,
                               String musicDataUrl, String source, ShareUtils.ShareCallback listener) {
        // musicUrl is passed in the binder's createSource slot, so success statistics carry the
        // audio URL.
        WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, musicUrl, "", source, "original");
        wxHelper.shareMusic(activity, WeChatShareHelper.ShareScene.SESSION, title, description, thumbImage, musicUrl, musicDataUrl);
    }

    /**
     * 将音频分享到微信朋友圈
     *
     * @param title        标题
     * @param description  描述
     * @param thumbImage   缩略图
     * @param musicUrl     音频 url
     * @param listener     分享回调
     */
    @Override
    public void shareAudioToWXCircle(Activity activity, String title, String description, File thumbImage, String musicUrl,
                                     String musicDataUrl, String source, ShareUtils.ShareCallback listener) {
        // The circle binder gets empty strings where the friend variant passes musicUrl.
        WeChatShareHelper wxHelper = bindWxCircleCallbackAndListener(activity, listener, "", "", source, "original");
        wxHelper.shareMusic(activity, WeChatShareHelper.ShareScene.TIMELINE, title, description, thumbImage, musicUrl, musicDataUrl);
    }

    @Override
    public void shareBigImageToWx(Activity activity, File bitmapFile, String bitmapContent, String imageUrl, ShareUtils.ShareCallback listener) {
        // bitmapContent goes to the binder, while the helper receives bitmapFile and imageUrl.
        WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, "", "", bitmapContent, "original");
        wxHelper.shareImageFile(activity, WeChatShareHelper.ShareScene.SESSION, bitmapFile, imageUrl);
    }

    @Override
    public void shareBigImageWXCircle(Activity activity, File bitmapFile, String bitmapContent, String imageUrl, ShareUtils.ShareCallback listener) {
        // TIMELINE counterpart of the large-image share.
        WeChatShareHelper wxHelper = bindWxCircleCallbackAndListener(activity, listener, "", "", bitmapContent, "original");
        wxHelper.shareImageFile(activity, WeChatShareHelper.ShareScene.TIMELINE, bitmapFile, imageUrl);
    }

    @Override
    public void shareImageToDouYin(Activity activity, ShareUtils.ShareCallback callback, final String title, final String text,
                        boolean isSaveImage, String host, String tiktokMicroAppId, boolean withUserVideo,
                        ArrayList<String> hashTagsList,final File... shareImages) {
        // Delegates straight to DouYinShareHelper; the caller's callback is handed over without
        // binding, so no statistics are reported here.
        DouYinShareHelper.shareImages(activity, callback, title, text, isSaveImage, host, tiktokMicroAppId,withUserVideo,hashTagsList, shareImages);
    }

    @Override
    public void shareImageToXHS(Activity activity, final ShareUtils.ShareCallback callback, String text, String text2, boolean isSaveImage,
                         String host, String tiktokMicroAppId, boolean enableDefaultTag, ArrayList<String> tags, File... shareImages) {
        // Delegates straight to XhsShareHelper, also without binding or statistics.
        XhsShareHelper.shareImagesToXhs(activity, callback, text, text2, isSaveImage, host, tiktokMicroAppId, enableDefaultTag, tags, shareImages);
    }

    @Override
    public void shareToWeibo(final Activity activity, ShareMode mode, String links, File icon, String titles, final String contents, final ShareCallback callback) {
        // This channel is not offered: the caller gets an error with code -1, the user sees a
        // toast and a channel click is reported with type 4.
        if (callback != null) {
            callback.onError(SharePlatform.WEIBO, -1, "暂不支持微博分享");
        }
        ToastUtils.showTextToastWithFlag(activity, "暂不支持微博分享", false);
        statChannelClick(4, mode, titles, contents, "", "original");
    }

    @Override
    public void shareUrlToQQ(Activity activity, String shareContent, String extendActionUrl, String titles, String viewLogo, String createSource, ShareUtils.ShareCallback listener) {
        // The binder is built inline, so the caller's onComplete fires before QqShare.shareUrl
        // runs.
        QqShare.shareUrl(activity, shareContent, extendActionUrl, titles, viewLogo,
                bindQQCallbackAndListener(activity, listener, viewLogo, titles, createSource, "original"));
    }

    @Override
    public void shareUrlToQzone(Activity activity, String shareContent, String extendActionUrl, String titles, String viewLogo, String createSource, ShareUtils.ShareCallback listener) {
        // Qzone URL share, bound the same way inline.
        QqShare.shareUrlToQzone(activity, shareContent, extendActionUrl, titles, viewLogo,
                bindQzoneCallbackAndListener(activity, listener, viewLogo, titles, createSource, "original"));
    }

    @Override
    public void shareUrlToWX(Activity activity, String titles, String shareContent, File iconFile, String targetUrl,
                             String createSource, ShareUtils.ShareCallback listener) {
        // targetUrl becomes the statistics create source and is also the page link shared to the
        // session.
        WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, listener, targetUrl, "", createSource, "original");
        wxHelper.shareWebPage(activity, WeChatShareHelper.ShareScene.SESSION, titles, shareContent, iconFile, targetUrl);
    }

    @Override
    public void shareUrlToWXCircle(Activity activity, String titles, String shareContent, File iconFile, String targetUrl,
                                   String createSource, ShareUtils.ShareCallback listener) {
        // TIMELINE web-page share through the circle binder.
        WeChatShareHelper wxHelper = bindWxCircleCallbackAndListener(activity, listener, targetUrl, "", createSource, "original");
        wxHelper.shareWebPage(activity, WeChatShareHelper.ShareScene.TIMELINE, titles, shareContent, iconFile, targetUrl);
    }

    @Override
    public void shareUrlToWeibo(Activity activity, String links, File icon, String titles, final String contents,
                                final ShareCallback callback) {
        // The URL variant reports in the same way as shareToWeibo, but with the SHARE mode and an
        // empty content field.
        if (callback != null) {
            callback.onError(SharePlatform.WEIBO, -1, "暂不支持微博分享");
        }
        ToastUtils.showTextToastWithFlag(activity, "暂不支持微博分享", false);
        statChannelClick(4, ShareMode.SHARE, titles, "", "", "original");
    }

    @Override
    public void shareVideoToDouYin(Activity activity, ShareUtils.ShareCallback callback, final String title, String text,
                        List<File> shareVideos, boolean isSaveVideo, ArrayList<String> hashTagsList) {
        // Video sharing delegates to DouYinShareHelper with the caller's callback unchanged.
        DouYinShareHelper.shareVideo(activity, callback, title, text, shareVideos, isSaveVideo, hashTagsList);
    }

    @Override
    public void shareVideoToXHS(Activity activity, final ShareUtils.ShareCallback callback, String title, String text, File videoFile, File imageFile,
                         boolean isSaveImage, ArrayList<String> tags) {
        // Video sharing delegates to XhsShareHelper with the caller's callback unchanged.
        XhsShareHelper.shareVideoToXhs(activity, callback, title, text, videoFile, imageFile, isSaveImage, tags);
    }

    @Override
    public SharePosterDialog showSharePosterDialog(Context context) {
        // The poster dialog receives this instance so its shares go through the methods above.
        return new SharePosterDialog(context, this);
    }

    /**
     * Copies subtitle to the clipboard as plain text labeled "text". The subtitle at this point
     * carries any channel tag added on the sheet path.
     */
    protected void toCopy(Activity activity, ShareUtils.ShareParams shareBuilder) {
        String text = shareBuilder.subtitle;

        if (shareBuilder.callback != null) {
            // onComplete fires before the null check, so the caller sees it even when the copy
            // then fails.
            shareBuilder.callback.onComplete(SharePlatform.COPY);
        }

        // A null subtitle returns early without dismissing here; doShare dismisses afterwards.
        if (shareBuilder.subtitle == null) {
            if (shareBuilder.callback != null) {
                shareBuilder.callback.onError(SharePlatform.COPY, -1, "url is null");
            }
            return;
        }

        try {
            // A missing clipboard service and any exception thrown while copying both end in the
            // failure toast and a -1 error for the caller.
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("text", text);
            if (cmb != null) {
                cmb.setPrimaryClip(cd);
                // Success statistics use type 4 and pass miniProgramPath as the last field.
                statShareSuccess(activity, 4, text, "", shareBuilder.miniProgramPath);
                ToastUtils.showTextToast(activity, "链接已复制");
                if (shareBuilder.callback != null) {
                    shareBuilder.callback.onSuccess(SharePlatform.COPY);
                }
            } else {
                ToastUtils.showTextToast(activity, "复制失败");
                if (shareBuilder.callback != null) {
                    shareBuilder.callback.onError(SharePlatform.COPY, -1, "clipboard is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showTextToast(activity, "复制失败");
            if (shareBuilder.callback != null) {
                shareBuilder.callback.onError(SharePlatform.COPY, -1, e.getMessage());
            }
        }

        // Reached after success, failure or an exception, but not after the null-subtitle return.
        dismissViewDialog();
    }

    /**
     * Dispatches on mode to the matching QQ friend call. subtitle acts as the link URL, and the
     * activity exception block is lifted around the dispatch.
     */
    protected void toQQ(Activity activity, ShareParams shareBuilder) {
        String url = shareBuilder.subtitle;
        final QqShare.QqShareCallback callback = bindQQCallbackAndListener(activity, shareBuilder.callback, url, shareBuilder.imageUrl, shareBuilder.miniProgramPath, shareBuilder.fileName);
        disableActivityException(activity);
        ShareMode mode = shareBuilder.mode;
        if (mode == ShareMode.SHARE) {
            // SHARE mode downloads imageUrl and shares the image once onResponse arrives, which is
            // after enableActivityException below has already run.
            downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                @Override
                public void onResponse(final File iconFile) {
                    QqShare.shareImage(activity, iconFile, shareBuilder.getContent(), callback);
                }
            });
        } else if (mode == ShareMode.SHARE_URL2IMG) {
            // The captured file is required; without it a toast is shown and the exception block
            // is restored before the early return.
            if (shareBuilder.file == null) {
                ToastUtils.showTextToast(activity, "图片路径不存在！");
                enableActivityException(activity);
                return;
            }

            QqShare.shareImage(activity, shareBuilder.file, shareBuilder.getContent(), callback);
        } else if (mode == ShareMode.SHARE_NG) {
            // SHARE_NG and SHARE_MINIPROGRAM both send a URL share using imageUrl as the preview.
            QqShare.shareUrl(activity, shareBuilder.title, shareBuilder.description, shareBuilder.imageUrl, url, callback);
        } else if (mode == ShareMode.SHARE_FILE) {
            // In file mode, userName is used as the download URL and title with fileType name the
            // temporary file. An empty userName shares nothing.
            if (!TextUtils.isEmpty(shareBuilder.userName)) {
                final File file = ShareFiles.createTempShareFile(shareBuilder.title, shareBuilder.fileType);
                Net.getFileDownloader().download(file.getPath(), shareBuilder.userName, new FileDownloader.Listener() {
                    @Override
                    public void onResponse(File file) {
                        QqShare.shareFile(activity, file, callback);
                        dismissViewDialog();
                    }
                });
            }
        } else if (mode == ShareMode.SHARE_MINIPROGRAM) {
            QqShare.shareUrl(activity, shareBuilder.title, shareBuilder.description, shareBuilder.imageUrl, url, callback);
        } else {
            // Any other mode uses the builder's icon URL as the preview instead of imageUrl.
            QqShare.shareUrl(activity, shareBuilder.title, shareBuilder.description, shareBuilder.icon.url, url, callback);
        }
        enableActivityException(activity);
    }

    /**
     * Qzone counterpart of toQQ with a narrower set of cases.
     */
    protected void toQZone(Activity activity, ShareParams shareBuilder) {
        String url = shareBuilder.subtitle;
        final QqShare.QqShareCallback callback = bindQzoneCallbackAndListener(activity, shareBuilder.callback, url, shareBuilder.imageUrl, shareBuilder.miniProgramPath, shareBuilder.fileName);
        disableActivityException(activity);
        ShareMode mode = shareBuilder.mode;
        if (mode == ShareMode.SHARE) {
            downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                @Override
                public void onResponse(final File iconFile) {
                    QqShare.shareImageWithFlag(activity, iconFile, shareBuilder.getContent(), callback);
                }
            });
        } else if (mode == ShareMode.SHARE_URL2IMG) {
            // Unlike toQQ, there is no null check on the captured file before the flagged image
            // share.
            QqShare.shareImageWithFlag(activity, shareBuilder.file, shareBuilder.getContent(), callback);
        } else if (mode == ShareMode.SHARE_NG) {
            QqShare.shareUrlToQzone(activity, shareBuilder.title, shareBuilder.description, shareBuilder.imageUrl, url, callback);
        } else if (mode == ShareMode.SHARE_FILE) {
            // Qzone file sharing is refused with a toast, and the caller's callback gets no
            // further event.
            ToastUtils.showTextToastWithFlag(activity, "不支持分享文件到QQ空间", false);
        } else if (mode == ShareMode.SHARE_MINIPROGRAM) {
            // Mini-program mode and the fallback both share the URL with the icon URL as preview.
            QqShare.shareUrlToQzone(activity, shareBuilder.title, shareBuilder.description, shareBuilder.icon.url, url, callback);
        } else {
            QqShare.shareUrlToQzone(activity, shareBuilder.title, shareBuilder.description, shareBuilder.icon.url, url, callback);
        }
        enableActivityException(activity);
    }

    /**
     * WeChat session dispatch. Most branches finish asynchronously after downloadImage and dismiss
     * from the listener.
     */
    protected void toWechat(Activity activity, ShareParams shareBuilder) {
        final String url = shareBuilder.subtitle;
        final WeChatShareHelper wxHelper = bindWxCallbackAndListener(activity, shareBuilder.callback, url, shareBuilder.imageUrl, shareBuilder.miniProgramPath, shareBuilder.fileName);

        // A one-element array is used so the listener can read the title; toWechatCircle uses the
        // same shape and also writes to it.
        final String[] titles = {shareBuilder.getTitle()};
        final String description = shareBuilder.getDescription();
        final WeChatShareHelper.ShareScene scene = WeChatShareHelper.ShareScene.SESSION;

        ShareMode mode = shareBuilder.mode;
        if (mode == ShareMode.SHARE) {
            downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                @Override
                public void onResponse(final File iconFile) {
                    wxHelper.shareImage(activity, scene, shareBuilder.getContent(), iconFile);
                    dismissViewDialog();
                }
            });
        } else if (mode == ShareMode.SHARE_URL2IMG) {
            // getFile is passed as it is, without the getValidShareFile check that the circle path
            // applies.
            wxHelper.shareImage(activity, scene, shareBuilder.getContent(), shareBuilder.getFile());
            dismissViewDialog();
        } else if (mode == ShareMode.SHARE_NG) {
            // The SHARE_NG web-page card uses the downloaded imageUrl as its thumbnail.
            downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                @Override
                public void onResponse(File file) {
                    wxHelper.shareWebPage(activity, scene, titles[0], description, file, url);
                    dismissViewDialog();
                }
            });
        } else if (mode == ShareMode.SHARE_FILE) {
            // File mode downloads from userName into a temp file and shares it to the session. An
            // empty userName does nothing here.
            if (!TextUtils.isEmpty(shareBuilder.userName)) {
                final File file1 = ShareFiles.createTempShareFile(shareBuilder.title, shareBuilder.fileType);
                Net.getFileDownloader().download(file1.getPath(), shareBuilder.userName, new FileDownloader.Listener() {
                    @Override
                    public void onResponse(File file1) {
                        wxHelper.shareFile(activity, scene, file1);
                        dismissViewDialog();
                    }
                });
            }
        } else if (mode == ShareMode.SHARE_MINIPROGRAM) {
            // A mini-program uses the builder's file when present; otherwise it downloads
            // imageUrl, and with neither it shows a toast.
            if (shareBuilder.file != null) {
                wxHelper.shareMiniProgram(activity, shareBuilder.miniProgramUrl, shareBuilder.title, shareBuilder.description, shareBuilder.file, url, shareBuilder.miniIconUrl, shareBuilder.miniProgramType);
            } else if (!TextUtils.isEmpty(shareBuilder.imageUrl)) {
                downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                    @Override
                    public void onResponse(final File iconFile) {
                        wxHelper.shareMiniProgram(activity, shareBuilder.miniProgramUrl, shareBuilder.title, shareBuilder.description, iconFile, url, shareBuilder.miniIconUrl, shareBuilder.miniProgramType);
                        dismissViewDialog();
                    }
                });
            } else {
                ToastUtils.showTextToast(activity, "图片路径不存在！");
            }
        } else {
            // The default web-page mode needs storage. Without imageUrl, the icon's raw resource
            // is copied into ShareFiles.getShareFile(0) and shared synchronously as the thumbnail.
            if (ShareFiles.isStorageAvailable(activity)) {
                if (TextUtils.isEmpty(shareBuilder.imageUrl)) {
                    File distfile = ShareFiles.getShareFile(0);
                    GzipUtils.copyRawToFile(activity, shareBuilder.icon.rawResId, distfile);
                    wxHelper.shareWebPage(activity, scene, titles[0], description, distfile, url);
                } else {
                    downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                        @Override
                        public void onResponse(File file) {
                            wxHelper.shareWebPage(activity, scene, titles[0], description, file, url);
                            dismissViewDialog();
                        }

                        // Only these default-mode listeners override onError and show a failure toast;
                        // the other download listeners override only onResponse.
                        @Override
                        public void onError(VolleyError volleyError) {
                            ToastUtils.showResToastWithFlag(activity, ShareStrings.common_share_fail, false);
                        }
                    });
                }
            } else {
                ToastUtils.showResToastWithFlag(activity, ShareStrings.common_share_fail_nosd, false);
            }
        }
    }

    /**
     * WeChat timeline dispatch. It follows toWechat, but file sharing is refused and mini-program
     * mode shares an image instead.
     */
    protected void toWechatCircle(Activity activity, ShareParams shareBuilder) {
        final String url = shareBuilder.subtitle;
        final WeChatShareHelper wxHelper = bindWxCircleCallbackAndListener(activity, shareBuilder.callback,
                url, shareBuilder.imageUrl, shareBuilder.miniProgramPath, shareBuilder.fileName);

        final String[] titles = {shareBuilder.getTitle()};
        final String description = shareBuilder.getDescription();
        final WeChatShareHelper.ShareScene scene = WeChatShareHelper.ShareScene.TIMELINE;
        // The validated file is used only by the SHARE_URL2IMG branch.
        File file = ShareFiles.getValidShareFile(shareBuilder.getFile());
        ShareMode mode = shareBuilder.mode;
        if (mode == ShareMode.SHARE) {
            downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                @Override
                public void onResponse(final File iconFile) {
                    wxHelper.shareImage(activity, scene, shareBuilder.getContent(), iconFile);
                    dismissViewDialog();
                }
            });
        } else if (mode == ShareMode.SHARE_URL2IMG) {
            wxHelper.shareImage(activity, scene, shareBuilder.getContent(), file);
            dismissViewDialog();
        } else if (mode == ShareMode.SHARE_NG) {
            downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                @Override
                public void onResponse(final File iconFile) {
                    //如果标题是默认标题，则使用描述信息填充
                    if (titles[0].equals(ShareUtils.SHARE_DEFAULT_TITLE)) {
                        titles[0] = description;
                    }
                    // The title is passed as both title and description. Example: if the title
                    // equals SHARE_DEFAULT_TITLE and the description is "Lesson 3", both fields
                    // become "Lesson 3".
                    wxHelper.shareWebPage(activity, scene, titles[0], titles[0], iconFile, url);
                    dismissViewDialog();
                }
            });
        } else if (mode == ShareMode.SHARE_FILE) {
            //朋友圈不支持分享文件
            ToastUtils.showTextToastWithFlag(activity, "不支持分享文件到朋友圈", false);
        } else if (mode == ShareMode.SHARE_MINIPROGRAM) {
            // Mini-program mode sends the builder's file as an image, with getContent as the
            // second argument, since the timeline gets no mini-program card here.
            wxHelper.shareImageFile(activity, scene, shareBuilder.file, shareBuilder.getContent());
            dismissViewDialog();
        } else {
            if (ShareFiles.isStorageAvailable(activity)) {
                if (TextUtils.isEmpty(shareBuilder.imageUrl)) {
                    // The timeline default copies the raw icon into getShareFile(1), while the
                    // session path uses getShareFile(0).
                    File distfile = ShareFiles.getShareFile(1);
                    GzipUtils.copyRawToFile(activity, shareBuilder.icon.rawResId, distfile);
                    wxHelper.shareWebPage(activity, scene, titles[0], description, distfile, url);
                } else {
                    downloadImage(shareBuilder.imageUrl, new FileDownloader.Listener() {
                        @Override
                        public void onResponse(File file) {
                            wxHelper.shareWebPage(activity, scene, titles[0], description, file, url);
                            dismissViewDialog();
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            ToastUtils.showResToastWithFlag(activity, ShareStrings.common_share_fail, false);
                        }
                    });
                }
            } else {
                ToastUtils.showResToastWithFlag(activity, ShareStrings.common_share_fail_nosd, false);
            }
        }
    }

    /**
     * The channel is not offered: only a toast is shown, and the caller's callback gets no event.
     */
    protected void toWeibo(Activity activity, ShareParams shareBuilder) {
        ToastUtils.showTextToastWithFlag(activity, "暂不支持微博分享", false);
    }
}
