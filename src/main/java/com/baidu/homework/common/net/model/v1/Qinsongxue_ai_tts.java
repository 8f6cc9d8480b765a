/*
 * Sends one content string for speech synthesis by POST and models the reply as an audio URL, an
 * audio length as a long and an audio pid. Input takes the content unchanged, getParams puts it
 * under "content", and toString shows it after wrapData.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/ai/tts
* 语音合成
*/
public class Qinsongxue_ai_tts implements Serializable {
	public String audioUrl = "";
	public long audioTime = 0;
	public String audioPid = "";
public static class Input extends InputBase{
public String content;
	public static final String URL = "/gameui/ai/tts";
	public static Input buildInput(String content){
		return new Input(content);
	}

	private Input(String content){
		__aClass = Qinsongxue_ai_tts.class;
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
		// Example: content "hello" gives the rewritten base for "qingsongxue", then
		// "/gameui/ai/tts?&content=" and wrapData("hello").
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&content=" + com.baidu.homework.common.utils.StringUtils.wrapData(content)
		;
	}

}
}
