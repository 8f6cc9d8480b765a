/*
 * Shows an end-of-playback panel over the player with replay, back and an optional exercise
 * button. The control layer calls attach and then reports player and play state changes. A
 * completed play state shows the panel unless a mask is showing or about to trigger. Every play
 * state other than rendering start and completion hides it. An award jump URL arrives through a
 * LiveData observer on the activity's view model and is kept in mAwardUrl. It is pushed to the
 * right panel right away if the panel is visible, or later when completion shows the panel.
 */
package com.dradenor.sdk.player.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.brivolix.framework.view.UnityButtonView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.deviceinfo.DeviceInfoView;
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.ui.viewmodel.VideoAwardData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerRightPanelData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import router.ArouterManager;
import util.ActivityUtil;

public class CompleteView extends FrameLayout implements IControlComponent, IBaseVideoSizeContainer, View.OnClickListener {

    private ControlWrapper mControlWrapper;
    private DeviceInfoView mDeviceInfoView;
    private MaskViewProxy mMaskViewProxy;
    private BackComponent mBackComponent;
    private FullScreenWebView mFullScreenWebView;
    private ImageView mBackPlayer;
    private LinearLayout mTitleContainer;
    private View mLLFullScreenReplay;
    private PlayerContext mPlayerContext;
    private VideoPlayerViewModel mViewModel;
    private Observer mVideoAwardDataObserver;
    // 完播的时候的跳转url
    private String mAwardUrl;
    private String mUrl;
    // "去练一练"按钮，有值的时候显示，没有隐藏
    private UnityButtonView mToExercise;
    private View mQuestionCoinsBadge;
    private TextView mTvQuestionCoinsBadge;

    /**
     * Looks up the video from the player context on every call, and returns null until
     * setPlayerContext has supplied a context.
     */
    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    public CompleteView(@NonNull Context context) {
        this(context, null);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The resolved context is cast to FragmentActivity, so it must be one; when ActivityUtil
     * yields null, observerLiveData skips registration and mViewModel stays null.
     */
    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        FragmentActivity activity = (FragmentActivity) ActivityUtil.getActivity(context);
        observerLiveData(activity);
    }

    private void initView() {
        // Being clickable makes the panel consume touches so they do not reach the player beneath
        // it; it starts hidden and is only shown through onPlayStateChanged.
        setClickable(true);
        setVisibility(GONE);
        inflate(getContext(), R.layout.lib_vp_layout_complete_view, this);
        mTitleContainer = findViewById(R.id.title_container);
        mLLFullScreenReplay = findViewById(R.id.ll_full_screen_replay);
        findViewById(R.id.iv_replay).setOnClickListener(this);
        mToExercise = findViewById(R.id.iv_to_exercise);
        mQuestionCoinsBadge = findViewById(R.id.ll_question_coins_badge);
        mTvQuestionCoinsBadge = findViewById(R.id.tv_question_coins_badge);
        mBackPlayer = findViewById(R.id.iv_back);
        mBackPlayer.setOnClickListener(this);
    }

    private void observerLiveData(FragmentActivity activity) {
        if (activity != null) {
            // Only a completed award with a non-empty jump URL is used; the URL is stored so
            // onPlayStateChanged can send it again later, because showVideoAwardPage ignores it
            // while the panel is hidden.
            mVideoAwardDataObserver = new Observer<VideoAwardData>() {
                @Override
                public void onChanged(VideoAwardData videoAwardData) {
                    if (videoAwardData != null) {
                        if (videoAwardData.isComplete() && !TextUtils.isEmpty(videoAwardData.getJumpUrl())) {
                            mAwardUrl = videoAwardData.getJumpUrl();
                            showVideoAwardPage(mAwardUrl);
                        }
                    }
                }
            };
            mViewModel = VideoPlayerViewModel.getInstance(activity);
            if (mViewModel != null) {
                // The observation is tied to the activity's lifecycle, so LiveData removes it when
                // the activity is destroyed, not when this view detaches.
                mViewModel.getVisibility().observe(activity, mVideoAwardDataObserver);
            }
        }
    }

    /**
     * Sends the URL with panel code 3 to the view model's mask size LiveData, but only while this
     * panel is visible; setValue has to run on the main thread.
     */
    private void showVideoAwardPage(String url) {
        if (ViewUtil.isViewVisible(getView())) {
            VideoPlayerViewModel.getInstance((FragmentActivity) ActivityUtil.getActivity(getContext())).getMaskSize().setValue(new VideoPlayerRightPanelData(3, url));
        }
    }

