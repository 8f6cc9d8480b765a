/*
 * Base activity for player screens that share one PlayerContext, a back-press handler and the web
 * views of their widgets. onCreate creates the context and applies screen adaptation before the
 * base onCreate, then fixes the requested orientation. initView loads the video bean from the
 * intent into the context. initData attaches a BackComponent to the controller a subclass
 * supplies, and onBackPressed then goes through it. Activity results are passed to the pending web
 * actions of every registered web view widget.
 */
package com.dradenor.sdk.player.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.brivolix.framework.utlis.ScreenAdapter;
import com.dradenor.sdk.player.base.BaseActivity;
import com.dradenor.sdk.player.base.videoview.BaseVideoView;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.ui.component.BackComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * T bounds the video view type for subclasses; nothing in this class uses it.
 */
public class BaseVipActivity<T extends BaseVideoView> extends BaseActivity {

    protected PlayerContext playerContext;
    protected BackComponent backComponent;
    protected List<IWebViewWidget> webViewWidgets;
    /**
     * When true, resumeVideo skips the base resume entirely; set through setSkipSuperCall.
     */
    private boolean skipSuperCall;
    /**
     * This flag and fullScreenEnabled start false and are only stored and read through their
     * setters and getters; nothing in this class acts on them.
     */
    private boolean backEnabled = false;
    private boolean fullScreenEnabled = false;

    /**
     * With portrait support, any landscape request becomes SENSOR_LANDSCAPE and any portrait
     * request becomes fixed PORTRAIT, so REVERSE_PORTRAIT turns into PORTRAIT. Other requests,
     * such as UNSPECIFIED, follow the current configuration.
     */
    private void updateRequestedOrientation() {

        int requestedOrientation;

        if (PlayerRouterUtils.supportsPortrait()) {
            switch (getRequestedOrientation()) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                default:
                    // Follow the current screen configuration
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    int orientation = getResources().getConfiguration().orientation;
                    // Any configuration other than portrait, including undefined, keeps
                    // SENSOR_LANDSCAPE.
                    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        }
                    }
                    break;
            }
        } else {
            // Without portrait support the screen stays in landscape and follows the sensor
            // between the two landscape sides.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to an empty bean, so the context still gets a non-null
            // bean; setVideoBean would ignore null.
            MultipleVideoBean videoBean = (MultipleVideoBean) intent.getSerializableExtra("VIDEO_BEAN");
            if (videoBean == null) {
                videoBean = new MultipleVideoBean();
            }
            playerContext.setVideoBean(videoBean);
        }

        // Created only when a subclass has not already set it, so widgets registered earlier are
        // kept.
        if (webViewWidgets == null) {
            webViewWidgets = new ArrayList<>();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // getVideoController returns null here, so the back component is added only in subclasses
        // that override it to return a controller.
        BaseVideoController videoController = getVideoController();
        if (videoController != null) {
            backComponent = new BackComponent(this, playerContext);
            videoController.addControlComponent(backComponent);
        }
    }

    public BaseVideoController getVideoController() {
        return null;
    }

    public boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public void setSkipSuperCall(boolean skipSuperCall) {
        this.skipSuperCall = skipSuperCall;
    }

    @Override
    public void resumeVideo() {
        if (!skipSuperCall) {
            super.resumeVideo();
        }
    }

    public void setFullScreenEnabled(boolean enabled) {
        fullScreenEnabled = enabled;
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each widget's web view is handled on its own; a null or empty list delivers nothing.
        if (webViewWidgets != null && !webViewWidgets.isEmpty()) {
            for (IWebViewWidget webViewWidget : webViewWidgets) {
                handleActivityResultActions(requestCode, resultCode, data, webViewWidget.getWebView());
            }
        }
    }

    private void handleActivityResultActions(int requestCode, int resultCode, Intent data, HybridWebView webView) {

        // Nothing to deliver if the widget has no web view or no pending result actions.
        if (webView == null || webView.allActivityResultActions().isEmpty()) {
            return;
        }

        for (WebAction webAction : webView.allActivityResultActions()) {
            webAction.onActivityResult(this, webView, requestCode, resultCode, data);
        }

        // Cleared after the loop rather than inside it, so each pending action receives this
        // result once and is not called again on a later result.
        webView.allActivityResultActions().clear();
    }

    @Override
    public void onBackPressed() {
        // backComponent is set only in initData when a controller exists; otherwise the default
        // back handling runs.
        if (backComponent == null) {
            super.onBackPressed();
        } else {
            backComponent.handleBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // playerContext and the screen adaptation are set before super.onCreate, so both are in
        // place if the base onCreate calls initView, which dereferences playerContext without a
        // null check.
        playerContext = new PlayerContext();

        ScreenAdapter.adaptToDesign(this);
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and reads the orientation requested so far together with the
        // current configuration.
        updateRequestedOrientation();
    }

}
