package app.util2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 刘海工具类，用于检测设备是否具有刘海屏
 *
 * <p>功能特性：
 * <ul>
 *   <li>支持小米设备刘海检测</li>
 *   <li>支持华为设备刘海检测</li>
 *   <li>支持 OPPO 设备刘海检测</li>
 *   <li>支持 FtFeature 刘海检测</li>
 * </ul>
 */
public abstract class NotchUtil {

  /**
   * 获取系统属性整数值
   *
   * @param property 系统属性名称
   * @param activity 当前活动实例
   * @return 系统属性整数值
   */
  private static int getSystemPropertyInt(String property, Activity activity) {
    // 仅在小米设备上执行此方法
    if (isXiaomi()) {
      // Reflection because SystemProperties is a hidden platform class; only tried on Xiaomi.
      try {
        // 加载系统属性类
        ClassLoader classLoader = activity.getClassLoader();
        Class<?> systemPropertiesClass =
            classLoader.loadClass("android.os.SystemProperties");
        // 获取 getInt 方法
        Method getIntMethod = systemPropertiesClass.getMethod(
            "getInt", String.class, int.class);
        Object[] parameters = new Object[2];
        parameters[0] = new String(property);
        // Default passed to getInt, returned when the property is unset.
        parameters[1] = new Integer(0);
        // 调用 getInt 方法获取系统属性值
        return (Integer) getIntMethod.invoke(systemPropertiesClass, parameters);
      } catch (Throwable ex) {
        // 捕获异常并打印堆栈信息
        ex.printStackTrace();
      }
    }
    // Non-Xiaomi devices and reflection failures both give 0, which hasNotch reads as no notch.
    return 0;
  }

  /**
   * 检查华为设备是否具有刘海屏
   *
   * @param activity 当前活动实例
   * @return 如果设备具有刘海屏则返回 {@code true}，否则返回 {@code false}
   */
  private static boolean hasHuaweiNotch(Activity activity) {
    // 定义变量，用于标识设备是否具有刘海屏
    boolean hasNotch;
    // On other vendors the class is absent; ClassNotFoundException lands in the catch as false.
    try {
      // 加载刘海屏检测工具类
      ClassLoader classLoader = activity.getClassLoader();
      Class<?> hwNotchSizeUtilClass =
          classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      // 获取 hasNotchInScreen 方法
      Method hasNotchInScreenMethod = hwNotchSizeUtilClass.getMethod("hasNotchInScreen");
      // 调用 hasNotchInScreen 方法，判断设备是否具有刘海屏
      Object[] parameters = new Object[0];
      // Static method, so the receiver argument is ignored by invoke.
      hasNotch = (Boolean) hasNotchInScreenMethod.invoke(
          hwNotchSizeUtilClass, parameters);
    } catch (Throwable ex) {
      // 捕获异常，设备不具有刘海屏
      hasNotch = false;
    }

    return hasNotch;
  }

  /**
   * 检查 OPPO 设备是否具有刘海屏
   *
   * @param activity 当前活动实例
   * @return 如果设备具有刘海屏则返回 {@code true}，否则返回 {@code false}
   */
  private static boolean hasOppoNotch(Activity activity) {
    // 定义变量，用于标识设备是否具有刘海屏
    boolean hasNotch;
    try {
      // 检查系统特性，判断设备是否具有刘海屏
      PackageManager packageManager = activity.getPackageManager();
      // Feature string is checked through the package manager, so no reflection is needed.
      hasNotch = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    } catch (Throwable ex) {
      // 捕获异常，设备不具有刘海屏
      hasNotch = false;
    }

    return hasNotch;
  }

  /**
   * 通过 FtFeature 检查设备是否具有刘海屏
   *
   * @param activity 当前活动实例
   * @return 如果设备具有刘海屏则返回 {@code true}，否则返回 {@code false}
   */
  private static boolean hasFtNotch(Activity activity) {
    // 定义变量，用于标识设备是否具有刘海屏
    boolean hasNotch;
    // Missing class or method on other devices gives false via the catch.
    try {
      // 加载 FtFeature 类
      ClassLoader classLoader = activity.getClassLoader();
      Class<?> ftFeatureClass = classLoader.loadClass("android.util.FtFeature");
      // 获取 isFeatureSupport 方法
      Method isFeatureSupportMethod = ftFeatureClass.getMethod(
          "isFeatureSupport", int.class);
      // 调用 isFeatureSupport 方法，判断设备是否具有刘海屏
      Object[] parameters = new Object[1];
      // Passed as-is as the argument to isFeatureSupport.
      parameters[0] = new Integer(32);
      hasNotch = (Boolean) isFeatureSupportMethod.invoke(
          ftFeatureClass, parameters);
    } catch (Throwable ex) {
      // 捕获异常，设备不具有刘海屏
      hasNotch = false;
    }

    return hasNotch;
  }

  /**
   * 检查设备是否具有刘海屏
   *
   * @param activity 当前活动实例
   * @return 如果设备具有刘海屏则返回 {@code true}，否则返回 {@code false}
   */
  public static boolean hasNotch(Activity activity) {
    // 如果 activity 为空，直接返回 false
    if (activity == null) {
      // Every probe needs the activity's class loader or package manager. Probes short-circuit in
      // order, so later ones run only when earlier ones report no notch.
      return false;
    }

    // 依次检查小米、华为、OPPO 和 FtFeature，任一命中即返回 true
    return getSystemPropertyInt("ro.miui.notch", activity) == 1
        || hasHuaweiNotch(activity)
        || hasOppoNotch(activity)
        || hasFtNotch(activity);
  }

  /**
   * 检查当前设备是否为小米设备
   *
   * @return 如果设备是小米设备则返回 {@code true}，否则返回 {@code false}
   */
  private static boolean isXiaomi() {
    // 检查设备制造商是否为 "Xiaomi"
    return "Xiaomi".equals(Build.MANUFACTURER);
  }
}
