package handler;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syronix.widget.CacheHybridWebView;

import hostconfig.HostConfig;
import hybrid.BaseHybridParams;
import webhandler.WebHandler;

/**
 * Default page setup: status bar (drawn under when the page hides it), orientation and keep-screen-on
 * from the page's params.
 */
public class BaseHybridHandler implements WebHandler {

    @Override
    public void onWebViewReady(Activity activity, CacheHybridWebView webView, HostConfig config) {
        if (activity == null || config == null) {
            return;
        }
        applyStatusBar(activity, config);
    }

    protected void applyStatusBar(Activity activity, HostConfig config) {
        applyLayout(activity, config);
        applyDisplay(activity, config);
    }

    /**
     * isHideStatus == 1: the content is laid out under a transparent status bar.
     */
    protected void applyLayout(Activity activity, HostConfig config) {
        if (config.isHideStatus != 1) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Keep-screen-on and landscape, for pages opened with those params.
     */
    protected void applyDisplay(Activity activity, HostConfig config) {
        if (!(config instanceof BaseHybridParams)) {
            return;
        }
        BaseHybridParams params = (BaseHybridParams) config;
        if (params.isKeepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (params.landscapeType == 1 || params.isLandscape == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
