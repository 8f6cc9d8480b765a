/*
 * Hosts a cached hybrid WebView in a hidden full-screen overlay that covers the player. showView
 * raises and shows the overlay and pauses playback. hideView hides it, releases the
 * keyboard-height provider, blanks the page and resumes playback; onlyHideView does the same
 * without resuming. loadUrl stores the url, sets up a keyboard-height listener that shrinks the
 * WebView in landscape, and loads the page. After a render crash the WebView is recreated,
 * configured as in initView, and given the stored url again. The host context is cast to
 * ZybBaseActivity and FragmentActivity, so it must be an activity of both types.
 */
package com.dradenor.sdk.player.ui.component;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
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
import com.dradenor.sdk.player.ui.util.PlayerKeyboardHeightObserver;
import com.dradenor.sdk.player.ui.util.PlayerKeyboardHeightProvider;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.ViewUtil;

public class FullScreenWebView extends FrameLayout implements IControlComponent, IBaseVideoSizeContainer, DefaultLifecycleObserver, IWebViewWidget {
    protected ControlWrapper  mControlWrapper;
    private String mUrl;
    /**
     * Replaced on a render crash; getWebView returns whichever instance is current.
     */
    private LifeCycleCacheHybridWebView mWebView;

    public FullScreenWebView(@NonNull Context context) {
        this(context,null);
    }

    public FullScreenWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
    /**
     * Created in loadUrl and released in resetWebView.
     */
    private PlayerKeyboardHeightProvider mKeyboardHeightProvider;
    public FullScreenWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setVisibility(GONE);
        // Clickable so touches on the overlay do not fall through to the player beneath.
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(getLayoutId(),this,true);
        mWebView = findViewById(R.id.web_view);
        WebViewInitHelper.setTransparentBackground(mWebView);
        // The cast throws ClassCastException unless the view is inflated in a ZybBaseActivity;
        // this view is passed as the IWebViewWidget.
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
    }

    protected int getLayoutId() {
        return R.layout.lib_vp_layout_fullscreen_webview;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void setProgress(int duration, int position) {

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
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {

    }

    public void showView(){
        // Brought to front before showing so it covers the other player components.
        this.bringToFront();
        ViewUtil.show(this);
        if(null!=mControlWrapper){
            mControlWrapper.pause();
        }
    }

    public void hideView(){
        ViewUtil.hide(this);
        resetWebView(mWebView);
        if(null!=mControlWrapper){
            // Only hideView resumes playback; onlyHideView leaves the player state unchanged.
            mControlWrapper.start();
        }
    }

    public void onlyHideView(){
        ViewUtil.hide(this);
        resetWebView(mWebView);
    }

    public void loadUrl(String url) {
        this.mUrl = url;
        mKeyboardHeightProvider = PlayerKeyboardHeightProvider.create((FragmentActivity) getContext(), new PlayerKeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int Height, int Orientation) {
                // Only landscape changes the height, which becomes screen height minus keyboard
                // height; for example, 1080 - 400 = 680.
                if(Orientation == Configuration.ORIENTATION_LANDSCAPE){
                    PlayerScreenUtil.setViewHeight(mWebView, PlayerScreenUtil.getScreenHeight(getContext()) - Height);
                }
            }
        });
        if(mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        // Keeps playback paused while the overlay is visible after the host resumes.
        if(ViewUtil.isVisible(this) && null!=mControlWrapper){
            mControlWrapper.pause();
        }
    }
    @Override
    public boolean onRenderCrash(CacheHybridWebView view) {
        // The crashed view is recreated, then gets the same background and configuration steps as
        // initView before the stored url is reloaded.
        mWebView = WebViewInitHelper.recreateWebView((LifeCycleCacheHybridWebView) view);
        WebViewInitHelper.setTransparentBackground(mWebView);
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
        reloadUrlWhenCrash(mUrl);
        return true;
    }

    @Override
    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    private void resetWebView(LifeCycleCacheHybridWebView webView){
        if (mKeyboardHeightProvider != null){
            mKeyboardHeightProvider.release();
        }
        // The page is blanked only on the main thread; called from another thread, the page stays
        // loaded.
        if(null!=webView && Looper.myLooper() == Looper.getMainLooper()){
            webView.loadUrl("about:blank");
        }
    }

    /**
     * 渲染崩溃后，在重新创建的webview中重新加载url
     */
    public void reloadUrlWhenCrash(String url) {
        // Does nothing when the web view is null or the url is empty.
        if(mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
