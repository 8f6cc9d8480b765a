/*
 * Builds the player's bottom control bar lazily and forwards player callbacks to it. Each getView
 * call runs resolveComponent, which picks a plain, key-point or segment view and replaces the held
 * component with it. The choice depends on whether the video's category marks flatten into a
 * non-empty list, and on a router switch. The speed view and bubble tip view are handed to the new
 * view while it is being built, so their setters must run before getView; the mask and slice views
 * are handed over later, on rendering start. Every lifecycle callback does nothing until a
 * component exists.
 */
package com.dradenor.sdk.player.ui.component.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.CateDataUtil;
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView;
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy;
import com.dradenor.sdk.player.ui.component.slice.SliceVideoView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;

import java.util.List;

public class BottomControlViewProxy implements IControlComponent, IWebViewWidget {

    private Context context;
    /**
     * Null until getView runs, then replaced with a fresh instance on each getView call, so any
     * state held by an earlier view is dropped.
     */
    private IControlComponent component;
    private ControlWrapper controlWrapper;
    private PlayerContext playerContext;

    public BottomControlViewProxy(Context context, PlayerContext playerContext) {
        this.context = context;
        this.playerContext = playerContext;
    }

    /**
     * Returns null only for a null context. With no video bean the plain view is used. Otherwise
     * the category marks are flattened against the start time, and a non-empty first list selects
     * one of the two chapter-style views.
     */
    private IControlComponent resolveComponent(Context context) {
        if (context == null) {
            return null;
        }
        IControlComponent component;
        if (getVideoBean() == null) {
            component = createDefaultView(context);
        } else {
            // 根据资源逻辑判断
            Pair parsePair = CateDataUtil.flatten(getVideoBean().getCateMark(), getStartTimeMs());
            if (parsePair != null && parsePair.first != null && !((List) parsePair.first).isEmpty()) {
                // The key-point view is chosen only when the router value is exactly "1"; the
                // default "0", or any other value, selects the segment view.
                boolean useKeyPoint = TextUtils.equals(PlayerRouterUtils.getRouterString("VIP_VideoChapterUI_250811", "0"), "1");
                if (useKeyPoint) {
                    component = createKeyPointView(context);
                } else {
                    component = createSegmentView(context);
                }
            } else {
                component = createDefaultView(context);
            }
        }
        ((IBottomControl) component).updateUIData();
        return component;
    }

    private IControlComponent createDefaultView(Context context) {
        BottomControlView defaultControlView = new BottomControlView(context);
        // The speed view's listener is rebound to whichever view was built last, so only the
        // newest view receives its callbacks.
        if (speedView != null) {
            defaultControlView.setSpeedView(speedView);
            speedView.setSpeedViewListener(defaultControlView);
        }
        defaultControlView.setPlayerContext(playerContext);
        return defaultControlView;
    }

    private IControlComponent createKeyPointView(Context context) {
        BottomKeyPointControlView pointControlView = new BottomKeyPointControlView(context);
        if (speedView != null) {
            pointControlView.setSpeedView(speedView);
            speedView.setSpeedViewListener(pointControlView);
        }
        // Of the three views, only the key-point view receives the bubble tip view.
        if (bubbleTipView != null) {
            pointControlView.setBottomTipView(bubbleTipView);
        }
        // Mutates the shared bean held by the PlayerContext, so other readers of it see the
        // chapter flag as "1" once this view has been built.
        if (getVideoBean() != null) {
            // 此时修改章节逻辑为有章节逻辑
            getVideoBean().setZhangjie("1");
        }
        pointControlView.setPlayerContext(playerContext);
        return pointControlView;
    }

    private IControlComponent createSegmentView(Context context) {
        BottomSegmentControlView segmentControlView = new BottomSegmentControlView(context);
        if (speedView != null) {
            segmentControlView.setSpeedView(speedView);
            speedView.setSpeedViewListener(segmentControlView);
        }
        if (getVideoBean() != null) {
            // 此时修改章节逻辑为有章节逻辑
            getVideoBean().setZhangjie("1");
        }
        segmentControlView.setPlayerContext(playerContext);
        return segmentControlView;
    }


    private MultipleVideoBean getVideoBean() {
        if (playerContext == null) {
            return null;
        }
        return playerContext.getVideoBean();
    }

    /**
     * Multiplies the video time by 1000 and casts to int before widening to long. A video time of
     * 90 gives 90000, and a missing bean gives 0.
     */
    private long getStartTimeMs() {
        return (int) ((getVideoBean() != null ? getVideoBean().getVideoTime() : 0) * 1000L);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        if (controlWrapper != null) {
            this.controlWrapper = controlWrapper;
            if (component != null) {
                component.attach(controlWrapper);
            }
        }
    }


    public IControlComponent getControlComponent() {
        return component;
    }

    @Override
    public View getView() {
        component = resolveComponent(context);
        return component != null ? component.getView() : null;
    }

    @Override
    public CacheHybridWebView getWebView() {
        // Assumes the current component implements IWebViewWidget; the cast throws if it does not.
        if (component != null && ((IWebViewWidget) component).getWebView() != null) {
            return ((IWebViewWidget) component).getWebView();
        }
        return null;
    }

    private BottomBubbleTipView bubbleTipView;

    public void setBubbleTipView(BottomBubbleTipView bubbleTipView) {
        this.bubbleTipView = bubbleTipView;
    }

    private SpeedView speedView;
    private SliceVideoView sliceVideoView;
    private MaskViewProxy maskViewProxy;

    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        this.maskViewProxy = maskViewProxy;
    }

    public void setSliceVideoView(SliceVideoView sliceVideoView) {
        this.sliceVideoView = sliceVideoView;
    }

    public void setSpeedView(SpeedView speedView) {
        this.speedView = speedView;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (component != null) {
            component.onLockStateChanged(isLocked);
        }
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (component != null) {
            // On rendering start the mask and slice views are handed to the component, but only
            // when a mask proxy was set; sliceVideoView may still be null here. This happens
            // before forwarding the state, so the component already holds them when it handles it.
            if (playState == VideoViewState.STATE_RENDERING_START) {
                if (maskViewProxy != null) {
                    ((IBottomControl) component).setMaskViewProxy(this.maskViewProxy);
                    ((IBottomControl) component).setSliceVideoView(sliceVideoView);
                }
            }
            component.onPlayStateChanged(playState);
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        if (component != null) {
            component.onPlayerStateChanged(playerState);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (component != null) {
            component.onVisibilityChanged(isVisible, anim);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (component != null) {
            component.setProgress(duration, position);
        }
    }

    /**
     * Extra contract the proxy reaches by casting: updateUIData after building, and the mask and
     * slice handoff on rendering start. The remaining methods are not called in this class.
     */
    public interface IBottomControl {

        void updateUIData();

        boolean onSlideChangeProgress(long seekPosition);

        void setMaskViewProxy(MaskViewProxy maskViewProxy);

        void setSliceVideoView(SliceVideoView sliceVideoView);

        View getBottomSegmentBarContainer();

        View getRealBottomControlContainer();

        void onStartSlide(boolean isHorizontal);
        void onStopSlide(boolean isHorizontal);

    }

}
