package com.syronix.common.web;

/**
 * Told when WebSettingsWrapper sets a new user agent on the web view.
 */
public interface UserAgentListener {
    void onUserAgentChanged(String userAgent);
}
