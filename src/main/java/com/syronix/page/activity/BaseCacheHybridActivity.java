package com.syronix.page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.elnerix.exercise.activity.base.BaseActivity;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

import app.presenter.LoadingPresenter;
import app.presenter.PresenterManager;
import app.presenter.PresenterProvider;
import app.resource.ViewIds;
import handler.BaseHybridHandler;
import hostconfig.HostConfig;
import hybrid.BaseHybridParams;
import module.HybridPageHost;
import module.UrlLoader;
import webclient.ErrorPageListenerAdapter;
import webhandler.WebHandler;

/**
 * The screen that hosts one hybrid page: a title bar, and below it the page's web view. The page's
 * params come from the intent ({@link IntentBuilder}); its calls by name run the app's web actions
 * ({@link HybridActionManager}); subclasses choose the page's helpers through the create* hooks.
 */
public abstract class BaseCacheHybridActivity extends BaseActivity implements HybridPageHost {

    protected BaseHybridParams hybridInfo;
    protected CacheHybridWebView webView;
    protected HybridController hybridController;
    /** The page's outer layout (title bar + content). */
    protected ViewGroup rootLayout;
    /** The layout that holds the web view. */
    protected ViewGroup contentLayout;
    /** The view the page is drawn in (the web view). */
    protected View webRootView;
    public TitleBar titleBar;
    protected View titleBarView;
    protected ImageButton shareButton;
    protected ErrorPageListenerAdapter pageListener;

    // ---- intents -------------------------------------------------------------------------

    /**
     * Builds the intent that opens a hybrid page. Without a class the app's web page screen is
     * opened.
     */
    public static class IntentBuilder {
        static final String DEFAULT_PAGE = "com.elnerix.exercise.activity.web.ZybWebActivity";
        protected final Context context;
        protected final Class<?> target;
        protected String url;
        protected BaseHybridParams params;
        protected int mode = -1;

        public IntentBuilder(Context context) {
            this(context, defaultPage());
        }

        public IntentBuilder(Context context, Class<?> target) {
            this.context = context;
            this.target = target;
        }

        private static Class<?> defaultPage() {
            try {
                return Class.forName(DEFAULT_PAGE);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no web page screen", e);
            }
        }

        public IntentBuilder setInputUrl(String url) {
            this.url = url;
            return this;
        }

        public IntentBuilder setUrl(String url) {
            return setInputUrl(url);
        }

        public IntentBuilder url(String url) {
            return setInputUrl(url);
        }

        public IntentBuilder setHybridParams(BaseHybridParams params) {
            this.params = params;
            return this;
        }

        public IntentBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public IntentBuilder pageMode(int mode) {
            return setMode(mode);
        }

        public Intent build() {
            Intent intent = new Intent(context, target);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (params != null) {
                if (TextUtils.isEmpty(params.inputUrl) && !TextUtils.isEmpty(url)) {
                    params.inputUrl = url;
                }
                intent.putExtra(BaseHybridParams.EXTRA_PARAMS, params);
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
            if (mode >= 0) {
                intent.putExtra("pageMode", mode);
            }
            return intent;
        }
    }

    public static class Builder extends IntentBuilder {
        public Builder(Context context, Class<?> target) {
            super(context, target);
        }

        public Builder setParams(BaseHybridParams params) {
            setHybridParams(params);
            return this;
        }
    }

    /**
     * Holds the page's helpers: presenters, url loader and screen setup.
     */
    public static class HybridController {
        private final PresenterProvider presenterProvider;
        private final UrlLoader urlLoader;
        private final WebHandler webHandler;

        HybridController(PresenterProvider presenterProvider, UrlLoader urlLoader, WebHandler webHandler) {
            this.presenterProvider = presenterProvider;
            this.urlLoader = urlLoader;
            this.webHandler = webHandler;
        }

        public PresenterProvider getPresenterProvider() {
            return presenterProvider;
        }

        public UrlLoader getUrlLoader() {
            return urlLoader;
        }

        public WebHandler getWebHandler() {
            return webHandler;
        }

        void release() {
            if (presenterProvider != null) {
                presenterProvider.release();
            }
        }
    }

