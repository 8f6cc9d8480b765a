/*
 * Asks by POST, with no parameters, for a list of nickname strings. The list starts empty, so
 * reading it on a fresh instance gives no null. Input only records the response class, path, pid
 * and method.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* /gameui/user/getrandomuserinfo
*/
public class Qingsongxue_user_getrandomuserinfo implements Serializable {
	public List<String> nicknameList = new ArrayList<java.lang.String>();
public static class Input extends InputBase{
	public static final String URL = "/gameui/user/getrandomuserinfo";
	public static Input buildInput(){
		return new Input();
	}

	private Input(){
		__aClass = Qingsongxue_user_getrandomuserinfo.class;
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
