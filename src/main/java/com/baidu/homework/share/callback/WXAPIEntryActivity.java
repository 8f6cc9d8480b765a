/*
 * Receives WeChat SDK results in a short-lived activity. onCreate and onNewIntent pass the
 * launching intent to an IWXAPI built with the app id from AppInfoProvider. The SDK then calls
 * back into onResp, which maps the response code onto the callback held by
 * WxListenerLifeCycleManager and then finishes the activity. Authorization responses
 * (SendAuth.Resp) are not reported, and the shared callback is cleared when the activity is
 * destroyed.
 */
package com.baidu.homework.share.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.share.AppInfoProvider;
import com.baidu.homework.share.lifecycle.WxListenerLifeCycleManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPIEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * 回调结果
	 */
	public interface ResultCallback {
		/**
		 * 成功
		 */
		void onSuccess();

		/**
		 * 错误
		 * 
		 * @param errorCode
		 * 
		 *            <ul>
		 *            <li>-3:用户取消</li>
		 *            <li>-4:其他错误</li>
		 *            </ul>
		 */
		void onFailure(int errorCode);

	}

	private IWXAPI api;
	/**
	 * Static, so it is read once when the class is initialized; a later change in AppInfoProvider
	 * is not picked up here.
	 */
	private static String appId = AppInfoProvider.getInstance().getWxAppId();

	/**
	 * ERR_OK leads to onSuccess, ERR_USER_CANCEL to onFailure(-3), and any other code to
	 * onFailure(-4). msg is not passed on, and nothing happens when no callback is registered.
	 */
	public void handleResult(int errorode, String msg) {
		ResultCallback resultCallback = null;
		switch (errorode) {
		case BaseResp.ErrCode.ERR_OK:
			resultCallback = WxListenerLifeCycleManager.INSTANCE.getCallback();
			if (resultCallback != null) {
				resultCallback.onSuccess();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			resultCallback = WxListenerLifeCycleManager.INSTANCE.getCallback();
			if (resultCallback != null) {
				resultCallback.onFailure(-3);
			}
			break;

		default:
			resultCallback = WxListenerLifeCycleManager.INSTANCE.getCallback();
			if (resultCallback != null) {
				resultCallback.onFailure(-4);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, appId, false);
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the finish() in onResp, so the callback is cleared once each response has
		// been handled.
		WxListenerLifeCycleManager.INSTANCE.clearCallback();
	}
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest delivery, since this activity can receive a
        // new intent without being recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			// Authorization responses are skipped here, but the activity still finishes below.
			if (!(resp instanceof SendAuth.Resp)) {
				handleResult(resp.errCode, resp.errStr);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached whether or not handling threw, so the activity closes after every response.
		finish();
	}

}
