/*
 * Builds the bottom playback control bar of a video player: a large row with play, speed, time
 * labels, a chapter-segmented seek bar and a full-screen button, plus a thin segmented progress
 * bar shown while the large row is hidden. Player events reach it through the control component
 * callbacks. Play-state changes drive the play button and the progress timer, and setProgress
 * pushes each periodic position into whichever bar is visible. Drag, tap and horizontal-slide
 * gestures end in a seek through the ControlWrapper, after an optional MaskViewProxy gets the
 * chance to block a jump that lands on a trigger point. When video is not enabled by routing, an
 * embedded web view is also inflated, and it is rebuilt and reloaded after a render crash.
 */
package com.dradenor.sdk.player.ui.component.bottom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.CateDataUtil;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.FlatCateData;
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SeekBarSegment;
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView;
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView;
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy;
import com.dradenor.sdk.player.ui.component.mask.widget.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.component.slice.SliceVideoView;
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper;
import com.dradenor.sdk.player.ui.component.util.WebViewInitHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * attach must run before any player callback arrives, because most callbacks dereference
 * mControlWrapper without a null check.
 */
public class BottomSegmentControlView extends FrameLayout implements IControlComponent,
        IBaseVideoSizeContainer, SpeedView.SpeedViewListener, View.OnClickListener,
        SegmentSeekBarView.OnSeekBarChangeListener, SegmentSeekBarView.OnSeekBarClickListener,
        BottomControlViewProxy.IBottomControl, IWebViewWidget {

    protected ControlWrapper mControlWrapper;
    private ImageView mPlayButton;
    /**
     * True while a seek bar drag or a horizontal slide is in progress; setProgress skips its
     * updates meanwhile so periodic ticks don't move the thumb away from the finger.
     */
    private boolean mIsDragging;
    private LinearLayout mLLControlContainer;
    private LinearLayout mLLControlContainerSeekBar;
    private boolean mLastVisible;
    private PlayerContext mPlayerContext;
    //倍速
    private TextView mTvSpeed;
    private SpeedView mSpeedView;
    private TextView mTvTotalTime;
    private TextView mTvCurrTime;
    // 大屏控制器
    private LinearLayout mBottomContainer;
    private SegmentSeekBarView mVideoSeekBar;
    // 小屏进度条
    private FrameLayout mBottomSeekBarContainer;
    private SegmentSeekBarView mBottomSeekBar;
    private SliceVideoView mSliceVideoView;
    private ImageView mFullScreenButton;
    private ViewStub mWebViewViewStub;
    /**
     * Last URL that updateUIData loaded into the web view, kept so onRenderCrash can load it again
     * into the recreated view.
     */
    private String mUrl;
    /**
     * Set on STATE_RENDERING_START; until then onVisibilityChanged(true) leaves the bar invisible,
     * so the controls don't appear before the first frame.
     */
    private boolean isRender;
    /**
     * Guards updateSeekBar so segments are added only once; each later STATE_PLAYING would
     * otherwise add duplicate segments to both bars.
     */
    private boolean isSeekBarDataInited;
    /**
     * Max value for both segmented bars, set in updateSeekBar from the first flattened entry's
     * start time; it stays 0 until segments are built.
     */
    private long mVideoTotalTime;
    /**
     大屏进度条数据
     */
    private List<FlatCateData> mFlatCateDataListProgress = new ArrayList<>();

    private LifeCycleCacheHybridWebView mWebView;

    /**
     * Pivot Y of the bottom container, captured on the first showView, with -1 meaning not yet
     * captured; both animations slide between 0 and the screen height minus this value.
     */
    private float startY = -1;
    private LinearLayout mLLControl;
    private MaskViewProxy mMaskViewProxy;

    public BottomSegmentControlView(@NonNull Context context) {
        this(context, null);
    }

    public BottomSegmentControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSegmentControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Starts INVISIBLE and becomes visible only once rendering has begun; the layout is inflated
     * into this view, which fills its parent anchored at the bottom.
     */
    private void initView() {
        setVisibility(View.INVISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        setLayoutParams(layoutParams);

        mTvSpeed = findViewById(R.id.tv_speed);
        mTvSpeed.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mLLControl = findViewById(R.id.ll_control);
        mLLControlContainer = findViewById(R.id.ll_control_container);
        mLLControlContainerSeekBar = findViewById(R.id.ll_control_container_seekbar);
        mVideoSeekBar = findViewById(R.id.seek_bar);
        mVideoSeekBar.setOnSeekListener(this);
        mVideoSeekBar.setOnClickListener(this);
        mBottomSeekBar = findViewById(R.id.bottom_seek_bar);
        mBottomSeekBar.setOnSeekBarClickListener(this);
        mBottomSeekBar.setOnClickListener(this);
        mBottomSeekBarContainer = findViewById(R.id.bottom_seek_bar_container);
        mTvTotalTime = findViewById(R.id.total_time);
        mTvCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mFullScreenButton = findViewById(R.id.iv_full_screen);
        mFullScreenButton.setOnClickListener(this);

        // Only in this branch is the stub inflated and the web view set up; otherwise mWebView
        // stays null and updateUIData and onRenderCrash do nothing. The context is cast to the
        // activity type the setup helper takes, so it must be that activity.
        if (!PlayerRouterUtils.isVideoEnabled()) {
            mWebViewViewStub = findViewById(R.id.view_stub_web_view);
            mWebViewViewStub.setVisibility(VISIBLE);
            mWebView = findViewById(R.id.web_view);
            WebViewInitHelper.setTransparentBackground(mWebView);
            WebViewInitHelper.setupWebView((ZybBaseActivity) getContext(), mWebView);
        }
    }

    /**
     * A subclass may return another layout, but it must still contain every id looked up in
     * initView, or findViewById returns null and the listener calls throw.
     */
    protected int getLayoutId() {
        return R.layout.lib_vp_layout_bottom_segment_control_view;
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
        mLastVisible = isVisible;
        if (isVisible) {
            if (!isRender) {
                return;
            }
            setVisibility(View.VISIBLE);
            showView();
        } else {
            hideView();
        }
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        switch (playState) {
            // Idle and completion reset both bars to position 0 against the current duration.
            case STATE_IDLE:
            case STATE_PLAYBACK_COMPLETED:
                long duration = mControlWrapper.getDuration();
                long position = 0;

                mVideoSeekBar.setProgress(duration, position);
                mBottomSeekBar.setProgress(duration, position);
                break;
            // On the first frame the bar is allowed to show, its margins are fitted to the video
            // size and it slides in.
            case STATE_RENDERING_START:
                isRender = true;
                updateLayoutParamsBaseVideoSize();
                setVisibility(VISIBLE);
                showView();
                break;
            // The progress timer stops while buffering so the bars don't tick; BUFFERED starts it
            // again.
            case STATE_BUFFERING:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mControlWrapper.stopProgress();
                break;
            case STATE_BUFFERED:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mControlWrapper.startProgress();
                break;
            // Chapter segments are built here, once playback is running and the duration can be
            // read.
            case STATE_PLAYING:
                updateSeekBar();
                mPlayButton.setSelected(true);
                mControlWrapper.startProgress();
                break;
            // Start abort and error remove the bar with GONE until something sets it visible
            // again.
            case STATE_START_ABORT:
            case STATE_ERROR:
                setVisibility(GONE);
                break;
            case STATE_PAUSED:
                mPlayButton.setSelected(false);
                break;
        }
    }

    @Override
    public void onClickPlaySpeed(String speedText, float speed) {
        // A speed of exactly 1 shows the default label; any other speed shows its text with an X
        // suffix, e.g. "1.5" becomes "1.5X".
        if (speed != 1) {
            mTvSpeed.setText(speedText + "X");
        } else {
            mTvSpeed.setText(R.string.lib_vp_speed_text);
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        // The full-screen button shows only in normal mode; any other player state leaves it as it
        // was.
        if (playerState == VideoViewState.PLAYER_NORMAL) {
            ViewUtil.show(mFullScreenButton);
        } else if (playerState == VideoViewState.PLAYER_FULL_SCREEN) {
            ViewUtil.hide(mFullScreenButton);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

        if (mIsDragging) {
            return;
        }
        // Each bar is updated only while visible, so the hidden one keeps its old value. A
        // duration of 0 or less disables the bar.
        if (mVideoSeekBar != null && ViewUtil.isVisible(mVideoSeekBar)) {
            if (duration > 0) {
                mVideoSeekBar.setEnabled(true);
                // The expression comes back to the position: position 30000 with duration 60000
                // gives 0.5 × 60000 = 30000.
                double per = position * 1.0 / duration * duration;
                mVideoSeekBar.setProgress(duration, (int) per);
            } else {
                mVideoSeekBar.setEnabled(false);
            }

            if (mTvTotalTime != null) {
                mTvTotalTime.setText(PlayerUtils.formatTime(duration));
            }

            if (mTvCurrTime != null) {
                mTvCurrTime.setText(PlayerUtils.formatTime(position));
            }
        }

        if (mBottomSeekBar != null && ViewUtil.isVisible(mBottomSeekBarContainer)) {
            if (duration > 0) {
                mBottomSeekBar.setEnabled(true);
                double per = position * 1.0 / duration * duration;
                mBottomSeekBar.setProgress(duration, (int) per);
            } else {
                mBottomSeekBar.setEnabled(false);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bar; unlocking asks to show it, which still waits until rendering has
        // started.
        onVisibilityChanged(!isLocked, null);
    }

    public boolean isShowBottomSegmentBar() {
        return ViewUtil.isVisible(mBottomSeekBarContainer);
    }

    public void setPlayerContext(PlayerContext playerContext) {
        this.mPlayerContext = playerContext;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStartTrackingTouch() {
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
        if (getVideoBean() != null) {
            getVideoBean().setMoveMethod("0");
        }
    }

    @Override
    public void onProgressChanged(float progress) {
        // progress is used as a fraction of the duration: 0.25 of 120000 gives 30000 for the time
        // label. The report carries the player's current position, since no seek has happened yet.
        long position = (long) (mControlWrapper.getDuration() * progress);
        if (mTvCurrTime != null) {
            mTvCurrTime.setText(PlayerUtils.formatTime(position));
        }
        String seek = Integer
                .toString((int) mControlWrapper.getCurrentPosition());
        MediaNLogManager.reportVideoPlayDetail("PlayerSDK_Function_Slide",
                getVideoBean(), seek);
    }

    @Override
    public void onStartSlide(boolean isHorizontal) {
        // Only horizontal slides are tracked here; -1 marks that no slide position has been
        // reported yet.
        if (isHorizontal) {
            mIsDragging = true;
            mSlidePosition = -1;
        }
    }

    @Override
    public boolean onSlideChangeProgress(long position) {
        if (getVideoBean() != null) {
            getVideoBean().setMoveMethod("1");
        }
        // The position is recorded only when at least one bar is visible, so a slide with both
        // bars hidden leaves -1 and ends without a seek.
        if (mBottomSeekBar != null && ViewUtil.isVisible(mBottomSeekBarContainer)) {
            mSlidePosition = position;
            mBottomSeekBar.setProgress(mVideoTotalTime, position);
        }
        if (mVideoSeekBar != null && ViewUtil.isVisible(mVideoSeekBar)) {
            mSlidePosition = position;
            mVideoSeekBar.setProgress(mVideoTotalTime, position);
        }
        // 修改播放控制条上的时间
        if (mTvCurrTime != null) {
            mTvCurrTime.setText(PlayerUtils.formatTime(position));
        }
        return true;
    }

    @Override
    public boolean onRenderCrash(CacheHybridWebView webView) {
        if (mWebView != null) {
            // 异常奔溃时，需要重新创建 WebView
            mWebView = WebViewInitHelper.recreateWebView((LifeCycleCacheHybridWebView) webView);
            WebViewInitHelper.setTransparentBackground(mWebView);
            WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
            reloadUrlWhenCrash(mUrl);
            return true;
        }
        return false;
    }

    @Override
    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    public void reloadUrlWhenCrash(String url) {
        // Does nothing for a null or empty URL, for example when updateUIData never found one.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private long mSlidePosition;

    @Override
    public void onStopSlide(boolean isHorizontal) {
        // Resumes the timer and auto-hide, then seeks only if a visible bar recorded a position.
        // The mask trigger check runs only while no mask is showing, and the seek goes ahead
        // whatever it returns.
        if (isHorizontal) {
            mIsDragging = false;
            mControlWrapper.startProgress();
            mControlWrapper.startFadeOut();
            if (mSlidePosition != -1) {
                if (null != mMaskViewProxy && !mMaskViewProxy.isMaskShowing()) {
                    mMaskViewProxy.checkMaskTrigger((int) mSlidePosition);
                }
                mControlWrapper.seekTo(mSlidePosition);
                if (mSliceVideoView != null) {
                    // The slide position is narrowed to int for the slice view.
                    mSliceVideoView.slideProgressShow((int) mSlidePosition);
                }
            }
        }
    }

    @Override
    public void onClick(float progress) {
        final long totalProgress = (long) (mControlWrapper.getDuration() * progress);
        long dragOverlapPosition = CateDataUtil.checkOverlap(
                mFlatCateDataListProgress, mControlWrapper.getCurrentPosition(),
                totalProgress
        );
        if (dragOverlapPosition != -1 && handlePositionChangeEnd(dragOverlapPosition, true)) {
            mControlWrapper.seekTo(dragOverlapPosition);
            mControlWrapper.startProgress();
            mControlWrapper.startFadeOut();
        }
    }

    @Override
    public void onStopTrackingTouch(float progress) {
        // Dragging is cleared first, so the next progress tick updates the bars again; the seek
        // happens only if handlePositionChangeEnd allows it.
        mIsDragging = false;
        long position = (long) (mControlWrapper.getDuration() * progress);

        if (handlePositionChangeEnd(position, false)) {
            mControlWrapper.seekTo(position);
            mControlWrapper.startFadeOut();
            if (mSliceVideoView != null) {
                mSliceVideoView.slideProgressShow((int) position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        // The speed picker opens only when one has been injected, and the controls are hidden
        // first.
        if (id == R.id.tv_speed) {
            if (mSpeedView != null) {
                mControlWrapper.hide();
                mSpeedView.showSpeedAnim();
            }
        } else if (id == R.id.iv_play) {
            mControlWrapper.togglePlay();
            if (getVideoBean() != null) {
                // Stop method "0" marks a toggle by the play button.
                getVideoBean().setStopMethod("0");
            }
            MediaNLogManager.reportVideoPlay("PlayerSDK_Function_Pause", getVideoBean());
        } else if (id == R.id.seek_bar || id == R.id.bottom_seek_bar) {
            MediaNLogManager.reportVideoPlay("PlayerSDK_Chapter_Click", getVideoBean());
        } else if (id == R.id.iv_full_screen) {
            mControlWrapper.startFullScreen();
        }
    }

    /**
     * @return 底部进度条容器
     */
    @Override
    public View getBottomSegmentBarContainer() {
        return mBottomSeekBarContainer;
    }

    /**
     * @return 真正的操作按钮容器（不包括进度条容器）
     */
    @Override
    public View getRealBottomControlContainer() {
        return mLLControlContainer;
    }

    @Override
    public void updateUIData() {
        if (mWebView != null) {
            // 有 url 展示
            if (getVideoBean() != null && !TextUtils.isEmpty(getVideoBean().getLeftBottomControlViewUrl())) {
                ViewUtil.show(mWebView);
                mUrl = getVideoBean().getLeftBottomControlViewUrl();
                mWebView.loadUrl(mUrl);
            } else {
                ViewUtil.hide(mWebView);
            }
        }
    }

    /**
     * Null when no player context has been set.
     */
    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    private void updateSeekBar() {
        if (mVideoSeekBar == null || mBottomSeekBar == null) {
            return;
        }

        // Flattens the bean's category marks against the duration; a null or empty result ends the
        // whole update and keeps any earlier list.
        if (getVideoBean() != null && getVideoBean().getCateMark() != null) {
            Pair<List<FlatCateData>, ?> dataPair = CateDataUtil.flatten(
                    getVideoBean().getCateMark(),
                    mControlWrapper.getDuration()
            );
            if (dataPair == null) {
                return;
            }

            if (dataPair.first == null || (dataPair.first).isEmpty()) {
                return;
            }
            mFlatCateDataListProgress = dataPair.first;
        }

        // With no bean data and no earlier list there are no segments to draw.
        if (mFlatCateDataListProgress == null || mFlatCateDataListProgress.isEmpty()) {
            return;
        }

        /**
         * 以下是公共初始化工作
         */
        if (isSeekBarDataInited) {
            return;
        }
        // Segments go onto the inner views returned by getSeekView, and both bars share the same
        // SeekBarSegment objects.
        SegmentSeekBarView videoSegmentSeekBarView = (SegmentSeekBarView) mVideoSeekBar.getSeekView();
        SegmentSeekBarView bottomSegmentSeekBarView = (SegmentSeekBarView) mBottomSeekBar.getSeekView();
        mVideoTotalTime = mFlatCateDataListProgress.get(0).getStartTime();
        // 为 seekbar 添加分段

        for (int i = 0; i < mFlatCateDataListProgress.size(); i++) {
            FlatCateData item = mFlatCateDataListProgress.get(i);
            // Each entry becomes a white segment across its time range, labelled with its title.
            SeekBarSegment seekBarSegment = new SeekBarSegment(item.getTitle(), Color.WHITE, item.getTimeRange().getStart(), item.getTimeRange().getEnd());
            videoSegmentSeekBarView.addProgressSegment(seekBarSegment);
            bottomSegmentSeekBarView.addProgressSegment(seekBarSegment);
        }
        mVideoSeekBar.setMaxValue(mVideoTotalTime);
        mBottomSeekBar.setMaxValue(mVideoTotalTime);

        isSeekBarDataInited = true;
    }

    /**
     * Visible bars and the time label move to the target before the check, so they show it even
     * when the jump is then blocked. It returns true with no proxy or while a mask is showing.
     */
    private boolean handlePositionChangeEnd(long position, boolean seekClick) {
        // 修改底部进度条的时间
        if (mBottomSeekBar != null && ViewUtil.isVisible(mBottomSeekBarContainer)) {
            mBottomSeekBar.setProgress(mVideoTotalTime, position);
        }

        // 修改播放控制条的进度
        if (mVideoSeekBar != null && ViewUtil.isVisible(mVideoSeekBar)) {
            mVideoSeekBar.setProgress(mVideoTotalTime, position);
        }

        // 修改播放控制条上的时间
        if (mTvCurrTime != null) {
            mTvCurrTime.setText(PlayerUtils.formatTime(position));
        }
        // 弹窗层未展示且命中触发点时不继续跳转
        return mMaskViewProxy == null || mMaskViewProxy.isMaskShowing()
                || !mMaskViewProxy.checkMaskTrigger((int) position);
    }

    @Override
    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        this.mMaskViewProxy = maskViewProxy;
    }

    @Override
    public void setSliceVideoView(SliceVideoView sliceVideoView) {
        this.mSliceVideoView = sliceVideoView;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        int padding = ComponentLayoutHelper.getDefaultAspectRatio(getContext(), mControlWrapper.getVideoSize(), mControlWrapper.hasCutout());

        int dp16 = PlayerScreenUtil.dpToPx(getContext(), 16f);
        padding = padding + dp16;
        ComponentLayoutHelper.setHorizontalMargins(mLLControl, padding, padding);
        ComponentLayoutHelper.setHorizontalMargins(mBottomSeekBarContainer, padding, padding);
    }

    private void showView() {
        // The thin bar is hidden 300 ms later, when the large container's 300 ms slide-in ends, so
        // the two bars are not on screen together.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtil.hide(mBottomSeekBarContainer);
            }
        }, 300);
        mBottomContainer.setVisibility(VISIBLE);
        // Captured once, so later animations reuse the first pivot value.
        if (startY == -1) {
            startY = mBottomContainer.getPivotY();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomContainer, "translationY", PlayerScreenUtil.getScreenHeight(getContext()) - startY, 0);
        animator.setDuration(300);
        animator.start();
    }


    private void hideView() {
        // Mirrors showView: the container slides down over 300 ms and the thin bar reappears after
        // the same delay.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtil.show(mBottomSeekBarContainer);
            }
        }, 300);

        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomContainer, "translationY", 0, PlayerScreenUtil.getScreenHeight(getContext()) - startY);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Without a speed view, clicks on the speed label do nothing.
     */
    public void setSpeedView(SpeedView speedView) {
        this.mSpeedView = speedView;
    }

    private void updateSegmentSeekBarAttributes(SegmentSeekBarView segmentSeekBarView) {
        // Applies dimension resources to a segmented bar: both tracks share one size, the thumb is
        // that size plus 2 dp tall, and a null bar is ignored.
        if (segmentSeekBarView == null) {
            return;
        }

        segmentSeekBarView.setTrackSize((int) getResources().getDimension(R.dimen.lib_vp_controller_progress_track_size));
        segmentSeekBarView.setSecondTrackSize((int) getResources().getDimension(R.dimen.lib_vp_controller_progress_track_size));
        segmentSeekBarView.setTrackRoundRadius((int) getResources().getDimension(R.dimen.lib_vp_controller_progress_track_radius));
        segmentSeekBarView.setSegmentTextSize((int) getResources().getDimension(R.dimen.lib_vp_controller_progress_track_text_size));
        segmentSeekBarView.setGapWidth((int) getResources().getDimension(R.dimen.lib_vp_controller_progress_segment_gap_width));
        segmentSeekBarView.setThumbHeight(
                (int) getResources().getDimension(R.dimen.lib_vp_controller_progress_track_size) + PlayerScreenUtil.dpToPx(getContext(), 2f));
        segmentSeekBarView.setThumbWidth((int) getResources().getDimension(R.dimen.lib_vp_segment_progress_thumb_width));
        PlayerScreenUtil.setViewHeightFromResource(segmentSeekBarView, R.dimen.lib_vp_controller_progress_segment_height);
        segmentSeekBarView.requestLayout();
    }

}
