/*
 * Shows a hybrid web page on top of BaseCacheHybridActivity, with static factories that pack a URL
 * or HTML and display options into HybridWebParams inside the launch Intent. onCreate checks that
 * intent, then turns on optional features that depend on substrings of the input URL:
 * keyboard-height reporting, network-status reporting, screenshot blocking and flow-pond tracking.
 * Native data reaches the page as injected javascript, either through runJavascript or through
 * webView.loadUrl. This covers Unity payloads from a shared view model, keyboard heights and
 * network states. When the render process reports ready, the page is reloaded and the listener is
 * installed again. onDestroy logs stay time and custom events, then tears the WebView down.
 */
package com.elnerix.exercise.activity.web;

import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.airbnb.zyb.WeakRefCleaner;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.CookieUtils;
import com.baidu.homework.common.utils.FeatureSwitch;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.common.utils.WebViewUtils;
import com.elnerix.exercise.activity.base.BaseActivity;
import com.elnerix.exercise.activity.web.keyboard.KeyboardHeightProvider;
import com.elnerix.exercise.activity.web.utils.NetManager;
import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.bridge.viewmodel.UnityDataViewModel;
import com.elnerix.exercise.common.utils.DeviceUtils;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.syronix.action.core.CoreModifyPageTitleAction;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.stat.HybridStat;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;
import com.brivolix.framework.utlis.StatusBarUtils;