    /**
     * Removes the device info view from any earlier parent before inserting it at index 0 of the
     * title container, because a view can have only one parent. Call this before attach so that
     * the device info view also receives the control wrapper.
     */
    public void addDeviceInfoView(DeviceInfoView deviceInfoView) {
        if (deviceInfoView != null) {
            mDeviceInfoView = deviceInfoView;
            ViewUtil.removeFromParent(deviceInfoView);
            mTitleContainer.addView(deviceInfoView, 0, new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * mControlWrapper must be set before a completed play state or a replay click, because both
     * use it without a null check.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        if (mDeviceInfoView != null) {
            mDeviceInfoView.attach(controlWrapper);
        }
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment so that it pairs with the unregister in
        // onDetachedFromWindow.
        if (mDeviceInfoView != null) {
            mDeviceInfoView.registerBatteryReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDeviceInfoView != null) {
            mDeviceInfoView.unRegisterBatteryReceiver();
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        // Only the full screen and normal modes change the back button; any other player state
        // leaves it as it is.
        if (playerState == VideoViewState.PLAYER_FULL_SCREEN) {
            mBackPlayer.setVisibility(View.VISIBLE);
        } else if (playerState == VideoViewState.PLAYER_NORMAL) {
            mBackPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (playState == VideoViewState.STATE_RENDERING_START) {
            updateLayoutParamsBaseVideoSize();
        } else if (playState == VideoViewState.STATE_PLAYBACK_COMPLETED) {
            // When this check passes, the method returns before anything else, so the panel is
            // neither shown nor hidden and no completion event is logged. The current position is
            // cast to int before the mask trigger check.
            if (mMaskViewProxy != null && (mMaskViewProxy.isMaskShowing() || mMaskViewProxy.checkMaskTrigger((int) mControlWrapper.getCurrentPosition()))) { // 遮罩层显示 或者 加载遮罩
                return;
            }
            setVisibility(VISIBLE);
            // The back button is set again from the current fullscreen state, because
            // onPlayerStateChanged may have last run while the panel was hidden.
            mBackPlayer.setVisibility(mControlWrapper.isFullScreen() ? VISIBLE : GONE);
            if (mDeviceInfoView != null) {
                mDeviceInfoView.updateSysTime();
                mDeviceInfoView.updateNetType();
            }
            // Raises the panel above its sibling components so it draws, and takes touches, on top
            // of them.
            bringToFront();
            // An award URL that arrived before completion is sent now, because the panel has just
            // become visible, which showVideoAwardPage requires.
            if (!TextUtils.isEmpty(mAwardUrl)) {
                showVideoAwardPage(mAwardUrl);
            }
            MediaNLogManager.reportVideoPlay("JV9_001", getVideoBean());
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (!isLocked) {
            if (mDeviceInfoView != null) {
                mDeviceInfoView.updateSysTime();
            }
        }
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {

    }

    /**
     * Refreshes the exercise button and its coin badge from the current video, and returns early
     * when there is none. The badge shows only when there is an exercise URL and a positive coin
     * count. For example, a URL with 5 coins shows "5", while a URL with 0 coins, or no URL, hides
     * the badge.
     */
    public void updateUIData() {
        if (null == getVideoBean()) {
            return;
        }
        if (mToExercise != null) {
            // An empty or null exercise URL hides the button; the click listener is set again on
            // every call either way.
            boolean noExerciseUrl = TextUtils.isEmpty(getVideoBean().getToExercise());
            mToExercise.setVisibility(noExerciseUrl ? GONE : VISIBLE);
            mToExercise.setOnClickListener(this);
            if (mQuestionCoinsBadge != null && mTvQuestionCoinsBadge != null) {
                if (!noExerciseUrl && getVideoBean().getQuestionCoins() > 0) {
                    mQuestionCoinsBadge.setVisibility(VISIBLE);
                    mTvQuestionCoinsBadge.setText(String.valueOf(getVideoBean().getQuestionCoins()));
                } else {
                    mQuestionCoinsBadge.setVisibility(GONE);
                }
            }
            if (!noExerciseUrl) {
                // The exercise exposure event is logged on every call that has an exercise URL, so
                // repeated calls log it repeatedly.
                MediaNLogManager.reportVideoPlay("JV9_003", getVideoBean());
            }
        }
        // The full screen replay row is shown only when the router returns an IPlayerUIRouter;
        // this method never hides it.
        if (ArouterManager.getInstance().navigation(IPlayerUIRouter.class) != null) {
            ViewUtil.show(mLLFullScreenReplay);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.iv_back) {
                // Back goes to the back component when one is set; otherwise the hosting activity
                // is finished, unless it is already finishing.
                if (mBackComponent != null) {
                     mBackComponent.handleBack();
                } else {
                    Activity activity = PlayerUtils.unwrapActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            } else if (v.getId() == R.id.iv_replay) {
                // Replay is handed to the control wrapper, which must already be attached.
                mControlWrapper.replay(true);
                MediaNLogManager.reportVideoPlay("JV9_002", getVideoBean());
            } else if (v.getId() == R.id.iv_to_exercise) {
                if (getVideoBean() != null) {
                    // The exercise URL is sent with the same panel code 3 that showVideoAwardPage
                    // uses, but without its visibility check.
                    VideoPlayerViewModel.getInstance((FragmentActivity) ActivityUtil.getActivity(getContext())).getMaskSize().setValue(new VideoPlayerRightPanelData(
                            3,
                            getVideoBean().getToExercise()));
                    MediaNLogManager.reportVideoPlay("JV9_004", getVideoBean());
                }
            }
        }
    }

    public void setPlayerContext(PlayerContext playerContext) {
        this.mPlayerContext = playerContext;
    }

    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        this.mMaskViewProxy = maskViewProxy;
    }

    public void setBackComponent(BackComponent backComponent) {
        this.mBackComponent = backComponent;
    }

    public void setFullScreenWebView(FullScreenWebView fullScreenWebView) {
        this.mFullScreenWebView = fullScreenWebView;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
