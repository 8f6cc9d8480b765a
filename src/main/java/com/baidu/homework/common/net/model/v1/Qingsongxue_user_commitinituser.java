/*
 * Submits the four choices for setting up a user by POST: nickname, avatar id, grade id and term
 * id. It models the reply as a UserInfo with an avatar URL and a nickname, created eagerly so it
 * is never null on a fresh instance. All four request values are Strings, while getinituserinfo
 * gives grade ids as longs, so such numbers must be turned into strings before calling buildInput.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/user/commitinituser
* 初始化用户
*/
public class Qingsongxue_user_commitinituser implements Serializable {
	public UserInfo userInfo = new UserInfo();

	public static class UserInfo implements Serializable {
		public String avatarUrl = "";
		public String nickName = "";
	}
public static class Input extends InputBase{
public String nickName;
public String avatarId;
public String gradeId;
public String termId;
	public static final String URL = "/gameui/user/commitinituser";
	/**
	 * Arguments go in the order nickName, avatarId, gradeId, termId; swapping two of them still
	 * compiles, because all four are String.
	 */
	public static Input buildInput(String nickName, String avatarId, String gradeId, String termId){
		return new Input(nickName, avatarId, gradeId, termId);
	}

	private Input(String nickName, String avatarId, String gradeId, String termId){
		__aClass = Qingsongxue_user_commitinituser.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.nickName = nickName;
 this.avatarId = avatarId;
 this.gradeId = gradeId;
 this.termId = termId;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nickName", nickName);
		params.put("avatarId", avatarId);
		params.put("gradeId", gradeId);
		params.put("termId", termId);
		return params;
	}

	@Override
	public String toString() {
		// Each of the four values passes through wrapData and is appended in constructor-argument
		// order, each after its own "&name=".
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&nickName=" + com.baidu.homework.common.utils.StringUtils.wrapData(nickName)
			+ "&avatarId=" + com.baidu.homework.common.utils.StringUtils.wrapData(avatarId)
			+ "&gradeId=" + com.baidu.homework.common.utils.StringUtils.wrapData(gradeId)
			+ "&termId=" + com.baidu.homework.common.utils.StringUtils.wrapData(termId)
		;
	}

}
}
