// Stand-in for the QQ wallet pay SDK (mqqopenpay), which is not served. Payment stand-in: it never
// pays; execApi hands nothing to QQ and answers false.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String apiName);

    boolean execApi(BaseApi api);
}
