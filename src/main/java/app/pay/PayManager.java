/*
 * Starts Alipay, WeChat and QQ wallet payments and Alipay and WeChat signing, then forwards each
 * SDK result to a Handler supplied by the caller. Each start method stores that Handler and its
 * PayScene in shared fields, rejects empty input, parses the parameters, checks the target app
 * (Alipay payment excepted), reports the attempt through PayReporter and hands off to the SDK.
 * Failures found before the hand-off go synchronously to the PayCallback through notifyResult.
 * Results come back either from the worker thread in startAlipayPay or through the handle methods.
 * Either way they arrive as a Message whose what is the channel code (1, 2, 3, 1121 or 1223),
 * whose arg1 is the scene code and whose obj is the SDK response. Because the singleton keeps only
 * one handler and one scene, a new start call replaces the target of any result still pending.
 */
package app.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import paybase.PayHelper;
import paybase.R;
import paytrack.PayLogger;
import paytrack.PayReporter;
import paytrack.SignFlag;
import app.util3.ActivityRequest;
import permission.PermissionCallback;
import permission.PermissionManager;

/**
 * 支付入口
 *
 */
public class PayManager {

    /**
     * Lazily created singleton, so every caller shares the handler, scene and callback fields
     * below.
     */
    private static PayManager instance;

    /**
     * Tagged with "demo_pay" plus the class name and used for start-of-flow messages, while
     * PayLogger carries the detailed logs.
     */
    private final Logger logger = Logger.create("demo_pay " + PayManager.class.getSimpleName());

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the failures found before an SDK is invoked; while it is null such failures are
     * only logged and reported.
     */
    private PayCallback callback;
    /**
     * Target for SDK results. Every start call overwrites it and the handle methods read it,
     * dropping the result when it is still null.
     */
    private Handler handler = null;
    /**
     * Scene of the latest start call. Its code is written into arg1 of every result Message, so
     * each handle method expects a start call to have set it first.
     */
    private PayScene request = null;

    private PayManager() {
        logger.info("PayInstance init");
    }

    /**
     * Finds out_trade_no in an Alipay order string. It URL-decodes the string, splits it on '&',
     * takes each segment containing biz_content, strips "biz_content=" and parses the remainder as
     * JSON. For example, "a=1&biz_content={"out_trade_no":"T1"}" gives "T1". With no matching
     * segment the result is ""; if several segments match, the last one wins; on a decode or JSON
     * error the error is logged and the value found so far is returned.
     */
    public static String getOutTradeNo(String info) {
        String order = "";
        try {
            String decode = URLDecoder.decode(info, "UTF-8");
            String[] decodeSplit = decode.split("&");
            for (String aDecode : decodeSplit) {
                if (aDecode.contains("biz_content")) {
                    aDecode = aDecode.replace("biz_content=", "");
                    JSONObject orderInfo = new JSONObject(aDecode);
                    order = orderInfo.getString("out_trade_no");
                }
            }
        } catch (Exception e) {
            PayLogger.error(e);
        }
        return order;
    }

    /**
     * Calls the callback synchronously on whatever thread reached the failure, passing the channel
     * code as request.
     */
    private void notifyResult(PayResult result, int request) {
        if (callback != null) callback.onPayResult(result, request);
    }

