/*
 * Defines server error codes and their user-facing messages as shared NetErrorCode constants for
 * account bans, phone binding, VIP access and download limits.
 */
package com.elnerix.exercise.base;

import com.baidu.homework.common.net.NetErrorCode;

public abstract class ServerErrors {

    public static final NetErrorCode ACCOUNT_BANNED = NetErrorCode.create(21999, "账号被封禁，不能登录", true);

    /**需要绑定手机号*/
    public static final NetErrorCode BIND_PHONE_REQUIRED = NetErrorCode.create(101, "绑定手机", true);

    public static final NetErrorCode VIP_REQUIRED = NetErrorCode.create(20100, "请先开通vip", true);

    public static final NetErrorCode DOWNLOAD_LIMIT_REACHED = NetErrorCode.create(20101, "下载次数已达到上限", true);
    public static final NetErrorCode DOWNLOAD_URL_MISSING = NetErrorCode.create(20103, "下载地址不存在", true);
}
