package app.presenter;

import module.HybridPageHost;

/**
 * PresenterManager calls attach with the host before it calls init.
 */
public interface Presenter {

    /**
     * Presenter 与 HybridPageHost 交互提供上下文
     */
    void attach(HybridPageHost context);

    /**
     * Presenter 初始化
     */
    void init();

    /**
     * Presenter 释放资源和引用
     */
    void release();
}
