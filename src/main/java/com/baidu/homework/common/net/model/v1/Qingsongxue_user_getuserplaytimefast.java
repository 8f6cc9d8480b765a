/*
 * Requests the user's play-time figures with a parameterless POST. The reply holds three longs for
 * today: the allowed play time, the time already played and todayUpTime, each defaulting to 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/user/getuserplaytimefast
* 获取用户游戏时间
*/
public class Qingsongxue_user_getuserplaytimefast implements Serializable {
	public long todayCanPlayTime = 0;
	public long todayPlayTime = 0;
	public long todayUpTime = 0;
public static class Input extends InputBase{
	public static final String URL = "/gameui/user/getuserplaytimefast";
	public static Input buildInput(){
		return new Input();
	}

	private Input(){
		__aClass = Qingsongxue_user_getuserplaytimefast.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
	}

	@Override
	public Map<String, Object> getParams() {
		// No request fields exist, so the map stays empty.
		Map<String, Object> params = new HashMap<String, Object>();
		return params;
	}

	@Override
	public String toString() {
		return NetFacade.rewriteUrl(__pid) + URL + "?"
		;
	}

}
}