import app.upload2.ActivityResultListener;
import appres.Strings;
import commonui.Dimens;
import commonui.Drawables;
import report.ErrorReporter;
import cutout.CutoutUtil;
import v2.DensityUtil;
import app.ui.drawable.DrawableTints;
import app.stats.EventTracker;
import app.tracking.FlowPondTracker;
import hybrid.BaseHybridParams;
import module.UrlLoader;
import app.util2.PaddingUtil;
import logging.Logger2;
import app.login.LoginManager;
import pagestat.ActivityCallback;
import app.presenter.PresenterProvider;
import app.presenter.LoadingPresenter;
import app.presenter.PresenterManager;
import app.presenter.SharePresenter;
import layout.SizeChangeListener;
import app.ui.ToastUtil;
import webclient.ErrorPageListenerAdapter;
import webhandler.WebHandler;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZybWebActivity extends BaseCacheHybridActivity implements ActivityCallback {
    /**
     * Passed to NoLoadingWebHandler when the presenter provider builds its loading presenter;
     * stays false unless a subclass changes it before that happens.
     */
    protected boolean offlineCacheEnabled = false;
    /**
     * When set, receives every activity result after the superclass has handled it.
     */
    private ActivityResultListener resultListener;
    /**
     * Handed to Tencent.onActivityResultData for the login and share request codes.
     */
    private IUiListener tencentListener;
    /**
     * Seeded from isInMultiWindowMode in onCreate and updated as the last step of
     * onMultiWindowModeChanged.
     */
    private boolean inMultiWindow = false;
    /**
     * Created lazily, and at most once, by getKeyboardHeightProvider; stays null unless the URL
     * opts in or ensureKeyboardProvider is called.
     */
    private KeyboardHeightProvider keyboardProvider;
    private TitleBarCloseHelper titleBarCloseHelper;
    /**
     * Newest Unity event timestamp already forwarded; starting at -1 lets a first event with
     * timestamp 0 or more through. Events at 5 and then 5 again forward only the first, because 5
     * <= 5.
     */
    private long lastUnityTimestamp = -1;
    /**
     * Starts false and is compared with the live session state on each onResume, so the first
     * resume with a valid session syncs cookies.
     */
    private boolean lastLoginState;
    /**
     * Floating back button created by addBackButton; it stays null when the title bar is visible.
     */
    private View backButton;
    protected NetManager netManager;

    /**
     * elapsedRealtime taken in onCreate; the base for stay-time events and the debug timing logs.
     */
    private long createTime;

    /**
     * Only sets the input URL, so every other display option keeps its default.
     */
    public static Intent createIntent(Context context, String url) {
        BaseCacheHybridActivity.IntentBuilder creator = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        creator.setInputUrl(url);
        return creator.build();
    }

    /**
     * The log name and params are replayed as a tracking event in onDestroy. Wide viewport is
     * turned on unless the host contains one of the four listed substrings.
     */
    public static Intent createAdIntent(Context context, String url, String commonLogTag, HashMap<String, String> params) {
        BaseCacheHybridActivity.IntentBuilder builder = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        HybridWebParams hybridParams = new HybridWebParams();
        hybridParams.inputUrl = url;
        hybridParams.commonNLogName = commonLogTag;
        hybridParams.commonNlogParam = params;
        hybridParams.ignoreUnknownProtocol = true;
        try {
            // A string with no protocol, such as a bare path, throws here; the intent is still
            // built, with wide viewport left at its default.
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            if (!(host.contains("examplealpha") || host.contains("examplebeta") || host.contains("examplegamma") || host.contains("exampledelta"))) {
                hybridParams.useWideViewPort = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        builder.setHybridParams(hybridParams);
        return builder.build();
    }

    /**
     * Like createAdIntent, but it adds a fixed title and does no host check, so wide viewport
     * keeps its default.
     */
    public static Intent createAdTitleIntent(Context context, String url, String title, String commonLogTag, HashMap<String, String> params) {
        BaseCacheHybridActivity.IntentBuilder builder = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        HybridWebParams hybridParams = new HybridWebParams();
        builder.setHybridParams(hybridParams);
        hybridParams.staticTitle = title;
        hybridParams.inputUrl = url;
        hybridParams.commonNLogName = commonLogTag;
        hybridParams.commonNlogParam = params;
        hybridParams.ignoreUnknownProtocol = true;
        return builder.build();
    }

    /**
     * Hides the title bar and disables swipe-back; the title is used only as the error-page title.
     */
    public static Intent createPointsMallIntent(Context context, String url, String title) {
        BaseCacheHybridActivity.IntentBuilder builder = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        BaseHybridParams hybridParams = new HybridWebParams();
        builder.setHybridParams(hybridParams);
        hybridParams.inputUrl = url;
        hybridParams.isShowTitleBar = false;
        hybridParams.useWideViewPort = true;
        hybridParams.ableSlipBack = false;
        hybridParams.errorTitle = title;
        return builder.build();
    }

    public static Intent createTitleIntent(Context context, String url, String title) {
        BaseCacheHybridActivity.IntentBuilder builder = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        BaseHybridParams hybridWebParams = new HybridWebParams();
        hybridWebParams.inputUrl = url;
        hybridWebParams.staticTitle = title;
        builder.setHybridParams(hybridWebParams);
        return builder.build();
    }

    public static Intent createNoTitleBarIntent(Context context, String url) {
        BaseCacheHybridActivity.IntentBuilder builder = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        BaseHybridParams hybridParams = new HybridWebParams();
        builder.setHybridParams(hybridParams);
        hybridParams.inputUrl = url;
        hybridParams.isShowTitleBar = false;
        return builder.build();
    }

    /**
     * landscapeType is stored as an int in isLandscape, unlike createHtmlIntent, which maps a
     * boolean onto landscapeType.
     */
    public static Intent createDeepLinkIntent(Context context, String url, int landscapeType, boolean isShowShare, boolean stayApp) {
        BaseCacheHybridActivity.IntentBuilder builder = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        BaseHybridParams hybridParams = new HybridWebParams();
        builder.setHybridParams(hybridParams);
        hybridParams.inputUrl = url;
        hybridParams.isLandscape = landscapeType;
        hybridParams.isShowShare = isShowShare;
        hybridParams.stayApp = stayApp;
        return builder.build();
    }

    /**
     * The HTML travels in inputHtml, and inputUrl is set to the API base URL; the boolean becomes
     * landscapeType 1 for true and 0 for false.
     */
    public static Intent createHtmlIntent(Context context, String htmlStr, boolean landscapeType) {
        BaseCacheHybridActivity.IntentBuilder builder = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        BaseHybridParams hybridParams = new HybridWebParams();
        builder.setHybridParams(hybridParams);
        hybridParams.inputHtml = htmlStr;
        hybridParams.inputUrl = ApiHosts.getBaseUrl();
        hybridParams.landscapeType = landscapeType ? 1 : 0;
        return builder.build();
    }

    public static Intent createScreenOnIntent(Context context, String url) {
        BaseCacheHybridActivity.IntentBuilder builder = new BaseCacheHybridActivity.IntentBuilder(context, ZybWebActivity.class);
        BaseHybridParams hybridParams = new HybridWebParams();
        hybridParams.inputUrl = url;
        hybridParams.isKeepScreenOn = true;
        builder.setHybridParams(hybridParams);
        return builder.build();
    }

    /**
     * Keeps hybridInfo a HybridWebParams, so the instanceof checks in applyHdSpace and onDestroy
     * can read zybHdSpace and the log fields.
     */
    @Override
    protected BaseHybridParams createHybridParams() {
        return new HybridWebParams();
    }

    /**
     * The observer is bound to this activity's lifecycle. It drops null events and any event whose
     * timestamp is not newer than the last one forwarded. The payload is pasted raw into the call,
     * so it must already be a valid JS expression such as a JSON object. The timestamp advances
     * even when the payload is null.
     */
    private void observeUnityData() {
        UnityDataViewModel.getInstance().getEvents().observe(this, event -> {
            if (event == null || event.getTimestamp() <= lastUnityTimestamp) {
                return;
            }
            if (event.getPayload() != null) {
                runJavascript(webView, "javascript:if(window && window.unityToFECallback){window.unityToFECallback(" + event.getPayload() + ");}");
            }
            lastUnityTimestamp = event.getTimestamp();
        });
    }

    /**
     * Does nothing until the page reports load completed, so earlier scripts are dropped, not
     * queued. When both feature switches are set it always uses loadUrl. Otherwise it tries
     * evaluateJavascript and falls back to loadUrl if that throws.
     */
    private void runJavascript(CacheHybridWebView webView, String url) {
        if (webView.isPageLoadCompleted()) {
            if (FeatureSwitch.isEnabled("EEBBK") && FeatureSwitch.isOn("S2")) {
                webView.loadUrl(url);
                return;
            }
            try {
                webView.evaluateJavascript(url, null);
            } catch (Exception e) {
                e.printStackTrace();
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Acts only when the title bar exists and is GONE. It adds an ImageButton the size of a
     * title-bar button to rootLayout, placed 6dp from the left and one status-bar height down. The
     * button starts hidden; onPageFinished reveals it only after a load error. Each call from
     * setupRenderProcessListener adds another button and points backButton at the newest one.
     */
    private void addBackButton() {
        if (titleBarView != null && titleBarView.getVisibility() == View.GONE) {
            ImageButton imageView = new ImageButton(this);
            imageView.setImageResource(Drawables.nav_icon_return);
            float buttonWidth = getResources().getDimension(Dimens.common_ui_titlebar_default_width);
            float buttonHeight = getResources().getDimension(Dimens.common_ui_titlebar_default_heigh);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) buttonWidth, (int) buttonHeight);
            final int topMargin = StatusBarHelper.getStatusBarHeight(this);
            params.leftMargin = DensityUtil.dpToPx(this, 6f);
            params.topMargin = topMargin;//状态栏高度


            rootLayout.addView(imageView, params);

            // When the content layout already starts below the top (top > 0), the button's top
            // margin drops to 0. Otherwise it goes back to the status-bar height.
            contentLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    if (top > 0) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
                    } else {
                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMargin;
                    }
                }

            });

            imageView.setVisibility(View.GONE);
            backButton = imageView;
            // Clicks take the same path as the title bar's left button.
            imageView.setOnClickListener(v -> onBackPressed());
            imageView.setBackground(null);
        }
    }

    /**
     * The match is case-sensitive, unlike the keyboard opt-in check. FLAG_SECURE is only ever
     * added here, never cleared.
     */
    private void applyNotScreenshotFlag() {
        String url = getInputUrl();
        if (url.contains("ZybNotScreenshots=1")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Trims the WebView's first URL for stat maps; it returns "" when there is no WebView or
     * trimming yields null, so callers never get null.
     */
    private String getCurrentUrl() {
        if (webView == null) {
            return "";
        }
        String url = HybridStat.trimUrl(webView.firstUrl);
        if (url == null) return "";
        return url;
    }

    /**
     * The callback sends {"action_type":"feKeyboardChange","data":{"height":N}} to
     * window.NATIVE_CALLBACK; a height of 840 becomes "height":840. screenHeight is ignored, and
     * updates that arrive before the page finishes loading are dropped by runJavascript.
     */
    private KeyboardHeightProvider getKeyboardHeightProvider() {
        if (keyboardProvider == null) {
            keyboardProvider = KeyboardHeightProvider.Companion.create(this, true, new SizeChangeListener() {
                @Override
                public void onSizeChanged(int keyboardHeight, int screenHeight) {
                    if (webView != null) {
                        String jsonStr = "{\"action_type\":\"feKeyboardChange\",\"data\":{\"height\":" + keyboardHeight + "}}";
                        runJavascript(webView, "javascript:if(window && window.NATIVE_CALLBACK){window.NATIVE_CALLBACK(" +
                                jsonStr + ");}");
                    }
                }
            });
        }
        return keyboardProvider;
    }

    /**
     * The listener returns true only after it handles a ready event; null or not-ready events
     * return false. Both onCreate and every onRenderReady call this, and each call also runs
     * addBackButton.
     */
    private void setupRenderProcessListener() {
        webView.setRenderProcessListener((view, event) -> {
            if (event == null || !event.isReady()) {
                return false;
            }
            onRenderReady(view);
            return true;
        });
        addBackButton();
    }

    @Override
    public Map getPageStatParams() {
        Map<Object, Object> map = new HashMap<>();
        map.put("url", getCurrentUrl());
        return map;
    }

    /**
     * After the base and page-helper release, a NoLoadingWebHandler loading presenter gets
     * loadWithoutHide.
     */
    public void releasePageResources() {
        super.releaseResources();
        if (this.getPageHelper() != null) {
            this.getPageHelper().release();
        }
        if (hybridController != null) {
            LoadingPresenter loadingPresenter = hybridController.getPresenterProvider().getLoadingPresenter();
            if (loadingPresenter != null && loadingPresenter instanceof NoLoadingWebHandler) {
                ((NoLoadingWebHandler) loadingPresenter).loadWithoutHide();
            }
        }
    }

    /**
     * Shows the main view, clears the WebView, reloads it, then installs the render listener again
     * for the next ready event.
     */
    protected void onRenderReady(WebView view) {
        if (hybridController != null && hybridController.getPresenterProvider().getLoadingPresenter() != null) {
            hybridController.getPresenterProvider().getLoadingPresenter().showMainView();
        }
        WebViewUtils.clear(view);
        reloadWebView();
        setupRenderProcessListener();
    }

    /**
     * Subclasses returning false skip onPageResume tracking, while onPause still reports the
     * pause.
     */
    protected boolean shouldTrackPageStay() {
        return true;
    }

    /**
     * Both sides are lower-cased, so "supportkeyboard=1" in the URL also matches.
     */
    protected void initKeyboardSupport() {
        final String url = getInputUrl();
        if (url.toLowerCase().contains("SupportKeyBoard=1".toLowerCase())) {
            if (keyboardProvider == null) {
                keyboardProvider = getKeyboardHeightProvider();
            }
        }
    }

    public void ensureKeyboardProvider() {
        if (keyboardProvider == null) {
            keyboardProvider = getKeyboardHeightProvider();
        }
    }

    /**
     * Hook called with true on every page start; empty here.
     */
    protected void onPageStartedUi(boolean loadByCache) {
    }

    protected void setRightButtonVisible(boolean visible) {
        getRightButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A ClassCastException from the superclass is swallowed, and the title bar is then still used
     * to hide its progress bar and tint the share icon.
     */
    @Override
    protected void initTitleBar() {
        try {
            super.initTitleBar();
        } catch (ClassCastException e) {
            // ignored
        }
        this.titleBar.getProgressBar().setVisibility(View.GONE);
        shareButton.setImageDrawable(DrawableTints.getDrawable2(this, Drawables.nav_icon_share));
    }

    @Override
    protected void registerCustomActions() {
        super.registerCustomActions();
        this.webView.registerHereditrayAction("modifyTitleText", new CoreModifyPageTitleAction());
    }

    /**
     * Tracks the share event only when the launch intent carries ZybShowShare set to true.
     */
    @Override
    protected void logShareShow() {
        if (getIntent() != null && getIntent().getBooleanExtra("ZybShowShare", false)) {
            EventTracker.track("GG_N1_0_2");
        }
    }

    /**
     * Plain substring test on the input URL, so a parameter such as "ZybScreenFull=10" also
     * matches.
     */
    @Override
    public boolean isFullScreen() {
        return getInputUrl().contains("ZybScreenFull=1");
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * On tablets with a positive zybHdSpace, padding comes from that ratio and the screen width in
     * dp, and the superclass padding is skipped. onConfigurationChanged runs this again so the
     * padding follows rotation.
     */
    @Override
    protected void applyHdSpace(ViewGroup rootView) {
        if (DeviceUtils.isTablet() && hybridInfo instanceof HybridWebParams) {
            HybridWebParams hybridParams = (HybridWebParams) this.hybridInfo;
            if (hybridParams.zybHdSpace > 0) {
                int screenWidth = DensityUtil.getScreenWidthDp(this);
                PaddingUtil.applyPaddingRatio(rootView, screenWidth, hybridParams.zybHdSpace);
                return;
            }
        }
        super.applyHdSpace(rootView);
    }

    /**
     * Opt-in by the exact substring SupportNetworkStatus=1. Manager status -1 is sent to the page
     * as '0', 2 as '1', 1 as '2', and any other value as '-1'. The manager is stopped in
     * onDestroy.
     */
    protected void initNetworkStatusListener() {
        String url = getInputUrl();
        if (url.contains("SupportNetworkStatus=1")) {
            netManager = new NetManager();
            netManager.startListening(this, new NetManager.NetStateListener() {
                @Override
                public void onNetworkTypeChanged(int status) {
                    if (status == -1) {
                        webView.loadUrl("javascript:if(window&&window.appMessage){window.appMessage('networkStatus', '0')}void(0);");
                    } else if (status == 2) {
                        webView.loadUrl("javascript:if(window&&window.appMessage){window.appMessage('networkStatus', '1')}void(0);");
                    } else if (status == 1) {
                        webView.loadUrl("javascript:if(window&&window.appMessage){window.appMessage('networkStatus', '2')}void(0);");
                    } else {
                        webView.loadUrl("javascript:if(window&&window.appMessage){window.appMessage('networkStatus', '-1')}void(0);");
                    }
                }
            });
        }

    }


    /**
     * Results go to the superclass first, then to resultListener, and the three Tencent request
     * codes also go to the Tencent SDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case Constants.REQUEST_LOGIN:
            case Constants.REQUEST_QZONE_SHARE:
            case Constants.REQUEST_QQ_SHARE:
                Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
                return;
            default:
                break;
        }
    }

    /**
     * An IllegalStateException from the superclass back handling is printed and ignored, so the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (contentLayout != null) {
            applyHdSpace(contentLayout);
        }

        if (keyboardProvider != null) {
            keyboardProvider.onConfigurationChanged();
        }
    }

    /**
     * A failure in super.onCreate or the status-bar setup is rethrown in QA or debug builds; in
     * other builds it is reported and the activity finishes. Push extras are logged before the
     * intent is validated. The URL-driven features run after WebEnvironment.init. The render
     * listener is installed last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            StatusBarUtils.setup(this);
        } catch (Exception e) {
            if (BaseApplication.isQaOrDebug()) {
                throw e;
            }
            e.printStackTrace();
            ErrorReporter.report(e);
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent.hasExtra("INPUT_FROM_PUSH_TYPE")) {
            EventTracker.trackWithParams("OPEN_NOTIFICATION", "type", String.valueOf(intent.getIntExtra("INPUT_FROM_PUSH_TYPE", 0))
                    , "mid", intent.getStringExtra("INPUT_FROM_PUSH_MID")
                    , "push_from", intent.getStringExtra("INPUT_FROM_PUSH_FROM")//推送来源
                    , "askUrl", intent.getStringExtra("INPUT_FROM_PUSH_APPLINKURL")//问题链接
            );
        }
        // With no URL, HTML, data URI or usable params, the page would be empty, so a toast is
        // shown and the activity closes.
        if (isInvalidIntent(intent)) {
            ToastUtil.show(this, getString(Strings.empty_page));
            finish();
            return;
        }

        createTime = SystemClock.elapsedRealtime();
        StatusBarHelper.enableDarkMode(this);
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEffectDownRatio(0.1f);
        }

        WebEnvironment.init(this);

        initKeyboardSupport();

        initNetworkStatusListener();

        observeUnityData();

        // Paired with removeActivity at the start of onDestroy.
        WebActivityStack.INSTANCE.addActivity(this);

        // The cutout mode is applied only on API 28 and above, and only when the intent asks for
        // landscapeScreenFull.
        if (getIntent().getBooleanExtra("landscapeScreenFull", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            CutoutUtil.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(attributes);

        }

        titleBarCloseHelper = new TitleBarCloseHelper(this);
        titleBarCloseHelper.setupLeftButtons();
        applyNotScreenshotFlag();
        // Flow-pond tracking runs only for URLs that carry a pvid. HTI_001 marks creation; the
        // page listener and onDestroy send HTI_002 through HTI_005.
        if (FlowPondTracker.Companion.containsPvid(getInputUrl())) {
            htiStat = new FlowPondTracker();
            htiStat.setFlowPondFromUrl(getInputUrl());
            htiStat.trackEvent("HTI_001");
        }

        inMultiWindow = isInMultiWindowMode();
        weakReferences = new ArrayList<>();

        setupRenderProcessListener();
    }

    /**
     * Null unless onCreate found a pvid in the input URL; every stat hook checks for null first.
     */
    private FlowPondTracker htiStat;

    /**
     * Logs stay time in ms since onCreate. It then replays the custom log event set by the ad
     * factories, with any exception swallowed so teardown goes on. After that it cancels network
     * requests, stops the network listener, and clears and destroys the WebView.
     */
    @Override
    protected void onDestroy() {
        WebActivityStack.INSTANCE.removeActivity(this);
        super.onDestroy();
        if (htiStat != null) {
            htiStat.trackEvent("HTI_005");
        }
        EventTracker.trackWithParams("WEB_STAY_TIME", "url", hybridInfo != null ? hybridInfo.inputUrl : "", "stayTime", String.valueOf(SystemClock.elapsedRealtime() - createTime));

        try {
            if (hybridInfo instanceof HybridWebParams) {
                HybridWebParams hybridParams = (HybridWebParams) hybridInfo;

                if (!TextUtils.isEmpty(hybridParams.commonNLogName)) {
                    if (hybridParams.commonNlogParam != null && hybridParams.commonNlogParam.size() > 0) {
                        // The map is flattened into alternating key and value slots, so two
                        // entries need four slots.
                        int kvArrayLength = hybridParams.commonNlogParam.size() * 2;
                        int index = 0;
                        String[] arrays = new String[kvArrayLength];
                        for (Map.Entry<String, String> entry : hybridParams.commonNlogParam.entrySet()) {
                            arrays[index++] = entry.getKey();
                            // The webViewStayTime value is replaced by the live stay time. For
                            // example, {"a":"x","webViewStayTime":"0"} after 3200 ms becomes a, x,
                            // webViewStayTime, 3200, in the map's iteration order.
                            if (entry.getKey().equals("webViewStayTime")) {
                                arrays[index++] = String.valueOf(SystemClock.elapsedRealtime() - createTime);
                            } else {
                                arrays[index++] = entry.getValue();
                            }
                        }
                        EventTracker.trackWithParams(hybridParams.commonNLogName, arrays);
                    } else {
                        EventTracker.track(hybridParams.commonNLogName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Net.cancelByContextRef(ZybWebActivity.this);
        if (netManager != null) {
            netManager.stopListening(this);
        }

        if (webView != null) {
            WebViewUtils.clear(webView);
            webView.removeAllViews();
            webView.destroy();
        }

        if (weakReferences != null) {
            weakReferences.clear();
            weakReferences = null;
        }
    }

    @Override
    public void onLeftButtonClicked(View v) {
        onBackPressed();
    }

    /**
     * Raw list of WeakReference items, created in onCreate and dropped in onDestroy;
     * onMultiWindowModeChanged scans it.
     */
    private List weakReferences;

    /**
     * The keyboard provider is told only about leaving multi-window mode; inMultiWindow is updated
     * after the reference scan.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindow, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindow, newConfig);
        if (!isInMultiWindow) {
            if (keyboardProvider != null) {
                keyboardProvider.onExitMultiWindow();
            }
        }
        if (weakReferences != null) {
            for (Object item : weakReferences) {
                WeakReference weakReference = (WeakReference) item;
                if (weakReference.get() != null) {
                    WeakRefCleaner.clear(weakReference.get());
                    // the call above never returns normally
                    throw null;
                }
            }
        }
        inMultiWindow = isInMultiWindow;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPagePause(this);
    }

    /**
     * An IllegalArgumentException from the superclass is absorbed by marking the call as made, so
     * the resume continues.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            BaseActivity.markCalledCompat(this);
        }
        if (shouldTrackPageStay()) {
            EventTracker.onPageResume(this);
        }

        // Cookies are synced for the current page only when the login state has changed since the
        // last resume; the new state is then stored even if there is no WebView.
        if (lastLoginState != LoginManager.getInstance().isSessionValid()) {
            if (webView != null) {
                CookieUtils.syncCookie(webView.getUrl());
            }
            lastLoginState = LoginManager.getInstance().isSessionValid();
        }
    }

    public View getRightButton() {
        return titleBar.getRightButton();
    }


    @Override
    protected WebHandler createWebHandler() {
        return new StatusBarWebHandler();
    }

    /**
     * Valid if any one source is present: a url extra, an inputHtml extra, a data URI, or
     * HybridParamsInfo with a non-empty URL or HTML. The checks stop at the first source found.
     */
    protected boolean isInvalidIntent(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
            return false;
        } else if (!TextUtils.isEmpty(intent.getStringExtra("inputHtml"))) {
            return false;
        } else if (null != intent.getData()) {
            return false;
        } else if (null != intent.getSerializableExtra("HybridParamsInfo")) {
            BaseHybridParams hybridParams = (BaseHybridParams) intent.getSerializableExtra("HybridParamsInfo");
            return TextUtils.isEmpty(hybridParams.inputUrl) && TextUtils.isEmpty(hybridParams.inputHtml);
        } else {
            return true;
        }
    }

    /**
     * Wraps the default error-page listener. Each callback runs the superclass first and then this
     * activity's hooks and stats.
     */
    @Override
    protected ErrorPageListenerAdapter createPageListener() {
        return new ErrorPageListenerAdapter() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ZybWebActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (BaseApplication.isQaOrDebug()) {
                    Logger2.debugFormat("ZybWebTrace", "onPageStarted costFromActivityCreate=%dms url=%s",
                            SystemClock.elapsedRealtime() - createTime, url);
                }
                // Hidden on every page start; the page itself has to bring the right button back.
                ZybWebActivity.this.setRightButtonVisible(false);

                ZybWebActivity.this.onPageStartedUi(true);

                ZybWebActivity.this.onPageStartedStat(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (BaseApplication.isQaOrDebug()) {
                    Logger2.debugFormat("ZybWebTrace", "onPageFinished costFromActivityCreate=%dms url=%s error=%s",
                            SystemClock.elapsedRealtime() - createTime, url, String.valueOf(hasError));
                }
                ZybWebActivity.this.onPageFinishedStat(view, url, hasError);
                // The back button shows only when the load failed and the title bar is hidden. A
                // successful reload hides it again.
                if (backButton != null) {
                    if (hasError && titleBarView.getVisibility() == View.GONE) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        backButton.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * HTI_004 is sent for a failed load and HTI_003 for a successful one, and only when flow-pond
     * tracking is active.
     */
    protected void onPageFinishedStat(WebView view, String url, boolean hasError) {
        if (htiStat != null) {
            if (hasError) {
                htiStat.trackEvent("HTI_004");
            } else {
                htiStat.trackEvent("HTI_003");
            }
        }
    }


    protected void onPageStartedStat(WebView view, String url, Bitmap favicon) {
        if (htiStat != null) {
            htiStat.trackEvent("HTI_002");
        }
    }

    /**
     * Empty hook that subclasses can override; the page listener calls it after the superclass
     * error handling.
     */
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    protected PresenterProvider createPresenterProvider() {
        // Swaps in a loading presenter that honours offlineCacheEnabled and the no-op share
        // presenter.
        return new PresenterManager() {
            @Override
            protected LoadingPresenter createLoadingPresenter() {
                return new NoLoadingWebHandler(offlineCacheEnabled);
            }

            @Override
            protected SharePresenter createSharePresenter() {
                return new NoopWebListener();
            }

        };
    }

    @Override
    protected UrlLoader createUrlLoader() {
        return new CommonParamUrlLoader();
    }

    /**
     * In QA or debug builds this logs, as fromPool, whether the view's context is a
     * MutableContextWrapper, along with the context class and the creation time in ms.
     */
    @Override
    protected CacheHybridWebView createWebView() {
        final long timeCost = SystemClock.elapsedRealtime();
        CacheHybridWebView web = super.createWebView();
        if (BaseApplication.isQaOrDebug()) {
            Logger2.debugFormat("ZybWebTrace", "createWebView fromPool=%s ctx=%s isX5=%s cost=%dms url=%s",
                    String.valueOf(web.getContext() instanceof MutableContextWrapper)
                    , web.getContext() != null ? web.getContext().getClass().getSimpleName() : "null"
                    , String.valueOf(hybridInfo != null && hybridInfo.isX5Kit)
                    , SystemClock.elapsedRealtime() - timeCost, getInputUrl());
        }
        return web;
    }

    /**
     * Looks in order at the url extra, then the url query parameter of an ACTION_VIEW data URI,
     * then HybridParamsInfo.inputUrl. It returns "" when none is set, so callers can run contains
     * checks without a null test. A VIEW intent with no extra and data ending in ?url=abc returns
     * "abc".
     */
    public String getInputUrl() {
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (TextUtils.equals(Intent.ACTION_VIEW, intentAction) && intent.getData() != null) {
            String value = intent.getData().getQueryParameter("url");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        if (intent.hasExtra("HybridParamsInfo")) {
            try {
                BaseHybridParams hybridParams = (BaseHybridParams) intent.getSerializableExtra("HybridParamsInfo");
                if (hybridParams != null && !TextUtils.isEmpty(hybridParams.inputUrl)) {
                    return hybridParams.inputUrl;
                }
            } catch (Exception e) {
                Logger2.error("zybWebActivity#getInputUrl", e);
            }
        }
        return "";
    }

    /**
     * Same single url entry as getPageStatParams, taken from the trimmed first URL.
     */
    @Override
    public Map getLogParams() {
        Map<Object, Object> map = new HashMap<>();
        map.put("url", getCurrentUrl());
        return map;
    }
}
