/*
 * Turns payment results delivered as Android messages into a PayResult, reports the outcome and
 * hands it to the activity's PayCallback. handleMessage routes on msg.what: 1 goes to the Alipay
 * parser, 2 to WeChat, 3 to QQ Wallet, and 1121 and 1223 to the WeChat and Alipay signing
 * handlers. msg.arg1 carries the PayScene code and msg.obj carries the channel's own payload. Each
 * channel handler logs the raw result, sends its channel error reports and returns one PayResult.
 * handleMessage then sends the success, cancel or fail event and calls the callback last.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import logging.Logger;
import mh.AlipayResult;
import nh.PayLogger;
import nh.PayReporter;

/*
    支持微信、支付宝、qq钱包支付结果回调的handle
 */
public class PayCallbackHandler extends Handler {

    private Logger logger = Logger.forTag("app_pay "+PayCallbackHandler.class.getSimpleName());
    /**
     * The callback is read from this weak reference once, in the constructor, and kept in the
     * callback field; activityRef is not read again below.
     */
    private WeakReference activityRef;
    private PayCallback callback;


    /**
     * The referent must implement PayCallback, because the cast throws ClassCastException
     * otherwise. A reference that is already cleared makes the constructor throw, so a handler is
     * not created without a callback.
     */
    public PayCallbackHandler(WeakReference activityRef) {
        this.activityRef = activityRef;
        callback = (PayCallback) activityRef.get();
        if(callback == null){
            PayLogger.log("Activity弱引用不存在");
            throw new RuntimeException("Activity弱引用不存在");
        }
    }

    /**
     * Signing results are not inspected: the payload is ignored and PAY_SUCCESS is returned.
     */
    private PayResult handleAlipaySign(Message msg, PayScene scene){
        PayResult ret;
        ret = PayResult.PAY_SUCCESS;
        PayLogger.logResult("支付宝签约结果 ");
        return ret;
    }

