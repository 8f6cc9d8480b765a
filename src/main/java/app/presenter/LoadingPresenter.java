/*
 * Presenter that switches a page among main, loading, no-network and retry-on-error states, with a
 * replaceable loading view.
 */
package app.presenter;

import android.view.View;

/**
 * 包含页面加载loading\网络异常\重试 状态切换功能 Presenter
 */
public interface LoadingPresenter extends Presenter {

    void showMainView();

    void showLoading();

    void showNoNetwork();

    void showLoadingView(View loadingView);

    /**
     * 加载异常，提示用户点击重试
     */
    void showErrorRetry();
}
