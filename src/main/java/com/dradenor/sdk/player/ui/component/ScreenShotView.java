/*
 * Shows a side prompt after the device takes a screenshot during playback, but only when the
 * current video bean has a screenshot report URL. Tapping the prompt opens a router page with the
 * screenshot path. When that page returns a Picture, the view loads the report URL with the
 * picture's pid into the shared FullScreenWebView. As a DefaultLifecycleObserver, it starts
 * ScreenShotListener in onResume and stops it in onPause, so screenshots are caught only while the
 * owner is resumed. setPlayerContext and setFullScreenWebView supply the video data and the web
 * view. attach must come before the first STATE_RENDERING_START, because the margin update reads
 * the ControlWrapper.
 */
package com.dradenor.sdk.player.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.screenshot.ScreenShotListener;
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.model.Picture;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;
import com.dradenor.sdk.player.ui.util.UrlUtils;
import com.dradenor.sdk.player.util.PlayerLog;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.ViewUtil;

import app.callback.Callback2;

import router.ArouterManager;

/**
 * 截屏反馈
 *
 */
public class ScreenShotView extends FrameLayout implements IControlComponent, IBaseVideoSizeContainer, DefaultLifecycleObserver {

    private ControlWrapper mControlWrapper;
    private PlayerContext mPlayerContext;
    private ScreenShotListener mScreenShotListener;
    /**
     * True from startListening until stopListening. It keeps repeated onResume or onPause calls
     * from registering or stopping the listener twice.
     */
    private boolean mIsHasScreenShotListener;
    /**
     * Path of the latest accepted screenshot, sent to the router page on tap. It is null until the
     * first screenshot arrives.
     */
    private String mPicPath;

    /**
     * When this is null, or the report URL is empty, the Picture callback does nothing.
     */
    private FullScreenWebView mFullScreenWebView;

    public ScreenShotView(Context context) {
        this(context, null);
    }

    public ScreenShotView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShotView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The listener is only created here; it starts listening on the first onResume.
        mScreenShotListener = new ScreenShotListener(context);
        initView();

    }

    private void initView() {

        // Hidden until a screenshot arrives.
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_layout_screen_shot_view, this, true);
        // Full width, wrapped height, with gravity end and vertically centred, so the prompt sits
        // at the end edge. The end margin is set later from the video size.
        android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        setLayoutParams(params);

        findViewById(R.id.ll_screen_shot).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IPlayerUIRouter playerUIRouter = ArouterManager.getInstance().navigation(IPlayerUIRouter.class);
                playerUIRouter.startPage(getContext(), mPicPath,new Callback2() {

                    public void handlePicture(Picture o) {
                        if(mFullScreenWebView != null && getVideoBean() != null && !TextUtils.isEmpty(getVideoBean().getScreenShotReportUrl())) {
                            mFullScreenWebView.showView();
                            String url = getVideoBean().getScreenShotReportUrl();
                            String pid = o.pid;
                            // UrlUtils adds the picture's pid as the screenShotImg query parameter
                            // on the report URL.
                            String loadUrl = UrlUtils.appendQueryParam(url,"screenShotImg",pid);
                            mFullScreenWebView.loadUrl(loadUrl);
                        }
                    }

                    @Override
                    public void callback(Object arg) {
                        // The router is expected to pass a Picture; any other argument type fails
                        // this cast.
                        handlePicture((Picture) arg);
                    }
                });
            }
        });

    }

    private void startScreenShotListen(){
        if(!mIsHasScreenShotListener) {
            mScreenShotListener.setOnScreenShotListener(new ScreenShotListener.OnScreenShotListener() {
                @Override
                public void onScreenShot(String imagePath) {
                    // Screenshots taken while the bean has no report URL are ignored, and mPicPath
                    // keeps its previous value.
                    if(getVideoBean() != null && !TextUtils.isEmpty(getVideoBean().getScreenShotReportUrl())) {
                        mPicPath = imagePath;
                        PlayerLog.logDebugWithTag("ScreenShotLog",imagePath);
                        ViewUtil.show(ScreenShotView.this);
                        bringToFront();
                        // Each screenshot posts its own 3000 ms hide, and earlier posts are not
                        // removed. For two screenshots 2 s apart, the prompt hides 1 s after the
                        // second one.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtil.hide(ScreenShotView.this);
                            }
                        }, 3000);
                    }
                }
            });
            mScreenShotListener.startListening();
            mIsHasScreenShotListener = true;
        }
    }

    private void stopScreenShotListen(){
        if(mIsHasScreenShotListener) {
            mScreenShotListener.stopListening();
            mIsHasScreenShotListener = false;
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
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if(playState ==  VideoViewState.STATE_RENDERING_START) {
            updateLayoutParamsBaseVideoSize();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        // Stopping in onPause means screenshots taken while the owner is not resumed never reach
        // this view.
        stopScreenShotListen();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        startScreenShotListen();
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        // The end margin is the helper's video-size-based offset plus 16 dp. For example, an
        // offset of 120 px plus 48 px for 16 dp at 3x density gives a margin of 168 px. The cast
        // relies on the current layout params being margin params, as set in initView. Calling
        // setLayoutParams again triggers the relayout.
        int[] mAspectRatio = mControlWrapper.getVideoSize();
        boolean hasCutout = mControlWrapper.hasCutout();
        int defaultAspectRatio = ComponentLayoutHelper.getDefaultAspectRatio(getContext(), mAspectRatio, hasCutout);
        int boundaryWidth = PlayerScreenUtil.dpToPx(getContext(),16f);
        defaultAspectRatio = defaultAspectRatio + boundaryWidth;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.setMarginEnd(defaultAspectRatio);

        setLayoutParams(layoutParams);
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


    public void setFullScreenWebView(FullScreenWebView fullScreenWebView) {
        mFullScreenWebView = fullScreenWebView;
    }
}
