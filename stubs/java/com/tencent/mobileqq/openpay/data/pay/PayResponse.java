// Stand-in for the QQ wallet pay SDK (mqqopenpay), which is not served. Answers unpaid.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String transactionId = "";
    public String payTime = "";
    public String totalFee = "";
    public String callbackUrl = "";
    public String spData = "";
    public String payChannel = "";

    public boolean isPayByWeChat() {
        return "wechat".equals(payChannel);
    }
}