    /**
     * Posts completion of Alipay signing as what 1223, with the stored scene code and no payload.
     */
    public void handleAlipaySignResult() {
        PayLogger.info("支付宝签约回调");
        if (handler == null) {
            PayLogger.info("支付宝签约回调 handler == null ");
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1223;
        msg.arg1 = request.getCode();
        handler.sendMessage(msg);
    }

    /**
     * WeChat counterpart of handleAlipaySignResult: posts what 1121 with the stored scene code and
     * no payload.
     */
    public void handleWXSignResult() {
        PayLogger.info("微信签约回调");

        if (handler == null) {
            PayLogger.info("微信签约回调 handler == null ");
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1121;
        msg.arg1 = request.getCode();
        handler.sendMessage(msg);
    }

    /**
     * Passes the whole QQ wallet BaseResponse in obj under what 3, leaving the handler to read
     * isSuccess and retCode.
     */
    public void handleQQPayResult(BaseResponse baseResponse) {
        PayLogger.info("QQ支付回调");
        PayLogger.debug("PayInstance.handleQQPayResult ,isSuccess = [" + baseResponse.isSuccess() + "]," + "retCode = [" + baseResponse.retCode + "],apiName = [" + baseResponse.apiName + "],retMsg = [" + baseResponse.retMsg + "]");
        if (handler == null) {
            PayLogger.info("QQ支付回调 handler == null ");
            return;
        }
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = request.getCode();
        msg.obj = baseResponse;
        handler.sendMessage(msg);
    }

    /**
     * Passes the WeChat payment BaseResp in obj under what 2; the handler decides success from
     * errCode.
     */
    public void handleWXPayResult(BaseResp baseResp) {
        PayLogger.info("微信支付回调");
        PayLogger.debug("PayInstance.handleWXPayResult ,errStr = [" + baseResp.errStr + "],errCode = [" + baseResp.errCode + "],transaction = [" + baseResp.transaction + "],openId = [" + baseResp.openId + "]");
        if (handler == null) {
            PayLogger.info("微信支付回调 handler == null ");
            return;
        }
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = request.getCode();
        msg.obj = baseResp;
        handler.sendMessage(msg);
    }

    /**
     * 支付宝签约
     * @param activity 上下文
     * @param handler 支付结果回调
     * @param info 签约信息
     * @param from 来源
     */
    public void startAlipaySign(final Activity activity, final Handler handler,  String info, PayScene from, boolean needPermission) {
        // The handler and scene are stored before any check, so even an attempt that fails
        // replaces the target of pending results.
        this.handler = handler;
        request = from;
        logger.info("支付宝签约开始");
        PayLogger.debug("支付宝签约 json参数：" + info);

        if (TextUtils.isEmpty(info)) {
            PayLogger.info("签约失败,参数为空");
            PayReporter.track("AT_PAY_NO_PARAM", "type", "1223", "source", from.getText());
            PayReporter.reportError(1223, from.getText(), -6002, "error_param");
            notifyResult(PayResult.PAY_FAIL_PARAM, 1223);
            return;
        }

        if (!info.startsWith("alipays://platformapi/startapp")) {
            try {
                // 拼接支付宝签约的跳转
                String uri = "alipays://platformapi/startapp?appId=" + 60000157 + "&appClearTop=false&startMultApp=YES&sign_params=";
                info = uri + URLEncoder.encode(info.substring(info.indexOf('?') + 1), "UTF-8");
                PayLogger.debug("支付宝签约, 参数：" + info);
            } catch (Exception ex) {
                PayLogger.info("签约参数处理失败 e [ " + Log.getStackTraceString(ex) + " ] ");
                notifyResult(PayResult.PAY_FAIL_PARAM, 1223);
                return;
            }
        }
        Uri uri = Uri.parse(info);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app can handle this URI; that case is
        // reported as Alipay not installed.
        ComponentName componentName = it.resolveActivity(activity.getPackageManager());
        if (componentName == null || "".equals(componentName)) {
            PayLogger.info("签约失败,没有安装支付宝");
            notifyResult(PayResult.PAY_FAIL_CLIENT_NO_INSTALL, 1223);
            PayReporter.reportError(1223, from.getText(), -6003, "not_install");
            return;
        }
        // getOutTradeNo runs on the final URI; one decode restores the wrapped query, so a
        // biz_content parameter inside it is still found.
        PayReporter.reportStart(1223, from.getText(), PayManager.getOutTradeNo(info));
        final Intent finalIt = it;
        final Activity finalActivity = activity;
        // The launch is wrapped so it can run at once or after a permission grant; the result
        // reaches the launching activity under request code 1008.
        Runnable jump = new Runnable() {
            @Override
            public void run() {
                finalActivity.startActivityForResult(finalIt, 1008);
            }
        };
        // With needPermission the launch waits for PermissionManager to grant request 1008. On
        // denial, the result code goes to PayHelper and the PayCallback is not notified.
        if (needPermission) {

            PermissionManager.getInstance().request(activity, 1008, new PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    jump.run();
                }

                @Override
                public void onDenied(ActivityRequest r) {
                    PayHelper.getInstance().handleResultCode(r.getResultCode());
                }
            });
        }else {
            jump.run();
        }
    }

