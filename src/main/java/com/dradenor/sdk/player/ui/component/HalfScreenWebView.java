/*
 * Holds a web page in an overlay above the player, hidden until showView. loadUrl stores the
 * address and loads it, and onRenderCrash uses that stored address to rebuild the web view and
 * reload after its renderer dies. hideView blanks the page and resumes playback through the
 * ControlWrapper from attach, while onlyHideView blanks it without resuming. Tapping the content
 * container while the overlay is visible takes the hideView path.
 */
package com.dradenor.sdk.player.ui.component;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.mask.widget.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.component.util.WebViewInitHelper;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;
import com.dradenor.sdk.player.util.ViewUtil;

public class HalfScreenWebView extends FrameLayout implements IControlComponent, IBaseVideoSizeContainer, DefaultLifecycleObserver, IWebViewWidget {

    private LifeCycleCacheHybridWebView mWebView;
    private String mUrl;
    protected ControlWrapper mControlWrapper;

    public HalfScreenWebView(@NonNull Context context) {
        this(context, null);
    }

    public HalfScreenWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfScreenWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setVisibility(GONE);
        // A clickable view consumes the touches it receives, so taps on the overlay do not reach
        // the player views underneath.
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        // Sets its own parameters to fill the parent with end gravity; a parent that adds this
        // view with other parameters replaces them.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        params.gravity = Gravity.END;
        setLayoutParams(params);

        mWebView = findViewById(R.id.web_view);
        WebViewInitHelper.setTransparentBackground(mWebView);
        // The context is cast to the base activity type, so this view must be created with such an
        // activity; any other context throws ClassCastException here.
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
        findViewById(R.id.cl_content).setOnClickListener(v -> {
            //容器可见时点击则关闭
            if (ViewUtil.isVisible(HalfScreenWebView.this)) {
                hideView();
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised; the layout must contain web_view and cl_content.
     */
    protected int getLayoutId() {
        return R.layout.lib_vp_layout_halfscreen_webview;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {

    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    public void showView() {
        // Raised above its siblings first so the overlay draws over other player components.
        bringToFront();
        ViewUtil.show(this);
    }

    public void hideView() {
        ViewUtil.hide(this);
        resetWebView(mWebView);
        if (mControlWrapper != null) {
            // Resumes playback after the overlay closes; onlyHideView skips this step.
            mControlWrapper.start();
        }
    }

    public void onlyHideView() {
        ViewUtil.hide(this);
        resetWebView(mWebView);
    }

    public void loadUrl(String url) {
        // Null or empty URLs are ignored and leave the stored mUrl unchanged.
        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
        mWebView.loadUrl(url);
    }


    private void resetWebView(LifeCycleCacheHybridWebView webView) {
        // WebView calls belong on the main thread, so off it the page is left loaded instead of
        // being blanked.
        if (webView != null && Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl("about:blank");
        }
    }

    @Override
    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean onRenderCrash(CacheHybridWebView webView) {
        // The crashed view is replaced, then given the same background and configuration as in
        // initView before the stored URL is reloaded; with no URL stored, the reload does nothing.
        mWebView = WebViewInitHelper.recreateWebView((LifeCycleCacheHybridWebView) webView);
        WebViewInitHelper.setTransparentBackground(mWebView);
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);

        reloadUrlWhenCrash(mUrl);
        return true;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {

    }

    /**
     * Reloads through loadUrl, so the same null and empty checks apply.
     */
    public void reloadUrlWhenCrash(String url) {
        loadUrl(url);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }
}
