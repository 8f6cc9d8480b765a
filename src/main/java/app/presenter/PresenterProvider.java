package app.presenter;

import module.HybridPageHost;

/**
 * Each getter yields one cached presenter per provider; PresenterManager creates, attaches and
 * initializes it on first call.
 */
public interface PresenterProvider {

    /**
     * PresenterProvider 与 HybridPageHost 交互提供上下文
     */
    void attach(HybridPageHost context);

    /**
     * PresenterProvider 释放资源和引用
     */
    void release();

    /**
     * 获取输入法控制器 Presenter
     */
    KeyboardPresenter getKeyboardPresenter();

    /**
     * 获取分享 Presenter
     */
    SharePresenter getSharePresenter();

    /**
     * 获取返回键 Presenter
     */
    BackPressPresenter getBackPressPresenter();

    /**
     * 获取控制加载状态 Presenter
     */
    LoadingPresenter getLoadingPresenter();

    /**
     * 获取定时器 Presenter
     */
    TimerPresenter getTimerPresenter();

}