    /**
     * 微信签约
     * @param activity 上下文
     * @param handler 支付结果回调
     * @param info 签约信息
     * @param from 来源
     */
    public void startWxSign(final Activity activity, final Handler handler, final String info, PayScene from) {
        this.handler = handler;
        request = from;
        logger.info("微信签约开始");
        PayLogger.debug("微信签约 json参数：" + info);
        if (TextUtils.isEmpty(info)) {
            PayLogger.info("签约失败,参数为空");
            PayReporter.reportError(1121, from.getText(), -6001, "empty_param");
            notifyResult(PayResult.PAY_FAIL_PARAM, 1121);
            return;
        }
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        try {
            // info must be JSON with string fields appid and pre_entrustweb_id; a missing field
            // throws and ends in PAY_FAIL_PARAM with an error_param report.
            JSONObject json = new JSONObject(info);
            req.businessType = 12;
            HashMap<String, String> queryInfo = new HashMap<>();
            String appId = json.getString("appid");
            queryInfo.put("appid", appId);
            queryInfo.put("pre_entrustweb_id", json.getString("pre_entrustweb_id"));
            req.queryInfo = queryInfo;
            // The appid becomes the configured app key that registerApp reads below, so it has to
            // be set before registration.
            PayConfig.setAppKey(appId);
            PayReporter.reportStart(1121, from.getText(), "");
        } catch (Exception e) {
            PayLogger.info("微信签约参数，Json解析错误 e [ " + Log.getStackTraceString(e) + " ]");
            notifyResult(PayResult.PAY_FAIL_PARAM, 1121);
            PayReporter.reportError(1121, from.getText(), -6002, "error_param");
            return;
        }

        IWXAPI iwxapi;
        try {
            // Throwable is caught so that errors, not only exceptions, raised while creating or
            // registering the API end as a parameter failure.
            iwxapi = WXAPIFactory.createWXAPI(activity, null);
            iwxapi.registerApp(PayConfig.getAppKey());
        } catch (Throwable e) {
            PayLogger.info("签约失败,注册失败 e [ " + Log.getStackTraceString(e) + " ]");
            notifyResult(PayResult.PAY_FAIL_PARAM, 1121);
            PayReporter.reportError(1121, from.getText(), -6002, "error_param_register_error");
            return;
        }
        if (!iwxapi.isWXAppInstalled()) {
            PayReporter.reportError(1121, from.getText(), -6003, "not_install");
            PayLogger.info("签约失败,没有安装微信");
            notifyResult(PayResult.PAY_FAIL_CLIENT_NO_INSTALL, 1121);
            return;
        }

        // Runs before sendReq, so the mark is made even when sending fails.
        SignFlag.mark();
        boolean isSend = iwxapi.sendReq(req);
        // A false return from sendReq is reported as an unsupported API; the log line below is
        // still written.
        if (!isSend) {
            notifyResult(PayResult.PAY_FAIL_CLIENT_NO_SUPPORT_API, 1121);
            PayReporter.reportError(1121, from.getText(), -8002, "error_param");
        }
        PayLogger.info("开始发起微信签约");
    }