    /**
     * Title bar: back button, title, right (share) button and a load progress line.
     */
    public static class TitleBar extends RelativeLayout {
        private final FrameLayout leftContainer;
        private final ImageButton leftButton;
        private final TextView titleView;
        private final ImageButton rightButton;
        private final ProgressBar progressBar;

        public TitleBar(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            int h = (int) (48 * context.getResources().getDisplayMetrics().density);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            leftContainer = new FrameLayout(context);
            leftButton = new ImageButton(context);
            leftButton.setContentDescription("back");
            leftButton.setBackground(null);
            leftContainer.addView(leftButton, new FrameLayout.LayoutParams(h, h));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h);
            lp.addRule(ALIGN_PARENT_LEFT);
            addView(leftContainer, lp);
            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setTextSize(17);
            titleView.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h);
            tp.addRule(CENTER_IN_PARENT);
            addView(titleView, tp);
            rightButton = new ImageButton(context);
            rightButton.setBackground(null);
            rightButton.setVisibility(GONE);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(h, h);
            rp.addRule(ALIGN_PARENT_RIGHT);
            addView(rightButton, rp);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (2 * context.getResources().getDisplayMetrics().density));
            pp.addRule(ALIGN_PARENT_BOTTOM);
            addView(progressBar, pp);
        }

        public void setTitleText(CharSequence title) {
            titleView.setText(title);
        }

        public ImageButton getLeftButton() {
            return leftButton;
        }

        /** Replaces the back button with the given view. */
        public void setLeftCustomView(View view) {
            leftContainer.removeAllViews();
            if (view != null) {
                leftContainer.addView(view);
            }
        }

        public ImageButton getRightButton() {
            return rightButton;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }
    }

    // ---- life cycle ----------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hybridInfo = readParams(getIntent());
        super.onCreate(savedInstanceState);
        buildLayout();
        hybridController = new HybridController(createPresenterProvider(), createUrlLoader(), createWebHandler());
        if (hybridController.getPresenterProvider() != null) {
            hybridController.getPresenterProvider().attach(this);
        }
        setupWebView();
        applyHdSpace(contentLayout);
        loadPage();
    }

    private BaseHybridParams readParams(Intent intent) {
        BaseHybridParams params = null;
        if (intent != null) {
            try {
                Serializable s = intent.getSerializableExtra(BaseHybridParams.EXTRA_PARAMS);
                if (s instanceof BaseHybridParams) {
                    params = (BaseHybridParams) s;
                }
            } catch (Exception ignored) {
                // a bad extra is treated as absent
            }
        }
        if (params == null) {
            params = createHybridParams();
        }
        params.parse(intent);
        return params;
    }

    private void buildLayout() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            rootLayout = findViewById(ViewIds.h5_ll_root_layout);
            contentLayout = findViewById(ViewIds.webview_root_layout);
        }
        if (contentLayout == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setId(ViewIds.h5_ll_root_layout);
            RelativeLayout content = new RelativeLayout(this);
            content.setId(ViewIds.webview_root_layout);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
            rootLayout = root;
            contentLayout = content;
        }
        if (rootLayout == null) {
            rootLayout = contentLayout;
        }
        titleBar = new TitleBar(this);
        titleBarView = titleBar;
        shareButton = titleBar.getRightButton();
        if (rootLayout instanceof LinearLayout) {
            rootLayout.addView(titleBar, 0);
        } else if (rootLayout != contentLayout) {
            rootLayout.addView(titleBar);
        }
        initTitleBar();
        setTitleBarVisible(hybridInfo.isShowTitleBar);
    }

    protected void setupWebView() {
        webView = createWebView();
        webRootView = webView;
        pageListener = createPageListener();
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (pageListener != null) {
                    pageListener.onPageStarted(view, url, favicon);
                }
                LoadingPresenter loading = getLoadingPresenter();
                if (loading != null) {
                    loading.showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageListener != null) {
                    pageListener.onPageFinished(view, url);
                }
                LoadingPresenter loading = getLoadingPresenter();
                if (loading != null) {
                    if (pageListener != null && pageListener.hasError) {
                        loading.showErrorRetry();
                    } else {
                        loading.showMainView();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (pageListener != null) {
                    pageListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (TextUtils.isEmpty(hybridInfo.staticTitle) && titleBar != null && title != null
                        && !title.startsWith("http")) {
                    titleBar.setTitleText(title);
                }
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (titleBar != null) {
                    titleBar.getProgressBar().setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<android.net.Uri[]> callback,
                                             FileChooserParams params) {
                return webView.openFileChooser(callback, params == null ? null : params.getAcceptTypes());
            }
        });
        webView.addActionListener(this::dispatchAction);
        registerCustomActions();
        WebHandler handler = hybridController.getWebHandler();
        if (handler != null) {
            handler.onWebViewReady(this, webView, hybridInfo);
        }
    }

    private LoadingPresenter getLoadingPresenter() {
        if (hybridController == null || hybridController.getPresenterProvider() == null) {
            return null;
        }
        return hybridController.getPresenterProvider().getLoadingPresenter();
    }

    /**
     * Runs a page's call: the action found by name, answered through its callback. Unknown names
     * are ignored.
     */
    protected void dispatchAction(String action, JSONObject params, HybridWebView.WebActionCallback callback) {
        WebAction webAction = HybridActionManager.getInstance().getWebAction(webView, action);
        if (webAction == null) {
            return;
        }
        if (webAction.isNeedOnActiviyResult) {
            webView.addActivityResultAction(webAction);
        }
        try {
            webAction.onAction(this, params, callback);
        } catch (JSONException e) {
            webView.allActivityResultActions().remove(webAction);
        }
    }

    protected void loadPage() {
        UrlLoader loader = hybridController.getUrlLoader();
        if (loader != null) {
            loader.load(hybridInfo, webView);
        } else if (!TextUtils.isEmpty(hybridInfo.sourceUrl)) {
            webView.loadUrl(hybridInfo.sourceUrl);
        } else if (!TextUtils.isEmpty(hybridInfo.inputHtml)) {
            webView.loadDataWithBaseURL(null, hybridInfo.inputHtml, "text/html", "utf-8", null);
        }
    }

    /**
     * Throws the current web view away and loads the page again in a new one.
     */
    protected void reloadWebView() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        setupWebView();
        loadPage();
    }

    // ---- hooks ---------------------------------------------------------------------------

    protected BaseHybridParams createHybridParams() {
        return new BaseHybridParams();
    }

    /** 0: the screen builds its layout in code. */
    public int getLayoutId() {
        return 0;
    }

    protected CacheHybridWebView createWebView() {
        CacheHybridWebView view = new CacheHybridWebView(this, hybridInfo.isX5Kit);
        contentLayout.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    protected ErrorPageListenerAdapter createPageListener() {
        return new ErrorPageListenerAdapter();
    }

    protected PresenterProvider createPresenterProvider() {
        return new PresenterManager();
    }

    protected UrlLoader createUrlLoader() {
        return null;
    }

    protected WebHandler createWebHandler() {
        return new BaseHybridHandler();
    }

    /** Actions only this screen answers; registered on its web view. */
    protected void registerCustomActions() {
    }

    protected void initTitleBar() {
        titleBar.setTitleText(TextUtils.isEmpty(hybridInfo.staticTitle) ? "" : hybridInfo.staticTitle);
        titleBar.getLeftButton().setOnClickListener(this::onLeftButtonClicked);
        if (hybridInfo.isShowShare) {
            shareButton.setVisibility(View.VISIBLE);
            logShareShow();
        }
    }

    protected void logShareShow() {
    }

    /** Pads the page on large screens; nothing by default. */
    protected void applyHdSpace(ViewGroup rootView) {
    }

    public void onLeftButtonClicked(View v) {
        onBackPressed();
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBarView != null) {
            titleBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    public boolean isStatusBarTransparent() {
        return false;
    }

    public SwapBackLayout getSwipeBackLayout() {
        return getSwapBackLayout();
    }

    public BaseHybridParams getWebConfig() {
        return hybridInfo;
    }

    protected void releaseResources() {
        if (hybridController != null) {
            hybridController.release();
        }
    }

    // ---- HybridPageHost ------------------------------------------------------------------

    @Override
    public HostConfig getHostConfig() {
        return hybridInfo;
    }

    @Override
    public BaseHybridParams getWebParams() {
        return hybridInfo;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public CacheHybridWebView getWebView() {
        return webView;
    }

    @Override
    public ViewGroup getContainerView() {
        return contentLayout;
    }

    @Override
    public View getRootView() {
        return rootLayout;
    }

    // ---- system events -------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }
}
