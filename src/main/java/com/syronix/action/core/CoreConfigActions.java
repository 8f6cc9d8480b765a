package com.syronix.action.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.FileUriHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.config.BaseWebConfig;
import permission.PermissionUtils;
import webaction.CameraParams;
import webaction.FePayAction;
import webaction.ImageFetchCallback;
import webaction.ImageFetchResult;

/**
 * The hybrid layer's own actions that hand a page's request to the app's hooks in its
 * {@link BaseWebConfig} (registered in ZYBActionFinder_IMPL_CORE): front-end pay, camera and crop
 * camera, file download, the debug screen, share, image preview and relogin. Without a config the
 * page gets no answer.
 */
public final class CoreConfigActions {

    private CoreConfigActions() {
    }

    abstract static class Base extends WebAction {
        @Override
        public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) throws JSONException {
            BaseWebConfig config = BaseWebConfig.getInstance();
            if (config != null && activity != null) {
                run(config, activity, params, callback);
            }
        }

        abstract void run(BaseWebConfig config, Activity activity, JSONObject params,
                          HybridWebView.WebActionCallback callback) throws JSONException;

        /** Answers an image request: {"success":…,"path":…}. */
        static ImageFetchCallback imageAnswer(HybridWebView.WebActionCallback callback) {
            return (success, result) -> {
                try {
                    callback.call(new JSONObject().put("success", success).put("path", result == null ? "" : result.getResultPath()));
                } catch (JSONException ignored) {
                    // string keys never fail
                }
            };
        }

        static CameraParams cameraParams(Activity activity) {
            return new CameraParams(new File(activity.getCacheDir(), "camera"));
        }
    }

    /** core_fePay {orderId, payChannel, payParams}: answers {"status":…,"payResult":…}. */
    public static class FePay extends Base {
        private FePayAction payAction;

        public FePay() {
            isNeedOnActiviyResult = true;
        }

        @Override
        void run(BaseWebConfig config, Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
            payAction = config.createCookieHandler();
            webaction.FePayParams pay = new webaction.FePayParams(params.optString("orderId"),
                    params.optInt("payChannel"), params.optString("payParams"));
            payAction.startPay(activity, pay, (status, payResult) -> {
                try {
                    callback.call(new JSONObject().put("status", status).put("payResult", payResult));
                } catch (JSONException ignored) {
                    // string keys never fail
                }
            });
        }

        @Override
        public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
            if (payAction != null) {
                payAction.onFePayActivity(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * core_camera: hands the app's camera hook the moment before and its permission step (the hook
     * asks for CAMERA), then opens the camera for the photo once CAMERA is held; answers {"success":…,"path":…}.
     */
    public static class Camera extends Base {
        private final int requestCode = generateRequestCode();
        private webaction.CameraAction hook;
        private CameraParams camera;
        private HybridWebView.WebActionCallback answer;

        public Camera() {
            isNeedOnActiviyResult = true;
        }

        @Override
        void run(BaseWebConfig config, Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
            camera = cameraParams(activity);
            camera.prepare();
            hook = config.createViewFactory();
            answer = callback;
            hook.onPrepare(activity, camera, imageAnswer(callback));
            // The hook's permission step: explains and asks while CAMERA isn't held (a denial ends in its
            // 去设置 dialog, which answers the page); with it held it returns at once and the camera opens.
            hook.onActivityResult(activity, requestCode, Activity.RESULT_OK, camera, imageAnswer(callback));
            if (!PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)) {
                return;
            }
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getFileUri(camera.getOutputFile()))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(capture, requestCode);
        }

        @Override
        public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
            if (requestCode != this.requestCode || hook == null) {
                return;
            }
            ImageFetchResult photo = new ImageFetchResult();
            if (resultCode == Activity.RESULT_OK) {
                photo.setResultPath(camera.getOutputFile().getPath());
            }
            imageAnswer(answer).fetchImgCallback(resultCode == Activity.RESULT_OK, photo);
            hook = null;
        }
    }

    /**
     * core_cropCamera: takes a photo to crop (permission first); answers {"success":…,"path":…}.
     * The hook answers a cancel; the photo the camera returns is kept in the request's file.
     */
    public static class CropCamera extends Base {
        private CameraParams camera;
        private HybridWebView.WebActionCallback answer;

        public CropCamera() {
            isNeedOnActiviyResult = true;
        }

        @Override
        void run(BaseWebConfig config, Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
            camera = cameraParams(activity);
            answer = callback;
            config.createWebClient().onRequest(activity, camera, imageAnswer(callback));
        }

        @Override
        public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
            Object shot = data == null ? null : data.getParcelableExtra("data");
            if (camera == null || resultCode != Activity.RESULT_OK || !(shot instanceof Bitmap) || camera.getOutputFile() == null) {
                return;
            }
            ImageFetchResult photo = new ImageFetchResult();
            try (FileOutputStream out = new FileOutputStream(camera.getOutputFile())) {
                ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 100, out);
                photo.setResultPath(camera.getOutputFile().getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageAnswer(answer).fetchImgCallback(!photo.getResultPath().isEmpty(), photo);
            camera = null;
        }
    }

    /**
     * core_downloadFile {url, description}: the app may take the download over (its permission
     * check answers true); else the layer starts it. Answers {"success":…}.
     */
    public static class Download extends Base {
        @Override
        void run(BaseWebConfig config, Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
            String url = params.optString("url");
            webaction.DownloadAction hook = config.createHybridLoader();
            webaction.DownloadResultCallback answer = success -> {
                try {
                    callback.call(new JSONObject().put("success", success));
                } catch (JSONException ignored) {
                    // string keys never fail
                }
            };
            hook.checkDownloadPermission(activity, url, handled -> {
                if (handled) {
                    answer.onResult(true);
                } else {
                    hook.startDownload(activity, 0, url, params.optString("description"),
                            android.os.Environment.DIRECTORY_DOWNLOADS, answer);
                }
            });
        }
    }

    /** core_openDebug: the app's debug screen. */
    public static class OpenDebug extends Base {
        @Override
        void run(BaseWebConfig config, Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
            config.createBridge().openDebug(activity);
        }
    }

    /** core_share: hands what the page shares to the app's share hook. */
    public static class Share extends Base {
        @Override
        void run(BaseWebConfig config, Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
            config.createUrlLoader().share(activity, new CoreShareWebAction.CommonShareBean(), new config.ShareCallback() {
            });
        }
    }

    /** core_previewImage {images: [url…], current, mode}: the app's full-screen image preview. */
    public static class PreviewImage extends Base {
        @Override
        void run(BaseWebConfig config, Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
            JSONArray images = params.optJSONArray("images");
            String[] urls = new String[images == null ? 0 : images.length()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = images.optString(i);
            }
            config.createWebViewHandler().openImagePreview(activity, urls, params.optInt("current"), params.optInt("mode"));
        }
    }

    /** core_relogin: renews an expired session; answers {"result":1} when renewed, else 0. */
    public static class Relogin extends Base {
        @Override
        void run(BaseWebConfig config, Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
            config.createCallback().relogin(activity, result -> {
                try {
                    callback.call(new JSONObject().put("result", result));
                } catch (JSONException ignored) {
                    // string keys never fail
                }
            });
        }
    }
}
