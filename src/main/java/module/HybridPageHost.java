package module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.widget.CacheHybridWebView;

import hostconfig.HostConfig;
import hybrid.BaseHybridParams;

/**
 * The screen that hosts a hybrid page, as its helpers (presenters) see it.
 */
public interface HybridPageHost {
    HostConfig getHostConfig();

    BaseHybridParams getWebParams();

    Activity getActivity();

    CacheHybridWebView getWebView();

    /** The view group the page (and its loading / error views) sits in. */
    ViewGroup getContainerView();

    View getRootView();
}
