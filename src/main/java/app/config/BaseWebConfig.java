package app.config;

import android.app.Activity;
import android.app.Application;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

import config.DebugNavigator;
import config.ImagePreviewNavigator;
import config.ReloginHandler;
import config.ShareHandler;
import webaction.CameraAction;
import webaction.CropCameraAction;
import webaction.DownloadAction;
import webaction.FePayAction;

/**
 * The app's answers to the hybrid web layer: its base url, user agent and home page, the actions
 * it adds to the layer's own, and the hooks the layer's actions call (pay, camera, crop camera,
 * download, debug, share, image preview, relogin). The app makes one at its start; the last one
 * made is the one the layer asks ({@link #getInstance()}, null before).
 */
public abstract class BaseWebConfig {
    private static volatile BaseWebConfig instance;
    private static volatile Application application;

    protected BaseWebConfig() {
        instance = this;
    }

    public static void init(Application app) {
        application = app;
    }

    public static BaseWebConfig getInstance() {
        return instance;
    }

    /** The app's action for a name the action maps don't know, or null. */
    public abstract WebAction createAction(String action);

    /** True for the app's stand-in answer to an unknown name. */
    public abstract boolean isDefaultAction(WebAction action);

    public abstract DebugNavigator createBridge();

    public abstract String getBaseUrl();

    public abstract void showShare(Activity activity, String title, String content, String jumpUrl, String imageUrl,
                                   String bbsShareUrl, String wechatShareUrl, List<String> shareTypes,
                                   HybridWebView.WebActionCallback callback);

    public abstract void reportUbaEvent(String eventId, int type, String jsonParam);

    public abstract long getUid();

    public abstract boolean isAbTestGray(String key);

    public abstract String parseJoinedList(String extra);

    public abstract ShareHandler createUrlLoader();

    public abstract EmptyHandler createEmptyHandler();

    public abstract ImagePreviewNavigator createWebViewHandler();

    public abstract UiInfo createUiInfo();

    public abstract CropCameraAction createWebClient();

    public abstract ReloginHandler createCallback();

    /** True for the app's own link schemes, which stay in the app. */
    public abstract boolean isLocalScheme(String scheme);

    public abstract String getActivityClassName();

    public abstract FePayAction createCookieHandler();

    public abstract String getUserAgent();

    public abstract CameraAction createViewFactory();

    public abstract String getHomeUrl();

    public abstract String getAppId();

    public abstract String getDeviceInfo();

    public abstract DownloadAction createHybridLoader();
}
