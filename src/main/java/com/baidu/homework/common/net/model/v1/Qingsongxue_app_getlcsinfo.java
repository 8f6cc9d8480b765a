/*
 * Pairs a parameterless POST request to the getlcsinfo path with a response that carries one token
 * string, which defaults to empty. Input records this outer class as its response type along with
 * the path, pid and method.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/app/getlcsinfo
*/
public class Qingsongxue_app_getlcsinfo implements Serializable {
	public String token = "";
public static class Input extends InputBase{
	public static final String URL = "/gameui/app/getlcsinfo";
	public static Input buildInput(){
		return new Input();
	}

	private Input(){
		__aClass = Qingsongxue_app_getlcsinfo.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
	}

	@Override
	public Map<String, Object> getParams() {
		// A new empty map is returned on each call, since the request has no fields.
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
