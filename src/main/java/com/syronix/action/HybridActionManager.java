package com.syronix.action;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.WebActionContainer;

import app.config.BaseWebConfig;

/**
 * Finds the action for a web function: first one registered on the web view itself, then the
 * app's action maps, then the app's config (its unnamed actions, or its answer to an unknown name).
 */
public class HybridActionManager {

    private static final HybridActionManager INSTANCE = new HybridActionManager();

    public static HybridActionManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param webView may be null; then only the action maps are searched
     * @return a new action; null for an unknown name when the app has no config
     */
    public WebAction getWebAction(HybridWebView webView, String action) {
        if (webView != null) {
            WebAction own = webView.getRegisteredAction(action);
            if (own != null) {
                return own;
            }
        }
        WebAction mapped = WebActionContainer.createAction(action);
        if (mapped != null) {
            return mapped;
        }
        BaseWebConfig config = BaseWebConfig.getInstance();
        if (config == null) {
            return null;
        }
        WebAction fallback = config.createAction(action);
        if (fallback != null && config.isDefaultAction(fallback)) {
            android.util.Log.w("HybridActionManager", "no action for " + action);
        }
        return fallback;
    }
}
