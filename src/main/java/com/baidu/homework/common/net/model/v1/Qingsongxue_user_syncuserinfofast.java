/*
 * Fetches the current user's profile with a parameterless POST. The reply nests a User, with grade
 * and term ids as longs plus an avatar URL, avatar id, name and phone, and a Vip holding a level
 * string. Both nested objects are created with the outer one, so user and vip are non-null on a
 * fresh instance.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/user/syncuserinfofast
* 获取用户信息（快速）
*/
public class Qingsongxue_user_syncuserinfofast implements Serializable {
	public User user = new User();

	public static class User implements Serializable {
		public long gradeId = 0;
		public long termId = 0;
		public String avatarUrl = "";
		public String avatarId = "";
		public String uname = "";
		public String phone = "";
	}
	public Vip vip = new Vip();

	public static class Vip implements Serializable {
		public String vipLevel = "";
	}
public static class Input extends InputBase{
	public static final String URL = "/gameui/user/syncuserinfofast";
	public static Input buildInput(){
		return new Input();
	}

	private Input(){
		__aClass = Qingsongxue_user_syncuserinfofast.class;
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
		return NetFacade.rewriteUrl(__pid) + URL + "?"
		;
	}

}
}
