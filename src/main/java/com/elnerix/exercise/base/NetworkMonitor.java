package com.elnerix.exercise.base;

import com.baidu.homework.common.net.NetErrorCode;

/**
 * Server error codes that NetworkEnvironment.handleError answers with a screen: OPEN_URL_ERROR
 * opens the page whose URL the server sends as the error text, BIND_PHONE_ERROR opens the
 * bind-phone dialog (the same code as ServerErrors.BIND_PHONE_REQUIRED).
 */
public abstract class NetworkMonitor {
    public static final NetErrorCode BIND_PHONE_ERROR = ServerErrors.BIND_PHONE_REQUIRED;
    public static final NetErrorCode OPEN_URL_ERROR = NetErrorCode.create(102, "", true);
}
