/*
 * Gives presenters a shared base. attach copies the host, its HostConfig, activity and web view
 * into public fields. Those fields stay null until attach runs. init and release do nothing, so
 * subclasses override only what they need.
 */
package app.presenter;

import android.app.Activity;

import com.syronix.widget.CacheHybridWebView;

import hostconfig.HostConfig;
import module.HybridPageHost;

public abstract class BasePresenter implements Presenter {

    public HybridPageHost host;
    public CacheHybridWebView webView;
    public Activity activity;
    public HostConfig hostConfig;

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    @Override
    public void attach(HybridPageHost context) {
        this.host = context;
        this.hostConfig = context.getHostConfig();
        this.activity = context.getActivity();
        this.webView = context.getWebView();
    }
}
