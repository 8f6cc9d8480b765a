// Stand-in for the QQ wallet pay SDK (mqqopenpay), which is not served.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;
    public String callbackScheme;
    public String serialNumber;
    public String apiName;

    public abstract boolean checkParams();
}
