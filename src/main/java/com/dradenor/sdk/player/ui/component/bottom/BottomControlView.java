/*
 * Implements the bottom control bar of the video player: play/pause, full-screen, playback speed
 * and "xuanji" buttons, time labels and a seek bar, plus an optional web view. The ControlWrapper
 * passed to attach drives it through play-state, progress, lock and slide callbacks, and most
 * handlers use that wrapper without a null check, so attach must run first. Seeks come either from
 * the seek bar or from horizontal slide gestures. Both set mIsDragging, which blocks periodic
 * progress updates until the drag ends, and both consult the MaskViewProxy before or while
 * seeking. During a seek-bar drag a centre hint shows the target time and the chapter looked up
 * from mFlatCateDataList, which is filled when rendering starts.
 */
package com.dradenor.sdk.player.ui.component.bottom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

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
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView;
import com.dradenor.sdk.player.ui.component.bottom.widget.InterceptSeekBar;
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy;
import com.dradenor.sdk.player.ui.component.mask.widget.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.component.slice.SliceVideoView;
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper;
import com.dradenor.sdk.player.ui.component.util.WebViewInitHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.ui.util.TextViewExtKt;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerRightPanelData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;
import com.dradenor.sdk.player.ui.widget.PlayerPopWindow;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import kotlin.jvm.functions.Function0;

import app.dialog2.ToastUtils;

import app.stats.EventTracker;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the control component, the click, seek-bar and speed listener, the
 * bottom-control proxy target and the web-view host, so the callbacks for all of those interfaces
 * share the fields below.
 */