    /**
     * 支付宝支付
     */
    public void startAlipayPay(final Activity activity, final Handler handler,final String info, PayScene from) {
        this.handler = handler;
        this.request = from;
        logger.info("支付宝支付开始");
        PayLogger.debug("支付宝支付参数：" + info);
        // The click is tracked before validation, so attempts with empty input are counted as
        // well.
        PayReporter.track("AT_PAY_CLICK", "type", "1", "source", from.getText());

        if (TextUtils.isEmpty(info)) {
            PayLogger.info("支付失败,参数为空");
            PayReporter.track("AT_PAY_NO_PARAM", "type", "1", "source", from.getText());
            PayReporter.reportError(1, from.getText(), -6001, "empty_param");
            notifyResult(PayResult.PAY_FAIL_PARAM, 1);
            return;
        }
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. sendMessage
        // then hands the raw result string to the handler's own thread as what 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask payTask = new PayTask(activity);
                    String result = payTask.pay(info, true);
                    Message msg = new Message();
                    msg.what = 1;
                    // Uses the captured from rather than the shared request field, so a later
                    // start call cannot change this scene code.
                    msg.arg1 = from.getCode();
                    msg.obj = result;
                    handler.sendMessage(msg);
                    // The start is reported only after pay has returned, with the out_trade_no
                    // taken from info.
                    PayReporter.reportStart(1, from.getText(), getOutTradeNo(info));
                } catch (Exception e) {
                    // Runs on the worker thread, so the callback can be invoked off the main
                    // thread here.
                    notifyResult(PayResult.PAY_FAIL, 1);
                    PayLogger.info("支付失败 e[ " + Log.getStackTraceString(e) + " ]");
                    PayReporter.track("AT_PAY_OTHER_ERROR", "source", from.getText(), "detail", "支付宝sdk调起异常：" + e.getMessage());
                    PayReporter.reportError(1, from.getText(), -8000, "支付宝sdk调起异常：" + e.getMessage());
                }
            }
        };
        PayLogger.info(activity.getString(R.string.pay_start_buy));
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * QQ钱包支付
     */
    public void startQQPay(Activity activity, Handler handler,String info, PayScene from) {
        this.handler = handler;
        this.request = from;
        logger.info("QQ钱包支付开始");
        PayLogger.debug("QQ支付 json参数：" + info);
        PayReporter.track("AT_PAY_CLICK", "type", "3", "source", from.getText());

        if (TextUtils.isEmpty(info)) {
            PayLogger.info("支付失败,参数为空");
            notifyResult(PayResult.PAY_FAIL_PARAM, 3);
            PayReporter.track("AT_PAY_NO_PARAM", "type", "3", "source", from.getText());
            PayReporter.reportError(3, from.getText(), -6001, "empty_param");
            return;
        }

        PayApi api = new PayApi();

        try {
            // The fields appId, tokenId, nonce, timeStamp (read as a long), bargainorId, sig and
            // sigType are required; pubAcc and pubAccHint default to "". Only JSONException is
            // caught.
            JSONObject json = new JSONObject(info);
            api.appId = json.getString("appId");
            // serialNumber is fixed at "1" and callbackScheme comes from PayConfig; neither is
            // taken from info.
            api.serialNumber = "1";
            api.callbackScheme = PayConfig.getScheme();
            api.tokenId = json.getString("tokenId");
            api.pubAcc = json.optString("pubAcc", "");
            api.pubAccHint = json.optString("pubAccHint", "");
            api.nonce = json.getString("nonce");
            api.timeStamp = json.getLong("timeStamp");
            api.bargainorId = json.getString("bargainorId");
            api.sig = json.getString("sig");
            api.sigType = json.getString("sigType");
            // Saved before OpenApiFactory.getInstance, which reads it back through
            // PayConfig.getAppId.
            PayConfig.setAppId(api.appId);
            PayReporter.reportStart(3, from.getText(), api.tokenId);
        } catch (JSONException e) {
            PayLogger.info("QQ支付参数，Json解析错误");
            PayReporter.reportError(3, from.getText(), -6002, "error_param");
            notifyResult(PayResult.PAY_FAIL_PARAM, 3);
            return;
        }
        // Checks run in order: installed, then support for the "pay" API, then checkParams, and
        // each failure returns its own PayResult.
        IOpenApi open = OpenApiFactory.getInstance(activity, PayConfig.getAppId());
        if (!open.isMobileQQInstalled()) {
            PayLogger.info("支付失败,没有安装qq");
            PayReporter.track("AT_PAY_QQ_NOT_INSTALL", "source", from.getText());
            PayReporter.reportError(3, from.getText(), -6003, "not_install");
            notifyResult(PayResult.PAY_FAIL_CLIENT_NO_INSTALL, 3);
            return;
        }
        if (!open.isMobileQQSupportApi("pay")) {
            PayLogger.info("支付失败,qq版本太低");
            PayReporter.track("AT_PAY_QQ_NOT_INSTALL", "source", from.getText());
            PayReporter.reportError(3, from.getText(), -8001, "version_not_support");
            notifyResult(PayResult.PAY_FAIL_LOW_VERSION, 3);
            return;
        }
        // A checkParams failure notifies PAY_FAIL_PARAM but, unlike the earlier failures, sends no
        // error report.
        if (api.checkParams()) {
            open.execApi(api);
            PayLogger.info(activity.getString(R.string.pay_start_buy));
        } else {
            PayLogger.info("QQ支付参数，校验失败");
            notifyResult(PayResult.PAY_FAIL_PARAM, 3);
        }
    }

    /**
     * 微信支付
     */
    public void startWxPay(Activity activity, Handler handler,String info, PayScene from) {
        this.handler = handler;
        this.request = from;
        logger.info("微信支付开始");
        PayLogger.debug("微信支付 json参数：" + info);
        PayReporter.track("AT_PAY_CLICK", "type", "2", "source", from.getText());

        if (TextUtils.isEmpty(info)) {
            PayReporter.track("AT_PAY_NO_PARAM", "type", "2", "source", from.getText());
            PayReporter.reportError(2, from.getText(), -6001, "empty_param");
            PayLogger.info("支付失败,参数错误");
            notifyResult(PayResult.PAY_FAIL_PARAM, 2);
            return;
        }
        // Inside this method the local PayReq called request hides the PayScene field of the same
        // name; that field was already set above.
        PayReq request = new PayReq();

        try {
            // All seven fields are required strings. prepayid also serves as the id sent with the
            // start report.
            JSONObject json = new JSONObject(info);
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.packageValue = json.getString("package");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.sign = json.getString("sign");
            // Stored as the app key before registerApp reads it below, as in startWxSign.
            PayConfig.setAppKey(request.appId);
            PayReporter.reportStart(2, from.getText(), request.prepayId);
        } catch (JSONException e) {
            PayLogger.info("微信支付参数，Json解析错误 e [ " + Log.getStackTraceString(e) + " ]");
            notifyResult(PayResult.PAY_FAIL_PARAM, 2);
            PayReporter.reportError(2, from.getText(), -6002, "error_param");
            return;
        }

        IWXAPI iwxapi;
        try {
            iwxapi = WXAPIFactory.createWXAPI(activity, null);
            iwxapi.registerApp(PayConfig.getAppKey());
        } catch (Throwable e) {
            PayLogger.info("注册失败 e [ " + Log.getStackTraceString(e) + " ]");
            notifyResult(PayResult.PAY_FAIL_PARAM, 2);
            PayReporter.reportError(2, from.getText(), -6002, "error_param_register_error");
            return;
        }

        if (!iwxapi.isWXAppInstalled()) {
            PayReporter.track("AT_PAY_WX_NOT_INSTALL", "source", from.getText());
            PayReporter.reportError(2, from.getText(), -6003, "not_install");
            PayLogger.info("支付失败,没有安装微信");
            notifyResult(PayResult.PAY_FAIL_CLIENT_NO_INSTALL, 2);
            return;
        }
        // As with signing, a false return from sendReq maps to PAY_FAIL_CLIENT_NO_SUPPORT_API, and
        // the start log is still written.
        boolean isSend = iwxapi.sendReq(request);
        if (!isSend) {
            notifyResult(PayResult.PAY_FAIL_CLIENT_NO_SUPPORT_API, 2);
            PayReporter.reportError(2, from.getText(), -8002, "error_param");
        }
        PayLogger.info(activity.getString(R.string.pay_start_buy));
    }

    /**
     * One callback serves every channel; set it before a start call so that early failures reach
     * it.
     */
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