    /**
     * Starts from PAY_FAIL, so a payload that is not a PayResponse, or a successful payment made
     * through WeChat, ends as a failure without a failure report from here.
     */
    private PayResult handleQqPayResult(Message msg, PayScene scene){
        PayResult ret;
        ret = PayResult.PAY_FAIL;

        BaseResponse baseResponse = (BaseResponse) msg.obj;
        PayLogger.logResult("QQ钱包支付结果 [ retCode："+ baseResponse.retCode + " , retMsg: " + baseResponse.retMsg + " ] ");
        if (baseResponse instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) baseResponse;
            if (payResponse.isSuccess()) {
                if(!payResponse.isPayByWeChat()) {
                    ret = PayResult.PAY_SUCCESS;
                    PayLogger.log("qq支付成功");
                }
            } else {
                // A retCode of -1, or a retMsg containing the give-up phrase, counts as a cancel.
                // Any other unsuccessful result is reported with channel id 3 and stays PAY_FAIL.
                if (baseResponse.retCode == -1
                        || baseResponse.retMsg.contains("用户主动放弃支付")) {
                    ret = PayResult.PAY_CANCEL;
                    PayLogger.log("qq支付取消");
                } else {
                    PayLogger.log("qq支付失败");
                    ret = PayResult.PAY_FAIL;
                    PayReporter.report("AT_PAY_OTHER_ERROR", "source", scene.getText(),
                            "detail", "QQ钱包:错误码=" + baseResponse.retCode + ",错误内容:" + baseResponse.retMsg);
                    PayReporter.reportError(3, scene.getText(), baseResponse.retCode,baseResponse.retMsg);
                }
            }
        }
        return ret;
    }

    /**
     * Like the Alipay signing handler, this ignores the payload and returns PAY_SUCCESS.
     */
    private PayResult handleWeChatSign(Message msg, PayScene srcType){
        PayResult ret;
        ret = PayResult.PAY_SUCCESS;
        PayLogger.logResult("微信签约结果 ");
        return ret;
    }

    private PayResult handleWeChatPayResult(Message msg,PayScene scene){
        PayResult ret;
        ret = PayResult.PAY_FAIL;

        BaseResp resp = (BaseResp) msg.obj;
        PayLogger.logResult("微信支付结果 [ errCode: "+resp.errCode+",str: "+resp.errStr+" ] ");

        // Only ERR_OK, ERR_COMM and ERR_USER_CANCEL are mapped. Any other errCode keeps the
        // initial PAY_FAIL and sends no error report from here.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ret = PayResult.PAY_SUCCESS;
                PayLogger.log("微信支付成功");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ret = PayResult.PAY_FAIL;
                PayLogger.log("微信支付错误");
                PayReporter.report("AT_PAY_OTHER_ERROR", "source", scene.getText(),
                        "detail", "微信:错误内容:" +resp.errStr);
                // The detail joins errStr, openId and transaction with commas for the channel-2
                // error report.
                PayReporter.reportError(2, scene.getText(), resp.errCode,resp.errStr + "," + resp.openId + "," + resp.transaction);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ret = PayResult.PAY_CANCEL;
                PayLogger.log("微信支付取消");
                break;
        }

        return ret;
    }

    private PayResult handleAlipayResult(Message msg, PayScene scene) {
        PayResult ret;
        // Every branch below assigns ret again, so this starting value never survives on its own.
        ret = PayResult.PAY_SUCCESS;

        // msg.obj must be the raw Alipay result string, which is read through AlipayResult for its
        // status and result fields.
        AlipayResult payResult = new AlipayResult((String) msg.obj);
        String resultStatus = payResult.getResultStatus();
        PayLogger.logResult("支付宝支付结果  [ result: "+resultStatus+", str:"+payResult.toString()+" ] ");

        if (TextUtils.equals(resultStatus, "9000")) {
            ret = PayResult.PAY_SUCCESS;
            PayLogger.log("支付宝支付成功");
        } else {
            // 8000 is also mapped to success, so the caller goes on as if the payment were made,
            // while the log marks the result as still being confirmed.
            if (TextUtils.equals(resultStatus, "8000")) {
                logger.log("支付宝支付8000，小概率事件");
                ret = PayResult.PAY_SUCCESS;
                PayLogger.log("支付宝支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 用户中途取消
                ret = PayResult.PAY_CANCEL;
                PayLogger.log("支付宝支付取消");
            } else if (TextUtils.equals(resultStatus, "6002")) {
                // 网络出错
                ret = PayResult.PAY_FAIL_NET;
                PayLogger.log("支付宝支付网络出错");
                PayReporter.report("AT_PAY_OTHER_ERROR", "source", scene.getText(),
                        "detail", "支付宝网络连接出错");
                try {
                    PayReporter.reportError(1, scene.getText(), Integer.parseInt(resultStatus),"支付宝网络连接出错");
                } catch (Exception e) {
                    PayLogger.logError(e);
                }
            } else {
                // 其它支付错误
                PayLogger.log("支付宝支付失败");
                ret = PayResult.PAY_FAIL;
                PayReporter.report("AT_PAY_OTHER_ERROR", "source", scene.getText(),
                        "detail", "支付宝:错误内容:" +payResult.toString());
                // A non-numeric status makes parseInt throw, which skips both the error report and
                // the 4000 check. The exception is only logged and ret stays PAY_FAIL.
                try {
                    PayReporter.reportError(1, scene.getText(), Integer.parseInt(resultStatus),payResult.toString());

                    //特殊错误信息处理
                    if (TextUtils.equals(resultStatus, "4000")) {
                        String result1 = payResult.getResult();
                        if(!TextUtils.isEmpty(result1)) {
                            JSONObject json = new JSONObject(result1);
                            JSONObject error = json.optJSONObject("alipay_trade_app_pay_response");
                            if(error!=null && error.optInt("code",-1)==40006) {
                                //商家被惩罚不允许支付
                                ret = PayResult.PAY_ZFB_PUNISHED;
                                // setText changes the single shared enum constant, so every later
                                // getText on PAY_ZFB_PUNISHED returns this sub_code until it is
                                // set again.
                                ret.setText(error.optString("sub_code",""));
                            }
                        }
                    }

                } catch (Exception e) {
                    PayLogger.logError(e);
                }
            }
        }

        return ret;
    }

    @Override
    public void handleMessage(Message msg) {

        if(callback == null){
            PayLogger.log("payCallBack是空");
            return;
        }

        // fromCode falls back to PAY_DEFAULT, so payScene is never null for the getText calls
        // below.
        PayScene payScene = PayScene.fromCode(msg.arg1);
        PayResult result = PayResult.PAY_FAIL;

        // A what value outside these five cases leaves result at PAY_FAIL, and it still goes
        // through the fail report and the callback.
        switch (msg.what){
            case 1:
                result = handleAlipayResult(msg, payScene);
                break;
            case 2:
                result = handleWeChatPayResult(msg, payScene);
                break;
            case 3:
                result = handleQqPayResult(msg, payScene);
                break;
            case 1121:
                result = handleWeChatSign(msg, payScene);
                break;
            case 1223:
                result = handleAlipaySign(msg, payScene);
                break;
        }

        // Identity comparison works because enum constants are single instances. PAY_FAIL_NET and
        // PAY_ZFB_PUNISHED fall through to the else branch and are reported as AT_PAY_FAIL.
        if(result == PayResult.PAY_SUCCESS){
            PayReporter.report("AT_PAY_SUCCEED", "type",""+msg.what,
                    "source",payScene.getText());
            PayReporter.reportSuccess(msg.what, payScene.getText());
        }else if(result == PayResult.PAY_CANCEL){
            PayReporter.report("AT_PAY_CANCEL", "type",""+msg.what,
                    "source",payScene.getText());
            PayReporter.reportCancel(msg.what, payScene.getText());
        }else{
            PayReporter.report("AT_PAY_FAIL", "type",""+msg.what,
                    "source",payScene.getText());
        }

        // Any Throwable from the callback is caught, logged with its stack trace and reported, so
        // it does not leave handleMessage.
        try {
            callback.onPayResult(result,msg.what);
        }catch (Throwable e){
            PayLogger.log("获取支付结果异常 e [ "+Log.getStackTraceString(e)+" ] ");
            PayReporter.report("AT_PAY_OTHER_ERROR",
                    "source", payScene.getText(),
                    "detail", "支付弹窗回调异常："+e.getMessage());
        }
    }
}
