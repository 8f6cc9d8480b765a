/*
 * Sends a level string and a message string to the uploadnotice path by POST; the outer class
 * declares no response fields. buildInput stores both values unchanged, and getParams copies them
 * into a fresh map under matching keys.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/app/uploadnotice
*/
public class Qingsongxue_app_uploadnotice implements Serializable {
public static class Input extends InputBase{
public String level;
public String msg;
	public static final String URL = "/gameui/app/uploadnotice";
	public static Input buildInput(String level, String msg){
		return new Input(level, msg);
	}

	private Input(String level, String msg){
		__aClass = Qingsongxue_app_uploadnotice.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.level = level;
 this.msg = msg;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("level", level);
		params.put("msg", msg);
		return params;
	}

	@Override
	public String toString() {
		// Example: level "warn" and msg "hi" give the rewritten base, the path, then "?&level="
		// and "&msg=", each followed by the wrapData result of its value.
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&level=" + com.baidu.homework.common.utils.StringUtils.wrapData(level)
			+ "&msg=" + com.baidu.homework.common.utils.StringUtils.wrapData(msg)
		;
	}

}
}
