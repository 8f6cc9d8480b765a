/*
 * Supplies the app-specific parts of the hybrid web framework through `BaseWebConfig` overrides.
 * Action lookup and the local-scheme test go through `NetworkMonitor`. User id, AB switches, UBA
 * reporting, location info, the user agent suffix and the home URL are read from app services and
 * preferences on each call. Each factory method returns a new handler or action object per call.
 * The constructor runs `BaseWebConfig.init` with the application before the config is used.
 */
package com.elnerix.exercise.activity.web;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.JsonUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.debug.DebugSharePreference;
import com.baidu.homework.uba.api.IUBAService;
import com.homework.abtest.model.ABItemBean;
import com.elnerix.exercise.activity.web.actions.DefaultAction;
import com.elnerix.exercise.activity.web.hybridimp.WebFeatureFlags;
import com.elnerix.exercise.activity.web.hybridimp.CameraPermissionAction;
import com.elnerix.exercise.activity.web.hybridimp.CropCameraPermissionAction;
import com.elnerix.exercise.activity.web.hybridimp.DebugActivityLauncher;
import com.elnerix.exercise.activity.web.hybridimp.EmptyShareHandler;
import com.elnerix.exercise.activity.web.hybridimp.FePayActionImpl;
import com.elnerix.exercise.activity.web.hybridimp.FileDownloadPermissionHandler;
import com.elnerix.exercise.activity.web.hybridimp.SessionReloginHandler;
import com.elnerix.exercise.activity.web.hybridimp.imagebrowser.ImagePreviewLauncher;
import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.common.CommonPreference;
import com.elnerix.exercise.common.utils.DeviceUtils;
import com.elnerix.exercise.common.utils.LocationUtils;
import com.elnerix.exercise.common.utils.ScreenUtils;
import com.syronix.router.HybridLogcat;
import com.dradenor.lib.LibPreference;

import app.login.LoginManager;
import app.service.ServiceLocator2;
import app.state.RemoteConfig;
import app.config.BaseWebConfig;
import webaction.CropCameraAction;
import webaction.FePayAction;
import app.config.EmptyHandler;
import webaction.DownloadAction;
import config.DebugNavigator;
import webaction.CameraAction;
import config.ReloginHandler;
import app.config.UiInfo;
import app.config.UrlConfig;
import config.ImagePreviewNavigator;
import config.ShareHandler;
import app.device.DeviceInfo;
import com.baidu.homework.common.utils.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

public class HybridWebConfig extends BaseWebConfig {
    public HybridWebConfig(Application app) {
        BaseWebConfig.init(app);
    }

    @Override
    public WebAction createAction(String action) {
        // Resolves a web action by its name through `NetworkMonitor`.
        return NetworkMonitor.findAction(action);
    }

    @Override
    public DebugNavigator createBridge() {
        return new DebugActivityLauncher();
    }

    @Override
    public String getBaseUrl() {
        return ApiHosts.getBaseUrl();
    }

    @Override
    public void showShare(Activity activity, String title, String content, String jumpUrl, String imageUrl, String bbsShareUrl, String wechatShareUrl, List<String> shareTypes, HybridWebView.WebActionCallback callback) {
    }

    @Override
    public void reportUbaEvent(String eventId, int type, String jsonParam) {
        // If no UBA service is registered, the event is dropped without error.
        IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
        if (ubaService != null) {
            ubaService.logEvent(eventId, type, jsonParam);
        }
    }

    @Override
    public long getUid() {
        // 0 stands for "no logged-in user", because the real uid is only returned while the
        // session is valid.
        return !LoginManager.getInstance().isSessionValid() ? 0 : LoginManager.getInstance().getUid();
    }

    @Override
    public boolean isAbTestGray(String key) {
        // Keys in WebFeatureFlags.FEATURE_KEYS count as enabled without asking remote config. For
        // other keys only a remote value of exactly "true" enables, and a missing item means
        // false.
        if (WebFeatureFlags.FEATURE_KEYS.contains(key)) return true;

        ABItemBean item = RemoteConfig.getAbItem(key);
        if (item != null) {
            // Logs every remote lookup at error level, including values other than "true".
            HybridLogcat.e("%s isAbTestGray : %s", key, item.getValue());
            return TextUtils.equals(item.getValue(), "true");
        }
        return false;
    }

