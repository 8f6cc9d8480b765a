/*
 * Shows a full-screen overlay while the player prepares: a loading spinner, plus a back button
 * that appears 800 ms later. The overlay hides itself once playback starts, pauses, fails, buffers
 * or completes. When a start is aborted, it shows WifiTipDialog. Confirming the dialog sets
 * VideoViewGlobalConfig.allowPlayWithoutWifi and starts playback through the attached
 * ControlWrapper. Cancelling it brings back the start button so the user can retry by hand. attach
 * must be called before the start button or the dialog's confirm can be used, since both call
 * mControlWrapper.start().
 */
package com.dradenor.sdk.player.ui.component;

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
import androidx.fragment.app.FragmentActivity;

import com.syronix.design.spin.SpinLoadingHelper;
import com.dradenor.sdk.player.base.videoview.VideoViewGlobalConfig;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.dialog.WifiTipDialog;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import app.resources3.CommonRes;

/**
 * PrepareView
 * 播放器准备阶段显示的界面
 *
 */
public class PrepareView extends FrameLayout implements IControlComponent, View.OnClickListener{

    /**
     * Used to inflate the layout, to finish the host Activity from the back button and to resolve
     * the Activity that hosts the dialog.
     */
    private Context mContext;
    private ControlWrapper mControlWrapper;
    private ImageView mStartPlay;
    private ImageView mBack;
    private ImageView mLoading;
    /**
     * Created once in the constructor and reused for every STATE_START_ABORT.
     */
    private WifiTipDialog mWifiTipDialog;


    public PrepareView(@NonNull Context context) {
        this(context, null);
    }

    public PrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mWifiTipDialog = WifiTipDialog.newInstance();
        // Cancel leaves playback stopped and re-shows the start button, so the user can still
        // start manually.
        mWifiTipDialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWifiTipDialog != null ) {
                    mWifiTipDialog.dismissSafely();
                }
                ViewUtil.show(mStartPlay);
            }
        });
        mWifiTipDialog.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWifiTipDialog != null ) {
                    mWifiTipDialog.dismissSafely();
                }
                // The global flag is set before start() is called, and the flag stays true after
                // this view is gone.
                VideoViewGlobalConfig.allowPlayWithoutWifi = true;
                mControlWrapper.start();
            }
        });
        initView();
    }



    private void initView() {
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, so the
        // findViewById calls below find them directly.
        LayoutInflater.from(mContext).inflate(R.layout.lib_vp_layout_prepare_view, this, true);
        mBack = findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mStartPlay = findViewById(R.id.start_play);
        mStartPlay.setOnClickListener(this);
        mLoading = findViewById(R.id.lottie_loading);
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
    public void onPlayStateChanged(VideoViewState state) {
        switch (state) {
            case STATE_PREPARING:
                this.bringToFront();
                setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.VISIBLE);
                mStartPlay.setVisibility(GONE);
                // The back button shows 800 ms after preparing begins. Nothing in this class
                // removes the posted Runnable once it is queued.
                mBack.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBack.setVisibility(View.VISIBLE);
                    }
                },800L);

                showLoadingAnim();

                break;
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_ERROR:
            case STATE_BUFFERING:
            case STATE_BUFFERED:
            case STATE_RENDERING_START:
                // RENDERING_START also asks the controller to show its controls. It then falls
                // through, with no break, into the hiding code of PLAYBACK_COMPLETED, so every
                // state in this group hides the back button and the overlay.
                if(state == VideoViewState.STATE_RENDERING_START) {
                    if(mControlWrapper != null) {
                        mControlWrapper.show();
                    }
                }
            case STATE_PLAYBACK_COMPLETED:
                mBack.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
            // IDLE keeps the overlay visible on top, but it stops the spinner and leaves the start
            // button hidden.
            case STATE_IDLE:
                setVisibility(View.VISIBLE);
                this.bringToFront();
                mLoading.setVisibility(View.GONE);
                cancleLoadingAnim();
                mStartPlay.setVisibility(GONE);
                break;
            // START_ABORT leaves the spinner and start button as they were, shows the back button
            // and opens the dialog.
            case STATE_START_ABORT:
                setVisibility(View.VISIBLE);
                mBack.setVisibility(View.VISIBLE);
                showDialog();
                break;
            default:
                break;
        }
    }

    private void showLoadingAnim() {
        if (mLoading != null) {
            SpinLoadingHelper.startLoading(mLoading,CommonRes.uxc_spin_loading_rect_animlist);
        }
    }

    private void cancleLoadingAnim() {
        if (mLoading != null) {
            SpinLoadingHelper.stopLoading(mLoading);
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    /**
     * The start button starts playback and hides itself. The back button finishes the Activity
     * only when mContext is itself an Activity; otherwise the click does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.start_play) {
                mControlWrapper.start();
                ViewUtil.hide(mStartPlay);
            } else if (view.getId() == R.id.iv_back) {
                if (mContext != null && mContext instanceof Activity) {
                    ((Activity)mContext).finish();
                }
            }
        }
    }


    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    public void showDialog() {
        // The dialog is skipped when no Activity is found or the Activity is finishing or
        // destroyed. The cast requires the resolved Activity to be a FragmentActivity.
        Activity activity = PlayerUtils.getActivity(mContext);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (mWifiTipDialog != null) {
                mWifiTipDialog.showSafely((FragmentActivity)activity);
            }
        }
    }

}
