/*
 * Shows an error overlay over the player in one of two forms, a general error layout or a
 * URL-expired layout. A retrieval error reported by the download component picks the form and
 * shows the overlay. A play state error shows it only when no automatic retrieval is loading, and
 * an idle play state hides it. The retry button hides the overlay and asks the download component
 * to retrieve again, and both back buttons finish the hosting activity.
 */
package com.dradenor.sdk.player.ui.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.util.NetDataListenerAdapter;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

public class ErrorView extends FrameLayout implements IControlComponent, View.OnClickListener {

    private ControlWrapper mControlWrapper;
    private LinearLayout mErrorView;
    private LinearLayout mUrlExpiredView;
    private DownloadComponent mDownloadComponent;
    /**
     * Mirrors the download component's loading flag; while it is true, a play state error does not
     * show the overlay.
     */
    private boolean mIsAutoRetry;
    private PlayerContext mPlayerContext;

    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setVisibility(GONE);
        inflate(getContext(), R.layout.lib_vp_layout_error_view, this);
        mErrorView = findViewById(R.id.ll_error);
        mUrlExpiredView = findViewById(R.id.ll_url_expired);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.status_btn).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        setClickable(true);
    }

    /**
     * The argument must not be null, because a listener is added to it at once; calling this again
     * adds one more listener without removing the earlier one.
     */
    public void setDownloadComponent(DownloadComponent downloadComponent) {
        this.mDownloadComponent = downloadComponent;
        mDownloadComponent.addNetDataListener(new NetDataListenerAdapter() {
            @Override
            public void onRetrieveError(String errorMsg) {
                // TextUtils.equals accepts a null message, which falls into the general error
                // branch.
                if (TextUtils.equals(errorMsg, "error_url_expired")) {
                    // 网址过期的逻辑处理
                    ViewUtil.hide(mErrorView);
                    ViewUtil.show(mUrlExpiredView);
                    if (getVideoBean() != null) {
                        MediaNLogManager.reportVideoPoint("PlayerSDK_VideoUrlLost_Show", getVideoBean());
                    }
                } else {
                    // 其他原因，展示普通错误页
                    ViewUtil.show(mErrorView);
                    ViewUtil.hide(mUrlExpiredView);
                }
                // This path shows the overlay whatever mIsAutoRetry is, unlike the play state
                // error path.
                bringToFront();
                setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                mIsAutoRetry = isLoading;
            }
        });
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
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        // For example, an error while retrieval is loading keeps the overlay hidden, while the
        // same error after loading has ended shows it. States other than error and idle leave
        // visibility unchanged.
        if (!mIsAutoRetry && playState == VideoViewState.STATE_ERROR) {
            bringToFront();
            setVisibility(VISIBLE);
        } else if (playState == VideoViewState.STATE_IDLE) {
            setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onClick(View v) {

        if (v != null) {
            int id = v.getId();
            // Both back buttons finish the activity and log the URL-lost click whenever a video
            // exists, whichever layout was shown.
            if (id == R.id.iv_back || id == R.id.btn_back) {
                Activity activity = PlayerUtils.unwrapActivity(getContext());
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                if (getVideoBean() != null) {
                    MediaNLogManager.reportVideoPoint("PlayerSDK_VideoUrlLost_Click", getVideoBean());
                }
            } else if (id == R.id.status_btn) {
                // The overlay is hidden first; when no download component is set, the click does
                // nothing else.
                setVisibility(GONE);
                if (mDownloadComponent != null) {
                    mDownloadComponent.startRetrieverWithFlag(false);
                }
            }
        }
    }

    public void setPlayerContext(PlayerContext playerContext) {
        this.mPlayerContext = playerContext;
    }
}
