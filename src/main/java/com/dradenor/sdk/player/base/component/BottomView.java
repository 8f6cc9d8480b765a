/*
 * Shows the bottom playback bar: a seek bar, current and total time labels and a play/pause
 * button, inflated into this frame and hidden until playback starts. A ControlWrapper supplied by
 * attach drives it. State callbacks toggle visibility and start or stop progress updates,
 * setProgress fills the bar and labels, and seek-bar drags pause those updates and then seek on
 * release. attach must run before any callback, since they use the wrapper.
 */
package com.dradenor.sdk.player.base.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.util.PlayerUtils;

public class BottomView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected ControlWrapper mControlWrapper;

    /**
     * True between touch start and stop on the seek bar; while set, setProgress ignores updates so
     * the thumb follows the finger.
     */
    private boolean mIsDragging;

    private LinearLayout mBottomContainer;
    private SeekBar mVideoProgress;
    private ImageView mPlayButton;
    private TextView mTotalTime, mCurrTime;

    public BottomView(@NonNull Context context) {
        this(context, null);
    }

    public BottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Starts hidden; onPlayStateChanged shows it once STATE_PLAYING arrives.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mBottomContainer = findViewById(R.id.bottom_container);

        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);

        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);

        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);

    }

    private void toggleFullScreen() {
        Activity activity = PlayerUtils.findActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    protected int getLayoutId() {
        return R.layout.lib_vp_p_layout_bottom_view;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            mControlWrapper.togglePlay();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the inner container and unlocking shows it again, with no animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        switch (playState) {
            case STATE_IDLE:
            // Idle and completed also reset both progress tracks, so a later start begins from
            // zero.
            case STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                break;
            case STATE_START_ABORT:
            case STATE_PREPARING:
            case STATE_PREPARED:
            case STATE_ERROR:
                setVisibility(GONE);
                break;
            case STATE_PLAYING:
                mPlayButton.setSelected(true);
                // On entering play the bar becomes visible, but its inner controls stay hidden
                // until a visibility change reveals them.
                mBottomContainer.setVisibility(GONE);
                setVisibility(VISIBLE);
                mControlWrapper.startProgress();
                break;
            case STATE_PAUSED:
                mPlayButton.setSelected(false);
                break;
            case STATE_BUFFERING:
                // Button selection mirrors the wrapper's playing flag; progress updates pause
                // while buffering and resume at STATE_BUFFERED.
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mControlWrapper.stopProgress();
                break;
            case STATE_BUFFERED:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mControlWrapper.startProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        Activity activity = PlayerUtils.findActivity(getContext());
        // Padding is adjusted only when there is a display cutout and an activity; otherwise it
        // stays as it is.
        if (activity == null || !mControlWrapper.hasCutout()) {
            return;
        }
        int orientation = activity.getRequestedOrientation();
        int cutoutHeight = mControlWrapper.getCutoutHeight();
        // The cutout height goes on the left in landscape and on the right in reverse landscape;
        // other orientations leave padding unchanged.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mBottomContainer.setPadding(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mBottomContainer.setPadding(cutoutHeight, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mBottomContainer.setPadding(0, 0, cutoutHeight, 0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps the bar position to a playback position: with duration 60000, max 1000 and
            // progress 250, newPosition is 15000. Only the time label changes while dragging; the
            // seek waits for release.
            long newPosition = (mControlWrapper.getDuration() * progress) / mVideoProgress.getMax();
            if (mCurrTime != null) {
                mCurrTime.setText(PlayerUtils.formatTime((int) newPosition));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates and auto-hide so neither fights the drag.
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once using the same mapping as onProgressChanged, then restarts progress updates
        // and the auto-hide timer.
        long newPosition = (mControlWrapper.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            mBottomContainer.setVisibility(VISIBLE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
        } else {
            mBottomContainer.setVisibility(GONE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // Skipped while dragging so the thumb and current-time label are not overwritten.
        if (mIsDragging) {
            return;
        }
        if (mVideoProgress != null) {
            // A non-positive duration disables seeking and leaves the primary progress unchanged.
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // Scales position into the bar range in floating point: position 30000 of duration
                // 120000 with a max of 1000 gives 250.
                int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);
            } else {
                mVideoProgress.setEnabled(false);
            }
            int percent = mControlWrapper.getBufferedPercentage();
            // A buffered percentage of 95 or more fills the secondary track; below that it is
            // percent times 10, so 40 gives 400.
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent * 10);
            }
        }

        if (mTotalTime != null) {
            mTotalTime.setText(PlayerUtils.formatTime(duration));
        }
        if (mCurrTime != null) {
            mCurrTime.setText(PlayerUtils.formatTime(position));
        }

    }
}
