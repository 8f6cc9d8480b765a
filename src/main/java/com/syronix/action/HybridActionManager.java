package com.syronix.action;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.WebActionContainer;

/**
 * Finds the action for a web function: first one registered on the web view itself, then the
 * app's action maps.
 */
public class HybridActionManager {

    private static final HybridActionManager INSTANCE = new HybridActionManager();

    public static HybridActionManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param webView may be null; then only the action maps are searched
     * @return a new action, or null for an unknown name
     */
    public WebAction getWebAction(HybridWebView webView, String action) {
        if (webView != null) {
            WebAction own = webView.getRegisteredAction(action);
            if (own != null) {
                return own;
            }
        }
        return WebActionContainer.createAction(action);
    }
}
