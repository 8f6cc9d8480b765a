/*
 * Requests the assistant's QR code data with a parameterless POST and models the reply. The reply
 * holds corp and corp-user ids, a QR code URL and link, a guest-mode flag, the user's WeChat name
 * and a flag for whether WeChat is present. The booleans default to false and the strings to
 * empty.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/user/getassistantinfosimple
* 获取小助手的二维码
*/
public class Qingsongxue_user_getassistantinfosimple implements Serializable {
	public String corpId = "";
	public String corpUserId = "";
	public String qrCodeUrl = "";
	public String qrCodeLink = "";
	public boolean isGuestMode = false;
	public String userWechatName = "";
	public boolean hasWechat = false;
public static class Input extends InputBase{
	public static final String URL = "/gameui/user/getassistantinfosimple";
	public static Input buildInput(){
		return new Input();
	}

	private Input(){
		__aClass = Qingsongxue_user_getassistantinfosimple.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		return params;
	}

	@Override
	public String toString() {
		// With no request fields, only the base, the path and a trailing "?" remain.
		return NetFacade.rewriteUrl(__pid) + URL + "?"
		;
	}

}
}
