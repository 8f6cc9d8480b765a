/*
 * Sends one chat message to a friend by POST: the friend's uid, Chinese and English text, an audio
 * pid and an audio length, all as strings. The reply gives back the new message id and its send
 * time as a long. getParams maps each of the five values under its own name, and toString appends
 * each through wrapData in argument order.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/im/sendMessage
* 发送
*/
public class SendMessage implements Serializable {
	public String msgId = "";
	public long sendTime = 0;
public static class Input extends InputBase{
/**
 * friendUid is a String here, although getConvMessage reports friendUid as a long.
 */
public String friendUid;
public String chinese;
public String english;
public String audioPid;
/**
 * audioTime is a String, while getConvMessage and tts give audio lengths as longs, so such values
 * must be converted before buildInput.
 */
public String audioTime;
	public static final String URL = "/gameui/im/sendMessage";
	/**
	 * All five parameters are String, so the order friendUid, chinese, english, audioPid,
	 * audioTime is not checked by the compiler and must be kept by callers.
	 */
	public static Input buildInput(String friendUid, String chinese, String english, String audioPid, String audioTime){
		return new Input(friendUid, chinese, english, audioPid, audioTime);
	}

	private Input(String friendUid, String chinese, String english, String audioPid, String audioTime){
		__aClass = SendMessage.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.friendUid = friendUid;
 this.chinese = chinese;
 this.english = english;
 this.audioPid = audioPid;
 this.audioTime = audioTime;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("friendUid", friendUid);
		params.put("chinese", chinese);
		params.put("english", english);
		params.put("audioPid", audioPid);
		params.put("audioTime", audioTime);
		return params;
	}

	@Override
	public String toString() {
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&friendUid=" + com.baidu.homework.common.utils.StringUtils.wrapData(friendUid)
			+ "&chinese=" + com.baidu.homework.common.utils.StringUtils.wrapData(chinese)
			+ "&english=" + com.baidu.homework.common.utils.StringUtils.wrapData(english)
			+ "&audioPid=" + com.baidu.homework.common.utils.StringUtils.wrapData(audioPid)
			+ "&audioTime=" + com.baidu.homework.common.utils.StringUtils.wrapData(audioTime)
		;
	}

}
}
