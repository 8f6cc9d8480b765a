/*
 * Fetches one conversation message by message id and conversation id via POST. The reply holds the
 * message id, the friend's uid, the send time, an unread count and a Content object with an audio
 * pid, English and Chinese text and an audio length. Content is created eagerly and all strings
 * default to empty, so none start as null. Input's two ids go into getParams under keys that match
 * their field names.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/im/getConvMessage
* 获取单条消息
*/
public class Qingsongxue_im_getConvMessage implements Serializable {
	public String msgId = "";
	public long friendUid = 0;
	public long sendTime = 0;
	public Content content = new Content();
	public long notRead = 0;

	/**
	 * audioTime is a long here, while SendMessage.Input carries audioTime as a String.
	 */
	public static class Content implements Serializable {
		public String audioPid = "";
		public String english = "";
		public String chinese = "";
		public long audioTime = 0;
	}
	public String convId = "";
public static class Input extends InputBase{
public String msgId;
public String convId;
	public static final String URL = "/gameui/im/getConvMessage";
	public static Input buildInput(String msgId, String convId){
		return new Input(msgId, convId);
	}

	private Input(String msgId, String convId){
		__aClass = Qingsongxue_im_getConvMessage.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.msgId = msgId;
 this.convId = convId;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("msgId", msgId);
		params.put("convId", convId);
		return params;
	}

	@Override
	public String toString() {
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&msgId=" + com.baidu.homework.common.utils.StringUtils.wrapData(msgId)
			+ "&convId=" + com.baidu.homework.common.utils.StringUtils.wrapData(convId)
		;
	}

}
}
