/*
 * Posts one changeType string to the commitgamerulechange path. The outer class has no response
 * fields and is recorded in __aClass as the response type. buildInput(changeType) is the only way
 * to get an Input, and getParams returns a new single-entry map holding that value unchanged, null
 * included.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/user/commitgamerulechange
* 上报用户已知晓游戏规则的变更
*/
public class Qingsongxue_user_commitgamerulechange_client implements Serializable {
public static class Input extends InputBase{
public String changeType;
	public static final String URL = "/gameui/user/commitgamerulechange";
	public static Input buildInput(String changeType){
		return new Input(changeType);
	}

	private Input(String changeType){
		__aClass = Qingsongxue_user_commitgamerulechange_client.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.changeType = changeType;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("changeType", changeType);
		return params;
	}

	@Override
	public String toString() {
		// Gives the rewritten base, the path and "?&changeType=" followed by the wrapped value.
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&changeType=" + com.baidu.homework.common.utils.StringUtils.wrapData(changeType)
		;
	}

}
}
