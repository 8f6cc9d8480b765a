/*
 * Shows one of four page states over the host's container view: main content, loading, no network,
 * or error with retry. It does this through a state switcher that init builds. Every show method
 * goes through switchState, which does nothing while the switcher is null. So calls made before
 * init are dropped. The click listener handed to the switcher reloads the web view.
 */
package app.presenter;

import android.view.View;
import android.view.ViewGroup;

import module.HybridPageHost;

public class DefaultLoadingPresenter extends BasePresenter implements LoadingPresenter {

    protected com.baidu.homework.common.ui.list.core.StateViewSwitcher stateView;

    @Override
    public void init() {
        // host and activity come from attach, so init has to run after attach;
        // PresenterManager.attachAndInit keeps that order.
        ViewGroup containerView = host.getContainerView();
        stateView = new com.baidu.homework.common.ui.list.core.StateViewSwitcher(activity, containerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The webView field is read when the click happens, not when the listener is
                // built.
                webView.reload();
            }
        });
    }

    @Override
    public void showErrorRetry() {
        switchState(com.baidu.homework.common.ui.list.core.StateViewSwitcher.ViewState.LOADING_ERROR_RETRY);
    }

    @Override
    public void release() {

    }

    @Override
    public void attach(HybridPageHost context) {
        super.attach(context);
    }

    @Override
    public void showMainView() {
        switchState(com.baidu.homework.common.ui.list.core.StateViewSwitcher.ViewState.MAIN_VIEW);
    }

    @Override
    public void showLoading() {
        switchState(com.baidu.homework.common.ui.list.core.StateViewSwitcher.ViewState.LOADING_VIEW);
    }

    @Override
    public void showNoNetwork() {
        switchState(com.baidu.homework.common.ui.list.core.StateViewSwitcher.ViewState.NO_NETWORK_VIEW);
    }

    @Override
    public void showLoadingView(View loadingView) {
        if (stateView != null) {
            // Swaps the view used for the loading state; this is skipped when init has not yet
            // built the switcher.
            stateView.setView(com.baidu.homework.common.ui.list.core.StateViewSwitcher.ViewState.LOADING_VIEW, loadingView);
        }
    }

    protected void switchState(final com.baidu.homework.common.ui.list.core.StateViewSwitcher.ViewState state) {
        if (stateView != null) {
            stateView.showView(state);
        }
    }
}
