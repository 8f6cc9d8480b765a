/*
 * Shows an overlay when playback completes, offering a replay button and, in full screen only, a
 * back button that finishes the host activity. Play-state callbacks show it on
 * STATE_PLAYBACK_COMPLETED and hide it for every other state. Player-state callbacks toggle the
 * back button between full-screen and normal modes. attach must supply the ControlWrapper before
 * the completed state or a replay click, since both use it.
 */
package com.dradenor.sdk.player.base.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.util.PlayerUtils;

public class CompleteView extends FrameLayout implements IControlComponent, View.OnClickListener {

    private ControlWrapper mControlWrapper;
    private ImageView mBackPlayer;

    public CompleteView(@NonNull Context context) {
        this(context, null);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Clickable, so touches on the overlay are consumed here rather than reaching views
        // beneath it.
        setClickable(true);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_p_layout_complete_view, this, true);

        findViewById(R.id.iv_replay).setOnClickListener(this);
        mBackPlayer = findViewById(R.id.iv_back);
        mBackPlayer.setOnClickListener(this);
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
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            Activity activity = PlayerUtils.findActivity(getContext());
            // Skips finish when no activity is found or it is already finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else if (v.getId() == R.id.iv_replay) {
            mControlWrapper.replay(true);
        }
    }

    /**
     * Lock changes, visibility changes and progress updates do not affect this overlay.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (playState == VideoViewState.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // The back button shows only in full screen, as read at completion; later mode
            // switches are tracked by onPlayerStateChanged.
            mBackPlayer.setVisibility(
                    mControlWrapper.isFullScreen()
                            ? VISIBLE
                            : GONE
            );
            // Raised above sibling components so the overlay is not covered.
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        if (playerState == VideoViewState.PLAYER_FULL_SCREEN) {
            mBackPlayer.setVisibility(VISIBLE);
        } else if (playerState == VideoViewState.PLAYER_NORMAL) {
            mBackPlayer.setVisibility(GONE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
