/*
 * Loading presenter for web pages that can hold the loading state. With `keepLoading` true,
 * `showLoading` does nothing. A page whose input URL contains "&QsxlNoHideLoading=1" ignores
 * `showMainView`, and `loadWithoutHide` is the way to show the main view anyway.
 */
package com.elnerix.exercise.activity.web;

import android.view.View;

import app.presenter.DefaultLoadingPresenter;
import statusview.StatusViewContainer;
import app.resource.ViewIds;

public class NoLoadingWebHandler extends DefaultLoadingPresenter {

    private boolean keepLoading;

    public NoLoadingWebHandler(boolean keepLoading) {
        this.keepLoading = keepLoading;
    }

    @Override
    public void init() {
        super.init();
        View dec = host.getRootView();
        // Runs after `super.init` and replaces `stateView` with a controller over the webview root
        // layout. Its refresh click reloads the web view.
        stateView = new LoadStateListController(activity,
                new StatusViewContainer(activity, dec.findViewById(ViewIds.webview_root_layout)),
            (v) -> {
                webView.reload();
            });
    }

    @Override
    public void showMainView() {
        // The marker is matched with its leading '&', so "?QsxlNoHideLoading=1" as the first query
        // parameter does not match.
        if (host.getWebParams().inputUrl.contains("&QsxlNoHideLoading=1")) {
            return;
        }
        super.showMainView();
    }

    @Override
    public void showLoading() {
        if (!keepLoading) {
            super.showLoading();
        }
    }

    public void loadWithoutHide() {
        super.showMainView();
    }
}
