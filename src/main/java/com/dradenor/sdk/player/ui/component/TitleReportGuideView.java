/*
 * Shows a feedback guide bubble under the title bar, driven by setProgress ticks from the
 * controller. It appears once, guarded by a persisted preference flag, when the play position
 * passes the video bean's rate fraction, and fades out after 5 s. It appears only for member type
 * 0 with a feedback URL. Tapping the bubble logs a click and opens the feedback URL in the shared
 * FullScreenWebView, unless FeedbackHelper reports feedback already given for this video.
 * onPlayStateChanged hides the bubble in non-playing states and recomputes its side margins on
 * rendering start, which needs attach to have been called first.
 */
package com.dradenor.sdk.player.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.utils.NumberParser;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper;
import com.dradenor.sdk.player.ui.component.util.FeedbackHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.util.PlayerScreenUtil;

import app.dialog2.ToastUtils;

/**
 * TitleReportGuideView
 * 标题右侧反馈提示
 *
 */
public class TitleReportGuideView extends FrameLayout implements IControlComponent , IBaseVideoSizeContainer {

    private ControlWrapper mControlWrapper;
    private PlayerContext mPlayerContext;
    /**
     * The tappable bubble. The margin updates apply to this child, not to the outer view.
     */
    private RelativeLayout mGuideLayout;

    private FullScreenWebView mFullScreenWebView;

    public TitleReportGuideView(@NonNull Context context) {
        this(context, null);
    }

    public TitleReportGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleReportGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    private void initView() {

        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_layout_title_video_rate_guide, this, true);
        mGuideLayout = findViewById(R.id.guide_layout);
        mGuideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the already-submitted check, so taps on videos that
                // already have feedback are logged too.
                if (getVideoBean() != null) {
                    MediaNLogManager.reportVideoPlay("PlayerSDK_Feedback_Comment_Click", getVideoBean());
                }
                //首先检测是否已经提交过了
                if (getVideoBean() != null && !FeedbackHelper.shouldShowFeedback(getVideoBean().getVideoId(),getVideoBean().getTid())) {
                    ToastUtils.showToast("该视频已提交反馈");
                    return;
                }

                // With no web view set or an empty feedback URL, the tap only logs.
                if (mFullScreenWebView != null && getVideoBean() != null && !TextUtils.isEmpty(getVideoBean().getFeedbackUrl())) {
                    mFullScreenWebView.showView();
                    mFullScreenWebView.loadUrl(getVideoBean().getFeedbackUrl());
                }

            }
        });

        // Adding 0.5 and truncating rounds the dimension to the nearest pixel, so 40.6 px becomes
        // 41. Adding 8 dp places the bubble that far below the device-info bar height.
        int height = (int)(getResources().getDimension(R.dimen.lib_vp_controller_device_info_height) + 0.5f);
        android.widget.FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGuideLayout.getLayoutParams();
        layoutParams.topMargin = height + PlayerScreenUtil.dpToPx(getContext(), 8f);
        mGuideLayout.setLayoutParams(layoutParams);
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

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        // These states force the bubble hidden. Playing, paused and buffering states leave it as
        // is, so a bubble already showing survives a pause.
        switch (playState) {
            case STATE_IDLE:
            case STATE_START_ABORT:
            case STATE_PREPARING:
            case STATE_PREPARED:
            case STATE_ERROR:
            case STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                break;
            case STATE_RENDERING_START:
                updateLayoutParamsBaseVideoSize();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {
        // Every progress tick re-checks the show condition; after the first showing, the
        // preference flag makes each later check a no-op.
        showRateGuide(duration,position);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    private void showRateGuide(int duration,int position) {
        // Only videos with member type 0 and a non-empty feedback URL get the guide.
        if(getVideoBean() == null || getVideoBean().getMemberType() != 0 || getVideoBean() == null || TextUtils.isEmpty(getVideoBean().getFeedbackUrl())) {
            return;
        }
        // For example, position 330000 of duration 600000 gives 0.55, which exceeds a rate of
        // "0.5", so the guide shows. With duration 0, a positive position gives Infinity, which
        // passes the test, while position 0 gives NaN, which fails it.
        if(!PreferenceUtils.getBoolean(PlayerPreference.KEY_USER_RATE_GUIDE_SHOW) && ((position * 1.0f) / duration > NumberParser.parseFloat(getVideoBean().getVideoRate()))) {
            bringToFront();
            setVisibility(VISIBLE);
            // The bubble stays 5000 ms, fades its alpha from 1 to 0 over 200 ms, then goes GONE.
            // Alpha is left at 0 afterwards.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    //执行淡出动画并隐藏
                    ObjectAnimator animator = ObjectAnimator.ofFloat(TitleReportGuideView.this, "alpha", 1f, 0f);
                    animator.setDuration(200);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(GONE);
                        }
                    });
                    animator.start();
                }
            }, 5000);

            // The flag is written as soon as the bubble shows, so later ticks and later videos
            // skip it even before the fade ends.
            PreferenceUtils.putBoolean(PlayerPreference.KEY_USER_RATE_GUIDE_SHOW,true);

            if (getVideoBean() != null) {
                MediaNLogManager.reportVideoPlay("PlayerSDK_Feedback_Float_Show", getVideoBean());
            }
        }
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

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        // Both horizontal margins get the helper's video-size-based offset plus 4 dp, which keeps
        // the bubble inside the video area on both sides.
        int[] mAspectRatio = mControlWrapper.getVideoSize();

        boolean hasCutout = mControlWrapper.hasCutout();

        int defaultAspectRatio = ComponentLayoutHelper.getDefaultAspectRatio(getContext(), mAspectRatio, hasCutout);
        int dp4 = PlayerScreenUtil.dpToPx(getContext(),4f);
        defaultAspectRatio += dp4;
        ComponentLayoutHelper.setHorizontalMargins(mGuideLayout,defaultAspectRatio, defaultAspectRatio);

    }
}
