package app.util2;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URI 参数工具类，提供多种解析 URI 查询参数的方法
 *
 * <p>功能特性：
 * <ul>
 *   <li>支持字符串、整数、浮点数、布尔值的参数解析</li>
 *   <li>提供带默认值的安全解析方法</li>
 *   <li>自动处理空值和异常情况</li>
 *   <li>支持数字格式验证</li>
 * </ul>
 */
public abstract class UriParams {

  /**
   * 检查字符串是否非空
   *
   * @param str 要检查的字符串
   * @return 如果字符串非空且不为 null 则返回 {@code true}，否则返回 {@code false}
   */
  private static boolean isNotEmpty(String str) {
    return !TextUtils.isEmpty(str);
  }

  /**
   * 从 URI 中获取布尔类型参数
   *
   * @param uri URI 字符串
   * @param name 参数名称
   * @return 参数值，如果参数不存在则返回 false
   */
  public static boolean getBooleanParam(String uri, String name) {
    // 检查 URI 是否有效
    if (!isNotEmpty(uri)) {
      return false;
    }
    // Per Android Uri, "false" or "0" (any case) gives false; any other present value gives true.
    return Uri.parse(uri).getBooleanQueryParameter(name, false);
  }

  /**
   * 从 URI 中获取布尔类型参数，如果参数不存在则返回默认值
   *
   * @param uri URI 字符串
   * @param name 参数名称
   * @param defValue 默认值
   * @return 参数值，如果参数不存在则返回默认值
   */
  public static boolean getBooleanParamOr(String uri, String name, boolean defValue) {
    // 检查 URI 是否有效
    if (!isNotEmpty(uri)) {
      return defValue;
    }

    return Uri.parse(uri).getBooleanQueryParameter(name, defValue);
  }

  /**
   * 从 URI 中获取浮点数类型参数，如果参数不存在或解析失败则返回默认值
   *
   * @param uri URI 字符串
   * @param name 参数名称
   * @param defValue 默认值
   * @return 参数值，如果参数不存在或解析失败则返回默认值
   */
  public static float getFloatParamOr(String uri, String name, float defValue) {
    // 检查 URI 是否有效
    if (!isNotEmpty(uri)) {
      return defValue;
    }

    // getQueryParameter returns the decoded value, or null when the name is absent.
    String param = Uri.parse(uri).getQueryParameter(name);
    if (!TextUtils.isEmpty(param)) {
      try {
        // Also accepts forms like "1e3", "-2.5" and "NaN".
        return Float.parseFloat(param);
      } catch (NumberFormatException ignore) {
        return defValue;
      }
    }

    return defValue;
  }

  /**
   * 从 URI 中获取整数类型参数
   *
   * @param uri URI 字符串
   * @param name 参数名称
   * @return 参数值，如果参数不存在或不是有效整数则返回 0
   */
  public static int getIntParam(String uri, String name) {
    // 检查 URI 是否有效
    if (!isNotEmpty(uri)) {
      return 0;
    }

    String value = Uri.parse(uri).getQueryParameter(name);
    // Digits only, so "-5" and "+5" fall back to 0; "3000000000" passes the check but is out of
    // int range, so it falls back to 0 too.
    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
      try {
        return Integer.parseInt(value);
      } catch (NumberFormatException ignore) {
        return 0;
      }
    }

    return 0;
  }

  /**
   * 从 URI 中获取整数类型参数，如果参数不存在或不是有效整数则返回默认值
   *
   * @param uri URI 字符串
   * @param name 参数名称
   * @param defValue 默认值
   * @return 参数值，如果参数不存在或不是有效整数则返回默认值
   */
  public static int getIntParamOr(String uri, String name, int defValue) {
    // 检查 URI 是否有效
    if (!isNotEmpty(uri)) {
      return defValue;
    }

    String value = Uri.parse(uri).getQueryParameter(name);
    // Same rule as getIntParam: signed values fall back to defValue.
    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
      try {
        return Integer.parseInt(value);
      } catch (NumberFormatException ignore) {
        return defValue;
      }
    }

    return defValue;
  }

  /**
   * 从 URI 中获取字符串类型参数
   *
   * @param uri URI 字符串
   * @param name 参数名称
   * @return 参数值；URI 为空时返回空字符串，参数不存在时返回 null
   */
  public static String getStringParam(String uri, String name) {
    // 检查 URI 是否有效
    if (!isNotEmpty(uri)) {
      // Empty uri returns "", but a missing parameter returns null, so callers must handle both.
      return "";
    }

    return Uri.parse(uri).getQueryParameter(name);
  }

  /**
   * 检查 URI 中是否包含指定的参数
   *
   * @param uri URI 字符串
   * @param name 参数名称
   * @return 如果参数存在则返回 {@code true}，否则返回 {@code false}
   */
  public static boolean hasParam(String uri, String name) {
    // 检查 URI 是否有效
    if (!isNotEmpty(uri)) {
      return false;
    }

    // Opaque URIs such as "mailto:a@b" make getQueryParameter throw UnsupportedOperationException.
    try {
      return Uri.parse(uri).getQueryParameter(name) != null;
    } catch (UnsupportedOperationException e) {
      // 处理可能的异常情况
      e.printStackTrace();
      // An opaque uri is reported as having no parameter.
      return false;
    }
  }

}
