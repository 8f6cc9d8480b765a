package app.state;

/**
 * 结果代码枚举
 */
public enum ResultCode {
  /** 成功状态 */
  SUCCESS(0),
  /** 超时状态 */
  OVERTIME(1),
  /** 错误状态 */
  ERROR(-1),
  /** 缓存状态 */
  CACHE(2);

  /** 状态码值 */
  private final int code;

  /**
   * 构造函数
   * @param code 状态码值
   */
  ResultCode(int code) {
    // The stored code differs from ordinal: ERROR is -1, not 2.
    this.code = code;
  }

}
