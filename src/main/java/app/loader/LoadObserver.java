package app.loader;

import com.elnerix.exercise.dialog.index.core.dataloader.DataLoadResult;

/**
 * 加载观察者接口，用于注册和注销加载结果监听器
 */
public interface LoadObserver {

  /**
   * 注册加载结果监听器
   *
   * @param listener 加载结果监听器
   */
  void register(ResultListener listener);

  /**
   * 注销加载结果监听器
   *
   * @param listener 加载结果监听器
   */
  void unregister(ResultListener listener);

  /**
   * 加载结果监听器接口
   */
  interface ResultListener {

    /**
     * @param result 数据加载结果
     */
    void onLoadFinished(DataLoadResult result);

    /**
     * @param result 数据加载结果
     */
    void onLoadFailed(DataLoadResult result);
  }
}
