// Stand-in for the QQ wallet pay SDK (mqqopenpay), which is not served.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public static final int RET_OK = 0;
    public int retCode = -1;
    public String retMsg = "";
    public String apiName = "";
    public String serialNumber = "";

    public boolean isSuccess() {
        return retCode == RET_OK;
    }
}
