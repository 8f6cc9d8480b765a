/*
 * Pairs a POST request that sends one content string to the translate path with a response holding
 * english and chinese strings that default to empty. The constructor is private, so buildInput is
 * the only way to get an Input.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/ai/translate
*/
public class Qingsongxue_ai_translate implements Serializable {
	public String english = "";
	public String chinese = "";
public static class Input extends InputBase{
public String content;
	public static final String URL = "/gameui/ai/translate";
	public static Input buildInput(String content){
		return new Input(content);
	}

	private Input(String content){
		__aClass = Qingsongxue_ai_translate.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.content = content;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("content", content);
		return params;
	}

	@Override
	public String toString() {
		// Result is the rewritten base for __pid, then the path, then "?&content=" and
		// wrapData(content); getParams, by contrast, holds the raw content value.
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&content=" + com.baidu.homework.common.utils.StringUtils.wrapData(content)
		;
	}

}
}
