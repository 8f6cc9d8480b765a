/*
 * Checked exception that carries a NetErrorCode with either a message or a wrapped cause.
 * getErrorCode returns the code as given, and toString joins it with Throwable's own text through
 * a resource-supplied format string.
 */
package com.baidu.homework.common.net;

public class NetException extends Exception {

    private NetErrorCode errorCode;

    public NetException(NetErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetException(NetErrorCode errorCode, Throwable throwable) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public NetErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // A null errorCode prints as "null".
        return String.format(res.StringResolver.getString(app.resources2.StringResources.common_format_error_code_and_info), String.valueOf(errorCode), super.toString());
    }
}