    @Override
    public String parseJoinedList(String extra) {
        // Expects a JSON array of strings. For example, '["a","b"]' gives "a; b". Input that
        // parses to null gives an empty string.
        List<String> extraList = JsonUtils.parseList(extra, String.class);
        return TextUtils.join("; ", extraList == null ? new ArrayList<>() : extraList);
    }

    @Override
    public ShareHandler createUrlLoader() {
        return new EmptyShareHandler();
    }

    @Override
    public EmptyHandler createEmptyHandler() {
        return null;
    }

    @Override
    public boolean isDefaultAction(WebAction action) {
        return action instanceof DefaultAction;
    }

    @Override
    public ImagePreviewNavigator createWebViewHandler() {
        return new ImagePreviewLauncher();
    }

    @Override
    public UiInfo createUiInfo() {
        // Builds a new snapshot of the default and current location on every call, so later
        // location changes are not reflected in earlier objects.
        UiInfo uiInfo = new UiInfo();
        uiInfo.setDefaultLocationCode(LocationUtils.getDefaultLocationCode());
        uiInfo.setDefaultLocationExtra(LocationUtils.getDefaultLocationExtra());
        uiInfo.setProvince(LocationUtils.getLocationProvince());
        uiInfo.setCity(LocationUtils.getLocationCity());
        uiInfo.setDistrict(LocationUtils.getLocationDistrict());
        return uiInfo;
    }

    @Override
    public CropCameraAction createWebClient() {
        return new CropCameraPermissionAction();
    }

    @Override
    public ReloginHandler createCallback() {
        return new SessionReloginHandler();
    }

    @Override
    public boolean isLocalScheme(String scheme) {
        return NetworkMonitor.isLocalScheme(scheme);
    }

    /**
     * 获取 Activity 类名
     */
    @Override
    public String getActivityClassName() {
        return ZybWebActivity.class.getCanonicalName();
    }

    @Override
    public FePayAction createCookieHandler() {
        return new FePayActionImpl();
    }
    @Override
    public String getUserAgent() {
        // Each token is added with a leading space and `trim` removes the first one. For example,
        // a phone with guard off at 1080x1920 gives "qingsonglian_width/1080
        // qingsonglian_height/1920". Only these suffix tokens are returned here.
        String result = "";
        if(DeviceUtils.isTablet()){
            result += " qingsonglian_isPad/1";
        }
        if (PreferenceUtils.getBoolean(CommonPreference.ZYB_GUARD)) {
            result += " qsxlGuard/1";
        }
        result += " qingsonglian_width/" + ScreenUtils.getScreenWidth();
        result += " qingsonglian_height/" + ScreenUtils.getScreenHeight();
        return result.trim();
    }

    @Override
    public CameraAction createViewFactory() {
        return new CameraPermissionAction();
    }

    @Override
    public String getHomeUrl() {
        // Priority order: a debug router URL stored in preferences wins, then the feature switch's
        // fixed HTTPS URL with the tips flag, then the test-host branch. Otherwise the scheme
        // follows the HTTPS preference. The HTTPS preference is read first but only used in the
        // last branch.
        String router = PreferenceUtils.getString(DebugSharePreference.KEY_ROUTER);
        if (!TextUtils.isEmpty(router)) {
            return router;
        }
        boolean isHttps = PreferenceUtils.getBoolean(LibPreference.HTTPS);
        if (FeatureSwitch.isEnabled()) {
            return "https://modules.example/hubv2/module/list?appId=YOUR_MODULE_APP_ID&osType=android&__tips__=1";
        }else {
            String host = UrlConfig.getHost();
            // For the mathtest hosts, the module host is derived from the current host with "-e."
            // replaced by "-z.", instead of the fixed module domain.
            if (host.contains("mathtest.example") || host.contains("mathtest2.example")) {
                return ApiHosts.rewriteHostWithSubdomain(UrlConfig.getHost(), "modules.example").replace("-e.", "-z.")
                        + "/hubv2/module/list?appId=YOUR_MODULE_APP_ID&osType=android";
            } else {
                return (isHttps ? "https://" : "http://")
                        + "modules.example/hubv2/module/list?appId=YOUR_MODULE_APP_ID&osType=android";
            }
        }
    }

    @Override
    public String getAppId() {
        // Returns the device id from `DeviceUtils`.
        return DeviceUtils.getDeviceId();
    }

    @Override
    public String getDeviceInfo() {
        // Device details are returned as a JSON string built by `DeviceInfo`.
        return DeviceInfo.getInfoJson();
    }

    @Override
    public DownloadAction createHybridLoader() {
        return new FileDownloadPermissionHandler();
    }
}
