package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 包检查工具类，用于检查指定的包名是否已安装在设备上
 */
public abstract class PackageChecker {

  /**
   * 检查指定的包名是否已安装在设备上
   *
   * @param context 应用上下文，用于获取 PackageManager
   * @param pkgName 要检查的包名
   * @return 如果包已安装则返回 {@code true}，否则返回 {@code false}
   */
  public static boolean isInstalled(Context context, String pkgName) {
    // 获取 PackageManager 并检查包是否已安装
    PackageManager pm = context.getPackageManager();
    // Context must be non-null; a null context throws before the lookup.
    return isPackageInstalled(pkgName, pm);
  }

  /**
   * 检查指定的包名是否已安装
   *
   * <p>通过 PackageManager 尝试获取包信息来判断包是否已安装。
   * 如果成功获取到包信息，说明包已安装；如果抛出异常，说明包未安装。
   *
   * @param packageName 要检查的包名
   * @param packageManager PackageManager 实例
   * @return 如果包已安装则返回 {@code true}，否则返回 {@code false}
   */
  public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
    // Any exception, not only a missing package, is reported as not installed.
    try {
      // 尝试获取包信息，如果成功则说明包已安装
      packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
      // Reaching here means getPackageInfo resolved the name.
      return true;
    } catch (Exception ignore) {
      // 如果抛出异常，说明包未安装
      return false;
    }
  }

}
