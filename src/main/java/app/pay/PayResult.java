/*
 * Lists the outcomes the cashier returns, each pairing a numeric code from PayResultCode with a
 * display text. PayCallbackHandler picks one of these for each payment message and passes it to
 * the callback.
 */
package app.pay;

import kh.PayResultCode;

/*
    收银台返回结果类型
 */
public enum PayResult {
    //支付成功
    PAY_SUCCESS(PayResultCode.PAY_SUCCESS.value, "支付成功"),
    //支付失败
    PAY_FAIL(PayResultCode.PAY_FAIL.value, "支付失败"),
    //取消支付
    PAY_CANCEL(PayResultCode.PAY_CANCEL.value, "取消支付"),
    //当前收银台sdk不支持这个支付方式
    PAY_NOT_SUPPORT_PAT(PayResultCode.PAY_NOT_SUPPORT_PAT.value, "当前收银台sdk不支持这个支付方式"),
    //支付参数为空
    PAY_EMPTY_PARAM(PayResultCode.PAY_EMPTY_PARAM.value, "支付参数为空"),
    //支付参数错误
    PAY_FAIL_PARAM(PayResultCode.PAY_FAIL_PARAM.value, "支付参数错误"),
    //第三方sdk不支持支付api
    PAY_FAIL_CLIENT_NO_SUPPORT_API(PayResultCode.PAY_FAIL_CLIENT_NO_SUPPORT_API.value, "第三方sdk不支持支付api"),
    //第三方客户端未安装
    PAY_FAIL_CLIENT_NO_INSTALL(PayResultCode.PAY_FAIL_CLIENT_NO_INSTALL.value, "第三方客户端未安装"),
    //缺少scheme
    PAY_FAIL_SCHEME_IS_EMPTY(PayResultCode.PAY_FAIL_SCHEME_IS_EMPTY.value, "缺少scheme"),
    //客户端版本太低
    PAY_FAIL_LOW_VERSION(PayResultCode.PAY_FAIL_LOW_VERSION.value, "客户端版本太低"),
    //网络错误
    PAY_FAIL_NET(PayResultCode.PAY_FAIL_NET.value,"网络错误"),
    //无操作
    PAY_JD_NOTHING(PayResultCode.PAY_JD_NOTHING.value, "无操作"),
    //支付宝这家公司被惩罚不允许支付
    PAY_ZFB_PUNISHED(PayResultCode.PAY_ZFB_PUNISHED.value, "isv.app-api-punished");

    /**
     * pos holds the PayResultCode value that getCode returns.
     */
    private int pos;
    private String text;

    PayResult(int pos, String text)
    {
        this.pos = pos;
        this.text = text;
    }

    public int getCode()
    {
        return this.pos;
    }

    public String getText() {
        return text;
    }

    /**
     * Changes the text of the shared constant for all its users; PayCallbackHandler uses it to put
     * the Alipay sub_code into PAY_ZFB_PUNISHED, and that text stays until it is set again.
     */
    public void setText(String text) {
        this.text = text;
    }
}
