/*
 * Hosts a hybrid web view as a bottom-left overlay on the video player and slides it vertically as
 * the bottom controls show or hide. onVisibilityChanged measures the current bottom control, or
 * falls back to a fixed margin, and calls the private animate methods. Those move the whole view
 * through translationY over 300 ms and load the bean's mask URL the first time the view is shown.
 * Player progress reaches the page as a JavaScript updateProgress call; a reload state reloads the
 * last URL, and a render crash swaps in a recreated web view. attach must precede
 * STATE_RENDERING_START, and without setPlayerContext no URL is loaded on show.
 */
package com.dradenor.sdk.player.ui.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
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

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.bottom.BottomControlViewProxy;
import com.dradenor.sdk.player.ui.component.bottom.BottomSegmentControlView;
import com.dradenor.sdk.player.ui.component.mask.widget.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper;
import com.dradenor.sdk.player.ui.component.util.WebViewInitHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.util.MemberUtils;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：video左下角webview
 */
public class BottomLeftWebView extends FrameLayout implements IControlComponent, IBaseVideoSizeContainer, IWebViewWidget {
    protected ControlWrapper mControlWrapper;

    private PlayerContext mPlayerContext;
    private LifeCycleCacheHybridWebView mWebView;
    private BottomControlViewProxy mBottomControlViewProxy;
    private int mBottomMargin;
    /**
     * Set once any URL loads; while false, each show animation tries to load the bean's mask URL.
     */
    private boolean mIsUrlLoaded;

    /**
     * Last URL loaded, reused on reload and after a render crash.
     */
    private String mUrl;

    /**
     * Control cached from the proxy; it keeps the value from the previous call when the proxy now
     * has none.
     */
    BottomControlViewProxy.IBottomControl realControlComponent = null;

    public BottomLeftWebView(@NonNull Context context) {
        this(context, null);
    }

