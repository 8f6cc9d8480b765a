/*
 * Shared NetErrorCode constants, each built with a numeric code, a user-facing Chinese message and
 * a true flag.
 */
package app.callback;

import com.baidu.homework.common.net.NetErrorCode;

public abstract class ErrorCodes {
    public static final NetErrorCode ACCOUNT_BLOCKED = NetErrorCode.create(21999, "账号被封禁，不能登录", true);
    public static final NetErrorCode ACCOUNT_EMPTY = NetErrorCode.create(101, "", true);
    public static final NetErrorCode RISK_VERIFY_REQUIRED = NetErrorCode.create(910012, "您的登录环境存在异常，为了账号安全，请使用验证码重新登录", true);
}
