// Stand-in for the QQ Connect SDK (com.tencent.tauth:qqopensdk), which is not served.
// Request codes of the QQ activities, as the SDK defines them.
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final String KEY_RESPONSE = "key_response";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_ERROR_DETAIL = "key_error_detail";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.qq.action.LOGIN";
    public static final String ACTION_SHARE = "com.tencent.qq.action.SHARE";

    private Constants() {
    }
}