    public BottomLeftWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomLeftWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read before initView, which uses it as the bottom margin of this view's layout params.
        mBottomMargin = (int) getResources().getDimension(R.dimen.lib_vp_bottom_control_margin_bottom);
        initView();
    }

    protected int getLayoutId() {
        return R.layout.lib_vp_layout_bottom_left_webview;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mWebView = findViewById(R.id.web_view);
        ViewUtil.hideScrollIndicators(mWebView);
        WebViewInitHelper.setTransparentBackground(mWebView);
        // The context is cast to ZybBaseActivity, so this view only works inside such an activity.
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 0, mBottomMargin);
        setLayoutParams(layoutParams);
    }

    public void setBottomControlViewProxy(BottomControlViewProxy bottomControlViewProxy) {
        mBottomControlViewProxy = bottomControlViewProxy;
    }

    /**
     * Sets only the height, because a width of 0 in the two-argument form keeps the current width.
     */
    public void resizeLeftWebViewSize(int size) {
        if (mWebView != null) {
            resizeLeftWebViewSize(0, size);
        }
    }


    /**
     * A zero argument leaves that dimension unchanged, so 0 cannot be used to collapse the web
     * view.
     */
    public void resizeLeftWebViewSize(int width, int height) {
        if (null != mWebView) {
            ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
            if (width != 0) {
                lp.width = width;
            }
            if (height != 0) {
                lp.height = height;
            }
            mWebView.setLayoutParams(lp);
        }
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
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Posted so that the proxy's control and its container heights are read after pending
        // layout.
        post(new Runnable() {
            @Override
            public void run() {
                if (mBottomControlViewProxy != null && mBottomControlViewProxy.getControlComponent() != null) {
                    realControlComponent = (BottomControlViewProxy.IBottomControl) mBottomControlViewProxy.getControlComponent();
                }
                // the delayed runnable below reads the control container from this snapshot
                final BottomControlViewProxy.IBottomControl control = realControlComponent;

                if (isVisible) {
                    if (realControlComponent != null && (realControlComponent.getRealBottomControlContainer()) != null) {
                        if (realControlComponent != null && realControlComponent instanceof BottomSegmentControlView) {
                            // Posted again on the segment bar container so its height is measured
                            // before it is hidden; the slide then runs from the bar's height to
                            // the control container's height plus the segment margin.
                            realControlComponent.getBottomSegmentBarContainer().post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewUtil.hide(realControlComponent.getBottomSegmentBarContainer());
                                    showViewAnim(realControlComponent.getBottomSegmentBarContainer().getHeight(),
                                            control.getRealBottomControlContainer().getHeight() + (int) getResources().getDimension(R.dimen.lib_vp_bottom_segment_control_webview_margin));
                                }
                            });
                        } else {
                            showViewAnim(realControlComponent.getRealBottomControlContainer().getHeight());
                        }
                    } else {
                        // With no control to measure, the margin falls back to the left-web
                        // dimension, which also changes the margin that showViewAnim(int) and
                        // hideViewAnim(int) use later.
                        mBottomMargin = (int) getResources().getDimension(R.dimen.lib_vp_bottom_left_web_margin_bottom);
                        showViewAnim(mBottomMargin);
                    }
                } else {
                    if (realControlComponent != null && realControlComponent.getRealBottomControlContainer() != null) {
                        if (realControlComponent != null && realControlComponent instanceof BottomSegmentControlView) {
                            // The segment bar reappears after 300 ms, the same length as the hide
                            // animation.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ViewUtil.show(realControlComponent.getBottomSegmentBarContainer());
                                }
                            }, 300);
                            hideViewAnim(realControlComponent.getRealBottomControlContainer().getHeight(), realControlComponent.getBottomSegmentBarContainer().getHeight() + (int) getResources().getDimension(R.dimen.lib_vp_bottom_segment_control_webview_margin));
                        } else {
                            hideViewAnim(realControlComponent.getRealBottomControlContainer().getHeight());
                        }
                    } else {
                        mBottomMargin = (int) getResources().getDimension(R.dimen.lib_vp_bottom_left_web_margin_bottom);
                        hideViewAnim(mBottomMargin);
                    }
                }
            }
        });
    }

    /**
     * translationY is set from absolute screen values: with screen height 2000, web height 200,
     * top 150 and bottom 100, the plain path moves from 1650 to 1700, while the SVIP path goes
     * from 1850 to 2300, below the screen.
     */
    private void hideViewAnim(int top, int bottom) {
        float startY;
        float endY;
        if (isSVIPPointBubble()) {
            startY = PlayerScreenUtil.getScreenHeight(getContext()) - top;
            endY = PlayerScreenUtil.getScreenHeight(getContext()) + bottom + mWebView.getHeight();
        } else {
            startY = PlayerScreenUtil.getScreenHeight(getContext()) - top - mWebView.getHeight();
            endY = PlayerScreenUtil.getScreenHeight(getContext()) - bottom - mWebView.getHeight();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", startY, endY);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * The bean's mask URL is loaded on the first show, before the slide begins; on the SVIP path
     * the view rises from below the screen, e.g. screen 2000, web height 200, top 100, bottom 150
     * gives 2300 to 1650.
     */
    private void showViewAnim(int top, int bottom) {
        if (!mIsUrlLoaded && mWebView != null && getVideoBean() != null) {
            loadUrl(getVideoBean());
            setVisibility(VISIBLE);
        }
        float startY;
        float endY;

        if (isSVIPPointBubble()) {
            startY = PlayerScreenUtil.getScreenHeight(getContext()) + top + mWebView.getHeight();
            endY = PlayerScreenUtil.getScreenHeight(getContext()) - bottom - mWebView.getHeight();
        } else {
            startY = PlayerScreenUtil.getScreenHeight(getContext()) - top - mWebView.getHeight();
            endY = (PlayerScreenUtil.getScreenHeight(getContext()) - bottom) - mWebView.getHeight();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", startY, endY);
        animator.setDuration(300);
        animator.start();
    }
    /**
     * Same shape as the two-argument form but ends at mBottomMargin: screen 2000, web height 200,
     * top 150 and margin 40 give 1650 to 1760 on the plain path.
     */
    private void hideViewAnim(int top) {
        float startY;
        float endY;
        if (isSVIPPointBubble()) {
            startY = (PlayerScreenUtil.getScreenHeight(getContext()) - top);
            endY = PlayerScreenUtil.getScreenHeight(getContext()) + mBottomMargin + mWebView.getHeight();
        } else {
            startY = (PlayerScreenUtil.getScreenHeight(getContext()) - top) - mWebView.getHeight();
            endY = PlayerScreenUtil.getScreenHeight(getContext()) - mBottomMargin - mWebView.getHeight();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", startY, endY);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Despite the name, this shows the view without animation and pauses playback; hideView is its
     * counterpart and resumes playback.
     */
    public void showViewAnim() {
        ViewUtil.show(this);
        if (mControlWrapper != null) mControlWrapper.pause();
    }

    public void hideView() {
        ViewUtil.hide(this);
        if (mControlWrapper != null) mControlWrapper.start();
    }

    /**
     * Starts from the resting position given by mBottomMargin and ends with the view's bottom top
     * pixels above the screen bottom: screen 2000, margin 40, web height 200 and top 150 give 1760
     * to 1650 on the plain path, or 2240 to 1650 on the SVIP path.
     */
    private void showViewAnim(int top) {
        if (!mIsUrlLoaded && mWebView != null && getVideoBean() != null) {
            loadUrl(getVideoBean());
            setVisibility(VISIBLE);
        }
        float startY;
        float endY;

        if (isSVIPPointBubble()) {
            startY = (PlayerScreenUtil.getScreenHeight(getContext()) + mBottomMargin + mWebView.getHeight());
            endY = PlayerScreenUtil.getScreenHeight(getContext()) - top;
        } else {
            startY = PlayerScreenUtil.getScreenHeight(getContext()) - mBottomMargin - mWebView.getHeight();
            endY = PlayerScreenUtil.getScreenHeight(getContext()) - top;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", startY, endY - mWebView.getHeight());
        animator.setDuration(300);
        animator.start();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A reload state reloads the last URL, not the bean's current mask URL.
     */
    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (playState == VideoViewState.STATE_RENDERING_START) {
            updateLayoutParamsBaseVideoSize();
        } else if (playState == VideoViewState.PLAYER_RELOAD_VIDEO) {
            loadUrl(mUrl);
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    /**
     * Each progress tick builds a JSON object with currentTime and duration and pushes it to the
     * page.
     */
    @Override
    public void setProgress(int duration, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentTime", position);
            jsonObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackProgressToWeb(mWebView, jsonObject);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }


    /**
     * Loads the stored mUrl and goes through the same empty check as any other load.
     */
    public void reloadUrlWhenCrash(String url) {
        loadUrl(mUrl);
    }

    @Override
    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    /**
     * Replaces mWebView with a recreated instance, reapplies the background and configuration,
     * reloads the last URL and always returns true.
     */
    @Override
    public boolean onRenderCrash(CacheHybridWebView oldWebView) {
        mWebView = WebViewInitHelper.recreateWebView((LifeCycleCacheHybridWebView) oldWebView);
        WebViewInitHelper.setTransparentBackground(mWebView);
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
        reloadUrlWhenCrash(mUrl);
        return true;
    }

    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    public void setPlayerContext(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        // Side margins equal the helper's aspect-ratio value plus 16 dp, applied left and right;
        // mControlWrapper must already be attached when this runs.
        int margin = ComponentLayoutHelper.getDefaultAspectRatio(getContext(), mControlWrapper.getVideoSize(), mControlWrapper.hasCutout())
                + PlayerScreenUtil.dpToPx(getContext(), 16.0f);

        ComponentLayoutHelper.setHorizontalMargins(this, margin, margin);
    }

    private void loadUrl(MultipleVideoBean videoBean) {
        if (mWebView == null || videoBean == null) {
            return;
        }
        loadUrl(videoBean.getMaskUrl());
    }

    /**
     * Empty URLs are ignored and leave mIsUrlLoaded unchanged, so a later show tries again.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
        mWebView.loadUrl(mUrl);
        mIsUrlLoaded = true;
    }

    /**
     * Selects the animation path that starts or ends below the screen edge.
     */
    private boolean isSVIPPointBubble() {
        return MemberUtils.hasVideoTitleAndCover(getVideoBean()) || MemberUtils.isVip(getVideoBean());
    }

    /**
     * Skipped when the web view is destroyed or has not loaded a first URL; the script checks
     * window before calling updateProgress with the JSON object.
     */
    private void callbackProgressToWeb(LifeCycleCacheHybridWebView webView, JSONObject jsonObject) {
        if (webView == null || webView.isWebViewDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(webView.getFirstUrl())) {
            return;
        }

        webView.loadUrl("javascript:if(window){updateProgress(" + jsonObject + ")}");
    }


    /**
     * Resets mBottomMargin to the left-web dimension and reapplies bottom-start gravity with that
     * margin to the existing layout params.
     */
    private void updateRootViewLayoutParams() {
        mBottomMargin = (int) getResources().getDimension(R.dimen.lib_vp_bottom_left_web_margin_bottom);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 0, mBottomMargin);
        setLayoutParams(layoutParams);
        requestLayout();
    }
}
