/*
 * Shows a VIP promotion page in a hybrid WebView laid over the player. At construction the view is
 * hidden, clickable and transparent, and the WebView is set up against the host context, cast to
 * ZybBaseActivity. Once a MaskViewProxy and a PlayerContext are set, updateUIData loads the URL
 * from getPageUrl: a renewal link when the proxy reports renewal is due, otherwise the bean's
 * promotion URL. When rendering crashes, the WebView is recreated, reconfigured with this view as
 * its widget, and the same URL is reloaded. The player callbacks, setAdBtnShow and
 * updateLayoutParamsBaseVideoSize are empty.
 */
package com.dradenor.sdk.player.ui.component.mask;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.IBaseVideoSizeContainer;
import com.dradenor.sdk.player.ui.component.mask.widget.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.component.util.WebViewInitHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.util.UrlUtils;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;

/**
 * 会员引流
 */

public class MaskWebViewYinLiuView extends FrameLayout implements IControlComponent, IMaskView, IBaseVideoSizeContainer, IWebViewWidget {
    protected ControlWrapper mControlWrapper;
    private RelativeLayout mRLContainer;
    /**
     * Replaced by onRenderCrash, so getWebView always returns the current instance rather than the
     * one inflated first.
     */
    protected LifeCycleCacheHybridWebView mWebView;
    private MaskViewProxy mMaskViewProxy;
    private PlayerContext mPlayerContext;

    public MaskWebViewYinLiuView(@NonNull Context context) {
        this(context, null);
    }

    public MaskWebViewYinLiuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskWebViewYinLiuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * An empty result means there is nothing to load; updateUIData and reloadUrlWhenCrash both
     * skip loading in that case.
     */
    private String getPageUrl() {
        MultipleVideoBean videoBean = getVideoBean();
        if (videoBean == null) {
            return "";
        }
        // The renewal check comes first and wins over the promotion URL. It needs the proxy, so
        // without one only the promotion URL can be chosen.
        if (mMaskViewProxy != null
                && mMaskViewProxy.isRenewalDue(videoBean, true)) {//续费会员引流
            String url = videoBean.getRechargeUrl();
            // Two query parameters are appended to the recharge URL, isFreeEnd=1 and then
            // from=vipxufei_hpbfq_shikanover, each through UrlUtils.
            url = UrlUtils.appendQueryParam(url, "isFreeEnd", "1");
            url = UrlUtils.appendQueryParam(url, "from", "vipxufei_hpbfq_shikanover");
            return url;
        } else if (!TextUtils.isEmpty(videoBean.getYinliuURL())) {
            return videoBean.getYinliuURL();
        } else {
            return "";
        }
    }

    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    private void initView() {
        setClickable(true);
        setVisibility(View.GONE);
        // A transparent background on both this view and the WebView lets the player show through
        // around the page.
        setBackgroundColor(getResources().getColor(R.color.lib_vp_transparent));
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mRLContainer = findViewById(R.id.rl_container);
        mWebView = findViewById(R.id.mn_player_mask_web_view);
        WebViewInitHelper.setTransparentBackground(mWebView);
        // The cast throws ClassCastException when the view is created with any context that is not
        // a ZybBaseActivity, such as a wrapped context.
        WebViewInitHelper.setupWebView((ZybBaseActivity) getContext(), mWebView);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    protected int getLayoutId() {
        return R.layout.lib_vp_layout_svip_mask_webview_yinliu_view;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {

    }

    @Override
    public void updateUIData() {
        if (mMaskViewProxy == null || getVideoBean() == null) return;
        // When the URL is empty, nothing is loaded and whatever page is already showing stays.
        if (mWebView != null && !TextUtils.isEmpty(getPageUrl())) {
            mWebView.loadUrl(getPageUrl());
        }
    }

    @Override
    public void setAdBtnShow(boolean show) {

    }

    @Override
    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        mMaskViewProxy = maskViewProxy;
    }

    @Override
    public void setPlayerContext(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }

    @Override
    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean onRenderCrash(CacheHybridWebView webView) {
        // recreateWebView returns the replacement, which gets the same transparent background.
        // configureWebView is passed this, unlike setupWebView at startup. The method returns true
        // in every case.
        mWebView = WebViewInitHelper.recreateWebView((LifeCycleCacheHybridWebView) webView);
        WebViewInitHelper.setTransparentBackground(mWebView);
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
        reloadUrlWhenCrash(getPageUrl());
        return true;
    }

    /**
     * Also reachable from outside; empty URLs and a null WebView are ignored.
     */
    public void reloadUrlWhenCrash(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
