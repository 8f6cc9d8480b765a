/*
 * Loads the choices offered when setting up a user: avatar, grade and term lists plus a list of
 * nicknames, each starting as an empty list rather than null. The request has no parameters; Input
 * only fixes the path, the "qingsongxue" pid and POST. Grade ids here are longs, while
 * commitinituser takes the matching ids as strings.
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
* /gameui/user/getinituserinfo
* 获取初始化用户信息
*/
public class Qingsongxue_user_getinituserinfo implements Serializable {
	public List<AvatarListItem> avatarList = new ArrayList<AvatarListItem>();
	public static class AvatarListItem implements Serializable {
		public String avatarUrl = "";
		public String picId = "";
	}
	public List<GradeListItem> gradeList = new ArrayList<GradeListItem>();
	public static class GradeListItem implements Serializable {
		public long gradeId = 0;
		public String gradeName = "";
	}
	public List<GradeTermItem> gradeTerm = new ArrayList<GradeTermItem>();
	/**
	 * Within each item the numeric field is named gradeTerm, the same name as the list field that
	 * holds these items.
	 */
	public static class GradeTermItem implements Serializable {
		public long gradeTerm = 0;
		public String termName = "";
	}
	public List<String> nicknameList = new ArrayList<java.lang.String>();
public static class Input extends InputBase{
	public static final String URL = "/gameui/user/getinituserinfo";
	public static Input buildInput(){
		return new Input();
	}

	private Input(){
		__aClass = Qingsongxue_user_getinituserinfo.class;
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
