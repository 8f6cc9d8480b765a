package module;

import com.syronix.widget.CacheHybridWebView;

import hostconfig.HostConfig;

/**
 * Loads a page's url (or html) into its web view.
 */
public interface UrlLoader {
    void load(HostConfig config, CacheHybridWebView webView);
}
