/*
 * Slide-in side panel for choosing playback speed, plugged into the player controller as a control
 * component. A speed tapped in SpeedAdapter is applied through the attached ControlWrapper and
 * announced with a toast. It is also passed to a SpeedViewListener and, when a video bean is
 * available, logged. Playback state drives the panel: it hides in non-playing states and resets to
 * 1.0 each time rendering starts, unless playback completed before that. attach must run before
 * any speed is chosen, because setPlaySpeed uses the wrapper without a null check.
 */
package com.dradenor.sdk.player.ui.component.bottom.speedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.util.ViewUtil;

import app.dialog2.ToastUtils;

/**
 * 倍速选择面板
 */

public class SpeedView extends FrameLayout implements IControlComponent {

    private String mSpeedType = "1.0";
    private SpeedViewListener mSpeedViewListener;
    private ListView mSpeedList;
    private SpeedAdapter mSpeedAdapter;
    private PlayerContext mPlayerContext;
    /**
     * Set when hiding begins and cleared by showSpeedAnim; taps that arrive while it is set are
     * ignored.
     */
    private volatile boolean isHiding = false;
    private ControlWrapper mControlWrapper;
    /**
     * Set on playback completion so the next rendering start keeps the current speed instead of
     * resetting; that one rendering start consumes it.
     */
    private boolean isNoReset;

    public SpeedView(@NonNull Context context) {
        this(context, null);
    }

    public SpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    private void initView() {
        setVisibility(GONE);
        // A clickable root consumes touches so they do not reach the player views underneath the
        // panel.
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_layout_speed_view, this, true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.END;
        setLayoutParams(lp);
        findViewById(R.id.ll_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSpeedAnim();
            }
        });
        mSpeedList = findViewById(R.id.lv_speed_list);
        mSpeedAdapter = new SpeedAdapter(getContext());
        mSpeedAdapter.setSpeedListener(new SpeedAdapter.SpeedListener() {
            @Override
            public void onSpeedSelected() {
                // Order matters: the label is read before hiding, and the speed is applied before
                // listeners hear of it. The video bean is updated and reported only when a
                // listener is set.
                if (!isHiding) {
                    mSpeedType = mSpeedAdapter.getSelectedLabel();
                    ToastUtils.show("已切换至" + mSpeedType + "倍速播放");
                    hideSpeedAnim();
                    setPlaySpeed();
                    if (mSpeedViewListener != null) {
                        mSpeedViewListener.onClickPlaySpeed(mSpeedAdapter.getSelectedLabel(),
                                mSpeedAdapter.getSelectedSpeed());
                        if (getVideoBean() != null) {
                            getVideoBean().setSpeedType(mSpeedType);
                            MediaNLogManager.reportVideoPlay("PlayerSDK_Function_ChooseSpeed", getVideoBean());
                        }
                    }
                }
            }
        });
        mSpeedList.setAdapter(mSpeedAdapter);
    }

    private void setPlaySpeed() {
        mControlWrapper.setSpeed(mSpeedAdapter.getSelectedSpeed());
    }


    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Marks the panel as hiding first, then slides it right by its own width over 300 ms;
     * visibility becomes GONE as soon as the animation starts.
     */
    public void hideSpeedAnim() {
        isHiding = true;
        Animation rightOutAnim = new TranslateAnimation(0, getWidth(), 0, 0);
        rightOutAnim.setDuration(300);
        rightOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(rightOutAnim);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        switch (playState) {
            case STATE_IDLE:
            case STATE_START_ABORT:
            case STATE_PREPARING:
            case STATE_PREPARED:
            case STATE_ERROR:
                setVisibility(GONE);
                break;
            case STATE_RENDERING_START: {
                // After a completed playback this rendering start only clears the flag and leaves
                // the speed untouched.
                if (isNoReset) {
                    isNoReset = false;
                    break;
                }
                // Every other rendering start resets to 1.0: the listener hears "1.0" and 1f, the
                // bean's speed type is updated only when a listener is set, and the adapter
                // highlight returns to the 1.0 row.
                mSpeedType = "1.0";
                if (mSpeedViewListener != null) {
                    mSpeedViewListener.onClickPlaySpeed("1.0", 1f);
                    if (getVideoBean() != null) {
                        getVideoBean().setSpeedType(mSpeedType);
                    }
                }
                if (mSpeedAdapter != null) {
                    mSpeedAdapter.resetSpeed();
                    mSpeedAdapter.notifyDataSetChanged();
                }
                break;
            }
            case STATE_PLAYBACK_COMPLETED:
                isNoReset = true;
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Any visibility change of the controls, shown or hidden, closes the panel if it is
        // currently visible; the isVisible argument is not read.
        if (ViewUtil.isVisible(this)) {
            hideSpeedAnim();
        }
    }

    public void setPlayerContext(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }

    @Override
    public void setProgress(int duration, int position) {


    }

    public void setSpeedViewListener(SpeedViewListener speedViewListener) {
        mSpeedViewListener = speedViewListener;
    }

    public void showSpeedAnim() {
        // Slides in from its own width to zero over 300 ms, bringing the panel to the front and
        // making it visible when the animation starts. isHiding is cleared right after starting,
        // so taps count again.
        Animation rightOutAnim = new TranslateAnimation(getWidth(), 0, 0, 0);
        rightOutAnim.setDuration(300);
        rightOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bringToFront();
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(rightOutAnim);
        isHiding = false;
    }

    public interface SpeedViewListener {

        /**
         * Receives the chosen label and the float speed applied to the player; it is also called
         * with "1.0" and 1f on automatic resets.
         */
        void onClickPlaySpeed(String speedPercent, float speed);
    }

}