public class BottomControlView extends FrameLayout implements
        IControlComponent, IBaseVideoSizeContainer, SpeedView.SpeedViewListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        BottomControlViewProxy.IBottomControl, IWebViewWidget {

    /**
     * Assigned in attach. Clicks, slides and most play states dereference it directly, so none of
     * them may arrive before attach.
     */
    protected ControlWrapper mControlWrapper;

    /**
     * 播放/暂停按钮
     */
    private ImageView mPlayButton;
    /**
     *  播放时间
     */
    private TextView mTvCurrTime;
    /**
     * 总时间
     */
    private TextView mTvTotalTime;
    /**
     * 进度条
     */
    private InterceptSeekBar mVideoProgress;
    /**
     * 速度
     */
    private TextView mTvSpeed;
    /**
     * 全屏/退出全屏
     */
    private ImageView mFullScreenButton;
    /**
     * 选集
     */
    private TextView mTvXuanji;

    /**
     * True from the start to the end of a seek-bar drag or a horizontal slide; while it is set,
     * setProgress returns at once so playback ticks cannot pull the thumb away from the user's
     * finger.
     */
    private boolean mIsDragging;

    private SpeedView mSpeedView;
    private SliceVideoView mSliceVideoView;

    /**
     * Created by the delayed runnable in showView and dismissed when the bar hides, before the
     * xuanji panel opens, and 3 seconds after it is shown.
     */
    private PlayerPopWindow mXuanjiPopWindow;

    private PlayerContext mPlayerContext;

    /**
     * Seek-bar progress from the previous drag event; updateDragProgressHint compares the new
     * value with it to choose the forward or rewind icon.
     */
    private int lastDragProgress = 0;

    /**
     * 底部容器，显示和隐藏时做平移动画
     */
    private LinearLayout mBottomContainer;

    /**
     * 底部控件的容器
     */
    private LinearLayout mLLControlContainer;

    private LinearLayout mLLControlContainerSeekbar;

    /**
     * The stub and the web view are looked up only when PlayerRouterUtils.isVideoEnabled() is
     * false; otherwise mWebView stays null and every web-view method here returns without doing
     * anything.
     */
    private ViewStub mWebViewViewStub;
    private LifeCycleCacheHybridWebView mWebView;
    /**
     * Last URL loaded into the web view, kept so onRenderCrash can load it again into the
     * recreated view.
     */
    private String mUrl;

    // 底部控件的主体容器，根据视频尺寸调整左右边距
    private LinearLayout mLLControl;

    // 拖拽进度hint
    private LinearLayout mDragProgressCenterContainer;
    private ImageView mDragProgressIcon;
    private TextView mDragProgressCurrentPositionTv;
    private TextView mDragProgressDurationTv;
    private TextView mDragProgressChapter1Tv;
    private TextView mDragProgressChapter2Tv;

    // mask视图接口
    private MaskViewProxy mMaskViewProxy;
    /**
     * Target position from the current horizontal slide. It is -1 from onStartSlide until the
     * first onSlideChangeProgress, and onStopSlide seeks only when it has left -1.
     */
    private long mSlidePosition;

    /**
     * Returns null while no PlayerContext is set, which is why each caller checks the bean for
     * null before every use.
     */
    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    public BottomControlView(@NonNull Context context) {
        this(context, null);
    }

    public BottomControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance.
     */
    public BottomControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Overridable layout resource; any replacement layout must contain every id that initView
     * looks up, or the findViewById results it dereferences will be null.
     */
    protected int getLayoutId() {
        return R.layout.lib_vp_layout_bottom_control_view;
    }

    private void initView() {
        // Starts invisible; only STATE_RENDERING_START or a show request after rendering makes it
        // visible.
        setVisibility(View.INVISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        // Fills the parent with bottom gravity, so the inner bottom container can slide out of
        // view downward.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        setLayoutParams(layoutParams);

        mTvSpeed = findViewById(R.id.tv_speed);
        mTvSpeed.setOnClickListener(this);

        mTvXuanji = findViewById(R.id.tv_xuanji);
        mTvXuanji.setOnClickListener(this);

        mBottomContainer = findViewById(R.id.bottom_container);
        mLLControl = findViewById(R.id.ll_control);
        mLLControlContainer = findViewById(R.id.ll_control_container);
        mLLControlContainerSeekbar = findViewById(R.id.ll_control_container_seekbar);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        // Called by InterceptSeekBar when a drag is blocked, so the user gets a toast instead of a
        // silent failure.
        mVideoProgress.setInterceptCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ToastUtils.showToast("此视频不支持拖进度哦");
                return null;
            }
        });

        mTvTotalTime = findViewById(R.id.total_time);
        mTvCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mFullScreenButton = findViewById(R.id.iv_full_screen);
        mFullScreenButton.setOnClickListener(this);

        // 拖拽进度hint
        mDragProgressCenterContainer = findViewById(R.id.center_container);
        mDragProgressIcon = findViewById(R.id.iv_icon);
        mDragProgressCurrentPositionTv = findViewById(R.id.tv_playback_touch_progress_current_time);
        mDragProgressDurationTv = findViewById(R.id.tv_playback_touch_progress_total_time);
        mDragProgressChapter1Tv = findViewById(R.id.tv_playback_touch_progress_chapter_1);
        mDragProgressChapter2Tv = findViewById(R.id.tv_playback_touch_progress_chapter_2);

        // When video is not enabled, the stub is made visible so it inflates web_view. The context
        // is then cast to ZybBaseActivity, so in that mode the view must be created with that
        // activity as its context.
        if (!PlayerRouterUtils.isVideoEnabled()) {
            mWebViewViewStub = findViewById(R.id.view_stub_web_view);
            mWebViewViewStub.setVisibility(VISIBLE);
            mWebView = findViewById(R.id.web_view);
            WebViewInitHelper.setTransparentBackground(mWebView);
            WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
        }
    }

    /**
     * Stores the wrapper and sizes the time labels once from the duration known at this moment.
     * 3600000 ms is one hour, so a duration of 3,600,000 picks the larger width, and a duration of
     * 0 at attach time picks the normal one.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        isLongVideo = mControlWrapper.getDuration() >= 3600000L;
        updateTimeTextWidth();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 显示或隐藏底部控制栏
     *
     * @param isVisible 是否显示
     * @param anim      动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Show requests are ignored until the first frame has rendered. Both animations are posted
        // so they run on a later UI pass, after the visibility change, using the container's
        // laid-out height. Hiding only slides the container down; the view itself stays VISIBLE.
        if (isVisible) {
            if (isRender) {
                setVisibility(VISIBLE);
                post(new Runnable() {
                    @Override
                    public void run() {
                        showView();
                    }
                });
            }
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    hideView();
                }
            });

            // 关闭选集, 不管现在是否显示
            if (mXuanjiPopWindow != null) {
                mXuanjiPopWindow.dismiss();
            }
        }
    }

    /**
     * Set true on STATE_RENDERING_START and never reset within this class, so once the first frame
     * has rendered, later show requests always pass the check.
     */
    private boolean isRender;
    private boolean isLongVideo;

    /**
     * Maps each playback state to button selection, progress ticking, bar visibility and drag-hint
     * cleanup.
     */
    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        switch (playState) {
            // On the first rendered frame, margins follow the video size, the bar slides in, and
            // the bean's cate marks are flattened against the duration into the list used for
            // chapter lookup; a null pair or second element keeps the previous list.
            case STATE_RENDERING_START:
                isRender = true;
                updateLayoutParamsBaseVideoSize();
                setVisibility(View.VISIBLE);
                showView();

                if (getVideoBean() != null) {
                    Pair<?, ?> pair = CateDataUtil.flatten(getVideoBean().getCateMark(), this.mControlWrapper.getDuration());
                    if (pair != null && pair.second != null) {
                        mFlatCateDataList = (List<FlatCateData>) pair.second;
                    }
                }
                break;
            case STATE_START_ABORT:
                hideView();
                hideDragProgressHint();
                break;
            // The seek bar maximum is set to the duration in milliseconds, so setProgress
            // positions and the secondary progress are also in milliseconds.
            case STATE_PLAYING:
                mPlayButton.setSelected(true);
                mVideoProgress.setMax((int) mControlWrapper.getDuration());
                mControlWrapper.startProgress();
                break;
            case STATE_PAUSED:
                mPlayButton.setSelected(false);
                break;
            // While buffering, periodic progress is stopped so the thumb does not move;
            // STATE_BUFFERED restarts it.
            case STATE_BUFFERING:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mControlWrapper.stopProgress();
                break;
            case STATE_BUFFERED:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mControlWrapper.startProgress();
                break;
            case STATE_ERROR:
                hideView();
                hideDragProgressHint();
                break;
            // Both idle and completed clear the primary and secondary progress so the next
            // playback starts from an empty bar.
            case STATE_IDLE:
            case STATE_PLAYBACK_COMPLETED:
                hideView();
                hideDragProgressHint();
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                break;
            // Reloading a video re-reads the left-bottom URL from the bean, so the web view
            // follows the new video.
            case PLAYER_RELOAD_VIDEO:
                //重新加载视频时，刷新底部控件的webview
                refreshBottomWebview();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the web view was never created. A non-empty URL shows the view, loads the
     * URL and remembers it in mUrl for crash recovery; an empty URL or a missing bean hides the
     * view.
     */
    private void refreshBottomWebview() {
        if (null != mWebView) {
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
     * The full-screen button is shown in normal mode and hidden in full screen; any other player
     * state leaves it unchanged.
     */
    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        if (playerState == VideoViewState.PLAYER_NORMAL) {
            ViewUtil.show(mFullScreenButton);
        } else if (playerState == VideoViewState.PLAYER_FULL_SCREEN) {
            ViewUtil.hide(mFullScreenButton);
        }
    }

    /**
     * 锁住屏幕
     *
     * @param isLocked isLocked
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking runs the hide path, which also dismisses the xuanji pop; unlocking shows the bar
        // again only if rendering has started.
        onVisibilityChanged(!isLocked, null);
    }

    /**
     * Periodic update in milliseconds. A duration of 0 leaves the thumb where it is, but both time
     * labels are still written.
     */
    @Override
    public void setProgress(int duration, int position) {
        if (mIsDragging) {
            return;
        }
        if (mVideoProgress != null) {
            if (duration > 0) {
                mVideoProgress.setProgress(position);
            }
            // Worked example: duration 200000 with 40 percent buffered gives a secondary progress
            // of 80000, while 96 percent fills the bar to 200000. Without a wrapper the percentage
            // falls back to 1.
            int percent = mControlWrapper != null ? mControlWrapper.getBufferedPercentage() : 1;
            if (percent >= 95) { //缓冲达到95%以上时直接显示为缓冲完成
                mVideoProgress.setSecondaryProgress(duration);
            } else {
                // 进度条以毫秒为单位，按时长换算缓冲百分比
                mVideoProgress.setSecondaryProgress((int) ((long) duration * percent / 100));
            }
        }

        if (mTvTotalTime != null) {
            mTvTotalTime.setText(PlayerUtils.formatTime(duration));
        }

        if (mTvCurrTime != null) {
            mTvCurrTime.setText(PlayerUtils.formatTime(position));
        }
    }

    /**
     * Only horizontal slides count as seeking. Vertical slides leave the dragging flag and the
     * stored slide position untouched.
     */
    @Override
    public void onStartSlide(boolean isHorizontal) {
        if (isHorizontal) {
            mIsDragging = true;
            mSlidePosition = -1;
        }
    }

    /**
     * Progress ticks and fade-out resume first. If the slide reported a position, the mask proxy
     * is asked to check that position when no mask is showing, then the player seeks to it and the
     * slice view is told about it.
     */
    @Override
    public void onStopSlide(boolean isHorizontal) {
        if (isHorizontal) {
            mIsDragging = false;
            mControlWrapper.startProgress();
            mControlWrapper.startFadeOut();
            if (mSlidePosition != -1) {
                if (mMaskViewProxy != null && !mMaskViewProxy.isMaskShowing()) {
                    mMaskViewProxy.checkMaskTrigger((int) mSlidePosition);
                }
                mControlWrapper.seekTo((int) mSlidePosition);
                if (mSliceVideoView != null) {
                    mSliceVideoView.slideProgressShow((int) mSlidePosition);
                }
            }
        }
    }

    /**
     * Marks the bean's move method as "1"; the seek-bar path uses "0". The position is stored only
     * when both the seek bar and the wrapper exist, and the method always returns true.
     */
    @Override
    public boolean onSlideChangeProgress(long position) {
        if (getVideoBean() != null) {
            getVideoBean().setMoveMethod("1");
        }

        if (mVideoProgress != null && mControlWrapper != null) {
            mSlidePosition = position;
            mVideoProgress.setProgress((int) position);
        }

        if (mTvCurrTime != null) {
            mTvCurrTime.setText(PlayerUtils.formatTime(position));
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.iv_play) {
                // Toggles playback, sets the bean's stop method to "0" and reports the event with
                // the current bean.
                mControlWrapper.togglePlay();
                if (getVideoBean() != null) {
                    getVideoBean().setStopMethod("0");
                }
                MediaNLogManager.reportVideoPlay("PlayerSDK_Function_Pause", getVideoBean());
            } else if (id == R.id.iv_full_screen) {
                mControlWrapper.startFullScreen();
            } else if (id == R.id.tv_speed) {
                // The controller hides and the speed panel animates in only when a SpeedView was
                // supplied; the click is reported either way.
                if (mSpeedView != null) {
                    mControlWrapper.hide();
                    mSpeedView.showSpeedAnim();
                }
                // 点击速度打点
                MediaNLogManager.reportVideoPlay("JV8_005", getVideoBean());
            } else if (id == R.id.tv_xuanji) {
                // Any open xuanji pop is closed before the right panel is requested, so the two
                // never overlap.
                if (mXuanjiPopWindow != null) {
                    mXuanjiPopWindow.dismiss();
                }

                if (getVideoBean() != null && !TextUtils.isEmpty(getVideoBean().getXuanjiUrl())) {
                    if (getVideoBean() != null) {
                        EventTracker.logEvent("F1Q_087",
                                "issvip", getVideoBean().getLogPlayerType(),
                                "videoid", getVideoBean().getVideoId());
                    }
                    // The view model is scoped to the activity unwrapped from the context, and
                    // panel type 1 carries the selection URL.
                    VideoPlayerViewModel viewModel = VideoPlayerViewModel.getInstance((FragmentActivity) PlayerUtils.getActivity(getContext()));
                    viewModel.getMaskSize().setValue(new VideoPlayerRightPanelData(1, getVideoBean().getXuanjiUrl()));
                }
            }
        }
    }

    /**
     * Ignores programmatic changes. For user moves it updates the label and the hint, then stores
     * the progress for the next direction comparison. Each move sends two reports carrying the
     * current playback position, not the drag target.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (mTvCurrTime != null) {
            mTvCurrTime.setText(PlayerUtils.formatTime(progress));
        }

        updateDragProgressHint(progress, lastDragProgress);
        lastDragProgress = progress;

        String slidSpeedTime = (int) mControlWrapper.getCurrentPosition() + "";

        MediaNLogManager.reportVideoPlayDetail("PlayerSDK_Function_Slide", getVideoBean(), slidSpeedTime);
        MediaNLogManager.reportVideoPlayDetail("JV8_003", getVideoBean(), slidSpeedTime);
    }

    /**
     * Records the starting progress and stops fade-out so the controls stay visible during the
     * drag. Passing the same value twice shows the hint without changing its direction icon.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (null == seekBar) {
            return;
        }

        // 记录当前拖动的位置
        lastDragProgress = seekBar.getProgress();

        mIsDragging = true;
        mControlWrapper.stopFadeOut();

        updateDragProgressHint(seekBar.getProgress(), seekBar.getProgress());

        // 拖拽进度条
        if (getVideoBean() != null) {
            getVideoBean().setMoveMethod("0");
        }

        // Installed again on every drag start. Returning true while a mask is showing consumes the
        // touch events, so the seek bar cannot be moved under the mask.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 遮罩显示时拦截进度条的触摸事件
                if (mMaskViewProxy != null) {
                    return mMaskViewProxy.isMaskShowing();
                }
                return false;
            }
        });
    }

    /**
     * Ends the drag and fades the hint. The seek, the fade-out restart and the slice notification
     * happen only when handlePositionChangeEnd allows them, which is not the case when the mask
     * triggers at the drop position.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long position = seekBar.getProgress();
        mIsDragging = false;
        hideDragProgressHint();
        if (handlePositionChangeEnd(position, false)) {
            mControlWrapper.seekTo(position);
            mControlWrapper.startFadeOut();
            //通知切片进度
            if (mSliceVideoView != null) {
                mSliceVideoView.slideProgressShow((int) position);
            }
        }
    }

    /**
     * 拖动结束后更新进度条和播放时间
     *
     * @param position 当前进度条的位置
     * @param isToast  当前未使用
     * @return 是否需要跳转到该位置
     */
    private boolean handlePositionChangeEnd(long position, boolean isToast) {
        // The thumb is moved only while the seek bar is visible, but the time label is always
        // updated. Returns false when no mask is showing and checkMaskTrigger reports a trigger at
        // this position.
        if (mVideoProgress != null) {
            if (ViewUtil.isVisible(mVideoProgress)) {
                mVideoProgress.setProgress((int) position);
            }
        }

        // 更新进度播放时间
        if (mTvCurrTime != null) {
            mTvCurrTime.setText(PlayerUtils.formatTime(position));
        }

        // 没有遮罩显示时，检测当前位置是否触发遮罩
        if (mMaskViewProxy != null && (!mMaskViewProxy.isMaskShowing()) && mMaskViewProxy.checkMaskTrigger((int) position)) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the crashed view with a recreated one, applies the same transparent background and
     * configuration as initView, and reloads mUrl. Returns false when no web view was ever
     * created, leaving the crash unhandled here.
     */
    @Override
    public boolean onRenderCrash(CacheHybridWebView crashWebView) {
        if (null != mWebView) {
            mWebView = WebViewInitHelper.recreateWebView((LifeCycleCacheHybridWebView) crashWebView);
            WebViewInitHelper.setTransparentBackground(mWebView);
            WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mWebView, this);
            reloadUrlWhenCrash(mUrl);
            return true;
        }
        return false;
    }

    /**
     * 点击播放速度监听
     */
    @Override
    public void onClickPlaySpeed(String speedText, float speed) {
        // A speed of 1.0 shows the default label; otherwise the text gets an X suffix, so "1.5"
        // becomes "1.5X". The event then reads several fields from the video bean.
        if (speed != 1.0f) {
            mTvSpeed.setText(speedText + "X");
        } else {
            mTvSpeed.setText("倍速");
        }
        EventTracker.logEvent("JV8_006",
                "videoID", getVideoBean().getVideoId(),
                "playbackSpeed", "" + speed,
                "featureType", getVideoBean().getFeatureType(),
                "enterSource", getVideoBean().getEnterSource(),
                "tid", getVideoBean().getTid());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Both seek paths and the seek-bar touch listener consult this proxy; with it unset, seeks are
     * never blocked by a mask.
     */
    @Override
    public void setMaskViewProxy(MaskViewProxy proxy) {
        mMaskViewProxy = proxy;
    }

    public void setPlayerContext(PlayerContext playerContext) {
        this.mPlayerContext = playerContext;
    }

    public void setSpeedView(SpeedView speedView) {
        this.mSpeedView = speedView;
    }

    @Override
    public void setSliceVideoView(SliceVideoView sliceVideoView) {
        this.mSliceVideoView = sliceVideoView;
    }

    /**
     * This bar reports no segment bar and no segment container; only getRealBottomControlContainer
     * returns a real view.
     */
    public boolean isShowBottomSegmentBar() {
        return false;
    }

    @Override
    public View getBottomSegmentBarContainer() {
        return null;
    }

    @Override
    public View getRealBottomControlContainer() {
        return mLLControlContainer;
    }


    /**
     * Skipped when the URL is null or empty or no web view exists.
     */
    public void reloadUrlWhenCrash(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    /**
     * Re-applies the bean's URLs to the web view and the xuanji button after the video data
     * changes.
     */
    @Override
    public void updateUIData() {
        // 刷新各个组件
        refreshBottomWebview();
        refreshXuanjiView();
    }

    /**
     * The side margin comes from the video size and whether the device has a cutout, plus 16 dp on
     * each side. For example, a helper margin of 40 px on a screen where 16 dp is 48 px gives 88
     * px left and right.
     */
    @Override
    public void updateLayoutParamsBaseVideoSize() {
        int margin = ComponentLayoutHelper.getDefaultAspectRatio(getContext(), mControlWrapper.getVideoSize(), mControlWrapper.hasCutout());
        int horizontalMargin = margin + PlayerScreenUtil.dpToPx(getContext(), 16);
        ComponentLayoutHelper.setHorizontalMargins(mLLControl, horizontalMargin, horizontalMargin);
    }

    /**
     * 底部容器的显示动画
     */
    private void showView() {

        // Slides the container up from its own height to 0 over 300 ms, which is why it was posted
        // after layout.
        ObjectAnimator.ofFloat(mBottomContainer, "translationY", (float) mBottomContainer.getHeight(), 0).setDuration(300).start();

        refreshXuanjiView();

        if (ViewUtil.isVisible(mTvXuanji)) {
            // Waits 300 ms, the length of the slide-in, and shows the pop only when
            // PlayerPreferenceUtil allows it; the show time is stored right after.
            mTvXuanji.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PlayerPreferenceUtil.shouldShowXuanjiPop()) {
                        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_xuanji_pop, null);
                        mXuanjiPopWindow = new PlayerPopWindow.PopupWindowBuilder(getContext())
                                .setView(contentView)
                                .create();

                        // The x offset aligns the pop's right edge with the button's right edge: a
                        // pop 200 px wide over a 60 px button gives an x of -140. The y offset
                        // lifts the pop by the button's height plus its own height, so it sits
                        // above the button.
                        mXuanjiPopWindow.showAsDropDown(mTvXuanji, -mXuanjiPopWindow.getWidth() + mTvXuanji.getMeasuredWidth(), -mTvXuanji.getMeasuredHeight() - mXuanjiPopWindow.getHeight());

                        PlayerPreferenceUtil.setXuanjiPopShowTime(System.currentTimeMillis());

                        // Closes the pop automatically 3 seconds after it appears.
                        mTvXuanji.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mXuanjiPopWindow != null) {
                                    mXuanjiPopWindow.dismiss();
                                }
                            }
                        }, 3000L);
                    }
                }
            }, 300);
        }
    }

    private void hideView() {
        // Slides the container down by its own height over 300 ms; the touch-blocking and
        // visibility state of the view itself are not changed.
        ObjectAnimator.ofFloat(mBottomContainer, "translationY", 0, (float) mBottomContainer.getHeight()).setDuration(300).start();
    }

    private void refreshXuanjiView() {
        if (getVideoBean() != null && !TextUtils.isEmpty(getVideoBean().getXuanjiUrl())) {
            // The exposure event fires only when the button goes from hidden to shown, so repeated
            // refreshes while it is already visible do not log it again.
            if (!ViewUtil.isVisible(mTvXuanji)) {
                ViewUtil.show(mTvXuanji);

                if (getVideoBean() != null) {
                    EventTracker.logEvent("F1Q_086",
                            "issvip", getVideoBean().getLogPlayerType(),
                            "videoid", getVideoBean().getVideoId());
                }
            }
        } else {
            ViewUtil.hide(mTvXuanji);
        }
    }

    private void hideDragProgressHint() {
        if (mDragProgressCenterContainer != null && ViewUtil.isVisible(mDragProgressCenterContainer)) {
            // Fades the hint over 300 ms and sets it to GONE when the animation ends; a hint that
            // is already hidden is left as it is.
            mDragProgressCenterContainer.animate()
                    .alpha(0.0F)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mDragProgressCenterContainer.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    /**
     * Chapter ranges flattened at rendering start; an empty list makes the hint hide both chapter
     * labels.
     */
    private List<FlatCateData> mFlatCateDataList = new ArrayList<>();

    private void updateDragProgressHint(long destination, int lastPos) {
        if (mDragProgressCenterContainer == null || mControlWrapper == null) {
            return;
        }

        if (!ViewUtil.isVisible(mDragProgressCenterContainer)) {
            // A hidden hint is reshown at full alpha and raised above its siblings, so a previous
            // fade-out does not leave it transparent or covered.
            mDragProgressCenterContainer.setVisibility(VISIBLE);
            mDragProgressCenterContainer.bringToFront();
            mDragProgressCenterContainer.setAlpha(1.0F);
        }

        long duration = mControlWrapper.getDuration();

        // Clamps the target into [0, duration]: with a duration of 60000, -500 becomes 0 and 75000
        // becomes 60000.
        destination = destination < 0 ? 0 : destination > duration ? duration : destination;

        if (mDragProgressIcon != null) {
            // The icon shows fast-forward when the target is greater than the last position and
            // rewind when it is smaller; an equal value keeps the current icon.
            if (destination > lastPos) {
                mDragProgressIcon.setImageResource(R.drawable.lib_vp_ic_action_fast_forward);
            } else if (destination < lastPos) {
                mDragProgressIcon.setImageResource(R.drawable.lib_vp_ic_action_fast_rewind);
            }
        }

        mDragProgressCurrentPositionTv.setText(PlayerUtils.formatTime(destination));
        mDragProgressDurationTv.setText(PlayerUtils.formatTime(duration));

        // 更新知识点Chapter
        updateDragProgressChapter(destination);
    }

    private void updateDragProgressChapter(long destination) {
        if (mFlatCateDataList == null || mFlatCateDataList.isEmpty()) {
            ViewUtil.hide(mDragProgressChapter1Tv);
            ViewUtil.hide(mDragProgressChapter2Tv);
            return;
        }

        // Looks up the chapter that covers the target time in milliseconds. setTextOrHide then
        // hides each label whose text it is given no value for, and a miss hides both labels.
        FlatCateData cateData = CateDataUtil.findByTime(mFlatCateDataList, (int) destination);
        if (cateData != null) {
            String chapter1 = cateData.getTitle();
            String chapter2 = cateData.getSubTitle();

            TextViewExtKt.setTextOrHide(mDragProgressChapter1Tv, chapter1);
            TextViewExtKt.setTextOrHide(mDragProgressChapter2Tv, chapter2);

            if (getVideoBean() != null) {
                // Records the pair on the bean joined by "--", so title "A" and subtitle "B" are
                // stored as "A--B".
                getVideoBean().setMoveCharpter(chapter1 + "--" + chapter2);
            }
        } else {

            ViewUtil.hide(mDragProgressChapter1Tv);
            ViewUtil.hide(mDragProgressChapter2Tv);
        }
    }

    private void updateTimeTextWidth() {
        // Both labels take the large width resource for videos of one hour or more and the normal
        // width otherwise; this runs only from attach.
        PlayerScreenUtil.setViewWidthFromResource(mTvCurrTime, isLongVideo ? R.dimen.lib_vp_bottom_play_time_text_width_large : R.dimen.lib_vp_bottom_play_time_text_width);
        PlayerScreenUtil.setViewWidthFromResource(mTvTotalTime, isLongVideo ? R.dimen.lib_vp_bottom_play_time_text_width_large : R.dimen.lib_vp_bottom_play_time_text_width);
    }
}
