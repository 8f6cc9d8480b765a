/*
 * Connects VideoPlayerViewModel LiveData to the player's overlays: observers created in the
 * constructor open or close the half- and full-screen web views, show and size the bottom-left web
 * view, refresh the download component, or press back on the activity. The views and download
 * component are injected through setters after construction, and each observer null-checks them
 * when an event arrives, so events delivered before injection are dropped. Attaching to a
 * ControlWrapper pauses playback, completion hides both web overlays without resuming, and
 * onDestroy removes all five observers.
 */
package com.dradenor.sdk.player.ui.component;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.viewmodel.LeftMaskSize;
import com.dradenor.sdk.player.ui.viewmodel.VideoHasBuyData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerPageParamsData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerRightPanelCloseData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerRightPanelData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerYinLiuMaskCloseData;
import com.dradenor.sdk.player.util.ViewUtil;

public class PlayerUIViewModelComponent implements IControlComponent, DefaultLifecycleObserver {
    private final FragmentActivity activity;
    private final PlayerContext playerContext;
    private FullScreenWebView fullScreenWebView;
    private BottomLeftWebView bottomLeftWebView;
    private HalfScreenWebView halfScreenWebView;
    private DownloadComponent downloadComponent;
    private VideoPlayerViewModel viewModel;
    protected ControlWrapper controlWrapper;

    /**
     * Kept as fields so onDestroy can remove the exact instances that were registered.
     */
    private Observer rightPanelObserver;
    private Observer rightPanelCloseObserver;
    private Observer yinLiuMaskCloseObserver;
    private Observer leftMaskSizeObserver;
    private Observer hasBuyObserver;

    public PlayerUIViewModelComponent(FragmentActivity activity, PlayerContext playerContext) {
        this.activity = activity;
        this.playerContext = playerContext;

        // LiveData.observe must be called on the main thread, so this component has to be
        // constructed there.
        initObservers(activity);
    }

    private MultipleVideoBean getVideoBean() {
        if (playerContext == null) {
            return null;
        }
        return playerContext.getVideoBean();
    }

