package app.loader;

/**
 * 可加载接口
 */
public interface Loadable {

  /**
   * @param marker 标记对象
   */
  void attach(Marker marker);

  /**
   * 暂停对象
   */
  void pause();

  /**
   * 恢复对象
   */
  void resume();

  /**
   * 标记接口
   */
  interface Marker {
  }

  /**
   * 可加载工具类，提供默认的空绑定实现
   */
  abstract class LoadableUtil {
    /**
     * @param loadable 可加载对象
     */
    public static void bind(Loadable loadable) {

    }
  }
}