    private void initObservers(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        rightPanelObserver = new Observer<VideoPlayerRightPanelData>() {
            @Override
            public void onChanged(VideoPlayerRightPanelData data) {
                // Events without a page URL are ignored.
                if (data == null || TextUtils.isEmpty(data.getPageUrl())) {
                    return;
                }
                String pageUrl = data.getPageUrl();
                int type = data.getType();
                // Types 1 and 2 both open the half-screen view and 3 opens the full-screen view;
                // any other type does nothing. The URL is loaded before the view is shown.
                switch (type) {
                    //半屏
                    case 1:
                    case 2:
                        if (halfScreenWebView != null) {
                            halfScreenWebView.loadUrl(pageUrl);
                            halfScreenWebView.showView();
                        }
                        break;
                    //全屏
                    case 3:
                        if (fullScreenWebView != null) {
                            fullScreenWebView.loadUrl(pageUrl);
                            fullScreenWebView.showView();
                        }
                        break;
                }

            }
        };

        rightPanelCloseObserver = new Observer<VideoPlayerRightPanelCloseData>() {
            @Override
            public void onChanged(VideoPlayerRightPanelCloseData data) {
                if (data == null) {
                    return;
                }
                int closeType = data.getCloseType();
                // 1 and 2 close the half-screen view through hideView, which resumes playback; 4
                // hides both with onlyHideView and leaves playback as it is; other values do
                // nothing.
                switch (closeType) {
                    //关闭半屏
                    case 1:
                    case 2:
                        if (halfScreenWebView != null) {
                            halfScreenWebView.hideView();
                        }
                        break;
                    //关闭全屏
                    case 3:
                        if (fullScreenWebView != null) {
                            fullScreenWebView.hideView();
                        }
                        break;
                        //都关闭不显示
                    case 4:
                        if (halfScreenWebView != null) {
                            halfScreenWebView.onlyHideView();
                        }
                        if (fullScreenWebView != null) {
                            fullScreenWebView.onlyHideView();
                        }
                }
            }
        };

        yinLiuMaskCloseObserver = new Observer<VideoPlayerYinLiuMaskCloseData>() {
            @Override
            public void onChanged(VideoPlayerYinLiuMaskCloseData data) {
                // A close signal acts as a back press on the host activity.
                if (data != null && data.isClose()) {
                    activity.onBackPressed();
                }
            }
        };

        leftMaskSizeObserver = new Observer<LeftMaskSize>() {
            @Override
            public void onChanged(LeftMaskSize leftMaskSize) {
                if (leftMaskSize == null) {
                    return;
                }
                int showStatus = leftMaskSize.getShowStatus();
                int height = leftMaskSize.getHeight();

                if (bottomLeftWebView != null) {
                    // Status 0 hides the view; any other status shows and sizes it, e.g. status 1
                    // with height 200 calls resizeLeftWebViewSize(200).
                    if (showStatus == 0) {
                        ViewUtil.hide(bottomLeftWebView);
                    } else {
                        ViewUtil.show(bottomLeftWebView);
                        bottomLeftWebView.resizeLeftWebViewSize(height);
                    }
                }


            }
        };

        hasBuyObserver = new Observer<VideoHasBuyData>() {
            @Override
            public void onChanged(VideoHasBuyData data) {
                if (data == null) {
                    return;
                }
                int hasBuy = data.getHasBuy();

                // Only hasBuy 1 refreshes the download component; other values are ignored.
                if (downloadComponent != null && hasBuy == 1) {
                    downloadComponent.refreshViewStatus();
                }
            }
        };


        // Each observer is bound to the LiveData in its observe call: getMaskSize opens panels,
        // getRightPanel closes them, getAward triggers back, getPlayerState drives the bottom-left
        // view and getError the purchase refresh. With the activity as lifecycle owner, values
        // reach the observers only while it is started.
        viewModel = VideoPlayerViewModel.getInstance(activity);
        if (viewModel != null) {
            viewModel.getMaskSize().observe(activity, rightPanelObserver);
            viewModel.getRightPanel().observe(activity, rightPanelCloseObserver);
            viewModel.getAward().observe(activity, yinLiuMaskCloseObserver);
            viewModel.getPlayerState().observe(activity,leftMaskSizeObserver);
            viewModel.getError().observe(activity,hasBuyObserver);
        }

        if (getVideoBean() !=null){
            // label is a static field, so every reader sees the page params of the most recently
            // constructed component.
            VideoPlayerPageParamsData.label = getVideoBean().getPageParams();
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
        // Playback pauses as soon as the component is attached; halfScreenWebView.hideView is one
        // path that calls start again.
        controlWrapper.pause();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        // On completion both overlays close through onlyHideView, which does not resume
        // playback.
        if (playState == VideoViewState.STATE_PLAYBACK_COMPLETED) {
            if (halfScreenWebView != null) {
                halfScreenWebView.onlyHideView();
            }
            if (fullScreenWebView != null) {
                fullScreenWebView.onlyHideView();
            }
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }


    /**
     * These setters can run after construction because the observers read the fields only when an
     * event arrives.
     */
    public void setBottomLeftWebView(BottomLeftWebView bottomLeftWebView) {
        this.bottomLeftWebView = bottomLeftWebView;
    }

    public void setFullScreenWebView(FullScreenWebView fullScreenWebView) {
        this.fullScreenWebView = fullScreenWebView;
    }

    public void setHalfScreenWebView(HalfScreenWebView halfScreenWebView) {
        this.halfScreenWebView = halfScreenWebView;
    }

    public void setDownloadComponent(DownloadComponent downloadComponent) {
        this.downloadComponent = downloadComponent;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Removes each observer from the same LiveData it was registered on in initObservers.
        viewModel.getMaskSize().removeObserver(rightPanelObserver);
        viewModel.getRightPanel().removeObserver(rightPanelCloseObserver);
        viewModel.getAward().removeObserver(yinLiuMaskCloseObserver);
        viewModel.getPlayerState().removeObserver(leftMaskSizeObserver);
        viewModel.getError().removeObserver(hasBuyObserver);
    }
}
